/*
 * Holds two WeChatSubscriptioEntity objects, openObj and publicObj, each paired with an int enable
 * value. It also holds a name, a QR code string and isAttention, which starts at 1 while the other
 * ints start at 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class WxBindEntity {

    // isAttention：是否关注公众号
    private int isAttention = 1;

    /**
     * openObj and publicObj are public fields as well as having getters and setters. They can
     * therefore be replaced directly without going through setOpenObj or setPublicObj.
     */
    public WeChatSubscriptioEntity openObj;
    private int openEnable;

    public WeChatSubscriptioEntity publicObj;
    private int publicEnable;

    private String publicName;
    private String publicQrCode;

    public int getIsAttention() {
        return isAttention;
    }

    public int getOpenEnable() {
        return openEnable;
    }

    public WeChatSubscriptioEntity getOpenObj() {
        return openObj;
    }

    public int getPublicEnable() {
        return publicEnable;
    }

    public String getPublicName() {
        return publicName;
    }

    public WeChatSubscriptioEntity getPublicObj() {
        return publicObj;
    }

    public String getPublicQrCode() {
        return publicQrCode;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setOpenEnable(int openEnable) {
        this.openEnable = openEnable;
    }

    public void setOpenObj(WeChatSubscriptioEntity openObj) {
        this.openObj = openObj;
    }

    public void setPublicEnable(int publicEnable) {
        this.publicEnable = publicEnable;
    }

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public void setPublicObj(WeChatSubscriptioEntity publicObj) {
        this.publicObj = publicObj;
    }

    public void setPublicQrCode(String publicQrCode) {
        this.publicQrCode = publicQrCode;
    }
}
