package com.zenreren.classlessplan.ui.fragment.courseware;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;

/**
 * 超链接资源页面
 */
public class CourseWareHyperLinkFragment extends CourseWareResourceFragment {

    protected CustomWebView webView;
    protected ProgressBar progressBar;

    /**
     * Set to true between startOnTouch and endOnTouch; while it is true the Runnable does nothing,
     * so the floating view stays hidden for the whole touch.
     */
    boolean isFinishOnTouch;

    /**
     * A single instance is kept so removeCallbacks can cancel the previous post; because every
     * scroll event reposts it, it runs only once scrolling has paused for 300 ms.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishOnTouch) {
                return;
            }
            showFlotView(true);
        }
    };



    /**
     * Static, so every instance of this fragment shares it; it is used only for postDelayed and
     * removeCallbacks, and its callback returns false for any message.
     */
    protected static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {


            return false;
        }
    });

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_hyper_link_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);

        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);

        showImgKlgVisible(View.VISIBLE);


        String url = courseWareResource.getFilePath();
        if (!url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url;
        }

        webView.loadUrl(url);
        // Page scripts can call this fragment's exposed methods through the global name "android".
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL in this same view keeps every followed link
                // inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The trailing "void 0" makes the javascript: URL evaluate to undefined, so
                // running it applies the padding without replacing the page with a result value.
                view.loadUrl("javascript:" +
                        "document.body.style.padding=\"" + 12 + "px\"; " +
                        "void 0");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.e("eee", "onLoadResource");
            }
        });



        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.e("web_title", title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("progress", "" + newProgress);
                // At 100 the bar is hidden; any other value shows it and sets it to that
                // percentage.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // This is the starting zoom; either changeFontSize overload replaces it later.
        webSetting.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));

        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                showFlotView(false);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void startOnTouch() {
                isFinishOnTouch = true;
                showFlotView(false);
            }

            @Override
            public void endOnTouch() {
                isFinishOnTouch = false;
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {
                updateViewPagerScrollState(false);
                //先执行js内容
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been torn down in onDestroyView during the 10 ms
                        // delay.
                        if (webView == null) {
                            return;
                        }
                        webView.evaluateJavascript("javascript:getPressFlag()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // A null context means the fragment is already detached, so the
                                // ViewPager is left alone.
                                if (getContext() == null) {
                                    return;
                                }
                                if(TextUtils.isEmpty(value)) {
                                    return;
                                }
                                updateViewPagerScrollState(!TextUtils.equals(value, "true"));
                                Log.e("pm", "getPressFlag webView:" + value);
                            }
                        });
                    }
                }, 10L);
            }

            @Override
            public void onUp() {
                // On release paging is always turned back on, whatever the page answered, and the
                // page flag is reset for the next press.
                updateViewPagerScrollState(true);
                if (webView != null) {
                    webView.loadUrl("javascript:resetPressFlag()");
                }
            }
        });



    }

    @Override
    public void onDestroyView() {
        // The pending Runnable is cancelled first, because showFlotView dereferences webView,
        // which is nulled below.
        mHandler.removeCallbacks(runnable);
        if (webView != null) {
            // The page is blanked and its history cleared before the view is detached from its
            // parent and destroyed. The null assignment makes the later guarded callbacks return
            // early.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Despite the name, this also navigates: it goes back one page and returns true when there is
     * history, and returns false otherwise.
     */
    protected boolean canGoBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return false;
    }


    @Override
    protected boolean gobackWebView() {
        return canGoBack();
    }

    @Override
    protected void changeFontSize(int fontSize) {
        Log.e("aaaa","文本更新字体大小了"+fontSize);
        if(webView != null){
            webView.getSettings().setTextZoom(fontSize);
        }



    }

    @Override
    protected void changeFontSize(int textSizeType, int zoom) {
        if(webView != null){
            webView.getSettings().setTextZoom(zoom);
        }
    }


    /**
     * Scroll-hide and scrollToScreen run for every call; the img_klg fade runs only when tag is
     * not 2, isShowImgKlg is true and img_klg exists, and fadeIn gets the image's current width.
     */
    private void showFlotView(boolean state) {
        webView.setScrollHide(true);
        scrollToScreen(state);

        if (tag == 2 || !isShowImgKlg ||img_klg == null) {
            return;
        }

        if (state) {
            fadeIn(img_klg, img_klg.getWidth());
        } else {
            fadeOut(img_klg);
        }
    }

}
