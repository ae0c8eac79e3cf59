/*
 * Shows one prescription order to a reviewer, lets them adjust quantity, frequency, take method
 * and per-drug usage, and sends the reviewed order back. initData asks the presenter for the
 * examiner and the order, and loads three option lists through AreaLoader callbacks. The public
 * callbacks setExaminerInfo and showOrder fill the screen and start a countdown measured from the
 * order's grasp time. One TypeSelectPopup2 serves all three pickers, and pickerType tells onSelect
 * which field the chosen option goes to. The send button opens a confirm dialog, then
 * submitPrescription builds a fresh copy of the order from the views and adapter rows and hands
 * its JSON to the presenter.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.patients.info.TypeInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.PrescriptionSuggestAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.ExaminerEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionDetailsEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrderPrescriptionEntity;
import com.lanvilix.zhenlian.module.visitsonline.bean.PatientEntity;
import com.lanvilix.zhenlian.utils.view.QuantityView;

import app.popup.DosagePickerDialog;
import app.popup.TypeSelectPopup2;
import app.presenter.PrescriptionSuggestPresenter;
import app.prescription.MessageDialog;
import app.util3.CommonUtils;
import app.util3.DateUtils;
import app.util3.AreaLoader;
import util.JsonUtils;

import dialog.BaseCenterDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * Serves as the popup's selection listener through onSelect, and as the click listener for the
 * send button only.
 */
public class PrescriptionSuggestActivity extends XActivity<PrescriptionSuggestPresenter> implements TypeSelectPopup2.TypeSelectListener, View.OnClickListener {

    //验方界面

    private String signImg = "";
    //医联体机构id
    private String institutionId = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_suggest;
    }

    @Override
    public PrescriptionSuggestPresenter createPresenter() {
        return new PrescriptionSuggestPresenter();
    }

    /**
     * The three option lists arrive asynchronously, so until each callback runs its field stays
     * the empty list created at declaration and the matching picker opens without new data.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getPresenter().loadExaminer();
        // Passes whatever institutionId holds at this point; the field starts as "" and is filled
        // from the launching intent in bindUI.
        getPresenter().loadPrescriptionSuggest(institutionId);

        // Each type code picks which option list AreaLoader returns: usage, frequency or take
        // method.
        loadUsageList("zyyp_usage");
        loadFrequencyList("zyyp_frequency");
        loadTakeList("take");
    }
    /**
     * Replaces usageList instead of appending, so a later callback overwrites an earlier result;
     * the pickers null-check the list before using it.
     */
    private void loadUsageList(String typeCode) {
        AreaLoader.loadByTypeCode(typeCode, activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String typeInfoExJson) {
                List<TypeInfo> list = JsonUtils.parseList(typeInfoExJson, TypeInfo.class);
                usageList = list;
            }
        });
    }
    private void loadFrequencyList(String typeCode) {
        AreaLoader.loadByTypeCode(typeCode, activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String typeInfoExJson) {
                List<TypeInfo> list = JsonUtils.parseList(typeInfoExJson, TypeInfo.class);
                frequencyList = list;
            }
        });
    }
    private void loadTakeList(String typeCode) {
        AreaLoader.loadByTypeCode(typeCode, activity, new AreaLoader.StringCallback() {
            @Override
            public void onResult(String typeInfoExJson) {
                List<TypeInfo> list = JsonUtils.parseList(typeInfoExJson, TypeInfo.class);
                takeList = list;
            }
        });
    }
    private BaseCenterDialog timeOutDialog;
    private TextView okView;
    private CountdownView countDownView;
    private TextView timeTipView;
    private RecyclerView drugsListView;
    private PrescriptionSuggestAdapter adapter;
    private OrderPrescriptionEntity orderPrescription;
    private TextView userInfoView,illnessReasonView,diagnosisResultView,orderMoneyView,drugsTypeView,applyTimeView,usageView,frequencyView,takeUseDescView;
    private QuantityView quantityView;
    private TextView sendSuggestView;
    private RelativeLayout takeUseLayout;
    private String submitJson;
    private MessageDialog suggestDialog;
    /**
     * Stays -1 until setExaminerInfo receives an examiner; a value of 2 makes submitPrescription
     * require a signature image.
     */
    private int authType = -1;
    //data
    private List<TypeInfo> usageList = new ArrayList<>();
    private List<TypeInfo> frequencyList = new ArrayList<>();
    private List<TypeInfo> takeList = new ArrayList<>();
    /**
     * Selects the target of the shared popup: 0 is per-drug usage, 1 is frequency, 2 is take
     * method.
     */
    public int pickerType = 0;
    /**
     * Highlighted positions handed to the popup, where -1 means nothing chosen yet. usageIndex is
     * a single value shared by every drug row, so the highlight shows the last usage picked on any
     * row.
     */
    public int usageIndex = -1;
    public int frequencyIndex = -1;
    public int takeIndex = -1;


    @Override
    public void bindUI(View rootView) {
        //医联体机构id
        institutionId = getIntent().getStringExtra("institutionId");
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
        //detail
        drugsListView = findViewById(R.id.drugs_list);
        // Starts with no data; showOrder later fills the rows with setNewData.
        adapter = new PrescriptionSuggestAdapter(context,R.layout.item_prescription_suggest,null);
        CommonUtils.setEmptyHotelView(activity, adapter);
        drugsListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        drugsListView.setAdapter(adapter);

        userInfoView = findViewById(R.id.tv_user_info);
        illnessReasonView = findViewById(R.id.tv_user_reason);
        diagnosisResultView = findViewById(R.id.tv_user_diagnosis_result);
        orderMoneyView = findViewById(R.id.tv_order_money);
        drugsTypeView = findViewById(R.id.tv_drugs_type);
        applyTimeView = findViewById(R.id.tv_apply_time);
        quantityView = findViewById(R.id.tv_dosage_count);
        frequencyView = findViewById(R.id.tv_frequency);

        timeTipView = findViewById(R.id.tv_time_tip);
        countDownView = findViewById(R.id.count_down_time);
        takeUseLayout = findViewById(R.id.ll_take_use_desc);
        takeUseDescView = findViewById(R.id.tv_take_use_desc);

        sendSuggestView = findViewById(R.id.send_suggest);
        sendSuggestView.setOnClickListener(this);


        // Remembers the tapped row as orderDetails and its TextView as usageView, so onSelect can
        // write the chosen usage into both that row's entity and its label.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                orderDetails = (OrderPrescriptionDetailsEntity) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_usage: {
                        usageView = (TextView) view;
                        pickerType = 0;
                        if (usageList != null && usageList.size() > 0) {
                            // Lays the usage options out in four columns, like the frequency
                            // picker.
                            optionPopup.setSpanCount(4);
                            optionPopup.setSpanAndData(usageList, 4);
                        }
                        optionPopup.setSelectedPosition(usageIndex);
                        optionPopup.showPopupWindow();
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        // Writes the new value back into the view; submitPrescription later reads it with
        // getQuantity.
        quantityView.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
                quantityView.setQuantity(newQuantity);
            }

            @Override
            public void onQuantityLimit() {

            }
        });
        // Created once, with this activity as listener, so every picker's choice arrives in
        // onSelect.
        if (optionPopup == null){
            optionPopup = new TypeSelectPopup2(context);
            optionPopup.setListener(this);
        }
        frequencyView.setOnClickListener(v -> openFrequencyPicker(v));
        takeUseDescView.setOnClickListener(v -> openTakePicker(v));
        // When the countdown reaches zero while the screen is alive, a non-cancelable time-out
        // dialog is built once and shown. countdownEnded is set so the back key takes the same
        // exit route. The tip text changes in either case.
        countDownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (!isFinishing()){
                    if (timeOutDialog == null){
                        timeOutDialog = new BaseCenterDialog(activity, R.style.BaseDialog, R.layout.check_time_out_dialog);
                        timeOutDialog.setCanceledOnTouchOutside(false);
                        okView = timeOutDialog.findViewById(R.id.tv_tip_text_ok);
                        okView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Tracker.onClick(v);
                                CommonUtils.postEvent(new EventCenter<>(719,1));
                                VerifyPrescriptionActivity.start(PrescriptionSuggestActivity.this);
                                finish();
                            }
                        });
                    }
                    countdownEnded = true;
                    timeOutDialog.show();
                }
                timeTipView.setText("订单已失效");
            }
        });
    }

    private void onBackClick(View view) {
        Tracker.onClick(view);
        finish();
    }
    //options
    private void openFrequencyPicker(View view) {
        Tracker.onClick(view);
        pickerType = 1;
        if (frequencyList != null && frequencyList.size()>0){
            optionPopup.setSpanAndData(frequencyList,4);
        }
        optionPopup.setSelectedPosition(frequencyIndex);
        optionPopup.showPopupWindow();
    }
    /**
     * Take-method options are shown in a single column.
     */
    private void openTakePicker(View view) {
        Tracker.onClick(view);
        pickerType = 2;
        if (takeList != null && takeList.size()>0){
            optionPopup.setSpanAndData(takeList,1);
        }
        optionPopup.setSelectedPosition(takeIndex);
        optionPopup.showPopupWindow();
    }
    private TypeSelectPopup2 optionPopup;
    @Override
    public void onSelect(int position, TypeInfo data) {
        switch (pickerType){
            case 0:
                usageIndex = position;
                if (usageView != null){
                    usageView.setText(data.getOptionName());
                    orderDetails.setPusage(data.getOptionName());
                }
                break;
            case 1:
                frequencyIndex = position;
                frequencyView.setText(data.getOptionName());
                break;
            case 2:
                takeIndex = position;
                takeUseDescView.setText(data.getOptionName());
                break;
        }
    }

    /**
     * Set only by the countdown end callback; it makes the back key post the same event and open
     * the verify screen.
     */
    private boolean countdownEnded = false;
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.send_suggest) { //处方建议
            if (suggestDialog == null) {
                suggestDialog = new MessageDialog(activity);
                suggestDialog.setSelectListener(new DosagePickerDialog.DosageListener() {
                    @Override
                    public void onDosageSelected(String dosageStr) {
                        //确定
                        submitPrescription();
                    }
                });
            }
            suggestDialog.setMessageText("点击\"发送建议\"完成处方审核，是否继续?");
            suggestDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown view when the screen is destroyed.
        super.onDestroy();
        if (countDownView != null ){
            countDownView.stop();
        }
    }

    /**
     * The id travels as the "institutionId" extra that bindUI reads back.
     */
    public static void start(Activity activity, String institutionId) {
        Intent intent = new Intent(activity, PrescriptionSuggestActivity.class);
        intent.putExtra("institutionId", institutionId);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this screen. After time-out it first posts the 719 event and opens
        // the verify screen, like the dialog's OK button; the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (countdownEnded){
                CommonUtils.postEvent(new EventCenter<>(719,1));
                VerifyPrescriptionActivity.start(PrescriptionSuggestActivity.this);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null examiner leaves authType at -1 and signImg at "", so no signature is required on
     * submit.
     */
    public void setExaminerInfo(ExaminerEntity examiner) {
        if (examiner != null){
            authType = examiner.getAuthType();
            signImg = examiner.getSignImg();
        }
    }
    private OrderPrescriptionDetailsEntity orderDetails;

    /**
     * graspTime is used as the current time and order.getGraspTime() as the grab moment. Example:
     * grabbed 10:00:00, current 10:03:00 gives overTime 180000 ms; a timeout of 5 minutes is
     * 300000 ms, so the countdown runs for 120000 ms. At 10:06:00, overTime 360000 exceeds 300000
     * and the expired tip is shown.
     */
    public void showOrder(OrderPrescriptionEntity order,String graspTime) {
        orderPrescription = order;
        userInfoView.setText(order.getUserInfo());
        // Two fixed decimals with grouping, so 1234.5 shows as "1,234.50".
        DecimalFormat df = new DecimalFormat("#,##0.00");
        orderMoneyView.setText(df.format((order.getTotalPrice())));
        // Empty reason or result text is replaced by a placeholder message.
        illnessReasonView.setText(order.getIllnessReason().equals("") ? "暂无信息" : order.getIllnessReason() );
        diagnosisResultView.setText(order.getIllnessResult().equals("") ? "暂无信息" : order.getIllnessResult());

        drugsTypeView.setText(order.getMedicineType());
        applyTimeView.setText(order.getCreateTime());
        quantityView.setQuantity(order.getSaleTotal());
        // An empty use-day shows the hint and leaves any earlier text in place.
        if (order.getUseDay().equals("")){
            frequencyView.setHint("请选择");
        }else {
            frequencyView.setText(order.getUseDay());
        }
        // The take-method row appears only for this one medicine type. For any other type the row
        // is hidden and its text cleared.
        if (order.getMedicineType().equals("中药饮片")){
            takeUseLayout.setVisibility(View.VISIBLE);
            if (order.getTake().equals("")){
                takeUseDescView.setHint("请选择");
            }else {
                takeUseDescView.setText(order.getTake());
            }
        }else {
            takeUseLayout.setVisibility(View.GONE);
            takeUseDescView.setText("");
        }
        List<OrderPrescriptionDetailsEntity> detailList = order.getDetailList();
        adapter.setNewData(detailList);

        //抢单时间
        Date date = DateUtils.parseDate(order.getGraspTime(), "yyyy-MM-dd HH:mm:ss");
        long graspClientTime = date.getTime();
        //当前时间
        long graspCurrentTime = DateUtils.parseDate(graspTime, "yyyy-MM-dd HH:mm:ss").getTime();
        long overTime = graspCurrentTime - graspClientTime;

        //审核超时时间
        long examinerTimeount = order.getExaminerTimeount() * 60 * 1000;//分

        if (overTime > examinerTimeount){
            //超时
            timeTipView.setText("此订单已经超时,请刷新列表");
        }else {
            long interval = examinerTimeount - overTime;
            // When overTime exactly equals the timeout, interval is 0: no countdown starts, yet
            // the tip still reads as pending.
            if (interval > 0){
                countDownView.start(interval);
            }
            timeTipView.setText("后将自动取消，请尽快审方");
        }
    }

    /**
     * Needs orderPrescription, which is set only by showOrder. The signature comes from the order,
     * not the examiner's signImg field, and institutionId is added from the intent.
     */
    public void goToSign() {
        PatientEntity patient = new PatientEntity();
        patient.setIllnessReason(orderPrescription.getIllnessReason());
        patient.setIllnessResult(orderPrescription.getIllnessResult());
        patient.setMedicineType(orderPrescription.getMedicineType());
        patient.setTotalPrice(orderPrescription.getTotalPrice());
        patient.setUserInfo(orderPrescription.getUserInfo());
        patient.setInstitutionId(institutionId);
        patient.setSignImg(orderPrescription.getSignImg());

        PrescriptionSignActivity.launch(PrescriptionSuggestActivity.this,patient);

        Log.e("submitResult","提交成功");
    }

    /**
     * Builds a new entity instead of sending orderPrescription. Ids, usage and status come from
     * the loaded order, while use-day, take and quantity are read from the views as the reviewer
     * left them.
     */
    private void submitPrescription() {
        OrderPrescriptionEntity submit = new OrderPrescriptionEntity();
        submit.setId(orderPrescription.getId());
        submit.setOrgId(orderPrescription.getOrgId());
        submit.setPusage(orderPrescription.getPusage());
        submit.setPrescriptionStatus(orderPrescription.getPrescriptionStatus());

        submit.setUseDay(frequencyView.getText().toString());
        // Take is sent only for the medicine type that shows the take row, matching the visibility
        // rule in showOrder.
        if (orderPrescription.getMedicineType().equals("中药饮片")){
            submit.setTake(takeUseDescView.getText().toString());
        }
        int sale_total = Integer.parseInt("" + quantityView.getQuantity());
        submit.setSaleTotal(sale_total);

        // For authType 2 with no signature image the method returns before anything is sent, and
        // no message is shown.
        if (authType == 2){
            if (signImg == null || signImg.equals("")){
                return;
            }
            submit.setSignImg(signImg);
        }

        // Reads the adapter's rows, so usages picked through onSelect, which were written into the
        // row entities, are included.
        List<OrderPrescriptionDetailsEntity> data = adapter.getData();
        List<OrderPrescriptionDetailsEntity> detail = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            OrderPrescriptionDetailsEntity d = new OrderPrescriptionDetailsEntity();
            d.setMedicinalSerialNo(data.get(i).getMedicinalSerialNo());
            d.setMedicinalName(data.get(i).getMedicinalName());
            d.setMedicineType(data.get(i).getMedicineType());
            d.setPusage(data.get(i).getPusage());
            d.setUseDay(data.get(i).getUseDay());
            d.setUnit(data.get(i).getUnit());
            d.setSaleUnit(data.get(i).getSaleUnit());
            d.setSaleTotal(data.get(i).getSaleTotal());
            d.setUnitNo(data.get(i).getUnitNo());
            d.setPackUnit(data.get(i).getPackUnit());
            d.setMedicinalUnit(data.get(i).getMedicinalUnit());
            d.setUseOnce(data.get(i).getUseOnce());
            d.setEatUnit(data.get(i).getEatUnit());
            d.setEatOnce(data.get(i).getEatOnce());
            d.setEquivalent(data.get(i).getEquivalent());
            d.setWeightUnit(data.get(i).getWeightUnit());
            d.setNetWeight(data.get(i).getNetWeight());
            d.setPrice(data.get(i).getPrice());
            //均精确至小数点后4位
            double total = CommonUtils.roundHalfUp(data.get(i).getMedicineCount() * data.get(i).getPrice(),4);
            d.setTotalPrice(total);

            d.setMedicineCount(data.get(i).getMedicineCount());
            d.setSort(data.get(i).getSort());
            d.setCenterPurchasePrice(data.get(i).getCenterPurchasePrice());
            d.setCost(data.get(i).getCost());
            d.setOperateType(data.get(i).getOperateType());
            detail.add(d);
        }
        submit.setDetailList(detail);

        // The JSON is kept in submitJson and logged before the presenter sends it.
        submitJson = JsonUtils.toJson(submit);
        Log.e("submit",submitJson);
        //处方复核请求，发送处方建议
        getPresenter().confirmPrescriptionSuggest(submitJson);

    }



}
