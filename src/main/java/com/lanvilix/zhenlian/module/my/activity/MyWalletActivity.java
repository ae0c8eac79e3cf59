/*
 * Shows the user's wallet: the change balance, a bound WeChat account used for withdrawal, and,
 * for users with an organization, purchase spending and profit-share income with per-organization
 * lists. bindUI binds the views and hides every optional section. initData builds both list
 * adapters and starts the balance, bind-status and statistics requests, whose callbacks fill the
 * text, reveal sections and refresh the lists. The fields balance and wechatBindStatus gate
 * withdrawal and unbinding, and binding goes through UMShare WeChat authorization, whose listener
 * posts the profile to the server and then reloads the bind status.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyPurchaseRootBean;
import com.lanvilix.zhenlian.module.my.bean.AccountMoneyRootBean;
import com.lanvilix.zhenlian.module.my.bean.BalanceBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBindWechat;
import com.lanvilix.zhenlian.module.my.bean.WechatBindStatusBean;

import http.HttpCallback;

import app.api.ApiClient;

import util.ToastUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.popup2.FundFlowListFragment;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.MoneyFormatter;

import widget.ColorDividerDecoration;

public class MyWalletActivity extends XActivity implements View.OnClickListener {

    public LinearLayout wechatBindLayout;
    public TextView wechatBindText, priceText,freezeMoneyText, wechatNameText, wechatIdText, withdrawText;
    public TextView shareBalanceText;
    public TextView purchaseBalanceText;
    public RecyclerView shareRecycler;
    public RecyclerView purchaseRecycler;
    public LinearLayout shareLayout;
    public LinearLayout purchaseLayout;
    public BaseAdapter shareAdapter;
    public BaseAdapter purchaseAdapter;
    /**
     * Row data for the profit-share list; it is passed to shareAdapter when the adapter is built
     * and is refilled in place by loadShareAccounts.
     */
    public List<AccountMoneyBean> shareAccounts = new ArrayList<>();
    /**
     * Row data for the purchase list; it is passed to purchaseAdapter when the adapter is built
     * and is refilled in place by loadPurchaseAccounts.
     */
    public List<AccountMoneyPurchaseBean> purchaseAccounts = new ArrayList<>();

    /**
     * Spendable change from the last successful loadBalance; it stays 0 until then, and withdrawal
     * is refused while it is not above 0.
     */
    public double balance = 0;
    /**
     * Set only when the bind-status reply carries a non-empty bank card, and cleared after a
     * successful unbind; while it is null, withdrawal and unbinding are refused.
     */
    public WechatBindStatusBean wechatBindStatus;
    /**
     * One loading dialog for all requests; each request shows it and dismisses it in its
     * onEndNetwork.
     */
    public MaterialDialog loadingDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Built before any request so that loadBalance and loadWechatBindStatus can show it.
        loadingDialog2 = CommonUtils.buildLoadingDialogWithMessage(activity, "请稍等", "加载中...");

        // The adapters must exist before loadData, because its callbacks call notifyDataSetChanged
        // on them; this step also relies on the recycler views already bound in bindUI.
        initShareList();
        initPurchaseList();
        // 加载零钱
        loadBalance();
        // 加载微信绑定状态
        loadWechatBindStatus();
        loadData();
        CommonUtils.reportDevice("202004200", activity);
    }

    @Override
    public void bindUI(View rootView) {
        // Views are looked up here and every optional part starts hidden; the load callbacks
        // reveal each part once the server data says it applies.
        super.bindUI(rootView);
        wechatBindLayout = findViewById(R.id.ll_wechat_bind);
        wechatBindText = findViewById(R.id.tv_wechat_bind);
        priceText = findViewById(R.id.tv_price);
        freezeMoneyText = findViewById(R.id.tv_freeze_money);
        wechatNameText = findViewById(R.id.tv_wechat_name);
        wechatIdText = findViewById(R.id.tv_wechat_id);
        withdrawText = findViewById(R.id.tv_withdraw);
        shareBalanceText = findViewById(R.id.tv_money_balance_share);
        purchaseBalanceText = findViewById(R.id.tv_money_balance_purchase);
        shareRecycler = findViewById(R.id.rv_content_share);
        purchaseRecycler = findViewById(R.id.rv_content_purchase);
        shareLayout = findViewById(R.id.ll_share);
        purchaseLayout = findViewById(R.id.ll_purchase);
        // 隐藏微信解绑及提现
        wechatBindLayout.setVisibility(View.GONE);
        wechatBindText.setVisibility(View.GONE);
        withdrawText.setVisibility(View.GONE);
        // 隐藏冻结金额
        freezeMoneyText.setVisibility(View.GONE);
        // 隐藏分润及代购
        this.shareLayout.setVisibility(View.GONE);
        this.purchaseLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 9999 and RESULT_OK triggers a fresh balance fetch; any
        // other result leaves the shown amount as it is.
        if (resultCode == RESULT_OK && requestCode == 9999) {
            // 重新拉取零钱
            loadBalance();
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the AppLog tracker record the click before it is handled.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_bill:
                // 详情
                startActivity(MyBillActivity.class);
                break;
            case R.id.tv_withdraw:
                // 提现
                if (wechatBindStatus != null && balance > 0) {
                    BalanceWithdrawalActivity.start(activity,
                            wechatBindStatus.getBankName(),
                            wechatBindStatus.getBankAddress(),
                            balance);
                } else {
                    ToastUtils.showShortTextToast(context, "暂无零钱可退！");
                }
                break;
            case R.id.tv_wechat_bind:
                // 绑定微信，拉取授权页
                if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    authWechat();
                }else {
                    ToastUtils.showShortTextToast(context,"暂不支持微信绑定，敬请期待下一版");
                }

                break;
            case R.id.tv_wechat_unbind:
                if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID")) {
                    // 解绑微信
                    CommonUtils.buildTitledDialog(activity
                            , "解绑"
                            , "解绑后不可提现，是否确认解绑？"
                            , new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            if (which.equals(DialogAction.POSITIVE)) {
                                                unbindWechat();
                                            }
                                        }
                                    }
                    ).show();
                }else {
                    ToastUtils.showShortTextToast(context,"暂不支持微信解绑，敬请期待下一版");
                }

                break;
            case R.id.tv_detail_share:
                // Totals view: app bill type 1 with -1 as orgOrSubId and the current
                // organization's id; bill type 1 is used here for the share section and 2 for the
                // purchase section.
                openBillDetail(1,1,-1,UserManager.getInstance().getOrgInfo().getId());
                break;
            case R.id.tv_detail_purchase:
                openBillDetail(1,2,-1,UserManager.getInstance().getOrgInfo().getId());
                break;
            default:
                break;
        }
    }

    private void unbindWechat() {
        // Without a loaded bind record that has a non-zero id there is nothing to send, so the
        // user is asked to reopen the page, which reloads the status.
        if (this.wechatBindStatus == null || this.wechatBindStatus.getId() == 0){
            ToastUtils.showShortTextToast(context,"请重新进入此页面！");
            return;
        }
        loadingDialog2.show();
        ApiClient.getInstance().unbindWechat(this.wechatBindStatus.getId(),
                new HttpCallback<String>(activity) {

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog2.dismiss();
                    }

                    @Override
                    public void onHandleSuccess(String data) {
                        // Only the literal reply "true" counts as success; any other string leaves
                        // the bound state and the views unchanged.
                        if ("true".equals(data)) {
                            // 解绑成功，刷新微信绑定状态
                            MyWalletActivity.this.wechatBindStatus = null;
                            MyWalletActivity.this.wechatBindLayout.setVisibility(View.GONE);
                            MyWalletActivity.this.wechatBindText.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

    private void openBillDetail(int appBillType, int billType, long orgOrSubId, long parentOrgId){
        // Single entry point to the fund-flow list; callers pass 1 with -1 as orgOrSubId for
        // section totals, or 2 with a row's orgId and subOrgId.
        FundFlowListFragment.start(activity,appBillType,billType,orgOrSubId,parentOrgId);
    }

    /**
     * 加载分润收入列表
     */
    private void loadShareAccounts() {
        // Queried by the user's org id; on a non-null reply the list is replaced rather than
        // appended, so repeated loads do not duplicate rows.
        ApiClient.getInstance().getAccountMoney(UserManager.getInstance().getUserInfo().getOrgId(),
                new HttpCallback<AccountMoneyRootBean>(activity) {
                    @Override
                    public void onHandleSuccess(AccountMoneyRootBean data) {
                        if (data != null) {
                            shareAccounts.clear();
                            shareAccounts.addAll(data.getList());
                            shareAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    /**
     * 加载分润总收入
     */
    private void loadShareBalance() {
        ApiClient.getInstance().loadAccountBalanceCount(UserManager.getInstance().getUserInfo().getOrgId(),
                new HttpCallback<Double>(activity) {

                    @Override
                    public void onHandleSuccess(Double data) {
                        if (data != null) {
                            // The total is formatted with MoneyFormatter; a null reply leaves the
                            // previous text in place.
                            shareBalanceText.setText(MoneyFormatter.format(data));
                        }
                    }
                }
        );
    }

    /**
     * 加载代购总支出
     */
    private void loadPurchaseBalance() {
        ApiClient.getInstance().loadPurchaseBalanceCount(UserManager.getInstance().getUserInfo().getOrgId(),
                new HttpCallback<Double>(activity) {
                    @Override
                    public void onHandleSuccess(Double data) {
                        if (data != null) {
                            // Same handling as the share total: formatted with MoneyFormatter, and
                            // a null reply changes nothing.
                            purchaseBalanceText.setText(MoneyFormatter.format(data));
                        }
                    }
                }
        );
    }

    /**
     * 加载代购支出列表
     */
    private void loadPurchaseAccounts() {
        ApiClient.getInstance().pagePurchaseBalance(UserManager.getInstance().getUserInfo().getOrgId(),
                new HttpCallback<AccountMoneyPurchaseRootBean>(activity) {
                    @Override
                    public void onHandleSuccess(AccountMoneyPurchaseRootBean data) {
                        // On a non-null reply the rows are cleared and refilled before the adapter
                        // is notified, so a reload replaces the list.
                        if (data != null) {
                            purchaseAccounts.clear();
                            purchaseAccounts.addAll(data.getList());
                            purchaseAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );

    }

    /**
     * 加载统计数据
     */
    private void loadData(){
        // Users without an organization see neither section. With one, the purchase total and list
        // are fetched; only when is_clinic_owner equals 1 is the profit-share section also shown
        // and loaded.
        if (UserManager.getInstance().hasOrg()){
            purchaseLayout.setVisibility(View.VISIBLE);
            loadPurchaseBalance();
            loadPurchaseAccounts();
            if (UserManager.getInstance().getUserInfo().getIs_clinic_owner() == 1){
                this.shareLayout.setVisibility(View.VISIBLE);
                loadShareBalance();
                loadShareAccounts();
            }
        }
    }

    /**
     * 初始代购列表视图
     */
    private void initPurchaseList() {
        // Each row shows the organization name and its formatted amount and registers tv_function
        // as clickable, which is the only child click the listener below receives.
        purchaseAdapter = new BaseAdapter<AccountMoneyPurchaseBean, BaseViewHolder>(
                R.layout.item_balance_bill, purchaseAccounts) {
            @Override
            public void convert(BaseViewHolder holder, AccountMoneyPurchaseBean item) {
                holder.setText(R.id.tv_name, item.getOrgName());
                holder.setText(R.id.tv_balance, MoneyFormatter.format(item.getAccountMoney()));
                holder.addOnClickListener(R.id.tv_function);
            }
        };
        // Shows the common empty view while the list has no rows.
        CommonUtils.setEmptyHotelView(this, purchaseAdapter);
        purchaseRecycler.setLayoutManager(new LinearLayoutManager(this));
        purchaseRecycler.addItemDecoration(new ColorDividerDecoration(1, 1, getResources().getColor(R.color.color_ccc)));
        purchaseRecycler.setAdapter(purchaseAdapter);
        purchaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes purchaseAccounts directly, which lines up because the
                // adapter was built on that list; the row opens app bill type 2 and bill type 2
                // with the row's orgId and subOrgId.
                AccountMoneyPurchaseBean each = purchaseAccounts.get(position);
                openBillDetail(2,2,each.getOrgId(),each.getSubOrgId());
            }
        });
    }

    /**
     * 初始分润列表视图
     */
    private void initShareList() {
        shareAdapter = new BaseAdapter<AccountMoneyBean, BaseViewHolder>(
                R.layout.item_balance_bill, shareAccounts) {
            @Override
            public void convert(BaseViewHolder holder, AccountMoneyBean item) {
                holder.setText(R.id.tv_name, item.getOrgName());
                holder.setText(R.id.tv_balance, MoneyFormatter.format(item.getAccountMoney()));
                holder.addOnClickListener(R.id.tv_function);
            }
        };
        // Shows the common empty view while the list has no rows.
        CommonUtils.setEmptyHotelView(this, shareAdapter);
        shareRecycler.setLayoutManager(new LinearLayoutManager(this));
        shareRecycler.addItemDecoration(new ColorDividerDecoration(1, 1, getResources().getColor(R.color.color_ccc)));
        shareRecycler.setAdapter(shareAdapter);
        shareAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes shareAccounts directly; the row opens app bill type 2 and
                // bill type 1 with the row's orgId and subOrgId.
                AccountMoneyBean each = shareAccounts.get(position);
                openBillDetail(2,1,each.getOrgId(),each.getSubOrgId());
            }
        });
    }

    /**
     * 加载零钱
     */
    private void loadBalance() {
        loadingDialog2.show();
        ApiClient.getInstance().loadBalance(UserManager.getInstance().getUserInfo().getId(), new HttpCallback<BalanceBean>(activity){
            @Override
            public void onHandleSuccess(BalanceBean data) {
                if (data != null) {
                    // The balance is overwritten only by a non-null reply.
                    MyWalletActivity.this.balance = data.getMoney();
                    // Frozen money appears only when it is above 0; for example 3.5 is shown as
                    // the label followed by 3.5, built by plain string concatenation rather than
                    // MoneyFormatter.
                    if (data.getFreezeMoney() > 0){
                        MyWalletActivity.this.freezeMoneyText.setText("冻结金额￥" + data.getFreezeMoney());
                        MyWalletActivity.this.freezeMoneyText.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even on a null reply and then shows the previous balance; String.valueOf
                // gives raw double text such as 12.5 or 0.0 rather than the MoneyFormatter format.
                priceText.setText(String.valueOf(MyWalletActivity.this.balance));
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog2.dismiss();
            }
        });
    }

    /**
     * 加载微信绑定状态
     */
    private void loadWechatBindStatus() {
        loadingDialog2.show();
        ApiClient.getInstance().loadWechatBindStatus(UserManager.getInstance().getUserInfo().getId(), 2,
                new HttpCallback<WechatBindStatusBean>(activity) {

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog2.dismiss();
                    }

                    @Override
                    public void onHandleSuccess(WechatBindStatusBean data) {
                        // The account counts as bound only when the reply has a non-empty bank
                        // card; a null reply or an empty card shows the bind button instead.
                        if (data != null && !TextUtils.isEmpty(data.getBankCard())) {
                            // 保存微信账户信息
                            MyWalletActivity.this.wechatBindStatus = data;
                            wechatNameText.setText(data.getBankName());
                            wechatIdText.setText(data.getBankCard());
                            // 显示微信解绑及提现
                            withdrawText.setVisibility(View.VISIBLE);
                            wechatBindLayout.setVisibility(View.VISIBLE);
                            // 微信已绑定，隐藏微信绑定按钮
                            wechatBindText.setVisibility(View.GONE);
                        } else {
                            // 隐藏微信解绑及提现
                            wechatBindLayout.setVisibility(View.GONE);
                            // 微信未绑定，显示微信绑定按钮
                            wechatBindText.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        // The withdraw view uses the field bound in bindUI, and the others are looked up again
        // here; every click is routed to onClick.
        withdrawText.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_bill).setOnClickListener(this);
        findViewById(R.id.tv_wechat_bind).setOnClickListener(this);
        findViewById(R.id.tv_wechat_unbind).setOnClickListener(this);
        findViewById(R.id.tv_detail_share).setOnClickListener(this);
        findViewById(R.id.tv_detail_purchase).setOnClickListener(this);
    }

    /**
     * 授予微信授权
     */
    private void authWechat() {
        try {
            // Any earlier WeChat authorization is deleted first, and after a 200 ms pause the
            // platform profile is requested, so the user goes through authorization again and
            // authListener receives the result.
            UMShareAPI.get(MyWalletActivity.this).deleteOauth(MyWalletActivity.this,
                    SHARE_MEDIA.WEIXIN, null);
            Thread.sleep(200);
            UMShareAPI.get(MyWalletActivity.this).getPlatformInfo(MyWalletActivity.this,
                    SHARE_MEDIA.WEIXIN, authListener);
        } catch (InterruptedException e) {
            // Only the sleep can throw this; if it is interrupted, the profile request is skipped
            // and nothing else happens.
            e.printStackTrace();
        }
    }

    /**
     * 微信授权回调
     */
    public UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null or empty profile map binds nothing.
            if (data != null && !data.isEmpty()) {
                // The openid, name and iconurl values become bankCard, bankName and bankAddress;
                // the whole map is also serialized to JSON as the fourth argument.
                bindWechat(data.get("openid")
                        , data.get("name")
                        , data.get("iconurl")
                        , JsonUtils.toJson(data));
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(context, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * 绑定微信
     *
     * @param bankCard 微信号
     * @param bankName 微信名
     * @param bankAddress 微信头像
     */
    private void bindWechat(String bankCard, String bankName, String bankAddress, String bankMpData) {
        loadingDialog2.show();
        // The request body carries the WeChat fields plus the current user id and organization id
        // from UserManager.
        ReqBodyBindWechat body = new ReqBodyBindWechat();
        body.bankCard = bankCard;
        body.bankName = bankName;
        body.bankAddress = bankAddress;
        body.userid = UserManager.getInstance().getUserInfo().getId();
        body.orgId = UserManager.getInstance().getOrgInfo().getId();
        ApiClient.getInstance().bindWechat(body,
                new HttpCallback<String>(activity) {

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog2.dismiss();
                    }

                    @Override
                    public void onHandleSuccess(String data) {
                        // On the reply "true" the views are first reset to the unbound look, then
                        // loadWechatBindStatus fetches the new record and shows the bound section
                        // once that record has a card.
                        if ("true".equals(data)) {
                            // 绑定成功，刷新微信绑定状态
                            MyWalletActivity.this.wechatBindLayout.setVisibility(View.GONE);
                            MyWalletActivity.this.wechatBindText.setVisibility(View.VISIBLE);
                            loadWechatBindStatus();
                        }
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start and page-end analytics are paired in onResume and onPause under the same page
        // name.
        AnalyticsHelper.pageStartAndResume(context, "MyWalletActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "MyWalletActivity");
    }
}
