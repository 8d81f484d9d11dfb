/*
 * Tests single characters against the MIME token set: '-' passes, while space, ';' and DEL (127)
 * fail.
 */
package mime;

import base.CharPredicate;

public final class MimeTokens {
    /** The characters of a MIME token (RFC 2045): printable ASCII but space and the specials. */
    public static final CharPredicate TOKEN_MATCHER = c -> c > ' ' && c < 127 && "()<>@,;:\\\"/[]?=".indexOf(c) < 0;
}
