/*
 * Holds a member's experience values, grade id and name, group and validity times, and can be
 * passed across Android components as a Parcel. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order and type. CREATOR is the factory
 * Android calls to rebuild single instances and arrays. TmemberGradeBean follows the same pattern
 * for a grade's settings. MemberInfo has no field of that type, so the two are parcelled
 * separately.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfo implements Parcelable {

    private int experience;
    private long id;
    /**
     * zexperience is a double while experience is an int, and each is written and read as its own
     * type. Changing a type here must be matched in both writeToParcel and the Parcel constructor.
     */
    private double zexperience;
    private int memberGradeId;
    private String memberGradeName;
    private String memberGroup;
    private String validStartTime;
    private String validEndTime;

    /**
     * The no-argument constructor leaves every field at its default, for instances filled through
     * the setters.
     */
    public MemberInfo() {
    }

    public int getExperience() {
        return experience;
    }

    public long getId() {
        return id;
    }

    public int getMemberGradeId() {
        return memberGradeId;
    }

    public String getMemberGradeName() {
        return memberGradeName;
    }

    public String getMemberGroup() {
        return memberGroup;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public double getZexperience() {
        return zexperience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMemberGradeId(int memberGradeId) {
        this.memberGradeId = memberGradeId;
    }

    public void setMemberGradeName(String memberGradeName) {
        this.memberGradeName = memberGradeName;
    }

    public void setMemberGroup(String memberGroup) {
        this.memberGroup = memberGroup;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setZexperience(double zexperience) {
        this.zexperience = zexperience;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.experience);
        dest.writeLong(this.id);
        dest.writeDouble(this.zexperience);
        dest.writeInt(this.memberGradeId);
        dest.writeString(this.memberGradeName);
        dest.writeString(this.memberGroup);
        dest.writeString(this.validStartTime);
        dest.writeString(this.validEndTime);
    }

    /**
     * Reads back in exactly the order writeToParcel used; a string written as null comes back as
     * null.
     */
    public MemberInfo(Parcel in) {
        this.experience = in.readInt();
        this.id = in.readLong();
        this.zexperience = in.readDouble();
        this.memberGradeId = in.readInt();
        this.memberGradeName = in.readString();
        this.memberGroup = in.readString();
        this.validStartTime = in.readString();
        this.validEndTime = in.readString();
    }

    public static final Parcelable.Creator<MemberInfo> CREATOR = new Parcelable.Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel source) {
            return new MemberInfo(source);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    /**
     * A static nested class, so it can be created without a MemberInfo. It stores a grade's id,
     * name, experience values, coefficient, video discount and charge setting as plain fields.
     */
    public static class TmemberGradeBean implements Parcelable {

        private int id;
        private String name;
        private int experience;
        private double zexperience;
        private double coefficient;
        private double videoDiscount;
        private int chargeSetting;

        public TmemberGradeBean() {
        }

        public int getChargeSetting() {
            return chargeSetting;
        }

        public double getCoefficient() {
            return coefficient;
        }

        public int getExperience() {
            return experience;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getVideoDiscount() {
            return videoDiscount;
        }

        public double getZexperience() {
            return zexperience;
        }

        public void setChargeSetting(int chargeSetting) {
            this.chargeSetting = chargeSetting;
        }

        public void setCoefficient(double coefficient) {
            this.coefficient = coefficient;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVideoDiscount(double videoDiscount) {
            this.videoDiscount = videoDiscount;
        }

        public void setZexperience(double zexperience) {
            this.zexperience = zexperience;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.experience);
            dest.writeDouble(this.zexperience);
            dest.writeDouble(this.coefficient);
            dest.writeDouble(this.videoDiscount);
            dest.writeInt(this.chargeSetting);
        }

        public TmemberGradeBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.experience = in.readInt();
            this.zexperience = in.readDouble();
            this.coefficient = in.readDouble();
            this.videoDiscount = in.readDouble();
            this.chargeSetting = in.readInt();
        }

        /**
         * A separate CREATOR lets Android rebuild the nested class on its own from a Parcel.
         */
        public static final Parcelable.Creator<TmemberGradeBean> CREATOR = new Parcelable.Creator<TmemberGradeBean>() {
            @Override
            public TmemberGradeBean createFromParcel(Parcel source) {
                return new TmemberGradeBean(source);
            }

            @Override
            public TmemberGradeBean[] newArray(int size) {
                return new TmemberGradeBean[size];
            }
        };
    }
}
