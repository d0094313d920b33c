/*
 * Shows a courseware resource as an HTML page in an X5 web view, with highlighted knowledge codes,
 * audio and video playback, and hooks the page can call back into. When loadingSuccess receives
 * the answer JSON, a background task parses it, builds the page HTML and rewrites its image paths
 * (appendContent), and collects the highlight codes (getMatchDataBuild). Back on the main thread
 * it inflates the layout, creates a new web view, configures it and loads the page. onPageFinished
 * then injects scripts and passes the code list to the page. Audio state is shared through
 * lastUrl, lastAudionIndex, mediaManager and rxTimer, and the field time throttles taps in
 * onKlgClick, Plugin.call and onClick.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.interfaces.IHighLightKlgOnClickListener;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.ReferenceBean;
import com.zenreren.classlessplan.model.bean.HighCodeBean;
import com.zenreren.classlessplan.model.bean.MatchBean;
import com.zenreren.classlessplan.ui.activity.MainTextExplainDetailsActivity;
import com.zenreren.classlessplan.ui.fragment.MainTextExplainSubFragment;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.classlessplan.view.ISentenceAnalysicView;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.x5webview.ObservableX5WebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.rxjava.rxlife.RxLife;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.data.model.test.AnswerInfoBean;
import zenreren.com.learningbaselib.interfaces.RxAction;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.activity.MoviePlayActivity;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CourseWareVisiableAudioFragment  extends CourseWareResourceFragment implements IHighLightKlgOnClickListener, ISentenceAnalysicView, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = "CourseWareHighTagTxtFra";
    protected ObservableX5WebView webView;
    protected RelativeLayout loadingView;

    /**
     * Full HTML document produced by appendContent after all path and size rewrites;
     * loadingSuccess emits it and loads it into the web view.
     */
    private String OriginalContent;
    private boolean isFirstLoad;

    /**
     * Raw result string last passed to loadingSuccess, kept before any parsing.
     */
    private String apiContetn;
    /**
     * JSON of the combined word, phrase and sentence code list that onPageFinished sends to
     * stuEntryFunc, ignoring the type toggles.
     */
    private String highSrc;

    /**
     * Built by getMatchDataBuild on the background thread before the page loads; onPageFinished
     * and showPageContent read their code lists, so neither may run before loadingSuccess has
     * built them.
     */
    private MatchBean sentenceMatchBean;
    private MatchBean phraseMatchBean;
    private MatchBean wordMatchBean;

    /**
     * Type toggles flipped by the popup rows in onClick; showPageContent sends only the enabled
     * categories to the page.
     */
    private boolean isShowWord=true;
    private boolean isShowPhrase=true;
    private boolean isShowSentence = true;

    /**
     * Replaced by a new popup on every showKlgTypeChangePopupWindow call; the row clicks in
     * onClick dismiss it, and those rows exist only inside this popup.
     */
    protected PopupWindow klgtypePop;

    protected ImageView img_klgTypeChange;
    private boolean isVisiableAudioEvaluation;
    private boolean isVisiableAudioLook;
    private ViewPager2 viewPager2;

    /**
     * Last measured visible height of the window frame; 0 means not measured yet, so the first
     * onGlobalLayout call only stores a baseline.
     */
    private int rootViewVisibleHeight;


    /**
     * Time in milliseconds of the last accepted tap, shared by onKlgClick, Plugin.call and
     * onClick; a tap less than 500 ms after it is dropped.
     */
    long time;


    /**
     * Chooses how playback progress is shown: false drives the native progress bar, true hides it
     * and pushes the position into the page through showImageFunc.
     */
    private boolean isSystemMusic;

    private ProgressBar progressBar;
    /**
     * Created in onViewCreated only when both the resource and the arguments exist; playback
     * checks it for null before polling progress.
     */
    private RxTimer rxTimer;
    /**
     * Set in onPause once the host activity is finishing, at the same point where the web view is
     * destroyed.
     */
    protected boolean isDestry;
    private List<AnswerInfoBean> answerInfoBeanList;
    private List<String> answerTypeList;
    private List<String> standardAnswerList;
    private String answerStr;
    /**
     * True from startOnTouch until endOnTouch clears it, so the delayed runnable keeps the
     * floating button hidden while a finger is on the page.
     */
    boolean isFinishOnTouch;
    /**
     * Gates keyBoardShow and keyBoardHide: only when true are the evaluation row and submit view
     * hidden or shown with the keyboard.
     */
    private boolean enableShowOperate;
    private int totalVisiableAudioAnswerPointCount;

    /**
     * Applies the value as the web view text zoom percentage; before loadingSuccess has created
     * the web view the call is a no-op.
     */
    @Override
    protected void changeFontSize(int progress) {
        Log.e("aaaa","高亮知识点更新字体大小了"+progress);
        if (webView == null) {
            return;
        }
        webView.getSettings().setTextZoom(progress);
    }

    /**
     * This overload uses only bigSmall as the zoom; progress is ignored.
     */
    @Override
    protected void changeFontSize(int progress, int bigSmall) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setTextZoom(bigSmall);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_visiable_audio_resource;
    }

    /**
     * Registers with EventBus, which onDestroyView unregisters. The loading stub is inflated
     * before the resource and argument checks, so the loading view exists even when setup stops
     * early.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        ViewStub viewStub_loading = view.findViewById(R.id.viewstub_loading);
        if (viewStub_loading != null) {
            viewStub_loading.inflate();
            loadingView = view.findViewById(R.id.do_translate_loadView);
        }

        if (courseWareResource == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        // The timer and progress bar are created only past both guards; otherwise
        // visiableAudioMediaPlay skips progress polling.
        rxTimer = new RxTimer();
        progressBar = convertView.findViewById(R.id.progress_bar);
        String lessonPlanId = getArguments().getString("LessonPlanID");
        String resID = getArguments().getString("ResID");
        String subCoursewareID = getArguments().getString("SubCoursewareID");
        String studentID = getArguments().getString("StudentID");
        int sequenceID = getArguments().getInt("ModuleID");

        // Writes a global static URL that other code reads: the resource's answer path when it is
        // non-empty, otherwise the class lesson plan URL.
        HttpConnectionConstants.classLessonPlanAnswerUrl = TextUtils.isEmpty(courseWareResource.getAnswerResPath()) ? HttpConnectionConstants.classLessonPlanUrl : courseWareResource.getAnswerResPath();

    }


    /**
     * Builds the three code lists the page highlights. For each sentence, phrase and word whose
     * category has bit value 2 set, it adds one HighCodeBean per highlight id, each carrying the
     * model's kcode as source. A model with no ids adds one bean with an empty highlight code. For
     * example, a sentence with category 3 and ids [a, b] yields two beans, and one with category 1
     * or 4 yields none.
     */
    private void getMatchDataBuild() {
        sentenceMatchBean = new MatchBean();
        sentenceMatchBean.setFlag("sentence");
        List<HighCodeBean> sentencelist = new ArrayList<>();
        List<HighKlgModel> sentences = courseWareResource.getAllSentences();
        for (HighKlgModel sentence : sentences) {
            // Bit test on the category: 2, 3, 6 and 7 pass, while 0, 1, 4 and 5 are skipped.
            if ((sentence.getKlgCategory() & 2) != 2) {
                continue;
            }
            // A null or empty id list still adds the model once, with "" as its highlight code, so
            // it reaches the page.
            if (sentence.getHighlightId() != null && sentence.getHighlightId().size() > 0) {
                for (String code : sentence.getHighlightId()
                ) {
                    HighCodeBean sentenceCodebean = new HighCodeBean();
                    sentenceCodebean.setSourceCode(sentence.getKcode());
                    sentenceCodebean.setHightCode(code);
                    sentencelist.add(sentenceCodebean);
                }

            } else {
                HighCodeBean sentenceCodebean = new HighCodeBean();
                sentenceCodebean.setSourceCode(sentence.getKcode());
                sentenceCodebean.setHightCode("");
                sentencelist.add(sentenceCodebean);
            }
        }
        // The sentence list is complete here; phrases and words below follow the same filter and
        // one-bean-per-id rule.
        sentenceMatchBean.setCodels(sentencelist);
        phraseMatchBean = new MatchBean();
        phraseMatchBean.setFlag("phrase");
        List<HighCodeBean> phraselist = new ArrayList<>();
        List<HighKlgModel> phrases = courseWareResource.getAllPhrases();
        for (HighKlgModel phrase : phrases) {
            if ((phrase.getKlgCategory() & 2) != 2) {
                continue;
            }
            if (phrase.getHighlightId() != null && phrase.getHighlightId().size() > 0) {
                for (String code : phrase.getHighlightId()
                ) {
                    HighCodeBean phraseCodebean = new HighCodeBean();
                    phraseCodebean.setSourceCode(phrase.getKcode());
                    phraseCodebean.setHightCode(code);
                    phraselist.add(phraseCodebean);
                }

            } else {
                HighCodeBean phraseCodebean = new HighCodeBean();
                phraseCodebean.setSourceCode(phrase.getKcode());
                phraseCodebean.setHightCode("");
                phraselist.add(phraseCodebean);
            }
        }
        phraseMatchBean.setCodels(phraselist);

        // Words are built last, but onPageFinished and showPageContent both put word codes first
        // in the list sent to the page.
        wordMatchBean = new MatchBean();
        wordMatchBean.setFlag("word");
        List<HighCodeBean> wordlist = new ArrayList<>();
        List<HighKlgModel> words = courseWareResource.getAllWords();
        for (HighKlgModel word : words) {
            if ((word.getKlgCategory() & 2) != 2) {
                continue;
            }
            if (word.getHighlightId() != null && word.getHighlightId().size() > 0) {
                for (String code : word.getHighlightId()
                ) {
                    HighCodeBean wordCodebean = new HighCodeBean();
                    wordCodebean.setSourceCode(word.getKcode());
                    wordCodebean.setHightCode(code);
                    wordlist.add(wordCodebean);
                }

            } else {
                HighCodeBean wordCodebean = new HighCodeBean();
                wordCodebean.setSourceCode(word.getKcode());
                wordCodebean.setHightCode("");
                wordlist.add(wordCodebean);
            }
        }
        wordMatchBean.setCodels(wordlist);

    }


    /**
     * 根据 用户看的是哪一个源文件 ，然后正确设置源文件路径
     */
    private void appendContent() {
        // Context is needed for isPad and SharedPreferences, and the arguments supply
        // isVisualAudioOral and ResOriginTypeID; if either is missing, OriginalContent is left
        // unchanged.
        if (getContext() == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        String content = courseWareResource.getContent();

        // Wraps the resource's content in a full document whose head loads scripts and stylesheets
        // from the app assets. The page functions called later by name (stuEntryFunc, FillFunc,
        // showImageFunc and the others) must come from these scripts or from the content.
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html>");
        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">");
        sb.append("<meta name=\"format-detection\" content=\"telephone=no,email=no,adress=no\">");
        sb.append("<script src=\"file:///android_asset/js/highlight.js\"></script>");
        sb.append("<link href=\"file:///android_asset/js/clp_tagStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        sb.append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        sb.append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        sb.append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
        sb.append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
        sb.append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        // Tablets get padding of 35px and 25px; phones get 30px and 10px and have images capped at
        // 50% width.
        sb.append(ToolsUtils.isPad(getContext()) ? "<style>table,img{\n}\ntable,tr,td,th{\n}\ntable{\n}body{padding:35px 25px 35px 25px;}</style>" : "<style>table,img{\n}\nimg{\n    max-width:50% !important;\n    border-collapse:collapse;padding:0px 0px 0px 0px;margin:0px 0px 0px 0px;}\nbody{padding:30px 10px 30px 10px;}</style>");//保证移动端显示，缩小显示比例
        sb.append("</head>");
        sb.append("<body style=\"word-wrap:normal;text-align:justify;\">");
        sb.append("<div>");
        sb.append(content);
        sb.append("</div>");
        sb.append("</body>");
        sb.append("</html>");

        // Parsed with Jsoup so the u and img elements can be rewritten before the tree is
        // serialized back to OriginalContent.
        Document doc = Jsoup.parse(sb.toString());
        // Checked again because this runs on the io thread and the fragment can detach while the
        // HTML is built.
        if (getContext() == null) {
            return;
        }
        // A currentUserType of 2 (the default) is the student side; any other value strips
        // "white-space:pre;" from underline styles below.
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        Elements eles_u = doc.select("u");//整个页面的所有下划线元素
        Elements eles_img = doc.select("img[src]");//整个页面的所有图片
        String resUrl = "";
        // Base URL for relative image paths. The branch below overrides it: with isVisualAudioOral
        // false it is always resPath, and with it true the listening-speaking path wins when
        // non-empty. So the choice made here survives only when the flag is true and that path is
        // empty.
        if (courseWareResource.isCustomMedia()) {
            //模式设置创建的资源
            resUrl = courseWareResource.getResPath();
        } else {
            resUrl = courseWareResource.getResourcePath();
        }

        boolean isVisualAudioOra = getArguments().getBoolean("isVisualAudioOral");
        if (isVisualAudioOra) {
            if (!TextUtils.isEmpty(courseWareResource.getShiTingShuoSrcPath())) {
                //如果有视听说，源文件用视听说的
                resUrl = courseWareResource.getShiTingShuoSrcPath();
            }
        } else {
            resUrl = courseWareResource.getResPath();
        }

        for (Element ele : eles_u) {
            String style = ele.attr("style");
            if (sp.getInt("currentUserType", 2) != 2 && !TextUtils.isEmpty(style)) {//老师端
                ele.attr("style", style.replace("white-space:pre;", ""));
            }

        }


        // With an empty base URL no image is touched at all, including the class-based sizing
        // below.
        if (!TextUtils.isEmpty(resUrl)) {
            if (resUrl.endsWith("/")) {
                resUrl = resUrl.substring(0, resUrl.length() - 1);
            }
            for (Element ele : eles_img) {
                //开始拼接资源相对路径
                Log.e("imgs", "img html:" + ele.outerHtml());
                String srcUrl = ele.attr("src");//图片的文件名称
                String altUrl = ele.attr("alt");
                Log.e("imgs", "alt:" + altUrl);

                if (TextUtils.equals("30", getArguments().getString("ResOriginTypeID"))) {
                    if (!TextUtils.isEmpty(altUrl)) {
                        if (!altUrl.toLowerCase().startsWith("http://") && !altUrl.toLowerCase().startsWith("https://")) {
                            if (altUrl.startsWith("/")) {
                                altUrl = altUrl.substring(1);
                            }
                            ele.attr("alt", resUrl + "/" + altUrl);//alt 里面保存的是 视听说音频，需要特别拼接
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(altUrl) && !TextUtils.isEmpty(courseWareResource.getShiTingShuoSrcPath())) {
                        if (!altUrl.toLowerCase().startsWith("http://") && !altUrl.toLowerCase().startsWith("https://")) {
                            if (altUrl.startsWith("/")) {
                                altUrl = altUrl.substring(1);
                            }
                            if (courseWareResource.getShiTingShuoSrcPath().endsWith("/")) {
                                ele.attr("alt", courseWareResource.getShiTingShuoSrcPath() + altUrl);
                            } else {
                                ele.attr("alt", courseWareResource.getShiTingShuoSrcPath() + "/" + altUrl);
                            }
                        }
                        Log.e("alt", "music path:" + ele.attr("alt"));
                    }
                }

                // A relative src is joined onto the base URL with exactly one slash: "/img/a.png"
                // gives base+"/img/a.png", and "a.png" gives base+"/a.png"; absolute URLs stay
                // unchanged.
                if (!TextUtils.isEmpty(srcUrl)) {//非本地的图片需要拼接一下
                    if (!srcUrl.toLowerCase().startsWith("http://") && !srcUrl.toLowerCase().startsWith("https://")) {//不是以http开头的图片
                        if (srcUrl.startsWith("/")) {
                            ele.attr("src", resUrl + srcUrl);
                        } else {
                            ele.attr("src", resUrl + "/" + srcUrl);

                        }
                        Log.e("imgs", "拼接时的src：" + ele.attr("src"));
                    }
                }
                //把点读图片的大小也写死
                String elementClassName = ele.attr("class");
                boolean isPd = ToolsUtils.isPad(getContext());
                int audioW = 20;
                int audioH = 17;
                // The class must equal the name exactly, so an element with classes "audioImg foo"
                // falls to the generic branch. This branch and the video and oral branches replace
                // the src just rewritten with a bundled asset and a fixed pixel size.
                if (!TextUtils.isEmpty(elementClassName) && TextUtils.equals("audioImg", elementClassName)) {
                    ele.attr("style", "width: " + audioW + "px; height: " + audioH + "px; display: inline;");
                    ele.attr("src", "file:///android_asset/js/dynaiselaba.png");
                } else if (!TextUtils.isEmpty(elementClassName) && TextUtils.equals("yaoshi", elementClassName)) {
                    int w = 15;
                    int h = 15;
                    ele.attr("style", "width: " + w + "px; height: " + h + "px; display: inline;");
                } else if (!TextUtils.isEmpty(elementClassName) && TextUtils.equals("videoImg", elementClassName)) {
                    // Video icons are 18 by 18, against 20 by 17 for audio, 15 by 15 for the key
                    // icon and 43 by 16 for the oral icon.
                    audioH = audioW = 18;
                    ele.attr("style", "width: " + audioW + "px; height: " + audioH + "px; display: inline;");
                    ele.attr("src", "file:///android_asset/js/video-img.png");
                } else if (!TextUtils.isEmpty(elementClassName) && TextUtils.equals("oralLanguageImg", elementClassName)) {
                    int w = 43;//口语喇叭宽
                    int h = 16;//高
                    ele.attr("style", "width: " + w + "px; height: " + h + "px; display: inline;");
                    ele.attr("src", "file:///android_asset/js/oral-language.png");
                } else {
                    //不是喇叭图片再去动态改变图片大小
                    boolean isTable = false;
                    //点读图片也有可能是放在table表格里面，需要特别区分
                    for (Element parent : ele.parents()) {
                        // Walks every ancestor; an image with any table ancestor keeps its
                        // original size attributes and style.
                        if (TextUtils.equals("table", parent.normalName().toLowerCase())) {//是放在table里面的，页面会显示不完整，可能超出。需特殊处理
                            isTable = true;
                            break;
                        }
                    }
                    // Images outside tables get auto width and height attributes, and every
                    // occurrence of the substrings width and height is removed from their inline
                    // style.
                    if (!isTable) {
                        ele.attr("width", "auto !important;");
                        ele.attr("height", "auto !important;");
                        ele.attr("max-width", "90% !important;");
                        //去掉height和width的行间样式
                        String originStyle = ele.attr("style");
                        if (!TextUtils.isEmpty(originStyle)) {
                            String newStyle = originStyle.replace("width", "");
                            newStyle = newStyle.replace("height", "");
                            ele.attr("style", newStyle);
                        }

                    }


                }
            }
        }
        // Serialized only after every rewrite; this string is what the background task emits to
        // the main thread.
        OriginalContent = doc.outerHtml();
    }


    /**
     * Opens the knowledge card for the tapped highlight. The first tap always passes because time
     * starts at 0. With a previous accepted tap at 1000 ms, a tap at 1300 is dropped and time
     * stays 1000, so a tap at 1500 passes. The static configs on KlgManager and KlgDbConstant are
     * set before openKlgCardByID so the card reads the current user and URLs.
     */
    @Override
    public void onKlgClick(HighKlgModel klg) {
        long clickTime = System.currentTimeMillis();
        if (clickTime - time < 500 || getContext() == null) {
            return;
        }
        time = clickTime;


        KlgConfigBean klgConfigBean = new KlgConfigBean();
        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
        klgConfigBean.setUserID(CurrentUser.UserID);
        klgConfigBean.setUserName(CurrentUser.UserName);
        klgConfigBean.setBasePlateUrl(new AddressOperater(getContext()).getBaseAddress());
        KlgManager.klgConfigBean = klgConfigBean;
        // Public and knowledge URLs come from preferences, with the HttpConnectionConstants
        // defaults used when no value is stored.
        KlgDbConstant.klgPublicUrl = getContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE).getString("publicUrl", HttpConnectionConstants.PublicLibUrl);
        // Here the user type defaults to CurrentUser.UserType, not to 2 as elsewhere in this
        // class.
        KlgCardDialogConfigBean cardConfigBean = new KlgCardDialogConfigBean(getContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE).getInt("currentUserType", CurrentUser.UserType));
        KlgCardDialogManager.openKlgCardByID(getContext(), getFragmentManager(), klg.getKcode(), getContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE).getString("klgUrl", HttpConnectionConstants.klgUrl), cardConfigBean, null);


    }

    @Override
    public void loadingFailure(int statuscode) {

    }

    @Override
    public void showLoadingPg() {

    }


    /**
     * Runs the parsing and HTML building on an io thread, then builds the view on the main thread.
     * RxLife binds the subscription to this fragment. A JSON parse failure is only printed:
     * answerInfoBeanList keeps its earlier value and the page is still built.
     */
    @Override
    public void loadingSuccess(String rst, BasePresenter.LoadStatus loadstatus) {
        apiContetn = rst;
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            if (!TextUtils.isEmpty(rst)) {
                try {
                    answerInfoBeanList = new Gson().fromJson(rst, new TypeToken<List<AnswerInfoBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both the HTML and the match beans are built before onNext, so the page loaded by the
            // subscriber can read the code lists in onPageFinished.
            appendContent();
            getMatchDataBuild();
            emitter.onNext(OriginalContent);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(new Consumer<String>() {
            @Override
            public void accept(String stringMap) throws Exception {
                if (getContext() == null) {
                    return;
                }

                // A ViewStub can be inflated only once; after that its id is no longer found, so
                // only the first successful load builds the views and web view here.
                ViewStub viewstub_main_data = convertView.findViewById(R.id.viewstub_main_data);
                SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
                int currentUserType = sp.getInt("currentUserType", 2);


                if (viewstub_main_data != null) {
                    viewstub_main_data.inflate();

                    img_klg = convertView.findViewById(R.id.img_klg);
                    img_klg.setOnClickListener(CourseWareVisiableAudioFragment.this);
                    img_klg.setImageResource(R.mipmap.clp_icon_klg);
                    img_klgTypeChange = convertView.findViewById(R.id.img_klg_type_change);
                    img_klgTypeChange.setOnClickListener(CourseWareVisiableAudioFragment.this);
                    convertView.findViewById(R.id.img_menu_task).setOnClickListener(CourseWareVisiableAudioFragment.this);
                    convertView.findViewById(R.id.tv_reference_music).setOnClickListener(CourseWareVisiableAudioFragment.this);

                    // A non-empty reference list is stored as the reference button's tag; without
                    // references that button is hidden and the total task count is shown instead.
                    List<ReferenceBean> referenceBeanList = courseWareResource.getReference();
                    if (referenceBeanList != null && referenceBeanList.size() > 0) {
                        convertView.findViewById(R.id.tv_reference_music).setVisibility(View.VISIBLE);
                        convertView.findViewById(R.id.tv_reference_music).setTag(referenceBeanList);
                    } else {
                        convertView.findViewById(R.id.tv_reference_music).setVisibility(View.GONE);
                        convertView.findViewById(R.id.tv_task_total_count).setVisibility(View.VISIBLE);
                    }
                    FrameLayout framelayout_webview = convertView.findViewById(R.id.framelayout_webview);
                    // The container is cleared and a new web view is created and configured before
                    // any content is loaded.
                    framelayout_webview.removeAllViews();
                    webView = new ObservableX5WebView(getContext());
                    framelayout_webview.addView(webView);
                    img_klg = convertView.findViewById(R.id.img_klg);
                    showImgKlgVisible(View.VISIBLE);
                    setWebViewSetting();
                    //图片标签统一转成小写
                    String handleContent = OriginalContent.replaceAll("<IMG ", "<img ");
                    webView.loadDataWithBaseURL(null, handleContent, "text/html", "UTF-8", null);


                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }

        });
    }


    /**
     * Must run after webView is assigned. Visual audio oral resources use the fixed web font size
     * for level 1 on this device type; other resources use the saved text zoom.
     */
    private void setWebViewSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (courseWareResource != null && courseWareResource.isVisualAudioOral()) {
            webSettings.setTextZoom(FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext())));
        }else{
            webSettings.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));

        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, int i, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, i, customViewCallback);
                Log.e("aaaaa", "111onShowCustomView,onShowCustomView,onShowCustomView");
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                super.onShowCustomView(view, customViewCallback);
                Log.e("aaaaa", "222onShowCustomView,onShowCustomView,onShowCustomView");
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                return true;
            }

            //页面加载完时调用url
            @Override
            public void onPageFinished(WebView webView, String s) {
                // After each load, three scripts run in order: the image click wiring, then the
                // wide image shrink, then stuEntryFunc with the code list.
                super.onPageFinished(webView, s);
                if (getContext() == null) {
                    return;
                }


                // For each img not inside an anchor: one with an onclick handler and an audiourl
                // has its handler replaced by window.webtest.jsAudioPlay(audiourl). Any other img
                // with a handler, or one with neither handler nor audiourl, is added to a shared
                // src array and opens window.webtest.jsInvokeJava(src, array). An img with an
                // audiourl but no handler is left as it is. All handlers share one array, so at
                // tap time it holds every collected src.
                String javaScript = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=[];for(var i=0;i<objs.length;i++) {   if(objs[i].parentElement.nodeName != \"A\") {       if(objs[i].onclick){          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl!=undefined){             objs[i].onclick=function() {                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               }            }else{               array.push(objs[i].src);                 objs[i].onclick=function() {                     window.webtest.jsInvokeJava(this.src,array);                 }            }       }else{          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl==undefined){               array.push(objs[i].src);                 objs[i].onclick=function() {                         window.webtest.jsInvokeJava(this.src,array);                 }            }         }     }   }})()";
                webView.loadUrl(javaScript);

                SharedPreferences preferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
                // Any image wider than 85% of the body width is set to 85% width with auto height;
                // with a body 400 px wide, images over 340 px shrink.
                String js = "javascript:(function(){  var maxwidth=document.body.clientWidth;\n" +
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
                webView.loadUrl(js);
                Log.e("pm", "加载视听说js" + preferences.getInt("currentUserType", 2));
                // Page width passed to the script is the screen width in dp minus 70 on tablets or
                // 45 on phones; an 800 dp tablet gives 730.
                int rightViewCount = ToolsUtils.isPad(getContext()) ? 70 : 45;
                int flagLayoutWidth = ToolsUtils.getWidthInDp(getContext()) - rightViewCount;
                Gson gson = new Gson();
                // Full list in word, phrase and sentence order regardless of the toggles; later
                // toggles are applied through FillFunc.
                List<HighCodeBean> listCodels = new ArrayList<>();
                listCodels.addAll(wordMatchBean.getCodels());
                listCodels.addAll(phraseMatchBean.getCodels());
                listCodels.addAll(sentenceMatchBean.getCodels());


                String json = gson.toJson(listCodels);
                highSrc = json;

                // The JSON is placed directly into the call as a script literal, followed by the
                // width and two fixed arguments of 1.
                webView.evaluateJavascript("javascript:stuEntryFunc(" + flagLayoutWidth + "," + 1 + "," + 1 + "," + json + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (getContext() == null) {
                            return;
                        }
                    }
                });


            }
        });
        // Registered under "plugin" and "webtest", the names the page scripts and the injected
        // click wiring call.
        webView.addJavascriptInterface(new Plugin(), "plugin");
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");
        //scroll listener
        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

                showFlotView(false);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 300);// 停止滚动0.3秒后再显示浮动按钮
            }

            @Override
            public void startOnTouch() {
                isFinishOnTouch = true;
                showFlotView(false);
            }

            @Override
            public void endOnTouch() {
                // When tag is not 1, the touch flag is left set and no show is scheduled.
                if (tag != 1) {
                    return;
                }
                isFinishOnTouch = false;
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {
                // Pager swiping is disabled at once. 10 ms later the page is asked for
                // getPressFlag: the result "true" keeps swiping disabled, any other non-empty
                // result re-enables it, and an empty result leaves it disabled.
                updateViewPagerScrollState(false);
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        webView.evaluateJavascript("javascript:getPressFlag()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                if (getContext() == null) {
                                    return;
                                }

                                if (TextUtils.isEmpty(s)) {
                                    return;
                                }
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
                // Releasing re-enables pager swiping and clears the page's press flag for the next
                // gesture.
                updateViewPagerScrollState(true);
                if (webView != null) {
                    webView.loadUrl("javascript:resetPressFlag()");
                }
            }
        });
    }

    /**
     * scrollToScreen runs on every call; the fade in or out of the type-change icon happens only
     * when tag is 1 and the icon has been inflated by loadingSuccess.
     */
    private void showFlotView(boolean isshow) {
        scrollToScreen(isshow);
        if (tag != 1) {
            return;
        }
        if (img_klgTypeChange != null) {
            if (!isshow) {
                fadeOut(img_klgTypeChange);
            } else {
                fadeIn(img_klgTypeChange, img_klg.getWidth());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the layout listener added by SoftKeyBoardListener so the decor view does not
        // keep calling into this fragment.
        View decorView = getActivity().getWindow().getDecorView();
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        super.onDestroyView();
        if (webView != null) {
            // Teardown runs only while the web view is still attached: it is detached, its clients
            // are cleared, and it is destroyed.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                unregisterForContextMenu(webView);
                webView.destroy();
            }
        }

        // Matches the register call in onViewCreated; the media player is released after it.
        EventBus.getDefault().unregister(this);
        if (mediaManager != null) {
            mediaManager.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the activity is finishing, the web view is destroyed here already and isDestry is
        // set; any pause also pauses audio.
        if (getActivity() == null || getActivity().isFinishing()) {
            isDestry = true;
            if (webView != null) {
                webView.destroy();
            }
        }
        if (mediaManager != null) {
            pasueSoundPlay();
        }
    }




    /**
     * Type "2" opens the movie player; any other type is treated as audio. The same URL while it
     * plays pauses it, and the same URL while stopped resumes it. A new URL is prepared and
     * started. On each audio call except a pause, the 120 ms progress poll is restarted.
     */
    protected void visiableAudioMediaPlay(String type, String url) {
        if (getContext() == null) {
            return;
        }

        if (TextUtils.equals("2", type)) {//视频，跳转播放器播放
            MoviePlayActivity.launch(getContext(), url);
        } else {
            //播放音频


            if (mediaManager == null) {
                mediaManager = new MediaManager(getContext());
            }
            if (!TextUtils.isEmpty(lastUrl) && TextUtils.equals(lastUrl, url) && mediaManager.isPlay()) {
                pasueSoundPlay();
                return;
            }
            if (rxTimer != null) {
                rxTimer.cancel();
                rxTimer.interval(120, new RxAction() {
                    @Override
                    public void action(long number) {
                        if (mediaManager != null) {
                            // A reported duration of 0 becomes a maximum of 100, so the bar always
                            // gets a positive maximum.
                            int totalDuring = mediaManager.getDuring() == 0 ? 100 : mediaManager.getDuring();
                            if (progressBar != null && mediaManager.isPlay()) {
                                Log.e("eee", "progressBar 出现了。。。action:" + number);
                                if (!isSystemMusic) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setMax(totalDuring);
                                    progressBar.setProgress(mediaManager.getCurrentPosition());
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    if (webView != null) {
                                        // lastAudionIndex is written into the script call as
                                        // written, so it must be a valid script expression such as
                                        // a number.
                                        webView.loadUrl("javascript:showImageFunc(" + lastAudionIndex + "," + mediaManager.getCurrentPosition() + "," + mediaManager.getDuring() + ")");
                                    }
                                }

                            }
                        }
                    }
                });
            }
            // Resuming the same URL keeps the poll restarted just above.
            if (TextUtils.equals(url, lastUrl)) {//还是上一次播的音频，直接继续播放则可
                mediaManager.resume();
                return;
            }
            // Recorded before preparing, so the next call with this URL takes the pause or resume
            // branches instead of preparing again.
            lastUrl = url;
            mediaManager.setUpMedia(url, new MediaManager.OnPlayListener() {
                @Override
                public void onPausePlay() {

                }

                @Override
                public void onStopPlay() {

                }

                @Override
                public void onPrepare() {
                    if (mediaManager != null) {
                        mediaManager.start();
                        int duration = 0;
                        if (duration != 0) {
                            mediaManager.seekTo(duration);
                        }
                    }

                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isSystemMusic) {//系统音频
                                    int totalTime = mediaManager == null ? 0 : mediaManager.getDuring();

                                    webView.loadUrl("javascript:showImageFunc(" + lastAudionIndex + ",0," + totalTime + ")");
                                }
                            }
                        });
                    }

                }

                @Override
                public void onResumePlay() {

                }

                @Override
                public void onBufferingUpdate(MediaPlayer mplayer, int percent) {
                }



                // Both error callbacks stop the player, cancel the poll, reset the page animation
                // and show an error toast.
                @Override
                public void onSourceError() {
                    pasueSoundPlay();
                    showSoundPlayErrorDialog();
                }

                @Override
                public void onStartError() {
                    pasueSoundPlay();
                    showSoundPlayErrorDialog();
                }

                @Override
                public void onComplete() {
                    pasueSoundPlay();
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(lastAudionIndex) && isSystemMusic) {
                                    int totalTime = mediaManager == null ? 0 : mediaManager.getDuring();

                                    Log.e("pm", "总时长：" + totalTime);
                                    webView.loadUrl("javascript:showImageFunc(" + lastAudionIndex + ",0," + totalTime + ")");
                                }
                            }
                        });
                    }
                }
            });

        }
    }


    protected void showSoundPlayErrorDialog() {
        DialogManager.getInstance().showToast(getContext(), 0, R.string.fsbl_music_url_error);
    }




    /**
     * Stops playback in three places: the player, the 120 ms poll and the page's playing
     * animation. It is called from taps on highlights, seek bar presses, pause, completion, errors
     * and submit confirmation.
     */
    private void pasueSoundPlay() {
        if (mediaManager != null) {
            mediaManager.pause();
        }

        if (rxTimer != null) {
            rxTimer.cancel();
        }
        pauseSoundPlayAnimation();

    }

    /**
     * When non-empty, pauseSoundPlayAnimation also calls playRecordAudio with this index and 0.
     */
    private String lastAudioAnswerIndex;
    /**
     * URL of the media last prepared; visiableAudioMediaPlay compares it to choose between
     * pausing, resuming and preparing.
     */
    private String lastUrl;
    /**
     * Page index of the playing audio, inserted as written into showImageFunc, pauseTextAudio and
     * playCssControl calls; onSeekBarPressUp acts only when the index matches it.
     */
    private String lastAudionIndex;
    private MediaManager mediaManager;

    /**
     * Posted to the web view so the script calls run after pending view work; the progress bar is
     * hidden even when no index is set.
     */
    private void pauseSoundPlayAnimation() {
        Log.e("eeee", "系统音频暂停：pauseSoundPlayAnimation" + lastAudionIndex + "..." + lastAudioAnswerIndex);
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(lastAudionIndex)) {//停掉点读音频或发音
                        webView.loadUrl("javascript:pauseTextAudio(" + lastAudionIndex + ")");
                        webView.loadUrl("javascript:StopAllCss()");
                    }
                    if (!TextUtils.isEmpty(lastAudioAnswerIndex)) {
                        webView.loadUrl("javascript:playRecordAudio(" + lastAudioAnswerIndex + ",0)");
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                }
            });
        }
    }

    /**
     * Methods the page calls through the name "plugin". Each one switches to the UI thread with
     * runOnUiThread before touching views or playback.
     */
    public class Plugin {
        @JavascriptInterface
        public void call(final String code) {//高亮文本点击回调
            Log.e("aaaa", "点击-->" + code);
            if ((System.currentTimeMillis() - time) < 500) {
                return;
            }
            time = System.currentTimeMillis();
            pasueSoundPlay();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getKnowledgeDetails(code);
                    addSubLearnKlg(code);
                    new RxTimer().timer(500, new RxAction() {
                        @Override
                        public void action(long number) {
                            Log.e("6666", "RemoveCCFunc");
                            if (webView != null) {
                                webView.loadUrl("javascript:RemoveCCFunc()");
                            }
                        }
                    }, CourseWareVisiableAudioFragment.this);

                }
            });
        }

        /**
         * Rejected when the fragment has no activity; the type and URL go to
         * visiableAudioMediaPlay unchanged.
         */
        @JavascriptInterface
        public void startPlay(String type, String url) {//type 1:音频还是 2：视频，url是对应的音频或视频的地址
            Log.e("eeee", "type:" + type + ",,+url:" + url);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    visiableAudioMediaPlay(type, url);
                }
            });
        }

        /**
         * Forwards the page's data string to showAnswerDialog on the UI thread.
         */
        @JavascriptInterface
        public void onClickAnswerPoint(String data) {
            Log.e("eeee", "onClickAnswerPoint:,,+data:" + data);
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    showAnswerDialog(data);
                }
            });
        }

        /**
         * Pressing the page's seek bar pauses audio and blocks pager swiping until onSeekBarUp.
         */
        @JavascriptInterface
        public void onSeekBarDown(final String index) {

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
         * The position arrives as text: "12" gives 12, and a non-numeric value such as "abc"
         * prints the exception and seeks to 0.
         */
        @JavascriptInterface
        public void onSeekBarUp(final String ID, final String second, final String audioUrl) {

            Log.e("pmpp", second + "onSeekBarUp:" + ID);

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (getContext() == null) {
                        return;
                    }
                    int seconds = 0;
                    try {
                        seconds = Integer.parseInt(second);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    onSeekBarPressUp(ID, seconds, audioUrl);
                }


            });
        }

    }

    /**
     * Locks the pager so dragging the page's seek bar does not switch pages, then stops audio and
     * the poll.
     */
    protected void onSeekBarPressDown() {
        updateViewPagerScrollState(false);
        pasueSoundPlay();
    }


    /**
     * Swiping is always re-enabled. Only when the index equals lastAudionIndex and a player exists
     * does it seek, restart and mark the control playing. It then restarts a 120 ms poll that
     * always reports progress to the page, whatever the value of isSystemMusic.
     */
    protected void onSeekBarPressUp(String index, int seconds, String url) {
        Log.e("pmp", "onSeekBarPressUp" + index + seconds);
        Log.e("pmp", "lastAudioAnswerIndex:" + lastAudionIndex);
        updateViewPagerScrollState(true);
        if (!TextUtils.isEmpty(lastAudionIndex) && TextUtils.equals(index, lastAudionIndex) && mediaManager != null) {
            mediaManager.seekTo(seconds);
            mediaManager.start();


            webView.loadUrl("javascript:playCssControl(" + index + ",1)");

            rxTimer.cancel();
            rxTimer.interval(120, new RxAction() {
                @Override
                public void action(long number) {
                    if (mediaManager != null && webView != null) {
                        webView.loadUrl("javascript:showImageFunc(" + lastAudionIndex + "," + mediaManager.getCurrentPosition() + "," + mediaManager.getDuring() + ")");
                    }

                }
            });

            Log.e("eee", "音频播放开始了");
        }
    }

    /**
     * Cancelable notice whose confirm and cancel actions both just dismiss it.
     */
    private void showWaitEvalutionDialog(String msg) {
        DialogManager.getInstance().showEnsureDialog(getContext(), "温馨提示", msg, "我知道了", true, new DialogManager.DialogCallBack() {

            @Override
            public void onEnsure(AlertDialog alertDialog) {//点击操作
                alertDialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog alertDialog) {//不操作
                alertDialog.dismiss();
            }

            @Override
            public void onDismiss() {//弹窗消失

            }
        });
    }

    /**
     * Needs a loaded web view. It re-runs the same image click wiring as onPageFinished, hides the
     * loading view, sets the page font size for level 1 on this device type and posts the task
     * count update.
     */
    private void loadNormalLghpComplete() {
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=[];for(var i=0;i<objs.length;i++) {   if(objs[i].parentElement.nodeName != \"A\") {       if(objs[i].onclick){          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl!=undefined){             objs[i].onclick=function() {                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               }            }else{               array.push(objs[i].src);                 objs[i].onclick=function() {                     window.webtest.jsInvokeJava(this.src,array);                 }            }       }else{          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl==undefined){               array.push(objs[i].src);                 objs[i].onclick=function() {                         window.webtest.jsInvokeJava(this.src,array);                 }            }         }     }   }})()");

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        webView.loadUrl("javascript:adjustFontSize(" + FontSizeChangeUtils.getFontSizeForWebView(1, ToolsUtils.isPad(getContext())) + ")");
        loadTotalTaskCount();

    }

    private void loadTotalTaskCount() {
        // Posted to the root view so it runs after pending layout, and skipped when the fragment
        // is detached by then.
        convertView.post(new Runnable() {

            @Override
            public void run() {
                if (getContext() == null) {//页面已销毁则不再处理
                    return;
                }
                if (convertView.findViewById(R.id.tv_task_total_count) != null) {
                    TextView tvTaskCount = convertView.findViewById(R.id.tv_task_total_count);
                }
            }
        });

    }


    /**
     * Always returns false to the base class's back handling, whatever the web view's history
     * holds.
     */
    @Override
    protected boolean gobackWebView() {
        return false;
    }



    /**
     * Builds the evaluation pager only when isVisiableAudioLook is set.
     */
    private void initViewPager(int position) {
        if (!isVisiableAudioLook) {
            return;
        }
        initViewPagerEvaluation(position);
    }

    /*视听说点评*/
    private void initViewPagerEvaluation(int position) {
        if (getContext() == null) {
            return;
        }
        viewPager2 = convertView.findViewById(R.id.viewPager);
        Log.e("aaa", "进来加载viewpager内容");
    }


    private void showAnswerDialog(String id) {
    }

    /**
     * Forwards the fixed state only when the host is MainTextExplainDetailsActivity; other hosts
     * are ignored.
     */
    private void updateRootViewState(boolean isInFix) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
            ((MainTextExplainDetailsActivity) getActivity()).updateRootViewEventeState(isInFix);
        }

    }
    /**
     * Adds this fragment as a global layout listener on the decor view; onDestroyView removes it.
     * With no activity or window nothing is registered.
     */
    private void SoftKeyBoardListener() {
        if (convertView == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || ((activity.getWindow()) == null)) {
        } else {
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }


    }

    /**
     * Detects the keyboard from changes in the visible frame height. With a baseline of 1800 and a
     * new height of 1100, the drop of 700 is over 200, so keyBoardShow(700) runs and the baseline
     * becomes 1100. Returning to 1800 calls keyBoardHide(-700). A change of 200 px or less does
     * nothing and keeps the old baseline.
     */
    @Override
    public void onGlobalLayout() {
        if (getActivity() == null) {
            return;
        }
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int heightDiff = r.height();
        System.out.println("" + heightDiff);
        if (rootViewVisibleHeight == 0) {
            rootViewVisibleHeight = heightDiff;
            return;
        }
        //在键盘弹出或者撤销时，视图的可见区域会有高度变化
        if (rootViewVisibleHeight == heightDiff) {
            return;
        }
        if (rootViewVisibleHeight - heightDiff > 200) {
            //软键盘弹出
            Log.e("tasklib", "显示");
            keyBoardShow(rootViewVisibleHeight - heightDiff);
            rootViewVisibleHeight = heightDiff;
        } else if (heightDiff - rootViewVisibleHeight > 200) {
            //软键盘撤销
            Log.e("tasklib", "隐藏");
            keyBoardHide(rootViewVisibleHeight - heightDiff);
            rootViewVisibleHeight = heightDiff;
        }
    }

    /**
     * The height is only logged; the evaluation row and submit view are hidden only when
     * enableShowOperate is true.
     */
    private void keyBoardShow(int keyboardHeight) {
        Log.e("eee", "软键盘高度" + keyboardHeight);
        if (convertView == null) {
            return;
        }
        if (enableShowOperate) {
            convertView.findViewById(R.id.ll_evaluation).setVisibility(View.GONE);
            convertView.findViewById(R.id.view_submit).setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of keyBoardShow: it restores both views under the same flag, and here the height is
     * negative.
     */
    private void keyBoardHide(int keyboardHeight) {
        Log.e("eee", "软键盘高度" + keyboardHeight);
        if (convertView == null) {
            return;
        }

        if (enableShowOperate) {
            convertView.findViewById(R.id.ll_evaluation).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view_submit).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirming finishes the host activity if one is still attached; cancelling only dismisses
     * the dialog.
     */
    private void showExitSaveDialog() {
        SpannableString content = new SpannableString("作答数据未保存，确定要退出吗？");
        DialogManager.getInstance().showSubmitDialog(getContext(), "温馨提示", content, "退出", "我再想想", new DialogManager.DialogCallBack() {

            @Override
            public void onEnsure(AlertDialog alertDialog) {//退出
                alertDialog.dismiss();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onCancel(AlertDialog alertDialog) {//留在当前页
                alertDialog.dismiss();
            }

            @Override
            public void onDismiss() {//弹窗消失

            }
        });
    }

    /**
     * User type 2, the default, gets the resubmit message; any other type gets the re-evaluation
     * message. The dialog is not cancelable, and confirming reloads the page through
     * restartCurrentFragment.
     */
    private void showResubmitDialog() {
        if (getContext() == null) {
            return;
        }
        String alertContent = "";
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        if (sp.getInt("currentUserType", 2) == 2) {
            //学生
            alertContent = getString(R.string.clp_alert_content_resubmit);

        } else {
            alertContent = getString(R.string.clp_alert_content_reevaluation);
        }
        DialogManager.getInstance().showEnsureDialog(getContext(), "温馨提示", alertContent, "立即查看", false, new DialogManager.DialogCallBack() {

            @Override
            public void onEnsure(AlertDialog alertDialog) {//点击操作
                alertDialog.dismiss();

                restartCurrentFragment();
            }

            @Override
            public void onCancel(AlertDialog alertDialog) {//不操作

            }

            @Override
            public void onDismiss() {//弹窗消失

            }
        });
    }

    /**
     * Asks the parent MainTextExplainSubFragment to rebuild the page at the "position" argument;
     * Bundle.getInt gives 0 when that argument is absent.
     */
    private void restartCurrentFragment() {
        if (getParentFragment() instanceof MainTextExplainSubFragment) {
            Log.e("eeee", "重新加载评阅界面");
            if (getArguments() != null) {

                int position = getArguments().getInt("position");
                ((MainTextExplainSubFragment) getParentFragment()).restartPositionFragment(position);

            }
        }
    }

    @Override
    public void submitPracticeCallBack(boolean isSubmitSuccess, boolean isNeedResubmit) {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
    }

    /**
     * Success shows a toast. A failure that needs resubmitting opens the reload dialog; any other
     * failure shows an error toast.
     */
    @Override
    public void savePracticeCallBack(boolean isSaveSuccess, boolean isNeedResubmit) {
        if (isSaveSuccess) {
            DialogManager.getInstance().showToast(getContext(), 2, "保存成功");
        } else {
            if (isNeedResubmit) {//需要重新提交，提示刷新界面
                showResubmitDialog();

            } else {
                DialogManager.getInstance().showToast(getContext(), 0, "保存失败");
            }


        }
    }

    @Override
    public void continueToAnswer() {

    }

    /**
     * Confirming a submit stops any playing audio and the progress poll.
     */
    @Override
    public void submitSureCallBack() {
        pasueSoundPlay();


    }

    /**
     * Uses the shared 500 ms throttle, lets the base class handle the view first, and then acts on
     * this fragment's ids. The word, phrase and sentence rows toggle their flag, resend the
     * filtered codes and dismiss the popup.
     */
    @Override
    public void onClick(View v) {
        if ((System.currentTimeMillis() - time) < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.img_klg_type_change) {//切换知识点类型
            showKlgTypeChangePopupWindow(v);
        } else if (vId == R.id.ll_word) {//小词
            isShowWord = !isShowWord;
            showPageContent();
            klgtypePop.dismiss();
        } else if (vId == R.id.ll_phrase) {//短语
            isShowPhrase = !isShowPhrase;
            showPageContent();
            klgtypePop.dismiss();
        } else if (vId == R.id.ll_sentence) {//句子
            isShowSentence = !isShowSentence;
            showPageContent();
            klgtypePop.dismiss();
        } else if (vId == R.id.tv_save || vId == R.id.tv_save_evaluation || vId == R.id.tv_submit || vId == R.id.tv_submit_evaluation) {//保存、提交
        } else if (vId == R.id.tv_task_follow) {//视听说所有点读跟踪
            Log.e("eeee", "视听说作业跟踪");
        } else if (vId == R.id.tv_waite_evaluation) {//查看参考答案
            Log.e("eee", "" + answerStr);
        } else if (vId == R.id.tv_look_evaluation) {
        } else if (vId == R.id.img_menu_task) {//底部答题目录
            showAnswerSheetDialog();
        }
    }

    /**
     * Builds a new focusable popup each time and shows it 70 dp left of and 5 dp below the icon.
     * Outside touches are enabled and the background is transparent. Each row's check icon
     * reflects its current toggle.
     */
    private void showKlgTypeChangePopupWindow(View v) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.clp_pop_klg_type_change, null);
        klgtypePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        klgtypePop.setFocusable(true);
        klgtypePop.setOutsideTouchable(true);
        klgtypePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopupWindowUtil.showAsDropDownCompat(klgtypePop, v, -ToolsUtils.dip2px(getContext(), 70), ToolsUtils.dip2px(getContext(), 5));

        ImageView imgWord = view.findViewById(R.id.img_word_choice);
        ImageView imgPhrase = view.findViewById(R.id.img_phrase_choice);
        ImageView imgSentence = view.findViewById(R.id.img_sentence_choice);
        view.findViewById(R.id.ll_word).setOnClickListener(CourseWareVisiableAudioFragment.this);
        view.findViewById(R.id.ll_phrase).setOnClickListener(CourseWareVisiableAudioFragment.this);
        view.findViewById(R.id.ll_sentence).setOnClickListener(CourseWareVisiableAudioFragment.this);

        imgWord.setImageResource(isShowWord ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        imgPhrase.setImageResource(isShowPhrase ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        imgSentence.setImageResource(isShowSentence ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
    }

    /**
     * Sends only the enabled categories, always in word, phrase, sentence order; with phrases
     * hidden, the page gets the word codes followed by the sentence codes. A non-null web view
     * means loadingSuccess has already built the match beans.
     */
    private void showPageContent() {
        if (webView == null) {
            return;
        }
        Gson gson = new Gson();
        List<HighCodeBean> listCodels = new ArrayList<>();
        if (isShowWord) {
            listCodels.addAll(wordMatchBean.getCodels());
        }
        if (isShowPhrase) {
            listCodels.addAll(phraseMatchBean.getCodels());
        }
        if (isShowSentence) {
            listCodels.addAll(sentenceMatchBean.getCodels());
        }
        String json = gson.toJson(listCodels);
        webView.loadUrl("javascript:FillFunc(" + json + ")");
    }

    /**
     * Acts only while the knowledge dialog is showing. All three voice icons must hold an
     * AnimationDrawable for the casts to succeed, and on KitKat and earlier their backgrounds are
     * reset first.
     */
    public void endAnimatOfVolume() {
        if (knowledgeSimpleDialog != null && knowledgeSimpleDialog.isShowing()) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                img_unVoice.setBackgroundResource(R.drawable.lcdic_anim_blue_list_listen_volum_play);
                img_usVoice.setBackgroundResource(R.drawable.lcdic_anim_blue_list_listen_volum_play);
                img_usPhonetic.setBackgroundResource(R.drawable.lcdic_anim_blue_list_listen_volum_play);
            }
            ((AnimationDrawable) img_unVoice.getDrawable()).stop();
            ((AnimationDrawable) img_usVoice.getDrawable()).stop();
            ((AnimationDrawable) img_usPhonetic.getDrawable()).stop();
        }
    }

    public void showAnswerSheetDialog() {
    }

    protected ImageView img_unVoice;
    protected ImageView img_usVoice;
    protected ImageView img_usPhonetic;
    protected AlertDialog knowledgeSimpleDialog;
    private int currentIndex;
    /**
     * Used only to post and cancel the delayed runnable; the callback returns false, so messages
     * get default handling, on the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            return false;
        }
    });

    /**
     * Shows the floating button after the scroll delay, unless a finger is still on the page.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(isFinishOnTouch){
                return;
            }
            showFlotView(true);
        }
    };

}
