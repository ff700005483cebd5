/*
 * Keeps track of which video track feeds one renderer and, for remote tracks, picks a simulcast
 * layer to fit the view size. The owner supplies callbacks that return the sink, start and stop
 * the renderer, and clear its frame. addTrack starts the renderer once and moves the sink from the
 * old track to the new one; removeTrack detaches the track and stops the renderer. onSizeChanged
 * and disableAutoSimulcastLayerSelect set a pending-update flag: with a remote track bound, the
 * nearest layer is applied at once, otherwise bind uses it when it attaches the next remote track.
 * Renderer events are posted to the main looper for the state listener.
 */
package live.hms.videoview.common

import android.os.Handler
import android.os.Looper

import hms.webrtc.RendererCommon
import hms.webrtc.VideoSink

import kotlin.math.abs

import live.hms.video.media.settings.HMSLayer
import live.hms.video.media.tracks.HMSLocalVideoTrack
import live.hms.video.media.tracks.HMSRemoteVideoTrack
import live.hms.video.media.tracks.HMSVideoTrack
import live.hms.videoview.ResolutionChangeListener
import live.hms.videoview.VideoViewStateChangeListener

/**
 * Receives renderer events itself, because safeInit passes this object to initRenderer.
 */
internal class VideoTrackManager(
        val attachedVideoSink: () -> VideoSink,
        val initRenderer: (RendererCommon.RendererEvents) -> Unit,
        val releaseRenderer: () -> Unit,
        val clearFrame: () -> Unit,
        val enableAutoSimulcast: Boolean = true
) : RendererCommon.RendererEvents {

    /**
     * Guards initRenderer and releaseRenderer so that each runs once per start/stop cycle.
     */
    private var isInitialised = false
    var currentTrack: HMSVideoTrack? = null
        private set

    /**
     * Last view size from onSizeChanged. Both stay -1 until then, so a layer picked earlier is
     * compared against an area of 1, which favours the smallest layer.
     */
    private var currentWidth = -1
    private var currentHeight = -1

    private var isAutoSimulcastEnabled = enableAutoSimulcast
    /**
     * Set when a layer choice is wanted but not yet made; updateSimulcastLayer clears it once it
     * runs for a remote track.
     */
    private var pendingTrackUpdate = false

    internal var videoViewStateChangeListener: VideoViewStateChangeListener? = null

    private var resolutionChangeListener: ResolutionChangeListener? = null



    private fun bind(track: HMSVideoTrack) {
        // Uses up a layer choice left pending while no track was bound, so a remote track is
        // attached at that layer rather than its current one.
        val maybeSelectedLayer = updateSimulcastLayer(track, applyLayer = false)
        when (track) {
            is HMSRemoteVideoTrack -> track.addSinkInternal(attachedVideoSink(), maybeSelectedLayer ?: track.layer)
            is HMSLocalVideoTrack -> track.addSink(attachedVideoSink())

        }
        currentTrack = track
    }

    private fun dispatchAutoSimulcastLayerUpdate() {
        // While a request is already pending, later size changes only update the stored size, and
        // the eventual pick reads the latest one.
        if (!isAutoSimulcastEnabled || pendingTrackUpdate) {
            return
        }
        val track = currentTrack
        if (track == null) {
            // No track yet, so the request is kept for the next bind.
            pendingTrackUpdate = true
            return
        }
        // Only remote tracks are handled; for a local track the flag is left unset.
        when (track) {
            is HMSRemoteVideoTrack -> {
                pendingTrackUpdate = true
                updateSimulcastLayer(track, applyLayer = true)
            }
        }
    }

    /**
     * Picks the layer whose resolution area is closest to the given size.
     */
    private fun pickTheClosestLayerBasedOnResolution(track: HMSRemoteVideoTrack, resolutionWidth: Int, resolutionHeight: Int): HMSLayer? {
        val layers = track.layerDefinition
        if (layers.isNullOrEmpty()) {
            return null
        }
        var closestDefinition = layers[layers.size - 1]
        var closestDiff = Int.MAX_VALUE
        layers.forEach {
            // For a 640x360 view (230400) and layers of 320x180, 640x360 and 1280x720, the
            // differences are 172800, 0 and 691200, so the middle layer wins. On a tie the earlier
            // layer stays, because the test is strict.
            val diff = abs((resolutionWidth * resolutionHeight) - (it.resolution.width * it.resolution.height))
            if (diff < closestDiff) {
                closestDefinition = it
                closestDiff = diff
            }
        }
        return closestDefinition.layer
    }

    private fun safeInit() {
        if (!isInitialised) initRenderer(this)
        isInitialised = true
    }

    private fun safeRelease() {
        if (isInitialised) releaseRenderer()
        isInitialised = false
    }


    private fun unbind(track: HMSVideoTrack) {
        track.removeSink(attachedVideoSink())
        currentTrack = null
    }

    /**
     * Returns the chosen layer only when a request is pending, auto selection is on and the track
     * is remote; otherwise it returns null. The flag is cleared even when no layer was found, so a
     * track without layer definitions does not retry.
     */
    private fun updateSimulcastLayer(maybeRemote: HMSVideoTrack?, applyLayer: Boolean): HMSLayer? {
        if (!pendingTrackUpdate || !isAutoSimulcastEnabled || maybeRemote !is HMSRemoteVideoTrack) {
            return null
        }
        val closestLayer = pickTheClosestLayerBasedOnResolution(maybeRemote, currentWidth, currentHeight)
        if (closestLayer != null && applyLayer) {
            maybeRemote.setLayer(closestLayer)
        }
        pendingTrackUpdate = false
        return closestLayer
    }

    fun addTrack(newTrack: HMSVideoTrack?, clearFrames: Boolean = false) {
        // Runs before the duplicate checks, so the renderer is started even when the same track is
        // passed again.
        safeInit()
        // A remote track counts as already bound when its trackId is the same object and its ssrc
        // matches; a local track only needs the same trackId object.
        if ((newTrack is HMSRemoteVideoTrack) && (currentTrack is HMSRemoteVideoTrack) &&
            (currentTrack as HMSRemoteVideoTrack?)?.trackId ===
            newTrack.trackId &&
            (currentTrack as HMSRemoteVideoTrack?)?.ssrc == newTrack.ssrc) {
            return
        }
        if ((newTrack is HMSLocalVideoTrack) && (currentTrack is HMSLocalVideoTrack) &&
            (currentTrack as HMSLocalVideoTrack?)?.trackId ===
            newTrack.trackId) {
            return
        }
        // A null newTrack detaches the old track and leaves nothing bound, without releasing the
        // renderer.
        val oldTrack = currentTrack
        if (oldTrack != null) {
            unbind(oldTrack)
            if (clearFrames) clearFrame()
        }
        if (newTrack != null) {
            bind(newTrack)
        }
    }

    internal fun disableAutoSimulcastLayerSelect(disable: Boolean) {
        // Re-enabling triggers an immediate layer pick for a bound remote track; disabling turns
        // the dispatch into a no-op.
        isAutoSimulcastEnabled = !disable
        dispatchAutoSimulcastLayerUpdate()
    }

    override fun onFirstFrameRendered() {
        // Renderer callbacks may arrive off the main thread, so listener calls are moved to the
        // main looper.
        Handler(Looper.getMainLooper()).post{
            videoViewStateChangeListener?.onFirstFrameRendered()
        }

    }

    override fun onFrameResolutionChanged(frameWidth: Int, frameHeight: Int, rotation: Int) {
        Handler(Looper.getMainLooper()).post{
            videoViewStateChangeListener?.onResolutionChange(frameWidth, frameHeight)
        }

    }

    internal fun onSizeChanged(newWidth: Int, newHeight: Int) {
        // A repeated size is ignored, so layout passes with an unchanged size do not re-pick the
        // layer.
        if (currentWidth == newWidth && currentHeight == newHeight) {
            return
        }
        currentWidth = newWidth
        currentHeight = newHeight
        dispatchAutoSimulcastLayerUpdate()
    }

    internal fun removeTrack() {
        val track = currentTrack
        // Releases the renderer even when no track is bound.
        if (track == null) {
            safeRelease()
            return
        }
        unbind(track)
        safeRelease()
    }
}
