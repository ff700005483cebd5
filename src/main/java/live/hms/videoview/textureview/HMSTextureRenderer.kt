/*
 * Renders an HMSVideoTrack into a SurfaceTexture through a SurfaceEglRenderer that uses the shared
 * EGL context. Track handling goes through a VideoTrackManager, which calls init when a track is
 * first added and release when the track is removed, so the renderer exists only between those
 * calls. Frame size changes are turned to display orientation and posted to the main thread, where
 * they resize the SurfaceTexture buffer and reach the state listener. Both init and release must
 * run on the main thread.
 */
package live.hms.videoview.textureview

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Log

import hms.webrtc.EglBase
import hms.webrtc.GlRectDrawer
import hms.webrtc.RendererCommon
import hms.webrtc.SurfaceEglRenderer
import hms.webrtc.ThreadUtils

import java.util.UUID
import java.util.concurrent.CountDownLatch

import live.hms.video.media.tracks.HMSVideoTrack
import live.hms.video.utils.SharedEglContext
import live.hms.videoview.VideoViewStateChangeListener
import live.hms.videoview.common.VideoTrackManager

class HMSTextureRenderer(private val surfaceTexture: SurfaceTexture) {
    val TAG = "HMSTextureRenderer"

    /**
     * Can access currently bound track from here.
     */
    internal val videoTrackManager by lazy {
        // The sink lambda asserts that renderer is set; addTrack runs init before binding, so the
        // renderer exists when a track is attached. Auto simulcast starts off here until
        // disableAutoSimulcastLayerSelect(false) is called.
        VideoTrackManager({ renderer!! }, { init() }, { release() }, {
            renderer?.clearFrame()
        }, false)
    }

    private var renderer: SurfaceEglRenderer? = null

    val track get() = videoTrackManager.currentTrack

    private fun init() {
        // Each init builds a new renderer with a random name.
        val renderer = SurfaceEglRenderer(UUID.randomUUID().toString())

        ThreadUtils.checkIsOnMainThread()
        renderer.init(SharedEglContext.context,
                object : RendererCommon.RendererEvents {
                    override fun onFrameResolutionChanged(frameWidth: Int, frameHeight: Int, rotation: Int) {
                        // A quarter turn swaps the axes, so a 1280x720 frame at rotation 90 is
                        // reported as 720x1280.
                        val swap = rotation % 180 != 0
                        val resWidth = if (swap) frameHeight else frameWidth
                        val resHeight = if (swap) frameWidth else frameHeight

                        Handler(Looper.getMainLooper()).post {
                            videoTrackManager.onFrameResolutionChanged(resWidth,resHeight, rotation)
                            // Matches the SurfaceTexture buffer to the rotated frame size.
                            surfaceTexture.setDefaultBufferSize(resWidth, resHeight)
                        }
                    }

                    override fun onFirstFrameRendered() {
                        Handler(Looper.getMainLooper()).post {
                            videoTrackManager.onFirstFrameRendered()
                        }

                    }
                }, EglBase.CONFIG_PLAIN,
                GlRectDrawer())

        renderer.createEglSurface(surfaceTexture)
        this.renderer = renderer
    }


    private fun release() {
        // A release without an earlier init only logs.
        if (renderer == null) {
            Log.d(TAG, "HMSTextureRenderer Release called without init ")
            return
        }
        // Blocks the main thread until the EGL surface is released, so the SurfaceTexture is no
        // longer drawn to when this returns; then the renderer itself is released, and the next
        // addTrack creates a new one.
        ThreadUtils.checkIsOnMainThread()
        val completionLatch = CountDownLatch(1)
        renderer?.releaseEglSurface{ completionLatch.countDown() }
        ThreadUtils.awaitUninterruptibly(completionLatch)
        renderer?.release()
        renderer = null
    }

    /**
     * Keeps the frames already drawn when switching tracks.
     */
    fun addTrack(newTrack: HMSVideoTrack) {
        videoTrackManager.addTrack(newTrack)
    }

    fun addTrack(newTrack: HMSVideoTrack, clearFrames: Boolean = false) {
        videoTrackManager.addTrack(newTrack, clearFrames)
    }

    fun addVideoViewStateChangeListener(videoViewStateChangeListener: VideoViewStateChangeListener?) {
        videoTrackManager.videoViewStateChangeListener = videoViewStateChangeListener
    }

    /**
     * Passing false turns automatic layer picking on and applies it at once for a bound remote
     * track.
     */
    fun disableAutoSimulcastLayerSelect(disable: Boolean) {
        videoTrackManager.disableAutoSimulcastLayerSelect(disable)
    }

    /**
     * Supplies the view size used to pick the simulcast layer.
     */
    fun displayResolution(width: Int, height: Int) {
        videoTrackManager.onSizeChanged(width, height)
    }

    fun removeTrack() {
        videoTrackManager.removeTrack()
    }

}
