/*
 * Holds one page of order records plus its paging details. The outer class is a plain
 * getter/setter holder with no logic. The nested ListBean carries one order and can be flattened
 * into an Android Parcel and rebuilt from one. ListBean's Parcel constructor, readFromParcel and
 * writeToParcel walk the same fields in the same order with matching read and write types, so a
 * record written by writeToParcel reads back field for field. The nested PayLogListBean does the
 * same for the payment entries kept inside each record. Apart from getOrderStatusStr, which maps
 * the status code to a display label, no method derives or checks a value.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the nested records implement Parcelable. This page wrapper has no Parcel support, so its
 * paging fields stay with whichever object holds it.
 */
public class ReceptionRootBean {

    /**
     * startRow and endRow, like every paging field below, are stored exactly as set. Nothing here
     * checks that startRow <= endRow or that they agree with pageNum and pageSize.
     */
    private int endRow;
    /**
     * firstPage is an int and is a separate field from the boolean isFirstPage. Both have a setter
     * named setFirstPage, told apart only by parameter type.
     */
    private int firstPage;
    private boolean hasNextPage;
    private boolean hasPreviousPage;
    /**
     * Read through isFirstPage() and written through setFirstPage(boolean). The getter name
     * carries no "get" or "Has" prefix, unlike hasNextPage and hasPreviousPage.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    /**
     * lastPage is an int, separate from the boolean isLastPage. As with firstPage, the two setters
     * share the name setLastPage and differ only by parameter type.
     */
    private int lastPage;
    private int navigateFirstPage;
    private int navigateLastPage;
    /**
     * navigatePages, navigateFirstPage, navigateLastPage and navigatepageNums are independent
     * fields. Setting one never updates the others, so a caller that changes one must keep the
     * rest in step itself.
     */
    private int navigatePages;
    private int nextPage;
    /**
     * pageNum and pageSize are plain stored values; nothing in this class computes a row offset
     * from them.
     */
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    /**
     * size and total are separate counters, and neither is computed from list. For example,
     * list.size() can read 3 while size still holds 0 if only setList was called.
     */
    private int size;
    private int startRow;
    private int total;
    /**
     * Null until setList is called; a freshly built instance has no list.
     */
    private List<ListBean> list;
    /**
     * Boxed Integers, so entries can be null; the list itself is null until set.
     */
    private List<Integer> navigatepageNums;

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

    /**
     * Returns the boolean isFirstPage field, while getFirstPage() returns the int field. Callers
     * must pick the right one.
     */
    public boolean isFirstPage() {
        return isFirstPage;
    }

    /**
     * Writes isFirstPage, not firstPage. A call with an int argument binds to the int overload
     * instead: setFirstPage(1) sets firstPage to 1 and leaves isFirstPage false.
     */
    public void setFirstPage(boolean firstPage) {
        isFirstPage = firstPage;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Writes the boolean isLastPage. setLastPage(5) with an int would bind to the overload below
     * and set lastPage instead.
     */
    public void setLastPage(boolean lastPage) {
        isLastPage = lastPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    /**
     * Int overload: changes only lastPage, never isLastPage.
     */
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

    /**
     * Returns the stored list itself, so changes made through the result are seen by every holder
     * of this page.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the given reference without copying; later edits to the caller's list show through
     * here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<Integer> getNavigatepageNums() {
        return navigatepageNums;
    }

    public void setNavigatepageNums(List<Integer> navigatepageNums) {
        this.navigatepageNums = navigatepageNums;
    }

    /**
     * One order record. It is Parcelable so a single record, or a typed list of them, can be
     * passed through a Parcel. Its Parcel layout is the fixed sequence in writeToParcel, and both
     * reading paths must follow it exactly.
     */
    public static class ListBean implements Parcelable{

        /**
         * String, so it may be null. writeString and readString carry null across the parcel
         * unchanged.
         */
        private String id;
        private double payMoney;
        private String payment;
        /**
         * isPay, discard, del, isRefund, secrecy and similar int fields hold raw codes. No method
         * here interprets any of them; orderStatus is the only code given meaning, in
         * getOrderStatusStr.
         */
        private int isPay;
        private int userId;
        private String userName;
        private String userPhone;
        private String birthday;
        private String sex;
        private double totalMoney;
        private double derateMoney;
        private String createTime;
        private String updateTime;
        private int isRem;
        private String orderType;
        private int discard;
        private String discardReason;
        private int orgId;
        private String orgName;
        private int createUserId;
        private String createUserName;
        private int orderSource;
        private int del;
        /**
         * The "" default applies only when the no-arg constructor is used. Parcel reading replaces
         * it with whatever was written, which may be null.
         */
        private String medicineType = "";
        /**
         * Starts at 1 only for no-arg construction. A parcel read overwrites it with the written
         * int, so a record parceled with saleTotal 0 comes back as 0.
         */
        private int saleTotal = 1;
        private String useDay;
        private String payee;
        private int payeeId;
        private String registerId;
        private String orderBak;
        private String payTime;
        private String closeTime;
        private String keshi;
        /**
         * Defaults to 1 for no-arg construction; overwritten by any parcel read.
         */
        private int identification = 1;
        private int caseManage;
        private int isRefund;
        private double refundMoney;
        private String patientId;
        private int dispensingId;
        private String dispensingName;
        private double postage;
        private int dispensStatus;
        private String dispensTime;
        private int sharedOrgId;
        private String sharedOrgName;
        private int secrecy;
        private String receiver;
        /**
         * Starts as "", but a parcel read can set it to null if null was written.
         */
        private String receiverPhone = "";
        private String receiverAddress;
        /**
         * Boxed so the value can be absent. These three fields are parceled with writeValue and
         * readValue, which write a type tag and so carry null through the round trip.
         */
        private Integer receiverProvince;
        private Integer receiverCity;
        private Integer receiverCounty;
        private double resDeratePrice;
        private int paymentMchOrgId;
        private int inquiryId;
        private int goodsCount;
        private int payHour;
        private int payMinute;
        private int orderStatus;
        private int returnVisitDay;
        private double consultation;
        private String conditionDesc;
        private String conditionPic;
        private String prescriptionPic;
        private int isConsultation;
        private int consultationUserId;
        private String medicalOrders;
        private String illnessResult;
        private String expressName;
        private String expressCode;
        private String expressNo;
        private String shipmentTime;
        private int deliveUserId;
        private String deliveName;
        /**
         * Held as a String; nothing here parses it, and it travels through the parcel as plain
         * text.
         */
        private String detailsMap;
        private double cost;
        private int userAge;
        private double zlCardDiscountMoney;
        private int fromType;
        private int medicineTypeCount;
        private String institutionId;
        private double totalPrice;
        private double commission;
        /**
         * Parceled as a typed list through RecordMedicineResultBean.CREATOR. A null list is
         * written as a negative count and read back as null, not as an empty list.
         */
        private List<RecordMedicineResultBean> tinstitutionPrescriptionList;
        private String illnessTreatment;
        private String processMedicine;
        private int processMedicineCount;
        private double processMedicinePrice;
        private int processType;
        private int pregnant;
        private int oemAppid;
        private double medicinePrice;
        private int optTimestamp;
        private double onlinePayMoney;
        private int prescribeType;
        private double userCardHospitalMoney;
        private double userCardMoney;
        private boolean onlineOrder;
        /**
         * Parceled with writeList/readList, so each element is written with its class name. After
         * either reading path this field is a new list, never null; on a no-arg instance it stays
         * null until set.
         */
        private List<PayLogListBean> payLogList;

        public String getIllnessTreatment() {
            return illnessTreatment;
        }

        public void setIllnessTreatment(String illnessTreatment) {
            this.illnessTreatment = illnessTreatment;
        }

        public String getProcessMedicine() {
            return processMedicine;
        }

        public void setProcessMedicine(String processMedicine) {
            this.processMedicine = processMedicine;
        }

        public int getProcessMedicineCount() {
            return processMedicineCount;
        }

        public void setProcessMedicineCount(int processMedicineCount) {
            this.processMedicineCount = processMedicineCount;
        }

        public double getProcessMedicinePrice() {
            return processMedicinePrice;
        }

        public void setProcessMedicinePrice(double processMedicinePrice) {
            this.processMedicinePrice = processMedicinePrice;
        }

        public int getProcessType() {
            return processType;
        }

        public void setProcessType(int processType) {
            this.processType = processType;
        }

        /**
         * Used by CREATOR. Reads every value in exactly the order and type that writeToParcel
         * writes them. A missing, extra or reordered read shifts every later value into the wrong
         * field. Adding a field means adding it at the same position here, in readFromParcel and
         * in writeToParcel.
         */
        public ListBean(Parcel in) {
            // First value in the layout, matching the first write in writeToParcel.
            id = in.readString();
            payMoney = in.readDouble();
            payment = in.readString();
            isPay = in.readInt();
            userId = in.readInt();
            userName = in.readString();
            userPhone = in.readString();
            birthday = in.readString();
            sex = in.readString();
            totalMoney = in.readDouble();
            derateMoney = in.readDouble();
            createTime = in.readString();
            updateTime = in.readString();
            isRem = in.readInt();
            orderType = in.readString();
            discard = in.readInt();
            discardReason = in.readString();
            orgId = in.readInt();
            orgName = in.readString();
            createUserId = in.readInt();
            createUserName = in.readString();
            orderSource = in.readInt();
            del = in.readInt();
            medicineType = in.readString();
            saleTotal = in.readInt();
            useDay = in.readString();
            payee = in.readString();
            payeeId = in.readInt();
            registerId = in.readString();
            orderBak = in.readString();
            payTime = in.readString();
            closeTime = in.readString();
            keshi = in.readString();
            identification = in.readInt();
            caseManage = in.readInt();
            isRefund = in.readInt();
            refundMoney = in.readDouble();
            patientId = in.readString();
            dispensingId = in.readInt();
            dispensingName = in.readString();
            postage = in.readDouble();
            dispensStatus = in.readInt();
            dispensTime = in.readString();
            // readList adds items into the list it is given and does not create one, so the list
            // must exist before the call.
            payLogList=new ArrayList<>();
            // The class loader lets Parcel resolve each element's class name and rebuild it
            // through PayLogListBean.CREATOR.
            in.readList(payLogList,PayLogListBean.class.getClassLoader());
            sharedOrgId = in.readInt();
            sharedOrgName = in.readString();
            secrecy = in.readInt();
            receiver = in.readString();
            receiverPhone = in.readString();
            receiverAddress = in.readString();
            // readValue returns an Object that is either an Integer or null, which is why the cast
            // is to Integer and not to int.
            receiverProvince = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCity = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCounty = (Integer) in.readValue(Integer.class.getClassLoader());
            resDeratePrice = in.readDouble();
            paymentMchOrgId = in.readInt();
            inquiryId = in.readInt();
            goodsCount = in.readInt();
            payHour = in.readInt();
            payMinute = in.readInt();
            orderStatus = in.readInt();
            returnVisitDay = in.readInt();
            consultation = in.readDouble();
            conditionDesc = in.readString();
            conditionPic = in.readString();
            prescriptionPic = in.readString();
            isConsultation = in.readInt();
            consultationUserId = in.readInt();
            medicalOrders = in.readString();
            illnessResult = in.readString();
            expressName = in.readString();
            expressCode = in.readString();
            expressNo = in.readString();
            shipmentTime = in.readString();
            deliveUserId = in.readInt();
            deliveName = in.readString();
            detailsMap = in.readString();
            cost = in.readDouble();
            // Reads a count and then each element through the given CREATOR with no class names.
            // This must line up with writeTypedList in writeToParcel, not with writeList.
            tinstitutionPrescriptionList = in.createTypedArrayList(RecordMedicineResultBean.CREATOR);
            userAge = in.readInt();
            zlCardDiscountMoney = in.readDouble();
            fromType = in.readInt();
            medicineTypeCount = in.readInt();
            // commission comes before institutionId here because the order follows writeToParcel,
            // not the field declarations.
            commission = in.readDouble();
            institutionId=in.readString();
            totalPrice = in.readDouble();
            // The process fields and illnessTreatment come last in the layout; reading stops after
            // illnessTreatment.
            processMedicine = in.readString();
            processMedicinePrice = in.readDouble();
            processType = in.readInt();
            processMedicineCount = in.readInt();
            illnessTreatment = in.readString();
        }

        /**
         * Repeats the constructor's read sequence on an existing instance, overwriting its fields
         * in place. CREATOR does not call it. Any field outside this sequence keeps its current
         * value. It must change whenever the constructor and writeToParcel change.
         */
        public void readFromParcel(Parcel in) {
            id = in.readString();
            payMoney = in.readDouble();
            payment = in.readString();
            isPay = in.readInt();
            userId = in.readInt();
            userName = in.readString();
            userPhone = in.readString();
            birthday = in.readString();
            sex = in.readString();
            totalMoney = in.readDouble();
            derateMoney = in.readDouble();
            createTime = in.readString();
            updateTime = in.readString();
            isRem = in.readInt();
            orderType = in.readString();
            discard = in.readInt();
            discardReason = in.readString();
            orgId = in.readInt();
            orgName = in.readString();
            createUserId = in.readInt();
            createUserName = in.readString();
            orderSource = in.readInt();
            del = in.readInt();
            medicineType = in.readString();
            saleTotal = in.readInt();
            useDay = in.readString();
            payee = in.readString();
            payeeId = in.readInt();
            registerId = in.readString();
            orderBak = in.readString();
            payTime = in.readString();
            closeTime = in.readString();
            keshi = in.readString();
            identification = in.readInt();
            caseManage = in.readInt();
            isRefund = in.readInt();
            refundMoney = in.readDouble();
            patientId = in.readString();
            dispensingId = in.readInt();
            dispensingName = in.readString();
            postage = in.readDouble();
            dispensStatus = in.readInt();
            dispensTime = in.readString();
            // Replaces the list rather than clearing the old one. Other code still holding the
            // previous list keeps the old entries.
            payLogList=new ArrayList<>();
            in.readList(payLogList,PayLogListBean.class.getClassLoader());
            sharedOrgId = in.readInt();
            sharedOrgName = in.readString();
            secrecy = in.readInt();
            receiver = in.readString();
            receiverPhone = in.readString();
            receiverAddress = in.readString();
            receiverProvince = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCity = (Integer) in.readValue(Integer.class.getClassLoader());
            receiverCounty = (Integer) in.readValue(Integer.class.getClassLoader());
            resDeratePrice = in.readDouble();
            paymentMchOrgId = in.readInt();
            inquiryId = in.readInt();
            goodsCount = in.readInt();
            payHour = in.readInt();
            payMinute = in.readInt();
            orderStatus = in.readInt();
            returnVisitDay = in.readInt();
            consultation = in.readDouble();
            conditionDesc = in.readString();
            conditionPic = in.readString();
            prescriptionPic = in.readString();
            isConsultation = in.readInt();
            consultationUserId = in.readInt();
            medicalOrders = in.readString();
            illnessResult = in.readString();
            expressName = in.readString();
            expressCode = in.readString();
            expressNo = in.readString();
            shipmentTime = in.readString();
            deliveUserId = in.readInt();
            deliveName = in.readString();
            detailsMap = in.readString();
            cost = in.readDouble();
            // Replaces the prescription list reference. It becomes null if a null list was
            // written.
            tinstitutionPrescriptionList = in.createTypedArrayList(RecordMedicineResultBean.CREATOR);
            userAge = in.readInt();
            zlCardDiscountMoney = in.readDouble();
            fromType = in.readInt();
            medicineTypeCount = in.readInt();
            commission = in.readDouble();
            institutionId=in.readString();
            totalPrice = in.readDouble();
            processMedicine = in.readString();
            processMedicinePrice = in.readDouble();
            processType = in.readInt();
            processMedicineCount = in.readInt();
            illnessTreatment = in.readString();
        }

        /**
         * Needed because declaring the Parcel constructor removes Java's implicit default
         * constructor. Instances built this way start from the field initializers and are then
         * filled through setters.
         */
        public ListBean(){

        }

        /**
         * Android's Parcelable contract looks up a public static final field named exactly
         * CREATOR. Renaming it or making it non-static stops records from being unparceled.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                // Delegates all reading to the Parcel constructor.
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested length for Parcel to fill.
                return new ListBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }

        public double getDerateMoney() {
            return derateMoney;
        }

        public void setDerateMoney(double derateMoney) {
            this.derateMoney = derateMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getIsRem() {
            return isRem;
        }

        public void setIsRem(int isRem) {
            this.isRem = isRem;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public int getDiscard() {
            return discard;
        }

        public void setDiscard(int discard) {
            this.discard = discard;
        }

        public String getDiscardReason() {
            return discardReason;
        }

        public void setDiscardReason(String discardReason) {
            this.discardReason = discardReason;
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

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        public int getDel() {
            return del;
        }

        public void setDel(int del) {
            this.del = del;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public int getSaleTotal() {
            return saleTotal;
        }

        public void setSaleTotal(int saleTotal) {
            this.saleTotal = saleTotal;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        public String getPayee() {
            return payee;
        }

        public void setPayee(String payee) {
            this.payee = payee;
        }

        public int getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(int payeeId) {
            this.payeeId = payeeId;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getOrderBak() {
            return orderBak;
        }

        public void setOrderBak(String orderBak) {
            this.orderBak = orderBak;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public int getIdentification() {
            return identification;
        }

        public void setIdentification(int identification) {
            this.identification = identification;
        }

        public int getCaseManage() {
            return caseManage;
        }

        public void setCaseManage(int caseManage) {
            this.caseManage = caseManage;
        }

        public int getIsRefund() {
            return isRefund;
        }

        public void setIsRefund(int isRefund) {
            this.isRefund = isRefund;
        }

        public double getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(double refundMoney) {
            this.refundMoney = refundMoney;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public int getDispensingId() {
            return dispensingId;
        }

        public void setDispensingId(int dispensingId) {
            this.dispensingId = dispensingId;
        }

        public String getDispensingName() {
            return dispensingName;
        }

        public void setDispensingName(String dispensingName) {
            this.dispensingName = dispensingName;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public int getDispensStatus() {
            return dispensStatus;
        }

        public void setDispensStatus(int dispensStatus) {
            this.dispensStatus = dispensStatus;
        }

        public String getDispensTime() {
            return dispensTime;
        }

        public void setDispensTime(String dispensTime) {
            this.dispensTime = dispensTime;
        }

        public int getSharedOrgId() {
            return sharedOrgId;
        }

        public void setSharedOrgId(int sharedOrgId) {
            this.sharedOrgId = sharedOrgId;
        }

        public String getSharedOrgName() {
            return sharedOrgName;
        }

        public void setSharedOrgName(String sharedOrgName) {
            this.sharedOrgName = sharedOrgName;
        }

        public int getSecrecy() {
            return secrecy;
        }

        public void setSecrecy(int secrecy) {
            this.secrecy = secrecy;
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

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public Integer getReceiverProvince() {
            return receiverProvince;
        }

        public void setReceiverProvince(Integer receiverProvince) {
            this.receiverProvince = receiverProvince;
        }

        public Integer getReceiverCity() {
            return receiverCity;
        }

        public void setReceiverCity(Integer receiverCity) {
            this.receiverCity = receiverCity;
        }

        public Integer getReceiverCounty() {
            return receiverCounty;
        }

        public void setReceiverCounty(Integer receiverCounty) {
            this.receiverCounty = receiverCounty;
        }

        public double getResDeratePrice() {
            return resDeratePrice;
        }

        public void setResDeratePrice(double resDeratePrice) {
            this.resDeratePrice = resDeratePrice;
        }

        public int getPaymentMchOrgId() {
            return paymentMchOrgId;
        }

        public void setPaymentMchOrgId(int paymentMchOrgId) {
            this.paymentMchOrgId = paymentMchOrgId;
        }

        public int getInquiryId() {
            return inquiryId;
        }

        public void setInquiryId(int inquiryId) {
            this.inquiryId = inquiryId;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(int goodsCount) {
            this.goodsCount = goodsCount;
        }

        public int getPayHour() {
            return payHour;
        }

        public void setPayHour(int payHour) {
            this.payHour = payHour;
        }

        public int getPayMinute() {
            return payMinute;
        }

        public void setPayMinute(int payMinute) {
            this.payMinute = payMinute;
        }

        /**
         * The only status code this class interprets; see getOrderStatusStr.
         */
        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getReturnVisitDay() {
            return returnVisitDay;
        }

        public void setReturnVisitDay(int returnVisitDay) {
            this.returnVisitDay = returnVisitDay;
        }

        public double getConsultation() {
            return consultation;
        }

        public void setConsultation(double consultation) {
            this.consultation = consultation;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }

        public void setConditionDesc(String conditionDesc) {
            this.conditionDesc = conditionDesc;
        }

        public String getConditionPic() {
            return conditionPic;
        }

        public void setConditionPic(String conditionPic) {
            this.conditionPic = conditionPic;
        }

        public String getPrescriptionPic() {
            return prescriptionPic;
        }

        public void setPrescriptionPic(String prescriptionPic) {
            this.prescriptionPic = prescriptionPic;
        }

        public int getIsConsultation() {
            return isConsultation;
        }

        public void setIsConsultation(int isConsultation) {
            this.isConsultation = isConsultation;
        }

        public int getConsultationUserId() {
            return consultationUserId;
        }

        public void setConsultationUserId(int consultationUserId) {
            this.consultationUserId = consultationUserId;
        }

        public String getMedicalOrders() {
            return medicalOrders;
        }

        public void setMedicalOrders(String medicalOrders) {
            this.medicalOrders = medicalOrders;
        }

        public String getIllnessResult() {
            return illnessResult;
        }

        public void setIllnessResult(String illnessResult) {
            this.illnessResult = illnessResult;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getShipmentTime() {
            return shipmentTime;
        }

        public void setShipmentTime(String shipmentTime) {
            this.shipmentTime = shipmentTime;
        }

        public int getDeliveUserId() {
            return deliveUserId;
        }

        public void setDeliveUserId(int deliveUserId) {
            this.deliveUserId = deliveUserId;
        }

        public String getDeliveName() {
            return deliveName;
        }

        public void setDeliveName(String deliveName) {
            this.deliveName = deliveName;
        }

        public String getDetailsMap() {
            return detailsMap;
        }

        public void setDetailsMap(String detailsMap) {
            this.detailsMap = detailsMap;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public int getUserAge() {
            return userAge;
        }

        public void setUserAge(int userAge) {
            this.userAge = userAge;
        }

        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        /**
         * Returns the live list. It is null on a no-arg instance until set, and never null after a
         * parcel read.
         */
        public List<PayLogListBean> getPayLogList() {
            return payLogList;
        }

        /**
         * Stores the reference as given; a null here is written by writeList and reads back as an
         * empty list.
         */
        public void setPayLogList(List<PayLogListBean> payLogList) {
            this.payLogList = payLogList;
        }

        /**
         * May be null both before it is set and after a parcel read of a null list, so callers
         * check before iterating.
         */
        public List<RecordMedicineResultBean> getTinstitutionPrescriptionList() {
            return tinstitutionPrescriptionList;
        }

        public void setTinstitutionPrescriptionList(List<RecordMedicineResultBean> tinstitutionPrescriptionList) {
            this.tinstitutionPrescriptionList = tinstitutionPrescriptionList;
        }

        public double getZlCardDiscountMoney() {
            return zlCardDiscountMoney;
        }

        public void setZlCardDiscountMoney(double zlCardDiscountMoney) {
            this.zlCardDiscountMoney = zlCardDiscountMoney;
        }

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public int getMedicineTypeCount() {
            return medicineTypeCount;
        }

        public void setMedicineTypeCount(int medicineTypeCount) {
            this.medicineTypeCount = medicineTypeCount;
        }

        public String getInstitutionId() {
            return institutionId;
        }

        public void setInstitutionId(String institutionId) {
            this.institutionId = institutionId;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Walks a chain of equality tests. Code 0 gives the pending-payment label, 1 the
         * pending-shipment label, 4 the pending-receipt label and 5 the completed label. Any other
         * code, including 2, 3 or a negative value, falls through to "". For example, orderStatus
         * 4 fails the tests for 0 and 1 and returns the third label. The result is never null.
         */
        public String getOrderStatusStr(){
            return orderStatus==0?"待支付":orderStatus==1?"待发货":orderStatus==4?"待收货":orderStatus==5?"已完成":"";
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order of writes here defines the Parcel layout, and both reading paths must copy it
         * exactly. flags is not consulted, so the output is the same whether or not the record is
         * a return value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Starts the layout; the Parcel constructor's first read must be a String for id.
            dest.writeString(id);
            dest.writeDouble(payMoney);
            dest.writeString(payment);
            dest.writeInt(isPay);
            dest.writeInt(userId);
            dest.writeString(userName);
            dest.writeString(userPhone);
            dest.writeString(birthday);
            dest.writeString(sex);
            dest.writeDouble(totalMoney);
            dest.writeDouble(derateMoney);
            dest.writeString(createTime);
            dest.writeString(updateTime);
            dest.writeInt(isRem);
            dest.writeString(orderType);
            dest.writeInt(discard);
            dest.writeString(discardReason);
            dest.writeInt(orgId);
            dest.writeString(orgName);
            dest.writeInt(createUserId);
            dest.writeString(createUserName);
            dest.writeInt(orderSource);
            dest.writeInt(del);
            dest.writeString(medicineType);
            dest.writeInt(saleTotal);
            dest.writeString(useDay);
            dest.writeString(payee);
            dest.writeInt(payeeId);
            dest.writeString(registerId);
            dest.writeString(orderBak);
            dest.writeString(payTime);
            dest.writeString(closeTime);
            dest.writeString(keshi);
            dest.writeInt(identification);
            dest.writeInt(caseManage);
            dest.writeInt(isRefund);
            dest.writeDouble(refundMoney);
            dest.writeString(patientId);
            dest.writeInt(dispensingId);
            dest.writeString(dispensingName);
            dest.writeDouble(postage);
            dest.writeInt(dispensStatus);
            dest.writeString(dispensTime);
            // Placed between dispensTime and sharedOrgId, not at the field's declared position;
            // the readers take it at this same point. writeList writes each element's class name,
            // which the readList class loader resolves.
            dest.writeList(payLogList);
            dest.writeInt(sharedOrgId);
            dest.writeString(sharedOrgName);
            dest.writeInt(secrecy);
            dest.writeString(receiver);
            dest.writeString(receiverPhone);
            dest.writeString(receiverAddress);
            // writeValue writes a type tag and then the value, so a null boxed Integer survives.
            // writeInt would unbox and throw a NullPointerException on null.
            dest.writeValue(receiverProvince);
            dest.writeValue(receiverCity);
            dest.writeValue(receiverCounty);
            dest.writeDouble(resDeratePrice);
            dest.writeInt(paymentMchOrgId);
            dest.writeInt(inquiryId);
            dest.writeInt(goodsCount);
            dest.writeInt(payHour);
            dest.writeInt(payMinute);
            dest.writeInt(orderStatus);
            dest.writeInt(returnVisitDay);
            dest.writeDouble(consultation);
            dest.writeString(conditionDesc);
            dest.writeString(conditionPic);
            dest.writeString(prescriptionPic);
            dest.writeInt(isConsultation);
            dest.writeInt(consultationUserId);
            dest.writeString(medicalOrders);
            dest.writeString(illnessResult);
            dest.writeString(expressName);
            dest.writeString(expressCode);
            dest.writeString(expressNo);
            dest.writeString(shipmentTime);
            dest.writeInt(deliveUserId);
            dest.writeString(deliveName);
            dest.writeString(detailsMap);
            dest.writeDouble(cost);
            // Written without per-element class names, so reading must use createTypedArrayList
            // with RecordMedicineResultBean.CREATOR.
            dest.writeTypedList(tinstitutionPrescriptionList);
            dest.writeInt(userAge);
            dest.writeDouble(zlCardDiscountMoney);
            dest.writeInt(fromType);
            dest.writeInt(medicineTypeCount);
            // commission then institutionId, the same order as the readers.
            dest.writeDouble(commission);
            dest.writeString(institutionId);
            dest.writeDouble(totalPrice);
            dest.writeString(processMedicine);
            dest.writeDouble(processMedicinePrice);
            dest.writeInt(processType);
            dest.writeInt(processMedicineCount);
            // Last value in the layout; nothing is written after illnessTreatment.
            dest.writeString(illnessTreatment);
        }

        /**
         * One payment entry of an order. It is parceled inside ListBean through writeList and
         * readList, which locate this class by name and rebuild each entry through its CREATOR.
         */
        public static class PayLogListBean implements Parcelable{

            private String id;
            private String orderId;
            private String payType;
            private double payMoney;
            private double derateMoney;
            private int userId;
            private String createTime;
            private String userName;

            /**
             * Reads eight values in the same order and types as writeToParcel below. Reordering
             * either side shifts every later value.
             */
            public PayLogListBean(Parcel in) {
                id = in.readString();
                orderId = in.readString();
                payType = in.readString();
                payMoney = in.readDouble();
                derateMoney = in.readDouble();
                userId = in.readInt();
                createTime = in.readString();
                userName = in.readString();
            }

            /**
             * Needed alongside the Parcel constructor so entries can be built empty and filled
             * through setters.
             */
            public PayLogListBean(){

            }

            /**
             * readList finds this field by name once the element class is resolved, so it must
             * stay public, static, final and named CREATOR.
             */
            public static final Creator<PayLogListBean> CREATOR = new Creator<PayLogListBean>() {
                @Override
                public PayLogListBean createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor.
                    return new PayLogListBean(in);
                }

                @Override
                public PayLogListBean[] newArray(int size) {
                    // Returns an array of nulls for Parcel to fill.
                    return new PayLogListBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public double getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(double payMoney) {
                this.payMoney = payMoney;
            }

            public double getDerateMoney() {
                return derateMoney;
            }

            public void setDerateMoney(double derateMoney) {
                this.derateMoney = derateMoney;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * No file descriptors are written, so 0.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Layout is id, orderId, payType, payMoney, derateMoney, userId, createTime, userName.
             * The constructor and readFromParcel read in this same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(orderId);
                dest.writeString(payType);
                dest.writeDouble(payMoney);
                dest.writeDouble(derateMoney);
                dest.writeInt(userId);
                dest.writeString(createTime);
                dest.writeString(userName);
            }

            /**
             * Same eight reads as the Parcel constructor, applied in place to an existing entry.
             * It has to stay in step with writeToParcel.
             */
            public void readFromParcel(Parcel source){
                id=source.readString();
                orderId=source.readString();
                payType=source.readString();
                payMoney=source.readDouble();
                derateMoney=source.readDouble();
                userId=source.readInt();
                createTime=source.readString();
                userName=source.readString();
            }

        }

    }

}
