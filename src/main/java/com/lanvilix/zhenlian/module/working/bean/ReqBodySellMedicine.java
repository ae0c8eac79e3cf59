/*
 * Sale body with the person's name, phone, sex and birthday, money totals, a payment code and
 * TprescriptionOrderDetailsListBean lines. The detail list starts as an empty ArrayList, so lines
 * can be appended directly without a null check.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.ArrayList;
import java.util.List;

public class ReqBodySellMedicine {
    public String birthday;
    public double derateMoney;
    public String id;
    public String medicineType;
    public double payMoney;
    public int payment;
    public String sex;
    public double totalMoney;
    public List<TprescriptionOrderDetailsListBean> tprescriptionOrderDetailsList = new ArrayList<>();
    public int userId;
    public String userName;
    public String userPhone;

    public static class TprescriptionOrderDetailsListBean {
        public int commodityCount;
        public double eatOnce;
        public String eatUnit;
        public String medicinalType;
        public int saleTotal;
        public int unitType;
        public String usage;
        public String useDay;
        public String medicineId;

        /**
         * Sets only count and medicineId; the dose, usage and unit fields stay null or 0 until
         * assigned.
         */
        public TprescriptionOrderDetailsListBean(int commodityCount, String medicineId) {
            this.commodityCount = commodityCount;
            this.medicineId = medicineId;
        }
    }
}
