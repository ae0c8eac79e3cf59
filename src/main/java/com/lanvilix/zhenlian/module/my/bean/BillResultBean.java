/*
 * Bill response in two parts: pageInfo carries one page of bill entries plus a total, and sumData
 * carries money totals, each tagged with a status code. Every level has plain getters and setters
 * with no checks, so nulls and zero defaults pass through unchanged.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class BillResultBean {
    /**
     * This stays null until set, so a caller reading getPageInfo().getList() must null-check both
     * levels.
     */
    private PageInfoBean pageInfo;
    /**
     * Each SumData pairs a double amount with an int status.
     */
    private List<BillResultBean.SumData> sumData;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<BillResultBean.SumData> getSumData() {
        return sumData;
    }

    public void setSumData(List<BillResultBean.SumData> sumData) {
        this.sumData = sumData;
    }

    public static class PageInfoBean {
        private List<ListBean> list;
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One bill line: addtime is kept as a raw string, and money and allMoney are doubles, so
         * sums of them can carry floating-point rounding. type is a bare int with no range check.
         */
        public static class ListBean {
            private String addtime;
            private double allMoney;
            private String memo;
            private double money;
            private int type;

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public double getAllMoney() {
                return allMoney;
            }

            public void setAllMoney(double allMoney) {
                this.allMoney = allMoney;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

    public static class SumData {
        private double money;
        private int status;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
