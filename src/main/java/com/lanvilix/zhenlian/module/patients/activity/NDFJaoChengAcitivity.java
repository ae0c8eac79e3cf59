/*
 * Shows a fixed layout whose back view closes the page. It reports each visit to AnalyticsHelper
 * by opening the page record in onResume and closing it in onPause under the same name.
 */
package com.lanvilix.zhenlian.module.patients.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.util3.AnalyticsHelper;

/**
 * Static tutorial page (使用教程) with no toolbar, so the layout's own back view is the only close
 * control wired here.
 */
public class NDFJaoChengAcitivity extends BaseActivity {
    @Override
    public int getView() {
        return R.layout.activity_ndf_jc;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to Tracker before the page closes.
                Tracker.onClick(view);
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must be the same string as in onResume so the analytics helper can pair
        // the start and end of each visit.
        AnalyticsHelper.pageEndAndPause(mContext, "ModulePatientsNjTutorial");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so each return to the foreground starts a
        // new start/end pair with onPause.
        AnalyticsHelper.pageStartAndResume(mContext, "ModulePatientsNjTutorial");
    }
}
