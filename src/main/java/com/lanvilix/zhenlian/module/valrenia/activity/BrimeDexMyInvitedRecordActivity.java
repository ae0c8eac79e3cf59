/*
 * Shows a paged list of invitation records for one month and one tab, above a summary line with
 * the friend count and reward total. init reads the "function" extra, which picks one of two list
 * endpoints. It then sets the current month and builds the tabs and the list. Each resume, tab
 * change and month choice from the bottom-sheet picker triggers a refresh. The refresh and
 * load-more listeners both call loadInvites, which sends the current selectedMonth and
 * selectedTab. loadInvites keeps paging state in pageIndex and edits records in place, and the
 * adapter renders records directly.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import app.config.AppConfig;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.valrenia.bean.InviteListDataBean;
import com.lanvilix.zhenlian.module.valrenia.widget.TimeWheelPickerLayout;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import app.util3.MoneyFormatter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import util.ToastUtils;
import widget.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class BrimeDexMyInvitedRecordActivity extends BaseActivity implements TimeWheelPickerLayout.OnWheelPickerClickListener {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.ctl_title)
    public CommonTabLayout ctl_title;
    @BindView(R.id.tv_order_time)
    public TextView tv_order_time;
    @BindView(R.id.tv_all_money)
    public TextView tv_all_money;
    public int type = 0;//0 请求 sale 邀请列表，否则请求 doctor 邀请列表


    private List<String> tabTitles = new ArrayList<>();
    private BottomSheetDialog bottomDialog;
    private TimeWheelPickerLayout timePicker;

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_brimedex_invited_record;
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        return false;
    }


    @Override
    public void init() {
        // A missing extra gives 0. The value is read once here, and every later request in this
        // activity uses it.
        type = getIntent().getIntExtra("function", 0);
        // Runs before any request is built, so selectedMonth already has a value. Without it the
        // first request would send a null monthTime.
        showOrderTime(System.currentTimeMillis());
        initTabs();
        initList();
    }

    private void initTabs() {
        tabTitles.add("全部邀请");
        tabTitles.add("成功邀请");
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        ctl_title.setTabData(tabEntities);
        // Only onTabSelect reacts to a tab change. It stores the tab index, which is sent as the
        // "type" parameter, and then triggers a refresh so the list restarts from page 1.
        ctl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedTab = position;
                refresh.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The reward amount goes through MoneyFormatter.format, while the friend count is printed
     * as returned.
     */
    private void showSummary(InviteListDataBean dataBean) {
        tv_all_money.setText(String.format("共%s个好友   奖励%s元", dataBean.getTotal(), MoneyFormatter.format(dataBean.getMoney())));
    }

    private void showOrderTime(long time) {
        // The label and the request value use different patterns from the same time. The label is
        // a localized year-month text, and selectedMonth is the "yyyy-MM" string that loadInvites
        // sends.
        tv_order_time.setText(CommonUtils.formatTime("yyyy年MM月", Long.valueOf(time)));
        selectedMonth = CommonUtils.formatTime("yyyy-MM", time);
    }

    private void showBottomDialog(long selectedTime) {
        // The dialog and picker are built once and reused. Later calls only reset the picker
        // through initialize, so the range set below stays as it was computed on first creation.
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(this);
            timePicker = new TimeWheelPickerLayout(this);
            String currentDate = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            // The range runs from a fixed start to the time the dialog was first built, and that
            // same time is the initial value.
            timePicker.setupRange("2015-01-01 00:00:00", currentDate, currentDate, 0);
            timePicker.setTitle("请选择日期");
            timePicker.hideThirdWheel();
            bottomDialog.setContentView(timePicker);
            timePicker.setWheelPickerClickListener(this);
        } else {
            timePicker.initialize();
        }
        // Only the year and month come from selectedTime. The day and clock part are fixed, so the
        // picker lands on the first day of that month.
        timePicker.setTime(CommonUtils.formatTime("yyyy-MM", selectedTime) + "-01 08:08:08");
        bottomDialog.show();
    }

    @OnClick({R.id.back, R.id.tv_order_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_order_time:
                // Always passes the current time, so the picker opens on the current month rather
                // than on the month already chosen.
                showBottomDialog(System.currentTimeMillis());
                break;
        }
    }

    public int selectedTab = 0;
    public String selectedMonth;
    public BaseAdapter adapter;

    public void initList() {
        // The adapter holds the records list itself, so loadInvites must change that list in place
        // and then notify. Assigning a new list to records would leave the adapter showing the old
        // one.
        adapter = new BaseAdapter<InviteListDataBean.ListBean, BaseViewHolder>(R.layout.item_brimedex_invited_record, records) {
            @Override
            public void convert(BaseViewHolder helper, InviteListDataBean.ListBean entity) {
                TextView tv = helper.getView(R.id.tv_price);
                tv.setText(entity.getDesc());
                // Rows whose description contains the success phrase turn red, and all others use
                // the standard dark text color. Colors are set on every bind because rows are
                // recycled.
                if (entity.getDesc().contains("邀请成功")) {
                    tv.setTextColor(CommonUtils.getColorById(BrimeDexMyInvitedRecordActivity.this.mActivity, R.color.red));
                } else {
                    tv.setTextColor(CommonUtils.getColorById(BrimeDexMyInvitedRecordActivity.this.mActivity, R.color.text_color_333));
                }
                helper.setText(R.id.tv_type, String.format("邀请好友（%s）", entity.getUserName()));
                helper.setText(R.id.tv_time, entity.getRegisterTime());
                helper.addOnClickListener(R.id.tv_call_phone);
            }
        };
        // Gives the adapter the view it shows when records is empty, for example after a refresh
        // clears the list.
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);//布局管理器
        manager.setOrientation(LinearLayoutManager.VERTICAL);//设置为竖向滑动
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));// RecyclerView单个item的间隔色
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadInvites(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadInvites(false);
            }
        });
        // Lets the refresh layout start onLoadMore by itself once the list is scrolled near its
        // end.
        refresh.setEnableAutoLoadMore(true);
    }

    /**
     * Holds the last page number that was successfully loaded. A refresh resets it to 1, and a
     * load-more raises it only after its page is appended.
     */
    public int pageIndex = 1;
    public List<InviteListDataBean.ListBean> records = new ArrayList<>();
    public Integer count;

    public void loadInvites(boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("monthTime", selectedMonth);
        params.put("type", String.valueOf(selectedTab));
        // A refresh asks for page 1, and load-more for the next page. The counter advances only
        // once that page arrives, so a failed load-more asks for it again.
        params.put("pageNo", String.valueOf(isRefresh ? 1 : pageIndex + 1));
        // Fixed page size of 10, so pages request rows 1 to 10, 11 to 20, and so on.
        params.put("pageSize", "10");
        String url;
        if (type == 0) {
            url = AppConfig.shareTestUrl + "/sdk/invite/sale/list";
        } else {
            url = AppConfig.shareTestUrl + "/sdk/invite/doctor/list";
        }
        ApiClient.getInstance().postJson(url, params, new BaseObserverMK<String>(mActivity) {
            @Override
            public void onHandleSuccess(String json) {
                // An empty body leaves the list and summary unchanged.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                InviteListDataBean dataBean = JsonUtils.fromJson(json, InviteListDataBean.class);
                // The summary is updated from every parsed response, including empty pages and
                // load-more pages.
                showSummary(dataBean);
                // An empty page ends paging. On a refresh it also clears the old rows, so
                // switching to a month with no invites empties the list instead of keeping the
                // previous month's rows. The user is told that nothing was found.
                if (dataBean.getList().isEmpty()) {
                    if (isRefresh) {
                        records.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter.loadMoreEnd();
                    refresh.finishLoadMoreWithNoMoreData();
                    ToastUtils.showLongTextToast(BrimeDexMyInvitedRecordActivity.this.mContext, "没有查询到相关信息！");
                    return;
                }
                if (isRefresh) {
                    // Resets the counter, so the next load-more asks for page 2.
                    pageIndex = 1;
                    records.clear();
                    records.addAll(dataBean.getList());
                    refresh.setNoMoreData(false);
                    adapter.notifyDataSetChanged();
                } else {
                    int position = records.size();
                    // The rows already held are compared with the total before the new page is
                    // appended. With a total of 25 and 10 rows per page, pages 2 and 3 bring
                    // records to 20 and then 25. A later non-empty page meets 25 >= 25, so its
                    // rows are dropped and paging stops.
                    if (records.size() >= dataBean.getTotal()) {
                        adapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                        adapter.notifyDataSetChanged();
                        return;
                    } else {
                        pageIndex++;
                        records.addAll(dataBean.getList());
                        // Only the appended rows are notified, as inserted after the old end of
                        // the list, so the rows already shown are not rebound.
                        adapter.notifyItemRangeInserted(position, dataBean.getList().size());
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Both indicators are stopped after the request ends, whatever its result, so the
                // spinner does not hang after an error or an empty body.
                finishRefreshAndLoad();
            }
        });
    }

    private void finishRefreshAndLoad() {
        // The view binding's unbind sets refresh to null, so a response that arrives after
        // unbinding stops here.
        if (refresh == null) {
            return;
        }
        // Both are finished because this method does not know whether a refresh or a load-more
        // started the request. The argument is the delay in milliseconds.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "BrimeDexMyInvitedRecordActivity");
        // Every resume reloads page 1, including a return from another screen.
        refresh.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "BrimeDexMyInvitedRecordActivity");
    }

    @Override
    public void onCancel() {
        // Only the picker created in showBottomDialog calls this, so bottomDialog is already built
        // here.
        bottomDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        bottomDialog.dismiss();
        // The label and selectedMonth are updated before the refresh starts, so the new request
        // uses the picked month.
        showOrderTime(time);
        refresh.autoRefresh();
    }
}
