/*
 * Holds one record linking a user to a coupon, with status, receive type, description text, two
 * time strings and the nested CouponsEntity in tcoupon. It only stores and returns values, so
 * unset ints read 0 and unset Strings and tcoupon read null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReceiveUserEntity {

    private int userId;
    private int status;
    private String descs;
    /**
     * receiveTime and addtime are kept as the raw Strings passed to the setters, with no parsing
     * or format check here.
     */
    private String receiveTime;
    private String addtime;
    private String userName;
    /**
     * couponId and tcoupon are set independently, and nothing here ties the id to the content of
     * tcoupon.
     */
    private int couponId;
    private int receiveType;
    private int id;
    private CouponsEntity tcoupon;

    public String getAddtime() {
        return addtime;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getDescs() {
        return descs;
    }

    public int getId() {
        return id;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public int getStatus() {
        return status;
    }

    public CouponsEntity getTcoupon() {
        return tcoupon;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTcoupon(CouponsEntity tcoupon) {
        this.tcoupon = tcoupon;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
