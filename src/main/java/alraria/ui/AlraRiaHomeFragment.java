/*
 * Runs a shop home screen. The screen has an advert carousel, a five-entry shortcut grid,
 * horizontal coupon, flash-sale and free-goods strips, and a two-column goods grid that pages with
 * pull-to-refresh and load-more. The presenter does the loading, and the show methods here take
 * its results. Each show method changes a list that was handed to an adapter in bindUI, then
 * notifies that adapter. bindUI must run before bindEvent and before any show call, because it
 * finds the views and attaches the adapters. A Handler loop ticks once a second toward a
 * flash-sale start or end time and starts a refresh when the time runs out.
 */
package alraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaCouponCenterActivity;
import com.lanvilix.zhenlian.module.alraria.activity.AlraRiaSearchActivity;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridFreeAdapter;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaGridSkillAdapter;
import com.lanvilix.zhenlian.module.alraria.bean.MedGoodsInfo;
import com.lanvilix.zhenlian.module.alraria.bean.MedListResultBean;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.FuncitonAdapter;
import com.lanvilix.zhenlian.module.working.bean.FunctionBean;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;
import com.zhpan.bannerview.BannerViewPager;

import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import banner.BannerPageAdapter;
import com.zhpan.bannerview.holder.HolderCreator;
import org.greenrobot.eventbus.Subscribe;
import popup.BannerImageHolder;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import mvp.BaseFragment2;
import app.alraria.presenter.AlraRiaHomePresenter;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed on its presenter, so getPresenter() returns AlraRiaHomePresenter. It is also the one click
 * listener for every view registered in bindEvent.
 */
public class AlraRiaHomeFragment extends BaseFragment2<AlraRiaHomePresenter> implements View.OnClickListener {
    public RecyclerView moduleRecycler;
    public RecyclerView liveRecycler;
    public SmartRefreshLayout refreshLayout;
    public ImageView ivBack;
    /**
     * Passed to liveAdapter in setupLiveRecycler. showLiveGoods edits this list in place and then
     * notifies the adapter; it never assigns a new list.
     */
    public List<MedGoodsInfo> liveGoods = new ArrayList<>();
    /**
     * Backing list for couponAdapter. The child-click handler reads it back through
     * adapter.getData() by position.
     */
    public List<CouponBean.TcouponBean> coupons = new ArrayList<>();
    public List<MedGoodsInfo> skillGoods = new ArrayList<>();
    public List<MedGoodsInfo> freeGoods = new ArrayList<>();
    public List<MedGoodsInfo> unusedGoods = new ArrayList<>();
    public BaseAdapter liveAdapter;
    public BaseAdapter couponAdapter;
    public BaseAdapter skillAdapter;
    public BaseAdapter freeAdapter;
    public FuncitonAdapter functionAdapter;
    public ConstraintLayout clRecommendTitle;
    public ConstraintLayout clRecommend;//为你推荐
    public RecyclerView couponRecycler;//店铺优惠券
    public RecyclerView skillRecycler;//秒杀
    public RecyclerView freeRecycler;//0元购
    public TextView tvBegin;
    public TextView tvDay;
    public TextView tvHour;
    public TextView tvMinute;
    public TextView tvSecond;
    /**
     * Target instant in epoch milliseconds. startCountdown writes it, and countdownRunnable reads
     * it on every tick to compute the time left.
     */
    public long endTime;
    public CardView cvBanner;
    public BGABanner bgaBanner;
    private BannerViewPager<Object, BannerImageHolder> bannerView;
    public BannerPageAdapter bannerAdapter;
    public LinearLayout ll_hot;
    public ImageView iv_hot;
    public LinearLayout ll_hot2;
    public ImageView iv_hot2;
    public ImageView iv_thumb;
    public NestedScrollView nsv_content;
    public LinearLayout ll_to_top;

    //优惠券
    public LinearLayout llCoupon;
    //0元购
    public LinearLayout llFree;

    public ArrayList<FunctionBean> functions = new ArrayList<>();
    /**
     * setupFunctionGrid pairs these names with functionIcons by index, so the two arrays must keep
     * matching order and the icons array must be at least as long. The click handler also picks an
     * action by comparing against these exact names.
     */
    public String[] functionNames = new String[]{"领券中心", "活动专区", "热销专区", "控销专区", "秒杀专区"};
    public int[] functionIcons = new int[]{R.drawable.souye_lingquan, R.drawable.souye_huodong, R.drawable.souye_rexiao, R.drawable.souye_kongx,
            R.drawable.souye_tejiamiaos};
    public LinearLayout llSkill;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Passes true, so the first load takes the same path as a pull-to-refresh.
        refreshData(true);
        getPresenter().noop();
    }

    /**
     * Single entry for pull-to-refresh (true) and load-more (false). The flag goes unchanged to
     * the presenter's loadGoods.
     */
    public void refreshData(boolean isFresh) {
        getPresenter().loadGoods(isFresh);
    }

   /**
    * Top adverts take precedence; banner adverts are used only when there are no top adverts. The
    * BGA banner still gets the chosen list, but it is hidden again below. The pager is shown when
    * either list has items and hidden when both are empty.
    */
   public void showBannerData(){
        List<Object> topData = getPresenter().getTopAdverts();
        List<Object> bannerData = getPresenter().getBannerAdverts();
        if (!topData.isEmpty()) {
            bgaBanner.setVisibility(View.VISIBLE);
            cvBanner.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.VISIBLE);
            bgaBanner.setAutoPlayAble(false);
            bgaBanner.setData(topData, null);
        }else{
            if (bannerData.isEmpty()){
                bannerView.setVisibility(View.GONE);
                bgaBanner.setVisibility(View.GONE);
                cvBanner.setVisibility(View.GONE);
                bgaBanner.setAutoPlayAble(false);
                bgaBanner.setData(bannerData, null);
            } else{
                bgaBanner.setVisibility(View.VISIBLE);
                cvBanner.setVisibility(View.VISIBLE);
                bannerView.setVisibility(View.VISIBLE);
                // A single advert gets no autoplay. Two or more adverts cycle.
                bgaBanner.setAutoPlayAble(bannerData.size() == 1 ? false : true);
                bgaBanner.setData(bannerData, null);
            }
        }
       // The pager below shows the adverts; the older BGA banner and its card stay hidden.
       bgaBanner.setVisibility(View.GONE);
       cvBanner.setVisibility(View.GONE);
       // Same precedence as above. For example, no top adverts and three banner adverts creates
       // the pager with those three. When both lists are empty, create is skipped and the pager
       // stays GONE from the branch above.
       List<Object> pagerData = topData.isEmpty() ? bannerData : topData;
       if (!pagerData.isEmpty()) {
           bannerView.create(pagerData);
       }
    }

   /**
    * Feeds only the BGA banner, never the pager. bannerData must not be null. An empty list hides
    * the banner and its card and calls the setData overload that takes a scale type and resource
    * ids.
    */
   public void showBannerList(List<Object> bannerData){
       if (bannerData.isEmpty()) {
           bgaBanner.setVisibility(View.GONE);
           cvBanner.setVisibility(View.GONE);
           bgaBanner.setAutoPlayAble(false);
           bgaBanner.setData(null, ImageView.ScaleType.CENTER_INSIDE, R.color.gray_dark, R.color.gray_dark);
       } else {
           bgaBanner.setVisibility(View.VISIBLE);
           cvBanner.setVisibility(View.VISIBLE);
           bgaBanner.setAutoPlayAble(bannerData.size() == 1 ? false : true);
           bgaBanner.setData(bannerData, null);
       }
   }
    @Override
    public AlraRiaHomePresenter createPresenter() {
        return new AlraRiaHomePresenter();
    }

    public void finishRefresh() {
        // Returns early when bindUI has not yet assigned refreshLayout. Otherwise both indicators
        // are closed, so the same call ends either a refresh or a load-more.
        if (refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void loadLiveEmpty(MedListResultBean resultBean, boolean isRefresh) {

    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        moduleRecycler = rootView.findViewById(R.id.rv_module);
        liveRecycler = rootView.findViewById(R.id.rv_live);
        cvBanner = rootView.findViewById(R.id.cv_banner);
        bgaBanner = rootView.findViewById(R.id.banner);
        bannerView = rootView.findViewById(R.id.banner_view);
        refreshLayout = rootView.findViewById(R.id.refresh);
        ivBack = rootView.findViewById(R.id.iv_back);
        clRecommendTitle = rootView.findViewById(R.id.cl_recommend_title);
        clRecommend = rootView.findViewById(R.id.cl_recommend);
        ll_hot = rootView.findViewById(R.id.ll_hot);
        iv_hot = rootView.findViewById(R.id.iv_hot);
        ll_hot2 = rootView.findViewById(R.id.ll_hot2);
        iv_hot2 = rootView.findViewById(R.id.iv_hot2);
        iv_thumb = rootView.findViewById(R.id.iv_thumb);
        nsv_content = rootView.findViewById(R.id.nsv_content);
        ll_to_top = rootView.findViewById(R.id.ll_to_top);
        llCoupon = rootView.findViewById(R.id.ll_coupon);
        llFree = rootView.findViewById(R.id.ll_free);
        couponRecycler = rootView.findViewById(R.id.rv_coupon);
        llSkill = rootView.findViewById(R.id.ll_skill);
        skillRecycler = rootView.findViewById(R.id.rv_skill);
        freeRecycler = rootView.findViewById(R.id.rv_free);
        tvBegin = rootView.findViewById(R.id.tv_begin);
        tvDay = rootView.findViewById(R.id.tv_day);
        tvHour = rootView.findViewById(R.id.tv_hour);
        tvMinute = rootView.findViewById(R.id.tv_minute);
        tvSecond = rootView.findViewById(R.id.tv_second);


        // The older banner and its card start hidden. bannerAdapter is both the banner's item
        // adapter and the source of its click delegate.
        bgaBanner.setVisibility(View.GONE);
        cvBanner.setVisibility(View.GONE);
        bannerAdapter = new BannerPageAdapter();
        bgaBanner.setAdapter(bannerAdapter);
        bgaBanner.setDelegate(bannerAdapter.getDelegate());

        // These calls use the views found above, so they must stay after the lookups. setupBanner
        // comes last and configures the pager that showBannerData later fills.
        setupLiveRecycler();
        setupCouponRecycler();
        setupSkillRecycler();
        setupFreeRecycler();
        setupFunctionGrid();
        setupBanner();
    }
    @Override
    public void bindEvent() {
        super.bindEvent();
        // Pull-to-refresh reloads from the start. Load-more passes false so results are appended.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        // Lets the layout start a load-more by itself when the list is scrolled to the bottom,
        // with no pull needed.
        refreshLayout.setEnableAutoLoadMore(true);
        ivBack.setOnClickListener(this);
        ll_to_top.setOnClickListener(this);
        // Every view registered here is dispatched by id in onClick. An id with no case there does
        // nothing when tapped.
        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.et_search).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.iv_activity).setOnClickListener(this);
        findViewById(R.id.tv_all_free).setOnClickListener(this);
        findViewById(R.id.ll_hot).setOnClickListener(this);
        findViewById(R.id.iv_hot).setOnClickListener(this);
        findViewById(R.id.ll_hot2).setOnClickListener(this);
        findViewById(R.id.iv_hot2).setOnClickListener(this);
        findViewById(R.id.tv_all).setOnClickListener(this);
        findViewById(R.id.tv_all_skill).setOnClickListener(this);
        nsv_content.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scrolling down (scrollY growing) shows the back-to-top button, and scrolling up
                // hides it. Equal values leave it as it is.
                if (scrollY > oldScrollY) {
                    ll_to_top.setVisibility(View.VISIBLE);
                }
                if (scrollY < oldScrollY) {
                    ll_to_top.setVisibility(View.GONE);
                }
            }
        });
    }



    private void setBannerAutoPlay(boolean play) {
        // Starting is refused unless the fragment is both resumed and visible, so the banner does
        // not cycle off screen. Stopping always goes through, and a null bgaBanner makes either
        // call a no-op.
        if (play && (!isResumed() || !isVisible())) return;
        if (bgaBanner != null) {
            if (play)
                bgaBanner.startAutoPlay();
            else
                bgaBanner.stopAutoPlay();
        }
    }
    /**
     * Adapter and click delegate for BGA banner items that may hold advert beans.
     */
    public class BannerImageLoader implements BGABanner.Adapter<ImageView, Object> {
        @Override
        public void fillBannerItem(BGABanner banner, ImageView itemView, Object model, int position) {
            // A null model gets the placeholder call with a fixed string. A non-null model that is
            // not an advert bean is left unbound.
            if (model == null) {
                CommonUtils.loadPlaceholderImage(itemView.getContext(), itemView, "model.getThumb()");
            } else {
                if(model instanceof AdvertResultBean.TadvertsBean){
                    AdvertResultBean.TadvertsBean advert = (AdvertResultBean.TadvertsBean) model;
                    if (TextUtils.isEmpty(advert.getPicUrl())) {
                        CommonUtils.loadPlaceholderImage(itemView.getContext(), itemView, "model.getThumb()");
                    } else {
                        // picUrl may hold several comma-separated URLs, and only the first is
                        // loaded. A value without a comma splits into one element, so split[0] is
                        // the whole string.
                        String[] split = advert.getPicUrl().split(",");
                        CommonUtils.loadPlaceholderImage(itemView.getContext(), itemView, split[0]);
                    }
                }
            }
        }
        public BGABanner.Delegate clickListener = new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @NonNull Object model, int position) {
                // The tap is dropped when CommonUtils.isFastClick() returns true. Only advert
                // beans are passed to handleAdvertClick.
                if (CommonUtils.isFastClick()) return;
                if(model instanceof AdvertResultBean.TadvertsBean){
                    AdvertResultBean.TadvertsBean advert = (AdvertResultBean.TadvertsBean) model;
                    CommonUtils.handleAdvertClick(advert);
                }
            }
        };

        public BGABanner.Delegate getClickListener() {
            return clickListener;
        }
    }

    private void setupFunctionGrid() {
        // functions is not cleared here, so each call appends another five entries. bindUI is the
        // only caller.
        for (int i = 0; i < functionNames.length; i++) {
            FunctionBean model = new FunctionBean(functionNames[i], functionIcons[i]);
            functions.add(model);
        }

        functionAdapter = new FuncitonAdapter(R.layout.item_store_module_function, functions);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastClick()) return;
                // Dispatches on the item's name, not its position. A name that matches none of the
                // five entries opens nothing.
                String name = functionAdapter.getItem(position).getName();
                if (name.equals(functionNames[0])) {//领券中心
                    openCouponCenter();
                } else if (name.equals(functionNames[1])) {//活动专区
                    openActivityPage();
                } else if (name.equals(functionNames[2])) {//热销专区
                    openHotPage();
                } else if (name.equals(functionNames[3])) {//控销专区
                    openControlledSalePage();
                } else if (name.equals(functionNames[4])) {//秒杀专区
                    openSkillAll();
                }
            }
        });
        // Five columns put the five shortcuts in one row.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false);
        moduleRecycler.setLayoutManager(layoutManager);
        moduleRecycler.setAdapter(functionAdapter);
        functionAdapter.notifyDataSetChanged();
    }

    private void setupLiveRecycler() {
        liveAdapter = new AlraRiaGridAdapter(liveGoods);
        liveRecycler.setAdapter(liveAdapter);
        CommonUtils.setEmptyHotelView(activity, liveAdapter);
        // Two columns for the paged goods grid.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        liveRecycler.setLayoutManager(layoutManager);

    }

    private void setupCouponRecycler() {
        couponAdapter = new BaseAdapter<CouponBean.TcouponBean, BaseViewHolder>(R.layout.item_alraria_home_coupon, coupons) {
            @Override
            public void convert(BaseViewHolder helper, CouponBean.TcouponBean item) {
                helper.setText(R.id.tv_detail, item.getName());
                helper.setText(R.id.tv_price, CommonUtils.formatDoubleString(item.getAmount()));
                // Set on every bind before the branches, because rows are recycled. Without it, a
                // reused row from a claimable coupon would keep the claim background.
                helper.setBackgroundRes(R.id.ll_item_root, R.drawable.lingyuang_yilingw);
                // Four outcomes. When overAmount is 0, isHasReceive picks between two non-claim
                // labels. Otherwise, isHasReceive 0 shows the claim label. A non-zero isHasReceive
                // shows the finished label when isReceiveOver is 1, and the claim-again label
                // otherwise. Only the two claimable outcomes switch to the lingquan background.
                if (item.getOverAmount() == 0) {
                    if (item.getIsHasReceive() == 0) {
                        helper.setText(R.id.tv_select, "领\n取\n完\n毕");
                    } else {
                        helper.setText(R.id.tv_select, "已\n领\n取");
                    }
                } else {
                    if (item.getIsHasReceive() == 0) {
                        helper.setText(R.id.tv_select, "立\n即\n领\n取");
                        helper.setBackgroundRes(R.id.ll_item_root, R.drawable.lingyuang_lingquan);
                    } else {
                        if (item.getIsReceiveOver() == 1) {
                            helper.setText(R.id.tv_select, "领\n取\n完\n毕");
                        } else {
                            helper.setText(R.id.tv_select, "继\n续\n领\n取");
                            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.lingyuang_lingquan);
                        }
                    }
                }
                // Registers tv_select so its taps reach the child-click listener below.
                helper.addOnClickListener(R.id.tv_select);
            }
        };
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Mirrors the branches in convert. receiveCoupon runs only in the two states whose
                // label offers a claim; the other states ignore the tap.
                if (view.getId() == R.id.tv_select) {
                    CouponBean.TcouponBean couponBean = (CouponBean.TcouponBean) adapter.getData().get(position);
                    if (couponBean.getOverAmount() == 0) {
                        if (couponBean.getIsHasReceive() == 0) {
                            //已领取完
                        } else {
                            //已领取
                        }
                    } else {
                        if (couponBean.getIsHasReceive() == 0) {
                            //领取
                            getPresenter().receiveCoupon(couponBean.getId());
                        } else {
                            if (couponBean.getIsReceiveOver() == 1) {
                                //领取完
                            } else {
                                //继续领取
                                getPresenter().receiveCoupon(couponBean.getId());
                            }
                        }
                    }
                }
            }
        });
        couponRecycler.setAdapter(couponAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Coupons scroll sideways in one row. The skill and free strips below use the same layout.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponRecycler.setLayoutManager(layoutManager);
    }

    private void setupSkillRecycler() {
        skillAdapter = new AlraRiaGridSkillAdapter(skillGoods);
        skillRecycler.setAdapter(skillAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        skillRecycler.setLayoutManager(layoutManager);
    }
    /**
     * Shows 00 in all four fields. It runs when a countdown expires and when there are no
     * flash-sale goods.
     */
    private void resetCountdown() {
        tvDay.setText("00");
        tvHour.setText("00");
        tvMinute.setText("00");
        tvSecond.setText("00");
    }
    /**
     * The no-argument Handler posts to the looper of the thread that creates the fragment.
     * Countdown ticks run there and update the text views.
     */
    private Handler handler = new Handler();
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() < endTime) {
                long leaveTime = endTime - System.currentTimeMillis();
                // Splits the time left into units by taking out each larger unit first. The L
                // suffixes keep the products in long. For example, 90,061,000 ms is 1 day
                // (86,400,000), leaving 3,661,000, which is 1 hour, 1 minute and 1 second.
                int day = (int) (leaveTime / (1000 * 60 * 60 * 24));
                int hour = (int) ((leaveTime - day * 24L * 60 * 60 * 1000) / (60 * 60 * 1000));
                int minute = (int) ((leaveTime - day * 24L * 60 * 60 * 1000 - hour * 60L * 60 * 1000) / (60 * 1000));
                int second = (int) ((leaveTime - day * 24L * 60 * 60 * 1000 - hour * 60L * 60 * 1000 - minute * 60L * 1000) / 1000);
                // Pads single digits to two characters. A value of 10 or more is shown as it is,
                // so 123 days displays as 123.
                tvDay.setText(String.valueOf(day).length() > 1 ? String.valueOf(day) : "0" + day);
                tvHour.setText(String.valueOf(hour).length() > 1 ? String.valueOf(hour) : "0" + hour);
                tvMinute.setText(String.valueOf(minute).length() > 1 ? String.valueOf(minute) : "0" + minute);
                tvSecond.setText(String.valueOf(second).length() > 1 ? String.valueOf(second) : "0" + second);
                // Reschedules itself every second while the target is in the future. The chain
                // ends in the else branch or when startCountdown or onDestroy removes pending
                // callbacks.
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                //倒计时结束，刷新
                refreshLayout.autoRefresh();
                resetCountdown();
            }
        }
    };

    private void startCountdown(final long endTime) {
        this.endTime = endTime;
        // Removing pending ticks first keeps a single chain. A second call without this would run
        // two chains and update twice a second. post runs the first tick at once, not after a
        // one-second delay.
        handler.removeCallbacks(countdownRunnable);
        handler.post(countdownRunnable);
    }

    private void setupFreeRecycler() {
        freeAdapter = new AlraRiaGridFreeAdapter(freeGoods);
        freeRecycler.setAdapter(freeAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        freeRecycler.setLayoutManager(layoutManager);
    }

    public void showLiveGoods(MedListResultBean resultBean, boolean isRefresh) {
        // A page counts only when it is non-null and has items. Null and empty results fall to the
        // two branches at the end.
        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
            if (!isRefresh) {
                int positionStart = liveGoods.size();
                // Checked before appending. When the list already holds total items, the incoming
                // page is discarded and paging ends. For example, with total 25 and 20 loaded, a
                // page of 5 is appended; the next non-empty page finds 25 >= 25 and stops.
                if (liveGoods.size() >= resultBean.getTotal()) {
                    //已加载完成
                    liveAdapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    ToastUtils.showLongTextToast(activity, "没有更多了！");
                    return;
                }
                liveGoods.addAll(resultBean.getList());
                // Only the appended range is notified, starting at the old size, so rows already
                // shown are not rebound.
                liveAdapter.notifyItemRangeInserted(positionStart, resultBean.getList().size());
            } else {
                liveGoods.clear();
                liveGoods.addAll(resultBean.getList());
                // A refresh turns load-more back on after an earlier end of paging switched it
                // off.
                refreshLayout.setNoMoreData(false);
                liveAdapter.notifyDataSetChanged();
            }
        } else if (!isRefresh) {
            // A null or empty load-more page ends paging and keeps the goods already loaded.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // A null or empty refresh result clears the list.
            liveGoods.clear();
            liveAdapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        }
    }

    public void showCouponList(CouponResultAllBean resultBean, boolean isRefresh) {
        // Cleared first in every case, so a null or empty result hides the section and leaves no
        // old coupons behind.
        coupons.clear();
        if (resultBean != null && resultBean.getList() != null && resultBean.getList().size() > 0) {
            llCoupon.setVisibility(View.VISIBLE);
            coupons.addAll(resultBean.getList());
        } else {
            llCoupon.setVisibility(View.GONE);
        }
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * goods must not be null. Only the first item's dates drive the countdown, parsed with the
     * pattern yyyy-MM-dd HH:mm:ss. Before its begin time the timer counts to the start; from then
     * on it counts to the end.
     */
    public void showSkillGoods(List<MedGoodsInfo> goods) {
        if (goods.isEmpty()) {
            resetCountdown();
            llSkill.setVisibility(View.GONE);
        }else{
            llSkill.setVisibility(View.VISIBLE);
            long beginMillis=  DateUtils.parseDate(goods.get(0).getBeginDate(), "yyyy-MM-dd HH:mm:ss").getTime();
            if (System.currentTimeMillis() < beginMillis) {
                tvBegin.setText("距开始");
                startCountdown(beginMillis);
            }else{
                long endMillis=  DateUtils.parseDate(goods.get(0).getEndDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                tvBegin.setText("距结束");
                startCountdown(endMillis);
            }
        }
        // The list is replaced after the countdown choice, whichever branch ran.
        skillGoods.clear();
        skillGoods.addAll(goods);
        skillAdapter.notifyDataSetChanged();
    }

    /**
     * goods must not be null. The section is visible only when it has items.
     */
    public void showFreeGoods(List<MedGoodsInfo> goods ) {
        if (goods.isEmpty()) {
            llFree.setVisibility(View.GONE);
        }else{
            llFree.setVisibility(View.VISIBLE);
        }
        freeGoods.clear();
        freeGoods.addAll(goods);
        freeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager loops only while the fragment is resumed. onPause stops it again.
        if (bannerView != null) {
            bannerView.startLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super, so no pending tick touches the views after the fragment is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to Tracker before it is dispatched by id.
        Tracker.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                activity.finish();
                break;
            case R.id.confirm:
                CommonUtils.openContainerDefault(activity, MessageFragment2.class.getCanonicalName());
                break;
            case R.id.ll_search:
            case R.id.et_search://搜索
                startActivity(new Intent(activity, AlraRiaSearchActivity.class));
                break;
            case R.id.tv_all://优惠券
                openCouponCenter();
                break;
            case R.id.iv_activity:
                openActivityPage();
                break;
            case R.id.tv_all_free://0元购
                openFreeAllPage();
                break;
            case R.id.ll_hot:
            case R.id.iv_hot://热销专区
                openHotPage();
                break;
            case R.id.ll_hot2:
            case R.id.iv_hot2://控销专区
                openControlledSalePage();
                break;
            case R.id.tv_all_skill://秒杀
                openSkillAll();
                break;
            case R.id.ll_to_top:
                // fling(0) replaces any fling in progress with a zero-velocity one before the
                // smooth scroll to the top.
                nsv_content.fling(0);
                nsv_content.smoothScrollTo(0, 0);
                break;
        }
    }
    //领券中心
    private void openCouponCenter() {
        AlraRiaCouponCenterActivity.launch(activity,1);
    }

    //活动专区
    private void openActivityPage() {
        CommonUtils.openContainerDefault(activity, ActivityZoneFragment.class.getCanonicalName());
    }
    //热销专区
    private void openHotPage() {
        // Same fragment as openControlledSalePage and openHot3Page. Only the int passed to
        // openContainer differs: 0 here, 1 and 2 there.
        CommonUtils.openContainer(activity, 0, HotSellFragment.class.getCanonicalName());
    }
    //控销专区
    private void openControlledSalePage() {
        CommonUtils.openContainer(activity, 1, HotSellFragment.class.getCanonicalName());
    }
    //专区页（类型2）
    private void openHot3Page() {
        CommonUtils.openContainer(activity, 2, HotSellFragment.class.getCanonicalName());
    }

    /*
     * 秒杀
     * */
    private void openSkillAll() {
        CommonUtils.openContainerDefault(activity, SeckillFragment.class.getCanonicalName());
    }

    /*
     * 0元购列表
     * */
    private void openFreeAllPage() {
        CommonUtils.openContainer(activity, 0, FreeGoodsFragment.class.getCanonicalName());
    }

    /**
     * 配置顶部轮播
     */
    private void setupBanner() {
        // A page click reads the tapped item from bannerView.getList() by position and ignores
        // items that are not advert beans. Each page holder is created with argument 0.
        bannerView.setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_20))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_30))
                .setPageStyle(8)
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(2)
                .setIndicatorSliderColor(CommonUtils.getColorById(activity, R.color.gray_text), CommonUtils.getColorById(activity, R.color.white))
                .setIndicatorSliderRadius(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                        getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .setHolderCreator(new HolderCreator<BannerImageHolder>() {
                    @Override
                    public BannerImageHolder createViewHolder() {
                        return new BannerImageHolder(0);
                    }
                })
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        if (CommonUtils.isFastClick()) return;
                        // The list read here is the one showBannerData passed to create.
                        Object o = bannerView.getList().get(position);
                        if(o instanceof AdvertResultBean.TadvertsBean){
                            AdvertResultBean.TadvertsBean advert = (AdvertResultBean.TadvertsBean) o;
                            CommonUtils.handleAdvertClick(advert);
                        }
                    }
                })
                .setInterval(5000);

    }
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // A null event is ignored. Only event code 692 acts, and it reloads coupons through the
        // presenter with refresh set to true.
        if (eventCenter != null) {
            int eventCode = eventCenter.getEventCode();
            if (eventCode == 692) {
                getPresenter().loadCoupons(true);
            }
        }
    }
    @Override
    public boolean isLazyLoad() {
        return true;
    }

}
