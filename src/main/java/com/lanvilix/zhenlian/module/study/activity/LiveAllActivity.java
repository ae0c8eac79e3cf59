/*
 * Lists lives in a paged RecyclerView with pull-to-refresh and load-more. init builds an adapter
 * over liveList that fills each row, and sends row taps to LiveDetailActivity. autoRefresh then
 * triggers the first load. loadPage asks ApiClient for 10 items of a page; on success handleResult
 * replaces or extends liveList, updates page and decides whether more data exists. When the
 * network call ends, the refresh spinners stop.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;

import widget.ColorDividerDecoration;

public class LiveAllActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Last page loaded successfully; loadPage changes it only in onHandleSuccess.
     */
    public int page = 1;
    public BaseAdapter adapter;

    /**
     * The adapter shows this list directly; handleResult clears or appends to it, then notifies
     * the adapter.
     */
    public List<LiveInfo> liveList = new ArrayList<>();
    public String type;

    /**
     * 直播类型页面
     */
    public static void start(Context context, String title, String type) {
        Intent starter = new Intent(context, LiveAllActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }


    @Override
    public int getView() {
        return R.layout.activity_pay_video;
    }

    @Override
    public void init() {

        mTvTitle.setText(getIntent().getStringExtra("title"));
        type = getIntent().getStringExtra("type");
        adapter = new BaseAdapter<LiveInfo, BaseViewHolder>(R.layout.item_study_meeting, liveList) {
            @Override
            public void convert(BaseViewHolder helper, LiveInfo item) {
                ImageView coverIV = (ImageView) helper.getView(R.id.iv_thumb);
                // The cover loads only for a non-empty URL; a missing title shows 未知, and the
                // price is shown after a ￥ sign.
                if (!TextUtils.isEmpty(item.getHeadPictureUrl())) {
                    CommonUtils.loadPlaceholderImage(mContext, coverIV, item.getHeadPictureUrl());
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_content, item.getIntroduce());
                TextView tvprice = helper.getView(R.id.tv_meeting_price);
                tvprice.setText("￥" + item.getSignCost());

                // Registers the root so a tap reaches onItemChildClick with the row position.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root:

                        // position indexes liveList directly, since the adapter was built on that
                        // list.
                        openDetail(liveList.get(position));
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) /*下拉刷新*/ {
                loadPage(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) /*上拉加载*/ {
                loadPage(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // autoRefresh fires the refresh listener, which makes the first loadPage(true) call.
        refresh.autoRefresh();

    }

    private void openDetail(LiveInfo item) {
        LiveDetailActivity.launch(mActivity, item.getId());
    }

    /**
     * page advances once the reply arrives; for example after refreshing page 1, load-more asks for
     * page 2 with 10 items.
     */
    public void loadPage(boolean refresh) {
        final int requestPage = refresh ? 1 : this.page + 1;
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.showEntrance = 2;
        ApiClient.getInstance().listLives(baseReqBody, requestPage, 10, new HttpCallback<LiveResultBean>(this.mActivity) {
            @Override
            public void onHandleSuccess(LiveResultBean result) {
                // Inside this callback refresh is the boolean parameter, not the layout field.
                LiveAllActivity.this.page = requestPage;
                handleResult(result, refresh);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops both the refresh and load-more indicators once HttpCallback reports the
                // network call ended.
                finishRefreshing();
            }
        });
    }

    private void finishRefreshing() {

        // The field is null once the bindings are cleared, so a reply arriving after that does
        // nothing.
        if (refresh == null) {
            return;
        }
        // Both are finished after a 1 ms delay, since the same callback serves pull-to-refresh and
        // load-more.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void handleResult(LiveResultBean result, boolean clearOld) {

        if (refresh == null) {
            return;
        }
        // A refresh replaces the list and enables load-more again before the new items are added.
        if (clearOld) {
            this.page = 1;
            liveList.clear();
            refresh.setNoMoreData(false);
        }
        if (result != null && result.getList() != null) {
            liveList.addAll(result.getList());
        }


        // A null result with a non-empty list leaves load-more enabled. Otherwise
        // load-more stops when nothing loaded or total is reached, for example 20 items with total
        // 20.
        if (liveList.size() == 0 || (result != null && liveList.size() >= result.getTotal())) {
            adapter.loadMoreEnd();
            refresh.setNoMoreData(true);
            refresh.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
