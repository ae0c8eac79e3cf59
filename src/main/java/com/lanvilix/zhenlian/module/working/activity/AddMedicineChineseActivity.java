/*
 * Shows a form for adding one Chinese-medicine record in one of three modes: granules in bags,
 * granules in bottles, or decoction pieces. The mode comes from the "function" extra and decides
 * which fields are shown and which are required. `init` binds the views, applies the mode and
 * starts six asynchronous option-list loads. Clicks open a shared type popup or dosage picker, and
 * `pickerType` or `unitTarget` records which field receives the callback result. `submitForm`
 * validates the fields and builds the request bean, asking for confirmation when retail price does
 * not exceed purchase price. `submitMedicines` then posts the bean, announces success with event
 * 514, or lists duplicates on error.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseErrorBean;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiClient;
import app.popup.DosagePickerDialog;
import app.popup.TypeSelectPopup2;
import app.prescription.TextTipDialog;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity implements the wheel-picker, type-popup and dosage-picker listener interfaces, so
 * it receives every picker callback itself and routes each one using its own state fields.
 */
public class AddMedicineChineseActivity extends BaseActivity implements WheelPickerLayout.OnTimeSelectListener, TypeSelectPopup2.TypeSelectListener, DosagePickerDialog.DosageListener {

    @Override
    public int getView() {
        return R.layout.activity_add_medicine_chinese;
    }

    @Override
    public void init() {
        // Views must be bound first, because every later step in `init` writes to view fields that
        // stay null until `initViews` runs.
        initViews();
        // A name passed by `start` pre-fills the name box; a missing or empty extra leaves it
        // blank.
        String fullName = getIntent().getStringExtra("fullName");
        if (!TextUtils.isEmpty(fullName)) {
            nameEdit.setText(fullName);
        }
        // A missing extra falls back to mode 0. A value outside 0–2 matches no branch, so the
        // title is not set and every optional layout stays visible.
        mode = getIntent().getIntExtra("function", 0);
        if (mode == 0) {//中药颗粒袋装
            titleText.setText("新增颗粒袋装");
            // Bagged granules need neither net weight nor a separate sale unit, so both rows are
            // removed from layout.
            netWeightLayout.setVisibility(View.GONE);
            saleUnitLayout.setVisibility(View.GONE);
        } else if (mode == 1) {//中药颗粒瓶装
            titleText.setText("新增颗粒瓶装");
            // Bottled granules keep the net-weight row, which `submitForm` requires in this mode,
            // and the equivalent is entered per bottle.
            equivalentEdit.setHint("请输入当量（g/瓶）");
            saleUnitLayout.setVisibility(View.GONE);
        } else if (mode == 2) {//中药饮片
            titleText.setText("新增中药饮片");
            // INVISIBLE hides the required-field marker but keeps its space. This matches
            // `submitForm`, which skips the manufacturer check only in mode 2.
            manufacturerMustText.setVisibility(View.INVISIBLE);
            netWeightLayout.setVisibility(View.GONE);
            equivalentLayout.setVisibility(View.GONE);
        }
        // The popups are built once and reused by every click; each click re-feeds the popup its
        // data before showing it.
        if (typePopup == null) {
            typePopup = new TypeSelectPopup2(mContext);
            typePopup.setListener(this);
        }
        if (dosagePicker == null) {
            dosagePicker = new DosagePickerDialog(mContext);
            dosagePicker.setListener(this);
        }
        // Each load replaces its list field when its callback arrives. Until then the fields hold
        // the empty lists they were initialised with, so a picker opened early receives an empty
        // list.
        loadFrequencies("zyyp_frequency");
        loadUsages("zyyp_usage");
        loadDosageForms("dosage_form");
        loadDosageFormUnits("dosage_form_unit");
        loadSmallUnits("zyyp_small_unit");
        loadLargeUnits("zyyp_large_unit");
    }

    @OnClick({R.id.back, R.id.save, R.id.tv_pinci, R.id.tv_usage, R.id.tv_jixing,
            R.id.tv_jiliang, R.id.ll_sale_unit, R.id.birthday, R.id.tv_pack_unit})
    public void onViewClicked(View v) {
        // All nine bound ids are handled here. Each picker case first records which field should
        // receive the picker's result, because the callbacks do not say where they came from.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save:
                submitForm();
                break;
            case R.id.tv_pinci:
                // `onSelect` reads `pickerType` to decide which text view and index to update, so
                // it must be set before the popup opens.
                pickerType = 0;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                typePopup.setData(frequencies);
                typePopup.setTitle("请选择用药频次");
                // The stored index (-1 until a choice is made) is passed back so that reopening
                // the popup reflects the previous choice.
                typePopup.setSelectedPosition(frequencyIndex);
                typePopup.showPopupWindow();
                break;
            case R.id.tv_usage:
                pickerType = 1;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                typePopup.setData(usages);
                typePopup.setTitle("请选择药品用法");
                typePopup.setSelectedPosition(usageIndex);
                typePopup.showPopupWindow();
                break;
            case R.id.tv_jixing:
                pickerType = 2;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                typePopup.setData(dosageForms);
                typePopup.setTitle("请选择药品剂型");
                typePopup.setSelectedPosition(dosageFormIndex);
                typePopup.showPopupWindow();
                break;
            case R.id.tv_jiliang:
                // Target 1 sends the picker result to the dose-unit text; this picker is fed the
                // small-unit list.
                unitTarget = 1;
                dosagePicker.setTypes(1, smallUnits);
                dosagePicker.show();
                break;
            case R.id.ll_sale_unit:
                unitTarget = 2;
                // Target 2 sends the result to the sale unit, and `onDosageSelected` also rewrites
                // the middle unit of the pack text.
                dosagePicker.setTypes(2, smallUnits);
                dosagePicker.show();
                break;
            case R.id.tv_pack_unit:
                unitTarget = 0;
                // The pack-spec picker is the only one that receives both the small-unit and
                // large-unit lists.
                dosagePicker.updateTypes(0, smallUnits, largeUnits);
                dosagePicker.show();
                break;
            case R.id.birthday:
                // The wheel opens at the current time. `onSubmit` only dismisses it, so the chosen
                // time is not stored anywhere.
                showBottomDialog(System.currentTimeMillis());
                break;

        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only event code 697 is handled. Its data is cast to `MedicineInfo` and copied into the
        // form to pre-fill it.
        if (eventCenter != null) {
            int eventCode = eventCenter.getEventCode();
            if (eventCode == 697) {
                MedicineInfo medicineInfo = (MedicineInfo) eventCenter.getData();
                // Stops if the views are not bound yet, because every following line writes to a
                // view.
                if (nameEdit == null) {
                    return;
                }
                nameEdit.setText(medicineInfo.getFullName());
                manufacturerEdit.setText(medicineInfo.getManufacturer());
                // Concatenating with "" turns the price values into text for the fields.
                retailPriceText.setText("" + medicineInfo.getRetailPrice());
                purchasePriceEdit.setText("" + medicineInfo.getPurchasePrice());
                // The pack text is rebuilt in the "count unit/packUnit" shape that `submitForm`
                // later parses. For example, 10, "g" and "bag" give "10 g/bag". If either unit is
                // empty, the existing text is kept.
                if (!TextUtils.isEmpty(medicineInfo.getUnit()) && !TextUtils.isEmpty(medicineInfo.getPackUnit())) {
                    packUnitText.setText(medicineInfo.getUnitNo() + " " + medicineInfo.getUnit() + "/"
                            + medicineInfo.getPackUnit());
                }
                specEdit.setText(medicineInfo.getSpec());
                frequencyText.setText(medicineInfo.getDdds());
                usageText.setText(medicineInfo.getMedicineUsage());
                dosageFormText.setText(medicineInfo.getDosageForm());
                if (!TextUtils.isEmpty(medicineInfo.getDosageFormUnit())) {
                    // The dose text is written as "equivalent/unit", with the equivalent formatted
                    // by `MoneyFormatter`; it is skipped when the unit is empty.
                    dosageFormUnitText.setText(MoneyFormatter.format(medicineInfo.getEquivalent())
                            + "/" + medicineInfo.getDosageFormUnit());
                }
                locationEdit.setText(medicineInfo.getLocationNumber());
                stockEdit.setText(medicineInfo.getStock());
                bitCodeEdit.setText(medicineInfo.getBitCode());

            }
        }
    }

    @Override
    public void onSubmit(Long time) {
        // The selected time is discarded; only the sheet is closed.
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onCancel() {
        bottomSheetDialog.dismiss();
    }

    @Override
    public Toolbar getToolbar() {
        // Returns no toolbar; this screen uses its own title view.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start analytics paired with the page-end call in `onPause`, both under the same
        // page name.
        AnalyticsHelper.pageStartAndResume(mContext, "AddMedicineChineseActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "AddMedicineChineseActivity");
    }

    @Override
    public void onSelect(int position, TypeInfo typeInfo) {
        // Routes the chosen option to the field recorded in `pickerType`, and stores its position
        // so the next opening of the popup can preselect it.
        switch (pickerType) {
            case 0:
                frequencyIndex = position;
                frequencyText.setText(typeInfo.getOptionName());
                break;
            case 1:
                //用法
                usageIndex = position;
                usageText.setText(typeInfo.getOptionName());
                break;
            case 2:
                //剂型
                dosageFormIndex = position;
                dosageFormText.setText(typeInfo.getOptionName());
                break;
        }
    }

    /**
     * 0：代表包装规格
     * 1：代表剂量规格
     * 2：代表出售单位规格
     */
    public int unitTarget; // 0:代表包装规格 1：代表剂量规格
    @Override
    public void onDosageSelected(String selectItem) {
        // For the pack spec, the item must have the shape "count unit/packUnit". For example, "10
        // g/bag" splits on the space into "g/bag", and then on "/" into "g", which becomes the
        // sale unit. The same item is copied into the spec field. An item with no space or no "/"
        // makes the array indexing throw.
        if (unitTarget == 0) {
            packUnitText.setText(selectItem);
            specEdit.setText(selectItem);
            String salesUnit = selectItem.split(" ")[1].split("/")[0];
            saleUnitText.setText(salesUnit);
        } else if (unitTarget == 1) {
            // For the dose, the item is shown unchanged.
            dosageFormUnitText.setText(selectItem);
        } else if (unitTarget == 2) {
            // For the sale unit, the part after the first "/" becomes the new sale unit. If a pack
            // spec exists, its middle unit is replaced: item "x/b" with pack "10 g/bag" gives sale
            // unit "b" and pack "10 b/bag".
            String[] units = selectItem.split("/");
            saleUnitText.setText(units[1]);
            String pack = packUnitText.getText().toString().trim();
            // With no pack spec yet, only the sale unit is updated.
            if ("".equals(pack)) {
                return;
            }
            String[] packParts = pack.split(" ");
            String[] packUnits = packParts[1].split("/");
            packUnitText.setText(packParts[0] + " " + units[1] + "/" + packUnits[1]);
        }
    }

    /**
     * The wheel and its bottom sheet are created together on first use and reused afterwards.
     */
    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog bottomSheetDialog;

    private void showBottomDialog(long currentTime) {
        // On first use the wheel range runs from 1918-01-01 00:00 to the time of that first call,
        // which is also the initial value. Later calls only refresh the existing wheel, so the
        // upper bound stays at the first-call time.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String currentTimeDate = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");//当前时间
            wheelPicker.initWithTime("1918-01-01 00:00", currentTimeDate, currentTimeDate, 0);
            bottomSheetDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        // Each opening moves the wheel to `currentTime`, formatted with the same pattern used for
        // the range bounds.
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", currentTime));
        bottomSheetDialog.show();
    }

    /**
     * 0：代表中药颗粒袋装
     * 1：代表中药颗粒瓶装
     * 2：代表中药饮片
     */
    public int mode = 0;

    /**
     * 选中的用药频次下标
     */
    public int frequencyIndex = -1;
    /**
     * 选中的用法下标
     */
    public int usageIndex = -1;
    /**
     * 选中的剂型下标
     */
    public int dosageFormIndex = -1;
    /**
     * The single type popup is shared by the frequency, usage and dosage-form pickers;
     * `pickerType` tells its callback which field to fill.
     */
    public TypeSelectPopup2 typePopup;
    public DosagePickerDialog dosagePicker;
    /**
     * 0:用药频次
     * 1:用法
     * 2:剂型
     */
    public int pickerType = 0;
    /**
     * Each list starts empty and is replaced wholesale, never mutated, when its loader's callback
     * parses the server JSON.
     */
    private List<TypeInfo> frequencies = new ArrayList<>();
    private List<TypeInfo> usages = new ArrayList<>();
    private List<TypeInfo> dosageForms = new ArrayList<>();
    private List<TypeInfo> dosageFormUnits = new ArrayList<>();
    private List<TypeInfo> smallUnits = new ArrayList<>();
    private List<TypeInfo> largeUnits = new ArrayList<>();

    private void loadFrequencies(String code) {
        // Loads the option list for `code` and parses the returned JSON into `TypeInfo` items.
        AreaLoader.loadByTypeCode(code, mActivity,
                new AreaLoader.StringCallback() {
                    @Override
                    public void onResult(String json) {
                        List<TypeInfo> frequencies = JsonUtils.parseList(json, TypeInfo.class);
                        // The local variable shadows the field, so the field is assigned through
                        // the outer-instance reference.
                        AddMedicineChineseActivity.this.frequencies = frequencies;
                    }
                });
    }

    private void loadLargeUnits(String code) {
        // Large units are used only by the pack-spec picker.
        AreaLoader.loadByTypeCode(code, mActivity,
                new AreaLoader.StringCallback() {
                    @Override
                    public void onResult(String json) {
                        List<TypeInfo> largeUnits = JsonUtils.parseList(json, TypeInfo.class);
                        AddMedicineChineseActivity.this.largeUnits = largeUnits;
                    }
                });
    }

    private void loadSmallUnits(String code) {
        // Small units feed all three `DosagePickerDialog` targets.
        AreaLoader.loadByTypeCode(code, mActivity,
                new AreaLoader.StringCallback() {
                    @Override
                    public void onResult(String json) {
                        List<TypeInfo> smallUnits = JsonUtils.parseList(json, TypeInfo.class);
                        AddMedicineChineseActivity.this.smallUnits = smallUnits;
                    }
                });
    }

    private void loadUsages(String code) {
        // Supplies the usage popup's options.
        AreaLoader.loadByTypeCode(code, mActivity,
                new AreaLoader.StringCallback() {
                    @Override
                    public void onResult(String json) {
                        List<TypeInfo> usages = JsonUtils.parseList(json, TypeInfo.class);
                        AddMedicineChineseActivity.this.usages = usages;
                    }
                });
    }

    private void loadDosageFormUnits(String code) {
        // The parsed list is stored in `dosageFormUnits`, a field no picker in this class reads.
        AreaLoader.loadByTypeCode(code, mActivity,
                new AreaLoader.StringCallback() {
                    @Override
                    public void onResult(String json) {
                        List<TypeInfo> dosageFormUnits = JsonUtils.parseList(json, TypeInfo.class);
                        AddMedicineChineseActivity.this.dosageFormUnits = dosageFormUnits;
                    }
                });
    }

    private void loadDosageForms(String code) {
        // Supplies the dosage-form popup's options.
        AreaLoader.loadByTypeCode(code, mActivity,
                new AreaLoader.StringCallback() {
                    @Override
                    public void onResult(String json) {
                        List<TypeInfo> dosageForms = JsonUtils.parseList(json, TypeInfo.class);
                        AddMedicineChineseActivity.this.dosageForms = dosageForms;
                    }
                });
    }

    /**
     * View references assigned once in `initViews`; code that runs before it sees null.
     */
    private EditText locationEdit;
    private EditText netWeightEdit;
    private EditText equivalentEdit;
    private EditText purchasePriceEdit;
    private TextView usageText;
    private EditText bitCodeEdit;
    private EditText stockEdit;
    private TextView dosageFormUnitText;
    private TextView dosageFormText;
    private TextView frequencyText;
    private TextView packUnitText;
    private TextView saleUnitText;
    private TextView retailPriceText;
    private EditText specEdit;
    private LinearLayout netWeightLayout;
    private LinearLayout equivalentLayout;
    private LinearLayout saleUnitLayout;
    private TextView manufacturerMustText;
    private EditText manufacturerEdit;
    private LinearLayout otherInfoLayout;
    private EditText nameEdit;
    private LinearLayout backLayout;
    private TextView confirmText;
    private TextView titleText;
    private TextView saveText;

    /**
     * Binds every view by id. The "other info" section is always hidden, whatever the mode.
     */
    private void initViews() {
        backLayout = findViewById(R.id.back);
        titleText = findViewById(R.id.tv_title);
        confirmText = findViewById(R.id.confirm);
        nameEdit = findViewById(R.id.et_name);
        manufacturerEdit = findViewById(R.id.et_manufacturer);
        manufacturerMustText = findViewById(R.id.tv_manufacturer_must);
        otherInfoLayout = findViewById(R.id.ll_other_info);
        netWeightLayout = findViewById(R.id.ll_jingz);
        equivalentLayout = findViewById(R.id.ll_dangliang);
        saleUnitLayout = findViewById(R.id.ll_sale_unit);
        saleUnitText = findViewById(R.id.tv_sale_unit);
        specEdit = findViewById(R.id.et_guige);
        locationEdit = findViewById(R.id.et_kuweihao);
        netWeightEdit = findViewById(R.id.et_jingz);
        equivalentEdit = findViewById(R.id.et_dangliang);
        retailPriceText = findViewById(R.id.et_linshoujiage);
        purchasePriceEdit = findViewById(R.id.et_caigoujiage);
        stockEdit = findViewById(R.id.et_stock);
        bitCodeEdit = findViewById(R.id.et_benweima);
        frequencyText = findViewById(R.id.tv_pinci);
        usageText = findViewById(R.id.tv_usage);
        dosageFormText = findViewById(R.id.tv_jixing);
        dosageFormUnitText = findViewById(R.id.tv_jiliang);
        packUnitText = findViewById(R.id.tv_pack_unit);
        saveText = findViewById(R.id.save);
        otherInfoLayout.setVisibility(View.GONE);
    }

    /**
     * 中药表单提交
     */
    private void submitForm() {
        // 1. 药品名称（必填）
        String fullName = nameEdit.getText().toString().trim();
        // Checks run in form order, and the first failure shows a toast and stops the submit, so
        // at most one message appears per tap.
        if ("".equals(fullName)) {
            Toast.makeText(this, "请输入药品名称", Toast.LENGTH_SHORT).show();
            return;
        }

        // 2. 生产厂家（非饮片必填）
        String manufacturer = manufacturerEdit.getText().toString().trim();
        // The manufacturer is required in every mode except 2 (decoction pieces).
        if ("".equals(manufacturer) && mode != 2) {
            Toast.makeText(this, "请输入生产厂家", Toast.LENGTH_SHORT).show();
            return;
        }


        // 4. 净重（颗粒瓶装必填）
        String netSpec = netWeightEdit.getText().toString().trim();
        // Net weight is required only for bottled granules; in other modes its row is hidden and
        // the value is usually empty.
        if ("".equals(netSpec) && mode == 1) {
            Toast.makeText(this, "请输入净重", Toast.LENGTH_SHORT).show();
            return;
        }

        // 5. 当量（非饮片必填）
        String equivalent = equivalentEdit.getText().toString().trim();
        // The equivalent is required in every mode except 2. Mode 1 depends on this check, because
        // it later reads the equivalent as a non-null value.
        if ("".equals(equivalent) && mode != 2) {
            Toast.makeText(this, "请输入当量", Toast.LENGTH_SHORT).show();
            return;
        }

        // 6. 包装规格（必填）
        String packSpec = packUnitText.getText().toString().trim();
        // The pack spec must be present because it is split into count and units below.
        if ("".equals(packSpec)) {
            Toast.makeText(this, "请选择包装规格", Toast.LENGTH_SHORT).show();
            return;
        }
        // 7. 采购价格（必填）
        String purchasePrice = purchasePriceEdit.getText().toString().trim();
        if ("".equals(purchasePrice)) {
            Toast.makeText(this, "请输入采购价格", Toast.LENGTH_SHORT).show();
            return;
        }
        // 8. 零售价格（必填）
        String retailPrice = retailPriceText.getText().toString().trim();
        // The retail price is read from a `TextView`, so it can be filled by the event pre-fill
        // path as well as by the user.
        if ("".equals(retailPrice)) {
            Toast.makeText(this, "请输入零售价格", Toast.LENGTH_SHORT).show();
            return;
        }

        // 10. 规格
        String spec = specEdit.getText().toString().trim();
        // 11. 用药频次
        String ddds = frequencyText.getText().toString().trim();
        // 12. 用法
        String usage = usageText.getText().toString().trim();

        // 14. 药品剂型
        String dosageForm = dosageFormText.getText().toString().trim();
        // 15. 剂量
        String dosageFormUnit = dosageFormUnitText.getText().toString().trim();

        // 16. 货位号
        String locationNo = locationEdit.getText().toString().trim();

        // 17. 库存
        String stock = stockEdit.getText().toString().trim();

        // 18. 本位码
        String bitCode = bitCodeEdit.getText().toString().trim();

        // Fields with no input on this screen get fixed values: no bar code or approval number, an
        // empty category, split status 0 and action "add".
        ReqBodyAddMedicineBean bean = new ReqBodyAddMedicineBean();
        bean.fullName = fullName;
        bean.barCode = null;
        bean.approvalNo = null;
        bean.manufacturer = manufacturer;
        bean.category = "";
        bean.spec = spec;
        // `parseDouble` throws `NumberFormatException` if the text is not numeric.
        bean.retailPrice = Double.parseDouble(retailPrice);
        bean.purchasePrice = TextUtils.isEmpty(purchasePrice) ? 0 : Double.parseDouble(purchasePrice);
        bean.ddds = ddds;
        bean.medicineUsage = usage;
        bean.dosageForm = dosageForm;
        bean.locationNumber = locationNo;
        bean.splitStatus = 0;
        bean.bitCode = bitCode;
        bean.actionType = "add";

        // An empty stock becomes 0; otherwise the text must be a whole number for `parseInt`.
        bean.stock = TextUtils.isEmpty(stock) ? 0 : Integer.parseInt(stock);

        // The boxed fields take null when left empty. Net weight goes through `parseInt`, so a
        // decimal such as "12.5" throws.
        bean.equivalent = "".equals(equivalent) ? null : Double.parseDouble(equivalent);
        bean.netWeight = "".equals(netSpec) ? null : Integer.parseInt(netSpec);

        // 包装规格格式：数量 单位/包装单位
        String[] strings = packSpec.split(" ");
        // The pack text is split back into its parts: "10 g/bag" gives `unitNo` 10, unit "g" and
        // `packUnit` "bag".
        String[] unitsArray = strings[1].split("/");
        bean.unitNo = Integer.parseInt(strings[0]);
        bean.unit = unitsArray[0];
        bean.packUnit = unitsArray[1];

        if (mode == 0) {
            bean.typeName = "中药颗粒袋装";
        } else if (mode == 1) {
            bean.typeName = "中药颗粒瓶装";
            // For bottles, `unitNo` is replaced by the equivalent truncated to an integer; for
            // example, 15.6 becomes 15.
            bean.unitNo = TextUtils.isEmpty(bean.equivalent.toString()) ? null : bean.equivalent.intValue();
        } else if (mode == 2) {
            bean.typeName = "中药饮片";
        }
        // The API takes a list, so the single bean is wrapped in one.
        List<ReqBodyAddMedicineBean> beans = new ArrayList<>();
        beans.add(bean);
        double rp = bean.retailPrice;
        double up = bean.purchasePrice;
        // A retail price at or below the purchase price asks the user to confirm first. For
        // example, retail 5 and purchase 8 show the dialog, and equal prices also do. Only the
        // positive button submits.
        if (rp <= up) {
            String message =
                    String.format("零售价%s元低于或者等于采购价%s元, 是否继续添加药品！", MoneyFormatter.format(rp), MoneyFormatter.format(up));
            CommonUtils.buildTitledDialog(mActivity, "温馨提示", message, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                    if (action.equals(DialogAction.POSITIVE)) {
                        submitMedicines(bean.typeName, beans);
                    }
                }
            }).show();
        } else {
            submitMedicines(bean.typeName, beans);
        }
    }

    private void submitMedicines(String typeName, List<ReqBodyAddMedicineBean> beans) {
        // A loading dialog stays up for the whole request and is closed in `onEndNetwork`.
        Dialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext,  "", "加载中...");
        loadingDialog.show();
        ApiClient.getInstance().addPlatformMedicine(typeName, beans, new HttpCallback<List<MedicineInfo>>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHandleSuccess(List<MedicineInfo> medicines) {
                ToastUtils.showShortTextToast(AddMedicineChineseActivity.this.mContext, "添加成功！");
                // The first returned medicine, or null if the list is empty, is broadcast with
                // event code 514 before the screen closes.
                MedicineInfo first = medicines.isEmpty() ? null : medicines.get(0);
                CommonUtils.postEvent(new EventCenter<>(514, first));
                finish();
            }

            @Override
            public void onHandleError(BaseErrorBean errorBean) {
                String msg;
                // A non-empty error message is parsed as a JSON list of existing medicines. Each
                // one becomes a line of the form "name-spec" or "name-spec-manufacturer". If the
                // message parses to nothing, the dialog is shown with empty content.
                if (!TextUtils.isEmpty(errorBean.getMessage())) {
                    StringBuilder sb = new StringBuilder();
                    List<MedicineInfo> infoList = JsonUtils.parseList(errorBean.getMessage(), MedicineInfo.class);
                    if (infoList != null && !infoList.isEmpty()) {
                        sb.append("检测到如下药品已存在：\n");
                        for (MedicineInfo info : infoList) {
                            sb.append(info.getFullName()).append("-").append(info.getAppShowSpec());
                            if (!TextUtils.isEmpty(info.getManufacturer())) {
                                sb.append("-").append(info.getManufacturer()).append("\n");
                            } else {
                                sb.append("\n");
                            }
                        }
                    }
                    msg = sb.toString();
                } else {
                    // An empty message gets a generic unknown-error text.
                    msg = "未知异常";
                }
                showTipDialog(msg);
            }

            // Error hints are ignored; the dialog above is the only error feedback.
            @Override
            public void onHandleErrorHint(String s) {

            }
        });
    }

    /**
     * `function` selects mode 0–2 as handled in `init`; `fullName` pre-fills the name box.
     */
    public static void start(Activity context, int function, String fullName) {
        Intent intent = new Intent(context, AddMedicineChineseActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("fullName", fullName);
        context.startActivity(intent);
    }

    /**
     * Created on first error and reused afterwards, with its texts reset on each showing.
     */
    public TextTipDialog tipDialog;

    private void showTipDialog(CharSequence content) {
        if (tipDialog == null) {
            tipDialog = new TextTipDialog(mContext);
            // The dialog is given a listener that does nothing when called.
            tipDialog.setListener(new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String selectItem) {
                }
            });
        }
        // Title, content and button texts are set on every call, because the dialog instance is
        // reused.
        tipDialog.setTitleText("操作提示");
        tipDialog.setContentText(content);
        tipDialog.setConfirmText("我知道了");
        tipDialog.show();
    }

}
