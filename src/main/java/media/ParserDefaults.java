/*
 * Has no state; DEFAULT is one shared instance that the tests compare by identity.
 */
package media;

public final class ParserDefaults {
    public static final ParserDefaults DEFAULT = new ParserDefaults();
}
