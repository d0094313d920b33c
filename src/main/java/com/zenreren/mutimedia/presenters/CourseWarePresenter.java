/*
 * Loads a teaching material's word list from the multimedia web API, then its module categories,
 * and turns the words into knowledge-point beans for a word-list dialog and a knowledge-point card
 * dialog. getCoursewareWordList is the entry point. Its map step builds klgCommonBeanList and the
 * "|"-joined klgIDs, and its result sets wordInfoBean. Whatever the outcome, it then calls
 * getCoursewareModuleAttrs, which records the two IDs and reports modules to the view. The two
 * show methods read the built list, and showKlgContentDialog also reads the stored IDs and klgIDs,
 * so task data is complete only once the module request has started. Card dialogs also receive
 * their config through static fields of other classes.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.WordEngCxAndExplain;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.interfaces.ICourseWareView;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.CoureseWareModuleAttrs;
import com.zenreren.mutimedia.model.KlgDataModel;
import com.zenreren.mutimedia.model.KlgDataSubModel;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.view.fragment.WordLisrtFragmentDialog;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class CourseWarePresenter extends BasePresenter {
    private static final String TAG = "CourseWarePresenter";
    private ICourseWareView iCourseWareView;
    private WordInfoBean wordInfoBean;
    /**
     * Built at most once per presenter by buildWordsListData and never replaced by later
     * responses; the show methods treat null or empty as having no words.
     */
    private List<KlgCommonBean> klgCommonBeanList;
    /**
     * Set only when getCoursewareModuleAttrs starts; it is joined with materialID as the task ID,
     * e.g. "T1" and "M2" give "T1M2".
     */
    private String teachMaterialID;
    private String materialID;
    /**
     * Taken from getWordNum only when the summary list is non-empty; otherwise it stays 0.
     */
    private int totalNewWordsCount;
    /**
     * Codes of the built beans joined by "|", each one the old code when present, else the code.
     */
    private String klgIDs;

    public CourseWarePresenter(Context context, ICourseWareView iCourseWareView, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.iCourseWareView = iCourseWareView;
    }

    /**
     * 获取教材下所有模块类目
     */
    private void  getCoursewareModuleAttrs(String  teachMaterialID, String  materialID) {
        // Loading is shown first; the view later gets either loadingSuccess or loadingFailure from
        // the callbacks below.
        iCourseWareView.showLoadingPg();
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).
                getMaterialCoursewareModuleAttrs(teachMaterialID, materialID).
                compose(NetworkTransformer.commonSchedulers()).
                as(RxLife.as(this)).
                subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<List<CoureseWareModuleAttrs>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<CoureseWareModuleAttrs>> listMultimediaWebApiResponce) {
                        super.onNext(listMultimediaWebApiResponce);
                        Log.e("aaa","onNext");
                        // Both 200 and 201 count as success; any other status reports
                        // loadingFailure with 0, while onError reports 1.
                        if (listMultimediaWebApiResponce.getStatus() == 201
                                || listMultimediaWebApiResponce.getStatus() == 200) {
                            iCourseWareView.loadingSuccess(listMultimediaWebApiResponce.getData(), LoadStatus.REFRESH);
                        } else {
                            iCourseWareView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa","onError");
                        iCourseWareView.loadingFailure(1);
                    }
                });
    }

    /**
     * Public entry point. The ID arguments are passed on to getCoursewareModuleAttrs, so words are
     * fetched first and modules second.
     */
    public void getCoursewareWordList(String  teachMaterialID, String  MaterialID){
        iCourseWareView.showLoadingPg();
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).
                getWordsInfo(teachMaterialID, MaterialID).
                map(multimediaWebApiResponce -> {
                    buildWordsListData(multimediaWebApiResponce.getData());
                    return multimediaWebApiResponce;
                }).
                compose(NetworkTransformer.commonSchedulers()).
                as(RxLife.as(this)).
                subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<WordInfoBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<WordInfoBean> listMultimediaWebApiResponce) {
                        super.onNext(listMultimediaWebApiResponce);
                        Log.e("aaa","onNext");
                        if (listMultimediaWebApiResponce.getStatus() == 200
                                || listMultimediaWebApiResponce.getStatus() == 201) {
                            // wordInfoBean ends up null when the data or its summary list is null,
                            // so callers of getWordInfoBean can test for null to mean no words. On
                            // a failing status or an error it is left unchanged.
                            if(listMultimediaWebApiResponce.getData() != null) {
                                if (listMultimediaWebApiResponce.getData().getSummaryWordsList() == null) {
                                    wordInfoBean = null;
                                } else {
                                    wordInfoBean = listMultimediaWebApiResponce.getData();
                                }
                            }else{
                                wordInfoBean = null;
                            }
                            // Each branch, and onError too, goes on to the module request, so the
                            // loading state is settled by the module callbacks even when the word
                            // request fails.
                            getCoursewareModuleAttrs(teachMaterialID,MaterialID);
                        }else{
                            getCoursewareModuleAttrs(teachMaterialID,MaterialID);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa","onError");
                        getCoursewareModuleAttrs(teachMaterialID,MaterialID);
                    }
                });
    }

    public WordInfoBean getWordInfoBean() {
        return wordInfoBean;
    }

    /**
     * 取消网络请求
     */
    @Override
    public void removeConnection() {

        Log.e("aaaaa", "CourseWareFragment 取消网络请求....");

    }

    /**
     * Returns early on null input or when a list already exists, so only the first response with
     * data fills the list and klgIDs. A response with an empty summary list still creates an empty
     * list and an empty klgIDs, and that blocks later builds.
     */
    public void buildWordsListData(WordInfoBean wordInfoBean) {
        Log.e("eee","buildWordsListData");
        if (wordInfoBean == null) return;
        if (klgCommonBeanList != null) return;
        klgCommonBeanList = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder();
        if (wordInfoBean.getSummaryWordsList() != null && wordInfoBean.getSummaryWordsList().size() > 0) {
            totalNewWordsCount = wordInfoBean.getWordNum();
            klgCommonBeanList.addAll(buidSummaryWordCommon(wordInfoBean.getSummaryWordsList(), stringBuilder));
        }
        klgIDs = stringBuilder.toString();
    }

    /**
     * Maps each summary word to a KlgCommonBean with a 1-based wordIndex, and appends its code to
     * stringBuilder as a side output.
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<KlgDataModel> summaryWords, StringBuilder stringBuilder) {
        List<KlgCommonBean> summaryKlgCommonList = new ArrayList<>();
        KlgCommonBean klgCommonBean;
        int wordIndex = 1;
        for (KlgDataModel summaryWord : summaryWords) {
            Log.e("eee",summaryWords.size()+"buidSummaryWordCommon"+wordIndex);
            KlgDataSubModel klgData = summaryWord.getKlgData();
            klgCommonBean = new KlgCommonBean();
            klgCommonBean.setKlgCode(klgData.getKlgCode());
            klgCommonBean.setKlgName(klgData.getKlgName());
            klgCommonBean.setKlgType(klgData.getKlgType());
            // The checks run in order, so an esp word gets 1 even if it is also per; per gives 3,
            // wordType 1 or 2 gives 2, and anything else gives 0.
            if (klgData.isEsp()) {
                klgCommonBean.setWordType(1);
            } else if (klgData.isPer()) {
                klgCommonBean.setWordType(3);
            } else if (klgData.getWordType() == 1 || klgData.getWordType() == 2) {
                klgCommonBean.setWordType(2);
            } else {
                klgCommonBean.setWordType(0);
            }
            klgCommonBean.setIsCollectWord(klgData.getIsCollectWord());
            klgCommonBean.setUn_phonetic(klgData.getBritishPhonetic());
            klgCommonBean.setUn_voice(klgData.getBritishVoice());
            klgCommonBean.setUs_phonetic(klgData.getAmericanPhonetic());
            klgCommonBean.setUs_voice(klgData.getAmericanVoice());
            klgCommonBean.setOldKlgCode(klgData.getKlgOldCode());
            String wordEngCxAndExpJson = klgData.getEngCxAndExplain();
            if (!TextUtils.isEmpty(wordEngCxAndExpJson)) {
                // Gson parses the JSON string into a list of WordEngCxAndExplain; parsing is
                // skipped when the string is null or empty.
                klgCommonBean.setWordEngCxAndExplainList(new Gson().fromJson(wordEngCxAndExpJson, new TypeToken<List<WordEngCxAndExplain>>() {
                }.getType()));
            }
            Log.e("eee",summaryWords.size()+"buidSummaryWordCommon1"+wordIndex);
            // The detail text comes from getExplainInDialog but the guard checks getExplain, so
            // the detail text can still be empty here and fall through to the usage check below.
            if (!TextUtils.isEmpty(klgData.getExplain())) {
                klgCommonBean.setExplain(klgData.getExplainInDialog());//详情中
                klgCommonBean.setExplanInList(klgData.getExplain());//列表中
            }

            if (TextUtils.isEmpty(klgCommonBean.getExplain())) {//详情中也是没有的
                //没有释义时，显示对应的用法
                if (!TextUtils.isEmpty(klgData.getUsage())) {
                    // Usage HTML is reduced to plain text and each "|" becomes a line break for
                    // the detail view, e.g. "n. book|v. reserve" shows on two lines, while the
                    // list keeps the raw usage string.
                    klgCommonBean.setExplain(Html.fromHtml("" + klgData.getUsage()).toString().replace("|", "\n"));
                    klgCommonBean.setExplanInList(klgData.getUsage() + "");
                }
            }

            // Reached only if neither the explanation nor the usage gave detail text; the default
            // resource string is shown and the bean is flagged to hide its button.
            if (TextUtils.isEmpty(klgCommonBean.getExplain())) {//无义项时显示默认文案并隐藏按钮
                klgCommonBean.setExplain(mContext.getString(com.zenreren.mutimedia.R.string.klg_no_meaning));
                klgCommonBean.setHideBtn(true);
            }
            if (!TextUtils.isEmpty(klgData.getSentence())) {
                klgCommonBean.setClassicSen(buildNewClassicSenString(klgData.getSentence()));
            }
            if (!TextUtils.isEmpty(klgData.getTranslate()))
                klgCommonBean.setClassicTrain(Html.fromHtml(klgData.getTranslate()) + "");
            if (!TextUtils.isEmpty(klgData.getSenvoice()))
                klgCommonBean.setClassicVoice(klgData.getSenvoice());
            if (klgData.getParaphrase() != null)
                klgCommonBean.setParaphrase(klgData.getParaphrase());

            // Post-increment: the first bean gets 1, the second 2, and so on.
            klgCommonBean.setWordIndex(wordIndex++);
            summaryKlgCommonList.add(klgCommonBean);

            // A separator goes before every entry after the first, e.g. a bean with code "A"
            // followed by one with old code "X" gives "A|X".
            if (summaryKlgCommonList.size() > 1) {
                stringBuilder.append("|");
            }
            String oldKlgCode = klgCommonBean.getOldKlgCode();
            // The old code wins over the code, matching the lookup in matchKlgCommonBeanFromList.
            stringBuilder.append(TextUtils.isEmpty(oldKlgCode) ? klgCommonBean.getKlgCode() : oldKlgCode);//保存klgIds
        }
        return summaryKlgCommonList;
    }

    /**
     * Turns strong tags into a blue font tag for HTML display; only all-upper and all-lower tag
     * spellings are replaced, and the result is trimmed.
     */
    private String buildNewClassicSenString(String sen) {
        if (TextUtils.isEmpty(sen)) return sen;
        return sen.replaceAll("</STRONG>", "</font>").
                replaceAll("<STRONG>", "<font color='#0077f0'>").
                replaceAll("</strong>", "</font>").
                replaceAll("<strong>", "<font color='#0077f0'>").trim();
    }

    /**
     * 课文生词统计
     */
    public void showNewWordsDialog(FragmentManager fragmentManager, String proWordStr, int totalWords, int height) {
        // When no words were built, a toast is shown and no dialog opens.
        if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
            DialogManager.getInstance().showToast(mContext, 1, "暂无生词");
            return;
        }
        WordListConfigBean wordListConfigBean = new WordListConfigBean();
        wordListConfigBean.setDialogHeight(height);
        wordListConfigBean.setThemeWords(proWordStr);
        // sence 3 adds the shared theme and marks the material as culture, and sence 5 marks
        // listening; any other value leaves all three off.
        wordListConfigBean.setCurltureThemeWords(MultiMediaManager.sence == 3 ? MultiMediaManager.theme : "");
        wordListConfigBean.setListening(MultiMediaManager.sence == 5);
        wordListConfigBean.setTimeLength(0);
        wordListConfigBean.setTotalWords(totalWords);
        wordListConfigBean.setOnlyBrowse(true);
        if (totalNewWordsCount == 0) {
            wordListConfigBean.setTotalNewWords(0);
        } else {
            wordListConfigBean.setTotalNewWords(totalNewWordsCount);
        }
        wordListConfigBean.setEnableDeletCollectWord(false);
        wordListConfigBean.setHasEspKlg(false);
        // Opening the collection is allowed only when CurrentUser.UserType is 2.
        wordListConfigBean.setEnableOpenCollection(CurrentUser.UserType == 2);
        wordListConfigBean.setCultureMaterial(MultiMediaManager.sence == 3);
        // The dialog receives the presenter's own list.
        WordLisrtFragmentDialog.launchWordDialog(fragmentManager, klgCommonBeanList, wordListConfigBean, null);
    }


    /***
     *
     * 知识点详情弹框
     * 传入以“|”分隔的知识点id或code，为空时不指定知识点
     */
    public boolean showKlgContentDialog(FragmentManager fragmentManager, String klgIdsOrCodes) {
        // Returns false so the caller knows nothing was opened when no words were built; true
        // means a card dialog was launched.
        if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
            return false;
        }
            // An empty input opens the card dialog with a null list rather than a chosen subset.
            if (TextUtils.isEmpty(klgIdsOrCodes)) {
                gotoKlgCardDialog(fragmentManager, null);
            }else {
                // The "|" is escaped because split takes a regex; e.g. "A|X|A" gives three tokens.
                String[] klgCodes = klgIdsOrCodes.split("\\|");
                List<KlgCommonBean> needPointKlgCommonBean = new ArrayList<>();
                for (String klgCode : klgCodes) {//按传入顺序匹配知识点
                    // Codes that match nothing are dropped and order follows the input, so the
                    // dialog shows only the words found, in the order asked.
                    KlgCommonBean hasMatchKlgCommonBean = matchKlgCommonBeanFromList(klgCode);
                    if (hasMatchKlgCommonBean != null) {//有的知识点可能匹配不到
                        // These setters change the beans held in klgCommonBeanList, so the user,
                        // task and klgIDs values stay on them for later dialogs too.
                        hasMatchKlgCommonBean.setUserID(CurrentUser.UserID);
                        hasMatchKlgCommonBean.setUserName(CurrentUser.UserName);
                        hasMatchKlgCommonBean.setUserPhoto(CurrentUser.PhotoPath);
                        hasMatchKlgCommonBean.setTaskID(teachMaterialID + materialID);
                        hasMatchKlgCommonBean.setKlgIDs(klgIDs);
                        // A duplicate token adds its bean only once, checked with List.contains,
                        // so the "A|X|A" example yields two beans.
                        if (!needPointKlgCommonBean.contains(hasMatchKlgCommonBean)) {//点词时，可能会点重复的
                            hasMatchKlgCommonBean.setExpandTrain(false);//每一次对应的知识点添加至集合中时，先重置翻译为合起状态
                            needPointKlgCommonBean.add(hasMatchKlgCommonBean);//匹配到了要点的知识点
                        }
                    }
                }
                // A list with no matches is still passed to the dialog, empty.
                gotoKlgCardDialog(fragmentManager, needPointKlgCommonBean);
            }
        return true;
    }

    private void gotoKlgCardDialog(FragmentManager fragmentManager, List<KlgCommonBean> klgCommonBeanList) {
        // Static fields of other classes are written before launch, so the card dialog and
        // KlgManager read the base URL and this config as global state, and each later call
        // overwrites them.
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        KlgCardDialogConfigBean klgCardDialogConfigBean = buildKlgCardDialogConfigBean();
        klgCardDialogConfigBean.setKlgCommonBeanList(klgCommonBeanList);
        klgCardDialogConfigBean.setHasNote(false);
        klgCardDialogConfigBean.setHasSave(false);
        klgCardDialogConfigBean.setRetractCard(false);
        klgCardDialogConfigBean.setHasCustomBtn(false);

          KlgConfigBean klgConfigBean = new KlgConfigBean();
          // This empty value is replaced a few lines down by klgIDs.
          klgConfigBean.setKlgCodeStrings("");
          klgConfigBean.setBasePlateUrl(new AddressOperater(mContext).getBaseAddress());
          klgConfigBean.setUserName(CurrentUser.UserName);
          klgConfigBean.setUserID(CurrentUser.UserID);
          klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
          // klgIDs covers every built word, not only the ones picked for this dialog.
          klgConfigBean.setKlgCodeStrings(klgIDs);
          klgConfigBean.setTaskID(teachMaterialID + materialID);
          KlgManager.klgConfigBean = klgConfigBean;

        KlgCardDialogFragment.launchKlgCardDialogFragment(fragmentManager, klgCardDialogConfigBean, null);
    }

    /**
     * A linear search returns the first bean whose identifying code equals the input. A bean with
     * an old code matches only by that old code, never by its code, which is the same choice used
     * when building klgIDs. Null or empty input returns null.
     */
    private KlgCommonBean matchKlgCommonBeanFromList(String klgIdsOrCodes) {
        if (TextUtils.isEmpty(klgIdsOrCodes)) return null;
        for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
            if (!TextUtils.isEmpty(klgCommonBean.getOldKlgCode())) {
                if (TextUtils.equals(klgCommonBean.getOldKlgCode(), klgIdsOrCodes)) {
                    return klgCommonBean;
                }
            } else {
                if (TextUtils.equals(klgCommonBean.getKlgCode(), klgIdsOrCodes)) {
                    return klgCommonBean;
                }
            }
        }
        return null;
    }

    private KlgCardDialogConfigBean buildKlgCardDialogConfigBean() {
        // The user type comes from the inherited sp preferences under "currentUserType", falling
        // back to CurrentUser.UserType when that key is not stored.
        return new KlgCardDialogConfigBean(sp.getInt("currentUserType", CurrentUser.UserType));
    }
}
