package app.inject;

import dagger.Lazy;

/**
 * Provider that always returns one fixed instance.
 */
public final class InstanceFactory implements Provider, Lazy {
    public final Object instance;

    public InstanceFactory(Object obj) {
        this.instance = obj;
    }

    /**
     * Rejects null, so get() on an instance built here never returns null.
     */
    public static InstanceFactory of(Object obj) {
        if (obj == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new InstanceFactory(obj);
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
