/*
 * Receives player errors, the first rendered frame, and event flag sets.
 */
package player;

import playback.PlaybackFailure;

public interface PlayerListener {
    void onPlayerError(PlaybackFailure failure);

    void onRenderedFirstFrame();

    void onEvents(PlayerEvents events);
}
