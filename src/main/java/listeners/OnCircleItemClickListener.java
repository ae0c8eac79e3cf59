/*
 * Callbacks get the tapped row's position; onItemLongClick also returns a boolean result.
 */
package listeners;

/**
 * Taps on a row of the circle feed.
 */
public interface OnCircleItemClickListener {

    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
