// Stand-in for ExoPlayer: a broadcast receiver that pauses its owner's player when its config is enabled.
package playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ReceiverTask(val config: ReceiverConfig, val owner: PlayerOwner) : BroadcastReceiver() {
    /**
     * Empty: unlike ExoPlayer, no broadcast pauses the player here.
     */
    override fun onReceive(context: Context, intent: Intent) {}
}

class ReceiverConfig(val enabled: Boolean)

class PlayerOwner(val player: Player)
