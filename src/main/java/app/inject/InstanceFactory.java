/*
 * Provider that always returns the single instance it was built with.
 */
package app.inject;

import dagger.Lazy;

public final class InstanceFactory implements Provider, Lazy {
    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }

    /**
     * Rejects null up front, so a factory built here never returns null from get; the public
     * constructor does no such check.
     */
    public static InstanceFactory of(Object instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceFactory(instance);
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
