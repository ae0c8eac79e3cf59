/*
 * Collects a patient's diagnosis for a new prescription and saves it through ApiClient. The inputs
 * are patient details from the fragment arguments, visit type, onset date, keshi, text fields
 * filled partly from option popups, checked medicine-category tabs and attached pictures.
 * AreaLoader fills the shared option lists asynchronously, and one PopupWindow with a list serves
 * three text fields; selectedCategory records which list it shows and which field a tapped option
 * edits. Submitting runs validateInputs, then, while uploadFinished is false, uploads the pictures
 * one by one through uiHandler and re-enters submitPrescription after the last one. On success,
 * and when a follow-up record is copied in through onOrgsChanged, the medicine maps held by the
 * OpenPerscriptionBean singleton are rebuilt per prescription type.
 */
package com.lanvilix.zhenlian.module.patients.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import adapter.ImageGridAdapter;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.activity.PrescriptionActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterDinagnosis;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.ParseStep1;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import base.BaseFragment;
import http.HttpCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.popup.TypeSelectPopup2;

import app.prescription2.ChildStatusDialog;
import app.prescription2.OrgSelectPopup;

import app.util3.PictureSelectHelper;
import app.util3.AreaLoader;
import util.JsonUtils;
import app.util3.OssUploader;
import app.util3.CommonUtils;

import app.api.ApiClient;

import user.UserManager;

/**
 * Implements four listener interfaces so the date wheel, field focus changes, the keshi popup and
 * the record-field popup all report back into this fragment.
 */
public class DiseaseFragment extends BaseFragment implements WheelPickerLayout.OnTimeSelectListener, View.OnFocusChangeListener,
        TypeSelectPopup2.TypeSelectListener, OrgSelectPopup.OnOrgsChangedListener {
    @BindView(R.id.et_name)
    public TextView et_name;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    /**
     * 过敏史
     */
    @BindView(R.id.guominshi)
    public EditText guominshi;
    @BindView(R.id.timefabing)
    public TextView timefabing;
    @BindView(R.id.bingshi)
    public EditText bingshi;
    @BindView(R.id.yizhu)
    public EditText yizhu;
    @BindView(R.id.yizu)
    public RelativeLayout yizu;

    /**
     * 是否常用方
     */
    @BindView(R.id.s_set_cyf)
    public Switch s_set_cyf;

    //常用方模块
    @BindView(R.id.changyongf)
    public LinearLayout changyongf;
    /**
     * 处方名称
     */
    @BindView(R.id.chufmc)
    public LinearLayout chufmc;
    @BindView(R.id.et_cf_name)
    public EditText et_cf_name;
    /**
     * 常用方的显示View
     */
    @BindView(R.id.changyongfline)
    public ImageView changyongfline;
    /**
     * 处方名称线
     */
    @BindView(R.id.chufmcline)
    public ImageView chufmcline;
    @BindView(R.id.yizhuline)
    public ImageView yizhuline;

    /**
     * 就诊类型+ 判断复诊
     */
    @BindView(R.id.typejiuzheng)
    public RadioGroup typejiuzheng;

    @BindView(R.id.rg_with_child)
    public RadioGroup rg_with_child;
    @BindView(R.id.s_set_bm)
    public Switch s_set_bm;
    @BindView(R.id.ll_baomi)
    public LinearLayout ll_baomi;
    /**
     * 科室信息
     */
    @BindView(R.id.tv_keshi)
    public TextView tv_keshi;
    @BindView(R.id.ll_keshi)
    public LinearLayout ll_keshi;
    @BindView(R.id.keshiline)
    public ImageView keshiline;
    /**
     * 诊断信息
     */
    @BindView(R.id.zhenduanmessage)
    public EditText zhenduanmessage;

    @BindView(R.id.tv_kaiyao)
    public TextView tv_kaiyao;
    @BindView(R.id.ll_content)
    public LinearLayout ll_content;
    @BindView(R.id.ll_pic)
    public LinearLayout ll_pic;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.recyclerView)
    public RecyclerView tabRecyclerView;
    /**
     * One TitlePrescriptionBean per medicine category; initTabs builds all seven, but only the
     * first four are placed in tabList.
     */
    public TitlePrescriptionBean bagTab;
    public TitlePrescriptionBean bottleTab;
    public TitlePrescriptionBean pillTab;
    public TitlePrescriptionBean sliceTab;
    public TitlePrescriptionBean plasterTab;
    public TitlePrescriptionBean courseTab;
    public TitlePrescriptionBean liquidTab;
    /**
     * Backing list of the tab grid; titleAdapter.checkedStates is keyed by positions in this list,
     * so reordering it changes which tab a stored index refers to.
     */
    public List<TitlePrescriptionBean> tabList = new ArrayList<>();
    /**
     * Refilled by collectSelectedTabs on every validation; submitPrescription hands this same list
     * object to OpenPerscriptionBean and PrescriptionActivity.
     */
    public List<TitlePrescriptionBean> selectedTabs = new ArrayList<>();
    /**
     * Comma-joined prescription names of the checked tabs with a trailing comma, e.g. checked tabs
     * A and B give "A,B,".
     */
    public StringBuffer selectedPrescriptions = new StringBuffer();
    /**
     * Holds the R.id passed to showCategoryPopup (bingshib, zhenduanb or jiuzhet), used only as a
     * tag; the option click handler reads it to pick which field to edit.
     */
    public int selectedCategory = 0;
    public TitlePerscriptionAdapter titleAdapter;

    private PatientsInfo patientInfo;
    public PopupWindow popup;
    public RecyclerView popupList;
    public TextView collapseView;
    private WheelPickerLayout wheelPicker;
    private BottomSheetDialog bottomSheet;
    private AdapterYizhu yizhuAdapter;
    public OrgSelectPopup recordPopup;
    public TypeSelectPopup2 keshiPopup;

    /**
     * Record fetched by loadRecordPopup; onOrgsChanged reads its fields, so it must be set before
     * the record popup reports a selection.
     */
    public RecordInfo recordInfo;

    /**
     * Builds the picture grid and the tab grid; neither depends on the patient arguments.
     */
    @Override
    public void initView() {
        initEmpty();
        initPictures();
        initTabs();
    }

    @Override
    public void initData() {
        // The patient must be passed under "patientinfo"; later requests read its id, name, sex,
        // birthday, phone and address from this object.
        patientInfo = getArguments().getParcelable("patientinfo");
        et_name.setText(patientInfo.getUserName());
        guominshi.setText(patientInfo.getAllergy());
        tv_sex.setText(patientInfo.getSex());
        // The pregnancy group starts hidden, but submitPrescription still reads its checked id, so
        // an untouched group sends pregnant = 0.
        rg_with_child.setVisibility(View.INVISIBLE);
        boolean isfemale = "女".equals(patientInfo.getSex());
        // These loads finish asynchronously; until they return, showCategoryPopup and
        // showKeshiPopup find empty lists and leave the popup contents unchanged.
        loadDiagnosisTypes("illness_treatment");
        loadReasonTypes("illness_reason");
        loadDiseaseNames();
        loadKeshiTypes("prescription_keshi");
        // initPopup must run before initYizhuList, which attaches its adapter to the popupList
        // created there.
        initPopup();
        initYizhuList();
        initListeners();
    }

    /**
     * Replaces diagnosisTypes with the parsed options; this list feeds the popup opened for the
     * yizhu field.
     */
    private void loadDiagnosisTypes(String typeCode) {
        AreaLoader.loadByTypeCode(typeCode, activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                List<TypeInfo> types = JsonUtils.parseList(json, TypeInfo.class);
                diagnosisTypes.clear();
                diagnosisTypes.addAll(types);
            }
        });
    }

    /**
     * Replaces reasonTypes with the parsed options; this list feeds the popup opened for the
     * bingshi field.
     */
    private void loadReasonTypes(String typeCode) {
        AreaLoader.loadByTypeCode(typeCode, activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                List<TypeInfo> types = JsonUtils.parseList(json, TypeInfo.class);
                reasonTypes.clear();
                reasonTypes.addAll(types);
            }
        });
    }

    /**
     * Entered twice per submit when pictures are pending: first with uploadFinished false, which
     * only starts the upload chain, then from uploadTask after the last picture, which sends the
     * diagnosis. Each entry re-runs validateInputs, so selectedTabs and selectedPrescriptions are
     * rebuilt from the current tab checks.
     */
    private void submitPrescription() {
        if (!validateInputs()) return;
        // Maps the checked visit-type radio to its label; no check would give an empty string,
        // though validateInputs already rejects that case.
        String type;
        if (typejiuzheng.getCheckedRadioButtonId() == R.id.chuzhen) {
            type = "初诊";
        } else if (typejiuzheng.getCheckedRadioButtonId() == R.id.fuzhen) {
            type = "复诊";
        } else if (typejiuzheng.getCheckedRadioButtonId() == R.id.jizhen) {
            type = "急诊";
        } else {
            type = "";
        }
        // rb_with_child checked gives 1; any other state, including no check, gives 0.
        int isPregnant = rg_with_child.getCheckedRadioButtonId() == R.id.rb_with_child ? 1 : 0;
        int isSecret = s_set_bm.isChecked() ? 1 : 0;
        String keshi = tv_keshi.getText().toString().trim();
        keshi = TextUtils.isEmpty(keshi) ? null : keshi;
        String fabingResult = timefabing.getText().toString().trim();
        // Only a date is picked, so a fixed time of day is appended to form a full timestamp, e.g.
        // "<picked date> 10:20:30"; an empty field sends null.
        String date = TextUtils.isEmpty(fabingResult) ? null : fabingResult.concat(" 10:20:30");
        if (uploadFinished) {
            showLoading();
            BodyParameterDinagnosis diagnosisBody = new BodyParameterDinagnosis(selectedPrescriptions.toString(), patientInfo.getUserName(),
                    patientInfo.getSex(), patientInfo.getBirthday(), patientInfo.getPhone(), bingshi.getText().toString().trim(),
                    guominshi.getText().toString().trim(), date, type, zhenduanmessage.getText().toString().trim(),
                    yizhu.getText().toString().trim());
            diagnosisBody.pregnant = isPregnant;
            diagnosisBody.keshi = keshi;
            diagnosisBody.patientUserId = patientInfo.getId();
            diagnosisBody.patientAddress = patientInfo.getAddress();
            // uploadedUrls holds each picture URL followed by a comma, e.g. "u1,u2,"; with no
            // pictures it is empty.
            diagnosisBody.symptomPic = String.valueOf(uploadedUrls);
            // Drops the trailing comma, so "A,B," becomes "A,B"; validateInputs has ensured at
            // least one tab is checked, so the buffer is not empty here.
            String medicineTypes = selectedPrescriptions.substring(0, selectedPrescriptions.length() - 1);
            // The singleton is updated before the request is sent, whether or not the save later
            // succeeds.
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setKeshi(diagnosisBody.keshi);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setPatientUserName(diagnosisBody.patientUserName);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessReason(diagnosisBody.illnessReason);
            OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessResult(diagnosisBody.illnessResult);
            OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedTabs);
            OpenPerscriptionBean.getInstance().setMedicineType(medicineTypes);

            // Shared-org fields are assigned only when a room clinic was selected; otherwise this
            // code leaves them untouched.
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                diagnosisBody.sharedOrgId = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
                diagnosisBody.sharedOrgName = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName();
                diagnosisBody.sharedOrgPhone = UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getPhone();
            }
            diagnosisBody.orgId = UserManager.getInstance().getOrgInfo().getId();
            diagnosisBody.secrecy = isSecret;
            // onEndNetwork hides the loading indicator that was shown before the request started.
            ApiClient.getInstance().saveDiagnosis(diagnosisBody, new HttpCallback<ParseStep1>(activity) {
                @Override
                public void onHandleSuccess(ParseStep1 info) {
                    // 提交成功后将之前map里面的再赋值给新map
                    HashMap<String, HashMap<String, MedicineInfo>> map = new HashMap<>();
                    HashMap<String, Double> numMap = new HashMap<>();
                    HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> prescriptListeBeanMap = new HashMap<>();
                    // A response without a patient id leaves the singleton maps, the patient id
                    // and the screen unchanged.
                    if (info != null && !TextUtils.isEmpty(info.getPatientId())) {
                        // Rebuilds the three maps for the selected prescriptions only, so
                        // medicines under tabs no longer checked are dropped. numMap keys join
                        // prescription and medicine key, e.g. prescription "A" with medicine key
                        // "m1" gives "Am1".
                        for (TitlePrescriptionBean titlePrescription : selectedTabs) {
                            String prescription = titlePrescription.getPrescription();

                            HashMap<String, MedicineInfo> medicineMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription);
                            for (Map.Entry<String, MedicineInfo> entry : medicineMap.entrySet()) {
                                numMap.put(prescription + entry.getKey(), entry.getValue().getAppOpenNum());
                            }
                            map.put(prescription, medicineMap);
                            // A prescription with no extras yet gets a fresh
                            // TinstitutionPrescriptionListBean built with 1; existing extras are
                            // carried over unchanged.
                            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription) == null) {
                                prescriptListeBeanMap.put(prescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription
                                        , 1));
                            } else {
                                prescriptListeBeanMap.put(prescription, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription));
                            }
                        }
                        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(prescriptListeBeanMap);
                        OpenPerscriptionBean.getInstance().setOpenMedicineNum(numMap);
                        OpenPerscriptionBean.getInstance().setOpenMedicineMap(map);

                        // The patient id comes from the response; the cast below requires the host
                        // activity to be a PrescriptionActivity.
                        OpenPerscriptionBean.getInstance().setPatientId(info.getPatientId());
                        ((PrescriptionActivity) activity).showTitlePrescriptions(selectedTabs);
                    }
                }

                @Override
                public void onEndNetwork() {
                    super.onEndNetwork();
                    hideLoading();
                }
            });
        } else {
            // Pictures are not uploaded yet: show loading and start the upload chain; uploadTask
            // calls this method again once every picture is handled.
            showLoading();
            postUpload();
        }
    }

    /**
     * Creates the single option popup shared by the bingshi, zhenduanmessage and yizhu fields; its
     * tv_shouqi view closes it.
     */
    private void initPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.view_popup_select,
                null);
        popup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popupList = contentView.findViewById(R.id.recyclerView);
        collapseView = contentView.findViewById(R.id.tv_shouqi);
        collapseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                popup.dismiss();
            }
        });
    }

    /**
     * Toggles the popup: a call while it is showing only closes it. Showing is posted to yizhu's
     * queue and rechecked there, because showAtLocation needs a view attached to a live window; a
     * finishing activity or a missing window token skips the show.
     */
    private void showPopupAtYizhu() {
        if (popup.isShowing()) {
            popup.dismiss();
            return;
        }
        if (yizhu != null) {
            yizhu.post(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && yizhu != null && yizhu.getWindowToken() != null && yizhu.getRootView() != null) {
                        popup.showAtLocation(yizhu, Gravity.TOP, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * Toggles the popup, then loads the list for the given category. An empty list returns before
     * selectedCategory changes, so the popup keeps its previous content and taps still edit the
     * previous field.
     */
    private void showCategoryPopup(int type) {
        if (popup.isShowing()) popup.dismiss();
        else showPopupAtYizhu();
        switch (type) {
            // The case ids act as category tags: bingshib lists commonTypes, zhenduanb lists
            // diagnosisTypes and jiuzhet lists reasonTypes; initYizhuList maps the same tags to
            // the fields they edit.
            case R.id.bingshib:
                if (commonTypes.size() <= 0) return;
                yizhuAdapter.setNewData(commonTypes);
                break;
            case R.id.zhenduanb: // 医嘱
                if (diagnosisTypes.size() <= 0) return;
                yizhuAdapter.setNewData(diagnosisTypes);
                break;
            case R.id.jiuzhet:
                if (reasonTypes.size() <= 0) return;
                yizhuAdapter.setNewData(reasonTypes);
                break;
        }
        selectedCategory = type;
        popupList.setVisibility(View.VISIBLE);
    }


    /**
     * Wires the switches, radio groups and text watchers; it needs popup to exist, since the touch
     * and focus handlers call it.
     */
    private void initListeners() {
        // The changyongf block starts hidden; the switch below toggles only the name row and its
        // line, not this block.
        changyongf.setVisibility(View.GONE);
        s_set_cyf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    chufmc.setVisibility(View.VISIBLE);
                    changyongfline.setVisibility(View.VISIBLE);
                } else {
                    chufmc.setVisibility(View.GONE);
                    changyongfline.setVisibility(View.GONE);
                }
            }
        });
        typejiuzheng.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tracker.onCheckedChanged(group, checkedId);
                // Choosing the fuzhen radio opens the record popup, fetching the record the first
                // time.
                if (checkedId == R.id.fuzhen) {
                    loadRecordPopup();
                }
            }
        });
        // While the popup is open, a touch on the content area only closes it and is consumed, so
        // the views underneath do not react to that touch.
        ll_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popup.isShowing()) {
                    popup.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Focus on these three fields goes to onFocusChange, which opens the same popup a click
        // would.
        bingshi.setOnFocusChangeListener(this);
        zhenduanmessage.setOnFocusChangeListener(this);
        yizhu.setOnFocusChangeListener(this);
        bingshi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Moves the cursor to the end on inserts and replacements; a pure deletion (before
                // > 0 and count 0) leaves the cursor where the user deleted.
                if (before <= 0 || count != 0)
                    bingshi.setSelection(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        yizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Same cursor rule as the bingshi watcher.
                if (before <= 0 || count != 0)
                    yizhu.setSelection(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        zhenduanmessage.addTextChangedListener(new TextWatcher() {// 诊断信息
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                CommonUtils.logLongMessage("lll输入前", "开始输入 " + s + " start: " + start
                        + " count: " + count + " after: " + after);
                lastInputText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                CommonUtils.logLongMessage("lll输入中", "文字变化 " + s + " start: " + start
                        + " before: " + before + " count: " + count);
                // After the cursor rule, each change goes to filterDiagnosis to refresh the
                // disease-name suggestions.
                if (before <= 0 || count != 0) zhenduanmessage.setSelection(s.length());
                filterDiagnosis(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                CommonUtils.logLongMessage("lll输入后", "输入结束");
            }
        });
    }

    /**
     * Three tabs per row; position 0, bagTab, starts checked, so a submit without touching the
     * grid sends that category.
     */
    private void initTabs() {
        bagTab = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        bottleTab = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        // onOrgsChanged relies on tabList positions 0 to 3 holding the bag, bottle, slice and pill
        // tabs in that order.
        sliceTab = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        pillTab = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        // These three tabs are built but not added to tabList, so the grid shows four tabs.
        liquidTab = new TitlePrescriptionBean("输液", "输液", "输液");
        courseTab = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        plasterTab = new TitlePrescriptionBean("敷贴", "敷贴处方", "中药敷贴");
        tabList.add(bagTab);
        tabList.add(bottleTab);
        tabList.add(sliceTab);
        tabList.add(pillTab);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        tabRecyclerView.setLayoutManager(layoutManager);
        tabRecyclerView.setNestedScrollingEnabled(false);
        titleAdapter = new TitlePerscriptionAdapter(R.layout.item_title_perscription, tabList);
        tabRecyclerView.setAdapter(titleAdapter);
        titleAdapter.checkedStates.put(0, true);
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the adapter over tabList, which discards the user's checks and checks only position
     * 0 again.
     */
    public void refreshTabs() {
        for (OrgInfo.MedicineCenterRoomPriceBean item : UserManager.getInstance().getOrgInfo().getMedicineCenterRoomPrice()) {
        }
        titleAdapter = new TitlePerscriptionAdapter(R.layout.item_title_perscription, tabList);
        tabRecyclerView.setAdapter(titleAdapter);
        titleAdapter.checkedStates.put(0, true);
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Restores the four default tabs in the order onOrgsChanged expects and resets the checks to
     * position 0 alone.
     */
    public void resetTabs() {
        tabList.clear();
        tabList.add(bagTab);
        tabList.add(bottleTab);
        tabList.add(sliceTab);
        tabList.add(pillTab);
        titleAdapter = new TitlePerscriptionAdapter(R.layout.item_title_perscription, tabList);
        tabRecyclerView.setAdapter(titleAdapter);
        titleAdapter.checkedStates.put(0, true);
        titleAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds selectedTabs and selectedPrescriptions from the adapter's checked map and reports
     * whether any tab is checked; a stored false or null counts as unchecked. Both outputs are
     * cleared first, so repeated validation does not duplicate entries.
     */
    private boolean collectSelectedTabs() {
        selectedTabs.clear();
        selectedPrescriptions.delete(0, selectedPrescriptions.length());
        boolean hasSelected = false;
        for (Map.Entry<Integer, Boolean> entry : titleAdapter.checkedStates.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                TitlePrescriptionBean item = titleAdapter.getItem(entry.getKey());
                selectedTabs.add(item);
                selectedPrescriptions.append(item.getPrescription()).append(",");
                hasSelected = true;
            }
        }
        return hasSelected;
    }

    /**
     * Grid of picked media plus an add cell; onActivityResult gives it the new list whenever
     * selectedMedia is replaced, so both point to the same list.
     */
    private ImageGridAdapter mediaAdapter;
    private int themeStyle;
    /**
     * Media to upload; uploadTask walks it by uploadIndex.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxSelectCount = 9;//最多图片/视频数量
    /**
     * A tap on the add cell opens the image picker.
     */
    private ImageGridAdapter.AddMediaListener picListener = new ImageGridAdapter.AddMediaListener() {
        @Override
        public void onAddMedia() {
            pickImage();
        }
    };

    /**
     * Five cells per row. An item tap previews by media type: images open the external preview at
     * that position, and video and audio open their players; other types do nothing.
     */
    private void initPictures() {
        themeStyle = R.style.picture_QQ_style;
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mediaAdapter = new ImageGridAdapter(context, picListener);
        mediaAdapter.setList(selectedMedia);
        mediaAdapter.setSelectMax(maxSelectCount);
        recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // Guards an empty list before indexing selectedMedia with the tapped grid
                // position.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelectHelper.openExternalPreview(activity, position, selectedMedia);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelectHelper.previewVideo(activity, media);
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            PictureSelectHelper.previewAudio(activity, media);
                            break;
                    }
                }
            }
        });
        // Requests storage write permission when the grid is built; if granted, the picker's image
        // cache directory is cleared, otherwise only a toast is shown.
        new RxPermissions((FragmentActivity) activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofImage());
                } else {
                    Toast.makeText(context, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Images only, with the camera flag off; the result comes back through onActivityResult with
     * CHOOSE_REQUEST.
     */
    private void pickImage() {
        pickMedia(PictureMimeType.ofImage(), false);
    }

    /**
     * media is a PictureMimeType kind such as ofImage(); camera and the current selectedMedia are
     * forwarded to the helper.
     */
    private void pickMedia(int media, boolean camera) {
        PictureSelectHelper.openSelectorWithCameraForFragment(this, media, camera, selectedMedia, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Wheel confirm: the millisecond value is turned into its decimal string, formatted for the
     * onset field, and the sheet closes.
     */
    @Override
    public void onSubmit(Long date) {
        timefabing.setText(CommonUtils.formatDateFromString(date + ""));
        bottomSheet.dismiss();
    }

    @Override
    public void onCancel() {
        bottomSheet.dismiss();
    }

    /**
     * The adapter starts empty; showCategoryPopup and filterDiagnosis swap its data. A tap flips
     * that position's check and applies the option to the field tied to selectedCategory: bingshib
     * edits zhenduanmessage, jiuzhet edits bingshi and zhenduanb edits yizhu.
     */
    public void initYizhuList() {
        yizhuAdapter = new AdapterYizhu(R.layout.item_popup_yizhu, new ArrayList<>());
        yizhuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The flip happens before applyOption, which appends or removes the option
                // according to the new state.
                if (yizhuAdapter.checkedMap.get(position)) {
                    yizhuAdapter.checkedMap.put(position, false);
                } else {
                    yizhuAdapter.checkedMap.put(position, true);
                }
                yizhuAdapter.notifyDataSetChanged();
                switch (selectedCategory) {
                    case R.id.bingshib:
                        applyOption(zhenduanmessage, position, yizhuAdapter.getData().get(position));
                        break;
                    case R.id.jiuzhet:
                        applyOption(bingshi, position, yizhuAdapter.getData().get(position));
                        break;
                    case R.id.zhenduanb:
                        applyOption(yizhu, position, yizhuAdapter.getData().get(position));
                        break;
                }
            }
        });
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        popupList.setLayoutManager(flowLayoutManager);
        popupList.setAdapter(yizhuAdapter);
    }

    /**
     * A checked option is appended after a space, e.g. text "A" with option "B" gives "A B". An
     * unchecked option removes every occurrence of its name and trims the ends, so removing "B"
     * from "A B C" leaves "A  C" with two inner spaces.
     */
    private void applyOption(EditText editText, int position, TypeInfo typeInfo) {
        if (yizhuAdapter.checkedMap.get(position)) {
            editText.setText(editText.getText().toString().concat(" ").concat(typeInfo.getOptionName()));
        } else {
            if (editText.getText().toString().contains(typeInfo.getOptionName())) {
                editText.setText(editText.getText().toString().replace(typeInfo.getOptionName(), "").trim());
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_disease;
    }

    /**
     * Closes the popup before the view is torn down, so it is not left on a window that is going
     * away.
     */
    @Override
    public void onDestroyView() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the popup whenever the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private void initEmpty() {
    }

    /**
     * Also reached from onFocusChange. Each text field opens the popup with its own list: bingshi
     * gets reasonTypes, yizhu and yizhuclick get diagnosisTypes, and zhenduanmessage gets
     * commonTypes; tv_kaiyao submits.
     */
    @OnClick({R.id.yizhuclick, R.id.yizhu, R.id.zhenduanmessage, R.id.bingshi, R.id.tv_kaiyao, R.id.tv_keshi, R.id.timefabing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timefabing:
                showDatePicker(System.currentTimeMillis());
                break;
            case R.id.bingshi:
                showCategoryPopup(R.id.jiuzhet);
                break;
            case R.id.yizhu:
            case R.id.yizhuclick:
                showCategoryPopup(R.id.zhenduanb);
                break;
            case R.id.zhenduanmessage:
                showCategoryPopup(R.id.bingshib);
                break;
            case R.id.tv_keshi:
                showKeshiPopup();
                break;
            case R.id.tv_kaiyao:
                submitPrescription();
                break;
        }
    }

    /**
     * Builds the bottom sheet and wheel once, with a range from the fixed start in the code to the
     * moment of first creation; later calls only refresh the wheel. Each call then moves the wheel
     * to the given time.
     */
    private void showDatePicker(long time) {
        if (bottomSheet == null) {
            bottomSheet = new BottomSheetDialog(context);
            wheelPicker = new WheelPickerLayout(context);
            String currentDate = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("2010-01-01 00:00", currentDate, currentDate, 0);
            bottomSheet.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
            wheelPicker.setTitle("请选择发病日期");
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", time));
        bottomSheet.show();
    }

    /**
     * Sets the pregnancy radio from the dialog's answer: state 1 checks rb_with_child, and any
     * other value checks rb_with_child_no.
     */
    private void showChildDialog() {
        ChildStatusDialog dialog = new ChildStatusDialog(context);
        dialog.setListener(new ChildStatusDialog.OnChildChoiceListener() {
            @Override
            public void onChildChosen(int state) {
                if (state == 1) {
                    rg_with_child.check(R.id.rb_with_child);
                } else {
                    rg_with_child.check(R.id.rb_with_child_no);
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: visit type
     * chosen, diagnosis text not blank, at least one tab checked. The last check also fills
     * selectedTabs and selectedPrescriptions, which submitPrescription depends on.
     */
    public boolean validateInputs() {
        if (typejiuzheng.getCheckedRadioButtonId() == -1) {
            Toast.makeText(activity, R.string.string73, Toast.LENGTH_SHORT).show();
            return false;
        }
        if ("".equals(zhenduanmessage.getText().toString().trim())) {
            Toast.makeText(activity, R.string.string56, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!collectSelectedTabs()) {
            Toast.makeText(activity, R.string.string74, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Fetches the patient's record only while no recordPopup exists; afterwards the popup is
     * reshown with the cached recordInfo and nothing is fetched. A null result leaves both unset,
     * so the next fuzhen choice fetches again.
     */
    private void loadRecordPopup() {
        if (recordPopup != null) {
            recordPopup.showPopupWindow();
        } else {
            BodyParameterRecordList body = new BodyParameterRecordList(patientInfo.getId(), null, null, null, null);
            ApiClient.getInstance().loadRecordPage(patientInfo.getId(), body, new HttpCallback<RecordInfo>(activity) {
                @Override
                public void onHandleSuccess(RecordInfo result) {
                    if (result != null) {
                        recordInfo = result;
                        showRecordInfo(result);
                    }
                }
            });
        }
    }

    /**
     * Creates the popup once with this fragment as listener, so field choices arrive in
     * onOrgsChanged.
     */
    private void showRecordInfo(RecordInfo record) {
        if (recordPopup == null) {
            recordPopup = new OrgSelectPopup(context);
            recordPopup.setListener(this);
        }
        recordPopup.setRecord(record);
        recordPopup.showPopupWindow();
    }

    /**
     * For each label whose flag is 1, copies the matching field from recordInfo; other flag values
     * and unknown labels are ignored. The 处方 label also rewrites the tab checks and the singleton
     * medicine maps from the record.
     */
    @Override
    public void onOrgsChanged(HashMap<String, Integer> map) {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> field = (Map.Entry<String, Integer>) iterator.next();
            String key = field.getKey();
            Integer value = field.getValue();
            if (key.equals("发病日期") && value == 1) {
                // Keeps only the first ten characters of the record's onset date.
                timefabing.setText(recordInfo.getIllnessDate().substring(0, 10));
            } else if (key.equals("科室") && value == 1) {
                tv_keshi.setText(recordInfo.getKeshi());
            } else if (key.equals("主诉") && value == 1) {
                bingshi.setText(recordInfo.getIllnessReason());
            } else if (key.equals("诊断信息") && value == 1) {
                zhenduanmessage.setText(recordInfo.getIllnessResult());
            } else if (key.equals("处方") && value == 1) {
                List<RecordMedicineResultBean> prescriptionList = recordInfo.getPrescriptionList();
                if (prescriptionList != null && !prescriptionList.isEmpty()) {
                    HashMap<String, HashMap<String, MedicineInfo>> medicineMap = new HashMap<>();
                    HashMap<String, Double> numMap = new HashMap<>();
                    HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> prescriptListeBeanMap = new HashMap<>();
                    // Clears the four default tab checks, then checks one per matching medicine
                    // type in the record; a type matching none of the four strings sets no check
                    // but its medicines are still copied below.
                    titleAdapter.checkedStates.put(0, false);
                    titleAdapter.checkedStates.put(1, false);
                    titleAdapter.checkedStates.put(2, false);
                    titleAdapter.checkedStates.put(3, false);
                    for (RecordMedicineResultBean prescription : prescriptionList) {
                        String medicineType = prescription.getMedicineType();
                        if ("中药颗粒袋装".equals(medicineType)) {
                            titleAdapter.checkedStates.put(0, true);
                        } else if ("中药颗粒瓶装".equals(medicineType)) {
                            titleAdapter.checkedStates.put(1, true);
                        } else if ("中药饮片".equals(medicineType)) {
                            titleAdapter.checkedStates.put(2, true);
                        } else if ("中西成药".equals(medicineType)) {
                            titleAdapter.checkedStates.put(3, true);
                        }
                        titleAdapter.notifyDataSetChanged();
                        List<RecordMedicineInfo> detailList = prescription.getDetailList();
                        HashMap<String, MedicineInfo> infoMap = new HashMap<>();
                        // Each record line becomes a MedicineInfo keyed by its serial number; its
                        // count is stored both on the object and through setOpenMedicineNum for
                        // that type.
                        for (RecordMedicineInfo recordMedicineInfo : detailList) {
                            MedicineInfo medicineInfo = new MedicineInfo();
                            medicineInfo.setId(recordMedicineInfo.getMedicinalSerialNo());
                            medicineInfo.setEquivalent(recordMedicineInfo.getEquivalent());
                            medicineInfo.setFullName(recordMedicineInfo.getMedicinalName());
                            medicineInfo.setMedicinalId(recordMedicineInfo.getMedicinalSerialNo());
                            medicineInfo.setTypeName(recordMedicineInfo.getMedicineType());
                            medicineInfo.setUnit(recordMedicineInfo.getMedicinalUnit());
                            medicineInfo.setPackUnit(recordMedicineInfo.getPackUnit());
                            medicineInfo.setUnit(recordMedicineInfo.getUnit());
                            medicineInfo.setUnitNo(recordMedicineInfo.getUnitNo());
                            medicineInfo.setWeightUnit(recordMedicineInfo.getWeightUnit());
                            medicineInfo.setNetWeight(recordMedicineInfo.getNetWeight());
                            medicineInfo.setPrice(recordMedicineInfo.getPrice());
                            medicineInfo.setMedicineUsage(recordMedicineInfo.getUsage());
                            medicineInfo.setDdds(recordMedicineInfo.getUseDay());
                            medicineInfo.setAddtime(recordMedicineInfo.getSort());
                            medicineInfo.setStock(recordMedicineInfo.getStock());
                            medicineInfo.setPurchasePrice(recordMedicineInfo.getPrice());
                            medicineInfo.setRetailPrice(recordMedicineInfo.getPrice());
                            medicineInfo.setSellPrice(recordMedicineInfo.getPrice());
                            medicineInfo.setAppOpenNum(recordMedicineInfo.getMedicineCount());
                            OpenPerscriptionBean.getInstance().setOpenMedicineNum(medicineType, medicineInfo.getMedicinalId(), recordMedicineInfo.getMedicineCount());
                            infoMap.put(medicineInfo.getMedicinalId(), medicineInfo);
                        }
                        // Same key scheme as submitPrescription: medicine type followed by
                        // medicine key.
                        for (Map.Entry<String, MedicineInfo> entry : infoMap.entrySet()) {
                            numMap.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());
                        }
                        medicineMap.put(medicineType, infoMap);
                        if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType) == null) {
                            prescriptListeBeanMap.put(medicineType, new PrescriptionInfo.TinstitutionPrescriptionListBean(medicineType
                                    , 1));
                        } else {
                            prescriptListeBeanMap.put(medicineType, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicineType));
                        }
                    }
                    // The three maps replace the singleton's maps as a whole, so types absent from
                    // the record are dropped.
                    OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(prescriptListeBeanMap);
                    OpenPerscriptionBean.getInstance().setOpenMedicineNum(numMap);
                    OpenPerscriptionBean.getInstance().setOpenMedicineMap(medicineMap);
                }

            }

        }
    }

    /**
     * Hides the keyboard and the option popup, creates the keshi popup once, and shows it only
     * after keshiTypes has loaded; the choice arrives in onSelect.
     */
    private void showKeshiPopup() {
        dismissPopup();
        if (keshiPopup == null) {
            keshiPopup = new TypeSelectPopup2(context);
            keshiPopup.setListener(this);
        }
        if (keshiTypes.size() > 0) {
            keshiPopup.setData(keshiTypes);
            keshiPopup.showPopupWindow();
        }
    }

    /**
     * Writes the chosen name into tv_keshi, which submitPrescription sends as null when blank.
     */
    @Override
    public void onSelect(int position, TypeInfo typeInfo) {
        tv_keshi.setText(typeInfo.getOptionName());
    }

    private void dismissPopup() {
        CommonUtils.hideKeyboardFromWindow(activity);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Option lists filled asynchronously by the load methods; commonTypes holds the first 30
     * disease names as default suggestions, and filteredTypes holds the latest search matches.
     */
    public List<TypeInfo> keshiTypes = new ArrayList<>();
    public List<TypeInfo> reasonTypes = new ArrayList<>();
    public List<String> diseaseNames = new ArrayList<>();
    public List<TypeInfo> commonTypes = new ArrayList<>();
    public List<TypeInfo> filteredTypes = new ArrayList<>();
    public List<TypeInfo> diagnosisTypes = new ArrayList<>();

    /**
     * Sentinel value: changedText holds the last typed fragment in filterDiagnosis and returns to
     * this value when no fragment is pending.
     */
    public CharSequence lastInputText = "我是一条初始垃圾数据";
    public CharSequence changedText = "我是一条初始垃圾数据";

    public List<String> keywords = new ArrayList<>();

    /**
     * Acts only on changes that add text and either start at 0 or replace nothing. Typing "a" at
     * the end of "xy" gives start 2, before 0 and count 1, so newText and addStr are both "a".
     * That fragment becomes changedText and the search term; matching names are collected
     * newest-first, and the loop stops once more than 40 are held, so at most 41 appear. No match
     * leaves the previous suggestions in place.
     */
    private void filterDiagnosis(CharSequence s, int start, int before, int count) {
        if ((start == 0 || before == 0) && count > 0) {
            CharSequence newText = s.subSequence(start, s.length());
            if (TextUtils.isEmpty(String.valueOf(newText).trim())) return;
            if (count < before) return;
            String addStr = String.valueOf(newText).substring(before, count);
            // When a replacement's added part contains the previous fragment, the field is
            // rewritten as its first `before` characters, minus that fragment's length, plus
            // addStr. changedText is reset before setText because setText fires this watcher
            // again; an out-of-range cut only resets it.
            if (addStr.contains(changedText) && before != 0) {// 单独处理修改问题
                String oldStr = zhenduanmessage.getText().toString().substring(0, before);
                CommonUtils.logLongMessage("lll输入中", " oldStr:" + oldStr + " addStr: " + addStr + " changeChar: " + changedText);
                try {
                    String changeStr = oldStr.substring(0, oldStr.length() - changedText.length()) + addStr;
                    changedText = "我是一条初始垃圾数据";
                    zhenduanmessage.setText(changeStr);
                } catch (StringIndexOutOfBoundsException e) {
                    changedText = "我是一条初始垃圾数据";
                }
                return;
            } else {
                changedText = newText;
            }
            if (diseaseNames.size() > 0) {
                List<TypeInfo> remainSimple = new ArrayList<>();
                for (int i = 0; i < diseaseNames.size(); i++) {
                    if (remainSimple.size() > 40) break;
                    String name = diseaseNames.get(i);
                    if (name.contains(changedText)) remainSimple.add(0, new TypeInfo(name));
                }
                if (remainSimple.size() > 0) {
                    filteredTypes.clear();
                    filteredTypes.addAll(remainSimple);
                    yizhuAdapter.setNewData(filteredTypes);
                    yizhuAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Gaining focus opens the field's popup through onViewClicked unless one is already open,
     * since that path toggles it; losing focus closes it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Tracker.onFocusChange(v, hasFocus);
        CommonUtils.logLongMessage("lll onFocusChange", "hasFocus:" + hasFocus);
        if (hasFocus) {
            if (popup.isShowing()) return;
            onViewClicked(v);
        } else {
            if (popup.isShowing()) popup.dismiss();
        }
    }

    /**
     * Adds the loaded names to diseaseNames and rebuilds commonTypes from its first 30 entries,
     * the default suggestions for zhenduanmessage.
     */
    private void loadDiseaseNames() {
        AreaLoader.loadAllDiseaseNames(activity, new AreaLoader.ResultCallback<List<String>>() {
            @Override
            public void onResult(List<String> names) {
                commonTypes.clear();
                diseaseNames.addAll(names);
                List<String> firstNames = diseaseNames.subList(0, 30);
                for (int i = 0; i < firstNames.size(); i++) {
                    commonTypes.add(new TypeInfo(firstNames.get(i)));
                }
            }
        });
    }

    /**
     * Replaces keshiTypes, which showKeshiPopup waits for before showing anything.
     */
    private void loadKeshiTypes(String typeCode) {
        AreaLoader.loadByTypeCode(typeCode, activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String json) {
                List<TypeInfo> types = JsonUtils.parseList(json, TypeInfo.class);
                keshiTypes.clear();
                keshiTypes.addAll(types);
            }
        });
    }

    /**
     * Index in selectedMedia of the next picture to handle; it advances on success, reuse or skip
     * and stays put on failure.
     */
    public int uploadIndex = 0;
    /**
     * Set by uploadTask after the last picture; while false, submitPrescription uploads instead of
     * saving.
     */
    public boolean uploadFinished = false;
    /**
     * Comma-terminated URLs of uploaded or already remote pictures, in selectedMedia order.
     */
    public StringBuffer uploadedUrls = new StringBuffer();

    /**
     * Handler bound to the looper of the thread that constructs the fragment; every upload step
     * runs through it.
     */
    public Handler uiHandler = new Handler();

    /**
     * Removing first keeps at most one pending uploadTask in the queue, so a repeated submit tap
     * does not queue a second step for the same index.
     */
    private void postUpload() {
        uiHandler.removeCallbacks(uploadTask);
        uiHandler.post(uploadTask);
    }

    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            // Every picture handled, which is also the case at once when none were picked: mark
            // finished and submit again.
            if (uploadIndex == selectedMedia.size()) {
                uploadFinished = true;
                submitPrescription();
                return;
            }
            LocalMedia media = selectedMedia.get(uploadIndex);
            final StringBuffer url = new StringBuffer();
            StringBuffer key = new StringBuffer();
            // The object key is the bucket, the user id, "-c-" and a timestamp in the uploader's
            // date format, ending in .mp4 for video and .jpg otherwise; e.g. user 42 gives
            // "sample-bucket/42-c-<time>.jpg".
            key.append("sample-bucket").append("/").append(UserManager.getInstance().getUserInfo().getId()).append("-c-");
            key.append(OssUploader.getInstance(context).getDateFormat().format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == PictureConfig.TYPE_VIDEO) {
                key.append(".mp4");
            } else {
                key.append(".jpg");
            }
            // The URL recorded on success is built from this same key, not taken from the callback
            // argument.
            url.append("http://").append("sample-bucket").append(".").append("oss-cn-beijing.aliyuncs.com").append("/").append(key);
            String path;
            // Uses the cropped file when it was not compressed, else the compressed file, else the
            // original path; an original path not starting with "file" is resolved through its
            // content URI.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
                if (!path.startsWith("file")) {
                    path = CommonUtils.getFilePathFromUri(context, Uri.parse(media.getPath()));
                }
            }

            // A path already starting with "http" is recorded without uploading, and an empty
            // local path is skipped without recording any URL.
            if (media.getPath().startsWith("http")) {
                uploadedUrls.append(media.getPath()).append(",");
                uploadIndex++;
                postUpload();
            } else if (TextUtils.isEmpty(path)) {
                uploadIndex++;
                postUpload();
            } else {
                CommonUtils.logLongMessage("oss", "url:" + url.toString());
                // Each upload callback moves on through postUpload rather than calling run
                // directly, so the next step runs on uiHandler.
                OssUploader.getInstance(SampleApplication.getIntance()).upload(path, key.toString(), new OssUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {
                        uploadedUrls.append(url).append(",");
                        uploadIndex++;
                        postUpload();
                    }

                    @Override
                    public void onFailure(String fileUrl) {
                        // 上传失败时停止，再次提交时从当前文件继续
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Clears uploadFinished so the next submit uploads the pictures again. uploadIndex and
     * uploadedUrls are reset here too, so the next upload starts from the first picture.
     */
    public void resetSubmitFlag() {
        uploadFinished = false;
        uploadIndex = 0;
        uploadedUrls.setLength(0);
    }

    /**
     * A successful picker result replaces selectedMedia with the new list and points the grid at
     * it; other request codes and cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片、视频、音频选择结果回调
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia item : selectedMedia) {
                    String mediaPath = item.getPath();
                }
                mediaAdapter.setList(selectedMedia);
                mediaAdapter.notifyDataSetChanged();
            }
        }
    }
}
