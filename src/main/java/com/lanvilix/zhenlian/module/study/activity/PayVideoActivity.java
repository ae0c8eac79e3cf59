/*
 * Shows a searchable, paged list of paid course videos, optionally sorted by one of two tabs when
 * a video type is passed in. Refreshes and load-mores both go through loadVideos, whose result
 * handleCourseList merges into the shared courses list and pageNum counter before the adapter is
 * told to redraw. Search, reset and tab changes only set keyword or sortColumn and then call
 * autoRefresh, so every reload starts again from page 1. Views are filled by the binding class
 * before init runs, and the binding's unbind sets refresh to null, which the response handlers
 * check for.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.study.adapter.PayVideoAdapter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;
import adapter.PrescriptionTabAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import widget.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PayVideoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.live_sliding_tab)
    public SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public BaseViewPager liveViewpager;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Text sent as the request keyword; it stays null until a search runs, and reset sets it back
     * to null.
     */
    public String keyword=null;
    /**
     * The page last loaded. A load-more requests the next page and increments it when results
     * arrive; a refresh asks for page 1 and resets it to 1 when results arrive.
     */
    public int pageNum = 1;
    /**
     * Rows shown by the adapter; the list is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    public List<VideoCourseInfo> courses = new ArrayList<>();
    public PayVideoAdapter adapter;

    /**
     * Type read from the "type" extra; when it is empty no sort tabs are shown and requests use a
     * fixed create_time/desc sort.
     */
    public String videoType;
    /**
     * Sent as sortTag, but only when videoType is set.
     */
    public String sortOrder = "desc";
    public String sortColumn;

    /**
     * Puts the title and type under the "title" and "type" extras, which are the keys init reads
     * back.
     */
    public static void start(Context context, String title, String type) {
        Intent intent = new Intent(context, PayVideoActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_pay_video;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText(getIntent().getStringExtra("title"));
        videoType=getIntent().getStringExtra("type");
        ll_search.setVisibility(View.VISIBLE);
        // The sort tabs are set up only for a typed list, which matches loadVideos sending
        // sortColumn only in that case.
        if (!TextUtils.isEmpty(videoType)){
            setupSortTabs();
        }
        adapter=new PayVideoAdapter(courses);
        // Gives the adapter an empty-state view for when courses has no rows.
        CommonUtils.setEmptyHotelView(this.mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Search runs on the key release only, so one Enter press runs one search and the
                // key-down event does nothing.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it.
                return false;
            }
        });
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
        refresh.setEnableAutoLoadMore(true);
        // The first load comes from here: autoRefresh fires the refresh listener above, which
        // calls loadVideos(true).
        refresh.autoRefresh();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void resetSearch() {
        et_search.setText("");
        keyword=null;
        refresh.autoRefresh();
    }
    public void setupSortTabs() {
            liveSlidingTab.setVisibility(View.VISIBLE);
            List<String> tabList = new ArrayList<>();
            tabList.add("最新发布");
            tabList.add("最多观看");
            liveViewpager.setCanScroll(false);
            PrescriptionTabAdapter tabAdapter = new PrescriptionTabAdapter(tabList);
            liveViewpager.setAdapter(tabAdapter);
            liveViewpager.setOffscreenPageLimit(tabList.size());
            String[] titleArray = tabList.toArray(new String[tabList.size()]);
            liveSlidingTab.setViewPager(liveViewpager, titleArray);
            liveSlidingTab.setCurrentTab(0);
            // Matches tab 0, which is selected just above, so the first request sorts by
            // create_time before any page change.
            sortColumn = "create_time";
            liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Tab 0 sorts by create_time and tab 1 by pv. sortOrder stays "desc" for both,
                    // and any other position leaves sortColumn unchanged.
                    if (position == 0) {
                        sortColumn = "create_time";
                    } else if (position == 1) {
                        sortColumn = "pv";
                    }
                    // A tab switch reloads from page 1 with the new sortColumn.
                    refresh.autoRefresh();

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

    }
    public void loadVideos(boolean isRefresh) {
        ReqBodyVideoCourse body = new ReqBodyVideoCourse();
        body.keyword = keyword;
        // The keyword is sent in both branches; only the sort fields depend on whether a type was
        // given.
        if (!TextUtils.isEmpty(videoType)){
            body.type=videoType;
            body.sortColumn = sortColumn;
            body.sortTag = sortOrder;
        }else {
            body.sortColumn = "create_time";
            body.sortTag = "desc";
        }

        // Page size is 10. A refresh asks for page 1; otherwise the page after pageNum is asked
        // for, so after page 1 a load-more requests page 2.
        ApiClient.getInstance().listPackageCourseVideosPage(isRefresh ? 1 : pageNum + 1, 10, body, new HttpCallback<VideoResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(VideoResultBean videoResult) {
                // Goes through a static helper that takes the activity explicitly, and
                // handleCourseList then applies the page.
                updateCourses(PayVideoActivity.this, videoResult.getPageInfo(), isRefresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both the refresh and load-more indicators, because this callback serves
                // both kinds of request.
                endLoading(PayVideoActivity.this);
            }
        });
    }

    private static void updateCourses(PayVideoActivity activity, VideoCourseListBean pageInfo, boolean isRefresh) {
        activity.handleCourseList(pageInfo, isRefresh);
    }

    private void handleCourseList(VideoCourseListBean pageInfo, boolean isRefresh) {
        // refresh is null once the bindings are cleared, so a response that arrives later is
        // dropped here.
        if (refresh == null) {
            return;
        }
        if (isRefresh) {
            // A refresh replaces the list and clears any earlier no-more-data state; a load-more
            // only advances pageNum.
            pageNum = 1;
            courses.clear();
            refresh.setNoMoreData(false);
        } else {
            pageNum++;
        }
        if (pageInfo != null && pageInfo.getList() != null) {
            courses.addAll(pageInfo.getList());
        }
        // Paging ends when the list is empty, when there is no page info, or when the row count
        // reaches total. With total 23 and a page size of 10, the counts go 10, 20, 23, and the
        // third page stops loading.
        if (courses.size() == 0 || pageInfo == null || courses.size() >= pageInfo.getTotal()) {
            adapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }

        adapter.notifyDataSetChanged();
    }

    private static void endLoading(PayVideoActivity activity) {
        activity.stopRefreshing();
    }

    private void stopRefreshing() {
        // This guards against cleared bindings in the same way handleCourseList does.
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);

    }
    public void search(){
        CommonUtils.hideKeyboardFromWindow(mActivity);
        // The raw text is kept untrimmed, so a blank or space-only field is sent as it is, not as
        // null.
        keyword=et_search.getText().toString();
        refresh.autoRefresh();
    }
    @OnClick({R.id.tv_reset, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void openCourse(VideoCourseInfo item) {
        LiveStudyActivity.startLiveStudy(mActivity, item);
    }
}
