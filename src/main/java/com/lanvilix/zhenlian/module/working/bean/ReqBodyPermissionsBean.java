/*
 * Builds a permission entry from a modelTag, a modelUrl and a child list of ChildBean entries that
 * carry the same two fields. Those fields are public and also have setters, so both paths write
 * the same value.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyPermissionsBean {
    /**
     * Private, unlike the other fields, so it is reached only through getChild and setChild, and
     * it stays null until setChild is called.
     */
    private List<ChildBean> child;
    public String modelTag;
    public String modelUrl;

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public void setModelUrl(String modelUrl) {
        this.modelUrl = modelUrl;
    }

    public static class ChildBean {
        public String modelTag;
        public String modelUrl;

        public void setModelTag(String modelTag) {
            this.modelTag = modelTag;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }
    }
}
