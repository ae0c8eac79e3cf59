/*
 * Groups region ids from country down to county with an express type, a freight template id, an
 * organisation id, a commodity count, a manufacturer, a type name and an order price. These fields
 * are only stored and returned, and no method here combines them.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ExpressEntity {

    /**
     * Ids and counts are boxed Integer, so an unset value stays null rather than 0. Assigning a
     * null getter result to an int unboxes it and throws NullPointerException.
     */
    private Integer cityId;
    private Integer commodityCount;
    private Integer countryId;
    private Integer countyId;
    private Integer expressType;
    private Integer freightTemplateId;
    private String manufacturer;
    /**
     * orderPrice is the only primitive number here: it cannot be null and reads as 0.0 when never
     * set.
     */
    private double orderPrice;
    private Integer orgId;
    private Integer provinceId;
    private String typeName;

    public Integer getCityId() {
        return cityId;
    }

    public Integer getCommodityCount() {
        return commodityCount;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getCountyId() {
        return countyId;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public Integer getFreightTemplateId() {
        return freightTemplateId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setCommodityCount(Integer commodityCount) {
        this.commodityCount = commodityCount;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setCountyId(Integer countyId) {
        this.countyId = countyId;
    }

    /**
     * Any Integer, including null, is accepted, and no range of express types is enforced.
     */
    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public void setFreightTemplateId(Integer freightTemplateId) {
        this.freightTemplateId = freightTemplateId;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
