/*
 * skuCount is a primitive that defaults to 0, while skuId is boxed, so an unset value stays null.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyMedCarAdd {
    public int skuCount;
    public Integer skuId;
}
