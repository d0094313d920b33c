/*
 * Shows one resource, found at resPath, and picks a viewer from the path's extension. PDFs are
 * fetched and drawn in a PDFView. ppt, pptx, doc, docx, xls and xlsx files are fetched and opened
 * in a TbsReaderView added to the root layout. Any other path loads straight into the X5 web view.
 * For the fetched types, downloadLrcTxt reuses a cached copy or downloads one, then showFile hands
 * it to the matching viewer. In the web view, injected script sends image taps to the "webtest"
 * bridge, and .wav or .mp3 links play through MediaManager, with a Timer copying playback progress
 * into the progress bar.
 */
package com.zenreren.classlessplan.ui.fragment.localResource;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.zenreren.x5webview.ObservableX5WebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.helper.ImageLookHelp;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

/**
 * Takes callbacks for PDF load, MediaManager playback, audio taps from the H5 bridge and the TBS
 * reader; many of these handlers are left empty.
 */
public class TxtResourceFragment extends LocalResourceBaseFragment implements OnLoadCompleteListener,
        MediaManager.OnPlayListener, ImageOnClickListenerForH5.AudioPlayOnclickCallBack, TbsReaderView.ReaderCallback {
    private static final String TAG = "TxtResourceFragment";
    private ProgressBar progressBar;
    protected ObservableX5WebView webView;
    protected PDFView pdfView;
    protected Timer progressTimer;
    protected TimerTask mTimerTask;
    private TbsReaderView mTbsReaderView;
    /**
     * Temporary folder passed to TbsReaderView under the "tempPath" key; displayFile creates it if
     * it is missing.
     */
    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
    /**
     * Holds the last file given to showFile.
     */
    protected File tempFile;
    private MediaManager mediaManager;
    /**
     * URL currently loaded into mediaManager; startPlaySound compares each new URL with it to
     * decide between toggling and switching tracks.
     */
    private String mediaUrl;

    /**
     * Target of setScreenKeepOn; until it is assigned at the end of initView, that method does
     * nothing.
     */
    private RelativeLayout rl_parent;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_txt_resource;
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.webView);
        pdfView = view.findViewById(R.id.pdfView);
        progressBar = view.findViewById(R.id.progress_bar);
        setWebViewSetting();
        Log.e("aaaa", "进来 了..." + resPath);
        // The extension is the last dot-separated segment, matched case-insensitively, so
        // "a/lesson.v2.PDF" gives "PDF". A path without a dot leaves the whole path as that
        // segment and falls to the web branch.
        String[] resNames = resPath.split("\\.");
        if ("pdf".equalsIgnoreCase(resNames[resNames.length - 1])) {
            // The PDF branch hides the web view and keeps pdfView. Font-size controls are disabled
            // because text zoom only affects the web view.
            downloadLrcTxt(resPath);
            webView.setVisibility(View.GONE);
            enableShowFontSizeChange(false);
        } else if ("ppt".equalsIgnoreCase(resNames[resNames.length - 1]) || "pptx".equalsIgnoreCase(resNames[resNames.length - 1])
                || "docx".equalsIgnoreCase(resNames[resNames.length - 1]) || "doc".equalsIgnoreCase(resNames[resNames.length - 1])
                || "xls".equalsIgnoreCase(resNames[resNames.length - 1]) || "xlsx".equalsIgnoreCase(resNames[resNames.length - 1])) {
            // The reader gets this fragment as its ReaderCallback and fills rl_parent. Both other
            // viewers are hidden, and loading shows until the file arrives.
            mTbsReaderView = new TbsReaderView(getContext(), this);
            RelativeLayout rootRl = view.findViewById(R.id.rl_parent);
            rootRl.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.setVisibility(View.GONE);
            pdfView.setVisibility(View.GONE);
            enableShowFontSizeChange(false);
            //加载远程文件，显示loading
            showLoadingProgress();
            downloadLrcTxt(resPath);
        } else {
            // Other types load into the web view. mediaManager is created only in this branch;
            // onPause and onPrepare null-check it.
            webView.loadUrl(UniCodeUtils.convertToChinese(resPath));
            pdfView.setVisibility(View.GONE);
            mediaManager = new MediaManager(getContext());
        }
        rl_parent = view.findViewById(R.id.rl_parent);
    }

    /**
     * Audio and the progress timer pause on every pause. When the activity is gone or finishing,
     * the web view is also destroyed, the reader stopped, the player released and the timer
     * discarded.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaManager != null) {
            mediaManager.pause();
            setScreenKeepOn(false);
        }
        pauseTimer();
        if (getActivity() == null || getActivity().isFinishing()) {
            if (webView != null) {
                webView.destroy();
            }
            if (mTbsReaderView != null) {
                mTbsReaderView.onStop();
            }
            if (mediaManager != null) {
                mediaManager.release();
            }
            destroyTimer();
        }
    }

    /**
     * initView calls this before loadUrl, so the client, the bridge and the scroll listener are in
     * place before the first page. Tablets get 20dp side and 3dp vertical padding and a text zoom
     * of 120 instead of 100.
     */
    private void setWebViewSetting() {
        if (ToolsUtils.isPad(getContext())) {
            int pad = ToolsUtils.dip2px(getContext(), 20);
            int vPad = ToolsUtils.dip2px(getContext(), 3);
            webView.setPadding(pad, vPad, pad, vPad);
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextZoom(ToolsUtils.isPad(getContext()) ? 120 : 100);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("aaaaa", "进来。。。。进来。。。。。。。");
                //如果url以.wav或.mp3结尾，那么直接拦截并播放
                if (!TextUtils.isEmpty(url)) {
                    // ext keeps the dot, so "x/b.mp3" gives ".mp3". The comparison is
                    // case-sensitive, so ".MP3" goes through normal loading.
                    String ext = url.substring(url.lastIndexOf("."));
                    Log.e("aaaaa", "拦截了。。。" + url);
                    if (TextUtils.equals(".wav", ext) || TextUtils.equals(".mp3", ext)) {
                        Log.e("aaaaa", "拦截了。。。");
                        startPlaySound(url);
                        // Returning true stops the web view from navigating to the audio link.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Log.e("aaaaa", "webclient : onPageFinished");
                // For each img outside an <a>, this script does one of two things. An image that
                // already has an onclick and an audiourl attribute has its onclick replaced by
                // jsAudioPlay(audiourl). An image with no audiourl is added to a shared array, and
                // tapping it calls jsInvokeJava(src, array), so the array holds every such image
                // by the time of the tap.
                String imageClickJs = "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "var array=[];" +
                        "for(var i=0;i<objs.length;i++) " +
                        "{   if(objs[i].parentElement.nodeName != \"A\") {       " +
                        "if(objs[i].onclick){          " +
                        "var audioUrl=objs[i].getAttribute(\"audiourl\");          " +
                        "if(audioUrl!=undefined){             " +
                        "objs[i].onclick=function() {                 " +
                        "window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               " +
                        "}            " +
                        "}else{               " +
                        "array.push(objs[i].src);                 " +
                        "objs[i].onclick=function() {                     " +
                        "window.webtest.jsInvokeJava(this.src,array);                 }            " +
                        "}       " +
                        "}else{          " +
                        "var audioUrl=objs[i].getAttribute(\"audiourl\");          " +
                        "if(audioUrl==undefined){               " +
                        "array.push(objs[i].src);                 " +
                        "objs[i].onclick=function() {                         " +
                        "window.webtest.jsInvokeJava(this.src,array);                 }            " +
                        "}         " +
                        "}     }   }})()";
                // This runs after each page finishes, so pages reached by navigation get the
                // handlers too.
                webView.loadUrl(imageClickJs);
                // Images wider than 85% of the body width are set to 85% width with auto height.
                // For example, with a 400px body, a 500px image exceeds 340px and is shrunk.
                String imageResizeJs = "javascript:(function(){  var maxwidth=document.body.clientWidth;\n " +
                        "for(i=0;i <document.images.length;i++){\n     " +
                        "var myimg = document.images[i];\n     " +
                        "var rate=0.85;\n     " +
                        "if(myimg.width > maxwidth * rate ){\n         " +
                        "myimg.style.width = '85%';\n          " +
                        "myimg.style.height = 'auto'\n;      }\n  }\n}\n)()";
                webView.loadUrl(imageResizeJs);
            }
        });
        // The name "webtest" must match window.webtest in the injected script. The listener gets
        // this fragment as its audio callback, so audio taps come back through
        // onAudioPlayCallBack.
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext(), this), "webtest");
        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // This is a debounce: each scroll event cancels the pending runnable and posts it
                // again, so it runs 300 ms after the last scroll.
                showFlotView(false);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {

            }

            @Override
            public void onUp() {

            }

            @Override
            public void startOnTouch() {
                // isFinishOnTouch stays true while a finger is down; endOnTouch clears it and
                // schedules the runnable.
                isFinishOnTouch = true;
                showFlotView(false);
            }

            @Override
            public void endOnTouch() {
                isFinishOnTouch = false;
                mHandler.postDelayed(runnable, 300);
            }
        });
    }

    @Override
    protected boolean isBackToAbove() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 播放音频
     */
    private void startPlaySound(String url) {
        Log.e("aaaa", "mediaUrl:" + url);
        // There are three cases. A first URL is loaded, and playback starts in onPrepare. The same
        // URL toggles pause and resume along with the timer and screen-on. A different URL resets
        // the bar and loads the new track.
        if (TextUtils.isEmpty(mediaUrl)) {
            mediaUrl = url;
            mediaManager.setUpMedia(url, this);
        } else if (TextUtils.equals(url, mediaUrl)) {
            if (mediaManager.isPlay()) {
                mediaManager.pause();
                pauseTimer();
                setScreenKeepOn(false);
            } else {
                mediaManager.start();
                startTimer();
                setScreenKeepOn(true);
            }
        } else {
            mediaUrl = url;
            progressBar.setProgress(0);
            mediaManager.setUpMedia(url, this);
        }
    }

    @Override
    public void onComplete() {
        // At the end of a track, the timer stops, the bar returns to 0 and the screen may sleep
        // again.
        pauseTimer();
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        setScreenKeepOn(false);
    }

    @Override
    public void onPrepare() {
        if (getActivity() == null) {
            return;
        }

        if (mediaManager != null) {
            mediaManager.start();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setScreenKeepOn(true);
                    if (progressBar != null) {
                        progressBar.setMax(mediaManager.getDuring());
                        progressBar.setProgress(0);
                        startTimer();
                    }
                }
            });
        }
    }

    private void initTimer() {
        // A fresh TimerTask and Timer are built each time, because a cancelled java.util.Timer
        // cannot be scheduled again.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mediaManager != null) {
                    //从媒体管理类中获取当前播放的进度
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //控制进度条进行改变
                            if (progressBar != null) {
                                progressBar.setProgress(mediaManager.getCurrentPosition());
                            }
                        }
                    });
                }
            }
        };
        progressTimer = new Timer();
    }

    private void destroyTimer() {
        // Both references are cancelled and nulled, so startTimer always begins from a clean
        // state.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void startTimer() {
        Log.e("aaaa", "startTimer...");
        destroyTimer();
        initTimer();
        //开启进度更新的定时器
        progressTimer.schedule(mTimerTask, 100, 100);
    }

    private void pauseTimer() {
        // Cancelling here keeps the reference; the next startTimer replaces it through
        // destroyTimer.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    public void onAudioPlayCallBack(String audioName) {
        // The audio name is resolved against resPath's folder. For example, "dir/page.html" and
        // "a.mp3" give "dir/a.mp3", which is URL-encoded and played. Nothing happens when resPath
        // has no "/".
        if (!TextUtils.isEmpty(audioName)) {
            String ext = audioName.substring(audioName.lastIndexOf("."));
            Log.e("aaaaa", "拦截了。。。" + audioName);
            if (TextUtils.equals(".wav", ext) || TextUtils.equals(".mp3", ext)) {
                Log.e("aaaaa", "拦截了。。。");

                if ((!TextUtils.isEmpty(resPath)) && (resPath.contains("/"))) {
                    String substring = resPath.substring(0, resPath.lastIndexOf("/")) + "/" + audioName;
                    // The call is posted to the UI thread because startPlaySound updates the
                    // progress bar.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startPlaySound(UrlEncodeUtils.urlencodChange(substring));
                        }
                    });
                }
            }
        }
    }

    private void setScreenKeepOn(boolean isScreenKeepOn) {
        if (rl_parent != null) {
            rl_parent.setKeepScreenOn(isScreenKeepOn);
        }
    }

    @Override
    protected void changeFontSize(int zoom) {
        if (webView != null) {
            webView.getSettings().setTextZoom(zoom);
        }
    }

    @Override
    protected void changeFontSize(int last, int now) {
        if (webView != null) {
            webView.getSettings().setTextZoom(now);
        }
    }

    public class Plugin {
        /**
         * jsInvokeJava opens ImageLookHelp with a one-item list at index 0; jsAudioPlay only logs.
         */
        @JavascriptInterface
        public void jsInvokeJava(String url) {
            Log.e("aaaaaa", "被点击的图片地址为：" + url);
            List<String> urlList = new ArrayList<>();
            urlList.add(url);
            ImageLookHelp.launch(getContext(), urlList, 0);
        }

        /**
         * 点击播放
         */
        @JavascriptInterface
        public void jsAudioPlay(String audioName) {
            Log.e("aaaa", "url:" + audioName);

        }
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    private void displayFile(String filePath, String fileName) {
        //TbsReaderTemp文件夹不存在时先创建
        String bsReaderTemp = tbsReaderTemp;
        File bsReaderTempFile = new File(bsReaderTemp);
        if (!bsReaderTempFile.exists()) {
            Log.d("print", "准备创建/TbsReaderTemp！！");
            boolean mkdir = bsReaderTempFile.mkdir();
            if (!mkdir) {
                Log.d("print", "创建/TbsReaderTemp失败！！！！！");
            }
        }
        Bundle bundle = new Bundle();
        Log.d("print", "filePath" + filePath);
        Log.d("print", "tempPath" + tbsReaderTemp);
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", tbsReaderTemp);
        boolean bool = mTbsReaderView.preOpen(getFileType(fileName), false);
        Log.d("print", "查看文档---" + bool);
        if (bool) {
            mTbsReaderView.openFile(bundle);
        }
    }

    /**
     * 获取文件类型
     */
    private String getFileType(String paramString) {
        // Returns the text after the last dot, for example "docx" from "a.b.docx", or "" when the
        // name is empty or has no dot.
        String fileType = "";

        if (TextUtils.isEmpty(paramString)) {
            Log.d("print", "paramString---->null");
            return fileType;
        }
        Log.d("print", "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            Log.d("print", "i <= -1");
            return fileType;
        }

        fileType = paramString.substring(i + 1);
        Log.d("print", "paramString.substring(i + 1)------>" + fileType);
        return fileType;
    }


    /**
     * Playback state is driven by onPrepare and onComplete; the remaining player and reader
     * callbacks are empty.
     */
    @Override
    public void onSourceError() {
    }

    @Override
    public void onStartError() {
    }

    @Override
    public void onResumePlay() {

    }

    @Override
    public void onCallBackAction(Integer what, Object start, Object end) {

    }

    @Override
    public void onStopPlay() {

    }

    @Override
    public void onPausePlay() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        showLoadingProgress();
        downloadLrcTxt(resPath);
    }

    private void downloadLrcTxt(String lrcPath) {
        // Without resID, the cache key is the text from the last "/" to the last ".", slash
        // included: "x/book.pdf" gives "/book". If that substring throws, a timestamp is used
        // instead. The cached file is MD5(key) plus the extension, in the app's external files/res
        // folder.
        if (TextUtils.isEmpty(lrcPath)) return;
        Log.e("eee", "downloadLrcTxt:" + lrcPath);
        String saveFileName;
        if (TextUtils.isEmpty(resID)) {
            try {
                saveFileName = lrcPath.substring(lrcPath.lastIndexOf("/"),
                        lrcPath.lastIndexOf("."));
            } catch (Exception e) {
                saveFileName = "" + System.currentTimeMillis();
            }
        } else {
            saveFileName = resID;
        }
        final String fileName = EncryptUtil.MD5(saveFileName);
        final String fullPath = Environment.getExternalStorageDirectory() + "/Android/data/" +
                getContext().getApplicationInfo().packageName + "/files/res";
        final String md5Name = fileName + "." +
                lrcPath.substring(lrcPath.lastIndexOf(".") + 1);
        File md5File = new File(fullPath, md5Name);
        // An existing cached file is shown at once, without a network request.
        if (md5File.exists()) {
            showFile(md5File);
            return;
        }
        Log.e("vvvv", "md5File 不存在");
        // The download is saved under the plain key plus the extension and renamed once it
        // succeeds.
        HttpDownManager.getInstance().downloadFile(lrcPath, fullPath, saveFileName + "." +
                lrcPath.substring(lrcPath.lastIndexOf(".") + 1), new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                // The path is split into folder, base name and dotted suffix. The file is renamed
                // to folder/MD5(base)+suffix, and showFile gets that new path.
                String name = file.getPath().substring(0, file.getPath().lastIndexOf("/"));
                String subName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1,
                        file.getPath().lastIndexOf("."));
                String suffix = file.getPath().substring(file.getPath().lastIndexOf("."));
                String newPath = name + "/" + EncryptUtil.MD5(subName) + suffix;
                File newFile = new File(newPath);
                file.renameTo(newFile);
                showFile(newFile);
            }

            @Override
            public void onDownLoadFail(Throwable e) {
                // Any download failure shows the base fragment's failure view with code 1.
                showFailureLoad(1);
            }

            @Override
            public void onProgress(long progress, long total) {
                // Byte counts are cast to int for the bar, and any exception from the bar is
                // ignored.
                try {
                    progressBar.setMax((int) total);
                    progressBar.setProgress((int) progress);
                } catch (Exception ignored) {

                }
            }
        }, this);
    }

    private void showFile(File file) {
        // The viewer is chosen from resPath's extension, not the file's. PDFs open at page 0 with
        // annotations, 10 spacing and no scroll handle, reporting to loadComplete.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        tempFile = file;
        String[] resNames = resPath.split("\\.");
        if ("pdf".equalsIgnoreCase(resNames[resNames.length - 1])) {
            if (pdfView != null) {
                pdfView.fromFile(file).defaultPage(0).enableAnnotationRendering(true)
                        .onLoad(this).scrollHandle(null).spacing(10).load();
            }
        } else if ("ppt".equalsIgnoreCase(resNames[resNames.length - 1]) || "pptx".equalsIgnoreCase(resNames[resNames.length - 1])
                || "docx".equalsIgnoreCase(resNames[resNames.length - 1]) || "doc".equalsIgnoreCase(resNames[resNames.length - 1])
                || "xls".equalsIgnoreCase(resNames[resNames.length - 1]) || "xlsx".equalsIgnoreCase(resNames[resNames.length - 1])) {
            // Office types go to displayFile with the file's path and name; any other extension
            // shows nothing here.
            displayFile(file.getPath(), file.getName());
        }
    }
}
