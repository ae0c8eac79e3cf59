/*
 * Models one shop order with its line items and makes the whole tree Parcelable, so it can be
 * passed between Android components. ShopCarBean carries the order-level money, receiver, coupon,
 * refund and points-exchange fields. The nested TorderDetailsBean carries each SKU line. The order
 * writes its line list last with writeTypedList and reads it back with createTypedArrayList
 * through the nested CREATOR. Each writeToParcel and its matching Parcel constructor must keep the
 * same field order and paired methods (writeValue/readValue for boxed Integers,
 * writeDouble/readDouble, writeInt/readInt), because a Parcel carries no field names.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The write order in writeToParcel is not quite the declaration order. A new field must therefore
 * be placed at the same position in both writeToParcel and the Parcel constructor, not merely
 * declared here.
 */
public class ShopCarBean implements Parcelable {

    /**
     * Starts at -1 rather than null, so an order built with the no-arg constructor reports a
     * status before one is set. The Parcel constructor overwrites it with whatever was written,
     * and that can be null because writeValue keeps nulls.
     */
    private Integer orderStatus = -1;
    /**
     * Boxed Integer fields may be null and go through writeValue/readValue, which preserve null.
     * The primitive int and double fields instead default to 0 and can never be null.
     */
    private Integer id;
    private String orderNo;
    /**
     * Money amounts are plain doubles. Nothing in this class derives one from another, so
     * payMoney, totalMoney, derateMoney, postage and couponPrice each hold only what was set or
     * parcelled.
     */
    private double totalMoney;
    private double payMoney;
    private double derateMoney;
    private double postage;
    private String createTime;
    private String updateTime;
    private Integer commodityCount;
    private Integer orgId;
    private String orgName;
    private Integer userId;
    private String userName;
    private Integer goodType;
    private Integer isRem;
    private Integer isDel;
    private String receiver;
    private String receiverAddress;
    private String receiverPhone;
    private String orderBak;
    private String descs;
    private Integer userCouponId;
    private double couponPrice;
    private String postageType;
    private int expressType = 0;    //0:邮寄 ,1:自提
    private int couponStatus;   //优惠卷状态
    private double refundMoney;
    private double refundActualMoney;   //实际退款金额
    /**
     * refundType and refundStatus are primitive ints, so an unset value reads as 0 and cannot be
     * told apart from an explicit 0.
     */
    private int refundType;
    private int refundStatus;
    private int isIntegralPay;     //是否为积分兑换订单，是：1，否：0
    private int totalPayIntegral;  // 总兑换积分

    /**
     * Starts as an empty mutable list, so callers can add items through getTorderDetails() without
     * a null check. setTorderDetails can still replace it with null. In that case writeTypedList
     * writes a null marker and createTypedArrayList hands back null.
     */
    private List<TorderDetailsBean> torderDetails = new ArrayList<>();

    public Integer getCommodityCount() {
        return commodityCount;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public String getDescs() {
        return descs;
    }

    public int getExpressType() {
        return expressType;
    }

    public Integer getGoodType() {
        return goodType;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public int getIsIntegralPay() {
        return isIntegralPay;
    }

    public Integer getIsRem() {
        return isRem;
    }

    public String getOrderBak() {
        return orderBak;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * The return is boxed, so unboxing it into an int throws NullPointerException when the status
     * was set to null or a parcel carried null.
     */
    public Integer getOrderStatus() {        //默认是-1
        return orderStatus;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getPostage() {
        return postage;
    }

    public String getPostageType() {
        return postageType;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public double getRefundActualMoney() {
        return refundActualMoney;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getRefundType() {
        return refundType;
    }

    /**
     * Returns the live list, not a copy. Additions made through it change this order directly,
     * which is how ShopingCar.addShopCar accumulates cart lines.
     */
    public List<TorderDetailsBean> getTorderDetails() {
        return torderDetails;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public int getTotalPayIntegral() {
        return totalPayIntegral;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getUserCouponId() {
        return userCouponId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCommodityCount(Integer commodityCount) {
        this.commodityCount = commodityCount;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setExpressType(int expressType) {
        this.expressType = expressType;
    }

    public void setGoodType(Integer goodType) {
        this.goodType = goodType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public void setIsIntegralPay(int isIntegralPay) {
        this.isIntegralPay = isIntegralPay;
    }

    public void setIsRem(Integer isRem) {
        this.isRem = isRem;
    }

    public void setOrderBak(String orderBak) {
        this.orderBak = orderBak;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public void setPostageType(String postageType) {
        this.postageType = postageType;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setRefundActualMoney(double refundActualMoney) {
        this.refundActualMoney = refundActualMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    /**
     * Stores the caller's list reference, so later changes made through either the caller or this
     * bean are seen by both.
     */
    public void setTorderDetails(List<TorderDetailsBean> torderDetails) {
        this.torderDetails = torderDetails;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalPayIntegral(int totalPayIntegral) {
        this.totalPayIntegral = totalPayIntegral;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserCouponId(Integer userCouponId) {
        this.userCouponId = userCouponId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null Integer survives the round
        // trip. It must be paired with readValue at the same position in the constructor.
        dest.writeValue(this.id);
        dest.writeString(this.orderNo);
        dest.writeDouble(this.totalMoney);
        dest.writeDouble(this.payMoney);
        dest.writeDouble(this.derateMoney);
        // orderStatus is written here, after derateMoney, not in its declaration slot. The Parcel
        // constructor reads it at this same fifth position.
        dest.writeValue(this.orderStatus);
        dest.writeDouble(this.postage);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeValue(this.commodityCount);
        dest.writeValue(this.orgId);
        dest.writeString(this.orgName);
        dest.writeValue(this.userId);
        dest.writeString(this.userName);
        dest.writeValue(this.goodType);
        dest.writeValue(this.isRem);
        dest.writeValue(this.isDel);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverAddress);
        dest.writeString(this.receiverPhone);
        dest.writeString(this.orderBak);
        dest.writeString(this.descs);
        dest.writeValue(this.userCouponId);
        dest.writeDouble(this.couponPrice);
        dest.writeString(this.postageType);
        dest.writeInt(this.expressType);
        dest.writeInt(this.couponStatus);
        dest.writeDouble(this.refundMoney);
        dest.writeDouble(this.refundActualMoney);
        dest.writeInt(this.refundType);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.isIntegralPay);
        dest.writeInt(this.totalPayIntegral);
        // Line items go last. writeTypedList writes the size and then each item through its own
        // writeToParcel, or a -1 marker when the list is null.
        dest.writeTypedList(this.torderDetails);
    }

    /**
     * Keeps the field initializers: orderStatus -1, expressType 0 and an empty mutable line list.
     * All other boxed fields stay null and the primitives stay 0.
     */
    public ShopCarBean() {
    }

    /**
     * Expects a Parcel produced by this class's writeToParcel. Field initializers run first and
     * then every field is overwritten, so orderStatus ends up -1 only if -1 was written.
     */
    public ShopCarBean(Parcel in) {
        // readValue returns null when null was written. The class loader argument lets it resolve
        // the boxed type before the cast.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderNo = in.readString();
        this.totalMoney = in.readDouble();
        this.payMoney = in.readDouble();
        this.derateMoney = in.readDouble();
        this.orderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.postage = in.readDouble();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.commodityCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orgName = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userName = in.readString();
        this.goodType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isRem = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.receiver = in.readString();
        this.receiverAddress = in.readString();
        this.receiverPhone = in.readString();
        this.orderBak = in.readString();
        this.descs = in.readString();
        this.userCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.couponPrice = in.readDouble();
        this.postageType = in.readString();
        this.expressType = in.readInt();
        this.couponStatus = in.readInt();
        this.refundMoney = in.readDouble();
        this.refundActualMoney = in.readDouble();
        this.refundType = in.readInt();
        this.refundStatus = in.readInt();
        this.isIntegralPay = in.readInt();
        this.totalPayIntegral = in.readInt();
        // Rebuilds each item with TorderDetailsBean.CREATOR into a new ArrayList that replaces the
        // initial empty one. It yields null if a null list was written.
        this.torderDetails = in.createTypedArrayList(TorderDetailsBean.CREATOR);
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR field to rebuild
     * instances when a ShopCarBean is read from a Parcel.
     */
    public static final Creator<ShopCarBean> CREATOR = new Creator<ShopCarBean>() {
        @Override
        public ShopCarBean createFromParcel(Parcel source) {
            return new ShopCarBean(source);
        }

        @Override
        public ShopCarBean[] newArray(int size) {
            // Returns an array of the given size filled with nulls, used when an array of these
            // beans is unparcelled.
            return new ShopCarBean[size];
        }
    };

    /**
     * One SKU line of an order, also used by ShopingCar as a cart entry. It is written inside the
     * parent's parcel, so its field order is part of ShopCarBean's parcel format as well.
     */
    public static class TorderDetailsBean implements Parcelable {

        private Integer id;
        private String orderNo;
        private Integer productId;
        private String productName;
        private Integer skuId;
        private String skuName;
        /**
         * The bean never computes skuTotalMoney from skuPrice and skuNum. Each value is stored
         * exactly as set, so keeping them consistent is up to whoever fills the bean.
         */
        private double skuPrice;
        /**
         * Boxed and may be null. ShopingCar's add and subtract steps unbox it, so a line with a
         * null count throws there.
         */
        private Integer skuNum;
        private double skuTotalMoney;
        private String picList;
        private String deafultPic;
        /**
         * Refund and points fields are primitives that default to 0 when never set.
         */
        private int refundCount;
        private double refundAmount;
        private int refundStatus;
        private int payIntegral;
        private int isIntegralPay;     //是否为积分兑换订单，是：1，否：0
        private int totalPayIntegral;  //总兑换积分
        /**
         * quotaCount, skuStock and oldPayCount are stored as given. Nothing here checks skuNum
         * against them.
         */
        private int quotaCount;
        private int skuStock; //库存
        private int oldPayCount;

        public String getDeafultPic() {
            return deafultPic;
        }

        public Integer getId() {
            return id;
        }

        public int getIsIntegralPay() {
            return isIntegralPay;
        }

        public int getOldPayCount() {
            return oldPayCount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getPayIntegral() {
            return payIntegral;
        }

        public String getPicList() {
            return picList;
        }

        public Integer getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getQuotaCount() {
            return quotaCount;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public int getRefundCount() {
            return refundCount;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public Integer getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public Integer getSkuNum() {
            return skuNum;
        }

        public double getSkuPrice() {
            return skuPrice;
        }

        public int getSkuStock() {
            return skuStock;
        }

        public double getSkuTotalMoney() {
            return skuTotalMoney;
        }

        public int getTotalPayIntegral() {
            return totalPayIntegral;
        }

        public void setDeafultPic(String deafultPic) {
            this.deafultPic = deafultPic;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsIntegralPay(int isIntegralPay) {
            this.isIntegralPay = isIntegralPay;
        }

        public void setOldPayCount(int oldPayCount) {
            this.oldPayCount = oldPayCount;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPayIntegral(int payIntegral) {
            this.payIntegral = payIntegral;
        }

        public void setPicList(String picList) {
            this.picList = picList;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setQuotaCount(int quotaCount) {
            this.quotaCount = quotaCount;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setSkuId(Integer skuId) {
            this.skuId = skuId;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSkuNum(Integer skuNum) {
            this.skuNum = skuNum;
        }

        public void setSkuPrice(double skuPrice) {
            this.skuPrice = skuPrice;
        }

        public void setSkuStock(int skuStock) {
            this.skuStock = skuStock;
        }

        public void setSkuTotalMoney(double skuTotalMoney) {
            this.skuTotalMoney = skuTotalMoney;
        }

        public void setTotalPayIntegral(int totalPayIntegral) {
            this.totalPayIntegral = totalPayIntegral;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all twenty fields in declaration order. Boxed Integers use writeValue so null
            // survives; primitives use writeInt or writeDouble.
            dest.writeValue(this.id);
            dest.writeString(this.orderNo);
            dest.writeValue(this.productId);
            dest.writeString(this.productName);
            dest.writeValue(this.skuId);
            dest.writeString(this.skuName);
            dest.writeDouble(this.skuPrice);
            dest.writeValue(this.skuNum);
            dest.writeDouble(this.skuTotalMoney);
            dest.writeString(this.picList);
            dest.writeString(this.deafultPic);
            dest.writeInt(this.refundCount);
            dest.writeDouble(this.refundAmount);
            dest.writeInt(this.refundStatus);
            dest.writeInt(this.payIntegral);
            dest.writeInt(this.isIntegralPay);
            dest.writeInt(this.totalPayIntegral);
            dest.writeInt(this.quotaCount);
            dest.writeInt(this.skuStock);
            dest.writeInt(this.oldPayCount);
        }

        /**
         * Used by ShopingCar to build new entries. All boxed fields start null and all numbers
         * start at 0.
         */
        public TorderDetailsBean() {
        }

        /**
         * Reads in the same order writeToParcel writes. A mismatch would misplace every later
         * field, since parcels carry no field names.
         */
        public TorderDetailsBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderNo = in.readString();
            this.productId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.productName = in.readString();
            this.skuId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.skuName = in.readString();
            this.skuPrice = in.readDouble();
            this.skuNum = (Integer) in.readValue(Integer.class.getClassLoader());
            this.skuTotalMoney = in.readDouble();
            this.picList = in.readString();
            this.deafultPic = in.readString();
            this.refundCount = in.readInt();
            this.refundAmount = in.readDouble();
            this.refundStatus = in.readInt();
            this.payIntegral = in.readInt();
            this.isIntegralPay = in.readInt();
            this.totalPayIntegral = in.readInt();
            this.quotaCount = in.readInt();
            this.skuStock = in.readInt();
            this.oldPayCount = in.readInt();
        }

        /**
         * Referenced by the parent's createTypedArrayList to rebuild each line item.
         */
        public static final Creator<TorderDetailsBean> CREATOR = new Creator<TorderDetailsBean>() {
            @Override
            public TorderDetailsBean createFromParcel(Parcel source) {
                return new TorderDetailsBean(source);
            }

            @Override
            public TorderDetailsBean[] newArray(int size) {
                return new TorderDetailsBean[size];
            }
        };
    }
}
