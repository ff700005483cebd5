// Stand-in for Google Mobile Ads: a posted audio sink step; kind 15 tells the listener a track was released.
package com.google.android.gms.internal.ads

class Pm(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        if (kind == 15) {
            (first as bu).released.add(second as HE?)
        }
    }
}
