/*
 * Holds a page of order entries plus a total count. Each entry, ListBean, is Parcelable, so it can
 * travel between Android components in a Bundle or Intent. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order with matching types, because a Parcel
 * stores values by position with no names. Nested order lines are parceled through
 * ShopCarBean.TorderDetailsBean's own CREATOR. The outer class is not Parcelable, so only entries
 * or lists of entries can be parceled.
 */
package com.lanvilix.zhenlian.module.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Nothing here keeps total equal to list.size(); the two are set independently, and list stays
 * null until setList is called.
 */
public class OrderResultBean {
    private List<ListBean> list;
    private int total;

    /**
     * Returns the stored reference itself, which can be null.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One order: times as strings, amounts as doubles, status and type codes as ints, receiver
     * details, and the order's detail lines.
     */
    public static class ListBean implements Parcelable {
        private String closeTime;
        private double couponPrice;
        private String createTime;
        private String deliveTime;
        private String descs;
        private int id;
        private int isIntegralPay;
        private String orderNo;
        /**
         * The numeric status and its display string are separate fields, and no code here derives
         * one from the other.
         */
        private int orderStatus;
        private String orderStatusStr;
        private double payMoney;
        private String payTime;
        private double postage;
        private String receiver;
        private String receiverAddress;
        private String receiverPhone;
        private double refundActualMoney;
        private double refundMoney;
        private int refundStatus;
        private int refundType;
        /**
         * Element type must stay Parcelable with a public CREATOR, because both writeTypedList and
         * createTypedArrayList rely on it.
         */
        private List<ShopCarBean.TorderDetailsBean> torderDetails;
        private double totalMoney;
        private int userCouponId;

        public String getCloseTime() {
            return closeTime;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeliveTime() {
            return deliveTime;
        }

        public String getDescs() {
            return descs;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public int getId() {
            return id;
        }

        public int getIsIntegralPay() {
            return isIntegralPay;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * Changes only the int; orderStatusStr keeps its old text unless setOrderStatusStr is also
         * called.
         */
        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public String getPayTime() {
            return payTime;
        }

        public double getPostage() {
            return postage;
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

        public List<ShopCarBean.TorderDetailsBean> getTorderDetails() {
            return torderDetails;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public int getUserCouponId() {
            return userCouponId;
        }
    

        /**
         * The no-arg constructor leaves strings and the list null and numbers zero. It must be
         * declared explicitly, because declaring the Parcel constructor removes the implicit
         * default one.
         */
        public ListBean() {
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * A null string round-trips as null through writeString and readString, so unset text
         * fields survive parceling unchanged.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same field order as ListBean(Parcel).
            dest.writeString(this.closeTime);
            // Written with writeDouble, so the reader must call readDouble at this exact position.
            // Reading it as an int, for example, would shift every later field.
            dest.writeDouble(this.couponPrice);
            dest.writeString(this.createTime);
            dest.writeString(this.deliveTime);
            dest.writeString(this.descs);
            dest.writeInt(this.id);
            dest.writeInt(this.isIntegralPay);
            dest.writeString(this.orderNo);
            dest.writeInt(this.orderStatus);
            dest.writeString(this.orderStatusStr);
            dest.writeDouble(this.payMoney);
            dest.writeString(this.payTime);
            dest.writeDouble(this.postage);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverAddress);
            dest.writeString(this.receiverPhone);
            dest.writeDouble(this.refundActualMoney);
            dest.writeDouble(this.refundMoney);
            dest.writeInt(this.refundStatus);
            dest.writeInt(this.refundType);
            // Placed between refundType and totalMoney. A null list is recorded as null and read
            // back as null, while an empty list comes back as an empty ArrayList.
            dest.writeTypedList(this.torderDetails);
            dest.writeDouble(this.totalMoney);
            dest.writeInt(this.userCouponId);
        }

        /**
         * Reads all 23 values in writeToParcel's order. Adding a field means inserting a write and
         * a read at the same position in both methods. If only one side changes, every value after
         * that point lands in the wrong field.
         */
        protected ListBean(Parcel in) {
            this.closeTime = in.readString();
            this.couponPrice = in.readDouble();
            this.createTime = in.readString();
            this.deliveTime = in.readString();
            this.descs = in.readString();
            this.id = in.readInt();
            this.isIntegralPay = in.readInt();
            this.orderNo = in.readString();
            this.orderStatus = in.readInt();
            this.orderStatusStr = in.readString();
            this.payMoney = in.readDouble();
            this.payTime = in.readString();
            this.postage = in.readDouble();
            this.receiver = in.readString();
            this.receiverAddress = in.readString();
            this.receiverPhone = in.readString();
            this.refundActualMoney = in.readDouble();
            this.refundMoney = in.readDouble();
            this.refundStatus = in.readInt();
            this.refundType = in.readInt();
            // Rebuilds each detail line with the element type's CREATOR, at the same slot where
            // writeTypedList stored the list.
            this.torderDetails = in.createTypedArrayList(ShopCarBean.TorderDetailsBean.CREATOR);
            this.totalMoney = in.readDouble();
            this.userCouponId = in.readInt();
        }

        /**
         * Android locates this public static field named CREATOR to rebuild ListBean objects from
         * a Parcel, including each element of a typed list.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // Delegates to the protected Parcel constructor, which consumes exactly the values
                // one writeToParcel call produced.
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Allocates an array of the requested size with every slot null.
                return new ListBean[size];
            }
        };

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeliveTime(String deliveTime) {
            this.deliveTime = deliveTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsIntegralPay(int isIntegralPay) {
            this.isIntegralPay = isIntegralPay;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatusStr(String orderStatusStr) {
            this.orderStatusStr = orderStatusStr;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPostage(double postage) {
            this.postage = postage;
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

        public void setTorderDetails(List<ShopCarBean.TorderDetailsBean> torderDetails) {
            this.torderDetails = torderDetails;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public void setUserCouponId(int userCouponId) {
            this.userCouponId = userCouponId;
        }
    }

    /**
     * Stores the caller's reference as is, so later changes to that list are visible through
     * getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
