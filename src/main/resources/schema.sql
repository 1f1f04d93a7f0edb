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

ALTER TABLE hr_organization ADD COLUMN IF NOT EXISTS org_code VARCHAR(50);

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

CREATE TABLE IF NOT EXISTS design_form (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  desform_code VARCHAR(100) NOT NULL UNIQUE,
  desform_name VARCHAR(100),
  desform_design_json LONGTEXT,
  parent_id VARCHAR(32),
  desform_type INT DEFAULT 1,
  iz_mobile_view INT DEFAULT 0,
  create_user VARCHAR(50),
  create_time DATETIME,
  update_user VARCHAR(50),
  update_time DATETIME
);

CREATE TABLE IF NOT EXISTS design_form_data (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  desform_id VARCHAR(32),
  desform_code VARCHAR(100),
  desform_name VARCHAR(100),
  desform_data_json LONGTEXT,
  auth_method_id VARCHAR(64),
  create_user VARCHAR(50),
  create_time DATETIME,
  update_user VARCHAR(50),
  update_time DATETIME,
  KEY idx_design_form_data_code (desform_code)
);

CREATE TABLE IF NOT EXISTS design_form_auth (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  desform_id VARCHAR(32),
  desform_code VARCHAR(100),
  task_id VARCHAR(64),
  permission_type VARCHAR(20),
  auth_type VARCHAR(20),
  auth_field VARCHAR(100),
  auth_title VARCHAR(100),
  auth_com_key VARCHAR(100),
  auth_value VARCHAR(20),
  auth_scope_is_all VARCHAR(10),
  auth_scope_users_val VARCHAR(1000),
  auth_scope_roles_val VARCHAR(1000),
  auth_scope_departs_val VARCHAR(1000),
  sub_table TINYINT(1),
  sub_key VARCHAR(100),
  sub_title VARCHAR(100),
  status INT DEFAULT 1,
  create_user VARCHAR(50),
  create_time DATETIME,
  update_user VARCHAR(50),
  update_time DATETIME
);

CREATE TABLE IF NOT EXISTS design_form_route (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  desform_id VARCHAR(32),
  desform_code VARCHAR(100),
  route_name VARCHAR(100),
  route_type VARCHAR(10),
  route_path VARCHAR(500),
  status INT DEFAULT 1,
  create_user VARCHAR(50),
  create_time DATETIME,
  update_user VARCHAR(50),
  update_time DATETIME
);

CREATE TABLE IF NOT EXISTS design_form_templet (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  templet_code VARCHAR(100),
  templet_name VARCHAR(100),
  templet_json LONGTEXT,
  create_user VARCHAR(50),
  create_time DATETIME,
  update_user VARCHAR(50),
  update_time DATETIME
);

CREATE TABLE IF NOT EXISTS design_form_url_auth (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  desform_id VARCHAR(32),
  desform_code VARCHAR(100),
  url_type VARCHAR(20),
  auth_method_id VARCHAR(64),
  url_status INT DEFAULT 1,
  create_time DATETIME
);

CREATE TABLE IF NOT EXISTS design_form_online (
  id VARCHAR(32) NOT NULL PRIMARY KEY,
  form_code VARCHAR(100) NOT NULL UNIQUE,
  form_name VARCHAR(100),
  table_name VARCHAR(64),
  sub_tables VARCHAR(500),
  create_time DATETIME
);

CREATE TABLE IF NOT EXISTS sys_dict (
  dict_id BIGINT NOT NULL PRIMARY KEY,
  dict_type_code VARCHAR(100) NOT NULL,
  dict_code VARCHAR(100) NOT NULL,
  dict_name VARCHAR(100),
  dict_sort INT DEFAULT 0,
  del_flag CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS act_z_process (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(255),
  process_key VARCHAR(255),
  version INT,
  deployment_id VARCHAR(64),
  description VARCHAR(500),
  latest TINYINT(1),
  status INT,
  route_name VARCHAR(255),
  business_table VARCHAR(100),
  type INT,
  appid VARCHAR(64),
  roles VARCHAR(500),
  category_id VARCHAR(64),
  create_time DATETIME
);

CREATE TABLE IF NOT EXISTS act_z_business (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  title VARCHAR(255),
  proc_def_id VARCHAR(64),
  proc_inst_id VARCHAR(64),
  table_id VARCHAR(64),
  table_name VARCHAR(100),
  user_id VARCHAR(64),
  status INT,
  result INT,
  apply_time DATETIME,
  appid VARCHAR(64),
  del_flag CHAR(1) NOT NULL DEFAULT 'N',
  create_time DATETIME
);

CREATE TABLE IF NOT EXISTS act_z_node (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  node_id VARCHAR(255),
  type INT,
  relate_id VARCHAR(64),
  del_flag CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS act_z_node_auth (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  process_id VARCHAR(64),
  task_id VARCHAR(255),
  form_biz_code VARCHAR(100),
  rule_code VARCHAR(100),
  rule_type VARCHAR(50),
  rule_name VARCHAR(100),
  desform_com_key VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS act_z_news (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  template_code VARCHAR(100),
  template_content VARCHAR(2000),
  del_flag CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS act_z_entrance (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  name VARCHAR(255),
  process_id VARCHAR(64),
  category_id VARCHAR(64),
  status INT,
  roles VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS act_z_from (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  form_name VARCHAR(255),
  form_content TEXT,
  del_flag CHAR(1) NOT NULL DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS act_z_button (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  proc_def_id VARCHAR(64),
  node_id VARCHAR(255),
  button_code VARCHAR(100),
  button_name VARCHAR(100),
  button_type INT
);

CREATE TABLE IF NOT EXISTS act_z_expression (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  node_id VARCHAR(255),
  model_id VARCHAR(64),
  rule VARCHAR(20),
  field_val VARCHAR(255),
  field_name VARCHAR(100),
  el_operator VARCHAR(20),
  sort INT
);

CREATE TABLE IF NOT EXISTS act_z_designer (
  id VARCHAR(64) NOT NULL PRIMARY KEY,
  designer_json TEXT
);
