/*
 * Request body that carries only the type value given to the constructor.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPatientsList {
    public int type;

    public BodyParameterPatientsList(int type) {
        this.type = type;
    }
}
