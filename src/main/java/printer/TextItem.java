/*
 * Pairs an integer code with its text in public mutable fields.
 */
package printer;

public class TextItem {
    public int code;
    public String text;

    public TextItem(int code, String text) {
        this.code = code;
        this.text = text;
    }

}
