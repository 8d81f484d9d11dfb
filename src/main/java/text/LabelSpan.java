/*
 * A span holding a text and a position, with Bundle key names for each; KEY_POSITION has the same
 * value as MarkSpan's.
 */
package text;

public final class LabelSpan {
    public static final String KEY_TEXT = "text";
    public static final String KEY_POSITION = "position";

    public final String text;
    public final int position;

    public LabelSpan(String text, int position) {
        this.text = text;
        this.position = position;
    }
}
