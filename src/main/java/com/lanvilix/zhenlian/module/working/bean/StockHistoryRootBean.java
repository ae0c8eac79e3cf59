/*
 * Holds a page of stock history ListBean entries plus a stored total. ListBean implements
 * Parcelable, so one entry can be flattened into an Android Parcel and rebuilt. A Parcel carries
 * no field names, only values in sequence, so the reading constructor and writeToParcel must keep
 * the same fields in the same order and types, and any new field must be added at the same spot in
 * both.
 */
package com.lanvilix.zhenlian.module.working.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class StockHistoryRootBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Only this entry type is Parcelable; the outer page class is not, so a whole page cannot be
     * written to a Parcel as it stands.
     */
    public static class ListBean implements Parcelable {
        private String createTime;
        private String createUserName;
        private String id;
        private int operateType;
        private int stockStatus;
        private String stockStatusStr;
        private String stockUserName;
        private int supplierOrgId;
        private String supplierOrgName;
        private double totalPrice;

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getId() {
            return id;
        }

        public int getOperateType() {
            return operateType;
        }

        public int getStockStatus() {
            return stockStatus;
        }

        /**
         * The only setter, so stockStatus can change after loading while stockStatusStr keeps its
         * old text.
         */
        public void setStockStatus(int stockStatus) {
            this.stockStatus = stockStatus;
        }

        public String getStockStatusStr() {
            return stockStatusStr;
        }

        public String getStockUserName() {
            return stockUserName;
        }

        public int getSupplierOrgId() {
            return supplierOrgId;
        }

        public String getSupplierOrgName() {
            return supplierOrgName;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        /**
         * Leaves every field at null, 0 or 0.0.
         */
        public ListBean() {
        }

        /**
         * Reads in the order string, string, string, int, int, string, string, int, string,
         * double, matching writeToParcel; swapping two reads of the same type would silently mix
         * fields, and a type mismatch would misread everything after it.
         */
        protected ListBean(Parcel in) {
            this.createTime = in.readString();
            this.createUserName = in.readString();
            this.id = in.readString();
            this.operateType = in.readInt();
            this.stockStatus = in.readInt();
            this.stockStatusStr = in.readString();
            this.stockUserName = in.readString();
            this.supplierOrgId = in.readInt();
            this.supplierOrgName = in.readString();
            this.totalPrice = in.readDouble();
        }

        @Override
        public int describeContents() {
            // 0 declares no special contents such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeString(this.createUserName);
            dest.writeString(this.id);
            dest.writeInt(this.operateType);
            dest.writeInt(this.stockStatus);
            dest.writeString(this.stockStatusStr);
            dest.writeString(this.stockUserName);
            dest.writeInt(this.supplierOrgId);
            dest.writeString(this.supplierOrgName);
            dest.writeDouble(this.totalPrice);
        }

        /**
         * Parcelable requires a public static final field with exactly this name; renaming it
         * breaks rebuilding entries from a Parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the caller to fill.
                return new ListBean[size];
            }
        };
    }
}
