package ui.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Empty defaults, so subclasses override only the page callbacks they need.
 */
public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {

    }
}
