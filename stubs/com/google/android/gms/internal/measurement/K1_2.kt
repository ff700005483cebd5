// Stand-in for Play services' releasable handle: m releases one, null-safe.
package com.google.android.gms.internal.measurement

import java.io.Closeable

open class K1_2 : Closeable {
    override fun close() {}

    companion object {
        @JvmStatic
        fun m(handle: K1_2?) {
            handle?.close()
        }
    }
}
