/*
 * Loads a courseware HTML document into a WebView, marks up its knowledge points, and connects the
 * page's scripts back to the app. The content is downloaded once to a cache file named by an MD5
 * hash and read as text (downloadHighContent, readFileContent). It is then rewritten with Jsoup on
 * a background thread: styles are injected, indents and margins normalised, image paths made
 * absolute, and timed subtitle lines wrapped in clickable, numbered blocks (buildWebViewContent,
 * operateConent, analysicHtml). In the same step, getMatchDataBuild sorts the knowledge points
 * into word, phrase, sentence and other lists. On the main thread a WebView is created,
 * setWebViewSettings configures it, and onPageFinished sends the highlight JSON and layout calls
 * to the page. The auto-scroll flag and its handler are static, so every instance shares them.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.HightLightKlg;
import com.zenreren.mutimedia.model.requestBean.HighCodeBean;
import com.zenreren.mutimedia.model.requestBean.MatchBean;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.ui.browse.details.courseware.CourseWareBrowseFragment;
import com.zenreren.mutimedia.ui.browse.details.courseware.look.CourseWareLookFragment;
import com.zenreren.mutimedia.ui.browse.details.courseware.look.SubCourseWareBrowseLookFragment;
import com.zenreren.mutimedia.ui.browse.details.courseware.subCourseWare.SubCourseWareBrowseBrowseFragment;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsBaseActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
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
import org.jsoup.nodes.Entities;
import org.jsoup.select.Elements;

/**
 * Subclasses plug in through timeInfoString and the empty protected hooks (media play and pause,
 * seek bar, answer key, subtitle click). The load chain starts from reloadRequest or a direct call
 * to downloadHighContent.
 */
public abstract class CourseWareHighTagWebViewFragment extends CourseWareResourceFragment {

    private static final String TAG = "CourseWareHighTagWebVie";
    /**
     * Stays null until the first page is built. It is replaced by a new instance on each build
     * outside subtitle mode, which is why the methods here check it for null before each use.
     */
    protected CustomWebView webView;
    //是否开启自动滚动
    protected static boolean isAutoScrollSubTitle = true;
    //手动滚动后8s才恢复自动滚动
    protected final int TIME_WAIT_SCROLL = 8000;
    /**
     * Message that switches the static auto-scroll flag back on. showFlotView sends it delayed by
     * TIME_WAIT_SCROLL, so auto-scroll resumes 8000 ms after the last time the floating views were
     * shown.
     */
    protected static final int MSG_INIT_DATA = 101;
    protected String ckAnswer;
    /**
     * JSON array of highlight codes last passed to the page at load time. The teacher branch of
     * onPageFinished fills it from three categories; loadNormalLghpComplete fills it from all
     * four.
     */
    protected String lightStr;
    /**
     * JSON the filter popup last sent through showPageContent, holding only the categories whose
     * show flags are on.
     */
    protected String currentLightStr;
    /**
     * The four match beans are rebuilt by getMatchDataBuild on the io thread before the page is
     * emitted. onPageFinished, showPageContent and loadNormalLghpComplete read their code lists
     * without null checks, so those methods must run after a build.
     */
    protected MatchBean sentenceMatchBean;
    protected MatchBean phraseMatchBean;
    protected MatchBean wordMatchBean;
    protected MatchBean otherMatchBean;
    /**
     * Set to true once the document contains any [timeinfo] element. It is never reset here, and
     * scrollToNextLrc skips scrolling while it is false.
     */
    private boolean hasHighSubTitle;
    /**
     * Last full page string handed to the WebView. It is assigned on the main thread inside the
     * subscriber.
     */
    protected String htmlStr;
    /**
     * Time of the last accepted Plugin.call, used for its 500 ms debounce.
     */
    private long time;
    protected boolean isVisiableAudioLook;
    protected int totalVisiableAudioAnswerPointCount;

    /**
     * Factor applied to an icon's width to get the fade distance. For example, a 40 px icon fades
     * over (int)(40 * 1.3) = 52 px.
     */
    private float rate = 1.3f;

    /**
     * Button that opens the knowledge-type filter popup. It is looked up again on each build and
     * stays hidden when the resource has no words, phrases or sentences.
     */
    protected ImageView img_klgTypeChange;

    /**
     * Popup created anew on each open. onClick dismisses it, so the ll_* clicks only arrive after
     * showKlgTypeChangePopupWindow has assigned it.
     */
    private PopupWindow klgtypePop;

    /**
     * Per-category filter flags. All start true, so the first fill shows every category, and each
     * one flips in onClick.
     */
    private boolean isShowWord = true;
    private boolean isShowPhrase = true;
    private boolean isShowSentence = true;
    private boolean isShowOther = true;
    /**
     * When true, getMatchDataBuild also takes knowledge points that lack the 2 bit, and
     * showFlotView and endOnTouch skip their tag and isShowImgKlg early returns.
     */
    protected boolean isSelcet;

    /**
     * Static handler shared by all instances. It is bound to the looper of the thread that first
     * loads this class, and both the MSG_INIT_DATA message and the scroll runnable go through it.
     */
    static Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runnables posted with post or postDelayed carry their own callback and run directly,
            // so only messages sent by what reach this check.
            if (message.what == MSG_INIT_DATA) {
                isAutoScrollSubTitle = true;
            }
            // Returning false lets Handler fall through to its own handleMessage after the flag is
            // set.
            return false;
        }
    });
    /**
     * Set to true by analysicHtml when timed lines exist. It decides the body style and whether
     * the WebView is wrapped in a NestedScrollView.
     */
    protected boolean isSubTitle;
    /**
     * Created once on the first subtitle build and reused afterwards. When it is non-null,
     * scrollToNextLrc scrolls it instead of the WebView.
     */
    private NestedScrollView nestedScrollView;

    /**
     * Entry point after the file is read. It sizes the filter button, builds the page and
     * highlight lists on an io thread, then on the main thread attaches a WebView, configures it
     * and loads the page. Without a Context it does nothing.
     */
    protected void buildWebViewContent(String content) {
        if (getContext() == null) {
            return;
        }
        Log.e("aaaa", "buildWebViewContent,buildWebViewContent");
        // convertView comes from the superclass and must already be inflated, because the button
        // is looked up and its listener set on every call.
        img_klgTypeChange = convertView.findViewById(R.id.img_klg_type_change);
        img_klgTypeChange.setOnClickListener(this);
        // Preferences store under "currentUserType". A missing value defaults to 2, and type 2 is
        // treated as the note-taking user both here and in the methods that follow.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);

        // The filter button is shown only if at least one of the three lists is non-null and
        // non-empty. The "other" list is not considered, because it does not exist until
        // getMatchDataBuild runs.
        if ((courseWareResource.getAllWords() != null && courseWareResource.getAllWords().size() > 0) || (courseWareResource.getAllPhrases() != null && courseWareResource.getAllPhrases().size() > 0) || (courseWareResource.getAllSentences() != null && courseWareResource.getAllSentences().size() > 0)) {
            img_klgTypeChange.setVisibility(View.VISIBLE);
        } else {
            img_klgTypeChange.setVisibility(View.GONE);
        }

        // The top offset is taken from the "marginTop" argument. On a pad the margin is set
        // absolutely: with marginTop 40, topMargin = dip2px(45) + 20 and rightMargin = dip2px(43).
        // On a phone, marginTop is added to the layout's existing top margin.
        if (ToolsUtils.isPad(getContext())) {
            int marginTop = getArguments().getInt("marginTop");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_klgTypeChange.getLayoutParams();
            layoutParams.topMargin = ToolsUtils.dip2px(getContext(), 45) + marginTop / 2;
            layoutParams.rightMargin = ToolsUtils.dip2px(getContext(), 43);
            img_klgTypeChange.setLayoutParams(layoutParams);
        } else {
            int marginTop = getArguments().getInt("marginTop");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_klgTypeChange.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + marginTop;
            img_klgTypeChange.setLayoutParams(layoutParams);
        }

        // HTML rewriting and highlight building run on Schedulers.io(). The result is delivered on
        // the main thread and tied to this fragment's lifecycle through RxLife.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            StringBuilder builder = new StringBuilder();
            // This must run before the isSubTitle check below, because analysicHtml sets
            // isSubTitle while it wraps timed lines.
            String html = operateConent(content);
            builder.append("<!DOCTYPE html>");
            builder.append("<html>");
            builder.append("<head>");
            builder.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">");
            builder.append("<meta name=\"format-detection\" content=\"telephone=no,email=no,adress=no\">");
            builder.append("<script src=\"file:///android_asset/js/tasklib_highlight.js\"></script>");
            builder.append("<link href=\"file:///android_asset/js/mtm_tagStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            builder.append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            builder.append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            builder.append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
            builder.append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
            builder.append("<script src=\"file:///android_asset/js/test.js\"></script>");
            builder.append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            builder.append("</head>");
            // Subtitle pages centre the text. Other pages justify it and keep normal word
            // wrapping.
            if (isSubTitle) {
                builder.append("<body style=\"text-align:center;overflow:auto;\">");
            } else {
                builder.append("<body style=\" word-wrap:normal;text-align:justify;overflow:auto;\">");
            }
            builder.append("<body>").append("<div>").append(html).append("</div>").append("</body>").append("</html>");
            Log.e("pmmmm", "html 构造完成");
            // Runs on the io thread after the HTML so that all four match beans exist before the
            // page is emitted. onPageFinished reads them later on the main thread.
            getMatchDataBuild();
            Log.e("pmmmm", "高亮 构造完成");
            // A single onNext is emitted. An exception in the lambda goes to the empty error
            // consumer, so the page then never loads.
            emitter.onNext(builder.toString());
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                as(RxLife.<String>as(this)).
                subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String htmlStr) throws Exception {
                        Log.e("pmmmm", "开始加载webview");
                        // Container for whichever view tree holds the WebView. It is cleared
                        // before the new view goes in.
                        FrameLayout framelayout_webview = convertView.findViewById(R.id.framelayout_webview);
                        framelayout_webview.setVisibility(View.VISIBLE);
                        CourseWareHighTagWebViewFragment.this.htmlStr = htmlStr;
                        // Subtitle pages put the WebView inside a NestedScrollView so the fragment
                        // can scroll it to a line. The pair is created only while nestedScrollView
                        // is still null.
                        if(isSubTitle){
                            framelayout_webview.removeAllViews();
                            Log.e("bbbbb","字幕有时间节点");
                            if(nestedScrollView==null){
                                Log.e("bbbbb","nestedScrollView new");
                                nestedScrollView = new NestedScrollView(getContext());
                                framelayout_webview.addView(nestedScrollView);
                                webView = new CustomWebView(getContext());
                                nestedScrollView.addView(webView);
                            }
                        }else {
                            Log.e("bbbbb","字幕没有时间节点");
                            // Non-subtitle pages get a fresh CustomWebView on every build, added
                            // straight to the container.
                            webView = new CustomWebView(getContext());
                            framelayout_webview.removeAllViews();
                            framelayout_webview.addView(webView);
                        }
                        webView.setVisibility(View.VISIBLE);
                        if(nestedScrollView!=null){
                            nestedScrollView.setVisibility(View.VISIBLE);
                            // Same debounce as the WebView scroll listener. Each scroll hides the
                            // floating views and restarts a 300 ms timer; when scrolling stops,
                            // the runnable shows them again.
                            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                    showFlotView(false);
                                    mHandler.removeCallbacks(runnable);
                                    mHandler.postDelayed(runnable,300);
                                    Log.e("eeee","动起来");
                                }
                            });

                        }
                        // Settings, clients and JS interfaces must be attached before
                        // loadDataWithBaseURL so that onPageFinished and the bridges are ready for
                        // this load.
                        setWebViewSettings();
                        // The note tool is enabled only for user type 2 (the default), and it is
                        // turned off again when the host is CourseWareDetailsBrowseActivity.
                        webView.setHasNoteTool(sharedPreferences.getInt("currentUserType", 2) == 2);
                        if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
                            webView.setHasNoteTool(false);
                        }
                        // With a null base URL, relative links would not resolve. analysicHtml has
                        // already made image src and alt absolute for this reason.
                        webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
                    }
                }, throwable -> {
                });
    }

    /**
     * Index of the subtitle line whose marker is coloured, or -1 when none is. upDateLrcStyle uses
     * it to clear the previous marker.
     */
    private int lastHightLrcIndex = -1;

    /**
     * Strips one inch-based margin-left declaration, then runs analysicHtml on the rest.
     */
    private String operateConent(String html) {
        Log.e("eeee","operateConent");

        // The pattern matches, for example, "margin-left:0.5in;". Only the first match is found,
        // but String.replace removes every identical copy. A different value such as
        // "margin-left:1in;" stays for analysicHtml to see.
        Pattern pattern = Pattern.compile("(?isx)margin-left:([\\d]+[.]*[\\d]*)in;");
        Matcher matcher = pattern.matcher(html);
        if (matcher.find()) {
            html = html.replace(matcher.group(), "");
        }
        StringBuilder builder = new StringBuilder();

        // The same builder is passed in. analysicHtml may first append a title paragraph to it, so
        // that title ends up ahead of the returned document HTML.
        return builder.append(analysicHtml(builder, html)).toString();
    }

    /**
     * Rewrites the document with Jsoup and returns its outer HTML. On either early return it
     * yields the builder's contents, which are empty at that point, so the page body is blank.
     */
    private String analysicHtml(StringBuilder builder, String html) {
        if (getArguments() == null) {
            return builder.toString();
        }

        if (getContext() == null) {
            return builder.toString();
        }

        Log.e("eeee","analysicHtml");
        // Elements with a style attribute are collected before any style tag is prepended, so the
        // injected stylesheet is not part of this loop.
        Document document = Jsoup.parse(html);
        Elements elementsByAttribute = document.getElementsByAttribute("style");

        // Ordinary content gets zero image padding and body padding of 25 px on a pad or 15 px on
        // a phone. Visual-audio-oral content gets its own padding, and on a phone its images are
        // capped at 50% width.
        if (!courseWareResource.isVisualAudioOral()) {
            Log.e("pmp", "非视听说");
            String styleTag = ToolsUtils.isPad(getContext()) ?
                    "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: " +
                            "inline-block;overflow: hidden;}body{    padding:25px 25px 25px 25px;" +
                            "}</style>" :
                    "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    " +
                            "display: inline-block;overflow: hidden;}body{    " +
                            "padding:15px 15px 15px 15px;}</style>";
            // prepend puts this style block first in head. For subtitle pages, the later
            // selectFirst("style") therefore finds and removes it.
            document.head().prepend(styleTag);
        } else {
            String styleTag = ToolsUtils.isPad(getContext()) ?
                    "<style>table,img{\n" +
                            "}\n" +
                            "table,tr,td,th{\n" +
                            "}\n" +
                            "table{\n" +
                            "}" +
                            "body{padding:35px 25px 35px 25px;}" +
                            "</style>" :
                    "<style>" +
                            "table,img{\n" +
                            "}\n" +
                            "img{\n" +
                            "    max-width:50% !important;\n" +
                            "    border-collapse:collapse;" +
                            "padding:0px 0px 0px 0px;" +
                            "margin:0px 0px 0px 0px;" +
                            "}\n" +
                            "body{" +
                            "padding:30px 10px 30px 10px;" +
                            "}" +
                            "</style>";

            document.head().prepend(styleTag);
        }

        if (getContext() == null) {
            return builder.toString();
        }
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(
                "zenreren_freeStudy_sp", Context.MODE_PRIVATE);


        for (Element element : elementsByAttribute) {

            String style = element.attr("style");

            // This sets an HTML attribute named margin-left, not a CSS declaration. The inline
            // style value read above is left as it is.
            element.attr("margin-left", "0px");
            if (style.toLowerCase().contains("text-indent")) {
                // Matches indents such as "text-indent:3in", "text-indent:- 4em" or
                // "text-indent:30pt". The optional minus sign is outside the group, so group(1)
                // holds the absolute value.
                Pattern pattern = Pattern.compile("(?isx)text-indent:[-]?[\\s]?([\\d]+[.]*[\\d]*)(in|pt|em)");
                Matcher matcher = pattern.matcher(style);
                while (matcher.find()) {
                    try {
                        float f = Float.parseFloat(matcher.group(1));
                        // Big indents are turned into alignment: the value must exceed 2.5 and,
                        // for pt, also exceed 25. For example, 3in qualifies, 20pt is left alone,
                        // and 30pt qualifies.
                        if (f > 2.5 && (!matcher.group().contains("pt") || !(f <= 25))) {
                            Element parent = element.parent();
                            boolean isTd = false;
                            if (parent != null) {
                                // Paragraphs inside a table cell keep their style and are centred.
                                // Elsewhere the indent is removed and the text is right-aligned.
                                isTd = TextUtils.equals("td", parent.normalName().toLowerCase());
                            }
                            if (isTd) {
                                element.attr("style", style);
                                element.attr("align", "center");
                                Log.e("eeee", "进来了。。。。。" + matcher.group(1));
                            } else {
                                // The local style is updated so that the negative-indent pass and
                                // the margin-left pass below work on the trimmed value.
                                style = style.replace(matcher.group(), "").replace("justify", "right");
                                element.attr("style", style);
                                element.attr("align", "right");
                                Log.e("eeee", "进来了。。。。。" + matcher.group(1));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Any negative indent in in or pt is then removed entirely. An indent such as
                // "text-indent:-0.5in" therefore disappears, whatever its size.
                Pattern negativeIndentPattern = Pattern.compile("(?isx)text-indent:-[\\s]?([\\d]+[.]*[\\d]*)(in|pt)");
                Matcher negativeIndentMatcher = negativeIndentPattern.matcher(style);
                while (negativeIndentMatcher.find()) {
                    style = style.replace(negativeIndentMatcher.group(), "");
                    element.attr("style", style);
                }

            }

            if (style.toLowerCase().contains("margin-left")) {
                // Only pt values followed by a semicolon are stripped, for example
                // "margin-left:12pt;". Other units stay in the style.
                Pattern pattern = Pattern.compile("(?isx)margin-left:[\\s]?([\\d]*[.]*[\\d]*)pt;");
                Matcher matcher = pattern.matcher(style);
                while (matcher.find()) {
                    Log.e("ddddd", "matcher1.group():" + matcher.group());
                    style = style.replace(matcher.group(), "");
                    element.attr("style", style);
                }
            }
        }

        Elements docParagraphs = document.getElementsByClass("docParagraphs");
        Elements docxParagraphs = document.getElementsByClass("docxParagraphs");
        Elements elementsByTag = document.select("u");
        Elements elements = document.select("img[src]");

        // Base used to make relative image paths absolute. Visual-audio-oral content uses
        // getResourcePath instead of getResPath.
        String httpAddress = courseWareResource.getResPath();


        if (courseWareResource.isVisualAudioOral()) {
            httpAddress = courseWareResource.getResourcePath();
        }

        Log.e("eee", "httpAddress:" + httpAddress);
        //处理下划线
        for (Element element : elementsByTag) {
            String style = element.attr("style");
            // For users other than type 2, "white-space:pre;" is removed from underline styles.
            // Type 2 keeps the underlines as they are.
            if (sharedPreferences.getInt("currentUserType", 2) != 2 && (!TextUtils.isEmpty(style))) {
                element.attr("style", style.replace("white-space:pre;", ""));
            }
        }

        if (!TextUtils.isEmpty(httpAddress)) {
            if (httpAddress.endsWith("/")) {
                httpAddress = httpAddress.substring(0, httpAddress.length() - 1);
            }


            for (Element element : elements) {
                Log.e("imgs", "img html:" + element.outerHtml());
                String oldSrc = element.attr("src");
                String alt = element.attr("alt");
                Log.e("imgs", "alt:" + alt);
                // A relative alt is prefixed with the base and loses any leading slash. Absolute
                // http or https values are left as they are.
                if (!TextUtils.isEmpty(alt) && (!alt.toLowerCase().startsWith("http://")
                        && !alt.toLowerCase().startsWith("https://"))) {
                    if (alt.startsWith("/")) {
                        alt = alt.substring(1);
                    }
                    element.attr("alt", httpAddress + "/" + alt);
                }

                if (!TextUtils.isEmpty(oldSrc) && !oldSrc.toLowerCase().startsWith("http://")
                        && !oldSrc.toLowerCase().startsWith("https://")) {
                    if (!courseWareResource.isVisualAudioOral()) {
                        oldSrc = oldSrc.replace("..//", "");

                        // Only a single leading backslash is removed. Backslashes further inside
                        // the path are kept.
                        if (oldSrc.startsWith("\\")) {
                            oldSrc = oldSrc.substring(1);
                        }
                        String[] split = oldSrc.split("/");
                        // Traditional HTML skips segment trimming and keeps the whole relative
                        // path after the prefix cleanup.
                        if (!courseWareResource.isTraditionalHtml()) {
                            if (split.length > 2) {
                                oldSrc = split[split.length - 2] + "/" + split[split.length - 1];
                                Log.e("imgs", "修改后的：" + oldSrc);
                            } else if (split.length == 2) {
                                if (httpAddress.endsWith(split[split.length - 2] + "/")) {
                                    oldSrc = split[split.length - 1];
                                } else {
                                    oldSrc = split[split.length - 2] + "/" + split[split.length - 1];
                                }
                            }

                        }
                    }

                    // Exactly one slash joins the base and the path, whether or not the path
                    // starts with one.
                    if (oldSrc.startsWith("/")) {
                        element.attr("src", httpAddress + oldSrc);
                    } else {
                        element.attr("src", httpAddress + "/" + oldSrc);
                    }
                    Log.e("imgs", "拼接时的src：" + element.attr("src"));
                }
                // The icon classes get fixed inline sizes; the audio, video and oral icons also
                // switch to bundled asset images. The pad and phone branches apply the same rules.
                String clazz = element.attr("class");

                if (ToolsUtils.isPad(getContext())) {
                    if (!TextUtils.isEmpty(clazz) && TextUtils.equals("audioImg", clazz)) {
                        element.attr("style", "width: " + 20 + "px; height: " + 17 + "px; display: inline;");
                        element.attr("src", "file:///android_asset/js/dynaiselaba.png");
                    } else if (!TextUtils.isEmpty(clazz) && TextUtils.equals("yaoshi", clazz)) {
                        element.attr("style", "width: " + 15 + "px; height: " + 15 + "px; display: inline;");
                    } else if (!TextUtils.isEmpty(clazz) && TextUtils.equals("videoImg", clazz)) {
                        element.attr("style", "width: " + 18 + "px; height: " + 18 + "px; display: inline;");
                        element.attr("src", "file:///android_asset/js/video-img.png");
                    } else if (!TextUtils.isEmpty(clazz) && TextUtils.equals("oralLanguageImg", clazz)) {
                        element.attr("style", "width: " + 43 + "px; height: " + 16 + "px; display: inline;");
                        element.attr("src", "file:///android_asset/js/oral-language.png");
                    } else {
                        // Images inside a table at any depth are left unchanged, because the
                        // table's own layout sets their size.
                        Elements parents = element.parents();

                        //判断img是否是表格中的，如果属于表格，表格的宽度由表格内容和样式决定，图片调整大小体验不好，不去处理
                        boolean isParentTable = false;
                        boolean isFirst = true;
                        for (Element parent : parents) {
                            if (isFirst) {
                                Log.e("pmp", "img parent style:" + parent.attr("style"));
                            }
                            isFirst = false;
                            if (TextUtils.equals("table", parent.normalName().toLowerCase())) {
                                isParentTable = true;
                                break;
                            }
                        }
                        if (!isParentTable) {
                            // Both cases set width, height and max-width attributes. Only non-.wmf
                            // images also have "width" and "height" removed from their inline
                            // style, so a .wmf keeps its original size style.
                            if (!TextUtils.isEmpty(oldSrc) && oldSrc.toLowerCase().endsWith(".wmf")) {
                                element.attr("width", "auto !important;");
                                element.attr("height", "auto !important;");
                                element.attr("max-width", "90% !important;");
                                element.attr("style");
                            } else {
                                element.attr("width", "auto !important;");
                                element.attr("height", "auto !important;");
                                element.attr("max-width", "90% !important;");
                                String style = element.attr("style");
                                if (!TextUtils.isEmpty(style)) {
                                    // Plain substring removal is used: "width:200px;height:100px"
                                    // becomes ":200px;:100px", which the browser then ignores.
                                    element.attr("style", style.replace("width", "").replace("height", ""));
                                }

                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(clazz) && TextUtils.equals("audioImg", clazz)) {
                        element.attr("style", "width: " + 20 + "px; height: " + 17 + "px; display: inline;");
                        element.attr("src", "file:///android_asset/js/dynaiselaba.png");
                    } else if (!TextUtils.isEmpty(clazz) && TextUtils.equals("yaoshi", clazz)) {
                        element.attr("style", "width: " + 15 + "px; height: " + 15 + "px; display: inline;");
                    } else if (!TextUtils.isEmpty(clazz) && TextUtils.equals("videoImg", clazz)) {
                        element.attr("style", "width: " + 18 + "px; height: " + 18 + "px; display: inline;");
                        element.attr("src", "file:///android_asset/js/video-img.png");
                    } else if (!TextUtils.isEmpty(clazz) && TextUtils.equals("oralLanguageImg", clazz)) {
                        element.attr("style", "width: " + 43 + "px; height: " + 16 + "px; display: inline;");
                        element.attr("src", "file:///android_asset/js/oral-language.png");
                    } else {
                        Elements parents = element.parents();
                        //判断img是否是表格中的，如果属于表格，表格的宽度由表格内容和样式决定，图片调整大小体验不好，不去处理
                        boolean isParentTable = false;
                        boolean isFirst = true;
                        for (Element parent : parents) {
                            if (isFirst) {
                                Log.e("pmp", "img parent style:" + parent.attr("style"));
                            }
                            isFirst = false;
                            if (TextUtils.equals("table", parent.normalName().toLowerCase())) {
                                isParentTable = true;
                                break;
                            }
                        }
                        if (!isParentTable) {
                            if (!TextUtils.isEmpty(oldSrc) && oldSrc.toLowerCase().endsWith(".wmf")) {
                                element.attr("width", "auto !important;");
                                element.attr("height", "auto !important;");
                                element.attr("max-width", "90% !important;");
                                element.attr("style");
                            } else {
                                element.attr("width", "auto !important;");
                                element.attr("height", "auto !important;");
                                element.attr("max-width", "90% !important;");
                                String style = element.attr("style");
                                if (!TextUtils.isEmpty(style)) {
                                    element.attr("style", style.replace("width", "").replace("height", ""));
                                }
                            }
                        }

                    }
                }

            }
        }

        // 无样式的段落：第一个居中加粗，其余首行缩进
        int index = 0;
        // Only paragraphs with no style are changed. The very first paragraph is centred and
        // wrapped in strong; later ones get a 2em first-line indent.
        for (Element element : docParagraphs) {
            String style = element.attr("style");
            if (TextUtils.isEmpty(style)) {
                if (index == 0) {
                    element.attr("align", "center");
                    element.wrap("<strong>");
                    element.append("</strong>");
                } else {
                    Log.e("style", "old style:" + style);
                    element.attr("style", "text-indent:2em;");
                }
                element.attr("margin-left", "0px;");
            }
            // index advances for every paragraph, styled or not. The first unstyled paragraph is
            // therefore treated as a title only when it is also the first in the list.
            index++;
        }
        // index is not reset between the loops. A docx paragraph becomes the title only when there
        // are no docParagraphs at all.
        for (Element element : docxParagraphs) {

            String style = element.attr("style");

            if (TextUtils.isEmpty(style)) {

                if (index == 0) {
                    element.attr("align", "center");
                    element.wrap("<strong>");
                    element.append("</strong>");
                } else {
                    Log.e("style", "old style:" + style);

                    element.attr("style", "text-indent:2em;");
                }
                element.attr("margin-left", "0px;");
            }
            index++;
        }


        // Timed lines switch the page into subtitle mode. Each non-empty element is either dropped
        // or wrapped in a numbered, clickable block.
        Elements timeInfoElements = document.select("[timeinfo]");

        if (timeInfoElements.size() > 0) {

            hasHighSubTitle = true;

            // 添加标题
            if (courseWareResource != null && !TextUtils.isEmpty(courseWareResource.getName())) {
                builder.append("<p style='margin-bottom:5dp;font-weight:bold;text-align:center;word-wrap" +
                        "：break-word;' align='center'>");
                // The resource name is HTML-escaped so that characters such as < or & display as
                // text.
                builder.append(Entities.escape(courseWareResource.getName()));
                builder.append("</p>");
                Log.e("vvvvvvvvvv", "高亮标题：" + courseWareResource.getName());
            }

            // This removes the padding style prepended above, so subtitle pages are laid out
            // without it.
            Element styleElement = document.selectFirst("style");
            if (styleElement != null) {
                styleElement.remove();
            }
            int lrcIndex = 0;
            isSubTitle = true;

            for (Element element : timeInfoElements) {
                // Blank timed elements are skipped without using an index. That keeps the lrc ids
                // contiguous: 0, 1, 2 and so on.
                if (TextUtils.isEmpty(element.text().trim())) {
                    continue;
                }
                // The hook receives the raw timeinfo value and the text. When it returns true, the
                // element and a directly following br are removed and get no index.
                boolean visiableAudiooral = timeInfoString(
                        element.attr("timeinfo"), element.text());
                Element nextSibling = element.nextElementSibling();

                if (visiableAudiooral) {
                    if (nextSibling != null && "br".equalsIgnoreCase(nextSibling.normalName())) {
                        nextSibling.remove();
                    }
                    element.remove();
                } else {
                    StringBuilder wrapBuilder = new StringBuilder();
                    Element parent = element.parent();
                    // Inside a sentence or phrase flag, a span keeps the line inline. Anywhere
                    // else, a div puts it on its own block.
                    if (parent != null && (TextUtils.equals(parent.attr("flag").toLowerCase(),
                            "sentence") ||
                            TextUtils.equals(parent.attr("flag").toLowerCase(), "phrase"))) {
                        // The wrapper holds a hidden ▶ marker (alpha 0) and a copy of the
                        // element's inner HTML. Its onclick calls jsInterfaceCallBack.clickItemLrc
                        // with this line's index.
                        element.wrap(wrapBuilder.append("<span id='lrc_position_" + lrcIndex)
                                .append("' " +
                                        "onclick='jsInterfaceCallBack" +
                                        ".clickItemLrc(" + lrcIndex + ")'" +
                                        " style='border: 2px solid rgba(37,205,245,0);border-radius: 5px;padding-top:5px;'>")
                                .append("<span style='color:rgba(0,153,0,0);'" +
                                        " id='lrc_position_tag_" + lrcIndex + "'>▶ </span>")
                                .append(element.html())
                                .append("</span>")
                                .toString());
                        // wrap placed the original element inside the new markup. Removing it
                        // leaves only the wrapper with its copied content.
                        element.remove();
                    } else {
                        element.wrap(wrapBuilder.append("<div id='lrc_position_" + lrcIndex)
                                .append("' " +
                                        "onclick='jsInterfaceCallBack" +
                                        ".clickItemLrc(" + lrcIndex + ")'" +
                                        " style='border: 2px solid rgba(37,205,245,0);border-radius: 5px;padding-top:5px;'>")
                                .append("<span style='color:rgba(0,153,0,0);'" +
                                        " id='lrc_position_tag_" + lrcIndex + "'>▶ </span>")
                                .append(element.html())
                                .append("</div>")
                                .toString());

                        // In block mode a trailing br is also removed, so the div does not leave
                        // an extra blank line.
                        if (nextSibling != null && "br".equalsIgnoreCase(nextSibling.normalName())) {
                            nextSibling.remove();
                        }
                        element.remove();
                    }
                    // The index grows only for wrapped lines, so lrc_position_N matches the Nth
                    // line that scrollToNextLrc and clickItemLrc refer to.
                    lrcIndex++;
                }
            }
            return "" + document.outerHtml();
        }

        return document.outerHtml();
    }

    /***
     * 根据tag标记解析
     *
     * @param tag      标记
     * @param contetnt 标记中的内容
     */
    protected boolean timeInfoString(String tag, String contetnt) {
        // With the default false, every non-blank timed element becomes a clickable subtitle line.
        return false;
    }

    /**
     * Time of the last accepted upDateLrcStyle call, used for its 100 ms throttle.
     */
    private long scrollTime;

    /**
     * Configures the WebView created in buildWebViewContent: settings, load callbacks, JS bridges
     * and touch handling. It does nothing while the view or Context is missing.
     */
    private void setWebViewSettings() {
        if (webView == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on, because the page scripts and every javascript: call below depend
        // on it.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Visual-audio-oral pages inside CourseWareDetailsActivity use a fixed zoom level. Other
        // pages follow the app's font setting.
        if ((courseWareResource != null && courseWareResource.isVisualAudioOral()) && getActivity() != null && getActivity() instanceof CourseWareDetailsActivity) {
            Log.e("eeee", "text zoom:" + FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext())));
            webSettings.setTextZoom(FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext())));
        } else {
            webSettings.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));
        }

        webView.setWebChromeClient(new WebChromeClient() {
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (getContext() == null) {
                    return;
                }
                Log.e("pmp", "CourseWareHighTagWebViewFragment onPageFinished");
                //减去页边距
                int minus = ToolsUtils.isPad(getContext()) ? 50 : 30;
                // Content width in dp is the screen width minus the left and right padding
                // injected earlier. For example, a 360 dp phone gives 330, and an 800 dp pad gives
                // 750.
                int width = ToolsUtils.getWidthInDp(CourseWareHighTagWebViewFragment.this.getContext()) - minus;//屏幕宽度-左右padding;
                webView.setVisibility(View.VISIBLE);
                if (courseWareResource != null) {
                    if (!courseWareResource.isVisualAudioOral()) {
                        // Ordinary content sets the font size, then fits tables to the width.
                        // Highlighting and contentLoadSuccess run only after the table call
                        // returns.
                        webView.loadUrl("javascript:adjustFontSize("+FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext()))+")");
                        webView.
                                evaluateJavascript("javascript:AdjustTableFunc(" + width + ",1)", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        if (getContext() == null) {
                                            return;
                                        }
                                        loadNormalLghpComplete(false);
                                        contentLoadSuccess();
                                    }
                                });
                    } else {
                        // Visual-audio-oral content: user type 2 always goes to
                        // loadVisiableAudioComplete. Other users in CourseWareDetailsActivity get
                        // the teacher entry with highlights.
                        int userType = sharedPreferences.getInt("currentUserType", 2);
                        Log.e("pm", "加载视听说js" + width);
                        if (userType == 2) {
                            if (getActivity() instanceof CourseWareDetailsActivity) {
                                loadVisiableAudioComplete();
                            } else {
                                loadVisiableAudioComplete();
                            }

                        } else {
                            if (getActivity() instanceof CourseWareDetailsActivity) {
                                Gson gson = new Gson();
                                List<HighCodeBean> allHightCode = new ArrayList<>();
                                // The teacher entry sends words, phrases and sentences only;
                                // "other" points are left out of this JSON.
                                allHightCode.addAll(wordMatchBean.getCodels());
                                allHightCode.addAll(phraseMatchBean.getCodels());
                                allHightCode.addAll(sentenceMatchBean.getCodels());
                                String matchJson = gson.toJson(allHightCode);
                                lightStr = matchJson;
                                // The JSON array is inserted into the call as a JavaScript
                                // literal. The two trailing true flags are passed exactly as
                                // written.
                                webView.evaluateJavascript("javascript:teaEntryFunc(" + width + ",1,1," + matchJson + "," + true + "," + true + ")", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        if (getContext() == null) {
                                            return;
                                        }
                                        // 设置字体大小
                                        webView.loadUrl("javascript:adjustFontSize("+FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext()))+")");
                                        // For user type 1 the answer key is clicked on img_key's
                                        // next frame, so answers appear by default.
                                        if (img_key != null && userType == 1) {
                                            Log.e("pmpm", "默认显示答案");
                                            img_key.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    img_key.callOnClick();
                                                }
                                            });
                                        }

                                        // true here means the highlights were already sent, so
                                        // loadNormalLghpComplete skips its FillFunc.
                                        loadNormalLghpComplete(true);
                                    }
                                });
                            } else {
                                loadVisiableAudioComplete();
                            }

                        }
                    }

                } else {
                    // Without a resource, no type check is possible and the generic completion
                    // runs with the full highlight fill.
                    loadNormalLghpComplete(false);
                }


                // Scales down any image wider than 85% of the body to 85% width. For example, with
                // a 400 px body, a 360 px image exceeds 340 and is shrunk. The script is issued
                // right away, without waiting for the async calls above to return.
                String jsOverSize = "javascript:(function(){" +
                        "  var maxwidth=document.body.clientWidth;\n" +
                        " for(i=0;i <document.images.length;i++){\n" +
                        "     var myimg = document.images[i];\n" +
                        "     var rate=0.85;\n" +
                        "     if(myimg.width > maxwidth * rate ){\n" +
                        "         myimg.style.width = '85%';\n" +
                        "          myimg.style.height = 'auto'\n" +
                        ";      }\n" +
                        "  }\n" +
                        "}\n" +
                        ")()";

                webView.loadUrl(jsOverSize);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // The request that hit the TLS error is cancelled instead of allowed to proceed.
                sslErrorHandler.cancel();

            }
        });

        // "plugin" receives knowledge-point taps, playback and answer-key events from the page.
        // "webtest" receives the image and audio taps wired up in loadNormalLghpComplete.
        webView.addJavascriptInterface(new Plugin(), "plugin");
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");


        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any scroll hides the floating views and restarts the 300 ms timer, so they come
                // back only once scrolling has been still for 300 ms.
                showFlotView(false);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable,300);
            }

            @Override
            public void startOnTouch() {
                // While a finger is down, the runnable will not show the views even if its timer
                // fires.
                isFinishOnTouch=true;

                showFlotView(false);
            }

            @Override
            public void endOnTouch() {
                isFinishOnTouch=false;
               // When tag is 1, the view is scrolled to screen at once. Otherwise, when tag is 2
               // or isShowImgKlg is false, the views stay hidden unless isSelcet is set.
               if (tag == 1) {
                   scrollToScreen(true);
                   return;
               }else if (tag == 2||!isShowImgKlg){
                   if(!isSelcet){
                       return;
                   }
               }
                mHandler.postDelayed(runnable, 300);

            }

            @Override
            public void onDown() {
                Log.e("eeee", "onDown,webView");
                updateViewPagerScrollState(false);
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        webView.evaluateJavascript("javascript:getPressFlag()",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        if (getContext() == null) {
                                            return;
                                        }
                                        if (TextUtils.isEmpty(s)) {
                                            return;
                                        }
                                        // evaluateJavascript returns the result as JSON text, so a
                                        // true boolean arrives as the string "true".
                                        if  (TextUtils.equals(s,"true")){
                                            updateViewPagerScrollState(false);
                                        }else {
                                            updateViewPagerScrollState(true);

                                        }
                                        Log.e("pm","getPressFlag webView:"+s);
                                    }
                                });

                    }
                },10);
            }

            @Override
            public void onUp() {
                Log.e("eeee", "onUp,webView");
                updateViewPagerScrollState(true);

                if (webView != null) {
                    webView.loadUrl("javascript:resetPressFlag()");
                }
            }
        });


        // The subtitle wrappers' onclick calls this interface by the name "jsInterfaceCallBack",
        // so the name must match analysicHtml.
        webView.addJavascriptInterface(new JSInterfaceCallBack(), "jsInterfaceCallBack");
        setActionMenuContent(webView);

    }


    /**
     * Receives subtitle clicks from the page. JavaScript interface calls arrive on a WebView
     * background thread, so the work is moved to the UI thread.
     */
    private class JSInterfaceCallBack {
        @JavascriptInterface
        public void clickItemLrc(int position) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    Log.e("aaaa", "点击了。。。" + position);
                    // false marks the call as a user click, so upDateLrcStyle also notifies
                    // onItemClickLrc.
                    upDateLrcStyle(position, false);
                }
            });
        }
    }

    public class Plugin {
        /**
         * A tap on a knowledge point. Taps closer than 500 ms to the last accepted one are
         * ignored; for example, taps at 0 and 300 ms pass only the first, while 600 ms passes
         * again.
         */
        @JavascriptInterface
        public void call(final String s) {
            Log.e("aaaa", "111111111111" + "点击-->" + s);

            if (System.currentTimeMillis() - time < 500) {
                return;
            }

            time = System.currentTimeMillis();

            if (getActivity() == null) {
                return;
            }

            // UI work is posted to the UI thread. The early returns inside this runnable do not
            // stop addSubLearnKlg below, which runs on the bridge thread for every accepted tap.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    // After 500 ms the page's popup is cleared, bound to this fragment's
                    // lifecycle.
                    new RxTimer().timer(500, new RxAction() {
                        @Override
                        public void action(long number) {
                            //使用完以后关闭气泡
                            if (webView != null) {
                                webView.loadUrl("javascript:RemoveCCFunc()");
                            }
                        }
                    }, CourseWareHighTagWebViewFragment.this);

                    pauseMediaPlay();
                    // A host activity, or a grandparent look or browse fragment, may show its own
                    // dialog. When it returns true, the built-in card is skipped.
                    if (getActivity() instanceof CourseWareDetailsBaseActivity) {
                        if (((CourseWareDetailsBaseActivity) getActivity()).showKlgContentDialog(s)) {
                            return;
                        }
                    } else if (getParentFragment() instanceof SubCourseWareBrowseLookFragment) {
                        SubCourseWareBrowseLookFragment parentFragment = (SubCourseWareBrowseLookFragment) getParentFragment();
                        if (parentFragment.getParentFragment() instanceof CourseWareLookFragment) {
                            CourseWareLookFragment lookFragment = (CourseWareLookFragment) parentFragment.getParentFragment();
                            if (lookFragment.showKlgContentDialog(s)) {
                                return;
                            }
                        }
                    } else if (getParentFragment() instanceof SubCourseWareBrowseBrowseFragment) {
                        SubCourseWareBrowseBrowseFragment parentFragment = (SubCourseWareBrowseBrowseFragment) getParentFragment();
                        if (parentFragment.getParentFragment() instanceof CourseWareBrowseFragment) {
                            CourseWareBrowseFragment browseFragment = (CourseWareBrowseFragment) parentFragment.getParentFragment();
                            if (browseFragment.showKlgContentDialog(s)) {
                                return;
                            }
                        }
                    }

                    // These static fields are shared app-wide and are set just before the card
                    // opens, so the card reads the current user and addresses.
                    KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                    KlgCardDialogConfigBean bean;
                    // The card's user type defaults to CurrentUser.UserType when unset, while the
                    // note check below defaults to 2.
                    bean = new KlgCardDialogConfigBean(getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getInt("currentUserType", CurrentUser.UserType));
                    bean.setHasNote(getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getInt("currentUserType", 2) == 2);
                    bean.setHasSave(false);
                    KlgConfigBean klgConfigBean = new KlgConfigBean();
                    klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                    klgConfigBean.setUserID(CurrentUser.UserID);
                    klgConfigBean.setUserName(CurrentUser.UserName);
                    AddressOperater mAddressOperater = new AddressOperater(getContext());
                    String baseAddress = mAddressOperater.getBaseAddress();
                    klgConfigBean.setBasePlateUrl(baseAddress);
                    KlgManager.klgConfigBean = klgConfigBean;
                    KlgDbConstant.klgPublicUrl = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("publicUrl", HttpConnectionConstants.PublicLibUrl);
                    KlgCardDialogManager.openKlgCardByID(getContext(), getChildFragmentManager(), s, HttpConnectionConstants.klgUrl, bean, new KlgCardDialogManager.KlgCardDismissListener() {
                        @Override
                        public void onCardDismiss(int resultType, int queryType, KlgCommonBean klgCommonBean, String s) {
                            Log.e("aaaaaaaaa", "查询方式。。。" + resultType + "," + queryType);
                            // resultType 1 from the card opens the note tool for that knowledge
                            // point.
                            if (resultType == 1) {
                                gotoNewNoteTool(klgCommonBean);
                            }
                        }

                    });
                }
            });
            addSubLearnKlg(s);


        }

        /**
         * Posted through img_key so that playback runs on the UI thread. When img_key is null the
         * request is dropped.
         */
        @JavascriptInterface
        public void startPlay(String type, String url) {
            Log.e("eeee", "type:" + type + ",,+url:" + url);
            if (img_key == null) {
                return;
            }

            img_key.post(new Runnable() {
                @Override
                public void run() {
                    CourseWareHighTagWebViewFragment.this.visiableAudioMediaPlay(type, url);
                }
            });
        }

        /**
         * Unlike the other callbacks, this runs directly on the bridge thread, so an override must
         * post any view work itself.
         */
        @JavascriptInterface
        public void onClickAnswerPoint(String data) {
            Log.e("eeee", "onClickAnswerPoint:" + ",," + "+data:" + data);
            CourseWareHighTagWebViewFragment.this.onClickPointAnswer(data);
        }

        /**
         * The key-hide and key-show callbacks both need img_key to reach the UI thread. Without
         * it, the page's event is lost.
         */
        @JavascriptInterface
        public void onClickKeyHide() {
            Log.e("eeee", "答案隐藏了。。。");
            if (img_key == null) {
                return;
            }

            img_key.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }

                    hideKeyCallBack();

                }
            });

        }

        @JavascriptInterface
        public void onClickKeyShow() {
            if (img_key == null) {
                return;
            }

            img_key.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }

                    showKeyCallBack();
                }
            });
        }


        /**
         * The bar ID is not used here; it only signals that a drag began.
         */
        @JavascriptInterface
        public void onSeekBarDown(String ID) {
            Log.e("pmpp", "onSeekBarDown");
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    onSeekBarPressDown();
                }
            });

        }

        /**
         * The seek position arrives as text and is forwarded with the ID and URL on the UI thread.
         */
        @JavascriptInterface
        public void onSeekBarUp(String ID, String second, final String url) {
            Log.e("pmpp", second + "onSeekBarUp:" + ID);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    // A value that is not an integer falls back to 0. For example, "12" gives 12,
                    // while "12.5" throws and gives 0.
                    int time = 0;
                    try {
                        time = Integer.parseInt(second);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onSeekBarPressUp(ID, time, url);

                }
            });
        }
    }

    /**
     * 拖动完成
     *
     * @param ID       答案标签ID
     * @param time     时间
     * @param audioUrl 音频url
     */
    protected void onSeekBarPressUp(String ID, int time, String audioUrl) {

    }

    /**
     * 开始拖动
     */
    protected void onSeekBarPressDown() {

    }

    /**
     * 点击答案点开始播放音频回调
     *
     * @param data 答案point
     */
    protected void onClickPointAnswer(String data) {

    }

    /**
     * 答案显示的时候的回调
     */
    protected void showKeyCallBack() {

    }

    /**
     * 答案隐藏的时候的回调
     */
    protected void hideKeyCallBack() {

    }

    /**
     * 音频播放
     */
    protected void visiableAudioMediaPlay(String type, String url) {

    }

    /**
     * Called with the line now playing. It always moves the marker, then scrolls only when
     * auto-scroll is on and the page has timed lines.
     */
    protected void scrollToNextLrc(int index) {
        if (webView == null)
            return;
        // true keeps this from counting as a click, so onItemClickLrc is not called.
        upDateLrcStyle(index, true);
        // 滚动到该字幕位置 前 isAutoScrollSubTitle 为true
        if (!isAutoScrollSubTitle) {
            Log.e("bbbb", "无法自滚");
            return;
        }

        if (!hasHighSubTitle) {
            //当前高亮无字幕，直接返回
            return;
        }

        // The page reports the line's top offset in dp, which is converted to px before scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript("javascript:topHeight('lrc_position_" + index + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (getContext() == null) {
                        return;
                    }
                    // A missing element or function returns "null". That case and 0 both leave the
                    // scroll position unchanged.
                    if ("null".equals(s) || TextUtils.isEmpty(s))
                        return;

                    int height = Integer.parseInt(s);
                    if (height == 0)
                        return;
                    if(nestedScrollView!=null){
                        int scrollPx = ToolsUtils.dip2px(getContext(), height);
                        int h=nestedScrollView.getHeight();
                        int scroll=h/2;
                        // Lines below mid-screen are scrolled to the centre. For example, with an
                        // 800 px view and scrollPx 1000, the target is 1000 − 400 = 600. A line
                        // above the current scroll position sends the view back to the top.
                        if(scrollPx>scroll){
                            nestedScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    nestedScrollView.fling(scrollPx-h/2);
                                    nestedScrollView.smoothScrollTo(0,scrollPx-h/2);
                                }
                            });

                            Log.e("aaaaa","webView scroll to"+(scrollPx-scroll));
                        }else if (nestedScrollView.getScrollY()>scrollPx){
                            nestedScrollView.fling(0);
                            nestedScrollView.scrollTo(0,0);
                        }

                        Log.e("aaaaa", "webView height:" + nestedScrollView.getHeight() + ",,,,scorll height:" + ToolsUtils.dip2px(getContext(), height));
                    }else {
                        int scrollHeight = ToolsUtils.dip2px(getContext(), height);
                        int i = scrollHeight - webView.getHeight() / 2;
                        i = Math.max(i, 0);
                        webView.setScrollHide(true);
                        webView.scrollTo(0, i);
                    }

                }
            });
        }
    }

    /**
     * Moves the visible ▶ marker to index and, for clicks, reports them. Calls within 100 ms of
     * the last accepted one are dropped, marker included.
     */
    private void upDateLrcStyle(int index, boolean isAvailabled) {
        if (webView == null)
            return;
        if (System.currentTimeMillis() - scrollTime < 100) {
            return;
        }
        scrollTime = System.currentTimeMillis();
        // The previous marker is set back to alpha 0 before the new one gets alpha 1, so only one
        // line is marked at a time.
        if (lastHightLrcIndex != -1) {
            webView.loadUrl("javascript:setTextColor('lrc_position_tag_" + lastHightLrcIndex + "','color:rgba(0,153,0,0);')");
        }
        lastHightLrcIndex = index;
        webView.loadUrl("javascript:setTextColor('lrc_position_tag_" + index + "','color:rgba(0,153,0,1);')");
        if (!isAvailabled) {
            //点击了字幕
            onItemClickLrc(index);
        }
    }

    /**
     * Empty hook for subclasses, called only for user clicks on a subtitle line.
     */
    protected void onItemClickLrc(int index) {

    }


    /**
     * Shows or hides the floating icons with fades. Showing also pauses subtitle auto-scroll for
     * TIME_WAIT_SCROLL.
     */
    private void showFlotView(boolean isShow) {
        Log.e("bbbbb", "showFlotView isShow");
        if(getContext()==null){
            return;
        }
        scrollToScreen(isShow);
        if (isShow) {
            isAutoScrollSubTitle = false;
            // Removing the pending message first restarts the 8000 ms window. Auto-scroll then
            // resumes 8 s after the latest show, not the first.
            mHandler.removeMessages(MSG_INIT_DATA);
            mHandler.sendEmptyMessageDelayed(MSG_INIT_DATA, TIME_WAIT_SCROLL);
        }
        // When tag is 2 or isShowImgKlg is false, no icon fades unless isSelcet is set.
        if (tag == 2||!isShowImgKlg){
            if(!isSelcet){
                return;
            }
        }

        if (img_klg != null&&!isSelcet) {
            if (isShow) {
                fadeIn(img_klg, (int) (img_klg.getWidth() * rate));
            } else {
                fadeOut(img_klg, (int) (img_klg.getWidth() * rate));
            }
        }

        if (img_key != null) {
            // The answer key fades only for users other than type 2, and its distance uses
            // img_klg's width.
            if (getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getInt("currentUserType", 2) != 2) {
                if (isShow) {
                    fadeIn(img_key, (int) (img_klg.getWidth() * rate));
                } else {
                    fadeOut(img_key, (int) (img_klg.getWidth() * rate));
                }
            }

        }

        if (img_klgTypeChange != null) {
            if (courseWareResource != null) {
                if ((courseWareResource.getAllWords() != null && courseWareResource.getAllWords().size() > 0) || (courseWareResource.getAllPhrases() != null && courseWareResource.getAllPhrases().size() > 0) || (courseWareResource.getAllSentences() != null && courseWareResource.getAllSentences().size() > 0)) {
                    // The filter button fades only for type-15 or centre resources that have at
                    // least one word, phrase or sentence.
                    if (courseWareResource.getTypeCode() == 15||courseWareResource.isCenter()) {
                        if (isShow) {
                            // Before img_klg is laid out its width is 0, so the button's own width
                            // is used for the distance instead.
                            fadeIn(img_klgTypeChange, (int) ((img_klg.getWidth() == 0 ? img_klgTypeChange : img_klg).getWidth() * rate));


                        } else {
                            fadeOut(img_klgTypeChange, (int) ((img_klg.getWidth() == 0 ? img_klgTypeChange : img_klg).getWidth() * rate));
                        }

                    }
                }
            }
        }

    }

    /**
     * 暂停媒体播放
     */
    protected void pauseMediaPlay() {

    }

    /**
     * Runs 300 ms after scrolling or a touch ends, unless a finger is still down.
     */
    private Runnable runnable= new Runnable() {
        @Override
        public void run() {
            if(isFinishOnTouch){
                return ;
            }
            showFlotView(true);
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The filter button opens the popup. The ll_* rows inside it each flip their category,
        // then refill the page when that category has entries.
        if (id == R.id.img_klg_type_change) {
            showKlgTypeChangePopupWindow(view);

        } else if (id == R.id.ll_word) {
            // The flag flips before the empty check. An empty list gets a toast, and the popup
            // stays open.
            isShowWord = !isShowWord;
            if (courseWareResource != null) {
                if (courseWareResource.getAllWords() == null || courseWareResource.getAllWords().size() <= 0) {
                    DialogManager.getInstance().showToast(getContext(), 1, "短语知识点为空");
                } else {
                    showPageContent();
                    klgtypePop.dismiss();

                }

            }


        } else if (id == R.id.ll_phrase) {
            isShowPhrase = !isShowPhrase;
            if (courseWareResource != null) {
                if (courseWareResource.getAllPhrases() == null || courseWareResource.getAllPhrases().size() <= 0) {
                    DialogManager.getInstance().showToast(getContext(), 1, "短语知识点为空");
                } else {
                    showPageContent();
                    klgtypePop.dismiss();

                }

            }


        } else if (id == R.id.ll_sentence) {
            isShowSentence = !isShowSentence;
            if (courseWareResource != null) {
                if (courseWareResource.getAllSentences() == null || courseWareResource.getAllSentences().size() <= 0) {
                    DialogManager.getInstance().showToast(getContext(), 1, "句型知识点为空");

                } else {
                    showPageContent();
                    klgtypePop.dismiss();

                }

            }


        } else if (id == R.id.ll_other) {
            // The "other" row checks otherMatchBean; when that bean is null the click only flips
            // the flag.
            isShowOther = !isShowOther;
            if (otherMatchBean != null) {
                if (otherMatchBean.getCodels() == null || otherMatchBean.getCodels().size() <= 0) {
                    DialogManager.getInstance().showToast(getContext(), 1, "其他知识点为空");
                } else {
                    showPageContent();
                    klgtypePop.dismiss();

                }

            }


        }
    }

    /**
     * Builds a new popup under the filter button each time it opens, showing the current flags and
     * dimming empty categories.
     */
    private void showKlgTypeChangePopupWindow(View v) {
        if (getContext() == null) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.mtm_pop_klg_type_change, null);
        klgtypePop = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        klgtypePop.setFocusable(true); // 设置PopupWindow可获得焦点
        klgtypePop.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        // A background drawable is set so that a touch outside the popup can dismiss it.
        klgtypePop.setBackgroundDrawable(new ColorDrawable(0));

        // The popup is shifted left by 85 dp on a pad or 70 dp on a phone, and 5 dp down.
        PopupWindowUtil.showAsDropDownCompat(klgtypePop, v, -ToolsUtils.dip2px(getContext(),
                ToolsUtils.isPad(getContext()) ? 85 : 70), ToolsUtils.dip2px(getContext(), 5));
        ImageView img_word_choice = contentView.findViewById(R.id.img_word_choice);
        ImageView img_phrase_choice = contentView.findViewById(R.id.img_phrase_choice);
        ImageView img_sentence_choice = contentView.findViewById(R.id.img_sentence_choice);
        ImageView img_other_choice = contentView.findViewById(R.id.img_other_choice);
        contentView.findViewById(R.id.ll_word).setOnClickListener(this);
        contentView.findViewById(R.id.ll_phrase).setOnClickListener(this);
        contentView.findViewById(R.id.ll_sentence).setOnClickListener(this);
        contentView.findViewById(R.id.ll_other).setOnClickListener(this);
        // Checked icons show the flags as they stand. Empty categories below are forced to
        // unchecked and drawn at 30% opacity, whatever their flag says.
        img_word_choice.setImageResource(isShowWord ? R.mipmap.mtm_icon_klg_type_choiced : R.mipmap.mtm_icon_klg_type_unchoice);
        img_phrase_choice.setImageResource(isShowPhrase ? R.mipmap.mtm_icon_klg_type_choiced : R.mipmap.mtm_icon_klg_type_unchoice);
        img_sentence_choice.setImageResource(isShowSentence ? R.mipmap.mtm_icon_klg_type_choiced : R.mipmap.mtm_icon_klg_type_unchoice);
        img_other_choice.setImageResource(isShowOther ? R.mipmap.mtm_icon_klg_type_choiced : R.mipmap.mtm_icon_klg_type_unchoice);
        if (courseWareResource != null) {
            if (courseWareResource.getAllWords() == null || courseWareResource.getAllWords().size() <= 0) {
                contentView.findViewById(R.id.ll_word).setAlpha(0.3f);
                img_word_choice.setImageResource(R.mipmap.mtm_icon_klg_type_unchoice);
            }
        }
        if (courseWareResource != null) {
            if (courseWareResource.getAllPhrases() == null || courseWareResource.getAllPhrases().size() <= 0) {
                contentView.findViewById(R.id.ll_phrase).setAlpha(0.3f);
                img_phrase_choice.setImageResource(R.mipmap.mtm_icon_klg_type_unchoice);
            }
        }

        if (courseWareResource != null) {
            if (courseWareResource.getAllSentences() == null || courseWareResource.getAllSentences().size() <= 0) {
                contentView.findViewById(R.id.ll_sentence).setAlpha(0.3f);
                img_sentence_choice.setImageResource(R.mipmap.mtm_icon_klg_type_unchoice);
            }
        }

        if (otherMatchBean != null) {
            if (otherMatchBean.getCodels() == null || otherMatchBean.getCodels().size() <= 0) {
                contentView.findViewById(R.id.ll_other).setAlpha(0.3f);
                img_other_choice.setImageResource(R.mipmap.mtm_icon_klg_type_unchoice);
            }
        }
    }

    /**
     * Sends the page the highlight JSON for the enabled categories only, in word, phrase,
     * sentence, other order. It needs getMatchDataBuild to have run.
     */
    private void showPageContent() {
        if (webView == null) {
            return;
        }
        Gson gson = new Gson();

        List<HighCodeBean> allHightCode = new ArrayList<>();
        if (isShowWord) {
            allHightCode.addAll(wordMatchBean.getCodels());
        }
        if (isShowPhrase) {
            allHightCode.addAll(phraseMatchBean.getCodels());
        }
        if (isShowSentence) {
            allHightCode.addAll(sentenceMatchBean.getCodels());
        }

        if(isShowOther){
            allHightCode.addAll(otherMatchBean.getCodels());
        }

        String hightCode = gson.toJson(allHightCode);
        currentLightStr = hightCode;
        Log.e("otherMatchBean", hightCode + "");
        // FillFunc is sent the complete JSON array, so the whole highlight set is replaced in one
        // call.
        webView.loadUrl("javascript:FillFunc(" + hightCode + ")");
    }

    /**
     * Sorts sentences, then phrases, then words into four lists of HighCodeBean. The 1024 bit
     * always goes to "other". Otherwise the 2 bit, or isSelcet, keeps a point in its own list;
     * anything else is dropped.
     */
    private void getMatchDataBuild() {
        if (courseWareResource == null) {
            return;
        }

        otherMatchBean = new MatchBean();
        otherMatchBean.setFlag("other");
        sentenceMatchBean = new MatchBean();
        sentenceMatchBean.setFlag("sentence");
        List<HighCodeBean> sentenceCodels = new ArrayList<>();
        List<HighCodeBean> otherCodels = new ArrayList<>();
        if (courseWareResource.getAllSentences() != null) {
            // Example: category 1026 has both bits but goes to "other" because 1024 is tested
            // first. Category 4 is kept only when isSelcet is true.
            for (HightLightKlg hightLightKlg : courseWareResource.getAllSentences()) {
                // 含1024标志位的归入其他知识点
                if ((hightLightKlg.getKlgCategory() & 1024) == 1024) {
                    // A String id gives one bean, a non-empty List gives one bean per id, and an
                    // empty List or null gives one bean with "". Any other id type gives none.
                    if (hightLightKlg.getHighlightId() instanceof String) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(hightLightKlg.getKcode());
                        highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                        highCodeBean.setHightCode((String) hightLightKlg.getHighlightId());
                        otherCodels.add(highCodeBean);
                    } else if (hightLightKlg.getHighlightId() instanceof List) {
                        if (hightLightKlg.getHighlightId() != null && ((List) hightLightKlg.getHighlightId()).size() > 0) {
                            for (String s : (List<String>) hightLightKlg.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(hightLightKlg.getKcode());
                                highCodeBean.setHightCode(s);
                                highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                                otherCodels.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodels.add(highCodeBean);
                        }

                    } else {
                        if (hightLightKlg.getHighlightId() == null) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodels.add(highCodeBean);
                        }

                    }


                } else if ((hightLightKlg.getKlgCategory() & 2) == 2||isSelcet) {
                    if (hightLightKlg.getHighlightId() instanceof String) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(hightLightKlg.getKcode());
                        highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                        highCodeBean.setHightCode((String) hightLightKlg.getHighlightId());
                        sentenceCodels.add(highCodeBean);
                    } else if (hightLightKlg.getHighlightId() instanceof List) {
                        if (hightLightKlg.getHighlightId() != null && ((List) hightLightKlg.getHighlightId()).size() > 0) {
                            for (String s : (List<String>) hightLightKlg.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(hightLightKlg.getKcode());
                                highCodeBean.setHightCode(s);
                                highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                                sentenceCodels.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            sentenceCodels.add(highCodeBean);
                        }

                    } else {
                        if (hightLightKlg.getHighlightId() == null) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            sentenceCodels.add(highCodeBean);
                        }

                    }
                }
            }
        }

        // The sentence list is finished here, while otherCodels keeps collecting from phrases and
        // words.
        sentenceMatchBean.setCodels(sentenceCodels);


        phraseMatchBean = new MatchBean();
        phraseMatchBean.setFlag("phrase");

        List<HighCodeBean> phraseCodels = new ArrayList<>();
        if (courseWareResource.getAllPhrases() != null) {
            // Same rules as for sentences. 1024 points are added to the shared otherCodels after
            // the sentence ones.
            for (HightLightKlg hightLightKlg : courseWareResource.getAllPhrases()) {
                if ((hightLightKlg.getKlgCategory() & 1024) == 1024) {
                    if (hightLightKlg.getHighlightId() instanceof String) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(hightLightKlg.getKcode());
                        highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                        highCodeBean.setHightCode((String) hightLightKlg.getHighlightId());
                        otherCodels.add(highCodeBean);
                    } else if (hightLightKlg.getHighlightId() instanceof List) {
                        if (hightLightKlg.getHighlightId() != null && ((List) hightLightKlg.getHighlightId()).size() > 0) {
                            for (String s : (List<String>) hightLightKlg.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(hightLightKlg.getKcode());
                                highCodeBean.setHightCode(s);
                                highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                                otherCodels.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodels.add(highCodeBean);
                        }

                    } else {
                        if (hightLightKlg.getHighlightId() == null) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodels.add(highCodeBean);
                        }

                    }
                } else if ((hightLightKlg.getKlgCategory() & 2) == 2||isSelcet) {
                    if (hightLightKlg.getHighlightId() instanceof String) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(hightLightKlg.getKcode());
                        highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                        highCodeBean.setHightCode((String) hightLightKlg.getHighlightId());
                        phraseCodels.add(highCodeBean);
                    } else if (hightLightKlg.getHighlightId() instanceof List) {
                        if (hightLightKlg.getHighlightId() != null && ((List) hightLightKlg.getHighlightId()).size() > 0) {
                            for (String s : (List<String>) hightLightKlg.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(hightLightKlg.getKcode());
                                highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                                highCodeBean.setHightCode(s);
                                phraseCodels.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            phraseCodels.add(highCodeBean);
                        }

                    } else {
                        if (hightLightKlg.getHighlightId() == null) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            phraseCodels.add(highCodeBean);
                        }

                    }
                }
            }
        }
        phraseMatchBean.setCodels(phraseCodels);


        wordMatchBean = new MatchBean();
        wordMatchBean.setFlag("word");

        List<HighCodeBean> wordCodels = new ArrayList<>();
        if (courseWareResource.getAllWords() != null) {
            // Same rules again, read into a local first. Word points with the 1024 bit come last
            // in otherCodels.
            for (HightLightKlg hightLightKlg : courseWareResource.getAllWords()) {
                if ((hightLightKlg.getKlgCategory() & 1024) == 1024) {
                    if (hightLightKlg.getHighlightId() instanceof String) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(hightLightKlg.getKcode());
                        highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                        highCodeBean.setHightCode((String) hightLightKlg.getHighlightId());
                        otherCodels.add(highCodeBean);
                    } else if (hightLightKlg.getHighlightId() instanceof List) {
                        if (hightLightKlg.getHighlightId() != null && ((List) hightLightKlg.getHighlightId()).size() > 0) {
                            for (String s : (List<String>) hightLightKlg.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(hightLightKlg.getKcode());
                                highCodeBean.setHightCode(s);
                                highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                                otherCodels.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodels.add(highCodeBean);
                        }

                    } else {
                        if (hightLightKlg.getHighlightId() == null) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodels.add(highCodeBean);
                        }

                    }
                } else if ((hightLightKlg.getKlgCategory() & 2) == 2||isSelcet) {
                    Object highlightId = hightLightKlg.getHighlightId();
                    if (highlightId instanceof String) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(hightLightKlg.getKcode());
                        highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                        highCodeBean.setHightCode((String) highlightId);
                        wordCodels.add(highCodeBean);
                    } else if (highlightId instanceof List) {
                        if (hightLightKlg.getHighlightId() != null && ((List) hightLightKlg.getHighlightId()).size() > 0) {
                            for (String s : (List<String>) hightLightKlg.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(hightLightKlg.getKcode());
                                highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                                highCodeBean.setHightCode(s);
                                wordCodels.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            wordCodels.add(highCodeBean);
                        }

                    } else {
                        if (hightLightKlg.getHighlightId() == null) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(hightLightKlg.getKcode());
                            highCodeBean.setKlgCategory(hightLightKlg.getKlgCategory());
                            highCodeBean.setHightCode("");
                            wordCodels.add(highCodeBean);
                        }

                    }
                }
            }
        }
        wordMatchBean.setCodels(wordCodels);

        // otherMatchBean is created first but receives its list last, once all three sources are
        // done.
        otherMatchBean.setCodels(otherCodels);

    }

    /**
     * True between startOnTouch and endOnTouch. While it is set, the runnable keeps the floating
     * views hidden.
     */
    private boolean isFinishOnTouch;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached from its parent, its clients cleared and then destroyed. All of
        // this happens only if it is still attached.
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            unregisterForContextMenu(webView);
            webView.destroy();
        }
        // The flag is static, so it is reset here to keep a paused state from carrying into the
        // next instance.
        isAutoScrollSubTitle = true;
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (courseWareResource != null) {
            // Type 15 loads from the file path; other types load from extended data.
            downloadHighContent(courseWareResource.getTypeCode() == 15 ? courseWareResource.getFilePath() : courseWareResource.getExtData());
        }
    }

    /**
     * 下载知识点内容
     */
    void downloadHighContent(String path) {
        if (courseWareResource == null) {
            return;
        }

        if (getArguments() == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        String download = courseWareResource.getResPath() + path;
        // An absolute http or https path is used as is. Anything else is appended to getResPath
        // without adding a separator.
        if (path.toLowerCase().startsWith("http:/")||path.toLowerCase().startsWith("https:/")){
            download=path;
        }
        Log.e("eee", "下载的url：" + download);
        if (TextUtils.isEmpty(download)) {
            return;
        }

        showLoadingProgress();
        String teachMaterialID = getArguments().getString("TeachMaterialID");
        String materialID = getArguments().getString("MaterialID");

        Log.e("eeee", "教材ID:" + teachMaterialID + "....课时ID：" + materialID);
        // The string concatenation gives the resource id as text, for example 123 becomes "123".
        // This name is the input to the cache hash.
        String name = "" + courseWareResource.getResourceID();
        if (TextUtils.isEmpty(name)) {
            try {
                name = download.substring(download.lastIndexOf("/"), download.lastIndexOf("."));
            } catch (Exception e) {
                name = "" + System.currentTimeMillis();
            }
        }
        String md5Name = EncryptUtil.MD5(name + teachMaterialID + materialID);

        // Cache folder in the app's directory under external storage, at
        // Android/data/<package>/files/res.
        String saveURL = Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/res";

        // The extension is taken from the URL. For example, ".../lesson.html" gives "<md5>.html".
        String md5FileName = md5Name + "." + download.substring(download.lastIndexOf(".") + 1);

        File md5File = new File(saveURL, md5FileName);
        // A cached file skips the network; it is read directly.
        if (md5File.exists()) {
            Log.e("vvvv", "md5File 存在:" + md5File.getPath());
            readFileContent(md5File);
            return;
        } else {
            Log.e("vvvv", "md5File 不存在");
        }


        HttpDownManager instance = HttpDownManager.getInstance();
        // The file is first saved under the plain name plus extension. The success handler renames
        // it to the hashed name so the next call finds it in the cache.
        instance.downloadFile(download, saveURL, name + "." + download.substring(download.lastIndexOf(".") + 1), new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {

                String ml = file.getPath().substring(0, file.getPath().lastIndexOf("/"));
                // The name parsed back from the saved file equals the name used for the download.
                // Its hash with the same ids therefore equals md5Name.
                String name = file.getPath().substring(file.getPath().lastIndexOf("/") + 1, file.getPath().lastIndexOf("."));
                String houzhui = file.getPath().substring(file.getPath().lastIndexOf("."));
                String newPath = ml + "/" + EncryptUtil.MD5(name + teachMaterialID + materialID) + houzhui;
                File newFile = new File(newPath);
                boolean renamed = file.renameTo(newFile);
                Log.e("eeee", "b:" + renamed);
                // The rename result is only logged, and the content is read from the hashed path
                // either way.
                readFileContent(newFile);
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                // Failure hands off to the superclass's failure view with code 1.
                showFailureLoad(1);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                // Percentage from bytes: 512 of 2048 gives 25.
                Log.e("aaaa", "文件下载进度：" + 100 * currentSize / totalSize);
            }
        }, this);
    }

    /**
     * 读取文件
     *
     * @param file 文件
     */
    private void readFileContent(File file) {
        // Reads the whole file as one string on the computation scheduler, then builds the page on
        // the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                FileReader fileReader = null;
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    fileReader = new FileReader(file);
                    BufferedReader br = new BufferedReader(fileReader);
                    String line;// 使用readLine方法，一次读一行
                    // readLine drops line breaks, so "a\nb" becomes "ab". HTML that relies on
                    // those breaks renders as joined text.
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    br.close();
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // After an IOException the text read so far, possibly empty, is still emitted and
                // built.
                emitter.onNext(stringBuilder.toString());
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.<String>as(this)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String content) throws Exception {
                buildWebViewContent(content);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 视听说内容加载完成
     */
    protected void loadVisiableAudioComplete() {

    }

    /**
     * 普通内容加载完成
     */
    protected void loadNormalLghpComplete(boolean isReaderComplete) {
        // Wires up image taps, hides the loading view, sends highlights unless they were already
        // sent, then shows the courseware alert.
        Log.e("pm", "loadNormalLghpComplete:" + isReaderComplete);
        // Images inside a link are skipped. Audio images that already have an onclick now play
        // through webtest.jsAudioPlay. Other images without audiourl join one shared gallery array
        // and open it on tap. Audio images with no onclick stay as they are.
        String jsImg = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var array=[];" +
                "" +
                "for(var i=0;i<objs.length;i++) {" +
                "   if(objs[i].parentElement.nodeName != \"A\") {" +
                "       if(objs[i].onclick){" +
                "          var audioUrl=objs[i].getAttribute(\"audiourl\");" +
                "          if(audioUrl!=undefined){" +
                "             objs[i].onclick=function() {" +
                "                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));" +
                "               }" +
                "           }else{" +
                "              array.push(objs[i].src);" +
                "                objs[i].onclick=function() {" +
                "                    window.webtest.jsInvokeJava(this.src,array);" +
                "                }" +
                "           }" +
                "       }else{" +
                "          var audioUrl=objs[i].getAttribute(\"audiourl\");" +
                "          if(audioUrl==undefined){" +
                "              array.push(objs[i].src);" +
                "                objs[i].onclick=function() {" +
                "                        window.webtest.jsInvokeJava(this.src,array);" +
                "                }" +
                "           }" +
                "        }" +
                "    }" +
                "  }" +
                "})()";
        // Must run after the page loads, because it reads the current images in the document.
        webView.loadUrl(jsImg);
        // loadingView comes from the superclass and is hidden once the page is usable.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (!isReaderComplete) {
            Gson gson = new Gson();
            List<HighCodeBean> allHightCode = new ArrayList<>();
            allHightCode.addAll(wordMatchBean.getCodels());
            allHightCode.addAll(phraseMatchBean.getCodels());
            allHightCode.addAll(sentenceMatchBean.getCodels());
            allHightCode.addAll(otherMatchBean.getCodels());
            // All four categories are sent, including "other", and lightStr is set to the same
            // JSON.
            String matchJson = lightStr = gson.toJson(allHightCode);
            webView.loadUrl("javascript:FillFunc(" + matchJson + ")");
        }
        // Called on both paths, after the highlights.
        showCoursewareAlertDialog();
    }
}
