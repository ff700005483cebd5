package app.threads;

import java.util.concurrent.ThreadFactory;

/**
 * Makes daemon threads with the given name, so an executor left running does not hold the process.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name, int kind) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, name);
        // Set before the thread starts, because setDaemon throws IllegalThreadStateException on a
        // live thread.
        t.setDaemon(true);
        return t;
    }
}
