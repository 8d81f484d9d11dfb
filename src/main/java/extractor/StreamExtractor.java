/*
 * A media extractor holding parser defaults and an int flags value, both fixed at construction;
 * the tests expect ParserDefaults.DEFAULT and 16.
 */
package extractor;

import extraction.MediaExtractor;

import media.ParserDefaults;

public final class StreamExtractor implements MediaExtractor {
    public final ParserDefaults defaults;
    public final int flags;

    public StreamExtractor(ParserDefaults defaults, int flags) {
        this.defaults = defaults;
        this.flags = flags;
    }
}
