/*
 * Runs a screen for writing an online prescription. init reads the patient and the
 * prescription-type list from the launching Intent, adds a FragmentPrescription to fl_container,
 * and passes it the list 300 ms later on the application handler. The confirm button opens a popup
 * menu that starts either the agreed-prescription screen or the history screen. Their results come
 * back by request code in onActivityResult and are loaded into the same fragment. The back key,
 * onBackPressed and the back layout all go through handleExit, which clears the shared
 * OpenPerscriptionBean and finishes only on a second press within 2000 ms.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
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
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.PatientsInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordInfo;
import com.lanvilix.zhenlian.module.patients.widget.FragmentPrescription;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;

/**
 * 开处方
 */
public class OnlinePrescriptionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in init by the "typeChuFangList" extra, so it is null when the launching Intent
     * lacks that extra.
     */
    public List<TitlePrescriptionBean> titlePrescriptionList = new ArrayList<>();

    /**
     * Request code for the agreed-prescription screen, matched in onActivityResult to load the
     * returned medicines.
     */
    public static final int REQUEST_CIPHER = 9530;
    private FragmentManager fragmentManager;
    private static final int DOUBLE_BACK_INTERVAL = 2000;
    /**
     * Starting at 0 makes the first press always show the warning toast, since the current time
     * minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;
    //处方开药
    public BaseFragment prescriptionFragment;
    /**
     * switchFragment compares its target against this field to decide between a plain show and a
     * hide/add/show swap.
     */
    public BaseFragment currentFragment;
    public TextView titleView;
    public TextView confirmButton;
    public LinearLayout backLayout;
    /**
     * Created lazily on the first showPopupMenu call and reused afterwards, so the menu is
     * inflated once.
     */
    public PopupMenu popupMenu;

    @Override
    public Toolbar getToolbar() {
        // No toolbar is used; the title bar is built from the tv_title, confirm and back views
        // looked up in init.
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_prescription;
    }

    @Override
    public void init() {
        titleView = findViewById(R.id.tv_title);
        confirmButton = findViewById(R.id.confirm);
        backLayout = findViewById(R.id.back);
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        titlePrescriptionList = (List<TitlePrescriptionBean>) getIntent().getSerializableExtra("typeChuFangList");
        // 将 PatientsInfo 对象添加到 bundle 中
        bundle.putParcelable("patientinfo", patientsInfo);
        prescriptionFragment = new FragmentPrescription();
        prescriptionFragment.setArguments(bundle);
        currentFragment = prescriptionFragment;
        fragmentManager.beginTransaction()
                .add(R.id.fl_container, currentFragment)
                .commit();

        // commit() runs asynchronously, so the fragment is not attached yet when init returns; the
        // 300 ms delay defers handing it the type list until after that.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) prescriptionFragment).setTitlePrescriptions(titlePrescriptionList);
            }
        }, 300);

        backLayout.setOnClickListener(this);
        titleView.setText("处方开药");
        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                showPopupMenu();
            }
        });
    }

    public void showPopupMenu() {
        if (popupMenu == null) {
            popupMenu = new PopupMenu(mContext, confirmButton);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.lishichuf) {
                        launchHistoricalPrescription(OnlinePrescriptionActivity.this); // 历史出方
                    } else if (id == R.id.xiedingchuf) {
                        launchCipherPrescription(OnlinePrescriptionActivity.this); // 协定出方
                    }
                    // Returning true consumes every item click, including ids matched by neither
                    // branch.
                    return true;
                }
            });
        }
        popupMenu.show();
    }

    /**
     * 显示处方列表 处方开药
     *
     * @param titlePrescriptions
     */
    public void showPrescriptionList(List<TitlePrescriptionBean> titlePrescriptions) {
        // The first argument is the fragment to hide and the second the one to show; while
        // prescriptionFragment is current, this only re-shows it and updates the title.
        switchFragment(currentFragment, prescriptionFragment);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) prescriptionFragment).setTitlePrescriptions(titlePrescriptions);
            }
        }, 300);
    }

    private void switchFragment(BaseFragment showFragment, BaseFragment hideFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Targeting the current fragment only shows it; any other target gets a back-stack entry
        // and is added on first use or un-hidden if it was already added.
        if (hideFragment != currentFragment) {
            fragmentTransaction.addToBackStack("1");
            if (!hideFragment.isAdded()) {
                // With nothing to hide, the target is just added, which covers the case where no
                // fragment is shown yet.
                if (showFragment == null) {
                    fragmentTransaction.add(R.id.fl_container, hideFragment).commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(showFragment)
                            .add(R.id.fl_container, hideFragment)
                            .show(hideFragment)
                            .commitAllowingStateLoss();
                }
            } else {
                fragmentTransaction.hide(showFragment)
                        .show(hideFragment)
                        .commitAllowingStateLoss();
            }
        } else {
            fragmentTransaction.show(hideFragment).commitAllowingStateLoss();
        }
        // Recorded after the commit call so the next switch compares against the fragment now on
        // screen.
        currentFragment = hideFragment;
        // The prescription fragment gets the "处方开药" title and the menu button; any other target
        // gets the diagnosis title, hides the button and sends the prescription fragment back to
        // its first tab.
        if (hideFragment instanceof FragmentPrescription){
            titleView.setText("处方开药");
            confirmButton.setVisibility(View.VISIBLE);
        }else {
            titleView.setText("疾病诊断");
            confirmButton.setVisibility(View.GONE);
            ((FragmentPrescription)prescriptionFragment).resetToFirstTab();
        }
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            handleExit();
            // Returning true consumes the back key, so the default handling never finishes the
            // activity without the double-press check.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleExit() {
        // 处理双击退出逻辑
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms differ by 1500, which is within 2000, so the
        // screen exits; presses at 10000 and 12500 differ by 2500, so the toast shows again and
        // the window restarts.
        if (currentTime - lastBackPressTime > DOUBLE_BACK_INTERVAL) {
            // 首次点击，显示 Toast
            ToastUtils.showShortTextToast(mContext, "再按一次退出处方开药！全部药品将清空！");
            lastBackPressTime = currentTime;
        } else {
            try {
                // Resets the shared prescription singleton before finishing; the toast warns that
                // all medicines will be cleared.
                OpenPerscriptionBean.getInstance().init();
                finish();
            } catch (Exception e) {
            }
            // Resetting to 0 means the next back press starts a new two-press cycle.
            lastBackPressTime = 0;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are handled; cancelled returns from either chooser leave the
        // prescription unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16444:
                    finish();
                    break;
                case REQUEST_CIPHER:
                    if (intent != null) {
                        // Skipped when the intent or its "CipherListBean" extra is null; otherwise
                        // the chosen agreed prescription is handed to the fragment.
                        CipherBean.ListBean validMedicines = (CipherBean.ListBean) intent.getSerializableExtra("CipherListBean");
                        if (validMedicines != null) {
                            ((FragmentPrescription) prescriptionFragment).loadValidMedicines(validMedicines);
                        }
                    }
                    break;
                case HistoricalPrescriptionActivity.REQUEST_CODE:
                    if (intent != null){
                        // The chosen history record ("recordinfo") is passed into the fragment,
                        // and a null intent or extra is ignored.
                        RecordInfo recordInfo = intent.getParcelableExtra("recordinfo");
                        if (recordInfo!=null){
                            ((FragmentPrescription) prescriptionFragment).loadSharedRecord(recordInfo);
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // The on-screen back area behaves exactly like the hardware back key.
        handleExit();
    }


    /**
     * 跳转到协定处方
     * @param opPrePalActivity
     */
    public static void launchCipherPrescription(OnlinePrescriptionActivity opPrePalActivity) {
        // Delegates to the private starter; the popup listener calls it with the outer activity.
        opPrePalActivity.startCipherPrescription();
    }

    /**
     * 跳转到历史开方
     * @param activity
     */
    public static void launchHistoricalPrescription(OnlinePrescriptionActivity activity) {
        activity.startHistoricalPrescription();
    }

    private void startCipherPrescription() {
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        // Sends function 0 and the fragment's current prescription type as medicineType, so the
        // chooser can filter by the type being written.
        intent.putExtra("function", 0);
        intent.putExtra("medicineType", ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
        startActivityForResult(intent, REQUEST_CIPHER);
    }

    private void startHistoricalPrescription() {
        // Uses the same current prescription type; onActivityResult matches the returned record by
        // HistoricalPrescriptionActivity.REQUEST_CODE.
        HistoricalPrescriptionActivity.launch(mActivity, 0, ((FragmentPrescription) prescriptionFragment).getCurrentPrescription());
    }

    /**
     * Only handleExit calls OpenPerscriptionBean.init, so finishing by request 16444 leaves the
     * prescription data in place.
     */
    @Override
    public void onDestroy() {
        // 不清空处方
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back dispatch is routed to the same double-press check as onKeyDown.
        handleExit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
