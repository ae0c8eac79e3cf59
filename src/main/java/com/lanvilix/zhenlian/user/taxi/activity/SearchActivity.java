/*
 * Address search screen built on BaseActivity: newIntent packs the hint under EXTRA_HINT, getView
 * names activity_search, getToolbar supplies none and init does nothing.
 */
package com.lanvilix.zhenlian.user.taxi.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

/**
 * 地址搜索页面；选中的地址以 "addrInfo"（UserAddrInfo）返回
 */
public class SearchActivity extends BaseActivity {
    /**
     * Callers build intents through newIntent so the hint always sits under this key.
     */
    public static final String EXTRA_HINT = "hint";

    public static Intent newIntent(Context context, String hint) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_HINT, hint);
        return intent;
    }

    @Override
    public int getView() {
        return R.layout.activity_search;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
    }
}
