/*
 * Request body built from two int ids. Because both are ints, swapping the constructor arguments
 * still compiles.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class ReqBodyNjList {
    public int patientUserId;
    public int userId;

    public ReqBodyNjList(int patientUserId, int userId) {
        this.patientUserId = patientUserId;
        this.userId = userId;
    }
}
