package ui;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * Puts a drawable on one side of a TextView: 0 left, 1 top, 2 right, 3 bottom.
 */
public class DrawableUtils {

    public static void setCompoundDrawable(TextView view, Drawable drawable, int side) {
        if (view == null) {
            return;
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        view.setCompoundDrawables(side == 0 ? drawable : null, side == 1 ? drawable : null,
                side == 2 ? drawable : null, side == 3 ? drawable : null);
    }
}
