/*
 * Shows a paged, pull-to-refresh list of coupons for the tab selected by function. initData reads
 * function from the arguments and asks CouponPresenter for the first page using function + 1. The
 * presenter answers through onCouponsLoaded, which fills coupons and decides when paging ends.
 * bindEvent builds the adapter over the shared coupons list and wires refresh and load-more back
 * to loadCoupons. Event 692 refreshes tab 0, and only tab 0 coupons are clickable; tapping one
 * offers to close the host activity.
 */
package app.popup2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.CouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.util3.CommonUtils;
import app.util3.DimenUtils;
import util.ToastUtils;
import mvp.BaseFragment2;
import app.alraria.presenter.CouponPresenter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.Subscribe;

public class CouponListFragment extends BaseFragment2<CouponPresenter> implements CouponPresenter.CouponView {
    /**
     * Tab index from the arguments. It selects the request type, the reported code, the card
     * background and whether cards can be clicked.
     */
    public int function = 0;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    public List<CouponBean> coupons = new ArrayList<>();

    /**
     * initData reads the tab from the arguments bundle and calls getArguments() without a null
     * check, so the fragment needs arguments, as this factory provides.
     */
    public static CouponListFragment newInstance(int function) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        function = getArguments().getInt("function", 0);
        loadCoupons(true);
        // Each of tabs 0, 1 and 2 reports its own fixed code; any other function reports nothing.
        if (this.function == 0) {
            CommonUtils.reportDevice("201603500", activity);
        } else if (this.function == 1) {
            CommonUtils.reportDevice("201603600", activity);
        } else if (this.function == 2) {
            CommonUtils.reportDevice("201603700", activity);
        }
    }

    public void resetLoadState() {
        // There is nothing to finish before bindUI has found the refresh layout.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh(RecyclerView.SCROLL_STATE_DRAGGING);
        refreshLayout.finishLoadMore(RecyclerView.SCROLL_STATE_DRAGGING);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
    }

    @Override
    public CouponPresenter createPresenter() {
        return new CouponPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void loadCoupons(boolean isRefresh) {
        // The request type is one more than the tab index, so tab 0 requests type 1. isRefresh is
        // passed through and comes back to onCouponsLoaded.
        getPresenter().getCouponList(this.function + 1, isRefresh);
    }

    public void onCouponsLoaded(CouponResultBean result, boolean isRefresh) {
        // A refresh replaces the list and turns load-more back on after an earlier end-of-data
        // state.
        if (isRefresh) {
            coupons.clear();
            refreshLayout.setNoMoreData(false);
        }
        // An empty or missing page only shows a toast and leaves coupons as they are.
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            ToastUtils.showLongTextToast(activity, "没有查询到相关信息！");
        } else {
            coupons.addAll(result.getList());
        }
        // Loading stops once everything is shown; an empty or null result counts as finished too.
        if (coupons.size() == 0 || result == null || coupons.size() >= result.getTotal()) {
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Called in every case, so a cleared refresh also shows as an empty list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The adapter wraps the coupons list itself, so onCouponsLoaded only changes that list and
        // notifies; assigning a new list to coupons would leave the adapter on the old one.
        adapter = new BaseAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon_list, coupons) {
            @Override
            public void convert(BaseViewHolder viewHolder, CouponBean bean) {
                String useTime;
                String finTime;
                TextView tvPrice = viewHolder.getView(R.id.tv_price);
                double amount = bean.getTcoupon().getAmount();
                String amountStr;
                // Whole amounts drop the decimal part and shrink with digit count: 50 at size 18,
                // 100 at 13, 1000 at 9, and 10000 or more at 6.
                if (amount % 1.0 == 0.0) {
                    amountStr = String.valueOf((int) amount);
                    int length = amountStr.length();
                    if (length <= 2) {
                        tvPrice.setTextSize(DimenUtils.adaptTextSize(context, 18.0f));
                    } else if (length == 3) {
                        tvPrice.setTextSize(DimenUtils.adaptTextSize(context, 13.0f));
                    } else if (length == 4) {
                        tvPrice.setTextSize(DimenUtils.adaptTextSize(context, 9.0f));
                    } else {
                        tvPrice.setTextSize(DimenUtils.adaptTextSize(context, 6.0f));
                    }
                } else {
                    // Fractional amounts keep the double's text and use the smaller sizes: "5.5"
                    // at 13, "12.5" at 9 and "100.5" at 6.
                    amountStr = String.valueOf(amount);
                    int length = amountStr.length();
                    if (length <= 3) {
                        tvPrice.setTextSize(DimenUtils.adaptTextSize(context, 13.0f));
                    } else if (length == 4) {
                        tvPrice.setTextSize(DimenUtils.adaptTextSize(context, 9.0f));
                    } else {
                        tvPrice.setTextSize(DimenUtils.adaptTextSize(context, 6.0f));
                    }
                }
                tvPrice.setText(amountStr);
                viewHolder.setText(R.id.tv_use_tip, bean.getTcoupon().getName());
                viewHolder.setText(R.id.tv_org_name, "发行机构:" + bean.getTcoupon().getAssignOrgName());
                viewHolder.setText(R.id.tv_use_way, bean.getTcoupon().getAppShowUseType());
                useTime = bean.getTcoupon().getValidStartTime();
                // Receive type 4 takes the start from bean.getBeginTime() instead of the coupon's
                // validStartTime. A missing value shows "未知", and a longer one keeps only its
                // first ten characters; the end time below follows the same rule.
                if (bean.getReceiveType() == 4) {
                    useTime = bean.getBeginTime();
                }
                if (TextUtils.isEmpty(useTime)) {
                    useTime = "未知";
                } else if (useTime.length() > 10) {
                    useTime = useTime.substring(0, 10);
                }
                finTime = bean.getTcoupon().getValidEndTime();
                if (bean.getReceiveType() == 4) {
                    finTime = bean.getFinishTime();
                }
                if (TextUtils.isEmpty(finTime)) {
                    finTime = "未知";
                } else if (finTime.length() > 10) {
                    finTime = finTime.substring(0, 10);
                }
                viewHolder.setText(R.id.tv_validity_data, "有效期" + useTime + "至" + finTime);
                // Only tab 0 registers the child click, so cards in other tabs ignore taps.
                if (function == 0) {
                    viewHolder.getView(R.id.cl_content).setBackgroundResource(R.drawable.quan);
                    viewHolder.addOnClickListener(R.id.cl_content);
                } else {
                    viewHolder.getView(R.id.cl_content).setBackgroundResource(R.drawable.kaq);
                }
            }
        };
        CommonUtils.setEmptyHotelView(activity, adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(CommonUtils.getColorById(activity, R.color.gray_bg_t));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cl_content) {
                    CommonUtils.buildTitledDialog(activity, "使用方法", "前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        public void onClick(@NonNull MaterialDialog buyDialog, @NonNull DialogAction action) {
                            // Only the positive action dismisses the dialog and finishes the host
                            // activity; any other action leaves both open.
                            if (action.equals(DialogAction.POSITIVE)) {
                                buyDialog.dismiss();
                                activity.finish();
                            }
                        }
                    }).show();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCoupons(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadCoupons(false);
            }
        });
        // Load-more fires on its own when the list reaches its end, calling loadCoupons(false) to
        // append the next page.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null) {
            // Ignores every event except code 692, and only tab 0 reacts to it. The refresh layout
            // may still be null if the view has not been bound yet.
            if (event.getEventCode() != 692 || this.function != 0) {
                return;
            }
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
