/*
 * Stores a flat set of user profile, document image and bank account values as mutable string and
 * int fields, and lets an instance travel between Android components as a Parcel. Callers either
 * build it with the no-argument constructor and setters, or get it back from a Parcel through
 * CREATOR, which hands off to the Parcel constructor. writeToParcel and the Parcel constructor
 * share one fixed field order, with strings and ints interleaved. That order is the only link
 * between the two, so they must always change together.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field starts as a null string or a zero int, and nothing is validated. Any setter accepts
 * null, an empty string or any int value.
 */
public class AutUserInfo implements Parcelable {

    /**
     * First value written to and read from the Parcel. Its position, not its name, is what the
     * Parcel constructor relies on.
     */
    private String urlAvater;
    private String name;
    private String phone;
    private String sex;
    private String idtype;
    private String address;
    /**
     * These three region ids are plain ints, so an unset id reads as 0 rather than null. In the
     * Parcel they sit between address and orgName and must be read with readInt at exactly that
     * point.
     */
    private int provinceId;
    private int cityId;
    private int countyId;




    private String orgName;                 //机构名称
    private String departments;		        //科室
    private String jobTitle;				//职称
    private String urlIDType;               //职业证件类型
    private String urlIDcard;               // 证件号码
    private String urlIDcardFront;          //证书
    private String urlIDcardBack;           //证书
    /**
     * Closes the second block of Parcel fields. It is written just before descs and must be read
     * back in the same slot.
     */
    private String  urlJobTitle;


    private String descs;
    private String depositBank;
    private String issuingBank;
    private String businessPath;             //营业执照
    private String holdBusinessPath;				//执业许可证
    private String facadePath;				//顶脸
    private String waitingAreaPath;			//候审
    private String idSignDate;
    private String idExpiryDate;
    private String idNo;
    private String idBackUrl;
    private String idFrontUrl;
    private String bankAccountName;
    private String bankAccountNo;
    private String bankId;
    private String bankName;
    private String bankNo;
    private String bankAddress;
    /**
     * Like the first three ids, these default to 0. They go into the Parcel as three consecutive
     * ints between bankAddress and idCardPath.
     */
    private int bankProvinceId;
    private int bankCityId;
    private int bankCountyId;
    /**
     * Declared, written and read last. A new field appended to the Parcel belongs after this one,
     * in both writeToParcel and the Parcel constructor.
     */
    private String idCardPath;


    /**
     * Leaves every field at its default, so getters return null or 0 until the matching setter has
     * run.
     */
    public AutUserInfo() {

    }

    /**
     * Getters return the stored value as it is, with no copying or defaulting. Callers must handle
     * null for any string that was never set or was parceled as null.
     */
    public String getAddress() {
        return address;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public int getBankCityId() {
        return bankCityId;
    }

    public int getBankCountyId() {
        return bankCountyId;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public int getBankProvinceId() {
        return bankProvinceId;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public String getDepartments() {
        return departments;
    }

    public String getDepositBank() {
        return depositBank;
    }

    public String getDescs() {
        return descs;
    }

    public String getFacadePath() {
        return facadePath;
    }

    public String getHoldBusinessPath() {
        return holdBusinessPath;
    }

    public String getIdBackUrl() {
        return idBackUrl;
    }

    public String getIdCardPath() {
        return idCardPath;
    }

    public String getIdExpiryDate() {
        return idExpiryDate;
    }

    public String getIdFrontUrl() {
        return idFrontUrl;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdSignDate() {
        return idSignDate;
    }

    public String getIdtype() {
        return idtype;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getName() {
        return name;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPhone() {
        return phone;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getSex() {
        return sex;
    }

    public String getUrlAvater() {
        return urlAvater;
    }

    public String getUrlIDType() {
        return urlIDType;
    }

    public String getUrlIDcard() {
        return urlIDcard;
    }

    public String getUrlIDcardBack() {
        return urlIDcardBack;
    }

    public String getUrlIDcardFront() {
        return urlIDcardFront;
    }

    public String getUrlJobTitle() {
        return urlJobTitle;
    }

    public String getWaitingAreaPath() {
        return waitingAreaPath;
    }

    /**
     * Setters overwrite the field directly with no checks. The value set here is what
     * writeToParcel later emits.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankCityId(int bankCityId) {
        this.bankCityId = bankCityId;
    }

    public void setBankCountyId(int bankCountyId) {
        this.bankCountyId = bankCountyId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBankProvinceId(int bankProvinceId) {
        this.bankProvinceId = bankProvinceId;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public void setDepositBank(String depositBank) {
        this.depositBank = depositBank;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setFacadePath(String facadePath) {
        this.facadePath = facadePath;
    }

    public void setHoldBusinessPath(String holdBusinessPath) {
        this.holdBusinessPath = holdBusinessPath;
    }

    public void setIdBackUrl(String idBackUrl) {
        this.idBackUrl = idBackUrl;
    }

    public void setIdCardPath(String idCardPath) {
        this.idCardPath = idCardPath;
    }

    public void setIdExpiryDate(String idExpiryDate) {
        this.idExpiryDate = idExpiryDate;
    }

    public void setIdFrontUrl(String idFrontUrl) {
        this.idFrontUrl = idFrontUrl;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdSignDate(String idSignDate) {
        this.idSignDate = idSignDate;
    }

    public void setIdtype(String idtype) {
        this.idtype = idtype;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUrlAvater(String urlAvater) {
        this.urlAvater = urlAvater;
    }

    public void setUrlIDType(String urlIDType) {
        this.urlIDType = urlIDType;
    }

    public void setUrlIDcard(String urlIDcard) {
        this.urlIDcard = urlIDcard;
    }

    public void setUrlIDcardBack(String urlIDcardBack) {
        this.urlIDcardBack = urlIDcardBack;
    }

    public void setUrlIDcardFront(String urlIDcardFront) {
        this.urlIDcardFront = urlIDcardFront;
    }

    public void setUrlJobTitle(String urlJobTitle) {
        this.urlJobTitle = urlJobTitle;
    }

    public void setWaitingAreaPath(String waitingAreaPath) {
        this.waitingAreaPath = waitingAreaPath;
    }


    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances.
     * createFromParcel does no reading itself, so correctness depends entirely on the Parcel
     * constructor's read order.
     */
    public static final Creator<AutUserInfo> CREATOR = new Creator<AutUserInfo>() {
        @Override
        public AutUserInfo createFromParcel(Parcel in) {
            return new AutUserInfo(in);
        }

        @Override
        public AutUserInfo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. It is used when a
            // Parcel holds an array of these objects.
            return new AutUserInfo[size];
        }
    };


    /**
     * Writes each field in one fixed sequence: the nine profile fields, then the eight credential
     * fields, then the remaining twenty-two. flags is not consulted. writeString accepts null and
     * readString returns null for it, so unset strings survive the round trip. If, for example,
     * provinceId were written before address but still read after it, the constructor would call
     * readString where an int sits, and every later field would come back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlAvater);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(sex);
        dest.writeString(idtype);
        dest.writeString(address);
        // Three writeInt calls in a row. The Parcel constructor reads them back with three readInt
        // calls at the same position.
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeInt(countyId);

        dest.writeString(orgName);
        dest.writeString(departments);
        dest.writeString(jobTitle);
        dest.writeString(urlIDType);
        dest.writeString(urlIDcard);
        dest.writeString(urlIDcardFront);
        dest.writeString(urlIDcardBack);
        dest.writeString(urlJobTitle);

        dest.writeString(descs);
        dest.writeString(depositBank);
        dest.writeString(issuingBank);
        dest.writeString(businessPath);
        dest.writeString(holdBusinessPath);
        dest.writeString(facadePath);
        dest.writeString(waitingAreaPath);
        dest.writeString(idSignDate);
        dest.writeString(idExpiryDate);
        dest.writeString(idNo);
        dest.writeString(idBackUrl);
        dest.writeString(idFrontUrl);
        dest.writeString(bankAccountName);
        dest.writeString(bankAccountNo);
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeString(bankNo);
        dest.writeString(bankAddress);
        // Three ints again, matched by the readInt calls just before idCardPath in the Parcel
        // constructor.
        dest.writeInt(bankProvinceId);
        dest.writeInt(bankCityId);
        dest.writeInt(bankCountyId);
        dest.writeString(idCardPath);

    }

    /**
     * Returning 0 declares that the written data holds no file descriptors, which matches
     * writeToParcel writing only strings and ints.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The Parcel carries no names or
     * tags, so each value is identified by position alone. It is public so CREATOR can call it,
     * and it expects the Parcel positioned at the start of this object's data.
     */
    public AutUserInfo(Parcel in) {
        urlAvater = in.readString();
        name = in.readString();
        phone = in.readString();
        sex = in.readString();
        idtype = in.readString();
        address = in.readString();
        // Must stay readInt and stay right after address, mirroring the writeInt calls for the
        // three region ids.
        provinceId = in.readInt();
        cityId = in.readInt();
        countyId = in.readInt();
        orgName = in.readString();
        departments = in.readString();
        jobTitle = in.readString();
        urlIDType = in.readString();
        urlIDcard = in.readString();
        urlIDcardFront = in.readString();
        urlIDcardBack = in.readString();
        urlJobTitle = in.readString();
        descs = in.readString();
        depositBank = in.readString();
        issuingBank = in.readString();
        businessPath = in.readString();
        holdBusinessPath = in.readString();
        facadePath = in.readString();
        waitingAreaPath = in.readString();
        idSignDate = in.readString();
        idExpiryDate = in.readString();
        idNo = in.readString();
        idBackUrl = in.readString();
        idFrontUrl = in.readString();
        bankAccountName = in.readString();
        bankAccountNo = in.readString();
        bankId = in.readString();
        bankName = in.readString();
        bankNo = in.readString();
        bankAddress = in.readString();
        // Mirrors the three bank-region writeInt calls. These are the last ints before the final
        // string, idCardPath.
        bankProvinceId = in.readInt();
        bankCityId = in.readInt();
        bankCountyId = in.readInt();
        idCardPath = in.readString();
    }
}
