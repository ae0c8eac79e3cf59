/*
 * Mutable holder tying a view and its click listener to an adapter index, reusable through update.
 */
package app.listitem;

import android.view.View;

public class ListItemData {
    /**
     * 在Adapter中的索引
     */
    private Integer index;
    private View view;
    private ItemListener listener;
    private boolean visibleChanged;

    /**
     * Overwrites the index, view and listener and returns this, so one instance can be refilled
     * and chained instead of reallocated; the visibility flag is left as it was.
     */
    public ListItemData update(int index, View view, ItemListener listener) {
        this.index = index;
        this.view = view;
        this.listener = listener;
        return this;
    }

    /**
     * Unboxes the Integer, so calling this before update has set an index throws
     * NullPointerException.
     */
    public int getIndex() {
        return index;
    }

    public ItemListener getListener() {
        return listener;
    }

    public View getView() {
        return view;
    }

    /**
     * Index is non-null after any update call, so this really checks that update supplied a
     * non-null view and listener.
     */
    public boolean hasAllData() {
        return index != null
                && view != null
                && listener != null;
    }

    /**
     * Equality and hashCode use index and view only; two holders with different listeners or
     * visibility flags still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ListItemData that = (ListItemData) o;

        if (index != null ? !index.equals(that.index) : that.index != null) return false;
        return view != null ? view.equals(that.view) : that.view == null;

    }

    public boolean isVisibleChanged() {
        return visibleChanged;
    }

    public void setVisibleChanged(boolean visibleChanged) {
        this.visibleChanged = visibleChanged;
    }

    @Override
    public int hashCode() {
        int result = index != null ? index.hashCode() : 0;
        result = 31 * result + (view != null ? view.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ListItemData{" +
                "mIndexInAdapter=" + index +
                ", mView=" + view +
                ", mListItem=" + listener +
                ", mIsVisibleItemChanged=" + visibleChanged +
                '}';
    }
}
