/*
 * Builds a tabbed pager of drug lists for one category, chosen by the position argument. Position
 * 0 gives three traditional medicine tabs and position 1 gives prescription and non-prescription
 * tabs, with each page a DrugStoreFragment. initView reads the argument, creates the pages, and
 * links the tab strip to the pager. It then overlays a no-permission view if the user lacks the
 * matching permission.
 */
package com.lanvilix.zhenlian.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvilix.zhenlian.R;

import app.util3.CommonUtils;
import user.UserManager;
import base.BaseFragment;
import app.ui.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrugStoreTabFragment extends BaseFragment {

    @Override
    public boolean useEventBus() {
        return false;
    }

    public FragmentListPagerAdapter adapter;

    @BindView(R.id.live_sliding_tab)
    public SlidingTabLayout liveSlidingTab;
    @BindView(R.id.live_viewpager)
    public ViewPager liveViewpager;

    public int position;
    private List<String> titles = new ArrayList<>();

    /**
     * The position travels in the arguments bundle so that it survives the fragment being
     * recreated; initView reads it back under the same key.
     */
    public static DrugStoreTabFragment newInstance(int position) {
        DrugStoreTabFragment fragment = new DrugStoreTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yian_tab;
    }

    @Override
    public void initView() {
        position = getArguments().getInt("position");
        // Any position other than 0 or 1 leaves titles empty, which gives a pager with no pages.
        if (position == 0) {
            titles.add("中药饮片");
            titles.add("中药颗粒袋装");
            titles.add("中药颗粒瓶装");
        } else if (position == 1) {
            titles.add("处方药");
            titles.add("非处方药");
        }
        // Keeps every tab's page alive so that switching tabs does not rebuild them; for example,
        // three tabs give a limit of 3.
        liveViewpager.setOffscreenPageLimit(titles.size());
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            String name = String.valueOf(titles.get(i));
            int functionType;
            // The function type is chosen from the tab title, so these two strings must match the
            // titles added above exactly. All other titles fall to 0.
            if ("处方药".equals(name) || "非处方药".equals(name)) {
                functionType = 1; //西药
            } else {
                functionType = 0; //中药
            }
            // The loop index i passed here is the page's tab index.
            fragments.add(DrugStoreFragment.newInstance(name, functionType, i));
        }
        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), titles, fragments);
        adapter.notifyDataSetChanged();
        liveViewpager.setAdapter(adapter);
        liveSlidingTab.setViewPager(liveViewpager, titles.toArray(new String[titles.size()]));
        liveSlidingTab.setCurrentTab(0);

        addEmptyView();
    }

    //没有对应药品权限时显示无权限提示
    public void addEmptyView() {
        // Checked once per initView call. The overlay is added to the fragment's root view, which
        // must already exist and be a ViewGroup for the cast to succeed.
        if (position == 0) {
            if (!UserManager.getInstance().getPermissions().contains("chinese_medicine")) {
                View view = CommonUtils.getNoPermissionView(context);
                ((ViewGroup) getView()).addView(view);
            }
        } else if (position == 1) {
            if (!UserManager.getInstance().getPermissions().contains("western_medicine")) {
                View view = CommonUtils.getNoPermissionView(context);
                ((ViewGroup) getView()).addView(view);
            }
        }
    }

    @Override
    public void onPageEnd() {
    }

    @Override
    public void onPageStart() {

    }
}
