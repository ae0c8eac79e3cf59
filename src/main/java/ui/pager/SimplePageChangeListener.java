package ui.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * Abstract OnPageChangeListener whose three callbacks are all empty, so a subclass overrides only
 * the ones it needs.
 */
public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
