package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class MeetingResultBean {
    private List<MeetingInfo> list;
    private int total;

    public List<MeetingInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
