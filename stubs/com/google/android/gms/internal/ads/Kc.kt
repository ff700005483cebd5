// Stand-in for Google Mobile Ads: an ad loader whose load answers "no ad".
package com.google.android.gms.internal.ads

import android.content.Context
import loadcallback.LoadCallback

class Kc(context: Context, adUnitId: String?) {
    fun c(requestData: Any, callback: LoadCallback?) = loadNoAd(callback)
}
