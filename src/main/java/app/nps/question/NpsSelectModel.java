/*
 * Plain data holder for one option of a choice question. Its text and layout values come from the
 * constructor, and the selected flag is the only value that can change afterwards.
 */
package app.nps.question;

/**
 * One option of a choice question: its text, whether it is picked, and the size and column it is
 * laid out in.
 */
public final class NpsSelectModel {
    private final String text;
    /**
     * Starts false; setSelected is its only writer.
     */
    private boolean selected;
    private float width;
    private float height;
    private boolean doubleColumn;
    private boolean left;

    /**
     * doubleColumn and left together tell whether the option shares a row and which side of it the
     * option takes.
     */
    public NpsSelectModel(String text, float width, float height, boolean doubleColumn, boolean left) {
        this.text = text;
        this.width = width;
        this.height = height;
        this.doubleColumn = doubleColumn;
        this.left = left;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Two options share a row. */
    public boolean isDoubleColumn() {
        return doubleColumn;
    }

    /** The left one of a shared row. */
    public boolean isLeft() {
        return left;
    }
}
