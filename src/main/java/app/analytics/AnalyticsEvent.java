/*
 * Holds an event name and a raw parameter map. Equality, hashing and the text form are all derived
 * from those two fields, taken in that order.
 */
package app.analytics;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AnalyticsEvent {
    public final String name;
    public final Map parameters;

    public AnalyticsEvent(String name, Map parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    /**
     * Equality compares the two-element list [name, parameters] with the other event's list. A
     * null in either field therefore matches a null in the same field, and the maps are compared
     * by their own equals.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof AnalyticsEvent)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        List fields = Arrays.asList(this.name, this.parameters);
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
        return Objects.equals(fields, Arrays.asList(analyticsEvent.name, analyticsEvent.parameters));
    }

    /**
     * Hashes the same [name, parameters] list that equals compares, so equal events get equal hash
     * codes.
     */
    public int hashCode() {
        return Arrays.asList(this.name, this.parameters).hashCode();
    }

    public String toString() {
        return "AnalyticsEvent(name=" + this.name + ", parameters=" + this.parameters + ")";
    }
}
