package com.lanvilix.zhenlian.module.visitsonline.bean;

public class BodyParameterStatus {
    // 问诊列表类型：0 待接诊，1 接诊中，2 已完成
    public int status;
}
