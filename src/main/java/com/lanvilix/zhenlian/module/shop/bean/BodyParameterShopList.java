/*
 * Empty class with no fields, so an instance carries no data.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterShopList {
}
