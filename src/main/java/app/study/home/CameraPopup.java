/*
 * Shows a centered, wrap-content popup built from the photo layout with three tappable choices;
 * each tap posts an EventCenter carrying its own code (519, 520 or 521) through
 * CommonUtils.postEvent and then dismisses the popup. The click listeners are wired in the
 * constructor, so the content view from onCreateContentView must already be in place there. The
 * popup fades in and out with the library's default alpha animations.
 */
package app.study.home;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;

public class CameraPopup extends BasePopupWindow {

    public Context context;

    public CameraPopup(Context context) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPopupGravity(Gravity.CENTER);
        this.context = context;
        initClickListeners();
    }

    /**
     * Each listener posts its event before calling dismiss, so subscribers still receive the code
     * on the same tap that closes the popup.
     */
    private void initClickListeners() {
        findViewById(R.id.ll_paishe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.postEvent(new EventCenter<>(519));
                dismiss();
            }
        });
        findViewById(R.id.tv_xiangce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.postEvent(new EventCenter<>(520));
                dismiss();
            }
        });
        findViewById(R.id.tv_paizhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.postEvent(new EventCenter<>(521));
                dismiss();
            }
        });
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_photo);
    }

}
