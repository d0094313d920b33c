/*
 * Shows a fixed article in a WebView that is built at runtime, with its text zoom taken from the
 * app's font-size setting. Jsoup parses the embedded HTML inside an RxJava Observable and rewrites
 * inline styles for indentation, alignment, table-cell margins and underline whitespace. Asset
 * scripts and stylesheets are then added to the head, and the serialized document goes to a
 * subscriber that loads it into the WebView. The webView field is shared by onViewCreated,
 * onDestroy and changeFontSize: it exists only between view creation and destroy, where it is set
 * back to null.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.fontSize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.answer.util.ExamFontSizeAdjustUtils;
import com.zenreren.homepage.R;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleReviewFragment extends BaseFragment {
    /**
     * The article as an XHTML string whose attribute quotes are stored as backslash-quote pairs,
     * so it cannot be parsed as is; onViewCreated turns each pair back into a plain quote before
     * handing it to Jsoup.
     */
    private final String html = "<?xml version=\\\"1.0\\\" encoding=\\\"utf-8\\\"?><!DOCTYPE html ><html xmlns=\\\"http://www.w3.org/1999/xhtml\\\"><head><meta charset=\\\"UTF-8\\\"><title></title><meta name=\\\"Generator\\\" content=\\\"PowerTools for Open XML\\\"></head><body><style type=\\\"text/css\\\">span{white-space:pre-wrap;}p.pt-titlestyle{margin-bottom:12pt;text-align:center;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;}span.pt-000000{color:#000000;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;font-style:normal;font-weight:bold;margin:0;padding:0;}p.pt-authorstyle{margin-bottom:12pt;text-align:right;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;}span.pt-000001{color:#000000;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;font-style:normal;font-weight:normal;margin:0;padding:0;}span.pt-000002{color:#000000;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;font-style:italic;font-weight:normal;margin:0;padding:0;}p.pt-picstyle{margin-bottom:0;text-align:center;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;}span.pt-000003{font-size:16px;font-style:normal;font-weight:normal;margin:0;padding:0;}p.pt-picinfostyle{margin-bottom:12pt;text-align:center;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;}span.pt-000004{color:#000000;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;font-style:normal;font-weight:normal;margin:0;padding:0;}span.pt-000005{color:#000000;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;font-style:italic;font-weight:normal;margin:0;padding:0;}p.pt-parastyle{margin-bottom:12pt;text-indent:0.33in;text-align:justify;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;}\\r\\n        *{font-family: Microsoft YaHei,Arial,Cambria,'sans serif',symbol;}p{white-space:pre-wrap;}div,p,span{font-size:16px;line-height:normal;}br{line-height:normal;font-size:1px;}table {border-color: #C6C6C6;} table td, table th {border-color: #C6C6C6;}a,a:-webkit-any-link,a:link,a:visited,a:hover, a:active{/*text-decoration:none;*/color:#0d8ee3;cursor:default;} </style><div><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"center\\\"><strong>China's Satellite Navigation Industry Growing Exponentially</strong></p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"right\\\">By <em>Lin Xiaoyu</em></p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"center\\\">An attendee looks at a model of a Beidou Navigation Satellite at an expo in Shenyang, Liaoning province, in September 2020. [Photo by WANG LIPING/FOR <em>CHINA DAILY</em>]</p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;text-indent:0.33in;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"justify\\\">China's satellite navigation and location-based services industry witnessed robust growth in 2021, with the gross output reaching 469 billion yuan ($69.6 billion), a year-on-year increase of 16.29 percent, according to a white paper released Wednesday by GNSS&amp;LBS Association of China.</p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;text-indent:0.33in;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"justify\\\">It's also worth noting that the output value of high precision-related market in China surged from 1.1 billion in 2010 to 15.19 billion yuan in 2021, a compound annual growth rate of 24.5 percent.</p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;text-indent:0.33in;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"justify\\\">High-precision technologies have wide applications in various areas. For example, the chips can be used in drone and robots, autonomous driving, smart construction and intelligence-connected vehicles.</p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;text-indent:0.33in;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"justify\\\">As the white paper showed, the total sales volume of various high-precision application terminals registered about 1.7 million units in China by 2021.</p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;text-indent:0.33in;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"justify\\\">BeiDou, China's homegrown navigation satellite system, is well known for its high-precision positioning service, with accuracy at the millimeter level for smart devices. In comparison, that of the ordinary satellite is around 10 meters.</p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;text-indent:0.33in;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"justify\\\">According Qianxun SI, the operator for Beidou Foundation Reinforcement system, as of March this year, the positioning service of Beidou had been used more than 100 billion times every month, serving over 1.1 billion people across the globe, covering over 230 countries and regions.</p><p class=\\\"docxParagraphs\\\" dir=\\\"ltr\\\" style=\\\"margin-bottom:12pt;text-indent:0.33in;font-family:微软雅黑,Cambria,'sans serif',symbol;font-size:16px;line-height:1.5;margin-top:0;margin-left:0;margin-right:0;;\\\" align=\\\"justify\\\">Nowadays, the shipment of smartphones that support Qianxun high-precision positioning for driving lanes has exceeded 20 million units, with more than 10 of the latest models included, such as Huawei, Honor, Xiaomi and Vivo.</p></div></body></html>";
    /**
     * The WebView is created in code, not taken from the layout, so onViewCreated can destroy a
     * previous instance and make a new one each time the view is rebuilt.
     */
    private WebView webView;
    /**
     * The container the WebView is added to; onDestroy checks it for null to decide whether there
     * is anything to tear down.
     */
    private FrameLayout frameLayout;
    /**
     * The fragment is created with no arguments, because the article and all settings come from
     * the class itself and from stored preferences.
     */
    public static Fragment getInstance() {
        Fragment fragment = new ArticleReviewFragment();
        return fragment;
    }
    /**
     * Supplies the layout resource through the BaseFragment hook; onViewCreated expects this
     * layout to contain frame_layout.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_article_review;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The BaseFragment setup runs first, before the view is searched for the container.
        super.onViewCreated(view, savedInstanceState);
        frameLayout = view.findViewById(R.id.frame_layout);
        // 在FrameLayout中创建WebView
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(getContext());
        frameLayout.addView(webView); // 将WebView添加到布局中

        // 基本的WebView设置
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed because the asset scripts added to the head below run inside this
        // page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS自动打开窗口
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单栏布局
        // 从字体管理器获取当前的字体缩放比例
        int textZoom = FontSizeChangeUtils.getTextZoom(view.getContext());
        // 应用到WebView设置
        webSettings.setTextZoom(textZoom);

        // 解析并处理HTML，结果交给WebView加载
        Observable.create((ObservableEmitter<String> emitter) -> {
            // Unescaping first turns each backslash-quote into a plain quote, so Jsoup sees real
            // attribute delimiters; otherwise the class and style values would not parse as
            // intended.
            Document document = Jsoup.parse(html.replace("\\\"", "\""));
            // Only elements that carry a style attribute are visited, so in the loop below style
            // comes from an attribute that exists on the element.
            Elements allElementsWithStyle = document.getElementsByAttribute("style");
            //取出本地的缓存数据
            SharedPreferences spFreeStudy = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
            // This one counter is shared by the doc and docx paragraph loops further down and is
            // never reset between them: with two docParagraphs elements, the docx loop starts at
            // 2, so none of its elements takes the centered branch.
            int index = 0;
            for (Element element : allElementsWithStyle) {
                String style = element.attr("style");
                // Elements that set letter-spacing get inline-block and zero margin, padding and
                // indent added after their existing declarations.
                if(style!=null&&style.contains("letter-spacing")){
                    // 更新这个元素的style属性
                    element.attr("style", style + "display: inline-block;margin: 0px !important;padding: 0px !important;text-indent: 0;+");
                }
                // 处理首行缩进
                if (style.toLowerCase().contains("text-indent")) {
                    //先判断是否是表格

                    boolean isTable = false;
                    // A paragraph directly inside a td counts as table content, and its indent is
                    // left untouched.
                    Element parent = element.parent();
                    if (parent != null && TextUtils.equals("td", parent.normalName().toLowerCase())) {
                        isTable = true;
                    }

                    //逐个匹配text-indent处理
                    if (!isTable) {
                        // The pattern matches an indent written in in, pt or em, with at most one
                        // space after the colon, and it must end in a semicolon; group 1 is the
                        // number.
                        Pattern p = Pattern.compile("(?isx)text-indent:[\\s]?([\\d]+[\\.]*[\\d]*)(in|pt|em);");

                        Matcher m = p.matcher(style);
                        // Matching runs on the style string read before this loop, while the
                        // replacements below edit the local copy, so each match is removed from
                        // the latest version of the text.
                        while (m.find()) {
                            try {
                                // The pattern allows more than one dot, so a value such as 1.2.3
                                // makes parseFloat throw; the catch below then skips only that
                                // match.
                                float originValue = Float.parseFloat(m.group(1));
                                // Small indents are kept and large ones become right alignment:
                                // 0.33in stays, since 0.33 ≤ 2.5; 20pt stays, since it is in pt
                                // and ≤ 25; 30pt and 3em are both removed.
                                if(originValue>2.5&&!(m.group().contains("pt")&&originValue<=25)) {
                                    //移除原有的text-indent
                                    style = style.replace(m.group(),"");
                                    //改为右对齐
                                    style = style.replace("justify", "right");
                                    Log.e("eeeee", "替换后的 style:" + style);
                                    //更新style
                                    element.attr("style", style);
                                    element.attr("align", "right");
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }

                //去除冗余的空标签
                if (TextUtils.isEmpty(style) && TextUtils.isEmpty(Html.fromHtml(element.text())) && element.text().length() > 100) {
                    element.remove();

                }
            }
            // These selections run after the removal pass, so elements removed above are not in
            // them.
            Elements docElements = document.select(".docParagraphs");
            Elements docxElements = document.select(".docxParagraphs");
            Elements docxTdElements = document.select(".docxTdParagraphs");
            Elements underLineElements = document.select("u");

            Element body = document.body();
            // This replaces any style the body already had with normal word wrapping and justified
            // text.
            body.attr("style", "word-wrap:normal;" + "text-align:justify;");

            //添加脚本和样式
            Element head = document.head();
            head.prepend("<script src=\"file:///android_asset/js/test.js\"></script>");
            head.prepend("<script src=\"file:///android_asset/js/tasklib_highlight.js\"></script>");
            head.append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            head.append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            head.append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
            head.append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
            head.append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            // Tablets get 25px of body padding and phones 15px; the image reset is the same in
            // both.
            boolean isPad = ToolsUtils.isPad(getContext());
            head.prepend(isPad
                    ? "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:25px 25px 25px 25px;}</style>"
                    : "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:15px 15px 15px 15px;}</style>");
            for (Element docElement : docElements) {
                // Only the paragraph at counter 0 is centered; every later doc paragraph gets a
                // 2em indent, if it had no style, and a margin-left attribute.
                if (index == 0) {
                    docElement.attr("align", "center");
                } else {
                    //非第一个段落，首行缩进
                    String paraStyle = docElement.attr("style");
                    if (TextUtils.isEmpty(paraStyle)) {
                        Log.e("style", "old style:" + paraStyle);
                        docElement.attr("style", "text-indent:2em;");
                    }
                    //设置段落左边距
                    docElement.attr("margin-left", "0px;");
                }
                index++;
            }
            for (Element docxElement : docxElements) {
                String paraStyle = docxElement.attr("style");
                // Docx paragraphs that already have a style are left as they are, but the counter
                // still goes up for them; every docxParagraphs element in the embedded article has
                // a style, so none of them is changed here.
                if (TextUtils.isEmpty(paraStyle)) {
                    if (index == 0) {
                        docxElement.attr("align", "center");
                    } else {
                        //非第一个段落，首行缩进
                        Log.e("style", "old style:" + paraStyle);
                        docxElement.attr("style", "text-indent:2em;");
                        //设置段落左边距
                        docxElement.attr("margin-left", "0px;");
                    }
                }
                index++;
            }
            //td类的去除右边距
            for (Element docxTdElement : docxTdElements) {
                String paraStyle = docxTdElement.attr("style");
                // For paragraphs inside table cells, each occurrence of the text margin-right: is
                // removed from the style.
                if (!TextUtils.isEmpty(paraStyle) && paraStyle.contains("margin-right:")) {
                    //去除右边距
                    paraStyle = paraStyle.replace("margin-right:", "");
                    docxTdElement.attr("style", paraStyle);
                }
            }
            for (Element underLineElement : underLineElements) {
                String paraStyle = underLineElement.attr("style");
                // The user type is read from the private freeStudy preferences, and 2 is used when
                // no value is stored; only for types other than 2 is white-space:pre removed from
                // underlined text.
                int userType = spFreeStudy.getInt("currentUserType", 2);
                //用户类型不为2时去除white-space:pre
                if (userType != 2) {
                    if (!TextUtils.isEmpty(paraStyle)) {
                        paraStyle = paraStyle.replace("white-space:pre;", "");
                        underLineElement.attr("style", paraStyle);
                    }
                }
            }
            // 传递处理后的完整HTML文档
            emitter.onNext(document.outerHtml());
        }).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(dealingHtml -> {
                    // 使用loadDataWithBaseURL加载处理后的HTML
                    webView.loadDataWithBaseURL(
                            null, // baseUrl: 不需要
                            dealingHtml, // html内容: 我们处理后的HTML
                            "text/html", // mimeType: 内容类型
                            "UTF-8", // encoding: 编码
                            null // historyUrl: 不需要
                    );
                }, throwable -> {
                    // 忽略错误
                });
    }

    // 在Fragment销毁时，释放WebView资源
    @Override
    public void onDestroy() {
        // The teardown runs after the framework's own onDestroy; loading is stopped and scripts
        // are turned off before destroy, so no page work runs on an instance that is being
        // released.
        super.onDestroy();
        if (frameLayout != null) {
            // The null check is on frameLayout, which is set in the same onViewCreated call that
            // creates webView.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // The field is cleared so that a later onViewCreated makes a fresh WebView instead of
            // touching the destroyed one.
            webView = null;
            // Removing the container's children last takes the destroyed WebView out of the view
            // tree.
            frameLayout.removeAllViews();
        }
    }

    public void changeFontSize() {
        // This applies a new font size to the live page through the shared helper; it works on the
        // current webView, so it is meant for the time between onViewCreated and onDestroy.
        ExamFontSizeAdjustUtils.adjustWebViewFontSize(webView);
    }

}
