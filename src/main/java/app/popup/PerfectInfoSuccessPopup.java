/*
 * Shows a centered confirmation popup that cannot be closed by touching outside it. Both the close
 * view and the action view send the current user's id with isFirst 0 to savePrefectInfo, and then
 * dismiss the popup. The request runs asynchronously, so dismissal does not wait for it. Only a
 * response of exactly "true" sets isFirst to 0 on the cached user info.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.patients.bean.BodyParameterPrefectInfo;

import app.api.ApiClient;

import http.HttpCallback;

import razerdp.basepopup.BasePopupWindow;

/**
 * 个人信息完善成功
 */
public class PerfectInfoSuccessPopup extends BasePopupWindow implements View.OnClickListener {


    public PerfectInfoSuccessPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Outside taps are ignored, so the user has to press one of the two views, and either
        // press triggers the save request.
        setAllowDismissWhenTouchOutside(false);
        bindViews();
        initEmpty();
    }


    private void initEmpty() {
    }

    private void bindViews() {
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.btn_go2aut).setOnClickListener(this);
    }


    private void submitPerfectInfo() {
        BodyParameterPrefectInfo body = new BodyParameterPrefectInfo();
        body.id = (long) UserManager.getInstance().getUserInfo().getId();
        body.isFirst = 0;
        // The callback casts the popup's context to Activity, so this popup must be created with
        // an Activity context.
        ApiClient.getInstance().savePrefectInfo(body, new HttpCallback<String>((Activity) getContext()) {
            @Override
            public void onHandleSuccess(String response) {
                // Any other response string leaves the cached isFirst value as it was.
                if ("true".equals(response)) {
                    UserManager.getInstance().getUserInfo().setIsFirst(0);
                }
            }
        });
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_aut_org_success_layout);
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            // Both views fall through to the same path, so closing counts the same as confirming.
            case R.id.btn_go2aut:
            case R.id.tv_close:
                submitPerfectInfo();
                dismiss();
                break;
            default:
                break;
        }
    }


}
