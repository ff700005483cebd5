// Stand-in for Firebase Messaging: the messaging singleton, its auto-init setting and its token, kept in memory (no token until one is set).
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final AutoInit e = new AutoInit();

    /** The token held on this device; no messaging server is here to issue one. */
    public volatile String token;

    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    public void i(boolean enable) {
        // Kept in memory only; the library also persists this setting.
        e.setEnabled(enable);
    }

    public String f() {
        return token;
    }
}
