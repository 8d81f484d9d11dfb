// Stand-in for the Flutter engine's Java bridge, which no registry serves: it only logs the image headers it is given.
package io.flutter.embedding.engine;

import android.graphics.ImageDecoder;
import android.util.Log;
import android.util.Size;

public final class FlutterJNI {
    /** Where the engine learns the header of the image it decodes under handle. */
    public static void b(long handle, ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        Size size = info.getSize();
        Log.i("FlutterJNI", "image header for handle " + handle + ": " + size.getWidth() + "x" + size.getHeight() + " " + info.getMimeType());
    }
}
