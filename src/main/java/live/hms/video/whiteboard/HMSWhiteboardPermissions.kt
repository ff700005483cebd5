/*
 * Groups three string lists by whiteboard access level: admin, reader, writer.
 */
package live.hms.video.whiteboard

data class HMSWhiteboardPermissions(
    val admin: List<String>,
    val reader: List<String>,
    val writer: List<String>,
)
