/*
 * Carries one flat record of text and int values and lets it be passed through an Android Parcel.
 * Besides plain getters and setters, the only logic is the Parcelable pair. writeToParcel emits
 * all forty-five fields in declaration order, and the Parcel constructor reads them back in that
 * same order with the matching int or String read. Unlike OrgAuthBean, it holds no nested
 * Parcelable, so the whole wire format is one flat sequence of ints and Strings.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 诊所审核
 */
public class OrgResultBean implements Parcelable {

    /**
     * Defaults to 0 when unset, and a round trip keeps that 0.
     */
    private int id;
    private String businessPath;
    private String holdBusinessPath;
    private String orgName;
    private String orgAddress;
    /**
     * provinceId, cityId and countyId are stored independently of the regionName String. Nothing
     * in this class derives one from the others or keeps them consistent.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    private String regionName;
    private String phone;
    /**
     * status and approvalStatus are separate ints. Both are serialized, and nothing here relates
     * their values.
     */
    private int status;
    private int orgType;
    private String memo;
    private String lastLoginTime;
    private String createTime;
    /**
     * openStock and the other int settings below hold whatever integer was supplied, with no range
     * check and no conversion to boolean.
     */
    private int openStock;
    private String userName;
    private String clinicOrgTypeName;
    private int template;
    private int approvalStatus;
    /**
     * Stored and serialized like any other String; it is included in every parcel that
     * writeToParcel produces.
     */
    private String password;
    private int fixedPoint;
    private int shangbao;
    private String facadePath;
    private String waitingAreaPath;
    private String sectionPath;
    private String otherPath;
    private int openRegister;
    private int loginCount;
    private int batchManage;
    private String approvalTime;
    private int caseManage;
    private int dispensManage;
    private int outStockRule;
    private int earlyWarning;
    private int effectiveRemind;
    private int effectiveMustFill;
    private int lockOutStock;
    private String regSource;
    private String regIp;
    private String auditResult;//审核失败原因
    private String subject;
    private String initials;
    private String qrCodePath;
    private String idCardPath;

    /**
     * Accessors here only read or assign fields. Setters accept null for Strings and any int
     * value.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public String getHoldBusinessPath() {
        return holdBusinessPath;
    }

    public void setHoldBusinessPath(String holdBusinessPath) {
        this.holdBusinessPath = holdBusinessPath;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrgType() {
        return orgType;
    }

    public void setOrgType(int orgType) {
        this.orgType = orgType;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOpenStock() {
        return openStock;
    }

    public void setOpenStock(int openStock) {
        this.openStock = openStock;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClinicOrgTypeName() {
        return clinicOrgTypeName;
    }

    public void setClinicOrgTypeName(String clinicOrgTypeName) {
        this.clinicOrgTypeName = clinicOrgTypeName;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getFixedPoint() {
        return fixedPoint;
    }

    public void setFixedPoint(int fixedPoint) {
        this.fixedPoint = fixedPoint;
    }

    public int getShangbao() {
        return shangbao;
    }

    public void setShangbao(int shangbao) {
        this.shangbao = shangbao;
    }

    public String getFacadePath() {
        return facadePath;
    }

    public void setFacadePath(String facadePath) {
        this.facadePath = facadePath;
    }

    public String getWaitingAreaPath() {
        return waitingAreaPath;
    }

    public void setWaitingAreaPath(String waitingAreaPath) {
        this.waitingAreaPath = waitingAreaPath;
    }

    public String getSectionPath() {
        return sectionPath;
    }

    public void setSectionPath(String sectionPath) {
        this.sectionPath = sectionPath;
    }

    public String getOtherPath() {
        return otherPath;
    }

    public void setOtherPath(String otherPath) {
        this.otherPath = otherPath;
    }

    public int getOpenRegister() {
        return openRegister;
    }

    public void setOpenRegister(int openRegister) {
        this.openRegister = openRegister;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public int getBatchManage() {
        return batchManage;
    }

    public void setBatchManage(int batchManage) {
        this.batchManage = batchManage;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public int getCaseManage() {
        return caseManage;
    }

    public void setCaseManage(int caseManage) {
        this.caseManage = caseManage;
    }

    public int getDispensManage() {
        return dispensManage;
    }

    public void setDispensManage(int dispensManage) {
        this.dispensManage = dispensManage;
    }

    public int getOutStockRule() {
        return outStockRule;
    }

    public void setOutStockRule(int outStockRule) {
        this.outStockRule = outStockRule;
    }

    public int getEarlyWarning() {
        return earlyWarning;
    }

    public void setEarlyWarning(int earlyWarning) {
        this.earlyWarning = earlyWarning;
    }

    public int getEffectiveRemind() {
        return effectiveRemind;
    }

    public void setEffectiveRemind(int effectiveRemind) {
        this.effectiveRemind = effectiveRemind;
    }

    public int getEffectiveMustFill() {
        return effectiveMustFill;
    }

    public void setEffectiveMustFill(int effectiveMustFill) {
        this.effectiveMustFill = effectiveMustFill;
    }

    public int getLockOutStock() {
        return lockOutStock;
    }

    public void setLockOutStock(int lockOutStock) {
        this.lockOutStock = lockOutStock;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public String getRegIp() {
        return regIp;
    }

    public void setRegIp(String regIp) {
        this.regIp = regIp;
    }

    public String getAuditResult() {
        return auditResult;
    }

    /**
     * Stores the given reference as-is; null is accepted and is written to the parcel as null.
     */
    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    public String getIdCardPath() {
        return idCardPath;
    }

    /**
     * Last setter; idCardPath is also the last value in the parcel order.
     */
    public void setIdCardPath(String idCardPath) {
        this.idCardPath = idCardPath;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor must follow exactly. For
        // example, provinceId, cityId and countyId go out as three consecutive ints, followed by
        // regionName as a String. Swapping two same-typed reads, such as cityId and countyId,
        // would not fail but would silently exchange their values. A mismatched type would shift
        // every later field.
        dest.writeInt(this.id);
        dest.writeString(this.businessPath);
        dest.writeString(this.holdBusinessPath);
        dest.writeString(this.orgName);
        dest.writeString(this.orgAddress);
        dest.writeInt(this.provinceId);
        dest.writeInt(this.cityId);
        dest.writeInt(this.countyId);
        dest.writeString(this.regionName);
        dest.writeString(this.phone);
        dest.writeInt(this.status);
        dest.writeInt(this.orgType);
        dest.writeString(this.memo);
        dest.writeString(this.lastLoginTime);
        dest.writeString(this.createTime);
        dest.writeInt(this.openStock);
        dest.writeString(this.userName);
        dest.writeString(this.clinicOrgTypeName);
        dest.writeInt(this.template);
        dest.writeInt(this.approvalStatus);
        // The password String sits between approvalStatus and fixedPoint in the sequence; the read
        // side takes it at the same position.
        dest.writeString(this.password);
        dest.writeInt(this.fixedPoint);
        dest.writeInt(this.shangbao);
        dest.writeString(this.facadePath);
        dest.writeString(this.waitingAreaPath);
        dest.writeString(this.sectionPath);
        dest.writeString(this.otherPath);
        dest.writeInt(this.openRegister);
        dest.writeInt(this.loginCount);
        dest.writeInt(this.batchManage);
        dest.writeString(this.approvalTime);
        // caseManage through lockOutStock form a run of seven consecutive ints. Inserting a field
        // inside this run requires the same insertion on the read side.
        dest.writeInt(this.caseManage);
        dest.writeInt(this.dispensManage);
        dest.writeInt(this.outStockRule);
        dest.writeInt(this.earlyWarning);
        dest.writeInt(this.effectiveRemind);
        dest.writeInt(this.effectiveMustFill);
        dest.writeInt(this.lockOutStock);
        dest.writeString(this.regSource);
        dest.writeString(this.regIp);
        dest.writeString(this.auditResult);
        dest.writeString(this.subject);
        dest.writeString(this.initials);
        dest.writeString(this.qrCodePath);
        // Written last, so it is also read last; nothing follows it in the parcel.
        dest.writeString(this.idCardPath);
    }

    /**
     * Leaves every field at its default, for callers that fill the bean through setters.
     */
    public OrgResultBean() {
    }

    /**
     * Reads the forty-five values in the exact order writeToParcel wrote them. Strings written as
     * null come back as null, and unset ints come back as 0.
     */
    public OrgResultBean(Parcel in) {
        this.id = in.readInt();
        this.businessPath = in.readString();
        this.holdBusinessPath = in.readString();
        this.orgName = in.readString();
        this.orgAddress = in.readString();
        this.provinceId = in.readInt();
        this.cityId = in.readInt();
        this.countyId = in.readInt();
        this.regionName = in.readString();
        this.phone = in.readString();
        this.status = in.readInt();
        this.orgType = in.readInt();
        this.memo = in.readString();
        this.lastLoginTime = in.readString();
        this.createTime = in.readString();
        this.openStock = in.readInt();
        this.userName = in.readString();
        this.clinicOrgTypeName = in.readString();
        this.template = in.readInt();
        this.approvalStatus = in.readInt();
        this.password = in.readString();
        this.fixedPoint = in.readInt();
        this.shangbao = in.readInt();
        this.facadePath = in.readString();
        this.waitingAreaPath = in.readString();
        this.sectionPath = in.readString();
        this.otherPath = in.readString();
        this.openRegister = in.readInt();
        this.loginCount = in.readInt();
        this.batchManage = in.readInt();
        this.approvalTime = in.readString();
        this.caseManage = in.readInt();
        this.dispensManage = in.readInt();
        this.outStockRule = in.readInt();
        this.earlyWarning = in.readInt();
        this.effectiveRemind = in.readInt();
        this.effectiveMustFill = in.readInt();
        this.lockOutStock = in.readInt();
        this.regSource = in.readString();
        this.regIp = in.readString();
        this.auditResult = in.readString();
        this.subject = in.readString();
        this.initials = in.readString();
        this.qrCodePath = in.readString();
        this.idCardPath = in.readString();
    }

    /**
     * Android requires a public static field named CREATOR on every Parcelable. createFromParcel
     * delegates to the Parcel constructor, so field order is governed only there and in
     * writeToParcel.
     */
    public static final Creator<OrgResultBean> CREATOR = new Creator<OrgResultBean>() {
        @Override
        public OrgResultBean createFromParcel(Parcel source) {
            return new OrgResultBean(source);
        }

        @Override
        public OrgResultBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. For example, size 2
            // gives two null entries.
            return new OrgResultBean[size];
        }
    };
}
