/*
 * Wraps an int result code with a nested LuckyBean holding two int counts, activityCondition and
 * activityWinnerCount. result is null when never set, so check it before reading the counts.
 */
package com.lanvilix.zhenlian.module.working.bean;

public class LuckyResultBean {
    private int code;
    private LuckyBean result;

    public int getCode() {
        return code;
    }

    public LuckyBean getResult() {
        return result;
    }

    public static class LuckyBean {
        private int activityCondition;
        private int activityWinnerCount;

        public int getActivityCondition() {
            return activityCondition;
        }

        public int getActivityWinnerCount() {
            return activityWinnerCount;
        }
    }
}
