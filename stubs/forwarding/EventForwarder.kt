// Stand-in for Firebase Analytics' event forwarder: holds the manager that processes events.
package forwarding

class EventForwarder(val manager: Any)
