/*
 * Page of records: a list of ListBean entries plus an int total held apart from the list. The
 * outer class is not Serializable. Each ListBean is, so a single record can be passed whole, for
 * example as an Intent extra. Both int fields start at 0 and the strings at null until filled.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.io.Serializable;
import java.util.List;

public class CipherBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * There is no declared serialVersionUID, so Java derives one from the class shape. Adding,
     * removing or retyping a field changes it, and a copy written before such a change then fails
     * to read back.
     */
    public static class ListBean implements Serializable {
        private String cpresId;
        private String createTime;
        private String createUserName;
        private String effect;
        private int fromOrgId;
        private String fromOrgName;
        private String id;
        private String keshi;
        private String medicineType;
        private String memo;
        private String orgName;
        private String pname;
        private String prescriptionId;
        private int pshare;
        private String source;
        private String treatment;
        private int useCount;
        private String useDay;

        public String getCpresId() {
            return cpresId;
        }

        /**
         * Only some fields have setters: cpresId, effect, keshi, memo, pname, pshare, treatment
         * and useDay. The rest can be read but not changed through this class.
         */
        public void setCpresId(String cpresId) {
            this.cpresId = cpresId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getEffect() {
            return effect;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public int getFromOrgId() {
            return fromOrgId;
        }

        public String getFromOrgName() {
            return fromOrgName;
        }

        public String getId() {
            return id;
        }

        public String getKeshi() {
            return keshi;
        }

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPrescriptionId() {
            return prescriptionId;
        }

        public int getPshare() {
            return pshare;
        }

        public void setPshare(int pshare) {
            this.pshare = pshare;
        }

        public String getSource() {
            return source;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public int getUseCount() {
            return useCount;
        }

        public String getUseDay() {
            return useDay;
        }

        public void setUseDay(String useDay) {
            this.useDay = useDay;
        }
    }
}
