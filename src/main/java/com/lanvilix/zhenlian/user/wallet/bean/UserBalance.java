/*
 * Holds a user's balance summary: fourteen money, identity and card values as strings, two long
 * timestamps and a list of BankCard entries, all carried as a Parcelable. writeToParcel and the
 * Parcel constructor share one sequence that differs from the declaration order. It starts with
 * getingMoney and availableUserBalance and ends with the two timestamps and then the card list. On
 * read the card list is filled into a fresh ArrayList, so it is non-null after unparceling.
 */
package com.lanvilix.zhenlian.user.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserBalance implements Parcelable {

    /**
     * Money amounts are strings, and nothing in this class parses or validates them.
     */
    private String totalRechargeMoney;
    private String rewardBalance;
    private String consumeRewardBalance;
    private String totalRewardMoney;
    private String totalConsumeRewardMoney;
    private String driverOrderTotal;
    private String rechargeBalance;
    private String driverOrderBalance;
    private String realName;
    private String idcard;
    private String bankCard;
    /**
     * Stored as long values, unlike the string times in CouponInfo, and parceled with writeLong
     * and readLong.
     */
    private long createTime;
    private String availableUserBalance;
    private long modifyTime;
    /**
     * Parceled with writeList, which writes each element together with its type, so BankCard must
     * be a type that Parcel can write.
     */
    private List<BankCard> userBankCardList;
    private String getingMoney;
    private String getMoney;

    /**
     * Leaves every field null or zero until the setters run.
     */
    public UserBalance() {
    }

    public String getTotalRechargeMoney() {
        return totalRechargeMoney;
    }

    public void setTotalRechargeMoney(String totalRechargeMoney) {
        this.totalRechargeMoney = totalRechargeMoney;
    }

    public String getRewardBalance() {
        return rewardBalance;
    }

    public void setRewardBalance(String rewardBalance) {
        this.rewardBalance = rewardBalance;
    }

    public String getConsumeRewardBalance() {
        return consumeRewardBalance;
    }

    public void setConsumeRewardBalance(String consumeRewardBalance) {
        this.consumeRewardBalance = consumeRewardBalance;
    }

    public String getTotalRewardMoney() {
        return totalRewardMoney;
    }

    public void setTotalRewardMoney(String totalRewardMoney) {
        this.totalRewardMoney = totalRewardMoney;
    }

    public String getTotalConsumeRewardMoney() {
        return totalConsumeRewardMoney;
    }

    public void setTotalConsumeRewardMoney(String totalConsumeRewardMoney) {
        this.totalConsumeRewardMoney = totalConsumeRewardMoney;
    }

    public String getDriverOrderTotal() {
        return driverOrderTotal;
    }

    public void setDriverOrderTotal(String driverOrderTotal) {
        this.driverOrderTotal = driverOrderTotal;
    }

    public String getRechargeBalance() {
        return rechargeBalance;
    }

    public void setRechargeBalance(String rechargeBalance) {
        this.rechargeBalance = rechargeBalance;
    }

    public String getDriverOrderBalance() {
        return driverOrderBalance;
    }

    public void setDriverOrderBalance(String driverOrderBalance) {
        this.driverOrderBalance = driverOrderBalance;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAvailableUserBalance() {
        return availableUserBalance;
    }

    public void setAvailableUserBalance(String availableUserBalance) {
        this.availableUserBalance = availableUserBalance;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<BankCard> getUserBankCardList() {
        return userBankCardList;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setUserBankCardList(List<BankCard> userBankCardList) {
        this.userBankCardList = userBankCardList;
    }


    public String getGetingMoney() {
        return getingMoney;
    }

    public void setGetingMoney(String getingMoney) {
        this.getingMoney = getingMoney;
    }

    public String getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(String getMoney) {
        this.getMoney = getMoney;
    }

    @Override
    public int describeContents() {
        // Returns zero because the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence must match the Parcel constructor line for line: fourteen strings, then
        // createTime and modifyTime as longs, then the list. A field added to the class but not
        // written here is lost when the object is parceled.
        dest.writeString(this.getingMoney);
        dest.writeString(this.availableUserBalance);
        dest.writeString(this.rechargeBalance);
        dest.writeString(this.totalRechargeMoney);
        dest.writeString(this.totalRewardMoney);
        dest.writeString(this.rewardBalance);
        dest.writeString(this.totalConsumeRewardMoney);
        dest.writeString(this.consumeRewardBalance);
        dest.writeString(this.driverOrderTotal);
        dest.writeString(this.driverOrderBalance);
        dest.writeString(this.getMoney);
        dest.writeString(this.realName);
        dest.writeString(this.idcard);
        dest.writeString(this.bankCard);
        dest.writeLong(this.createTime);
        dest.writeLong(this.modifyTime);
        dest.writeList(this.userBankCardList);
    }

    /**
     * Reads in writeToParcel's order; changing the order on one side only shifts every later field
     * to the wrong value.
     */
    public UserBalance(Parcel in) {
        this.getingMoney = in.readString();
        this.availableUserBalance = in.readString();
        this.rechargeBalance = in.readString();
        this.totalRechargeMoney = in.readString();
        this.totalRewardMoney = in.readString();
        this.rewardBalance = in.readString();
        this.totalConsumeRewardMoney = in.readString();
        this.consumeRewardBalance = in.readString();
        this.driverOrderTotal = in.readString();
        this.driverOrderBalance = in.readString();
        this.getMoney = in.readString();
        this.realName = in.readString();
        this.idcard = in.readString();
        this.bankCard = in.readString();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        // A fresh list is needed because readList adds into the list it is given rather than
        // creating one. Passing BankCard's class loader lets Parcel resolve the class of each
        // stored element.
        this.userBankCardList = new ArrayList<BankCard>();
        in.readList(this.userBankCardList, BankCard.class.getClassLoader());
    }

    /**
     * The framework's entry point for unparceling: createFromParcel delegates to the Parcel
     * constructor, and newArray returns typed arrays.
     */
    public static final Parcelable.Creator<UserBalance> CREATOR = new Parcelable.Creator<UserBalance>() {


        @Override
        public UserBalance createFromParcel(Parcel source) {
            return new UserBalance(source);
        }

        @Override
        public UserBalance[] newArray(int size) {
            return new UserBalance[size];
        }
    };
}
