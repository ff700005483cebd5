// Stand-in for Google Mobile Ads: hands a pending load's request and listener on to its loader.
package com.google.android.gms.internal.ads

object Nn {
    @JvmStatic
    fun c(loader: yq?, request: rq?, listener: Wm?) {
        loader?.received?.add(Pair(request, listener))
    }
}
