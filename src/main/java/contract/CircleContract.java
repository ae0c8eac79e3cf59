/*
 * Pairs a passive View with a Presenter. The View receives results and requests to show dialogs,
 * comment boxes, images and toasts, and the Presenter takes the user's feed actions. Posts are
 * addressed by circlePosition, while favors, comments and circles also carry string ids.
 */
package contract;

import android.widget.ImageView;

import circledemo.bean.CommentConfig;
import circledemo.bean.CommentItem;
import circledemo.bean.LikeListBean;
import circledemo.bean.ListCircleItem;

import java.util.List;

/**
 * Contract between the circle feed screen and its presenter.
 */
public interface CircleContract {

    interface View {

        void onFavorClick(int circlePosition, LikeListBean like);

        void onFavorDelete(int circlePosition, String favorId);

        void onCommentAdded(CommentConfig commentConfig, CommentItem comment);

        void onCommentDelete(int circlePosition, String commentId);

        void onDeleteCircle(String circleId);

        void updateCircleList(int action, List<ListCircleItem> circleList);

        void showStateDialog(int circlePosition, String blockId, int visibility);

        void onImageClick(ImageView imageView, List<ImageView> list, List<String> urlList);

        void showCommentBox(int visibility, CommentConfig commentConfig);

        void showToast(String message);
    }

    /**
     * Deleting a like needs both the position and the favorId, while adding one needs only the
     * position.
     */
    interface Presenter {

        void loadData(int type);

        void deleteCircle(String circleId);

        void addLike(int circlePosition);

        void deleteLike(int circlePosition, String favorId);

        void deleteComment(int circlePosition, String commentId);
    }
}
