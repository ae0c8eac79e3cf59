/*
 * Shows a single button whose tap posts a CloseEvent for its subscribers; bindData is empty
 * because the view shows no order data.
 */
package com.lanvilix.zhenlian.driver.working.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.lanvilix.zhenlian.R;

import base.BaseHolder;

import event.CloseEvent;

import app.util3.CommonUtils;

/**
 * Des  关闭
 */
public class CloseHolder extends BaseHolder {
    @Override
    public void bindData() {

    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(context).inflate(R.layout.working_holder_close, container, false);
    }

    @OnClick({R.id.btn_rob})
    public void onViewClicked() {
        CommonUtils.postEvent(new CloseEvent());
    }
}
