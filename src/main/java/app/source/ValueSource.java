package app.source;

public interface ValueSource {
    Object get();
}
