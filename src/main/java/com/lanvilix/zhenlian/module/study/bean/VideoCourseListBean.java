package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class VideoCourseListBean {
    private List<VideoCourseInfo> list;
    private int total;

    public List<VideoCourseInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
