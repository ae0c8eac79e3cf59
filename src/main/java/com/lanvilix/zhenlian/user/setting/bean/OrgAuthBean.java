/*
 * Holds one record of mostly text and int values, plus an optional nested account record, and
 * moves both across Android Parcel boundaries. The getters and setters only read and write private
 * fields, with no checks or conversion. writeToParcel emits all nineteen fields in a fixed
 * sequence, and the Parcel constructor reads them back in that same sequence with matching int,
 * String or Parcelable reads. The nested TpaymentAccountBean follows the same pattern with its own
 * CREATOR. The outer class writes it as one embedded Parcelable between facadePath and
 * tpaymentSplitAccounts, so the two wire formats are nested rather than interleaved.
 */
package com.lanvilix.zhenlian.user.setting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain mutable record. Every field keeps its Java default (0 for ints, null for Strings and for
 * the nested account) until a setter or the Parcel constructor assigns it.
 */
public class OrgAuthBean implements Parcelable {

    private int orgId;//诊所id
    private String orgName;//诊所名称
    private String phone;//诊所联系电话
    private int status;//审核状态
    private String addtime;//提交时间
    private String updateTime;//修改时间
    private int flagDel;
    private int mchType;//账户类型
    private String auditDetail;//审核详情
    private String clinicType;//诊所类型

    /**
     * Plain accessor for enabled. The field is declared further down, but declaration position has
     * no effect on serialization; only the order in writeToParcel and the Parcel constructor
     * matters.
     */
    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    /**
     * Serialized as an int between clinicType and contacts, both when writing and when reading, so
     * it must stay at that spot in both methods.
     */
    private int enabled;
    private String contacts;//联系人
    private String regionName;
    private String address;//地址
    private String businessPath;//营业执照Url
    private String holdBusinessPath;//营业执照手持照片
    private String facadePath;//立面照路径
    /**
     * May be null. writeParcelable writes a null marker for it, and readParcelable returns null,
     * so a missing account survives the round trip as null rather than as an empty bean.
     */
    private TpaymentAccountBean tpaymentAccount;
    /**
     * Kept as a raw String; nothing here parses or validates its contents.
     */
    private String tpaymentSplitAccounts;//结算规则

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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getFlagDel() {
        return flagDel;
    }

    public void setFlagDel(int flagDel) {
        this.flagDel = flagDel;
    }

    public int getMchType() {
        return mchType;
    }

    public void setMchType(int mchType) {
        this.mchType = mchType;
    }

    public String getAuditDetail() {
        return auditDetail;
    }

    public void setAuditDetail(String auditDetail) {
        this.auditDetail = auditDetail;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getFacadePath() {
        return facadePath;
    }

    public void setFacadePath(String facadePath) {
        this.facadePath = facadePath;
    }

    public TpaymentAccountBean getTpaymentAccount() {
        return tpaymentAccount;
    }

    public void setTpaymentAccount(TpaymentAccountBean tpaymentAccount) {
        this.tpaymentAccount = tpaymentAccount;
    }

    public String getTpaymentSplitAccounts() {
        return tpaymentSplitAccounts;
    }

    public void setTpaymentSplitAccounts(String tpaymentSplitAccounts) {
        this.tpaymentSplitAccounts = tpaymentSplitAccounts;
    }

    /**
     * Returns 0 because no field is a file descriptor. The nested bean also returns 0, so the
     * combined parcel carries none.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format that the Parcel constructor reads. A field added
        // here must be read at the same position there, or every later read shifts by one value.
        // For example, an extra String written before contacts would make contacts receive that
        // String, regionName receive the contacts value, and so on down to the end.
        dest.writeInt(this.orgId);
        dest.writeString(this.orgName);
        dest.writeString(this.phone);
        dest.writeInt(this.status);
        dest.writeString(this.addtime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.flagDel);
        dest.writeInt(this.mchType);
        dest.writeString(this.auditDetail);
        dest.writeString(this.clinicType);
        // Written between clinicType and contacts to match the read on the constructor side.
        dest.writeInt(this.enabled);
        dest.writeString(this.contacts);
        dest.writeString(this.regionName);
        dest.writeString(this.address);
        dest.writeString(this.businessPath);
        dest.writeString(this.holdBusinessPath);
        dest.writeString(this.facadePath);
        // Passes the caller's flags through, so the nested bean is written under the same flags.
        // The nested values occupy exactly the span that readParcelable consumes on the other
        // side.
        dest.writeParcelable(this.tpaymentAccount, flags);
        // Written last, after the nested bean, so on reading it comes only after the whole nested
        // record has been consumed.
        dest.writeString(this.tpaymentSplitAccounts);
    }

    /**
     * Leaves every field at its default, for callers that fill the bean through setters.
     */
    public OrgAuthBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, with the same int or String read
     * for each. Strings written as null come back as null, and ints written as 0 come back as 0,
     * so unset fields stay unset after the round trip.
     */
    public OrgAuthBean(Parcel in) {
        this.orgId = in.readInt();
        this.orgName = in.readString();
        this.phone = in.readString();
        this.status = in.readInt();
        this.addtime = in.readString();
        this.updateTime = in.readString();
        this.flagDel = in.readInt();
        this.mchType = in.readInt();
        this.auditDetail = in.readString();
        this.clinicType = in.readString();
        this.enabled = in.readInt();
        this.contacts = in.readString();
        this.regionName = in.readString();
        this.address = in.readString();
        this.businessPath = in.readString();
        this.holdBusinessPath = in.readString();
        this.facadePath = in.readString();
        // The class loader of TpaymentAccountBean is supplied so readParcelable can find the
        // nested class and its CREATOR. This read consumes exactly what writeParcelable wrote,
        // which keeps the following readString aligned with tpaymentSplitAccounts.
        this.tpaymentAccount = in.readParcelable(TpaymentAccountBean.class.getClassLoader());
        this.tpaymentSplitAccounts = in.readString();
    }

    /**
     * Android requires a public static field named CREATOR on every Parcelable. createFromParcel
     * hands the Parcel straight to the Parcel constructor, so all field-order rules live in that
     * constructor.
     */
    public static final Creator<OrgAuthBean> CREATOR = new Creator<OrgAuthBean>() {
        @Override
        public OrgAuthBean createFromParcel(Parcel source) {
            return new OrgAuthBean(source);
        }

        @Override
        public OrgAuthBean[] newArray(int size) {
            // Allocates an array whose elements are all null. For example, size 3 gives three null
            // slots, to be filled by the caller.
            return new OrgAuthBean[size];
        }
    };

    /**
     * Static nested class, so it holds no reference to an outer instance. Its own CREATOR can
     * build it standalone, as readParcelable does when unmarshalling the outer bean. Its orgId,
     * phone, status and addtime are separate from the outer fields of the same names, and nothing
     * here keeps them equal.
     */
    public static class TpaymentAccountBean implements Parcelable {

        /**
         * The four int identifiers default to 0 when never set. That is also what they read back
         * as after a round trip.
         */
        private int id;
        private int accountType;
        private int orgId;
        private int userId;
        private String idNo;//委托人证件号码
        private String phone;//委托人手机号
        private String idFrontUrl;//委托人身份证正面图片
        private String idBackUrl;//委托人身份证背面图片
        private String idCardValidTime;//证件有效时间
        private String realName;//委托人真实姓名
        private String bankId;//银行帐号唯一ID
        private String bankAccountNo;//完整的银行卡号
        private String bankAddressCode;//银行支行所在城市对应的国标码
        private String bankAccountName;//支行名称
        private String bankNo;//银行联行号
        private String bankName;
        private String accountBank;//银行名称
        /**
         * Independent of the outer bean's status; each is written and read only by its own class.
         */
        private int status;//账户状态
        private String addtime;
        private String outTradeNo;//订单号
        private String storeName;//门店名
        private String storeAddressCode;//门店所在城市对应的国标码
        private String storeStreet;//门店街道门牌号
        private String storeEntrancePic;//门店门头照
        private String indoorPic;//门店内部照片

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAccountType() {
            return accountType;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdFrontUrl() {
            return idFrontUrl;
        }

        public void setIdFrontUrl(String idFrontUrl) {
            this.idFrontUrl = idFrontUrl;
        }

        public String getIdBackUrl() {
            return idBackUrl;
        }

        public void setIdBackUrl(String idBackUrl) {
            this.idBackUrl = idBackUrl;
        }

        public String getIdCardValidTime() {
            return idCardValidTime;
        }

        public void setIdCardValidTime(String idCardValidTime) {
            this.idCardValidTime = idCardValidTime;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public void setBankAccountNo(String bankAccountNo) {
            this.bankAccountNo = bankAccountNo;
        }

        public String getBankAddressCode() {
            return bankAddressCode;
        }

        public void setBankAddressCode(String bankAddressCode) {
            this.bankAddressCode = bankAddressCode;
        }

        public String getBankAccountName() {
            return bankAccountName;
        }

        public void setBankAccountName(String bankAccountName) {
            this.bankAccountName = bankAccountName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getAccountBank() {
            return accountBank;
        }

        public void setAccountBank(String accountBank) {
            this.accountBank = accountBank;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreAddressCode() {
            return storeAddressCode;
        }

        public void setStoreAddressCode(String storeAddressCode) {
            this.storeAddressCode = storeAddressCode;
        }

        public String getStoreStreet() {
            return storeStreet;
        }

        public void setStoreStreet(String storeStreet) {
            this.storeStreet = storeStreet;
        }

        public String getStoreEntrancePic() {
            return storeEntrancePic;
        }

        public void setStoreEntrancePic(String storeEntrancePic) {
            this.storeEntrancePic = storeEntrancePic;
        }

        public String getIndoorPic() {
            return indoorPic;
        }

        public void setIndoorPic(String indoorPic) {
            this.indoorPic = indoorPic;
        }

        /**
         * Returns 0; none of the twenty-five fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Wire order for all twenty-five fields: four ints, thirteen Strings, the status int,
            // then seven Strings. The constructor below must keep the same order and types.
            // Swapping two same-typed reads, such as bankNo and bankName, would not fail, but it
            // would silently exchange their values.
            dest.writeInt(this.id);
            dest.writeInt(this.accountType);
            dest.writeInt(this.orgId);
            dest.writeInt(this.userId);
            dest.writeString(this.idNo);
            dest.writeString(this.phone);
            dest.writeString(this.idFrontUrl);
            dest.writeString(this.idBackUrl);
            dest.writeString(this.idCardValidTime);
            dest.writeString(this.realName);
            dest.writeString(this.bankId);
            dest.writeString(this.bankAccountNo);
            dest.writeString(this.bankAddressCode);
            dest.writeString(this.bankAccountName);
            dest.writeString(this.bankNo);
            dest.writeString(this.bankName);
            dest.writeString(this.accountBank);
            // status is the only int after the leading four, so a read of a different type here
            // would desync every later field.
            dest.writeInt(this.status);
            dest.writeString(this.addtime);
            dest.writeString(this.outTradeNo);
            dest.writeString(this.storeName);
            dest.writeString(this.storeAddressCode);
            dest.writeString(this.storeStreet);
            dest.writeString(this.storeEntrancePic);
            dest.writeString(this.indoorPic);
        }

        /**
         * Leaves every field at its default, for callers that fill the bean through setters.
         */
        public TpaymentAccountBean() {
        }

        /**
         * Mirrors writeToParcel value for value. Null Strings come back as null.
         */
        public TpaymentAccountBean(Parcel in) {
            this.id = in.readInt();
            this.accountType = in.readInt();
            this.orgId = in.readInt();
            this.userId = in.readInt();
            this.idNo = in.readString();
            this.phone = in.readString();
            this.idFrontUrl = in.readString();
            this.idBackUrl = in.readString();
            this.idCardValidTime = in.readString();
            this.realName = in.readString();
            this.bankId = in.readString();
            this.bankAccountNo = in.readString();
            this.bankAddressCode = in.readString();
            this.bankAccountName = in.readString();
            this.bankNo = in.readString();
            this.bankName = in.readString();
            this.accountBank = in.readString();
            this.status = in.readInt();
            this.addtime = in.readString();
            this.outTradeNo = in.readString();
            this.storeName = in.readString();
            this.storeAddressCode = in.readString();
            this.storeStreet = in.readString();
            this.storeEntrancePic = in.readString();
            this.indoorPic = in.readString();
        }

        /**
         * The CREATOR that readParcelable in the outer constructor finds through the supplied
         * class loader. createFromParcel delegates to the Parcel constructor above.
         */
        public static final Creator<TpaymentAccountBean> CREATOR = new Creator<TpaymentAccountBean>() {
            @Override
            public TpaymentAccountBean createFromParcel(Parcel source) {
                return new TpaymentAccountBean(source);
            }

            @Override
            public TpaymentAccountBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new TpaymentAccountBean[size];
            }
        };
    }
}
