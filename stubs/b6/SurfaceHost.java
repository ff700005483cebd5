// Stand-in for ExoPlayer: the surface view host that keeps the surface sync group of its last redraw.
package b6;

import android.window.SurfaceSyncGroup;

public class SurfaceHost {
    public SurfaceSyncGroup syncGroup;
}
