/*
 * One purchased goods entry on a user's review list: goods and order ids, name, cover, shop name,
 * pay time and user id. Only appSelected can be changed, through its setter; every other field is
 * read-only.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class MedGoodsUserCommentBean {
    private String cover;
    private long goodsId;
    private String goodsName;
    private long id;
    private String orderNo;
    /**
     * Pay time is a plain string; nothing here parses it.
     */
    private String payTime;
    private String shopName;
    private long userId;
    private boolean appSelected;

    public String getCover() {
        return cover;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getShopName() {
        return shopName;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }
}
