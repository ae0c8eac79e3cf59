/*
 * Builds and drives a paged grid of plugin buttons. attach inflates the pager into a parent,
 * splits the plugin list into pages of eight shown by a ViewPager, and draws one indicator dot per
 * page, with the current page highlighted. The plugins list is the single source for every page
 * and grid adapter, and currentPage, kept in step by the page listener, turns a tapped cell into a
 * list index for the click listener. Once attached, addPlugin and removePlugin recompute page
 * counts and refresh the pager; before attach they only edit the list, which initView reads later.
 */
package chat.extension;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.lanvilix.yunzy.R;

import java.util.ArrayList;
import java.util.List;

public class PluginPanel {
    private static final String TAG = "PluginAdapter";
    /**
     * Plugins per grid page; every page count below is the ceiling of the list size divided by
     * this.
     */
    private int pageSize = 8;
    private ViewPager viewPager;
    private PluginPagerAdapter pagerAdapter;
    private LinearLayout indicatorLayout;
    private boolean loaded;
    /**
     * Index of the page the ViewPager shows; the click handler multiplies it by pageSize to find a
     * plugin's list index.
     */
    private int currentPage = 0;
    private PluginClickListener clickListener;
    private LayoutInflater inflater;
    private View customView;
    private ViewGroup container;
    private List<PluginAction> plugins = new ArrayList<>();

    /**
     * Adds one dot per page on top of any already present, which is why addPlugin clears the
     * layout first. With one page the layout is hidden but keeps its space; with zero pages the
     * loop does not run and visibility is left unchanged.
     */
    private void addIndicatorDots(int pageCount, LinearLayout layout) {
        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = (ImageView) inflater.inflate(R.layout.rc_ext_indicator, null);
            indicator.setImageResource(R.drawable.rc_ext_indicator);
            layout.addView(indicator);
            if (pageCount <= 1) {
                layout.setVisibility(View.INVISIBLE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView(Context context, ViewGroup parent) {
        inflater = LayoutInflater.from(context);
        container = (ViewGroup) inflater.inflate(R.layout.rc_ext_plugin_pager, null);
        Integer height = (int) context.getResources().getDimension(R.dimen.rc_extension_board_height);
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height));
        parent.addView(container);
        viewPager = (ViewPager) container.findViewById(R.id.rc_view_pager);
        indicatorLayout = (LinearLayout) container.findViewById(R.id.rc_indicator);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Clears the old dot before storing the new page, so updateIndicator has to see the
            // previous value of currentPage.
            public void onPageSelected(int position) {
                updateIndicator(currentPage, position);
                currentPage = position;
            }
        });
        // Ceiling division: 10 plugins give div 1 and mod 2, so 2 pages; 8 give exactly 1 page; an
        // empty list leaves 0 pages.
        int pageCount = 0;
        int size = plugins.size();
        if (size > 0) {
            int div = size / pageSize;
            int mod = size % pageSize;
            pageCount = mod > 0 ? div + 1 : div;
        }
        // The second argument is the total plugin count, not a per-page count; each page's grid
        // adapter uses it as the end index.
        pagerAdapter = new PluginPagerAdapter(pageCount, size);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);

        addIndicatorDots(pageCount, indicatorLayout);
        // from is -1, so only the first dot is highlighted and no earlier dot is cleared.
        updateIndicator(-1, 0);
    }

    private void updateIndicator(int from, int to) {
        int count = indicatorLayout.getChildCount();
        // Both indexes must be below the dot count, and a negative index skips its own half, so -1
        // means there is nothing to clear.
        if (count > 0 && from < count && to < count) {
            if (from >= 0) {
                ImageView prev = (ImageView) indicatorLayout.getChildAt(from);
                prev.setImageResource(R.drawable.rc_ext_indicator);
            }
            if (to >= 0) {
                ImageView next = (ImageView) indicatorLayout.getChildAt(to);
                next.setImageResource(R.drawable.rc_ext_indicator_hover);
            }
        }
    }

    private void removeIndicatorDots(int pageCount, LinearLayout layout) {
        int count = layout.getChildCount();
        // Removes at most one dot per call, and only when there are more dots than pages.
        if (count > pageCount) {
            layout.removeViewAt(count - 1);
            updateIndicator(count, count - 1);
            if (pageCount <= 1) {
                layout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Needs container, which exists only after attach. The view stretches over the pager,
     * centered, and is added after it, so it draws on top.
     */
    public void setCustomView(View view) {
        this.customView = view;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        container.addView(view, lp);
    }

    public void addPlugin(PluginAction plugin) {
        plugins.add(plugin);
        int size = plugins.size();
        // Before attach the adapter and dots do not exist, so the plugin only waits in the list
        // until initView counts it.
        if (null != pagerAdapter && size > 0 && null != indicatorLayout) {
            int div = size / pageSize;
            int mod = size % pageSize;
            int pageCount = mod > 0 ? div + 1 : div;
            pagerAdapter.setPageCount(pageCount);
            pagerAdapter.setItemsPerPage(size);
            pagerAdapter.notifyDataSetChanged();
            // All dots are rebuilt and the current page is highlighted again, since the page count
            // may have grown.
            indicatorLayout.removeAllViews();
            addIndicatorDots(pageCount, indicatorLayout);
            updateIndicator(-1, currentPage);
        }
    }

    /**
     * Appends without touching the pager or the dots, so it suits calls made before attach; a null
     * list adds nothing.
     */
    public void addPlugins(List<PluginAction> pluginList){
        for (int i = 0; pluginList != null && i < pluginList.size(); i++) {
            plugins.add(pluginList.get(i));
        }
    }

    public void attach(ViewGroup parent) {
        this.loaded = true;
        initView(parent.getContext(), parent);
    }

    public View getCustomView() {
        return this.customView;
    }

    /**
     * Returns null for an index outside the list rather than throwing.
     */
    public PluginAction getPlugin(int index) {
        if (index >= 0 && index < plugins.size()) {
            return plugins.get(index);
        }
        return null;
    }

    /**
     * Returns the live list, so edits made through it skip the page and dot updates that addPlugin
     * and removePlugin perform.
     */
    public List<PluginAction> getPluginList() {
        return plugins;
    }

    public int indexOfPlugin(PluginAction plugin) {
        return plugins.indexOf(plugin);
    }

    /**
     * Reports GONE until attach has created the container.
     */
    public int getVisibility() {
        return null != container ? container.getVisibility() : View.GONE;
    }

    public boolean isLoaded() {
        return this.loaded;
    }


    /**
     * Removes only the view currently set as the custom view; any other view, or null, is ignored.
     */
    public void removeCustomView(View view) {
        if (null != customView && customView == view) {
            container.removeView(view);
            this.customView = null;
        }
    }

    /**
     * When the list becomes empty, the pager is emptied and the last dot is removed.
     */
    public void removePlugin(PluginAction plugin) {
        // Removes the first element equal to plugin; if it is absent the list is unchanged, but
        // the pager still refreshes.
        plugins.remove(plugin);
        if (null != pagerAdapter && null != viewPager) {
            int size = plugins.size();
            if (size > 0) {
                int div = size / pageSize;
                int mod = size % pageSize;
                int pageCount = mod > 0 ? div + 1 : div;
                pagerAdapter.setPageCount(pageCount);
                pagerAdapter.setItemsPerPage(size);
                pagerAdapter.notifyDataSetChanged();
                removeIndicatorDots(pageCount, indicatorLayout);
            } else {
                pagerAdapter.setPageCount(0);
                pagerAdapter.setItemsPerPage(0);
                pagerAdapter.notifyDataSetChanged();
                removeIndicatorDots(0, indicatorLayout);
            }
        }
    }

    public void setClickListener(PluginClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Every call, even with VISIBLE, hides the custom view; before attach nothing happens.
     */
    public void setVisibility(int visibility) {
        if (null != container) {
            container.setVisibility(visibility);
            if (null != customView) {
                customView.setVisibility(View.GONE);
            }
        }
    }

    public class PluginPagerAdapter extends PagerAdapter {
        /**
         * Holds the total plugin count, which each page passes to its grid as the end index.
         */
        public int itemsPerPage;
        public int pageCount;

        public PluginPagerAdapter(int pageCount, int itemCount) {
            this.pageCount = pageCount;
            itemsPerPage = itemCount;
        }

        public void setItemsPerPage(int itemsPerPage) {
            this.itemsPerPage = itemsPerPage;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getCount() {
            return pageCount;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            GridView view = (GridView) inflater.inflate(R.layout.rc_ext_plugin_grid_view, null);
            // With 10 plugins, page 1 starts at 8 and ends at 10, so its grid shows 2 cells.
            PluginGridAdapter adapter = new PluginGridAdapter(position * pageSize, itemsPerPage);
            view.setAdapter(adapter);
            container.addView(view);
            return view;
        }

        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so new counts reach the grids.
            return POSITION_NONE;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class PluginGridAdapter extends BaseAdapter {
        public int itemCount;
        public int startIndex;

        public class PluginItemHolder {
            public ImageView icon;
            public TextView title;
        }

        public PluginGridAdapter(int fromIndex, int toIndex) {
            // Caps each page at pageSize: fromIndex 0 with 10 plugins gives min(8, 10) = 8.
            itemCount = Math.min(pageSize, toIndex - fromIndex);
            startIndex = fromIndex;
        }

        public int getCount() {
            return itemCount;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // A row is inflated, with its icon and title views cached in a holder tag, only when
            // no recycled view is passed in.
            if (convertView == null) {
                PluginItemHolder holder = new PluginItemHolder();
                View view = inflater.inflate(R.layout.rc_ext_plugin_item, null);
                holder.icon = (ImageView) view.findViewById(R.id.rc_ext_plugin_icon);
                holder.title = (TextView) view.findViewById(R.id.rc_ext_plugin_title);
                view.setTag(holder);
                convertView = view;
            }
            // The listener is set on every bind, which replaces one left on a recycled view by an
            // earlier position. A tap maps to currentPage * pageSize + position, so cell 2 on page
            // 1 is plugin 10; clickListener must be set before any tap.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    PluginAction plugin = plugins.get(currentPage * pageSize + position);

                    clickListener.onItemClick(plugin, currentPage * pageSize + position);
                }
            });
            PluginItemHolder holder = (PluginItemHolder) convertView.getTag();
            // The plugin that is displayed is found from this grid's own start index.
            int pos = position + startIndex;
            PluginAction plugin = plugins.get(pos);
            holder.icon.setImageDrawable(plugin.getIcon(context));
            holder.title.setText(plugin.getTitle(context));
            return convertView;
        }
    }

}
