<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>提交成功</title></head>
<body>
<h1>提交成功</h1>
<p>${formCode} ${taskId}</p>
<#if route??><p><a href="${route.routePath}">${route.routeName!route.routePath}</a></p></#if>
</body>
</html>
