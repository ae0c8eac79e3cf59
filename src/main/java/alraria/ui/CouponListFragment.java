/*
 * Lists coupons in a paged, refreshable list and lets the user claim them. newInstance stores a
 * source code and a function code in the arguments. initData reads both and requests the first
 * page, and every later request passes them to the presenter along with the first-page flag.
 * onCouponsLoaded merges each result into couponList, which the adapter built in bindEvent renders
 * directly. For each row the adapter picks colours by coupon kind, sizes the amount by its length,
 * and labels the claim button from the remaining amount and the claim flags. An event-bus
 * subscriber reloads the first page when it receives one specific event code.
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
import com.lanvilix.zhenlian.module.my.bean.CouponBean.TcouponBean;
import com.lanvilix.zhenlian.module.my.bean.CouponResultAllBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import java.util.ArrayList;
import java.util.List;

import mvp.BaseFragment2;
import app.alraria.presenter.CouponPresenter2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util3.CommonUtils;
import util.ToastUtils;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import org.greenrobot.eventbus.Subscribe;

/**
 * Refreshing and paging state lives in couponList and mRefreshLayout; the list goes to the adapter
 * as the same instance.
 */
public class CouponListFragment extends BaseFragment2<CouponPresenter2> {
    public RecyclerView mRecyclerView;
    public BaseAdapter mRecordAdapter;
    public List<TcouponBean> couponList = new ArrayList<>();
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Read from the arguments in initData, defaulting to 0, and sent unchanged with every load
     * request.
     */
    public int functionType;
    public int source;

    /**
     * The fragment should be created through this factory, because initData reads both values back
     * from the arguments.
     */
    public static CouponListFragment newInstance(int source, int function) {
        Bundle args = new Bundle();
        args.putInt("source", source);
        args.putInt("function", function);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses getArguments without a null check, so the fragment needs arguments such as those
        // set by newInstance.
        functionType = getArguments().getInt("function", 0);
        source = getArguments().getInt("source", 0);
        // The first load starts here, before any refresh gesture, while the adapter is built later
        // in bindEvent.
        loadCoupons(true);
    }

    /**
     * Ends both the refresh and load-more animations, and does nothing if the view has not been
     * bound yet.
     */
    public void resetRefresh() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh(1);
        mRefreshLayout.finishLoadMore(1);
    }

    public void onCouponsLoaded(CouponResultAllBean result, boolean isFirstPage) {
        // The list is cleared before the result is checked, so an empty first page leaves the list
        // blank.
        if (isFirstPage) {
            couponList.clear();
            mRefreshLayout.setNoMoreData(false);
        }
        // A toast is shown for an empty result on any page, not only the first.
        if (result == null || result.getList() == null || result.getList().size() <= 0) {
            ToastUtils.showLongTextToast(activity, "\u6ca1\u6709\u67e5\u8be2\u5230\u76f8\u5173\u4fe1\u606f\uff01");
        } else {
            couponList.addAll(result.getList());
        }
        // The total is read only when a result arrived. Load-more is ended when nothing is held
        // or when everything up to the total has been fetched.
        if (couponList.size() == 0 || (result != null && couponList.size() >= result.getTotal())) {
            // For example, with a first page of 10 coupons and a total of 10, 10 >= 10 ends
            // load-more; with a total of 30 it stays open.
            mRecordAdapter.loadMoreEnd();
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Runs on every result, including empty ones, so a cleared list is redrawn too.
        mRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        // Both views are assigned here because bindEvent uses them to attach the adapter and the
        // refresh listeners.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_live);
        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
    }

    @Override
    public boolean isLazyLoad() {
        // Loads lazily, unlike the reviews screen.
        return true;
    }

    @Override
    public CouponPresenter2 createPresenter() {
        return new CouponPresenter2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_order;
    }

    public void loadCoupons(boolean isFirstPage) {
        // Sends the source and function codes taken from the arguments, along with the first-page
        // flag.
        getPresenter().loadCoupons(source, functionType, isFirstPage);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Reloads only for this one event code, and only after the refresh layout has been bound.
        if (eventCenter != null && eventCenter.getEventCode() == 692) {
            if (mRefreshLayout != null) {
                loadCoupons(true);
            }
        }
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mRecordAdapter = new BaseAdapter<TcouponBean, OrderListViewHolder>(R.layout.item_alraria_coupon_list, couponList) {
            @Override
            public void convert(OrderListViewHolder holder, TcouponBean item) {
                TextView typeName = (TextView) holder.getView(R.id.tv_use_type);
                // Default colours are set again on every bind, because rows are reused; the
                // platform branch below then overrides them.
                holder.getView(R.id.v_bg).setBackgroundResource(R.color.orange_bg_t);
                holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_orange);
                typeName.setBackgroundResource(R.drawable.bg_shape_white_orange_stroke);
                typeName.setTextColor(CommonUtils.getColorById(context, R.color.orange_bg_t));
                String type = "\u5546\u5bb6\u5238";
                // A coupon gets the platform style and label when either assignOrgId or isPlatform
                // equals 1.
                if (item.getAssignOrgId() == 1 || item.getIsPlatform() == 1) {
                    type = "\u5e73\u53f0\u5238";
                    holder.getView(R.id.v_bg).setBackgroundResource(R.color.blue_bg_t);
                    holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_blue);
                    typeName.setBackgroundResource(R.drawable.bg_shape_white_blue_stroke);
                    typeName.setTextColor(CommonUtils.getColorById(context, R.color.blue_bg_t));
                }
                holder.setText(R.id.tv_use_type, type);
                holder.setText(R.id.tv_use_tips, item.getName());
                TextView amountTextView = (TextView) holder.getView(R.id.tv_price);
                double amount = item.getAmount();
                String amountStr = "";
                // A whole amount is shown without decimals. Up to 3 digits use size 30, and 4 or
                // more use 24. For example, 50.0 becomes "50" at size 30, and 1000.0 becomes
                // "1000" at size 24.
                if (amount % 1 == 0) {
                    amountStr = String.valueOf((int) amount);
                    int length = amountStr.length();
                    if (length > 2) {
                        if (length == 3) {
                            amountTextView.setTextSize(30);
                        } else if (length == 4) {
                            amountTextView.setTextSize(24);
                        } else {
                            amountTextView.setTextSize(24);
                        }
                    } else {
                        amountTextView.setTextSize(30);
                    }
                } else {
                    // A fractional amount keeps Java's default double text. For example, "5.5"
                    // (length 3) and "12.5" (length 4) use size 30, while "100.5" (length 5) uses
                    // 20.
                    amountStr = String.valueOf(amount);
                    int length = amountStr.length();
                    if (length > 3) {
                        if (length == 4) {
                            amountTextView.setTextSize(30);
                        } else {
                            amountTextView.setTextSize(20);
                        }
                    } else {
                        amountTextView.setTextSize(30);
                    }
                }
                amountTextView.setText(amountStr);
                holder.setText(R.id.tv_org_name, item.getAppShowUseType());
                // Each date is cut to its first 10 characters, and a missing date is replaced with
                // a placeholder label.
                String validStartTime = item.getValidStartTime();
                if (TextUtils.isEmpty(validStartTime)) {
                    validStartTime = "\u672a\u77e5";
                } else if (validStartTime.length() > 10) {
                    validStartTime = validStartTime.substring(0, 10);
                }
                String validEndTime = item.getValidEndTime();
                if (TextUtils.isEmpty(validEndTime)) {
                    validEndTime = "\u672a\u77e5";
                } else if (validEndTime.length() > 10) {
                    validEndTime = validEndTime.substring(0, 10);
                }

                // Both dates are joined with a connector text into one validity range.
                holder.setText(R.id.tv_validity_data, validStartTime + "\u81f3" + validEndTime);

                // When overAmount is 0, the button is grey and gets no click registration; its
                // label depends only on isHasReceive.
                if (item.getOverAmount() == 0) {
                    if (item.getIsHasReceive() == 0) {
                        holder.setText(R.id.tv_use, "\u9886\u53d6\u5b8c\u6bd5");
                    } else {
                        holder.setText(R.id.tv_use, "\u5df2\u9886\u53d6");
                    }
                    holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                } else {
                    // The button is clickable if the coupon has not been received yet, or if it
                    // was received and isReceiveOver is not 1.
                    if (item.getIsHasReceive() == 0) {
                        holder.setText(R.id.tv_use, "\u7acb\u5373\u9886\u53d6");
                        holder.addOnClickListener(R.id.tv_use);
                    } else {
                        if (item.getIsReceiveOver() == 1) {
                            holder.setText(R.id.tv_use, "\u9886\u53d6\u5b8c\u6bd5");
                            holder.getView(R.id.tv_use).setBackgroundResource(R.drawable.shape_gray);
                        } else {
                            holder.setText(R.id.tv_use, "\u7ee7\u7eed\u9886\u53d6");
                            holder.addOnClickListener(R.id.tv_use);
                        }
                    }
                }
            }
        };
        CommonUtils.setEmptyHotelView(activity, mRecordAdapter);
        // A grid with span 1 lays rows out the same way as a vertical list.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRecordAdapter);
        //设置背景色
        mRecyclerView.setBackgroundColor(CommonUtils.getColorById(activity, R.color.gray_bg_t));
        mRecordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped, so a claim request is not sent twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                if (view.getId() == R.id.tv_use) {
                    // The adapter data is couponList, so position maps straight to the bound
                    // coupon.
                    List<TcouponBean> datas = adapter.getData();
                    TcouponBean recordsBean = datas.get(position);
                    // receiveCoupon is called only when overAmount is not 0 and the coupon is
                    // either not yet received or has isReceiveOver other than 1, which are the
                    // same rows where convert registered the click.
                    if (recordsBean.getOverAmount() == 0) {
                        if (recordsBean.getIsHasReceive() == 0) {

                        } else {

                        }
                    } else {
                        if (recordsBean.getIsHasReceive() == 0) {
                            getPresenter().receiveCoupon(recordsBean.getId());
                        } else {
                            if (recordsBean.getIsReceiveOver() == 1) {
                            } else {
                                getPresenter().receiveCoupon(recordsBean.getId());
                            }
                        }
                    }
                }
            }
        });
        //上拉 下拉 刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Pull-down reloads the first page, and pull-up requests the next one.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadCoupons(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadCoupons(false);
            }
        });
        // Load-more starts on its own once the list is scrolled to the end.
        mRefreshLayout.setEnableAutoLoadMore(true);
    }

}
