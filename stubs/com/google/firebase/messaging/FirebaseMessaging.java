// Stand-in for Firebase Messaging: the messaging singleton and its auto-init setting, kept in memory.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final AutoInit e = new AutoInit();

    public static FirebaseMessaging c() {
        return INSTANCE;
    }

    public void i(boolean enable) {
        e.setEnabled(enable);
    }
}
