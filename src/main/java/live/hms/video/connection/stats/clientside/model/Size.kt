/*
 * Immutable integer width and height pair, with data-class equality and copy.
 */
package live.hms.video.connection.stats.clientside.model

data class Size(
    val width: Int,
    val height: Int,
)
