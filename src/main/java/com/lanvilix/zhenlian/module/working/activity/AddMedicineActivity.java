/*
 * Runs a form screen for adding or editing a packaged medicine record and sending it to the
 * server. It opens in one of three modes: with a bar code that is looked up to prefill fields,
 * with a bare name, or with an existing MedicineInfo, which fills every field and, for maintained
 * records, locks the catalogue fields. One TypeSelectPopup2 and one DosagePickerDialog are shared
 * by several fields, so pickerType and unitTarget record which field the next callback writes to.
 * On save, the form is validated in a fixed order and stock is rebuilt in small units from packs
 * plus loose units. If the retail price is not above the purchase price, the user is asked to
 * confirm before the upload. A successful upload broadcasts event 514 and closes the screen.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.zhenlian.module.working.bean.ScanMedicineBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.prescription.TextTipDialog;

import app.popup.TypeSelectPopup2;
import app.popup.DosagePickerDialog;

import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;
import app.util3.AnalyticsHelper;
import app.util3.AreaLoader;
import app.util3.CommonUtils;

import app.api.ApiClient;

/**
 * 添加或编辑成药
 */
public class AddMedicineActivity extends BaseActivity implements
        WheelPickerLayout.OnTimeSelectListener,
        TypeSelectPopup2.TypeSelectListener,
        DosagePickerDialog.DosageListener {

    private LinearLayout backLayout;
    private TextView confirmView;
    private EditText barCodeEdit;
    private EditText nameEdit;
    private EditText manufacturerEdit;
    private RadioGroup otcGroup;
    private RadioButton prescriptionRadio;
    private RadioButton nonPrescriptionRadio;
    /**
     * Shown only while the split option is checked, by the listener set up in init.
     */
    private TextView splitHintView;
    /**
     * Label for the purchase price field; the split listener switches it between the small-unit
     * and pack-unit wording.
     */
    private TextView titlePriceView;
    private RadioGroup splitGroup;
    private RadioButton splitTrueRadio;
    private RadioButton splitFalseRadio;
    private EditText specEdit;
    private EditText locationEdit;
    private EditText approvalEdit;
    /**
     * Holds the whole-pack retail price, which submitForm sends as packRetailPrice and always
     * requires.
     */
    private TextView retailPriceView;
    /**
     * Holds the per-small-unit retail price, which submitForm requires only when splitting is
     * allowed.
     */
    private TextView splitRetailPriceView;
    /**
     * Entered purchase price; fillFromMedicine shows the small-unit price for split medicines and
     * the pack price otherwise, and submitForm reads it the same way.
     */
    private EditText purchasePriceEdit;
    /**
     * Stock in whole packs; submitForm combines it with smallStockEdit into one small-unit total.
     */
    private EditText stockEdit;
    private TextView stockUnitView;
    /**
     * Stock in leftover small units beyond the whole packs.
     */
    private EditText smallStockEdit;
    private TextView smallStockUnitView;
    private EditText bitCodeEdit;
    private TextView frequencyView;
    private TextView usageView;
    private TextView dosageFormView;
    /**
     * Text takes the form "equivalent/unit", which submitForm splits on "/" to get the equivalent
     * and the dosage form unit.
     */
    private TextView dosageFormUnitView;
    /**
     * Text takes the form "unitNo smallUnit/packUnit", for example "10 tablet/box"; submitForm and
     * onDosageSelected both parse this exact layout.
     */
    private TextView packUnitView;
    /**
     * Text takes the form "N个月", and submitForm parses the leading number as the validity in
     * months.
     */
    private TextView validityView;
    private TextView saveView;

    /**
     * These lists start empty and are replaced when the asynchronous loaders in init get their
     * replies.
     */
    private List<TypeInfo> frequencies = new ArrayList<>();
    private List<TypeInfo> usages = new ArrayList<>();
    private List<TypeInfo> dosageForms = new ArrayList<>();
    private List<TypeInfo> dosageFormUnits = new ArrayList<>();
    /**
     * Filled locally by fillPeriodOptions instead of from the server.
     */
    private List<TypeInfo> periodOptions = new ArrayList<>();

    /**
     * Set just before the shared popup opens, so that onSelect knows which field and index to
     * update.
     */
    public int pickerType = 0; // 0 : pinci, 1 : yongfa, 2 : jixing, 3 保质期
    /**
     * -1 means nothing has been picked; the value is passed to setSelectedPosition so a reopened
     * popup highlights the last choice. Edit mode fills the text but leaves these at -1.
     */
    public int frequencyIndex = -1;
    public int usageIndex = -1;
    public int dosageFormIndex = -1;
    public int validityIndex = -1;

    /**
     * Built on first use in showBottomDialog and reused after that.
     */
    private BottomSheetDialog bottomSheetDialog;
    private WheelPickerLayout wheelPicker;
    /**
     * A non-null value means edit mode; its id is copied into the request so the server gets the
     * existing record.
     */
    public MedicineInfo medicineInfo;

    /**
     * init gives the bar code priority, so fullName is used only when the bar code is empty.
     */
    public static void launchWithScanCode(Activity activity, String barCode, String fullName) {
        Intent intent = new Intent(activity, AddMedicineActivity.class);
        intent.putExtra("scanCode", barCode);
        intent.putExtra("fullName", fullName);
        activity.startActivity(intent);
    }

    /**
     * The record travels as a Serializable extra, which fillFromMedicine reads back with
     * getSerializableExtra.
     */
    public static void launchForEdit(Activity activity, MedicineInfo medicineInfo) {
        Intent intent = new Intent(activity, AddMedicineActivity.class);
        intent.putExtra("MedicineInfo", medicineInfo);
        activity.startActivity(intent);
    }

    /**
     * Created lazily by showMessageDialog and reused for every later server error.
     */
    public TextTipDialog messageDialog;

    /**
     * Only the first call builds the dialog and gives it a no-op listener; every call resets the
     * title, content and button text before showing.
     */
    private void showMessageDialog(CharSequence message) {
        if (messageDialog == null) {
            messageDialog = new TextTipDialog(mContext);
            messageDialog.setListener(new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String unit) {

                }
            });
        }
        messageDialog.setTitleText("操作提示");
        messageDialog.setContentText(message);
        messageDialog.setConfirmText("我知道了");
        messageDialog.show();
    }

    @Override
    public int getView() {
        return R.layout.activity_add_medicine;
    }

    @Override
    public void init() {
        bindViews();
        // Keeps the purchase price label and hint in step with the split choice; the Tracker call
        // only reports the change for analytics.
        splitGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            Tracker.onCheckedChanged(radioGroup, checkedId);
            if (checkedId == R.id.rb_split_true) {
                titlePriceView.setText("采购价格(小单位)");
                splitHintView.setVisibility(View.VISIBLE);
            } else {
                titlePriceView.setText("采购价格(大单位)");
                splitHintView.setVisibility(View.INVISIBLE);
            }
        });
        // Both pickers are created once and register this activity as the listener for onSelect
        // and onDosageSelected.
        if (frequencyPicker == null) {
            frequencyPicker = new TypeSelectPopup2(mContext);
            frequencyPicker.setListener(this);
        }
        if (unitPicker == null) {
            unitPicker = new DosagePickerDialog(mContext);
            unitPicker.setListener(this);
        }
        String barCode = getIntent().getStringExtra("scanCode");
        String fullName = getIntent().getStringExtra("fullName");
        // A scanned code both fills the field and starts a server lookup that can overwrite name,
        // manufacturer and the other fields.
        if (!TextUtils.isEmpty(barCode)) {
            barCodeEdit.setText(barCode);
            lookUpScanCode(barCode);
        } else if (!TextUtils.isEmpty(fullName)) {
            nameEdit.setText(fullName);
        }
        fillFromMedicine();
        loadFrequencies("zyyp_frequency");
        loadUsages("zyyp_usage");
        loadDosageForms("dosage_form");
        loadDosageFormUnits("dosage_form_unit");
        // Adds the fixed validity choices; each call appends eight more entries, so it relies on
        // init running once.
        fillPeriodOptions();
    }

    /**
     * Binds each field by its layout id; any field used before this call would still be null.
     */
    private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.back);
        confirmView = (TextView) findViewById(R.id.confirm);
        barCodeEdit = (EditText) findViewById(R.id.et_code);
        nameEdit = (EditText) findViewById(R.id.et_name);
        manufacturerEdit = (EditText) findViewById(R.id.et_manufacturer);
        otcGroup = (RadioGroup) findViewById(R.id.rg_otc);
        prescriptionRadio = (RadioButton) findViewById(R.id.chufangyao);
        nonPrescriptionRadio = (RadioButton) findViewById(R.id.feichufangyao);
        splitHintView = (TextView) findViewById(R.id.tv_must_fill_split);
        titlePriceView = (TextView) findViewById(R.id.tv_title_price);
        splitGroup = (RadioGroup) findViewById(R.id.rg_split);
        splitTrueRadio = (RadioButton) findViewById(R.id.rb_split_true);
        splitFalseRadio = (RadioButton) findViewById(R.id.rb_split_false);
        specEdit = (EditText) findViewById(R.id.et_guige);
        locationEdit = (EditText) findViewById(R.id.et_kuweihao);
        approvalEdit = (EditText) findViewById(R.id.et_pizhuwh);
        retailPriceView = (TextView) findViewById(R.id.et_linshoujiage);
        splitRetailPriceView = (TextView) findViewById(R.id.et_linshoujiage_split);
        purchasePriceEdit = (EditText) findViewById(R.id.et_caigoujiage);
        stockEdit = (EditText) findViewById(R.id.et_stock);
        stockUnitView = (TextView) findViewById(R.id.tv_stock_unit);
        smallStockEdit = (EditText) findViewById(R.id.et_stock_small);
        smallStockUnitView = (TextView) findViewById(R.id.tv_stock_unit_small);
        bitCodeEdit = (EditText) findViewById(R.id.et_benweima);
        frequencyView = (TextView) findViewById(R.id.tv_pinci);
        usageView = (TextView) findViewById(R.id.tv_usage);
        dosageFormView = (TextView) findViewById(R.id.tv_jixing);
        dosageFormUnitView = (TextView) findViewById(R.id.tv_jiliang);
        packUnitView = (TextView) findViewById(R.id.tv_pack_unit);
        validityView = (TextView) findViewById(R.id.tv_data);
        saveView = (TextView) findViewById(R.id.save);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(content)) {
                        barCodeEdit.setText(content);
                        lookUpScanCode(content);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume started under the same page name.
        AnalyticsHelper.pageEndAndPause(mContext,
                "AddXiMedicine");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext,
                "AddXiMedicine");
    }

    @OnClick({R.id.back, R.id.birthday, R.id.confirm, R.id.save, R.id.tv_pinci, R.id.tv_usage, R.id.tv_jixing, R.id.tv_data, R.id.tv_jiliang, R.id.tv_pack_unit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.birthday:
                showBottomDialog(System.currentTimeMillis());
                break;
            // Scanning itself starts from onPermissionsGranted once request 10086 comes back
            // granted.
            case R.id.confirm:
                go2ZXingCheckPermission();
                break;
            case R.id.save:
                submitForm();
                break;
            case R.id.tv_pinci:
                pickerType = 0;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                frequencyPicker.setData(frequencies);
                frequencyPicker.setTitle("请选择用药频次");
                frequencyPicker.setSelectedPosition(frequencyIndex);
                frequencyPicker.showPopupWindow();
                break;
            case R.id.tv_usage:
                pickerType = 1;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                frequencyPicker.setData(usages);
                frequencyPicker.setTitle("请选择药品用法");
                frequencyPicker.setSelectedPosition(usageIndex);
                frequencyPicker.showPopupWindow();
                break;
            case R.id.tv_jixing:
                pickerType = 2;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                frequencyPicker.setData(dosageForms);
                frequencyPicker.setTitle("请选择药品剂型");
                frequencyPicker.setSelectedPosition(dosageFormIndex);
                frequencyPicker.showPopupWindow();
                break;
            case R.id.tv_data:
                pickerType = 3;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                frequencyPicker.setData(periodOptions);
                frequencyPicker.setTitle("请选择药品保质期");
                frequencyPicker.setSelectedPosition(validityIndex);
                frequencyPicker.showPopupWindow();
                break;
            // Both unit fields share unitPicker; unitTarget tells onDosageSelected where the
            // chosen text goes, and setTypes gets the same unit list with a different mode.
            case R.id.tv_pack_unit: // 包装规格
                unitTarget = 0;
                unitPicker.setTypes(0, dosageFormUnits);
                unitPicker.show();
                break;
            case R.id.tv_jiliang:
                unitTarget = 1;
                unitPicker.setTypes(1, dosageFormUnits);
                unitPicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * 展示底部对话框
     *
     * @param time 选中的时间（毫秒）
     */
    private void showBottomDialog(long time) {
        if (null == bottomSheetDialog) {
            bottomSheetDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String maxTime = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            String minTime = "1918-01-01 00:00";
            wheelPicker.initWithTime(minTime, maxTime, maxTime, 0);
            bottomSheetDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", time));
        bottomSheetDialog.show();
    }

    @Override
    public void onSubmit(Long time) {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onCancel() {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onSelect(int pos, TypeInfo type) {
        switch (pickerType) {
            case 0:
                frequencyIndex = pos;
                frequencyView.setText(type.getOptionName());
                break;
            case 1:
                usageIndex = pos;
                usageView.setText(type.getOptionName());
                break;
            case 2:
                dosageFormIndex = pos;
                dosageFormView.setText(type.getOptionName());
                break;
            case 3:
                validityIndex = pos;
                validityView.setText(type.getOptionName());
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list rather than filling it, so a popup that was handed the old empty list
     * before the reply still shows that list until it is opened again.
     */
    private void loadFrequencies(String code) {
        AreaLoader.loadByTypeCode(code, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String payload) {
                AddMedicineActivity.this.frequencies = JsonUtils.parseList(payload, TypeInfo.class);
            }
        });
    }

    private void loadUsages(String code) {
        AreaLoader.loadByTypeCode(code, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String payload) {
                AddMedicineActivity.this.usages = JsonUtils.parseList(payload, TypeInfo.class);
            }
        });
    }

    private void loadDosageForms(String code) {
        AreaLoader.loadByTypeCode(code, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String payload) {
                AddMedicineActivity.this.dosageForms = JsonUtils.parseList(payload, TypeInfo.class);
            }
        });
    }

    private void loadDosageFormUnits(String code) {
        AreaLoader.loadByTypeCode(code, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String payload) {
                AddMedicineActivity.this.dosageFormUnits = JsonUtils.parseList(payload, TypeInfo.class);
            }
        });
    }

    /**
     * Uses only the first match from the server; a null or empty list leaves the form unchanged.
     * The bar code field is overwritten with the server's code, and the dosage form text changes
     * without updating dosageFormIndex.
     */
    private void lookUpScanCode(String barCode) {
        ApiClient.getInstance().fetchMedicinesByBarCode(barCode, new HttpCallback<List<ScanMedicineBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ScanMedicineBean> list) {
                if (list != null && list.size() > 0) {
                    ScanMedicineBean bean = list.get(0);
                    // 绑定药品信息
                    nameEdit.setText(bean.getFullName());
                    manufacturerEdit.setText(bean.getManufacturer());
                    approvalEdit.setText(bean.getApprovalNo());
                    specEdit.setText(bean.getSpec());
                    dosageFormView.setText(bean.getDosageForm());
                    bitCodeEdit.setText(bean.getBitCode());
                    barCodeEdit.setText(bean.getBarCode());
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> deniedPermissions) {
        if (requestCode == 10086) {
            go2ZXing();
        }
    }

    /**
     * Opens the scan screen full screen with bar code decoding, album, flashlight, beep and
     * vibration enabled; the result comes back through onActivityResult with request 1000.
     */
    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        //设置二维码体不同属性
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(true);
        config.setShowFlashLight(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setDecodeBarCode(true);
        config.setFullScreenScan(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1000);
    }

    /**
     * Each label ends in "个月", so a choice passes straight into submitForm's validity parsing; the
     * order here is the order of the positions stored in validityIndex.
     */
    private void fillPeriodOptions() {
        periodOptions.add(new TypeInfo("3个月"));
        periodOptions.add(new TypeInfo("6个月"));
        periodOptions.add(new TypeInfo("12个月"));
        periodOptions.add(new TypeInfo("18个月"));
        periodOptions.add(new TypeInfo("24个月"));
        periodOptions.add(new TypeInfo("36个月"));
        periodOptions.add(new TypeInfo("48个月"));
        periodOptions.add(new TypeInfo("60个月"));
    }

    /**
     * Runs only when launched with a MedicineInfo. It hides the scan button, retitles the screen
     * and copies each value into its field in the same text formats that submitForm parses back.
     */
    private void fillFromMedicine() {
        medicineInfo = (MedicineInfo) getIntent().getSerializableExtra("MedicineInfo");
        if (medicineInfo != null) {
            findViewById(R.id.confirm).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title)).setText("编辑成药");
            barCodeEdit.setText(medicineInfo.getBarCode());
            nameEdit.setText(medicineInfo.getFullName());
            manufacturerEdit.setText(medicineInfo.getManufacturer());
            approvalEdit.setText(medicineInfo.getApprovalNo());
            otcGroup.check("处方药".equals(medicineInfo.getCategory()) ? R.id.chufangyao : R.id.feichufangyao);
            splitGroup.check(medicineInfo.getSplitStatus() == 1 ? R.id.rb_split_true : R.id.rb_split_false);
            splitRetailPriceView.setText(String.valueOf(medicineInfo.getRetailPrice()));
            retailPriceView.setText(String.valueOf(medicineInfo.getPackRetailPrice()));
            // For split medicines the per-small-unit purchase price is shown, matching the label
            // that the split listener sets.
            purchasePriceEdit.setText(String.valueOf(medicineInfo.getSplitStatus() == 1 ? medicineInfo.getPurchasePrice() : medicineInfo.getPackPurchasePrice()));
            packUnitView.setText(medicineInfo.getUnitNo() + " " + medicineInfo.getUnit() + "/" + medicineInfo.getPackUnit());
            validityView.setText(medicineInfo.getPeriodValidityMonth() + "个月");
            frequencyView.setText(medicineInfo.getDdds());
            usageView.setText(medicineInfo.getMedicineUsage());
            dosageFormView.setText(medicineInfo.getDosageForm());
            if (!TextUtils.isEmpty(medicineInfo.getDosageFormUnit())) {
                dosageFormUnitView.setText(medicineInfo.getEquivalent() + "/" + medicineInfo.getDosageFormUnit());
            }
            specEdit.setText(medicineInfo.getSpec());
            bitCodeEdit.setText(medicineInfo.getBitCode());
            locationEdit.setText(medicineInfo.getLocationNumber());
            // 库存拆成整包数和剩余小单位数
            int packStock = medicineInfo.getStock() / medicineInfo.getUnitNo();
            int looseStock = medicineInfo.getStock() % medicineInfo.getUnitNo();
            stockEdit.setText(String.valueOf(packStock));
            smallStockEdit.setText(String.valueOf(looseStock));
            stockUnitView.setText(medicineInfo.getPackUnit());
            smallStockUnitView.setText(medicineInfo.getUnit());
            // Maintained records lock the catalogue fields, graying the text and disabling input.
            // Prices, stock, split choice, frequency, dosage unit and location stay editable.
            if (medicineInfo.getIsMaintain() == 1) {
                barCodeEdit.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                barCodeEdit.setEnabled(false);
                nameEdit.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                nameEdit.setEnabled(false);
                manufacturerEdit.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                manufacturerEdit.setEnabled(false);
                approvalEdit.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                approvalEdit.setEnabled(false);
                otcGroup.setEnabled(false);
                prescriptionRadio.setEnabled(false);
                nonPrescriptionRadio.setEnabled(false);
                packUnitView.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                packUnitView.setEnabled(false);
                validityView.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                validityView.setEnabled(false);
                usageView.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                usageView.setEnabled(false);
                dosageFormView.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                dosageFormView.setEnabled(false);
                specEdit.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                specEdit.setEnabled(false);
                bitCodeEdit.setTextColor(CommonUtils.getColorById(mActivity, R.color.text_color_888));
                bitCodeEdit.setEnabled(false);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        int eventCode = event.getEventCode();
        // Event 697 fills the form from a chosen record. The check against barCodeEdit returns
        // early if the views are not bound yet. Here, stock is split into whole packs and the
        // remaining small units.
        if (eventCode == 697) {
            MedicineInfo ori = (MedicineInfo) event.getData();
            if (barCodeEdit == null) return;
            barCodeEdit.setText(ori.getBarCode());
            nameEdit.setText(ori.getFullName());
            manufacturerEdit.setText(ori.getManufacturer());
            approvalEdit.setText(ori.getApprovalNo());
            retailPriceView.setText(ori.getPackRetailPrice() + "");
            // Uses the small-unit purchase price whatever the split status, unlike
            // fillFromMedicine, which chooses by split status.
            purchasePriceEdit.setText(ori.getPurchasePrice() + "");
            // The pack text is written only when both unit names exist, so an incomplete record
            // cannot produce text that submitForm would fail to parse.
            if (!TextUtils.isEmpty(ori.getUnit()) && !TextUtils.isEmpty(ori.getPackUnit())) {
                packUnitView.setText(ori.getUnitNo() + " " + ori.getUnit() + "/" + ori.getPackUnit());
            }
            // A validity of 0 is treated as unknown and leaves the existing text in place.
            if (ori.getPeriodValidityMonth() != 0) {
                validityView.setText(ori.getPeriodValidityMonth() + "个月");
            }
            if ("处方药".equals(ori.getCategory())) {
                otcGroup.check(R.id.chufangyao);
            } else {
                otcGroup.check(R.id.feichufangyao);
            }
            if (ori.getSplitStatus() == 1) {
                splitGroup.check(R.id.rb_split_true);
            } else {
                splitGroup.check(R.id.rb_split_false);
            }
            specEdit.setText(ori.getSpec());
            frequencyView.setText(ori.getDdds());
            usageView.setText(ori.getMedicineUsage());
            dosageFormView.setText(ori.getDosageForm());
            if (!TextUtils.isEmpty(ori.getDosageFormUnit())) {
                // The equivalent goes through MoneyFormatter here but is written raw in
                // fillFromMedicine.
                dosageFormUnitView.setText(MoneyFormatter.format(ori.getEquivalent()) + "/" + ori.getDosageFormUnit());
            }
            locationEdit.setText(ori.getLocationNumber());
            int oriUnitNo = ori.getUnitNo();
            // With unitNo 0 or less, the whole stock goes into the pack field and the loose field
            // shows 0, which avoids dividing by zero; with 10 and stock 25 it shows 2 and 5.
            stockEdit.setText(String.valueOf(oriUnitNo > 0 ? ori.getStock() / oriUnitNo : ori.getStock()));
            smallStockEdit.setText(String.valueOf(oriUnitNo > 0 ? ori.getStock() % oriUnitNo : 0));
            bitCodeEdit.setText(ori.getBitCode());
        }
    }

    /**
     * Set by the two unit cases in onViewClicked and read in onDosageSelected.
     */
    public int unitTarget = 0; // 0 : 包装规格, 1 : 剂量
    public DosagePickerDialog unitPicker;
    public TypeSelectPopup2 frequencyPicker;
    @Override
    public void onDosageSelected(String unit) {
        if (unitTarget == 0) {
            packUnitView.setText(unit);
            specEdit.setText(unit);
            String raw = unit.split(" ")[1];
            String[] rawSplit = raw.split("/");
            stockUnitView.setText(rawSplit[1]);
            smallStockUnitView.setText(rawSplit[0]);
        } else {
            dosageFormUnitView.setText(unit);
        }
    }

    /**
     * Validation runs in a fixed order: name, manufacturer, pack retail price, split retail price
     * when splitting, purchase price, pack unit, validity, prescription type, then split type. The
     * first failure shows a toast and stops.
     */
    private void submitForm() {
        String barCode = barCodeEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入药品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String manufacturer = manufacturerEdit.getText().toString().trim();
        if ("".equals(manufacturer)) {
            Toast.makeText(this, "请输入生产厂家", Toast.LENGTH_SHORT).show();
            return;
        }
        String approvalNo = approvalEdit.getText().toString().trim();
        String packRetailPrice = retailPriceView.getText().toString().trim();
        if ("".equals(packRetailPrice)) {
            Toast.makeText(this, "请输入不拆零零售价格", Toast.LENGTH_SHORT).show();
            return;
        }
        int splitType = splitGroup.getCheckedRadioButtonId();
        String splitRetailPrice = splitRetailPriceView.getText().toString().trim();
        if (splitType == R.id.rb_split_true) {
            if ("".equals(splitRetailPrice)) {
                Toast.makeText(this, "请输入拆零零售价格", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String packPurchasePrice = purchasePriceEdit.getText().toString().trim();
        if ("".equals(packPurchasePrice)) {
            Toast.makeText(this, "请输入采购价格", Toast.LENGTH_SHORT).show();
            return;
        }
        String packUnit = packUnitView.getText().toString().trim();
        if ("".equals(packUnit)) {
            Toast.makeText(this, "请选择包装规格", Toast.LENGTH_SHORT).show();
            return;
        }
        String validity = validityView.getText().toString().trim();
        if ("".equals(validity)) {
            Toast.makeText(this, "请选择药品有效期", Toast.LENGTH_SHORT).show();
            return;
        }
        int otcType = otcGroup.getCheckedRadioButtonId();
        if (otcType == -1) {
            Toast.makeText(this, "请选择药品类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts as prescription, so only the non-prescription radio changes the category.
        String otcString = "处方药";
        if (otcType == R.id.chufangyao) {
            otcString = "处方药";
        } else if (otcType == R.id.feichufangyao) {
            otcString = "非处方药";
        }
        if (splitType == -1) {
            Toast.makeText(this, "请选择药品拆零类型", Toast.LENGTH_SHORT).show();
            return;
        }
        int splitStatus = 0;
        if (splitType == R.id.rb_split_true) {
            // 可拆零
            splitStatus = 1;
        }
        String guige = specEdit.getText().toString().trim();
        String frequencyStr = frequencyView.getText().toString().trim();
        String usageStr = usageView.getText().toString().trim();
        String dosageFormStr = dosageFormView.getText().toString().trim();
        String dosageFormUnitStr = dosageFormUnitView.getText().toString().trim();
        String location = locationEdit.getText().toString().trim();
        String stock = stockEdit.getText().toString().trim();
        String stockSmall = smallStockEdit.getText().toString().trim();
        String bitCode = bitCodeEdit.getText().toString().trim();
        // "12个月" splits to "12", which becomes 12 months.
        String[] validitySplit = validity.split("个");
        Integer data = Integer.parseInt(validitySplit[0]);
        ReqBodyAddMedicineBean req = new ReqBodyAddMedicineBean();
        req.fullName = name;
        req.barCode = barCode;
        req.manufacturer = manufacturer;
        req.category = otcString;
        req.spec = guige;
        req.approvalNo = approvalNo;
        // An empty split retail price becomes 0.0, which happens only when splitting is off,
        // because the split case was checked above.
        req.retailPrice = TextUtils.isEmpty(splitRetailPrice) ? 0.0 : Double.parseDouble(splitRetailPrice);
        req.packRetailPrice = Double.parseDouble(packRetailPrice);
        req.ddds = frequencyStr;
        req.medicineUsage = usageStr;
        req.dosageForm = dosageFormStr;
        req.locationNumber = location;
        req.periodValidityMonth = data;
        req.splitStatus = splitStatus;
        req.bitCode = bitCode;
        // actionType is "add" in both modes; the only edit-mode difference set here is req.id from
        // medicineInfo.
        req.actionType = "add";
        // For example "0.5/mg" gives equivalent 0.5 and unit "mg"; an empty field leaves both
        // request values unset.
        if (!TextUtils.isEmpty(dosageFormUnitStr)) {
            String dosageFormUnit = dosageFormUnitStr.split("/")[1];
            String dosageFormUnitEquivalent = dosageFormUnitStr.split("/")[0];
            req.equivalent = Double.parseDouble(dosageFormUnitEquivalent);
            req.dosageFormUnit = dosageFormUnit;
        }
        // "10 tablet/box" gives unitNo 10, unit "tablet" and packUnit "box". Any text without that
        // layout throws, and the catch asks the user to pick the pack unit again.
        try {
            String[] unitNames = packUnit.split(" ")[1].split("/");
            String unitNo = packUnit.split(" ")[0];
            req.unitNo = Integer.parseInt(unitNo);
            req.unit = unitNames[0];
            req.packUnit = unitNames[1];
        } catch (Exception e){
            ToastUtils.showShortTextToast(mContext, "包装规格异常，请重新选择包装规格！");
            return;
        }

        int packTotal = TextUtils.isEmpty(stock) ? 0 : Integer.parseInt(stock);
        int looseTotal = TextUtils.isEmpty(stockSmall) ? 0 : Integer.parseInt(stockSmall);
        // Two packs and 5 loose units with unitNo 10 give 2 × 10 + 5 = 25 small units; empty
        // fields count as 0.
        int totalStockSmall = packTotal * req.unitNo + looseTotal;
        req.stock = totalStockSmall;
        double enteredPurchasePrice = TextUtils.isEmpty(packPurchasePrice) ? 0 : Double.parseDouble(packPurchasePrice);
        // When not split, the entered pack price is compared directly; when split, it starts as
        // unitNo times the small-unit price, for example 10 × 0.8 = 8.0.
        double comparedPurchasePrice; // 采购价格的比较标准
        double retailPrice;
        if (splitStatus == 0) {
            comparedPurchasePrice = enteredPurchasePrice;
        } else {
            comparedPurchasePrice = req.unitNo * enteredPurchasePrice;// 如果可拆零, 采购价格是小单位的, 转成大单位再计算
        }
        req.purchasePrice = enteredPurchasePrice;
        if (this.medicineInfo != null) {
            req.id = this.medicineInfo.getId();
        }
        List<ReqBodyAddMedicineBean> beans = new ArrayList<>();
        beans.add(req);
        retailPrice = req.packRetailPrice;
        // For split medicines the final check compares the split retail price with the entered
        // small-unit purchase price, for example retail 1.0 against 0.8, which passes without a
        // prompt.
        if (splitStatus == 1) {
            retailPrice = req.retailPrice;
            comparedPurchasePrice = req.purchasePrice;
        }
        // An equal price also triggers the prompt, and only the positive button goes on to upload.
        if (retailPrice <= comparedPurchasePrice) {
            String message = String.format("零售价%s元低于或者等于采购价%s元, 是否继续添加药品！",
                    MoneyFormatter.format(retailPrice),
                    MoneyFormatter.format(comparedPurchasePrice));
            CommonUtils.buildTitledDialog(mActivity, "温馨提示", message, (dialog, which) -> {
                if (which.equals(DialogAction.POSITIVE)) {
                    addMedicines(req.typeName, beans);
                }
            }).show();
        } else {
            addMedicines(req.typeName, beans);
        }
    }

    private void addMedicines(final String typeName, List<ReqBodyAddMedicineBean> beans) {
        // The one-element array lets the anonymous callback reach the loading dialog, which
        // onEndNetwork dismisses if it is still showing.
        final MaterialDialog[] loadingDialog = new MaterialDialog[1];
        loadingDialog[0] = CommonUtils.buildLoadingDialogWithMessage(mContext, "", "加载中...");
        loadingDialog[0].show();
        ApiClient.getInstance().addPlatformMedicine(typeName, beans, new HttpCallback<List<MedicineInfo>>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (null != loadingDialog[0] && loadingDialog[0].isShowing()) {
                    loadingDialog[0].dismiss();
                }
            }

            @Override
            public void onHandleErrorHint(String msg) {

            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                CharSequence charSequence = "未知异常";
                if (!TextUtils.isEmpty(error.getMessage())) {
                    charSequence = Html.fromHtml(error.getMessage());
                }
                showMessageDialog(charSequence);
            }

            @Override
            public void onHandleSuccess(List<MedicineInfo> data) {
                ToastUtils.showShortTextToast(AddMedicineActivity.this.mContext,
                        AddMedicineActivity.this.medicineInfo != null ? "修改成功！" : "添加成功！");
                MedicineInfo medicineInfo = null;
                if (!data.isEmpty()) {
                    medicineInfo = data.get(0);
                }
                CommonUtils.postEvent(new EventCenter<MedicineInfo>(514, medicineInfo));
                AddMedicineActivity.this.finish();
            }
        });
    }
}
