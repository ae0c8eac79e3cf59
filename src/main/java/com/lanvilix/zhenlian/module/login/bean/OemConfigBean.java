package com.lanvilix.zhenlian.module.login.bean;

public class OemConfigBean {

    /**
     * id and appId are ints, so an unset value reads as 0, not null.
     */
    private int id;
    private String serviceUrl;
    private String shareBaseUrl;
    private String luckDrawUrl;
    private String logo;
    private String loginUrl;
    private String favicon;
    private String copyrightMassage;
    private String record;
    private String servicePhone;
    private String wxPublicName;//公众号名称
    private String wxAppId;
    private String wxImg;
    private String appletLink;
    /**
     * This is the only String field with a default: getCertificate() returns an empty string
     * rather than null until it is set. setCertificate(null) can still make it null.
     */
    private String certificate = "";
    private String slogan;
    private int appId;
    private String brandName;
    private String appDownloadAndroid;
    private String appDownloadIos;
    private String pcDownloadUrl;//pc端下载链接
    private String groupQrCode;
    private String logo2;

    /**
     * Leaves every field at its default, so the bean starts empty and is filled only through the
     * setters.
     */
    public OemConfigBean() {
    }

    /**
     * Getters return the stored reference directly. All String fields except certificate read as
     * null until their setter runs.
     */
    public String getAppDownloadAndroid() {
        return appDownloadAndroid;
    }

    public String getAppDownloadIos() {
        return appDownloadIos;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppletLink() {
        return appletLink;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getCopyrightMassage() {
        return copyrightMassage;
    }

    public String getFavicon() {
        return favicon;
    }

    public String getGroupQrCode() {
        return groupQrCode;
    }

    public int getId() {
        return id;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo2() {
        return logo2;
    }

    public String getLuckDrawUrl() {
        return luckDrawUrl;
    }

    public String getPcDownloadUrl() {
        return pcDownloadUrl;
    }

    public String getRecord() {
        return record;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getShareBaseUrl() {
        return shareBaseUrl;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxImg() {
        return wxImg;
    }

    public String getWxPublicName() {
        return wxPublicName;
    }

    /**
     * Setters store the given value as is, with no check, so null or empty strings pass straight
     * through to the getters.
     */
    public void setAppDownloadAndroid(String appDownloadAndroid) {
        this.appDownloadAndroid = appDownloadAndroid;
    }

    public void setAppDownloadIos(String appDownloadIos) {
        this.appDownloadIos = appDownloadIos;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppletLink(String appletLink) {
        this.appletLink = appletLink;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCopyrightMassage(String copyrightMassage) {
        this.copyrightMassage = copyrightMassage;
    }

    public void setFavicon(String favicon) {
        this.favicon = favicon;
    }

    public void setGroupQrCode(String groupQrCode) {
        this.groupQrCode = groupQrCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoginUrl(String loginUrl) {
        this.loginUrl = loginUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public void setLuckDrawUrl(String luckDrawUrl) {
        this.luckDrawUrl = luckDrawUrl;
    }

    public void setPcDownloadUrl(String pcDownloadUrl) {
        this.pcDownloadUrl = pcDownloadUrl;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setShareBaseUrl(String shareBaseUrl) {
        this.shareBaseUrl = shareBaseUrl;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setWxImg(String wxImg) {
        this.wxImg = wxImg;
    }

    public void setWxPublicName(String wxPublicName) {
        this.wxPublicName = wxPublicName;
    }
}
