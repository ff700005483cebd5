/*
 * Mutable options with an enabled flag and a source. The copy constructor takes both fields from
 * another instance, sharing source rather than duplicating it.
 */
package app.events;

import com.google.android.gms.internal.ads.Le;

public final class EventOptions {
    public boolean enabled;
    public Le source;

    public EventOptions(EventOptions options) {
        this.enabled = options.enabled;
        this.source = options.source;
    }

    public EventOptions() {
    }
}
