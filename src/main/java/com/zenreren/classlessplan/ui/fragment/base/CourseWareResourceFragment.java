/*
 * Base fragment for one courseware resource inside a lesson plan. On view creation it finds its
 * ResModel in the shared ClassPlanManager lesson details, using the module and resource indexes
 * from its arguments, and decides whether the knowledge icon should show. From that resource it
 * builds KlgCommonBean lists for the word list dialog and for single knowledge cards. It collects
 * and uncollects words over the network, then copies the new collect flag into the open dialog,
 * the resource's summary words and the cached list. Text selected in a web view goes to copy,
 * dictionary, note or translation actions, and subclasses fill in empty hooks for media, font
 * size, back navigation and VIP styling.
 */
package com.zenreren.classlessplan.ui.fragment.base;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.android.tu.loadingdialog.LoadingDialog;
import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.ClassLessonDetailsBean;
import com.zenreren.classlessplan.model.HighKlgModel;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.bean.KnowledgeCollectBean;
import com.zenreren.classlessplan.ui.activity.ClassLessonPlanBaseActivity;
import com.zenreren.classlessplan.ui.activity.MainTextExplainDetailsActivity;
import com.zenreren.classlessplan.ui.details.module.CoursewareModuleFragment;
import com.zenreren.classlessplan.ui.fragment.MainTextExplainSubFragment;
import com.zenreren.classlessplan.view.CourseWareResourceListener;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.klgcourseware.entity.WordEngCxAndExplain;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.x5webview.CustomWebView;
import com.zenreren.x5webview.interfaces.ActionSelectListener;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.TranslationResponce;
import zenreren.com.learningbaselib.data.model.TraslationBean;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.fragment.WordLisrtFragmentDialog;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 类描述：基础课件类
 */
public abstract class CourseWareResourceFragment extends BaseFragment implements CourseWareResourceListener {

    /**
     * Read from the "tag" argument before super.onViewCreated is called, so it is already set
     * while the base class sets up its view.
     */
    protected int tag;

    /**
     * Stays 0 unless onViewCreated finds both arguments and lesson details; used as an index into
     * the lesson's module list.
     */
    protected int moduleIndex;//当前课件的所属单元

    /**
     * Exposed through getMediaPlayerLocation; nothing in this class writes it, so it stays 0
     * unless a subclass assigns it.
     */
    protected int mediaPlayerLocation;

    /**
     * Set in onViewCreated from the shared lesson details, or replaced through
     * getCourseWareResource. matchKlgCommonBean and the collect callbacks read it directly, so
     * they require it to be non-null.
     */
    protected ResModel courseWareResource;

    /**
     * Copied from the module found at moduleIndex; stays 0 when that index is past the end of the
     * module list.
     */
    protected int cModuleID;

    protected final int TAG_ORIGINAL = 1;//翻译按钮点击原文按钮
    protected final int TAG_PREVIEW = 2;//翻译按钮点击译文按钮
    /**
     * Read from the "position" argument; used to pick the resource within the module and in the
     * timing logs.
     */
    private int resIndex;//当前课件的下标


    /**
     * The resource is found by two lookups: moduleList[moduleIndex], then that module's
     * resModelList[position]. For example, moduleIndex 1 and position 3 pick the fourth resource
     * of the second module, but only when both lists are long enough. If either index is too
     * large, courseWareResource stays null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments this returns before super.onViewCreated, so the base view setup is
        // skipped as well as the lookup.
        if (getArguments() == null) {
            return;
        }
        tag = getArguments().getInt("tag");
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null && ClassPlanManager.classLessonDetailsBean != null) {
            moduleIndex = getArguments().getInt("moduleIndex");
            resIndex = getArguments().getInt("position");
            List<CModuleAttrs> moduleAttrsList = ClassPlanManager.classLessonDetailsBean.getModuleList();

            // The size checks keep both indexes in range. With 2 modules and moduleIndex 2 the
            // block is skipped, and cModuleID and courseWareResource keep their previous values.
            if (moduleAttrsList != null && moduleAttrsList.size() > moduleIndex) {
                CModuleAttrs moduleAttrs = moduleAttrsList.get(moduleIndex);
                cModuleID = moduleAttrs.getCModuleID();
                if (moduleAttrs != null && moduleAttrs.getResModelList() != null) {
                    List<ResModel> resModels = moduleAttrs.getResModelList();
                    if (resModels.size() > resIndex) {
                        courseWareResource = resModels.get(resIndex);
                    }
                }
            }
        }

        // With no resource the icon flag is forced false, and the method returns before any
        // knowledge list is read.
        if (courseWareResource == null) {
            isShowImgKlg = false;
            return;
        }
        List<HighKlgModel> sentences = courseWareResource.getAllSentences();
        List<HighKlgModel> phrases = courseWareResource.getAllPhrases();
        List<HighKlgModel> words = courseWareResource.getAllWords();
        // The icon is shown when at least one of the sentence, phrase or word lists has an entry.
        // A null list counts the same as an empty one.
        if ((sentences != null && sentences.size() > 0) || (phrases != null && phrases.size() > 0) || (words != null && words.size() > 0)) {
            isShowImgKlg = true;
        } else {
            isShowImgKlg = false;
        }
    }


    /**
     * Default hook returning false; subclasses may override it. Nothing in this class calls it.
     */
    protected boolean enableOnBack() {
        return false;
    }

    /**
     * Default answer for back navigation when there is no web history; subclasses with a web view
     * override it.
     */
    protected boolean gobackWebView() {
        return false;
    }

    /**
     * Public entry point for back handling. It returns whatever the subclass's gobackWebView
     * returns, which is false by default.
     */
    public boolean gobackLastLevel() {
        return gobackWebView();
    }


    /**
     * Both shared views pause media before opening a dialog, so playback does not continue
     * underneath it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.img_klg) {//知识点打开图标
            pauseMedia();
            //打开新版知识点课件列表弹窗
            showNewKlgListDialog();
        } else if (id == R.id.tv_reference_music) {
            pauseMedia();
            // The view's tag must hold a List of the model ReferenceBean type. Whoever binds
            // tv_reference_music sets it, and the cast and loop rely on it.
            List<com.zenreren.classlessplan.model.ReferenceBean> modelReferenceBeans = (List<com.zenreren.classlessplan.model.ReferenceBean>) v.getTag();

            // Each model bean is copied into the dialog library's own ReferenceBean, taking only
            // url and content, because the dialog accepts only that type.
            List<ReferenceBean> referenceBeans = new ArrayList<>();
            for (com.zenreren.classlessplan.model.ReferenceBean book : modelReferenceBeans) {
                ReferenceBean reBean = new ReferenceBean();
                reBean.setUrl(book.getUrl());
                reBean.setContent(book.getContent());
                referenceBeans.add(reBean);
            }
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(), referenceBeans);
        }
    }

    /**
     * Only logs here; any real pausing of study time is left to subclasses.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("saveTime", "暂停计时 moduleIndex：" + moduleIndex + "...resIndex:" + resIndex);
    }


    /**
     * Empty hook that subclasses with media override. It is called before every dialog this class
     * opens.
     */
    protected void pauseMedia() {
    }

    protected void resumeMedia() {
    }

    /**
     * Public wrappers that let outside callers reach the protected media hooks.
     */
    public void pauseStudy() {
        pauseMedia();
    }

    public void resumeStudy() {
        resumeMedia();
    }

    /**
     * Empty hook, reached only through resumeQuesAnswerTime.
     */
    protected void resumeSaveTime() {
    }

    public void resumeQuesAnswerTime() {
        resumeSaveTime();
    }

    /************** 新版知识点 **************/
    protected List<HighKlgModel> dataList;
    /**
     * Subclasses assign this view; this class only touches it in showImgKlgVisible.
     */
    protected ImageView img_klg;
    /**
     * Computed in onViewCreated from the resource's sentence, phrase and word lists; subclasses
     * read it to show or hide the icon.
     */
    protected boolean isShowImgKlg;
    /**
     * Lazily built cache of word list beans, reused every time the dialog reopens. The collect,
     * uncollect and resume handlers change its flags in place, so a reopened dialog shows the
     * current collect state.
     */
    private List<KlgCommonBean> klgCommonBeanList;

    /**
     * Builds the cached list on an io thread, then on the main thread measures the dialog height,
     * fills a WordListConfigBean and launches the word list dialog. The subscription is bound to
     * this fragment's lifecycle through RxLife.
     */
    private void showNewKlgListDialog() {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Built only on the first call; later calls reuse the same list, including any flags
            // changed since then.
            if (klgCommonBeanList == null) {
                klgCommonBeanList = buildCommonList();
            }
            // The emitted value is only a signal to switch to the main thread. A null list is
            // handled by the subscriber, not here.
            emitter.onNext("");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(result -> {
                    // A null list, which means the resource or its summary words are missing,
                    // returns silently. An empty list falls through to the toast that says there
                    // are no new words.
                    if (getContext() == null || klgCommonBeanList == null) {
                        return;
                    }
                    if (klgCommonBeanList.size() == 0 || getArguments() == null || getContext() == null) {
                        DialogManager.getInstance().showToast(getContext(), 1, "暂无生词");
                        return;
                    }

                    // The header height is needed only by the full-screen fallback below.
                    int marginTitle = 0;
                    if (getActivity() instanceof MainTextExplainDetailsActivity) {
                        marginTitle = ((MainTextExplainDetailsActivity) (getActivity())).getHeadHeight();
                    }
                    int dialogHeight = 0;
                    // The dialog height is the measured height of rl_parent when that view exists.
                    // Otherwise it is the screen height minus the header; for example 1920 px
                    // minus a 160 px header gives 1760.
                    View parent = convertView.findViewById(R.id.rl_parent);
                    if (parent != null) {
                        dialogHeight = parent.getHeight();
                    } else {
                        dialogHeight = ToolsUtils.getHeightInPx(getContext()) - marginTitle;
                    }

                    StringBuilder stringBuilder = new StringBuilder();

                    // Joins the theme keyword texts with a full-width comma, then cuts off the
                    // last character. Keywords "a" and "b" become "a，b", and no keywords at all
                    // give "——".
                    for (HighKlgModel bean : courseWareResource.getThemeKeyWords()) {
                        stringBuilder.append(bean.getText());
                        stringBuilder.append("，");
                    }
                    String theme = TextUtils.isEmpty(stringBuilder.toString()) ? "——" : stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
                    int total = courseWareResource.getTotalWords();
                    // The "modify" argument picks the variant: 2 turns on the ESP knowledge flag,
                    // and 3 turns on culture material with the resource's theme text. Any other
                    // value turns both off.
                    int modify = getArguments().getInt("modify");
                    Log.e("modify", "modify:" + modify);
                    WordListConfigBean wordListConfigBean = new WordListConfigBean();
                    wordListConfigBean.setDialogHeight(dialogHeight);
                    wordListConfigBean.setThemeWords(theme);
                    wordListConfigBean.setTotalWords(total);
                    wordListConfigBean.setEnableDeletCollectWord(false);
                    wordListConfigBean.setEnableOpenCollection(true);

                    wordListConfigBean.setHasEspKlg(modify == 2);

                    int wordNum = courseWareResource.getWordNum();
                    wordListConfigBean.setTotalNewWords(wordNum);
                    wordListConfigBean.setCurltureThemeWords(modify == 3 ? courseWareResource.getThemeText() : "");
                    //打开文化主题弹窗
                    wordListConfigBean.setCultureMaterial(modify == 3);

                    // Callback type 0 only logs. Type 1 opens the full knowledge card activity for
                    // the clicked word; other types are ignored.
                    WordLisrtFragmentDialog.launchWordDialog(getChildFragmentManager(), klgCommonBeanList, wordListConfigBean, new OnWordOperateCallBack() {
                        @Override
                        public void onItemClick(KlgCommonBean bean, int pos, int type) {
                            switch (type) {
                                case 0:
                                    Log.e("pm", "进行收藏操作");
                                    break;
                                case 1:
                                    Log.e("pm", "进入知识点课件");

                                    // The user type comes from shared preferences and defaults to
                                    // 2. Basic training is closed for every type except 2.
                                    int userType = getContext().getSharedPreferences("zenreren_freeStudy_sp", 0).getInt("currentUserType", 2);
                                    KlgConfigBean klgConfigBean = new KlgConfigBean();
                                    // Uses the old knowledge code, which buidSummaryWordCommon
                                    // sets to kcode when the word has no old code of its own.
                                    klgConfigBean.setKlgCode(bean.getOldKlgCode());
                                    klgConfigBean.setKlgName("");
                                    klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                                    klgConfigBean.setUserName(CurrentUser.UserName);
                                    klgConfigBean.setUserID(CurrentUser.UserID);
                                    klgConfigBean.setUniqueCode(bean.getUniqueCode());
                                    klgConfigBean.setCloseBasicTrain(userType == 2 ? false : true);
                                    AddressOperater operater = new AddressOperater(getContext());
                                    klgConfigBean.setBasePlateUrl(operater.getBaseAddress());
                                    KlgManager.gotoKlgCardMainActivity(getContext(), klgConfigBean);

                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }, error -> {
                    // Any error while building the list or launching the dialog is printed and
                    // reported through showFailureLoad(0).
                    error.printStackTrace();
                    showFailureLoad(0);
                });
    }

    /**
     * Returns null when there is no resource or its summary word list is null; the caller then
     * returns without a toast. An empty summary list gives an empty result, which makes the caller
     * show the no-new-words toast.
     */
    private List<KlgCommonBean> buildCommonList() {
        if (courseWareResource == null) {
            return null;
        }
        if (courseWareResource.getSummaryWords() == null) {
            return null;
        }
        List<KlgCommonBean> commonBeans = new ArrayList<>();
        if (courseWareResource.getSummaryWords() != null && courseWareResource.getSummaryWords().size() > 0) {
            commonBeans.addAll(buidSummaryWordCommon(courseWareResource.getSummaryWords()));
        }
        return commonBeans;
    }

    /**
     * Turns each summary word into a list bean, giving it a running index that starts at 1. The
     * whole model is stored as JSON in "others", so insertCollectWord can later rebuild the full
     * HighKlgModel from the bean.
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<HighKlgModel> summaryWords) {
        List<KlgCommonBean> commonBeans = new ArrayList<>();
        Gson gson = new Gson();
        int wordIndex = 1;
        for (HighKlgModel keyBean : summaryWords) {
            Log.e("eee", summaryWords.size() + "buidSummaryWordCommon" + wordIndex);
            KlgCommonBean bean = new KlgCommonBean();
            bean.setOthers(gson.toJson(keyBean));
            bean.setKlgCode(keyBean.getKcode());
            bean.setKlgName(keyBean.getText());
            bean.setKlgType(keyBean.getType() + "");
            // Falls back to kcode when there is no old code, so the old code is set whenever kcode
            // is.
            if (TextUtils.isEmpty(keyBean.getKOldcode())) {
                bean.setOldKlgCode(keyBean.getKcode());
            } else {
                bean.setOldKlgCode(keyBean.getKOldcode());
            }
            // The dialog explanation comes from getExplainInDialog, but it is copied only when the
            // list explanation is non-empty.
            if (!TextUtils.isEmpty(keyBean.getExplain())) {
                bean.setExplain(keyBean.getExplainInDialog());
                bean.setExplanInList(keyBean.getExplain());
            }
            // If no explanation was set, the no-meaning text is shown and the bean's button is
            // hidden. This needs a live context, even though the method runs on an io thread.
            if (TextUtils.isEmpty(bean.getExplain())) {
                bean.setExplain(getContext().getString(R.string.klg_no_meaning));
                bean.setHideBtn(true);
            }

            // Word type is chosen in priority order: ESP gives 1, then per gives 3, then a model
            // wordType of 1 or 2 gives 2, and anything else gives 0. A word that is both ESP and
            // per gets 1.
            if (keyBean.isEsp()) {
                bean.setWordType(1);
            } else if (keyBean.isPer()) {
                bean.setWordType(3);
            } else if (keyBean.getWordType() == 1 || keyBean.getWordType() == 2) {
                bean.setWordType(2);
            } else {
                bean.setWordType(0);
            }

            //发音
            if (!TextUtils.isEmpty(keyBean.getVoiceAddr())) {
                // The voice address is split on "|". If the first part starts with "http" (any
                // case), both parts are used as they are. Otherwise each non-empty part gets
                // intelliLibHost in front; for example "a.mp3|b.mp3" becomes host+"a.mp3" and
                // host+"b.mp3". Java's split drops trailing empty parts, so "a.mp3|" has length 1
                // and sets only un_voice.
                String[] voiceAddrs = keyBean.getVoiceAddr().split("\\|");
                String intelliLibHost = courseWareResource.getIntelliLibHost();
                if (voiceAddrs.length == 2) {
                    if (voiceAddrs[0].toLowerCase().startsWith("http")) {
                        bean.setUn_voice(voiceAddrs[0]);
                        bean.setUs_voice(voiceAddrs[1]);
                    } else {
                        if (!TextUtils.isEmpty(voiceAddrs[0])) {
                            bean.setUn_voice(intelliLibHost + voiceAddrs[0]);
                        }
                        if (!TextUtils.isEmpty(voiceAddrs[1])) {
                            bean.setUs_voice(intelliLibHost + voiceAddrs[1]);
                        }
                    }
                } else if (voiceAddrs.length == 1) {
                    if (voiceAddrs[0].toLowerCase().startsWith("http")) {
                        bean.setUn_voice(voiceAddrs[0]);
                    } else {
                        if (!TextUtils.isEmpty(voiceAddrs[0])) {
                            bean.setUn_voice(intelliLibHost + voiceAddrs[0]);
                        }
                    }
                }
            }

            //音标
            if (!TextUtils.isEmpty(keyBean.getProunce())) {
                // Phonetics are split on "|" and copied raw; unlike buildCklgCommonBean, they are
                // not passed through UniCodeUtils here.
                String[] phonetics = keyBean.getProunce().split("\\|");
                if (phonetics.length == 2) {
                    bean.setUn_phonetic(phonetics[0]);
                    bean.setUs_phonetic(phonetics[1]);
                } else if (phonetics.length == 1) {
                    bean.setUn_phonetic(phonetics[0]);
                }
            }
            // Copies the model's collect flag so the list opens with the right state, then
            // advances the running index.
            bean.setIsCollectWord(keyBean.getIsCollect());
            bean.setWordIndex(wordIndex);
            wordIndex++;
            commonBeans.add(bean);
        }
        return commonBeans;
    }


    /**
     * Replaces the resource, but does not rebuild klgCommonBeanList or recompute isShowImgKlg. A
     * list that was already built still describes the earlier resource.
     */
    @Override
    public void getCourseWareResource(ResModel resModel) {
        courseWareResource = resModel;
    }

    /**
     * Passes a highlighted word to the activity only when it is a MainTextExplainDetailsActivity;
     * in any other host it does nothing.
     */
    protected void addSubLearnKlg(String word) {
        if (getActivity() instanceof MainTextExplainDetailsActivity) {
            Log.e("aaaa", "高亮文本点击了...." + word);
            ((MainTextExplainDetailsActivity) (getActivity())).addSubLearnKnowledge(word);
        }
    }


    /**
     * Returns an empty string when no resource is bound.
     */
    public String getID() {
        return courseWareResource != null ? courseWareResource.getID() : "";
    }

    public int getMediaPlayerLocation() {
        return mediaPlayerLocation;
    }


    protected void showImgKlgVisible(int visible) {
        if(img_klg!=null){
            img_klg.setVisibility(View.GONE);
        }
    }

    /**
     * Visual-audio-oral resources ignore font size changes; every other resource passes the size
     * to the changeFontSize hook.
     */
    public void upDateFontSize(int size) {
        if (courseWareResource != null && courseWareResource.isVisualAudioOral()) {
            return;
        }
        changeFontSize(size);
    }

    protected void changeFontSize(int index) {
    }

    /**
     * Two-index overload with the same visual-audio-oral guard, for subclasses that need both the
     * old and the new size.
     */
    public void upDateFontSize(int preIndex, int currentIndex) {
        if (courseWareResource != null && courseWareResource.isVisualAudioOral()) {
            return;
        }
        changeFontSize(preIndex, currentIndex);
    }

    protected void changeFontSize(int preIndex, int currentIndex) {

    }

    /**
     * A resource counts as text when its typeCode is 2, 4, 5, 7, 15 or 17 and it is not
     * visual-audio-oral. For example, typeCode 15 gives true, but gives false if the resource is
     * visual-audio-oral. A null resource gives false.
     */
    public boolean isTextTypeResource() {
        boolean isText = false;
        if (courseWareResource != null) {
            if (courseWareResource.isVisualAudioOral()) {
                return false;
            }
            if (courseWareResource.getTypeCode() == 2 || courseWareResource.getTypeCode() == 15 || courseWareResource.getTypeCode() == 4
                    || courseWareResource.getTypeCode() == 5 || courseWareResource.getTypeCode() == 7 || courseWareResource.getTypeCode() == 17) {
                isText = true;
            }
        }
        return isText;
    }


    /**
     * True while the translation loading dialog is up. The dialog's dismiss listener clears it,
     * and the response handlers then drop any late result.
     */
    private boolean isCancel;
    /**
     * Holds the running translation request so that dismissing the loading dialog can dispose of
     * it.
     */
    private Disposable disposable;

    /**
     * Slides the view in from the right over 300 ms. It starts at the view's width plus a fifth of
     * it on phones, or plus half on pads; a 400 px view on a phone starts at 480. A view that is
     * already visible is left alone.
     */
    protected void fadeIn(View view, int resId) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        int width = view.getWidth();
        if (getContext() == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation trans = new TranslateAnimation(width + width / (ToolsUtils.isPad(getContext()) ? 2.0F : 5.0F), 0, 0, 0);
        trans.setDuration(300);
        view.startAnimation(trans);
        view.setEnabled(true);
    }

    /**
     * Mirror of fadeIn, and it does nothing unless the view is visible. The view is disabled first
     * so it takes no clicks while it leaves. Here the fraction uses integer division, so a 403 px
     * phone view travels 403 + 80 = 483 px.
     */
    protected void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int width = view.getWidth();
        view.setEnabled(false);

        Animation animation = new TranslateAnimation(0, width + (ToolsUtils.isPad(getContext()) ? width / 2 : width / 5), 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Not read or written in this class; left for subclasses.
     */
    protected ViewPager viewPager;

    /**
     * Forwards the scroll to a MainTextExplainBaseFragment or CoursewareModuleFragment parent;
     * with any other parent the call has no effect.
     */
    protected void scrollToScreen(boolean scrollToRight) {
        Log.e("aaaaaaaaa", "scrollToScreen......." + scrollToRight);
        if (getParentFragment() instanceof MainTextExplainBaseFragment) {
            ((MainTextExplainBaseFragment) getParentFragment()).scrollToScreen(scrollToRight);
        } else if (getParentFragment() instanceof CoursewareModuleFragment) {
            ((CoursewareModuleFragment) getParentFragment()).scrollScreen(scrollToRight);
        }
    }

    //是否打开了知识点课件弹窗
    private boolean isOpenKlgCard;


    /**
     * Opens the knowledge card dialog. An empty code opens it with an empty bean list and a
     * listener where type 0 toggles collect without a tag. Otherwise each "|"-separated code is
     * matched against the summary words, duplicates are dropped, and the listener's type 3 toggles
     * collect and passes showTag. Both paths set KlgDbConstant.klg_baseUrl and
     * KlgManager.klgConfigBean as static state before launching.
     */
    protected void getKnowledgeDetails(String klgCode) {
        if (getContext() == null) {
            return;
        }


        List<KlgCommonBean> commonBeanList = new ArrayList<>();
        // Set before either launch. Only the empty-code listener's default branch clears it. The
        // collect handlers read it to decide whether to refresh the card or the word list.
        isOpenKlgCard = true;
        if (TextUtils.isEmpty(klgCode)) {
            Log.e("aaaaa", "知识点为空");
            KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
            KlgCardDialogConfigBean klgCardDialogConfigBean = new KlgCardDialogConfigBean(CurrentUser.UserType);
            klgCardDialogConfigBean.setKlgCommonBeanList(commonBeanList);
            klgCardDialogConfigBean.setHasNote(true);
            klgCardDialogConfigBean.setHasSave(true);
            klgCardDialogConfigBean.setRetractCard(false);
            klgCardDialogConfigBean.setHasCustomBtn(false);



            KlgConfigBean klgConfigBean = new KlgConfigBean();
            klgConfigBean.setKlgCodeStrings("");
            AddressOperater operater = new AddressOperater(getContext());
            klgConfigBean.setBasePlateUrl(operater.getBaseAddress());
            klgConfigBean.setUserName(CurrentUser.UserName);
            klgConfigBean.setUserID(CurrentUser.UserID);
            klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
            KlgManager.klgConfigBean = klgConfigBean;

            KlgCardDialogFragment.launchKlgCardDialogFragment(getChildFragmentManager(), klgCardDialogConfigBean, (type, pos, content, showTag) -> {
                switch (type) {
                    case 0:
                        //点击了收藏
                        Log.e("pm", "进行收藏操作");
                        int isCollect = content.getIsCollectWord();
                        if (isCollect == 0) {
                            insertCollectWord(content, null);
                        } else {
                            deleteCollectWord(content, null);
                        }

                        break;
                    case 1:
                        //添加笔记
                        if (getActivity() instanceof ClassLessonPlanBaseActivity) {
                            ((ClassLessonPlanBaseActivity) (getActivity())).openNoteToolDialog(content);
                        }
                        break;
                    case 3:
                        //知识点课件
                        content.getIsCollectWord();
                        break;
                    default:
                        //取消了弹窗
                        isOpenKlgCard = false;
                        Log.e("eee", "知识点课件弹窗消失了。。。");
                        break;
                }
            });
            return;
        }

        // For "k1|k2|k1", k1 and k2 are each added if found, and the second k1 is skipped. The
        // duplicate check compares the matched bean's code, so two different input codes that
        // match the same summary word also produce a single entry.
        String[] klgCodeSplit = klgCode.split("\\|");
        Log.e("aaaa", "klgCodeSplit length:" + klgCodeSplit.length);
        for (int i = 0; i < klgCodeSplit.length; i++) {
            KlgCommonBean bean = matchKlgCommonBean(klgCodeSplit[i]);
            if (bean != null) {
                // The user's identity goes on each bean; matchKlgCommonBean builds the beans
                // without it.
                bean.setUserID(CurrentUser.UserID);
                bean.setUserName(CurrentUser.UserName);
                bean.setUserPhoto(CurrentUser.PhotoPath);
                boolean isContains = false;
                for (KlgCommonBean klgCommonBean : commonBeanList) {
                    if (TextUtils.equals(klgCommonBean.getKlgCode(), bean.getKlgCode())) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    commonBeanList.add(bean);
                }
            }
        }

        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        KlgCardDialogConfigBean klgCardDialogConfigBean = new KlgCardDialogConfigBean(CurrentUser.UserType);
        klgCardDialogConfigBean.setKlgCommonBeanList(commonBeanList);
        klgCardDialogConfigBean.setHasNote(true);
        klgCardDialogConfigBean.setHasSave(true);
        klgCardDialogConfigBean.setRetractCard(false);
        klgCardDialogConfigBean.setHasCustomBtn(false);

        KlgConfigBean klgConfigBean = new KlgConfigBean();
        klgConfigBean.setKlgCodeStrings("");
        AddressOperater operater = new AddressOperater(getContext());
        klgConfigBean.setBasePlateUrl(operater.getBaseAddress());
        klgConfigBean.setUserName(CurrentUser.UserName);
        klgConfigBean.setUserID(CurrentUser.UserID);
        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
        KlgManager.klgConfigBean = klgConfigBean;
        // In this listener type 0 does nothing and type 3 toggles collect, passing showTag so the
        // open card can be found and refreshed afterwards.
        KlgCardDialogFragment.launchKlgCardDialogFragment(getChildFragmentManager(), klgCardDialogConfigBean, new KlgCardDialogManager.KlgCardDismissListener() {
            @Override
            public void onCardDismiss(int type, int pos, KlgCommonBean content, String showTag) {
                switch (type) {
                    case 0:
                        break;
                    case 1:
                        //添加笔记
                        if (getActivity() instanceof ClassLessonPlanBaseActivity) {
                            ((ClassLessonPlanBaseActivity) (getActivity())).openNoteToolDialog(content);
                        }
                        break;
                    case 3:
                        //点击了收藏
                        Log.e("pm", "进行收藏操作");
                        int isCollect = content.getIsCollectWord();
                        if (isCollect == 0) {
                            insertCollectWord(content, showTag);
                        } else {
                            deleteCollectWord(content, showTag);
                        }
                        break;
                    default:
                        Log.e("eee", "知识点课件弹窗消失了。。。");
                        break;
                }
            }
        });
    }

    /**
     * Returns a bean for the first summary word whose kcode contains the code anywhere, so code
     * "12" also matches kcode "123". Returns null when nothing matches or the summary list is
     * missing or empty.
     */
    private KlgCommonBean matchKlgCommonBean(String code) {
        if (courseWareResource.getSummaryWords() != null && courseWareResource.getSummaryWords().size() > 0) {
            for (HighKlgModel bean : courseWareResource.getSummaryWords()) {
                if (bean.getKcode().contains(code)) {
                    Log.e("aaaaa", "在SummaryWords里边找到了知识点详情");
                    KlgCommonBean klgCommonBean = buildCklgCommonBean(bean);
                    return klgCommonBean;
                }
            }
        }
        return null;
    }

    /**
     * Builds a richer bean for a single card. The explanation comes from the dialog text, and
     * voice parts always get intelliLibHost in front, without the "http" check. Phonetics are
     * converted through UniCodeUtils, and the classic sentence, its translation, its host-prefixed
     * voice and the parsed English senses are added.
     */
    private KlgCommonBean buildCklgCommonBean(HighKlgModel bean) {
        KlgCommonBean commonBean = new KlgCommonBean();
        commonBean.setKlgCode(bean.getKcode());
        commonBean.setKlgName(bean.getText());
        commonBean.setOthers(new Gson().toJson(bean));
        commonBean.setIsCollectWord(bean.getIsCollect());
        if (!TextUtils.isEmpty(bean.getExplainInDialog())) {
            commonBean.setExplain(bean.getExplainInDialog());
        } else {
            commonBean.setExplain(getString(R.string.klg_no_meaning));
            //不显示重新获取按钮
            commonBean.setHideBtn(true);
        }
        if (!TextUtils.isEmpty(bean.getVoiceAddr())) {
            // Trailing empty parts are dropped by split, so "a.mp3|" counts as one part and sets
            // only un_voice.
            String[] voiceAddrs = bean.getVoiceAddr().split("\\|");
            if (voiceAddrs.length == 2) {
                Log.e("aaaa", "音频url 2截");
                if (!TextUtils.isEmpty(voiceAddrs[0])) {
                    commonBean.setUn_voice(courseWareResource.getIntelliLibHost() + voiceAddrs[0]);
                }
                if (!TextUtils.isEmpty(voiceAddrs[1])) {
                    commonBean.setUs_voice(courseWareResource.getIntelliLibHost() + voiceAddrs[1]);
                }
            } else if (voiceAddrs.length == 1) {
                if (!TextUtils.isEmpty(voiceAddrs[0])) {
                    commonBean.setUn_voice(courseWareResource.getIntelliLibHost() + voiceAddrs[0]);
                }
            }
        }
        if (!TextUtils.isEmpty(bean.getProunce())) {
            String[] pronunces = bean.getProunce().split("\\|");
            if (pronunces.length == 2) {
                commonBean.setUn_phonetic(UniCodeUtils.convertToChinese(pronunces[0]));
                commonBean.setUs_phonetic(UniCodeUtils.convertToChinese(pronunces[1]));
            } else if (pronunces.length == 1) {
                if (!TextUtils.isEmpty(pronunces[0])) {
                    commonBean.setUn_phonetic(UniCodeUtils.convertToChinese(pronunces[0]));
                }
            }
        }
        String classicSentence = bean.getClassicalSentence();
        if (!TextUtils.isEmpty(classicSentence)) {
            commonBean.setClassicSen(classicSentence);
        }
        String classicTranslate = bean.getClassicalTranslate();
        if (!TextUtils.isEmpty(classicTranslate)) {
            commonBean.setClassicTrain(classicTranslate);
        }
        String classicalVoice = bean.getSenvoiceAddr();
        if (!TextUtils.isEmpty(classicalVoice)) {
            commonBean.setClassicVoice(courseWareResource.getIntelliLibHost() + classicalVoice);
        }
        // Each English property string is split on "; ". In the first piece, a prefix before ". "
        // that is shorter than 6 characters becomes the part of speech. For example "n. apple;
        // fruit" gives cx "n." and meanings ["apple", "fruit"], while "noun phrase. x" keeps its
        // 11-character prefix as part of the meaning. Blank pieces are skipped.
        List<String> engProperty = bean.getEngProperty();

        if (engProperty != null) {
            List<WordEngCxAndExplain> engCxAndExplains = new ArrayList<>();
            for (String word : engProperty) {
                WordEngCxAndExplain explain = new WordEngCxAndExplain();
                List<String> meanings = new ArrayList<>();
                String[] mean = word.split("; ");
                for (int i = 0; i < mean.length; i++) {
                    String result = mean[i];
                    if (TextUtils.isEmpty(result.trim())) {
                        continue;
                    }
                    if (i == 0) {
                        String[] prefix = result.split("\\. ");
                        if (prefix.length > 1) {
                            String pre = prefix[0];
                            boolean isAdd = false;
                            if (pre.length() < 6) {
                                isAdd = true;
                                explain.setCx(pre + ".");
                            }
                            if (isAdd) {
                                // replace removes every occurrence of the prefix followed by ". ",
                                // not only the one at the start.
                                meanings.add(result.replace(pre + ". ", ""));
                            } else {
                                meanings.add(result);
                            }

                        } else {
                            meanings.add(result);
                        }
                    } else {
                        meanings.add(result);
                    }
                }
                explain.setMeanings(meanings);
                engCxAndExplains.add(explain);
            }
            commonBean.setWordEngCxAndExplainList(engCxAndExplains);
            Log.e("zxcxz", "json:" + new Gson().toJson(commonBean));
        }
        // The unique code is copied on every path, whether or not any optional field was filled.
        commonBean.setUniqueCode(bean.getUniqueCode());
        return commonBean;
    }

    /**
     * Forwards only to a MainTextExplainSubFragment parent; any other parent ignores the call.
     */
    protected void updateViewPagerScrollState(boolean isScrollRight) {
        if (getParentFragment() instanceof MainTextExplainSubFragment) {
            Log.e("eee", "updateViewPagerScrollState000");
            ((MainTextExplainSubFragment) (getParentFragment())).updateViewPagerScrollState(isScrollRight);
        }
    }

    /**
     * Sends addKnowlegdeCollect with the lesson plan id and name from ClassPlanManager, the user
     * id from shared preferences, and the rebuilt model with isCollect set to 1. It needs the
     * lesson details to be non-null and content.others to hold model JSON, which both bean
     * builders store. On status 1 it flags the bean, refreshes whichever dialog is open, and marks
     * the matching summary word and cached entry.
     */
    protected void insertCollectWord(KlgCommonBean content, String showTag) {
        if (getContext() == null) {
            return;
        }
        String currentUserID = getContext().getSharedPreferences("zenreren_freeStudy_sp", 0).getString("currentUserId", "");
        KnowledgeCollectBean knowledgeCollectBean = new KnowledgeCollectBean();
        knowledgeCollectBean.setLessonPlanID(ClassPlanManager.classLessonDetailsBean.getLessonPlanID());
        knowledgeCollectBean.setLessonPlanAssignmentName(ClassPlanManager.classLessonDetailsBean.getLessonPlanName());
        knowledgeCollectBean.setUserID(currentUserID);

        knowledgeCollectBean.setCwName(content.getKlgName());
        knowledgeCollectBean.setCwCode(content.getKlgCode());
        // The model is rebuilt from the JSON stored in "others", so the request carries the full
        // knowledge record and not just its code and name.
        HighKlgModel highKlgModel = new Gson().fromJson(content.getOthers(), HighKlgModel.class);
        highKlgModel.setIsCollect(1);
        knowledgeCollectBean.setKnowlegde(highKlgModel);

        BasePopupView popupView = LoadDialogHelper.showLoadPopup(getContext(), 0, false);
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addKnowlegdeCollect(knowledgeCollectBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> stringApiResponse) {
                        super.onNext(stringApiResponse);
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (stringApiResponse.getStatus() == 1) {
                            content.setIsCollectWord(1);
                            DialogManager.getInstance().showToast(getContext(), 2, getString(R.string.clp_collect_success));

                            // The card is refreshed only when a tag was given and the card flag is
                            // set. Otherwise the word list is looked up by the fixed tags
                            // "WordLisrtFragmentDialog" and then "WordListFragment", which must
                            // match the tags those fragments were added under.
                            if (!TextUtils.isEmpty(showTag) && isOpenKlgCard) {
                                KlgCardDialogFragment dialogFragment = (KlgCardDialogFragment) getChildFragmentManager().findFragmentByTag(showTag);
                                if (dialogFragment != null) {
                                    dialogFragment.updateCollectionState(1);
                                }
                            } else {
                                String wordListDialogTag = "WordLisrtFragmentDialog";
                                WordLisrtFragmentDialog wldf = (WordLisrtFragmentDialog) getChildFragmentManager().findFragmentByTag(wordListDialogTag);
                                if (wldf != null) {
                                    String wordListTag = "WordListFragment";
                                    WordListFragment fragment = (WordListFragment) wldf.getChildFragmentManager().findFragmentByTag(wordListTag);
                                    Log.e("pm", "生词收藏：" + (fragment == null));
                                    if (fragment != null) {
                                        fragment.upDateAdapterStyle(content, 0);
                                    }
                                }
                            }

                            // Marks only the first summary word whose kcode contains the collected
                            // code, using the same containment test as matchKlgCommonBean.
                            if (courseWareResource.getSummaryWords() != null && courseWareResource.getSummaryWords().size() > 0) {
                                for (HighKlgModel bean : courseWareResource.getSummaryWords()) {
                                    if (bean.getKcode().contains(content.getKlgCode())) {
                                        Log.e("aaaaa", "在SummaryWords里边找到了知识点详情");
                                        bean.setIsCollect(1);
                                        break;
                                    }
                                }
                            }

                            // Updates the cached list too, so the next word list dialog, built
                            // from this cache, opens with the word already collected.
                            if (klgCommonBeanList != null && klgCommonBeanList.size() > 0) {
                                for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
                                    if (klgCommonBean.getKlgCode().contains(content.getKlgCode())) {
                                        Log.e("aaaaa", "在SummaryWords里边找到了知识点详情");
                                        klgCommonBean.setIsCollectWord(1);
                                        break;
                                    }
                                }
                            }
                        } else {
                            DialogManager.getInstance().showToast(getContext(), 0, getString(R.string.clp_collect_failure));
                        }
                        // The loading popup is dismissed after a success or a failure status
                        // alike.
                        popupView.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        popupView.dismiss();
                        DialogManager.getInstance().showToast(getContext(), 0, getString(R.string.clp_collect_failure));
                    }
                });
    }


    /**
     * Mirror of insertCollectWord. It calls cancelKnowlegdeCollect with the lesson plan id, user
     * id and knowledge code, and on status 1 sets the collect flag to 0 everywhere
     * insertCollectWord set it to 1.
     */
    protected void deleteCollectWord(KlgCommonBean content, String showTag) {
        String currentUserID = getContext().getSharedPreferences("zenreren_freeStudy_sp", 0).getString("currentUserId", "");

        BasePopupView popupView = LoadDialogHelper.showLoadPopup(getContext(), 0, false);
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .cancelKnowlegdeCollect(ClassPlanManager.classLessonDetailsBean.getLessonPlanID(), currentUserID, content.getKlgCode())
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> stringApiResponse) {
                        super.onNext(stringApiResponse);
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        if (stringApiResponse.getStatus() == 1) {
                            DialogManager.getInstance().showToast(getContext(), 2, getString(R.string.clp_cancel_collect_success));

                            // The bean's flag is cleared before the dialogs are refreshed, so
                            // upDateAdapterStyle reads the new state.
                            content.setIsCollectWord(0);

                            if (!TextUtils.isEmpty(showTag) && isOpenKlgCard) {
                                KlgCardDialogFragment dialogFragment = (KlgCardDialogFragment) getChildFragmentManager().findFragmentByTag(showTag);
                                if (dialogFragment != null) {
                                    dialogFragment.updateCollectionState(0);
                                }
                            } else {
                                String wordListDialogTag = "WordLisrtFragmentDialog";
                                WordLisrtFragmentDialog wldf = (WordLisrtFragmentDialog) getChildFragmentManager().findFragmentByTag(wordListDialogTag);
                                if (wldf != null) {
                                    String wordListTag = "WordListFragment";
                                    WordListFragment fragment = (WordListFragment) wldf.getChildFragmentManager().findFragmentByTag(wordListTag);
                                    if (fragment != null) {
                                        fragment.upDateAdapterStyle(content, 0);
                                    }
                                }
                            }

                            if (courseWareResource.getSummaryWords() != null && courseWareResource.getSummaryWords().size() > 0) {
                                for (HighKlgModel bean : courseWareResource.getSummaryWords()) {
                                    if (bean.getKcode().contains(content.getKlgCode())) {
                                        Log.e("aaaaa", "在SummaryWords里边找到了知识点详情");
                                        bean.setIsCollect(0);
                                        break;
                                    }
                                }
                            }

                            if (klgCommonBeanList != null && klgCommonBeanList.size() > 0) {
                                for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
                                    if (klgCommonBean.getKlgCode().contains(content.getKlgCode())) {
                                        Log.e("aaaaa", "在SummaryWords里边找到了知识点详情");
                                        klgCommonBean.setIsCollectWord(0);
                                        break;
                                    }
                                }
                            }
                        } else {
                            DialogManager.getInstance().showToast(getContext(), 0, getString(R.string.clp_cancel_collect_failure));
                        }
                        popupView.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        DialogManager.getInstance().showToast(getContext(), 0, getString(R.string.clp_cancel_collect_failure));
                        popupView.dismiss();
                    }
                });
    }


    /**
     * Empty hook that CallBackReceiver calls after a VIP purchase broadcast.
     */
    protected void upDateVipStyle() {
    }

    /**
     * An inner, non-static class, so it can call the enclosing fragment's upDateVipStyle. It
     * reacts only to the "action_vip_pay_success" action, and nothing in this class registers it.
     */
    public class CallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentStr = intent.getAction();
            Log.e("aaaa", "收到通知：" + intentStr);
            if (TextUtils.equals(intentStr, "action_vip_pay_success")) {
                Log.e("aaaa", "vip 购买成功");
                upDateVipStyle();
            }
        }
    }

    /**
     * Turns on the web view's JS interface and maps the selection menu labels to actions: copy,
     * dictionary look-up, note and translation. A click less than 500 ms after the last handled
     * one is ignored; with clicks at 1000 ms and 1300 ms, the second is dropped. clickSubTime is
     * updated only when a click is accepted.
     */
    protected void setActionMenuContent(CustomWebView cWeb) {
        //开启JS接口
        cWeb.linkJSInterface();

        cWeb.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String text, String selectText) {
                if ((System.currentTimeMillis() - clickSubTime) < 500L) {
                    return;
                }
                clickSubTime = System.currentTimeMillis();

                switch (text) {
                    case "复制":
                        copyContentToClipBoard(selectText);
                        break;
                    case "查询":
                        gotoDictionaryTool(selectText);
                        break;
                    case "笔记":
                        Log.e("aaaaaaaaa", "笔记：" + selectText);
                        // The note bean carries only the selected text as its name; the note
                        // dialog opens only when the host is a ClassLessonPlanBaseActivity.
                        KlgCommonBean commonBean = new KlgCommonBean();
                        commonBean.setKlgName(selectText);
                        if (getActivity() instanceof ClassLessonPlanBaseActivity) {
                            ((ClassLessonPlanBaseActivity) (getActivity())).openNoteToolDialog(commonBean);
                        }
                        break;
                    case "翻译":
                        getTranslation(selectText);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Puts the text on the clipboard as a plain-text clip labelled "Label", then shows a toast
     * through the application context. Returns early without a context.
     */
    protected void copyContentToClipBoard(String text) {
        if (getContext() == null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个新的文本clip对象
        ClipData clipData = ClipData.newPlainText("Label", text);
        // 把clip对象放在剪贴板中
        clipboardManager.setPrimaryClip(clipData);
        Toast toast = Toast.makeText(getContext().getApplicationContext(), "", Toast.LENGTH_SHORT);
        toast.setText("内容已复制到剪贴板");
        toast.show();
    }

    /**
     * Signs the request with the MD5 of appid + text + salt + secretKey, in that order, and asks
     * for "auto" source and target languages. A cancelable loading dialog is shown while it runs.
     * Dismissing it disposes of the request and clears isCancel, so a late response is dropped.
     */
    private void getTranslation(String text) {
        String appid = "YOUR_APP_ID";
        String salt = "123456";
        String secretKey = "YOUR_SECRET_KEY";

        String sign = EncryptUtil.MD5(appid + text + salt + secretKey);
        DialogManager.getInstance().release();
        LoadingDialog.Builder builder = new LoadingDialog.Builder(getContext());//loading加载
        builder.setCancelable(true);
        builder.setShowMessage(false);
        final LoadingDialog loadingDialog = builder.create();
        loadingDialog.setOnDismissListener(dialog -> {
            Log.e("aaaaa", "onDismiss:");
            if (disposable != null && !disposable.isDisposed()) {
                Log.e("aaaaa", "onDismiss:进来了啊");
                disposable.dispose();
            }
            isCancel = false;
        });
        loadingDialog.show();
        // Set only after the dialog is shown. The dismiss listener clears it, which covers both a
        // user cancel and the dismissal in the success path.
        isCancel = true;
        disposable = Network.getJsonData(BaseApi.class)
                .getStudentTeachMaterialInfo(text, "auto"
                        , "auto", appid
                        , salt, sign)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TranslationResponce>() {
                    @Override
                    public void onNext(TranslationResponce translationResponce) {
                        super.onNext(translationResponce);
                        Log.e("aaaaa", "onNext:");
                        // A response that arrives after the loading dialog was dismissed is
                        // ignored.
                        if (!isCancel) {
                            return;
                        }

                        if (translationResponce.getTrans_result() != null) {
                            List<TraslationBean> list = translationResponce.getTrans_result();
                            StringBuilder sourceBuilder = new StringBuilder();
                            StringBuilder translationBuilder = new StringBuilder();
                            for (TraslationBean bean : list) {
                                sourceBuilder.append(bean.getSrc());
                                sourceBuilder.append(" ");

                                translationBuilder.append(bean.getDst());
                                translationBuilder.append(" ");

                            }
                            // The source and translation segments are each joined with spaces.
                            // Segments "A", "B" translated as "x", "y" give "A B " as the source
                            // and "x y" as the translation, because only the translation is
                            // trimmed.
                            showTranslationDialog(sourceBuilder.toString(), translationBuilder.toString().trim());
                        } else {
                            DialogManager.getInstance().showToast(getContext(), 1, "抱歉，未能查询到内容");
                        }

                        // Dismissing here fires the dismiss listener, which clears isCancel and
                        // disposes of the finished request.
                        if (loadingDialog.isShowing()) {

                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (!isCancel) {
                            return;
                        }
                        Log.e("aaaaa", "onError:" + throwable);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        DialogManager.getInstance().showToast(getContext(), 0, "抱歉，查询失败");
                    }
                });
    }

    /**
     * Shows a non-cancelable dialog that is 80% of the screen width. Its text is a newline, the
     * source in the sub-main colour at 12 dp, two newlines at 5 dp as a small gap, the
     * translation, and a final newline. Returns early when the context is gone or the activity is
     * finishing.
     */
    private void showTranslationDialog(String source, String bean) {
        if (getContext() == null || getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fsbl_dialog_translation, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NoBgColorStyle);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The multiplication comes first so integer division does not reduce 8 / 10 to 0; a 1080
        // px screen gives 864 px.
        layoutParams.width = ToolsUtils.getWidthInPx(getContext()) * 8 / 10;
        window.setAttributes(layoutParams);
        SpannableStringBuilder start_sb = new SpannableStringBuilder();
        SpannableString sourceSS = new SpannableString(source);

        sourceSS.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.fsbl_color_sub_main_txt)), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sourceSS.setSpan(new AbsoluteSizeSpan(12, true), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both newlines are shrunk to 5 dp, so the gap between source and translation is smaller
        // than a full line.
        SpannableString distanceSS = new SpannableString("\n\n");
        distanceSS.setSpan(new AbsoluteSizeSpan(5, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start_sb.append("\n");
        start_sb.append(sourceSS);
        start_sb.append(distanceSS);
        start_sb.append(bean);
        start_sb.append("\n");
        TextView tv_translate = view.findViewById(R.id.tv_translate);
        tv_translate.setText(start_sb);
        tv_translate.setMovementMethod(LinkMovementMethod.getInstance());

        // The copy button closes the dialog and copies only the translation, not the source text.
        view.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            alertDialog.dismiss();
            copyContentToClipBoard(bean);
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> alertDialog.dismiss());
    }


    /**
     * Opens the dictionary screen with the selected word.
     */
    protected void gotoDictionaryTool(String queryWord) {
        DictionaryActivity.launch(getContext(), queryWord);
    }

    /**
     * Applies collect cancellations that ClassPlanManager recorded elsewhere, but only when its
     * list is non-empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ClassPlanManager.cancelKlgCollectionList != null && ClassPlanManager.cancelKlgCollectionList.size() > 0) {
            updateCollectionKlgState();
        }
        Log.e("saveTime", "恢复计时 moduleIndex：" + moduleIndex + "...resIndex:" + resIndex);
    }


    /**
     * On an io thread, for each cancelled code, clears the collect flag of the first summary word
     * and the first cached entry whose code is exactly equal. This differs from the containment
     * test the network handlers use. The shared list is then set to null, so the cancellations are
     * applied once and a fragment resuming later skips them. The result and any error are ignored.
     */
    private void updateCollectionKlgState() {
        // The list is captured in a local before the async block, so setting the static field to
        // null inside it does not affect the loop.
        List<String> cancelList = ClassPlanManager.cancelKlgCollectionList;
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            for (String klgCode : cancelList) {
                Log.e("cancel", "klgCode:" + klgCode);
                if (courseWareResource != null) {
                    if (courseWareResource.getSummaryWords() != null && courseWareResource.getSummaryWords().size() > 0) {
                        for (HighKlgModel bean : courseWareResource.getSummaryWords()) {
                            if (TextUtils.equals(klgCode, bean.getKcode())) {
                                bean.setIsCollect(0);
                                break;
                            }
                        }
                    }
                }
                if (klgCommonBeanList != null && klgCommonBeanList.size() > 0) {
                    for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
                        if (TextUtils.equals(klgCode, klgCommonBean.getKlgCode())) {
                            klgCommonBean.setIsCollectWord(0);
                            break;
                        }
                    }
                }
            }
            ClassPlanManager.cancelKlgCollectionList = null;
            emitter.onNext("");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(result -> {

                }, error -> {

                });
    }

}
