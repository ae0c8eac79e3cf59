/*
 * Lists the signed-in user's collected comments in a paged list with pull-to-refresh and
 * load-more. init builds the adapter over the comments list, routes taps on an item to the video
 * it belongs to, and starts the first load. After that, both gestures call loadComments, which
 * requests pages of 10 for the user's id and, in the success callback, clears or extends comments
 * before notifying the adapter. onEndNetwork stops the refresh indicators through
 * resetRefreshState, and onResume and onPause bracket the page for analytics under the same page
 * name.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.adapter.LiveCollectCommentAdapter;
import com.lanvilix.zhenlian.module.study.bean.CollectCommentList;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoComment2;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import user.UserManager;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import widget.ColorDividerDecoration;

/**
 * 我的评论
 */
public class MyCollectCommentActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    public LiveCollectCommentAdapter collectCommentAdapter;
    public LiveTypes.VideoTypesBean videoType;
    /**
     * Page last loaded; load-more requests the next one and advances it on success, refresh pins it back to 1.
     */
    public int pageNum = 1;
    /**
     * Rows shown by the adapter, which receives this list in init. It is cleared only when a
     * refresh succeeds, and each successful page is appended to it.
     */
    public List<CollectCommentList.ListBean> comments = new ArrayList<>();
    @Override
    public int getView() {
        return R.layout.activity_my_collect_video;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("我的评论");
        collectCommentAdapter = new LiveCollectCommentAdapter(R.layout.item_study_collect_comment, comments);
        CommonUtils.setEmptyHotelView(mContext, collectCommentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 8, CommonUtils.getColorById(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(collectCommentAdapter);
        collectCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Both the item root and its grid view open the commented video. When the
                    // video is missing, a long toast says it has been taken down and nothing is
                    // played.
                    case R.id.item_study_root:
                    case R.id.item_home_recommed_girdview:
                        VideoCourseInfo video = collectCommentAdapter.getData().get(position).getVideo();
                        if (video == null) {
                            ToastUtils.showLongTextToast(mContext, "视频已下架，无法观看！");
                        } else {
                            LiveStudyActivity.startLiveStudy(mActivity, video);
                        }
                        break;
                }
            }
        });
        collectCommentAdapter.notifyDataSetChanged();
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

        // The first load goes through the refresh path, so page 1 is requested and the
        // no-more-data flag is reset.
        loadComments(true);
        CommonUtils.reportDevice("202605100", mActivity);
    }

    /**
     * Requests page 1 when isRefresh is true, otherwise the page after pageNum, ten rows at a
     * time, for the current user's id. For example, with pages 1 and 2 loaded (pageNum 2),
     * load-more asks for page 3 and success sets pageNum to 3.
     */
    public void loadComments(boolean isRefresh) {
        // With no signed-in user there is no id to send, so the spinners are stopped and the list
        // stays as it is.
        if (UserManager.getInstance().getUserInfo() == null) {
            resetRefreshState();
            return;
        }

        // The page number advances only once the response arrives, so a failed load-more requests
        // that page again next time.
        ApiClient.getInstance().listCollectedComments(isRefresh ? 1 : pageNum + 1, 10, new ReqBodyVideoComment2("" + UserManager.getInstance().getUserInfo().getId()), new HttpCallback<CollectCommentList>(mActivity) {
            @Override
            public void onHandleSuccess(CollectCommentList result) {
                // Old rows are dropped only here, after a refresh response arrives, so a failed
                // refresh leaves the previous list on screen. Clearing no-more-data lets load-more
                // run again.
                if (isRefresh) {
                    pageNum = 1;
                    comments.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    comments.addAll(result.getList());
                }
                // Loading ends when nothing was collected, the result is null, or every row is
                // held. With a total of 23, pages of 10 give 10, 20, then 23 rows, and 23 >= 23
                // stops further load-more.
                if (comments.size() == 0 || result == null || comments.size() >= result.getTotal()) {
                    collectCommentAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                collectCommentAdapter.notifyDataSetChanged();
            }
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefreshState();
            }
        });
    }


    /**
     * Returns early when refresh is null, since the view binding's unbind clears it. Both finish
     * calls are made because either gesture may be in progress.
     */
    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "ModuleStudyMyComment");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "ModuleStudyMyComment");
    }
}
