/*
 * Holds one option name, set by the constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class BodyParameterCourseType {
    public String optionName;

    public BodyParameterCourseType(String optionName) {
        this.optionName = optionName;
    }
}
