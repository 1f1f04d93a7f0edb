/*
 * Maps an organization record onto a tree node, copying its org id as text into both key and value
 * and its name into title; neither conversion fills children, so callers attach nested nodes
 * themselves.
 */
package com.telbetia.unit.deform.api.pojo.component;

import com.telbetia.unit.system.api.pojo.organization.HrOrganizationDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgIdDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String key;
    private String value;
    private String title;

    /**
     * Empty rather than null, so children can be appended at once.
     */
    List<OrgIdDTO> children = new ArrayList<>();

    /**
     * Overwrites this node and returns it, allowing new OrgIdDTO().convert(node) in one
     * expression.
     */
    public OrgIdDTO convert(DeformDeptTreeDTO treeModel) {
        this.key = String.valueOf(treeModel.getOrgId());
        this.value = String.valueOf(treeModel.getOrgId());
        this.title = treeModel.getOrgName();
        return this;
    }

    /**
     * A null org id throws NullPointerException on the value line, although String.valueOf on the
     * key line alone would give "null".
     */
    public OrgIdDTO convertByUserDepart(HrOrganizationDTO sysDepart) {
        this.key = String.valueOf(sysDepart.getOrgId());
        this.value = sysDepart.getOrgId().toString();
        this.title = sysDepart.getOrgName();
        return this;
    }

    public List<OrgIdDTO> getChildren() {
        return children;
    }

    public void setChildren(List<OrgIdDTO> children) {
        this.children = children;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
