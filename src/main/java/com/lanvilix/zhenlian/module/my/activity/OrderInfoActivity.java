/*
 * Form for purchase delivery details, prefilled from the signed-in user's name and phone and the
 * organisation's region and address. On confirm, the edited values are packed into a
 * ReqBodyBuyList and posted as an event with code 511 for a listening screen. The screen then
 * closes without setting a result.
 */
package com.lanvilix.zhenlian.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util3.CommonUtils;

import user.UserManager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.my.bean.ReqBodyBuyList;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

/**
 * 订单信息
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * Looked up in init rather than bound by annotation, and read only when the confirm view is
     * clicked.
     */
    private EditText nameEdit, numEdit, addressEdit, notesEdit;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        context.startActivity(intent);
    }


    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public int getView() {
        return R.layout.activity_orderinfo;
    }


    @Override
    public void init() {
        mTvTitle.setText("采购配送信息");
        findViewById(R.id.tv_check).setOnClickListener(this);
        nameEdit = findViewById(R.id.et_name);
        numEdit = findViewById(R.id.et_num);
        addressEdit = findViewById(R.id.et_address);
        notesEdit = findViewById(R.id.et_notes);

        // Requires both user info and organisation info to be loaded; the address is the region
        // name and the street address joined by a space.
        nameEdit.setText(""+ UserManager.getInstance().getUserInfo().getUserName());
        numEdit.setText(""+ UserManager.getInstance().getUserInfo().getPhone());
        addressEdit.setText(UserManager.getInstance().getOrgInfo().getRegionName()+" "+UserManager.getInstance().getOrgInfo().getOrgAddress());

    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.tv_check:
                // Values are sent exactly as typed, including empty strings; nothing is validated
                // here.
                ReqBodyBuyList list=new ReqBodyBuyList();
                list.receiver= nameEdit.getText().toString();
                list.receiverPhone=numEdit.getText().toString();
                list.receiverAddress=addressEdit.getText().toString();
                list.orderBak=notesEdit.getText().toString();
                // Posted before finish, so subscribers receive the form data as this screen
                // closes.
                CommonUtils.postEvent(new EventCenter<>(511,list));
                finish();
                break;
        }

    }

}
