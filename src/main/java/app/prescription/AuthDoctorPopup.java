/*
 * Shows a popup that slides in from below and asks the user to go to an authentication step. The
 * close control and the action button are wired once in the constructor, and setters let the
 * caller change the title, content and button texts at any time afterwards. The action button
 * dismisses the popup and then calls the AuthListener. If no listener is set, tapping the action
 * button does nothing and the popup stays open.
 */
package app.prescription;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import razerdp.basepopup.BasePopupWindow;

public class AuthDoctorPopup extends BasePopupWindow {

    private TextView titleView;
    private TextView contentView;
    private Button actionButton;
    private AuthListener listener;

    private View rootView;

    public Context context;
    public AuthDoctorPopup(Context mContext) {
        super(mContext);
        this.context = mContext;
        // The view lookups in initViews depend on the content view being available right after
        // super() returns.
        initViews();
    }


    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.custom_dialog_aut_doctor_layout);
    }


    @Override
    public Animation onCreateShowAnimation() {
        // Animates vertically from 1 to 0 over 500 ms. The dismiss animation below runs the
        // reverse, from 0 to 1.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    private void initViews(){
        titleView = findViewById(R.id.org_aut_title);
        contentView = findViewById(R.id.tv_title);

        // This is the same id the second click listener is attached to. actionButton is kept so
        // that setButtonText can relabel it.
        actionButton = findViewById(R.id.btn_go2aut);
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dismiss();
            }
        });

        findViewById(R.id.btn_go2aut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The popup is dismissed before the listener runs, so the listener sees it already
                // closing.
                if(listener!=null){
                    dismiss();
                    listener.onGoToAuth();
                }
            }
        });
    }

    /**
     * Each setter skips the update when its view was not found in the layout.
     */
    public void setButtonText(String text) {
        if(actionButton!=null) {
            actionButton.setText(text);
        }
    }


    public void setContentText(String text) {
        if(contentView!=null){
            contentView.setText(text);
        }
    }


    public void setListener(AuthListener listener) {
        this.listener = listener;
    }


    public void setTitleText(String text) {
        if(titleView!=null){
            titleView.setText(text);
        }
    }

   public interface AuthListener{
        void onGoToAuth();
   }


}
