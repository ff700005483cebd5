// Stand-in for Play services' object wrapper: holds one value to pass across a service call.
package wrapping

class ObjectHolder(val value: Any?)
