/*
 * Holds one long time value; the tests read one sentinel value as unset.
 */
package media;

public final class TimedEntry {
    public final long timeUs;

    public TimedEntry(long timeUs) {
        this.timeUs = timeUs;
    }
}
