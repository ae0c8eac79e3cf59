/*
 * Holds a store's enterprise and qualification record and passes it between Android components as
 * a Parcelable, with two nested Parcelable element types for its qualification and business-scope
 * lists. writeToParcel writes the outer fields in a fixed sequence and hands each list element to
 * its nested class's own writeToParcel. The Parcel constructor, reached through CREATOR, reads the
 * fields back in exactly that sequence and rebuilds the lists through the nested CREATORs. Only
 * the fields written in writeToParcel survive a round trip: approveTime, approveDesc,
 * aptitudeUrlZip and createTime are not written, so they are null on a rebuilt object.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class ReqBodyStoreAptitudetails implements Parcelable {

    public Integer orgId;
    public String enterpriseName;
    public Integer enterpriseTypeId;
    public Integer aptitudeType;//enterpriseTypeId=1时：1小个体  2营业执照；enterpriseTypeId=2时0
    public String enterpriseTypeName;
    public Integer provinceId;
    public Integer cityId;
    public Integer countyId;
    public String provinceName;
    public String cityName;
    public String countyName;
    public String address;
    public Integer shopType;// 1：个体  2：大药房  3：中药铺

    public Integer shopStatus; //审核状态

    public String shopName;
    public Integer status;//状态 0：未启用 1：启用 -1：删除
    /**
     * Starts as an empty list on an object built with the no-argument constructor; the Parcel
     * constructor replaces it with whatever createTypedArrayList returns.
     */
    public List<ItemListBean> itemList = new ArrayList<>();//资质列表
    public List<BusinessScopesBean> businessScopes = new ArrayList<>();//经营范围列表

    /**
     * Has no initializer, so it is null on a new object until assigned; after unparceling it is
     * always a fresh ArrayList filled by readList.
     */
    public List<Integer> allArea; // 经营范围 地域
    private String approveTime;
    private String approveDesc;

    public String receiverFullAddress;//业务员送货地址（详细）
    public String receiver;//业务员姓名
    public String receiverPhone;//业务员手机号

    private String aptitudeUrlZip;
    private String createTime;

    /**
     * A new object gets aptitudeType 1, but the Parcel constructor overwrites it with the parceled
     * value, which may be null.
     */
    public ReqBodyStoreAptitudetails() {
        aptitudeType = 1; //默认为1
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integer fields go through writeValue, which also records null, and Strings go through
        // writeString. Parcel data carries no field names, so each write must keep the same
        // position as its read in the Parcel constructor. For example, status is written before
        // shopStatus, so the reader must take them in that order and not in declaration order.
        dest.writeValue(this.orgId);
        dest.writeString(this.enterpriseName);
        dest.writeValue(this.enterpriseTypeId);
        dest.writeValue(this.aptitudeType);
        dest.writeString(this.enterpriseTypeName);
        dest.writeValue(this.provinceId);
        dest.writeValue(this.cityId);
        dest.writeValue(this.countyId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.countyName);
        dest.writeString(this.address);
        dest.writeValue(this.shopType);
        dest.writeString(this.shopName);
        dest.writeValue(this.status);
        dest.writeValue(this.shopStatus);
        // Each element is written by its own class's writeToParcel, so a change to what
        // ItemListBean or BusinessScopesBean writes also changes this stream.
        dest.writeTypedList(this.itemList);
        dest.writeTypedList(this.businessScopes);
        dest.writeString(this.receiverFullAddress);
        dest.writeString(this.receiver);
        dest.writeString(this.receiverPhone);
        dest.writeList(this.allArea);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Adding, removing or moving one field on only
     * one side shifts every later read, which gives wrong values or a ClassCastException.
     */
    public ReqBodyStoreAptitudetails(Parcel in) {
        this.orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enterpriseName = in.readString();
        this.enterpriseTypeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.aptitudeType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.enterpriseTypeName = in.readString();
        this.provinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cityId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.countyId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.countyName = in.readString();
        this.address = in.readString();
        this.shopType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shopName = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shopStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so these lists can be
        // null here even though the field initializers give empty lists.
        this.itemList = in.createTypedArrayList(ItemListBean.CREATOR);
        this.businessScopes = in.createTypedArrayList(BusinessScopesBean.CREATOR);

        this.receiverFullAddress = in.readString();
        this.receiver = in.readString();
        this.receiverPhone = in.readString();
        // The list is created before readList because readList only appends into an existing list.
        this.allArea = new ArrayList<Integer>();
        in.readList(this.allArea, Integer.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild an instance from the stream and newArray when it
     * needs an array of this type.
     */
    public static final Creator<ReqBodyStoreAptitudetails> CREATOR = new Creator<ReqBodyStoreAptitudetails>() {
        @Override
        public ReqBodyStoreAptitudetails createFromParcel(Parcel source) {
            return new ReqBodyStoreAptitudetails(source);
        }

        @Override
        public ReqBodyStoreAptitudetails[] newArray(int size) {
            return new ReqBodyStoreAptitudetails[size];
        }
    };



    /**
     * One qualification entry. Only id, itemId, itemName, itemValue, itemImg1 and authType are
     * parceled, so addtime, sortNum, status and authId return to their defaults after a round
     * trip.
     */
    public static class ItemListBean implements Parcelable {
        private Integer id;//资质id,
        /**
         * A new entry starts at -1; the Parcel constructor replaces this with the parceled value,
         * which may be null.
         */
        private Integer itemId = -1;//资质类型
        private String itemName;//资质名称
        private String itemValue;//有值就是数字 1 、0
        private String itemImg1;//资质照片（取第一张图片）
        private String addtime;
        private int sortNum;
        private int status;
        /**
         * Defaults to 1. As a primitive it is written with writeInt and is never null.
         */
        private int authType = 1;
        private int authId;

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public ItemListBean() {

        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getItemId() {
            return itemId;
        }

        public void setItemId(Integer itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public String getItemImg1() {
            return itemImg1;
        }

        public void setItemImg1(String itemImg1) {
            this.itemImg1 = itemImg1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeValue(this.itemId);
            dest.writeString(this.itemName);
            dest.writeString(this.itemValue);
            dest.writeString(this.itemImg1);
            dest.writeInt(this.authType);
        }

        public ItemListBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.itemId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.itemName = in.readString();
            this.itemValue = in.readString();
            this.itemImg1 = in.readString();
            this.authType = in.readInt();
        }

        public static final Creator<ItemListBean> CREATOR = new Creator<ItemListBean>() {
            @Override
            public ItemListBean createFromParcel(Parcel source) {
                return new ItemListBean(source);
            }

            @Override
            public ItemListBean[] newArray(int size) {
                return new ItemListBean[size];
            }
        };
    }

    /**
     * One business-scope entry, parceled as id, businessScopeName and businessScopeId, in that
     * order.
     */
    public static class BusinessScopesBean implements Parcelable {
        private Integer id; //经营范围id,
        private String businessScopeName;
        private Integer businessScopeId;

        public BusinessScopesBean() {
        }

        public BusinessScopesBean(String businessScopeName) {
            this.businessScopeName = businessScopeName;
        }

        public BusinessScopesBean(Integer businessScopeId, String businessScopeName) {
            this.businessScopeId = businessScopeId;
            this.businessScopeName = businessScopeName;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getBusinessScopeName() {
            return businessScopeName;
        }

        public void setBusinessScopeName(String businessScopeName) {
            this.businessScopeName = businessScopeName;
        }

        public Integer getBusinessScopeId() {
            return businessScopeId;
        }

        public void setBusinessScopeId(Integer businessScopeId) {
            this.businessScopeId = businessScopeId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeString(this.businessScopeName);
            dest.writeValue(this.businessScopeId);
        }

        /**
         * Mirrors writeToParcel; both Integers may come back null because writeValue records null.
         */
        public BusinessScopesBean(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.businessScopeName = in.readString();
            this.businessScopeId = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        public static final Creator<BusinessScopesBean> CREATOR = new Creator<BusinessScopesBean>() {
            @Override
            public BusinessScopesBean createFromParcel(Parcel source) {
                return new BusinessScopesBean(source);
            }

            @Override
            public BusinessScopesBean[] newArray(int size) {
                return new BusinessScopesBean[size];
            }
        };
    }
}
