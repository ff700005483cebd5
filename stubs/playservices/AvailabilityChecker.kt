// Stand-in for Play services' availability check: looks the Play services package up in the PackageManager.
package playservices

import android.content.Context
import android.content.pm.PackageManager

class AvailabilityChecker {
    /** 0 when installed at minVersion or later, 1 when missing, 2 when too old. */
    fun check(context: Context, minVersion: Int): Int = try {
        // Never gives 3, which Play services returns for a disabled package.
        if (context.packageManager.getPackageInfo("com.google.android.gms", 0).longVersionCode >= minVersion) 0 else 2
    } catch (e: PackageManager.NameNotFoundException) {
        1
    }

    companion object {
        val instance = AvailabilityChecker()
    }
}
