/*
 * Shows a popup centred on screen with a confirm button and a wait button, opened and closed with
 * a scale animation. Confirm calls the ConfirmListener when one is set and otherwise posts event
 * 707 through CommonUtils. It dismisses the popup in both cases. Wait only dismisses.
 */
package app.prescription;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;

import razerdp.basepopup.BasePopupWindow;

import app.util3.CommonUtils;

public class ConfirmPopup extends BasePopupWindow implements View.OnClickListener{


    public ConfirmListener listener;

    public ConfirmPopup(Context context){
        super(context);
        // Places the popup in the centre of the screen.
        setPopupGravity(Gravity.CENTER);
        initButtons();
        initDefaults();
    }

    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.custom_dialog_close_online);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private void initDefaults(){

    }

    private void initButtons(){
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_wait).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        switch (view.getId()){
            case R.id.btn_confirm:
                // The event is only a fallback, so setting a listener replaces the event instead
                // of adding to it.
                if(listener==null){
                    EventCenter eventCenter = new EventCenter(707);
                    CommonUtils.postEvent(eventCenter);
                }else{
                    listener.onConfirm();
                }
                // Dismissal comes after the callback, so the listener runs while the popup is
                // still showing.
                dismiss();
                break;
            case R.id.btn_wait:
                dismiss();
                break;
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
