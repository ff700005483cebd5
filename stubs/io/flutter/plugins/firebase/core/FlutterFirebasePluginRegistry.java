// Stand-in for FlutterFire core: the registered Firebase plugins, asked together for their constants.
package io.flutter.plugins.firebase.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import o4.FirebaseApp;

public final class FlutterFirebasePluginRegistry {
    private static final Map<String, FlutterFirebasePlugin> plugins = new LinkedHashMap<>();

    private FlutterFirebasePluginRegistry() {
    }

    public static synchronized void registerPlugin(String channelName, FlutterFirebasePlugin plugin) {
        plugins.put(channelName, plugin);
    }

    /** Each registered plugin's constants by channel name; {} when none is registered. */
    public static synchronized CompletableFuture<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app) {
        Map<String, CompletableFuture<Map<String, Object>>> pending = new LinkedHashMap<>();
        plugins.forEach((name, plugin) -> pending.put(name, plugin.getPluginConstantsForFirebaseApp(app)));
        return CompletableFuture.allOf(pending.values().toArray(new CompletableFuture[0])).thenApply(done -> {
            Map<String, Object> constants = new HashMap<>();
            pending.forEach((name, task) -> constants.put(name, task.join()));
            return constants;
        });
    }
}
