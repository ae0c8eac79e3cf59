package com.lanvilix.zhenlian.module.visitsonline.bean;

public class OnlineReplyResultBean {
    public static class ListBean {
        private String autoReply;
        private int id;

        public String getAutoReply() {
            return autoReply;
        }

        public void setAutoReply(String autoReply) {
            this.autoReply = autoReply;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
