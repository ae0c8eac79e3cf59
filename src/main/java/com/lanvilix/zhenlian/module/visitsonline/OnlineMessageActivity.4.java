package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import androidx.annotation.NonNull;

import ch.ielse.view.imagewatcher.ImageWatcher;

import chat.ChatMessageAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.config.PictureMimeType;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.ImageItem;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.entity.SystemMessage;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.imcore.entity.UnreadEntity;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInviteAppointmentMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonPrescriptionsMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTextMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTipsMessage;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import consult.ChatPluginManager;
import chat.extension.ConsultSession;
import chat.extension.PluginAction;
import consult.PluginActionCallback;
import consult.PluginActionFactory;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XActivity;

import callback.DialogCallback;

import app.prescription.PrescriptionTypePopup;

import app.presenter.OnlineMessagePresenter;

import app.util3.CommonUtils;
import util.ToastUtils;

public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter> implements PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private static Handler mainHandler;
    public Switch autoSendSwitch;
    private boolean inputActive;
    private LinearLayout layoutOptions;
    private LinearLayout footerLayout;
    public TextView tipText;
    public NestedScrollView scrollView;
    public TitlePerscriptionTextAdapter prescriptionAdapter;
    public TextView hintText;
    public RecyclerView diseaseRecyclerView;
    public RecyclerView diseaseListView;
    public PrescriptionTypePopup bottomPanel;
    public TitlePrescriptionBean infusionPrescription;
    public TextView allergyText;
    public RecyclerView recyclerPrescription;
    public TextView countView;
    public LinearLayout bottomPanel2;
    private ChatPluginManager pluginManager;
    public RecyclerView imageList;
    public TextView hintView;
    public RecyclerView messageListView;
    public RecyclerView patientList;
    public ImageWatcher imageWatcher;
    public BaseAdapter adapter1;
    public View emptyView;
    public ConstraintLayout headerLayout;
    public BaseAdapter adapter2;
    public LinearLayout clickLayout;
    public TextView prescription1SummaryText;
    public TextView nameView2;
    public TextView prescription1DetailText;
    public BaseAdapter adapter3;
    public TextView actionView;
    public ConstraintLayout cardLayout;
    public TextView prescription2SummaryText;
    public ReceptionRootBean.ListBean receptionBean;
    public TextView prescription2DetailText;
    public ConstraintLayout clRoot;
    public TextView countLabel;
    public TextView footerView;
    public OnlineResultBean.ListBean onlineBean;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    public RecyclerView extraRecyclerView;
    public BaseAdapter adapter4;
    private IMService imService;
    public EditText diagnosisInput;
    private User currentUser;
    private String sessionKey;
    public DiseaseBean selectedDisease;
    private PeerEntity peerEntity;
    private RelativeLayout replyLayout;
    private List<PostFreightEntity> freightList;
    public RecyclerView chatList;
    public LinearLayout chatToolbar;
    private Logger logger = Logger.getLogger(OnlineMessageActivity.class);
    public List<ProcessRecordBean> pendingRecords = new ArrayList();
    public List<ProcessRecordBean> processRecords = new ArrayList();
    public List<ProcessRecordBean> prescription3Processes = new ArrayList();
    public CharSequence placeholderHintA = "我是一条初始垃圾数据";
    public CharSequence inputCache = "我是一条初始垃圾数据";
    public CharSequence placeholderHintC = "我是一条初始垃圾数据";
    private boolean firstLoad = true;
    private List<DiseaseBean> diseaseList = new ArrayList();
    public String draftText = null;
    public Handler uiHandler = new Handler();
    public List<TitlePrescriptionBean> allPrescriptions = new ArrayList();
    public List<TitlePrescriptionBean> selectedPrescriptions = new ArrayList();
    public StringBuffer medicineTypeBuffer = new StringBuffer();
    private ConsultSession chatHelper = null;
    private PullToRefreshListView listView = null;
    private EditText inputEdit = null;
    private ImageView clearIcon = null;
    private ConstraintLayout inputLayout = null;
    private RecyclerView diagnosisList = null;
    private ImageView backIcon = null;
    private String pendingKeyword = null;
    private InputMethodManager inputMethodManager = null;
    private TextView feeText = null;
    private ChatMessageAdapter chatAdapter = null;
    private LinearLayout bottomPanel3 = null;

    private int historyLoadState = 0;
    private List<User> chatUsers = new LinkedList();
    private Rect visibleRect = new Rect();
    private int lastPosition;
    private Handler delayHandler;
    private View.OnFocusChangeListener focusListener;

    /**
     * Replaces the term after the last full-width comma "，" with the chosen disease name and
     * appends "， " so the next term can be typed. For example, "感冒，头" becomes "感冒，" + name + "， ".
     * With no comma the whole text is replaced. index must be valid for diseaseList.
     */
    private void fillDiseaseName(EditText text, int index) {
        selectedDisease = diseaseList.get(index);
        String[] parts = text.getText().toString().split("，");
        StringBuffer buffer = new StringBuffer();

        // Replace the last comma-separated term with the chosen disease name
        for (int i = 0; i < parts.length - 1; i++) {
            buffer.append(parts[i]);
            buffer.append("，");
        }

        buffer.append(selectedDisease.getName());
        buffer.append("， ");
        text.setText(buffer);
    }

    /**
     * Fills visibleRect, which is reused across calls, and returns the bottom edge of the visible
     * part of replyLayout in window coordinates.
     */
    private int getVisibleBottom() {
        replyLayout.getGlobalVisibleRect(visibleRect);
        return visibleRect.bottom;
    }

    /**
     * Both buttons open CourseProPackageSendActivity for the same patient. Skipping first sends
     * the patient a waiting tip message.
     */
    private void showTreatmentPrompt() {
        CommonUtils.buildDualActionDialog(activity, "提示患者", "确认发定制理疗提示信息给患者嘛？", "确认", "跳过",
                new DialogCallback() {
                    @Override
                    public void onConfirm(@NonNull MaterialDialog dialog) {
                        Activity currentPage = OnlineMessageActivity.getActivityRef(OnlineMessageActivity.this);
                        OnlineResultBean.ListBean.TpatientUserBean patient = patientUser;
                        OnlineMessageActivity currentPageState = OnlineMessageActivity.this;
                        CourseProPackageSendActivity.start(currentPage, patient, OnlineMessageActivity.getCurrentPage(currentPageState), onlineBean.getOnlinePatientId());
                    }

                    @Override
                    public void onSkip(@NonNull MaterialDialog dialog) {
                        sendTipMessage("医生正在为您定制理疗计划，预计2-3分钟，请稍等");
                        Activity currentPage = OnlineMessageActivity.getActivity(OnlineMessageActivity.this);
                        OnlineResultBean.ListBean.TpatientUserBean patient = patientUser;
                        OnlineMessageActivity current = OnlineMessageActivity.this;
                        CourseProPackageSendActivity.start(currentPage, patient, OnlineMessageActivity.getCurrentPage(current), onlineBean.getOnlinePatientId());
                    }
                }).show();
    }

    /**
     * The patient's birthday is passed as the age field of the inquiry form message.
     */
    private void sendInquiryIssue(int issueId) {
        JsonInquiryIssueMessage message = new JsonInquiryIssueMessage();
        message.setDisplaytext("问诊单");
        message.setContent("问诊单");
        message.setName(patientUser.getUserName());
        message.setSex(patientUser.getSex());
        message.setAge(patientUser.getBirthday());
        message.setIssueId(issueId);
        sendMessage(message);
    }

    /**
     * freightList is cleared first, so no earlier result survives when the selected clinic is not
     * a room clinic or a new request is pending. The request body is {"orgId": <selected clinic
     * org id>}.
     */
    private void requestPostFreight() {
        freightList = null;
        if (!OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            return;
        }

        long selectClinicOrgId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        HashMap map = new HashMap();
        map.put("orgId", selectClinicOrgId);
        String json = JSON.toJSONString(map);
        getPresenter().getPostFreight(json);
    }

    /**
     * The address always comes from the current user's org info, not from the arguments.
     */
    private void sendAppointmentInvite(String name, String jobTitle, String department) {
        JsonInviteAppointmentMessage message = new JsonInviteAppointmentMessage();
        message.setDisplaytext("预约邀请");
        message.setContent("预约邀请");
        message.setName(name);
        message.setJobTitle(jobTitle);
        message.setDepartment(department);
        message.setAddress(UserManager.getInstance().getOrgInfo().getOrgAddress());
        sendMessage(message);
    }

    /**
     * Retries initPeerEntity once if currentUser is missing. If it is still missing, nothing is
     * sent and a toast asks the user to re-enter the consultation. The sent entity is posted on
     * MessageBus as SENDPUSHLIST rather than being added to the list here.
     */
    private void sendMessage(IMessage message) {
        if (currentUser == null) {
            initPeerEntity();
        }
        if (currentUser == null) {
            ToastUtils.showShortTextToast(context,"登录信息未找到！请重新进入在线接诊！");
        } else {
            TextMessage entity = TextMessage.buildIMessageFosend(message, currentUser, peerEntity);
            imService.getMessageManager().sendText(entity);
            MessageEvent event = new MessageEvent();
            event.setEvent(MessageEvent.Event.SENDPUSHLIST);
            event.setMessageEntity(entity);
            EventBus.getDefault().post(event);
        }
    }

    private void sendPrescriptionMessage(String name, String prescriptionsId, String patientId, Long sharedOrgId) {
        JsonPrescriptionsMessage entity = new JsonPrescriptionsMessage();
        entity.setDisplaytext("处方单");
        entity.setContent("处方单");
        entity.setName(name);
        entity.setPrescriptionsId(prescriptionsId);
        entity.setPatientId(patientId);
        entity.setSharedOrgId(sharedOrgId);
        sendMessage(entity);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Whitespace-only text is rejected with a toast. The steps run in a fixed order: send, post
     * event 648, clear the input, add the message to the local list, then scroll to the end.
     */
    private void sendTextMessage(String text) {
        if (text.trim().equals("")) {
            ToastUtils.showShortToast(context, R.string.message_null);
        } else {
            if (currentUser == null) {
                initPeerEntity();
            }
            if (currentUser == null) {
                ToastUtils.showShortTextToast(context,"登录信息未找到！请重新进入在线接诊！");
            } else {
                JsonTextMessage message = new JsonTextMessage();
                message.setContent(text);
                message.setDisplaytext(text);
                TextMessage entity = TextMessage.buildIMessageFosend(message, currentUser, peerEntity);
                imService.getMessageManager().sendText(entity);
                CommonUtils.postEvent(new EventCenter<>(648, entity));
                inputEdit.setText("");
                pushMessage(entity);
                scrollToBottom();
                // Notify every user mentioned in this message
                if (chatUsers.size() > 0) {
                    Iterator iterator = chatUsers.iterator();

                    while (iterator.hasNext()) {
                        User user = (User) iterator.next();
                        JSONObject object = new JSONObject();
                        object.put("type", "atme");
                        object.put("sessionKey", sessionKey);
                        object.put("fromName", currentUser.getMainName());
                        object.put("groupName", peerEntity.getMainName());
                        object.put("message", text);
                        SystemMessage entitys = SystemMessage.buildForSend(object.toJSONString(), currentUser, user);
                        imService.getMessageManager().sendSystemNoticeMessage(entitys);
                    }

                    // Clearing after sending stops the same users from being notified again with
                    // the next message.
                    chatUsers.clear();
                }
            }
        }
    }

    /**
     * Without a selected prescription this shows a toast and reopens the type popup. Otherwise it
     * stores the selection in the OpenPerscriptionBean singleton and opens
     * OnlinePrescriptionActivity for result code 100.
     */
    private void openPrescriptionEditor() {
        if (!hasSelectedPrescriptions()) {
            ToastUtils.showShortToast(context, R.string.string74);
            showPrescriptionPopup();
        } else {
            bottomPanel.dismiss();
            StringBuffer buffer = medicineTypeBuffer;
            // Drop the trailing separator
            String medicineType = buffer.substring(0, buffer.length() - 1);
            OpenPerscriptionBean.getInstance().setMedicineType(medicineType);
            OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedPrescriptions);
            HashMap<String, HashMap<String, MedicineInfo>> medicineMap = new HashMap<>();
            HashMap numberMap = new HashMap();
            HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> extrasMap = new HashMap<>();
            Iterator iterator = selectedPrescriptions.iterator();

            while (iterator.hasNext()) {
                TitlePrescriptionBean bean = (TitlePrescriptionBean) iterator.next();
                String prescription = bean.getPrescription();
                HashMap<String, MedicineInfo> medicineListMap = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription);
                Iterator medicineIterator = medicineListMap.entrySet().iterator();

                while (medicineIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) medicineIterator.next();
                    // The quantity key is the prescription name concatenated with the medicine
                    // key. For example, prescription "A" and medicine "B" give "AB", so keys from
                    // different prescriptions can collide only if these concatenations match.
                    String numberKey = prescription + ((String) entry.getKey());
                    Object appOpenNum = ((MedicineInfo) entry.getValue()).getAppOpenNum();
                    numberMap.put(numberKey, appOpenNum);
                }

                medicineMap.put(prescription, medicineListMap);
                // A prescription with no stored extras gets a new entry built with the value 1, so
                // every selected prescription has an extras entry.
                if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription) == null) {
                    extrasMap.put(prescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription, 1));
                } else {
                    PrescriptionInfo.TinstitutionPrescriptionListBean extras = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription);
                    extrasMap.put(prescription, extras);
                }
            }

            // These three setters replace the singleton's maps with ones built only from the
            // current selection. Entries for prescriptions that are no longer selected are
            // dropped.
            OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(extrasMap);
            OpenPerscriptionBean.getInstance().setOpenMedicineNum(numberMap);
            OpenPerscriptionBean.getInstance().setOpenMedicineMap(medicineMap);
            Intent intent = new Intent();
            intent.setClass(activity, OnlinePrescriptionActivity.class);
            intent.putExtra("typeChuFangList", (Serializable) selectedPrescriptions);
            startActivityForResult(intent, 100);
        }
    }

    private void sendTipMessage(String text) {
        IMessage message = new JsonTipsMessage();
        message.setDisplaytext("提示消息");
        message.setContent(text);
        sendMessage(message);
    }

    /**
     * Each image is shown in the local list as soon as its message is built. All of them are then
     * handed to sendImages in one batch, in the order of imageItems.
     */
    private void sendImageMessages(List<ImageItem> imageItems) {
        ArrayList<ImageMessage> messageList = new ArrayList();
        Iterator iterator = imageItems.iterator();

        while (iterator.hasNext()) {
            ImageItem item = (ImageItem) iterator.next();
            ImageMessage message = ImageMessage.buildForSend(item, currentUser, peerEntity);
            messageList.add(message);
            pushMessage(message);
        }

        imService.getMessageManager().sendImages(messageList);
    }

    private void openImagePicker() {
        openPictureSelector(PictureMimeType.ofImage(), false);
    }

    /**
     * Does nothing when the session has no unread entry. With unread messages, notifications are
     * cancelled and the list is refreshed and scrolled to the end.
     */
    private void handleUnreadMsgs() {
        logger.d("messageacitivity#handleUnreadMsgs sessionId:%s", sessionKey);
        UnreadEntity entity = imService.getUnReadMsgManager().findUnread(sessionKey);
        if (entity == null) {
            return;
        }

        if (entity.getUnReadCnt() > 0) {
            imService.getNotificationManager().cancelSessionNotifications(sessionKey);
            chatAdapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    /**
     * Keeps prescriptions whose name matches a center's typeName, grouped in the order of centers.
     * A prescription matching several centers is added once per match.
     */
    private void filterPrescriptionsByCenter(List<OrgInfo.MedicineCenterRoomPriceBean> centers, int selectedPosition) {
        List<TitlePrescriptionBean> filtered = new ArrayList();
        Iterator iterator = centers.iterator();

        while (iterator.hasNext()) {
            OrgInfo.MedicineCenterRoomPriceBean center = (OrgInfo.MedicineCenterRoomPriceBean) iterator.next();
            Iterator iterator1 = allPrescriptions.iterator();

            while (iterator1.hasNext()) {
                TitlePrescriptionBean proprietary = (TitlePrescriptionBean) iterator1.next();
                if (proprietary.getPrescription().equals(center.getTypeName())) {
                    filtered.add(proprietary);
                }
            }
        }

        prescriptionAdapter.setFilteredItems(filtered);
        // With no draft, room-clinic mode follows whether the org's pharmacy flag is 1. With a
        // draft, it is on for any position other than 0.
        if (TextUtils.isEmpty(draftText)) {
            if (UserManager.getInstance().getOrgInfo().getPharmacy() == 1) {
                setRoomClinicMode(true);
            } else {
                setRoomClinicMode(false);
            }
        } else if (selectedPosition != 0) {
            setRoomClinicMode(true);
        } else {
            setRoomClinicMode(false);
        }
    }

    private void hidePanels() {
        layoutOptions.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
    }

    /**
     * Searches diseases using only the term after the last "，". It runs only for insertions (count
     * > 0) at the start of the text or with nothing removed. Blank text triggers no search.
     */
    private void onSearchInput(CharSequence text, int start, int before, int count) {
        if ((start == 0 || before == 0) && count > 0) {
            if (TextUtils.isEmpty(String.valueOf(text).trim())) {
                return;
            }

            if (count < before) {
                return;
            }

            // Search with the last comma-separated term
            String[] parts = String.valueOf(text).split("，");
            placeholderHintC = parts[parts.length - 1].trim();
            // Skips the search when the term is exactly the disease just filled in by
            // fillDiseaseName. Otherwise the filled text would re-trigger a search for itself.
            if (selectedDisease != null && selectedDisease.getName().equals(placeholderHintC)) {
                return;
            }

            // When the term equals the initial value of placeholderHintA, an empty query is sent
            // instead of that value.
            if (placeholderHintA.equals(placeholderHintC)) {
                getPresenter().searchDiseases("");
            } else {
                getPresenter().searchDiseases(placeholderHintC.toString());
            }
        }
    }

    private void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * "返回" switches back to the suggestion list and refocuses the input. Any other label shows the
     * full disease list, hides the keyboard and disables nested scrolling.
     */
    private void toggleDiseaseView(String label) {
        if ("返回".equals(label)) {
            hintText.setText("• • •");
            diseaseListView.setVisibility(View.GONE);
            diseaseRecyclerView.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(diagnosisInput);
        } else {
            hintText.setText("返回");
            firstLoad = false;
            scrollView.setNestedScrollingEnabled(false);
            scrollView.setSmoothScrollingEnabled(false);
            diseaseListView.setVisibility(View.VISIBLE);
            diseaseRecyclerView.setVisibility(View.GONE);
            CommonUtils.hideKeyboard(activity);
            // After 300 ms, scrolling and firstLoad are restored and focus returns to
            // diagnosisInput. During that window firstLoad stays false.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstLoad = true;
                    scrollView.setNestedScrollingEnabled(true);
                    scrollView.setSmoothScrollingEnabled(true);
                    diagnosisInput.setFocusable(true);
                    diagnosisInput.setFocusableInTouchMode(true);
                    diagnosisInput.requestFocus();
                }
            }, 300);
        }
    }

    /**
     * Order matters here. The history state and adapter are reset before initPeerEntity fills
     * currentUser and peerEntity. Those values are then used by updateTitle, the adapter, and the
     * ConsultSession helper.
     */
    private void initChatSession() {
        // A history state of 0 makes loadMoreHistory start from the first page of the new session.
        historyLoadState = 0;
        chatAdapter.clearMessages();
        ImageMessage.clearImageMessageList();
        initPeerEntity();
        updateTitle();
        loadMoreHistory();
        chatAdapter.init(imService, currentUser, lastPosition);
        // The session is marked read and its notifications are cancelled as soon as it is opened.
        imService.getUnReadMsgManager().readUnreadSession(sessionKey);
        imService.getNotificationManager().cancelSessionNotifications(sessionKey);
        chatHelper = new ConsultSession();
        chatHelper.setLastPosition(lastPosition);
        chatHelper.setPeerEntity(peerEntity);
        chatHelper.setImService(imService);
        chatHelper.setCurrentUser(currentUser);
        chatHelper.setSessionKey(sessionKey);
        pluginManager = new ChatPluginManager();
        pluginManager.setActionCallback(new PluginActionCallback() {
            @Override
            public void onAction(PluginAction action, int position) {
                action.execute(OnlineMessageActivity.getHostActivity3(OnlineMessageActivity.this), OnlineMessageActivity.getConversationHelper(OnlineMessageActivity.this), position);
            }
        });
        PluginActionFactory actionFactory = new PluginActionFactory();
        // Plugin actions depend on lastPosition, so they are rebuilt whenever the session is
        // initialised. The first action page is shown initially.
        List<PluginAction> actions = actionFactory.createActions(lastPosition);
        if (actions != null && pluginManager != null) {
            pluginManager.setActions(actions);
        }

        pluginManager.setContainer(bottomPanel3);
        pluginManager.setCurrentIndex(0);
    }

}
