/*
 * Lists the signed-in user's prizes in a paged, pull-to-refresh RecyclerView and shows their
 * delivery name, phone and address. init builds the adapter and the refresh listeners, then starts
 * a first-page load and the delivery request; later pages arrive through load-more. loadGifts
 * shares pageNum and the gifts list with the adapter, which renders gifts directly, so the list is
 * changed in place and the adapter is then notified. resetRefreshState stops the refresh widget's
 * spinners when a request ends or is skipped. Views are injected through
 * MyGiftActivity_ViewBinding.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import user.UserManager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.DeliveryBean;
import com.lanvilix.zhenlian.module.my.bean.MyGiftResultBean;
import com.lanvilix.zhenlian.module.patients.activity.WebActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import widget.ColorDividerDecoration;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MyGiftActivity extends BaseActivity {

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;


    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_use)
    public TextView tv_use;



    /**
     * The last page loaded. It starts at 1 because the first load is always a refresh.
     */
    public int pageNum = 1;

    /**
     * Created in init over the gifts list; loadGifts calls it on success, so it must exist before
     * any result arrives.
     */
    public BaseAdapter adapter;

    /**
     * Backing list shared with the adapter. A refresh clears it, and each successful page appends
     * to it.
     */
    public List<MyGiftResultBean.ListBean> gifts = new ArrayList<>();


    @Override
    public int getView() {
        return R.layout.activity_my_gift;
    }

    /**
     * The null check covers bindings already cleared, since unbind sets refresh to null before a
     * pending request finishes. Both finish calls run because either gesture may be active; the
     * argument is a 1 ms delay.
     */
    private void resetRefreshState() {
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public void loadDeliveryInfo(){
        // On success, fills the three delivery fields. A null body leaves them unchanged.
        ApiClient.getInstance().loadDelivery(new HttpCallback<DeliveryBean>(mActivity) {
            @Override
            public void onHandleSuccess(DeliveryBean deliveryBean) {
                if (deliveryBean != null) {
                    tv_name.setText(deliveryBean.getDeliveryName());
                    tv_phone.setText(deliveryBean.getDeliveryPhone());
                    tv_address.setText(deliveryBean.getDeliveryAddress());
                }
            }
        });
    }

    public void loadGifts(final boolean refresh) {
        // With no signed-in user, nothing is requested, but the spinner still has to be stopped or
        // it would keep spinning.
        if (UserManager.getInstance().getUserInfo() == null) {
            resetRefreshState();
            return;
        }
        // A refresh always asks for page 1 and leaves pageNum alone until success. Load-more
        // asks for the next page and increments pageNum only on success. Page size is 10.
        ApiClient.getInstance().listMyGifts(refresh ? 1 : pageNum + 1, 10, new HttpCallback<MyGiftResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(MyGiftResultBean result) {
                // The parameter refresh shadows the field of the same name, so the widget is
                // reached as MyGiftActivity.this.refresh.
                if (refresh) {
                    pageNum = 1;
                    gifts.clear();
                    // Re-enables load-more after an earlier last page turned it off.
                    MyGiftActivity.this.refresh.setNoMoreData(false);
                } else {
                    pageNum++;
                }
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    gifts.addAll(result.getList());
                }
                // Paging stops when nothing is loaded, the body is null, or the list reaches the
                // server total. For example, with a total of 23 and pages of 10, loads give 10,
                // 20, then 23, and 23 >= 23 ends paging.
                if (gifts.size() == 0 || result == null || gifts.size() >= result.getTotal()) {
                    adapter.loadMoreEnd();
                    MyGiftActivity.this.refresh.setNoMoreData(true);
                    MyGiftActivity.this.refresh.finishLoadMoreWithNoMoreData();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                resetRefreshState();
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        // The button starts hidden, so its handler runs only if something later shows it. It opens
        // an in-app web page titled 在线客服.
        tv_use.setVisibility(View.GONE);
        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                WebActivity.startWebPage((Activity) mContext, "在线客服", "http://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID&cp=&cr=chat.example&cw=SampleApp");
            }
        });
        mTvTitle.setText("我的奖品");
        adapter = new BaseAdapter<MyGiftResultBean.ListBean, BaseViewHolder>(R.layout.item_my_gift, gifts) {
            @Override
            public void convert(BaseViewHolder holder, MyGiftResultBean.ListBean item) {
                CommonUtils.loadCenterInsideImage((ImageView) holder.getView(R.id.iv_thumb), item.getPrizePicPath());
                holder.setText(R.id.tv_title, item.getPrizeName());
                holder.setText(R.id.tv_author, item.getPrizeTime());
                // The end-date line is shown only for prizes that carry a VIP end time.
                if (TextUtils.isEmpty(item.getPrizeVipEndTime())) {
                    holder.getView(R.id.tv_end_date).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_end_date).setVisibility(View.VISIBLE);
                    String end = item.getPrizeVipEndTime();
                    holder.setText(R.id.tv_end_date, "到期时间：" + (TextUtils.isEmpty(end) ? "未知" : end.length() > 10 ? end.substring(0, 10) : "未知"));
                }
            }
        };
        CommonUtils.setEmptyHotelView(mContext, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mActivity, R.color.gray_bg_t)));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Pull-down reloads page 1; reaching the end of the list asks for page pageNum + 1.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadGifts(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadGifts(false);
            }
        });
        // The first page and the delivery info are fetched as two independent requests.
        loadGifts(true);
        loadDeliveryInfo();
        CommonUtils.reportDevice("202705200", mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The canonical class name is the page key, and it is the same string in onPause and
        // onResume.
        AnalyticsHelper.pageEndAndPause(mContext, MyGiftActivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, MyGiftActivity.class.getCanonicalName());
    }
}
