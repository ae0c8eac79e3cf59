/*
 * Per-shop part of an order request: shop org id, user coupon and promotion ids, a note, and a
 * list of sku/count pairs held in DetailsBean. Both classes are Parcelable; each Parcel
 * constructor reads fields in the order its writeToParcel writes them, and details is written as a
 * typed list so it is rebuilt through DetailsBean.CREATOR. The getters and setters only read and
 * replace fields.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyOrdersDetailBean implements Parcelable {
    /**
     * Boxed ids let an unset value stay null; writeValue preserves that null through parcelling.
     */
    public Long shopOrgId;
    public Integer userCouponId;
    //促销活动
    public Long activityId;
    //备注信息
    public String message;
    //sku及数量
    public List<DetailsBean> details;

    /**
     * details starts as an empty list so callers can add sku lines directly.
     */
    public ReqBodyOrdersDetailBean() {
        details=new ArrayList<>();
    }

    public Long getActivityId() {
        return activityId;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public String getMessage() {
        return message;
    }

    public Long getShopOrgId() {
        return shopOrgId;
    }

    public Integer getUserCouponId() {
        return userCouponId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }


    /**
     * Replaces the list reference; the bean keeps whatever list is passed, including null.
     */
    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShopOrgId(Long shopOrgId) {
        this.shopOrgId = shopOrgId;
    }

    public void setUserCouponId(Integer userCouponId) {
        this.userCouponId = userCouponId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.shopOrgId);
        dest.writeValue(this.userCouponId);
        dest.writeValue(this.activityId);
        dest.writeString(this.message);
        // The typed list form omits per-item class names, so the reader must use
        // DetailsBean.CREATOR, as the Parcel constructor does.
        dest.writeTypedList(this.details);
    }

    public ReqBodyOrdersDetailBean(Parcel in) {
        this.shopOrgId = (Long) in.readValue(Long.class.getClassLoader());
        this.userCouponId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activityId = (Long) in.readValue(Long.class.getClassLoader());
        this.message = in.readString();
        // createTypedArrayList builds the list itself (null if a null list was written), so no
        // pre-allocation is needed, unlike readList.
        this.details = in.createTypedArrayList(DetailsBean.CREATOR);
    }

    public static final Creator<ReqBodyOrdersDetailBean> CREATOR = new Creator<ReqBodyOrdersDetailBean>() {
        @Override
        public ReqBodyOrdersDetailBean createFromParcel(Parcel source) {
            return new ReqBodyOrdersDetailBean(source);
        }

        @Override
        public ReqBodyOrdersDetailBean[] newArray(int size) {
            return new ReqBodyOrdersDetailBean[size];
        }
    };

    /**
     * One sku line: skuId and skuCount, both boxed so either may be null.
     */
    public static class DetailsBean implements Parcelable {

        /**
         * skuId
         */
        public Integer skuId;
        /**
         * 数量
         */
        public Integer skuCount;

        public DetailsBean() {
        }

        public Integer getSkuCount() {
            return skuCount;
        }

        public Integer getSkuId() {
            return skuId;
        }

        public void setSkuCount(Integer skuCount) {
            this.skuCount = skuCount;
        }

        public void setSkuId(Integer skuId) {
            this.skuId = skuId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Written as skuId then skuCount; DetailsBean(Parcel) reads them back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.skuId);
            dest.writeValue(this.skuCount);
        }

        public DetailsBean(Parcel in) {
            this.skuId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.skuCount = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each line.
         */
        public static final Parcelable.Creator<DetailsBean> CREATOR = new Parcelable.Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel source) {
                return new DetailsBean(source);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };
    }
}
