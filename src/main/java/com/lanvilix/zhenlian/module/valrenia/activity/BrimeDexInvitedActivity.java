/*
 * Shows invitation statistics and shares a registration link to WeChat or WeChat Moments. The
 * "function" extra, read once in initData, picks one of two variants. 0 selects the sale images,
 * the /sdk/invite/sale/total endpoint and the registerCompany link; any other value selects the
 * doctor images, endpoint and link. loadInviteData parses the totals into inviteData and initView
 * writes them to the three counters. share builds the title and link from UserSession and hands
 * them to ShareHelper.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import app.config.AppConfig;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.valrenia.bean.BaseObserverMK;
import com.lanvilix.zhenlian.module.valrenia.bean.InviteDataBean;

import lib.itkr.comm.mvp.XActivity;

import app.api.ApiClient;
import app.util3.MoneyFormatter;
import app.config2.UserSession;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import util.JsonUtils;
import app.util3.ShareHelper;

/**
 * 推广/注册奖励
 */
public class BrimeDexInvitedActivity extends XActivity implements View.OnClickListener {

    public ImageView ivBg, ivSkill;
    public NestedScrollView scrollContent;
    public FrameLayout topBar;
    public TextView tvRegisterCount, tvCheckedCount, tvInviteRewards;
    /**
     * Each array holds one platform, and share reads only its first element.
     */
    public SHARE_MEDIA[] wechatMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN};
    public SHARE_MEDIA[] circleMedias = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE};

    /**
     * The int travels as the "function" extra. 0 picks the sale variant and any other value the
     * doctor variant.
     */
    public static void launch(Activity activity,  int  function) {
        Intent intent = new Intent(activity, BrimeDexInvitedActivity.class);
        intent.putExtra("function", function);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brimedex_invited;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        ivBg = findViewById(R.id.iv_bg);
        ivSkill = findViewById(R.id.iv_invited_skill);
        scrollContent = findViewById(R.id.nsv_content);
        topBar = findViewById(R.id.topbar);
        tvRegisterCount = findViewById(R.id.tv_register_count);
        tvCheckedCount = findViewById(R.id.tv_checked_count);
        tvInviteRewards = findViewById(R.id.tv_invite_rewards);
    }


    public InviteDataBean inviteData;
    public int function;

    @Override
    public void initData(Bundle savedInstanceState) {

        // A missing extra defaults to 0, which is the sale variant.
        function = getIntent().getIntExtra("function",0);
        if (function==0) {
            ivBg.setImageResource(R.drawable.ic_brimedex_invited_bg);
            ivSkill.setImageResource(R.drawable.ic_brimedex_invited_skill);
        }else {
            ivBg.setImageResource(R.drawable.ic_brimedex_doctor_bg);
            ivSkill.setImageResource(R.drawable.ic_brimedex_invited_doctor_skill);
        }

        // This call must come after function is set, because function picks the endpoint.
        loadInviteData();

    }

    /**
     * Both branches do the same work on different paths. The reply is a JSON string parsed with
     * JsonUtils, and an empty reply leaves the counters as they are.
     */
    public void loadInviteData() {
        if (function==0) {
            ApiClient.getInstance().getWithParams(AppConfig.shareTestUrl + "/sdk/invite/sale/total", null, new BaseObserverMK<String>(activity) {
                @Override
                public void onHandleSuccess(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        // The parsed bean replaces any earlier one, and the counters are redrawn
                        // from it.
                        inviteData = JsonUtils.fromJson(json, InviteDataBean.class);
                        initView();
                    }
                }
            });
        }else {
            ApiClient.getInstance().getWithParams(AppConfig.shareTestUrl + "/sdk/invite/doctor/total", null, new BaseObserverMK<String>(activity) {
                @Override
                public void onHandleSuccess(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        inviteData = JsonUtils.fromJson(json, InviteDataBean.class);
                        initView();
                    }
                }
            });
        }
    }

    private void initView() {
        // Counts are printed with String.valueOf, so 12 shows as "12".
        tvRegisterCount.setText(String.valueOf(inviteData.getInviteCount()));
        tvCheckedCount.setText(String.valueOf(inviteData.getSuccessCount()));
        // The reward amount is formatted with MoneyFormatter instead of being shown raw.
        tvInviteRewards.setText(MoneyFormatter.format(inviteData.getMoney()));
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.left_txt).setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_circle).setOnClickListener(this);
        scrollContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top bar is set transparent both at scrollY 0 and for any positive scroll.
                if (scrollY==0){
                    topBar.setBackgroundResource(R.color.transparent);
                }
                int height = v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight();
                int topHeight=500;
                if (scrollY>0){
                    topBar.setBackgroundResource(R.color.transparent);
                }
                float progress = (scrollY * 1.0f) / topHeight;
                if (progress > 1.0f) {
                    progress = 1.0f;
                }
            }
        });

    }



    private void share(SHARE_MEDIA[] medias) {
        // Both start empty, and one of the two branches below always replaces them.
        String desc = "";
        String invitedUrl = "";
        if (function==0) {
            desc="维护医生关系好帮手，赶紧注册吧～";
            // The session account is appended as the tokenUser query value of the link.
            invitedUrl="http://web.example/#/registerCompany?tokenUser=" + UserSession.getInstance().getAccount();
        }else {
            desc="【示例APP】让看病更轻松，学习可以赚钱～";
            invitedUrl="http://web.example/#/registerDoctor?tokenUser=" + UserSession.getInstance().getAccount();
        }
        // The sender part falls back to "佚名" when the name is empty, followed by the role name
        // or "医生" when that is empty. The session keeps the role name in its avatarUrl field
        // (see StudyFragment).
        String title = (TextUtils.isEmpty(UserSession.getInstance().getName()) ? "佚名" : UserSession.getInstance().getName())
                + (TextUtils.isEmpty(UserSession.getInstance().getAvatarUrl()) ? "医生" : UserSession.getInstance().getAvatarUrl())
                + "给您推荐了好工具";
        // Passes the link, title, description, an empty string, the share icon and the single
        // platform from medias. Every listener callback is empty, so errors and cancels show
        // nothing. For example, name A with an empty role gives the title "A医生给您推荐了好工具".
        ShareHelper.shareWebPageToPlatform(activity,
                invitedUrl,
                title,
                desc,
                "",
                R.drawable.icon_share,
                medias[0],
                new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Returns before the switch whenever CommonUtils.isRapidRepeat(1000L) reports true.
        if (CommonUtils.isRapidRepeat(1000L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_txt:
            case R.id.left_btn://返回
                finish();
                break;
            case R.id.ll_wechat:
                share(wechatMedias);
                break;
            case R.id.ll_circle:
                share(circleMedias);
                break;
            case R.id.tv_detail:
                Intent intent=new Intent(context,BrimeDexMyInvitedRecordActivity.class);
                // The record page receives the same function extra.
                intent.putExtra("function",function);
                startActivity(intent);

                break;

        }

    }

    @Override
    public boolean onImmersionBar() {
        // Black status bar with light icons, unlike the white bars on the withdrawal pages.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics calls use the fixed name "BrimeDexInvitedActivity", so they must change
        // together to stay paired.
        AnalyticsHelper.pageStartAndResume(context, "BrimeDexInvitedActivity");

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "BrimeDexInvitedActivity");
    }
}
