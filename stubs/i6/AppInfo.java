// Stand-in for FlutterFire core: the Pigeon message that describes an app to Dart.
package i6;

import java.util.Map;

public final class AppInfo {
    public String name;
    public Object options;
    public Boolean dataCollectionEnabled;
    public Map<String, Object> pluginConstants;
}
