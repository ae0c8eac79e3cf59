/*
 * Hosts a fragment looked up by a string key from WebCacheManager, with the key arriving in the
 * intent extra FRAGMENT_KEY. init obtains the fragment manager first because initFragment adds the
 * fragment to fl_container through it, then hides the toolbar. The activity finishes itself when
 * the cache manager is missing, the key is empty, or no fragment is stored for that key.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import base.BaseFragment;

import webcache.WebCacheManager;

/**
 *  动态加载Fragment
 */
public class OnFragmentAcitivity extends BaseActivity {
    public static final String FRAGMENT_KEY = "fragmentKey";
    private FragmentManager fragmentManager;
    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;
    public BaseFragment fragment;

    public void initFragment() {
        String fragmentKey = getIntent().getExtras().getString(FRAGMENT_KEY);
        WebCacheManager webCacheManager = WebCacheManager.getInstance();
        // Uses non-short-circuit |, so TextUtils.isEmpty is evaluated even when the manager is
        // null. An empty or null key ends the activity.
        if (webCacheManager == null | TextUtils.isEmpty(fragmentKey)) {
            finish();
            return;
        }
        fragment = webCacheManager.getFragment(fragmentKey);
        if (fragment != null) {
            fragmentManager.beginTransaction().add(R.id.fl_container, fragment).commit();
        } else {
            finish();
        }

    }

    @Override
    public int getView() {
        return R.layout.activity_on_fragment;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void init() {
        fragmentManager = getSupportFragmentManager();
        initFragment();
        mToolBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception here is printed and ignored so super.onDestroy still runs.
            fragmentManager.beginTransaction().remove(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
