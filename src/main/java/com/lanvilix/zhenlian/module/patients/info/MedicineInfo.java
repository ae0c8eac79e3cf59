/*
 * Serializable holder for one medicine or commodity record, shared by catalogue, stock, purchase
 * and prescribing screens; most members are plain accessors. The three id fields are written
 * together by either id setter and read back through fallback chains. The open quantity is not
 * kept only on the object: its getter and setter go through the OpenPerscriptionBean singleton,
 * keyed by typeName, or by the fixed key "疗程" when courseName is set, plus medicinalId. Unit,
 * price and spec getters choose between the pack unit and the base unit from isShowPackUnit or
 * isShowOpenUnit, which fall back to typeName-based defaults while they hold -1.
 */
package com.lanvilix.zhenlian.module.patients.info;

import android.text.TextUtils;

import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;

import java.io.Serializable;

import app.util3.CommonUtils;
import app.util3.MoneyFormatter;

/**
 * Java serialization writes every non-transient field, so a non-null tcommodityPrice only
 * serializes if CommodityPriceInfo is Serializable too; without that, writing the object throws
 * NotSerializableException.
 */
public class MedicineInfo implements Serializable {

    private String serialNo;//药品ID（特殊处理：有些商品没有对应的id，用现成的id进行替换）
    private String id;
    private String medicineId;
    private String medicinalId;//特殊处理：有些商品没有对应的id，用现成的id进行替换
    private String platformMedicineId;
    private String shortName;       //	简名
    /**
     * Starts as "" rather than null, so it reads as empty until a setter replaces it.
     */
    private String fullName = "";   //	全名
    private String manufacturer;    //	厂家
    /**
     * Starts as "", so the spec builders below take their empty-spec branch until a spec is set.
     */
    private String spec = "";       //  规格
    private String shortPinyin;     //	简名拼音
    private String fullPinyin;      //	全名拼音
    private String shortInitials;   //	简名首拼
    private String fullInitials;    //	全名首拼
    private String typeId;          //	药品类型Id
    private String typeName;        //	药品类型名称
    /**
     * Starts as "", so the unit getters and spec strings produce empty text instead of "null"
     * until a unit is set.
     */
    private String unit = "";       //	单位
    private int unitNo=1;              //	多个规格同单位时根据单位进行组合数如：5袋/盒
    /**
     * Starts as "". getAppShowOpenUnit tests exactly for "" to substitute "盒", so a null set here
     * is not replaced and passes through.
     */
    private String packUnit = "";   //	大单位
    private String weightUnit="";        //  密度单位
    private int status;             //	是否启用 0启用 1停用
    private String createTime;      //  创建时间
    private String createUserId;    //	创建人id
    private String createUserName;  //	创建人名
    private int stock;              //	库存量
    private int sourceTag;            //标识来源 0 微信
    private int delTag;             //标识是否删除 0正常 1删除
    private long recordTimestamp;    //记录创建时间戳 （特殊处理：开方现用）
    private String operator;        //操作人（特殊处理：开方现用）
    private int count;              //数量/次/日  （特殊处理：开方现用）
    private String dosageForm;      //剂型  （特殊处理：开方现用）
    private String category;        //剂型类别  （特殊处理：开方现用）
    private String dosageFormUnit;  //剂型单位（特殊处理：开方现用）
    private int medicineTag;        //药品历史记录标识0首次添加，1非首次添加  （特殊处理：开方现用）
    private String ddds;            //首次使用标识显示名称  0否      1是
    private String medicineUsage;   //药品用法：内服外用  （特殊处理：开方现用）
    private double eachDose;          //每次用药用量  （特殊处理：开方现用）
    private String batchNo;         //批次号
    private String productId;       //商品id
    private int totalCount;         //总量
    private int beforeCount;        //操作前库存
    private int afterCount;         //操作后库存
    private String generationTime;  //生成时间
    private long addtime;           //入库/出库/调拨时间
    private String warehousingNo;   //入库单号
    private String commodityId;
    private String commodityName;
    private String bitCode;
    private int earlyWarning;
    private double purchasePrice;   //采购价
    private double retailPrice;     //零售价
    private double packPurchasePrice;   //按大单位计算的采购价
    private double packRetailPrice;     //按大单位计算的零售价



    private int operatorId;              //操作人id（特殊处理：统计用）


    private int commonlyUsed;            // 是否常用 0 - 否  1 - 是
    private int orgId;                     //  机构id
    private String orgName;                //  机构名称
    private String priceSystemId;        //价格id
    private double price;               //现价
    private double sellPrice;           //售价
    private CommodityPriceInfo tcommodityPrice;
    private int saleType;         //  售药类型 （1处方药(需验证)  2非处方药）
    private String effectiveTime;    //   有效期
    private String retailUnit;             //零售单位(丸或粒)
    private int isMaintain; // 营销维护 0 - 否  1 - 是
    private double equivalent;             //当量
    private double netWeight;              //净重
    private int isMutual;   // 是否互联网 1：互联网 2：非互联网
    private String effect; // 作用
    private String approvalNo;//  批准文号
    private String barCode;//条形码
    private int periodValidityDays;// 有效期
    private int periodValidityMonth;// 有效期
    private String efficacy;       // 用法
    /**
     * Only values below zero count as unset; 0 and 1 set through the setter are returned unchanged
     * by the getter.
     */
    private int isShowOpenUnit = -1;        // 开方的时候是否用大单位 -1 默认
    /**
     * Same rule as isShowOpenUnit: negative means derive from typeName on every read.
     */
    private int isShowPackUnit = -1;        // 库存/采购的时候是否用大单位 -1 默认


    private String appShowOpenUnit;           // App端显示的单位
    /**
     * Zero means unset. getAppShowPurchasePrice then derives the price from the pack flag, so an
     * explicit price of exactly 0 can never be shown through this field.
     */
    private double appShowPurchasePrice;      // App端显示的采购价
    /**
     * Zero means unset, the same way as appShowPurchasePrice.
     */
    private double appShowRetailPrice;        // App端显示的零售价

    /**
     * A non-empty value moves the open quantity to the shared "疗程" key instead of the typeName
     * key. Set it before reading or writing appOpenNum, or the value lands under a different key.
     */
    private String courseName;           // 选中的疗程名称

    private int appPurchase = 0;             // App端购物车是否已经添加采购商品
    private int appPurchaseNum;             // App端购物车添加采购商品数量
    private String appShowStockUnit;         // App端展示的出入库的时候使用的单位

    /**
     * Acts only as a cache: getAppOpenNum overwrites it from the singleton on every read.
     */
    private double appOpenNum;            // App端开方数量

    /**
     * Reads the quantity from the OpenPerscriptionBean singleton and caches it here. It uses the
     * raw medicinalId field, not the getMedicinalId fallback, so typeName, courseName and
     * medicinalId must already hold the same values they had when the quantity was stored.
     */
    public double getAppOpenNum() {
        // TextUtils.isEmpty treats both null and "" as empty, so either value selects the typeName
        // key.
        if(TextUtils.isEmpty(this.courseName)){
            this.appOpenNum = OpenPerscriptionBean.getInstance().getOpenMedicineNum(this.typeName,this.medicinalId);
        }else{
            this.appOpenNum = OpenPerscriptionBean.getInstance().getOpenMedicineNum("疗程",this.medicinalId);
        }
        return appOpenNum;
    }

    public void setAppOpenNum(double appOpenNum) {
        // Stores locally and also in the singleton. The singleton copy is the one read back, so
        // other MedicineInfo instances with the same key and id see this quantity.
        this.appOpenNum = appOpenNum;
        if(TextUtils.isEmpty(this.courseName)){
            OpenPerscriptionBean.getInstance().setOpenMedicineNum(this.typeName,this.medicinalId,appOpenNum);
        }else{
            OpenPerscriptionBean.getInstance().setOpenMedicineNum("疗程",this.medicinalId,appOpenNum);
        }
    }

    public int getAppPurchase() {
        return appPurchase;
    }
    /**
     * A plain int flag with no validation; it defaults to 0 when never set.
     */
    public void setAppPurchase(int appPurchase) {
        this.appPurchase = appPurchase;
    }
    public int getAppPurchaseNum() {
        return appPurchaseNum;
    }
    public void setAppPurchaseNum(int appPurchaseNum) {
        this.appPurchaseNum = appPurchaseNum;
    }

    public String getShortInitials() {
        return shortInitials;
    }

    public void setShortInitials(String shortInitials) {
        this.shortInitials = shortInitials;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDdds() {
        return ddds;
    }

    public void setDdds(String ddds) {
        this.ddds = ddds;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }


    public double getPackPurchasePrice() {
        return packPurchasePrice;
    }

    public void setPackPurchasePrice(double packPurchasePrice) {
        this.packPurchasePrice = packPurchasePrice;
    }

    public double getPackRetailPrice() {
        return packRetailPrice;
    }

    public void setPackRetailPrice(double packRetailPrice) {
        this.packRetailPrice = packRetailPrice;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getEarlyWarning() {
        return earlyWarning;
    }

    public void setEarlyWarning(int earlyWarning) {
        this.earlyWarning = earlyWarning;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * optOrgName and optOrgId are declared further down; Java allows field use before the
     * declaration inside methods.
     */
    public String getOptOrgName() {
        return optOrgName;
    }

    public void setOptOrgName(String optOrgName) {
        this.optOrgName = optOrgName;
    }

    public int getOptOrgId() {
        return optOrgId;
    }

    public void setOptOrgId(int optOrgId) {
        this.optOrgId = optOrgId;
    }

    private String optOrgName;           //机构名称  （特殊处理：统计用）
    private int optOrgId;                //机构id   （特殊处理：统计用）

    public String getPlatformMedicineId() {
        return platformMedicineId;
    }

    public void setPlatformMedicineId(String platformMedicineId) {
        this.platformMedicineId = platformMedicineId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(int sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getPriceSystemId() {
        return priceSystemId;
    }

    public void setPriceSystemId(String priceSystemId) {
        this.priceSystemId = priceSystemId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getRetailUnit() {
        return retailUnit;
    }

    public void setRetailUnit(String retailUnit) {
        this.retailUnit = retailUnit;
    }

    public CommodityPriceInfo getTcommodityPrice() {
        return tcommodityPrice;
    }

    public void setTcommodityPrice(CommodityPriceInfo tcommodityPrice) {
        this.tcommodityPrice = tcommodityPrice;
    }

    public int getCommonlyUsed() {
        return commonlyUsed;
    }

    public void setCommonlyUsed(int commonlyUsed) {
        this.commonlyUsed = commonlyUsed;
    }

    public int getIsMaintain() {
        return isMaintain;
    }

    public void setIsMaintain(int isMaintain) {
        this.isMaintain = isMaintain;
    }

    public double getEquivalent() {
        return equivalent;
    }

    public void setEquivalent(double equivalent) {
        this.equivalent = equivalent;
    }

    public double getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(double netWeight) {
        this.netWeight = netWeight;
    }

    public int getIsMutual() {
        return isMutual;
    }

    public void setIsMutual(int isMutual) {
        this.isMutual = isMutual;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getApprovalNo() {
        return approvalNo;
    }

    public void setApprovalNo(String approvalNo) {
        this.approvalNo = approvalNo;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getPeriodValidityDays() {
        return periodValidityDays;
    }

    public void setPeriodValidityDays(int periodValidityDays) {
        this.periodValidityDays = periodValidityDays;
    }

    public int getPeriodValidityMonth() {
        return periodValidityMonth;
    }

    public void setPeriodValidityMonth(int periodValidityMonth) {
        this.periodValidityMonth = periodValidityMonth;
    }

    public String getEfficacy() {
        return efficacy;
    }

    public void setEfficacy(String efficacy) {
        this.efficacy = efficacy;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() { return commodityName; }

    public void setCommodityName(String commodityName) { this.commodityName = commodityName; }

    public String getBitCode() {
        return bitCode;
    }

    public void setBitCode(String bitCode) {
        this.bitCode = bitCode;
    }

    /**
     * splitStatus feeds the default of getIsShowOpenUnit: 1 forces the base unit for "中西成药".
     */
    public int getSplitStatus() {
        return splitStatus;
    }

    public void setSplitStatus(int splitStatus) {
        this.splitStatus = splitStatus;
    }

    private int splitStatus;        //分装状态   0否  1是 （中药属性）

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDosageFormUnit() {
        return dosageFormUnit;
    }

    public void setDosageFormUnit(String dosageFormUnit) {
        this.dosageFormUnit = dosageFormUnit;
    }

    public String getLocationNumber() {
        return locationNumber;
    }

    public void setLocationNumber(String locationNumber) {
        this.locationNumber = locationNumber;
    }

    private String locationNumber;       //位置编码
    private String operatType;

    public String getOperatType() {
        return operatType;
    }

    public void setOperatType(String operatType) {
        this.operatType = operatType;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public long getRecordTimestamp() {
        return recordTimestamp;
    }

    public void setRecordTimestamp(long recordTimestamp) {
        this.recordTimestamp = recordTimestamp;
    }

    public double getEachDose() {
        return eachDose;
    }

    public void setEachDose(double eachDose) {
        this.eachDose = eachDose;
    }

    public int getMedicineTag() {
        return medicineTag;
    }

    public void setMedicineTag(int medicineTag) {
        this.medicineTag = medicineTag;
    }

    public String getMedicineUsage() {
        return medicineUsage;
    }

    public void setMedicineUsage(String medicineUsage) {
        this.medicineUsage = medicineUsage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    // 依次取 medicineId、medicinalId、serialNo 中第一个非空的值
    public String getMedicineId() {
        // Example: medicineId "" and medicinalId "A7" gives "A7". If both are empty, serialNo is
        // returned, which may itself be null.
        String value = TextUtils.isEmpty(medicineId)?medicinalId:medicineId;
        return TextUtils.isEmpty(value)?serialNo:value;
    }

    /**
     * Assigns all three id fields, so afterwards getMedicineId and getMedicinalId return the same
     * value. Passing null clears all three, and both getters then return null.
     */
    public void setMedicineId(String medicineId) {
        medicinalId = medicineId;
        this.medicineId = medicineId;
        serialNo = medicineId;
    }

    // 依次取 medicinalId、medicineId、serialNo 中第一个非空的值
    public String getMedicinalId() {
        // Mirror of getMedicineId with the first two fields swapped; the two results only differ
        // when medicineId and medicinalId were filled separately, e.g. by deserialization.
        String value = TextUtils.isEmpty(medicinalId)?medicineId:medicinalId;
        return TextUtils.isEmpty(value)?serialNo:value;
    }

    /**
     * Same write-through as setMedicineId. The open-quantity key in getAppOpenNum also reads
     * medicinalId, so changing the id here moves later quantity lookups to another key.
     */
    public void setMedicinalId(String medicinalId) {
        this.medicinalId = medicinalId;
        medicineId = medicinalId;
        serialNo = medicinalId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getBeforeCount() {
        return beforeCount;
    }

    public void setBeforeCount(int beforeCount) {
        this.beforeCount = beforeCount;
    }

    public int getAfterCount() {
        return afterCount;
    }

    public void setAfterCount(int afterCount) {
        this.afterCount = afterCount;
    }

    public String getGenerationTime() {
        return generationTime;
    }

    public void setGenerationTime(String generationTime) {
        this.generationTime = generationTime;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getWarehousingNo() {
        return warehousingNo;
    }

    public void setWarehousingNo(String warehousingNo) {
        this.warehousingNo = warehousingNo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getDelTag() {
        return delTag;
    }

    public void setDelTag(int delTag) {
        this.delTag = delTag;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;

    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * The derived default is recomputed on every call and never stored, so changing typeName later
     * changes the result. Example: isShowPackUnit -1 and typeName "中药颗粒袋装" gives 0; any other
     * typeName, including null, gives 1.
     */
    public int getIsShowPackUnit() {
        // Only negative means unset, matching the -1 initial value.
        if(this.isShowPackUnit < 0){
            if("中药颗粒袋装".equals(this.typeName)){
                return 0;
            }else{
                return 1;
            }
        }

        return isShowPackUnit;
    }

    public void setIsShowPackUnit(int isShowPackUnit) {
        this.isShowPackUnit = isShowPackUnit;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getUnitNo() {
        return unitNo;
    }

    public void setUnitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;


    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }


    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public String getFullInitials() {
        return fullInitials;
    }

    public void setFullInitials(String fullInitials) {
        this.fullInitials = fullInitials;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Derived default, not stored: 1 only when typeName is "中西成药" and splitStatus is not 1;
     * otherwise 0. Example: "中西成药" with splitStatus 0 gives 1, with splitStatus 1 gives 0, and any
     * other type gives 0.
     */
    public int getIsShowOpenUnit() {
        if(this.isShowOpenUnit < 0){
            if("中西成药".equals(this.typeName)){
                if(this.splitStatus == 1){
                    return 0;
                }else{
                    return 1;
                }
            }else{
                return 0;
            }
        }
        return isShowOpenUnit;
    }

    public void setIsShowOpenUnit(int isShowOpenUnit) {
        this.isShowOpenUnit = isShowOpenUnit;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    /**
     * Recomputes the field on every read, so a value passed to setAppShowStockUnit is replaced at
     * the next get. It returns packUnit when the pack flag is 1, otherwise unit.
     */
    public String getAppShowStockUnit() {
        if(getIsShowPackUnit() == 1){
            appShowStockUnit = packUnit;
        }else{
            appShowStockUnit = unit;
        }
        return appShowStockUnit;
    }

    public void setAppShowStockUnit(String appShowStockUnit) {
        this.appShowStockUnit = appShowStockUnit;
    }

    /**
     * Always recomputed from the open-unit flag. When the flag is 1 and packUnit is exactly "", it
     * substitutes "盒"; a null packUnit is not equal to "" and is returned as null.
     */
    public String getAppShowOpenUnit() {
        if(getIsShowOpenUnit() == 1){
            if("".equals(packUnit)){
                appShowOpenUnit = "盒";
            }else{
                appShowOpenUnit = packUnit;
            }
        }else{
            appShowOpenUnit = unit;
        }
        return appShowOpenUnit;
    }

    public void setAppShowOpenUnit(String appShowStockUnit) {
        this.appShowStockUnit = appShowStockUnit;
    }

    /**
     * Falls back to a derived price while the override is 0. Example: typeName "中药颗粒袋装" with no
     * flag set gives pack flag 0, so purchasePrice is returned rather than packPurchasePrice.
     */
    public double getAppShowPurchasePrice() {
        if(this.appShowPurchasePrice == 0){
            if(getIsShowPackUnit() == 1){
                return packPurchasePrice;
            }else{
                return purchasePrice;
            }
        }
        return this.appShowPurchasePrice;
    }

    public void setAppShowPurchasePrice(double appShowPurchasePrice) {
        this.appShowPurchasePrice = appShowPurchasePrice;
    }

    /**
     * Same fallback as the purchase price: 0 means derive from the pack flag between
     * packRetailPrice and retailPrice.
     */
    public double getAppShowRetailPrice() {
        if(this.appShowRetailPrice == 0){
            if(getIsShowPackUnit() == 1){
                return packRetailPrice;
            }else{
                return retailPrice;
            }
        }

        return this.appShowRetailPrice;
    }

    public void setAppShowRetailPrice(double appShowRetailPrice) {
        this.appShowRetailPrice = appShowRetailPrice;
    }

    /**
     * Follows the open-unit flag rather than the pack flag and has no override field. A "中西成药"
     * item that is not split therefore shows packRetailPrice here, even if stock screens show the
     * base price.
     */
    public double getAppShowOpenRetailPrice() {
        if(getIsShowOpenUnit() == 1){
            return packRetailPrice;
        }else{
            return retailPrice;
        }
    }

    /**
     * Builds a bracketed spec label. For "中西成药" it is "[spec]", or "未知" when spec is empty. Other
     * types combine the counts, e.g. unitNo 5, unit "袋", packUnit "盒" gives "[5袋/盒]".
     * StringBuilder appends a null unit as the text "null".
     */
    public String getAppShowPurchaseSpec() {
        StringBuilder builder = new StringBuilder();
        if("中西成药".equals(typeName)){
            if(!TextUtils.isEmpty(spec)){
                //规格
                builder.append("[").append(spec).append("]");
            }else{
                builder.append("未知");
            }
        }else{
            //规格
            builder.append("[").append(unitNo).append(unit).
                    append("/").append(packUnit).append("]");
        }
        return builder.toString();
    }

    /**
     * Same branches as getAppShowPurchaseSpec but with 【】 brackets. Non-"中西成药" items add
     * equivalent, formatted by MoneyFormatter, and weightUnit before "*". A "中西成药" item with empty
     * spec yields "" here rather than "未知".
     */
    public String getAppShowSpec() {
        StringBuilder builder = new StringBuilder();
        if("中西成药".equals(typeName)){
            if(!TextUtils.isEmpty(spec)){
                //规格
                builder.append("【").append(spec).append("】");
            }
        }else{
            //规格
            builder.append("【").append(MoneyFormatter.format(equivalent)).append(weightUnit).append("*").append(unitNo).append(unit).
                    append("/").append(packUnit).append("】");
        }
        return builder.toString();
    }

    /**
     * Returns an upper-cased first letter of fullInitials for index grouping. Example: "abc" gives
     * "A". Empty or null initials, or a first character that CommonUtils.isAllDigits accepts, give
     * "#".
     */
    public String getFirstL() {
        String firstL = "#";
        if(!TextUtils.isEmpty(this.fullInitials)){
            // Only reached when fullInitials is non-empty, so substring(0, 1) cannot go out of
            // range.
            firstL = this.fullInitials.substring(0, 1).toUpperCase();
            if(CommonUtils.isAllDigits(firstL)){
                firstL = "#";
            }
        }
        return firstL;
    }

    /**
     * Identical logic to getAppShowSpec with 「」 brackets instead of 【】. Changes to the spec format
     * need to be made in all three builders to keep them aligned.
     */
    public String getWzAppShowSpec() {
        StringBuilder builder = new StringBuilder();
        if("中西成药".equals(typeName)){
            if(!TextUtils.isEmpty(spec)){
                //规格
                builder.append("「").append(spec).append("」");
            }
        }else{
            //规格
            builder.append("「").append(MoneyFormatter.format(equivalent)).append(weightUnit).append("*").append(unitNo).append(unit).
                    append("/").append(packUnit).append("」");
        }
        return builder.toString();
    }

    /**
     * Applies no typeName check and always builds equivalent, via MoneyFormatter, then weightUnit,
     * "/" and unit inside 「」. String concatenation renders a null weightUnit or unit as "null".
     */
    public String getPackgeDarugAppShowSpec() {
        return "「"+ MoneyFormatter.format(equivalent)+weightUnit+"/"+unit+"」";
    }
}
