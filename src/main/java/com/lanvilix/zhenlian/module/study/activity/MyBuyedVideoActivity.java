/*
 * Lists the video courses the user has bought, ten per page, with pull-to-refresh, load-more and a
 * keyword search. loadVideos asks the server for page 1 on a refresh or for the page after
 * pageIndex on load-more, fills videoList, which backs the adapter, and ends load-more once the
 * list reaches the server's total. The search and reset buttons change keyword and start a
 * refresh, so the next request carries the new filter. Tapping a row opens LiveStudyActivity for
 * that course.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.ToastUtils;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import widget.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class MyBuyedVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static accessors for the base class's context and activity fields, used from the anonymous
     * click listener.
     */
    private static Context getContextOf(MyBuyedVideoActivity activity) {
        return activity.mContext;
    }

    private static Activity getActivityOf(MyBuyedVideoActivity activity) {
        return activity.mActivity;
    }

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tool_bar) public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.et_search)
    public EditText et_search;

    public BaseAdapter adapter;
    /**
     * The last page loaded so far; loadVideos updates it only after a successful response.
     */
    public int pageIndex = 1;
    public LiveTypes.VideoTypesBean videoType;
    /**
     * Shared with the adapter, so clearing or adding here changes what the list shows after
     * notifyDataSetChanged.
     */
    public List<VideoCourseInfo> videoList = new ArrayList<>();
    /**
     * Sent as the search keyword on each request; null after a reset.
     */
    public String keyword = null;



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
        mTvTitle.setText("已购视频");
        ll_search.setVisibility(View.VISIBLE);

        adapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_buyed, videoList) {
            @Override
            public void convert(BaseViewHolder holder, VideoCourseInfo item) {
                ImageView thumb = holder.getView(R.id.iv_thumb);

                // With no thumbnail URL the image is left as it is.
                if (!TextUtils.isEmpty(item.getThumb())) {
                    CommonUtils.loadPlaceholderImage(mContext, thumb, item.getThumb());
                }

                holder.setText(R.id.tv_title,TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());

                holder.setText(R.id.tv_content,item.getSubheading());
                holder.setText(R.id.tv_course_count,"共"+item.getVideoCount()+"集");

                String startTime = item.getBuyEndTime();
                // Keeps the first 10 characters of the time, which for the "yyyy-MM-dd HH:mm:ss"
                // format is the date; a time of 10 characters or fewer shows "未知日期".
                holder.setText(R.id.tv_author,"购买于" + ((!TextUtils.isEmpty(startTime) && startTime.length() > 10) ? startTime.substring(0, 10) : "未知日期"));

                // Expiry is the time from getBuyEndTime plus 30 days per month of use. The 1000L
                // makes the product long; as int, 30 days in milliseconds (2,592,000,000) would
                // overflow. For example, getUseMonth 3 adds 7,776,000,000 ms.
                long endTime = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss").getTime() + item.getUseMonth() * (30 * 24 * 3600 * 1000L);
                String end = DateUtils.formatDate(new Date(endTime), "yyyy-MM-dd HH:mm:ss");
                holder.setText(R.id.tv_on_sale,((!TextUtils.isEmpty(end) && end.length() > 10) ? end.substring(0, 10) : "未知日期") + "到期");

                // The click is registered on the row's root view, so it reaches onItemChildClick
                // below rather than an item click listener.
                holder.addOnClickListener(R.id.item_study_root);
            }
        };

        CommonUtils.setEmptyHotelView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1,CommonUtils.getColorById(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root:
                        // The item is read from the adapter's data by position; a null entry gets
                        // a toast instead of opening the player.
                        VideoCourseInfo videoCourseInfo = (VideoCourseInfo) MyBuyedVideoActivity.this.adapter.getData().get(position);
                        if (videoCourseInfo == null){
                            ToastUtils.showLongTextToast(getContextOf(MyBuyedVideoActivity.this), "视频已下架，无法观看！");
                        } else {
                            LiveStudyActivity.startLiveStudy(getActivityOf(MyBuyedVideoActivity.this), videoCourseInfo);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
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

        // The first load happens directly here, without the refresh animation.
        loadVideos(true);

        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    public void loadVideos(final boolean refreshing) {
        ReqBodyVideoCourse req = new ReqBodyVideoCourse();
        req.keyword = keyword;
        // Load-more asks for the next page and adds to pageIndex only when the request succeeds;
        // a refresh asks for page 1 and resets pageIndex only when the request succeeds.
        ApiClient.getInstance().listVideoCourseList(refreshing ? 1 : pageIndex + 1, 10, req,  new HttpCallback<VideoCourseListBean>(mActivity) {
            @Override
            public void onHandleSuccess(VideoCourseListBean data) {

                // Clearing the list on refresh waits for the response, so the old rows stay
                // visible while the request runs. setNoMoreData(false) opens load-more again after
                // an earlier end.
                if (refreshing) {
                    pageIndex = 1;
                    videoList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageIndex++;
                }

                if (data != null && data.getList() != null) {
                    if (data.getList().size() > 0) {
                        videoList.addAll(data.getList());
                    }
                }

                // A null body, an empty list or all items loaded ends load-more.
                if (videoList.size() == 0 || data == null || videoList.size() >= data.getTotal()) {
                    adapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Both spinners are stopped here after the request, whatever its result.
                resetRefreshState();
            }

        });
    }

    private void resetRefreshState() {
        // The refresh view can be null once the bindings are cleared.
        if (refresh == null) return;
        // The argument is a delay in milliseconds before each indicator closes.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void resetSearch(){
        et_search.setText("");
        keyword = null;
        // autoRefresh runs onRefresh, so the reload goes through loadVideos(true) with the keyword
        // now cleared.
        refresh.autoRefresh();
    }

    public void performSearch(){
        CommonUtils.hideKeyboardFromWindow(mActivity);
        // Any text, even empty, becomes the keyword; the refresh below sends it as page 1.
        keyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_reset:
                resetSearch();
                break;
            case R.id.tv_search:
                performSearch();
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name is the same one used by other collect-list screens, so analytics count
        // this screen under it.
        AnalyticsHelper.pageEndAndPause(mContext, "ModuleStudyMyCollect");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "ModuleStudyMyCollect");
    }

}
