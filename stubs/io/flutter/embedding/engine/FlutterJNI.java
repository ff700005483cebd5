// Stand-in for the Flutter engine's native bridge: counts the font-manager prefetches it is asked for.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public int fontManagerPrefetches;

    public void prefetchDefaultFontManager() {
        fontManagerPrefetches++;
    }
}
