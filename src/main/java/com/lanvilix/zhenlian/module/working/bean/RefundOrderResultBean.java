/*
 * Holds one page of refund-order records together with the paging figures sent with it, plus a
 * nested record type that can be passed between Android components as a Parcel. The outer class is
 * a plain holder: each setter stores its value as given, and no method derives or checks one
 * paging figure against another. ListBean carries one refund record and turns its numeric status
 * into a display label. It also serializes itself field by field, and its write method and both
 * read paths must visit the fields in exactly the same order, using the same Parcel call for each
 * field.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the nested ListBean implements Parcelable, so only the entries of list can be written to a
 * Parcel by this code; the paging figures held here cannot.
 */
public class RefundOrderResultBean {

    /**
     * Every paging figure below is stored exactly as received and is never recomputed. In
     * particular, setList does not touch size, so after replacing the list the size field can
     * disagree with list.size() until setSize is also called.
     */
    private int endRow;
    /**
     * The boolean flags default to false until set, so an object built without data reports
     * neither a next page nor a first page.
     */
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    private boolean isFirstPage;
    private boolean isLastPage;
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
    private int total;
    /**
     * Starts as an empty ArrayList, so getList is non-null on a freshly built object. setList can
     * still replace it with null, after which getList returns null.
     */
    private List<ListBean> list = new ArrayList<>();
    /**
     * Unlike list, this has no initial value, so getNavigatepageNums returns null until
     * setNavigatepageNums is called.
     */
    private List<Integer> navigatepageNums;

    public int getEndRow() {
        return endRow;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this object's page contents directly.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getNavigateFirstPage() {
        return navigateFirstPage;
    }

    public int getNavigateLastPage() {
        return navigateLastPage;
    }

    public int getNavigatePages() {
        return navigatePages;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the flag exactly as it was set; nothing here compares it with pageNum, pages or
     * nextPage.
     */
    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setHasPreviousPage(boolean hasPreviousPage) {
        this.hasPreviousPage = hasPreviousPage;
    }

    public void setIsFirstPage(boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list show up here. Passing null replaces the empty default.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNavigateFirstPage(int navigateFirstPage) {
        this.navigateFirstPage = navigateFirstPage;
    }

    public void setNavigateLastPage(int navigateLastPage) {
        this.navigateLastPage = navigateLastPage;
    }

    public void setNavigatePages(int navigatePages) {
        this.navigatePages = navigatePages;
    }

    /**
     * Stores the reference as given; passing null returns the field to its initial unset state.
     */
    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    /**
     * Sets only the count field; the list contents are not consulted, so the two values are
     * independent.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One refund record. Boxed Long and Integer fields may be null and keep that null across a
     * Parcel round trip, because they go through writeValue and readValue. The primitive fields
     * are the four doubles, refundStatus and saleUserId. They default to zero and always come back
     * as numbers.
     */
    public static class ListBean implements Parcelable{

        /**
         * Public as well as reachable through getId and setId, so code can read or assign it
         * directly without the accessors.
         */
        public String id;
        private String orderId;
        private Long userId;
        private String userName;
        private String userPhone;
        private Long updateUserId;
        private String updateUserName;
        private String expressNumber;// 快递单号
        private String expressName;// 快递公司
        private String expressShortName;
        private String chineseCharacter;
        /**
         * Like couponPrice, totalPrice and postage, this is a primitive double and reads as 0.0 on
         * a record where it was never set.
         */
        private double orderPrice;// 订单总额
        private Integer refundType;// 退款类型
        private double totalPrice;// 退款金额
        /**
         * Kept as a primitive int, so a record whose status was never set holds 0, and
         * getAppShowState gives it the same label as status 0.
         */
        private int refundStatus;// 退款状态0:待审核，1:待退货,2:已发货 3:待退款，4:已完成，10:拒绝审核
        private Long orgId;
        private String orgName;
        private Long receiveOrgId;
        private String receiveOrgName;
        private String remark;// 退款说明
        private String reason;
        private String auditReason;
        private String receiver;
        private Integer provinceId;
        private Integer cityId;
        private Integer countyId;
        /**
         * The only field with a non-null default: it reads as empty text on a new record. A Parcel
         * read replaces it with whatever was written, including null.
         */
        private String regionName = "";
        private String receiverPhone;
        private String receiveAddress;
        private Long purchaseUserId;
        private String purchaseUserName;
        private Long userCouponId;
        private double couponPrice;
        private String createTime;
        private String updateTime;
        private String auditTime;
        private Long auditUserId;
        private String auditUserName;
        private String deliverTime;
        private Long deliverUserId;
        private String deliverUserName;
        private String receiveTime;
        private Long receiveUserId;
        private String receiveUserName;
        private String completeTime;
        private Long completeUserId;
        private String completeUserName;
        private Integer refundTypeCount;
        private Integer refundGoodsCount;// 退货商品数量
        private String parentId;
        private String subId;
        private String parentOrderId;
        private String subOrderId;
        private Integer oemAppid;
        /**
         * A primitive long, unlike the other user ids, so it cannot be null; it defaults to 0 and
         * is written with writeLong rather than writeValue.
         */
        private long saleUserId;
        private String saleUserName;
        private String saleUserPhone;
        private double postage;// 运费

        /**
         * Chains equality checks on refundStatus and returns a fixed label for 0, 1, 2, 3, 4 and
         * 10. Every other value, for example 5 or -1, falls through to the default label at the
         * end. A new status code needs its own branch here, or it will be shown with that default.
         */
        public String getAppShowState(){
            if (refundStatus == 0) {
                return "待审核";
            } else if (refundStatus == 1) {
                return "待退货";
            } else if (refundStatus == 2) {
                return "已发货";
            } else if (refundStatus == 3) {
                return "待退款";
            } else if (refundStatus == 4) {
                return "已完成";
            } else if (refundStatus == 10) {
                return "拒绝审核";
            }
            // Fallback for any code not matched above, including 5 to 9 and negative values.
            return "审核中";
        }

        public String getAuditReason() {
            return auditReason;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public Long getAuditUserId() {
            return auditUserId;
        }

        public String getAuditUserName() {
            return auditUserName;
        }

        public String getChineseCharacter() {
            return chineseCharacter;
        }

        public Integer getCityId() {
            return cityId;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public Long getCompleteUserId() {
            return completeUserId;
        }

        public String getCompleteUserName() {
            return completeUserName;
        }

        public Integer getCountyId() {
            return countyId;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeliverTime() {
            return deliverTime;
        }

        public Long getDeliverUserId() {
            return deliverUserId;
        }

        public String getDeliverUserName() {
            return deliverUserName;
        }

        public String getExpressName() {
            return expressName;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public String getExpressShortName() {
            return expressShortName;
        }

        public String getId() {
            return id;
        }

        public Integer getOemAppid() {
            return oemAppid;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getOrderPrice() {
            return orderPrice;
        }

        public Long getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentOrderId() {
            return parentOrderId;
        }

        public double getPostage() {
            return postage;
        }

        public Integer getProvinceId() {
            return provinceId;
        }

        public Long getPurchaseUserId() {
            return purchaseUserId;
        }

        public String getPurchaseUserName() {
            return purchaseUserName;
        }

        public String getReason() {
            return reason;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public Long getReceiveOrgId() {
            return receiveOrgId;
        }

        public String getReceiveOrgName() {
            return receiveOrgName;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public Long getReceiveUserId() {
            return receiveUserId;
        }

        public String getReceiveUserName() {
            return receiveUserName;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        /**
         * Boxed, so the result is null when the value was never set or was parcelled as null.
         * Unboxing that result into an int throws NullPointerException, and the same holds for
         * getRefundType and getRefundTypeCount.
         */
        public Integer getRefundGoodsCount() {
            return refundGoodsCount;
        }

        /**
         * Boxes the primitive field into an Integer, so unlike the neighbouring boxed getters this
         * one never returns null.
         */
        public Integer getRefundStatus() {
            return refundStatus;
        }

        public Integer getRefundType() {
            return refundType;
        }

        public Integer getRefundTypeCount() {
            return refundTypeCount;
        }

        public String getRegionName() {
            return regionName;
        }

        public String getRemark() {
            return remark;
        }

        public long getSaleUserId() {
            return saleUserId;
        }

        public String getSaleUserName() {
            return saleUserName;
        }

        public String getSaleUserPhone() {
            return saleUserPhone;
        }

        public String getSubId() {
            return subId;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Long getUpdateUserId() {
            return updateUserId;
        }

        public String getUpdateUserName() {
            return updateUserName;
        }

        public Long getUserCouponId() {
            return userCouponId;
        }

        public Long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public void setAuditUserId(Long auditUserId) {
            this.auditUserId = auditUserId;
        }

        public void setAuditUserName(String auditUserName) {
            this.auditUserName = auditUserName;
        }

        public void setChineseCharacter(String chineseCharacter) {
            this.chineseCharacter = chineseCharacter;
        }

        public void setCityId(Integer cityId) {
            this.cityId = cityId;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public void setCompleteUserId(Long completeUserId) {
            this.completeUserId = completeUserId;
        }

        public void setCompleteUserName(String completeUserName) {
            this.completeUserName = completeUserName;
        }

        public void setCountyId(Integer countyId) {
            this.countyId = countyId;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeliverTime(String deliverTime) {
            this.deliverTime = deliverTime;
        }

        public void setDeliverUserId(Long deliverUserId) {
            this.deliverUserId = deliverUserId;
        }

        public void setDeliverUserName(String deliverUserName) {
            this.deliverUserName = deliverUserName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public void setExpressShortName(String expressShortName) {
            this.expressShortName = expressShortName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOemAppid(Integer oemAppid) {
            this.oemAppid = oemAppid;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        public void setOrgId(Long orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setParentOrderId(String parentOrderId) {
            this.parentOrderId = parentOrderId;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public void setProvinceId(Integer provinceId) {
            this.provinceId = provinceId;
        }

        public void setPurchaseUserId(Long purchaseUserId) {
            this.purchaseUserId = purchaseUserId;
        }

        public void setPurchaseUserName(String purchaseUserName) {
            this.purchaseUserName = purchaseUserName;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public void setReceiveOrgId(Long receiveOrgId) {
            this.receiveOrgId = receiveOrgId;
        }

        public void setReceiveOrgName(String receiveOrgName) {
            this.receiveOrgName = receiveOrgName;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setReceiveUserId(Long receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public void setReceiveUserName(String receiveUserName) {
            this.receiveUserName = receiveUserName;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public void setRefundGoodsCount(Integer refundGoodsCount) {
            this.refundGoodsCount = refundGoodsCount;
        }

        /**
         * Unboxes the argument into the int field, so passing null throws NullPointerException. A
         * call with an int argument binds to the int overload further down; a call with an Integer
         * variable binds here.
         */
        public void setRefundStatus(Integer status) {
            refundStatus = status;
        }

        public void setRefundType(Integer refundType) {
            this.refundType = refundType;
        }

        public void setRefundTypeCount(Integer refundTypeCount) {
            this.refundTypeCount = refundTypeCount;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSaleUserId(long saleUserId) {
            this.saleUserId = saleUserId;
        }

        public void setSaleUserName(String saleUserName) {
            this.saleUserName = saleUserName;
        }

        public void setSaleUserPhone(String saleUserPhone) {
            this.saleUserPhone = saleUserPhone;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(Long updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUpdateUserName(String updateUserName) {
            this.updateUserName = updateUserName;
        }

        public void setUserCouponId(Long userCouponId) {
            this.userCouponId = userCouponId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        /**
         * Primitive overload; Java picks it for int literals and int expressions, so those calls
         * skip the unboxing step of the Integer version.
         */
        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        /**
         * No file descriptors are written by writeToParcel, so the content flags bitmask is zero.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes every field in declaration order. Strings use writeString, boxed numbers use
         * writeValue so that a null is recorded as such, and primitives use the matching typed
         * call. The Parcel constructor and readFromParcel read positionally with no field tags.
         * Any reordering, addition, removal or type change here must therefore be mirrored in both
         * of them, or every later field will be read from the wrong bytes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.orderId);
            // writeValue stores a type tag before the value, which lets readValue return either
            // null or a Long; writeLong would have no way to carry null.
            dest.writeValue(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.userPhone);
            dest.writeValue(this.updateUserId);
            dest.writeString(this.updateUserName);
            dest.writeString(this.expressNumber);
            dest.writeString(this.expressName);
            dest.writeString(this.expressShortName);
            dest.writeString(this.chineseCharacter);
            dest.writeDouble(this.orderPrice);
            dest.writeValue(this.refundType);
            dest.writeDouble(this.totalPrice);
            // Plain writeInt because refundStatus is primitive; both readers use readInt at this
            // same position.
            dest.writeInt(this.refundStatus);
            dest.writeValue(this.orgId);
            dest.writeString(this.orgName);
            dest.writeValue(this.receiveOrgId);
            dest.writeString(this.receiveOrgName);
            dest.writeString(this.remark);
            dest.writeString(this.reason);
            dest.writeString(this.auditReason);
            dest.writeString(this.receiver);
            dest.writeValue(this.provinceId);
            dest.writeValue(this.cityId);
            dest.writeValue(this.countyId);
            dest.writeString(this.regionName);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.receiveAddress);
            dest.writeValue(this.purchaseUserId);
            dest.writeString(this.purchaseUserName);
            dest.writeValue(this.userCouponId);
            dest.writeDouble(this.couponPrice);
            dest.writeString(this.createTime);
            dest.writeString(this.updateTime);
            dest.writeString(this.auditTime);
            dest.writeValue(this.auditUserId);
            dest.writeString(this.auditUserName);
            dest.writeString(this.deliverTime);
            dest.writeValue(this.deliverUserId);
            dest.writeString(this.deliverUserName);
            dest.writeString(this.receiveTime);
            dest.writeValue(this.receiveUserId);
            dest.writeString(this.receiveUserName);
            dest.writeString(this.completeTime);
            dest.writeValue(this.completeUserId);
            dest.writeString(this.completeUserName);
            dest.writeValue(this.refundTypeCount);
            dest.writeValue(this.refundGoodsCount);
            dest.writeString(this.parentId);
            dest.writeString(this.subId);
            dest.writeString(this.parentOrderId);
            dest.writeString(this.subOrderId);
            dest.writeValue(this.oemAppid);
            // writeLong pairs with readLong in both readers. Changing saleUserId to a boxed type
            // would require writeValue and a cast readValue in all three places.
            dest.writeLong(this.saleUserId);
            dest.writeString(this.saleUserName);
            dest.writeString(this.saleUserPhone);
            // The last field written; both readers end with readDouble at this position.
            dest.writeDouble(this.postage);
        }

        /**
         * Leaves fields at their defaults: null references, zero numbers, and the empty
         * regionName.
         */
        public ListBean() {
        }

        /**
         * Rebuilds a record from a Parcel positioned where writeToParcel began, reading each field
         * with the call that wrote it, in the same sequence.
         */
        public ListBean(Parcel in) {
            this.id = in.readString();
            this.orderId = in.readString();
            // readValue needs a class loader to resolve the stored type, and Long's loader is
            // enough for a boxed Long. If the value at this position were of another type, the
            // cast would throw ClassCastException; that is one symptom of a write and read order
            // mismatch.
            this.userId = (Long) in.readValue(Long.class.getClassLoader());
            this.userName = in.readString();
            this.userPhone = in.readString();
            this.updateUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.updateUserName = in.readString();
            this.expressNumber = in.readString();
            this.expressName = in.readString();
            this.expressShortName = in.readString();
            this.chineseCharacter = in.readString();
            this.orderPrice = in.readDouble();
            // A null recorded by writeValue comes back as null here, so an unset refundType stays
            // unset across the round trip instead of becoming 0.
            this.refundType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.totalPrice = in.readDouble();
            // readInt matches the writeInt used for the primitive status, so the value arrives as
            // a number even when it was never set (0).
            this.refundStatus = in.readInt();
            this.orgId = (Long) in.readValue(Long.class.getClassLoader());
            this.orgName = in.readString();
            this.receiveOrgId = (Long) in.readValue(Long.class.getClassLoader());
            this.receiveOrgName = in.readString();
            this.remark = in.readString();
            this.reason = in.readString();
            this.auditReason = in.readString();
            this.receiver = in.readString();
            this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
            // Overwrites the empty default; if null was written at this position, the field
            // becomes null.
            this.regionName = in.readString();
            this.receiverPhone = in.readString();
            this.receiveAddress = in.readString();
            this.purchaseUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.purchaseUserName = in.readString();
            this.userCouponId = (Long) in.readValue(Long.class.getClassLoader());
            this.couponPrice = in.readDouble();
            this.createTime = in.readString();
            this.updateTime = in.readString();
            this.auditTime = in.readString();
            this.auditUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.auditUserName = in.readString();
            this.deliverTime = in.readString();
            this.deliverUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.deliverUserName = in.readString();
            this.receiveTime = in.readString();
            this.receiveUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.receiveUserName = in.readString();
            this.completeTime = in.readString();
            this.completeUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.completeUserName = in.readString();
            this.refundTypeCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.refundGoodsCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.parentId = in.readString();
            this.subId = in.readString();
            this.parentOrderId = in.readString();
            this.subOrderId = in.readString();
            this.oemAppid = (Integer) in.readValue(Integer.class.getClassLoader());
            // readLong matches writeLong. No null handling is needed here because the field is
            // primitive.
            this.saleUserId = in.readLong();
            this.saleUserName = in.readString();
            this.saleUserPhone = in.readString();
            // After this read the Parcel position sits just past this record, so a caller reading
            // several records one after another can continue from here.
            this.postage = in.readDouble();
        }

        /**
         * Parcelable requires this static field. The Android framework calls createFromParcel to
         * rebuild an entry, for example when reading it from a Bundle or Intent, and calls
         * newArray when it needs a typed array.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, so there is only one place where a new
                // instance is populated from a Parcel.
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of the requested length filled with nulls; the caller fills the
                // slots.
                return new ListBean[size];
            }
        };

        // Reads the fields in the same order as writeToParcel writes them
        public void readFromParcel(Parcel in){
            // Unlike the Parcel constructor, this refills an existing instance. Every field is
            // overwritten, so nothing set earlier survives, not even the empty regionName default.
            // The Parcel must be positioned where writeToParcel started for this record.
            this.id = in.readString();
            this.orderId = in.readString();
            this.userId = (Long) in.readValue(Long.class.getClassLoader());
            this.userName = in.readString();
            this.userPhone = in.readString();
            this.updateUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.updateUserName = in.readString();
            this.expressNumber = in.readString();
            this.expressName = in.readString();
            this.expressShortName = in.readString();
            this.chineseCharacter = in.readString();
            this.orderPrice = in.readDouble();
            this.refundType = (Integer) in.readValue(Integer.class.getClassLoader());
            this.totalPrice = in.readDouble();
            this.refundStatus = in.readInt();
            this.orgId = (Long) in.readValue(Long.class.getClassLoader());
            this.orgName = in.readString();
            this.receiveOrgId = (Long) in.readValue(Long.class.getClassLoader());
            this.receiveOrgName = in.readString();
            this.remark = in.readString();
            this.reason = in.readString();
            this.auditReason = in.readString();
            this.receiver = in.readString();
            // The three region ids are boxed Integers read with readValue, so any of them can come
            // back null independently of the others.
            this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.regionName = in.readString();
            this.receiverPhone = in.readString();
            this.receiveAddress = in.readString();
            this.purchaseUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.purchaseUserName = in.readString();
            this.userCouponId = (Long) in.readValue(Long.class.getClassLoader());
            this.couponPrice = in.readDouble();
            this.createTime = in.readString();
            this.updateTime = in.readString();
            this.auditTime = in.readString();
            this.auditUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.auditUserName = in.readString();
            this.deliverTime = in.readString();
            this.deliverUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.deliverUserName = in.readString();
            this.receiveTime = in.readString();
            this.receiveUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.receiveUserName = in.readString();
            this.completeTime = in.readString();
            this.completeUserId = (Long) in.readValue(Long.class.getClassLoader());
            this.completeUserName = in.readString();
            this.refundTypeCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.refundGoodsCount = (Integer) in.readValue(Integer.class.getClassLoader());
            this.parentId = in.readString();
            this.subId = in.readString();
            this.parentOrderId = in.readString();
            this.subOrderId = in.readString();
            this.oemAppid = (Integer) in.readValue(Integer.class.getClassLoader());
            this.saleUserId = in.readLong();
            this.saleUserName = in.readString();
            this.saleUserPhone = in.readString();
            this.postage = in.readDouble();
        }
    }
}
