/*
 * Runs the doctor's side of an online consultation as one activity with three pager pages: the
 * patient's past cases, the chat with the patient, and a prescription form. onCreate connects the
 * IM service and registers for EventBus, and bindEvent reads the intent extras and builds the
 * three pages. The service-connected callback then sets up the chat session, loads history and
 * creates the static message handler. Chosen medicines, dose counts and processing fees live in
 * the shared OpenPerscriptionBean singleton, which the form reads to show prices and build the
 * PrescriptionInfo request. A submit validates the form, may run a herbal combination check, then
 * saves the prescription or uploads photos one by one and sends a photo prescription. A handler
 * polls the patient's online state while the consultation is open.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import user.UserManager;

import android.app.Activity;
import android.graphics.Color;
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

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;
import app.api.ApiClient;
import app.prescription.ConfirmPopup;
import app.util3.DimenUtils;
import app.util3.MoneyFormatter;
import app.util3.PictureSelectHelper;
import callback.DialogCallback;
import chat.extension.PluginAction;
import chat.plugin.PhotoAction;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.bean.OrgInfo;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.patients.info.Valid19VResultBean;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyOnlineStates;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonCourseServicesMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueCompletedMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryIssueMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInquiryMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonInviteAppointmentMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonPrescriptionsMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTextMessage;
import com.lanvilix.zhenlian.module.visitsonline.helper.plugin.entity.JsonTipsMessage;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.http.bean.BaseReqBody;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.imcore.entity.IMessage;
import com.zhangwuji.im.imcore.entity.ImageItem;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.entity.SystemMessage;
import com.zhangwuji.im.imcore.entity.TextMessage;
import com.zhangwuji.im.imcore.entity.UnreadEntity;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.imcore.event.PriorityEvent;
import com.zhangwuji.im.imcore.event.SelectEvent;
import com.zhangwuji.im.imcore.manager.IMStackManager;
import chat.extension.PluginPanel;
import chat.extension.PluginClickListener;
import chat.extension.ChatPanelHelper;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observer;
import glide.ext.WatcherBitmapTarget;
import com.tbruyelle.rxpermissions2.RxPermissions;
import http.HttpCallback;
import http.ResultCallback;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import util.ToastUtils;
import com.afollestad.materialdialogs.DialogAction;
import widget.ColorDividerDecoration;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Implements the chat list's pull-to-refresh listener, a TextWatcher on the chat input, and click
 * and focus listeners. Most anonymous listeners and network callbacks below reach private state
 * through the public static accessors near the end of the class, which take the activity as an
 * explicit argument.
 */
public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter> implements PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Static, so it is shared by every instance and holds whichever handler initMessageHandler
     * created last. onEvent posts incoming messages for this session to it with what 5 so they are
     * added on the handler's thread.
     */
    private static Handler mainHandler;
    public TextView tvName;
    /**
     * 是否保密
     */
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
    private OpenPerscriptionResultBean openPrescriptionResult;//开方结果
    private TextView tvOnlineState;
    public TextView orderStateText;
    private MaterialDialog loadingDialog;
    private TextView tvReception;
    public View headerView;
    private TextView tvOpenPrescription;
    public TextView sliceMedText;
    public TextView medicationOrderText;
    public View medicationWayLine;
    public TextView diagnoseBackText;
    public FrameLayout frameContainer;
    public BaseAdapter receptionAdapter;
    public NestedScrollView scrollView;
    public ConstraintLayout contentLayout;
    public TitlePerscriptionTextAdapter titlePerscriptionTextAdapter;
    public ImageView ivHeaderIcon;
    public TextView textTitle;
    public RecyclerView granuleBottleProcessList;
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
    public BaseAdapter replyAdapter;// replyAdapter 待回复条目适配器
    public TextView allergyLabel;
    public LinearLayout firstPrescriptionLayout;
    public TitlePrescriptionBean titleBean5;
    public TextView chineseLabel;
    public TextView firstPrescriptionText;
    public TitlePrescriptionBean titleBean6;
    public TextView medicationWayText;
    public RecyclerView firstPrescriptionList;
    public TitlePrescriptionBean titleBean7;
    public TextView sliceWayText;
    public LinearLayout secondPrescriptionLayout;
    public TextView sendLabel;
    public TextView secondPrescriptionText;
    public TextView topView;
    public RecyclerView secondPrescriptionList;
    public TextView addressText;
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
    /**
     * Order state shown on the prescription page. updateReceptionStatus stores it, and a
     * successful save creates it if needed with order status 0, or -1 for a photo prescription.
     * updateTotalPrice reads its postage, using 0 while it is null.
     */
    public ReceptionRootBean.ListBean receptionBean;
    public BaseViewPager viewPager;
    public TextView fourthInfoText;
    public ViewListPagerAdapter pagerAdapter;
    public ConstraintLayout secondInfoLayout;
    public TextView fifthInfoText;
    public TextView sixthInfoText;
    /**
     * The consultation passed in as the "patient" parcelable extra in bindEvent. It supplies the
     * inquiry id, the patient user, the patient's IM user id for status polling, and the status
     * values that decide whether the chat input is shown.
     */
    public OnlineResultBean.ListBean onlineBean;
    public ConstraintLayout thirdInfoLayout;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser; //当前病人信息
    public RecyclerView imageRecycler;
    public BaseAdapter diseaseAdapter;
    /**
     * Null until the IM service connects. onResume handles unread messages only once it is set,
     * and the send paths read the message manager from it.
     */
    private IMService imService;
    public EditText diagnosisInput;
    public BaseAdapter historyAdapter;
    private User loginUser;
    private String currentOrderId;
    public ImageView ivSelect;
    public DiseaseBean selectedDisease;
    /**
     * The chat partner. initPeerEntity looks it up by session key in the session manager, or, when
     * the manager has none and a patient is known, builds one from the patient's name and avatar
     * and the second part of the session key.
     */
    private PeerEntity peerEntity;
    public LinearLayout firstOptionLayout;
    public BaseAdapter imageAdapter;
    public LinearLayout secondOptionLayout;
    private RelativeLayout panelContainer;
    public OnlineDoctorInfo doctorInfo;
    public LinearLayout thirdOptionLayout;
    /**
     * Cleared at the start of each requestPostFreight call and filled later through
     * setFreightList, so it stays null whenever room-clinic mode is off.
     */
    private List<PostFreightEntity> freightList;
    public TextView optionText;
    public RecyclerView rvLive;
    public LinearLayout fourthOptionLayout;
    private ImageGridAdapter imageGridAdapter;
    private Toast toast;
    public ImageView ivAvatar;
    /**
     * 是否需要复诊
     */
    public Switch modeSwitch;
    /**
     * pageTitles receives the three page titles in bindEvent; its size also sets the pager's
     * offscreen limit so all three page views stay built.
     */
    private List<View> pageViews = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private Logger logger = Logger.getLogger(OnlineMessageActivity.class);
    private int currentPage = 0;
    private int totalCount = 0;
    public List<ReceptionRootBean.ListBean> receptionList = new ArrayList<>();
    /**
     * Backing list of the patent medicine adapter. calculateTotalPrice replaces its contents with
     * the chosen patent medicines each time prices are recomputed.
     */
    public List<MedicineInfo> medicineList = new ArrayList<>();
    public List<ProcessRecordBean> firstProcessRecords = new ArrayList<>();
    public List<ProcessRecordBean> secondProcessRecords = new ArrayList<>();
    public List<ProcessRecordBean> thirdProcessRecords = new ArrayList<>();
    public CharSequence cachedText1 = "\u6211\u662f\u4e00\u6761\u521d\u59cb\u5783\u573e\u6570\u636e";
    public CharSequence cachedText2 = "\u6211\u662f\u4e00\u6761\u521d\u59cb\u5783\u573e\u6570\u636e";
    public CharSequence cachedText3 = "\u6211\u662f\u4e00\u6761\u521d\u59cb\u5783\u573e\u6570\u636e";
    /**
     * Cleared by toggleDiseaseView while the disease list switches and set again 300 ms later. The
     * scroll listener hides the suggestion panel only while this is true, so the switch itself
     * does not close it.
     */
    private boolean firstLoad = true;
    private List<DiseaseBean> diseaseList = new ArrayList<>();
    /**
     * URLs of the patient's condition pictures, split from a comma-separated string. mUrlStrings
     * is the same list object, so filling either name updates the picture grid.
     */
    public List<String> conditionPicPaths = new ArrayList<>();
    /**
     * Filled by the picture adapter as rows bind and read by the image viewer to open at the
     * tapped thumbnail. It is cleared together with the path list whenever the pictures are
     * replaced.
     */
    public ArrayList<ImageView> conditionImageViews = new ArrayList<>();
    /**
     * Prescription photos for a photo prescription. The photo grid adapter displays this list, and
     * the upload chain walks it by uploadIndex, so its order decides the order of the uploaded
     * URLs.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxPictureCount = 9;
    private ImageGridAdapter.AddMediaListener addPictureListener = new ImageGridAdapter.AddMediaListener() {
        @Override
        public void onAddMedia() {
            OnlineMessageActivity.startImagePicker(OnlineMessageActivity.this);
        }
    };
    public double totalPrice = 0.0;
    public String recordId = null;
    public String caseId = null;
    /**
     * Read from the "function" intent extra, default 0. With 0, initComponent overrides the
     * consultation status with -2, which hides the locking overlay and shows the send button.
     */
    private int functionType = 0;
    private PrescriptionInfo prescriptionInfo = new PrescriptionInfo();//处方信息
    public boolean uploadFinished = false;
    /**
     * URLs gathered by the upload chain, each followed by a comma. Two pictures give "urlA,urlB,",
     * and that text, trailing comma included, becomes the prescription picture value in
     * submitPrescription.
     */
    public StringBuffer uploadedUrls = new StringBuffer();
    /**
     * Position in selectedMedia of the next picture to handle; resetPicBuffer sets it back to 0
     * before a new chain starts.
     */
    public int uploadIndex = 0;
    /**
     * Created while the activity is constructed on the main thread, so the upload failure handling
     * posted to it runs on the UI thread.
     */
    public Handler uploadHandler = new Handler();
    // Uploads the selected media one by one and collects their URLs, comma separated
    public Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            OnlineMessageActivity activity = OnlineMessageActivity.this;
            // When the index reaches the list size every picture has been handled. Photo mode is
            // set first so the submitPrescription call that follows sends the photo prescription
            // instead of starting the upload chain again.
            if (activity.uploadIndex == OnlineMessageActivity.getSelectedMedia(activity).size()) {
                OnlineMessageActivity activity1 = OnlineMessageActivity.this;
                activity1.isPhotoMode = true;
                OnlineMessageActivity.doSubmitPrescription(activity1);
                return;
            }
            LocalMedia media = (LocalMedia) OnlineMessageActivity.getSelectedMedia(OnlineMessageActivity.this)
                    .get(OnlineMessageActivity.this.uploadIndex);
            // The object key is a fixed folder, the user id, "-c-" and the uploader's formatted
            // current time, ending in .mp4 when the media type is 2, the picker library's video
            // type, and in .jpg otherwise.
            StringBuffer objectKey = new StringBuffer();
            objectKey.append("zl-circle");
            objectKey.append("/");
            objectKey.append(UserManager.getInstance().getUserInfo().getId());
            objectKey.append("-c-");
            objectKey.append(OssUploader.getInstance(OnlineMessageActivity.getAppContext(OnlineMessageActivity.this)).getDateFormat()
                    .format(new Date(System.currentTimeMillis())));
            if (PictureMimeType.getMimeType(media.getMimeType()) == 2) {
                objectKey.append(".mp4");
            } else {
                objectKey.append(".jpg");
            }
            // The recorded URL is the HTTP address of the same key on the bucket host, so on
            // success the server later receives links instead of local file paths.
            StringBuffer url = new StringBuffer();
            url.append("http://");
            url.append("zl-circle");
            url.append(".");
            url.append("oss-cn-beijing.aliyuncs.com");
            url.append("/");
            url.append(objectKey);
            // Picks the local file to send: the cropped file when cropped but not compressed, the
            // original path when neither, converting a path that does not start with "file" from a
            // content URI, and the compressed file whenever compression was applied.
            String cutPath;
            if (media.isCut() && !media.isCompressed()) {
                cutPath = media.getCutPath();
            } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
                cutPath = media.getPath();
                if (!cutPath.startsWith("file")) {
                    cutPath = CommonUtils.getFilePathFromUri(OnlineMessageActivity.getAppContext(OnlineMessageActivity.this),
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
            // An empty local path skips the item without adding a URL, so the uploaded list can
            // hold fewer entries than the selection.
            if (TextUtils.isEmpty(cutPath)) {
                OnlineMessageActivity activity1 = OnlineMessageActivity.this;
                activity1.uploadIndex++;
                OnlineMessageActivity.uploadNext(activity1);
            } else {
                CommonUtils.logLongMessage("oss", "url:" + url.toString());
                // Only one upload runs at a time: the next step starts from this callback, which
                // keeps the URLs in selection order. Success and both skip branches call
                // uploadNext, which posts this runnable again through uiHandler.
                OssUploader.getInstance(SampleApplication.getIntance()).upload(cutPath, objectKey.toString(), new OssUploader.UploadCallback() {
                    @Override
                    public void onFailure(String message) {
                        // A failure ends the chain and closes the loading dialog, so the doctor
                        // can submit again.
                        OnlineMessageActivity.this.uploadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getLoadingDialog(OnlineMessageActivity.this).dismiss();
                                ToastUtils.showShortTextToast(getAppContext(OnlineMessageActivity.this), "处方照片上传失败，请重试！");
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String message) {
                        // The URL is appended before the index moves on. uploadNext removes any
                        // queued copy of the runnable before posting, so only one step waits on
                        // uiHandler whatever thread reports success.
                        OnlineMessageActivity.this.uploadedUrls.append(url).append(",");
                        OnlineMessageActivity activity2 = OnlineMessageActivity.this;
                        activity2.uploadIndex++;
                        OnlineMessageActivity.uploadNext(activity2);
                    }
                });
            }
        }
    };
    /**
     * List handed to prescriptionAdapter; updateSelectedPrescriptions finds positions in it by
     * prescription name to mark the adapter's selection map.
     */
    public List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();//处方数据
    /**
     * Holds the four types built by initPrescriptionTypes. filterPrescriptionsByMedicine and
     * filterPrescriptionsByCenter keep those whose prescription name matches an organisation's
     * type name.
     */
    public List<TitlePrescriptionBean> allPrescriptions = new ArrayList<>();
    public boolean isFirstShow = true;
    public List<TitlePrescriptionBean> selectedPrescriptions = new ArrayList<>();//选择的处方类型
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
    private InputMethodManager inputMethodManager = null;//输入法管理
    private TextView newMessageTip = null;
    private ChatMessageAdapter messageAdapter = null;
    private Thread workerThread = null;
    private LinearLayout addOthersPanel = null;
    public String draftText = null;//处方订单id
    private int historyTimes = 0;
    private Group group = null;
    private List<User> groupMembers = new LinkedList<>();
    /**
     * Reused rectangle for global visible bounds, written by getVisibleBottom and by
     * onWindowFocusChanged.
     */
    private Rect visibleRect = new Rect();
    private final int minKeyboardHeight;
    private final String keyboardHeightKey;
    private int historyPage;
    /**
     * Attached to the activity once the IM service has connected.
     */
    public ActivityTracker activityTracker;
    /**
     * Set true when a group message disables sending for a user who is not the group's creator.
     * While true, onClick stops after the page buttons and shows a toast instead of running any
     * chat button.
     */
    private boolean historyLoading;
    private IMServiceConnector imServiceConnector;
    private long pollDelayMillis;
    private Handler pollHandler;
    public Runnable pollRunnable;
    private View.OnTouchListener listTouchListener;
    private View.OnFocusChangeListener messageFocusListener;
    public List<OnlineReplyResultBean.ListBean> replyList;

    /**
     * Several fields are assigned in pairs to one object here: pollHandler and delayHandler,
     * pollRunnable and pendingTask, replyList and replyItems. A change through either name is seen
     * through the other.
     */
    public OnlineMessageActivity() {
        minKeyboardHeight = 180;
        keyboardHeightKey = "last_keyboard_height";
        historyPage = 1;
        activityTracker = ActivityTracker.getInstance();
        historyLoading = false;
        // Runs when the IM service binds. The session key and the chat type must be set before
        // initChatSession, which needs the service, the key and the type to find the peer and load
        // history.
        imServiceConnector = new IMServiceConnector() {
            @Override
            public void onIMServiceConnected() {
                OnlineMessageActivity activity = OnlineMessageActivity.this;
                OnlineMessageActivity.setImService(activity, OnlineMessageActivity.getImServiceConnector(activity).getIMService());
                OnlineMessageActivity activity1 = OnlineMessageActivity.this;
                activity1.activityTracker.attach(OnlineMessageActivity.getCurrentActivity(activity1));
                IMServiceConnector.logger.d("message_activity#onIMServiceConnected");
                OnlineMessageActivity activity2 = OnlineMessageActivity.this;
                // The session key is read again from the current intent here, so it matches
                // whatever intent the activity holds at connection time.
                OnlineMessageActivity.setSessionKey(activity2, activity2.getIntent().getStringExtra("chat_session_key"));
                String[] sessions = EntityChangeEngine.spiltSessionKey(OnlineMessageActivity.getSessionKey(OnlineMessageActivity.this));
                // The first part of the split session key becomes the chat type kept in
                // lastPosition; Integer.parseInt throws if that part is not a number.
                OnlineMessageActivity.setPeerType(OnlineMessageActivity.this, Integer.parseInt(sessions[0]));
                OnlineMessageActivity.refreshMessageList(OnlineMessageActivity.this);
                // initMessageHandler replaces the static mainHandler with one that delivers to
                // this instance.
                OnlineMessageActivity.this.initMessageHandler();
                OnlineMessageActivity.startChatInit(OnlineMessageActivity.this);
            }

            @Override
            public void onServiceDisconnected() {}
        };
        // The polling interval is 15000 ms; lastMessageTime, which scheduleNextPoll uses as the
        // delay between polls, gets the same value.
        lastMessageTime = pollDelayMillis = 15000L;
        delayHandler = pollHandler = new Handler();
        // Each run asks the server for the patient's online state. requestOnlineStatus schedules
        // the next run from its callbacks, which turns this single task into a repeating poll.
        pendingTask = pollRunnable = new Runnable() {
            @Override
            public void run() {
                OnlineMessageActivity.refreshOnlineState(OnlineMessageActivity.this);
            }
        };
        listTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touching the list drops focus from the input and hides the panel. Returning
                // false lets the list still receive the touch and scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    OnlineMessageActivity.getInputEditText(OnlineMessageActivity.this).clearFocus();
                    OnlineMessageActivity.hideInputPanel(OnlineMessageActivity.this);
                }
                return false;
            }
        };
        // The chat input's focus listener only forwards the change to Tracker.
        messageFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Tracker.onFocusChange(view, hasFocus);
            }
        };
        // replyItems and replyList name one list. updateReplyList refills it in place, so the
        // reply adapter built on it sees the new rows without being rebuilt.
        replyItems = replyList = new ArrayList<>();
    }

    /**
     * These static accessors let anonymous listeners and callbacks reach private members by taking
     * the activity as an argument.
     */
    public static int getFunctionType(OnlineMessageActivity activity) {
        return activity.functionType;
    }

    public static void hideInputPanel(OnlineMessageActivity activity) {
        activity.resetInputState();
    }

    /**
     * Sets up the past-cases page. The header views are bound first, then the case list with its
     * refresh and load-more listeners, and finally refreshPatientInfo fills the header and
     * requests the first page of cases and the quick replies.
     */
    private void initPatientViews(View view) {
        // chatList and rvLive name the same RecyclerView. initConsiliaList attaches its adapter
        // through chatList, so the views must be bound before that call.
        chatList = rvLive = (RecyclerView) view.findViewById(R.id.rv_live);
        avatarImage = ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        nameView = tvName = (TextView) view.findViewById(R.id.tv_name);
        phoneView = tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        addressView = tvAddress = (TextView) view.findViewById(R.id.tv_address);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // The change button is removed from the layout on this page.
        view.findViewById(R.id.tv_change).setVisibility(View.GONE);
        initConsiliaList();
        refreshPatientInfo();
    }

    private void focusAndShowKeyboard(View view) {
        // Focus is requested before the keyboard is asked for, because showSoftInput acts on the
        // focused view.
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
     * Clears the prescription form for a new order. Return-visit days go back to 5, the fee to 0,
     * the chosen medicines and disease are cleared, and the overlay is hidden. If an order id is
     * set, the presenter is asked for that order's stored detail to refill the form.
     */
    private void resetInputs() {
        medicationWayText.setText("");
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
        // Recomputes the shown totals after the fee field is set to 0, because the fee TextWatcher
        // updates totals only while that field has focus.
        updateTotalPrice();
        // Status -2 is outside 1 to 4, so the locking overlay hides and the send button shows.
        initReceptionStatus(-2);
        if (!TextUtils.isEmpty(draftText)) {
            getPresenter().loadReceptionDetail(draftText);
        }
    }

    public static MaterialDialog getLoadingDialog(OnlineMessageActivity activity) {
        return activity.loadingDialog;
    }

    public static void refreshReception(OnlineMessageActivity activity) {
        activity.openPrescriptionEditor();
    }

    /**
     * Sets up the chat page: the pull-to-refresh list with a header row, the input bar and its
     * buttons, the quick-reply list and the attachment panel. A finished consultation gets a
     * read-only page; any other starts polling the patient's online state.
     */
    private void initMessageViews(View view) {
        anchorView = mainContainer = view.findViewById(R.id.main_container);
        // Three fields name the same pull-to-refresh list. listView is the one scrollToBottom and
        // onMessageReceived use, and mChatPullListView the one the history pull uses.
        listView = mChatPullListView = messageListView = (PullToRefreshListView) view.findViewById(R.id.message_list);
        newMessageTip = (TextView) view.findViewById(R.id.tt_new_msg_tip);
        // The header is inflated with the list as parent but not attached, which gives it list
        // layout params while addHeaderView adds it once.
        messageListView.getRefreshableView()
                .addHeaderView(LayoutInflater.from(this)
                .inflate(R.layout.tt_messagelist_header, messageListView.getRefreshableView(), false));
        Drawable drawable = getResources().getDrawable(R.drawable.pull_to_refresh_indicator);
        // 29 dp becomes 58 px on a density-2.0 screen, and this value is used as both top and
        // bottom bounds of the refresh indicator.
        int indicatorOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 29.0F, getResources().getDisplayMetrics());
        drawable.setBounds(new Rect(0, indicatorOffset, 0, indicatorOffset));
        messageListView.getLoadingLayoutProxy().setLoadingDrawable(drawable);
        // Opaque white is used as the cache hint and as the selector, so pressed rows show no
        // highlight.
        messageListView.getRefreshableView().setCacheColorHint(Color.WHITE);
        messageListView.getRefreshableView().setSelector(new ColorDrawable(Color.WHITE));
        messageListView.getRefreshableView().setOnTouchListener(listTouchListener);
        // chatAdapter, messageAdapter and the local variable are one adapter instance.
        ChatMessageAdapter adapter = chatAdapter = messageAdapter = new ChatMessageAdapter(this);
        messageListView.setAdapter(adapter);
        messageListView.setOnRefreshListener(this);
        messageListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true) {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once scrolling stops with the last row visible, the user has seen the newest
                // message, so the new-message tip is hidden.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    OnlineMessageActivity.getNewMessageTip(OnlineMessageActivity.this).setVisibility(View.GONE);
                }
            }
        });
        newMessageTip.setOnClickListener(this);
        panelContainer = (RelativeLayout) view.findViewById(R.id.pannel_container);
        toolboxBottomLayout = (LinearLayout) view.findViewById(R.id.toolbox_buttom_layout);
        statusLayout = (LinearLayout) view.findViewById(R.id.ll_status);
        statusText = tvOnlineState = (TextView) view.findViewById(R.id.tv_online_state);
        (receptionActionText = tvReception = (TextView) view.findViewById(R.id.tv_reception)).setVisibility(View.GONE);
        sendButton = (TextView) view.findViewById(R.id.send_message_btn);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (inputEdit = edit_send_txt = messageEdit = (EditText) view.findViewById(R.id.message_text))
                .getLayoutParams();
        addPhotoButton = (ImageView) view.findViewById(R.id.show_add_photo_btn);
        replyLayout = mLayoutChatInput = inputLayout = (ConstraintLayout) view.findViewById(R.id.cl_reply);
        // diagnosisList and replyRecycler are the quick-reply list that initReplyAdapter fills, so
        // both must be bound before that call.
        diagnosisList = replyRecycler = (RecyclerView) view.findViewById(R.id.rv_reply);
        initReplyAdapter();
        messageEdit.setOnFocusChangeListener(messageFocusListener);
        messageEdit.setOnClickListener(this);
        messageEdit.addTextChangedListener(this);
        addPhotoButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        tvReception.setOnClickListener(this);
        (tvPrescriptionState = tvOpenPrescription = (TextView) view.findViewById(R.id.tv_open_prescription)).setOnClickListener(this);
        view.findViewById(R.id.tv_medical_cases).setOnClickListener(this);
        // Statuses 2 to 4 give a finished page: input, add-photo, status bar and prescribe button
        // hide and the finished label shows. Any other status shows the status bar and polls after
        // 500 ms.
        if (onlineBean.getStatus() >= 2 && onlineBean.getStatus() <= 4) {
            messageEdit.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            view.findViewById(R.id.tv_open_prescription).setVisibility(View.GONE);
            view.findViewById(R.id.tt_finished).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tt_finished).setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            scheduleNextPoll(true);
        }
        // Four fields name the attachment panel. layoutOptions is the one the visibility and
        // keyboard checks read, and bottomPanel3 the one the plugin panel attaches to, so hiding
        // any of them hides the same view.
        layoutOptions = bottomPanel3 = addOthersPanel = extraPanel = (LinearLayout) view.findViewById(R.id.add_others_panel);
        // Returning false leaves touches to the EditText's own handling.
        messageEdit.setOnTouchListener((touchedView, event) -> false);
        // Runs before every frame to react to keyboard changes. Returning false cancels the frame
        // so the next one draws the changed layout; returning true lets the frame draw unchanged.
        messageEdit.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // inputActive is set by showInputPanel when it hides the keyboard to make room.
                // While the keyboard still covers the input, the panel is resized; once it is
                // gone, the panel is shown, the list scrolled down and the flag cleared.
                if (OnlineMessageActivity.isInputActive(OnlineMessageActivity.this)) {
                    if (OnlineMessageActivity.isPanelShown(OnlineMessageActivity.this)) {
                        // Resize the panel to the measured keyboard height and remember it
                        ViewGroup.LayoutParams panelParams = OnlineMessageActivity.getPanelLayout(OnlineMessageActivity.this)
                                .getLayoutParams();
                        int keyboardHeight = OnlineMessageActivity.getKeyboardHeight(OnlineMessageActivity.this);
                        // Only heights above 180 px count as a keyboard, and an unchanged height
                        // is not written again. A measured 820 with the panel at 600 sets the
                        // panel to 820 and stores 820 under last_keyboard_height.
                        if (keyboardHeight > 180 && keyboardHeight != panelParams.height) {
                            panelParams.height = keyboardHeight;
                            OnlineMessageActivity.getPanelLayout(OnlineMessageActivity.this).setLayoutParams(panelParams);
                            OnlineMessageActivity.this.getPreferences(Context.MODE_PRIVATE).edit().putInt("last_keyboard_height", keyboardHeight)
                                    .apply();
                        }
                        return false;
                    }
                    OnlineMessageActivity.refreshChatView(OnlineMessageActivity.this);
                    OnlineMessageActivity.restorePanel(OnlineMessageActivity.this);
                    OnlineMessageActivity.setInputActive(OnlineMessageActivity.this, false);
                    return false;
                }
                if (OnlineMessageActivity.isPanelPending(OnlineMessageActivity.this)
                        && OnlineMessageActivity.isPanelShown(OnlineMessageActivity.this)) {
                    OnlineMessageActivity.refreshChatView(OnlineMessageActivity.this);
                    OnlineMessageActivity.hidePanelsFrom(OnlineMessageActivity.this);
                    return false;
                }
                return true;
            }
        });
    }

    private LinearLayout layoutOptions;
    private LinearLayout footerLayout;
    public ConstraintLayout sliceLayout;
    public RecyclerView chatList;
    public RecyclerView patentMedicineList;
    public RecyclerView diseaseListView;
    public RecyclerView consultListView;
    public RecyclerView imageList;
    public ImageView ivIcon;
    public TextView checkInText;
    public View medicationOrderLine;
    public TextView grandTotalText;
    public View vDispose;
    public View vMainDoctor;
    public TextView allergyText;
    private TextView emptyTipView;
    private TextView receptionActionText;
    private MaterialDialog loadingDialog4;
    private boolean inputActive;
    private List<View> viewList = new ArrayList<>(); //放置组合问诊、消息、开方view，tablayout切换的时候展示对应的view
    /**
     * Rows of the past-cases list; updateReceptionList replaces or extends it and consiliaAdapter
     * displays it.
     */
    public List<ReceptionRootBean.ListBean> consiliaList = new ArrayList<>();
    public BaseAdapter consiliaAdapter;
    public List<ProcessRecordBean> processRecords = new ArrayList<>();
    public String patientId = null;//处方订单患者id
    /**
     * The consultation id taken from onlineBean. A JsonInquiryMessage event can change it, and it
     * is sent as the inquiry id in the prescription and in the reception, delete and finish
     * requests.
     */
    private int inquiryId = 0;
    public boolean isPhotoMode = false;//false 开方，true 拍处方

    public StringBuffer chatBuffer = new StringBuffer();
    public int pendingCount = 0;
    /**
     * It also drives the upload chain, since postRefresh posts uploadRunnable to it.
     */
    public Handler uiHandler = new Handler();//刷新
    public TitlePrescriptionBean bagPrescription;//袋装
    public TitlePrescriptionBean bottlePrescription;//瓶装
    public TitlePrescriptionBean plasterPrescription;//饮片
    public TitlePrescriptionBean medicinePrescription;//成药
    public TitlePrescriptionBean infusionPrescription;//输液
    public TitlePrescriptionBean coursePrescription;//疗程
    public TitlePrescriptionBean decoctionPrescription;//敷贴
    /**
     * Same Handler as pollHandler. It also runs the delayed steps after a prescription is saved
     * and the disease-list resume, and cancelPendingPolls removes everything queued on it, those
     * steps included.
     */
    private Handler delayHandler;

    /**
     * Selected prescription names, each followed by a comma, such as "A,B,"; the trailing comma is
     * cut before the value is stored as the medicine type.
     */
    public StringBuffer medicineTypeBuffer = new StringBuffer();

    public TitlePerscriptionTextAdapter prescriptionAdapter;
    public BaseAdapter prescriptionAdapter2;

    private EditText inputEdit = null;//输入对象

    /**
     * Removes any queued copy of uploadRunnable before posting it, so at most one upload step
     * waits on uiHandler.
     */
    private void postRefresh(){
        uiHandler.removeCallbacks(uploadRunnable);
        uiHandler.post(uploadRunnable);
    }

    /**
     * Builds seven type beans and registers the first four as offerable types, then builds the
     * adapter that the type picker popup shows.
     */
    private void initPrescriptionTypes(){
        chineseTitle = bagPrescription = new TitlePrescriptionBean("袋装","袋装",getResources().getString(R.string.string76));
        westernTtile = bottlePrescription = new TitlePrescriptionBean("瓶装","瓶装",getResources().getString(R.string.string93));
        processTitle = plasterPrescription = new TitlePrescriptionBean("饮片","饮片",getResources().getString(R.string.string92));
        witnessTitle2 = medicinePrescription = new TitlePrescriptionBean("成药","成药",getResources().getString(R.string.string77));
        infusionPrescription = new TitlePrescriptionBean("输液","输液","输液");
        coursePrescription = new TitlePrescriptionBean("疗程","疗程","疗程");
        decoctionPrescription = new TitlePrescriptionBean("敷贴","敷贴处方","中药敷贴");
        // Only the first four types go into allPrescriptions, so only they can pass the
        // organisation filters.
        allPrescriptions.add(bagPrescription);
        allPrescriptions.add(bottlePrescription);
        allPrescriptions.add(plasterPrescription);
        allPrescriptions.add(medicinePrescription);

        // The adapter is built on titlePrescriptions, and its selection map is keyed by position
        // in the shown list.
        prescriptionAdapter = new TitlePerscriptionTextAdapter(R.layout.item_textview_select, titlePrescriptions);
        prescriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the Boolean stored for the clicked position and redraws only that row.
                prescriptionAdapter.selectedMap.put(position,!prescriptionAdapter.selectedMap.get(position));
                prescriptionAdapter.notifyItemChanged(position);
            }
        });
    }
    /**
     * 重置处方图片
     */
    private void resetPicBuffer() {
        // Starts the upload chain from the first picture with an empty URL list. The loading
        // dialog stays up until the photo submission ends or an upload fails.
        loadingDialog4.show();
        uploadIndex = 0;
        uploadedUrls.delete(0, uploadedUrls.length());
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
            // In photo mode the uploaded picture URLs become the prescription picture
            // value. The flag is cleared before the request, so a second submit takes the reset
            // branch instead of sending the photo prescription again.
            prescriptionInfo.getTinstitutionPatient().setPrescriptionPic(String.valueOf(uploadedUrls));
            isPhotoMode = false;
            requestPhotoPrescription();//开处方
        } else {
            // Outside photo mode a submit starts the upload chain; when all pictures are handled
            // the chain sets photo mode and calls back here, which then takes the branch above.
            resetPicBuffer();
        }
    }
    /**
     * 判断选中的处方列表
     */
    private boolean hasSelectedPrescriptions() {
        // Rebuilds selectedPrescriptions and medicineTypeBuffer from the adapter's selection map
        // on every call, so no result from an earlier call carries over.
        selectedPrescriptions.clear();
        medicineTypeBuffer.delete(0, medicineTypeBuffer.length());
        boolean hasSelection = false;
        for (Map.Entry<Integer, Boolean> entry : prescriptionAdapter.selectedMap.entrySet()) {
            // Entries whose value is null or false are skipped, and so are positions for which the
            // adapter returns no item.
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                TitlePrescriptionBean bean = prescriptionAdapter.getItem(entry.getKey());
                if (bean != null) {
                    selectedPrescriptions.add(bean);
                    medicineTypeBuffer.append(bean.getPrescription()).append(",");
                    hasSelection = true;
                }
            }
        }
        return hasSelection;
    }

    private void loadPrescriptionPage(){
        // Sends the inquiry id with the value 2 to the presenter's finishRecord. The chat buttons
        // and the reception button call this while the action text still contains 去接待.
        getPresenter().finishRecord(inquiryId, 2);
    }
    /**
     * 判断高度差是否超过阈值（面板可见时加上面板高度）
     */
    private boolean isKeyboardOverlapping() {
        // getRemainingCount is how far the reply area has been pushed above the chat container's
        // first measured bottom. With 1900 and 1000 the gap is 900, which is over 180 with the
        // panel hidden and over a 600 px panel plus 180 with it shown.
        return getRemainingCount() > 180 && !isPrescriptionPanelVisible() ||
                getRemainingCount() > layoutOptions.getHeight() + 180 && isPrescriptionPanelVisible();
    }

    /**
     * 校验药品信息
     */
    private void checkMedicineRisks(List<PrescriptionInfo.TinstitutionPrescriptionListBean> pList) {
        // Posts the herbal prescriptions to the server's check. Taboo pairs or toxic medicines
        // produce a review dialog whose confirm button continues to saving and whose cancel button
        // leaves the form as it is; no warnings, or a null result, go straight to saving.
        loadingDialog4.show();
        ApiClient.getInstance().validatePrescriptions(pList, new HttpCallback<Valid19VResultBean>(this.activity) {
            @Override
            public void onHandleSuccess(Valid19VResultBean valid19VResultBean) {
                if (valid19VResultBean != null) {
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
                                // Taboo type 1 and type 2 choose the wording appended after the
                                // pair; any other value adds only the pair and the blank lines.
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
                                // Each toxic medicine name is bracketed and followed by 、, the
                                // last one included.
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
                                        dialog.dismiss();
                                        // requestOpenPrescription shows the loading dialog again,
                                        // since it was dismissed before this dialog opened.
                                        requestOpenPrescription();
                                    }

                                    @Override
                                    public void onCancel(@NonNull MaterialDialog dialog) {
                                    }
                                }
                        ).show();
                    } else {
                        //无禁忌时直接开处方
                        requestOpenPrescription();
                    }
                }else{
                    //校验信息无结果
                    requestOpenPrescription();
                }
            }
        });
    }
    /**
     * 退出回到首页
     */
    private void closeToHome() {
        // The keyboard is hidden through the chat input's window token before finishing, so it
        // does not stay open over the next screen.
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        IMStackManager.getStackManager().popTopActivitys(HomeActivity.class);
        finish();
    }
    /**
     * 请求开处方接口，拍处方已选中时改为提交拍照处方
     */
    private void requestOpenPrescription() {
        // With the photo option selected the save request is skipped and the photo flow runs
        // instead: submitPrescription either starts the uploads or, once they are done, submits
        // the photo prescription.
        loadingDialog4.show();
        if (ivSelect.isSelected()) {
            submitPrescription();
            return;
        }
            // On a "success" message with both an order id and a patient id, the chat page opens,
            // the order shows as unpaid (status 0), a prescription card goes to the patient, and a
            // tip plus a case-list refresh follow one second later.
            ApiClient.getInstance().savePatientPrescription(prescriptionInfo, new HttpCallback<OpenPerscriptionResultBean>((Activity) context) {
                @Override
                public void onHandleSuccess(OpenPerscriptionResultBean openPerscriptionResultBean) {
                    if (openPerscriptionResultBean != null) {
                        if ("success".equals(openPerscriptionResultBean.getMsg())) {
                                openPrescriptionResult = openPerscriptionResultBean;

                                draftText = openPerscriptionResultBean.getOrderId();
                                patientId = openPerscriptionResultBean.getPatientId();
                                //处方成功
                                if (!TextUtils.isEmpty(draftText) && !TextUtils.isEmpty(patientId)) {

                                    switchTab(1);
                                    if(receptionBean == null) receptionBean = new ReceptionRootBean.ListBean();
                                    receptionBean.setOrderStatus(0);
                                    receptionBean.setDiscard(0);
                                    updateReceptionStatus(receptionBean);
                                    //是否选择了药房
                                    Long chooseRoomId = null;
                                    // A pharmacy room id goes on the card only when room-clinic
                                    // mode is on and the user is not a medicine center; otherwise
                                    // the card carries null.
                                    if (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && !UserManager.getInstance().isMedicineCenter()) {
                                        chooseRoomId = Long.valueOf(UserManager.getInstance().getUserInfo().getMedicineCenterRoomClinic().getId());
                                    }


                                    sendPrescriptionMessage(onlineBean.getTpatientUser().getUserName(),
                                            draftText,
                                            patientId,
                                            chooseRoomId);
                                    delayHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                                showTipMessage(OnlineMessageActivity.this,"处方已开,请尽快付款!");
                                                loadConsultations(true);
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
                    super.onEndNetwork();
                    // loadingDialog and loadingDialog4 are one dialog, so closing it here also
                    // ends the dialog that validation opened.
                    getLoadingDialog(OnlineMessageActivity.this).hide();
                    getLoadingDialog(OnlineMessageActivity.this).dismiss();
                }
            });
    }
    /**
     * 初始化成药处方列表
     */
    private void initMedicineAdapter() {
        // Binds each chosen patent medicine: spec, or 规格未知 without one, quantity with its open
        // unit, usage and frequency, or 未知. A quantity of 2.0 prints "2" and 2.5 prints "2.5".
        viewPagerAdapter = medicineAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, medicineList) {
            @Override
            public void convert(BaseViewHolder holder, MedicineInfo saleBean) {
                holder.setText(R.id.tv_guige, TextUtils.isEmpty(saleBean.getSpec()) ? "规格未知" : saleBean.getSpec())
                        .setText(R.id.tv_name, saleBean.getFullName());
                String unitOfMeasurement = saleBean.getAppShowOpenUnit();
                double quantity = saleBean.getAppOpenNum();
                String formattedQuantity = CommonUtils.isWholeNumber(quantity)?((int)quantity+""):(quantity+"");
                holder.setText(R.id.tv_use_way, formattedQuantity + unitOfMeasurement);
                holder.setText(R.id.tv_use_day, TextUtils.isEmpty(saleBean.getMedicineUsage()) ? "未知" : saleBean.getMedicineUsage());
                holder.setText(R.id.tv_use_one, !TextUtils.isEmpty(saleBean.getDdds()) ? saleBean.getDdds() : "未知");
                // The per-dose text is 一次 followed by the formatted equivalent amount and the
                // medicine's unit.
                holder.setText(R.id.tv_he, "一次" + MoneyFormatter.format(saleBean.getEquivalent()) + saleBean.getUnit());
                holder.setText(R.id.tv_type, saleBean.getManufacturer());
            }

        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        patentMedicineList.setLayoutManager(layoutManager);
        patentMedicineList.setNestedScrollingEnabled(false);
        patentMedicineList.setAdapter(medicineAdapter);
    }
    /**
     * 请求拍处方接口
     */
    private void requestPhotoPrescription() {
        // Submits the photo prescription built by validateAndSubmitPrescription with the uploaded
        // picture URLs. On success the order shows as waiting for the pharmacy (status -1), the
        // patient gets a tip at once, and the case list refreshes a second later.
        loadingDialog4.show();
        ApiClient.getInstance().openPhotoPrescription(prescriptionInfo, new HttpCallback<OpenPerscriptionResultBean>((Activity) context) {
            @Override
            public void onHandleSuccess(OpenPerscriptionResultBean openPerscriptionResultBean) {
                if (openPerscriptionResultBean != null) {
                    openPrescriptionResult = openPerscriptionResultBean;

                    draftText = openPerscriptionResultBean.getOrderId();
                    patientId = openPerscriptionResultBean.getPatientId();
                    if (!TextUtils.isEmpty(draftText) && !TextUtils.isEmpty(patientId)) {

                        switchTab(1);
                        if(receptionBean == null) receptionBean = new ReceptionRootBean.ListBean();
                        receptionBean.setOrderStatus(-1);
                        receptionBean.setDiscard(0);
                        updateReceptionStatus(receptionBean);

                            showTipMessage(OnlineMessageActivity.this,"拍照处方已开，请等待药房录入药品！");
                            ToastUtils.showShortTextToast(getAppContext(OnlineMessageActivity.this), "拍照处方已开，请等待药房录入药品！");
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        loadConsultations(true);
                                }
                            },1000);
                    } else {
                        draftText = null;
                        patientId = null;
                        ToastUtils.showShortTextToast(getAppContext(OnlineMessageActivity.this), "开处方异常，请重新发送！");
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
        // Builds the past-cases list on a one-column grid. Tapping a row opens its detail with the
        // row's id as "orderId"; pull-down reloads from the first page and load-more asks for the
        // next page, both through loadConsultations.
        consiliaAdapter = new BaseAdapter<ReceptionRootBean.ListBean, BaseViewHolder>(R.layout.item_visits_personal_consilia, consiliaList) {
            @Override
            public void convert(BaseViewHolder holder, ReceptionRootBean.ListBean recordList) {
                holder.setText(R.id.tv_name, recordList.getUserName());
                holder.setText(R.id.tv_phone, recordList.getIllnessResult());
                holder.setText(R.id.tv_time, recordList.getCreateTime());
                holder.addOnClickListener(R.id.item_content);
            }

        };
        CommonUtils.setEmptyHotelView(activity, consiliaAdapter);
        chatList.setLayoutManager(new GridLayoutManager(activity, 1));
        chatList.setAdapter(consiliaAdapter);
        consiliaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_content) {
                    Intent intent = new Intent(getCurrentActivity(OnlineMessageActivity.this), PersonalConsiliaDetailActivity.class);
                    intent.putExtra("orderId", consiliaList.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadConsultations(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadConsultations(false);
            }
        });
        // Load-more starts by itself when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(true);
    }

    private int messageTotal;
    public TextView sendPrescriptionText;
    public FrameLayout contentFrame;
    public ConstraintLayout containerLayout;
    public RecyclerView granulePackProcessList;
    public PrescriptionTypePopup bottomPanel;
    public TextView saveSendText;
    public LinearLayout chineseLayout;
    public RecyclerView diseaseRecyclerView;
    public LinearLayout chineseLayout2;
    public TextView prescription2ProcessText;
    public LinearLayout granuleBottleProcessLayout;
    private User currentUser;
    private String sessionKey;
    public LinearLayout contentContainer;
    public LinearLayout commonPrescriptionLayout;
    private int currentTab = 0;
    public CharSequence placeholderHintC = "我是一条初始垃圾数据";
    private ConsultSession chatHelper = null;
    private PullToRefreshListView listView = null;
    private String pendingKeyword = null;
    private ChatMessageAdapter chatAdapter = null; // 聊天记录适配器
    private int historyLoadState = 0; // 加载历史记录时的状态
    private int lastPosition;
    // 轮询间隔
    private long lastMessageTime;
    public Runnable pendingTask;
    private View.OnFocusChangeListener focusChangeListener;

    private void dialPatient() {
        // A missing consultation or patient record and an invalid number get different toasts;
        // only a non-empty number that CommonUtils accepts reaches the dialer.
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
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself.
                context.startActivity(intent);
            }
        }
    }

    /**
     * Loads an organisation's processing options and splits them by type, 1 into the g list and 2
     * into the w list of the shared prescription bean; other types are dropped. A null response
     * still stores two empty lists.
     */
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
     * Flips photo mode. When selected, the photo area shows, the button reads 保存并通知药房录药, the edit
     * link and common-prescription part hide, and saving as a common prescription is switched off.
     */
    private void toggleSendToPharmacy() {
        ivSelect.setSelected(!ivSelect.isSelected());
        contentContainer.setVisibility(ivSelect.isSelected() ? View.VISIBLE : View.GONE);
        sendPrescriptionText.setText(ivSelect.isSelected() ? "保存并通知药房录药" : "保存发送给患者");
        saveSendText.setVisibility(ivSelect.isSelected() ? View.GONE : View.VISIBLE);
        commonPrescriptionLayout.setVisibility(!ivSelect.isSelected() ? View.VISIBLE : View.GONE);
        if (autoSendSwitch.isChecked() && ivSelect.isSelected()) {
            autoSendSwitch.setChecked(false);
        }
    }

    /**
     * Back and the back button first return to the chat page, reporting true; only from the chat
     * page do they continue.
     */
    private boolean returnToChatTab() {
        if (currentTab != 1) {
            switchTab(1);
            return true;
        }
        return false;
    }

    /**
     * Cancels every task queued on delayHandler, then polls after 500 ms when immediate, otherwise
     * after lastMessageTime, which is 15000 ms.
     */
    private void scheduleNextPoll(boolean immediate) {
        cancelPendingPolls();
        delayHandler.postDelayed(pendingTask, immediate ? 500L : lastMessageTime);
    }

    /**
     * Closes the attachment panel if it shows, otherwise hides the keyboard if it covers the
     * input, and in both cases hides the quick-reply area.
     */
    private void resetInputState() {
        if (isPrescriptionPanelVisible()) {
            hidePanels();
        } else if (isKeyboardOverlapping()) {
            hideKeyboard(inputEdit);
        }
        setInputPanelVisible(false);
    }

    /**
     * Passes the acknowledged message to the adapter's updateMessage and redraws the list.
     */
    private void onMessageAck(Message message) {
        logger.d("message_activity#onMsgAck");
        int msgId = message.getMsgId();
        logger.d("chat#onMsgAck, msgId:%d", msgId);
        message.getId().longValue();
        chatAdapter.updateMessage(message);
        chatAdapter.notifyDataSetChanged();
    }

    private void openPictureSelector(final int position, boolean medicines) {
        // Opens the picker with the current selection; the result comes back under request code
        // 376, where onActivityResult replaces selectedMedia.
        PictureSelectHelper.selectImages(this, selectedMedia, 376);
    }

    private void onMessageReceived(Message message) {
        logger.d("message_activity#onMsgRecv");
        // The message is marked read before it is shown, as the doctor is viewing this session.
        imService.getUnReadMsgManager().ackReadMsg(message);
        logger.d("chat#start pushList");
        pushMessage(message);
        ListView refreshableView = listView.getRefreshableView();
        if (refreshableView != null) {
            // 未停留在列表底部时只显示提示，否则滚动到底部
            if (refreshableView.getLastVisiblePosition() < chatAdapter.getCount()) {
                newMessageTip.setVisibility(View.VISIBLE);
            } else {
                scrollToBottom();
            }
        }
    }

    private void validateAndSubmitPrescription() {
        // Checks the form in order: diagnosis, common-prescription name, return-visit days, then
        // medicines or photos. The first problem ends the method with a toast before the loading
        // dialog appears.
        String diagnosis = diagnosisInput.getText().toString().trim();
        if ("".equals(diagnosis)) {
            ToastUtils.showShortTextToast(context, "请输入诊断信息");
            return;
        } else {
            // One trailing comma, ASCII or full width, is cut, so "A，B，" becomes "A，B".
            if (diagnosis.endsWith(",") || diagnosis.endsWith("，")) {
                diagnosis = diagnosis.substring(0, diagnosis.length() - 1);
            }
        }

        int secrecy = secrecySwitch.isChecked() ? 1 : 0;
        int isUsePrescription = autoSendSwitch.isChecked() ? 1 : 0;
        String prescriptionName = editNote.getText().toString().trim();
        if (isUsePrescription == 1 && "".equals(prescriptionName)) {
            ToastUtils.showShortTextToast(context, "请输入协定处方名称");
            return;
        }

        String illnessTreatment = editMedicalOrders.getText().toString().trim();

        // returnVisitDay holds only the switch state as 0 or 1. visitDays is the number sent, and
        // it stays null when the switch is off.
        Integer returnVisitDay = modeSwitch.isChecked() ? 1 : 0;
        Integer visitDays = null;
        String returnVisitDay0 = editReturnVisitDay.getText().toString().trim();
        if (returnVisitDay == 1) {
            if ("".equals(returnVisitDay0)) {
                ToastUtils.showShortTextToast(context, "请输入复诊时间");
                return;
            } else {
                // parseInt throws on text that is not a whole number, such as "3.5".
                visitDays = Integer.parseInt(returnVisitDay0);
                if (visitDays < 0) {
                    ToastUtils.showShortTextToast(context, "请输入有效的复诊时间");
                    return;
                }
            }
        } else {
            returnVisitDay0 = "".equals(returnVisitDay0) ? "0" : returnVisitDay0;
        }

        String consultationFee = consultationFeeInput.getText().toString().trim();
        consultationFee = "".equals(consultationFee) ? "0" : consultationFee;
        // An empty fee counts as 0; parseDouble throws on text that is not a number.
        double consultation = Double.parseDouble(consultationFee);

        // The medicine type is the comma-joined list of selected type names stored by
        // openPrescriptionEditor or updateSelectedPrescriptions. Each listed type adds its
        // medicines to the emptiness check.
        String medicineTypes = OpenPerscriptionBean.getInstance().getMedicineType();
        String[] medicineTypeList = medicineTypes.split(",");
        //处方药品为空
        List medicineList = new ArrayList();
        for (String itemType : medicineTypeList) {
            medicineList.addAll(OpenPerscriptionBean.getInstance().getOpenMedicineList(itemType));
        }
        // Online prescribing needs at least one medicine and photo prescribing at least one
        // picture.
        if (!ivSelect.isSelected() && medicineList.isEmpty()) {
            ToastUtils.showShortTextToast(context, "请先添加处方药品！");
            return;
        }

        if (ivSelect.isSelected() && selectedMedia.isEmpty()) {
            ToastUtils.showShortTextToast(context, "请先添加处方照片！");
            return;
        }

        loadingDialog4.show();

        PrescriptionInfo.TinstitutionPatientBean patientBean = new PrescriptionInfo.TinstitutionPatientBean();

        // The patient bean copies the patient's profile, the consultation's description and
        // pictures, and the form values; patientId is still null for a first order.
        patientBean.setIsConsultation(1);
        patientBean.setId(patientId);
        patientBean.setInquiryId(inquiryId);
        patientBean.setConsultationUserId(onlineBean.getOnlinePatientId());
        // Creator id and department come from the patient part of the shared prescription bean.
        int createUserId = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId();
        patientBean.setCreateUserId(createUserId);
        patientBean.setPatientUserId(patientUser.getId());
        patientBean.setPatientSex(patientUser.getSex());
        patientBean.setPatientUserName(patientUser.getUserName());
        String birthday = patientUser.getBirthday();
        // A birthday of 1 to 10 characters is treated as date-only and gets " 00:00:00" appended.
        // An empty or longer value passes through unchanged. A null birthday would throw here.
        String appBirthday = birthday.length() > 0 && birthday.length() <= 10 ? birthday + " 00:00:00" : birthday;
        patientBean.setPatientBirthday(appBirthday);
        patientBean.setPatientPhone(patientUser.getPhone());
        patientBean.setAllergyHistory(patientUser.getAllergyHistory());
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

        // Shared-organisation fields are set when photos are chosen or room-clinic mode is on. A
        // medicine-center user sends prescribe type 2 with its own organisation; anyone else sends
        // their center's room clinic.
        if (!selectedMedia.isEmpty() || OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            if (UserManager.getInstance().isMedicineCenter()) {
                //门诊
                patientBean.setPrescribeType(2);
                patientBean.setSharedOrgId(UserManager.getInstance().getOrgInfo().getId());
                patientBean.setSharedOrgName(UserManager.getInstance().getOrgInfo().getOrgName());
                patientBean.setSharedOrgPhone(UserManager.getInstance().getOrgInfo().getPhone());
            } else {
                //诊室
                patientBean.setSharedOrgId((long) UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());
                patientBean.setSharedOrgName(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName());
                patientBean.setSharedOrgPhone(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getPhone());
            }
        }

        //计算处方药品费用，各个类目,中成药，西药，草药，再保存处方信息
        double totalPrice = 0;
        for (String itemType : medicineTypeList) {
            // The loop stops at the first empty type name, which is the only entry when the
            // medicine type string is empty.
            if (TextUtils.isEmpty(itemType)) {
                break;
            }
            List<MedicineInfo> medicineInfoList = OpenPerscriptionBean.getInstance().getOpenMedicineList(itemType);
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
            for (MedicineInfo medicineInfo : medicineInfoList) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean paramListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                paramListBean.setMedicineId(medicineInfo.getMedicineId());
                // The stored open number is truncated to an int for the sale total, so 2.5 becomes
                // 2.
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

                // Each line adds retail price × sale total × the type's dose count, rounded
                // half-up to 4 places after every addition; 1.25 × 10 × 7 adds 87.5.
                totalPrice = CommonUtils.roundHalfUp(totalPrice + medicineInfo.getAppShowOpenRetailPrice() * paramListBean.getSaleTotal() *
                        OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(itemType).getSaleTotal(), 4);
            }

            String prescriptionType = itemType;
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.ProcessMedicineParamBean> processMedicineParamList = new ArrayList<>();
            // Processing fees are added only for the three herbal types: bagged granules, bottled
            // granules and slices.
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
                        // Each processing row adds price × added count, so 15 × 2 adds 30.
                        totalPrice = CommonUtils.roundHalfUp(totalPrice + processRecordBean.getPrice() * processRecordBean.getAppAddNum(), 4);
                    }
                }
            }
            // The built medicine and processing lists are written back onto the type's extras
            // bean.
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(itemType).setCommodityParamList(commodityParamList);
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(itemType).setTinstitutionProcessMedicineList(processMedicineParamList);
        }

        patientBean.setMedicineType(OpenPerscriptionBean.getInstance().getMedicineType());
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> prescriptionList = OpenPerscriptionBean.getInstance().getTinstitutionPrescriptionList();
        patientBean.setTotalPrice(CommonUtils.roundUp(totalPrice, 2));

        prescriptionInfo.setTinstitutionPatient(patientBean);
        prescriptionInfo.setTinstitutionPrescriptionList(prescriptionList);


        // Only prescriptions of the three herbal types go to the combination check; with none of
        // them, saving starts directly.
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> herbalPrescriptions = new ArrayList<>();
        for (PrescriptionInfo.TinstitutionPrescriptionListBean tinstitutionPrescriptionListBean : prescriptionList) {
            if ("中药颗粒袋装".equals(tinstitutionPrescriptionListBean.getMedicineType()) ||
                    "中药颗粒瓶装".equals(tinstitutionPrescriptionListBean.getMedicineType()) ||
                    "中药饮片".equals(tinstitutionPrescriptionListBean.getMedicineType())) {
                herbalPrescriptions.add(tinstitutionPrescriptionListBean);
            }
        }

        if (herbalPrescriptions.isEmpty()) {
            requestOpenPrescription();
        } else {
            checkMedicineRisks(herbalPrescriptions);
        }
    }

    private void onMessageFailed(Message msg) {
        // ACK_SEND_MESSAGE_FAILURE also ends up here after its toast, as that case has no break.
        logger.d("chat#onMsgUnAckTimeoutOrFailure, msgId:%s", msg.getMsgId());
        chatAdapter.updateMessage(msg);
        chatAdapter.notifyDataSetChanged();
    }

    private void cancelPendingPolls() {
        // removeCallbacksAndMessages(null) clears every task on delayHandler, not only the poll,
        // so it also drops the delayed tips after saving and the disease-list resume.
        delayHandler.removeCallbacks(pendingTask);
        delayHandler.removeCallbacksAndMessages(null);
    }

    private void requestOnlineStatus() {
        // Without a consultation the poll only reschedules. Otherwise the patient's IM user id is
        // sent, and success and failure both schedule the next poll after lastMessageTime.
        if (onlineBean == null) {
            scheduleNextPoll(false);
            return;
        }
        ApiClient.getInstance().loadOnlineStatus(new ReqBodyOnlineStates(Long.valueOf(onlineBean.getImUserId())), new ResultCallback<String>(activity) {
            @Override
            public void onFailure() {
                OnlineMessageActivity.invokeScheduleNextPoll(OnlineMessageActivity.this, false);
            }

            @Override
            public void onResult(String result) {
                if (result != null) {
                    // The raw response is searched for the text "onlineStatus":1 instead of being
                    // parsed; a null result leaves the status bar unchanged.
                    OnlineMessageActivity.showPatientOnline(OnlineMessageActivity.this, result.contains("\"onlineStatus\":1"));
                }
                OnlineMessageActivity.invokeScheduleNextPoll(OnlineMessageActivity.this, false);
            }
        });
    }

    private void initPeerEntity() {
        IMService imService = this.imService;
        // Without a logged-in user the activity shows a toast and finishes, so callers check
        // isFinishing or currentUser afterwards.
        if (imService == null || imService.getLoginManager().getLoginInfo() == null) {
            ToastUtils.showLongTextToast(activity, "没有获取到登录的用户信息，请尝试结束接诊后重新开始接诊！");
            finish();
            return;
        }
        currentUser = this.imService.getLoginManager().getLoginInfo();
        // When the session manager has no peer for the key, one of type 1 is built from the
        // patient and the second part of the split key, used both as id and peer id.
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
        // The state is increased before loading, so the first call after a reset loads page 1;
        // HISTORY_MSG_OBTAIN reloads only while it is 1.
        historyLoadState++;
        pushMessageList(imService.getMessageManager().loadHistoryMsg(historyLoadState, sessionKey, peerEntity));
        scrollToBottom();
    }

    private int getRemainingCount() {
        // Grows as the keyboard pushes the reply area up, since messageTotal is the chat
        // container's bottom measured at first focus.
        return messageTotal - getVisibleBottom();
    }

    private void scrollToBottom() {
        logger.d("message_activity#scrollToBottomListItem");
        ListView refreshableView = listView.getRefreshableView();
        if (refreshableView != null) {
            // Selecting a position past the adapter's last item leaves the list at its bottom.
            refreshableView.setSelection(chatAdapter.getCount() + 1);
        }
        newMessageTip.setVisibility(View.GONE);
    }

    private void loadDoctorInfo() {
        // The cached doctor info is used when present. Otherwise it is fetched for this doctor and
        // patient, cached, and the appointment invite sent from the callback; a null response
        // sends nothing.
        OnlineDoctorInfo info = doctorInfo;
        if (info != null) {
            sendAppointmentInvite(info.getUserName(), doctorInfo.getJobTitle(), doctorInfo.getKeShi());
        } else {
            ApiClient.getInstance().loadOnlineDoctor(UserManager.getInstance().getUserInfo().getId(), patientUser.getId(), new HttpCallback<OnlineDoctorInfo>(activity) {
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

    public TextView pastHistoryText;
    public LinearLayout sliceProcessLayout;
    private PluginPanel pluginManager;
    public TextView sliceProcessText;
    public RecyclerView sliceProcessList;
    public BaseAdapter adapter1;
    public ConstraintLayout granulePackLayout;
    public BaseAdapter adapter2;
    public LinearLayout backLayout;
    public TextView prescription1SummaryText;
    public TextView nameView2;
    public TextView prescription1DetailText;
    public BaseAdapter adapter3;
    public TextView actionView;
    public ConstraintLayout granuleBottleLayout;
    public TextView prescription2SummaryText;
    public TextView prescription2DetailText;
    public BaseAdapter adapter4;
    public LinearLayout prescriptionNameLayout;
    public List<ProcessRecordBean> pendingRecords = new ArrayList<>();
    public List<ProcessRecordBean> prescription3Processes = new ArrayList<>();
    public CharSequence placeholderHintA = "我是一条初始垃圾数据";
    public CharSequence inputCache = "我是一条初始垃圾数据";
    private ConstraintLayout inputLayout = null;//输入区域布局
    private RecyclerView diagnosisList = null;
    private ImageView backIcon = null;
    private LinearLayout bottomPanel3 = null;
    private List<User> chatUsers = new LinkedList<>();
    private View.OnFocusChangeListener focusListener;

    private void fillDiseaseName(EditText text, int index) {
        // Splits on the full-width comma. For "头痛，咳" with 咳嗽 chosen, the text becomes "头痛，咳嗽， ",
        // ready for the next term.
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
        // setText fires the diagnosis TextWatcher; the new last term is blank, so the presenter is
        // asked to search with an empty query.
        text.setText(buffer);
    }

    private int getVisibleBottom() {
        replyLayout.getGlobalVisibleRect(visibleRect);
        return visibleRect.bottom;
    }

    private void showTreatmentPrompt() {
        // Both buttons open the treatment package screen for this patient and inquiry; the skip
        // button first sends the patient a waiting tip.
        CommonUtils.buildDualActionDialog(activity, "提示患者", "确认发定制理疗提示信息给患者嘛？", "确认", "跳过",
                new DialogCallback() {
                    @Override
                    public void onConfirm(@NonNull MaterialDialog dialog) {
                        Activity currentPage = OnlineMessageActivity.getActivityOf(OnlineMessageActivity.this);
                        OnlineResultBean.ListBean.TpatientUserBean patient = patientUser;
                        OnlineMessageActivity currentPageState = OnlineMessageActivity.this;
                        CourseProPackageSendActivity.start(currentPage, patient, OnlineMessageActivity.getCurrentPage(currentPageState), onlineBean.getOnlinePatientId());
                    }

                    @Override
                    public void onCancel(@NonNull MaterialDialog dialog) {
                        sendTipMessage("医生正在为您定制理疗计划，预计2-3分钟，请稍等");
                        Activity currentPage = OnlineMessageActivity.getActivityOf(OnlineMessageActivity.this);
                        OnlineResultBean.ListBean.TpatientUserBean patient = patientUser;
                        OnlineMessageActivity current = OnlineMessageActivity.this;
                        CourseProPackageSendActivity.start(currentPage, patient, OnlineMessageActivity.getCurrentPage(current), onlineBean.getOnlinePatientId());
                    }
                }).show();
    }

    private void sendInquiryIssue(int issueId) {
        // Sends a questionnaire card carrying the issue id; the patient's birthday goes into the
        // age field as it is.
        JsonInquiryIssueMessage message = new JsonInquiryIssueMessage();
        message.setDisplaytext("问诊单");
        message.setContent("问诊单");
        message.setName(patientUser.getUserName());
        message.setSex(patientUser.getSex());
        message.setAge(patientUser.getBirthday());
        message.setIssueId(issueId);
        sendMessage(message);
    }

    private void requestPostFreight() {
        // Freight is requested only in room-clinic mode, as the JSON {"orgId": id} for the
        // selected clinic. The list is cleared first, so outside that mode it stays null.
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

    private void sendAppointmentInvite(String name, String jobTitle, String department) {
        JsonInviteAppointmentMessage message = new JsonInviteAppointmentMessage();
        message.setDisplaytext("预约邀请");
        message.setContent("预约邀请");
        message.setName(name);
        message.setJobTitle(jobTitle);
        message.setDepartment(department);
        // The invite's address is the current organisation's address.
        message.setAddress(UserManager.getInstance().getOrgInfo().getOrgAddress());
        sendMessage(message);
    }

    private void sendMessage(IMessage message) {
        // initPeerEntity is retried once when no user is known. On success the message goes
        // through the IM manager and a SENDPUSHLIST event is posted, which the MessageEvent
        // handler adds to the list when it targets this peer.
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
        // sharedOrgId is null when no pharmacy room was chosen.
        entity.setSharedOrgId(sharedOrgId);
        sendMessage(entity);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    private void sendTextMessage(String text) {
        // Blank text only shows a toast. A sent text is added to the list here directly, posted as
        // event 648, and the input is cleared.
        if (text.trim().equals("")) {
            ToastUtils.showShortTextToast(context, R.string.message_null);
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
                        // Each mentioned user gets a system notice of type atme with the session
                        // key, sender, group name and text. The list is cleared afterwards, so a
                        // mention applies to one message.
                        object.put("type", "atme");
                        object.put("sessionKey", sessionKey);
                        object.put("fromName", currentUser.getMainName());
                        object.put("groupName", peerEntity.getMainName());
                        object.put("message", text);
                        SystemMessage entitys = SystemMessage.buildForSend(object.toJSONString(), currentUser, user);
                        imService.getMessageManager().sendSystemNoticeMessage(entitys);
                    }

                    chatUsers.clear();
                }
            }
        }
    }

    private void openPrescriptionEditor() {
        // With no type selected, a toast asks for one and the type popup opens again.
        if (!hasSelectedPrescriptions()) {
            ToastUtils.showShortTextToast(context, R.string.string74);
            showPrescriptionPopup();
        } else {
            bottomPanel.dismiss();
            StringBuffer buffer = medicineTypeBuffer;
            // Drop the trailing separator
            String medicineType = buffer.substring(0, buffer.length() - 1);
            OpenPerscriptionBean.getInstance().setMedicineType(medicineType);
            OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedPrescriptions);
            // Builds, for each selected type, its medicines, their open numbers and its extras,
            // then hands the three maps to the shared bean, so they cover only the selected types.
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
                    // The number key is the type name followed by the medicine key, with no
                    // separator.
                    String numberKey = prescription + ((String) entry.getKey());
                    Object appOpenNum = ((MedicineInfo) entry.getValue()).getAppOpenNum();
                    numberMap.put(numberKey, appOpenNum);
                }

                medicineMap.put(prescription, medicineListMap);
                if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription) == null) {
                    // A type without extras gets a new extras bean built with the type name and 1.
                    extrasMap.put(prescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription, 1));
                } else {
                    PrescriptionInfo.TinstitutionPrescriptionListBean extras = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription);
                    extrasMap.put(prescription, extras);
                }
            }

            OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(extrasMap);
            OpenPerscriptionBean.getInstance().setOpenMedicineNum(numberMap);
            OpenPerscriptionBean.getInstance().setOpenMedicineMap(medicineMap);
            Intent intent = new Intent();
            intent.setClass(activity, OnlinePrescriptionActivity.class);
            intent.putExtra("typeChuFangList", (Serializable) selectedPrescriptions);
            // The editor receives the selected types as a serializable list.
            startActivityForResult(intent, 100);
        }
    }

    private void sendTipMessage(String text) {
        IMessage message = new JsonTipsMessage();
        message.setDisplaytext("提示消息");
        message.setContent(text);
        sendMessage(message);
    }

    private void sendImageMessages(List<ImageItem> imageItems) {
        // Each image is shown in the list as its message is built, then all are handed to the IM
        // manager in one call.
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

    private void handleUnreadMsgs() {
        logger.d("messageacitivity#handleUnreadMsgs sessionId:%s", sessionKey);
        // Acts only when an unread entry exists with a count above zero: the session's
        // notifications are cancelled and the list redrawn and scrolled down.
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

    private void filterPrescriptionsByCenter(List<OrgInfo.MedicineCenterRoomPriceBean> centers, int selectedPosition) {
        // Keeps the types whose name matches a center price entry, in the centers' order, as the
        // adapter's filtered set.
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
        // For a new order, room-clinic mode follows the organisation's pharmacy flag, on for 1.
        // For an existing order it follows the selected position, off for 0 and on otherwise.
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
        // layoutOptions and inputLayout are the attachment panel and the quick-reply area.
        layoutOptions.setVisibility(View.GONE);
        inputLayout.setVisibility(View.GONE);
    }

    private void onSearchInput(CharSequence text, int start, int before, int count) {
        // Searches only when text was inserted without replacement or replaced from position 0, as
        // setText does. Blank text, net deletions and a last term equal to the chosen disease are
        // skipped, and the query is the last full-width-comma term.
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
            if (selectedDisease != null && selectedDisease.getName().equals(placeholderHintC)) {
                return;
            }

            // A last term equal to placeholderHintA is sent as an empty query.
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

    private void toggleDiseaseView(String label) {
        // 返回 switches to the horizontal suggestion row and reopens the keyboard. Any other label
        // shows the vertical list, hides the keyboard and pauses nested and smooth scrolling for
        // 300 ms with firstLoad false, so the scroll listener leaves the panel open meanwhile.
        if ("返回".equals(label)) {
            diagnoseBackText.setText("• • •");
            diseaseListView.setVisibility(View.GONE);
            diseaseRecyclerView.setVisibility(View.VISIBLE);
            focusAndShowKeyboard(diagnosisInput);
        } else {
            diagnoseBackText.setText("返回");
            firstLoad = false;
            scrollView.setNestedScrollingEnabled(false);
            scrollView.setSmoothScrollingEnabled(false);
            diseaseListView.setVisibility(View.VISIBLE);
            diseaseRecyclerView.setVisibility(View.GONE);
            CommonUtils.hideKeyboard(activity);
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

    private void initChatSession() {
        // Runs when the service connects and when onNewIntent brings a different session key.
        // History state and the adapter are reset, the peer found, the first history page loaded,
        // then read state, ConsultSession and the plugin panel set up for this session.
        historyLoadState = 0;
        chatAdapter.clearItems();
        ImageMessage.clearImageMessageList();
        initPeerEntity();
        // Stops here when initPeerEntity finished the activity for lack of a login.
        if (isFinishing()) return;
        updateTitle();
        loadMoreHistory();
        chatAdapter.init(imService, currentUser, lastPosition);
        imService.getUnReadMsgManager().readUnreadSession(sessionKey);
        imService.getNotificationManager().cancelSessionNotifications(sessionKey);
        chatHelper = new ConsultSession();
        chatHelper.setLastPosition(lastPosition);
        chatHelper.setPeer(peerEntity);
        chatHelper.setImService(imService);
        chatHelper.setUser(currentUser);
        chatHelper.setSessionKey(sessionKey);
        pluginManager = new PluginPanel();
        pluginManager.setClickListener(new PluginClickListener() {
            @Override
            public void onItemClick(PluginAction action, int position) {
                action.start(OnlineMessageActivity.getHostActivity3(OnlineMessageActivity.this), OnlineMessageActivity.getConversationHelper(OnlineMessageActivity.this), position);
            }
        });
        ChatPanelHelper actionFactory = new ChatPanelHelper();
        // Plugin actions depend on lastPosition, so they are rebuilt whenever the session is
        // initialised. The panel opens on its first page.
        List<PluginAction> actions = actionFactory.createPlugins(lastPosition);
        if (actions != null && pluginManager != null) {
            pluginManager.addPlugins(actions);
        }

        pluginManager.attach(bottomPanel3);
    }

    private LinearLayout optionsLayout;
    private TextView statusText;
    public ImageView avatarView;
    public TextView nameText;
    //标题处方栏信息
    public TitlePrescriptionBean chineseTitle;
    public TextView subtitleText;
    public RecyclerView diseaseRecyclerView2;
    public TitlePrescriptionBean westernTtile;
    public BaseAdapter viewPagerAdapter;
    public TitlePrescriptionBean witnessTitle2;
    public TitlePrescriptionBean processTitle;
    public BaseAdapter chineseAdapter;
    public BaseAdapter westernAdapter;
    public TextView chineseCountText;
    public TextView prescriptionSymbol1;
    public BaseAdapter processAdapter;
    public ConstraintLayout patentLayout;
    public RecyclerView conditionRecyclerView;
    public BaseAdapter flowDiseaseAdapter;
    private User user;
    public LinearLayout selectLayout;
    public BaseAdapter gridImageAdapter;
    private ImageGridAdapter imAdapter;
    //标题处方栏处理程序
    public List<ProcessRecordBean> westernList1 = pendingRecords;
    public List<ProcessRecordBean> westernList2 = processRecords;
    public List<ProcessRecordBean> westernList3 = prescription3Processes;
    private boolean isFirstEnter = true;
    public List<String> mUrlStrings = conditionPicPaths;
    public ArrayList<ImageView> mImageViews = conditionImageViews;
    public double totalAmount = 0.0;
    private PullToRefreshListView mChatPullListView = null;
    private EditText edit_send_txt = null;
    private ConstraintLayout mLayoutChatInput = null;
    private InputMethodManager mKbMsgManager = null;
    /**
     * 刷新线程
     */
    private Thread refreshThread = null;
    private LinearLayout mLlEmoticonsView = null;
    private String key = "";
    private int lastID = 0;
    private Handler handler;
    private View.OnTouchListener touchListener;

    //初始化所有的组件
    private void initComponent() {
        // loadingDialog and loadingDialog4 become one dialog here; the upload and submit code uses
        // both names.
        loadingDialog4 = loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在加载...");
        //病人姓名
        nameText.setText(patientUser.getUserName());
        //副标题
        subtitleText.setText("");
        // 性别 年龄 体重
        String weight;
        if (TextUtils.isEmpty(patientUser.getUserWeight())) {
            weight = "";
        } else {
            weight = patientUser.getUserWeight() + "kg";
        }
        // For sex 男, a birthday formatted to an age and weight 70, the line reads sex, age and
        // "70kg" separated by spaces; an empty weight leaves a trailing space.
        String patientInfo = patientUser.getSex() + " " + CommonUtils.formatAgeYears(patientUser.getBirthday()) + " " + weight;
        addressText.setText(patientInfo);
        if (!TextUtils.isEmpty(patientUser.getAvatar())) {
            image.ImageLoader.load(avatarView, patientUser.getAvatar());
        } else {
            if ("男".equals(patientUser.getSex())) {
                Bitmap headMale = BitmapFactory.decodeResource(getResources(), com.lanvilix.zhenlian.R.drawable.headmale);
                avatarView.setImageBitmap(headMale);
            } else {
                Bitmap headFemale = BitmapFactory.decodeResource(getResources(), com.lanvilix.zhenlian.R.drawable.headfemale);
                avatarView.setImageBitmap(headFemale);
            }
        }
        //过敏史
        if (!TextUtils.isEmpty(patientUser.getAllergy())) {
            allergyText.setText(patientUser.getAllergy());
        } else {
            allergyLabel.setVisibility(View.GONE);
            allergyText.setVisibility(View.GONE);
        }
        //既往史
        if (!TextUtils.isEmpty(patientUser.getPastHistory())) {
            // The past history text is hidden together with its label when that history is empty.
            pastHistoryText.setText(patientUser.getPastHistory());
        } else {
            pastHistoryLabel.setVisibility(View.GONE);
            pastHistoryText.setVisibility(View.GONE);
        }
        //描述
        descText.setText(onlineBean.getDescs());
        //初始化按钮状态
        initReceptionStatus(onlineBean.getStatus());
        // The consultation's status is applied first; a function type of 0 then overrides it with
        // -2, leaving the form unlocked.
        if (functionType == 0) {
            initReceptionStatus(-2);
        }
        //初始化底部按钮
        if (receptionBean != null) {
            updateReceptionStatus(receptionBean);
        }
        //初始化病例图库
        if (!TextUtils.isEmpty(onlineBean.getImages())) {
            mImageViews.clear();
            mUrlStrings.clear();
            String[] imageArr = onlineBean.getImages().split(",");
            for (int i = 0; i < imageArr.length; i++) {
                mUrlStrings.add(imageArr[i]);
            }
            gridImageAdapter.notifyDataSetChanged();
        }
        // initPrescriptionTypes creates prescriptionAdapter and the title beans, so it must run
        // before anything that reads them, such as filterPrescriptionsByMedicine or
        // calculateTotalPrice.
        initPrescriptionTypes();
        initPerscription();
        getPresenter().searchDiseases("");
        getPresenter().loadReception(inquiryId);
        // The inquiry id is sent as a string for the picture request.
        getPresenter().loadPrescriptionPictures(String.valueOf(inquiryId));
    }

    //设置底部状态
    private void updateBottomText(boolean patientOnline) {
        String buttonText = "";
        // Reception status 0 sets the action to 去接待 and the state to 等待中; status 2 sets 结束接待 and
        // 处理中. Any other status leaves the action text unchanged and shows only "..." before the
        // online note.
        if (onlineBean.getReceptionStatus() == 0) {
            buttonText = "去接待";
            receptionActionText.setText(buttonText);
            buttonText = "等待中";
        } else if (onlineBean.getReceptionStatus() == 2) {
            buttonText = "结束接待";
            receptionActionText.setText(buttonText);
            buttonText = "处理中";
        }
        String remind = patientOnline ? "（患者当前在线）" : "（患者当前已离线）";
        statusText.setText(String.format("%s...%s", buttonText, remind));
    }

    public static Activity getContextActivity(OnlineMessageActivity activity) {
        return activity.activity;
    }

    public static void invokeScheduleNextPoll(OnlineMessageActivity activity, boolean value) {
        activity.scheduleNextPoll(value);
    }

    private void initDiseaseList() {
        // Horizontal suggestion row over diseaseList; tapping one writes that disease into the
        // diagnosis input as its last term.
        diseaseAdapter = new BaseAdapter<DiseaseBean, BaseViewHolder>(com.lanvilix.zhenlian.R.layout.item_textview_wrap, diseaseList) {
            @Override
            public void convert(BaseViewHolder helper, DiseaseBean item) {
                helper.setText(com.lanvilix.zhenlian.R.id.tv_num, item.getName());
                helper.addOnClickListener(com.lanvilix.zhenlian.R.id.ll_item_root);
            }
        };
        diseaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineMessageActivity activity = OnlineMessageActivity.this;
                OnlineMessageActivity.applyDiseaseToInput(activity, activity.diagnosisInput, position);
            }
        });
        diseaseRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        diseaseRecyclerView.setAdapter(diseaseAdapter);
        diseaseAdapter.notifyDataSetChanged();
    }

    // 状态 1~4 时显示，其余隐藏
    private void initReceptionStatus(int status) {
        if (status >= 1 && status <= 4) {
            // Statuses 1 to 4 lock the form with the overlay; others unlock it and show the send
            // button.
            setVoiceVisible(true);
        } else {
            setVoiceVisible(false);
        }
    }

    public static List getSelectedMedia(OnlineMessageActivity activity) {
        return activity.selectedMedia;
    }

    public static Activity getHostActivity(OnlineMessageActivity activity) {
        return activity.activity;
    }

    private void initFlowTag() {
        // A second view of the same diseaseList in a flow layout. diseaseAdapter2 and
        // flowDiseaseAdapter are one adapter, so updateDiseaseList refreshes both views.
        diseaseAdapter2 = flowDiseaseAdapter = new BaseAdapter<DiseaseBean, BaseViewHolder>(com.lanvilix.zhenlian.R.layout.item_textview_wrap, diseaseList) {
            @Override
            public void convert(BaseViewHolder helper, DiseaseBean item) {
                helper.setText(com.lanvilix.zhenlian.R.id.tv_num, item.getName());
                helper.addOnClickListener(com.lanvilix.zhenlian.R.id.ll_item_root);
            }
        };
        flowDiseaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineMessageActivity activity = OnlineMessageActivity.this;
                OnlineMessageActivity.applyDiseaseToInput(activity, activity.diagnosisInput, position);
            }
        });
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        diseaseRecyclerView2.setLayoutManager(layoutManager);
        diseaseRecyclerView2.setAdapter(flowDiseaseAdapter);
        flowDiseaseAdapter.notifyDataSetChanged();
    }

    public static Context getAppContext(OnlineMessageActivity activity) {
        return activity.context;
    }

    public static ConsultSession getConversationHelper(OnlineMessageActivity activity) {
        return activity.chatHelper;
    }

    private void initDiagnosisViews() {
        // Sets up the full-screen picture viewer below the status bar, loading bitmaps through
        // Glide; a long press does nothing.
        imageWatcher = (ImageWatcher) findViewById(com.lanvilix.zhenlian.R.id.image_watcher);
        imageWatcher.setTranslucentStatus(DimenUtils.getStatusBarHeight(context));
        imageWatcher.setErrorImageRes(com.lanvilix.zhenlian.R.mipmap.error_picture); // 配置error图标
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, String url, int pos) {
            }
        });
        // 配置imageLoader
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                Glide.with(context).asBitmap().load(url).into(new WatcherBitmapTarget(lc));
            }
        });
    }

    public static ImageGridAdapter getImAdapter(OnlineMessageActivity activity) {
        return activity.imAdapter;
    }

    public static void invokeSelectPage(OnlineMessageActivity activity, int value) {
        activity.switchTab(value);
    }

    /**
     * 处方计算
     */
    private void calculateTotalPrice() {
        // Recomputes totalAmount from the shared bean and redraws the four sections. Each herbal
        // section costs the sum of retail price × open number, times the dose count, plus its
        // processing fees; two herbs at 0.5 × 10 and 1 × 5 with 7 doses add 70.
        totalAmount = 0;
        List<MedicineInfo> westernMedicines = OpenPerscriptionBean.getInstance()
                .getOpenMedicineList(chineseTitle.getPrescription());
        if (!westernMedicines.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            double totalCost = 0;
            for (MedicineInfo medicineInfo : westernMedicines) {
                buffer.append(medicineInfo.getFullName());
                double openDoseCount = medicineInfo.getAppOpenNum();
                String doseCountStr = "";
                if (CommonUtils.isWholeNumber(openDoseCount)) {
                    doseCountStr += (int) openDoseCount;
                } else {
                    doseCountStr += openDoseCount;
                }
                // The bagged granule section defaults to unit 袋, and the other two herbal sections
                // default to g.
                String doseUnit = TextUtils.isEmpty(medicineInfo.getUnit()) ? "袋" : medicineInfo.getUnit();
                buffer.append(doseCountStr + " " + doseUnit);
                buffer.append("   ");
                totalCost += medicineInfo.getAppShowOpenRetailPrice() * openDoseCount;
            }
            int countOfDoses = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(chineseTitle.getPrescription()).getSaleTotal(); // 剂数
            totalAmount += totalCost * countOfDoses;

            String usage = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(chineseTitle.getPrescription()).getUseDay();
            // An empty usage is written back to the shared bean as 一日一次, so the saved prescription
            // carries it as well.
            if (TextUtils.isEmpty(usage)) {
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(chineseTitle.getPrescription()).setUseDay("一日一次");
                usage = "一日一次";
            }

            granulePackLayout.setVisibility(View.VISIBLE);
            List<ProcessRecordBean> list = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(chineseTitle.getPrescription());
            double totalCost2 = 0;
            // Processing rows are copied into the section's list with total = price × added count,
            // and the section label shows the first row's process type text.
            if (list != null && !list.isEmpty()) {
                westernList1.clear();
                for (ProcessRecordBean processRecordBean : list
                ) {
                    ProcessRecordBean processRecordBean1 = new ProcessRecordBean();
                    processRecordBean1.setMedicineName(processRecordBean.getMedicineName());
                    processRecordBean1.setProcessType(processRecordBean.getProcessType());
                    processRecordBean1.setSaleTotal(processRecordBean.getAppAddNum());
                    processRecordBean1.setTotalPrice(processRecordBean.getPrice() * processRecordBean.getAppAddNum());
                    totalCost2 += processRecordBean1.getTotalPrice();
                    westernList1.add(processRecordBean1);
                }
                chineseAdapter.notifyDataSetChanged();
                chineseLabel.setText(westernList1.get(0).getAppShowProcessType());
                chineseLayout.setVisibility(View.VISIBLE);
            } else {
                chineseLayout.setVisibility(View.GONE);
            }
            totalAmount += totalCost2;
            prescriptionSymbol1.setText(buffer);
            // The summary reads like "7剂  一日一次".
            chineseCountText.setText(countOfDoses + "剂  " + usage);
        } else {
            granulePackLayout.setVisibility(View.GONE);
        }
        List<MedicineInfo> traditionalMedicines = OpenPerscriptionBean.getInstance()
                .getOpenMedicineList(westernTtile.getPrescription());
        if (!traditionalMedicines.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            double totalCost = 0;
            for (MedicineInfo medicineInfo : traditionalMedicines) {
                buffer.append(medicineInfo.getFullName());
                double openDoseCount = medicineInfo.getAppOpenNum();
                String doseCountStr = "";
                if (CommonUtils.isWholeNumber(openDoseCount)) {
                    doseCountStr += (int) openDoseCount;
                } else {
                    doseCountStr += openDoseCount;
                }

                String doseUnit = TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit();
                buffer.append(doseCountStr + " " + doseUnit);
                buffer.append("   ");
                totalCost += medicineInfo.getAppShowOpenRetailPrice() * openDoseCount;
            }
            int countOfDoses = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(westernTtile.getPrescription()).getSaleTotal();
            totalAmount += totalCost * countOfDoses;

            String usage = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(westernTtile.getPrescription()).getUseDay();
            if (TextUtils.isEmpty(usage)) {
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(westernTtile.getPrescription()).setUseDay("一日一次");
                usage = "一日一次";
            }

            granuleBottleLayout.setVisibility(View.VISIBLE);
            List<ProcessRecordBean> list = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(westernTtile.getPrescription());
            double totalCost2 = 0;
            if (list != null && !list.isEmpty()) {
                westernList2.clear();
                for (ProcessRecordBean processRecordBean : list
                ) {
                    ProcessRecordBean processRecordBean1 = new ProcessRecordBean();
                    processRecordBean1.setMedicineName(processRecordBean.getMedicineName());
                    processRecordBean1.setProcessType(processRecordBean.getProcessType());
                    processRecordBean1.setSaleTotal(processRecordBean.getAppAddNum());
                    processRecordBean1.setTotalPrice(processRecordBean.getPrice() * processRecordBean.getAppAddNum());
                    totalCost2 += processRecordBean1.getTotalPrice();
                    westernList2.add(processRecordBean1);
                }
                westernAdapter.notifyDataSetChanged();
                prescription2ProcessText.setText(westernList2.get(0).getAppShowProcessType());
                granuleBottleProcessLayout.setVisibility(View.VISIBLE);
            } else {
                granuleBottleProcessLayout.setVisibility(View.GONE);
            }
            totalAmount += totalCost2;
            prescription2DetailText.setText(buffer);
            prescription2SummaryText.setText(countOfDoses + "剂  " + usage);
        } else {
            granuleBottleLayout.setVisibility(View.GONE);
        }
        List<MedicineInfo> decoctionMedicines = OpenPerscriptionBean.getInstance()
                .getOpenMedicineList(processTitle.getPrescription());
        if (!decoctionMedicines.isEmpty()) {
            StringBuffer buffer = new StringBuffer();
            double totalCost = 0;
            for (MedicineInfo medicineInfo : decoctionMedicines) {
                buffer.append(medicineInfo.getFullName());
                double openDoseCount = medicineInfo.getAppOpenNum();
                String doseCountStr = "";
                if (CommonUtils.isWholeNumber(openDoseCount)) {
                    doseCountStr += (int) openDoseCount;
                } else {
                    doseCountStr += openDoseCount;
                }
                String doseUnit = TextUtils.isEmpty(medicineInfo.getUnit()) ? "g" : medicineInfo.getUnit();
                buffer.append(doseCountStr + " " + doseUnit);
                buffer.append("   ");
                totalCost += medicineInfo.getAppShowOpenRetailPrice() * openDoseCount;
            }
            int countOfDoses = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(processTitle.getPrescription()).getSaleTotal();
            totalAmount += totalCost * countOfDoses;

            String usage = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(processTitle.getPrescription()).getUseDay();
            if (TextUtils.isEmpty(usage)) {
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(processTitle.getPrescription()).setUseDay("一日一次");
                usage = "一日一次";
            }

            sliceLayout.setVisibility(View.VISIBLE);
            List<ProcessRecordBean> list = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(processTitle.getPrescription());
            double totalCost2 = 0;
            if (list != null && !list.isEmpty()) {
                westernList3.clear();
                for (ProcessRecordBean processRecordBean : list
                ) {
                    ProcessRecordBean processRecordBean1 = new ProcessRecordBean();
                    processRecordBean1.setMedicineName(processRecordBean.getMedicineName());
                    processRecordBean1.setProcessType(processRecordBean.getProcessType());
                    processRecordBean1.setSaleTotal(processRecordBean.getAppAddNum());
                    processRecordBean1.setTotalPrice(processRecordBean.getPrice() * processRecordBean.getAppAddNum());
                    totalCost2 += processRecordBean1.getTotalPrice();
                    westernList3.add(processRecordBean1);
                }
                processAdapter.notifyDataSetChanged();
                sliceProcessText.setText(westernList3.get(0).getAppShowProcessType());
                sliceProcessLayout.setVisibility(View.VISIBLE);
            } else {
                sliceProcessLayout.setVisibility(View.GONE);
            }
            totalAmount += totalCost2;
            sliceMedText.setText(buffer);
            sliceWayText.setText(countOfDoses + "剂  " + usage);
        } else {
            sliceLayout.setVisibility(View.GONE);
        }

        List<MedicineInfo> witnessMedicines = OpenPerscriptionBean.getInstance()
                .getOpenMedicineList(witnessTitle2.getPrescription());
        if (!witnessMedicines.isEmpty()) {
            // Patent medicines have no dose count or processing fee; their rows replace
            // medicineList for the patent adapter.
            for (MedicineInfo medicineInfo : witnessMedicines) {
                totalAmount += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
            }
            patentLayout.setVisibility(View.VISIBLE);
            medicineList.clear();
            medicineList.addAll(witnessMedicines);
            viewPagerAdapter.notifyDataSetChanged();
        } else {
            patentLayout.setVisibility(View.GONE);
        }
        //计算总价格
        updateTotalPrice();
    }

    /**
     * 显示或隐藏输入面板
     */
    private void setInputPanelVisible(boolean visible) {
        // When the area is being shown while the keyboard covers the input, the keyboard is hidden
        // first; then the quick-reply area's visibility is set.
        if (visible && isKeyboardOverlapping()) {
            hideKeyboard(edit_send_txt);
        }

        inputLayoutVisibility(visible);
    }

    private void inputLayoutVisibility(boolean visible) {
        mLayoutChatInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void applyDiseaseToInput(OnlineMessageActivity activity, EditText value, int position) {
        activity.fillDiseaseName(value, position);
    }

    public static void deliverMessage(OnlineMessageActivity activity, Message value) {
        activity.onMessageReceived(value);
    }

    private void initPerscription() {
        // Resets the shared prescription bean and sets open type 1, which drops every chosen
        // medicine.
        OpenPerscriptionBean.getInstance().init();
        OpenPerscriptionBean.getInstance().setOpenType(1);
    }

    private void setRoomClinicMode(boolean isRoomClinic) {
        // Stores the mode, switches the adapter to its other data set with the inverted flag, and
        // refreshes freight, which is requested only in room-clinic mode.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(isRoomClinic);
        prescriptionAdapter.switchDataSet(!isRoomClinic);
        requestPostFreight();
    }

    public static Activity getOwnerActivity(OnlineMessageActivity activity) {
        return activity.activity;
    }

    public static PullToRefreshListView getPullRefreshList(OnlineMessageActivity activity) {
        return activity.mChatPullListView;
    }

    /**
     * 更新费用显示
     */
    private void updateTotalPrice() {
        // Shows medicines, postage from receptionBean (0 without one), and their sum with the
        // consultation fee, each rounded to 4 places then up to 2. Text that does not parse counts
        // as a 0 fee; 87.5 + 20 + 8 sums to 115.5.
        String feeStr = consultationFeeInput.getText().toString();
        double consultationFee = 0;
        try {
            consultationFee = "".equals(feeStr) ? 0 : Double.valueOf(feeStr);
        } catch (NumberFormatException e) {
            consultationFee = 0;
        }
        double freight = receptionBean != null ? receptionBean.getPostage() : 0;
        totalPriceText.setText(String.format("¥ %s", CommonUtils.roundUp(CommonUtils.roundToScale(totalAmount, 4), 2)));
        postageText.setText(String.format("¥ %s", CommonUtils.roundUp(CommonUtils.roundToScale(freight, 4), 2)));
        grandTotalText.setText(String.format("¥ %s",
                CommonUtils.roundUp(CommonUtils.roundToScale(totalAmount + consultationFee + freight, 4), 2)));
    }

    /**
     * 切换Tab
     */
    private void switchTab(int index) {
        // The tab strip is hidden, but it is kept in step with the pager; the title becomes 过往病例
        // for 0, chatting with the patient's nickname for 1, or 开方 for 2.
        currentTab = index;
        //切换Tab
        tabLayout.setCurrentTab(index);
        //切换ViewPager页面
        viewPager.setCurrentItem(index);

        if (index == 0) {
            nameView2.setText("过往病例");
        } else if (index == 1) {
            nameView2.setText(String.format("正在与%s聊天", onlineBean.getTonlinePatient() != null ? onlineBean.getTonlinePatient().getNickName() : "未知"));
        } else if (index == 2) {
            nameView2.setText("开方");
        }
    }

    public static Activity getCurrentActivity(OnlineMessageActivity activity) {
        return activity.activity;
    }

    public static Activity getActivityOf(OnlineMessageActivity activity) {
        return activity.activity;
    }

    private void updateTitle() {
        setTitle(peerEntity.getMainName());
    }

    public Switch noteSwitch;
    private int pictureStyle;
    public Switch returnVisitSwitch;
    private LinearLayout toolbarLayout;
    public EditText editConsultation;
    public RecyclerView contentRecyclerView;
    public boolean isResumed;
    public RecyclerView mRecyclerView;
    public RecyclerView mediaListView;
    public TextView titleView;
    public ConstraintLayout containerLayout2;
    public BaseAdapter diseaseAdapter2;
    public LinearLayout orderStatusLayout;
    public TextView diseaseText;
    public List<ProcessRecordBean> otherProcessRecords = new ArrayList<>();
    private int maxImageCount = 9;
    private ImageGridAdapter.AddMediaListener addMediaCallback = new ImageGridAdapter.AddMediaListener() {
        @Override
        public void onAddMedia() {
            //打开自定义相册
            startImagePicker(OnlineMessageActivity.this);
        }
    };
    public int pageIndex = 0;
    public boolean showFullList = true;
    private LinearLayout extraPanel = null;
    private int historyPageIndex = 0;
    private Group chatGroup = null;
    public List<OnlineReplyResultBean.ListBean> replyItems; //存储待回复的条目

    public static Activity getHostActivity3(OnlineMessageActivity messageActivity) {
        return messageActivity.activity;
    }

    public static ChatMessageAdapter getMessageAdapter(OnlineMessageActivity messageActivity) {
        return messageActivity.chatAdapter;
    }

    private void initChatViews() {
        pictureStyle = R.style.picture_QQ_style;
        //配置图片列表
        GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        mediaListView.setLayoutManager(manager);
        mediaListView.setNestedScrollingEnabled(false);
        imAdapter = new ImageGridAdapter(context, addMediaCallback);
        imAdapter.setList(selectedMedia);
        imAdapter.setSelectMax(maxImageCount);
        mediaListView.setAdapter(imAdapter);
        imAdapter.setOnItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (getSelectedMedia(OnlineMessageActivity.this).size() > 0) {
                    LocalMedia media = (LocalMedia) getSelectedMedia(OnlineMessageActivity.this).get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelectHelper.openExternalPreview(getOwnerActivity(OnlineMessageActivity.this), position, getSelectedMedia(OnlineMessageActivity.this));
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelectHelper.previewVideo(getContextActivity(OnlineMessageActivity.this), media);
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelectHelper.previewAudio(getHostActivity3(OnlineMessageActivity.this), media);
                            break;
                    }
                }
            }
        });
        //清除图片缓冲,必须要求开启读写权限,否则会出现拒绝权限的Toast提示
        new RxPermissions((FragmentActivity) activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        if (result)
                            PictureFileUtils.deleteCacheDirFile(getAppContext2(OnlineMessageActivity.this), PictureMimeType.ofImage());
                        else
                            Toast.makeText(getToastContext2(OnlineMessageActivity.this),
                                    getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    private void showBottomPanel() {
        layoutOptions.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);

    }

    public static Context getAppContext2(OnlineMessageActivity messageActivity) {
        return messageActivity.context;
    }

    public static int getHistoryPageIndex(OnlineMessageActivity messageActivity) {
        return messageActivity.historyPageIndex;
    }

    /**
     * 初始化病情图片列表
     */
    private void initConditionImages() {
        // Five-column grid of the condition pictures, loaded by Glide center-cropped with full
        // disk caching; tapping one opens the viewer at that picture.
        GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        imageList.setLayoutManager(manager);
        imageList.setNestedScrollingEnabled(false);
        gridImageAdapter = imageAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, conditionPicPaths) {
            @Override
            public void convert(BaseViewHolder holder, String path) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_picture);
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(path).apply(options).into(imageView);
                // Each bind appends the row's ImageView, and the viewer indexes this list by
                // adapter position; the list is cleared whenever the paths are replaced.
                conditionImageViews.add(imageView);
                holder.addOnClickListener(R.id.iv_picture);
            }
        };
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (imageWatcher != null) {
                    //查看大图
                    imageWatcher.show(conditionImageViews.get(position), conditionImageViews, conditionPicPaths);
                }
            }
        });
        imageList.setAdapter(imageAdapter);
    }

    private void showInputPanel() {
        // If the keyboard covers the input, inputActive is set and the keyboard hidden, so the
        // pre-draw listener opens the panel once it is gone. Otherwise extraPanel, the same view
        // as layoutOptions, is hidden again, leaving only the quick-reply area visible.
        inputEdit.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        if (isKeyboardOverlapping()) {
            inputActive = true;
            hideKeyboard(inputEdit);
        } else {
            showBottomPanel();
            extraPanel.setVisibility(View.GONE);
        }
    }

    public static Context getToastContext2(OnlineMessageActivity messageActivity) {
        return messageActivity.context;
    }

    public static int nextHistoryPageIndex(OnlineMessageActivity messageActivity) {
        // Returns the current page index, then increments it.
        return messageActivity.historyPageIndex++;
    }

    private void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setVoiceVisible(boolean visible) {
        // True shows the overlay that locks the form and hides the send button; false does the
        // reverse. The overlay's click explains why the form is locked.
        contentFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
        sendPrescriptionText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public static void startImagePicker(OnlineMessageActivity messageActivity) {
        messageActivity.openImagePicker();
    }

    public static EditText getInputEditText(OnlineMessageActivity messageActivity) {
        return messageActivity.inputEdit;
    }

    /**
     * 显示弹出框
     */
    private void showPrescriptionPopup() {
        // The popup is built once. Online doctors are switched to the filtered list on that first
        // build, and its open button leads to openPrescriptionEditor.
        CommonUtils.hideKeyboardFromWindow(activity);
        if (bottomPanel == null) {//创建处方列表弹窗
            if (showFullList && UserManager.getInstance().isOnlineDoctor()) {
                showFullList = false;
            }
            bottomPanel = new PrescriptionTypePopup(context);
            bottomPanel.updateTab(showFullList);
            bottomPanel.setAdapter(prescriptionAdapter);
            bottomPanel.setOpenListener(new PrescriptionTypePopup.OpenListener() {
                @Override
                public void onOpen() {
                    refreshReception(OnlineMessageActivity.this);
                }
            });
        }
        bottomPanel.showPopupWindow();
    }

    public void showToastMessage(int stringID) {
        // A single toast is reused so repeated messages replace its text instead of queueing.
        String string = getResources().getString(stringID);
        if (toast == null) {
            toast = Toast.makeText(activity, string, Toast.LENGTH_SHORT);
        } else {
            toast.setText(string);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public OnlineMessagePresenter createPresenter() {
        return new OnlineMessagePresenter();
    }

    public void updateDiseaseList(List<DiseaseBean> diseaseList) {
        // Replaces the suggestions and hides the panel, then reopens it in row mode only while the
        // diagnosis input has focus and results exist; scrolling to 0 brings the first result into
        // view.
        this.diseaseList.clear();
        containerLayout.setVisibility(View.GONE);
        if (diseaseList != null && !diseaseList.isEmpty()) {
            this.diseaseList.addAll(diseaseList);
            diseaseListView.scrollToPosition(0);
            diseaseListView.getLayoutManager().scrollToPosition(0);
            diseaseListView.getLayoutManager().smoothScrollToPosition(diseaseListView, null, 0);
        }
        diseaseAdapter.notifyDataSetChanged();
        diseaseAdapter2.notifyDataSetChanged();
        if (diagnosisInput.hasFocus() && !this.diseaseList.isEmpty()) {
            containerLayout.setVisibility(View.VISIBLE);
            toggleDiseaseView("返回");
        }
    }

    /**
     * 结束
     */
    public void endConsultation() {
        ToastUtils.showShortTextToast(activity, "结束就诊");
        // Returns RESULT_OK to the caller before finishing.
        setResult(RESULT_OK);
        finish();
    }

    public void setFreightList(List<PostFreightEntity> freightList) {
        this.freightList = freightList;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // After 200 ms, loads messages older than the top one from the current history page and
        // advances the page only when some arrived. With 20 rows before and 35 after, selection 15
        // is the old first row.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListView listView = getPullRefreshList(OnlineMessageActivity.this).getRefreshableView();
                int preCount = listView.getCount();
                Message topMsg = getMessageAdapter(OnlineMessageActivity.this).getTopMessage();
                if (topMsg != null) {
                    List<Message> msgInfolist = getImService(OnlineMessageActivity.this).
                            getMessageManager().loadHistoryMsg(
                            topMsg, getHistoryPageIndex(OnlineMessageActivity.this));
                    if (msgInfolist.size() > 0) {
                        nextHistoryPageIndex(OnlineMessageActivity.this);
                        getMessageAdapter(OnlineMessageActivity.this).loadHistoryList(msgInfolist);
                    }
                }
                // 保持刷新前可见的消息位置
                listView.setSelection(listView.getCount() - preCount);
                refreshView.onRefreshComplete();
            }
        }, 200L);
    }

    /**
     * 结束刷新
     */
    public void finishRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        // SmartRefreshLayout ends both the refresh and the load-more states after a 1 ms delay.
        refreshLayout.finishRefresh(1);
        refreshLayout.finishLoadMore(1);
    }

    public void pushMessage(Message msgInfo) {
        logger.d("chat#pushList msgInfo:%s", msgInfo);
        chatAdapter.addItem(msgInfo);
        chatAdapter.notifyDataSetChanged();
    }

    public void loadInitialMessages() {
        // Opens on the chat page and starts the uploader from the application's handler.
        switchTab(1);
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                OssUploader.getInstance(getHostActivity(OnlineMessageActivity.this)).start();
            }
        });
    }

    public void pushMessageList(List<Message> msgInfolist) {
        logger.d("chat#pushList list:%d", msgInfolist.size());
        chatAdapter.loadHistoryList(msgInfolist);
    }

    public void updateReplyList(List<OnlineReplyResultBean.ListBean> replyBeanList) {
        // Refills the shared reply list in place so the reply adapter sees the new rows.
        replyItems.clear();
        replyItems.addAll(replyBeanList);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * 显示接诊信息
     */
    public void showReceptionInfo(ReceptionRootBean.ListBean bean) {
        // Fills the form from a stored reception. Its medicines are requested when it has a
        // prescription list, and the overlay follows payment, locked when isPay is not 0; the
        // common-prescription switch and name are reset.
        if (bean != null && bean.getTinstitutionPrescriptionList() != null) {
            getPresenter().loadRecordMedicines(bean.getPatientId(), bean.getSharedOrgId());
        }
        patientId = bean.getPatientId();
        editConsultation.setText("" + bean.getConsultation());
        descText.setText(bean.getConditionDesc());
        diagnosisInput.setText(bean.getIllnessResult());
        editMedicalOrders.setText(bean.getMedicalOrders());
        editReturnVisitDay.setText("" + bean.getReturnVisitDay());
        secrecySwitch.setChecked(bean.getSecrecy() == 1);
        // The return-visit switch is on when the stored day count is above 0.
        returnVisitSwitch.setChecked(bean.getReturnVisitDay() > 0);
        noteSwitch.setChecked(false);
        editNote.setText("");
        if (!TextUtils.isEmpty(bean.getConditionPic())) {
            conditionPicPaths.clear();
            conditionImageViews.clear();
            String[] paths = bean.getConditionPic().split(",");
            for (int i = 0; i < paths.length; i++) {
                conditionPicPaths.add(paths[i]);
            }
            imageAdapter.notifyDataSetChanged();
        }
        initReceptionStatus(onlineBean.getStatus());
        if (bean.getIsPay() != 0) {
            setVoiceVisible(true);
        } else {
            setVoiceVisible(false);
        }
        if (receptionBean != null) {
            updateReceptionStatus(receptionBean);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadInitialMessages();
    }

    public void updateReceptionList(ReceptionRootBean data, boolean isClear) {
        // A refresh replaces the rows and re-enables load-more. A load-more appends unless the
        // list already holds total rows, in which case no-more-data is set and the page is not
        // added; an empty or null page clears the list in both modes.
        if (data != null) {
            if (data.getList() != null && data.getList().size() > 0) {
                if (isClear) {
                    consiliaList.clear();
                    consiliaList.addAll(data.getList());
                    refreshLayout.setNoMoreData(false);
                } else {
                    if (consiliaList.size() >= data.getTotal()) {
                        consiliaAdapter.loadMoreEnd();
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        consiliaList.addAll(data.getList());
                    }
                }
                consiliaAdapter.notifyDataSetChanged();
            } else {
                consiliaList.clear();
                consiliaAdapter.notifyDataSetChanged();
            }
        } else {
            consiliaList.clear();
            consiliaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据记录的药品更新已选处方
     */
    public void updateSelectedPrescriptions(int type, List<RecordMedicineResultBean> records) {
        new HashMap<>();
        HashMap numMap = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> extras = new HashMap<>();
        // Rebuilds the selection from stored records: all marks cleared, candidate titles chosen,
        // then each record's type gets its medicines copied into the shared bean, its numbers and
        // extras recorded, and its title marked. Prices are recomputed at the end.
        for (int j = 0; j < titlePrescriptions.size(); j++) {
            prescriptionAdapter.selectedMap.put(j, Boolean.FALSE);
        }
        prescriptionAdapter.notifyDataSetChanged();
        selectedPrescriptions.clear();
        medicineTypeBuffer.delete(0, medicineTypeBuffer.length());
        List titles = new ArrayList<>();
        // Type 0 uses the full list unless the user is an online doctor; any other type uses the
        // filtered list, which also decides the popup's tab.
        if (type == 0) {
            if (UserManager.getInstance().isOnlineDoctor()) {
                showFullList = false;
                titles.addAll(prescriptionAdapter.getFilteredItems());
            } else {
                showFullList = true;
                titles.addAll(prescriptionAdapter.getAllItems());
            }
        } else {
            showFullList = false;
            titles.addAll(prescriptionAdapter.getFilteredItems());
        }
        if (bottomPanel != null) {
            bottomPanel.updateTab(showFullList);
        }
        for (RecordMedicineResultBean record : records) {
            String medicineType = record.getMedicineType();
            medicineTypeBuffer.append(medicineType).append(",");
            OpenPerscriptionBean.copyMedicineList(true, medicineType, record.getDetailList());
            for (Map.Entry mapEntry : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).entrySet()) {
                // The number key is the type name followed by the medicine key, as in
                // openPrescriptionEditor.
                numMap.put(medicineType + (String) mapEntry.getKey(), ((MedicineInfo) mapEntry.getValue()).getAppOpenNum());
            }
            PrescriptionInfo.TinstitutionPrescriptionListBean extrasBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
            extrasBean.setMedicineType(medicineType);
            // Dose count and usage come from the record.
            extrasBean.setSaleTotal(record.getSaleTotal());
            extrasBean.setUseDay(record.getUseDay());
            extras.put(medicineType, extrasBean);
            for (int n = 0; n < titles.size(); n++) {
                TitlePrescriptionBean title = (TitlePrescriptionBean) titles.get(n);
                if (title.getPrescription().equals(medicineType)) {
                    selectedPrescriptions.add(title);
                    for (int m = 0; m < titlePrescriptions.size(); m++) {
                        if (titlePrescriptions.get(m).getPrescription().equals(medicineType)) {
                            prescriptionAdapter.selectedMap.put(m, Boolean.TRUE);
                            break;
                        }
                    }
                }
            }
        }
        prescriptionAdapter.notifyDataSetChanged();
        String medicineTypes;
        // The trailing comma is cut; with no records the medicine type becomes an empty string.
        if (medicineTypeBuffer.length() > 0) {
            medicineTypes = medicineTypeBuffer.substring(0, medicineTypeBuffer.length() - 1);
        } else {
            medicineTypes = "";
        }
        OpenPerscriptionBean.getInstance().setMedicineType(medicineTypes);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedPrescriptions);
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(extras);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(numMap);
        calculateTotalPrice();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = findViewById(R.id.back);
        nameView2 = titleText = titleView = findViewById(R.id.tv_title);
        actionText = actionView = findViewById(R.id.tv_title_left);
        tabLayout = findViewById(R.id.live_sliding_tab);
        // The tab strip is hidden and pager swiping is off, so pages change only through
        // switchTab.
        tabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.live_viewpager);
        viewPager.setCanScroll(false);
        actionView.setText("拨打电话");
    }

    public TextView titleText;
    private MaterialDialog materialDialog;
    public View prescriptionNameLine;
    public View medicationOrderLabel;
    public TextView phoneView;
    public TextView medicationWayLabel;
    private BaseAdapter diagnosisLabelAdapter;
    public DiseaseBean currentDisease;
    public boolean autoScroll = true;
    private EditText et_input = null;
    private TextView sendText = null;
    private RecyclerView recordListRecycler = null;
    private LinearLayout sendPanel = null;
    private String patientKeyword = "";
    private Group currentGroup = null;

    public void initPrescriptionViews(View rootView) {
        // Binds the prescription page views and listeners, then runs the init helpers.
        // initComponent comes last because it fills views and adapters the earlier helpers create.
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        subtitleText = phoneView = (TextView) rootView.findViewById(R.id.tv_phone);
        addressText = (TextView) rootView.findViewById(R.id.tv_address);
        medicationWayLabel = (TextView) rootView.findViewById(R.id.yongyaofnagfa);
        medicationWayText = (TextView) rootView.findViewById(R.id.tv_yongyaofnagfa);
        medicationWayLine = rootView.findViewById(R.id.line_yongyaofnagfa);
        descText = (TextView) rootView.findViewById(R.id.tv_describe);
        allergyLabel = (TextView) rootView.findViewById(R.id.guomingshi);
        allergyText = (TextView) rootView.findViewById(R.id.tv_guomingshi);
        pastHistoryLabel = (TextView) rootView.findViewById(R.id.guowangbingshi);
        pastHistoryText = (TextView) rootView.findViewById(R.id.tv_guowangbingshi);
        diagnosisInput = (EditText) rootView.findViewById(R.id.et_diagnosis);
        ivSelect = (ImageView) rootView.findViewById(R.id.iv_wdyf);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.ll_img_prescription);
        commonPrescriptionLayout = (LinearLayout) rootView.findViewById(R.id.ll_changyongfang);
        orderStatusLayout = (LinearLayout) rootView.findViewById(R.id.ll_order_status);

        orderStatusLayout.setVisibility(View.GONE);
        orderStateText = (TextView) rootView.findViewById(R.id.tv_order_state);
        imageList = (RecyclerView) rootView.findViewById(R.id.rv_pic);
        mediaListView = (RecyclerView) rootView.findViewById(R.id.rv_image);
        granulePackLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_zykldz);
        chineseCountText = prescription1SummaryText = (TextView) rootView.findViewById(R.id.tv_zykldz_way);
        prescriptionSymbol1 = prescription1DetailText = (TextView) rootView.findViewById(R.id.tv_zykldz_med);
        granuleBottleLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_zyklpz);
        prescription2SummaryText = (TextView) rootView.findViewById(R.id.tv_zyklpz_way);


        prescription2DetailText = (TextView) rootView.findViewById(R.id.tv_zyklpz_med);
        sliceLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_zyyp);
        sliceWayText = (TextView) rootView.findViewById(R.id.tv_zyyp_way);
        sliceMedText = (TextView) rootView.findViewById(R.id.tv_zyyp_med);
        patentLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_zxcy);
        patentMedicineList = (RecyclerView) rootView.findViewById(R.id.rv_zxcy);
        secrecySwitch = (Switch) rootView.findViewById(R.id.s_set_bm);
        noteSwitch = autoSendSwitch = (Switch) rootView.findViewById(R.id.s_set_changyong);
        prescriptionNameLayout = (LinearLayout) rootView.findViewById(R.id.chufmc);
        editNote = (EditText) rootView.findViewById(R.id.et_cf_name);
        editMedicalOrders = (EditText) rootView.findViewById(R.id.et_yizhu);
        editReturnVisitDay = (EditText) rootView.findViewById(R.id.et_subvisit_time);
        returnVisitSwitch = modeSwitch = (Switch) rootView.findViewById(R.id.s_set_fuzhen);
        totalPriceText = (TextView) rootView.findViewById(R.id.tv_chufangfeiyong);
        postageText = (TextView) rootView.findViewById(R.id.tv_postage);
        editConsultation = consultationFeeInput = (EditText) rootView.findViewById(R.id.et_zhenjin);
        grandTotalText = (TextView) rootView.findViewById(R.id.tv_zongji);


        prescriptionNameLine = rootView.findViewById(R.id.line_chufmc);
        medicationOrderLabel = rootView.findViewById(R.id.yongyaoyizhu);
        medicationOrderText = (TextView) rootView.findViewById(R.id.tv_yongyaoyizhu);

        medicationOrderLine = rootView.findViewById(R.id.line_yongyaoyizhu);
        sendPrescriptionText = (TextView) rootView.findViewById(R.id.tv_fasong);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.fl_bg);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.nsv_content);
        containerLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_diagnose);
        diagnoseBackText = (TextView) rootView.findViewById(R.id.tv_diagnose_back);
        diseaseRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_diagnose_h);
        diseaseRecyclerView2 = diseaseListView = (RecyclerView) rootView.findViewById(R.id.rv_diagnose_v);
        // The medication way, common-prescription name and medical-order rows start hidden; the
        // auto-save switch shows and hides the name row.
        medicationWayLabel.setVisibility(View.GONE);
        medicationWayText.setVisibility(View.GONE);
        medicationWayLine.setVisibility(View.GONE);
        prescriptionNameLayout.setVisibility(View.GONE);
        prescriptionNameLine.setVisibility(View.GONE);
        medicationOrderLabel.setVisibility(View.GONE);
        medicationOrderText.setVisibility(View.GONE);
        medicationOrderLine.setVisibility(View.GONE);

        chineseLayout = (LinearLayout) rootView.findViewById(R.id.ll_zykldz_process);
        chineseLabel = (TextView) rootView.findViewById(R.id.tv_zykldz_process);
        granulePackProcessList = (RecyclerView) rootView.findViewById(R.id.rv_zykldz_process);
        granuleBottleProcessLayout = (LinearLayout) rootView.findViewById(R.id.ll_zyklpz_process);
        prescription2ProcessText = (TextView) rootView.findViewById(R.id.tv_zyklpz_process);
        granuleBottleProcessList = (RecyclerView) rootView.findViewById(R.id.rv_zyklpz_process);
        sliceProcessLayout = (LinearLayout) rootView.findViewById(R.id.ll_zyyp_process);
        sliceProcessText = (TextView) rootView.findViewById(R.id.tv_zyyp_process);
        sliceProcessList = (RecyclerView) rootView.findViewById(R.id.rv_zyyp_process);
        // Each herbal type has a two-column processing list backed by the same record list that
        // calculateTotalPrice fills.
        chineseAdapter = adapter1 = new ProcessDetailAdapter(pendingRecords);
        granulePackProcessList.setLayoutManager(new GridLayoutManager(context, 2));
        granulePackProcessList.setAdapter(adapter1);

        westernAdapter = adapter2 = new ProcessDetailAdapter(processRecords);
        granuleBottleProcessList.setLayoutManager(new GridLayoutManager(context, 2));
        granuleBottleProcessList.setAdapter(adapter2);

        processAdapter = adapter3 = new ProcessDetailAdapter(prescription3Processes);
        sliceProcessList.setLayoutManager(new GridLayoutManager(context, 2));
        sliceProcessList.setAdapter(adapter3);
        sendPrescriptionText.setOnClickListener(this);
        diagnosisInput.setOnFocusChangeListener(this);




        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The overlay explains the lock by order status: -1 waits for the pharmacy, 0
                // waits for payment, and any other status, or no order, counts as completed.
                if (receptionBean != null && receptionBean.getOrderStatus() == -1) {
                    ToastUtils.showShortTextToast(getAppContext(OnlineMessageActivity.this), "拍照处方已开，等待药房录药！暂不可操作");
                } else if (receptionBean != null && receptionBean.getOrderStatus() == 0) {
                    ToastUtils.showShortTextToast(getAppContext(OnlineMessageActivity.this), "处方已开，等待患者支付！暂不可操作");
                } else {
                    ToastUtils.showShortTextToast(getAppContext(OnlineMessageActivity.this), "处方状态已完成，不可操作！");
                }

            }
        });
        containerLayout.setVisibility(View.GONE);
        diagnoseBackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                OnlineMessageActivity activity = OnlineMessageActivity.this;
                toggleDiseaseViewFrom(activity, activity.diagnoseBackText.getText().toString());
            }
        });
        autoSendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    prescriptionNameLayout.setVisibility(View.VISIBLE);
                    prescriptionNameLine.setVisibility(View.VISIBLE);
                } else {
                    prescriptionNameLayout.setVisibility(View.GONE);
                    prescriptionNameLine.setVisibility(View.GONE);
                }
            }
        });
        // The photo prescription toggle shows only when the user has that option enabled.
        if (UserManager.getInstance().isPhotoPrescriptionEnabled()) {
            ivSelect.setVisibility(View.VISIBLE);

        } else {
            ivSelect.setVisibility(View.GONE);

        }
        consultationFeeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only typing by the user changes the totals; setText calls made while the field
                // is unfocused do not.
                if (!consultationFeeInput.hasFocus()) {
                    return;
                }
                runUnreadSetup(OnlineMessageActivity.this);

            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.e("lll ScrollChange", "scrollX " + scrollX + " scrollY: " + scrollY + " oldScrollX: " + oldScrollX + " oldScrollY: " + oldScrollY);
                    // Scrolling down past 600 px hides the suggestion panel, except while the
                    // disease-list switch is settling.
                    if (isPageActive(OnlineMessageActivity.this) && scrollY > 600 && containerLayout.getVisibility() == View.VISIBLE) {
                        containerLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        diagnosisInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("lll输入前", "开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
                inputCache = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("lll输入中", "文字变化 " + s + " start: " + start + " before: " + before + " count: " + count);
                // Keep the cursor at the end unless characters were only deleted
                if (before > 0 && count == 0) {
                } else {
                    diagnosisInput.setSelection(s.length());
                }

                onSearchTextChanged(OnlineMessageActivity.this, s, start, before, count);

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("lll输入后", "输入结束: " + s);
            }
        });


        rootView.findViewById(R.id.tv_change).setVisibility(View.GONE);
        ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Once an order exists and medicines are chosen, the mode is locked.
                if (receptionBean != null && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
                    ToastUtils.showShortTextToast(getAppContext(OnlineMessageActivity.this), "处方订单已生成，不可切换！");
                    return;
                }
                // Switching to photo mode with medicines chosen asks before clearing them;
                // switching back with photos asks before clearing the photos; otherwise the mode
                // flips at once.
                if (!ivSelect.isSelected() && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
                    CommonUtils.buildTitledDialog(getAppContext(OnlineMessageActivity.this), "注意", "切换拍照开方，已选药品将被清空，你确定要切换嘛？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            if (action.equals(DialogAction.POSITIVE)) {
                                runInitialLoad(OnlineMessageActivity.this);
                                runSessionSetup(OnlineMessageActivity.this);
                                runPrescriptionSetup(OnlineMessageActivity.this);
                            }
                        }
                    }).show();
                } else if (ivSelect.isSelected() && !getSelectedMedia(OnlineMessageActivity.this).isEmpty()) {


                    CommonUtils.buildTitledDialog(getAppContext(OnlineMessageActivity.this), "注意", "切换在线开方，已选处方照片将被清空，你确定要切换嘛？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            if (action.equals(DialogAction.POSITIVE)) {
                                getSelectedMedia(OnlineMessageActivity.this).clear();
                                getImAdapter(OnlineMessageActivity.this).notifyDataSetChanged();
                                runPrescriptionSetup(OnlineMessageActivity.this);
                            }
                        }
                    }).show();
                } else {
                    runPrescriptionSetup(OnlineMessageActivity.this);
                }

            }
        });
        saveSendText = (TextView) rootView.findViewById(R.id.tv_edit_med);
        saveSendText.setOnClickListener(this);
        initDiagnosisViews();
        initDiseaseList();
        initFlowTag();
        initConditionImages();
        initChatViews();
        initMedicineAdapter();
        initComponent();


    }

    public void openReceptionDetail(String id) {


        // Shows a loading dialog, fetches the order by id, and opens its detail screen when found.
        showLoadingDialog();
        ApiClient.getInstance().loadReceptionById(id, new HttpCallback<ReceptionRootBean.ListBean>(this.activity) {

            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                if (listBean != null) {
                    OnlineOrderDetailAcitivity.startOrderDetail(getActivityOf(OnlineMessageActivity.this), listBean);
                }
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });



    }

    public void loadConsultations(boolean value) {
        // Refresh passes true and load-more false; both ask for this consultation's patient.
        getPresenter().loadConsultations(value, onlineBean.getOnlinePatientId());
    }

    public void loadOnlineReplies() {
        getPresenter().loadOnlineReplies();
    }

    public void initMessageHandler() {

        // Replaces the static handler with one for this instance: what 5 delivers a chat message,
        // what 4 calls reloadData, and what 3 switches to the page number in obj, an Integer.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 5:
                        Message formMessage = (Message) msg.obj;
                        deliverMessage(OnlineMessageActivity.this, formMessage);
                        break;
                    case 4:
                        reloadData();
                        break;
                    case 3:
                        invokeSelectPage(OnlineMessageActivity.this, (Integer) msg.obj);
                }
            }
        };
    }


    public void setSelectedImages(List<String> paths) {

        // Turns stored picture URLs into read-only media items. Every call with a non-empty list
        // flips photo mode once through toggleSendToPharmacy.
        selectedMedia.clear();
        if (!paths.isEmpty()) {
            for (String path : paths) {

                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                selectedMedia.add(localMedia);
            }
            imAdapter.setEditable(false);
            imAdapter.setDeletable(false);
            toggleSendToPharmacy();
        }

        imAdapter.notifyDataSetChanged();

        if (receptionBean != null) {
            updateReceptionStatus(receptionBean);
        }
    }

    public ImageView emptyIcon;
    public TitlePrescriptionBean selectedPrescription;
    public TextView nameView;
    private ImageGridAdapter.AddMediaListener addMediaListener = new ImageGridAdapter.AddMediaListener() {
        @Override
        public void onAddMedia() {
            OnlineMessageActivity.startImagePicker(OnlineMessageActivity.this);
        }
    };
    private TextView tvPrescriptionState;
    private OpenPerscriptionResultBean prescriptionResult;
    public int currentIndex = 0;
    public StringBuffer contentBuffer = new StringBuffer();
    private LinearLayout tipLayout;
    private boolean isPanelOpen;
    private int keyboardHeight;
    private RecyclerView actionList = null;
    private ImageView inputIcon = null;
    private View anchorView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // 376 replaces the prescription photo selection.
            case 376:
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : localMedia) {
                    CommonUtils.logLongMessage("图片-----》", media.getPath());
                }
                selectedMedia.clear();
                selectedMedia.addAll(localMedia);
                imAdapter.setList(selectedMedia);
                imAdapter.notifyDataSetChanged();
                break;
            // 188 sends the picked pictures as chat images and closes the attachment panel.
            case 188:
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : localMedias) {
                    CommonUtils.logLongMessage("图片-----》", media.getPath());
                }
                ArrayList<ImageMessage> listMsg = new ArrayList<>();
                for (LocalMedia item : localMedias) {
                    ImageMessage imgMessage = PhotoAction.buildImageMessage(context, item, currentUser, peerEntity);
                    listMsg.add(imgMessage);
                    pushMessage(imgMessage);
                }
                bottomPanel3.setVisibility(View.GONE);
                layoutOptions.setVisibility(View.GONE);
                imService.getMessageManager().sendImages(listMsg);
                break;
            // 828 adds a mentioned user and appends their name with a comma to the input;
            // sendTextMessage later notifies them.
            case 828:
                Integer selectUID = data.getIntExtra("selectUID", 0);
                if (selectUID != 0) {
                    User user = imService.getContactManager().findContact(selectUID);
                    if (user != null) {
                        chatUsers.add(user);
                        inputEdit.append(user.getMainName() + ",");
                    }
                }
                break;
            default:
                // the low byte is the plugin's own request code, the higher bits the plugin index plus one
                int pluginRequest = requestCode & 0x00ff;
                // Request code 0x0203 gives plugin index 1 and plugin request code 3.
                int pluginId = (requestCode >> 8) - 1;
                PluginAction plugin = pluginManager.getPlugin(pluginId);
                if (plugin != null) {
                    plugin.onActivityResult(pluginRequest, resultCode, data);
                }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void filterPrescriptionsByMedicine(List<OrgMedicineTypeBean> bean, int qrCode) {
        // Keeps the types whose name matches an organisation medicine type as the adapter's full
        // set. With a medicine center it filters by that center's prices and loads its processing
        // options when enabled (1); a center itself turns room-clinic mode on and loads its own
        // options; otherwise the mode is off.
        List<TitlePrescriptionBean> childBeans = new ArrayList<>();
        for (OrgMedicineTypeBean meType : bean) {
            for (TitlePrescriptionBean p : allPrescriptions) {
                if (p.getPrescription().equals(meType.getFullName())) {
                    childBeans.add(p);
                }
            }
        }
        prescriptionAdapter.setAllItems(childBeans);
        if (UserManager.getInstance().hasMedicineCenter()) {
            filterPrescriptionsByCenter(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomPrice(), qrCode);
            if (UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                //加载进度列表
                loadProcessRecords(UserManager.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());

            }
        } else if (UserManager.getInstance().isMedicineCenter()) {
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
        // Back first closes the image viewer, then any state that returnToChatTab consumes. Only
        // after both does the activity close.
        if (imageWatcher.handleBackPressed()) {
            //优先处理图片
            return;
        }
        if (returnToChatTab()) return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Fast repeat clicks are dropped. The first switch handles page buttons at any time; the
        // second, for chat buttons, runs only while sending is allowed.
        if (CommonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_reception:
                // Before reception this starts it; afterwards a confirm popup opens.
                if (receptionActionText.getText().toString().contains("去接待")) {
                    loadPrescriptionPage();
                } else {
                    ConfirmPopup confirmPopup = new ConfirmPopup(activity);
                    confirmPopup.showPopupWindow();
                }
                return;
            case R.id.back:
                if (returnToChatTab()) return;
                closeToHome();
                return;
            case R.id.tv_title_left:
                dialPatient();
                return;
            case R.id.tv_open_prescription:
                // Before reception this starts it; afterwards the doctor chooses whether to send a
                // waiting tip before the prescription page opens.
                if (onlineBean.getReceptionStatus() == 0) {
                    loadPrescriptionPage();
                } else {
                    CommonUtils.buildDualActionDialog(activity,
                            "提示患者", "确认发开方提示信息给患者嘛？", "确认", "跳过", new DialogCallback() {
                                @Override
                                public void onConfirm(@NonNull MaterialDialog dialog) {
                                    OnlineMessageActivity.invokeSelectPage(OnlineMessageActivity.this, 2);
                                }

                                @Override
                                public void onCancel(@NonNull MaterialDialog dialog) {
                                    OnlineMessageActivity.showTipMessage(OnlineMessageActivity.this, "医生正在为您开具处方，预计2-3分钟，请稍等");
                                    OnlineMessageActivity.invokeSelectPage(OnlineMessageActivity.this, 2);
                                }
                            })
                            .show();
                }
                return;
            case R.id.tv_fasong:
                validateAndSubmitPrescription();
                return;
            case R.id.tv_medical_cases:
                hideKeyboard(inputEdit);
                switchTab(0);

                return;
            case R.id.tv_edit_med:
                showPrescriptionPopup();
                return;
        }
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
                newMessageTip.setVisibility(View.GONE);
                break;
            case R.id.send_message_btn:
                logger.d("message_activity#send btn clicked");
                String content = inputEdit.getText().toString();
                logger.d("message_activity#chat content:%s" ,content);
                if (receptionActionText.getText().toString().contains("去接待")) {
                    loadPrescriptionPage();
                } else sendTextMessage(content);
                break;

            case R.id.show_add_photo_btn:
                if (receptionActionText.getText().toString().contains("去接待")) {
                    loadPrescriptionPage();
                } else {
                    // The keyboard and quick replies close first, then the attachment panel shows
                    // and the list scrolls down.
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
        // Android calls this overload only for activities declared with persistableMode
        // persistAcrossReboots; a regular launch goes through onCreate(Bundle) below.
        super.onCreate(savedState, savedIS);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.main_color)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onDestroy() {
        // Disconnects the IM service, unregisters from EventBus, releases the adapter, clears
        // cached image messages and cancels all delayed tasks, then asks the uploader to cancel
        // its uploads on the application handler.
        logger.d("message_activity#onDestroy:%s", this);

        historyLoadState = 0;
        imServiceConnector.disconnect(this);
        EventBus.getDefault().unregister(this);
        chatAdapter.release();
        ImageMessage.clearImageMessageList();
        cancelPendingPolls();

        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                OssUploader.getInstance(OnlineMessageActivity.getActivityContext(OnlineMessageActivity.this)).cancelAll();
            }
        });
        super.onDestroy();
    }


    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void onEvent(PriorityEvent event) {
        // Runs on the posting thread with priority 100. A message for this session goes to
        // mainHandler and is republished as event 650; while resumed, delivery to lower-priority
        // subscribers is cancelled, which EventBus allows only in POSTING mode.
        switch (event.event) {
            case MSG_RECEIVED_MESSAGE:
                Message unreadMsg = (Message) event.object;
                if (sessionKey.equals(unreadMsg.getSessionKey())) {
                    android.os.Message msg = android.os.Message.obtain();
                    msg.what = 5;
                    msg.obj = unreadMsg;
                    mainHandler.sendMessage(msg);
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
                    // For a group message with disable_send_msg 1, a user who is not the creator
                    // gets the input disabled; any other value enables it again.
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
        // No thread mode is given, so EventBus delivers on the posting thread. Code 556 carries a
        // tapped chat card: a prescription card opens the form for that order, an inquiry card
        // switches page and adopts its inquiry id, questionnaire cards open their detail, and a
        // course card opens its order.
        if (eventCenter != null) {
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
                    openReceptionDetail(msg.getOrderNo());
                }
            } else if (eventCenter.getEventCode() == 644) {
                // 644 refreshes freight and recomputes the prices.
                requestPostFreight();
                calculateTotalPrice();
            } else if (eventCenter.getEventCode() == 704) {
                // 704 sends a questionnaire with the event position as its id; 705 to 709 send a
                // given message, an appointment invite, delete the record, open quick replies or
                // the treatment prompt.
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
        // This listener is set on the diagnosis input: focus shows the suggestion panel and losing
        // focus hides it.
        Tracker.onFocusChange(v, hasFocus);
        if (hasFocus) {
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
            // Back returns true here when the image viewer consumed it, or when returnToChatTab
            // did.
            if (imageWatcher.handleBackPressed() || returnToChatTab()) {
                return true;
            }

            // Next, an open attachment panel or covering keyboard is closed; otherwise back leaves
            // for home through closeToHome.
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
        // setIntent makes getIntent return this new intent. A different session key reinitialises
        // the chat for it; a missing or equal key keeps the current session.
        setIntent(intent);

        historyLoadState = 0;
        if (intent == null) return;


        String newSessionKey = getIntent().getStringExtra("chat_session_key");
        if (newSessionKey == null) return;
        logger.d("chat#newSessionInfo:%s", newSessionKey);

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
        // isResumed lets onEvent stop delivery to other subscribers only while this screen is
        // visible.
        isResumed = true;
        if (imService != null) {
            // Unread handling waits for the service; totals are recomputed on every return, such
            // as from the prescription editor.
            handleUnreadMsgs();
        }
        calculateTotalPrice();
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
            // Stops any playback the chat adapter started when the screen leaves view.
            chatAdapter.stopPlaying();
        }
        super.onStop();

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {//s 改变后的字符串，start 开始的位置，before ，count 改变的数量

        // Text was inserted, so the send button shows and the add-photo button hides. Deletions
        // and an empty field switch them back.
        if (s.length() > 0 && count > 0) {
            sendButton.setVisibility(View.VISIBLE);
            addPhotoButton.setVisibility(View.GONE);
            s.charAt(count - 1);
        } else {
            addPhotoButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
        scrollToBottom();
    }


    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onUserEvent(SelectEvent event) {
        // Main-thread handler for images picked elsewhere; an empty or null list sends nothing.
        List<ImageItem> images = event.getList();

        if (images != null && images.size() > 0) {
            sendImageMessages(images);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // messageTotal is captured once, at the first focus, as the chat container's bottom before
        // any keyboard shows; later keyboard checks compare against it.
        if (hasFocus && messageTotal <= 0) {
            anchorView.getGlobalVisibleRect(visibleRect);
            messageTotal = visibleRect.bottom;
        }
    }

    public void updateReceptionStatus(ReceptionRootBean.ListBean receptionBean) {
        // Stores the order and shows its state: -1 is a photo order waiting for the pharmacy
        // (locked), 0 waits for payment (locked only with photos), 1 is paid (locked). A discarded
        // order overrides this with its reason, or a default, and unlocks the form.
        this.receptionBean = receptionBean;
        orderStatusLayout.setVisibility(View.GONE);
        if (this.receptionBean.getOrderStatus() == -1) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStateText.setText("拍照处方已开，等待药房录药！");
            setVoiceVisible(true);
            tvPrescriptionState.setText("在线开方（待录药）");
        } else if (this.receptionBean.getOrderStatus() == 0) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStateText.setText("处方订单已生成，等待患者支付！");
            if (selectedMedia.isEmpty()) setVoiceVisible(false);
            else setVoiceVisible(true);
            tvPrescriptionState.setText("在线开方（待支付）");
        } else if (this.receptionBean.getOrderStatus() == 1) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStateText.setText("患者已支付！");
            setVoiceVisible(true);
            tvPrescriptionState.setText("在线开方（已支付）");
        }
        if (this.receptionBean.getDiscard() == 1) {
            orderStatusLayout.setVisibility(View.VISIBLE);
            orderStateText.setText(String.format("订单作废：%s"
                    , TextUtils.isEmpty(this.receptionBean.getDiscardReason())
                            ? "拍照不清晰，请重新拍照。"
                            : this.receptionBean.getDiscardReason()));
            tvPrescriptionState.setText("在线开方（已作废）");
            setVoiceVisible(false);
        }
    }

    public void acceptConsultation() {
        // Marks reception status 2, greets the patient, polls at once so the status bar shows 处理中,
        // and posts event 608.
        onlineBean.setReceptionStatus(2);
        sendTextMessage("您好，欢迎线上问诊，我已接待了您的咨询~");
        scheduleNextPoll(true);
        CommonUtils.postEvent(new EventCenter<>(608));
    }

    @Override
    public void reSetSaveInstanceState(Bundle savedInstanceState) {
        super.reSetSaveInstanceState(savedInstanceState);
    }

    public TextView addressView;
    public ImageView avatarImage;
    public ImageView iconView;
    public RecyclerView recyclerView;
    public TextView actionText;
    private RelativeLayout relativeLayout;

    @Override
    public void bindEvent() {
        super.bindEvent();
        // Reads the session key, function type and the consultation from the "patient" extra; a
        // missing extra throws at getId. Three pages are built in order past cases, chat,
        // prescription, and each is initialised.
        sessionKey = getIntent().getStringExtra("chat_session_key");
        functionType = getIntent().getIntExtra("function", 0);
        onlineBean = getIntent().getParcelableExtra("patient");
        inquiryId = onlineBean.getId();
        patientUser = onlineBean.getTpatientUser();
        // A missing patient user becomes an empty bean, so later reads of it meet no null.
        if (patientUser == null) {
            patientUser = new OnlineResultBean.ListBean.TpatientUserBean();
        }
        titleText.setText(String.format("正在与%s聊天",
                onlineBean.getTonlinePatient() != null ? onlineBean.getTonlinePatient().getNickName() : "未知"));
        pageTitles.add("过往病例");
        pageTitles.add("交流");
        pageTitles.add("开方");
        // An offscreen limit of 3 keeps all pages alive, since their views are bound only once
        // here.
        viewPager.setOffscreenPageLimit(pageTitles.size());
        LayoutInflater inflater = LayoutInflater.from(this);
        View consiliaView = inflater.inflate(R.layout.fragment_personal_consilia, null);
        View messageView = inflater.inflate(R.layout.tt_fragment_message, null);
        View prescriptionView = inflater.inflate(R.layout.fragment_opan_prescripton, null);
        viewList.add(consiliaView);
        viewList.add(messageView);
        viewList.add(prescriptionView);
        pagerAdapter = new ViewListPagerAdapter(viewList, pageTitles);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < pageTitles.size(); i++) {
            tabEntities.add(new TabEntity(pageTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        backLayout.setOnClickListener(this);
        actionText.setOnClickListener(this);
        initPatientViews(viewList.get(0));
        // initMessageViews reads the consultation's status, so onlineBean must be set before it,
        // as above.
        initMessageViews(viewList.get(1));
        initInputMethodManager();
        initPrescriptionViews(viewList.get(2));
    }

    public void initReplyAdapter() {
        (replyAdapter = new BaseAdapter<OnlineReplyResultBean.ListBean, BaseViewHolder>(R.layout.item_textview_reply_select, replyItems) {
            @Override
            public void convert(BaseViewHolder baseViewHolder, OnlineReplyResultBean.ListBean listBean) {
                baseViewHolder.setText(R.id.tv_num, listBean.getAutoReply());
                baseViewHolder.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showErrorMessage(OnlineMessageActivity.this, replyItems.get(position).getAutoReply());
                hidePanelsFrom(OnlineMessageActivity.this);
                setPrescriptionPanelVisibleFor(OnlineMessageActivity.this, false);
            }
        });

        CommonUtils.setEmptyHotelView(context, replyAdapter);
        diagnosisList.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        diagnosisList.setLayoutManager(new LinearLayoutManager(context));
        diagnosisList.setAdapter(replyAdapter);
        replyAdapter.notifyDataSetChanged();
    }
    public void refreshPatientInfo(){
        // Fills the past-cases header with age and sex and the avatar, or a default avatar by sex,
        // then loads the first case page and the quick replies.
        nameView.setText(patientUser.getUserName());
        phoneView.setText("");//初始化就是空字符串
        addressView.setText(CommonUtils.formatAgeYears(patientUser.getBirthday()) + " " + patientUser.getSex());
        if (!TextUtils.isEmpty(patientUser.getAvatar())) {
            image.ImageLoader.load(avatarImage, patientUser.getAvatar());
        } else {
            if ("男".equals(patientUser.getSex())) {
                Bitmap initmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
                avatarImage.setImageBitmap(initmap);
            } else {
                Bitmap initmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
                avatarImage.setImageBitmap(initmap);
            }
        }

        loadConsultations(true);
        loadOnlineReplies();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //增加两个注册相关的

        logger.d("message_activity#onCreate:%s", this);
        super.onCreate(savedInstanceState);

        // The IM service and EventBus are attached after the base setup; onDestroy detaches both.
        imServiceConnector.connect(this);
        EventBus.getDefault().register(this);
        logger.d("message_activity#register im service and eventBus");
    }

    /**
     * 接收消息
     *
     * @param event
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        MessageEvent.Event eventType = event.getEvent();
        Message messageEntity = event.getMessageEntity();
        CommonUtils.logLongMessage("im", "onEventMainThread : " + eventType.toString());
        switch (eventType) {

            case ACK_SEND_MESSAGE_OK://发送消息成功
                onMessageAck(event.getMessageEntity());
                break;
            case ACK_SEND_MESSAGE_FAILURE://发送消息失败
                // No break follows, so a failure also runs the timeout case and the message is
                // marked failed after the toast.
                showToastMessage(R.string.message_send_failed);
            case ACK_SEND_MESSAGE_TIME_OUT://发送消息超时
                onMessageFailed(event.getMessageEntity());
                break;
            case HANDLER_IMAGE_UPLOAD_FAILD:
                logger.d("pic#onUploadImageFaild");
                ImageMessage imageMessage = (ImageMessage) event.getMessageEntity();
                chatAdapter.updateMessage(imageMessage);
                chatAdapter.notifyDataSetChanged();
                showToastMessage(R.string.message_send_failed);
                break;
            case HANDLER_IMAGE_UPLOAD_SUCCESS:

                ImageMessage imageMessage1 = (ImageMessage) event.getMessageEntity();
                chatAdapter.updateMessage(imageMessage1);
                chatAdapter.notifyDataSetChanged();
                break;
            case HISTORY_MSG_OBTAIN:
                // Only while the first history page is loaded are the items cleared and loaded
                // again.
                if (historyLoadState == 1) {
                    chatAdapter.clearItems();
                    loadMoreHistory();
                }
                break;

            case SENDPUSHLIST:
                // Only messages sent to this peer are added; with no peer nothing is added.
                if (peerEntity != null && messageEntity.getToId() == peerEntity.getPeerId()) {
                    pushMessage(messageEntity);
                }
                break;
            case PLUGINCOMPLETE:
                inputEdit.clearFocus();
                scrollToBottom();
                bottomPanel3.setVisibility(View.GONE);
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                bottomPanel3.setVisibility(View.GONE);
                resetInputState();
                break;
            default:
                break;

        }
    }


    private void onTabChanged(int position) {
    }


    /**
     * 上拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    public void reloadData() {

    }


    /**
     * 输入框内容改变回调
     *
     * @param s
     * @param start
     * @param count
     * @param after
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 输入框内容改变回调
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_personal;
    }

    @Override
    public boolean onImmersionBar() {
        return false;
    }

    // 以下为上面监听器和回调里调用的访问方法

    public static void uploadNext(OnlineMessageActivity activity) {
        // Queues the next upload step on uiHandler.
        activity.postRefresh();
    }

    public static IMServiceConnector getImServiceConnector(OnlineMessageActivity activity) {
        return activity.imServiceConnector;
    }

    public static IMService getImService(OnlineMessageActivity activity) {
        return activity.imService;
    }

    public static void setImService(OnlineMessageActivity activity, IMService value) {
        activity.imService = value;
    }

    public static void setSessionKey(OnlineMessageActivity activity, String value) {
        activity.sessionKey = value;
    }

    public static String getSessionKey(OnlineMessageActivity activity) {
        return activity.sessionKey;
    }

    /**
     * The peer type from the session key is the session type that the chat adapter and the
     * plugin panel read.
     */
    public static void setPeerType(OnlineMessageActivity activity, int value) {
        activity.lastPosition = value;
    }

    public static void refreshMessageList(OnlineMessageActivity activity) {
        activity.initChatSession();
    }

    public static void startChatInit(OnlineMessageActivity activity) {
        activity.handleUnreadMsgs();
    }

    public static void refreshOnlineState(OnlineMessageActivity activity) {
        activity.requestOnlineStatus();
    }

    public static void showPatientOnline(OnlineMessageActivity activity, boolean online) {
        activity.updateBottomText(online);
    }

    public static TextView getNewMessageTip(OnlineMessageActivity activity) {
        return activity.newMessageTip;
    }

    public static boolean isInputActive(OnlineMessageActivity activity) {
        return activity.inputActive;
    }

    public static void setInputActive(OnlineMessageActivity activity, boolean value) {
        activity.inputActive = value;
    }

    /**
     * True while the soft keyboard covers the input area.
     */
    public static boolean isPanelShown(OnlineMessageActivity activity) {
        return activity.isKeyboardOverlapping();
    }

    public static boolean isPanelPending(OnlineMessageActivity activity) {
        return activity.isPanelOpen;
    }

    public static LinearLayout getPanelLayout(OnlineMessageActivity activity) {
        return activity.layoutOptions;
    }

    public static int getKeyboardHeight(OnlineMessageActivity activity) {
        return activity.getRemainingCount();
    }

    public static void refreshChatView(OnlineMessageActivity activity) {
        activity.scrollToBottom();
    }

    public static void restorePanel(OnlineMessageActivity activity) {
        activity.showBottomPanel();
    }

    public static void hidePanelsFrom(OnlineMessageActivity activity) {
        activity.hidePanels();
    }

    public static void setPrescriptionPanelVisibleFor(OnlineMessageActivity activity, boolean visible) {
        activity.setInputPanelVisible(visible);
    }

    public static void showTipMessage(OnlineMessageActivity activity, String text) {
        activity.sendTipMessage(text);
    }

    /**
     * A quick reply that was tapped goes to the patient as a text message.
     */
    public static void showErrorMessage(OnlineMessageActivity activity, String text) {
        activity.sendTextMessage(text);
    }

    /**
     * The inquiry id, which the treatment-plan screen takes as its consultation.
     */
    public static int getCurrentPage(OnlineMessageActivity activity) {
        return activity.inquiryId;
    }

    public static void toggleDiseaseViewFrom(OnlineMessageActivity activity, String label) {
        activity.toggleDiseaseView(label);
    }

    public static void onSearchTextChanged(OnlineMessageActivity activity, CharSequence text, int start, int before, int count) {
        activity.onSearchInput(text, start, before, count);
    }

    /**
     * A typed consultation fee changes the totals shown.
     */
    public static void runUnreadSetup(OnlineMessageActivity activity) {
        activity.updateTotalPrice();
    }

    /**
     * False for the short moment after the disease list is switched, while scrolling is paused.
     */
    public static boolean isPageActive(OnlineMessageActivity activity) {
        return activity.firstLoad;
    }

    /**
     * Switching between online and photo prescribing: the chosen medicines are dropped, the
     * prescription views redrawn, then the mode switched.
     */
    public static void runInitialLoad(OnlineMessageActivity activity) {
        activity.initPerscription();
    }

    public static void runSessionSetup(OnlineMessageActivity activity) {
        activity.calculateTotalPrice();
    }

    public static void runPrescriptionSetup(OnlineMessageActivity activity) {
        activity.toggleSendToPharmacy();
    }

    /**
     * Drops the chosen medicines and redraws the prescription sections empty.
     */
    private void resetPrescriptionViews() {
        initPerscription();
        calculateTotalPrice();
    }

    /**
     * Clears the chosen disease and fills the suggestions again with an empty query.
     */
    private void resetDiseaseViews() {
        selectedDisease = null;
        getPresenter().searchDiseases("");
    }
}
