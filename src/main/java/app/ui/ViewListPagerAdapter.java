/*
 * Pager adapter over a fixed list of views: instantiateItem adds the view at a position to the
 * ViewPager and returns that same view as the page key, isViewFromObject matches the two by
 * identity, and destroyItem removes the view again.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<String> titles;
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this(views, new ArrayList());
    }

    /**
     * Both lists are copied, so later changes to the caller's lists do not reach the pager.
     */
    public ViewListPagerAdapter(List<View> views, List<String> titles) {
        this.titles = new ArrayList();
        this.views = new ArrayList();
        this.titles.addAll(titles);
        this.views.addAll(views);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no titles every page gets an empty title; otherwise titles needs an entry for each
        // position or get throws.
        return this.titles.isEmpty() ? "" : this.titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(this.views.get(position));
        return this.views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
