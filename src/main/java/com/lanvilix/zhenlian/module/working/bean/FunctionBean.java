/*
 * Describes one function entry by name plus an icon resource id, content text or both, depending
 * on which constructor is used. Fields a constructor skips keep Java defaults, so imgSrc reads 0
 * and content reads null when not given.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class FunctionBean {
    private String content;
    private int imgSrc;
    private String modelTag;
    private String name;
    private double num;
    /**
     * Starts at -1 so a status never set stays distinct from 0 or positive codes; only setStatus
     * changes it.
     */
    private int status = -1;
    private OpanListener mOpanListenerr;
    private boolean show;
    private boolean top;

    /**
     * Leaves content null; the name-and-content form instead leaves imgSrc at 0.
     */
    public FunctionBean(String name, int imgSrc) {
        this.name = name;
        this.imgSrc = imgSrc;
    }

    public FunctionBean(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public FunctionBean(String name, int imgSrc, String content) {
        this.name = name;
        this.imgSrc = imgSrc;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getModelTag() {
        return modelTag;
    }

    public void setModelTag(String modelTag) {
        this.modelTag = modelTag;
    }

    public String getName() {
        return name;
    }

    public double getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OpanListener getmOpanListenerr() {
        return mOpanListenerr;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Single-method callback type; the instance held in mOpanListenerr is returned by its getter.
     */
    public interface OpanListener {
        void opan();
    }
}
