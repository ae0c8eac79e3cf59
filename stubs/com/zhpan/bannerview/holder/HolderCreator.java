// Replacement for BannerViewPager (com.zhpan, not served): makes the holder of a banner page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder();
}
