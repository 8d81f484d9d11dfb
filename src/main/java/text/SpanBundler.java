/*
 * Records where a span sits in its text by querying spanned, so the span must already be attached
 * to that text.
 */
package text;

import android.os.Bundle;
import android.text.Spanned;

/** Stores one span of a text, with its range, flags, type code and params, in a Bundle. */
public final class SpanBundler {
    public static final String KEY_START = "start";
    public static final String KEY_END = "end";
    public static final String KEY_FLAGS = "flags";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PARAMS = "params";

    public static Bundle toBundle(Spanned spanned, Object span, int type, Bundle params) {
        Bundle bundle = new Bundle();
        // Android's Spanned gives -1 for the start and end of a span that is not attached.
        bundle.putInt(KEY_START, spanned.getSpanStart(span));
        bundle.putInt(KEY_END, spanned.getSpanEnd(span));
        bundle.putInt(KEY_FLAGS, spanned.getSpanFlags(span));
        bundle.putInt(KEY_TYPE, type);
        // When params is null the key is left out rather than stored, so readers must allow it to
        // be absent.
        if (params != null) {
            bundle.putBundle(KEY_PARAMS, params);
        }
        return bundle;
    }
}
