/*
 * Holds WeChat profile data: openId, unionid, nickname and headimgurl, each with a getter and
 * setter. The class computes nothing and only stores what it is given.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class WeChatSubscriptioEntity {
    private String headimgurl;
    private String nickname;
    private String openId;
    private String unionid;
    /**
     * city, country, id, orgId and province have setters but no getters. Once assigned, no method
     * of this class can read them back.
     */
    private String city;
    private String country;
    private int id;
    private int orgId;
    private String province;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
