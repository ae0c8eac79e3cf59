/*
 * Wraps a parsed list of additional costs; the list stays null until set.
 */
package com.lanvilix.zhenlian.module.patients.info;

import java.util.List;

public class ParseAdditionCost {
    private List<AdditionalCostInfo> list;

    public List<AdditionalCostInfo> getList() {
        return list;
    }
}
