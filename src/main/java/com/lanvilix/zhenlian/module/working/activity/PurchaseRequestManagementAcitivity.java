/*
 * Hosts the purchase management screen: a ViewPager of fragments with two interchangeable tab
 * strips kept in step with it. initView builds the title list and one fragment per title. There
 * are four fixed titles, plus a fifth when the user is a clinic owner with the
 * "sharing_drug_orders" permission. A PurchaseRequestFragment sits at position 0 and
 * PurchaseRequestHistoryFragment instances fill the rest. The left title button opens a popup
 * whose two items start activities for a result with request code 9530, and that result is handed
 * to the position-0 fragment. EventBus events switch pages, and onResume and onPause report the
 * page to analytics.
 */
package com.lanvilix.zhenlian.module.working.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import user.UserManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.zhenlian.R;
import com.lanvilix.zhenlian.base.BaseActivity;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.my.widget.SelectDraftActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.module.working.bean.CipherBean;
import com.lanvilix.zhenlian.module.working.widget.PurchaseRequestHistoryFragment;
import com.lanvilix.zhenlian.utils.view.AutoToolbar;

import app.ui.FragmentListPagerAdapter;
import app.popup.PurchaseRequestFragment;
import app.util3.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 采购申请管理
 */
public class PurchaseRequestManagementAcitivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public AutoToolbar mToolBar;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.live_sliding_tab)
    public CommonTabLayout       liveSlidingTab;
    @BindView(R.id.stl_title)
    public SlidingTabLayout      stl_title;
    @BindView(R.id.live_viewpager)
    public ViewPager    liveViewpager;

    /**
     * Its item 0 is cast to PurchaseRequestFragment by the popup actions and onActivityResult.
     * That holds because initView always puts a PurchaseRequestFragment at index 0.
     */
    public FragmentListPagerAdapter adapter;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    /**
     * Created on the first showPopupMenu call and reused afterwards.
     */
    public PopupMenu   popupMenu;
    /**
     * Read from the launch extras under "type"; stays null when the intent has no extras.
     */
    private String type;

    /**
     * The order of this list fixes the pager positions and the tab indices used by selectTab and
     * the event handler.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_reception;
    }

    @Override
    public void init() {
        initView();
    }

    /**
     * Only tv_title_left is bound, so the switch has a single case.
     */
    @OnClick({R.id.tv_title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                showPopupMenu();
                break;
        }
    }
    @Override
    public Toolbar getToolbar() {
        return mToolBar;
    }
    /**
     * Updates both strips, including the hidden one, so they stay aligned with the pager whichever
     * is shown.
     */
    private void selectTab(int position) {
        liveSlidingTab.setCurrentTab(position);
        stl_title.setCurrentTab(position);
    }
    private void initView() {
        mTvTitle.setText("采购管理");
        tv_title_left.setText("药品添加");
        titles.add("采购申请");
        titles.add("采购历史");
        titles.add("收货管理");
        titles.add("退货管理");
        // getExtras returns null when the intent carries no extras; type then stays null and page
        // 0 uses newInstanceByFunction.
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            type = extras.getString("type");
        }
        // Both conditions must hold to add the fifth title, which pushes the count past four and
        // switches to the sliding tab strip below.
        if (UserManager.getInstance().getUserInfo().getIs_clinic_owner()==1 && UserManager.getInstance().getPermissions().contains("sharing_drug_orders")){
            titles.add("共享药房订单");
        }
        // A limit equal to the page count keeps every page alive, so no fragment is destroyed
        // while swiping between pages.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> mFragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                if (type != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("function", i);
                    bundle.putString("type", type);
                    if (type.equals("item")){
                        bundle.putParcelable("purchaseHome", getIntent().getParcelableExtra("purchaseHome"));
                    }
                    // With a type present, the fragment receives the activity's whole extras
                    // Bundle.
                    mFragments.add(PurchaseRequestFragment.newInstance( extras));
                } else {
                    mFragments.add(PurchaseRequestFragment.newInstanceByFunction(i));
                }
            } else {
                // Positions 1 onward pass their index, so the third title gets
                // PurchaseRequestHistoryFragment.newInstance(2).
                mFragments.add(PurchaseRequestHistoryFragment.newInstance(i));
            }
        }

        adapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), titles, mFragments);
        adapter.notifyDataSetChanged();

        liveViewpager.setAdapter(adapter);
        String[] tabs = new String[titles.size()];
        titles.toArray(tabs);
        // The tabs array gives stl_title one label per pager page, in the same order as titles.
        stl_title.setViewPager(liveViewpager, tabs);
        // Selecting a tab moves the pager, and the page listener then syncs both strips;
        // reselecting does nothing.
        stl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // CommonTabLayout takes entity objects instead of strings, so each title is wrapped in one
        // entity.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            tabEntities.add(new TabEntity(titles.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The page listener is the single place where both strips and the left button follow the
        // pager, whether a swipe, a tab or an event moved it.
        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // The button is shown only on page 0, because its menu actions feed the position-0
                // fragment.
                tv_title_left.setVisibility(position==0?View.VISIBLE:View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Wide tab strip when there are more titles than fit in the fixed tab layout
        if (titles.size() > 4) {
            // With five titles the sliding strip is shown; with four, the fixed CommonTabLayout is
            // used instead.
            stl_title.setVisibility(View.VISIBLE);
            liveSlidingTab.setVisibility(View.GONE);
        } else {
            stl_title.setVisibility(View.GONE);
            liveSlidingTab.setVisibility(View.VISIBLE);
        }
        // Starts both strips at index 0, matching the pager's initial item.
        selectTab(0);
    }
    public void showPopupMenu() {
        // The menu is inflated and its listener attached only once; later clicks just show it
        // again.
        if (popupMenu==null){
            popupMenu = new PopupMenu(mContext,tv_title_left);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_prescription_and_draft_calls, popupMenu.getMenu());
            // 设置菜单项点击事件
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int itemId = item.getItemId();
                    if (itemId == R.id.lishichuf) {
                        // 处理菜单项1点击事件
                        startDraftSelection();
                    } else if (itemId == R.id.xiedingchuf) {
                        // 处理菜单项2点击事件
                        startCipherPrescription();
                    }
                    // Returning true marks every item click as handled, including ids that match
                    // neither branch.
                    return true;
                }
            });
        }
        popupMenu.show();


    }

    /**
     * Passes the packaging and supplier names currently held by the position-0 fragment.
     */
    private void startCipherPrescription() {
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function",1);
        intent.putExtra("medicineType",((PurchaseRequestFragment)adapter.getItem(0)).getPackagingName());
        intent.putExtra("manufacturer",((PurchaseRequestFragment)adapter.getItem(0)).getSupplierName());
        // Both popup actions use request code 9530, so onActivityResult treats their results the
        // same way.
        startActivityForResult(intent,9530);
    }

    /**
     * Unlike the cipher action, this sends function 0 and no manufacturer.
     */
    private void startDraftSelection() {
        Intent intent = new Intent(mContext, SelectDraftActivity.class);
        intent.putExtra("function",0);
        intent.putExtra("medicineType",((PurchaseRequestFragment)adapter.getItem(0)).getPackagingName());
        startActivityForResult(intent,9530);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, a null Intent, another request code or a missing "CipherListBean"
        // extra are all ignored.
        if (resultCode==RESULT_OK){
            if (requestCode == 9530 && data!=null){
                CipherBean.ListBean listBean = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                if (listBean!=null)
                    ((PurchaseRequestFragment)adapter.getItem(0)).requestRecordMedicine(listBean);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            // Code 551 returns to page 0 and 725 goes to page 1; any other code is ignored. Both
            // selectTab and setCurrentItem run, so strips and pager agree even before the page
            // listener fires.
            if (eventCenter.getEventCode() == 551) {
                selectTab(0);
                liveViewpager.setCurrentItem(0);
            } else if (eventCenter.getEventCode() == 725) {
                selectTab(1);
                liveViewpager.setCurrentItem(1);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the start and end calls pair up.
        AnalyticsHelper.pageStartAndResume(mContext,"PurchaseRequestManagement");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session opened in onResume under the same name.
        AnalyticsHelper.pageEndAndPause(mContext,"PurchaseRequestManagement");
    }
}
