/*
 * Read-only holder of a single url string, with no setter.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class WxRqCodeUrlEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
