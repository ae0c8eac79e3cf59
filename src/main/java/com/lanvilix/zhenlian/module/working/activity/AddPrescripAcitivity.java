/*
 * Builds a prescription form for adding a new prescription or editing one passed in as the
 * serialized "CipherListBean" extra. init binds the views, creates the pick-list popup and fills
 * the form. In edit mode it also pre-fills the fields, locks the type buttons to the stored type
 * and fetches the prescription's medicines into prescripBody. One popup serves both the department
 * and frequency pickers, and selectingDepartment tells onSelect which label to fill. Saving
 * validates the form and copies it into prescripBody, then either posts it directly (saveCipher)
 * or hands it to SellDrugsAcitivity (submitPrescrip), finishing with RESULT_OK once that screen
 * reports success.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.zhenlian.utils.http.bean.BaseSuccessBean;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.api.ApiClient;
import app.popup.TypeSelectPopup2;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.AreaLoader;
import util.JsonUtils;
import util.ToastUtils;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 新增处方、编辑处方
 */
public class AddPrescripAcitivity extends BaseActivity implements View.OnClickListener, TypeSelectPopup2.TypeSelectListener {

    /**
     * Form inputs found by id in bindViews; keshiView and pingciView are labels that are only
     * filled through the pick-list popup, not typed.
     */
    private EditText nameEdit;
    private TextView keshiView;
    private EditText zhuzhiEdit;
    private EditText functionEdit;
    private EditText guominshiEdit;
    private TextView pingciView;

    /**
     * Toolbar and title-bar views filled by AddPrescripAcitivity_ViewBinding; clicks on
     * tv_title_left always go to saveCipher, and edit mode relabels it as a save button.
     */
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;

    /**
     * Holds the four dosage-form buttons; its checked id decides medicineType through the listener
     * added in setListeners.
     */
    private RadioGroup typeGroup;

    /**
     * Non-null only in edit mode; besides driving edit-mode setup, it picks the analytics page id
     * in onResume and onPause.
     */
    public CipherBean.ListBean editingCipher;
    /**
     * Single popup shared by the department and frequency pickers; it is created once in initView
     * and refilled with the right list on each open.
     */
    public TypeSelectPopup2 optionPicker;
    //是否选择科室分类
    public boolean selectingDepartment;

    /**
     * Share flag sent as tmedicinalRecipe.pshare; it stays 0 for a new prescription and is copied
     * from the edited one by fillEditData.
     */
    public int pshare = 0;
    /**
     * keshiList comes from the "keshiList" intent extra; pingciList is null until the
     * loadFrequencyList callback parses the server reply.
     */
    public List<TypeInfo> keshiList, pingciList;
    /**
     * Created in initData and reused for every save; saveCipher appends converted medicine rows to
     * recipeDetailList and then sets recordMedicineList to null.
     */
    public ReaBodyAddPrescrip prescripBody;   //所有要上传的数据集合
    /**
     * Defaults in initData to the first type's string resource and then follows the checked type
     * button.
     */
    public String medicineType; //剂型
    /**
     * Set to editingCipher.getId() by fillEditData and sent as tmedicinalRecipe.id; it stays null
     * for a new prescription.
     */
    public String prescriptionId; //编辑时有值

    @Override
    public int getView() {
        return R.layout.activity_add_prescrip;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;// 如果不使用AutoToolBar 则 toolbar = findViewById
    }

    @Override
    public void init() {
        // Order matters: bindViews must run before initData, which dereferences typeGroup and the
        // form fields, and initView must create the popup before any picker click.
        bindViews();
        initView();
        initData();
        CommonUtils.reportDevice("200600900",mActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageId;
        // Chooses the page id by mode, matching onResume so that start and end events pair up.
        if (editingCipher == null) {
            pageId = "CipherPrescriptionAdd";
        } else {
            pageId = "CipherPrescriptionEdit";
        }
        AnalyticsHelper.pageEndAndPause(mContext, pageId);
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageId;
        if (editingCipher == null) {
            pageId = "CipherPrescriptionAdd";
        } else {
            pageId = "CipherPrescriptionEdit";
        }
        AnalyticsHelper.pageStartAndResume(mContext, pageId);
    }

    private void initView() {
        // Default title for add mode; initData replaces it in edit mode.
        mTvTitle.setText("添加处方");
        // Guard keeps a single popup, with this activity as its listener, even if initView runs
        // again.
        if (optionPicker == null) {
            optionPicker = new TypeSelectPopup2(mContext);
            optionPicker.setListener(this);
        }
    }

    private void setListeners() {
        tv_title_left.setOnClickListener(this);
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Tracker.onCheckedChanged(radioGroup, i);
                // Maps each button id to a string resource; an id that matches no case leaves
                // medicineType as it was.
                switch (i) {
                    case R.id.daizhuangchufang:
                        medicineType = getResources().getString(R.string.string76);
                        break;
                    case R.id.chengyaochufang:
                        medicineType = getResources().getString(R.string.string77);
                        break;
                    case R.id.pingzhuangchufang:
                        medicineType = getResources().getString(R.string.string93);
                        break;
                    case R.id.yinpianchufang:
                        medicineType = getResources().getString(R.string.string92);
                        break;
                }
            }
        });
    }

    /**
     * Disables every child of the group; checkMedicineType then re-enables only the button for the
     * stored type, so an edited prescription cannot change type.
     */
    public void disableAllChildren(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    private void initData() {
        // Fresh body with empty lists; they must be non-null because loadRecordMedicine only
        // appends when recordMedicineList exists, and saveCipher adds to recipeDetailList.
        prescripBody = new ReaBodyAddPrescrip();
        prescripBody.tmedicinalRecipe = new ReaBodyAddPrescrip.TmedicinalRecipeBean();
        prescripBody.recordMedicineList = new ArrayList<>(); //插入已添加的药品数据
        prescripBody.recipeDetailList = new ArrayList<>(); //插入从已添加药品细分的数据
        keshiList = getIntent().getParcelableArrayListExtra("keshiList");
        editingCipher = (CipherBean.ListBean) getIntent().getSerializableExtra("CipherListBean");
        // The listener is only attached after this check, so this check does not fire it;
        // medicineType is set by hand on the next line to match.
        typeGroup.check(R.id.daizhuangchufang);
        medicineType = getResources().getString(R.string.string76);
        // The listener is attached before the edit branch, so the typeGroup.check inside
        // checkMedicineType does fire it and replaces the default medicineType with the stored
        // type.
        setListeners();
        // Edit mode relabels the left title button to save straight to the server and shows
        // tv_save for going on to medicine entry.
        if (editingCipher != null) { //编辑处方
            mTvTitle.setText("编辑处方");
            tv_save.setVisibility(View.VISIBLE);
            tv_title_left.setText("保存");
            fillEditData();
            // The request runs asynchronously; its medicines land in
            // prescripBody.recordMedicineList only when the reply arrives.
            loadRecordMedicine(true);
        }
        // Frequency options are loaded in both modes; until the callback fires, pingciList is
        // null.
        loadFrequencyList("zyyp_frequency");
    }

    private void bindViews() {
        nameEdit = findViewById(R.id.et_name);
        keshiView = findViewById(R.id.tv_keshi);
        zhuzhiEdit = findViewById(R.id.et_zhuzhi);
        functionEdit = findViewById(R.id.et_function);
        guominshiEdit = findViewById(R.id.et_guominshi);
        typeGroup = findViewById(R.id.typechufang);
        pingciView = findViewById(R.id.tv_pingci);

        // The tv_title_left listener is attached in setListeners, not here.
        keshiView.setOnClickListener(this);
        pingciView.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Both picker branches share one popup: each sets selectingDepartment, swaps in its list
        // and title, and passes the label's current text so the matching option shows as selected.
        switch (v.getId()) {
            case R.id.tv_keshi:
                selectingDepartment = true;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                optionPicker.setData(keshiList);
                optionPicker.setTitle("请选择科室类型");
                optionPicker.setSelectedName(keshiView.getText().toString());
                optionPicker.showPopupWindow(keshiView);
                break;
            case R.id.tv_pingci:
                selectingDepartment = false;
                CommonUtils.hideKeyboardFromWindow(mActivity);
                optionPicker.setData(pingciList);
                optionPicker.setTitle("请选择用药频次");
                optionPicker.setSelectedName(pingciView.getText().toString());
                optionPicker.showPopupWindow(pingciView);
                break;
            case R.id.tv_title_left: //保存
                saveCipher();
                break;
            case R.id.tv_save://提交
                submitPrescrip();
                break;
            default:
                break;
        }
    }

    /**
     * 保存处方
     */
    private void saveCipher() {
        // Required fields are checked in the order name, department, treatment, effect; the first
        // empty one shows a toast and stops the save. Allergy history and frequency may be blank.
        String name = nameEdit.getText().toString().trim();
        if ("".equals(name)) {
            ToastUtils.showShortTextToast(mContext, "请输入名称");
            return;
        }
        String keshi = keshiView.getText().toString().trim();
        if ("".equals(keshi)) {
            ToastUtils.showShortTextToast(mContext, "请选择科室");
            return;
        }
        String zhuzhi = zhuzhiEdit.getText().toString().trim();
        if ("".equals(zhuzhi)) {
            ToastUtils.showShortTextToast(mContext, "请输入主治");
            return;
        }
        String funcation = functionEdit.getText().toString().trim();
        if ("".equals(funcation)) {
            ToastUtils.showShortTextToast(mContext, "请输入功效");
            return;
        }
        String guominshi = guominshiEdit.getText().toString().trim();
        String pingci = pingciView.getText().toString().trim();
        // Shown before the request and hidden again in onEndNetwork.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "请稍等", "正在加载...");
        loadingDialog.show();

        // Like submitPrescrip, this path writes medicineType from the selected type button.
        prescripBody.tmedicinalRecipe.id = prescriptionId; //编辑时有值
        prescripBody.tmedicinalRecipe.medicineType = medicineType;
        prescripBody.tmedicinalRecipe.keshi = keshi;
        prescripBody.tmedicinalRecipe.useDay = pingci;
        prescripBody.tmedicinalRecipe.pname = name;
        prescripBody.tmedicinalRecipe.pshare = pshare;
        prescripBody.tmedicinalRecipe.effect = funcation;
        prescripBody.tmedicinalRecipe.memo = guominshi;
        prescripBody.tmedicinalRecipe.treatment = zhuzhi;
        // Each fetched medicine becomes one detail row, e.g. three RecordMedicineInfo entries add
        // three RecipeDetailListBean rows; medicineId takes the medicinal serial number.
        if (prescripBody.recordMedicineList != null && prescripBody.recordMedicineList.size() > 0) {
            for (int i = 0; i < prescripBody.recordMedicineList.size(); i++) {
                RecordMedicineInfo recordMedicineInfo = prescripBody.recordMedicineList.get(i);
                ReaBodyAddPrescrip.RecipeDetailListBean recipeDetailListBean = new ReaBodyAddPrescrip.RecipeDetailListBean();
                recipeDetailListBean.useDay = recordMedicineInfo.getUseDay();
                recipeDetailListBean.usage = recordMedicineInfo.getUsage();
                recipeDetailListBean.medicineId = recordMedicineInfo.getMedicinalSerialNo();
                recipeDetailListBean.eatOnce = recordMedicineInfo.getEatOnce();
                recipeDetailListBean.eatUnit = recordMedicineInfo.getEatUnit();
                recipeDetailListBean.useOnce = recordMedicineInfo.getUseOnce();
                recipeDetailListBean.unitType = recordMedicineInfo.getUnitType();
                prescripBody.recipeDetailList.add(recipeDetailListBean);

            }
        }
        // Only recipeDetailList is sent; clearing recordMedicineList also makes any later
        // loadRecordMedicine reply skip its append, since that callback checks for null.
        prescripBody.recordMedicineList = null;
        ApiClient.getInstance().addPrescription(prescripBody, new HttpCallback<BaseSuccessBean>(mActivity) {

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
            }

            @Override
            public void onHandleSuccess(BaseSuccessBean jsonResult) {
                // Success is accepted from either the message or the msg field of the reply; the
                // caller then receives the sent body under the "ReaBodyAddPrescrip" extra.
                if ("success".equals(jsonResult.getMessage()) || "success".equals(jsonResult.getMsg())) {
                    ToastUtils.showShortTextToast(AddPrescripAcitivity.this.mContext, "成功！");
                    Intent data = new Intent();
                    data.putExtra("ReaBodyAddPrescrip", prescripBody);
                    AddPrescripAcitivity.this.mActivity.setResult(Activity.RESULT_OK, data);
                    AddPrescripAcitivity.this.mActivity.finish();
                }else {
                    // Any other reply keeps the screen open with a retry toast, and the form keeps
                    // what was entered.
                    ToastUtils.showShortTextToast(AddPrescripAcitivity.this.mContext, "失败！请重试！");
                }
            }
        });
    }

    /**
     * 提交保存
     */
    private void submitPrescrip() {
        // Same required-field checks as saveCipher, but nothing is posted here; the body travels
        // on to the next screen.
        String name = nameEdit.getText().toString().trim();
        if ("".equals(name)) {
            ToastUtils.showShortTextToast(mContext, "请输入名称");
            return;
        }
        String keshi = keshiView.getText().toString().trim();
        if ("".equals(keshi)) {
            ToastUtils.showShortTextToast(mContext, "请选择科室");
            return;
        }
        String zhuzhi = zhuzhiEdit.getText().toString().trim();
        if ("".equals(zhuzhi)) {
            ToastUtils.showShortTextToast(mContext, "请输入主治");
            return;
        }
        String funcation = functionEdit.getText().toString().trim();
        if ("".equals(funcation)) {
            ToastUtils.showShortTextToast(mContext, "请输入功效");
            return;
        }
        String guominshi = guominshiEdit.getText().toString().trim();
        String pingci = pingciView.getText().toString().trim();

        prescripBody.tmedicinalRecipe.id = prescriptionId;
        prescripBody.tmedicinalRecipe.keshi = keshi;
        prescripBody.tmedicinalRecipe.useDay = pingci;
        prescripBody.tmedicinalRecipe.pname = name;
        prescripBody.tmedicinalRecipe.pshare = pshare;
        prescripBody.tmedicinalRecipe.effect = funcation;
        prescripBody.tmedicinalRecipe.memo = guominshi;
        prescripBody.tmedicinalRecipe.treatment = zhuzhi;
        prescripBody.tmedicinalRecipe.medicineType = medicineType;

        // SellDrugsAcitivity receives the body inside a Bundle stored under "Bundle", with
        // functional set to 2; request code 8888 is matched again in onActivityResult.
        Intent intent = new Intent(AddPrescripAcitivity.this, SellDrugsAcitivity.class);
        intent.putExtra("functional", 2);

        Bundle bundle = new Bundle();
        bundle.putParcelable("ReaBodyAddPrescrip", prescripBody);
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 8888);
    }


    private void loadFrequencyList(String code) {
        AreaLoader.loadByTypeCode(code, mActivity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String list) {
                // Replaces the whole list each time the callback fires.
                pingciList = JsonUtils.parseList(list, TypeInfo.class);
            }
        });
    }

    public void loadRecordMedicine(final boolean jumpable) {
        // Prefers the cipher's prescriptionId and falls back to its id when that value is null or
        // empty.
        String plstrid = TextUtils.isEmpty(editingCipher.getPrescriptionId()) ? editingCipher.getId() : editingCipher.getPrescriptionId();
        ApiClient.getInstance().getPrescriptionMedicineList(plstrid, editingCipher.getFromOrgId(), new HttpCallback<List<RecordMedicineInfo>>(mActivity) {
            @Override
            public void onHandleSuccess(List<RecordMedicineInfo> list) {
                // A null or empty reply adds nothing.
                if (null != list && list.size() > 0 && prescripBody.recordMedicineList != null) {
                    prescripBody.recordMedicineList.addAll(list);

                }
            }
        });
    }

    //选择科室或用药频次
    @Override
    public void onSelect(int index, TypeInfo type) {
        // selectingDepartment was set by the click that opened the popup, so the chosen option
        // name goes to that same label.
        if (selectingDepartment) {
            keshiView.setText(type.getOptionName());
        } else {
            pingciView.setText(type.getOptionName());
        }
    }


    private void fillEditData() {
        // Uses the cipher's id, not getPrescriptionId, as the id sent back on save.
        prescriptionId = editingCipher.getId();
        pshare = editingCipher.getPshare();
        nameEdit.setText(editingCipher.getPname());
        keshiView.setText(editingCipher.getKeshi());
        zhuzhiEdit.setText(editingCipher.getTreatment());
        functionEdit.setText(editingCipher.getEffect());
        guominshiEdit.setText(editingCipher.getMemo());
        pingciView.setText(editingCipher.getUseDay());
        // Runs after setListeners, so checking a button here also updates medicineType.
        checkMedicineType(editingCipher.getMedicineType());
    }

    private void checkMedicineType(String medicType) {
        disableAllChildren(typeGroup);
        // Compares against four fixed type strings; if none matches, every button stays disabled
        // and the earlier default check remains.
        if ("\u4e2d\u836f\u9897\u7c92\u888b\u88c5".equals(medicType)) {
            findViewById(R.id.daizhuangchufang).setEnabled(true);
            typeGroup.check(R.id.daizhuangchufang);
        } else if ("\u4e2d\u897f\u6210\u836f".equals(medicType)) {
            findViewById(R.id.chengyaochufang).setEnabled(true);
            typeGroup.check(R.id.chengyaochufang);
        } else if ("\u4e2d\u897f\u996e\u7247".equals(medicType)) {
            findViewById(R.id.yinpianchufang).setEnabled(true);
            typeGroup.check(R.id.yinpianchufang);
        } else if ("\u4e2d\u836f\u9897\u7c92\u74f6\u88c5".equals(medicType)) {
            findViewById(R.id.pingzhuangchufang).setEnabled(true);
            typeGroup.check(R.id.pingzhuangchufang);
        }
    }

    /**
     * These two helpers switch a text button's clickability together with its background.
     */
    private void enableTextButton(TextView view) {
        view.setClickable(true);
        view.setBackgroundResource(R.drawable.selector_button_mian_color_when_press);
    }

    private void disableTextButton(TextView view) {
        view.setClickable(false);
        view.setBackgroundResource(R.color.gray_white);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the medicine-entry screen (request 8888) closes this one and passes
        // RESULT_OK on to its own caller; a cancel or any other code leaves the form open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8888: //提交
                    mActivity.setResult(RESULT_OK);
                    mActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
