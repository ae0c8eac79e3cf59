/*
 * Runs the rating screen for one order. The user picks stars, toggles four label selectors and
 * types a comment, and submit sends the order id, a star-based score and the text to the API. Once
 * that succeeds, the evaluated flag turns the same button into an opener for a share panel, and a
 * successful share claims a coupon for the order. The order id arrives through the intent extra
 * that newIntent writes and init reads.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

import app.api.ApiClient;

import app.util3.CommonUtils;
import util.ToastUtils;

import http.HttpCallback;

import com.afollestad.materialdialogs.MaterialDialog;

public class EvaluationActivity extends BaseActivity implements UMShareListener{
    /**
     * Read once in init from the intent extra and passed to both the evaluation request and the
     * coupon request.
     */
    private String orderId;
    /**
     * Stays false until the submit request succeeds; it picks what the submit button does and
     * which hint a back press shows.
     */
    private boolean evaluated;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.bt_submit)
    public Button mBtSubmit;
    @BindView(R.id.iv_select_one)
    public ImageView mIvSelectOne;
    @BindView(R.id.tv_text_one)
    public TextView mTvTextOne;
    @BindView(R.id.iv_select_three)
    public ImageView mIvSelectThree;
    @BindView(R.id.tv_text_three)
    public TextView mTvTextThree;
    @BindView(R.id.iv_select_two)
    public ImageView mIvSelectTwo;
    @BindView(R.id.tv_text_two)
    public TextView mTvTextTwo;
    @BindView(R.id.iv_select_four)
    public ImageView mIvSelectFour;
    @BindView(R.id.tv_text_four)
    public TextView mTvTextFour;
    @BindView(R.id.sl_star)
    public StarLayout mSlStar;
    @BindView(R.id.et_evaluation)
    public EditText mEtEvaluation;

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }
    @Override
    public int getView() {
        return R.layout.activity_evaluation;
    }
    @Override
    public void init() {
        mTvTitle.setText(CommonUtils.getStringById(this, R.string.order_evaluation));
        // each label carries the selector icon it toggles
        mTvTextOne.setTag(mIvSelectOne);
        mTvTextTwo.setTag(mIvSelectTwo);
        mTvTextThree.setTag(mIvSelectThree);
        mTvTextFour.setTag(mIvSelectFour);

        // The key must match the one newIntent writes; if the extra is absent, orderId is null and
        // is passed to the requests as it is.
        orderId = getIntent().getStringExtra("order_id");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result also goes to the share API after the base handling, so the share
        // panel opened from submit can report back.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public boolean onBackEvent() {
        // A second press within 2000 ms returns false: presses at 10000 and 11500 ms differ by
        // 1500. Otherwise the time is recorded and the press returns true after a hint that
        // depends on evaluated.
        if (System.currentTimeMillis() - mLastBackTime < 2000) {
            return false;
        } else {
            mLastBackTime = System.currentTimeMillis();
            ToastUtils.showShortTextToast(this, evaluated ? R.string.hint_invite_coupon : R.string.hint_invite_evalution_coupon);
            return true;
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Runs only when a share reports success, and asks the API for the coupon tied to this
        // order.
        ApiClient.getInstance().receiveShareCoupon(orderId, new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String data) {
                ToastUtils.showShortTextToast(EvaluationActivity.this, R.string.receive_coupon_success);
                onTimeFinsh(500L);
            }
        });
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @OnClick({R.id.tv_text_one, R.id.tv_text_three, R.id.tv_text_two, R.id.tv_text_four})
    public void onViewClicked(View v) {
        // The tag is the selector icon that init stored on this label, so init must run before any
        // label click.
        View selector = (View) v.getTag();
        selector.setEnabled(!selector.isEnabled());
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // After a successful submit, evaluated stays true and further taps open the share panel,
        // whose result claims the coupon in onResult; until then each tap sends another request.
        if(!evaluated){
            MaterialDialog dialog = CommonUtils.buildLoadingDialog(this, R.string.conform_ing, R.string.confirm_ing_wait);
            String summary = mEtEvaluation.getText().toString().trim();
            // The score is five times finer than the star count: three stars send 60.
            int level = mSlStar.getStarNumber();
            boolean isToShare=false;
            // star count is sent as a score out of 100
            ApiClient.getInstance().submitEvaluation(orderId,level * 20,summary, isToShare,new HttpCallback<String>(this)  {
                @Override
                public void onHandleSuccess(String data) {
                    // Disables the comment field once the evaluation is accepted, so the text
                    // shown matches what was sent.
                    mEtEvaluation.setEnabled(false);
                    mBtSubmit.setText(R.string.invite_coupon);
                    ToastUtils.showShortTextToast(EvaluationActivity.this, R.string.evaluate_success);
                    evaluated=true;
                }

                @Override
                public void onEndNetwork() {
                    dialog.dismiss();
                }
            });
            // The dialog shows after the request is queued, and the callback's onEndNetwork closes
            // it.
            dialog.show();
        } else {
            // The panel offers two targets and reports back to this activity; only onResult acts
            // on the outcome.
            new ShareAction(this)
                    .withText("悦途出行，携手同行")
                    .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(this).open();
        }
    }

    /**
     * Builds the only intent this screen reads, with the order id under the key that init expects.
     */
    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }
}
