/*
 * Holds one organization's account, licence and feature-switch record and carries it between
 * Android components as a Parcelable, along with two nested Parcelable beans for a linked clinic
 * and a list of per-type proportions. writeToParcel writes every field in one fixed sequence. The
 * Parcel constructor, which CREATOR calls, and readFromParcel both read that sequence back in the
 * same order. The nested objects and the list hand their own contents to their writeToParcel
 * methods and CREATOR objects. Apart from toString, the only derived value is isTryVersion, which
 * checks two time strings for null.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every field below is part of the parcel layout. A new field needs a write in writeToParcel and
 * matching reads at the same position in both the Parcel constructor and readFromParcel. Otherwise
 * every value after it is read from the wrong offset.
 */
public class OrgInfo implements Parcelable {

    /**
     * Written with writeLong, so it is long on both sides of the parcel. The nested clinic bean's
     * id is an int and is parcelled with writeInt, so the two ids do not share a type.
     */
    private long id;
    private int version;
    /**
     * The version and trial times are kept as raw strings and are never parsed in this class.
     * isTryVersion only checks whether they are null.
     */
    private String versionStartTime;
    private String versionEndTime;
    private String tryStartTime;
    private String tryEndTime;
    private String orgName;
    private String userName;
    private String phone;
    private String regionName;
    private String orgAddress;
    /**
     * The three region ids are parcelled as ints in province, city, county order. Swapping two of
     * these writes would still run without error, because all three are ints. A province of 11 and
     * a city of 1101 would simply come back exchanged.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    /**
     * The explicit 0 matches the int default, so new objects and objects read from a parcel both
     * start from the written value or 0.
     */
    private int openStock = 0;//是否药品开库存检测  1开 0关
    private int batchManage;//是否批号管理  1开 0关
    private int caseManage;//是否启用病例系统  1开 0关
    private int dispensManage;//是否启用配药系统  1开 0关
    private int effectiveMustFill;//是否必须填写上次用药和下次用药时间和健康类型
    private int mcShowStatus;//中心机构是否显示：0.否；1.是（非中心机构默认是）
    private String verificationType;//机构验证类型;sign:处方签名,facade:机构门面物联网,waitingArea:候诊大屏,sms:短信验证,facadeAndSign:机构门面和签名
    private String facadePath;//门面url
    private String waitingAreaPath;//候诊大屏url
    /**
     * Parcelled as a single byte, 1 for true and 0 for false. On reading, any nonzero byte becomes
     * true.
     */
    private boolean isAudit = false;//待审核
    private int pharmacy;//主药房id
    private int needActivate;//是否需要激活：0.否；1.是
    private int isChildClinic;//是否是中心机构分诊:0:不是;1:是
    /**
     * A new object starts at -10, which is none of the -1, 0 or 1 states listed in the comment.
     * Until a setter or a parcel read replaces it, the object reports no listed state. A parcel
     * read always overwrites this default with whatever value was written.
     */
    private int approvalStatus = -10;//审核状态：-1.驳回；0.待审核；1.成功
    private String auditResult;//审核描述：当审核不通过时说明原因
    private String businessPath;//营业执照url
    private String medicalLicenseBeginTime;//医疗机构执业许可证有效期开始时间
    private String medicalLicenseEndTime;//医疗机构执业许可证有效期结束时间
    private int isMedicalLicense;//是否启用医疗机构执业：1.是0.否
    private String alias;//医院简称
    private int isMedicinalProcess;//是否是煎法：0.否；1:是
    private int isFirst;//是否是一次重组保存后的
    private String regSource;//机构注册来源
    /**
     * May be null. writeParcelable records a null marker in that case, and readParcelable then
     * gives back null instead of an empty bean.
     */
    private MedicineCenterRoomClinicBean medicineCenterRoomClinic;
    /**
     * A null list survives the round trip as null, and an empty list comes back as an empty
     * ArrayList. The elements are rebuilt through MedicineCenterRoomPriceBean.CREATOR.
     */
    private List<MedicineCenterRoomPriceBean> medicineCenterRoomPrice;//上方分成比例
    /**
     * Both version-info fields are parcelled with writeParcelable and read back with
     * OrgVersionResultBean's class loader. Either one may be null.
     */
    private OrgVersionResultBean originalVersionInfo;//原来的版本信息
    private OrgVersionResultBean versionInfo;//机构版本信息
    /**
     * Parcelled last but one, just before createTime, as a plain int.
     */
    private int printManufacturer=0	;//打印机厂商
    private String createTime;//注册时间

    /**
     * Leaves every field at its declared default: approvalStatus -10, the other numbers 0, isAudit
     * false, and the object references null.
     */
    public OrgInfo() {
    }

    /**
     * CREATOR calls this constructor. It reads in exactly the order writeToParcel writes: long,
     * int, four time strings, and so on. The order and the read method used for each field must
     * stay in step with writeToParcel and readFromParcel.
     */
    public OrgInfo(Parcel in) {
        id = in.readLong();
        version = in.readInt();
        versionStartTime = in.readString();
        versionEndTime = in.readString();
        tryStartTime = in.readString();
        tryEndTime = in.readString();
        orgName = in.readString();
        userName = in.readString();
        phone = in.readString();
        regionName = in.readString();
        orgAddress = in.readString();
        provinceId = in.readInt();
        cityId = in.readInt();
        countyId = in.readInt();
        openStock = in.readInt();
        batchManage = in.readInt();
        caseManage = in.readInt();
        dispensManage = in.readInt();
        effectiveMustFill = in.readInt();
        mcShowStatus = in.readInt();
        verificationType = in.readString();
        facadePath = in.readString();
        waitingAreaPath = in.readString();
        // The reverse of the single-byte write in writeToParcel. Comparing against 0 turns the
        // stored 1 back into true.
        isAudit = in.readByte() != 0;
        pharmacy = in.readInt();
        needActivate = in.readInt();
        isChildClinic = in.readInt();
        approvalStatus = in.readInt();
        auditResult = in.readString();
        businessPath = in.readString();
        medicalLicenseBeginTime = in.readString();
        medicalLicenseEndTime = in.readString();
        isMedicalLicense = in.readInt();
        alias = in.readString();
        isMedicinalProcess = in.readInt();
        isFirst = in.readInt();
        regSource = in.readString();
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // this class loader before calling that class's CREATOR. It returns null if a null marker
        // was written.
        medicineCenterRoomClinic = in.readParcelable(MedicineCenterRoomClinicBean.class.getClassLoader());
        // Reads the element count written by writeTypedList and then each element through the
        // given CREATOR. A count of -1 gives null.
        medicineCenterRoomPrice = in.createTypedArrayList(MedicineCenterRoomPriceBean.CREATOR);
        originalVersionInfo = in.readParcelable(OrgVersionResultBean.class.getClassLoader());
        versionInfo = in.readParcelable(OrgVersionResultBean.class.getClassLoader());
        printManufacturer = in.readInt();
        createTime = in.readString();
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public String getVersionStartTime() {
        return versionStartTime;
    }

    public void setVersionStartTime(String versionStartTime) {
        this.versionStartTime = versionStartTime;
    }


    public String getVersionEndTime() {
        return versionEndTime;
    }

    public void setVersionEndTime(String versionEndTime) {
        this.versionEndTime = versionEndTime;
    }


    public String getTryStartTime() {
        return tryStartTime;
    }

    public void setTryStartTime(String tryStartTime) {
        this.tryStartTime = tryStartTime;
    }


    public String getTryEndTime() {
        return tryEndTime;
    }

    public void setTryEndTime(String tryEndTime) {
        this.tryEndTime = tryEndTime;
    }


    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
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

    public int getOpenStock() {
        return openStock;
    }

    public void setOpenStock(int openStock) {
        this.openStock = openStock;
    }

    public int getBatchManage() {
        return batchManage;
    }

    public void setBatchManage(int batchManage) {
        this.batchManage = batchManage;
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

    public int getEffectiveMustFill() {
        return effectiveMustFill;
    }

    public void setEffectiveMustFill(int effectiveMustFill) {
        this.effectiveMustFill = effectiveMustFill;
    }

    public int getMcShowStatus() {
        return mcShowStatus;
    }

    public void setMcShowStatus(int mcShowStatus) {
        this.mcShowStatus = mcShowStatus;
    }

    public String getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(String verificationType) {
        this.verificationType = verificationType;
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

    public boolean isAudit() {
        return isAudit;
    }

    public void setAudit(boolean audit) {
        isAudit = audit;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getAuditResult() {
        return auditResult;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public int getPharmacy() {
        return pharmacy;
    }

    public void setPharmacy(int pharmacy) {
        this.pharmacy = pharmacy;
    }

    public int getNeedActivate() {
        return needActivate;
    }

    public void setNeedActivate(int needActivate) {
        this.needActivate = needActivate;
    }

    public int getIsChildClinic() {
        return isChildClinic;
    }

    public void setIsChildClinic(int isChildClinic) {
        this.isChildClinic = isChildClinic;
    }

    public String getBusinessPath() {
        return businessPath;
    }

    public void setBusinessPath(String businessPath) {
        this.businessPath = businessPath;
    }

    public String getMedicalLicenseBeginTime() {
        return medicalLicenseBeginTime;
    }

    public void setMedicalLicenseBeginTime(String medicalLicenseBeginTime) {
        this.medicalLicenseBeginTime = medicalLicenseBeginTime;
    }

    public String getMedicalLicenseEndTime() {
        return medicalLicenseEndTime;
    }

    public void setMedicalLicenseEndTime(String medicalLicenseEndTime) {
        this.medicalLicenseEndTime = medicalLicenseEndTime;
    }

    public int getIsMedicalLicense() {
        return isMedicalLicense;
    }

    public void setIsMedicalLicense(int isMedicalLicense) {
        this.isMedicalLicense = isMedicalLicense;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getIsMedicinalProcess() {
        return isMedicinalProcess;
    }

    public void setIsMedicinalProcess(int isMedicinalProcess) {
        this.isMedicinalProcess = isMedicinalProcess;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public MedicineCenterRoomClinicBean getMedicineCenterRoomClinic() {
        return medicineCenterRoomClinic;
    }

    public void setMedicineCenterRoomClinic(MedicineCenterRoomClinicBean medicineCenterRoomClinic) {
        this.medicineCenterRoomClinic = medicineCenterRoomClinic;
    }

    public List<MedicineCenterRoomPriceBean> getMedicineCenterRoomPrice() {
        return medicineCenterRoomPrice;
    }

    public void setMedicineCenterRoomPrice(List<MedicineCenterRoomPriceBean> medicineCenterRoomPrice) {
        this.medicineCenterRoomPrice = medicineCenterRoomPrice;
    }

    public OrgVersionResultBean getOriginalVersionInfo() {
        return originalVersionInfo;
    }

    public void setOriginalVersionInfo(OrgVersionResultBean originalVersionInfo) {
        this.originalVersionInfo = originalVersionInfo;
    }

    public OrgVersionResultBean getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(OrgVersionResultBean versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getPrintManufacturer() {
        return printManufacturer;
    }

    public void setPrintManufacturer(int printManufacturer) {
        this.printManufacturer = printManufacturer;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * True only when a trial start time exists and no paid version start time exists. With
     * tryStartTime set and versionStartTime null, the result is true. Once versionStartTime is
     * set, the result is false even if the trial times remain. With tryStartTime null, the result
     * is false whatever versionStartTime holds.
     */
    public boolean isTryVersion() {
        return tryStartTime != null && versionStartTime == null;
    }

    /**
     * Refills an existing instance from a parcel with the same read sequence as the Parcel
     * constructor, overwriting every field, defaults included. The parcel must be positioned at
     * the start of an OrgInfo written by writeToParcel. Any layout change has to be copied here as
     * well as into the constructor.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        version = in.readInt();
        versionStartTime = in.readString();
        versionEndTime = in.readString();
        tryStartTime = in.readString();
        tryEndTime = in.readString();
        orgName = in.readString();
        userName = in.readString();
        phone = in.readString();
        regionName = in.readString();
        orgAddress = in.readString();
        provinceId = in.readInt();
        cityId = in.readInt();
        countyId = in.readInt();
        openStock = in.readInt();
        batchManage = in.readInt();
        caseManage = in.readInt();
        dispensManage = in.readInt();
        effectiveMustFill = in.readInt();
        mcShowStatus = in.readInt();
        verificationType = in.readString();
        facadePath = in.readString();
        waitingAreaPath = in.readString();
        isAudit = in.readByte() != 0;
        pharmacy = in.readInt();
        needActivate = in.readInt();
        isChildClinic = in.readInt();
        approvalStatus = in.readInt();
        auditResult = in.readString();
        businessPath = in.readString();
        medicalLicenseBeginTime = in.readString();
        medicalLicenseEndTime = in.readString();
        isMedicalLicense = in.readInt();
        alias = in.readString();
        isMedicinalProcess = in.readInt();
        isFirst = in.readInt();
        regSource = in.readString();
        // Same class-loader lookup as in the constructor. A null written for the clinic bean reads
        // back as null here too.
        medicineCenterRoomClinic = in.readParcelable(
                MedicineCenterRoomClinicBean.class.getClassLoader());
        medicineCenterRoomPrice = in.createTypedArrayList(MedicineCenterRoomPriceBean.CREATOR);
        originalVersionInfo = in.readParcelable(OrgVersionResultBean.class.getClassLoader());
        versionInfo = in.readParcelable(OrgVersionResultBean.class.getClassLoader());
        printManufacturer = in.readInt();
        createTime = in.readString();
    }

    /**
     * Lists only part of the fields. The region ids, facadePath, waitingAreaPath, businessPath,
     * the price list and both version-info objects are not printed. Null strings appear as the
     * text null inside the quotes.
     */
    @Override
    public String toString() {
        return "OrgInfo{" +
                "id=" + id +
                ", version=" + version +
                ", versionStartTime='" + versionStartTime + '\'' +
                ", versionEndTime='" + versionEndTime + '\'' +
                ", tryStartTime='" + tryStartTime + '\'' +
                ", tryEndTime='" + tryEndTime + '\'' +
                ", orgName='" + orgName + '\'' +
                ", userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", regionName='" + regionName + '\'' +
                ", orgAddress='" + orgAddress + '\'' +
                ", openStock=" + openStock +
                ", batchManage=" + batchManage +
                ", caseManage=" + caseManage +
                ", dispensManage=" + dispensManage +
                ", effectiveMustFill=" + effectiveMustFill +
                ", mcShowStatus=" + mcShowStatus +
                ", verificationType='" + verificationType + '\'' +
                ", isAudit=" + isAudit +
                ", pharmacy=" + pharmacy +
                ", needActivate=" + needActivate +
                ", isChildClinic=" + isChildClinic +
                ", approvalStatus=" + approvalStatus +
                ", auditResult='" + auditResult + '\'' +
                ", medicalLicenseBeginTime='" + medicalLicenseBeginTime + '\'' +
                ", medicalLicenseEndTime='" + medicalLicenseEndTime + '\'' +
                ", isMedicalLicense=" + isMedicalLicense +
                ", alias='" + alias + '\'' +
                ", isMedicinalProcess=" + isMedicinalProcess +
                ", isFirst=" + isFirst +
                ", regSource='" + regSource + '\'' +
                ", medicineCenterRoomClinic=" + (medicineCenterRoomClinic == null ? null : medicineCenterRoomClinic.toString()) +
                ", printManufacturer=" + printManufacturer +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(version);
        dest.writeString(versionStartTime);
        dest.writeString(versionEndTime);
        dest.writeString(tryStartTime);
        dest.writeString(tryEndTime);
        dest.writeString(orgName);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(regionName);
        dest.writeString(orgAddress);
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeInt(countyId);
        dest.writeInt(openStock);
        dest.writeInt(batchManage);
        dest.writeInt(caseManage);
        dest.writeInt(dispensManage);
        dest.writeInt(effectiveMustFill);
        dest.writeInt(mcShowStatus);
        dest.writeString(verificationType);
        dest.writeString(facadePath);
        dest.writeString(waitingAreaPath);
        // The boolean goes out as one byte, so the readers must use readByte and not readInt at
        // this position.
        dest.writeByte((byte) (isAudit ? 1 : 0));
        dest.writeInt(pharmacy);
        dest.writeInt(needActivate);
        dest.writeInt(isChildClinic);
        dest.writeInt(approvalStatus);
        dest.writeString(auditResult);
        dest.writeString(businessPath);
        dest.writeString(medicalLicenseBeginTime);
        dest.writeString(medicalLicenseEndTime);
        dest.writeInt(isMedicalLicense);
        dest.writeString(alias);
        dest.writeInt(isMedicinalProcess);
        dest.writeInt(isFirst);
        dest.writeString(regSource);
        // Writes the nested bean's class name and then its fields through its own writeToParcel,
        // or a null marker if the field is null.
        dest.writeParcelable(medicineCenterRoomClinic, flags);
        // Relies on MedicineCenterRoomPriceBean.writeToParcel for each element. Its field order
        // must match that bean's Parcel constructor.
        dest.writeTypedList(medicineCenterRoomPrice);
        dest.writeParcelable(originalVersionInfo, flags);
        dest.writeParcelable(versionInfo, flags);
        // These last two writes close the layout. A field appended after them must also be read
        // last in both readers.
        dest.writeInt(printManufacturer);
        dest.writeString(createTime);
    }

    /**
     * The parcel framework uses this to rebuild OrgInfo from a parcel. readParcelable finds it by
     * reflection, so the field must stay public, static and named CREATOR.
     */
    public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
        @Override
        public OrgInfo createFromParcel(Parcel in) {
            return new OrgInfo(in);
        }

        @Override
        public OrgInfo[] newArray(int size) {
            // Only allocates an array of the requested size with every slot null. Filling it is
            // left to the caller.
            return new OrgInfo[size];
        }
    };

    /**
     * Parcelable bean for the clinic linked to the organization. It has its own five-field layout:
     * int id, orgName, phone, openStock and isMedicinalProcess, in that order.
     */
    public static class MedicineCenterRoomClinicBean implements Parcelable{

        private int id;
        private String orgName;
        private String phone;
        /**
         * Same explicit 0 default as the outer openStock. Any value read from a parcel replaces
         * it.
         */
        private int openStock=0;  //是否药品开库存检测  1开 0关
        private int isMedicinalProcess;  //是否是煎法：0.否；1:是

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getOpenStock() {
            return openStock;
        }

        public void setOpenStock(int openStock) {
            this.openStock = openStock;
        }

        public int getIsMedicinalProcess() {
            return isMedicinalProcess;
        }

        public void setIsMedicinalProcess(int isMedicinalProcess) {
            this.isMedicinalProcess = isMedicinalProcess;
        }

        /**
         * Refills this bean with the same five reads, in the same order, as its Parcel
         * constructor. It must change together with writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            id = in.readInt();
            orgName = in.readString();
            phone = in.readString();
            openStock = in.readInt();
            isMedicinalProcess = in.readInt();
        }

        /**
         * Prints all five fields. OrgInfo.toString embeds this text for its
         * medicineCenterRoomClinic entry.
         */
        @Override
        public String toString() {
            return "MedicineCenterRoomClinicBean{" +
                    "id=" + id +
                    ", orgName='" + orgName + '\'' +
                    ", phone='" + phone + '\'' +
                    ", openStock=" + openStock +
                    ", isMedicinalProcess=" + isMedicinalProcess +
                    '}';
        }

        /**
         * Leaves id, openStock and isMedicinalProcess at 0 and both strings null.
         */
        public MedicineCenterRoomClinicBean() {
        }

        /**
         * The CREATOR below calls this constructor, and OrgInfo's readParcelable reaches it
         * through that CREATOR. It reads int, string, string, int, int, matching writeToParcel.
         */
        public MedicineCenterRoomClinicBean(Parcel in) {
            id = in.readInt();
            orgName = in.readString();
            phone = in.readString();
            openStock = in.readInt();
            isMedicinalProcess = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(orgName);
            dest.writeString(phone);
            dest.writeInt(openStock);
            dest.writeInt(isMedicinalProcess);
        }

        /**
         * OrgInfo's readParcelable looks up this field by reflection once it has resolved the
         * class, so its name and modifiers are fixed.
         */
        public static final Creator<MedicineCenterRoomClinicBean> CREATOR = new Creator<MedicineCenterRoomClinicBean>() {
            @Override
            public MedicineCenterRoomClinicBean createFromParcel(Parcel in) {
                return new MedicineCenterRoomClinicBean(in);
            }

            @Override
            public MedicineCenterRoomClinicBean[] newArray(int size) {
                return new MedicineCenterRoomClinicBean[size];
            }
        };
    }

    /**
     * One element of OrgInfo's proportion list, with a seven-field parcel layout: id, orgId,
     * typeId, typeShortName, typeName, proportion and addtime.
     */
    public static class MedicineCenterRoomPriceBean implements Parcelable {

        private int id;
        private int orgId;
        private String typeId;
        private String typeShortName;
        private String typeName;
        /**
         * Parcelled with writeDouble and readDouble, so the exact double value comes back
         * unchanged. No rounding or range check happens here.
         */
        private double proportion;
        private String addtime;

        /**
         * Leaves id, orgId and proportion at 0 and the four strings null.
         */
        public MedicineCenterRoomPriceBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeShortName() {
            return typeShortName;
        }

        public void setTypeShortName(String typeShortName) {
            this.typeShortName = typeShortName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getProportion() {
            return proportion;
        }

        public void setProportion(double proportion) {
            this.proportion = proportion;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Repeats the Parcel constructor's seven reads to refill an existing instance. Its order
         * must match writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            id = in.readInt();
            orgId = in.readInt();
            typeId = in.readString();
            typeShortName = in.readString();
            typeName = in.readString();
            proportion = in.readDouble();
            addtime = in.readString();
        }

        /**
         * The CREATOR below calls this constructor for each list element during OrgInfo's
         * createTypedArrayList. The reads are int, int, three strings, double, string.
         */
        public MedicineCenterRoomPriceBean(Parcel in) {
            id = in.readInt();
            orgId = in.readInt();
            typeId = in.readString();
            typeShortName = in.readString();
            typeName = in.readString();
            proportion = in.readDouble();
            addtime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(orgId);
            dest.writeString(typeId);
            dest.writeString(typeShortName);
            dest.writeString(typeName);
            dest.writeDouble(proportion);
            dest.writeString(addtime);
        }

        /**
         * OrgInfo passes this object directly to createTypedArrayList, so renaming it or changing
         * its element type would break that read.
         */
        public static final Creator<MedicineCenterRoomPriceBean> CREATOR = new Creator<MedicineCenterRoomPriceBean>() {
            @Override
            public MedicineCenterRoomPriceBean createFromParcel(Parcel in) {
                return new MedicineCenterRoomPriceBean(in);
            }

            @Override
            public MedicineCenterRoomPriceBean[] newArray(int size) {
                return new MedicineCenterRoomPriceBean[size];
            }
        };
    }
}
