/*
 * Sizes and fills a badge view on a tab. Both methods cast the badge's layout params to
 * RelativeLayout.LayoutParams, so the MsgView must sit inside a RelativeLayout. Both methods do
 * nothing when the view is null.
 */
package app.tabs;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

public class MsgViewHelper {
    public MsgViewHelper() {
    }

    public static void setBadgeSize(MsgView msgView, int size) {
        if (msgView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)msgView.getLayoutParams();
            // size is in pixels and is applied to both sides, which makes the badge square.
            params.width = size;
            params.height = size;
            msgView.setLayoutParams(params);
        }
    }

    public static void setBadgeCount(MsgView msgView, int badge) {
        if (msgView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)msgView.getLayoutParams();
            DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
            msgView.setVisibility(View.VISIBLE);
            // A count of zero or less shows a plain 5 dp dot with no text and no stroke. The view
            // is made visible in every case, including this one.
            if (badge <= 0) {
                msgView.setStrokeWidth(0);
                msgView.setText("");
                params.width = (int)(dm.density * 5.0F);
                params.height = (int)(dm.density * 5.0F);
                msgView.setLayoutParams(params);
            } else {
                // Every positive count gets an 18 dp height. Counts 1..9 also get an 18 dp width,
                // which makes a circle. Larger counts wrap their text with 6 dp of padding on each
                // side, and any count above 99 reads 99+. At a density of 3.0, 18 dp comes to 54
                // px.
                params.height = (int)(dm.density * 18.0F);
                if (badge > 0 && badge < 10) {
                    params.width = (int)(dm.density * 18.0F);
                    msgView.setText(String.valueOf(badge));
                } else if (badge > 9 && badge < 100) {
                    // The two digits set the width.
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    msgView.setPadding((int)(dm.density * 6.0F), 0, (int)(dm.density * 6.0F), 0);
                    msgView.setText(String.valueOf(badge));
                } else {
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    msgView.setPadding((int)(dm.density * 6.0F), 0, (int)(dm.density * 6.0F), 0);
                    msgView.setText("99+");
                }

                msgView.setLayoutParams(params);
            }

        }
    }
}
