/*
 * Shows the mall cart fetched from the server, lets the user change quantities and choose lines,
 * and hands the chosen lines to order confirmation. State sits in the ShopingCar singleton: the
 * fetched ShopCarBean, which saveCar resends whole, the goods map, the unselected list and the
 * order list. carList holds the same line objects as the fetched bean, so quantity changes made
 * here are what saveCar sends. A line counts as selected unless it is in the unselected list, and
 * showTotal recomputes the total and the all-check box after every change.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.shop.bean.AddCarResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopingCar;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import http.HttpCallback;
import lib.itkr.comm.mvp.XActivity;
import util.ToastUtils;

/**
 * 商城购物车：显示 ShopingCar 中的商品，可改数量、勾选，勾选的商品交给 OrderComfirmActivity 下单。
 * 未勾选的商品记在 ShopingCar 的 carNoSelectList 里。
 */
public class ShopCarActivity extends XActivity implements View.OnClickListener {
    public RecyclerView carRecycler;
    public BaseAdapter carAdapter;
    public CheckBox allCheck;
    public TextView totalText;
    /**
     * Adapter data, filled from the fetched bean's lines by reference.
     */
    public List<ShopCarBean.TorderDetailsBean> carList = new ArrayList<>();

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        carRecycler = findViewById(R.id.rv_car);
        allCheck = findViewById(R.id.cb_all);
        totalText = findViewById(R.id.tv_total);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        allCheck.setOnClickListener(this);
        carAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_car, carList) {
            @Override
            public void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                // Only the first comma-separated picture is loaded, and a null or empty picture
                // list loads nothing.
                if (!TextUtils.isEmpty(item.getPicList()))
                    CommonUtils.loadCenterInsideImage(((ImageView) helper.getView(R.id.iv_thumb)), item.getPicList().split(",")[0]);
                helper.setText(R.id.tv_title, "" + item.getProductName());
                helper.setText(R.id.tv_lei, "" + item.getSkuName());
                helper.setText(R.id.tv_price, "¥" + CommonUtils.roundHalfUp(item.getSkuPrice(), 2));
                helper.setText(R.id.tv_count, "" + item.getSkuNum());
                ((CheckBox) helper.getView(R.id.cb_select)).setChecked(!ShopingCar.getInstance().getNoSelectOrderList().contains(item));
                // The select box is handled as a child click: the listener toggles list
                // membership, and the redraw then resets the box from the list.
                helper.addOnClickListener(R.id.cb_select);
                helper.addOnClickListener(R.id.tv_add);
                helper.addOnClickListener(R.id.tv_sub);
            }
        };
        carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The line is looked up in carList, the same list the adapter draws.
                ShopCarBean.TorderDetailsBean item = carList.get(position);
                List<ShopCarBean.TorderDetailsBean> noSelect = ShopingCar.getInstance().getNoSelectOrderList();
                switch (view.getId()) {
                    case R.id.cb_select:
                        if (noSelect.contains(item)) {
                            noSelect.remove(item);
                        } else {
                            noSelect.add(item);
                        }
                        break;
                    case R.id.tv_add:
                        // There is no upper limit on an add, and each tap sends the whole cart.
                        item.setSkuNum(item.getSkuNum() + 1);
                        saveCar();
                        break;
                    case R.id.tv_sub:
                        // 数量最少为 1
                        if (item.getSkuNum() <= 1)
                            return;
                        item.setSkuNum(item.getSkuNum() - 1);
                        saveCar();
                        break;
                    default:
                        break;
                }
                // The total is recomputed and the row redrawn so its box and count reflect the new
                // state.
                showTotal();
                carAdapter.notifyItemChanged(position);
            }
        });
        carRecycler.setLayoutManager(new LinearLayoutManager(this));
        carRecycler.setAdapter(carAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_car;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadCar();
    }

    /* 从服务器取购物车，存入 ShopingCar */
    private void loadCar() {
        ApiClient.getInstance().getShopCart(new HttpCallback<ShopCarBean>(activity) {
            @Override
            public void onHandleSuccess(ShopCarBean data) {
                // With no data or no lines, the cart and screen keep what they held before.
                if (data == null || data.getTorderDetails() == null)
                    return;
                // The goods map and the unselected list are cleared before refilling, so lines
                // from an earlier fetch do not linger and every line starts selected.
                ShopingCar.getInstance().getShopList().clear();
                ShopingCar.getInstance().getNoSelectOrderList().clear();
                ShopingCar.getInstance().setShopCarBean(data);
                for (ShopCarBean.TorderDetailsBean torderDetailsBean : data.getTorderDetails()) {
                    // Each line is keyed by its own id.
                    ShopingCar.getInstance().addGoods(torderDetailsBean.getId(), torderDetailsBean);
                }
                carList.clear();
                carList.addAll(data.getTorderDetails());
                carAdapter.notifyDataSetChanged();
                showTotal();
            }
        });
    }

    /* 数量改动后把整个购物车交回服务器 */
    private void saveCar() {
        // The result is ignored, so the local quantity stays changed whatever the server answers.
        ApiClient.getInstance().addToCart(ShopingCar.getInstance().getShopCarBean(), new HttpCallback<AddCarResultBean>(activity) {
            @Override
            public void onHandleSuccess(AddCarResultBean data) {
            }
        });
    }

    /**
     * Keeps carList order.
     */
    private List<ShopCarBean.TorderDetailsBean> selectedList() {
        List<ShopCarBean.TorderDetailsBean> selected = new ArrayList<>();
        for (ShopCarBean.TorderDetailsBean item : carList) {
            if (!ShopingCar.getInstance().getNoSelectOrderList().contains(item))
                selected.add(item);
        }
        return selected;
    }

    private void showTotal() {
        double total = 0;
        List<ShopCarBean.TorderDetailsBean> selected = selectedList();
        for (ShopCarBean.TorderDetailsBean item : selected) {
            // Example: a 12.5 line with quantity 2 and a 3 line with quantity 1 make a total of
            // 28.0 before rounding to two places.
            total += item.getSkuPrice() * item.getSkuNum();
        }
        totalText.setText("¥" + CommonUtils.roundHalfUp(total, 2));
        // An empty cart leaves the all-check unchecked, even though nothing is unselected.
        allCheck.setChecked(!carList.isEmpty() && selected.size() == carList.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "ShopCarActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "ShopCarActivity");
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cb_all:
                // A CheckBox toggles itself before its click listener runs, so isChecked is
                // already the new state: checked clears the list so every line is selected, and
                // unchecked marks every line unselected.
                ShopingCar.getInstance().getNoSelectOrderList().clear();
                if (!allCheck.isChecked())
                    ShopingCar.getInstance().getNoSelectOrderList().addAll(carList);
                carAdapter.notifyDataSetChanged();
                showTotal();
                break;
            case R.id.tv_submit:
                List<ShopCarBean.TorderDetailsBean> selected = selectedList();
                if (selected.isEmpty()) {
                    ToastUtils.showShortTextToast(context, "请选择商品");
                    return;
                }
                // The order list is replaced by the selected lines before the confirmation screen
                // opens.
                ShopingCar.getInstance().getOrderList().clear();
                ShopingCar.getInstance().getOrderList().addAll(selected);
                OrderComfirmActivity.start(activity, 0);
                break;
            default:
                break;
        }
    }
}
