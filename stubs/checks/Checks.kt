// Stand-in for Play services' Preconditions: a null check.
package checks

object Checks {
    fun <T> checkNotNull(value: T?): T {
        if (value == null) {
            throw NullPointerException("null reference")
        }
        return value
    }
}
