/*
 * Carries the filters for a medicine list query. The three-argument constructor fills orgId and
 * copies the same value into shareOrgId. The status-only constructor sets just status and leaves
 * the other filters null and filterPrice at 0.
 */
package com.lanvilix.zhenlian.module.patients.bean;

public class BodyParameterMedicineList {

    //机构
    public String orgId = null;
    public String shareOrgId = null;
    //中药、西药
    public String typeName = null;
    //首字母
    public String firstPinYin = null;
    public String fullName = null;
    public Integer delTag;//逻辑删除
    //排序字段
    public String sortColumn = null;
    public String sortTag = null;
    //厂商
    public String manufacturer = null;
    //过滤价格
    public int filterPrice = 0;
    //来源标记
    public Integer sourceTag;
    public Integer status;

    public BodyParameterMedicineList(String orgId, String typeName, String fullName) {
        this.orgId = orgId;
        shareOrgId = orgId;
        this.typeName = typeName;
        this.fullName = fullName;
    }

    public BodyParameterMedicineList(Integer status) {
        this.status = status;
    }
}
