/*
 * Runs the prescribing screen around one FragmentPrescription2, which it creates with the patient
 * from the intent and later feeds the prescription type list after a 300 ms delay. The confirm
 * button opens a popup menu that starts the historical or cipher prescription page, passing the
 * fragment's prescription key. onActivityResult hands the chosen record or cipher back to that
 * same fragment. Back key, back button and onBackPressed all go through handleBackPress, which
 * exits only on a second press within two seconds. On that exit it first resets the shared
 * OpenPerscriptionBean instance.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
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
import com.lanvilix.zhenlian.module.visitsonline.fragment.FragmentPrescription2;
import com.lanvilix.zhenlian.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import util.ToastUtils;

/**
 * Acts as the back view's click listener; the confirm button gets its own anonymous listener in
 * init.
 */
public class OnlinePrescription2Activity  extends BaseActivity implements View.OnClickListener {
  /**
   * Request code for the cipher prescription page, matched again in onActivityResult to load the
   * returned cipher.
   */
  public static final int REQUEST_CIPHER = 9530;
  /**
   * Milliseconds within which a second back press exits instead of warning again.
   */
  private static final int BACK_EXIT_INTERVAL = 2000;
  private FragmentManager fragmentManager;
  /**
   * The fragment switchFragment last showed; switchFragment compares against it to choose its
   * transaction.
   */
  public BaseFragment currentFragment;
  /**
   * Assigned a FragmentPrescription2 in init; the methods below cast it to that type without a
   * check.
   */
  public BaseFragment prescriptionFragment;
  public TextView titleView;
  public TextView confirmView;
  public LinearLayout backView;
  public PopupMenu popupMenu;
  /**
   * Starts empty, but init replaces it with the intent's typeChuFangList extra, which is null if
   * the extra is absent.
   */
  public List<TitlePrescriptionBean> typeList = new ArrayList<>();
  /**
   * Entry points used by the popup menu; each one only calls the instance's private starter.
   */
  public static void launchCipherPrescription(OnlinePrescription2Activity activity) {
    activity.startCipherPrescriptionPage();
  }
  public static void launchHistoricalPrescription(OnlinePrescription2Activity activity) {
    activity.startHistoricalPrescriptionPage();
  }

  /**
   * Time of the last warning-only back press; 0 means no warning is pending.
   */
  private long lastBackPressTime = 0;

  /**
   * Worked example: press at 10000 ms with lastBackPressTime 0 gives a gap of 10000, so only the
   * warning shows, saying another press exits prescribing and clears all medicines. A press at
   * 11500 gives 1500, so it exits. A press at 13000 instead gives 3000 and warns again; a gap of
   * exactly 2000 exits.
   */
  private void handleBackPress() {
    long currentTime = System.currentTimeMillis();
    if (currentTime - lastBackPressTime > BACK_EXIT_INTERVAL) {
      // 两秒内再次按返回才退出，否则仅提示
      ToastUtils.showShortTextToast(mContext,"再按一次退出处方开药！全部药品将清空！");
      lastBackPressTime = currentTime;
    } else {
      try {
        OpenPerscriptionBean.getInstance().init();//清空处方信息
        finish();
      } catch (Exception e) {
      }
      // Reset to 0 so the next press starts with a warning again.
      lastBackPressTime = 0;
    }
  }
  private void startCipherPrescriptionPage() {
    Intent intent = new Intent(this.mContext, CipherPrescriptionActivity.class);
    // function 0 and the fragment's prescription key go as extras; the result returns to
    // onActivityResult under REQUEST_CIPHER.
    intent.putExtra("function", 0);
    intent.putExtra("medicineType",((FragmentPrescription2) prescriptionFragment).getPrescriptionKey());
    startActivityForResult(intent,REQUEST_CIPHER);
  }
  /**
   * Passes the activity, 0 and the prescription key; a result under
   * HistoricalPrescriptionActivity.REQUEST_CODE is handled in onActivityResult.
   */
  private void startHistoricalPrescriptionPage() {
    HistoricalPrescriptionActivity.launch(mActivity,0,((FragmentPrescription2) prescriptionFragment).getPrescriptionKey());
  }
  /**
   * Builds one of four transaction shapes: next already current; next not yet added with no
   * fragment to leave; next not yet added while leaving fromFragment; next added but not current.
   */
  private void switchFragment(BaseFragment fromFragment, BaseFragment nextFragment) {
    FragmentTransaction transaction = getSupportFragmentManager().b();
    if (nextFragment != currentFragment) {
      transaction.k("1");
      if (!nextFragment.isAdded()) {
        if (fromFragment == null) {
          transaction.f(R.id.fl_container, nextFragment).n();
        } else {
          transaction.t(fromFragment).f(R.id.fl_container, nextFragment).M(nextFragment).n();
        }
      } else {
        transaction.t(fromFragment).M(nextFragment).n();
      }
    } else {
      transaction.M(nextFragment).n();
    }
    // Updated after the transaction so the next call compares against the fragment just shown.
    currentFragment = nextFragment;
    // Title and confirm button follow the fragment type; for any other fragment the title becomes
    // disease diagnosis, the menu button hides, and the prescription fragment's tab is reset.
    if (nextFragment instanceof FragmentPrescription2) {
      titleView.setText("处方开药");
      confirmView.setVisibility(View.VISIBLE);
    } else {
      titleView.setText("疾病诊断");
      confirmView.setVisibility(View.GONE);
      ((FragmentPrescription2) prescriptionFragment).resetTab();
    }
  }
  public void showPopupMenu() {
    // Built once, on first use, anchored to confirmView; later calls only show it again.
    if (popupMenu ==null) {
      popupMenu = new PopupMenu(mContext, confirmView);
      popupMenu.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls, popupMenu.getMenu());
      popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          // Returns true for every item, including ids with no case here.
          switch (item.getItemId()) {
            case R.id.lishichuf:
              launchHistoricalPrescription(OnlinePrescription2Activity.this);
              break;
            case R.id.xiedingchuf:
              launchCipherPrescription(OnlinePrescription2Activity.this);
              break;
          }
          return true;
        }
      });
    }
    popupMenu.show();
  }

  /**
   * Brings prescriptionFragment forward first, then hands it the list 300 ms later on the
   * application's handler rather than in this call.
   */
  public void showPrescriptionList(final List<TitlePrescriptionBean> titlePrescriptionBeans) {
    switchFragment(currentFragment, prescriptionFragment);
    SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        ((FragmentPrescription2) OnlinePrescription2Activity.this.prescriptionFragment).setTitlePrescriptions(titlePrescriptionBeans);
      }
    }, 300);

  }

  @Override
  public void init() {
    // Views are looked up before the listeners and texts below use them.
    titleView = findViewById(R.id.tv_title);
    confirmView = findViewById(R.id.confirm);
    backView = findViewById(R.id.back);
    fragmentManager = getSupportFragmentManager();
    Bundle bundle = new Bundle();
    // The patient parcel reaches the fragment only through its arguments Bundle.
    PatientsInfo info = (PatientsInfo) getIntent().getParcelableExtra("patientinfo");
    typeList = (List<TitlePrescriptionBean>) getIntent().getSerializableExtra("typeChuFangList");
    bundle.putParcelable("patientinfo",info);
    prescriptionFragment = new FragmentPrescription2();
    prescriptionFragment.setArguments(bundle);
    // Setting currentFragment here means a later showPrescriptionList finds next equal to current
    // and takes switchFragment's last branch.
    currentFragment = prescriptionFragment;
    fragmentManager.b().f(R.id.fl_container, currentFragment).m();
    // The type list reaches the fragment 300 ms later, not at creation; if the extra was missing,
    // the fragment receives null.
    SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        ((FragmentPrescription2) OnlinePrescription2Activity.this.prescriptionFragment).setTitlePrescriptions(typeList);
      }

    }, 300);
    backView.setOnClickListener(this);
    titleView.setText("处方开药");
    findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
    confirmView.setVisibility(View.VISIBLE);
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v); showPopupMenu();
      }
    });

  }

  @Override
  public int getView() {
    return R.layout.activity_prescription;
  }

  /**
   * Any result other than RESULT_OK is ignored for every request code, including 16444.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CIPHER:
        // Null data or a missing extra leaves the fragment unchanged.
        if (data != null) {
          CipherBean.ListBean cipher = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
          if (cipher != null) {
            ((FragmentPrescription2)prescriptionFragment).loadFromCipher(cipher);
          }
        }
        break;
      case HistoricalPrescriptionActivity.REQUEST_CODE:
        if (data != null) {
          RecordInfo  recordInfo = (RecordInfo) data.getParcelableExtra("recordinfo");
          if (recordInfo != null) {
            ((FragmentPrescription2)prescriptionFragment).loadPrescriptionRecord(recordInfo);
          }
        }
        break;
      // An OK result under 16444 finishes the activity directly, without the back-press warning or
      // the OpenPerscriptionBean reset.
      case 16444:
        finish();
        break;
    }
  }

  /**
   * All three back paths share lastBackPressTime, so a press on the back view followed by the
   * system back key within two seconds also exits.
   */
  @Override
  public void onBackPressed() {
    handleBackPress();
  }

  @Override
  public void onClick(View view) {
    Tracker.onClick(view); handleBackPress();
  }

  @Override
  public void onDestroy() {super.onDestroy();
  }

  /**
   * Consumes the back key by returning true without calling super, so it goes through
   * handleBackPress; other keys get the default handling.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {if (keyCode == KeyEvent.KEYCODE_BACK) {
    handleBackPress();
    return true;
  }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onPause() {super.onPause();
  }

  @Override
  public void onResume() {super.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {super.onSaveInstanceState(outState);
  }

  /**
   * Returns null; this screen's title is set on titleView instead.
   */
  @Override
  public Toolbar getToolbar() {
    return null;
  }

}
