/*
 * Shows one patient's header (name, sex, age and weight line, avatar) above a single RecyclerView
 * whose contents depend on how the screen was opened. start() packs an issue id, an optional
 * online patient id and the patient bean into the intent, and bindData() reads them back and
 * writes into the views that bindUI() looked up, so it relies on bindUI() having run first. With
 * no patient id the list shows the questionnaire's questions and option grids from
 * listInquiryIssues; otherwise it shows that patient's recorded answers from
 * loadInquiryIssueDetail. In both paths the adapter is attached before the request, so each
 * success callback only refills the shared backing list in place and notifies.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import user.UserManager;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseAdapter;
import com.lanvilix.zhenlian.base.BaseViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.adapter.OptionsListViewHolder;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryIssueDetailBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineInquiryQuestionsBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.ReqBodyInquiryIssueDetail;
import com.lanvilix.zhenlian.rvhelper.FullyGridLayoutManager;

import app.api.ApiClient;

import http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

public class InquiryIssueDetailActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backLayout;
    public TextView rightText;
    public TextView titleText;
    public RecyclerView contentList;
    public LinearLayout packUpLayout;
    public RoundedImageView avatarImage;
    public TextView nameText;
    public TextView addressText;
    /**
     * Null selects questionnaire mode in bindData; a value selects the patient-answer mode and is
     * sent with issueId in the detail request.
     */
    public Long onlinePatientId;
    public int issueId;
    public OnlineResultBean.ListBean.TpatientUserBean patientUser;

    private BaseAdapter optionsAdapter;
    private BaseAdapter issueAdapter;
    private int position;

    /**
     * Backing lists handed to the adapters by reference, so the callbacks must clear and refill
     * these same objects rather than assign new lists.
     */
    private ArrayList<OnlineInquiryQuestionsBean> questionList = new ArrayList<>();
    private ArrayList<OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean> issueDetailList = new ArrayList<>();


    /**
     * The extra keys here must match the ones bindData reads. onlinePatientId is boxed and goes in
     * as a Serializable, so null is allowed and later selects question mode.
     */
    public static void start(Activity activity, OnlineResultBean.ListBean.TpatientUserBean patientUserBean, int issueId, Long onlinePatientId) {
        Intent intent = new Intent(activity, InquiryIssueDetailActivity.class);
        intent.putExtra("issueId", issueId);
        intent.putExtra("onlinePatientId", onlinePatientId);
        intent.putExtra("OnlineResultBean.ListBean.TpatientUserBean", patientUserBean);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bindData();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backLayout = (LinearLayout)findViewById(R.id.back);
        rightText = (TextView)findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        contentList = (RecyclerView)findViewById(R.id.rv_content);
        packUpLayout = (LinearLayout)findViewById(R.id.ll_pack_up);
        avatarImage = (RoundedImageView) findViewById(R.id.iv_avatar);
        nameText = (TextView)findViewById(R.id.tv_name);
        addressText = (TextView)findViewById(R.id.tv_address);

        packUpLayout.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    public void bindData() {
        // A missing extra yields issue id 0, which is still sent to the server unchanged.
        issueId = getIntent().getIntExtra("issueId", 0);
        onlinePatientId = (Long)getIntent().getSerializableExtra("onlinePatientId");
        patientUser = getIntent().getParcelableExtra("OnlineResultBean.ListBean.TpatientUserBean");
        nameText.setText(patientUser.getUserName());
        // The "kg" suffix is added only to a non-empty weight, so "65" becomes "65kg" while an
        // empty weight leaves just the trailing space after the age.
        String weight = TextUtils.isEmpty(patientUser.getUserWeight()) ? "" : patientUser.getUserWeight() + "kg";
        String info = patientUser.getSex() + " " + CommonUtils.formatAgeYears(patientUser.getBirthday()) + " " + weight;
        addressText.setText(info);
        // An avatar URL wins; otherwise the sex value picks a bundled drawable, with any value
        // other than the checked literal, including null, falling to headfemale.
        if (!TextUtils.isEmpty(patientUser.getAvatar())) {
            ImageLoader.load(avatarImage, patientUser.getAvatar());
        } else if ("男".equals(patientUser.getSex())) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale);
            avatarImage.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale);
            avatarImage.setImageBitmap(bitmap);
        }
        if (onlinePatientId == null) {//未指定患者：显示问卷题目
            setupOptionsList();
            loadIssueQuestions();
        } else {
            setupIssueDetailList();
            loadIssueDetail();//显示患者的作答详情
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.ll_pack_up) {  //收起
            packUpLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onImmersionBar() {
        // Pads content below the status bar, paints the bar white with dark icons and lets the
        // layout adjust for the soft keyboard.
        ImmersionBar.with(this).fitsSystemWindows(true) .statusBarColor(R.color.white).statusBarDarkFont(true)
               .keyboardEnable(true).init();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same canonical class name as onResume so the analytics page start and end pair
        // up.
        AnalyticsHelper.pageEndAndPause(context, InquiryIssueDetailActivity.class.getCanonicalName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, InquiryIssueDetailActivity.class.getCanonicalName());
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
        packUpLayout.setOnClickListener(this);
    }

    @Override
    public Object createPresenter() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_visits_online_inquiry_issue_detail;
    }

    private void setupOptionsList() {
        // Each row numbers itself from its layout position, so position 0 shows "1、" before the
        // question name.
        optionsAdapter = new BaseAdapter<OnlineInquiryQuestionsBean, OptionsListViewHolder>(R.layout.item_issue_detail, questionList) {
            @Override
            public void convert(OptionsListViewHolder helper, OnlineInquiryQuestionsBean item) {
                helper.setText(R.id.tv_question_name, helper.getLayoutPosition()+1+"、"+item.getName());
                RecyclerView optionsRv = (RecyclerView) helper.getView(R.id.rv_options);
                // Questions without options hide the nested list entirely instead of leaving an
                // empty grid.
                if (item.getTonlineOptions().size()>0){
                    optionsRv.setVisibility(View.VISIBLE);
                    // Three-column grid whose default item params fill the row width; a new
                    // manager is built on every bind, so a recycled row never keeps a previous
                    // question's manager.
                    FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mContext, 3){
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                    };
                    gridLayoutManager.setOrientation(LinearLayout.VERTICAL);
                    optionsRv.setLayoutManager(gridLayoutManager);
                    // The nested options list uses the adapter the view holder owns, and the
                    // question's type value is passed as the selected index before the option list
                    // is handed over.
                    optionsRv.setAdapter(helper.getAdapter());
                    helper.setSelectedIndex(item.getType());
                    helper.setOptions(item.getTonlineOptions());
                }else {
                    optionsRv.setVisibility(View.GONE);
                }
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentList.setLayoutManager(linearLayoutManager);
        contentList.setAdapter(optionsAdapter);
    }

    private void setupIssueDetailList() {
        issueAdapter = new BaseAdapter<OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean, BaseViewHolder>(R.layout.item_inquiry_issue_detail, issueDetailList) {
            @Override
            public void convert(BaseViewHolder helper, OnlineInquiryIssueDetailBean.TonlineIssueUserDetailsBean item) {
                // Answer rows reuse the same 1-based numbering; the content view is forced visible
                // on every bind because the row layout may hide it.
                helper.setText(R.id.tv_question_name, helper.getLayoutPosition()+1+"、"+item.getQuestionName());
                TextView contentTv = (TextView) helper.getView(R.id.tv_content);
                contentTv.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns whatever getContent returns into text
                // for the TextView.
                contentTv.setText(item.getContent() + "");
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentList.setLayoutManager(linearLayoutManager);
        contentList.setAdapter(issueAdapter);
    }


    private void loadIssueDetail() {
        ApiClient.getInstance().loadInquiryIssueDetail(new ReqBodyInquiryIssueDetail(onlinePatientId, issueId) , new HttpCallback<OnlineInquiryIssueDetailBean>(activity) {
            @Override
            public void onHandleSuccess(OnlineInquiryIssueDetailBean model) {
                // Clearing before the null check means a null body empties the list instead of
                // leaving stale answers.
                issueDetailList.clear();
                if (model != null) {
                    issueDetailList.addAll(model.getTonlineIssueUserDetails());
                }
                issueAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadIssueQuestions() {
        // The organization id comes from the signed-in user's org info and is sent along with
        // issueId.
        ApiClient.getInstance().listInquiryIssues(UserManager.getInstance().getOrgInfo().getId(), issueId, new HttpCallback<List<OnlineInquiryIssueBean>>(activity) {
            @Override
            public void onHandleSuccess(List<OnlineInquiryIssueBean> model) {
                questionList.clear();
                // Only the first issue in the response supplies questions; a null or empty
                // response leaves the list empty after the clear.
                if (model != null && !model.isEmpty()) {
                    List<OnlineInquiryQuestionsBean> questionsBeans = model.get(0).getTonlineQuestions();
                    questionList.addAll(questionsBeans);
                }
                optionsAdapter.notifyDataSetChanged();
            }
        });
    }

}
