/*
 * Screen that lists course records in pages, filters them by status, course name and a search key,
 * and verifies a course session by one of three methods, then can print a receipt over Bluetooth.
 * Four tabs share the screen: tab 1 shows the record list from this layout, while tabs 0, 2 and 3
 * each show a fragment in fl_container. Tapping a record's tv_detil stores it in currentRecord, a
 * wheel picks a method from hxTypes, and the chosen path fills codeBody, either at once or by
 * starting another activity; events 679 and 677 can later add a code and reopen the confirm popup.
 * That popup then calls wechat, direct or verifyByCode, which reload the list and print when
 * printAfterVerify is on. hxTypes is built from the user's saved verification type string, and the
 * confirm button edits that string on the server.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterMedicineList;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseChecked;
import com.lanvilix.zhenlian.module.working.bean.BodyParameterCourseManagement;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.module.working.widget.AddCourseFragment;
import com.lanvilix.zhenlian.module.working.widget.CourseProPackageFragment;
import com.lanvilix.zhenlian.module.working.widget.CourseProServiceFragment;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import app.prescription.TextTipDialog;

import app.popup.CourseCheckPopup;
import app.popup.DosagePickerDialog;
import app.popup.TypeSelectPopup;
import app.popup.WheelSelectPopup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import app.popup2.OptionSelectPopup;

import app.prescription2.TitledFragmentPagerAdapter;

import app.util3.AnalyticsHelper;
import util.BluetoothPrintManager;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import app.api.ApiClient;

import user.UserManager;
import org.greenrobot.eventbus.Subscribe;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

//理疗管理
public class CourseManagementActivity extends BaseActivity implements OptionSelectPopup.OptionSelectListener {
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.confirm)
    public TextView confirm;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    @BindView(R.id.fl_container)
    public FrameLayout fl_container;

    /**
     * Tab-style toggles looked up by hand in initViews rather than bound; each text has an
     * underline view whose background switches between main_color and white to mark the active
     * one.
     */
    private TextView tv_pancun;
    private View v_pancun;
    private TextView tv_pancun_lishi;
    private View v_pancun_lishi;
    public TitledFragmentPagerAdapter mAdapter;
    private List<String> mTitles = new ArrayList<>();
    public AddCourseFragment addCourseFragment;
    public CourseProServiceFragment courseProServiceFragment;
    public CourseProPackageFragment courseProPackageFragment;
    /**
     * Fragment now shown in fl_container; replaceFragment hides it when another tab's fragment is
     * shown, and it stays null until the first non-list tab is opened.
     */
    public BaseFragment currentFragment;
    @BindView(R.id.tv_shaixuan)
    public TextView tv_shaixuan;
    @BindView(R.id.tv_shaixuan2)
    public TextView tv_shaixuan2;
    /**
     * One popup serves both filters; filterIndex records which list it was last filled with, so
     * onOptionSelected knows which value to set.
     */
    public OptionSelectPopup filterPopup;
    //患者列表
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Wraps allList itself, so every change to allList must be followed by notifyDataSetChanged
     * for the rows to match.
     */
    public BaseAdapter adapter;
    /**
     * Status sent with each list request. It starts at 2, the same value tv_pancun sets, while
     * tv_pancun_lishi sets 1 and the status filter sets the chosen option's index.
     */
    public Integer status = 2;
    /**
     * Null sends no course filter; onOptionSelected turns the first course option back into null.
     */
    public String courseName = null; // 课程名称
    /**
     * Search key sent with every list request: null after tv_reset, trimmed text while typing,
     * untrimmed text when searchContent runs.
     */
    public String key;
    /**
     * Record the user last tapped in the list. The event handler, the confirm popup, the
     * verification paths and printing all read it, so it must be set before any of them runs.
     */
    public CourseRecordResultBean.ListBean currentRecord;
    public TextTipDialog dialog;

    /**
     * The three verification methods in a fixed order: index 0 is WeChat, 1 is direct, 2 is by
     * code. loadSelectedVerifyTypes and update map server codes 1, 3 and 2 onto these indexes, so
     * reordering the list changes both.
     */
    public List<TypeInfo> verTypes = new ArrayList<>();
    /**
     * Methods the organisation has enabled, in the order of its saved string; the wheel popup
     * lists these, and index points into this list, not into verTypes.
     */
    public List<TypeInfo> hxTypes = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_course_management;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Last page merged into allList; getList resets it to 1 on refresh and raises it only after a
     * load-more succeeds.
     */
    public int pageNumber = 1;
    public List<CourseRecordResultBean.ListBean> allList = new ArrayList<>();
    /**
     * Single request body shared by every verification step. It collects detailId, type, phone,
     * code or activeCode across popups, activities and events, and is cleared on cancel, after
     * each request and when a new method is chosen.
     */
    public BodyParameterCourseChecked codeBody = new BodyParameterCourseChecked();
    /**
     * Position chosen in the verPop wheel; it indexes hxTypes and is read again when the confirm
     * popup calls verifyByChosenType.
     */
    public int index = 1;
    /**
     * Reset to false on cancel, so a later verification prints only if the switch is turned on
     * again.
     */
    public boolean printAfterVerify = false;
    public CourseCheckPopup courseCheckPopup;
    public MaterialDialog loadingDialog;

    @Override
    public void init() {
        // Order matters: initViews looks up the toggle views, initRecordList creates the adapter
        // that the search watcher and toggle clicks use and starts the first refresh, and
        // initVerifyTypes must fill verTypes before loadSelectedVerifyTypes indexes it.
        initTabs();
        initViews();
        initRecordList();
        initFilterPopup();


        // Paired with releaseBluetooth in onDestroy.
        BluetoothPrintManager.getInstance().attachActivity(mActivity);
        // Built after the first refresh has started; only the verification and settings requests
        // show it.
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "加载中...");

        initVerifyTypes();

        CommonUtils.reportDevice("201402900", mActivity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BluetoothPrintManager.getInstance().releaseBluetooth();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Event 679 carries a String stored as activeCode. The popup opens after a 400 ms delay
        // through a new Handler, which binds to the calling thread's looper.
        if (eventCenter.getEventCode() == 679) {
            codeBody.activeCode = (String) eventCenter.getData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCourseCheckPopup();
                }
            }, 400);
        } else if (eventCenter.getEventCode() == 677) {
            // currentRecord must already be set by an item click, because the phone number is taken
            // from the selected record.
            codeBody.phone = currentRecord.getPatientPhone();
            codeBody.code = (String) eventCenter.getData();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCourseCheckPopup();
                }
            }, 400);
        } else if (eventCenter.getEventCode() == 686) {
            // Event 686 only reloads the list through the refresh layout, which calls
            // getList(true).
            refresh.autoRefresh();
        }
    }

    public void initTabs() {
        // Any value under the extra "function" opens tab 0; without it the default -1 opens tab 1,
        // the record list.
        int type = getIntent().getIntExtra("function", -1);
        fl_container.setVisibility(View.GONE);
        mTitles.add("开理疗");
        mTitles.add("理疗管理");
        mTitles.add("服务项目");
        mTitles.add("套餐设置");
        // Keeps all four pages alive instead of rebuilding them when the user switches.
        liveViewpager.setOffscreenPageLimit(mTitles.size());
        mAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), mTitles);
        mAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mAdapter);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            mTabEntities.add(new TabEntity(mTitles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(mTabEntities);
        // Tab clicks go through switchTab, which moves the pager and swaps fl_container; a page
        // swipe only moves the tab indicator through onPageSelected.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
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
        if (type == -1) {
            switchTab(1);
        } else {
            switchTab(0);
        }
    }

    private void initViews() {

        tv_pancun = (TextView) this.findViewById(R.id.tv_pancun);
        v_pancun = (View) this.findViewById(R.id.v_pancun);
        tv_pancun_lishi = (TextView) this.findViewById(R.id.tv_pancun_lishi);
        v_pancun_lishi = (View) this.findViewById(R.id.v_pancun_lishi);

        // Enter key release runs a search; returning false lets the EditText handle the key too.
        // initRecordList sets this same listener again later, replacing this one.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    searchContent();
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only typing while the field has focus triggers a reload; text set from code
                // while unfocused is ignored.
                if (!et_search.hasFocus()) {
                    return;
                }
                key = et_search.getText().toString().trim();
                // An empty key clears the rows at once so stale results do not show while page 1
                // is fetched again. Each keystroke sends a new request.
                if (TextUtils.isEmpty(key)) {
                    allList.clear();
                    adapter.notifyDataSetChanged();
                }
                getList(true);
            }
        });
    }

    public void searchContent() {
        // Unlike the text watcher, this takes the text untrimmed and reloads through the refresh
        // layout's animation, which calls getList(true).
        CommonUtils.hideKeyboardFromWindow(mActivity);
        key = et_search.getText().toString();
        refresh.autoRefresh();
    }

    /**
     * Labels for the shared filter popup; a status option's position is sent as the status value,
     * and courseOptions is filled only by getCourseNames.
     */
    public List<String> statusOptions = new ArrayList<>();
    public List<String> courseOptions = new ArrayList<>();
    // 0:状态筛选 1:疗程筛选
    public int filterIndex = 0;

    public void initFilterPopup() {
        // The popup and its listener are made once, but the status options are appended on every
        // call, so this expects a single call from init.
        if (filterPopup == null) {
            filterPopup = new OptionSelectPopup(mContext);
            filterPopup.setOnOptionSelectListener(this);
        }
        statusOptions.add("全部");
        statusOptions.add("已完成");
        statusOptions.add("进行中");
        tv_shaixuan.setText(statusOptions.get(0));
    }

    public void getCourseNames() {
        // Loads page 1 of the medicine list with no filter, rebuilds courseOptions with a leading
        // all-courses entry and resets the second filter label to it. A null response or list
        // leaves the old options.
        ApiClient.getInstance().listMedicines(1, new BodyParameterMedicineList(null),
                new HttpCallback<ParseMedicineList>(mActivity) {
                    @Override
                    public void onHandleSuccess(ParseMedicineList list) {
                        if (list != null && list.getList() != null) {
                            courseOptions.clear();
                            courseOptions.add("全部疗程");
                            for (MedicineInfo info : list.getList()) {
                                courseOptions.add(info.getCourseName());
                            }
                            tv_shaixuan2.setText(courseOptions.get(0));
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.tv_search, R.id.tv_shaixuan, R.id.tv_shaixuan2, R.id.confirm, R.id.tv_reset, R.id.tv_pancun, R.id.tv_pancun_lishi})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // setText("") can run the focused watcher and set key to an empty string, so key is
            // set to null afterwards and the request goes out without a key.
            case R.id.tv_reset: {
                et_search.setText("");
                key = null;
                refresh.autoRefresh();
                break;
            }
            case R.id.tv_search:
                searchContent();
                break;
            // The current label becomes the popup's selected value before its options are swapped
            // in.
            case R.id.tv_shaixuan: {
                filterIndex = 0;
                filterPopup.setSelectedValue(tv_shaixuan.getText().toString());
                filterPopup.replaceOptions(statusOptions);
                filterPopup.showPopupWindow(((View) tv_shaixuan.getParent()));
                break;
            }
            case R.id.tv_shaixuan2: {
                filterIndex = 1;
                filterPopup.setSelectedValue(tv_shaixuan2.getText().toString());
                filterPopup.replaceOptions(courseOptions);
                filterPopup.showPopupWindow(((View) tv_shaixuan.getParent()));
                break;
            }
            case R.id.back: {
                finish();
                break;
            }
            case R.id.confirm: {
                // Opens the settings popup on verTypes itself, so toggling there changes the
                // selected flags that update reads.
                initVerify(verTypes);
                break;
            }
            // Each toggle empties the list before refreshing, so rows from the other status never
            // show under the new toggle.
            case R.id.tv_pancun: {
                tv_pancun.setSelected(true);
                v_pancun.setBackgroundResource(R.color.main_color);
                tv_pancun_lishi.setSelected(false);
                v_pancun_lishi.setBackgroundResource(R.color.white);
                status = 2;
                allList.clear();
                adapter.notifyDataSetChanged();
                refresh.autoRefresh();
                break;
            }
            case R.id.tv_pancun_lishi: {
                tv_pancun_lishi.setSelected(true);
                v_pancun_lishi.setBackgroundResource(R.color.main_color);
                tv_pancun.setSelected(false);
                v_pancun.setBackgroundResource(R.color.white);
                status = 1;
                allList.clear();
                adapter.notifyDataSetChanged();
                refresh.autoRefresh();
                break;
            }
        }
    }

    /**
     * Index 1 is the record list in this activity's layout, shown by hiding fl_container, and the
     * only tab with the confirm button; every other index shows its fragment inside fl_container.
     */
    public void switchTab(int index) {
        liveViewpager.setCurrentItem(index);
        if (index == 1) {
            fl_container.setVisibility(View.GONE);
            confirm.setVisibility(View.VISIBLE);
        } else {
            fl_container.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.GONE);
            showFragment(index);
        }
    }

    private void replaceFragment(BaseFragment oldFragment, BaseFragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Every real switch is put on the back stack under the same name. The first fragment is
        // added without a hide because there is no old one; later new fragments are added with the
        // old one hidden; fragments already added are only hidden and shown.
        if (newFragment != currentFragment) {
            transaction.addToBackStack("1");
            if (!newFragment.isAdded()) {
                if (oldFragment == null) {
                    // 第一次切换时oldFragment为null，所以要判断一下
                    transaction.add(R.id.fl_container, newFragment).commit();
                } else {
                    transaction.hide(oldFragment).add(R.id.fl_container, newFragment).show(newFragment).commit();
                }
            } else {
                transaction.hide(oldFragment).show(newFragment).commit();
            }
        } else {
            // Reached only when newFragment is already current; showFragment filters that case
            // out, so only a direct call gets here.
            transaction.show(newFragment).commit();
        }
        currentFragment = newFragment;
    }

    private void showFragment(int type) {//0:开理疗 1:理疗管理 2:服务项目 3:套餐设置
        // Fragments are created once and cached in fields. Type 1 has no fragment and leaves to
        // null; switchTab never passes 1.
        BaseFragment to = null;
        if (type == 0) {
            if (null == addCourseFragment) {
                addCourseFragment = AddCourseFragment.newInstance(0);
            }
            // The intent's extras are applied again as arguments each time tab 0 is shown.
            addCourseFragment.setArguments(getIntent().getExtras());
            to = addCourseFragment;
        } else {
            if (type == 2) {
                if (null == courseProServiceFragment) {
                    courseProServiceFragment = CourseProServiceFragment.newInstance(0);
                }
                to = courseProServiceFragment;
            } else if (type == 3) {
                if (null == courseProPackageFragment) {
                    courseProPackageFragment = CourseProPackageFragment.newInstance(1);
                }
                to = courseProPackageFragment;
            }
        }
        if (currentFragment != to) {
            replaceFragment(currentFragment, to);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "CourseManagementActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "CourseManagementActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onOptionSelected(int i) {
        // For status, the option position becomes status: "全部" sends 0, "已完成" 1, "进行中" 2. For
        // courses the label shows the name, but the first entry becomes null so no course filter
        // is sent.
        if (filterIndex == 0) {
            status = i;
            tv_shaixuan.setText(statusOptions.get(i));
        } else {
            courseName = courseOptions.get(i);
            tv_shaixuan2.setText(courseName);
            courseName = "全部疗程".equals(courseName) ? null : courseName;
        }
        refresh.autoRefresh();
    }

    public void initRecordList() {
        adapter = new BaseAdapter<CourseRecordResultBean.ListBean, BaseViewHolder>(R.layout.item_course_management, allList) {
            @Override
            public void convert(BaseViewHolder helper, CourseRecordResultBean.ListBean item) {
                helper.getView(R.id.iv_del).setVisibility(View.GONE);
                helper.getView(R.id.tv_state).setVisibility(View.GONE);
                // The verify button tv_detil hides once completeCount reaches courseCount, for
                // example at 10 of 10 done.
                if (item.getCompleteCount() >= item.getCourseCount()) {
                    helper.getView(R.id.tv_detil).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_detil).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tv_name, item.getPatientUserName());
                helper.setText(R.id.tv_num, item.getPatientPhone());
                helper.setText(R.id.tv_time, item.getCourseName());
                helper.setText(R.id.tv_doctor, MoneyFormatter.format(item.getPrice()) + " x " + item.getSaleTotal());
                // Integer division gives sessions per unit: courseCount 10 with saleTotal 2 shows
                // "5x2". A saleTotal of 0 would divide by zero, so the total count is shown
                // instead, as "10x0".
                if (item.getSaleTotal() != 0) {
                    helper.setText(R.id.tv_content, (item.getCourseCount() / item.getSaleTotal()) + "x" + item.getSaleTotal());
                } else {
                    helper.setText(R.id.tv_content, item.getCourseCount() + "x" + item.getSaleTotal());
                }

                // Remaining sessions: courseCount 10 and completeCount 3 show "7次".
                helper.setText(R.id.tv_jine, (item.getCourseCount() - item.getCompleteCount()) + "次");
                ImageView avatar = helper.getView(R.id.iv_avatar);
                // Any sex value other than "男", null included, gets the second avatar.
                if ("男".equals(item.getPatientSex())) {
                    avatar.setImageResource(R.drawable.huanzh_nan);
                } else {
                    avatar.setImageResource(R.drawable.toux_nvz);
                }
                // Only these three child views reach the item child click listener below.
                helper.addOnClickListener(R.id.tv_detil);
                helper.addOnClickListener(R.id.tv_function);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        CommonUtils.setEmptyHotelView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fast repeat taps are dropped. currentRecord is then set here, and every later
                // popup, verification and print reads it.
                if (CommonUtils.isFastClick())
                    return;
                currentRecord = allList.get(position);
                // tv_detil starts verification; the row itself and tv_function both open the
                // detail screen.
                switch (view.getId()) {
                    case R.id.tv_detil:
                        showVerifyTypes();
                        break;
                    case R.id.ll_item_root:
                    case R.id.tv_function:
                        CourseRecordDetailActivity.start(mActivity, currentRecord);
                        break;
                }
            }
        });
        adapter.notifyDataSetChanged();
        //搜索
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏键盘
                    searchContent();
                }
                return false;
            }
        });
        // Both refresh listeners go through getList: pull to refresh and autoRefresh reload page
        // 1, and load-more asks for the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(false);
            }
        });
        refresh.setEnableAutoLoadMore(true);
        // Starts the first load with the animation, which triggers onRefresh.
        refresh.autoRefresh();
    }

    public void getList(boolean isRefresh) {
        // A true argument reloads page 1, and false requests the page after pageNumber. pageNumber
        // advances only once that page arrives, so a failed load-more asks for it again.
        ApiClient.getInstance().listCourseRecords(isRefresh ? 1 : pageNumber + 1, new BodyParameterCourseManagement(courseName, status, key),
                new HttpCallback<CourseRecordResultBean>(mActivity) {
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        // Stops both the refresh and the load-more animation, whichever kind of
                        // load this was.
                        finishRefreshing();
                    }

                    @Override
                    public void onHandleSuccess(CourseRecordResultBean bean) {
                        // On refresh the list is replaced and the no-more-data flag cleared; on
                        // load-more the new page is appended.
                        if (isRefresh) {
                            pageNumber = 1;
                            allList.clear();
                            refresh.setNoMoreData(false);
                        } else {
                            pageNumber++;
                        }
                        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                            allList.addAll(bean.getList());
                        }
                        // Paging ends when nothing is loaded or allList reaches the server total.
                        // For example, with total 25 and pages of 10, sizes 10 and 20 keep going
                        // and the third page brings 25, which stops it.
                        if ((allList.size() == 0) || (allList.size() >= bean.getTotal())) {
                            adapter.loadMoreEnd();
                            refresh.setNoMoreData(true);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void finishRefreshing() {
        if (refresh == null) {
            return;
        }
        // The argument is a delay in milliseconds; both are finished because this helper does not
        // know which gesture started the load.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    private void showLoading() {
        // Expects init to have built loadingDialog.
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing when the dialog was never built or is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initVerifyTypes() {
        // This order fixes the meaning of indexes 0 to 2 used everywhere else.
        verTypes.add(new TypeInfo("微信核销", false));
        verTypes.add(new TypeInfo("直接核销", false));
        verTypes.add(new TypeInfo("验证码核销", false));
        loadSelectedVerifyTypes();
    }

    // 1-微信核销 2-验证码核销 3-直接核销
    private void loadSelectedVerifyTypes() {
        // Entries added to hxTypes are the verTypes objects themselves, so marking them selected
        // here also shows in the settings popup.
        hxTypes.clear();
        String str = UserManager.getInstance().getUserInfo().getVerificationType();
        // Empty or exactly "1" falls to the default of WeChat alone. Otherwise each
        // comma-separated code maps 1 to index 0, 2 to index 2 and 3 to index 1; "3,2" gives
        // direct, then code. Unknown codes are skipped, and a code listed twice is added twice.
        if (!TextUtils.isEmpty(str) && !"1".equals(str)) {
            for (String s : str.split(",")) {
                if ("1".equals(s)) {
                    TypeInfo info = verTypes.get(0);
                    info.setSelected(true);
                    hxTypes.add(info);
                } else if ("2".equals(s)) {
                    TypeInfo info = verTypes.get(2);
                    info.setSelected(true);
                    hxTypes.add(info);
                } else if ("3".equals(s)) {
                    TypeInfo info = verTypes.get(1);
                    info.setSelected(true);
                    hxTypes.add(info);
                }
            }
        } else {
            TypeInfo info = verTypes.get(0);
            info.setSelected(true);
            hxTypes.add(info);
        }
    }

    private void printRecord() {
        // Prints whichever record currentRecord holds, which after a verification is the one just
        // verified.
        BluetoothPrintManager.getInstance().printCourseReceipt(currentRecord);
    }

    private void checkAndPrint() {
        // Prints only when the manager reports permission and a ready printer; otherwise nothing
        // is printed here.
        if (BluetoothPrintManager.getInstance().checkPermissionAndReady()) {
            printRecord();
        }
    }

    /**
     * printAfterVerify is the print switch from the confirm popup.
     */
    private void printIfNeeded() {
        if (printAfterVerify) {
            checkAndPrint();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 2 prints currentRecord once permissions arrive, checking only that
        // Bluetooth is ready.
        if (requestCode == 2) {
            if (BluetoothPrintManager.getInstance().ensureBluetoothReady()) {
                BluetoothPrintManager.getInstance().printCourseReceipt(currentRecord);
            }
        }
    }

    private void showWrongCodeDialog() {
        // The dialog and its listener are built once; each call resets the texts. Its confirm
        // opens CourseCheckActivity with a new empty body, not with codeBody.
        if (dialog == null) {
            dialog = new TextTipDialog(mContext);
            dialog.setListener(new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String dosage) {
                    CourseCheckActivity.start(mActivity, 0, new BodyParameterCourseChecked());
                }
            });
        }
        dialog.setTitleText("");
        dialog.setContentText("核销码错误，请重新输入！");
        dialog.setConfirmText("重新输入");
        dialog.show();
    }

    private void showCourseCheckPopup() {
        // Built once; the listener serves every later show. Confirm stores the print switch and
        // runs the request for the method at index; cancel clears codeBody so no partial code
        // carries over.
        if (courseCheckPopup == null) {
            courseCheckPopup = new CourseCheckPopup(mContext);
            courseCheckPopup.setListener(new CourseCheckPopup.CourseCheckListener() {
                @Override
                public void onConfirm(boolean isOpen) {
                    printAfterVerify = isOpen;
                    verifyByChosenType();
                }

                @Override
                public void onCancel() {
                    printAfterVerify = false;
                    codeBody.clean();
                }
            });
        }
        // Set on every show because currentRecord changes between taps.
        courseCheckPopup.setRecord(currentRecord);
        courseCheckPopup.showPopupWindow();
    }

    public void wechat() {
        showLoading();
        ApiClient.getInstance().completeCourseByWeixin(codeBody, new HttpCallback<String>(mActivity) {
            // This runs whatever the outcome. It closes the loading dialog and the popup and
            // clears codeBody, so the next verification starts empty. courseCheckPopup is always
            // created before this path can be reached.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoading();
                courseCheckPopup.dismiss();
                codeBody.clean();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showLongTextToast(mContext, "核销失败！请重新核销！");
            }

            @Override
            public void onHandleSuccess(String result) {
                // An empty or null result counts as failure even on the success path.
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.showLongTextToast(mContext, "核销成功！");
                    // Reloads page 1 so the remaining count and the verify button reflect the new
                    // session, then prints if asked.
                    getList(true);
                    printIfNeeded();
                } else {
                    ToastUtils.showLongTextToast(mContext, "核销失败！请重新核销！");
                }
            }
        });
    }

    public void direct() {
        showLoading();
        ApiClient.getInstance().completeCourse(codeBody, new HttpCallback<String>(mActivity) {
            // Same cleanup and messages as wechat; only the endpoint differs.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoading();
                courseCheckPopup.dismiss();
                codeBody.clean();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showLongTextToast(mContext, "核销失败！请重新核销！");
            }

            @Override
            public void onHandleSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.showLongTextToast(mContext, "核销成功！");
                    getList(true);
                    printIfNeeded();
                } else {
                    ToastUtils.showLongTextToast(mContext, "核销失败！请重新核销！");
                }
            }
        });
    }

    public void verifyByCode() {
        showLoading();
        // Sends codeBody with the type and phone set in onVerifyTypeChosen and the code that event
        // 677 stored.
        ApiClient.getInstance().completeCourseBySms(codeBody, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoading();
                courseCheckPopup.dismiss();
                codeBody.clean();
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                super.onHandleError(error);
                ToastUtils.showLongTextToast(mContext, "核销失败！请重新核销！");
            }

            @Override
            public void onHandleSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.showLongTextToast(mContext, "核销成功！");
                    getList(true);
                    printIfNeeded();
                } else {
                    ToastUtils.showLongTextToast(mContext, "核销失败！请重新核销！");
                }
            }
        });
    }

    public TypeSelectPopup popup;

    private void initVerify(List<TypeInfo> list) {
        // Built once; update runs when the user confirms the selection.
        if (popup == null) {
            popup = new TypeSelectPopup(mContext);
            popup.setTitle("设置核销方式");
            popup.setConfirmListener(new TypeSelectPopup.ConfirmListener() {
                @Override
                public void onConfirm() {
                    update();
                }
            });
        }
        popup.setTypes(list);
        popup.showPopupWindow();
    }

    private void update() {
        // Codes are written in 1, 2, 3 order whatever the list order: WeChat and code selected
        // give "1,2," and the trailing comma is cut to "1,2". With nothing selected no request is
        // sent.
        StringBuffer buffer = new StringBuffer("");
        if (verTypes.get(0).isSelected()) {
            buffer.append("1,");
        }
        if (verTypes.get(2).isSelected()) {
            buffer.append("2,");
        }
        if (verTypes.get(1).isSelected()) {
            buffer.append("3,");
        }
        if (TextUtils.isEmpty(buffer))
            return;
        String verificationType = buffer.substring(0, buffer.length() - 1);
        showLoading();
        ReqBodyOrgUpdata body = new ReqBodyOrgUpdata(UserManager.getInstance().getUserInfo().getId());
        body.verificationType = verificationType;
        ApiClient.getInstance().updateOrg(body, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                hideLoading();
            }

            @Override
            public void onHandleSuccess(String bean) {
                // Only the literal "true" counts as success; then the cached user setting is
                // replaced and hxTypes rebuilt from it.
                if ("true".equals(bean)) {
                    ToastUtils.showLongTextToast(mContext, "设置成功！");
                    UserManager.getInstance().getUserInfo().setVerificationType(verificationType);
                    loadSelectedVerifyTypes();
                }
            }
        });
    }

    private void showVerifyTypes() {
        // Built once; each show reloads hxTypes, so changes saved by update appear the next time.
        if (verPop == null) {
            verPop = new WheelSelectPopup(mContext);
            verPop.setTitle("选择核销方式");
            verPop.setConfirmListener(new WheelSelectPopup.ConfirmListener() {
                @Override
                public void onConfirm(String s, int index) {
                    // Qualified because the parameter shadows the field.
                    CourseManagementActivity.this.index = index;
                    onVerifyTypeChosen();
                }
            });
        }
        verPop.setOptions(hxTypes);
        verPop.showPopupWindow();
    }

    public WheelSelectPopup verPop;

    private void verifyByChosenType() {
        // Runs after the confirm popup. The name at index in hxTypes is matched against verTypes
        // to pick the request, and detailId is set again because codeBody may have been cleared. A
        // name matching none sends nothing.
        String name = hxTypes.get(index).getOptionName();
        codeBody.detailId = currentRecord.getId();
        if (verTypes.get(0).getOptionName().equals(name)) {
            wechat();
        } else {
            if (verTypes.get(1).getOptionName().equals(name)) {
                direct();
            } else {
                if (verTypes.get(2).getOptionName().equals(name)) {
                    verifyByCode();
                }
            }
        }
    }

    private void onVerifyTypeChosen() {
        // Starts a fresh verification: codeBody is cleared, then filled for the chosen method.
        // WeChat sets type "1" and opens CourseCheckActivity; direct needs no code and opens the
        // confirm popup at once; code sets type "2" and the record's phone and opens
        // CourseCheckPhoneCodeActivity. Events 679 and 677 can later add a code and reopen the
        // popup.
        String name = hxTypes.get(index).getOptionName();
        codeBody.clean();
        codeBody.detailId = currentRecord.getId();
        if (verTypes.get(0).getOptionName().equals(name)) {
            codeBody.type = "1";
            CourseCheckActivity.start(mActivity, 0, codeBody);
        } else {
            if (verTypes.get(1).getOptionName().equals(name)) {
                showCourseCheckPopup();
            } else {
                if (verTypes.get(2).getOptionName().equals(name)) {
                    codeBody.type = "2";
                    codeBody.phone = currentRecord.getPatientPhone();
                    CourseCheckPhoneCodeActivity.start(mActivity, currentRecord, codeBody);
                }
            }
        }
    }

}
