/*
 * Full record for one goods item. It holds display price, spec and stock, approval number, banner,
 * content, dates, manufacturer, the owning shop as a MedShopInfo, its promotions and its sku
 * entries. Every field has a setter, so a caller can build or patch an instance one field at a
 * time. appSelected and quotaCount are held here alongside the data fields.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedGoodsInfo {
    /**
     * Promotions for this goods item, each a MedGoodsActivityInfo; the list is null until set.
     */
    private List<MedGoodsActivityInfo> activityList;
    private long appShopOrgId;
    /**
     * appShowPrice and appShowSpec are strings, set directly; nothing in this class computes them
     * from other fields.
     */
    private String appShowPrice;
    private String appShowSpec;
    /**
     * appShowStock and stock are separate ints; setting one never changes the other.
     */
    private int appShowStock;
    private String approvalNo;
    /**
     * banner is a single string; nothing here splits it.
     */
    private String banner;
    private String beginDate;
    /**
     * collection is an int with its own setter. Changing it never touches the collection value
     * held in the shop's MedShopInfo.
     */
    private int collection;
    private String content;
    private String cover;
    private String effectiveTime;
    private String endDate;
    private int freightTemplateId;
    private String goodsName;
    /**
     * This id is a long, while SkuListBean ids are ints.
     */
    private long id;
    private String manufacturer;
    /**
     * setShop stores the given MedShopInfo reference itself, so a change made through either
     * reference shows in both.
     */
    private MedShopInfo shop;
    private List<SkuListBean> skuList;
    private int stock;
    private boolean appSelected;
    /**
     * quotaCount starts at 0 and changes only through setQuotaCount.
     */
    private int quotaCount;

    public List<MedGoodsActivityInfo> getActivityList() {
        return activityList;
    }

    public long getAppShopOrgId() {
        return appShopOrgId;
    }

    public String getAppShowPrice() {
        return appShowPrice;
    }

    public String getAppShowSpec() {
        return appShowSpec;
    }

    public int getAppShowStock() {
        return appShowStock;
    }

    public void setAppShowStock(int appShowStock) {
        this.appShowStock = appShowStock;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public String getBanner() {
        return banner;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public int getCollection() {
        return collection;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getFreightTemplateId() {
        return freightTemplateId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public long getId() {
        return id;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public MedShopInfo getShop() {
        return shop;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public int getStock() {
        return stock;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public int getQuotaCount() {
        return quotaCount;
    }

    public void setQuotaCount(int quotaCount) {
        this.quotaCount = quotaCount;
    }

    /**
     * A sku entry reduced to its int id.
     */
    public static class SkuListBean {
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up through
     * getActivityList.
     */
    public void setActivityList(List<MedGoodsActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public void setAppShopOrgId(long appShopOrgId) {
        this.appShopOrgId = appShopOrgId;
    }

    public void setAppShowPrice(String appShowPrice) {
        this.appShowPrice = appShowPrice;
    }

    public void setAppShowSpec(String appShowSpec) {
        this.appShowSpec = appShowSpec;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFreightTemplateId(int freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setShop(MedShopInfo shop) {
        this.shop = shop;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
