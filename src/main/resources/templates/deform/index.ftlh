<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>表单</title></head>
<body>
<h1>表单</h1>
<table>
<tr><th>编码</th><th>名称</th></tr>
<#list forms as f>
  <tr><td>${f.desformCode}</td><td>${f.desformName!''}</td></tr>
</#list>
</table>
</body>
</html>
