/*
 * Has no members, so instances compare only by identity.
 */
package extractor;

public final class StreamFormat {
}
