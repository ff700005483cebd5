package live.hms.video.error

/**
 * Builds the SDK's [HMSException]s: each error kind has its own code and description, and records
 * the [Action] that failed.
 */
object ErrorFactory {

    /**
     * The name, not the ordinal, goes into HMSException.action, so renaming a constant changes the
     * reported errors.
     */
    enum class Action { DIAGNOSTICS, TRACK }

    object APIErrors {
        fun EndpointUnreachable(action: Action, message: String, exception: Throwable? = null) =
            HMSException(1000, "Endpoint is unreachable", action.name, message, cause = exception)

        // The code is the HTTP status the server answered with.
        fun HTTPError(code: Int, action: Action, message: String) =
            HMSException(code, "HTTP error", action.name, message)
    }

    object GenericErrors {
        /**
         * The raw json goes into the description, so a long payload makes a long description.
         */
        fun JsonParsingFailed(action: Action, json: String, message: String, exception: Throwable? = null) =
            HMSException(6000, "JSON parsing failed: $json", action.name, message, cause = exception)
    }

    object TracksErrors {
        fun CantAccessCaptureDevice(action: Action, deviceName: String, description: String, isTerminal: Boolean = false) =
            HMSException(3000, "Can't access $deviceName", action.name, description, isTerminal)
    }
}
