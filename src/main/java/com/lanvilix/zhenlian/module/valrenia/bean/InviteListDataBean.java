package com.lanvilix.zhenlian.module.valrenia.bean;

import java.util.List;

public class InviteListDataBean {
    private List<ListBean> list;
    private double money;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public double getMoney() {
        return money;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String desc;
        private String registerTime;
        private String userName;

        public String getDesc() {
            return desc;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public String getUserName() {
            return userName;
        }
    }
}
