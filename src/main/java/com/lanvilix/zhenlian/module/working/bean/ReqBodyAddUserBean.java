/*
 * Groups a UserBean with lists of department ids and role ids and an int allDataPrivacy. Both
 * lists start null.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class ReqBodyAddUserBean {
    public int allDataPrivacy;
    public List<Integer> dpts;
    public List<Integer> roles;
    public ReqBodyAddUserBean.UserBean user;

    /**
     * Region ids are Integer and may stay null, while status and id are int and default to 0.
     */
    public static class UserBean {
        public String loginName;
        public String sex;
        public String userName;
        public String userPassword;
        public String email;
        public String identityId;
        public Integer provinceId;
        public Integer cityId;
        public Integer countyId;
        public String address;
        public int status;
        public int id;
    }
}
