/*
 * Callback interface through which an Event describing an error is delivered.
 */
package app.events;

public interface ErrorListener {
    void onError(Event event);
}
