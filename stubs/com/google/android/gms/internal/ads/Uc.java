// Stand-in for webview_flutter: a Pigeon basic message channel on a messenger.
package com.google.android.gms.internal.ads;

import c6.Messenger;

public final class Uc {
    private final Messenger messenger;
    private final String name;

    public Uc(Messenger messenger, String name, Object codec, Object taskQueue, int variant) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * The codec is ignored, so message and reply go unencoded.
     */
    public void h(Object message, Messenger.Reply reply) {
        messenger.send(name, message, reply);
    }
}
