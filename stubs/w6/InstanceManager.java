// Stand-in for webview_flutter: the Pigeon instance manager, native instances by identity with their ids.
package w6;

import java.util.IdentityHashMap;
import java.util.Map;

public final class InstanceManager {
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private long nextId;

    public synchronized long addHostCreatedInstance(Object instance) {
        Long id = ids.get(instance);
        // webview_flutter throws on a repeat; this returns the existing id.
        if (id == null) {
            id = nextId++;
            ids.put(instance, id);
        }
        return id;
    }

    public synchronized boolean containsInstance(Object instance) {
        return ids.containsKey(instance);
    }
}
