/*
 * Wraps a provider so that a successful get runs it at most once and caches the result. It uses
 * double-checked locking over volatile fields, so later calls from any thread return the cached
 * value.
 */
package app.inject;

import dagger.Lazy;

public final class DoubleCheck implements javax.inject.Provider, Lazy {
    public static final Object UNINITIALIZED = new Object();
    /**
     * UNINITIALIZED marks the empty cache; using a sentinel lets a null from the provider be
     * cached too.
     */
    public volatile Object instance = UNINITIALIZED;
    public volatile javax.inject.Provider provider;

    public DoubleCheck(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static javax.inject.Provider wrap(Provider provider) {
        return (Object) provider instanceof DoubleCheck ? provider : new DoubleCheck(provider);
    }

    @Override
    public final Object get() {
        Object result;
        Object cached = this.instance;
        Object uninitialized = UNINITIALIZED;
        // Fast path: once a value is set, it is returned without taking the lock.
        if (cached != uninitialized) {
            return cached;
        }
        synchronized (this) {
            result = this.instance;
            if (result == uninitialized) {
                // If this throws, instance stays UNINITIALIZED and the next get calls the provider
                // again.
                result = this.provider.get();
                Object current = this.instance;
                // Catches a provider that re-entered get and stored a different instance; a
                // recursive call that stored the same instance is accepted.
                if (current != uninitialized && current != result) {
                    throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                }
                this.instance = result;
                // Dropping the provider lets it be collected; the provider is never called again
                // after this.
                this.provider = null;
            }
        }
        return result;
    }
}
