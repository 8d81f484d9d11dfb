/*
 * A span type with no data of its own.
 */
package text;

public final class PlainSpan {
}
