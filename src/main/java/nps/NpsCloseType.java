package nps;

/**
 * Why an NPS question dialog closed: by the user, or after the answer was finished.
 */
public enum NpsCloseType {
    User,
    Finish
}
