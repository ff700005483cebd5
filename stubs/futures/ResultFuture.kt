// Stand-in for androidx.concurrent: a settable future, backed by a CompletableFuture.
package futures

import java.util.concurrent.CompletableFuture

class ResultFuture {
    val future = CompletableFuture<Any?>()

    fun set(value: Any?) = future.complete(value)

    fun setException(error: Throwable) = future.completeExceptionally(error)
}
