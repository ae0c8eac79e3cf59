/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class CheckAlraRiaPurchaseGoodsBean {
}
