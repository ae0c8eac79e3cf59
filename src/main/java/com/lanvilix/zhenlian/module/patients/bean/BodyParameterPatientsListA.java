/*
 * Builds a name-filtered query whose results are set to sort by short_name ascending when it is
 * constructed.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPatientsListA {
    public  String shortName;
    public String sortColumn;//排序字段
    public String sortMode;//排序方式
    public BodyParameterPatientsListA(String shortName){
        this.shortName=shortName;
        sortColumn="short_name";
        sortMode="asc";
    }
}
