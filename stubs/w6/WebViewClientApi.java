// Stand-in for webview_flutter: the WebViewClient Pigeon API.
package w6;

public final class WebViewClientApi {
    public final ProxyRegistrar registrar;

    public WebViewClientApi(ProxyRegistrar registrar) {
        this.registrar = registrar;
    }
}
