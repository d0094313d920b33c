/*
 * Displays a lesson's knowledge-highlighted HTML in a WebView and can also download subtitle files
 * for subclasses to show as lists. getHighSubTitleContnet asks the presenter for content named by
 * the "LessonPlanExtData" argument and starts one download per extra '|' segment of resPath. When
 * the presenter calls loadingSuccess, appendContent sets up the view and WebView once, then on an
 * IO thread builds the word, phrase and sentence code lists and rewrites the HTML with Jsoup
 * before loading it on the main thread. After the page finishes loading, it is laid out and
 * highlighted with every code, and the type popup later re-filters it by a bitmask. Subclasses
 * plug in through loadHighSubTitleSuccess, upDateSutTitleList and downloadSubTitleFileSuccess.
 */
package com.zenreren.classlessplan.ui.fragment.base;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.adapter.SubTitleChoiceAdapter;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.Lrc;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.bean.HighCodeBean;
import com.zenreren.classlessplan.model.bean.MatchBean;
import com.zenreren.classlessplan.presenter.LocalHighLightContentPresenter;
import com.zenreren.classlessplan.view.ILocalHighTextView;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.x5webview.ObservableX5WebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.rxjava.rxlife.RxLife;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Abstract base; as ILocalHighTextView it receives the presenter's loadingSuccess, loadingFailure
 * and showLoadingPg callbacks.
 */
public abstract class HighSubTitleBaseFragment extends LocalResourceBaseFragment implements ILocalHighTextView {

    private static final String TAG = "HighSubTitleBaseFragmen";

    /**
     * Created only in getHighSubTitleContnet, so it stays null until then; reloadRequest,
     * Plugin.call and onDestroyView all check it first.
     */
    protected LocalHighLightContentPresenter mPresenter;
    /**
     * Either the WebView from the inflated stub or one created at runtime inside frameLayout;
     * onDestroyView sets it to null, which is why showPageContent guards against null.
     */
    protected ObservableX5WebView webView;

    /**
     * Set by loadingSuccess just before appendContent. It is then read on an IO thread while the
     * HTML is built, and on the UI thread when a highlight is tapped.
     */
    private ResModel resModel;
    private PopupWindow klgtypePop;

    /**
     * The three filter flags all start true, so the page starts with every knowledge type shown;
     * the popup flips them one at a time.
     */
    private boolean isShowWord = true;
    private boolean isShowPhrase = true;
    private boolean isShowSentence = true;

    /**
     * Time of the last highlight tap handled by Plugin.call, which is the only place it is set;
     * taps within 500 ms of it are dropped.
     */
    private long time;

    /**
     * These three beans are built by getMatchDataBuild during the first content load and stay null
     * until then. They are replaced each time content loads.
     */
    private MatchBean sentenceMatchBean;
    private MatchBean wordMatchBean;
    private MatchBean phraseMatchBean;

    /**
     * Assigned only when the layout has no WebView and one is created at runtime, so it may stay
     * null; the subtitle dialog checks it before use.
     */
    private FrameLayout frameLayout;
    protected RecyclerView recyclerView;
    protected LoadingLayout loadingLayout;
    /**
     * One inner list per downloaded subtitle file, kept at the same index as the position passed
     * to downloadLrcTxt. Empty inner lists are added before each download starts, so a subclass
     * can fill the slot for a position whichever download finishes first.
     */
    protected List<List<Lrc>> musicLrcList = new ArrayList<>();
    protected List<List<VideoData>>  videoSrtList = new ArrayList<>();

    /**
     * Number of subtitle downloads that have finished, successful or not; compared with the total
     * to tell the last callback.
     */
    private int currentTimes;

    /**
     * A display label for each subtitle file, numbered from 1 in download order.
     */
    private List<String> resChoiceList = new ArrayList<>();

    /**
     * Example: resPath "m.mp4|a.lrc|b.srt" splits into 3 parts. The first part is not downloaded;
     * "a.lrc" gets position 0 and "b.srt" position 1, both with total 2. With no '|' in resPath,
     * no subtitle lists are created, and the subtitle dialog is later told there are 0 tracks.
     */
    protected void getHighSubTitleContnet() {
        if (getArguments() == null) return;
        Log.e("eeeee", "进到本地高亮字幕资料里边了");
        mPresenter = new LocalHighLightContentPresenter(getContext(), this, this);
        String htmlUrl = getArguments().getString("LessonPlanExtData");
        Log.e("aaaaa", "resPath:" + htmlUrl);
        mPresenter.getSubjectTextContent(htmlUrl + "", "");
        // resPath comes from the base class; when it is empty only the highlight content is
        // requested.
        if (TextUtils.isEmpty(resPath)) return;
        // split takes a regular expression, so the bar is escaped; an unescaped | would mean
        // alternation and split the string at every character.
        String[] subTitles = resPath.split("\\|");
        // Reset before any download starts, because each download callback compares this counter
        // with the total to decide whether it is the last one.
        currentTimes = 0;
        if (subTitles.length > 1) {
            for (int i = 1; i < subTitles.length; i++) {
                resChoiceList.add("字幕" + i);
                musicLrcList.add(new ArrayList<>());
                videoSrtList.add(new ArrayList<>());
                downloadLrcTxt(subTitles[i], i - 1, subTitles.length - 1);
            }
        }
    }


    /**
     * Hook for subclasses, called once after the content stub is inflated and the WebView is
     * configured, but before any HTML is loaded into it.
     */
    protected void loadHighSubTitleSuccess() {

    }

    @Override
    public void loadingSuccess(ResModel resModel, BasePresenter.LoadStatus loadStatus) {
        this.resModel = resModel;
        appendContent();
    }

    @Override
    public void loadingFailure(int errorType) {
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    /**
     * The base class handles its own view ids first; the same 500 ms window used for highlight
     * taps then drops clicks that come too soon after one.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (System.currentTimeMillis() - time < 500) return;
        int id = v.getId();
        if (id == R.id.img_klg_type_change) {
            showKlgTypeChangePopupWindow(v);
        } else if (id == R.id.ll_word) {
            isShowWord = !isShowWord;
            showPageContent();
            klgtypePop.dismiss();
        } else if (id == R.id.ll_phrase) {
            isShowPhrase = !isShowPhrase;
            showPageContent();
            klgtypePop.dismiss();
        } else if (id == R.id.ll_sentence) {
            isShowSentence = !isShowSentence;
            showPageContent();
            klgtypePop.dismiss();
        } else if (id == R.id.img_word) {
            showSubTitleChangeDialog();
        } else if (id == R.id.tv_reference_music) {
            List<String> tag = (List<String>) v.getTag();
            List<ReferenceBean> referenceList = new ArrayList<>();
            for (String s : tag) {
                ReferenceBean referenceBean = new ReferenceBean();
                referenceBean.setUrl("");
                referenceBean.setContent(s);
                referenceList.add(referenceBean);
            }
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(), referenceList);
        }
    }


    /**
     * The ViewStub is found only on the first call; once inflated it leaves the hierarchy. A
     * reload therefore skips the whole setup block and only rebuilds and reloads the HTML into the
     * existing WebView.
     */
    private void appendContent() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        ViewStub rtfContentStub = convertView.findViewById(R.id.viewstub_main_data);
        if (rtfContentStub != null) {
            rtfContentStub.inflate();
            convertView.findViewById(R.id.img_klg).setVisibility(View.GONE);
            webView = convertView.findViewById(R.id.webView);
            // When the inflated layout has no WebView, one is created with the application context
            // and becomes the only child of framelayout.
            if (webView == null) {
                frameLayout = convertView.findViewById(R.id.framelayout);
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.removeAllViews();
                webView = new ObservableX5WebView(getContext().getApplicationContext());
                frameLayout.addView(webView);
            }
            convertView.findViewById(R.id.img_klg_type_change).setVisibility(View.VISIBLE);

            convertView.findViewById(R.id.img_klg_type_change).setOnClickListener(this);
            img_klgTypeChange = convertView.findViewById(R.id.img_klg_type_change);
            // When several resources are shown, the type-change button is moved down 105 dp on a
            // pad and 90 dp on a phone, converted to pixels.
            if (getContext() != null && getArguments() != null && getArguments().getBoolean("isMultipleRes")) {
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) img_klgTypeChange.getLayoutParams();
                int topDp;
                if (ToolsUtils.isPad(getContext())) {
                    topDp = 105;
                } else {
                    topDp = 90;
                }
                layoutParams1.topMargin = ToolsUtils.dip2px(getContext(), topDp);
                img_klgTypeChange.setLayoutParams(layoutParams1);
            }
            // Each scroll event hides the floating view and moves the pending runnable back by 300
            // ms, so it runs only once scrolling has paused for 300 ms. A touch hides the view
            // until the finger lifts.
            webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
                @Override
                public void onDown() {

                }

                @Override
                public void onUp() {
                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    showFlotView(false);
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 300);
                    Log.e("eeee", "动起来");
                }

                @Override
                public void startOnTouch() {
                    isFinishOnTouch = true;
                    showFlotView(false);
                }

                @Override
                public void endOnTouch() {
                    isFinishOnTouch = false;
                    mHandler.postDelayed(runnable, 300);
                }
            });
            if (convertView.findViewById(R.id.img_word) != null) {
                convertView.findViewById(R.id.img_word).setOnClickListener(this);
            }
            setWebViewSetting();
            loadHighSubTitleSuccess();
        }

        // Runs on an IO thread. The match beans are built here, before the HTML is emitted, so
        // they already exist when onPageFinished calls Fill.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            getMatchDataBuild();

            Document doc = Jsoup.parse(resModel.getContent());
            //js
            doc.head().append("<script src=\"file:///android_asset/js/highlight.js\"></script>");

            //css
            doc.head().append("<link href=\"file:///android_asset/js/clp_tagStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");

            //css
            doc.head().append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            doc.head().append("<script src=\"file:///android_asset/js/mtm_temp.js\"></script>");

            //tasklib_book.js
            doc.head().append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
            doc.head().append("<script src=\"file:///android_asset/js/tasklib_book.js\"></script>");

            //添加特殊字体
            doc.head().append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");

            // Images lose padding and margin on both device types; the body gets 25 px padding on
            // a pad and 15 px on a phone.
            String bodyFontStyle = ToolsUtils.isPad(getContext()) ?
                    "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:25px 25px 25px 25px;}</style>" :
                    "<style>img{    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:15px 15px 15px 15px;}</style>";
            doc.head().append(bodyFontStyle);

            // This replaces any inline style the body already had.
            doc.body().attr("style", "word-wrap:normal;text-align:justify;overflow:auto;");
            // Every element that has an inline style is checked for large indents and point-based
            // left margins.
            Elements elements = doc.getElementsByAttribute("style");
            Pattern pattern;
            Pattern pattern1;
            Matcher matcher;
            Matcher matcher1;
            for (Element element : elements) {
                String style = element.attr("style");
                // Sets an HTML attribute named margin-left, not a CSS property in the style text.
                element.attr("margin-left", "0px");

                if (style.toLowerCase().contains("text-indent")) {
                    // Group 1 is the indent number, and the unit must be in, pt or em; an optional
                    // minus and one optional space may come before the number. Example:
                    // "text-indent:-24pt" gives 24, which is above 2.5 but a pt value of at most
                    // 25, so it is kept here. "text-indent:3em" gives 3, so outside a td it is
                    // removed and the element is right-aligned; inside a td the style is written
                    // back unchanged and the element is centred.
                    pattern = Pattern.compile("(?isx)text-indent:[-]?[\\s]?([\\d]+[.]*[\\d]*)(in|pt|em)");
                    matcher = pattern.matcher(style);
                    while (matcher.find()) {
                        try {
                            float width = Float.parseFloat(matcher.group(1));
                            if (width > 2.5) {
                                if (matcher.group().contains("pt") && width <= 25) {
                                    continue;
                                }
                                Element tdEle = element.parent();
                                boolean isInTable = tdEle != null && TextUtils.equals("td", tdEle.normalName().toLowerCase());
                                if (!isInTable) {
                                    // Only the matched indent text is cut from the style, and any
                                    // "justify" in it becomes "right".
                                    style = style.replace(matcher.group(), "")
                                            .replace("justify", "right");
                                    element.attr("style", style);
                                    element.attr("align", "right");
                                    Log.e("eeee", "进来了。。。。。" + matcher.group(1));
                                } else {
                                    element.attr("style", style);
                                    element.attr("align", "center");
                                    Log.e("eeee", "进来了。。。。。" + matcher.group(1));
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A second pass removes every negative in or pt indent, whatever its size,
                    // from the style as already changed. The -24pt indent kept by the first pass
                    // is removed here; negative em indents are not matched.
                    pattern = Pattern.compile("(?isx)text-indent:-[\\s]?([\\d]+[.]*[\\d]*)(in|pt)");
                    matcher = pattern.matcher(style);
                    while (matcher.find()) {
                        style = style.replace(matcher.group(), "");
                        element.attr("style", style);
                    }
                }
                if (style.toLowerCase().contains("margin-left")) {
                    // Only point values followed by a semicolon match. "margin-left:18pt;" is
                    // removed; "margin-left:18px" is left as is.
                    pattern1 = Pattern.compile("(?isx)margin-left:[\\s]?([\\d]*[.]*[\\d]*)pt;");
                    matcher1 = pattern1.matcher(style);
                    while (matcher1.find()) {
                        Log.e("ddddd", "matcher1.group():" + matcher1.group());
                        style = style.replace(matcher1.group(), "");
                        element.attr("style", style);
                    }
                }
            }
            // Every image with a src gets its ancestors walked; the first table ancestor found
            // marks it as inside a table.
            Elements eles = doc.select("img[src]");
            for (Element element : eles) {
                String src = element.attr("src");
                boolean isInTable = false;
                int parentModel = 1;
                for (Element parent : element.parents()) {
                    if (parentModel != 0) {
                        Log.e("pmp", "img parent style:" + parent.attr("style"));
                    }
                    if (TextUtils.equals("table", parent.normalName().toLowerCase())) {
                        isInTable = true;
                        break;
                    } else {
                        parentModel = 0;
                    }
                }
                // images inside tables are left untouched
                if (!isInTable) {
                    // Images outside tables get width, height and max-width attributes. For images
                    // that are not .wmf, the substrings "width" and "height" are also deleted from
                    // their inline style text.
                    if (!TextUtils.isEmpty(src) && src.toLowerCase().endsWith(".wmf")) {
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
            // The whole rewritten document is emitted once as a single string.
            emitter.onNext(doc.outerHtml());
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(s -> {
                    if (getContext() == null) return;
                    webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
                }, throwable -> {
                    throwable.printStackTrace();
                    // Any exception thrown while building the HTML ends up here and shows the
                    // failure view.
                    showFailureLoad(0);
                });
    }

    /**
     * Only items whose klgCategory has bit 0x02 set are kept, in each of the three lists. Example:
     * kcode K1 with highlight ids [h1, h2] gives beans (K1, h1) and (K1, h2). K1 with null or
     * empty ids gives one bean (K1, "").
     */
    private void getMatchDataBuild() {
        sentenceMatchBean = new MatchBean();
        sentenceMatchBean.setFlag("sentence");
        List<HighCodeBean> sentenceHighCodeList = new ArrayList<>();
        for (HighKlgModel highKlgModel : resModel.getAllSentences()) {
            if ((highKlgModel.getKlgCategory() & 0x02) != 0x02) continue;
            if (highKlgModel.getHighlightId() == null || highKlgModel.getHighlightId().size() <= 0) {
                HighCodeBean highCodeBean = new HighCodeBean();
                highCodeBean.setSourceCode(highKlgModel.getKcode());
                highCodeBean.setHightCode("");
                sentenceHighCodeList.add(highCodeBean);
            } else {
                for (String s : highKlgModel.getHighlightId()) {
                    HighCodeBean highCodeBean = new HighCodeBean();
                    highCodeBean.setSourceCode(highKlgModel.getKcode());
                    highCodeBean.setHightCode(s);
                    sentenceHighCodeList.add(highCodeBean);
                }
            }
        }
        sentenceMatchBean.setCodels(sentenceHighCodeList);

        phraseMatchBean = new MatchBean();
        phraseMatchBean.setFlag("phrase");
        List<HighCodeBean> phraseHighCodeList = new ArrayList<>();
        for (HighKlgModel highKlgModel : resModel.getAllPhrases()) {
            if ((highKlgModel.getKlgCategory() & 0x02) != 0x02) continue;
            if (highKlgModel.getHighlightId() == null || highKlgModel.getHighlightId().size() <= 0) {
                HighCodeBean highCodeBean = new HighCodeBean();
                highCodeBean.setSourceCode(highKlgModel.getKcode());
                highCodeBean.setHightCode("");
                phraseHighCodeList.add(highCodeBean);
            } else {
                for (String s : highKlgModel.getHighlightId()) {
                    HighCodeBean highCodeBean = new HighCodeBean();
                    highCodeBean.setSourceCode(highKlgModel.getKcode());
                    highCodeBean.setHightCode(s);
                    phraseHighCodeList.add(highCodeBean);
                }
            }
        }
        phraseMatchBean.setCodels(phraseHighCodeList);

        wordMatchBean = new MatchBean();
        wordMatchBean.setFlag("word");
        List<HighCodeBean> wordHighCodeList = new ArrayList<>();
        for (HighKlgModel highKlgModel : resModel.getAllWords()) {
            if ((highKlgModel.getKlgCategory() & 0x02) != 0x02) continue;
            if (highKlgModel.getHighlightId() == null || highKlgModel.getHighlightId().size() <= 0) {
                HighCodeBean highCodeBean = new HighCodeBean();
                highCodeBean.setSourceCode(highKlgModel.getKcode());
                highCodeBean.setHightCode("");
                wordHighCodeList.add(highCodeBean);
            } else {
                for (String s : highKlgModel.getHighlightId()) {
                    HighCodeBean highCodeBean = new HighCodeBean();
                    highCodeBean.setSourceCode(highKlgModel.getKcode());
                    highCodeBean.setHightCode(s);
                    wordHighCodeList.add(highCodeBean);
                }
            }
        }
        wordMatchBean.setCodels(wordHighCodeList);
    }

    /**
     * A new popup is built on every open, replacing klgtypePop. Being focusable and touchable
     * outside, with a transparent background, lets a tap outside close it. It is 112 dp wide and
     * shown 75 dp left of and 5 dp below the anchor, and its check icons mirror the current flags.
     */
    private void showKlgTypeChangePopupWindow(View v) {
        if (getContext() == null) return;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clp_pop_klg_type_change, null);
        klgtypePop = new PopupWindow(view, ToolsUtils.dip2px(getContext(), 112), WindowManager.LayoutParams.WRAP_CONTENT);
        klgtypePop.setFocusable(true);
        klgtypePop.setOutsideTouchable(true);
        klgtypePop.setBackgroundDrawable(new ColorDrawable(0));
        PopupWindowUtil.showAsDropDownCompat(klgtypePop, v, -ToolsUtils.dip2px(getContext(), 75), ToolsUtils.dip2px(getContext(), 5));
        ImageView img_word_choice = view.findViewById(R.id.img_word_choice);
        ImageView img_phrase_choice = view.findViewById(R.id.img_phrase_choice);
        ImageView img_senctence_choice = view.findViewById(R.id.img_sentence_choice);
        view.findViewById(R.id.ll_word).setOnClickListener(this);
        view.findViewById(R.id.ll_phrase).setOnClickListener(this);
        view.findViewById(R.id.ll_sentence).setOnClickListener(this);

        img_word_choice.setImageResource(isShowWord ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        img_phrase_choice.setImageResource(isShowPhrase ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        img_senctence_choice.setImageResource(isShowSentence ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
    }

    /**
     * Words, phrases and sentences add 1, 2 and 4 to the type. Example: words and sentences shown
     * gives 5, all shown gives 7, none gives 0. Only this number is passed to the page's
     * adjustFillFunc. The match beans must already exist, which holds once loadingSuccess has run.
     */
    private void showPageContent() {
        if (webView == null) return;
        int type = 0;
        Gson gson = new Gson();
        List<HighCodeBean> highCodeBeans = new ArrayList<>();
        if (isShowWord) {
            type += 1;
            highCodeBeans.addAll(wordMatchBean.getCodels());
        }
        if (isShowPhrase) {
            type += 2;
            highCodeBeans.addAll(phraseMatchBean.getCodels());
        }
        if (isShowSentence) {
            type += 4;
            highCodeBeans.addAll(sentenceMatchBean.getCodels());
        }
        String siStr = gson.toJson(highCodeBeans);
        webView.loadUrl("javascript:adjustFillFunc(" + type + ")");
    }

    /**
     * Turns on JavaScript, uses single-column layout and sets the text zoom from the stored
     * font-size setting.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSetting() {
        if (getContext() == null) return;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));


        webView.setWebChromeClient(new WebChromeClient() {
        });


        // Returning true for every URL keeps the WebView from navigating when a link is tapped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getContext() == null) return;
                enableShowFontSizeChange(true);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                int space;
                if (ToolsUtils.isPad(getContext())) {
                    space = 50;
                } else {
                    space = 30;
                }
                int newWidth = ToolsUtils.getWidthInDp(getContext()) - space;
                view.loadUrl("javascript:adjustFontSize(" + FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext())) + ")");
                // For images not inside an <a>: an image with an onclick and an audiourl plays
                // that audio through webtest. An image with an onclick but no audiourl, or with
                // neither, is added to a shared array and opens the image viewer through webtest
                // with the whole array. An image with an audiourl but no onclick is left alone.
                view.loadUrl( "javascript:(function(){" +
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
                // Any image wider than 85% of the body's client width is set to 85% width with
                // automatic height. Example: body 400 px, image 360 px is larger than 340, so it
                // shrinks.
                view.loadUrl("javascript:(function(){  var maxwidth=document.body.clientWidth;\n" +
                        " for(i=0;i <document.images.length;i++){\n" +
                        "     var myimg = document.images[i];\n" +
                        "     var rate=0.85;\n" +
                        "     if(myimg.width > maxwidth * rate ){\n" +
                        "         myimg.style.width = '85%';\n" +
                        "          myimg.style.height = 'auto'\n" +
                        ";      }\n" +
                        "  }\n}\n)()");
                // Fill is sent only from this callback, after AdjustTableFunc has run. It is given
                // the word, phrase and sentence codes together, whatever the filter flags are, and
                // the image width limit is then applied again.
                view.evaluateJavascript("javascript:AdjustTableFunc(" + newWidth + ",1)", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {
                        if (getContext() == null) return;
                        Gson gson = new Gson();
                        List<HighCodeBean> highCodeBeans = new ArrayList<>();
                        highCodeBeans.addAll(wordMatchBean.getCodels());
                        highCodeBeans.addAll(phraseMatchBean.getCodels());
                        highCodeBeans.addAll(sentenceMatchBean.getCodels());
                        String siStr = gson.toJson(highCodeBeans);
                        Log.e("eee", "si:" + siStr);
                        view.loadUrl("javascript:Fill(" + siStr + ")");
                        view.loadUrl("javascript:(function(){  var maxwidth=document.body.clientWidth;\n" +
                                " for(i=0;i <document.images.length;i++){\n" +
                                "     var myimg = document.images[i];\n" +
                                "     var rate=0.85;\n" +
                                "     if(myimg.width > maxwidth * rate ){\n" +
                                "         myimg.style.width = '85%';\n" +
                                "          myimg.style.height = 'auto'\n" +
                                ";      }\n" +
                                "  }\n}\n)()");
                    }
                });
            }
        });

        // "plugin" lets the page report highlight taps to Plugin.call; "webtest" receives the
        // image and audio clicks set up in onPageFinished.
        webView.addJavascriptInterface(new Plugin(), "plugin");
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");

        // Same hide-and-reschedule behaviour as the scroll listener set in appendContent.
        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {

            @Override
            public void onDown() {

            }

            @Override
            public void onUp() {


            }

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
                mHandler.postDelayed(runnable, 300);
            }
        });
    }

    /**
     * Page scripts call it when a highlighted item is tapped. Interface methods are not called on
     * the UI thread, so the work is posted to it. time is updated before posting, so a second tap
     * within 500 ms is dropped even if the first has not yet run.
     */
    public class Plugin {
        @JavascriptInterface
        public void call(String code) {
            Log.e("aaaa", "点击-->" + code);
            if (System.currentTimeMillis() - time < 500) return;
            if (getActivity() == null || getContext() == null) return;
            time = System.currentTimeMillis();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pauseMedia();
                    if (mPresenter != null) {
                        mPresenter.showLighKlgDialog(getContext(), getFragmentManager(), resModel, code);
                    }
                    addSubLearnKnowledge(code);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Disconnects the presenter and takes the WebView out of its parent before destroying it.
     * Setting the field to null makes later showPageContent calls return early.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.removeConnection();
        }
        if (webView != null) {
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

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null&&getArguments()!=null) {
            String htmlUrl = getArguments().getString("LessonPlanExtData");
            mPresenter.getSubjectTextContent(htmlUrl + "", "");
        }
    }

    /**
     * Hook for subclasses, called with the subtitle index chosen in the dialog.
     */
    protected void upDateSutTitleList(int selectPosition) {

    }

    /**
     * The last choice made is remembered, so the dialog reopens with that entry selected.
     */
    private int lastChoiceType;
    private int lasChoicePosition;

    /**
     * The dialog is told whether highlight content exists and how many subtitle tracks were set
     * up. Choice type 0 shows the highlight page and its type button; any other type shows the
     * list and passes the index to upDateSutTitleList. recyclerView and img_klgTypeChange are used
     * without null checks, so they must be assigned before a choice is made.
     */
    private void showSubTitleChangeDialog() {
        if (getContext() == null || getArguments() == null) return;
        boolean isExistHighlightContnet = !TextUtils.isEmpty(getArguments().getString("LessonPlanExtData"));
        DialogManager.getInstance().showSubTitleChoiceDialog(getContext(),
                isExistHighlightContnet,
                musicLrcList.size(),
                lastChoiceType,
                lasChoicePosition,
                new SubTitleChoiceAdapter.ChangeSubTitleCallBack() {
                    @Override
                    public void changeSubTitle(int choiceType, int selectPosition) {
                        lastChoiceType = choiceType;
                        lasChoicePosition = selectPosition;
                        if (choiceType == 0) {
                            if (frameLayout != null) frameLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            if (loadingLayout != null) loadingLayout.setVisibility(View.GONE);
                            img_klgTypeChange.setVisibility(View.VISIBLE);
                        } else {
                            if (frameLayout != null) frameLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (loadingLayout != null) loadingLayout.setVisibility(View.VISIBLE);
                            img_klgTypeChange.setVisibility(View.GONE);
                            upDateSutTitleList(selectPosition);
                        }
                    }
                });

    }

    /**
     * Saves into Android/data/<package>/files/record on external storage. The file name is the
     * current time in milliseconds plus the URL's text after its last dot, for example
     * "<millis>.lrc". A URL with no dot keeps its whole text as that suffix.
     */
    private void downloadLrcTxt(String lrcUrl, int position, int total) {
        if (getContext() == null) return;
        Log.e("bbbb", "lrc url:" + lrcUrl);
        HttpDownManager.getInstance().downloadFile(lrcUrl, Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files" + "/record", System.currentTimeMillis() + "." + lrcUrl.substring(lrcUrl.lastIndexOf(".") + 1), new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                Log.e(TAG, "onComplete: 提示：下载结束");
                // The counter goes up on success and on failure alike, so exactly one callback
                // sees total == currentTimes. Example: with total 2, whichever download finishes
                // second gets isFinish true.
                currentTimes++;
                downloadSubTitleFileSuccess(position, file, total == currentTimes);
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                currentTimes++;
                Log.e(TAG, "失败:" + throwable.toString());
                downloadSubTitleFileSuccess(position, null, total == currentTimes);
            }

            @Override
            public void onProgress(long bytesRead, long contentLength) {
            }
        }, this);
    }

    /**
     * Hook for subclasses, called once per download with its position; file is null when the
     * download failed, and isFinish is true only on the last callback.
     */
    protected void downloadSubTitleFileSuccess(int position, File file, boolean isFinish) {
    }
}
