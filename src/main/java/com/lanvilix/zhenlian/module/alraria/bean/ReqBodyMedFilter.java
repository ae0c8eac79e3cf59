/*
 * Both price bounds are boxed Doubles, so an unset bound stays null rather than 0.0.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class ReqBodyMedFilter {
    public Double endPrice;
    public Double startPrice;
}
