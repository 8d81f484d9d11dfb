/*
 * Marker interface with no methods, implemented by the extractor classes.
 */
package extraction;

public interface MediaExtractor {
}
