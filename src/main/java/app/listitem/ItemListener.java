/*
 * Callback for click and long-click on a view at an adapter position.
 */
package app.listitem;

import android.view.View;

public interface ItemListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
