/*
 * Shows one shared pharmacy purchase order passed in through start(), and lets either the shipping
 * side (function 0) or the purchasing side (function 4) act on it. init() binds views, reads the
 * order and calls initView() to fill amounts, party details, step icons and buttons.
 * loadDateOptions() then loads the medicine groups into ll_root_med, builds the two delivery-day
 * labels and fetches the express types. Action buttons depend on the order's numeric status and
 * its status string. After a successful server call, the handler changes the shared order field
 * locally, redraws through refreshAll() or directly, and posts event code 539, which a subscriber
 * here answers by finishing the activity. Printing checks Bluetooth, fetches the medicine groups
 * again and queues ESC/POS byte blocks on BluetoothPrintManager.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.DeliverGoodsResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyDeliverGoodsLogDetail;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.WheelPickerTheTimeLayout;

import androidx.annotation.NonNull;

import app.api.ApiClient;

import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;

import printer.receipt.PrintBuilder;
import escpos.PrintBuilderImpl;

import device.info.DeviceInfo;

import org.greenrobot.eventbus.Subscribe;

import http.HttpCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.ThreadMode;

import app.popup.DeliverGoodsPopup;

import printer.BluetoothPrintManager;
import printer.EscCommands;
import printer.PrinterBinding;
import printer.TextItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;


import user.UserManager;

import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.AreaLoader;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import widget.ColorDividerDecoration;

/**
 * Implements BluetoothEventListener only so bluetoothReceiver has somewhere to dispatch; every
 * such callback below has an empty body. WheelPickerClickListener supplies onTimeSelected and
 * onCancel for the delivery-time bottom sheet opened by showTimePicker.
 */
public class PurchaseDetilShareAcitivity extends BaseActivity implements BluetoothEventListener, WheelPickerTheTimeLayout.WheelPickerClickListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_fuliao)
    public TextView tv_fuliao;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_send_time)
    public TextView tv_send_time;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;//id
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.shouhuodizhi)
    public TextView shouhuodizhi;
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    @BindView(R.id.iv_select)
    public ImageView iv_select;
    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;
    @BindView(R.id.ll_root_med)
    public LinearLayout ll_root_med;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;
    private TextView tvCompleteStep;
    private TextView completeTime;

    /**
     * Built in init() over deliverList. Other code changes deliverList in place (clear/add) and
     * then calls notifyDataSetChanged, so the list field is never reassigned.
     */
    public BaseAdapter deliverAdapter;

    /**
     * Set back to 1 when loadDeliverRecords refreshes.
     */
    public int pageIndex = 1;
    /**
     * Holds either the single shipment row that initView builds from the order's own express
     * fields, or the server records that loadDeliverRecords copies in on refresh.
     */
    public List<DeliverGoodsResultBean.ListBean> deliverList = new ArrayList<DeliverGoodsResultBean.ListBean>();

    /**
     * 当前功能
     * 0：发货方查看
     * 4：采购方查看
     */
    public int functionType = 0;
    /**
     * Created on the first call to showExpressPopup and reused after that; its delivery listener
     * is attached only at creation.
     */
    public DeliverGoodsPopup typePopup;
    /**
     * Parcelable order from the launching intent. It must be present, because initView and almost
     * every handler dereference it. It is changed in place after successful actions so the screen
     * can redraw without reloading from the server.
     */
    public SharmacyOrderListResultBean.ListBean order;


    /**
     * The extra keys written here must match the ones read in init(). playType becomes
     * functionType, and only the values 0 and 4 have branches in this class.
     */
    public static void start(Activity activity, SharmacyOrderListResultBean.ListBean order, int playType) {
        Intent intent = new Intent();
        intent.putExtra("SharmacyOrderListBean", order);
        intent.setClass(activity, PurchaseDetilShareAcitivity.class);
        intent.putExtra("function", playType);
        activity.startActivity(intent);
    }

    private RelativeLayout amountLayout, receiverLayout, totalRelLayout;
    private LinearLayout totalLayout, expressLayout;

    public Integer selectedIndex;
    /**
     * Replaced wholesale by loadExpressTypes once its callback runs. Until then it is the empty
     * initial list, and showExpressPopup shows nothing for an empty list.
     */
    public List<TypeInfo> expressTypes = new ArrayList<>();
    private ImageView submitIcon;       // 第1步图标
    private TextView submitText, submitTime;

    private TextView payText, payTimeText;

    private TextView shipTime, receiveTime;
    private TextView tvShipStep, tvReceiveStep;
    private BottomSheetDialog bottomSheet;
    private WheelPickerTheTimeLayout wheelPicker;

    /**
     * Parallel to dateValues. loadDateOptions puts today at index 0 and tomorrow at index 1, so
     * one dayIndex from the picker selects both a label and its date.
     */
    public List<String> dayLabels = new ArrayList<>();
    /**
     * yyyy-MM-dd strings matching dayLabels index for index; onTimeSelected joins one of them with
     * the chosen time.
     */
    public List<String> dateValues = new ArrayList<>();
    /**
     * Last picker selection, stored by onTimeSelected.
     */
    public Integer selectedDayIndex;
    public Integer selectedTimeIndex;

    private TextView stepText1;         // 第1步下方文字
    private TextView stepText2, stepText3, stepText4;
    private TextView payTimeLabel;
    private TextView payTime;
    private TextView discountText;
    private TextView consultationText;

    private TextView receiverPhoneText;
    private TextView receiverAddressText;
    private TextView paidText;
    private TextView postageText;
    private TextView discountAmountText;
    private TextView payableText;
    private TextView totalText;

    private TextView printButton;

    private TextView stateText;

    private ImageView avatar;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;

    /**
     * Starts empty and is passed as both arguments to buildClickableSpan for the red span in the
     * shipping prompt.
     */
    public String highlightText = "";

    /**
     * Looked up lazily in printReceipt. connectAndPrint dereferences it without a lookup of its
     * own, so it relies on printReceipt having run first.
     */
    public BluetoothAdapter bluetoothAdapter;

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts reach it only while the
     * activity is visible. Each recognised Bluetooth action is forwarded to the listener method of
     * the same meaning.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and intents with an empty action are dropped before any dispatch.
            if (intent == null)
                return;
            final String action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;

            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {// 开始扫描
                onDiscoveryStarted(intent);

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {// 完成扫描
                onDiscoveryFinished(intent);

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {// 蓝牙状态改变
                onStateChanged(intent);

            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {// 扫描到蓝牙设备
                onDeviceFound(intent);

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {// 蓝牙绑定状态改变
                onBondStateChanged(intent);

            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {// 请求配对
                onPairingRequest(intent);
            }
        }
    };


    @Override
    public int getView() {
        return R.layout.activity_purchase_share_detil;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * The order of steps matters. bindViews and the intent reads must come before initView, which
     * uses both. loadDateOptions needs order's id for the first medicine load.
     */
    @Override
    public void init() {

        // Looks up the step, amount, receiver and header views that carry no @BindView annotation;
        // initView writes to them immediately after.
        bindViews();

        // Defaults to 0, the shipping-side view, when the extra is missing.
        functionType = getIntent().getIntExtra("function", 0);
        order = getIntent().getParcelableExtra("SharmacyOrderListBean");

        initView();

        // Both the pull-to-refresh and the load-more gesture reload the medicine groups.
        // loadDateOptions disables both gestures later in init().
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMedicineList(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMedicineList(false);
            }
        });


        // Each shipment row shows the express company's Chinese name when one is set, otherwise
        // the express name, then the tracking number, the operator and the creation time.
        deliverAdapter = new BaseAdapter<DeliverGoodsResultBean.ListBean, BaseViewHolder>(R.layout.item_goods_deliver, deliverList) {
            @Override
            public void convert(BaseViewHolder helper, DeliverGoodsResultBean.ListBean item) {
                helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getChineseCharacter()) ? item.getExpressName() : item.getChineseCharacter());
                helper.setText(R.id.tv_jine, item.getExpressNumber());
                helper.setText(R.id.tv_caozuo, item.getUserName());
                helper.setText(R.id.tv_data, item.getCreateTime());
            }
        };
        CommonUtils.setEmptyHotelView(mContext, deliverAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off so this list scrolls with the page rather than on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(deliverAdapter);
        // deliverList may already hold the row that initView built from the order, so the adapter
        // is told to draw it at once.
        deliverAdapter.notifyDataSetChanged();
        loadDateOptions();
    }

    private void bindViews() {
        // 1. 提交订单
        submitIcon = findViewById(R.id.iv_tjdn);
        stepIcon1 = findViewById(R.id.iv_line1);
        stepText1 = findViewById(R.id.tv_line1);

        // 2. 付款
        payIcon = findViewById(R.id.iv_fkcg);
        stepIcon2 = findViewById(R.id.iv_line2);
        stepText2 = findViewById(R.id.tv_line2);

        // 3. 发货
        shipIcon = findViewById(R.id.iv_spck);
        stepIcon3 = findViewById(R.id.iv_line3);
        stepText3 = findViewById(R.id.tv_line3);

        // 4. 收货
        receiveIcon = findViewById(R.id.iv_ddsh);
        stepIcon4 = findViewById(R.id.iv_line4);
        stepText4 = findViewById(R.id.tv_line4);

        // 5. 完成
        completeIcon = findViewById(R.id.iv_wc);

        submitText = findViewById(R.id.tv_tjdn);            // 第1步标题
        submitTime = findViewById(R.id.tv_tjdn_time);
        payText = findViewById(R.id.tv_fkcg);            // 第2步标题
        payTimeText = findViewById(R.id.tv_fkcg_time);
        tvShipStep = findViewById(R.id.tv_spck);            // 第3步标题
        shipTime = findViewById(R.id.tv_spck_time);
        tvReceiveStep = findViewById(R.id.tv_ddsh);         // 第4步标题
        receiveTime = findViewById(R.id.tv_ddsh_time);
        tvCompleteStep = findViewById(R.id.tv_wancheng);         // 第5步标题
        completeTime = findViewById(R.id.tv_wancheng_time);

        receiverPhoneText = findViewById(R.id.tv_lianxidianhua);
        receiverAddressText = findViewById(R.id.tv_souhuodizhi);

        printButton = findViewById(R.id.tv_fukuan);

        stateText = findViewById(R.id.tv_state);
        avatar = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        phoneText = findViewById(R.id.tv_phone);
        addressText = findViewById(R.id.tv_address);
        payTimeLabel = findViewById(R.id.pay_time);

        payTime = findViewById(R.id.tv_pay_time);
        discountText = findViewById(R.id.tv_youhui);
        consultationText = findViewById(R.id.tv_zhenjin);
        paidText = findViewById(R.id.tv_yifu1);
        postageText = findViewById(R.id.tv_caozuoren1);
        discountAmountText = findViewById(R.id.tv_youhui1);
        payableText = findViewById(R.id.tv_yingfujine1);
        totalText = findViewById(R.id.tv_zongjie);

        amountLayout = findViewById(R.id.rl_jine);
        receiverLayout = findViewById(R.id.rl_receiver);

        totalLayout = findViewById(R.id.ll_zongjia);
        totalRelLayout = findViewById(R.id.rl_zongjia);
        expressLayout = findViewById(R.id.ll_express_info);
    }

    /**
     * Null-guarded because it runs from network callbacks. It ends both the refresh and the
     * load-more animation with a 1 ms delay, so whichever gesture started the load stops spinning.
     */
    private void finishRefresh() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Redraws the status text and buttons from the changed order, then posts event 539. The step
     * icons are left as updateStepIcons drew them in initView.
     */
    private void refreshAll() {
        updateStatusText();
        updateButtons();
        CommonUtils.postEvent(new EventCenter(539));
    }

    /**
     * 检查蓝牙状态后打印发货单
     */
    private void printReceipt(SharmacyOrderListResultBean.ListBean order) {

        // The adapter is cached after the first lookup. BluetoothAdapter.getDefaultAdapter returns
        // null on hardware without Bluetooth, which the next check reports.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showShortTextToast(mContext, "该设备没有蓝牙模块");
            return;
        }
        // When the adapter is disabled but not fully off (for example while turning on or off),
        // the method stops. Only STATE_OFF requests enable(). enable() starts the switch-on
        // asynchronously, so the adapter may still be off when connectAndPrint runs.
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShortTextToast(mContext, "蓝牙未打开");
                return;
            } else {
                bluetoothAdapter.enable();
            }
        }
        // An empty bound address only raises a toast; the method still connects and continues to
        // connectAndPrint.
        String printerMac = PrinterBinding.getBoundAddress(mActivity.getApplicationContext());
        if (TextUtils.isEmpty(printerMac)) {
            ToastUtils.showShortTextToast(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
        PrinterBinding.connect(mActivity.getApplicationContext());
        ToastUtils.showShortTextToast(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        connectAndPrint(order);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; the receiver is registered again each time the
        // activity becomes visible.
        BluetoothReceiverUtil.register(bluetoothReceiver, this);

    }

    @Override
    public void onStop() {
        super.onStop();
        BluetoothReceiverUtil.unregister(bluetoothReceiver, this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 订单备注修改后返回
        if (resultCode == RESULT_OK && requestCode == 9531) {
            String tips = data.getStringExtra("tips");
            order.setOrderBak(tips);
            tv_tips.setText(tips);
        }
    }

    private void initView() {
        mTvTitle.setText("订单详情");

        // tv_caigouren shows the order id and tv_func the creation time.
        tv_caigouren.setText(order.getId());
        tv_func.setText(order.getCreateTime());


        // The medicine amount leaves out the processing fee. For example, totalPrice 120.5 with
        // processMedicinePrice 20 gives 100.5 before formatNumber.
        String total = CommonUtils.formatNumber(order.getTotalPrice() - order.getProcessMedicinePrice());
        this.totalText.setText("￥" + total);
        this.tv_yifu.setText(total);    // 药品金额
        this.tv_fuliao.setText("" + order.getProcessMedicinePrice()); // 辅料费
        this.tv_caozuoren.setText("" + order.getPostage()); // 邮费
        // The discount is derate plus coupon, rounded half-up to 2 places. For example, 5.0 +
        // 3.256 = 8.256 becomes 8.26.
        double realDiscount = order.getDeratePrice() + order.getCouponPrice();
        // 优惠
        realDiscount = CommonUtils.roundHalfUp(realDiscount, 2);
        this.discountText.setText("" + realDiscount);
        this.consultationText.setText("" + order.getConsultation());

        // Payable = max(totalPrice − discount, 0) + postage + consultation, rounded to 2 places.
        // For example, total 100, discount 8.26, postage 10 and consultation 0 give 91.74 + 10 =
        // 101.74. A discount of 120 on a total of 100 clamps the goods part to 0, so only postage
        // and consultation remain. The total here still includes the processing fee.
        double yingfu = order.getTotalPrice() - realDiscount;
        // 如果应付小于0，则把应付设置为0
        yingfu = yingfu < 0 ? 0 : yingfu;
        yingfu = yingfu + order.getPostage() + order.getConsultation();
        yingfu = CommonUtils.roundHalfUp(yingfu, 2);
        this.tv_yingfujine.setText("￥" + yingfu);

        // Repeats the medicine-only amount from tv_yifu in the second amount block, with postage,
        // discount and payable beside it.
        this.paidText.setText("" + CommonUtils.formatNumber(order.getTotalPrice() - order.getProcessMedicinePrice()));
        this.postageText.setText("" + order.getPostage());
        this.discountAmountText.setText("" + realDiscount);
        this.payableText.setText("￥" + yingfu);

        // tv_beizhu shows the receiver name; the order remark goes to tv_tips below.
        this.tv_beizhu.setText(order.getReceiver());
        receiverPhoneText.setText(order.getReceiverPhone());
        receiverAddressText.setText(order.getReceiverAddress());

        payTime.setText(order.getPayTime());

        tv_tips.setText(order.getOrderBak());


        final String deliveryTime = order.getExpectedDeliveryTime();
        // Only values longer than 16 characters are cut to their first 16. A yyyy-MM-dd HH:mm:ss
        // string keeps yyyy-MM-dd HH:mm and drops the seconds. Empty values and values of 16
        // characters or fewer show "未知".
        if (!TextUtils.isEmpty(deliveryTime) && deliveryTime.length() > 16) {
            String timeStr = deliveryTime.substring(0, 16);
            this.tv_send_time.setText("大约 " + timeStr + " 送达");
        } else
            this.tv_send_time.setText("未知");

        final int orderStatus = order.getOrderStatus();

        // Shipping-side layout: the header shows the purchasing clinic, the receiver and the
        // address, printing is offered, and the receiver and total rows are hidden. The remark and
        // delivery-time editors are hidden whatever the status.
        if (functionType == 0) {
            this.shouhuodizhi.setText("总金额");
            this.tv_shouhuodizhi.setText(yingfu + "元");

            printButton.setVisibility(View.VISIBLE);
            printButton.setText("打印");
            avatar.setImageResource(R.drawable.ic_local);
            nameText.setText(order.getPurchaseClinicName());
            phoneText.setText("收货人：" + (!TextUtils.isEmpty(order.getReceiver()) ? order.getReceiver() : "未知") + " " + order.getReceiverPhone());
            addressText.setText(order.getReceiverAddress());
            receiverLayout.setVisibility(View.GONE);
            totalRelLayout.setVisibility(View.GONE);

            // Express info is hidden for any status up to 1, including 0, and for status 11.
            if (order.getOrderStatus() <= 1 || order.getOrderStatus() == 11) {
                this.expressLayout.setVisibility(View.GONE);
            }

            iv_select_tips.setVisibility(View.GONE);
            iv_select.setVisibility(View.GONE);
        } else if (functionType == 4) {
            this.shouhuodizhi.setText("总金额");
            this.tv_shouhuodizhi.setText(yingfu + "元");
            printButton.setVisibility(View.VISIBLE);
            printButton.setText("打印");

            nameText.setText(order.getPatientName());
            // Any sex value other than exactly "男", including null, gets the female avatar.
            if ("男".equals(order.getSex())) {
                avatar.setImageResource(R.drawable.headmale_doc);
            } else {
                avatar.setImageResource(R.drawable.headfemale_doc);
            }
            String age = CommonUtils.formatAgeYears(order.getBirthday());
            phoneText.setText(age + " " + (!TextUtils.isEmpty(order.getPhone()) ? order.getPhone() : "未知"));

            addressText.setText("开方医生：" + order.getCreateUserName());

            amountLayout.setVisibility(View.GONE);
            payTimeLabel.setVisibility(View.GONE);
            payTime.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);

            // Unlike the shipping side, status 1 keeps express info visible here; only statuses 0
            // and 11 hide it.
            if (order.getOrderStatus() == 0 || order.getOrderStatus() == 11) {
                this.expressLayout.setVisibility(View.GONE);
            }
        }

        // When both the deliverer name and the express name are present, one shipment row is built
        // from the order itself, so the list has content without a server call. clear() keeps the
        // list at that single row.
        if (!TextUtils.isEmpty(order.getDeliveName()) && !TextUtils.isEmpty(order.getExpressName())) {
            DeliverGoodsResultBean.ListBean bean = new DeliverGoodsResultBean.ListBean();
            bean.setExpressName(order.getExpressName());
            bean.setChineseCharacter(order.getChineseCharacter());
            bean.setExpressNumber(order.getExpressNo());
            bean.setUserName(order.getDeliveName());
            bean.setCreateTime(order.getShipmentTime());
            deliverList.clear();
            deliverList.add(bean);
        }

        // Step icons are drawn only here, from the initial status; later redraws through
        // refreshAll update only the text and buttons.
        updateStatusText();
        updateStepIcons(orderStatus);
        updateButtons();
    }

    /**
     * Both action buttons start hidden, and each branch shows what the current status allows. The
     * "审核中" status string is checked after the numeric status and overrides its result.
     */
    private void updateButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        // Shipping side: status 1 offers cancel and ship, status 4 offers cancel and confirm
        // delivery, and other statuses get no primary button. Under review, the pair becomes
        // reject (secondary) and approve (primary).
        if (functionType == 0) {
            tv_shoukuan.setVisibility(View.VISIBLE);
            if (order.getOrderStatus() == 1) {
                tv_tuikuan.setText("退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("发货");
            } else if (order.getOrderStatus() == 4) {
                tv_tuikuan.setText("退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("确认送达");
            } else {
                tv_shoukuan.setVisibility(View.GONE);
            }
            if ("审核中".equals(order.getOrderStatusStr())) {
                tv_tuikuan.setText("拒绝");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("通过");
                tv_shoukuan.setVisibility(View.VISIBLE);
            }
        } else if (functionType == 4) {
            if (order.getOrderStatus() == 0) {
                tv_shoukuan.setText("付款");
            } else if (order.getOrderStatus() == 1) {
                tv_tuikuan.setText("申请退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
            } else if (order.getOrderStatus() == 4) {
                tv_tuikuan.setText("申请退单");
                tv_tuikuan.setVisibility(View.VISIBLE);
                tv_shoukuan.setText("确认收货");
            }
            // The primary button is shown when the order is unpaid (isPay 0) or the status is 0 or
            // 4. For example, status 4 with isPay 1 shows it, and status 1 with isPay 1 hides it.
            if (order.getIsPay() != 0 && order.getOrderStatus() != 0 && order.getOrderStatus() != 4) {
                tv_shoukuan.setVisibility(View.GONE);
            } else {
                tv_shoukuan.setVisibility(View.VISIBLE);
            }
            if ("审核中".equals(order.getOrderStatusStr())) {
                tv_shoukuan.setVisibility(View.GONE);
                tv_tuikuan.setVisibility(View.GONE);
            }
            // The remark and delivery-time editors stay only for status 0.
            if (order.getOrderStatus() != 0) {
                iv_select_tips.setVisibility(View.GONE);
                iv_select.setVisibility(View.GONE);
            }
        }
        // The delete action (tv_check) is offered only at status 0 or 11, on both sides.
        if (order.getOrderStatus() != 0 && order.getOrderStatus() != 11) {
            tv_check.setVisibility(View.GONE);
        } else {
            tv_check.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the server's status string, relabelled per side. "已发货" becomes "待收货" for the
     * purchaser, and "审核中" becomes "退单审核" for the shipper. Either refund-finished string turns on
     * the translucent overlay, and any other string hides it.
     */
    private void updateStatusText() {
        stateText.setText(order.getOrderStatusStr());
        if ("已发货".equals(order.getOrderStatusStr()) && functionType == 4) {
            stateText.setText("待收货");
        }
        if ("审核中".equals(order.getOrderStatusStr()) && functionType == 0) {
            stateText.setText("退单审核");
        }
        if ("退款完成".equals(order.getOrderStatusStr()) || "退款成功".equals(order.getOrderStatusStr())) {
            iv_bg_transparent.setVisibility(View.VISIBLE);
        } else {
            iv_bg_transparent.setVisibility(View.GONE);
        }
    }


    /**
     * Each case also marks every earlier step, because this runs once on freshly bound views. For
     * example, status 4 selects the submit, pay and ship steps, fills their times, marks
     * connectors 1–2 done and shows connector 3 as in progress. Statuses 1/2 and 3/4 share cases.
     * Any status outside 0–5 only resets the first connector.
     */
    private void updateStepIcons(int status) {
        switch (status) {
            case 0: // 待支付
                iv_tjdn.setSelected(true);
                tv_tjdn.setSelected(true);
                submitTime.setText(order.getCreateTime());
                break;
            case 1: // 待发货
            case 2:
                iv_tjdn.setSelected(true);
                tv_tjdn.setSelected(true);
                submitTime.setText(order.getCreateTime());
                stepIcon1.setImageResource(R.drawable.yiwanc);
                stepText1.setText("");
                payIcon.setSelected(true);
                payText.setSelected(true);
                payTimeText.setText(order.getPayTime());
                stepIcon2.setImageResource(R.drawable.jinxingz);
                stepText2.setText("等待发货");
                break;
            case 3:
            case 4: // 待收货
                iv_tjdn.setSelected(true);
                tv_tjdn.setSelected(true);
                submitTime.setText(order.getCreateTime());
                stepIcon1.setImageResource(R.drawable.yiwanc);
                stepText1.setText("");
                payIcon.setSelected(true);
                payText.setSelected(true);
                payTimeText.setText(order.getPayTime());
                stepIcon2.setImageResource(R.drawable.yiwanc);
                stepText2.setText("");
                shipIcon.setSelected(true);
                tvShipStep.setSelected(true);
                shipTime.setText(order.getShipmentTime());
                stepIcon3.setImageResource(R.drawable.jinxingz);
                stepText3.setText("等待收货");
                break;
            case 5: // 已完成
                iv_tjdn.setSelected(true);
                tv_tjdn.setSelected(true);
                submitTime.setText(order.getCreateTime());
                stepIcon1.setImageResource(R.drawable.yiwanc);
                stepText1.setText("");
                payIcon.setSelected(true);
                payText.setSelected(true);
                payTimeText.setText(order.getPayTime());
                stepIcon2.setImageResource(R.drawable.yiwanc);
                stepText2.setText("");
                shipIcon.setSelected(true);
                tvShipStep.setSelected(true);
                shipTime.setText(order.getShipmentTime());
                stepIcon3.setImageResource(R.drawable.yiwanc);
                stepText3.setText("");
                receiveIcon.setSelected(true);
                receiveIcon.setAlpha(1.0f);
                tvReceiveStep.setSelected(true);
                receiveTime.setText(order.getCompleteTime());
                stepIcon4.setImageResource(R.drawable.yiwanc);
                stepText4.setText("");
                completeIcon.setSelected(true);
                tvCompleteStep.setSelected(true);
                completeTime.setText(order.getCompleteTime());
                break;
            default:
                stepIcon1.setImageResource(R.drawable.weiwanc);
                stepText1.setText("");
                break;
        }
    }

    private void connectAndPrint(SharmacyOrderListResultBean.ListBean order) {
        // An empty DeviceInfo.deviceUid is treated as no connection. The equipment ids from
        // listMacs are passed as "macList" to SearchBluetoothActivity, and nothing is printed on
        // this call.
        if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {
            ToastUtils.showShortTextToast(mContext, "请连接蓝牙...");
            ApiClient.getInstance().listMacs(new ReqBodyMacList(null), new HttpCallback<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean btMacRootBean) {
                    List<String> macList = new ArrayList<>();
                    // A null body or an empty list still opens the search screen, with an empty
                    // macList.
                    if (btMacRootBean != null && btMacRootBean.getList() != null && btMacRootBean.getList().size() > 0) {
                        for (int i = 0; i < btMacRootBean.getList().size(); i++) {
                            macList.add(btMacRootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", (ArrayList) macList);
                    startActivity(intent);
                }
            });
        } else {
            if (order == null) return;
            // When Bluetooth is off, enable() is requested and a toast is shown; the print is not
            // retried on its own.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                bluetoothAdapter.enable();
                ToastUtils.showShortTextToast(mContext, "蓝牙被关闭请打开...");
            } else {
                // The medicine groups are fetched again for the ticket. The loading dialog is
                // closed in onEndNetwork rather than in onHandleSuccess.
                MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "准备打印...");
                loadingDialog.show();
                ApiClient.getInstance().loadOrderMedicineGroups(order.getId(), new HttpCallback<List<SharmacyOrderMedicineBean>>(mActivity) {
                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onHandleSuccess(List<SharmacyOrderMedicineBean> medicineBeanList) {
                        // A null body still prints the header and receiver sections, with an empty
                        // medicine detail.
                        if (medicineBeanList == null) {
                            medicineBeanList = new ArrayList<>();
                        }
                        printOrderTicket(order, medicineBeanList);
                    }
                });
            }
        }
    }

    /**
     * 真正执行打印逻辑
     */
    private void printOrderTicket(SharmacyOrderListResultBean.ListBean order, List<SharmacyOrderMedicineBean> medicineBeanList) {
        // Each element is one byte block sent in order: the style reset, then
        // EscCommands.initPrinter, then the whole ticket body added after building.
        ArrayList<byte[]> datas = new ArrayList<>(); // 要打印的数据

        try {
            // 向返回的byte[]数组添加数据
            PrintBuilder builder = new PrintBuilderImpl(80, 255);
            builder.resetStyle();
            datas.add(builder.takeBytes());
            datas.add(EscCommands.initPrinter);

            builder.printDashLine();
            builder.newLine();

            // The title uses align 1 and font size 1; align 0 and size 0 are set again before the
            // order lines.
            builder.setAlign(1);
            builder.newLine();
            builder.resetStyle();
            builder.setFontSize(1);

            builder.printText("发货单");

            builder.newLine();
            builder.newLine();
            //取消字体放大
            builder.setFontSize(0);

            builder.setAlign(0);
            builder.resetStyle();
            builder.printLeftRight("开方诊所：" + order.getPurchaseClinicName(), "", 0);
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("开方医生：" + order.getCreateUserName(), "", 0);
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("订单号：" + order.getId(), "", 0);
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("订单时间：" + order.getCreateTime(), "", 0);
            builder.newLine();
            builder.printDashLine();
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("收货人：" + order.getReceiver(), "", 0);
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("联系电话：" + order.getReceiverPhone(), "", 0);
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("收货地址：" + order.getReceiverAddress(), "", 0);
            builder.newLine();
            builder.printDashLine();
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("药品明细：", "", 0);
            builder.newLine();

            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer processStrBuffer = new StringBuffer();
            // This works in two passes. First, every medicine is grouped by medicinal type and
            // every processing record by type name, across all order groups. Then one section is
            // printed per medicinal type, followed by its processing records. HashMap iteration
            // order decides the section order on paper.
            Map<String, List<RecordMedicineInfo>> mapMedicine = new HashMap<>();
            Map<String, List<ProcessRecordBean>> MapMedicineDetail = new HashMap<>();
            // 获取map数据
            for (int i = 0; i < medicineBeanList.size(); i++) {
                List<RecordMedicineInfo> dataList = medicineBeanList.get(i).getDataList();
                List<ProcessRecordBean> processDetail = medicineBeanList.get(i).getProcessDetail();
                for (int j = 0; j < dataList.size(); j++) {
                    RecordMedicineInfo item = dataList.get(j);
                    // The item joins its type's bucket or starts a new one, so equal types from
                    // different order groups print as one section.
                    if (mapMedicine.containsKey(item.getMedicinalType())) {
                        Objects.requireNonNull(mapMedicine.get(item.getMedicinalType())).add(item);
                    } else {
                        List<RecordMedicineInfo> queriedBeanList = new ArrayList<>();
                        queriedBeanList.add(item);
                        mapMedicine.put(item.getMedicinalType(), queriedBeanList);
                    }
                }

                if (processDetail != null && processDetail.size() > 0) {
                    for (int j = 0; j < processDetail.size(); j++) {
                        ProcessRecordBean detailItem = processDetail.get(j);
                        if (MapMedicineDetail.containsKey(detailItem.getTypeName())) {
                            Objects.requireNonNull(MapMedicineDetail.get(detailItem.getTypeName())).add(detailItem);
                        } else {
                            List<ProcessRecordBean> detaielist = new ArrayList<>();
                            detaielist.add(detailItem);
                            MapMedicineDetail.put(detailItem.getTypeName(), detaielist);
                        }
                    }
                }

            }
            // 组装
            for (Map.Entry<String, List<RecordMedicineInfo>> entry : mapMedicine.entrySet()) {
                List<RecordMedicineInfo> medicineList = entry.getValue();  // 同一药品类型下的所有药品
                // Sections other than "中西成药" and "输液" print a dose total from the first item's
                // saleTotal, cut to int. For example, 7.0 prints "总剂数: 7剂". The two named types
                // print no dose count.
                if (!entry.getKey().equals("中西成药") && !entry.getKey().equals("输液")) {
                    int totalNum = (int) entry.getValue().get(0).getSaleTotal();
                    builder.printLeftRight("【" + entry.getKey() + "】", "总剂数: " + totalNum + "剂", 0);
                } else {
                    builder.printLeftRight("【" + entry.getKey() + "】", "", 0);
                }
                builder.newLine();
                for (int j = 0; j < medicineList.size(); j++) {
                    RecordMedicineInfo data = medicineList.get(j);
                    stringBuffer.append(data.getFullName());
                    // The bracketed spec depends on the medicine type. Bagged granules show
                    // equivalent and weight unit × unitNo / packUnit. "中西成药" shows its spec. All
                    // others show unitNo and weight unit / packUnit.
                    if (data.getMedicineType().equals("中药颗粒袋装")) {
                        stringBuffer.append(" [");
                        stringBuffer.append(MoneyFormatter.format(data.getEquivalent()));
                        stringBuffer.append(data.getWeightUnit());
                        stringBuffer.append("*");
                        stringBuffer.append(data.getUnitNo());
                        stringBuffer.append("/");
                        stringBuffer.append(data.getPackUnit());
                        stringBuffer.append("]");
                    } else if (data.getMedicineType().equals("中西成药")) {
                        stringBuffer.append(" [");
                        stringBuffer.append(data.getSpec());
                        stringBuffer.append("]");
                    } else {
                        stringBuffer.append(" [");
                        stringBuffer.append(data.getUnitNo());
                        stringBuffer.append(data.getWeightUnit());
                        stringBuffer.append("/");
                        stringBuffer.append(data.getPackUnit());
                        stringBuffer.append("]");
                    }
                    // Right column for other medicines: total quantity and per-dose count in the
                    // item unit. For example, total 70, count 10 and unit u print "70u|10u/剂".
                    // "中西成药" prints the total with the pack unit.
                    if (!data.getMedicineType().equals("中西成药")) {
                        int num = data.getMedicineTotalSale();
                        builder.printLeftRight(stringBuffer.toString(), num + data.getUnit() + "|" + data.getCommodityCount() + data.getUnit() + "/剂", 0);
                    } else {

                        int num = data.getMedicineTotalSale();
                        builder.printLeftRight(stringBuffer.toString(), num + data.getPackUnit(), 0);
                    }
                    builder.newLine();
                    if (data.getManufacturer() != null && data.getManufacturer().length() > 0) {
                        builder.printLeftRight(data.getManufacturer(), "", 0);
                        builder.newLine();
                    }
                    // The buffer is reused for every item, so it is emptied after each printed
                    // line.
                    stringBuffer.setLength(0);
                }
                // 处理辅料
                List<ProcessRecordBean> processList = MapMedicineDetail.get(entry.getKey());
                if (processList != null && processList.size() > 0) {
                    for (int k = 0; k < processList.size(); k++) {
                        ProcessRecordBean record = processList.get(k);
                        if (k == 0) {
                            processStrBuffer.append(record.getAppShowProcessType());
                        }
                        processStrBuffer.append(record.getMedicineName());
                        processStrBuffer.append(" x ");
                        processStrBuffer.append(record.getSaleTotal());
                        processStrBuffer.append(" ");
                    }
                    builder.printLeftRight(processStrBuffer.toString(), "", 0);
                    processStrBuffer.setLength(0);
                }
                // "中西成药" sections end with one blank line, all others with two.
                if (entry.getKey().equals("中西成药")) {
                    builder.newLine();
                } else {
                    builder.newLine();
                    builder.newLine();
                }
            }
            builder.newLine();
            builder.newLine();
            builder.newLine();
            builder.endPrint();
            datas.add(builder.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        BluetoothPrintManager bluetoothPrintManager = BluetoothPrintManager.getInstance(getApplicationContext());
        bluetoothPrintManager.addDataList(datas);
    }

    /**
     * Queues the organisation name in font size 1, then an init command, then three test lines
     * encoded as GBK. getBytes with a named charset can throw UnsupportedEncodingException, which
     * is an IOException.
     */
    private void printTestPage() {
        ArrayList<byte[]> datas = new ArrayList<>(); // 要打印的数据

        try {
            // 向返回的byte[]数组添加数据
            PrintBuilder builder = new PrintBuilderImpl(80, 255);
            builder.setAlign(0);
            builder.newLine();
            builder.resetStyle();
            builder.setFontSize(1);
            builder.printText(UserManager.getInstance().getUserInfo().getOrgName());
            builder.newLine();
            builder.setFontSize(0);
            datas.add(builder.getBytes());

            datas.add(EscCommands.initPrinter);
            datas.add("蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n".getBytes("gbk"));

        } catch (IOException e) {
            e.printStackTrace();
        }
        BluetoothPrintManager bluetoothPrintManager = BluetoothPrintManager.getInstance(getApplicationContext());
        bluetoothPrintManager.addDataList(datas);
    }

    private void deleteOrder() {
        // Only the literal body "true" counts as success. It then toasts, posts event 539 and
        // closes the screen; any other body does nothing visible here.
        ApiClient.getInstance().deleteSharedOrder(order.getId(), new HttpCallback<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String bean) {
                if ("true".equals(bean)) {
                    ToastUtils.showLongTextToast(mContext, "删除成功！");
                    CommonUtils.postEvent(new EventCenter(539));
                    finish();
                    return;
                }
            }
        });
    }

    private void refundOrder(String orderId) {
        // Purchaser's refund request. On "true", isRefund is set to 1 locally and the screen is
        // redrawn; the status string that the buttons check is not changed locally.
        ApiClient.getInstance().applyRefund(orderId, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String bean) {
                if ("true".equals(bean)) {
                    ToastUtils.showLongTextToast(mContext, "发起退款成功，等待确认！");
                    order.setIsRefund(1);

                    refreshAll();
                }
            }
        });
    }

    private void applyRefundAction(String orderId, int type) {
        // Shipper's decision on a refund. Type 1 refunds and sets the local status to 11; type 2
        // rejects and clears isRefund back to 0. Both then redraw through refreshAll, which posts
        // event 539.
        ApiClient.getInstance().handleRefund(orderId, type, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String bean) {
                if ("true".equals(bean)) {
                    if (type == 1) {
                        order.setOrderStatus(11);
                        ToastUtils.showLongTextToast(mContext, "退款成功！");
                    } else if (type == 2) {
                        order.setIsRefund(0);
                        ToastUtils.showLongTextToast(mContext, "拒绝退款成功！");
                    }
                    refreshAll();
                    return;
                }
            }
        });
    }

    private void updateDeliveryTime(String orderId, final String deliveryTime) {
        // Sends only the delivery time; the other changeable field is passed as null. tv_send_time
        // is already updated by onTimeSelected, and order is updated only after the body is
        // "true".
        ApiClient.getInstance().changeOrderInfo(orderId, null, deliveryTime, new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showShortTextToast(mContext, "修改送达时间成功！");
                    order.setExpectedDeliveryTime(deliveryTime);
                    CommonUtils.postEvent(new EventCenter(539));
                }
            }
        });
    }

    private void showTimePicker(List<String> labels) {
        // Nothing is shown for an empty label list.
        int size = labels.size();
        if (size <= 0) {
            return;
        }

        // The picker and the bottom sheet are each created once and reused. The current HH:mm:ss
        // and the labels are passed on every opening.
        if (wheelPicker == null) {
            wheelPicker = new WheelPickerTheTimeLayout(mContext);
            wheelPicker.setTitle("期望送达时间");
            wheelPicker.setWheelPickerClickListener(this);
        }

        if (bottomSheet == null) {
            bottomSheet = new BottomSheetDialog(mContext);
            bottomSheet.setContentView(wheelPicker);
        }

        String currTime = DateUtils.getCurrentDate("HH:mm:ss");
        wheelPicker.setCurrTime(currTime);
        wheelPicker.setData(labels);
        bottomSheet.show();
    }

    /**
     * 显示填写快递信息弹窗
     */
    private void showExpressPopup(String title, List<TypeInfo> expressTypes, SharmacyOrderListResultBean.ListBean order) {
        // The popup and its listener are created once. After a successful delivery, the print and
        // primary buttons are hidden and event 539 is posted.
        if (typePopup == null) {
            typePopup = new DeliverGoodsPopup(mContext);
            typePopup.setListener(new DeliverGoodsPopup.DeliverListener() {
                @Override
                public void onDeliverSuccess(int id, TypeInfo typeInfo) {
                    printButton.setVisibility(View.GONE);
                    tv_shoukuan.setVisibility(View.GONE);
                    CommonUtils.postEvent(new EventCenter(539));
                }
            });
        }
        // With no express types loaded yet, nothing is set and the popup is not shown.
        if (expressTypes.size() > 0) {
            typePopup.setTypes(expressTypes);
            typePopup.setTitle(title);
            typePopup.setOrder(order);
            typePopup.showPopupWindow();
        }
    }

    private void confirmShipped(String orderId) {
        // Shipper's confirm-delivered for status 4. On "true" the local status becomes 5 and the
        // screen is redrawn.
        ApiClient.getInstance().confirmById(orderId, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String bean) {
                if ("true".equals(bean)) {
                    ToastUtils.showLongTextToast(mContext, "确认送达！");
                    order.setOrderStatus(5);
                    refreshAll();
                    return;
                }
            }
        });
    }

    private void confirmReceived(String orderId) {
        // Purchaser's confirm-receipt for status 4. On "true" the local status becomes 5 and the
        // screen is redrawn.
        ApiClient.getInstance().confirmPharmacyOrderReceipt(orderId, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String s) {
                if ("true".equals(s)) {
                    ToastUtils.showLongTextToast(mContext, "确认收货成功");
                    order.setOrderStatus(5);
                    refreshAll();
                    return;
                }
            }
        });
    }

    private void loadDateOptions() {
        // Both gestures are turned off, then the medicine groups are loaded once.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        loadMedicineList(true);

        // 生成今天和明天的日期、星期
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        String tomorrow = DateUtils.getTomorrowDate();
        String todayWeekday = DateUtils.getWeekday();


        // 计算明天的日期对象（用于获取准确的星期）
        Date tomorrowDate = DateUtils.addDays(new Date(), 1);
        // SimpleDateFormat("EEEE") uses the default locale, so the replace of "星期" with "周"
        // changes only weekday names that contain it, such as 星期二 → 周二.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        String tomorrowWeekday = sdf.format(tomorrowDate);
        // Labels are appended without clearing first, so index 0 and 1 stay today and tomorrow
        // only while this runs a single time.
        dayLabels.add("今天（" + todayWeekday.replace("星期", "周") + "）");
        dayLabels.add("明天（" + tomorrowWeekday.replace("星期", "周") + "）");
        dateValues.add(today);
        dateValues.add(tomorrow);
        loadExpressTypes();
    }

    private void loadExpressTypes() {
        AreaLoader.loadTypesByCode("express", mActivity, new AreaLoader.ResultCallback<java.util.List<TypeInfo>>() {
            @Override
            public void onResult(java.util.List<TypeInfo> result) {
                // Replaces the list object itself; showExpressPopup reads this field each time it
                // is called.
                PurchaseDetilShareAcitivity.this.expressTypes = result;
            }
        });
    }

    private ImageView stepIcon1, stepIcon2, stepIcon3, stepIcon4;
    private ImageView payIcon, shipIcon, receiveIcon, completeIcon;

    @Override
    public void onTimeSelected(String displayLabel, String selectedTime, Integer dayIndex, Integer timeIndex) {
        this.selectedDayIndex = dayIndex;
        this.selectedTimeIndex = timeIndex;

        // The chosen day's date and the time are joined. With dayIndex 1 and "14:30", this gives
        // tomorrow's yyyy-MM-dd plus " 14:30", shown at once and sent with ":00" appended for
        // seconds.
        String time = this.dateValues.get(dayIndex) + " " + selectedTime;
        tv_send_time.setText("大约 " + time + " 送达");
        updateDeliveryTime(order.getId(), time + ":00");

        if (bottomSheet != null) bottomSheet.dismiss();
    }

    @Override
    public void onCancel() {
        bottomSheet.dismiss();
    }

    /**
     * Routes every action view. tv_shoukuan (primary) and tv_tuikuan (secondary) mean different
     * actions depending on functionType, the numeric status and the "审核中" string, matching the
     * labels set in updateButtons.
     */
    @OnClick({R.id.tv_shoukuan, R.id.tv_tuikuan, R.id.tv_check, R.id.tv_fukuan, R.id.iv_select_tips, R.id.iv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // Deletion runs only on the dialog's positive action.
                CommonUtils.buildTitledDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        if (action.equals(DialogAction.POSITIVE)) {
                            deleteOrder();
                        }
                    }
                }).show();
                break;
            case R.id.iv_select_tips:
                OrderTipsActivity.start(mActivity, order.getId(), order.getOrderBak());
                break;
            case R.id.iv_select:
                showTimePicker(dayLabels);
                break;
            // tv_fukuan is printButton, labelled "打印" in initView.
            case R.id.tv_fukuan:
                printReceipt(order);
                break;
            case R.id.tv_shoukuan:
            case R.id.tv_tuikuan: {
                if (functionType == 4) {

                    // On the purchasing side, the secondary button always asks for a refund,
                    // whatever the status.
                    if (view.getId() == R.id.tv_tuikuan) {
                        CommonUtils.buildTitledDialog(mActivity, "确定退款", "是否确定退款？", new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                if (action.equals(DialogAction.POSITIVE)) {
                                    refundOrder(order.getId());
                                }
                            }
                        }).show();
                    } else {

                        // The purchaser's primary button opens payment at status 0 and confirms
                        // receipt after a dialog at status 4; other statuses do nothing.
                        if (order.getOrderStatus() == 0) {
                            QC2PayAcitivity.start(mActivity, order);
                        } else if (order.getOrderStatus() == 4) {
                            CommonUtils.buildTitledDialog(mActivity, "确定收货", "是否确定收货成功？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        confirmReceived(order.getId());
                                    }
                                }
                            }).show();
                        }
                    }
                } else if (functionType == 0) {
                    if (view.getId() == R.id.tv_tuikuan) {
                        // Under review, the shipper's secondary button rejects the cancellation
                        // (type 2). Otherwise, at status 1 or 4, it refunds directly (type 1).
                        if ("审核中".equals(order.getOrderStatusStr())) {
                            CommonUtils.buildTitledDialog(mActivity, "拒绝退款", "是否确定拒绝退款？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        applyRefundAction(order.getId(), 2);
                                    }
                                }
                            }).show();
                        } else if (order.getOrderStatus() == 1 || order.getOrderStatus() == 4) {
                            CommonUtils.buildTitledDialog(mActivity, "确定退款", "是否确定退款？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        applyRefundAction(order.getId(), 1);
                                    }
                                }
                            }).show();
                        }
                    } else {
                        // The shipper's primary button approves a cancellation under review, ships
                        // at status 1 and confirms delivery at status 4.
                        if ("审核中".equals(order.getOrderStatusStr())) {
                            CommonUtils.buildTitledDialog(mActivity, "同意退款", "是否确定同意退款？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        applyRefundAction(order.getId(), 1);
                                    }
                                }
                            }).show();
                        } else if (order.getOrderStatus() == 1) {
                            // Orders flagged for processing get an extra confirmation, with a red
                            // clickable span, before the express popup opens.
                            if (order.isProcess()) {
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                spannableStringBuilder.append("订单存在");
                                spannableStringBuilder.append(CommonUtils.buildClickableSpan(mContext, R.color.red, highlightText, highlightText));
                                spannableStringBuilder.append("药品需要加工，确认已完成加工并发货嘛？");

                                CommonUtils.buildTitledDialog(mActivity, "发货提示", spannableStringBuilder, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                        if (action.equals(DialogAction.POSITIVE)) {
                                            showExpressPopup("填写快递信息", expressTypes, order);
                                        }
                                    }
                                }).show();
                            } else {
                                showExpressPopup("填写快递信息", expressTypes, order);
                            }
                        } else if (order.getOrderStatus() == 4) {
                            CommonUtils.buildTitledDialog(mActivity, "确定送达", "是否确定送达？", new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    if (action.equals(DialogAction.POSITIVE)) {
                                        confirmShipped(order.getId());
                                    }
                                }
                            }).show();
                        }
                    }
                }
                break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Code 539 closes this screen. Every successful order action above posts that code.
        if (eventCenter != null && eventCenter.getEventCode() == 539) {
            mActivity.finish();
            return;
        }
    }

    public void loadDeliverRecords(final boolean isRefresh) {
        // On refresh, deliverList is replaced only when the server returns a non-empty list; an
        // empty result leaves any row built in initView in place.
        ApiClient.getInstance().listDeliverGoodsDefault(new ReqBodyDeliverGoodsLogDetail(order.getId()), new HttpCallback<DeliverGoodsResultBean>(mActivity) {
            @Override
            public void onHandleSuccess(DeliverGoodsResultBean liveResultBean) {
                if (liveResultBean.getList() != null && liveResultBean.getList().size() > 0) {
                    if (isRefresh) {
                        pageIndex = 1;
                        deliverList.clear();
                        deliverList.addAll(liveResultBean.getList());
                    }
                    deliverAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs after success or failure, so the refresh animations stop either way.
                finishRefresh();
            }
        });
    }

    /**
     * For each order group, adds a type header and a RecyclerView of its medicines to ll_root_med.
     * Groups whose type matches none of the three named checks also get a dose-count footer and,
     * when processing records exist, a block of them laid out with FlowLayoutManager. Views are
     * appended to ll_root_med on every call.
     */
    public void loadMedicineList(final boolean isRefresh) {

        ApiClient.getInstance().loadOrderMedicineGroups(order.getId(), new HttpCallback<List<SharmacyOrderMedicineBean>>(mActivity) {

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                finishRefresh();
            }

            @Override
            public void onHandleSuccess(List<SharmacyOrderMedicineBean> data) {
                for (SharmacyOrderMedicineBean item : data) {
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_title, null);
                    View viewMedicineItem = LayoutInflater.from(mContext).inflate(R.layout.item_sales_medicine, null);

                    TextView tv_med_count = viewMedicineItem.findViewById(R.id.tv_med_count);
                    View view_line_sales = viewMedicineItem.findViewById(R.id.view_line_sales);

                    // A group's type comes from its first medicine; an empty group gets an empty
                    // header.
                    String medicinetype = "";
                    if (!item.getDataList().isEmpty()) {
                        medicinetype = item.getDataList().get(0).getMedicinalType();
                    }

                    ((TextView) inflate.findViewById(R.id.medicinetype)).setText(medicinetype);
                    // The first three branches do the same work; only the final branch adds the
                    // count footer and the processing views.
                    if (mContext.getResources().getString(R.string.string77).equals(medicinetype)) {
                        BaseAdapter adapter = buildMedicineAdapter(item.getDataList());
                        ll_root_med.addView(inflate);
                        RecyclerView recyclerView = createMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if ("疗程".equals(medicinetype)) {
                        BaseAdapter adapter = buildMedicineAdapter(item.getDataList());
                        ll_root_med.addView(inflate);
                        RecyclerView recyclerView = createMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if ("输液".equals(medicinetype)) {
                        BaseAdapter adapter = buildMedicineAdapter(item.getDataList());
                        ll_root_med.addView(inflate);
                        RecyclerView recyclerView = createMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        BaseAdapter adapter = buildMedicineAdapter(item.getDataList());
                        ll_root_med.addView(inflate);
                        RecyclerView recyclerView = createMedicineRecyclerView();
                        ll_root_med.addView(recyclerView);
                        recyclerView.setAdapter(adapter);
                        // The dose count reads the first item's saleTotal through MoneyFormatter.
                        tv_med_count.setText("总剂数: " + MoneyFormatter.format(item.getDataList().get(0).getSaleTotal()));
                        ll_root_med.addView(viewMedicineItem);
                        adapter.notifyDataSetChanged();
                        if (!item.getProcessDetail().isEmpty()) {
                            view_line_sales.setVisibility(View.VISIBLE);
                            View viewProcessDetail = LayoutInflater.from(mContext).inflate(R.layout.view_purchase_record_med_detail_bottom, null);
                            ProcessRecordBean processRecordBean = item.getProcessDetail().get(0);
                            TextView tv_content = viewProcessDetail.findViewById(R.id.tv_content);
                            // The block title is the process type of the first record; all of the
                            // group's records go to the flow list.
                            tv_content.setText(processRecordBean.getAppShowProcessType());
                            RecyclerView processDetail = viewProcessDetail.findViewById(R.id.rv_process_detail);
                            ProcessDetailAdapter processDetailAdapter = new ProcessDetailAdapter(item.getProcessDetail());
                            FlowLayoutManager layoutManager = new FlowLayoutManager();
                            processDetail.setLayoutManager(layoutManager);
                            processDetail.setAdapter(processDetailAdapter);
                            ll_root_med.addView(viewProcessDetail);

                        }
                    }
                }
            }
        });
    }

    /**
     * Line amount = totalSale × price, rounded half-up to 4 places. For example, 3 × 12.5 gives
     * 37.5, shown after "￥". "中西成药" rows show sale count with the display unit and a "unitNo
     * unit/packUnit" spec. Other rows show "saleTotal x saleCount" and "equivalent
     * weightUnit/unit".
     */
    private BaseAdapter buildMedicineAdapter(List<RecordMedicineInfo> dataList) {
        BaseAdapter adapterProcessFee = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_share_history_med, dataList) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_caozuo, "￥" + MoneyFormatter.format(CommonUtils.roundHalfUp(item.getMedicineTotalSale() * item.getPrice(), 4)));
                helper.setText(R.id.tv_danjia, MoneyFormatter.format(item.getPrice()));
                String backgroundName = "";
                // 中西成药情况
                if ("中西成药".equals(item.getMedicinalType())) {
                    helper.setText(R.id.tv_jine, MoneyFormatter.format(item.getMedicineSaleCount()) + item.getAppShowMedicineUnit());
                    backgroundName = item.getUnitNo() + item.getUnit() + "/" + item.getPackUnit();
                } else {
                    helper.setText(R.id.tv_jine, MoneyFormatter.format(item.getSaleTotal()) + " x " + item.getMedicineSaleCount());
                    backgroundName = MoneyFormatter.format(item.getEquivalent()) + item.getWeightUnit() + "/" + item.getUnit();
                }
                helper.setText(R.id.tv_data, item.getFullName() + " " + backgroundName);
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        return adapterProcessFee;
    }

    /**
     * Each medicine group gets its own list with a white background, gray dividers and nested
     * scrolling off, so it lays out inline inside ll_root_med.
     */
    private RecyclerView createMedicineRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundColor(CommonUtils.getColorById(mContext, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        return recyclerView;
    }


    /**
     * The Bluetooth listener callbacks all have empty bodies; bluetoothReceiver dispatches to them
     * but no action follows.
     */
    @Override
    public void onPairingRequest(Intent intent) {
    }

    @Override
    public void onDiscoveryFinished(Intent intent) {
    }

    @Override
    public void onStateChanged(Intent intent) {
    }

    @Override
    public void onDiscoveryStarted(Intent intent) {
    }

    @Override
    public void onBondStateChanged(Intent intent) {
    }

    @Override
    public void onDeviceFound(Intent intent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem textItem) {
        if (textItem.code == 2) {
            ToastUtils.showLongTextToast(mContext, textItem.text);
        }
    }
}
