/*
 * Marker interface with no methods; the tests pass anonymous instances.
 */
package playback;

public interface PlaybackHost {
}
