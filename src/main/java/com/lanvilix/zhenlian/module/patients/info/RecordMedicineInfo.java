/*
 * Holds one medicine line as used across prescriptions, orders, stock-in and course records, and
 * carries it between Android components by Parcel or by Java serialization. Most fields are plain
 * data with Lombok-generated or hand-written accessors. The appShow methods derive display text
 * and counts from those fields, choosing a branch by comparing typeName or the medicinal/medicine
 * type pair against fixed type strings. Two pairs of fields hold one value under two names, the
 * serial number and the type; their setters write both, and their getters fall back from one to
 * the other. writeToParcel, the Parcel constructor and readFromParcel must list every field in one
 * identical order, because Parcel data carries no field names.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import app.util3.MoneyFormatter;

/**
 * Both Parcelable and Serializable. Android rebuilds instances from a Parcel through the static
 * CREATOR, while Java's default serialization covers the instance fields and ignores the static
 * CREATOR.
 */
public class RecordMedicineInfo implements Parcelable, Serializable {
    /**
     * CREATOR delegates to the Parcel constructor, so unmarshalling depends on the field order
     * there. newArray only allocates an array of nulls.
     */
    public static final Creator<RecordMedicineInfo> CREATOR = new Creator<RecordMedicineInfo>() {
        @Override
        public RecordMedicineInfo createFromParcel(Parcel in) {
            return new RecordMedicineInfo(in);
        }

        @Override
        public RecordMedicineInfo[] newArray(int size) {
            return new RecordMedicineInfo[size];
        }
    };
    /**
     * id, like the other fields below that have no Lombok annotations, gets hand-written accessors
     * further down the class.
     */
    private String id;
    /**
     * prescriptionId gets only a generated setter; its getter is hand-written below.
     */
    @Setter
    private String prescriptionId;
    /**
     * medicinalSerialNo and medicineSerialNo hold one value under two names. Either hand-written
     * setter keeps both equal, and both getters prefer medicinalSerialNo when it is non-empty.
     */
    private String medicinalSerialNo;
    private String medicinalName;
    /**
     * medicineType pairs with medicinalType in the same way, but the two type getters differ in
     * which field they prefer.
     */
    private String medicineType;
    private String usage;
    private String useDay;
    /**
     * The empty-string default only holds for objects built with the no-arg constructor. A Parcel
     * read assigns whatever was written, null included, and the same applies to the other fields
     * with empty-string defaults.
     */
    private String unit = "";
    @Setter
    @Getter
    private String saleUnit = "";
    @Setter
    @Getter
    private double saleTotal;
    @Getter
    @Setter
    private String spec;
    /**
     * unitNo is the divisor in getAppShowRKBuyNum, which checks first that it is above zero. It is
     * also printed as the count part of the spec labels.
     */
    @Getter
    @Setter
    private int unitNo;
    @Getter
    @Setter
    private String packUnit = "";
    @Getter
    @Setter
    private String medicinalUnit;
    @Getter
    @Setter
    private double price;
    @Getter
    @Setter
    private double totalPrice;
    @Setter
    @Getter
    private String eatUnit;
    @Setter
    @Getter
    private double eatOnce;
    @Getter
    @Setter
    private int stock;
    @Getter
    @Setter
    private String manufacturer = "";
    @Getter
    @Setter
    private double equivalent;//当量克数
    @Getter
    @Setter
    private String weightUnit;//重量单位
    @Getter
    @Setter
    private double useOnce;
    @Getter
    @Setter
    private double netWeight;//颗粒袋装去皮重量
    @Getter
    @Setter
    private int medicineCount;
    @Getter
    @Setter
    private int sort;
    @Getter
    @Setter
    private String locationNumber;
    @Getter
    @Setter
    private String orderId;
    @Getter
    @Setter
    private String commodityId;
    @Getter
    @Setter
    private String commodityName;
    @Getter
    @Setter
    private double totalMoney;
    private String medicineSerialNo;
    /**
     * commodityCount defaults to 1 for new objects, so getAppShowOrderNum and
     * getAppShowDeliverNoCount start from 1 until a count is set or read from a Parcel.
     */
    @Getter
    @Setter
    private int commodityCount = 1;
    @Getter
    @Setter
    private int medicineSaleCount;
    @Getter
    @Setter
    private int medicineTotalSale;
    @Getter
    @Setter
    private int totalDeliverGoods;//总发货数量
    @Getter
    @Setter
    private int totalRefundGoods;//总退货数量
    @Getter
    @Setter
    private int applyRefundCount;//申请退货数量
    @Getter
    @Setter
    private int appRefundCount;
    @Setter
    @Getter
    private String stockId;
    /**
     * typeName is the key that getAppShowRKSpec and getAppShowRKBuyNum compare against fixed type
     * strings; getAppShowSpec also checks it for the infusion case.
     */
    @Setter
    @Getter
    private String typeName;
    @Setter
    @Getter
    private String fullName;
    /**
     * stockCount is the raw quantity that getAppShowRKBuyNum may divide by unitNo.
     */
    @Setter
    @Getter
    private int stockCount;//入库数\发货数
    @Setter
    @Getter
    private String orderDetailId;
    @Setter
    @Getter
    private String gid;
    @Getter
    @Setter
    private String batchNo;
    @Getter
    @Setter
    private String generationTime;
    @Setter
    @Getter
    private String effectiveTime;//有效期
    @Setter
    @Getter
    private String warehousingNo = "";
    @Setter
    @Getter
    private String medicineId;
    @Setter
    @Getter
    private int batchMedicineId;//生产批编号
    @Setter
    @Getter
    private int periodValidityMonth;
    /**
     * medicinalType pairs with medicineType. getMedicinalType prefers this field when it is
     * non-empty, and that getter drives getAppShowMedicineUnit, getAppShowBuySpec and the first
     * test in getAppShowSpec.
     */
    private String medicinalType;
    @Getter
    @Setter
    private String dosageFormUnit;
    @Getter
    @Setter
    private double nursingCycle;//护理周期
    @Getter
    @Setter
    private double cost;//费用（金额）
    @Getter
    @Setter
    private String startTime;//开始时间
    @Getter
    @Setter
    private int courseId;
    @Getter
    @Setter
    private int courseCount;
    @Getter
    @Setter
    private int completeCount;
    /**
     * A non-empty courseName makes getAppShowMedicineUnit return an empty unit, whatever the type.
     */
    @Getter
    @Setter
    private String courseName;
    @Getter
    @Setter
    private String medicinalId;
    @Getter
    @Setter
    private String priceSystemId;
    @Getter
    @Setter
    private String shortName;
    @Getter
    @Setter
    private String fullInitials;
    @Getter
    @Setter
    private String fullPinyin;
    @Getter
    @Setter
    private String shortInitials;
    @Getter
    @Setter
    private String shortPinyin;
    @Setter
    @Getter
    private String typeId;
    @Setter
    @Getter
    private String approvalNo;
    @Setter
    @Getter
    private double sellPrice;
    @Setter
    @Getter
    private double purchasePrice;
    @Setter
    @Getter
    private double retailPrice;//零售价
    @Getter
    @Setter
    private String createTime;
    @Setter
    @Getter
    private int orgId;
    @Setter
    @Getter
    private String orgName;
    @Setter
    @Getter
    private int saleType;
    @Getter
    @Setter
    private int clinicStock;
    @Getter
    @Setter
    private int splitStatus;//0没拆分过 1拆分过
    /**
     * Only the value 1 is tested, in getAppShowMedicineUnit, where it switches western and
     * infusion lines to the pack unit.
     */
    @Getter
    @Setter
    private int unitType;//1 显示包装单位
    @Getter
    @Setter
    private String skinTest;
    @Getter
    @Setter
    private int droppingSpeed;
    @Getter
    @Setter
    private String speedUnit;
    @Getter
    @Setter
    private int consecutiveDays;
    @Setter
    @Getter
    private int medicineGroup;
    @Getter
    @Setter
    private String prescriptionOrderId;
    @Getter
    @Setter
    private int refundCount;
    @Getter
    @Setter
    private int totalCount;
    @Getter
    @Setter
    private double centerPurchasePrice;
    @Getter
    @Setter
    private String institutionId;
    @Getter
    @Setter
    private int status;
    @Getter
    @Setter
    private int delTag;
    /**
     * isMutual and medicineOrgId are boxed so they can hold null. They are parcelled with
     * writeValue and readValue, which keep a null distinct from a number.
     */
    @Getter
    @Setter
    private Integer isMutual;
    @Getter
    @Setter
    private Long medicineOrgId;
    @Getter
    @Setter
    private int stockStatus;
    @Getter
    @Setter
    private String result;
    @Getter
    @Setter
    private double packRetailPrice;
    @Getter
    @Setter
    private int oemAppid;
    @Getter
    @Setter
    private double historyPrice;
    @Getter
    @Setter
    private double packHistoryPrice;
    @Getter
    @Setter
    private double packPurchasePrice;
    /**
     * isShowPackUnit starts at -1 for new objects and is parcelled like any other int.
     */
    @Setter
    @Getter
    private int isShowPackUnit = -1;
    @Setter
    @Getter
    private String stockUnit = "";
    @Setter
    @Getter
    private String warehousingTime;// 入库时间
    @Setter
    @Getter
    private long addtime;//入库时间时间戳ms


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reading a different type at
     * a position, or skipping a field, shifts every later field onto the wrong bytes. For example,
     * if saleTotal were read before saleUnit, saleTotal would consume the bytes of a string.
     */
    public RecordMedicineInfo(Parcel in) {
        id = in.readString();
        prescriptionId = in.readString();
        medicinalSerialNo = in.readString();
        medicinalName = in.readString();
        medicineType = in.readString();
        usage = in.readString();
        useDay = in.readString();
        unit = in.readString();
        saleUnit = in.readString();
        saleTotal = in.readDouble();
        spec = in.readString();
        unitNo = in.readInt();
        packUnit = in.readString();
        medicinalUnit = in.readString();
        price = in.readDouble();
        totalPrice = in.readDouble();
        eatUnit = in.readString();
        eatOnce = in.readDouble();
        stock = in.readInt();
        manufacturer = in.readString();
        equivalent = in.readDouble();
        weightUnit = in.readString();
        useOnce = in.readDouble();
        netWeight = in.readDouble();
        medicineCount = in.readInt();
        sort = in.readInt();
        locationNumber = in.readString();
        orderId = in.readString();
        commodityId = in.readString();
        commodityName = in.readString();
        totalMoney = in.readDouble();
        medicineSerialNo = in.readString();
        commodityCount = in.readInt();
        medicineSaleCount = in.readInt();
        medicineTotalSale = in.readInt();
        totalDeliverGoods = in.readInt();
        totalRefundGoods = in.readInt();
        applyRefundCount = in.readInt();
        appRefundCount = in.readInt();
        stockId = in.readString();
        typeName = in.readString();
        fullName = in.readString();
        stockCount = in.readInt();
        orderDetailId = in.readString();
        gid = in.readString();
        batchNo = in.readString();
        generationTime = in.readString();
        effectiveTime = in.readString();
        warehousingNo = in.readString();
        medicineId = in.readString();
        batchMedicineId = in.readInt();
        periodValidityMonth = in.readInt();
        medicinalType = in.readString();
        dosageFormUnit = in.readString();
        nursingCycle = in.readDouble();
        cost = in.readDouble();
        startTime = in.readString();
        courseId = in.readInt();
        courseCount = in.readInt();
        completeCount = in.readInt();
        courseName = in.readString();
        medicinalId = in.readString();
        priceSystemId = in.readString();
        shortName = in.readString();
        fullInitials = in.readString();
        fullPinyin = in.readString();
        shortInitials = in.readString();
        shortPinyin = in.readString();
        typeId = in.readString();
        approvalNo = in.readString();
        sellPrice = in.readDouble();
        purchasePrice = in.readDouble();
        retailPrice = in.readDouble();
        createTime = in.readString();
        orgId = in.readInt();
        orgName = in.readString();
        saleType = in.readInt();
        clinicStock = in.readInt();
        splitStatus = in.readInt();
        unitType = in.readInt();
        skinTest = in.readString();
        droppingSpeed = in.readInt();
        speedUnit = in.readString();
        consecutiveDays = in.readInt();
        medicineGroup = in.readInt();
        prescriptionOrderId = in.readString();
        refundCount = in.readInt();
        totalCount = in.readInt();
        centerPurchasePrice = in.readDouble();
        institutionId = in.readString();
        status = in.readInt();
        delTag = in.readInt();
        // readValue with the Integer class loader returns null when writeValue was given null,
        // which a plain readInt could not represent. medicineOrgId on the next line works the same
        // way with Long.
        isMutual = (Integer) in.readValue(Integer.class.getClassLoader());
        medicineOrgId = (Long) in.readValue(Long.class.getClassLoader());
        stockStatus = in.readInt();
        result = in.readString();
        packRetailPrice = in.readDouble();
        oemAppid = in.readInt();
        historyPrice = in.readDouble();
        packHistoryPrice = in.readDouble();
        packPurchasePrice = in.readDouble();
        isShowPackUnit = in.readInt();
        stockUnit = in.readString();
        warehousingTime = in.readString();
        // addtime is the last field in the stream, matching the final writeLong in writeToParcel.
        addtime = in.readLong();
    }


    /**
     * Leaves the field defaults in place, such as commodityCount 1, isShowPackUnit -1 and the
     * empty-string units.
     */
    public RecordMedicineInfo() {
    }

    /**
     * Subtracts delivered and refunded goods from commodityCount and clamps the result at zero.
     * Example: 5 ordered, 3 delivered and 1 refunded gives 1; 5 ordered, 4 delivered and 2
     * refunded gives -1, which is returned as 0.
     */
    public int getAppShowDeliverNoCount() {
        //待发货数量 总数-已退货-已发货
        int undelivered = commodityCount - totalDeliverGoods - totalRefundGoods;
        if (undelivered < 0) {
            return 0;
        } else {
            return undelivered;
        }
    }

    /**
     * Starts from stockCount. For bottled granules, TCM pieces, and infusion or western lines with
     * splitStatus 1, it converts the count to packs by integer division by unitNo.
     */
    public int getAppShowRKBuyNum() {
        int buyNum = getStockCount();
        if ("中药颗粒瓶装".equals(getTypeName())
                || "中药饮片".equals(getTypeName())
                || ("输液".equals(getTypeName()) && getSplitStatus() == 1)
                || ("中西成药".equals(getTypeName()) && getSplitStatus() == 1)
        ) {
            // The unitNo > 0 test avoids an ArithmeticException; when unitNo is 0 or negative, the
            // raw stockCount comes back. Example: stockCount 25 with unitNo 10 gives 2, and the
            // remainder of 5 is dropped.
            if (getUnitNo() > 0) {
                buyNum = getStockCount() / getUnitNo();
            }
        }
        return buyNum;
    }

    public String getAppShowSpec() {
        StringBuilder sb = new StringBuilder();
        // The first test reads the medicinal type but the second reads typeName. A line whose only
        // infusion marker is in typeName therefore still takes this branch.
        if ("中西成药".equals(getMedicinalType()) || "输液".equals(getTypeName())) {
            // When spec is empty or null, the label is the fixed text 未知 with no brackets.
            // Otherwise spec and unit are joined; for example, spec 10ml and unit 支 give [10ml/支].
            if (!TextUtils.isEmpty(spec)) {
                sb.append("[");
                sb.append(spec);
                sb.append("/");
                sb.append(unit);
                sb.append("]");
            } else {
                sb.append("未知");
            }
        } else {
            //[1瓶/20克] = unitNo+unit/packUnit
            sb.append("[");
            // Every other type, including a null type, takes this count-unit-over-pack form, with
            // unitNo printed as a plain int.
            sb.append(unitNo);
            sb.append(unit);
            sb.append("/");
            sb.append(packUnit);
            sb.append("]");
        }
        return sb.toString();
    }

    /**
     * Picks the unit word shown beside a quantity. It starts from 袋, takes unit instead when unit
     * is non-empty, and the branches below may override that choice.
     */
    public String getAppShowMedicineUnit() {
        String medicineUnitName = "袋";
        if (!TextUtils.isEmpty(unit)) {
            medicineUnitName = unit;
        }
        // The course check comes first, so a course line gets an empty unit even when its type
        // would select a different one.
        if (!TextUtils.isEmpty(getCourseName())) {
            //疗程项目不显示单位
            medicineUnitName = "";
        } else if ("中西成药".equals(getMedicinalType()) || "输液".equals(getMedicinalType())) {
            // unitType 1 shows packUnit, falling back to 盒 when packUnit is empty. Any other value
            // keeps unit, and if unit is empty the starting 袋 stays.
            if (1 == unitType) {
                if (TextUtils.isEmpty(packUnit)) {
                    medicineUnitName = "盒";
                } else {
                    medicineUnitName = packUnit;
                }
            } else {
                if (!TextUtils.isEmpty(unit)) {
                    medicineUnitName = unit;
                }
            }
        } else {
            // For bottled granules, a non-empty unit other than 克 is returned unchanged; an empty
            // unit or 克 gives g. Example: unit 瓶 returns 瓶, while unit 克 returns g.
            if ("中药颗粒瓶装".equals(getMedicinalType())) {
                if (!TextUtils.isEmpty(unit)) {
                    medicineUnitName = unit;
                    if (!"克".equals(medicineUnitName)) {
                        return medicineUnitName;
                    }
                }
                medicineUnitName = "g";
            }
        }

        // Types matched by no branch end here with unit when it is non-empty, else 袋.
        return medicineUnitName;
    }

    /**
     * Only bagged granules use unit. Every other type, including a null type, gets packUnit.
     */
    public String getAppShowBuySpec() {
        if ("中药颗粒袋装".equals(getMedicinalType())) {
            return getUnit();
        } else {
            return getPackUnit();
        }
    }


    /**
     * Uses the same read order as the Parcel constructor but fills an existing instance. A field
     * added to writeToParcel must be added here and in the constructor at the same position.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        prescriptionId = in.readString();
        medicinalSerialNo = in.readString();
        medicinalName = in.readString();
        medicineType = in.readString();
        usage = in.readString();
        useDay = in.readString();
        unit = in.readString();
        saleUnit = in.readString();
        saleTotal = in.readDouble();
        spec = in.readString();
        unitNo = in.readInt();
        packUnit = in.readString();
        medicinalUnit = in.readString();
        price = in.readDouble();
        totalPrice = in.readDouble();
        eatUnit = in.readString();
        eatOnce = in.readDouble();
        stock = in.readInt();
        manufacturer = in.readString();
        equivalent = in.readDouble();
        weightUnit = in.readString();
        useOnce = in.readDouble();
        netWeight = in.readDouble();
        medicineCount = in.readInt();
        sort = in.readInt();
        locationNumber = in.readString();
        orderId = in.readString();
        commodityId = in.readString();
        commodityName = in.readString();
        totalMoney = in.readDouble();
        medicineSerialNo = in.readString();
        commodityCount = in.readInt();
        medicineSaleCount = in.readInt();
        medicineTotalSale = in.readInt();
        totalDeliverGoods = in.readInt();
        totalRefundGoods = in.readInt();
        applyRefundCount = in.readInt();
        appRefundCount = in.readInt();
        stockId = in.readString();
        typeName = in.readString();
        fullName = in.readString();
        stockCount = in.readInt();
        orderDetailId = in.readString();
        gid = in.readString();
        batchNo = in.readString();
        generationTime = in.readString();
        effectiveTime = in.readString();
        warehousingNo = in.readString();
        medicineId = in.readString();
        batchMedicineId = in.readInt();
        periodValidityMonth = in.readInt();
        medicinalType = in.readString();
        dosageFormUnit = in.readString();
        nursingCycle = in.readDouble();
        cost = in.readDouble();
        startTime = in.readString();
        courseId = in.readInt();
        courseCount = in.readInt();
        completeCount = in.readInt();
        courseName = in.readString();
        medicinalId = in.readString();
        priceSystemId = in.readString();
        shortName = in.readString();
        fullInitials = in.readString();
        fullPinyin = in.readString();
        shortInitials = in.readString();
        shortPinyin = in.readString();
        typeId = in.readString();
        approvalNo = in.readString();
        sellPrice = in.readDouble();
        purchasePrice = in.readDouble();
        retailPrice = in.readDouble();
        createTime = in.readString();
        orgId = in.readInt();
        orgName = in.readString();
        saleType = in.readInt();
        clinicStock = in.readInt();
        splitStatus = in.readInt();
        unitType = in.readInt();
        skinTest = in.readString();
        droppingSpeed = in.readInt();
        speedUnit = in.readString();
        consecutiveDays = in.readInt();
        medicineGroup = in.readInt();
        prescriptionOrderId = in.readString();
        refundCount = in.readInt();
        totalCount = in.readInt();
        centerPurchasePrice = in.readDouble();
        institutionId = in.readString();
        status = in.readInt();
        delTag = in.readInt();
        isMutual = (Integer) in.readValue(Integer.class.getClassLoader());
        medicineOrgId = (Long) in.readValue(Long.class.getClassLoader());
        stockStatus = in.readInt();
        result = in.readString();
        packRetailPrice = in.readDouble();
        oemAppid = in.readInt();
        historyPrice = in.readDouble();
        packHistoryPrice = in.readDouble();
        packPurchasePrice = in.readDouble();
        isShowPackUnit = in.readInt();
        stockUnit = in.readString();
        warehousingTime = in.readString();
        addtime = in.readLong();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order both readers expect; flags is not used. Both serial-number
     * fields and both type fields are written separately, so a reader gets each back as it was,
     * even when the two differ.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(prescriptionId);
        dest.writeString(medicinalSerialNo);
        dest.writeString(medicinalName);
        dest.writeString(medicineType);
        dest.writeString(usage);
        dest.writeString(useDay);
        dest.writeString(unit);
        dest.writeString(saleUnit);
        dest.writeDouble(saleTotal);
        dest.writeString(spec);
        dest.writeInt(unitNo);
        dest.writeString(packUnit);
        dest.writeString(medicinalUnit);
        dest.writeDouble(price);
        dest.writeDouble(totalPrice);
        dest.writeString(eatUnit);
        dest.writeDouble(eatOnce);
        dest.writeInt(stock);
        dest.writeString(manufacturer);
        dest.writeDouble(equivalent);
        dest.writeString(weightUnit);
        dest.writeDouble(useOnce);
        dest.writeDouble(netWeight);
        dest.writeInt(medicineCount);
        dest.writeInt(sort);
        dest.writeString(locationNumber);
        dest.writeString(orderId);
        dest.writeString(commodityId);
        dest.writeString(commodityName);
        dest.writeDouble(totalMoney);
        dest.writeString(medicineSerialNo);
        dest.writeInt(commodityCount);
        dest.writeInt(medicineSaleCount);
        dest.writeInt(medicineTotalSale);
        dest.writeInt(totalDeliverGoods);
        dest.writeInt(totalRefundGoods);
        dest.writeInt(applyRefundCount);
        dest.writeInt(appRefundCount);
        dest.writeString(stockId);
        dest.writeString(typeName);
        dest.writeString(fullName);
        dest.writeInt(stockCount);
        dest.writeString(orderDetailId);
        dest.writeString(gid);
        dest.writeString(batchNo);
        dest.writeString(generationTime);
        dest.writeString(effectiveTime);
        dest.writeString(warehousingNo);
        dest.writeString(medicineId);
        dest.writeInt(batchMedicineId);
        dest.writeInt(periodValidityMonth);
        dest.writeString(medicinalType);
        dest.writeString(dosageFormUnit);
        dest.writeDouble(nursingCycle);
        dest.writeDouble(cost);
        dest.writeString(startTime);
        dest.writeInt(courseId);
        dest.writeInt(courseCount);
        dest.writeInt(completeCount);
        dest.writeString(courseName);
        dest.writeString(medicinalId);
        dest.writeString(priceSystemId);
        dest.writeString(shortName);
        dest.writeString(fullInitials);
        dest.writeString(fullPinyin);
        dest.writeString(shortInitials);
        dest.writeString(shortPinyin);
        dest.writeString(typeId);
        dest.writeString(approvalNo);
        dest.writeDouble(sellPrice);
        dest.writeDouble(purchasePrice);
        dest.writeDouble(retailPrice);
        dest.writeString(createTime);
        dest.writeInt(orgId);
        dest.writeString(orgName);
        dest.writeInt(saleType);
        dest.writeInt(clinicStock);
        dest.writeInt(splitStatus);
        dest.writeInt(unitType);
        dest.writeString(skinTest);
        dest.writeInt(droppingSpeed);
        dest.writeString(speedUnit);
        dest.writeInt(consecutiveDays);
        dest.writeInt(medicineGroup);
        dest.writeString(prescriptionOrderId);
        dest.writeInt(refundCount);
        dest.writeInt(totalCount);
        dest.writeDouble(centerPurchasePrice);
        dest.writeString(institutionId);
        dest.writeInt(status);
        dest.writeInt(delTag);
        // writeValue tags the value with its type, so the matching readValue can return either
        // null or the boxed number.
        dest.writeValue(isMutual);
        dest.writeValue(medicineOrgId);
        dest.writeInt(stockStatus);
        dest.writeString(result);
        dest.writeDouble(packRetailPrice);
        dest.writeInt(oemAppid);
        dest.writeDouble(historyPrice);
        dest.writeDouble(packHistoryPrice);
        dest.writeDouble(packPurchasePrice);
        dest.writeInt(isShowPackUnit);
        dest.writeString(stockUnit);
        dest.writeString(warehousingTime);
        dest.writeLong(addtime);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * Falls back to medicineSerialNo only when medicinalSerialNo is null or empty.
     * getMedicineSerialNo uses the same expression, so the two serial getters always agree.
     */
    public String getMedicinalSerialNo(){
        return TextUtils.isEmpty(medicinalSerialNo) ? medicineSerialNo : medicinalSerialNo;
    }

    /**
     * Writes both names, so either getter returns the new value.
     */
    public void setMedicinalSerialNo(String medicinalSerialNo){
        this.medicinalSerialNo=medicinalSerialNo;
        this.medicineSerialNo=medicinalSerialNo;
    }

    public String getMedicinalName() {
        return medicinalName;
    }

    public void setMedicinalName(String medicinalName) {
        this.medicinalName = medicinalName;
    }

    /**
     * Prefers medicinalType and falls back to medicineType. getMedicineType prefers the other way
     * round, so the two getters differ only when both fields are non-empty and unequal, for
     * example after a Parcel read of differing values.
     */
    public String getMedicinalType(){
        return TextUtils.isEmpty(medicinalType) ? medicineType : medicinalType;
    }

    public void setMedicinalType(String medicinalType){
        this.medicinalType=medicinalType;
        this.medicineType=medicinalType;
    }

    /**
     * Prefers medicineType and falls back to medicinalType, the mirror image of getMedicinalType.
     */
    public String getMedicineType() {
        return TextUtils.isEmpty(medicineType) ? medicinalType : medicineType;
    }

    /**
     * Like setMedicinalType, this sets both fields so the two type getters agree afterwards.
     */
    public void setMedicineType(String medicineType) {
        this.medicineType = medicineType;
        this.medicinalType = medicineType;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }
    public int getApplyRefundCount() {
        return applyRefundCount;
    }

    public void setApplyRefundCount(int applyRefundCount) {
        this.applyRefundCount = applyRefundCount;
    }


    public int getAppRefundCount() {
        return appRefundCount;
    }

    public void setAppRefundCount(int appRefundCount) {
        this.appRefundCount = appRefundCount;
    }

    public String getMedicineSerialNo() {
        return TextUtils.isEmpty(medicinalSerialNo) ? medicineSerialNo : medicinalSerialNo;
    }

    /**
     * Sets both serial fields, keeping them in step with setMedicinalSerialNo.
     */
    public void setMedicineSerialNo(String medicineSerialNo) {
        this.medicineSerialNo = medicineSerialNo;
        this.medicinalSerialNo = medicineSerialNo;
    }

    /**
     * Reports commodityCount, which is 1 on a new object.
     */
    public int getAppShowOrderNum() {
        return getCommodityCount();
    }

    /**
     * Builds the spec label for stock-in lists, branching on typeName. Western and infusion lines
     * show [spec] with no unit, unlike getAppShowSpec, or 未知 when spec is empty.
     */
    public String getAppShowRKSpec() {
        StringBuilder sb = new StringBuilder();
        if ("中西成药".equals(getTypeName()) || "输液".equals(getTypeName())) {
            if (!TextUtils.isEmpty(spec)) {
                sb.append("[");
                sb.append(spec);
                sb.append("]");
            } else {
                sb.append("未知");
            }
        } else if ("中药饮片".equals(getTypeName())) {
            //[1袋/50克] = unitNo+unit/packUnit
            sb.append("[");
            sb.append(unitNo);
            sb.append(unit);
            sb.append("/");
            sb.append(packUnit);
            sb.append("]");
        } else if ("中药颗粒瓶装".equals(getTypeName())) {
            //[100克/瓶] = equivalent+unit/packUnit
            sb.append("[");
            // equivalent goes through MoneyFormatter.format rather than straight into the builder,
            // so the label shows whatever text that formatter gives for the double.
            sb.append(MoneyFormatter.format(equivalent));
            sb.append(unit);
            sb.append("/");
            sb.append(packUnit);
            sb.append("]");
        } else {
            //[1kg*2袋/瓶] = equivalent+weightUnit*unitNo+unit/packUnit
            sb.append("[");
            // This fallback branch covers any typeName not matched above, including null. It
            // combines the weight per unit, the unit count and the pack unit.
            sb.append(MoneyFormatter.format(equivalent));
            sb.append(weightUnit);
            sb.append("*");
            sb.append(unitNo);
            sb.append(unit);
            sb.append("/");
            sb.append(packUnit);
            sb.append("]");
        }
        return sb.toString();
    }

    // Fields the order and consultation screens read
    public int getMedicineTotalSale() {
        return medicineTotalSale;
    }

    public int getMedicineCount() {
        return medicineCount;
    }

    public String getSpec() {
        return spec;
    }

    public double getEquivalent() {
        return equivalent;
    }

    public double getUseOnce() {
        return useOnce;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * getAppShowMedicineUnit reads this value, and any non-empty course name blanks the unit
     * there.
     */
    public String getCourseName() {
        return courseName;
    }
}
