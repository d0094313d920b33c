/*
 * Shows one courseware resource as HTML in a web view, with its knowledge points highlighted and
 * selectable. onViewCreated rewrites the resource HTML on an IO thread, building the four
 * highlight groups (word, phrase, sentence, other) first, then injecting local scripts and styles,
 * normalising indents and margins, and making image URLs absolute. The result is loaded on the
 * main thread, and after the page finishes the groups are sent as JSON to the page's FillFunc. A
 * popup toggles the groups and re-sends only the enabled ones. Taps on highlights come back
 * through the "plugin" JavaScript interface, and onKlgClick opens a knowledge card. The shared
 * `time` field makes onClick, onKlgClick and Plugin.call ignore any event within 500 ms of the
 * last accepted one.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.interfaces.IHighLightKlgOnClickListener;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.bean.HighCodeBean;
import com.zenreren.classlessplan.model.bean.MatchBean;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.interfaces.RxAction;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CourseWareHighTagTxtFragment extends CourseWareResourceFragment implements  IHighLightKlgOnClickListener {

    private final int MSG_INIT_DATA = 101;
    protected CustomWebView webView;
    protected ImageView img_usVoice;
    /**
     * Created anew each time the type-change popup opens, and dismissed by onClick after a row
     * refreshes the highlights.
     */
    protected PopupWindow klgtypePop;

    protected AlertDialog knowledgeSimpleDialog;
    protected RelativeLayout loadingView;
    protected ImageView img_unVoice;
    protected ImageView img_usPhonetic;
    protected ImageView img_klgTypeChange;
    /**
     * Set only in onPause, when the host activity is gone or finishing.
     */
    protected boolean isDestry;
    /**
     * Holds the JSON of all four highlight groups as last sent to FillFunc from onPageFinished.
     */
    private String lighStr;
    /**
     * Time in milliseconds of the last accepted click. It is shared by onClick, onKlgClick and
     * Plugin.call. For example, an accepted click at 1000 ms makes a click at 1300 ms a no-op (300
     * < 500), while a click at 1600 ms is accepted and becomes the new value.
     */
    long time;

    /**
     * The four groups stay null until getMatchDataBuild runs at the start of the IO work in
     * onViewCreated. They are read on the main thread only after the web view exists, so they are
     * already built by then.
     */
    private MatchBean wordMatchBean;
    private MatchBean phraseMatchBean;
    private MatchBean sentenceMatchBean;
    private MatchBean otherMatchBean;

    /**
     * All four groups start enabled. The popup rows flip these flags, and showPageContent reads
     * them. The first FillFunc call in onPageFinished ignores them and sends every group.
     */
    private boolean isShowWord=true;
    private boolean isShowPhrase=true;
    private boolean isShowSentence=true;
    private boolean isShowOther=true;
    /**
     * The callback returns false, so any message goes to default handling. In this class the
     * handler is only used to post and cancel the delayed `runnable`.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    //触摸结束后延时显示悬浮按钮
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // isFinishOnTouch is true from startOnTouch until endOnTouch clears it. A show that
            // was scheduled by a scroll event therefore does nothing while a finger is still on
            // the page.
            if (isFinishOnTouch) {
                return;
            }
            showFlotView(true);
        }
    };

    /**
     * This layout supplies the two view stubs, the loading stub and the main data stub, that are
     * inflated below.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_high_light_txt_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading stub is inflated at once, so the loading view is visible while the HTML is
        // processed; onPageFinished hides it. After inflation the stub leaves the hierarchy and
        // findViewById returns null, which the null check covers.
        ViewStub viewStub_loading = (ViewStub) view.findViewById(R.id.viewstub_loading);
        if (viewStub_loading != null) {
            viewStub_loading.inflate();
            loadingView = view.findViewById(R.id.do_translate_loadView);
        }

        // Without a resource, the main data stub is never inflated and no web view is created.
        if (courseWareResource == null) {
            return;
        }
        // The whole rewrite runs on an IO thread and emits a single string. Any exception thrown
        // inside create, including from Jsoup or from getMatchDataBuild, is routed to the error
        // consumer, which shows the failure view.
        Observable.create((ObservableEmitter<String> emitter) -> {
            // Runs before anything is emitted, so the match beans exist before the web view is
            // created and before onPageFinished reads them.
            getMatchDataBuild();
            Document doc = Jsoup.parse(courseWareResource.getContent());
            // Later code calls functions in the page by name, such as FillFunc, AdjustTableFunc,
            // adjustFontSize, getPressFlag, resetPressFlag and RemoveCCFunc. None of them is
            // defined in Java, so they depend on the page plus the files injected into the head
            // here.
            doc.head().append("<script src=\"file:///android_asset/js/highlight.js\"></script>");
            doc.head().append("<link href=\"file:///android_asset/js/clp_tagStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            doc.head().append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            doc.head().append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
            doc.head().append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            doc.head().append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
            doc.head().append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            // Body padding is 25px on a pad and 15px on a phone. tableWidth in onPageFinished
            // subtracts 50 or 30 dp, which is twice these paddings.
            doc.head().append(ToolsUtils.isPad(getContext()) ? "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:25px 25px 25px 25px;}</style>" :
                    "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:15px 15px 15px 15px;}</style>");
            // Replaces any body style the content had before with these three declarations.
            doc.body().attr("style", "word-wrap:normal;text-align:justify;overflow:auto;");
            // Every element that carries a style attribute, at any depth, is visited. Later checks
            // use the local `style` string, which may already have been shortened by earlier steps
            // for the same element.
            Elements elementList = doc.getElementsByAttribute("style");
            for (Element element : elementList) {
                String style = element.attr("style");
                // Sets an HTML attribute named margin-left, which is separate from the style
                // string. The style text is only changed by the replacements below.
                element.attr("margin-left", "0px");
                if (style.toLowerCase().contains("text-indent")) {
                    // Group 1 captures the number and group 2 captures the unit (in, pt or em),
                    // after an optional minus sign and one optional whitespace character. For
                    // example, "text-indent:-21.0pt" gives "21.0" and "pt". A number with several
                    // dots, such as "1..5", makes parseFloat throw, and the catch skips that
                    // match.
                    Pattern indentPattern = Pattern.compile("(?isx)" + "text-indent:[-]?[\\s]?([\\d]+[.]*[\\d]*)(in|pt|em)");
                    Matcher indentMatcher = indentPattern.matcher(style);
                    while (indentMatcher.find()) {
                        try {
                            float size = Float.parseFloat(indentMatcher.group(1));
                            // Only indents above 2.5 are rewritten, and the number is compared
                            // without regard to its unit. So "text-indent:2em" is left alone,
                            // while "text-indent:3em" and "text-indent:30pt" are processed.
                            if (size > 2.5) {

                                // Point indents from 2.5 up to 25 are skipped here. A negative
                                // one, such as "-21pt", is then removed by the second pattern
                                // below. The test uses the matched text and is case-sensitive, so
                                // an upper-case "PT" unit is not skipped.
                                if (indentMatcher.group().contains("pt") && size <= 25) {
                                    continue;
                                }

                                Element parent = element.parent();
                                boolean isInTable = false;
                                // Only a direct td parent counts as being in a table. Deeper
                                // nesting is treated as outside a table.
                                if (parent != null && TextUtils.equals("td", parent.normalName().toLowerCase())) {
                                    isInTable = true;
                                }
                                if (isInTable) {
                                    // Inside a cell the style string is written back without
                                    // removing the indent, and the element is centred.
                                    element.attr("style", style);
                                    element.attr("align", "center");
                                    Log.e("eeee", "进来了。。。。。" + indentMatcher.group(1));
                                } else {
                                    // indentMatcher keeps scanning the original style string, so
                                    // changing the local copy here does not shift its match
                                    // positions.
                                    style = style.replace(indentMatcher.group(), "");

                                    // Any "justify" in the style, such as text-align:justify,
                                    // becomes right. Together with align=right, a large indent
                                    // outside a table turns into a right-aligned block with no
                                    // indent.
                                    style = style.replace("justify", "right");

                                    element.attr("style", style);
                                    element.attr("align", "right");
                                    Log.e("eeee", "进来了。。。。。" + indentMatcher.group(1));
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This second pass runs on the already updated style and strips whatever
                    // negative in or pt indents remain. em is not in this pattern, so "-2em"
                    // survives both passes.
                    Pattern negativeIndentPattern = Pattern.compile("(?isx)" + "text-indent:-[\\s]?([\\d]+[.]*[\\d]*)(in|pt)");
                    Matcher negativeIndentMatcher = negativeIndentPattern.matcher(style);
                    while (negativeIndentMatcher.find()) {
                        // String.replace removes every occurrence of the matched text, so a
                        // declaration that appears twice goes in one step. Later finds only reach
                        // text that is still in the matcher's own input.
                        style = style.replace(negativeIndentMatcher.group(), "");
                        element.attr("style", style);
                    }
                }

                if (style.toLowerCase().contains("margin-left")) {
                    // The pattern matches only pt values that end in a semicolon.
                    // "margin-left:36pt;" is removed, but "margin-left:36pt" at the end of the
                    // style, or "margin-left:1in;", stays. Because both number parts are optional,
                    // "margin-left:pt;" also matches.
                    Pattern marginLeftPattern = Pattern.compile("(?isx)" + "margin-left:[\\s]?([\\d]*[.]*[\\d]*)pt;");
                    Matcher marginLeftMatcher = marginLeftPattern.matcher(style);
                    while (marginLeftMatcher.find()) {
                        Log.e("ddddd", "matcher1.group():" + marginLeftMatcher.group());
                        style = style.replace(marginLeftMatcher.group(), "");
                        element.attr("style", style);
                    }
                }

            }
            //过滤 img
            Elements links = doc.select("img[src]");
            // Each img that has a src gets its URL made absolute against the resource's base, and
            // then its size rules are relaxed unless it sits inside a table.
            for (Element link : links) {
                String src = link.attr("src");
                String replaceResUrl = "";
                // Library type code 2 takes its base from the intelligent-library host. Every
                // other code uses the resource path.
                if (courseWareResource.getLibTypeCode() == 2) {
                    replaceResUrl = courseWareResource.getIntelliLibHost();
                } else {
                    replaceResUrl = courseWareResource.getResourcePath();
                }

                //相对路径的图片补全地址
                if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(replaceResUrl)) {
                    if (!src.toLowerCase().startsWith("http://") && !src.toLowerCase().startsWith("https://")) {
                        // Parent-relative paths keep only their last two segments. For example,
                        // "../../images/pic.png" splits into four parts and becomes
                        // "images/pic.png", then "<base>/images/pic.png".
                        if (src.contains("../") && src.split("/").length > 2) {

                            String[] split = src.split("/");
                            src = split[split.length - 2] + "/" + split[split.length - 1];

                        }

                        // A src that already starts with a slash is appended directly, which
                        // avoids a double slash after the base.
                        if (src.startsWith("/")) {
                            link.attr("src", replaceResUrl + src);
                        } else {
                            link.attr("src", replaceResUrl + "/" + src);
                        }
                    }
                }


                // Walks up the ancestors to the nearest table. Only the first ancestor's style is
                // logged. Images anywhere inside a table keep their width and height.
                boolean isInTable = false;
                boolean isFirst = true;
                for (Element element : link.parents()) {
                    if (isFirst) {
                        Log.e("pmp", "img parent style:" + element.attr("style"));
                    }
                    isFirst = false;
                    if (TextUtils.equals("table", element.normalName().toLowerCase())) {
                        isInTable = true;
                        break;
                    }

                }
                if (!isInTable) {
                    // The .wmf test uses the possibly shortened relative src from above. Such
                    // images get the same three attributes as other images, but their inline style
                    // is kept.
                    if(!TextUtils.isEmpty(src)&&src.toLowerCase().endsWith(".wmf")){
                        link.attr("width", "auto !important;");
                        link.attr("height", "auto !important;");
                        link.attr("max-width", "90% !important;");
                    }else{
                        //去除内置的宽高
                        link.attr("width", "auto !important;");
                        // The attribute values are literal strings, including "!important;". CSS
                        // rules for width, height and max-width come from the injected stylesheets
                        // and from the inline style.
                        link.attr("height", "auto !important;");
                        link.attr("max-width", "90% !important;");
                        // Removing the words "width" and "height" from the style leaves
                        // declarations with no property name. For example,
                        // "width:200px;height:100px" becomes ":200px;:100px", so neither size
                        // applies any more.
                        String style = link.attr("style");
                        if (!TextUtils.isEmpty(style)) {
                            link.attr("style", style.replace("width", "").replace("height", ""));
                        }
                    }

                }
            }
            // Emits the whole serialized document, head included, with the injected asset
            // references.
            emitter.onNext(doc.outerHtml());
        })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String html) throws Exception {
                        // If the fragment was detached while the IO work ran, the result is
                        // dropped.
                        if (getContext() == null) {
                            return;
                        }
                        // The main stub is present only until its first inflation. Everything
                        // below, including creating and loading the web view, happens at most once
                        // per view hierarchy.
                        ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.viewstub_main_data);
                        if (viewStub != null) {
                            //初始化webview
                            viewStub.inflate();

                            Log.e("10311", "进来啦");

                            // Clicks on this icon reach this class's onClick, which debounces and
                            // then calls super.onClick. This class itself only handles the
                            // type-change button and the popup rows.
                            img_klg = (ImageView) convertView.findViewById(R.id.img_klg);
                            img_klg.setOnClickListener(CourseWareHighTagTxtFragment.this);
                            img_klg.setImageResource(R.mipmap.clp_icon_klg);

                            img_klgTypeChange = (ImageView) convertView.findViewById(R.id.img_klg_type_change);
                            img_klgTypeChange.setOnClickListener(CourseWareHighTagTxtFragment.this);
                            // When the resource has an extension file, the type-change button is
                            // moved down to a 100 dp top margin. Its right margin is set to 22 dp
                            // on a phone or 41 dp on a pad (22 + 19).
                            if (!TextUtils.isEmpty(courseWareResource.getExtFilePath())) {
                                //存在扩展文件时调整位置
                                int extmarginRight = 0;
                                if (ToolsUtils.isPad(getContext())) {
                                    extmarginRight = 19;
                                }
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_klgTypeChange.getLayoutParams();
                                layoutParams.topMargin = ToolsUtils.dip2px(getContext(), 100);
                                layoutParams.rightMargin = ToolsUtils.dip2px(getContext(), 22 + extmarginRight);
                                img_klgTypeChange.setLayoutParams(layoutParams);
                            }
                            FrameLayout frameLayout = convertView.findViewById(R.id.framelayout);
                            // The web view is created once per view. The frame is cleared first so
                            // it holds only this view.
                            if (webView == null) {
                                frameLayout.removeAllViews();
                                webView = new CustomWebView(getContext());
                                frameLayout.addView(webView);
                            }
                            //引用
                            TextView tv_reference_music = convertView.findViewById(R.id.tv_reference_music);
                            // The reference list is stored as the view's tag, so the click handler
                            // can read it from the clicked view.
                            if (courseWareResource != null && courseWareResource.getReference() != null
                                    && courseWareResource.getReference().size() > 0) {
                                tv_reference_music.setVisibility(View.VISIBLE);
                                tv_reference_music.setOnClickListener(CourseWareHighTagTxtFragment.this);
                                tv_reference_music.setTag(courseWareResource.getReference());
                            } else {
                                tv_reference_music.setVisibility(View.GONE);
                            }

                            img_klg = (ImageView) convertView.findViewById(R.id.img_klg);
                            showImgKlgVisible(View.VISIBLE);
                            setWebViewSetting();

                            //加载网页内容
                            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any failure in the rewrite ends the stream and shows the failure view.
                        // The web view is not created in that case.
                        showFailureLoad(View.VISIBLE);
                    }
                });
    }

    /**
     * Splits the resource's sentence, phrase and word lists into four groups by klgCategory bits.
     * Bit 1024 sends an item to "other", whichever list it came from. Otherwise, bit 2 sends it to
     * the group of its own list, and items with neither bit are dropped. Each highlight id becomes
     * one HighCodeBean, and a null or empty id list gives a single bean with an empty code. For
     * example, category 1026 goes to other, category 2 with ids [a, b] gives two beans, and
     * category 4 is dropped.
     */
    private void getMatchDataBuild() {
        otherMatchBean = new MatchBean();
        otherMatchBean.setFlag("other");
        List<HighCodeBean> otherCodeBeanList = new ArrayList<>();

        sentenceMatchBean = new MatchBean();
        sentenceMatchBean.setFlag("sentence");
        List<HighCodeBean> sentenceCodeBeanList = new ArrayList<>();
        // A null list adds nothing, but the group is still set to an empty list. Later calls to
        // getCodels therefore never return null for groups built here.
        if (courseWareResource.getAllSentences() != null) {
            for (HighKlgModel highKlgModel : courseWareResource.getAllSentences()) {
                // The 1024 test comes first, so it wins when both bits are set.
                if ((highKlgModel.getKlgCategory() & 1024) == 1024) {
                    if (highKlgModel.getHighlightId() != null) {
                        if (highKlgModel.getHighlightId() != null && highKlgModel.getHighlightId().size() > 0) {
                            for (String highId : highKlgModel.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(highKlgModel.getKcode());
                                highCodeBean.setHightCode(highId);
                                highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                                otherCodeBeanList.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(highKlgModel.getKcode());
                            highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodeBeanList.add(highCodeBean);
                        }
                    } else if (highKlgModel.getHighlightId() == null) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(highKlgModel.getKcode());
                        highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                        highCodeBean.setHightCode("");
                        otherCodeBeanList.add(highCodeBean);
                    }

                } else if ((highKlgModel.getKlgCategory() & 2) == 2) {
                    if (highKlgModel.getHighlightId() != null && highKlgModel.getHighlightId().size() > 0) {
                        for (String highId : highKlgModel.getHighlightId()) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(highKlgModel.getKcode());
                            highCodeBean.setHightCode(highId);
                            highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                            sentenceCodeBeanList.add(highCodeBean);
                        }
                    } else {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(highKlgModel.getKcode());
                        highCodeBean.setHightCode("");
                        highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                        sentenceCodeBeanList.add(highCodeBean);
                    }
                }
            }
        }
        // The sentence group is final here. The shared other list keeps growing through the phrase
        // and word loops below.
        sentenceMatchBean.setCodels(sentenceCodeBeanList);

        phraseMatchBean = new MatchBean();
        phraseMatchBean.setFlag("phrase");
        List<HighCodeBean> phraseCodeBeanList = new ArrayList<>();
        if (courseWareResource.getAllPhrases() != null) {
            // The same rules as the sentence loop apply. Phrase items with bit 1024 join the other
            // list after any sentence items.
            for (HighKlgModel highKlgModel : courseWareResource.getAllPhrases()) {
                if ((highKlgModel.getKlgCategory() & 1024) == 1024) {
                    if (highKlgModel.getHighlightId() != null) {
                        if (highKlgModel.getHighlightId() != null && highKlgModel.getHighlightId().size() > 0) {
                            for (String highId : highKlgModel.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(highKlgModel.getKcode());
                                highCodeBean.setHightCode(highId);
                                highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                                otherCodeBeanList.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(highKlgModel.getKcode());
                            highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodeBeanList.add(highCodeBean);
                        }
                    } else if (highKlgModel.getHighlightId() == null) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(highKlgModel.getKcode());
                        highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                        highCodeBean.setHightCode("");
                        otherCodeBeanList.add(highCodeBean);
                    }

                }
                else if ((highKlgModel.getKlgCategory() & 2) == 2) {
                    if (highKlgModel.getHighlightId() != null && highKlgModel.getHighlightId().size() > 0) {
                        for (String highId : highKlgModel.getHighlightId()) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(highKlgModel.getKcode());
                            highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                            highCodeBean.setHightCode(highId);
                            phraseCodeBeanList.add(highCodeBean);
                        }
                    } else {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(highKlgModel.getKcode());
                        highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                        highCodeBean.setHightCode("");
                        phraseCodeBeanList.add(highCodeBean);
                    }
                }
            }
        }
        phraseMatchBean.setCodels(phraseCodeBeanList);


        wordMatchBean = new MatchBean();
        wordMatchBean.setFlag("word");
        List<HighCodeBean> wordCodeBeanList = new ArrayList<>();
        if (courseWareResource.getAllWords() != null) {
            // Word items with bit 1024 are appended last, so the other list ends up in the order
            // sentences, phrases, words.
            for (HighKlgModel highKlgModel : courseWareResource.getAllWords()) {
                if ((highKlgModel.getKlgCategory() & 1024) == 1024) {
                    if (highKlgModel.getHighlightId() != null) {
                        if (highKlgModel.getHighlightId() != null && highKlgModel.getHighlightId().size() > 0) {
                            for (String highId : highKlgModel.getHighlightId()) {
                                HighCodeBean highCodeBean = new HighCodeBean();
                                highCodeBean.setSourceCode(highKlgModel.getKcode());
                                highCodeBean.setHightCode(highId);
                                highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                                otherCodeBeanList.add(highCodeBean);
                            }
                        } else {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(highKlgModel.getKcode());
                            highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                            highCodeBean.setHightCode("");
                            otherCodeBeanList.add(highCodeBean);
                        }
                    } else if (highKlgModel.getHighlightId() == null) {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(highKlgModel.getKcode());
                        highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                        highCodeBean.setHightCode("");
                        otherCodeBeanList.add(highCodeBean);
                    }

                }
                else if ((highKlgModel.getKlgCategory() & 2) == 2) {
                    if (highKlgModel.getHighlightId() != null && highKlgModel.getHighlightId().size() > 0) {
                        for (String highId : highKlgModel.getHighlightId()) {
                            HighCodeBean highCodeBean = new HighCodeBean();
                            highCodeBean.setSourceCode(highKlgModel.getKcode());
                            highCodeBean.setHightCode(highId);
                            highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                            wordCodeBeanList.add(highCodeBean);
                        }
                    } else {
                        HighCodeBean highCodeBean = new HighCodeBean();
                        highCodeBean.setSourceCode(highKlgModel.getKcode());
                        highCodeBean.setKlgCategory(highKlgModel.getKlgCategory());
                        highCodeBean.setHightCode("");
                        wordCodeBeanList.add(highCodeBean);
                    }

                }
            }
        }
        wordMatchBean.setCodels(wordCodeBeanList);

        // The other group is set only after all three loops have fed it.
        otherMatchBean.setCodels(otherCodeBeanList);
    }

    /**
     * Sets global configuration that the knowledge card reads, then opens the card for the item's
     * kcode. The user fields come from CurrentUser. The public URL, user type and card URL are
     * read from the "zenreren_freeStudy_sp" preferences, with the constants as defaults.
     */
    @Override
    public void onKlgClick(HighKlgModel highKlgModel) {
        // Uses the same 500 ms window and `time` field as onClick and Plugin.call, so a tap that
        // reaches several of them is handled once.
        long t = System.currentTimeMillis();
        if (t - time < 500) {
            return;
        }

        if (getContext() == null) {
            return;
        }
        // `time` is updated only after the context check, so a click that arrives while the
        // fragment is detached does not start a new window.
        time = t;
        KlgConfigBean klgConfigBean = new KlgConfigBean();

        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
        klgConfigBean.setUserID(CurrentUser.UserID);
        klgConfigBean.setUserName(CurrentUser.UserName);
        klgConfigBean.setBasePlateUrl(new AddressOperater(getContext()).getBaseAddress());
        // KlgManager.klgConfigBean and KlgDbConstant.klgPublicUrl are static. Every call here
        // replaces the values that any other user of them sees.
        KlgManager.klgConfigBean = klgConfigBean;
        KlgDbConstant.klgPublicUrl = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("publicUrl", HttpConnectionConstants.PublicLibUrl);
        KlgCardDialogConfigBean klgDialogConfigBean = new KlgCardDialogConfigBean(getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getInt("currentUserType", CurrentUser.UserType));


        KlgCardDialogManager.openKlgCardByID(getContext(),  getChildFragmentManager(), highKlgModel.getKcode(), getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("klgUrl", HttpConnectionConstants.klgUrl), klgDialogConfigBean, null);
    }

    /**
     * Sends the enabled groups to the page in the order word, phrase, sentence, other. For
     * example, with phrases turned off the list is words, then sentences, then others. A non-null
     * web view means onViewCreated's subscriber has run, so the match beans are already built.
     */
    private void showPageContent() {
        if (webView == null) {
            return;
        }
        Gson gson = new Gson();
        List<HighCodeBean> lightCodeList = new ArrayList<>();
        if(isShowWord){
            lightCodeList.addAll(wordMatchBean.getCodels());
        }
        if(isShowPhrase){
            lightCodeList.addAll(phraseMatchBean.getCodels());
        }
        if(isShowSentence){
            lightCodeList.addAll(sentenceMatchBean.getCodels());
        }
        if(isShowOther){
            lightCodeList.addAll(otherMatchBean.getCodels());
        }
        // Gson output is a JSON array, which is also a valid JavaScript array literal. It can
        // therefore be placed directly as the argument of the javascript: call.
        String isStr = gson.toJson(lightCodeList);
        webView.loadUrl("javascript:FillFunc(" + isStr + ")");

    }

    private void showKlgTypeChangePopupWindow(View view) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.clp_pop_klg_type_change, null);
        // A fresh popup is made on each open. Its rows send their clicks to this fragment's
        // onClick.
        klgtypePop = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable and outside-touchable, together with a transparent background, let a tap
        // outside close the popup.
        klgtypePop.setFocusable(true);
        klgtypePop.setOutsideTouchable(true);
        klgtypePop.setBackgroundDrawable(new ColorDrawable(0));
        // The popup is placed 70 dp to the left of and 5 dp below the type-change button.
        PopupWindowUtil.showAsDropDownCompat(klgtypePop,view, -ToolsUtils.dip2px(getContext(), 70), ToolsUtils.dip2px(getContext(), 5));
        ImageView imgWordChoice = (ImageView) popView.findViewById(R.id.img_word_choice);
        ImageView imgPhraseChoice = (ImageView) popView.findViewById(R.id.img_phrase_choice);
        ImageView imgSentenceChoice = (ImageView) popView.findViewById(R.id.img_sentence_choice);
        ImageView imgOtherChoice = (ImageView) popView.findViewById(R.id.img_other_choice);
        popView.findViewById(R.id.ll_word).setOnClickListener(this);
        popView.findViewById(R.id.ll_phrase).setOnClickListener(this);
        popView.findViewById(R.id.ll_sentence).setOnClickListener(this);
        popView.findViewById(R.id.ll_other).setOnClickListener(this);

        // Icons first reflect the current flags. The checks below then force the icon to unchecked
        // and dim any group that has nothing to show.
        imgWordChoice.setImageResource(isShowWord ?R.mipmap.clp_icon_klg_type_choiced :R.mipmap.clp_icon_klg_type_unchoice);
        imgPhraseChoice.setImageResource(isShowPhrase ?R.mipmap.clp_icon_klg_type_choiced :R.mipmap.clp_icon_klg_type_unchoice);
        imgSentenceChoice.setImageResource(isShowSentence ?R.mipmap.clp_icon_klg_type_choiced :R.mipmap.clp_icon_klg_type_unchoice);
        imgOtherChoice.setImageResource(isShowOther ?R.mipmap.clp_icon_klg_type_choiced :R.mipmap.clp_icon_klg_type_unchoice);


        // Word, phrase and sentence rows are judged by the raw resource lists. A list that holds
        // only items with category 1024 still counts as present, even though its own group is
        // empty.
        if(courseWareResource!=null){
            if(courseWareResource.getAllWords()==null||courseWareResource.getAllWords().size()<=0){
                popView.findViewById(R.id.ll_word).setAlpha(0.3f);
                imgWordChoice.setImageResource(R.mipmap.clp_icon_klg_type_unchoice);
            }
        }

        if(courseWareResource!=null){
            if(courseWareResource.getAllPhrases()==null||courseWareResource.getAllPhrases().size()<=0){
                popView.findViewById(R.id.ll_phrase).setAlpha(0.3f);
                imgPhraseChoice.setImageResource(R.mipmap.clp_icon_klg_type_unchoice);
            }
        }

        if(courseWareResource!=null){
            if(courseWareResource.getAllSentences()==null||courseWareResource.getAllSentences().size()<=0){
                popView.findViewById(R.id.ll_sentence).setAlpha(0.3f);
                imgSentenceChoice.setImageResource(R.mipmap.clp_icon_klg_type_unchoice);
            }
        }

        // The other row is judged by the built group, because it collects items from all three
        // lists.
        if(otherMatchBean!=null){
            if(otherMatchBean.getCodels()==null||otherMatchBean.getCodels().size()<=0){
                popView.findViewById(R.id.ll_other).setAlpha(0.3f);
                imgOtherChoice.setImageResource(R.mipmap.clp_icon_klg_type_unchoice);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The debounce comes first. A tap on a popup row within 500 ms of the tap that opened the
        // popup is ignored.
        long t = System.currentTimeMillis();
        if (t - time < 500) {
            return;
        }
        time = t;
        // The superclass handles the views this class does not match here, such as the knowledge
        // icon and the reference text.
        super.onClick(v);
        int vId = v.getId();

        if (vId == R.id.img_klg_type_change) {
            //显示不同知识点popupwindow
            showKlgTypeChangePopupWindow(v);
        } else if (vId == R.id.ll_word) {
            //词知识点
            isShowWord=!isShowWord;
            // The flag flips before the emptiness check. For an empty group only the refresh and
            // the dismissal are skipped, and a toast is shown instead.
            if (courseWareResource != null) {
                if (courseWareResource.getAllWords() == null || courseWareResource.getAllWords().size() <= 0) {
                    DialogManager.getInstance().showToast(getContext(), Toast.LENGTH_LONG, "单词知识点为空");
                } else {
                    showPageContent();
                    // klgtypePop is set, because row clicks can only come from the popup that
                    // showKlgTypeChangePopupWindow created.
                    klgtypePop.dismiss();
                }
            }



        } else if (vId == R.id.ll_phrase) {
            //短语知识点
            isShowPhrase=!isShowPhrase;
            if (courseWareResource != null) {
                if (courseWareResource.getAllPhrases() == null || courseWareResource.getAllPhrases().size() <= 0) {
                    DialogManager.getInstance().showToast(getContext(), Toast.LENGTH_LONG, "短语知识点为空");
                } else {
                    showPageContent();
                    klgtypePop.dismiss();
                }
            }



        } else if (vId == R.id.ll_sentence) {
            //句型知识点
            isShowSentence=!isShowSentence;
            if (courseWareResource != null) {
                if (courseWareResource.getAllSentences() == null || courseWareResource.getAllSentences().size() <= 0) {
                    DialogManager.getInstance().showToast(getContext(), Toast.LENGTH_LONG, "句型知识点为空");
                } else {
                    showPageContent();
                    klgtypePop.dismiss();
                }
            }
        } else if (vId == R.id.ll_other) {
            //其他知识点
            isShowOther=!isShowOther;
            if (otherMatchBean != null) {
                if (otherMatchBean.getCodels() == null || otherMatchBean.getCodels().size() <= 0) {
                    DialogManager.getInstance().showToast(getContext(), Toast.LENGTH_LONG, "其他知识点为空");
                } else {
                    showPageContent();
                    klgtypePop.dismiss();
                }
            }
        }
    }

    public void endAnimatOfVolume() {
        // Nothing happens unless the dialog is showing.
        if (knowledgeSimpleDialog != null && knowledgeSimpleDialog.isShowing()) {
            // On API level 19 and below, the three icons' backgrounds are reset to the volume
            // animation resource before the animations stop.
            if (Build.VERSION.SDK_INT <= 19) {
                img_unVoice.setBackgroundResource(R.drawable.lcdic_anim_blue_list_listen_volum_play);
                img_usVoice.setBackgroundResource(R.drawable.lcdic_anim_blue_list_listen_volum_play);
                img_usPhonetic.setBackgroundResource(R.drawable.lcdic_anim_blue_list_listen_volum_play);
            }
            ((AnimationDrawable) (img_unVoice.getDrawable())).stop();
            ((AnimationDrawable) (img_usVoice.getDrawable())).stop();
            ((AnimationDrawable) (img_usPhonetic.getDrawable())).stop();
        }
    }


    /**
     * Detaches and tears down the web view, then sets it to null. Callbacks that run later, such
     * as the delayed getPressFlag query, the RxTimer action and showPageContent, check for null
     * and stop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (webView != null) {
            try{

                // The view is removed from its parent before it is destroyed.
                if(webView.getParent() instanceof ViewGroup){
                    ((ViewGroup)webView.getParent()).removeView(webView);
                }

                // Loading stops and JavaScript is turned off before destroy. Any exception during
                // teardown is caught and printed.
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
                webView = null;


            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Pausing media also stops the volume animations and brings back the floating button.
     */
    @Override
    protected void pauseMedia() {
        super.pauseMedia();

        // endAnimatOfVolume does nothing unless the dialog is showing.
        endAnimatOfVolume();
        showFlotView(true);
    }

    /**
     * True while a finger is on the web view. Written by the scroll listener and read by
     * `runnable`.
     */
    boolean isFinishOnTouch;

    /**
     * Configures the web view before content is loaded. It enables JavaScript, sets single-column
     * layout and the user's text zoom, installs the page-finished pipeline, binds the two
     * JavaScript interfaces and adds the scroll and touch handling.
     */
    private void setWebViewSetting() {

        if (getContext() == null) {
            return;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Page scripts may open windows without a user gesture.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The starting text zoom comes from the user's font setting. changeFontSize later updates
        // it on the same settings.
        settings.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));
        // The chrome client only logs when a custom view is shown, and otherwise keeps the default
        // behaviour.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                Log.e("aaaaa", "222onShowCustomView,onShowCustomView,onShowCustomView");
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Each finished load runs, in order: hiding the loading view, wiring image clicks,
            // capping wide images, adjusting the font, then adjusting tables. Highlighting is
            // applied only in the table callback.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getContext() == null) {
                    return;
                }
                // loadingView is null when the loading stub was missing at creation.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }

                // Only images not inside a link get handlers. An image that has an onclick and an
                // audiourl calls webtest.jsAudioPlay. Other images without an audiourl are added
                // to a shared array and call webtest.jsInvokeJava with their own src and that
                // array. An image with an audiourl but no onclick gets nothing.
                view.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "var array=[];" +
                        "for(var i=0;i<objs.length;i++) {   " +
                        "if(objs[i].parentElement.nodeName != \"A\") {       " +
                        "if(objs[i].onclick){          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl!=undefined){             objs[i].onclick=function() {                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               }            }else{               array.push(objs[i].src);                 objs[i].onclick=function() {                     window.webtest.jsInvokeJava(this.src,array);                 }            }       }else{          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl==undefined){               array.push(objs[i].src);                 objs[i].onclick=function() {                         window.webtest.jsInvokeJava(this.src,array);                 }            }         }     }   }})()");


                // Usable table width in dp is the screen width minus twice the body padding. For
                // example, a 360 dp phone gives 330, and an 800 dp pad gives 750.
                int tableWidth = ToolsUtils.isPad(getContext()) ? ToolsUtils.getWidthInDp(getContext()) - 50 : ToolsUtils.getWidthInDp(getContext()) - 30;
                // Any image wider than 85% of the body width is set to 85% width with auto height.
                // For example, with a 330 px body, a 300 px image is over the 280.5 px limit and
                // gets shrunk.
                view.loadUrl("javascript:(function(){" +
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
                        ")()");

                //adjustFontSize
                view.loadUrl("javascript:adjustFontSize(" + FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext())) + ")");

                // Highlighting runs in the evaluateJavascript callback, so FillFunc is called only
                // after AdjustTableFunc has returned.
                view.evaluateJavascript("javascript:AdjustTableFunc(" + tableWidth + "," + "1)", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // The fragment may be detached by the time the callback arrives.
                        if (getContext() == null) {
                            return;
                        }
                        Gson gson = new Gson();
                        List<HighCodeBean> lightCodeList = new ArrayList<>();
                        // This first fill sends all four groups without looking at the show flags.
                        // Flags that were turned off earlier only take effect after the next popup
                        // toggle.
                        lightCodeList.addAll(wordMatchBean.getCodels());
                        lightCodeList.addAll(phraseMatchBean.getCodels());
                        lightCodeList.addAll(sentenceMatchBean.getCodels());
                        lightCodeList.addAll(otherMatchBean.getCodels());
                        String si = gson.toJson(lightCodeList);
                        Log.e("eee", "si:" + si);
                        lighStr = si;
                        // The group JSON goes in inline as the function argument, in the same way
                        // as in showPageContent.
                        view.loadUrl("javascript:FillFunc(" + si + ")");
                        // The 85% image cap is applied again after the highlights are filled.
                        view.loadUrl("javascript:(function(){" +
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
                                ")()");
                    }
                });

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true makes the web view load nothing for a navigation request, so the
                // page stays on the loaded document.
                return true;

            }
        });
        // The note tool is enabled only for user type 2.
        webView.setHasNoteTool(CurrentUser.UserType == 2);
        // Page scripts reach Plugin.call as window.plugin.call. The "webtest" object receives the
        // image and audio clicks wired in onPageFinished.
        webView.addJavascriptInterface(new Plugin(), "plugin");
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");

        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Scrolling hides the floating button. Cancelling and re-posting `runnable` each
                // time means it shows again 300 ms after the last scroll event, as long as no
                // finger is down.
                showFlotView(false);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 300);

            }

            @Override
            public void startOnTouch() {
                // While the finger is down, a pending `runnable` that fires returns at once.
                isFinishOnTouch = true;
                //滚动时不需要显示出来
                showFlotView(false);

            }

            @Override
            public void endOnTouch() {
                // When tag is not 1, the touch flag stays true and no show is posted from here.
                // The button then reappears only through other paths, such as pauseMedia.
                if (tag != 1) {
                    return;
                }
                isFinishOnTouch = false;
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {
                // Paging in the surrounding view pager is switched off as soon as a press starts.
                // Ten milliseconds later the page is asked whether the press landed on something
                // it handles.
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
                                // evaluateJavascript passes back a JSON-encoded result, so a
                                // boolean true arrives as the string "true". Any other non-empty
                                // value turns paging back on, and an empty result leaves paging
                                // off until onUp.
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
                // Releasing always turns paging back on and clears the page's press flag, ready
                // for the next touch.
                updateViewPagerScrollState(true);
                if (webView != null) {
                    webView.loadUrl("javascript:resetPressFlag()");
                }
            }
        });

        // The superclass attaches its text-selection menu to this web view.
        setActionMenuContent(webView);
    }

    /**
     * Sets the native text zoom and also passes the same value to the page's adjustFontSize.
     */
    @Override
    protected void changeFontSize(int textZoom) {
        Log.e("aaaa", "高亮知识点更新字体大小了" + textZoom);
        if (webView != null) {
            webView.getSettings().setTextZoom(textZoom);
            webView.loadUrl("javascript:adjustFontSize(" + textZoom + ")");
        }
    }

    /**
     * The position argument is not used; this behaves the same as the single-argument overload.
     */
    @Override
    protected void changeFontSize(int position, int textZoom) {
        if (webView != null) {
            webView.getSettings().setTextZoom(textZoom);
            webView.loadUrl("javascript:adjustFontSize(" + textZoom + ")");
        }
    }

    private void showFlotView(boolean isShow) {
        // The superclass's scrollToScreen runs first. The type-change button is then faded in or
        // out, if it has been inflated yet.
        scrollToScreen(isShow);
        if (img_klgTypeChange != null) {
            if (isShow) {
                fadeIn(img_klgTypeChange, img_klgTypeChange.getWidth());
            } else {
                fadeOut(img_klgTypeChange);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A missing or finishing activity means the fragment will not come back, so the web view
        // is destroyed here, ahead of onDestroyView.
        if (getActivity() == null || getActivity().isFinishing()) {
            isDestry = true;
            if (webView != null) {
                webView.destroy();
            }
        }
    }

    /**
     * Receives highlight taps from the page. Methods marked with JavascriptInterface are called on
     * a web view thread rather than the main thread, so the UI work below is posted to the main
     * thread.
     */
    public class Plugin {
        @JavascriptInterface
        public void call(final String code) {
            Log.e("aaaa", "点击-->" + code);
            // The same 500 ms window as onClick and onKlgClick, read and written here from the web
            // view thread.
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            // Recorded before the UI work is posted, so a second tap that arrives during that gap
            // is already ignored.
            time = System.currentTimeMillis();

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both knowledge calls receive the code string exactly as the page passed
                        // it.
                        getKnowledgeDetails(code);
                        addSubLearnKlg(code);

                        // Half a second after the tap, RemoveCCFunc runs in the page, unless the
                        // web view has been destroyed and set to null by then.
                        new RxTimer().timer(500, new RxAction() {
                            @Override
                            public void action(long number) {
                                if (webView != null) {
                                    webView.loadUrl("javascript:RemoveCCFunc()");
                                }
                            }
                        },CourseWareHighTagTxtFragment.this);

                    }
                });

            }


        }
    }
}
