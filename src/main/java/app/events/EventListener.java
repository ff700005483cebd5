/*
 * Callback interface that delivers an Event to onEvent.
 */
package app.events;

public interface EventListener {
    void onEvent(Event event);
}
