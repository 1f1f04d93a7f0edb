package com.telbetia.unit.gen.starter;

import com.telbetia.unit.gen.api.GenerateCodeApi;
import com.telbetia.unit.gen.api.config.GenCodeCfg;
import com.telbetia.unit.gen.api.pojo.TableInfo;
import com.telbetia.unit.gen.starter.autoconf.prop.GenCodeExtProperties;

import org.springframework.beans.BeanUtils;
import org.springframework.util.Assert;

/**
 * 代码生成自动执行类
 *
 *
 */

public class AutoGenerator {

    /**
     * 代码生成器接口
     */
	private final GenerateCodeApi generateCodeApi;

    /**
     * 代码生成器配置
     */
    private GenCodeExtProperties properties;

    /**
     * 构造方法，按配置创建代码生成器
     */
    public AutoGenerator(GenerateCodeApi generateCodeApi, GenCodeExtProperties properties) {
        // Copies same-named, type-compatible properties onto GenCodeCfg, whose static settings the
        // generator reads; the given generator is the one used.
        GenCodeCfg genCodeCfg=new GenCodeCfg();
        BeanUtils.copyProperties(properties,genCodeCfg);
        this.generateCodeApi=generateCodeApi;
        this.properties = properties;
    }

    public AutoGenSection gen() {
        Assert.notNull(generateCodeApi, "代码生成器服务未注入，请确认配置正确");
        return new AutoGenSection();
    }

    public static AutoGeneratorBuilder builder(){
        return new AutoGeneratorBuilder();
    }

    /**
     * Non-static inner class, so both code methods use the enclosing generator's generateCodeApi;
     * obtain instances through gen().
     */
    public class AutoGenSection{

        /**
         *
         * @param info 数据库表信息
         * @param customerPath 客户化路径
         */
        public void code(TableInfo info,String customerPath) {
            // Any exception during generation is thrown to the caller.
            try {
                generateCodeApi.autoGen(info,customerPath);
            } catch (Exception e){
                throw new IllegalStateException(e);
            }
        }

        /**
         *
         * @param path 客户路径生成
         * @param template 目录、模板路径名
         * @param tableInfo 数据库表字段信息
         * @param customerPath 客户化处理
         */
        public void code(TableInfo tableInfo, String path, String template, String customerPath) {
            // Same handling as the two-argument variant: errors are thrown.
            try {
                generateCodeApi.autoGen(tableInfo,path, template,customerPath);
            } catch (Exception e){
                throw new IllegalStateException(e);
            }
        }
    }


    /**
     * build() passes both values straight to the constructor, so unset values arrive as null; a
     * null properties fails in BeanUtils.copyProperties.
     */
    public static class AutoGeneratorBuilder {
        /**
         * 代码生成器接口
         */
        private GenerateCodeApi generateCodeApi;

        /**
         * 代码生成器配置
         */
        private GenCodeExtProperties properties;

        /**
         * Package-private; create builders through AutoGenerator.builder().
         */
        AutoGeneratorBuilder() {
        }

        public AutoGeneratorBuilder generateCodeApi(final GenerateCodeApi generateCodeApi) {
            this.generateCodeApi = generateCodeApi;
            return this;
        }

        public AutoGeneratorBuilder properties(final GenCodeExtProperties properties) {
            this.properties = properties;
            return this;
        }


        public AutoGenerator build() {
            return new AutoGenerator(generateCodeApi, properties);
        }

        @Override
        public String toString() {
            return "AutoGenerator.AutoGeneratorBuilder(generateCodeApi=" + this.generateCodeApi + ", properties=" + this.properties + ")";
        }
    }
}
