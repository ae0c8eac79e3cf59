/*
 * Shows per-organisation financial figures (paid, arrears and refund amounts) for a chosen report
 * period and search keyword, along with the sum of the paid amounts. Four tabs pick a day, month,
 * quarter or year report. Selecting a tab sets reportType and recomputes startTime and endTime for
 * the current period, then starts the refresh layout, whose refresh listener calls loadData. The
 * filter label opens a bottom-sheet picker that matches reportType; confirming it rewrites the
 * label and the time range and refreshes again. The search key, the search button, the reset
 * button and typing set keyWord and call loadData directly, which reads reportType, keyWord,
 * startTime and endTime to build the request.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.ClinicReportFormsActivity;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterClinicFinancial;
import com.lanvilix.zhenlian.module.working.bean.ClinicFinancialBean;
import com.lanvilix.zhenlian.module.working.bean.CommonWheelPickerBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;
import com.lanvilix.zhenlian.utils.view.WheelPickerCommonLayout;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiClient;
import base.BaseFragment;
import http.HttpCallback;
import app.util3.MoneyFormatter;
import app.prescription2.TitledFragmentPagerAdapter;
import app.util3.CommonUtils;
import app.util3.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class RetailShopFinancialStatisticsFragment extends BaseFragment {

    @BindView(R.id.stl_title)
    public SlidingTabLayout stl_title;
    @BindView(R.id.bvp_line)
    public BaseViewPager bvp_line;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.rv_live)
    public RecyclerView rv_live;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    //关键字
    public String keyWord = null;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.tv_total_money)
    public TextView tv_total_money;
    /**
     * The format depends on the report type: day reports use a bare yyyy-MM-dd for both bounds,
     * while the other types append 00:00:01 to the start and 23:59:59 to the end.
     */
    public String startTime;
    public String endTime;

    public BaseAdapter adapter;
    /**
     * Set on every child click in a row, before the view id is checked, so it always holds the row
     * touched last.
     */
    public ClinicFinancialBean selectedBean;

    /**
     * Values 1 to 4 mean day, month, quarter and year, matching tab positions 0 to 3; the default
     * of 1 matches the first tab.
     */
    public int reportType = 1;
    public int pageIndex = 1;
    /**
     * This same list is passed to the adapter and indexed by position in the click handler, so
     * loadData clears and refills it instead of assigning a new list.
     */
    public List<ClinicFinancialBean> dataList = new ArrayList<>();
    public List<ClinicFinancialBean> cachedList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private BottomSheetDialog bottomSheet;
    private WheelPickerCommonLayout quarterPicker;
    private WheelPickerCommonLayout yearPicker;
    private WheelPickerLayout dayPicker;
    private WheelPickerLayout monthPicker;
    /**
     * Records the picker shown last, so that reopening the same picker keeps its current selection
     * instead of being reset or refreshed.
     */
    private View currentPickerView;

    // 创建Fragment的实例的方法
    public static RetailShopFinancialStatisticsFragment newInstance(int reportType) {
        RetailShopFinancialStatisticsFragment fragment = new RetailShopFinancialStatisticsFragment();
        Bundle args = new Bundle();
        args.putInt("function", reportType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_retail_shop_financial;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // endTime starts as today's yyyy-MM-dd; startTime stays null until refreshDateRange runs
        // from setupViews.
        endTime = CommonUtils.formatTime("yyyy-MM-dd", System.currentTimeMillis());
        // ViewPager适配器设置
        tabTitles.add("日报");
        tabTitles.add("月报");
        tabTitles.add("季报");
        tabTitles.add("年报");
        TitledFragmentPagerAdapter tabAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), tabTitles);
        bvp_line.setCanScroll(false);
        bvp_line.setAdapter(tabAdapter);
        // The limit equals the tab count of four, so every page is kept alive while the user
        // switches tabs.
        bvp_line.setOffscreenPageLimit(tabTitles.size()); //预加载页面数
        tabAdapter.notifyDataSetChanged();

        // setViewPager takes the titles as a String array, so the list is copied into one.
        String[] temp = new String[tabTitles.size()];
        for (int i = 0; i < tabTitles.size(); i++) {
            temp[i] = tabTitles.get(i);
        }
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab position 0 to 3 becomes report type 1 to 4; for example, tapping the
                // quarterly tab at position 2 gives 3, and refreshDateRange then selects the
                // current quarter.
                reportType = position + 1;
                refreshDateRange();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        stl_title.setViewPager(bvp_line, temp);
    }


    @Override
    public void initListener() {
        initListeners();
    }

    @Override
    public void initData() {
        setupViews();
    }
    /**
     * Builds the adapter and registers the search key before refreshDateRange runs. That call
     * computes the range for reportType 1 and starts the refresh, which causes the first load.
     */
    public void setupViews() {
        initAdapter();
        setupEmptyState();
        // 点击软键盘上的搜索键
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both key-down and key-up arrive here, so the ACTION_UP check runs the search
                // once per Enter press; returning false still lets the EditText handle the key
                // itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });
        refreshDateRange();
    }

    public void initAdapter() {
        (adapter = new BaseAdapter<ClinicFinancialBean, BaseViewHolder>(R.layout.item_retail_shop_financial, dataList) {
            @Override
            public void convert(BaseViewHolder holder, ClinicFinancialBean item) {
                holder.setText(R.id.tv_name, item.getOrgName());
                holder.setText(R.id.tv_total_money, MoneyFormatter.format(item.getPayMoney()));
                holder.setText(R.id.tv_debt, MoneyFormatter.format(item.getArrearsMoney()));
                holder.setText(R.id.tv_refund_amount, MoneyFormatter.format(item.getRefundMoney()));
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A fast repeated click is dropped before selectedBean changes, and only the
                // tv_edit child opens ClinicReportFormsActivity.
                if (CommonUtils.isFastClick()) return;
                selectedBean = dataList.get(position);
                if (view.getId() == R.id.tv_edit) {
                    openActivity(ClinicReportFormsActivity.class);
                }
            }
        });
        // The empty view is attached before the adapter is set on the RecyclerView, so an empty
        // first result shows it.
        CommonUtils.setEmptyHotelView(context, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_live.setLayoutManager(layoutManager);
        rv_live.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {

    }

    private void setupEmptyState() {
    }

    /** 搜索响应方法 */
    public void search() {
        // Unlike the text watcher, this reads the text without trimming, so a keyword with spaces
        // is sent as typed.
        CommonUtils.hideKeyboardFromWindow(activity);
        keyWord = et_search.getText().toString();
        loadData(true);
    }

    @OnClick({R.id.tv_shaixuan, R.id.tv_reset, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                search();
                break;
            case R.id.tv_reset:
                clearSearch();
                break;
            case R.id.tv_shaixuan:
                showFilterPicker();
                break;
        }
    }

    /**
     * Builds the request body from the shared fields, sending reportType both as the string type
     * and as a separate argument; onEndNetwork stops both refresh indicators.
     */
    public void loadData(boolean flag) {
        BodyParameterClinicFinancial body = new BodyParameterClinicFinancial();
        body.type = "" + reportType;
        body.keyWord = keyWord;
        body.endTime = endTime;
        body.startTime = startTime;
        ApiClient.getInstance().listClinicFinancial(reportType, body, new HttpCallback<List<ClinicFinancialBean>>(activity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                stopRefresh();
            }

            @Override
            public void onHandleSuccess(List<ClinicFinancialBean> clinicFinancialBeans) {
                // The callback can arrive after the views are gone, so the result is then ignored.
                if (tv_total_money == null) return;
                // The list is cleared first and refilled only when the result is non-null,
                // non-empty and flag is true, so an empty or null answer leaves an empty list and
                // a total of zero; every caller here passes true.
                dataList.clear();
                if (clinicFinancialBeans != null && !clinicFinancialBeans.isEmpty() && flag) {
                    pageIndex = 1;
                    dataList.addAll(clinicFinancialBeans);
                }
                // The total covers only the rows now in dataList; for example, paid amounts of
                // 120.50 and 79.456 sum to 199.956 before roundHalfUp rounds to two places for the
                // label.
                double sum = 0;
                for (ClinicFinancialBean b : dataList) {
                    sum += b.getPayMoney();
                }
                tv_total_money.setText("￥ " + CommonUtils.roundHalfUp(sum, 2));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * setOnKeyListener keeps a single listener, so whichever of this one and the one in setupViews
     * is set last stays in effect; both run the same search.
     */
    private void initListeners() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    search();
                }
                return false;
            }
        });
        // 输入框内容变化时重新查询
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes made while the field lacks focus, such as clearSearch setting it
                // empty when unfocused, do not start a query from here.
                if (!et_search.hasFocus()) {
                    return;
                }
                keyWord = et_search.getText().toString().trim();
                // An empty keyword clears the rows at once, so stale results vanish before the
                // reload answers; the keyword is then sent as an empty string, not null.
                if (TextUtils.isEmpty(keyWord)){
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
                // Runs on every edit while focused, so each keystroke sends its own request.
                loadData(true);
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        // Pull-to-refresh is on and load-more is off, so the empty load-more listener never fires
        // and results come in one page.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
    }

    private void stopRefresh() {
        // The network callback can finish after the views are unbound, so a null refresh layout is
        // skipped.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 刷新时间范围
     */
    private void refreshDateRange() {
        // Builds the label and time range for the current period of the selected report type. For
        // a month, the start is the first day at 00:00:01. For a quarter, the current month picks
        // the quarter: month 5 falls in the range above 3 and up to 6, so the second quarter runs
        // from April 1 to June 30. For a year, the range spans January 1 to December 31.
        String dataRanger = null;
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();
        if (reportType == 1) {
            dataRanger = CommonUtils.formatTime("yyyy-MM-dd", System.currentTimeMillis());
            startTime = dataRanger;
            endTime = dataRanger;
        } else if (reportType == 2) {
            dataRanger = CommonUtils.formatTime("yyyy-MM", System.currentTimeMillis());
            startTime = dataRanger + "-01 00:00:01";
            endTime = dataRanger + "-31 23:59:59";
        } else if (reportType == 3) {
            if (month > 0 && month <= 3) {
                dataRanger = year + "-第一季度";
                startTime = year + "-01-01 00:00:01";
                endTime = year + "-03-31 23:59:59";
            } else if (month > 3 && month <= 6) {
                dataRanger = year + "-第二季度";
                startTime = year + "-04-01 00:00:01";
                endTime = year + "-06-30 23:59:59";
            } else if (month > 6 && month <= 9) {
                dataRanger = year + "-第三季度";
                startTime = year + "-07-01 00:00:01";
                endTime = year + "-09-30 23:59:59";
            } else if (month > 9 && month <= 12) {
                dataRanger = year + "-第四季度";
                startTime = year + "-10-01 00:00:01";
                endTime = year + "-12-31 23:59:59";
            }
        } else if (reportType == 4) {
            dataRanger = year + "年";
            startTime = year + "-01-01 00:00:01";
            endTime = year + "-12-31 23:59:59";
        }
        // autoRefresh triggers the refresh listener, which calls loadData(true) with the new
        // range.
        tv_shaixuan.setText(dataRanger);
        refresh.autoRefresh();
    }

    private void clearSearch() {
        // If the field has focus, setText("") also fires the text watcher, which clears the rows
        // and loads as well.
        et_search.setText("");
        keyWord = null;
        loadData(true);
    }

    /**
     * 显示时间筛选选择器
     */
    private void showFilterPicker() {
        //展示选择器
        if (reportType == 1) {
            // Each report type gets its own picker; a reportType outside 1 to 4 shows nothing.
            showInBottomSheet(getDayPickerView(System.currentTimeMillis()));
        } else if (reportType == 2) {
            showInBottomSheet(getMonthPickerView(System.currentTimeMillis()));
        } else if (reportType == 3) {
            showInBottomSheet(getQuarterPickerView());
        } else if (reportType == 4) {
            showInBottomSheet(getYearPickerView());
        }
    }

    /*日选择器 */
    private View getDayPickerView(long initTime) {
        // Each picker is built once and reused; its range runs from the fixed minimum to the time
        // it was first built, so that upper bound does not move while the fragment lives.
        if (dayPicker == null) {
            dayPicker = new WheelPickerLayout(context);
            final String minTime = "2010-01-01 00:00";
            String now = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            dayPicker.initWithTime(minTime, now, now, 0);
            dayPicker.setWheelPickerClickListener(new WheelPickerLayout.OnTimeSelectListener() {
                @Override
                public void onCancel() {
                    bottomSheet.dismiss();
                }

                @Override
                public void onSubmit(Long time) {
                    // The chosen day becomes both bounds in bare yyyy-MM-dd form, matching what
                    // refreshDateRange sets for day reports.
                    endTime = CommonUtils.formatTime("yyyy-MM-dd", time);
                    startTime = endTime;
                    tv_shaixuan.setText(endTime);
                    refresh.autoRefresh();
                    bottomSheet.dismiss();
                }
            });
            dayPicker.setTitle("请选择日期");
            dayPicker.refresh();
        }

        // A View can have only one parent, and setContentView would throw if the picker were still
        // attached to the dialog's earlier content, so the picker is detached first.
        ViewGroup parent = (ViewGroup) dayPicker.getParent();
        if (parent != null) {
            parent.removeView(dayPicker);
        }

        // The time is reset to initTime only when switching from another picker; reopening the
        // same one keeps the user's last scroll position.
        if (dayPicker != currentPickerView) {
            dayPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", initTime));
        }

        return dayPicker;
    }

    /*月选择器 */
    private View getMonthPickerView(long initTime) {
        if (monthPicker == null) {
            monthPicker = new WheelPickerLayout(context);
            final String minTime = "2010-01-01 00:00";
            String now = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            monthPicker.initWithTime(minTime, now, now, 0);
            monthPicker.setWheelPickerClickListener(new WheelPickerLayout.OnTimeSelectListener() {
                @Override
                public void onCancel() {
                    bottomSheet.dismiss();
                }

                @Override
                public void onSubmit(Long time) {
                    // The month end comes from Calendar.getActualMaximum, so February in a leap
                    // year gives 29 and endTime ends in -29 23:59:59.
                    String endTm = CommonUtils.formatTime("yyyy-MM", time);
                    tv_shaixuan.setText(endTm);
                    startTime = endTm + "-01 00:00:01";
                    Calendar monthCal = Calendar.getInstance();
                    monthCal.setTimeInMillis(time);
                    endTime = endTm + "-" + monthCal.getActualMaximum(Calendar.DAY_OF_MONTH) + " 23:59:59";
                    refresh.autoRefresh();
                    bottomSheet.dismiss();
                }
            });
            monthPicker.setTitle("请选择月份");
            monthPicker.hideThirdPicker();
        }

        ViewGroup parent = (ViewGroup) monthPicker.getParent();
        if (parent != null) {
            parent.removeView(monthPicker);
        }

        if (monthPicker != currentPickerView) {
            monthPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", initTime));
        }

        return monthPicker;
    }

    /*季度选择器 */
    private View getQuarterPickerView() {
        if (quarterPicker == null) {
            quarterPicker = new WheelPickerCommonLayout(context);
            quarterPicker.setWheelPickerClickListener(new WheelPickerCommonLayout.OnCommonPickerListener() {

                @Override
                public void onConfirm(String cnText, Integer firstIndex, Integer secondIndex, Integer thridIndex) {
                    tv_shaixuan.setText(cnText);
                    // The first-column label was built below as the year followed by 年, so
                    // stripping 年 and parsing it recovers the year number.
                    String years = ((CommonWheelPickerBean) quarterPicker.getData().get(firstIndex)).getName().replace("年", "");
                    int year = Integer.parseInt(years);
                    // secondIndex 0 to 3 selects the first through fourth quarter; any other index
                    // leaves the previous range unchanged while the label and refresh still
                    // update.
                    if (secondIndex == 0) {
                        startTime = year + "-01-01 00:00:01";
                        endTime = year + "-03-31 23:59:59";
                    } else if (secondIndex == 1) {
                        startTime = year + "-04-01 00:00:01";
                        endTime = year + "-06-30 23:59:59";
                    } else if (secondIndex == 2) {
                        startTime = year + "-07-01 00:00:01";
                        endTime = year + "-09-30 23:59:59";
                    } else if (secondIndex == 3) {
                        startTime = year + "-10-01 00:00:01";
                        endTime = year + "-12-31 23:59:59";
                    }
                    refresh.autoRefresh();
                    bottomSheet.dismiss();
                }

                @Override
                public void onCancel() {
                    bottomSheet.dismiss();
                }
            });

            // One quarters list is shared as the child list of every past year, because each of
            // them offers all four quarters.
            List<CommonWheelPickerBean> years = new ArrayList<>();
            List<CommonWheelPickerBean> quarters = new ArrayList<>();
            CommonWheelPickerBean quarterOne = new CommonWheelPickerBean("第一季度");
            quarters.add(quarterOne);
            CommonWheelPickerBean quarterTwo = new CommonWheelPickerBean("第二季度");
            quarters.add(quarterTwo);
            CommonWheelPickerBean quarterThree = new CommonWheelPickerBean("第三季度");
            quarters.add(quarterThree);
            CommonWheelPickerBean quarterFour = new CommonWheelPickerBean("第四季度");
            quarters.add(quarterFour);

            int nowYear = DateUtils.getCurrentYear();
            int nowMonth = DateUtils.getCurrentMonth();
            // Years run from 2010 to the current year. The current year lists only the quarters
            // reached so far, so in month 8 it offers the first three quarters.
            for (int i = 2010; i <= nowYear; ++i) {
                CommonWheelPickerBean year = new CommonWheelPickerBean(i + "年");
                if (i == nowYear) {
                    List<CommonWheelPickerBean> temp = new ArrayList<>();
                    if (nowMonth > 0 && nowMonth <= 3) {
                        CommonWheelPickerBean quarter = new CommonWheelPickerBean("第一季度");
                        temp.add(quarter);
                    } else if (nowMonth > 3 && nowMonth <= 6) {
                        CommonWheelPickerBean quarter = new CommonWheelPickerBean("第一季度");
                        temp.add(quarter);
                        CommonWheelPickerBean secondQuarter = new CommonWheelPickerBean("第二季度");
                        temp.add(secondQuarter);
                    } else if (nowMonth > 6 && nowMonth <= 9) {
                        CommonWheelPickerBean quarter = new CommonWheelPickerBean("第一季度");
                        temp.add(quarter);
                        CommonWheelPickerBean secondQuarter = new CommonWheelPickerBean("第二季度");
                        temp.add(secondQuarter);
                        CommonWheelPickerBean thirdQuarter = new CommonWheelPickerBean("第三季度");
                        temp.add(thirdQuarter);
                    } else if (nowMonth > 9 && nowMonth <= 12) {
                        CommonWheelPickerBean quarter = new CommonWheelPickerBean("第一季度");
                        temp.add(quarter);
                        CommonWheelPickerBean secondQuarter = new CommonWheelPickerBean("第二季度");
                        temp.add(secondQuarter);
                        CommonWheelPickerBean thirdQuarter = new CommonWheelPickerBean("第三季度");
                        temp.add(thirdQuarter);
                        CommonWheelPickerBean fourthQuarter = new CommonWheelPickerBean("第四季度");
                        temp.add(fourthQuarter);
                    }
                    year.setChildList(temp);
                } else {
                    year.setChildList(quarters);
                }
                years.add(year);
            }
            quarterPicker.setShowEnd(true);
            quarterPicker.setData(years);
            quarterPicker.setFirstItemSelectedPosition(years.size());
            quarterPicker.setTitle("请选择季度");
        }
        // Same detach step as the day picker, so the view can be placed in the dialog again.
        ViewGroup parent = (ViewGroup) quarterPicker.getParent();
        if (parent != null) {
            parent.removeView(quarterPicker);
        }
        // refresh runs only when switching from another picker, so reopening the quarter picker
        // keeps its selection.
        if (quarterPicker != currentPickerView) {
            quarterPicker.refresh();
        }
        return quarterPicker;
    }

    /*年选择器 */
    private View getYearPickerView() {
        if (yearPicker == null) {
            yearPicker = new WheelPickerCommonLayout(context);
            yearPicker.setWheelPickerClickListener(new WheelPickerCommonLayout.OnCommonPickerListener() {

                @Override
                public void onConfirm(String cnText, Integer firstIndex, Integer secondIndex, Integer thridIndex) {
                    tv_shaixuan.setText(cnText);
                    // Recovers the year number from its label, then covers that whole year.
                    String years = ((CommonWheelPickerBean) yearPicker.getData().get(firstIndex)).getName().replace("年", "");
                    int year = Integer.parseInt(years);
                    startTime = year + "-01-01 00:00:01";
                    endTime = year + "-12-31 23:59:59";
                    refresh.autoRefresh();
                    bottomSheet.dismiss();
                }

                @Override
                public void onCancel() {
                    bottomSheet.dismiss();
                }
            });
            List<CommonWheelPickerBean> years = new ArrayList<>();
            int nowYear = DateUtils.getCurrentYear();
            // One entry per year from 2010 to the current year, with no second column.
            for (int i = 2010; i <= nowYear; ++i) {
                CommonWheelPickerBean year = new CommonWheelPickerBean(i + "年");
                years.add(year);
            }
            yearPicker.setShowEnd(true);
            yearPicker.setData(years);
            yearPicker.setFirstItemSelectedPosition(years.size());
            yearPicker.setTitle("请选择年份");
        }
        ViewGroup parent = (ViewGroup) yearPicker.getParent();
        if (parent != null) {
            parent.removeView(yearPicker);
        }
        if (yearPicker != currentPickerView) {
            yearPicker.refresh();
        }
        return yearPicker;
    }

    /**
     * One dialog is created lazily and reused for all four pickers; currentPickerView is updated
     * before the content is set, so the getters can detect a repeat opening next time.
     */
    private void showInBottomSheet(View pickerView) {
        if (bottomSheet == null) {
            bottomSheet = new BottomSheetDialog(context);
        }
        currentPickerView = pickerView;
        bottomSheet.setContentView(pickerView);
        bottomSheet.show();
    }
}
