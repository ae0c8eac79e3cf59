package com.lanvilix.zhenlian.module.visitsonline;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import adapter.ImageGridAdapter;

import ch.ielse.view.imagewatcher.ImageWatcher;
import com.bytedance.applog.tracker.Tracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.DB.entity.Group;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMService;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;

import app.api.ApiClient;
import http.HttpCallback;
import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ke.DiagnosisLabelAdapter;
import lib.itkr.comm.mvp.XActivity;
import app.presenter.OnlineMessagePresenter;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import app.util3.CommonUtils;
import util.ToastUtils;

/**
 * Screen for one online consultation. It binds the patient header, diagnosis input, prescription
 * sections and image list, and lets the doctor switch between online and photo prescribing.
 */
public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter> implements PullToRefreshBase.OnRefreshListener2<ListView>,
        View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * Static, so each call to initMessageHandler replaces the handler for every instance. It is
     * created on the thread that calls initMessageHandler and uses that thread's looper.
     */
    private static Handler mainHandler;
    public Switch autoSendSwitch;
    public TextView titleText;
    public EditText editNote;
    public EditText editMedicalOrders;
    public EditText editReturnVisitDay;
    public Switch modeSwitch;
    public TextView totalPriceText;
    public TextView postageText;
    public EditText consultationFeeInput;
    private TextView statusText;
    public TextView grandTotalText;
    private MaterialDialog materialDialog;
    public View viewDivider;
    public View viewDividerSecond;
    public TextView tipText;
    public View dividerView;
    public TextView saveButtonText;
    public FrameLayout contentFrame;
    public NestedScrollView scrollView;
    public ConstraintLayout containerLayout;
    public ImageView avatarView;
    public TextView hintText;
    public TextView nameText;
    public RecyclerView diseaseRecyclerView;
    public TextView phoneView;
    public RecyclerView diseaseListView;
    public TextView infoText;
    public TextView saveSendText;
    public TextView medicationWayLabel;
    public LinearLayout chineseLayout;
    public TextView textDisease;
    public TextView chineseLabel;
    public TextView descText;
    public RecyclerView titleRecyclerView;
    public TextView allergyLabel;
    public LinearLayout imageLayout;
    public TextView allergyText;
    public TextView prescription2ProcessText;
    public TextView pastHistoryLabel;
    public RecyclerView recyclerPrescription;
    public TextView countView;
    public LinearLayout bottomPanel2;
    private DiagnosisLabelAdapter diagnosisLabelAdapter;
    public RecyclerView imageList;
    public TextView hintView;
    public RecyclerView messageListView;
    public RecyclerView patientList;
    public ImageWatcher imageWatcher;
    public BaseAdapter adapter1;
    public View emptyView;
    public ConstraintLayout headerLayout;
    public BaseAdapter adapter2;
    public TextView prescription1SummaryText;
    public TextView prescription1DetailText;
    public BaseAdapter adapter3;
    public ConstraintLayout cardLayout;
    public TextView prescription2SummaryText;
    public ReceptionRootBean.ListBean receptionBean;
    public TextView prescription2DetailText;
    public ConstraintLayout clRoot;
    public TextView countLabel;
    public TextView footerView;
    public OnlineResultBean.ListBean onlineBean;
    public ConstraintLayout layoutAddMedicine;
    public RecyclerView extraRecyclerView;
    private IMService imService;
    public EditText diagnosisInput;
    public BaseAdapter prescriptionAdapter2;
    public ImageView ivSelect;
    public DiseaseBean currentDisease;
    public LinearLayout contentContainer;
    public LinearLayout commonPrescriptionLayout;
    public LinearLayout layoutPrescription;
    public TextView textFee;
    public LinearLayout chatToolbar;
    private ImageGridAdapter imAdapter;
    public Switch secrecySwitch;
    private List<View> viewList = new ArrayList<>();
    public List<ProcessRecordBean> pendingRecords = new ArrayList<>();
    public List<ProcessRecordBean> processRecords = new ArrayList<>();
    public List<ProcessRecordBean> prescription3Processes = new ArrayList<>();
    /**
     * Placeholder text. The diagnosis watcher overwrites it with the text from before each edit,
     * so it only matters until the first keystroke.
     */
    public CharSequence inputCache = "我是一条初始垃圾数据";
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Upper bound on how many images can be selected.
     */
    private int maxImageCount = 9;
    private int inquiryId = 0;
    private PrescriptionInfo prescriptionInfo = new PrescriptionInfo();
    public Handler uiHandler = new Handler();
    public boolean autoScroll = true;
    private EditText et_input = null;
    private TextView sendText = null;
    private RecyclerView recordListRecycler = null;
    private TextView emptyTipView = null;
    private Thread refreshThread = null;
    private LinearLayout sendPanel = null;
    private String patientKeyword = "";
    private Group currentGroup = null;
    private List<User> groupMembers = new LinkedList<>();

    public void bindUI2(View rootView) {
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        phoneView = (TextView) rootView.findViewById(R.id.tv_phone);
        infoText = (TextView) rootView.findViewById(R.id.tv_address);
        medicationWayLabel = (TextView) rootView.findViewById(R.id.yongyaofnagfa);
        textDisease = (TextView) rootView.findViewById(R.id.tv_yongyaofnagfa);
        emptyView = rootView.findViewById(R.id.line_yongyaofnagfa);
        descText = (TextView) rootView.findViewById(R.id.tv_describe);
        allergyLabel = (TextView) rootView.findViewById(R.id.guomingshi);
        allergyText = (TextView) rootView.findViewById(R.id.tv_guomingshi);
        pastHistoryLabel = (TextView) rootView.findViewById(R.id.guowangbingshi);
        countView = (TextView) rootView.findViewById(R.id.tv_guowangbingshi);
        diagnosisInput = (EditText) rootView.findViewById(R.id.et_diagnosis);
        ivSelect = (ImageView) rootView.findViewById(R.id.iv_wdyf);
        contentContainer = (LinearLayout) rootView.findViewById(R.id.ll_img_prescription);
        commonPrescriptionLayout = (LinearLayout) rootView.findViewById(R.id.ll_changyongfang);
        layoutPrescription = (LinearLayout) rootView.findViewById(R.id.ll_order_status);

        layoutPrescription.setVisibility(View.GONE);
        textFee = (TextView) rootView.findViewById(R.id.tv_order_state);
        imageList = (RecyclerView) rootView.findViewById(R.id.rv_pic);
        messageListView = (RecyclerView) rootView.findViewById(R.id.rv_image);
        headerLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_zykldz);
        prescription1SummaryText = (TextView) rootView.findViewById(R.id.tv_zykldz_way);
        prescription1DetailText = (TextView) rootView.findViewById(R.id.tv_zykldz_med);
        cardLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_zyklpz);
        prescription2SummaryText = (TextView) rootView.findViewById(R.id.tv_zyklpz_way);


        prescription2DetailText = (TextView) rootView.findViewById(R.id.tv_zyklpz_med);
        clRoot = (ConstraintLayout) rootView.findViewById(R.id.cl_zyyp);
        countLabel = (TextView) rootView.findViewById(R.id.tv_zyyp_way);
        footerView = (TextView) rootView.findViewById(R.id.tv_zyyp_med);
        layoutAddMedicine = (ConstraintLayout) rootView.findViewById(R.id.cl_zxcy);
        extraRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_zxcy);
        secrecySwitch = (Switch) rootView.findViewById(R.id.s_set_bm);
        autoSendSwitch = (Switch) rootView.findViewById(R.id.s_set_changyong);
        chatToolbar = (LinearLayout) rootView.findViewById(R.id.chufmc);
        editNote = (EditText) rootView.findViewById(R.id.et_cf_name);
        editMedicalOrders = (EditText) rootView.findViewById(R.id.et_yizhu);
        editReturnVisitDay = (EditText) rootView.findViewById(R.id.et_subvisit_time);
        modeSwitch = (Switch) rootView.findViewById(R.id.s_set_fuzhen);
        totalPriceText = (TextView) rootView.findViewById(R.id.tv_chufangfeiyong);
        postageText = (TextView) rootView.findViewById(R.id.tv_postage);
        consultationFeeInput = (EditText) rootView.findViewById(R.id.et_zhenjin);
        grandTotalText = (TextView) rootView.findViewById(R.id.tv_zongji);


        viewDivider = rootView.findViewById(R.id.line_chufmc);
        viewDividerSecond = rootView.findViewById(R.id.yongyaoyizhu);
        tipText = (TextView) rootView.findViewById(R.id.tv_yongyaoyizhu);

        dividerView = rootView.findViewById(R.id.line_yongyaoyizhu);
        saveButtonText = (TextView) rootView.findViewById(R.id.tv_fasong);
        contentFrame = (FrameLayout) rootView.findViewById(R.id.fl_bg);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.nsv_content);
        containerLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_diagnose);
        hintText = (TextView) rootView.findViewById(R.id.tv_diagnose_back);
        diseaseRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_diagnose_h);
        diseaseListView = (RecyclerView) rootView.findViewById(R.id.rv_diagnose_v);
        medicationWayLabel.setVisibility(View.GONE);
        textDisease.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        chatToolbar.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        viewDividerSecond.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        chineseLayout = (LinearLayout) rootView.findViewById(R.id.ll_zykldz_process);
        chineseLabel = (TextView) rootView.findViewById(R.id.tv_zykldz_process);
        titleRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_zykldz_process);
        imageLayout = (LinearLayout) rootView.findViewById(R.id.ll_zyklpz_process);
        prescription2ProcessText = (TextView) rootView.findViewById(R.id.tv_zyklpz_process);
        recyclerPrescription = (RecyclerView) rootView.findViewById(R.id.rv_zyklpz_process);
        bottomPanel2 = (LinearLayout) rootView.findViewById(R.id.ll_zyyp_process);
        hintView = (TextView) rootView.findViewById(R.id.tv_zyyp_process);
        patientList = (RecyclerView) rootView.findViewById(R.id.rv_zyyp_process);
        adapter1 = new ProcessDetailAdapter(pendingRecords);
        titleRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        titleRecyclerView.setAdapter(adapter1);

        adapter2 = new ProcessDetailAdapter(processRecords);
        recyclerPrescription.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerPrescription.setAdapter(adapter2);

        adapter3 = new ProcessDetailAdapter(prescription3Processes);
        patientList.setLayoutManager(new GridLayoutManager(context, 2));
        patientList.setAdapter(adapter3);
        saveButtonText.setOnClickListener(this);
        diagnosisInput.setOnFocusChangeListener(this);




        contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The toast shown depends on order status: -1 means a photo prescription waiting
                // for pharmacy entry, 0 means waiting for payment, and anything else, including a
                // null receptionBean, means completed. The frame stays tappable in every state,
                // but all paths only show a toast.
                if (receptionBean != null && receptionBean.getOrderStatus() == -1) {
                    ToastUtils.show(getPageContext(OnlineMessageActivity.this), "拍照处方已开，等待药房录药！暂不可操作");
                } else if (receptionBean != null && receptionBean.getOrderStatus() == 0) {
                    ToastUtils.show(getTaskContext(OnlineMessageActivity.this), "处方已开，等待患者支付！暂不可操作");
                } else {
                    ToastUtils.show(getHostContext(OnlineMessageActivity.this), "处方状态已完成，不可操作！");
                }

            }
        });
        containerLayout.setVisibility(View.GONE);
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                OnlineMessageActivity activity = OnlineMessageActivity.this;
                toggleDiseaseViewFrom(activity, activity.hintText.getText().toString());
            }
        });
        autoSendSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    chatToolbar.setVisibility(View.VISIBLE);
                    viewDivider.setVisibility(View.VISIBLE);
                } else {
                    chatToolbar.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                }
            }
        });
        // The photo-prescription toggle is only shown when the current user has photo prescribing
        // enabled. If it is hidden, the online/photo switch cannot be reached.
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
                // The fee text also changes when it is filled in programmatically. Only edits made
                // while the field has focus (user typing) trigger the recalculation, so setting
                // the value in code does not re-run it.
                if (!consultationFeeInput.hasFocus()) {
                    return;
                }
                runUnreadSetup(OnlineMessageActivity.this);

            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Only scrolling down is considered. The diagnosis suggestion panel is hidden once
                // the content scrolls past 600 px, and only while the page is active and the panel
                // is visible.
                if (scrollY > oldScrollY) {
                    Log.e("lll ScrollChange", "scrollX " + scrollX + " scrollY: " + scrollY + " oldScrollX: " + oldScrollX + " oldScrollY: " + oldScrollY);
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
                // Keeps the text from before the edit, so the search callback can compare it with
                // the new text.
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

                // Runs on every change, including programmatic setText, so search is triggered
                // whether the field was filled by the user or by code.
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
                // Once a reception exists and medicines have been chosen, the order is treated as
                // generated and the prescribing mode is locked.
                if (receptionBean != null && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
                    ToastUtils.show(getSwitchContext(OnlineMessageActivity.this), "处方订单已生成，不可切换！");
                    return;
                }
                // Switching to photo mode with medicines already chosen needs confirmation,
                // because confirming clears the chosen medicines before the photo prescription is
                // set up. Order: reset data, reset session, then switch.
                if (!ivSelect.isSelected() && !OpenPerscriptionBean.getInstance().getOpenMedicineMap().isEmpty()) {
                    CommonUtils.buildTitledDialog(getPhotoDialogContext(OnlineMessageActivity.this), "注意", "切换拍照开方，已选药品将被清空，你确定要切换嘛？", new MaterialDialog.SingleButtonCallback() {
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
                                getPrescriptionHelper(OnlineMessageActivity.this).notifyDataSetChanged();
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
        // These run after every view above is bound and its listeners are attached, since they may
        // read those views. Patient info is bound last.
        initDiagnosisViews();
        initDiseaseList();
        initFlowTagAdapter();
        initImageAdapter();
        initChatViews();
        initMedicineAdapter();
        bindPatientInfo();


    }

    /**
     * Fetches the reception detail for the given id and opens the order detail screen. A null
     * result opens nothing. The loading dialog is dismissed in onEndNetwork so it closes on
     * success and on failure.
     */
    public void tj_yz_changyong(String id) {


        showLoadingDialog();
        ApiClient.getInstance().getReceptionDetail(id, new HttpCallback<ReceptionRootBean.ListBean>(this.activity) {

            @Override
            public void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                if (listBean != null) {
                    OnlineOrderDetailAcitivity.startOrderDetail(getChatActivity(OnlineMessageActivity.this), listBean);
                }
            }

            @Override
            public void onEndNetwork() {
                // Calls super first so the base callback finishes its own end-of-request handling
                // before the dialog is dismissed.
                super.onEndNetwork();
                dismissLoadingDialog();
            }
        });



    }

    public void s_setChat(boolean value) {
        // Requires onlineBean to be set; a null onlineBean throws here.
        getPresenter().sendConsultation(value, onlineBean.getOnlinePatientId());
    }

    public void s_create() {
        getPresenter().loadOnlineReplies();
    }

    public void initMessageHandler() {

        // Message codes: 5 delivers a received chat Message in obj, 4 reloads data, 3 updates
        // progress with an Integer in obj. A wrong obj type causes a ClassCastException. Other
        // codes are ignored.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 5:
                        Message formMessage = (Message) msg.obj;
                        dispatchReceivedMessage(OnlineMessageActivity.this, formMessage);
                        break;
                    case 4:
                        reloadData();
                        break;
                    case 3:
                        // Last case, so having no break does not fall through.
                        setProgress(OnlineMessageActivity.this, (Integer) msg.obj);
                }
            }
        };
    }


    /**
     * Replaces the selection with one LocalMedia per path. An empty list clears the selection and
     * leaves the grid's edit and delete modes unchanged. A non-empty list makes the grid read-only
     * and toggles the send-to-pharmacy state. The list must not be null.
     */
    public void setSelectedImages(List<String> str) {

        selectedMedia.clear();
        if (!str.isEmpty()) {
            for (String path : str) {

                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(path);
                selectedMedia.add(localMedia);
            }
            imAdapter.setEditable(false);
            imAdapter.setDeletable(false);
            toggleSendToPharmacy();
        }

        // Notifies in both the empty and non-empty case, so a cleared selection is also redrawn.
        imAdapter.notifyDataSetChanged();

        // Reception status is only refreshed when a reception is loaded.
        if (receptionBean != null) {
            updateReceptionStatus(receptionBean);
        }
    }

}
