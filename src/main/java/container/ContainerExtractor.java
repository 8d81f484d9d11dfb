/*
 * A media extractor with no members of its own.
 */
package container;

import extraction.MediaExtractor;

public final class ContainerExtractor implements MediaExtractor {
}
