/*
 * Gathers screen-size helpers, showing and hiding the soft keyboard for an EditText, and cleaning
 * of text bound for the server. filterInput walks the string by code point and drops those
 * isUnsupported flags. isInvalidInput compares the filtered copy with the original. encodeUrl
 * percent-encodes a query value as UTF-8.
 */
package app.util3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 尺寸、软键盘与输入文字的工具
 */
public class DimenUtils {

    /** 设计稿宽度（dp） */
    private static final float DESIGN_WIDTH_DP = 375f;

    /**
     * 状态栏高度（像素），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the system status-bar dimension by name; getIdentifier returns 0 when it is
        // absent, hence the fallback.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 按屏幕宽度与设计稿宽度的比例缩放字号（sp）
     */
    public static float adaptTextSize(Context context, float sp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side gives the same result in portrait and landscape; e.g. a 1080px-wide
        // screen at density 3 is 360dp, so 16sp becomes 16 * 360 / 375 = 15.36.
        float widthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        return sp * widthDp / DESIGN_WIDTH_DP;
    }

    public static void showSoftInput(Context context, EditText editText) {
        // Making the view focusable first lets requestFocus succeed; SHOW_IMPLICIT asks for the
        // keyboard without forcing it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the EditText must be attached to a window for the hide
        // to reach it.
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 去掉服务端存不下的字符（表情等基本平面以外的字符）
     */
    public static String filterInput(String text) {
        if (text == null) return null;
        StringBuilder builder = new StringBuilder(text.length());
        // Advances by charCount so a surrogate pair is read and dropped as one code point rather
        // than as two halves.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!isUnsupported(codePoint)) builder.appendCodePoint(codePoint);
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    /**
     * 含有服务端存不下的字符时为 true
     */
    public static boolean isInvalidInput(String text) {
        // Null counts as valid; any removed character makes the filtered string differ from the
        // input.
        return text != null && !text.equals(filterInput(text));
    }

    /**
     * 作为 URL 参数时的编码（UTF-8）
     */
    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch exists only to satisfy the checked
            // exception.
            return url;
        }
    }

    private static boolean isUnsupported(int codePoint) {
        // Rejects every code point above U+FFFF, plus one fixed BMP range and two single code
        // points.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
