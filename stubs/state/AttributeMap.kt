// Stand-in for a crash-reporting library's metadata store: a map of custom attributes.
package state

class AttributeMap(val attributes: MutableMap<String, Any?> = HashMap())
