/*
 * Holds four business figures for a clinic, for today, yesterday, the month and the year, as
 * doubles with plain accessors and no logic.
 */
package com.lanvilix.zhenlian.module.working.bean;

/**
 * 经营诊所详情-经营
 */
public class ClinicOrgDataBean {

    /**
     * Unset fields stay 0.0, which cannot be told apart from a real zero.
     */
    private double month;
    private double today;
    private double year;
    private double yesterday;

    public double getMonth() {
        return month;
    }

    public double getToday() {
        return today;
    }

    public double getYear() {
        return year;
    }

    public double getYesterday() {
        return yesterday;
    }

    public void setMonth(double month) {
        this.month = month;
    }

    public void setToday(double today) {
        this.today = today;
    }

    public void setYear(double year) {
        this.year = year;
    }

    public void setYesterday(double yesterday) {
        this.yesterday = yesterday;
    }
}
