/*
 * A single final class whose int kind selects the behaviour of the interfaces it implements.
 * invoke, apply and createExtractors each switch on kind, and any kind a method does not list
 * falls to that method's default branch; dispatch and onSurfaceRequested ignore kind. invoke
 * delivers player callbacks, apply converts values (label formatting, token quoting, bag copying,
 * SubtitleCue to and from Bundle, time normalising), and createExtractors picks one of two
 * extractor arrays. kind is the only state, set once at construction and shared by every switch.
 */
package callbacks;

import analytics.EventSourceAdapter;
import analytics.PlaybackEventListener;

import base.CharPredicate;
import base.Transform;

import camera.SurfaceProvider;
import camera.SurfaceRequest;

import collect.Bag;
import collect.BagEntry;
import collect.CountMap;
import collect.ImmutableBag;
import collect.ImmutableBagBuilder;
import collect.RegularImmutableBag;

import common.Checks;
import common.DirectExecutors;

import container.ContainerExtractor;

import errors.PlaybackTimeoutException;

import events.EventSource;
import events.FlagsEvent;
import events.ListenerEvent;

import extraction.ExtractorProvider;
import extraction.MediaExtractor;

import extractor.StreamExtractor;
import extractor.StreamFormat;

import flow.Action;

import media.ParserDefaults;
import media.TimedEntry;

import mime.MimeTokens;

import playback.PlaybackFailure;
import playback.PlaybackHost;

import player.EventFlags;
import player.LabeledValue;
import player.PlayerEvents;
import player.PlayerListener;

import render.SurfaceCallback;

import text.LabelSpan;
import text.MarkSpan;
import text.NameSpan;
import text.PlainSpan;
import text.SpanBundler;
import text.SubtitleCue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

public final class TypedDispatcher implements Action, ExtractorProvider, Transform, FlagsEvent, ListenerEvent, SurfaceProvider {
    /**
     * Fixed at construction and read by every switch below, so one instance keeps the same
     * behaviour for its whole life.
     */
    public final int kind;

    public TypedDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * The host argument is not stored; this constructor only yields kind 18, which reaches the
     * default branch of invoke, apply and createExtractors.
     */
    public TypedDispatcher(PlaybackHost host) {
        this(18);
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 20 through 28 and every unlisted kind, including 18, only cast obj and call
        // getClass, so a null or non-PlaybackEventListener argument throws and anything else
        // returns with no effect.
        switch (this.kind) {
            case 17:
                PlayerListener listener = (PlayerListener) obj;
                // Wraps the timeout in a PlaybackFailure built with 2 and 1003 and reports it to
                // the listener through onPlayerError.
                PlaybackTimeoutException timeout = new PlaybackTimeoutException("Player release timed out.", 0);
                listener.onPlayerError(new PlaybackFailure(2, timeout, 1003));
                return;
            case 19:
                ((PlayerListener) obj).onRenderedFirstFrame();
                return;
            case 20:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 21:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 22:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 23:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 24:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 25:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 26:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 27:
                ((PlaybackEventListener) obj).getClass();
                return;
            case 28:
                ((PlaybackEventListener) obj).getClass();
                return;
            default:
                ((PlaybackEventListener) obj).getClass();
                return;
        }
    }

    @Override // base.Transform
    public final Object apply(Object obj) {
        // Each case casts obj to the type it expects, so pairing a kind with the wrong input
        // throws ClassCastException; unlisted kinds, such as 18, wrap obj in an
        // EventSourceAdapter.
        switch (this.kind) {
            case 2:
                return obj;
            case 3:
                LabeledValue labeledValue = (LabeledValue) obj;
                // Joins label and value with a colon and a space, so label "codec" with value
                // "aac" gives "codec: aac"; the value goes through string concatenation, so a null
                // value appears as "null".
                return labeledValue.label + ": " + labeledValue.value;
            case 6:
                // The cast only checks the type; the same object is returned.
                return (StreamFormat) obj;
            case 8:
                return ((SubtitleCue) obj).zIndex;
            case 10:
                // Quotes the value when it is empty or holds a character the matcher rejects.
                String value = (String) obj;
                CharPredicate tokenMatcher = MimeTokens.TOKEN_MATCHER;
                int length = value.length();
                // Walks backwards from the last character; length ends at -1 when every character
                // passes the matcher, otherwise at the index of the rightmost rejected character.
                while (true) {
                    length--;
                    if (length < 0) {
                        length = -1;
                        break;
                    }
                    if (!tokenMatcher.matches(value.charAt(length))) {
                        break;
                    }
                }
                // An empty value becomes two double quotes; otherwise carriage returns,
                // backslashes and double quotes each get a leading backslash inside the quotes, so
                // a rejected value a"b comes out as "a\"b" with its surrounding quotes.
                if (length != -1 || value.isEmpty()) {
                    // The extra 16 is only starting capacity for quotes and escapes; the builder
                    // grows if more are needed.
                    StringBuilder sb = new StringBuilder(value.length() + 16);
                    sb.append('\"');
                    for (int i = 0; i < value.length(); i++) {
                        char c = value.charAt(i);
                        if (c == '\r' || c == '\\' || c == '\"') {
                            sb.append('\\');
                        }
                        sb.append(c);
                    }
                    value = sb.append('\"').toString();
                }
                return value;
            case 11:
                // Copies the collection into an immutable counted bag unless it already is one.
                Collection collection = (Collection) obj;
                if (collection instanceof ImmutableBag) {
                    return collection;
                }
                boolean isBag = collection instanceof Bag;
                Bag bag = isBag ? (Bag) collection : null;
                // A bag's distinct-element count sizes the map up front; other collections start
                // at the default capacity and grow.
                int size = isBag ? ((RegularImmutableBag) bag).elementSet().size() : ImmutableBag.DEFAULT_CAPACITY;
                ImmutableBagBuilder builder = new ImmutableBagBuilder();
                // built stays false while entries are added and is set true only just before the
                // bag is created from the counts.
                builder.built = false;
                CountMap countMap = new CountMap();
                countMap.init(size);
                builder.counts = countMap;
                if (!isBag) {
                    Iterator it = collection.iterator();
                    while (it.hasNext()) {
                        builder.add(it.next());
                    }
                } else {
                    // A RegularImmutableBag exposes its CountMap, so its entries are copied by
                    // index with their counts; otherwise the bag's entry set is iterated.
                    CountMap contents = bag instanceof RegularImmutableBag ? ((RegularImmutableBag) bag).contents : null;
                    if (contents != null) {
                        // Grows the map once, to the larger of its own size and the source's,
                        // before copying.
                        countMap.ensureCapacity(Math.max(countMap.size, contents.size));
                        // index runs from 0 to size - 1 and is set to -1 after the last entry,
                        // ending the loop; an empty source starts at -1 and copies nothing. For a
                        // source of size 3, indexes 0, 1 and 2 are copied, then index becomes -1.
                        int index = contents.size == 0 ? -1 : 0;
                        while (index >= 0) {
                            Checks.checkElementIndex(index, contents.size);
                            Object element = contents.keys[index];
                            Checks.checkElementIndex(index, contents.size);
                            builder.addCopies(contents.counts[index], element);
                            index++;
                            if (index >= contents.size) {
                                index = -1;
                            }
                        }
                    } else {
                        ImmutableBag immutableSource = (ImmutableBag) bag;
                        Set set = immutableSource.entrySet();
                        CountMap builderCounts = builder.counts;
                        builderCounts.ensureCapacity(Math.max(builderCounts.size, set.size()));
                        Iterator entries = immutableSource.entrySet().iterator();
                        while (entries.hasNext()) {
                            BagEntry entry = (BagEntry) entries.next();
                            builder.addCopies(entry.count(), entry.element);
                        }
                    }
                }
                CountMap builtCounts = builder.counts;
                Objects.requireNonNull(builtCounts);
                // An empty result returns the shared EMPTY instance rather than a new bag, and
                // built is left false.
                if (builtCounts.size == 0) {
                    return RegularImmutableBag.EMPTY;
                }
                builder.built = true;
                return new RegularImmutableBag(builder.counts);
            case 12:
                // Rebuilds a SubtitleCue from a Bundle using the keys case 13 writes; absent
                // numeric keys fall back to Integer.MIN_VALUE or -Float.MAX_VALUE, and shear and
                // z-index fall back to 0.
                Bundle bundle = (Bundle) obj;
                CharSequence cueText = bundle.getCharSequence(SubtitleCue.KEY_TEXT);
                if (cueText != null) {
                    // Custom spans are restored only when text is present and the span list
                    // exists; each entry carries start, end, flags, a type and optional params.
                    ArrayList parcelableArrayList = bundle.getParcelableArrayList(SubtitleCue.KEY_CUSTOM_SPANS);
                    if (parcelableArrayList != null) {
                        SpannableString spannableText = SpannableString.valueOf(cueText);
                        int spanCount = parcelableArrayList.size();
                        for (int spanIndex = 0; spanIndex < spanCount; spanIndex++) {
                            Bundle spanBundle = (Bundle) parcelableArrayList.get(spanIndex);
                            int start = spanBundle.getInt(SpanBundler.KEY_START);
                            int end = spanBundle.getInt(SpanBundler.KEY_END);
                            int flags = spanBundle.getInt(SpanBundler.KEY_FLAGS);
                            int spanType = spanBundle.getInt(SpanBundler.KEY_TYPE, -1);
                            Bundle spanParams = spanBundle.getBundle(SpanBundler.KEY_PARAMS);
                            // Type 1 rebuilds a LabelSpan, 2 a MarkSpan, 3 a PlainSpan with no
                            // params and 4 a NameSpan; any other type, including the -1 used when
                            // the type key is missing, is skipped. Types 1, 2 and 4 throw if their
                            // params bundle is absent, and 1 and 4 also throw if the stored string
                            // is missing.
                            if (spanType == 1) {
                                Objects.requireNonNull(spanParams);
                                spannableText.setSpan(new LabelSpan(Objects.requireNonNull(spanParams.getString(LabelSpan.KEY_TEXT)), spanParams.getInt(LabelSpan.KEY_POSITION)), start, end, flags);
                            } else if (spanType != 2) {
                                if (spanType == 3) {
                                    spannableText.setSpan(new PlainSpan(), start, end, flags);
                                } else if (spanType == 4) {
                                    Objects.requireNonNull(spanParams);
                                    spannableText.setSpan(new NameSpan(Objects.requireNonNull(spanParams.getString(NameSpan.KEY_NAME))), start, end, flags);
                                }
                            } else {
                                Objects.requireNonNull(spanParams);
                                spannableText.setSpan(new MarkSpan(spanParams.getInt(MarkSpan.KEY_SHAPE), spanParams.getInt(MarkSpan.KEY_FILL), spanParams.getInt(MarkSpan.KEY_POSITION)), start, end, flags);
                            }
                        }
                        cueText = spannableText;
                    }
                }
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT);
                Layout.Alignment multiRowAlignment = (Layout.Alignment) bundle.getSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT);
                // A bitmap, whether stored as a parcelable or decoded from the byte array, clears
                // the text, so the rebuilt cue holds either text or a bitmap, never both.
                Bitmap bitmap = bundle.getParcelable(SubtitleCue.KEY_BITMAP_PARCELABLE);
                if (bitmap == null) {
                    byte[] byteArray = bundle.getByteArray(SubtitleCue.KEY_BITMAP_BYTES);
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        cueText = null;
                    }
                } else {
                    cueText = null;
                }
                String lineKey = SubtitleCue.KEY_LINE;
                String lineTypeKey = SubtitleCue.KEY_LINE_TYPE;
                // Line and line type are read only as a pair; if either key is missing both take
                // their unset values. Text size and its type follow the same rule further down.
                boolean hasLine = bundle.containsKey(lineKey) && bundle.containsKey(lineTypeKey);
                float line = hasLine ? bundle.getFloat(lineKey) : -Float.MAX_VALUE;
                int lineType = !hasLine ? Integer.MIN_VALUE : bundle.getInt(lineTypeKey);
                String lineAnchorKey = SubtitleCue.KEY_LINE_ANCHOR;
                int lineAnchor = !bundle.containsKey(lineAnchorKey) ? Integer.MIN_VALUE : bundle.getInt(lineAnchorKey);
                String positionKey = SubtitleCue.KEY_POSITION;
                float position = !bundle.containsKey(positionKey) ? -Float.MAX_VALUE : bundle.getFloat(positionKey);
                String positionAnchorKey = SubtitleCue.KEY_POSITION_ANCHOR;
                int positionAnchor = !bundle.containsKey(positionAnchorKey) ? Integer.MIN_VALUE : bundle.getInt(positionAnchorKey);
                String textSizeTypeKey = SubtitleCue.KEY_TEXT_SIZE_TYPE;
                String textSizeKey = SubtitleCue.KEY_TEXT_SIZE;
                boolean hasTextSize = bundle.containsKey(textSizeKey) && bundle.containsKey(textSizeTypeKey);
                int textSizeType = !hasTextSize ? Integer.MIN_VALUE : bundle.getInt(textSizeTypeKey);
                float textSize = !hasTextSize ? -Float.MAX_VALUE : bundle.getFloat(textSizeKey);
                String sizeKey = SubtitleCue.KEY_SIZE;
                float cueSize = !bundle.containsKey(sizeKey) ? -Float.MAX_VALUE : bundle.getFloat(sizeKey);
                String bitmapHeightKey = SubtitleCue.KEY_BITMAP_HEIGHT;
                float bitmapHeight = bundle.containsKey(bitmapHeightKey) ? bundle.getFloat(bitmapHeightKey) : -Float.MAX_VALUE;
                String windowColorKey = SubtitleCue.KEY_WINDOW_COLOR;
                // The window-color-set flag is true only when a color is also stored; with no
                // color the flag is false and the color is black.
                boolean hasWindowColor = bundle.containsKey(windowColorKey);
                return new SubtitleCue(cueText, alignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, cueSize, bitmapHeight, hasWindowColor && bundle.getBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, false), hasWindowColor ? bundle.getInt(windowColorKey) : Color.BLACK, bundle.containsKey(SubtitleCue.KEY_VERTICAL_TYPE) ? bundle.getInt(SubtitleCue.KEY_VERTICAL_TYPE) : Integer.MIN_VALUE, bundle.containsKey(SubtitleCue.KEY_SHEAR_DEGREES) ? bundle.getFloat(SubtitleCue.KEY_SHEAR_DEGREES) : 0.0f, bundle.containsKey(SubtitleCue.KEY_Z_INDEX) ? bundle.getInt(SubtitleCue.KEY_Z_INDEX) : 0);
            case 13:
                // Writes every cue field into a new Bundle under the same keys case 12 reads back.
                SubtitleCue cue = (SubtitleCue) obj;
                Bitmap cueBitmap = cue.bitmap;
                Bundle cueBundle = new Bundle();
                CharSequence cueContent = cue.text;
                if (cueContent != null) {
                    cueBundle.putCharSequence(SubtitleCue.KEY_TEXT, cueContent);
                    if (cueContent instanceof Spanned) {
                        Spanned spanned = (Spanned) cueContent;
                        ArrayList spanBundles = new ArrayList();
                        // Only spans of these four classes get entries in the custom span list,
                        // tagged 1 to 4 to match the types case 12 rebuilds.
                        for (LabelSpan labelSpan : spanned.getSpans(0, spanned.length(), LabelSpan.class)) {
                            Bundle labelParams = new Bundle();
                            labelParams.putString(LabelSpan.KEY_TEXT, labelSpan.text);
                            labelParams.putInt(LabelSpan.KEY_POSITION, labelSpan.position);
                            spanBundles.add(SpanBundler.toBundle(spanned, labelSpan, 1, labelParams));
                        }
                        for (MarkSpan markSpan : spanned.getSpans(0, spanned.length(), MarkSpan.class)) {
                            Bundle markParams = new Bundle();
                            markParams.putInt(MarkSpan.KEY_SHAPE, markSpan.shape);
                            markParams.putInt(MarkSpan.KEY_FILL, markSpan.fill);
                            markParams.putInt(MarkSpan.KEY_POSITION, markSpan.position);
                            spanBundles.add(SpanBundler.toBundle(spanned, markSpan, 2, markParams));
                        }
                        for (PlainSpan plainSpan : spanned.getSpans(0, spanned.length(), PlainSpan.class)) {
                            spanBundles.add(SpanBundler.toBundle(spanned, plainSpan, 3, null));
                        }
                        for (NameSpan nameSpan : spanned.getSpans(0, spanned.length(), NameSpan.class)) {
                            Bundle nameParams = new Bundle();
                            nameParams.putString(NameSpan.KEY_NAME, nameSpan.name);
                            spanBundles.add(SpanBundler.toBundle(spanned, nameSpan, 4, nameParams));
                        }
                        // The list key is written only when at least one span was found; with no
                        // list, case 12 keeps the text as stored.
                        if (!spanBundles.isEmpty()) {
                            cueBundle.putParcelableArrayList(SubtitleCue.KEY_CUSTOM_SPANS, spanBundles);
                        }
                    }
                }
                cueBundle.putSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
                cueBundle.putSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                cueBundle.putFloat(SubtitleCue.KEY_LINE, cue.line);
                cueBundle.putInt(SubtitleCue.KEY_LINE_TYPE, cue.lineType);
                cueBundle.putInt(SubtitleCue.KEY_LINE_ANCHOR, cue.lineAnchor);
                cueBundle.putFloat(SubtitleCue.KEY_POSITION, cue.position);
                cueBundle.putInt(SubtitleCue.KEY_POSITION_ANCHOR, cue.positionAnchor);
                cueBundle.putInt(SubtitleCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
                cueBundle.putFloat(SubtitleCue.KEY_TEXT_SIZE, cue.textSize);
                cueBundle.putFloat(SubtitleCue.KEY_SIZE, cue.size);
                cueBundle.putFloat(SubtitleCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
                cueBundle.putBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
                cueBundle.putInt(SubtitleCue.KEY_WINDOW_COLOR, cue.windowColor);
                cueBundle.putInt(SubtitleCue.KEY_VERTICAL_TYPE, cue.verticalType);
                cueBundle.putFloat(SubtitleCue.KEY_SHEAR_DEGREES, cue.shearDegrees);
                cueBundle.putInt(SubtitleCue.KEY_Z_INDEX, cue.zIndex);
                // The bitmap is stored as PNG bytes; PNG is lossless, so the quality argument of 0
                // has no effect. A false result from compress fails checkState.
                if (cueBitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Checks.checkState(cueBitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                    cueBundle.putByteArray(SubtitleCue.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
                }
                return cueBundle;
            case 14:
                long timeUs = ((TimedEntry) obj).timeUs;
                // Long.MIN_VALUE + 1 is returned as 0; every other time, including Long.MIN_VALUE
                // itself, is returned unchanged.
                if (timeUs == -9223372036854775807L) {
                    return 0L;
                }
                return timeUs;
            default:
                return new EventSourceAdapter((EventSource) obj);
        }
    }

    @Override // extraction.ExtractorProvider
    public final MediaExtractor[] createExtractors() {
        // Kind 7 gets a StreamExtractor built from ParserDefaults.DEFAULT and 16, and every other
        // kind gets a ContainerExtractor; each call builds a new one-element array and a new
        // extractor.
        switch (this.kind) {
            case 7:
                return new MediaExtractor[]{new StreamExtractor(ParserDefaults.DEFAULT, 16)};
            default:
                return new MediaExtractor[]{new ContainerExtractor()};
        }
    }

    @Override // events.FlagsEvent
    public final void dispatch(Object obj, EventFlags flags) {
        ((PlayerListener) obj).onEvents(new PlayerEvents(flags));
    }

    @Override // camera.SurfaceProvider
    public final void onSurfaceRequested(SurfaceRequest request) {
        // Makes a texture with name 0, sizes its buffers to the requested resolution, and detaches
        // it from the GL context before wrapping it in a Surface.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // With a direct executor the SurfaceCallback runs on whichever thread completes the
        // request; it is given both the surface and the texture created here.
        request.provideSurface(surface, DirectExecutors.directExecutor(), new SurfaceCallback(surface, 1, surfaceTexture));
    }
}
