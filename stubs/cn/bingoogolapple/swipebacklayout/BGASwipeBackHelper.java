// Replacement for BGASwipeBackLayout (not served): dragging the screen to the right closes the activity.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class BGASwipeBackHelper {

    private final Activity activity;
    private final Delegate delegate;
    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private float threshold = 0.3f;
    private boolean sliding;

    /** Nothing needs to be set up for the whole application. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() > 0 && !(decor.getChildAt(0) instanceof SwipeLayout)) {
            View content = decor.getChildAt(0);
            decor.removeView(content);
            SwipeLayout swipeLayout = new SwipeLayout(activity);
            swipeLayout.addView(content);
            decor.addView(swipeLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        this.onlyTrackingLeftEdge = onlyTrackingLeftEdge;
        return this;
    }

    /** The share of the width past which a released drag closes the activity. */
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        this.threshold = threshold;
        return this;
    }

    /**
     * This setter and the four below it are ignored in this stub, which draws no shadow and moves
     * only the top activity, unlike BGASwipeBackLayout, which uses these settings to style the
     * drag (shadow, its fading, and how the page underneath moves).
     */
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean alphaGradient) {
        return this;
    }

    public BGASwipeBackHelper setIsShrinkSelf(boolean shrinkSelf) {
        return this;
    }

    public boolean isSliding() {
        return sliding;
    }

    /** Closes the activity after a completed swipe. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    /** Closes the activity, sliding it out to the right. */
    public void backward() {
        activity.finish();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /** The next activity slides in from the right. */
    public void executeForwardAnim() {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    /** The activity's choices and the swipe events. */
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private final class SwipeLayout extends FrameLayout {

        private final int touchSlop;
        private final int edgeSize;
        private float downX;
        private float downY;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        }

        private boolean canSwipe() {
            return swipeBackEnable && delegate != null && delegate.isSupportSwipeBack() && getChildCount() > 0;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!canSwipe()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    sliding = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - downX;
                    boolean fromEdge = !onlyTrackingLeftEdge || downX <= edgeSize;
                    if (fromEdge && dx > touchSlop && Math.abs(event.getY() - downY) < dx) {
                        sliding = true;
                    }
                    return sliding;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!sliding || getChildCount() == 0) {
                return super.onTouchEvent(event);
            }
            View content = getChildAt(0);
            float offset = Math.max(0, event.getX() - downX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(offset);
                    delegate.onSwipeBackLayoutSlide(offset / Math.max(1, getWidth()));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    sliding = false;
                    if (offset > getWidth() * threshold) {
                        content.animate().translationX(getWidth()).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                delegate.onSwipeBackLayoutExecuted();
                            }
                        });
                    } else {
                        content.animate().translationX(0).setDuration(150);
                        delegate.onSwipeBackLayoutCancel();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
