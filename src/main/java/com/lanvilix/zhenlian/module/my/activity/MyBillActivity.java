/*
 * Lists the user's bill entries for one month, with an optional transaction-type filter, in pages
 * loaded through a pull-to-refresh layout. init sets the month to now and builds the type popup
 * and the list. After that, the filter popup, the month dialog and every onResume call
 * autoRefresh, which reaches loadBills(true); scrolling to the end calls loadBills(false). The
 * shared state is actionType and queryTime (the filter sent with each request), dataList (the
 * adapter's backing list) and pageIndex. Each response also rewrites the expense and income
 * summary, and onEndNetwork stops both indicators.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BillResultBean;
import com.lanvilix.zhenlian.module.my.bean.BodyParameterBillList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiClient;
import http.HttpCallback;

import app.util3.MoneyFormatter;

import app.popup.TypeSelectPopup2;

import app.util3.CommonUtils;
import util.ToastUtils;
import app.util3.AnalyticsHelper;

import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MyBillActivity extends BaseActivity implements WheelPickerLayout.OnTimeSelectListener {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tv_order_type)
    public TextView tv_order_type;//订单类型
    @BindView(R.id.tv_order_time)
    public TextView tv_order_time;//订单时间
    @BindView(R.id.tv_all_money)
    public TextView tv_all_money;//全部收入和全部支出

    /**
     * Sent unchanged with each request: null for the "all" choice, 1 or 21 for the other two.
     */
    public Integer actionType;//订单类型
    public BaseAdapter adapter;
    /**
     * Last page loaded. Refresh asks for page 1, and load-more asks for the next page and
     * increments this once that page arrives.
     */
    public int pageIndex = 1;

    /**
     * The adapter was built on this list. It is changed in place and never replaced, so
     * notifyDataSetChanged is enough to show updates.
     */
    public List<BillResultBean.PageInfoBean.ListBean> dataList = new ArrayList<>();
    private List<TypeInfo> typeList = new ArrayList<>();
    public TypeSelectPopup2 typePopup;
    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog timeDialog;
    /**
     * Full timestamp of the chosen instant, sent with each request; the text view shows only its
     * year and month.
     */
    public String queryTime;//订单时间


    /**
     * These static helpers let the anonymous callback in loadBills reach a private method and the
     * inherited context.
     */
    public static void updateSummary(MyBillActivity act, BillResultBean response) {
        act.setSummaryText(response);
    }

    public static Context getActivityContext(MyBillActivity act) {
        return act.mContext;
    }

    public static void stopRefreshFromNetwork(MyBillActivity act) {
        act.finishRefresh();
    }

    /**
     * 关闭下拉列表的状态
     */
    private void finishRefresh() {
        // unbind sets refresh to null, so a request that ends after the views are released returns
        // here.
        if (refresh == null) {
            return;
        }
        // Both indicators are stopped because this one method ends refresh and load-more requests
        // alike.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void init() {
        // Seeds the month label and queryTime with the current instant, so requests made before
        // any pick use this month.
        updateOrderTime(System.currentTimeMillis());
        initTypePicker();
        initRecyclerView();
    }

    /*
     * 初始化订单类型列表
     * */
    private void initTypePicker() {
        // Popup positions 0, 1 and 2 follow this insertion order, which the switch in onSelect
        // depends on.
        typeList.add(new TypeInfo("全部"));
        typeList.add(new TypeInfo("在线接诊"));
        typeList.add(new TypeInfo("提现"));
        typePopup = new TypeSelectPopup2(mContext, 3);
        typePopup.setTitle("选择交易类型");
        typePopup.setData(typeList);
        typePopup.setListener(new TypeSelectPopup2.TypeSelectListener() {
            @Override
            public void onSelect(int position, TypeInfo bean) {
                // The option name is shown first; position 0 then replaces it with a fuller label.
                tv_order_type.setText(bean.getOptionName());
                switch (position) {
                    case 0://全部
                        actionType=null;
                        tv_order_type.setText("全部交易类型");
                        break;
                    case 1://在线接诊
                        actionType=1;
                        break;
                    case 2://提现
                        actionType=21;
                        break;
                }
                // autoRefresh triggers the refresh listener, so the new filter is loaded from page
                // 1.
                refresh.autoRefresh();
            }
        });
    }

    /*
     * 设置全部支出和全部收入的金额
     * */
    private void setSummaryText(BillResultBean response) {
        double all_income = 0d, all_output = 0d;
        // Status 1 is income and -1 is expense, and any other status is ignored. A later entry
        // with the same status overwrites an earlier one instead of adding to it, and an empty
        // list shows 0 for both.
        for (BillResultBean.SumData sum : response.getSumData()) {
            if (sum.getStatus() == 1) {
                all_income = sum.getMoney();
            } else if (sum.getStatus() == -1) {
                all_output = sum.getMoney();
            }
        }
        tv_all_money.setText(
                String.format("支出￥%s 收入￥%s", MoneyFormatter.format(all_output), MoneyFormatter.format(all_income)));
    }

    /*
     * 更新订单时间
     * */
    private void updateOrderTime(long time) {
        // The label keeps only year and month, while queryTime keeps the same instant to the
        // second.
        tv_order_time.setText(CommonUtils.formatTime("yyyy-MM", Long.valueOf(time)));
        queryTime = CommonUtils.formatTime("yyyy-MM-dd HH:mm:ss", time);
    }

    //展示底部时间显示框
    private void showBottomDialog(long time) {
        // The dialog and picker are built once and reused; later openings only refresh the picker.
        if (timeDialog == null) {
            timeDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String nowTime = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("2015-01-01 00:00:00", nowTime, nowTime, 0);
            wheelPicker.setTitle("请选择日期");//设置标题
            wheelPicker.hideThirdPicker();
            timeDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        // Only the year and month of time are kept; the picker is set to day 01 of that month.
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM", time) + "-01 08:08:08");
        timeDialog.show();
    }

    @Override
    public void onCancel() {
        timeDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        // The picked instant becomes the new month label and queryTime, then the list reloads from
        // page 1.
        timeDialog.dismiss();
        updateOrderTime(time);
        refresh.autoRefresh();
    }

    //初始化交易列表
    public void initRecyclerView() {
        adapter = new BaseAdapter<BillResultBean.PageInfoBean.ListBean, BaseViewHolder>(R.layout.item_my_bill, dataList) {
            @Override
            public void convert(BaseViewHolder holder, BillResultBean.PageInfoBean.ListBean bean) {
                // The color is reset to red on every bind because holders are recycled; without
                // it, a reused row could keep the grey of an earlier expense row.
                holder.setTextColor(R.id.tv_price, CommonUtils.getColorById(mContext, R.color.red_deep_t));
                String sign;
                // Only type 2 gets grey text and a minus sign; every other type shows a plus.
                if (bean.getType() == 1 || bean.getType() != 2) {
                    sign = "+";
                } else {
                    holder.setTextColor(R.id.tv_price, CommonUtils.getColorById(mContext, R.color.text_color_999));
                    sign = "-";
                }
                holder.setText(R.id.tv_type, bean.getMemo());
                holder.setText(R.id.tv_price, sign + bean.getMoney());
                holder.setText(R.id.tv_time, bean.getAddtime());
                holder.setText(R.id.tv_balance, "余额" + String.valueOf(bean.getAllMoney()));
                holder.addOnClickListener(R.id.tv_call_phone);
            }
        };
        //列表无数据时默认页面
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //设置分割线
        ColorDividerDecoration itemDecoration = new ColorDividerDecoration(1,
                1,
                CommonUtils.getColorById(mContext, R.color.gray_bg_t));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Pulling down reloads page 1, and reaching the end asks for the page after pageIndex.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBills(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadBills(false);
            }
        });
        // Load-more starts on its own when the list is scrolled to the bottom.
        refresh.setEnableAutoLoadMore(true);
    }

    /**
     * 获取收支详情信息
     */
    public void loadBills(boolean refresh) {
        // The boolean parameter shadows the refresh field, which is why the callback reaches the
        // layout as MyBillActivity.this.refresh.
        BodyParameterBillList billList = new BodyParameterBillList();
        billList.actionType=actionType;
        billList.queryTime=queryTime;
        // Expects UserManager to hold user info; if it is null, this line throws before any
        // request is sent.
        billList.userid=UserManager.getInstance().getUserInfo().getId();
        // pageIndex advances only after the requested page arrives.
        ApiClient.getInstance().listBills(refresh ? 1 : pageIndex + 1, billList, new HttpCallback<BillResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(BillResultBean response) {
                if (response != null) {
                    if (refresh) {
                        // A refresh resets the page count, replaces the list and turns load-more
                        // back on in case an earlier pass reached the end.
                        pageIndex = 1;
                        dataList.clear();
                        dataList.addAll(response.getPageInfo().getList());
                        MyBillActivity.this.refresh.setNoMoreData(false);
                    } else {
                        // The check uses the list size before this page is appended. Example: with
                        // 20 of 25 items loaded, the next page is appended and pageIndex rises by
                        // one; with 25 of 25 loaded, the response is dropped and load-more is
                        // marked finished.
                        if (dataList.size() >= response.getPageInfo().getTotal()) {
                            adapter.loadMoreEnd();//数据全部加载完毕
                            MyBillActivity.this.refresh.setNoMoreData(true);
                            MyBillActivity.this.refresh.finishLoadMoreWithNoMoreData();
                        } else {
                            pageIndex++;
                            dataList.addAll(response.getPageInfo().getList());
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Every non-null response rewrites the summary, whichever page it carried.
                    MyBillActivity.updateSummary(MyBillActivity.this, response);
                } else {
                    // A null response empties the list, whether it came from a refresh or from
                    // load-more.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.showLongTextToast(getActivityContext(MyBillActivity.this), "没有查询到相关信息！");
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                MyBillActivity.stopRefreshFromNetwork(MyBillActivity.this);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "MyBillActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "MyBillActivity");
        // Each return to the screen reloads page 1 with the current filter and month.
        refresh.autoRefresh();
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_my_bill;
    }

    @OnClick({R.id.back, R.id.tv_order_type, R.id.tv_order_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_order_time://订单时间
                // The dialog always opens at the current month, not at the month shown in the
                // label.
                showBottomDialog(System.currentTimeMillis());
                break;
            case R.id.tv_order_type://订单类型
                typePopup.showPopupWindow();
                break;
        }
    }
}
