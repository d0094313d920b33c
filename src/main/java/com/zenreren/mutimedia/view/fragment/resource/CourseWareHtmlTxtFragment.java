/*
 * Renders one HTML reading resource in a CustomWebView that is built in code when the view is
 * created. When tag is 1, the text comes from courseArticle; for user type 2, an answer-module
 * request runs first to set showIndex. For other tags, courseWareResource HTML is cut to its body,
 * ExTool inputs are stripped and image paths are rebased on resPath. Both paths end in
 * getContentAddStyle, which rewrites the markup with Jsoup inside an RxJava Observable tied to the
 * fragment through RxLife, then loads it. The WebViewClient's page-finished callback, the Plugin
 * bridge, the scroll listener and rxTimer keep the page scripts, floating buttons, answer key and
 * audio progress in step.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.model.CourseWareAnswer;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.requestBean.ModuleAttrsBean;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.interfaces.RxAction;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fields below are shared between the load pipeline, the WebView callbacks, the JavaScript bridge
 * and the audio controls; several are also read from page scripts through javascript: calls.
 */
public class CourseWareHtmlTxtFragment extends CourseWareResourceFragment {
    private static final String TAG = "CourseWareHtmlTxtFragme";
    private ProgressBar progressBar;
    private RxTimer rxTimer;
    /**
     * Set from getIsShow of the answer response, and only on status 200 or 201; it stays 0
     * otherwise. A value of 2 shows img_key and makes aYWFunc receive true flags even for user
     * type 2.
     */
    private int showIndex;
    /**
     * Plain text of the last processed document, written inside the Observable and read in
     * onPageFinished, which only runs after that document is loaded.
     */
    private String text = "";
    /**
     * True when the processed document has no img element with a src attribute; combined with
     * blank text it decides whether the empty placeholder appears.
     */
    private boolean isContentEmpty;
    /**
     * Held true between startOnTouch and endOnTouch so that a delayed runnable firing mid-touch
     * does not bring the floating buttons back.
     */
    private boolean isFinishOnTouch;
    /**
     * Selection state of img_key, flipped by clicks and forced by the page through Plugin; the
     * click handler passes it to showHideAnswerEx.
     */
    private boolean isKeyAnswerShow;
    private String lastUrl = "";

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_html_txt_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a context no WebView or preferences can be created, so the whole setup is
        // skipped and later calls must cope with a null webView.
        super.onViewCreated(view, savedInstanceState);
        if (getContext() == null) {
            return;
        }
        rxTimer = new RxTimer();
        progressBar = view.findViewById(R.id.progressBar);
        progressBar_music = view.findViewById(R.id.progress_bar);
        FrameLayout frameLayout = view.findViewById(R.id.framelayout_webview_html);
        // The WebView is created here and added to the layout's FrameLayout, which is why
        // onDestroyView detaches it from its parent before destroying it.
        webView = new CustomWebView(getContext());
        frameLayout.addView(webView);
        // A missing currentUserType reads as 2, so the note tool is on by default and off for any
        // other stored type.
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        int currentUserType = sp.getInt("currentUserType", 2);
        webView.setHasNoteTool(currentUserType == 2);

        // Inside CourseWareDetailsBrowseActivity, note and query tools are both turned off
        // whatever the stored user type.
        if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
            webView.setHasNoteTool(false);
            webView.setHasQuery(false);
        }
        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        // img_klg shows one of two icons chosen by tag and is hidden when tag is 2 or isShowImgKlg
        // is false.
        img_klg.setImageResource(tag == 1 ? R.mipmap.mtm_icon_klg :
                R.mipmap.fsbl_icon_new_word);
        img_klg.setVisibility(tag != 2 && isShowImgKlg ? View.VISIBLE : View.GONE);
        showImgKlgStyle(0);

        // Settings, clients and bridges must be in place before either content path loads HTML,
        // because the page-finished work lives in the WebViewClient set there.
        setWebViewSetting();
        // tag 1 takes the article path; every other tag renders courseWareResource.
        if (tag != 1) {
            showCourseWareContent();
        } else {
            showOriginalContent();
        }
        // courseArticle, when present, wins over courseWareResource. If its URL list is null, a
        // list is built from its plain reference strings, each wrapped in a ReferenceBean with
        // only content set; two strings give two beans and the label is shown.
        List<ReferenceBean> referenceUrlList = null;
        TextView tv_reference_music = convertView.findViewById(R.id.tv_reference_music);
        if (courseWareResource != null) {
            referenceUrlList = courseWareResource.getReferenceUrlList();
        }
        if (courseArticle != null) {
            referenceUrlList = courseArticle.getReferenceUrlList();
            if (referenceUrlList == null) {
                referenceUrlList = new ArrayList<>();
                if (courseArticle.getReferenceList() != null && courseArticle.getReferenceList().size() > 0) {
                    for (String reference : courseArticle.getReferenceList()) {
                        ReferenceBean referenceBean = new ReferenceBean();
                        referenceBean.setContent(reference);
                        referenceUrlList.add(referenceBean);
                    }
                }
            }
        }

        // A null or empty list hides the reference label; otherwise the list travels as the view's
        // tag to the click handler, which this class passes to super.onClick.
        if (referenceUrlList == null || referenceUrlList.size() <= 0) {
            tv_reference_music.setVisibility(View.GONE);
        } else {
            tv_reference_music.setVisibility(View.VISIBLE);
            tv_reference_music.setTag(referenceUrlList);
            tv_reference_music.setOnClickListener(this);
        }
    }

    /**
     * Returns early when there is no resource, leaving the progress bar and WebView as they were.
     */
    private void showCourseWareContent() {
        if (courseWareResource == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        String resPath = courseWareResource.getResPath();
        String content = courseWareResource.getContent();
        // Flags i, s and x make the match case-insensitive, let the dot cross newlines and ignore
        // blanks in the pattern. Only the first body span is kept; with no body tag the whole
        // content goes on.
        Pattern bodyPattern = Pattern.compile("(?isx)<body[^>]*>(.)*</body>");
        Matcher bodyMatcher = bodyPattern.matcher(content);
        if (bodyMatcher.find()) {
            content = bodyMatcher.group();
        }
        // Deletes input tags whose class starts with ExTool and that carry an extool attribute;
        // String.replace removes every identical copy of each match at once.
        Pattern pattern = Pattern.compile("(?isx)<input[^>]*class[\\\\s]*=([\"'])+?(ExTool[^\\\"|\\']*)([\"'])+?[^>]*extool=[^>]*>");
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            content = content.replace(m.group(), "");
        }
        pattern = Pattern.compile("(?isx)<img[^>]*src[\\\\s]*=([\"'])+?([^\\\"|\\']*)(\\\"|\\')+?[^>]*>");
        m = pattern.matcher(content);
        // A trailing slash is added once so that the joins below produce valid paths; an empty
        // resPath stays empty and sources are left relative.
        if (!TextUtils.isEmpty(resPath) && !resPath.endsWith("/")) {
            resPath += "/";
        }
        while (m.find()) {
            String formerSrc = m.group(2);
            // An empty src is left untouched.
            if (TextUtils.isEmpty(formerSrc)) {
                continue;
            }
            String[] split = formerSrc.split("/");
            if (split.length > 1) {
                String s = resPath + split[split.length - 2] + "/" + split[split.length - 1];
                content = content.replace(formerSrc, s);
            } else {
                if (!TextUtils.isEmpty(formerSrc) && formerSrc.startsWith("/")) {
                    String s = resPath + formerSrc.substring(1);
                    content = content.replace(formerSrc, s);
                } else {
                    String s = resPath + formerSrc;
                    content = content.replace(formerSrc, s);
                }
            }
        }
        // All three rewrites are plain string edits; the Jsoup pass that follows works on this
        // result.
        getContentAddStyle(content);
    }

    /**
     * Chooses between waiting for the answer request and rendering at once; the answer path
     * reaches the same rendering through showContent.
     */
    private void showOriginalContent() {
        // For user type 2 the progress bar stays until the request ends, since hiding it and
        // loading are done in showContent.
        if (CurrentUser.UserType == 2) {
            getSubmitMaterialExercise();
        } else {
            progressBar.setVisibility(View.GONE);
            // Null, empty or whitespace-only content inflates the empty-state stub. After
            // inflating, the stub is gone from the layout, so findViewById returns null and a
            // repeat call does nothing.
            if (TextUtils.isEmpty(courseArticle.getResContent()) || TextUtils.isEmpty(courseArticle.getResContent().trim())) {
                ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
                if (viewStub != null) {
                    viewStub.inflate();
                    TextView emptyDescription = convertView.findViewById(R.id.tv_empty_description);
                    emptyDescription.setText(R.string.fsbl_no_resource);
                }
            } else {
                webView.setVisibility(View.VISIBLE);
                // Content is cut at the first "*&$D:/" marker; without the marker the whole string
                // is rendered.
                getContentAddStyle(courseArticle.getResContent().substring(0, courseArticle.getResContent().contains("*&$D:/") ?
                        courseArticle.getResContent().indexOf("*&$D:/") : courseArticle.getResContent().length()));
            }
        }
    }

    /**
     * Rewrites the HTML for display and loads it: inline styles are adjusted, asset scripts and
     * stylesheets are injected, a layout style block is chosen by argument, device and tag, and
     * paragraphs and images are normalised.
     */
    private void getContentAddStyle(String content) {
        if (getContext() == null) {
            return;
        }
        Log.e("eeee", "getContentAddStyle");
        // All parsing runs in subscribe and the final markup is emitted once to the consumer
        // below. Errors go to an empty consumer, so a thrown exception ends the stream and nothing
        // is loaded.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Document document = Jsoup.parse(content);
                // Only elements carrying a style attribute are visited in this loop.
                Elements allElement = document.getElementsByAttribute("style");

                // Read here because the underline step further down consults the stored user type.
                SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                for (int i = 0; i < allElement.size(); i++) {
                    Element element = allElement.get(i);
                    String eStyle = element.attr("style");
                    // letter-spacing elements get inline-block with zero margin, padding and
                    // indent appended. eStyle still holds the value read before this append, and
                    // that is what the text-indent step below edits and writes back.
                    if (eStyle != null && eStyle.contains("letter-spacing")) {
                        element.attr("style", eStyle + "display: inline-block;margin: 0px !important;padding: 0px !important;text-indent: 0;+");
                    }
                    if (eStyle.toLowerCase().contains("text-indent")) {

                        // Matches a text-indent with a number and an in, pt or em unit; group 1
                        // holds the number.
                        Pattern p = Pattern.compile("(?isx)text-indent:[\\s]?([\\d]+[\\.]*[\\d]*)(in|pt|em);");
                        Matcher m = p.matcher(eStyle);
                        Element parent = element.parent();
                        // An element whose direct parent is a td keeps its indent and skips the
                        // rest of this iteration, including the removal check.
                        boolean isTable = (parent != null && TextUtils.equals("td", parent.normalName().toLowerCase())) ? true : false;
                        if (isTable) {
                            continue;
                        }
                        while (m.find()) {
                            try {
                                float value = Float.parseFloat(m.group(1));
                                // Indents up to 2.5 are kept, and pt indents up to 25 are kept
                                // too. Otherwise the indent is dropped, justify becomes right and
                                // align=right is set. For example, 2em and 12pt stay, while 3em
                                // and 30pt are replaced.
                                if (value > 2.5 && (!m.group().contains("pt") || !(value <= 25))) {
                                    eStyle = eStyle.replace(m.group(), "");
                                    eStyle = eStyle.replace("justify", "right");
                                    Log.e("eeeee", "替换后的 style:" + eStyle);
                                    element.attr("style", eStyle);
                                    element.attr("align", "right");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // An element is removed only when its style is empty, its text renders empty
                    // through Html.fromHtml, and that text is longer than 100 characters.
                    if (TextUtils.isEmpty(eStyle) && TextUtils.isEmpty(Html.fromHtml(element.text())) && element.text().length() > 100) {
                        Log.e("pmpm", "remove element:" + element.html());
                        element.remove();
                    }
                }
                // The selections are Jsoup node lists of this document, so the edits in the loops
                // below change the markup that is emitted.
                Elements onePs = document.select(".docParagraphs");
                Elements twoPs = document.select(".docxParagraphs");
                Elements threePs = document.select(".docxTdParagraphs");
                Elements fourPs = document.select("u");
                Elements img = document.select("img[src]");
                // The body style is replaced, not extended, with word-wrap normal.
                document.body().attr("style", "word-wrap:normal;");
                // prepend puts each node first in head, so tasklib_highlight.js ends up above
                // test.js. The appended links and scripts follow the head's existing content in
                // call order, with jQuery before new_tasklib_book.js.
                document.head().prepend("<script src=\"file:///android_asset/js/test.js\"></script>");
                document.head().prepend("<script src=\"file:///android_asset/js/tasklib_highlight.js\"></script>");
                document.head().append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
                document.head().append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
                document.head().append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
                document.head().append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
                document.head().append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");

                // A missing isVisibleAudio argument counts as false. Non-audio articles with tag 1
                // cap image width at 90%, other non-audio content only resets image spacing, and
                // audio content caps phone images at 50%. Pads use wider body padding in each
                // case: 25 against 15, or 35/25 against 30/10.
                if (!getArguments().getBoolean("isVisibleAudio")) {
                    Log.e("pmp", "非视听说");
                    if (tag == 1) {
                        document.head().prepend(ToolsUtils.isPad(getContext()) ? "<style>img{" +
                                "    max-width:90% !important;" +
                                "    height:auto !important;" +
                                "    border-collapse:collapse;" +
                                "    padding:0px 0px 0px 0px;" +
                                "    margin:0px 0px 0px 0px;" +
                                "}body{" +
                                "    padding:25px 25px 25px 25px;" +
                                "}</style>" : "<style>img{" +
                                "    max-width:90% !important;" +
                                "    width:auto !important;" +
                                "    height:auto !important;" +
                                "    padding:0px 0px 0px 0px;" +
                                "    margin:0px 0px 0px 0px;" +
                                "    display: inline-block;" +
                                "overflow: hidden;" +
                                "}body{" +
                                "    padding:15px 15px 15px 15px;" +
                                "}</style>");
                    } else {

                        document.head().prepend(ToolsUtils.isPad(getContext()) ? "<style>img{" +
                                "    padding:0px 0px 0px 0px;" +
                                "    margin:0px 0px 0px 0px;" +
                                "    display: inline-block;" +
                                "overflow: hidden;" +
                                "}body{" +
                                "    padding:25px 25px 25px 25px;" +
                                "}</style>" : "<style>img{" +
                                "    padding:0px 0px 0px 0px;" +
                                "    margin:0px 0px 0px 0px;" +
                                "    display: inline-block;" +
                                "overflow: hidden;" +
                                "}body{" +
                                "    padding:15px 15px 15px 15px;" +
                                "}</style>");
                    }

                } else {
                    document.head().prepend(ToolsUtils.isPad(getContext()) ? "<style>table,img{\n}\ntable,tr,td,th{\n}\ntable{\n}body{padding:35px 25px 35px 25px;}</style>" :
                            "<style>table,img{\n" +
                                    "}\nimg{\n" +
                                    "    max-width:50% !important;\n" +
                                    "    border-collapse:collapse;" +
                                    "padding:0px 0px 0px 0px;" +
                                    "margin:0px 0px 0px 0px;}\nbody{padding:30px 10px 30px 10px;}</style>");
                }



                // align counts paragraphs across both the docParagraphs and docxParagraphs loops
                // and is not reset between them. So when tag is 1 only the first paragraph of
                // either kind is treated as the centred title.
                int align = 0;

                // The title paragraph is centred with its style cleared. Later paragraphs without
                // a style get a 2em first-line indent, and each later one gets margin-left as an
                // attribute rather than as a style.
                for (Element p : onePs) {

                    if (align == 0 && tag == 1) {
                        p.attr("align", "center");
                        p.attr("style", "");
                    } else {
                        String eStyle = p.attr("style");
                        String value;
                        if (TextUtils.isEmpty(eStyle)) {
                            value = "text-indent:2em;";
                            Log.e("style", "old style:" + eStyle);
                            p.attr("style", value);
                        }
                        p.attr("margin-left", "0px;");
                    }
                    align += 1;
                }
                // The first docx paragraph is centred. text-align:center is added to its style
                // only when its text equals the article title; unstyled later paragraphs get the
                // 2em indent and the margin-left attribute.
                for (Element p : twoPs) {
                    String style = p.attr("style");
                    if (align == 0 && tag == 1) {
                        String title = p.text();
                        p.attr("align", "center");
                        if (courseArticle != null && TextUtils.equals(title, courseArticle.getTitle())) {
                            if (TextUtils.isEmpty(style)) {
                                p.attr("style", "text-align:center;");
                            } else {
                                p.attr("style", style + "text-align:center;");
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(style)) {
                            Log.e("style", "old style:" + style);
                            style = "text-indent:2em;";
                            p.attr("style", style);
                            p.attr("margin-left", "0px;");
                        }
                    }
                    align += 1;
                }
                // Each "margin-right:" key text is deleted from td paragraph styles; the value
                // written after it is left in the string.
                for (Element p : threePs) {
                    String style = p.attr("style");
                    if (!TextUtils.isEmpty(style) && style.contains("margin-right:")) {
                        style = style.replace("margin-right:", "");
                        p.attr("style", style);
                    }
                }
                // For stored user types other than 2, white-space:pre; is removed from underline
                // styles.
                for (Element p : fourPs) {
                    String eStyle = p.attr("style");
                    if (sp.getInt("currentUserType", 2) != 2 && !TextUtils.isEmpty(eStyle)) {
                        eStyle = eStyle.replace("white-space:pre;", "");
                        p.attr("style", eStyle);
                    }
                }
                // isContentEmpty is read later in onPageFinished together with text to decide on
                // the empty placeholder.
                isContentEmpty = img == null || img.size() <= 0;
                for (Element iman : img) {
                    Log.e("imgs", "img html:" + iman.outerHtml());
                    iman.attr("src");
                    Log.e("imgs", "alt:" + iman.attr("alt"));
                    String className = iman.attr("class");
                    // Icon images get fixed pixel sizes by exact class name. Audio, video and oral
                    // icons also swap their src for bundled assets, while the yaoshi icon keeps
                    // its own src. An element whose class attribute holds more than one name falls
                    // through to the general branch.
                    if (!TextUtils.isEmpty(className) && TextUtils.equals("audioImg", className)) {
                        iman.attr("style", "width: " + 20 + "px; height: " + 17 + "px; display: inline;");
                        iman.attr("src", "file:///android_asset/js/dynaiselaba.png");
                    } else if (!TextUtils.isEmpty(className) && TextUtils.equals("yaoshi", className)) {
                        iman.attr("style", "width: " + 15 + "px; height: " + 15 + "px; display: inline;");
                    } else if (!TextUtils.isEmpty(className) && TextUtils.equals("videoImg", className)) {
                        iman.attr("style", "width: " + 18 + "px; height: " + 18 + "px; display: inline;");
                        iman.attr("src", "file:///android_asset/js/video-img.png");
                    } else if (!TextUtils.isEmpty(className) && TextUtils.equals("oralLanguageImg", className)) {
                        iman.attr("style", "width: " + 43 + "px; height: " + 16 + "px; display: inline;");
                        iman.attr("src", "file:///android_asset/js/oral-language.png");
                    } else {
                        // Any other image inside a table, at any depth, is left as it is; isTable
                        // is set by the first table ancestor found.
                        Elements parents = iman.parents();
                        boolean isTable = false;
                        for (Element parent : parents) {
                            String tag = parent.normalName().toLowerCase();
                            if (TextUtils.equals("table", tag)) {
                                isTable = true;
                                break;
                            }
                        }
                        // Images outside tables get width attributes, and overflow:hidden is
                        // prepended to the style of their immediate parent only, because the loop
                        // breaks after the first ancestor.
                        if (!isTable) {
                            iman.attr("max-width", "90%").attr("height", "auto !important;").attr("width", "auto !important;");
                            for (Element parent : parents) {
                                if (parent != null) {
                                    String style = parent.attr("style");
                                    style = TextUtils.isEmpty(style)?"":style;
                                    parent.attr("style", "overflow:hidden;"+style);
                                    break;
                                }
                            }

                        }
                    }
                }
                // html and text are written on the Observable's thread, then the same markup is
                // emitted for loading.
                html = document.outerHtml();
                text = document.text();
                Log.e("pmpp", "content:" + document.text());
                emitter.onNext(document.outerHtml());
            }
        }).compose(NetworkTransformer.<String>commonSchedulers()).as(RxLife.<String>as(this)).subscribe(new Consumer<String>() {
            @Override
            public void accept(final String content) throws Exception {
                // Loading here triggers onPageFinished in the client installed by
                // setWebViewSetting, which runs the page scripts against this document.
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Configures the WebView once per view: JavaScript, layout and zoom, the page-finished
     * handling, the two JavaScript bridges and the touch and scroll hooks that drive the floating
     * buttons.
     */
    private void setWebViewSetting() {
        if (getContext() == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // The injected scripts, both bridges and every javascript: call in this class need
        // JavaScript enabled.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The initial text zoom comes from FontSizeChangeUtils; changeFontSize later updates it
        // together with the page's adjustFontSize.
        settings.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // The callback can arrive after the fragment has detached; it then does nothing.
                if (getArguments() == null || getContext() == null) {
                    return;
                }
                view.setVisibility(View.VISIBLE);
                // width is the screen width in dp minus 50 on pads or 30 on phones; a 360dp phone
                // passes 330 to aYWFunc and AdjustTableFunc.
                int addition = ToolsUtils.isPad(getContext()) ? 50 : 30;
                int width = ToolsUtils.getWidthInDp(getContext()) - addition;
                // Audio content: user type 2 with showIndex other than 2 calls aYWFunc with
                // false,false, and everyone else gets true,true. In both cases
                // loadNormalLghpComplete runs once the script returns.
                if (getArguments().getBoolean("isVisibleAudio")) {
                    SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);

                    if (sp.getInt("currentUserType", 2) == 2
                            && showIndex != 2) {
                        view.evaluateJavascript("javascript:aYWFunc(" + width + ",0,0,false,false)", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (getContext() == null) {
                                    return;
                                }
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNormalLghpComplete(true);
                                    }
                                });
                            }
                        });
                    } else {
                        view.evaluateJavascript("javascript:aYWFunc(" + width + ",0,0,true,true)", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (getContext() == null) {
                                    return;
                                }
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadNormalLghpComplete(true);
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Non-audio content does its image wiring here. Images inside links are
                    // skipped. Images that already had a handler and carry audiourl play through
                    // webtest.jsAudioPlay; others are gathered into one array and open through
                    // webtest.jsInvokeJava with it. Images with audiourl but no handler get
                    // nothing.
                    view.loadUrl("javascript:(function(){" +
                            "var objs = document.getElementsByTagName(\"img\"); " +
                            "var array=[];" +
                            "for(var i=0;i<objs.length;i++) {" +
                            "   if(objs[i].parentElement.nodeName != \"A\") {" +
                            "       if(objs[i].onclick){" +
                            "          var audioUrl=objs[i].getAttribute(\"audiourl\");" +
                            "          if(audioUrl!=undefined){" +
                            "             objs[i].onclick=function() {" +
                            "                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));" +
                            "               }" +
                            "            }else{" +
                            "               array.push(objs[i].src);" +
                            "                 objs[i].onclick=function() {" +
                            "                     window.webtest.jsInvokeJava(this.src,array);" +
                            "                 }" +
                            "            }" +
                            "       }else{" +
                            "          var audioUrl=objs[i].getAttribute(\"audiourl\");" +
                            "          if(audioUrl==undefined){" +
                            "               array.push(objs[i].src);" +
                            "                 objs[i].onclick=function() {" +
                            "                         window.webtest.jsInvokeJava(this.src,array);" +
                            "                 }" +
                            "            }" +
                            "         }" +
                            "     }" +
                            "   }" +
                            "})()");
                    // Images wider than 85% of the body are set to 85% width with auto height;
                    // narrower ones are left alone.
                    view.loadUrl("javascript:(function(){  var maxwidth=document.body.clientWidth;\n" +
                            " for(i=0;i <document.images.length;i++){\n" +
                            "     var myimg = document.images[i];\n" +
                            "     var rate=0.85;\n" +
                            "     if(myimg.width > maxwidth * rate ){\n" +
                            "         myimg.style.width = '85%';\n" +
                            "          myimg.style.height = 'auto'\n;" +
                            "      }\n" +
                            "  }\n" +
                            "}\n" +
                            ")()");
                    // Font size for this path comes from getFontSizeForWebView with index 1, not
                    // from the text zoom used elsewhere.
                    int fontWidth = FontSizeChangeUtils.getFontSizeForWebView(1,
                            ToolsUtils.isPad(getContext()));
                    view.loadUrl("javascript:adjustFontSize(" + fontWidth + ")");
                    view.loadUrl("javascript:AdjustTableFunc(" + width + ",1)");
                    // The empty check runs only for non-audio content: no images and blank text
                    // inflate the placeholder stub, once.
                    if (isContentEmpty && (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()))) {
                        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
                        if (viewStub != null) {
                            viewStub.inflate();
                            TextView emptyDescription = convertView.findViewById(R.id.tv_empty_description);
                            emptyDescription.setText(R.string.fsbl_no_resource);
                        }
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Any SSL error cancels that load.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops every navigation request, so the rendered content stays in
                // place when links are tapped.
                return true;
            }
        });
        // The names plugin and webtest must match what page scripts call, as in window.webtest in
        // the injected image handlers.
        webView.addJavascriptInterface(new Plugin(), "plugin");
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");
        // Scrolling hides the floating buttons and restarts a 300 ms delay, so runnable shows them
        // again only once scrolling has paused for that long.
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

                // Releasing the touch schedules the same delayed runnable, because isFinishOnTouch
                // no longer blocks it.
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {
                // Pager scrolling is blocked at touch-down. After 10 ms the page's getPressFlag
                // decides: "true" keeps the pager blocked, any other non-empty result re-enables
                // it, and an empty result changes nothing.
                updateViewPagerScrollState(false);
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        webView.evaluateJavascript("javascript:getPressFlag()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (getContext() == null) {
                                    return;
                                }
                                if (TextUtils.isEmpty(value)) {
                                    return;
                                }
                                updateViewPagerScrollState(!TextUtils.equals(value, "true"));
                                Log.e("pm", "getPressFlag webView:" + value);
                            }
                        });
                    }
                }, 10);

            }

            @Override
            public void onUp() {
                // Touch-up re-enables pager scrolling and clears the page's press flag for the
                // next gesture.
                updateViewPagerScrollState(true);
                if (webView != null) {
                    webView.loadUrl("javascript:resetPressFlag()");
                }
            }
        });
        setActionMenuContent(webView);
    }

    /**
     * Runs for audio content after aYWFunc has returned. It does the same image wiring and
     * resizing as the non-audio branch, passes the text zoom to adjustFontSize, and may reveal
     * img_key.
     */
    private void loadNormalLghpComplete(boolean firstLoad) {
        if (getContext() == null) {
            return;
        }
        // contentLoadSuccess is called before the convertView check, so it runs even when the rest
        // is skipped.
        contentLoadSuccess();
        if (convertView == null || getContext() == null) {
            return;
        }
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var array=[];" +
                "for(var i=0;i<objs.length;i++) {" +
                "   if(objs[i].parentElement.nodeName != \"A\") {" +
                "       if(objs[i].onclick){" +
                "          var audioUrl=objs[i].getAttribute(\"audiourl\");" +
                "          if(audioUrl!=undefined){" +
                "             objs[i].onclick=function() {" +
                "                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));" +
                "               }" +
                "            }else{" +
                "               array.push(objs[i].src);" +
                "                 objs[i].onclick=function() {" +
                "                     window.webtest.jsInvokeJava(this.src,array);" +
                "                 }" +
                "            }" +
                "       }else{" +
                "          var audioUrl=objs[i].getAttribute(\"audiourl\");" +
                "          if(audioUrl==undefined){" +
                "               array.push(objs[i].src);" +
                "                 objs[i].onclick=function() {" +
                "                         window.webtest.jsInvokeJava(this.src,array);" +
                "                 }" +
                "            }" +
                "         }" +
                "     }" +
                "   }" +
                "})()");
        webView.loadUrl("javascript:(function(){  var maxwidth=document.body.clientWidth;\n" +
                " for(i=0;i <document.images.length;i++){\n" +
                "     var myimg = document.images[i];\n" +
                "     var rate=0.85;\n" +
                "     if(myimg.width > maxwidth * rate ){\n" +
                "         myimg.style.width = '85%';\n" +
                "          myimg.style.height = 'auto'\n;" +
                "      }\n" +
                "  }\n" +
                "}\n" +
                ")()");
        webView.loadUrl("javascript:adjustFontSize(" + FontSizeChangeUtils.getTextZoom(getContext()) + ")");

        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // img_key is shown and selected for stored user types other than 2, or when showIndex is
        // 2. On pads it gets 35dp right and 50dp bottom margins; the cast requires RelativeLayout
        // layout params.
        if (sp.getInt("currentUserType", 2) != 2 || showIndex == 2) {
            img_key = convertView.findViewById(R.id.img_key);
            img_key.setVisibility(View.VISIBLE);
            img_key.setOnClickListener(this);
            isKeyAnswerShow = true;
            img_key.setSelected(true);
            if (img_key != null) {
                if (ToolsUtils.isPad(getContext())) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_key.getLayoutParams();
                    params.rightMargin = ToolsUtils.dip2px(getContext(), 35);
                    params.bottomMargin = ToolsUtils.dip2px(getContext(), 50);
                    img_key.setLayoutParams(params);
                }
            }
        }

    }

    /**
     * Both the pause hook and onPause stop the timer, the player and the page animation through
     * the same method.
     */
    protected void pauseMediaPlay() {
        pasueSoundPlay();
    }

    @Override
    public void onPause() {
        super.onPause();

        pasueSoundPlay();
    }

    /**
     * Created in onViewCreated and stays null if the context was missing then; most uses check for
     * null first.
     */
    protected CustomWebView webView;

    /**
     * Teardown order: release the player, detach the WebView from its parent, load an empty page,
     * stop loading, turn off JavaScript, clear history and child views, and only then destroy it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mediaManager != null) {
            mediaManager.release();
        }

        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.loadDataWithBaseURL(null,"", "text/html","UTF-8",null);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    private int textSize;

    /**
     * Passes the new zoom to the settings and to the page's adjustFontSize; nothing happens when
     * textSize already equals textZoom.
     */
    @Override
    protected void changeFontSize(int sizeIndex, int textZoom) {
        if (textSize == textZoom) {
            return;
        }
        textSize = sizeIndex;
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setTextZoom(textZoom);
            webView.loadUrl("javascript:adjustFontSize(" + textZoom + ")");
        }
    }

    /**
     * Calls scrollToScreen, then fades img_key in or out by its current width, and does the same
     * to img_klg when it is in use (tag not 2 and isShowImgKlg).
     */
    private void showFlotView(boolean isShow) {
        scrollToScreen(isShow);
        if (img_key != null) {
            if (isShow) {
                fadeIn(img_key, img_key.getWidth());
            } else {
                fadeOut(img_key, img_key.getWidth());
            }
        }
        if (tag != 2 && isShowImgKlg && img_klg != null) {
            if (isShow) {
                fadeIn(img_klg, img_klg.getWidth());
            } else {
                fadeOut(img_klg, img_klg.getWidth());
            }
        }
    }

    /**
     * mediaManager is released in onDestroyView, paused by pasueSoundPlay and resumed by
     * onSeekBarPressUp; each use checks it for null.
     */
    private MediaManager mediaManager;
    /**
     * Id of the tracked audio. Pausing hands it to pauseTextAudio, and a seek release acts only
     * when its id matches.
     */
    private String lastAudionIndex;
    private ProgressBar progressBar_music;

    /**
     * Pausing media also brings the floating buttons back before stopping playback.
     */
    @Override
    protected void pauseMedia() {
        super.pauseMedia();
        showFlotView(true);
        pasueSoundPlay();
    }

    /**
     * The timer is cancelled first, so no further showImageFunc progress calls reach the page
     * after the player pauses.
     */
    private void pasueSoundPlay() {
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        if (mediaManager != null) {
            mediaManager.pause();
        }
        pauseSoundPlayAnimation();
    }

    private void pauseSoundPlayAnimation() {
        if (webView != null) {
            // Page calls are posted to the WebView. With no tracked audio id, only the music
            // progress bar is hidden.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(lastAudionIndex)) {
                        webView.loadUrl("javascript:pauseTextAudio(" + lastAudionIndex + ")");
                        webView.loadUrl("javascript:StopAllCss()");
                        Log.e("eeee", "系统音频暂停：" + lastAudionIndex);
                    }
                    if (progressBar_music != null) {
                        progressBar_music.setVisibility(View.GONE);
                    }
                }
            });

        }
    }

    /**
     * Time of the last accepted click, used for the 500 ms debounce.
     */
    private long time;

    @Override
    public void onClick(View view) {

        // Clicks within 500 ms of the last accepted one are dropped, including those the
        // superclass would handle.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(view);
        // img_key flips isKeyAnswerShow and passes the new state to the page; hiding calls
        // showHideAnswerEx(true,false).
        if (view.getId() == R.id.img_key) {
            ImageView iv = (ImageView) view;
            isKeyAnswerShow = !isKeyAnswerShow;
            iv.setSelected(isKeyAnswerShow);
            if (webView != null) {
                Log.e("eee", "onClick  img_key");
                webView.loadUrl("javascript:showHideAnswerEx(true," + isKeyAnswerShow + ")");
            }
        }
    }

    /**
     * Requests answer-module 1 data using the material ids from the arguments, the stored user and
     * class ids, and the current token. Missing stored ids are sent as empty strings.
     */
    private void getSubmitMaterialExercise() {
        String teachMaterialID = getArguments().getString("teachMaterialID");
        String materialID = getArguments().getString("materialID");
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);

        String userId = sp.getString("currentUserId", "");
        String userToken = CurrentUser.Token;
        String classId = sp.getString("sp_course_class_id_in_r02v04_event", "");
        ModuleAttrsBean moduleAttrsBean = new ModuleAttrsBean(teachMaterialID, materialID, userId,
                userToken, classId);
        moduleAttrsBean.setAnswerModule(1);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getAnswerOrZcAnswer(moduleAttrsBean)
                .compose(NetworkTransformer.<MultimediaWebApiResponce<CourseWareAnswer>>commonSchedulers())
                .as(RxLife.<MultimediaWebApiResponce<CourseWareAnswer>>as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseWareAnswer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseWareAnswer> apiResponce) {
                        super.onNext(apiResponce);
                        Log.e("eeee", "获取作答结果成功");
                        // Only status 200 or 201 updates showIndex; other statuses still show the
                        // content with the previous value.
                        if (apiResponce.getStatus() == 200 || apiResponce.getStatus() == 201) {
                            showIndex = apiResponce.getData().getIsShow();
                            Log.e(TAG, "showIndex:" + showIndex);
                        }
                        showContent();
                    }

                    // A failed request still renders the article, so content does not depend on
                    // the answer service.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.e("eeee", "获取作答结失败");
                        showContent();
                    }
                });
    }

    /**
     * Same rendering as the non-type-2 branch of showOriginalContent, but returns early when
     * courseArticle is null, leaving the progress bar visible.
     */
    private void showContent() {
        if (courseArticle == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (TextUtils.isEmpty(courseArticle.getResContent()) || TextUtils.isEmpty(courseArticle.getResContent().trim())) {
            ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
            if (viewStub != null) {
                viewStub.inflate();
                TextView emptyDescription = convertView.findViewById(R.id.tv_empty_description);
                emptyDescription.setText(R.string.fsbl_no_resource);
            }
        } else {
            webView.setVisibility(View.VISIBLE);
            getContentAddStyle(courseArticle.getResContent().substring(0, courseArticle.getResContent().contains("*&$D:/") ?
                    courseArticle.getResContent().indexOf("*&$D:/") : courseArticle.getResContent().length()));
        }
    }

    /**
     * Page JavaScript calls these on a WebView background thread, so each posts its UI work to
     * img_key or the activity's UI thread and checks the context again there.
     */
    public class Plugin {
        @JavascriptInterface
        public void startPlay(String id, final String url) {
        }

        /**
         * Keeps native key state in step when the page reveals answers; if img_key was never
         * found, nothing is recorded.
         */
        @JavascriptInterface
        public void onClickKeyShow() {
            if (img_key != null) {
                img_key.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        isKeyAnswerShow = true;
                        img_key.setSelected(true);
                    }
                });
            }
        }

        /**
         * Seek bar press in the page pauses playback on the UI thread.
         */
        @JavascriptInterface
        public void onSeekBarDown(String id) {
            Log.e("pmpp", "onSeekBarDown");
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
         * second is parsed as an int, and unparsable text falls back to 0, so "12.5" seeks to
         * position 0.
         */
        @JavascriptInterface
        public void onSeekBarUp(String id, final String second, final String url) {
            Log.e("pmpp", second + "onSeekBarUp:" + id);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    int sec = 0;
                    try {
                        sec = Integer.parseInt(second);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    onSeekBarPressUp(id, sec, url);
                }
            });
        }

        /**
         * Mirror of onClickKeyShow: the page hid its answers, so img_key is deselected.
         */
        @JavascriptInterface
        public void onClickKeyHide() {
            Log.e("eeee", "答案隐藏了。。。");
            if (img_key != null) {
                img_key.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() == null) {
                            return;
                        }
                        isKeyAnswerShow = false;
                        img_key.setSelected(false);
                    }
                });
            }
        }
    }

    private String html;
    /**
     * Only message 90 is handled, setting progressBar from arg1; returning false lets the handler
     * go on with its default handling. The same handler carries runnable for the touch and scroll
     * listeners.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 90) {
                if (progressBar != null) {
                    progressBar.setProgress(msg.arg1);
                }
            }
            return false;
        }
    });
    /**
     * Does nothing while a touch is in progress. With tag 1 only img_key fades in after
     * scrollToScreen(true); other tags restore both buttons through showFlotView(true).
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishOnTouch) {
                return;
            }
            if (tag == 1) {
                scrollToScreen(true);
                if (img_key != null) {
                    fadeIn(img_key, img_key.getWidth());
                }
            } else {
                showFlotView(true);
            }
        }
    };

    /**
     * Blocks pager scrolling while the page's seek bar is dragged and pauses playback.
     */
    protected void onSeekBarPressDown() {
        updateViewPagerScrollState(false);
        pasueSoundPlay();
    }

    /**
     * Re-enables pager scrolling, then resumes playback only for the tracked audio. It seeks,
     * starts the player, marks the page control as playing, and sends position and duration to
     * showImageFunc on each rxTimer tick.
     */
    protected void onSeekBarPressUp(final String id, final int position, final String url) {
        Log.e("pmp", "onSeekBarPressUp" + id + position);
        Log.e("pmp", "lastAudioAnswerIndex:" + lastAudionIndex);
        updateViewPagerScrollState(true);
        // A missing tracked id or a different id only re-enables pager scrolling.
        if (TextUtils.isEmpty(lastAudionIndex) || !TextUtils.equals(id, lastAudionIndex)) {
            return;
        }
        if (mediaManager != null) {
            mediaManager.seekTo(position);
            mediaManager.start();
            webView.loadUrl("javascript:playCssControl(" + id + ",1)");

            // Cancelling first keeps a single interval running when the seek bar is released
            // repeatedly.
            rxTimer.cancel();
            rxTimer.interval(120, new RxAction() {
                @Override
                public void action(long number) {
                    if (mediaManager != null && progressBar != null) {
                        Log.e("eee", "progressBar 出现了。。。action:" + number);
                        if (webView != null) {
                            webView.loadUrl("javascript:showImageFunc(" + lastAudionIndex + "," + mediaManager.getCurrentPosition() +
                                    "," + mediaManager.getDuring() + ")");
                        }
                    }
                }
            });
            Log.e("eee", "音频播放开始了");
        }
    }

}
