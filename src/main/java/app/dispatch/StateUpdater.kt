package app.dispatch

/**
 * Updates a view's state; [holder] keeps the view's current [StateRecord].
 */
class StateUpdater(val holder: Holder) {

    /**
     * The state is untyped and nullable, so readers must check and cast it before use.
     */
    class Holder(val state: Any?)
}
