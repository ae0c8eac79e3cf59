/*
 * Paged stock-record result: a list of ListBean summaries plus a total. Only ListBean is
 * Parcelable, so single entries can be put into an Intent or Bundle but the outer result cannot.
 * Each entry is written by writeToParcel and rebuilt by the protected Parcel constructor through
 * CREATOR. Both must visit the nine fields in the same order.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InventoryRecordResultBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Parcelable {
        private String createTime;
        private int id;
        private String inventoryNo;
        private int inventoryType;
        private double medicineCost;
        private int medicineCount;
        private double medicinePrice;
        private String operateName;
        private int typeCount;

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public String getInventoryNo() {
            return inventoryNo;
        }

        public int getInventoryType() {
            return inventoryType;
        }

        public double getMedicineCost() {
            return medicineCost;
        }

        public int getMedicineCount() {
            return medicineCount;
        }

        public double getMedicinePrice() {
            return medicinePrice;
        }

        public String getOperateName() {
            return operateName;
        }

        public int getTypeCount() {
            return typeCount;
        }

        public ListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: string, int, string, int,
         * double, int, double, string, int. Parcel reads are positional. Adding a field, or
         * swapping two lines, in only one of the two methods shifts every later value.
         */
        protected ListBean(Parcel in) {
            this.createTime = in.readString();
            this.id = in.readInt();
            this.inventoryNo = in.readString();
            this.inventoryType = in.readInt();
            this.medicineCost = in.readDouble();
            this.medicineCount = in.readInt();
            this.medicinePrice = in.readDouble();
            this.operateName = in.readString();
            this.typeCount = in.readInt();
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the nine fields in declaration order and ignores flags. A null string is written
         * as null and reads back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeInt(this.id);
            dest.writeString(this.inventoryNo);
            dest.writeInt(this.inventoryType);
            dest.writeDouble(this.medicineCost);
            dest.writeInt(this.medicineCount);
            dest.writeDouble(this.medicinePrice);
            dest.writeString(this.operateName);
            dest.writeInt(this.typeCount);
        }

        /**
         * The Android runtime looks up this public static field to rebuild ListBean from a Parcel.
         * newArray only allocates an empty array of the given size.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
