package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class BillResultBean {
    private PageInfoBean pageInfo;
    private List<BillResultBean.SumData> sumData;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public List<BillResultBean.SumData> getSumData() {
        return sumData;
    }

    public static class PageInfoBean {
        private List<ListBean> list;
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            private String addtime;
            private double allMoney;
            private String memo;
            private double money;
            private int type;

            public String getAddtime() {
                return addtime;
            }

            public double getAllMoney() {
                return allMoney;
            }

            public String getMemo() {
                return memo;
            }

            public double getMoney() {
                return money;
            }

            public int getType() {
                return type;
            }
        }
    }

    public static class SumData {
        private double money;
        private int status;

        public double getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }
    }
}
