/*
 * Prepares HTML question content for display in an Android WebView. showWebViewCssStyle rewrites
 * the markup with regexes for span styles, cell padding, image width and table tags. It then hands
 * the result to getWebContent, which parses it with jsoup and adds a stylesheet link, inline
 * helper scripts and optional marking scripts to the head before loading it. The script constants
 * define page functions that restyle or toggle elements by id or class. setWebImageClick wires
 * image taps to a JavaScript interface, and returnImageUrlsFromHtml pulls image addresses out of
 * raw HTML.
 */
package com.zenreren.answer.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class WebStyleUtils {

    /**
     * Base page style: left-aligned grey 16px text with 24px line height, and 5px vertical
     * paragraph margins. getWebContent appends it last in the head.
     */
    public static String WebString = "<style type=\"text/css\"> \n" + "" +
            "body {text-align:left; font-size: 16px !important; line-height: 24px !important;color:#666666!important;\""+"font-family:'PingFangSC-Regular','Arial','Times New Roman', 'SimSun' !important\""+"}\n" +
            "p{margin: 5px 0}</style> \n" ;


    /**
     * Same rules as WebString, plus a 2em first-line indent for elements with class MsoNormal.
     */
    public static String IndentWebString = "<style type=\"text/css\"> \n" + "" +
            "body {text-align:left; font-size: 16px !important; line-height: 24px !important;color:#666666!important;\""+"font-family:'PingFangSC-Regular','Arial','Times New Roman', 'SimSun' !important\""+"}\n" +
            "p{margin: 5px 0}" +
            ".MsoNormal{text-indent: 2em;}" +
            "</style> \n" ;


    /**
     * Defines setBackGroundColor(id, ...), which sets background colour, corner radius and bottom
     * border on one element looked up by id.
     */
    public static String Function_backgroundColor = "    <script type=\"text/javascript\">    function setBackGroundColor(id,bgColor,Radius,BottomH) { " +
            "        document.getElementById(id).style.backgroundColor = bgColor; " +
            "        document.getElementById(id).style.borderRadius = Radius; " +
            "        document.getElementById(id).style.borderBottom = BottomH; "+
            "     }    </script>";


    /**
     * Defines setFillStyle, which applies the same colour, radius and border to every element of
     * class znbkblank and replaces each one's inner HTML with the same arg.
     */
    public static String Function_setFillStyle = "    <script type=\"text/javascript\">     function setFillStyle(arg,bgColor,Radius,BottomH) { " +
            "     var analysisList = document.getElementsByClassName('znbkblank'); " +
            "     for(var i=0;i < analysisList.length; i++) { " +
            "     var analysis = analysisList[i]; " +
            "     analysis.style.backgroundColor = bgColor; " +
            "     analysis.style.borderRadius = Radius; " +
            "     analysis.style.borderBottom = BottomH; " +
            "     analysis.innerHTML = arg;  " +
            "      }  " +
            "     }" +
            "     </script>";

    /**
     * Defines CalledByJavaCodeWithPara, which replaces the inner HTML of the element with the
     * given id.
     */
    public static String Function_click = "    <script type=\"text/javascript\">    function CalledByJavaCodeWithPara(id,arg) { " +
            "        document.getElementById(id).innerHTML = arg; "+
            "     }    </script>";


    public static String Function_textColor = "    <script type=\"text/javascript\">  function setTextColor(id, textColor) { " +
            "        document.getElementById(id).style.color = textColor; "+
            "     }    </script>";
    /**
     * Defines topHeight, which returns an element's distance from the page top by adding up
     * offsetTop values while walking the offsetParent chain until it reaches null.
     */
    public static String Function_topHeight = "    <script type=\"text/javascript\">  function topHeight(id) { " +
            "   var input = document.getElementById(id);   "+
            "　var actualTop = input.offsetTop;　　　　var current = input.offsetParent;　　　　while (current !== null){　　　　　　actualTop += current. offsetTop;　　　　　　current = current.offsetParent;　　　　}　　　　return actualTop;"+
            "      }    </script>";
    /**
     * Hides every element of class itemAnalysis and then shows only the one with the given id.
     * That id must exist, or the final style assignment fails on null.
     */
    public static String Function_showAnalysisWithId = "    <script type=\"text/javascript\">    function showAnalysisWithId(id) { " +
            "  var analysisList = document.getElementsByClassName('itemAnalysis'); " +
            "  for(var i=0;i < analysisList.length; i++) { " +
            " var analysis = analysisList[i];  " +
            " analysis.style.display = 'none';  " +
            " }" +
            "  var analysis = document.getElementById(id); "+
            " analysis.style.display = 'block';  "+
            " }     </script>";

    /**
     * With isShow equal to 1, the flag becomes a 17x14px inline box that shows the image at url,
     * scaled to 14x14 and pinned left without repeating. Any other value hides it. The loose ==
     * also accepts the string "1".
     */
    public static String Function_showFlagWithId = "    <script type=\"text/javascript\"> function showFlagWithId(id, isShow,url) { " +
            "  var flag = document.getElementById(id); "+
            " if(isShow == 1) {"+
            "    flag.style.display = 'inline-block';"+
            "     flag.style.backgroundColor = '#ff0000';" +
            "     flag.style.height = '14px';" +
            "     flag.style.width = '17px';" +
            "     flag.style.background = 'url('+url+')';" +
            "     flag.style.backgroundSize = '14px 14px';" +
            "     flag.style.backgroundPosition = 'left';" +
            "     flag.style.backgroundRepeat = 'no-repeat';"+
            "    }else{"+
            "        flag.style.display = 'none';"+
            "     }"+
            "  }     </script>";



    /**
     * Toggles every znbkanalysis element: 1 shows it inline with white centred text on blue, and
     * anything else hides it.
     */
    public static String Function_znbkshowOrHideAnalysisButton = "    <script type=\"text/javascript\">     function znbkshowOrHideAnalysisButton(isShow) { " +
            "     var analysisList = document.getElementsByClassName('znbkanalysis'); " +
            "     for(var i=0;i < analysisList.length; i++) { " +
            "     var analysis = analysisList[i];  " +
            "     if(isShow == 1){" +
            "       analysis.style.backgroundColor = '#0099ff';" +
            "        analysis.style.display = 'inline';" +
            "        analysis.style.color = '#ffffff';" +
            "        analysis.style.textAlign = 'center'; "+
            "        }else{" +
            "       analysis.style.display = 'none';" +
            "            }" +
            "        }" +
            "       }" +
            "     </script>";
    /**
     * Works on the same znbkanalysis class as the function above, but when shown it also fixes
     * padding, font size, box size and left margin to draw a small button.
     */
    public static String Function_showOrHideAnalysisButton = "    <script type=\"text/javascript\">     function showOrHideAnalysisButton(isShow) { " +
            "     var analysisList = document.getElementsByClassName('znbkanalysis'); " +
            "     for(var i=0;i < analysisList.length; i++) { " +
            "     var analysis = analysisList[i];  " +
            "     if(isShow == 1){" +
            "       analysis.style.display = 'inline';" +
            "        analysis.style.paddingLeft = '4px';" +
            "        analysis.style.paddingRight = '4px';" +
            "        analysis.style.paddingTop = '6px';" +
            "        analysis.style.paddingBottom = '6px';" +
            "        analysis.style.backgroundColor = '#0099ff';" +
            "        analysis.style.color = '#ffffff';" +
            "        analysis.style.fontSize = '11px';" +
            "        analysis.style.borderRadius = '1px';" +
            "        analysis.style.height = '30px';" +
            "        analysis.style.width = '24px';" +
            "        analysis.style.lineHeight = '34px';" +
            "        analysis.style.marginLeft = '8px';" +
            "        analysis.style.textAlign = 'center'; "+
            "        }else{" +
            "       analysis.style.display = 'none';" +
            "            }" +
            "        }" +
            "       }" +
            "     </script>";

    /**
     * Shows or hides every element of class znbk-clauseindex, using the same 1-versus-other rule.
     */
    public static String Function_showOrHideClauseIndex = "    <script type=\"text/javascript\">     function showOrHideClauseIndex(isShow) { " +
            "     var analysisList = document.getElementsByClassName('znbk-clauseindex'); " +
            "     for(var i=0;i < analysisList.length; i++) { " +
            "     var analysis = analysisList[i];  " +
            "     if(isShow == 1){" +
            "       analysis.style.display = 'inline';" +
            "         }else{" +
            "       analysis.style.display = 'none';" +
            "            }" +
            "        }" +
            "       }" +
            "     </script>";



    /**
     * Runs once against the loaded page, so only images present at that moment get a handler. Each
     * image stores its index as pos, and a tap calls openImage(src, pos) on the window object
     * named interfaceName.
     */
    public static void setWebImageClick(WebView webView, String interfaceName) {
        webView.loadUrl(
                "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].pos = i;imgs[i].onclick=function(){window." +
                        interfaceName +
                        ".openImage(this.src,this.pos);}}})()");
    }

    /**
     * Returns null rather than an empty array when no image tag matches.
     */
    public static String[] returnImageUrlsFromHtml(String html) {
        List<String> imgUrlList = new ArrayList<>();
        // Group 1 captures an optional opening quote. Group 2 captures the address, which ends in
        // a listed image extension or at a word boundary.
        Pattern p = Pattern.compile("<(?i)img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(html);
        while (matcher.find()) {
            // Without a quote, group 2 can run into later attributes. For example, `<img src=a.png
            // alt=x>` captures "a.png alt=x", and splitting on whitespace keeps "a.png". `<img
            // src="b.jpg">` stops at the quote and gives "b.jpg".
            String q = matcher.group(1);
            // an unquoted src ends at the first whitespace
            imgUrlList.add((q == null || q.trim().length() == 0) ? matcher.group(2).split("\\s+")[0] : matcher.group(2));
        }
        String[] imgUrls = null;
        if (imgUrlList.size() != 0) {
            imgUrls = imgUrlList.toArray(new String[imgUrlList.size()]);
        }
        return imgUrls;
    }

    /**
     * JavaScript must be on for the inline helper functions and injected scripts to run.
     * Single-column layout and overview mode fit the content to the view width.
     */
    public static void initWebView(Context context, WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
    }

    /**
     * Defaults showBorder to false.
     */
    public static void showWebViewCssStyle(Context context, WebView webView, String content, Boolean newStyle, Boolean loadMarkScripts) {
        showWebViewCssStyle(context, webView, content, newStyle, loadMarkScripts, false);
    }

    public static void showWebViewCssStyle(Context context, WebView webView, String content, Boolean newStyle, Boolean loadMarkScripts, boolean showBorder) {
        boolean contain_result = false;//不包含表格表格不添加样式
        // Inline handlers that call clickFunction are redirected to Android.clickFunction, which
        // resolves only if a JavaScript interface named Android is attached to the WebView.
        String html = content.replace("clickFunction", "Android.clickFunction");
        // The alternate stylesheet is chosen only when the caller asks for it and the content has
        // no uppercase `<TABLE` tag.
        if ((newStyle) && (!html.contains("<TABLE"))) {
            contain_result = true;
        }

        // Returning true marks the long press as handled, so the WebView never starts its own
        // selection handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {//系统复制粘贴功能屏蔽
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Drops the style attribute from span tags. For example, `<span class="a"
        // style="color:red">` becomes `<span class="a" >`.
        html = html.replaceAll("(<span.*?)style=\".*?\"", "$1");
        // Only exact, case-matching "0cm;" paddings are widened to 5.4pt; other spellings pass
        // through unchanged.
        html = html.replaceAll("PADDING-TOP: 0cm;", "PADDING-TOP: 5.4pt;");
        html = html.replaceAll("PADDING-BOTTOM: 0cm;", "PADDING-BOTTOM: 5.4pt;");

        initWebView(context, webView);
        String replaced;
        // Case-insensitive, so `<IMG` also becomes lowercase `<img` carrying the width cap, which
        // stops wide images overflowing the view.
        String styledHtml = html.replaceAll("(?i)<img", "<img style=max-width:100%;height:auto");
        // The pattern is case-sensitive, so only uppercase `<TABLE ...>` tags are found. The
        // result is null for empty HTML, which the check below covers.
        ArrayList<String> list = getAllSatisfyStr(styledHtml, "<TABLE.*?>");
        if (list != null) {
            int i = 0;
            for (; ; ) {
                if (i >= list.size()) {
                    break;
                }
                list.size();
                String tableTag = list.get(i);
                // The found tag text is itself used as the regex, and every occurrence of it is
                // swapped for one fixed full-width, bordered table tag.
                replaced = styledHtml.replaceAll(tableTag, "<TABLE style=text-align:left;vertical-align:left; border=\"1\" width=\"100%\" cellspacing=\"0\" cellpadding=\"10\">");
                i++;
                styledHtml = replaced;
            }
        }
        // Appends a trailing line break and passes the stylesheet choice made above as newStyle.
        getWebContent(webView, styledHtml + "<br>", contain_result, loadMarkScripts);
    }

    public static void getWebContent(WebView webView, String data, boolean newStyle, boolean loadMarkScripts) {
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Alpha runs from 0 to 255, so 2 leaves the transparent background drawable almost fully
        // clear.
        webView.getBackground().setAlpha(2);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // Picks one of two stylesheets packaged in the app's assets folder.
        String cssLink = newStyle ? "<link rel=\"stylesheet\" href=\"file:///android_asset/NewCssStyle.css\" type=\"text/css\">" : "<link rel=\"stylesheet\" href=\"file:///android_asset/CssStyle.css\" type=\"text/css\">";
        // jsoup wraps a bare fragment in html, head and body elements, so head() is available even
        // when data has no head.
        Document doc = Jsoup.parse(data);
        doc.head().append(cssLink);
        doc.head().append(Function_click);
        doc.head().append(Function_backgroundColor);
        doc.head().append(Function_textColor);
        doc.head().append(Function_showAnalysisWithId);
        doc.head().append(Function_showFlagWithId);
        doc.head().append(Function_showOrHideAnalysisButton);
        doc.head().append(Function_znbkshowOrHideAnalysisButton);
        doc.head().append(Function_showOrHideClauseIndex);
        doc.head().append(Function_topHeight);
        // These asset scripts are added after the inline helpers and run in this order, with
        // jQuery first.
        if (loadMarkScripts) {
            doc.head().append("<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
            doc.head().append("<script type=\"text/javascript\" src=\"file:///android_asset/js/content.js\"></script>");
            doc.head().append("<script type=\"text/javascript\" src=\"file:///android_asset/js/MarkKlg.js\"></script>");
        }
        // Placed after the linked stylesheet, so its !important body rules win over equally
        // specific !important rules in that sheet.
        doc.head().append(WebString);
        // Loads the rebuilt document as a UTF-8 HTML string with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, doc.outerHtml(), "text/html", "UTF-8", null);
    }

    /**
     * Returns null for null or empty content, and the whole content as the only item when regex is
     * null or empty. Otherwise it returns every non-overlapping match in order, keeping
     * duplicates.
     */
    public static ArrayList<String> getAllSatisfyStr(String content, String regex) {
        if ((content == null) || (content.isEmpty())) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        String whole;
        if ((regex == null) || (regex.isEmpty())) {
            whole = content;
            list.add(whole);
            return list;
        }
        Matcher matcher = Pattern.compile(regex).matcher(content);
        while (true) {
            if (!matcher.find()) {
                return list;
            }
            String match = matcher.group();
            list.add(match);
        }
    }
}
