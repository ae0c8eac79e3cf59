/*
 * Base list adapter that keeps rows in an ArrayList and leaves row binding to subclasses through
 * bindView. getView obtains a ViewHolder, reusing the one tagged on a recycled row view unless
 * recycling is off, and the holder caches child lookups per row. loadImage shows a placeholder,
 * then either a bitmap from the adapter's cache or the result of a LoadImageTask, whose
 * onPostExecute fills the cache and refreshes the list. The context is held weakly, so getContext
 * may return null once it is collected.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CachedListAdapter<T> extends BaseAdapter {
    private Typeface typeface;
    private int layoutId;
    public WeakReference<Context> contextRef;
    /**
     * Never null after construction; a caller-supplied non-empty list is kept as is, so changes
     * made through this adapter show in the caller's list too.
     */
    private ArrayList<T> items;
    /**
     * Position most recently passed to getView, or -1 before any row was bound; it tracks binding,
     * not selection.
     */
    private int currentPosition;
    private Map<Object, Bitmap> bitmapCache;
    private boolean recycleViews;

    public CachedListAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CachedListAdapter(Context context, int layoutId, ArrayList<T> items) {
        this.contextRef = null;
        this.layoutId = 0;
        this.items = null;
        this.bitmapCache = null;
        this.recycleViews = true;
        this.currentPosition = -1;
        this.contextRef = new WeakReference<>(context);
        this.layoutId = layoutId;
        // A null or empty argument is replaced by a fresh list so later clear and addAll calls
        // have a list of their own.
        if (items == null || items.isEmpty()) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.bitmapCache = new HashMap<>();
    }

    public void removeItem(int position) {
        items.remove(position);
        this.notifyDataSetChanged();
    }

    public Context getContext() {
        return this.contextRef.get();
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public ArrayList<T> getItems() {
        return this.items;
    }

    /**
     * The placeholder is set first so a recycled ImageView does not keep the previous row's
     * picture while loading; an uncached key must be a String, since it is cast to one for the
     * task.
     */
    public void loadImage(ImageView imageView, Object key, int resId) {
        imageView.setImageResource(resId);
        Bitmap bitmap = this.bitmapCache.get(key);
        if (bitmap == null) {
            new LoadImageTask(imageView, key, resId).execute((String) key);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public int getCount() {
        return (this.items == null || this.items.isEmpty()) ? 0 : this.items.size();
    }

    @Override
    public T getItem(int position) {
        // An index past the end of a non-empty list still throws from ArrayList.get.
        return (this.items == null || this.items.isEmpty()) ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.currentPosition = position;
        ViewHolder holder = ViewHolder.obtain(getContext(), convertView, null, this.layoutId, position, this.recycleViews);
        bindView(holder, getItem(position));
        return holder.getItemView();
    }

    public abstract void bindView(ViewHolder viewHolder, T item);

    public void setRecycleViews(boolean recycleViews) {
        this.recycleViews = recycleViews;
    }

    public void setItems(List<T> items) {
        // Copying first lets a caller pass getItems() itself: without the copy, clear would empty
        // that same list before addAll read it.
        List<T> newItems = new ArrayList<>(items);
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(newItems);
        this.notifyDataSetChanged();
    }

    public void clearItems(List<T> items) {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.notifyDataSetChanged();
    }

    public void addItems(List<T> items, boolean clearOld) {
        if (clearOld) {
            this.items.clear();
        }
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void refreshItemView(int pos, ListView listView) {
        // Converts the adapter position to a child index, e.g. pos 7 with first visible 5 gives
        // child 2, which is rebound in place; positions above the visible range give a negative
        // index and are skipped. The view returned by getView is discarded; the rebinding still
        // shows because obtain reuses the holder tagged on that child.
        int visibleIndex = pos - listView.getFirstVisiblePosition();
        if (visibleIndex >= 0) {
            getView(pos, listView.getChildAt(visibleIndex), listView);
        }
    }

    public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageView = null;
        private Object key = null;
        private int placeholderResId = 0;

        public LoadImageTask(ImageView imageView, Object key, int placeholderResId) {
            this.imageView = imageView;
            this.key = key;
            this.placeholderResId = placeholderResId;
        }
        @Override
        public Bitmap doInBackground(String[] params) {
            // Nothing is loaded; onPostExecute falls back to the placeholder.
            return null;
        }
        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                CachedListAdapter.this.bitmapCache.put(this.key, bitmap);
                this.imageView.setImageBitmap(bitmap);
                // Refreshing rebinds the visible rows, whose loadImage calls then find this bitmap
                // in the cache.
                CachedListAdapter.this.notifyDataSetChanged();
                return;
            }
            this.imageView.setImageResource(this.placeholderResId);
        }
    }

    public static class ViewHolder {
        private int position;
        private View itemView;
        private SparseArray<View> viewCache;

        private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            this.position = 0;
            this.itemView = null;
            this.viewCache = null;
            this.position = position;
            this.viewCache = new SparseArray<>();
            // getView passes a null parent, so inflate returns the layout's own root view
            // unattached; the holder is tagged on it for later reuse by obtain.
            this.itemView = LayoutInflater.from(context).inflate(layoutId, parent);
            this.itemView.setTag(this);
        }

        public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position, boolean recycleView) {
            if (convertView == null || !recycleView) {
                return new ViewHolder(context, parent, layoutId, position);
            }
            // A recycled view must carry a holder tagged by the constructor above; any other tag
            // fails this cast.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }

        public <T extends View> T findView(int viewId) {
            // A missing id stores null, which reads back as absent, so such lookups repeat
            // findViewById on every call.
            View view = this.viewCache.get(viewId);
            if (view == null) {
                view = this.itemView.findViewById(viewId);
                this.viewCache.put(viewId, view);
            }
            return (T) view;
        }

        public View getItemView() {
            return this.itemView;
        }

        public int getPosition() {
            return this.position;
        }
    }

    public static Map getBitmapCache(CachedListAdapter adapter) {
        return adapter.bitmapCache;
    }
}
