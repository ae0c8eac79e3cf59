/*
 * Builds the study screen: a four-entry icon grid and a non-swipeable ViewPager of course, meeting
 * and live pages with a sliding tab bar, though initData hides both the grid and the tab bar. The
 * "function" and "tab" arguments are read in initView and initData, and onLazyLoad then seeds
 * three titles, builds the grid, builds the pager and posts player options 100 ms later. initTitle
 * can rebuild the tabs from server option types. setTabSelect and the page listener keep the tab
 * bar, the pager and the grid highlight in step, with grid item n standing for pager page n - 1
 * because item 0 opens a separate activity.
 */
package com.lanvilix.zhenlian.module.study.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import base.BaseFragment;
import com.lanvilix.zhenlian.base.BaseFragmentPagerAdapter;
import com.lanvilix.zhenlian.base.BaseObserver;
import com.lanvilix.zhenlian.module.valrenia.activity.MedicineKnowHomeActivity;
import com.lanvilix.zhenlian.module.valrenia.utils.BrimeDexUserDataUtils;
import com.lanvilix.zhenlian.module.study.activity.SearchLiveActivity;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.lanvilix.zhenlian.utils.APPUtil;
import com.lanvilix.zhenlian.utils.JSON;
import com.lanvilix.zhenlian.utils.UMengUtil;
import com.lanvilix.zhenlian.utils.cache.DiskCache;
import com.lanvilix.zhenlian.utils.data.UserDataUtils;
import com.lanvilix.zhenlian.utils.http.HttpUtils;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FragmentStudy extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.live_sliding_tab)
    SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    BaseViewPager liveViewpager;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.rv_function)
    RecyclerView rv_module;
    @BindView(R.id.ll_title3)
    LinearLayout ll_title3;

    /**
     * Grid labels; click handling matches the tapped item's name against these entries, so they
     * must stay index-aligned with imgSrcArr and imgSrcSelectArr.
     */
    String[] nameArr = new String[] {"分享赚钱", "视频教程", "会议", "直播"};
    @BindView(R.id.v_line1)
    View v_line1;
    /**
     * Unselected and selected icons for the same four grid entries, in the same order as nameArr.
     */
    int[] imgSrcArr = new int[] {R.drawable.ic_brimedex_study_money_unselect, R.drawable.ic_brimedex_study_video_unselect, R.drawable.ic_brimedex_study_meeting_unselect, R.drawable.ic_brimedex_study_onlive_unselect};
    int[] imgSrcSelectArr = new int[] {R.drawable.ic_brimedex_study_money, R.drawable.ic_brimedex_study_video, R.drawable.ic_brimedex_study_meeting, R.drawable.ic_brimedex_study_onlive};
    FuncitonAdapter mMainFuncitonAdapter;

    ArrayList<FunctionBean> mainFunctionList = new ArrayList<>();

    /**
     * Sets only "function"; "tab" is then missing and initData falls back to tab 0 without the red
     * title style.
     */
    public static FragmentStudy newInstance(int function) {
        FragmentStudy fragmentStudy = new FragmentStudy();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragmentStudy.setArguments(bundle);
        return fragmentStudy;
    }

    /**
     * Sets only "tab"; "function" is then missing, reads as 0 and the back button stays visible.
     */
    public static FragmentStudy newInstanceTab(int tab) {
        FragmentStudy fragmentStudy = new FragmentStudy();
        Bundle bundle = new Bundle();
        bundle.putInt("tab", tab);
        fragmentStudy.setArguments(bundle);
        return fragmentStudy;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    public void setUMPageStartBool(boolean start) {
        if (start) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    @Override
    public void onPageStart() {
        UMengUtil.onPageStart(context, "ModuleStudy");
    }

    @Override
    public void onPageEnd() {
        UMengUtil.onPageEnd(context, "ModuleStudy");
    }

    /**
     * Any "function" value above 0 hides the back button; 0 or absent keeps it.
     */
    @Override
    public void initView() {
        int function = getArguments().getInt("function", 0);
        if (function > 0) {
            iv_back.setVisibility(View.GONE);
        }
    }

    private BaseFragmentPagerAdapter mTabPagerAdapter;
    private List<String> mTilte = new ArrayList<>();
    int tab;

    @Override
    public void initData() {
        // -1 marks "no tab given". A value of 0 or more keeps that start tab and switches the
        // title bar to the red style without its divider, while -1 is replaced by 0.
        tab = getArguments().getInt("tab", -1);
        rv_module.setVisibility(View.GONE);
        liveViewpager.setCanScroll(false);
        liveSlidingTab.setVisibility(View.GONE);
        if (tab >= 0 ) {    //直接进入tab选项
            ll_title.setBackgroundResource(R.color.red_brimedex);
            v_line.setVisibility(View.GONE);
        } else {
            tab = 0;
        }

    }

    @Override
    protected void onLazyLoad() {
        mTilte.add("课程");
        mTilte.add("会议");
        mTilte.add("直播");
        // initModule must run before initview, because initview ends in setTabSelect, which reads
        // mainFunctionList and mMainFuncitonAdapter.
        initModule();
        initview(new ArrayList<>());
        // The player options are global to GSYVideoManager and are applied 100 ms later on the
        // application handler, after the first pages are set up.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initGSYPlayerUtils();
            }
        }, 100);
        
    }

    private void initModule() {
        for (int i = 0; i < nameArr.length; i++) {
            FunctionBean functionBean = new FunctionBean(nameArr[i], imgSrcArr[i]);
            mainFunctionList.add(functionBean);
        }
        mMainFuncitonAdapter = new FuncitonAdapter(R.layout.item_working_main_function, mainFunctionList);
        mMainFuncitonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops the tap when APPUtil reports a double click, so a destination cannot be
                // opened or switched twice.
                if (APPUtil.isDoubleClick())
                    return;
                String name = mMainFuncitonAdapter.getItem(position).getName();
                // Item 0 opens a separate activity; items 1 to 3 select pager pages 0 to 2.
                if (name.equals(nameArr[0])) {//分享赚钱
                    initMedicineKnowHomeData();
                } else if (name.equals(nameArr[1])) {//视频教程
                    setTabSelect(0);
                } else if (name.equals(nameArr[2])) {//会议
                    setTabSelect(1);
                } else if (name.equals(nameArr[3])) {//直播
                    setTabSelect(2);
                }
            }
        });
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false);
        rv_module.setLayoutManager(layoutManager);
        rv_module.setAdapter(mMainFuncitonAdapter);
        mMainFuncitonAdapter.notifyDataSetChanged();
    }

    /**
     * Copies id, user name, role name and phone of the current user into BrimeDexUserDataUtils
     * before opening MedicineKnowHomeActivity, so that activity finds them already set.
     */
    private void initMedicineKnowHomeData() {
        //初始化 UserData
        BrimeDexUserDataUtils.getInstance().setUserId(UserDataUtils.getInstance().getUserInfo().getId());
        BrimeDexUserDataUtils.getInstance().setUserName(UserDataUtils.getInstance().getUserInfo().getUserName());
        BrimeDexUserDataUtils.getInstance().setRoleName(UserDataUtils.getInstance().getUserInfo().getRoleName());
        BrimeDexUserDataUtils.getInstance().setUserPhone(UserDataUtils.getInstance().getUserInfo().getPhone());
        openActivity(MedicineKnowHomeActivity.class);

    }

    /**
     * Queries server option types and rebuilds the tabs when they differ from mTilte, or always
     * when canRecyle is true.
     */
    protected void initTitle(boolean canRecyle) {
        HttpUtils.getInstance().query_condition(new BaseObserver<LiveTypes>(activity) {
            @Override
            protected void onHandleSuccess(LiveTypes info) {
                boolean refershUI = false;
                // Compares server type i with mTilte[i + 1], skipping the first title. With mTilte
                // [课程, 会议, 直播] and types [会议, 直播], both match and nothing changes; a third type
                // hits i + 1 = 3 >= 3 and forces a rebuild. Null info or empty titles leave
                // refershUI false.
                if (mTilte.size() > 0 && info != null && info.getVideoTypes() != null) {
                    if (info.getVideoTypes().size() > 0) {
                        for (int i = 0; i < info.getVideoTypes().size(); i++) {
                            String title = info.getVideoTypes().get(i).getOptionName();
                            // a type beyond the current titles also means the tabs changed
                            if (i + 1 >= mTilte.size() || !title.equals(mTilte.get(i + 1))) {
                                refershUI = true;
                                break;
                            }
                        }
                    }
                }
                if (refershUI || canRecyle) {
                    initTabName(info);
                }
            }
        });
    }

    /**
     * Acts only on a non-empty type list, caching it as JSON under "LiveTypes" and making the
     * titles "推荐" followed by each option name.
     */
    private void initTabName(LiveTypes info) {
        if (info != null && info.getVideoTypes() != null) {
            if (info.getVideoTypes().size() > 0) {
                DiskCache cache = DiskCache.getInstance(context);
                cache.put("LiveTypes", JSON.toJSONString(info));
                mTilte.clear();
                mTilte.add("推荐");
                for (LiveTypes.VideoTypesBean typesBean : info.getVideoTypes()) {
                    mTilte.add(typesBean.getOptionName());
                }
                // Inserts a blank bean at the front of the server list, so its positions line up
                // with titles that start with "推荐".
                info.getVideoTypes().add(0, new LiveTypes.VideoTypesBean());
                initview(info.getVideoTypes());
            }
        }
    }

    /**
     * Rebuilds the adapter on every call. Only positions 0, 1 and 2 get a page fragment, whatever
     * the title count.
     */
    public void initview(List<LiveTypes.VideoTypesBean> typesList) {
        List<Fragment> mListFragment = new ArrayList<>();
        for ( int i = 0; i < mTilte.size(); i++) {
            if (i == 0) {
                mListFragment.add(LiveFirstFragment.newInstance(i));
            } else if (i == 1) {
                mListFragment.add(LiveTwoFragment.newInstance(i));
            } else if (i == 2) {
                mListFragment.add(LiveThreeFragment.newInstance(i));
            }
        }
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), mTilte, mListFragment);
        liveViewpager.setAdapter(mTabPagerAdapter);
        // Keeps every page alive, so switching tabs does not rebuild the child fragments.
        liveViewpager.setOffscreenPageLimit(mTilte.size());
        mTabPagerAdapter.notifyDataSetChanged();
        String[] mTitles = mTilte.toArray(new String[mTilte.size()]);
        liveSlidingTab.setViewPager(liveViewpager, mTitles);
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the grid highlight in step when the page changes, including through
                // setTabSelect.
                setTabFunctionSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Applies the start tab read in initData; it defaults to 0.
        setTabSelect(tab);
    }

    /**
     * Moves the tab bar and the pager without animation, then updates the grid highlight.
     */
    public void setTabSelect(int select) {
        liveSlidingTab.setCurrentTab(select);
        liveViewpager.setCurrentItem(select, false);
        setTabFunctionSelect(select);
    }

    /**
     * Resets all four icons to unselected, then highlights grid item select + 1. For example,
     * select 1 highlights item 2, "会议". select must lie in 0 to 2, or the list index goes out of
     * range.
     */
    public void setTabFunctionSelect(int select) {
        int newselect = select + 1;
        for (int i = 0; i < imgSrcArr.length; i++) {
            mainFunctionList.get(i).setImgSrc(imgSrcArr[i]);
        }
        mainFunctionList.get(newselect).setImgSrc(imgSrcSelectArr[newselect]);
        mMainFuncitonAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back, R.id.fl_search, R.id.ll_search})
    public void onViewClick(View view) {
        int id = view.getId();
        // Back closes the host activity; both search views open the same search screen.
        if (id == R.id.iv_back) {
            activity.finish();
        } else if (id == R.id.ll_search || id == R.id.fl_search) {
            openActivity(SearchLiveActivity.class);
        }
    }

    /**
     * Does nothing for the doctor-visit-without-organization case; otherwise, when
     * "learning_center" is not in the permissions, it lays a no-permission view over the page.
     * This needs the fragment's root view to be a ViewGroup.
     */
    public void hidePage() {
        if (UserDataUtils.getInstance().isDoctorVisitsNoSelectOrg()) return;
        if (!UserDataUtils.getInstance().getPermissionsList().contains("learning_center")) {
            View noPermissionsView = APPUtil.getNoPermissionsView(context);
            ((ViewGroup) getView()).addView(noPermissionsView);
        }
    }

    /**
     * Builds one list of IJK options and hands it to the GSYVideoManager singleton. Format options
     * limit stream analysis and probe size and flush packets; player options turn packet buffering
     * off, allow frame dropping and turn on mediacodec decoding.
     */
    private void initGSYPlayerUtils() {
        final List<VideoOptionModel> list = new ArrayList<>();
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100);
        list.add(videoOptionModel);
        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
        list.add(videoOptionModel2);
        VideoOptionModel videoOptionModel3 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        list.add(videoOptionModel3);

        VideoOptionModel videoOptionModelCache =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        list.add(videoOptionModelCache);

        VideoOptionModel videoOptionModelFPS =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        list.add(videoOptionModelFPS);

        VideoOptionModel videoEnableMediaCodec =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        list.add(videoEnableMediaCodec);

        VideoOptionModel videoEnableVideoToolBox =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 0);
        list.add(videoEnableVideoToolBox);


        GSYVideoManager.instance().setOptionModelList(list);
    }
}
