/*
 * Shows the business-card editing form: init first runs initViews, which looks up its ten views by
 * id, and then gives the save view a click listener. Back finishes the screen, and confirm and
 * save both call saveCard. onResume and onPause report the start and end of the page to
 * AnalyticsHelper under the same name.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.util3.AnalyticsHelper;

public class SetVisitingCardActivity extends BaseActivity {

    private LinearLayout backLayout;
    private TextView confirmView;
    private EditText nameEdit;
    private Switch phoneSwitch;
    private Switch nameProSwitch;
    private EditText introEdit;
    private EditText positionEdit;
    private EditText environmentEdit;
    private EditText addressEdit;
    private TextView saveView;

    /**
     * initViews must run before saveView is used; init calls it as its first step.
     */
    private void initViews() {
        backLayout = findViewById(R.id.back);
        confirmView = findViewById(R.id.confirm);
        nameEdit = findViewById(R.id.et_name);
        phoneSwitch = findViewById(R.id.s_phone);
        nameProSwitch = findViewById(R.id.s_name_pro);
        introEdit = findViewById(R.id.et_jianjie);
        positionEdit = findViewById(R.id.et_zhuangchang);
        environmentEdit = findViewById(R.id.et_huanjing);
        addressEdit = findViewById(R.id.et_xiangxidizhi);
        saveView = findViewById(R.id.save);
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null, so BaseActivity gets no toolbar for this screen.
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_set_card;
    }

    @Override
    public void init() {
        initViews();
        // The binding class binds only back and confirm, so save gets its listener here.
        saveView.setOnClickListener(this::onViewClicked);
    }

    /**
     * Back and confirm get click listeners through the binding class, save through init.
     */
    @OnClick({R.id.back, R.id.confirm, R.id.save})
    public void onViewClicked(View view) {
        // Confirm falls through to save, so both run saveCard; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
            case R.id.save:
                // 保存名片信息
                saveCard();
                break;
        }
    }
    private void saveCard() {

    }

    @Override
    public void onResume(){
        super.onResume();
        // The page name must match the one in onPause so that AnalyticsHelper can pair the start
        // and end calls.
        AnalyticsHelper.pageStartAndResume(mContext, "SetVisitingCardActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(mContext,"SetVisitingCardActivity");
    }
}
