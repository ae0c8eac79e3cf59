/*
 * Holds one money-flow record: before-balance, amount moved, resulting balance and a numeric type.
 * getAppShowStreamType turns the type into a display label. The class is Parcelable, and
 * writeToParcel and readFromParcel must move the same seven fields in the same order.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountMoneyStreamBean implements Parcelable {
    private String orgName;//	string	机构名称
    private String subOrgName;//	string	子机构名称
    private String createTime;//	string	创建时间

    private int streamType;//	int	流水类型(1:充值，2：扣款，3：退款）
    private double beforeMoney;//充值前余额
    private double streamMoney;//发生资金
    private double accountMoney;//	double	账户余额

    /**
     * Leaves every field at its default, so getAppShowStreamType returns the empty string until
     * streamType is set.
     */
    public AccountMoneyStreamBean() {
    }

    public double getAccountMoney() {
        return accountMoney;
    }

    /**
     * Maps streamType 1, 2 and 3 to their labels. Any other value, including the default 0, falls
     * through every branch and returns "", never null. For example, streamType 2 returns the
     * deduction label.
     */
    public String getAppShowStreamType() {
        String showType = "";
        if (streamType == 1) {
            showType = "充值";
        } else if (streamType == 2) {
            showType = "扣款";
        } else if (streamType == 3) {
            showType = "退款";
        }
        return showType;
    }

    public double getBeforeMoney() {
        return beforeMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public double getStreamMoney() {
        return streamMoney;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getSubOrgName() {
        return subOrgName;
    }

    /**
     * Reads three strings, one int and then three doubles. This mirrors writeToParcel exactly;
     * reordering either side makes the values land in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        orgName = source.readString();
        subOrgName = source.readString();
        createTime = source.readString();
        streamType = source.readInt();
        beforeMoney = source.readDouble();
        streamMoney = source.readDouble();
        accountMoney = source.readDouble();
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    public void setBeforeMoney(double beforeMoney) {
        this.beforeMoney = beforeMoney;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setStreamMoney(double streamMoney) {
        this.streamMoney = streamMoney;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public void setSubOrgName(String subOrgName) {
        this.subOrgName = subOrgName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that readFromParcel depends on. A new field must be
        // added at the same position in both methods.
        dest.writeString(orgName);
        dest.writeString(subOrgName);
        dest.writeString(createTime);
        dest.writeInt(streamType);
        dest.writeDouble(beforeMoney);
        dest.writeDouble(streamMoney);
        dest.writeDouble(accountMoney);
    }

    /**
     * Android uses this to rebuild instances and typed arrays from a parcel. newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<AccountMoneyStreamBean> CREATOR = new Parcelable.Creator<AccountMoneyStreamBean>() {
        @Override
        public AccountMoneyStreamBean createFromParcel(Parcel source) {
            return new AccountMoneyStreamBean(source);
        }

        @Override
        public AccountMoneyStreamBean[] newArray(int size) {
            return new AccountMoneyStreamBean[size];
        }
    };

    /**
     * Delegates to readFromParcel so the read order is kept in one place.
     */
    public AccountMoneyStreamBean(Parcel source) {
        readFromParcel(source);
    }

}
