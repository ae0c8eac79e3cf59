/*
 * Logs the held span text and item id at error level, under a fixed tag, whenever a span is
 * clicked.
 */
package glide.ext;

import android.text.SpannableString;
import android.util.Log;

public class SpanClickLogger implements SpanClickListener {
    private SpannableString text;
    private String itemId;

    public SpanClickLogger(SpannableString text, String itemId) {
        this.text = text;
        this.itemId = itemId;
    }

    @Override
    public void onSpanClicked(int position) {
        Log.e("ddd",text + " &id = " + itemId);
    }
}
