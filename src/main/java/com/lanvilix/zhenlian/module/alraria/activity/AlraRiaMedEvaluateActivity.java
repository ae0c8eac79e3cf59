/*
 * Lets the user rate and comment on a purchased product and sends the review to one of two server
 * calls, chosen by the launch-time function value. launch puts function, productId and orderNo
 * into the intent, and init reads them back. Pressing save runs submitComment, which checks the
 * text and builds a ReqBodyOrderComment from the text, the star count, the anonymity switch and
 * the product id before sending it. A success reply of "true" shows a thank-you toast and closes
 * the screen.
 */
package com.lanvilix.zhenlian.module.alraria.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.alraria.bean.ReqBodyOrderComment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;
import com.lanvilix.zhenlian.utils.view.StarLayout;

import app.api.ApiClient;
import http.HttpCallback;
import app.util3.AnalyticsHelper;

/**
 * 药品评价
 */
public class AlraRiaMedEvaluateActivity extends BaseActivity{

    /**
     * Read in init; it is 0 when the intent carries no productId.
     */
    public long productId;
    public String orderNo;
    /**
     * The launch extra "function". A value of 1 sends submissions to evaluateStoreOrder, and any
     * other value, including the default 0, sends them to saveStoreComment.
     */
    public int evaluateType;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    //评论内容
    @BindView(R.id.etLoginPassword1)
    public EditText commentEdit;
    @BindView(R.id.sl_star)
    public StarLayout sl_star;
    @BindView(R.id.s_anonymous)
    public Switch s_anonymous;

    /**
     * init reads all three values back. orderNo is later sent as an order number or as a
     * detail-order id, depending on function.
     */
    public static void launch(int function, Activity activity, String orderNo, Long productId){
        Intent intent = new Intent(activity,AlraRiaMedEvaluateActivity.class);
        intent.putExtra("function",function);
        intent.putExtra("productId",productId);
        intent.putExtra("orderNo",orderNo);
        activity.startActivity(intent);
    }
    @Override
    public int getView() {
        return R.layout.activity_alraria_med_evaluate;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        mTvTitle.setText("评价");
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        productId = getIntent().getLongExtra("productId",0L);
        orderNo = getIntent().getStringExtra("orderNo");
        evaluateType = getIntent().getIntExtra("function",0);
    }

    @Override
    public void onPause() {
        AnalyticsHelper.pageEndAndPause(mContext, "AlraRiaMedEvaluateActivity");
        super.onPause();
    }

    @Override
    public void onResume() {
        AnalyticsHelper.pageStartAndResume(mContext, "AlraRiaMedEvaluateActivity");
        super.onResume();
    }

    @Override
    public boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @OnClick({R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                submitComment();
                break;
        }
    }

    private void submitComment() {
        // Rejects text that is empty after trimming, so a comment of only spaces shows a prompt
        // and sends nothing.
        if ("".equals(commentEdit.getText().toString().trim())) {
            Toast.makeText(this, "请"+"输入您的好评！", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpCallback<String> httpCallback = new HttpCallback<String>(this) {
            @Override
            public void onHandleSuccess(String bool) {
                // Only the exact reply "true" counts as success. Any other reply leaves the screen
                // open with no message from this code.
                if ("true".equals(bool)) {
                    Toast.makeText(AlraRiaMedEvaluateActivity.this.mContext, "感谢您的好评！", Toast.LENGTH_SHORT).show();

                    finish();
                }
            }
        };
        ReqBodyOrderComment reqBodyOrderComment = new ReqBodyOrderComment();
        reqBodyOrderComment.content = commentEdit.getText().toString().trim();
        reqBodyOrderComment.star = sl_star.getStarNumber();
        reqBodyOrderComment.goodsId = productId;
        reqBodyOrderComment.parentId = 0L;
        reqBodyOrderComment.isAnonymity = s_anonymous.isChecked() ? 1:0;

        // The same orderNo string goes into a different field in each branch. With function 1 it
        // is sent as orderNo with commentType "4" to evaluateStoreOrder. Otherwise it is sent as
        // detailOrderId with commentType "1" to saveStoreComment.
        if (evaluateType == 1){
            reqBodyOrderComment.orderNo = orderNo;
            reqBodyOrderComment.commentType = "4";

            ApiClient.getInstance().evaluateStoreOrder(reqBodyOrderComment, httpCallback);
        }else {
            reqBodyOrderComment.detailOrderId = orderNo;
            reqBodyOrderComment.commentType = "1";

            ApiClient.getInstance().saveStoreComment(reqBodyOrderComment, httpCallback);
        }
    }
}
