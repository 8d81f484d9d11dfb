/*
 * Cleans up once the camera is done with a surface: accept ignores its argument and, only for kind
 * 1, releases the surface and texture it was built with. Any other kind does nothing.
 */
package render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/** Runs once the camera has finished with a surface; kind 1 releases it and its texture. */
public final class SurfaceCallback implements Consumer<Surface> {
    private final Surface surface;
    private final int kind;
    private final SurfaceTexture surfaceTexture;

    public SurfaceCallback(Surface surface, int kind, SurfaceTexture surfaceTexture) {
        this.surface = surface;
        this.kind = kind;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void accept(Surface finished) {
        if (kind == 1) {
            surface.release();
            surfaceTexture.release();
        }
    }
}
