package com.lanvilix.zhenlian.module.study.bean;

public class ReqBodyAddCircle {
    public String articleType;
    public String disease;
    public String id;
    public int optType;
    public int source;
    public String title;
    public String titleId;
    public int age;
    public String sex;
    public String description;
    public String pastHistory;
    public String fileNames;
    public int createUserId;
    public String createUserName;
    public int status;
    public Integer fileType;

    public ReqBodyAddCircle(int age, String sex, String description, String pastHistory, String fileNames, int createUserId, String createUserName, int status, Integer fileType) {
        this.age = age;
        this.sex = sex;
        this.description = description;
        this.pastHistory = pastHistory;
        this.fileNames = fileNames;
        this.createUserId = createUserId;
        this.createUserName = createUserName;
        this.status = status;
        this.fileType = fileType;
    }
}
