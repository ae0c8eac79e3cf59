/*
 * Node in a tree of names for a wheel picker. The name is fixed by the constructor, and children
 * are attached later with setChildList. childList stays null until then, so a leaf is a node whose
 * list is null or empty.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class CommonWheelPickerBean {
    private List<CommonWheelPickerBean> childList;
    private String name;

    public CommonWheelPickerBean(String name) {
        this.name = name;
    }

    public List<CommonWheelPickerBean> getChildList() {
        return childList;
    }

    public void setChildList(List<CommonWheelPickerBean> childList) {
        this.childList = childList;
    }

    public String getName() {
        return name;
    }
}
