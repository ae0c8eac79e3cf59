/*
 * Shows the head store linked to this clinic and lets the clinic accept or reject a pending
 * binding request, or apply to unbind. Two independent requests feed the screen. One supplies the
 * single row held in shopList; the other supplies boundShop, whose status alone decides the label
 * and buttons drawn on every row. Button taps open a confirmation or reason dialog, and the
 * confirmed choice is sent to the server. Accepting or rejecting closes the screen on success,
 * while an unbind request reloads both requests.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.working.bean.RetailShopResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.popup.DosagePickerDialog;
import app.popup2.ReasonDialog;
import app.prescription.TextTipDialog;
import app.util3.CommonUtils;
import util.ToastUtils;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class ClinicShopBindingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    public BaseAdapter adapter;
    /**
     * Reset to 1 each time loadShopList replaces the list.
     */
    public int selectedPosition = 1;
    public List<RetailShopResultBean.ListBean> shopList = new ArrayList<>();
    /**
     * Null until loadBoundShop returns. While it is null, rows show the store name with an empty
     * status and both buttons hidden.
     */
    public RetailShopResultBean.ListBean boundShop = null;

    @Override
    public int getView() {
        return R.layout.activity_circle_message_list;
    }

    @Override
    public void init() {
        mTvTitle.setText("关联的总店");
        adapter = new BaseAdapter<RetailShopResultBean.ListBean, BaseViewHolder>(R.layout.item_clinic_shop_binding, shopList) {
            @Override
            public void convert(BaseViewHolder helper, RetailShopResultBean.ListBean item) {
                ImageView imgLeft = helper.getView(R.id.iv_avatar);
                helper.setText(R.id.tv_org_name, item.getOrgName());
                TextView tvFunction = helper.getView(R.id.tv_function);
                TextView tvAgreement = helper.getView(R.id.tv_agreement);
                // Both buttons and the status text are reset first because rows are recycled; the
                // switch below turns on only what the current status needs.
                tvFunction.setVisibility(View.GONE);
                tvAgreement.setVisibility(View.GONE);
                helper.setText(R.id.tv_name, "");
                if (boundShop != null) {
                    String status = "已绑定";
                    // Status comes from boundShop, not from the row's own item, so every row
                    // reflects that single record.
                    switch (boundShop.getStatus()) {
                        case 1://待激活
                            status = "待激活";
                            break;
                        case 2://待绑定
                            tvFunction.setVisibility(View.VISIBLE);
                            tvAgreement.setVisibility(View.VISIBLE);
                            status = "待绑定";
                            break;
                        case 3://已绑定
                            // Example: status 3 with removeBindApply 2 keeps the label "已绑定",
                            // hides the reject button and shows "再次申请解绑". With removeBindApply 1,
                            // the label is "解除审核中" and no button shows.
                            if (boundShop.getRemoveBindApply() == 1) {
                                status = "解除审核中";
                            } else if (boundShop.getRemoveBindApply() == 2) {
                                tvFunction.setVisibility(View.GONE);
                                tvAgreement.setText("再次申请解绑");
                                tvAgreement.setVisibility(View.VISIBLE);
                            } else {
                                tvFunction.setVisibility(View.GONE);
                                tvAgreement.setText("申请解绑");
                                tvAgreement.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 4://已停用
                            status = "已停用";
                            break;
                        // Any status outside 1 to 4 shows "未知" with both buttons hidden.
                        default:
                            status = "未知";
                            break;
                    }
                    helper.setText(R.id.tv_name, status);
                }
                // Both buttons are registered on every row even while hidden, so clicks arrive
                // only when a status has made them visible.
                helper.addOnClickListener(R.id.tv_agreement);
                helper.addOnClickListener(R.id.tv_function);
            }
        };
        CommonUtils.setEmptyHotelView(mContext, adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setBackgroundResource(R.color.gray_bg_t);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looked up by position only to put the store name into the confirmation text; the
                // requests themselves take no store id.
                RetailShopResultBean.ListBean item = shopList.get(position);
                switch (view.getId()) {
                    case R.id.tv_agreement: {//同意绑定
                        // The same tv_agreement button means unbind when boundShop's status is 3,
                        // and accept in every other case, including while boundShop is still null.
                        if (boundShop != null && boundShop.getStatus() == 3) {//已绑定->解绑
                            ReasonDialog dialog = new ReasonDialog(mActivity);
                            dialog.setTitleText("申请解绑");
                            dialog.setHint("请输入解绑原因");
                            dialog.setCallback(new ReasonDialog.ReasonListener() {
                                @Override
                                public void onReason(String reason) {
                                    //用户确认解绑申请
                                    submitUnbindRequest(reason);
                                }
                            });
                            dialog.show();
                        } else {
                            TextTipDialog dialog = new TextTipDialog(mContext);
                            // The listener's dosage argument is ignored; confirming this dialog
                            // always sends the accept decision.
                            dialog.setListener(new DosagePickerDialog.DosageListener() {
                                @Override
                                public void onDosageSelected(String dosage) {
                                    handleBindingDecision(1);//1:同意
                                }
                            });
                            dialog.setTitleBarVisible(false);
                            dialog.setContentText(String.format("同意【%s】\n总店绑定申请", item.getOrgName()));
                            dialog.show();
                        }
                        break;
                    }
                    case R.id.tv_function: {//拒绝绑定
                        TextTipDialog dialog = new TextTipDialog(mContext);
                        dialog.setListener(new DosagePickerDialog.DosageListener() {
                            @Override
                            public void onDosageSelected(String dosage) {
                                handleBindingDecision(0);//0:不同意
                            }
                        });
                        dialog.setTitleBarVisible(false);
                        dialog.setContentText(String.format("拒绝【%s】\n总店绑定申请", item.getOrgName()));
                        dialog.show();
                        break;
                    }
                }
            }
        });
        adapter.notifyDataSetChanged();
        refreshShopData(true);
    }

    /**
     * Only forwards to super. Data is loaded once in init, so returning to this screen does not
     * refresh it.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when reset is false. When it is true, both requests fire at once with no
     * ordering between them, and each reply redraws the list on its own.
     */
    public void refreshShopData(boolean reset) {
        if (reset) {
            loadShopList(reset);
            loadBoundShop(reset);
        }
    }

    /**
     * 列表
     */
    public void loadShopList(boolean reset) {
        ApiClient.getInstance().queryParentBindClinic(new HttpCallback<RetailShopResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean.ListBean listBean) {//绑定总店
                // With reset true, the list is replaced by the single returned record; with reset
                // false, it is left as it was and only redrawn.
                if (listBean != null) {
                    if (reset) {
                        selectedPosition = 1;
                        shopList.clear();
                        shopList.add(listBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty reply clears the list and tells the user that nothing was found.
                    shopList.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.showLongTextToast(ClinicShopBindingActivity.this.mContext, "没有查询到相关信息！");
                }
            }
        });
    }


    /**
     * 已绑定
     */
    public void loadBoundShop(boolean reset) {
        ApiClient.getInstance().loadRetailShop(new HttpCallback<RetailShopResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(RetailShopResultBean.ListBean listBean) {//绑定总店
                // A null reply keeps the previous boundShop, so the old status stays on screen.
                if (listBean != null) {
                    boundShop = listBean;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends the reason through ApiClient.getPageHtml while a loading dialog is shown. On success
     * it reloads both the list and boundShop, so the row picks up the new unbind state.
     */
    public void submitUnbindRequest(String unbindReason) {
        showLoadingDialog();
        ApiClient.getInstance().getPageHtml(unbindReason, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                // super runs first, then the loading dialog opened before the call is closed.
                super.onEndNetwork();
                ClinicShopBindingActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String s) {
                refreshShopData(true);
            }
        });
    }

    /**
     * 同意或拒绝总店绑定申请
     */
    public void handleBindingDecision(int agree) {//同意 1，拒绝 0
        // agree is 1 to accept and 0 to reject; any value other than 1 gets the reject toast. On
        // success the screen closes instead of reloading, while onEndNetwork closes the loading
        // dialog shown here.
        showLoadingDialog();
        ApiClient.getInstance().submitBindingDecision(agree, new HttpCallback<String>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                ClinicShopBindingActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onHandleSuccess(String s) {//绑定总店
                String message = "";
                if (agree == 1) {
                    message = "同意绑定成功";
                } else {
                    message = "拒绝绑定成功!";
                }
                ToastUtils.showShortTextToast(ClinicShopBindingActivity.this.mContext, message);
                ClinicShopBindingActivity.this.mActivity.finish();
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

}
