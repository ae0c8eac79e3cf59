/*
 * Pager adapter that serves fragments from a list by position and optional titles from a parallel
 * list; addFragment and setFragments change the stored list and notify the pager.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentListPagerAdapter(FragmentManager manager) {
        this(manager, new ArrayList());
    }

    /**
     * The given list is stored, not copied, so addFragment and setFragments also change the
     * caller's list; titles start empty, so no page has a title.
     */
    public FragmentListPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        this(manager, new ArrayList(), fragments);
    }

    public FragmentListPagerAdapter(FragmentManager manager, List<String> titles, List<Fragment> fragments) {
        super(manager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
        notifyDataSetChanged();
    }

    public void setFragments(List<Fragment> fragments) {
        // Cleared before copying; a null argument leaves the pager with no pages.
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public @Nullable CharSequence getPageTitle(int position) {
        // Positions without a title entry, as with the default empty title list, have no title.
        return position < this.titles.size() ? this.titles.get(position) : null;
    }
}
