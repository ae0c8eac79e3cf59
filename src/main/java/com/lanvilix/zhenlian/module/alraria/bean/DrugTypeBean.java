/*
 * One drug category node with an id, name, icon and status. childs holds nested categories of the
 * same type, so the categories form a tree of any depth. setChilds replaces a node's whole child
 * list.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class DrugTypeBean {
    private String bigIcon;
    private List<DrugTypeBean> childs;
    private long id;
    private String name;
    private int status;

    public String getBigIcon() {
        return bigIcon;
    }

    public List<DrugTypeBean> getChilds() {
        return childs;
    }

    public void setChilds(List<DrugTypeBean> childs) {
        this.childs = childs;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }
}
