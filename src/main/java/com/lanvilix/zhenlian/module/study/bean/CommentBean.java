/*
 * A page of comment entries plus a total. Each entry holds the text, author name and picture, an
 * id, a like count, a liked flag and a list of ReplyListBean replies. Only likeNum and isLike have
 * setters, so those two are the only entry values that can change after loading.
 */
package com.lanvilix.zhenlian.module.study.bean;

import java.util.List;

public class CommentBean {
    private List<CommentBean.ListBean> list;
    private int total;

    public List<CommentBean.ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean {
        private String content;
        private String createTime;
        private String fromUname;
        private String fromUpic;
        private String id;
        private int likeNum;
        private List<ReplyListBean> replyList;
        private boolean isLike;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFromUname() {
            return fromUname;
        }

        public String getFromUpic() {
            return fromUpic;
        }

        public String getId() {
            return id;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * This setter and setIsLike are independent; changing one never adjusts the other, so
         * callers that change one must update the other themselves.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        /**
         * The boolean getter is named isIsLike, after the field isLike, and pairs with setIsLike.
         */
        public boolean isIsLike() {
            return isLike;
        }

        public void setIsLike(boolean isLike) {
            this.isLike = isLike;
        }
    }
}
