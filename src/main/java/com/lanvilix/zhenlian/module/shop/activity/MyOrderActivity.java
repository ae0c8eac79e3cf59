/*
 * Shows a two-tab order screen, goods orders and video orders, in a ViewPager kept in step with a
 * CommonTabLayout, plus a search box whose keyword is broadcast to the pages. launch checks login
 * first, then passes a "function" extra that initFragments reads to pick the goods list argument
 * and the starting tab. tabTitles is filled in bindEvent and the same list instance is handed to
 * the pager adapter in initFragments. Each search posts an EventCenter with code 647, the keyword
 * and the current tab index; emptying the box posts the same event with an empty keyword.
 */
package com.lanvilix.zhenlian.module.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import user.UserManager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.study.widget.MyBuyedVideoFragment;

import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import ud.OrderListFragments;

import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;

/**
 * 功能：我的订单
 */
public class MyOrderActivity extends XActivity implements View.OnClickListener {
    public FragmentListPagerAdapter pagerAdapter;
    public EditText searchEditText;
    /**
     * Holds the two tab titles added in bindEvent; its size also sets the tab entities and the
     * offscreen page limit.
     */
    private List<String> tabTitles = new ArrayList<>();
    public LinearLayout backView;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Last keyword sent in a search event; set back to "" whenever the box is emptied.
     */
    public String searchKeyword = "";
    /**
     * Written only by onPageSelected and not read anywhere else in this class.
     */
    public int currentPosition = 0;

    /**
     * When nobody is logged in, Login opens and the calling activity is finished, not this screen;
     * otherwise function travels as the "function" extra (1 to 4 pass to the goods list, 5 opens
     * the video tab, anything else gives an unfiltered goods list).
     */
    public static void launch(Activity activity, int function) {
        if (!UserManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, Login.class));
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra("function", function);
        activity.startActivity(intent);
    }

    /**
     * 重置搜索
     */
    private void resetSearch() {
        // Clearing the text fires afterTextChanged, which posts the empty-keyword event, so no
        // separate post is needed here.
        CommonUtils.hideKeyboard(activity);
        searchEditText.setText("");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化fragment并选中当前位置
        initFragments();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        backView = findViewById(R.id.back);
        tabLayout = (CommonTabLayout) findViewById(R.id.live_sliding_tab);
        viewPager = (ViewPager) findViewById(R.id.live_viewpager);
        searchEditText = (EditText) findViewById(R.id.et_search);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_my_order;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * viewpager设置fragment
     */
    public void initFragments() {
        // Defaults to 0 when the extra is absent, which falls to the unfiltered branch below.
        int function = getIntent().getIntExtra("function", 0);

        List<Fragment> fragments = new ArrayList<>();
        // Example: function 3 gives newInstance(0, 3); function 0, 5 or 9 gives newInstance(0, 0).
        if (0 < function && function < 5) {
            fragments.add(OrderListFragments.newInstance(0, function));
        } else {
            fragments.add(OrderListFragments.newInstance(0,0));
        }
        fragments.add(MyBuyedVideoFragment.newInstance(1));

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);

        // Tab and pager are both set explicitly so the highlighted tab and the visible page agree
        // from the start; function 5 lands on index 1, the video orders page.
        if (function == 5) {
            tabLayout.setCurrentTab(1);
            viewPager.setCurrentItem(1);
        } else {
            tabLayout.setCurrentTab(0);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 搜索执行
     */
    public void performSearch() {
        CommonUtils.hideKeyboard(activity);
        // The text is sent as typed, with no trimming, so an empty search is possible from the
        // button.
        searchKeyword = searchEditText.getText().toString();
        //发送消息，第1个参数：搜索，第2个搜索关键字，第3个：搜索选择的tab位置
        CommonUtils.postEvent(new EventCenter(647,searchKeyword,tabLayout.getCurrentTab()));
    }

    @Override
    public void onClick(View v) {
        // Records the click for analytics before the id decides what happens.
        Tracker.onClick(v);
        if (v.getId() == R.id.back) {//返回
            finish();
        } else if (v.getId() == R.id.tv_reset) {
            resetSearch();
        } else if (v.getId() == R.id.tv_search) {
            performSearch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEndAndPause(context, "MallMyOrderList");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStartAndResume(context, "MallMyOrderList");
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        tabTitles.add("商品订单");
        tabTitles.add("视频订单");
        // The limit equals the tab count, so both pages stay in memory instead of being rebuilt on
        // switching.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            // Each tab gets the title only, with 0 for both icon arguments.
            tabEntities.add(new TabEntity(tabTitles.get(i), 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        //监听tablayout点击
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //被选择tab其对应页
                        viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //监听pager页面
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes; onTabSelect covers the
                // other direction.
                tabLayout.setCurrentTab(position);
                currentPosition = position;
                // The hint matches the page: index 0 suggests a product name or order number,
                // index 1 a general keyword.
                if (position == 0) {
                    searchEditText.setHint("商品名称/订单号");
                } else if (position == 1) {
                    searchEditText.setHint("请输入搜索内容/关键字");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //监听键盘开始搜索
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 回车键事件
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    performSearch();
                }
                return false;
            }
        });
        //动态数据监听，关键字清空后发送空关键字搜索
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Only an empty box posts here; non-empty edits send nothing until Enter or the
                // search button, and the event carries whichever tab is current.
                if ((text == null) ||
                        ("".equals(text.toString()))) {
                    searchKeyword = "";
                    CommonUtils.postEvent(new EventCenter(647,searchKeyword,tabLayout.getCurrentTab()));
                }
            }
        });
        // All three click targets route through onClick, which tells them apart by view id.
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        backView.setOnClickListener(this);
    }
}
