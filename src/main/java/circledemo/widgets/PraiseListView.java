/*
 * Renders a list of likes as one line of text: a heart, then each user's name separated by commas.
 * Every name is a clickable span that reports its list index to the listener. setDatas stores the
 * list and rebuilds the text. notifyDataSetChanged can be called again after the list changes in
 * place. A null or empty list clears the text.
 */
package circledemo.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import circledemo.bean.LikeListBean;

/**
 * 点赞人列表：“♥ 张三, 李四”，每个名字可点击
 */
public class PraiseListView extends AppCompatTextView {

    private List<LikeListBean> datas;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod routes taps on the ClickableSpans to their onClick; without it the
        // names would not react.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setDatas(List<LikeListBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null && !datas.isEmpty()) {
            builder.append("\u2665 ");
            for (int i = 0; i < datas.size(); i++) {
                if (i > 0) {
                    builder.append(", ");
                }
                String name = datas.get(i).getUser().getName();
                // start is taken after the separator is appended, so the span covers only the
                // name. For names "A" and "B", "A" spans 2 to 3 after the two-character prefix,
                // and "B" spans 5 to 6.
                int start = builder.length();
                builder.append(name == null ? "" : name);
                // The loop index is copied into a final for the anonymous span, so each span
                // reports its own position.
                final int position = i;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Colours the name with a fixed colour and removes the default link
                        // underline.
                        ds.setColor(Color.parseColor("#576B95"));
                        ds.setUnderlineText(false);
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
