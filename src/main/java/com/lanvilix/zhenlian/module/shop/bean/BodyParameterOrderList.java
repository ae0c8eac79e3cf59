/*
 * Two public filter fields; orderStatus is a boxed Integer, so it can stay null.
 */
package com.lanvilix.zhenlian.module.shop.bean;

public class BodyParameterOrderList {
    public String moreKeyword;
    public Integer orderStatus;
}
