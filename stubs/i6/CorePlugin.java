// Stand-in for FlutterFire core: the core plugin's app cache and options conversion.
package i6;

import java.util.HashMap;
import java.util.Map;
import o4.FirebaseOptions;

public class CorePlugin {
    public static final Map<String, Object> appCache = new HashMap<>();

    public static Map<String, Object> convertOptions(FirebaseOptions options) {
        // Only four options; FlutterFire also passes the database URL and storage bucket.
        Map<String, Object> map = new HashMap<>();
        map.put("apiKey", options.apiKey);
        map.put("appId", options.applicationId);
        map.put("messagingSenderId", options.messagingSenderId);
        map.put("projectId", options.projectId);
        return map;
    }
}
