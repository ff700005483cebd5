// Stand-in for FlutterFire Crashlytics: the plugin and its stored collection setting.
package j6;

import o4.FirebaseApp;

public class CrashlyticsPlugin {
    public volatile Boolean collectionEnabled;

    /** The stored setting, else the app's data-collection default. */
    public static boolean isCollectionEnabled(CrashlyticsPlugin plugin, FirebaseApp app) {
        Boolean stored = plugin.collectionEnabled;
        return stored != null ? stored : app.k();
    }
}
