/*
 * A prescription is held here as a tree of plain data holders with no logic of their own.
 * PrescriptionInfo joins four parts: a list of extra-cost rows, a list of auxiliary name/value
 * rows, one patient and visit record, and a list of prescription groups. Each group in turn
 * carries a list of commodity lines and a list of processing lines. The only shared state is the
 * prescribing organisation: each new patient record copies orgId and orgName from UserManager when
 * it is created. That user info must therefore be in place before any patient record is built.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import user.UserManager;

import java.util.List;

/**
 * Root of the prescription tree. Every part is null until its setter runs, and no getter creates
 * an empty default, so callers must check for null.
 */
public class PrescriptionInfo {

    /**
     * Stays null until setTadditionalCostList is called. An empty list and an unset list are two
     * different states here.
     */
    private List<TadditionalCostListBean> tadditionalCostList;
    private List<TauxiliaryInformationListBean> tauxiliaryInformationList;
    /**
     * A single record rather than a list: one patient and visit per prescription.
     */
    private TinstitutionPatientBean tinstitutionPatient;
    /**
     * The prescription groups. Each element carries its own medicine type, sale total and two
     * nested line lists.
     */
    private List<TinstitutionPrescriptionListBean> tinstitutionPrescriptionList;

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes items changes
     * this object.
     */
    public List<TadditionalCostListBean> getTadditionalCostList() {
        return tadditionalCostList;
    }

    public List<TauxiliaryInformationListBean> getTauxiliaryInformationList() {
        return tauxiliaryInformationList;
    }

    public TinstitutionPatientBean getTinstitutionPatient() {
        return tinstitutionPatient;
    }

    public List<TinstitutionPrescriptionListBean> getTinstitutionPrescriptionList() {
        return tinstitutionPrescriptionList;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show up here.
     * Null is accepted and resets the field.
     */
    public void setTadditionalCostList(List<TadditionalCostListBean> tadditionalCostList) {
        this.tadditionalCostList = tadditionalCostList;
    }

    public void setTauxiliaryInformationList(List<TauxiliaryInformationListBean> tauxiliaryInformationList) {
        this.tauxiliaryInformationList = tauxiliaryInformationList;
    }

    public void setTinstitutionPatient(TinstitutionPatientBean tinstitutionPatient) {
        this.tinstitutionPatient = tinstitutionPatient;
    }

    public void setTinstitutionPrescriptionList(List<TinstitutionPrescriptionListBean> tinstitutionPrescriptionList) {
        this.tinstitutionPrescriptionList = tinstitutionPrescriptionList;
    }


    /**
     * One extra charge row on a prescription. It is a flat holder, and its cost does not feed into
     * any total kept in this file.
     */
    public static class TadditionalCostListBean {

        /**
         * A primitive int, so it reads 0 until set and cannot express "absent".
         */
        private int aid;
        private String patientId;
        private String type;
        /**
         * Held as a double, unlike the int money fields of the patient record.
         */
        private double cost;
        private String name;

        /**
         * Leaves aid at 0 and all reference fields null; used where a blank row is filled through
         * setters.
         */
        public TadditionalCostListBean() {}

        /**
         * Sets only cost and name. For example, new TadditionalCostListBean(12.5, "x") yields aid
         * 0, null patientId and null type, so those must be set separately if needed.
         */
        public TadditionalCostListBean(double cost, String name) {
            this.cost = cost;
            this.name = name;
        }

        public int getAid() {
            return aid;
        }

        public double getCost() {
            return cost;
        }

        public String getName() {
            return name;
        }

        public String getPatientId() {
            return patientId;
        }

        public String getType() {
            return type;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One free-form attribute row made of three strings. No field has a default, so each reads
     * null until set.
     */
    public static class TauxiliaryInformationListBean {

        private String attrName;
        private String attrValue;
        private String colName;

        public String getAttrName() {
            return attrName;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public String getColName() {
            return colName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }
    }

    /**
     * The patient and visit record. Most fields are strings that stay null until set, while
     * primitive fields read 0 unless an initializer below gives another value.
     */
    public static class TinstitutionPatientBean {

        private String allergyHistory;
        /**
         * Consultation fee held as a double, while deratePrice and payPrice are ints, so the two
         * kinds of amount do not share one scale or type.
         */
        private double consultation;
        private int consultationUserId;
        private String createTime;
        private int createUserId;
        private String createUserName;
        /**
         * Stored as an int, so a fractional relief amount cannot be kept in this field.
         */
        private int deratePrice; //减免金额
        /**
         * Initialised to 0, which is also the int default. A fresh record therefore reports 0 here
         * until setIsConsultation is called.
         */
        private int isConsultation = 0;//是否问诊
        private String dispensingId;//配置人id
        private String dispensingName;//配置人account
        private String familyHistory;
        private String id;
        private String illnessReason;
        private String illnessReasonId;
        /**
         * Boxed Integer, so null means no inquiry is linked. Assigning getInquiryId() to an int
         * while it is null throws NullPointerException.
         */
        private Integer inquiryId;
        private int isUsePrescription;
        /**
         * Starts at 1 rather than 0, so a record built through the constructor already reports
         * orderSource 1 without any setter call.
         */
        private int orderSource = 1;
        private String patientAddress;
        private String patientBirthday;
        private String patientPhone;
        private String patientSex;
        private int patientUserId;
        private String patientUserName;
        private int payMent;
        /**
         * Stored independently of totalPrice and deratePrice. Nothing here computes one from the
         * others.
         */
        private int payPrice;//支付金额
        /**
         * Also starts at 1 on every new record.
         */
        private int prescribeType = 1;
        private String pastHistory;
        private int secrecy;
        private String selfHistory;

        private String illnessTreatment; //治疗及效果
        private String illnessDate;//患病
        private String illnessResult; //矫正结果
        private String abdominal_diagnosis;//腹诊
        private String auscultation;//闻诊
        private String conditionDesc;//病症描述
        private String conditionPic;//病症图片
        private String followUpInfo;//复诊信息
        private String inspection;//望诊
        private String interrogation;//问诊
        private String keshi;//科室
        private String medicalOrders;//检验检查
        private String presMode;//开药方式
        private String prescriptionName;//处方名
        private String prescriptionPic;//处方图片
        private String presentHistory;//现病史
        /**
         * Boxed, so null marks "no return visit set", which is distinct from 0 days.
         */
        private Integer returnVisitDay;
        private String symptomPic;//现病史图片
        private String treatmentAdvice;
        private String physique;//体质辨识
        private String pulse_diagnosis;

        private String userWeight;
        private String userHeight;

        private String zyIllness;//病与证

        private String avatar;//头像
        /**
         * Not derived from the prescription lines or the extra costs. It holds only what
         * setTotalPrice last stored, and 0.0 before that.
         */
        private double totalPrice;//处方总价
        private String medicineType;

        /**
         * Boxed Long that stays null until set. It is separate from orgId below, so a referral
         * target never overwrites the prescribing organisation.
         */
        private Long sharedOrgId;//被转诊机构
        private String sharedOrgName;
        private String sharedOrgPhone;

        /**
         * Field initializers run on every construction before the constructor body. Each new
         * record therefore calls UserManager.getInstance().getUserInfo() and dereferences the
         * result, and a null user info throws NullPointerException while the object is being
         * created.
         */
        private Long orgId = UserManager.getInstance().getUserInfo().getOrgId();//开处方的店
        /**
         * Read by a second, separate call at creation time. The values are copied once, so later
         * changes to the user info do not reach records that already exist.
         */
        private String orgName = UserManager.getInstance().getUserInfo().getOrgName();//开处方的店

        /**
         * The body is empty, but the initializers above still run: orgId and orgName get the
         * current user's organisation, and orderSource and prescribeType get 1.
         */
        public TinstitutionPatientBean() {
        }

        public String getAbdominal_diagnosis() {
            return abdominal_diagnosis;
        }

        public String getAllergyHistory() {
            return allergyHistory;
        }

        public String getAuscultation() {
            return auscultation;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }

        public String getConditionPic() {
            return conditionPic;
        }

        public double getConsultation() {
            return consultation;
        }

        public int getConsultationUserId() {
            return consultationUserId;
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

        public int getDeratePrice() {
            return deratePrice;
        }


        public String getDispensingId() {
            return dispensingId;
        }

        public String getDispensingName() {
            return dispensingName;
        }

        public String getFamilyHistory() {
            return familyHistory;
        }

        public String getFollowUpInfo() {
            return followUpInfo;
        }

        public String getId() {
            return id;
        }

        public String getIllnessDate() {
            return illnessDate;
        }

        public String getIllnessReason() {
            return illnessReason;
        }

        public String getIllnessReasonId() {
            return illnessReasonId;
        }

        public String getIllnessResult() {
            return illnessResult;
        }

        public String getIllnessTreatment() {
            return illnessTreatment;
        }

        /**
         * May return null when no inquiry was set, so check before unboxing.
         */
        public Integer getInquiryId() {
            return inquiryId;
        }

        public String getInspection() {
            return inspection;
        }

        public String getInterrogation() {
            return interrogation;
        }

        public int getIsConsultation() {
            return isConsultation;
        }

        public int getIsUsePrescription() {
            return isUsePrescription;
        }

        public String getKeshi() {
            return keshi;
        }

        public String getMedicalOrders() {
            return medicalOrders;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public int getOrderSource() {
            return orderSource;
        }

        /**
         * Returns the organisation captured at creation, unless setOrgId replaced it afterwards.
         */
        public Long getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPastHistory() {
            return pastHistory;
        }

        public String getPatientAddress() {
            return patientAddress;
        }

        public String getPatientBirthday() {
            return patientBirthday;
        }

        public String getPatientPhone() {
            return patientPhone;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public int getPatientUserId() {
            return patientUserId;
        }

        public String getPatientUserName() {
            return patientUserName;
        }

        public int getPayMent() {
            return payMent;
        }

        public int getPayPrice() {
            return payPrice;
        }

        public String getPhysique() {
            return physique;
        }

        public String getPresMode() {
            return presMode;
        }

        public int getPrescribeType() {
            return prescribeType;
        }

        public String getPrescriptionName() {
            return prescriptionName;
        }

        public String getPrescriptionPic() {
            return prescriptionPic;
        }

        public String getPresentHistory() {
            return presentHistory;
        }

        public String getPulse_diagnosis() {
            return pulse_diagnosis;
        }

        /**
         * May return null; see the field note on unboxing.
         */
        public Integer getReturnVisitDay() {
            return returnVisitDay;
        }

        public int getSecrecy() {
            return secrecy;
        }

        public String getSelfHistory() {
            return selfHistory;
        }

        /**
         * Returns null until a referral organisation is set.
         */
        public Long getSharedOrgId() {
            return sharedOrgId;
        }

        public String getSharedOrgName() {
            return sharedOrgName;
        }

        public String getSharedOrgPhone() {
            return sharedOrgPhone;
        }

        public String getSymptomPic() {
            return symptomPic;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getTreatmentAdvice() {
            return treatmentAdvice;
        }

        public String getUserHeight() {
            return userHeight;
        }

        public String getUserWeight() {
            return userWeight;
        }

        public String getZyIllness() {
            return zyIllness;
        }

        public void setAbdominal_diagnosis(String abdominal_diagnosis) {
            this.abdominal_diagnosis = abdominal_diagnosis;
        }

        public void setAllergyHistory(String allergyHistory) {
            this.allergyHistory = allergyHistory;
        }

        public void setAuscultation(String auscultation) {
            this.auscultation = auscultation;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setConditionDesc(String conditionDesc) {
            this.conditionDesc = conditionDesc;
        }

        public void setConditionPic(String conditionPic) {
            this.conditionPic = conditionPic;
        }

        public void setConsultation(double consultation) {
            this.consultation = consultation;
        }

        public void setConsultationUserId(int consultationUserId) {
            this.consultationUserId = consultationUserId;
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

        public void setDeratePrice(int deratePrice) {
            this.deratePrice = deratePrice;
        }

        public void setDispensingId(String dispensingId) {
            this.dispensingId = dispensingId;
        }

        public void setDispensingName(String dispensingName) {
            this.dispensingName = dispensingName;
        }

        public void setFamilyHistory(String familyHistory) {
            this.familyHistory = familyHistory;
        }

        public void setFollowUpInfo(String followUpInfo) {
            this.followUpInfo = followUpInfo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIllnessDate(String illnessDate) {
            this.illnessDate = illnessDate;
        }

        public void setIllnessReason(String illnessReason) {
            this.illnessReason = illnessReason;
        }

        public void setIllnessReasonId(String illnessReasonId) {
            this.illnessReasonId = illnessReasonId;
        }

        public void setIllnessResult(String illnessResult) {
            this.illnessResult = illnessResult;
        }

        public void setIllnessTreatment(String illnessTreatment) {
            this.illnessTreatment = illnessTreatment;
        }

        public void setInquiryId(Integer inquiryId) {
            this.inquiryId = inquiryId;
        }

        public void setInspection(String inspection) {
            this.inspection = inspection;
        }

        public void setInterrogation(String interrogation) {
            this.interrogation = interrogation;
        }

        public void setIsConsultation(int isConsultation) {
            this.isConsultation = isConsultation;
        }

        public void setIsUsePrescription(int isUsePrescription) {
            this.isUsePrescription = isUsePrescription;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public void setMedicalOrders(String medicalOrders) {
            this.medicalOrders = medicalOrders;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public void setOrderSource(int orderSource) {
            this.orderSource = orderSource;
        }

        /**
         * Overwrites the value copied from UserManager at creation. Null is accepted and then
         * returned as is by getOrgId.
         */
        public void setOrgId(Long orgId) {
            this.orgId = orgId;
        }

        /**
         * Overwrites the creation-time organisation name in the same way as setOrgId.
         */
        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPastHistory(String pastHistory) {
            this.pastHistory = pastHistory;
        }

        public void setPatientAddress(String patientAddress) {
            this.patientAddress = patientAddress;
        }

        public void setPatientBirthday(String patientBirthday) {
            this.patientBirthday = patientBirthday;
        }

        public void setPatientPhone(String patientPhone) {
            this.patientPhone = patientPhone;
        }

        public void setPatientSex(String patientSex) {
            this.patientSex = patientSex;
        }

        public void setPatientUserId(int patientUserId) {
            this.patientUserId = patientUserId;
        }

        public void setPatientUserName(String patientUserName) {
            this.patientUserName = patientUserName;
        }

        public void setPayMent(int payMent) {
            this.payMent = payMent;
        }

        public void setPayPrice(int payPrice) {
            this.payPrice = payPrice;
        }

        public void setPhysique(String physique) {
            this.physique = physique;
        }

        public void setPresMode(String presMode) {
            this.presMode = presMode;
        }

        public void setPrescribeType(int prescribeType) {
            this.prescribeType = prescribeType;
        }

        public void setPrescriptionName(String prescriptionName) {
            this.prescriptionName = prescriptionName;
        }

        public void setPrescriptionPic(String prescriptionPic) {
            this.prescriptionPic = prescriptionPic;
        }

        public void setPresentHistory(String presentHistory) {
            this.presentHistory = presentHistory;
        }

        public void setPulse_diagnosis(String pulse_diagnosis) {
            this.pulse_diagnosis = pulse_diagnosis;
        }

        public void setReturnVisitDay(Integer returnVisitDay) {
            this.returnVisitDay = returnVisitDay;
        }

        public void setSecrecy(int secrecy) {
            this.secrecy = secrecy;
        }

        public void setSelfHistory(String selfHistory) {
            this.selfHistory = selfHistory;
        }

        public void setSharedOrgId(Long sharedOrgId) {
            this.sharedOrgId = sharedOrgId;
        }

        public void setSharedOrgName(String sharedOrgName) {
            this.sharedOrgName = sharedOrgName;
        }

        public void setSharedOrgPhone(String sharedOrgPhone) {
            this.sharedOrgPhone = sharedOrgPhone;
        }

        public void setSymptomPic(String symptomPic) {
            this.symptomPic = symptomPic;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTreatmentAdvice(String treatmentAdvice) {
            this.treatmentAdvice = treatmentAdvice;
        }

        public void setUserHeight(String userHeight) {
            this.userHeight = userHeight;
        }

        public void setUserWeight(String userWeight) {
            this.userWeight = userWeight;
        }

        public void setZyIllness(String zyIllness) {
            this.zyIllness = zyIllness;
        }
    }

    /**
     * One prescription group. It carries its own medicine type, sale total and usage strings, plus
     * commodity lines and processing lines.
     */
    public static class TinstitutionPrescriptionListBean {

        private String medicineType;
        private String pusage;
        private String take;
        private String useDay;
        /**
         * Defaults to 1, so a group built with the no-arg constructor counts as one unit until
         * told otherwise.
         */
        private int saleTotal = 1;

        /**
         * Both nested lists stay null until set, whichever constructor was used.
         */
        private List<CommodityParamListBean> commodityParamList;
        private List<ProcessMedicineParamBean> tinstitutionProcessMedicineList;

        /**
         * Keeps saleTotal at 1 and leaves every other field null.
         */
        public TinstitutionPrescriptionListBean() {

        }

        /**
         * Sets only the type and the count. For example, ("x", 3) gives saleTotal 3 with null
         * usage fields and null lists. No range check is made, so 0 or a negative count is stored
         * as given.
         */
        public TinstitutionPrescriptionListBean(String medicineType, int saleTotal) {
            this.medicineType = medicineType;
            this.saleTotal = saleTotal;
        }

        public List<CommodityParamListBean> getCommodityParamList() {
            return commodityParamList;
        }

        public String getMedicineType() {
            return medicineType;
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

        public List<ProcessMedicineParamBean> getTinstitutionProcessMedicineList() {
            return tinstitutionProcessMedicineList;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setCommodityParamList(List<CommodityParamListBean> commodityParamList) {
            this.commodityParamList = commodityParamList;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public void setPusage(String pusage) {
            this.pusage = pusage;
        }

        /**
         * Stores any int without validation, replacing the default of 1.
         */
        public void setSaleTotal(int saleTotal) {
            this.saleTotal = saleTotal;
        }

        public void setTake(String take) {
            this.take = take;
        }

        public void setTinstitutionProcessMedicineList(List<ProcessMedicineParamBean> tinstitutionProcessMedicineList) {
            this.tinstitutionProcessMedicineList = tinstitutionProcessMedicineList;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }

        /**
         * One commodity line inside a group. It repeats medicineType, usage and useDay at line
         * level, and these are not linked to the group's own fields.
         */
        public static class CommodityParamListBean {

            private String fullName;
            private String medicineId;
            /**
             * Defaults to 0 here, unlike the group-level saleTotal, which defaults to 1.
             */
            private int saleTotal;
            private int unitType;

            private String usage;
            private String useDay;

            /**
             * The camel-case dose pair. It is stored separately from eat_once and eat_unit below.
             */
            private Double eatOnce;
            private String eatUnit;

            /**
             * The underscore dose pair. No getter or setter reads or writes the other pair, so a
             * reader must use whichever pair the producer filled.
             */
            private Double eat_once;
            private String eat_unit;

            private String medicineType;

            public CommodityParamListBean() {
            }

            /**
             * Returns null if only the eat_once field was set, and vice versa for getEat_once.
             */
            public Double getEatOnce() {
                return eatOnce;
            }

            public String getEatUnit() {
                return eatUnit;
            }

            public Double getEat_once() {
                return eat_once;
            }

            public String getEat_unit() {
                return eat_unit;
            }

            public String getFullName() {
                return fullName;
            }

            public String getMedicineId() {
                return medicineId;
            }

            public String getMedicineType() {
                return medicineType;
            }

            public int getSaleTotal() {
                return saleTotal;
            }

            public int getUnitType() {
                return unitType;
            }

            public String getUsage() {
                return usage;
            }

            public String getUseDay() {
                return useDay;
            }

            public void setEatOnce(Double eatOnce) {
                this.eatOnce = eatOnce;
            }

            public void setEatUnit(String eatUnit) {
                this.eatUnit = eatUnit;
            }

            public void setEat_once(Double eat_once) {
                this.eat_once = eat_once;
            }

            public void setEat_unit(String eat_unit) {
                this.eat_unit = eat_unit;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public void setMedicineId(String medicineId) {
                this.medicineId = medicineId;
            }

            public void setMedicineType(String medicineType) {
                this.medicineType = medicineType;
            }

            public void setSaleTotal(int saleTotal) {
                this.saleTotal = saleTotal;
            }

            public void setUnitType(int unitType) {
                this.unitType = unitType;
            }

            public void setUsage(String usage) {
                this.usage = usage;
            }

            public void setUseDay(String useDay) {
                this.useDay = useDay;
            }
        }

        /**
         * One processing line. All numeric fields are boxed and start as null, so unboxing one
         * that was never set throws NullPointerException.
         */
        public static class ProcessMedicineParamBean {

            private Integer medicineCount;
            private String medicineName;
            /**
             * Null until set. Nothing here multiplies it by medicineCount to give a line total.
             */
            private Double medicinePrice;
            /**
             * An Integer here, while medicineType in the sibling beans is a String, so values
             * cannot be compared across them without conversion.
             */
            private Integer medicineType;
            private String prescriptionType;

            public Integer getMedicineCount() {
                return medicineCount;
            }

            public String getMedicineName() {
                return medicineName;
            }

            public Double getMedicinePrice() {
                return medicinePrice;
            }

            public Integer getMedicineType() {
                return medicineType;
            }

            public String getPrescriptionType() {
                return prescriptionType;
            }

            public void setMedicineCount(Integer medicineCount) {
                this.medicineCount = medicineCount;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public void setMedicinePrice(Double medicinePrice) {
                this.medicinePrice = medicinePrice;
            }

            public void setMedicineType(Integer medicineType) {
                this.medicineType = medicineType;
            }

            public void setPrescriptionType(String prescriptionType) {
                this.prescriptionType = prescriptionType;
            }
        }
    }
}
