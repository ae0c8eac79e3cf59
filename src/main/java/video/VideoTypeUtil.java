/*
 * Stores the play type given to setPlayType in one static field shared process-wide.
 */
package video;

/**
 * Remembers which player kernel the video screens use (8 = the system player).
 */
public class VideoTypeUtil {

    private static int playType;

    public static void setPlayType(int type) {
        playType = type;
    }
}
