/*
 * Lists the user's collected videos with pull-to-refresh, load-more and a keyword filter. init
 * shows the search bar, builds a PayVideoAdapter over the videos list and starts the first load.
 * Refresh, load-more, search and reset all end in loadVideos, which asks for pages of 10 filtered
 * by searchKeyword and rebuilds or extends videos from the video inside each returned item. The
 * search and reset buttons reach onClick because the activity itself is their listener, and
 * analytics page tracking is paired in onResume and onPause.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.study.adapter.PayVideoAdapter;
import com.lanvilix.zhenlian.module.study.bean.CollectVideoList;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyCollectVideo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import widget.ColorDividerDecoration;

/**
 * 我的收藏
 */
public class MyCollectVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.et_search)
    public EditText et_search;
    public BaseAdapter adapter;
    public LiveTypes.VideoTypesBean videoType;
    public int pageNum = 1;
    public List<VideoCourseInfo> videos = new ArrayList<>();
    /**
     * Filter sent with every page request. It is null initially and after reset, otherwise it
     * holds the search box text as typed.
     */
    public String searchKeyword = null;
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
        mTvTitle.setText("我的收藏");
        // The search bar in the layout shared with the comment list is shown here.
        ll_search.setVisibility(View.VISIBLE);
        adapter = new PayVideoAdapter(videos);
        // The field is typed as BaseAdapter, so it is cast back to PayVideoAdapter for the
        // empty-view helper.
        CommonUtils.setEmptyHotelView(mContext, (PayVideoAdapter) adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadVideos(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadVideos(false);
            }
        });

        loadVideos(true);
        CommonUtils.reportDevice("202505000", mActivity);

        // Both buttons use this activity as listener, and onClick tells them apart by id.
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Loads one page of collected videos matching searchKeyword. With isRefresh the list is
     * replaced from page 1; otherwise the page after pageNum is appended.
     */
    public void loadVideos(boolean isRefresh) {
        // The page number is advanced only when the call succeeds, so a failed load-more retries
        // the same page.
        int page = isRefresh ? 1 : pageNum + 1;
        ApiClient.getInstance().listCollectedVideos(page, 10, new ReqBodyCollectVideo(searchKeyword), new HttpCallback<CollectVideoList>(mActivity) {
            @Override
            public void onHandleSuccess(CollectVideoList result) {
                // page is captured before the call, so pageNum moves to the requested page only on
                // success. On refresh, page is already 1 and the next line sets the same value.
                pageNum = page;
                if (isRefresh) {
                    pageNum = 1;
                    videos.clear();
                    refresh.setNoMoreData(false);
                }
                if (result != null) {
                    // Each returned item is unwrapped to its VideoCourseInfo, so videos holds the
                    // videos themselves rather than the collection records.
                    for (CollectVideoList.ListBean item : result.getList()) {
                        videos.add(item.getVideo());
                    }
                }
                // Same end rule as the comment list: no result, no rows, or rows reaching the
                // total (for example 10 rows of a total of 10 after page 1) marks no more data.
                if (result == null || videos.size() == 0 || videos.size() >= result.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefreshState();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "ModuleStudyMyCollect");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "ModuleStudyMyCollect");
    }

    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * Reset reloads directly instead of through autoRefresh, so no pull animation is shown, and
     * the unfiltered list comes back from page 1.
     */
    private void resetSearch() {
        et_search.setText("");
        searchKeyword = null;
        loadVideos(true);
    }

    /**
     * Hides the keyboard and stores the typed keyword, then autoRefresh fires the refresh
     * listener, which loads page 1 with the new filter.
     */
    public void search() {
        CommonUtils.hideKeyboardFromWindow(mActivity);
        searchKeyword = et_search.getText().toString();
        refresh.autoRefresh();
    }
}
