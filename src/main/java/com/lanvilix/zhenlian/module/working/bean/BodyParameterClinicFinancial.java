/*
 * Mutable request holder for a time range, keyword, limit and type.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class BodyParameterClinicFinancial {
    public String endTime;
    public String keyWord;
    public int limit;
    public String startTime;
    public String type;
}
