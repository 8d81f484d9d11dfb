/*
 * Checked exception carrying a message and an int operation code.
 */
package errors;

public final class PlaybackTimeoutException extends Exception {
    public final int operation;

    public PlaybackTimeoutException(String message, int operation) {
        super(message);
        this.operation = operation;
    }
}
