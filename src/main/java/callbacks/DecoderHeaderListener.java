/*
 * Hands each ImageDecoder header-decoded callback, together with the handle fixed at construction,
 * to the static FlutterJNI.b call with the decoder, image info and source.
 */
package callbacks;

import android.graphics.ImageDecoder;

import io.flutter.embedding.engine.FlutterJNI;

public final class DecoderHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final long decoderHandle;

    public DecoderHeaderListener(long decoderHandle) {
        this.decoderHandle = decoderHandle;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        FlutterJNI.b(this.decoderHandle, imageDecoder, imageInfo, source);
    }
}
