INSERT IGNORE INTO sys_user (user_id, account, real_name, del_flag) VALUES
  (1, 'admin', '管理员', 'N'),
  (2, 'zhangsan', '张三', 'N'),
  (3, 'lisi', '李四', 'N'),
  (4, 'wangwu', '王五', 'Y');

INSERT IGNORE INTO sys_role (role_id, role_name, role_code, del_flag) VALUES
  (101, '管理员', 'admin', 'N'),
  (102, '审批人', 'approver', 'N');

INSERT IGNORE INTO sys_user_role (user_id, role_id) VALUES
  (1, 101),
  (2, 102),
  (3, 102);

INSERT INTO hr_organization (org_id, org_parent_id, org_name, org_code, del_flag) VALUES
  (201, 0, '总公司', 'HQ', 'N'),
  (202, 201, '研发部', 'RD', 'N')
ON DUPLICATE KEY UPDATE org_code = VALUES(org_code);

INSERT IGNORE INTO sys_user_org (user_id, org_id) VALUES
  (1, 201),
  (2, 202),
  (3, 202);

INSERT IGNORE INTO sys_dict (dict_id, dict_type_code, dict_code, dict_name, dict_sort, del_flag) VALUES
  (301, 'sex', '1', '男', 1, 'N'),
  (302, 'sex', '2', '女', 2, 'N'),
  (303, 'priority', 'H', '高', 1, 'N'),
  (304, 'priority', 'L', '低', 2, 'N');
