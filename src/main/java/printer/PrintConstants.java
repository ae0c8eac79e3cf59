/*
 * Two named integer mode codes, 1 and 2.
 */
package printer;

public class PrintConstants {
    public static final int modeOne = 1;
    public static final int modeTwo = 2;
}
