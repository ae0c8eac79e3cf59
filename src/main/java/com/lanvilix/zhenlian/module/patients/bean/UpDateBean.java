/*
 * Read-only holder of content, an int status and a url; nothing here assigns them.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class UpDateBean {
    private String content;
    private int status;
    private String url;

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
