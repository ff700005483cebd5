package live.hms.video.sdk

/** Tells its observers of network changes. */
class NetworkObserverUseCase {
    companion object {
        // The lazily made list of observers starts empty.
        @JvmStatic
        fun a(): Any = mutableListOf<Any>()
    }
}
