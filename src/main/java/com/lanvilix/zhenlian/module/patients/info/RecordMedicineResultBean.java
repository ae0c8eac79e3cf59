/*
 * Holds the medicine part of a record: the detail lines plus dosage, processing and totals, read
 * through getters only. It crosses Android components as a Parcelable. The detail lines are
 * parcelled as a typed list of RecordMedicineInfo, and the other fields follow in a fixed order
 * that writeToParcel and the Parcel constructor share.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecordMedicineResultBean implements Parcelable {
    private List<RecordMedicineInfo> detailList;
    private String medicineType;
    private String processMedicine;
    private int processMedicineCount;
    private int processType;
    private String pusage;
    private int saleTotal;
    private String take;
    /**
     * A double, so fractional totals are kept; it is parcelled with writeDouble and read with
     * readDouble at the matching slot.
     */
    private double totalPrice;
    private String useDay;

    public List<RecordMedicineInfo> getDetailList() {
        return detailList;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public String getProcessMedicine() {
        return processMedicine;
    }

    public int getProcessMedicineCount() {
        return processMedicineCount;
    }

    public int getProcessType() {
        return processType;
    }

    public String getPusage() {
        return pusage;
    }

    public int getSaleTotal() {
        return saleTotal;
    }

    public String getTake() {
        return take;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getUseDay() {
        return useDay;
    }

    public RecordMedicineResultBean() {
    }

    protected RecordMedicineResultBean(Parcel in) {
        // Rebuilds each detail line through RecordMedicineInfo.CREATOR; a list written as null
        // comes back null, not empty.
        this.detailList = in.createTypedArrayList(RecordMedicineInfo.CREATOR);
        this.medicineType = in.readString();
        this.processMedicine = in.readString();
        this.processMedicineCount = in.readInt();
        this.processType = in.readInt();
        this.pusage = in.readString();
        this.saleTotal = in.readInt();
        this.take = in.readString();
        this.totalPrice = in.readDouble();
        this.useDay = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first to match the read order; every later field depends on the reader
        // consuming exactly what was written before it.
        dest.writeTypedList(this.detailList);
        dest.writeString(this.medicineType);
        dest.writeString(this.processMedicine);
        dest.writeInt(this.processMedicineCount);
        dest.writeInt(this.processType);
        dest.writeString(this.pusage);
        dest.writeInt(this.saleTotal);
        dest.writeString(this.take);
        dest.writeDouble(this.totalPrice);
        dest.writeString(this.useDay);
    }

    /**
     * Found by name when a parcel is unpacked; newArray leaves every slot null.
     */
    public static final Creator<RecordMedicineResultBean> CREATOR = new Creator<RecordMedicineResultBean>() {
        @Override
        public RecordMedicineResultBean createFromParcel(Parcel source) {
            return new RecordMedicineResultBean(source);
        }

        @Override
        public RecordMedicineResultBean[] newArray(int size) {
            return new RecordMedicineResultBean[size];
        }
    };
}
