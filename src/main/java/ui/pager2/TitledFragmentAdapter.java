/*
 * Supplies a pager with one list fragment per title, all built in the constructor and returned by
 * position, with the titles as page titles. The arguments for each fragment are chosen from the
 * title's length and text.
 */
package ui.pager2;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import user.UserManager;

import com.lanvilix.zhenlian.module.study.widget.YiAnQuanFragment;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private List<String> titles;
    private List<Fragment> fragments;

    public TitledFragmentAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        this.titles = titles;

        fragments = new ArrayList<>();
        // Fragments are created once here, so titles added to the list later get no fragment and
        // positions past the original size fail in getItem.
        for (int i = 0; i < this.titles.size(); i++) {
            YiAnQuanFragment fragment;
            // Two-character titles pass 0 first: "最新" (for example) gives newInstance(0, 1, -1,
            // -1, 1, null, null), "最热" sets the second argument to 2, and any other text gives -1.
            // Three-character titles pass 1 first, with "未回复" setting the third argument to 0 and
            // others to 1. Any other length passes 2.
            if (getPageTitle(i).length() == 2) {
                if ("最新".equals(getPageTitle(i))) {
                    fragment = YiAnQuanFragment.newInstance(0, 1, -1, -1, 1, null, null);
                } else if ("最热".equals(getPageTitle(i))) {
                    fragment = YiAnQuanFragment.newInstance(0, 2, -1, -1, 1, null, null);
                } else {
                    fragment = YiAnQuanFragment.newInstance(0, -1, -1, -1, 1, null, null);
                }
            } else if (getPageTitle(i).length() == 3) {
                if ("未回复".equals(getPageTitle(i))) {
                    fragment = YiAnQuanFragment.newInstance(1, 1, 0, -1, 1, null, null);
                } else {
                    fragment = YiAnQuanFragment.newInstance(1, 1, 1, -1, 1, null, null);
                }
            } else {
                // The user's id is passed only when user info exists, otherwise -1; getUserInfo()
                // is called again to read the id.
                if (UserManager.getInstance().getUserInfo() != null)
                    fragment = YiAnQuanFragment.newInstance(2, 1, -1, UserManager.getInstance().getUserInfo().getId(), 1, null, null);
                else
                    fragment = YiAnQuanFragment.newInstance(2, 1, -1, -1, 1, null, null);
            }

            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

}
