/*
 * A home screen that stacks a collapsing header above a category tab strip and a pull-to-refresh
 * content list; the header holds an image banner, a four-button function grid, wallet totals and a
 * recommend block. setClassList fills the categories, and initClassTabs then rebuilds the tab
 * titles, the pager and the tab strip. Picking a category from the tabs or from the popup sets
 * selectedTab and triggers the refresh layout, whose listeners call loadClassData to request
 * content from ContentPresenter. The public update methods (notifyContentChanged,
 * resetRefreshState, updateWalletInfo and others) use views that bindUI looks up, so they must not
 * run before it. Several entries check UserSession for an account and show a wait toast until one
 * exists.
 */
package app.brimedex.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.util3.MoneyFormatter;
import app.config2.UserSession;

import androidx.annotation.NonNull;

import mvp.BaseFragment2;

import app.ui.FragmentListPagerAdapter;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexBalanceActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexInvitedActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexReadGetMoneyActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexSearchActivity;
import com.lanvilix.zhenlian.module.valrenia.activity.BrimeDexShareGetMoneyActivity;
import com.lanvilix.zhenlian.module.valrenia.adapter.BrimeDexShowAdapter;
import com.lanvilix.zhenlian.module.valrenia.bean.ClassDataBean;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.activity.StudyAcitivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.prescription2.TitledFragmentPagerAdapter;

import app.valrenia.ContentPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import share.OnOffsetChangedListener;
import share.StringSelectPopup;

import com.flyco.tablayout.listener.OnTabSelectListener;

import app.util3.CommonUtils;
import util.ToastUtils;

import widget.ColorDividerDecoration;

/**
 * Acts as the click listener for the header buttons registered in bindEvent, and onClick
 * dispatches them by view id.
 */
public class BrimeDexHomeFragment extends BaseFragment2<ContentPresenter> implements View.OnClickListener {

    public AppBarLayout appBar;

    public RelativeLayout titleBar;
    public CollapsingToolbarLayout collapsingToolbar;

    public RecyclerView functionList;
    public RecyclerView contentList;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout backButton;

    public View dividerLine;

    public BGABanner banner;

    public StringSelectPopup classPopup;

    public BGABanner.Adapter bannerAdapter;

    public FragmentListPagerAdapter headerAdapter;
    public SlidingTabLayout tabLayout;
    public BaseViewPager viewPager;
    public LinearLayout recommendLayout;
    public TextView changeButton;
    public TextView totalMoneyText;
    public TextView todayIncomeText;

    /**
     * Holds the titles in the same order as classList; initClassTabs refills it, and the tab strip
     * and popup show it.
     */
    private List<String> classTitles = new ArrayList<>();

    //当前第几个tab
    public int selectedTab = 0;

    public BaseAdapter contentAdapter;
    public FuncitonAdapter functionAdapter;
    public ArrayList<FunctionBean> functionBeans = new ArrayList<>();
    /**
     * Paired with functionIcons by index. A click finds its action by comparing the item's name
     * with these strings, so editing an entry changes both the label and the routing.
     */
    public String[] functionNames = {"分享赚钱", "视频教程", "会议", "直播"};
    public int[] functionIcons = {R.drawable.ic_brimedex_home_get_money, R.drawable.ic_brimedex_home_video,
            R.drawable.ic_brimedex_home_meeting, R.drawable.ic_brimedex_home_live};

    /**
     * Each call rebuilds everything from classList, creating a new pager adapter. The offscreen
     * limit equals the category count so every page stays alive; with 5 categories the limit is 5.
     */
    private void initClassTabs() {
        classTitles.clear();
        for (ClassDataBean data : classList) {
            classTitles.add(data.getClassTypeCn());
        }
        ArrayList<TabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < classTitles.size(); i++) {
            tabs.add(new TabEntity(classTitles.get(i), 0, 0));
        }
        PagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), classTitles);
        viewPager.setCanScroll(false);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(classTitles.size());
        adapter.notifyDataSetChanged();
        // The titles are copied into an array because setViewPager takes them in that form.
        String[] titles = new String[classTitles.size()];
        for (int i = 0; i < classTitles.size(); i++) {
            titles[i] = classTitles.get(i);
        }
        // Reselecting the current tab does nothing; only a change of tab reloads.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {//选中
                onClassSelected(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayout.setViewPager(viewPager, titles);
    }

    /**
     * Shared by tab clicks and popup picks: records the tab, hides the recommend block and
     * collapses the app bar with animation before loadClassData.
     */
    private void onClassSelected(int position) {
        selectedTab = position;
        recommendLayout.setVisibility(View.GONE);
        appBar.setExpanded(false, true);
        refreshLayout.autoRefresh();
    }

    /**
     * selectedTab indexes into this list, and setClassList replaces its whole contents.
     */
    public List<ClassDataBean> classList = new ArrayList<>();

    /**
     * Copies the entries instead of keeping the caller's list, then rebuilds the tabs. An empty
     * list leaves no tabs, so loadClassData then only ends the refresh indicators.
     */
    public void setClassList(List<ClassDataBean> list) {
        classList.clear();
        classList.addAll(list);
        initClassTabs();
    }

    /**
     * Nothing shows when there are no titles. The popup is built once and reused, each showing
     * marks the current tab, and a pick moves the tab strip and then takes the same path as a tab
     * click.
     */
    private void showClassPopup(View v) {
        if (classTitles.isEmpty())
            return;
        if (classPopup == null) {
            classPopup = new StringSelectPopup(activity);
            classPopup.setItems(classTitles);
            classPopup.setListener(new StringSelectPopup.OnStringSelectedListener() {
                @Override
                public void onSelected(int position) {
                    tabLayout.setCurrentTab(position);
                    onClassSelected(position);
                }
            });
        }
        classPopup.setSelected(selectedTab);
        classPopup.showPopupWindow(v);
    }

    /**
     * Autoplay starts only while the fragment is resumed and visible, but a stop request always
     * goes through. Neither does anything if the banner view is null.
     */
    private void setBannerPlaying(boolean playing) {
        if (playing) {
            if (!isResumed() || !isVisible())
                return;
        }
        if (banner != null) {
            if (playing)
                banner.startAutoPlay();
            else
                banner.stopAutoPlay();
        }
    }

    /**
     * The banner models are drawable resource ids, so fillBannerItem sets each image directly from
     * its Integer.
     */
    private void initBanner() {
        bannerAdapter = new BGABanner.Adapter<ImageView, Integer>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, @NonNull Integer resName, int position) {
                itemView.setImageResource(resName);
            }
        };
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @NonNull Object model, int position) {
                // With no account in UserSession yet, a click shows a wait toast instead of
                // opening a page.
                if (UserSession.getInstance().getAccount().isEmpty()) {
                    ToastUtils.showLongTextToast(activity, "请稍等");
                    return;
                }
                // Positions follow the order of the models added below. 0 and 1 open the invite
                // page with that index, and 2 opens the read page.
                if (position == 0)
                    BrimeDexInvitedActivity.launch(activity, 0);
                else if (position == 1)
                    BrimeDexInvitedActivity.launch(activity, 1);
                else if (position == 2)
                    BrimeDexReadGetMoneyActivity.start(activity);
            }
        });
        banner.setAdapter(bannerAdapter);
        banner.setAutoPlayAble(true);
        List<Integer> models = new ArrayList<>();
        models.add(R.drawable.ic_brimedex_banner_share);
        models.add(R.drawable.ic_brimedex_banner_doctor);
        models.add(R.drawable.ic_brimedex_banner_read);
        banner.setData(models, null);
    }

    /**
     * Builds one FunctionBean per name and icon pair, so functionIcons must be at least as long as
     * functionNames. It appends to functionBeans without clearing it first.
     */
    private void initFunctionList() {
        for (int i = 0; i < functionNames.length; i++) {
            FunctionBean bean = new FunctionBean(functionNames[i], functionIcons[i]);
            functionBeans.add(bean);
        }
        functionAdapter = new FuncitonAdapter(R.layout.item_working_main_function, functionBeans);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeat clicks that CommonUtils.isFastClick flags are ignored.
                if (CommonUtils.isFastClick()) {
                    return;
                } else {
                    String type = functionAdapter.getItem(position).getName();
                    if (type.equals(functionNames[0])) {
                        // Only the first entry needs an account. The other three open
                        // StudyAcitivity with tab 0, 1 or 2.
                        if (UserSession.getInstance().getAccount().isEmpty()) {
                            ToastUtils.showLongTextToast(activity, "请稍等");
                            return;
                        }
                        BrimeDexShareGetMoneyActivity.launchActivity(activity);
                    } else if (type.equals(functionNames[1])) {
                        StudyAcitivity.startStudyActivity(activity, 0);
                    } else if (type.equals(functionNames[2])) {
                        StudyAcitivity.startStudyActivity(activity, 1);
                    } else if (type.equals(functionNames[3])) {
                        StudyAcitivity.startStudyActivity(activity, 2);
                    }

                }
            }
        });
        // Four columns, so the four functions sit in one row.
        FullyGridLayoutManager functionManager = new FullyGridLayoutManager(activity, 4, FullyGridLayoutManager.VERTICAL, false);
        functionList.setLayoutManager(functionManager);
        functionList.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
    }

    //获取内容列表
    private void initContentList() {
        // The adapter is built over the list returned by getPresenter().getListItems(), so the
        // presenter must exist before this runs. When that list is empty, the no_data_brimedex
        // layout is shown.
        contentAdapter = new BrimeDexShowAdapter(activity, R.layout.item_brimedex, getPresenter().getListItems());
        CommonUtils.setEmptyViewLayout(activity, contentAdapter, R.layout.no_data_brimedex);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        contentList.setLayoutManager(gridLayoutManager);
        contentList.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(activity, R.color.gray_bg_t)));
        contentList.setAdapter(contentAdapter);
    }

    /**
     * Passes the flag straight to setNoMoreData on the refresh layout.
     */
    public void setRefreshEnabled(boolean enable) {
        refreshLayout.setNoMoreData(enable);
    }

    /**
     * The recommend block is visible on the first category tab only.
     */
    public void updateRecommendVisibility() {
        recommendLayout.setVisibility(View.GONE);
        if (selectedTab == 0) {
            recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brimedex_home;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Makes the first data request when the fragment loads its data, through the presenter.
        getPresenter().load(0, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ends the load-more indicator and sets the no-more-data state; the pull-down refresh
     * indicator is not touched here.
     */
    public void finishRefresh() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Ends the adapter's own load-more state, which is separate from the refresh layout's.
     */
    public void finishLoadMore() {
        contentAdapter.loadMoreEnd();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        appBar = rootView.findViewById(R.id.app_bar);
        titleBar = rootView.findViewById(R.id.rl_title);
        collapsingToolbar = rootView.findViewById(R.id.toolbar_layout);
        functionList = rootView.findViewById(R.id.rv_function);
        contentList = rootView.findViewById(R.id.rv_content);
        dividerLine = rootView.findViewById(R.id.v_line);
        banner = rootView.findViewById(R.id.banner);
        tabLayout = rootView.findViewById(R.id.stl_title);
        viewPager = rootView.findViewById(R.id.bvp_line);
        recommendLayout = rootView.findViewById(R.id.ll_recommend);
        changeButton = rootView.findViewById(R.id.tv_change);
        totalMoneyText = rootView.findViewById(R.id.tv_total_money);
        todayIncomeText = rootView.findViewById(R.id.tv_today_income);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backButton = rootView.findViewById(R.id.back);

        // These run only after the lookups above because each one uses the fields just assigned.
        initContentList();
        initBanner();
        initFunctionList();

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        appBar.addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {
                if (state == OffsetState.EXPANDED) {
                    //展开状态
                    titleBar.setBackgroundResource(R.color.red_brimedex);
                } else if (state == OffsetState.COLLAPSED) {
                    //折叠状态
                    titleBar.setBackgroundResource(R.color.red_brimedex);
                } else {
                    //中间状态
                    titleBar.setBackgroundResource(R.color.red_brimedex);
                }
            }
        });
        // Pulling down reloads the current category from the start (reset true); pulling up asks
        // for more with reset false.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadClassData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadClassData(false);
            }
        });
        backButton.setOnClickListener(this);
        // The search area, its input and its icon all lead to the same search page case in
        // onClick.
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        findViewById(R.id.iv_title).setOnClickListener(this);
        findViewById(R.id.tv_tixian).setOnClickListener(this);
    }

    /**
     * selectedTab must be a valid index into classList. With 3 categories and selectedTab 2, the
     * third entry's classType is passed to loadContentList(type, reset). Tab 0 ignores the type
     * and calls changeContent.
     */
    public void loadClassData(boolean reset) {
        if (classList.isEmpty()) {
            resetRefreshState();
            return;
        }
        String type = classList.get(selectedTab).getClassType();
        if (selectedTab == 0) {
            getPresenter().changeContent(reset);
        } else
            getPresenter().loadContentList(type, reset);
    }

    /**
     * The null check lets callers end the indicators before bindUI has set refreshLayout. Both
     * finish calls are passed a 1 ms delay.
     */
    public void resetRefreshState() {
        if (refreshLayout == null)
            return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void notifyContentChanged() {
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Rebinds only the rows from start to start plus count minus one, rather than the whole list.
     */
    public void notifyContentRangeChanged(int start, int count) {
        contentAdapter.notifyItemRangeChanged(start, count);
    }

    /**
     * Requires getUserData() to be non-null. The total and today's income both go through
     * MoneyFormatter, and the income gets a "+ " prefix.
     */
    @SuppressLint("SetTextI18n")
    public void updateWalletInfo() {
        totalMoneyText.setText(MoneyFormatter.format(UserSession.getInstance().getUserData().getAmount()));
        todayIncomeText.setText("+ " + MoneyFormatter.format(UserSession.getInstance().getUserData().getTodayIncome()));
    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        // Only event code 500 is handled. loadUserInfo runs 500 ms later through a Handler on the
        // looper of the thread delivering the event.
        if (center != null && center.getEventCode() == 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPresenter().loadUserInfo();
                }
            }, 500);
        }
    }

    @Override
    public ContentPresenter createPresenter() {
        return new ContentPresenter();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Tracker.onClick receives the click before the dispatch by id.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tixian:
                // Without user data a wait toast shows. Otherwise the balance page opens with two
                // empty strings and the current balance.
                if (UserSession.getInstance().getUserData() == null) {
                    ToastUtils.showLongTextToast(activity, "请稍等");
                    return;
                }
                BrimeDexBalanceActivity.launch(activity, "",
                        "", UserSession.getInstance().getUserData().getBalance());
                break;
            case R.id.ll_search:
            case R.id.et_search:
            case R.id.iv_search:
                if (UserSession.getInstance().getAccount().isEmpty()) {
                    ToastUtils.showLongTextToast(activity, "请稍等");
                    return;
                }
                startActivity(new Intent(activity, BrimeDexSearchActivity.class));
                break;
            case R.id.iv_title:
                // The popup is anchored at the divider line below the title.
                showClassPopup(dividerLine);
                break;
            case R.id.tv_change:
                if (UserSession.getInstance().getAccount().isEmpty()) {
                    ToastUtils.showLongTextToast(activity, "请稍等");
                    return;
                }
                // Calls loadClassData as a tab selection does, without changing the tab.
                refreshLayout.autoRefresh();
                break;
            case R.id.back:
                // Closes the host activity; as the last case it needs no break.
                activity.finish();
        }
    }
}
