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

/**
 * A pager adapter that can loop. It reports many virtual pages and maps each one back to a real
 * item.
 */
public class BannerPagerAdapter<T, VH extends ViewHolder> extends PagerAdapter {
    /**
     * This equals the literal 500 returned by getCount when looping.
     */
    public static final int LOOP_COUNT = 500;
    private List<T> items = new ArrayList<>();
    private HolderCreator holderCreator;
    private ItemClickListener itemClickListener;
    private boolean loop;

    public BannerPagerAdapter(List<T> list, HolderCreator<VH> holderCreator) {
        this.items.addAll(list);
        this.holderCreator = holderCreator;
    }

    private View inflateItemView(ViewHolder<T> bannerHolder, int i, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(bannerHolder.getLayoutId(), viewGroup, false);
        // With an empty list, a blank view is still inflated, with no data and no click handler.
        if (this.items != null && items.size() > 0) {
            bindItemClick(itemView, i);
            bannerHolder.onBind(itemView, items.get(i), i, items.size());
        }
        return itemView;
    }

    private View createItemView(ViewGroup viewGroup, int i) {
        ViewHolder createHolder = this.holderCreator.createViewHolder();
        Objects.requireNonNull(createHolder, "Can not return a null holder");
        return inflateItemView(createHolder, i, viewGroup);
    }

    private void bindItemClick(View view, final int i) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Tracker.onClick(v);
                    // The listener is read at click time, so a listener set after pages were
                    // created still receives clicks.
                    if (getItemClickListener(BannerPagerAdapter.this) != null) {
                        getItemClickListener(BannerPagerAdapter.this).onItemClick(i);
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
    public void destroyItem(@NonNull ViewGroup viewGroup, int i, @NonNull Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup viewGroup, int i) {
        // The virtual pager position is mapped to a real index in items before the view is built.
        View createItemView = createItemView(viewGroup, LoopIndexUtils.getRealPosition(loop, i, items.size()));
        viewGroup.addView(createItemView);
        return createItemView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener2) {
        this.itemClickListener = itemClickListener2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // The page view itself is the key object returned by instantiateItem.
        return view == obj;
    }

    public void setLoop(boolean z) {
        this.loop = z;
    }

    @Override
    public int getCount() {
        // Looping applies only with more than one item. A single item, or none, gives a plain
        // count, so one page is never repeated.
        return loop && items.size() > 1 ? 500 : this.items.size();
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup viewGroup) {
        super.finishUpdate(viewGroup);
    }

    public interface ItemClickListener {
        void onItemClick(int i);
    }

    public static ItemClickListener getItemClickListener(BannerPagerAdapter bannerPagerAdapter) {
        return bannerPagerAdapter.itemClickListener;
    }
}
