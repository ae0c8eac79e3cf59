/*
 * Carries a single address string, exposed only through its getter.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class DomainBean {
    private String address;

    public String getAddress() {
        return address;
    }
}
