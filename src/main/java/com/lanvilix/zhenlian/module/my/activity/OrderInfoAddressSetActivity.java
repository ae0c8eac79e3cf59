/*
 * Shows the user's shipping addresses in a list and lets them pick one, edit it, delete it, make
 * it the default, or add a new one. The adapter reads straight from the shared addressList, which
 * loadAddresses clears and refills in place. onResume calls loadAddresses each time the screen
 * comes back, so changes made in the add/edit screen appear on return. Setting a default and
 * deleting both send a request and reload the list only when the server answers "true". Tapping a
 * row posts the chosen address as an event and closes the screen.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.OrgReceiveAddressBean;
import com.lanvilix.zhenlian.module.shop.adapter.OrderListViewHolder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Description:设置收货地址
 */
public class OrderInfoAddressSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These four views are filled in by OrderInfoAddressSetActivity_ViewBinding from the layout
     * ids named in the annotations.
     */
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.rv_content)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    /**
     * This is the adapter's backing list, not a copy, so loadAddresses clears and refills this
     * same instance and then notifies the adapter.
     */
    public List<OrgReceiveAddressBean> addressList = new ArrayList<>();
    public OrgReceiveAddressBean selectedAddress;

    /*
    跳转
     */
    public static void start(Context context) {
        // No extras are passed; the screen always loads its data from the server.
        Intent intent = new Intent(context, OrderInfoAddressSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_order_address_set;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {

        mTvTitle.setText("收货地址");

        // The add button is handled in onClick below and opens the add screen with no address.
        findViewById(R.id.fl_add).setOnClickListener(this);

        //地址管理列表
        adapter = new BaseAdapter<OrgReceiveAddressBean, OrderListViewHolder>(R.layout.item_order_address, addressList) {
            @Override
            public void convert(OrderListViewHolder holder, OrgReceiveAddressBean item) {
                // A defaultFlag of 1 gets the main-colour ring and dark text; any other value gets
                // the grey ring and light text.
                if (item.getDefaultFlag() == 1) {//默认选中
                    holder.getView(R.id.v_def).setBackgroundResource(R.drawable.shape_annulus_maincolor);
                    holder.setTextColor(R.id.tv_def, CommonUtils.getColorById(mActivity, R.color.text_color_111));
                } else {
                    holder.getView(R.id.v_def).setBackgroundResource(R.drawable.shape_annulus_gray);
                    holder.setTextColor(R.id.tv_def, CommonUtils.getColorById(mActivity, R.color.text_color_999));
                }

                // When addrType is 1 the edit and delete actions are hidden; for any other type
                // both are shown.
                if (item.getAddrType() == 1) {
                    holder.setVisible(R.id.tv_change, false);
                    holder.setVisible(R.id.tv_delete, false);
                } else {
                    holder.setVisible(R.id.tv_change, true);
                    holder.setVisible(R.id.tv_delete, true);
                }

                // Name and mobile share one line, joined by two spaces.
                holder.setText(R.id.tv_receive_name, item.getReceiveName() + "  " + item.getMobile());
                holder.setText(R.id.tv_receive_address, item.getReceiverFullAddress());
                // Only child ids registered here reach onItemChildClick below; a view that is not
                // registered gives no callback.
                holder.addOnClickListener(R.id.tv_change);
                holder.addOnClickListener(R.id.tv_delete);
                holder.addOnClickListener(R.id.v_def);
                holder.addOnClickListener(R.id.tv_def);
                holder.addOnClickListener(R.id.ll_root);
            }
        };
        CommonUtils.setEmptyHotelView(mActivity, adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes addressList directly, which is valid because the adapter is
                // bound to this same list.
                OrgReceiveAddressBean bean = addressList.get(position);
                switch (view.getId()) {
                    case R.id.ll_root:
                        //选中后返回
                        CommonUtils.postEvent(new EventCenter<OrgReceiveAddressBean>(724, bean));
                        finish();
                        break;
                    case R.id.tv_change: //修改地址　跳转到地址编辑界面　OrderInfoAddressAddActivity
                        // The edited bean is passed to the add screen; the list is reloaded in
                        // onResume when this screen returns.
                        OrderInfoAddressAddActivity.start(mContext, bean);
                        break;
                    case R.id.v_def:  //设置为默认地址
                    case R.id.tv_def: //设置为默认地址
                        // An address that is already the default only shows a toast; no dialog or
                        // request follows.
                        if (bean.getDefaultFlag() == 1) {
                            ToastUtils.showShortTextToast(mActivity, "当前地址已经是默认地址！");

                        } else {
                            CommonUtils.buildTitledDialog(mActivity, "温馨提示", "确定把该地址设为默认？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    // Only the positive button acts; any other action closes the
                                    // dialog without a change.
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        setDefaultAddress(bean);
                                    }
                                }
                            }).show();
                        }
                        break;
                    case R.id.tv_delete: //删除地址
                        CommonUtils.buildTitledDialog(mActivity, "删除", "确认删除这个地址嘛？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                // Deletion runs only after the positive button is pressed in the
                                // confirmation dialog.
                                if (action.equals(DialogAction.POSITIVE)) {
                                    //删除
                                    deleteAddress(bean);

                                }
                            }
                        }).show();
                        break;
                }
            }
        });
        // Pull-to-refresh and load-more are both off, so the list changes only through
        // loadAddresses.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);

    }

    /**
     * 获取地址列表
     */

    private void loadAddresses() {
        // Old rows are cleared and shown as gone before the request starts; if the call gives null
        // or no success, the list stays empty.
        addressList.clear();
        adapter.notifyDataSetChanged();
        ApiClient.getInstance().getReceiveAddresses(new HttpCallback<List<OrgReceiveAddressBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<OrgReceiveAddressBean> addresses) {
                if (addresses != null) {
                    addressList.addAll(addresses);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void setDefaultAddress(OrgReceiveAddressBean receiveAddress) {
        // The flag is set on the bean itself, which is an element of addressList, and the whole
        // bean is then sent to the save endpoint.
        receiveAddress.setDefaultFlag(1);
        showLoadingDialog();
        ApiClient.getInstance().saveReceiveAddress(receiveAddress, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                OrderInfoAddressSetActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String s) {
                // Only the exact string "true" triggers a reload; any other reply leaves the list
                // as it is.
                if ("true".equals(s)) {
                    loadAddresses();
                }
            }
        });
    }

    public void deleteAddress(OrgReceiveAddressBean receiveAddress) {
        showLoadingDialog();
        // Only the address id is sent for deletion.
        ApiClient.getInstance().deleteReceiveAddress(receiveAddress.getId(), new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                OrderInfoAddressSetActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    loadAddresses();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is recorded by Tracker before it is handled.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.fl_add:
                //添加收货地址
                OrderInfoAddressAddActivity.start(mContext, null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first display and on every return, for example after adding or editing an
        // address.
        loadAddresses();
    }
}
