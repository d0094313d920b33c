/*
 * Shows courseware in an embedded web view, from HTML passed in or from a remote file cached on
 * external storage under an MD5-based name, and adds knowledge-point highlighting, timed subtitle
 * tracking and link handling on top. Content reaches buildWebViewContent either directly or
 * through loadUrl and readFileContent. buildWebViewContent runs analysicHtml via operateConent to
 * rewrite image paths, indents and subtitle paragraphs, then wraps the result in a page that pulls
 * scripts and styles from the app assets. setWebViewSettings has to run before a page finishes
 * loading, because onPageFinished reads the four highlight lists that getMatchDataBuild builds
 * there, and it also registers the JavaScript bridges the page calls back into. Subclasses drive
 * subtitle highlighting through scrollToNextLrc and hook in through timeInfoString, onItemClickLrc
 * and pauseMediaPlay, while a popup toggles which highlight categories are sent back to the page.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.bean.HighCodeBean;
import com.zenreren.classlessplan.model.bean.MatchBean;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.interfaces.RxAction;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * webView and frameLayout are never assigned in this class, so a subclass or the parent must set
 * them; until webView is set, the loading and settings methods return early.
 */
public abstract class CourseWareWebViewFragment extends CourseWareResourceFragment {

    protected CustomWebView webView;
    protected FrameLayout frameLayout;//课程标准&资源详情

    /**
     * Time of the last accepted bridge click. clickReference and Plugin.call share it, so a tap on
     * either one within 500 ms of an accepted tap on the other is dropped.
     */
    private long time;
    /**
     * -1 means no subtitle line is highlighted yet, so upDateLrcStyle has no previous line to
     * reset.
     */
    private int lastHightLrcIndex = -1;
    /**
     * Rebuilt by getMatchDataBuild on each setWebViewSettings call; onPageFinished and
     * showPageContent read them without null checks.
     */
    private MatchBean wordMatchBean, sentenceMatchBean, phraseMatchBean, otherMatchBean;
    /**
     * Replaced each time the popup opens, so onClick dismisses the most recently shown one.
     */
    private PopupWindow klgtypePop;
    protected ImageView img_klgTypeChange;
    /**
     * Static, so every instance shares it. This class only ever sets it to true, in
     * buildWebViewContent and on MSG_INIT_DATA; scrollToNextLrc highlights but does not scroll
     * while it is false.
     */
    protected static boolean isAutoScrollSubTitle = true;

    /**
     * Holds the JSON of all highlight codes last sent to the page by onPageFinished.
     */
    private String lighStr;
    protected static final int MSG_INIT_DATA = 101;
    /**
     * A static handler bound to the looper of the thread that first loads the class. It also
     * carries the scroll runnable. Returning false leaves a handled MSG_INIT_DATA message
     * unconsumed.
     */
    protected static Handler mHandler = new Handler(msg -> {
        if (msg.what == MSG_INIT_DATA) {
            isAutoScrollSubTitle = true;
        }
        return false;
    });
    protected final int TIME_WAIT_SCROLL = 8000;
    /**
     * Timestamp for the 100 ms de-duplication in upDateLrcStyle.
     */
    private long scrollTime;
    /**
     * Set once timed subtitle elements are found and never cleared here; scrollToNextLrc only
     * scrolls when it is true.
     */
    private boolean hasHighSubTitle;
    /**
     * Directory part of the URL given to loadUrl, without a trailing slash. Empty means the
     * content did not come from loadUrl, in which case analysicHtml leaves relative image paths
     * alone and buildWebViewContent shows the category toggle.
     */
    private String httpAddress = "";

    /**
     * True while a finger is on the web view, so the delayed runnable does not re-show the
     * floating views under the finger.
     */
    boolean isFinishOnTouch;
    /**
     * Set by analysicHtml when timed subtitle elements exist; buildWebViewContent then uses a
     * centred body style.
     */
    boolean isSubTitle;


    /**
     * Posted 300 ms after the last scroll or touch release. Because each scroll cancels and
     * re-posts it, the floating views reappear only once scrolling has paused and no finger is
     * down.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishOnTouch) return;
            showFlotView(true);
        }
    };

    /**
     * Wraps the processed content in a full HTML page and loads it. A null webView makes this a
     * no-op. Content may come straight from a subclass or from readFileContent after a download.
     */
    protected void buildWebViewContent(String context) {
        if (webView == null) {
            Log.e("bbbbbb", "buildWebViewContent。。。。" + (webView == null));
            return;
        }
        isAutoScrollSubTitle = true;
        Log.e("aaaa", "buildWebViewContent,buildWebViewContent");
        // Looked up again on every call because loadUrl reassigns the same field. Only this path
        // registers the click listener that opens the category popup.
        img_klgTypeChange = (ImageView) convertView.findViewById(R.id.img_klg_type_change);
        img_klgTypeChange.setOnClickListener(this);
        if (frameLayout != null) frameLayout.setVisibility(View.VISIBLE);
        // The toggle is shown only for content not loaded from a URL. The cModuleID check below
        // then hides it outside module 1, whatever the source.
        if (TextUtils.isEmpty(httpAddress)) img_klgTypeChange.setVisibility(View.VISIBLE);

        if (cModuleID != 1) {
            img_klgTypeChange.setVisibility(View.GONE);
        }

        // Tablets always get 45/43 dp margins. Phones move the toggle to 85/63 dp only when the
        // resource has an extra file path; otherwise the layout margins stay as they are.
        if (ToolsUtils.isPad(getContext())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_klgTypeChange.getLayoutParams();
            params.topMargin = ToolsUtils.dip2px(getContext(), 45);
            params.rightMargin = ToolsUtils.dip2px(getContext(), 43);
            img_klgTypeChange.setLayoutParams(params);
        } else {
            if (!TextUtils.isEmpty(courseWareResource.getExtFilePath())) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_klgTypeChange.getLayoutParams();
                params.topMargin = ToolsUtils.dip2px(getContext(), 85);
                params.rightMargin = ToolsUtils.dip2px(getContext(), 63);
                img_klgTypeChange.setLayoutParams(params);
            }
        }
        // Must run before the body tag is chosen, because analysicHtml sets isSubTitle while it
        // parses the content.
        String content = operateConent(context);

        // This class never defines FillFunc, AdjustTableFunc, setTextColor, topHeight,
        // getPressFlag or the other page functions it calls by name, so they have to come from
        // these asset files or from the content itself.
        StringBuffer bb = new StringBuffer();
        bb.append("<!DOCTYPE html>");
        bb.append("<html>");
        bb.append("<head>");
        bb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">");
        bb.append("<meta name=\"format-detection\" content=\"telephone=no,email=no,adress=no\">");
        bb.append("<script src=\"file:///android_asset/js/tasklib_highlight.js\"></script>");
        bb.append("<script src=\"file:///android_asset/js/test.js\"></script>");
        bb.append("<link href=\"file:///android_asset/js/mtm_tagStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        bb.append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");

        //引入jquery
        bb.append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
        //引入css 和js
        bb.append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        bb.append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
        bb.append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        // Images are capped at 90% width with automatic height. Body padding is 25 px on tablets
        // and 15 px on phones.
        if (ToolsUtils.isPad(getContext())) {
            bb.append("<style>img{    max-width:90%" + " !important;    height:auto" + " !important;    border-collapse:collapse;    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;}body{    padding:25px 25px 25px 25px;}</style>");
        } else {
            bb.append("<style>img{    max-width:90%" + " !important;    width:auto" + " !important;    height:auto" + " !important;    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;" +
                    "overflow: hidden;" +
                    "}body{    padding:15px 15px 15px 15px;}</style>");

        }
        bb.append("</head>");
        // Subtitle text is centred; other content is justified.
        if (isSubTitle)
            bb.append(String.format("<body style=\"%s\">", "text-align:center;overflow:auto;"));
        else
            bb.append(String.format("<body style=\"%s\">", " word-wrap:normal;text-align:justify;overflow:auto;"));
        bb.append("<body>");
        bb.append("<div>");
        bb.append(content);
        bb.append("</div>");
        bb.append("</body>");
        bb.append("</html>");

        // With a null base URL, relative references in the content have nothing to resolve
        // against. That is why analysicHtml turns relative image sources into absolute ones using
        // httpAddress.
        webView.loadDataWithBaseURL(null, bb.toString(), "text/html", "UTF-8", null);

    }


    /**
     * Downloads a remote content file, or reuses a cached copy, then loads it through
     * readFileContent and buildWebViewContent. The category toggle stays hidden for this path.
     */
    protected void loadUrl(String url) {
        if (webView == null) {
            Log.e("bbbbbb", "buildWebViewContent。。。。" + (webView == null));
            return;
        }
        Log.e("aaaa", "buildWebViewContent,buildWebViewContent");
        img_klgTypeChange = (ImageView) convertView.findViewById(R.id.img_klg_type_change);
        if (frameLayout != null) frameLayout.setVisibility(View.VISIBLE);
        img_klgTypeChange.setVisibility(View.GONE);
        showLoadingProgress();
        // For a URL ending in "a/b/lesson.html" this keeps "a/b". analysicHtml later prefixes
        // relative image paths with it.
        httpAddress = url.substring(0, url.lastIndexOf("/"));
        String teachMaterialID = getArguments().getString("TeachMaterialID");
        String materialID = getArguments().getString("MaterialID");
        Log.e("eeee", "教材ID:" + teachMaterialID + "....课时ID：" + materialID);

        String fileName;
        // The cache name is based on the resource ID. Only if that string is empty does it fall
        // back to the text between the last "/" and the last "." of the URL, or to the current
        // time in milliseconds if that substring fails.
        fileName = courseWareResource.getID() + "";
        if (TextUtils.isEmpty(fileName)) {
            try {
                fileName = url.substring(url.lastIndexOf("/"), url.lastIndexOf("."));
            } catch (Exception e) {
                fileName = System.currentTimeMillis() + "";
            }
        }

        // The cache key mixes the file name with the teaching-material and material IDs, so the
        // same resource under a different lesson gets its own file.
        String md5 = EncryptUtil.MD5(fileName + teachMaterialID + materialID);
        String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/res";
        String md5FileName = md5 + "." + url.substring(url.lastIndexOf(".") + 1);

        File md5File = new File(filePath, md5FileName);
        // Example: resource ID 42 and URL ending ".html" give the name MD5("42" + teachMaterialID
        // + materialID) + ".html". If that file exists it is read directly and no download
        // happens.
        if (md5File.exists()) {//如果MD5存在就读取文件，否则就下载文件，下载好后还需要重命名才能读取
            Log.e("vvvv", "md5File 存在:" + md5File.getPath());
            readFileContent(md5File);
        } else {
            Log.e("vvvv", "md5File 不存在");
            // The download is saved under the plain name (e.g. "42.html") and renamed on success,
            // so a half-written file never carries the MD5 name the cache check looks for.
            HttpDownManager.getInstance().downloadFile(url,
                    filePath, fileName + "." + url.substring(url.lastIndexOf(".") + 1), new FileDownLoadObserver<File>() {
                        @Override
                        public void onDownLoadSuccess(File file) {
                            // 下载完成 file 为下载好的文件
                            String filePath = file.getPath().substring(0, file.getPath().lastIndexOf("/"));
                            // The name and extension are taken from the downloaded path again. For
                            // "42.html" this gives "42" and ".html", so the MD5 matches the one
                            // the cache check computes before download.
                            String fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1, file.getPath().lastIndexOf("."));
                            String fileType = file.getPath().substring(file.getPath().lastIndexOf("."));
                            String md5 = EncryptUtil.MD5(fileName + teachMaterialID + materialID);
                            String md5Path = filePath + "/" + md5 + fileType;
                            File md5File = new File(md5Path);
                            // The rename result is only logged. readFileContent is given the MD5
                            // path in either case.
                            boolean renamed = file.renameTo(md5File);
                            Log.e("eeee", "b:" + renamed);
                            readFileContent(md5File);
                        }

                        @Override
                        public void onDownLoadFail(Throwable throwable) {
                            // 下载失败
                            showFailureLoad(1);
                        }

                        @Override
                        public void onProgress(long progress, long total) {
                            // Logs an integer percentage, e.g. 300 of 1200 bytes gives 25.
                            Log.e("aaaa", "文件下载进度：" + progress * 100 / total);
                        }
                    }, this);
        }

    }

    /**
     * Reads the whole file on an IO thread and hands the text to buildWebViewContent on the main
     * thread. RxLife binds the subscription to this fragment's lifecycle. Lines are joined with no
     * separator, so "a" and "b" on separate lines become "ab". An IOException is printed and
     * whatever was read so far, possibly empty, is still emitted.
     */
    private void readFileContent(File file) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            FileReader reader = null;
            StringBuilder stringBuilder = new StringBuilder();
            try {
                reader = new FileReader(file);
                BufferedReader br = new BufferedReader(reader); // 创建一个字符流缓冲区对象
                String line = null;
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
                br.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            emitter.onNext(stringBuilder.toString());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        buildWebViewContent(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The result is the optional title paragraph that analysicHtml writes into the builder,
     * followed by the rewritten document. analysicHtml has to run first so the title comes before
     * the content.
     */
    protected String operateConent(String text) {

        StringBuilder builder = new StringBuilder();
        text = analysicHtml(builder, text);
        builder.append(text);
        return builder.toString();
    }

    /**
     * Parses the content with Jsoup and rewrites it in place: image sources, large text indents
     * and timed subtitle paragraphs. A title paragraph may also be appended to builder. Returns
     * the whole document as HTML, including its own head.
     */
    private String analysicHtml(StringBuilder builder, String text) {

        Document document = Jsoup.parse(text);
        // These head additions travel with the returned HTML into the page that
        // buildWebViewContent assembles.
        document.head().prepend("<script src=\"file:///android_asset/js/tasklib_highlight.js\"></script>");
        document.head().append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        document.head().prepend("<script src=\"file:///android_asset/js/tasklib_book.js\"></script>");

        // Collected before the image pass. Neither pass changes the other's attributes, so the
        // order of the two loops does not matter.
        Elements styleElements = document.getElementsByAttribute("style");

        //相对路径的图片补全为完整地址
        Elements imgElement = document.select("img[src]");
        for (Element element : imgElement) {
            String imgAttr = element.attr("src");
            if (!TextUtils.isEmpty(imgAttr) && !TextUtils.isEmpty(httpAddress)) {
                if (!(imgAttr.toLowerCase().startsWith("http://") || imgAttr.toLowerCase().startsWith("https://"))) {
                    if (imgAttr.startsWith("/")) {
                        element.attr("src", httpAddress + imgAttr);
                    } else {
                        element.attr("src", httpAddress + "/" + imgAttr);
                    }
                }
            }
        }

        for (Element element : styleElements) {
            String string = element.attr("style");
            if (string.toLowerCase().contains("text-indent")) {
                //处理css 格式
                String patternStr = "(?isx)text-indent:[\\s]?([\\d]+[\\.]*[\\d]*)(in|pt|em);";
                Pattern pattern = Pattern.compile(patternStr);
                Matcher matcher = pattern.matcher(string);
                while (matcher.find()) {//查找
                    try {
                        float f = Float.parseFloat(matcher.group(1));
                        // Worked cases: "text-indent:3em;" is removed and the element is
                        // right-aligned; "text-indent:2em;" is kept because 2 ≤ 2.5;
                        // "text-indent:24pt;" is kept by the pt rule below; "text-indent:30pt;" is
                        // removed.
                        if (f > 2.5) {
                            if (matcher.group().contains("pt")) {
                                if (f <= 25) continue;
                            }
                            // String.replace removes every occurrence of the matched text, and the
                            // attribute is rewritten on each removal.
                            string = string.replace(matcher.group(), "");
                            element.attr("style", string);

                            element.attr("align", "right");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        //构建字幕、歌词。
        Elements pElements = document.select("[timeinfo]");
        if (pElements.size() > 0) {
            hasHighSubTitle = true;

            // The title paragraph is written into builder, not into the document, so operateConent
            // places it before the whole content.
            if (courseWareResource != null && !TextUtils.isEmpty(courseWareResource.getName())) {
                builder.append("<p style=\'margin-bottom:5dp;font-weight:bold;text-align:center;\'>");
                builder.append(courseWareResource.getName());
                builder.append("</p>");
            }
            isSubTitle = true;
        }


        int index = 0;
        Element p;
        Element brElement;
        boolean isContinue;
        // index counts only the lines that get wrapped. Blank lines are skipped without taking a
        // number, so the non-blank lines are numbered 0, 1, 2 and so on in document order. These
        // numbers are what scrollToNextLrc and clickItemLrc use.
        for (Element pElement : pElements) {
            p = pElement;
            if (TextUtils.isEmpty(p.text().trim())) continue;
            Log.e("eee", "timeinfo:" + index);
            // With the default timeInfoString returning false, every non-blank timed line is
            // wrapped. A subclass that returns true leaves the line unnumbered and removes a br
            // directly after it.
            isContinue = timeInfoString(p.attr("timeinfo"), p.text());
            brElement = p.nextElementSibling();
            if (isContinue) {
                if (brElement != null && "br".equalsIgnoreCase(brElement.normalName())) {
                    brElement.remove();
                }
            } else {
                // The marker starts fully transparent. upDateLrcStyle changes its alpha to show or
                // hide the highlight, addressing it by the lrc_position_tag_ id.
                p.prepend("<span style='color:rgba(0,153,0,0);' id='lrc_position_tag_" + index + "'>▶ </span>");
                // The wrapper id is what topHeight measures for scrolling. Its onclick calls the
                // jsInterfaceCallBack bridge registered in setWebViewSettings with this line's
                // index.
                p.wrap("<span id='lrc_position_" + index + "' " +
                        "onclick='jsInterfaceCallBack.clickItemLrc(" + index + ")' " +
                        "style='border: 2px solid rgba(37,205,245,0);border-radius: 5px;margin-top:5px;'></span>");
                index++;
            }

        }
        return document.outerHtml();
    }

    /**
     * Configures the web view and wires up page-load callbacks, scroll and touch handling, and
     * three JavaScript bridges. Highlight data is built first so onPageFinished can read it.
     */
    protected void setWebViewSettings() {
        if (webView == null) return;
        getMatchDataBuild();
        if (getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE) == null) {
            return;
        }
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        // Single-column layout, and a text zoom taken from the app's font-size setting.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        int textZoom = FontSizeChangeUtils.getTextZoom(getContext());
        ws.setTextZoom(textZoom);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public void onPageFinished(final WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (getContext() == null) return;

                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                // Images not inside a link get click handlers. An image with an audiourl attribute
                // calls webtest.jsAudioPlay with that URL. The others are collected into one array
                // and call webtest.jsInvokeJava with their own source and the full array. Images
                // with an onclick but no audiourl are handled the same way.
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=[];for(var i=0;i<objs.length;i++) {   if(objs[i].parentElement.nodeName != \"A\") {       if(objs[i].onclick){          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl!=undefined){             objs[i].onclick=function() {                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               }            }else{               array.push(objs[i].src);                 objs[i].onclick=function() {                     window.webtest.jsInvokeJava(this.src,array);                 }            }       }else{          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl==undefined){               array.push(objs[i].src);                 objs[i].onclick=function() {                         window.webtest.jsInvokeJava(this.src,array);                 }            }         }     }   }})()");

                // Passes the usable width in dp. On a 360 dp phone that is 360 − 45 = 315; on
                // tablets 70 dp is subtracted instead.
                int totalPadding = ToolsUtils.isPad(getContext()) ? 70 : 45;
                webView.evaluateJavascript("javascript:AdjustTableFunc(" +
                        (ToolsUtils.getWidthInDp(getContext()) - totalPadding) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (getContext() == null) return;
                        Gson gson = new Gson();
                        List<HighCodeBean> list = new ArrayList<>();
                        // The first fill after load sends all four categories, whatever the toggle
                        // flags; only showPageContent filters by them.
                        list.addAll(wordMatchBean.getCodels());
                        list.addAll(phraseMatchBean.getCodels());
                        list.addAll(sentenceMatchBean.getCodels());
                        list.addAll(otherMatchBean.getCodels());
                        String json = gson.toJson(list);
                        Log.e("eee", "si:" + json);
                        lighStr = json;
                        webView.loadUrl("javascript:FillFunc(" + json + ")");

                        //限制过宽图片的宽度
                        String js = "javascript:(function(){  var maxwidth=document.body.clientWidth;\n" +
                                " for(i=0;i <document.images.length;i++){\n" +
                                "     var myimg = document.images[i];\n" +
                                "     var rate=0.85;\n" +
                                "     if(myimg.width > maxwidth * rate ){\n" +
                                "         myimg.style.width = \'85%\';\n" +
                                "          myimg.style.height = \'auto\'\n" +
                                ";      }\n" +
                                "  }\n" +
                                "}\n" +
                                ")()";
                        //调用js方法
                        webView.loadUrl(js);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true stops in-page navigation. External links leave the page only
                // through clickReference.
                return true;
            }
        });
        // The page reaches Java through three names: "plugin" for knowledge-point taps, "webtest"
        // for image and audio taps, and "jsInterfaceCallBack" for subtitle and reference clicks.
        webView.addJavascriptInterface(new Plugin(), "plugin");
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");
        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                //隐藏按钮
                showFlotView(false);
                // Cancel-then-post restarts the 300 ms timer. Scroll events at 0, 100 and 200 ms
                // make the views reappear at about 500 ms.
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void startOnTouch() {
                isFinishOnTouch = true;
                //隐藏按钮
                showFlotView(false);
            }

            @Override
            public void endOnTouch() {
                isFinishOnTouch = false;
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {
                // The pager is locked as soon as a finger goes down. After 10 ms the page's press
                // flag decides whether it stays locked: "true" keeps it locked, any other
                // non-empty value unlocks it.
                updateViewPagerScrollState(false);

                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) return;

                        webView.evaluateJavascript("javascript:getPressFlag()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (getContext() == null) return;
                                // An empty reply leaves the pager locked until onUp unlocks it.
                                if (TextUtils.isEmpty(value)) return;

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
                // Releasing always unlocks the pager and clears the page's press flag for the next
                // touch.
                updateViewPagerScrollState(true);

                if (webView == null) {
                    return;
                }

                webView.loadUrl("javascript:resetPressFlag()");
            }
        });

        webView.addJavascriptInterface(new JSInterfaceCallBack(), "jsInterfaceCallBack");
        setActionMenuContent(webView);
    }

    /**
     * Bridge methods are called off the main thread, so each one posts its view work to the
     * activity's UI thread.
     */
    private class JSInterfaceCallBack {
        @JavascriptInterface
        public void clickItemLrc(final int index) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("aaaa", "点击了。。。" + index);
                    // false marks this as a click, so upDateLrcStyle also reports it through
                    // onItemClickLrc.
                    upDateLrcStyle(index, false);
                }
            });
        }

        @JavascriptInterface
        public void clickReference(final String link, final String clickId) {
            // Shares the 500 ms window with Plugin.call through time.
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            time = System.currentTimeMillis();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("aaaa", "点击了。。。" + link);
                    if (TextUtils.isEmpty(link)) return;
                    // Gson turns clickId into a quoted, escaped JavaScript string. Test123 runs
                    // now and Test124 through clickReferenceUp 150 ms later, giving the page a
                    // press and a release.
                    webView.loadUrl("javascript:Test123(" + new Gson().toJson(clickId) + ")");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickReferenceUp(link, clickId);
                        }
                    }, 150);

                    Pattern pattern = Pattern.compile("((https|http)?://)");
                    Matcher matcher = pattern.matcher(link);
                    boolean hasScheme = matcher.find();
                    Uri uri = Uri.parse(hasScheme ? link : "https://" + link);
                    String scheme = uri.getScheme();
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        Log.e("aaaaa", "unsupported link:" + link);
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // If no app can open the URI, the exception is only logged.
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        Log.e("aaaaa", "error:" + e.toString());
                    }
                }
            });
        }

        @JavascriptInterface
        public void clickReferenceUp(final String link, final String clickId) {
            // May also be called from the page directly, so it checks for a detached fragment
            // before posting.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("aaaa", clickId + "按上来了。。。" + link);
                    if (TextUtils.isEmpty(link)) return;
                    webView.loadUrl("javascript:Test124(" + new Gson().toJson(clickId) + ")");
                }
            });
        }
    }

    /**
     * Always tells the web view to hide on scroll and passes the state to scrollToScreen. The
     * category toggle fades only when isShowImgKlg is set and the resource has file-path content.
     */
    private void showFlotView(boolean isShow) {
        webView.setScrollHide(true);
        scrollToScreen(isShow);
        if (!isShowImgKlg) return;

        Log.e("aaaaaa", "知识点切换。。。。。。。。。。" + (img_klgTypeChange != null) + "," + (courseWareResource != null) + "," + (!TextUtils.isEmpty(courseWareResource.getFilePathContent())));
        if (img_klgTypeChange == null || courseWareResource == null || TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
            return;
        }
        Log.e("aaaaaa", "知识点切换。。。。。。。。。。");
        if (isShow) {
            fadeIn(img_klgTypeChange, img_klg.getWidth());
        } else {
            fadeOut(img_klgTypeChange);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Tears down the web view so later callbacks that check webView for null stop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handler is static and outlives this fragment, so the pending runnable is removed to
        // keep it from running after the view is gone.
        mHandler.removeCallbacks(runnable);
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            // Detached from its parent before stopLoading and destroy.
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(webView);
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
     * Subclass hook called for each non-blank timed line with its timeinfo value and text.
     * Returning true consumes the line and leaves it unnumbered; the default false numbers every
     * line.
     */
    protected boolean timeInfoString(String tag, String content) {
        return false;
    }

    //滚到下一行字幕，并高亮
    protected void scrollToNextLrc(int timeIndex) {
        // Highlighting always happens. Scrolling needs auto-scroll to be on, subtitles to have
        // been found, and SDK 19 or later.
        if (webView == null) return;
        upDateLrcStyle(timeIndex, true);

        if (!isAutoScrollSubTitle) return;
        if (!hasHighSubTitle) return;
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript("javascript:topHeight('lrc_position_" + timeIndex + "')", new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if ("null".equals(value) || TextUtils.isEmpty(value)) return;
                    int top = Integer.parseInt(value);
                    // The reply is treated as dp and centred in the view. With top 300, a density
                    // of 2 and a 1000 px view: 600 − 500 = 100. With top 100: 200 − 500 is below
                    // 0, so it scrolls to 0.
                    int scrollTop = Math.max(ToolsUtils.dip2px(getContext(), top) - (webView.getHeight() / 2), 0);
                    webView.setScrollHide(true);
                    webView.scrollTo(0, scrollTop);
                    Log.e("aaaaa", "webView height:" + webView.getHeight() + ",,,,scorll height:" + ToolsUtils.dip2px(getContext(), top));
                }
            });
        }
    }

    /**
     * Moves the subtitle highlight to index. Calls within 100 ms of the previous accepted call are
     * dropped, whether they come from a click or from playback.
     */
    private void upDateLrcStyle(int index, boolean isScroll) {

        if (webView == null) {
            return;
        }

        //100毫秒内不重复处理
        if (System.currentTimeMillis() - scrollTime < 100) {
            return;
        }

        scrollTime = System.currentTimeMillis();
        // The previous marker goes back to alpha 0 and the new one gets alpha 1, so at most one
        // line shows as highlighted.
        if (lastHightLrcIndex != -1) {
            //恢复上一个高亮的颜色
            webView.loadUrl("javascript:setTextColor('lrc_position_tag_" + lastHightLrcIndex
                    + "','color:rgba(0,153,0,0);')");
        }

        lastHightLrcIndex = index;
        //设置点击的高亮颜色
        webView.loadUrl("javascript:setTextColor('lrc_position_tag_" + index
                + "','color:rgba(0,153,0,1);')");

        // Only clicks reach onItemClickLrc; playback-driven highlights do not call it.
        if (!isScroll)
            onItemClickLrc(index);
    }

    //多媒体指暂停
    protected void pauseMediaPlay() {
    }

    /**
     * Exposed to the page as "plugin"; call is its only method, invoked with a knowledge-point
     * code.
     */
    public class Plugin {

        @JavascriptInterface
        public void call(final String code) {
            Log.e("aaaa", "111111111111点击-->" + code);
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            time = System.currentTimeMillis();
            // On the UI thread: pause media, load the point's details, record it as browsed, then
            // after 500 ms call RemoveCCFunc if the view still exists.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pauseMediaPlay();

                    //查询到详情
                    getKnowledgeDetails(code);

                    //增加浏览知识点
                    addSubLearnKlg(code);

                    // The timer is bound to this fragment, so it is tied to the fragment's
                    // lifecycle.
                    new RxTimer().timer(500, new RxAction() {
                        @Override
                        public void action(long number) {
                            if (webView != null) {
                                webView.loadUrl("javascript:RemoveCCFunc()");
                            }
                        }
                    }, CourseWareWebViewFragment.this);
                }
            });
        }

    }

    /**
     * Subclass hook called with the index of a clicked subtitle line.
     */
    protected void onItemClickLrc(int position) {
    }

    /**
     * Opens the category popup, or handles a tap on one of its rows. Each row flips its flag
     * first, then refreshes the page and closes the popup if that category has items; otherwise it
     * shows a toast.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_klg_type_change) {
            showKlgTypeChangePopupWindow(v);
        } else if (id == R.id.ll_word) {
            isShowWord = !isShowWord;
            if (courseWareResource != null) {
                if (courseWareResource.getAllWords() != null && courseWareResource.getAllWords().size() > 0) {
                    showPageContent();
                    klgtypePop.dismiss();
                } else {
                    DialogManager.getInstance().showToast(getContext(), 1, "单词知识点为空");
                }
            }
        } else if (id == R.id.ll_phrase) {
            isShowPhrase = !isShowPhrase;
            if (courseWareResource != null) {
                if (courseWareResource.getAllPhrases() != null && courseWareResource.getAllPhrases().size() > 0) {
                    showPageContent();
                    klgtypePop.dismiss();
                } else {
                    DialogManager.getInstance().showToast(getContext(), 1, "短语知识点为空");
                }
            }
        } else if (id == R.id.ll_sentence) {
            isShowSentence = !isShowSentence;
            if (courseWareResource != null) {
                if (courseWareResource.getAllSentences() != null && courseWareResource.getAllSentences().size() > 0) {
                    showPageContent();
                    klgtypePop.dismiss();
                } else {
                    DialogManager.getInstance().showToast(getContext(), 1, "句型知识点为空");
                }
            }
        } else if (id == R.id.ll_other) {
            isShowOther = !isShowOther;
            // The "other" row checks the built otherMatchBean list, not a list on the resource,
            // because that category is assembled in getMatchDataBuild.
            if (otherMatchBean != null) {
                if (otherMatchBean.getCodels() != null && otherMatchBean.getCodels().size() > 0) {
                    showPageContent();
                    klgtypePop.dismiss();
                } else {
                    DialogManager.getInstance().showToast(getContext(), 1, "其他知识点为空");
                }
            }
        }
    }

    /**
     * Builds a new popup on every tap and stores it in klgtypePop. Row clicks go back to onClick,
     * which dismisses it.
     */
    private void showKlgTypeChangePopupWindow(View v) {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.clp_pop_klg_type_change, null);
        klgtypePop = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        klgtypePop.setFocusable(true);
        klgtypePop.setOutsideTouchable(true);
        klgtypePop.setBackgroundDrawable(new ColorDrawable(0));
        // Drops down under the toggle, shifted 70 dp left and 5 dp down.
        PopupWindowUtil.showAsDropDownCompat(klgtypePop, v, -ToolsUtils.dip2px(getContext(), 70), ToolsUtils.dip2px(getContext(), 5));

        ImageView clp_img_word_choice = (ImageView) popupView.findViewById(R.id.img_word_choice);
        ImageView clp_img_phrase_choice = (ImageView) popupView.findViewById(R.id.img_phrase_choice);
        ImageView clp_img_sentence_choice = (ImageView) popupView.findViewById(R.id.img_sentence_choice);
        ImageView clp_img_other_choice = (ImageView) popupView.findViewById(R.id.img_other_choice);
        popupView.findViewById(R.id.ll_word).setOnClickListener(this);
        popupView.findViewById(R.id.ll_phrase).setOnClickListener(this);
        popupView.findViewById(R.id.ll_sentence).setOnClickListener(this);
        popupView.findViewById(R.id.ll_other).setOnClickListener(this);

        //初始化数据
        clp_img_word_choice.setImageResource(isShowWord ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        clp_img_phrase_choice.setImageResource(isShowPhrase ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        clp_img_sentence_choice.setImageResource(isShowSentence ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        clp_img_other_choice.setImageResource(isShowOther ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        // A category with no items is dimmed to 30% and shown unchecked, even when its flag is
        // still true.
        if (courseWareResource != null && (courseWareResource.getAllWords() == null || courseWareResource.getAllWords().size() <= 0)) {
            popupView.findViewById(R.id.ll_word).setAlpha(0.3f);
            clp_img_word_choice.setImageResource(R.mipmap.clp_icon_klg_type_unchoice);
        }
        if (courseWareResource != null && (courseWareResource.getAllPhrases() == null || courseWareResource.getAllPhrases().size() <= 0)) {
            popupView.findViewById(R.id.ll_phrase).setAlpha(0.3f);
            clp_img_phrase_choice.setImageResource(R.mipmap.clp_icon_klg_type_unchoice);
        }
        if (courseWareResource != null && (courseWareResource.getAllSentences() == null || courseWareResource.getAllSentences().size() <= 0)) {
            popupView.findViewById(R.id.ll_sentence).setAlpha(0.3f);
            clp_img_sentence_choice.setImageResource(R.mipmap.clp_icon_klg_type_unchoice);
        }
        if (otherMatchBean != null && (otherMatchBean.getCodels() == null || otherMatchBean.getCodels().size() <= 0)) {
            popupView.findViewById(R.id.ll_other).setAlpha(0.3f);
            clp_img_other_choice.setImageResource(R.mipmap.clp_icon_klg_type_unchoice);
        }

    }

    /**
     * Sends only the enabled categories to FillFunc. With all four flags false, an empty JSON
     * array is sent.
     */
    private void showPageContent() {
        if (webView == null) return;
        Gson gson = new Gson();
        List<HighCodeBean> list = new ArrayList<>();
        if (isShowWord) {
            list.addAll(wordMatchBean.getCodels());
        }
        if (isShowPhrase) {
            list.addAll(phraseMatchBean.getCodels());
        }
        if (isShowSentence) {
            list.addAll(sentenceMatchBean.getCodels());
        }
        if (isShowOther) {
            list.addAll(otherMatchBean.getCodels());
        }

        String json = gson.toJson(list);
        webView.loadUrl("javascript:FillFunc(" + json + ")");
    }

    /**
     * All four start enabled. Only onClick changes them, and the change outlasts the popup.
     */
    private boolean isShowWord = true, isShowPhrase = true, isShowSentence = true, isShowOther = true;

    /**
     * Sorts the resource's sentence, phrase and word knowledge points into four highlight lists. A
     * point with bit 1024 set in its category goes to "other", whichever list it came from.
     * Otherwise bit 2 sends it to the list for its source. Points with neither bit are dropped.
     */
    private void getMatchDataBuild() {

        //其他
        otherMatchBean = new MatchBean();
        otherMatchBean.setFlag("other");
        List<HighCodeBean> otherCodeList = new ArrayList<>();
        //句型知识点
        sentenceMatchBean = new MatchBean();
        sentenceMatchBean.setFlag("sentence");
        List<HighCodeBean> sentenceCodeList = new ArrayList<>();
        if (courseWareResource.getAllSentences() != null) {
            for (HighKlgModel highKlgModel : courseWareResource.getAllSentences()) {

                // Example: category 1026 has both bits and goes to "other", because this check
                // comes first. Category 2 goes to the sentence list, and category 4 is skipped.
                if ((highKlgModel.getKlgCategory() & 0b10000000000) == 0b10000000000) {
                    //其他
                    if (highKlgModel.getHighlightId() != null) {
                        if (highKlgModel.getHighlightId() != null
                                && highKlgModel.getHighlightId().size() > 0) {
                            // One bean is added per highlight ID. Only "other" beans also carry
                            // the category value.
                            for (String highlightId : highKlgModel.getHighlightId()) {
                                HighCodeBean bean = new HighCodeBean();
                                bean.setSourceCode(highKlgModel.getKcode());
                                bean.setHightCode(highlightId);
                                bean.setKlgCategory(highKlgModel.getKlgCategory());
                                otherCodeList.add(bean);
                            }
                        } else {
                            HighCodeBean bean = new HighCodeBean();
                            bean.setSourceCode(highKlgModel.getKcode());
                            bean.setKlgCategory(highKlgModel.getKlgCategory());
                            // With no highlight IDs, one bean with an empty highlight code still
                            // stands for the point.
                            bean.setHightCode("");
                            otherCodeList.add(bean);
                        }
                    } else if (highKlgModel.getHighlightId() == null) {
                        HighCodeBean bean = new HighCodeBean();
                        bean.setSourceCode(highKlgModel.getKcode());
                        bean.setKlgCategory(highKlgModel.getKlgCategory());
                        bean.setHightCode("");
                        otherCodeList.add(bean);
                    }

                } else if ((highKlgModel.getKlgCategory() & 0b10) == 0b10) {//句型
                    // Same rule as for "other": one bean per highlight ID, or a single bean with
                    // an empty code when there are none.
                    if (highKlgModel.getHighlightId() != null
                            && highKlgModel.getHighlightId().size() > 0) {
                        for (String highlightId : highKlgModel.getHighlightId()) {
                            HighCodeBean bean = new HighCodeBean();
                            bean.setSourceCode(highKlgModel.getKcode());
                            bean.setHightCode(highlightId);
                            sentenceCodeList.add(bean);
                        }
                    } else {
                        HighCodeBean bean = new HighCodeBean();
                        bean.setSourceCode(highKlgModel.getKcode());
                        bean.setHightCode("");
                        sentenceCodeList.add(bean);
                    }
                }
            }
        }
        // The sentence list is done, but "other" keeps growing through the phrase and word passes.
        sentenceMatchBean.setCodels(sentenceCodeList);

        //短语知识点
        phraseMatchBean = new MatchBean();
        phraseMatchBean.setFlag("phrase");
        List<HighCodeBean> phraseCodeList = new ArrayList<>();
        // Phrases follow the sentence rules: bit 1024 goes to "other", otherwise bit 2 goes to the
        // phrase list.
        if (courseWareResource.getAllPhrases() != null) {
            for (HighKlgModel highKlgModel : courseWareResource.getAllPhrases()) {

                if ((highKlgModel.getKlgCategory() & 0b10000000000) == 0b10000000000) {
                    //其他

                    if (highKlgModel.getHighlightId() != null) {
                        if (highKlgModel.getHighlightId() != null
                                && highKlgModel.getHighlightId().size() > 0) {
                            for (String highlightId : highKlgModel.getHighlightId()) {
                                HighCodeBean bean = new HighCodeBean();
                                bean.setSourceCode(highKlgModel.getKcode());
                                bean.setHightCode(highlightId);
                                bean.setKlgCategory(highKlgModel.getKlgCategory());
                                otherCodeList.add(bean);
                            }
                        } else {
                            HighCodeBean bean = new HighCodeBean();
                            bean.setSourceCode(highKlgModel.getKcode());
                            bean.setKlgCategory(highKlgModel.getKlgCategory());
                            bean.setHightCode("");
                            otherCodeList.add(bean);
                        }
                    } else if (highKlgModel.getHighlightId() == null) {
                        HighCodeBean bean = new HighCodeBean();
                        bean.setSourceCode(highKlgModel.getKcode());
                        bean.setKlgCategory(highKlgModel.getKlgCategory());
                        bean.setHightCode("");
                        otherCodeList.add(bean);
                    }

                } else if ((highKlgModel.getKlgCategory() & 0b10) == 0b10) {
                    if (highKlgModel.getHighlightId() != null
                            && highKlgModel.getHighlightId().size() > 0) {
                        for (String highlightId : highKlgModel.getHighlightId()) {
                            HighCodeBean bean = new HighCodeBean();
                            bean.setSourceCode(highKlgModel.getKcode());
                            bean.setHightCode(highlightId);
                            phraseCodeList.add(bean);
                        }
                    } else {
                        HighCodeBean bean = new HighCodeBean();
                        bean.setSourceCode(highKlgModel.getKcode());
                        bean.setHightCode("");
                        phraseCodeList.add(bean);
                    }
                }
            }
        }
        phraseMatchBean.setCodels(phraseCodeList);

        //单词知识点
        wordMatchBean = new MatchBean();
        wordMatchBean.setFlag("word");
        List<HighCodeBean> wordCodeList = new ArrayList<>();
        // Words follow the same two bit rules, with bit 2 going to the word list.
        if (courseWareResource.getAllWords() != null) {
            for (HighKlgModel highKlgModel : courseWareResource.getAllWords()) {
                if ((highKlgModel.getKlgCategory() & 0b10000000000) == 0b10000000000) {
                    //其他
                    if (highKlgModel.getHighlightId() != null) {
                        if (highKlgModel.getHighlightId() != null
                                && highKlgModel.getHighlightId().size() > 0) {
                            for (String highlightId : highKlgModel.getHighlightId()) {
                                HighCodeBean bean = new HighCodeBean();
                                bean.setSourceCode(highKlgModel.getKcode());
                                bean.setHightCode(highlightId);
                                bean.setKlgCategory(highKlgModel.getKlgCategory());
                                otherCodeList.add(bean);
                            }
                        } else {
                            HighCodeBean bean = new HighCodeBean();
                            bean.setSourceCode(highKlgModel.getKcode());
                            bean.setKlgCategory(highKlgModel.getKlgCategory());
                            bean.setHightCode("");
                            otherCodeList.add(bean);
                        }
                    } else if (highKlgModel.getHighlightId() == null) {
                        HighCodeBean bean = new HighCodeBean();
                        bean.setSourceCode(highKlgModel.getKcode());
                        bean.setKlgCategory(highKlgModel.getKlgCategory());
                        bean.setHightCode("");
                        otherCodeList.add(bean);
                    }

                } else if ((highKlgModel.getKlgCategory() & 0b10) == 0b10) {
                    if (highKlgModel.getHighlightId() != null
                            && highKlgModel.getHighlightId().size() > 0) {
                        for (String highlightId : highKlgModel.getHighlightId()) {
                            HighCodeBean bean = new HighCodeBean();
                            bean.setSourceCode(highKlgModel.getKcode());
                            bean.setHightCode(highlightId);
                            wordCodeList.add(bean);
                        }
                    } else {
                        HighCodeBean bean = new HighCodeBean();
                        bean.setSourceCode(highKlgModel.getKcode());
                        bean.setHightCode("");
                        wordCodeList.add(bean);
                    }
                }
            }
        }
        // Set only now, after all three passes have added their "other" points.
        otherMatchBean.setCodels(otherCodeList);
        wordMatchBean.setCodels(wordCodeList);

    }

}
