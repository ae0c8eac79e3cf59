/*
 * Models a user's received coupon together with its coupon template, nested as TcouponBean. Both
 * classes are Parcelable so they can pass between Android components. CouponBean writes its own
 * ints and strings and then delegates the template to TcouponBean's own writeToParcel through
 * writeParcelable. The nested class's constructor reads the template back in the same order. Only
 * the template derives anything: getAppShowUseType maps useSection to a display label.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable {
    private int id;//int	优惠券id
    private int userId;//int	用户id
    private String userName;//string	用户名称
    private int couponId;//int	优惠券模板id
    private int receiveType;//int	领取方式：0机构设置发放，1优惠券公告内领取，2线下领取
    private int status;//	int	是否核销：0未核销，1已核销
    private String receiveTime;//	string	领取时间
    private String addtime;//string	创建时间
    private TcouponBean tcoupon;//	TCoupon{...}	优惠券模板
    /**
     * Starts as "" rather than null. It is not parceled, so a copy rebuilt from a parcel also gets
     * "".
     */
    private String beginTime="";//开始时间
    /**
     * Same as beginTime: defaults to "" and is not parceled.
     */
    private String finishTime="";//结束时间
    /**
     * Selection state for an order. It is not part of the parcel, so an instance rebuilt from a
     * parcel always starts unselected.
     */
    private boolean appSelected=false;//订单选中条件
    private String descs;//	string	优惠券描述

    /**
     * Leaves tcoupon null, so callers of getTcoupon must handle a missing template.
     */
    public CouponBean() {
    }

    public String getAddtime() {
        return addtime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getDescs() {
        return descs;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getId() {
        return id;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public int getStatus() {
        return status;
    }

    public TcouponBean getTcoupon() {
        return tcoupon;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAppSelected() {
        return appSelected;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAppSelected(boolean appSelected) {
        this.appSelected = appSelected;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setDescs(String descs) {
        this.descs = descs;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTcoupon(TcouponBean tcoupon) {
        this.tcoupon = tcoupon;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.couponId);
        dest.writeInt(this.receiveType);
        dest.writeInt(this.status);
        dest.writeString(this.descs);
        dest.writeString(this.receiveTime);
        dest.writeString(this.addtime);
        // writeParcelable records the class name before the fields, or a null marker when tcoupon
        // is null. readParcelable then returns null for that case.
        dest.writeParcelable(this.tcoupon, flags);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. beginTime and finishTime keep their ""
     * initializers, and appSelected stays false.
     */
    public CouponBean(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.couponId = in.readInt();
        this.receiveType = in.readInt();
        this.status = in.readInt();
        this.descs = in.readString();
        this.receiveTime = in.readString();
        this.addtime = in.readString();
        // Passes TcouponBean's class loader so the nested class named in the parcel can be
        // resolved.
        this.tcoupon = in.readParcelable(TcouponBean.class.getClassLoader());
    }

    /**
     * Android's entry point for recreating CouponBean from a parcel. It delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<CouponBean> CREATOR = new Parcelable.Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    /**
     * The coupon template: amounts, limits, validity window, ownership and usage scope. It is
     * parceled field by field in declaration order.
     */
    public static class TcouponBean implements Parcelable {
        private int id;//int	优惠券模板id
        private String name;//string	优惠券模板名称
        private int validType;//int	有效期类型：1固定日期，2领取后N天生效
        private double amount;//double	可用金额
        private double lowestConsumption;
        private int amountLimit;
        private int receiveAmount;//int	已领取量
        private int overAmount;//int	剩余量
        private String descs;//string	优惠券描述
        private String validStartTime;//string	领取开始时间
        private String validEndTime;//	string	领取结束时间
        private int assignOrgId;//	int	指定领取机构id(0机构不限制)
        /**
         * Initialized to "", but the Parcel constructor assigns whatever readString returns, which
         * is null if null was written.
         */
        private String assignOrgName = "";//	string	指定领取机构名称
        private int receiveMethod;//	int	领取方式
        private String addtime;//	string	创建时间
        private String updtime;//	string	修改时间
        private String userIds;//	string	指定用户id
        private int apieceAmountLimit;//	int	每人限领量(0不限制)
        private int delTag;//	int	标识：0可用，1已删除
        private int automaticType;//int	消费送优惠券的条件（机构设置的自动满减）：0非消费满减，1消费满减
        private double automaticAmount;//	double	消费送优惠券的条件（机构设置的自动满减）：满额0元发送
        private int isReceiveOver;//是否领取完，：0未领取完，1领取完
        private int isHasReceive;//是否已领取0未领取，1已领取
        private int isPlatform; //int1平台优惠券，0商家优惠券
        private int useSection;//	int使用场景（0全站通用，1视频专用，2商城专用，3共享药房专用）


        public TcouponBean() {
        }

        public String getAddtime() {
            return addtime;
        }

        public double getAmount() {
            return amount;
        }

        public int getAmountLimit() {
            return amountLimit;
        }

        public int getApieceAmountLimit() {
            return apieceAmountLimit;
        }

        /**
         * Uses a chain of equality checks on useSection covering 0 to 5 and 7. Value 6, negatives
         * and anything above 7 fall through and return "". For example, useSection 4 returns the
         * purchase-only label, and 6 returns "".
         */
        public String getAppShowUseType() {
            String showTypeName = "";
            if (useSection == 0) {
                showTypeName = "全站通用";
            } else if (useSection == 1) {
                showTypeName = "视频专用";
            } else if (useSection == 2) {
                showTypeName = "商城专用";
            } else if (useSection == 3) {
                showTypeName = "共享药房专用";
            } else if (useSection == 4) {
                showTypeName = "采购专用";
            } else if (useSection == 5) {
                showTypeName = "会员专用";
            } else if (useSection == 7) {
                showTypeName = "药优选专用";
            }
            return showTypeName;
        }

        public int getAssignOrgId() {
            return assignOrgId;
        }

        public String getAssignOrgName() {
            return assignOrgName;
        }

        public double getAutomaticAmount() {
            return automaticAmount;
        }

        public int getAutomaticType() {
            return automaticType;
        }

        public int getDelTag() {
            return delTag;
        }

        public String getDescs() {
            return descs;
        }

        public int getId() {
            return id;
        }

        public int getIsHasReceive() {
            return isHasReceive;
        }

        public int getIsPlatform() {
            return isPlatform;
        }

        public int getIsReceiveOver() {
            return isReceiveOver;
        }

        public double getLowestConsumption() {
            return lowestConsumption;
        }

        public String getName() {
            return name;
        }

        public int getOverAmount() {
            return overAmount;
        }

        public int getReceiveAmount() {
            return receiveAmount;
        }

        public int getReceiveMethod() {
            return receiveMethod;
        }

        public String getUpdtime() {
            return updtime;
        }

        public int getUseSection() {
            return useSection;
        }

        public String getUserIds() {
            return userIds;
        }

        public String getValidEndTime() {
            return validEndTime;
        }

        public String getValidStartTime() {
            return validStartTime;
        }

        public int getValidType() {
            return validType;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setAmountLimit(int amountLimit) {
            this.amountLimit = amountLimit;
        }

        public void setApieceAmountLimit(int apieceAmountLimit) {
            this.apieceAmountLimit = apieceAmountLimit;
        }

        public void setAssignOrgId(int assignOrgId) {
            this.assignOrgId = assignOrgId;
        }

        public void setAssignOrgName(String assignOrgName) {
            this.assignOrgName = assignOrgName;
        }

        public void setAutomaticAmount(double automaticAmount) {
            this.automaticAmount = automaticAmount;
        }

        public void setAutomaticType(int automaticType) {
            this.automaticType = automaticType;
        }

        public void setDelTag(int delTag) {
            this.delTag = delTag;
        }

        public void setDescs(String descs) {
            this.descs = descs;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsHasReceive(int isHasReceive) {
            this.isHasReceive = isHasReceive;
        }

        public void setIsPlatform(int isPlatform) {
            this.isPlatform = isPlatform;
        }

        public void setIsReceiveOver(int isReceiveOver) {
            this.isReceiveOver = isReceiveOver;
        }

        public void setLowestConsumption(double lowestConsumption) {
            this.lowestConsumption = lowestConsumption;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOverAmount(int overAmount) {
            this.overAmount = overAmount;
        }

        public void setReceiveAmount(int receiveAmount) {
            this.receiveAmount = receiveAmount;
        }

        public void setReceiveMethod(int receiveMethod) {
            this.receiveMethod = receiveMethod;
        }

        public void setUpdtime(String updtime) {
            this.updtime = updtime;
        }

        public void setUseSection(int useSection) {
            this.useSection = useSection;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }

        public void setValidEndTime(String validEndTime) {
            this.validEndTime = validEndTime;
        }

        public void setValidStartTime(String validStartTime) {
            this.validStartTime = validStartTime;
        }

        public void setValidType(int validType) {
            this.validType = validType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.validType);
            dest.writeDouble(this.amount);
            dest.writeDouble(this.lowestConsumption);
            dest.writeInt(this.amountLimit);
            dest.writeInt(this.receiveAmount);
            dest.writeInt(this.overAmount);
            dest.writeString(this.descs);
            dest.writeString(this.validStartTime);
            dest.writeString(this.validEndTime);
            dest.writeInt(this.assignOrgId);
            dest.writeString(this.assignOrgName);
            dest.writeInt(this.receiveMethod);
            dest.writeString(this.addtime);
            dest.writeString(this.updtime);
            dest.writeString(this.userIds);
            dest.writeInt(this.apieceAmountLimit);
            dest.writeInt(this.delTag);
            dest.writeInt(this.automaticType);
            dest.writeDouble(this.automaticAmount);
            dest.writeInt(this.isReceiveOver);
            dest.writeInt(this.isHasReceive);
            dest.writeInt(this.isPlatform);
            dest.writeInt(this.useSection);
        }

        /**
         * Reads the 25 fields in the same order and with the same types as writeToParcel. Reading
         * a double where an int was written would shift every later field.
         */
        public TcouponBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.validType = in.readInt();
            this.amount = in.readDouble();
            this.lowestConsumption = in.readDouble();
            this.amountLimit = in.readInt();
            this.receiveAmount = in.readInt();
            this.overAmount = in.readInt();
            this.descs = in.readString();
            this.validStartTime = in.readString();
            this.validEndTime = in.readString();
            this.assignOrgId = in.readInt();
            this.assignOrgName = in.readString();
            this.receiveMethod = in.readInt();
            this.addtime = in.readString();
            this.updtime = in.readString();
            this.userIds = in.readString();
            this.apieceAmountLimit = in.readInt();
            this.delTag = in.readInt();
            this.automaticType = in.readInt();
            this.automaticAmount = in.readDouble();
            this.isReceiveOver = in.readInt();
            this.isHasReceive = in.readInt();
            this.isPlatform = in.readInt();
            this.useSection = in.readInt();
        }

        /**
         * Android's factory for this template. CouponBean's readParcelable resolves it by class
         * name.
         */
        public static final Creator<TcouponBean> CREATOR = new Creator<TcouponBean>() {
            @Override
            public TcouponBean createFromParcel(Parcel source) {
                return new TcouponBean(source);
            }

            @Override
            public TcouponBean[] newArray(int size) {
                return new TcouponBean[size];
            }
        };
    }
}
