// Stand-in for Google Mobile Ads: an audio sink listener that keeps each released track's configuration.
package com.google.android.gms.internal.ads

class bu {
    val released = ArrayList<HE?>()
}
