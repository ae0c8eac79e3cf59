/*
 * Shows a paged list of promotion coupons fetched through CouponCenterPresenter, with
 * pull-to-refresh, automatic load-more and a usage dialog when a row is tapped. newInstance stores
 * a type argument that initData reads before the first load. loadData then passes that type, plus
 * one, to the presenter. bindUI must run before bindEvent, which wires the RecyclerView and
 * refresh layout that bindUI looks up. showCoupons works on the adapter that bindEvent builds, and
 * that adapter shows the same coupons list.
 */
package alraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;
import app.util3.CommonUtils;
import app.alraria.presenter.CouponCenterPresenter;
import mvp.BaseFragment2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class PromotionCouponFragment extends BaseFragment2<CouponCenterPresenter> {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    /**
     * Single list instance the adapter shows; showCoupons clears and appends to it, then calls
     * notifyDataSetChanged.
     */
    public List<CouponBean> coupons = new ArrayList<>();
    public int functionType = 0;
    public TextView titleView;

    public PromotionCouponFragment() {
    }

    /**
     * The type is kept under the "function" key; initData reads it back without checking
     * getArguments() for null, so instances need these arguments.
     */
    public static PromotionCouponFragment newInstance(int functionType){
        PromotionCouponFragment fragment = new PromotionCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", functionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        functionType = getArguments().getInt("function", 0);
        // Loads as a refresh, so the first page replaces the list contents.
        loadData(true);
    }

    /**
     * Finishes both the refresh and the load-more animation after 1 ms; the null check covers a
     * call that comes before bindUI has run.
     */
    public void stopRefreshing() {
        if (null == refreshLayout) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleView = rootView.findViewById(R.id.tv_title);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        //返回键事件
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                PromotionCouponFragment.this.activity.finish();
            }
        });
        titleView.setText("促销优惠");
    }

    public void showCoupons(CouponResultBean result, boolean isRefresh){
        // An empty or null page clears all rows and toasts on a refresh; on a load-more it keeps
        // the rows and marks that no more data is available.
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            if (isRefresh) {
                coupons.clear();
                adapter.notifyDataSetChanged();
                ToastUtils.showShortTextToast(activity, "没有查询到相关信息！");
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        if (isRefresh) {
            coupons.clear();
            coupons.addAll(result.getList());
            // Resetting no-more-data on refresh re-enables load-more after an earlier end of list.
            refreshLayout.setNoMoreData(false);
        } else {
            // The comparison uses the size before this page is added: holding 30 of 30, the page
            // is discarded and loading ends; holding 20 of 30, it is appended, giving 20 plus the
            // page size.
            if (coupons.size() >= result.getTotal()) {
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                coupons.addAll(result.getList());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public CouponCenterPresenter createPresenter() {
        return new CouponCenterPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    public void loadData(boolean isRefresh) {
        // A type of 0, the default when no argument is present, is sent to the presenter as 1.
        getPresenter().loadCoupons(functionType+1, isRefresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        adapter = new BaseAdapter<CouponBean, OrderListViewHolder>(R.layout.item_alraria_message_youhui, coupons) {
            @Override
            public void convert(OrderListViewHolder helper, CouponBean item) {

            }
        };
        // The empty view is set up on the adapter before the adapter is attached to the
        // RecyclerView.
        CommonUtils.setEmptyHotelView(activity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(CommonUtils.getColorById(activity, R.color.gray_bg_t));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog opens only for taps on the cl_content child view.
                if(view.getId() == R.id.cl_content){
                    CommonUtils.buildTitledDialog(activity, "使用方法", "前去对应栏目购买相关商品使用优惠券！",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Any action other than the positive button leaves the dialog
                                    // and the screen as they are; the positive button dismisses
                                    // the dialog and finishes the activity.
                                    if (which.equals(DialogAction.POSITIVE)) {
                                        dialog.dismiss();
                                        activity.finish();
                                    }
                                }
                            }).show();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        // With auto load-more on, reaching the last row calls loadData(false) for the next page.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
