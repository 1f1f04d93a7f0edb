<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>${name!''}</title></head>
<body>
<h1>${name!''}<#if templet>（模板）</#if></h1>
<textarea id="designJson" rows="30" cols="100">${designJson}</textarea>
</body>
</html>
