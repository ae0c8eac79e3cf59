/*
 * Public-field holder with no defaults: commentType starts null and both positions start at 0
 * until the caller sets them.
 */
package circledemo.bean;

/**
 * 评论框的参数：评论动态本身或回复某条评论
 */
public class CommentConfig {

    public enum Type {
        PUBLIC, REPLY
    }

    /** 动态在列表中的位置 */
    public int circlePosition;
    /** 被回复的评论在评论列表中的位置 */
    public int commentPosition;
    public Type commentType;
    /** 被回复的人 */
    public User replyUser;
    /** 被回复的评论编号 */
    public String id;
}
