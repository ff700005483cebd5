// Stand-in for Google Mobile Ads: an ad cache request; F is its releasable handle.
package com.google.android.gms.internal.ads

class Jq(@JvmField val F: Any?)
