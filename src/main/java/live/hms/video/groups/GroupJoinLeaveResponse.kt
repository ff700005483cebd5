/*
 * Holds the "groups" list of names that Gson reads from a group join or leave reply; the list may
 * be null.
 */
package live.hms.video.groups

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class GroupJoinLeaveResponse(
    @field:SerializedName("groups")
    val groups: ArrayList<String>?
)
