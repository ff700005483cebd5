package app.dispatch

/**
 * A list of items with a current position.
 */
class ItemSource(private val items: List<Any>, private val position: Int) {

    /**
     * Returns null rather than throwing when position is outside the list, including negative
     * values.
     */
    fun currentItem(): Any? = items.getOrNull(position)

    fun index(): Int = position
}
