package app.messaging;

import app.tasks.CompletionSource;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * A messaging step run off the caller's thread; it always settles its source.
 */
public final class MessagingRunnable implements Runnable {
    public final CompletionSource source;

    public MessagingRunnable(FirebaseMessaging messaging, CompletionSource source, int kind) {
        this.source = source;
    }

    @Override
    public void run() {
        // If the source is already settled, setResult throws, and setException then throws
        // IllegalStateException out of run.
        try {
            // Kind 1 is the network step; no messaging server is here, so it settles at once.
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
