/*
 * Each DeviceReport is created with the report and never reassigned, so checks set its passed flag
 * in place; toString nests each report's own text.
 */
package live.hms.video.diagnostics.models

/**
 * Results of the camera, mic and speaker checks.
 */
class DeviceTestReport {
    val videoInputReport: DeviceReport = DeviceReport()
    val audioInputReport: DeviceReport = DeviceReport()
    val audioOutputReport: DeviceReport = DeviceReport()

    override fun toString(): String {
        return "DeviceTestReport(videoInputReport=$videoInputReport, audioInputReport=$audioInputReport, audioOutputReport=$audioOutputReport)"
    }
}
