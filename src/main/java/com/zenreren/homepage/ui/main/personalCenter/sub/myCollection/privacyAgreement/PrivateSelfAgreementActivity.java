/*
 * Shows a web page, given by the "helpUrl" extra, in a WebView. The screen title is chosen by the
 * "isUserProtect" extra. WebViewClient error callbacks and a WebChromeClient title check set the
 * isError and isNetError flags, and onPageFinished reads them to pick a failure view, an
 * empty-page stub, or the loaded page. On a good load it injects script that routes image taps to
 * the Java object registered as "webtest". reloadRequest clears the flags and reloads, and
 * onDestroy detaches and destroys the WebView.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.privacyAgreement;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenreren.homepage.R;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;

public class PrivateSelfAgreementActivity extends BaseActivity {
    /**
     * Set by a main-frame load error or an error-like page title. It selects the empty layout when
     * isNetError is false.
     */
    private boolean isError;
    /**
     * Set only by the load-error callbacks. It takes precedence over isError in onPageFinished.
     */
    private boolean isNetError;
    private boolean isSuccess;
    private WebView webView;


    private ProgressBar progressBar;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_private_self_agreement;
    }

    @Override
    protected String getTitleName() {
        if (getIntent().getBooleanExtra("isUserProtect", false)) {
            return getString(R.string.ai_user_service_agreement);
        } else {
            return getString(R.string.ai_privacy_protect_agreement);
        }
    }

    @Override
    protected void setUpViewAndData() {
        webView = this.findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        // If the layout has no view with the webView id, the frame's contents are replaced with a
        // WebView created in code.
        if (null == webView) {
            FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.framelayout);
            frameLayout.removeAllViews();
            webView = new WebView(this);
            frameLayout.addView(webView);
        }

        WebSettings webSettings = webView.getSettings();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("helpUrl"));
        //判断webview是否加载成功，图片加载成功  
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                //页面加载完成 
                super.onPageFinished(view, url);
                Log.e("eeee", "onPageFinished");
                // Avoids touching views after the activity has started finishing.
                if (isFinishing()) {
                    return;
                }
                // loadingView is not declared in this class, so it comes from BaseActivity.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // Both error callbacks set isNetError and isError together, so a failed main-frame
                // load always ends here. An error title alone sets only isError and reaches the
                // empty-layout branch.
                if (isNetError) {
                    showErrorLayout();
                } else {
                    if (isError) {
                        showEmptyLayout();
                    } else {  //没有无法找到资源的错误时加载图片           
                        isSuccess = true;
                        isError = false;
                        findViewById(R.id.rl_load).setVisibility(View.GONE);
                        //图片点击事件  
                        view.loadUrl("javascript:(function(){"
                                + "var objs = document.getElementsByTagName(\"img\"); "
                                + "var array=[];"
                                + "for(var i=0;i<objs.length;i++) "
                                + "{"
                                + "   if(objs[i].parentElement.nodeName != \"A\") {"
                                + "       if(objs[i].onclick){" +
                                "          var audioUrl=objs[i].getAttribute(\"audiourl\");" +
                                "          if(audioUrl!=undefined){" +
                                "             objs[i].onclick=function() " +
                                "{" +
                                "                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));" +
                                "               }" +
                                "            }else{" +
                                "               array.push(objs[i].src);" +
                                "                 objs[i].onclick=function() " +
                                "{" +
                                "                     window.webtest.jsInvokeJava(this.src,array);" +
                                "                 }" +
                                "            }" +
                                "       }else{" +
                                "          var audioUrl=objs[i].getAttribute(\"audiourl\");" +
                                "          if(audioUrl==undefined){" +
                                "               array.push(objs[i].src);" +
                                "                 objs[i].onclick=function() " +
                                "{" +
                                "                         window.webtest.jsInvokeJava(this.src,array);" +
                                "                 }" +
                                "            }" +

                                "         }" +
                                "     }" +
                                "   }" +
                                "})()");
                    }

                }

            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Sub-resource failures, such as a missing image, are only logged. Only a failure
                // of the page itself marks the load as failed.
                if (request.isForMainFrame()) {
                    isError = true;
                    isSuccess = false;
                    isNetError = true;
                }
                Log.e("aaaaaaaaa", "显示错误界面1");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("aaaaaaaaa", "显示错误界面2");
                isError = true;
                isSuccess = false;
                isNetError = true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.e("aaaaaaaaa", "显示错误界面3:" + title);
                if (!TextUtils.isEmpty(title)) {
                    //判断网页标题是否表示加载出错
                    if (title.toLowerCase().contains("error") || title.equals("无法找到资源。")) {
                        isError = true;
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e("aaaa", "webView的加载进度是：" + newProgress);

                progressBar.setProgress(newProgress);
                // The bar is hidden only when progress reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        //增加接口方法,让webview和html交互，响应点击事件  
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(this), "webtest");
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            // The view is removed from its parent before it is stopped and destroyed.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearHistory();
            //移除子view
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field makes reloadRequest skip the reload after destruction.
            webView = null;
        }
    }

    public static void launch(Context context, boolean isUserProtect, String helpUrl) {

        Intent intent = new Intent(context, PrivateSelfAgreementActivity.class);
        Log.e("eee", "helpUrl:" + helpUrl);
        // These extra keys are the ones read in getTitleName and setUpViewAndData.
        intent.putExtra("helpUrl", helpUrl);
        intent.putExtra("isUserProtect", isUserProtect);
        context.startActivity(intent);


    }

    /**
     * 显示空布局
     */
    private void showEmptyLayout() {
        ViewStub stub = (ViewStub) findViewById(R.id.viewstub_empty);
        // The null check covers a layout without the stub, or a stub already replaced by an
        // earlier inflate, so the empty view is inflated at most once.
        if (stub != null) {
            stub.inflate();
        }
    }

    private void showErrorLayout() {
        // Uses the failure view provided by BaseActivity.
        showFailureLoad(0);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // The flags are cleared so that the next onPageFinished judges the reloaded page on its
        // own errors.
        isNetError = false;
        isError = false;
        if (null != webView) {
            webView.reload();
        }
    }
}
