// Stand-in for Firebase core: a named app with its options; apps are kept by name until deleted.
package o4;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    public final String b;
    public final FirebaseOptions c;
    private volatile boolean deleted;

    public FirebaseApp(String name, FirebaseOptions options) {
        this.b = name;
        this.c = options;
    }

    public static FirebaseApp initializeApp(FirebaseOptions options, String name) {
        synchronized (APPS) {
            // The name is used as given; Firebase trims it first, so names that differ only by
            // outer spaces clash there but not here.
            if (APPS.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(name, options);
            APPS.put(name, app);
            return app;
        }
    }

    public static FirebaseApp e() {
        synchronized (APPS) {
            FirebaseApp app = APPS.get("[DEFAULT]");
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            return app;
        }
    }

    public void a() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** Whether data collection is on by default; nothing here turns it off. */
    public boolean k() {
        a();
        return true;
    }

    public void delete() {
        deleted = true;
        synchronized (APPS) {
            APPS.remove(b, this);
        }
    }
}
