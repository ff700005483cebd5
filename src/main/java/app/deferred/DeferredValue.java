package app.deferred;

public interface DeferredValue {
    Object get();
}
