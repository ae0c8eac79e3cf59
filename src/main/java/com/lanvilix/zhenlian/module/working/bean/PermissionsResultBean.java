/*
 * Holds a two-level permission tree: a top entry with modelTag, modelUrl and an int isChecked, and
 * a childlist of ChildlistBean entries with the same three fields. Only isChecked has a setter at
 * either level, so check state can be toggled while tags and URLs stay as received.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class PermissionsResultBean {
    /**
     * Returned as stored, so null when never set.
     */
    private List<PermissionsResultBean.ChildlistBean> childlist;
    private int isChecked;
    private String modelTag;
    private String modelUrl;

    public List<PermissionsResultBean.ChildlistBean> getChildlist() {
        return childlist;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public String getModelTag() {
        return modelTag;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    /**
     * Child entries; setting a child's isChecked leaves the parent's value untouched, so any link
     * between the levels is left to callers.
     */
    public static class ChildlistBean {
        private int isChecked;
        private String modelTag;
        private String modelUrl;

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public String getModelTag() {
            return modelTag;
        }

        public String getModelUrl() {
            return modelUrl;
        }
    }
}
