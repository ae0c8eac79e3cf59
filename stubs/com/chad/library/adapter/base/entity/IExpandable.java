// Replacement for BaseRecyclerViewAdapterHelper 2.x (not served): an item whose sub items can be shown below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
