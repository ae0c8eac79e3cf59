/*
 * Builds the study home screen: a four-entry function grid above a pager of video, meeting and
 * live pages that cannot be swiped and whose tab strip is hidden. readArguments binds the views
 * and, when a positive "function" argument is present, swaps in the alternate title bar; initView
 * reads the "tab" argument and relies on those bound views, so readArguments must run first.
 * initData fills the grid, builds the pager and schedules the player options. Grid taps and page
 * changes both go through selectTab and updateFunctionIcons, which highlight the grid entry of the
 * current page. loadLiveTypes can replace the tab names with server types prefixed by "推荐" and
 * rebuild the pager.
 */
package app.study.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.valrenia.activity.MedicineKnowHomeActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import base.BaseFragment;
import http.HttpCallback;
import app.ui.FragmentListPagerAdapter;
import app.config2.UserSession;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import app.util.PrefsHelper;
import user.UserManager;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class StudyFragment extends BaseFragment {

    /**
     * View references are null until bindViews assigns them.
     */
    public ImageView ivBack;

    public SlidingTabLayout tabLayout;
    public BaseViewPager viewPager;

    public LinearLayout titleLayout;
    public View line1, line;

    public RecyclerView functionList;
    public LinearLayout titleLayout3;

    private FragmentListPagerAdapter pagerAdapter;
    /**
     * titles, unselectedIcons and selectedIcons are parallel arrays read by the same index, and
     * titles is also used to route grid taps by name.
     */
    public String[] titles = new String[]{
            "分享赚钱", "视频教程", "会议",  "直播",
    };
    public int[] unselectedIcons = new int[]{
            R.drawable.ic_brimedex_study_money_unselect, R.drawable.ic_brimedex_study_video_unselect,
            R.drawable.ic_brimedex_study_meeting_unselect, R.drawable.ic_brimedex_study_onlive_unselect,
    };
    public int[] selectedIcons = new int[]{
            R.drawable.ic_brimedex_study_money, R.drawable.ic_brimedex_study_video,
            R.drawable.ic_brimedex_study_meeting,  R.drawable.ic_brimedex_study_onlive,
    };
    /**
     * Page to open; initView turns a missing "tab" argument (-1) into 0.
     */
    public int tabIndex;
    public FuncitonAdapter functionAdapter;
    public ArrayList<FunctionBean> functions = new ArrayList<>();
    /**
     * Pager titles, filled with three defaults in initData and replaced wholesale by
     * handleLiveTypes.
     */
    private List<String> tabNames=new ArrayList<>();

    /**
     * Sets only "function", so initView reads a "tab" of -1 and opens page 0.
     */
    public static StudyFragment newInstanceByFunction(int function) {
        StudyFragment fragment = new StudyFragment();
        Bundle bundle =  new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A tab of 0 or more also gives the title bar a red background and hides the divider line.
     */
    public static StudyFragment newInstanceByTab(int tab) {
        StudyFragment fragment = new StudyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null here; both factory methods set a Bundle.
        this.tabIndex = getArguments().getInt("tab", -1);
        functionList.setVisibility(View.GONE);
        // With swiping disabled and the tab strip hidden, the grid is the only way to change page.
        viewPager.setCanScroll(false);
        tabLayout.setVisibility(View.GONE);
        if (tabIndex >= 0) {
            titleLayout.setBackgroundResource(R.color.red_brimedex);
            line.setVisibility(View.GONE);
        } else {
            tabIndex = 0;
        }
    }

    @Override
    public void readArguments() {
        bindViews();
        // bindViews calls findViewById on getView(), so the view must already exist when this
        // runs.
        if (getArguments().getInt("function", 0) > 0) {
            ivBack.setVisibility(View.GONE);
            titleLayout3.setVisibility(View.VISIBLE);
            this.titleLayout.setVisibility(View.GONE);
            this.titleLayout3.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // tabNames must be filled before setupPager, which loops over the field, and
        // initFunctionList must run first because setupPager ends in selectTab, which reads
        // functions and functionAdapter.
        tabNames.add("课程");
        tabNames.add("会议");
        tabNames.add("直播");
        initFunctionList();
        setupPager(new ArrayList<>());
        // The player options are applied 100 ms later on the application's handler rather than
        // during initData.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initPlayerOptions();
            }
        }, 100);
    }
    @Override
    public void onPageEnd() {
        AnalyticsHelper.pageEndAndPause(context, "ModuleStudy");
    }

    @Override
    public void onPageStart() {
        AnalyticsHelper.pageStartAndResume(context, "ModuleStudy");
    }

    public void bindViews() {
        ivBack = getView().findViewById(R.id.iv_back);
        tabLayout = getView().findViewById(R.id.live_sliding_tab);
        viewPager = getView().findViewById(R.id.live_viewpager);
        titleLayout = getView().findViewById(R.id.ll_title);
        line1 = getView().findViewById(R.id.v_line1);
        line = getView().findViewById(R.id.v_line);
        functionList = getView().findViewById(R.id.rv_function);
        titleLayout3 = getView().findViewById(R.id.ll_title3);
        // Registers the three ids so their taps arrive in onClick.
        setOnClickListeners(R.id.fl_search, R.id.ll_search, R.id.iv_back);
    }


    /**
     * Admins return at once; any other user lacking "learning_center" gets a no-permission view
     * appended to the root, which must be a ViewGroup.
     */
    public void addLearningCenterEntry() {
        if (UserManager.getInstance().isAdmin()) {
            return;
        }
        if (!UserManager.getInstance().getPermissions().contains("learning_center")) {
            View view = CommonUtils.getNoPermissionView(context);
            ((ViewGroup) getView()).addView(view);
        }
    }
    /**
     * Creates one FunctionBean per title with its unselected icon; the grid has four columns, so
     * all four entries fit in one row.
     */
    private void initFunctionList() {
        for (int i = 0; i < titles.length; i++) {
            FunctionBean f = new FunctionBean(titles[i], unselectedIcons[i]);
            functions.add(f);
        }
        functionAdapter = new FuncitonAdapter(R.layout.item_working_main_function, functions);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps arriving too quickly after the previous one are dropped.
                if (CommonUtils.isFastClick())
                    return;
                FunctionBean func = functionAdapter.getItem(position);
                String name = func.getName();
                // Grid entry 0 opens the knowledge screen, while entries 1 to 3 open pages 0 to 2,
                // so each page index is the grid index minus one.
                if (name.equals(titles[0])) {
                    //分享赚钱
                    onKnowledgeClick();
                } else if (name.equals(titles[1])) {
                    //视频教程
                    selectTab(0);
                } else if (name.equals(titles[2])) {
                    //会议
                    selectTab(1);
                } else if (name.equals(titles[3])) {
                    //直播
                    selectTab(2);
                }
            }
        });
        FullyGridLayoutManager manager = new FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        functionList.setLayoutManager(manager);
        functionList.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
    }
    /**
     * Copies four values from the current user's info into UserSession before opening
     * MedicineKnowHomeActivity; getUserInfo() must be non-null.
     */
    private void onKnowledgeClick() {
        UserSession.getInstance().setUnreadCount(UserManager.getInstance().getUserInfo().getId());
        UserSession.getInstance().setName(UserManager.getInstance().getUserInfo().getUserName());
        UserSession.getInstance().setAvatarUrl(UserManager.getInstance().getUserInfo().getRoleName());
        UserSession.getInstance().setToken(UserManager.getInstance().getUserInfo().getPhone());
        openActivity(MedicineKnowHomeActivity.class);
    }

    /**
     * Pages are built from the tabNames field by index: 0 gets the video page, 1 the meeting page
     * and 2 the live page, and higher indices get no fragment.
     */
    public void setupPager( List<LiveTypes.VideoTypesBean>  tabNames) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < this.tabNames.size(); i++) {
            if (i==0) {
                fragments.add(VideoHomeFragment.newInstance(i));
            } else if (i==1) {
                fragments.add(MeetingHomeFragment.newInstance(i));
            }else if(i==2){
                fragments.add(LiveHomeFragment.newInstance(i));
            }
        }
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), this.tabNames, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so every page stays alive while others are
        // shown.
        viewPager.setOffscreenPageLimit(this.tabNames.size());
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager, this.tabNames.toArray(new String[this.tabNames.size()]));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes are off, so this fires mainly from setCurrentItem, keeping the grid icons
                // in step with the page.
                updateFunctionIcons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Reopens the requested page each time the pager is rebuilt.
        selectTab(tabIndex);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.fl_search:
            case R.id.ll_search:
                openActivity(SearchLiveActivity.class);
                break;
            case R.id.iv_back:
                activity.finish();
                break;
        }
    }
    /**
     * Collects IjkMediaPlayer format and player options and installs them on GSYVideoManager,
     * which applies them to every player it creates.
     */
    private void initPlayerOptions() {
        List<VideoOptionModel> groups = new ArrayList<>();
        groups.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100));
        groups.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240));
        groups.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1));
        groups.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0));
        groups.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1));
        groups.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1));
        groups.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0));

        GSYVideoManager.instance().setOptionModelList(groups);
    }
    /**
     * Fetches course conditions from the server. With the three default names and server types
     * ["会议", "直播"], index 0 compares "会议" with tabNames[1] and index 1 compares "直播" with
     * tabNames[2]; both match, so nothing changes unless forceChange is true.
     */
    public void loadLiveTypes( final boolean forceChange) {
        ApiClient.getInstance().loadCourseConditions(new HttpCallback<LiveTypes>(activity) {
            @Override
            public void onHandleSuccess(LiveTypes data) {
                boolean isNameChanged = false;
                // The comparison reads tabNames at i+1 because slot 0 holds "推荐" once
                // handleLiveTypes has run. A server type beyond the last tab counts as a change.
                if (tabNames.size() > 0
                        && data != null
                        && data.getVideoTypes() != null
                        && data.getVideoTypes().size() > 0) {
                    for (int i = 0; i < data.getVideoTypes().size(); i++) {
                        // 与下一个标签名比较，第一个标签为“推荐”
                        if (i + 1 >= tabNames.size() || !data.getVideoTypes().get(i).getOptionName().equals(tabNames.get(i+1))) {
                            isNameChanged = true;
                            break;
                        }
                    }
                }
                // The pager is rebuilt only on a mismatch or when forceChange is set.
                if (isNameChanged || forceChange) {
                    handleLiveTypes(data);
                }
            }
        });
    }

    /**
     * Every grid icon is reset, then entry position + 1 is highlighted, so page 2 lights up grid
     * entry 3, "直播". With four grid entries, position must be between 0 and 2.
     */
    public void updateFunctionIcons(int position) {
        //viewpager选择后，需要修改图标
        int tabPos = position + 1;
        for (int i = 0; i < unselectedIcons.length; i++) {
            FunctionBean f = functions.get(i);
            f.setImgSrc(unselectedIcons[i]);
        }
        functions.get(tabPos).setImgSrc(selectedIcons[tabPos]);
        functionAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the hidden tab strip and the pager together without animation, then updates the icons,
     * because the page-change listener is not attached until setupPager runs.
     */
    public void selectTab(int tabPos) {
        tabLayout.setCurrentTab(tabPos);
        viewPager.setCurrentItem(tabPos, false);
        updateFunctionIcons(tabPos);
    }

    /**
     * Maps visibility changes to the analytics page start and end calls for "ModuleStudy".
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    /**
     * Nothing happens for a null or empty type list, so the current tabs stay as they are.
     */
    private void handleLiveTypes(LiveTypes data) {
        if (data != null && data.getVideoTypes() != null && data.getVideoTypes().size() > 0) {
            // 保存获取的分类类型
            PrefsHelper.getInstance(context).putString("LiveTypes", JsonUtils.toJson(data));
            tabNames.clear();
            tabNames.add("推荐");
            for (LiveTypes.VideoTypesBean d : data.getVideoTypes()) {
                tabNames.add(d.getOptionName());
            }
            // Adds a blank entry at the front of data's own list so it lines up with "推荐"; two
            // server types give three names and three entries.
            data.getVideoTypes().add(0,new LiveTypes.VideoTypesBean());
            // 重新渲染直播列表
            setupPager(data.getVideoTypes());
        }
    }
}
