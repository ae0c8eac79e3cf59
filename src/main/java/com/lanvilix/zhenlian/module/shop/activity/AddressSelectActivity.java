/*
 * Lists the user's receive addresses, lets one be chosen, and returns it to the caller. The
 * caller's current address arrives as an intent extra and preselects the row with the same id.
 * onResume asks the presenter to load the list each time, so an address added or edited in
 * AddressChangeActivity appears on return. setAddresses, removeAt and showMessage are the entry
 * points that change the list or report to the user. selectedId decides which row shows the check
 * mark and whether confirm is allowed. Confirm returns selectedBean with RESULT_OK under
 * "SelectReceiveAddressBean".
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.ReceiveAddressBean;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import shop.presenter.AddressSelectPresenter;
import widget.ColorDividerDecoration;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;

/**
 * 收货地址选择
 */
public class AddressSelectActivity extends XActivity<AddressSelectPresenter> implements View.OnClickListener {

    public LinearLayout backView;
    public LinearLayout addView;
    public LinearLayout confirmView;

    public RecyclerView recyclerView;
    public BaseAdapter adapter;
    public List<ReceiveAddressBean> addresses = new ArrayList<>();
    /**
     * Bean returned on confirm. It is set from the intent, from convert when a row's id matches
     * selectedId, or from a row tap.
     */
    public ReceiveAddressBean selectedBean;
    /**
     * Starts at -1, so confirm is refused until an address is passed in or chosen.
     */
    public int selectedId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_address_select;
    }

    @Override
    public AddressSelectPresenter createPresenter() {
        return new AddressSelectPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = findViewById(R.id.back);
        addView = findViewById(R.id.ll_add);
        confirmView = findViewById(R.id.ll_confirm);
        recyclerView = findViewById(R.id.recycleview);
        // The adapter is built here, so setAddresses and removeAt need bindUI to have run first.
        initView();
    }

    /**
     * The result comes back under "SelectReceiveAddressBean", not under the key used for the
     * extra.
     */
    public static void launch(Activity activity, ReceiveAddressBean selectedAddress) {
        Intent intent = new Intent(activity, AddressSelectActivity.class);
        intent.putExtra("ReceiveAddressBean", selectedAddress);
        // request code for the selected receive address result
        activity.startActivityForResult(intent, 9950);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadBeanFromIntent();
    }

    public void loadBeanFromIntent() {
        ReceiveAddressBean bean = getIntent().getParcelableExtra("ReceiveAddressBean");
        this.selectedBean = bean;
        if (this.selectedBean != null) {
            // Rows are matched by id, so the passed bean only needs the same id as a listed
            // address.
            selectedId = this.selectedBean.getId();
        }
    }

    private void initView() {
        adapter = new BaseAdapter<ReceiveAddressBean, BaseViewHolder>(R.layout.item_shop_address_select, addresses) {
            @Override
            public void convert(BaseViewHolder helper, ReceiveAddressBean bean) {
                helper.getAdapterPosition();
                helper.setText(R.id.tv_name, bean.getName());
                helper.setText(R.id.tv_phone, bean.getPhone());
                helper.setText(R.id.tv_detil, bean.getAddress());
                // 新增地址不显示编辑按钮
                if (bean.getId() == 0) {
                    helper.setVisible(R.id.iv_change, false);
                } else {
                    helper.setVisible(R.id.iv_change, true);
                }

                ImageView ivSelect = helper.getView(R.id.iv_select);
                // On a match, selectedBean is swapped for the list's own instance, so confirm
                // returns the freshly loaded data.
                if (selectedId == bean.getId()) {
                    selectedBean = bean;
                    ivSelect.setImageResource(R.drawable.ic_shop_shangc_queren_goux);
                } else {
                    ivSelect.setImageResource(R.drawable.ic_shop_shangc_weigoux);
                }

                // Each registered child id is routed to the child click listener set below.
                helper.addOnClickListener(R.id.iv_select);
                helper.addOnClickListener(R.id.fl_change);
                helper.addOnClickListener(R.id.iv_change);
                helper.addOnClickListener(R.id.right_menu_1);

                helper.addOnClickListener(R.id.item_study_root);

            }

        };
        
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.right_menu_1:
                        requestDelete(position);
                        break;

                    case R.id.iv_select:
                    case R.id.item_study_root:

                        // selectedBean is set even when this tap deselects the row. That is
                        // harmless, because confirm checks selectedId and ignores the bean when
                        // nothing is selected.
                        selectedBean = addresses.get(position);
                        int selectedAddreId = selectedBean.getId();
                        if (selectedId == selectedAddreId) {
                            // 取消选择
                            selectedId = -1;
                            // Deselecting changes only this row. Picking a different row redraws
                            // all rows so the old check mark is cleared.
                            AddressSelectActivity.this.adapter.notifyItemChanged(position);
                        } else {
                            selectedId = selectedAddreId;
                            AddressSelectActivity.this.adapter.notifyDataSetChanged();
                        }

                        break;

                    case R.id.fl_change:
                    case R.id.iv_change:
                        ReceiveAddressBean addressBean = addresses.get(position);
                        // Opens edit mode for this row. The change shows up on return because
                        // onResume reloads the list.
                        AddressChangeActivity.start(getHostContext(AddressSelectActivity.this), addressBean);
                        break;

                    default:
                        break;
                }
            }
        });

        CommonUtils.setEmptyHotelView(activity, adapter);
        // A grid with a single column, laid out vertically, works as a plain list.
        GridLayoutManager glm = new GridLayoutManager(activity, 1);
        glm.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(glm);
        recyclerView.setNestedScrollingEnabled(false);
        //带颜色的间隔线
        recyclerView.addItemDecoration(new ColorDividerDecoration(
                LinearLayoutManager.VERTICAL, 1,
                CommonUtils.getColorById(activity, R.color.gray_bg_t)));
        recyclerView.setAdapter(adapter);
    }

    // Gives inner callbacks access to the inherited context
    public static Context getHostContext(AddressSelectActivity addressSelectActivity) {
        return addressSelectActivity.context;
    }

    public void requestDelete(int position) {
        ReceiveAddressBean removeAddress = addresses.get(position);
        // Sends the position along with the id; removeAt takes a position to drop the row.
        getPresenter().deleteAddress(removeAddress.getId(), position);
    }

    public void removeAt(int position) {
        ReceiveAddressBean removeAddress = addresses.get(position);
        // Deleting the selected row resets selectedId, so confirm is refused until another row is
        // picked.
        if (removeAddress.getId() == selectedId) {
            selectedId = -1;
        }
        adapter.remove(position);
    }

    /**
     * Clears and refills the same list object the adapter was built with, rather than assigning a
     * new list.
     */
    public void setAddresses(List<ReceiveAddressBean> list) {
        addresses.clear();
        addresses.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void showMessage(String msg) {
        getHelper().showToast(msg);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_add:
            case R.id.tv_add_address:
                // A null bean opens AddressChangeActivity in create mode.
                AddressChangeActivity.start(context, null);
                break;

            case R.id.ll_confirm:
                 // -1 means nothing is selected; it is set at start, by deselecting, and by
                 // deleting the selected row.
                 if (selectedId < 0) {
                     ToastUtils.showLongTextToast(context,"请选择收货地址");
                     return;
                 }
                Intent intent = new Intent();
                intent.putExtra("SelectReceiveAddressBean", selectedBean);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "AddressSelectActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "AddressSelectActivity");
        // Runs on every resume, including the first, so the list always reflects the latest saved
        // addresses.
        getPresenter().loadAddresses();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();

        backView.setOnClickListener(this);
        addView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        findViewById(R.id.tv_add_address).setOnClickListener(this);
    }


}
