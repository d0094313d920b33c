/*
 * Shows a courseware hyperlink resource by loading its file path in a web view, with a progress
 * bar, page scripts for images, font size and tables, and a floating knowledge icon that hides
 * while the page scrolls. onViewCreated takes the note-tool switch from a stored user type and
 * normalises the path to an http URL. It then installs the page client, progress client and scroll
 * listener, applies the settings, loads the page, and shows the references link when the resource
 * has any. Scrolling hides the floating view and restarts a 300 ms runnable that shows it again
 * unless a touch is in progress. Showing it also clears a static auto-scroll flag for
 * TIME_WAIT_SCROLL ms through a static handler. Back presses step through web history, and
 * onDestroyView blanks, detaches and destroys the web view.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.view.fragment.courseware.MainBodyTextFragment;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 超链接Fragment
 */
public class CourseWareHyperLinkFragment extends CourseWareResourceFragment {

    /**
     * Static handler shared by every instance. Its only job is to set the static
     * isAutoScrollSubTitle back to true when the delayed MSG_INIT_DATA arrives. Returning false
     * lets Handler fall through to its own handleMessage.
     */
    static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_INIT_DATA) {
                isAutoScrollSubTitle = true;
            }
            return false;
        }
    });
    protected static final int MSG_INIT_DATA = 101;
    /**for 移动端 缩放比**/
    private float rate = 1.3f;
    /**
     * Static, so one fragment's showFlotView clears it for every instance until the delayed
     * message sets it again.
     */
    private static boolean isAutoScrollSubTitle = true;
    /**上下滑动手势冲突问题**/
    private boolean isFinishOnTouch;

    protected ProgressBar progressBar;
    protected CustomWebView webView;
    private boolean isContentEmpty;
    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_hyper_link_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        SharedPreferences mySharePreferences =
                getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // A missing key defaults to 2, so a user type that was never stored leaves note tools on.
        int currentUserType = mySharePreferences.getInt("currentUserType", 2);
        boolean isSupportNote = currentUserType == 2;//true:支持笔记 false：不支持笔记
        webView.setHasNoteTool(isSupportNote);

        // Inside the details-browse activity, notes and query are always turned off, overriding
        // the stored preference.
        if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            webView.setHasNoteTool(false);
            webView.setHasQuery(false);
        }
        progressBar = view.findViewById(R.id.progressBar);
        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        // Tag 1 uses the knowledge icon and any other tag the new-word icon; tag 2 hides it, and
        // otherwise isShowImgKlg decides.
        img_klg.setImageResource( tag == 1 ? R.mipmap.mtm_icon_klg : R.mipmap.fsbl_icon_new_word);
        img_klg.setVisibility(tag == 2 ? View.GONE : (isShowImgKlg ? View.VISIBLE : View.GONE));

        showImgKlgStyle(0);
        String filePath = courseWareResource.getFilePath().replace("https://cloud-storage.example", "http://cdn.example");
        if (!(filePath.contains("http://") || filePath.contains("https://"))) {
            filePath = "http://" + filePath;
        }
        // Exposes this fragment's JavaScript-interface methods to page script under the name
        // android.
        webView.addJavascriptInterface(this, "android"); //添加js监听 这样html就能调用客户端
        // Final copy of the normalised path so the anonymous client below can read it.
        final String path = filePath;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty URLs are left to the web view. Others are unwrapped by processUrl and
                // loaded by this same view; returning true tells the view the load has been
                // handled.
                if (url == null || url.length() == 0) {
                    return false;
                }
                String realUrl = processUrl(url);
                webView.loadUrl(realUrl);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Tables are fitted to the screen width in dp minus a margin of 50 on tablets or
                // 30 on phones; for example, a 360 dp phone gives 330.
                int spacing = ToolsUtils.isPad(getContext()) ? 50 : 30;
                int maxWidth = ToolsUtils.getWidthInDp(getContext()) - spacing;
                // Covers each img not inside a link. One that already has an onclick is rewired to
                // jsAudioPlay if it has an audiourl, and to jsInvokeJava otherwise. One without an
                // onclick gets jsInvokeJava only when it has no audiourl. Every image routed to
                // jsInvokeJava is pushed into one shared array, which is passed along with the
                // clicked src to the page's webtest object.
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=[];for(var i=0;i<objs.length;i++) {   if(objs[i].parentElement.nodeName != \"A\") {       if(objs[i].onclick){          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl!=undefined){             objs[i].onclick=function() {                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               }            }else{               array.push(objs[i].src);                 objs[i].onclick=function() {                     window.webtest.jsInvokeJava(this.src,array);                 }            }       }else{          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl==undefined){               array.push(objs[i].src);                 objs[i].onclick=function() {                         window.webtest.jsInvokeJava(this.src,array);                 }            }         }     }   }})()");

                // Any image wider than 85% of the body width is set to 85% width with auto height.
                // For example, with a 400 px body, a 360 px image exceeds 340 and is shrunk.
                webView.loadUrl("javascript:(function(){  var maxwidth=document.body.clientWidth;\n" +
                        " for(i=0;i <document.images.length;i++){\n" +
                        "     var myimg = document.images[i];\n" +
                        "     var rate=0.85;\n" +
                        "     if(myimg.width > maxwidth * rate ){\n" +
                        "         myimg.style.width = '85%';\n" +
                        "          myimg.style.height = 'auto'\n" +
                        ";" +
                        "      }\n" +
                        "  }\n" +
                        "}\n" +
                        ")()");

                // adjustFontSize and AdjustTableFunc are page functions, called only once the page
                // has finished loading so the page's script is present.
                webView.loadUrl("javascript:adjustFontSize(" + FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext())) + ")");

                //解析table标签，同时把table的宽度定为设备的宽度
                webView.loadUrl("javascript:AdjustTableFunc(" + maxWidth + ",1)");


            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (path.startsWith("https")) {
                    if (url != null && !url.startsWith("https")) {
                        url.replaceFirst("http", "https");
                    }
                }

                if (path.startsWith("http")) {
                    if (url != null && !url.startsWith("http")) {
                        url.replaceFirst("https", "http");
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("123123", "onReceivedError2:" + error.getErrorCode() + "->" + error.getDescription());
                }

            }

            /**
             * 报错处理
             * Report an error to the host application. These errors are unrecoverable (i.e. the main resource is unavailable). The errorCode parameter corresponds to one of the ERROR_* constants.
             * @param errorCode The error code corresponding to an ERROR_* value.
             * @param description A String describing the error.
             * @param failingUrl The url that failed to load.
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("123123", "onReceivedError1:" + errorCode + "->" + description);
            }
        });

        //显示网页加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.e("web_title", title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                Log.e("progress", newProgress + "");
                // The bar is hidden only at 100 percent; any lower value shows it at that value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Each scroll event hides the floating view and restarts the 300 ms timer, so the
                // view reappears only 300 ms after the last scroll event.
                showFlotView(false);
                 mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void startOnTouch() {
                isFinishOnTouch = true;
                // A touch start hides the floating view at once and marks the touch, so the
                // delayed runnable stays quiet until endOnTouch.
                showFlotView(false);
            }

            @Override
            public void endOnTouch() {
                isFinishOnTouch = false;
                // With tag 1 the screen scroll is applied immediately and no delayed runnable is
                // posted.
                if (tag == 1) {
                    scrollToScreen(true);
                    return;
                }

                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {
                Log.e("eeee", "onDown,webView");
                updateViewPagerScrollState(false);
                // The page's press flag is read 10 ms after the down event. A true result keeps
                // view pager swiping off, any other non-empty result turns it back on, and an
                // empty result changes nothing.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        webView.evaluateJavascript("javascript:getPressFlag()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // The callback can arrive after the fragment has lost its context;
                                // it is dropped in that case.
                                if (getContext() == null) return;
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                                if (TextUtils.equals(value, "true")) {
                                    updateViewPagerScrollState(false);
                                } else {
                                    updateViewPagerScrollState(true);
                                }
                                Log.e("pm", "getPressFlag webView:" + value);

                            }
                        });
                    }
                }, 10);
            }

            @Override
            public void onUp() {
                Log.e("eeee", "onUp,webView");
                // Releasing the touch re-enables pager swiping and resets the page's press flag
                // for the next touch.
                updateViewPagerScrollState(true);
                if (webView != null) {
                    webView.loadUrl("javascript:resetPressFlag()");
                }
            }
        });
        WebSettings settings = webView.getSettings();
        // Mixed content is always allowed, so an https page can still load http resources, and
        // text zoom starts from the saved font setting.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));

        Log.e("12321", "filePath:" + filePath);
        // The load starts only after the clients, listener and settings are all in place, so its
        // first events reach them.
        webView.loadUrl(filePath);


        // Only the resource's reference list is used here; a null or empty list hides the link.
        TextView tv_f = convertView.findViewById(R.id.tv_reference_music);
        List<ReferenceBean> list = null;
        if (courseWareResource != null) {
            list = courseWareResource.getReferenceUrlList();
        }

        //是否显示参考文献
        if (list != null && list.size() > 0) {
            tv_f.setVisibility(View.VISIBLE);
            tv_f.setTag(list);
            tv_f.setOnClickListener(this);

        } else {
            tv_f.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (this.webView != null) {
            // The page is blanked and its history cleared, then the view is detached and
            // destroyed. The field is set to null so canGoBack and changeFontSize find null and
            // skip it.
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Goes back one page when web history allows it and returns true to report the back press as
     * consumed; otherwise it returns false.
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

    /**
     * 字体放大缩小
     *
     * @param textZoom
     */
    @Override
    protected void changeFontSize(int progress, int textZoom) {
        if (webView != null) {
            webView.getSettings().setTextZoom(textZoom);
        }
    }

    /**
     * The scroll position is applied on every call. Showing also clears isAutoScrollSubTitle and
     * schedules MSG_INIT_DATA to set it again after TIME_WAIT_SCROLL ms, replacing any message
     * still pending. The icon fades only when the parent is a MainBodyTextFragment.
     */
    private void showFlotView(boolean isShow) {
        Log.e("bbbbb", "showFlotView isShow");
        Context context = getContext();
        if (context == null) return;
        scrollToScreen(isShow);
        if (isShow) {
            isAutoScrollSubTitle = false;
            mHandler.removeMessages(MSG_INIT_DATA);
            mHandler.sendEmptyMessageDelayed(MSG_INIT_DATA, TIME_WAIT_SCROLL);
        }
        if (!(getParentFragment() instanceof MainBodyTextFragment)) {
            return;
        }
        if (img_klg != null) {
            if (isShow) {
                fadeIn(img_klg, (int) (img_klg.getWidth() * rate));
            } else {
                fadeOut(img_klg, (int) (img_klg.getWidth() * rate));
            }
        }
    }

    /**
     * For a URL containing both wifi and url=, returns the decoded text after the first url= up to
     * the next &. For example, a URL ending ?wifi=1&url=a%2Fb&x=2 yields a/b. Other URLs are
     * returned unchanged, and a decode failure keeps the undecoded text.
     */
    private String processUrl(String url) {
        if (url.contains("wifi") && url.contains("url=")) {
            String urlValue = url.substring(url.indexOf("url=") + 4);
            int end = urlValue.length();
            url = urlValue.substring(0, urlValue.contains("&") ? urlValue.indexOf("&") : end);
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }
    /**
     * Milliseconds the auto-scroll flag stays cleared after the floating view is shown.
     */
    protected final int TIME_WAIT_SCROLL = 8000;
    /**
     * Posted 300 ms after scrolling or after a touch ends; it does nothing while a touch is in
     * progress.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishOnTouch) return;
            showFlotView(true);
        }
    };
}
