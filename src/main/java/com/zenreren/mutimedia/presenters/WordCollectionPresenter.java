/*
 * Loads the list of collected words for a teaching material and deletes single entries from it.
 * requestInfo picks the source by from: 0 fetches word info whose summary list is mapped
 * one-to-one into KlgCommonBean items. Any other value fetches a text whose newWords field is a
 * JSON array, parsed with Gson and filtered down to collected items grouped by kind. Both paths
 * deliver through loadingSuccess with REFRESH, using error type 0 for a bad status or data and 1
 * for network errors. deleteCollectWord runs on its own and reports each outcome as a boolean.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.interfaces.IWordCollectionView;
import com.zenreren.mutimedia.model.KlgDataModel;
import com.zenreren.mutimedia.model.KlgDataSubModel;
import com.zenreren.mutimedia.model.KnowledgeObjBean;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TraTextBean;
import com.zenreren.mutimedia.model.TraditionalNewWordBean;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.model.requestBean.WordCollectSaveBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class WordCollectionPresenter extends BasePresenter {

    private static final String TAG = "WordCollectionPresenter";
    private IWordCollectionView iWordCollectionView;
    private final String teachMaterialID;
    private final String materialID;
    /**
     * Picks the data source in requestInfo: 0 for the word-info endpoint, any other value for the
     * traditional-book collected-words endpoint.
     */
    private final int from;

    public WordCollectionPresenter(Context context, IWordCollectionView iWordCollectionView, String teachMaterialID, String materialID , int from, LifecycleOwner owner) {
        super(context, owner);
        this.iWordCollectionView = iWordCollectionView;
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.from=from;
    }

    public void requestInfo() {
        // Shown before branching, so both sources start with the loading indicator visible.
        iWordCollectionView.showLoadingPg();
        if(from==0){
            Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getWordsInfo(teachMaterialID, materialID).compose
                    (NetworkTransformer.<MultimediaWebApiResponce<WordInfoBean>>commonSchedulers()).as
                    (RxLife.<MultimediaWebApiResponce<WordInfoBean>>as(this)).subscribeWith
                    (new TeachMaterialObserver<MultimediaWebApiResponce<WordInfoBean>>() {
                @Override
                public void onNext(MultimediaWebApiResponce<WordInfoBean> responce) {
                    super.onNext(responce);
                    Log.e("aaa","onNext");
                    // Success is status 200 or 201; a success with null data is passed on as a
                    // null list, not as a failure.
                    if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                        if (responce.getData() == null) {
                            iWordCollectionView.loadingSuccess(null, LoadStatus.REFRESH);
                            return;
                        }
                        WordInfoBean wordInfoBean=responce.getData();

                        // buildCommonList gives null when the summary list is missing and an empty
                        // list when it has no items, so the view receives either.
                        iWordCollectionView.loadingSuccess(buildCommonList(wordInfoBean), LoadStatus.REFRESH);
                    } else {
                        iWordCollectionView.loadingFailure(0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNetError() {
                    super.onNetError();
                    iWordCollectionView.loadingFailure(1);
                }

                @Override
                public void onDataError() {
                    super.onDataError();
                    iWordCollectionView.loadingFailure(0);
                }
            });
        }else {
            // Collected words for a traditional-book text; audioPath from the same response is
            // later put in front of each voice file name.
            Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getTraBookUserCollectWords(teachMaterialID, materialID).compose
                    (NetworkTransformer.<MultimediaWebApiResponce<TraTextBean>>commonSchedulers()).as
                    (RxLife.<MultimediaWebApiResponce<TraTextBean>>as(this)).subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TraTextBean>>() {
                @Override
                public void onNext(MultimediaWebApiResponce<TraTextBean> responce) {
                    super.onNext(responce);
                    Log.e("aaaa","onNext,"+"getTraBookUserCollectWords");
                    if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                        if (responce.getData() == null) {
                            iWordCollectionView.loadingSuccess(null, LoadStatus.REFRESH);
                            return;
                        }

                        // An empty or missing newWords string counts as failure type 0, unlike
                        // null data, which succeeds with a null list.
                        if(!TextUtils.isEmpty(responce.getData().getNewWords())){
                            Gson gson = new Gson();
                            // newWords arrives as a JSON array inside a string; the TypeToken
                            // keeps the element type when Gson parses the generic list.
                            List<TraditionalNewWordBean> newWordBeans = gson.fromJson(responce.getData().getNewWords(),new TypeToken<List<TraditionalNewWordBean>>() {
                            }.getType());
                              iWordCollectionView.loadingSuccess(buildKlgCommonBeanList(newWordBeans,responce.getData().getAudioPath()), LoadStatus.REFRESH);
                        }else {
                            iWordCollectionView.loadingFailure(0);
                        }
                    } else {
                        iWordCollectionView.loadingFailure(0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNetError() {
                    super.onNetError();
                    iWordCollectionView.loadingFailure(1);
                }

                @Override
                public void onDataError() {
                    super.onDataError();
                    iWordCollectionView.loadingFailure(0);
                }
            });
        }

    }

    /**
     * Returns null for a missing bean or summary list, an empty list for an empty summary list,
     * and otherwise one item per summary entry.
     */
    private List<KlgCommonBean> buildCommonList(WordInfoBean wordInfoBean) {

        if (wordInfoBean == null) {
            return null;
        }

        if(wordInfoBean.getSummaryWordsList()==null){
            return null;
        }

        List<KlgCommonBean> wordList=new ArrayList<>();

        if (wordInfoBean.getSummaryWordsList() != null && wordInfoBean.getSummaryWordsList().size() > 0) {

            wordList.addAll(buidSummaryWordCommon(wordInfoBean.getSummaryWordsList()));

        }


        return wordList;

    }

    /**
     * Maps each KlgDataModel to a KlgCommonBean in input order, numbering wordIndex from 1, so
     * three models get indexes 1, 2 and 3. Every model must carry non-null klgData, since its
     * fields are read directly.
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<KlgDataModel> zenrerenWords) {

        List<KlgCommonBean> common = new ArrayList<>();

        int index = 1;

        for (KlgDataModel model : zenrerenWords) {
            Log.e("eee",zenrerenWords.size()+"buidSummaryWordCommon"+index);
            KlgDataSubModel klgDataSubModel = model.getKlgData();
            KlgCommonBean bean = new KlgCommonBean();
            bean.setKlgCode(klgDataSubModel.getKlgCode());
            bean.setKlgName(klgDataSubModel.getKlgName());
            bean.setKlgType(klgDataSubModel.getKlgType());
            bean.setIsCollectWord(klgDataSubModel.getIsCollectWord());
            // Phonetics go through UniCodeUtils.convertToChinese, while voice URLs are copied
            // unchanged.
            bean.setUn_phonetic(UniCodeUtils.convertToChinese(klgDataSubModel.getBritishPhonetic()));
            bean.setUn_voice(klgDataSubModel.getBritishVoice());
            bean.setUs_phonetic(UniCodeUtils.convertToChinese(klgDataSubModel.getAmericanPhonetic()));
            bean.setUs_voice(klgDataSubModel.getAmericanVoice());
            bean.setOldKlgCode(klgDataSubModel.getKlgOldCode());
            Log.e("eee",zenrerenWords.size()+"buidSummaryWordCommon1"+index);
         // Explanation priority: the explain text if present, otherwise usage, otherwise a
         // placeholder string with the button hidden.
         if(!TextUtils.isEmpty(klgDataSubModel.getExplain())){
             bean.setExplain(klgDataSubModel.getExplain());
             bean.setExplanInList(klgDataSubModel.getExplain());
         }
         if(TextUtils.isEmpty(bean.getExplain())&&!TextUtils.isEmpty(klgDataSubModel.getUsage())){
             // Usage is rendered from HTML to plain text and each pipe character becomes a line
             // break in the detail text, while the list text keeps the raw usage string.
             bean.setExplain(Html.fromHtml(""+klgDataSubModel.getUsage()).toString().replace("\u007C","\n"));
             bean.setExplanInList(""+klgDataSubModel.getUsage());
         }
            // Reached only when both explain and usage are empty.
            if(TextUtils.isEmpty(bean.getExplain())){
                bean.setExplain(mContext.getString(R.string.klg_no_meaning));
                bean.setHideBtn(true);
            }

            if(klgDataSubModel.getParaphrase()!=null){
                bean.setParaphrase(klgDataSubModel.getParaphrase());
            }

            // Word type codes: isEsp gives 1 and wins over isPer, isPer gives 3, a source wordType
            // of 1 or 2 gives 2, and anything else gives 0. getWordData uses the same mapping.
            if (klgDataSubModel.isEsp()) {
                bean.setWordType(1);
            } else if (klgDataSubModel.isPer()) {
                bean.setWordType(3);
            } else {
                if (klgDataSubModel.getWordType() == 1 || klgDataSubModel.getWordType() == 2) {
                    bean.setWordType(2);
                } else {
                    bean.setWordType(0);
                }
            }
            Log.e("eee",zenrerenWords.size()+"buidSummaryWordCommon2"+index);


            Log.e("eee",zenrerenWords.size()+"buidSummaryWordCommon3"+index);
            bean.setWordIndex(index);
            common.add(bean);

            index++;

        }

        return common;
    }
    /**
     * 把传统书籍生词转换成KlgCommonBean
     */
    private List<KlgCommonBean> buildKlgCommonBeanList(List<TraditionalNewWordBean> newWordBeans,String audioPath) {

        if (newWordBeans == null) {
            return null;
        }

        List<KlgCommonBean> klgCommonBeans = new ArrayList<>();
        for (TraditionalNewWordBean newWordBean : newWordBeans) {
            if(newWordBean.getMainKnowledgeObjList()==null){
                continue;
            }
            // Passes the shared result list, so getWordData appends each group's collected items
            // to it in place.
            getWordData(newWordBean.getMainKnowledgeObjList().getWords(),newWordBean.getID(),audioPath, klgCommonBeans);
        }

        return klgCommonBeans;
    }
    /**
     * Converts one group's knowledge objects and appends only those with isCollectWord equal to 1
     * to collectWords, ordered as words, then phrases, then sentences. A null or empty input
     * appends nothing.
     */
    private void getWordData(List<KnowledgeObjBean> knowledgeObjBeans, int  groupId,String audioPath,List<KlgCommonBean> collectWords) {
        if(knowledgeObjBeans==null){
            return;
        }
        if(knowledgeObjBeans.size()==0){
            return;
        }
        List<KlgCommonBean> summaryWords = new ArrayList<KlgCommonBean>();
        List<KlgCommonBean> phrases = new ArrayList<KlgCommonBean>();
        List<KlgCommonBean> sentences = new ArrayList<KlgCommonBean>();
        List<KlgCommonBean> groupCollectWords = new ArrayList<KlgCommonBean>();
        for (KnowledgeObjBean bean : knowledgeObjBeans) {
            KlgCommonBean commonBean = new KlgCommonBean();
            if (bean.isEsp()) {
                commonBean.setWordType(1);
            } else if (bean.isPer()) {
                commonBean.setWordType(3);
            } else {
                if (bean.getWordType() == 1 || bean.getWordType() == 2) {
                    commonBean.setWordType(2);
                } else {
                    commonBean.setWordType(0);
                }
            }
            // The explanation comes from analysis and the list text from example; an empty
            // analysis gets the placeholder and a hidden button.
            commonBean.setExplain(bean.getAnalysis());
            commonBean.setExplanInList(""+bean.getExample());

            if(TextUtils.isEmpty(commonBean.getExplain())){
                commonBean.setExplain(mContext.getString(R.string.klg_no_meaning));
                commonBean.setHideBtn(true);
            }
            commonBean.setKlgName(bean.getWordName());
            commonBean.setKlgCode(bean.getKcode());
            commonBean.setKlgType(bean.getType() + "");
            commonBean.setIsCollectWord(bean.getIsCollectWord());
            commonBean.setUs_phonetic("");
            commonBean.setUn_phonetic("");

            // Pronunciation holds British and American phonetics separated by a pipe. 'a|b' sets
            // un to a and us to b, a single value fills only un, and any other count leaves both
            // empty. split drops trailing empty parts, so 'a|' counts as one value.
            if(!TextUtils.isEmpty(bean.getPronun())){
                String[] phonetic=bean.getPronun().split("\\|");
                Log.e("split",bean.getWordName()+" length:"+phonetic.length);
                if(phonetic.length==2) {
                    commonBean.setUn_phonetic(phonetic[0]);
                    commonBean.setUs_phonetic(phonetic[1]);
                }else if(phonetic.length==1){
                    commonBean.setUn_phonetic(phonetic[0]);

                }
            }
            // Voice paths follow the same pipe rule and are prefixed with audioPath, with no
            // separator added.
            if(!TextUtils.isEmpty(bean.getVioceUrl())){
                String[] vioceUrl=bean.getVioceUrl().split("\\|");
                if(vioceUrl.length==2) {
                    commonBean.setUn_voice(audioPath+vioceUrl[0]);
                    commonBean.setUs_voice(audioPath+vioceUrl[1]);
                }else if(vioceUrl.length==1){
                    commonBean.setUn_voice(audioPath+vioceUrl[0]);

                }
            }
            // These index and header values are provisional: the loops below overwrite both for
            // every item that is kept.
            commonBean.setWordIndex(1);
            if(groupId==0){
                commonBean.setShowHead(true);
            }

            // Type 1 goes to phrases, type 2 to sentences, and anything else to words, each item
            // carrying its bucket's header label.
            if (bean.getType() == 1) {
                commonBean.setHeadName("短语");
                phrases.add(commonBean);
            } else if (bean.getType() == 2) {
                commonBean.setHeadName("句型");
                sentences.add(commonBean);
            } else{
                commonBean.setHeadName("单词");
                summaryWords.add(commonBean);
            }
            commonBean.setType(bean.getType());

        }
        // Each kind is numbered separately from 1, counting only its collected items, and only its
        // first collected item shows the header. For example, words A (collected), B (not) and C
        // (collected) plus phrase D (collected) yield A index 1 with header, C index 2 without,
        // then D index 1 with header; B is dropped.
        int summaryWordIndex = 1;

        for (KlgCommonBean summaryWord : summaryWords) {
            if (summaryWord.getIsCollectWord() == 1) {
                groupCollectWords.add(summaryWord);
                summaryWord.setWordIndex(summaryWordIndex);
                summaryWord.setShowHead(summaryWordIndex==1);
                summaryWordIndex++;
            }
        }

        int phrasesIndex = 1;

        for (KlgCommonBean klgCommonBean : phrases) {
            if (klgCommonBean.getIsCollectWord() == 1) {
                groupCollectWords.add(klgCommonBean);
                klgCommonBean.setWordIndex(phrasesIndex);
                klgCommonBean.setShowHead(phrasesIndex==1);
                phrasesIndex++;
            }
        }

        int sentencesIndex = 1;

        for (KlgCommonBean klgCommonBean : sentences) {
            if (klgCommonBean.getIsCollectWord() == 1) {
                groupCollectWords.add(klgCommonBean);
                klgCommonBean.setWordIndex(sentencesIndex);
                klgCommonBean.setShowHead(sentencesIndex==1);
                sentencesIndex++;
            }
        }
        // Appends after the items from earlier groups, so the final list keeps group order.
        collectWords.addAll(groupCollectWords);

    }

    @Override
    public void removeConnection() {
        super.removeConnection();
    }

    /**
     * Removes one collected word for this material, identified by its code and name plus the
     * current user id from preferences, which is empty if none is stored. A loading dialog covers
     * the request and is dismissed in onNext and onError.
     */
    public void deleteCollectWord(Context context, final KlgCommonBean klgCommonBean) {

        SharedPreferences sp = context.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String currentUserId = sp.getString("currentUserId", "");
        WordCollectSaveBean gsonBean = new WordCollectSaveBean(teachMaterialID,materialID,currentUserId,klgCommonBean.getKlgCode(), klgCommonBean.getKlgName());
        Log.e("aaaa","课件子模块的gsonString:"+new Gson().toJson(gsonBean));

        // Shown before the request starts; the callbacks capture this final reference so they can
        // dismiss it.
        final AlertDialog dialog = LoadDialogHelper.showLoadDialog(context,0,false);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).deleteCollectWords(gsonBean).compose
                (NetworkTransformer.<MultimediaWebApiResponce<Integer>>commonSchedulers()).as
                (RxLife.<MultimediaWebApiResponce<Integer>>as(this)).subscribeWith
                (new TeachMaterialObserver<MultimediaWebApiResponce<Integer>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<Integer> responce) {
                super.onNext(responce);
                Log.e(TAG, "onNext: ");
                if (iWordCollectionView != null) {
                    // Reports the bean with true only for status 200 or 201; the view is
                    // null-checked here, unlike in requestInfo.
                    iWordCollectionView.onDeletCollectionSuccess(klgCommonBean, responce.getStatus()==200||responce.getStatus()==201);
                }

                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (iWordCollectionView != null) {
                    // Failures go through the same callback with false, so the view handles both
                    // outcomes in one place.
                    iWordCollectionView.onDeletCollectionSuccess(klgCommonBean, false);
                }
                dialog.dismiss();
            }

        });

    }


}
