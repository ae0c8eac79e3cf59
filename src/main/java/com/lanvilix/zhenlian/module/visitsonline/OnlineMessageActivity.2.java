package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import callback.DialogCallback;
import http.HttpCallback;
import app.presenter.OnlineMessagePresenter;
import app.util3.CommonUtils;
import app.util3.MoneyFormatter;
import util.ToastUtils;

import user.UserManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhangwuji.im.imcore.manager.IMStackManager;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter>
        implements PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private LinearLayout layoutOptions;
    private LinearLayout footerLayout;
    public ConstraintLayout clRoot;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView chatList;
    public RecyclerView extraRecyclerView;
    public RecyclerView diseaseListView;
    public RecyclerView consultListView;
    public RecyclerView imageList;
    public ImageView ivIcon;

    public TextView totalPriceText;
    public EditText editNote;
    public EditText editMedicalOrders;
    public TextView postageText;
    public EditText editReturnVisitDay;
    public TextView checkInText;
    public View dividerView;
    public TextView grandTotalText;
    public View vDispose;
    public View vMainDoctor;

    public ImageView ivSelect;
    public TextView allergyText;
    public EditText consultationFeeInput;
    private TextView emptyTipView;
    private TextView receptionActionText;
    public Switch modeSwitch;
    public TextView textFee;
    private final String conversationKey;
    private MaterialDialog loadingDialog4;
    private boolean inputActive;
    private List<View> viewList = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private Logger logger = Logger.getLogger(OnlineMessageActivity.class);
    public ReceptionRootBean.ListBean receptionBean;
    public List<ReceptionRootBean.ListBean> consiliaList = new ArrayList<>();
    public List<MedicineInfo> medicineList = new ArrayList<>();
    public BaseAdapter consiliaAdapter;
    public BaseAdapter medicineAdapter;
    public List<ProcessRecordBean> processRecords = new ArrayList<>();
    public OnlineResultBean.ListBean onlineBean;

    public List<String> conditionPicPaths = new ArrayList<>();

    public String draftText = null;//处方订单id
    public String patientId = null;//处方订单患者id
    private int inquiryId = 0;
    private PrescriptionInfo prescriptionInfo = new PrescriptionInfo();
    private OpenPerscriptionResultBean openPrescriptionResult;//开方结果
    public boolean isPhotoMode = false;//false 开方，true 拍处方

    public StringBuffer chatBuffer = new StringBuffer();
    public int pendingCount = 0;
    public Handler uiHandler = new Handler();//刷新
    public TitlePrescriptionBean bagPrescription;//袋装
    public TitlePrescriptionBean bottlePrescription;//瓶装
    public TitlePrescriptionBean plasterPrescription;//饮片
    public TitlePrescriptionBean medicinePrescription;//成药
    public TitlePrescriptionBean infusionPrescription;//输液
    public TitlePrescriptionBean coursePrescription;//疗程
    public TitlePrescriptionBean decoctionPrescription;//敷贴
    private Handler delayHandler;
    public List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();

    public List<TitlePrescriptionBean> allPrescriptions = new ArrayList<>();

    public List<TitlePrescriptionBean> selectedPrescriptions = new ArrayList<>();

    public StringBuffer medicineTypeBuffer = new StringBuffer();

    public TitlePerscriptionTextAdapter prescriptionAdapter;
    public BaseAdapter prescriptionAdapter2;

    private EditText inputEdit = null;//输入对象
    private InputMethodManager inputMethodManager = null;//输入法管理

    private void postRefresh(){
        // Removing the pending runnable before posting it again leaves at most one refresh queued.
        // Several calls in a row therefore trigger a single refresh instead of stacking them.
        uiHandler.removeCallbacks(refreshRunnable);
        uiHandler.post(refreshRunnable);
    }

    private void initPrescriptionTypes(){
        bagPrescription = new TitlePrescriptionBean("袋装","袋装",getResources().getString(R.string.string76));
        bottlePrescription = new TitlePrescriptionBean("瓶装","瓶装",getResources().getString(R.string.string93));
        plasterPrescription = new TitlePrescriptionBean("饮片","饮片",getResources().getString(R.string.string92));
        medicinePrescription = new TitlePrescriptionBean("成药","成药",getResources().getString(R.string.string77));
        infusionPrescription = new TitlePrescriptionBean("输液","输液","输液");
        coursePrescription = new TitlePrescriptionBean("疗程","疗程","疗程");
        decoctionPrescription = new TitlePrescriptionBean("敷贴","敷贴处方","中药敷贴");
        // Only the first four types go into allPrescriptions. The infusion, course and decoction
        // beans are created but kept only in their own fields.
        allPrescriptions.add(bagPrescription);
        allPrescriptions.add(bottlePrescription);
        allPrescriptions.add(plasterPrescription);
        allPrescriptions.add(medicinePrescription);

        prescriptionAdapter = new TitlePerscriptionTextAdapter(R.layout.item_textview_select, titlePrescriptions);
        prescriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an item flips its stored selection flag, and only that row is redrawn.
                prescriptionAdapter.selectedMap.put(position,!prescriptionAdapter.selectedMap.get(position));
                prescriptionAdapter.notifyItemChanged(position);
            }
        });
    }
    /**
     * 重置处方图片
     */
    private void resetPicBuffer() {
        // The loading dialog is shown before the counter and buffer are cleared and a refresh is
        // posted.
        loadingDialog4.show();
        pendingCount = 0;
        chatBuffer.delete(0, chatBuffer.length());
        postRefresh();
    }
    /**
     * 判断开处方模块是否可见
     */
    private boolean isPrescriptionPanelVisible() {
        return layoutOptions.getVisibility() == View.VISIBLE;
    }
    /**
     * 提交处方
     */
    private void submitPrescription() {
        if (isPhotoMode) {
            // In photo mode the accumulated chatBuffer text becomes the prescription picture
            // value. The flag is cleared before the request, so a second submit takes the reset
            // branch instead of sending the photo prescription again.
            prescriptionInfo.getTinstitutionPatient().setPrescriptionPic(String.valueOf(chatBuffer));
            isPhotoMode = false;
            requestPhotoPrescription();//开处方
        } else {
            // Outside photo mode, submitting only resets the picture buffer and counter and
            // schedules a refresh; no request is sent.
            resetPicBuffer();
        }
    }
    /**
     * 判断选中的处方列表
     */
    private boolean hasSelectedPrescriptions() {
        // Both output collections are cleared first, so every call rebuilds them from the
        // adapter's current selection. They never accumulate across calls.
        selectedPrescriptions.clear();
        medicineTypeBuffer.delete(0, medicineTypeBuffer.length());
        boolean hasSelection = false;
        for (Map.Entry<Integer, Boolean> entry : prescriptionAdapter.selectedMap.entrySet()) {
            // Entries with a null or false value count as unselected. Only true entries whose item
            // resolves to a non-null bean are collected.
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                TitlePrescriptionBean bean = prescriptionAdapter.getItem(entry.getKey());
                if (bean != null) {
                    selectedPrescriptions.add(bean);
                    // Each selected type is followed by a comma, so the buffer keeps a trailing
                    // separator. For example, selecting bag and bottle gives "袋装,瓶装,".
                    medicineTypeBuffer.append(bean.getPrescription()).append(",");
                    hasSelection = true;
                }
            }
        }
        return hasSelection;
    }

    private void loadPrescriptionPage(){
        getPresenter().requestInquiryData(inquiryId, 2);
    }
    /**
     * 判断高度差是否超过阈值（面板可见时加上面板高度）
     */
    private boolean isKeyboardOverlapping() {
        // The remaining count must exceed 180, or exceed the panel height plus 180 while the
        // prescription panel is visible. For example, with a 400 px panel the count must be above
        // 580.
        return getRemainingCount() > 180 && !isPrescriptionPanelVisible() ||
                getRemainingCount() > layoutOptions.getHeight() + 180 && isPrescriptionPanelVisible();
    }

    /**
     * 校验药品信息
     */
    private void checkMedicineRisks(List<PrescriptionInfo.TinstitutionPrescriptionListBean> pList) {
        loadingDialog4.show();
        ApiClient.getInstance().checkMedicineTaboo(pList, new HttpCallback<Valid19VResultBean>(this.activity) {
            @Override
            public void onHandleSuccess(Valid19VResultBean valid19VResultBean) {
                if (valid19VResultBean != null) {
                    // The review dialog appears only when at least one taboo or toxic list is
                    // non-empty. A clean or null result goes straight on to refreshing the online
                    // state.
                    if ((valid19VResultBean.getMedicineTabooList() != null && !valid19VResultBean.getMedicineTabooList().isEmpty()) ||
                            (valid19VResultBean.getToxicMedicineList() != null && !valid19VResultBean.getToxicMedicineList().isEmpty())) {
                        if(getLoadingDialog(OnlineMessageActivity.this) != null){
                            getLoadingDialog(OnlineMessageActivity.this).dismiss();
                        }
                        StringBuffer tipMessage = new StringBuffer();
                        if (valid19VResultBean.getMedicineTabooList() != null && !valid19VResultBean.getMedicineTabooList().isEmpty()) {
                            tipMessage.append("当前处方中存在不合理情况，请核对药品配伍禁忌（十八禁十九畏）\n");
                            for (Valid19VResultBean.MedicineTabooListBean taboo : valid19VResultBean.getMedicineTabooList()) {
                                tipMessage.append("【").append(taboo.getMedicineName()).append("】")
                                        .append("与").append("【").append(taboo.getTabooMedicineName()).append("】");
                                // Type 1 and type 2 each get their own suffix. Any other type
                                // leaves the pair listed without a suffix.
                                if (taboo.getTabooType() == 1) {
                                    tipMessage.append("是反药");
                                } else if (taboo.getTabooType() == 2) {
                                    tipMessage.append("是畏药");
                                }
                                tipMessage.append("\n").append("\n");
                            }
                        }
                        if (valid19VResultBean.getToxicMedicineList() != null && !valid19VResultBean.getToxicMedicineList().isEmpty()) {
                            tipMessage.append("当前处方中存在以下有毒药品，请谨慎使用： \n");
                            for (String toxic : valid19VResultBean.getToxicMedicineList()) {
                                // Every toxic name is wrapped in brackets and followed by "、",
                                // including the last one.
                                tipMessage.append("【").append(toxic).append("】").append("、");
                            }
                        }

                        CommonUtils.buildDualActionDialog(
                                activity,
                                "用药审查",
                                tipMessage.toString(),
                                "继续开方",
                                "取消",
                                new DialogCallback() {
                                    @Override
                                    public void onConfirm(@NonNull MaterialDialog dialog) {
                                        // Only confirming continues the prescribing flow.
                                        // Cancelling keeps the dialog's default behaviour and does
                                        // nothing else.
                                        dialog.dismiss();
                                        refreshOnlineState(OnlineMessageActivity.this);
                                    }

                                    @Override
                                    public void onCancel(@NonNull MaterialDialog dialog) {
                                    }
                                }
                        ).show();
                    } else {
                        //无禁忌时直接开处方
                        refreshOnlineState(OnlineMessageActivity.this);
                    }
                }else{
                    //校验信息无结果
                    refreshOnlineState(OnlineMessageActivity.this);
                }
            }
        });
    }
    /**
     * 退出回到首页
     */
    private void closeToHome() {
        // The soft keyboard is hidden while the window token is still valid, before the activities
        // above HomeActivity are popped and this one finishes.
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        IMStackManager.getStackManager().popTopActivitys(HomeActivity.class);
        finish();
    }
    /**
     * 请求开处方接口，拍处方已选中时改为提交拍照处方
     */
    private void requestOpenPrescription() {
        loadingDialog4.show();
        // When the photo option is selected, this routes to submitPrescription and returns before
        // openPrescription is called. The loading dialog shown above stays up for that path as
        // well.
        if (ivSelect.isSelected()) {
            submitPrescription();
            return;
        }
            ApiClient.getInstance().openPrescription(prescriptionInfo, new HttpCallback<OpenPerscriptionResultBean>((Activity) context) {
                @Override
                public void onHandleSuccess(OpenPerscriptionResultBean openPerscriptionResultBean) {
                    if (openPerscriptionResultBean != null) {
                        // Only a message equal to "success" is treated as an issued prescription.
                        // Any other message is shown to the user as a toast.
                        if ("success".equals(openPerscriptionResultBean.getMsg())) {
                                openPrescriptionResult = openPerscriptionResultBean;

                                draftText = openPerscriptionResultBean.getOrderId();
                                patientId = openPerscriptionResultBean.getPatientId();
                                //处方成功
                                if (!TextUtils.isEmpty(draftText) && !TextUtils.isEmpty(patientId)) {

                                    switchTab(1);
                                    if(receptionBean == null) receptionBean = new ReceptionRootBean.ListBean();
                                    // A normal prescription sets order status 0, while the photo
                                    // path uses -1. Both mark the order as not discarded.
                                    receptionBean.setOrderStatus(0);
                                    receptionBean.setDiscard(0);
                                    updateReceptionStatus(receptionBean);
                                    //是否选择了药房
                                    Long chooseRoomId = null;
                                    // A room id is passed only when a room clinic was chosen and
                                    // the current user is not a medicine center. In every other
                                    // case it stays null.
                                    if (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && !UserManager.getInstance().isMedicineCenter()) {
                                        chooseRoomId = Long.valueOf(UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getId());
                                    }


                                    sendPrescriptionMessage(onlineBean.getTpatientUser().getUserName(),
                                            draftText,
                                            patientId,
                                            chooseRoomId);
                                    // The tip and re-enabling of consultation run one second after
                                    // the message is sent. They go through delayHandler, not the
                                    // UI refresh handler.
                                    delayHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                                showTipMessage(OnlineMessageActivity.this,"处方已开,请尽快付款!");
                                                setConsultationEnabled(true);
                                        }
                                    },1000);

                                    ToastUtils.showShortTextToast(context, "处方已开,请患者付款！");
                                } else {
                                    draftText = null;
                                    patientId = null;
                                    ToastUtils.showShortTextToast(context, "开处方异常，请重新发送！");
                                }
                        } else {
                                ToastUtils.showShortTextToast(context, openPerscriptionResultBean.getMsg());
                        }

                    }
                }

                @Override
                public void onEndNetwork() {
                    // This runs after the request ends whether it succeeded or failed, so the
                    // loading dialog is always hidden and dismissed.
                    super.onEndNetwork();
                    getLoadingDialog(OnlineMessageActivity.this).hide();
                    getLoadingDialog(OnlineMessageActivity.this).dismiss();
                }
            });
    }
    /**
     * 初始化成药处方列表
     */
    private void initMedicineAdapter() {
        medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, medicineList) {
            @Override
            public void convert(BaseViewHolder holder, MedicineInfo saleBean) {
                // Empty fields fall back to placeholder text, so a row never shows blank spec,
                // usage or dosage.
                holder.setText(R.id.tv_guige, TextUtils.isEmpty(saleBean.getSpec()) ? "规格未知" : saleBean.getSpec())
                        .setText(R.id.tv_name, saleBean.getFullName());
                String unitOfMeasurement = saleBean.getAppShowOpenUnit();
                double quantity = saleBean.getAppOpenNum();
                // Whole quantities are shown without decimals, so 2.0 becomes "2" while 2.5 stays
                // "2.5". The unit is appended directly after the number.
                String formattedQuantity = CommonUtils.isWholeNumber(quantity)?((int)quantity+""):(quantity+"");
                holder.setText(R.id.tv_use_way, formattedQuantity + unitOfMeasurement);
                holder.setText(R.id.tv_use_day, TextUtils.isEmpty(saleBean.getMedicineUsage()) ? "未知" : saleBean.getMedicineUsage());
                holder.setText(R.id.tv_use_one, !TextUtils.isEmpty(saleBean.getDdds()) ? saleBean.getDdds() : "未知");
                holder.setText(R.id.tv_he, "一次" + MoneyFormatter.format(saleBean.getEquivalent()) + saleBean.getUnit());
                holder.setText(R.id.tv_type, saleBean.getManufacturer());
            }

        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        extraRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so this list scrolls together with its parent container
        // instead of on its own.
        extraRecyclerView.setNestedScrollingEnabled(false);
        extraRecyclerView.setAdapter(medicineAdapter);
    }
    /**
     * 请求拍处方接口
     */
    private void requestPhotoPrescription() {
        loadingDialog4.show();
        ApiClient.getInstance().openPhotoPrescription(prescriptionInfo, new HttpCallback<OpenPerscriptionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OpenPerscriptionResultBean openPerscriptionResultBean) {
                if (openPerscriptionResultBean != null) {
                    openPrescriptionResult = openPerscriptionResultBean;

                    // Unlike the normal prescription path, any non-null result is accepted here
                    // without checking its message. Only the presence of both ids decides success.
                    draftText = openPerscriptionResultBean.getOrderId();
                    patientId = openPerscriptionResultBean.getPatientId();
                    if (!TextUtils.isEmpty(draftText) && !TextUtils.isEmpty(patientId)) {

                        switchTab(1);
                        if(receptionBean == null) receptionBean = new ReceptionRootBean.ListBean();
                        // A photo prescription is recorded with order status -1, distinct from the
                        // 0 used by the normal path.
                        receptionBean.setOrderStatus(-1);
                        receptionBean.setDiscard(0);
                        updateReceptionStatus(receptionBean);

                            showTipMessage(OnlineMessageActivity.this,"拍照处方已开，请等待药房录入药品！");
                            ToastUtils.showShortTextToast(getToastContext(OnlineMessageActivity.this), "拍照处方已开，请等待药房录入药品！");
                            // Consultation is re-enabled one second after the tip message and
                            // toast are shown.
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        setConsultationEnabled(true);
                                }
                            },1000);
                    } else {
                        draftText = null;
                        patientId = null;
                        ToastUtils.showShortTextToast(getDialogContext(OnlineMessageActivity.this), "开处方异常，请重新发送！");
                    }
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getLoadingDialog(OnlineMessageActivity.this).hide();
                getLoadingDialog(OnlineMessageActivity.this).dismiss();
            }
        });
    }
    /**
     * 初始化医案列表
     */
    private void initConsiliaList() {
        consiliaAdapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, consiliaList) {
            @Override
            public void convert(BaseViewHolder holder, ReceptionRootBean.ListBean recordList) {
                holder.setText(R.id.tv_name, recordList.getUserName());
                holder.setText(R.id.tv_phone, recordList.getIllnessResult());
                holder.setText(R.id.tv_time, recordList.getCreateTime());
                holder.addOnClickListener(R.id.item_content);
            }

        };
        // The empty view is set before the adapter is attached, so an empty record list shows it
        // from the first layout.
        CommonUtils.setEmptyHotelView(activity, consiliaAdapter);
        chatList.setLayoutManager(new GridLayoutManager(activity, 1));
        chatList.setAdapter(consiliaAdapter);
        consiliaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    Intent intent = new Intent(getCurrentActivity(OnlineMessageActivity.this), PersonalConsiliaDetailActivity.class);
                    // The position indexes consiliaList directly, which is the same list backing
                    // the adapter.
                    intent.putExtra("orderId", consiliaList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.x0(new OnRefreshListener() {
            @Override
            public void s(RefreshLayout layout) {
                // The first listener enables consultation and the second disables it.
                setConsultationEnabled(true);
            }
        });
        refreshLayout.n0(new OnLoadMoreListener() {
            @Override
            public void p(RefreshLayout layout) {
                setConsultationEnabled(false);
            }
        });
        // This refresh-layout option is enabled once, after both listeners are registered.
        refreshLayout.G(true);
    }
}
