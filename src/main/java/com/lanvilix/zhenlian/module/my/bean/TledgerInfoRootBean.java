/*
 * Paged read-only result: a list of ListBean entries plus a total. Neither level has setters.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class TledgerInfoRootBean {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * One entry with a commodity name, an operator, an operation type string, a time string, count
     * and afterCount. afterCount is stored as given and is never computed here from count.
     */
    public static class ListBean {
        private int afterCount;
        private String commodityName;
        private int count;
        private String createTime;
        private String operatType;
        private String operator;

        public int getAfterCount() {
            return afterCount;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public int getCount() {
            return count;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOperatType() {
            return operatType;
        }

        public String getOperator() {
            return operator;
        }
    }
}
