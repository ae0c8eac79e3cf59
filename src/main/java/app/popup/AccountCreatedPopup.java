/*
 * Shows a centered popup that displays a temporary account name and password from the given result
 * bean. The constructor binds the views and fills them right away, so the bean must be non-null
 * when the popup is built. The close button only dismisses. The next-step button first copies both
 * values as one text through copyText, then dismisses.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.working.bean.ClinicTempResultBean;

import app.config.AppConfig;

import razerdp.basepopup.BasePopupWindow;

import app.util.PhoneDialer;
import app.util3.CommonUtils;

public class AccountCreatedPopup extends BasePopupWindow implements View.OnClickListener {
    public TextView tvAccount;
    public TextView tvPsd;
    public ClinicTempResultBean tempResult;

    /**
     * 创建临时账号成功
     * 点关闭按钮 → 直接关弹窗
     * 点下一步 → 复制账号密码后关弹窗
     * @param context 上下文
     * @param tempResult 临时账号结果
     */
    public AccountCreatedPopup(Context context, ClinicTempResultBean tempResult) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAdjustInputMethod(false);
        // Touching outside does not close it, so the user has to pick one of the two buttons.
        setAllowDismissWhenTouchOutside(false);
        this.tempResult = tempResult;
        // initViews must run before fillData, because fillData writes into the text views that
        // initViews looks up.
        initViews();
        fillData();
    }

    private void initViews() {
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvPsd = (TextView) findViewById(R.id.tv_psd);
        findViewById(R.id.tv_next_step).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    private void fillData() {
        tvAccount.setText(tempResult.getTempUserName());
        tvPsd.setText(tempResult.getTempUserPassword());
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Taps inside the fast-click window are dropped, so a quick double tap cannot copy twice
        // or call dismiss twice.
        if (CommonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_next_step:
                // 点下一步 → 复制账号密码 + 关弹窗
                String msg = AppConfig.getAppName() + " 临时账号密码："
                        + tempResult.getTempUserName() + "/" + tempResult.getTempUserPassword();
                // The copied text is the app name, a label, then user name and password joined by
                // a slash, for example "name/pass" after the label.
                PhoneDialer.copyText(getContext(), msg);
                dismiss();
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_add_account_success);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
