/*
 * Lists the draft orders for the user's organisation and lets the user pick one to hand back to
 * another screen. init sets the title, builds the list over an empty adapter, then fetches the
 * drafts from the server and replaces the adapter data. Row taps go through
 * ItemChildClickListener, and the confirm button reads the selection it stores.
 */
package com.lanvilix.zhenlian.module.my.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.adapter.PopupMenuAdapter;
import com.lanvilix.zhenlian.module.my.bean.OrderBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyDraftOrder;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;

import user.UserManager;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import widget.ColorDividerDecoration;

public class SelectDraftActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    private RecyclerView recyclerView;
    public PopupMenuAdapter adapter;
    /**
     * Starts empty so that the adapter has a list before the server replies; updateDrafts swaps in
     * the reply's list.
     */
    public List<OrderBean> orders = new ArrayList<>();

    // Give the draft list listeners access to the inherited context
    public static Context getDialogContext(SelectDraftActivity activity) {
        return activity.mContext;
    }

    /**
     * Returns the same mContext as getDialogContext; DeleteConfirmListener casts it to Activity
     * for its HTTP callback.
     */
    public static Context getDeleteContext(SelectDraftActivity activity) {
        return activity.mContext;
    }

    public static Context getToastContext(SelectDraftActivity activity) {
        return activity.mContext;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("草稿列表");
        setupRecyclerView();
        // The request body pairs 10 with the logged-in user's org id; getUserInfo is dereferenced
        // directly, so init expects user info to be present.
        ApiClient.getInstance().listDraftOrders(new ReqBodyDraftOrder(10,UserManager.getInstance().getUserInfo().getOrgId()), new HttpCallback<List<OrderBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<OrderBean> data) {
                updateDrafts(data);
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter is built over orders before any data loads, so the list and its empty view
        // show at once.
        adapter = new PopupMenuAdapter(R.layout.item_popup_menu, orders);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.default_line_color)));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The confirm button is looked up directly rather than bound, and this activity handles
        // its click in onClick.
        findViewById(R.id.tv_check).setOnClickListener(this);
    }

    public void updateDrafts(List<OrderBean> data){
        // Afterwards the field and the adapter both point at the reply's list, so later reads of
        // orders see the server data.
        this.orders = data;
        adapter.setNewData(data);
        adapter.notifyDataSetChanged();

    }

    @Override
    public int getView() {
        return R.layout.view_popup_menu;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId())
        {
            case  R.id.tv_check:
                // An out-of-range selection, a negative one for example, shows a prompt toast and
                // keeps the screen open.
                if (adapter.getSelectedPosition()>=0&&adapter.getSelectedPosition()<adapter.getData().size()){
                    OrderBean orderBean = adapter.getData().get(adapter.getSelectedPosition());
                    // The chosen order is posted as an event with code 512 before finish closes
                    // the screen.
                    CommonUtils.postEvent(new EventCenter<>(512, orderBean));
                    ToastUtils.showShortTextToast(mContext, "添加草稿成功！");
                    finish();
                }else {
                    ToastUtils.showLongTextToast(mContext,"请选择需要添加的草稿");
                }
                break;
            default:
                break;
        }
    }

}
