/*
 * Hosts a StudyFragment in fl_container and opens it on the tab index passed in the "tab" intent
 * extra. A back press first tries to leave a full-screen video before closing the activity. The
 * status bar is styled through ImmersionBar.
 */
package com.lanvilix.zhenlian.module.study.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.study.home.StudyFragment;

public class StudyAcitivity extends BaseActivity {

  private FragmentManager fragmentManager;

  /**
   * Callers start this screen through this method so the tab index always travels in the "tab"
   * extra that init() reads.
   */
  public static void startStudyActivity(Activity context, int tab) {
    Intent intent = new Intent(context, StudyAcitivity.class);
    intent.putExtra("tab", tab);
    context.startActivity(intent);
  }

  @Override
  public void init() {

    fragmentManager = getSupportFragmentManager();
    // When no tab extra is present, the fragment opens on tab 0.
    int currentTab = getIntent().getIntExtra("tab", 0);
    // After recreation the fragment manager restores the earlier fragment into the container, so
    // the fragment is added only when the container is empty, to avoid stacking a second
    // StudyFragment.
    if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
      StudyFragment studyFragment = StudyFragment.newInstanceByTab(currentTab);
      fragmentManager.beginTransaction().add(R.id.fl_container, studyFragment).commit();
    }
  }

  @Override
  public void onBackPressed() {
    // When a full-screen video player is closed, this back press is consumed and the activity
    // stays open.
    if (GSYVideoManager.backFromWindowFull(this)) {
      return;
    }
    super.onBackPressed();
  }

  @Override
  public int getView() {
    return R.layout.activity_on_fragment;
  }

  @Override
  public Toolbar getToolbar() {
    return null;
  }

  @Override
  public boolean onImmersionBar() {
    // The status bar is set to fit system windows with the brand red color, and keyboardEnable
    // lets the layout adjust when the soft keyboard opens.
    ImmersionBar.with(this)
        .fitsSystemWindows(true)
        .statusBarColor(R.color.red_brimedex)
        .keyboardEnable(true)
        .init();
    return false;
  }
}
