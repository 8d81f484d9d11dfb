/*
 * Checks TypedDispatcher, whose int kind or constructor argument selects what each interface
 * method does. The tests cover listener callbacks, value conversions, subtitle cue round trips
 * through a Bundle, extractor creation and camera surface handling, plus the Checks guards.
 * Robolectric lets Android classes such as Bundle, SpannableString, Bitmap and Surface run on the
 * JVM.
 */
package callbacks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.EventSourceAdapter;
import analytics.PlaybackEventListener;
import camera.SurfaceRequest;
import collect.BagEntry;
import collect.RegularImmutableBag;
import common.Checks;
import container.ContainerExtractor;
import errors.PlaybackTimeoutException;
import events.EventSource;
import extraction.MediaExtractor;
import extractor.StreamExtractor;
import extractor.StreamFormat;
import media.ParserDefaults;
import media.TimedEntry;
import playback.PlaybackFailure;
import playback.PlaybackHost;
import player.EventFlags;
import player.LabeledValue;
import player.PlayerEvents;
import player.PlayerListener;
import text.LabelSpan;
import text.MarkSpan;
import text.NameSpan;
import text.PlainSpan;
import text.SubtitleCue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypedDispatcherTest {
    /** Records each call it gets. */
    private static final class Recorder implements PlayerListener {
        /**
         * Records calls in arrival order: the failure, the string firstFrame, or the events
         * object. Tests can then assert both the count and the sequence.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onPlayerError(PlaybackFailure failure) {
            calls.add(failure);
        }

        @Override
        public void onRenderedFirstFrame() {
            calls.add("firstFrame");
        }

        @Override
        public void onEvents(PlayerEvents events) {
            calls.add(events);
        }
    }

    @Test
    public void releaseTimeoutIsReportedAsPlayerError() {
        Recorder listener = new Recorder();
        // Kind 17 must make exactly one onPlayerError call.
        new TypedDispatcher(17).invoke(listener);
        assertEquals(1, listener.calls.size());
        PlaybackFailure failure = (PlaybackFailure) listener.calls.get(0);
        assertEquals(2, failure.type);
        assertEquals(1003, failure.errorCode);
        // The cast means any other kind of cause fails the test with a ClassCastException rather
        // than an assertion.
        PlaybackTimeoutException timeout = (PlaybackTimeoutException) failure.getCause();
        assertEquals("Player release timed out.", timeout.getMessage());
        assertEquals(0, timeout.operation);
    }

    @Test
    public void firstFrameIsReported() {
        Recorder listener = new Recorder();
        // Equality with a one-item list also rules out extra calls alongside onRenderedFirstFrame.
        new TypedDispatcher(19).invoke(listener);
        assertEquals(List.of("firstFrame"), listener.calls);
    }

    @Test
    public void analyticsEventsNeedAPlaybackEventListener() {
        // Built from a PlaybackHost, the event accepts a PlaybackEventListener. A PlayerListener
        // gives ClassCastException, and a null listener with kind 20 gives NullPointerException.
        TypedDispatcher event = new TypedDispatcher(new PlaybackHost() { });
        event.invoke(new PlaybackEventListener() { });
        assertThrows(ClassCastException.class, () -> event.invoke(new Recorder()));
        assertThrows(NullPointerException.class, () -> new TypedDispatcher(20).invoke(null));
    }

    @Test
    public void eventsReachTheListenerWithTheirFlags() {
        Recorder listener = new Recorder();
        EventFlags flags = new EventFlags();
        // assertSame checks that the listener gets the very EventFlags passed to dispatch, wrapped
        // in PlayerEvents, not a copy.
        new TypedDispatcher(0).dispatch(listener, flags);
        assertSame(flags, ((PlayerEvents) listener.calls.get(0)).flags);
    }

    @Test
    public void passThroughKinds() {
        Object value = new Object();
        // Kinds 2 and 6 return their argument itself; kind 6 requires a StreamFormat, so a plain
        // Object throws ClassCastException.
        assertSame(value, new TypedDispatcher(2).apply(value));
        StreamFormat format = new StreamFormat();
        assertSame(format, new TypedDispatcher(6).apply(format));
        assertThrows(ClassCastException.class, () -> new TypedDispatcher(6).apply(value));
    }

    @Test
    public void labeledValueBecomesText() {
        // The label and value are joined by a colon and a space.
        assertEquals("Codec: aac", new TypedDispatcher(3).apply(new LabeledValue("Codec", "aac")));
    }

    @Test
    public void mimeValuesAreQuotedUnlessTokens() {
        // Kind 10 leaves a value bare only when it is non-empty and every character is a MIME
        // token character; otherwise it quotes the value.
        TypedDispatcher quote = new TypedDispatcher(10);
        assertEquals("utf-8", quote.apply("utf-8"));
        assertEquals("\"x y\"", quote.apply("x y"));
        assertEquals("\"a;b\"", quote.apply("a;b"));
        // Worked case: in a"b\c, carriage return, d, the quote, the backslash and the carriage
        // return each get a backslash in front, and the whole is wrapped in quotes.
        assertEquals("\"a\\\"b\\\\c\\\rd\"", quote.apply("a\"b\\c\rd"));
        // An empty string is not a token, so it becomes a bare pair of quotes.
        assertEquals("\"\"", quote.apply(""));
    }

    @Test
    public void entryTimeReadsUnsetAsZero() {
        // Kind 14 returns the time as a Long; the value this test treats as unset reads back as 0.
        assertEquals(1500L, new TypedDispatcher(14).apply(new TimedEntry(1500L)));
        assertEquals(0L, new TypedDispatcher(14).apply(new TimedEntry(-9223372036854775807L)));
    }

    @Test
    public void otherKindsWrapAnEventSource() {
        EventSource source = new EventSource() { };
        // Built from a PlaybackHost, apply wraps its argument in an EventSourceAdapter, keeping
        // the same instance as assertSame shows.
        EventSourceAdapter adapter = (EventSourceAdapter) new TypedDispatcher(new PlaybackHost() { }).apply(source);
        assertSame(source, adapter.source);
    }

    @Test
    public void collectionIsCopiedIntoACountedBag() {
        // Kind 11 copies a collection into a RegularImmutableBag: a, b, a gives size 3, entries
        // a×2 then b×1 in first-seen order, and iteration a, a, b.
        TypedDispatcher copy = new TypedDispatcher(11);
        RegularImmutableBag bag = (RegularImmutableBag) copy.apply(Arrays.asList("a", "b", "a"));
        assertEquals(3, bag.size());
        List<String> entries = new ArrayList<>();
        for (BagEntry entry : bag.entrySet()) {
            entries.add(entry.element + "x" + entry.count());
        }
        assertEquals(List.of("ax2", "bx1"), entries);
        assertEquals(List.of("a", "a", "b"), new ArrayList<>(bag));

        // An empty input yields the shared EMPTY, and an existing RegularImmutableBag comes back
        // as the same instance.
        assertSame(RegularImmutableBag.EMPTY, copy.apply(Collections.emptyList()));
        assertSame(bag, copy.apply(bag));

        // i % 20 over 30 values runs 0..19 and then 0..9 again, so 10 keys count twice: total 30,
        // with 20 distinct.
        List<Integer> many = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            many.add(i % 20);
        }
        RegularImmutableBag grown = (RegularImmutableBag) copy.apply(many);
        assertEquals(30, grown.size());
        assertEquals(20, grown.elementSet().size());
    }

    @Test
    public void checksRejectBadIndexesAndStates() {
        Checks.checkElementIndex(0, 1);
        assertThrows(IndexOutOfBoundsException.class, () -> Checks.checkElementIndex(1, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> Checks.checkElementIndex(-1, 1));
        Checks.checkState(true);
        assertThrows(IllegalStateException.class, () -> Checks.checkState(false));
    }

    /**
     * Kind 13 turns a cue into a Bundle and kind 12 turns it back, so every field must survive
     * both directions.
     */
    private static SubtitleCue roundTrip(SubtitleCue cue) {
        return (SubtitleCue) new TypedDispatcher(12).apply(new TypedDispatcher(13).apply(cue));
    }

    @Test
    public void textCueWithSpansSurvivesABundle() {
        // Four span classes over separate ranges. LabelSpan and MarkSpan carry parameters,
        // PlainSpan has none and NameSpan holds a string. MarkSpan's INCLUSIVE_INCLUSIVE flags
        // show that flags are kept rather than reset.
        SpannableString text = new SpannableString("label mark plain name");
        text.setSpan(new LabelSpan("note", 1), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new MarkSpan(2, 3, 4), 6, 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(new PlainSpan(), 11, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new NameSpan("Ann"), 17, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Every field is set away from its unset sentinel except bitmapHeight, which is
        // -Float.MAX_VALUE, and bitmap, which is null.
        SubtitleCue cue = new SubtitleCue(text, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE, null,
                0.5f, 1, 2, 0.25f, 0, 1, 0.1f, 0.8f, -3.4028235E38f, true, Color.BLUE, 1, 12f, 3);

        SubtitleCue back = roundTrip(cue);

        Spanned spanned = (Spanned) back.text;
        assertEquals("label mark plain name", spanned.toString());
        // Each span must come back as its own class, with its parameters, range and flags intact.
        LabelSpan label = spanned.getSpans(0, 21, LabelSpan.class)[0];
        assertEquals("note 1 0 5 " + Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                label.text + " " + label.position + " " + spanned.getSpanStart(label) + " " + spanned.getSpanEnd(label) + " " + spanned.getSpanFlags(label));
        MarkSpan mark = spanned.getSpans(0, 21, MarkSpan.class)[0];
        assertEquals("2 3 4 6 10 " + Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                mark.shape + " " + mark.fill + " " + mark.position + " " + spanned.getSpanStart(mark) + " " + spanned.getSpanEnd(mark) + " " + spanned.getSpanFlags(mark));
        PlainSpan plain = spanned.getSpans(0, 21, PlainSpan.class)[0];
        assertEquals(11, spanned.getSpanStart(plain));
        NameSpan name = spanned.getSpans(0, 21, NameSpan.class)[0];
        assertEquals("Ann 17 21", name.name + " " + spanned.getSpanStart(name) + " " + spanned.getSpanEnd(name));

        assertEquals(Layout.Alignment.ALIGN_CENTER, back.textAlignment);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, back.multiRowAlignment);
        assertNull(back.bitmap);
        // A delta of 0 means the floats must come back exactly.
        assertArrayEquals(new float[] {0.5f, 0.25f, 0.1f, 0.8f, -3.4028235E38f, 12f},
                new float[] {back.line, back.position, back.textSize, back.size, back.bitmapHeight, back.shearDegrees}, 0f);
        assertArrayEquals(new int[] {1, 2, 0, 1, Color.BLUE, 1, 3},
                new int[] {back.lineType, back.lineAnchor, back.positionAnchor, back.textSizeType, back.windowColor, back.verticalType, back.zIndex});
        assertTrue(back.windowColorSet);
    }

    @Test
    public void bitmapCueSurvivesABundleAsPng() {
        // A 2x1 bitmap with one red and one green pixel fails the test if the bitmap is lost or
        // its pixels are swapped or altered.
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(1, 0, Color.GREEN);
        // The text is null and all layout fields hold unset sentinels, so only the bitmap carries
        // data.
        SubtitleCue cue = new SubtitleCue(null, null, null, bitmap, -3.4028235E38f, Integer.MIN_VALUE, Integer.MIN_VALUE,
                -3.4028235E38f, Integer.MIN_VALUE, Integer.MIN_VALUE, -3.4028235E38f, 0.5f, 0.2f, false, Color.BLACK, Integer.MIN_VALUE, 0f, 0);

        SubtitleCue back = roundTrip(cue);

        assertNull(back.text);
        assertEquals(2, back.bitmap.getWidth());
        assertEquals(1, back.bitmap.getHeight());
        assertEquals(Color.RED, back.bitmap.getPixel(0, 0));
        assertEquals(Color.GREEN, back.bitmap.getPixel(1, 0));
    }

    @Test
    public void lineWithoutItsTypeStaysUnset() {
        // A hand-built Bundle holding only text and line.
        Bundle bundle = new Bundle();
        bundle.putCharSequence(SubtitleCue.KEY_TEXT, "hi");
        bundle.putFloat(SubtitleCue.KEY_LINE, 0.5f);
        SubtitleCue cue = (SubtitleCue) new TypedDispatcher(12).apply(bundle);
        assertEquals("hi", cue.text);
        assertEquals(-3.4028235E38f, cue.line, 0f);
        assertEquals(Integer.MIN_VALUE, cue.lineType);
        assertFalse(cue.windowColorSet);
        assertEquals(Color.BLACK, cue.windowColor);
    }

    @Test
    public void zIndexOfACue() {
        SubtitleCue cue = new SubtitleCue("x", null, null, null, 0f, 0, 0, 0f, 0, 0, 0f, 0f, 0f, false, 0, 0, 0f, 3);
        // Kind 8 returns the cue's zIndex, boxed as an Integer.
        assertEquals(3, new TypedDispatcher(8).apply(cue));
    }

    @Test
    public void extractorsAreNewForEachCall() {
        // Kind 7 creates one StreamExtractor with ParserDefaults.DEFAULT and flags 16;
        // assertNotSame checks that each call builds a new one rather than reusing it.
        MediaExtractor[] stream = new TypedDispatcher(7).createExtractors();
        assertEquals(1, stream.length);
        StreamExtractor extractor = (StreamExtractor) stream[0];
        assertSame(ParserDefaults.DEFAULT, extractor.defaults);
        assertEquals(16, extractor.flags);
        assertNotSame(extractor, new TypedDispatcher(7).createExtractors()[0]);

        // Kind 0 likewise creates one new ContainerExtractor per call.
        MediaExtractor[] container = new TypedDispatcher(0).createExtractors();
        assertEquals(1, container.length);
        assertTrue(container[0] instanceof ContainerExtractor);
        assertNotSame(container[0], new TypedDispatcher(0).createExtractors()[0]);
    }

    @Test
    public void previewSurfaceIsReleasedWhenTheCameraIsDone() {
        // The requested surface must be valid at once, and finishedWithSurface must have released
        // it before returning, since the check follows immediately.
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480));
        new TypedDispatcher(0).onSurfaceRequested(request);
        assertTrue(request.surface.isValid());
        request.finishedWithSurface();
        assertFalse(request.surface.isValid());
    }
}
