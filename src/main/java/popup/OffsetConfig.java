package popup;

/**
 * Default top offset (dp) of list popups; 0 means none set.
 */
public class OffsetConfig {

    public static int listOffset = 0;
}
