package app.dispatch

/**
 * A view's state: its label and the view whose item table it fills.
 */
class StateRecord(val view: View) {
    var label: String? = null

    class View {
        val registry = Registry()
        /**
         * A plain flag; setting it neither calls invalidate nor changes invalidations.
         */
        var dirty = false

        /** Redraws asked for so far. */
        var invalidations = 0
            private set

        fun invalidate() {
            invalidations++
        }
    }

    class Registry {
        val itemTable = Table()
    }

    class Table {
        /**
         * Keyed by item index; as a HashMap it has no defined iteration order.
         */
        val byIndex: MutableMap<Int, Any> = HashMap()
    }
}
