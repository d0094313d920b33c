/*
 * Loads a courseware's word list and module attributes for a browse screen and drives the word
 * dialogs opened from it. getCoursewareWordList fetches the words and turns them, once, into a
 * cached list of KlgCommonBean that is handed to the view. It then chains into the
 * module-attribute request from both its success and error paths, and that request's data or
 * failure code reaches the view. showNewWordsDialog and showKlgContentDialog open dialogs over the
 * cached list, so they only toast or return false until the word request has built it. Collect and
 * un-collect requests from either dialog reuse the ids stored by the module-attribute request and
 * update the dialog that started them.
 */
package com.zenreren.mutimedia.ui.browse.details.courseware;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.TeachMaterialWebApi;
import com.zenreren.mutimedia.interfaces.ICourseWareView;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.CoureseWareModuleAttrs;
import com.zenreren.mutimedia.model.KlgDataModel;
import com.zenreren.mutimedia.model.KlgDataSubModel;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.model.requestBean.WordCollectSaveBean;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.view.fragment.WordLisrtFragmentDialog;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Presenter that keeps the cached word list and the two ids between requests; every network call
 * here is bound to it through RxLife.
 */
public class CourseWareBrowsePresenter extends BasePresenter {
    private static final String TAG = "CourseWarePresenter";
    private final ICourseWareView iCourseWareView;
    /**
     * Changes only on a 200 or 201 response: it becomes null when the data or its summary list is
     * null, and otherwise keeps the last word info. Other statuses leave it unchanged.
     */
    private WordInfoBean wordInfoBean;
    /**
     * Built once, from the first non-null word data. It stays null before that and is never
     * rebuilt, so later word requests reuse the first list.
     */
    private List<KlgCommonBean> klgCommonBeanList;

    /**
     * Cleared when the card dialog is dismissed in any way other than types 1 and 3.
     */
    private boolean isOpenKlgCard;
    /**
     * Set only by getCoursewareModuleAttrs and read by the collect requests and the card task ids,
     * so both fields stay null until the word request has finished or failed.
     */
    private String teachMaterialID;
    private String materialID;

    /**
     * Taken from getWordNum only when the summary list has entries; otherwise it stays 0.
     */
    private int totalNewWordsCount;

    public CourseWareBrowsePresenter(Context context,ICourseWareView iCourseWareView, LifecycleOwner lifecycleOwner){
        super(context,lifecycleOwner);
        this.iCourseWareView=iCourseWareView;
    }
    /**
     * Stores the ids first so later collect requests use the same pair, then shows loading and
     * fetches the module attributes. The view gets failure code 0 for a non-success status and 1
     * for a transport error.
     */
    private void getCoursewareModuleAttrs(String teachMaterialID,String materialID){
        this.teachMaterialID=teachMaterialID;
        this.materialID=materialID;
        iCourseWareView.showLoadingPg();
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getMaterialCoursewareModuleAttrs(teachMaterialID,materialID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<List<CoureseWareModuleAttrs>>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<List<CoureseWareModuleAttrs>> data) {
                super.onNext(data);
                Log.e("aaa", "onNext");
                // Both 200 and 201 count as success here, and the data is passed on as a full
                // refresh.
                if (data.getStatus() == 201 || data.getStatus() == 200) {
                    iCourseWareView.loadingSuccess(data.getData(),LoadStatus.REFRESH);
                } else {
                    iCourseWareView .loadingFailure(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("aaa", "onError");
                iCourseWareView.loadingFailure(1);
            }
        })
        ;
    }

    /**
     * Fetches word info, then builds and publishes the word list inside map before the observer
     * runs. Afterwards it calls getCoursewareModuleAttrs from onNext or onError, so the view's
     * loading state ends through that second request.
     */
    public void getCoursewareWordList(String teachMaterialID,String materialID){
        iCourseWareView.showLoadingPg();
        // Empty string when the key is absent; it is sent as the third request value.
        String macAddress = sp.getString("sp_ai_mac_id", "");
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getWordsInfo(teachMaterialID,materialID,macAddress)
                .compose(NetworkTransformer.commonSchedulers())
                .map(queryWordsendWordsBeanMultimediaWebApiResponce -> {
                    // Runs for every response whatever its status; buildWordsListData ignores null
                    // data and any call made after the list exists.
                    buildWordsListData(queryWordsendWordsBeanMultimediaWebApiResponce.getData());
                    // The view receives null when the data was null and no list had been built
                    // before.
                    iCourseWareView.getKlgCommonList(klgCommonBeanList);
                    return queryWordsendWordsBeanMultimediaWebApiResponce;
                })
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<WordInfoBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<WordInfoBean> data) {
                        super.onNext(data);
                        Log.e("aaa", "onNext");
                        // On any other status wordInfoBean keeps its previous value.
                        if (data.getStatus() == 200 || data.getStatus() == 201) {
                            if(data.getData()!=null){
                                // Data without a summary list is treated the same as no data.
                                if(data.getData().getSummaryWordsList()==null){
                                    wordInfoBean=null;
                                }else {
                                    wordInfoBean=data.getData();
                                }
                            }else {
                                wordInfoBean=null;
                            }
                        }
                        // Inside this method the ids are its own parameters, which shadow the
                        // fields, so this call is what stores them in the fields.
                        getCoursewareModuleAttrs(teachMaterialID,materialID);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                        getCoursewareModuleAttrs(teachMaterialID,materialID);
                    }
                });
    }

    public WordInfoBean getWordInfoBean(){
        return wordInfoBean;
    }

    @Override
    public void removeConnection() {
        // Only logs; nothing is cancelled here.
        Log.e("aaaaa", "CourseWareFragment 取消网络请求....");
    }
    /**
     * Public, and also called from the map step. It guards on null input and on an existing list,
     * so only the first call with data fills the list. A non-null bean whose summary list is null
     * or empty still creates an empty list, which blocks any later rebuild.
     */
    public void buildWordsListData(WordInfoBean wordInfoBean) {
        Log.e("eee","buildWordsListData");
        if (wordInfoBean == null) {
            return;
        }
        if (klgCommonBeanList != null) {
            return;
        }
        klgCommonBeanList = new ArrayList<>();
        Log.e("eee","buildWordsListData1");
        if (wordInfoBean.getSummaryWordsList() != null && wordInfoBean.getSummaryWordsList().size() > 0) {
            Log.e("eee","buildWordsListData3");
            totalNewWordsCount = wordInfoBean.getWordNum();
            klgCommonBeanList.addAll(buidSummaryWordCommon(wordInfoBean.getSummaryWordsList()));
        }
    }
    /**
     * Maps each model to a bean through its nested KlgDataSubModel and numbers the beans from 1 in
     * list order; with three models the word indices are 1, 2 and 3. getKlgData must not be null,
     * since its fields are read without a check.
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<KlgDataModel> list) {
        List<KlgCommonBean> commonBeanList = new ArrayList<>();
        int index = 1;
        for (KlgDataModel model : list) {
            Log.e("eee",list.size()+"buidSummaryWordCommon"+index);
            KlgDataSubModel subModel = model.getKlgData();
            KlgCommonBean bean = new KlgCommonBean();
            /**数据共用处**/
            bean.setKlgCode(subModel.getKlgCode());
            bean.setKlgName(subModel.getKlgName());
            bean.setKlgType(subModel.getKlgType());
            bean.setIsCollectWord(subModel.getIsCollectWord());
            bean.setUn_phonetic(subModel.getBritishPhonetic());
            bean.setUn_voice(subModel.getBritishVoice());
            bean.setUs_phonetic(subModel.getAmericanPhonetic());
            bean.setUs_voice(subModel.getAmericanVoice());
            bean.setOldKlgCode(subModel.getKlgOldCode());

            Log.e("eee",list.size()+"buidSummaryWordCommon1"+index);
            /**数据设置区**/
            if (!TextUtils.isEmpty(subModel.getExplain())) {
                // The dialog text comes from getExplainInDialog and the list text from getExplain.
                // If the dialog form is empty, the usage fallback below still runs and overwrites
                // both.
                bean.setExplain(subModel.getExplainInDialog());
                bean.setExplanInList(subModel.getExplain());
            }
            //当没有explain，但有usage的时候，用usage
            if (TextUtils.isEmpty(bean.getExplain())) {
                if (!TextUtils.isEmpty(subModel.getUsage())) {
                    // fromHtml strips the markup, then each pipe becomes a line break: a usage of
                    // a|b shows as a, newline, b in the dialog, while the list keeps the raw usage
                    // string.
                    bean.setExplain(Html.fromHtml("" + subModel.getUsage()).toString().replace("|", "\n"));
                    bean.setExplanInList("" + subModel.getUsage());
                }
            }
            //既没有explain，也没有usage的时候,设置为无释义提示并隐藏按钮
            if (TextUtils.isEmpty(bean.getExplain())) {
                // Last fallback; setHideBtn marks the entries that have neither text.
                bean.setExplain(mContext.getString(R.string.klg_no_meaning));
                bean.setHideBtn(true);
            }

            if (!TextUtils.isEmpty(subModel.getSentence())) {
                // The sentence keeps its markup, with its strong tags recoloured for later HTML
                // rendering.
                bean.setClassicSen(buildNewClassicSenString(subModel.getSentence()));
            }
            if (!TextUtils.isEmpty(subModel.getTranslate())) {
                // The translation is stored as the plain text of its parsed HTML.
                bean.setClassicTrain("" + Html.fromHtml(subModel.getTranslate()));
            }
            if (!TextUtils.isEmpty(subModel.getSenvoice())) {
                bean.setClassicVoice(subModel.getSenvoice());
            }
            if (subModel.getParaphrase() != null) {
                bean.setParaphrase(subModel.getParaphrase());
            }

            // The flags are checked in priority order, so a word that is both above outline and
            // per gets type 1. With none set, the bean's type is left unset.
            if (subModel.isAboveOutLine()) {
                bean.setWordType(1);
            } else if (subModel.isPer()) {
                bean.setWordType(2);
            } else if (subModel.isEsp()) {
                bean.setWordType(3);
            }
            bean.setWordIndex(index);
            index++;
            commonBeanList.add(bean);
        }
        return commonBeanList;
    }
    /**
     * Swaps only the exact upper-case and lower-case strong tags for a coloured font tag, so a
     * mixed-case tag such as Strong is left as it is. The result is trimmed; null or empty input
     * is returned unchanged.
     */
    private String buildNewClassicSenString(String sentence) {
        if (TextUtils.isEmpty(sentence)) {
            return sentence;
        }
        sentence = sentence.replaceAll("</STRONG>", "</font>");
        sentence = sentence.replaceAll("<STRONG>", "<font color='#0077f0'>");
        sentence = sentence.replaceAll("</strong>", "</font>");
        sentence = sentence.replaceAll("<strong>", "<font color='#0077f0'>");
        return sentence.trim();
    }
    /**
     * Opens the word list dialog over the cached list; when there is no list or it is empty, it
     * only shows a toast.
     */
    public void showNewWordsDialog(FragmentManager fragmentManager,String themeWords,int totalNewWords,int dialogHeight){
        if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
            DialogManager.getInstance().showToast(mContext, 1, "暂无生词");
            return;
        }
        WordListConfigBean wordListConfigBean = new WordListConfigBean();
        wordListConfigBean.setDialogHeight(dialogHeight);
        wordListConfigBean.setThemeWords(themeWords);
        // A sence of 3 sets both the culture theme words and the culture flag; a sence of 5 sets
        // the listening flag.
        wordListConfigBean.setCurltureThemeWords( MultiMediaManager.sence == 3 ?MultiMediaManager.theme:"");
        wordListConfigBean.setListening(MultiMediaManager.sence == 5);
        wordListConfigBean.setTimeLength(0);
        wordListConfigBean.setTotalWords(totalNewWords);
        wordListConfigBean.setOnlyBrowse(false);
        wordListConfigBean.setTotalNewWords(totalNewWordsCount==0?0:totalNewWordsCount);
        wordListConfigBean.setEnableDeletCollectWord(true);
        wordListConfigBean.setHasEspKlg(false);
        wordListConfigBean.setEnableOpenCollection(true);
        wordListConfigBean.setCultureMaterial( MultiMediaManager.sence==3);
        // In the callback, operateType 1 opens the knowledge card screen and 0 toggles collection
        // with a null tag, so the result is applied to the word list fragment. Other types are
        // ignored.
        WordLisrtFragmentDialog.launchWordDialog(fragmentManager, klgCommonBeanList, wordListConfigBean, new OnWordOperateCallBack() {
            @Override
            public void onItemClick(KlgCommonBean klgCommonBean, int position, int operateType) {
                switch (operateType) {
                    case 1:
                        Log.e("pm", "进入知识点课件");
                        // Defaults to 2 when unset; any other value sets setCloseBasicTrain to
                        // true.
                        int userType = sp.getInt("currentUserType", 2);
                        KlgConfigBean klgConfigBean = new KlgConfigBean();
                        // Uses the old code, not klgCode, as the key for this screen.
                        klgConfigBean.setKlgCode(klgCommonBean.getOldKlgCode());
                        klgConfigBean.setKlgName("");
                        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                        klgConfigBean.setUserName(CurrentUser.UserName);
                        klgConfigBean.setUserID(CurrentUser.UserID);
                        klgConfigBean.setUniqueCode(klgCommonBean.getUniqueCode());
                        klgConfigBean.setCloseBasicTrain(userType != 2);
                        klgConfigBean.setBasePlateUrl(new AddressOperater(mContext).getBaseAddress());
                        KlgManager.gotoKlgCardMainActivity(mContext, klgConfigBean);
                        break;
                    case 0:
                        Log.e("pm", "进行收藏操作");
                        // 0 means not collected, so it inserts; any other value deletes.
                        if (klgCommonBean.getIsCollectWord() == 0) {
                            insertCollectWord(fragmentManager, klgCommonBean, null);
                        } else {
                            deleteCollectWord(fragmentManager, klgCommonBean, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Returns false only when no word list exists. Empty content opens the card dialog with a null
     * list; otherwise the content is split on the pipe and each piece is matched against the
     * cached list.
     */
    public boolean showKlgContentDialog(FragmentManager fragmentManager,String klgContent){
        if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(klgContent)) {
            gotoKlgCardDialog(fragmentManager, null);
            return true;
        }
        // The pipe is escaped because split takes a regular expression.
        String[] klgCodes = klgContent.split("\\|");
        List<KlgCommonBean> commonBeans = new ArrayList<>();
        for (String klgCode : klgCodes) {
            // Unknown or empty codes are skipped, so content with no match still opens the dialog,
            // with an empty list.
            KlgCommonBean klgCommonBean = matchKlgCommonBeanFromList(klgCode);
            if (klgCommonBean == null) {
                continue;
            }
            // These setters change the cached beans themselves, so the user fields and task id
            // stay on them after the dialog closes.
            klgCommonBean.setUserID(CurrentUser.UserID);
            klgCommonBean.setUserName(CurrentUser.UserName);
            klgCommonBean.setUserPhoto(CurrentUser.PhotoPath);
            // Plain concatenation of the two ids; for example T1 and M2 give T1M2.
            klgCommonBean.setTaskID(teachMaterialID + materialID);
            // A repeated code returns the same list element, so for A|B|A the list holds A and B
            // once each, in first-seen order, and expandTrain is set only on the first occurrence.
            if (!commonBeans.contains(klgCommonBean)) {
                klgCommonBean.setExpandTrain(true);
                commonBeans.add(klgCommonBean);
            }
        }
        gotoKlgCardDialog(fragmentManager, commonBeans);
        return true;
    }
    /**
     * Writes two static values before launching, so any other code that reads
     * KlgDbConstant.klg_baseUrl or KlgManager.klgConfigBean sees this screen's settings
     * afterwards.
     */
    private void gotoKlgCardDialog(FragmentManager fragmentManager, List<KlgCommonBean> klgCommonBeans) {
        KlgDbConstant.klg_baseUrl= HttpConnectionConstants.klgUrl;
        KlgCardDialogConfigBean klgCardDialogConfigBean = buildKlgCardDialogConfigBean();
        klgCardDialogConfigBean.setKlgCommonBeanList(klgCommonBeans);
        klgCardDialogConfigBean.setHasNote(false);
        klgCardDialogConfigBean.setHasSave(true);
        klgCardDialogConfigBean.setRetractCard(false);
        klgCardDialogConfigBean.setHasCustomBtn(false);
        // A fresh config with an empty code string; only its address and user fields are filled.
        KlgConfigBean klgConfigBean = new KlgConfigBean();
        klgConfigBean.setKlgCodeStrings("");
        klgConfigBean.setBasePlateUrl(new AddressOperater(mContext).getBaseAddress());
        klgConfigBean.setUserName(CurrentUser.UserName);
        klgConfigBean.setUserID(CurrentUser.UserID);
        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
        KlgManager.klgConfigBean = klgConfigBean;
        // The callback's arg is passed on as the fragment tag for collect requests, so a
        // successful toggle updates the card fragment found under that tag.
        KlgCardDialogFragment.launchKlgCardDialogFragment(fragmentManager, klgCardDialogConfigBean, (dismissType, indexPos, awaitKlgCard, arg) -> {
            Log.e("aaaa", "dismissType:" + dismissType + ",,,+position:" + indexPos);
            // Type 1 acts only when the context is the details activity; otherwise nothing
            // happens.
            if (dismissType == 1) {
                // 1: open the note tool for this card
                if((Activity)mContext instanceof CourseWareDetailsBrowseActivity){
                        ((CourseWareDetailsBrowseActivity)mContext).openNoteToolDialog(awaitKlgCard);
                }
            } else if (dismissType == 3) {
                // 3: toggle the collection state of this card
                if (awaitKlgCard.getIsCollectWord() == 0) {
                    insertCollectWord(fragmentManager, awaitKlgCard, arg);
                } else {
                    deleteCollectWord(fragmentManager, awaitKlgCard, arg);
                }
            } else {
                // Any dismiss type other than 1 and 3 lands here.
                isOpenKlgCard = false;
                Log.e("eee", "知识点课件弹窗消失了。。。");
            }
        });
    }
    /**
     * The caller must ensure klgCommonBeanList is not null. Each bean is compared by its old code
     * when that is present, else by its klgCode, and the first match is returned; a bean that has
     * an old code never matches input equal to its klgCode.
     */
    private KlgCommonBean matchKlgCommonBeanFromList(String oldKlgCode) {
        if (TextUtils.isEmpty(oldKlgCode)) {
            return null;
        }
        for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
            if (!TextUtils.isEmpty(klgCommonBean.getOldKlgCode())) {
                //如果oldKlgCode不为空的话，比对oldKlgCode,如果有一致的，那么就是同一个知识点
                if (TextUtils.equals(klgCommonBean.getOldKlgCode(), oldKlgCode)) {
                    return klgCommonBean;
                }
            } else {
                //如果oldKlgCode为空的话，比对klgCode，如果有一致的，那么就是同一个知识点
                if (TextUtils.equals(klgCommonBean.getKlgCode(), oldKlgCode)) {
                    return klgCommonBean;
                }
            }
        }
        return null;
    }
    private KlgCardDialogConfigBean buildKlgCardDialogConfigBean() {
        // Falls back to CurrentUser.UserType here, unlike the fixed default of 2 used when opening
        // the card screen.
        int userType = sp.getInt("currentUserType", CurrentUser.UserType);
        return new KlgCardDialogConfigBean(userType);
    }
    /**
     * Sends a collect request for the word under the stored ids and shows a blocking loading
     * dialog. A non-empty tag targets a card dialog fragment; a null or empty tag targets the word
     * list dialog.
     */
    protected void insertCollectWord(FragmentManager fragmentManager, KlgCommonBean klgCommonBean,String tag) {
        String macAddress = sp.getString("sp_ai_mac_id", "");
        WordCollectSaveBean saveBean = new WordCollectSaveBean(
                teachMaterialID, materialID,
                macAddress,
                klgCommonBean.getKlgCode(), klgCommonBean.getKlgName());
        Log.e("aaaa", "课件子模块的gsonString:" + new Gson().toJson(saveBean));
        // The dialog is dismissed on both the success and the error path, so every finished
        // request closes it.
        AlertDialog dialog = LoadDialogHelper.showLoadDialog(mContext,0, false);
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .userCollectWords(saveBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<WordCollectSaveBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<WordCollectSaveBean> wordCollectSaveBeanMultimediaWebApiResponce) {
                        super.onNext(wordCollectSaveBeanMultimediaWebApiResponce);
                        Log.e(TAG, "onNext: ");
                        // Here 200 and 201 both mean success, unlike in the delete request.
                        if (wordCollectSaveBeanMultimediaWebApiResponce.getStatus() != 201
                                && wordCollectSaveBeanMultimediaWebApiResponce.getStatus() != 200) {
                            //收藏失败
                            DialogManager.getInstance().showToast(mContext, 0, mContext.getString(R.string.mtm_collect_failure));
                        } else {
                            //收藏成功
                            klgCommonBean.setIsCollectWord(1);
                            DialogManager.getInstance().showToast(mContext, 2, mContext.getString(R.string.mtm_collect_success));
                            // The bean's flag is already 1 at this point, so either UI refresh
                            // below reads the new state.
                            if (!TextUtils.isEmpty(tag)) {
                                KlgCardDialogFragment klgCardDialogFragment = (KlgCardDialogFragment) fragmentManager.findFragmentByTag(tag);
                                if (klgCardDialogFragment != null) {
                                    klgCardDialogFragment.updateCollectionState(1);
                                }
                            } else {
                                // The word list is reached through fixed tags: first the dialog in
                                // the given manager, then its child WordListFragment. If either is
                                // absent, nothing is refreshed.
                                WordLisrtFragmentDialog wordLisrtFragmentDialog = (WordLisrtFragmentDialog) fragmentManager.findFragmentByTag("WordLisrtFragmentDialog");
                                Log.e("pm","1111生词收藏："+(wordLisrtFragmentDialog==null));
                                if (wordLisrtFragmentDialog != null) {
                                    WordListFragment wordListFragment = (WordListFragment) wordLisrtFragmentDialog.getChildFragmentManager().findFragmentByTag("WordListFragment");
                                    Log.e("pm","生词收藏："+(wordListFragment==null));
                                    if (wordListFragment != null) {
                                        wordListFragment.upDateAdapterStyle(klgCommonBean, 0);
                                    }
                                }
                            }
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError: " + e.toString());
                        dialog.dismiss();
                        DialogManager.getInstance().showToast(mContext, 0, mContext.getString(R.string.mtm_collect_failure));
                    }
                });
    }
    /**
     * Works like insertCollectWord but removes the word; this request carries the code and not the
     * name.
     */
    protected void deleteCollectWord(FragmentManager fragmentManager, KlgCommonBean klgCommonBean,String tag) {
        String macAddress = sp.getString("sp_ai_mac_id", "");
        WordCollectSaveBean saveBean = new WordCollectSaveBean(
                teachMaterialID, materialID,
                macAddress,
                klgCommonBean.getKlgCode());
        Log.e("aaaa", "课件子模块的gsonString:" + new Gson().toJson(saveBean));
        AlertDialog dialog = LoadDialogHelper.showLoadDialog(mContext,0, false);
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .deleteCollectWords(saveBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<Integer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<Integer> integerMultimediaWebApiResponce) {
                        super.onNext(integerMultimediaWebApiResponce);
                        Log.e(TAG, "onNext: ");
                        // Only 200 counts as success here, so a 201 shows the cancel failure
                        // toast.
                        if (integerMultimediaWebApiResponce.getStatus() == 200) {
                            DialogManager.getInstance().showToast(mContext, 2, mContext.getString(R.string.mtm_cancel_collect_success));
                            // Cleared before the UI refresh so that the dialogs show the word as
                            // not collected.
                            klgCommonBean.setIsCollectWord(0);
                            if (!TextUtils.isEmpty(tag)) {
                                KlgCardDialogFragment klgCardDialogFragment = (KlgCardDialogFragment) fragmentManager.findFragmentByTag(tag);
                                if (klgCardDialogFragment != null) {
                                    klgCardDialogFragment.updateCollectionState(0);
                                }
                            } else {
                                WordLisrtFragmentDialog wordLisrtFragmentDialog = (WordLisrtFragmentDialog) fragmentManager.findFragmentByTag("WordLisrtFragmentDialog");
                                if (wordLisrtFragmentDialog != null) {
                                    WordListFragment wordListFragment = (WordListFragment) wordLisrtFragmentDialog.getChildFragmentManager().findFragmentByTag("WordListFragment");
                                    if (wordListFragment != null) {
                                        wordListFragment.upDateAdapterStyle(klgCommonBean, 0);
                                    }
                                }
                            }
                        } else {
                            DialogManager.getInstance().showToast(mContext, 0, mContext.getString(R.string.mtm_cancel_collect_failure));
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError: " + e.toString());
                        DialogManager.getInstance().showToast(mContext, 0, mContext.getString(R.string.mtm_cancel_collect_failure));
                        dialog.dismiss();
                    }
                });
    }
}
