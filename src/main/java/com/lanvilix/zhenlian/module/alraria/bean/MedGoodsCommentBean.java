/*
 * One goods review: author name and portrait, text, star rating, an image string, a like count and
 * whether the review is liked, plus nested replies as CommentsBean. Only likes and like have
 * setters, so a like toggle can update both on the existing instance.
 */
package com.lanvilix.zhenlian.module.alraria.bean;

import java.util.List;

public class MedGoodsCommentBean {
    private List<CommentsBean> comments;
    private String content;
    private String createTime;
    private long id;
    /**
     * All images are held in one string; nothing here splits it.
     */
    private String images;
    /**
     * This is an int, not a boolean, and defaults to 0 when not set.
     */
    private int isAnonymity;
    private int likes;
    private String orderNo;
    private int star;
    private String userName;
    private String userPortrait;
    private boolean like;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStar() {
        return star;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * A reply, holding only the commenter's name and the reply text.
     */
    public static class CommentsBean {
        private String content;
        private String userName;

        public String getContent() {
            return content;
        }

        public String getUserName() {
            return userName;
        }
    }
}
