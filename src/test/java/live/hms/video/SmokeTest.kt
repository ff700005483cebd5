package live.hms.video

import live.hms.video.utils.HMSLogger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun logs() {
        HMSLogger.d("t", "m")
    }
}
