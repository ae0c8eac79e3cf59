/*
 * Shows one shop order passed in through the Intent: order number, times, remarks, amounts after
 * postage and coupon, receiver address, a five-step progress bar, the goods with their refund
 * state, and a pay button for unpaid orders. init binds the views, reads the function mode and the
 * order parcel, fills the screen through initView, and only then builds the logistics list that
 * queryLogistics fills from the server. Clicks lead to remark editing, a delete confirmation, the
 * checkout screen or an express-entry popup, and EventBus events can show printer messages or
 * close the screen. A Bluetooth receiver is registered between onStart and onStop and forwards
 * broadcasts to the listener methods. The print path checks the adapter and the printer binding,
 * then either opens a device search screen or builds receipt bytes and queues them on
 * BluetoothPrintManager.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import printer.receipt.PrintBuilder;
import escpos.PrintBuilderImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.shop.bean.OrderResultBean;
import com.lanvilix.zhenlian.module.shop.bean.ShopCarBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.OrderTipsActivity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.popup.DeliverGoodsPopup;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import user.UserManager;


import device.info.DeviceInfo;

import http.HttpCallback;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import printer.BluetoothPrintManager;
import printer.EscCommands;
import printer.PrinterBinding;
import printer.TextItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import widget.ColorDividerDecoration;

import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Implements BluetoothEventListener so that bluetoothReceiver can hand each broadcast action to a
 * method of this activity.
 */
public class ShopOrderDetailAcitivity extends BaseActivity implements BluetoothEventListener {

    /**
     * Read from the Intent extra "OrderResultBean.ListBean" in init. initView and most click
     * handlers dereference it, so the screen needs that extra, normally supplied through launch.
     */
    public OrderResultBean.ListBean order;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;//订单号
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;//运费
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tv_func)
    public TextView tv_func;//创建时间
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;//备注
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;//提交订单
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;//提交订单
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;//透明背景

    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;//备注

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;//物流信息
    /**
     * Built in init over logisticsList after initView has run. queryLogistics calls setNewData on
     * it, so logistics must not be queried before init.
     */
    public BaseAdapter logisticsAdapter;
    /**
     * Filled lazily by checkBluetoothAndPrint. connectAndPrint reads its state without a null
     * check, so printing has to go through checkBluetoothAndPrint first.
     */
    public BluetoothAdapter bluetoothAdapter;

    // 订单操作按钮
    @BindView(R.id.tv_check)
    public TextView tv_check;

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    private TextView payTimeText;//支付时间
    private TextView payTimeLabel;//支付时间
    private TextView youhuiLabel;//优惠
    private TextView youhuiText;//优惠
    private RelativeLayout amountLayout;//金额
    public ConstraintLayout zykldzLayout;
    public ConstraintLayout zyklpzLayout;
    public ConstraintLayout zyypLayout;
    public TextView zykldzWayText;
    public TextView zykldzMedText;
    private TextView paymentText;
    private LinearLayout expressInfoLayout;//快递信息

    public TextView zyklpzWayText;
    public TextView zyklpzMedText;
    public TextView zyypWayText;
    public TextView zyypMedText;
    private ImageView tjdnStepIcon;
    private TextView tjdnText;
    private TextView tjdnTimeText;
    private ImageView line1Icon;
    private TextView line1Text;
    private ImageView fkcgStepIcon;
    private TextView fkcgText;
    private TextView fkcgTimeText;
    private ImageView line2Icon;
    private TextView line2Text;
    private ImageView spckStepIcon;
    private TextView spckText;
    private TextView spckTimeText;

    private ImageView line3Icon;
    private TextView line3Text;
    private ImageView ddshStepIcon;
    private TextView ddshText;
    private TextView ddshTimeText;

    private ImageView line4Icon;
    private TextView line4Text;
    private ImageView wcStepIcon;
    private TextView finishText;
    private TextView finishTimeText;

    private TextView stateText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;

    public TitlePrescriptionBean firstTitle;
    public TitlePrescriptionBean secondTitle;
    public TitlePrescriptionBean thirdTitle;
    public TitlePrescriptionBean fourthTitle;

    public RecyclerView goodsRecycler;
    public BaseAdapter goodsAdapter;
    /**
     * Backing list of goodsAdapter. setupGoodsList appends to it without clearing, so every call
     * adds the order's items again.
     */
    public List<ShopCarBean.TorderDetailsBean> orderGoodsList = new ArrayList<>();
    /**
     * Created on first use by showExpressPopup and reused afterwards, so its listener is attached
     * only once.
     */
    public DeliverGoodsPopup expressPopup;
    /**
     * Replaced as a whole by the loadExpressCompanies callback. While it is empty,
     * showExpressPopup does not open the popup.
     */
    public List<TypeInfo> expressTypes = new ArrayList<>();

    /**
     * Resolves every non-ButterKnife view by id. It must run before initView, because initView
     * writes to payTimeText, youhuiText, paymentText and the other fields set here.
     */
    private void bindViews() {

        tjdnStepIcon = findViewById(R.id.iv_tjdn);
        line1Icon = findViewById(R.id.iv_line1);
        line1Text = findViewById(R.id.tv_line1);
        fkcgStepIcon = findViewById(R.id.iv_fkcg);
        line2Icon = findViewById(R.id.iv_line2);
        line2Text = findViewById(R.id.tv_line2);
        spckStepIcon = findViewById(R.id.iv_spck);

        line3Icon = findViewById(R.id.iv_line3);
        line3Text = findViewById(R.id.tv_line3);
        ddshStepIcon = findViewById(R.id.iv_ddsh);

        line4Icon = findViewById(R.id.iv_line4);
        line4Text = findViewById(R.id.tv_line4);
        wcStepIcon = findViewById(R.id.iv_wc);

        // Uses the same id as the ButterKnife field tv_tjdn, so tjdnText and tv_tjdn refer to one
        // view. The same holds for tjdnStepIcon and iv_tjdn.
        tjdnText = findViewById(R.id.tv_tjdn);
        tjdnTimeText = findViewById(R.id.tv_tjdn_time);
        fkcgText = findViewById(R.id.tv_fkcg);
        fkcgTimeText = findViewById(R.id.tv_fkcg_time);
        spckText = findViewById(R.id.tv_spck);
        spckTimeText = findViewById(R.id.tv_spck_time);
        ddshText = findViewById(R.id.tv_ddsh);
        ddshTimeText = findViewById(R.id.tv_ddsh_time);
        finishText = findViewById(R.id.tv_wancheng);
        finishTimeText = findViewById(R.id.tv_wancheng_time);

        paymentText = findViewById(R.id.tv_fukuan);
        stateText = findViewById(R.id.tv_state);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        payTimeLabel = findViewById(R.id.pay_time);
        payTimeText = findViewById(R.id.tv_pay_time);
        youhuiLabel = findViewById(R.id.youhui);
        youhuiText = findViewById(R.id.tv_youhui);
        amountLayout = findViewById(R.id.rl_jine);
        expressInfoLayout = findViewById(R.id.ll_express_info);

        zykldzLayout = findViewById(R.id.cl_zykldz);
        zykldzWayText = findViewById(R.id.tv_zykldz_way);
        zykldzMedText = findViewById(R.id.tv_zykldz_med);
        zyklpzLayout = findViewById(R.id.cl_zyklpz);
        zyklpzWayText = findViewById(R.id.tv_zyklpz_way);
        zyklpzMedText = findViewById(R.id.tv_zyklpz_med);
        zyypLayout = findViewById(R.id.cl_zyyp);
        zyypWayText = findViewById(R.id.tv_zyyp_way);
        zyypMedText = findViewById(R.id.tv_zyyp_med);

        goodsRecycler = findViewById(R.id.rv_content);

        // These three logistics labels are fields declared further down. queryLogistics writes the
        // derived delivery state into logisticsStateText.
        logisticsStateText = findViewById(R.id.tv_ii_state);
        logisticsCompanyText = findViewById(R.id.tv_ii_company);
        logisticsNumText = findViewById(R.id.tv_ii_num);
    }

    /**
     * Re-renders the status label and the action buttons after a local status change, then posts
     * event code 539 so other EventBus subscribers can react. The progress steps are not redrawn
     * here.
     */
    private void refreshAllStatus() {
        updateStatusText();
        updatePaymentButtons();
        CommonUtils.postEvent(new EventCenter<>(539));
    }

    private void resetRefreshState() {
        if (refresh == null) {
            return;
        }
        // finishRefresh(1) and finishLoadMore(1) are SmartRefreshLayout calls. The null check covers the layout not being
        // bound.
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 创建View
     */
    private void initView() {
        // Requires bindViews to have run and order to be non-null. Every text below comes straight
        // from the order's getters.
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(order.getOrderNo());
        tv_func.setText(order.getCreateTime());
        payTimeText.setText(order.getPayTime());
        tv_tips.setText(order.getDescs());
        // The "paid" figure is the total minus postage, rounded half-up to two decimals and
        // clamped at zero. For example, a total of 100 with postage of 10 shows ￥90.0 as paid and
        // ￥100.0 as payable.
        double totalMoney = order.getTotalMoney();
        double postage = order.getPostage();
        // Concatenating a double gives its Java string form, so postage of 10 is shown as "10.0".
        tv_caozuoren.setText(postage + "");
        double ssyfk = CommonUtils.roundHalfUp(totalMoney - postage, 2);
        if (ssyfk < 0) {
            ssyfk = 0;
        }
        tv_yifu.setText("￥" + ssyfk);
        tv_yingfujine.setText("￥" + totalMoney);

        order.getIsIntegralPay();
        double couponPrice = order.getCouponPrice();
        // With a coupon, the payable amount becomes the goods amount minus the coupon, clamped at
        // zero, plus postage. With total 100, postage 10 and coupon 20 this is 90 − 20 + 10 = 80.
        // With a coupon of 120 it is 0 + 10 = 10.
        if (couponPrice > 0) {
            youhuiLabel.setVisibility(View.VISIBLE);
            youhuiText.setVisibility(View.VISIBLE);
            youhuiText.setText(couponPrice + "");
            double youhuihouzhi = CommonUtils.roundHalfUp(ssyfk - couponPrice, 2);
            if (youhuihouzhi < 0) {
                youhuihouzhi = 0;
            }
            youhuihouzhi = CommonUtils.roundHalfUp(youhuihouzhi + postage, 2);
            // The paid field keeps the amount before the coupon. Only the payable field shows the
            // discounted value.
            tv_yifu.setText("￥" + ssyfk);
            tv_yingfujine.setText("￥" + youhuihouzhi);
        }
        iv_bg_transparent.setVisibility(View.GONE);

        // The raw status code drives the progress bar below. The buttons and the status label read
        // the order again on their own.
        int status = order.getOrderStatus();
        // Mode 0, the default when the "function" extra is missing, shows the receiver block and
        // hides the remark picker and payment label.
        if (functionMode == 0) {
            // 地址
            paymentText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.ic_local);
            nameText.setText(order.getReceiver());
            // An empty receiver name is shown as "未知". The phone number is appended as it is.
            phoneText.setText("收货人：" + (TextUtils.isEmpty(order.getReceiver()) ? "未知" : order.getReceiver()) + " " + order.getReceiverPhone());
            addressText.setText(order.getReceiverAddress());
            iv_select_tips.setVisibility(View.GONE);
        }
        // The express info block starts hidden. Nothing in initView shows it again.
        expressInfoLayout.setVisibility(View.GONE);


        // ===== 订单状态文字 =====
        updateStatusText();

        // ===== 进度条 =====
        updateProgressSteps(status);


        // ===== 按钮逻辑 =====
        updatePaymentButtons();

        // ===== 商品清单 =====
        setupGoodsList();
    }

    /**
     * Checks the preconditions for printing, in order: a Bluetooth module exists, and the adapter
     * is on or can be switched on from the fully-off state. It then warns when no printer address
     * is bound, starts the binding connection, reminds the user of the supported paper width and
     * passes the order to connectAndPrint.
     */
    private void checkBluetoothAndPrint(final ReceptionRootBean.ListBean jsonBean) {

        // Caches the default adapter so later calls, including connectAndPrint, reuse it. It stays
        // null on devices without Bluetooth.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showShortTextToast(mContext, "该设备没有蓝牙模块");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {//没有打开蓝牙
            // Only a fully off adapter is switched on here; one
            // in a transition state stops with a toast.
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShortTextToast(mContext, "蓝牙未打开");
                return;
            } else
                bluetoothAdapter.enable();
        }

        // An unbound printer only produces a hint. Execution continues into connect and
        // connectAndPrint.
        if (TextUtils.isEmpty(PrinterBinding.getBoundAddress(mActivity.getApplicationContext()))) {
            ToastUtils.showShortTextToast(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }

        // Uses the application context so the connection attempt does not hold on to this
        // activity.
        PrinterBinding.connect(mActivity.getApplicationContext());
        ToastUtils.showShortTextToast(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        connectAndPrint(jsonBean);
    }

    /**
     * Copies the order's goods into orderGoodsList and attaches a row adapter. Each row shows
     * thumbnail, name, SKU, price or points, quantity and a status that refund state can override.
     * The order's own status comes from the enclosing activity's order field.
     */
    private void setupGoodsList() {
        orderGoodsList.addAll(order.getTorderDetails());
        goodsAdapter = new BaseAdapter<ShopCarBean.TorderDetailsBean, BaseViewHolder>(R.layout.item_shop_order_goods, orderGoodsList) {
            @Override
            public void convert(BaseViewHolder helper, ShopCarBean.TorderDetailsBean item) {
                // picList holds comma-separated image references, and only the first is loaded.
                // Rows with an empty list keep whatever image the view already holds.
                if (!TextUtils.isEmpty(item.getPicList()))
                    CommonUtils.loadCenterInsideImage(((ImageView) helper.getView(R.id.iv_thumb)), item.getPicList().split(",")[0]);
                helper.setText(R.id.tv_title, "" + item.getProductName());
                helper.setText(R.id.tv_lei, "" + item.getSkuName());
                // The SKU price is rounded half-up to two decimals and shown as ￥ 0 if negative.
                // Items paid with points show their point total instead.
                double price = CommonUtils.roundHalfUp(item.getSkuPrice(), 2);
                if (item.getIsIntegralPay() == 1) {//积分支付
                    helper.setText(R.id.tv_price, item.getTotalPayIntegral() + "积分");
                } else {
                    helper.setText(R.id.tv_price, "￥ " + (price < 0 ? 0 : price));
                }

                helper.setText(R.id.tv_num, "x " + item.getSkuNum());
                // The refund button starts hidden on every bind. The later branches hide it again,
                // and only refund status 3 makes it visible, relabelled "继续退款".
                helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                helper.setText(R.id.tv_refund, "申请退款");
                helper.setText(R.id.tv_status, order.getOrderStatusStr());
                if (order.getOrderStatus() == 1) {
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                } else if (order.getOrderStatus() == 2 || order.getOrderStatus() == 3) {
                    if (!TextUtils.isEmpty(order.getDeliveTime())) {
                        // The delivery time is parsed as "yyyy-MM-dd HH:mm:ss". 1123200000 ms is
                        // 13 × 86,400,000 ms.
                        long time = DateUtils.parseDate(order.getDeliveTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        //发货后 13 天内隐藏退款按钮
                        if (System.currentTimeMillis() < time + 1123200000L)
                            helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    }
                }

                // Refund status takes priority over the order status label: 1 shows "退款中", 2 shows
                // "退款完成", 3 shows "退款失败". Any other value leaves the order's status text.
                if (item.getRefundStatus() == 1) {
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "退款中");
                } else if (item.getRefundStatus() == 2) {
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                    helper.setText(R.id.tv_status, "退款完成");
                } else if (item.getRefundStatus() == 3) {
                    helper.getView(R.id.tv_refund).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_refund, "继续退款");
                    helper.setText(R.id.tv_status, "退款失败");
                }
                // Registers clicks on the refund view with the adapter's child-click mechanism, so
                // they reach an adapter-level listener rather than onViewClicked.
                helper.addOnClickListener(R.id.tv_refund);
            }
        };


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Adds a one-pixel divider in the gray background color between rows. Nested scrolling is
        // turned off so the list scrolls with its parent.
        goodsRecycler.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mActivity, R.color.gray_bg_t)));
        goodsRecycler.setLayoutManager(linearLayoutManager);
        goodsRecycler.setNestedScrollingEnabled(false);
        goodsRecycler.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Hides every action view first, then shows only what the current status allows. At present
     * only status 0 (awaiting payment) shows the "付款" button. Calling it again after a status
     * change therefore never leaves a stale button visible.
     */
    private void updatePaymentButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        paymentText.setVisibility(View.GONE);
        if (order.getOrderStatus() == 0) {
            tv_shoukuan.setText("付款");
            tv_shoukuan.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses the server-provided status string, not a mapping of the status code.
     */
    private void updateStatusText() {
        stateText.setText(order.getOrderStatusStr());
    }

    /**
     * Lights the five steps cumulatively by status: 0 marks only the submitted step, 1 adds the
     * paid step with "等待发货" on the next line, and 2 adds the shipped step with "等待收货". Step states
     * use setSelected, so the look comes from selector drawables in the layout.
     */
    private void updateProgressSteps(int status) {
        if (status == 0) {//等待付款
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(order.getCreateTime());
        } else if (status == 1) {//待发货
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(order.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            fkcgStepIcon.setSelected(true);
            fkcgText.setSelected(true);
            fkcgTimeText.setText(order.getPayTime());
            line2Icon.setImageResource(R.drawable.jinxingz);
            line2Text.setText("等待发货");
        } else if (status == 2) {//待收货
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(order.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            fkcgStepIcon.setSelected(true);
            fkcgText.setSelected(true);
            fkcgTimeText.setText(order.getPayTime());
            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");
            spckStepIcon.setSelected(true);
            spckText.setSelected(true);
            spckTimeText.setText(order.getDeliveTime());
            line3Icon.setImageResource(R.drawable.jinxingz);
            line3Text.setText("等待收货");
        } else if (status >= 3) {//全部已经完成
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(order.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            fkcgStepIcon.setSelected(true);
            fkcgText.setSelected(true);
            fkcgTimeText.setText(order.getPayTime());
            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");
            spckStepIcon.setSelected(true);
            spckText.setSelected(true);
            spckTimeText.setText(order.getDeliveTime());
            line3Icon.setImageResource(R.drawable.yiwanc);
            line3Text.setText("");
            ddshStepIcon.setSelected(true);
            ddshStepIcon.setAlpha(1f);
            ddshText.setSelected(true);
            ddshTimeText.setText(order.getCloseTime());
            line4Icon.setImageResource(R.drawable.yiwanc);
            line4Text.setText("");
            wcStepIcon.setSelected(true);
            finishText.setSelected(true);
            finishTimeText.setText(order.getCloseTime());
        } else {
            line1Icon.setImageResource(R.drawable.weiwanc);
            line1Text.setText("");
        }

    }

    /**
     * Loads the "express" type list asynchronously. Until the callback arrives, expressTypes stays
     * empty and the express popup will not open.
     */
    private void loadExpressCompanies() {
        AreaLoader.loadTypesByCode("express", mActivity, new AreaLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onResult(List<TypeInfo> types) {
                expressTypes = types;
            }
        });
    }

    /**
     * Starts this screen with the order parcelled under the key that init reads back. No
     * "function" extra is set, so the screen runs in mode 0.
     */
    public static void launch(Context context, OrderResultBean.ListBean order) {
        Intent intent = new Intent();
        intent.setClass(context, ShopOrderDetailAcitivity.class);
        intent.putExtra("OrderResultBean.ListBean", order);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_shop_order_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Fetches the tracking records for a carrier code and tracking number. Only a non-empty parsed
     * list replaces logisticsList and refreshes the adapter. The newest record's text then sets
     * the delivery state label.
     */
    public void queryLogistics(String expressCode, String expressNum) {
        ApiClient.getInstance().getLogistics(expressCode, expressNum, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String jsonBean) {
                if (!TextUtils.isEmpty(jsonBean)) {
                    List<LogisticsDeatilBean> data = JsonUtils.parseList(jsonBean, LogisticsDeatilBean.class);
                    // Reversing puts the last record of the server's list at index 0, which is
                    // then read as the latest entry. Empty or unparseable responses leave the list
                    // and the label as they were.
                    if (data != null && data.size() > 0)
                        Collections.reverse(data);
                    if (data != null) {
                        if (!data.isEmpty()) {
                            logisticsList.clear();
                            logisticsList.addAll(data);
                            logisticsAdapter.setNewData(logisticsList);
                            logisticsAdapter.notifyDataSetChanged();
                            // 获取最新物流信息
                            String latestInfo = logisticsList.get(0).getAcceptStationContext();

                            // Keywords are tested in order and the first match wins, so text
                            // containing "已揽收" reads as shipped rather than in transit. Text
                            // matching no keyword leaves the label unchanged.
                            if (!TextUtils.isEmpty(latestInfo)) {

                                // 根据物流信息判断物流状态
                                if (latestInfo.contains("已签收")) {
                                    logisticsStateText.setText("物流状态：已签收");
                                } else if (latestInfo.contains("已送达")) {
                                    logisticsStateText.setText("物流状态：已送达");
                                } else if (latestInfo.contains("已揽") || latestInfo.contains("已收件")) {
                                    logisticsStateText.setText("物流状态：已发货");
                                } else if (latestInfo.contains("到达") || latestInfo.contains("发往")
                                        || latestInfo.contains("已发") || latestInfo.contains("已收") || latestInfo.contains("离开")) {
                                    logisticsStateText.setText("物流状态：运输中");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public TextView logisticsStateText;//物流状态
    public TextView logisticsCompanyText;//物流公司
    public TextView logisticsNumText;//物流单号

    /**
     * Read from the "function" Intent extra in init before initView runs.
     */
    public int functionMode = 0;//0 时显示收货地址
    /**
     * Shared between the logistics adapter and queryLogistics. The list is cleared and refilled in
     * place so the adapter keeps the same backing list.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();
    //下面这几行代码是蓝牙功能的 广播接收器和接收消息方法
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        // Ignores null intents and empty actions, then sends each known adapter or device action
        // to the matching BluetoothEventListener method. Unknown actions are dropped.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                onDiscoveryStarted(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                onDiscoveryFinished(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                onStateChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                onDeviceFound(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                onBondStateChanged(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                onPairingRequest(intent);
            }
        }
    };


    @Override
    public void onDiscoveryStarted(Intent intent) {

    }

    @Override
    public void onDiscoveryFinished(Intent intent) {

    }

    @Override
    public void onDeviceFound(Intent intent) {

    }

    @Override
    public void onStateChanged(Intent intent) {

    }

    @Override
    public void onBondStateChanged(Intent intent) {

    }

    @Override
    public void onPairingRequest(Intent intent) {

    }

    /**
     * Order matters: views are bound and the extras read before initView uses them, and the
     * logistics adapter is built afterwards.
     */
    @Override
    public void init() {
        bindViews();
        functionMode = getIntent().getIntExtra("function", 0);
        // Returns null when the extra is missing, and initView would then fail on the first
        // getter.
        order = getIntent().getParcelableExtra("OrderResultBean.ListBean");
        initView();

        // Both listeners are no-ops, so pulling the layout triggers no reload.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        //物流信息
        logisticsAdapter = new AlraRiaLogisticsDetailAdapter(logisticsList);
        // The layout manager must be set before the adapter for RecyclerView to lay out rows.
        // Nested scrolling is off so the parent scroll view handles scrolling.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        mRecyclerView.setAdapter(logisticsAdapter);
        logisticsAdapter.notifyDataSetChanged();

    }

    /**
     * On an OK result with request code 9531, the "tips" extra becomes the order's remark and is
     * shown at once. Other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 9531) {
            String remarks = data.getStringExtra("tips");
            order.setDescs(remarks);
            tv_tips.setText(remarks);
        }
    }


    /**
     * Printer status messages arrive as TextItem events on the main thread. Only code 2 is shown,
     * as a long toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem textItem) {

        if (textItem.code == 2) {
            ToastUtils.showLongTextToast(mContext,
                    textItem.text);
        }

    }


    /**
     * Registration in onStart is matched by unregistration in onStop, so broadcasts are received
     * only while the screen is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        BluetoothReceiverUtil.register(bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BluetoothReceiverUtil.unregister(bluetoothReceiver, this);
    }

    @OnClick({2131298506, 2131297201, 2131299211, 2131298662, 2131299067})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_select_tips) {
            OrderTipsActivity.start(mActivity, "" + order.getId(), order.getDescs());
        } else if (id == R.id.tv_check) {
            CommonUtils.buildTitledDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        deleteOrder();
                    }
                }
            }).show();
        } else if (id == R.id.tv_shoukuan) {
            // Status 0 opens the checkout screen for this order. Status 1 opens the express popup
            // with the loaded carrier types and the order id as a string. Other statuses do
            // nothing.
            if (order.getOrderStatus() == 0) {
                CheckstandActivity.start(mActivity, order, null, 0.0, null);
            } else if (order.getOrderStatus() == 1) {
                showExpressPopup("填写快递信息", expressTypes, "" + order.getId());
            } else {
                order.getOrderStatus();
            }
        }
    }

    private void deleteOrder() {
    }

    /**
     * Builds a short test receipt: the organisation name in bold at font size 1, then a
     * printer-init command and three GBK-encoded test lines. The byte chunks are queued in that
     * order.
     */
    private void printTestPage() {
        ArrayList<byte[]> dataList = new ArrayList<>();
        try {
            PrintBuilder builder = new PrintBuilderImpl(80, 255);
            builder.setAlign(0);
            builder.newLine();
            builder.setBoldOn();
            builder.setFontSize(1);
            builder.printText(UserManager.getInstance().getUserInfo().getOrgName());
            builder.newLine();
            builder.setFontSize(0);
            dataList.add(builder.takeBytes());

            dataList.add(EscCommands.initPrinter);
            // getBytes("gbk") can throw UnsupportedEncodingException, which is an IOException and
            // is caught below.
            dataList.add("蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n".getBytes("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even after a caught exception, so whatever chunks were added before the failure are
        // still queued.
        BluetoothPrintManager.getInstance(getApplicationContext()).addDataList(dataList);
    }

    /**
     * Code 605 closes this screen and 503 is ignored. Without a thread mode, EventBus delivers
     * this on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null)
            switch (event.getEventCode()) {
                case 503:
                    break;
                case 605:
                    mActivity.finish();
                    break;
                default:
                    break;
            }
    }

    /**
     * Confirms receipt on the server. Only a body that is exactly "true" marks the order as status
     * 5 locally and refreshes the status text and buttons, and any other body changes nothing.
     */
    private void confirmReceipt(String orderId) {
        ApiClient.getInstance().confirmOrderById(orderId, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String jsonBean) {
                if ("true".equals(jsonBean)) {
                    ToastUtils.showLongTextToast(ShopOrderDetailAcitivity.this.mContext, "确认收货成功");
                    order.setOrderStatus(5);
                    refreshAllStatus();
                }
            }

        });
    }

    /**
     * Creates the popup and its success listener on the first call, then updates the carrier
     * types, title and order id on every call. On success, the payment label and pay button are
     * hidden and event 539 is posted.
     */
    private void showExpressPopup(final String title, final List<TypeInfo> types, final String orderId) {
        if (expressPopup == null) {
            expressPopup = new DeliverGoodsPopup(mActivity);
            expressPopup.setListener(new DeliverGoodsPopup.DeliverListener() {

                @Override
                public void onDeliverSuccess(int index, TypeInfo type) {

                    paymentText.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    CommonUtils.postEvent(new EventCenter<>(539));
                }
            });
        }
        // An empty carrier list skips showing the popup, for example while loadExpressCompanies
        // has not returned yet.
        if (types.size() > 0) {
            expressPopup.setTypes(types);
            expressPopup.setTitle(title);
            expressPopup.setOrderId(orderId + "");
            expressPopup.showPopupWindow();
        }
    }


    /**
     * Builds a shipping slip: a bold centred title, the clinic, doctor, order id and time, the
     * receiver block, then medicines two per line with the item count. The bytes are queued for
     * Bluetooth printing.
     */
    private void printShippingOrder(ReceptionRootBean.ListBean orderData,
                                    List<RecordMedicineInfo> medList) {
        ArrayList<byte[]> dataList = new ArrayList<>();

        try {
            PrintBuilder builder = new PrintBuilderImpl(80, 255);
            builder.setBoldOn();
            // The first chunk holds only the bold command. The printer-init command follows as its
            // own chunk, and everything printed after that goes into the final takeBytes.
            dataList.add(builder.takeBytes());
            dataList.add(EscCommands.initPrinter);

            builder.printDashLine();
            builder.newLine();

            // ========== 标题 ==========
            builder.setAlign(1);
            builder.newLine();
            builder.setBoldOn();
            builder.setFontSize(1);
            builder.printText("发货单");
            builder.newLine();
            builder.newLine();


            // ========== 基本信息 ==========
            builder.setFontSize(0);
            builder.setAlign(0);
            builder.setBoldOn();
            builder.printLeftRight("开方诊所：" + orderData.getOrgName(), "", 0);
            builder.newLine();
            builder.setBoldOn();
            builder.printLeftRight("开方医生：" + orderData.getCreateUserName(), "", 0);
            builder.newLine();
            builder.setBoldOn();
            builder.printLeftRight("订单号：" + orderData.getId(), "", 0);
            builder.newLine();

            builder.setBoldOn();
            builder.printLeftRight("订单时间：" + orderData.getCreateTime(), "", 0);
            builder.newLine();

            builder.printDashLine();
            builder.newLine();

            // ========== 收货人信息 ==========

            builder.setBoldOn();
            builder.printLeftRight("收货人：" + orderData.getReceiver(), "", 0);
            builder.newLine();

            builder.setBoldOn();
            builder.printLeftRight("联系电话：" + orderData.getReceiverPhone(), "", 0);
            builder.newLine();

            builder.setBoldOn();
            builder.printLeftRight("收货地址：" + orderData.getReceiverAddress(), "", 0);
            builder.newLine();

            builder.printDashLine();
            builder.newLine();
            builder.setBoldOn();
            builder.printLeftRight("药品明细：", "", 0);
            builder.newLine();

            // 每两个药品打印一行
            StringBuffer stringBuffer = new StringBuffer();
            // Each medicine is appended as "name [equivalent weightUnit/unit],totalUnit" followed
            // by "-". At every odd index the buffer is split on "-" and printed as a left/right
            // pair. For three items A, B, C: i=1 prints A | B and resets, then i=2 is the last
            // index and prints C alone.
            for (int i = 0; i < medList.size(); i++) {
                RecordMedicineInfo recordMedicineInfo = medList.get(i);
                stringBuffer.append(recordMedicineInfo.getFullName()).append(" [").append(MoneyFormatter.format(recordMedicineInfo.getEquivalent())).append(recordMedicineInfo.getWeightUnit()).append("/").append(recordMedicineInfo.getUnit()).append("],").append(recordMedicineInfo.getMedicineTotalSale() + recordMedicineInfo.getUnit())
                        .append("-");
                recordMedicineInfo.getMedicineTotalSale();
                if (i > 0 && i % 2 != 0) {
                    String[] columns = stringBuffer.toString().split("-");
                    builder.printLeftRight(columns[0], columns[1], 0);
                    builder.newLine();
                    stringBuffer = new StringBuffer();

                }
                if (i == medList.size() - 1) {
                    String[] columns = stringBuffer.toString().split("-");
                    builder.printLeftRight(columns[0], "", 0);
                    builder.newLine();
                    stringBuffer = new StringBuffer();
                }

            }
            builder.newLine();
            builder.printDashLine();
            builder.newLine();
            builder.setBoldOn();
            // The total is the number of medicine entries, not the sum of their quantities.
            builder.printLeftRight("", "总计数量: " + medList.size(), 0);
            builder.newLine();
            builder.newLine();
            builder.newLine();
            builder.newLine();

            // The four blank lines before the cut feed the printed text past the cutter.
            builder.cutPaper();

            dataList.add(builder.takeBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Queues all chunks built before any exception. BluetoothPrintManager handles sending them
        // to the bound printer.
        BluetoothPrintManager
                .getInstance(getApplicationContext())
                .addDataList(dataList);
    }

    /**
     * 连接并打印
     */
    private void connectAndPrint(ReceptionRootBean.ListBean orderBean) {
        // Without a device uid, the allowed printer MAC addresses are fetched and the user is sent
        // to the Bluetooth search screen with them. A null order stops here. Otherwise, a
        // powered-off adapter is switched on and the user asked to retry, and any other state
        // prints the slip.
        if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {
            ToastUtils.showShortTextToast(mContext, "请连接蓝牙...");
            ReqBodyMacList orgMacReq = new ReqBodyMacList(null);
            ApiClient.getInstance().listMacs(orgMacReq, new HttpCallback<BtMacRootBean>(mActivity) {

                @Override
                public void onHandleSuccess(BtMacRootBean deviceMacBean) {
                    // An empty or missing server list still opens the search screen, with an empty
                    // macList extra.
                    List<String> macList = new ArrayList<>();
                    if (deviceMacBean != null && deviceMacBean.getList() != null && deviceMacBean.getList().size() > 0) {
                        for (int i = 0; i < deviceMacBean.getList().size(); i++) {
                            macList.add(deviceMacBean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(ShopOrderDetailAcitivity.this.mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", (ArrayList<String>) macList);
                    startActivity(intent);
                }

            });

        } else if (orderBean == null) {
            return;
        } else {
            // Relies on bluetoothAdapter having been set by checkBluetoothAndPrint.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                bluetoothAdapter.enable();
                ToastUtils.showShortTextToast(mContext, "蓝牙被关闭请打开...");
            } else {
                CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "准备打印...").show();
                List<RecordMedicineInfo> recordMedicineInfoList = new ArrayList<>();

                // The slip is built with a new, empty medicine list, so its detail section has no
                // lines and the total reads 0.
                printShippingOrder(orderBean, recordMedicineInfoList);
            }
        }
    }
}
