// Stand-in for ExoPlayer's media pieces: a count of pending operations.
package media

class CounterState(var pendingCount: Int)
