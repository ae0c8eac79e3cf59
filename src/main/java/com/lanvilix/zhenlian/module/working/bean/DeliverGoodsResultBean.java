/*
 * Page of delivery orders: a list plus an int total. Each ListBean holds one shipment: receiver
 * and address, delivering organisation, express company and number, the latest station text, order
 * status, and five money values. ListBean is Parcelable, so one delivery can be passed to another
 * screen. The outer class is not, and callers pass single items. No method here computes anything;
 * all sums and status checks are left to the caller.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DeliverGoodsResultBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Parcelable {
        private String acceptStationContext;
        private String chineseCharacter;
        /**
         * The five money fields, couponMoney, derateMoney, payMoney, postage and totalMoney, are
         * separate doubles. Nothing here relates them, so whether payMoney equals total minus
         * discounts depends only on the filled data.
         */
        private double couponMoney;
        private String createTime;
        private int deliveryOrgId;
        private String deliveryOrgName;
        private double derateMoney;
        private String expressName;
        private String expressNumber;
        private String id;
        private String orderId;
        private int orderStatus;
        private double payMoney;
        private double postage;
        private String receiveAddress;
        private String receiver;
        private String receiverPhone;
        /**
         * time is one of seven fields with a setter, along with acceptStationContext,
         * chineseCharacter, createTime, expressName, expressNumber and userName. The other
         * thirteen can be read but not changed through this class.
         */
        private int time;
        private double totalMoney;
        private String userName;

        public String getAcceptStationContext() {
            return acceptStationContext;
        }

        public void setAcceptStationContext(String acceptStationContext) {
            this.acceptStationContext = acceptStationContext;
        }

        public String getChineseCharacter() {
            return chineseCharacter;
        }

        public void setChineseCharacter(String chineseCharacter) {
            this.chineseCharacter = chineseCharacter;
        }

        public double getCouponMoney() {
            return couponMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDeliveryOrgId() {
            return deliveryOrgId;
        }

        public String getDeliveryOrgName() {
            return deliveryOrgName;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public double getPostage() {
            return postage;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * The no-argument constructor leaves strings null and numbers 0 until the fields are
         * filled.
         */
        public ListBean() {
        }

        /**
         * Reads follow the exact order of writeToParcel, and strings, ints and doubles are mixed.
         * For example, deliveryOrgId (int) sits between createTime and deliveryOrgName (strings),
         * and orderStatus sits between orderId and payMoney. Moving or adding a field in only one
         * of the two methods shifts every later read onto the wrong value.
         */
        protected ListBean(Parcel in) {
            this.acceptStationContext = in.readString();
            this.chineseCharacter = in.readString();
            this.couponMoney = in.readDouble();
            this.createTime = in.readString();
            this.deliveryOrgId = in.readInt();
            this.deliveryOrgName = in.readString();
            this.derateMoney = in.readDouble();
            this.expressName = in.readString();
            this.expressNumber = in.readString();
            this.id = in.readString();
            this.orderId = in.readString();
            this.orderStatus = in.readInt();
            this.payMoney = in.readDouble();
            this.postage = in.readDouble();
            this.receiveAddress = in.readString();
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.time = in.readInt();
            this.totalMoney = in.readDouble();
            this.userName = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 means the contents hold no file descriptors.
            return 0;
        }

        /**
         * writeString carries nulls, so empty text fields come back as null. Primitive fields
         * always come back as a number, 0 when never set.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.acceptStationContext);
            dest.writeString(this.chineseCharacter);
            dest.writeDouble(this.couponMoney);
            dest.writeString(this.createTime);
            dest.writeInt(this.deliveryOrgId);
            dest.writeString(this.deliveryOrgName);
            dest.writeDouble(this.derateMoney);
            dest.writeString(this.expressName);
            dest.writeString(this.expressNumber);
            dest.writeString(this.id);
            dest.writeString(this.orderId);
            dest.writeInt(this.orderStatus);
            dest.writeDouble(this.payMoney);
            dest.writeDouble(this.postage);
            dest.writeString(this.receiveAddress);
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeInt(this.time);
            dest.writeDouble(this.totalMoney);
            dest.writeString(this.userName);
        }

        /**
         * Parcel-based reading, such as getParcelableExtra, uses this static CREATOR to rebuild a
         * ListBean from its data. newArray only allocates an empty array of the requested size.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
