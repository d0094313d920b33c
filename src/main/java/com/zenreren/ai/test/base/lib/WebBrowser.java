package com.zenreren.ai.test.base.lib;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面与应用的交互：加载地址或 HTML、执行 JS；页面用 prompt(data) 把消息交给 JsPromptHandler
 */
public class WebBrowser {

    /**
     * 页面发来的消息（prompt 的内容）
     */
    public interface JsPromptHandler {
        void onJsPrompt(WebView webView, String data);
    }

    public interface OnBrowserStateChangeListener {
        void onPageStarted();

        void onPageFinished();

        void onReceivedError(String description);
    }

    /**
     * 只需关心部分回调时使用
     */
    public static abstract class OnBrowserStateChangeAdapter implements OnBrowserStateChangeListener {
        @Override
        public void onPageStarted() {
        }

        @Override
        public void onPageFinished() {
        }

        @Override
        public void onReceivedError(String description) {
        }
    }

    private final WebView mWebView;
    private JsPromptHandler mJsPromptHandler;
    private OnBrowserStateChangeListener mListener;

    /**
     * @param canEdit 为 false 时页面文字不可长按选择
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebBrowser(WebView webView, boolean canEdit) {
        mWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (!canEdit) {
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView.setLongClickable(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mListener != null) {
                    mListener.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mListener != null) {
                    mListener.onPageFinished();
                }
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mListener != null) {
                    mListener.onReceivedError(description);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                if (mJsPromptHandler != null) {
                    mJsPromptHandler.onJsPrompt(view, message);
                }
                result.confirm();
                return true;
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void setJsPromptHandler(JsPromptHandler handler) {
        mJsPromptHandler = handler;
    }

    public void setOnBrowserStateChangeListener(OnBrowserStateChangeListener listener) {
        mListener = listener;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 加载 HTML 文本（以本地 assets 为基准地址）
     */
    public void loadUrlData(String html) {
        mWebView.loadDataWithBaseURL("file:///android_asset/", html == null ? "" : html, "text/html", "UTF-8", null);
    }

    public void executeJS(String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(js, null);
        } else {
            mWebView.loadUrl("javascript:" + js);
        }
    }

    public void destroy() {
        mJsPromptHandler = null;
        mListener = null;
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(new WebViewClient());
    }
}
