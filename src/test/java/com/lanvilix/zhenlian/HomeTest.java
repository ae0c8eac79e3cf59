/*
 * Robolectric tests of the home screen: it opens on the workbench tab with that fragment showing,
 * the "My" radio button switches the fragment, and a tap on a workbench cell's label opens the
 * history screen. It also holds touch helpers that other tests call. touch sends a down/up pair to
 * a list at a child's centre in list coordinates. tap scrolls the view into the window and sends
 * the pair to the root view. dragIntoView drags slowly until the view shows whole. Each helper
 * idles the main looper last, so posted clicks and started screens have settled before the caller
 * asserts.
 */
package com.lanvilix.zhenlian;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvilix.zhenlian.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.zhenlian.module.prescription.activity.HomeActivity;
import com.lanvilix.zhenlian.module.working.WorkbenchFragmentsTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.popup.WorkingTableFragment;
import app.popup2.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built with no argument, unlike the other test classes here, which pass a name to the rule.
     */
    @Rule
    public StandInServer stand = new StandInServer();

    /**
     * A fragment counts only if it is of the type, resumed and has the user-visible hint, so a
     * fragment kept in the manager behind another tab is not taken as showing; no match, including
     * an empty fragment list, gives false.
     */
    private static boolean shows(HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed() && f.getUserVisibleHint()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeOpensOnTheWorkbenchAndSwitchesTabs() {
        HomeActivity home = StandInServer.home();
        assertTrue(((RadioButton) home.findViewById(R.id.radio_working)).isChecked());
        assertTrue(shows(home, WorkingTableFragment.class));

        ((RadioButton) home.findViewById(R.id.radio_my)).performClick();
        // Idle a second so the fragment switch started by the click is committed and the new
        // fragment resumed before shows checks it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shows(home, MineFragment.class));
    }

    /** A finger's tap at the middle of the view, given to the list that holds it as the system would. */
    public static void touch(ViewGroup list, View view) {
        // The point is the view's centre, shifted by each view's left/top while walking up to the
        // list, giving list coordinates; e.g. a 200x100 label at left 40 in a row whose top is 300
        // gives x = 100 + 40 = 140, y = 50 + 300 = 350. The walk needs list to be an ancestor of
        // view, or it runs past the root and fails.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (View v = view; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // Down and up share one down time and come 50 ms apart, well under the long-press timeout,
        // so the list and its children see a plain tap.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // View posts its click on ACTION_UP rather than running it, so the looper must run before
        // a click's effects can be seen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * A finger's tap at the middle of the view as its window shows it: the scroll that a swipe would make
     * brings it into view, then the touch goes to the window's root view at that place on screen.
     */
    public static void tap(View view) {
        // immediate=true asks the ancestors to scroll at once, with no animation, until the rect
        // (in the view's own coordinates) is on screen; the idle lets the scroll and layout finish
        // before the position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] at = new int[2];
        // The location is taken after the scroll, in window coordinates, which is what the root
        // view's dispatchTouchEvent takes.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Sending to the root makes every parent's touch interception run as on a device, so a
        // view covering the target gets the tap first.
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger's slow drags (no fling) up or down the screen until the view shows whole in the window. */
    public static void dragIntoView(View view) {
        View window = view.getRootView();
        Rect seen = new Rect();
        // At most ten drags; the loop stops once the visible rect exists and is as tall as the
        // view, and seen is reused by the final check.
        for (int i = 0; i < 10 && !(view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight()); i++) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = window.getWidth() / 2f, y = window.getHeight() / 2f;
            // The finger goes from the window's centre by the gap between that centre and the
            // view's centre, capped at 500 px per drag; e.g. window height 2000 gives y = 1000, a
            // 200 px view at top 2600 has its centre at 2700, 1000 - 2700 = -1700 is capped to
            // -500, so the finger moves up to 500.
            float to = y + Math.max(-500, Math.min(500, y - at[1] - view.getHeight() / 2f));
            long down = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // Ten moves 100 ms apart, each a tenth of the way, keep the speed low, so the scroll
            // is a drag and not a fling.
            for (int step = 1; step <= 10; step++) {
                window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100 * step, MotionEvent.ACTION_MOVE, x, y + (to - y) * step / 10, 0));
            }
            // A last move at the end point one second after the final step gives the velocity
            // tracker a still finger, so the up that follows starts no fling.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, x, to, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, x, to, 0));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Besides the full height, the rect must lie inside the window's height; the message gives
        // both heights when the drags fall short.
        assertTrue(view.getHeight() + " px row, " + seen.height() + " px seen", view.getGlobalVisibleRect(seen)
                && seen.height() == view.getHeight() && seen.top >= 0 && seen.bottom <= window.getHeight());
    }

    /** The whole workbench cell takes the tap: a tap on its name opens its screen. */
    @Test
    public void tappingAWorkbenchCellsNameOpensIt() {
        HomeActivity home = StandInServer.home();
        RecyclerView list = home.findViewById(R.id.rv_function);
        WorkbenchFragmentsTest.row(list, 0);
        // The touch lands on the label view inside the cell, not on the cell's root, so the test
        // shows that a tap on the label reaches the cell's click handling.
        touch(list, WorkbenchFragmentsTest.withText(list, "历史处方"));
        // next returns the screen that home started, and only its class is checked.
        assertEquals(HistoricalPrescriptionActivity.class, StandInServer.next(home).getClass());
    }
}
