#!/usr/bin/env bash
# Starts what the program and its tests need outside the JVM: MariaDB with the database and user of application.yml.
set -eu
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
  (mariadbd-safe --user=mysql >/dev/null 2>&1 || mysqld_safe --user=mysql >/dev/null 2>&1) &
  for _ in $(seq 1 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "CREATE DATABASE IF NOT EXISTS unit DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'unit'@'localhost' IDENTIFIED BY 'unit';
CREATE USER IF NOT EXISTS 'unit'@'127.0.0.1' IDENTIFIED BY 'unit';
GRANT ALL ON *.* TO 'unit'@'localhost';
GRANT ALL ON *.* TO 'unit'@'127.0.0.1';
FLUSH PRIVILEGES;"
