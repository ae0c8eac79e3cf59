/*
 * Builds one page of the case section, choosing its tabs from the position stored by newInstance.
 * Position 0 shows two swipe-disabled tabs and a filter button. Any other position shows one tab
 * and hides the tab strip. The filter button opens a CircleFilterPopup that is created once and
 * reused. The chosen state is passed to the first inner page as a result filter, and the button is
 * recolored to show whether a filter is active.
 */
package app.circle.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.yunzy.R;
import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;
import com.lanvilix.zhenlian.utils.view.BaseViewPager;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;
import app.util3.CommonUtils;
import ui.pager2.TitledFragmentAdapter;

public class YiAnTabFragment extends BaseFragment {
    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public TextView selectButton;
    public LinearLayout tabContainer;
    private List<String> titles = new ArrayList<>();
    public TitledFragmentAdapter pagerAdapter;
    /**
     * This adds this fragment's tab strip height to the parent's stored header height, so it
     * depends on YiAnFragment.initView having run first.
     */
    public static int headerHeight;
    /**
     * The popup is created on first use and reused afterward, so its grid selection persists
     * between openings.
     */
    public CircleFilterPopup popup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yian_tab;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        this.initViews();
        headerHeight = YiAnFragment.headerHeight + this.slidingTabLayout.getHeight();
        ((BaseViewPager) this.viewPager).setCanScroll(false);
        this.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                showSelectPopup(view);
            }
        });

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The filter button is visible only on the first inner page and hidden on the
                // second.
                switch (position) {
                    case 0:
                        YiAnTabFragment.this.selectButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        YiAnTabFragment.this.selectButton.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData() {
        Bundle args = this.getArguments();
        // The arguments come from newInstance. A fragment created any other way has no arguments
        // to read.
        int position = args.getInt("position");
        if (position == 0) {
            this.titles.add("已回复");
            this.titles.add("未回复");
        } else {
            this.titles.add("我的发布");
            // A single-tab page hides both the tab strip and its container.
            this.slidingTabLayout.setVisibility(View.GONE);
            this.tabContainer.setVisibility(View.GONE);
        }
        this.viewPager.setOffscreenPageLimit(this.titles.size());
        // The adapter builds the inner pages from the titles list.
        this.pagerAdapter = new TitledFragmentAdapter(this.getChildFragmentManager(), this.titles);
        this.pagerAdapter.notifyDataSetChanged();
        this.viewPager.setAdapter(this.pagerAdapter);
        String[] titleArr = new String[this.titles.size()];
        titleArr = this.titles.toArray(titleArr);
        // This binds the tab strip to the pager using the same titles.
        this.slidingTabLayout.setViewPager(this.viewPager, titleArr);
        this.slidingTabLayout.setCurrentTab(0);
        this.slidingTabLayout.setSnapOnTabClick(true);

    }

    public static YiAnTabFragment newInstance(int position) {
        YiAnTabFragment fragment = new YiAnTabFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public void initViews() {
        this.tabContainer = (LinearLayout) this.getView().findViewById(R.id.ll_tab);
        this.selectButton = (TextView) this.getView().findViewById(R.id.tv_select);
        this.slidingTabLayout = (SlidingTabLayout) this.getView().findViewById(R.id.live_sliding_tab);
        this.viewPager = (ViewPager) this.getView().findViewById(R.id.live_viewpager);
    }

    public void showSelectPopup(View v) {
        if (this.popup == null) {
            this.popup = new CircleFilterPopup(this.context);
            this.popup.setListener(new CircleFilterPopup.OnFilterConfirmListener() {
                @Override
                public void onConfirm(int position) {
                    // The first inner page is cast to YiAnQuanFragment and receives the chosen
                    // state index. -1 clears the filter.
                    YiAnQuanFragment fragment = (YiAnQuanFragment) YiAnTabFragment.this.pagerAdapter.getItem(0);
                    fragment.setResultFilter(position);
                    // A negative position means no filter, so the button uses the gray color. Any
                    // chosen state uses the main color.
                    if (position < 0) {
                        YiAnTabFragment.this.selectButton.setTextColor(CommonUtils.getColorById(YiAnTabFragment.this.context,
                                R.color.text_color_666));
                    } else {
                        YiAnTabFragment.this.selectButton.setTextColor(CommonUtils.getColorById(YiAnTabFragment.this.context,
                                R.color.main_color));
                    }
                }
            });
        }
        this.popup.showPopupWindow(v);
    }

}
