// Stand-in for the audio player plugin's player: its state flags and its MediaPlayer.
package audioplayer

import android.media.MediaPlayer
import audio.AudioPlugin

class AudioPlayer(val owner: AudioPlugin) {
    var playing = false
    var prepared = false
    var mediaPlayer: MediaPlayer? = null
}
