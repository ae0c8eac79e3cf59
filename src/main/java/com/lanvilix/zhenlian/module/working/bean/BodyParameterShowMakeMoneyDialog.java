/*
 * Pairs an id with a status, both set only through the constructor.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class BodyParameterShowMakeMoneyDialog {
    public int id;
    public int status;

    public BodyParameterShowMakeMoneyDialog(int id, int status) {
        this.id = id;
        this.status = status;
    }
}
