/*
 * Holds filter and sort criteria for a goods search request: search text, category ids and names,
 * product attribute filters, sales and price ranges, status flags and sort columns. It is
 * Parcelable so it can pass between Android components, and the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Boxed fields go through writeValue so null survives
 * the round trip, while the int status fields keep their defaults (onsale 1, excludZeroActivity 1,
 * del 0, checkStatus 1) and are always written as plain ints.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ReqBodyMedList implements Parcelable{
    public String keyword;
    /**
     * Boxed types let an unset filter stay null, distinct from zero.
     */
    public Long orgId;
    public Long classifyOneId;
    //问诊搜索关联问诊的科室名称
    public String classifyOneName;
    public Long classifyTwoId;
    //问诊搜索关联问诊的子科室名称
    public String classifyTwoName;
    public Long classifyThreeId;
    //问诊搜索关联问诊关键字
    public String classifyThreeName;
    public String brandName;
    public String manufacturer;
    public String approvalNo;
    public String barCode;
    public String bitCode;
    public String goodsName;
    //1为普通 0为处方
    public Boolean ordinary;
    public String supplier;
    public Boolean recommend;
    //1为新品 0为否
    public Boolean newProduct;
    public Boolean hot;
    public Boolean controlSale;
    public Boolean seckill;
    //最小销量
    public Integer minActualSales;
    //最大销量
    public Integer maxActualSales;
    //最低价格
    public Double minPrice;
    //最高价格
    public Double maxPrice;

    //内容搜索 后台用  不排序 不筛选  模糊搜索商品名
    public String adminKeyword;
    //使用状态 删除状态
    public Integer useStatus;
    //0下架 1上架
    public int onsale = 1;
    //是否醋采购活动：0否，1是
    public int excludZeroActivity = 1;
    //正常：0，逻辑删除：1
    public int del = 0;
    //审核状态：未审核：0，审核不通过：-1，审核通过：1
    public int checkStatus = 1;

    /**
     * Starts empty, so a default-built request carries no sort columns.
     */
    public List<OrderColumnVo> orderColumnList = new ArrayList<>();

    /**
     * Leaves every boxed filter null and keeps the int defaults.
     */
    public ReqBodyMedList(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keyword);
        // writeValue tags each value with its type, including null, so a missing orgId reads back
        // as null instead of 0.
        dest.writeValue(this.orgId);
        dest.writeValue(this.classifyOneId);
        dest.writeString(this.classifyOneName);
        dest.writeValue(this.classifyTwoId);
        dest.writeString(this.classifyTwoName);
        dest.writeValue(this.classifyThreeId);
        dest.writeString(this.classifyThreeName);
        dest.writeString(this.brandName);
        dest.writeString(this.manufacturer);
        dest.writeString(this.approvalNo);
        dest.writeString(this.barCode);
        dest.writeString(this.bitCode);
        dest.writeString(this.goodsName);
        dest.writeValue(this.ordinary);
        dest.writeString(this.supplier);
        dest.writeValue(this.recommend);
        dest.writeValue(this.newProduct);
        dest.writeValue(this.hot);
        dest.writeValue(this.controlSale);
        dest.writeValue(this.seckill);
        dest.writeValue(this.minActualSales);
        dest.writeValue(this.maxActualSales);
        dest.writeValue(this.minPrice);
        dest.writeValue(this.maxPrice);
        dest.writeString(this.adminKeyword);
        dest.writeValue(this.useStatus);
        // Plain ints carry no null marker; they must be read with readInt at the matching
        // position.
        dest.writeInt(this.onsale);
        dest.writeInt(this.excludZeroActivity);
        dest.writeInt(this.del);
        dest.writeInt(this.checkStatus);
        // writeList writes each OrderColumnVo through writeValue, which records its Parcelable
        // class name so readList can rebuild it.
        dest.writeList(this.orderColumnList);
    }

    /**
     * Mirror of writeToParcel; reads must keep the same sequence and types.
     */
    public ReqBodyMedList(Parcel in) {
        this.keyword = in.readString();
        this.orgId = (Long) in.readValue(Long.class.getClassLoader());
        this.classifyOneId = (Long) in.readValue(Long.class.getClassLoader());
        this.classifyOneName = in.readString();
        this.classifyTwoId = (Long) in.readValue(Long.class.getClassLoader());
        this.classifyTwoName = in.readString();
        this.classifyThreeId = (Long) in.readValue(Long.class.getClassLoader());
        this.classifyThreeName = in.readString();
        this.brandName = in.readString();
        this.manufacturer = in.readString();
        this.approvalNo = in.readString();
        this.barCode = in.readString();
        this.bitCode = in.readString();
        this.goodsName = in.readString();
        this.ordinary = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.supplier = in.readString();
        this.recommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.newProduct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hot = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.controlSale = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.seckill = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.minActualSales = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxActualSales = (Integer) in.readValue(Integer.class.getClassLoader());
        this.minPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.maxPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.adminKeyword = in.readString();
        this.useStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.onsale = in.readInt();
        this.excludZeroActivity = in.readInt();
        this.del = in.readInt();
        this.checkStatus = in.readInt();
        // readList appends into an existing list, so a fresh empty list is created first.
        this.orderColumnList = new ArrayList<OrderColumnVo>();
        // The OrderColumnVo class loader lets the Parcelable class named in the stream be
        // resolved.
        in.readList(this.orderColumnList, OrderColumnVo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<ReqBodyMedList> CREATOR = new Creator<ReqBodyMedList>() {
        @Override
        public ReqBodyMedList createFromParcel(Parcel source) {
            return new ReqBodyMedList(source);
        }

        @Override
        public ReqBodyMedList[] newArray(int size) {
            return new ReqBodyMedList[size];
        }
    };

    /**
     * One sort instruction, a column name and a direction, parcelled as two strings in that order.
     */
    public static class OrderColumnVo implements Parcelable{
        /**
         * 排序列
         */
        public String columnName;
        /**
         * 排序方式：ASC,DESC
         */
        public String sortMode;

        public OrderColumnVo(){

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.columnName);
            dest.writeString(this.sortMode);
        }

        public OrderColumnVo(String columnName, String sortMode) {
            this.columnName = columnName;
            this.sortMode = sortMode;
        }

        /**
         * Reads columnName then sortMode, matching writeToParcel.
         */
        public OrderColumnVo(Parcel in) {
            this.columnName = in.readString();
            this.sortMode = in.readString();
        }

        public static final Creator<OrderColumnVo> CREATOR = new Creator<OrderColumnVo>() {
            @Override
            public OrderColumnVo createFromParcel(Parcel source) {
                return new OrderColumnVo(source);
            }

            @Override
            public OrderColumnVo[] newArray(int size) {
                return new OrderColumnVo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

}
