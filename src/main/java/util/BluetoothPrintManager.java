/*
 * Keeps one shared manager that is tied to an Activity. It watches Bluetooth broadcasts, checks
 * whether the adapter and a printer are ready, and turns records into printer byte streams.
 * attachActivity must run first. It stores the Activity and the adapter, and every readiness and
 * print method reads them. releaseBluetooth unregisters the receiver and clears both fields. Each
 * print method lays out one receipt with a PrintBuilderImpl. It collects the bytes in a list:
 * builder bytes, then EscCommands.initPrinter, then the body. It hands that list to the queue from
 * printer.BluetoothPrintManager. The constructor subscribes the instance to EventBus, and events
 * with code 2 are shown as toasts on the main thread.
 */
package util;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.xmwdkk.boothprint.SearchBluetoothActivity;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.BtMacRootBean;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyMacList;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.SharmacyOrderMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.CourseRecordResultBean;
import com.lanvilix.zhenlian.module.working.bean.SharmacyOrderListResultBean;

import app.api.ApiClient;
import app.util3.CommonUtils;
import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothReceiverUtil;
import device.info.DeviceInfo;
import http.HttpCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import util.ToastUtils;
import printer.EscCommands;
import printer.PrinterBinding;
import printer.TextItem;
import printer.receipt.PrintBuilder;
import escpos.PrintBuilderImpl;
import user.UserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import app.util3.MoneyFormatter;
import app.util3.DateUtils;
import app.util3.PermissionHelper;

/**
 * 蓝牙打印管理类，单例模式
 */
public class BluetoothPrintManager implements BluetoothEventListener {
    /**
     * Request code given to PermissionHelper in checkPermissionAndReady, so a permission-result
     * handler can tell this request apart from others.
     */
    public static final int REQUEST_CODE_LOCATION = 2;      //权限请求码
    /**
     * Ignores null intents and intents whose action is null or empty. It then sends each of the
     * six Bluetooth actions to the matching listener callback. The object is created once with the
     * singleton, so every registration through registerReceiver uses this same instance.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Each action matches at most one branch, and any other action falls through every
            // branch and is ignored.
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
     * Set by attachActivity and cleared by releaseBluetooth. The singleton outlives single
     * screens, so this reference lasts until release. The print methods and ensureBluetoothReady
     * dereference it, so they need an attached Activity.
     */
    public Activity activity;
    /**
     * Filled lazily in attachActivity and reset to null by releaseBluetooth. It stays null on a
     * device without Bluetooth, and ensureBluetoothReady calls getState on it whenever a device
     * uid is present.
     */
    public BluetoothAdapter bluetoothAdapter;
    
    /**
     * 静态内部类持有单例
     */
    public static class InstanceHolder {
        /**
         * Built the first time InstanceHolder is loaded. The JVM runs class initialization once
         * and under a lock, so the instance is created lazily and only once, and the constructor
         * registers it with EventBus at that moment.
         */
        private static final BluetoothPrintManager INSTANCE = new BluetoothPrintManager();
        
        private InstanceHolder() {
        }
        
        public static BluetoothPrintManager getInstance() {
            return INSTANCE;
        }
    }
    
    /**
     * Delegates to the holder so callers never touch the nested class.
     */
    public static BluetoothPrintManager getInstance() {
        return BluetoothPrintManager.InstanceHolder.getInstance();
    }
    
    /**
     * 蓝牙打印入口
     * @return 是否已联接蓝牙、蓝牙是否打开
     */
    public boolean ensureBluetoothReady() {
        if (TextUtils.isEmpty(DeviceInfo.deviceUid)) {
            ToastUtils.showShortTextToast(activity, "请连接蓝牙...");
            // The MAC list request is asynchronous and the method returns false at once. The
            // callback reads the activity field when it fires, not when the request was made.
            ApiClient.getInstance().listMacs(new ReqBodyMacList(null), new HttpCallback<BtMacRootBean>(activity) {
                @Override
                public void onHandleSuccess(BtMacRootBean bean) {
                    ArrayList<String> macList = new ArrayList<>();
                    // A null bean, null list or empty list leaves macList empty, and the search
                    // screen still opens. For example, two entries with equipment ids X and Y
                    // produce the list [X, Y].
                    if (bean != null && bean.getList() != null && bean.getList().size()>0){
                        for (int i =0;i<bean.getList().size();i++){
                            macList.add(bean.getList().get(i).getEquipmentId());
                        }
                    }
                    //跳转打开蓝牙界面
                    Intent intent = new Intent(activity, SearchBluetoothActivity.class);
                    // Sent as a serializable ArrayList under the key "macList" so
                    // SearchBluetoothActivity can read the equipment ids.
                    intent.putExtra("macList", macList);
                    activity.startActivity(intent);
                }
            });
            return false;
        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            bluetoothAdapter.enable();
            ToastUtils.showShortTextToast(activity, "蓝牙被关闭请打开...");
            return false;
        }
        // A set device uid plus any adapter state other than STATE_OFF reaches this line.
        return true;
    }
    
    /**
     * Android 6.0及以上请求定位权限并返回false，否则检查蓝牙是否就绪
     */
    public boolean checkPermissionAndReady() {
        //如果是6.0提示添加必要的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android 6.0 up, this always asks for coarse location and returns false, so on
            // those versions the method never reports ready. The attached Activity must be a
            // BaseActivity or the cast throws ClassCastException.
            PermissionHelper.requestPermissions(activity, REQUEST_CODE_LOCATION, "打印机功能需要定位，请该允许权限，否则无法打印！", (BaseActivity) activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            return false;
        } else {
            // Below Android 6.0 no runtime permission is needed, so readiness is checked straight
            // away.
            return ensureBluetoothReady();
        }
    }
    
    /**
     * 第一步：初始化
     */
    public void attachActivity(Activity activity) {
        // Must be set before registerReceiver, which returns early when no Activity is attached.
        this.activity = activity;
        registerReceiver();
        //获取蓝牙适配器
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // getDefaultAdapter returns null when the device has no Bluetooth hardware, so the rest of
        // setup is skipped.
        if (bluetoothAdapter == null) {
            ToastUtils.showShortTextToast(this.activity, "该设备没有蓝牙模块");
            return;
        }
        String log = "BluetoothAdapter.getState()" + bluetoothAdapter.getState();
        // 判断是否打开蓝牙
        if (!bluetoothAdapter.isEnabled()) {
            // A disabled adapter that is not fully off is in transition, so the method only shows
            // a toast and stops. It does not ask for enable, and the bound-printer check below is
            // skipped.
            if (bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                ToastUtils.showShortTextToast(this.activity, "蓝牙未打开");
                return;
            }
            // Only reached in STATE_OFF. The request is not awaited, and the bound-printer check
            // runs right after it.
            bluetoothAdapter.enable();
        }
        //判断是否绑定
        if (TextUtils.isEmpty(PrinterBinding.getBoundAddress(this.activity.getApplicationContext()))) {
            ToastUtils.showShortTextToast(this.activity, "尚未绑定蓝牙打印设备，请点击蓝牙设备进行绑定！");
        }
    }
    
    /**
     * 第2步注册接收者
     */
    public void registerReceiver() {
        // Without an Activity there is no context to register with, so nothing happens.
        if (activity == null) {
            return;
        }
        BluetoothReceiverUtil.register(receiver, activity);
    }
    
    /**
     * Unregisters and clears state only when an Activity is attached. Clearing the adapter makes
     * the next attachActivity fetch it again. The EventBus subscription from the constructor stays
     * active.
     */
    public void releaseBluetooth() {
        if (receiver != null && activity != null) {
            BluetoothReceiverUtil.unregister(receiver, activity);
            activity = null;
            bluetoothAdapter = null;
        }
    }
    
    /**
     * 打印疗程单
     */
    public void printCourseReceipt(CourseRecordResultBean.ListBean dataBean) {
        // The printer package's class of the same simple name is the send queue. It is fully
        // qualified here because this class has the same name.
        printer.BluetoothPrintManager printQueue = printer.BluetoothPrintManager.getInstance(activity.getApplicationContext());
        ArrayList<byte[]> dataList = new ArrayList<>();
        try {
            PrintBuilder printBuilder = new PrintBuilderImpl(80, 255);
            printBuilder.setAlignCenter();
            // Bytes are added in a fixed order. The builder's bytes after center alignment come
            // first, then the printer init command, and at the end the body taken with getBytes.
            dataList.add(printBuilder.takeBytes());
            dataList.add(EscCommands.initPrinter);
            //标题
            printBuilder.printDashLine();
            printBuilder.newLine();
            // The organisation name and the document title are each printed bold at font size 0,
            // with bold switched off again straight after.
            printBuilder.setFontSize(0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.setBoldOn();
            printBuilder.printText(UserManager.getInstance().getOrgInfo().getOrgName());
            printBuilder.newLine();
            printBuilder.setBoldOff();
            printBuilder.setFontSize(0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.setBoldOn();
            printBuilder.printText("诊疗单");
            printBuilder.newLine();
            printBuilder.setBoldOff();
            printBuilder.newLine();
            
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("姓名: " + dataBean.getPatientUserName(), "", 0);
            printBuilder.newLine();
            printBuilder.printLeftRight("电话: " + dataBean.getPatientPhone(), "", 0);
            printBuilder.newLine();
            printBuilder.printLeftRight("疗程名称: " + dataBean.getCourseName(), "", 0);
            printBuilder.newLine();
            // Splits the course count by sale total and shows it as "<per sale>x<sale total>". For
            // example, a count of 10 over 2 sales shows 5 per sale against 2.
            String totalNum = dataBean.getCourseCount() / dataBean.getSaleTotal() + "x" + dataBean.getSaleTotal();
            printBuilder.printLeftRight("总次数: " + totalNum, "", 0);
            printBuilder.newLine();
            // Java evaluates + from left to right, so the subtraction finishes before "次" is
            // appended. The visit being printed is already excluded. For example, a count of 10
            // with 3 completed shows 10 - 3 - 1 = 6 remaining.
            String surplus = dataBean.getCourseCount() - dataBean.getCompleteCount() - 1 + "次";
            printBuilder.printLeftRight("剩余次数: " + surplus, "", 0);
            printBuilder.newLine();
            // The parentheses keep the +1 numeric. Without them, 3 completed would print as "第31次"
            // instead of "第4次".
            String current = "第" + (dataBean.getCompleteCount() + 1) + "次";
            printBuilder.printLeftRight("当前次数: " + current, "", 0);
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            // The footer phone and address come from the organisation info, while the prescription
            // footer reads them from the user info.
            String phoneStr = "电话: " + UserManager.getInstance().getOrgInfo().getPhone();
            printBuilder.printLeftRight(phoneStr, "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            String addressStr = "地址: " + UserManager.getInstance().getOrgInfo().getOrgAddress();
            printBuilder.printLeftRight(addressStr, "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            // Timestamp taken from the device clock and formatted with the default locale.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));//当前系统时间
            String dateStr = "打印时间: " + date;
            printBuilder.printLeftRight(dateStr, "", 0);
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.newLine();
            // The paper cut goes at the end of the body, so it is part of the bytes taken by
            // getBytes.
            printBuilder.cutPaper();
            dataList.add(printBuilder.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        printQueue.addDataList(dataList);
    }
    
    /**
     * 打印处方笺
     */
    public void printPrescription(RecordInfo recordInfo, List<RecordMedicineResultBean> medicines, List<PrescriptionInfo.TadditionalCostListBean> additionalFees, HashMap<String, List<ProcessRecordBean>> map) {
        // Same byte order and queuing as printCourseReceipt. Any exception still queues the bytes
        // collected so far.
        printer.BluetoothPrintManager printQueue = printer.BluetoothPrintManager.getInstance(activity.getApplicationContext());
        ArrayList<byte[]> dataList = new ArrayList<>();
        try {
            PrintBuilder printBuilder = new PrintBuilderImpl(80, 255);
            printBuilder.setAlignCenter();
            dataList.add(printBuilder.takeBytes());
            dataList.add(EscCommands.initPrinter);
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("诊断编号：" + recordInfo.getId(), "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("处方类型：" + recordInfo.getMedicineType(), "", 0);
            printBuilder.newLine();
            //标题
            printBuilder.setFontSize(0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.setBoldOn();
            printBuilder.printText(UserManager.getInstance().getOrgInfo().getOrgName());
            printBuilder.newLine();
            printBuilder.setBoldOff();
            printBuilder.setFontSize(0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.setBoldOn();
            printBuilder.printText("处方笺");
            printBuilder.newLine();
            printBuilder.setBoldOff();
            printBuilder.newLine();
            
            // An empty or null department prints as an empty value instead of "null".
            String keshi = TextUtils.isEmpty(recordInfo.getKeshi()) ? "" : recordInfo.getKeshi();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("就诊日期: " + recordInfo.getCreateTime(), "就诊类型: " + recordInfo.getPresMode(), 0);
            printBuilder.newLine();
            printBuilder.printLeftRight("科室: " + keshi, "姓名: " + recordInfo.getPatientUserName(), 0);
            printBuilder.newLine();
            // Age is worked out from the birthday by CommonUtils.formatAgeYears and printed in the
            // right column.
            printBuilder.printLeftRight("性别: " + recordInfo.getPatientSex(), "年龄: " + CommonUtils.formatAgeYears(recordInfo.getPatientBirthday()), "女".equals(recordInfo.getPatientSex()) ? 0 : 0);
            printBuilder.newLine();
            printBuilder.printDashLine();
            printBuilder.newLine();
            //诊断
            printBuilder.setAlignCenter();
            // Reason and result are joined with a comma in one diagnosis line.
            printBuilder.printLeftRight("诊断: " + recordInfo.getIllnessReason() + "," + recordInfo.getIllnessResult(), "", 0);
            printBuilder.newLine();
            //药品信息
            printBuilder.setAlignCenter();
            printBuilder.setBoldOn();
            printBuilder.printLeftRight("RP", "", 0);
            printBuilder.setBoldOff();
            printBuilder.newLine();
            printBuilder.newLine();
            // Adds each entry's total price in every branch. This sum feeds only the drug fee
            // line, while the grand total uses recordInfo's own total price.
            double totalPrice = 0;
            // Collects processing-item text for fallback-type entries across the whole loop. Each
            // item ends with "、", and the final separator is cut off before printing.
            StringBuffer stringBuffer = new StringBuffer();
            for (RecordMedicineResultBean medicine : medicines) {
                totalPrice += medicine.getTotalPrice();
                if ("输液".equals(medicine.getMedicineType())) {
                    printBuilder.printLeftRight("【" + medicine.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> datas = medicine.getDetailList();
                    // Groups infusion rows by medicine group number and keeps row order inside
                    // each group. A HashMap gives no set order between groups.
                    HashMap<Integer, List<RecordMedicineInfo>> drops = new HashMap<>();
                    //获取所有存在的组号集合
                    for (int i = 0; i < datas.size(); i++) {
                        RecordMedicineInfo data = datas.get(i);
                        // containsKey followed by get always finds the list created earlier.
                        // requireNonNull only states that it cannot be null.
                        if (drops.containsKey(data.getMedicineGroup())) {
                            Objects.requireNonNull(drops.get(data.getMedicineGroup())).add(data);
                        } else {
                            List<RecordMedicineInfo> records = new ArrayList<>();
                            records.add(data);
                            drops.put(data.getMedicineGroup(), records);
                        }
                    }
                    for (Map.Entry<Integer, List<RecordMedicineInfo>> entry : drops.entrySet()) {
                        List<RecordMedicineInfo> values = entry.getValue();
                        String continuousStr = "";
                        // A group heading with start date and days is printed only when the
                        // group's first row has a start time. For example, a start time and 3
                        // consecutive days give "<date>起 连续3天注射". Without a start time, the group
                        // goes straight to the column titles.
                        if (values.get(0).getStartTime() != null) {
                            String time = DateUtils.formatDate(values.get(0).getStartTime(), "yyyy-MM-dd") + "起";
                            continuousStr = time + " 连续" + values.get(0).getConsecutiveDays() + "天注射";
                            printBuilder.printLeftRight("分组" + entry.getKey(), continuousStr, 0);
                        }
                        String left = "药品名称";
                        String right = "开药量";
                        printBuilder.printLeftRight(left, right, 0);
                        for (int i = 0; i < values.size(); i++) {
                            RecordMedicineInfo data = values.get(i);
                            // A null location number prints as a single space, so the name never
                            // gets "null" appended.
                            left = data.getMedicinalName() + " " + (data.getLocationNumber() == null ? " " : data.getLocationNumber());
                            right = data.getMedicineTotalSale() + data.getSaleUnit();
                            printBuilder.printLeftRight(left, right, 0);
                            printBuilder.newLine();
                            printBuilder.printLeftRight("    规格: " + (TextUtils.isEmpty(data.getSpec()) ? "未知" : data.getSpec()), "", 0);
                            printBuilder.newLine();
                            // The user's printManufacturer setting adds a manufacturer line when
                            // non-zero. In the fallback branch the same setting switches between
                            // two entries per line and one entry per line.
                            if (UserManager.getInstance().getUserInfo().getPrintManufacturer() != 0) {
                                printBuilder.printLeftRight("    厂家: " + data.getManufacturer(), "", 0);
                                printBuilder.newLine();
                            }
                            String EatUnit = "";
                            // The per-dose text is added only when the dose amount is non-zero and
                            // a dose unit is present. Otherwise that part of the usage line stays
                            // empty.
                            if (data.getEatOnce() != 0 && !TextUtils.isEmpty(data.getEatUnit())) {
                                EatUnit = "一次" + MoneyFormatter.format(data.getEatOnce()) + data.getEatUnit();
                            }
                            
                            String useDayText = data.getUseDay();
                            left = "    用法: " + data.getUsage() + " " + useDayText + " " + EatUnit + " " + data.getDroppingSpeed() + data.getSpeedUnit();
                            right = "";
                            
                            printBuilder.printLeftRight(left, right, 0);
                            
                            printBuilder.newLine();
                            String pirS = data.getSkinTest();
                            // Only the exact string "true" prints that a skin test is needed. Any
                            // other value, including null, prints that none is needed.
                            if ("true".equals(pirS)) {
                                left = "    皮试: " + "需要";
                                right = "";
                                printBuilder.printLeftRight(left, right, 0);
                            } else {
                                left = "    皮试: " + "无需";
                                right = "";
                                printBuilder.printLeftRight(left, right, 0);
                            }
                            printBuilder.newLine();
                        }
                    }
                    printBuilder.newLine();
                } else if (activity.getResources().getString(R.string.string77).equals(medicine.getMedicineType())) {
                    printBuilder.printLeftRight("【" + medicine.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> datas = medicine.getDetailList();
                    String left = "药品名称";
                    String right = "开药量";
                    printBuilder.printLeftRight(left, right, 0);
                    printBuilder.newLine();
                    for (int i = 0; i < datas.size(); i++) {
                        RecordMedicineInfo zhen = datas.get(i);
                        left = zhen.getMedicinalName() + " " + (zhen.getLocationNumber() == null ? " " : zhen.getLocationNumber());
                        right = zhen.getMedicineTotalSale() + zhen.getSaleUnit();
                        printBuilder.printLeftRight(left, right, 0);
                        printBuilder.newLine();
                        printBuilder.printLeftRight("    规格: " + (TextUtils.isEmpty(zhen.getSpec()) ? "未知" : zhen.getSpec()), "", 0);
                        printBuilder.newLine();
                        if (UserManager.getInstance().getUserInfo().getPrintManufacturer() != 0) {
                            printBuilder.printLeftRight("    厂家: " + zhen.getManufacturer(), "", 0);
                            printBuilder.newLine();
                        }
                        String EatUnit = "";
                        if (zhen.getEatOnce() != 0 && !TextUtils.isEmpty(zhen.getEatUnit())) {
                            EatUnit = "一次" + MoneyFormatter.format(zhen.getEatOnce()) + zhen.getEatUnit();
                        }
                        String useDay = zhen.getUseDay();
                        left = "    用法: " + zhen.getUsage() + " " + useDay + " " + EatUnit;
                        right = "";
                        printBuilder.printLeftRight(left, right, 0);
                        printBuilder.newLine();
                    }
                    printBuilder.newLine();
                } else if ("疗程".equals(medicine.getMedicineType())) {
                    printBuilder.printLeftRight("【" + medicine.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> mediones = medicine.getDetailList();
                    String left = "药品名称";
                    String right = "疗程量";
                    printBuilder.printLeftRight(left, right, 0);
                    printBuilder.newLine();
                    for (int i = 0; i < mediones.size(); i++) {
                        RecordMedicineInfo medicinala = mediones.get(i);
                        
                        left = medicinala.getCourseName();
                        right = medicinala.getMedicineTotalSale() + "";
                        printBuilder.printLeftRight(left, right, 0);
                        printBuilder.newLine();
                    }
                    printBuilder.newLine();
                } else {
                    // Looked up by the entry's medicine type. When a list is present, its first
                    // item supplies the processing label, so the list is expected to be non-empty.
                    // Each item adds "name x count price、".
                    List<ProcessRecordBean> beans = map.get(medicine.getMedicineType());
                    if (beans != null) {
                        stringBuffer.append(medicine.getMedicineType());
                        stringBuffer.append(beans.get(0).getAppShowProcessType());
                        for (ProcessRecordBean bean : beans) {
                            stringBuffer.append(bean.getMedicineName()).append(" x ").append(bean.getSaleTotal()).append(" ").append(MoneyFormatter.format(bean.getTotalPrice()));
                            stringBuffer.append("、");
                        }
                    }
                    printBuilder.printLeftRight("【" + medicine.getMedicineType() + "】", "", 0);
                    List<RecordMedicineInfo> datas = medicine.getDetailList();
                    // Each row adds "name [location] equivalent/<suffix>,count+unit-" here. The
                    // trailing "-" lets split separate one row from the next row or from the
                    // manufacturer.
                    StringBuffer lineBuffer = new StringBuffer();
                    for (int i = 0; i < datas.size(); i++) {
                        RecordMedicineInfo data = datas.get(i);
                        lineBuffer.append(data.getMedicinalName()).append(" ");
                        if (!TextUtils.isEmpty(data.getLocationNumber())) {
                            lineBuffer.append(data.getLocationNumber()).append(" ");
                        }
                        lineBuffer.append(MoneyFormatter.format(data.getEquivalent())).append("/");
                        // The suffix is used only when no weight unit is set. "中药颗粒袋装" gets "袋",
                        // "中药颗粒瓶装" and "中药饮片" get "g", and other types get nothing.
                        if (TextUtils.isEmpty(data.getWeightUnit())) {
                            if (data.getMedicinalType().equals("中药颗粒袋装")) {
                                lineBuffer.append("袋");
                            } else if (data.getMedicinalType().equals("中药颗粒瓶装")) {
                                lineBuffer.append("g");
                            } else if(data.getMedicinalType().equals("中药饮片")){
                                lineBuffer.append("g");
                            }
                        }
                        lineBuffer.append(",").append(data.getMedicineCount() + data.getSaleUnit()).append("-");
                        if (UserManager.getInstance().getUserInfo().getPrintManufacturer() == 0) {
                            // Prints two rows per line at every odd index. For example, rows A, B,
                            // C give "A-B-", which splits to A | B. The buffer is then reset, so C
                            // is printed alone at the last index.
                            if (i > 0 && i % 2 != 0) {
                                String[] split = lineBuffer.toString().split("-");
                                printBuilder.printLeftRight(split[0], split[1], 0);
                                printBuilder.newLine();
                                lineBuffer = new StringBuffer();
                            }
                            // With an even row count, the last index also hits the odd-index case
                            // and resets the buffer first. This check then splits an empty buffer
                            // and prints an empty line.
                            if (i == datas.size() - 1) {
                                String[] split = lineBuffer.toString().split("-");
                                printBuilder.printLeftRight(split[0], "", 0);
                                printBuilder.newLine();
                                lineBuffer = new StringBuffer();
                            }
                        } else {
                            // With manufacturer printing on, each row goes on its own line as
                            // "text-manufacturer". A missing manufacturer becomes a space, so
                            // split always gives the second element used as the right column.
                            if (data.getManufacturer() != null && data.getManufacturer().length() > 0) {
                                lineBuffer.append(data.getManufacturer());
                            } else {
                                lineBuffer.append(" ");
                            }
                            String[] split = lineBuffer.toString().split("-");
                            printBuilder.printLeftRight(split[0], split[1], 0);
                            printBuilder.newLine();
                            lineBuffer.setLength(0);
                        }
                    }
                    printBuilder.newLine();
                    // The dose count goes in the right column under the fallback-type rows.
                    String SaleTotal = "剂数: " + medicine.getSaleTotal();
                    printBuilder.setAlignCenter();
                    printBuilder.printLeftRight("", SaleTotal, 0);
                    printBuilder.newLine();
                    
                }
            }
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            // The summed drug price is rounded half-up to four decimals first, then passed to
            // CommonUtils.roundUp at two decimals.
            String fuShu = "药费: " + CommonUtils.roundUp(CommonUtils.roundHalfUp(totalPrice, 4), 2) + " 元";
            printBuilder.printLeftRight(fuShu, "", 0);
            printBuilder.newLine();
            StringBuffer feeBuffer = new StringBuffer();
            // Each extra fee adds "name<amount>元、". With two fees this becomes
            // "A<amount>元、B<amount>元", and the trailing "、" is cut off below.
            for (PrescriptionInfo.TadditionalCostListBean fee : additionalFees) {
                feeBuffer.append(fee.getName());
                feeBuffer.append(MoneyFormatter.format(fee.getCost()));
                feeBuffer.append("元、");
            }
            String fees = "";
            if (feeBuffer.length() > 0) {
                // Removes only the last character, the final "、". When no fee was added, fees
                // stays empty.
                fees = feeBuffer.substring(0, feeBuffer.length() - 1);
            }
            String name = "";
            if (stringBuffer.length() > 0) {
                name = stringBuffer.substring(0, stringBuffer.length() - 1);
            }
            // The extra-fee line is printed when either the fees or the processing items are
            // present. One empty part leaves just a space in its place.
            if (!TextUtils.isEmpty(fees) || !TextUtils.isEmpty(name)) {
                printBuilder.setAlignCenter();
                printBuilder.printLeftRight("附加费用: " + fees + " " + name, "", 0);
                printBuilder.newLine();
            }
            // A reduction line appears only for a non-zero reduction. The total below subtracts it
            // either way, so a total of 100 and a reduction of 10 print 90.
            if (recordInfo.getDeratePrice() != 0) {//是否存在减免金额
                printBuilder.setAlignCenter();
                printBuilder.printLeftRight("减免金额: " + recordInfo.getDeratePrice() + " 元", "", 0);
                printBuilder.newLine();
            }
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("总计: " + CommonUtils.roundHalfUp(recordInfo.getTotalPrice() - recordInfo.getDeratePrice(), 2) + " 元", "医师: " + recordInfo.getCreateUserName(), 0);
            printBuilder.newLine();
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            // A null address or phone from the user info prints as empty instead of "null".
            String address = "地址: " + (UserManager.getInstance().getUserInfo().getOrgAddress() == null ? "" : UserManager.getInstance().getUserInfo().getOrgAddress());
            printBuilder.printLeftRight(address, "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            String phone = "电话: " + (UserManager.getInstance().getUserInfo().getPhone() == null ? "" : UserManager.getInstance().getUserInfo().getPhone());
            printBuilder.printLeftRight(phone, "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));//当前系统时间
            String dateStr = "打印时间: " + date;
            printBuilder.printLeftRight(dateStr, "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            // Fixed closing line printed on every prescription.
            printBuilder.printText("此药方有效期为1天，请遵医嘱服药");
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.cutPaper();
            dataList.add(printBuilder.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        printQueue.addDataList(dataList);
    }
    
    /**
     * 打印 发货单
     */
    public void printShipmentOrder(SharmacyOrderListResultBean.ListBean recordInfos, List<SharmacyOrderMedicineBean> datas) {
        // Same byte order and queuing as the other print methods. An exception still queues the
        // bytes collected so far.
        printer.BluetoothPrintManager printQueue = printer.BluetoothPrintManager.getInstance(activity.getApplicationContext());
        ArrayList<byte[]> dataList = new ArrayList<>();
        try {
            PrintBuilder printBuilder = new PrintBuilderImpl(80, 255);
            printBuilder.setAlignCenter();
            dataList.add(printBuilder.takeBytes());
            dataList.add(EscCommands.initPrinter);
            printBuilder.printDashLine();
            printBuilder.newLine();
            //标题
            printBuilder.setFontSize(1);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.setBoldOn();
            printBuilder.printText("发货单");
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.setBoldOff();
            printBuilder.setFontSize(0);
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("开方诊所：" + recordInfos.getPurchaseClinicName(), "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("开方医生：" + recordInfos.getCreateUserName(), "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("订单号：" + recordInfos.getId(), "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("订单时间：" + recordInfos.getCreateTime(), "", 0);
            printBuilder.newLine();
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("收货人：" + recordInfos.getReceiver(), "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("联系电话：" + recordInfos.getReceiverPhone(), "", 0);
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("收货地址：" + recordInfos.getReceiverAddress(), "", 0);
            printBuilder.newLine();
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("药品明细：", "", 0);
            printBuilder.newLine();
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer ltliao = new StringBuffer();
            int medicineLineCount = 0;
            // Each order entry prints a heading with the medicinal type of its first detail row.
            // An entry with no detail rows prints no heading and no rows.
            for (SharmacyOrderMedicineBean rMeData : datas) {
                String medicinalType = "";
                List<RecordMedicineInfo> mediones = rMeData.getDataList();
                if (!mediones.isEmpty()) {
                    medicinalType = mediones.get(0).getMedicinalType();
                }
                if (!TextUtils.isEmpty(medicinalType)) {
                    printBuilder.setAlignCenter();
                    printBuilder.printLeftRight(medicinalType + ":", "", 0);
                    printBuilder.newLine();
                }
                // Each entry's processing items are added to the extra line as type, processing
                // label, then "name x count " per item. The extra line is printed even when
                // nothing was added.
                if (!rMeData.getProcessDetail().isEmpty()) {
                    ProcessRecordBean bean = rMeData.getProcessDetail().get(0);
                    ltliao.append(medicinalType);
                    ltliao.append(bean.getAppShowProcessType());
                    for (ProcessRecordBean bean1 : rMeData.getProcessDetail()) {
                        ltliao.append(bean1.getMedicineName()).append(" x ").append(bean1.getSaleTotal()).append(" ");
                    }
                }
                // Counts detail rows, not quantities. For example, entries with 3 and 2 rows give
                // a total count of 5.
                medicineLineCount += mediones.size();
                for (int i = 0; i < mediones.size(); i++) {
                    RecordMedicineInfo medicinal = mediones.get(i);
                    // Line format is "full name [equivalent+weight unit/unit],total sale+unit
                    // location". An empty location leaves only the two spaces.
                    stringBuffer.append(medicinal.getFullName()).append(" [").append(MoneyFormatter.format(medicinal.getEquivalent())).append(medicinal.getWeightUnit())
                            .append("/").append(medicinal.getUnit()).append("],").append(medicinal.getMedicineTotalSale() + medicinal.getUnit())
                            .append("  ").append(TextUtils.isEmpty(medicinal.getLocationNumber()) ? "" : medicinal.getLocationNumber());
                    printBuilder.printLeftRight(stringBuffer.toString(), "", 0);
                    printBuilder.newLine();
                    // A fresh buffer for each row, so each printed line holds exactly one
                    // medicine.
                    stringBuffer = new StringBuffer();
                }
            }
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            printBuilder.printLeftRight("附加：" + ltliao.toString(), "", 0);
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.printDashLine();
            printBuilder.newLine();
            printBuilder.setAlignCenter();
            String fuShu = "总计数量: " + medicineLineCount;
            printBuilder.printLeftRight("", fuShu, 0);
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.newLine();
            printBuilder.cutPaper();
            dataList.add(printBuilder.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        printQueue.addDataList(dataList);
    }
    
    /**
     * Runs on the main thread through EventBus. Only code 2 is shown, as a long toast, and only
     * while an Activity is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextItem textItem) {
        if (textItem.code == 2) {
            if (activity == null) {
                return;
            }
            ToastUtils.showLongTextToast(activity, textItem.text);
        }
    }
    
    /**
     * 禁止外部实例化
     */
    private BluetoothPrintManager() {
        // Registers once, when the holder builds the instance. releaseBluetooth does not
        // unregister, so events keep arriving even while no Activity is attached.
        EventBus.getDefault().register(this);
    }
    
    /**
     * The receiver sends bond, pairing, discovery, state and device-found broadcasts to these
     * callbacks, and their bodies do nothing.
     */
    @Override
    public void onBondStateChanged(Intent intent) {
    
    }
    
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
    public void onDeviceFound(Intent intent) {
    
    }
}
