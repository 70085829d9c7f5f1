/*
 * Sets up a WebView with JavaScript and DOM storage turned on and a cache mode, then wraps
 * whatever WebViewClient is installed in ErrorReportingClient. Every constructor runs init, which
 * calls the overridden setWebViewClient, so even the default client gets wrapped. The wrapper
 * forwards its callbacks to the caller's client first. Then, for main-frame failures only, it
 * calls the listener stored by setOnLoadErrorListener. The wrapper reads the listener on each
 * failure, so the listener can be set or changed at any time.
 */
package com.bribemex.wcsc.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5页面用的WebView：开启JavaScript和DOM存储，可选择是否读缓存，页面加载失败时回调
 * OnLoadErrorListener（换了WebViewClient也照样回调）。
 */
public class CustomWebView extends WebView {

    public interface OnLoadErrorListener {
        void onLoadError();
    }

    /**
     * readCache starts as true, and init applies it, so a new view begins in LOAD_DEFAULT.
     */
    private boolean readCache = true;
    private OnLoadErrorListener onLoadErrorListener;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // This goes through the setter so the settings' cache mode matches the field from the
        // start.
        setReadCache(readCache);
        // This goes through the overridden setWebViewClient, so a page failure reaches the
        // listener even if the caller never installs a client.
        setWebViewClient(new WebViewClient());
    }

    public boolean getReadCache() {
        return readCache;
    }

    /**
     * 是否读缓存：true时有缓存就用缓存，false时每次都从网络加载
     */
    public void setReadCache(boolean readCache) {
        this.readCache = readCache;
        getSettings().setCacheMode(readCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Called when the page itself (not one of its resources) fails: no connection, or an HTTP
     * error status.
     */
    public void setOnLoadErrorListener(OnLoadErrorListener listener) {
        onLoadErrorListener = listener;
    }

    /**
     * The client is wrapped, so page failures still reach the OnLoadErrorListener.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // A null client is replaced by a plain WebViewClient, so the wrapper never forwards to
        // null. Each call wraps the new client and replaces the previous wrapper.
        super.setWebViewClient(new ErrorReportingClient(client == null ? new WebViewClient() : client));
    }

    /**
     * This does nothing while no listener is set, so a failure that happens before
     * setOnLoadErrorListener is called is never reported later.
     */
    private void notifyLoadError() {
        if (onLoadErrorListener != null) {
            onLoadErrorListener.onLoadError();
        }
    }

    /**
     * Hands every call on to the caller's client and reports page failures.
     */
    private final class ErrorReportingClient extends WebViewClient {
        private final WebViewClient client;

        ErrorReportingClient(WebViewClient client) {
            this.client = client;
        }

        /**
         * Only the callbacks overridden in this class reach the caller's client.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return client.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The caller's client runs first, so it sees the error before the listener does.
            client.onReceivedError(view, request, error);
            // Only a main-frame failure counts. A failed image or script inside the page does not
            // call the listener.
            if (request.isForMainFrame()) {
                notifyLoadError();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            client.onReceivedHttpError(view, request, errorResponse);
            // An HTTP error status such as 404 on the page itself is reported, while the same
            // status on a sub-resource is not.
            if (request.isForMainFrame()) {
                notifyLoadError();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // SSL errors are only forwarded and never reach the load-error listener.
            client.onReceivedSslError(view, handler, error);
        }
    }
}
