/*
 * Turns outline clipping on for a view with a circular or rounded-rectangle outline provider, or
 * turns it off.
 */
package ui.view;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

public class ViewClipper {
    private View view;

    public ViewClipper(View view) {
        this.view = view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clipToCircle() {
        view.setClipToOutline(true);
        view.setOutlineProvider(new CircleOutlineProvider());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clipToRoundRect(float cornerRadius) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundRectOutlineProvider(cornerRadius));
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearClip() {
        // Only clipping is switched off; the outline provider set earlier stays on the view.
        view.setClipToOutline(false);
    }
}
