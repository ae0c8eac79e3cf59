/*
 * Launch and guide screen. A SharedPreferences flag decides whether this is the first launch. A
 * first launch gets three guide pages with a row of dots, and the start button appears only on the
 * last page. Tapping that button records that first use is done and opens the phone login screen.
 * A later launch gets one page; once storage permission is granted it waits 3 seconds and opens
 * either the login screen or the screen for the user's identity. On both kinds of launch, init
 * requests storage permission and tries to log in with the stored token and uid.
 */
package com.lanvilix.zhenlian.user.setting.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.user.setting.bean.UserTokenBean;
import com.lanvilix.zhenlian.utils.http.bean.BaseEntity;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.CommonUtils;
import app.util3.PermissionHelper;

import user.UserManager;

import io.reactivex.Observable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

import app.ui.ViewListPagerAdapter;

/**
 * 程序入口引导页
 */

public class StartActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.guide_viewpager)
    public ViewPager viewPager;
    @BindView(R.id.open_now)
    public Button btnStart;
    @BindView(R.id.layout)
    public LinearLayout linearLayout;

    /**
     * Its length sets the size of the dot arrays: three on a first launch, one on later launches.
     */
    public int[] guideImages;

    private ViewListPagerAdapter guideAdapter;
    /**
     * Filled once by initPageViews, which init calls before handing the list to the pager adapter.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Replaced in init by the stored first-use flag before anything else reads it.
     */
    private boolean firstUse = true;

    private void initPageViews() {
        // Each image fills its page.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A first launch gets three guide images; later launches get a single image.
        if (firstUse) {
            guideImages = new int[]{R.drawable.no_data, R.drawable.no_data, R.drawable.no_data};
        } else {
            guideImages = new int[]{R.drawable.bg_shape_white};
        }
        for (int guideImage : guideImages) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(guideImage);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pageViews.add(imageView);
        }
    }

    /**
     * 获取圆点集合
     */
    private View[] getDotViews() {
        // Resets every dot child to the normal background and returns them, so the caller can then
        // highlight one of them. For example, selecting page 1 clears all the dots and
        // onPageSelected then highlights index 1.
        View[] views = new View[guideImages.length];
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            views[i] = linearLayout.getChildAt(i);
            views[i].setBackgroundResource(R.drawable.white_point_normal);
        }
        return views;
    }

    private void autoLogin() {
        final int identity = CommonUtils.getIdentity(this);
        SharedPreferences sp = CommonUtils.getSharedPrefs(this, "user_config");
        // The token and the uid default to empty strings when nothing has been stored.
        String token = sp.getString("access_token", "");
        String uid = sp.getString("uid", "");
        // On success the returned token is stored. The login-check and error-hint callbacks have
        // empty bodies, so a failed auto-login shows nothing.
        ApiClient.getInstance().autoLogin(token, uid, new HttpCallback<UserTokenBean>(this) {
            @Override
            public void onHandleSuccess(UserTokenBean userTokenBean) {
                saveUser(userTokenBean, identity);
            }

            @Override
            public void onCheckLogin(BaseEntity<UserTokenBean> entity) {
            }

            @Override
            public void onHandleErrorHint(String msg) {
            }
        });
    }

    private void saveUser(UserTokenBean userTokenBean, int identity) {
        UserManager.getInstance().setUserTokenBean(userTokenBean);
        // Resets the API service after the token is stored, the same order PhoneLoginActivity
        // uses.
        ApiClient.getInstance().resetApiService(this);
    }

    /**
     * 延迟3秒跳转
     */
    private void navigateAfterDelay() {
        // Fires once after 3 seconds and reads the login state at that moment, so an auto-login
        // response that arrives within those 3 seconds leads to the identity screen rather than
        // the login screen.
        Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long value) throws Exception {
                if (!UserManager.getInstance().isLoggedIn()) {
                    startActivity(PhoneLoginActivity.class);
                } else {
                    int identity = CommonUtils.getIdentity(StartActivity.this);
                        CommonUtils.navigateByIdentity(StartActivity.this, identity);
                }
                finish();
            }
        });
    }

    public void initDots() {
        // Tags each dot with its index and highlights the first, matching the pager's starting
        // page 0.
        View[] views = new View[guideImages.length];
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            views[i] = linearLayout.getChildAt(i);
            views[i].setBackgroundResource(R.drawable.white_point_normal);
            views[i].setTag(i);
        }
        views[0].setBackgroundResource(R.drawable.white_point_select);
    }

    /**
     * 判断是否是第一次启动
     */
    public boolean isFirstLaunch() {
        SharedPreferences preferences = getSharedPreferences("first_use_record", MODE_PRIVATE);
        // Returns true when the flag has never been written, which makes the very first launch
        // count as the first use.
        return preferences.getBoolean("first_use", true);
    }

    /**
     * 标记为非第一次启动
     */
    public void markFirstUseDone() {
        SharedPreferences preferences = getSharedPreferences("first_use_record", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_use", false);
        editor.apply();
        editor.commit();
    }

    @Override
    public void init() {
        // Must be set before initPageViews, because that method picks the image set from this
        // flag.
        firstUse = isFirstLaunch();
        initPageViews();
        guideAdapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(guideAdapter);
        // Dots are set up only on a first launch; later launches hide them in onPageSelected.
        if (firstUse) {
            initDots();
        }
        viewPager.addOnPageChangeListener(this);
        // The request code passed here is checked in onPermissionsGranted, and storage permissions
        // are the set requested.
        PermissionHelper.requestPermissions(this, PERMISSION_REQUEST_CODE, "请允许基本权限,否则影响APP的基本运行.", this,
                PermissionHelper.storagePermissions);
        autoLogin();
    }

    //requestCode：获取权限返回码
    public static final int PERMISSION_REQUEST_CODE = 0X0010;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only later launches navigate on their own; on a first launch the user leaves through
            // the start button.
            if (!firstUse) navigateAfterDelay();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_start;
    }

    /**
     * Writes the flag before leaving, so the next launch skips the guide pages.
     */
    @OnClick(R.id.open_now)
    public void onViewClicked() {
        markFirstUseDone();
        startActivity(PhoneLoginActivity.class);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (firstUse) {
            // Page 2 is the last of the three guide pages. There the start button is shown and the
            // dots are hidden; pages 0 and 1 do the reverse.
            if (position == 2) {
                btnStart.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            } else {
                btnStart.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
            getDotViews()[position].setBackgroundResource(R.drawable.white_point_select);
        } else {
            // A later launch has one page, so neither the button nor the dots are ever shown.
            btnStart.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
