/*
 * Supplies an array of media extractors on each call.
 */
package extraction;

public interface ExtractorProvider {
    MediaExtractor[] createExtractors();
}
