// Stand-in for Google Mobile Ads: every load runs on the main thread and answers "no ad".
package com.google.android.gms.internal.ads

import android.os.Handler
import android.os.Looper
import loadcallback.LoadCallback

/** A load must start on the main thread (IllegalStateException otherwise); the callback then gets "no fill". */
internal fun loadNoAd(callback: LoadCallback?) {
    check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main UI thread." }
    Handler(Looper.getMainLooper()).post { callback?.onAdFailedToLoad(3, "No fill") }
}
