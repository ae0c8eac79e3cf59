/*
 * Public-field request with an express code, name and number for the given id.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyDeliverGoods {
    public String expressCode;
    public String expressName;
    public String expressNo;
    public String id;
}
