/*
 * Shows the user's purchased video courses in a one-column list with pull-to-refresh and
 * load-more, fetching pages of ten through ApiClient. newInstance stores a function number in the
 * arguments, and readArguments copies it to functionType, which later decides whether a search
 * event refreshes this instance. initView builds the adapter over the shared videoList and
 * connects the refresh gestures to loadVideoList. The first load waits for onLazyLoad.
 * loadVideoList changes videoList and page from its success callback, and the adapter reads the
 * same list, so every change is followed by notifyDataSetChanged.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.LiveStudyActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;

import base.BaseFragment;
import http.HttpCallback;

import app.api.ApiClient;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频列表
 */
public class MyBuyedVideoFragment extends BaseFragment {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;


    /**
     * Backing list shared with the adapter; loadVideoList only clears or appends to it and never
     * replaces it, so the adapter always sees the current rows.
     */
    public List<VideoCourseInfo> videoList = new ArrayList<>();
    public BaseAdapter adapter;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Search text sent with every request; set to null when the last matching event carried an
     * empty string.
     */
    public String keyword = null;
    /**
     * Number of the last page loaded successfully; starts at 1, and load-more asks for page + 1.
     */
    public int page = 1;

    /**
     * Compared with an event's position in onEventMainThread, so that only the instance with the
     * matching value auto-refreshes.
     */
    public int functionType = 0;

    public MyBuyedVideoFragment() {
    }

    /**
     * Puts the function number under the "function" key, which readArguments reads back;
     * readArguments expects these arguments, so create instances through this method.
     */
    public static MyBuyedVideoFragment newInstance(int function) {
        MyBuyedVideoFragment fragment = new MyBuyedVideoFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void readArguments() {
        functionType = getArguments().getInt("function");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_study;
    }

    @Override
    public void initView() {
        adapter = new BaseAdapter<VideoCourseInfo, BaseViewHolder>(R.layout.item_study_video_buyed, videoList) {
            @Override
            public void convert(BaseViewHolder helper, VideoCourseInfo item) {
                ImageView ivThumb = helper.getView(R.id.iv_thumb);
                // An empty thumb URL skips image loading altogether.
                if (!TextUtils.isEmpty(item.getThumb())) {
                    CommonUtils.loadPlaceholderImage(context, ivThumb, item.getThumb());
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_content, item.getSubheading());
                // For example, a videoCount of 12 gives "共12集".
                helper.setText(R.id.tv_course_count, "共" + item.getVideoCount() + "集");
                String buyStartTime = item.getBuyEndTime();
                // Keeps only the first ten characters, the yyyy-MM-dd part of the stored
                // timestamp; a null string, or one of ten characters or fewer, shows the
                // unknown-date text instead.
                helper.setText(R.id.tv_author, "购买于" + ((!TextUtils.isEmpty(buyStartTime) && buyStartTime.length() > 10) ? buyStartTime.substring(0, 10) : "未知日期"));

                // expiry = purchase time + useMonth * 30 days
                Date date = DateUtils.parseDate(buyStartTime, "yyyy-MM-dd HH:mm:ss");
                // Worked number: a useMonth of 3 adds 3 × 2,592,000,000 ms, which is 90 days; the
                // 30L literal keeps the arithmetic in long, because 30 days in milliseconds
                // already exceeds the int maximum of 2,147,483,647.
                date = new Date(date.getTime() + 30L * 24 * 60 * 60 * 1000 * item.getUseMonth());
                String formatStartTime = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
                // The computed expiry is shortened to its date part in the same way as the
                // purchase date, and then "到期" is appended.
                helper.setText(R.id.tv_on_sale, ((!TextUtils.isEmpty(formatStartTime) && formatStartTime.length() > 10) ? formatStartTime.substring(0, 10) : "未知日期") + "到期");
                // Makes the row root report clicks to the child-click listener that is set below.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        CommonUtils.setEmptyHotelView(context, adapter);
        // A GridLayoutManager with a span count of 1 lays the rows out as a single vertical
        // column.
        LinearLayoutManager manager = new GridLayoutManager(context, 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(RecyclerView.VERTICAL, 1, CommonUtils.getColorById(activity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.item_study_root) {
                    VideoCourseInfo info = (VideoCourseInfo) MyBuyedVideoFragment.this.adapter.getData().get(position);
                    // A null entry shows a toast and does not open the player; any other entry is
                    // passed to LiveStudyActivity.
                    if (null == info) {
                        ToastUtils.showLongTextToast(context, "视频已下架，无法观看！");
                    } else {
                        LiveStudyActivity.startLiveStudy(activity, info);
                    }
                }
            }
        });
        adapter.notifyDataSetChanged();
        // Pulling down reloads page 1, and swiping up requests the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadVideoList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadVideoList(false);
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLazyLoad() {
        loadVideoList(true);
        CommonUtils.reportDevice("201703900",activity);
    }


    /**
     * Requests one page of 10 courses filtered by keyword. It updates page, videoList and the
     * refresh layout's no-more-data state only when the request succeeds.
     */
    public void loadVideoList(boolean isRefresh) {
        ReqBodyVideoCourse body = new ReqBodyVideoCourse();
        body.keyword = keyword;
        // Load-more asks for the next page and adds to page only on success; refresh always asks
        // for page 1 and only resets page on success.
        ApiClient.getInstance().listVideoCourseList(isRefresh ? 1 : page + 1, 10, body, new HttpCallback<VideoCourseListBean>(this.activity) {
            @Override
            public void onHandleSuccess(VideoCourseListBean data) {
                // The list is cleared only after the response arrives, so old rows stay visible
                // while the refresh waits; clearing the no-more-data flag lets load-more work
                // again after a refresh.
                if (isRefresh) {
                    page = 1;
                    videoList.clear();
                    refresh.setNoMoreData(false);
                } else {
                    page++;
                }
                if (null != data && null != data.getList() && data.getList().size() > 0) {
                    videoList.addAll(data.getList());
                }
                // A null data, all items loaded or none existing disables further loading.
                if (videoList.size() == 0 || data == null || videoList.size() >= data.getTotal()) {
                    // With a total of 25 and pages of 10, the third successful load brings the
                    // list to 25 rows and reaches this branch.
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

    private void resetRefreshState() {
        // refresh is null after the view bindings are cleared, so a response that arrives later
        // returns here without touching the view.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (null != event) {
            int eventCode = event.getEventCode();
            if (eventCode == 647) {
                if (!TextUtils.isEmpty((String)event.getData())) {
                    keyword = (String)event.getData();
                } else {
                    keyword = null;
                }
                if (event.getEventPosition() == functionType) {
                    if (null != refresh) {
                        // autoRefresh starts the refresh listener, which calls
                        // loadVideoList(true).
                        refresh.autoRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
