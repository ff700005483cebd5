// Stand-in for Google Mobile Ads: a load listener that keeps each (request, listener) pair handed to it.
package com.google.android.gms.internal.ads

class yq {
    val received = ArrayList<Pair<rq?, Wm?>>()
}
