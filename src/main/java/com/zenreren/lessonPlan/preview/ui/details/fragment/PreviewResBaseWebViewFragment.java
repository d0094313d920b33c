/*
 * Shows lesson resource content in a web view and links it to the hosting
 * PreviewTaskDetailsActivity. Callbacks from the page, such as marking, unmarking, copying, note
 * and knowledge-point clicks, are forwarded to that activity. The activity's list of marked points
 * is sent back into the page as JSON. Subclasses call initView, which creates the web view, wires
 * its listeners, loads the URL and adds up to two floating buttons that slide out while scrolling
 * and return 300 ms after scrolling stops and the finger lifts. A popup toggles four highlight
 * categories through page JavaScript, and the per-category counts reported by the page decide
 * which of them can be toggled.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.mellevia.GlideEngine;
import com.mellevia.easyphotos.EasyPhotos;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewContentDifferPointBean;
import com.zenreren.lessonPlan.preview.entity.diiferPoint.PreviewDifferPointInfo;
import com.zenreren.lessonPlan.preview.entity.event.TxtSizeChangeEventBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewHighKlgCountBean;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.details.fragment.txt.PreviewTxtFragment;
import com.zenreren.lessonPlan.preview.ui.details.helper.PreviewFragmentHelper;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.ZenrerenWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that hosts a ZenrerenWebView for resource content, overlays the highlight-type and
 * resource-switch buttons, and forwards page callbacks to PreviewTaskDetailsActivity.
 */
public abstract class PreviewResBaseWebViewFragment extends BaseFragment {
    private static final String TAG = "PreviewResBaseWebViewFr";
    /**
     * Created in initView and destroyed and set to null in onDestroyView, which is why the
     * main-thread callback in loadDifferPointDataJS and the text-size handler check it before use.
     */
    private ZenrerenWebView webView;
    private FrameLayout frameLayout;   //webView布局
    private ImageView img_resChange;  //资源切换
    private ImageView img_highKlgChange;  //高亮知识点切换
    private PopupWindow klgTypePop;  //切换重点知识popupWindow

    /**
     * Per-category counts taken from the page's workDone JSON. They stay zero until that callback
     * arrives, so a popup opened earlier shows all four categories dimmed and unclickable.
     */
    private int wordCount, phraseCount, sentenceCount, otherCount;
    /**
     * All start true, matching the checked state the popup shows first. onClick flips one of them
     * and changeKlgHigh sends the new value to the page.
     */
    private boolean isShowWord = true, isShowPhrase = true, isShowSentence = true, isShowOther = true;  //  知识点高亮状态
    /**
     * Set by startOnTouch and cleared by endOnTouch, so the delayed reshow in scrollPage is
     * skipped while a finger is still down.
     */
    private boolean isScrollOnTouch;  //手指是否按在屏幕上
    /**
     * The pending 300 ms reshow timer. Every scroll disposes the previous one, so only the timer
     * from the last scroll event fires.
     */
    private Disposable disposable;
    /**
     * Read in initView and addMoreResView, so subclasses must set it before calling initView. It
     * decides whether the highlight button exists and how far down the resource button sits.
     */
    protected boolean isHighContent = true;  //是否有重点标注

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the registration outlives the view,
        // and onTxtSizeChangeEvent can arrive after onDestroyView has cleared webView.
        EventBus.getDefault().register(this);
    }

    /**
     * The view passed in must contain frame_layout_webview. hasResource adds the resource-switch
     * button, and isHighContent adds the highlight button.
     */
    protected void initView(View view, String url,boolean hasResource) {
        if (getContext() == null) return;
        frameLayout = view.findViewById(R.id.frame_layout_webview);
        webView = new ZenrerenWebView(getContext());
        // Index 0 keeps the web view beneath the buttons that are added to the same frame later.
        frameLayout.addView(webView, 0);
        webView.setLrcWebView(false);
        webView.setLoadDataDoneListener(new ZenrerenWebView.OnLoadDataDoneListener() {
            @Override
            public void onLoadDone(String url) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                Log.e(TAG, "webView加载完毕了。。。");
                // On success, the page's lightKnoPoints is run and the guide map is shown. An
                // empty result or one containing the not-found text only logs.
                if (!TextUtils.isEmpty(url) && !url.contains("404 - 找不到文件或目录")) {
                    //加载完成
                    webView.loadUrl("javascript:lightKnoPoints();");
                    highContentLoadSuccess();
                } else {
                    //请求失败
                    Log.e(TAG, "onLoadDone error");
                }
                Log.e(TAG, "onLoadDone");
            }

            @Override
            public void updateProgress(WebView view, int newProgress) {

            }
        });
        // A media URL from the page opens as a one-item preview list, starting at index 0.
        webView.setOnHandleMediaPlay(url1 -> {
            ArrayList<String> list = new ArrayList<>();
            list.add(url1);
            EasyPhotos.startPreviewPaths(getActivity(), GlideEngine.getInstance(), list, true, 0);
        });
        webView.setOnMarkEmphasisListener(new ZenrerenWebView.OnMarkEmphasisListener() {

            @Override
            public void onMarkEmphasis(String text) {
                addDifferPoint(text.trim());
            }

            @Override
            public void onCopy(String text) {
                Log.e("webView", "onCopy:" + text);
                // A selection that is only whitespace shows a toast instead of opening the
                // dictionary.
                if (TextUtils.isEmpty(text.trim())) {
                    ToastHelper.showToast(getContext(), 0, R.string.preview_search_empty_alert);
                } else {
                    DictionaryActivity.launch(getContext(), text);
                }
            }

            @Override
            public void knoClick(String knoName) {
                showKlgDialog(knoName);
            }

            @Override
            public void workDone(String jsonStr) {
                // The page reports its four category counts. Only after they are stored are the
                // marked points pushed into the page, so highlighting of marked points follows the
                // page's own report.
                PreviewHighKlgCountBean highKlgCountBean = new Gson().fromJson(jsonStr, PreviewHighKlgCountBean.class);
                wordCount = highKlgCountBean.getWordCount();
                phraseCount = highKlgCountBean.getPhraseCount();
                sentenceCount = highKlgCountBean.getSentenceCount();
                otherCount = highKlgCountBean.getOtherCount();
                loadDifferPointDataJS();
            }
        });
        webView.setmOnDeleteEmphasisListener(text -> deleteDifferPoint(text.trim()));
        // The page asks whether a selection is already marked, and gets back 0, -1 or 1 from
        // getDifferPointInContentState.
        webView.setiGetHighState(text -> getDifferPointInContentState(text.trim()));
        webView.setiNoteListener(knoName -> {
            // Wraps the name in a KlgCommonBean off the main thread and delivers it on the main
            // thread. The subscription is tied to the fragment's lifecycle through RxLife.
            Observable.create((ObservableOnSubscribe<KlgCommonBean>) emitter -> {
                KlgCommonBean klgCommonBean = new KlgCommonBean();
                klgCommonBean.setKlgName(knoName);
                emitter.onNext(klgCommonBean);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(klgCommonBean -> {
                if (getActivity() instanceof PreviewTaskDetailsActivity){
                    ((PreviewTaskDetailsActivity) getActivity()).showNoteDialog(klgCommonBean);
                }
            });
        });
        webView.setHorizontalScrollBarEnabled(false);
        // Exposes an ImageOnClickListenerForH5 to page scripts under the name "webtest".
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");
        int textZoom = FontSizeChangeUtils.getTextZoom(getContext());
        // Zero is treated as no stored preference, and the web view's default zoom is kept.
        if (textZoom != 0) {
            webView.getSettings().setTextZoom(textZoom);
        }
        webView.setOnScrollChangeListener(new ZenrerenWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any scroll hides both buttons at once and restarts the reshow timer.
                showFlotView(img_resChange, img_highKlgChange, false);
                scrollPage();
            }

            @Override
            public void startOnTouch() {
                isScrollOnTouch = true;
                showFlotView(img_resChange, img_highKlgChange, false);
            }

            @Override
            public void endOnTouch() {
                isScrollOnTouch = false;
                scrollPage();
            }
        });

        webView.loadUrl(url);
        // The highlight button is added before the resource button because the resource button's
        // top margin depends on isHighContent.
        if (isHighContent) {
            addKlgLightChangeView();
        }
        if (hasResource) {
            addMoreResView();
        }
    }

    private void addKlgLightChangeView() {
        if (getContext() == null) return;
        img_highKlgChange = new ImageView(getContext());
        img_highKlgChange.setImageResource(R.mipmap.preview_icon_klg_change_filter);
        // The button is a 45dp square, placed 12dp from the top and from the end edge.
        int ivWidth = ToolsUtils.dip2px(getContext(), 45);
        int padding = ToolsUtils.dip2px(getContext(), 12);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ivWidth;
        layoutParams.height = ivWidth;
        layoutParams.gravity = Gravity.END;
        layoutParams.topMargin = padding;
        layoutParams.setMarginEnd(padding);
        frameLayout.addView(img_highKlgChange, layoutParams);
        img_highKlgChange.setOnClickListener(v -> {
            // The clickSubTime timestamp is shared with the resource button and onClick, so any
            // tap on these within 500 ms of the previous accepted one is dropped.
            if (System.currentTimeMillis() - clickSubTime < 500) return;
            clickSubTime = System.currentTimeMillis();
            showKlgTypeChangePopupWindow(v);
        });
    }

    private void addMoreResView() {
        if (getContext() == null) return;

        img_resChange = new ImageView(getContext());
        img_resChange.setImageResource(R.mipmap.preview_icon_res_change);
        int ivWidth = ToolsUtils.dip2px(getContext(), 45);
        int width = ToolsUtils.dip2px(getContext(), 38);
        int padding = ToolsUtils.dip2px(getContext(), 15);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.gravity = Gravity.END;
        // With the highlight button present, the top margin is 45dp + 15dp = 60dp, which puts this
        // 38dp button below the other one, since that one spans 12dp to 57dp. Without it, the
        // margin is 15dp.
        layoutParams.topMargin = (isHighContent ? ivWidth : 0) + padding;
        layoutParams.setMarginEnd(padding);
        frameLayout.addView(img_resChange, layoutParams);
        img_resChange.setOnClickListener(v -> {
            if (System.currentTimeMillis() - clickSubTime < 500) return;
            clickSubTime = System.currentTimeMillis();
            showResChange();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the popup rows, which get this listener only when their category count is
        // nonzero. The flag is flipped first and then sent by type: 1 word, 2 phrase, 3 sentence,
        // 4 other.
        if (System.currentTimeMillis() - clickSubTime < 500) return;
        clickSubTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.ll_word) {
            isShowWord = !isShowWord;
            changeKlgHigh(1);
        } else if (id == R.id.ll_phrase) {
            isShowPhrase = !isShowPhrase;
            changeKlgHigh(2);
        } else if (id == R.id.ll_sentence) {
            isShowSentence = !isShowSentence;
            changeKlgHigh(3);
        } else if (id == R.id.ll_other) {
            isShowOther = !isShowOther;
            changeKlgHigh(4);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops, clears and destroys the web view before dropping the reference. Clearing the
        // frame also removes the overlay buttons.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示知识点详情对话框
     *
     * @param knoName
     */
    private void showKlgDialog(String knoName) {
        if (getActivity() instanceof PreviewTaskDetailsActivity){
            ((PreviewTaskDetailsActivity) getActivity()).showKlgDialog(knoName);
        }
    }

    /**
     * 删除重点标注
     *
     * @param text
     */
    private void deleteDifferPoint(String text) {
        if (getActivity() instanceof PreviewTaskDetailsActivity) {
            ((PreviewTaskDetailsActivity) getActivity()).deleteDifferPoint(text);
        }
    }

    /**
     * 文字大小改变
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtSizeChangeEvent(TxtSizeChangeEventBean eventBean) {
        if (webView != null) {
            webView.getSettings().setTextZoom(eventBean.getTextZoom());
        }
    }

    /**
     * 延迟滚动停止后定位按钮定位
     */
    private void scrollPage() {
        // Debounces scroll events: each call replaces the pending timer instead of adding another.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    // If the finger is still down, nothing is shown. endOnTouch calls scrollPage
                    // again, which starts a fresh 300 ms wait.
                    if (isScrollOnTouch) return;
                    showFlotView(img_resChange, img_highKlgChange, true);
                });
    }

    /**
     * 显示/隐藏
     *
     * @param resChangeView
     * @param highKlgChangeView
     * @param isShow 是否显示
     */
    public void showFlotView(ImageView resChangeView, ImageView highKlgChangeView, boolean isShow) {
        if (getContext() == null) return;
        // The buttons slide horizontally by 45dp toward the end edge.
        int distance = ToolsUtils.dip2px(getContext(), 45);
        if (resChangeView != null) {
            if (isShow) {
                fadeIn(resChangeView, distance);
            } else {
                fadeOut(resChangeView, distance);
            }
        }
        if (highKlgChangeView != null) {
            if (isShow) {
                fadeIn(highKlgChangeView, distance);
            } else {
                fadeOut(highKlgChangeView, distance);
            }
        }
    }

    /**
     * 显示
     *
     * @param view
     * @param distance
     */
    private void fadeIn(View view, int distance) {
        // The visibility check makes repeated calls do nothing, so a stream of scroll events does
        // not restart the animation. The view slides in from the side and is enabled afterwards.
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(distance, 0, 0, 0);
        translateAnimation.setDuration(300);
        view.startAnimation(translateAnimation);
        view.setEnabled(true);
    }

    /**
     * 隐藏
     *
     * @param view
     * @param distance
     */
    private void fadeOut(View view, int distance) {
        if (view.getVisibility() != View.VISIBLE) return;
        // The view is disabled before sliding out so a tap during the animation is ignored. It is
        // set GONE right after the animation starts, and setFillAfter keeps it at the end
        // position.
        view.setEnabled(false);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, distance, 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        view.startAnimation(translateAnimation);
        view.setVisibility(View.GONE);
    }

    /**
     * 重点知识切换面板
     *
     * @param parent
     */
    private void showKlgTypeChangePopupWindow(View parent) {
        if (getContext() == null) return;
        // A new popup is built on each open and replaces klgTypePop, so changeKlgHigh can dismiss
        // only the most recent one.
        View viewPop = LayoutInflater.from(getContext()).inflate(R.layout.preview_pop_klg_type_change, null);
        klgTypePop = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        klgTypePop.setFocusable(true);
        klgTypePop.setOutsideTouchable(true);
        klgTypePop.setBackgroundDrawable(new ColorDrawable(0));
        // The popup is shifted left by 75dp on tablets or 65dp otherwise, and up by 5dp, relative
        // to the highlight button.
        PopupWindowUtil.showAsDropDownCompat(klgTypePop, parent, -ToolsUtils.dip2px(getContext(), ToolsUtils.isPad(getContext()) ? 75 : 65),
                ToolsUtils.dip2px(getContext(), -5));
        //分别设置不同类知识点状态
        ImageView img_word = viewPop.findViewById(R.id.img_word_choice);
        ImageView img_phrase = viewPop.findViewById(R.id.img_phrase_choice);
        ImageView img_sentence = viewPop.findViewById(R.id.img_sentence_choice);
        ImageView img_other = viewPop.findViewById(R.id.img_other_choice);
        img_word.setImageResource(isShowWord ? R.mipmap.preview_icon_klg_type_choiced : R.mipmap.preview_icon_klg_type_unchoice);
        img_phrase.setImageResource(isShowPhrase ? R.mipmap.preview_icon_klg_type_choiced : R.mipmap.preview_icon_klg_type_unchoice);
        img_sentence.setImageResource(isShowSentence ? R.mipmap.preview_icon_klg_type_choiced : R.mipmap.preview_icon_klg_type_unchoice);
        img_other.setImageResource(isShowOther ? R.mipmap.preview_icon_klg_type_choiced : R.mipmap.preview_icon_klg_type_unchoice);
        // A category with zero count is dimmed to 0.3 alpha, shown unchecked whatever its flag
        // holds, and gets no click listener. Its flag is left unchanged.
        if (wordCount == 0) {
            viewPop.findViewById(R.id.ll_word).setAlpha(0.3f);
            img_word.setImageResource(R.mipmap.preview_icon_klg_type_unchoice);
        } else {
            viewPop.findViewById(R.id.ll_word).setOnClickListener(this);
        }
        if (phraseCount == 0) {
            viewPop.findViewById(R.id.ll_phrase).setAlpha(0.3f);
            img_phrase.setImageResource(R.mipmap.preview_icon_klg_type_unchoice);
        } else {
            viewPop.findViewById(R.id.ll_phrase).setOnClickListener(this);
        }
        if (sentenceCount == 0) {
            viewPop.findViewById(R.id.ll_sentence).setAlpha(0.3f);
            img_sentence.setImageResource(R.mipmap.preview_icon_klg_type_unchoice);
        } else {
            viewPop.findViewById(R.id.ll_sentence).setOnClickListener(this);
        }
        if (otherCount == 0) {
            viewPop.findViewById(R.id.ll_other).setAlpha(0.3f);
            img_other.setImageResource(R.mipmap.preview_icon_klg_type_unchoice);
        } else {
            viewPop.findViewById(R.id.ll_other).setOnClickListener(this);
        }
    }

    /**
     * Sends 1 to show or 0 to hide for the chosen category. A type outside 1..4 sends nothing but
     * still closes the popup.
     */
    private void changeKlgHigh(int type) {
        switch (type) {
            case 1:  //重点词
                if (isShowWord) {
                    webView.loadUrl("javascript:mobileLightWord(1);");
                } else {
                    webView.loadUrl("javascript:mobileLightWord(0);");
                }
                break;
            case 2:  //重点短语
                if (isShowPhrase) {
                    webView.loadUrl("javascript:mobileLightPhrase(1);");
                } else {
                    webView.loadUrl("javascript:mobileLightPhrase(0);");
                }
                break;
            case 3:  //重点句
                if (isShowSentence) {
                    webView.loadUrl("javascript:mobileLightSentence(1);");
                } else {
                    webView.loadUrl("javascript:mobileLightSentence(0);");
                }
                break;
            case 4:  //其他
                if (isShowOther) {
                    webView.loadUrl("javascript:mobileLightOther(1);");
                } else {
                    webView.loadUrl("javascript:mobileLightOther(0);");
                }
                break;
        }
        // Closing the popup after each toggle means one toggle per opening.
        if (klgTypePop != null && klgTypePop.isShowing()) {
            klgTypePop.dismiss();
        }
    }

    /**
     * 加载差异点数据
     */
    public void loadDifferPointDataJS() {
        // Builds the JSON off the main thread. Points whose KeyPointID is in
        // PreviewManager.deleteDifferPointInfo are skipped and removed from the activity's own
        // list, and the rest are mapped with KPOrder as the start index. For example, IDs A, B, C
        // with a delete list of [B] give JSON for A and C, and B leaves the activity's list.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            List<PreviewContentDifferPointBean> differPointBeans = new ArrayList<>();
            if (getActivity() instanceof PreviewTaskDetailsActivity) {
                List<PreviewDifferPointInfo> differPointInfoList = ((PreviewTaskDetailsActivity) getActivity()).getDifferPointInfoList();
                List<String> deleteDifferPointInfo = PreviewManager.deleteDifferPointInfo;
                List<PreviewDifferPointInfo> deleteList = new ArrayList<>();
                for (PreviewDifferPointInfo differPointInfo : differPointInfoList) {
                    if (deleteDifferPointInfo != null && deleteDifferPointInfo.contains(differPointInfo.getKeyPointID())) {
                        deleteList.add(differPointInfo);
                        continue;
                    }
                    PreviewContentDifferPointBean pointBean = new PreviewContentDifferPointBean();
                    pointBean.setStartIndex(differPointInfo.getKPOrder());
                    pointBean.setText(differPointInfo.getKeyPointContent());
                    pointBean.setKeyPointID(differPointInfo.getKeyPointID());
                    pointBean.setResID(differPointInfo.getResID());
                    pointBean.setKnowledgeCode(differPointInfo.getKnowledgeCode());
                    differPointBeans.add(pointBean);
                }
                // Removal happens after the loop because removing inside the for-each would throw
                // ConcurrentModificationException.
                differPointInfoList.removeAll(deleteList);
            }
            Gson gson = new Gson();
            String json = gson.toJson(differPointBeans);
            // The delete list is cleared even when the host is not PreviewTaskDetailsActivity, so
            // onResume does not repeat this load.
            PreviewManager.deleteDifferPointInfo = null;
            emitter.onNext(json);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(RxLife.as(this)).subscribe(json -> {
            if (webView == null) return;
            // The JSON array text is placed directly as the argument of the page's lightKPS call.
            webView.loadUrl("javascript:lightKPS(" + json + ");");
        });
    }

    /**
     * 判断标注知识点在资源中的状态
     *
     * @param kpText
     * @return 0：已标注  -1：数据异常   1：未标注
     */
    private int getDifferPointInContentState(String kpText) {
        try {
            if (kpText == null || TextUtils.isEmpty(kpText)) return -1;
            // Drops at most one trailing punctuation mark (ASCII or full-width comma, period,
            // semicolon, colon, question mark, or a quote). For example, "apple." becomes "apple",
            // while "apple" and "apple.." keep all but that one final mark.
            String lastChar = kpText.substring(kpText.length() - 1);
            String s = ",|\\.|\\;|\\:|，|。|；|\\：|\\?|\\？|\"|\\'";
            Pattern p = Pattern.compile(s);
            lastChar = p.matcher(lastChar).replaceAll("");
            String currentKpText = kpText.substring(0, kpText.length() - 1) + lastChar;

            if (getActivity() instanceof PreviewTaskDetailsActivity) {
                List<PreviewDifferPointInfo> differPointInfoList = ((PreviewTaskDetailsActivity) getActivity()).getDifferPointInfoList();
                for (PreviewDifferPointInfo differPointInfo : differPointInfoList) {
                    String differPointContent = differPointInfo.getKeyPointContent();
                    // Each stored point is compared raw first, then after the same
                    // trailing-punctuation trim. A stored "good morning," therefore matches a
                    // selection of "good morning". Any exception, such as substring on empty
                    // stored content, ends the search and yields 1.
                    if (TextUtils.equals(differPointInfo.getKeyPointContent(),currentKpText)){
                        return 0;
                    }
                    String lastDifferC = differPointContent.substring(differPointContent.length() - 1);
                    lastDifferC = p.matcher(lastDifferC).replaceAll("");
                    String currentDifferContent = differPointContent.substring(0, differPointContent.length() - 1) + lastDifferC;
                    if (TextUtils.equals(currentDifferContent, currentKpText)) {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 标注重点知识点
     *
     * @param text 知识点内容
     */
    private void addDifferPoint(String text) {
        if (getActivity() instanceof PreviewTaskDetailsActivity) {
            ((PreviewTaskDetailsActivity) getActivity()).addDifferPointToService(text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume","PreviewResBaseWebViewFragment");
        // A non-null delete list means deletions are pending, so marked points are pushed to the
        // page again. loadDifferPointDataJS then sets the list back to null.
        if (PreviewManager.deleteDifferPointInfo != null){
            loadDifferPointDataJS();
        }
    }

    /**
     * 显示资源切换面板
     */
    private void showResChange() {
        // The switch dialog is opened only when the parent fragment is a PreviewTxtFragment.
        // Otherwise the tap does nothing.
        if (getParentFragment() instanceof PreviewTxtFragment){
            ((PreviewTxtFragment) getParentFragment()).showResChangeDialog();
        }
    }

    /**
     * 重点内容加载成功后显示引导图
     */
    private void highContentLoadSuccess() {
        // Called after every successful page load, not just the first.
        PreviewFragmentHelper.showGuideMap(getActivity());
    }
}
