/*
 * Read-only holder of three strings: expressName, expressNum and phoneticTranscription. With no
 * setters or constructor arguments, plain construction leaves all three null.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class LogsiticsInfoBean {
    private String expressName;
    private String expressNum;
    private String phoneticTranscription;

    public String getExpressName() {
        return expressName;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public String getPhoneticTranscription() {
        return phoneticTranscription;
    }
}
