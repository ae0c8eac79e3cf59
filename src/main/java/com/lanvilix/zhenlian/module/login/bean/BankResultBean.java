/*
 * Response holder for a bank list: data carries one BankBean per bank with its id, name and
 * number. There are no setters, so the values arrive through reflective population such as JSON
 * parsing.
 */
package com.lanvilix.zhenlian.module.login.bean;

import java.util.List;

public class BankResultBean {
    private List<BankResultBean.BankBean> data;

    public List<BankResultBean.BankBean> getData() {
        return data;
    }

    public static class BankBean {
        private String bankId;
        private String bankName;
        private String bankNo;

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNo() {
            return bankNo;
        }
    }
}
