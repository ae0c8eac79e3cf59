/*
 * Holds one page of an order-list result: paging counters and flags in the outer class, plus a
 * list of ListBean orders that each carry a list of DetailOrdersBean line items. The outer class
 * only stores and returns values. ListBean and DetailOrdersBean implement Parcelable, so an order
 * and its line items can be passed between Android components. Each writes its fields in a fixed
 * sequence in writeToParcel and reads them back in the same sequence in its Parcel constructor.
 * ListBean also turns its compositiveState string into a numeric status and a display label.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements no Parcelable or other interface, so the page wrapper itself cannot be written to a
 * Parcel; only its ListBean elements can travel that way, each carrying its own detail list.
 */
public class AlraRiaOrderListResultBean {

    /**
     * None of the paging numbers here are computed or cross-checked. For example, pageNum 2 with
     * pageSize 10 does not force startRow to 11; each value is exactly what its setter last
     * received, or 0 if it was never set.
     */
    private int endRow;
    private int firstPage;
    /**
     * The paging flags default to false until set, so a bean that was never filled reports no next
     * page, no previous page and neither first nor last page.
     */
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * The getters for isFirstPage and isLastPage are named isIsFirstPage and isIsLastPage. Any
     * code that maps accessors by bean naming rules sees those names, not the field names.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private int lastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    private int navigatePages;
    private int nextPage;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    private int size;
    private int startRow;
    /**
     * total, pages and size are independent stored values. Reading size from here can differ from
     * list.size() if the two were set from different sources.
     */
    private int total;
    /**
     * null until setNavigatepageNums is called; no empty list is created by default, so callers
     * must check before iterating.
     */
    private List<Integer> navigatepageNums;
    /**
     * Unlike ListBean.detailOrders, this list starts as null, not as an empty list. Code that
     * loops over getList() on a fresh bean would hit a NullPointerException.
     */
    private List<ListBean> list;

    public int getEndRow() {
        return endRow;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    /**
     * Returns the stored reference itself, not a copy, so adding or removing items through the
     * returned list changes what this bean holds.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One order row. It implements Parcelable so it can be put into an Intent or Bundle. Its
     * fields cross the Parcel boundary only through the paired constructor and writeToParcel
     * below.
     */
    public static class ListBean implements Parcelable {

        private String descs;
        /**
         * The money fields are double, so sums follow binary floating point. For example, 0.1 +
         * 0.2 gives 0.30000000000000004, so totals built from these values may need rounding
         * before they are shown.
         */
        private double payAmount;
        private int sendUserId;
        private String sendUserName;
        private double totalAmount;
        /**
         * Boolean fields such as pushState, delTag and evaluate are written to the Parcel as one
         * byte, 1 or 0, and read back as true for any nonzero byte.
         */
        private boolean pushState;
        private double activityDeduction;
        private String closeTime;
        /**
         * The only input to getAppOrderStatus and getAppShowState. Both compare it
         * case-sensitively, so "send" in lower case falls into their default branch.
         */
        private String compositiveState;
        private double couponDeduction;
        private String createTime;
        private boolean delTag;
        private String deliveTime;
        private String orderNo;
        private int orgId;
        private String orgName;
        private int userId;
        private String userName;
        private String userPhone;
        /**
         * Declared long while orgId is int. The Parcel code uses writeLong and readLong for it, so
         * changing its type means changing both calls together.
         */
        private long shopOrgId;
        private double freightAmount;
        private String logisticsState;
        private String message;
        private double orderAmount;
        private String orderType;
        private String receivedTime;
        private String receiver;
        private String receiverPhone;
        private String receiverFullAddress;
        private int receiverProvinceId;
        private String receiverProvinceName;
        private int receiverCityId;
        private String receiverCityName;
        private int receiverCountyId;
        private String receiverCountyName;
        private String receiverDetailAddress;
        private String refundState;
        private String sendTime;
        private String shopName;
        private String shopOrgName;
        private String tradeState;
        private String transactionId;
        private String updateTime;
        private String payState;
        private String payTime;
        private String payType;
        private double payableAmount;
        private double platformCouponDeduction;
        private boolean evaluate;
        /**
         * Starts as an empty list, so getDetailOrders on a bean built with the no-arg constructor
         * returns a usable list. The Parcel constructor replaces it with whatever the Parcel
         * holds.
         */
        private List<DetailOrdersBean> detailOrders = new ArrayList<>();

        /**
         * Stored as double and moved through the Parcel with writeDouble and readDouble. Changing
         * the field type requires matching changes in both places.
         */
        private double outSalId;

        private int couponId;
        private String couponName;

        /**
         * Needed because declaring the Parcel constructor stops Java from supplying a default one.
         * Without it, new ListBean() and reflection-based creation of an empty bean would fail.
         */
        public ListBean() {
        }

        public boolean isEvaluate() {
            return evaluate;
        }

        public void setEvaluate(boolean evaluate) {
            this.evaluate = evaluate;
        }

        public double getActivityDeduction() {
            return activityDeduction;
        }

        public void setActivityDeduction(double activityDeduction) {
            this.activityDeduction = activityDeduction;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getCompositiveState() {
            return compositiveState;
        }

        public void setCompositiveState(String compositiveState) {
            this.compositiveState = compositiveState;
        }

        public double getCouponDeduction() {
            return couponDeduction;
        }

        public void setCouponDeduction(double couponDeduction) {
            this.couponDeduction = couponDeduction;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isDelTag() {
            return delTag;
        }

        public void setDelTag(boolean delTag) {
            this.delTag = delTag;
        }

        public String getDeliveTime() {
            return deliveTime;
        }

        public void setDeliveTime(String deliveTime) {
            this.deliveTime = deliveTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public long getShopOrgId() {
            return shopOrgId;
        }

        public void setShopOrgId(long shopOrgId) {
            this.shopOrgId = shopOrgId;
        }

        public double getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(double freightAmount) {
            this.freightAmount = freightAmount;
        }

        public String getLogisticsState() {
            return logisticsState;
        }

        public void setLogisticsState(String logisticsState) {
            this.logisticsState = logisticsState;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getReceivedTime() {
            return receivedTime;
        }

        public void setReceivedTime(String receivedTime) {
            this.receivedTime = receivedTime;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiverFullAddress() {
            return receiverFullAddress;
        }

        public void setReceiverFullAddress(String receiverFullAddress) {
            this.receiverFullAddress = receiverFullAddress;
        }

        public int getReceiverProvinceId() {
            return receiverProvinceId;
        }

        public void setReceiverProvinceId(int receiverProvinceId) {
            this.receiverProvinceId = receiverProvinceId;
        }

        public String getReceiverProvinceName() {
            return receiverProvinceName;
        }

        public void setReceiverProvinceName(String receiverProvinceName) {
            this.receiverProvinceName = receiverProvinceName;
        }

        public int getReceiverCityId() {
            return receiverCityId;
        }

        public void setReceiverCityId(int receiverCityId) {
            this.receiverCityId = receiverCityId;
        }

        public String getReceiverCityName() {
            return receiverCityName;
        }

        public void setReceiverCityName(String receiverCityName) {
            this.receiverCityName = receiverCityName;
        }

        public int getReceiverCountyId() {
            return receiverCountyId;
        }

        public void setReceiverCountyId(int receiverCountyId) {
            this.receiverCountyId = receiverCountyId;
        }

        public String getReceiverCountyName() {
            return receiverCountyName;
        }

        public void setReceiverCountyName(String receiverCountyName) {
            this.receiverCountyName = receiverCountyName;
        }

        public String getReceiverDetailAddress() {
            return receiverDetailAddress;
        }

        public void setReceiverDetailAddress(String receiverDetailAddress) {
            this.receiverDetailAddress = receiverDetailAddress;
        }

        public String getRefundState() {
            return refundState;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopOrgName() {
            return shopOrgName;
        }

        public void setShopOrgName(String shopOrgName) {
            this.shopOrgName = shopOrgName;
        }

        public String getTradeState() {
            return tradeState;
        }

        public void setTradeState(String tradeState) {
            this.tradeState = tradeState;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public double getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(double payableAmount) {
            this.payableAmount = payableAmount;
        }

        public double getPlatformCouponDeduction() {
            return platformCouponDeduction;
        }

        public void setPlatformCouponDeduction(double platformCouponDeduction) {
            this.platformCouponDeduction = platformCouponDeduction;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public boolean isPushState() {
            return pushState;
        }

        public void setPushState(boolean pushState) {
            this.pushState = pushState;
        }

        /**
         * Maps compositiveState to a number by checking each string in turn. For example, "SEND"
         * gives 2 and "CANCEL" gives -1. null, or any string not listed, gives 0, the same value
         * as "UN_PAY", so an unknown state cannot be told apart from awaiting payment. The
         * constant is on the left of equals, so a null compositiveState takes the else branch
         * instead of throwing.
         */
        public int getAppOrderStatus() {
            if ("UN_PAY".equals(compositiveState)){//待支付
                return 0;
            }else if ("UN_SEND".equals(compositiveState)){//待发货
                return 1;
            }else if ("SEND".equals(compositiveState)){//已发货
                return 2;
            }else if ("UN_COMMENT".equals(compositiveState)){//待评论
                return 3;
            }else if ("COMMENT".equals(compositiveState)){//已评论
                return 4;
            }else if ("CANCEL".equals(compositiveState)){//取消订单
                return -1;
            }else {//其他情况
                return 0;
            }
        }

        /**
         * Gives the label shown for the order, testing the same strings in the same order as
         * getAppOrderStatus. A state added to one method should be added to the other, or the
         * number and label will disagree. For example, a new state would return 0 but still read
         * as awaiting payment here. The starting value is overwritten in every branch, so the
         * result comes only from the chain below.
         */
        public String getAppShowState() {
            String result="待支付";
            if ("UN_PAY".equals(compositiveState)){//待支付
                result="待支付";
            }else if ("UN_SEND".equals(compositiveState)){//待发货
                result="待发货";
            }else if ("SEND".equals(compositiveState)){//已发货
                result="已发货";
            }else if ("UN_COMMENT".equals(compositiveState)){//待评论
                result="待评论";
            }else if ("COMMENT".equals(compositiveState)){//已评论
                result="已评论";
            }else if ("CANCEL".equals(compositiveState)){//取消订单
                result="已取消";
            }else {//其他情况
                result="待支付";
            }
            return result;
        }

        /**
         * Returns the live list, not a copy, so changes made through it alter this order's items
         * and what writeToParcel later writes.
         */
        public List<DetailOrdersBean> getDetailOrders() {
            return detailOrders;
        }

        /**
         * Accepts null. writeTypedList then writes a -1 length marker, and createTypedArrayList
         * reads that back as null, so a null list stays null after a Parcel round trip.
         */
        public void setDetailOrders(List<DetailOrdersBean> detailOrders) {
            this.detailOrders = detailOrders;
        }

        public String getTotalOrderNo() {
            return totalOrderNo;
        }

        public void setTotalOrderNo(String totalOrderNo) {
            this.totalOrderNo = totalOrderNo;
        }

        public String getExpresCode() {
            return expresCode;
        }

        public void setExpresCode(String expresCode) {
            this.expresCode = expresCode;
        }

        public String getExpresCompany() {
            return expresCompany;
        }

        public void setExpresCompany(String expresCompany) {
            this.expresCompany = expresCompany;
        }

        public String getExpresNo() {
            return expresNo;
        }

        public void setExpresNo(String expresNo) {
            this.expresNo = expresNo;
        }

        public int getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(int invoiceId) {
            this.invoiceId = invoiceId;
        }

        /**
         * These fields are declared after the methods that use them; Java allows that, and they
         * start as null or 0 like the rest. The express fields are not part of writeToParcel, so a
         * ListBean rebuilt from a Parcel has them at those defaults.
         */
        private String expresCode;
        private String expresCompany;
        private String expresNo;
        private int invoiceId;
        private String totalOrderNo;

        /**
         * One line item of an order. It is parcelled inside ListBean through writeTypedList and
         * createTypedArrayList, which call this class's writeToParcel and CREATOR for each
         * element.
         */
        public static class DetailOrdersBean implements Parcelable {

            private double activityDeduction;
            private String banner;
            private int brandId;
            private String brandName;
            private boolean comment;
            private double couponDeduction;
            private boolean freeMail;
            private int freightTemplateId;
            private boolean gift;
            private String goodsCover;
            /**
             * goodsId is long while skuId and id are int. The Parcel calls use writeLong and
             * writeInt to match, and the read side uses the same widths in the same positions.
             */
            private long goodsId;
            private String goodsName;
            private int id;
            private String manufacturer;
            private String medicineSpec;
            private int num;
            private String orderNo;
            private double purchasePrice;
            private double receiptsAmount;
            private double receiptsUnitPrice;
            private double refundAmount;
            private int refundNum;
            private double retailPrice;
            private int skuId;
            private String skuName;
            private String spec;
            private double totalAmount;
            /**
             * erpSynchronousState, createTime, updateTime and sku are not part of this class's
             * Parcel code. After a round trip they are 0 or null no matter what was set before.
             */
            private int erpSynchronousState;
            private String createTime;
            private String updateTime;
            private String sku;

            /**
             * Keeps new DetailOrdersBean() available alongside the Parcel constructor, since Java
             * adds no default constructor once another one is declared.
             */
            public DetailOrdersBean() {
            }

            /**
             * Reads fields in exactly the order writeToParcel writes them. Parcel stores values by
             * position, not by name, so moving one read shifts every later value. Reading spec
             * before brandName, for example, would swap those two strings.
             */
            public DetailOrdersBean(Parcel in) {
                id = in.readInt();
                orderNo = in.readString();
                goodsId = in.readLong();
                goodsName = in.readString();
                skuId = in.readInt();
                skuName = in.readString();
                manufacturer = in.readString();
                brandId = in.readInt();
                brandName = in.readString();
                spec = in.readString();
                num = in.readInt();
                refundNum = in.readInt();
                purchasePrice = in.readDouble();
                retailPrice = in.readDouble();
                totalAmount = in.readDouble();
                receiptsUnitPrice = in.readDouble();
                receiptsAmount = in.readDouble();
                refundAmount = in.readDouble();
                couponDeduction = in.readDouble();
                activityDeduction = in.readDouble();
                freightTemplateId = in.readInt();
                // Three booleans come back from single bytes, in the same order they were written:
                // freeMail, gift, comment.
                freeMail = in.readByte() != 0;
                gift = in.readByte() != 0;
                comment = in.readByte() != 0;
                goodsCover = in.readString();
                banner = in.readString();
                medicineSpec = in.readString();
            }

            /**
             * Android looks up this public static final field named CREATOR to rebuild instances.
             * ListBean's constructor passes it to createTypedArrayList to rebuild each line item.
             */
            public static final Creator<DetailOrdersBean> CREATOR = new Creator<DetailOrdersBean>() {
                @Override
                public DetailOrdersBean createFromParcel(Parcel in) {
                    return new DetailOrdersBean(in);
                }

                @Override
                public DetailOrdersBean[] newArray(int size) {
                    return new DetailOrdersBean[size];
                }
            };

            public double getActivityDeduction() {
                return activityDeduction;
            }

            public void setActivityDeduction(double activityDeduction) {
                this.activityDeduction = activityDeduction;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public boolean isComment() {
                return comment;
            }

            public void setComment(boolean comment) {
                this.comment = comment;
            }

            public double getCouponDeduction() {
                return couponDeduction;
            }

            public void setCouponDeduction(double couponDeduction) {
                this.couponDeduction = couponDeduction;
            }

            public boolean isFreeMail() {
                return freeMail;
            }

            public void setFreeMail(boolean freeMail) {
                this.freeMail = freeMail;
            }

            public int getFreightTemplateId() {
                return freightTemplateId;
            }

            public void setFreightTemplateId(int freightTemplateId) {
                this.freightTemplateId = freightTemplateId;
            }

            public boolean isGift() {
                return gift;
            }

            public void setGift(boolean gift) {
                this.gift = gift;
            }

            public String getGoodsCover() {
                return goodsCover;
            }

            public void setGoodsCover(String goodsCover) {
                this.goodsCover = goodsCover;
            }

            public long getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(long goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }
            public String getMedicineSpec() {
                return medicineSpec;
            }

            /**
             * Replaces only a null spec with the fixed text meaning that the spec is unknown. Any
             * other value, including blank text, is returned as it is.
             */
            public String getAppShowMedicineSpec() {
                return medicineSpec==null?"规格未知":medicineSpec;
            }

            public void setMedicineSpec(String medicineSpec) {
                this.medicineSpec = medicineSpec;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public double getPurchasePrice() {
                return purchasePrice;
            }

            public void setPurchasePrice(double purchasePrice) {
                this.purchasePrice = purchasePrice;
            }

            public double getReceiptsAmount() {
                return receiptsAmount;
            }

            public void setReceiptsAmount(double receiptsAmount) {
                this.receiptsAmount = receiptsAmount;
            }

            public double getReceiptsUnitPrice() {
                return receiptsUnitPrice;
            }

            public void setReceiptsUnitPrice(double receiptsUnitPrice) {
                this.receiptsUnitPrice = receiptsUnitPrice;
            }

            public double getRefundAmount() {
                return refundAmount;
            }

            public void setRefundAmount(double refundAmount) {
                this.refundAmount = refundAmount;
            }

            public int getRefundNum() {
                return refundNum;
            }

            public void setRefundNum(int refundNum) {
                this.refundNum = refundNum;
            }

            public double getRetailPrice() {
                return retailPrice;
            }

            public void setRetailPrice(double retailPrice) {
                this.retailPrice = retailPrice;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            /**
             * Returns 0 because no file descriptors are written into the Parcel by this class.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes in the same sequence the Parcel constructor reads: ints, strings, one long,
             * then doubles, then three booleans as bytes, then the image and spec strings. Any
             * field added here must be added at the same position in the constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(orderNo);
                dest.writeLong(goodsId);
                dest.writeString(goodsName);
                dest.writeInt(skuId);
                dest.writeString(skuName);
                dest.writeString(manufacturer);
                dest.writeInt(brandId);
                dest.writeString(brandName);
                dest.writeString(spec);
                dest.writeInt(num);
                dest.writeInt(refundNum);
                dest.writeDouble(purchasePrice);
                dest.writeDouble(retailPrice);
                dest.writeDouble(totalAmount);
                dest.writeDouble(receiptsUnitPrice);
                dest.writeDouble(receiptsAmount);
                dest.writeDouble(refundAmount);
                dest.writeDouble(couponDeduction);
                dest.writeDouble(activityDeduction);
                dest.writeInt(freightTemplateId);
                // Each boolean becomes 1 or 0 in a single byte. The read side treats any nonzero
                // byte as true.
                dest.writeByte((byte) (freeMail ? 1 : 0));
                dest.writeByte((byte) (gift ? 1 : 0));
                dest.writeByte((byte) (comment ? 1 : 0));
                dest.writeString(goodsCover);
                dest.writeString(banner);
                dest.writeString(medicineSpec);
            }
        }


        /**
         * Mirrors ListBean.writeToParcel read for read. The nested detail list sits between
         * compositiveState and createTime, and it must keep that position on both sides. Fields
         * not named here (descs, payAmount, sendUserId, sendUserName, receivedTime, sendTime,
         * transactionId and the express fields) stay null or 0 on the receiving side.
         */
        public ListBean(Parcel in) {
            orderNo = in.readString();
            totalOrderNo = in.readString();
            orgId = in.readInt();
            orgName = in.readString();
            userId = in.readInt();
            userName = in.readString();
            userPhone = in.readString();
            shopOrgId = in.readLong();
            shopName = in.readString();
            shopOrgName = in.readString();
            orderType = in.readString();
            tradeState = in.readString();
            payState = in.readString();
            logisticsState=in.readString();
            orderAmount=in.readDouble();
            payableAmount=in.readDouble();
            freightAmount=in.readDouble();
            totalAmount=in.readDouble();
            couponDeduction=in.readDouble();
            platformCouponDeduction=in.readDouble();
            activityDeduction=in.readDouble();
            payType=in.readString();
            message=in.readString();
            // delTag and pushState are separated by refundState in the stream, so their positions
            // must match the writeByte calls exactly.
            delTag=in.readByte() != 0;
            refundState=in.readString();
            pushState=in.readByte() != 0;
            invoiceId=in.readInt();
            receiver=in.readString();
            receiverPhone=in.readString();
            receiverFullAddress=in.readString();
            receiverProvinceId=in.readInt();
            receiverProvinceName=in.readString();
            receiverCityId=in.readInt();
            receiverCityName=in.readString();
            receiverCountyId=in.readInt();
            receiverCountyName=in.readString();
            receiverDetailAddress=in.readString();
            evaluate = in.readByte() != 0;
            compositiveState=in.readString();
            // Reads a length followed by that many DetailOrdersBean entries using that class's
            // CREATOR. A length marker of -1 produces null instead of a list, which replaces the
            // empty list this field starts with.
            detailOrders = in.createTypedArrayList(DetailOrdersBean.CREATOR);
            createTime=in.readString();
            updateTime=in.readString();
            payTime=in.readString();
            deliveTime=in.readString();
            closeTime=in.readString();
            // The last five reads are outSalId, couponId, couponName, erpSynchronousState and
            // invoice. Any new field is safest appended after invoice in both methods, so earlier
            // positions do not shift.
            outSalId=in.readDouble();
            couponId=in.readInt();
            couponName=in.readString();
            erpSynchronousState=in.readInt();
            invoice=in.readString();
        }

        /**
         * Android uses this CREATOR to rebuild a ListBean from a Parcel or to allocate a typed
         * array of them. It must stay public, static, final and named CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        private int erpSynchronousState;

        private String invoice;


        /**
         * Returns 0 because neither this order nor its nested line items write file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes scalar fields first, then the nested detail list, then timestamps and the last
         * few fields. The ListBean(Parcel) constructor reads them back in exactly this order, so
         * the two methods must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(orderNo);
            dest.writeString(totalOrderNo);
            dest.writeInt(orgId);
            dest.writeString(orgName);
            dest.writeInt(userId);
            dest.writeString(userName);
            dest.writeString(userPhone);
            dest.writeLong(shopOrgId);
            dest.writeString(shopName);
            dest.writeString(shopOrgName);
            dest.writeString(orderType);
            dest.writeString(tradeState);
            dest.writeString(payState);
            dest.writeString(logisticsState);
            dest.writeDouble(orderAmount);
            dest.writeDouble(payableAmount);
            dest.writeDouble(freightAmount);
            dest.writeDouble(totalAmount);
            dest.writeDouble(couponDeduction);
            dest.writeDouble(platformCouponDeduction);
            dest.writeDouble(activityDeduction);
            dest.writeString(payType);
            dest.writeString(message);
            dest.writeByte((byte) (delTag ? 1 : 0));
            dest.writeString(refundState);
            dest.writeByte((byte) (pushState ? 1 : 0));
            dest.writeInt(invoiceId);
            dest.writeString(receiver);
            dest.writeString(receiverPhone);
            dest.writeString(receiverFullAddress);
            dest.writeInt(receiverProvinceId);
            dest.writeString(receiverProvinceName);
            dest.writeInt(receiverCityId);
            dest.writeString(receiverCityName);
            dest.writeInt(receiverCountyId);
            dest.writeString(receiverCountyName);
            dest.writeString(receiverDetailAddress);
            dest.writeByte((byte) (evaluate ? 1 : 0));
            dest.writeString(compositiveState);
            // Writes the list length, then each item through DetailOrdersBean.writeToParcel. A
            // null list is written as a -1 marker instead of failing.
            dest.writeTypedList(detailOrders);
            dest.writeString(createTime);
            dest.writeString(updateTime);
            dest.writeString(payTime);
            dest.writeString(deliveTime);
            dest.writeString(closeTime);
            dest.writeDouble(outSalId);
            dest.writeInt(couponId);
            dest.writeString(couponName);
            dest.writeInt(erpSynchronousState);
            // The final value in the stream; nothing is read after it in the constructor.
            dest.writeString(invoice);
        }
    }
}
