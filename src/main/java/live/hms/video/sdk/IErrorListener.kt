/*
 * Single-method callback that receives an HMSException when an operation fails.
 */
package live.hms.video.sdk

import live.hms.video.error.HMSException

interface IErrorListener {
    fun onError(error: HMSException)
}
