/*
 * Shows the purchase home screen: an advert banner above a paged list of purchase entries, with
 * pull-to-refresh and load-more. The refresh listener, the load-more listener and the delayed
 * first load all call loadData. loadData fetches adverts only on a refresh, then asks for one page
 * of the list. The shared refreshing flag decides which page is requested, whether old rows are
 * cleared and which indicator finishRefreshView stops. Both searching and opening an entry must
 * pass ensureLoggedIn before the request management activity starts with a type extra.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import banner.BannerPageAdapter;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.study.bean.AdvertResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.PurchaseRequestManagementAcitivity;
import com.lanvilix.zhenlian.module.working.adapter.PurchaseHomeAdapter;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeBean;
import com.lanvilix.zhenlian.module.working.bean.PurchaseHomeRootBean;

import app.api.ApiClient;
import app.util3.CommonUtils;
import app.util3.DateUtils;

import user.UserManager;

import base.BaseFragment;
import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 采购主页
 */
public class PurchaseHomeFragment extends BaseFragment {
    @BindView(R.id.banner)
    public BGABanner mBanner;
    @BindView(R.id.home_rc_manufacturer)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.ll_search_manufacturer)
    public LinearLayout llSearchManufacturer;
    @BindView(R.id.et_search)
    public EditText etSearch;
    /**
     * Created in initView with no rows. requestList appends each page to it and clears it on a
     * successful refresh.
     */
    private PurchaseHomeAdapter homeAdapter;
    /**
     * True for a pull-to-refresh and false for load-more. The listeners set it before loadData,
     * and it is read again when the response arrives. It starts true, so the first delayed load
     * acts as a refresh and also fetches adverts.
     */
    private boolean refreshing = true;
    /**
     * Filled by showAdverts from the first advert group: type 2 fills this list and type 4 fills
     * bannerAdverts.
     */
    public List<Object> topAdverts = new ArrayList<>();
    public List<Object> bannerAdverts = new ArrayList<>();
    /**
     * Last page number loaded. Load-more increments it once its page arrives, and only a
     * successful refresh resets it to 1.
     */
    public int pageIndex = 1;

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_purchase_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // One adapter object both fills the banner pages and handles taps on them through its
        // delegate.
        BannerPageAdapter bannerPageAdapter = new BannerPageAdapter();
        mBanner.setAdapter(bannerPageAdapter);
        mBanner.setDelegate(bannerPageAdapter.getDelegate());

        homeAdapter = new PurchaseHomeAdapter(R.layout.item_home_manufacturer, null);
        CommonUtils.setEmptyHotelView(context, homeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(homeAdapter);
        // Because the field cannot take focus, a tap does not open the keyboard. It runs the click
        // listener below, which opens the search screen.
        etSearch.setFocusable(false);
        etSearch.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Stops here when ensureLoggedIn has already sent the user to login or posted its
            // event.
            if (!ensureLoggedIn()) {
                return;
            }
            Intent intent = new Intent(context, PurchaseRequestManagementAcitivity.class);
            intent.putExtra("type", "search");
            startActivity(intent);
        });
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores repeated taps that CommonUtils.isFastClick reports as too quick.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (!ensureLoggedIn()) {
                    return;
                }
                // The tapped row is passed whole to the next screen under the purchaseHome extra,
                // with type item.
                PurchaseHomeBean manufacturerBean = (PurchaseHomeBean) adapter.getData().get(position);
                Intent intent = new Intent(context, PurchaseRequestManagementAcitivity.class);
                intent.putExtra("type", "item");
                intent.putExtra("purchaseHome", manufacturerBean);
                startActivity(intent);
            }
        });

        // A pull reloads the adverts and page 1. Load-more, below, keeps the current rows and asks
        // for the next page.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshing = true;
                loadData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshing = false;
                loadData();
            }
        });
    }

    @Override
    public void onLazyLoad() {
        // The first load runs 700 ms later, through a Handler on the thread that called
        // onLazyLoad.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 700);
    }
    /**
     * Returns true only for a logged-in user who is an admin or has identity 1. A user who is not
     * logged in is sent to Login and the host activity is finished. Any other user gets event 710
     * posted, and this method changes no screen.
     */
    public boolean ensureLoggedIn() {
        if (!UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity, Login.class));
            activity.finish();
            return false;
        }
        if (!UserManager.getInstance().isAdmin() && UserManager.getInstance().getIdentity() != 1) {
            CommonUtils.postEvent(new EventCenter(710, true));
            return false;
        }
        return true;
    }
    /**
     * Top adverts win and never auto play. With no top adverts the banner shows bannerAdverts and
     * auto plays only with two or more: three adverts give a rotating banner of three pages, and
     * one gives a still page. With both lists empty, the banner gets the empty list and auto play
     * is off.
     */
    public void updateBanner() {
        if (!topAdverts.isEmpty()) {
            mBanner.setAutoPlayAble(false);
            mBanner.setData(topAdverts, null);
        } else if (bannerAdverts.isEmpty()) {
            mBanner.setAutoPlayAble(false);
            mBanner.setData(bannerAdverts, null);
        } else {
            mBanner.setAutoPlayAble(bannerAdverts.size() == 1 ? false : true);
            mBanner.setData(bannerAdverts, null);
        }
    }
    /**
     * Rebuilds both lists from the first advert group only. Type 2 fills the top list, type 4
     * fills the banner list, and type 1 shows its first advert as a dialog. Any other type, or an
     * empty response, leaves both lists empty.
     */
    private void showAdverts(List<AdvertResultBean> advertResultBeans) {
        topAdverts.clear();
        bannerAdverts.clear();
        if (advertResultBeans == null || advertResultBeans.isEmpty() ||
                advertResultBeans.get(0).getTadverts() == null ||
                advertResultBeans.get(0).getTadverts().isEmpty()) {

        } else {
            AdvertResultBean advertResultBean = advertResultBeans.get(0);
            if (advertResultBean.getType() == 2) {
                topAdverts.addAll(advertResultBean.getTadverts());
            } else if (advertResultBean.getType() == 4) {
                bannerAdverts.addAll(advertResultBean.getTadverts());
            } else if (advertResultBean.getType() == 1) {
                // 同一用户每天只弹一次广告弹窗
                String today = DateUtils.getCurrentDate();
                // The key joins the user id with a fixed suffix, so each user has one stored date.
                // If that date is today, the dialog is skipped.
                if (today.equals(PrefsHelper.getInstance(context).getString(UserManager.getInstance().getUserInfo().getId() + "showHomeAdDialogTime", null))) {
                    return;
                }
                // Today is saved before the dialog shows, so it appears at most once per user per
                // day.
                PrefsHelper.getInstance(context).put(UserManager.getInstance().getUserInfo().getId() + "showHomeAdDialogTime", today);
                AdvertResultBean.TadvertsBean tadvert = advertResultBean.getTadverts().get(0);
                // Only the positive button acts on the advert. The other buttons do nothing here.
                CommonUtils.buildTitledDialog(context, tadvert.getTitle(), tadvert.getIntroduce(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog loadingDialog, @NonNull DialogAction dialogAction) {
                        if (dialogAction.equals(DialogAction.POSITIVE)) {
                            CommonUtils.handleAdvertClick(tadvert);
                        }
                    }
                }).show();
            }
        }
        // Runs in every case except a type 1 dialog already shown today, which returns above.
        updateBanner();
    }

    private void finishRefreshView() {
        // Binding fields are set to null on unbind, so a response that arrives later has no
        // indicator to stop.
        if (refresh == null) {
            return;
        }
        if (refreshing) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
    }

    private void requestAdverts() {
        // Asks for the adverts of this screen's fixed space key and passes them to showAdverts.
        ApiClient.getInstance().listAdvertsBySpace("app-\u91c7\u8d2d", new HttpCallback<List<AdvertResultBean>>(activity) {
            @Override
            public void onHandleSuccess(List<AdvertResultBean> advertResultBeans) {
                showAdverts(advertResultBeans);
            }
        });
    }

    private void requestList(String companyName) {
        // Refresh always asks for page 1, while load-more asks for the next page. For example, after
        // pages 1 and 2 have loaded, the next load-more asks for page 3 with 10 rows.
        ApiClient.getInstance().loadPurchaseHome((refreshing ? 1 : pageIndex + 1), 10, companyName, new HttpCallback<PurchaseHomeRootBean>(activity) {
            @Override
            public void onHandleSuccess(PurchaseHomeRootBean rootBen) {
                // A refresh replaces the list: the page goes back to 1, old rows are removed, and
                // the no-more-data mark is lifted so load-more works again.
                if (refreshing) {
                    pageIndex = 1;
                    homeAdapter.getData().clear();
                    refresh.setNoMoreData(false);
                    homeAdapter.notifyDataSetChanged();

                } else {
                    // A failed request never gets here, so load-more asks for the same page again
                    // next time.
                    pageIndex++;
                }
                // A null or empty page adds no rows, yet it still counts as loaded above.
                if (rootBen != null && rootBen.getList() != null && rootBen.getList().size() > 0) {
                    homeAdapter.addData(rootBen.getList());
                }
                // Paging ends when the list is empty or holds at least the server's total. For
                // example, with a total of 23, pages of 10, 10 and 3 give 23 rows, so load-more is
                // turned off.
                if (homeAdapter.getData().size() == 0 || (rootBen != null && homeAdapter.getData().size() >= rootBen.getTotal())) {
                    homeAdapter.loadMoreEnd();
                    refresh.setNoMoreData(true);
                    refresh.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops whichever indicator refreshing names once the request has ended.
                finishRefreshView();
            }
        });
    }

    private void loadData() {
        if (refreshing) {
            // Adverts reload only on a refresh. Load-more touches the list alone.
            requestAdverts();
        }
        loadListIfReady();
    }

    private void loadListIfReady() {
        // With no user info or no org id, no list request is made. Only the indicator is stopped,
        // so the pull does not hang.
        if (UserManager.getInstance().getUserInfo() == null || UserManager.getInstance().getUserInfo().getOrgId() == null) {
            finishRefreshView();
        } else {
            // Always passes an empty company name.
            requestList("");
        }
    }
}
