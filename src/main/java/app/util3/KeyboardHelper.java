/*
 * Registers a global-layout listener on the decor view at construction. On each layout pass it
 * estimates the keyboard height as the root height minus the bottom of the visible window frame.
 * Only transitions are reported, so repeated layouts with the keyboard up call nothing. The
 * listener may be set after observe; a change seen while it is null updates shown but is not
 * replayed later.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard and reports when it shows (with its height)
 * and when it hides. A change counts once the visible area shrinks by over a quarter of the
 * screen.
 */
public class KeyboardHelper {

    public interface KeyboardListener {

        void onKeyboardHide();

        void onKeyboardShow(int height);
    }

    private final View rootView;
    private KeyboardListener listener;
    private boolean shown;

    private KeyboardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootView.getRootView().getHeight();
                // E.g. root 2400px tall with visible bottom 1500 gives 900, which is over 2400 / 4
                // = 600, so the keyboard counts as shown; a 120px navigation gap stays under the
                // threshold.
                int keyboardHeight = screenHeight - visible.bottom;
                boolean nowShown = keyboardHeight > screenHeight / 4;
                if (nowShown == shown) {
                    return;
                }
                shown = nowShown;
                if (listener == null) {
                    return;
                }
                if (nowShown) {
                    listener.onKeyboardShow(keyboardHeight);
                } else {
                    listener.onKeyboardHide();
                }
            }
        });
    }

    public static KeyboardHelper observe(Context context) {
        // The context must be an Activity; anything else throws ClassCastException.
        return new KeyboardHelper((Activity) context);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
