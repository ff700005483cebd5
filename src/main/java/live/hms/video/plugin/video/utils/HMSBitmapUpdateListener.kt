package live.hms.video.plugin.video.utils

import android.graphics.Bitmap

/** Receives each input frame as a Bitmap; the Bitmap it returns is sent on, null drops the frame. */
interface HMSBitmapUpdateListener {
    fun onFrame(bitmap: Bitmap): Bitmap?
}
