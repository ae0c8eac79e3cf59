/*
 * Carries one trip order and passes it between Android components as a Parcelable: rider and
 * driver ids, start and end places with coordinates, status codes, timestamps, fees and several
 * price strings. writeToParcel and the Parcel constructor, reached through CREATOR, handle all 29
 * fields in one fixed order that differs from the declaration order, and that shared order is the
 * contract between them. The fees are BigDecimal and travel through Java serialization, while the
 * other values use the primitive Parcel writers. getPreCharge is the only accessor that changes
 * its value on the way out.
 */
package com.lanvilix.zhenlian.user.taxi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class OrderInfo implements Parcelable {

    private int type;
    private int isAppoint;

    /**
     * payStatus and paystatus are two separate fields with their own accessors and their own
     * parcel slots, so writing one never updates the other.
     */
    private int payStatus;
    private int paystatus;

    private String orderId;
    private String uid;
    private String uidDriver;
    private String ruleId;
    private String placeStart;
    private String placeEnd;
    /**
     * Coordinates are plain doubles, so an unset point reads as 0.0, 0.0 rather than null.
     */
    private double longStart;
    private double latStart;
    private double longEnd;
    private double latEnd;
    private int status;
    private String cancelDes;
    /**
     * beginTime, createTime and modifyTime are longs while cancelTime is a String, so callers must
     * handle the two kinds differently.
     */
    private long beginTime;
    private String cancelTime;
    /**
     * BigDecimal keeps fee amounts exact, unlike the double coordinates, and each fee stays null
     * until it is set.
     */
    private BigDecimal feeService;
    private BigDecimal feeOrder;
    private BigDecimal feeCancel;
    private long createTime;
    private long modifyTime;

    private String distance;
    private String preCharge;
    private String userReward;      //用户奖励
    private String orderPriceUser; //乘客端费用明细
    private String orderPriceDriver;//司机端费用明细
    private String cancelPrice; //取消费用

    public long getBeginTime() {
        return beginTime;
    }

    public String getCancelDes() {
        return cancelDes;
    }

    public String getCancelPrice() {
        return cancelPrice;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDistance() {
        return distance;
    }

    public BigDecimal getFeeCancel() {
        return feeCancel;
    }

    public BigDecimal getFeeOrder() {
        return feeOrder;
    }

    public BigDecimal getFeeService() {
        return feeService;
    }

    public int getIsAppoint() {
        return isAppoint;
    }

    public double getLatEnd() {
        return latEnd;
    }

    public double getLatStart() {
        return latStart;
    }

    public double getLongEnd() {
        return longEnd;
    }

    public double getLongStart() {
        return longStart;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPriceDriver() {
        return orderPriceDriver;
    }

    public String getOrderPriceUser() {
        return orderPriceUser;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public String getPlaceEnd() {
        return placeEnd;
    }

    public String getPlaceStart() {
        return placeStart;
    }

    /**
     * Wraps the stored value between a fixed prefix and suffix, so a stored "25" returns "约25元". A
     * null field still yields a non-null string with the text null inside, so this getter cannot
     * be tested for null. The setter and the parcel use the raw field, so the wrapping happens
     * only here and never stacks up across round trips.
     */
    public String getPreCharge() {
        return "约"+preCharge+"元";
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUidDriver() {
        return uidDriver;
    }

    public String getUserReward() {
        return userReward;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCancelDes(String cancelDes) {
        this.cancelDes = cancelDes;
    }

    public void setCancelPrice(String cancelPrice) {
        this.cancelPrice = cancelPrice;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFeeCancel(BigDecimal feeCancel) {
        this.feeCancel = feeCancel;
    }

    public void setFeeOrder(BigDecimal feeOrder) {
        this.feeOrder = feeOrder;
    }

    public void setFeeService(BigDecimal feeService) {
        this.feeService = feeService;
    }

    public void setIsAppoint(int isAppoint) {
        this.isAppoint = isAppoint;
    }

    public void setLatEnd(double latEnd) {
        this.latEnd = latEnd;
    }

    public void setLatStart(double latStart) {
        this.latStart = latStart;
    }

    public void setLongEnd(double longEnd) {
        this.longEnd = longEnd;
    }

    public void setLongStart(double longStart) {
        this.longStart = longStart;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPriceDriver(String orderPriceDriver) {
        this.orderPriceDriver = orderPriceDriver;
    }

    public void setOrderPriceUser(String orderPriceUser) {
        this.orderPriceUser = orderPriceUser;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public void setPlaceEnd(String placeEnd) {
        this.placeEnd = placeEnd;
    }

    public void setPlaceStart(String placeStart) {
        this.placeStart = placeStart;
    }

    public void setPreCharge(String preCharge) {
        this.preCharge = preCharge;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUidDriver(String uidDriver) {
        this.uidDriver = uidDriver;
    }

    public void setUserReward(String userReward) {
        this.userReward = userReward;
    }

    /**
     * Returns 0 because no file descriptors or other special objects are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in parcel order, not declaration order: ids, rule, places and coordinates, status and
     * cancel details, the three fees, payStatus, the long times, isAppoint, the price strings, and
     * paystatus last. A new field must take the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.uid);
        dest.writeString(this.uidDriver);
        dest.writeInt(this.type);
        dest.writeString(this.ruleId);
        dest.writeString(this.placeStart);
        dest.writeString(this.placeEnd);
        dest.writeDouble(this.longStart);
        dest.writeDouble(this.latStart);
        dest.writeDouble(this.longEnd);
        dest.writeDouble(this.latEnd);
        dest.writeInt(this.status);
        dest.writeString(this.cancelDes);
        dest.writeLong(this.beginTime);
        dest.writeString(this.cancelTime);
        // Each fee is written as a whole serialized BigDecimal object, which keeps its scale and
        // precision rather than reducing it to a double.
        dest.writeSerializable(this.feeCancel);
        dest.writeSerializable(this.feeOrder);
        dest.writeSerializable(this.feeService);
        dest.writeInt(this.payStatus);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        dest.writeInt(this.isAppoint);
        dest.writeString(this.distance);
        dest.writeString(this.preCharge);
        dest.writeString(this.userReward);
        dest.writeString(this.orderPriceUser);
        dest.writeString(this.orderPriceDriver);
        dest.writeString(this.cancelPrice);
        dest.writeInt(this.paystatus);
    }

    /**
     * Leaves strings and fees null and numbers 0 until the setters run.
     */
    public OrderInfo() {
    }

    /**
     * Mirrors writeToParcel step by step. Reading a double where an int was written, or skipping a
     * read, shifts every later field.
     */
    public OrderInfo(Parcel in) {
        this.orderId = in.readString();
        this.uid = in.readString();
        this.uidDriver = in.readString();
        this.type = in.readInt();
        this.ruleId = in.readString();
        this.placeStart = in.readString();
        this.placeEnd = in.readString();
        this.longStart = in.readDouble();
        this.latStart = in.readDouble();
        this.longEnd = in.readDouble();
        this.latEnd = in.readDouble();
        this.status = in.readInt();
        this.cancelDes = in.readString();
        this.beginTime = in.readLong();
        this.cancelTime = in.readString();
        // These casts assume the writer put a BigDecimal in each of the three slots, and anything
        // else fails here with ClassCastException.
        this.feeCancel = (BigDecimal) in.readSerializable();
        this.feeOrder = (BigDecimal) in.readSerializable();
        this.feeService = (BigDecimal) in.readSerializable();
        this.payStatus = in.readInt();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        this.isAppoint = in.readInt();
        this.distance = in.readString();
        this.preCharge = in.readString();
        this.userReward = in.readString();
        this.orderPriceUser = in.readString();
        this.orderPriceDriver = in.readString();
        this.cancelPrice = in.readString();
        this.paystatus = in.readInt();
    }

    /**
     * Android finds this field by its exact name when rebuilding an OrderInfo from a Parcel,
     * including one carried in an Intent or Bundle.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // Each slot of the new array starts as null.
            return new OrderInfo[size];
        }
    };
}
