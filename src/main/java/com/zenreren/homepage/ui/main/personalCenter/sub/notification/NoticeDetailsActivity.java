/*
 * Shows one notice in detail: the notice id arrives as an intent extra, requestInfo fetches the
 * notice for the current user, and initData fills the header views, renders the notice HTML in a
 * WebView and sets up an attachment bar. The HTML is parsed with Jsoup, stripped of active
 * content, restyled on a computation thread, then loaded on the main thread; after each page load,
 * injected scripts wire image clicks to the "webtest" bridge and shrink wide images. openAddRes
 * opens the first attachment with a type code from getResType. Leaving with back returns result
 * 301 to the caller only after a notice has loaded.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.notification;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.ui.activity.LocalResourceDetailsActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.MessageNotifyApi;
import com.zenreren.homepage.module.message.BaseResult;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.ItemDataBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.notification.bean.NoticeDetailsBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.manager.DataCleanManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 功能:通知/公告 详情
 */
public class NoticeDetailsActivity extends BaseActivity {

    /**
     * Attachment URL, set only when the attachment name is non-empty; openAddRes ignores clicks
     * while it is empty.
     */
    private String url;
    /**
     * A new instance is built on every initData call and is released in onDestroy.
     */
    private WebView webView;
    /**
     * Notice from the last successful load. openAddRes reads it only after url is set, which
     * happens in initData right after this field is assigned.
     */
    private NoticeDetailsBean noticeDetailsBean;
    /**
     * Set in initData and never reset, so one successful load is enough for onBackPressed to
     * report 301.
     */
    private boolean isLoadSuccess;

    @Override
    protected String getTitleName() {
        return "通知详情";
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_notification;
    }

    @Override
    protected void setUpViewAndData() {
        requestInfo();
    }

    /**
     * Request code 300 pairs with result code 301 from onBackPressed; the "noticeID" extra is read
     * back in requestInfo.
     */
    public static void launch(Activity activity, String noticeID) {
        Intent intent = new Intent(activity, NoticeDetailsActivity.class);
        intent.putExtra("noticeID", noticeID);
        activity.startActivityForResult(intent, 300);
    }

    /**
     * Sends the user id, the notice id from the intent and a "X-Token=" header string. The
     * subscription is bound to this activity through RxLife, and a successful reply hands control
     * to initData.
     */
    private void requestInfo() {
        //查询通知详情
        showLoadingProgress();
        Network
                .getJsonData(MessageNotifyApi.class, HttpConnectionConstants.notificationUrl)
                .getNotice(CurrentUser.UserID, getIntent().getStringExtra("noticeID"), "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(NoticeDetailsActivity.this))
                .subscribe(new NormalSubscriber<BaseResult<ItemDataBean>>() {

                    @Override
                    public void onNext(BaseResult<ItemDataBean> baseResult) {
                        super.onNext(baseResult);
                        // Only status 200 counts as success; any other code calls
                        // showFailureLoad(0), while a thrown error calls showFailureLoad(1).
                        if (baseResult.getStatusCode() == 200) {
                            ItemDataBean dataBean = baseResult.getData();
                            // The notice itself sits under item.noticeMain in the reply.
                            NoticeDetailsBean noticeList = dataBean.getItem().getNoticeMain();
                            initData(noticeList);
                        } else {
                            showFailureLoad(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        showFailureLoad(1);
                    }

                });
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Repeats the same query; on success initData swaps in a fresh WebView.
        requestInfo();
    }

    private void initData(NoticeDetailsBean noticeDetailsBean) {
        isLoadSuccess = true;
        this.noticeDetailsBean = noticeDetailsBean;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Only the first attachment is copied into the flat fields. With two attachments, only the
        // first one's name, URL, size and id are shown or opened.
        if (noticeDetailsBean.getAttachments() != null && noticeDetailsBean.getAttachments().size() > 0) {
            noticeDetailsBean.setAttachmentName(noticeDetailsBean.getAttachments().get(0).getName());
            noticeDetailsBean.setAttachmentUrl(noticeDetailsBean.getAttachments().get(0).getUrl());
            noticeDetailsBean.setAttachmentSize(noticeDetailsBean.getAttachments().get(0).getSize());
            noticeDetailsBean.setAttachmentID(noticeDetailsBean.getAttachments().get(0).getAttachmentId());
        }
        // With no attachment name both views are hidden and url keeps its previous value.
        if (TextUtils.isEmpty(noticeDetailsBean.getAttachmentName())) {
            findViewById(R.id.tv_add_resource).setVisibility(View.GONE);
            findViewById(R.id.btn_add_resource).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_add_resource)).setText(noticeDetailsBean.getAttachmentName());
            url = noticeDetailsBean.getAttachmentUrl();
        }
        ((TextView) findViewById(R.id.tv_teacher)).setText(noticeDetailsBean.getPublisherName());
        ((TextView) findViewById(R.id.tv_time)).setText(noticeDetailsBean.getEffectTime());
        ((TextView) findViewById(R.id.tv_title)).setText(noticeDetailsBean.getNoticeTitle());
        FrameLayout frameLayout = findViewById(R.id.framelayout);
        // Clearing the frame before adding the new view keeps a reload from stacking several
        // WebViews.
        webView = new WebView(this);
        frameLayout.removeAllViews();
        frameLayout.addView(webView);
        //创建WebView对象
        WebSettings webViewSettings = webView.getSettings();
        // Needs JavaScript, because onPageFinished runs scripts and the head gets asset scripts
        // added to it.
        webViewSettings.setJavaScriptEnabled(true); //设置WebView属性，运行执行JS脚本
        // A fixed 100 percent text zoom keeps the system font size from changing the page layout.
        webViewSettings.setTextZoom(100);//改变文字大小
        webViewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // Runs after the content has loaded, because the scripts query the page's images and
            // call AdjustTableFunc and mediaLoad, which the page itself must define.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //图片适配屏幕
                int leftMargin = ToolsUtils.isPad(view.getContext()) ? 50 : 30;
                int tableWidth = ToolsUtils.getWidthInDp(view.getContext()) - leftMargin;
                // Skips images directly inside a link. An image with an onclick and an audiourl
                // plays its audio through jsAudioPlay. Other images without an audiourl join a
                // shared array and call jsInvokeJava with their own src and that array. An image
                // with an audiourl but no onclick is left alone.
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); " +
                        "var array=[];for(var i=0;i<objs.length;i++) { " +
                        "  if(objs[i].parentElement.nodeName != \"A\") { " +
                        "      if(objs[i].onclick){ " +
                        "         var audioUrl=objs[i].getAttribute(\"audiourl\"); " +
                        "         if(audioUrl!=undefined){ " +
                        "            objs[i].onclick=function() { " +
                        "                window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\")); " +
                        "              } " +
                        "           }else{ " +
                        "              array.push(objs[i].src); " +
                        "                objs[i].onclick=function() { " +
                        "                    window.webtest.jsInvokeJava(this.src,array); " +
                        "                } " +
                        "           } " +
                        "      }else{ " +
                        "         var audioUrl=objs[i].getAttribute(\"audiourl\"); " +
                        "         if(audioUrl==undefined){ " +
                        "              array.push(objs[i].src); " +
                        "                objs[i].onclick=function() { " +
                        "                        window.webtest.jsInvokeJava(this.src,array); " +
                        "                } " +
                        "           } " +
                        "        } " +
                        "    } " +
                        "  }" +
                        "})()");
                // Images wider than 85 percent of the body width are set to 85 percent with auto
                // height. With a 400 px body, a 500 px image exceeds 340 and is shrunk.
                webView.loadUrl("javascript:(function(){  var maxwidth=document.body.clientWidth;\n" +
                        " for(i=0;i <document.images.length;i++){\n" +
                        "     var myimg = document.images[i];\n" +
                        "     var rate=0.85;\n" +
                        "     if(myimg.width > maxwidth * rate ){\n" +
                        "         myimg.style.width = '85%';\n" +
                        "          myimg.style.height = 'auto'\n" +
                        ";      }\n" +
                        "  }\n" +
                        "}\n" +
                        ")()");
                //表格适配屏幕
                webView.loadUrl("javascript:AdjustTableFunc(" + tableWidth + ",1)");
                //音频
                webView.loadUrl("javascript:mediaLoad()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops every link navigation, so the notice stays on screen.
                return true;
            }
        });
        // The name must match window.webtest in the injected click script.
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(this), "webtest");

        // Parsing and rewriting run off the main thread. The HTML string is loaded on the main
        // thread, and any error shows showFailureLoad(0).
        Observable.create(e -> {
            Document document = Jsoup.parse(noticeDetailsBean.getNoticeContent());
            // Active content is stripped before the styling passes below.
            removeScriptContent(document);
            //获取所有包含style属性的标签元素
            Elements listStyle = document.getElementsByAttribute("style");
            for (Element element : listStyle) {
                String style = element.attr("style");
                if (style.toLowerCase().contains("text-indent")) {
                    Element parent = element.parent();
                    // Indents on elements whose parent is a td are left unchanged.
                    boolean isTable = (parent != null) && TextUtils.equals("td", parent.normalName().toLowerCase());
                    if (!isTable) {
                        // Captures a number and an in, pt or em unit, and needs a trailing
                        // semicolon. "text-indent:2em;" (2 ≤ 2.5) and "text-indent:20pt;" (pt ≤
                        // 25) stay. "text-indent: 30pt;" or "3em;" is removed, justify becomes
                        // right and the element is right-aligned.
                        Pattern pattern = Pattern.compile("(?isx)text-indent:[\\s]?([\\d]+[\\.]*[\\d]*)(in|pt|em);");
                        Matcher matcher = pattern.matcher(style);
                        while (matcher.find()) {
                            try {
                                float value = Float.parseFloat(matcher.group(1));
                                if (value <= 2.5) {
                                    continue;
                                }
                                if (matcher.group().contains("pt") && (value <= 25)) {
                                    continue;
                                }
                                style = style.replace(matcher.group(), "");
                                style = style.replace("justify", "right");
                                element.attr("style", style);
                                element.attr("align", "right");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                //移除文字为""和字符长度大于100
                boolean isMove = TextUtils.isEmpty(style) && TextUtils.isEmpty(Html.fromHtml(element.text())) && element.text().length() > 100;
                if (isMove) {
                    element.remove();
                }
            }
            Elements listDoc = document.select(".docParagraphs");
            Elements listDocx = document.select(".docxParagraphs");
            Elements listDocxTd = document.select(".docxTdParagraphs");
            document.select("u");
            Elements listImg = document.select("img[src]");
            Elements listVideo = document.select("video[src]");
            // Replaces any style the body already had.
            document.body().attr("style", "word-wrap:normal;text-align:justify;");
            document.head().prepend("<script src=\"file:///android_asset/js/tasklib_highlight.js\"></script>");
            // Each prepend goes first, so the head ends up as the padding style, tasklib_js_test,
            // tasklib_highlight, the original head content, and then the appended links and
            // scripts.
            document.head().prepend("<script src=\"file:///android_asset/js/tasklib_js_test.js\"></script>");
            document.head().append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            document.head().append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            document.head().append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
            document.head().append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
            document.head().append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            // Body padding is 25 px on a pad and 15 px otherwise.
            document.head().prepend(ToolsUtils.isPad(this) ? "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:25px 25px 25px 25px;}</style>" : "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:15px 15px 15px 15px;}</style>");
            // the paragraph counter is shared by the doc and docx lists
            int index = 0;
            for (Element element : listDoc) {
                if (index == 0) {
                    element.attr("align", "center");
                } else {
                    String style = element.attr("style");
                    if (TextUtils.isEmpty(style)) {
                        element.attr("style", "text-indent:2em;");
                    }
                    element.attr("margin-left", "0px;");
                }
                index++;
            }
            for (Element element : listDocx) {
                String style = element.attr("style");
                if (TextUtils.isEmpty(style)) {
                    // Centering happens only when no .docParagraphs exist. If three doc paragraphs
                    // came first, index starts at 3 here and nothing is centered. Docx paragraphs
                    // that already have a style are untouched but still counted.
                    if (index == 0) {
                        element.attr("align", "center");
                    } else {
                        element.attr("style", "text-indent:2em;");
                        element.attr("margin-left", "0px;");
                    }
                }
                index++;
            }
            for (Element element : listDocxTd) {
                String style = element.attr("style");
                if (!TextUtils.isEmpty(style) && style.contains("margin-right:")) {
                    style = style.replace("margin-right:", "");
                    element.attr("style", style);
                }
            }
            for (Element element : listImg) {
                // jsoup lists parents from nearest outward. The break after the first one means
                // only the direct parent gets overflow:hidden prepended, so "color:red" becomes
                // "overflow:hidden;color:red".
                Elements listParent = element.parents();
                element.attr("max-width", "90%")
                        .attr("height", "auto !important;")
                        .attr("width", "auto !important;");
                for (Element element1 : listParent) {
                    if (element1 != null) {
                        String style = element1.attr("style");
                        style = "overflow:hidden;" + (TextUtils.isEmpty(style) ? "" : style);
                        element1.attr("style", style);
                        break;
                    }
                }
            }
            for (Element element : listVideo) {
                element.attr("max-width", "90%")
                        .attr("height", "auto !important;")
                        .attr("width", "90%;");
            }
            // The whole document, head additions included, is sent as one HTML string.
            e.onNext(document.outerHtml());
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(o -> {
                            webView.loadDataWithBaseURL(null, (String) o, "text/html", "UTF-8", null);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            showFailureLoad(0);
                        });

        // Without an attachment URL the bottom bar is hidden and the size and icon are never set.
        if (TextUtils.isEmpty(noticeDetailsBean.getAttachmentUrl())) {
            findViewById(R.id.rl_bottom).setVisibility(View.GONE);
            return;
        }

        ((TextView) findViewById(R.id.tv_resource_size)).setText(DataCleanManager.getMbFormatSize(noticeDetailsBean.getAttachmentSize()));
        // Takes the text after the last dot: ".../file.MP3" gives "MP3", which the switch
        // lowercases to the music icon. A URL with no dot yields the whole URL and falls to the
        // default html icon.
        String endByText = noticeDetailsBean.getAttachmentUrl().substring(noticeDetailsBean.getAttachmentUrl().lastIndexOf(".") + 1);
        ImageView typeImageView = findViewById(R.id.img_type);

        // The audio, video and picture groups match getResType. Doc, xml and txt get their own
        // icons here but all map to type 1 there.
        switch (endByText.toLowerCase()) {
            case "mp3":
            case "wma":
            case "wav":
            case "aac":
            case "au":
            case "mid":
            case "ogg":
            case "ape":
            case "ra":
                typeImageView.setImageResource(R.mipmap.clp_icon_related_muisc);
                break;
            case "rmvb":
            case "mkv":
            case "wmv":
            case "flv":
            case "mp4":
            case "mpeg":
            case "mov":
            case "swf":
            case "rm":
            case "avi":
            case "mpg":
                typeImageView.setImageResource(R.mipmap.clp_icon_related_movie);
                break;
            case "gif":
            case "bmp":
            case "jpg":
            case "jpeg":
            case "png":
                typeImageView.setImageResource(R.mipmap.clp_icon_related_picture);
                break;
            case "doc":
            case "docx":
                typeImageView.setImageResource(R.mipmap.clp_icon_related_doc);
                break;
            case "xml":
                typeImageView.setImageResource(R.mipmap.clp_icon_related_xml);
                break;
            case "srt":
            case "txt":
            case "lrc":
                typeImageView.setImageResource(R.mipmap.clp_icon_related_txt);
                break;
            case "html":
            default:
                typeImageView.setImageResource(R.mipmap.clp_icon_related_html);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before it is stopped and destroyed, and the
        // field is nulled so nothing uses it afterwards.
        if (null != webView) {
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
        super.onDestroy();
    }

    public void openAddRes(View view) {
        // Clicks within 500 ms of the previous one are dropped, as are clicks when no attachment
        // URL was stored.
        if (System.currentTimeMillis() - clickTime < 500 || TextUtils.isEmpty(url)) {
            return;
        }
        clickTime = System.currentTimeMillis();
        int startIndex = noticeDetailsBean.getAttachmentUrl().lastIndexOf(".");
        String endByText = noticeDetailsBean.getAttachmentUrl().substring(startIndex + 1);
        // 标题去掉扩展名
        String name = noticeDetailsBean.getAttachmentName();
        // Only the last extension is removed: "report.final.docx" becomes "report.final", and a
        // name without a dot is kept whole.
        int index = name.lastIndexOf(".");
        if (index != -1) {
            name = name.substring(0, index);
        }
        // ClassPlanManager.hasDownLoad is set before the details screen is launched.
        ClassPlanManager.hasDownLoad = true;
        LocalResourceDetailsActivity.launch(this, name, noticeDetailsBean.getAttachmentID(), noticeDetailsBean.getAttachmentUrl(), getResType(endByText), "", "", "", "");
    }

    /**
     * Removes script, frame, plugin, base and http-equiv meta tags. It then drops every attribute
     * whose key starts with "on", or whose value, once bytes 0x00 to 0x20 are removed and the rest
     * is lowercased, starts with javascript: or vbscript:. A value of " Java\tScript:x" therefore
     * counts as "javascript:x".
     */
    private static void removeScriptContent(Document document) {
        document.select("script, iframe, frame, frameset, object, embed, applet, base, meta[http-equiv]").remove();
        for (Element element : document.getAllElements()) {
            List<String> keys = new ArrayList<>();
            for (Attribute attribute : element.attributes()) {
                // Keys are collected first and removed after the loop, so the attribute list is
                // not changed while it is being iterated.
                String key = attribute.getKey().toLowerCase();
                String value = attribute.getValue().replaceAll("[\\x00-\\x20]", "").toLowerCase();
                if (key.startsWith("on") || value.startsWith("javascript:") || value.startsWith("vbscript:")) {
                    keys.add(attribute.getKey());
                }
            }
            // Read before removal, because the onclick attribute is among the keys deleted below.
            boolean hasClick = element.hasAttr("onclick");
            for (String key : keys) {
                element.removeAttr(key);
            }
            // 音频图片保留点击标记，点击事件由页面加载完成后统一绑定
            if (hasClick && "img".equals(element.normalName()) && element.hasAttr("audiourl")) {
                // Restoring a harmless onclick lets the injected click script treat audio images
                // as clickable and route them to jsAudioPlay.
                element.attr("onclick", "return false;");
            }
        }
    }

    /**
     * Returns 3 for audio, 4 for video, 2 for pictures and 1 for anything else, including doc,
     * txt, html or a URL without an extension.
     */
    private int getResType(String fileType) {
        switch (fileType.toLowerCase()) {
            case "au":
            case "ra":
            case "aac":
            case "mp3":
            case "ape":
            case "mid":
            case "ogg":
            case "wav":
            case "wma": {
                return 3;
            }
            case "rm":
            case "rmvb":
            case "avi":
            case "mov":
            case "mkv":
            case "mpg":
            case "mp4":
            case "wmv":
            case "flv":
            case "swf":
            case "mpeg": {
                return 4;
            }
            case "jpg":
            case "png":
            case "gif":
            case "jpeg":
            case "bmp": {
                return 2;
            }
            default:
                return 1;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so its result logic applies.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Before a successful load no result is set, so the caller gets the default canceled
        // result.
        if (isLoadSuccess) {
            setResult(301, new Intent());
        }
        super.onBackPressed();
    }

}
