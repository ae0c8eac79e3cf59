/*
 * Shows a paged, pull-to-refresh list of coupons for one tab, picked by the integer "function"
 * argument set in newInstance. initData reads that argument and asks CouponPresenter for the first
 * page. onCouponsLoaded and resetLoadState are entry points for delivered results; nothing in this
 * class calls them. onCouponsLoaded rebuilds or extends the coupons list that the adapter renders.
 * bindEvent uses the views that bindUI looked up, so it must run after bindUI, and both refresh
 * gestures go through loadCoupons.
 */
package alraria.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import app.alraria.presenter.CouponPresenter;
import app.util3.CommonUtils;
import util.ToastUtils;
import mvp.BaseFragment2;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class CouponListFragment2 extends BaseFragment2<CouponPresenter> implements CouponPresenter.CouponView {


    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    /**
     * Handed to the adapter in bindEvent; onCouponsLoaded changes this same list in place and then
     * calls notifyDataSetChanged, so the adapter and this field stay in step.
     */
    public List<CouponBean> coupons = new ArrayList<>();
    /**
     * Tab selector. Value 0 gives clickable, colored rows and reacts to event 692. Any other value
     * grays the rows out and registers no click. The request sends function + 1.
     */
    public int function = 0;


    /**
     * Putting function into the arguments bundle, rather than a field, lets initData read it back
     * even when the system re-creates the fragment.
     */
    public static CouponListFragment2 newInstance(int function) {

        CouponListFragment2 fragment = new CouponListFragment2();
        Bundle arguments = new Bundle();
        arguments.putInt("function", function);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to 0 when the bundle has no "function" entry.
        function = getArguments().getInt("function", 0);
        loadCoupons(true);
    }

    /**
     * Ends both the refresh and load-more animations after a 1 ms delay. It returns quietly if
     * bindUI has not yet set refreshLayout.
     */
    public void resetLoadState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * A refresh clears the list and re-enables load-more before appending; a later page just
     * appends. A null bean or a null list appends nothing and shows a toast saying nothing was
     * found.
     */
    public void onCouponsLoaded(CouponResultBean bean, boolean isRefresh) {
        if (isRefresh) {
            coupons.clear();
            refreshLayout.setNoMoreData(false);
        }
        if (null != bean && null != bean.getList()) {
            coupons.addAll(bean.getList());
        } else {
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        }
        // Paging ends when the list is empty or has reached the server total. With a total of 25
        // and pages of 10, the third page brings the size to 25, and 25 >= 25 switches load-more
        // off. A null bean ends paging only when the list is still empty.
        if (coupons.size() == 0 || (bean != null && coupons.size() >= bean.getTotal())) {
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Runs on every path, including the toast path, so a refresh that cleared the list also
        // clears the screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
    }

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    /**
     * Tab 0 requests type 1, tab 1 requests type 2, and so on; isRefresh is passed through
     * unchanged.
     */
    public void loadCoupons(boolean isRefresh) {
        getPresenter().getCouponList(function + 1, isRefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    /**
     * Reacts only to event code 692 while in tab 0. autoRefresh plays the header animation and
     * fires the OnRefreshListener, which reloads page one.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == 692 && function == 0) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Every bind first resets the row to the orange styling and then overrides it for platform
        // coupons or other tabs, so recycled rows never keep an earlier item's colors.
        adapter = new BaseAdapter<CouponBean, OrderListViewHolder>(R.layout.item_alraria_coupon_list, coupons) {
            @Override
            public void convert(OrderListViewHolder holder, CouponBean item) {
                holder.setText(R.id.tv_use, "立即使用");
                TextView mTVUseType = holder.getView(R.id.tv_use_type);
                holder.getView(R.id.v_bg).setBackgroundResource(R.color.orange_bg_t);
                holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_orange);
                mTVUseType.setBackgroundResource(R.drawable.bg_shape_white_orange_stroke);
                mTVUseType.setTextColor(CommonUtils.getColorById(context, R.color.orange_bg_t));
                String useType = "";
                // An assignOrgId of 1 gives blue styling and the 平台券 label; any other value keeps
                // orange and shows 商家券.
                if (item.getTcoupon().getAssignOrgId() == 1) {
                    holder.getView(R.id.v_bg).setBackgroundResource(R.color.blue_bg_t);
                    holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_blue);
                    mTVUseType.setBackgroundResource(R.drawable.bg_shape_white_blue_stroke);
                    mTVUseType.setTextColor(CommonUtils.getColorById(context, R.color.blue_bg_t));
                    useType = "平台券";
                } else {
                    useType = "商家券";
                }
                holder.setText(R.id.tv_use_type, useType);
                holder.setText(R.id.tv_use_tips, item.getTcoupon().getName());

                TextView mTVPrice = holder.getView(R.id.tv_price);
                String priceText;
                // Whole amounts drop the decimal: 50.0 shows "50" at 30sp and 1000.0 shows "1000"
                // at 24sp. Fractional amounts keep Double.toString form with the dot counted: 9.5
                // (3 chars) stays 30sp, and 12.75 (5 chars) drops to 20sp.
                double value = item.getTcoupon().getAmount();
                if (value % 1 == 0) {
                    priceText = String.valueOf((int) value);
                    int length = priceText.length();
                    if (length <= 2) {
                        mTVPrice.setTextSize(30);
                    } else if (length == 3) {
                        mTVPrice.setTextSize(30);
                    } else if (length == 4) {
                        mTVPrice.setTextSize(24);
                    } else {
                        mTVPrice.setTextSize(24);
                    }
                } else {
                    priceText = String.valueOf(value);
                    int length = priceText.length();
                    if (length <= 3) {
                        mTVPrice.setTextSize(30);
                    } else if (length == 4) {
                        mTVPrice.setTextSize(30);
                    } else {
                        mTVPrice.setTextSize(20);
                    }
                }

                mTVPrice.setText(priceText);

                holder.setText(R.id.tv_org_name, item.getTcoupon().getAppShowUseType());
                // With receiveType 4, the validity window comes from the item's own begin and
                // finish times instead of the coupon's valid start and end times.
                String start = item.getTcoupon().getValidStartTime();
                if (item.getReceiveType() == 4) {
                    start = item.getBeginTime();
                }
                String startUseTime = "未知";
                // A longer value is cut to its first 10 characters, so any part after them is not
                // shown. Null or empty shows 未知.
                if (TextUtils.isEmpty(start)) {
                    startUseTime = "未知";
                } else {
                    if (start.length() > 10) {
                        startUseTime = start.substring(0, 10);
                    } else {
                        startUseTime = start;
                    }
                }
                String end = item.getTcoupon().getValidEndTime();
                if (item.getReceiveType() == 4) {
                    end = item.getFinishTime();
                }
                String endUseTime = "未知";
                if (!TextUtils.isEmpty(end)) {
                    if (end.length() > 10) {
                        endUseTime = end.substring(0, 10);
                    } else {
                        endUseTime = end;
                    }
                }
                // Both ends are joined by 至, and either end may read 未知 on its own.
                holder.setText(R.id.tv_validity_data, startUseTime + "至" + endUseTime);
                // Only tab 0 registers cl_content as a child click, so the usage dialog below
                // opens only there; other tabs get gray backgrounds instead.
                if (function == 0) {
                    holder.addOnClickListener(R.id.cl_content);
                } else {
                    holder.getView(R.id.v_bg).setBackgroundResource(R.color.gray_white);
                    holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                }
            }
        };
        CommonUtils.setEmptyHotelView(activity, adapter);
        // A one-column GridLayoutManager set to vertical lays rows out as a plain vertical list.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(activity, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(CommonUtils.getColorById(activity, R.color.gray_bg_t));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cl_content) {
                    // The positive button dismisses the dialog and then finishes the host
                    // activity, so the user leaves this screen; other buttons fall through with no
                    // action in this callback.
                    CommonUtils.buildTitledDialog(activity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            if (action.equals(DialogAction.POSITIVE)) {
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
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                loadCoupons(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                loadCoupons(false);
            }
        });
        // Load-more fires as the list reaches its end, without a pull.
        refreshLayout.setEnableAutoLoadMore(true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }
}
