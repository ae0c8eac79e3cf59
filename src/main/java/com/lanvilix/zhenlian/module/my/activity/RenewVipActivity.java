/*
 * Shows the current member card: validity, member number, experience, name, phone and avatar. The
 * data comes from the MemberInfo in the launch intent and from the logged-in user in UserManager.
 * bindUI finds the views and bindData fills them, so bindData needs bindUI to have run first. The
 * renew and confirm buttons open OpenVipActivity. A RESULT_OK coming back under request code 9595
 * is passed on to the caller, and this screen then closes.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

import user.UserManager;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.my.bean.MemberInfo;

import lib.itkr.comm.mvp.XActivity;

public class RenewVipActivity extends XActivity implements View.OnClickListener {

    public LinearLayout backButton;
    public ImageView avatarView;
    public TextView nameView;
    public TextView confirmButton;
    public TextView phoneView;
    public TextView validityView;
    public TextView memberNumberView;
    public TextView stateView;
    public SeekBar experienceBar;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_vip;
    }

    /**
     * Puts the function and MemberInfo into the intent and starts for result with code 9595, so
     * the caller can learn of a completed renewal.
     */
    public static void start(Activity activity, int function, MemberInfo info) {
        Intent i = new Intent(activity, RenewVipActivity.class);
        i.putExtra("func", function);
        i.putExtra("MemberInfo", info);
        activity.startActivityForResult(i, 9595);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bindData();
        CommonUtils.reportDevice("203005500", activity);
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backButton = (LinearLayout) findViewById(R.id.back);
        confirmButton = findViewById(R.id.tv_confirm);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        validityView = findViewById(R.id.tv_youxiaoqi);
        memberNumberView = findViewById(R.id.tv_no);
        stateView = findViewById(R.id.tv_state);
        experienceBar = findViewById(R.id.sb_state);
        // The seek bar is disabled and not clickable or focusable, so it only shows experience and
        // cannot be dragged.
        experienceBar.setClickable(false);
        experienceBar.setEnabled(false);
        experienceBar.setSelected(false);
        experienceBar.setFocusable(false);
    }

    public void bindData() {
        Intent intent = getIntent();
        // The MemberInfo extra is required here; start always supplies it.
        MemberInfo memberInfo = intent.getParcelableExtra("MemberInfo");
        String endTime = memberInfo.getValidEndTime();
        // An empty end time shows an "unknown" text; a longer value keeps only its first 10
        // characters, so a 19-character timestamp is cut to 10.
        if (TextUtils.isEmpty(endTime)) {
            endTime = "未知";
        } else if (endTime.length() > 10) {
            endTime = endTime.substring(0, 10);
        }
        validityView.setText("有效期至" + endTime);
        memberNumberView.setText("No." + memberInfo.getId());
        // Experience defaults to 0 when no user is loaded; the raw value is used as progress, so
        // the bar's maximum set in the layout decides how full it looks.
        int exp = 0;
        if (UserManager.getInstance().getUserInfo() != null) {
            exp = UserManager.getInstance().getUserInfo().getExperience();
        }
        stateView.setText("当前经验值" + exp);
        experienceBar.setProgress(exp);
        // Name and phone each fall back to a fixed placeholder when there is no user or the value
        // is empty.
        String name = "未知姓名";
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserName())) {
            name = UserManager.getInstance().getUserInfo().getUserName();
        }
        nameView.setText(name);
        String phone = "未知手机";
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getPhone())) {
            phone = UserManager.getInstance().getUserInfo().getPhone();
        }
        phoneView.setText(phone);
        // A non-empty avatar URL is loaded from the network; otherwise a bundled picture is used,
        // the male one only when sex is exactly "男", and the female one in every other case,
        // including no user.
        if (UserManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getAvatar())) {
            ImageLoader.load(avatarView, UserManager.getInstance().getUserInfo().getAvatar());
        } else {
            if (UserManager.getInstance().getUserInfo() != null && "男".equals(UserManager.getInstance().getUserInfo().getSex())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headmale_doc);
                avatarView.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.headfemale_doc);
                avatarView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 9595 with RESULT_OK passes OK back and closes; a cancelled result leaves
        // this screen open.
        if (requestCode == 9595) {
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {

            case R.id.back:
                finish();
                break;

            // Renew and confirm both lead to the same screen.
            case R.id.tv_renew: //续费
            case R.id.tv_confirm: //确认开通
                OpenVipActivity.startForResult(activity, 1);
                break;
            case R.id.tv_select_coupon: //使用优惠券
                startActivity(MyCouponActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends this page's analytics session; it pairs with the page start in onResume.
        AnalyticsHelper.pageEndAndPause(context, "RenewVipActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "RenewVipActivity");

    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        backButton.setOnClickListener(this);
        // tv_renew has no field, so its listener is attached through a direct lookup.
        findViewById(R.id.tv_renew).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

}
