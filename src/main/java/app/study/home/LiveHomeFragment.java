/*
 * Drives a pull-to-refresh page with an advert banner at the top and a list of at most ten live
 * sessions below it. initView binds the views, attaches the banner adapter and builds the list;
 * onLazyLoad and every pull then call refreshData, which starts the live-list request and the
 * advert request one after the other. The two HTTP callbacks refill the shared lists liveList,
 * bannerAds and textAds and redraw the list or the banner from them. An event-bus subscription
 * reloads only the live list on event code 502 while the page is visible. Tapping a row opens
 * LiveDetailActivity with that LiveInfo.
 */
package app.study.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.study.activity.LiveDetailActivity;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.bean.LiveInfo;
import com.lanvilix.zhenlian.module.study.bean.LiveResultBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import user.UserManager;
import banner.BannerPageAdapter;
import app.api.ApiClient;
import base.BaseFragment;
import http.HttpCallback;
import androidx.annotation.NonNull;
import org.greenrobot.eventbus.Subscribe;
import widget.ColorDividerDecoration;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class LiveHomeFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public LinearLayout rootLayout;
    public BGABanner banner;
    public RecyclerView recyclerView;

    public BaseAdapter recommendAdapter;

    /**
     * Adverts of type 2 from the first advert group; while non-empty they take over the banner and
     * the text adverts are not shown.
     */
    public List<Object> bannerAds=new ArrayList<>();
    /**
     * Adverts of type 4; refreshBanner uses them only when bannerAds is empty, placed ahead of
     * otherAds.
     */
    public List<Object> textAds=new ArrayList<>();
    /**
     * Rows of recommendAdapter; loadLiveList replaces its contents as a whole, and no more than
     * ten entries are ever added.
     */
    public List<LiveInfo> liveList =new ArrayList<>();
    /**
     * Appended after textAds when refreshBanner builds the fallback banner data.
     */
    public List<Object> otherAds=new ArrayList<>();
    public BannerPageAdapter bannerAdapter;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs the first full load of list and adverts, then reports a fixed device code through
     * CommonUtils.
     */
    @Override
    public void onLazyLoad() {
        refreshData(true);
        CommonUtils.reportDevice("201503400", activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_two;
    }

    @Override
    public void initView() {
        // Must come first: every later step in this method dereferences banner, refreshLayout or
        // recyclerView, which stay null until bindViews assigns them.
        bindViews();
        bannerAdapter=new BannerPageAdapter();
        banner.setAdapter(bannerAdapter);
        // The banner's click delegate comes from the same adapter that renders its pages.
        banner.setDelegate(bannerAdapter.getDelegate());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads both the list and the adverts; only the list request ends the
                // refresh animation, through stopRefreshing.
                refreshData(true);
            }
        });
        setupRecommendList();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onPageStart() {
        AnalyticsHelper.pageStartAndResume(context,"ModuleStudy");
    }

    @Override
    public void onPageEnd() {
        AnalyticsHelper.pageEndAndPause(context,"ModuleStudy");
    }

    /**
     * Maps a visibility flag onto onPageStart or onPageEnd, which report this page's name to
     * AnalyticsHelper.
     */
    public void trackVisibility(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            onPageStart();
        } else {
            onPageEnd();
        }
    }

    /**
     * The casts assume the layout from getLayoutId holds these ids with these view types; a
     * mismatch throws ClassCastException here.
     */
    public void bindViews() {
        refreshLayout=(SmartRefreshLayout) findViewById(R.id.refresh);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        banner = (BGABanner) findViewById(R.id.recommed_banner);
        recyclerView = (RecyclerView) findViewById(R.id.rv_type_one);
    }

    /**
     * Builds the list header with its title and see-all link, the row renderer, the row click
     * handler and the RecyclerView setup, in that order.
     */
    private void setupRecommendList() {
        // Inflated with no parent, so the header's root layout params from XML are not resolved
        // against a container.
        View view = LayoutInflater.from(context).inflate(R.layout.view_recommend_vide_title, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("最近直播");
        view.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The see-all link does nothing until at least one live has been loaded.
                if (!liveList.isEmpty()) {
                    LiveListFragment.start(activity);
                }
            }
        });
        recommendAdapter = new BaseAdapter<LiveInfo, BaseViewHolder>(R.layout.item_study_meeting,
                liveList){

            @Override
            public void convert(BaseViewHolder helper, LiveInfo item) {
                ImageView imageView = helper.getView(R.id.iv_thumb);
                // Rows without a picture URL skip image loading, so a recycled view keeps the
                // image it last showed.
                if (!TextUtils.isEmpty(item.getHeadPictureUrl())) {
                    CommonUtils.loadPlaceholderImage(context, imageView, item.getHeadPictureUrl());
                }
                // A missing title falls back to a fixed placeholder string.
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "未知" : item.getTitle());
                helper.setText(R.id.tv_content, item.getIntroduce());
                TextView tv_price = helper.getView(R.id.tv_meeting_price);
                // The fee gets a yuan sign prefix, so a sign cost of 30 renders as ￥30.
                tv_price.setText("￥" + item.getSignCost());
                // Registers the row root as a child-click target; without it the listener below
                // never fires.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page for the entry of liveList at the clicked position.
                openLiveDetail(liveList.get(position));
            }
        });
        recommendAdapter.addHeaderView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(CommonUtils.getColorById(context, R.color.white));
        // Keeps the list out of nested scrolling so it scrolls together with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        recyclerView.setAdapter(recommendAdapter);
        CommonUtils.setEmptyHotelView(context, recommendAdapter);
        recommendAdapter.notifyDataSetChanged();
    }

    // Starts or stops the banner's auto play; starting only while the fragment is shown
    private void toggleBannerPlay(boolean play) {
        // Stop requests always pass; a start request is dropped unless the fragment is both
        // resumed and visible.
        if (play && (!isResumed() || !isVisible())) {
            return;
        }
        BGABanner banner = this.banner;
        if (banner != null) {
            if (play) {
                banner.startAutoPlay();
            } else {
                banner.stopAutoPlay();
            }
        }
    }

    public void loadLiveList() {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.showEntrance=2;
        // Asks for page 1 with a page size of 10; the callback still trims the result to ten
        // entries.
        ApiClient.getInstance().listLives(baseReqBody,1, 10, new HttpCallback<LiveResultBean>(activity) {
            @Override
            public void onHandleSuccess(LiveResultBean responese) {
                // A null or empty response leaves liveList and its rows untouched, so the last
                // loaded results stay on screen.
                if (responese != null && responese.getList() != null && !responese.getList().isEmpty()) {
                    // Example: a response with 14 entries keeps entries 0 through 9; one with 7
                    // entries is copied whole.
                    if (responese.getList().size() > 10) {
                        // Clearing first makes each load a replacement rather than an append.
                        liveList.clear();
                        liveList.addAll(responese.getList().subList(0, 10));
                    } else {
                        liveList.clear();
                        liveList.addAll(responese.getList());
                    }
                    recommendAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                stopRefreshing();
            }
        });
    }

    /**
     * Starts both requests back to back; their callbacks can arrive in either order, and each one
     * touches only its own lists and views.
     */
    public void refreshData(boolean auto) {
        loadLiveList();
        loadAdverts();
    }

    @Subscribe
    public void onEventMainThread(EventCenter obj) {
        // Events are ignored while the page is not shown to the user; code 502 reloads the live
        // list without touching the adverts.
        if (obj != null && isVisibleToUser) {
            switch (obj.getEventCode()) {
                case 502:
                    loadLiveList();
                    break;
            }
        }
    }

    private void loadAdverts() {

        // Adverts are fetched by a fixed space name for this page.
        ApiClient.getInstance().listAdvertsBySpace("app-直播首页", new HttpCallback<List<AdvertResultBean>>(activity) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> responese) {
                // Both lists are cleared before the response is read, so adverts missing from the
                // new response disappear; otherAds is left as it is.
                bannerAds.clear();
                textAds.clear();
                // Only the first advert group is read; when the response or that group's adverts
                // are null or empty nothing is added, and refreshBanner then hides the banner
                // unless otherAds has items.
                if (responese == null || responese.isEmpty() || responese.get(0).getTadverts() == null || responese.get(0).getTadverts().isEmpty()) {
                } else {
                    AdvertResultBean advertResultBean = responese.get(0);
                    // The group's type picks the outlet: 2 fills the image banner, 4 the text
                    // adverts and 1 shows a dialog at most once a day; any other type adds
                    // nothing.
                    if (advertResultBean.getType() == 2) {
                        bannerAds.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 4) {
                        textAds.addAll(advertResultBean.getTadverts());
                    } else if (advertResultBean.getType() == 1) {
                        String toDay = DateUtils.getCurrentDate();
                        // The last day the dialog was shown is stored per user, under the user id
                        // followed by a fixed suffix; the default is null when nothing is stored
                        // yet.
                        String saveTime = PrefsHelper.getInstance(context).getString(UserManager.getInstance().getUserInfo().getId() + "showLiveTextAdDialogTime", null);
                        // On first use saveTime is null, equals returns false and the dialog is
                        // shown; returning here also skips the refreshBanner call below.
                        if (toDay.equals(saveTime)) {
                            // The text advert dialog was already shown today
                            return;
                        } else {
                            // Today's date is saved before the dialog opens, so it is not offered
                            // again that day however it is closed.
                            PrefsHelper.getInstance(context).put(UserManager.getInstance().getUserInfo().getId() + "showLiveTextAdDialogTime", toDay);
                            // Only the first advert of the group feeds the dialog's title and
                            // text.
                            AdvertResultBean.TadvertsBean advertsBean = advertResultBean.getTadverts().get(0);
                            CommonUtils.buildTitledDialog(activity, advertsBean.getTitle(),
                                    advertsBean.getIntroduce(),
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            // Only the positive button runs the advert's action;
                                            // any other button does nothing in this callback.
                                            if (which.equals(DialogAction.POSITIVE)) {
                                                CommonUtils.handleAdvertClick(advertsBean);
                                            }
                                        }
                                    }).show();

                        }
                    }

                }
                // Runs on every path of this callback except the already-shown-today return above.
                refreshBanner();

            }

        });
    }

    private void refreshBanner() {
        // Image adverts win and are shown without auto play, whatever text adverts exist.
        if (!bannerAds.isEmpty()) {
            banner.setVisibility(View.VISIBLE);
            banner.setAutoPlayAble(false);
            banner.setData(bannerAds, null);
        } else {
            // Text adverts come first, then otherAds.
            List<Object> all = new ArrayList<>();
            all.addAll(textAds);
            all.addAll(otherAds);
            if (all.isEmpty()) {
                banner.setVisibility(View.GONE);
                banner.setAutoPlayAble(false);
                // With nothing to show the banner is hidden and given empty data with the gray
                // colors.
                banner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
            } else {
                banner.setVisibility(View.VISIBLE);
                // Auto play only when there is something to rotate: one item stays still, two or
                // more cycle.
                banner.setAutoPlayAble(all.size() != 1);
                banner.setData(all, null);
            }
        }
    }

    private void stopRefreshing() {
        // Guards against the request finishing while refreshLayout has not been bound.
        if (refreshLayout == null) {
            return;
        }
        // Ends both the refresh and the load-more state, each after a 1 ms delay.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stores the given value under the "function" key in the fragment's arguments, which Android
     * keeps when it recreates the fragment.
     */
    public static LiveHomeFragment newInstance(int function) {
        LiveHomeFragment fragment = new LiveHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openLiveDetail(LiveInfo liveInfo) {
        Bundle bundle = new Bundle();
        // Passes the whole LiveInfo as a Parcelable under the key "LiveInfo".
        bundle.putParcelable("LiveInfo", liveInfo);
        openActivity(LiveDetailActivity.class, bundle);
    }
}
