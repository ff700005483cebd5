package app.analytics;

/**
 * The one shared instance behind Defaults.DEFAULT.
 */
public final class DefaultsCompanion {
    public static final DefaultsCompanion INSTANCE = new DefaultsCompanion();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private DefaultsCompanion() {
    }
}
