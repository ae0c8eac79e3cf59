/*
 * Shows a single-tab pager for shared-pharmacy order management and prints a delivery slip for an
 * order on a Bluetooth receipt printer. init builds the tab and pager, asks for coarse location on
 * API 23 and later, and then prepares the Bluetooth adapter and the bound printer. A print request
 * arrives as EventBus code 547 carrying an order. printOrder then either sends the user to pick a
 * printer, when DeviceInfo.deviceUid is empty, or loads the order's medicine groups.
 * printPrescription turns those groups into byte blocks grouped by medicine type and queues them
 * on BluetoothPrintManager. A receiver registered between onStart and onStop forwards Bluetooth
 * broadcasts to listener methods whose bodies are empty.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiClient;
import http.HttpCallback;
import app.ui.FragmentListPagerAdapter;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import app.util3.PermissionHelper;
import util.ToastUtils;

import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import device.info.DeviceInfo;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import printer.BluetoothPrintManager;
import printer.EscCommands;
import printer.PrinterBinding;
import printer.TextItem;
import printer.receipt.PrintBuilder;
import escpos.PrintBuilderImpl;


import user.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePharmacyAcitivity extends BaseActivity implements BluetoothEventListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;
    /**
     * Set by initBluetooth; it stays null when the device reports no Bluetooth adapter.
     */
    public BluetoothAdapter bluetoothAdapter;//蓝牙适配器

    /**
     * Holds one title per tab; its size sets both the offscreen page limit and the number of tab
     * entries.
     */
    private List<String> titles = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_user_management;
    }

    @Override
    public void init() {
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermissions(SharePharmacyAcitivity.this, 2, "打印机功能需要定位，请该允许权限，否则无法打印！", SharePharmacyAcitivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        initBluetooth();
    }

    public void initView() {
        mTvTitle.setText("共享药房");
        titles.add("订单管理");

        // With a limit equal to the page count (one here), every page stays alive instead of being
        // destroyed when off screen.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragmentList = new ArrayList();
        fragmentList.add(PurchaseRequestHistoryFragment.newInstance(0));

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        pagerAdapter.notifyDataSetChanged();

        liveViewpager.setAdapter(pagerAdapter);

        ArrayList<CustomTabEntity> list = new ArrayList<>();

        // Creates one tab entry per title, with no icons, so the tabs always match the pager's
        // pages.
        for (int i = 0; i < titles.size(); i++) {
            list.add(new TabEntity(titles.get(i), 0, 0));
        }

        liveSlidingTab.setTabSpaceEqual(false);
        liveSlidingTab.setTabPadding(10);
        liveSlidingTab.setTabData(list);
        // This listener and the page-change listener below keep the tabs and the pager in step in
        // both directions.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                liveSlidingTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        liveSlidingTab.setCurrentTab(0);

    }

    private void initBluetooth() {
        // The default adapter is fetched only once; later calls reuse the stored value.
        if (this.bluetoothAdapter == null)
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (this.bluetoothAdapter == null) {
            //不支持bluetooth
            ToastUtils.showShortTextToast(mContext, "该设备没有蓝牙模块");
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // A disabled adapter whose state is not STATE_OFF is turning on or off, so the code
            // only shows a toast and stops. Only a fully off adapter is asked to enable.
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShortTextToast(mContext, "蓝牙未打开");
                return;
            }
            // enable only starts switching the adapter on and returns at once, so setup goes on
            // while the adapter may still be off.
            bluetoothAdapter.enable();
        }
        // An empty stored printer address means no printer is bound, so no connection is
        // attempted.
        String blueTooth = PrinterBinding.getBoundAddress(mActivity.getApplicationContext());
        if (TextUtils.isEmpty(blueTooth)) {
            ToastUtils.showShortTextToast(mContext, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
            return;
        }
        PrinterBinding.connect(mActivity.getApplicationContext());
        ToastUtils.showShortTextToast(mContext, "目前打印功能仅支持80mm蓝牙热敏票据打印机");
    }


    /**
     * 打印订单
     */
    private void printOrder(SharmacyOrderListResultBean.ListBean bean) {
        // An empty device uid is treated as "no printer connected". The order is not printed on
        // this path: the app fetches the registered equipment ids and opens the printer search
        // screen, and the user must ask to print again afterwards.
        if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {
            ToastUtils.showShortTextToast(mContext, "请连接蓝牙...");

            ApiClient.getInstance().listMacs(new ReqBodyMacList(null), new HttpCallback<BtMacRootBean>(mActivity) {
                        @Override
                        public void onHandleSuccess(BtMacRootBean root) {
                            List<String> MacList = new ArrayList<>();
                            // A null or empty response still opens the search screen, just with an
                            // empty id list.
                            if (root != null && root.getList() != null && root.getList().size() > 0) {
                                for (int i = 0; i < root.getList().size(); i++) {
                                    MacList.add(root.getList().get(i).getEquipmentId());
                                }
                            }
                            Intent intent = new Intent(contextOf(SharePharmacyAcitivity.this), SearchBluetoothActivity.class);
                            // The raw ArrayList cast sends the ids as a Serializable extra under
                            // the key "macList".
                            intent.putExtra("macList", (ArrayList) MacList);
                            startActivity(intent);

                        }
                    }
            );
        } else if (null != bean) {
            // If the adapter is off, the app asks it to turn on and tells the user; this request
            // then ends without printing.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                bluetoothAdapter.enable();
                ToastUtils.showShortTextToast(mContext, "蓝牙被关闭请打开...");
            } else {
                // The loading dialog stays up until the network call ends and is dismissed in
                // onEndNetwork, not in the success handler.
                MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage((Activity) mContext, "请稍等", "准备打印...");
                loadingDialog.show();
                ApiClient.getInstance().loadOrderMedicineGroups(bean.getId(), new HttpCallback<List<SharmacyOrderMedicineBean>>(mActivity) {
                    @Override
                    public void onHandleSuccess(List<SharmacyOrderMedicineBean> sharmacyOrderMedicineBeans) {
                        List<SharmacyOrderMedicineBean> tempList = new ArrayList<>();
                        // A null response becomes an empty list, so the slip still prints its
                        // header and address block with no medicine lines.
                        if (null != sharmacyOrderMedicineBeans) {
                            tempList = sharmacyOrderMedicineBeans;
                        }
                        printPrescription(bean, tempList);
                    }

                    @Override
                    public void onEndNetwork() {
                        super.onEndNetwork();
                        loadingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Prints the organisation name in bold, then the printer init command, then three test lines
     * encoded as GBK. If encoding throws, whatever blocks were already collected are still queued.
     */
    private void printTestPage() {
        ArrayList<byte[]> list = new ArrayList<>();
        try {
            PrintBuilder pb = new PrintBuilderImpl(80, 255);
            pb.setAlign(0);
            pb.newLine();
            pb.resetStyle();
            pb.setBoldOn();
            pb.printText(UserManager.getInstance().getUserInfo().getOrgName());
            pb.newLine();
            pb.setBoldOff();
            list.add(pb.takeBytes());
            list.add(EscCommands.initPrinter);
            String msg = "蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n";
            list.add(msg.getBytes("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        BluetoothPrintManager.getInstance(getApplicationContext()).addDataList(list);
    }

    /**
     * Builds the whole slip in one PrintBuilder for an 80 mm width. The order header, receiver
     * block and medicine sections are written in sequence, and everything goes to the print queue
     * as byte blocks.
     */
    public void printPrescription(SharmacyOrderListResultBean.ListBean listBean, List<SharmacyOrderMedicineBean> bean) {
        ArrayList<byte[]> list = new ArrayList<>();

        try {
            PrintBuilder pb = new PrintBuilderImpl(80, 255);

            pb.resetStyle();
            // The style reset is drained into its own block ahead of the init command. Everything
            // written to pb after this goes into the single block taken at the end.
            list.add(pb.drainBytes());
            list.add(EscCommands.initPrinter);
            pb.printDashLine();
            pb.newLine();

            // Alignment 1 is used only for the bold title; it is set back to 0 before the body
            // lines.
            pb.setAlign(1);
            pb.newLine();

            pb.resetStyle();
            pb.setBoldOn();
            pb.printText("发货单");
            pb.newLine();
            pb.newLine();
            pb.setBoldOff();

            pb.setAlign(0);
            pb.resetStyle();
            // An empty right-hand text makes each of these a plain label line.
            pb.printLeftRight("开方诊所：" + listBean.getPurchaseClinicName(), "", 0);
            pb.newLine();
            pb.resetStyle();
            pb.printLeftRight("开方医生：" + listBean.getCreateUserName(), "", 0);
            pb.newLine();
            pb.resetStyle();
            pb.printLeftRight("订单号：" + listBean.getId(), "", 0);
            pb.newLine();
            pb.resetStyle();
            pb.printLeftRight("订单时间：" + listBean.getCreateTime(), "", 0);
            pb.newLine();
            pb.printDashLine();
            pb.newLine();
            pb.resetStyle();
            pb.printLeftRight("收货人：" + listBean.getReceiver(), "", 0);
            pb.newLine();
            pb.resetStyle();
            pb.printLeftRight("联系电话：" + listBean.getReceiverPhone(), "", 0);
            pb.newLine();
            pb.resetStyle();
            pb.printLeftRight("收货地址：" + listBean.getReceiverAddress(), "", 0);
            pb.newLine();
            pb.printDashLine();


            pb.newLine();
            pb.resetStyle();
            pb.printLeftRight("药品明细：", "", 0);
            pb.newLine();


            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer buffer = new StringBuffer();

            //按药品类型分组打印
            Map<String, List<RecordMedicineInfo>> medicineMap = new HashMap<>();
            Map<String, List<ProcessRecordBean>> processMap = new HashMap<>();
            for (int j = 0; j < bean.size(); j++) {
                //药品数据
                List<RecordMedicineInfo> medicineInfoList = bean.get(j).getDataList();
                //加工信息
                List<ProcessRecordBean> processRecordList = bean.get(j).getProcessDetail();
                for (int i = 0; i < medicineInfoList.size(); i++) {
                    RecordMedicineInfo info = medicineInfoList.get(i);
                    if (medicineMap.containsKey(info.getMedicinalType())) {
                        medicineMap.get(info.getMedicinalType()).add(info);
                    } else {
                        List<RecordMedicineInfo> infoList = new ArrayList<>();
                        infoList.add(info);
                        medicineMap.put(info.getMedicinalType(), infoList);
                    }
                }

                // Process records may be null or empty and are then skipped; the medicine list is
                // read without such a check.
                if (processRecordList != null && processRecordList.size() > 0)
                    for (int i = 0; i < processRecordList.size(); i++) {
                        ProcessRecordBean info = processRecordList.get(i);
                        if (processMap.containsKey(info.getTypeName())) {
                            processMap.get(info.getTypeName()).add(info);
                        } else {
                            List<ProcessRecordBean> infoList = new ArrayList<>();
                            infoList.add(info);
                            processMap.put(info.getTypeName(), infoList);
                        }
                    }
            }

            for (Map.Entry<String, List<RecordMedicineInfo>> entry : medicineMap.entrySet()) {
                List<RecordMedicineInfo> medicineList = entry.getValue();
                // These two types print only the section heading. Every other type also shows a
                // dose total taken from the first item, for example a first item with total sale 7
                // prints "总剂数: 7剂".
                if (entry.getKey().equals("中西成药") || entry.getKey().equals("输液")) {
                    pb.printLeftRight("【" + entry.getKey() + "】", "", 0);
                } else {
                    pb.printLeftRight("【" + entry.getKey() + "】", "总剂数: " + entry.getValue().get(0).getMedicineTotalSale() + "剂", 0);
                }
                pb.newLine();
                for (int i = 0; i < medicineList.size(); i++) {
                    RecordMedicineInfo info = medicineList.get(i);

                    // The bracket text depends on getMedicineType (not on the grouping key).
                    // Bagged granules show equivalent, weight unit, "*", unit count, "/" and pack
                    // unit. Patent medicines show the spec. Anything else shows unit count, weight
                    // unit, "/" and pack unit.
                    buffer.append(info.getFullName());
                    if (info.getMedicineType().equals("中药颗粒袋装")) {
                        buffer.append(" [");
                        buffer.append(MoneyFormatter.format(info.getEquivalent()))
                                .append(info.getWeightUnit())
                                .append("*")
                                .append(info.getUnitNo())
                                .append("/")
                                .append(info.getPackUnit())
                                .append("]");
                    } else if (info.getMedicineType().equals("中西成药")) {
                        buffer.append(" [");
                        buffer.append(info.getSpec()).append("]");
                    } else {
                        buffer.append(" [");
                        buffer.append(info.getUnitNo())
                                .append(info.getWeightUnit())
                                .append("/")
                                .append(info.getPackUnit())
                                .append("]");
                    }


                    // Other types show the total and the per-dose count, for example total 70,
                    // unit "g" and count 10 give "70g|10g/剂". Patent medicines show the total with
                    // the pack unit, such as "2盒".
                    if (!info.getMedicineType().equals("中西成药")) {
                        int totalSale = info.getMedicineTotalSale();
                        pb.printLeftRight(buffer.toString(), totalSale + info.getUnit() + "|" + info.getCommodityCount() + info.getUnit() + "/剂", 0);
                    } else {
                        int totalSale = info.getMedicineTotalSale();
                        pb.printLeftRight(buffer.toString(), totalSale + info.getPackUnit(), 0);
                    }

                    pb.newLine();
                    // A manufacturer line is added only when the text is non-empty.
                    if (info.getManufacturer() != null && info.getManufacturer().length() > 0) {
                        pb.printLeftRight(info.getManufacturer(), "", 0);
                        pb.newLine();
                    }

                    // Clears the reusable buffer so each medicine line starts empty.
                    buffer.setLength(0);
                }

                // Process records are printed only under a medicine section whose key equals their
                // type name; a process type with no matching medicine type is never printed.
                List<ProcessRecordBean> processList = processMap.get(entry.getKey());

                if (processList != null && processList.size() > 0) {
                    for (int i = 0; i < processList.size(); i++) {
                        ProcessRecordBean process = processList.get(i);
                        // The process-type label is written once, before the first item; each item
                        // then adds "name x total " on the same line.
                        if (i == 0) {
                            stringBuffer.append(process.getAppShowProcessType());
                        }

                        stringBuffer.append(process.getMedicineName());
                        stringBuffer.append(" x ");
                        stringBuffer.append(process.getSaleTotal());
                        stringBuffer.append(" ");

                    }
                    pb.printLeftRight(stringBuffer.toString(), "", 0);
                    // Cleared so the next section's process line does not carry this one's text.
                    stringBuffer.setLength(0);
                }

                // Patent medicines get one blank line after their section, and every other type
                // gets two.
                if (entry.getKey().equals("中西成药")) {
                    pb.newLine();
                } else {
                    pb.newLine();
                    pb.newLine();
                }
            }

            // Three line feeds and endPrint close the slip; all pending bytes are then taken as
            // the final block.
            pb.newLine();
            pb.newLine();
            pb.newLine();
            pb.endPrint();

            list.add(pb.takeBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        BluetoothPrintManager.getInstance(mActivity.getApplicationContext()).addDataList(list);
    }


    @Override
    public void onStart() {
        super.onStart();

        // The receiver is registered in onStart and removed in onStop, so Bluetooth broadcasts
        // reach this screen only while it is visible.
        BluetoothReceiverUtil.register(bluetoothReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BluetoothReceiverUtil.unregister(bluetoothReceiver, this);
    }

    public BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is ignored; actions not matched below are ignored
            // as well.
            if (intent == null)
                return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action))
                return;
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                //蓝牙扫描开始
                SharePharmacyAcitivity.this.onDiscoveryStarted(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //蓝牙扫描结束
                SharePharmacyAcitivity.this.onDiscoveryFinished(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                //蓝牙适配器状态改变
                SharePharmacyAcitivity.this.onStateChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //查找到设备
                SharePharmacyAcitivity.this.onDeviceFound(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                //绑定状态改变
                SharePharmacyAcitivity.this.onBondStateChanged(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                //配对请求
                SharePharmacyAcitivity.this.onPairingRequest(intent);
            }
        }
    };

    //开始搜索
    @Override
    public void onDiscoveryStarted(Intent intent) {

    }

    //结束搜索
    @Override
    public void onDiscoveryFinished(Intent intent) {

    }

    //发现设备
    @Override
    public void onDeviceFound(Intent intent) {

    }

    //绑定状态改变
    @Override
    public void onBondStateChanged(Intent intent) {

    }

    //配对请求
    @Override
    public void onPairingRequest(Intent intent) {

    }

    //蓝牙适配器状态改变
    @Override
    public void onStateChanged(Intent intent) {

    }

    /**
     * Without a threadMode this handler runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter == null) {
            return;
        }
        switch (eventCenter.getEventCode()) {
            // 打印订单
            case 547: {
                SharmacyOrderListResultBean.ListBean bean = (SharmacyOrderListResultBean.ListBean) eventCenter.getData();
                printOrder(bean);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 蓝牙状态提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem event) {
        // Only status events with code 2 are shown, as a long toast; all other codes are ignored.
        if (event.code == 2) {
            ToastUtils.showLongTextToast(mContext, event.text);
        }
    }

    /**
     * Gives the anonymous callback in printOrder the activity's context for building its Intent.
     */
    public static Context contextOf(SharePharmacyAcitivity activity) {
        return activity.mContext;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are reported in onPause and onResume under the same page name,
        // so each visible stretch is recorded as one page view.
        AnalyticsHelper.pageEndAndPause(mContext, "SharePharmacyAcitivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "SharePharmacyAcitivity");
    }

}
