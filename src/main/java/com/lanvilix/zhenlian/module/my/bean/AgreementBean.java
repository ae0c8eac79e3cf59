/*
 * Holds a single content string, readable only through its getter.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class AgreementBean {
    private String content;

    public String getContent() {
        return content;
    }
}
