/*
 * Shared base for the circle list adapters: holds the list of posts and a click listener that
 * subclasses read directly.
 */
package circle.adapter;

import androidx.recyclerview.widget.RecyclerView;

import listeners.OnCircleItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCircleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items = new ArrayList<>();//作为适配器的数据源
    public OnCircleItemClickListener listener;

    public List<T> getItems() {
        // A null list from setItems is replaced here with an empty one, so callers of this getter
        // always get a list.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setListener(OnCircleItemClickListener listener) {
        this.listener = listener;
    }
}
