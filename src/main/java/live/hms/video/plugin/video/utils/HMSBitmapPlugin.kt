package live.hms.video.plugin.video.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import android.opengl.GLUtils
import android.os.Build
import hms.webrtc.SurfaceTextureHelper
import hms.webrtc.TextureBufferImpl
import hms.webrtc.VideoFrame
import hms.webrtc.YuvConverter
import java.util.concurrent.ConcurrentLinkedDeque
import live.hms.video.plugin.video.HMSVideoPlugin
import live.hms.video.plugin.video.HMSVideoPluginType
import live.hms.video.sdk.HMSPluginResultListener
import live.hms.video.sdk.HMSSDK
import live.hms.video.sdk.ProcessTimeVariables
import live.hms.video.utils.HMSLogger
import live.hms.video.utils.VideoFrameToBitmapConverter

/**
 * This is an example plugin which showcases, how to use OpenGL to independently process frames without needing an external library.
 *
 * @param hmsBitmapUpdateListener - receives each input frame as a Bitmap and returns the Bitmap to be sent as output.
 */
internal class HMSBitmapPlugin(val hmsSDK: HMSSDK, val hmsBitmapUpdateListener: HMSBitmapUpdateListener) : HMSVideoPlugin {

    companion object {
        const val TAG = "HMSBitmapPlugin"
        val DEFAULT_BLUR_PERCENTAGE = 75
        /**
         * Shared by every instance, so a second plugin overwrites the texture id of the first.
         */
        var textures = IntArray(1)
        var MIN_API_LEVEL = Build.VERSION_CODES.LOLLIPOP
    }

    override val pluginType: HMSVideoPluginType
        get() = HMSVideoPluginType.TRANSFORM

    override val name: String
        get() = "@100mslive/hms-bitmap-plugin"

    /**
     * Runs on the constructing thread, so the plugin must be created where a GL context is current
     * or the texture id will not be valid for the helper's thread.
     */
    init {
        // generate the texture id that the output bitmap is uploaded into
        GLES20.glGenTextures(1, textures, 0)
    }

    private var inputFrameBitmap: Bitmap? = null

    private var originalWidth : Int = 0
    private var originalHeight : Int = 0
    private var originalFps : Int = 0

    // this is the frame that is sent to the next set of transformer
    private var inputTextureBuffer: VideoFrame.TextureBuffer? = null
    private var inputWidth = 0
    private var inputHeight = 0

    private var effectsKey: String? = null

    private var surfTextureHelper: SurfaceTextureHelper? = null

    private val yuvConverter = YuvConverter()

    private var imageAspectRatio = 1f

    private var outputListener: HMSPluginResultListener? = null

    private var startTimeQueue = ConcurrentLinkedDeque<Long>()
    private var inputTimeQueue = ConcurrentLinkedDeque<Long>()

    /**
     * This function is supports only for API Level 21 and greater.
     * For lower API Levels this function is not supported
     *
     * @return Boolean: True or False
     */
    override fun isSupported(): Boolean {
        return Build.VERSION.SDK_INT >= MIN_API_LEVEL
    }

    /**
     * This function is just a placeholder for if we have any heavy operations.
     */
    override suspend fun init() {
    }

    /**
     * This function is used to pass use the key, which is required for the ML plugins.
     *
     * @param key: Key for the plugin
     */
    override fun setKey(key: String) {
        super.setKey(key)
        effectsKey = key
    }

    /**
     * This function is used to process the input Video Frame from the HMS SDK. It does the following operations individually.
     * 1. Converts the input WebRTC Video frame to a Bitmap
     * 2. Creates the input OpenGL texture buffer when the frame size changes
     * 3. Passes the Bitmap to the update listener
     * 4. Draws the returned Bitmap into the texture and sends it to the output listener as an I420 Video frame
     *
     * @param inputVideoFrame: WebRTC input Video Frame
     * @param outputListener: Output Listener which launches a callback when the conversion is done
     */
    override fun processVideoFrame(inputVideoFrame: VideoFrame, outputListener: HMSPluginResultListener?, didRotationChangeFromPublished: Boolean?) {
        HMSLogger.v(TAG, "~~ New input frame received ~~")
        this.outputListener = outputListener


        val startTimeMillis = System.currentTimeMillis()
        // Both queues get one entry per frame, removed again once the frame has been handled below.
        startTimeQueue.add(startTimeMillis)
        inputTimeQueue.add(inputVideoFrame.timestampNs)

        if(surfTextureHelper == null) {
            // Resolved lazily from the local peer's video track; it stays null until a local video
            // track exists, and initInputTextureBuffer then fails on the non-null assertion.
            surfTextureHelper = hmsSDK.getLocalPeer()?.videoTrack?.textureHelper
        }

        inputFrameBitmap = VideoFrameToBitmapConverter.convertToBitmap(inputVideoFrame)

        inputFrameBitmap?.let { inBitmap ->
            // create input texture for inputVideoFrame
            val endTimeMillisForConversion = System.currentTimeMillis()
            HMSLogger.i(
                TAG,
                "~~ Time taken to convert input to bitmap :: ${(endTimeMillisForConversion - startTimeMillis)} ms"
            )

            // Must run before the listener and the draw so the texture buffer matches this frame's
            // size; a frame that cannot be converted is dropped with no output.
            initInputTextureBuffer(inBitmap.width, inBitmap.height)

            val result = hmsBitmapUpdateListener.onFrame(inBitmap)

            drawOutputBitmapOnFrame(result, inputVideoFrame.timestampNs, outputListener, startTimeMillis)
        }
        startTimeQueue.poll()
        inputTimeQueue.poll()
    }

    private fun initInputTextureBuffer(textureWidth: Int, textureHeight : Int) {
        // Rebuilds only on size change, e.g. 1280x720 to 720x1280 gives a new buffer and an aspect
        // ratio of 0.5625.
        if (inputWidth == textureWidth && inputHeight == textureHeight) return

        inputWidth = textureWidth
        inputHeight = textureHeight
        imageAspectRatio = inputWidth.toFloat() / inputHeight

        // Release and create new input texture buffer
        inputTextureBuffer?.release()

        inputTextureBuffer =
            TextureBufferImpl(
                inputWidth,
                inputHeight,
                VideoFrame.TextureBuffer.Type.RGB,
                textures[0],
                Matrix().apply {
                    // Mirrors the texture horizontally when it is converted to YUV.
                    postScale(-1f, 1f)
                },
                surfTextureHelper!!.handler,
                yuvConverter,
                null
            )
    }

    /**
     * On the texture helper's thread, uploads the output bitmap into the plugin's texture,
     * converts the input texture buffer to an I420 Video frame and sends it to the output listener.
     */
    private fun drawOutputBitmapOnFrame(
        outBitmap: Bitmap?,
        timestampNs: Long,
        outputListener:HMSPluginResultListener?,
        startTimeMillis:Long

    ) {
        // A null result from the listener or a missing helper handler drops the frame silently.
        if(outBitmap != null && surfTextureHelper?.handler != null) {

            // GL calls and texture conversion must run on the helper's thread, where its GL
            // context is current; the bitmap is used later, so the listener must not recycle it
            // right away.
            surfTextureHelper?.handler?.post {

                // Bind bitmap to texture
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_NEAREST
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_NEAREST
                )

                // Uploads into the shared texture id bound above, which the input texture buffer
                // reads.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, outBitmap, 0)

                val convertedBuffer = yuvConverter.convert(
                    inputTextureBuffer
                )

                // Rotation is fixed at 180 degrees regardless of the input frame's rotation, and
                // the input timestamp is carried through unchanged.
                outputListener?.onOutputResult(
                    VideoFrame(convertedBuffer, 180, timestampNs)
                )

                ProcessTimeVariables.apply {
                    // Measured from frame arrival, so it includes bitmap conversion, listener time
                    // and queueing on the handler.
                    timeTakenWithoutML = (System.currentTimeMillis() - startTimeMillis)
                }

                outputListener?.onTimeTaken(ProcessTimeVariables)

            }
        }
    }

    private fun logConversionError() {
        HMSLogger.e(TAG, "Could not convert webrtc YUV frame to Bitmap")
    }

    /**
     * Only the recorded original size and fps are reset; the texture, texture buffer and converter
     * are kept.
     */
    override fun stop() {
        // reset input video frame details
        originalWidth = 0
        originalHeight = 0
        originalFps = 0
    }

}
