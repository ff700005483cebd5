// Stand-in for the HLS player's stats collector: its posted step reads the player's stats; the stand-in records that the step ran.
package live.hms.stats

class PlayerEventsCollector {
    var stepsRun: Int = 0

    companion object {
        /** Runs the instance's posted step. */
        @JvmStatic
        fun a(it: PlayerEventsCollector) {
            it.stepsRun++
        }
    }
}
