/*
 * Shows a prescription order under review, counts down the time left to review it, and lets the
 * reviewer either open a suggestion screen or approve and submit the order. bindUI reads the
 * institution id from the launch intent and wires the views, and initData then asks the presenter
 * for the examiner and for the prescription details. setExaminerInfo and showPrescription take
 * that data and fill the screen, and showPrescription also starts the countdown. When the
 * countdown ends, a modal dialog sends the user back to VerifyPrescriptionActivity, and after that
 * the back key does the same. Approving goes through a confirmation dialog to submitPrescription,
 * which serializes a trimmed copy of the order for the presenter, and navigateToSign copies the
 * summary into PrescriptionSignActivity.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionDetailsDrugsListAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.prescription.MessageDialog;
import lib.itkr.comm.mvp.XActivity;
import app.popup.DosagePickerDialog;
import app.presenter.PrescriptionDetailsPresenter;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import util.JsonUtils;
import dialog.BaseCenterDialog;

public class PrescriptionDetailsActivity extends XActivity<PrescriptionDetailsPresenter> {
    private RecyclerView drugsList;
    private PrescriptionDetailsDrugsListAdapter drugsAdapter;

    private TextView userInfoText, reasonText, orderMoneyText, applyTimeText, diagnosisResultText, dosageCountText,
            usageText, frequencyText, timeTipText, drugsTypeText, takeUseDescText;
    private CountdownView countDownView;
    private RelativeLayout takeUseDescLayout;
    /**
     * 医生信息和签字需要
     */
    private String institutionId = "";
    /**
     * Stays -1 until setExaminerInfo runs. submitPrescription only tests for 2, and in that case a
     * signature image is required before anything is sent.
     */
    private int authType = -1;// 判断审方类型
    /**
     * Set from the examiner by setExaminerInfo and added to the request only when authType is 2.
     */
    private String signImage = "";
    /**
     * Both dialogs are built on the first click and then reused, so each listener is attached
     * once.
     */
    private MessageDialog suggestDialog, signDialog;
    /**
     * Null until showPrescription runs. The sign button does nothing while it is null, so the sign
     * dialog can't reach submitPrescription before the data arrives.
     */
    private OrderPrescriptionEntity prescription;
    /**
     * Becomes true only when the countdown ends while the screen is not finishing. The back key
     * then reopens VerifyPrescriptionActivity instead of only closing.
     */
    private boolean timedOut = false;
    /**
     * Built on the first countdown end and kept, so a later end event shows the same dialog.
     */
    private BaseCenterDialog timeoutDialog;
    private TextView timeoutOkText;

    private void onBackClick(View view) {
        Tracker.onClick(view);
        finish();
    }

    private void onSuggestClick(View view) {
        Tracker.onClick(view);
        if (suggestDialog == null) {
            suggestDialog = new MessageDialog(activity);
            // Only the confirm callback is used. Its dosage argument is ignored, and the
            // suggestion screen opens for the current institution id.
            suggestDialog.setSelectListener(new DosagePickerDialog.DosageListener() {
                @Override
                public void onDosageSelected(String dosage) {
                    //给药建议
                    PrescriptionSuggestActivity.start(activity, institutionId);
                }
            });
        }
        // The text is set on every click, not only on creation, because the dialog instance is
        // reused.
        suggestDialog.setMessageText("您将要执行\"给与建议\"操作，是否继续?");

        suggestDialog.show();
    }

    private void onSignClick(View view) {
        Tracker.onClick(view);
        if (prescription != null) {
            if (signDialog == null) {
                signDialog = new MessageDialog(activity);
                signDialog.setSelectListener(new DosagePickerDialog.DosageListener() {
                    @Override
                    public void onDosageSelected(String dosage) {
                        //审方通过并电子签字
                        submitPrescription();
                    }
                });

            }

            signDialog.setMessageText("点击\"通过并签字\"完成处方审核,是否继续?");
            signDialog.show();
        }
    }

    /**
     * Puts the id under the "institutionId" key, the same key bindUI reads back.
     */
    public static void launch(Activity activity, String institutionId) {
        Intent intent = new Intent(activity, PrescriptionDetailsActivity.class);
        intent.putExtra("institutionId", institutionId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_details;
    }

    //获取倒计时弹框 和ok按钮
    public static BaseCenterDialog getTimeoutDialog(PrescriptionDetailsActivity activity) {
        return activity.timeoutDialog;
    }

    /**
     * These static accessors let the anonymous countdown listener in bindUI read and replace
     * private fields. Each setter returns the value it has just stored.
     */
    public static BaseCenterDialog setTimeoutDialog(PrescriptionDetailsActivity activity, BaseCenterDialog timeoutDialog) {
        return activity.timeoutDialog = timeoutDialog;
    }

    /**
     * Both getHostActivity and getActivityContext return the inherited activity field. The
     * countdown listener uses it as the context for the timeout dialog.
     */
    public static Activity getHostActivity(PrescriptionDetailsActivity activity) {
        return activity.activity;
    }

    public static TextView getTimeoutOkText(PrescriptionDetailsActivity activity) {
        return activity.timeoutOkText;
    }

    public static TextView setTimeoutOkText(PrescriptionDetailsActivity activity, TextView timeoutOkText) {
        return activity.timeoutOkText = timeoutOkText;
    }

    public static boolean setTimedOut(PrescriptionDetailsActivity activity, boolean timedOut) {
        return activity.timedOut = timedOut;
    }

    public static TextView getTimeTipText(PrescriptionDetailsActivity activity) {
        return activity.timeTipText;
    }

    public static CountdownView getCountDownView(PrescriptionDetailsActivity activity) {
        return activity.countDownView;
    }

    public static Activity getActivityContext(PrescriptionDetailsActivity activity) {
        return activity.activity;
    }

    public static String getInstitutionId(PrescriptionDetailsActivity activity) {
        return activity.institutionId;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on bindUI having already stored institutionId, because the detail load is keyed
        // by it.
        getPresenter().loadExaminer();
        getPresenter().loadPrescriptionDetail(institutionId);
    }

    @Override
    public void bindUI(View rootView) {
        // getStringExtra yields null when the extra is absent, and that null replaces the empty
        // default.
        institutionId = getIntent().getStringExtra("institutionId");
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        drugsList = findViewById(R.id.drugs_list);
        // The adapter starts with no rows. showPrescription supplies them with setNewData, and
        // submitPrescription reads them back with getData.
        drugsAdapter = new PrescriptionDetailsDrugsListAdapter(context, R.layout.item_prescription_details, null);
        CommonUtils.setEmptyHotelView(activity, drugsAdapter);
        drugsList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        drugsList.setAdapter(drugsAdapter);
        findViewById(R.id.tv_suggest).setOnClickListener(this::onSuggestClick);
        findViewById(R.id.tv_sign).setOnClickListener(this::onSignClick);
        userInfoText = findViewById(R.id.tv_user_info);
        reasonText = findViewById(R.id.tv_user_reason);
        diagnosisResultText = findViewById(R.id.tv_user_diagnosis_result);
        orderMoneyText = findViewById(R.id.tv_order_money);
        applyTimeText = findViewById(R.id.tv_apply_time);
        dosageCountText = findViewById(R.id.tv_dosage_count);
        usageText = findViewById(R.id.tv_usage);
        frequencyText = findViewById(R.id.tv_frequency);
        countDownView = findViewById(R.id.count_down_time);
        takeUseDescLayout = findViewById(R.id.ll_take_use_desc);
        takeUseDescText = findViewById(R.id.tv_take_use_desc);
        // When the counter reaches zero and the screen is still live, this builds the timeout
        // dialog once, makes it ignore outside touches, marks timedOut and shows it. In every case
        // it then sets the tip to the expired text and stops the counter at zero.
        countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                //如果当前界面已经退出了，还接收到倒计时结束的事件，则不显示dialog
                if (!isFinishing()) {
                    if (getTimeoutDialog(PrescriptionDetailsActivity.this) == null) {
                        setTimeoutDialog(PrescriptionDetailsActivity.this, new BaseCenterDialog(PrescriptionDetailsActivity.getHostActivity(PrescriptionDetailsActivity.this), R.style.BaseDialog, R.layout.check_time_out_dialog));
                        getTimeoutDialog(PrescriptionDetailsActivity.this).setCanceledOnTouchOutside(false);
                        //获取ok按钮
                        PrescriptionDetailsActivity.setTimeoutOkText(PrescriptionDetailsActivity.this, (TextView) getTimeoutDialog(PrescriptionDetailsActivity.this).findViewById(R.id.tv_tip_text_ok));
                        //给ok按钮设置点击事件
                        PrescriptionDetailsActivity.getTimeoutOkText(PrescriptionDetailsActivity.this).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Does the same as the back key after a timeout: posts the 719
                                // event with value 1, opens VerifyPrescriptionActivity and closes
                                // this screen.
                                Tracker.onClick(view);
                                CommonUtils.postEvent(new EventCenter(719, 1));
                                VerifyPrescriptionActivity.start(PrescriptionDetailsActivity.this);
                                finish();
                            }
                        });
                    }
                    //修改完成是否超时的标识
                    setTimedOut(PrescriptionDetailsActivity.this, true);
                    PrescriptionDetailsActivity.getTimeoutDialog(PrescriptionDetailsActivity.this).show();
                }
                PrescriptionDetailsActivity.getTimeTipText(PrescriptionDetailsActivity.this).setText("订单已失效");
                PrescriptionDetailsActivity.getCountDownView(PrescriptionDetailsActivity.this).stop();
                PrescriptionDetailsActivity.getCountDownView(PrescriptionDetailsActivity.this).allShowZero();
            }
        });
        drugsTypeText = findViewById(R.id.tv_drugs_type);
        timeTipText = findViewById(R.id.tv_time_tip);
    }

    /*
    设置医生信息
     */
    public void setExaminerInfo(ExaminerEntity entity) {
        // A null examiner leaves authType at -1, so a later submit skips the signature check
        // entirely.
        if (entity != null) {
            authType = entity.getAuthType();
            signImage = entity.getSignImg();
        }
    }

    /**
     * localTime serves as "now" for the countdown and must use the same "yyyy-MM-dd HH:mm:ss"
     * pattern as the grasp time.
     */
    public void showPrescription(OrderPrescriptionEntity prescription, String localTime) {
        this.prescription = prescription;
        userInfoText.setText(prescription.getUserInfo());
        // Uses grouping and two decimals, so 12345.6 shows as "12,345.60" and 0 shows as "0.00".
        orderMoneyText.setText(new DecimalFormat("#,##0.00").format(prescription.getTotalPrice()));
        reasonText.setText(prescription.getIllnessReason().equals("") ? "暂无信息" : prescription.getIllnessReason());
        diagnosisResultText.setText(!prescription.getIllnessResult().equals("") ? prescription.getIllnessResult() : "暂无信息");
        drugsTypeText.setText(prescription.getMedicineType());
        // The take-use row is shown only for this medicine type. Otherwise it is hidden and
        // cleared, so a reused view keeps no stale text.
        if (prescription.getMedicineType().equals("中药饮片")) {
            takeUseDescLayout.setVisibility(View.VISIBLE);
            if (prescription.getTake().equals("")) {
                takeUseDescText.setText("暂无");
            } else {
                takeUseDescText.setText(prescription.getTake());
            }
        } else {
            takeUseDescLayout.setVisibility(View.GONE);
            takeUseDescText.setText("");
        }
        applyTimeText.setText(prescription.getCreateTime());
        // This text is later parsed back to an int by submitPrescription, so this view is the
        // source of the submitted sale total.
        dosageCountText.setText(prescription.getSaleTotal() + "");
        frequencyText.setText(!prescription.getUseDay().equals("") ? prescription.getUseDay() : "暂无");
        List<OrderPrescriptionDetailsEntity> child = prescription.getDetailList();
        drugsAdapter.setNewData(child);

        String graspTime = prescription.getGraspTime();
        long graspMillis = DateUtils.parseDate(graspTime, "yyyy-MM-dd HH:mm:ss").getTime();

        long current = DateUtils.parseDate(localTime, "yyyy-MM-dd HH:mm:ss").getTime();

        // Elapsed time since the grasp time. For example, a grasp time of 10:00:00 and a local
        // time of 10:12:30 give 750000 ms.
        long cha = current - graspMillis;
        long examinerTimeout = prescription.getExaminerTimeount();//服务器给的分钟
        long examinerTimeoutMs = examinerTimeout * 60 * 1000;//毫秒

        // With a 30-minute timeout the limit is 1800000 ms. An elapsed time above that leaves the
        // counter unstarted and timedOut false, and only the refresh hint is shown.
        if (cha > examinerTimeoutMs) {
            timeTipText.setText("此订单已经超时,请刷新列表");
        } else {
            // Continuing the example, 1800000 - 750000 leaves 1050000 ms, or 17.5 minutes. A local
            // time earlier than the grasp time makes this longer than the full timeout.
            long countdown = examinerTimeoutMs - cha;
            // Zero only when the elapsed time exactly equals the timeout. In that case the counter
            // shows zero without being started.
            if (countdown > 0) {
                countDownView.start(countdown);
            } else {
                countDownView.stop();
                countDownView.allShowZero();
            }
            timeTipText.setText("后将自动取消，请尽快审方");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before bindUI has assigned the view.
        if (countDownView != null) {
            countDownView.stop();
            countDownView.allShowZero();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // After a timeout the back key does the same as the dialog's OK button. Otherwise it
            // simply closes the screen.
            if (timedOut) {
                CommonUtils.postEvent(new EventCenter<>(719, 1));
                VerifyPrescriptionActivity.start(this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public PrescriptionDetailsPresenter createPresenter() {
        return new PrescriptionDetailsPresenter();
    }

    /*
    提交数据
     */
    public void submitPrescription() {
        // Builds a new entity holding only the fields sent for confirmation, rather than sending
        // the displayed prescription object.
        OrderPrescriptionEntity entity = new OrderPrescriptionEntity();
        entity.setId(prescription.getId());
        entity.setOrgId(prescription.getOrgId());
        entity.setPusage(prescription.getPusage());
        entity.setPrescriptionStatus(prescription.getPrescriptionStatus());
        // The use-day value comes from the prescription itself, so a display placeholder such as
        // "暂无" is never submitted.
        entity.setUseDay(prescription.getUseDay());
        // Take instructions are sent only for the same medicine type that shows them in
        // showPrescription.
        if (prescription.getMedicineType().equals("中药饮片")) {
            entity.setTake(prescription.getTake());
        }
        // Reads back the count that showPrescription wrote into this view.
        entity.setSaleTotal(Integer.parseInt(dosageCountText.getText().toString()));
        // Under authType 2 a missing or empty signature image makes the method return silently,
        // with no request and no message.
        if (authType == 2) {//电子签名
            if (signImage == null || signImage.equals("")) {
                return;
            } else {
                entity.setSignImg(signImage);
            }
        }
        // Each adapter row is copied field by field into a new detail entity, keeping the rows in
        // the same order.
        List<OrderPrescriptionDetailsEntity> detail = drugsAdapter.getData();
        List<OrderPrescriptionDetailsEntity> detailList = new ArrayList<>();
        OrderPrescriptionDetailsEntity detailEntity;
        for (int i = 0; i < detail.size(); i++) {
            detailEntity = new OrderPrescriptionDetailsEntity();
            detailEntity.setMedicinalSerialNo(detail.get(i).getMedicinalSerialNo());
            detailEntity.setMedicinalName(detail.get(i).getMedicinalName());
            detailEntity.setMedicineType(detail.get(i).getMedicineType());
            detailEntity.setPusage(detail.get(i).getPusage());
            detailEntity.setUseDay(detail.get(i).getUseDay());
            detailEntity.setUnit(detail.get(i).getUnit());
            detailEntity.setSaleUnit(detail.get(i).getSaleUnit());
            detailEntity.setSaleTotal(detail.get(i).getSaleTotal());
            detailEntity.setUnitNo(detail.get(i).getUnitNo());
            detailEntity.setPackUnit(detail.get(i).getPackUnit());
            detailEntity.setMedicinalUnit(detail.get(i).getMedicinalUnit());
            detailEntity.setUseOnce(detail.get(i).getUseOnce());
            detailEntity.setEatUnit(detail.get(i).getEatUnit());
            detailEntity.setEatOnce(detail.get(i).getEatOnce());
            detailEntity.setEquivalent(detail.get(i).getEquivalent());
            detailEntity.setWeightUnit(detail.get(i).getWeightUnit());
            detailEntity.setNetWeight(detail.get(i).getNetWeight());
            detailEntity.setPrice(detail.get(i).getPrice());
            //明细 相加的总价格，保留四位小数
            int count = detail.get(i).getMedicineCount();
            double drugPrice = detail.get(i).getPrice();
            // The line total is recomputed here, not copied. For example, count 3 and price
            // 1.23456 give 3.70368, which rounds half up to 3.7037.
            double total = count * drugPrice;
            total = CommonUtils.roundHalfUp(total, 4);
            detailEntity.setTotalPrice(total);
            detailEntity.setMedicineCount(detail.get(i).getMedicineCount());
            detailEntity.setSort(detail.get(i).getSort());
            detailEntity.setCenterPurchasePrice(detail.get(i).getCenterPurchasePrice());
            detailEntity.setCost(detail.get(i).getCost());
            detailEntity.setOperateType(detail.get(i).getOperateType());
            detailList.add(detailEntity);
        }
        entity.setDetailList(detailList);

        // The serialized JSON is logged under the "submit" tag before it is sent through
        // confirmPrescription.
        String json = JsonUtils.toJson(entity);
        Log.e("submit", json);
        getPresenter().confirmPrescription(json);
    }

    /**
     * 提交成功，跳转到电子签字页面
     */
    public void navigateToSign() {
        // Copies only the summary fields the sign screen shows, plus the institution id for its
        // fragments. The signature image here comes from the prescription, not from the examiner's
        // signImage.
        PatientEntity entity = new PatientEntity();
        entity.setIllnessReason(prescription.getIllnessReason());
        entity.setIllnessResult(prescription.getIllnessResult());
        entity.setMedicineType(prescription.getMedicineType());
        entity.setTotalPrice(prescription.getTotalPrice());
        entity.setUserInfo(prescription.getUserInfo());
        entity.setInstitutionId(institutionId);
        entity.setSignImg(prescription.getSignImg());
        PrescriptionSignActivity.launch(this, entity);
        Log.e("submitResult", "提交成功");
    }
}
