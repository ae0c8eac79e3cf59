/*
 * A text span that, when tapped, first reports the view to the imported Tracker and then passes
 * the position it was built with to its SpanClickListener. It also draws the text without
 * underline or shadow.
 */
package glide.ext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {

    private final SpanClickListener mListener;
    private int position;

    public ClickableLinkSpan(SpanClickListener spanClickListener, int position) {
        mListener = spanClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        mListener.onSpanClicked(position);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the link color and turns underlining on, so underline and shadow
        // are cleared after it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);        // Remove Underline
        ds.clearShadowLayer();
    }
}
