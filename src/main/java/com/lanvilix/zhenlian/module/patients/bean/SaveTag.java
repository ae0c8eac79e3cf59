/*
 * Request body holding the member ids that TagEdit and TagSave collect from their adapters.
 */
package com.lanvilix.zhenlian.module.patients.bean;

import java.util.List;

public class SaveTag {
    private List<Integer> userIdList;

    public SaveTag(List<Integer> userIdList) {
        this.userIdList = userIdList;
    }

    public List<Integer> getUserIdList() {
        return userIdList;
    }
}
