// Stand-in for the Flutter engine: an event channel's sink toward Dart.
package c6;

public interface ResultCallback {
    void endOfStream();

    void error(String code, String message, Object details);
}
