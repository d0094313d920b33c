/*
 * Shows a score web page in an X5 WebView (Tencent SDK) and hands the page the current token and
 * cached user data through a JavaScript bridge. setUpViewAndData builds the view once, loads a URL
 * carrying the token, and installs clients whose callbacks only raise the isError and isNetError
 * flags. onPageFinished then reads those flags to choose among the failure layout, the empty
 * layout and revealing the page after a short delay. reloadRequest clears both flags and reloads,
 * and onDestroy tears the view down and nulls it.
 */
package com.zenreren.homepage.ui.teacher.totalScore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.zenreren.homepage.ui.main.overallScore.OverallScoreFragment;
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

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.StatusBarUtils;

public class TeaTotalScoreActivity extends BaseActivity {

    /**
     * Created lazily the first time setUpViewAndData runs and set back to null in onDestroy, so
     * the null check there also means "not built yet".
     */
    private WebView webView;

    /**
     * Raw string read from shared preferences, handed back unchanged to the page for the key
     * "userInfo" when the page has not stored its own value.
     */
    private String userMessage;
    /**
     * Both flags are set only by the client callbacks and cleared only in reloadRequest, so once
     * raised they hold through every later page finish until a reload.
     */
    private boolean isError;//网页展示错误界面
    private boolean isNetError;//断网的错误

    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_overall_score;
    }

    @Override
    protected String getTitleName() {
        return null;
    }


    @Override
    protected void setUpViewAndData() {

        showLoadingProgress();

        // The default is an empty string, so a missing entry reaches the page as "" rather than
        // null.
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        userMessage = sharedPreferences.getString("cuerrentUserAllMessage", "");

        int statusHeight = ToolsUtils.getStatusHeight(this);
        // loadingView and netTipLayout come from BaseActivity and may be null, so each padding
        // step is guarded; the top padding is twice the status bar height.
        if(loadingView != null){
            loadingView.setPadding(0,2 * statusHeight,0,0);
        }

        FrameLayout frame_layout_overall_score = findViewById(R.id.frame_layout_overall_score);
        if (webView == null) {
            // Clears whatever the frame already holds so the new WebView is its only child.
            frame_layout_overall_score.removeAllViews();
            webView = new WebView(getApplicationContext());
            frame_layout_overall_score.addView(webView);

            //添加js调用
            Storage storage = new Storage();
            // The page sees this object as window.AndroidStorage and can call only the methods
            // marked @JavascriptInterface.
            webView.addJavascriptInterface(storage, "AndroidStorage");

            //网页设置
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            settings.setSupportZoom(false);//不支持放大缩小
            settings.setDisplayZoomControls(false);//不显示webView缩放按钮
            settings.setBuiltInZoomControls(false);//不支持缩放

            webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
            webView.setHorizontalScrollbarOverlay(false);//水平不显示小方块不显示滚动条
            webView.setVerticalScrollbarOverlay(false);//垂直不显示小方块不显示滚动条
            webView.setVerticalScrollBarEnabled(false);//垂直不显示小方块

            // The X5 extension may be absent, for example when the system WebView core is in use,
            // so its scrollbars are switched off only when it exists.
            if(webView.getX5WebViewExtension() != null){
                webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
                webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
        }
        // The query follows the '#', so m_id, lg_ic and the token are part of the URL fragment;
        // the page's router reads them and they are not sent to the server in the HTTP request.
        String baseUrl = HttpConnectionConstants.overallScoreUrl + "h5_AIJX/index.html#/moduleA/examination/Index?m_id="+3 +"&lg_ic=IC0011&lg_tk=";
        String loadUrl = baseUrl + CurrentUser.Token;
        // the token is left out of the log
        Log.e("ee", "url:" + baseUrl);

        //加载网页
        webView.loadUrl(loadUrl);
        //监听加载页面错误
        webView.setWebViewClient(new WebViewClient() {

            // Returning true drops the navigation and nothing else opens it. A URL whose host is
            // null, such as a scheme without an authority, is also blocked unless the base URL's
            // host is null too.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only the score site's own host opens here (the view loads it itself): its pages
                // read the token and user data through the bridge.
                return !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(HttpConnectionConstants.overallScoreUrl).getHost());
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.e("eeee", "onPageFinished");

                // Stops the callback from inflating or padding layouts on an activity that is
                // already closing.
                if (isFinishing()) {
                    return;
                }

                // A network error takes priority. Both onReceivedError overloads raise both flags,
                // so isError alone can come only from the title check: a page titled "Server
                // Error" gives isError true and isNetError false, which leads to showEmptyLayout.
                if(isNetError){
                    showErrorLayout();
                }else {
                    //如果是错误界面，直接进入到这里
                    if(isError){
                        showEmptyLayout();
                    }else {
                        loadContent();
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只处理主界面
                if (request.isForMainFrame()) {
                    isError = true;
                    isNetError = true;
                }
                Log.e("aaaaaaaaa", "显示错误界面1");
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                Log.e("aaaaaaaaa", "显示错误界面2");
                isError = true;
                isNetError = true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                Log.e("aaaaaaaaa", "显示错误界面3:"+title);
                // Lowercasing lets "ERROR" and "Error" match too. A null or empty title is
                // skipped, and this only ever sets the flag to true, never back to false.
                if(!TextUtils.isEmpty(title) &&(title.toLowerCase().contains("error")
                        ||title.equals("无法找到资源。"))){
                    isError = true;
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                Log.e("aaaa", "webView的加载进度是：" + newProgress);
            }
        });

    }

    /**
     * A ViewStub removes itself from the hierarchy when it is inflated, so after the first call
     * the lookup returns null and later calls only hide the loading view.
     */
    private void showEmptyLayout(){
        if(loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if(viewStub != null){
            viewStub.inflate();

            int statusHeight = ToolsUtils.getStatusHeight(TeaTotalScoreActivity.this);
            findViewById(R.id.now_not_data).setPadding(0,2 * statusHeight,0,0);
        }
    }

    /**
     * showFailureLoad comes from BaseActivity; the padding keeps its network tip below the status
     * bar, like the loading view.
     */
    private void showErrorLayout() {
        showFailureLoad(0);
        if (netTipLayout != null) {
            int statusHeight = ToolsUtils.getStatusHeight(TeaTotalScoreActivity.this);
            netTipLayout.setPadding(0,2 * statusHeight,0,0);
        }
    }

    /**
     * Returns a fresh OverallScoreFragment and reads no state from this activity.
     */
    public static Fragment lauchFragment() {
        OverallScoreFragment overallScoreFragment = new OverallScoreFragment();
        return overallScoreFragment;
    }

    /**
     * The view is detached from its parent before it is destroyed, and the field is nulled so
     * reloadRequest and any later setup treat the view as gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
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


    /**
     * The flags must be cleared before reload(), because the callbacks for the new load may raise
     * them again and onPageFinished has to judge only that load.
     */
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        isNetError = false;
        isError = false;
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Waits 500 ms and then runs on the main thread. RxLife ties the subscription to this
     * activity's lifecycle so it is disposed when the activity is destroyed. It then hides the
     * loading view, sets the view_state spacer to the status bar height and sets the status bar
     * mode.
     */
    private void loadContent(){
        Single.timer(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {

                    if(loadingView != null){
                        loadingView.setVisibility(View.GONE);
                    }

                    View viewState = findViewById(R.id.view_state);
                    int statusHeight = ToolsUtils.getStatusHeight(TeaTotalScoreActivity.this);
                    ViewGroup.LayoutParams layoutParams = viewState.getLayoutParams();
                    layoutParams.height = statusHeight;
                    viewState.setLayoutParams(layoutParams);
                    StatusBarUtils.setStatusBarMode(TeaTotalScoreActivity.this, false);
                });
    }

    /**
     * The intent carries no extras; the page's data comes from shared preferences and CurrentUser.
     */
    public static void launch(Context context){
        Intent intent = new Intent(context,TeaTotalScoreActivity.class);
        context.startActivity(intent);
    }

    //缓存数据
    public class Storage {
        private Map<String, String> userMessageMap;

        Storage() {
            super();
            userMessageMap = new HashMap<>();
        }

        @JavascriptInterface
        public void set(String key, String value) {
            Log.e("1024", "key:" + key);
            Log.e("1024", "value:" + value);
            // The value is stored before the "homeBack" check, so that key is also kept in the
            // map.
            userMessageMap.put(key, value);
            if(TextUtils.equals("homeBack",key)){
                finish();
            }
        }

        @JavascriptInterface
        public String get(String key) {
            String loginInfo = CurrentUser.LoginInfo;
            Log.e("get key", "key:" + key);
            String s = userMessageMap.get(key);
            // The fallback applies only to unset keys. get("token") returns CurrentUser.Token
            // until the page calls set("token", "x"), and after that it returns "x"; any other
            // unset key returns null.
            if (s == null) {
                if (TextUtils.equals(key, "token")) {
                    return CurrentUser.Token;
                } else if (TextUtils.equals(key, "userInfo")) {
                    return userMessage;
                }
            }
            return s;
        }
    }

    public class StateHeight {
        @JavascriptInterface
        public int getStatusBarHeight() {
            return ToolsUtils.getStatusHeight(TeaTotalScoreActivity.this);
        }
    }
}
