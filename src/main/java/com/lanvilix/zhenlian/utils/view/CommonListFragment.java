/*
 * Abstract base for a titled, paged list screen with pull-to-refresh and load-more. initView sets
 * the title, optionally adds a fixed view and a list header, builds the adapter through
 * createAdapter and wires both refresh gestures to loadData; onLazyLoad starts an automatic
 * refresh. loadData resets or advances page and then calls the subclass's fetchData. setData
 * appends a page to dataList, ends load-more when the page comes back short, and refreshes the
 * adapter. page, pageSize and dataList are public state shared with subclasses.
 */
package com.lanvilix.zhenlian.utils.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;

import base.BaseFragment;

import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 带下拉刷新,上拉加载的基础页面
 */
public abstract class CommonListFragment<T> extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.rv_content)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.fl_fixed)
    public FrameLayout fl_fixed;

    /**
     * 1-based page index: loadData sets it to 1 on refresh and increments it before each load-more
     * fetch.
     */
    public int page = 1;

    /**
     * setData treats a page with fewer rows than this as the last one.
     */
    public int pageSize = 10;

    public BaseAdapter adapter;

    public List<T> dataList = new ArrayList<>();

    public View headerView;

    public View fixedView;

    public abstract void fetchData();

    public abstract BaseAdapter createAdapter();

    public abstract String getTitle();

    /**
     * 0 means no fixed view; a subclass returns a layout id to fill the fixed container, and the
     * header hook below works the same way.
     */
    public int getFixedLayoutRes() {
        return 0;
    }

    public int getHeaderLayoutRes() {
        return 0;
    }

    public abstract void onItemChildClicked(BaseQuickAdapter adapter, View view, int position);


    /**
     * Inflating against fl_fixed without attaching yields FrameLayout params, which the cast
     * relies on; the view then takes the container's own width and height.
     */
    private void addFixedView(int layoutRes) {
        if (layoutRes <= 0) {
            return;
        }
        fixedView = LayoutInflater.from(activity).inflate(layoutRes, fl_fixed, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fixedView.getLayoutParams();
        layoutParams.width = fl_fixed.getLayoutParams().width;
        layoutParams.height = fl_fixed.getLayoutParams().height;
        fixedView.setLayoutParams(layoutParams);
        fl_fixed.addView(fixedView);
    }

    //添加头部view
    private void addHeaderView(int headerRes) {
        if (headerRes <= 0) {
            return;
        }

        // Needs the adapter, so it must run after createAdapter; with no adapter the view is
        // inflated and kept in headerView but not attached.
        headerView = LayoutInflater.from(activity).inflate(headerRes, null);
        if (adapter != null) {
            adapter.addHeaderView(headerView);
        }
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refresh.setEnableLoadMore(true);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(createLayoutManager());
        adapter = createAdapter();
        addHeaderView(getHeaderLayoutRes());
        // Runs after the header is added and before the adapter is set on the list.
        CommonUtils.setEmptyHotelView(activity, adapter);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that CommonUtils.isFastClick reports as too quick are dropped before the
                // subclass sees them.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                onItemChildClicked(adapter, view, position);
            }
        });
    }


    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_list;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tv_title.setText(getTitle());
        addFixedView(getFixedLayoutRes());
        // back is looked up on rootView directly rather than bound, so rootView must already hold
        // the inflated layout.
        rootView.findViewById(R.id.back).setOnClickListener(this);
        initRecyclerView();
        initRefresh();
    }

    @Override
    public void onLazyLoad() {
        // autoRefresh fires the refresh listener, which runs loadData(true) for the first page.
        refresh.autoRefresh();
    }

    public void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        // Ends whichever of the refresh and load-more animations is active, after a 1 ms delay.
        refresh.finishRefresh(1);
        this.refresh.finishLoadMore(1);
    }

    public void disableRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
    }

    public void enableRefreshState() {
        if (refresh == null) {
            return;
        }
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
    }

    /**
     * On refresh, page returns to 1, old rows are dropped and the no-more-data flag is cleared so
     * load-more works again; otherwise page advances, e.g. from 1 to 2. fetchData is called in
     * both cases after page is updated.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            dataList.clear();
            refresh.setNoMoreData(false);
            adapter.notifyDataSetChanged();
        } else {
            page++;
        }
        fetchData();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                // The back view closes the host activity.
                activity.finish();
                break;
            default:
        }
    }

    public void finishLoadMore() {

        // Marks the end in both the adapter and the refresh layout, so further pull-up gestures
        // stop requesting pages.
        adapter.loadMoreEnd();
        refresh.setNoMoreData(true);
        refresh.finishLoadMoreWithNoMoreData();
    }

    public void setTitleVisible(boolean visible) {
        rl_title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        // Ends paging when the list is empty or a non-null page holds fewer than pageSize rows;
        // e.g. with pageSize 10, a page of 7 rows ends it and a page of 10 keeps it open. Null
        // data with earlier rows present leaves paging open.
        if (dataList.size() == 0 || (data != null && data.size() == 0) || (data != null && data.size() < pageSize)) {
            finishLoadMore();
        }
        // Notifies in every case, including null data, so the list always redraws after a fetch.
        adapter.notifyDataSetChanged();
    }
}
