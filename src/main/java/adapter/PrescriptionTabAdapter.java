/*
 * Pages are created on demand as blank Views that are added to the container and removed again in
 * destroyItem. isViewFromObject matches by identity, because instantiateItem returns the view
 * itself as the page key. A null title list yields zero pages.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter that only carries tab titles: each page is an empty view, so a tab strip bound to
 * the pager shows the titles while the screen switches its content itself.
 */
public class PrescriptionTabAdapter extends PagerAdapter {

    private final List<String> titles;

    public PrescriptionTabAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null title list gives an empty pager rather than an exception here.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page is a fresh View with no content; it exists only so the pager has something to
        // scroll between.
        View view = new View(container.getContext());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
