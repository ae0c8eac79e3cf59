/*
 * Read-only pair of ints, all and count, with getters but no setters.
 */
package com.lanvilix.zhenlian.module.my.bean;

public class RecommendCountBean {
    private int all;
    private int count;

    public int getAll() {
        return all;
    }

    public int getCount() {
        return count;
    }
}
