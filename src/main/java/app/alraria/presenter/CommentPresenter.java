/*
 * Loads the user's goods comments ten per page for CommentManageFragment and deletes selected
 * ones. loadComments requests page 1 or the page after pageNo, passes the result and the
 * first-page flag to onCommentsLoaded, and resets the fragment's refresh state when the request
 * ends. deleteComments restarts from page 1 after a confirmed deletion, so the list no longer
 * shows the removed entries.
 */
package app.alraria.presenter;

import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsUserCommentResultBean;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyDelComment;

import java.util.List;

import alraria.ui.CommentManageFragment;
import app.api.ApiClient;
import http.HttpCallback;
import mvp.BasePresenter2;
import util.ToastUtils;

// 我的评价Presenter
public class CommentPresenter extends BasePresenter2<CommentManageFragment> {

    /**
     * Moves to the requested page only after a successful response; a failed load-more asks for
     * the same page next time.
     */
    private int pageNo = 1;

    public void loadComments(final boolean isFirstPage) {
        // Example: with pageNo 3, a load-more asks for page 4, while a first-page load asks for
        // page 1 and resets pageNo on success.
        final int targetPageNo = isFirstPage ? 1 : pageNo + 1;
        ApiClient.getInstance().listUserComments(targetPageNo, 10, new HttpCallback<MedGoodsUserCommentResultBean>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(MedGoodsUserCommentResultBean result) {
                pageNo = targetPageNo;
                getView().onCommentsLoaded(result, isFirstPage);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getView().resetRefresh();
            }
        });
    }

    /**
     * 删除选中的评价，成功后重新加载第一页
     */
    public void deleteComments(List<ReqBodyDelComment> comments) {
        ApiClient.getInstance().deleteComments(comments, new HttpCallback<String>(getView().getActivity()) {
            @Override
            public void onHandleSuccess(String s) {
                // Any reply other than "true" leaves the list as it is, with no message.
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(getView().getActivity(), "删除成功！");
                    loadComments(true);
                }
            }
        });
    }
}
