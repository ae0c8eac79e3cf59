/*
 * Address save body: the city and county ids are Integers that may be null, while the province id,
 * id and isDefault are ints that default to 0.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterSaveAddress {
    public Integer cityId;
    public String cityName;
    public Integer countyId;
    public String countyName;
    public String detail;
    public int id;
    public int isDefault;
    public String name;
    public String phone;
    public int provinceId;
    public String provinceName;
}
