/*
 * Shows the paged comment list for one video course and lets the signed-in user post comments,
 * reply to a comment, and like or unlike one. initView builds the adapter, the shared comment
 * popup and the pull-to-refresh listeners. initData reads the course from the arguments and loads
 * page 1, and both the refresh gesture and a successful post go back through loadComments. The
 * popup serves both comments and replies: commentMode and selectedComment, set by whichever click
 * opened it, decide what submitComment sends. Each comment-list request ends by releasing the
 * refresh layout's spinners through finishLoading.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.adapter.LiveCommentAdapter;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddComment;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyAddReply;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLike;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import app.api.ApiClient;

import app.util3.CommonUtils;
import app.util3.DimenUtils;
import util.ToastUtils;

import user.UserManager;

import image.ImageLoader;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import widget.ColorDividerDecoration;

public class FragmentLiveComment extends BaseFragment implements View.OnClickListener {
    /**
     * Wraps the comments list itself, so changes made to that list appear after a notify call.
     */
    public LiveCommentAdapter commentAdapter;

    @BindView(R.id.iv_avatar)
    public ImageView iv_avatar;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    /**
     * Read from the arguments in initData; every list request and new comment uses its id, so it
     * must be set before any load.
     */
    public VideoCourseInfo courseInfo;

    /**
     * Last page appended to comments: 1 after a refresh, raised only by a load-more that appends
     * data.
     */
    public int pageIndex = 1;

    /**
     * Built once by initCommentPopup during initView; showCommentPopup, submitComment and onClick
     * all assume these exist.
     */
    private PopupWindow commentPopup;
    private EditText commentInput;
    private TextView sendView;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    public List<CommentBean.ListBean> comments = new ArrayList<>();
    /**
     * Set on every child click in the list; a reply post uses its id as the parent comment.
     */
    public CommentBean.ListBean selectedComment;
    /**
     * True sends a top-level comment on the course, false a reply to selectedComment; the comment
     * buttons set it to true and taps on list items set it to false.
     */
    public boolean commentMode = true;

    /**
     * Ends both the refresh and load-more animations after 1 ms; the null check covers a network
     * reply that arrives after unbind has cleared refresh.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Inflates the input bar once into a full-width popup whose send button routes to onClick.
     * Focusable lets the EditText take keyboard input, and the non-null background lets a touch
     * outside dismiss the popup.
     */
    private void initCommentPopup() {
        View view = getLayoutInflater().inflate(R.layout.activity_add_edit_text, null);
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentInput = commentPopup.getContentView().findViewById(R.id.circleEt);
        sendView = commentPopup.getContentView().findViewById(R.id.sendIv);
        sendView.setOnClickListener(this);
        commentPopup.setFocusable(true);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Stores the course under the videoListBean key that initData reads back.
     */
    public static FragmentLiveComment newInstance(VideoCourseInfo videoListBean) {
        FragmentLiveComment commentFragment = new FragmentLiveComment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("videoListBean", videoListBean);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Places the popup at the bottom centre of the window, using rv_live only to reach that
     * window, then raises the soft keyboard for the input.
     */
    private void showCommentPopup() {
        commentPopup.showAtLocation(rv_live, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        DimenUtils.showSoftInput(context, commentInput);
    }

    /**
     * Does nothing without a signed-in user. A reply of the exact string true pulls the list to
     * refresh, which ends in loadComments(true).
     */
    private void submitComment() {
        if (UserManager.getInstance().getUserInfo() == null) {
            return;
        }
        String comment = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showLongTextToast(context, "评论内容不能为空...");
            return;
        }
        // Filtering happens after the empty check, so the check sees the raw trimmed text.
        comment = DimenUtils.filterInput(comment);
        // Top-level comments are tied to the course id, and only these post event 553 on success.
        if (commentMode) {
            ApiClient.getInstance().addComment(new ReqBodyAddComment(comment,
                            UserManager.getInstance().getUserInfo().getId() + "",
                            UserManager.getInstance().getUserInfo().getUserName(),
                            " ",
                            courseInfo.getId()
                    ),
                    new HttpCallback<String>(activity) {
                        @Override
                        public void onHandleSuccess(String s) {
                            // Any reply other than the exact string true, including null, is shown
                            // as a failure.
                            ToastUtils.showLongTextToast(getCommentContext(FragmentLiveComment.this), "true".equals(s)?"评论成功！":"评论失败！");
                            if ("true".equals(s)) {
                                refresh.autoRefresh();
                                CommonUtils.postEvent(new EventCenter<>(553));
                            }
                        }
                    });
        } else {
            // Replies use selectedComment's id as the parent; it was set by the item tap that
            // switched commentMode to false.
            ApiClient.getInstance().addCommentReply(new ReqBodyAddReply(
                            selectedComment.getId(),
                            comment,
                            UserManager.getInstance().getUserInfo().getId() + "",
                            UserManager.getInstance().getUserInfo().getUserName(),
                            " ",
                            "0",
                            "")
                    ,
                    new HttpCallback<String>(activity) {
                        @Override
                        public void onHandleSuccess(String s) {
                            ToastUtils.showLongTextToast(getReplyContext(FragmentLiveComment.this), "true".equals(s)?"评论成功！":"评论失败！");
                            if ("true".equals(s)) {
                                refresh.autoRefresh();
                            }
                        }
                    });
        }
        // These run as soon as the request is queued, without waiting for its reply, so the typed
        // text is gone even if the post later fails.
        commentInput.getText().clear();
        commentPopup.dismiss();
        DimenUtils.hideSoftInput(context, commentInput);
    }

    @Override
    public void initView() {
        // One row layout per comment, backed directly by comments.
        commentAdapter = new LiveCommentAdapter(R.layout.item_study_video_comments, comments);
        // selectedComment is taken from the tapped row before branching, so both the like path and
        // the reply path act on that row.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            selectedComment = commentAdapter.getItem(position);
            // Either the heart icon or its count toggles the like; a signed-out user's tap is
            // ignored.
            if(R.id.img_like == view.getId() || R.id.tv_like == view.getId()){
                if (UserManager.getInstance().getUserInfo() == null) {
                    return;
                }
                // The current flag picks the call: a comment not yet liked gets a like request of
                // type 1, a liked one gets a cancel.
                if (!selectedComment.isIsLike()) {
                    ApiClient.getInstance().likeTopic(new ReqBodyLike(UserManager.getInstance().getUserInfo().getId() + "",
                                    UserManager.getInstance().getUserInfo().getUserName(),
                                    "",
                                    selectedComment.getId(),
                                    1),
                            new HttpCallback<String>(getLikeCallbackActivity(FragmentLiveComment.this)){
                                @Override
                                public void onHandleSuccess(String s) {
                                    // On true the flag is set and the count rises by one, so 4
                                    // becomes 5; any other reply keeps the row unliked. Only the
                                    // tapped position is redrawn.
                                    if ("true".equals(s)) {
                                        selectedComment.setIsLike(true);
                                        selectedComment.setLikeNum(selectedComment.getLikeNum()+1);
                                    } else {
                                        selectedComment.setIsLike(false);
                                    }
                                    commentAdapter.notifyItemChanged(position);
                                }
                            });
                } else {
                    ApiClient.getInstance().cancelLike(selectedComment.getId(), UserManager.getInstance().getUserInfo().getId(), new HttpCallback<String>(getUnlikeCallbackActivity(FragmentLiveComment.this)) {
                        @Override
                        public void onHandleSuccess(String s) {
                            // The mirror case: true clears the flag and lowers the count, so 5
                            // becomes 4; any other reply keeps the row liked.
                            if ("true".equals(s)) {
                                selectedComment.setIsLike(false);
                                selectedComment.setLikeNum(selectedComment.getLikeNum()-1);
                            } else {
                                selectedComment.setIsLike(true);
                            }

                            commentAdapter.notifyItemChanged(position);
                        }
                    });
                }
            } else {
                // Any other child view of a row starts a reply to that row's comment.
                commentMode = false;
                openCommentPopup(FragmentLiveComment.this);
            }
        });

        //空view
        CommonUtils.setEmptyHotelView(context, commentAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);

        rv_live.setLayoutManager(manager);

        rv_live.addItemDecoration(new ColorDividerDecoration(15, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        rv_live.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();

        // The popup must exist before either comment button or a reply tap can show it.
        initCommentPopup();

        // Pull-down reloads page 1 and pull-up asks for the next page; both end in finishLoading.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadComments(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadComments(false);
            }
        });

        // The user's own avatar URL is used when signed in and non-empty. Otherwise a bundled
        // placeholder is shown: male when the sex field equals the literal 男, and female for any
        // other value or when no user is signed in.
        if(UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.load(iv_avatar, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                iv_avatar.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                iv_avatar.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void initData() {
        // getArguments is taken as non-null, which holds when the fragment comes from newInstance;
        // courseInfo is read before the first load because loadComments needs its id.
        Bundle bundle = getArguments();
        courseInfo = bundle.getParcelable("videoListBean");
        loadComments(true);
    }

    /**
     * These static accessors let the anonymous callbacks reach the fragment's context, activity
     * and private methods; each returns the field or calls the method on the given instance.
     */
    public static Context getCommentContext(FragmentLiveComment fragmentLiveComment) {
        return fragmentLiveComment.context;
    }

    public static Context getReplyContext(FragmentLiveComment fragmentLiveComment) {
        return fragmentLiveComment.context;
    }

    public static void finishLoading(FragmentLiveComment fragmentLiveComment) {
        fragmentLiveComment.resetRefreshState();
    }

    public static void openCommentPopup(FragmentLiveComment fragmentLiveComment) {
        fragmentLiveComment.showCommentPopup();
    }

    public static Activity getUnlikeCallbackActivity(FragmentLiveComment fragmentLiveComment) {
        return fragmentLiveComment.activity;
    }

    public static Activity getLikeCallbackActivity(FragmentLiveComment fragmentLiveComment) {
        return fragmentLiveComment.activity;
    }

    /**
     * Page numbers start at 1, with 10 items per page. A refresh always requests page 1; load-more
     * requests the next page and advances the field only once that page is appended, so a failed
     * load-more asks for the same page next time.
     */
    public void loadComments(boolean isRefresh) {
        // This local shadows the field: a refresh asks for page 1 and a load-more for the field
        // plus one, so a field of 2 requests page 3.
        int pageIndex = 1;
        if (!isRefresh) {
            pageIndex = this.pageIndex + 1;
        }
        // Page size is 10; the course id is sent both as a parameter and, as a string, in the
        // request body.
        ApiClient.getInstance().listComments(pageIndex, 10, courseInfo.getId(), new ReqBodyVideoComment(courseInfo.getId() + ""), new HttpCallback<CommentBean>(activity) {
            @Override
            public void onHandleSuccess(CommentBean commentBean) {
                // A null or empty page changes nothing: on refresh the old list stays on screen,
                // and on load-more the counter stays where it was.
                if (commentBean != null && commentBean.getList() != null && commentBean.getList().size() > 0) {
                    List<CommentBean.ListBean> data = commentBean.getList();
                    // A refresh replaces the whole list and turns load-more back on in case an
                    // earlier load-more had set no-more-data.
                    if (isRefresh) {
                        FragmentLiveComment.this.pageIndex = 1;
                        comments.clear();
                        comments.addAll(data);
                        refresh.setNoMoreData(false);
                    }

                    if (!isRefresh) {
                        // The size is checked before this page is appended. With a total of 25 and
                        // 20 rows shown, the page is appended and the counter goes up; once 25
                        // rows are already shown, a further page is discarded and load-more is
                        // shut off.
                        if (comments.size() >= commentBean.getTotal()) {
                            commentAdapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            FragmentLiveComment.this.pageIndex++;
                            comments.addAll(data);
                        }
                    }

                    commentAdapter.notifyDataSetChanged();
                }
            }

            // Releases the spinners here instead of in the data branch above, which an empty page
            // skips.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishLoading(FragmentLiveComment.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_comment;
    }

    @Override
    public void onClick(View v) {
        // Tracker.onClick reports the click to the analytics library first; the popup's send view
        // is the only id acted on.
        Tracker.onClick(v);
        if (v.getId() == R.id.sendIv) {
            submitComment();
        }
    }

    /**
     * Only event 518 is handled, and its data is cast to Boolean and unboxed, so the payload has
     * to be a non-null Boolean; that case then reaches default, which only breaks.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        switch (event.getEventCode()) {
            case 518:
                onLiveStatusChanged((Boolean) event.getData());
            default:
                break;
        }
    }

    @OnClick({R.id.tv_comment, R.id.ll_comment})
    public void onViewClicked(View view) {
        // Forces top-level mode so that an earlier reply tap does not turn this post into a reply.
        commentMode = true;
        showCommentPopup();
    }

    public void onLiveStatusChanged(boolean live) {

    }
}
