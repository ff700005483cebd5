/*
 * Internal manager: exposes its SDKStore and turns params of type T into SDKUpdates.
 */
package live.hms.video.sdk.managers

import live.hms.video.sdk.SDKStore
import live.hms.video.sdk.models.SDKUpdate

internal interface IManager<T> {
    fun getStore(): SDKStore
    fun manage(params: T): List<SDKUpdate>
}
