// Stand-in for Google Mobile Ads: a settable future (b sets the value, c the failure).
package com.google.android.gms.internal.ads

import java.util.concurrent.CompletableFuture

open class xd {
    val future = CompletableFuture<Any?>()

    fun b(value: Any?) = future.complete(value)

    fun c(error: Throwable) = future.completeExceptionally(error)
}
