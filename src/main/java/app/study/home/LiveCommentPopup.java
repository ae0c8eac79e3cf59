/*
 * Shows a bottom sheet listing a course's comments ten per page, with pull-to-refresh, load-more,
 * liking single comments and collecting the course. comments is the list the adapter draws, so
 * loadComments changes it in place and then notifies the adapter; page holds the last page loaded.
 * Writing a comment is not done here: the comment button, or a tap on a comment, posts an event
 * with code 543 carrying selectedComment's id and replyMode. Collect changes also update the host,
 * so the context must be a LiveStudyActivity. Like and collect requests read user info without a
 * null check, so a logged-in user is required.
 */
package app.study.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.CommonUtils;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.adapter.LiveCommentAdapter;
import com.lanvilix.zhenlian.module.study.bean.CommentBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollect;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyLike;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;

import user.UserManager;

import androidx.fragment.app.FragmentManager;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.BasePopupWindow;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class LiveCommentPopup extends BasePopupWindow implements View.OnClickListener {
    public Context context;
    public VideoCourseInfo courseInfo;
    public RecyclerView commentRecycler;
    public ImageView collectIcon;
    public SmartRefreshLayout refreshLayout;
    /**
     * Last page number loaded. It starts at 1, and a load-more asks for page + 1.
     */
    public int page = 1;
    public List<CommentBean.ListBean> comments = new ArrayList<>();
    public LiveCommentAdapter commentAdapter;

    private FragmentManager fragmentManager;
    private FrameLayout container;
    private View rootView;
    /**
     * Last comment row tapped. It stays set afterwards, so a later event from the comment button
     * still carries its id.
     */
    public CommentBean.ListBean selectedComment;
    /**
     * True after the comment button, false after tapping a comment row anywhere but its like icon;
     * sent as 0 or 1 in the comment event.
     */
    public boolean replyMode = true;

    /**
     * Views must be found before the adapter is attached to the recycler, and both must exist
     * before bindData starts the first load, which writes into them.
     */
    public LiveCommentPopup(Context context, VideoCourseInfo courseInfo) {
        super(context);
        setAdjustInputMethod(false);
        this.context = context;
        setBackground(new ColorDrawable(Color.parseColor("#00000000")));
        this.courseInfo = courseInfo;
        initViews();
        initAdapter();
        bindData();
    }

    public void bindData() {
        updateCollectIcon(courseInfo.isIsCollect());
        loadComments(true);

    }

    public void initViews() {
        commentRecycler = findViewById(R.id.rv_live);
        collectIcon = findViewById(R.id.iv_shoucang);
        collectIcon.setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        findViewById(R.id.tv_dismiss).setOnClickListener(this);
    }

    public void initAdapter() {
        commentAdapter = new LiveCommentAdapter(R.layout.item_study_video_comments, comments);
        // Any child click records the row first. The like icon toggles the like; every other child
        // view posts a reply event for that row.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectedComment = commentAdapter.getItem(position);
                if (R.id.img_like == view.getId()) {
                    if (!selectedComment.isIsLike()) {
                        // On a "true" reply the row is marked liked and its count goes up by one;
                        // any other reply marks it not liked and leaves the count alone. The row
                        // is redrawn by position either way.
                        ApiClient.getInstance().likeTopic(new ReqBodyLike(UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(), "", selectedComment.getId(), 1), new HttpCallback<String>((Activity) context) {
                            @Override
                            public void onHandleSuccess(String result) {
                                if ("true".equals(result)) {
                                    selectedComment.setIsLike(true);
                                    selectedComment.setLikeNum(selectedComment.getLikeNum() + 1);
                                    commentAdapter.notifyItemChanged(position);
                                } else {
                                    selectedComment.setIsLike(false);
                                    commentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    } else {
                        // Unliking mirrors this: "true" clears the like and takes one off the
                        // count, and any other reply restores the liked state.
                        ApiClient.getInstance().cancelLike(selectedComment.getId(), UserManager.getInstance().getUserInfo().getId(), new HttpCallback<String>((Activity) context) {
                            @Override
                            public void onHandleSuccess(String result) {
                                if ("true".equals(result)) {
                                    selectedComment.setIsLike(false);
                                    selectedComment.setLikeNum(selectedComment.getLikeNum() - 1);
                                    commentAdapter.notifyItemChanged(position);
                                } else {
                                    selectedComment.setIsLike(true);
                                    commentAdapter.notifyItemChanged(position);
                                }
                            }
                        });
                    }
                } else {
                    replyMode = false;
                    postComment(LiveCommentPopup.this);
                }
            }
        });
        CommonUtils.setEmptyHotelView(context, commentAdapter);
        LinearLayoutManager commentLinearLayoutManager = new LinearLayoutManager(context);
        commentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecycler.setLayoutManager(commentLinearLayoutManager);
        commentRecycler.addItemDecoration(new ColorDividerDecoration(15, 1, CommonUtils.getColorById(context, R.color.default_line_color)));
        commentRecycler.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
        // A refresh reloads page 1 and a load-more asks for the next page; both end through
        // finishRefreshing when the request ends.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadComments(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadComments(false);
            }
        });
    }

    /**
     * Top-level comment: replyMode is true, so the event carries 0.
     */
    public void onCommentClicked() {
        replyMode = true;
        postComment(LiveCommentPopup.this);
    }

    /**
     * The request sent depends on the course's current collect flag. On a "true" reply the flag
     * flips, and the host activity's icon and like count and this popup's icon follow it. The
     * event with code 502 is posted after every successful reply, even when the server did not
     * answer "true".
     */
    public void toggleCollect(View v) {
        if (!courseInfo.isIsCollect()) {
            ApiClient.getInstance().collect(new ReqBodyCollect(UserManager.getInstance().getUserInfo().getId() + "", UserManager.getInstance().getUserInfo().getUserName(), "" + courseInfo.getId(), courseInfo.getTitle(), "2"), new HttpCallback<String>((Activity) context) {
                @Override
                public void onHandleSuccess(String result) {
                    if ("true".equals(result)) {
                        courseInfo.setIsCollect(true);
                        ((LiveStudyActivity) context).updateCollectIcon(true);
                        ((LiveStudyActivity) context).updateLikeNum(true);
                        updateCollectIcon(courseInfo.isIsCollect());
                    }
                    CommonUtils.postEvent(new EventCenter<>(502));
                }
            });
        } else {
            ApiClient.getInstance().cancelCollect(courseInfo.getId(), UserManager.getInstance().getUserInfo().getId(), new HttpCallback<String>((Activity) context) {
                @Override
                public void onHandleSuccess(String result) {
                    if ("true".equals(result)) {
                        courseInfo.setIsCollect(false);
                        ((LiveStudyActivity) context).updateCollectIcon(false);
                        ((LiveStudyActivity) context).updateLikeNum(false);
                        updateCollectIcon(courseInfo.isIsCollect());
                    }
                    CommonUtils.postEvent(new EventCenter<>(502));
                }
            });
        }
    }


    private void postCommentEvent() {
        // The event carries the selected comment's id, or an empty string when no row was ever
        // tapped, followed by 0 for a top-level comment or 1 for a reply.
        CommonUtils.postEvent(new EventCenter<>(543, selectedComment == null ? "" : selectedComment.getId(), replyMode ? 0 : 1));
    }


    /**
     * page moves to the requested page only once the request succeeds, so a failed load-more asks
     * for that page again. An empty reply leaves the current list unchanged, even on a refresh.
     */
    public void loadComments(final boolean isFirstPage) {
        // Example: with page 3, a load-more asks for page 4 and a refresh asks for page 1, each
        // with ten items per page.
        final int requestPage = isFirstPage ? 1 : page + 1;
        ApiClient.getInstance().listComments(requestPage, 10,
                courseInfo.getId(), new ReqBodyVideoComment(courseInfo.getId() + ""),
                new HttpCallback<CommentBean>((Activity) context) {
                    @Override
                    public void onHandleSuccess(CommentBean commentBean) {
                        page = requestPage;
                        if (commentBean == null || commentBean.getList() == null || commentBean.getList().size() <= 0) {
                            return;
                        }
                        List<CommentBean.ListBean> pageComments = commentBean.getList();
                        if (isFirstPage) {
                            // A refresh replaces the whole list and lets load-more run again after
                            // an earlier end of data.
                            page = 1;
                            comments.clear();
                            comments.addAll(pageComments);
                            refreshLayout.setNoMoreData(false);
                        } else if (comments.size() >= commentBean.getTotal()) {
                            commentAdapter.loadMoreEnd();
                            refreshLayout.setNoMoreData(true);
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            comments.addAll(pageComments);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        finishRefreshing();
                    }
                });
    }


    /**
     * The filled icon shows the collected state and the outline icon the uncollected state;
     * nothing happens while the icon view is absent.
     */
    public void updateCollectIcon(boolean collect) {
        if (collectIcon == null) {
            return;
        }
        if (collect) {
            collectIcon.setImageResource(R.drawable.xuexi_aixined);
        } else {
            collectIcon.setImageResource(R.drawable.xuexi_aixin);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_buy_course);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // The sheet slides up from one full height below over 500 ms to show, and slides back down
        // the same way to dismiss.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_shoucang) {
            toggleCollect(v);
        } else if (id == R.id.tv_comment) {
            onCommentClicked();
        } else if (id == R.id.tv_dismiss) {
            dismiss();
        }
    }


    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        if (event.getEventCode() == 518) {
            updateCollectIcon((Boolean) event.getData());
        }
    }


    private void finishRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        // Both indicators are finished with a 1 ms delay, whichever of them is running.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }


    /**
     * These static helpers forward to private methods; the anonymous listeners above call them
     * with LiveCommentPopup.this.
     */
    public static void postComment(LiveCommentPopup liveCommentPopup) {
        liveCommentPopup.postCommentEvent();
    }

    public static void finishRefreshingOf(LiveCommentPopup popup) {
        popup.finishRefreshing();
    }
}
