/*
 * Pairs an integer code with a message; both are fixed at construction.
 */
package app.events;

public final class Event {
    public final int code;
    public final String message;

    public Event(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
