/*
 * Shows a text resource in a web view and lets the user highlight and tap items in it. The
 * presenter loads the resource from the "resPath" argument and calls back loadingSuccess. That
 * inflates the page, builds the word, phrase and sentence code lists, wraps the content in an HTML
 * page and loads it. When the page finishes, injected scripts wire up image clicks, fit tables and
 * images, and pass the code lists to FillFunc. The category popup later re-sends a filtered list,
 * and page taps come back through Plugin.call, which opens a dialog for the tapped code.
 */
package com.zenreren.classlessplan.ui.fragment.localResource;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.bean.HighCodeBean;
import com.zenreren.classlessplan.model.bean.MatchBean;
import com.zenreren.classlessplan.presenter.LocalHighLightContentPresenter;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;
import com.zenreren.classlessplan.view.ILocalHighTextView;
import com.zenreren.x5webview.ObservableX5WebView;
import com.zenreren.x5webview.interfaces.OnWebViewScrollChangeListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.interfaces.RxAction;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 描述：高亮文本资源Fragment
 */
public class HighLightTxtResourceFragment extends LocalResourceBaseFragment implements ILocalHighTextView {
    private LocalHighLightContentPresenter mPresenter;
    private ObservableX5WebView webView;
    private ResModel resModel;
    protected PopupWindow klgtypePop;
    /**
     * All three categories start enabled, which matches onPageFinished sending all three lists
     * unconditionally on first load; each popup row inverts one flag.
     */
    private boolean isShowWord = true, isShowPhrase = true, isShowSentence = true;
    /**
     * Assigned in getMatchDataBuild, which runs before the page is loaded and before the category
     * button gets its listener, so every reader sees them already built.
     */
    private MatchBean wordMatchBean, phraseMatchBean, sentenceMatchBean;
    /**
     * Time in milliseconds of the last Plugin.call that was accepted, used to drop taps that come
     * within 500 ms of it.
     */
    private long time;

    @Override
    protected void initView(View rootView) {
        mPresenter = new LocalHighLightContentPresenter(getContext(), this, this);
        // Appending an empty string turns an absent argument into the text "null" rather than
        // passing a null reference.
        String resPath = getArguments().getString("resPath");
        Log.e("aaaaa", "resPath:" + resPath);
        mPresenter.getSubjectTextContent(resPath + "", "");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_high_light_txt_resource;
    }

    @Override
    public void loadingSuccess(ResModel data, BasePresenter.LoadStatus status) {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // A null result only hides the loading view; the page is never built, so the web view and
        // match beans stay unset.
        if (data == null)
            return;
        resModel = data;
        initView();
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int status) {
        showFailureLoad(status);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the base class's floating view so it does not stay visible while the fragment is
        // paused.
        showFlotView(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is detached from its parent, stopped, stripped of JavaScript and destroyed,
        // then nulled. The null lets showPageContent, changeFontSize and the RemoveCCFunc timer
        // see it and skip their work afterwards.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (mPresenter != null)
            mPresenter.removeConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The ll_* rows exist only inside the popup's content view, so klgtypePop has already been
        // created when they are clicked and can be dismissed here.
        if (id == R.id.img_klg_type_change) {//显示知识点类别选择Pop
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
        } else if (id == R.id.tv_reference_music) {
            // The tag is ClassPlanManager.referenceList, set in initView; each title becomes one
            // ReferenceBean with an empty url.
            List<String> referenceList = (List<String>) v.getTag();
            List<ReferenceBean> referenceBeans = new ArrayList<>();
            for (String title : referenceList) {
                ReferenceBean referenceBean = new ReferenceBean();
                referenceBean.setUrl("");
                referenceBean.setContent(title);
                referenceBeans.add(referenceBean);
            }
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(), referenceBeans);
        }
    }

    /**
     * 重新加载请求
     */
    @Override
    protected void reloadRequest() {
        if (mPresenter != null) {
            String resPath = getArguments().getString("resPath");
            // Unlike initView(View), the argument is passed as is, without the empty-string
            // append.
            mPresenter.getSubjectTextContent(resPath, "");
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        if (getArguments() == null || getContext() == null)
            return;
        // Inflating a ViewStub replaces it in the hierarchy, and this body runs only while the
        // stub is still found.
        ViewStub viewStubMainData = (ViewStub) convertView.findViewById(R.id.viewstub_main_data);
        if (viewStubMainData != null) {
            viewStubMainData.inflate();
            if (webView == null) {
                FrameLayout rootView = (FrameLayout) convertView.findViewById(R.id.framelayout);
                rootView.removeAllViews();
                // The web view is built on the application context and added to the emptied frame
                // layout.
                webView = new ObservableX5WebView(getContext().getApplicationContext());
                rootView.addView(webView);
            }
            // The match beans must exist before appendContent starts the load, because
            // onPageFinished reads all three. The client is installed in setWebViewSetting before
            // loading so onPageFinished is not missed.
            getMatchDataBuild();
            setWebViewSetting();
            appendContent();
            convertView.findViewById(R.id.img_klg).setVisibility(View.GONE);
            img_klgTypeChange = (ImageView) convertView.findViewById(R.id.img_klg_type_change);
            img_klgTypeChange.setOnClickListener(this);
            // When several resources are shown, the category button is moved down to a top margin
            // of 105 dp on a pad or 90 dp otherwise.
            if (getArguments().getBoolean("isMultipleRes")) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_klgTypeChange.getLayoutParams();
                boolean isPad = ToolsUtils.isPad(getContext());
                layoutParams.topMargin = ToolsUtils.dip2px(getContext(), isPad ? 105 : 90);
                img_klgTypeChange.setLayoutParams(layoutParams);
            }
            // The reference button is made INVISIBLE, not GONE, when the shared list is null or
            // empty, so it keeps its layout space.
            if (ClassPlanManager.referenceList == null || ClassPlanManager.referenceList.size() == 0) {
                convertView.findViewById(R.id.tv_reference_music).setVisibility(View.INVISIBLE);
            } else {
                convertView.findViewById(R.id.tv_reference_music).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.tv_reference_music).setOnClickListener(this);
                convertView.findViewById(R.id.tv_reference_music).setTag(ClassPlanManager.referenceList);
            }
        }
    }

    /**
     * WebView设置相关
     */
    private void setWebViewSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setTextZoom(FontSizeChangeUtils.getTextZoom(getContext()));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The fragment may be detached by the time the page finishes, and every later step
                // needs a context.
                if (getContext() == null)
                    return;
                enableShowFontSizeChange(true);
                // For each img not directly inside a link: if it already has an onclick and an
                // audiourl, its click calls webtest.jsAudioPlay. Otherwise, if it has no audiourl,
                // its src is collected and its click calls webtest.jsInvokeJava with its src and
                // all collected srcs. An image with an audiourl but no onclick is left alone.
                webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var array=[];for(var i=0;i<objs.length;i++) {   if(objs[i].parentElement.nodeName != \"A\") {       if(objs[i].onclick){          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl!=undefined){             objs[i].onclick=function() {                 window.webtest.jsAudioPlay(this.getAttribute(\"audiourl\"));               }            }else{               array.push(objs[i].src);                 objs[i].onclick=function() {                     window.webtest.jsInvokeJava(this.src,array);                 }            }       }else{          var audioUrl=objs[i].getAttribute(\"audiourl\");          if(audioUrl==undefined){               array.push(objs[i].src);                 objs[i].onclick=function() {                         window.webtest.jsInvokeJava(this.src,array);                 }            }         }     }   }})()");
                // The width passed to AdjustTableFunc is the screen width in dp less this margin.
                // For example, a 400 dp phone gives AdjustTableFunc(370,1).
                int minus;
                if (ToolsUtils.isPad(getContext())) {
                    minus = 50;
                } else {
                    minus = 30;
                }
                String javascript = "javascript:AdjustTableFunc(" + (ToolsUtils.getWidthInDp(getContext()) - minus) + ",1)";
                // The highlight fill runs in the callback, so it starts only after AdjustTableFunc
                // has returned; the returned value is ignored.
                webView.evaluateJavascript(javascript, new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        if (getContext() == null)
                            return;
                        Gson gson = new Gson();
                        List<HighCodeBean> codels = new ArrayList<>();
                        // Order is word, phrase, sentence, the same order showPageContent uses.
                        codels.addAll(wordMatchBean.getCodels());
                        codels.addAll(phraseMatchBean.getCodels());
                        codels.addAll(sentenceMatchBean.getCodels());
                        String fillStr = "javascript:FillFunc(" + gson.toJson(codels) + ")";
                        webView.loadUrl(fillStr);
                        // Any image wider than 85% of the body's client width is set to 85% width
                        // with automatic height. With a body 400 px wide, that is every image
                        // wider than 340 px.
                        webView.loadUrl("javascript:(function(){  var maxwidth=document.body.clientWidth;\n" + " for(i=0;i <document.images.length;i++){\n" + "     var myimg = document.images[i];\n" + "     var rate=0.85;\n" + "     if(myimg.width > maxwidth * rate ){\n" + "         myimg.style.width = \'85%\';\n" + "          myimg.style.height = 'auto'\n" + ";      }\n" + "  }\n" + "}\n" + ")()");
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the web view from following any navigation the page starts.
                return true;
            }
        });
        // "plugin" exposes Plugin.call to the page, and "webtest" is the name the injected image
        // script calls.
        webView.addJavascriptInterface(new Plugin(), "plugin");
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");
        webView.setOnScrollChangeListener(new OnWebViewScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Each scroll step hides the floating view and restarts a 300 ms delay, so the
                // runnable fires only 300 ms after the last scroll or touch release.
                showFlotView(false);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void startOnTouch() {
                // While a finger is down, isFinishOnTouch stays true and the view stays hidden;
                // lifting the finger schedules the runnable again.
                isFinishOnTouch = true;
                showFlotView(false);
            }

            @Override
            public void endOnTouch() {
                isFinishOnTouch = false;
                mHandler.postDelayed(runnable, 300);
            }

            @Override
            public void onDown() {

            }

            @Override
            public void onUp() {

            }
        });
    }

    /**
     * 构建知识点文本内容匹配实体类
     */
    private void getMatchDataBuild() {
        // In each of the three lists, an item is kept only if bit value 2 is set in
        // getKlgCategory(). A category of 3 gives 3 & 2 = 2 and is kept; 1 gives 0 and is skipped.
        // A kept item yields one HighCodeBean per highlight id, all sharing its kcode, or one bean
        // with an empty highlight code when it has no ids. For example, an item with three ids
        // adds three entries.
        sentenceMatchBean = new MatchBean();
        sentenceMatchBean.setFlag("sentence");
        List<HighCodeBean> sentenceCodels = new ArrayList<>();
        for (HighKlgModel sentenceBean : resModel.getAllSentences()) {
            if ((sentenceBean.getKlgCategory() & 2) != 2)
                continue;
            if (sentenceBean.getHighlightId() != null && sentenceBean.getHighlightId().size() > 0) {
                for (int idIndex = 0; idIndex < sentenceBean.getHighlightId().size(); idIndex++) {
                    HighCodeBean codeBean = new HighCodeBean();
                    codeBean.setSourceCode(sentenceBean.getKcode());
                    codeBean.setHightCode(sentenceBean.getHighlightId().get(idIndex));
                    sentenceCodels.add(codeBean);
                }
            } else {
                HighCodeBean codeBean = new HighCodeBean();
                codeBean.setSourceCode(sentenceBean.getKcode());
                codeBean.setHightCode("");
                sentenceCodels.add(codeBean);
            }
        }
        sentenceMatchBean.setCodels(sentenceCodels);

        phraseMatchBean = new MatchBean();
        phraseMatchBean.setFlag("phrase");
        List<HighCodeBean> phraseCodels = new ArrayList<>();
        for (HighKlgModel phraseBean : resModel.getAllPhrases()) {
            if ((phraseBean.getKlgCategory() & 2) != 2)
                continue;
            if (phraseBean.getHighlightId() != null && phraseBean.getHighlightId().size() > 0) {
                for (int idIndex = 0; idIndex < phraseBean.getHighlightId().size(); idIndex++) {
                    HighCodeBean codeBean = new HighCodeBean();
                    codeBean.setSourceCode(phraseBean.getKcode());
                    codeBean.setHightCode(phraseBean.getHighlightId().get(idIndex));
                    phraseCodels.add(codeBean);
                }
            } else {
                HighCodeBean codeBean = new HighCodeBean();
                codeBean.setSourceCode(phraseBean.getKcode());
                codeBean.setHightCode("");
                phraseCodels.add(codeBean);
            }
        }
        phraseMatchBean.setCodels(phraseCodels);

        wordMatchBean = new MatchBean();
        wordMatchBean.setFlag("word");
        List<HighCodeBean> wordCodels = new ArrayList<>();
        for (HighKlgModel wordBean : resModel.getAllWords()) {
            if ((wordBean.getKlgCategory() & 2) != 2)
                continue;
            if (wordBean.getHighlightId() != null && wordBean.getHighlightId().size() > 0) {
                for (int idIndex = 0; idIndex < wordBean.getHighlightId().size(); idIndex++) {
                    HighCodeBean codeBean = new HighCodeBean();
                    codeBean.setSourceCode(wordBean.getKcode());
                    codeBean.setHightCode(wordBean.getHighlightId().get(idIndex));
                    wordCodels.add(codeBean);
                }
            } else {
                HighCodeBean codeBean = new HighCodeBean();
                codeBean.setSourceCode(wordBean.getKcode());
                codeBean.setHightCode("");
                wordCodels.add(codeBean);
            }
        }
        wordMatchBean.setCodels(wordCodels);
    }

    /**
     * 追加内容
     */
    private void appendContent() {
        // The resource content is inserted into the div as raw markup, without escaping.
        String content = resModel.getContent();
        StringBuffer body = new StringBuffer();
        body.append("<!DOCTYPE html>");
        body.append("<html>");
        body.append("<head>");
        body.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">");
        body.append("<meta name=\"format-detection\" content=\"telephone=no,email=no,adress=no\">");
        // The Java side later calls the page functions AdjustTableFunc, FillFunc and RemoveCCFunc,
        // none of which this markup defines itself.
        body.append("<script src=\"file:///android_asset/js/highlight.js\"></script>");
        body.append("<link href=\"file:///android_asset/js/mtm_tagStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        body.append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        body.append("<link href=\"file:///android_asset/js/wingding_cssStyle.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        body.append("<link href=\"file:///android_asset/js/mtm_passage.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        body.append("<script src=\"file:///android_asset/js/jquery_1.12.4.min.js\"></script>");
        body.append("<link href=\"file:///android_asset/js/tasklib_book.css\" rel=\"stylesheet\" type=\"text/css\"></link>");
        body.append("<script src=\"file:///android_asset/js/new_tasklib_book.js\"></script>");
        // Pads get 25 px body padding and phones 15 px, and both cap images at 90% width.
        if (ToolsUtils.isPad(getContext()))
            body.append("<style>img{    max-width:90% !important;    height:auto !important;    border-collapse:collapse;    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;}body{    padding:25px 25px 25px 25px;}</style>");
        else
            body.append("<style>img{    max-width:90% !important;    width:auto !important;    height:auto !important;    padding:0px 0px 0px 0px;    margin:0px 0px 0px 0px;    display: inline-block;overflow: hidden;}body{    padding:15px 15px 15px 15px;}</style>");
        body.append("</head>");
        body.append("<br/>");
        // Disabling user selection in the body stops text selection from competing with taps on
        // highlighted items.
        body.append("<body style=\"word-break:break-word; word-wrap:normal;text-align:justify;-webkit-user-select: none;\">");
        body.append("<div>" + content + "</div>");
        body.append("</body>");
        body.append("</html>");
        webView.loadDataWithBaseURL(null, body.toString(), "text/html", "UTF-8", null);
    }

    /**
     * 显示知识点类别选择Pop
     */
    private void showKlgTypeChangePopupWindow(View img) {
        // A new popup is built on every open, 112 dp wide and offset 75 dp left and 5 dp down from
        // the button. Focusable, outside-touchable and a transparent background let a tap outside
        // close it.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.clp_pop_klg_type_change, null);
        klgtypePop = new PopupWindow(contentView, ToolsUtils.dip2px(getContext(), 112), ViewGroup.LayoutParams.WRAP_CONTENT);
        klgtypePop.setFocusable(true);
        klgtypePop.setOutsideTouchable(true);
        klgtypePop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        PopupWindowUtil.showAsDropDownCompat(klgtypePop, img, -ToolsUtils.dip2px(getContext(), 75), ToolsUtils.dip2px(getContext(), 5));
        ImageView img_wordChoice = (ImageView) contentView.findViewById(R.id.img_word_choice);
        ImageView img_phraseChoice = (ImageView) contentView.findViewById(R.id.img_phrase_choice);
        ImageView img_sentenceChoice = (ImageView) contentView.findViewById(R.id.img_sentence_choice);
        contentView.findViewById(R.id.ll_word).setOnClickListener(this);
        contentView.findViewById(R.id.ll_phrase).setOnClickListener(this);
        contentView.findViewById(R.id.ll_sentence).setOnClickListener(this);
        // Each row's icon reflects the current flag, so reopening the popup shows the choices made
        // so far.
        img_wordChoice.setImageResource(isShowWord ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        img_phraseChoice.setImageResource(isShowPhrase ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
        img_sentenceChoice.setImageResource(isShowSentence ? R.mipmap.clp_icon_klg_type_choiced : R.mipmap.clp_icon_klg_type_unchoice);
    }

    /**
     * 显示页面内容
     */
    private void showPageContent() {
        // Only the enabled categories are concatenated, in word, phrase, sentence order. With
        // words turned off, only phrase and sentence entries are sent; with all three off,
        // FillFunc receives an empty JSON array.
        if (webView == null)
            return;
        Gson gson = new Gson();
        List<HighCodeBean> codels = new ArrayList<>();
        if (isShowWord) {
            codels.addAll(wordMatchBean.getCodels());
        }
        if (isShowPhrase) {
            codels.addAll(phraseMatchBean.getCodels());
        }
        if (isShowSentence) {
            codels.addAll(sentenceMatchBean.getCodels());
        }
        String fillStr = "javascript:FillFunc(" + gson.toJson(codels) + ")";
        webView.loadUrl(fillStr);
    }

    @Override
    protected void changeFontSize(int fontSize) {
        if (webView != null) {
            webView.getSettings().setTextZoom(fontSize);
        }
    }

    @Override
    protected void changeFontSize(int fontSize, int textZoom) {
        if (webView != null) {
            webView.getSettings().setTextZoom(textZoom);
        }
    }

    /**
     * 本地高亮代码匹配调用接口
     */
    public class Plugin {
        public Plugin() {
        }

        @JavascriptInterface
        public void call(final String code) {
            Log.e("aaaa", "点击-->" + code);
            // For example, taps at 1000 ms and 1300 ms: the second is dropped, and time stays 1000
            // because only accepted taps update it.
            if (System.currentTimeMillis() - time < 500)
                return;
            time = System.currentTimeMillis();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mPresenter != null) {
                        mPresenter.showLighKlgDialog(getContext(), getFragmentManager(), resModel, code);
                    }
                    //选中效果消失
                    RxTimer rxTimer = new RxTimer();
                    // After 500 ms RemoveCCFunc runs in the page; the timer is passed this
                    // fragment and skips the call once the web view is gone.
                    rxTimer.timer(500, new RxAction() {
                        @Override
                        public void action(long number) {
                            if (webView != null)
                                webView.loadUrl("javascript:RemoveCCFunc()");
                        }
                    }, HighLightTxtResourceFragment.this);
                    // The tapped code is also passed to the base class's addSubLearnKnowledge on
                    // the main thread.
                    addSubLearnKnowledge(code);
                }
            });
        }
    }
}
