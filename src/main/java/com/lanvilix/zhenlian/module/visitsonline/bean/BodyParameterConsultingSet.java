package com.lanvilix.zhenlian.module.visitsonline.bean;

public class BodyParameterConsultingSet {
    public double inquiryCost;
    public String inquiryUserCosts;
    public String inquiryUserIds;
    public int isAssignUser;
    public double latitude;
    public double longitude;
}
