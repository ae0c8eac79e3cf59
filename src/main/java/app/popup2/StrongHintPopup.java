/*
 * Shows a centered message popup that outside touches cannot close. Its complete button closes it
 * and then notifies the registered listener, and setContent supplies the text.
 */
package app.popup2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilix.yunzy.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 强提示弹窗
 * */
public class StrongHintPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView contentText;
    private Button completeButton;
    public OnCompleteListener completeListener;

    public StrongHintPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        contentText = (TextView) findViewById(R.id.tv_content);
        completeButton = (Button) findViewById(R.id.btn_Compelete);
        bindListeners();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_strong_hints_tip);
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Scales in and out using the library's default scale animations.
        return getDefaultScaleAnimation();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    private void bindListeners() {
        completeButton.setOnClickListener(this);
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setContent(String  content){
        // Sets the text only if the content view was found in the layout.
        if(contentText != null){
            contentText.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_Compelete) {
            // Dismisses the popup before running the callback. When no listener is set, the popup
            // simply closes.
            dismiss();
            if (completeListener != null) {
                completeListener.onComplete();
            }
        }
    }

    public interface OnCompleteListener {
        public void onComplete();
    }
}
