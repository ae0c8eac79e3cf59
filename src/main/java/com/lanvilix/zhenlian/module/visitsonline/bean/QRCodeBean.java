/*
 * Holds two strings, codeUrl and shareUrl, each set and returned as given, with no checks or
 * derived values.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class QRCodeBean {

    private String codeUrl;
    private String shareUrl;

    public String getCodeUrl() {
        return codeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
