/*
 * Order submission body: per-shop order details, selected cart entry ids, an invoiceId, a platform
 * coupon id, an optional aptitude object and an order type that defaults to ORDINARY. It is
 * Parcelable, with the Parcel constructor reading fields in the same order writeToParcel writes
 * them.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyOrderDataBean implements Parcelable {
    public List<ReqBodyOrdersDetailBean> orders;
    public List<Integer> carId;
    //地址Id
    public Integer invoiceId;
    //平台优惠券
    public Integer platformCouponId;
    //处方资质
    public AlraRiaOrderResultBean.AptitudeBean aptitude;

    public String orderType="ORDINARY";

    /**
     * Only orders is pre-created; carId and aptitude stay null until set.
     */
    public ReqBodyOrderDataBean() {
        orders=new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order differs from declaration order; the Parcel constructor follows this
        // sequence, not the declarations.
        dest.writeString(this.orderType);
        dest.writeValue(this.platformCouponId);
        // writeTypedList stores each detail without its class name, so it is read back with
        // ReqBodyOrdersDetailBean.CREATOR.
        dest.writeTypedList(this.orders);
        dest.writeList(this.carId);
        dest.writeValue(this.invoiceId);
        // writeParcelable writes a null marker when aptitude is null, and readParcelable then
        // returns null.
        dest.writeParcelable(this.aptitude, flags);
    }

    public ReqBodyOrderDataBean(Parcel in) {
        this.orderType = in.readString();
        this.platformCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orders = in.createTypedArrayList(ReqBodyOrdersDetailBean.CREATOR);
        this.carId = new ArrayList<Integer>();
        in.readList(this.carId, Integer.class.getClassLoader());
        this.invoiceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.aptitude = in.readParcelable(AlraRiaOrderResultBean.AptitudeBean.class.getClassLoader());
    }

    public static final Creator<ReqBodyOrderDataBean> CREATOR = new Creator<ReqBodyOrderDataBean>() {
        @Override
        public ReqBodyOrderDataBean createFromParcel(Parcel source) {
            return new ReqBodyOrderDataBean(source);
        }

        @Override
        public ReqBodyOrderDataBean[] newArray(int size) {
            return new ReqBodyOrderDataBean[size];
        }
    };
}
