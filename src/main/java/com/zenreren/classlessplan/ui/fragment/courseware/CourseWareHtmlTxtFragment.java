/*
 * Shows an HTML courseware item in a WebView. For type code 7 with empty content it loads a URL
 * built from the item's host or resource path plus its file path; otherwise it rewrites the item's
 * HTML with Jsoup (indents, paragraph and image styles, injected asset scripts and stylesheets)
 * and loads the result as data. After every page load, injected JavaScript wires image taps to the
 * "webtest" bridge, caps wide images, sets font size and table width, and shows an empty-state
 * stub when there is nothing to show. WebView touch and scroll callbacks toggle the pager's
 * scrolling and hide the floating view until 300 ms after scrolling stops.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 显示html文本类型课件
 */

public class CourseWareHtmlTxtFragment extends CourseWareResourceFragment {
    protected TextView tv_content;
    /**
     * Created in onViewCreated only while null and set back to null in onDestroyView; delayed
     * callbacks check it for null because they can fire after destruction.
     */
    protected CustomWebView webView;
    protected WebSettings webSettings;
    /**
     * Serialized HTML of the last rewritten document, stored together with its plain text in
     * getContentAddStyle.
     */
    private String html;
    protected File resFile;
    /**
     * True when the rewritten document has no img with a src. On the URL path getContentAddStyle
     * never runs, so this keeps its default false and the empty-state stub is never shown.
     */
    private boolean isContentEmpty;
    /**
     * Plain text of the rewritten document; onPageFinished shows the empty state only when this is
     * blank and isContentEmpty is true.
     */
    private String text = "";

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_html_txt_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_content = (TextView) view.findViewById(R.id.tv_res_content);
        Log.e("eee", "onViewCreated CourseWareHtmlTxtFragment");
        // A fresh CustomWebView is built only when none exists; the placeholder FrameLayout is
        // cleared first so it holds just this one view.
        if (webView == null) {
            FrameLayout framelayout = (FrameLayout) view.findViewById(R.id.framelayout);
            framelayout.removeAllViews();
            webView = new CustomWebView(getContext());
            framelayout.addView(webView);
        }
        img_klg = (ImageView) view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        TextView tv_reference = (TextView) view.findViewById(R.id.tv_reference_music);
        SharedPreferences shareStu = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (shareStu == null) return;

        // The reference view is shown only for a non-empty reference list, and its tag carries
        // that list for the click listener.
        if (courseWareResource != null && courseWareResource.getReference() != null && courseWareResource
                .getReference().size() > 0) {
            tv_reference.setVisibility(View.VISIBLE);
            tv_reference.setOnClickListener(this);
            tv_reference.setTag(courseWareResource.getReference());
        } else {
            tv_reference.setVisibility(View.GONE);
        }
        showImgKlgVisible(View.VISIBLE);
        // Settings, clients and the JavaScript bridge must be in place before any load starts, or
        // onPageFinished would miss the first page.
        setWebViewSetting();
        // Type 7 with empty content loads a URL instead of inline HTML. Lib type 2 takes the
        // intelli-lib host, any other type the resource path, joined with "/" to the file path:
        // host "h" and file path "a/b.html" give "h/a/b.html".
        if (courseWareResource.getTypeCode() == 7) {
            if (TextUtils.isEmpty(courseWareResource.getContent())) {
                String url = (courseWareResource.getLibTypeCode() == 2 ?
                        courseWareResource.getIntelliLibHost() : courseWareResource.getResourcePath()) + "/" + courseWareResource
                        .getFilePath();
                webView.loadUrl(url);
            } else {
                showCourseWareContent();
            }
        } else {
            showCourseWareContent();
        }
    }

    /**
     * True while a finger is on the WebView; the delayed runnable checks it so the floating view
     * is not re-shown mid-touch.
     */
    boolean isFinishOnTouch;

    private void showCourseWareContent() {
        webView.setVisibility(View.VISIBLE);
        getContentAddStyle(courseWareResource.getContent());
    }

    /**
     * Cuts out the body, drops ExTool input tags, rewrites styles on the Jsoup tree, adds asset
     * scripts and styles to the head, then loads the serialized HTML. It also sets isContentEmpty,
     * html and text, which onPageFinished reads afterwards.
     */
    private void getContentAddStyle(String WebContent) {
        String content = "";
        // The s flag lets "." cross newlines and the match is greedy, so it spans from the first
        // opening body tag to the last closing one. With no match the whole input is kept.
        Pattern pattern = Pattern.compile("(?isx)<body[^>]*>(.)*</body>");
        content = WebContent;
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            content = matcher.group();
        }
        // Matches input tags whose class value starts with "ExTool" and that also carry an extool
        // attribute; each full match is removed from the string before parsing.
        Pattern exToolPattern = Pattern.compile(
                "(?isx)<input[^>]*class[\\\\s]*=([\"'])+?(ExTool[^\\\"|\\']*)([\"'])+?" +
                        "[^>]*extool=[^>]*>");
        Matcher exToolMatcher = exToolPattern.matcher(content);
        while (exToolMatcher.find()) {
            content = content.replace(exToolMatcher.group(), "");
        }
        // Jsoup wraps a fragment in html, head and body, so doc.head() and doc.body() below exist
        // even when the input had no such tags.
        Document doc = Jsoup.parse(content);
        Elements eles = doc.getElementsByAttribute("style");
        SharedPreferences shareStu = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        for (Element ele : eles) {
            String style = ele.attr("style");
            // The local style variable keeps the original attribute value, so the text-indent
            // branch below starts from that value; if it rewrites the attribute, the text appended
            // here is replaced.
            if (style != null && style.contains("letter-spacing")) {
                ele.attr("style", style + "display: inline-block;" + "margin: 0px !important;" + "padding: 0px !important;" + "text-indent: 0;" + "+");
            }
            // An indent on an element whose direct parent is a td is left untouched.
            if (style.toLowerCase().contains("text-indent")) {
                Element parent = ele.parent();
                boolean isInTable = false;
                if (parent != null) {
                    String parentName = parent.normalName();
                    if (TextUtils.equals("td", parentName.toLowerCase())) {
                        isInTable = true;
                    }
                }
                if (isInTable) {
                    continue;
                }
                // Captures the number and unit (in, pt or em) of a text-indent declaration that
                // ends with a semicolon.
                Pattern indentPattern = Pattern.compile("(?isx)text-indent:[\\s]?([\\d]+[\\.]*[\\d]*)(in|pt|em);");
                Matcher indentMatcher = indentPattern.matcher(style);
                while (indentMatcher.find()) {
                    // The pattern allows several dots, such as "1..5", which parseFloat rejects;
                    // the catch logs it and moves on to the next match.
                    try {
                        float value = Float.parseFloat(indentMatcher.group(1));
                        // A large indent is removed and the element aligned right.
                        // "text-indent:2em;" stays (2 ≤ 2.5), "text-indent:3em;" is removed, and
                        // "text-indent:20pt;" stays because pt values up to 25 are kept, while
                        // "text-indent:30pt;" is removed.
                        if (value > 2.5
                                && !(indentMatcher.group().contains("pt") && value <= 25)
                        ) {
                            style = style.replace(indentMatcher.group(), "");
                            // Every "justify" in the style becomes "right", matching the align
                            // attribute set below.
                            style = style.replace("justify", "right");
                            Log.e("eeeee", "替换后的 style:" + style);
                            ele.attr("style", style);
                            ele.attr("align", "right");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(style) && TextUtils.isEmpty(Html.fromHtml(ele.text()))) {
                if (ele.text().length() > 100) {
                    ele.remove();
                }
            }
        }
        // These selections are taken before the head is changed, so the scripts and links added
        // below are not in them.
        Elements docParagraphs = doc.select(".docParagraphs");
        Elements docxParagraphs_pcm = doc.select(".docxParagraphs");
        Elements docxTdParagraphs = doc.select(".docxTdParagraphs");
        Elements docUnderlineSpaces = doc.select("u");
        Elements imgs = doc.select("img[src]");
        doc.body().attr("style", "word-wrap:normal;text-align:justify;");
        // prepend puts each new node first, so tasklib_highlight.js ends up before test.js, and
        // the padding style prepended below ends up before both. Appended links and scripts keep
        // the order written.
        doc.head().prepend("<script src=\"file:///android_asset/js/test.js\"></script>");
        doc.head().prepend("<script src=\"file:///android_asset/js/tasklib_highlight.js\"></script>");
        doc.head().append(
                "<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        doc.head().append(
                "<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        doc.head().append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
        doc.head().append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
        doc.head().append(
                "<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");

        // Tablets get 25px body padding and phones 15px. Twice these, 50 and 30, is what
        // onPageFinished subtracts from the screen width for tables.
        if (ToolsUtils.isPad(getContext())) {
            doc.head().prepend(
                    "<style>" +
                            "img{" +
                            "    padding:0px 0px 0px 0px;" +
                            "    margin:0px 0px 0px 0px;" +
                            "    display: inline-block;overflow: hidden;}" +
                            "body{" +
                            "    padding:25px 25px 25px 25px;}" +
                            "</style>");
        } else {
            doc.head().prepend(
                    "<style>" +
                            "img{" +
                            "    padding:0px 0px 0px 0px;" +
                            "    margin:0px 0px 0px 0px;" +
                            "    display: inline-block;overflow: hidden;}" +
                            "body{" +
                            "    padding:15px 15px 15px 15px;}" +
                            "</style>");
        }

        // The counter is shared with the next loop and not reset. With two .docParagraphs elements
        // it is 2 when the .docxParagraphs loop starts, so no docx paragraph gets centered; only
        // when there is no .docParagraphs element is the first docx paragraph centered.
        int index = 0;
        for (Element docParagraph : docParagraphs) {
            if (index == 0) {
                docParagraph.attr("align", "center");
                index++;
            } else {
                String style = docParagraph.attr("style");
                if (TextUtils.isEmpty(style)) {
                    Log.e("style", "old style:" + style);
                    docParagraph.attr("style", "text-indent:2em;");
                }
                docParagraph.attr("margin-left", "0px;");
                index++;
            }
        }
        // Only docx paragraphs without a style are changed, but the counter advances for every
        // element, so a styled first paragraph keeps its own style and later ones are never
        // centered.
        for (Element ele : docxParagraphs_pcm) {
            String style = ele.attr("style");
            if (TextUtils.isEmpty(style)) {
                if (index == 0) {
                    ele.attr("align", "center");
                } else {
                    Log.e("style", "old style:" + style);
                    ele.attr("style", "text-indent:2em;");
                    ele.attr("margin-left", "0px;");
                }
            }
            index++;
        }
        for (Element docxTdParagraph : docxTdParagraphs) {
            String style = docxTdParagraph.attr("style");
            if (!TextUtils.isEmpty(style)) {
                // Deletes the literal text "margin-right:" from the style string.
                if (style.contains("margin-right:")) {
                    docxTdParagraph.attr("style", style.replace("margin-right:", ""));
                }
            }
        }
        // The user type is read with default 2; for any other type, "white-space:pre;" is stripped
        // from each underline element that has a style.
        for (Element docUnderlineSpace : docUnderlineSpaces) {
            String style = docUnderlineSpace.attr("style");
            int userType = shareStu.getInt("currentUserType", 2);
            if (userType != 2 && !TextUtils.isEmpty(style)) {
                docUnderlineSpace.attr("style", style.replace("white-space:pre;", ""));
            }
        }

        // Jsoup's select returns an empty list rather than null, so the image count alone decides
        // this flag.
        if (imgs != null && imgs.size() > 0) {
            isContentEmpty = false;
        } else {
            isContentEmpty = true;
        }
        // Icons are matched on the whole class attribute, so an image with several classes falls
        // through to the general case. audioImg, videoImg and oralLanguageImg get a fixed size and
        // a local asset src; yaoshi is only resized.
        for (Element img : imgs) {
            Log.e("imgs", "img html:" + img.outerHtml());
            String src = img.attr("src");
            String alt = img.attr("alt");
            Log.e("imgs", "alt:" + alt);
            String img_class = img.attr("class");
            boolean isPad = ToolsUtils.isPad(getContext());
            if (!TextUtils.isEmpty(img_class) && TextUtils.equals("audioImg", img_class)) {
                int weight = 20;
                int height = 17;
                img.attr("style",
                        "width: " + weight + "px; height: " + height +
                                "px; display: inline;");
                img.attr("src", "file:///android_asset/js/dynaiselaba.png");
            } else if (!TextUtils.isEmpty(img_class) && TextUtils.equals("yaoshi", img_class)) {
                int weight = 15;
                int height = 15;
                img.attr("style",
                        "width: " + weight + "px; height: " + height +
                                "px; display: inline;");
            } else if (!TextUtils.isEmpty(img_class) && TextUtils.equals("videoImg",
                    img_class)) {
                int weight = 18;
                int height = 18;
                img.attr("style",
                        "width: " + weight + "px; height: " + height +
                                "px; display: inline;");
                img.attr("src", "file:///android_asset/js/video-img.png");
            } else if (!TextUtils.isEmpty(img_class) && TextUtils.equals(
                    "oralLanguageImg",
                    img_class)) {
                int weight = 43;
                int height = 16;
                img.attr("style",
                        "width: " + weight + "px; height: " + height +
                                "px; display: inline;");
                img.attr("src", "file:///android_asset/js/oral-language.png");
            } else {
                // parents() lists ancestors from nearest to farthest; an image with any table
                // ancestor is left unchanged here.
                Elements parents = img.parents();
                boolean isInTable = false;
                for (Element parent : parents) {
                    String parentName = parent.normalName();
                    if (TextUtils.equals("table", parentName.toLowerCase())) {
                        isInTable = true;
                        break;
                    }
                }
                if (!isInTable) {
                    //非表格图片处理
                    img.attr("max-width", "90%").attr("height", "auto !important;").attr(
                            "width",
                            "auto !important;");
                    // The parents list holds no nulls, so the loop only ever styles the direct
                    // parent, adding overflow:hidden before any existing style.
                    for (Element parent : parents) {
                        if (parent != null) {
                            String style = parent.attr("style");
                            style = "overflow:hidden;" + (TextUtils.isEmpty(style) ? "" :
                                    style);
                            parent.attr("style", style);
                            break;
                        }
                    }
                }
            }
        }
        html = doc.outerHtml();
        text = doc.text();
        // Any "♦" becomes the HTML entity "&diams;" before the page is loaded as UTF-8 data with a
        // null base URL.
        webView.loadDataWithBaseURL(null, doc.outerHtml().replace("♦",
                "&diams;"), "text/html", "UTF-8", null);
    }

    /**
     * Sets JavaScript, layout and zoom, installs the WebViewClient that runs the post-load
     * scripts, adds the "webtest" bridge and the touch and scroll listener.
     */
    private void setWebViewSetting() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //排列方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The starting zoom comes from the saved font setting; changeFontSize later updates it.
        webSettings.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setVisibility(View.VISIBLE);
                // For each img not inside a link: one with an onclick and an audiourl attribute
                // gets an onclick calling jsAudioPlay with that url. Otherwise its src is added to
                // a shared array and its onclick calls jsInvokeJava with the src and array. An
                // image with an audiourl but no onclick is left alone.
                view.loadUrl(
                        "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=[];for(var i=0;i<objs.length;i++) {   if(objs[i].parentElement.nodeName != \"A\") {       if(objs[i].onclick){          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl!=undefined){             objs[i].onclick=function() {                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               }            }else{               array.push(objs[i].src);                 objs[i].onclick=function() {                     window.webtest.jsInvokeJava(this.src,array);                 }            }       }else{          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl==undefined){               array.push(objs[i].src);                 objs[i].onclick=function() {                         window.webtest.jsInvokeJava(this.src,array);                 }            }         }     }   }})()"
                );

                // Images wider than 85% of the body width are set to 85% width with auto height:
                // with a 400px body, a 360px image exceeds 340 and is scaled.
                view.loadUrl(
                        "javascript:(function(){  var maxwidth=document.body.clientWidth;\n"
                                + " for(i=0;i <document.images.length;i++){\n"
                                + "     var myimg = document.images[i];\n"
                                + "     var rate=0.85;\n"
                                + "     if(myimg.width > maxwidth * rate ){\n"
                                + "         myimg.style.width = '85%';\n"
                                + "          myimg.style.height = 'auto'\n" + ";      }\n"
                                + "  }\n" + "}\n)()");
                Log.e("eee", "调用了。。AdjustTableFunc");
                // Width passed to the page's table script is the screen width in dp minus twice
                // the body padding: a 360dp phone gives 360 − 30 = 330.
                final int right_and_left = ToolsUtils.isPad(getContext()) ? 50 : 30;
                int max_width = ToolsUtils.getWidthInDp(getContext()) - right_and_left;
                //设置网页中文字统一字体大小
                int TextZoom = FontSizeChangeUtils.getFontSizeForWebView(1,
                        ToolsUtils.isPad(getContext()));
                view.loadUrl("javascript:" + "adjustFontSize(" + TextZoom + ")");

                view.loadUrl("javascript:" + "AdjustTableFunc(" + max_width + ",1)");
                // The stub shows the "no resource" text only when there are no images and the text
                // is blank. Once inflated, the stub id no longer resolves, so later page loads
                // skip the inflate.
                if (isContentEmpty) {
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
                        if (viewStub != null) {
                            viewStub.inflate();
                            TextView tv_description =
                                    convertView.findViewById(R.id.tv_empty_description);
                            tv_description.setText(R.string.fsbl_no_resource);
                        }
                        return;
                    }
                }
                if (isContentEmpty) {
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
                        if (viewStub != null) {
                            viewStub.inflate();
                            TextView tv_description =
                                    convertView.findViewById(R.id.tv_empty_description);
                            tv_description.setText(R.string.fsbl_no_resource);
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                if (url.length() == 0) {
                    return false;
                }
                url = processUrl(url);
                view.loadUrl(url);
                return true;
            }
        });

        //设置html中图片的点击事件等
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()),
                "webtest");
        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll event hides the floating view and restarts a 300 ms timer, so it
                // reappears 300 ms after the last scroll event unless a touch is still in
                // progress.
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
                // Schedules the re-show once the finger lifts; the runnable checks isFinishOnTouch
                // again when it fires.
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {

                updateViewPagerScrollState(false);
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) return;
                        webView.evaluateJavascript("javascript:getPressFlag()",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        // The fragment may have been detached in the 10 ms delay,
                                        // so a missing context ends the callback.
                                        if (getContext() == null) return;
                                        if (TextUtils.isEmpty(s)) return;
                                        if (TextUtils.equals(s, "true")) {
                                            updateViewPagerScrollState(false);
                                        } else {
                                            updateViewPagerScrollState(true);
                                        }
                                        Log.e("pm", "getPressFlag webView:" + s);
                                    }
                                });
                    }
                }, 10);
            }

            @Override
            public void onUp() {
                updateViewPagerScrollState(true);
                if (webView != null) {
                    webView.loadUrl("javascript:resetPressFlag()");
                }
            }
        });
        setActionMenuContent(webView);
    }

    /**
     * Only for URLs containing both "wifi" and "url=": keeps the text after the first "url=" up to
     * the first "&" and URL-decodes it. "…wifi?url=A%2FB&t=1" becomes "A/B". If decoding fails,
     * the undecoded slice is returned.
     */
    private String processUrl(String url) {
        //处理重定向的url
        if (url.contains("wifi") && url.contains("url=")) {
            int index = url.indexOf("url=");
            url = url.substring(index + 4);
            index = url.length();
            if (url.contains("&")) {
                index = url.indexOf("&");
            }
            url = url.substring(0, index);
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return url;
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            //释放资源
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
     * Last zoom applied by either changeFontSize overload; a repeated value is skipped. It starts
     * at 0, so the first non-zero call always applies.
     */
    private int textSize;

    @Override
    protected void changeFontSize(int zoomSize) {
        if (textSize == zoomSize) return;
        textSize = zoomSize;
        if (webView != null) {
            webView.getSettings().setTextZoom(zoomSize);
            webView.loadUrl("javascript:" + "adjustFontSize(" + zoomSize + ")");
        }
    }

    @Override
    protected void changeFontSize(int zoomSize, int textSize) {
        if (this.textSize == textSize) return;
        this.textSize = textSize;
        if (webView != null) {
            webView.getSettings().setTextZoom(textSize);
            webView.loadUrl("javascript:" + "adjustFontSize(" + textSize + ")");
        }
    }

    private final int MSG_UPDATA_DOWNLOAD_PROGRESS = 90;
    private Handler mHandler = new Handler();
    /**
     * Shows the floating view again unless a touch is still in progress.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishOnTouch) return;
            showFlotView(true);
        }
    };

    /**
     * Delegates to scrollToScreen from the base fragment.
     */
    private void showFlotView(boolean isShow) {
        scrollToScreen(isShow);
    }

    @Override
    protected void pauseMedia() {
        super.pauseMedia();
        showFlotView(true);
    }
}
