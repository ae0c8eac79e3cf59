/*
 * Builds a grid of square image cells from a list of photos. setList stores the list and rebuilds
 * every child view, placing up to nine images three to a row. Each row is a horizontal
 * LinearLayout stacked in this vertical layout. Each cell loads its photo's url with Glide and
 * reports a click through the listener with its index. The listener is read only at click time, so
 * it can be set before or after setList.
 */
package circledemo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import circledemo.bean.PhotoInfo;

/**
 * 多图九宫格：每行 3 张，最多 9 张；点击图片回调其序号
 */
public class MultiImageView extends LinearLayout {

    /**
     * Cells per row: index i goes to row i / 3, column i % 3, so the fifth image (i = 4) lands in
     * row 1, column 1.
     */
    public static final int MAX_PER_ROW = 3;
    /**
     * Photos past this count are never shown.
     */
    public static final int MAX_COUNT = 9;

    private List<PhotoInfo> imagesList;
    /**
     * Cells in display order. The list is cleared and refilled on every rebuild, and getImageViews
     * hands out this same list.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int gap;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Spacing between rows and between cells in a row: 4dp, turned into pixels once for this
        // display.
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<PhotoInfo> lists) {
        this.imagesList = lists;
        initView();
    }

    /**
     * 当前显示的图片控件，顺序与 setList 的图片一致
     */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    private void initView() {
        // Drops the previous rows and cells so that repeated setList calls do not stack grids.
        removeAllViews();
        imageViews.clear();
        if (imagesList == null || imagesList.isEmpty()) {
            return;
        }
        // For 11 photos, count is 9, which gives three full rows.
        int count = Math.min(imagesList.size(), MAX_COUNT);
        // Each cell is 80dp square whatever the image size; CENTER_CROP fills the square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % MAX_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top gap, so there is no space above the grid.
                if (i > 0) {
                    rowParams.topMargin = gap;
                }
                addView(row, rowParams);
            }
            ImageView imageView = createImageView(i);
            LayoutParams params = new LayoutParams(size, size);
            // Columns 1 and 2 get a left gap; column 0 starts flush with the row.
            if (i % MAX_PER_ROW > 0) {
                params.leftMargin = gap;
            }
            row.addView(imageView, params);
            imageViews.add(imageView);
        }
    }

    private ImageView createImageView(final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(imagesList.get(position).url).into(imageView);
        return imageView;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
