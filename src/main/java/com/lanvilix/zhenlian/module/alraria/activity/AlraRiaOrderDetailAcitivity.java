/*
 * Shows one store order: the order parcelled into the launch intent is drawn at once, then fetched
 * again by order number, and initView redraws the whole screen from the fresh copy. initView fills
 * amounts, receiver, express summary, state, countdown, pay button and goods list, and starts
 * loadLogistics when both an express number and code exist; the tracking entries land in
 * logisticsList, which the express-info click reads. A Handler countdown closes an unpaid order's
 * screen at its 30-minute deadline. A Bluetooth path builds receipt byte blocks and queues them on
 * BluetoothPrintManager, and onStart/onStop register and unregister the receiver feeding the
 * listener methods.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.alraria.bean.AlraRiaOrderListResultBean;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.OrderTipsActivity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import androidx.annotation.NonNull;
import app.api.ApiClient;
import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;
import device.info.DeviceInfo;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.greenrobot.eventbus.Subscribe;
import http.HttpCallback;
import alraria.ui.ExpressageDetailFragment;
import app.popup.DeliverGoodsPopup;
import printer.BluetoothPrintManager;
import printer.EscCommands;
import printer.PrinterBinding;
import printer.TextItem;
import printer.receipt.PrintBuilder;
import escpos.PrintBuilderImpl;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import user.UserManager;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;
import widget.ColorDividerDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements BluetoothEventListener so the broadcast receiver below can pass each Bluetooth action
 * to one of the listener methods.
 */
public class AlraRiaOrderDetailAcitivity extends BaseActivity implements BluetoothEventListener {

    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * 订单号
     */
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.cl_time_line)
    public ConstraintLayout cl_time_line;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;

    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;

    public ConstraintLayout zyypLayout;
    public TextView zyypWayText;
    public TextView zyypMedText;
    private TextView discountText;
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    private TextView activityText;
    private TextView postageText;
    /**
     * Built in init and filled by loadLogistics; it is handed the same list object as
     * logisticsList.
     */
    public BaseAdapter logisticsAdapter;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Written only by loadLogistics and read by the express-info click, which opens the detail
     * screen only when this list is non-empty.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();
    /**
     * Read from the "function" extra with default 0; start() never puts that extra, so screens
     * opened through start() always take the receiver branch in initView.
     */
    public int functionType = 0;
    /**
     * Every drawing method reads from this object, so it must be non-null before initView;
     * loadOrderDetail replaces it whole rather than merging fields.
     */
    public AlraRiaOrderListResultBean.ListBean orderInfo;
    public RecyclerView contentRecycler;
    public BaseAdapter goodsAdapter;
    public List<AlraRiaOrderListResultBean.ListBean.DetailOrdersBean> goodsList = new ArrayList<>();
    public DeliverGoodsPopup expressPopup;
    /**
     * Starts empty and is replaced, not copied into, by loadTypes; showExpressPopup opens nothing
     * while the list it is given is empty.
     */
    public List<TypeInfo> typeList = new ArrayList<>();
    /**
     * Null intents and empty actions are dropped first; each recognised action goes to exactly one
     * listener method and any other action is ignored.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data == null) {
                return;
            }
            String action = data.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                onDiscoveryStarted(data);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                onDiscoveryFinished(data);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                onStateChanged(data);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                onDeviceFound(data);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                onBondStateChanged(data);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                onPairingRequest(data);
            }
        }
    };
    private TextView line1Text;
    private ImageView submitIcon;
    private TextView submitText;
    private TextView submitTimeText;
    private ImageView receiveIcon;
    private ImageView line4Icon;
    private TextView line4Text;
    private ImageView doneIcon;
    private TextView doneText;
    private TextView doneTimeText;
    private TextView paymentText;
    private TextView stateText;
    private TextView countDownText;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private RelativeLayout amountLayout;
    private LinearLayout expressInfoLayout;
    public TextView expressStateText;
    public TextView expressCompanyText;
    public TextView expressNumText;

    /**
     * The extra key here must match the key init reads back; a different string would leave
     * orderInfo null and initView would fail on its first getter.
     */
    public static void start(Context context, AlraRiaOrderListResultBean.ListBean order) {
        Intent intent = new Intent();
        intent.setClass(context, AlraRiaOrderDetailAcitivity.class);
        intent.putExtra("AlraRiaOrderListResultBean.ListBean", order);
        context.startActivity(intent);
    }

    @Override
    public int getView() {
        return R.layout.activity_alraria_order_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Order matters: findViews must run before initView, which writes into the views it finds, and
     * initView draws the intent copy so the screen is filled while loadOrderDetail is still
     * waiting on the network.
     */
    @Override
    public void init() {
        findViews();

        functionType = getIntent().getIntExtra("function", 0);
        orderInfo = getIntent().getParcelableExtra("AlraRiaOrderListResultBean.ListBean");

        initView();
        loadOrderDetail();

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
        // loadLogistics, started from initView above, uses this adapter in its callback, so the
        // adapter has to exist before that response is handled.
        logisticsAdapter = new AlraRiaLogisticsDetailAdapter(logisticsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setAdapter(logisticsAdapter);
        // The inline logistics list and the refresh layout stay hidden; tracking entries are
        // reached through the express-info row instead.
        mRecyclerView.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);
        logisticsAdapter.notifyDataSetChanged();
    }

    private void findViews() {
        submitIcon = (ImageView) findViewById(R.id.iv_tjdn);
        line1Icon = (ImageView) findViewById(R.id.iv_line1);
        line1Text = (TextView) findViewById(R.id.tv_line1);
        payIcon = (ImageView) findViewById(R.id.iv_fkcg);
        line2Icon = (ImageView) findViewById(R.id.iv_line2);
        line2Text = (TextView) findViewById(R.id.tv_line2);
        shipIcon = (ImageView) findViewById(R.id.iv_spck);
        line3Icon = (ImageView) findViewById(R.id.iv_line3);
        line3Text = (TextView) findViewById(R.id.tv_line3);
        receiveIcon = (ImageView) findViewById(R.id.iv_ddsh);
        line4Icon = (ImageView) findViewById(R.id.iv_line4);
        line4Text = (TextView) findViewById(R.id.tv_line4);
        doneIcon = (ImageView) findViewById(R.id.iv_wc);
        submitText = (TextView) findViewById(R.id.tv_tjdn);
        submitTimeText = (TextView) findViewById(R.id.tv_tjdn_time);
        payText = (TextView) findViewById(R.id.tv_fkcg);
        payTimeText = (TextView) findViewById(R.id.tv_fkcg_time);
        shipText = (TextView) findViewById(R.id.tv_spck);
        shipTimeText = (TextView) findViewById(R.id.tv_spck_time);
        receiveText = (TextView) findViewById(R.id.tv_ddsh);
        receiveTimeText = (TextView) findViewById(R.id.tv_ddsh_time);
        doneText = (TextView) findViewById(R.id.tv_wancheng);
        doneTimeText = (TextView) findViewById(R.id.tv_wancheng_time);
        paymentText = (TextView) findViewById(R.id.tv_fukuan);
        stateText = (TextView) findViewById(R.id.tv_state);
        countDownText = (TextView) findViewById(R.id.tv_count_down);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);
        payTimeLabel = (TextView) findViewById(R.id.pay_time);
        payTimeValue = (TextView) findViewById(R.id.tv_pay_time);
        discountLabel = (TextView) findViewById(R.id.youhui);
        discountText = (TextView) findViewById(R.id.tv_youhui);
        activityText = (TextView) findViewById(R.id.tv_huodong);
        postageText = (TextView) findViewById(R.id.tv_youfei);
        amountLayout = (RelativeLayout) findViewById(R.id.rl_jine);
        expressInfoLayout = (LinearLayout) findViewById(R.id.ll_express_info);
        zykldzLayout = (ConstraintLayout) findViewById(R.id.cl_zykldz);
        zykldzWayText = (TextView) findViewById(R.id.tv_zykldz_way);
        zykldzMedText = (TextView) findViewById(R.id.tv_zykldz_med);
        zyklpzLayout = (ConstraintLayout) findViewById(R.id.cl_zyklpz);
        zyklpzWayText = (TextView) findViewById(R.id.tv_zyklpz_way);
        zyklpzMedText = (TextView) findViewById(R.id.tv_zyklpz_med);
        zyypLayout = (ConstraintLayout) findViewById(R.id.cl_zyyp);
        zyypWayText = (TextView) findViewById(R.id.tv_zyyp_way);
        zyypMedText = (TextView) findViewById(R.id.tv_zyyp_med);
        contentRecycler = (RecyclerView) findViewById(R.id.rv_content);
        expressStateText = (TextView) findViewById(R.id.tv_ii_state);
        expressCompanyText = (TextView) findViewById(R.id.tv_ii_company);
        expressNumText = (TextView) findViewById(R.id.tv_ii_num);
    }

    /**
     * Redraws state and buttons from the current orderInfo without fetching it again, then posts
     * event code 539 so other subscribers can react.
     */
    private void refreshAfterConfirm() {
        // 更新状态+支付倒计时
        updateStateAndCountdown();

        // 更新按钮文案/显隐
        updatePayButtons();

        CommonUtils.postEvent(new EventCenter<>(539));
    }

    /**
     * Full redraw from orderInfo; loadOrderDetail calls it again after the fetch, so every view it
     * touches must tolerate being set twice.
     */
    private void initView() {
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(orderInfo.getOrderNo());
        tv_func.setText(orderInfo.getCreateTime());
        payTimeValue.setText(orderInfo.getPayTime());
        tv_tips.setText(orderInfo.getMessage());

        // Amounts are shown as the bean returns them, with a "￥" prefix, and deductions take a
        // "-￥" prefix, without extra formatting here.
        tv_yifu.setText("￥" + orderInfo.getOrderAmount());

        tv_caozuoren.setText("-￥" + orderInfo.getCouponDeduction());
        discountText.setText("-￥" + orderInfo.getPlatformCouponDeduction());
        activityText.setText("-￥" + orderInfo.getActivityDeduction());
        postageText.setText("￥" + orderInfo.getFreightAmount());
        tv_yingfujine.setText("￥" + orderInfo.getTotalAmount());

        if (functionType == 0) {
            paymentText.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.ic_local);
            nameText.setText(orderInfo.getReceiver());
            // When the receiver name is empty, "未知" takes its place, so the line becomes "收货人：未知 "
            // followed by the phone value.
            phoneText.setText("收货人：" + (TextUtils.isEmpty(orderInfo.getReceiver()) ? "未知" : orderInfo.getReceiver()) + " " + orderInfo.getReceiverPhone());
            addressText.setText(orderInfo.getReceiverFullAddress());
            iv_select_tips.setVisibility(View.GONE);
        }

        // Everything optional is hidden first, so a second call after the fetch hides the express
        // block again if the fresh order lost its tracking data.
        iv_bg_transparent.setVisibility(View.GONE);
        cl_time_line.setVisibility(View.GONE);
        expressInfoLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(orderInfo.getExpresNo()) && !TextUtils.isEmpty(orderInfo.getExpresCode())) {
            expressInfoLayout.setVisibility(View.VISIBLE);
            // Placeholder state until loadLogistics matches a keyword in the first tracking entry;
            // if no keyword matches, this text stays.
            expressStateText.setText("物流状态：未知");
            expressCompanyText.setText("物流公司：" + orderInfo.getExpresCompany());
            expressNumText.setText("快递单号：" + orderInfo.getExpresNo());
            loadLogistics(orderInfo.getExpresCode(), orderInfo.getExpresNo());
        } else {
            expressInfoLayout.setVisibility(View.GONE);
        }

        updateStateAndCountdown();

        updatePayButtons();

        initGoodsList();
    }

    /**
     * Returns early when the layout is not bound; otherwise it ends both the refresh and the
     * load-more animation with a 1 ms delay.
     */
    private void finishRefreshing() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Gets the default adapter lazily and stops with a toast if the device has none. A disabled
     * adapter whose state is not STATE_OFF, i.e. still switching, also stops the flow; a fully off
     * adapter gets an enable() request and the flow continues.
     */
    private void checkBluetoothAndPrint(ReceptionRootBean.ListBean bean) {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showShortTextToast(mContext, "该设备没有蓝牙模块");
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != bluetoothAdapter.STATE_OFF) {
                ToastUtils.showShortTextToast(mContext, "蓝牙未打开");
                return;
            } else {
                bluetoothAdapter.enable();
            }
        }

        String boundAddress = PrinterBinding.getBoundAddress(mActivity.getApplicationContext());
        // A missing bound printer address only raises a toast; connect and printOrder still run
        // afterwards.
        if (TextUtils.isEmpty(boundAddress)) {
            ToastUtils.showShortTextToast(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        PrinterBinding.connect(mActivity.getApplicationContext());
        ToastUtils.showShortTextToast(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");

        // printOrder uses bluetoothAdapter directly, so it relies on this method having set that
        // field first.
        printOrder(bean);

    }

    /**
     * Copies the order's detail lines into goodsList, which the adapter and the click handler
     * share, so a tapped position maps back to the same line.
     */
    private void initGoodsList() {

        goodsList.clear();
        goodsList.addAll(orderInfo.getDetailOrders());


        goodsAdapter = new BaseAdapter<AlraRiaOrderListResultBean.ListBean.DetailOrdersBean, BaseViewHolder>(R.layout.item_shop_order_goods, goodsList) {
            @Override
            public void convert(BaseViewHolder helper, AlraRiaOrderListResultBean.ListBean.DetailOrdersBean bean) {
                if (!TextUtils.isEmpty(bean.getGoodsCover()))
                    CommonUtils.loadCenterInsideImage((ImageView) helper.getView(R.id.iv_thumb), bean.getGoodsCover());
                helper.setText(R.id.tv_title, "" + bean.getGoodsName());
                helper.setText(R.id.tv_lei, "");
                // Rounded with CommonUtils.roundHalfUp to 2 places, and any negative result is
                // shown as 0.0, e.g. -0.5 prints "￥ 0.0".
                double price = CommonUtils.roundHalfUp(bean.getPurchasePrice(), 2);
                if (price < 0.0d) {
                    price = 0.0d;
                }
                helper.setText(R.id.tv_price, "￥ " + price);
                helper.setText(R.id.tv_num, "x " + bean.getNum());
                helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                helper.setText(R.id.tv_refund, "申请退款");
                helper.setText(R.id.tv_status, "");
                // The comment status appears only when the order's compositive state is UN_COMMENT
                // and reflects each line's own isComment flag.
                if ("UN_COMMENT".equals(orderInfo.getCompositiveState())) {
                    if (bean.isComment()) {
                        helper.setText(R.id.tv_status, "已评论");
                    } else {
                        helper.setText(R.id.tv_status, "待评论");
                    }
                }
                if (orderInfo.getAppOrderStatus() == 1) {
                    helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                } else if (orderInfo.getAppOrderStatus() == 2 || orderInfo.getAppOrderStatus() == 3) {
                    if (!TextUtils.isEmpty(orderInfo.getDeliveTime())) {
                        long time = DateUtils.parseDate(orderInfo.getDeliveTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                        long tempTime = System.currentTimeMillis();
                        // 发货后13天内
                        long freeTime = 1000L * 60 * 60 * 24 * 13;
                        if (tempTime < time + freeTime) {
                            helper.getView(R.id.tv_refund).setVisibility(View.GONE);
                        }
                    }
                }

                // Registers the item's content view for clicks so the child-click listener below
                // receives them.
                helper.addOnClickListener(R.id.content);
            }
        };

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the content view is handled; it opens the goods detail screen with the
                // goodsId of the tapped line.
                if (view.getId() == R.id.content) {
                    long id = goodsList.get(position).getGoodsId();
                    AlraRiaMedDetailActivity.launch(mActivity, id);
                }
            }
        });
        //设置LayoutManager为一个线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);

        // A one-pixel divider in the gray_bg_t colour separates goods rows.
        contentRecycler.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mActivity, R.color.gray_bg_t)));

        contentRecycler.setLayoutManager(layoutManager);

        contentRecycler.setNestedScrollingEnabled(false);

        contentRecycler.setAdapter(goodsAdapter);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Hides all four actions first so each redraw starts clean; afterwards only status 0 makes
     * tv_shoukuan visible, labelled "付款".
     */
    private void updatePayButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        paymentText.setVisibility(View.GONE);

        if (orderInfo.getAppOrderStatus() == 0) {
            tv_shoukuan.setText("付款");
            tv_shoukuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The state label is always set, but the countdown only runs for UN_PAY orders. Their deadline
     * is createTime plus 30 minutes (1,800,000 ms): an order created at 10:00:00 counts down until
     * 10:30:00, and one already past that gets no countdown at all.
     */
    private void updateStateAndCountdown() {
        stateText.setText(orderInfo.getAppShowState());
        if (!"UN_PAY".equals(orderInfo.getCompositiveState())) return;
        long deadline = DateUtils.parseDate(orderInfo.getCreateTime(),
                "yyyy-MM-dd HH:mm:ss").getTime() + 1000L * 60 * 30;
        if (System.currentTimeMillis() < deadline) {
            startCountdown(deadline);
        }
    }

    /**
     * Fills the timeline cumulatively: 0 marks only submission; 1 adds payment and "等待发货"; 2 adds
     * shipping and "等待收货"; 3 or more marks every step, with receipt and completion both showing
     * closeTime; negatives only mark the first line as not done.
     */
    private void updateProgress(int applyState) {
        if (applyState == 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            submitTimeText.setText(orderInfo.getCreateTime());
        } else if (applyState == 1) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            submitTimeText.setText(orderInfo.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");

            payIcon.setSelected(true);
            payText.setSelected(true);
            payTimeText.setText(orderInfo.getPayTime());
            line2Icon.setImageResource(R.drawable.jinxingz);
            line2Text.setText("等待发货");
        } else if (applyState == 2) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            submitTimeText.setText(orderInfo.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");

            payIcon.setSelected(true);
            payText.setSelected(true);
            payTimeText.setText(orderInfo.getPayTime());
            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");

            shipIcon.setSelected(true);
            shipText.setSelected(true);
            shipTimeText.setText(orderInfo.getDeliveTime());

            line3Icon.setImageResource(R.drawable.jinxingz);
            line3Text.setText("等待收货");


        } else if (applyState >= 3) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            submitTimeText.setText(orderInfo.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");

            payIcon.setSelected(true);
            payText.setSelected(true);
            payTimeText.setText(orderInfo.getPayTime());
            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");

            shipIcon.setSelected(true);
            shipText.setSelected(true);
            shipTimeText.setText(orderInfo.getDeliveTime());
            line3Icon.setImageResource(R.drawable.yiwanc);
            line3Text.setText("");

            receiveIcon.setSelected(true);
            receiveIcon.setAlpha(1.0f);
            receiveText.setSelected(true);
            receiveTimeText.setText(orderInfo.getCloseTime());
            line4Icon.setImageResource(R.drawable.yiwanc);
            line4Text.setText("");

            doneIcon.setSelected(true);
            doneText.setSelected(true);
            doneTimeText.setText(orderInfo.getCloseTime());
        } else {
            line1Icon.setImageResource(R.drawable.weiwanc);
            line1Text.setText("");
        }
    }

    /**
     * Loads the "express" type list asynchronously and swaps the reference held in typeList once
     * the result arrives.
     */
    private void loadTypes() {
        AreaLoader.loadTypesByCode("express", mActivity, new AreaLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onResult(List<TypeInfo> t) {
               typeList = t;
            }
        });
    }

    /**
     * Shows a loading dialog, fetches the order by its number, and on success swaps orderInfo and
     * redraws; the dialog is dismissed in onEndNetwork after the parent hook runs, not in the
     * success branch.
     */
    private void loadOrderDetail() {
        showLoadingDialog();
        ApiClient.getInstance().loadStoreOrder(orderInfo.getOrderNo(), new HttpCallback<AlraRiaOrderListResultBean.ListBean>(mActivity) {
            @Override
            public void onHandleSuccess(AlraRiaOrderListResultBean.ListBean t) {
                orderInfo = t;
                initView();
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The receipt is queued as separate byte blocks: the builder's reset-style bytes, then the
     * printer init command, then the whole receipt body as one block taken at the end.
     */
    private void printDeliveryReceipt(ReceptionRootBean.ListBean orderInfo, List<RecordMedicineInfo> purList) {
        ArrayList<byte[]> datas = new ArrayList<>();
        try {
            PrintBuilder builder = new PrintBuilderImpl(80, 255);
            builder.resetStyle();
            datas.add(builder.takeBytes());
            datas.add(EscCommands.initPrinter);

            builder.printDashLine();
            builder.newLine();
            // Alignment 1 is set for the title, then switched to 0 before the body lines.
            builder.setAlign(1);

            builder.newLine();
            builder.resetStyle();
            builder.setBoldOn();
            builder.printText("发货单");

            builder.newLine();
            builder.newLine();

            builder.setFontSize(0);
            builder.setAlign(0);
            builder.resetStyle();
            // Each field goes out through printLeftRight with an empty right column, so it prints
            // as one left-side line.
            builder.printLeftRight("开方诊所：" + orderInfo.getOrgName(), "", 0);
            builder.newLine();

            builder.resetStyle();
            builder.printLeftRight("开方医生：" + orderInfo.getCreateUserName(), "", 0);
            builder.newLine();

            builder.resetStyle();
            builder.printLeftRight("订单号：" + orderInfo.getId(), "", 0);
            builder.newLine();

            builder.resetStyle();
            builder.printLeftRight("订单时间：" + orderInfo.getCreateTime(), "", 0);
            builder.newLine();


            builder.printDashLine();
            builder.newLine();
            //收货人等信息
            builder.resetStyle();
            builder.printLeftRight("收货人：" + orderInfo.getReceiver(), "", 0);
            builder.newLine();

            builder.resetStyle();
            builder.printLeftRight("联系电话：" + orderInfo.getReceiverPhone(), "", 0);
            builder.newLine();

            builder.resetStyle();
            builder.printLeftRight("收货地址：" + orderInfo.getReceiverAddress(), "", 0);
            builder.newLine();
            builder.printDashLine();
            builder.newLine();

            builder.resetStyle();
            builder.printLeftRight("药品明细：", "", 0);
            builder.newLine();
            // Each medicine becomes "name [equivalent weightUnit/unit],total unit" followed by
            // "-", the separator that the split calls below rely on.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < purList.size(); i++) {
                RecordMedicineInfo m = purList.get(i);
                buffer.append(m.getFullName()).append(" [").append(MoneyFormatter.format(m.getEquivalent()))
                        .append(m.getWeightUnit()).append("/").append(m.getUnit()).append("]").append(",").append(m.getMedicineTotalSale() + m.getUnit()).append("-");
                m.getMedicineTotalSale();

                //一行打印2个药
                if (i > 0 && i % 2 != 0) {
                    String[] split = buffer.toString().split("-");

                    builder.printLeftRight(split[0], split[1], 0);
                    builder.newLine();
                    buffer = new StringBuffer();

                }
                if (i == purList.size() - 1) {
                    //不足2列
                    String[] split = buffer.toString().split("-");
                    builder.printLeftRight(split[0], "", 0);
                    builder.newLine();
                    buffer = new StringBuffer();
                }
            }

            builder.newLine();
            builder.printDashLine();
            builder.newLine();
            builder.resetStyle();
            // The total is the count of list entries, not a sum of quantities.
            builder.printLeftRight("", "总计数量: " + purList.size(), 0);

            // Four blank lines feed the paper past the cutter before the cut command.
            builder.newLine();
            builder.newLine();
            builder.newLine();
            builder.newLine();
            builder.cutPaper();
            datas.add(builder.getBytes());
        } catch (Exception e) {
            // After an exception, the blocks already added to datas are still queued below.
            e.printStackTrace();
        }
        // 加入数据队列
        BluetoothPrintManager.getInstance(getApplicationContext()).addDataList(datas);
    }

    /**
     * With no deviceUid yet, it shows a toast, fetches the registered equipment ids and opens the
     * Bluetooth search screen with them as "macList", then returns without printing; the id list
     * is empty if the response or its list is null or empty.
     */
    private void printOrder(ReceptionRootBean.ListBean orderInfo) {
        if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {
            ToastUtils.showShortTextToast(mContext, "请连接蓝牙...");
            //查询可用的设备备案信息
            ApiClient.getInstance().listMacs(new ReqBodyMacList(null), new HttpCallback<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean btMacRootBean) {
                    ArrayList<String> list = new ArrayList<>();
                    if (btMacRootBean != null) {
                        if (btMacRootBean.getList() != null && btMacRootBean.getList().size() > 0) {
                            for (int i = 0; i < btMacRootBean.getList().size(); i++) {
                                list.add(btMacRootBean.getList().get(i).getEquipmentId());
                            }
                        }
                    }
                    Intent intent = new Intent(mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", list);
                    startActivity(intent);
                }
            });
            return;
        }
        if (orderInfo == null) return;

        // When Bluetooth is off, an enable request is sent and printing stops for this call; the
        // user has to trigger it again.
        if (bluetoothAdapter.getState() == bluetoothAdapter.STATE_OFF) {
            bluetoothAdapter.enable();

            ToastUtils.showShortTextToast(mContext, "蓝牙被关闭请打开...");
            return;
        }

        CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "准备打印...").show();

        List<RecordMedicineInfo> purList = new ArrayList<>();
        printDeliveryReceipt(orderInfo, purList);
    }

    @Override
    public void onDeviceFound(Intent data) {

    }

    @Override
    public void onDiscoveryStarted(Intent data) {

    }

    @Override
    public void onDiscoveryFinished(Intent data) {

    }

    @Override
    public void onStateChanged(Intent data) {

    }

    @Override
    public void onBondStateChanged(Intent data) {

    }

    @Override
    public void onPairingRequest(Intent data) {

    }

    /**
     * Queues the organisation name in bold as one block, then the init command, then three test
     * lines encoded as GBK; the catch covers the checked exception that getBytes("gbk") can throw.
     */
    private void printTestPage() {
        ArrayList<byte[]> datas = new ArrayList<>();
        try {
            PrintBuilder builder = new PrintBuilderImpl(80, 255);

            builder.setAlign(0);
            builder.newLine();
            builder.resetStyle();
            builder.setBoldOn();
            builder.printText(UserManager.getInstance().getUserInfo().getOrgName());
            builder.newLine();
            builder.setFontSize(0);
            datas.add(builder.getBytes());
            datas.add(EscCommands.initPrinter);
            String test = "蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n";
            datas.add(test.getBytes("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        BluetoothPrintManager.getInstance(getApplicationContext()).addDataList(datas);
    }

    /**
     * Saves the deadline for countdownTask and removes any pending tick before posting, so
     * repeated calls, such as initView running twice, keep one chain of ticks.
     */
    private void startCountdown(long deadline) {
        this.deadline = deadline;
        handler.removeCallbacks(countdownTask);
        handler.post(countdownTask);
    }

    /**
     * Success is a returned string equal to "true"; only then does the toast show and the screen
     * redraw, and any other reply is ignored.
     */
    private void confirmReceipt(String orderNo) {
        ApiClient.getInstance().confirmOrderById(orderNo, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String t) {
                if ("true".equals(t)) {
                    ToastUtils.showLongTextToast(mContext, "确认收货成功");
                    refreshAfterConfirm();
                }
            }
        });
    }

    /**
     * The popup and its listener are created once and reused; later calls only swap types, title
     * and order id, and an empty type list shows nothing.
     */
    private void showExpressPopup(String content, List<TypeInfo> list, String orderId) {
        if (expressPopup == null) {
            expressPopup = new DeliverGoodsPopup(mActivity);
            expressPopup.setListener(new DeliverGoodsPopup.DeliverListener() {
                @Override
                public void onDeliverSuccess(int pos, TypeInfo type) {
                    // A successful delivery hides the pay actions locally and posts event 539,
                    // without fetching the order again.
                    paymentText.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    CommonUtils.postEvent(new EventCenter<>(539));
                }
            });
        }
        if (list.size() > 0) {
            expressPopup.setTypes(list);
            expressPopup.setTitle(content);
            expressPopup.setOrderId(orderId);
            expressPopup.showPopupWindow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are read, so cancelling the remark screen leaves the remark
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9531://订单备注
                    // The remark screen returns its text as the "tips" extra; it is saved into
                    // orderInfo as well so a later open of that screen starts from it.
                    String tips = data.getStringExtra("tips");
                    orderInfo.setMessage(tips);
                    tv_tips.setText(tips);
                    break;
            }
        }
    }

    /**
     * Printer status messages arrive on the main thread; only those with code 2 are shown, as a
     * long toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem printerText) {
        if (printerText.code == 2) {
            ToastUtils.showLongTextToast(mContext, printerText.text);
        }
    }

    /**
     * Registering here and unregistering in onStop keeps the receiver active only while the screen
     * is visible.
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

    /**
     * tv_shoukuan branches on order status: 0 opens the checkstand, 1 opens the express popup with
     * typeList and an empty order id, and other values do nothing.
     */
    @OnClick({R.id.iv_select_tips, R.id.tv_shoukuan, R.id.ll_express_info,
            R.id.tv_check, R.id.refresh, R.id.tv_tuikuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_tips://订单跟进、备注
                OrderTipsActivity.start(mActivity, orderInfo.getOrderNo() + "", orderInfo.getMessage());
                break;
            case R.id.ll_express_info:
                // Before loadLogistics has filled the list, tapping the express row does nothing.
                if (!logisticsList.isEmpty()) {
                    ExpressageDetailFragment.startWithList(mActivity, logisticsList);
                }
                break;
            case R.id.tv_check:
                CommonUtils.buildTitledDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        // Only the positive button proceeds to onDeleteConfirmed; any other dialog
                        // action just closes it.
                        if (action.equals(DialogAction.POSITIVE)) {
                            onDeleteConfirmed();
                        }
                    }
                }).show();
                break;
            case R.id.tv_shoukuan://收款
                if (orderInfo.getAppOrderStatus() == 0) {
                    AlraRiaCheckstandActivity.start(mActivity, orderInfo);
                } else if (orderInfo.getAppOrderStatus() == 1) {
                    showExpressPopup("填写快递信息", typeList, "");
                } else if (orderInfo.getAppOrderStatus() == 2) {
                }
                break;
            default:
                break;
        }
    }

    private void onDeleteConfirmed() {

    }

    /**
     * Without a threadMode this subscriber uses EventBus's default POSTING mode and runs on the
     * posting thread; code 605 closes the screen.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 503:
                    break;
                case 605:
                    mActivity.finish();
                    break;
            }
        }
    }

    private TextView payText;
    private ImageView line1Icon;
    private ImageView payIcon;
    private ImageView line2Icon;
    private TextView line2Text;
    private ImageView shipIcon;
    private ImageView line3Icon;
    private TextView line3Text;
    private TextView receiveText;
    private TextView receiveTimeText;
    private TextView payTimeText;
    private TextView shipText;
    private TextView shipTimeText;

    private TextView payTimeLabel;
    private TextView payTimeValue;
    private TextView discountLabel;
    /**
     * Epoch milliseconds at which the countdown ends; zero until startCountdown sets it.
     */
    public long deadline;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread creating
     * the activity, where countDownText can be touched.
     */
    public Handler handler = new Handler();
    /**
     * Each tick recomputes what is left from the clock and reposts itself after 1 s; once the
     * deadline passes, it posts event code 696 and finishes the activity.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() < deadline) {
                // Days and hours are taken out before minutes, but only minutes and seconds are
                // shown; with a 30-minute deadline, 754,300 ms left gives 12 minutes, a 34,300 ms
                // remainder, and "剩余12分34秒".
                long diff = deadline - System.currentTimeMillis();
                //天数
                long days = (int) (diff / (1000 * 60 * 60 * 24));
                //小时
                diff = diff - days * (1000 * 60 * 60 * 24);
                long hours = (int) (diff / (1000 * 60 * 60));
                //分钟
                diff = diff - hours * (1000 * 60 * 60);
                int mins = (int) (diff / (1000 * 60));
                //秒
                diff = diff - mins * (1000 * 60);
                int seconds = (int) (diff / 1000);
                //显示倒计时并开启定时任务
                countDownText.setText(String.format("剩余%s分%s秒", mins, seconds));
                handler.postDelayed(this, 1000);
            } else {
                //移除倒计时定时任务
                handler.removeCallbacks(countdownTask);
                CommonUtils.postEventCode(696);
                finish();
            }
        }
    };

    public TextView zykldzMedText;
    public ConstraintLayout zykldzLayout;
    public ConstraintLayout zyklpzLayout;
    public TextView zyklpzMedText;
    public TextView zykldzWayText;
    public TextView zyklpzWayText;


    /**
     * Parses the tracking JSON into entries, reverses their order, and only replaces logisticsList
     * when at least one entry exists, so an empty or unparsable reply keeps the earlier list and
     * the "未知" state.
     */
    public void loadLogistics(String deliveryCompanyCode, String courierNum) {
        ApiClient.getInstance().getLogistics(deliveryCompanyCode, courierNum, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String t) {
                if (!TextUtils.isEmpty(t)) {
                    List<LogisticsDeatilBean> data = JsonUtils.parseList(t, LogisticsDeatilBean.class);
                    if (data != null && data.size() > 0) Collections.reverse(data);
                    if (data != null && !data.isEmpty()) {
                        logisticsList.clear();
                        logisticsList.addAll(data);
                        // setNewData receives the same list object this activity keeps, so
                        // logisticsList and the adapter keep sharing one list.
                        logisticsAdapter.setNewData(logisticsList);
                        logisticsAdapter.notifyDataSetChanged();
                        // The status comes from entry 0 after the reversal; checks run in order
                        // and the first keyword found wins, so text holding both "派件" and "已签收"
                        // shows as 已签收.
                        String s = logisticsList.get(0).getAcceptStationContext();
                        if (!TextUtils.isEmpty(s)) {
                            if (s.contains("已签收")) {
                                expressStateText.setText("物流状态：已签收");
                            } else if (s.contains("已送达")) {
                                expressStateText.setText("物流状态：已送达");
                            } else if (s.contains("派件")) {
                                expressStateText.setText("物流状态：派送中");
                            } else if (s.contains("及时领取")) {
                                expressStateText.setText("物流状态：待取件");
                            } else if (s.contains("已揽") || s.contains("已收件")) {
                                expressStateText.setText("物流状态：已发货");
                            } else if (s.contains("到达") || s.contains("发往") || s.contains("已发") || s.contains("已收") || s.contains("离开")) {
                                expressStateText.setText("物流状态：运输中");
                            }
                        }
                    }
                }
            }
        });
    }

}
