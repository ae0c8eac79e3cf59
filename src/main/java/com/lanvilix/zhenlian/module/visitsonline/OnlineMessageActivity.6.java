package com.lanvilix.zhenlian.module.visitsonline;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import adapter.ImageGridAdapter;

import ch.ielse.view.imagewatcher.ImageWatcher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhangwuji.im.DB.entity.Group;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.application.SampleApplication;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.PrescriptionInfo;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.PostFreightEntity;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import io.reactivex.Observer;
import chat.ChatMessageAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import lib.itkr.comm.mvp.XActivity;

import app.presenter.OnlineMessagePresenter;

import app.prescription.PrescriptionTypePopup;

import app.util3.CommonUtils;
import app.util3.OssUploader;
import app.util3.PictureSelectHelper;
import util.ToastUtils;

/**
 * Screen for one online consultation. It holds the chat with the patient, the case record form,
 * the condition pictures and the prescription choices. It also receives the list callbacks from
 * the pull-to-refresh chat list.
 */
public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter> implements PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    private static Handler mainHandler;
    public Switch noteSwitch;
    private int pictureStyle;
    public EditText editNote;
    public EditText editMedicalOrders;
    public SmartRefreshLayout refreshLayout;
    public EditText editReturnVisitDay;
    public Switch returnVisitSwitch;
    private boolean inputActive;
    private LinearLayout layoutOptions;
    private LinearLayout toolbarLayout;
    public EditText editConsultation;
    public TextView saveButtonText;
    public FrameLayout contentFrame;
    public BaseAdapter consiliaAdapter;
    public ConstraintLayout containerLayout;
    public TitlePerscriptionTextAdapter prescriptionAdapter;
    public ImageView avatarView;
    public RecyclerView contentRecyclerView;
    public RecyclerView diseaseListView;
    public TitlePrescriptionBean plasterPrescription;
    public boolean isResumed;
    public TextView textDisease;
    public TitlePrescriptionBean bottlePrescription;
    public PrescriptionTypePopup bottomPanel;
    public TitlePrescriptionBean decoctionPrescription;
    public BaseAdapter replyAdapter;
    public TitlePrescriptionBean coursePrescription;
    public TextView infoText;
    public TitlePrescriptionBean medicinePrescription;
    public TextView descText;
    public TextView tipText;
    public RecyclerView mRecyclerView;
    public RecyclerView imageList;
    public RecyclerView mediaListView;
    public ImageWatcher imageWatcher;
    public LinearLayout clickLayout;
    public TextView titleView;
    public TextView actionView;
    public CommonTabLayout tabLayout;
    public ReceptionRootBean.ListBean receptionBean;
    public BaseViewPager viewPager;
    public OnlineResultBean.ListBean onlineBean;
    public ConstraintLayout containerLayout2;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    public BaseAdapter diseaseAdapter;
    public EditText diagnosisInput;
    public BaseAdapter diseaseAdapter2;
    private User currentUser;
    public LinearLayout contentContainer;
    public BaseAdapter imageAdapter;
    public LinearLayout layoutPrescription;
    private List<PostFreightEntity> freightList;
    public TextView diseaseText;
    public LinearLayout chatToolbar;
    private ImageGridAdapter imAdapter;
    private Toast toast;
    public Switch secrecySwitch;
    private List<View> viewList = new ArrayList<>();
    private Logger logger = Logger.getLogger(OnlineMessageActivity.class);
    public List<ReceptionRootBean.ListBean> consiliaList = new ArrayList<>();
    public List<ProcessRecordBean> processRecords = new ArrayList<>();
    public List<ProcessRecordBean> otherProcessRecords = new ArrayList<>();
    private List<DiseaseBean> diseaseList = new ArrayList<>();
    public List<String> conditionPicPaths = new ArrayList<>();
    public ArrayList<ImageView> conditionImageViews = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private int maxImageCount = 9;
    private ImageGridAdapter.AddMediaListener addMediaCallback = new ImageGridAdapter.AddMediaListener() {
        @Override
        public void onAddMedia() {
            //打开自定义相册
            startImagePicker(OnlineMessageActivity.this);
        }
    };
    public double totalAmount = 0.0;
    public String patientId = null;
    public int pageIndex = 0;
    public List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();//处方数据
    public boolean showFullList = true;
    public List<TitlePrescriptionBean> selectedPrescriptions = new ArrayList<>();//选择的处方类型
    public StringBuffer medicineTypeBuffer = new StringBuffer();
    private EditText inputEdit = null;//输入框
    private ConstraintLayout inputLayout = null;//输入区域布局
    private RecyclerView diagnosisList = null;
    private InputMethodManager inputMethodManager = null;
    private ChatMessageAdapter chatAdapter = null;
    private LinearLayout extraPanel = null;
    private int historyPageIndex = 0;
    private Group chatGroup = null;
    private List<User> chatUsers = new LinkedList<>();
    private IMServiceConnector imServiceConnector;
    public List<OnlineReplyResultBean.ListBean> replyItems;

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
                // Guard against a click on the add slot when no media is selected yet.
                if (getSelectedMedia(OnlineMessageActivity.this).size() > 0) {
                    LocalMedia media = (LocalMedia) getSelectedMedia(OnlineMessageActivity.this).get(position);
                    // The preview is chosen by media kind. Unknown kinds are ignored.
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelectHelper.openExternalPreview2(getOwnerActivity(OnlineMessageActivity.this), position, getSelectedMedia(OnlineMessageActivity.this));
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
        GridLayoutManager manager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
        imageList.setLayoutManager(manager);
        imageList.setNestedScrollingEnabled(false);
        imageAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, conditionPicPaths) {
            @Override
            public void convert(BaseViewHolder holder, String path) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_picture);
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(path).apply(options).into(imageView);
                // Each bind appends its view. The list is cleared only when the paths are
                // replaced, so positions line up with paths only after a fresh load.
                conditionImageViews.add(imageView);
                holder.addOnClickListener(R.id.iv_picture);
            }
        };
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The large-image viewer may be absent. In that case, tapping a picture does
                // nothing.
                if (imageWatcher != null) {
                    //查看大图
                    imageWatcher.E(conditionImageViews.get(position), conditionImageViews, conditionPicPaths);
                }
            }
        });
        imageList.setAdapter(imageAdapter);
    }

    private void showInputPanel() {
        inputEdit.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.VISIBLE);
        // If the keyboard is covering the panel, the keyboard is closed first and a flag is set.
        // Otherwise the option panel is shown and the extra panel hidden.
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
        return messageActivity.historyPageIndex++;
    }

    private void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setVoiceVisible(boolean isShow) {
        // The voice area and the save text are shown mutually exclusively.
        contentFrame.setVisibility(isShow ? View.VISIBLE : View.GONE);
        saveButtonText.setVisibility(isShow ? View.GONE : View.VISIBLE);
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
        CommonUtils.hideKeyboardFromWindow(activity);
        // The popup is built once and reused. The expert check only applies when it is first
        // created.
        if (bottomPanel == null) {//创建处方列表弹窗
            if (showFullList && UserManager.getInstance().isExpert()) {
                showFullList = false;
            }
            bottomPanel = new PrescriptionTypePopup(context);
            bottomPanel.updateTab(showFullList);
            bottomPanel.setAdapter(prescriptionAdapter);
            bottomPanel.setOpenListener(new PrescriptionTypePopup.OpenListener() {
                @Override
                public void onOpen() {
                    // Opening the popup refreshes the reception data.
                    refreshReception(OnlineMessageActivity.this);
                }
            });
        }
        bottomPanel.showPopupWindow();
    }

    public void showToastMessage(int stringID) {
        // A single toast is reused so repeated messages replace its text instead of queueing.
        // Duration 0 is the short length.
        String string = getResources().getString(stringID);
        if (toast == null) {
            toast = Toast.makeText(activity, string, 0);
        } else {
            toast.setText(string);
            toast.setDuration(0);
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
        this.diseaseList.clear();
        // The suggestion box is hidden first. It reappears only when the diagnosis input has focus
        // and results exist.
        containerLayout.setVisibility(View.GONE);
        if (diseaseList != null && !diseaseList.isEmpty()) {
            this.diseaseList.addAll(diseaseList);
            // Scroll back to the first suggestion so a new search does not open mid-list.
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
        // RESULT_OK tells the caller the consultation was ended here.
        setResult(RESULT_OK);
        finish();
    }

    public void setFreightList(List<PostFreightEntity> freightList) {
        this.freightList = freightList;
    }

    @Override
    public void U(PullToRefreshBase<ListView> refreshView) {
        // The 200 ms delay lets the pull gesture settle before older messages are loaded into the
        // list above the current ones.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ListView listView = getPullRefreshList(OnlineMessageActivity.this).getRefreshableView();
                // Count the rows before loading so the view can be moved back to the message that
                // was on top.
                int preCount = listView.getCount();
                Message topMsg = getMessageAdapter(OnlineMessageActivity.this).getTopMessage();
                // With no top message there is nothing to page back from. The list is still
                // repositioned and the refresh is still ended.
                if (topMsg != null) {
                    List<Message> msgInfolist = getImService(OnlineMessageActivity.this).
                            getMessageManager().loadHistoryMsg(
                            topMsg, getHistoryPageIndex(OnlineMessageActivity.this));
                    if (msgInfolist.size() > 0) {
                        // This is a post-increment, so the page just requested was the old value.
                        nextHistoryPageIndex(OnlineMessageActivity.this);
                        getMessageAdapter(OnlineMessageActivity.this).loadHistoryList(msgInfolist);
                    }
                }
                // 保持刷新前可见的消息位置
                listView.setSelection(listView.getCount() - preCount);
                // The refresh must be ended on every path, or the header stays spinning.
                refreshView.j();
            }
        }, 200L);
    }

    /**
     * 结束刷新
     */
    public void finishRefreshing() {
        // The refresh layout may not be bound yet. In that case there is nothing to stop.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.Y(1);
        refreshLayout.E(1);
    }

    public void pushMessage(Message msgInfo) {
        logger.d("chat#pushList msgInfo:%s", msgInfo);
        chatAdapter.addItem(msgInfo);
        chatAdapter.notifyDataSetChanged();
    }

    public void loadInitialMessages() {
        // Open the second tab, then start the uploader on the main handler.
        switchTab(1);
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                OssUploader.with(getHostActivity2(OnlineMessageActivity.this)).start();
            }
        });
    }

    public void pushMessageList(List<Message> msgInfolist) {
        // History is loaded as a batch. A single new message goes through pushMessage.
        logger.d("chat#pushList list:%d", msgInfolist.size());
        chatAdapter.loadHistoryList(msgInfolist);
    }

    public void updateReplyList(List<OnlineReplyResultBean.ListBean> replyBeanList) {
        // The reply list is replaced, not merged.
        replyItems.clear();
        replyItems.addAll(replyBeanList);
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * 显示接诊信息
     */
    public void showReceptionInfo(ReceptionRootBean.ListBean bean) {
        // The prescriptions are only requested when the reception carries a prescription list.
        if (bean != null && bean.getTinstitutionPrescriptionList() != null) {
            getPresenter().loadPrescriptions(bean.getPatientId(), bean.getSharedOrgId());
        }
        patientId = bean.getPatientId();
        editConsultation.setText("" + bean.getConsultation());
        descText.setText(bean.getConditionDesc());
        diagnosisInput.setText(bean.getIllnessResult());
        editMedicalOrders.setText(bean.getMedicalOrders());
        // A return visit day greater than 0 turns the return visit switch on. Secrecy is on only
        // when the value is 1.
        editReturnVisitDay.setText("" + bean.getReturnVisitDay());
        secrecySwitch.setChecked(bean.getSecrecy() == 1);
        returnVisitSwitch.setChecked(bean.getReturnVisitDay() > 0);
        // The note is always reset when a reception is shown. It is not restored from the bean.
        noteSwitch.setChecked(false);
        editNote.setText("");
        // Pictures are replaced only when the bean has some. An empty value leaves the previous
        // pictures in place.
        if (!TextUtils.isEmpty(bean.getConditionPic())) {
            conditionPicPaths.clear();
            // The views are cleared along with the paths, because the adapter appends a view for
            // every bound item. The viewer indexes both lists by the same position.
            conditionImageViews.clear();
            // The pictures arrive as one comma-separated string of paths.
            String[] paths = bean.getConditionPic().split(",");
            for (int i = 0; i < paths.length; i++) {
                conditionPicPaths.add(paths[i]);
            }
            imageAdapter.notifyDataSetChanged();
        }
        applyReceptionStatus(onlineBean.getStatus());
        // A nonzero pay flag shows the voice area and hides the save text.
        if (bean.getIsPay() != 0) {
            setVoiceVisible(true);
        } else {
            setVoiceVisible(false);
        }
        if (receptionBean != null) {
            updateReceptionDetail(receptionBean);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadInitialMessages();
    }

    public void updateReceptionList(ReceptionRootBean data, boolean isClear) {
        if (data != null) {
            if (data.getList() != null && data.getList().size() > 0) {
                // A cleared reload replaces the list and re-enables load more.
                if (isClear) {
                    consiliaList.clear();
                    consiliaList.addAll(data.getList());
                    refreshLayout.a(false);
                } else {
                    // On a paging load, once the list already holds the reported total, the
                    // incoming page is not added and load more is closed.
                    if (consiliaList.size() >= data.getTotal()) {
                        consiliaAdapter.loadMoreEnd();
                        refreshLayout.a(true);
                        refreshLayout.b0();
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
        // Clear every checkmark first. Only the types found in the records below end up selected.
        for (int j = 0; j < titlePrescriptions.size(); j++) {
            prescriptionAdapter.selectedMap.put(j, Boolean.FALSE);
        }
        prescriptionAdapter.notifyDataSetChanged();
        selectedPrescriptions.clear();
        // The type buffer is rebuilt from scratch on each call. It is not appended to a previous
        // result.
        medicineTypeBuffer.delete(0, medicineTypeBuffer.length());
        List titles = new ArrayList<>();
        // Type 0 uses the full list unless the user is an expert. Any other type always uses the
        // filtered list. The popup tab follows the same flag.
        if (type == 0) {
            if (UserManager.getInstance().isExpert()) {
                showFullList = false;
                titles.addAll(prescriptionAdapter.getFilteredItems());
            } else {
                showFullList = true;
                titles.addAll(prescriptionAdapter.getFullList());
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
            // The record's medicines are copied into the shared prescription state under their
            // type. The opened counts are then read back from that state.
            OpenPerscriptionBean.copyMedicineList(true, medicineType, record.getDetailList());
            for (Map.Entry mapEntry : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).entrySet()) {
                // Counts are keyed by type plus medicine key, so the same medicine under two types
                // stays separate.
                numMap.put(medicineType + (String) mapEntry.getKey(), ((MedicineInfo) mapEntry.getValue()).getAppOpenNum());
            }
            PrescriptionInfo.TinstitutionPrescriptionListBean extrasBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
            extrasBean.setMedicineType(medicineType);
            extrasBean.setSaleTotal(record.getSaleTotal());
            extrasBean.setUseDay(record.getUseDay());
            extras.put(medicineType, extrasBean);
            // A record can match several titles. Each match is added to the selected list, but
            // only the first index with that type in the full title list is checked.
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
        // Drop the trailing comma. For example, "A,B," becomes "A,B". No records gives an empty
        // string.
        if (medicineTypeBuffer.length() > 0) {
            medicineTypes = medicineTypeBuffer.substring(0, medicineTypeBuffer.length() - 1);
        } else {
            medicineTypes = "";
        }
        // Publish the rebuilt type string, selected titles, extras and counts together, then
        // recompute totals from them.
        OpenPerscriptionBean.getInstance().setMedicineType(medicineTypes);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(selectedPrescriptions);
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(extras);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(numMap);
        refreshPrescriptionTotals();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        clickLayout = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        actionView = findViewById(R.id.tv_title_left);
        tabLayout = findViewById(R.id.live_sliding_tab);
        // The tab strip is hidden and swiping is disabled, so pages change only from code.
        tabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.live_viewpager);
        viewPager.setCanScroll(false);
        actionView.setText("拨打电话");
    }
}
