/*
 * Hosts a two-step prescribing flow: a DiseaseFragment for diagnosis and a FragmentPrescription
 * for medicines, swapped in one container by switchFragment, which also sets the title and header
 * buttons. init resets the shared OpenPerscriptionBean singleton. It then reuses fragments
 * restored by tag, or creates them with the patient bundle, and adds only the disease fragment up
 * front. Back, from the key, the header button or onBackPressed, returns from prescription to
 * diagnosis; on diagnosis it needs two presses within 2000 ms to exit. The pharmacy toggle and the
 * loaded process records write into OpenPerscriptionBean, and the toggle is also sent to the
 * server for the org.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.widget.DiseaseFragment;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;

import base.BaseFragment;
import http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ApiClient;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.ToastUtils;
import user.UserManager;

/**
 * 开处方界面
 */
public class PrescriptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the cipher screen; its OK result carries a "CipherListBean" extra.
     */
    public static final int REQUEST_CODE_CIPHER = 9530;
    // 两次返回键之间允许的最长间隔（毫秒）
    private static final int EXIT_INTERVAL = 2000;
    /**
     * A value of 0 means no recent back press. It is reset after the exit press.
     */
    private long lastBackPressTime = 0;
    private FragmentManager fragmentManager;
    public BaseFragment diseaseFragment;
    public BaseFragment prescriptionFragment;
    /**
     * The fragment switchFragment last showed. handleBack uses it to choose between stepping back
     * and exiting.
     */
    public BaseFragment currentFragment;
    public TextView titleView;
    public TextView popupAnchorView;
    public ImageView pharmacyToggle;
    public LinearLayout backView;
    /**
     * Created lazily on first use and reused afterwards.
     */
    public PopupMenu popupMenu;

    @Override
    public int getView() {
        return R.layout.activity_prescription;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        // The shared prescription state is reset before either fragment can read it.
        OpenPerscriptionBean.getInstance().init();
        titleView = findViewById(R.id.tv_title);
        popupAnchorView = findViewById(R.id.confirm);
        pharmacyToggle = findViewById(R.id.iv_wdyf);
        backView = findViewById(R.id.back);
        fragmentManager = getSupportFragmentManager();
        // After a recreation, the FragmentManager restores fragments under their class-name tags.
        // Looking them up avoids adding duplicates.
        diseaseFragment = (BaseFragment) fragmentManager.findFragmentByTag(DiseaseFragment.class.getName());
        prescriptionFragment = (BaseFragment) fragmentManager.findFragmentByTag(FragmentPrescription.class.getName());
        Bundle bundle = new Bundle();
        // Both fragments receive the same bundle, which holds only the patient.
        bundle.putParcelable("patientinfo", getIntent().getParcelableExtra("patientinfo"));
        if (prescriptionFragment == null) {
            prescriptionFragment = new FragmentPrescription();
            prescriptionFragment.setArguments(bundle);
        }
        // With no restored disease fragment this is a fresh start, so only diagnosis is added. The
        // prescription fragment is added later by switchFragment.
        if (diseaseFragment == null) {
            diseaseFragment = new DiseaseFragment();
            diseaseFragment.setArguments(bundle);
            currentFragment = diseaseFragment;
            fragmentManager.beginTransaction().add(R.id.fl_container, currentFragment, DiseaseFragment.class.getName()).commit();
        } else if (!prescriptionFragment.isAdded() || prescriptionFragment.isHidden()) {
            currentFragment = diseaseFragment;
        } else {
            currentFragment = prescriptionFragment;
        }
        backView.setOnClickListener(PrescriptionActivity.this);
        popupAnchorView.setOnClickListener(v -> {
            Tracker.onClick(v);
            showPopupMenu();
        });
        pharmacyToggle.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Flipping the toggle clears the three medicine maps, so no earlier selection carries
            // over to the other pharmacy setting.
            pharmacyToggle.setSelected(!pharmacyToggle.isSelected());
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(pharmacyToggle.isSelected());
            OpenPerscriptionBean.getInstance().setOpenMedicineNum(new HashMap<>());
            OpenPerscriptionBean.getInstance().setOpenMedicineMap(new HashMap<>());
            OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(new HashMap<>());
            updatePharmacy(pharmacyToggle.isSelected());
        });
        // Sets the toggle from the org's pharmacy value and may start loading process records.
        updatePharmacyToggle();
        // A restored state with prescription on top goes through switchFragment with from equal to
        // to. That only shows the fragment and sets the title and buttons.
        if (currentFragment == prescriptionFragment) {
            switchFragment(currentFragment, currentFragment);
        }
        CommonUtils.reportDevice("200300500",mActivity);
    }

    public void showPopupMenu() {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext, popupAnchorView);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls, popupMenu.getMenu());
            // Every item returns true, including unlisted ones, so the menu click is always
            // consumed.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.lishichuf:
                            openHistoricalPrescription();
                            break;
                        case R.id.xiedingchuf:
                            openCipherPrescription();
                            break;
                    }
                    return true;
                }
            });
        }
        popupMenu.show();
    }

    /**
     * The fragment transaction commits asynchronously, so the titles are handed over 300 ms later,
     * when the prescription fragment can be expected to be added.
     */
    public void showTitlePrescriptions(List<TitlePrescriptionBean> prescriptions) {
        switchFragment(currentFragment, prescriptionFragment);
        SampleApplication.getIntance().getHandler().postDelayed(() ->
                ((FragmentPrescription) PrescriptionActivity.this.prescriptionFragment).setTitlePrescriptions(prescriptions), 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CIPHER:
                    if (null != data) {
                        CipherBean.ListBean cipherPrescription = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (null != cipherPrescription) {
                            ((FragmentPrescription) prescriptionFragment).loadValidMedicines(cipherPrescription);
                        }
                    }
                    break;
                // Request 9531 hands a returned "recordinfo" to the prescription fragment; a
                // missing extra is ignored.
                case 9531:
                    if (null != data) {
                        RecordInfo recordInfo = data.getParcelableExtra("recordinfo");
                        if (null != recordInfo) {
                            ((FragmentPrescription) prescriptionFragment).loadSharedRecord(recordInfo);
                        }
                    }
                    break;
                // Any OK result for request 16444 closes this screen.
                case 16444:
                    finish();
                    break;
            }
        }
    }

    /**
     * Sets open type 0 before starting. Request code 100 lets PatientsDetail finish itself when
     * this screen ends with RESULT_OK.
     */
    public static void launch(Activity activity, PatientsInfo patientsInfo) {
        OpenPerscriptionBean.getInstance().setOpenType(0);
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientsInfo);
        intent.setClass(activity, PrescriptionActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    private void confirmExit() {
        long now = System.currentTimeMillis();
        // For example, with last at 0, a press at 10000 shows the toast and stores 10000. A press
        // at 11500 is 1500 ms later, within 2000, so the screen finishes. A press at 12500 instead
        // is 2500 ms later, so the toast shows again and the window restarts.
        if (now - lastBackPressTime > EXIT_INTERVAL) {
            ToastUtils.showShortTextToast(mContext, "再按一次退出处方开药！");
            lastBackPressTime = now;
        } else {
            try {
                finish();
            } catch (Exception e) {
            }
            // Resetting means a later back press must start a new two-press sequence.
            lastBackPressTime = 0;
        }
    }

    private void handleBack() {
        // From prescription, back always returns to diagnosis and never exits directly.
        if (currentFragment instanceof FragmentPrescription) {
            switchFragment(currentFragment, diseaseFragment);
        } else {
            confirmExit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext, "ModulePatientsOpenPrescription");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(mContext, "ModulePatientsOpenPrescription");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * When switching to a different fragment, a back-stack entry is recorded. The target is added
     * if needed, hiding from if from is present, or else from is hidden and the target shown. When
     * to is already current, it is only shown. commitAllowingStateLoss lets the switch happen even
     * after the state was saved.
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (to != currentFragment) {
            transaction.addToBackStack("1");
            if (!to.isAdded()) {
                if (from == null) {
                    transaction.add(R.id.fl_container, to, to.getClass().getName()).commitAllowingStateLoss();
                } else {
                    transaction.hide(from).add(R.id.fl_container, to, to.getClass().getName()).show(to).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        } else {
            transaction.show(to).commitAllowingStateLoss();
        }
        // currentFragment changes at once, although the transaction itself runs later.
        currentFragment = to;
        if (currentFragment instanceof FragmentPrescription) {
            titleView.setText("处方开药");
            popupAnchorView.setVisibility(View.VISIBLE);
            pharmacyToggle.setVisibility(View.GONE);
        } else {
            titleView.setText("疾病诊断");
            popupAnchorView.setVisibility(View.GONE);
            // Returning to diagnosis re-reads the toggle from the org, which also resets the
            // room-clinic flag in OpenPerscriptionBean.
            updatePharmacyToggle();
            ((DiseaseFragment) diseaseFragment).resetSubmitFlag();
            ((FragmentPrescription) prescriptionFragment).resetToFirstTab();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        handleBack();
    }

    /**
     * Back-key presses are consumed here so that handleBack decides, rather than the default key
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void openCipherPrescription() {
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function", 0);
        // The current prescription type is passed as "medicineType" along with function 0.
        intent.putExtra("medicineType", ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
        startActivityForResult(intent, REQUEST_CODE_CIPHER);
    }

    private void openHistoricalPrescription() {
        HistoricalPrescriptionActivity.launch(mActivity, 0, ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
    }

    /**
     * The toggle is shown only when the user has a medicine center. Its selection mirrors whether
     * the org's pharmacy value is 1. When the room clinic does medicinal processing, process
     * records are loaded too.
     */
    private void updatePharmacyToggle() {
        if (UserManager.getInstance().hasMedicineCenter()) {
            pharmacyToggle.setVisibility(View.VISIBLE);
            if (UserManager.getInstance().getOrgInfo().getPharmacy() == 1) {
                pharmacyToggle.setSelected(true);
            } else {
                pharmacyToggle.setSelected(false);
            }
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(pharmacyToggle.isSelected());
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                loadProcessRecords();
            }
        } else {
            pharmacyToggle.setVisibility(View.GONE);
            // Without a medicine center, the room-clinic flag is forced to false.
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    /**
     * 加载加工记录
     */
    private void loadProcessRecords() {
        BaseReqBody reqBody = new BaseReqBody(true);
        reqBody.orgId = (long) UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
        ApiClient.getInstance().getProcessRecords(reqBody, new HttpCallback<List<ProcessRecordBean>>(mActivity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> processList) {
                // Records are split by processType: 1 and 2 go into separate lists, and other
                // types are dropped. A null reply yields two empty lists, which still replace the
                // previous ones.
                List<ProcessRecordBean> gProcessList = new ArrayList<>();
                List<ProcessRecordBean> wProcessList = new ArrayList<>();
                if (processList != null) {
                    for (ProcessRecordBean processRecordBean : processList) {
                        if (processRecordBean.getProcessType() == 1) {
                            gProcessList.add(processRecordBean);
                        } else if (processRecordBean.getProcessType() == 2) {
                            wProcessList.add(processRecordBean);
                        }
                    }
                }
                OpenPerscriptionBean.getInstance().setgProcessList(gProcessList);
                OpenPerscriptionBean.getInstance().setwProcessList(wProcessList);
            }
        });
    }

    private void updatePharmacy(boolean pharmacy) {
        // The cached org is updated first, so the next updatePharmacyToggle call reads the new
        // choice without waiting for the request. The success callback does nothing with the
        // reply.
        UserManager.getInstance().getOrgInfo().setPharmacy((pharmacy) ? 1 : 0);
        ReqBodyOrgUpdata reqBodyOrgUpdata = new ReqBodyOrgUpdata(UserManager.getInstance().getOrgInfo().getId());
        reqBodyOrgUpdata.pharmacy = (pharmacy) ? 1 : 0;
        ApiClient.getInstance().updateOrg(reqBodyOrgUpdata, new HttpCallback<String>(mActivity) {
            @Override
            public void onHandleSuccess(String object) {

            }
        });
    }
}
