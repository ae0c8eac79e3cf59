/*
 * Shows the patient summary of a prescription above two swipeable tabs, each a
 * PrescriptionSignFragment, for the original and the suggested prescription. The PatientEntity
 * arrives as the "prescriptionInfo" parcelable extra set by launch. bindUI reads it and builds the
 * pager, and initData then fills the summary text from it. The tab strip and the pager update each
 * other, so either can change the page, and both start on the second tab. Leaving by the back
 * arrow or the back key posts a 719 event whose value depends on the patient's where field,
 * reopens VerifyPrescriptionActivity and finishes.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.SegmentTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import app.ui.FragmentListPagerAdapter;

import app.prescription.ui.PrescriptionSignFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import app.presenter.PrescriptionDetailsPresenter;

import app.util3.CommonUtils;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class PrescriptionSignActivity extends XActivity<PrescriptionDetailsPresenter> {
    private BaseViewPager viewPager;
    private SegmentTabLayout tabLayout;
    /**
     * The order of these titles matches the fragment indexes 0 and 1 built in bindUI.
     */
    private String[] tabTitles = new String[]{"原处方", "建议方"};
    private List<String> tabTitleList;
    private TextView userInfoText, reasonText, orderMoneyText, diagnosisResultText, drugsTypeText;
    private PatientEntity patient;
    private String pendingText;
    /**
     * Copied from the patient in bindUI and passed to both fragments.
     */
    private String institutionId;

    /**
     * Static getters let the anonymous back-arrow listener reach private fields.
     */
    public static PatientEntity getPatient(PrescriptionSignActivity activity) {
        return activity.patient;
    }

    public static BaseViewPager getViewPager(PrescriptionSignActivity activity) {
        return activity.viewPager;
    }

    public static SegmentTabLayout getTabLayout(PrescriptionSignActivity activity) {
        return activity.tabLayout;
    }

    public static void launch(Activity activity, PatientEntity patient) {
        Intent intent = new Intent(activity, PrescriptionSignActivity.class);
        intent.putExtra("prescriptionInfo", patient);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_sign;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on bindUI having already read patient from the intent. A missing patient leaves
        // the layout's default text.
        if (patient != null) {
            drugsTypeText.setText(patient.getMedicineType());
            userInfoText.setText(patient.getUserInfo());
            // Uses the same money format as the details screen, so 12345.6 shows as "12,345.60".
            orderMoneyText.setText(new DecimalFormat("#,##0.00").format(patient.getTotalPrice()));
            reasonText.setText(patient.getIllnessReason().equals("") ?
                    "暂无信息" : patient.getIllnessReason());
            diagnosisResultText.setText(
                    (patient.getIllnessResult().equals("") ?
                            "暂无信息" : patient.getIllnessResult()));
        }
    }

    @Override
    public void bindUI(View rootView) {
        // Every later step in bindUI dereferences patient, so the activity must be started through
        // launch or given the same extra.
        this.patient = getIntent().getParcelableExtra("prescriptionInfo");
        institutionId = patient.getInstitutionId();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A where of 1 posts value 2, and any other where posts value 1. onKeyDown repeats
                // this choice for the back key.
                if (getPatient(PrescriptionSignActivity.this).getWhere() == 1) {
                    CommonUtils.postEvent(new EventCenter(719, 2));
                } else {
                    CommonUtils.postEvent(new EventCenter(719, 1));
                }
                VerifyPrescriptionActivity.start(PrescriptionSignActivity.this);
                finish();
            }
        });
        tabLayout = findViewById(R.id.s_tab);
        tabLayout.setTabData(tabTitles);
        viewPager = findViewById(R.id.vp_prescription);
        userInfoText = findViewById(R.id.tv_user_info);
        reasonText = findViewById(R.id.tv_user_reason);
        diagnosisResultText = findViewById(R.id.tv_user_diagnosis_result);
        orderMoneyText = findViewById(R.id.tv_order_money);
        drugsTypeText = findViewById(R.id.tv_drugs_type);

        tabTitleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        tabTitleList.addAll(Arrays.asList(tabTitles));
        // Index 0 is the original prescription and index 1 the suggestion. Both fragments receive
        // the same where value and institution id.
        fragmentList.add(PrescriptionSignFragment.newInstance(0, patient.getWhere(), institutionId));
        fragmentList.add(PrescriptionSignFragment.newInstance(1,
                patient.getWhere(), institutionId));

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                tabTitleList, fragmentList);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the fragment count, 2, so neither tab's fragment is destroyed when the
        // user swipes away.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setTabData(tabTitles);
        // Opens on the suggestion tab with no animation. The page-change listener is not attached
        // yet, so the tab strip is set to 1 directly to match.
        viewPager.setCurrentItem(1, false);
        tabLayout.setCurrentTab(1);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public PrescriptionDetailsPresenter createPresenter() {
        return new PrescriptionDetailsPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reaching this requires a patient, which bindUI has already dereferenced.
            if (patient.getWhere() == 1) {
                CommonUtils.postEvent(new EventCenter(719, 2));
            } else {
                CommonUtils.postEvent(new EventCenter(719, 1));
            }
            VerifyPrescriptionActivity.start(this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
