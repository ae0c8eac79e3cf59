package com.lanvilix.zhenlian.module.visitsonline;

import user.UserManager;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;
import chat.ChatMessageAdapter;
import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhangwuji.im.DB.entity.Group;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMService;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.protobuf.helper.EntityChangeEngine;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import chat.extension.ConsultSession;
import consult.OrderDetailLoader;

import com.afollestad.materialdialogs.MaterialDialog;

import adapter.ImageGridAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import app.ui.ViewListPagerAdapter;

import app.prescription.PrescriptionTypePopup;

import app.presenter.OnlineMessagePresenter;

import tracker.ActivityTracker;

import app.util3.CommonUtils;
import app.util3.OssUploader;

public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter> implements PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {
    private static Handler mainHandler;
    public TextView tvName;
    public Switch secrecySwitch;
    private int selectType;
    private int rootHeight;
    public TextView tvPhone;
    public EditText editMedicalOrders;
    private View mainContainer;
    public TextView tvAddress;
    public EditText editNote;
    public SmartRefreshLayout refreshLayout;
    public EditText editReturnVisitDay;
    public Switch autoSendSwitch;
    private boolean keyboardVisible;
    public TextView totalPriceText;
    private LinearLayout toolboxBottomLayout;
    public TextView postageText;
    private LinearLayout statusLayout;
    public EditText consultationFeeInput;
    private OpenPerscriptionResultBean openPrescriptionResult;
    private TextView tvOnlineState;
    public TextView textFee;
    private MaterialDialog loadingDialog;
    private TextView tvReception;
    public View headerView;
    private TextView tvOpenPrescription;
    public View footerView;
    public TextView tipText;
    public View emptyView;
    public TextView hintText;
    public FrameLayout frameContainer;
    public BaseAdapter receptionAdapter;
    public NestedScrollView scrollView;
    public ConstraintLayout contentLayout;
    public TitlePerscriptionTextAdapter titlePerscriptionTextAdapter;
    public ImageView ivHeaderIcon;
    public TextView textTitle;
    public RecyclerView recyclerPrescription;
    public TitlePrescriptionBean titleBean1;
    public TextView tvHeaderTitle;
    public RecyclerView recyclerMedicine;
    public TitlePrescriptionBean titleBean2;
    public boolean replyPanelShown;
    public TextView descText;
    public BaseAdapter medicineAdapter;
    public TitlePrescriptionBean titleBean3;
    public PrescriptionTypePopup prescriptionTypePopup;
    public TextView pastHistoryLabel;
    public TitlePrescriptionBean titleBean4;
    public BaseAdapter replyAdapter;
    public TextView allergyLabel;
    public LinearLayout firstPrescriptionLayout;
    public TitlePrescriptionBean titleBean5;
    public TextView chineseLabel;
    public TextView firstPrescriptionText;
    public TitlePrescriptionBean titleBean6;
    public TextView textDisease;
    public RecyclerView firstPrescriptionList;
    public TitlePrescriptionBean titleBean7;
    public TextView countLabel;
    public LinearLayout secondPrescriptionLayout;
    public TextView sendLabel;
    public TextView secondPrescriptionText;
    public TextView topView;
    public RecyclerView secondPrescriptionList;
    public TextView infoText;
    public LinearLayout thirdPrescriptionLayout;
    private OrderDetailLoader orderDetailLoader;
    public RecyclerView diseaseRecycler;
    public TextView thirdPrescriptionText;
    public RecyclerView historyRecycler;
    public RecyclerView thirdPrescriptionList;
    public ImageWatcher imageWatcher;
    public BaseAdapter firstProcessAdapter;
    public View coverView;
    public ConstraintLayout patientLayout;
    public BaseAdapter secondProcessAdapter;
    public LinearLayout rootLayout;
    public TextView firstInfoText;
    public TextView tvTitle;
    public TextView secondInfoText;
    public BaseAdapter thirdProcessAdapter;
    public TextView tvSubtitle;
    public ConstraintLayout firstInfoLayout;
    public CommonTabLayout tabLayout;
    public TextView thirdInfoText;
    public ReceptionRootBean.ListBean receptionBean;
    public BaseViewPager viewPager;
    public TextView fourthInfoText;
    public ViewListPagerAdapter pagerAdapter;
    public ConstraintLayout secondInfoLayout;
    public TextView fifthInfoText;
    public TextView sixthInfoText;
    public OnlineResultBean.ListBean onlineBean;
    public ConstraintLayout thirdInfoLayout;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    public RecyclerView imageRecycler;
    public BaseAdapter diseaseAdapter;
    private IMService imService;
    public EditText diagnosisInput;
    public BaseAdapter historyAdapter;
    private User loginUser;
    private String currentOrderId;
    public ImageView ivSelect;
    public DiseaseBean selectedDisease;
    private PeerEntity peerEntity;
    public LinearLayout firstOptionLayout;
    public BaseAdapter imageAdapter;
    public LinearLayout secondOptionLayout;
    private RelativeLayout panelContainer;
    public OnlineDoctorInfo doctorInfo;
    public LinearLayout thirdOptionLayout;
    private List<PostFreightEntity> freightList;
    public TextView optionText;
    public RecyclerView rvLive;
    public LinearLayout fourthOptionLayout;
    private ImageGridAdapter imageGridAdapter;
    private Toast toast;
    public ImageView ivAvatar;
    public Switch modeSwitch;
    private List<View> pageViews = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private Logger logger = Logger.getLogger(OnlineMessageActivity.class);
    private int currentPage = 0;
    private int totalCount = 0;
    public List<ReceptionRootBean.ListBean> receptionList = new ArrayList<>();
    public List<MedicineInfo> medicineList = new ArrayList<>();
    public List<ProcessRecordBean> firstProcessRecords = new ArrayList<>();
    public List<ProcessRecordBean> secondProcessRecords = new ArrayList<>();
    public List<ProcessRecordBean> thirdProcessRecords = new ArrayList<>();
    public CharSequence cachedText1 = "\u6211\u662f\u4e00\u6761\u521d\u59cb\u5783\u573e\u6570\u636e";
    public CharSequence cachedText2 = "\u6211\u662f\u4e00\u6761\u521d\u59cb\u5783\u573e\u6570\u636e";
    public CharSequence cachedText3 = "\u6211\u662f\u4e00\u6761\u521d\u59cb\u5783\u573e\u6570\u636e";
    private boolean firstLoad = true;
    private List<DiseaseBean> diseaseList = new ArrayList<>();
    public List<String> conditionPicPaths = new ArrayList<>();
    public ArrayList<ImageView> conditionImageViews = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxPictureCount = 9;
    private ImageGridAdapter.OnAddPictureClickListener addPictureListener = new ImageGridAdapter.OnAddPictureClickListener() {
        @Override
        public void onAddPictureClick() {
            OnlineMessageActivity.openPicturePicker(OnlineMessageActivity.this);
        }
    };
    public double totalPrice = 0.0;
    public String recordId = null;
    public String caseId = null;
    private int functionType = 0;
    private PrescriptionInfo prescriptionInfo = new PrescriptionInfo();
    public boolean uploadFinished = false;
    public StringBuffer uploadedUrls = new StringBuffer();
    public int uploadIndex = 0;
    public Handler uploadHandler = new Handler();
    // Uploads the selected media one by one and collects their URLs, comma separated
    public Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            OnlineMessageActivity activity = OnlineMessageActivity.this;
            // The chain ends once the index reaches the size of the selected list. An empty
            // selection therefore finishes at once, with nothing added to uploadedUrls.
            if (activity.uploadIndex == OnlineMessageActivity.getSelectedMediaList(activity).size()) {
                OnlineMessageActivity activity1 = OnlineMessageActivity.this;
                activity1.uploadFinished = true;
                OnlineMessageActivity.onUploadFinished(activity1);
                return;
            }
            // Only one item is handled per run. Every branch below either advances uploadIndex and
            // calls uploadNext, or ends the chain, so items are processed strictly in order.
            LocalMedia media = (LocalMedia) OnlineMessageActivity.getSelectedMediaList(OnlineMessageActivity.this)
                    .get(OnlineMessageActivity.this.uploadIndex);
            StringBuffer objectKey = new StringBuffer();
            // The object key is "zl-circle/<user id>-c-<formatted time>" plus an extension. The
            // time part comes from the uploader's date format, so two items handled within the
            // same formatted time unit get the same key.
            objectKey.append("zl-circle");
            objectKey.append("/");
            objectKey.append(UserManager.getInstance().getUserInfo().getId());
            objectKey.append("-c-");
            objectKey.append(OssUploader.getInstance(OnlineMessageActivity.getUploadContext(OnlineMessageActivity.this)).getDateFormat()
                    .format(new Date(System.currentTimeMillis())));
            // A PictureMimeType category of 2 is stored with an ".mp4" extension. Every other
            // category is stored as ".jpg".
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                objectKey.append(".mp4");
            } else {
                objectKey.append(".jpg");
            }
            // The public URL is built from the same object key as the upload, so it points at the
            // file written by uploadFile. It is only recorded after a successful upload.
            StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append("zl-circle");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");
            url.append("/");
            url.append(objectKey);
            String cutPath;
            // This picks the local file to send. A cropped, uncompressed item uses the cut path.
            // An item that is neither cropped nor compressed uses its own path. Anything
            // compressed uses the compress path.
            if (media.isCut() && !media.isCompressed()) {
                cutPath = media.getCutPath();
            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                cutPath = media.getPath();
                // Paths that do not start with "file" are treated as content URIs and resolved to
                // a real file path through CommonUtils.
                if (!cutPath.startsWith("file")) {
                    cutPath = CommonUtils.getRealPathFromUri(OnlineMessageActivity.getPathContext(OnlineMessageActivity.this),
                            Uri.parse(media.getPath()));
                }
            } else {
                cutPath = media.getCompressPath();
            }
            // Media that is already online is kept as it is
            if (media.getPath().startsWith("http")) {
                OnlineMessageActivity.this.uploadedUrls.append(media.getPath()).append(",");
                OnlineMessageActivity activity1 = OnlineMessageActivity.this;
                activity1.uploadIndex++;
                OnlineMessageActivity.uploadNext(activity1);
                return;
            }
            // If no local path could be found, the item is skipped. Nothing is appended for it, so
            // uploadedUrls can hold fewer entries than selectedMedia.
            if (TextUtils.isEmpty(cutPath)) {
                OnlineMessageActivity activity1 = OnlineMessageActivity.this;
                activity1.uploadIndex++;
                OnlineMessageActivity.uploadNext(activity1);
            } else {
                CommonUtils.log("oss", "url:" + url.toString());
                OssUploader.getInstance(SampleApplication.getIntance()).uploadFile(cutPath, objectKey.toString(), new OssUploader.UploadCallback() {
                    @Override
                    public void onFailure(String message) {
                        // A failure calls uploadNext without advancing uploadIndex, so the same
                        // item is attempted again.
                        OnlineMessageActivity.uploadNext(OnlineMessageActivity.this);
                    }

                    @Override
                    public void onSuccess(String message) {
                        // Each entry ends with a comma, so the finished buffer also ends with one.
                        // For example, two items give "urlA,urlB,".
                        OnlineMessageActivity.this.uploadedUrls.append(url).append(",");
                        OnlineMessageActivity activity2 = OnlineMessageActivity.this;
                        activity2.uploadIndex++;
                        OnlineMessageActivity.uploadNext(activity2);
                    }
                });
            }
        }
    };
    public List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();
    public List<TitlePrescriptionBean> allPrescriptions = new ArrayList<>();
    public boolean isFirstShow = true;
    public List<TitlePrescriptionBean> selectedPrescriptions = new ArrayList<>();
    public StringBuffer prescriptionBuffer = new StringBuffer();
    private ConsultSession consultSession = null;
    private PullToRefreshListView messageListView = null;
    private EditText messageEdit = null;
    private TextView sendButton = null;
    private ImageView addPhotoButton = null;
    private ConstraintLayout replyLayout = null;
    private RecyclerView replyRecycler = null;
    private ImageView ivExtra = null;
    private String photoPath = null;
    private InputMethodManager inputMethodManager = null;
    private TextView newMessageTip = null;
    private ChatMessageAdapter messageAdapter = null;
    private Thread workerThread = null;
    private LinearLayout addOthersPanel = null;
    private String draftText = "";
    private int historyTimes = 0;
    private Group group = null;
    private List<User> groupMembers = new LinkedList<>();
    private Rect visibleRect = new Rect();
    private final int minKeyboardHeight;
    private final String keyboardHeightKey;
    private int historyPage;
    public ActivityTracker activityTracker;
    private boolean historyLoading;
    private IMServiceConnector imServiceConnector;
    private long pollDelayMillis;
    private Handler pollHandler;
    public Runnable pollRunnable;
    private View.OnTouchListener listTouchListener;
    private View.OnFocusChangeListener messageFocusListener;
    public List<OnlineReplyResultBean.ListBean> replyList;

    public OnlineMessageActivity() {
        // Keyboard heights at or below 180 are ignored when sizing the panel, which filters out
        // small layout changes that are not the soft keyboard.
        minKeyboardHeight = 180;
        // This is the preference key used to save the measured keyboard height. It matches the
        // literal written in the pre-draw listener.
        keyboardHeightKey = "last_keyboard_height";
        historyPage = 1;
        activityTracker = ActivityTracker.getInstance();
        historyLoading = false;
        imServiceConnector = new IMServiceConnector() {
            @Override
            public void onIMServiceConnected() {
                OnlineMessageActivity activity = OnlineMessageActivity.this;
                OnlineMessageActivity.setImService(activity, OnlineMessageActivity.getImServiceConnector(activity).getIMService());
                OnlineMessageActivity activity1 = OnlineMessageActivity.this;
                activity1.activityTracker.attach(OnlineMessageActivity.getTrackedActivity(activity1));
                IMServiceConnector.logger.d("message_activity#onIMServiceConnected");
                OnlineMessageActivity activity2 = OnlineMessageActivity.this;
                OnlineMessageActivity.setSessionKey(activity2, activity2.getIntent().getStringExtra("chat_session_key"));
                // The first field of the split session key is parsed as the peer type. A key
                // without a numeric first field makes parseInt throw here.
                String[] sessions = EntityChangeEngine.spiltSessionKey(OnlineMessageActivity.getSessionKey(OnlineMessageActivity.this));
                OnlineMessageActivity.setPeerType(OnlineMessageActivity.this, Integer.parseInt(sessions[0]));
                OnlineMessageActivity.refreshMessageList(OnlineMessageActivity.this);
                OnlineMessageActivity.this.initMessageHandler();
                OnlineMessageActivity.startChatInit(OnlineMessageActivity.this);
            }

            @Override
            public void onServiceDisconnected() {}
        };
        // The online state is polled every 15000 ms, that is, every 15 seconds.
        pollDelayMillis = 15000L;
        pollHandler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                OnlineMessageActivity.refreshOnlineState(OnlineMessageActivity.this);
            }
        };
        listTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Action 0 is ACTION_DOWN. Touching the list drops focus from the input and hides
                // the panel. Returning false lets the list still receive the touch and scroll.
                if (event.getAction() == 0) {
                    OnlineMessageActivity.getMessageEdit(OnlineMessageActivity.this).clearFocus();
                    OnlineMessageActivity.hideInputPanel(OnlineMessageActivity.this);
                }
                return false;
            }
        };
        messageFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Tracker.onFocusChange(view, hasFocus);
            }
        };
        replyList = new ArrayList<>();
    }

    public static int getFunctionType(OnlineMessageActivity activity) {
        return activity.functionType;
    }

    public static void hideInputPanel(OnlineMessageActivity activity) {
        activity.resetInputState();
    }

    private void initPatientViews(View view) {
        rvLive = (RecyclerView) view.findViewById(R.id.rv_live);
        ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // Visibility 8 is GONE, so the change button is removed from the layout on this page.
        view.findViewById(R.id.tv_change).setVisibility(8);
        initConsiliaList();
        refreshPatientInfo();
    }

    private void focusAndShowKeyboard(View view) {
        // The view has to hold focus before showSoftInput, otherwise the keyboard is not attached
        // to it.
        view.requestFocus();
        ((InputMethodManager) getSystemService("input_method")).showSoftInput(view, 0);
    }

    public static void doSubmitPrescription(OnlineMessageActivity activity) {
        activity.submitPrescription();
    }

    public static Activity getActivityContext(OnlineMessageActivity activity) {
        return activity.activity;
    }

    /**
     * Returns the form to its defaults: empty text, a 5-day return visit, all switches off, no
     * pictures and a fee of 0. After that the total price is recomputed.
     */
    private void resetInputs() {
        textDisease.setText("");
        diagnosisInput.setText("");
        editNote.setText("");
        editMedicalOrders.setText("");
        editReturnVisitDay.setText("5");
        modeSwitch.setChecked(false);
        secrecySwitch.setChecked(false);
        autoSendSwitch.setChecked(false);
        conditionPicPaths.clear();
        conditionImageViews.clear();
        imageAdapter.notifyDataSetChanged();
        resetPrescriptionViews();
        resetDiseaseViews();
        consultationFeeInput.setText("0");
        updateTotalPrice();
        // -2 is passed as the reception status while the form is reset.
        applyReceptionStatus(-2);
        // When a record id exists, the reception detail is loaded again after the reset, so the
        // cleared fields can be filled from the server.
        if (!TextUtils.isEmpty(recordId)) {
            getP().loadReceptionDetail(recordId);
        }
    }

    public static MaterialDialog getLoadingDialog(OnlineMessageActivity activity) {
        return activity.loadingDialog;
    }

    public static void refreshReception(OnlineMessageActivity activity) {
        activity.startReception();
    }

    private void initMessageViews(View view) {
        mainContainer = view.findViewById(R.id.main_container);
        messageListView = (PullToRefreshListView) view.findViewById(R.id.message_list);
        newMessageTip = (TextView) view.findViewById(R.id.tt_new_msg_tip);
        messageListView.getRefreshableView()
                .addHeaderView(LayoutInflater.from(this)
                .inflate(R.layout.tt_messagelist_header, messageListView.getRefreshableView(), false));
        Drawable drawable = getResources().getDrawable(R.drawable.pull_to_refresh_indicator);
        // Unit 1 is density-independent pixels. 29 dp becomes 58 px on a density-2.0 screen, and
        // this value is used as both top and bottom bounds of the refresh indicator.
        int indicatorOffset = (int) TypedValue.applyDimension(1, 29.0F, getResources().getDisplayMetrics());
        drawable.setBounds(new Rect(0, indicatorOffset, 0, indicatorOffset));
        messageListView.getLoadingLayoutProxy().setLoadingDrawable(drawable);
        // -1 is the ARGB value for opaque white. It is used as the cache hint and as the selector,
        // so pressed rows show no highlight.
        messageListView.getRefreshableView().setCacheColorHint(-1);
        messageListView.getRefreshableView().setSelector(new ColorDrawable(-1));
        messageListView.getRefreshableView().setOnTouchListener(listTouchListener);
        ChatMessageAdapter adapter = messageAdapter = new ChatMessageAdapter(this);
        messageListView.setAdapter(adapter);
        // This activity is the refresh listener. Pulling the list loads older history through its
        // callback.
        messageListView.setOnRefreshListener(this);
        messageListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true) {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scroll state 0 is idle. Once scrolling stops with the last row visible, the user
                // has seen the newest message, so the new-message tip is hidden.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
                    OnlineMessageActivity.getNewMessageTip(OnlineMessageActivity.this).setVisibility(8);
                }
            }
        });
        newMessageTip.setOnClickListener(this);
        panelContainer = (RelativeLayout) view.findViewById(R.id.pannel_container);
        toolboxBottomLayout = (LinearLayout) view.findViewById(R.id.toolbox_buttom_layout);
        statusLayout = (LinearLayout) view.findViewById(R.id.ll_status);
        tvOnlineState = (TextView) view.findViewById(R.id.tv_online_state);
        (tvReception = (TextView) view.findViewById(R.id.tv_reception)).setVisibility(8);
        sendButton = (TextView) view.findViewById(R.id.send_message_btn);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (messageEdit = (EditText) view.findViewById(R.id.message_text))
                .getLayoutParams();
        addPhotoButton = (ImageView) view.findViewById(R.id.show_add_photo_btn);
        replyLayout = (ConstraintLayout) view.findViewById(R.id.cl_reply);
        replyRecycler = (RecyclerView) view.findViewById(R.id.rv_reply);
        initReplyAdapter();
        messageEdit.setOnFocusChangeListener(messageFocusListener);
        messageEdit.setOnClickListener(this);
        messageEdit.addTextChangedListener(this);
        addPhotoButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        tvReception.setOnClickListener(this);
        (tvOpenPrescription = (TextView) view.findViewById(R.id.tv_open_prescription)).setOnClickListener(this);
        view.findViewById(R.id.tv_medical_cases).setOnClickListener(this);
        // Status values 2 to 4 inclusive show the consultation as finished. Input, photo, status
        // bar and prescribing are hidden, and no polling is started. Any other status keeps input
        // open and starts polling.
        if (onlineBean.getStatus() >= 2 && onlineBean.getStatus() <= 4) {
            messageEdit.setVisibility(8);
            addPhotoButton.setVisibility(8);
            statusLayout.setVisibility(8);
            view.findViewById(R.id.tv_open_prescription).setVisibility(8);
            view.findViewById(R.id.tt_finished).setVisibility(0);
        } else {
            view.findViewById(R.id.tt_finished).setVisibility(8);
            statusLayout.setVisibility(0);
            scheduleNextPoll(true);
        }
        addOthersPanel = (LinearLayout) view.findViewById(R.id.add_others_panel);
        messageEdit.setOnTouchListener((touchedView, event) -> false);
        // This listener runs before every draw of the input. It is used to react to keyboard show
        // and hide without a separate layout callback.
        messageEdit.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (OnlineMessageActivity.isInputActive(OnlineMessageActivity.this)) {
                    if (OnlineMessageActivity.isPanelShown(OnlineMessageActivity.this)) {
                        // Resize the panel to the measured keyboard height and remember it
                        ViewGroup.LayoutParams panelParams = OnlineMessageActivity.getPanelLayout(OnlineMessageActivity.this)
                                .getLayoutParams();
                        int keyboardHeight = OnlineMessageActivity.getKeyboardHeight(OnlineMessageActivity.this);
                        // The panel is resized only when the keyboard height is above the minimum
                        // and differs from the current height. The value is saved so a later panel
                        // can open at the same height.
                        if (keyboardHeight > 180 && keyboardHeight != panelParams.height) {
                            panelParams.height = keyboardHeight;
                            OnlineMessageActivity.getPanelLayout(OnlineMessageActivity.this).setLayoutParams(panelParams);
                            OnlineMessageActivity.this.getPreferences(0).edit().putInt("last_keyboard_height", keyboardHeight)
                                    .apply();
                        }
                        // Returning false cancels this frame, so the view is laid out again with
                        // the new panel height before anything is drawn.
                        return false;
                    }
                    // If the input is active but the panel is not shown, the chat view is
                    // refreshed, the panel is restored and the input flag is cleared. The frame is
                    // then skipped.
                    OnlineMessageActivity.refreshChatView(OnlineMessageActivity.this);
                    OnlineMessageActivity.restorePanel(OnlineMessageActivity.this);
                    OnlineMessageActivity.setInputActive(OnlineMessageActivity.this, false);
                    return false;
                }
                // A pending panel that is already shown is hidden after the chat view refresh, and
                // the frame is skipped so the change is drawn in one pass.
                if (OnlineMessageActivity.isPanelPending(OnlineMessageActivity.this)
                        && OnlineMessageActivity.isPanelShown(OnlineMessageActivity.this)) {
                    OnlineMessageActivity.refreshChatView(OnlineMessageActivity.this);
                    OnlineMessageActivity.hidePanels(OnlineMessageActivity.this);
                    return false;
                }
                // In every other state the frame is drawn normally.
                return true;
            }
        });
    }
}
