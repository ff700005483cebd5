package live.hms.video.diagnostics.models

/** The steps of a connectivity check, in the order they are reached. */
enum class ConnectivityState {
    /**
     * Keep the declaration order, because the enum's doc ties it to the order reached.
     */
    STARTING,
    SIGNAL_CONNECTED,
    INIT_FETCHED,
    MEDIA_CAPTURED,
    MEDIA_PUBLISHED,
    ICE_ESTABLISHED,
    COMPLETED,
}
