/*
 * PagerAdapter for a banner that can loop. For each page the ViewPager asks for, LoopIndexUtils
 * maps the pager position to a real item index and the HolderCreator makes a ViewHolder whose
 * layout is inflated and bound to that item. Each page view also gets a click handler that
 * forwards the real index to the ItemClickListener. With loop on and more than one item, getCount
 * reports LOOP_COUNT pages; otherwise it reports the item count. Views are added in
 * instantiateItem and removed in destroyItem, and each view serves as its own key object.
 */
package ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bytedance.applog.tracker.Tracker;

import androidx.annotation.NonNull;

import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ui.util.LoopIndexUtils;

public class BannerPagerAdapter<T, VH extends ViewHolder> extends PagerAdapter {
    /**
     * The page count getCount reports when looping.
     */
    public static final int LOOP_COUNT = 500;
    /**
     * Filled once in the constructor by copying the given list, so later changes to that list do
     * not reach the adapter; getItems returns this internal list itself.
     */
    private List<T> items = new ArrayList<>();
    private HolderCreator holderCreator;
    private ItemClickListener itemClickListener;
    /**
     * Off by default; getCount and instantiateItem read it each time they run.
     */
    private boolean loop;

    public BannerPagerAdapter(List<T> list, HolderCreator<VH> holderCreator) {
        this.items.addAll(list);
        this.holderCreator = holderCreator;
    }

    private View inflateItemView(ViewHolder<T> bannerHolder, int position, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(bannerHolder.getLayoutId(), viewGroup, false);
        // With no items the view is still inflated but left unbound and without a click handler.
        if (this.items != null && items.size() > 0) {
            bindItemClick(itemView, position);
            bannerHolder.onBind(itemView, items.get(position), position, items.size());
        }
        return itemView;
    }

    private View createItemView(ViewGroup viewGroup, int position) {
        ViewHolder holder = this.holderCreator.createViewHolder();
        // A null holder fails here with this message rather than later during inflation.
        Objects.requireNonNull(holder, "Can not return a null holder");
        return inflateItemView(holder, position, viewGroup);
    }

    private void bindItemClick(View view, final int position) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Tracker.onClick(v);
                    // The listener is read at click time, so one set after the page was created
                    // still receives the click; the position passed on is the real item index, not
                    // the pager position.
                    if (getItemClickListener(BannerPagerAdapter.this) != null) {
                        getItemClickListener(BannerPagerAdapter.this).onItemClick(position);
                    }
                }
            });
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup viewGroup, int position, @NonNull Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int position) {
        // The pager position is turned into an index within items before the view is created, so
        // only real indexes reach items.get.
        View itemView = createItemView(viewGroup, LoopIndexUtils.getRealPosition(loop, position, items.size()));
        viewGroup.addView(itemView);
        return itemView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so an identity check is enough.
        return view == object;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public int getCount() {
        // A single item never loops: with loop on, 1 item gives a count of 1 while 3 items give
        // 500.
        return loop && items.size() > 1 ? LOOP_COUNT : this.items.size();
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup viewGroup) {
        super.finishUpdate(viewGroup);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Static accessor that the click handler uses to read the current listener of the given
     * adapter.
     */
    public static ItemClickListener getItemClickListener(BannerPagerAdapter bannerPagerAdapter) {
        return bannerPagerAdapter.itemClickListener;
    }
}
