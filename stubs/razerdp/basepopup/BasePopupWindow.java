// Replacement for BasePopup 2.x (not served): shows the subclass's content view in a PopupWindow over a dim layer.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private static final int DEFAULT_BACKGROUND = 0x8f000000;

    private final Context context;
    private final View contentView;
    private final FrameLayout rootView;
    private final View backgroundView;
    private final Window window;
    private int popupGravity = Gravity.NO_GRAVITY;
    private boolean dismissWhenTouchOutside = true;
    private boolean alignBackground;
    private boolean autoLocate;
    private boolean clipToScreen;
    private boolean backPressEnable = true;
    private int offsetX;
    private int offsetY;
    private boolean dismissing;

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    /** width and height of the content; 0 keeps the content layout's own size. */
    public BasePopupWindow(Context context, int width, int height) {
        this.context = context;
        contentView = onCreateContentView();
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                width != 0 ? width : lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height != 0 ? height : lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        rootView = new FrameLayout(context);
        backgroundView = new View(context);
        backgroundView.setBackground(new ColorDrawable(DEFAULT_BACKGROUND));
        rootView.addView(backgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.addView(contentView, contentParams);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect bounds = new Rect();
                contentView.getHitRect(bounds);
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP && dismissWhenTouchOutside) {
                    dismiss();
                }
                return true;
            }
        });
        window = new Window(rootView);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    /** The content view, usually {@link #createPopupById(int)}. */
    public abstract View onCreateContentView();

    protected abstract Animation onCreateShowAnimation();

    protected abstract Animation onCreateDismissAnimation();

    /** Inflates a layout keeping the layout's own size. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setAllowDismissWhenTouchOutside(boolean dismiss) {
        dismissWhenTouchOutside = dismiss;
        return this;
    }

    /** The dim layer starts below the anchor instead of covering the screen. */
    public BasePopupWindow setAlignBackground(boolean align) {
        alignBackground = align;
        return this;
    }

    /** Shows the content above the anchor when there is no room below it. */
    public BasePopupWindow setAutoLocatePopup(boolean autoLocate) {
        this.autoLocate = autoLocate;
        return this;
    }

    /** Keeps content shown at an anchor inside the screen's width. */
    public BasePopupWindow setClipToScreen(boolean clip) {
        clipToScreen = clip;
        return this;
    }

    public BasePopupWindow setAdjustInputMethod(boolean adjust) {
        window.setSoftInputMode(adjust ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        backPressEnable = enable;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        window.setOnDismissListener(listener);
        return this;
    }

    public BasePopupWindow setBackground(Drawable background) {
        backgroundView.setBackground(background);
        return this;
    }

    public BasePopupWindow setWidth(int width) {
        contentView.getLayoutParams().width = width;
        contentView.requestLayout();
        return this;
    }

    public int getWidth() {
        int width = contentView.getLayoutParams().width;
        if (width > 0) {
            return width;
        }
        if (contentView.getWidth() > 0) {
            return contentView.getWidth();
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return contentView.getMeasuredWidth();
    }

    public BasePopupWindow setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public BasePopupWindow setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** Shows the content at the popup gravity (centre by default) over the whole window. */
    public void showPopupWindow() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        lp.gravity = popupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : popupGravity;
        lp.leftMargin = offsetX;
        lp.topMargin = offsetY;
        ((FrameLayout.LayoutParams) backgroundView.getLayoutParams()).topMargin = 0;
        show();
    }

    /** Shows the content below the anchor (or at the popup gravity when one is set). */
    public void showPopupWindow(View anchor) {
        // With a gravity set and the background not aligned, the anchor is ignored here and the
        // content is placed in the whole window, while BasePopup places the content at that
        // gravity relative to the anchor.
        if (popupGravity != Gravity.NO_GRAVITY && !alignBackground) {
            showPopupWindow();
            return;
        }
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int anchorBottom = anchorLocation[1] + anchor.getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = anchorLocation[0] + offsetX;
        lp.topMargin = anchorBottom + offsetY;
        if (popupGravity != Gravity.NO_GRAVITY) {
            lp.gravity = Gravity.TOP | (popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
            lp.leftMargin = offsetX;
        }
        if (autoLocate) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = contentView.getMeasuredHeight();
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            if (anchorBottom + height > screenHeight && anchorLocation[1] - height >= 0) {
                lp.topMargin = anchorLocation[1] - height - offsetY;
            }
        }
        if (clipToScreen && popupGravity == Gravity.NO_GRAVITY) {
            lp.leftMargin = Math.max(0, Math.min(lp.leftMargin, getScreenWidth() - getWidth()));
        }
        ((FrameLayout.LayoutParams) backgroundView.getLayoutParams()).topMargin = alignBackground ? anchorBottom : 0;
        show();
    }

    private void show() {
        if (window.isShowing()) {
            return;
        }
        View parent = windowView();
        if (parent == null) {
            return;
        }
        dismissing = false;
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        backgroundView.startAnimation(fade);
    }

    private View windowView() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).getWindow().getDecorView() : null;
    }

    /** Plays the dismiss animation, then closes the window. */
    public void dismiss() {
        if (!window.isShowing() || dismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            window.close();
            return;
        }
        dismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                contentView.post(new Runnable() {
                    @Override
                    public void run() {
                        window.close();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        contentView.startAnimation(animation);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(animation.getDuration());
        fade.setFillAfter(true);
        backgroundView.startAnimation(fade);
    }

    /** Slides by fractions of the content's own height (1 = one full height below). */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    protected Animation getTranslateVerticalAnimation(int fromY, int toY, int durationMillis) {
        return getTranslateVerticalAnimation((float) fromY, (float) toY, durationMillis);
    }

    protected Animation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType,
                pivotYValue);
        animation.setDuration(300);
        return animation;
    }

    protected Animation getDefaultScaleAnimation() {
        return getDefaultScaleAnimation(true);
    }

    /** Grows from (in) or shrinks to (out) the content's centre. */
    protected Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        return getScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    }

    protected Animation getDefaultAlphaAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    protected Animation getDefaultAlphaAnimation(boolean in) {
        AlphaAnimation animation = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        animation.setDuration(300);
        return animation;
    }

    /** Told once the window has closed. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    /** The PopupWindow; a dismiss the framework asks for (back key) goes through the popup's rules. */
    private final class Window extends PopupWindow {

        Window(View view) {
            super(view);
        }

        @Override
        public void dismiss() {
            if (backPressEnable) {
                BasePopupWindow.this.dismiss();
            }
        }

        void close() {
            dismissing = false;
            super.dismiss();
        }
    }
}
