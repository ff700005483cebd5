// Stand-in for Google Mobile Ads: an app-open load callback.
package com.google.android.gms.internal.ads

import loadcallback.LoadCallback

open class Il : LoadCallback()
