/*
 * Carries order data as plain objects: a root holder with one qualification/address record, a list
 * of orders and a platform-level coupon record, and nested types for each order, its goods lines
 * and any gift lines under a goods line. Apart from the parcel code, every method only reads or
 * writes one field, so no amount, address or state value is computed or checked here. Lists are
 * handed out and taken in as the same instances, so callers share them with the bean. Only the
 * nested AptitudeBean can be written to and read back from an Android Parcel, and it needs the
 * read order to match the write order field for field.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.module.my.bean.CouponsMaxBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Root holder with three fields that are independent of each other. It does not implement
 * Parcelable, so an instance cannot be put into a Parcel directly. Only its aptitude part can.
 */
public class AlraRiaOrderResultBean {
    /**
     * Starts as null and stays null until setAptitude is called, so readers of getAptitude must
     * handle null.
     */
    private AptitudeBean aptitude;

    /**
     * Starts as an empty ArrayList, so getOrders returns an empty list rather than null when
     * nothing has been set, and a loop over it runs zero times. That only holds until setOrders is
     * called with null.
     */
    private List<OrdersBean> orders = new ArrayList<>();

    /**
     * Platform-wide coupon record, separate from the per-order shopCoupons inside OrdersBean. Both
     * use CouponsMaxBean. Null until set.
     */
    private CouponsMaxBean platfromCoupons;

    public AptitudeBean getAptitude() {
        return aptitude;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned list changes this bean's orders.
     */
    public List<OrdersBean> getOrders() {
        return orders;
    }

    public CouponsMaxBean getPlatfromCoupons() {
        return platfromCoupons;
    }

    public void setAptitude(AptitudeBean aptitude) {
        this.aptitude = aptitude;
    }

    /**
     * Stores the reference as given, with no copy and no null check. Passing null replaces the
     * empty default, and getOrders then returns null. Later changes the caller makes to the passed
     * list show up here.
     */
    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public void setPlatfromCoupons(CouponsMaxBean platfromCoupons) {
        this.platfromCoupons = platfromCoupons;
    }

    /**
     * One order entry: its amounts, state strings, shop and receiver details, and the goods lines
     * in detailOrders. Amounts are plain doubles that are stored and returned unchanged. Nothing
     * here keeps them consistent with each other or with the line amounts.
     */
    public static class OrdersBean {

        /**
         * Public, and also reachable through getAppShowShopActivityList and
         * setAppShowShopActivityList. Direct field access and the accessors read and write the
         * same reference. Starts as an empty list, but direct assignment can set it to null.
         */
        public List<MedGoodsActivityInfo> appShowShopActivityList = new ArrayList<>();
        /**
         * Doubles default to 0 whether or not an explicit 0D is written; couponDeduction below
         * gets the same 0 with no initializer. A 0 therefore cannot tell a value that was never
         * set from a real zero deduction.
         */
        private double activityDeduction = 0D;

        /**
         * The state fields here and logisticsState, payState and tradeState are free strings. No
         * accepted values are checked or compared in this class, so any string, including null, is
         * kept as is.
         */
        private String compositiveState;

        private double couponDeduction;

        /**
         * Kept as a string. It is not parsed or validated here, so any format passes through
         * unchanged.
         */
        private String createTime;

        /**
         * Starts as an empty list. getDetailOrders returns this same instance, and setDetailOrders
         * can replace it, with null if given.
         */
        private List<DetailOrdersBean> detailOrders = new ArrayList<>();

        private int erpSynchronousState;

        private boolean evaluate;

        /**
         * Stored as given and not added into orderAmount, totalAmount or payableAmount by this
         * class.
         */
        private double freightAmount = 0D;

        private String logisticsState;

        private String message;

        /**
         * No formula links orderAmount, totalAmount and payableAmount in this class. Each is only
         * what was last set.
         */
        private double orderAmount = 0D;

        private String orderNo;

        private String orderType;

        private int orgId;

        private String orgName;

        private double outSalId;

        private String payState;

        /**
         * Not derived here. With totalAmount 100, couponDeduction 10 and activityDeduction 5,
         * payableAmount is still whatever setPayableAmount last stored, or 0 if never set, not 85.
         */
        private double payableAmount = 0D;

        /**
         * Defaults to 0. The platform coupon id and name declared below default to 0 and null when
         * no value was set. Setting them does not change this deduction, and setting this
         * deduction does not change them.
         */
        private double platformCouponDeduction = 0D;
        //门店平台优惠券id
        private int platformCouponId;

        //门店平台优惠券名称
        private String platformCouponName;

        /**
         * A primitive boolean, so it reads false when never set. isPushState cannot tell that
         * apart from an explicit false.
         */
        private boolean pushState;

        /**
         * The receiver fields keep names, numeric ids and address text side by side. Nothing keeps
         * the ids and names in step.
         */
        private String receiver;

        /**
         * The int region ids default to 0 when unset. The matching name fields stay null, so a
         * missing region shows up as 0 and null.
         */
        private int receiverCityId;

        private String receiverCityName;

        private int receiverCountyId;

        private String receiverCountyName;

        private String receiverDetailAddress;

        /**
         * Held separately from the province, city, county and detail parts. This class never
         * builds it from them, so the full text can disagree with the parts if only one side is
         * updated.
         */
        private String receiverFullAddress;

        private String receiverPhone;

        private int receiverProvinceId;

        private String receiverProvinceName;

        /**
         * Shop object kept alongside the flat shopName, shopOrgId and shopOrgName fields. Setting
         * one does not update the others. Null until set.
         */
        private MedShopInfo shop;

        /**
         * Per-order coupon record, separate from the root's platfromCoupons. Null when not set.
         */
        private CouponsMaxBean shopCoupons;

        private String shopName;

        /**
         * Held as long, while orgId above is int. A value above the int range fits here but would
         * not fit orgId.
         */
        private long shopOrgId;

        private String shopOrgName;

        /**
         * Defaults to 0 and is not summed from the detail lines' totalAmount values by this class.
         */
        private double totalAmount = 0D;

        private String tradeState;

        private int userId;

        private String userName;

        private String userPhone;

        public double getActivityDeduction() {
            return activityDeduction;
        }

        /**
         * Returns the public field's current reference, the same object a caller would get by
         * reading the field directly.
         */
        public List<MedGoodsActivityInfo> getAppShowShopActivityList() {
            return appShowShopActivityList;
        }

        public String getCompositiveState() {
            return compositiveState;
        }

        public double getCouponDeduction() {
            return couponDeduction;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the live list, so adding a DetailOrdersBean through it changes this order's
         * lines.
         */
        public List<DetailOrdersBean> getDetailOrders() {
            return detailOrders;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public String getLogisticsState() {
            return logisticsState;
        }

        public String getMessage() {
            return message;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public int getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPayState() {
            return payState;
        }

        public double getPayableAmount() {
            return payableAmount;
        }

        public double getPlatformCouponDeduction() {
            return platformCouponDeduction;
        }

        public int getPlatformCouponId() {
            return platformCouponId;
        }

        public String getPlatformCouponName() {
            return platformCouponName;
        }

        public String getReceiver() {
            return receiver;
        }

        public int getReceiverCityId() {
            return receiverCityId;
        }

        public String getReceiverCityName() {
            return receiverCityName;
        }

        public int getReceiverCountyId() {
            return receiverCountyId;
        }

        public String getReceiverCountyName() {
            return receiverCountyName;
        }

        public String getReceiverDetailAddress() {
            return receiverDetailAddress;
        }

        public String getReceiverFullAddress() {
            return receiverFullAddress;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public int getReceiverProvinceId() {
            return receiverProvinceId;
        }

        public String getReceiverProvinceName() {
            return receiverProvinceName;
        }

        /**
         * May return null when setShop was never called. Callers reading shop fields through it
         * need a null check.
         */
        public MedShopInfo getShop() {
            return shop;
        }

        /**
         * Returns null unless a coupon record was set. No empty CouponsMaxBean is created as a
         * fallback.
         */
        public CouponsMaxBean getShopCoupons() {
            return shopCoupons;
        }

        public String getShopName() {
            return shopName;
        }

        public long getShopOrgId() {
            return shopOrgId;
        }

        public String getShopOrgName() {
            return shopOrgName;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public String getTradeState() {
            return tradeState;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        /**
         * Boolean accessor with the is prefix. Returns false when the flag was never set.
         */
        public boolean isEvaluate() {
            return evaluate;
        }

        public boolean isPushState() {
            return pushState;
        }

        public void setActivityDeduction(double activityDeduction) {
            this.activityDeduction = activityDeduction;
        }

        /**
         * Replaces the reference used by both the public field and the getter. A list a caller
         * obtained earlier is no longer connected to this order after this call.
         */
        public void setAppShowShopActivityList(List<MedGoodsActivityInfo> appShowShopActivityList) {
            this.appShowShopActivityList = appShowShopActivityList;
        }

        public void setCompositiveState(String compositiveState) {
            this.compositiveState = compositiveState;
        }

        public void setCouponDeduction(double couponDeduction) {
            this.couponDeduction = couponDeduction;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Stores the given list without copying. Passing null makes getDetailOrders return null
         * instead of the empty default.
         */
        public void setDetailOrders(List<DetailOrdersBean> detailOrders) {
            this.detailOrders = detailOrders;
        }

        public void setEvaluate(boolean evaluate) {
            this.evaluate = evaluate;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }

        public void setLogisticsState(String logisticsState) {
            this.logisticsState = logisticsState;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public void setPayableAmount(double payableAmount) {
            this.payableAmount = payableAmount;
        }

        /**
         * Changes only this deduction. payableAmount and the other totals stay as they were.
         */
        public void setPlatformCouponDeduction(double platformCouponDeduction) {
            this.platformCouponDeduction = platformCouponDeduction;
        }

        public void setPlatformCouponId(int platformCouponId) {
            this.platformCouponId = platformCouponId;
        }

        public void setPlatformCouponName(String platformCouponName) {
            this.platformCouponName = platformCouponName;
        }

        public void setPushState(boolean pushState) {
            this.pushState = pushState;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setReceiverCityId(int receiverCityId) {
            this.receiverCityId = receiverCityId;
        }

        public void setReceiverCityName(String receiverCityName) {
            this.receiverCityName = receiverCityName;
        }

        public void setReceiverCountyId(int receiverCountyId) {
            this.receiverCountyId = receiverCountyId;
        }

        public void setReceiverCountyName(String receiverCountyName) {
            this.receiverCountyName = receiverCountyName;
        }

        public void setReceiverDetailAddress(String receiverDetailAddress) {
            this.receiverDetailAddress = receiverDetailAddress;
        }

        public void setReceiverFullAddress(String receiverFullAddress) {
            this.receiverFullAddress = receiverFullAddress;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public void setReceiverProvinceId(int receiverProvinceId) {
            this.receiverProvinceId = receiverProvinceId;
        }

        public void setReceiverProvinceName(String receiverProvinceName) {
            this.receiverProvinceName = receiverProvinceName;
        }

        public void setShop(MedShopInfo shop) {
            this.shop = shop;
        }

        public void setShopCoupons(CouponsMaxBean shopCoupons) {
            this.shopCoupons = shopCoupons;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopOrgId(long shopOrgId) {
            this.shopOrgId = shopOrgId;
        }

        public void setShopOrgName(String shopOrgName) {
            this.shopOrgName = shopOrgName;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTradeState(String tradeState) {
            this.tradeState = tradeState;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        /**
         * One goods line of an order, with price, quantity, refund and deduction values, the
         * activities applied to it, and any gift lines attached in giftDetailOrders. Its amounts
         * are doubles, unlike the int amounts in GiftDetailOrdersBean.
         */
        public static class DetailOrdersBean {

            /**
             * Starts empty. getActivityList returns this instance and setActivityList can replace
             * it, null included.
             */
            private List<MedGoodsActivityInfo> activityList = new ArrayList<>();
            private double activityDeduction = 0D;
            private double couponDeduction;

            private String createTime;

            private int erpSynchronousState;

            private int freightTemplateId;

            /**
             * Starts empty. A line with no gifts returns an empty list from getGiftDetailOrders
             * unless null was set.
             */
            private List<GiftDetailOrdersBean> giftDetailOrders = new ArrayList<>();

            private String goodsCover;

            private int goodsId;

            private String goodsName;

            private String manufacturer;

            private String medicineSpec;

            private double netWeight = 0D;

            /**
             * Whole-unit quantity, and refundNum is the same. Neither is checked against the other
             * here, so a refundNum larger than num is stored as given.
             */
            private int num;

            private String orderNo;

            /**
             * purchasePrice and retailPrice are stored side by side. Neither is derived from the
             * other.
             */
            private double purchasePrice = 0D;

            /**
             * Not computed from receiptsUnitPrice and num. With num 3 and receiptsUnitPrice 5.0,
             * receiptsAmount stays whatever was set, not 15.0.
             */
            private double receiptsAmount = 0D;

            private double receiptsUnitPrice = 0D;

            /**
             * refundAmount and refundNum are independent values. This class does not scale one
             * from the other.
             */
            private double refundAmount = 0D;

            private int refundNum;

            private double retailPrice = 0D;

            private String sku;

            private int skuId;

            private String skuName;

            private String spec;

            private double totalAmount = 0D;

            private String unit;

            /**
             * A double, so fractional values are kept. It is not multiplied into num or any amount
             * here.
             */
            private double unitNo = 0D;

            /**
             * A boxed Long, so it is null when unset, while the gift line's activityId is an int
             * defaulting to 0. Code that assigns getActivityId to a primitive long unboxes it and
             * throws NullPointerException when it is null.
             */
            private Long activityId;

            private boolean warehousing;

            private int brandId;

            private String brandName;

            /**
             * gift, comment and warehousing are primitive booleans that read false until set.
             */
            private boolean gift;

            private boolean comment;

            public double getActivityDeduction() {
                return activityDeduction;
            }

            /**
             * May return null. See the field's note before comparing it or unboxing it.
             */
            public Long getActivityId() {
                return activityId;
            }

            public List<MedGoodsActivityInfo> getActivityList() {
                return activityList;
            }

            public int getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public double getCouponDeduction() {
                return couponDeduction;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getErpSynchronousState() {
                return erpSynchronousState;
            }

            public int getFreightTemplateId() {
                return freightTemplateId;
            }

            /**
             * Returns the live list, so changes through it affect this line's gifts directly.
             */
            public List<GiftDetailOrdersBean> getGiftDetailOrders() {
                return giftDetailOrders;
            }

            public String getGoodsCover() {
                return goodsCover;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public String getMedicineSpec() {
                return medicineSpec;
            }

            public double getNetWeight() {
                return netWeight;
            }

            public int getNum() {
                return num;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getPurchasePrice() {
                return purchasePrice;
            }

            public double getReceiptsAmount() {
                return receiptsAmount;
            }

            public double getReceiptsUnitPrice() {
                return receiptsUnitPrice;
            }

            public double getRefundAmount() {
                return refundAmount;
            }

            public int getRefundNum() {
                return refundNum;
            }

            public double getRetailPrice() {
                return retailPrice;
            }

            public String getSku() {
                return sku;
            }

            public int getSkuId() {
                return skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public String getSpec() {
                return spec;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public String getUnit() {
                return unit;
            }

            public double getUnitNo() {
                return unitNo;
            }

            public boolean isComment() {
                return comment;
            }

            public boolean isGift() {
                return gift;
            }

            public boolean isWarehousing() {
                return warehousing;
            }

            public void setActivityDeduction(double activityDeduction) {
                this.activityDeduction = activityDeduction;
            }

            /**
             * Accepts null, which clears the id back to the unset state.
             */
            public void setActivityId(Long activityId) {
                this.activityId = activityId;
            }

            public void setActivityList(List<MedGoodsActivityInfo> activityList) {
                this.activityList = activityList;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public void setComment(boolean comment) {
                this.comment = comment;
            }

            public void setCouponDeduction(double couponDeduction) {
                this.couponDeduction = couponDeduction;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setErpSynchronousState(int erpSynchronousState) {
                this.erpSynchronousState = erpSynchronousState;
            }

            public void setFreightTemplateId(int freightTemplateId) {
                this.freightTemplateId = freightTemplateId;
            }

            public void setGift(boolean gift) {
                this.gift = gift;
            }

            /**
             * Stores the reference as given. Null replaces the empty default, and
             * getGiftDetailOrders then returns null.
             */
            public void setGiftDetailOrders(List<GiftDetailOrdersBean> giftDetailOrders) {
                this.giftDetailOrders = giftDetailOrders;
            }

            public void setGoodsCover(String goodsCover) {
                this.goodsCover = goodsCover;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public void setMedicineSpec(String medicineSpec) {
                this.medicineSpec = medicineSpec;
            }

            public void setNetWeight(double netWeight) {
                this.netWeight = netWeight;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setPurchasePrice(double purchasePrice) {
                this.purchasePrice = purchasePrice;
            }

            public void setReceiptsAmount(double receiptsAmount) {
                this.receiptsAmount = receiptsAmount;
            }

            public void setReceiptsUnitPrice(double receiptsUnitPrice) {
                this.receiptsUnitPrice = receiptsUnitPrice;
            }

            public void setRefundAmount(double refundAmount) {
                this.refundAmount = refundAmount;
            }

            public void setRefundNum(int refundNum) {
                this.refundNum = refundNum;
            }

            public void setRetailPrice(double retailPrice) {
                this.retailPrice = retailPrice;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnitNo(double unitNo) {
                this.unitNo = unitNo;
            }

            public void setWarehousing(boolean warehousing) {
                this.warehousing = warehousing;
            }

            /**
             * One gift line under a goods line. It has no list fields and no further nested type,
             * so the nesting ends here. Its deduction, receipt, refund and total amounts are ints,
             * while its prices, weight and unitNo are doubles, so only the double fields can keep
             * fractional values.
             */
            public static class GiftDetailOrdersBean {
                /**
                 * An int, so it can hold whole numbers only. The matching field in
                 * DetailOrdersBean is a double.
                 */
                private int activityDeduction;

                /**
                 * A primitive int defaulting to 0, so an unset id reads as 0 rather than null.
                 */
                private int activityId;

                private int brandId;

                private String brandName;

                private boolean comment;

                private int couponDeduction;

                private String createTime;

                private int erpSynchronousState;

                private int freightTemplateId;

                private boolean gift;

                private String goodsCover;

                private int goodsId;

                private String goodsName;

                private String manufacturer;

                private String medicineSpec;

                /**
                 * A double, while the amount fields of this class are ints.
                 */
                private double netWeight;

                private int num;

                private double purchasePrice;

                /**
                 * An int, while receiptsUnitPrice below is a double. The two are not linked by any
                 * calculation here.
                 */
                private int receiptsAmount;

                private double receiptsUnitPrice;

                private int refundAmount;

                private int refundNum;

                private double retailPrice;

                private String sku;

                private int skuId;

                private String skuName;

                private String spec;

                /**
                 * An int total, held as whole numbers only. It is not summed from the unit price
                 * and num.
                 */
                private int totalAmount;

                private String unit;

                private double unitNo;

                private boolean warehousing;

                /**
                 * Exists only on gift lines. It reads false until setFreeMail is called.
                 */
                private boolean freeMail;

                /**
                 * Returns an int. Assigning it to a double at the call site widens it with no
                 * loss.
                 */
                public int getActivityDeduction() {
                    return activityDeduction;
                }

                public int getActivityId() {
                    return activityId;
                }

                public int getBrandId() {
                    return brandId;
                }

                public String getBrandName() {
                    return brandName;
                }

                public int getCouponDeduction() {
                    return couponDeduction;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getErpSynchronousState() {
                    return erpSynchronousState;
                }

                public int getFreightTemplateId() {
                    return freightTemplateId;
                }

                public String getGoodsCover() {
                    return goodsCover;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getManufacturer() {
                    return manufacturer;
                }

                public String getMedicineSpec() {
                    return medicineSpec;
                }

                public double getNetWeight() {
                    return netWeight;
                }

                public int getNum() {
                    return num;
                }

                public double getPurchasePrice() {
                    return purchasePrice;
                }

                public int getReceiptsAmount() {
                    return receiptsAmount;
                }

                public double getReceiptsUnitPrice() {
                    return receiptsUnitPrice;
                }

                /**
                 * Returns the int refund amount, independent of getRefundNum.
                 */
                public int getRefundAmount() {
                    return refundAmount;
                }

                public int getRefundNum() {
                    return refundNum;
                }

                public double getRetailPrice() {
                    return retailPrice;
                }

                public String getSku() {
                    return sku;
                }

                public int getSkuId() {
                    return skuId;
                }

                public String getSkuName() {
                    return skuName;
                }

                public String getSpec() {
                    return spec;
                }

                public int getTotalAmount() {
                    return totalAmount;
                }

                public String getUnit() {
                    return unit;
                }

                public double getUnitNo() {
                    return unitNo;
                }

                public boolean isComment() {
                    return comment;
                }

                /**
                 * Returns false when the flag was never set.
                 */
                public boolean isFreeMail() {
                    return freeMail;
                }

                public boolean isGift() {
                    return gift;
                }

                public boolean isWarehousing() {
                    return warehousing;
                }

                public void setActivityDeduction(int activityDeduction) {
                    this.activityDeduction = activityDeduction;
                }

                public void setActivityId(int activityId) {
                    this.activityId = activityId;
                }

                public void setBrandId(int brandId) {
                    this.brandId = brandId;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public void setComment(boolean comment) {
                    this.comment = comment;
                }

                public void setCouponDeduction(int couponDeduction) {
                    this.couponDeduction = couponDeduction;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setErpSynchronousState(int erpSynchronousState) {
                    this.erpSynchronousState = erpSynchronousState;
                }

                public void setFreeMail(boolean freeMail) {
                    this.freeMail = freeMail;
                }

                public void setFreightTemplateId(int freightTemplateId) {
                    this.freightTemplateId = freightTemplateId;
                }

                public void setGift(boolean gift) {
                    this.gift = gift;
                }

                public void setGoodsCover(String goodsCover) {
                    this.goodsCover = goodsCover;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public void setManufacturer(String manufacturer) {
                    this.manufacturer = manufacturer;
                }

                public void setMedicineSpec(String medicineSpec) {
                    this.medicineSpec = medicineSpec;
                }

                public void setNetWeight(double netWeight) {
                    this.netWeight = netWeight;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public void setPurchasePrice(double purchasePrice) {
                    this.purchasePrice = purchasePrice;
                }

                public void setReceiptsAmount(int receiptsAmount) {
                    this.receiptsAmount = receiptsAmount;
                }

                public void setReceiptsUnitPrice(double receiptsUnitPrice) {
                    this.receiptsUnitPrice = receiptsUnitPrice;
                }

                public void setRefundAmount(int refundAmount) {
                    this.refundAmount = refundAmount;
                }

                public void setRefundNum(int refundNum) {
                    this.refundNum = refundNum;
                }

                public void setRetailPrice(double retailPrice) {
                    this.retailPrice = retailPrice;
                }

                public void setSku(String sku) {
                    this.sku = sku;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public void setTotalAmount(int totalAmount) {
                    this.totalAmount = totalAmount;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setUnitNo(double unitNo) {
                    this.unitNo = unitNo;
                }

                public void setWarehousing(boolean warehousing) {
                    this.warehousing = warehousing;
                }
            }
        }
    }

    /**
     * Receiver and region details plus an enterprise name. It is the only type here that
     * implements Parcelable. It can be built empty and filled by setters, or rebuilt from a Parcel
     * by the Parcel constructor.
     */
    public static class AptitudeBean implements Parcelable {
        /**
         * Android looks up a public static field named CREATOR to rebuild Parcelable objects.
         * Renaming it or making it non-static stops the platform from reading instances back.
         */
        public static final Creator<AptitudeBean> CREATOR = new Creator<AptitudeBean>() {
            @Override
            public AptitudeBean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads the values in the same order
                // writeToParcel writes them.
                return new AptitudeBean(in);
            }

            @Override
            public AptitudeBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null. The platform fills
                // the slots.
                return new AptitudeBean[size];
            }
        };
        /**
         * The declaration order here differs from the parcel order. The Parcel constructor and
         * writeToParcel decide the wire order, not this list.
         */
        private int cityId;
        private String cityName;
        private int countyId;
        private String countyName;
        private String address;
        private String receiver;
        private String receiverFullAddress;
        private int provinceId;
        private String provinceName;
        private String receiverPhone;
        private String enterpriseName;

        /**
         * Needed for building an instance field by field through setters, since the other
         * constructor only reads from a Parcel.
         */
        public AptitudeBean() {
        }

        /**
         * Reads eleven values, three ints and eight strings, in exactly the order writeToParcel
         * writes them. Parcel values have no names, so reading out of order would assign each
         * value to the wrong field.
         */
        public AptitudeBean(Parcel in) {
            // The first read must be an int because the first value written is provinceId.
            // Starting with readString here would misread everything after it.
            provinceId = in.readInt();
            provinceName = in.readString();
            cityId = in.readInt();
            cityName = in.readString();
            countyId = in.readInt();
            countyName = in.readString();
            // address is read after the three id and name pairs and before receiver, matching the
            // write sequence.
            address = in.readString();
            receiver = in.readString();
            receiverPhone = in.readString();
            // receiverFullAddress comes before enterpriseName in both the read and the write
            // sequence. Swapping one side only would exchange the two values after a round trip.
            receiverFullAddress = in.readString();
            // Last value read. Any field added to this class has to be written and read at the
            // same position in both methods.
            enterpriseName = in.readString();
        }

        /**
         * Accessors below only return or replace single fields. None of them changes the parcel
         * order.
         */
        public String getAddress() {
            return address;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getCountyId() {
            return countyId;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getReceiver() {
            return receiver;
        }

        /**
         * Stored independently of the province, city, county and address fields. It is not
         * assembled from them here.
         */
        public String getReceiverFullAddress() {
            return receiverFullAddress;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }


        /**
         * Setters write one field each, with no validation, so null strings are kept and written
         * to the Parcel as null.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCountyId(int countyId) {
            this.countyId = countyId;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setReceiverFullAddress(String receiverFullAddress) {
            this.receiverFullAddress = receiverFullAddress;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        /**
         * Returns 0 because only ints and strings are written. The object holds no file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is not read, so every write produces the same sequence regardless of
         * flags.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes provinceId first, the value the Parcel constructor reads first with readInt.
            dest.writeInt(provinceId);
            dest.writeString(provinceName);
            dest.writeInt(cityId);
            dest.writeString(cityName);
            dest.writeInt(countyId);
            dest.writeString(countyName);
            // address follows the county pair, in the same position as its read in the
            // constructor.
            dest.writeString(address);
            dest.writeString(receiver);
            // receiverPhone is written before receiverFullAddress, in the same order as the reads.
            dest.writeString(receiverPhone);
            dest.writeString(receiverFullAddress);
            // Last value written, matching the last read. Adding a field only here, without a
            // matching read, would leave extra data in the Parcel for whatever is read next.
            dest.writeString(enterpriseName);
        }
    }
}
