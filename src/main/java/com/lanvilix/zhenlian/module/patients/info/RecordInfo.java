/*
 * Holds one patient record with its prescription (patient details, diagnostic notes, prices,
 * sharing settings, photo references and a list of medicine entries) and carries it between
 * Android components as a Parcelable. writeToParcel writes every field in one fixed sequence, and
 * both the Parcel constructor (reached through CREATOR) and readFromParcel read them back in that
 * same sequence, so all three must be edited together. The no-argument constructor keeps the field
 * initializers so a record can be built through the setters, while either Parcel path overwrites
 * every field, defaults included. Getters and setters hand values and list references straight
 * through, with no checks and no copies.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Parcelable lets an instance be put into a Bundle or Intent extra and rebuilt on the
 * other side through CREATOR.
 */
public class RecordInfo implements Parcelable {
    /**
     * Starts as an empty string, so a record made with the no-argument constructor returns "" from
     * getPatientPhone instead of null. A record read from a Parcel holds whatever was written,
     * which can be null.
     */
    private String patientPhone = "";
    private int patientUserId;
    private String presMode;//处方模式
    private String keshi;//科室
    private String temperature;//主要症状
    private String allergyHistory;//过敏史
    private String illnessReason;//得病诱因备注
    private String illnessResult;//导致结果
    private String illnessTreatment;//治疗情况
    /**
     * Both dates stay as plain text here; nothing in this class parses or validates the format
     * given in the comments.
     */
    private String illnessDate;//患病时长（xxxx-xx-xx）
    private String prescribedDate;//开方日期（xxxx-xx-xx）
    private int orgId;
    private String createTime;
    private String createPhone;
    private String createUserName;
    private String createUserId;
    private int saleTotal;
    /**
     * Stored and parcelled as a plain int; nothing in this class checks the value against the
     * codes listed in the comment.
     */
    private int status;//'状态 -1添加，0处方被撤回，1处方下发，1未识别 2 已识别 3 修复中, 4 修复完成,-2撤回',
    /**
     * These three amounts are doubles carried with writeDouble and readDouble, so they round-trip
     * exactly; nothing here derives payPrice from totalPrice and deratePrice.
     */
    private double totalPrice;
    private double deratePrice;
    private double payPrice;
    private String orgName;
    private int orderSource;//'处方来源 1,线下 2,电子处方',
    private String medicineType;//'药品来源 Y中药 X西药',
    private String useDay;
    private String orderId;//'来源订单号'
    private int step;
    private String patientSex;
    private String patientUserName;
    private String patientBirthday;
    private String patientAddress;
    /**
     * The record id is a String while orgId, payeeId and the other ids are ints; each one goes
     * through the read and write call that matches its type.
     */
    private String id;
    private int del;
    private String symptomPic;//症状照片
    private String conditionPic;//病况照片
    private String payee;//'收款人',
    private int payeeId;//'收款人Id',
    private String payTime;//'支付时间',
    private String take;//'取药方式',
    private int courseCount;//'疗程',
    private int completeCount;//'已完成'
    /**
     * This default of 1 only holds for a record built with the no-argument constructor; reading
     * from a Parcel replaces it with the written value, even 0.
     */
    private int identification = 1;//='0未识别处方,1已识别,2患者未同意',
    /**
     * Like identification, this default of 1 survives only on the no-argument path.
     */
    private int prescribeType = 1;//处方类型 1文本处方 2照片处方
    private int patientAge;
    private String familyHistory;
    private String selfHistory;
    private String pastHistory;//既往病史
    private String presentHistory;
    private String zyIllness;
    private String inspection;
    private String auscultation;
    private String interrogation;
    private String pulseDiagnosis;
    private String abdominalDiagnosis;
    private String dispensingName;
    private int dispensingId;
    private String registerId;
    private int sharedOrgId;
    private String sharedOrgName;//共享机构名字
    private String sharedOrgPhone;//共享机构的电话号
    private int secrecy;//是否保密（0否，1是。设置为是后不是这个机构的人打开病历信息后五香二维码）
    /**
     * Has no initializer, so it is null until setTauxiliaryInformationList is called or a Parcel
     * is read. A null list is written and read back as null, not as an empty list.
     */
    private List<String> tauxiliaryInformationList;//辅助信息照片
    private int isConsultation;//问诊人数
    private int consultation;//是否共享  1 共享
    private int consultationUserId;//共享给的用户id
    private String medicalOrders;//就诊顺序（如1/4）
    /**
     * medicinePrice is a double, but resDeratePrice and the three card amounts below are ints and
     * cannot hold fractions. The Parcel methods use writeDouble/readDouble for the first and
     * writeInt/readInt for the rest, so the types must stay in step there too.
     */
    private double medicinePrice;
    private int resDeratePrice;
    private int zlCardDiscountMoney;
    private int userCardHospitalMoney;
    private int userCardMoney;
    private String userWeight;//用户体重
    private String conditionDesc;//病情描述
    private int inquiryId;//问诊id
    private int pregnant;//是否孕妇
    private String prescriptionPic;//处方照片
    /**
     * Starts as an empty ArrayList, so getPrescriptionList on a newly built record is non-null.
     * The Parcel paths replace it: a list written as null comes back null, and an empty list comes
     * back empty.
     */
    private List<RecordMedicineResultBean> prescriptionList = new ArrayList<>();

    /**
     * Reads each field in the exact order writeToParcel wrote it. A Parcel stores no field names,
     * so one read of the wrong type or in the wrong place shifts every later value; for example,
     * swapping a readInt with the readString before it would make the int consume part of the
     * string's data.
     */
    public RecordInfo(Parcel in) {
        patientUserId = in.readInt();
        presMode = in.readString();
        keshi = in.readString();
        temperature = in.readString();
        allergyHistory = in.readString();
        illnessReason = in.readString();
        illnessResult = in.readString();
        illnessTreatment = in.readString();
        illnessDate = in.readString();
        prescribedDate = in.readString();
        orgId = in.readInt();
        createTime = in.readString();
        createPhone = in.readString();
        createUserName = in.readString();
        createUserId = in.readString();
        saleTotal = in.readInt();
        status = in.readInt();
        totalPrice = in.readDouble();
        deratePrice = in.readDouble();
        payPrice = in.readDouble();
        orgName = in.readString();
        orderSource = in.readInt();
        medicineType = in.readString();
        useDay = in.readString();
        orderId = in.readString();
        step = in.readInt();
        patientSex = in.readString();
        patientUserName = in.readString();
        patientBirthday = in.readString();
        // patientPhone is read here, between patientBirthday and patientAddress, not at its
        // declaration position; this slot matches writeToParcel.
        patientPhone = in.readString();
        patientAddress = in.readString();
        id = in.readString();
        del = in.readInt();
        symptomPic = in.readString();
        conditionPic = in.readString();
        payee = in.readString();
        payeeId = in.readInt();
        payTime = in.readString();
        take = in.readString();
        courseCount = in.readInt();
        completeCount = in.readInt();
        identification = in.readInt();
        prescribeType = in.readInt();
        patientAge = in.readInt();
        familyHistory = in.readString();
        selfHistory = in.readString();
        pastHistory = in.readString();
        presentHistory = in.readString();
        zyIllness = in.readString();
        inspection = in.readString();
        auscultation = in.readString();
        interrogation = in.readString();
        pulseDiagnosis = in.readString();
        abdominalDiagnosis = in.readString();
        dispensingName = in.readString();
        dispensingId = in.readInt();
        registerId = in.readString();
        sharedOrgId = in.readInt();
        sharedOrgName = in.readString();
        sharedOrgPhone = in.readString();
        secrecy = in.readInt();
        // createStringArrayList returns null when writeStringList was given null, and otherwise a
        // new ArrayList holding the written strings.
        tauxiliaryInformationList = in.createStringArrayList();
        isConsultation = in.readInt();
        consultation = in.readInt();
        consultationUserId = in.readInt();
        medicalOrders = in.readString();
        medicinePrice = in.readDouble();
        resDeratePrice = in.readInt();
        zlCardDiscountMoney = in.readInt();
        userCardHospitalMoney = in.readInt();
        userCardMoney = in.readInt();
        userWeight = in.readString();
        conditionDesc = in.readString();
        inquiryId = in.readInt();
        pregnant = in.readInt();
        prescriptionPic = in.readString();
        // Each element is rebuilt through RecordMedicineResultBean.CREATOR, so that class's own
        // write and read order must agree as well; the list keeps the order in which the elements
        // were written.
        prescriptionList = in.createTypedArrayList(RecordMedicineResultBean.CREATOR);
    }

    /**
     * Android finds this public static field by its name, CREATOR, when unparcelling, so renaming
     * it or making it non-static would stop the class from being read back.
     */
    public static final Creator<RecordInfo> CREATOR = new Creator<RecordInfo>() {
        @Override
        public RecordInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes exactly the fields writeToParcel
            // produced for one record.
            return new RecordInfo(in);
        }

        @Override
        public RecordInfo[] newArray(int size) {
            return new RecordInfo[size];
        }
    };

    /**
     * Leaves the initializers in place: patientPhone is "", identification and prescribeType are
     * 1, and prescriptionList is empty. Every other reference field is null and every other number
     * is 0 until a setter changes it.
     */
    public RecordInfo() {

    }

    public String getConditionDesc() {
        return conditionDesc;
    }


    public String getUserWeight() {
        return userWeight;
    }



    public int getPatientUserId() {
        return patientUserId;
    }

    public String getPresMode() {
        return presMode;
    }

    public String getKeshi() {
        return keshi;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public String getIllnessReason() {
        return illnessReason;
    }

    public String getIllnessResult() {
        return illnessResult;
    }

    public String getIllnessTreatment() {
        return illnessTreatment;
    }

    public String getIllnessDate() {
        return illnessDate;
    }

    public String getPrescribedDate() {
        return prescribedDate;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatePhone() {
        return createPhone;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getDeratePrice() {
        return deratePrice;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public String getUseDay() {
        return useDay;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStep() {
        return step;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPatientUserName() {
        return patientUserName;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }


    /**
     * Returns "" for a record built without a Parcel and not yet given a phone; after
     * setPatientPhone(null) or a Parcel holding null, it returns null.
     */
    public String getPatientPhone() {
        return patientPhone;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public String getId() {
        return id;
    }

    public int getDel() {
        return del;
    }

    public String getSymptomPic() {
        return symptomPic;
    }

    public String getConditionPic() {
        return conditionPic;
    }

    public String getPayee() {
        return payee;
    }

    public int getPayeeId() {
        return payeeId;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTake() {
        return take;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public int getIdentification() {
        return identification;
    }

    public int getPrescribeType() {
        return prescribeType;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public String getSelfHistory() {
        return selfHistory;
    }


    public String getPastHistory() {
        return pastHistory;
    }

    public String getPresentHistory() {
        return presentHistory;
    }

    public String getZyIllness() {
        return zyIllness;
    }

    public String getInspection() {
        return inspection;
    }

    public String getAuscultation() {
        return auscultation;
    }

    public String getInterrogation() {
        return interrogation;
    }

    public String getPulseDiagnosis() {
        return pulseDiagnosis;
    }

    public String getAbdominalDiagnosis() {
        return abdominalDiagnosis;
    }

    public String getDispensingName() {
        return dispensingName;
    }

    public int getDispensingId() {
        return dispensingId;
    }

    public String getRegisterId() {
        return registerId;
    }

    public int getSharedOrgId() {
        return sharedOrgId;
    }

    public String getSharedOrgName() {
        return sharedOrgName;
    }

    public String getSharedOrgPhone() {
        return sharedOrgPhone;
    }

    public int getSecrecy() {
        return secrecy;
    }

    /**
     * Returns the stored list itself, not a copy, and can return null; changes a caller makes to
     * it show up in this record and in the next writeToParcel.
     */
    public List<String> getTauxiliaryInformationList() {
        return tauxiliaryInformationList;
    }

    public int getIsConsultation() {
        return isConsultation;
    }


    public int getConsultation() {
        return consultation;
    }


    public int getConsultationUserId() {
        return consultationUserId;
    }

    public String getMedicalOrders() {
        return medicalOrders;
    }

    public double getMedicinePrice() {
        return medicinePrice;
    }

    public int getResDeratePrice() {
        return resDeratePrice;
    }

    public int getZlCardDiscountMoney() {
        return zlCardDiscountMoney;
    }

    public int getUserCardHospitalMoney() {
        return userCardHospitalMoney;
    }

    public int getUserCardMoney() {
        return userCardMoney;
    }

    public int getInquiryId() {
        return inquiryId;
    }

    public int getPregnant() {
        return pregnant;
    }

    public String getPrescriptionPic() {
        return prescriptionPic;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes what writeToParcel
     * will send; it can be null after a Parcel read or after setPrescriptionList(null).
     */
    public List<RecordMedicineResultBean> getPrescriptionList() {
        return prescriptionList;
    }

    /**
     * Refills an existing instance from a Parcel in the same sequence as the Parcel constructor.
     * It overwrites every field, including the initializer defaults, and swaps both lists for new
     * ones instead of appending to them. The Parcel must be positioned at the start of a record
     * written by writeToParcel, or every field after the first mismatch is wrong.
     */
    public void readFromParcel(Parcel source) {
        patientUserId = source.readInt();
        presMode = source.readString();
        keshi = source.readString();
        temperature = source.readString();
        allergyHistory = source.readString();
        illnessReason = source.readString();
        illnessResult = source.readString();
        illnessTreatment = source.readString();
        illnessDate = source.readString();
        prescribedDate = source.readString();
        orgId = source.readInt();
        createTime = source.readString();
        createPhone = source.readString();
        createUserName = source.readString();
        createUserId = source.readString();
        saleTotal = source.readInt();
        status = source.readInt();
        totalPrice = source.readDouble();
        deratePrice = source.readDouble();
        payPrice = source.readDouble();
        orgName = source.readString();
        orderSource = source.readInt();
        medicineType = source.readString();
        useDay = source.readString();
        orderId = source.readString();
        step = source.readInt();
        patientSex = source.readString();
        patientUserName = source.readString();
        patientBirthday = source.readString();
        patientPhone = source.readString();
        patientAddress = source.readString();
        id = source.readString();
        del = source.readInt();
        symptomPic = source.readString();
        conditionPic = source.readString();
        payee = source.readString();
        payeeId = source.readInt();
        payTime = source.readString();
        take = source.readString();
        courseCount = source.readInt();
        completeCount = source.readInt();
        identification = source.readInt();
        prescribeType = source.readInt();
        patientAge = source.readInt();
        familyHistory = source.readString();
        selfHistory = source.readString();
        pastHistory = source.readString();
        presentHistory = source.readString();
        zyIllness = source.readString();
        inspection = source.readString();
        auscultation = source.readString();
        interrogation = source.readString();
        pulseDiagnosis = source.readString();
        abdominalDiagnosis = source.readString();
        dispensingName = source.readString();
        dispensingId = source.readInt();
        registerId = source.readString();
        sharedOrgId = source.readInt();
        sharedOrgName = source.readString();
        sharedOrgPhone = source.readString();
        secrecy = source.readInt();
        // Replaces the current photo list object; a caller still holding the old list from
        // getTauxiliaryInformationList no longer sees this record's data.
        tauxiliaryInformationList = source.createStringArrayList();
        isConsultation = source.readInt();
        consultation = source.readInt();
        consultationUserId = source.readInt();
        medicalOrders = source.readString();
        medicinePrice = source.readDouble();
        resDeratePrice = source.readInt();
        zlCardDiscountMoney = source.readInt();
        userCardHospitalMoney = source.readInt();
        userCardMoney = source.readInt();
        userWeight = source.readString();
        conditionDesc = source.readString();
        inquiryId = source.readInt();
        pregnant = source.readInt();
        prescriptionPic = source.readString();
        // Replaces the current medicine list object; elements are rebuilt through
        // RecordMedicineResultBean.CREATOR, in the order they were written.
        prescriptionList = source.createTypedArrayList(RecordMedicineResultBean.CREATOR);
    }

    /**
     * Accepts null with no check, which replaces the "" default, so getPatientPhone then returns
     * null.
     */
    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    /**
     * Takes any int with no range check; a value outside the codes in the field comment is stored
     * and parcelled as given.
     */
    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public void setPatientUserId(int patientUserId) {
        this.patientUserId = patientUserId;
    }

    public void setPresMode(String presMode) {
        this.presMode = presMode;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setAllergyHistory(String allergyHistory) {
        this.allergyHistory = allergyHistory;
    }

    public void setIllnessReason(String illnessReason) {
        this.illnessReason = illnessReason;
    }

    public void setIllnessResult(String illnessResult) {
        this.illnessResult = illnessResult;
    }

    public void setIllnessTreatment(String illnessTreatment) {
        this.illnessTreatment = illnessTreatment;
    }

    public void setIllnessDate(String illnessDate) {
        this.illnessDate = illnessDate;
    }

    public void setPrescribedDate(String prescribedDate) {
        this.prescribedDate = prescribedDate;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatePhone(String createPhone) {
        this.createPhone = createPhone;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    /**
     * Takes any int, including values that are not among the status codes listed on the field.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setDeratePrice(double deratePrice) {
        this.deratePrice = deratePrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPatientUserName(String patientUserName) {
        this.patientUserName = patientUserName;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }


    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setSymptomPic(String symptomPic) {
        this.symptomPic = symptomPic;
    }

    public void setConditionPic(String conditionPic) {
        this.conditionPic = conditionPic;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public void setPayeeId(int payeeId) {
        this.payeeId = payeeId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setTake(String take) {
        this.take = take;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setPrescribeType(int prescribeType) {
        this.prescribeType = prescribeType;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public void setFamilyHistory(String familyHistory) {
        this.familyHistory = familyHistory;
    }

    public void setSelfHistory(String selfHistory) {
        this.selfHistory = selfHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public void setPresentHistory(String presentHistory) {
        this.presentHistory = presentHistory;
    }

    public void setZyIllness(String zyIllness) {
        this.zyIllness = zyIllness;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public void setAuscultation(String auscultation) {
        this.auscultation = auscultation;
    }

    public void setInterrogation(String interrogation) {
        this.interrogation = interrogation;
    }

    public void setPulseDiagnosis(String pulseDiagnosis) {
        this.pulseDiagnosis = pulseDiagnosis;
    }

    public void setAbdominalDiagnosis(String abdominalDiagnosis) {
        this.abdominalDiagnosis = abdominalDiagnosis;
    }

    public void setDispensingName(String dispensingName) {
        this.dispensingName = dispensingName;
    }

    public void setDispensingId(int dispensingId) {
        this.dispensingId = dispensingId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setSharedOrgId(int sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
    }

    public void setSharedOrgName(String sharedOrgName) {
        this.sharedOrgName = sharedOrgName;
    }

    public void setSharedOrgPhone(String sharedOrgPhone) {
        this.sharedOrgPhone = sharedOrgPhone;
    }

    public void setSecrecy(int secrecy) {
        this.secrecy = secrecy;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it also change
     * this record; passing null makes the getter return null and the Parcel write a null marker.
     */
    public void setTauxiliaryInformationList(List<String> tauxiliaryInformationList) {
        this.tauxiliaryInformationList = tauxiliaryInformationList;
    }

    public void setIsConsultation(int isConsultation) {
        this.isConsultation = isConsultation;
    }


    public void setConsultation(int consultation) {
        this.consultation = consultation;
    }


    public void setConsultationUserId(int consultationUserId) {
        this.consultationUserId = consultationUserId;
    }

    public void setMedicalOrders(String medicalOrders) {
        this.medicalOrders = medicalOrders;
    }

    public void setMedicinePrice(double medicinePrice) {
        this.medicinePrice = medicinePrice;
    }

    public void setResDeratePrice(int resDeratePrice) {
        this.resDeratePrice = resDeratePrice;
    }

    public void setZlCardDiscountMoney(int zlCardDiscountMoney) {
        this.zlCardDiscountMoney = zlCardDiscountMoney;
    }

    public void setUserCardHospitalMoney(int userCardHospitalMoney) {
        this.userCardHospitalMoney = userCardHospitalMoney;
    }

    public void setUserCardMoney(int userCardMoney) {
        this.userCardMoney = userCardMoney;
    }

    public void setUserWeight(String userWeight) {
        this.userWeight = userWeight;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public void setInquiryId(int inquiryId) {
        this.inquiryId = inquiryId;
    }

    public void setPregnant(int pregnant) {
        this.pregnant = pregnant;
    }

    public void setPrescriptionPic(String prescriptionPic) {
        this.prescriptionPic = prescriptionPic;
    }

    /**
     * Stores the given list by reference; passing null replaces the empty default, so callers of
     * getPrescriptionList must then handle null.
     */
    public void setPrescriptionList(List<RecordMedicineResultBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }

    /**
     * Returns 0 because the written data (strings, numbers, a string list and a typed list) holds
     * no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // patientUserId goes first because both readers start with readInt for it.
        dest.writeInt(patientUserId);
        dest.writeString(presMode);
        dest.writeString(keshi);
        dest.writeString(temperature);
        dest.writeString(allergyHistory);
        dest.writeString(illnessReason);
        dest.writeString(illnessResult);
        dest.writeString(illnessTreatment);
        dest.writeString(illnessDate);
        dest.writeString(prescribedDate);
        dest.writeInt(orgId);
        dest.writeString(createTime);
        dest.writeString(createPhone);
        dest.writeString(createUserName);
        dest.writeString(createUserId);
        dest.writeInt(saleTotal);
        dest.writeInt(status);
        dest.writeDouble(totalPrice);
        dest.writeDouble(deratePrice);
        dest.writeDouble(payPrice);
        dest.writeString(orgName);
        dest.writeInt(orderSource);
        dest.writeString(medicineType);
        dest.writeString(useDay);
        dest.writeString(orderId);
        dest.writeInt(step);
        dest.writeString(patientSex);
        dest.writeString(patientUserName);
        dest.writeString(patientBirthday);
        // Writes the phone at this position, after the birthday, to match where the constructor
        // and readFromParcel read it.
        dest.writeString(patientPhone);
        dest.writeString(patientAddress);
        dest.writeString(id);
        dest.writeInt(del);
        dest.writeString(symptomPic);
        dest.writeString(conditionPic);
        dest.writeString(payee);
        dest.writeInt(payeeId);
        dest.writeString(payTime);
        dest.writeString(take);
        dest.writeInt(courseCount);
        dest.writeInt(completeCount);
        dest.writeInt(identification);
        dest.writeInt(prescribeType);
        dest.writeInt(patientAge);
        dest.writeString(familyHistory);
        dest.writeString(selfHistory);
        dest.writeString(pastHistory);
        dest.writeString(presentHistory);
        dest.writeString(zyIllness);
        dest.writeString(inspection);
        dest.writeString(auscultation);
        dest.writeString(interrogation);
        dest.writeString(pulseDiagnosis);
        dest.writeString(abdominalDiagnosis);
        dest.writeString(dispensingName);
        dest.writeInt(dispensingId);
        dest.writeString(registerId);
        dest.writeInt(sharedOrgId);
        dest.writeString(sharedOrgName);
        dest.writeString(sharedOrgPhone);
        dest.writeInt(secrecy);
        // writeStringList writes a length marker of -1 for a null list, which
        // createStringArrayList on the reading side turns back into null.
        dest.writeStringList(tauxiliaryInformationList);
        dest.writeInt(isConsultation);
        dest.writeInt(consultation);
        dest.writeInt(consultationUserId);
        dest.writeString(medicalOrders);
        // Written with writeDouble to match readDouble for medicinePrice; the int amounts that
        // follow use writeInt.
        dest.writeDouble(medicinePrice);
        dest.writeInt(resDeratePrice);
        dest.writeInt(zlCardDiscountMoney);
        dest.writeInt(userCardHospitalMoney);
        dest.writeInt(userCardMoney);
        dest.writeString(userWeight);
        dest.writeString(conditionDesc);
        dest.writeInt(inquiryId);
        dest.writeInt(pregnant);
        dest.writeString(prescriptionPic);
        // writeTypedList calls each element's own writeToParcel after a size marker; a null list
        // is written as -1 and read back as null by createTypedArrayList.
        dest.writeTypedList(prescriptionList);
    }
}
