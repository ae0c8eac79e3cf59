/*
 * Static factories fill LikeListBean and CommentItem from curUser. A missing UserInfo gives a user
 * with an empty id and name. Ids are strings on User but ints on the beans, and parseId converts
 * between them.
 */
package data;

import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;
import circledemo.bean.User;

import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Local items of the circle feed made for the current user: likes and comments added before the
 * server answers. The feed itself comes from the server, so createCircles starts empty.
 */
public class CircleData {

    /**
     * Set once, when the class is initialized, so it holds the user known to UserManager at that
     * moment. Being public and non-final, it can be reassigned.
     */
    public static User curUser = currentUser();

    private static User currentUser() {
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info == null) {
            return new User("", "", "");
        }
        return new User(String.valueOf(info.getId()), info.getUserName(), "");
    }

    public static List<ListCircleItem> createCircles() {
        return new ArrayList<>();
    }

    public static LikeListBean createLike() {
        LikeListBean like = new LikeListBean();
        like.setOperateId(parseId(curUser.getId()));
        like.setOperateName(curUser.getName());
        like.setUser(curUser);
        return like;
    }

    public static CommentItem createComment(String content, String picComment, int commentType) {
        CommentItem item = new CommentItem();
        item.setContent(content);
        item.setPicComment(picComment);
        item.setCommentType(commentType);
        item.setOperateId(parseId(curUser.getId()));
        item.setOperateName(curUser.getName());
        return item;
    }

    /**
     * A null replyUser gives a plain comment with no parent user fields set.
     */
    public static CommentItem createReplyComment(User replyUser, String content, String picComment, int commentType) {
        CommentItem item = createComment(content, picComment, commentType);
        if (replyUser != null) {
            item.setParentUserId(parseId(replyUser.getId()));
            item.setParentUserName(replyUser.getName());
        }
        return item;
    }

    /**
     * Any id that is not a decimal int becomes 0. Examples are "" from a missing user, null, and
     * "3000000000", which overflows an int.
     */
    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
