package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.extension.ConsultSession;
import ch.ielse.view.imagewatcher.ImageWatcher;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.DB.entity.User;
import com.zhangwuji.im.imcore.service.IMService;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.patients.bean.DiseaseBean;
import com.lanvilix.zhenlian.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.patients.info.MedicineInfo;
import com.lanvilix.zhenlian.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.working.bean.ReceptionRootBean;
import com.lanvilix.zhenlian.rvhelper.FlowLayoutManager;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import adapter.ImageGridAdapter;
import image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import app.presenter.OnlineMessagePresenter;
import glide.ext.WatcherBitmapTarget;
import app.util3.CommonUtils;
import app.util3.DimenUtils;

public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter>
        implements PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
    public TextView totalPriceText;
    public TextView postageText;
    private LinearLayout optionsLayout;
    public EditText consultationFeeInput;
    private TextView statusText;
    public TextView grandTotalText;
    private MaterialDialog loadingDialog;
    private TextView receptionActionText;
    public TitlePerscriptionTextAdapter prescriptionAdapter;
    public ImageView avatarView;
    public TextView nameText;
    public RecyclerView diseaseRecyclerView;
    //标题处方栏信息
    public TitlePrescriptionBean chineseTitle;
    public TextView subtitleText;
    public RecyclerView diseaseRecyclerView2;
    public TitlePrescriptionBean westernTtile;
    public TextView infoText;
    public BaseAdapter viewPagerAdapter;
    public TitlePrescriptionBean witnessTitle2;
    public TitlePrescriptionBean processTitle;
    public LinearLayout chineseLayout;
    public TextView chineseLabel;
    public TextView descText;
    public TextView allergyLabel;
    public LinearLayout imageLayout;
    public TextView allergyText;
    public TextView prescription2ProcessText;
    public TextView pastHistoryLabel;
    public TextView countView;
    public LinearLayout bottomPanel2;
    public TextView hintView;
    public ImageWatcher imageWatcher;
    public BaseAdapter chineseAdapter;
    public ConstraintLayout headerLayout;
    public BaseAdapter westernAdapter;
    public TextView chineseCountText;
    public TextView nameView2;
    public TextView prescriptionSymbol1;
    public BaseAdapter processAdapter;
    public ConstraintLayout cardLayout;
    public CommonTabLayout tabLayout;
    public TextView prescription2SummaryText;
    public ReceptionRootBean.ListBean receptionBean;
    public BaseViewPager viewPager;
    public TextView prescription2DetailText;
    public ConstraintLayout clRoot;
    public TextView countLabel;
    public TextView footerView;
    public OnlineResultBean.ListBean onlineBean;
    public ConstraintLayout layoutAddMedicine;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;
    public RecyclerView conditionRecyclerView;
    public BaseAdapter diseaseAdapter;
    private IMService imService;
    public EditText diagnosisInput;
    public BaseAdapter flowDiseaseAdapter;
    private User user;
    public ImageView ivSelect;
    public DiseaseBean selectedDisease;
    private PeerEntity peerEntity;
    public LinearLayout selectLayout;
    public BaseAdapter gridImageAdapter;
    private ImageGridAdapter imAdapter;
    private int functionType = 0;
    private int currentTab = 0;
    public List<MedicineInfo> medicineList = new ArrayList<>();
    //标题处方栏处理程序
    public List<ProcessRecordBean> westernList1 = new ArrayList<>();
    public List<ProcessRecordBean> westernList2 = new ArrayList<>();
    public List<ProcessRecordBean> westernList3 = new ArrayList<>();
    private boolean isFirstEnter = true;
    private List<DiseaseBean> diseaseList = new ArrayList<>();
    public List<String> mUrlStrings = new ArrayList<>();
    public ArrayList<ImageView> mImageViews = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    public double totalAmount = 0.0;
    private int inquiryId = 0;
    private ConsultSession chatHelper = null;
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
    private final String sessionKey;
    private Handler handler;
    private View.OnTouchListener touchListener;

    //初始化所有的组件
    private void initComponent() {
        loadingDialog = CommonUtils.buildLoadingDialogWithMessage(context, "请稍等", "正在加载...");
        //病人姓名
        nameText.setText(patientUser.getUserName());
        //副标题
        subtitleText.setText("");
        // 性别 年龄 体重
        String weight;
        // The "kg" suffix is added only when a weight is present, so a missing weight leaves a
        // trailing blank rather than a bare "kg".
        if (TextUtils.isEmpty(patientUser.getUserWeight())) {
            weight = "";
        } else {
            weight = patientUser.getUserWeight() + "kg";
        }
        String patientInfo = patientUser.getSex() + " " + CommonUtils.formatAgeYears(patientUser.getBirthday()) + " " + weight;
        infoText.setText(patientInfo);
        if (!TextUtils.isEmpty(patientUser.getAvatar())) {
            ImageLoader2.displayImage(avatarView, patientUser.getAvatar());
        } else {
            // Without an avatar URL, the male image is used only for "男". Any other sex value,
            // including null, gets the female image.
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
            // When allergy text is missing, both the label and the value are hidden so that no
            // empty row remains.
            allergyText.setText(patientUser.getAllergy());
        } else {
            allergyLabel.setVisibility(View.GONE);
            allergyText.setVisibility(View.GONE);
        }
        //既往史
        if (!TextUtils.isEmpty(patientUser.getPastHistory())) {
            // countView holds the past history text. It is hidden together with its label when
            // that history is empty.
            countView.setText(patientUser.getPastHistory());
        } else {
            pastHistoryLabel.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        }
        //描述
        descText.setText(onlineBean.getDescs());
        //初始化按钮状态
        initReceptionStatus(onlineBean.getStatus());
        // When functionType is 0, the status is forced to -2, outside 1..4, so the voice controls
        // stay hidden whatever status the consultation has.
        if (functionType == 0) {
            initReceptionStatus(-2);
        }
        //初始化底部按钮
        if (receptionBean != null) {
            updateReceptionInfo(receptionBean);
        }
        //初始化病例图库
        if (!TextUtils.isEmpty(onlineBean.getImages())) {
            // Both lists are cleared first so that re-initialising does not append images a second
            // time. The URLs come from a comma-separated string.
            mImageViews.clear();
            mUrlStrings.clear();
            String[] imageArr = onlineBean.getImages().split(",");
            for (int i = 0; i < imageArr.length; i++) {
                mUrlStrings.add(imageArr[i]);
            }
            // The grid is refreshed only when images exist. With no images the previous grid
            // contents are left as they are.
            gridImageAdapter.notifyDataSetChanged();
        }
        initProcess();
        initPerscription();
        // An empty query is sent so the disease list is filled before the doctor types anything.
        getPresenter().searchDiseases("");
        // Reception details and prescription images are loaded with the same inquiryId.
        getPresenter().loadReception(inquiryId);
        getPresenter().loadPerscriptionPic(String.valueOf(inquiryId));
    }

    //设置底部状态
    private void updateBottomText(boolean inventoryState) {
        String buttonText = "";
        // buttonText is used twice. It first labels the action button, then becomes the status
        // word shown before the online hint. Any receptionStatus other than 0 or 2 leaves the
        // button text unchanged and gives an empty status prefix.
        if (onlineBean.getReceptionStatus() == 0) {
            buttonText = "去接待";
            receptionActionText.setText(buttonText);
            buttonText = "等待中";
        } else if (onlineBean.getReceptionStatus() == 2) {
            buttonText = "结束接待";
            receptionActionText.setText(buttonText);
            buttonText = "处理中";
        }
        String remind = inventoryState ? "（患者当前在线）" : "（患者当前已离线）";
        statusText.setText(String.format("%s...%s", buttonText, remind));
    }

    /**
     * These static accessors let anonymous and inner classes reach private members of the
     * activity.
     */
    public static Activity getContextActivity(OnlineMessageActivity activity) {
        return activity.activity;
    }

    public static void invokeScheduleNextPoll(OnlineMessageActivity activity, boolean value) {
        activity.scheduleNextPoll(value);
    }

    private void initDiseaseList() {
        // This adapter and the flow adapter are built on the same diseaseList instance, so one
        // change to that list is seen by both views.
        diseaseAdapter = new BaseAdapter<DiseaseBean, BaseViewHolder>(com.lanvilix.zhenlian.R.layout.item_textview_wrap, diseaseList) {
            @Override
            public void convert(BaseViewHolder helper, DiseaseBean item) {
                helper.setText(com.lanvilix.zhenlian.R.id.tv_num, item.getName());
                helper.addOnClickListener(com.lanvilix.zhenlian.R.id.ll_item_root);
            }
        };
        ((BaseAdapter) diseaseAdapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnlineMessageActivity activity = OnlineMessageActivity.this;
                // The click passes only the position, so it refers to the entry at that index in
                // the shared diseaseList.
                OnlineMessageActivity.applyDiseaseToInput(activity, activity.diagnosisInput, position);
            }
        });
        diseaseRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        diseaseRecyclerView.setAdapter(diseaseAdapter);
        diseaseAdapter.notifyDataSetChanged();
    }

    // 状态 1~4 时显示，其余隐藏
    private void initReceptionStatus(int status) {
        // Both ends are inclusive: statuses 1, 2, 3 and 4 show the voice controls, and every other
        // value, including 0 and negatives, hides them.
        if (status >= 1 && status <= 4) {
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
        flowDiseaseAdapter = new BaseAdapter<DiseaseBean, BaseViewHolder>(com.lanvilix.zhenlian.R.layout.item_textview_wrap, diseaseList) {
            @Override
            public void convert(BaseViewHolder helper, DiseaseBean item) {
                helper.setText(com.lanvilix.zhenlian.R.id.tv_num, item.getName());
                helper.addOnClickListener(com.lanvilix.zhenlian.R.id.ll_item_root);
            }
        };
        ((BaseAdapter) flowDiseaseAdapter).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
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
        // The status bar height is passed so the watcher's content lines up with a translucent
        // status bar.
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
                // Images in the watcher are decoded as bitmaps and handed back through the
                // watcher's load callback.
                Glide.with(context).asBitmap().load(url).into(new WatcherBitmapTarget(lc));
            }
        });
    }

    public static ImageGridAdapter getImAdapter(OnlineMessageActivity activity) {
        return activity.imAdapter;
    }

    public static void invokeSelectPage(OnlineMessageActivity activity, int value) {
        activity.selectPage(value);
    }

    /**
     * 处方计算
     */
    private void calculateTotalPrice() {
        // The total is rebuilt from zero on every call and summed from four sections: the three
        // dosed prescriptions plus their processing fees, and the extra-medicine list. Calling
        // this twice therefore never double-counts.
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
                // Whole quantities drop the decimal part, so 10.0 shows as "10" while 2.5 stays
                // "2.5".
                if (CommonUtils.isWholeNumber(openDoseCount)) {
                    doseCountStr += (int) openDoseCount;
                } else {
                    doseCountStr += openDoseCount;
                }
                // This section falls back to the unit "袋" when none is set. The other two dosed
                // sections fall back to "g".
                String doseUnit = TextUtils.isEmpty(medicineInfo.getUnit()) ? "袋" : medicineInfo.getUnit();
                buffer.append(doseCountStr + " " + doseUnit);
                buffer.append("   ");
                // This is the cost of one dose. With a price of 2.5 and quantity 10, one dose is
                // 25, and 7 doses add 175 to totalAmount.
                totalCost += medicineInfo.getAppShowOpenRetailPrice() * openDoseCount;
            }
            int countOfDoses = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(chineseTitle.getPrescription()).getSaleTotal(); // 剂数
            totalAmount += totalCost * countOfDoses;

            String usage = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(chineseTitle.getPrescription()).getUseDay();
            if (TextUtils.isEmpty(usage)) {
                // The default usage is written back into the shared prescription singleton, not
                // just shown. Later readers of the extras therefore see "一日一次" too.
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(chineseTitle.getPrescription()).setUseDay("一日一次");
                usage = "一日一次";
            }

            headerLayout.setVisibility(View.VISIBLE);
            // Processing entries are copied into new beans. Each line total is price × added
            // count, so a price of 3 with a count of 2 gives 6. The copied list feeds the adapter
            // while the singleton's entries are left as they are.
            List<ProcessRecordBean> list = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(chineseTitle.getPrescription());
            double totalCost2 = 0;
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
                // The section label takes its processing type from the first entry only. This is
                // reached only when the list is non-empty, so get(0) cannot fail here.
                chineseLabel.setText(westernList1.get(0).getAppShowProcessType());
                chineseLayout.setVisibility(View.VISIBLE);
            } else {
                chineseLayout.setVisibility(View.GONE);
            }
            // Processing fees are added once. Unlike medicine cost, they are not multiplied by the
            // dose count.
            totalAmount += totalCost2;
            prescriptionSymbol1.setText(buffer);
            chineseCountText.setText(countOfDoses + "剂  " + usage);
        } else {
            headerLayout.setVisibility(View.GONE);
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

            cardLayout.setVisibility(View.VISIBLE);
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
                imageLayout.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
            totalAmount += totalCost2;
            prescription2DetailText.setText(buffer);
            prescription2SummaryText.setText(countOfDoses + "剂  " + usage);
        } else {
            cardLayout.setVisibility(View.GONE);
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

            clRoot.setVisibility(View.VISIBLE);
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
                hintView.setText(westernList3.get(0).getAppShowProcessType());
                bottomPanel2.setVisibility(View.VISIBLE);
            } else {
                bottomPanel2.setVisibility(View.GONE);
            }
            totalAmount += totalCost2;
            footerView.setText(buffer);
            countLabel.setText(countOfDoses + "剂  " + usage);
        } else {
            clRoot.setVisibility(View.GONE);
        }

        List<MedicineInfo> witnessMedicines = OpenPerscriptionBean.getInstance()
                .getOpenMedicineList(witnessTitle2.getPrescription());
        if (!witnessMedicines.isEmpty()) {
            // Medicines in this list add price × quantity directly, with no dose count applied.
            for (MedicineInfo medicineInfo : witnessMedicines) {
                totalAmount += medicineInfo.getAppShowOpenRetailPrice() * medicineInfo.getAppOpenNum();
            }
            layoutAddMedicine.setVisibility(View.VISIBLE);
            // The list is cleared before refilling so repeated calculations do not append
            // duplicates to what the pager adapter shows.
            medicineList.clear();
            medicineList.addAll(witnessMedicines);
            viewPagerAdapter.notifyDataSetChanged();
        } else {
            layoutAddMedicine.setVisibility(View.GONE);
        }
        //计算总价格
        updateTotalPrice();
    }

    /**
     * 显示或隐藏输入面板
     */
    private void setInputPanelVisible(boolean visible) {
        // The soft keyboard is hidden before the input panel is shown, so the two do not take up
        // the screen at the same time.
        if (visible && isKeyboardOverlapping()) {
            hideKeyboard(edit_send_txt);
        }

        inputLayoutVisibility(visible);
    }

    private void inputLayoutVisibility(boolean visible) {
        mLayoutChatInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void applyDiseaseToInput(OnlineMessageActivity activity, EditText value, int position) {
        activity.onDiseaseSelected(value, position);
    }

    public static void deliverMessage(OnlineMessageActivity activity, Message value) {
        activity.onMessageReceived(value);
    }

    private void initPerscription() {
        // This resets the shared prescription singleton, so state from an earlier consultation
        // does not carry into this screen. The open type is set only after the reset, because init
        // would otherwise clear it.
        OpenPerscriptionBean.getInstance().init();
        OpenPerscriptionBean.getInstance().setOpenType(1);
    }

    private void setRoomClinicMode(boolean isRoomClinic) {
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(isRoomClinic);
        // The adapter receives the inverted flag. Room-clinic mode selects the other data set, and
        // the clinic list is requested again after switching.
        prescriptionAdapter.switchDataSet(!isRoomClinic);
        requestClinicList();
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
        String feeStr = consultationFeeInput.getText().toString();
        double consultationFee = 0;
        try {
            // Empty or unparseable fee text counts as a fee of 0, so typing partial input never
            // throws.
            consultationFee = "".equals(feeStr) ? 0 : Double.valueOf(feeStr);
        } catch (NumberFormatException e) {
            consultationFee = 0;
        }
        // Postage counts as 0 until receptionBean has been loaded.
        double freight = receptionBean != null ? receptionBean.getPostage() : 0;
        // Each amount is first rounded to four places, then passed to roundUp for two places. All
        // three figures go through the same steps, so they stay consistent with each other.
        totalPriceText.setText(String.format("¥ %s", CommonUtils.roundUp(CommonUtils.roundToScale(totalAmount, 4), 2)));
        postageText.setText(String.format("¥ %s", CommonUtils.roundUp(CommonUtils.roundToScale(freight, 4), 2)));
        grandTotalText.setText(String.format("¥ %s",
                CommonUtils.roundUp(CommonUtils.roundToScale(totalAmount + consultationFee + freight, 4), 2)));
    }

    /**
     * 切换Tab
     */
    private void switchTab(int index) {
        currentTab = index;
        //切换Tab
        tabLayout.setCurrentTab(index);
        //切换ViewPager页面
        viewPager.setCurrentItem(index);

        if (index == 0) {
            nameView2.setText("过往病例");
        } else if (index == 1) {
            // "未知" is shown when the online patient record is missing, avoiding a null
            // dereference.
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
}
