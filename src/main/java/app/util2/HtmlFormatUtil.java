/*
 * Builds HTML snippets that colour part of a text with a font tag, and offers small helpers for
 * null and empty strings.
 */
package app.util2;

import android.text.Html;
import android.text.Spanned;

public class HtmlFormatUtil {

    public static Spanned buildColoredHtml(String color, String coloredText, String before, String end) {
        // Only coloredText is wrapped; before and end are joined as they are, and Html.fromHtml
        // then parses the whole string into styled text.
        return Html.fromHtml(before + "<font color=\"" + color + "\">" + coloredText + "</font>" + end);
    }

    public static String wrapWithColorHex(String text, String colorHex) {
        return "<font color=\"" + colorHex + "\">" + text + "</font>";
    }

    public static String wrapWithColor(String text, int color) {
        return wrapWithColorHex(text, String.valueOf(color));
    }

    public static boolean isEmpty(String text) {
        // True for null and for the empty string; a string of only spaces counts as content.
        return !(text != null && text.length() > 0);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
