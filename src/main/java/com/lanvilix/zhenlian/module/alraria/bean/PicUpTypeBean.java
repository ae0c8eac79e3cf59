/*
 * One item to be filled with a picture: name, ids, value, image, path and a mustFill int. Every
 * field has a setter, so an item can be built empty or partly filled and completed later.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class PicUpTypeBean {
    private int id;
    private int itemId;
    private String itemImg1;
    private String itemName;
    private String itemValue;
    private int mustFill;
    private String path;

    /**
     * Builds an item from only its name and mustFill. The ids start at 0, and value, image and
     * path stay null until set.
     */
    public PicUpTypeBean(String itemName, int mustFill) {
        this.itemName = itemName;
        this.mustFill = mustFill;
    }

    /**
     * Empty constructor; every field is then filled through its setter.
     */
    public PicUpTypeBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemImg1() {
        return itemImg1;
    }

    public void setItemImg1(String itemImg1) {
        this.itemImg1 = itemImg1;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public int getMustFill() {
        return mustFill;
    }

    public void setMustFill(int mustFill) {
        this.mustFill = mustFill;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
