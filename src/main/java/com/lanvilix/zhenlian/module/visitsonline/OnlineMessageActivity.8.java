package com.lanvilix.zhenlian.module.visitsonline;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import adapter.ImageGridAdapter;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.DB.entity.Group;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.ImageItem;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.PriorityEvent;
import com.zhangwuji.im.imcore.event.SelectEvent;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueCompletedMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonPrescriptionsMessage;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import app.presenter.OnlineMessagePresenter;
import app.prescription.ConfirmPopup;
import app.prescription.PrescriptionTypePopup;
import app.util3.CommonUtils;
import app.util3.OssUploader;
import util.ToastUtils;

import chat.plugin.PhotoAction;
import chat.extension.PluginAction;

import callback.DialogCallback;

import chat.ChatMessageAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import plugin.PluginManager;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Chat screen for an online consultation. It handles pull-to-refresh on the message list, typing
 * in the input box and focus changes, and it moves the reception and prescription state along
 * through events and popups.
 */
public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter> implements PullToRefreshBase.OnRefreshListener2<ListView>,
        TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private static Handler mainHandler;
    private Logger logger = Logger.getLogger(OnlineMessageActivity.class);
    public LinearLayout layoutPrescription;
    public TextView textFee;
    public ConstraintLayout containerLayout;
    public TextView totalPriceText;
    public TextView postageText;
    public RecyclerView imageList;
    public TextView allergyText;
    public TitlePerscriptionTextAdapter prescriptionAdapter;
    public boolean isResumed;
    public ImageWatcher imageWatcher;
    public ReceptionRootBean.ListBean receptionBean;
    public ImageView emptyIcon;
    public OnlineResultBean.ListBean onlineBean;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    public TitlePrescriptionBean selectedPrescription;
    public BaseAdapter prescriptionAdapter2;
    public TextView nameView;
    public TextView nameView2;
    public PrescriptionTypePopup bottomPanel;
    public List<TitlePrescriptionBean> bagPrescription = new ArrayList<>();
    public List<TitlePrescriptionBean> allPrescriptions = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ImageGridAdapter imAdapter;
    private ImageGridAdapter.AddMediaListener addMediaListener = new ImageGridAdapter.AddMediaListener() {
        @Override
        public void onAddMedia() {
            OnlineMessageActivity.openImagePicker(OnlineMessageActivity.this);
        }
    };
    private TextView tvPrescriptionState;
    private PluginManager pluginManager;
    private OpenPerscriptionResultBean prescriptionResult;
    public String draftText = null;
    public String patientId = null;
    private int inquiryId = 0;
    public StringBuffer chatBuffer = new StringBuffer();
    public int currentIndex = 0;
    public StringBuffer contentBuffer = new StringBuffer();
    private LinearLayout layoutOptions;
    private LinearLayout tipLayout;
    private IMService imService;
    private IMServiceConnector imServiceConnector;
    private User currentUser;
    private PeerEntity peerEntity;
    private String sessionKey;
    private TextView receptionActionText;
    private boolean isPanelOpen;
    private int keyboardHeight;
    private boolean historyLoading;

    private PullToRefreshListView messageListView = null;
    private EditText inputEdit = null;
    private TextView diagnosisTitle = null;
    private ImageView clearIcon = null;
    private RecyclerView actionList = null;
    private ImageView inputIcon = null;
    private InputMethodManager inputMethodManager = null;
    private TextView feeText = null;
    private ChatMessageAdapter chatAdapter = null;
    private LinearLayout bottomPanel3 = null;

    private int historyLoadState = 0;
    private Group chatGroup = null;
    private List<User> chatUsers = new LinkedList<>();
    private Rect visibleRect = new Rect();
    private int messageTotal;
    private View anchorView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed result returns here, before the plugin dispatch and before
        // super.onActivityResult run.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 376:
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : localMedia) {
                    CommonUtils.log("图片-----》", media.getPath());
                }
                // The picker result replaces the earlier selection rather than adding to it. The
                // image grid always shows the latest pick only.
                selectedMedia.clear();
                selectedMedia.addAll(localMedia);
                imAdapter.setList(selectedMedia);
                imAdapter.notifyDataSetChanged();
                break;
            case 188:
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : localMedias) {
                    CommonUtils.log("图片-----》", media.getPath());
                }
                ArrayList<ImageMessage> listMsg = new ArrayList<>();
                for (LocalMedia item : localMedias) {
                    ImageMessage imgMessage = PhotoAction.buildImageMessage(context, item, currentUser, peerEntity);
                    listMsg.add(imgMessage);
                    // Each image is pushed into the list right away so it shows before sending.
                    // All images then go out in a single sendImages call.
                    pushMessage(imgMessage);
                }
                bottomPanel3.setVisibility(View.GONE);
                layoutOptions.setVisibility(View.GONE);
                imService.getMessageManager().sendImages(listMsg);
                break;
            case 828:
                // If the extra is missing, the value falls back to 0, and 0 is treated as "no
                // contact chosen".
                Integer selectUID = data.getIntExtra("selectUID", 0);
                if (selectUID != 0) {
                    User user = imService.getContactManager().findContact(selectUID);
                    if (user != null) {
                        chatUsers.add(user);
                        // The contact is kept in chatUsers and its name is typed into the input,
                        // followed by a comma.
                        inputEdit.append(user.getMainName() + ",");
                    }
                }
                break;
            default:
                // the low byte is the plugin's own request code, the higher bits the plugin index plus one
                int pluginRequest = requestCode & 0x00ff;
                // Example: a request code of 0x0203 gives pluginId 1 and pluginRequest 3. An upper
                // part of zero gives -1, and that index is passed to getPlugin unchanged.
                int pluginId = (requestCode >> 8) - 1;
                PluginAction plugin = pluginManager.getPlugin(pluginId);
                if (plugin != null) {
                    plugin.onActivityResult(pluginRequest, resultCode, data);
                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps only the prescriptions whose type name matches the full name of an allowed medicine
     * type. A prescription that matches several types is added once per match. After that, the
     * clinic mode is picked from the user's medicine room setup.
     */
    public void filterPrescriptionsByMedicine(List<OrgMedicineTypeBean> bean, int qrCode) {
        List<TitlePrescriptionBean> childBeans = new ArrayList<>();
        for (OrgMedicineTypeBean meType : bean) {
            for (TitlePrescriptionBean p : allPrescriptions) {
                // getPrescription() is dereferenced here, so a prescription with a null type name
                // throws.
                if (p.getPrescription().equals(meType.getFullName())) {
                    childBeans.add(p);
                }
            }
        }
        prescriptionAdapter.setAllItems(childBeans);
        // A medicine-center room takes priority over the organisation's own room. The process list
        // is loaded for whichever clinic applies, and only when its process flag is 1.
        if (UserManager.getInstance().isMedicineCenterRoom()) {
            filterPrescriptionsByCenter(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomPrice(), qrCode);
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                //加载进度列表
                loadProcessRecords(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());

            }
        } else if (UserManager.getInstance().hasMedicineRoom()) {
            setRoomClinicMode(true);
            if (UserManager.getInstance().getOrgInfo().getIsMedicinalProcess() == 1) {
                //加载进度列表
                loadProcessRecords(UserManager.getInstance().getOrgInfo().getId());

            }
        } else {
            setRoomClinicMode(false);
        }
    }

    @Override
    public void onBackPressed() {
        cancelToast();
        // Back first closes the image viewer, then any state that ensureStateOne consumes. Only
        // after both does the activity close.
        if (imageWatcher.handleBackPressed()) {
            //优先处理图片
            return;
        }
        if (ensureStateOne()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Rapid repeated taps are dropped before any branch runs.
        if (CommonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_reception:
                // The reception button's current text decides what happens. While it still offers
                // "去接待", a tap opens the prescription page instead of the confirm popup.
                if (receptionActionText.getText().toString().contains("去接待")) {
                    loadPrescriptionPage();
                } else {
                    ConfirmPopup confirmPopup = new ConfirmPopup(activity);
                    confirmPopup.showPopupWindow();
                }
                return;
            case R.id.back:
                if (ensureStateOne()) return;
                closeToHome();
                return;
            case R.id.tv_title_left:
                dialPatient();
                return;
            case R.id.tv_open_prescription:
                // A reception status of 0 opens prescribing directly. Otherwise the doctor chooses
                // whether the patient gets a waiting notice. Both choices advance the progress to
                // 2, and only "skip" also sends the tip text.
                if (onlineBean.getReceptionStatus() == 0) {
                    loadPrescriptionPage();
                } else {
                    CommonUtils.showConfirmDialog(activity,
                            "提示患者", "确认发开方提示信息给患者嘛？", "确认", "跳过", new DialogCallback() {
                                @Override
                                public void onConfirm(@NonNull MaterialDialog dialog) {
                                    OnlineMessageActivity.setProgress(OnlineMessageActivity.this, 2);
                                }

                                @Override
                                public void onCancel(@NonNull MaterialDialog dialog) {
                                    OnlineMessageActivity.showTipMessage(OnlineMessageActivity.this, "医生正在为您开具处方，预计2-3分钟，请稍等");
                                    OnlineMessageActivity.setProgress(OnlineMessageActivity.this, 2);
                                }
                            })
                            .show();
                }
                return;
            case R.id.tv_fasong:
                submitPrescription2();
                return;
            case R.id.tv_medical_cases:
                hideKeyboard(inputEdit);
                switchTab(0);

                return;
            case R.id.tv_edit_med:
                showPrescriptionPopup();
                return;
        }
        // The buttons above always work. The chat actions below are blocked while historyLoading
        // is true, which the group-disable event sets to mute sending.
        if (historyLoading) {
            ToastUtils.showShortTextToast(context, "禁言中...");
            return;
        }
        switch (v.getId()) {
            case R.id.message_text:
                scrollToBottom();
                break;
            case R.id.tt_new_msg_tip:
                scrollToBottom();
                feeText.setVisibility(View.GONE);
                break;
            case R.id.send_message_btn:
                logger.d("message_activity#send btn clicked");
                String content = inputEdit.getText().toString();
                logger.d("message_activity#chat content:%s" ,content);
                // A consultation that has not been accepted yet goes to the prescription page
                // instead of sending text.
                if (receptionActionText.getText().toString().contains("去接待")) {
                    loadPrescriptionPage();
                } else sendTextMessage(content);
                break;

            case R.id.show_add_photo_btn:
                if (receptionActionText.getText().toString().contains("去接待")) {
                    loadPrescriptionPage();
                } else {
                    // The input is reset before the add panel opens, so the keyboard and the panel
                    // are not both shown.
                    inputEdit.setVisibility(View.VISIBLE);
                    resetInputState();
                    bottomPanel3.setVisibility(View.VISIBLE);
                    layoutOptions.setVisibility(View.VISIBLE);
                    scrollToBottom();
                }
                break;
            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedState, @Nullable PersistableBundle savedIS) {
        super.onCreate(savedState, savedIS);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onDestroy() {
        logger.d("message_activity#onDestroy:%s", this);

        // The IM connection, event subscriptions, adapter resources and pending polls are released
        // here. After this point the activity gets no more messages.
        historyLoadState = 0;
        imServiceConnector.disconnect(this);
        EventBus.getDefault().unregister(this);
        chatAdapter.release();
        ImageMessage.clearImageMessageList();
        cancelPendingPolls();

        // Upload cancellation is posted to the application handler. It runs after this activity
        // has finished destroying.
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                OssUploader.getInstance(OnlineMessageActivity.getActivityContext(OnlineMessageActivity.this)).cancelAll();
            }
        });
        super.onDestroy();
    }


    /**
     * Priority 100 on the posting thread lets this subscriber see new messages before
     * lower-priority ones do, and lets it cancel them.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void onEvent(PriorityEvent event) {
        switch (event.event) {
            case MSG_RECEIVED_MESSAGE:
                Message unreadMsg = (Message) event.object;
                // Only messages for the open session are handled here. Messages for other sessions
                // go on to the other subscribers.
                if (sessionKey.equals(unreadMsg.getSessionKey())) {
                    // The message is handed to mainHandler as what=5 so the UI updates happen on
                    // the main thread.
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = 5;
                    msg.obj = unreadMsg;
                    mainHandler.sendMessage(msg);
                    // Delivery is cancelled only while this screen is in the foreground, so other
                    // subscribers don't also treat the message as unread. In the background they
                    // still get it.
                    if (isResumed) {
                        EventBus.getDefault().cancelEventDelivery(event);
                    }
                    CommonUtils.postEvent(new EventCenter<>(650, unreadMsg));
                }
                break;

            case GROUP_DIS_MESSAGE:
                Message disMsg = (Message) event.object;
                if (sessionKey.equals(disMsg.getSessionKey())) {
                    JSONObject jsonObject = JSON.parseObject(disMsg.getContent());
                    // The creator of the group is never muted. For everyone else, disable_send_msg
                    // == 1 mutes input and any other value unmutes it.
                    if (chatGroup.getCreatorId() != imService.getLoginManager().getLoginId()) {//判断是否是圈主
                        if (jsonObject.getIntValue("disable_send_msg") == 1) {
                            historyLoading = true;
                            inputEdit.setEnabled(false);
                        } else {
                            historyLoading = false;
                            inputEdit.setEnabled(true);
                        }
                    }
                }
                break;
            default:

                break;
        }
    }


    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Code 556 carries an opened chat card. The card's payload type decides what happens:
            // open the prescription tab, open the inquiry tab, show issue details, or load an
            // order.
            if (eventCenter.getEventCode() == 556) {
                if (eventCenter.getData() instanceof JsonPrescriptionsMessage) {
                    switchTab(2);
                    JsonPrescriptionsMessage msg = (JsonPrescriptionsMessage) eventCenter.getData();
                    draftText = msg.getPrescriptionsId();
                    patientId = msg.getPatientId();
                    resetInputs();
                } else if (eventCenter.getData() instanceof JsonInquiryMessage) {
                    switchTab(2);
                    JsonInquiryMessage msg = (JsonInquiryMessage) eventCenter.getData();
                    inquiryId = msg.getInquiryId();

                } else if (eventCenter.getData() instanceof JsonInquiryIssueCompletedMessage) {
                    JsonInquiryIssueCompletedMessage msg = (JsonInquiryIssueCompletedMessage) eventCenter.getData();
                    InquiryIssueDetailActivity.start(activity, patientUser, msg.getIssueId(), msg.getOnlinePatientId());

                } else if (eventCenter.getData() instanceof JsonInquiryIssueMessage) {
                    JsonInquiryIssueMessage msg = (JsonInquiryIssueMessage) eventCenter.getData();
                    InquiryIssueDetailActivity.start(activity, patientUser, msg.getIssueId(), null);

                } else if (eventCenter.getData() instanceof JsonCourseServicesMessage) {
                    JsonCourseServicesMessage msg = (JsonCourseServicesMessage) eventCenter.getData();
                    loadOrderDetail(msg.getOrderNo());
                }
            } else if (eventCenter.getEventCode() == 644) {
                requestClinicList();
                refreshPrescriptionTotals();
            } else if (eventCenter.getEventCode() == 704) {
                sendInquiryIssue(eventCenter.getEventPosition());
            } else if (eventCenter.getEventCode() == 705) {
                sendMessage((IMessage) eventCenter.getData());
            } else if (eventCenter.getEventCode() == 706) {
                loadDoctorInfo();
            } else if (eventCenter.getEventCode() == 707) {
                getPresenter().deleteRecord(inquiryId);
            } else if (eventCenter.getEventCode() == 708) {
                showInputPanel();
            } else if (eventCenter.getEventCode() == 709) {
                showTreatmentPrompt();
            }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Tracker.onFocusChange(v, hasFocus);
        if (hasFocus) {
            // Focus shows the container and losing focus hides it. The visibility checks skip
            // setting a state that is already there.
            if (containerLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            containerLayout.setVisibility(View.VISIBLE);
        } else {
            if (containerLayout.getVisibility() == View.VISIBLE) {
                containerLayout.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns true here only when the image viewer did not consume it and
            // ensureStateOne did. A back press the image viewer did consume still falls through to
            // the checks below.
            if (!imageWatcher.handleBackPressed() && ensureStateOne()) {
                return true;
            }

            // An open prescription panel or keyboard is closed first. Only a back press with
            // nothing open leaves for home, and KEYCODE_BACK is always consumed.
            if (isPrescriptionPanelVisible() || isKeyboardOverlapping()) {
                resetInputState();
                return true;
            }
            closeToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        logger.d("message_activity#onNewIntent:%s", this);
        super.onNewIntent(intent);
        // Later getIntent() calls must see the new extras, so the intent is replaced first.
        setIntent(intent);

        historyLoadState = 0;
        if (intent == null) return;


        String newSessionKey = getIntent().getStringExtra("chat_session_key");
        if (newSessionKey == null) return;
        logger.d("chat#newSessionInfo:%s", newSessionKey);

        // Opening the same session again keeps the current chat state. Only a different key
        // rebuilds the session.
        if (newSessionKey.equals(sessionKey)) return;

        sessionKey = newSessionKey;

        initChatSession();
    }

    @Override
    public void onPause() {
        logger.d("message_activity#onPause:%s", this);
        isResumed = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        logger.d("message_activity#onresume:%s", this);
        super.onResume();
        historyLoadState = 0;
        isResumed = true;
        // The service may not be bound yet on the first resume. In that case unread messages are
        // not handled here.
        if (imService != null) {
            handleUnreadMsgs();
        }
        refreshPrescriptionTotals();
    }

    @Override
    public void onStart() {

        logger.d("message_activity#onStart:%s", this);
        super.onStart();
    }

    @Override
    public void onStop() {
        logger.d("message_activity#onStop:%s", this);
        if (chatAdapter != null) {
            chatAdapter.stopPlaying();
        }
        super.onStop();

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {//s 改变后的字符串，start 开始的位置，before ，count 改变的数量

        // Text was inserted, so the diagnosis title shows and the clear icon hides. Deletions and
        // an empty field switch them back.
        if (s.length() > 0 && count > 0) {
            diagnosisTitle.setVisibility(View.VISIBLE);
            clearIcon.setVisibility(View.GONE);
            s.charAt(count - 1);
        } else {
            clearIcon.setVisibility(View.VISIBLE);
            diagnosisTitle.setVisibility(View.GONE);
        }
        scrollToBottom();
    }


    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onUserEvent(SelectEvent event) {
        List<ImageItem> images = event.getList();

        // A null or empty selection sends nothing.
        if (images != null && images.size() > 0) {
            sendImageMessages(images);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Measured only once, on the first focus after layout, while messageTotal is still 0 or
        // below. The value stored is the bottom edge of the anchor on screen, in pixels.
        if (hasFocus && messageTotal <= 0) {
            anchorView.getGlobalVisibleRect(visibleRect);
            messageTotal = visibleRect.bottom;
        }
    }

    /**
     * Sets the prescription banner from the order status: -1 means waiting for the pharmacy, 0
     * means waiting for payment, 1 means paid. Any other status leaves the banner hidden. A
     * discarded order overrides all of these.
     */
    public void updateReceptionStatus(ReceptionRootBean.ListBean receptionBean) {
        this.receptionBean = receptionBean;
        layoutPrescription.setVisibility(View.GONE);
        if (this.receptionBean.getOrderStatus() == -1) {
            layoutPrescription.setVisibility(View.VISIBLE);
            textFee.setText("拍照处方已开，等待药房录药！");
            setVoiceVisible(true);
            tvPrescriptionState.setText("在线开方（待录药）");
        } else if (this.receptionBean.getOrderStatus() == 0) {
            layoutPrescription.setVisibility(View.VISIBLE);
            textFee.setText("处方订单已生成，等待患者支付！");
            // When the order is waiting for payment, the voice control shows only if images have
            // been picked.
            if (selectedMedia.isEmpty()) setVoiceVisible(false);
            else setVoiceVisible(true);
            tvPrescriptionState.setText("在线开方（待支付）");
        } else if (this.receptionBean.getOrderStatus() == 1) {
            layoutPrescription.setVisibility(View.VISIBLE);
            textFee.setText("患者已支付！");
            setVoiceVisible(true);
            tvPrescriptionState.setText("在线开方（已支付）");
        }
        if (this.receptionBean.getDiscard() == 1) {
            layoutPrescription.setVisibility(View.VISIBLE);
            textFee.setText(String.format("订单作废：%s"
                    , TextUtils.isEmpty(this.receptionBean.getDiscardReason())
                            ? "拍照不清晰，请重新拍照。"
                            : this.receptionBean.getDiscardReason()));
            tvPrescriptionState.setText("在线开方（已作废）");
            setVoiceVisible(false);
        }
    }

    public void acceptConsultation() {
        // Status 2 is set before the greeting is sent and polling starts, so the rest of the
        // screen sees the consultation as accepted.
        onlineBean.setReceptionStatus(2);
        sendTextMessage("您好，欢迎线上问诊，我已接待了您的咨询~");
        scheduleNextPoll(true);
        CommonUtils.postEvent(new EventCenter<>(608));
    }

    @Override
    public void reSetSaveInstanceState(Bundle savedInstanceState) {
        super.reSetSaveInstanceState(savedInstanceState);
    }
}
