/*
 * Hosts a two-page case section. The page switches only through its tab bar. Each page is a
 * YiAnTabFragment built with its index. A title bar offers three actions: opening the posting form
 * after an access check, opening the circle screen, and opening the message list. Event 522
 * refreshes a badge on the title, and that badge shows the count of HomeActivity.circleMessages. A
 * successful post returns RESULT_OK for request 9527, which is rebroadcast as event 531. The
 * combined header height is kept in a static field for the child tabs to read.
 */
package app.circle.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.login.Login;
import com.lanvilix.zhenlian.module.message.bean.TabEntity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.study.activity.CircleMessageListActivity;
import com.lanvilix.zhenlian.module.study.activity.FaYiAnAcitivity;
import com.lanvilix.zhenlian.module.study.activity.YiAnQuanActivity;
import com.lanvilix.zhenlian.module.study.bean.EventCenter;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;
import app.ui.FragmentListPagerAdapter;
import user.UserManager;
import app.util3.AnalyticsHelper;
import app.util3.CommonUtils;
import org.greenrobot.eventbus.Subscribe;
import q.rorbin.badgeview.QBadgeView;
import q.rorbin.badgeview.Badge;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import q.rorbin.badgeview.DisplayUtil;

public class YiAnFragment extends BaseFragment {
    public RelativeLayout titleBar;
    public ViewPager viewPager;
    public CommonTabLayout tabLayout;
    private List<String> titles = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * This holds the title bar height plus the tab bar height. YiAnTabFragment reads it to compute
     * its own header height.
     */
    public static int headerHeight;
    /**
     * The badge is created the first time setBadgeCount runs and is reused after that.
     */
    public Badge badgeView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yian;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        this.initViews();
        // The stored value uses whatever heights the views have at the moment initView runs.
        headerHeight = this.titleBar.getHeight() + this.tabLayout.getHeight();
        ((BaseViewPager) this.viewPager).setCanScroll(false);
    }

    @Override
    public void initData() {
        this.titles.add("病例互助");
        this.titles.add("我的发布");

        // The limit equals the page count, so both child fragments stay alive when the user
        // switches tabs.
        this.viewPager.setOffscreenPageLimit(this.titles.size());
        List<Fragment> fragmentsList = new ArrayList<>();
        for (int i = 0; i < this.titles.size(); i++) {
            // The index passed here is what YiAnTabFragment.initData reads to decide which tabs it
            // shows.
            fragmentsList.add(YiAnTabFragment.newInstance(i));
        }
        this.pagerAdapter = new FragmentListPagerAdapter(this.getChildFragmentManager(), this.titles, fragmentsList);
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.setAdapter(this.pagerAdapter);
        String[] titleArr = new String[this.titles.size()];
        titleArr = this.titles.toArray(titleArr);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < this.titles.size(); i++) {
            // Each tab is built from its title, and both icon arguments are 0.
            mTabEntities.add(new TabEntity(this.titles.get(i), 0, 0));
        }
        this.tabLayout.setTabData(mTabEntities);
        this.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false makes the page switch without a scroll animation.
                YiAnFragment.this.viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the tab bar indicator in step with the pager.
                YiAnFragment.this.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        this.viewPager.setCurrentItem(0);
    }

    @Override
    public void onPageStart() {
        AnalyticsHelper.pageStartAndResume(this.context, "ModuleHelp");
    }

    @Override
    public void onPageEnd() {
        AnalyticsHelper.pageEndAndPause(this.context, "ModuleHelp");
    }

    /**
     * A user who is not logged in is sent to the login screen, the host activity is finished, and
     * the method returns false. Admin, VIP and official users pass. Any other user passes only
     * with approval status 1. Otherwise event 710 is posted with false and the method returns
     * false.
     */
    public boolean checkUserAccess() { //false表示没有权限
        if (!UserManager.getInstance().isLoggedIn()) {
            this.startActivity(new Intent(activity, Login.class));
            activity.finish();
            return false;
        } else if (!UserManager.getInstance().isAdmin() && !UserManager.getInstance().isVip() && !UserManager.getInstance().isOfficial()) {
            // A logged-in user is expected to have user info here, because it is read without a
            // check.
            if (UserManager.getInstance().getUserInfo().getApprovalStatus() != 1) {  // 1.通过，其他状态都不通过
                CommonUtils.postEvent(new EventCenter<>(710, false));
                return false;
            }
            return true;
        }
        return true;
    }

    public void initViews() {
        this.titleBar = (RelativeLayout) this.getView().findViewById(R.id.rl_title);
        this.tabLayout = (CommonTabLayout) this.getView().findViewById(R.id.live_sliding_tab);
        this.viewPager = (ViewPager) this.getView().findViewById(R.id.live_viewpager);
        this.setOnClickListeners(R.id.confirm, R.id.back, R.id.tv_title);
    }

    private void openFaYiAn() {
        if (this.checkUserAccess()) {
            // 9527 is the request code that onActivityResult matches to post event 531.
            this.startActivityForResult(new Intent(this.activity, FaYiAnAcitivity.class), 9527);
        }
    }
    private void updateBadge() {
        if (HomeActivity.circleMessages != null && HomeActivity.circleMessages.size() > 0) {
            // The badge number is the size of the message list shared through HomeActivity. A null
            // or empty list gives 0.
            this.setBadgeCount(HomeActivity.circleMessages.size());
        } else {
            this.setBadgeCount(0);
        }
    }

    private void setBadgeCount(int count) {
        if (this.badgeView == null) {
            TextView title = (TextView) this.getView().findViewById(R.id.tv_title);
            // The badge is attached to the title text at its vertical center and end edge, then
            // shifted 2 dp and -1 dp.
            this.badgeView = new QBadgeView(this.context).bindTarget(title).setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END).setBadgeNumber(count);
            this.badgeView.setGravityOffset(DisplayUtil.dp2px(this.context, 2.0f), DisplayUtil.dp2px(this.context, -1.0f), true);
        }
        // A count of 0 hides the badge, with the animated hide, instead of showing a zero.
        if (count == 0) {
            this.badgeView.setBadgeNumber(count);
            this.badgeView.hide(true);
        } else {
            this.badgeView.setBadgeNumber(count);
        }

    }


    public void toggleHelp(boolean hidden) {
        if (hidden) {
            // Hidden maps to the analytics page end and visible maps to the page start, both under
            // the name ModuleHelp.
            this.onPageEnd();
        } else {
            this.onPageStart();
        }
    }

    private void openMessageList() {
        // The message list opens only when there is at least one circle message.
        if (HomeActivity.circleMessages != null && HomeActivity.circleMessages.size() > 0) {
            this.startActivityForResult(new Intent(this.activity, CircleMessageListActivity.class), 9528);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK) {
            CommonUtils.postEvent(new EventCenter<>(531));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm button opens the posting form, the back button opens the circle screen,
            // and the title opens the message list.
            case R.id.confirm:
                this.openFaYiAn();
                break;
            case R.id.back:
                this.openYiAnQuan();
                break;
            case R.id.tv_title:
                this.openMessageList();
                break;

            default:
                break;
        }
    }

    private void openYiAnQuan() {
        // This opens only for logged-in users and does nothing otherwise. It passes function 0 to
        // the activity.
        if (UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this.context, YiAnQuanActivity.class);
            intent.putExtra("function", 0);
            this.startActivity(intent);
        }
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Only event code 522 is handled. All other events are ignored.
        if (eventCenter != null && eventCenter.getEventCode() == 522) {
            this.updateBadge();
        }
    }

}
