/*
 * Holds every property of a subtitle cue as public final fields, plus the key names under which a
 * Bundle stores them. The tests build cues with text only or with a bitmap only. Unset numbers use
 * the sentinels named in the class comment, and windowColorSet tells whether windowColor applies.
 */
package text;

import android.graphics.Bitmap;
import android.text.Layout;

/** A subtitle cue: text or a bitmap, with its layout; unset floats are -Float.MAX_VALUE, unset ints Integer.MIN_VALUE. */
public final class SubtitleCue {
    public static final String KEY_TEXT = "text";
    public static final String KEY_CUSTOM_SPANS = "customSpans";
    public static final String KEY_TEXT_ALIGNMENT = "textAlignment";
    public static final String KEY_MULTI_ROW_ALIGNMENT = "multiRowAlignment";
    public static final String KEY_BITMAP_PARCELABLE = "bitmapParcelable";
    public static final String KEY_BITMAP_BYTES = "bitmapBytes";
    public static final String KEY_LINE = "line";
    public static final String KEY_LINE_TYPE = "lineType";
    public static final String KEY_LINE_ANCHOR = "lineAnchor";
    public static final String KEY_POSITION = "position";
    public static final String KEY_POSITION_ANCHOR = "positionAnchor";
    public static final String KEY_TEXT_SIZE_TYPE = "textSizeType";
    public static final String KEY_TEXT_SIZE = "textSize";
    public static final String KEY_SIZE = "size";
    public static final String KEY_BITMAP_HEIGHT = "bitmapHeight";
    public static final String KEY_WINDOW_COLOR = "windowColor";
    public static final String KEY_WINDOW_COLOR_SET = "windowColorSet";
    public static final String KEY_VERTICAL_TYPE = "verticalType";
    public static final String KEY_SHEAR_DEGREES = "shearDegrees";
    public static final String KEY_Z_INDEX = "zIndex";

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Layout.Alignment multiRowAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final int textSizeType;
    public final float textSize;
    public final float size;
    public final float bitmapHeight;
    /**
     * False means windowColor does not apply; a Bundle without the window color keys reads back as
     * false with Color.BLACK.
     */
    public final boolean windowColorSet;
    public final int windowColor;
    public final int verticalType;
    public final float shearDegrees;
    public final int zIndex;

    /**
     * Stores every argument as given, with no checks or defaults, so callers must pass the
     * sentinels themselves for unset values. Many parameters share a type, so a wrong argument
     * order still compiles.
     */
    public SubtitleCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType, float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor, int verticalType, float shearDegrees, int zIndex) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
        this.zIndex = zIndex;
    }
}
