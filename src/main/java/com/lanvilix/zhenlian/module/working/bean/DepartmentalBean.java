/*
 * Holds a three-level tree of department or position nodes: a top DepartmentalBean, its
 * ChildrenBeanX entries, and their ChildrenBean leaves. Every level carries id, orgId, parentId
 * and the two name strings. The nesting is fixed by the list types, not by parentId, so nothing
 * here checks that a child's parentId matches its parent's id. The two outer levels expose only
 * getters, while the leaf level has setters, so code can build or edit leaves but not the upper
 * levels.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class DepartmentalBean {
    /**
     * Direct sub-nodes, returned as stored, so this is null when never assigned and must be
     * checked before iterating.
     */
    private List<ChildrenBeanX> children;
    private String dptPositionsName;
    private String dptPositionsNameExt;
    private int id;
    private int orgId;
    private int parentId;

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public String getDptPositionsName() {
        return dptPositionsName;
    }

    public String getDptPositionsNameExt() {
        return dptPositionsNameExt;
    }

    public int getId() {
        return id;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * Middle level: adds a remark string and holds its own list of leaves, which is likewise null
     * when absent.
     */
    public static class ChildrenBeanX {
        private List<ChildrenBeanX.ChildrenBean> children;
        private String dptPositionsName;
        private String dptPositionsNameExt;
        private int id;
        private int orgId;
        private int parentId;
        private String remark;

        public List<ChildrenBeanX.ChildrenBean> getChildren() {
            return children;
        }

        public String getDptPositionsName() {
            return dptPositionsName;
        }

        public String getDptPositionsNameExt() {
            return dptPositionsNameExt;
        }

        public int getId() {
            return id;
        }

        public int getOrgId() {
            return orgId;
        }

        public int getParentId() {
            return parentId;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Leaf level with no children list, so the tree stops at depth three; its setters are the
         * only way shown to change node values after creation.
         */
        public static class ChildrenBean {
            private String dptPositionsName;
            private String dptPositionsNameExt;
            private int id;
            private int orgId;
            private int parentId;
            private String remark;

            public String getDptPositionsName() {
                return dptPositionsName;
            }

            public void setDptPositionsName(String dptPositionsName) {
                this.dptPositionsName = dptPositionsName;
            }

            public void setDptPositionsNameExt(String dptPositionsNameExt) {
                this.dptPositionsNameExt = dptPositionsNameExt;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
