/*
 * Wraps a list of AlraRiaCarInfo cart lines, readable through its getter.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class AlraRiaCarResultBean {
    private List<AlraRiaCarInfo> list;

    public List<AlraRiaCarInfo> getList() {
        return list;
    }
}
