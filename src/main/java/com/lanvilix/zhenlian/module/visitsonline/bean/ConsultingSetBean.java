package com.lanvilix.zhenlian.module.visitsonline.bean;

import java.util.List;

public class ConsultingSetBean {
    private double inquiryCost;
    private List<OnlineUserBean> tonlineUserList;

    public double getInquiryCost() {
        return inquiryCost;
    }

    public void setInquiryCost(double inquiryCost) {
        this.inquiryCost = inquiryCost;
    }

    public List<OnlineUserBean> getTonlineUserList() {
        return tonlineUserList;
    }

    public void setTonlineUserList(List<OnlineUserBean> tonlineUserList) {
        this.tonlineUserList = tonlineUserList;
    }
}
