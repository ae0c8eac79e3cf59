/*
 * The outer class declares no fields of its own. It only nests ListBean, which holds one entry's
 * id, name and certificate string.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

public class BusinessScopeResultBean {
    public static class ListBean {
        private String certificate;
        private int id;
        private String name;

        public String getCertificate() {
            return certificate;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
