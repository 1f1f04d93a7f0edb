CREATE TABLE IF NOT EXISTS sys_user (
  user_id BIGINT NOT NULL PRIMARY KEY,
  account VARCHAR(50) NOT NULL UNIQUE,
  real_name VARCHAR(50),
  del_flag CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS sys_role (
  role_id BIGINT NOT NULL PRIMARY KEY,
  role_name VARCHAR(50),
  role_code VARCHAR(50),
  del_flag CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS sys_user_role (
  user_id BIGINT NOT NULL,
  role_id BIGINT NOT NULL,
  PRIMARY KEY (user_id, role_id)
);

CREATE TABLE IF NOT EXISTS hr_organization (
  org_id BIGINT NOT NULL PRIMARY KEY,
  org_parent_id BIGINT,
  org_name VARCHAR(100),
  del_flag CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS sys_user_org (
  user_id BIGINT NOT NULL,
  org_id BIGINT NOT NULL,
  PRIMARY KEY (user_id, org_id)
);

CREATE TABLE IF NOT EXISTS sys_table_columns (
  id BIGINT NOT NULL PRIMARY KEY,
  action VARCHAR(100),
  table_or_view VARCHAR(100),
  field VARCHAR(100),
  title VARCHAR(100),
  width INT,
  sort INT
);

CREATE TABLE IF NOT EXISTS seata_order (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id VARCHAR(64),
  commodity_code VARCHAR(64),
  count INT,
  total_amount INT
);
