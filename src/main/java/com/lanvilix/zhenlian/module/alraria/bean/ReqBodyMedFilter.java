package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyMedFilter {
    public String endPrice;
    public String startPrice;
}
