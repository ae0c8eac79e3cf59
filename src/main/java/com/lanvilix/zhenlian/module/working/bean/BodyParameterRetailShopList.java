/*
 * Filter holder whose boxed fields stay null when left unset.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class BodyParameterRetailShopList {
    public Integer areaId;
    public Integer areaLevel;
    public String queryParam;
    public Integer status;
}
