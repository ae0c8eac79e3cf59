/*
 * Holds one page of order results: a paging envelope of page numbers, row bounds and navigation
 * flags, plus a list of ListBean order rows. The outer class only stores what its setters are
 * given and is not Parcelable; only the nested ListBean can be written to and rebuilt from an
 * Android Parcel. ListBean carries receiver, clinic, express, payment, refund and price fields, a
 * list of RecordMedicineInfo detail items, and derives a Chinese status label from orderStatus and
 * isRefund. Its writeToParcel, Parcel constructor and readFromParcel share one fixed field order,
 * so the three must always be changed together.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here checks that the paging numbers agree with each other, for example that pageNum lies
 * between firstPage and lastPage, that size equals the length of list, or that hasNextPage matches
 * nextPage; each value is kept exactly as set.
 */
public class SharmacyOrderListResultBean {

    /**
     * The int paging fields start at 0 and the boolean flags at false until their setters are
     * called, so an unfilled bean reads as page 0 with no neighbours.
     */
    private int endRow;
    private int firstPage;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * The field keeps its "is" prefix, so under JavaBeans naming the accessors isIsFirstPage and
     * setIsFirstPage describe a property named isFirstPage, matching the field; the same holds for
     * isLastPage.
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
    private int total;

    /**
     * The order rows of this page. It has no initializer, so it stays null until setList is
     * called, unlike ListBean.detailList, which starts empty.
     */
    private List<ListBean> list;
    /**
     * Page numbers for a navigation bar; null until setNavigatepageNums is called.
     */
    private List<Integer> navigatepageNums;

    public int getEndRow() {
        return endRow;
    }

    public int getFirstPage() {
        return firstPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Returns the stored reference itself, so a caller that adds or removes rows changes this
     * bean, and a caller must handle null when setList was never called.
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

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    /**
     * Reads the isFirstPage field; the doubled "Is" comes from naming the getter after a field
     * that already starts with "is".
     */
    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public void setFirstPage(int firstPage) {
        this.firstPage = firstPage;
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

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to that list
     * show through getList.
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
     * Stored by reference like list; no check that the numbers fall within firstPage and lastPage.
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
     * One order row. It implements Parcelable so an instance can be flattened into a Parcel and
     * rebuilt through CREATOR; every field below, detailList included, takes part in that round
     * trip.
     */
    public static class ListBean implements Parcelable {
        private String birthday;
        private String chineseCharacter;
        /**
         * Money amounts are plain doubles with no rounding or currency handling here; they pass
         * through the parcel with writeDouble and readDouble unchanged.
         */
        private double commission;
        private String completeTime;
        private double consultation;
        private double cost;
        private double couponPrice;
        private String createTime;
        private int createUserId;
        private String createUserName;
        private String deliveName;
        private int deliveUserId;
        private double derateMoney;
        private double deratePrice;
        /**
         * The int flags such as discard, isDel, isPay, isRem and isRefund carry no meaning in this
         * class except isRefund, which getOrderStatusStr compares to 1.
         */
        private int discard;
        private String expectedDeliveryTime;
        private String expressCode;
        private String expressName;
        private String expressNo;
        private int goodsCount;
        private String id;
        private String insitutionId;
        private int isDel;
        private int isPay;
        /**
         * Only the value 1 changes the status label; 0, 2 or any other value is treated the same
         * as "not refunding" by getOrderStatusStr.
         */
        private int isRefund;
        private int isRem;
        private int oemAppid;
        private String orderBak;
        /**
         * The codes -1, 0, 1, 4, 5, 11 and 13 get their own label in getOrderStatusStr; any other
         * code, such as 2 or 3, falls back to "未知" unless isRefund is 1.
         */
        private int orderStatus;
        private int orderType;
        private int orgId;
        private int patientId;
        private String patientName;
        private String payTime;
        private int paymentMchOrgId;
        private String phone;
        private boolean phonePrescription;
        private double postage;
        private int pregnant;
        private String prescriptionOrderId;
        /**
         * Written to and read from the parcel as a single byte, 1 for true and 0 for false, the
         * same way as phonePrescription.
         */
        private boolean process;
        private double processMedicinePrice;
        private int purchaseClinicId;
        private String purchaseClinicName;
        private String purchaseClinicPhone;
        private String receiver;
        private String receiverAddress;
        private int receiverCity;
        private int receiverCounty;
        /**
         * The no-arg constructor sets this to an empty string, but a value restored from a parcel
         * may be null if null was written.
         */
        private String receiverPhone;
        private int receiverProvince;
        private int refundUserId;
        private String refundUserName;
        private int saleUserId;
        private String saleUserName;
        private String sex;
        private int sharedClinicId;
        private String sharedClinicName;
        private int sharedOrgId;
        private String sharedOrgName;
        private String sharedPhone;
        private String shipmentTime;
        private double totalPrice;
        private String updateTime;
        private int userCouponId;

        /**
         * Starts as an empty ArrayList in the no-arg constructor; after reading a parcel it
         * becomes a new list built by createTypedArrayList, which is null when a null list was
         * written.
         */
        private List<RecordMedicineInfo> detailList;

        public String getBirthday() {
            return birthday;
        }

        public String getChineseCharacter() {
            return chineseCharacter;
        }

        public double getCommission() {
            return commission;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public double getConsultation() {
            return consultation;
        }

        public double getCost() {
            return cost;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getDeliveName() {
            return deliveName;
        }

        public int getDeliveUserId() {
            return deliveUserId;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public double getDeratePrice() {
            return deratePrice;
        }

        public int getDiscard() {
            return discard;
        }

        public String getExpectedDeliveryTime() {
            return expectedDeliveryTime;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public String getExpressName() {
            return expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public String getId() {
            return id;
        }

        public String getInsitutionId() {
            return insitutionId;
        }

        public int getIsDel() {
            return isDel;
        }

        public int getIsPay() {
            return isPay;
        }

        public int getIsRefund() {
            return isRefund;
        }

        public int getIsRem() {
            return isRem;
        }

        public int getOemAppid() {
            return oemAppid;
        }

        public String getOrderBak() {
            return orderBak;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        /**
         * Builds a display label in two stages: an if-else chain picks the first matching branch
         * from orderStatus, checking isRefund only for codes outside -1, 0, 1, 4 and 5, then a
         * final check overrides the label whenever a refund flag is set on a status that is
         * neither 11 nor 13. Traces: status 4, isRefund 0 gives "已发货"; status 4, isRefund 1 first
         * gives "已发货", then the override turns it into "审核中"; status 11, isRefund 1 gives "退款成功";
         * status 11, isRefund 0 gives "退款完成"; status 2, isRefund 0 stays "未知".
         */
        public String getOrderStatusStr() {
            // Default label returned when no branch below matches and the final override does not
            // fire.
            String status = "未知";
            // These first five branches test orderStatus alone, so isRefund does not affect them
            // here; only the override after the chain can replace their label.
            if (orderStatus == -1) {
                status = "待录药";
            } else if (orderStatus == 0) {
                status = "未支付";
            } else if (orderStatus == 1) {
                status = "已支付";
            } else if (orderStatus == 4) {
                status = "已发货";
            } else if (orderStatus == 5) {
                status = "已完成";
            } else if (orderStatus == 11 && isRefund == 1) {
                status = "退款成功";
            } else if (orderStatus == 13 && isRefund == 1) {
                status = "审批成功";
            } else if (orderStatus != 11 && orderStatus != 13 && isRefund == 1) {
                status = "退款中";
            } else if (orderStatus == 11) {
                status = "退款完成";
            } else if (orderStatus == 13) {
                status = "审批成功";
            }
            // Runs after the chain and wins over it: for any status other than 11 or 13 with
            // isRefund 1, including -1, 0, 1, 4 and 5, the result is "审核中". Statuses 11 and 13
            // keep the label chosen above.
            if (isRefund == 1 && orderStatus != 11 && orderStatus != 13) {
                status = "审核中";
            }
            // Never returns null; at worst the default label comes back.
            return status;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getOrgId() {
            return orgId;
        }

        public int getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getPaymentMchOrgId() {
            return paymentMchOrgId;
        }

        public String getPhone() {
            return phone;
        }

        public double getPostage() {
            return postage;
        }

        public int getPregnant() {
            return pregnant;
        }

        public String getPrescriptionOrderId() {
            return prescriptionOrderId;
        }

        public double getProcessMedicinePrice() {
            return processMedicinePrice;
        }

        public int getPurchaseClinicId() {
            return purchaseClinicId;
        }

        public String getPurchaseClinicName() {
            return purchaseClinicName;
        }

        public String getPurchaseClinicPhone() {
            return purchaseClinicPhone;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public int getReceiverCity() {
            return receiverCity;
        }

        public int getReceiverCounty() {
            return receiverCounty;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public int getReceiverProvince() {
            return receiverProvince;
        }

        public int getRefundUserId() {
            return refundUserId;
        }

        public String getRefundUserName() {
            return refundUserName;
        }

        public int getSaleUserId() {
            return saleUserId;
        }

        public String getSaleUserName() {
            return saleUserName;
        }

        public String getSex() {
            return sex;
        }

        public int getSharedClinicId() {
            return sharedClinicId;
        }

        public String getSharedClinicName() {
            return sharedClinicName;
        }

        public int getSharedOrgId() {
            return sharedOrgId;
        }

        public String getSharedOrgName() {
            return sharedOrgName;
        }

        public String getSharedPhone() {
            return sharedPhone;
        }

        public String getShipmentTime() {
            return shipmentTime;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserCouponId() {
            return userCouponId;
        }

        public boolean isPhonePrescription() {
            return phonePrescription;
        }

        public boolean isProcess() {
            return process;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setChineseCharacter(String chineseCharacter) {
            this.chineseCharacter = chineseCharacter;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public void setConsultation(double consultation) {
            this.consultation = consultation;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setDeliveName(String deliveName) {
            this.deliveName = deliveName;
        }

        public void setDeliveUserId(int deliveUserId) {
            this.deliveUserId = deliveUserId;
        }

        public void setDerateMoney(double derateMoney) {
            this.derateMoney = derateMoney;
        }

        public void setDeratePrice(double deratePrice) {
            this.deratePrice = deratePrice;
        }

        public void setDiscard(int discard) {
            this.discard = discard;
        }

        public void setExpectedDeliveryTime(String expectedDeliveryTime) {
            this.expectedDeliveryTime = expectedDeliveryTime;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInsitutionId(String insitutionId) {
            this.insitutionId = insitutionId;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public void setIsRefund(int isRefund) {
            this.isRefund = isRefund;
        }

        public void setIsRem(int isRem) {
            this.isRem = isRem;
        }

        public void setOemAppid(int oemAppid) {
            this.oemAppid = oemAppid;
        }

        public void setOrderBak(String orderBak) {
            this.orderBak = orderBak;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPaymentMchOrgId(int paymentMchOrgId) {
            this.paymentMchOrgId = paymentMchOrgId;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhonePrescription(boolean phonePrescription) {
            this.phonePrescription = phonePrescription;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public void setPregnant(int pregnant) {
            this.pregnant = pregnant;
        }

        public void setPrescriptionOrderId(String prescriptionOrderId) {
            this.prescriptionOrderId = prescriptionOrderId;
        }

        public void setProcess(boolean process) {
            this.process = process;
        }

        public void setProcessMedicinePrice(double processMedicinePrice) {
            this.processMedicinePrice = processMedicinePrice;
        }

        public void setPurchaseClinicId(int purchaseClinicId) {
            this.purchaseClinicId = purchaseClinicId;
        }

        public void setPurchaseClinicName(String purchaseClinicName) {
            this.purchaseClinicName = purchaseClinicName;
        }

        public void setPurchaseClinicPhone(String purchaseClinicPhone) {
            this.purchaseClinicPhone = purchaseClinicPhone;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public void setReceiverCity(int receiverCity) {
            this.receiverCity = receiverCity;
        }

        public void setReceiverCounty(int receiverCounty) {
            this.receiverCounty = receiverCounty;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public void setReceiverProvince(int receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public void setRefundUserId(int refundUserId) {
            this.refundUserId = refundUserId;
        }

        public void setRefundUserName(String refundUserName) {
            this.refundUserName = refundUserName;
        }

        public void setSaleUserId(int saleUserId) {
            this.saleUserId = saleUserId;
        }

        public void setSaleUserName(String saleUserName) {
            this.saleUserName = saleUserName;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSharedClinicId(int sharedClinicId) {
            this.sharedClinicId = sharedClinicId;
        }

        public void setSharedClinicName(String sharedClinicName) {
            this.sharedClinicName = sharedClinicName;
        }

        public void setSharedOrgId(int sharedOrgId) {
            this.sharedOrgId = sharedOrgId;
        }

        public void setSharedOrgName(String sharedOrgName) {
            this.sharedOrgName = sharedOrgName;
        }

        public void setSharedPhone(String sharedPhone) {
            this.sharedPhone = sharedPhone;
        }

        public void setShipmentTime(String shipmentTime) {
            this.shipmentTime = shipmentTime;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserCouponId(int userCouponId) {
            this.userCouponId = userCouponId;
        }

        /**
         * Returns the live list, not a copy, so changes made by callers show up in later parcel
         * writes of this object.
         */
        public List<RecordMedicineInfo> getDetailList() {
            return detailList;
        }

        /**
         * Replaces the list reference; passing null means writeToParcel writes a null typed list
         * and a rebuilt copy reads back null.
         */
        public void setDetailList(List<RecordMedicineInfo> detailList) {
            this.detailList = detailList;
        }


        /**
         * Gives a fresh object an empty receiverPhone and an empty detailList, so callers using
         * this constructor can call getDetailList().add without a null check; every other object
         * field starts null and every number starts at 0.
         */
        public ListBean() {
            this.receiverPhone = "";
            process = false;
            detailList = new ArrayList<>();
        }


        /**
         * Returning 0 reports that the flattened form contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.receiver);
            dest.writeString(this.receiverPhone);
            dest.writeString(this.receiverAddress);
            dest.writeString(this.id);
            // Each int is written as an int and each double as a double; reading one type where
            // another was written misaligns all later fields, so the read side must keep the same
            // type as well as the same position.
            dest.writeInt(this.patientId);
            dest.writeString(this.patientName);
            dest.writeString(this.sex);
            dest.writeString(this.birthday);
            dest.writeString(this.phone);
            dest.writeString(this.prescriptionOrderId);
            dest.writeString(this.sharedClinicName);
            dest.writeString(this.sharedPhone);
            dest.writeInt(this.purchaseClinicId);
            dest.writeString(this.purchaseClinicName);
            dest.writeString(this.purchaseClinicPhone);
            dest.writeInt(this.createUserId);
            dest.writeString(this.createUserName);
            dest.writeDouble(this.totalPrice);
            dest.writeInt(this.isDel);
            dest.writeInt(this.receiverProvince);
            dest.writeInt(this.receiverCity);
            dest.writeInt(this.receiverCounty);
            dest.writeInt(this.sharedClinicId);
            dest.writeInt(this.orderStatus);
            dest.writeInt(this.isRefund);
            dest.writeString(this.createTime);
            dest.writeInt(this.isPay);
            dest.writeDouble(this.derateMoney);
            dest.writeInt(this.sharedOrgId);
            dest.writeString(this.sharedOrgName);
            dest.writeString(this.updateTime);
            dest.writeString(this.completeTime);
            dest.writeString(this.payTime);
            dest.writeString(this.shipmentTime);
            dest.writeString(this.expressCode);
            dest.writeString(this.expressName);
            dest.writeString(this.chineseCharacter);
            dest.writeString(this.expressNo);
            dest.writeString(this.deliveName);
            dest.writeInt(this.deliveUserId);
            dest.writeString(this.orderBak);
            dest.writeString(this.expectedDeliveryTime);
            dest.writeDouble(this.postage);
            dest.writeInt(this.paymentMchOrgId);
            // Writes the detail items as a typed list, which depends on RecordMedicineInfo being
            // Parcelable; a null list is written as a null marker and comes back as null.
            dest.writeTypedList(this.detailList);
            dest.writeInt(this.userCouponId);
            dest.writeDouble(this.deratePrice);
            dest.writeDouble(this.couponPrice);
            dest.writeInt(this.orgId);
            dest.writeInt(this.orderType);
            // A boolean has no field of its own in this format, so it goes out as one byte, 1 or
            // 0, and the read side turns any non-zero byte back into true.
            dest.writeByte(this.phonePrescription ? (byte) 1 : (byte) 0);
            dest.writeInt(this.saleUserId);
            dest.writeString(this.saleUserName);
            dest.writeString(this.insitutionId);
            dest.writeDouble(this.consultation);
            dest.writeDouble(this.cost);
            dest.writeDouble(this.commission);
            dest.writeInt(this.isRem);
            dest.writeInt(this.goodsCount);
            dest.writeByte(this.process ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.processMedicinePrice);
            dest.writeInt(this.refundUserId);
            dest.writeString(this.refundUserName);
            dest.writeInt(this.discard);
            dest.writeInt(this.oemAppid);
            // Last value written; a new field is safest appended after this line and at the
            // matching end of both reading methods.
            dest.writeInt(this.pregnant);
        }

        /**
         * Used by CREATOR to rebuild an order from a parcel produced by writeToParcel. Unlike the
         * no-arg constructor, it does not start detailList or receiverPhone with defaults; both
         * take whatever was written.
         */
        public ListBean(Parcel in) {
            // This default is replaced when the process byte is read further down, so the final
            // value always comes from the parcel.
            this.process = false;
            this.receiver = in.readString();
            this.receiverPhone = in.readString();
            this.receiverAddress = in.readString();
            this.id = in.readString();
            this.patientId = in.readInt();
            this.patientName = in.readString();
            this.sex = in.readString();
            this.birthday = in.readString();
            this.phone = in.readString();
            this.prescriptionOrderId = in.readString();
            this.sharedClinicName = in.readString();
            this.sharedPhone = in.readString();
            this.purchaseClinicId = in.readInt();
            this.purchaseClinicName = in.readString();
            this.purchaseClinicPhone = in.readString();
            this.createUserId = in.readInt();
            this.createUserName = in.readString();
            this.totalPrice = in.readDouble();
            this.isDel = in.readInt();
            this.receiverProvince = in.readInt();
            this.receiverCity = in.readInt();
            this.receiverCounty = in.readInt();
            this.sharedClinicId = in.readInt();
            this.orderStatus = in.readInt();
            this.isRefund = in.readInt();
            this.createTime = in.readString();
            this.isPay = in.readInt();
            this.derateMoney = in.readDouble();
            this.sharedOrgId = in.readInt();
            this.sharedOrgName = in.readString();
            this.updateTime = in.readString();
            this.completeTime = in.readString();
            this.payTime = in.readString();
            this.shipmentTime = in.readString();
            this.expressCode = in.readString();
            this.expressName = in.readString();
            this.chineseCharacter = in.readString();
            this.expressNo = in.readString();
            this.deliveName = in.readString();
            this.deliveUserId = in.readInt();
            this.orderBak = in.readString();
            this.expectedDeliveryTime = in.readString();
            this.postage = in.readDouble();
            this.paymentMchOrgId = in.readInt();
            // Builds a new ArrayList of RecordMedicineInfo through its CREATOR, or returns null if
            // a null list was written, so detailList may end up null here.
            this.detailList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
            this.userCouponId = in.readInt();
            this.deratePrice = in.readDouble();
            this.couponPrice = in.readDouble();
            this.orgId = in.readInt();
            this.orderType = in.readInt();
            // Any non-zero byte counts as true, so a value of 1 written by writeToParcel reads
            // back as true and 0 as false.
            this.phonePrescription = in.readByte() != 0;
            this.saleUserId = in.readInt();
            this.saleUserName = in.readString();
            this.insitutionId = in.readString();
            this.consultation = in.readDouble();
            this.cost = in.readDouble();
            this.commission = in.readDouble();
            this.isRem = in.readInt();
            this.goodsCount = in.readInt();
            // This read sets process, replacing the false assigned at the start of the
            // constructor.
            this.process = in.readByte() != 0;
            this.processMedicinePrice = in.readDouble();
            this.refundUserId = in.readInt();
            this.refundUserName = in.readString();
            this.discard = in.readInt();
            this.oemAppid = in.readInt();
            this.pregnant = in.readInt();
        }

        /**
         * Refills an existing instance from a parcel in the same order as the Parcel constructor.
         * Parcelable does not declare this method, so it runs only when code calls it directly;
         * every field is overwritten, and detailList is swapped for a new list rather than merged
         * with the old one.
         */
        public void readFromParcel(Parcel source) {
            this.receiver = source.readString();
            this.receiverPhone = source.readString();
            this.receiverAddress = source.readString();
            this.id = source.readString();
            this.patientId = source.readInt();
            this.patientName = source.readString();
            this.sex = source.readString();
            this.birthday = source.readString();
            this.phone = source.readString();
            this.prescriptionOrderId = source.readString();
            this.sharedClinicName = source.readString();
            this.sharedPhone = source.readString();
            this.purchaseClinicId = source.readInt();
            this.purchaseClinicName = source.readString();
            this.purchaseClinicPhone = source.readString();
            this.createUserId = source.readInt();
            this.createUserName = source.readString();
            this.totalPrice = source.readDouble();
            this.isDel = source.readInt();
            this.receiverProvince = source.readInt();
            this.receiverCity = source.readInt();
            this.receiverCounty = source.readInt();
            this.sharedClinicId = source.readInt();
            this.orderStatus = source.readInt();
            this.isRefund = source.readInt();
            this.createTime = source.readString();
            this.isPay = source.readInt();
            this.derateMoney = source.readDouble();
            this.sharedOrgId = source.readInt();
            this.sharedOrgName = source.readString();
            this.updateTime = source.readString();
            this.completeTime = source.readString();
            this.payTime = source.readString();
            this.shipmentTime = source.readString();
            this.expressCode = source.readString();
            this.expressName = source.readString();
            this.chineseCharacter = source.readString();
            this.expressNo = source.readString();
            this.deliveName = source.readString();
            this.deliveUserId = source.readInt();
            this.orderBak = source.readString();
            this.expectedDeliveryTime = source.readString();
            this.postage = source.readDouble();
            this.paymentMchOrgId = source.readInt();
            // The previous detailList is dropped, not cleared, so anyone still holding the old
            // list keeps its old contents.
            this.detailList = source.createTypedArrayList(RecordMedicineInfo.CREATOR);
            this.userCouponId = source.readInt();
            this.deratePrice = source.readDouble();
            this.couponPrice = source.readDouble();
            this.orgId = source.readInt();
            this.orderType = source.readInt();
            this.phonePrescription = source.readByte() != 0;
            this.saleUserId = source.readInt();
            this.saleUserName = source.readString();
            this.insitutionId = source.readString();
            this.consultation = source.readDouble();
            this.cost = source.readDouble();
            this.commission = source.readDouble();
            this.isRem = source.readInt();
            this.goodsCount = source.readInt();
            // Read at the same position as in the Parcel constructor; both methods must stay
            // aligned with writeToParcel.
            this.process = source.readByte() != 0;
            this.processMedicinePrice = source.readDouble();
            this.refundUserId = source.readInt();
            this.refundUserName = source.readString();
            this.discard = source.readInt();
            this.oemAppid = source.readInt();
            this.pregnant = source.readInt();
        }

        /**
         * Android finds a Parcelable's factory through a public static field named CREATOR, so the
         * field must keep this name, and the typed-list calls on a Parcel take it in the same way.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                // Delegates to the Parcel constructor, which reads every field in write order.
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of the requested length whose slots are all null; the parcel
                // code fills them afterwards.
                return new ListBean[size];
            }
        };
    }
}
