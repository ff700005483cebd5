// Stand-in for Google Mobile Ads: an ad loader whose load answers "no ad".
package com.google.android.gms.internal.ads

import android.content.Context
import loadcallback.LoadCallback

class O9(context: Context, adUnitId: String?) {
    fun f(requestData: Any, callback: LoadCallback?) = loadNoAd(callback)
}
