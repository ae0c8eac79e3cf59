/*
 * Read-only message record with string id, articleId, createTime and fileNames, plus a nested
 * comment. All fields lack setters, so a plainly constructed instance holds nulls and zeros.
 */
package com.lanvilix.zhenlian.module.study.bean;

public class CircleMessageBean {
    private String createTime;
    private String fileNames;
    private String id;
    private String articleId;
    private TcommentBean tcomment;

    public String getCreateTime() {
        return createTime;
    }

    public String getFileNames() {
        return fileNames;
    }

    public String getId() {
        return id;
    }

    public String getArticleId() {
        return articleId;
    }

    public TcommentBean getTcomment() {
        return tcomment;
    }

    /**
     * Nested comment data: two int codes (commentType and operateType), the content text and the
     * operator's name, all read-only.
     */
    public static class TcommentBean {
        private int commentType;
        private String content;
        private String operateName;
        private int operateType;

        public int getCommentType() {
            return commentType;
        }

        public String getContent() {
            return content;
        }

        public String getOperateName() {
            return operateName;
        }

        public int getOperateType() {
            return operateType;
        }
    }
}
