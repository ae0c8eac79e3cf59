/*
 * Shows one pharmacy order in detail and lets the user print a delivery slip for it over
 * Bluetooth. The order arrives as a Parcelable extra together with a function mode (0 or 3) that
 * startOrderDetail picks from the order status. init binds views, fills the amounts, the receiver
 * or patient block, the progress bar and the action buttons, then starts several asynchronous
 * loads: prescriptions, process records, logistics and express types. Each callback writes into
 * lists that back adapters created earlier, so the order of setup calls matters. Printing runs
 * checkBluetoothAndPrint, then connectPrinter, then printPrescriptionReceipt, whose ESC/POS byte
 * chunks are queued on BluetoothPrintManager.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import printer.BluetoothPrintManager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import escpos.PrintBuilderImpl;
import printer.receipt.PrintBuilder;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.OrderTipsActivity;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import glide.ext.WatcherBitmapTarget;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.popup.DeliverGoodsPopup;

import org.greenrobot.eventbus.ThreadMode;

import app.util3.CommonUtils;
import app.util3.DimenUtils;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;
import app.util3.AreaLoader;

import app.api.ApiClient;

import http.HttpCallback;

import device.info.DeviceInfo;


import printer.EscCommands;
import printer.PrinterBinding;
import printer.TextItem;

import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;

/**
 * Implements BluetoothEventListener so that bluetoothReceiver can forward adapter and device
 * broadcasts to the callback methods at the end of the class. The layout comes from getView, and
 * most views are looked up in bindViews rather than injected.
 */
public class OnlineOrderDetailAcitivity extends BaseActivity implements BluetoothEventListener  {
    /**
     * Refresh and load-more are switched off in loadPrescriptionData, so the listeners attached in
     * init never fire from a user gesture.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Uses the same view id as ivPlacedStatus. updateProgressByStatus selects this field, and that
     * changes the same icon bindViews stores in ivPlacedStatus.
     */
    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine;
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi;
    @BindView(R.id.shouhuodizhi)
    public TextView shouhuodizhi;
    /**
     * Uses the same view id as placedLabel, so both fields refer to the "placed" step label.
     */
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;
    /**
     * Visible only when functionMode is 0 and the order status is 1. A click opens the express
     * picker, and a successful delivery in that picker hides this view again.
     */
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;

    // Status icons and labels
    private ImageView ivPlacedStatus;
    /**
     * Assigned in bindViews and driven only by updateProgressByStatus. Each step has a selectable
     * icon, a label and a time, and the line views between steps swap between finished and
     * in-progress drawables.
     */
    private ImageView ivPaidStatus;
    private ImageView ivShippedStatus;
    private TextView paidLabel;
    private ImageView ivLine2;
    private ImageView ivReceivedStatus;
    private ImageView ivCompletedStatus;
    private ImageView ivLine1;
    private TextView tvLine1;
    private TextView placedLabel;
    private TextView placedTime;
    private TextView tvLine2;
    private TextView tvLine3;
    private ImageView ivLine3;
    private TextView tvLine4;
    private ImageView ivLine4;
    private TextView shippedLabel, completedLabel;
    private TextView paidTime;
    private TextView shippedTime;
    private TextView receivedLabel;
    private TextView receivedTime;
    private TextView completedTime;

    /**
     * Bound to tv_fukuan. initView labels it "打印" and onViewClicked starts printing from it, so
     * despite the name it is the print action.
     */
    private TextView payButton;

    /**
     * Registered in onStart and unregistered in onStop, so broadcasts reach the listener callbacks
     * only while the screen is started.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is dropped before any string comparison is made.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // These literals are the values of the platform's BluetoothAdapter and BluetoothDevice
            // action constants. Any other action falls through every branch and is ignored.
            if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
                OnlineOrderDetailAcitivity.this.onDiscoveryStarted(intent);
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                OnlineOrderDetailAcitivity.this.onDiscoveryFinished(intent);
            } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
                OnlineOrderDetailAcitivity.this.onStateChanged(intent);
            } else if ("android.bluetooth.device.action.FOUND".equals(action)) {
                OnlineOrderDetailAcitivity.this.onDeviceFound(intent);
            } else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                OnlineOrderDetailAcitivity.this.onBondStateChanged(intent);
            } else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
                OnlineOrderDetailAcitivity.this.onPairingRequest(intent);
            }
        }
    };

    private TextView payTimeLabel;
    private TextView payTimeView;
    private TextView discountView;
    private TextView paidView;

    private TextView consultationView;
    private TextView discountDetailView;

    private TextView payableView;

    private TextView contactPhoneView;
    private TextView receiveAddressView;

    /**
     * Filled lazily in checkBluetoothAndPrint. connectPrinter reads it without a null check, so it
     * must run after that assignment.
     */
    public BluetoothAdapter bluetoothAdapter;
    // Views for amount/summary section
    private TextView totalView;
    private RelativeLayout amountLayout;
    private RelativeLayout receiverLayout;
    private LinearLayout totalPriceLayout;
    private RelativeLayout totalRowLayout;

    // 中药颗粒袋装
    public ConstraintLayout packetPrescriptionLayout;
    public TextView packetWayView;
    public TextView packetMedView;

    // 中药颗粒瓶装
    public ConstraintLayout bottlePrescriptionLayout;
    public TextView bottleWayView;
    public TextView bottleMedView;

    // 中药饮片
    public ConstraintLayout drinkPrescriptionLayout;
    public TextView drinkWayView;
    public TextView drinkMedView;

    // 成药
    public ConstraintLayout pillPackLayout;
    /**
     * This recycler is given pillMedAdapter in setupPillMedList, so it lists the ready-made
     * medicines and not the course entries.
     */
    public RecyclerView courseMedRecycler;

    private LinearLayout expressInfoLayout;

    /**
     * Receives courseMedAdapter in setupCourseList. It becomes visible only when a course
     * prescription arrives.
     */
    public RecyclerView courseListRecycler;

    // 快递/物流字段
    public TextView logisticsCompanyView;
    public TextView logisticsNumView;
    public TextView logisticsStateView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private ImageView avatarView;
    private TextView orderStatusView;
    public ImageWatcher imageWatcher;

    public TextView orderCommissionLabel;
    public TextView orderCommissionValue;

    public ConstraintLayout flowChartLayout;  // 流程图
    public ConstraintLayout courseListLayout; // 疗程列表

    public LinearLayout packetProcessLayout;         // 中药颗粒袋装流程

    public TextView packetProcessView;

    public RecyclerView packetProcessRecycler;

    public LinearLayout bottleProcessLayout;         // 中药颗粒瓶装流程

    public TextView bottleProcessView;

    public RecyclerView bottleProcessRecycler;

    public LinearLayout drinkProcessLayout;          // 中药饮片流程

    public TextView drinkProcessView;

    public RecyclerView drinkProcessRecycler;

    /**
     * Created in bindViews over packetRecords, bottleRecords and drinkRecords. loadProcessRecords
     * appends to those same list instances and then only calls notifyDataSetChanged.
     */
    public BaseAdapter packetProcessAdapter;

    public BaseAdapter bottleProcessAdapter;

    public BaseAdapter drinkProcessAdapter;

    public BaseAdapter logisticsAdapter;

    /**
     * Backs logisticsAdapter. queryLogistics clears it and refills it with the parsed entries,
     * most recent first.
     */
    public List<LogisticsDeatilBean> logisticsList = new ArrayList<>();

    /**
     * 0 when startOrderDetail saw status 1, otherwise 3. The intent default is also 0. Mode 0
     * shows receiver details and the ship action; mode 3 shows patient details and hides the
     * amounts.
     */
    public int functionMode = 0;
    /**
     * Read from the intent in init before initView runs. Nearly every method dereferences it, so
     * it must be non-null from then on.
     */
    public ReceptionRootBean.ListBean order;

    /**
     * Built in loadPrescriptionData. fillPrescriptionDetails compares each result's medicine type
     * against getPrescription() of these descriptors.
     */
    public TitlePrescriptionBean packetPrescriptionType;
    public TitlePrescriptionBean bottlePrescriptionType;
    public TitlePrescriptionBean pillPrescriptionType;
    public TitlePrescriptionBean drinkPrescriptionType;
    public TitlePrescriptionBean coursePrescriptionType;

    /**
     * Created on first use in showExpressPicker and reused afterwards, so its delivery listener is
     * attached only once.
     */
    public DeliverGoodsPopup expressPopup;
    /**
     * Replaced wholesale, not filled, when loadExpressTypes gets its result. Until then it is the
     * initial empty list, and showExpressPicker does nothing with it.
     */
    public List<TypeInfo> expressTypes = new ArrayList<>();

    public BaseAdapter pillMedAdapter;
    public List<RecordMedicineInfo> pillMedicines = new ArrayList<>();

    public BaseAdapter courseMedAdapter;
    public List<RecordMedicineInfo> courseMedicines = new ArrayList<>();

    // Process records grouped by type
    public List<ProcessRecordBean> packetRecords = new ArrayList<>();

    public List<ProcessRecordBean> bottleRecords = new ArrayList<>();

    public List<ProcessRecordBean> drinkRecords = new ArrayList<>();

    // Prescription pictures
    public RecyclerView prescriptionPicRecycler;
    public BaseAdapter prescriptionPicAdapter;
    /**
     * Filled once from the order's comma-separated picture string in setupPrescriptionPics, and
     * passed to the image viewer as the URL list.
     */
    public List<String> prescriptionPicUrls = new ArrayList<>();
    /**
     * Filled as convert binds each picture cell. The click handler indexes it by adapter position,
     * so its order has to track binding order.
     */
    public List<ImageView> prescriptionPicViews = new ArrayList<>();

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    /**
     * Queues a short GBK-encoded sample: the organisation name, centred and bold, then a line feed
     * and repeated test text.
     */
    private void sendTestPrint() {
        ArrayList<byte[]> dataList = new ArrayList<>();
        try {
            PrintBuilder builder = new PrintBuilderImpl(80, 0xFF);
            builder.setFontSize(0);
            builder.newLine();
            builder.setAlignCenter();
            builder.setBoldOn();
            builder.printText(UserManager.getInstance().getUserInfo().getOrgName());
            builder.newLine();
            builder.setBoldOff();
            dataList.add(builder.takeBytes());
            dataList.add(EscCommands.lineFeed);
            // The printer text is encoded as GBK bytes. getBytes with a named charset is what can
            // throw the IOException caught below.
            dataList.add("蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n".getBytes("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so any chunks added before the failure are still queued
        // for printing.
        BluetoothPrintManager.getInstance(getApplicationContext())
                .addDataList(dataList);
    }

    /**
     * Confirms receipt on the server. Only a response body of exactly "true" updates the local
     * status to 5 and refreshes the status text and buttons; any other body leaves the screen
     * unchanged.
     */
    private void confirmReceipt(String id) {
        ApiClient.getInstance().confirmPharmacyOrderReceipt(id, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.showLongTextToast(getMainContext(OnlineOrderDetailAcitivity.this), "确认收货成功");
                    order.setOrderStatus(5);
                    reloadOrderAfterChange(OnlineOrderDetailAcitivity.this);
                }
            }
        });
    }

    /**
     * The popup takes its title from the first parameter and its order id from the third.
     * onViewClicked passes a fixed prompt as the first and the order id as the third.
     */
    private void showExpressPicker(String orderId, List<TypeInfo> expressTypes, String currentExpressId) {
        // The listener is attached once, when the popup is created. After delivery it hides the
        // print and ship buttons and posts event 539.
        if (expressPopup == null) {
            expressPopup = new DeliverGoodsPopup(mActivity);
            expressPopup.setListener(new DeliverGoodsPopup.DeliverListener() {
                @Override
                public void onDeliverSuccess(int position, TypeInfo type) {
                    // After delivery the pay and collect buttons are hidden, and event 539 is
                    // posted for other screens listening for order changes.
                    OnlineOrderDetailAcitivity.getPayButtonOf(OnlineOrderDetailAcitivity.this).setVisibility(View.GONE);
                    OnlineOrderDetailAcitivity.this.tv_shoukuan.setVisibility(View.GONE);
                    CommonUtils.postEvent(new EventCenter<>(539));
                }
            });
        }

        // With an empty type list, for example before loadExpressTypes has answered, the popup is
        // not shown and nothing else happens.
        if (expressTypes.size() > 0) {
            expressPopup.setTypes(expressTypes);
            expressPopup.setTitle(orderId);
            expressPopup.setOrderId(currentExpressId);
            expressPopup.showPopupWindow();
        }
    }

    /**
     * These static helpers give anonymous callbacks access to private members of a given activity.
     * The three context getters all return the same mContext.
     */
    public static Context getAppContext(OnlineOrderDetailAcitivity activity) {
        return activity.mContext;
    }

    public static void fillPrescriptionsFor(OnlineOrderDetailAcitivity activity, List<RecordMedicineResultBean> data) {
        activity.fillPrescriptionDetails(data);
    }

    public static void requestDeleteOrder(OnlineOrderDetailAcitivity activity) {
        activity.deleteOrder();
    }

    public static Context getMainContext(OnlineOrderDetailAcitivity activity) {
        return activity.mContext;
    }

    /**
     * Refreshes the status text, hides every action button and posts event 539, as reloadOrder
     * does.
     */
    public static void reloadOrderAfterChange(OnlineOrderDetailAcitivity activity) {
        activity.reloadOrder();
    }

    /**
     * Returns the field set in bindViews, so it is null if called before bindViews.
     */
    public static TextView getPayButtonOf(OnlineOrderDetailAcitivity activity) {
        return activity.payButton;
    }

    public static Context getDeleteContext(OnlineOrderDetailAcitivity activity) {
        return activity.mContext;
    }

    /**
     * Must run before initView, because initView and the load callbacks write to the views looked
     * up here. It also creates the three process adapters over the shared record lists.
     */
    private void bindViews() {
        ivPlacedStatus = findViewById(R.id.iv_tjdn);
        ivLine1 = findViewById(R.id.iv_line1);
        tvLine1 = findViewById(R.id.tv_line1);
        ivPaidStatus = findViewById(R.id.iv_fkcg);
        ivLine2 = findViewById(R.id.iv_line2);
        tvLine2 = findViewById(R.id.tv_line2);
        ivShippedStatus = findViewById(R.id.iv_spck);
        ivLine3 = findViewById(R.id.iv_line3);
        tvLine3 = findViewById(R.id.tv_line3);
        ivReceivedStatus = findViewById(R.id.iv_ddsh);
        ivLine4 = findViewById(R.id.iv_line4);
        tvLine4 = findViewById(R.id.tv_line4);
        ivCompletedStatus = findViewById(R.id.iv_wc);
        placedLabel = findViewById(R.id.tv_tjdn);
        placedTime = findViewById(R.id.tv_tjdn_time);
        paidLabel = findViewById(R.id.tv_fkcg);
        paidTime = findViewById(R.id.tv_fkcg_time);
        shippedLabel = findViewById(R.id.tv_spck);
        shippedTime = findViewById(R.id.tv_spck_time);
        receivedLabel = findViewById(R.id.tv_ddsh);
        receivedTime = findViewById(R.id.tv_ddsh_time);
        completedLabel = findViewById(R.id.tv_wancheng);
        completedTime = findViewById(R.id.tv_wancheng_time);
        contactPhoneView = findViewById(R.id.tv_lianxidianhua);
        receiveAddressView = findViewById(R.id.tv_souhuodizhi);
        payButton = findViewById(R.id.tv_fukuan);
        orderStatusView = findViewById(R.id.tv_state);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        addressView = findViewById(R.id.tv_address);
        payTimeLabel = findViewById(R.id.pay_time);
        payTimeView = findViewById(R.id.tv_pay_time);
        discountView = findViewById(R.id.tv_youhui);
        paidView = findViewById(R.id.tv_yifu1);
        consultationView = findViewById(R.id.tv_caozuoren1);
        discountDetailView = findViewById(R.id.tv_youhui1);
        payableView = findViewById(R.id.tv_yingfujine1);
        totalView = findViewById(R.id.tv_zongjie);
        amountLayout = findViewById(R.id.rl_jine);
        receiverLayout = findViewById(R.id.rl_receiver);
        totalPriceLayout = findViewById(R.id.ll_zongjia);
        totalRowLayout = findViewById(R.id.rl_zongjia);
        expressInfoLayout = findViewById(R.id.ll_express_info);
        packetPrescriptionLayout = findViewById(R.id.cl_zykldz);
        packetWayView = findViewById(R.id.tv_zykldz_way);
        packetMedView = findViewById(R.id.tv_zykldz_med);
        bottlePrescriptionLayout = findViewById(R.id.cl_zyklpz);
        bottleWayView = findViewById(R.id.tv_zyklpz_way);
        bottleMedView = findViewById(R.id.tv_zyklpz_med);
        drinkPrescriptionLayout = findViewById(R.id.cl_zyyp);
        drinkWayView = findViewById(R.id.tv_zyyp_way);
        drinkMedView = findViewById(R.id.tv_zyyp_med);
        pillPackLayout = findViewById(R.id.cl_zxcy);
        courseMedRecycler = findViewById(R.id.rv_zxcy);
        // 流程相关控件
        packetProcessLayout = findViewById(R.id.ll_zykldz_process);
        packetProcessView = findViewById(R.id.tv_zykldz_process);
        packetProcessRecycler = findViewById(R.id.rv_zykldz_process);
        bottleProcessLayout = findViewById(R.id.ll_zyklpz_process);
        bottleProcessView = findViewById(R.id.tv_zyklpz_process);
        bottleProcessRecycler = findViewById(R.id.rv_zyklpz_process);
        drinkProcessLayout = findViewById(R.id.ll_zyyp_process);
        drinkProcessView = findViewById(R.id.tv_zyyp_process);
        drinkProcessRecycler = findViewById(R.id.rv_zyyp_process);
        flowChartLayout = findViewById(R.id.cl_flow_chart);
        courseListLayout = findViewById(R.id.cl_ll);
        courseListRecycler = findViewById(R.id.rv_ll);
        prescriptionPicRecycler = findViewById(R.id.rv_pic1);
        // 物流信息控件
        logisticsStateView = findViewById(R.id.tv_ii_state);
        logisticsCompanyView = findViewById(R.id.tv_ii_company);
        logisticsNumView = findViewById(R.id.tv_ii_num);
        orderCommissionLabel = findViewById(R.id.order_commission);
        orderCommissionValue = findViewById(R.id.tv_order_commission);

        // 初始化流程 Adapter
        packetProcessAdapter = new ProcessDetailAdapter(packetRecords);
        // Each process type is shown as a two-column grid backed by its own record list.
        packetProcessRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(mContext, 2));
        packetProcessRecycler.setAdapter(packetProcessAdapter);

        bottleProcessAdapter = new ProcessDetailAdapter(bottleRecords);
        bottleProcessRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(mContext, 2));
        bottleProcessRecycler.setAdapter(bottleProcessAdapter);

        drinkProcessAdapter = new ProcessDetailAdapter(drinkRecords);
        drinkProcessRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(mContext, 2));
        drinkProcessRecycler.setAdapter(drinkProcessAdapter);
    }

    /**
     * Re-renders only from the in-memory order. It does not reload the order from the server, and
     * the progress icons are not recomputed.
     */
    private void reloadOrder() {
        updateStatusText();
        hideActionButtons();
        CommonUtils.postEvent(new EventCenter<>(539));
    }

    /**
     * Deletes the order on the server. When the body is exactly "true" it shows a toast, posts
     * event 539 so list screens can refresh, and closes this screen; any other body is ignored.
     */
    private void deleteOrder() {
        // The callback takes an Activity, so mContext is cast here. This requires mContext to be
        // this activity.
        ApiClient.getInstance().deleteOrder(order.getId(), new HttpCallback<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String data) {
                if ("true".equals(data)) {
                    ToastUtils.showLongTextToast(getDeleteContext(OnlineOrderDetailAcitivity.this),"删除成功！");

                    CommonUtils.postEvent(new EventCenter<>(539));
                    finish();
                }
            }
        });
    }

    /**
     * Fills every static field from the order, then branches on functionMode. It also creates the
     * medicine adapters that fillPrescriptionDetails later notifies, so it has to run before
     * loadPrescriptionData.
     */
    private void initView() {
        // Set title
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(order.getId());
        tv_func.setText(order.getCreateTime());

        // The payable amount is the goods total plus the consultation fee, rounded to two places
        // by CommonUtils.roundHalfUp. For example, 120 plus 30 gives 150 before rounding.
        double payable = CommonUtils.roundHalfUp(order.getTotalMoney()+order.getConsultation(),2);

        // The total row shows the goods total alone. The payable rows below use the sum that
        // includes the consultation fee.
        totalView.setText("￥" + order.getTotalMoney());

        tv_yifu.setText(order.getTotalMoney() + "");
        tv_caozuoren.setText( order.getConsultation() + "");
        // Discount is always shown as 0.0; no discount is read from the order.
        discountView.setText(0.0 + "");
        tv_yingfujine.setText("￥" + payable);
        paidView.setText(order.getTotalMoney() + "");
        consultationView.setText(order.getConsultation() + "");
        discountDetailView.setText(0.0 + "");
        payableView.setText("￥" + payable);

        // 佣金（仅大于 0 时显示）
        orderCommissionLabel.setVisibility(View.GONE);
        orderCommissionValue.setVisibility(View.GONE);
        // A commission of zero or less keeps both commission views hidden, because they were set
        // to GONE just above.
        if (order.getCommission() > 0) {
            orderCommissionLabel.setVisibility(View.VISIBLE);
            orderCommissionValue.setVisibility(View.VISIBLE);
            orderCommissionValue.setText("￥" + MoneyFormatter.format(order.getCommission()));
        }

        // 收货人信息
        tv_beizhu.setText(order.getReceiver());
        contactPhoneView.setText(order.getReceiverPhone());
        receiveAddressView.setText(order.getReceiverAddress());

        // 支付时间
        payTimeView.setText(order.getPayTime());

        // Tips
        tv_tips.setText(order.getOrderBak());
        // The order note text is set but kept hidden together with its heading and the overlay
        // image.
        tv_tips.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        iv_bg_transparent.setVisibility(View.GONE);

        // Captured once and used both for the progress bar and for deciding whether the ship
        // button appears.
        int status = order.getOrderStatus();

        // Mode 0 is the status-1 case from startOrderDetail. It shows the receiver with a location
        // icon and hides the separate receiver and total rows.
        if (functionMode == 0) {
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(payable + "元");
            payButton.setVisibility(View.VISIBLE);
            payButton.setText("打印");
            avatarView.setImageResource(R.drawable.ic_local);
            nameView.setText(order.getReceiver());

            // An empty receiver name is shown as "未知". The phone number is appended as returned.
            phoneView.setText("收货人：" + (TextUtils.isEmpty(order.getReceiver()) ? "未知" : order.getReceiver()) + " " + order.getReceiverPhone());

            addressView.setText(order.getReceiverAddress());

            receiverLayout.setVisibility(View.GONE);
            totalRowLayout.setVisibility(View.GONE);
            iv_select_tips.setVisibility(View.GONE);
        } else if (functionMode == 3) {

            // Mode 3 shows the patient and the prescribing doctor instead of the receiver, and
            // hides the amount, pay time and total price sections.
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(payable + "元");
            payButton.setVisibility(View.VISIBLE);
            payButton.setText("打印");
            nameView.setText(order.getUserName());
            // Only the string "1" selects the male avatar. Any other value, including null, gets
            // the female one.
            if ("1".equals(order.getSex())) {
                avatarView.setImageResource(R.drawable.headmale);
            } else {
                avatarView.setImageResource(R.drawable.headfemale);
            }

            // Age text comes from CommonUtils.formatAgeYears. An empty user phone is replaced by
            // an empty string, so only the age and a space remain.
            String age = CommonUtils.formatAgeYears(order.getBirthday());
            phoneView.setText(age + " " + (!TextUtils.isEmpty(order.getUserPhone())?order.getUserPhone():""));
            addressView.setText("开方医生：" + order.getCreateUserName());
            amountLayout.setVisibility(View.GONE);
            payTimeLabel.setVisibility(View.GONE);
            payTimeView.setVisibility(View.GONE);
            totalPriceLayout.setVisibility(View.GONE);
        }
        // The express block needs both a deliverer name and an express company name. If either is
        // empty it stays hidden and no logistics query is sent.
        if(TextUtils.isEmpty(order.getDeliveName())||TextUtils.isEmpty(order.getExpressName())) {
            expressInfoLayout.setVisibility(View.GONE);
        }else {
            expressInfoLayout.setVisibility(View.VISIBLE);
            // 设置物流信息
            logisticsStateView.setText("物流状态：未知");
            // The "未知" state set above stays unless queryLogistics finds a matching keyword. The
            // query itself is sent with the express code, not the company name.
            logisticsCompanyView.setText("物流公司：" + order.getExpressName());
            logisticsNumView.setText("快递单号：" + order.getExpressNo());
            // 查询物流详情
            queryLogistics(order.getExpressCode(), order.getExpressNo());
        }


        // Update status text based on order status

        updateStatusText();

        // Update status icons, lines and labels based on order status

        updateProgressByStatus(status);
        // Hide action buttons, then show the ones this mode uses
        hideActionButtons();
        // hideActionButtons runs first so the screen starts from a known state. Both modes then
        // get the print button back.
        if (functionMode == 0 || functionMode == 3) {
            payButton.setVisibility(View.VISIBLE);
        }
        // Only a mode-0 order with status 1 shows the ship action, which matches the status check
        // in onViewClicked.
        if (functionMode == 0 && status == 1) {
            tv_shoukuan.setVisibility(View.VISIBLE);
        }

        // Setup pill medication list

        setupPillMedList();

        // Setup course medication list
        setupCourseList();
        // Setup prescription pictures
        setupPrescriptionPics();
        // Setup image watcher
        setupImageWatcher();
    }

    /**
     * Ends any running refresh or load-more animation. It does nothing when the layout was not
     * bound.
     */
    private void resetRefreshLayout() {
        if (refresh == null) {
            return;
        }
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * Checks in order: Bluetooth hardware, adapter state, printer binding. It then connects the
     * bound printer and calls connectPrinter with the order.
     */
    private void checkBluetoothAndPrint(ReceptionRootBean.ListBean task) {
        // getDefaultAdapter returns null on devices without Bluetooth, which the next check
        // reports.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (bluetoothAdapter == null) {
            ToastUtils.showShortTextToast(mContext, "该设备没有蓝牙模块");
            return;
        }

        String state = "BluetoothAdapter.getState()" + bluetoothAdapter.getState();
        // A disabled adapter that is fully off (10 is BluetoothAdapter.STATE_OFF) gets enable()
        // and the flow continues. Any other disabled state, such as turning on or off, stops with
        // "蓝牙未打开".
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != 10) {
                ToastUtils.showShortTextToast(mContext, "蓝牙未打开");
                return;
            } else {
                bluetoothAdapter.enable();
            }
        }

        // A missing bound address only shows a toast. The method does not return here.
        if (TextUtils.isEmpty(PrinterBinding.getBoundAddress(mActivity.getApplicationContext()))) {
            ToastUtils.showShortTextToast(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }


        // Connects to the printer through PrinterBinding with the application context, before
        // connectPrinter decides whether to print.
        PrinterBinding.connect(mActivity.getApplicationContext());
        ToastUtils.showShortTextToast(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
        connectPrinter(task);
    }

    /**
     * Binds each ready-made medicine row: spec, or "规格未知" when empty; usage, or "未知" when empty;
     * total sale with its sale unit; and the per-dose amount.
     */
    private void setupPillMedList() {
        pillMedAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online,
                pillMedicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_name, item.getMedicinalName());
                // The quantity and the sale unit are joined with +. This is string concatenation
                // only if one of them is a String, which these getters' types decide.
                helper.setText(R.id.tv_use_way, item.getMedicineTotalSale() + item.getSaleUnit());
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                helper.setText(R.id.tv_use_one, "");
                // Per-dose text is "一次", then the formatted equivalent, then the unit.
                helper.setText(R.id.tv_he, "一次" + MoneyFormatter.format(item.getEquivalent()) + item.getUnit());
                helper.setText(R.id.tv_type, item.getManufacturer());
            }
        };
        // The recycler's own nested scrolling is turned off, so the list scrolls with the page.
        LinearLayoutManager pillManager = new LinearLayoutManager(mActivity);
        courseMedRecycler.setLayoutManager(pillManager);
        courseMedRecycler.setNestedScrollingEnabled(false);
        courseMedRecycler.setAdapter(pillMedAdapter);
    }

    /**
     * Binds course rows in grey: course name, medicine count, and a "times" column built from the
     * course and medicine counts.
     */
    private void setupCourseList() {
        courseMedAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_detail_course2, courseMedicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_num, item.getMedicineCount() + "");
                helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                // With a course count of 12 and a medicine count of 3 the column shows 12 / 3,
                // then "x", then 3. A medicine count of 0 skips the division and shows the raw
                // course count instead.
                if (item.getMedicineCount() != 0) {
                    helper.setText(R.id.tv_times, item.getCourseCount() / item.getMedicineCount() + "x" + item.getMedicineCount());
                } else {
                    helper.setText(R.id.tv_times, item.getCourseCount() + "x" + item.getMedicineCount());
                }
            }
        };
        LinearLayoutManager pillManager = new LinearLayoutManager(mActivity);
        courseListRecycler.setLayoutManager(pillManager);
        courseListRecycler.setNestedScrollingEnabled(false);
        courseListRecycler.setAdapter(courseMedAdapter);
    }

    /**
     * Each result goes to the first descriptor, in the order packet, bottle, drink, pill, course,
     * whose prescription string equals its medicine type. Unmatched types are skipped. The
     * descriptors must already exist, which loadPrescriptionData ensures by building them before
     * it starts the request.
     */
    private void fillPrescriptionDetails(List<RecordMedicineResultBean> list) {
        for (RecordMedicineResultBean item : list) {
            // Layouts are only ever made visible here, never hidden again, so a type that appears
            // once stays shown.
            if (packetPrescriptionType.getPrescription().equals(item.getMedicineType())) {
                packetPrescriptionLayout.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                for (RecordMedicineInfo detail : item.getDetailList()) {
                    sb.append(detail.getMedicinalName());
                    // Each entry is the name, the formatted total sale and the unit, followed by
                    // three spaces as a separator. Packet entries fall back to "袋" when the unit
                    // is empty.
                    sb.append(MoneyFormatter.format(detail.getMedicineTotalSale()) + ""
                            + (TextUtils.isEmpty(detail.getUnit()) ? "袋" : detail.getUnit()));
                    sb.append("   ");
                }
                packetMedView.setText(sb);
                String useDay = item.getUseDay();
                // Way text is the sale total, "剂" and two spaces, then the use-day text, or "一日一次"
                // when it is empty.
                packetWayView
                        .setText(item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(useDay) ? "一日一次" : useDay));
            } else if (bottlePrescriptionType.getPrescription().equals(item.getMedicineType())) {
                bottlePrescriptionLayout.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                for (RecordMedicineInfo detail : item.getDetailList()) {
                    sb.append(detail.getMedicinalName());
                    // Bottle and drink entries fall back to "g" when the unit is empty.
                    sb.append(MoneyFormatter.format(detail.getMedicineTotalSale()) + "" + (TextUtils.isEmpty(detail.getUnit()) ? "g" : detail.getUnit()));
                    sb.append("   ");
                }
                bottleMedView.setText(sb);
                String useDay = item.getUseDay();
                bottleWayView
                        .setText(item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(useDay) ? "一日一次" : useDay));
            } else if (drinkPrescriptionType.getPrescription().equals(item.getMedicineType())) {
                drinkPrescriptionLayout.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer();
                for (RecordMedicineInfo detail : item.getDetailList()) {
                    sb.append(detail.getMedicinalName());
                    sb.append(MoneyFormatter.format(detail.getMedicineTotalSale()) + "" + (TextUtils.isEmpty(detail.getUnit())?"g":detail.getUnit()));
                    sb.append("   ");
                }
                drinkMedView.setText(sb);
                String useDay = item.getUseDay();
                drinkWayView
                        .setText(item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(useDay) ? "一日一次" : useDay));
            } else if (pillPrescriptionType.getPrescription().equals(item.getMedicineType())) {
                // Pill and course results replace their whole list rather than append. If the data
                // holds two results of the same type, the later one wins.
                pillPackLayout.setVisibility(View.VISIBLE);
                // 成药集合
                pillMedicines.clear();
                pillMedicines.addAll(item.getDetailList());
                pillMedAdapter.notifyDataSetChanged();
            } else if (coursePrescriptionType.getPrescription().equals(item.getMedicineType())) {
                // A course prescription swaps the flow chart for the course list.
                flowChartLayout.setVisibility(View.GONE);  // 隐藏流程图
                courseListLayout.setVisibility(View.VISIBLE);  // 显示疗程列表
                // 疗程集合
                courseMedicines.clear();
                courseMedicines.addAll(item.getDetailList());
                courseMedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the refund, ship, delete and print actions. Callers re-show only the ones the current
     * mode allows.
     */
    private void hideActionButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
    }

    /**
     * Uses the server-provided status string as is, not the numeric status.
     */
    private void updateStatusText() {
        orderStatusView.setText(order.getOrderStatusStr());
    }

    /**
     * Update progress icons, lines and labels for the given order status.
     */
    private void updateProgressByStatus(int status) {
        // Status 0 marks only the placed step and returns early, leaving the connecting lines
        // untouched.
        if (status == 0) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            placedTime.setText(order.getCreateTime());
            return;
        }

        // Statuses 1 and 2 mark placed and paid, draw the first line as done, and the second as in
        // progress with "等待发货".
        if (status == 1 || status == 2) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            placedTime.setText(order.getCreateTime());

            ivLine1.setImageResource(R.drawable.yiwanc);
            tvLine1.setText("");
            ivPaidStatus.setSelected(true);
            paidLabel.setSelected(true);
            paidTime.setText(order.getPayTime()); // 付款时间
            ivLine2.setImageResource(R.drawable.jinxingz);
            tvLine2.setText("等待发货");
        } else if (status == 3 || status == 4) {
            // Statuses 3 and 4 add the shipped step with the dispensing time, and show the third
            // line as in progress with "等待收货".
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            placedTime.setText(order.getCreateTime());
            ivLine1.setImageResource(R.drawable.yiwanc);
            tvLine1.setText("");
            ivPaidStatus.setSelected(true);
            paidLabel.setSelected(true);
            paidTime.setText(order.getPayTime()); // 付款时间
            ivLine2.setImageResource(R.drawable.yiwanc);
            tvLine2.setText("");
            ivShippedStatus.setSelected(true);
            shippedLabel.setSelected(true);
            shippedTime.setText(order.getDispensTime());

            ivLine3.setImageResource(R.drawable.jinxingz);
            tvLine3.setText("等待收货");
        } else if (status == 5) {
            // All steps completed
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            placedTime.setText(order.getCreateTime());

            ivLine1.setImageResource(R.drawable.yiwanc);
            tvLine1.setText("");
            ivPaidStatus.setSelected(true);
            paidLabel.setSelected(true);
            paidTime.setText(order.getPayTime()); // 付款时间

            ivLine2.setImageResource(R.drawable.yiwanc);
            tvLine2.setText("");
            ivShippedStatus.setSelected(true);
            shippedLabel.setSelected(true);
            shippedTime.setText(order.getDispensTime());

            ivLine3.setImageResource(R.drawable.yiwanc);
            tvLine3.setText("");
            ivReceivedStatus.setSelected(true);
            // Alpha is reset to fully opaque only here, for the received icon.
            ivReceivedStatus.setAlpha(1.0F);
            receivedLabel.setSelected(true);
            // Both the received and the completed steps show the close time; no separate receipt
            // time is read.
            receivedTime.setText(order.getCloseTime());

            ivLine4.setImageResource(R.drawable.yiwanc);
            tvLine4.setText("");
            ivCompletedStatus.setSelected(true);
            completedLabel.setSelected(true);
            completedTime.setText(order.getCloseTime());
        }else{
            // Any other status, for example a negative value, only draws the first line as not
            // finished and selects no step.
            ivLine1.setImageResource(R.drawable.weiwanc);
            tvLine1.setText("");
        }
    }


    /**
     * Loads the "express" type list through AreaLoader. The result replaces the expressTypes
     * reference that showExpressPicker later reads.
     */
    private void loadExpressTypes() {
        AreaLoader.loadTypesByCode("express", mActivity, new AreaLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onResult(List<TypeInfo> data) {
                expressTypes = data;
            }
        });
    }

    /**
     * Opens this screen with the order as a Parcelable under the key that init reads back. The two
     * keys must stay identical.
     */
    public static void startOrderDetail(Activity mActivity,
                                        ReceptionRootBean.ListBean listBean) {
        Intent intent = new Intent();
        intent.setClass(mActivity, OnlineOrderDetailAcitivity.class);
        intent.putExtra("ReceptionRootBean.ListBean", listBean);
        // Status 1 maps to mode 0, where shipping is possible. Every other status maps to mode 3.
        int func = listBean.getOrderStatus() == 1 ? 0 : 3;
        intent.putExtra("function", func);
        mActivity.startActivity(intent);
    }

    /**
     * Builds a delivery slip: a heading, clinic, doctor, order number and time, the receiver
     * block, medicines two per line, and an entry count. Only chunks taken with takeBytes are
     * queued.
     */
    private void printPrescriptionReceipt(ReceptionRootBean.ListBean printedOrder, List<RecordMedicineInfo> drugDetails) {

        ArrayList<byte[]> dataList = new ArrayList<byte[]>();
        try {
            PrintBuilder builder = new PrintBuilderImpl(80, 0xFF);

            builder.setAlignCenter();
            // This first chunk holds only the centring command, followed by a separate line feed.
            // Everything below is collected into the second chunk taken at the end.
            dataList.add(builder.takeBytes());
            dataList.add(EscCommands.lineFeed);

            builder.printDashLine();

            // 标题
            builder.newLine();
            // Font size 1 is used for the heading only and is reset to 0 after it.
            builder.setFontSize(1);
            builder.newLine();
            builder.setAlignCenter();
            builder.setBoldOn();
            builder.printText("发货单");
            builder.newLine();
            builder.newLine();
            builder.setBoldOff();

            builder.setFontSize(0);

            builder.setAlignCenter();
            // Each header field uses the left column with an empty right column, so one call
            // prints one field.
            builder.printLeftRight("开方诊所：" + printedOrder.getOrgName(), "", 0);
            builder.newLine();

            builder.setAlignCenter();
            builder.printLeftRight("开方医生：" + printedOrder.getCreateUserName(), "", 0);
            builder.newLine();

            builder.setAlignCenter();
            builder.printLeftRight("订单号：" + printedOrder.getId(), "", 0);
            builder.newLine();

            builder.setAlignCenter();
            builder.printLeftRight("订单时间：" + printedOrder.getCreateTime(), "", 0);
            builder.newLine();

            builder.printDashLine();
            builder.newLine();

            // 收货人信息
            builder.setAlignCenter();
            builder.printLeftRight("收货人：" + printedOrder.getReceiver(), "", 0);
            builder.newLine();

            builder.setAlignCenter();
            builder.printLeftRight("联系电话：" + printedOrder.getReceiverPhone(), "", 0);
            builder.newLine();

            builder.setAlignCenter();
            builder.printLeftRight("收货地址：" + printedOrder.getReceiverAddress(), "", 0);
            builder.newLine();

            builder.printDashLine();
            builder.newLine();

            // 药品明细 - 每两个物品一行
            builder.setAlignCenter();
            builder.printLeftRight("药品明细：", "", 0);
            builder.newLine();

            // Each medicine adds "name [equivalent weightUnit/unit],quantity unit-" to the buffer.
            // The "-" lets the pairing code below split the buffer back into items.
            StringBuffer orderContext = new StringBuffer();
            for (int i = 0; i < drugDetails.size(); i++) {
                RecordMedicineInfo detail = drugDetails.get(i);
                orderContext = orderContext.append(detail.getFullName())
                        .append(" [").append((int) detail.getEquivalent())
                        .append(detail.getWeightUnit()).append("/")
                        .append(detail.getUnit()).append("],")
                        .append(detail.getMedicineTotalSale() + detail.getUnit())
                        .append("-");
                detail.getMedicineTotalSale();

                // 每两个物品打印一行
                if (i > 0 && i % 2 != 0) {
                    // At every odd index the buffer holds two items. The first goes in the left
                    // column and the second in the right, and then the buffer is reset. With three
                    // items: index 1 prints A and B, and index 2 reaches the last-item branch with
                    // C alone.
                    String tips = orderContext.toString().split("-")[0];
                    String money = orderContext.toString().split("-")[1];

                    builder.printLeftRight(tips, money, 0);
                    builder.newLine();
                    orderContext = new StringBuffer();
                }

                // 最后一个物品
                if (i == drugDetails.size() - 1) {
                    // The last item is printed on its own line in the left column. With an odd
                    // count this flushes the unpaired final item.
                    String tips = orderContext.toString().split("-")[0];
                    builder.printLeftRight(tips, "", 0);
                    builder.newLine();
                    orderContext = new StringBuffer();
                }
            }

            builder.newLine();
            builder.printDashLine();

            // 统计
            builder.newLine();
            builder.setAlignCenter();
            // The total counts list entries, not quantities.
            builder.printLeftRight("", "总计数量: " + drugDetails.size(), 0);
            builder.newLine();

            builder.newLine();
            builder.newLine();
            builder.newLine();
            // The feed-and-cut command ends the slip. takeBytes then hands over everything built
            // since the first chunk.
            builder.feedThreeLinesAndCut();
            dataList.add(builder.takeBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Queued even if an exception was caught, so a partial slip can still be printed.
        BluetoothPrintManager.getInstance(getApplicationContext()).addDataList(dataList);

    }

    /**
     * Without a device uid it fetches the registered printer MAC list and opens the search screen
     * instead of printing. With a uid and Bluetooth on, it collects every prescription's medicines
     * and prints the slip.
     */
    private void connectPrinter(ReceptionRootBean.ListBean task) {
        // An empty DeviceInfo.deviceUid is taken to mean that no printer connection is set up yet.
        if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {
            ToastUtils.showShortTextToast(mContext, "请连接蓝牙...");

            ReqBodyMacList body = new ReqBodyMacList(null);
            ApiClient.getInstance().listMacs(body, new HttpCallback<BtMacRootBean>(mActivity) {

                @Override
                public void onHandleSuccess(BtMacRootBean data) {
                    ArrayList<String> macList = new ArrayList<>();
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        for (int i = 0; i < data.getList().size(); i++) {
                            macList.add(data.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(getAppContext(OnlineOrderDetailAcitivity.this),
                            SearchBluetoothActivity.class);
                    // The server's equipment ids are passed to SearchBluetoothActivity as a string
                    // list under "macList". The list is empty when the response has no entries.
                    intent.putExtra("macList", macList);
                    startActivity(intent);
                }
            });
        } else {
            // A null order returns silently, after the uid check has already passed.
            if (task == null)
                return;


            // If the adapter is fully off, this call only starts enabling it and asks the user to
            // retry; nothing is printed.
            if (bluetoothAdapter.getState()== BluetoothAdapter.STATE_OFF){
                bluetoothAdapter.enable();
                ToastUtils.showShortTextToast(mContext, "蓝牙被关闭请打开...");
            }else {
                // The dialog is created and shown here; this method never dismisses it.
                CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "准备打印...").show();
                // The slip lists the medicines of every prescription the order carries.
                List<RecordMedicineInfo> drugDetails = new ArrayList<>();
                // A null prescription list gives an empty slip body with a count of 0. Each
                // prescription's detail list is appended in order.
                if (task.getTinstitutionPrescriptionList() != null) {
                    for (RecordMedicineResultBean item : task.getTinstitutionPrescriptionList()) {
                        drugDetails.addAll(item.getDetailList());
                    }
                }
                printPrescriptionReceipt(task, drugDetails);
            }


        }
    }


    /**
     * Order of calls: bindViews, read the extras, initView, the refresh listeners, the logistics
     * adapter, then the async loads. The logistics adapter must exist before queryLogistics'
     * callback runs; it is created here, after initView has sent that request.
     */
    @Override
    public void init() {
        bindViews();

        // Get data from Intent
        Intent intent = getIntent();
        // A missing extra defaults to mode 0.
        functionMode = intent.getIntExtra("function", 0);
        order = intent.getParcelableExtra("ReceptionRootBean.ListBean");

        // Initialize views with data
        initView();

        // Both listeners are empty, and refresh and load-more are disabled later in
        // loadPrescriptionData.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });

        logisticsAdapter = new AlraRiaLogisticsDetailAdapter(logisticsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(logisticsAdapter);
        logisticsAdapter.notifyDataSetChanged();

        // Starts the prescription, process record and express type requests once the views and
        // adapters are ready.
        loadPrescriptionData();

    }

    /**
     * The first argument is sent as the company code; initView passes the express code there. An
     * empty response or an empty parsed list leaves the list and the "未知" state as they are.
     */
    public void queryLogistics(final String exName, final String eXNumber) {
        ApiClient.getInstance().queryExpress(exName, eXNumber, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // The response body is a JSON array that JsonUtils turns into logistics
                    // entries.
                    List<LogisticsDeatilBean> rootBean = JsonUtils.parseList(data, LogisticsDeatilBean.class);

                    if (rootBean != null && rootBean.size() > 0) {
                          // Reversed so that index 0, which is read below as the latest entry, is
                          // the last element the server sent.
                          Collections.reverse(rootBean);
                    }
                    if (rootBean != null && !rootBean.isEmpty()) {
                        logisticsList.clear();
                        logisticsList.addAll(rootBean);
                        // The adapter is handed the same list instance it already holds, after
                        // that list was cleared and refilled.
                        logisticsAdapter.setNewData(logisticsList);
                        logisticsAdapter.notifyDataSetChanged();
                        // 根据第一条记录的描述更新物流状态
                        LogisticsDeatilBean latest = logisticsList.get(0);
                        String acceptStationContext = latest.getAcceptStationContext();
                        if (!TextUtils.isEmpty(acceptStationContext)) {
                            // Keywords are checked in priority order: signed, delivered,
                            // collected, then in transit. "已收件" is tested before the shorter "已收",
                            // so that text maps to shipped. Text with none of the keywords keeps
                            // the previous state.
                            if (acceptStationContext.contains("已签收")) {
                                logisticsStateView.setText("物流状态：已签收");
                            } else if (acceptStationContext.contains("已送达")) {
                                logisticsStateView.setText("物流状态：已送达");
                            } else if (acceptStationContext.contains("已揽") || acceptStationContext.contains("已收件")) {
                                logisticsStateView.setText("物流状态：已发货");
                            } else if (acceptStationContext.contains("到达")
                                    || acceptStationContext.contains("发往") || acceptStationContext.contains("已发")
                                    || acceptStationContext.contains("已收") || acceptStationContext.contains("离开")) {
                                logisticsStateView.setText("物流状态：运输中");
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the patient's prescription results and renders them through fillPrescriptionsFor. A
     * null list is ignored.
     */
    public void loadPatientRecords(String patientId, int sharedOrgId) {
        Long sharedOrgIdParam = null;
        // An org id of 0 is sent as null rather than as the number 0.
        if (sharedOrgId != 0) {
            sharedOrgIdParam = Long.valueOf(sharedOrgId);
        }
        ApiClient.getInstance().listRecordMedicineResults(patientId, sharedOrgIdParam, new HttpCallback<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> data) {
                if (data != null) {
                    fillPrescriptionsFor(OnlineOrderDetailAcitivity.this, data);
                }
            }
        });
    }


    /**
     * Sets up the full-screen picture viewer that the prescription thumbnails open. It needs the
     * status bar height so it can lay out under a translucent status bar.
     */
    private void setupImageWatcher() {
        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(mContext));

        // Set error image
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);

        // Set long press listener
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, String url, int pos) {
            }
        });

        // Configure image loader
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                // Pictures are decoded as bitmaps by Glide and passed to the viewer's load
                // callback through WatcherBitmapTarget.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new WatcherBitmapTarget(lc));
            }
        });
    }

    /**
     * Builds the five prescription type descriptors before starting the patient record request,
     * because its callback compares against them. The course descriptor uses a fixed "疗程" instead
     * of a string resource.
     */
    private void loadPrescriptionData() {
        // Initialize prescription types
        packetPrescriptionType = new TitlePrescriptionBean("袋装", "袋装",
                getResources().getString(R.string.string76));
        bottlePrescriptionType = new TitlePrescriptionBean("瓶装", "瓶装",
                getResources().getString(R.string.string93));
        drinkPrescriptionType = new TitlePrescriptionBean("饮片", "饮片",
                getResources().getString(R.string.string92));
        pillPrescriptionType = new TitlePrescriptionBean("成药", "成药",
                getResources().getString(R.string.string77));
        coursePrescriptionType = new TitlePrescriptionBean("疗程", "疗程",
                "疗程");

        // Pull-to-refresh and load-more are disabled, since this screen has no paging.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);

        // Load patient records
        loadPatientRecords(order.getPatientId(), order.getSharedOrgId());

        // Load process records (流程数据) - 使用 patientId
        loadProcessRecords(order.getPatientId());

        // Load express types
        loadExpressTypes();
    }


    /**
     * Groups process records by type name into the three lists behind the process adapters. Any
     * other type name is dropped. The lists are only appended to, which works because this runs
     * once per init.
     */
    private void loadProcessRecords(String patientId) {
        ApiClient.getInstance().listProcessDetailsForInstitution(patientId, new HttpCallback<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                // 按类型分组
                for (ProcessRecordBean record : data) {
                    String typeName = record.getTypeName();
                    // Type names must match these literals exactly; a record with another name is
                    // shown in no grid.
                    if ("中药颗粒袋装".equals(typeName)) {
                        packetRecords.add(record);
                    } else if ("中药颗粒瓶装".equals(typeName)) {
                        bottleRecords.add(record);
                    } else if ("中药饮片".equals(typeName)) {
                        drinkRecords.add(record);
                    }
                }

                // 更新中药颗粒袋装流程
                if (!packetRecords.isEmpty()) {
                    packetProcessLayout.setVisibility(View.VISIBLE);
                    // Each section's heading comes from the first record of that group.
                    String currentType = packetRecords.get(0).getAppShowProcessType();
                    packetProcessView.setText(currentType);
                    packetProcessAdapter.notifyDataSetChanged();
                }

                // 更新中药颗粒瓶装流程
                if (!bottleRecords.isEmpty()) {
                    bottleProcessLayout.setVisibility(View.VISIBLE);
                    String currentType = bottleRecords.get(0).getAppShowProcessType();
                    bottleProcessView.setText(currentType);
                    bottleProcessAdapter.notifyDataSetChanged();
                }

                // 更新中药饮片流程
                if (!drinkRecords.isEmpty()) {
                    drinkProcessLayout.setVisibility(View.VISIBLE);
                    String currentType = drinkRecords.get(0).getAppShowProcessType();
                    drinkProcessView.setText(currentType);
                    drinkProcessAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Splits the comma-separated picture field into URLs and shows them in a three-column grid.
     * Tapping a cell opens the image viewer at that position.
     */
    private void setupPrescriptionPics() {
        if (!TextUtils.isEmpty(order.getPrescriptionPic())) {
            // An empty or null field adds no URLs, so the grid stays empty.
            String[] picUrls = order.getPrescriptionPic().split(",");
            for (int i = 0; i < picUrls.length; i++) {
                prescriptionPicUrls.add(picUrls[i]);
            }
        }

        // 设置 RecyclerView
        androidx.recyclerview.widget.GridLayoutManager layoutManager =
            new androidx.recyclerview.widget.GridLayoutManager(mContext, 3, androidx.recyclerview.widget.GridLayoutManager.VERTICAL, false);
        prescriptionPicRecycler.setLayoutManager(layoutManager);
        prescriptionPicRecycler.setNestedScrollingEnabled(false);

        // 创建适配器
        prescriptionPicAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_wh, prescriptionPicUrls) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                ImageView iv_picture = helper.getView(R.id.iv_picture);
                // Every bind appends its ImageView here. The click handler reads this list by
                // position and passes it to the viewer together with the URL list.
                prescriptionPicViews.add(iv_picture);

                // 加载图片
                RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                // Cells are centre-cropped, use a placeholder colour while loading, and use
                // Glide's ALL disk cache strategy.
                Glide.with(mContext).load(item).apply(options).into(iv_picture);

                // 设置点击事件
                helper.addOnClickListener(R.id.iv_picture);
            }
        };

        // 设置点击监听
        prescriptionPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (imageWatcher != null) {
                    // The viewer gets the tapped view, all the collected views and all the URLs,
                    // so it can page between pictures.
                    imageWatcher.show(prescriptionPicViews.get(position),
                                             prescriptionPicViews,
                                             prescriptionPicUrls);
                }
            }
        });

        prescriptionPicRecycler.setAdapter(prescriptionPicAdapter);
        prescriptionPicAdapter.notifyDataSetChanged();
    }

    /**
     * Only a result with request code 9531 and RESULT_OK updates the order note, both in the order
     * object and in the hidden tips view. data must then carry a "tips" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 9531) {
            String tips = data.getStringExtra("tips");
            order.setOrderBak(tips);
            tv_tips.setText(tips);
        }
    }

    /**
     * When the picture viewer is showing, it consumes the back press to close itself instead of
     * closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Only events with code 2 show their text as a toast; every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem item) {
        if (item.code == 2) {
            ToastUtils.showLongTextToast(mContext, item.text);
        }
    }

    /**
     * Layout resource that BaseActivity inflates for this screen.
     */
    @Override
    public int getView() {
        return R.layout.activity_online_order_detil;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so the registration stays balanced across
        // the lifecycle.
        BluetoothReceiverUtil.register(bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BluetoothReceiverUtil.unregister(bluetoothReceiver, this);
    }

    /**
     * The listener callbacks below are intentionally empty; the receiver's broadcasts have no
     * effect on this screen.
     */
    @Override
    public void onDiscoveryStarted(Intent intent) {

    }

    @Override
    public void onDiscoveryFinished(Intent intent) {

    }

    @Override
    public void onStateChanged(Intent intent) {

    }

    @Override
    public void onDeviceFound(Intent intent) {

    }

    @Override
    public void onBondStateChanged(Intent intent) {

    }

    @Override
    public void onPairingRequest(Intent intent) {

    }

    /**
     * Branches compare the clicked view's id against R.id constants. A click whose id matches none
     * of them does nothing.
     */
    @OnClick({2131298506, 2131297201, 2131299211, 2131298662, 2131299067})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_select_tips) {
            // Opens the note editor with the order id and the current note.
            OrderTipsActivity.start(mActivity, order.getId(), order.getOrderBak());
        } else if (id == R.id.tv_check) {
            // Deletion runs only after the positive button is pressed; dismissing or pressing
            // negative does nothing.
            CommonUtils.buildTitledDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                    if (action.equals(DialogAction.POSITIVE)) {
                        requestDeleteOrder(OnlineOrderDetailAcitivity.this);
                    }
                }
            }).show();
        } else if (id == R.id.tv_fukuan) {
            // The print button prints the order held by this screen.
            checkBluetoothAndPrint(order);
        } else if (id == R.id.tv_shoukuan) {
            // Ship only applies in mode 0 with status 1. A status of 3 is matched but has no
            // action.
            if (functionMode == 0) {
                if (order.getOrderStatus()==1) {
                    // The first argument is the popup title and the third is the order id,
                    // matching how showExpressPicker uses its parameters.
                    showExpressPicker("填写快递信息", expressTypes, order.getId());
                } else if (order.getOrderStatus()==3) {
                }
            }
        }
    }

}
