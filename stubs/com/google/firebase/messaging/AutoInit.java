// Stand-in for Firebase Messaging: the auto-init setting (enabled until set otherwise).
package com.google.firebase.messaging;

public final class AutoInit {
    private volatile Boolean enabled;

    public boolean c() {
        // Unset means enabled here; the library falls back to the app's data-collection default.
        return enabled == null || enabled;
    }

    void setEnabled(boolean enable) {
        enabled = enable;
    }
}
