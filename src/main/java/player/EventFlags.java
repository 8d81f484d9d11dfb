/*
 * Has no members; the tests compare instances by identity.
 */
package player;

public final class EventFlags {
}
