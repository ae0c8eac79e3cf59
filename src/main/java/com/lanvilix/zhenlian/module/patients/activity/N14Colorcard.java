/*
 * Shows a static layout with no toolbar; init is empty, so the page has no behavior beyond what
 * BaseActivity gives it.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * 14 项尿检比色卡
 */
public class N14Colorcard extends BaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_n14_colorcard;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
    }
}
