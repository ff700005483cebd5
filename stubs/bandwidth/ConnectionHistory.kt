// Stand-in for ExoPlayer's bandwidth meter: the sliding window of weighted transfer samples.
package bandwidth

class ConnectionHistory {
    val samples: MutableList<Int> = ArrayList()
    var lastIndex: Int = -1
    var sampleCount: Int = 0
    var sum: Int = 0
}
