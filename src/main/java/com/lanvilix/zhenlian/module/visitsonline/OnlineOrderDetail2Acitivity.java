/*
 * Shows the details of one pharmacy order handed in through the launching intent, and from there
 * lets the user print a shipping slip on a Bluetooth receipt printer, enter express delivery data,
 * delete the order or edit its remark. init binds the views and reads the order and a function
 * mode from the intent. initView then fills everything that comes straight from the order, and
 * loadOrderData starts independent network requests whose callbacks fill the medicine sections,
 * processing grids, prescription pictures and the list of express types. The list fields behind
 * the adapters are created once and changed in place, so each adapter keeps pointing at the same
 * list object. Event 539 is posted after delete, delivery and receipt confirmation so other
 * screens can refresh, and the Bluetooth broadcast receiver is registered only between onStart and
 * onStop.
 */
package com.lanvilix.zhenlian.module.visitsonline;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import printer.receipt.PrintBuilder;
import escpos.PrintBuilderImpl;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.alraria.adapter.AlraRiaLogisticsDetailAdapter;
import com.lanvilix.zhenlian.module.shop.bean.LogisticsDeatilBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.activity.OrderTipsActivity;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.popup.DeliverGoodsPopup;

import app.api.ApiClient;

import app.util3.CommonUtils;
import app.util3.AreaLoader;
import app.util3.DimenUtils;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import user.UserManager;


import device.info.DeviceInfo;

import http.HttpCallback;

import glide.ext.WatcherBitmapTarget;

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

import com.afollestad.materialdialogs.MaterialDialog;

import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.afollestad.materialdialogs.DialogAction;

/**
 * Implements BluetoothEventListener so that bluetoothReceiver can forward each system Bluetooth
 * broadcast it recognises to one of the listener callbacks at the end of the class.
 */
public class OnlineOrderDetail2Acitivity extends BaseActivity implements BluetoothEventListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.iv_select_tips)
    public ImageView iv_select_tips;

    @BindView(R.id.iv_tjdn)
    public ImageView iv_tjdn;
    @BindView(R.id.tv_tjdn)
    public TextView tv_tjdn;
    @BindView(R.id.tv_caigouren)
    public TextView tv_caigouren;
    @BindView(R.id.tv_func)
    public TextView tv_func;
    @BindView(R.id.tv_caozuoren)
    public TextView tv_caozuoren;
    @BindView(R.id.tv_yifu)
    public TextView tv_yifu;
    @BindView(R.id.shouhuodizhi)
    public TextView shouhuodizhi; // 收货地址标题
    @BindView(R.id.tv_shouhuodizhi)
    public TextView tv_shouhuodizhi; // 收货地址内容或总金额
    @BindView(R.id.tv_yingfujine)
    public TextView tv_yingfujine; // 应付金额
    @BindView(R.id.tv_yunfei)
    public TextView tvYunFei; // 运费
    @BindView(R.id.tv_check)
    public TextView tv_check; // 删除按钮
    @BindView(R.id.tips)
    public TextView tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_shoukuan)
    public TextView tv_shoukuan;//收款
    @BindView(R.id.tv_tuikuan)
    public TextView tv_tuikuan;//退款

    @BindView(R.id.iv_bg_transparent)
    public ImageView iv_bg_transparent;//背景蒙版
    @BindView(R.id.tv_beizhu)
    public TextView tv_beizhu;
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;

    /**
     * Read from the intent in init before initView runs; almost every render, print and request
     * method dereferences it, so it must be set before any of them is called.
     */
    public SharmacyOrderListResultBean.ListBean itemData; // 订单详细信息

    /**
     * These five descriptors are built in loadOrderData before the medicine request is sent, and
     * bindMedicineRecords compares each one's getPrescription() with a result's medicine type to
     * decide which section the result fills.
     */
    public TitlePrescriptionBean bagType; // 中药颗粒袋装
    public TitlePrescriptionBean bottleType; // 中药颗粒瓶装
    public TitlePrescriptionBean sliceType; // 中药饮片
    public TitlePrescriptionBean patentType; // 成药
    public TitlePrescriptionBean courseType; // 疗程

    private ImageView tjdnIcon; // 提交订单状态图标
    private ImageView line1Icon; // 第一条分隔线图标
    private TextView line1Text; // 第一条分隔线文本
    private TextView tjdnText; // 提交订单文本
    private TextView tjdnTimeText; // 提交订单时间

    private ImageView paymentIcon; // 已付款状态图标
    private ImageView line2Icon; // 第二条分隔线图标
    private TextView line2Text; // 第二条分隔线文本
    private TextView paymentLabel; // “已付款”文本
    private TextView paymentTimeText; // “已付款”日期时间

    private ImageView shipmentIcon; // 已发货状态图标
    private ImageView line3Icon; // 第三条分隔线图标
    private TextView line3Text; // 第三条分隔线文本
    private TextView shipmentLabel; // “已发货”文本
    private TextView shipmentTimeText; // “已发货”日期时间

    private ImageView receiveIcon; // 已收货状态图标
    private ImageView line4Icon; // 第四条分隔线图标
    private TextView line4Text; // 第四条分隔线文本
    private TextView receiveLabel; // “已收货”文本
    private TextView receiveTimeText; // “已收货”日期时间

    private ImageView completeIcon; // 已完成状态图标
    private TextView completeLabel; // “已完成”文本
    private TextView completeTimeText; // “已完成”日期时间

    private TextView contactPhoneText; // 联系电话
    private TextView shippingAddressText; // 收货地址
    private TextView payButton; // 付款按钮
    private TextView stateText; // 状态文本

    private ImageView avatarImage; // 头像图标
    private TextView nameText; // 名称
    private TextView phoneText; // 电话号码
    private TextView addressText; // 地址文本

    private TextView payTimeHintText; // 付款时间提示文本
    private TextView payTimeText; // 付款时间文本
    private TextView discountText; // 优惠文本
    private TextView paidText; // 已付文本
    private TextView postageValueText; // 邮费值文本
    private TextView consultationText; // 咨询费文本
    private TextView discountValueText; // 优惠值文本
    private TextView payableText; // 应付金额文本
    private TextView totalText; // 总计文本
    private RelativeLayout amountLayout; // 总计金额布局
    private RelativeLayout receiverLayout; // 收货人布局
    private LinearLayout totalLayout; // 总计布局
    private RelativeLayout totalRowLayout; // 总计行布局

    private LinearLayout expressInfoLayout; // 快递信息布局
    private TextView payableLabelUnused;
    public ConstraintLayout granulePackLayout; // 中药颗粒袋装布局
    public TextView granulePackWayText; // 中药颗粒袋装用法文本
    public TextView granulePackMedText; // 中药颗粒袋装药品文本
    public ConstraintLayout granuleBottleLayout; // 中药颗粒瓶装布局
    public TextView granuleBottleWayText; // 中药颗粒瓶装用法文本
    public TextView granuleBottleMedText; // 中药颗粒瓶装药品文本
    public ConstraintLayout sliceLayout; // 中药饮片布局
    public TextView sliceWayText; // 中药饮片用法文本
    public TextView sliceMedText; // 中药饮片药品文本
    public ConstraintLayout patentLayout; // 成药布局

    public LinearLayout granulePackProcessLayout; // 中药颗粒袋装加工布局
    public TextView granulePackProcessText; // 中药颗粒袋装加工文本
    public RecyclerView granulePackProcessList; // 中药颗粒袋装加工列表
    public LinearLayout granuleBottleProcessLayout; // 中药颗粒瓶装加工布局
    public TextView granuleBottleProcessText; // 中药颗粒瓶装加工文本
    public RecyclerView granuleBottleProcessList; // 中药颗粒瓶装加工列表
    public LinearLayout sliceProcessLayout; // 中药饮片加工布局
    public TextView sliceProcessText; // 中药饮片加工文本
    public RecyclerView sliceProcessList; // 中药饮片加工列表

    public ConstraintLayout flowChartLayout; // 流程图布局
    public ConstraintLayout logisticsLayout; // 疗程布局
    public RecyclerView logisticsList; // 疗程列表
    public RecyclerView picList; // 图片列表
    public TextView logisticsStateText; // 物流状态文本
    public TextView logisticsCompanyText; // 物流公司文本
    public TextView logisticsNumberText; // 物流单号文本
    public RecyclerView patentMedicineList; // 成药列表
    public TextView commissionLabel; // 订单佣金标签
    public TextView commissionText; // 订单佣金文本

    /**
     * Built in setupPatentMedicineList and setupCourseList during initView; bindMedicineRecords
     * only clears, refills and notifies them, so they must exist before the medicine callback
     * arrives.
     */
    public BaseAdapter patentMedicineAdapter; // 成药适配器
    public BaseAdapter courseAdapter; // 疗程适配器

    /**
     * Created lazily on the first showExpressInput call and then reused, so its listener is
     * attached only once.
     */
    public DeliverGoodsPopup typePopup;
    /**
     * Created in init after initView has run; queryLogistics hands its parsed rows to it.
     */
    public BaseAdapter logisticsAdapter;
    public BaseAdapter pictureAdapter;
    public BaseAdapter granulePackAdapter;
    public BaseAdapter granuleBottleAdapter;
    public BaseAdapter sliceAdapter;
    /**
     * Shared with the logistics adapter; queryLogistics clears it and refills it with the parsed
     * rows in reversed order, so index 0 is the entry the status text is read from.
     */
    public List<LogisticsDeatilBean> logisticsDetails = new ArrayList<>();

    /**
     * Comes from the "function" extra. start() passes 0 when the order status is 1 and 3
     * otherwise; a missing extra also reads as 0. initView treats any value up to 0 as the
     * receiver view and 3 as the patient view.
     */
    public int functionType = 0;
    /**
     * Filled by loadProcessRecords according to each record's type name; the ProcessDetailAdapter
     * built in bindViews wraps this same list, so adding and notifying is enough to show the rows.
     */
    public List<ProcessRecordBean> granulePackRecords = new ArrayList<>();//袋装
    public List<ProcessRecordBean> granuleBottleRecords = new ArrayList<>();//瓶装
    public List<ProcessRecordBean> sliceRecords = new ArrayList<>();//饮片
    /**
     * Parsed from the comma-separated prescription picture field; the picture grid adapter and the
     * ImageWatcher preview both read this list.
     */
    public List<String> pictureUrls = new ArrayList<>();
    public ImageWatcher imageWatcher;
    /**
     * Collected as the picture adapter binds each cell; the click handler looks a view up by
     * adapter position and passes the whole list to ImageWatcher together with pictureUrls.
     */
    public List<ImageView> pictureViews = new ArrayList<>();

    public List<RecordMedicineInfo> patentMedicines = new ArrayList<>();
    public List<RecordMedicineInfo> courseItems = new ArrayList<>();

    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * Fetched lazily in checkBluetoothAndPrint; connectAndPrint reads its state, so it is expected
     * to be set by then.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Starts empty and is replaced by the express-type list once loadExpressTypes answers;
     * showExpressInput receives whatever list this field holds at tap time.
     */
    public List<TypeInfo> wuliu = new ArrayList<>();

    /**
     * Two paths depending on DeviceInfo.deviceUid. When it is empty, the registered printer MACs
     * are fetched and the device search screen opens; otherwise the order is printed if Bluetooth
     * is on.
     */
    private void connectAndPrint(ReceptionRootBean.ListBean itemData) {
        if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {

            ToastUtils.showShortTextToast(mContext, "请连接蓝牙...");
            ApiClient.getInstance().listMacs(new ReqBodyMacList(null), new HttpCallback<BtMacRootBean>(mActivity) {
                @Override
                public void onHandleSuccess(BtMacRootBean btMacRootBean) {
                    // Raw list of equipment ids from the server; a null or empty response leaves
                    // it empty, and the search screen still opens with an empty "macList" extra.
                    ArrayList macList = new ArrayList<>();
                    if (btMacRootBean != null && btMacRootBean.getList() != null && btMacRootBean.getList().size() > 0) {
                        for (int i = 0; i < btMacRootBean.getList().size(); i++) {
                            macList.add(btMacRootBean.getList().get(i).getEquipmentId());
                        }
                    }
                    Intent intent = new Intent(OnlineOrderDetail2Acitivity.this.mContext, SearchBluetoothActivity.class);
                    intent.putExtra("macList", macList);
                    startActivity(intent);
                }
            });

        } else {
            // A null order ends here, after the device check, without any message.
            if (itemData == null) {
                return;
            }
            // When the radio is off, enable() is only requested and nothing is printed on this
            // call, so the user has to trigger printing again once Bluetooth is on.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                bluetoothAdapter.enable();
                ToastUtils.showShortTextToast(mContext, "蓝牙被关闭请打开...");
            } else {
                CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "准备打印...").show();
                List list = new ArrayList();
                printShippingSlip(itemData, list);
            }

        }
    }

    /**
     * Builds a header with the organisation name at font size 1, then the printer init command and
     * three GBK test lines, and queues all chunks on the shared BluetoothPrintManager in that
     * order.
     */
    private void printTestPage() {
        ArrayList<byte[]> list = new ArrayList<>();
        // 基础设置
        try {
            PrintBuilder printBuilder = new PrintBuilderImpl(80, 255);
            printBuilder.setAlign(0);
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.setFontSize(1);
            printBuilder.printText(UserManager.getInstance().getUserInfo().getOrgName());
            printBuilder.newLine();
            printBuilder.setFontSize(0);

            list.add(printBuilder.getBytes());

            list.add(EscCommands.initPrinter);
            // getBytes with a named charset is what can throw the checked IOException caught
            // below; chunks added before a failure are still queued, because addDataList runs
            // after the catch.
            list.add("蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n".getBytes("gbk"));

        } catch (IOException e) {
            e.printStackTrace();
        }

        BluetoothPrintManager.getInstance(getApplicationContext()).addDataList(list);
    }

    /**
     * Only a response body equal to the string "true" counts as success; any other body leaves the
     * order and the screen unchanged.
     */
    private void confirmReceipt(String orderId) {
        ApiClient.getInstance().confirmSharedPharmacyReceipt(orderId, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showLongTextToast(OnlineOrderDetail2Acitivity.this.mContext, "确认收货成功");
                    // Only the local order copy changes; no reload is made, and refreshOrderViews
                    // reads the new status from this object.
                    itemData.setOrderStatus(5); // 设置为已完成
                    refreshOrderViews();
                }
            }
        });
    }

    /**
     * Sorts the returned records into the three dosage-form lists by comparing the type name with
     * fixed Chinese strings; records with any other type name are dropped. A null or empty
     * response leaves all three processing sections as they were.
     */
    private void loadProcessRecords(String orderId) {
        ApiClient.getInstance().listProcessDetailsForInstitution(orderId, new HttpCallback<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> list) {

                if (list != null && !list.isEmpty()) {
                    for (ProcessRecordBean processRecordBean : list) {
                        if ("中药颗粒袋装".equals(processRecordBean.getTypeName())) {
                            granulePackRecords.add(processRecordBean);
                        } else if ("中药颗粒瓶装".equals(processRecordBean.getTypeName())) {
                            granuleBottleRecords.add(processRecordBean);
                        } else if ("中药饮片".equals(processRecordBean.getTypeName())) {
                            sliceRecords.add(processRecordBean);
                        }
                    }
                    // For each non-empty bucket the section is made visible and its header takes
                    // the display process type of the first record, e.g. two bag records give one
                    // header taken from the first and two grid rows.
                    if (!granulePackRecords.isEmpty()) {
                        granulePackProcessLayout.setVisibility(View.VISIBLE);
                        granulePackProcessText.setText(granulePackRecords.get(0).getAppShowProcessType());
                        granulePackAdapter.notifyDataSetChanged();
                    }
                    if (!granuleBottleRecords.isEmpty()) {
                        granuleBottleProcessLayout.setVisibility(View.VISIBLE);
                        granuleBottleProcessText.setText(granuleBottleRecords.get(0).getAppShowProcessType());
                        granuleBottleAdapter.notifyDataSetChanged();
                    }
                    if (!sliceRecords.isEmpty()) {
                        sliceProcessLayout.setVisibility(View.VISIBLE);
                        sliceProcessText.setText(sliceRecords.get(0).getAppShowProcessType());
                        sliceAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * The popup only opens when the list has at least one entry; if the user taps before
     * loadExpressTypes has answered, the list is still the initial empty one and the tap does
     * nothing.
     */
    private void showExpressInput(String expressInfo, List<TypeInfo> list, String orderId) {
        if (typePopup == null) {

            typePopup = new DeliverGoodsPopup(mActivity);
            typePopup.setListener(new DeliverGoodsPopup.DeliverListener() {
                @Override
                public void onDeliverSuccess(int position, TypeInfo type) {
                    // After delivery succeeds the pay and collect buttons are hidden and event
                    // 539 is posted so that other pages refresh.
                    payButton.setVisibility(View.GONE);
                    // tv_shoukuan is the button that opened this popup, so hiding it stops a
                    // second delivery entry for the same order.
                    tv_shoukuan.setVisibility(View.GONE);
                    CommonUtils.postEvent(new EventCenter(539));
                }
            });

        }
        if (list.size() > 0) {
            // Types, title and order id are reset on every call, so the reused popup always
            // reflects the current order and latest type list.
            typePopup.setTypes(list);
            typePopup.setTitle(expressInfo);
            typePopup.setOrderId(orderId);
            typePopup.showPopupWindow();
        }

    }

    /**
     * Must run before initView, which writes through every field assigned here; it also builds the
     * three processing adapters around the record lists.
     */
    private void bindViews() {
        tjdnIcon = (ImageView) findViewById(R.id.iv_tjdn);
        line1Icon = (ImageView) findViewById(R.id.iv_line1);
        line1Text = (TextView) findViewById(R.id.tv_line1);
        paymentIcon = (ImageView) findViewById(R.id.iv_fkcg);
        line2Icon = (ImageView) findViewById(R.id.iv_line2);
        line2Text = (TextView) findViewById(R.id.tv_line2);
        shipmentIcon = (ImageView) findViewById(R.id.iv_spck);
        line3Icon = (ImageView) findViewById(R.id.iv_line3);
        line3Text = (TextView) findViewById(R.id.tv_line3);
        receiveIcon = (ImageView) findViewById(R.id.iv_ddsh);
        line4Icon = (ImageView) findViewById(R.id.iv_line4);
        line4Text = (TextView) findViewById(R.id.tv_line4);
        completeIcon = (ImageView) findViewById(R.id.iv_wc);

        tjdnText = (TextView) findViewById(R.id.tv_tjdn);
        tjdnTimeText = (TextView) findViewById(R.id.tv_tjdn_time);
        paymentLabel = (TextView) findViewById(R.id.tv_fkcg);
        paymentTimeText = (TextView) findViewById(R.id.tv_fkcg_time);
        shipmentLabel = (TextView) findViewById(R.id.tv_spck);
        shipmentTimeText = (TextView) findViewById(R.id.tv_spck_time);
        receiveLabel = (TextView) findViewById(R.id.tv_ddsh);
        receiveTimeText = (TextView) findViewById(R.id.tv_ddsh_time);
        completeLabel = (TextView) findViewById(R.id.tv_wancheng);
        completeTimeText = (TextView) findViewById(R.id.tv_wancheng_time);

        contactPhoneText = (TextView) findViewById(R.id.tv_lianxidianhua);
        shippingAddressText = (TextView) findViewById(R.id.tv_souhuodizhi);
        payButton = (TextView) findViewById(R.id.tv_fukuan);
        stateText = (TextView) findViewById(R.id.tv_state);

        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        addressText = (TextView) findViewById(R.id.tv_address);

        payTimeHintText = (TextView) findViewById(R.id.pay_time);
        payTimeText = (TextView) findViewById(R.id.tv_pay_time);
        discountText = (TextView) findViewById(R.id.tv_youhui);
        paidText = (TextView) findViewById(R.id.tv_yifu1);
        postageValueText = (TextView) findViewById(R.id.tv_yunfei1);
        consultationText = (TextView) findViewById(R.id.tv_caozuoren1);
        discountValueText = (TextView) findViewById(R.id.tv_youhui1);
        payableText = (TextView) findViewById(R.id.tv_yingfujine1);
        totalText = (TextView) findViewById(R.id.tv_zongjie);
        amountLayout = (RelativeLayout) findViewById(R.id.rl_jine);
        receiverLayout = (RelativeLayout) findViewById(R.id.rl_receiver);
        totalLayout = (LinearLayout) findViewById(R.id.ll_zongjia);
        totalRowLayout = (RelativeLayout) findViewById(R.id.rl_zongjia);
        expressInfoLayout = (LinearLayout) findViewById(R.id.ll_express_info);

        granulePackLayout = (ConstraintLayout) findViewById(R.id.cl_zykldz);
        granulePackWayText = (TextView) findViewById(R.id.tv_zykldz_way);
        granulePackMedText = (TextView) findViewById(R.id.tv_zykldz_med);

        granuleBottleLayout = (ConstraintLayout) findViewById(R.id.cl_zyklpz);
        granuleBottleWayText = (TextView) findViewById(R.id.tv_zyklpz_way);
        granuleBottleMedText = (TextView) findViewById(R.id.tv_zyklpz_med);

        sliceLayout = (ConstraintLayout) findViewById(R.id.cl_zyyp);
        sliceWayText = (TextView) findViewById(R.id.tv_zyyp_way);
        sliceMedText = (TextView) findViewById(R.id.tv_zyyp_med);

        patentLayout = (ConstraintLayout) findViewById(R.id.cl_zxcy);
        patentMedicineList = (RecyclerView) findViewById(R.id.rv_zxcy);

        granulePackProcessLayout = (LinearLayout) findViewById(R.id.ll_zykldz_process);
        granulePackProcessText = (TextView) findViewById(R.id.tv_zykldz_process);
        granulePackProcessList = (RecyclerView) findViewById(R.id.rv_zykldz_process);
        granuleBottleProcessLayout = (LinearLayout) findViewById(R.id.ll_zyklpz_process);
        granuleBottleProcessText = (TextView) findViewById(R.id.tv_zyklpz_process);
        granuleBottleProcessList = (RecyclerView) findViewById(R.id.rv_zyklpz_process);
        sliceProcessLayout = (LinearLayout) findViewById(R.id.ll_zyyp_process);
        sliceProcessText = (TextView) findViewById(R.id.tv_zyyp_process);
        sliceProcessList = (RecyclerView) findViewById(R.id.rv_zyyp_process);
        flowChartLayout = (ConstraintLayout) findViewById(R.id.cl_flow_chart);
        logisticsLayout = (ConstraintLayout) findViewById(R.id.cl_ll);
        logisticsList = (RecyclerView) findViewById(R.id.rv_ll);
        picList = (RecyclerView) findViewById(R.id.rv_pic1);
        logisticsStateText = (TextView) findViewById(R.id.tv_ii_state);
        logisticsCompanyText = (TextView) findViewById(R.id.tv_ii_company);
        logisticsNumberText = (TextView) findViewById(R.id.tv_ii_num);

        commissionLabel = (TextView) findViewById(R.id.order_commission);
        commissionText = (TextView) findViewById(R.id.tv_order_commission);

        // Each processing grid uses two columns and wraps the field list directly, so
        // loadProcessRecords never has to create a new adapter.
        granulePackAdapter = new ProcessDetailAdapter(granulePackRecords);
        granulePackProcessList.setLayoutManager(new GridLayoutManager(mContext, 2));
        granulePackProcessList.setAdapter(granulePackAdapter);

        granuleBottleAdapter = new ProcessDetailAdapter(granuleBottleRecords);
        granuleBottleProcessList.setLayoutManager(new GridLayoutManager(mContext, 2));
        granuleBottleProcessList.setAdapter(granuleBottleAdapter);

        sliceAdapter = new ProcessDetailAdapter(sliceRecords);
        sliceProcessList.setLayoutManager(new GridLayoutManager(mContext, 2));
        sliceProcessList.setAdapter(sliceAdapter);
    }

    /**
     * 刷新订单相关视图：
     * - 更新状态文本
     * - 隐藏操作按钮
     * - 发送事件中心刷新通知
     */
    private void refreshOrderViews() {
        // The text comes from itemData.getOrderStatusStr(), so callers must update itemData first,
        // as confirmReceipt does with setOrderStatus.
        refreshStatusText();
        hideActionButtons();
        CommonUtils.postEvent(new EventCenter(539));
    }

    /**
     * 发起删除订单请求：
     * - 根据当前订单ID调用删除接口
     * - 删除成功后提示、发送刷新通知并关闭页面
     */
    private void deleteOrderRequest() {
        // HttpCallback is bound to this activity; only a "true" body removes the screen, any other
        // body keeps the page open with no message.
        ApiClient.getInstance().deleteOrder(itemData.getId(), new HttpCallback<String>((Activity) mContext) {
            @Override
            public void onHandleSuccess(String result) {
                if ("true".equals(result)) {
                    ToastUtils.showLongTextToast(OnlineOrderDetail2Acitivity.this.mContext, "删除成功！");
                    CommonUtils.postEvent(new EventCenter(539));
                    // The refresh event is posted before finishing, so the list screen can reload
                    // even though this page closes at once.
                    finish();
                }
            }
        });
    }

    /**
     * 初始化订单界面展示：
     * - 设置标题、订单号、创建时间
     * - 计算应付金额、运费、咨询费等并显示
     * - 设置收货人、电话与地址
     * - 根据功能类型切换显示内容
     * - 显示快递信息并查询物流
     * - 刷新状态文本、隐藏操作按钮并初始化各列表
     */
    private void initView() {

        // The order id and creation time fill the header rows; the id is also what the remark,
        // delete and express actions send.
        mTvTitle.setText("订单详情");
        tv_caigouren.setText(itemData.getId());
        tv_func.setText(itemData.getCreateTime());
        // 计算总金额：商品总价 + 咨询费 + 邮费
        double totalAmount = CommonUtils.roundHalfUp(itemData.getTotalPrice() + itemData.getConsultation() + itemData.getPostage(), 2);
        // 显示商品总价
        totalText.setText("￥" + itemData.getTotalPrice());
        // 显示已支付金额(实际支付)
        tv_yifu.setText(itemData.getTotalPrice() + "");
        // 显示咨询费
        tv_caozuoren.setText(itemData.getConsultation() + "");
        // 显示邮费
        tvYunFei.setText(itemData.getPostage() + "");
        // 显示优惠金额
        discountText.setText(0.0 + "");
        // 显示应付金额
        tv_yingfujine.setText("￥" + totalAmount);
        // The second summary block mirrors the first, and both use plain double concatenation, so
        // a totalPrice of 100 shows as "100.0" rather than a formatted amount, while only the
        // payable text carries the ￥ prefix.
        paidText.setText(itemData.getTotalPrice() + "");// 已付金额
        consultationText.setText(itemData.getConsultation() + "");// 咨询费
        discountValueText.setText(0.0 + "");// 优惠
        payableText.setText("￥" + totalAmount);// 应付金额
        postageValueText.setText(itemData.getPostage() + "");// 邮费
        // Commission rows start hidden and are shown only when the commission is greater than
        // zero; zero or a negative value keeps them hidden.
        commissionLabel.setVisibility(View.GONE);
        commissionText.setVisibility(View.GONE);

        if (itemData.getCommission() > 0) {
            commissionLabel.setVisibility(View.VISIBLE);
            commissionText.setVisibility(View.VISIBLE);
            commissionText.setText("￥" + MoneyFormatter.format(itemData.getCommission()));
        }
        tv_beizhu.setText(itemData.getReceiver());
        contactPhoneText.setText(itemData.getReceiverPhone());
        shippingAddressText.setText(itemData.getReceiverAddress());
        // 显示支付时间
        payTimeText.setText(itemData.getPayTime());
        // 设置提示信息
        tv_tips.setText(itemData.getOrderBak());
        // The remark text is filled in but its row, label and backdrop start hidden;
        // onActivityResult later replaces the text when the remark is edited.
        tv_tips.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        iv_bg_transparent.setVisibility(View.GONE);


        // 根据不同功能类型设置UI
        final int currentStatus = itemData.getOrderStatus();
        // All action buttons are hidden first so each branch below only switches on what it needs;
        // the pay button is made visible again in both branches.
        hideActionButtons();
        // Values up to 0 give the receiver view and 3 the patient view; any other value, such as
        // 1, 2 or 4, takes neither branch and leaves the pay button hidden and the header rows as
        // laid out.
        if (functionType <= 0) {
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(totalAmount + "元");
            payButton.setVisibility(View.VISIBLE); // 确保支付按钮可见
            payButton.setText("打印"); // 设置支付按钮文本为"打印"
            // Through start(), function 0 is only passed when the status is 1, so the collect
            // button appears for those orders; a launch with the extra missing also lands here and
            // still needs status 1.
            if (functionType == 0 && currentStatus == 1) {
                tv_shoukuan.setVisibility(View.VISIBLE);
            }
            avatarImage.setImageResource(R.drawable.ic_local); // 使用本地图标
            nameText.setText(itemData.getReceiver()); // 显示收货人
            // A blank receiver name is shown as "未知" while the phone is appended as is.
            phoneText.setText("收货人：" + (TextUtils.isEmpty(itemData.getReceiver()) ? "未知" : itemData.getReceiver()) + " " + itemData.getReceiverPhone()); // 显示收货人信息
            addressText.setText(itemData.getReceiverAddress()); // 显示收货地址
            receiverLayout.setVisibility(View.GONE); // 隐藏收货人布局
            totalRowLayout.setVisibility(View.GONE); // 隐藏总计行布局
            // The remark icon is hidden in this view, so the remark editor launched from
            // onViewClicked is only reachable in the other views.
            iv_select_tips.setVisibility(View.GONE); // 隐藏选择图标
        } else if (functionType == 3) {
            shouhuodizhi.setText("总金额");
            tv_shouhuodizhi.setText(totalAmount + "元");
            payButton.setVisibility(View.VISIBLE); // 确保支付按钮可见
            payButton.setText("打印"); // 设置支付按钮文本为"打印"
            // The patient view shows patient data instead of the receiver, and the amount, pay
            // time and total blocks are hidden below.
            nameText.setText(itemData.getPatientName()); // 显示患者姓名
            // 根据性别设置头像
            if ("1".equals(itemData.getSex())) {
                // Only the exact string "1" picks this drawable; null, empty or any other value
                // falls through to the other one.
                avatarImage.setImageResource(R.drawable.headmale); // 男性头像
            } else {
                avatarImage.setImageResource(R.drawable.headfemale); // 女性头像
            }
            String age = CommonUtils.formatAgeYears(itemData.getBirthday()); // 计算年龄
            // An empty phone leaves just the age followed by a space.
            phoneText.setText(age + " " + (!TextUtils.isEmpty(itemData.getPhone()) ? itemData.getPhone() : "")); // 显示年龄和电话
            addressText.setText("开方医生：" + itemData.getCreateUserName()); // 显示开方医生
            amountLayout.setVisibility(View.GONE); // 隐藏金额布局
            payTimeHintText.setVisibility(View.GONE); // 隐藏支付时间提示
            payTimeText.setVisibility(View.GONE); // 隐藏支付时间
            totalLayout.setVisibility(View.GONE); // 隐藏总计布局
        }

        // 查询物流信息
        if (!TextUtils.isEmpty(itemData.getDeliveName()) && !TextUtils.isEmpty(itemData.getExpressName())) {
            // The express block appears only when both the delivery name and the express company
            // name are non-empty; the status reads "未知" until the query callback finds a keyword.
            expressInfoLayout.setVisibility(View.VISIBLE); // 显示快递信息布局
            logisticsStateText.setText("物流状态：" + "未知"); // 显示物流状态
            logisticsCompanyText.setText("物流公司：" + itemData.getExpressName()); // 显示物流公司
            logisticsNumberText.setText("快递单号：" + itemData.getExpressNo()); // 显示快递单号

            // The query uses the express code and number, not the displayed company name.
            queryLogistics(itemData.getExpressCode(), itemData.getExpressNo()); // 查询物流信息
        } else{
            expressInfoLayout.setVisibility(View.GONE); // 隐藏快递信息布局
        }
        refreshStatusText();
        // Uses the status captured before the branches, so the flow chart matches the same status
        // the buttons were chosen from.
        updateStatusFlow(currentStatus);

        // The adapters are created here, after the text fields, and before init calls
        // loadOrderData, whose callbacks notify these adapters.
        setupPatentMedicineList();
        setupCourseList();
        setupPictureGrid();
        // Created last; onBackPressed dereferences imageWatcher, so this call must have run before
        // the user can press back.
        setupImageWatcher();
    }

    private void finishRefresh() {
        // Returns quietly when the layout is not bound; refresh and load-more are disabled in
        // loadOrderData.
        if (refresh == null) return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    /**
     * 检查蓝牙状态并根据打印设备情况执行打印操作。
     * <p>
     * 此方法首先检查设备是否支持蓝牙，如果支持则检查蓝牙是否开启，
     * 蓝牙处于关闭状态时尝试开启，其他未开启状态则提示用户。此外，还会检查是否绑定了蓝牙打印设备，
     * 如果没有绑定，则提示用户进行绑定。之后调用打印功能。
     *
     * @param itemData 要打印的订单数据
     */
    private void checkBluetoothAndPrint(ReceptionRootBean.ListBean itemData) {
        // The adapter is cached in the field so later calls and connectAndPrint reuse it.
        if (bluetoothAdapter == null) {
            //第一步：获取系统默认的蓝牙适配器对象
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//获取蓝牙适配器
        }
        // getDefaultAdapter returns null on devices without Bluetooth, which is the only case that
        // stops here with a toast.
        if (bluetoothAdapter == null) {
            ToastUtils.showShortTextToast(mContext, "该设备没有蓝牙模块");
        } else {
            //第二步：判断蓝牙是否打开
            String bluetoothLog = "BluetoothAdapter.getState()" + bluetoothAdapter.getState();
            // enable() only starts switching the radio on and returns; this method carries on, and
            // connectAndPrint checks the state again.
            if (!bluetoothAdapter.isEnabled()) {
                if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    bluetoothAdapter.enable();
                } else {
                    // Reached for states other than off while disabled, such as turning on or
                    // turning off; printing is abandoned and the user is told Bluetooth is not
                    // open.
                    ToastUtils.showShortTextToast(mContext, "蓝牙未打开");
                    return;
                }
            }
            //检查是否已绑定打印设备
            String boundAddress = PrinterBinding.getBoundAddress(mActivity.getApplicationContext());
            // A missing binding only shows a reminder; the method still connects and moves on to
            // printing.
            if (TextUtils.isEmpty(boundAddress)) {
                ToastUtils.showShortTextToast(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
            }
            PrinterBinding.connect(mActivity.getApplicationContext());
            ToastUtils.showShortTextToast(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
            //第三步开始进行打印
            connectAndPrint(itemData);
        }

    }

    /**
     * 设置成药列表：
     * - 初始化BaseAdapter并绑定到LinearLayoutManager
     * - 设置适配器
     */
    private void setupPatentMedicineList() {
        // Each row shows the spec or "规格未知", the name, total sale quantity joined with the sale
        // unit, the usage or "未知", a per-dose line "一次" plus the formatted equivalent and unit,
        // and the manufacturer.
        patentMedicineAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, patentMedicines) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_name, item.getMedicinalName());
                helper.setText(R.id.tv_use_way, item.getMedicineTotalSale() + item.getSaleUnit());
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                helper.setText(R.id.tv_use_one, "");
                helper.setText(R.id.tv_he, "一次" + MoneyFormatter.format(item.getEquivalent()) + item.getUnit());
                helper.setText(R.id.tv_type, item.getManufacturer());
            }
        };
        LinearLayoutManager layoutManage = new LinearLayoutManager(mActivity);
        patentMedicineList.setLayoutManager(layoutManage);
        // Nested scrolling is off so the list scrolls together with the enclosing page instead of
        // on its own.
        patentMedicineList.setNestedScrollingEnabled(false);
        patentMedicineList.setAdapter(patentMedicineAdapter);
    }

    /**
     * 加载订单数据与相关资源：
     * - 初始化各处方类型标题（袋装、瓶装、饮片、成药、疗程）
     * - 关闭刷新相关配置
     * - 依次加载药品记录、加工记录、处方图片、快递类型
     */
    private void loadOrderData() {
        // The descriptors are created here, before any request is sent, so the medicine callback
        // always finds them set.
        bagType = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        bottleType = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        sliceType = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        patentType = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        courseType = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        // Pull-to-refresh and load-more are switched off; the listeners set in init are empty and
        // never triggered.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        String orderId = String.valueOf(itemData.getInsitutionId());

        // The four requests are independent and may answer in any order; each callback touches
        // only its own section, and all of them rely on views and adapters set up in initView.
        loadMedicineRecords(orderId, itemData.getPurchaseClinicId());
        loadProcessRecords(itemData.getInsitutionId());
        loadPrescriptionPics(itemData.getInsitutionId());
        loadExpressTypes();
    }

    /**
     * 初始化图片查看器：
     * - 设置状态栏高度与错误图片资源
     * - 配置长按回调与图片加载器
     */
    private void setupImageWatcher() {
        imageWatcher = (ImageWatcher) findViewById(R.id.image_watcher);
        // The status bar height is passed so the full-screen preview lays out below a translucent
        // status bar.
        imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(mContext));
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView iv, String url, int position) {
            }
        });
        // Preview images are fetched by Glide as bitmaps and handed to ImageWatcher through the
        // WatcherBitmapTarget wrapped around its load callback.
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                Glide.with(context).asBitmap().load(url).into(new WatcherBitmapTarget(lc));
            }
        });
    }

    /**
     * 设置图片网格列表：
     * - 使用GridLayoutManager设置3列网格
     * - 初始化BaseAdapter并绑定数据与点击事件
     * - 在点击事件中使用ImageWatcher打开大图预览
     */
    private void setupPictureGrid() {
        // Three columns, vertical, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        picList.setLayoutManager(layoutManager);
        picList.setNestedScrollingEnabled(false);
        pictureAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_wh, pictureUrls) {
            @Override
            public void convert(BaseViewHolder helper, String item) {
                ImageView imageView = helper.getView(R.id.iv_picture);
                // Each binding appends its view, so the click handler can index this list by
                // position.
                pictureViews.add(imageView);

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item).apply(options).into(imageView);
                // Registers the picture as a clickable child so the adapter's child-click listener
                // below receives taps on it.
                helper.addOnClickListener(R.id.iv_picture);
            }
        };

        pictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // imageWatcher is assigned by setupImageWatcher, which initView calls right after
                // this method.
                if (imageWatcher != null) {
                    imageWatcher.show(pictureViews.get(position), pictureViews, pictureUrls);
                }
            }
        });
        picList.setAdapter(pictureAdapter);
        // The list is usually still empty here; loadPrescriptionPics fills it and notifies again.
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 设置疗程详情列表：
     * - 初始化BaseAdapter并绑定到RecyclerView
     * - 设置线性布局管理器及适配器
     */
    private void setupCourseList() {
        // The course rows go into the RecyclerView inside the course section, which
        // bindMedicineRecords makes visible when a course result arrives.
        courseAdapter = new BaseAdapter<RecordMedicineInfo, BaseViewHolder>(R.layout.item_record_detail_course2, courseItems) {
            @Override
            public void convert(BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_name, item.getCourseName());
                helper.setTextColor(R.id.tv_num, mContext.getResources().getColor(R.color.text_color_666));
                helper.setText(R.id.tv_num, item.getMedicineCount() + "");
                helper.setTextColor(R.id.tv_times, mContext.getResources().getColor(R.color.text_color_666));
                // The times column shows the course count divided by the medicine count, then "x",
                // then the medicine count; when the medicine count is 0 the division is skipped
                // and the course count is shown with "x" and the zero count.
                if (item.getMedicineCount() != 0) {
                    helper.setText(R.id.tv_times, item.getCourseCount() / item.getMedicineCount() + "x" + item.getMedicineCount());
                } else {
                    helper.setText(R.id.tv_times, item.getCourseCount() + "x" + item.getMedicineCount());
                }
            }
        };
        LinearLayoutManager layoutManage = new LinearLayoutManager(mActivity);
        logisticsList.setLayoutManager(layoutManage);
        logisticsList.setNestedScrollingEnabled(false);
        logisticsList.setAdapter(courseAdapter);
    }

    /**
     * 绑定药品记录至对应处方类型的UI区域：
     * - 根据medicineType切换显示对应布局
     * - 格式化药品名称与剂量
     * - 展示成药列表与疗程项目
     */
    private void bindMedicineRecords(List<RecordMedicineResultBean> results) {
        // Each result is matched by medicine type against the five descriptors in order; results
        // of any other type are ignored. Sections are only ever made visible here, never hidden,
        // so a form missing from the response keeps its layout state.
        for (RecordMedicineResultBean item : results) {
            if (bagType.getPrescription().equals(item.getMedicineType())) {
                granulePackLayout.setVisibility(View.VISIBLE);
                StringBuffer showMedicineNames = new StringBuffer();
                for (RecordMedicineInfo medicine : item.getDetailList()) {
                    showMedicineNames.append(medicine.getMedicinalName());
                    // Bag medicines default their unit to "袋", while bottle and slice medicines
                    // default to "g"; each entry is name, formatted quantity and unit, then three
                    // spaces as a separator.
                    showMedicineNames.append(MoneyFormatter.format(medicine.getMedicineTotalSale()) + "" + (TextUtils.isEmpty(medicine.getUnit()) ? "袋" : medicine.getUnit()));
                    showMedicineNames.append("   ");
                }
                granulePackMedText.setText(showMedicineNames);
                String usageDescription = item.getUseDay();
                // Reads as the dose count, "剂", two spaces and the usage; an empty usage falls
                // back to "一日一次".
                String groupInfo = item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(usageDescription) ? "一日一次" : usageDescription);
                granulePackWayText.setText(groupInfo);
            } else if (bottleType.getPrescription().equals(item.getMedicineType())) {
                granuleBottleLayout.setVisibility(View.VISIBLE);
                StringBuffer showMedicineNames = new StringBuffer();
                for (RecordMedicineInfo medicine : item.getDetailList()) {
                    showMedicineNames.append(medicine.getMedicinalName());
                    showMedicineNames.append(MoneyFormatter.format(medicine.getMedicineTotalSale()) + "" + (TextUtils.isEmpty(medicine.getUnit()) ? "g" : medicine.getUnit()));
                    showMedicineNames.append("   ");
                }
                granuleBottleMedText.setText(showMedicineNames);
                String usageDescription = item.getUseDay();
                String groupInfo = item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(usageDescription) ? "一日一次" : usageDescription);
                granuleBottleWayText.setText(groupInfo);
            } else if (sliceType.getPrescription().equals(item.getMedicineType())) {
                sliceLayout.setVisibility(View.VISIBLE);
                StringBuffer showMedicineNames = new StringBuffer();
                for (RecordMedicineInfo medicine : item.getDetailList()) {
                    showMedicineNames.append(medicine.getMedicinalName());
                    showMedicineNames.append(MoneyFormatter.format(medicine.getMedicineTotalSale()) + "" + (TextUtils.isEmpty(medicine.getUnit()) ? "g" : medicine.getUnit()));
                    showMedicineNames.append("   ");
                }
                sliceMedText.setText(showMedicineNames);
                String usageDescription = item.getUseDay();
                String groupInfo = item.getSaleTotal() + "剂  " + (TextUtils.isEmpty(usageDescription) ? "一日一次" : usageDescription);
                sliceWayText.setText(groupInfo);
            } else if (patentType.getPrescription().equals(item.getMedicineType())) {
                patentLayout.setVisibility(View.VISIBLE);
                // The list is cleared before adding, so if several patent results arrive the last
                // one wins.
                patentMedicines.clear();
                patentMedicines.addAll(item.getDetailList());
                patentMedicineAdapter.notifyDataSetChanged();
            } else if (courseType.getPrescription().equals(item.getMedicineType())) {
                // A course result replaces the flow chart with the course section.
                flowChartLayout.setVisibility(View.GONE);
                logisticsLayout.setVisibility(View.VISIBLE);
                courseItems.clear();
                courseItems.addAll(item.getDetailList());
                courseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 隐藏底部操作按钮：
     * - 隐藏退款、收款、删除与付款按钮
     */
    private void hideActionButtons() {
        tv_tuikuan.setVisibility(View.GONE);
        tv_shoukuan.setVisibility(View.GONE);
        tv_check.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
    }

    /**
     * 根据订单状态更新状态文本
     */
    private void refreshStatusText() {
        stateText.setText(itemData.getOrderStatusStr());
    }

    /**
     * 更新订单状态流程：
     * - 根据状态码切换提交订单、已付款、已发货、已收货、已完成等图标与文案
     * - 同步写入各阶段的时间文本
     */
    private void updateStatusFlow(int currentStatus) {
        if (currentStatus <= 0) {
            // iv_tjdn and tv_tjdn are the ButterKnife-bound views for the same ids that bindViews
            // stores in tjdnIcon and tjdnText.
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            // Statuses up to 0 mark only the submit stage; -1 and 0 also set the waiting text,
            // while any other negative value leaves it as laid out.
            if (currentStatus == -1) {
                line1Text.setText("等待录药");
            } else if (currentStatus == 0) {
                line1Text.setText("等待付款");
            }
            tjdnTimeText.setText(itemData.getCreateTime());
        } else if (currentStatus == 1 || currentStatus == 2) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(itemData.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            paymentIcon.setSelected(true);
            paymentLabel.setSelected(true);
            paymentTimeText.setText(itemData.getPayTime());

            line2Icon.setImageResource(R.drawable.jinxingz);
            line2Text.setText("等待发货");

            // 已支付，等待发货
        } else if (currentStatus == 3 || currentStatus == 4) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(itemData.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            paymentIcon.setSelected(true);
            paymentLabel.setSelected(true);
            paymentTimeText.setText(itemData.getPayTime());

            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");
            shipmentIcon.setSelected(true);
            shipmentLabel.setSelected(true);
            shipmentTimeText.setText(itemData.getShipmentTime());

            line3Icon.setImageResource(R.drawable.jinxingz);
            line3Text.setText("等待收货");

            // 已发货
        } else if (currentStatus == 5) {
            iv_tjdn.setSelected(true);
            tv_tjdn.setSelected(true);
            tjdnTimeText.setText(itemData.getCreateTime());
            line1Icon.setImageResource(R.drawable.yiwanc);
            line1Text.setText("");
            paymentIcon.setSelected(true);
            paymentLabel.setSelected(true);
            paymentTimeText.setText(itemData.getPayTime());

            line2Icon.setImageResource(R.drawable.yiwanc);
            line2Text.setText("");
            shipmentIcon.setSelected(true);
            shipmentLabel.setSelected(true);
            shipmentTimeText.setText(itemData.getShipmentTime());

            line3Icon.setImageResource(R.drawable.yiwanc);
            line3Text.setText("");
            receiveIcon.setSelected(true);
            receiveIcon.setAlpha(1f);
            receiveLabel.setSelected(true);
            // Receipt has no time of its own in the order, so the completion time is reused here.
            receiveTimeText.setText(itemData.getCompleteTime());

            line4Icon.setImageResource(R.drawable.yiwanc);
            line4Text.setText("");
            completeIcon.setSelected(true);
            completeLabel.setSelected(true);
            completeTimeText.setText(itemData.getCompleteTime()); // 已完成
        } else {
            // Reached only for statuses above 5; the first connector gets the unfinished image and
            // no other stage is marked.
            line1Icon.setImageResource(R.drawable.weiwanc);
            line1Text.setText("");// 未完成
        }
    }

    /**
     * 获取快递信息：
     * - 调用字典类型接口获取“express”列表
     */
    private void loadExpressTypes() {
        // The callback swaps the whole field reference, so a popup opened earlier keeps the list
        // it was given and the next tap passes the new one.
        AreaLoader.loadTypesByCode("express", mActivity, new AreaLoader.ResultCallback<List<TypeInfo>>() {
            @Override
            public void onResult(List<TypeInfo> type) {
                OnlineOrderDetail2Acitivity.this.wuliu = type;
            }
        });
    }

    /**
     * Entry point for this screen; the extra key must match the one read in init, and the function
     * mode is derived from the order status here rather than passed by the caller.
     */
    public static void start(Activity activity, SharmacyOrderListResultBean.ListBean mItemData) {

        Intent intent = new Intent();
        intent.setClass(activity, OnlineOrderDetail2Acitivity.class);
        intent.putExtra("SharmacyOrderListResultBean.ListBean", mItemData);
        // Status 1 maps to function 0, which enables the collect button and express entry; every
        // other status maps to 3, the patient view.
        int function = (mItemData.getOrderStatus() == 1) ? 0 : 3;
        intent.putExtra("function", function);
        activity.startActivity(intent);
    }

    /**
     * 使用PrintBuilderImpl打印发货单据，并通过蓝牙打印管理器添加到打印队列中。
     *
     * @param itemData        订单数据实体，包含订单详情信息如订单号、创建时间、收货人信息等。
     * @param medicineOfClinc 要打印的药品明细列表。
     */
    private void printShippingSlip(ReceptionRootBean.ListBean itemData, List<RecordMedicineInfo> medicineOfClinc) {
        // Lays out an 80-unit-wide slip: title at font size 1, clinic, doctor, order id and time,
        // receiver block, medicine details two per line, and a total count, each section separated
        // by a dash line.
        ArrayList<byte[]> list = new ArrayList<>();

        try {
            PrintBuilder printBuilder = new PrintBuilderImpl(80, 255);
            printBuilder.resetStyle();
            // Chunks are queued in order: what takeBytes returns after resetStyle, then the init
            // command, then the getBytes result added after cutPaper.
            list.add(printBuilder.takeBytes());
            list.add(EscCommands.initPrinter);
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.setAlign(1);
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.setFontSize(1);

            printBuilder.printText("发货单");
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.setFontSize(0);

            printBuilder.setAlign(0);
            printBuilder.resetStyle();
            printBuilder.printLeftRight("开方诊所：" + itemData.getOrgName(), "", 0);
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.printLeftRight("开方医生：" + itemData.getCreateUserName(), "", 0);
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.printLeftRight("订单号：" + itemData.getId(), "", 0);
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.printLeftRight("订单时间：" + itemData.getCreateTime(), "", 0);
            printBuilder.newLine();
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.printLeftRight("收货人：" + itemData.getReceiver(), "", 0);
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.printLeftRight("联系电话：" + itemData.getReceiverPhone(), "", 0);
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.printLeftRight("收货地址：" + itemData.getReceiverAddress(), "", 0);
            printBuilder.newLine();
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.resetStyle();
            printBuilder.printLeftRight("药品明细：", "", 0);
            printBuilder.newLine();
            StringBuffer weight = new StringBuffer();
            // Each medicine is appended as "full name [equivalent weight-unit/unit],total sale
            // unit" followed by "-", which is the separator the split below relies on.
            for (int i = 0; i < medicineOfClinc.size(); i++) {
                RecordMedicineInfo ypcfjson = medicineOfClinc.get(i);
                weight = weight.append(ypcfjson.getFullName())
                        .append(" [").append(MoneyFormatter.format(ypcfjson.getEquivalent()))
                        .append(ypcfjson.getWeightUnit()).append("/")
                        .append(ypcfjson.getUnit()).append("]")
                        .append(",")
                        .append(ypcfjson.getMedicineTotalSale()).append(ypcfjson.getUnit()).append("-");
                ypcfjson.getMedicineTotalSale();
                // 每两条药品打印一行，左右各一条
                if (i > 0 && i % 2 != 0) {
                    String text = weight.toString();
                    String[] texts = text.split("-");
                    String leftText = texts[0];
                    String rightText = texts[1];
                    printBuilder.printLeftRight(leftText, rightText, 0);
                    printBuilder.newLine();
                    weight = new StringBuffer();//清空流
                }
                // 最后一条单独打印，并为下一次循环清空
                if (i == medicineOfClinc.size() - 1) {
                    String text = weight.toString();
                    String[] texts = text.split("-");
                    String leftText = texts[0];
                    printBuilder.printLeftRight(leftText, "", 0);
                    printBuilder.newLine();
                    weight = new StringBuffer();//清空流
                }
            }
            printBuilder.newLine();

            printBuilder.printDashLine();

            printBuilder.newLine();
            printBuilder.resetStyle();
            // Counts medicine entries, not quantities; three medicines give "总计数量: 3" whatever
            // each one's amount.
            printBuilder.printLeftRight("", "总计数量: " + medicineOfClinc.size(), 0);
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.newLine();

            // The paper cut is the last command, so it is part of the final getBytes chunk.
            printBuilder.cutPaper();
            list.add(printBuilder.getBytes());
        } catch (Exception e) {

            // Any exception while building only logs; the chunks already added before the failure
            // are still queued below.
            e.printStackTrace(); // 打印完整堆栈信息
        }
        // Queuing happens outside the try, so it runs both after a full build and after a failed
        // one.
        BluetoothPrintManager printManager = BluetoothPrintManager.getInstance(getApplicationContext());
        printManager.addDataList(list);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_online_order_detil;
    }

    @Override
    public void init() {

        // Views must be bound first because initView writes through these fields.
        bindViews();

        // Both extra keys match those written by start(); a missing function extra reads as 0.
        functionType = getIntent().getIntExtra("function", 0);
        itemData = getIntent().getParcelableExtra("SharmacyOrderListResultBean.ListBean");
        initView();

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

        // Logistics rows are backed by logisticsDetails, which queryLogistics refills when the
        // express query answers.
        logisticsAdapter = new AlraRiaLogisticsDetailAdapter(logisticsDetails);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(logisticsAdapter);
        logisticsAdapter.notifyDataSetChanged();
        // Runs last, after initView has built the adapters and descriptors its callbacks use.
        loadOrderData();
    }

    /**
     * 查询物流
     * @param com 物流公司编码
     * @param no  物流编码
     */
    public void queryLogistics(String com, String no) {
        // Parses the JSON body into rows, reverses them, and derives the status from the first row
        // after reversal, i.e. the entry that came last in the response.
        ApiClient.getInstance().queryExpress(com, no, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {

                    // This local list shadows the field; the field is reached through the
                    // outer-class reference below.
                    List<LogisticsDeatilBean> logisticsDetails = JsonUtils.parseList(result, LogisticsDeatilBean.class);
                    if (logisticsDetails != null && logisticsDetails.size() > 0) {
                        Collections.reverse(logisticsDetails);
                    }
                    // A body that parses to null or an empty list leaves the logistics list and
                    // the "未知" status as they were.
                    if (logisticsDetails == null || logisticsDetails.isEmpty()) {

                        return;
                    }
                    OnlineOrderDetail2Acitivity.this.logisticsDetails.clear();
                    OnlineOrderDetail2Acitivity.this.logisticsDetails.addAll(logisticsDetails);
                    // setNewData is given the same field list, so the adapter keeps sharing it
                    // with this activity.
                    logisticsAdapter.setNewData(OnlineOrderDetail2Acitivity.this.logisticsDetails);
                    logisticsAdapter.notifyDataSetChanged();



                    // 根据最新一条物流记录判断状态
                    String acceptStationContext = OnlineOrderDetail2Acitivity.this.logisticsDetails.get(0).getAcceptStationContext();

                    // An empty text on that row leaves the status at "未知".
                    if (TextUtils.isEmpty(acceptStationContext))return;
                    // Keywords are tested in order, so earlier ones win: a text containing "已收件"
                    // is shown as shipped by the third test before the broader "已收" test can mark
                    // it in transit; text with none of the keywords keeps "未知".
                    if (acceptStationContext.contains("已签收")) {
                        logisticsStateText.setText("物流状态：已签收");
                    } else if (acceptStationContext.contains("已送达")) {
                        logisticsStateText.setText("物流状态：已送达");
                    } else if (acceptStationContext.contains("已揽") || acceptStationContext.contains("已收件")) {
                        logisticsStateText.setText("物流状态：已发货");
                    } else if (acceptStationContext.contains("到达") || acceptStationContext.contains("发往") || acceptStationContext.contains("已发") || acceptStationContext.contains("已收") || acceptStationContext.contains("离开")) {
                        logisticsStateText.setText("物流状态：运输中");
                    }
                }
            }
        });
    }

    /**
     * 加载处方信息
     *
     * @param id 获取处方图片列表
     */
    public void loadPrescriptionPics(String id) {
        // The list is cleared before parsing, so a null result or an empty picture field empties
        // the grid.
        ApiClient.getInstance().loadInstitutionPatient(id, new HttpCallback<RecordInfo>(mActivity) {
            @Override
            public void onHandleSuccess(RecordInfo result) {
                pictureUrls.clear();
                if (result != null && !TextUtils.isEmpty(result.getPrescriptionPic())) {
                    // Split on commas: "a.jpg,b.jpg" gives two URLs; String.split drops trailing
                    // empty parts but keeps empty ones between commas.
                    String[] picstrs = result.getPrescriptionPic().split(",");
                    for (int i = 0; i < picstrs.length; i++) {
                        pictureUrls.add(picstrs[i]);
                    }
                }
                pictureAdapter.notifyDataSetChanged();
            }
        });
    }

    public void loadMedicineRecords(String recordId, int clinicId) {
        // A clinic id of 0 is sent as null rather than 0; any other value is boxed into a Long.
        Long clinicIds = clinicId != 0 ? Long.valueOf(clinicId) : null;
        ApiClient.getInstance().listRecordMedicineResults(recordId, clinicIds, new HttpCallback<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineResultBean> result) {
                // A null result leaves every medicine section untouched; an empty list does the
                // same, since the loop in bindMedicineRecords never runs.
                if (result == null) {
                    return;
                }
                bindMedicineRecords(result);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 9531 carries the edited remark back under the "tips" extra.
        if (resultCode == RESULT_OK && requestCode == 9531) {
            // The edited remark replaces the local copy and the hidden remark text, so a later
            // OrderTipsActivity launch starts from the new value.
            String tipsStr = data.getStringExtra("tips");
            itemData.setOrderBak(tipsStr);
            tv_tips.setText(tipsStr);
        }
    }

    @Override
    public void onBackPressed() {
        // While the preview is open, back closes it instead of leaving the screen.
        if (!imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem event) {
        // Only events with code 2 are shown, as a long toast with their text; all other codes are
        // ignored here.
        if (event.code == 2) {
            ToastUtils.showLongTextToast(mContext, event.text);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop keep the receiver active only while the
        // screen is visible, and the pair must stay symmetric.
        BluetoothReceiverUtil.register(bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BluetoothReceiverUtil.unregister(bluetoothReceiver, this);
    }

    /**
     * Routes each recognised discovery, state, device-found, bond and pairing broadcast to its
     * listener callback; unknown actions are ignored.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action ends handling before any comparison.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // ACTION_DISCOVERY_STARTED 扫描开始
                onDiscoveryStarted(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // ACTION_DISCOVERY_FINISHED 扫描结束
                onDiscoveryFinished(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 蓝牙开关状态变化
                onStateChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // ACTION_FOUND 找到设备
                onDeviceFound(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // 绑定状态变化
                onBondStateChanged(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                // ACTION_PAIRING_REQUEST 配对请求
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
    public void onStateChanged(Intent intent) {

    }

    @Override
    public void onBondStateChanged(Intent intent) {

    }

    @Override
    public void onDeviceFound(Intent intent) {

    }

    @Override
    public void onPairingRequest(Intent intent) {

    }

    @OnClick({R.id.iv_select_tips, R.id.tv_shoukuan, R.id.tv_check, R.id.tv_line4, R.id.tv_receiver_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_select_tips:
                // Opens the remark editor with the order id and current remark; its result returns
                // through onActivityResult.
                OrderTipsActivity.start(mActivity, itemData.getId(), itemData.getOrderBak());
                break;

            case R.id.tv_shoukuan:
                // Express entry only opens in function 0 for orders whose status is 1; in any
                // other mode or status the tap has no visible effect.
                if (functionType == 0) {
                    if (itemData.getOrderStatus() == 1) {

                        showExpressInput("填写快递信息", wuliu, itemData.getId());
                    } else {
                        int storeStatus = itemData.getOrderStatus();
                    }
                }
                break;

            case R.id.tv_check:
                // The order is deleted only when the positive button of the confirmation dialog is
                // pressed; any other action just closes the dialog.
                CommonUtils.buildTitledDialog(mActivity, "确认", "确认删除该数据?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        if (action.equals(DialogAction.POSITIVE)) {
                            deleteOrderRequest();
                        }
                    }
                }).show();
                break;

        }
    }
}
