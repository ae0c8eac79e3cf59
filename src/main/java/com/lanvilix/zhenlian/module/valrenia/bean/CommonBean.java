package com.lanvilix.zhenlian.module.valrenia.bean;

public class CommonBean {
    private String content;
    private int picId;
    private double shareMoney;
    private String title;
    private String url;

    public CommonBean(int picId, String title, String content, String url, double shareMoney) {
        this.picId = picId;
        this.title = title;
        this.content = content;
        this.url = url;
        this.shareMoney = shareMoney;
    }

    public String getContent() {
        return content;
    }

    public int getPicId() {
        return picId;
    }

    public double getShareMoney() {
        return shareMoney;
    }

    public String getTitle() {
        return title;
    }
}
