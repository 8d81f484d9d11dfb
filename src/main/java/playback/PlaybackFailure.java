/*
 * Wraps a cause with an int type and error code; as with Exception(Throwable), its message is the
 * cause's toString.
 */
package playback;

public final class PlaybackFailure extends Exception {
    public final int type;
    public final int errorCode;

    public PlaybackFailure(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
