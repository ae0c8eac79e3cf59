/*
 * Lets the user edit one patient passed in under the "patientinfo" extra, then saves the changes
 * or deletes the patient. init copies the patient into the form, and onViewClicked sends each tap
 * to the birthday wheel picker, the tag screen, save or delete. patientInfo is the shared state:
 * the tag screen's result replaces it, and save and delete both send its id. A successful save
 * returns the server's copy to the caller as the activity result and finishes. A successful delete
 * posts event 678 and finishes.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterAddPatient;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import app.api.ApiClient;
import app.util3.CommonUtils;
import util.ToastUtils;
import app.util3.AnalyticsHelper;

import http.HttpCallback;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/***
 * 编辑
 */
public class EditPatientActivity extends BaseActivity implements WheelPickerLayout.OnTimeSelectListener{

    /**
     * Request code used both by the tag button and by onCreate when "function" is 0.
     * onActivityResult uses it to pick up the patient with updated tags.
     */
    public static final int REQUEST_TAG = 9950;

    /**
     * Set from the launch intent in init and replaced wholesale by the tag screen's result. Save
     * and delete both read its id.
     */
    public PatientsInfo patientInfo;
    @BindView(R.id.birthday)
    public TextView birthday;
    @BindView(R.id.tv_tag)
    public TextView tv_tag;
    @BindView(R.id.name)
    public EditText etName;
    @BindView(R.id.sexgroup)
    public RadioGroup sexGroup;
    @BindView(R.id.phone)
    public EditText etPhone;
    @BindView(R.id.guominshi)
    public EditText etGuomin;
    @BindView(R.id.address)
    public EditText etAddress;
    @BindView(R.id.et_miaoshu)
    public EditText et_miaoshu;
    @BindView(R.id.tv_right_func)
    public TextView tv_right_func;

    /**
     * Created together on the first birthday tap and reused after that, so the picker keeps its
     * range and listener.
     */
    private BottomSheetDialog bottomDialog;
    private WheelPickerLayout wheelPicker;


    @Override
    public int getView() {
        return R.layout.activity_edit_patient;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // Every line below dereferences this object, so the launching screen must supply a
        // parcelable under "patientinfo".
        patientInfo = getIntent().getParcelableExtra("patientinfo");

        etName.setText(patientInfo.getUserName());
        // Keeps the first 10 characters, so "1990-05-12 08:00:00" shows as "1990-05-12". An empty
        // or null birthday shows as blank.
        String bir = TextUtils.isEmpty(patientInfo.getBirthday()) ? "" : patientInfo.getBirthday().substring(0, 10);
        birthday.setText(bir);
        etPhone.setText(patientInfo.getPhone());
        String wholeAdress = "";
        if (!TextUtils.isEmpty(patientInfo.getRegionName())) {
            wholeAdress += patientInfo.getRegionName().replace(",", " ");
        } else {
            wholeAdress += " " + patientInfo.getAddress();
        }

        etAddress.setText(patientInfo.getAddress());
        etGuomin.setText(patientInfo.getAllergy());
        // Only the exact value "男" selects radioButton4, and any other value selects radioButton3.
        // submitPatient maps these two buttons back to the male and female strings.
        if ("男".equals(patientInfo.getSex())) {
            sexGroup.check(R.id.radioButton4);
        } else {
            sexGroup.check(R.id.radioButton3);
        }
        tv_tag.setText(patientInfo.getTags());
        et_miaoshu.setText(patientInfo.getMemo());

        // Defaults to 1 when the extra is absent. Only 2 hides the delete button here, while
        // onCreate handles the value 0.
        int function = getIntent().getIntExtra("function", 1);
        if (2 == function) {//隐藏删除按钮
            findViewById(R.id.tv_right_func).setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.birthday, R.id.save, R.id.tv_tag,R.id.tv_right_func})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.birthday:
                // The picker opens on the current time, not on the birthday already shown.
                showBottomDialog(System.currentTimeMillis());
                break;
            case R.id.save:
                submitPatient();
                break;
            case R.id.tv_tag:
                // The tag screen receives the current patientInfo so it starts from the tags
                // already set. Its result comes back under REQUEST_TAG.
                startActivityForResult(buildResultIntent()
                        .setClass(this, PatientAddTagActivity.class), REQUEST_TAG);
                break;
            case R.id.tv_right_func:
                confirmDeletePatient();
                break;
            default:
                break;
        }
    }

    /***
     * 提交信息编辑
     */
    private void submitPatient() {
        // Validation runs in this order: name, then sex, then birthday. The first failing check
        // shows a toast and returns before any request is sent.
        String name = etName.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, R.string.string69, Toast.LENGTH_SHORT).show();
            return;
        }

        String bir = birthday.getText().toString().trim();

        // This default is always overwritten or abandoned by the switch. A value of -1 means no
        // radio button is checked, and it stops with the same toast as the two image ids.
        String sex = getResources().getString(R.string.uran_male);

        switch (sexGroup.getCheckedRadioButtonId()) {
            case R.id.imageView6:
            case R.id.imageView7:
            case -1:
                Toast.makeText(this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
                return;
            case R.id.radioButton3:
                sex = getResources().getString(R.string.uran_female);
                break;
            case R.id.radioButton4:
                sex = getResources().getString(R.string.uran_male);
                break;
        }

        if ("".equals(bir)) {
            Toast.makeText(this, R.string.string47, Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = etPhone.getText().toString().trim();
        String guominshi = etGuomin.getText().toString().trim();
        String biaoqian = tv_tag.getText().toString().trim();
        String dizhi = etAddress.getText().toString().trim();
        String miaoshu = et_miaoshu.getText().toString().trim();


        // The server receives a full date-time. A picked "1990-05-12" is sent as "1990-05-12
        // 10:20:30", and a value that already has a colon is sent unchanged.
        if (!bir.contains(":")) {
            bir += " " + "10:20:30";
        }
        // Passing the existing patient id makes this request act on that patient rather than on a
        // new one.
        BodyParameterAddPatient body = new BodyParameterAddPatient(miaoshu, name, sex, bir,
                phone, dizhi, biaoqian, guominshi, patientInfo.getId());
        // Shown before the request starts and dismissed in onEndNetwork below.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "", "加载中...");
        loadingDialog.show();

        ApiClient.getInstance().saveOrUpdatePatient(body, new HttpCallback<PatientsInfo>(mActivity) {
            @Override
            public void onHandleSuccess(PatientsInfo data) {
                if (data != null) {
                    // The register time from the record being edited is copied onto the reply
                    // before it is handed back to the caller.
                    data.setRegisterTime(patientInfo.getRegisterTime());
                    returnToDetail(data);
                }

            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Runs once the request ends and dismisses the dialog only if it is still showing.
                if (loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        });


    }

    /**
     * Packs the current patientInfo under the same "patientinfo" key that init reads.
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientInfo);
        return intent;
    }

    /**
     * Asks for confirmation first and sends the delete only for the positive button. It treats the
     * reply as success only when the body is the string "true". Then it shows a toast, posts event
     * 678, sets RESULT_OK without data and finishes.
     */
    private void confirmDeletePatient(){
        //    删除患者弹窗
        CommonUtils.buildTitledDialog(mContext, "删除", "确认删除该患者嘛？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (which.equals(DialogAction.POSITIVE)){
                    //    删除患者请求
                    ApiClient.getInstance().deletePatient(new BodyParameterAddPatient(patientInfo.getId()), new HttpCallback<String>((Activity) mContext){
                        @Override
                        public void onHandleSuccess(String data) {
                            if ("true".equals(data)) {
                                ToastUtils.showLongTextToast(EditPatientActivity.this.mContext, "删除成功！");
                                CommonUtils.postEvent(new EventCenter<>(678));
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * The result intent carries the saved patient under "patientinfo". It reaches the caller
     * through setResult, not by starting PatientsDetail.
     */
    private void returnToDetail(PatientsInfo data) {
        Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PatientsDetail.class);
        intent.putExtra("patientinfo", data);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the two analytics calls pair up.
        AnalyticsHelper.pageEndAndPause(mContext, "PatientsDetailEdit");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "PatientsDetailEdit");
    }

    /**
     * The first call builds the dialog with a range from 1918-01-01 00:00 to the current minute.
     * Later calls only refresh the existing picker. Either way the wheel is then moved to the
     * given time before showing.
     */
    private void showBottomDialog(long time) {
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String currentDate = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("1918-01-01 00:00", currentDate, currentDate, 0);
            wheelPicker.setTitle("请选择日期");
            bottomDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", time));
        bottomDialog.show();
    }

    @Override
    public void onCancel() {
        // Closes the picker without changing the birthday field.
        bottomDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        // The picked millisecond value is passed as a decimal string to the formatter, and its
        // output becomes the birthday text that submitPatient later reads.
        String dateStr = CommonUtils.formatDateFromString(time + "");
        birthday.setText(dateStr);
        bottomDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 100 closes this screen as well, whatever the result.
            case 100:
                //关闭自己
                finish();
                break;
            case REQUEST_TAG:
                // Only an OK result that carries data replaces patientInfo. Just the tag text is
                // refreshed, so other fields keep what the user typed.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    patientInfo = data.getParcelableExtra("patientinfo");
                    tv_tag.setText(patientInfo.getTags());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When "function" is 0, the tag screen is launched with this activity's own intent and
        // extras before super.onCreate. Its result then arrives here under REQUEST_TAG.
        int function = getIntent().getIntExtra("function", 1);
        if (0 == function) {
            startActivityForResult(getIntent().setClass(this, PatientAddTagActivity.class), EditPatientActivity.REQUEST_TAG);
        }
        super.onCreate(savedInstanceState);
    }
}
