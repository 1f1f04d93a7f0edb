/*
 * Holds the top-level properties of a process: a title, an initiator, a list of column controls
 * and a list of button controls. Values go in either through the chained setters, which return the
 * same instance, or through the Builder. The Builder writes into one RootProperties and skips null
 * arguments and empty lists. A skipped call leaves the field as it was.
 */
package com.telbetia.unit.bpmn.designer.model;

import cn.hutool.core.collection.ListUtil;

import java.util.List;
import java.util.Objects;

public class RootProperties {

    // 流程名称
    private String title;
    // 发起人
    private String initiator;
    // 多列布局
    private List<FormColControl> formColControls;
    // 操作按钮
    private List<BtnControl> btnControls;

    /**
     * Each call returns a new Builder with its own instance, so separate builds never share state.
     */
    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getInitiator() {
        return initiator;
    }

    public List<FormColControl> getFormColControls() {
        return formColControls;
    }

    public List<BtnControl> getBtnControls() {
        return btnControls;
    }

    /**
     * Unlike the Builder methods, these setters accept null and store it as given.
     */
    public RootProperties setTitle(final String title) {
        this.title = title;
        return this;
    }

    public RootProperties setInitiator(final String initiator) {
        this.initiator = initiator;
        return this;
    }

    public RootProperties setFormColControls(final List<FormColControl> formColControls) {
        this.formColControls = formColControls;
        return this;
    }

    public RootProperties setBtnControls(final List<BtnControl> btnControls) {
        this.btnControls = btnControls;
        return this;
    }

    public static class Builder {

        /**
         * This is the only instance the builder fills, and build() returns this same object.
         */
        private RootProperties properties = new RootProperties();

        private Builder() {
        }

        public Builder title(final String title) {
            if (Objects.nonNull(title)) {
                this.properties.setTitle(title);
            }
            return this;
        }

        public Builder initiator(final String initiator) {
            if (Objects.nonNull(initiator)) {
                this.properties.setInitiator(initiator);
            }
            return this;
        }

        /**
         * A null or empty list is ignored, so any earlier value stays; for example, columns(list
         * of 2) then columns(empty list) keeps the two.
         */
        public Builder columns(final List<FormColControl> formColControls) {
            if (Objects.nonNull(formColControls) && formColControls.size() > 0) {
                this.properties.setFormColControls(formColControls);
            }
            return this;
        }

        /**
         * Wraps the control in a one-element list that replaces any list set before; for example,
         * columns(a) then columns(b) leaves only b.
         */
        public Builder columns(final FormColControl formColControl) {
            if (Objects.nonNull(formColControl)) {
                this.properties.setFormColControls(ListUtil.of(formColControl));
            }
            return this;
        }

        /**
         * Follows the same null and empty rules as columns.
         */
        public Builder btns(final List<BtnControl> btnControls) {
            if (Objects.nonNull(btnControls) && btnControls.size() > 0) {
                this.properties.setBtnControls(btnControls);
            }
            return this;
        }

        public Builder btns(final BtnControl btnControl) {
            if (Objects.nonNull(btnControl)) {
                this.properties.setBtnControls(ListUtil.of(btnControl));
            }
            return this;
        }

        /**
         * No copy is made, so calling build() twice gives the same object, and later builder calls
         * still change it.
         */
        public RootProperties build() {
            return properties;
        }

    }

}
