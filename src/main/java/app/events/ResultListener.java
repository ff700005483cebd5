/*
 * Callback interface that hands a result Event to onResult.
 */
package app.events;

public interface ResultListener {
    void onResult(Event event);
}
