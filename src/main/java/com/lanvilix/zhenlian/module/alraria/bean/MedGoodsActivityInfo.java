/*
 * Data holder whose fields are read through getters only, apart from appCanUsable and appSelected.
 * Those two also have setters, so they are the only values callers can change after construction.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class MedGoodsActivityInfo {
    private String appShowActiviyName;
    private String appShowSeckillPrice;
    private String atype;
    private String beginDate;
    private String btype;
    private int condition;
    private String content;
    private String endDate;
    private String giftGoods;
    private long id;
    private int orderQuota;
    /**
     * Two price forms sit side by side, the number seckillPrice and the string
     * appShowSeckillPrice; nothing here derives one from the other.
     */
    private double seckillPrice;
    private int seckillStock;
    /**
     * Both flags start false with either constructor and change only through their setters.
     */
    private boolean appCanUsable;
    private boolean appSelected;
    private boolean a0;

    public MedGoodsActivityInfo() {
    }

    public MedGoodsActivityInfo(boolean a0) {
        this.a0 = a0;
    }

    public String getAppShowActiviyName() {
        return appShowActiviyName;
    }

    public String getAppShowSeckillPrice() {
        return appShowSeckillPrice;
    }

    public String getAtype() {
        return atype;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getBtype() {
        return btype;
    }

    public int getCondition() {
        return condition;
    }

    public String getContent() {
        return content;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGiftGoods() {
        return giftGoods;
    }

    public long getId() {
        return id;
    }

    public int getOrderQuota() {
        return orderQuota;
    }

    public double getSeckillPrice() {
        return seckillPrice;
    }

    public int getSeckillStock() {
        return seckillStock;
    }

    public boolean isAppCanUsable() {
        return appCanUsable;
    }

    public void setAppCanUsable(boolean appCanUsable) {
        this.appCanUsable = appCanUsable;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }
}
