// Stand-in for FlutterFire core: a Firebase plugin that reports its constants for an app.
package io.flutter.plugins.firebase.core;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import o4.FirebaseApp;

public interface FlutterFirebasePlugin {
    CompletableFuture<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app);
}
