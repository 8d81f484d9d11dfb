/*
 * Single-method callback that is invoked with a listener object.
 */
package events;

public interface ListenerEvent {
    void invoke(Object listener);
}
