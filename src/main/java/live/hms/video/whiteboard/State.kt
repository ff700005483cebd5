package live.hms.video.whiteboard

enum class State {
    Started,
    Stopped,
}
