// Stand-in for Google Mobile Ads: a signal sink that keeps each item forwarded to it with its label.
package com.google.android.gms.internal.ads

class al {
    val received = ArrayList<Pair<String, Any?>>()
}
