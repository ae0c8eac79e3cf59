/*
 * Shows a pull-to-refresh list titled as promotions, whose rows come from logisticsList through
 * AlraRiaLogisticsDetailAdapter, and asks MyCouponPresenter for coupons. initData reads the mode
 * from the arguments set by newInstance and makes the first request. Later pull and load-more
 * gestures call requestData with true or false. Tapping the content area of a row opens a usage
 * dialog whose positive button closes the host activity.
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
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.my.bean.CouponResultBean;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;

import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import mvp.BaseFragment2;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.alraria.presenter.MyCouponPresenter;
import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionFragment extends BaseFragment2<MyCouponPresenter> {
    public TextView titleText;
    public RecyclerView promotionRecyclerView;
    public SmartRefreshLayout promotionRefreshLayout;
    public BaseAdapter promotionAdapter;
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();
    public int promotionMode = 0;

    /**
     * Stores the mode under the "function" key, which initData reads back with a default of 0.
     */
    public static PromotionFragment newInstance(int mode){
        PromotionFragment fragment = new PromotionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function",mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alraria_common;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first request is a refresh.
        this.promotionMode = getArguments().getInt("function",0);
        this.requestData(true);
    }

    /**
     * Ends both indicators; the null check covers calls made before bindUI has found the layout.
     */
    public void stopRefreshing(){
        if (promotionRefreshLayout == null){
            return ;
        }
        promotionRefreshLayout.finishRefresh(1);
        promotionRefreshLayout.finishLoadMore(1);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        titleText = rootView.findViewById(R.id.tv_title);
        promotionRecyclerView = rootView.findViewById(R.id.rv_live);
        promotionRefreshLayout = rootView.findViewById(R.id.refresh);

        // The back control gets its own listener because this fragment does not implement
        // OnClickListener; the click is reported to the tracker before the activity finishes.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                activity.finish();
            }
        });
        titleText.setText("促销优惠");

    }

    @Override
    public MyCouponPresenter createPresenter() {
        return new MyCouponPresenter();
    }

    public void showCouponList(CouponResultBean value, boolean refresh) {


    }

    public void requestData(boolean refresh){
        // Sends promotionMode plus one, so the default mode 0 goes out as 1 and mode 1 as 2.
        getPresenter().loadCoupons(promotionMode + 1,refresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The adapter is created here rather than in bindUI. It needs promotionRecyclerView, so
        // bindUI must have run first, and the empty view is attached before the adapter is set on
        // the list.
        promotionAdapter = new AlraRiaLogisticsDetailAdapter(logisticsList);
        CommonUtils.setEmptyHotelView(activity, promotionAdapter);
        promotionRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        promotionRecyclerView.setAdapter(promotionAdapter);
        promotionRecyclerView.setBackgroundColor(CommonUtils.getColorById(activity, R.color.gray_bg_t));

        // Only taps on a row's cl_content child react; they open the usage dialog, and the row
        // position is not used.
        promotionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.cl_content){
                    CommonUtils.buildTitledDialog(activity,"使用方法","前去对应栏目购买相关商品使用优惠券！", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
                            // Only the positive action dismisses the dialog and then finishes the
                            // activity; any other action leaves this callback with nothing to do.
                            if(dialogAction.equals(DialogAction.POSITIVE)){
                                dialog.dismiss();

                                activity.finish();
                            }
                        }
                    }).show();
                }
            }
        });

        // Refresh requests with true and load-more with false; auto load-more lets the layout
        // start a load-more by itself when the end of the list is reached.
        promotionRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(true);
            }
        });
        promotionRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(false);
            }
        });
        promotionRefreshLayout.setEnableAutoLoadMore(true);
    }

}
