/*
 * Address query body whose only field, isDefault, is an Integer that can stay null.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class BodyParameterLoadAddress {
    public Integer isDefault;
}
