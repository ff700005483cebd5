// Stand-in for webview_flutter: the native WebViewClient that reports its callbacks to Dart through its API.
package w6;

public final class WebViewClientProxy {
    public final WebViewClientApi api;

    public WebViewClientProxy(WebViewClientApi api) {
        this.api = api;
    }
}
