// Stand-in for Google Mobile Ads: the ad cache service client; the service is not here, so it is never connected.
package com.google.android.gms.internal.ads

import android.os.DeadObjectException

class c6_2 {
    fun s(): Any = throw DeadObjectException("Not connected to the cache service")

    fun y() = false
}
