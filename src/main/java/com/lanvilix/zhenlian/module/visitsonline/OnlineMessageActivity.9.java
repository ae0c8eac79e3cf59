package com.lanvilix.zhenlian.module.visitsonline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zhangwuji.im.DB.entity.Message;
import com.zhangwuji.im.DB.entity.PeerEntity;
import com.zhangwuji.im.imcore.entity.ImageMessage;
import com.zhangwuji.im.imcore.event.MessageEvent;
import com.zhangwuji.im.imcore.service.IMServiceConnector;
import com.zhangwuji.im.utils.Logger;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.patients.bean.ProcessRecordBean;
import com.lanvilix.zhenlian.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineDoctorInfo;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import chat.ChatMessageAdapter;
import image.ImageLoader2;
import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.prescription.PrescriptionTypePopup;
import app.presenter.OnlineMessagePresenter;
import app.ui.ViewListPagerAdapter;
import app.util3.CommonUtils;
import widget.ColorDividerDecoration;

/**
 * 在线问诊聊天页
 */
public class OnlineMessageActivity extends XActivity<OnlineMessagePresenter> implements PullToRefreshBase.OnRefreshListener<ListView>,
        TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    public TextView nameView;
    public TextView phoneView;
    public TextView addressView;
    public ImageView avatarImage;
    public ImageView iconView;
    public RecyclerView recyclerView;
    public LinearLayout headerLayout;
    public TextView titleText;
    public TextView actionText;
    public CommonTabLayout tabLayout;
    public BaseViewPager viewPager;
    public ViewListPagerAdapter pagerAdapter;
    private String sessionKey;
    private PeerEntity peerEntity;
    private RelativeLayout relativeLayout;

    public OnlineResultBean.ListBean.TpatientUserBean patientUser; //当前病人信息
    private List<View> viewList = new ArrayList<>(); //放置组合问诊、消息、开方view，tablayout切换的时候展示对应的view
    private List<String> pageTitles = new ArrayList<>();
    private Logger logger = Logger.getLogger(OnlineMessageActivity.class);
    public OnlineResultBean.ListBean onlineBean;

    private int functionType = 0;
    private int currentTab = 0;

    public BaseAdapter replyAdapter;// replyAdapter 待回复条目适配器

    public PrescriptionTypePopup bottomPanel;
    public List<OnlineReplyResultBean.ListBean> replyItems; //存储待回复的条目

    public CharSequence placeholderHintA = "我是一条初始垃圾数据";
    public String draftText = null;
    public String patientId = null;
    private int inquiryId = 0;
    public List<TitlePrescriptionBean> titlePrescriptions = new ArrayList<>();

    public OnlineDoctorInfo doctorInfo;
    public List<ProcessRecordBean> processRecords = new ArrayList<>();

    public boolean autoScroll = true;
    private int messageTotal;
    private EditText inputEdit = null;
    private TextView diagnosisTitle = null;
    private RecyclerView diagnosisList = null;
    private InputMethodManager inputMethodManager = null; // 输入法
    private ChatMessageAdapter chatAdapter = null; // 聊天记录适配器
    private LinearLayout bottomPanel3 = null;

    private int historyLoadState = 0; // 加载历史记录时的状态
    private Rect visibleRect = new Rect();
    private final int keyboardMinHeight;

    private IMServiceConnector imServiceConnector;
    private View.OnTouchListener touchListener;
    private long lastMessageTime;
    public Runnable pendingTask;

    @Override
    public void initView() {
        super.initView();
        sessionKey = getIntent().getStringExtra("chat_session_key");
        functionType = getIntent().getIntExtra("function", 0);
        onlineBean = getIntent().getParcelableExtra("patient");
        // onlineBean comes straight from the "patient" extra and is read at once; starting this
        // screen without that extra fails here.
        inquiryId = onlineBean.getId();
        patientUser = onlineBean.getTpatientUser();
        // A missing patient user is swapped for an empty bean so refreshPatientInfo and later
        // readers never hit a null patientUser.
        if (patientUser == null) {
            patientUser = new OnlineResultBean.ListBean.TpatientUserBean();
        }
        titleText.setText(String.format("正在与%s聊天",
                onlineBean.getTonlinePatient() != null ? onlineBean.getTonlinePatient().getNickName() : "未知"));
        pageTitles.add("过往病例");
        pageTitles.add("交流");
        pageTitles.add("开方");
        // The limit equals the page count (3), so all three inflated pages stay attached while
        // switching tabs and keep their state.
        viewPager.setOffscreenPageLimit(pageTitles.size());
        LayoutInflater inflater = LayoutInflater.from(this);
        View consiliaView = inflater.inflate(R.layout.fragment_personal_consilia, null);
        View messageView = inflater.inflate(R.layout.tt_fragment_message, null);
        View prescriptionView = inflater.inflate(R.layout.fragment_opan_prescripton, null);
        // The order of viewList must match pageTitles: index 0 is past cases, 1 is chat, 2 is
        // prescribing, and the bind calls below take the views by the same indices.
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
        // Tab and pager listeners point at each other so either control keeps the other in step;
        // the tab index and the page index are the same number.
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
        headerLayout.setOnClickListener(this);
        actionText.setOnClickListener(this);
        bindConsiliaView(viewList.get(0));
        bindMessageView(viewList.get(1));
        bindUI2(viewList.get(2));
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
                // The chosen reply is read from replyItems by the adapter position, so replyItems
                // must be the same list the adapter was built with.
                showErrorMessage(OnlineMessageActivity.this, replyItems.get(position).getAutoReply());
                hidePanelsFrom(OnlineMessageActivity.this);
                setPrescriptionPanelVisibleFor(OnlineMessageActivity.this, false);
            }
        });

        // The empty view is set before the adapter is attached, so an empty replyItems list shows
        // the placeholder instead of a blank list.
        CommonUtils.setEmptyHotelView(context, replyAdapter);
        // Each call adds another divider decoration, so calling initReplyAdapter twice draws the
        // dividers twice.
        diagnosisList.addItemDecoration(new ColorDividerDecoration(1, 1, CommonUtils.getColorById(context, R.color.gray_bg_t)));
        diagnosisList.setLayoutManager(new LinearLayoutManager(context));
        diagnosisList.setAdapter(replyAdapter);
        replyAdapter.notifyDataSetChanged();
    }
    public void refreshPatientInfo(){
        nameView.setText(patientUser.getUserName());
        phoneView.setText("");//初始化就是空字符串
        // Age and sex share one line, separated by a single space; a missing birthday or sex still
        // leaves that space.
        addressView.setText(CommonUtils.formatAgeYears(patientUser.getBirthday()) + " " + patientUser.getSex());
        // A remote avatar wins; without one, "男" picks the male default and any other value,
        // including null, picks the female one.
        if (!TextUtils.isEmpty(patientUser.getAvatar())) {
            ImageLoader2.loadImage(avatarImage, patientUser.getAvatar());
        } else {
            if ("男".equals(patientUser.getSex())) {
                Bitmap initmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
                avatarImage.setImageBitmap(initmap);
            } else {
                Bitmap initmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
                avatarImage.setImageBitmap(initmap);
            }
        }

        setConsultationEnabled(true);
        defaultInit();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //增加两个注册相关的

        logger.d("message_activity#onCreate:%s", this);
        super.onCreate(savedInstanceState);

        // The IM service is connected and EventBus registered only after super.onCreate, so
        // initView has already run and the views that events touch exist.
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
                onMessageAcked(event.getMessageEntity());
                break;
            case ACK_SEND_MESSAGE_FAILURE://发送消息失败
                showToastMessage(R.string.message_send_failed);
            // No break above: a failed send shows the toast and then falls through, so failure and
            // timeout both reach onMessageFailed.
            case ACK_SEND_MESSAGE_TIME_OUT://发送消息超时
                onMessageFailed(event.getMessageEntity());
                break;
            case HANDLER_IMAGE_UPLOAD_FAILD:
                logger.d("pic#onUploadImageFaild");
                // Upload events always carry an ImageMessage; the cast fails if another message
                // type is posted with this event.
                ImageMessage imageMessage = (ImageMessage) event.getMessageEntity();
                chatAdapter.updateItem(imageMessage);
                chatAdapter.notifyDataSetChanged();
                showToastMessage(R.string.message_send_failed);
                break;
            case HANDLER_IMAGE_UPLOAD_SUCCESS:

                ImageMessage imageMessage1 = (ImageMessage) event.getMessageEntity();
                chatAdapter.updateItem(imageMessage1);
                chatAdapter.notifyDataSetChanged();
                break;
            case HISTORY_MSG_OBTAIN:
                // Only state 1 acts on a history result: the list is cleared and history reloaded,
                // so a result that arrives in any other state is ignored.
                if (historyLoadState == 1) {
                    chatAdapter.clearItems();
                    loadMoreHistory();
                }
                break;

            case SENDPUSHLIST:
                // Pushed messages are shown only when a peer is bound and the message targets that
                // peer, so a list for another chat never lands here.
                if (peerEntity != null && messageEntity.getToId() == peerEntity.getPeerId()) {
                    pushMessage(messageEntity);
                }
                break;
            case PLUGINCOMPLETE:
                // Focus is cleared before the keyboard is hidden so the input does not bring the
                // keyboard back; the panel is hidden on both sides of that call.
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
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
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
}
