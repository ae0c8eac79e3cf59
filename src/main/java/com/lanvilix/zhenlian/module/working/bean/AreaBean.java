/*
 * Three-level area tree. Each level has a label and an int value, and the top two levels also hold
 * a list of children. The innermost ChildrenBean has no children field, so the tree is never more
 * than three levels deep. There are no setters, and a children list is null until filled from
 * outside.
 */
package com.lanvilix.zhenlian.module.working.bean;

import java.util.List;

public class AreaBean {
    private List<AreaBean.ChildrenBeanX> children;
    private String label;
    private int value;

    public List<AreaBean.ChildrenBeanX> getChildren() {
        return children;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public static class ChildrenBeanX {
        private List<AreaBean.ChildrenBeanX.ChildrenBean> children;
        private String label;
        private int value;

        public List<AreaBean.ChildrenBeanX.ChildrenBean> getChildren() {
            return children;
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }

        public static class ChildrenBean {
            private String label;
            private int value;

            public String getLabel() {
                return label;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
