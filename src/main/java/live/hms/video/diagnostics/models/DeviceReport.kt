package live.hms.video.diagnostics.models

/**
 * One device check's result: null until the device has been checked.
 */
class DeviceReport {
    /**
     * Three states: null is unchecked, true is passed, false is failed; only internal code sets
     * it.
     */
    var passed: Boolean? = null
        internal set

    override fun toString(): String {
        return "DeviceReport(passed=$passed)"
    }
}
