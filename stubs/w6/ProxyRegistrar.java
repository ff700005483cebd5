// Stand-in for webview_flutter: the Pigeon proxy registrar (instance manager, messenger, codec).
package w6;

import c6.Messenger;

public final class ProxyRegistrar {
    /** The channels' message codec; messages pass in process, so nothing is encoded. */
    public static final class Codec {
    }

    public final InstanceManager instanceManager = new InstanceManager();
    public final Messenger messenger;
    private final Codec codec = new Codec();

    public ProxyRegistrar(Messenger messenger) {
        this.messenger = messenger;
    }

    public Codec codec() {
        return codec;
    }
}
