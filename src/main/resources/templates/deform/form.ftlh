<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>${designForm.desformName!designForm.desformCode!''}</title></head>
<body>
<h1>${designForm.desformName!designForm.desformCode!''}</h1>
<form method="post" data-form="${formId}" data-id="${dataId}">
<table>
<#list fields as f>
  <tr><th>${f.label}</th><td><#if onlyView>${f.value}<#else><input name="${f.model}" value="${f.value}"></#if></td></tr>
</#list>
</table>
<#if auths??><p>权限：<#list auths as a>${a.authField!''}=${a.authValue!''} </#list></p></#if>
<#if buttons??><p><#list buttons as b><button type="button" name="${b}">${b}</button></#list></p></#if>
<#if !onlyView><button type="submit">提交</button></#if>
</form>
<pre id="formData">${formData}</pre>
</body>
</html>
