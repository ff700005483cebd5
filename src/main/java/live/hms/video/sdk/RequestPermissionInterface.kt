/*
 * Empty marker interface; it declares no methods for implementers to supply.
 */
package live.hms.video.sdk

interface RequestPermissionInterface
