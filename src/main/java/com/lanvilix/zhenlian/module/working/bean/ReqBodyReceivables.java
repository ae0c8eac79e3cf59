/*
 * Receiver name, address, phone and int region ids, held in public fields that default to null or
 * 0.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class ReqBodyReceivables {
    public String receiver;
    public String receiverAddress;
    public int receiverCity;
    public int receiverCounty;
    public String receiverPhone;
    public int receiverProvince;
}
