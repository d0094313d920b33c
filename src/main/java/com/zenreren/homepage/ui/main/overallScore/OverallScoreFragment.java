/*
 * Hosts the overall-score web page inside an X5 WebView that is built once per fragment instance
 * and placed in the layout's frame container. onViewCreated shows the loader, reads the saved
 * profile string, loads the page with the current token in its query, and installs clients whose
 * callbacks set the isError and isNetError flags. When a page finishes, those flags choose between
 * the network-error layout, the empty layout, or hiding the loader after a short delay. Two
 * JavaScript bridge objects let the page read stored values and the status bar height.
 * reloadRequest clears both flags before reloading.
 */
package com.zenreren.homepage.ui.main.overallScore;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class OverallScoreFragment extends BaseFragment {

    /**
     * Created in onViewCreated only while null, and destroyed and set back to null in onDestroy.
     */
    private WebView webView;

    /**
     * Profile string handed to the page by the bridge's get("userInfo"); it is the empty string
     * when nothing was saved.
     */
    private String userMessage;

    /**
     * Both flags are set by the error callbacks, and an error-looking title sets only isError;
     * isNetError takes priority in onPageFinished, and reloadRequest resets both.
     */
    private boolean isError, isNetError;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_overall_score;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingProgress();//显示加载动画
        userMessage = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("cuerrentUserAllMessage", "");
        //设置加载布局的状态高度
        int statusHeight = ToolsUtils.getStatusHeight(getContext());
        if (loadingView != null) {
            // The loader is pushed down by twice the status bar height, the same padding the empty
            // and error layouts get, so all three line up.
            loadingView.setPadding(0, statusHeight * 2, 0, 0);
        }

        FrameLayout frameLayout = view.findViewById(R.id.frame_layout_overall_score);
        // Later view creations skip this block, so the bridges and settings are registered only
        // once per WebView instance.
        if (webView == null) {
            frameLayout.removeAllViews();
            webView = new WebView(getContext());
            frameLayout.addView(webView);

            // These bridge names are what page scripts call, such as AndroidStorage.get and
            // AndroidDevice.getStatusBarHeight, so renaming either one breaks the page.
            webView.addJavascriptInterface(new Storage(), "AndroidStorage");
            webView.addJavascriptInterface(new StateHeight(), "AndroidDevice");
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            //不支持缩放
            settings.setSupportZoom(false);
            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(false);

            // With caching off, every load and reload fetches the page from the server.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setHorizontalScrollbarOverlay(false);
            webView.setVerticalScrollbarOverlay(false);
            webView.setVerticalScrollBarEnabled(false);
            // The extension can be null, so it is checked before its scroll bars are turned off.
            if (webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
                webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
        }
        // The page route and fixed query values are appended to the configured base URL, and the
        // token is read from CurrentUser each time the view is created.
        String url = HttpConnectionConstants.overallScoreUrl + "h5_AIJX/index.html#/moduleA/examination/index?m_id=4&lg_ic=" + "IC0011" + "&lg_tk=" + CurrentUser.Token;
        Log.e("ee", "url:" + HttpConnectionConstants.overallScoreUrl);
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                Log.e("eeee", "onPageFinished");
                // Callbacks can arrive while the host activity is closing; views are not touched
                // then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Example: a failed main-frame load sets both flags and gives the error layout; a
                // title containing "Error" sets only isError and gives the empty layout; with
                // neither flag set, the loader is hidden.
                if (isNetError) {
                    showErrorLayout();
                } else {
                    if (isError) {
                        showEmptyLayout();
                    } else {
                        loadContent();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                // Returning false lets the WebView handle an empty URL itself.
                if (url == null || url.length() == 0) {
                    return false;
                }
                // A URL containing "wifi" and a url= parameter is replaced by that parameter's
                // decoded value before the host comparison.
                String processUrl = processUrl(url);
                // Only the score site's own host opens here: its pages read the token and user data
                // through the bridge.
                if (!TextUtils.equals(Uri.parse(processUrl).getHost(), Uri.parse(HttpConnectionConstants.overallScoreUrl).getHost())) {
                    // Returning true without loading drops the navigation, so links to any other
                    // host do nothing.
                    return true;
                }
                // Loading here and returning true keeps the navigation inside this WebView.
                webView.loadUrl(processUrl);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // A failed sub-resource such as an image is ignored; only a main-frame failure
                // marks the page as failed.
                if (webResourceRequest.isForMainFrame()) {
                    isError = true;
                    isNetError = true;
                }
                Log.e("aaaaaaaaa", "显示错误界面1");
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Log.e("aaaaaaaaa", "显示错误界面2");
                // This callback carries no frame information, so any error it reports sets both
                // flags.
                isError = true;
                isNetError = true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
                Log.e("aaaaaaaaa", "显示错误界面3" + ":" + title);
                // An error page can still load without a network failure, so the title is checked:
                // "error" in any letter case, or the exact resource-not-found text, counts as an
                // empty result rather than a network error.
                if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error") || title.equals("无法找到资源。"))) {
                    isError = true;
                }
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                Log.e("aaaa", "webView的加载进度是：" + newProgress);
            }
        });
    }

    /**
     * 显示空布局
     */
    private void showEmptyLayout() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // After the stub is inflated it is no longer found, so a later call skips inflating the
        // empty layout again.
        ViewStub emptyStub = convertView.findViewById(R.id.viewstub_empty);
        if (emptyStub != null) {
            emptyStub.inflate();
            int statusHeight = ToolsUtils.getStatusHeight(getContext());
            convertView.findViewById(R.id.now_not_data).setPadding(0, statusHeight * 2, 0, 0);
        }
    }

    private void showErrorLayout() {
        showFailureLoad(0);
        if (netTipLayout != null) {
            int statusHeight = ToolsUtils.getStatusHeight(getContext());
            netTipLayout.setPadding(0, statusHeight * 2, 0, 0);
        }
    }

    public static Fragment lauchFragment() {
        return new OverallScoreFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //rm wv
        if (webView != null) {
            // The WebView is detached from its parent before it is destroyed; setting the field to
            // null lets a later view creation build a new instance.
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // The flags are cleared before reloading so the next onPageFinished judges only the new
        // load.
        isNetError = false;
        isError = false;
        if (webView != null) {
            webView.reload();
        }
    }

    private void loadContent() {
        // The loader is hidden 500 ms after the page finishes; RxLife ties the timer to this
        // fragment's lifecycle so it is disposed if the fragment goes away first.
        Single.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    // Other host activities get no status bar colour update.
                    if (getActivity() instanceof AIMainActivity) {
                        ((AIMainActivity) getActivity()).updateStateColor(4, false);
                    }
                });
    }

    /**
     * 是否拦截回退事件
     */
    public boolean enableCallBack() {
        // Returns false when the WebView used the back press to go to its previous page, and true
        // when the caller should handle back itself, which includes after onDestroy when webView
        // is null.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        } else {
            return true;
        }
    }

    private final String jsContent =
            "\n" +
                    "javascript:(function hideBackElement(){\n" +
                    "    var allElements =document.getElementsByClassName(\"icon-b00401 hydrated\");\n" +
                    "    for (var i=0; i< allElements.length; i++ ){\n" +
                    "        allElements[i].style.display = 'none';\n" +
                    "    }\n" +
                    "})()";


    /**
     * Key-value store exposed to page scripts; a value the page has set takes precedence over the
     * token and userInfo fallbacks in get.
     */
    public class Storage {
        private Map<String, String> userMessageMap = new HashMap<>();

        @JavascriptInterface
        public void set(String key, String value) {
            Log.e("1024", "key:" + key);
            Log.e("1024", "value:" + value);
            userMessageMap.put(key, value);
        }

        @JavascriptInterface
        public String get(String key) {
            String openID = CurrentUser.LoginInfo;
            Log.e("get key", "key:" + key);

            // Lookup order is the value the page set, then the current token for "token" or the
            // saved profile for "userInfo"; any other missing key returns null to the page.
            String value = userMessageMap.get(key);
            if (value == null) {
                if (TextUtils.equals(key, "token")) {
                    return CurrentUser.Token;
                } else if (TextUtils.equals(key, "userInfo")) {
                    return userMessage;
                }
            }

            return value;
        }
    }

    public class StateHeight {
        @JavascriptInterface
        public int getStatusBarHeight() {
            if (getContext() != null) {
                return ToolsUtils.getStatusHeight(getContext());
            }
            // 100 is returned when the fragment has no context, for example once it is detached.
            return 100;
        }

    }

    /**
     * 处理ip地址
     * 截取url=之后部分，并用utf-8处理
     */
    private String processUrl(String url) {
        if (url.contains("wifi")) {
            if (url.contains("url=")) {
                //找到url=的下标
                int index = url.indexOf("url=");
                //截取url=之后部分
                url = url.substring(index + 4);
                //以&为结尾，找到&的下标
                int endCharIndex = 0;
                int length = url.length();
                if (url.contains("&")) {
                    endCharIndex = url.indexOf("&");
                } else {
                    endCharIndex = length;
                }
                //截取&之前部分
                url = url.substring(0, endCharIndex);
                //用utf-8处理url
                try {
                    // If decoding throws UnsupportedEncodingException, url keeps the undecoded
                    // substring.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }
}
