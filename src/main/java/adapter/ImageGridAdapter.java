/*
 * Renders a list of LocalMedia as grid cells, each with a thumbnail and an optional delete button,
 * and appends an add cell while editing is on and fewer than selectMax items are held.
 * getItemCount and getItemViewType both derive from showAdd, so the add cell always sits at index
 * list.size(). Delete clicks remove from the held list in place and notify the RecyclerView, while
 * add and item clicks go to the two listener interfaces. None of the setters sends a notification,
 * so the grid shows their effect only on its next layout or notify.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvilix.zhenlian.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片（视频）的网格：每格显示缩略图与删除按钮，未选满且可编辑时最后一格是“添加”
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_MEDIA = 2;

    public interface AddMediaListener {
        void onAddMedia();
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    private final LayoutInflater inflater;
    private final AddMediaListener addMediaListener;
    /**
     * Never null: setList replaces a null argument with a fresh empty list, so size checks and get
     * calls below need no null guard.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Upper bound that hides the add cell: with selectMax 9 and nine items the grid shows exactly
     * nine cells and no add cell.
     */
    private int selectMax = 9;
    private boolean editable = true;
    private boolean deletable = true;
    private ItemClickListener itemClickListener;

    public ImageGridAdapter(Context context, AddMediaListener addMediaListener) {
        this.inflater = LayoutInflater.from(context);
        this.addMediaListener = addMediaListener;
    }

    /**
     * 使用调用方的列表（删除会直接改动它）
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 不可编辑时不显示“添加”格
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private boolean showAdd() {
        // Example: editable, selectMax 3 and two items gives true and three cells; with a third
        // item it is false and the count stays three.
        return editable && list.size() < selectMax;
    }

    @Override
    public int getItemCount() {
        return showAdd() ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showAdd() && position == list.size() ? TYPE_ADD : TYPE_MEDIA;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; a TYPE_ADD cell differs only in how
        // onBindViewHolder fills it.
        return new ViewHolder(inflater.inflate(R.layout.item_reply_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // A recycled holder can switch between the add role and the media role, so each branch
            // sets the image, the delete visibility and the click listener it needs.
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addMediaListener != null) addMediaListener.onAddMedia();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        Glide.with(holder.itemView.getContext()).load(pathOf(media)).into(holder.image);
        holder.delete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because
                // earlier deletions shift indexes; the range check skips a holder that is detached
                // or no longer maps to an item.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds cells from the removed index onward so they pick up their new
                    // positions.
                    notifyItemRangeChanged(index, getItemCount());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Can pass RecyclerView.NO_POSITION when the holder has no current adapter
                    // position at click time.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * 优先显示压缩图，其次裁剪图，最后原图
     */
    private static String pathOf(LocalMedia media) {
        // Emptiness is checked as well as the flag, so a compressed item with an empty compress
        // path falls through to the cut path, then to the raw path.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) return media.getCutPath();
        return media.getPath();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            delete = itemView.findViewById(R.id.ll_del);
        }
    }
}
