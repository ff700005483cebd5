// Stand-in for ExoPlayer's listener set: one queued event.
package queue

class QueuedEvent(val action: Runnable)
