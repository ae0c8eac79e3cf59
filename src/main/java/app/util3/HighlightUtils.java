/*
 * Wraps the text in a SpannableStringBuilder and adds one colour span per match. It searches
 * lowercased copies of both strings and applies the found indices to the original text.
 */
package app.util3;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a keyword inside a text (case-insensitive).
 */
public class HighlightUtils {

    public static SpannableStringBuilder highlight(int color, String text, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return builder;
        }
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        int start = lower.indexOf(key);
        while (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the end of the match, so matches never overlap: "aaa" with
            // key "aa" colours only indices 0 to 2.
            start = lower.indexOf(key, start + key.length());
        }
        return builder;
    }
}
