/*
 * Holds one fare breakdown: a charge type, a time difference, and eleven amounts kept as strings
 * exactly as they were set. It does no arithmetic or formatting, so callers must parse the strings
 * themselves and handle null for any value never set. Unlike AdvertisementInfo and OrderInfo, it
 * does not implement Parcelable, so it cannot be written into a Parcel as it stands, and
 * OrderPayInfo, which holds it, does not implement Parcelable either.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

public class CostInfo {

    /**
     * Integer code with no mapping in this class; an unset value reads as 0.
     */
    private int chargeType;
    private String couponPrice;
    private String longPrice;
    private String mileage;
    private String mileagePrice;
    private String nightPrice;
    private String oilSubsidy;
    private String servicePrice;
    private String slowPrice;
    private String startPrice;
    /**
     * Kept as an int while the amounts are strings, so it defaults to 0 rather than null.
     */
    private int timediff;
    private String tollPrice;
    /**
     * Set independently of the component amounts, and nothing here checks that it matches their
     * sum.
     */
    private String totalPrice;

    public int getChargeType() {
        return chargeType;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getLongPrice() {
        return longPrice;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMileagePrice() {
        return mileagePrice;
    }

    public String getNightPrice() {
        return nightPrice;
    }

    public String getOilSubsidy() {
        return oilSubsidy;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public String getSlowPrice() {
        return slowPrice;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public int getTimediff() {
        return timediff;
    }

    public String getTollPrice() {
        return tollPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setLongPrice(String longPrice) {
        this.longPrice = longPrice;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMileagePrice(String mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public void setNightPrice(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    public void setOilSubsidy(String oilSubsidy) {
        this.oilSubsidy = oilSubsidy;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public void setSlowPrice(String slowPrice) {
        this.slowPrice = slowPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setTimediff(int timediff) {
        this.timediff = timediff;
    }

    public void setTollPrice(String tollPrice) {
        this.tollPrice = tollPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
