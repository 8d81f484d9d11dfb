/*
 * Decodes two generated PNGs through ImageDecoder with header listeners for handles 42 and 43,
 * then checks the lines logged under the FlutterJNI tag, in decode order.
 */
package callbacks;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DecoderHeaderListenerTest {
    /**
     * Encodes a blank ARGB_8888 bitmap of the given size as PNG bytes; PNG is lossless, so the
     * quality of 100 changes nothing.
     */
    private static ByteBuffer png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Test
    public void eachHeaderReachesTheEngineWithItsOwnHandle() throws Exception {
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(png(3, 2)), new DecoderHeaderListener(42));
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(png(5, 7)), new DecoderHeaderListener(43));

        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlutterJNI")) {
            lines.add(item.msg);
        }
        // Each line pairs a handle with its own image's size, 3x2 then 5x7, so a listener that
        // reported the other decode's header would fail here.
        assertEquals(List.of("image header for handle 42: 3x2 image/png", "image header for handle 43: 5x7 image/png"), lines);
    }
}
