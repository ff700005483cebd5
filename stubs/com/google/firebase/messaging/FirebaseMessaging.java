// Stand-in for Firebase Messaging: the messaging singleton, holding its token in memory (none until one is set).
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The token held on this device; no messaging server is here to issue one. */
    public volatile String token;

    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    public String f() {
        return token;
    }
}
