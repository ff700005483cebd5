package live.hms.video.signal.jsonrpc

/** The JSON-RPC signalling channel to the media server. */
class JSONRpcSignal {
    companion object {
        // The lazily made table of requests awaiting a reply, keyed by request id, starts empty.
        @JvmStatic
        fun b(): Any = mutableMapOf<String, Any>()

        // The lazily made list of signal listeners starts empty.
        @JvmStatic
        fun a(): Any = mutableListOf<Any>()
    }
}
