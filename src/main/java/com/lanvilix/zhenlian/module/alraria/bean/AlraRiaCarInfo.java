/*
 * One cart line: goods, shop and sku ids, name, cover, spec, price, count and stock. Most fields
 * are read-only. skuCount, appCoverLoad and appSelected have setters, so a screen can change the
 * quantity and the flags on an existing instance.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class AlraRiaCarInfo {
    private String goodsCover;
    private long goodsId;
    private String goodsName;
    private long id;
    private String medicineSpec;
    private String shopName;
    private long shopOrgId;
    private long skuId;
    private int skuCount;
    /**
     * The price is a double, so sums over several lines can carry floating-point rounding.
     */
    private double skuPrice;
    private int skuStock;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean appCoverLoad;
    private boolean appSelected;

    public String getGoodsCover() {
        return goodsCover;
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

    public String getMedicineSpec() {
        return medicineSpec;
    }

    public String getShopName() {
        return shopName;
    }

    public long getShopOrgId() {
        return shopOrgId;
    }

    public long getSkuId() {
        return skuId;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public int getSkuStock() {
        return skuStock;
    }

    public boolean isAppCoverLoad() {
        return appCoverLoad;
    }

    public void setAppCoverLoad(boolean appCoverLoad) {
        this.appCoverLoad = appCoverLoad;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }
}
