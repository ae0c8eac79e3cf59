// Replacement for BannerViewPager (com.zhpan, not served): a looping banner pager with side pages and a dot indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends RelativeLayout {

    /** Page style: the pages beside the current one are shown smaller. */
    private static final int PAGE_STYLE_MULTI_PAGE_SCALE = 8;
    private static final int LOOP_PAGES = 500;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener onPageClickListener;
    private int interval = 3000;
    private boolean canLoop = true;
    private boolean autoPlay = true;
    private boolean looping;
    private int indicatorStyle;
    private int indicatorSlideMode;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private int normalRadius;
    private int checkedRadius;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (looping && list.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(canLoop ? next : next % list.size(), true);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        normalRadius = checkedRadius = (int) (3 * density);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        viewPager.setAdapter(new PagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        setClipChildren(false);
        setWillNotDraw(false);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Space between two pages. */
    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        viewPager.setPageMargin(pageMargin);
        return this;
    }

    /** How much of the pages beside the current one shows at each side. */
    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        viewPager.setPadding(revealWidth, 0, revealWidth, 0);
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        viewPager.setPageTransformer(false, pageStyle == PAGE_STYLE_MULTI_PAGE_SCALE ? new ScaleTransformer() : null);
        return this;
    }

    /**
     * The style and slide mode stored here are never read: dispatchDraw always draws plain
     * circles. The library instead draws the chosen indicator style and slide animation.
     */
    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        this.indicatorSlideMode = slideMode;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderRadius(int normalRadius, int checkedRadius) {
        this.normalRadius = normalRadius;
        this.checkedRadius = checkedRadius;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
        return this;
    }

    /** Shows these pages from the first one, and starts turning them when autoplay is on. */
    public void create(List<T> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        int start = canLoop && list.size() > 1 ? LOOP_PAGES / 2 - (LOOP_PAGES / 2) % list.size() : 0;
        viewPager.setCurrentItem(start, false);
        invalidate();
        if (autoPlay) {
            startLoop();
        }
    }

    public List<T> getList() {
        return list;
    }

    public void startLoop() {
        handler.removeCallbacks(loopTask);
        looping = autoPlay && list.size() > 1;
        if (looping) {
            handler.postDelayed(loopTask, interval);
        }
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(loopTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(loopTask);
    }

    private int realPosition(int position) {
        return list.isEmpty() ? 0 : position % list.size();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (list.size() < 2) {
            return;
        }
        int gap = normalRadius * 3;
        int width = (list.size() - 1) * (2 * normalRadius + gap) + 2 * checkedRadius;
        float x = (getWidth() - width) / 2f;
        float y = getHeight() - 4f * checkedRadius;
        int current = realPosition(viewPager.getCurrentItem());
        for (int i = 0; i < list.size(); i++) {
            int radius = i == current ? checkedRadius : normalRadius;
            indicatorPaint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(x + radius, y, radius, indicatorPaint);
            x += 2 * radius + gap;
        }
    }

    private final class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return canLoop && list.size() > 1 ? LOOP_PAGES : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            VH holder = holderCreator.createViewHolder();
            View itemView = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.onBind(itemView, list.get(real), real, list.size());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        onPageClickListener.onPageClick(real);
                    }
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Pages beside the current one are drawn at 85 %. */
    private static final class ScaleTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            ViewPager pager = (ViewPager) page.getParent();
            float offset = position - (float) pager.getPaddingLeft() / Math.max(1, pager.getMeasuredWidth()
                    - pager.getPaddingLeft() - pager.getPaddingRight());
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(offset));
            page.setScaleY(scale);
        }
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }
}
