/*
 * Request body for adding a prescription, made Parcelable so it can move between Android
 * components. It holds one prescription header, a list of medicine detail lines and a list of
 * RecordMedicineInfo entries. writeToParcel writes the header, then each list, and the Parcel
 * constructor reads them back in the same order, through the header's class loader and each
 * element type's CREATOR. The two nested types carry their own Parcelable code with fixed field
 * orders.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;

import java.util.List;

/**
 * 添加处方
 */
public class ReaBodyAddPrescrip implements Parcelable {
    /**
     * Public fields with no accessors, so callers set the header and both lists directly; a new
     * instance has all three null.
     */
    public TmedicinalRecipeBean tmedicinalRecipe;
    public List<RecipeDetailListBean> recipeDetailList;
    public List<RecordMedicineInfo> recordMedicineList;

    public ReaBodyAddPrescrip() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the object's class name, which is why the reader has to
        // supply a class loader to rebuild it.
        dest.writeParcelable(this.tmedicinalRecipe, flags);
        // writeTypedList writes the element count and then each element; a null list is written as
        // a count of -1, and createTypedArrayList turns that back into null.
        dest.writeTypedList(this.recipeDetailList);
        dest.writeTypedList(this.recordMedicineList);
    }

    public ReaBodyAddPrescrip(Parcel in) {
        // The reads follow the order header, detail list, record list; changing the write order
        // without changing this breaks every field after the change.
        this.tmedicinalRecipe = in.readParcelable(TmedicinalRecipeBean.class.getClassLoader());
        this.recipeDetailList = in.createTypedArrayList(RecipeDetailListBean.CREATOR);
        this.recordMedicineList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
    }

    public static final Creator<ReaBodyAddPrescrip> CREATOR = new Creator<ReaBodyAddPrescrip>() {
        @Override
        public ReaBodyAddPrescrip createFromParcel(Parcel source) {
            return new ReaBodyAddPrescrip(source);
        }

        @Override
        public ReaBodyAddPrescrip[] newArray(int size) {
            return new ReaBodyAddPrescrip[size];
        }
    };

    /**
     * Prescription header: effect, name, department, type, memo, treatment and use days, plus an
     * int share count. Its parcel order is fixed by writeToParcel and mirrored by its Parcel
     * constructor.
     */
    public static class TmedicinalRecipeBean implements Parcelable {

        /**
         * Effect : 退热
         * id : 75ff66b9-4c94-4802-a898-6b0b3d5ac2a9
         * Keshi : 39
         * medicineType : 100
         * memo : aaa
         * Pname : 处方1
         * pshare : 2
         * treatment : 感冒
         * useDay : 3
         */
        public String effect; // 功效
        /**
         * Held as a string, not a number.
         */
        public String id; // recipeId
        public String keshi; // 科室
        public String medicineType; // 处方类型
        public String memo; // 备注
        public String pname; // 处方名
        /**
         * The only int in this header, so its parcel slot uses writeInt and readInt between the
         * string fields.
         */
        public int pshare;
        public String treatment; // 治疗方式
        /**
         * Kept as a string here, as in the detail lines, even though it is a day count.
         */
        public String useDay;

        public TmedicinalRecipeBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.effect);
            dest.writeString(this.id);
            dest.writeString(this.keshi);
            dest.writeString(this.medicineType);
            dest.writeString(this.memo);
            dest.writeString(this.pname);
            dest.writeInt(this.pshare);
            dest.writeString(this.treatment);
            dest.writeString(this.useDay);
        }

        /**
         * Reads the nine fields in the order writeToParcel writes them: six strings, one int, then
         * two strings.
         */
        public TmedicinalRecipeBean(Parcel in) {
            this.effect = in.readString();
            this.id = in.readString();
            this.keshi = in.readString();
            this.medicineType = in.readString();
            this.memo = in.readString();
            this.pname = in.readString();
            this.pshare = in.readInt();
            this.treatment = in.readString();
            this.useDay = in.readString();
        }

        public static final Creator<TmedicinalRecipeBean> CREATOR = new Creator<TmedicinalRecipeBean>() {
            @Override
            public TmedicinalRecipeBean createFromParcel(Parcel source) {
                return new TmedicinalRecipeBean(source);
            }

            @Override
            public TmedicinalRecipeBean[] newArray(int size) {
                return new TmedicinalRecipeBean[size];
            }
        };
    }

    /**
     * One medicine line in the prescription: a medicine id, the single dose and intake amounts as
     * doubles, the route, the days, an eating-unit string and an int unit type.
     */
    public static class RecipeDetailListBean implements Parcelable {
        /**
         * medicineId : t0026
         * useOnce : 1          单次用量
         * usage : NT_ENTERAL  给药途径
         * useDay : 1
         * eatUnit : 6
         * unitType : 100       给药单位类型
         * eatOnce : 2
         */
        public String medicineId;
        /**
         * A double, so fractional single doses are kept, and the parcel code uses writeDouble and
         * readDouble for it.
         */
        public double useOnce;
        public String usage;
        public String useDay;
        public String eatUnit;
        public int unitType;
        public double eatOnce;

        public RecipeDetailListBean() {
        }

        /**
         * Refills an existing detail line with the same read sequence as the Parcel constructor:
         * string, double, string, string, string, int, double.
         */
        public void readFromParcel(Parcel source) {
            this.medicineId = source.readString();
            this.useOnce = source.readDouble();
            this.usage = source.readString();
            this.useDay = source.readString();
            this.eatUnit = source.readString();
            this.unitType = source.readInt();
            this.eatOnce = source.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.medicineId);
            dest.writeDouble(this.useOnce);
            dest.writeString(this.usage);
            dest.writeString(this.useDay);
            dest.writeString(this.eatUnit);
            dest.writeInt(this.unitType);
            dest.writeDouble(this.eatOnce);
        }

        public RecipeDetailListBean(Parcel in) {
            this.medicineId = in.readString();
            this.useOnce = in.readDouble();
            this.usage = in.readString();
            this.useDay = in.readString();
            this.eatUnit = in.readString();
            this.unitType = in.readInt();
            this.eatOnce = in.readDouble();
        }

        /**
         * Lets createTypedArrayList in the outer class rebuild each detail line; createFromParcel
         * delegates to the Parcel constructor.
         */
        public static final Creator<RecipeDetailListBean> CREATOR = new Creator<RecipeDetailListBean>() {
            @Override
            public RecipeDetailListBean createFromParcel(Parcel source) {
                return new RecipeDetailListBean(source);
            }

            @Override
            public RecipeDetailListBean[] newArray(int size) {
                return new RecipeDetailListBean[size];
            }
        };
    }
}
