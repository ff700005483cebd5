package live.hms.video.connection.stats.clientside.manager

/** Keeps the client-side stats samplers of a connection. */
class StatsSamplingManager {
    /**
     * Each call builds a new map, so two calls never share one table.
     */
    companion object {
        // Each lazily made sampler table, keyed by track id, starts empty.
        @JvmStatic
        fun a(): Any = mutableMapOf<String, Any>()

        @JvmStatic
        fun b(): Any = mutableMapOf<String, Any>()

        @JvmStatic
        fun c(): Any = mutableMapOf<String, Any>()
    }
}
