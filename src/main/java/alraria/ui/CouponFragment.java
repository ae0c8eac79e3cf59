/*
 * Shows a paged list of coupons fetched through CouponListPresenter, with pull-to-refresh,
 * automatic load-more and a usage dialog when a row is tapped. The type passed to newInstance is
 * stored as an argument and read in initData. It is then sent to the presenter, plus one, on every
 * load. bindUI looks up the views that bindEvent later wires, so it must run first. showCoupons
 * needs the adapter that bindEvent creates, and it edits the coupons list that this adapter shows.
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
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;
import app.util3.CommonUtils;
import app.alraria.presenter.CouponListPresenter;
import mvp.BaseFragment2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

public class CouponFragment extends BaseFragment2<CouponListPresenter> {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    /**
     * Backing list the adapter is built over; showCoupons changes it in place and then notifies
     * the adapter.
     */
    public List<CouponBean> coupons = new ArrayList<>();
    public int functionType = 0;
    public TextView titleView;

    public CouponFragment() {
    }

    /**
     * Stores functionType under the "function" key that initData reads; initData does not
     * null-check getArguments(), so the fragment needs arguments set this way.
     */
    public static CouponFragment newInstance(int functionType){
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", functionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        functionType = getArguments().getInt("function", 0);
        // The first load is a refresh, so its page replaces any rows already held.
        loadData(true);
    }

    /**
     * Ends the refresh and load-more animations after a 1 ms delay; returns early if called before
     * bindUI has assigned refreshLayout.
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
                CouponFragment.this.activity.finish();
            }
        });
        titleView.setText("物流信息");
    }

    public void showCoupons(CouponResultBean result, boolean isRefresh){
        // An empty page clears the whole list on refresh; on load-more it only ends loading.
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            if (!isRefresh) {
                // Here an empty load-more page also marks the adapter's load-more as ended and
                // sets no-more-data, not only finishing the footer.
                adapter.loadMoreEnd();
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            coupons.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showShortTextToast(activity, "没有查询到相关信息！");
            return;
        }
        if (isRefresh) {
            coupons.clear();
            coupons.addAll(result.getList());
            // Clearing no-more-data on a refresh lets paging resume after an earlier end.
            refreshLayout.setNoMoreData(false);
        } else {
            // The count is compared before the page is added: with a total of 15 and 10 rows held,
            // the page is appended; with 15 held, the page is dropped and loading stops.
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
    public CouponListPresenter createPresenter() {
        return new CouponListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    public void loadData(boolean isRefresh) {
        // The presenter gets functionType plus one, so the default 0 is sent as 1, and a type of 1
        // as 2.
        getPresenter().loadCoupons(functionType+1, isRefresh);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        adapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_alraria_message_youhui, coupons) {
            @Override
            public void convert(BaseViewHolder helper, CouponBean item) {

            }
        };
        // The empty view is attached to the adapter before it is set on the RecyclerView.
        CommonUtils.setEmptyHotelView(activity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(CommonUtils.getColorById(activity, R.color.gray_bg_t));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the cl_content child open the dialog; other registered children are
                // ignored.
                if(view.getId() == R.id.cl_content){
                    CommonUtils.buildTitledDialog(activity, "使用方法", "前去对应栏目购买相关商品使用优惠券！",
                            new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Only the positive button acts: it dismisses the dialog and
                                    // finishes the host activity, closing this screen.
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
        // Reaching the end of the list triggers loadData(false) without a manual pull.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
