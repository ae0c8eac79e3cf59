/*
 * Builds an update-user request body from an avatar URL and an id. It copies the login name from
 * the current user at construction time, and sex and userName stay null unless assigned later.
 */
package com.lanvilix.zhenlian.module.my.bean;

import user.UserManager;

public class BodyParameterUpdateUser {
    public String avatar;
    public Integer id;
    public String loginName;
    public String sex;
    public String userName;

    public BodyParameterUpdateUser(String url, Integer id) {
        avatar = url;
        this.id = id;
        loginName = UserManager.getInstance().getUserInfo().getLoginName();
    }
}
