/*
 * Request body holding the list of string ids it is given, by reference.
 */
package com.lanvilix.zhenlian.module.my.bean;

import java.util.List;

public class ReqBodyUpdatePrice {
    public List<String> ids;

    public ReqBodyUpdatePrice(List<String> ids) {
        this.ids = ids;
    }
}
