/*
 * Builds a home screen with two cards: one opens DoctorHomeActivity and the other opens
 * VerifyPrescriptionActivity. initView reads the user's roles from UserManager once. It makes each
 * card visible only for its matching role, and it attaches both click handlers whatever the cards'
 * visibility.
 */
package app.prescription.ui;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.visitsonline.DoctorHomeActivity;
import com.lanvilix.zhenlian.module.visitsonline.VerifyPrescriptionActivity;

import base.BaseFragment;
import user.UserManager;

/**
 * 医生功能首页Fragment
 */
public class DoctorHomeFragment extends BaseFragment {

    private CardView cardConsultation;
    private CardView cardManualVerify;

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        cardConsultation = getView().findViewById(R.id.cv_consultation);
        cardManualVerify = getView().findViewById(R.id.cv_manual_verify);
        // The code only ever switches cards to VISIBLE, so a user without the role keeps whatever
        // visibility the layout file gives the card.
        if(UserManager.getInstance().isReviewDoctor()){
            cardManualVerify.setVisibility(View.VISIBLE);
        }
        if (UserManager.getInstance().isPharmacy()){
            cardConsultation.setVisibility(View.VISIBLE);
        }
        // The view is looked up again rather than reusing cardConsultation. The listener is
        // attached even when the card stays hidden, so a hidden card is simply never tapped.
        getView().findViewById(R.id.cv_consultation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                DoctorHomeActivity.launch(activity);
            }
        });

        getView().findViewById(R.id.cv_manual_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // 跳转到手动验证处方Activity
                VerifyPrescriptionActivity.start(activity);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doctor_home;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initData() {
        // 不需要加载数据
    }
}
