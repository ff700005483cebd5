// Stand-in for a crash-reporting library's metadata writer: keeps each value and map it is given.
package state

class ResultSink {
    val values: MutableList<Pair<String, String?>> = ArrayList()
    val maps: MutableList<Triple<String, Map<String, Any?>, Any?>> = ArrayList()

    fun updateValue(key: String, value: String?) {
        values.add(key to value)
    }

    fun updateMap(key: String, map: Map<String, Any?>, extra: Any?) {
        maps.add(Triple(key, map, extra))
    }
}
