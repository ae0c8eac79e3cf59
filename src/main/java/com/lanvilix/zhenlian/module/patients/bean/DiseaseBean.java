/*
 * Read-only name holder; no code here assigns name, so it starts as null.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class DiseaseBean {
    private String name;

    public String getName() {
        return name;
    }
}
