/*
 * Read-only holder of one account profile: location strings, nickname, head image URL, the openId
 * and unionid strings, and the int id and orgId. The class has only getters.
 */
package com.lanvilix.zhenlian.user.setting.bean;

public class WeixinInfo {
    private String city;
    private String country;
    private String headimgurl;
    /**
     * id and orgId read 0 when never set, as Java int fields default to 0.
     */
    private int id;
    private String nickname;
    private String openId;
    private int orgId;
    private String province;
    private String unionid;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getProvince() {
        return province;
    }

    public String getUnionid() {
        return unionid;
    }
}
