/*
 * Body text with a toggle link below it, built in code. setText shows the full text, then after
 * layout checks the line count; above three lines it clamps to three or shows all according to
 * isExpand and reveals the toggle. Tapping the toggle flips isExpand and reports the new value to
 * the listener.
 */
package circledemo.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的正文：超过 3 行时折叠，显示“全文/收起”
 */
public class ExpandTextView extends LinearLayout {

    public static final int MAX_LINES = 3;

    private TextView contentText;
    private TextView textPlus;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(15);
        contentText.setTextColor(Color.parseColor("#333333"));
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textPlus = new TextView(context);
        textPlus.setTextSize(15);
        textPlus.setTextColor(Color.parseColor("#576B95"));
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setExpand runs first, so the listener sees the new value after the lines have
                // already changed.
                setExpand(!isExpand);
                if (expandStatusListener != null) {
                    expandStatusListener.onExpandStatusChanged(isExpand);
                }
            }
        });
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(final CharSequence content) {
        // Set to unlimited first so getLineCount counts the full text, not a previous clamp.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(content);
        // 行数在排版后才知道
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // isExpand is read when the post runs, so a setExpand right after setText still
                // applies. A 5-line text shown collapsed gets 3 lines and 全文, while exactly 3
                // lines hides the toggle.
                if (contentText.getLineCount() > MAX_LINES) {
                    contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
                    textPlus.setText(isExpand ? "收起" : "全文");
                    textPlus.setVisibility(VISIBLE);
                } else {
                    textPlus.setVisibility(GONE);
                }
            }
        });
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // While the toggle is hidden, because the text is short or the posted check has not run
        // yet, only the flag is stored, and the check applies it later.
        if (textPlus.getVisibility() == VISIBLE) {
            contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
            textPlus.setText(isExpand ? "收起" : "全文");
        }
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    public interface ExpandStatusListener {
        void onExpandStatusChanged(boolean isExpand);
    }
}
