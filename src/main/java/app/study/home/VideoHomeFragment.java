/*
 * Builds the study home screen: a banner, a course-type grid, a newest-courses grid, a teacher
 * grid and one grid per course type, each fed by a list field that its adapter reads. initView
 * binds views and fills the lists from PrefsHelper caches. onLazyLoad and pull-to-refresh call
 * reloadData, whose independent requests each replace a list, rewrite or remove its cache entry
 * and notify its adapter. Per-type grids are collected in sectionViews and attached in courseTypes
 * order once every type has answered, and loadGeneration drops answers from an older round. Banner
 * autoplay follows page visibility and pause.
 */
package app.study.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.patients.widget.EmptyRvAdapter;
import com.lanvilix.zhenlian.module.study.activity.FamousTeachDetailActivity;
import com.lanvilix.zhenlian.module.study.activity.PayVideoActivity;
import com.lanvilix.zhenlian.module.study.activity.SearchFamousTeacherActivity;
import com.lanvilix.zhenlian.module.study.adapter.VideoHomeOemAdapter;
import com.lanvilix.zhenlian.module.study.adapter.VideoHomeShowAdapter;
import com.lanvilix.zhenlian.module.study.adapter.VideoTypeAdapter;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.FamousTeacherInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveTypes;
import com.lanvilix.zhenlian.module.study.bean.ReqBodyVideoCourse;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseInfo;
import com.lanvilix.zhenlian.module.study.bean.VideoCourseListBean;
import com.lanvilix.zhenlian.module.study.bean.VideoResultBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import cn.bingoogolapple.bgabanner.transformer.TransitionEffect;

import app.prescription2.TitledFragmentPagerAdapter;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.JsonUtils;

import app.util.PrefsHelper;

import user.UserManager;

import app.api.ApiClient;

import base.BaseFragment;
import http.HttpCallback;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import banner.BannerPageAdapter;

/**
 * Home page of the study module: banner, course types, today's recommendations and recommended teachers.
 */
public class VideoHomeFragment extends BaseFragment {
    public SmartRefreshLayout refreshLayout;
    public LinearLayout rootLayout;
    public BGABanner recommendBanner;
    public BGABanner bannerCard;
    public CardView bannerContainer;

    public RecyclerView typeTabRecycler;
    public RecyclerView todayRecycler;
    public RecyclerView teacherRecycler;
    public SlidingTabLayout tabLayout;
    public BaseViewPager viewPager;
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Points at bannerCard after initView; every banner update goes through this field.
     */
    public BGABanner videoBanner;
    public BannerPageAdapter bannerAdapter;
    public BaseAdapter teacherAdapter, typeAdapter, todayAdapter;

    public List<LiveTypes.VideoTypesBean> courseTypes = new ArrayList<>();
    /**
     * Filled from adverts of type 2; when non-empty it is shown alone, ahead of secondaryAdverts
     * and bannerVideos.
     */
    public List<Object> bannerImages = new ArrayList<>();
    /**
     * Filled by BannerLoadCallback and shown after secondaryAdverts when bannerImages is empty.
     */
    public List<Object> bannerVideos = new ArrayList<>();

    /**
     * Filled from adverts of type 4 and shown before bannerVideos when there are no image adverts.
     */
    public List<Object> secondaryAdverts = new ArrayList<>();
    public List<FamousTeacherInfo> teachers = new ArrayList<>();
    public List<VideoCourseInfo> todayCourses = new ArrayList<>();
    /**
     * Keyed by type option name. A null value marks a type that returned no courses, and the map
     * size is compared with courseTypes to tell when every type has answered.
     */
    public Map<String, View> sectionViews = new HashMap<>();
    /**
     * Bumped by each applyCourseTypes; per-type requests capture the value and ignore a response
     * once it has changed.
     */
    private int loadGeneration;




    public static VideoHomeFragment newInstance(int function) {
        VideoHomeFragment fragment = new VideoHomeFragment();
        Bundle args = new Bundle();
        args.putInt("function", function);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_first;
    }

    /**
     * Network loading waits for onLazyLoad; initView only restores cached data.
     */
    @Override
    public boolean isLazyLoad() {
        return true;
    }
    @Override
    public void initView() {
        // Runs first because every later step dereferences the bound views. The setup calls below
        // also create typeAdapter, todayAdapter and teacherAdapter, which the network callbacks
        // notify, so initView must run before any of those requests.
        bindViews();
        // Shows the type grid and the card banner and hides the tab strip and the other banner;
        // setupTabs still wires the hidden tabs.
        typeTabRecycler.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.VISIBLE);
        bannerCard.setVisibility(View.VISIBLE);
        recommendBanner.setVisibility(View.GONE);
        videoBanner = bannerCard;
        videoBanner.setTransitionEffect(TransitionEffect.Cube);
        bannerAdapter = new BannerPageAdapter();
        videoBanner.setAdapter(bannerAdapter);
        videoBanner.setDelegate(bannerAdapter.getDelegate());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads everything that onLazyLoad loads, minus the device report.
                reloadData(true);
            }
        });
        loadCachedTypes();
        setupTodayRecommend();
        setupTeacherRecommend();
    }

    public void bindViews() {
        refreshLayout = findViewById(R.id.refresh);

        rootLayout = findViewById(R.id.ll_root);
        recommendBanner = findViewById(R.id.recommed_banner);
        bannerCard = findViewById(R.id.banner);
        bannerContainer = findViewById(R.id.cv_banner);
        typeTabRecycler =  findViewById(R.id.rv_type_tab);
        todayRecycler = findViewById(R.id.rv_type_one);
        teacherRecycler = findViewById(R.id.rv_type_two);
        teacherRecycler =  findViewById(R.id.rv_type_two);
        tabLayout = findViewById(R.id.stl_title);
        viewPager = findViewById(R.id.bvp_line);
    }

    // ==================================================================================
    // Data loading
    // ==================================================================================

    public void loadLiveTypes() {
        // A null or empty type list goes through applyCourseTypes with no LiveTypes, which clears
        // the types, drops the "LiveTypes" cache and removes all type sections.
        ApiClient.getInstance().loadCourseConditions(new HttpCallback<LiveTypes>(activity) {
            @Override
            public void onHandleSuccess(LiveTypes liveTypes) {
                if (liveTypes != null && liveTypes.getCourseTypes() != null && !liveTypes.getCourseTypes().isEmpty()) {
                    applyCourseTypes(liveTypes.getCourseTypes(), liveTypes);
                } else {
                    applyCourseTypes(new ArrayList<>(), null);
                }
            }
        });
    }
    /**
     * Steps run in this order: replace the list in place and notify the grid, rebuild the tabs,
     * cache or clear the JSON, remove last round's section views, bump loadGeneration, then
     * request each type. The bump must come before the requests so that each one captures the new
     * value. For example, if round 3 requests are still in flight when a refresh starts round 4,
     * their late responses compare 3 with 4 and are dropped instead of adding sections to the new
     * round.
     */
    public void applyCourseTypes(List<LiveTypes.VideoTypesBean> courseTypes, LiveTypes liveTypes) {
        this.courseTypes.clear();
        this.courseTypes.addAll(courseTypes);
        typeAdapter.notifyDataSetChanged();
        setupTabs();
        if (liveTypes != null) {
            PrefsHelper.getInstance(context).put("LiveTypes", JsonUtils.toJson(liveTypes));
        } else {
            PrefsHelper.getInstance(context).remove("LiveTypes");
        }
        // Views are removed before the map is cleared, since nothing refers to them afterwards.
        // Clearing also resets the size that the completion check in fillTypeSection counts
        // against.
        for (View v:sectionViews.values()) {
            if (v != null) rootLayout.removeView(v);
        }
        sectionViews.clear();
        loadGeneration++;
        for (LiveTypes.VideoTypesBean videoTypesBean : this.courseTypes) {
            loadTypeCourses(videoTypesBean);
        }
    }

    /**
     * Only the first result bean is read, and its type picks the target: 2 fills bannerImages, 4
     * fills secondaryAdverts, and 1 shows a text dialog. Both lists are cleared first, so any
     * other type or an empty result empties them before refreshBanner runs.
     */
    public void loadAdverts() {
        ApiClient.getInstance().listAdvertsBySpace("app-课程首页", new HttpCallback<List<AdvertResultBean>>(activity) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> resultBeans) {
                bannerImages.clear();
                secondaryAdverts.clear();
                if (resultBeans != null && !resultBeans.isEmpty() && resultBeans.get(0).getTadverts() != null && !resultBeans.get(0).getTadverts().isEmpty()) {
                    AdvertResultBean bean = resultBeans.get(0);
                    if (bean.getType() == 2) {
                        bannerImages.addAll(bean.getTadverts());
                    } else if (bean.getType() == 4) {
                        secondaryAdverts.addAll(bean.getTadverts());
                    } else if (bean.getType() == 1) {
                        // The stored date is keyed by user id, so the dialog appears at most once
                        // per day per user. The date is saved before the dialog is shown, so a
                        // dismissed dialog still counts. When the dates match, the method returns
                        // early and refreshBanner is not called for this response.
                        String time = DateUtils.getCurrentDate();
                        if (time.equals(PrefsHelper.getInstance(context).getString(UserManager.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime", null))) {
                            return;
                        } else {
                            PrefsHelper.getInstance(context).put(UserManager.getInstance().getUserInfo().getId() + "showCourseTextAdDialogTime", time);
                        }
                        AdvertResultBean.TadvertsBean advert = resultBeans.get(0).getTadverts().get(0);
                        CommonUtils.buildTitledDialog(activity, advert.getTitle(), advert.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                                // Only the positive button acts on the advert.
                                if (dialogAction.equals(DialogAction.POSITIVE)) {
                                    CommonUtils.handleAdvertClick(advert);
                                }
                            }
                        }).show();
                    }
                }
                refreshBanner();
            }

            // Closes the pull-to-refresh indicator when this request ends, without waiting for the
            // other loads that reloadData starts.
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefresh();
            }
        });
    }

    /**
     * Picks banner content by precedence: image adverts alone when present, with no autoplay;
     * otherwise secondaryAdverts followed by bannerVideos. With 1 secondary advert and 2 videos,
     * the banner gets 3 items and autoplays, while a single item does not autoplay. With no items,
     * the banner is hidden and given empty data with gray placeholder colors.
     */
    private void refreshBanner() {
        if (!bannerImages.isEmpty()) {
            videoBanner.setVisibility(View.VISIBLE);
            videoBanner.setAutoPlayAble(false);
            videoBanner.setData(bannerImages, null);
        } else {
            List<Object> bannerData = new ArrayList<>();
            bannerData.addAll(secondaryAdverts);
            bannerData.addAll(bannerVideos);
            if (bannerData.isEmpty()) {
                videoBanner.setVisibility(View.GONE);
                videoBanner.setAutoPlayAble(false);
                videoBanner.setData(null,ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark,R.color.gray_dark);
            } else {
                videoBanner.setVisibility(View.VISIBLE);
                videoBanner.setAutoPlayAble(bannerData.size() != 1);
                videoBanner.setData(bannerData, null);
            }
        }
    }

    @Override
    public void initData() {
        // Shows the cached banner videos straight in the banner without filling bannerVideos, so
        // the next refreshBanner replaces them with whatever the lists then hold.
        String json = PrefsHelper.getInstance(context).getString("VideoBannerList", null);
        if (json != null) {
            VideoResultBean resultBean = JsonUtils.fromJson(json, VideoResultBean.class);
            videoBanner.setData(resultBean.getPageInfo().getList(), null);
        }
    }

    /**
     * Requests the first page of 4 courses for one type. An empty id string switches the body to
     * charged courses sorted by pv ascending instead of a type filter. The generation is captured
     * before the call so that a response from an older round is discarded. Sections appear only
     * once every type in the same round has reached fillTypeSection.
     */
    public void loadTypeCourses(LiveTypes.VideoTypesBean type) {
        String typeId = String.valueOf(type.getId());
        ReqBodyVideoCourse body = new ReqBodyVideoCourse();
        if (TextUtils.isEmpty(typeId)) {
            body.isCharge = 1;
            body.sortColumn = "pv";
            body.sortTag = "asc";
        } else {
            body.type = typeId;
        }
        final int generation = loadGeneration;
        ApiClient.getInstance().listCourseVideos(1, 4, body, new HttpCallback<VideoResultBean>(activity) {
            @Override
            public void onHandleSuccess(VideoResultBean resultBean) {
                if (generation != loadGeneration) {
                    return;
                }
                fillTypeSection(type, resultBean.getPageInfo());
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    /**
     * Requests the first page of 4 courses sorted by create_time descending and replaces
     * todayCourses in place. It caches the response under "VideoResultBean", or removes that entry
     * when the page is empty.
     */
    public void loadTodayCourses() {
        ReqBodyVideoCourse body = new ReqBodyVideoCourse();
        body.sortColumn = "create_time";
        body.sortTag = "desc";
        ApiClient.getInstance().listCourseVideos(1, 4, body, new HttpCallback<VideoResultBean>(activity) {
            @Override
            public void onHandleSuccess(VideoResultBean resultBean) {
                todayCourses.clear();
                if (resultBean != null && resultBean.getPageInfo() != null && !resultBean.getPageInfo().getList().isEmpty()) {
                    VideoCourseListBean listBean = resultBean.getPageInfo();
                    todayCourses.addAll(listBean.getList());
                    PrefsHelper.getInstance(context).put("VideoResultBean", JsonUtils.toJson(resultBean));
                } else {
                    PrefsHelper.getInstance(context).remove("VideoResultBean");
                }
                todayAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }

    // ==================================================================================
    // Views
    // ==================================================================================

    public void loadCachedTypes() {
        // Restores only the 4-column type grid from the "LiveTypes" cache; sections and tabs are
        // not rebuilt here. Later updates only mutate courseTypes in place and call
        // notifyDataSetChanged, so the adapter must keep reading this same list.
        String json = PrefsHelper.getInstance(context).getString("LiveTypes", null);
        if (!TextUtils.isEmpty(json)) {
            LiveTypes liveTypes = JsonUtils.fromJson(json, LiveTypes.class);
            courseTypes.clear();
            courseTypes.addAll(liveTypes.getCourseTypes());
        }
        typeAdapter = new VideoTypeAdapter(courseTypes);
        typeTabRecycler.setNestedScrollingEnabled(false);
        typeTabRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        typeTabRecycler.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the newest courses from the "VideoResultBean" cache, then builds a 2-column grid
     * with a header. The header's "all" link opens PayVideoActivity only when the list is
     * non-empty.
     */
    private void setupTodayRecommend() {
        String todayJson = PrefsHelper.getInstance(context).getString("VideoResultBean", null);
        if (todayJson != null) {
            VideoResultBean resultBean = JsonUtils.fromJson(todayJson, VideoResultBean.class);
            todayCourses.clear();
            todayCourses.addAll(resultBean.getPageInfo().getList());
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_all = contentView.findViewById(R.id.tv_all);
        tv_title.setText("今日推荐");
        tv_all.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!todayCourses.isEmpty()) {
                PayVideoActivity.start(todayContext(VideoHomeFragment.this), "今日推荐", null);
            }
        });
        todayAdapter = new VideoHomeOemAdapter(todayCourses);
        todayRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        todayAdapter.addHeaderView(contentView);
        todayRecycler.setBackgroundColor(CommonUtils.getColorById(context, R.color.white));
        todayRecycler.setNestedScrollingEnabled(false);
        todayRecycler.setAdapter(todayAdapter);
        todayAdapter.notifyDataSetChanged();
    }
    /**
     * Restores teachers from the "FamousTeacherResultBean" cache, keeping at most the first three:
     * 5 cached experts leave 3, and 2 leave 2. The adapter is attached here only when teachers
     * remain; otherwise loadTeachers attaches it or an EmptyRvAdapter later.
     */
    private void setupTeacherRecommend() {
        String teacherJson = PrefsHelper.getInstance(context).getString("FamousTeacherResultBean", null);
        if (!TextUtils.isEmpty(teacherJson)) {
            VideoResultBean resultBean = JsonUtils.fromJson(teacherJson, VideoResultBean.class);
            List<FamousTeacherInfo> experts = resultBean.getExperts();
            if (experts.size() > 3) {
                teachers.clear();
                teachers.addAll(experts.subList(0, 3));
            } else {
                teachers.clear();
                teachers.addAll(experts);
            }
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_all = contentView.findViewById(R.id.tv_all);
        tv_title.setText("推荐名师");
        tv_all.setOnClickListener(v -> {
            Tracker.onClick(v);
            openActivity(SearchFamousTeacherActivity.class);
        });
        teacherAdapter = new BaseAdapter<FamousTeacherInfo, BaseViewHolder>(R.layout.item_study_video_recomment, teachers) {

            @Override
            public void convert(BaseViewHolder helper, FamousTeacherInfo item) {
                ImageView iv_cover = helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getPic())) {
                    CommonUtils.loadPlaceholderImage(context, iv_cover, item.getPic());
                }

                // Empty names and titles fall back to fixed placeholder strings. Clicks are taken
                // on the item root and handled by the child-click listener below.
                helper.setText(R.id.tv_author, TextUtils.isEmpty(item.getName()) ? "佚名" : item.getName());
                helper.setText(R.id.tv_content, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_all_video, item.getCourseCount() + "个视频");
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        teacherAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FamousTeachDetailActivity.start(detailActivity(VideoHomeFragment.this), 0, (FamousTeacherInfo) adapter.getItem(position));
            }
        });
        teacherAdapter.addHeaderView(contentView);
        teacherRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        teacherRecycler.setBackgroundColor(CommonUtils.getColorById(context, R.color.white));
        teacherRecycler.setNestedScrollingEnabled(false);
        if (!teachers.isEmpty()) {
            teacherRecycler.setAdapter(teacherAdapter);
        }
        teacherAdapter.notifyDataSetChanged();
    }


    /**
     * Requests with isRecommend set to "2", as page 1 with size 3; unlike the cache restore, the
     * result is not cut to three here. A non-empty result attaches teacherAdapter and caches the
     * response. Otherwise the grid gets an EmptyRvAdapter and the cache entry is removed.
     */
    public void loadTeachers() {
        ReqBodyVideoCourse bodyVideoCourse = new ReqBodyVideoCourse();
        bodyVideoCourse.isRecommend = "2";
        ApiClient.getInstance().listPackageCourseVideosByType(1, 3, bodyVideoCourse, new HttpCallback<VideoResultBean>(activity) {
            @Override
            public void onHandleSuccess(VideoResultBean resultBean) {
                teachers.clear();
                if (resultBean != null && resultBean.getExperts() != null && !resultBean.getExperts().isEmpty()) {
                    List<FamousTeacherInfo> dataList = resultBean.getExperts();
                    teachers.addAll(dataList);
                    if (!teachers.isEmpty()) {
                        teacherRecycler.setAdapter(teacherAdapter);
                    } else {
                        teacherRecycler.setAdapter(new EmptyRvAdapter());
                    }
                    PrefsHelper.getInstance(teacherCacheContext(VideoHomeFragment.this)).put("FamousTeacherResultBean", JsonUtils.toJson(resultBean));
                } else {
                    teacherRecycler.setAdapter(new EmptyRvAdapter());
                    PrefsHelper.getInstance(teacherCacheClearContext(VideoHomeFragment.this)).remove("FamousTeacherResultBean");
                }
                teacherAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Each type section gets its own full-width, wrap-content 2-column grid with nested scrolling
     * off, like the fixed grids.
     */
    private RecyclerView createGridRecycler() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setBackgroundColor(CommonUtils.getColorById(context, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }
    /**
     * Builds one type's header and grid and stores it in sectionViews; no view is attached until
     * the count check passes. For types A, B and C answering in the order C, A, B, the map reaches
     * sizes 1, 2 and 3, and only B's call attaches all three, in list order A, B, C.
     */
    private void fillTypeSection(LiveTypes.VideoTypesBean typesBean, VideoCourseListBean pageInfo) {
        String typeName = typesBean.getOptionName();
        String typeId = String.valueOf(typesBean.getId());
        List<VideoCourseInfo> typeCourses = pageInfo.getList();

        if (typeCourses.isEmpty()) {
            // A null entry still counts toward the completion check, so an empty type lets
            // the other sections be attached without showing an empty grid.
            sectionViews.put(typeName, null);
            if (courseTypes.size() == sectionViews.size()) {
                addSectionViews();
            }
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_all = contentView.findViewById(R.id.tv_all);
        tv_title.setText(typeName);
        // The header's "all" link opens PayVideoActivity filtered by this type's name and id.
        tv_all.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!typeCourses.isEmpty()) {
                PayVideoActivity.start(payContext(VideoHomeFragment.this), typeName, typeId);
            }
        });
        BaseAdapter baseAdapter = new VideoHomeShowAdapter(typeCourses);
        baseAdapter = new VideoHomeOemAdapter(typeCourses);
        baseAdapter.addHeaderView(contentView);
        RecyclerView recyclerView = createGridRecycler();
        recyclerView.setAdapter(baseAdapter);
        baseAdapter.notifyDataSetChanged();
        sectionViews.put(typeName, recyclerView);

        // Sections are added only once every type has reported back, to keep the type order
        if (courseTypes.size() == sectionViews.size()) {
            addSectionViews();
        }
    }

    /**
     * Walks courseTypes in order and appends each stored grid after rootLayout's existing
     * children, skipping null entries from types with no courses.
     */
    private void addSectionViews() {
        for (int i = 0; i < courseTypes.size(); i++) {
            String typeName = courseTypes.get(i).getOptionName();
            View contentView = sectionViews.get(typeName);
            if (contentView != null) {
                rootLayout.addView(contentView);
            }
        }
    }

    /**
     * Rebuilds tab titles from courseTypes and binds them to a non-swipeable pager whose offscreen
     * limit equals the tab count. Selecting a tab opens that type's course list. Index 0 is
     * selected only when there is at least one tab.
     */
    private void setupTabs() {
        tabTitles.clear();
        for (LiveTypes.VideoTypesBean bean : courseTypes) {
            tabTitles.add(bean.getOptionName());
        }

        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        TitledFragmentPagerAdapter titledFragmentPagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), tabTitles);
        viewPager.setCanScroll(false);
        viewPager.setAdapter(titledFragmentPagerAdapter);
        viewPager.setOffscreenPageLimit(tabTitles.size());
        titledFragmentPagerAdapter.notifyDataSetChanged();
        String typeStrings[] = new String[tabTitles.size()];
        for (int i = 0; i < tabTitles.size(); i++) {
            typeStrings[i] = tabTitles.get(i);
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                LiveTypes.VideoTypesBean bean = courseTypes.get(position);
                openTypeVideos(bean);
            }
        });
        tabLayout.setViewPager(viewPager, typeStrings);
        if (!tabTitles.isEmpty()) {
            tabLayout.setCurrentTab(0);
        }
    }

    private void openTypeVideos(LiveTypes.VideoTypesBean bean) {
        // The activity starts 150 ms later on the application handler. playContext reads the
        // fragment's context when the runnable runs, not when it is posted.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PayVideoActivity.start(playContext(VideoHomeFragment.this), bean.getOptionName(), String.valueOf(bean.getId()));
            }
        }, 150);
    }

    /**
     * refreshLayout is null until bindViews runs; both the refresh and load-more states are
     * finished with a 1 ms delay.
     */
    private void finishRefresh() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }
    /**
     * Starts four independent requests whose responses may arrive in any order.
     */
    public void reloadData(boolean isRetry) {
        loadLiveTypes();
        loadTodayCourses();
        loadTeachers();
        loadAdverts();
        onRefreshExtra();
    }

    @Override
    public void onLazyLoad() {
        // First load of the page data, followed by a device report with a fixed code.
        reloadData(true);
        CommonUtils.reportDevice("201503200", activity);
    }


    /**
     * Maps visibility changes to the page start and end hooks, which also start and stop banner
     * autoplay.
     */
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }


    @Override
    public void onPageEnd() {
        AnalyticsHelper.pageEndAndPause(context, "ModuleStudy");
        setBannerPlaying(false);
    }
    @Override
    public void onPageStart() {
        AnalyticsHelper.pageStartAndResume(context, "ModuleStudy");
        setBannerPlaying(true);
    }
    /**
     * Stopping is always applied, but starting is ignored unless the fragment is resumed and
     * visible; for example, onPageStart arriving while paused leaves the banner still. The null
     * check covers calls made before initView assigns videoBanner.
     */
    private void setBannerPlaying(boolean playing) {
        if (playing && (!isResumed() || !isVisible())) {
            return;
        }

        if (videoBanner != null) {
            if (playing) {
                videoBanner.startAutoPlay();
            } else {
                videoBanner.stopAutoPlay();
            }
        }
    }


    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // Only while the page is visible to the user and the event code is 502 does this reload
        // the newest courses; other codes and hidden pages are ignored.
        if (event != null && isVisibleToUser && event.getEventCode() == 502) {
            loadTodayCourses();
            onRefreshExtra();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        setBannerPlaying(false);
    }

    /**
     * Only defers to super, so autoplay restarts through onPageStart, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    // Currently there is no extra data to refresh.
    private void onRefreshExtra() {

    }
    // Static accessors used by the callbacks.
    public static Context playContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static void fillTypeSectionOf(VideoHomeFragment fragment, LiveTypes.VideoTypesBean type, VideoCourseListBean pageInfo) {
        fragment.fillTypeSection(type, pageInfo);
    }
    public static void openTypeOf(VideoHomeFragment fragment, LiveTypes.VideoTypesBean type) {
        fragment.openTypeVideos(type);
    }
    /**
     * Each Context or Activity accessor here returns the fragment's current context or activity
     * field, read at call time.
     */
    public static Context adTimeReadContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context bannerCacheContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context adTimeWriteContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context bannerClearContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context payContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context courseCacheContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context courseCacheClearContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context teacherCacheContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context teacherCacheClearContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    public static Context todayContext(VideoHomeFragment fragment) {
        return fragment.context;
    }
    /**
     * These forwarders give BannerLoadCallback, which is another class, access to the private
     * refreshBanner and finishRefresh.
     */
    public static void refreshBannerOf(VideoHomeFragment fragment) {
        fragment.refreshBanner();
    }
    public static void finishRefreshOf(VideoHomeFragment fragment) {
        fragment.finishRefresh();
    }
    public static Activity dialogActivity(VideoHomeFragment fragment) {
        return fragment.activity;
    }
    public static Activity detailActivity(VideoHomeFragment fragment) {
        return fragment.activity;
    }
}
