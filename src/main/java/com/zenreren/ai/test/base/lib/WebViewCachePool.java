/*
 * Keeps at most two spare WebViews for reuse. acquireInternal hands out the oldest pooled view, or
 * builds a new one inside a MutableContextWrapper, and points the wrapper at the caller's Context.
 * cacheAndRecycle detaches the view, blanks its page and history, and points the wrapper back at
 * the application Context before pooling it, so a pooled view does not keep the page's Context.
 * Views beyond the limit are destroyed, and release destroys whatever is still pooled.
 */
package com.zenreren.ai.test.base.lib;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * WebView 复用池：页面关闭时回收 WebView，下次打开时直接取用，省去创建的耗时
 */
public class WebViewCachePool {

    /**
     * Pool capacity; a third recycled view is destroyed instead of kept.
     */
    private static final int MAX_SIZE = 2;

    private final ArrayList<WebView> mCache = new ArrayList<>();

    /**
     * 取一个 WebView（池中没有时新建），其 Context 换成当前页面
     */
    public WebView acquireInternal(Context context) {
        WebView webView;
        if (mCache.isEmpty()) {
            // The wrapper lets this method and cacheAndRecycle replace the base Context later.
            webView = new WebView(new MutableContextWrapper(context));
        } else {
            // Index 0 is the earliest recycled view, so reuse is first in, first out.
            webView = mCache.remove(0);
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }
        return webView;
    }

    /**
     * 回收：清空页面、从父布局移除，Context 换回应用的，放回池中（池满则销毁）
     */
    public void cacheAndRecycle(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        // Only views wrapped in MutableContextWrapper can be rebound, so any other WebView is
        // destroyed even when the pool has room.
        if (mCache.size() < MAX_SIZE && webView.getContext() instanceof MutableContextWrapper) {
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            wrapper.setBaseContext(wrapper.getApplicationContext());
            mCache.add(webView);
        } else {
            webView.destroy();
        }
    }

    /**
     * 销毁池中所有 WebView
     */
    public void release() {
        for (WebView webView : mCache) {
            webView.destroy();
        }
        mCache.clear();
    }
}
