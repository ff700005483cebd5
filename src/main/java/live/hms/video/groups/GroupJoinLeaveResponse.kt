package live.hms.video.groups

import java.util.ArrayList

import json.JsonFieldName

/**
 * Payload listing group names; the list may be null when the field is absent.
 */
data class GroupJoinLeaveResponse(
    @field:JsonFieldName("groups")
    val groups: ArrayList<String>?
)
