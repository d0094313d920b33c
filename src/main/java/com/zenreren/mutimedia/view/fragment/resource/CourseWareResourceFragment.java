/*
 * Base fragment for a course-ware resource page. It stores the resource or article handed in
 * through the listener callbacks and reads its display mode and knowledge-icon flag from the
 * arguments. Clicks, text-selection menu actions and content events are routed to whichever host
 * activity or parent fragment is present, found with instanceof checks. Media pause and resume,
 * font size, back navigation and VIP styling are empty hooks that the public entry points call and
 * subclasses override. Selected text can be copied, sent to notes or the dictionary, or translated
 * through a network request behind a cancelable loading dialog; the shared disposable and isCancel
 * flag decide whether a late reply is still shown.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.android.tu.loadingdialog.LoadingDialog;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.CourseWareResourceListener;
import com.zenreren.mutimedia.model.ArticleContent;
import com.zenreren.mutimedia.model.CourseWareResource;
import com.zenreren.mutimedia.model.HightLightKlg;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.ui.browse.details.courseware.CourseWareBrowseFragment;
import com.zenreren.mutimedia.ui.browse.details.courseware.look.CourseWareLookFragment;
import com.zenreren.mutimedia.ui.browse.details.courseware.look.SubCourseWareBrowseLookFragment;
import com.zenreren.mutimedia.ui.browse.details.courseware.subCourseWare.SubCourseWareBrowseBrowseFragment;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsBaseActivity;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;
import com.zenreren.mutimedia.view.fragment.courseware.CourseWareSubBaseFragment;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.ActionSelectListener;

import io.reactivex.disposables.Disposable;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.data.model.TranslationResponce;
import zenreren.com.learningbaselib.data.model.TraslationBean;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * @description 课件资源基类
 */
public abstract class CourseWareResourceFragment extends BaseFragment implements CourseWareResourceListener, DialogInterface.OnDismissListener {
    private static final String TAG = "CourseWareResourceFragm";
    /**
     * Values for the tag field: 1 is the original-text mode and 2 is the preview (listening) mode,
     * matching the tag read from the arguments.
     */
    protected final int TAG_ORIGINAL = 1;
    protected final int TAG_PREVIEW = 2;

    /*展示弹窗监听*/
    protected AlertDialog klgAlertDialog;
    /**
     * Filled by getCourseWareResource or getArticleContent; isTextTypeResource checks
     * courseWareResource first, so when both are set the article is not consulted.
     */
    protected CourseWareResource courseWareResource;
    protected ArticleContent courseArticle;
    /**
     * 资源详情fragment 显示模式
     * tag = 1 原文模式显示
     * tag = 2 试听模式显示
     */
    protected int tag;

    /*显示知识点的按钮*/
    protected ImageView img_klg, img_key;

    protected List<HightLightKlg> dataList;
    /**
     * 显示知识点图标样式
     */
    protected boolean isShowImgKlg;
    /**
     * Timestamp of the last accepted tap, shared by onClick and the selection-menu listener, so
     * both use one 500 ms debounce window.
     */
    protected long time;


    protected ViewPager viewPager;
    protected List<String> magicIndicatData;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated so the fields are set before BaseFragment's own view
        // setup runs; getArguments must not be null, and a missing "tag" gives 0.
        isShowImgKlg = getArguments().getBoolean("showImgKlg", false);
        tag = getArguments().getInt("tag");

        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        // A tap within 500 ms of the last accepted one is dropped; for example a second tap 300 ms
        // later returns here, and time is updated only by taps that pass.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        Log.e("eeee", "onClick,onClick");

        super.onClick(view);

        int id = view.getId();
        if (id == R.id.img_klg) {
            // Media is paused first, then the host is tried in order: the details activity, then
            // the grandparent of a browse-look or browse-browse parent; if none match nothing is
            // shown, and courseWareResource must be non-null on the matching branches.
            pauseMedia();

            if (getActivity() instanceof CourseWareDetailsActivity) {
                int totalWords = courseWareResource.getTotalWords();
                String themeKeyWordText = courseWareResource.getThemeKeyWordText();
                ((CourseWareDetailsActivity) getActivity())
                        .showNewWordsDialog(themeKeyWordText, totalWords);
            } else if (getParentFragment() instanceof SubCourseWareBrowseLookFragment) {//浏览试听模式
                SubCourseWareBrowseLookFragment subCourseWareBrowseLookFragment = (SubCourseWareBrowseLookFragment) getParentFragment();
                if (subCourseWareBrowseLookFragment.getParentFragment() instanceof CourseWareLookFragment) {
                    int totalWords = courseWareResource.getTotalWords();
                    String themeKeyWordText = courseWareResource.getThemeKeyWordText();
                    ((CourseWareLookFragment) subCourseWareBrowseLookFragment.getParentFragment()).showKlgDialog(themeKeyWordText, totalWords);
                }
            } else if (getParentFragment() instanceof SubCourseWareBrowseBrowseFragment) {//课件浏览模式
                SubCourseWareBrowseBrowseFragment subCourseWareBrowseBrowseFragment = (SubCourseWareBrowseBrowseFragment) getParentFragment();
                if (subCourseWareBrowseBrowseFragment.getParentFragment() instanceof CourseWareBrowseFragment) {
                    int totalWords = courseWareResource.getTotalWords();
                    String themeKeyWordText = courseWareResource.getThemeKeyWordText();
                    ((CourseWareBrowseFragment) subCourseWareBrowseBrowseFragment.getParentFragment()).showKlgDialog(themeKeyWordText, totalWords);
                }
            }
        } else if (id == R.id.tv_reference_music) {
            Log.e("aaaa", "来源。。。。");
            pauseMedia();
            if (view.getTag() == null) {
                return;
            }
            // The view tag must hold a List<ReferenceBean>; the cast is unchecked. A null tag leaves
            // the media paused and opens no dialog.
            List<ReferenceBean> referenceList = (List<ReferenceBean>) view.getTag();
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(), referenceList);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() == null) {
            return;
        }
        // Unregistered only when the activity is finishing, so an ordinary pause keeps the
        // receiver; callBackReceiver is never assigned in this class, so it stays null and nothing
        // is unregistered unless it is set elsewhere.
        if (getActivity().isFinishing() && callBackReceiver != null && getContext() != null)
            getContext().unregisterReceiver(callBackReceiver);

    }

    /**
     * Hook run by CallBackReceiver when the VIP purchase broadcast arrives; empty here.
     */
    protected void upDateVipStyle() {

    }


    public class CallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取Action
            String action = intent.getAction();
            Log.e("aaaa", "收到通知：" + action);
            // The action must match this exact string; any other action is only logged.
            if (TextUtils.equals(action, "action_vip_pay_success")) {
                Log.e("aaaa", "vip 购买成功");
                upDateVipStyle();
            }
        }
    }

    protected CallBackReceiver callBackReceiver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes a translation request still in flight when the view is torn down, so its
        // callbacks do not run against a destroyed view.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * Hook called by pauseStudy and by the click handlers before dialogs open; empty here.
     */
    protected void pauseMedia() {

    }

    /**
     * @description 暂停学习
     */
    public void pauseStudy() {
        pauseMedia();
    }


    /**
     * Hook called by resumeStudy and by onDismiss when a dialog closes; empty here.
     */
    protected void resumeMedia() {

    }

    /**
     * @description 恢复学习
     */
    public void resumeStudy() {
        resumeMedia();
    }


    /**
     * True means the fragment handled back itself; the base gobackWebView returns false, so by
     * default the caller moves up a level.
     */
    public boolean gobackLastLevel() {
        return gobackWebView();
    }


    protected boolean gobackWebView() {
        return false;
    }

    /**
     * Forwards both size and line spacing to the two-argument hook; the one-argument
     * changeFontSize is not called from this class.
     */
    public void upDateFontSize(int textSize, int lineSapce) {
        changeFontSize(textSize, lineSapce);
    }

    public void resumeTrain() {
        onResumeTrain();
    }

    public boolean isTextTypeResource() {

        if (courseWareResource != null) {
            // With a resource present, the answer depends only on its type code: 2, 4, 5, 7, 15 or
            // 17 count as text.
            return courseWareResource.getTypeCode() == 2 || courseWareResource.getTypeCode() == 15
                    || courseWareResource.getTypeCode() == 4 || courseWareResource.getTypeCode() == 5
                    || courseWareResource.getTypeCode() == 7 || courseWareResource.getTypeCode() == 17;
        }
        if (courseArticle != null) {
            Log.e("eee", "原文进来的：" + courseArticle.getType());
            // List presence wins: a non-null but empty sync list returns false without looking at
            // subtitles or the article type.
            if (courseArticle.getVideoTrainSynInfoList() != null)
                return courseArticle.getVideoTrainSynInfoList().size() > 0;

            if (courseArticle.getSubTitleList() != null) {
                return courseArticle.getSubTitleList().size() > 0;
            }

            // Reached only when both lists are null; article types 0, 5, 6 and 8 count as text.
            return courseArticle.getType() == 0 || courseArticle.getType() == 5
                    || courseArticle.getType() == 6 || courseArticle.getType() == 8;
        }

        return false;
    }


    protected void onResumeTrain() {
    }

    protected void changeFontSize(int sp) {
    }


    protected void changeFontSize(int sp, int spacingCode) {
    }

    @Override
    public void getCourseWareResource(CourseWareResource courseWareResource) {
        this.courseWareResource = courseWareResource;
    }

    @Override
    public void getArticleContent(ArticleContent articleContent) {
        this.courseArticle = articleContent;
    }

    /**
     * Only the details activity records the highlighted item, keyed by the resource ID, so
     * courseWareResource must be set there.
     */
    protected void addSubLearnKlg(String name) {
        if (getActivity() instanceof CourseWareDetailsActivity) {
            Log.e("aaaa", "高亮文本点击了...." + name);
            ((CourseWareDetailsActivity) getActivity()).addSubLearnKnowledge(courseWareResource.getResourceID(), name);
        }
    }

    /**
     * Slides the view in from the right to its place over 300 ms; for example move 100 on a pad
     * starts 125 px out (100 + 100/4), and on a phone it starts at move plus 4 dp.
     */
    protected void fadeIn(View view, int move) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        Animation mHiddenAction =
                new TranslateAnimation(move + (ToolsUtils.isPad(getContext()) ? ((float) move / 4) : ToolsUtils.dip2px(getContext(), 4)), 0, 0, 0);
        mHiddenAction.setDuration(300);
        view.startAnimation(mHiddenAction);
        view.setEnabled(true);
    }

    /**
     * Mirror of fadeIn: the view is disabled first so it can't be tapped mid-slide, fill-after
     * holds the end offset, and it is set GONE right after the animation starts.
     */
    protected void fadeOut(View view, int move) {
        if (getContext() == null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }


        view.setEnabled(false);
        Animation mHiddenAction =
                new TranslateAnimation(0, move + (ToolsUtils.isPad(getContext()) ? ((float) move / 4) : ToolsUtils.dip2px(getContext(), 4)), 0, 0);

        mHiddenAction.setDuration(300);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setFillEnabled(true);
        view.startAnimation(mHiddenAction);
        view.setVisibility(View.GONE);
    }

    /**
     * Delegates paging to a CourseWareBaseFragment parent; with any other parent the call does
     * nothing.
     */
    protected void scrollToScreen(boolean next) {
        Log.e("aaaa", "scrollToScreen,," + next);
        if (getParentFragment() instanceof CourseWareBaseFragment) {
            Log.e("aaaaaaaaaaa", "CourseWareBaseFragment");
            ((CourseWareBaseFragment) getParentFragment()).scrollToScreen(next);
        }
    }

    /**
     * 文档资源支持显示原文和音频的，如果需要禁用ViewPager的滑动事件使用
     */
    protected void updateViewPagerScrollState(boolean enable) {
        // Lets a parent pager stop swiping while the child handles gestures; ignored unless the
        // parent is a CourseWareSubBaseFragment.
        if (getParentFragment() instanceof CourseWareSubBaseFragment) {
            Log.e("eee", "updateViewPagerScrollState000");
            ((CourseWareSubBaseFragment) getParentFragment()).updateViewPagerScrollState(enable);
        }
    }

    protected void showCoursewareAlertDialog() {
        if (getActivity() instanceof CourseWareDetailsActivity) {
            ((CourseWareDetailsActivity) getActivity()).showCoursewareToolsAlertDialog(1);
        }

    }

    /**
     * ralheight is only logged; on a pad the knowledge button is resized and moved, while phones
     * keep the layout values.
     */
    protected void showImgKlgStyle(int ralheight) {
        Log.e(TAG, "ralHeight:" + ralheight);
        if (this.img_klg != null) {
            //判断是pad 还是手机
            if (ToolsUtils.isPad(getContext())) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_klg.getLayoutParams();
                layoutParams.rightMargin = ToolsUtils.dip2px(getContext(), 35);
                layoutParams.bottomMargin = ToolsUtils.dip2px(getContext(), 50);
                layoutParams.width = ToolsUtils.dip2px(getContext(), 62);
                layoutParams.height = ToolsUtils.dip2px(getContext(), 60);
                img_klg.setLayoutParams(layoutParams);
            }
        }


    }

    /**
     * Tells a CourseWareBaseFragment parent that content finished loading; other parents are not
     * notified.
     */
    protected void contentLoadSuccess() {
        if (getParentFragment() instanceof CourseWareBaseFragment)
            ((CourseWareBaseFragment) getParentFragment()).loadContentSuccess();
    }

    protected void gotoNewNoteTool(KlgCommonBean klgCommonBean) {
        if (getActivity() instanceof CourseWareDetailsBaseActivity)
            ((CourseWareDetailsBaseActivity) getActivity()).openNoteToolDialog(klgCommonBean);

    }

    /**
     * The base details activity is checked before the browse activity, so a host that is both uses
     * the first branch.
     */
    protected void gotoDictionaryTool(String key) {
        if (getActivity() instanceof CourseWareDetailsBaseActivity)
            ((CourseWareDetailsBaseActivity) getActivity()).gotoDictionaryActivity(key);
        else if (getActivity() instanceof CourseWareDetailsBrowseActivity)
            ((CourseWareDetailsBrowseActivity) getActivity()).gotoDictionaryActivity(key);
    }

    /**
     * Links the web view's JavaScript interface and handles its selection menu; each action shares
     * the 500 ms debounce with onClick.
     */
    protected void setActionMenuContent(CustomWebView locateHelper) {

        locateHelper.linkJSInterface();
        locateHelper.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String content) {
                if (System.currentTimeMillis() - time < 500) {
                    return;
                }
                time = System.currentTimeMillis();
                // Menu titles are matched exactly: copy, translate, note and query; any other
                // title is ignored.
                switch (title) {
                    case "复制":
                        copyContentToClipBoard(content);
                        break;
                    case "翻译":
                        //获取翻译
                        getTranslation(content);
                        break;
                    case "笔记":
                        //调用吧笔记输出到笔记模块
                        Log.e("aaaaaaaaa", "笔记：" + content);
                        KlgCommonBean klgCommonBean = new KlgCommonBean();
                        klgCommonBean.setKlgName(content);
                        gotoNewNoteTool(klgCommonBean);
                        break;
                    case "查询":
                        gotoDictionaryTool(content);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    protected void copyContentToClipBoard(String word) {
        if (getContext() == null) {
            return;
        }
        // Copies plain text under a fixed label and then confirms through mToast, which comes from
        // BaseFragment.
        ClipboardManager cm = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个新的文本clip对象
        ClipData clipData = ClipData.newPlainText("Label", word);
        //把新对象放剪贴板上
        cm.setPrimaryClip(clipData);

        mToast.setText("内容已复制到剪贴板");
        mToast.show();
    }

    private Disposable disposable;
    /**
     * True while the loading dialog for the current request is up; the dismiss listener clears it,
     * and both callbacks return early when it is false.
     */
    private boolean isCancel;

    private void getTranslation(final String appkey) {
        String appId = "YOUR_APP_ID";
        String q = appkey;
        String from = "auto";
        String to = "auto";
        String salt = "123456";
        String privateKey = "YOUR_SECRET_KEY";

        // 签名: MD5(appId + 查询文本 + salt + 密钥)
        String sign = EncryptUtil.MD5("" + appId + q + salt + privateKey);
        // Releases whatever DialogManager holds before a new cancelable loading dialog is built
        // for this request.
        DialogManager.getInstance().release();
        LoadingDialog.Builder builder = new LoadingDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setShowMessage(false);
        final LoadingDialog dialog = builder.create();
        // Dismissing the dialog, by the user or by the callbacks, disposes a pending request and
        // clears isCancel so a late reply is ignored.
        dialog.setOnDismissListener(dialog1 -> {
            Log.e("aaaaa", "onDismiss:");
            if (disposable != null && !disposable.isDisposed()) {
                Log.e("aaaaa", "onDismiss:进来了啊");
                disposable.dispose();
            }
            isCancel = false;
        });

        dialog.show();
        // Set after show so the reply handlers know the dialog is still open.
        isCancel = true;

        // Each call replaces disposable, so only the latest request can be disposed by the dismiss
        // listener or onDestroyView.
        disposable = Network.getJsonData(BaseApi.class).getStudentTeachMaterialInfo(q, from, to, appId, salt, sign)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new NormalSubscriber<TranslationResponce>() {//subscribeWith获取disposable
                    @Override
                    public void onNext(TranslationResponce userBeen) {
                        super.onNext(userBeen);
                        Log.e("aaaaa", "onNext:");
                        if (!isCancel) {
                            return;
                        }

                        if (userBeen.getTrans_result() != null) {

                            List<TraslationBean> listData = userBeen.getTrans_result();
                            StringBuilder translate = new StringBuilder();
                            StringBuilder sourceCode = new StringBuilder();
                            // Pieces are joined with spaces; for example sources "a" and "b" give
                            // "a b " and only the translation is trimmed, to "x y".
                            for (TraslationBean traslationBean : listData) {
                                sourceCode.append(traslationBean.getSrc()).append(" ");
                                translate.append(traslationBean.getDst()).append(" ");
                            }
                            showTranslationDialog(sourceCode.toString(), translate.toString().trim());

                        } else {
                            DialogManager.getInstance().showToast(getContext(), 1, "抱歉，未能查询到内容");
                        }

                        // Dismissal runs the dismiss listener, which clears isCancel after the
                        // result has been shown.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failure after the user cancelled shows no toast.
                        if (!isCancel) {
                            return;
                        }
                        Log.e("aaaaa", "onError:" + throwable.toString());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                        DialogManager.getInstance().showToast(getContext(), 0, "抱歉，查询失败");

                    }
                });

    }


    private void showTranslationDialog(String oritentContent, String transaContent) {
        // Skipped when the fragment is detached or its activity is finishing, since a dialog can't
        // be shown then.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }


        View subView = LayoutInflater.from(getContext()).inflate(R.layout.fsbl_dialog_translation, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NoBgColorStyle);
        builder.setView(subView);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is 80% of the screen width in pixels, e.g. 1080 gives 864; it is set after
        // show so the window exists.
        params.width = ToolsUtils.getWidthInPx(getContext()) * 8 / 10;
        window.setAttributes(params);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        SpannableString ssString = new SpannableString(oritentContent);
        // The source text is shown at 12 dp in the secondary color, a "\n\n" at 5 dp leaves a
        // small gap, and the translation keeps the view's default style.
        ssString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.fsbl_color_sub_main_txt)), 0, oritentContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssString.setSpan(new AbsoluteSizeSpan(12, true), 0, oritentContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString split = new SpannableString("\n\n");
        split.setSpan(new AbsoluteSizeSpan(5, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("\n");
        ssb.append(ssString);
        ssb.append(split);
        ssb.append(transaContent);
        ssb.append("\n");

        TextView tv_translate = subView.findViewById(R.id.tv_translate);
        tv_translate.setText(ssb);
        tv_translate.setMovementMethod(LinkMovementMethod.getInstance());

        // Copy closes the dialog and puts only the translated text on the clipboard.
        subView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                copyContentToClipBoard(transaContent);
            }
        });
        subView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


    }

    /**
     * Implements the dialog dismiss callback so media paused for a dialog resumes when this
     * fragment is registered as its listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.e("ccccccccccc", "弹窗消失啦。。。。");
        resumeMedia();
    }

    /**
     * Shows a toast reporting that the music URL could not be played.
     */
    protected void showSoundPlayErrorDialog() {
        DialogManager.getInstance()
                .showToast(getContext(), 0, R.string.fsbl_music_url_error);
    }


}
