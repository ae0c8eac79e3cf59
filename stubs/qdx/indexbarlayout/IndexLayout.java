// Replacement for IndexBarLayout (qdx.indexbarlayout, not served): the layout holding an index bar; the app only looks it up.
package qdx.indexbarlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IndexLayout extends FrameLayout {

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
