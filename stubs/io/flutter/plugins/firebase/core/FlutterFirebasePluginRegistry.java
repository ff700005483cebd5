// Stand-in for FlutterFire core: the Firebase plugin registry, which settles a re-initialisation at once.
package io.flutter.plugins.firebase.core;

import app.tasks.CompletionSource;

public final class FlutterFirebasePluginRegistry {
    private FlutterFirebasePluginRegistry() {
    }

    /** Re-initialises the registered plugins (none here hold state to reset), then settles the source. */
    public static void a(CompletionSource source) {
        try {
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
