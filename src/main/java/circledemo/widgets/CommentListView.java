/*
 * Lays out comments as a vertical stack of views built in code, not a recycled list: each refresh
 * removes every child and builds one row per item. A row is a styled TextView plus an optional
 * 80dp image. Rows report clicks and long clicks by position, and image taps by picture address,
 * to the listeners set on this view.
 */
package circledemo.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import circledemo.bean.CommentItem;

/**
 * 评论列表：每条评论一行（“昵称: 内容”或“昵称 回复 昵称: 内容”），带图的评论在下方显示图片
 */
public class CommentListView extends LinearLayout {

    private List<CommentItem> datas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnImgItemClickListener onImgItemClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnImgItemClickListener(OnImgItemClickListener listener) {
        this.onImgItemClickListener = listener;
    }

    public void setDatas(List<CommentItem> datas) {
        this.datas = datas;
        // The list is kept by reference; after changing it in place, call notifyDataSetChanged to
        // rebuild the rows.
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every refresh recreates all rows; null data leaves the view empty.
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            addView(createItemView(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View createItemView(final int position) {
        Context context = getContext();
        CommentItem item = datas.get(position);
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        itemView.setPadding(0, padding, 0, padding);

        // Both names get this color through ForegroundColorSpan, while the separator and content
        // keep the text color set below.
        int nameColor = Color.parseColor("#576B95");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        appendColored(builder, item.getUser().getName(), nameColor);
        // A reply is detected by a non-empty parent user name, but the second name shown comes
        // from getToReplyUser; A replying to B reads "A 回复 B: text".
        if (!TextUtils.isEmpty(item.getParentUserName())) {
            builder.append(" 回复 ");
            appendColored(builder, item.getToReplyUser().getName(), nameColor);
        }
        builder.append(": ");
        // Null content shows as nothing after the colon.
        builder.append(item.getContent() == null ? "" : item.getContent());
        TextView textView = new TextView(context);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setText(builder);
        itemView.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final String picUrl = item.getPicComment();
        // Only comments with a picture address get the image, and its listener receives that
        // address, not the position.
        if (!TextUtils.isEmpty(picUrl)) {
            // 80dp in pixels, for example 240px at density 3, used for both width and height.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(picUrl).into(imageView);
            // The image has its own click listener, so a tap on it does not reach the row's
            // item-click handler.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImgItemClickListener != null) {
                        onImgItemClickListener.onImgItemClick(picUrl);
                    }
                }
            });
            itemView.addView(imageView, new LayoutParams(size, size));
        }

        // position is captured when the row is built; since every refresh rebuilds all rows, it
        // matches the list.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        itemView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    // The long press is consumed only when a listener exists; otherwise false lets
                    // it pass on.
                    return true;
                }
                return false;
            }
        });
        return itemView;
    }

    private static void appendColored(SpannableStringBuilder builder, String text, int color) {
        int start = builder.length();
        // Null becomes an empty, zero-length span; start is read before appending, so the span
        // covers only this text.
        builder.append(text == null ? "" : text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnImgItemClickListener {
        void onImgItemClick(String imgUrl);
    }
}
