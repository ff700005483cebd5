// Stand-in for Google Mobile Ads: an opaque value that is only passed along.
package com.google.android.gms.internal.ads

class Wm
