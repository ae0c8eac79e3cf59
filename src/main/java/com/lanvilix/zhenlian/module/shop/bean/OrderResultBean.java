package com.lanvilix.zhenlian.module.shop.bean;

import java.util.List;

public class OrderResultBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String closeTime;
        private double couponPrice;
        private String createTime;
        private String deliveTime;
        private String descs;
        private int id;
        private int isIntegralPay;
        private String orderNo;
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
    }
}
