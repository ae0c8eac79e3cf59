package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;
import app.api.ApiClient;
import chat.ChatMessageAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.protobuf.helper.EntityChangeEngine;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyOnlineStates;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import chat.extension.ConsultSession;
import com.afollestad.materialdialogs.MaterialDialog;
import http.HttpCallback;
import app.util3.AreaLoader.ResultCallback;
import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import app.prescription.PrescriptionTypePopup;
import app.presenter.OnlineMessagePresenter;
import app.util3.CommonUtils;
import app.util3.PictureSelectHelper;
import util.ToastUtils;

public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter> implements PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    public Switch autoSendSwitch;
    private int messageTotal;
    public EditText editNote;
    public EditText editMedicalOrders;
    public EditText editReturnVisitDay;
    /**
     * 是否需要复诊
     */
    public Switch modeSwitch;
    private boolean inputActive;
    private LinearLayout footerLayout;
    public EditText consultationFeeInput;
    private TextView emptyTipView;
    private MaterialDialog loadingDialog4;
    public TextView hintText;
    public View dividerView;
    public TextView saveButtonText;
    public FrameLayout contentFrame;
    public NestedScrollView scrollView;
    public ConstraintLayout containerLayout;
    public TitlePerscriptionTextAdapter prescriptionAdapter;
    public TextView tipText;
    public RecyclerView diseaseListView;
    public TitlePrescriptionBean bagPrescription;
    public RecyclerView titleRecyclerView;
    public BaseAdapter medicineAdapter;
    public TitlePrescriptionBean medicinePrescription;
    public PrescriptionTypePopup bottomPanel;
    public TextView saveSendText;
    public BaseAdapter replyAdapter;
    public LinearLayout chineseLayout;
    public TextView chineseLabel;
    public RecyclerView diseaseRecyclerView;
    public TitlePrescriptionBean infusionPrescription;
    public LinearLayout chineseLayout2;
    public TextView prescription2ProcessText;
    public LinearLayout imageLayout;
    public OnlineResultBean.ListBean onlineBean;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    private IMService imService;
    public EditText diagnosisInput;
    public BaseAdapter prescriptionAdapter2;
    private User currentUser;
    private String sessionKey;
    public ImageView ivSelect;
    private PeerEntity peerEntity;
    public LinearLayout contentContainer;
    public LinearLayout commonPrescriptionLayout;
    public OnlineDoctorInfo doctorInfo;
    private Toast toast;
    /**
     * 是否保密
     */
    public Switch secrecySwitch;
    private Logger logger = Logger.getLogger(OnlineMessageActivity.class);
    private int currentTab = 0;
    public List<MedicineInfo> medicineList = new ArrayList<>();
    public CharSequence placeholderHintC = "我是一条初始垃圾数据";
    private boolean firstLoad = true;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    public String patientId = null;
    private int inquiryId = 0;
    private PrescriptionInfo prescriptionInfo = new PrescriptionInfo();//处方信息
    public StringBuffer chatBuffer = new StringBuffer();
    public Handler uiHandler = new Handler();
    public List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();
    public List<TitlePrescriptionBean> allPrescriptions = new ArrayList<>();
    public List<TitlePrescriptionBean> selectedPrescriptions = new ArrayList<>();
    public StringBuffer medicineTypeBuffer = new StringBuffer();
    private ConsultSession chatHelper = null;
    private PullToRefreshListView listView = null;
    private EditText inputEdit = null;
    private String pendingKeyword = null;
    private InputMethodManager inputMethodManager = null;
    private TextView feeText = null;
    private ChatMessageAdapter chatAdapter = null;
    private int historyLoadState = 0;
    private int lastPosition;
    private boolean historyLoading;
    private IMServiceConnector imServiceConnector;
    // 轮询间隔
    private long lastMessageTime;
    private Handler delayHandler;
    public Runnable pendingTask;
    private View.OnFocusChangeListener focusChangeListener;

    private void dialPatient() {
        if (onlineBean == null || onlineBean.getTonlinePatient() == null) {
            ToastUtils.showShortTextToast(context, "患者手机号不正确！");
        } else {
            String phoneNum = onlineBean.getTonlinePatient().getPhone();
            if (TextUtils.isEmpty(phoneNum) || !CommonUtils.isValidPhoneNumber(phoneNum)) {
                ToastUtils.showShortTextToast(context, "手机号不正确！");
            } else {
                // 拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                // 设置FLAG_ACTIVITY_NEW_TASK标志
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private void loadProcessRecords(long orgId) {
        BaseReqBody reqBody = new BaseReqBody(true);
        reqBody.orgId = orgId;
        ApiClient.getInstance().getProcessRecords(reqBody, new HttpCallback<List<ProcessRecordBean>>(activity) {
            @Override
            public void onHandleSuccess(List<ProcessRecordBean> processLists) {
                List<ProcessRecordBean> gProcessList = new ArrayList<>();
                List<ProcessRecordBean> wProcessList = new ArrayList<>();
                if (processLists != null) {
                    for (ProcessRecordBean bean : processLists) {
                        // Process records are split by type 1 and 2. Other types are dropped, and
                        // a null response still stores two empty lists.
                        if (bean.getProcessType() == 1) {
                            gProcessList.add(bean);
                        } else if (bean.getProcessType() == 2) {
                            wProcessList.add(bean);
                        }
                    }

                }
                OpenPerscriptionBean.getInstance().setgProcessList(gProcessList);
                OpenPerscriptionBean.getInstance().setwProcessList(wProcessList);

            }
        });
    }

    /**
     * Toggles between sending to the pharmacy and sending to the patient. Selecting pharmacy shows
     * the photo area, hides the common-prescription entry and turns off the agreed-prescription
     * switch, so both modes are never on together.
     */
    private void toggleSendToPharmacy() {
        ivSelect.setSelected(!ivSelect.isSelected());
        contentContainer.setVisibility(ivSelect.isSelected() ? View.VISIBLE : View.GONE);
        saveButtonText.setText(ivSelect.isSelected() ? "保存并通知药房录药" : "保存发送给患者");
        saveSendText.setVisibility(ivSelect.isSelected() ? View.GONE : View.VISIBLE);
        commonPrescriptionLayout.setVisibility(!ivSelect.isSelected() ? View.VISIBLE : View.GONE);
        if (autoSendSwitch.isChecked() && ivSelect.isSelected()) {
            autoSendSwitch.setChecked(false);
        }
    }

    /**
     * Returns true only when this call switched to tab 1.
     */
    private boolean ensureStateOne() {
        if (currentTab != 1) {
            switchTab(1);
            return true;
        }
        return false;
    }

    /**
     * Any pending poll is cancelled first, so at most one is queued. The next one fires after 500
     * ms when immediate, otherwise after lastMessageTime milliseconds.
     */
    private void scheduleNextPoll(boolean immediate) {
        cancelPendingPolls();
        delayHandler.postDelayed(pendingTask, immediate ? 500L : lastMessageTime);
    }

    private void resetInputState() {
        if (isPrescriptionPanelVisible()) {
            hidePanels();
        } else if (isKeyboardOverlapping()) {
            hideKeyboard(inputEdit);
        }
        setInputPanelVisible(false);
    }

    private void onMessageAck(Message message) {
        logger.d("message_activity#onMsgAck");
        int msgId = message.getMsgId();
        logger.d("chat#onMsgAck, msgId:%d", msgId);
        message.getId().longValue();
        chatAdapter.updateMessage(message);
        chatAdapter.notifyDataSetChanged();
    }

    private void openPictureSelector(final int position, boolean medicines) {
        PictureSelectHelper.selectImages(this, selectedMedia, 376);
    }

    private void onMessageReceived(Message message) {
        logger.d("message_activity#onMsgRecv");
        imService.getUnReadMsgManager().ackReadMsg(message);
        logger.d("chat#start pushList");
        pushMessage(message);
        ListView refreshableView = listView.getRefreshableView();
        if (refreshableView != null) {
            // 未停留在列表底部时只显示提示，否则滚动到底部
            if (refreshableView.getLastVisiblePosition() < chatAdapter.getCount()) {
                feeText.setVisibility(View.VISIBLE);
            } else {
                scrollToBottom();
            }
        }
    }

    private void submitPrescription2() {
        String diagnosis = diagnosisInput.getText().toString().trim();
        if ("".equals(diagnosis)) {
            ToastUtils.showShortTextToast(context, "请输入诊断信息");
            return;
        } else {
            // One trailing ASCII or full-width comma is dropped, so "cold,fever," becomes
            // "cold,fever".
            if (diagnosis.endsWith(",") || diagnosis.endsWith("，")) {
                diagnosis = diagnosis.substring(0, diagnosis.length() - 1);
            }
        }

        int secrecy = secrecySwitch.isChecked() ? 1 : 0;
        int isUsePrescription = autoSendSwitch.isChecked() ? 1 : 0;
        String prescriptionName = editNote.getText().toString().trim();
        // A prescription name is required only when it is saved as an agreed prescription.
        if (isUsePrescription == 1 && "".equals(prescriptionName)) {
            ToastUtils.showShortTextToast(context, "请输入协定处方名称");
            return;
        }

        String illnessTreatment = editMedicalOrders.getText().toString().trim();

        Integer returnVisitDay = modeSwitch.isChecked() ? 1 : 0;
        Integer visitDays = null;
        String returnVisitDay0 = editReturnVisitDay.getText().toString().trim();
        if (returnVisitDay == 1) {
            if ("".equals(returnVisitDay0)) {
                ToastUtils.showShortTextToast(context, "请输入复诊时间");
                return;
            } else {
                // parseInt throws on non-numeric text such as "3.5" or a value beyond the int
                // range. Only negative numbers are rejected; 0 is accepted.
                visitDays = Integer.parseInt(returnVisitDay0);
                if (visitDays < 0) {
                    ToastUtils.showShortTextToast(context, "请输入有效的复诊时间");
                    return;
                }
            }
        } else {
            // With follow-up off, the text is normalised to "0" but is not sent; visitDays stays
            // null.
            returnVisitDay0 = "".equals(returnVisitDay0) ? "0" : returnVisitDay0;
        }

        String consultationFee = consultationFeeInput.getText().toString().trim();
        consultationFee = "".equals(consultationFee) ? "0" : consultationFee;
        // An empty fee counts as 0. Non-numeric text makes parseDouble throw before the loading
        // dialog is shown.
        double consultation = Double.parseDouble(consultationFee);

        // The medicine-type string is comma-separated; each part keys the per-type medicine lists,
        // extras and process-medicine map in OpenPerscriptionBean.
        String medicineTypes = OpenPerscriptionBean.getInstance().getMedicineType();
        String[] medicineTypeList = medicineTypes.split(",");
        //处方药品为空
        List medicineList = new ArrayList();
        for (String itemType : medicineTypeList) {
            medicineList.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(itemType));
        }
        // The send-to-pharmacy mode needs a prescription photo instead of medicines; the other
        // mode needs at least one medicine.
        if (!ivSelect.isSelected() && medicineList.isEmpty()) {
            ToastUtils.showShortTextToast(context, "请先添加处方药品！");
            return;
        }

        if (ivSelect.isSelected() && selectedMedia.isEmpty()) {
            ToastUtils.showShortTextToast(context, "请先添加处方照片！");
            return;
        }

        // The dialog is shown only after every validation has passed, so an early return never
        // leaves it open.
        loadingDialog4.show();

        PrescriptionInfo.TinstitutionPatientBean patientBean = new PrescriptionInfo.TinstitutionPatientBean();

        patientBean.setIsConsultation(1);
        patientBean.setId(patientId);
        patientBean.setInquiryId(inquiryId);
        patientBean.setConsultationUserId(onlineBean.getOnlinePatientId());
        String createUserId = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId();
        patientBean.setCreateUserId(createUserId);
        patientBean.setPatientUserId(patientUser.getId());
        patientBean.setPatientSex(patientUser.getSex());
        patientBean.setPatientUserName(patientUser.getUserName());
        String birthday = patientUser.getBirthday();
        // A birthday of 1 to 10 characters is treated as date-only and gets a time appended with
        // no separator. An empty or longer value passes through unchanged. A null birthday would
        // throw here.
        String appBirthday = birthday.length() > 0 && birthday.length() <= 10 ? birthday + "00:00:00" : birthday;
        patientBean.setPatientBirthday(appBirthday);
        patientBean.setPatientPhone(patientUser.getPhone());
        patientBean.setAllergyHistory(patientUser.getAllergyHistory());
        // This overwrites the allergy history set on the line above, so only getAllergy() reaches
        // the request.
        patientBean.setAllergyHistory(patientUser.getAllergy());
        patientBean.setPresentHistory(patientUser.getPresentHistory());
        patientBean.setPastHistory(patientUser.getPastHistory());
        patientBean.setFamilyHistory(patientUser.getFamilyHistory());
        patientBean.setSelfHistory(patientUser.getSelfHistory());
        patientBean.setUserHeight(patientUser.getUserHeight());
        patientBean.setUserWeight(patientUser.getUserWeight());
        patientBean.setAvatar(patientUser.getAvatar());
        patientBean.setConditionDesc(onlineBean.getDescs());
        patientBean.setConditionPic(onlineBean.getImages());
        patientBean.setIllnessReason(onlineBean.getDescs());
        patientBean.setIllnessResult(diagnosis);

        String keshi = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getKeshi();
        patientBean.setKeshi(keshi);
        patientBean.setSecrecy(secrecy);

        patientBean.setIsUsePrescription(isUsePrescription);
        patientBean.setPrescriptionName(prescriptionName);

        patientBean.setIllnessTreatment(illnessTreatment);

        patientBean.setMedicalOrders(illnessTreatment);
        patientBean.setReturnVisitDay(visitDays);
        patientBean.setConsultation(consultation);

        // The shared organisation is filled only when photos are attached or the room clinic is
        // selected. A clinic org shares itself and sets prescribe type 2; otherwise its
        // medicine-center room clinic is shared.
        if (!selectedMedia.isEmpty() || OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            if (UserManager.getInstance().isClinic()) {
                //门诊
                patientBean.setPrescribeType(2);
                patientBean.setSharedOrgId(UserManager.getInstance().getCurrentOrg().getId());
                patientBean.setSharedOrgName(UserManager.getInstance().getCurrentOrg().getOrgName());
                patientBean.setSharedOrgPhone(UserManager.getInstance().getCurrentOrg().getPhone());
            } else {
                //诊室
                patientBean.setSharedOrgId((long) UserManager.getInstance().getCurrentOrg().getMedicineCenterRoomClinic().getId());
                patientBean.setSharedOrgName(UserManager.getInstance().getCurrentOrg().getMedicineCenterRoomClinic().getOrgName());
                patientBean.setSharedOrgPhone(UserManager.getInstance().getCurrentOrg().getMedicineCenterRoomClinic().getPhone());
            }
        }

        //计算处方药品费用，各个类目,中成药，西药，草药，再保存处方信息
        double totalPrice = 0;
        for (String itemType : medicineTypeList) {
            // An empty type name ends the loop rather than skipping it, so types after an empty
            // entry get no commodity or process lists and add nothing to the total. A trailing
            // comma yields no empty part, because split drops trailing empty strings.
            if (TextUtils.isEmpty(itemType)) {
                break;
            }
            List<MedicineInfo> medicineInfoList = OpenPerscriptionBean.getInstance().getOpenMedicineList(itemType);
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineInfo : medicineInfoList) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean paramListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                paramListBean.setMedicineId(medicineInfo.getMedicineId());
                paramListBean.setSaleTotal((int) OpenPerscriptionBean.getInstance().getOpenMedicineNum(itemType, medicineInfo.getMedicinalId()));
                paramListBean.setUsage(medicineInfo.getMedicineUsage());
                paramListBean.setUseDay(medicineInfo.getDdds());
                paramListBean.setFullName(medicineInfo.getFullName());
                paramListBean.setUnitType(medicineInfo.getIsShowOpenUnit());
                //剂量数值
                if (medicinePrescription.getPrescription().equals(medicineInfo.getTypeName())) {
                    paramListBean.setEat_once(medicineInfo.getEquivalent());
                    //剂量单位
                    paramListBean.setEat_unit(medicineInfo.getUnit());
                }
                commodityParamList.add(paramListBean);

                // Each line adds retail price times per-dose quantity times the type's dose count,
                // rounded to 4 places after every addition. Example: price 1.5, quantity 10, 7
                // doses adds 105.0.
                totalPrice = CommonUtils.roundHalfUp(totalPrice + medicineInfo.getAppShowOpenRetailPrice() * paramListBean.getSaleTotal() *
                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(itemType).getSaleTotal(), 4);
            }

            String prescriptionType = itemType;
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean> processMedicineParamList = new ArrayList<>();
            // Only these three herbal prescription types carry processing charges; the same three
            // names decide below whether the risk check runs.
            if ("中药颗粒袋装".equals(itemType) || "中药颗粒瓶装".equals(itemType) || "中药饮片".equals(itemType)) {
                List<ProcessRecordBean> processMedicineList2 = (List) OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(itemType);
                if (processMedicineList2 != null && !processMedicineList2.isEmpty()) {

                    processMedicineParamList = new ArrayList<>();
                    for (ProcessRecordBean processRecordBean : processMedicineList2) {
                        PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean processMedicineParamBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean();
                        processMedicineParamBean.setMedicineName(processRecordBean.getMedicineName());
                        processMedicineParamBean.setMedicineCount(processRecordBean.getAppAddNum());
                        processMedicineParamBean.setMedicinePrice(processRecordBean.getPrice());
                        processMedicineParamBean.setMedicineType(processRecordBean.getProcessType());
                        processMedicineParamBean.setPrescriptionType(prescriptionType);
                        processMedicineParamList.add(processMedicineParamBean);
                        // A processing charge is price times added count and is not multiplied by
                        // the dose count, unlike medicine lines.
                        totalPrice = CommonUtils.roundHalfUp(totalPrice + processRecordBean.getPrice() * processRecordBean.getAppAddNum(), 4);
                    }
                }
            }
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(itemType).setCommodityParamList(commodityParamList);
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(itemType).setTinstitutionProcessMedicineList(processMedicineParamList);
        }

        patientBean.setMedicineType(OpenPerscriptionBean.getInstance().getMedicineType());
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> bb = OpenPerscriptionBean.getInstance().getTinstitutionPrescriptionList();
        // The total keeps 4 decimals while summing and is rounded up to 2 only here, so 12.34501
        // is stored as 12.35.
        patientBean.setTotalPrice(CommonUtils.roundUp(totalPrice, 2));

        prescriptionInfo.setTinstitutionPatient(patientBean);
        prescriptionInfo.setTinstitutionPrescriptionList(bb);


        List<PrescriptionInfo.TinstitutionPrescriptionListBean> ccList = new ArrayList<>();
        for (PrescriptionInfo.TinstitutionPrescriptionListBean tinstitutionPrescriptionListBean : bb) {
            if ("中药颗粒袋装".equals(tinstitutionPrescriptionListBean.getMedicineType()) ||
                    "中药颗粒瓶装".equals(tinstitutionPrescriptionListBean.getMedicineType()) ||
                    "中药饮片".equals(tinstitutionPrescriptionListBean.getMedicineType())) {
                ccList.add(tinstitutionPrescriptionListBean);
            }
        }

        // Without any herbal prescription the request is sent at once; otherwise the herbal
        // prescriptions go to the risk check first.
        if (ccList.isEmpty()) {
            requestOpenPrescription();
        } else {
            checkMedicineRisks(ccList);
        }
    }

    private void onMessageFailed(Message msg) {
        logger.d("chat#onMsgUnAckTimeoutOrFailure, msgId:%s", msg.getMsgId());
        chatAdapter.updateMessage(msg);
        chatAdapter.notifyDataSetChanged();
    }

    private void cancelPendingPolls() {
        delayHandler.removeCallbacks(pendingTask);
        // Removing with a null token clears every callback and message on delayHandler, not only
        // pendingTask.
        delayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Without a consultation record no request is made and polling simply continues at the normal
     * interval. The online flag is read by substring match on the raw JSON.
     */
    private void requestOnlineStatus() {
        if (onlineBean == null) {
            scheduleNextPoll(false);
            return;
        }
        ApiClient.getInstance().getOnlineStatus(new ReqBodyOnlineStates(Long.valueOf(onlineBean.getImUserId())), new ResultCallback<String>(activity) {
            @Override
            public void onFailure() {
                OnlineMessageActivity.dispatchNextPoll(OnlineMessageActivity.this, false);
            }

            @Override
            public void onResult(String result) {
                if (result != null) {
                    OnlineMessageActivity.setLoadingState(OnlineMessageActivity.this, result.contains("\"onlineStatus\":1"));
                }
            }
        });
    }

    private void initPeerEntity() {
        IMService imService = this.imService;
        // The chat cannot work without a logged-in IM user, so the screen closes.
        if (imService == null || imService.getLoginManager().getLoginInfo() == null) {
            ToastUtils.showLongTextToast(activity, "没有获取到登录的用户信息，请尝试结束接诊后重新开始接诊！");
            finish();
            return;
        }
        currentUser = this.imService.getLoginManager().getLoginInfo();
        // If the session manager has no peer for this session, a peer of type 1 is built from the
        // patient profile. The id is parsed from the second part of the session key, which must be
        // numeric.
        if ((peerEntity = this.imService.getSessionManager().findPeerEntity(sessionKey)) == null && patientUser != null) {
            peerEntity = new PeerEntity() {
                @Override
                public int getType() {
                    return 1;
                }
            };
            String[] keyParts = EntityChangeEngine.spiltSessionKey(sessionKey);
            peerEntity.setAvatar(patientUser.getAvatar());
            peerEntity.setId(Long.valueOf(keyParts[1]));
            peerEntity.setPeerId(Integer.parseInt(keyParts[1]));
            peerEntity.setMainName(patientUser.getUserName());
        }
    }

    private void loadMoreHistory() {
        // Each call asks for the next history page; the counter only grows while this screen is
        // open.
        historyLoadState++;
        pushMessageList(imService.getMessageManager().loadHistoryMsg(historyLoadState, sessionKey, peerEntity));
        scrollToBottom();
    }

    private int getRemainingCount() {
        return messageTotal - getVisibleBottom();
    }

    private void scrollToBottom() {
        logger.d("message_activity#scrollToBottomListItem");
        ListView refreshableView = listView.getRefreshableView();
        if (refreshableView != null) {
            // Selecting past the last item makes the list settle on its final row.
            refreshableView.setSelection(chatAdapter.getCount() + 1);
        }
        feeText.setVisibility(View.GONE);
    }

    private void loadDoctorInfo() {
        OnlineDoctorInfo info = doctorInfo;
        if (info != null) {
            // A cached doctor profile is reused; otherwise it is fetched once and stored before
            // the invite is sent.
            sendAppointmentInvite(info.getUserName(), doctorInfo.getJobTitle(), doctorInfo.getKeShi());
        } else {
            ApiClient.getInstance().getOnlineDoctorInfo(UserManager.getInstance().getCurrentUser().getId(), patientUser.getId(), new HttpCallback<OnlineDoctorInfo>(activity) {
                @Override
                public void onHandleSuccess(OnlineDoctorInfo result) {
                    if (result != null) {
                        OnlineMessageActivity owner = OnlineMessageActivity.this;
                        owner.doctorInfo = result;
                        owner.sendAppointmentInvite(result.getUserName(), OnlineMessageActivity.this.doctorInfo.getJobTitle(),
                                OnlineMessageActivity.this.doctorInfo.getKeShi());
                    }
                }
            });
        }
    }
}
