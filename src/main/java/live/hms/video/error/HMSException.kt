package live.hms.video.error

/**
 * The SDK's one error type: a numeric [code], a short [description], the [action] that failed and
 * whether the failure ends the session ([isTerminal]).
 */
data class HMSException(
    val code: Int,
    val description: String,
    val action: String,
    override val message: String,
    val isTerminal: Boolean = false,
    override val cause: Throwable? = null,
) : Exception(message, cause)
