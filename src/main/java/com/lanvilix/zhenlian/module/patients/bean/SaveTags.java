/*
 * Stores tag names in an array field named userIdList; the array is kept by reference, not copied.
 */
package com.lanvilix.zhenlian.module.patients.bean;

/**
 * 患者的标签名；ApiClient.saveTags 只发送 userIdList 这个数组
 */
public class SaveTags {
    private String[] userIdList;

    public SaveTags(String[] tags) {
        this.userIdList = tags;
    }

    public String[] getUserIdList() {
        return userIdList;
    }
}
