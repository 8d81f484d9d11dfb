/*
 * Wraps one EventFlags instance for delivery to a PlayerListener.
 */
package player;

public final class PlayerEvents {
    public final EventFlags flags;

    public PlayerEvents(EventFlags flags) {
        this.flags = flags;
    }
}
