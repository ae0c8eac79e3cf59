/*
 * Shows a single content fragment inside the container layout, picking which one from the int
 * "function" extra that start() puts into the launch intent. init() calls
 * replaceContentFragment(), which swaps the chosen fragment into R.id.content.
 */
package com.lanvilix.zhenlian.module.valrenia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;

import app.prescription2.TextSelectItem;
import app.brimedex.home.BrimeDexHomeFragment;

public class MedicineKnowHomeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Any nonzero function value makes the activity show TextSelectItem; 0 shows
     * BrimeDexHomeFragment.
     */
    public static void start(Activity context,int function) {
        Intent starter = new Intent(context, MedicineKnowHomeActivity.class);
        starter.putExtra("function",function);
        context.startActivity(starter);
    }

    public void replaceContentFragment() {
        // TextSelectItem is the default and is replaced only when the extra is 0.
        Fragment contentFragment = new TextSelectItem();
        // A missing extra reads as 0, so launching without start still shows BrimeDexHomeFragment.
        if(getIntent().getIntExtra("function",0)==0){
            contentFragment = new BrimeDexHomeFragment();
        }
        // replace() removes whatever fragment is already in R.id.content, so a second call swaps
        // fragments instead of stacking them.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, contentFragment)
                .commit();
    }


    @Override
    public boolean onImmersionBar() {
        // Paints the status bar red_brimedex, keeps content below it through fitsSystemWindows,
        // and lets the bar adjust when the soft keyboard opens.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.red_brimedex)
                .keyboardEnable(true).init();
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        // Returns no toolbar, so the base activity gets none from this screen.
        return null;
    }

    @Override
    public int getView() {
        return R.layout.activity_container;
    }

    @Override
    public void init() {
        replaceContentFragment();
    }

    @Override
    public void onClick(View v) {
        // No view ids are matched, so every click falls to default and does nothing.
        switch (v.getId()) {
            default:
                break;
        }
    }




    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
