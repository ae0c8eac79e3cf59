/*
 * Shows one patient's details, passed in as a parcelable "patientinfo" extra, and routes taps to
 * editing, calling, prescribing, medical-record and URAN screens. init reads the patient before
 * anything else, because initView and every action read patientInfo. When the "function" extra is
 * 1, init tries to open NdfSelectActivity at once and finishes if that succeeds. The edit screen
 * returns under request code 9527 with an updated patient, which replaces the field, is redrawn
 * and is written to PatientsCache. Button visibility is recomputed from UserManager state on each
 * redraw.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.NdfSelectActivity;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;

import user.UserManager;
import app.config.AppConfig;
import app.util.PhoneDialer;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.PatientsCache;
import util.ToastUtils;

/**
 * Layout fields are bound and their clicks are routed to onViewClicked by
 * PatientsDetail_ViewBinding.
 */
public class PatientsDetail extends BaseActivity {
    @BindView(R.id.headicon)
    public ImageView ivHeadicon;
    @BindView(R.id.patientname)
    public TextView tvName;
    @BindView(R.id.age)
    public TextView tvAge;
    @BindView(R.id.phone)
    public TextView tvPhone;
    @BindView(R.id.address)
    public TextView tvAddress;
    @BindView(R.id.bingzheng)
    public TextView tvBingZheng;
    @BindView(R.id.tv_tags)
    public TextView tv_tags;
    @BindView(R.id.kaichufang)
    public LinearLayout kaichufang;
    @BindView(R.id.go2URAN)
    public LinearLayout go2URAN;

    /**
     * The current patient. It fills the views, goes into the extras of every child screen, and is
     * replaced when an edit result comes back.
     */
    public PatientsInfo patientInfo;

    @Override
    public int getView() {
        return R.layout.activity_patientdetail;
    }

    @Override
    public void init() {
        patientInfo = getIntent().getParcelableExtra("patientinfo");
        // Because of the short-circuit, the URAN screen is opened only when function is 1. An
        // invalid phone shows a toast and keeps this screen open.
        if (getIntent().getIntExtra("function",-1) == 1 && openUranIfPhoneValid()) {
            finish();
        }
        // initView still runs after finish() is requested, so the views are filled on both paths.
        initView();

    }

    private void initView() {
        // Only an exact match with the male string gets the male icon, so any other value,
        // including null, gets the other drawable.
        if (getString(R.string.uran_male).equals(patientInfo.getSex())) {
            ivHeadicon.setBackgroundResource(R.drawable.huanzh_nan);
        } else {
            ivHeadicon.setBackgroundResource(R.drawable.toux_nvz);
        }
        tvName.setText(patientInfo.getUserName());
        // The age label is the string23 prefix followed by the age that CommonUtils.formatAgeYears
        // derives from the birthday.
        tvAge.setText(getString(R.string.string23).concat(CommonUtils.formatAgeYears(patientInfo.getBirthday())));
        // callPhone later reads the number back from this view rather than from patientInfo.
        tvPhone.setText(patientInfo.getPhone() + "");
        String address = "";
        if (!TextUtils.isEmpty(patientInfo.getRegionName())) {
            address = patientInfo.getRegionName().replace(",", " ");
        } else {
            address += " " + patientInfo.getAddress();
        }
        tvAddress.setText(patientInfo.getAddress());
        tvBingZheng.setText(patientInfo.getMemo());
        tv_tags.setText(patientInfo.getTags());
        updateActionVisibility();
    }

    /**
     * The order of rules matters, because later rules only ever hide views. kaichufang ends up
     * visible only if the version is not expired, the user is not locked, the permission list
     * contains the prescription entry and the user is not a guest. go2URAN is never made visible
     * here, so it keeps its layout visibility only when the function flag is on, the patient_info
     * permission is present and the user is not a guest.
     */
    public void updateActionVisibility() {
        if ((UserManager.getInstance().isVersionExpired()) || (UserManager.getInstance().isLocked())) {
            kaichufang.setVisibility(View.GONE);
        } else {
            kaichufang.setVisibility(View.VISIBLE);
        }
        if (UserManager.getInstance().getPermissionsList().contains("\":\"prescription")) {
            if (UserManager.getInstance().isGuest()) {
                kaichufang.setVisibility(View.GONE);
            }
        } else {
            kaichufang.setVisibility((View.GONE));
        }
        // A false flag hides the URAN entry whatever the permissions say.
        if (!AppConfig.functionEnabled[11]) {
            go2URAN.setVisibility(View.GONE);
        }
        if (UserManager.getInstance().getPermissions().contains("patient_info")) {
            if (UserManager.getInstance().isGuest()) {
                go2URAN.setVisibility(View.GONE);
            }
        } else {
            go2URAN.setVisibility(View.GONE);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * Request code 9527 comes from startEditPatient. Request code 100 comes from
     * PrescriptionActivity.launch, so a finished prescription with RESULT_OK closes this screen as
     * well.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9527:
                if (resultCode == RESULT_OK) {
                    // An OK result with no data closes this screen instead of redrawing it.
                    if (data != null) {
                        //更新患者资料回调,更新当前信息
                        patientInfo = data.getParcelableExtra("patientinfo");
                        initView();
                        PatientsCache.updatePatient(patientInfo);
                    } else {
                        finish();
                    }
                }
                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackEvent() {
        // When the "addpatinet" flag is set, the caller receives result code 100 on back. This
        // code is not RESULT_OK.
        if (getIntent().getBooleanExtra("addpatinet", false)) {
            setResult(100);
        }
        return super.onBackEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "PatientsDetail");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "PatientsDetail");
    }

    @OnClick({R.id.back, R.id.ll_tags, R.id.tv_call_phone, R.id.kaichufang, R.id.confirm, R.id.go2MedicalRecord, R.id.go2URAN, R.id.ll_edit,R.id.rl_info})
    public void onViewClicked(View view) {
        // Taps that come too fast are dropped here, on top of the debouncing listeners installed
        // by the binding.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_call_phone:
                callPhone();
                break;
            case R.id.kaichufang:
                openPrescription();
                break;
            case R.id.ll_tags:
                // The tags row opens the editor with function 0. Every other edit entry uses 1,
                // and all of them return under request code 9527.
                startEditPatient(0);
                break;
            case R.id.ll_edit:
                startEditPatient(1);
                break;
            case R.id.rl_info:
                startEditPatient(1);
                break;
            case R.id.confirm:
                startEditPatient(1);
                break;
            case R.id.go2MedicalRecord:
                openMedicalRecord();
                break;
            case R.id.go2URAN:
                openUranIfPhoneValid();
                break;
            default:
                break;
        }
    }

    private void startEditPatient(int type) {
        Intent intent = createPatientIntent().setClass(this, EditPatientActivity.class);
        intent.putExtra("function",type);
        startActivityForResult(intent, 9527);
    }

    private void openMedicalRecord() {
        startActivity(createPatientIntent().setClass(this, MedicalRecord.class));
    }

    private void openPrescription() {
        PrescriptionActivity.launch(mActivity, patientInfo);
    }

    /**
     * Returns true only when it actually started NdfSelectActivity; init relies on this to decide
     * whether to finish.
     */
    private boolean openUranIfPhoneValid() {
        String patientPhone = patientInfo.getPhone();
        // The number must be both non-empty and pass CommonUtils.isValidPhoneNumber. Otherwise
        // only a long toast is shown.
        if (!TextUtils.isEmpty(patientPhone) && CommonUtils.isValidPhoneNumber(patientPhone)) {
            startActivity(this.createPatientIntent().setClass(this, NdfSelectActivity.class));
            return true;
        } else {
            ToastUtils.showLongTextToast(mContext, "请修改患者的手机号为有效手机号！");
            return false;
        }
    }

    private void callPhone() {
        String phoneNo = tvPhone.getText().toString();
        // The same two checks apply as for URAN, but here they fail with a short toast and nothing
        // is dialled.
        if (!TextUtils.isEmpty(phoneNo) && CommonUtils.isValidPhoneNumber(phoneNo)) {
            PhoneDialer.dial(mContext, phoneNo);
        } else {
            ToastUtils.showShortTextToast(mContext, "请编辑正确的手机号！");
        }
    }

    /**
     * Builds an intent with no target component, holding only the current patient; each caller
     * sets the class.
     */
    private Intent createPatientIntent() {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientInfo);
        return intent;
    }
}
