/*
 * Converts literal backslash escapes in post text into real newlines.
 */
package common;

/**
 * Text helper for posts: turns escaped line breaks into real ones and null into "".
 */
public class NpsSelectModel {

    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        // The escaped CRLF pair is replaced first; otherwise its \n part would match alone and
        // leave a literal \r behind.
        return content.replace("\\r\\n", "\n").replace("\\n", "\n");
    }
}
