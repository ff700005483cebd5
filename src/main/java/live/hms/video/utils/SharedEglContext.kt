package live.hms.video.utils

import hms.webrtc.EglBase

/** The EGL context that every renderer of the SDK shares. */
object SharedEglContext {
    val context: EglBase.Context by lazy { EglBase.create().eglBaseContext }
}
