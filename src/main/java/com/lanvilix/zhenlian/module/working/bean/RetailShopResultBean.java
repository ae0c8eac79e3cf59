/*
 * Holds one page of shop entries as ListBean items plus a stored total. Each ListBean gathers an
 * organization's id, name, address, phone and region name, a status code, a removeBindApply value
 * with its reason, and user name fields. Everything is read-only through getters, and list is null
 * when never set.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class RetailShopResultBean {
    private List<RetailShopResultBean.ListBean> list;
    private int total;

    public List<RetailShopResultBean.ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Int fields default to 0 when absent, string fields to null, since getters return them as
     * stored.
     */
    public static class ListBean {
        private String orgAddress;
        private int orgId;
        private String orgName;
        private String phone;
        private String regionName;
        private int removeBindApply;
        private String removeBindReason;
        private int status;
        private String tempUserName;
        private String tempUserPassword;
        private String userName;

        public String getOrgAddress() {
            return orgAddress;
        }

        public int getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegionName() {
            return regionName;
        }

        public int getRemoveBindApply() {
            return removeBindApply;
        }

        public String getRemoveBindReason() {
            return removeBindReason;
        }

        public int getStatus() {
            return status;
        }

        public String getTempUserName() {
            return tempUserName;
        }

        public String getTempUserPassword() {
            return tempUserPassword;
        }

        public String getUserName() {
            return userName;
        }
    }
}
