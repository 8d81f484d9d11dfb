/*
 * A marker interface with no methods, implemented anonymously in the tests.
 */
package analytics;

public interface PlaybackEventListener {
}
