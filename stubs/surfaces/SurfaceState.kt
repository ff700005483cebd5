// Stand-in for ExoPlayer's spherical surface view: its surface, texture and listening players.
package surfaces

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList
import playback.SurfaceListener

class SurfaceState(var surfaceTexture: SurfaceTexture?, var surface: Surface?) {
    val listeners = CopyOnWriteArrayList<SurfaceListener>()
}
