/*
 * Centered popup that shows a bound account's avatar and nickname and asks the user to confirm the
 * binding. showUserInfo fills the views from a PerfectObj. Confirm calls the OnAuthorizeListener
 * with an empty string and leaves the popup open, while cancel only dismisses it.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import image.ImageLoader;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.user.setting.bean.PerfectObj;

import razerdp.basepopup.BasePopupWindow;

/**
 * 微信授权
 */
public class WxAuthorizePopup extends BasePopupWindow implements View.OnClickListener {
    private Button btnConfirm; //完成
    private final ImageView ivHeader;
    private final TextView tvName;
    private final TextView tvWxTip;
    private final TextView tvCancel;
    public OnAuthorizeListener listener;

    /**
     * 授权回调
     */
    public interface OnAuthorizeListener {
        void onAuthorize(String param);
    }

    public WxAuthorizePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // The views are looked up right after super(context), relying on the content view from
        // onCreateContentView being in place by then.
        btnConfirm = findViewById(R.id.btn_Compelete);
        ivHeader = findViewById(R.id.user_info_header);
        tvName = findViewById(R.id.user_info_name);
        tvWxTip = findViewById(R.id.tv_wx_tip_text);
        tvCancel = findViewById(R.id.tv_cancel);


        tvCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    public void setListener(OnAuthorizeListener listener) {
        this.listener = listener;
    }

    public void showUserInfo(PerfectObj bean) {
        ImageLoader.load(ivHeader, bean.getHeadimg());
        tvName.setText(bean.getNickname());
        // The nickname is embedded in the tip; for example, nickname abc gives
        // 检测到您已绑定【abc】请确认绑定结果.
        tvWxTip.setText("检测到您已绑定【" + bean.getNickname() + "】请确认绑定结果");
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the applog tracker before the switch.
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // Confirm leaves the popup open; closing it is up to the listener.
                if (listener != null) {
                    listener.onAuthorize("");
                }
                break;
            case R.id.tv_cancel:
                // Cancel falls through into default, which only breaks, so it does nothing beyond
                // dismissing.
                dismiss();
            default:
                break;
        }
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
        return createPopupById(R.layout.popup_wx_authorize);
    }


}
