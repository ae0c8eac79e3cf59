/*
 * Holds one order's data as a mutable bean filled through setters or rebuilt from an Android
 * Parcel: status codes, money amounts, buyer, supplier and sales contacts, receiver address, and
 * delivery and review records. writeToParcel writes all fields in their declaration order, and
 * readFromParcel reads them back in that same order with matching types, so the two lists must
 * change together. The Parcel constructor and CREATOR both go through readFromParcel. Two derived
 * getters turn the codes into Chinese display labels, and the status label depends on
 * approveStatus, orderStatus and refundReviewStatus together.
 */
package com.lanvilix.zhenlian.module.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are declared in the same sequence that writeToParcel and readFromParcel use, which makes
 * it easier to keep the two aligned when a field is added.
 */
public class OrderBean implements Parcelable {
    private String id;
    /**
     * Only 0 to 5 get their own labels in getOrderStatusStr, and only while approveStatus is "1".
     * A value of 6 replaces whatever label approveStatus produced, unless refundReviewStatus is 1.
     */
    private int orderStatus; //订单进展状态
    /**
     * Kept as a String and compared with the literals "0" to "4". A null value or any other text
     * produces the unknown label.
     */
    private String approveStatus; //审核状态
    private String payment; //支付方式
    /**
     * The only field with an initializer, so a new bean returns "" from getIsPay instead of null.
     * Calling setIsPay(null), or reading a parcel that carried null, replaces it with null.
     */
    private String isPay="";
    private int refund; //退款状态
    private int refundAll;
    /**
     * A value of 1 outranks every other status in getOrderStatusStr. Other values have no effect
     * on the label.
     */
    private int refundReviewStatus;
    /**
     * The amount fields are plain doubles stored as given. Nothing in this class computes one
     * amount from the others, and each is set and parceled independently.
     */
    private double refundAmount;
    private double refundReviewAmount;
    private double payMoney; // (实际付款)
    private double totalMoney;
    private double derateMoney; //优惠金额
    private double couponMoney; //优惠券金额
    private double postage; //运费
    private double originRefundAmount;
    private double orderMoney; // (商品总金额)

    private String purchasePayType; //支付类型
    private int placeOrderType;       //下单类型，1 为代客下单，其余为自主下单
    private int orderSource; //订单来源
    private String createTime; //创建时间
    private String updateTime;
    private int isRem;

    private int purchaseOrgId;
    private String purchaseOrgName;
    private String purchaseOrgAddress;
    private int provinceId;
    private int cityId;
    private int countyId;
    private int purchaseUserId; // 下单人id
    private String purchaseUserName; // 下单人
    private String purchaseUserPhone; // 下单人联系方式
    private int supplierOrgId; //供货机构 ID
    private String supplierOrgName;
    private String supplierOrgAddress;
    private int saleUserId;

    private String saleUserName;
    private String salePhone; // 联系方式
    private int openStock; // 开启库存
    private String medicineType; // 处方类型

    private String orderBak; // 申请备注

    private String receiver; // 收件人
    private String receiverAddress;
    private String receiverPhone;
    private int dptId;
    private String dptName;

    private int commodityCount; // 订单总数量
    private String deliveTime; //发货时间
    private int deliveUserId;      //发货人ID
    private String deliveName; //发货人
    private int auditorId; //审核人ID
    private String auditorTime; //审核时间
    private String auditorName; //审核人
    private String payTime; // 支付时间

    private int pOrgId;
    private int identifi; //单号标识字段

    private int createUserId; // 下单人ID
    private String createUserName; //  下单人

    private int orderType; // 订单类型
    private int readUserId; // 阅读用户ID

    /**
     * appid
     */
    private int oemAppid;
    private int onlinePay; //是否支持在线支付
    private int del;
    /**
     * Only placeOrderType 1 gives the agent-order label. Every other value gives the self-placed
     * label, including the 0 of a bean built with the no-arg constructor.
     */
    public String getAppShowPlaceOrderType() {
        return placeOrderType == 1 ? "代客下单" : "自主下单";
    }
    public String getApproveStatus() {
        return approveStatus;
    }

    public int getAuditorId() {
        return auditorId;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public String getAuditorTime() {
        return auditorTime;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCommodityCount() {
        return commodityCount;
    }

    public int getCountyId() {
        return countyId;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public int getDel() {
        return del;
    }

    public String getDeliveName() {
        return deliveName;
    }

    public String getDeliveTime() {
        return deliveTime;
    }

    public int getDeliveUserId() {
        return deliveUserId;
    }

    public double getDerateMoney() {
        return derateMoney;
    }

    public int getDptId() {
        return dptId;
    }

    public String getDptName() {
        return dptName;
    }

    public String getId() {
        return id;
    }

    public int getIdentifi() {
        return identifi;
    }

    /**
     * Unlike the other String getters, this returns "" rather than null on a bean built with the
     * no-arg constructor.
     */
    public String getIsPay() {
        return isPay;
    }

    public int getIsRem() {
        return isRem;
    }

    public String getMedicineType() {
        return medicineType;
    }

    public int getOemAppid() {
        return oemAppid;
    }

    public int getOnlinePay() {
        return onlinePay;
    }

    public int getOpenStock() {
        return openStock;
    }

    public String getOrderBak() {
        return orderBak;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Builds the label in three layers, each overriding the one before: a base label from
     * approveStatus and orderStatus, then the returned-goods label when orderStatus is 6, then an
     * early return for a refund under review. Example: approveStatus "1" with orderStatus 6 gets
     * "未知" from the switch, which is then replaced by "已退货". With refundReviewStatus 1 as well,
     * the result is "退款审核中".
     */
    public String getOrderStatusStr() {
        // Every branch below assigns ret, so the empty string is never returned.
        String ret = "";
        // When approveStatus is "1", the label comes from orderStatus, where 0 to 5 map to
        // payment and shipping stages. Any other orderStatus here shows "未知" unless a later check
        // replaces it.
        if ("1".equals(approveStatus)) {
            switch (orderStatus) {
                case 0:
                    ret = "待付款";
                    break;
                case 1:
                    ret = "已支付";
                    break;
                case 2:
                    ret = "待发货";
                    break;
                case 3:
                    ret = "部分发货";
                    break;
                case 4:
                    ret = "已发货";
                    break;
                case 5:
                    ret = "已确认收货";
                    break;
                default:
                    ret = "未知";
                    break;
            }
        } else {
            // This branch only runs when approveStatus is not "1". Values 0, 2, 3 and 4
            // get review labels, and anything else, including null, shows "未知".
            if ("0".equals(approveStatus)) {
                // Reached only when approveStatus is exactly "0". In this branch orderStatus is
                // ignored unless it is 6.
                ret = "待审核";
            } else if ("2".equals(approveStatus)) {
                ret = "审核未通过";
            } else if ("3".equals(approveStatus)) {
                ret = "等待总店审核";
            } else if ("4".equals(approveStatus)) {
                ret = "总店审核失败";
            } else {
                ret = "未知";
            }
        }
        // Runs after both branches, so it overrides review labels too: approveStatus "2" with
        // orderStatus 6 shows "已退货", not "审核未通过".
        if (orderStatus == 6) {
            ret = "已退货";
        }
        // Checked last so it beats even the returned-goods override. For example, approveStatus
        // "1", orderStatus 4 and refundReviewStatus 1 give "退款审核中" rather than "已发货".
        if (refundReviewStatus == 1) {
            return "退款审核中"; //此处标识后直接返回
        }
        return ret;
    }

    public int getOrderType() {
        return orderType;
    }

    public double getOriginRefundAmount() {
        return originRefundAmount;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayment() {
        return payment;
    }

    public int getPlaceOrderType() {
        return placeOrderType;
    }

    public double getPostage() {
        return postage;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getPurchaseOrgAddress() {
        return purchaseOrgAddress;
    }

    public int getPurchaseOrgId() {
        return purchaseOrgId;
    }

    public String getPurchaseOrgName() {
        return purchaseOrgName;
    }

    public String getPurchasePayType() {
        return purchasePayType;
    }

    public int getPurchaseUserId() {
        return purchaseUserId;
    }

    public String getPurchaseUserName() {
        return purchaseUserName;
    }

    public String getPurchaseUserPhone() {
        return purchaseUserPhone;
    }

    public int getReadUserId() {
        return readUserId;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public int getRefund() {
        return refund;
    }

    public int getRefundAll() {
        return refundAll;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public double getRefundReviewAmount() {
        return refundReviewAmount;
    }

    public int getRefundReviewStatus() {
        return refundReviewStatus;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public int getSaleUserId() {
        return saleUserId;
    }

    public String getSaleUserName() {
        return saleUserName;
    }

    public String getSupplierOrgAddress() {
        return supplierOrgAddress;
    }

    public int getSupplierOrgId() {
        return supplierOrgId;
    }

    public String getSupplierOrgName() {
        return supplierOrgName;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getpOrgId() {
        return pOrgId;
    }

    public void setApproveStatus(String approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setAuditorId(int auditorId) {
        this.auditorId = auditorId;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public void setAuditorTime(String auditorTime) {
        this.auditorTime = auditorTime;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public void setDeliveName(String deliveName) {
        this.deliveName = deliveName;
    }

    public void setDeliveTime(String deliveTime) {
        this.deliveTime = deliveTime;
    }

    public void setDeliveUserId(int deliveUserId) {
        this.deliveUserId = deliveUserId;
    }

    public void setDerateMoney(double derateMoney) {
        this.derateMoney = derateMoney;
    }

    public void setDptId(int dptId) {
        this.dptId = dptId;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifi(int identifi) {
        this.identifi = identifi;
    }

    /**
     * Passing null replaces the "" default, after which getIsPay returns null.
     */
    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setIsRem(int isRem) {
        this.isRem = isRem;
    }

    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
    }

    public void setOemAppid(int oemAppid) {
        this.oemAppid = oemAppid;
    }

    public void setOnlinePay(int onlinePay) {
        this.onlinePay = onlinePay;
    }

    public void setOpenStock(int openStock) {
        this.openStock = openStock;
    }

    public void setOrderBak(String orderBak) {
        this.orderBak = orderBak;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * No range check is made, so any int is stored. A value outside 0 to 6 makes getOrderStatusStr
     * show the unknown label when approveStatus is "1", or a review label otherwise.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOriginRefundAmount(double originRefundAmount) {
        this.originRefundAmount = originRefundAmount;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setPlaceOrderType(int placeOrderType) {
        this.placeOrderType = placeOrderType;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setPurchaseOrgAddress(String purchaseOrgAddress) {
        this.purchaseOrgAddress = purchaseOrgAddress;
    }

    public void setPurchaseOrgId(int purchaseOrgId) {
        this.purchaseOrgId = purchaseOrgId;
    }

    public void setPurchaseOrgName(String purchaseOrgName) {
        this.purchaseOrgName = purchaseOrgName;
    }

    public void setPurchasePayType(String purchasePayType) {
        this.purchasePayType = purchasePayType;
    }

    public void setPurchaseUserId(int purchaseUserId) {
        this.purchaseUserId = purchaseUserId;
    }

    public void setPurchaseUserName(String purchaseUserName) {
        this.purchaseUserName = purchaseUserName;
    }

    public void setPurchaseUserPhone(String purchaseUserPhone) {
        this.purchaseUserPhone = purchaseUserPhone;
    }

    public void setReadUserId(int readUserId) {
        this.readUserId = readUserId;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public void setRefundAll(int refundAll) {
        this.refundAll = refundAll;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundReviewAmount(double refundReviewAmount) {
        this.refundReviewAmount = refundReviewAmount;
    }

    /**
     * Setting 1 makes getOrderStatusStr return the refund-review label regardless of the other
     * status fields.
     */
    public void setRefundReviewStatus(int refundReviewStatus) {
        this.refundReviewStatus = refundReviewStatus;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public void setSaleUserId(int saleUserId) {
        this.saleUserId = saleUserId;
    }

    public void setSaleUserName(String saleUserName) {
        this.saleUserName = saleUserName;
    }

    public void setSupplierOrgAddress(String supplierOrgAddress) {
        this.supplierOrgAddress = supplierOrgAddress;
    }

    public void setSupplierOrgId(int supplierOrgId) {
        this.supplierOrgId = supplierOrgId;
    }

    public void setSupplierOrgName(String supplierOrgName) {
        this.supplierOrgName = supplierOrgName;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setpOrgId(int pOrgId) {
        this.pOrgId = pOrgId;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object that would need
     * the CONTENTS_FILE_DESCRIPTOR flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads every field by position, so each read must match the type and place of its write in
     * writeToParcel. One missing, extra or swapped read shifts every later field and misreads
     * their values. Because the method is public, it can also overwrite all fields of an existing
     * instance from a Parcel positioned at the start of this object's data.
     */
    public void readFromParcel(Parcel in){
        this.id = in.readString();
        this.orderStatus = in.readInt();
        this.approveStatus = in.readString();
        this.payment = in.readString();
        this.isPay = in.readString();
        this.refund = in.readInt();
        this.refundAll = in.readInt();
        this.refundReviewStatus = in.readInt();
        // The nine amounts are read with readDouble to match writeDouble in writeToParcel. Reading
        // one of them as an int would misalign everything after it.
        this.refundAmount = in.readDouble();
        this.refundReviewAmount = in.readDouble();
        this.payMoney = in.readDouble();
        this.totalMoney = in.readDouble();
        this.derateMoney = in.readDouble();
        this.couponMoney = in.readDouble();
        this.postage = in.readDouble();
        this.originRefundAmount = in.readDouble();
        this.orderMoney = in.readDouble();
        this.purchasePayType = in.readString();
        this.placeOrderType = in.readInt();
        this.orderSource = in.readInt();
        this.createTime = in.readString();
        this.updateTime = in.readString();
        this.isRem = in.readInt();
        this.purchaseOrgId = in.readInt();
        this.purchaseOrgName = in.readString();
        this.purchaseOrgAddress = in.readString();
        this.provinceId = in.readInt();
        this.cityId = in.readInt();
        this.countyId = in.readInt();
        this.purchaseUserId = in.readInt();
        this.purchaseUserName = in.readString();
        this.purchaseUserPhone = in.readString();
        this.supplierOrgId = in.readInt();
        this.supplierOrgName = in.readString();
        this.supplierOrgAddress = in.readString();
        this.saleUserId = in.readInt();
        this.saleUserName = in.readString();
        this.salePhone = in.readString();
        this.openStock = in.readInt();
        this.medicineType = in.readString();
        this.orderBak = in.readString();
        this.receiver = in.readString();
        this.receiverAddress = in.readString();
        this.receiverPhone = in.readString();
        this.dptId = in.readInt();
        this.dptName = in.readString();
        this.commodityCount = in.readInt();
        this.deliveTime = in.readString();
        this.deliveUserId = in.readInt();
        this.deliveName = in.readString();
        this.auditorId = in.readInt();
        this.auditorTime = in.readString();
        this.auditorName = in.readString();
        this.payTime = in.readString();
        this.pOrgId = in.readInt();
        this.identifi = in.readInt();
        this.createUserId = in.readInt();
        this.createUserName = in.readString();
        this.orderType = in.readInt();
        this.readUserId = in.readInt();
        this.oemAppid = in.readInt();
        this.onlinePay = in.readInt();
        // del is the last value. Anything appended after it in writeToParcel must also be read
        // here after it.
        this.del = in.readInt();
    }
    /**
     * Used by CREATOR.createFromParcel. All state comes from readFromParcel, so isPay ends up as
     * whatever was written, even null.
     */
    public OrderBean(Parcel in){
        readFromParcel(in);
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, and readString returns it as null, so a null id or any
        // other null String field round-trips as null.
        dest.writeString(id);
        dest.writeInt(orderStatus);
        dest.writeString(approveStatus);
        dest.writeString(payment);
        dest.writeString(isPay);
        dest.writeInt(refund);
        dest.writeInt(refundAll);
        dest.writeInt(refundReviewStatus);
        dest.writeDouble(refundAmount);
        dest.writeDouble(refundReviewAmount);
        dest.writeDouble(payMoney);
        dest.writeDouble(totalMoney);
        dest.writeDouble(derateMoney);
        dest.writeDouble(couponMoney);
        dest.writeDouble(postage);
        dest.writeDouble(originRefundAmount);
        dest.writeDouble(orderMoney);
        dest.writeString(purchasePayType);
        dest.writeInt(placeOrderType);
        dest.writeInt(orderSource);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeInt(isRem);
        dest.writeInt(purchaseOrgId);
        dest.writeString(purchaseOrgName);
        dest.writeString(purchaseOrgAddress);
        dest.writeInt( provinceId);
        dest.writeInt(cityId);
        dest.writeInt(countyId);
        dest.writeInt(purchaseUserId);
        dest.writeString(purchaseUserName);
        dest.writeString(purchaseUserPhone);
        dest.writeInt(supplierOrgId);
        dest.writeString(supplierOrgName );
        dest.writeString(supplierOrgAddress );
        dest.writeInt(saleUserId );
        dest.writeString(saleUserName );
        dest.writeString(salePhone);
        dest.writeInt(openStock );
        dest.writeString(medicineType );
        dest.writeString(orderBak);
        dest.writeString(receiver);
        dest.writeString(receiverAddress);
        dest.writeString(receiverPhone);
        dest.writeInt(  dptId );
        dest.writeString(dptName  );
        dest.writeInt(commodityCount);
        dest.writeString(deliveTime);
        dest.writeInt(deliveUserId );
        dest.writeString(deliveName );
        dest.writeInt(auditorId );
        dest.writeString(auditorTime );
        dest.writeString(auditorName );
        dest.writeString(payTime );
        dest.writeInt(pOrgId);
        dest.writeInt(identifi);
        dest.writeInt(createUserId);
        dest.writeString(createUserName);
        dest.writeInt(orderType);
        dest.writeInt(readUserId );
        dest.writeInt(oemAppid);
        dest.writeInt(onlinePay);
        dest.writeInt(del);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild OrderBean
     * instances, for example when one is passed in an Intent extra or a Bundle. Renaming or
     * removing it breaks unparceling.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            // Each call builds a new bean from the Parcel's current read position onward.
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, as Parcel needs when it
            // reads typed arrays.
            return new OrderBean[size];
        }
    };

    /**
     * Leaves numeric fields at 0 and String fields null, except isPay, which starts as "". Callers
     * then fill the bean through the setters.
     */
    public OrderBean() {

    }
}
