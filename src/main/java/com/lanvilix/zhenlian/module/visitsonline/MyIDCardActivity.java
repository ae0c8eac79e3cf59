/*
 * Shows the signed-in doctor's business card in two alternative layouts, one visible at a time,
 * switched by the two share buttons. initData fills names, phone and avatar from UserManager with
 * placeholder text for missing values, then asks the presenter to load the QR code and consulting
 * settings; setQrCode and setConsultingSet receive those beans. Text sharing needs both a share
 * URL and a consulting-list entry matching the current user, so it only works after both results
 * have arrived. A long press on either layout saves a screenshot of it, and an EventBus event with
 * code 605 closes the screen.
 */
package com.lanvilix.zhenlian.module.visitsonline;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import user.UserManager;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.visitsonline.bean.ConsultingSetBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.OnlineUserBean;
import com.lanvilix.zhenlian.module.visitsonline.bean.QRCodeBean;

import app.config2.AppConstants;

import app.util.PhoneDialer;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

import lib.itkr.comm.mvp.XActivity;

import app.presenter.MyIdCardPresenter;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import app.util3.ScreenshotUtils;
import app.util3.ShareHelper;
import util.ToastUtils;

public class MyIDCardActivity extends XActivity<MyIdCardPresenter> implements View.OnClickListener {


    public ConstraintLayout typeOneLayout;        //类型1
    public LinearLayout typeTwoLayout;            //类型2
    public ImageView avatarImage;
    public ImageView avatarImageType2;               //类型2头像
    public TextView nameText;
    public TextView nameTextType2;      //类型2机构
    public TextView userNameText;
    public TextView userNameTextType2;  //类型2姓名角色
    public TextView phoneText;          //类型2手机号
    public ImageView qrCodeImage;
    public ImageView qrCodeImageType2; //类型2二维码
    public TextView titleLeftText;
    public TextView supportText;
    public TextView supportText2;

    public Bitmap qrBitmap;
    /**
     * Empty until setQrCode runs; shareCard and saveCardToGallery refuse to proceed while it is
     * empty.
     */
    public String shareUrl;
    public ConsultingSetBean consultingSet;
    /**
     * The consulting-list entry whose user id matches the signed-in user; it stays null when no
     * entry matches, which blocks shareCard.
     */
    public OnlineUserBean onlineUser;
    /**
     * Set to 1 or 2 by the two toggle buttons along with the matching layout's visibility.
     */
    public int shareType = 2;

    @Override
    public void initData(Bundle savedInstanceState) {

        supportText.setVisibility(View.INVISIBLE);
        supportText2.setVisibility(View.INVISIBLE);

        // Local text is written first, so setConsultingSet can later overwrite the name line with
        // the job title once the presenter's data arrives.
        loadDoctorInfo();
        getPresenter().loadQrCode();
        getPresenter().loadConsultingSet();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        typeOneLayout = findViewById(R.id.cl_type1);
        typeTwoLayout = findViewById(R.id.ll_type2);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        avatarImageType2 = (ImageView) findViewById(R.id.iv_avatar_type2);
        nameText = (TextView)findViewById(R.id.tv_name);
        nameTextType2 = (TextView)findViewById(R.id.tv_name_type2);
        userNameText = (TextView)findViewById(R.id.tv_user_name);
        userNameTextType2 = (TextView)findViewById(R.id.tv_user_name_type2);
        phoneText = (TextView)findViewById(R.id.tv_phone_type2);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qc_code);
        qrCodeImageType2 = (ImageView) findViewById(R.id.iv_qc_code_type2);
        titleLeftText = (TextView) findViewById(R.id.tv_title_left);
        supportText = (TextView) findViewById(R.id.tv_suppot);
        supportText2 = (TextView) findViewById(R.id.tv_suppot2);
    }

    public void setQrCode(QRCodeBean bean) {
        // Both layouts get the same code image, so switching type never requires another load.
        shareUrl = bean.getShareUrl();
        CommonUtils.loadCenterInsideImage(qrCodeImage, bean.getCodeUrl());
        CommonUtils.loadCenterInsideImage(qrCodeImageType2, bean.getCodeUrl());
    }


    /**
     * Each displayed value falls back to its placeholder literal when the org or user info is null
     * or the field is empty.
     */
    public void loadDoctorInfo(){
        String orgName = "未知机构";
        if (UserManager.getInstance().getOrgInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getOrgInfo().getOrgName())){
            orgName = UserManager.getInstance().getOrgInfo().getOrgName();
        }

        String userName = "未知姓名";
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())){
            userName = UserManager.getInstance().getUserInfo().getUserName();
        }

        String userRole = "未知角色";
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getRoleName())){
            userRole = UserManager.getInstance().getUserInfo().getRoleName();
        }
        String phone = "未知电话";
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())){
            phone = UserManager.getInstance().getUserInfo().getPhone();
        }
        // Name and role are joined with a bullet, e.g. "A • B"; a guest instead gets a blank
        // organization and the bare name.
        String userInfo = userName + " • " + userRole;
        if (UserManager.getInstance().isGuest()){
            orgName ="";
            userInfo = userName;
        }
        nameText.setText(orgName);
        nameTextType2.setText(orgName);
        userNameText.setText(userInfo);
        userNameTextType2.setText(userInfo);
        phoneText.setText(phone);

        // When getUserInfo() is null both tests fail and the last branch's default avatar is
        // shown.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.load(avatarImage, UserManager.getInstance().getUserInfo().getAvatar());
            ImageLoader.load(avatarImageType2, UserManager.getInstance().getUserInfo().getAvatar());
        } else if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
            avatarImage.setImageBitmap(bitmap);
            avatarImageType2.setImageBitmap(bitmap);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
            avatarImage.setImageBitmap(bitmap);
            avatarImageType2.setImageBitmap(bitmap);
        }


    }

    /**
     * Linear search over the consulting list; the first entry whose userId equals the current
     * user's id wins and the loop stops. If no entry matches, onlineUser keeps whatever value it
     * already had.
     */
    public void setConsultingSet(ConsultingSetBean data) {
        consultingSet = data;
        for (int i = 0; i < consultingSet.getTonlineUserList().size(); i++) {
            OnlineUserBean user = consultingSet.getTonlineUserList().get(i);
            if (UserManager.getInstance().getUserInfo() != null && user.getUserId() == UserManager.getInstance().getUserInfo().getId()) {
                onlineUser = user;
                break;
            }
        }
        if (onlineUser != null) {
            String jobTitle = onlineUser.getJobTitle();
            // An empty job title falls back to the default title literal, so the line always reads
            // "name • title".
            if (TextUtils.isEmpty(jobTitle)) {
                jobTitle = "医师";
            } else {
                jobTitle = onlineUser.getJobTitle();
            }
            String userName = onlineUser.getUserName() + " • " + jobTitle;
            userNameText.setText(userName);
            userNameTextType2.setText(userName);
        }
    }

    @Override
    public MyIdCardPresenter createPresenter() {
        return new MyIdCardPresenter();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Runs after Tracker, so rapid repeat taps are still recorded but otherwise ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Each type button shows its own layout and hides the other, keeping exactly one card
            // visible.
            case R.id.iv_share_type1:
                shareType = 1;
                typeOneLayout.setVisibility(View.VISIBLE);
                typeTwoLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_share_type2:
                shareType = 2;
                typeOneLayout.setVisibility(View.GONE);
                typeTwoLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_title_left:
                shareCard();
                break;

        }

    }

    /**
     * Starts the launcher activity of the explicitly named component in a new task.
     */
    private void openWeChat() {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Releases the bitmap's pixel memory before the base class tears the screen down, and
        // clears the field so it cannot be reused.
        if (qrBitmap != null){
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only the event with code 605 finishes this screen; other codes and null events are
        // ignored.
        if (eventCenter != null && activity != null && eventCenter.getEventCode() == 605) {
            activity.finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same literal page key as onResume so analytics start and end pair up.
        AnalyticsHelper.pageEndAndPause(context, "MyIDCardActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MyIDCardActivity");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_title_left).setOnClickListener(this);
        findViewById(R.id.iv_share_type1).setOnClickListener(this);
        findViewById(R.id.iv_share_type2).setOnClickListener(this);

        // A long press saves the visible card under a name built from the user id plus a type
        // suffix, e.g. id 42 gives "idcard_code42_type1". Returning false leaves the long press
        // unconsumed.
        typeOneLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveCardBitmap(typeOneLayout, UserManager.getInstance().getUserInfo().getId() + "_type1");
                return false;
            }
        });

        typeTwoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveCardBitmap(typeTwoLayout, UserManager.getInstance().getUserInfo().getId() + "_type2");
                return false;
            }
        });
    }

    private void saveCardBitmap(View viewCard, String cardType) {
        // When the capture returns null nothing is saved and no success toast appears.
        Bitmap bitmap = ScreenshotUtils.captureView(viewCard);
        if (bitmap != null) {
            ScreenshotUtils.saveBitmap(context, bitmap, "idcard_code" + cardType);
            ToastUtils.showShortTextToast(context, "名片二维码保存成功！请打开微信分享！");
        }
    }

    private void shareCard() {
        // Sharing needs both the QR share URL and the matched consulting entry, so it fails with a
        // toast until both loads have completed.
        if (TextUtils.isEmpty(shareUrl) || onlineUser == null) {
            ToastUtils.showShortTextToast(activity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
            return;
        }
        // Each part carries a leading dash, so name A, title B and org C give "【预约挂号】A-B-C擅长领域："
        // followed by the field, a newline and the URL. A guest drops both title and org, and an
        // empty good-field adds nothing.
        String orgName ="-" +onlineUser.getOrgName();
        String jobTitle ="-" +onlineUser.getJobTitle();
        if (UserManager.getInstance().isGuest()){
            orgName ="";
            jobTitle ="";
        }
        String goodField = !TextUtils.isEmpty(onlineUser.getGoodField()) ? onlineUser.getGoodField() : "";
        String shareText = "【预约挂号】" + onlineUser.getUserName() +jobTitle+ orgName + "擅长领域：" + goodField + "\n" + shareUrl;
        PhoneDialer.shareText(context, shareText);
    }

    private void saveCardToGallery(View viewCard, String cardType) {
        // This path checks the loaded consulting settings rather than the matched user entry
        // before proceeding.
        if (TextUtils.isEmpty(shareUrl) || consultingSet == null) {
            ToastUtils.showShortTextToast(activity, "请等待二维码图片加载完成，如果不行，重新进入此页面！");
            return;
        }
        // Posting to the handler defers the capture to a later pass of the message loop instead of
        // running it inside the caller.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ScreenshotUtils.captureView(viewCard);
                if (bitmap != null) {
                    ScreenshotUtils.saveBitmap(context, bitmap, "idcard_code" + cardType);
                }
                String path = CommonUtils.getAppStoragePath(context);
                File dir = new File(path);
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, so the parent of the storage
                    // path must already exist.
                    dir.mkdir();
                }
                File file = new File(path + "idcard_code" + cardType + ".jpg");
                // The share uses whatever file exists at this path, so if the capture returned
                // null an earlier saved image is shared, and if none exists nothing happens.
                if (file.exists()) {
                    ShareHelper.shareImageFile(activity, file, CommonUtils.getAppName(), AppConstants.shareMediaTypes, null);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_doctor_card;
    }

}
