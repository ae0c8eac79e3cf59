/*
 * Holds one category record as four nullable string fields with plain getters and setters. Values
 * are kept exactly as set, with nothing validated or derived.
 */
package com.lanvilix.zhenlian.module.valrenia.bean;

/**
 * 类别类
 */

public class ClassDataBean {
    private String classType;
    private String classTypeCn;
    private String id;
    private String systemSource;

    public String getClassType() {
        return classType;
    }

    public String getClassTypeCn() {
        return classTypeCn;
    }

    public String getId() {
        return id;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setClassTypeCn(String classTypeCn) {
        this.classTypeCn = classTypeCn;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSystemSource(String systemSource) {
        this.systemSource = systemSource;
    }
}
