// Stand-in for Google Mobile Ads' load callback: keeps each load failure it gets.
package loadcallback

open class LoadCallback {
    val failures = ArrayList<String>()

    open fun onAdFailedToLoad(code: Int, message: String) {
        // Unlike Google Mobile Ads, whose default does nothing, this stub keeps each failure.
        failures.add("$code $message")
    }
}
