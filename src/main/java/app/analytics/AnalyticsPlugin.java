package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The Flutter analytics plugin; analytics is set when the plugin attaches to the engine.
 */
public class AnalyticsPlugin {
    /**
     * Public and mutable, and null until something assigns it.
     */
    public FirebaseAnalytics analytics;
}
