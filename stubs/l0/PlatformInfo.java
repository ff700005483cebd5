// Stand-in for ExoPlayer: a text describing the device, for logs.
package l0;

import android.os.Build;

public final class PlatformInfo {
    public static final String description =
            Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
