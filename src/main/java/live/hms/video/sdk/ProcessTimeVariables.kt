package live.hms.video.sdk

/** The time the last plugin frame took to process. */
object ProcessTimeVariables {
    var timeTakenWithoutML: Long = 0
}
