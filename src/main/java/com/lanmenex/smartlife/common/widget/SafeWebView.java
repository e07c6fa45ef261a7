/*
 * WebView that removes three named JavaScript interfaces at construction and wraps every
 * WebViewClient it is given. The wrapper forwards each overridden callback to the given client
 * first. It then reports page start, page finish and main-frame errors to an optional
 * OnPageListener. Because the constructor installs a default client through the overriding setter,
 * the listener works even if no client is ever set.
 */
package com.lanmenex.smartlife.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView：去掉系统注入的 JS 接口；无论设置哪个 WebViewClient，页面开始、结束、出错都会通知 OnPageListener。
 */
public class SafeWebView extends WebView {

    private OnPageListener mOnPageListener;

    public SafeWebView(Context context) {
        super(context);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        // Goes through the override below, so the default client is wrapped and page events reach
        // the listener from the start.
        setWebViewClient(new WebViewClient());
    }

    public void setOnPageListener(OnPageListener listener) {
        mOnPageListener = listener;
    }

    /**
     * The given client must not be null, because every forwarded callback calls it directly.
     * Callbacks not overridden in the wrapper use WebViewClient's own defaults, not the given
     * client's.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The client runs first, then the listener, in both the start and finish
                // callbacks.
                client.onPageStarted(view, url, favicon);
                if (mOnPageListener != null) mOnPageListener.onPageStarted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
                if (mOnPageListener != null) mOnPageListener.onPageFinished();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                client.onReceivedError(view, request, error);
                // Subresource failures, such as a broken image, reach the client but are not
                // reported, so one failing asset does not mark the page as failed.
                if (mOnPageListener != null && request.isForMainFrame()) {
                    // The description is a CharSequence, and String.valueOf turns a null
                    // description into the text null.
                    mOnPageListener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()));
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return client.shouldInterceptRequest(view, request);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses are only forwarded and never reach onPageError.
                client.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Whether to proceed or cancel is left entirely to the given client.
                client.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                return client.onRenderProcessGone(view, detail);
            }
        });
    }

    public interface OnPageListener {
        void onPageStarted();

        void onPageFinished();

        void onPageError(int errorCode, String description);
    }
}
