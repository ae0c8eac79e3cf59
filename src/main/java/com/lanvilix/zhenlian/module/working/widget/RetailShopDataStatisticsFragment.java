/*
 * Shows chain-store statistics: a summary of four figures and a ranked list of branch stores for
 * one of four metrics, each picked from a tab row. initData sets today as the date range and fills
 * the tab titles. onLazyLoad calls refreshAll, which builds both adapters, loads the summary and
 * starts an auto-refresh. The refresh listener then calls loadShopList with the fields type,
 * startDate and endDate. A tab click changes type, resets the period to daily and reloads
 * everything. The period picker in the bottom sheet changes period, and updateDateRange turns that
 * into new dates before auto-refreshing the list.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.zhenlian.module.working.bean.ChainOrgDataResultBean;
import com.lanvilix.zhenlian.module.working.bean.ClinicOrgDataBean;
import com.lanvilix.zhenlian.module.working.bean.CommonWheelPickerBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerCommonLayout;

import app.api.ApiClient;
import app.util3.MoneyFormatter;
import app.util3.CommonUtils;
import app.util3.DateUtils;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Description : 连锁店数据统计
 */
public class RetailShopDataStatisticsFragment extends BaseFragment {

    /**
     * Stores the int in the arguments Bundle under the key "function"; nothing in this class reads
     * it back.
     */
    public static RetailShopDataStatisticsFragment newInstance(int function) {
        RetailShopDataStatisticsFragment fragment = new RetailShopDataStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created the first time the picker opens and reused afterwards; the picker's confirm and
     * cancel handlers dismiss it, and it exists by then because the picker only appears through
     * showBottomSheet.
     */
    private BottomSheetDialog sheetDialog;
    private WheelPickerCommonLayout pickerLayout;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;//筛选
    @BindView(R.id.tv_unit)
    public TextView tv_unit;//单位
    @BindView(R.id.tv_today)
    public TextView tv_today;//今日
    @BindView(R.id.tv_yesterday)
    public TextView tv_yesterday;//昨日
    @BindView(R.id.tv_month)
    public TextView tv_month;//本月
    @BindView(R.id.tv_year)
    public TextView tv_year;//年度

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    @BindView(R.id.rv_title)
    public RecyclerView rv_title;
    public BaseAdapter titleAdapter;
    /**
     * Index of the highlighted tab in rv_title; the tab click handler keeps it equal to type - 1.
     */
    public int selectedTab = 0;

    private List<String> titles = new ArrayList<>();
    public BaseAdapter shopAdapter;
    public List<ChainOrgDataResultBean> shopList = new ArrayList<>();
    public  ChainOrgDataResultBean selectedShop;

    public int type = 1;//统计指标 1.实收金额 2.就诊量 3.处方量 4，复诊量
    public int period = 1;//周期  1日报 2月报 3季报 4年报
    public int pageIndex=1;
    /**
     * startDate and endDate are sent as startTime and endTime of the shop list request; the daily
     * period uses a bare yyyy-MM-dd, the other periods add a time of day.
     */
    public String startDate;//开始时间
    public String endDate;//结束时间

    @Override
    public int getLayoutId() {
        return R.layout.fragment_retail_shop_data;
    }

    @Override
    public void initData() {
       // Both dates start as today, so the first load covers the current day and matches the
       // default period of 1.
       startDate =endDate= CommonUtils.formatTime("yyyy-MM-dd", System.currentTimeMillis());
        // 初始化Tab标签数据
        titles.add("实收金额");
        titles.add("就诊量");
        titles.add("处方量");
        titles.add("复诊量");
    }

    @Override
    public void initView() {
        initRefresh();
    }

    @Override
    public void onLazyLoad() {
        refreshAll();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * @describe 初始化刷新组件
     */
    private void initRefresh() {


        // Pull-to-refresh and every refresh.autoRefresh() call arrive here, so this is the only
        // path that loads the shop list.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadShopList(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        refresh.setEnableRefresh(true);
        // Load-more is off: each request fetches one batch of up to 10 rows, and the load-more
        // listener above is empty.
        refresh.setEnableLoadMore(false);
    }

    /**
     * @describe 关闭刷新
     */
    private void finishRefresh() {
        if (null == refresh) {
            return;
        }
        // Both finish calls are made so that whichever indicator is running stops; the null check
        // covers a callback that arrives after the views were unbound.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    @OnClick(R.id.tv_shaixuan)
    public void onViewClicked(View view) {
        if (view.getId()== R.id.tv_shaixuan) {
            showPeriodPicker();
        }
    }

    /**
     * 创建view
     */
    private View createPeriodPicker() {
        // The picker is built once and kept; the order of the list maps each wheel index to a
        // period.
        if (pickerLayout == null) {
            pickerLayout = new WheelPickerCommonLayout(context);
            List<CommonWheelPickerBean> list = new ArrayList<>();
            list.add(new CommonWheelPickerBean("日报"));
            list.add(new CommonWheelPickerBean("月报"));
            list.add(new CommonWheelPickerBean("季报"));
            list.add(new CommonWheelPickerBean("年报"));

            pickerLayout.setWheelPickerClickListener(new WheelPickerCommonLayout.OnCommonPickerListener() {
                @Override
                public void onConfirm(String typeName, final Integer tAge, final Integer tGen, Integer pregnancyWeek) {
                    // 更新周期并刷新日期范围
                    period = tAge + 1;
                    updateDateRange();
                    sheetDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    sheetDialog.dismiss();
                }
            });

            pickerLayout.setTitle("请选择日期");
            pickerLayout.setData(list);
        }

        // A view that already has a parent can't be added again (ViewGroup throws
        // IllegalStateException), so the reused picker is detached from the previous sheet before
        // it is returned.
        ViewGroup parent = (ViewGroup) pickerLayout.getParent();
        if (parent != null) {
            parent.removeView(pickerLayout);
        }

        return pickerLayout;
    }

    // 根据当前周期更新显示的日期范围
    private void updateDateRange() {
        String tabTitle = null;
        int currentYear = DateUtils.getCurrentYear();
        int currentMonth = DateUtils.getCurrentMonth();
        if (period == 1) {
            // 日报
            startDate = CommonUtils.formatTime("yyyy-MM-dd", System.currentTimeMillis());
            endDate = startDate;
            tabTitle = "今日";
        } else if (period == 2) {
            // 月报：显示当月1号到31号
            String monthPrefix = CommonUtils.formatTime("yyyy-MM", System.currentTimeMillis());
            // Both bounds reuse the current yyyy-MM prefix, with fixed day and time suffixes.
            startDate = monthPrefix + "-01 00:00:01";
            endDate = monthPrefix + "-31 23:59:59";
            tabTitle = "本月";
        } else if (period == 3) {
            // 季报
            if (currentMonth > 0 && currentMonth <= 3) {
                tabTitle = "" + currentYear + "-第一季度";

                startDate = currentYear + "-01-01 00:00:01";
                endDate = currentYear + "-03-31 23:59:59";

            } else if (currentMonth > 3 && currentMonth <= 6) {
                tabTitle = "" + currentYear + "-第二季度";

                startDate = currentYear + "-04-01 00:00:01";
                endDate = currentYear + "-06-30 23:59:59";
            } else if (currentMonth > 6 && currentMonth <= 9) {
                tabTitle = "" + currentYear + "-第三季度";

                startDate = currentYear + "-07-01 00:00:01";
                endDate = currentYear + "-09-30 23:59:59";
            } else if (currentMonth > 9 && currentMonth <= 12) {
                tabTitle = "" + currentYear + "-第四季度";

                startDate = currentYear + "-10-01 00:00:01";
                endDate = currentYear + "-12-31 23:59:59";
            }
            // This overwrites the quarter-specific label built above, so the filter button shows
            // the generic quarter label.
            tabTitle = "本季度";
        } else if (period == 4) {
            // 一年
            tabTitle = "" + currentYear + "年";
            startDate = currentYear + "-01-01 00:00:01";
            endDate = currentYear + "-12-31 23:59:59";
            // As with the quarter, the year-specific label is replaced by the generic one.
            tabTitle = "今年";
        }

        tv_shaixuan.setText(tabTitle);
        // The auto-refresh reaches the refresh listener, so the list reloads with the new range;
        // the summary is not reloaded here.
        refresh.autoRefresh();
    }

    private void showBottomSheet(View v) {
        if (sheetDialog == null) {
            sheetDialog = new BottomSheetDialog(context);
        }
        sheetDialog.setContentView(v);
        sheetDialog.show();
    }

    /**
     * 周期选择点击事件
     */
    private void showPeriodPicker() {
        showBottomSheet(createPeriodPicker());
    }

    /**
     * The adapters must exist before any callback notifies shopAdapter; the auto-refresh at the
     * end starts the first shop list load.
     */
    public void refreshAll() {
        setupTitleAdapter();
        setupShopAdapter();
        loadFinancialSummary();
        refresh.autoRefresh();
    }


    public void setupShopAdapter() {
        // The adapter holds the shopList reference itself, so the clear and addAll in loadShopList
        // show up after the notify calls.
        shopAdapter = new BaseAdapter<ChainOrgDataResultBean, BaseViewHolder>(R.layout.item_retail_shop_data, shopList) {
            @Override
            public void convert(BaseViewHolder helper, ChainOrgDataResultBean item) {
                TextView tv_name = helper.getView(R.id.tv_name);
                // The rank shown is position + 1; positions 0 to 2 (ranks 1 to 3) get the
                // main-colour badge and every later row gets grey.
                int layoutPosition = helper.getAdapterPosition();
                tv_name.setText(""+(layoutPosition+1));
                if (layoutPosition < 3) {
                    tv_name.setBackgroundResource(R.drawable.point_main_color);
                } else {
                    tv_name.setBackgroundResource(R.drawable.point_gray);
                }
                helper.setText(R.id.tv_total_money, item.getOrg_name());
                // The value is formatted with MoneyFormatter whatever metric type is selected.
                helper.setText(R.id.tv_refund_amount, MoneyFormatter.format(item.getData()));
              }
        };
        CommonUtils.setEmptyHotelView(context, shopAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//纵向布局
        rv_live.setLayoutManager(layoutManager);
        rv_live.setAdapter(shopAdapter);

        shopAdapter.notifyDataSetChanged();
        }


    public void setupTitleAdapter() {
        titleAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_retail_shop_data_title, titles) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(item);
                // The selected tab is drawn with main-colour text on white, and the rest with grey
                // text on a grey background.
                if (selectedTab == helper.getLayoutPosition()) {
                    tv_name.setTextColor(CommonUtils.getColorById(context, R.color.main_color));
                    tv_name.setBackgroundResource(R.color.white);
                } else {
                    tv_name.setTextColor(CommonUtils.getColorById(context, R.color.text_color_666));
                    tv_name.setBackgroundResource(R.color.gray_bg_t);
                }
                // Registering the child view is what makes taps reach the OnItemChildClickListener
                // set below.
                helper.addOnClickListener(R.id.tv_name);

            }
        };
        // 点击事件
        titleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too quickly after the previous one are ignored.
                if (CommonUtils.isFastClick()) {
                    return;
                }

                RetailShopDataStatisticsFragment.this.selectedTab = position;
                // Positions 0 to 3 map to types 1 to 4; for example, the second tab gives type 2
                // and the unit label for people.
                type = position + 1;

                if (type == 1) {
                    tv_unit.setText("单位：元");
                } else if (type == 2) {
                    tv_unit.setText("单位：人");
                } else if (type == 3) {
                    tv_unit.setText("单位：张");
                } else if (type == 4) {
                    tv_unit.setText("单位：人");
                }

                RetailShopDataStatisticsFragment.this.titleAdapter.notifyDataSetChanged();
                // Changing the metric resets the period to daily; updateDateRange then relabels
                // the filter and auto-refreshes the list, and the summary is reloaded for the new
                // type.
                period = 1;
                updateDateRange();
                loadFinancialSummary();
            }

        });
        // Four columns keep the four titles on one row.
        LinearLayoutManager layoutManager = new GridLayoutManager(context,4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//纵向布局
        rv_title.setLayoutManager(layoutManager);
        rv_title.setAdapter(titleAdapter);
        titleAdapter.notifyDataSetChanged();

    }



    /**
     * @describe 加载或刷新分店数据列表
     * @param isRefresh 是否刷新
     */
    public void loadShopList(final boolean isRefresh) {
        final BodyParameterClinicFinancial parameterPatientList = new BodyParameterClinicFinancial();
        parameterPatientList.type = "" + type;
        parameterPatientList.endTime = endDate;
        parameterPatientList.startTime = startDate;
        parameterPatientList.limit = 10;//	分页大小
        // The metric goes in twice: as the int argument and as a string in the body.
        ApiClient.getInstance().listChainOrgData(type, parameterPatientList, new HttpCallback<List<ChainOrgDataResultBean>>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the indicator that was started by the pull or by autoRefresh.
                finishRefresh();
            }

            @Override
            public void onHandleSuccess(List<ChainOrgDataResultBean> myPatientsInfoBeanList) {
                // The list is cleared before the response is checked, so a null or empty response,
                // or a call with isRefresh false, leaves the list empty; pageIndex goes back to 1
                // only when rows are added.
                shopList.clear();
                if (myPatientsInfoBeanList != null && myPatientsInfoBeanList.size() > 0 && isRefresh == true) {
                    pageIndex = 1;
                    shopList.addAll(myPatientsInfoBeanList);
                }
                shopAdapter.notifyDataSetChanged();
            }
        });
    }

    public void loadFinancialSummary() {
        // Zeros are shown while the request runs and stay if it never succeeds.
        tv_today.setText("0");
        tv_yesterday.setText("0");
        tv_month.setText("0");
        tv_year.setText("0");
        // The body is sent with no fields set, so only type, and not the chosen date range, shapes
        // the summary.
        final BodyParameterClinicFinancial parameterPatientList = new BodyParameterClinicFinancial();
        ApiClient.getInstance().loadClinicOrgData(type, parameterPatientList, new HttpCallback<ClinicOrgDataBean>(activity) {

            @Override
            public void onHandleSuccess(ClinicOrgDataBean myPatientsInfoBeanList) {
                // All four figures go through MoneyFormatter, even for the metrics that count
                // people or prescriptions.
                tv_today.setText(MoneyFormatter.format(myPatientsInfoBeanList.getToday()));
                tv_yesterday.setText(MoneyFormatter.format(myPatientsInfoBeanList.getYesterday()));
                tv_month.setText(MoneyFormatter.format(myPatientsInfoBeanList.getMonth()));
                tv_year.setText(MoneyFormatter.format(myPatientsInfoBeanList.getYear()));
            }
        });
    }

}
