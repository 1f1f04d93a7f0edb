/*
 * Renders FreeMarker templates for one database table into Java source files under the configured
 * output directory. Full generation checks that the table exists and builds one template data map.
 * It then renders each FILES entry to a path made from the business package, entity package and
 * entity name. Single-template generation renders one given template to a path the caller gives.
 * Templates load from the classpath at the template path GenCodeCfg held when the operator was
 * constructed.
 */
package com.telbetia.unit.genx;

import com.telbetia.unit.gen.api.GenerateCodeApi;
import com.telbetia.unit.gen.api.config.GenCodeCfg;
import com.telbetia.unit.gen.api.config.GenFileCfg;
import com.telbetia.unit.gen.api.pojo.TableInfo;
import com.telbetia.unit.gen.starter.config.builder.ConfigBuilder;
import com.telbetia.unit.genx.util.DatabaseExtUtil;
import freemarker.template.Configuration;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 代码生成器：按模板把表生成实体、Mapper、Service和Controller
 */
public class GenerateCodeOperator implements GenerateCodeApi {

    /**
     * Fixed order of generated files; for entity User the second entry becomes
     * mapper/UserMapper.java.
     */
    private static final List<GenFileCfg> FILES = Arrays.asList(
            new GenFileCfg("entity.ftl", "entity/%s.java"),
            new GenFileCfg("mapper.ftl", "mapper/%sMapper.java"),
            new GenFileCfg("service.ftl", "service/%sService.java"),
            new GenFileCfg("serviceImpl.ftl", "service/impl/%sServiceImpl.java"),
            new GenFileCfg("controller.ftl", "controller/%sController.java"));

    private final Configuration freemarker = new Configuration(Configuration.VERSION_2_3_31);

    public GenerateCodeOperator(GenCodeCfg genCodeCfg) {
        freemarker.setClassForTemplateLoading(GenerateCodeOperator.class, GenCodeCfg.getTemplatePath());
        freemarker.setDefaultEncoding(StandardCharsets.UTF_8.name());
    }

    @Override
    public List<String> autoGen(TableInfo tableInfo, String customerPath) throws Exception {
        Map<String, Object> data = templateData(tableInfo);
        // With bussiPackage com.telbetia and entityPackage sys, the directory becomes
        // com/telbetia/sys.
        String packageDir = (GenCodeCfg.getBussiPackage() + "." + tableInfo.getEntityPackage()).replace('.', '/');
        List<String> files = new ArrayList<>();
        for (GenFileCfg file : FILES) {
            String path = packageDir + "/" + String.format(file.getPath(), tableInfo.getEntityName());
            files.add(write(data, path, file.getTemplate(), customerPath));
        }
        return files;
    }

    @Override
    public String autoGen(TableInfo tableInfo, String path, String template, String customerPath) throws Exception {
        return write(templateData(tableInfo), path, template, customerPath);
    }

    private Map<String, Object> templateData(TableInfo tableInfo) {
        // Fails before any file is written when the table is absent from the current catalog.
        if (!DatabaseExtUtil.checkTableExist(tableInfo.getTableName())) {
            throw new IllegalArgumentException("表不存在：" + tableInfo.getTableName());
        }
        return new ConfigBuilder(null, null, null, null, null, tableInfo).getTemplateData();
    }

    private String write(Map<String, Object> data, String path, String template, String customerPath) throws Exception {
        // Output directory, caller subfolder and relative path are joined; an existing file is
        // overwritten because newBufferedWriter truncates by default.
        Path file = Paths.get(GenCodeCfg.getOutputDir(), customerPath, path).toAbsolutePath();
        Files.createDirectories(file.getParent());
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            freemarker.getTemplate(template).process(data, writer);
        }
        return file.toString();
    }
}
