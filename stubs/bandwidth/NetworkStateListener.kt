// Stand-in for ExoPlayer's bandwidth meter: the network-type listener that holds the tracker it updates.
package bandwidth

class NetworkStateListener(val connectionTracker: ConnectionTracker)
