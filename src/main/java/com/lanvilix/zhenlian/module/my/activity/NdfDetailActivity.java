/*
 * Shows the detail items of one urinalysis record and lets the user print them as a receipt over
 * Bluetooth. The record is loaded one of two ways, chosen by an intent flag: through ApiClient, or
 * through a signed ApiClient2 post. Either load fills detailBean, listData and gridData. The two
 * adapters, the result popup and printReceipt all read that shared state. init builds the adapters
 * and click handlers, attaches the starting adapter, starts the load and tries to connect the
 * bound printer. printIfReady queues a receipt only once a device id is set, the adapter is not
 * off and a record has loaded.
 */
package com.lanvilix.zhenlian.module.my.activity;

import printer.BluetoothPrintManager;
import printer.PrinterBinding;
import printer.TextItem;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import printer.receipt.PrintBuilder;
import escpos.PrintBuilderImpl;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.my.bean.NJDetailBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyNjDetail;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import app.api.ApiClient;
import app.api.ApiClient2;

import http.HttpCallback;

import app.popup2.ResultAnalysisPopup;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import melnerix.sdk.CodeUtils;
import util.ToastUtils;

import device.info.DeviceInfo;


import widget.ColorDividerDecoration;

import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements BluetoothEventListener so that bluetoothReceiver can forward each Bluetooth broadcast
 * action it handles to one of the six callback methods at the end of the class.
 */
public class NdfDetailActivity extends BaseActivity implements BluetoothEventListener {
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_jgfx)
    public TextView tv_jgfx;
    @BindView(R.id.tv_zjjy)
    public TextView tv_zjjy;
    @BindView(R.id.tv_moshi)
    public TextView tv_moshi;
    @BindView(R.id.tv_dayin)
    public TextView tv_dayin;
    @BindView(R.id.back)
    public LinearLayout back;
    @BindView(R.id.ll_jbsc)
    public LinearLayout ll_jbsc;
    public LinearLayoutManager linearLayoutManager;
    public FullyGridLayoutManager gridLayoutManager;
    public BaseAdapter listAdapter, gridAdapter;
    /**
     * Backs listAdapter; a load that returns items clears it and refills it with the record's
     * detail items.
     */
    public List<NJDetailBean.DataBean.DetailDataBean> listData = new ArrayList<>();
    /**
     * Backs gridAdapter; index 0 always holds the empty item added in init, which the grid adapter
     * draws as a bold header row, so real items start at index 1.
     */
    public List<NJDetailBean.DataBean.DetailDataBean> gridData = new ArrayList<>();
    public ResultAnalysisPopup resultPopup;
    /**
     * False pairs listAdapter with gridLayoutManager; true pairs gridAdapter with
     * linearLayoutManager; applyLayoutMode reads it.
     */
    public boolean gridMode = false;
    /**
     * Null until a load succeeds; printIfReady checks it before printReceipt reads its data.
     */
    public NJDetailBean detailBean;
    /**
     * Set by initBluetooth; it stays null when the device has no Bluetooth adapter.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Taken from the record_Id extra in loadIntentData, before either request is built.
     */
    public String recordId;

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_ndf_detail;
    }

    @Override
    public void init() {
        //打印
        initBluetooth();
        // Seeds the header placeholder before any data arrives; loads only append after it, so it
        // stays at position 0.
        gridData.add(new NJDetailBean.DataBean.DetailDataBean());
        resultPopup = new ResultAnalysisPopup(mContext);
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");

        listAdapter = new BaseAdapter<NJDetailBean.DataBean.DetailDataBean, BaseViewHolder>(R.layout.item_ndf_detail_list, listData) {
            @Override
            public void convert(BaseViewHolder helper, NJDetailBean.DataBean.DetailDataBean item) {
                TextView tv = helper.getView(R.id.iv_avatar);
                // Status "0" gets the green background and "1" the red one; any other status
                // leaves whatever background the recycled view already had.
                if ("0".equals(item.getRecord_detail_status())) {
                    tv.setBackgroundResource(R.drawable.radio_green);
                } else if ("1".equals(item.getRecord_detail_status())) {
                    tv.setBackgroundResource(R.drawable.red_point_select);
                }
                // Appending "" turns a null value into the text null instead of throwing.
                helper.setText(R.id.iv_avatar, item.getRecord_detail_value() + "");
                helper.setText(R.id.tv_name, item.getCname() + "");
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        CommonUtils.setEmptyHotelView(mContext, listAdapter);
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1,
                CommonUtils.getColorById(mContext, R.color.default_line_color)));
        // A vertical grid of four columns; applyLayoutMode attaches it together with listAdapter
        // when gridMode is false.
        gridLayoutManager = new FullyGridLayoutManager(mContext, 4,
                GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        gridAdapter = new BaseAdapter<NJDetailBean.DataBean.DetailDataBean, BaseViewHolder>(R.layout.item_ndf_details, gridData) {
            @Override
            public void convert(BaseViewHolder helper, NJDetailBean.DataBean.DetailDataBean item) {
                helper.addOnClickListener(R.id.ll_item_root);
                // Position 0 is the placeholder header: it is drawn bold and its texts are not set
                // from the empty item, so they come from the item layout. Data rows switch bold
                // off explicitly because holders are recycled between the header and data rows.
                if (helper.getAdapterPosition() > 0) {
                    ((TextView) helper.getView(R.id.tv_jieguo)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_name)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_danwei)).getPaint().setFakeBoldText(false);
                    ((TextView) helper.getView(R.id.tv_ckfw)).getPaint().setFakeBoldText(false);

                    TextView tv_jieguo = helper.getView(R.id.tv_jieguo);
                    // Same status rule as the list, applied to the text color; other statuses keep
                    // the recycled color.
                    if ("0".equals(item.getRecord_detail_status())) {
                        tv_jieguo.setTextColor(CommonUtils.getColorById(mContext, R.color.color_green));
                    } else if ("1".equals(item.getRecord_detail_status())) {
                        tv_jieguo.setTextColor(CommonUtils.getColorById(mContext, R.color.light_red));
                    }
                    tv_jieguo.setText(item.getRecord_detail_value() + "");
                    helper.setText(R.id.tv_name, item.getCname() + "");
                    helper.setText(R.id.tv_danwei, item.getUnit() + "");
                    helper.setText(R.id.tv_ckfw, item.getStandard_value() + "");
                } else {
                    ((TextView) helper.getView(R.id.tv_jieguo)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_name)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_danwei)).getPaint().setFakeBoldText(true);
                    ((TextView) helper.getView(R.id.tv_ckfw)).getPaint().setFakeBoldText(true);
                }
            }
        };

        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click inside a list row opens the analysis popup for that row's item.
                NJDetailBean.DataBean.DetailDataBean detailDataBean = (NJDetailBean.DataBean.DetailDataBean) listAdapter.getItem(position);
                resultPopup.showResult(detailDataBean);
            }
        });

        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips the header placeholder at position 0, whose fields are all empty.
                if (position > 0) {
                    NJDetailBean.DataBean.DetailDataBean detailDataBean = (NJDetailBean.DataBean.DetailDataBean) gridAdapter.getItem(position);
                    resultPopup.showResult(detailDataBean);
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // Must run after both adapters and both layout managers exist, since it attaches one pair
        // to mRecyclerView.
        applyLayoutMode();

        loadIntentData();


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler reports the view to Tracker before acting on it.
                Tracker.onClick(v);
                finish();
            }
        });
        tv_moshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Each tap flips the mode and reattaches the other adapter and manager pair.
                gridMode = !gridMode;
                applyLayoutMode();
            }
        });
        tv_dayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                //打印
                printIfReady();
            }
        });
        ll_jbsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                startActivity(NdfJBListActivity.class);
            }
        });

    }

    /**
     * Returns early with a toast in three cases: there is no adapter, the adapter is neither
     * enabled nor fully off (for example while it is switching), or no printer address is bound.
     * Only when every check passes does it ask PrinterBinding to connect. If the adapter is fully
     * off, it calls enable() and then goes on to the binding check in the same call.
     */
    private void initBluetooth() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            ToastUtils.showShortTextToast(mContext, "该设备没有蓝牙模块");
            return;
        } else {
            String state = "BluetoothAdapter.getState()" + bluetoothAdapter.getState();
        }
        //检查蓝牙是否打开
        if (!bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShortTextToast(mContext, "蓝牙未打开");
                return;
            } else {
                // enable() starts switching Bluetooth on and returns without waiting for the
                // switch to finish.
                bluetoothAdapter.enable();
            }
        }
        //检查是否绑定设备
        if (TextUtils.isEmpty(PrinterBinding.getBoundAddress(mActivity.getApplicationContext()))) {
            ToastUtils.showShortTextToast(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
            return;
        }

        PrinterBinding.connect(mActivity.getApplicationContext());
    }

    private void loadIntentData() {
        // The usePlatform extra, false by default, selects ApiClient over the signed ApiClient2
        // request. recordId must be set before either loader runs because both send it.
        boolean usePlatform = getIntent().getBooleanExtra("usePlatform", false);
        recordId = getIntent().getStringExtra("record_Id");
        if (usePlatform) {
            loadPlatformDetail(true);
        } else {
            loadRemoteDetail(true);
        }
    }

    private void loadPlatformDetail(boolean isShowProgress) {
        // The request carries recordId and the id of the currently logged-in user.
        ReqBodyNjDetail reqBodyNjDetail = new ReqBodyNjDetail(recordId, UserManager.getInstance().getUserInfo().getId());
        ApiClient.getInstance().listUrinalysisDetails(reqBodyNjDetail, new HttpCallback<List<NJDetailBean.DataBean.DetailDataBean>>(mActivity) {
            @Override
            public void onEndNetwork() {
                // Runs once the request ends, whether it succeeded or failed.
                super.onEndNetwork();
                dismissLoading();
            }

            @Override
            public void onHandleSuccess(List<NJDetailBean.DataBean.DetailDataBean> response) {
                detailBean = new NJDetailBean();
                // The record's summary fields come from the intent parcelable, not from the
                // response; only the detail list comes from the network.
                detailBean.setData((NJDetailBean.DataBean) getIntent().getParcelableExtra("NJDetailBean.DataBean"));
                // A null or empty response keeps the parcelable's own detail list and leaves both
                // adapters untouched, but the two text views are still filled.
                if (response != null && !response.isEmpty()) {
                    detailBean.getData().setDetail_data(response);
                    listData.clear();
                    listData.addAll(detailBean.getData().getDetail_data());
                    listAdapter.notifyDataSetChanged();

                    // Appends after the header placeholder at gridData index 0; listData already
                    // holds the same items.
                    gridData.addAll(listData);
                    gridAdapter.notifyDataSetChanged();
                }
                tv_jgfx.setText(detailBean.getData().getClinical_desc());
                tv_zjjy.setText(detailBean.getData().getExpert_advice());
            }
        });
    }

    private void loadRemoteDetail(boolean isShowProgress) {
        //apiClient2接口---------------------------------------
        if (TextUtils.isEmpty(NdfSelectActivity.userToken)) return;
        // Whole seconds since the epoch: for example, 1234567 ms gives 1234. check is derived from
        // that value and the token, and both are sent alongside the token and the record id.
        long atime = System.currentTimeMillis() / 1000;
        RequestParams params = new RequestParams();
        params.put("usertoken", NdfSelectActivity.userToken);
        params.put("atime", atime);
        String check = CodeUtils.getCheck(atime, NdfSelectActivity.userToken);
        params.put("check", check);
        params.put("record_id", recordId);
        ApiClient2.post(mContext, ApiClient2.getDetailsPath, params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike.
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // fastjson maps the whole response body onto NJDetailBean. Any exception in
                    // this block is caught and only printed, so values set before the failing step
                    // stay on screen.
                    detailBean = JSON.parseObject(response.toString(), NJDetailBean.class);
                    if (listData == null) return;
                    // The lists are refreshed only when the parsed record has at least one detail
                    // item.
                    if (detailBean != null && detailBean.getData() != null
                            && detailBean.getData().getDetail_data().size() > 0) {
                        listData.clear();
                        listData.addAll(detailBean.getData().getDetail_data());
                        listAdapter.notifyDataSetChanged();

                        gridData.addAll(listData);
                        gridAdapter.notifyDataSetChanged();
                    }
                    tv_jgfx.setText(detailBean.getData().getClinical_desc());
                    tv_zjjy.setText(detailBean.getData().getExpert_advice());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 打印
     */
    private void printReceipt() {
        // Comes from the same patientinfo extra that init reads. If the extra is missing, the name
        // line throws inside the try, and only the first byte chunk is queued.
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");

        // Read outside the try block, so an exception here reaches the click handler instead of
        // being caught below.
        List<NJDetailBean.DataBean.DetailDataBean> detail_data = detailBean.getData().getDetail_data();
        ArrayList<byte[]> printContent = new ArrayList<>();
        try {
            PrintBuilder builder = new PrintBuilderImpl(80, 0xFF);
            builder.resetStyle();
            // printContent ends up with at most two byte arrays, queued in order: this one, taken
            // right after the first resetStyle, and the full receipt, taken after the cut command.
            printContent.add(builder.takeBytes());
            builder.printDashLine();
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("尿检编号：" + detailBean.getData().getRecord_id(), "", 0);
            builder.newLine();
            builder.setFontSize(0);
            builder.newLine();
            builder.resetStyle();
            builder.setBoldOn();
            builder.printText(UserManager.getInstance().getOrgInfo().getOrgName());
            builder.newLine();
            builder.setBoldOff();
            builder.setFontSize(0);
            builder.newLine();
            builder.resetStyle();
            builder.setBoldOn();
            builder.printText("尿检结果");
            builder.newLine();
            builder.setBoldOff();
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("姓名: " + patientsInfo.getUserName(), "", 0);
            builder.newLine();
            builder.printLeftRight("性别: " + patientsInfo.getSex(), "年龄: " + CommonUtils.formatAgeYears(patientsInfo.getBirthday()), 0);
            builder.newLine();
            builder.printDashLine();
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("尿检14项各项数据: ", "", 0);
            builder.newLine();
            // One left/right row per detail item: the trimmed name on the left, and the value, a
            // space and the unit on the right.
            for (int i = 0; i < detail_data.size(); i++) {
                NJDetailBean.DataBean.DetailDataBean detailDataBean = detail_data.get(i);
                builder.printLeftRight(detailDataBean.getCname().trim(), detailDataBean.getRecord_detail_value() + " " + detailDataBean.getUnit(), 0);
                builder.newLine();
            }
            builder.resetStyle();
            builder.printLeftRight("结果分析: ", "", 0);
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight(detailBean.getData().getClinical_desc(), "", 0);
            builder.newLine();
            builder.printDashLine();
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("地址: " + UserManager.getInstance().getOrgInfo().getOrgAddress(), "", 0);
            builder.newLine();
            builder.resetStyle();
            builder.printLeftRight("电话: " + UserManager.getInstance().getOrgInfo().getPhone(), "", 0);
            builder.newLine();

            builder.resetStyle();
            // The print time uses the device's default locale and the current clock.
            builder.printLeftRight("打印时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())), "", 0);
            builder.newLine();

            builder.resetStyle();
            builder.printText("尿检结果仅作为健康管理数据参考使用");
            builder.newLine();

            builder.newLine();
            builder.newLine();
            // Blank lines are fed first so the last text line clears the cutter.
            builder.feedThreeLinesAndCut();
            printContent.add(builder.takeBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hands the chunks to the application-wide BluetoothPrintManager instance returned by
        // getInstance.
        BluetoothPrintManager.getInstance(getApplicationContext()).addDataList(printContent);
    }

    /**
     * 打印
     */
    private void printIfReady() {
        // An empty DeviceInfo.deviceUid means no printer is known, so the device search screen
        // opens instead of printing.
        if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {
            ToastUtils.showShortTextToast(mContext, "请连接蓝牙...");
            startActivity(new Intent(mContext, SearchBluetoothActivity.class));
            return;
        }
        //检查蓝牙是否打开
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            bluetoothAdapter.enable();
            ToastUtils.showShortTextToast(mContext, "蓝牙被关闭请打开...");
            return;
        }
        // With no loaded record, the tap does nothing after these checks.
        if (detailBean != null) {
            ToastUtils.showShortTextToast(mContext, "准备打印请稍等...");
            printReceipt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name so the two analytics
        // calls pair up.
        AnalyticsHelper.pageStartAndResume(mContext, "ModulePatientsNjResultDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "ModulePatientsNjResultDetail");
    }

    private void dismissLoading() {

    }

    /**
     * Swaps both the layout manager and the adapter on the single RecyclerView and sets tv_moshi's
     * label. notifyDataSetChanged rebinds the rows of the adapter just attached.
     */
    private void applyLayoutMode() {
        if (gridMode) {
            tv_moshi.setText("网格");
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        } else {
            tv_moshi.setText("列表");
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //注册监听（连接状态）
        BluetoothReceiverUtil.register(bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BluetoothReceiverUtil.unregister(bluetoothReceiver, this);
    }

    /**
     * Created with the activity, so it exists before onStart registers it. It ignores null intents
     * and empty actions, and routes six Bluetooth actions to the matching listener method; any
     * other action is dropped.
     */
    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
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

    /**
     * The six listener callbacks have empty bodies, so routed broadcasts change nothing on this
     * screen.
     */
    @Override
    public void onBondStateChanged(Intent intent) {}

    @Override
    public void onPairingRequest(Intent intent) {}

    @Override
    public void onDiscoveryFinished(Intent intent) {}

    @Override
    public void onStateChanged(Intent intent) {}

    @Override
    public void onDiscoveryStarted(Intent intent) {}

    @Override
    public void onDeviceFound(Intent intent) {}

    /**
     * EventBus delivers TextItem events on the main thread. Only code 2 is shown, as a long toast;
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem textItem) {
        if (textItem.code == 2) {
            ToastUtils.showLongTextToast(mContext, textItem.text);
        }
    }
}
