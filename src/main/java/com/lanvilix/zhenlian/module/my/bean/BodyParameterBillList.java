/*
 * Bill list query body; actionType is an Integer so it can be left null, unlike userid.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterBillList {
    public Integer actionType;
    public String queryTime;
    public int userid;
}
