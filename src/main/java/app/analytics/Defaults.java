/*
 * Exposes the shared companion singleton as a constant on an interface.
 */
package app.analytics;

public interface Defaults {
    public static final DefaultsCompanion DEFAULT = DefaultsCompanion.INSTANCE;
}
