/*
 * Runs a quick stock-count screen with two tabs: a searchable, pageable list of current stock, and
 * a history tab that hides that list and shows the fl_container frame instead. Search text, a
 * barcode scan result or an incoming event fills searchKeyword and reloads the list. Tapping a
 * stock row stores it in selectedMedicine and swaps the list panel for a detail panel where the
 * user sets a new count and submits it. After a successful submit the list panel comes back and
 * reloads. Both adapters share medicineList, and the active adapter, pageIndex and quantity are
 * fields that every loader and click handler reads and writes, so init must bind the views and
 * build the adapters before anything loads.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.login.OrgAuthActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineHisList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyGetClinicMedicineList;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyTakeInventory;
import com.lanvilix.zhenlian.module.my.widget.LastInputEditText;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseMedicineList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.StockMedicineList;

import app.api.ApiClient;

import http.HttpCallback;

import user.UserManager;

import org.greenrobot.eventbus.Subscribe;

import app.popup.CaptureFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import widget.ColorDividerDecoration;

import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.PermissionHelper;
import util.ToastUtils;
import app.util3.AnalyticsHelper;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

//便捷盘存
public class EasyTakeStockActivity extends BaseActivity {
    /**
     * Bound through ButterKnife; it shows whichever adapter currentAdapter holds, and
     * switchTab(false) hides it.
     */
    @BindView(R.id.rv_live)
    public RecyclerView mRecyclerView;
    /**
     * A pull here runs loadMedicines(true) and a load-more runs loadMedicines(false); resetRefresh
     * stops both spinners when a request ends.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout refresh;
    /**
     * Created in init; only switchTab(false) uses it, to post the container reveal.
     */
    public Handler handler;
    /**
     * Number of the last page merged into medicineList; it is reset to 1 on refresh and raised by
     * one only after a load-more page arrives.
     */
    public int pageIndex = 1;
    /**
     * Null after a reset; otherwise the text sent as the stock query filter, from the search box,
     * a scan or an event.
     */
    public String searchKeyword = null;
    /**
     * Sent with searchKeyword on every stock-list request.
     */
    public String queryType = "stock";
    public String sortOrder = "asc";//排序
    public BaseAdapter stockAdapter;//即时库存适配器
    public BaseAdapter historyAdapter;//盘点记录适配器
    /**
     * Loader callbacks call notifyDataSetChanged and loadMoreEnd on this field, so it must always
     * be the adapter that is attached to mRecyclerView.
     */
    public BaseAdapter currentAdapter;//当前正在使用的适配器
    /**
     * The same instance backs both adapters, so clearing or filling it changes whichever adapter
     * is currently attached.
     */
    public List<MedicineInfo> medicineList = new ArrayList<>();//药品列表
    /**
     * Replaced by the tapped row in the stock adapter's click handler, then read by
     * showMedicineDetail and submitInventory.
     */
    public MedicineInfo selectedMedicine = new MedicineInfo();//当前盘点的药品

    @Override
    public int getView() {
        return R.layout.activity_easy_take_stock;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Handles every bound click; isFastClick drops rapid repeat taps before the switch runs.
     */
    @OnClick({R.id.back, R.id.confirm, R.id.saotiaoma,
            R.id.tv_pancun, R.id.tv_pancun_lishi, R.id.tv_search, R.id.tv_reset,
            R.id.iv_jianshao, R.id.iv_add, R.id.tv_save, R.id.tv_cancel})
    public void onViewClicked(View view) {
        if (CommonUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_reset://重置
                clearSearch();
                break;
            case R.id.tv_save://确认
                submitInventory();
                break;
            case R.id.tv_cancel:
                setPanelVisible(true);
                break;
            // Re-reads the field first so a typed value is the base for the step, then clamps at
            // zero: "0" gives -1, which is set back to 0.
            case R.id.iv_jianshao://减少
                parseUnifiedCount();
                quantity--;
                if (quantity < 0) quantity = 0;
                numInput.setText(quantity + "");
                break;
            // Same re-read as minus, but with no upper limit.
            case R.id.iv_add://增加
                parseUnifiedCount();
                quantity++;
                numInput.setText(quantity + "");
                break;
            case R.id.saotiaoma://扫条码
                go2ZXingCheckPermission();
                break;
            case R.id.tv_search://搜索
                submitSearch();
                break;
            case R.id.tv_pancun://盘存
                switchTab(true);
                break;
            case R.id.tv_pancun_lishi://盘存历史
                switchTab(false);
                break;
            case R.id.back://返回
                handleBack();
                break;
            case R.id.confirm://盘存记录
                startActivity(EasyTakeStockRecordActivity.class);
                break;
        }
    }

    /**
     * 申请摄像头权限
     */
    private void requestCameraPermission() {
        PermissionHelper.requestPermissions(mActivity, 16, "请允许使用摄像头", this,
                OrgAuthActivity.CAMERA_PERMISSIONS);
    }

    /**
     * 权限申请通过
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Once permission is granted, a CaptureFragment is added into fl_container, the same frame
        // that the history tab reveals.
        if (requestCode == 16) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, CaptureFragment.newInstance(0, 13)).commit();
        } else if (requestCode == 10086) {
            go2ZXing();
        }
    }

    /**
     * Launches the scanner activity with request code 1000, passing the config as the
     * "zxingConfig" extra; onActivityResult reads the result back.
     */
    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(true);
        config.setShowFlashLight(true);
        config.setPlayBeep(true);//是否播放提示音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setFullScreenScan(true);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理二维码扫描结果
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
            String scanResult = data.getStringExtra("codedContent");
            searchKeyword = scanResult;
            if (TextUtils.isEmpty(scanResult)) return;
            //赋值搜索输入框
            searchInput.setText(searchKeyword);
            // setPanelVisible(true) makes searchLayout visible, so the following load takes the
            // stock branch with the scanned text as keyword.
            setPanelVisible(true);
            loadMedicines(true);
        }
    }

    /**
     * 提交搜索，加载药品列表
     */
    public void submitSearch() {
        CommonUtils.hideKeyboardFromWindow(mActivity);
        searchKeyword = searchInput.getText().toString();
        setPanelVisible(true);
        loadMedicines(true);
    }

    /**
     * 加载药品列表
     *
     * @param isRefresh
     */
    public void loadMedicines(boolean isRefresh) {
        //库存
        if (searchLayout.getVisibility() == View.VISIBLE) {
            ReqBodyGetClinicMedicineList reqBody = new ReqBodyGetClinicMedicineList(searchKeyword, queryType, sortOrder);
            reqBody.status = "1";
            // A refresh restarts at page 1; load-more asks for the next page and moves on once it
            // arrives. pageIndex is shared by both tabs, so switching tabs must always go through a
            // refresh.
            if (isRefresh) {
                pageIndex = 1;
            }
            // A refresh always asks for page 1; a load-more with pageIndex 2 asks for page 3 and
            // sets pageIndex to 3 only after the success callback runs.
            ApiClient.getInstance().listClinicMedicines(isRefresh ? 1 : pageIndex + 1, reqBody, new HttpCallback<ParseMedicineList>(mActivity) {
                @Override
                public void onHandleSuccess(ParseMedicineList result) {
                    // The list is cleared only when the response arrives, so old rows stay on
                    // screen until new ones replace them.
                    if (isRefresh) {
                        medicineList.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        pageIndex++;
                    }
                    // An empty or missing page adds nothing and shows a toast; on load-more the
                    // rows already loaded stay.
                    if (result != null && result.getList() != null && result.getList().size() > 0) {
                        medicineList.addAll(result.getList());
                    } else {
                        ToastUtils.showLongTextToast(toastContextOf(EasyTakeStockActivity.this), "没有查询到相关信息！");
                    }
                    // The page is the last one when the list is still empty or holds at least the
                    // server total. Load-more is then shut off, and it is only switched back on by
                    // the next refresh. A null result also ends paging.
                    if (medicineList.size() == 0 || result == null || medicineList.size() >= result.getTotal()) {
                        currentAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    currentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefresh(EasyTakeStockActivity.this);
                }
            });
        } else {//盘存记录
            // History branch: asks for today's ledger rows for the logged-in user, limited to the
            // two operation types "盘盈" and "盘亏" (count surplus and count loss), and pages in the
            // same way as the stock branch.
            if (isRefresh) pageIndex = 1;
            ReqBodyGetClinicMedicineHisList reqBody =
                    new ReqBodyGetClinicMedicineHisList(DateUtils.getCurrentDate("yyyy-MM-dd"),
                            UserManager.getInstance().getUserInfo().getId());
            reqBody.optTypeList = new ArrayList<>();
            reqBody.optTypeList.add("盘盈");
            reqBody.optTypeList.add("盘亏");

            ApiClient.getInstance().listStockLedger(isRefresh ? 1 : pageIndex + 1, reqBody, new HttpCallback<StockMedicineList>(mActivity) {
                @Override
                public void onHandleSuccess(StockMedicineList result) {
                    if (isRefresh) {
                        medicineList.clear();
                        refresh.setNoMoreData(false);
                    } else {
                        pageIndex++;
                    }
                    if (result != null && result.getList() != null && result.getList().size() > 0) {
                        medicineList.addAll(result.getList());
                    } else {
                        ToastUtils.showLongTextToast(emptyToastContextOf(EasyTakeStockActivity.this), "没有查询到相关信息！");
                    }
                    // Same end-of-data rule as the stock branch: for example, 25 rows loaded
                    // against a total of 25 turns load-more off.
                    if (medicineList.size() == 0 || result == null || medicineList.size() >= result.getTotal()) {
                        currentAdapter.loadMoreEnd();
                        refresh.setNoMoreData(true);
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    currentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    finishRefresh(EasyTakeStockActivity.this);
                }
            });
        }
    }

    /**
     * 提交盘存录入
     */
    private void submitInventory() {
        // A blank field and a non-numeric field both stop here with the same toast, leaving
        // quantity unchanged.
        if ("".equals(numInput.getText().toString().trim())) {
            ToastUtils.showLongTextToast(mContext, "请输入要修改的数量！");
            return;
        }
        try {
            quantity = Integer.parseInt(numInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(mContext, "请输入要修改的数量！");
            return;
        }
        int checkedRadioButtonId = checkGroup.getCheckedRadioButtonId();
        // RadioGroup returns -1 when no button is checked.
        if (checkedRadioButtonId == -1) {
            Toast.makeText(this, "请选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // rb_true sends flag 1; rb_false sends 0.
        int flag = 0;
        if (checkedRadioButtonId == R.id.rb_true) {
            flag = 1;
        }
        ArrayList<ReqBodyTakeInventory> inventoryList = new ArrayList<>();
        // For these two types the field holds whole packs and smallNumInput holds loose units: 3
        // packs, 4 loose and unitNo 10 send 3*10+4 = 34.
        if ("中西成药".equals(selectedMedicine.getTypeName()) || "输液".equals(selectedMedicine.getTypeName())) {
            String stockSmall = smallNumInput.getText().toString().trim();
            int small = 0;
            if (!TextUtils.isEmpty(stockSmall)) {
                small = Integer.parseInt(stockSmall);
            }
            quantity = (quantity * selectedMedicine.getUnitNo()) + small;
        }
        inventoryList.add(new ReqBodyTakeInventory(selectedMedicine.getId(), quantity));
        ApiClient.getInstance().takeInventory(0, flag, inventoryList, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String response) {
                // Only the literal response "true" counts as success; then the list panel returns,
                // clearSearch reloads the full stock list and the keyboard closes.
                if ("true".equals(response)) {
                    ToastUtils.showLongTextToast(contextOf(EasyTakeStockActivity.this), "盘存成功！");
                    showPanel(EasyTakeStockActivity.this, true);
                    resetSearch(EasyTakeStockActivity.this);
                    CommonUtils.hideKeyboardFromWindow(activityOf(EasyTakeStockActivity.this));
                }
            }
        });
    }

    /**
     * 重置
     */
    private void clearSearch() {
        searchInput.setText("");
        searchKeyword = null;
        medicineList.clear();
        currentAdapter.notifyDataSetChanged();
        setPanelVisible(true);
        loadMedicines(true);
    }

    /**
     * 设置面板是否显示
     *
     * @param show
     */
    private void setPanelVisible(boolean show) {
        medListView.setVisibility(show ? View.VISIBLE : View.GONE);
        searchLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        medDetailLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the detail panel from selectedMedicine and seeds quantity and the input fields with
     * its current stock.
     */
    public void showMedicineDetail() {
        nameText.setText(selectedMedicine.getFullName());
        manufacturerText.setText(selectedMedicine.getManufacturer());
        typeText.setText(selectedMedicine.getTypeName());
        if ("中西成药".equals(selectedMedicine.getTypeName()) || "输液".equals(selectedMedicine.getTypeName())) {
            unitText.setVisibility(View.VISIBLE);
            smallNumInput.setVisibility(View.VISIBLE);
            smallUnitText.setVisibility(View.VISIBLE);
            unitText.setText(selectedMedicine.getPackUnit());
            smallUnitText.setText(selectedMedicine.getUnit());
            // Stock is split into whole packs and loose units: stock 25 with unitNo 10 gives 2
            // packs and 5 loose, shown as 2 + packUnit + 5 + unit.
            quantity = selectedMedicine.getStock() / selectedMedicine.getUnitNo();
            int smallStock = selectedMedicine.getStock() % selectedMedicine.getUnitNo();
            stockText.setText(quantity + selectedMedicine.getPackUnit() + smallStock + selectedMedicine.getUnit());
            numInput.setText(String.valueOf(quantity));
            smallNumInput.setText(String.valueOf(smallStock));
        } else {
            unitText.setVisibility(View.VISIBLE);
            smallNumInput.setVisibility(View.GONE);
            smallUnitText.setVisibility(View.GONE);
            quantity = selectedMedicine.getStock();
            stockText.setText(quantity + " " + selectedMedicine.getUnit());
            unitText.setText(selectedMedicine.getUnit());
            numInput.setText("" + quantity);
        }

    }

    /**
     * 切换到盘存or盘存记录
     *
     * @param isCount
     */
    private void switchTab(boolean isCount) {
        tabLayout.setVisibility(View.VISIBLE);
        if (isCount) {
            countTabText.setSelected(true);
            countTabIndicator.setBackgroundResource(R.color.main_color);
            historyTabText.setSelected(false);
            historyTabIndicator.setBackgroundResource(R.color.white);
            //整体搜索
            searchLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            containerLayout.setVisibility(View.GONE);
            //recyclerView
            mRecyclerView.setVisibility(View.VISIBLE);
            // The list is cleared before the adapter swap so the stock adapter never binds history
            // rows.
            medicineList.clear();
            currentAdapter = stockAdapter;
            mRecyclerView.setAdapter(currentAdapter);
            currentAdapter.notifyDataSetChanged();
            loadMedicines(true);

        } else {
            historyTabText.setSelected(true);
            historyTabIndicator.setBackgroundResource(R.color.main_color);
            countTabText.setSelected(false);
            countTabIndicator.setBackgroundResource(R.color.white);
            // Order matters: setPanelVisible(true) shows searchLayout, so it is hidden afterwards,
            // which also sends any later loadMedicines call into the history branch.
            setPanelVisible(true);
            searchLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            // Posted, so the container becomes visible on a later pass of the main loop rather
            // than inside this click.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    containerLayout.setVisibility(View.VISIBLE);
                }
            });
            CommonUtils.reportDevice("201102300", mActivity);

        }
    }

    /**
     * setupListeners ends with switchTab(true), so this triggers the first stock load.
     */
    public void initView() {
        setPanelVisible(true);
        setupListeners();
    }

    @Override
    public void init() {
        handler = new Handler();
        bindViews();
        initView();
        requestCameraPermission();
        CommonUtils.reportDevice("201102200", mActivity);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        backLayout = findViewById(R.id.back);
        confirmText = findViewById(R.id.confirm);
        //tab
        tabLayout = findViewById(R.id.ll_tab);
        countTabText = findViewById(R.id.tv_pancun);
        countTabIndicator = findViewById(R.id.v_pancun);
        historyTabText = findViewById(R.id.tv_pancun_lishi);
        historyTabIndicator = findViewById(R.id.v_pancun_lishi);
        searchLayout = findViewById(R.id.ll_search);
        titleLayout = findViewById(R.id.ll_rv_title);
        //search
        searchIcon = findViewById(R.id.iv_search);
        searchInput = findViewById(R.id.et_search);
        resetText = findViewById(R.id.tv_reset);
        searchText = findViewById(R.id.tv_search);
        containerLayout = findViewById(R.id.fl_container);
        //list
        medListView = findViewById(R.id.i_view_med_list);
        //详细选择部分
        medDetailLayout = findViewById(R.id.ll_med_detail);

        //详细信息
        nameText = findViewById(R.id.tv_name);
        typeText = findViewById(R.id.tv_type);
        manufacturerText = findViewById(R.id.tv_manufacturer);
        stockText = findViewById(R.id.tv_stock);
        //count
        minusIcon = findViewById(R.id.iv_jianshao);
        numInput = findViewById(R.id.tv_num);
        addIcon = findViewById(R.id.iv_add);
        checkGroup = findViewById(R.id.rg_ck);
        trueRadio = findViewById(R.id.rb_true);
        falseRadio = findViewById(R.id.rb_false);
        cancelText = findViewById(R.id.tv_cancel);
        saveText = findViewById(R.id.tv_save);
        //详细信息 - 中西成药
        unitText = findViewById(R.id.tv_stock_unit);
        smallNumInput = findViewById(R.id.et_stock_small);
        smallUnitText = findViewById(R.id.tv_stock_unit_small);
    }


    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event != null && mActivity != null) {
            if (event.getEventCode() == 674) {
                searchKeyword = (String) event.getData();
                searchInput.setText(searchKeyword);
                //进入即时库存
                switchTab(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "EasyTakeStockActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "EasyTakeStockActivity");
    }

    /**
     * 返回
     */
    private void handleBack() {
        boolean searchShow = medListView.getVisibility() == View.GONE;
        if (searchShow) {
            setPanelVisible(true);
        } else
            finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 解析统一管理数量
     */
    private void parseUnifiedCount() {
        if (numInput.getText() == null || numInput.getText().toString() == null) {
            ToastUtils.showLongTextToast(mContext, "请输入要统一修改的数量！");
            return;
        }
        try {
            quantity = Integer.parseInt(numInput.getText().toString().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showLongTextToast(mContext, "请输入要统一修改的数量！");
            return;
        }
    }

    /**
     * View fields filled by bindViews; the other methods expect them to be non-null.
     */
    private ImageView searchIcon;
    private EditText searchInput;
    private TextView resetText, searchText;

    private FrameLayout containerLayout, medListView;

    private TextView nameText, typeText, manufacturerText, stockText;
    private ImageView minusIcon, addIcon;
    private LastInputEditText numInput;
    private RadioGroup checkGroup;
    private RadioButton trueRadio, falseRadio;
    private TextView cancelText, saveText;
    private TextView unitText, smallUnitText;//中西成药
    private EditText smallNumInput;//中西成药
    private TextView confirmText;
    private LinearLayout backLayout, titleLayout, searchLayout, tabLayout, medDetailLayout;
    private TextView countTabText, historyTabText;//盘存 盘存历史
    private View countTabIndicator, historyTabIndicator;

    /**
     * Whole packs for pack-split types and base units otherwise, while the detail panel is being
     * edited; submitInventory replaces it with the total in base units.
     */
    public int quantity = 0;

    /**
     * Builds both adapters over medicineList, sets up the list layout, and wires the search box
     * and refresh listeners; switchTab(true) inside it performs the first load.
     */
    private void setupListeners() {
        stockAdapter =
                new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_select, medicineList) {
                    @Override
                    public void convert(BaseViewHolder helper, MedicineInfo item) {

                        // The purchase spec is appended to the name except for the "中药饮片" (herbal
                        // pieces) type.
                        String supSpec = " " + item.getAppShowPurchaseSpec();
                        if ("中药饮片".equals(item.getTypeName())) {
                            supSpec = "";
                        }
                        helper.setText(R.id.tv_name, item.getFullName() + supSpec);
                        helper.setText(R.id.tv_type, item.getTypeName());
                        helper.setText(R.id.tv_company, item.getManufacturer());
                        if ("中西成药".equals(item.getTypeName()) || "输液".equals(item.getTypeName())) {
                            // With stock 25 and unitNo 10 this shows 2 packs and 5 loose units;
                            // stock 20 shows only 2 packs; stock 5 shows only 5 loose units.
                            int packCount = item.getStock() / item.getUnitNo();
                            String stockText = "";
                            if (packCount != 0) {
                                stockText = packCount + item.getPackUnit();
                            }
                            int unitCount = item.getStock() % item.getUnitNo();
                            if (unitCount != 0) {
                                stockText = stockText + unitCount + item.getUnit();
                            }
                            // When both parts are zero the text would be empty, so this writes "0"
                            // followed by the pack unit.
                            if (unitCount == 0 && packCount == 0) {
                                stockText = packCount + item.getPackUnit();
                            }
                            helper.setText(R.id.tv_stock, "库存：" + stockText);
                        } else {
                            helper.setText(R.id.tv_stock, "库存：" + item.getStock() + item.getUnit());
                        }
                        // Registers the row root for child clicks; the listener below matches it
                        // by id.
                        helper.addOnClickListener(R.id.ll_item_root);
                    }
                };
        //点击药品进入盘存详情
        stockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    showPanel(EasyTakeStockActivity.this, false);
                    selectedMedicine = medicineList.get(position);
                    showMedicineDetail();
                }
            }
        });

        // History rows show the name, type, and the counts before and after the stock count.
        historyAdapter =
                new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_take_stock_his, medicineList) {
                    @Override
                    public void convert(BaseViewHolder helper, MedicineInfo item) {
                        helper.setText(R.id.tv_name, item.getCommodityName());
                        helper.setText(R.id.tv_type, item.getTypeName());
                        helper.setText(R.id.tv_med_num, String.valueOf(item.getBeforeCount()));
                        helper.setText(R.id.tv_med_num_now, String.valueOf(item.getAfterCount()));
                        helper.addOnClickListener(R.id.ll_item_root);
                    }
                };
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //添加分割线
        mRecyclerView.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(mContext, R.color.gray_bg_t)));
        //默认进入即时库存（盘存）
        currentAdapter = stockAdapter;
        mRecyclerView.setAdapter(currentAdapter);
        currentAdapter.notifyDataSetChanged();
        switchTab(true);
        // Enter submits only on key-up, so a single press searches once; returning false lets the
        // key continue to other handlers.
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按键监听
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        submitSearch();
                    }
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                //判断是否是光标落在文本框中 ,只有在文本框中才执行此操作
                if (!searchInput.hasFocus()) {
                    return;
                }
                //获取文本框内容，在其中执行操作
                searchKeyword = searchInput.getText().toString().trim();
                // An emptied box clears the list without a request; any other text starts a fresh
                // page-1 search on every edit.
                if (TextUtils.isEmpty(searchKeyword)) {
                    medicineList.clear();
                    currentAdapter.notifyDataSetChanged();
                } else {
                    loadMedicines(true);
                }
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMedicines(true);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMedicines(false);
            }
        });
        // Lets the refresh layout start load-more on its own when the list is scrolled to the end.
        refresh.setEnableAutoLoadMore(true);
    }

    /**
     * Static accessors take the activity explicitly, so that anonymous callbacks can reach its
     * private views and inherited fields.
     */
    public static FrameLayout containerOf(EasyTakeStockActivity activity) {
        return activity.containerLayout;
    }

    public static Context contextOf(EasyTakeStockActivity activity) {
        return activity.mContext;
    }

    public static void showPanel(EasyTakeStockActivity activity, boolean showPanel) {
        activity.setPanelVisible(showPanel);
    }

    public static void resetSearch(EasyTakeStockActivity activity) {
        activity.clearSearch();
    }

    public static Activity activityOf(EasyTakeStockActivity activity) {
        return activity.mActivity;
    }

    public static Context toastContextOf(EasyTakeStockActivity activity) {
        return activity.mContext;
    }

    public static void finishRefresh(EasyTakeStockActivity activity) {
       activity.resetRefresh();
    }

    /**
     * Returns early when refresh is not bound; otherwise it ends both the refresh and load-more
     * animations after a 1 ms delay.
     */
    private void resetRefresh() {
        if (refresh == null)
            return;
        refresh.finishRefresh(1);
        refresh.finishLoadMore(1);
    }

    public static Context emptyToastContextOf(EasyTakeStockActivity activity) {
        return activity.mContext;
    }

    public static EditText searchInputOf(EasyTakeStockActivity activity) {
        return activity.searchInput;
    }
}
