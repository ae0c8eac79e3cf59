/*
 * Collects a new patient's name, sex, age and three free-text fields, then saves them through
 * ApiClient.saveOrUpdatePatient. After saving it leaves the screen along a route chosen by the
 * function extra that init reads. The age is picked through typeDialog, whose onSelected writes
 * count-and-unit text into birthday. submitPatient turns that text back into an approximate birth
 * date before sending. init must run before any click, since it fills typeList and sets function.
 * Each route sets result 100 and finishes the activity.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.content.Intent;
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
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.WheelPickerLayout;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import app.prescription2.DosagePickerDialog;

import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.AnalyticsHelper;

import app.api.ApiClient;

import com.afollestad.materialdialogs.MaterialDialog;

public class AddPatient extends BaseActivity implements WheelPickerLayout.OnTimeSelectListener, DosagePickerDialog.OnDosageSelectListener {

    @BindView(R.id.birthday)
    public TextView birthday;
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

    /**
     * Created lazily by showBottomDialog together with wheelPicker; onCancel and onSubmit dismiss
     * it.
     */
    private BottomSheetDialog bottomDialog;
    private WheelPickerLayout wheelPicker;
    private DosagePickerDialog typeDialog;
    /**
     * Age-unit choices shown by typeDialog, filled once in init with the year and month options.
     */
    private List<TypeInfo> typeList = new ArrayList<>();
    //从哪里跳转过来进行新建患者的
    //-1、1: 进入详情页; 0: 开处方; 2: 发送患者事件
    public int function = -1;


    /**
     * Static hooks used by the request callback; each one forwards to the matching private
     * instance method on the given activity.
     */
    public static void routeToDetail(AddPatient activity, PatientsInfo patients) {
        activity.startDetailActivity(patients);
    }

    public static void routeToPrescription(AddPatient activity, PatientsInfo patientsInfo) {
        activity.startPrescriptionActivity(patientsInfo);
    }

    public static void routeToEvent(AddPatient activity, PatientsInfo patientsInfo) {
        activity.sendPatientEvent(patientsInfo);
    }



    private void submitPatient() {
        String name = etName.getText().toString().trim();
        // Validation stops at the first problem and shows a toast, before any loading dialog
        // appears or request is sent.
        if ("".equals(name)) {
            Toast.makeText(this, R.string.string69, Toast.LENGTH_SHORT).show();
            return;
        }
        // Male is the default and stays in place for any checked id other than radioButton3.
        String sex = getResources().getString(R.string.uran_male);

        int checkid = sexGroup.getCheckedRadioButtonId();
        // No selection (-1), or a checked id that belongs to one of the two image views, counts as
        // no sex chosen.
        if(checkid == -1 || checkid == R.id.imageView6 || checkid == R.id.imageView7) {
            Toast.makeText(this, getResources().getString(R.string.string68), Toast.LENGTH_SHORT).show();
            return;
        }

        if (checkid == R.id.radioButton3) {
            sex = getResources().getString(R.string.uran_female);
        } else if (checkid == R.id.radioButton4) {
            sex = getResources().getString(R.string.uran_male);
        }

        String age = birthday.getText().toString().trim();
        if ("".equals(age)) {
            Toast.makeText(this, R.string.string47, Toast.LENGTH_SHORT).show();
            return;
        }
        // The birthday text is read as count-unit, so "30-岁" splits into 30 and the year unit; any
        // other unit is treated as months.
        String[] ages = age.split("-");
        int ageCount = Integer.parseInt(ages[0]);
        int yyyy = DateUtils.getCurrentYear();
        int MM = DateUtils.getCurrentMonth();

        int year = 0;
        String month = "";
        String birEnd = "";
        // Years give January 1 of yyyy - ageCount: age 30 in 2024 gives 1994-01-01.
        if ("岁".equals(ages[1])) {
            year = yyyy - ageCount;
            birEnd = year + "-01-01";
        } else {
            // Months count back from the current month, borrowing a year when needed: in month 5,
            // 3 months gives 2024-02-01, and 7 months gives 12-7+5 = 10 of the previous year. Counts
            // of 12 or more are not reduced, so the month part can fall below 1.
            if (MM > ageCount) {
                month = "" + (MM - ageCount);
                // Single-digit months are zero-padded so the date keeps the yyyy-MM-dd shape; for
                // example, 2 becomes "02".
                if ((MM - ageCount) < 10) {
                    month = "0" + (MM - ageCount);
                    birEnd = yyyy + "-" + month + "-01";
                } else {
                    birEnd = yyyy + "-" + month + "-01";
                }
            } else {
                // A count equal to the current month lands here: in month 5, a count of 5 months
                // gives 12-5+5 = 12, which is December of the previous year rather than month 0 of
                // this one.
                month = 12 - ageCount + MM + "";
                if ((12 - ageCount + MM) < 10) {
                    month = "0" + (12 - ageCount + MM);
                    birEnd = (yyyy - 1) + "-" + month + "-01";
                } else {
                    birEnd = (yyyy - 1) + "-" + month + "-01";
                }

            }
        }
        // The fixed time makes birEnd a full date-time string, such as 1994-01-01 01:01:01.
        birEnd += " 01:01:01";


        String phone = etPhone.getText().toString().trim();
        String guomin = etGuomin.getText().toString().trim();
        String address = etAddress.getText().toString().trim();

        // Shown before the request and dismissed in onEndNetwork, so it closes once the network
        // call ends.
        MaterialDialog loadingDialog = CommonUtils.buildLoadingDialogWithMessage(mContext, "", "加载中...");
        loadingDialog.show();

        BodyParameterAddPatient parameter = new BodyParameterAddPatient(name, sex, birEnd, phone, address, guomin);
        ApiClient.getInstance().saveOrUpdatePatient(parameter, new HttpCallback<PatientsInfo>(mActivity) {
            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onHandleSuccess(PatientsInfo patientsInfo) {
                // Routing follows function: negative values and 1 open the detail screen, 0 opens
                // the prescription screen and 2 posts an event. Any other value leaves the
                // activity open with nothing done.
                if (function < 0) {
                    routeToDetail(AddPatient.this, patientsInfo);
                    return;
                }
                if (function == 0) {
                    routeToPrescription(AddPatient.this, patientsInfo);
                    return;
                }
                if (function == 1) {
                    routeToDetail(AddPatient.this, patientsInfo);
                    return;
                }
                if(function == 2){
                    routeToEvent(AddPatient.this, patientsInfo);
                    return;
                }
            }
        });
    }

    /**
     * Packs the saved patient and the function code so the next screen knows how this one was
     * entered.
     */
    private Intent buildResultIntent(PatientsInfo patientsInfo) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("patientinfo", patientsInfo);
        resultIntent.putExtra("function", function);
        return resultIntent;
    }

    /**
     * Shows a success toast, then opens PatientsDetail with the patient, the function code and an
     * added-patient flag. It sets result 100 and finishes, so the caller receives 100 while the
     * detail screen takes over.
     */
    private void startDetailActivity(PatientsInfo patientsInfo) {
        Toast.makeText(this, R.string.string70, Toast.LENGTH_SHORT).show();
        Intent intent = buildResultIntent(patientsInfo);
        intent.putExtra("addpatinet", true);
        intent.setClass(this, PatientsDetail.class);
        startActivityForResult(intent, 100);
        setResult(100);
        finish();
    }

    private void startPrescriptionActivity(PatientsInfo patientsInfo){
        PrescriptionActivity.launch(mActivity, patientsInfo);
        setResult(100);
        finish();
    }

    private void sendPatientEvent(PatientsInfo patientsInfo) {
        // Posts event code 646 carrying the saved patient instead of opening a screen, then
        // finishes like the other routes.
        CommonUtils.postEvent(new EventCenter<>(646, patientsInfo));
        setResult(100);
        finish();
    }

    /**
     * Builds the sheet and picker on first use, with a range from 1918-01-01 00:00 to the current
     * minute; later calls only refresh the picker. Each call then moves the picker to inputTime
     * before showing the sheet.
     */
    private void showBottomDialog(long inputTime) {
        if (bottomDialog == null) {
            bottomDialog = new BottomSheetDialog(this);
            wheelPicker = new WheelPickerLayout(this);
            String endTime = CommonUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            wheelPicker.initWithTime("1918-01-01 00:00", endTime, endTime, 0);
            bottomDialog.setContentView(wheelPicker);
            wheelPicker.setWheelPickerClickListener(this);
        } else {
            wheelPicker.refresh();
        }
        wheelPicker.setTime(CommonUtils.formatTime("yyyy-MM-dd HH:mm", inputTime));
        bottomDialog.show();
    }

    @Override
    public int getView() {
        return R.layout.activity_addpatient;
    }

    @Override
    public void init() {
        // Defaults to -1 when the extra is missing, and -1 routes to the detail screen after
        // saving.
        function = getIntent().getIntExtra("function", -1);

        typeDialog = new DosagePickerDialog(mContext);
        typeDialog.setListener(this);

        // Both options carry id 2000 and differ only by name, which becomes the unit part that
        // submitPatient reads back.
        TypeInfo yearsOption = new TypeInfo();
        yearsOption.setOptionName("岁");
        yearsOption.setId(2000);
        typeList.add(yearsOption);

        TypeInfo monthsOption = new TypeInfo();
        monthsOption.setOptionName("月");
        monthsOption.setId(2000);
        typeList.add(monthsOption);

        CommonUtils.reportDevice("200200300", mActivity);
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    /**
     * All three save buttons run the same submitPatient; where the user goes next depends on
     * function, not on which button was pressed.
     */
    @OnClick({R.id.back, R.id.birthday, R.id.tv_save, R.id.save, R.id.kaichufang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.birthday:
                typeDialog.setAgeData(typeList);
                typeDialog.show();
                break;
            case R.id.kaichufang:
            case R.id.save:
            case R.id.tv_save:
                submitPatient();
                break;
        }
    }

    @Override
    public void onSelected(String str) {
        // The chosen text from typeDialog becomes the age text that submitPatient later splits on
        // "-".
        birthday.setText(str);
    }

    @Override
    public void onCancel() {
        bottomDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        // The picked time is turned into text and formatted as a date before the sheet closes.
        birthday.setText(CommonUtils.formatDateFromString(time + ""));
        bottomDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with pageStartAndResume in onResume under the same page name, "AddPatient".
        AnalyticsHelper.pageEndAndPause(mContext, "AddPatient");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "AddPatient");
    }

}
