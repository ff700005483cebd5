// Stand-in for Google Mobile Ads: an app-open ad load that answers "no ad".
package com.google.android.gms.internal.ads

import android.content.Context
import loadcallback.LoadCallback

class Y5_2(context: Context, adUnitId: String?, requestData: Any, orientation: Int, private val callback: LoadCallback?) {
    fun d() = loadNoAd(callback)
}
