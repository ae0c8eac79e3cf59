/*
 * Shows a paged, searchable list of medicine-dispensing orders under three tabs (not dispensed,
 * dispensed, all), plus not-dispensed and dispensed counts. The tapped tab's index becomes
 * dispenseStatus and, with keyword, is read by loadPage when it builds the request. Tab taps,
 * search and reset all call refresh.autoRefresh, whose listener runs loadPage(true); reaching the
 * list end runs loadPage(false). Rows accumulate in orders, which backs listAdapter, so the screen
 * updates by changing orders and then notifying the adapter. A refresh also reloads the counts.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.working.bean.OrderDispensingCount;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import http.HttpCallback;
import app.prescription2.TitledFragmentPagerAdapter;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发药管理界面
 */
public class MedDispensingManagementActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.tv_weifa)
    public TextView tv_weifa;
    @BindView(R.id.tv_yifa)
    public TextView tv_yifa;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    /**
     * Tab labels in order; their indexes 0, 1 and 2 double as dispenseStatus values, and loadPage
     * treats 2 as no status filter.
     */
    private List<String> tabTitles = new ArrayList<>();
    public TitledFragmentPagerAdapter pagerAdapter;

    public BaseAdapter listAdapter;
    /**
     * Set from the edit text by search and reset to null by clearSearch; loadPage sends it
     * unchanged as keyWord.
     */
    public String keyword = null;//查询标识
    /**
     * Also takes 2 for the 全部 tab.
     */
    public int dispenseStatus = 0;//查询标识,发药状态（0：未发药 1:已发药）
    /**
     * 1-based. Reset to 1 on refresh and incremented once each load-more page arrives.
     */
    public int pageNo = 1;
    /**
     * Position of the order last opened from the list.
     */
    public int selectedPosition = -1;
    /**
     * Passed to listAdapter as its data and indexed by adapter position on item click, so it must
     * stay in step with what the adapter shows.
     */
    public List<ReceptionRootBean.ListBean> orders = new ArrayList<>();
    /**
     * Closes both the refresh and load-more indicators whichever one started the request; the null
     * check covers calls after unbind has cleared refresh.
     */
    private void finishRefresh() {
        if (refresh == null)return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @Override
    public int getView() {
        return R.layout.activity_med_dispensing_management;
    }

    @Override
    public void init() {
        initView();
    }
    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }
    public void initView() {
        mTvTitle.setText("发药管理");

        tabTitles.add("未发药");
        tabTitles.add("已发药");
        tabTitles.add("全部");
        // A limit equal to the tab count keeps all three pages alive, so switching tabs does not
        // recreate them.
        liveViewpager.setOffscreenPageLimit(tabTitles.size());

        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles);

        pagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(pagerAdapter);

        ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);

        // A tab tap moves the pager, takes the tab index as the status filter and, through
        // clearSearch, drops any keyword and reloads.
        liveSlidingTab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
                dispenseStatus = position;
                clearSearch();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Swiping the pager only moves the tab indicator; unlike a tab tap, it changes neither
        // dispenseStatus nor the list.
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                liveSlidingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first tab with its matching filter; setupRecyclerView then makes the first
        // load.
        liveSlidingTab.setCurrentTab(0);
        dispenseStatus = 0;
        setupRecyclerView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list from page 1 and the counts when the screen opened with request code
        // 9599 reports success.
        if (resultCode == RESULT_OK && requestCode == 9599) {
            loadPage(true);
            loadCounts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "UserManagement");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "UserManagement");
    }


    /**
     * 重置搜索
     */
    private void clearSearch() {
        // Clearing the box and nulling keyword before autoRefresh means the resulting
        // loadPage(true) sends no keyword.
        et_search.setText("");
        keyword = null;
        refresh.autoRefresh();
    }

    /**
     * 查询未发药/已发药订单数量
     */
    public void loadCounts() {
        ApiClient.getInstance().listDispensingCounts(new HttpCallback<List<OrderDispensingCount>>(mActivity) {
            @Override
            public void onHandleSuccess(List<OrderDispensingCount> result) {
                // Each entry updates the label whose status matches; other statuses are ignored,
                // and a status absent from the list leaves its label as it was.
                if (!result.isEmpty()){
                     for (OrderDispensingCount x: result){
                         if (x.getDispensStatus()==0){
                             tv_weifa.setText(String.valueOf(x.getOrderCount()));
                         }else if (x.getDispensStatus()==1){
                             tv_yifa.setText(String.valueOf(x.getOrderCount()));
                         }
                     }
                }else {
                    ToastUtils.showShortTextToast(mContext, "没有查询到相关信息！");
                }

            }
        });
    }

    public void setupRecyclerView() {
        // Binds one row per ListBean: missing names show 佚名, order type codes 1, 2 and 5 get
        // labels, and any other code leaves tv_type untouched.
        listAdapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_med_disp, orders) {
            @Override
            public void convert(BaseViewHolder helper, ReceptionRootBean.ListBean item) {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getUserName()) ? "佚名" : item.getUserName());
                helper.setText(R.id.tv_num, item.getUserPhone());
                helper.setText(R.id.tv_time, !TextUtils.isEmpty(item.getCreateUserName()) ? item.getCreateUserName() : "佚名");
                String createTime = item.getCreateTime();
                helper.setText(R.id.tv_content, !TextUtils.isEmpty(createTime) && createTime.length() > 10 ? item.getCreateTime().substring(0, 10) : "未知");
                helper.setText(R.id.tv_content, item.getCreateTime());
                if ("1".equals(item.getOrderType())) {
                    helper.setText(R.id.tv_type, "开处方订单");
                } else if ("2".equals(item.getOrderType())) {
                    helper.setText(R.id.tv_type, "售药订单");
                } else if ("5".equals(item.getOrderType())) {
                    helper.setText(R.id.tv_type, "共享药房采购订单");
                }
                ImageView iv_avatar = helper.getView(R.id.iv_avatar);

                // Any sex value other than 男, null included, shows the second avatar.
                if ("男".equals(item.getSex())) {
                    iv_avatar.setImageResource(R.drawable.huanzh_nan);
                } else {
                    iv_avatar.setImageResource(R.drawable.toux_nvz);
                }
                TextView tv_state = helper.getView(R.id.tv_state);
                // Status 0 shows in red and status 1 in the normal text colour; any other value
                // leaves the label untouched.
                if (item.getDispensStatus() == 0) {//未发药
                    tv_state.setTextColor(CommonUtils.getColorById(mContext, R.color.red_deep_t));
                    tv_state.setText("未发药");
                } else if (item.getDispensStatus() == 1) {
                    tv_state.setTextColor(CommonUtils.getColorById(mContext, R.color.text_color_333));
                    tv_state.setText("已发药");
                }

                // Both the detail link and the whole row are registered so their taps reach the
                // item-child listener below.
                helper.addOnClickListener(R.id.tv_detil);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        CommonUtils.setEmptyHotelView(mContext, listAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both ids share one case, so tapping the row or its detail link opens the same
                // order.
                switch (view.getId()) {
                    case R.id.ll_item_root:
                    case R.id.tv_detil:
                        selectedPosition = position;
                        MedDispensingDetailActivity.start(mActivity, orders.get(position));
                        break;
                }
            }
        });
        listAdapter.notifyDataSetChanged();

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs one search per Enter press, not one on key down
                // and another on key up; returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout page) {
                loadPage(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout page) {
                loadPage(false);
            }
        });
        // Load-more fires on its own as the list nears its end, which calls loadPage(false).
        refresh.setEnableAutoLoadMore(true);
        //第一次加載
        loadPage(true);
    }

    /**
     * 发药管理数据
     */
    public void loadPage(final boolean bRefresh) {
        // Counts are reloaded only with a first-page refresh, not with each appended page.
        if (bRefresh) {
            loadCounts();
        }
        ReqBodyPrecriptionOrderList body = new ReqBodyPrecriptionOrderList(null);
        body.keyWord = keyword;
        // Only orders with pay status 1 or 2 are requested.
        body.payStatus = "1,2";
        body.dispensStatus = String.valueOf(dispenseStatus);
        // For example, on the 全部 tab dispenseStatus is 2, so the filter is sent as null and orders
        // of every dispensing status come back.
        if (dispenseStatus==2){
            body.dispensStatus = null;
        }
        // Load-more asks for the next page. For example, after pages 1 and 2, the next request
        // asks for page 3; pageNo advances only once it arrives.
        ApiClient.getInstance().listPrescriptionOrders(bRefresh ? 1 : pageNo + 1, body, new HttpCallback<ReceptionRootBean>(mActivity) {
            @Override
            public void onHandleSuccess(ReceptionRootBean result) {

                // Old rows are cleared only once the first page arrives, so the previous list
                // stays visible while loading; load-more is enabled again for the new list.
                if (bRefresh) {
                    pageNo = 1;
                    orders.clear();
                    refresh.setNoMoreData(false);
                } else {
                    pageNo++;
                }
                // An empty page appends nothing and shows a toast; on load-more, pageNo has
                // already advanced.
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    orders.addAll(result.getList());
                } else {
                    ToastUtils.showShortTextToast(mContext, "没有查询到相关信息！");
                }

                // Loading stops when no rows are held, no result came back, or the rows reach the
                // server total; e.g. with total 25, 20 rows keeps load-more on and 25 ends it.
                if (orders.size() == 0 || result == null || orders.size() >= result.getTotal()) {
                    listAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

                listAdapter.notifyDataSetChanged();
            }

            // Closes the pull indicators when the network call ends.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefresh();
            }
        });
    }

    /**
     * 查询
     */
    public void search() {
        CommonUtils.hideKeyboardFromWindow(mActivity);
        // The text is taken as typed, so an empty box sends an empty string, not null as after a
        // reset.
        keyword = et_search.getText().toString();
        refresh.autoRefresh();
    }

    /**
     * The binding class wires both the reset and search buttons to this handler.
     */
    @OnClick({R.id.tv_reset,R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_reset:
                clearSearch();
                break;
        }
    }
}
