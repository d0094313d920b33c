/*
 * Shows a lesson page in a web view created at runtime inside frame_layout_webview, with up to two
 * floating icons pinned to its top end: one opens a popup that filters highlighted words, phrases
 * and sentences, and the other asks the parent fragment to show more resources. Subclasses call
 * initView with their inflated view and the URL, which wires the web view callbacks, loads the
 * page and adds the icons. When the page loads with usable content, highlighting starts through
 * JavaScript; the workDone callback stores counts for the popup and then pushes the host
 * activity's differ-point list into the page as JSON. Scrolling hides the icons, and a 300 ms
 * timer brings them back after the last scroll once the finger is up. Text zoom starts from a
 * stored setting and then follows EventBus events, and the web view is destroyed in onDestroyView.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewContentDifferPointBean;
import com.zenreren.teacher.preview.entry.TeaPreviewDifferPointInfo;
import com.zenreren.teacher.preview.entry.TeaPreviewHighKlgCountBean;
import com.zenreren.teacher.preview.entry.event.TeaTxtSizeChangeEventBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewFragmentHelper;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewStudentTaskDetailsActivity;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt.TeaPreviewTxtFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.data.model.ImageOnClickListenerForH5;
import zenreren.com.learningbaselib.helper.HighKlgChangePopHelper;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.ZenrerenWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment that hosts a ZenrerenWebView plus floating icons laid over it. Subclasses call
 * initView with the page URL. It registers for text zoom events for its whole life, from onCreate
 * to onDestroy.
 */
public abstract class TeaPreviewResBaseWebViewFragment extends BaseFragment {
    private static final String TAG = "PreviewResBaseWebViewFr";

    private FrameLayout frameLayout;
    private ZenrerenWebView webView;
    private ImageView img_highKlgChange;
    private ImageView img_resChange;
    /**
     * True while a finger is on the page; the reappear timer checks it so the icons stay hidden
     * during a touch.
     */
    private boolean isScrollOnTouch;
    /**
     * The pending 300 ms reappear timer, replaced on each scroll so only the latest one can fire.
     */
    private Disposable disposable;

    /**
     * The three flags start true, are flipped in onClick, and are passed to the popup so it opens
     * showing the current state.
     */
    private boolean isShowWord = true;//是否显示单词
    private boolean isShowPhrase = true;//是否显示短语
    private boolean isShowSentence = true;//是否显示短句
    /**
     * Filled from the workDone JSON; they stay 0 until that callback runs.
     */
    private int wordCount;//关键单词数量
    private int phraseCount;//重点短语数量
    private int sentenceCount;//重点短句数量
    /**
     * Kept so changeKlgHigh can dismiss the popup after a toggle.
     */
    private PopupWindow klgTypePop;

    /**
     * Subclasses must set this before calling initView; false skips the filter icon and moves the
     * resource icon up.
     */
    protected boolean isHighContent = true;//是否显示重高亮图标和知识点

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so events can arrive after onDestroyView; the handler
        // checks webView for null.
        EventBus.getDefault().register(this);
    }

    /**
     * @param isAddMoreRes 是否加载“更多asset”功能，
     */
    protected void initView(View mView, String url, boolean isAddMoreRes) {
        if (getContext() == null) return;
        frameLayout = (FrameLayout) mView.findViewById(R.id.frame_layout_webview);
        webView = new ZenrerenWebView(getContext());
        // Index 0 keeps the web view under the icons, which are added to the same FrameLayout
        // later and so are drawn above it.
        frameLayout.addView(webView, 0);
        webView.setLrcWebView(false);
        //禁止长按复制保存内容
        webView.setOnLongClickListener(v -> true);
        webView.setLoadDataDoneListener(new ZenrerenWebView.OnLoadDataDoneListener() {
            @Override
            public void updateProgress(WebView view, int newProgress) {
            }

            @Override
            public void onLoadDone(String content) {
                // The callback can arrive while the activity is closing; returning early keeps
                // JavaScript and the guide map off a finishing screen.
                if (getActivity() == null || getActivity().isFinishing()) return;
                Log.e(TAG, "webView加载完毕了。。。");

                // Empty content or content holding the 404 marker text gets no highlighting and no
                // guide map.
                if (!TextUtils.isEmpty(content) && !content.contains("404 - 找不到文件或目录")) {
                    webView.loadUrl("javascript:lightKnoPoints();");
                    highContentLoadSuccess();
                } else {
                    Log.e(TAG, "onLoadDone error");

                }
                Log.e(TAG, "onLoadDone");
            }
        });

        webView.setOnHandleMediaPlay(path -> {
            List<String> photos = new ArrayList<>();
            photos.add(path);
            // Opens a one-image preview of the tapped media path, starting at position 0.
            EasyPhotos.startPreviewPaths(getActivity(), GlideEngine.getInstance(), photos, true, 0);
        });
        webView.setOnMarkEmphasisListener(new ZenrerenWebView.OnMarkEmphasisListener() {//高亮 删除
            @Override
            public void onMarkEmphasis(String emphasisStr) {
                addDifferPoint(emphasisStr.trim());
            }

            @Override
            public void onCopy(String copyTxt) {
                Log.e("webView", "onCopy:" + copyTxt);
            }

            @Override
            public void knoClick(String klgName) {
                showKlgDialog(klgName);


            }

            @Override
            public void workDone(String result) {
                // Stores the counts before starting the differ-point load, so the popup shows them
                // once this callback has run.
                TeaPreviewHighKlgCountBean bean = new Gson().fromJson(result, TeaPreviewHighKlgCountBean.class);
                wordCount = bean.getWordCount();
                phraseCount = bean.getPhraseCount();
                sentenceCount = bean.getSentenceCount();

                loadDifferPointDataJS();
            }
        });

        webView.setmOnDeleteEmphasisListener(word -> {
            deleteDifferPoint(word.trim());
        });

        webView.setiGetHighState(word -> {
            return getDifferPointInContentState(word.trim());//不使用
        });

        webView.setiNoteListener(name -> {
            Observable.create((ObservableOnSubscribe<KlgCommonBean>) emitter -> {
                KlgCommonBean bean = new KlgCommonBean();
                bean.setKlgName(name);
                emitter.onNext(bean);

            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLife.as(this))

                    .subscribe(bean -> {
                    });
        });
        webView.setHorizontalScrollBarEnabled(false);
        // Exposes an ImageOnClickListenerForH5 object to the page's JavaScript under the name
        // webtest.
        webView.addJavascriptInterface(new ImageOnClickListenerForH5(getContext()), "webtest");
        //修改字体大小
        int zoomIndex = FontSizeChangeUtils.getTextZoom(getContext());
        // A stored value of 0 leaves the web view's default text zoom as it is.
        if (zoomIndex != 0) {
            webView.getSettings().setTextZoom(zoomIndex);
        }
        webView.setOnScrollChangeListener(new ZenrerenWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int mCurrentX, int mCurrentY, int mOldX, int mOldY) {
                // Every scroll step hides the icons and restarts the timer, so they come back 300
                // ms after the last step.
                showFlotView(img_resChange, img_highKlgChange, false);
                scrollPage();
            }

            @Override
            public void startOnTouch() {
                // The flag blocks a timer that is already running from showing the icons while the
                // finger is still down.
                isScrollOnTouch = true;
                showFlotView(img_resChange, img_highKlgChange, false);
            }

            @Override
            public void endOnTouch() {
                isScrollOnTouch = false;
                scrollPage();
            }
        });
        // The page is loaded only after every listener is set, so early callbacks are not missed.
        webView.loadUrl(url);
        if (isHighContent) {
            addKlgLightChangeView();
        }

        if (isAddMoreRes) {
            addMoreResView();
        }
    }

    /**
     * 添加切换内容重点高亮的 图标
     */
    private void addKlgLightChangeView() {
        if (getContext() == null) return;
        img_highKlgChange = new ImageView(getContext());
        img_highKlgChange.setImageResource(R.mipmap.tea_icon_klg_change_filter);
        int imageHeight = ToolsUtils.dip2px(getContext(), 45);
        int margin = ToolsUtils.dip2px(getContext(), 12);
        FrameLayout.LayoutParams imageParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 45 dp square placed 12 dp from the top and end edges.
        imageParams.width = imageHeight;
        imageParams.height = imageHeight;
        imageParams.gravity = Gravity.END;
        imageParams.topMargin = margin;
        imageParams.setMarginEnd(margin);
        frameLayout.addView(img_highKlgChange, imageParams);

        img_highKlgChange.setOnClickListener(v -> {
            // clickSubTime is shared with the other icon and onClick; any tap within 500 ms of the
            // last accepted one is dropped, for example a tap at 300 ms after opening the popup.
            if ((System.currentTimeMillis() - clickSubTime) < 500) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            showKlgTypeChangePopupWindow(v);
        });
    }

    /**
     * 添加  查看更多相关资源页面
     */
    private void addMoreResView() {
        if (getContext() == null) return;
        img_resChange = new ImageView(getContext());
        img_resChange.setImageResource(R.mipmap.tea_icon_res_change);
        int imageHeight = ToolsUtils.dip2px(getContext(), 45);
        int iconSize = ToolsUtils.dip2px(getContext(), 38);
        int margin = ToolsUtils.dip2px(getContext(), 15);
        FrameLayout.LayoutParams imageParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.width = iconSize;
        imageParams.height = iconSize;
        imageParams.gravity = Gravity.END;
        // With the filter icon present, the top margin is 45 + 15 = 60 dp, which puts this 38 dp
        // icon just under the filter icon (12 + 45 = 57 dp); without it, the margin is 15 dp.
        imageParams.topMargin = (isHighContent ? imageHeight : 0) + margin;
        imageParams.setMarginEnd(margin);
        frameLayout.addView(img_resChange, imageParams);

        img_resChange.setOnClickListener(v -> {
            if ((System.currentTimeMillis() - clickSubTime) < 500) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            showResChange();
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Uses the same 500 ms debounce as the icons, with the same shared timestamp.
        if ((System.currentTimeMillis() - clickSubTime) < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.ll_word) {
            isShowWord = !isShowWord;
            // Flip the flag first, so changeKlgHigh sends the new state to the page.
            changeKlgHigh(1);
        } else if (id == R.id.ll_phrase) {
            isShowPhrase = !isShowPhrase;
            changeKlgHigh(2);
        } else if (id == R.id.ll_sentence) {
            isShowSentence = !isShowSentence;
            changeKlgHigh(3);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stop, clear and destroy the web view, then null it so later zoom events and the pending
        // differ-point subscriber skip it.
        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (frameLayout != null) {
            // Also drops the floating icons added in initView.
            frameLayout.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void showKlgDialog(String klgName) {

        // Forwards the tapped knowledge name only when the host is the task details activity;
        // otherwise the tap does nothing.
        if (getActivity() instanceof TeaPreviewStudentTaskDetailsActivity) {
            ((TeaPreviewStudentTaskDetailsActivity) getActivity()).showKlgDialog(klgName);
        }
    }

    /**
     * 字体大小变化事件监听
     *
     * @param eventBean 改变后的字体zoom
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtSizeChangeEvent(TeaTxtSizeChangeEventBean eventBean) {

        // Applies the new zoom directly; the null check covers events that arrive between
        // onDestroyView and onDestroy.
        if (webView != null) {
            webView.getSettings().setTextZoom(eventBean.getTextZoom());
        }
    }

    /**
     * 页面滚动停止，显示更多资源浮动图标
     */
    private void scrollPage() {
        // Cancels the previous timer so that a burst of scroll events leaves a single pending
        // show.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable =
                Observable.timer(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(this))
                        .subscribe(aLong -> {
                            // The finger went down again after the scroll, so the icons stay
                            // hidden.
                            if (isScrollOnTouch) return;
                            showFlotView(img_resChange, img_highKlgChange, true);
                        });
    }

    /**
     * 显示或隐藏浮动图标，带平移动画
     */
    public void showFlotView(ImageView resChangeView, ImageView highKlgChangeView, boolean show) {
        // Both icons slide sideways by 45 dp; either view may be null when it was never added.
        if (getContext() == null) return;
        int margin = ToolsUtils.dip2px(getContext(), 45);
        if (resChangeView != null) {
            if (show) {
                fadeIn(resChangeView, margin);
            } else {
                fadeOut(resChangeView, margin);
            }
        }

        if (highKlgChangeView != null) {
            if (show) {
                fadeIn(highKlgChangeView, margin);
            } else {
                fadeOut(highKlgChangeView, margin);
            }
        }
    }

    //浮动图标消失动画
    private void fadeOut(View view, int margin) {
        // A view that is not visible is left alone, so repeated hide calls during a scroll do not
        // restart the animation.
        if (view.getVisibility() != View.VISIBLE) return;
        view.setEnabled(false);
        TranslateAnimation animation = new TranslateAnimation(0, margin, 0, 0);
        animation.setDuration(300);
        // The fill flags hold the view at its end offset after the slide, and disabling it stops
        // taps during the exit.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    //浮动图标显示动画
    private void fadeIn(View view, int margin) {
        // Already visible means no new slide-in, so repeated show calls are no-ops.
        if (view.getVisibility() == View.VISIBLE) return;
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(margin, 0, 0, 0);
        animation.setDuration(300);
        view.startAnimation(animation);
        view.setEnabled(true);
    }

    /**
     * 切换内容重点内容筛选Pop
     */
    private void showKlgTypeChangePopupWindow(View v) {
        if (getContext() == null) return;
        // The fragment is passed as the last argument, together with the current flags and counts,
        // so the popup can show the current state.
        klgTypePop = HighKlgChangePopHelper.HighKlgChangePop(getContext(),
                v,
                isShowWord,
                isShowPhrase,
                isShowSentence,
                wordCount,
                phraseCount,
                sentenceCount,
                this
        );
    }

    /**
     * 改变重点内容高亮
     *
     * @param index 重点分类。 1：重点单词，2：重点词组，3：重点句子
     */
    private void changeKlgHigh(int index) {
        // Index 1, 2 or 3 picks the JavaScript function, and the matching flag picks the argument:
        // 1 to show, 0 to hide. For example, a word toggle that sets isShowWord to false sends
        // mobileLightWord(0). Any other index sends nothing.
        switch (index) {
            case 1:
                if (isShowWord) {
                    webView.loadUrl("javascript:mobileLightWord(1);");
                } else {
                    webView.loadUrl("javascript:mobileLightWord(0);");
                }
                break;
            case 2:
                if (isShowPhrase) {
                    webView.loadUrl("javascript:mobileLightPhrase(1);");
                } else {
                    webView.loadUrl("javascript:mobileLightPhrase(0);");
                }
                break;
            case 3:
                if (isShowSentence) {
                    webView.loadUrl("javascript:mobileLightSentence(1);");
                } else {
                    webView.loadUrl("javascript:mobileLightSentence(0);");
                }
                break;
        }
        // After any toggle the popup closes, so the next open shows the updated flags.
        if (klgTypePop != null && klgTypePop.isShowing()) {
            klgTypePop.dismiss();
        }
    }

    /**********************差异化高亮（文本差异化高亮）*********************/

    /**
     * 加载差异点数据
     */
    public void loadDifferPointDataJS() {
        // Builds the list on an io thread and injects it on the main thread; the RxLife binding
        // ties the subscription to this fragment.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            List<TeaPreviewContentDifferPointBean> contentDifferPointBeanList = new ArrayList<>();
            if (getActivity() instanceof TeaPreviewStudentTaskDetailsActivity) {
                List<TeaPreviewDifferPointInfo> differPointInfoList = ((TeaPreviewStudentTaskDetailsActivity) getActivity()).getDifferPointInfoList();
                // A null or empty list, or a host that is not the task details activity, gives the
                // JSON "[]".
                if (differPointInfoList != null && differPointInfoList.size() != 0) {
                    for (TeaPreviewDifferPointInfo info : differPointInfoList) {
                        TeaPreviewContentDifferPointBean bean = new TeaPreviewContentDifferPointBean();
                        // Each item's KPOrder becomes the bean's startIndex, and its content, key
                        // point ID, resource ID and knowledge code are copied across.
                        bean.setStartIndex(info.getKPOrder());
                        bean.setText(info.getKeyPointContent());
                        bean.setKeyPointID(info.getKeyPointID());
                        bean.setResID(info.getResID());
                        bean.setKnowledgeCode(info.getKnowledgeCode());
                        contentDifferPointBeanList.add(bean);
                    }
                }
            }
            // The serialized array is placed straight into the JavaScript call as its argument.
            emitter.onNext(new Gson().toJson(contentDifferPointBeanList));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(result -> {
                    // The view may have been destroyed while the list was being built.
                    if (webView == null) return;
                    Log.e("12321", "result:" + result);
                    //加载差异点数据
                    webView.loadUrl("javascript:lightKPS(" + result + ");");
                });
    }



    /**
     * 重点内容加载完毕后触发，显示引导图
     */
    private void highContentLoadSuccess() {
        // Runs only after a load whose content passed the empty and 404 checks.
        TeaPreviewFragmentHelper.showGuideMap(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "PreviewResBaseWebViewFragment");
    }

    /**
     * 查看更多asset
     */
    private void showResChange() {
        // Only a parent of type TeaPreviewTxtFragment can show the resource dialog; under any
        // other parent the tap does nothing.
        if (getParentFragment() instanceof TeaPreviewTxtFragment) {
            ((TeaPreviewTxtFragment) getParentFragment()).showResChangeDialog();
        }

    }

    /**********************重点内容差异化（这边差异化不使用）*********************/
    //添加差异点（不使用）
    private void addDifferPoint(String text) {

    }

    //单独删除记录不使用
    private void deleteDifferPoint(String text) {

    }

    //获取高亮状态（不使用）
    private int getDifferPointInContentState(String text) {
        return 1;
    }




}
