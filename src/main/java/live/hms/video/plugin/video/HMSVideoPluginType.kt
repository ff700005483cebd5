/*
 * Kinds of video plugin; TRANSFORM is the only kind declared.
 */
package live.hms.video.plugin.video

enum class HMSVideoPluginType {
    TRANSFORM
}
