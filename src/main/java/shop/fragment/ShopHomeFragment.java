/*
 * Shows a paged two-column grid of shop goods with a cart-count badge, and opens goods detail or
 * the cart when tapped. initData asks ShopListPresenter for the first page and for the cart.
 * showShopList, showCartCount and resetRefresh are the public methods that take results back into
 * the view. bindEvent builds the adapter over goodsList, so that list is what the grid shows.
 * Pull-to-refresh calls loadData(true) and load-more calls loadData(false). The badge is read from
 * the ShopingCar singleton on resume and reloaded on event code 601, and onDestroy empties that
 * singleton.
 */
package shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.activity.GoodsDetailActivity;
import com.lanvilix.zhenlian.module.shop.activity.ShopCarActivity;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopRootBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import mvp.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import shop.presenter.ShopListPresenter;

import app.util3.CommonUtils;
import util.ToastUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class ShopHomeFragment extends BaseFragment2<ShopListPresenter> implements View.OnClickListener {
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BaseAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll; assigning a new list would detach it from the grid.
     */
    public List<ShopRootBean.ListBean> goodsList = new ArrayList<>();
    public LinearLayout backLayout;
    public TextView shopCarNumView;
    public ImageView shopCarIcon;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_home;
    }

    @Override
    public void initData(Bundle bundle) {
        loadData(true);
        getPresenter().loadCart();
    }

    /**
     * The null check lets this run before bindUI has found the layout. Both indicators are closed
     * because either a refresh or a load-more may be pending.
     */
    public void resetRefresh() {
        if(refreshLayout == null) return;
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    /**
     * 显示商品列表
     */
    public void showShopList(ShopRootBean pageBean, boolean refresh) {
        // A null or empty page clears the whole list and shows a toast on refresh; on load-more
        // it ends paging and keeps the rows already shown.
        if (pageBean != null && pageBean.getList() != null && pageBean.getList().size() > 0) {
            if (refresh) {
                goodsList.clear();
                goodsList.addAll(pageBean.getList());
                // A successful refresh re-enables load-more after an earlier page had ended it.
                refreshLayout.setNoMoreData(false);
            } else {
                // The total is checked before appending. With a total of 30 and 30 rows already
                // shown, the incoming page is not added and paging ends.
                if (goodsList.size() >= pageBean.getTotal()) {
                    adapter.loadMoreEnd();
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    goodsList.addAll(pageBean.getList());
                }
            }
            adapter.notifyDataSetChanged();
        } else if (!refresh) {
            // An empty page while loading more means paging is over; the rows already shown stay
            // and no toast appears.
            adapter.loadMoreEnd();
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // An empty refresh clears stale rows so the adapter's empty view can show, then tells
            // the user nothing was found.
            goodsList.clear();
            adapter.notifyDataSetChanged();
            ToastUtils.showLongTextToast(context, "没有查询到相关信息！");
        }
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        recyclerView = rootView.findViewById(R.id.rv_live);
        refreshLayout = rootView.findViewById(R.id.refresh);
        backLayout = rootView.findViewById(R.id.back);
        shopCarIcon = rootView.findViewById(R.id.iv_shopcar);
        shopCarNumView = rootView.findViewById(R.id.tv_shopcar_num);
    }
    public void showCartCount(int num) {
        // The int is turned into text, so 3 shows "3" and an empty cart shows "0" instead of
        // hiding the badge.
        shopCarNumView.setText(num + "");
    }

    @Override
    public ShopListPresenter createPresenter() {
        return new ShopListPresenter();
    }

    public void loadData(boolean reset) {
        getPresenter().loadShopList(reset);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            // The cart icon and the count text share one case, so tapping either opens
            // ShopCarActivity.
            case R.id.back:
                activity.finish();
                break;
            case R.id.iv_shopcar:
            case R.id.tv_shopcar_num:
                startActivity(new Intent(context, ShopCarActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // 清空单例中对购物车数据
        ShopingCar.getInstance().getOrderList().clear();
        // Both lists and the cart bean are reset, so a later onResume reads a badge of 0 from the
        // emptied singleton.
        ShopingCar.getInstance().getShopList().clear();
        ShopingCar.getInstance().setShopCarBean(new ShopCarBean());
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventCenter center) {
        // Events are delivered from the event bus and may be null, so they are dropped before the
        // code is read.
        if (center == null) {
            return;
        }
        // 更新购物车数量
        if (center.getEventCode() == 601) {
            getPresenter().loadCart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新徽标
        showCartCount(ShopingCar.getInstance().getShopList().size());
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Each row is rebound from scratch: title, prices and points are first reset to fallbacks,
        // so a recycled view never keeps the previous item's values.
        adapter = new BaseAdapter<ShopRootBean.ListBean, BaseViewHolder>(R.layout.item_shop_info, goodsList) {
            @Override
            public void convert(BaseViewHolder helper, ShopRootBean.ListBean item) {
                ImageView coverView = (ImageView) helper.getView(R.id.iv_thumb);
                if (!TextUtils.isEmpty(item.getPicList())) {
                    // picList is a comma-separated string and only its first entry is loaded, e.g.
                    // "a.jpg,b.jpg" loads "a.jpg". With no pictures the image view is left as it
                    // is.
                    CommonUtils.loadCenterInsideImage(coverView, item.getPicList().split(",")[0]);
                }
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getProductName()) ? "未知" : item.getProductName());
                helper.setText(R.id.tv_price, "￥未知");
                helper.setText(R.id.tv_price_advice, "￥未知");
                helper.setText(R.id.tv_integral, "");
                // 取第一个规格的价格作为默认显示
                if (item.getTproductSkuList() != null && item.getTproductSkuList().size() > 0) {
                    ShopRootBean.ListBean.TproductSkuListBean tproductSkuListBean = item.getTproductSkuList().get(0);
                    // 一点小优化，如果无小数点，则不显示
                    String priceText = tproductSkuListBean.getPrice() % 1 == 0 ? (int) tproductSkuListBean.getPrice() + "" : tproductSkuListBean.getPrice() + "";
                    String vipPriceText = tproductSkuListBean.getVipPrice() % 1 == 0 ? (int) tproductSkuListBean.getVipPrice() + "" : tproductSkuListBean.getVipPrice() + "";
                    helper.setText(R.id.tv_price,  "￥" + priceText);
                    helper.setText(R.id.tv_price_advice, "￥" + vipPriceText);
                    // Zero payIntegral is treated as "not redeemable with points"; any other
                    // value, including negative, is shown with the points suffix.
                    if (tproductSkuListBean.getPayIntegral() != 0) {
                        helper.setText(R.id.tv_integral, tproductSkuListBean.getPayIntegral() + "积分");
                    } else {
                        helper.setText(R.id.tv_integral, "不可积分兑换");
                    }
                }
                // Taps on the whole row are reported as child clicks on item_study_root and
                // handled by the listener set below.
                helper.addOnClickListener(R.id.item_study_root);
            }
        };
        CommonUtils.setEmptyHotelView(context, adapter);
        // GridLayoutManager extends LinearLayoutManager, so the grid with 2 columns can be held in
        // this type and given a vertical orientation.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_study_root:
                        // The item is read from the fragment's adapter field, not the listener's
                        // parameter. An item with no SKU list is blocked with a toast, because the
                        // grid's price also comes from the first SKU.
                        ShopRootBean.ListBean item = (ShopRootBean.ListBean) ShopHomeFragment.this.adapter.getItem(position);
                        if (item.getTproductSkuList() == null || item.getTproductSkuList().isEmpty()) {
                            ToastUtils.showLongTextToast(activityOf(ShopHomeFragment.this), "没有查询到规格相关信息！");
                            return;
                        }
                        GoodsDetailActivity.start(hostActivityOf(ShopHomeFragment.this), item.getId());
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        // With auto load-more, reaching the list end triggers onLoadMore and so loadData(false)
        // without a pull gesture.
        refreshLayout.setEnableAutoLoadMore(true);
        backLayout.setOnClickListener(this);
        shopCarIcon.setOnClickListener(this);
        shopCarNumView.setOnClickListener(this);
    }
    /**
     * Gives the listener classes the hosting activity held in the fragment's activity field;
     * hostActivityOf returns the same field.
     */
    public static Activity activityOf(ShopHomeFragment f) {

        return f.activity;
    }
    public static Activity hostActivityOf(ShopHomeFragment f) {

        return f.activity;
    }
}
