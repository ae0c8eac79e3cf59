/*
 * Models the response for a money-earning screen: account totals, a list of reward tasks and a
 * list of withdrawal records. The outer bean holds the totals and the two lists, and each list
 * element is one of the nested beans. TaskMoneyBean also turns its task-type code into a display
 * label, and for one task type the label includes a count. Both lists start empty, so a reader can
 * iterate them before any setter runs.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.ArrayList;
import java.util.List;

public class MakeMoneyResultBean {

    /**
     * cashTotalMoney : 0
     * incomeMoney : 0
     * money : 0
     * taskMoney : [{"cashAmount":0,"completedCount":0,"couponLowest":0,"entertainmentExpenses":0,"extendValue1":0,"extendValue2":"","extendValue3":"0","id":0,"isQuota":1,"makeType":1,"status":1,"taskType":"REGISTER_AUTH"}]
     */

    private double    cashTotalMoney;
    private double    incomeMoney;
    private double    money;
    /**
     * Starts as an empty list rather than null, so getTaskMoney can be looped over on a freshly
     * built bean.
     */
    private List<TaskMoneyBean>      taskMoney      = new ArrayList<>();
    /**
     * Also starts empty for the same reason, so an instance with no withdrawal records still
     * yields a list of size zero.
     */
    private List<WithdrawalLogBean>  withdrawalLog  = new ArrayList<>();

    public double getCashTotalMoney() {
        return cashTotalMoney;
    }

    public double getIncomeMoney() {
        return incomeMoney;
    }

    public double getMoney() {
        return money;
    }

    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * bean's contents.
     */
    public List<TaskMoneyBean> getTaskMoney() {
        return taskMoney;
    }

    public List<WithdrawalLogBean> getWithdrawalLog() {
        return withdrawalLog;
    }

    public void setCashTotalMoney(double cashTotalMoney) {
        this.cashTotalMoney = cashTotalMoney;
    }

    public void setIncomeMoney(double incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default, and later
     * getTaskMoney calls then return null.
     */
    public void setTaskMoney(List<TaskMoneyBean> taskMoney) {
        this.taskMoney = taskMoney;
    }

    public void setWithdrawalLog(List<WithdrawalLogBean> withdrawalLog) {
        this.withdrawalLog = withdrawalLog;
    }

    /**
     * One reward task: its reward amounts, its progress, its status and the type code that
     * getTaskTypeStr turns into a label.
     */
    public static class TaskMoneyBean {
        /**
         * cashAmount : 0                               (前台显示) 现金
         * completedCount : 0                           (前台显示) 完成任务数量
         * couponAmount : 0                             (前台显示) 优惠券额度
         * couponLowest : 0                             (前台显示) 优惠券满减金额
         * entertainmentExpenses : 0                                (前台显示) 娱乐经费
         * extendValue1 : 0                             (前台显示) 扩展值1
         * extendValue2 :                               (前台显示) 扩展值2
         * extendValue3 : 0                             (前台显示) 扩展值3
         * id : 0
         * isQuota : 1
         * makeType : 1
         * status : 1                                   任务状态
         * taskType : REGISTER_AUTH                     任务类型
         *     注册认证    REGISTER_AUTH
         *     开通药优选   MC_STORE_OPEN
         *     录入西药信息   WESTERN_MEDICINE
         *     连续7天签到并开处方   SIGN_PRESCRIBING
         *     使用任务奖励优惠券    MC_STORE_PLACE_ORDER
         *     邀请诊所注册    INVITE_CLINIC_REGISTER
         *     邀请药代    INVITE_SALESMAN
         *
         * limitCount : -1  每日限额数量
         * isWindow : 0  是否有时间窗口期
         * westernMedicineCount : 0 录入西药数量（仅针对 WESTERN_MEDICINE 任务有效）
         */
        private double cashAmount;
        private int    completedCount;
        private double couponAmount;
        private double couponLowest;
        private double entertainmentExpenses;
        private int    id;
        private int    isQuota;
        /**
         * Stays 0 unless setIsWindow is called.
         */
        private int    isWindow              = 0;   // 是否有时间窗口期
        /**
         * Starts at -1 rather than 0, so a bean whose limit was never set can be told apart from
         * one whose limit is zero.
         */
        private int    limitCount            = -1;  // 每日限额数量
        private int    makeType;
        private int    status;
        private String taskType;
        private int    westernMedicineCount;        // 录入西药数量（仅针对 WESTERN_MEDICINE 任务有效）
        // 前台显示
        private int    extendValue1          = 0;
        /**
         * Starts as an empty string, not null, so it can be shown or compared without a null check
         * until a setter passes null.
         */
        private String extendValue2          = "";
        /**
         * Held as text; the default is the string "0", unlike extendValue1, which is an int.
         */
        private String extendValue3          = "0";
        private int    result                = 0; // 客户端本地使用，无业务使用
        /**
         * Starts true; setDisplay(false) is the only shown way to clear it.
         */
        private boolean display             = true;  // 判断是否关闭任务

        public double getCashAmount() {
            return cashAmount;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public double getCouponAmount() {
            return couponAmount;
        }

        public double getCouponLowest() {
            return couponLowest;
        }

        public double getEntertainmentExpenses() {
            return entertainmentExpenses;
        }

        public int getExtendValue1() {
            return extendValue1;
        }

        public String getExtendValue2() {
            return extendValue2;
        }

        public String getExtendValue3() {
            return extendValue3;
        }

        public int getId() {
            return id;
        }

        public int getIsQuota() {
            return isQuota;
        }

        public int getIsWindow() {
            return isWindow;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getMakeType() {
            return makeType;
        }

        public int getResult() {
            return result;
        }

        public int getStatus() {
            return status;
        }

        public String getTaskType() {
            return taskType;
        }

        /**
         * Maps the stored task-type code to a Chinese label by comparing it with each known
         * constant in turn. The literal is on the left of equals, so a null taskType matches
         * nothing and falls through to the empty string instead of throwing.
         */
        public String getTaskTypeStr() {
            if ("REGISTER_AUTH".equals(getTaskType())) {
                return "注册认证";
            } else if ("MC_STORE_OPEN".equals(getTaskType())) {
                return "开通药优选";
            } else if ("WESTERN_MEDICINE".equals(getTaskType())) {
                // The only label built from another field; with westernMedicineCount 5 the result
                // is "录入5件西药信息".
                return String.format("录入%s件西药信息", getWesternMedicineCount());
            } else if ("SIGN_PRESCRIBING".equals(getTaskType())) {
                return "连续7天签到并开处方";
            } else if ("MC_STORE_PLACE_ORDER".equals(getTaskType())) {
                return "使用任务奖励优惠券";
            } else if ("INVITE_CLINIC_REGISTER".equals(getTaskType())) {
                return "邀请诊所注册";
            } else if ("INVITE_SALESMAN".equals(getTaskType())) {
                return "邀请药代";
            }
            // Any code not listed above, including null, gives an empty label.
            return "";
        }

        public int getWesternMedicineCount() {
            return westernMedicineCount;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        public void setCouponAmount(double couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCouponLowest(double couponLowest) {
            this.couponLowest = couponLowest;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setEntertainmentExpenses(double entertainmentExpenses) {
            this.entertainmentExpenses = entertainmentExpenses;
        }

        public void setExtendValue1(int extendValue1) {
            this.extendValue1 = extendValue1;
        }

        public void setExtendValue2(String extendValue2) {
            this.extendValue2 = extendValue2;
        }

        public void setExtendValue3(String extendValue3) {
            this.extendValue3 = extendValue3;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsQuota(int isQuota) {
            this.isQuota = isQuota;
        }

        public void setIsWindow(int isWindow) {
            this.isWindow = isWindow;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setMakeType(int makeType) {
            this.makeType = makeType;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public void setWesternMedicineCount(int westernMedicineCount) {
            this.westernMedicineCount = westernMedicineCount;
        }
    }

    /**
     * One withdrawal record: an amount, a name for the withdrawing person and a name for the
     * organisation.
     */
    public static class WithdrawalLogBean {
        /**
         * money        提现金额
         * orgName      分站名称
         * userName     提现人
         */

        private double  money;
        private String  orgName;
        /**
         * Defaults to an empty string, while orgName starts as null, so only this name is non-null
         * on a new instance.
         */
        private String userName = "";

        public double getMoney() {
            return money;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getUserName() {
            return userName;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
