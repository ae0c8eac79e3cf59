/*
 * Three public fields (productId, skuNum and skuTotalMoney), all zero until assigned.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterShopPostage {
    public int productId;
    public int skuNum;
    public double skuTotalMoney;
}
