/*
 * Single-method callback that takes a listener together with an EventFlags value.
 */
package events;

import player.EventFlags;

public interface FlagsEvent {
    void dispatch(Object listener, EventFlags flags);
}
