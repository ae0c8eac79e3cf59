/*
 * Connects a circle feed view to a TaskRunner and to CircleData. Each edit action (like, unlike,
 * comment, delete circle) starts a task runner call with a Callback. When that callback fires, the
 * presenter builds any new item from CircleData and reports it to the view. The result object
 * passed to onResult is ignored throughout. The view reference is the only mutable state;
 * detachView clears it, and every view call is guarded, so results that arrive after detaching are
 * dropped. loadData, showReplyResult, showImagePreview and replyToComment call the view directly,
 * without the task runner.
 */
package circle.presenter;

import android.view.View;
import android.widget.ImageView;

import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;

import com.lanvilix.zhenlian.user.setting.bean.UserInfo;

import user.UserManager;

import app.api.Callback;

import contract.CircleContract;

import model.TaskRunner;

import data.CircleData;

import java.util.List;

public class CirclePresenter implements CircleContract.Presenter {

    private TaskRunner taskRunner = new TaskRunner();

    /**
     * Set by the constructor and cleared only by detachView, so it may be null and every use
     * checks it first.
     */
    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view){
        this.view = view;
    }

    @Override
    public void deleteLike(final int circlePosition, final String favorId) {
        taskRunner.deleteLike(new Callback() {
            @Override
            public void onResult(Object data) {
                if(view != null){
                    view.onFavorDelete(circlePosition,favorId);
                }

            }
        });
    }

    @Override
    public void addLike(final int circlePosition) {
        taskRunner.addLike(new Callback() {
            @Override
            public void onResult(Object data) {
                // The like item is generated locally by CircleData once the task reports back, not
                // taken from the callback's data.
                LikeListBean likeItem = CircleData.createLike();
                if(view != null){
                    view.onFavorClick(circlePosition,likeItem);
                }

            }
        });
    }

    @Override
    public void deleteComment(final int circlePosition, final String commentId) {
        taskRunner.deleteComment(new Callback() {
            @Override
            public void onResult(Object data) {
                if(view != null){
                    view.onCommentDelete(circlePosition,commentId);
                }

            }
        });        }

    @Override
    public void loadData(int type) {
        List<ListCircleItem> items = CircleData.createCircles();
        if(view != null){
            view.updateCircleList(type,items);
        }
    }

    @Override
    public void deleteCircle(final String circleId) {
        taskRunner.deleteCircle(new Callback() {
            @Override
            public void onResult(Object data) {
                if(view != null){
                    view.onDeleteCircle(circleId);
                }

            }
        });           }

    public void addComment(final String content,final String picComment,final CommentConfig commentConfig, final int commentType) {
        // Without a config there is no way to tell a public comment from a reply, so the method
        // returns without starting a task.
        if (commentConfig == null) {
            return;
        }
        taskRunner.addComment(new Callback() {
            @Override
            public void onResult(Object data) {
                CommentItem addItem = null;
                // A PUBLIC config makes a top-level comment and a REPLY config makes a reply to
                // replyUser. Any other type leaves addItem null, and that null is still passed to
                // onCommentAdded.
                if (commentConfig.commentType == CommentConfig.Type.PUBLIC) {
                    addItem = CircleData.createComment(content,picComment,commentType);
                } else if (commentConfig.commentType == CommentConfig.Type.REPLY) {
                    addItem = CircleData.createReplyComment(commentConfig.replyUser,content, picComment, commentType);
                }
                if(view != null){
                    view.onCommentAdded(commentConfig,addItem);
                }

            }
        });
    }

    public void showReplyResult(int circlePosition, String circleId,int result){
        if(view != null){
            view.showStateDialog(circlePosition,circleId,result);
        }
    }

    public void showImagePreview(ImageView imageView, List<ImageView> imageViewList, List<String> imageUrls){
        if(view != null){
            view.onImageClick(imageView,imageViewList,imageUrls);
        }
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Static accessor for the presenter's current view; it returns null after detachView.
     */
    public static CircleContract.View getView(CirclePresenter presenter){
        return presenter.view;
    }

    public void replyToComment(CommentConfig commentConfig,int userId,String userName){
        if(view != null){
            UserInfo currentUser = UserManager.getInstance().getUserInfo();
            // Opens the comment box only when the target userId is the current user's own id, or
            // when the current user's name contains either of the two fixed role substrings.
            // Otherwise a toast is shown. Nothing happens at all while view is null.
            if (userId == currentUser.getId()
                    || currentUser.getUserName().contains("管理员")
                    || currentUser.getUserName().contains("专家")) {
                view.showCommentBox(View.VISIBLE,commentConfig);
            } else {
                view.showToast("暂不支持回复他人的求助！");
            }
        }
    }
}
