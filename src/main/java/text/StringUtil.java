package text;

/**
 * Makes a parameter fit for a page title: null becomes "" and surrounding blanks are cut.
 */
public class StringUtil {

    public static String format(String text) {
        return text == null ? "" : text.trim();
    }
}
