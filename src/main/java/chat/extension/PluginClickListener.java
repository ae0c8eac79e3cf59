package chat.extension;

/**
 * position is the index in the panel's whole plugin list, not the index within the current page.
 */
public interface PluginClickListener {
    /**
     * 扩展项的点击事件
     * @param plugin
     *        用户点击的扩展项。
     * @param position
     *         用户点击的扩展项的位置，从0开始。
     */
    void  onItemClick(PluginAction plugin, int position);
}
