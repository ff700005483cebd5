// Stand-in for Google Mobile Ads: reports an exception thrown by an ad call, under the call's label.
package com.google.android.gms.internal.ads

import android.content.Context
import android.util.Log

class Ob private constructor(context: Context) {
    fun b(label: String, error: Throwable) {
        Log.e("Ads", label, error)
    }

    companion object {
        @JvmStatic
        fun a(context: Context) = Ob(context)
    }
}
