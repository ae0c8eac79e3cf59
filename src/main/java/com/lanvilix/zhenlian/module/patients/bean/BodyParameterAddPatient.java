package com.lanvilix.zhenlian.module.patients.bean;

/**
 * 添加新病人信息
 */
public class BodyParameterAddPatient {
    public String userName;//病人姓名
    public Integer userType;//用户类型 1：病人  2：员工3：超级管理员4：收银员
    public String sex;//0：女  1：男
    public String birthday;//出生日期
    public String phone;//手机号码
    public String allergy;//药物过敏史
    public String address;//现居住址
    public Integer id;//病人id
    public String tags;//病人标签
    public String memo;//备注

    /**
     * 添加新病人
     * @param userName
     * @param sex
     * @param birthday
     * @param phone
     * @param address
     * @param allergance
     */
    public BodyParameterAddPatient(String userName, String sex, String birthday,String phone,String address,String allergance) {
            this.userName=userName;
            this.sex=sex;
            this.birthday=birthday;
            this.phone=phone;
            this.address=address;
            this.allergy=allergance;
            // Every patient created through this constructor is sent as user type 1 (patient); the
            // caller cannot pick another type.
            userType=1;
    }
    /**
     * 修改病人信息
     * @param memo
     * @param userName
     * @param sex
     * @param birthday
     * @param phone
     * @param address
     * @param tags
     * @param allergance
     * @param id
     */
    public BodyParameterAddPatient(String memo,String userName,String sex, String birthday,String phone,String address,String tags,String allergance,int id) {
        this.memo=memo;

        this.userName=userName;
        this.birthday=birthday;
        this.sex=sex;
        this.phone=phone;
        this.address=address;
        this.tags=tags;
        this.allergy=allergance;
        // The int id is boxed into the Integer field, so an edit request always carries an id;
        // only the delete constructor can leave other fields null.
        this.id=id;
        userType=1;
    }
    /**
     * 删除病人
     * @param id 病人id
     */
    public BodyParameterAddPatient(Integer id) {
        this.id=id;
    }
}
