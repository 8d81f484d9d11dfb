/*
 * Carries a requested resolution and, once a provider answers, the surface with the executor and
 * callback to run when the camera is done with it. provideSurface must come before
 * finishedWithSurface.
 */
package camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** A camera's request for a surface of the given resolution to draw its frames into. */
public final class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    private Executor executor;
    private Consumer<Surface> callback;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer<Surface> callback) {
        this.surface = surface;
        this.executor = executor;
        this.callback = callback;
    }

    /** Called by the camera side once it has finished with the surface. */
    public void finishedWithSurface() {
        // Without a prior provideSurface, executor is null and this throws NullPointerException.
        executor.execute(() -> callback.accept(surface));
    }
}
