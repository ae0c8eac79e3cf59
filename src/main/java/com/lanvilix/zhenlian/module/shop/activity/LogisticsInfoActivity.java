/*
 * Shows logistics tracking for one order. start puts the order into the intent as a Parcelable;
 * initData reads it, shows a thumbnail from the first order detail and asks the presenter to load
 * logistics by order number. showExpressInfo fills the company and tracking number and resets the
 * state label to unknown. showTracks lists the tracking steps in reverse of the order received and
 * derives the state label from the first step after reversing, so showExpressInfo should run
 * before showTracks or it overwrites that label.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import shop.presenter.LogisticsPresenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.shop.bean.LogsiticsInfoBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

public class LogisticsInfoActivity extends XActivity<LogisticsPresenter> implements View.OnClickListener {
    public LinearLayout backLayout;

    // 头部
    public ImageView thumbView;
    public TextView stateView;
    public TextView companyView;
    public TextView expressNumView;
    public RecyclerView logisticsList;

    public BaseAdapter adapter;
    /**
     * The same list object is handed to the adapter, and showTracks refills it in place.
     */
    public List<LogisticsDeatilBean> details = new ArrayList<>();
    public OrderResultBean.ListBean orderBean;

    /**
     * The "OrderResultListBean" key must match the one loadOrderData reads.
     */
    public static void start(Activity activity, OrderResultBean.ListBean bean) {
        Intent starter = new Intent(activity, LogisticsInfoActivity.class);
        starter.putExtra("OrderResultListBean", bean);
        activity.startActivity(starter);

    }

    @Override
    public LogisticsPresenter createPresenter() {
        return new LogisticsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_logsitics_info;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout) findViewById(R.id.back);
        thumbView = (ImageView) findViewById(R.id.iv_thumb);
        stateView = (TextView) findViewById(R.id.tv_ii_state);
        companyView = (TextView) findViewById(R.id.tv_ii_company);
        expressNumView = (TextView) findViewById(R.id.tv_ii_num);
        logisticsList = (RecyclerView) findViewById(R.id.recycleview);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        adapter = new AlraRiaLogisticsDetailAdapter(details);
        // A grid with one span set to vertical behaves as a plain vertical list.
        LinearLayoutManager manager = new GridLayoutManager(activity, 1);
        // 设置垂直布局
        manager.setOrientation(RecyclerView.VERTICAL);
        logisticsList.setLayoutManager(manager);
        logisticsList.setNestedScrollingEnabled(false);
        logisticsList.setAdapter(adapter);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadOrderData();

    }

    public void loadOrderData() {
        // Only the first picture of the first order detail is used, for example "a.jpg,b.jpg"
        // loads "a.jpg". With no details or an empty picList, the thumbnail is skipped but
        // logistics still load.
        orderBean = getIntent().getParcelableExtra("OrderResultListBean");
        if (orderBean.getTorderDetails().size() > 0) {
            if (!TextUtils.isEmpty(orderBean.getTorderDetails().get(0).getPicList())) {
                CommonUtils.loadCenterInsideImage(thumbView, orderBean.getTorderDetails().get(0).getPicList().split(",")[0]);
            }
        }
        getPresenter().loadLogisticsInfo(orderBean.getOrderNo());
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void showTracks(List<LogisticsDeatilBean> tracks) {
        // Reversing changes the caller's list in place: [A,B,C] becomes [C,B,A], so the last step
        // received becomes details[0], which decides the state label.
        Collections.reverse(tracks);
        details.clear();
        details.addAll(tracks);
        // The adapter is given the same list it already holds and then told that everything
        // changed.
        adapter.setNewData(details);
        adapter.notifyDataSetChanged();
        // With no tracks there is no state to read, so the label keeps its current text.
        if (details.isEmpty()) {
            return;
        }
        // Keywords are tested in order and the first match wins. Text containing "已收件" matches the
        // shipped branch before the broader "已收" in-transit test. If nothing matches, the label
        // keeps its previous text, such as "未知" set by showExpressInfo.
        String state = details.get(0).getAcceptStationContext();
        if (!TextUtils.isEmpty(state)) {
            if (state.contains("已签收")) {
                stateView.setText("物流状态：已签收");
            } else if (state.contains("已送达")) {
                stateView.setText("物流状态：已送达");
            } else if (state.contains("已揽") || state.contains("已收件")) {
                stateView.setText("物流状态：已发货");
            } else if (state.contains("到达") || state.contains("发往") ||
                    state.contains("已发") || state.contains("已收") || state.contains("离开")) {
                stateView.setText("物流状态：运输中");
            }
        }
    }

    public void showExpressInfo(LogsiticsInfoBean expressInfo) {
        // Resets the label to unknown, so a later showTracks call has to set the real state.
        stateView.setText("物流状态：未知");
        companyView.setText("物流公司：" + expressInfo.getExpressName());
        expressNumView.setText("快递单号：" + expressInfo.getExpressNum());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one used in onResume so that analytics pairs the calls.
        AnalyticsHelper.pageEndAndPause(context, "MallLogisticsInfo");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MallLogisticsInfo");
    }
}
