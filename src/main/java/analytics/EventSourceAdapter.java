/*
 * Holds one EventSource, reachable through the public source field.
 */
package analytics;

import events.EventSource;

public final class EventSourceAdapter {
    public final EventSource source;

    public EventSourceAdapter(EventSource source) {
        this.source = source;
    }
}
