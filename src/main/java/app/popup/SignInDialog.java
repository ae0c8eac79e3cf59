/*
 * Dialog shown after a sign-in task that displays progress out of seven and the reward text.
 * Completing it posts an EventCenter event, finishes the host activity and then closes itself. The
 * constructor also requests a day count and stores it in signDay.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.MakeMoneyResultBean;

import app.api.ApiClient;
import app.util3.CommonUtils;

import http.HttpCallback;

import dialog.BaseCenterDialog;

public class SignInDialog extends BaseCenterDialog {


    public TextView btnSignIn;
    public Context context;
    public Integer signDay;

    public TextView tvDay;

    public SignInDialog(Context mContext) {
        super(mContext, R.style.BaseDialog, R.layout.custom_dialog_signin);
        context = mContext;
        setCanceledOnTouchOutside(false);
        initViews();
        loadSignInDay();
    }

    private void loadSignInDay() {
        // The context must be an Activity, both for this cast and for finishSignIn.
        ApiClient.getInstance().loadUnreadCount(new HttpCallback<Integer>((Activity) context) {
            @Override
            public void onHandleSuccess(Integer count) {
                signDay = count;
            }
        });
    }

    private void initViews() {
        View ivClose = findViewById(R.id.iv_close);
        tvDay = (TextView) findViewById(R.id.tv_day);
        btnSignIn = (TextView) findViewById(R.id.tv_sign_in);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finishSignIn();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });

    }

    public void showTaskReward(MakeMoneyResultBean.TaskMoneyBean bean) {
        // extendValue1 fills the count before /7; for example, 3 gives 3/7 on the first line, with
        // the reward text on the second.
        tvDay.setText(String.format("%s/7\n恭喜获得10积分", bean.getExtendValue1()));

    }

    public void finishSignIn() {
        // The event goes out before the host activity is finished and the dialog dismissed.
        CommonUtils.postEvent(new EventCenter(653));
        ((Activity) context).finish();
        dismiss();
    }
}
