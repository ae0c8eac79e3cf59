package ui.util;

/**
 * Maps a pager position to an item index; a looping pager runs past the item count.
 */
public class LoopIndexUtils {

    public static int getRealPosition(boolean loop, int position, int size) {
        if (size <= 0) {
            return 0;
        }
        return loop ? position % size : Math.min(Math.max(position, 0), size - 1);
    }
}
