/*
 * Holds a peer role's whiteboard flags for admin, read and write access.
 */
package live.hms.video.sdk.models.role

internal data class HMSWhiteBoardPermission(
    var admin: Boolean,
    var read: Boolean,
    var write: Boolean
)
