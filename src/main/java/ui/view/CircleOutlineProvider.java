/*
 * Gives a view a circular outline: it takes the size of the view's visible area, builds the
 * largest square centred in that size with its origin at zero, and sets an oval on that square.
 */
package ui.view;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CircleOutlineProvider extends ViewOutlineProvider {

    /**
     * 计算出能包含这个宽高的正方形.
     */
    private Rect computeCircleRect(Rect rect) {
        // Example: a 200x100 area gives halfWidth 100 and halfHeight 50, so (50, 0, 150, 100).
        // Halving is integer, so a 101x50 area gives (25, 0, 75, 50) and drops a pixel.
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int left = 0, right = 0, top = 0, bottom = 0;
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        if (width > height) {
            left = halfWidth - halfHeight;
            right = halfWidth + halfHeight;
            bottom = halfHeight * 2;
        } else {
            top = halfHeight - halfWidth;
            bottom = halfHeight + halfWidth;
            right = halfWidth * 2;
        }
        return new Rect(left, top, right, bottom);
    }


    @Override
    public void getOutline(View view, Outline outline) {
        // Only the width and height of the global rect are used, because computeCircleRect
        // rebuilds the square from zero.
        Rect rect = new Rect();
        // 获取view的全局可见区域，并将这个区域定义成圆.
        view.getGlobalVisibleRect(rect);
        rect = computeCircleRect(rect);
        outline.setOval(rect);
    }
}
