/*
 * Read-only set of payment fields: appid, noncestr, packageX, partnerid, prepayid, sign and
 * timestamp as strings, plus int yaobaPayStatus and payType.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

public class PayInfo {
    private String appid;
    private String noncestr;
    private String packageX;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;
    /**
     * Both int fields read 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int yaobaPayStatus;
    private int payType;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getYaobaPayStatus() {
        return yaobaPayStatus;
    }

    public int getPayType() {
        return payType;
    }
}
