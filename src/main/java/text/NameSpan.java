/*
 * A span holding one name string, with its Bundle key.
 */
package text;

public final class NameSpan {
    public static final String KEY_NAME = "name";

    public final String name;

    public NameSpan(String name) {
        this.name = name;
    }
}
