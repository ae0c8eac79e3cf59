package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterPatientsListB {


    public String keyWord;//关键字
    public Integer userType;//用户类型（1：病人）
    public Long typeCodeorgId;//机构id
    public String sortColumn;//排序字段
    public String sortMode;//排序方式
    public Integer del;//是否显示已删除的病人数据


    /**
     * Fixed to patients only, sorted by short_name ascending, with del 0 so deleted patients are
     * excluded by default.
     */
    public  BodyParameterPatientsListB(String keyWord){
        this.keyWord=keyWord;//关键字
        this.userType=1;//用户类型：病人
        sortColumn="short_name";//排序字段
        sortMode="asc";//排序方式
        del=0;
    }

}
