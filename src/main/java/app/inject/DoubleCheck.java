package app.inject;

import app.deferred.DeferredValue;
import app.source.ValueSource;

/**
 * Memoizes a provider so get() runs it at most once, using double-checked locking on volatile
 * fields.
 */
public final class DoubleCheck implements ValueSource, DeferredValue {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance = UNINITIALIZED;
    public volatile ValueSource provider;

    public DoubleCheck(ValueSource provider) {
        this.provider = provider;
    }

    /**
     * Avoids wrapping twice, so an existing DoubleCheck keeps its single cached instance.
     */
    public static ValueSource wrap(Provider provider) {
        return (Object) provider instanceof DoubleCheck ? provider : new DoubleCheck(provider);
    }

    @Override
    public final Object get() {
        Object local;
        Object obj = this.instance;
        Object uninitialized = UNINITIALIZED;
        // Fast path that skips the lock once a value has been published.
        if (obj != uninitialized) {
            return obj;
        }
        synchronized (this) {
            local = this.instance;
            if (local == uninitialized) {
                // A circular dependency can call back into get() while this runs, so the instance
                // is checked again afterwards.
                local = this.provider.get();
                Object local2 = this.instance;
                if (local2 != uninitialized && local2 != local) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + local2 + " & " + local + ". This is likely due to a circular dependency.");
                }
                this.instance = local;
                // Drops the provider so it can be garbage collected after the first result.
                this.provider = null;
            }
        }
        return local;
    }
}
