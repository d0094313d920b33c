/*
 * Loads the knowledge items a user has collected for one teaching material, turns them into
 * KlgCommonBean lists for IWordCollectionView, and deletes single entries from that collection.
 * requestInfo picks one of two endpoints from `from`. With 0 it reads a WordInfoBean and maps its
 * summary list through buildCommonList and buidSummaryWordCommon. With any other value it reads a
 * TraTextBean whose newWords JSON string Gson parses, and buildKlgCommonBeanList with getWordData
 * flatten the result. Both requestInfo branches and deleteCollectWord bind their subscriptions to
 * this presenter through RxLife. Every load result reaches the view as loadingSuccess with
 * LoadStatus.REFRESH, or as loadingFailure, where type 1 marks a network error and 0 any other
 * failure.
 */
package com.zenreren.mutimedia.ui.browse.myCollection;

import android.content.Context;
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
import com.zenreren.mutimedia.api.TeachMaterialWebApi;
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

public class WordCollectionBrowsePresenter extends BasePresenter {
   private static final String TAG = "WordCollectionPresenter";
    /**
     * teachMaterialID and materialID identify the material whose collection is read, and both go
     * into every request this presenter sends, deletions included.
     */
    private final String teachMaterialID;
    private final String materialID;
    /**
     * Chooses the endpoint in requestInfo: 0 reads the word summary through TeachMaterialWebApi,
     * and any other value reads the collected words through MultimediaWebApi.
     */
    private final int from;
    /**
     * Receives loading progress, list results and deletion outcomes.
     */
    IWordCollectionView iWordCollectionView;

    public WordCollectionBrowsePresenter(Context context,
                                         IWordCollectionView iWordCollectionView,
                                         String teachMaterialID,
                                         String materialID,
                                         int from,
                                         LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.iWordCollectionView = iWordCollectionView;
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.from = from;
    }
    /**
     * Shows the loading indicator before sending the request, so the view is in its loading state
     * until a callback below reports success or failure.
     */
    public void requestInfo() {
        iWordCollectionView.showLoadingPg();
        // The device identifier stored under sp_ai_mac_id is sent only with the summary request;
        // the other branch does not use it.
        String macID = sp.getString("sp_ai_mac_id", "");
        if (from == 0) {
            Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getWordsInfo(teachMaterialID, materialID, macID)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<WordInfoBean>>() {
                        @Override
                        public void onNext(MultimediaWebApiResponce<WordInfoBean> responce) {
                            super.onNext(responce);
                            Log.e("aaa", "onNext");
                            // Only 200 and 201 count as success; any other status reports a data
                            // failure (type 0) without looking at the payload.
                            if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                                if (responce.getData() != null) {
                                    WordInfoBean summaryBean = responce.getData();
                                    // buildCommonList returns null when the summary list is
                                    // missing, and the view treats that like missing data by
                                    // showing the empty screen.
                                    List<KlgCommonBean> list = buildCommonList(summaryBean);
                                    iWordCollectionView.loadingSuccess(list, LoadStatus.REFRESH);
                                } else {
                                    iWordCollectionView.loadingSuccess(null, LoadStatus.REFRESH);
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
        } else {
            Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                    .getTraBookUserCollectWords(teachMaterialID, materialID)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TraTextBean>>() {
                        @Override
                        public void onNext(MultimediaWebApiResponce<TraTextBean> multimediaWebApiResponce) {
                            super.onNext(multimediaWebApiResponce);
                            Log.e("aaaa", "onNext,getTraBookUserCollectWords");
                            if (multimediaWebApiResponce.getStatus() == 200 ||
                                    multimediaWebApiResponce.getStatus() == 201) {
                                if (multimediaWebApiResponce.getData() == null) {
                                    iWordCollectionView.loadingSuccess(null, LoadStatus.REFRESH);
                                } else {
                                    // newWords is a JSON array held as a string. A null or empty
                                    // string is reported as failure type 0, unlike null data,
                                    // which shows the empty screen.
                                    if (!TextUtils.isEmpty(multimediaWebApiResponce.getData().getNewWords())) {
                                        Gson gson = new Gson();
                                        // The anonymous TypeToken subclass keeps the generic
                                        // element type, so Gson builds TraditionalNewWordBean
                                        // objects rather than generic maps.
                                        List<TraditionalNewWordBean> traditionalNewWordBeans = gson.fromJson(multimediaWebApiResponce.getData().getNewWords(),
                                                new TypeToken<List<TraditionalNewWordBean>>() {
                                                }.getType());
                                        // The audio path is a prefix that getWordData joins to
                                        // each voice file name.
                                        String audio = multimediaWebApiResponce.getData().getAudioPath();
                                        List<KlgCommonBean> list = buildKlgCommonBeanList(traditionalNewWordBeans, audio);
                                        iWordCollectionView.loadingSuccess(list, LoadStatus.REFRESH);
                                    } else {
                                        iWordCollectionView.loadingFailure(0);
                                    }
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
     * Returns null when the bean or its summary list is null, so the view shows the empty screen.
     * An empty summary list yields an empty, non-null list instead.
     */
    private List<KlgCommonBean> buildCommonList(WordInfoBean wordInfoBean) {
        if (wordInfoBean == null) {
            return null;
        }
        if (wordInfoBean.getSummaryWordsList() == null ) {
            return null;
        }
        List<KlgCommonBean> list = new ArrayList<>();
        if (wordInfoBean.getSummaryWordsList() != null && wordInfoBean.getSummaryWordsList().size() > 0) {
            list.addAll(buidSummaryWordCommon(wordInfoBean.getSummaryWordsList()));
        }

        return list;
    }
    /**
     * 构建汇总生词
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<KlgDataModel> summaryWordsList) {
        List<KlgCommonBean> list = new ArrayList<>();
        int i = 1;
        for (KlgDataModel klgDatail : summaryWordsList) {
            Log.e("eee", summaryWordsList.size() + "buidSummaryWordCommon" + i);
            KlgDataSubModel summaryWord = klgDatail.getKlgData();
            KlgCommonBean commonBean = new KlgCommonBean();
            commonBean.setKlgCode(summaryWord.getKlgCode());
            commonBean.setKlgName(summaryWord.getKlgName());
            commonBean.setKlgType(summaryWord.getKlgType());
            commonBean.setIsCollectWord(summaryWord.getIsCollectWord());
            // Phonetic strings pass through UniCodeUtils.convertToChinese before display, while
            // voice paths are copied unchanged.
            commonBean.setUn_phonetic(UniCodeUtils.convertToChinese(summaryWord.getBritishPhonetic()));
            commonBean.setUn_voice(summaryWord.getBritishVoice());
            commonBean.setUs_phonetic(UniCodeUtils.convertToChinese(summaryWord.getAmericanPhonetic()));
            commonBean.setUs_voice(summaryWord.getAmericanVoice());
            commonBean.setOldKlgCode(summaryWord.getKlgOldCode());

            Log.e("eee", summaryWordsList.size() + "buidSummaryWordCommon1" + i);
            // The meaning falls back in order: explain, then usage, then the klg_no_meaning text
            // with the button hidden. Each later step runs only while the earlier ones left
            // explain empty.
            if (!TextUtils.isEmpty(summaryWord.getExplain())) {
                commonBean.setExplain(summaryWord.getExplain());
                commonBean.setExplanInList(summaryWord.getExplain());
            }
            if (TextUtils.isEmpty(commonBean.getExplain()) && !TextUtils.isEmpty(summaryWord.getUsage())) {
                // Usage is HTML with '|' separating senses. The detail text drops tags and turns
                // each '|' into a line break, so "<b>go</b>|leave" becomes "go" and "leave" on two
                // lines, while the list text keeps the raw markup.
                commonBean.setExplain(Html.fromHtml("" + summaryWord.getUsage()).toString().replace("|", "\n"));
                commonBean.setExplanInList("" + summaryWord.getUsage());
            }
            if (TextUtils.isEmpty(commonBean.getExplain())) {
                commonBean.setExplain(mContext.getString(R.string.klg_no_meaning));
                commonBean.setHideBtn(true);
            }
            if (summaryWord.getParaphrase() != null) {
                commonBean.setParaphrase(summaryWord.getParaphrase());
            }

            // The flags are checked in this order, so an entry that is both above the outline and
            // per gets type 1. With no flag set, the word type keeps the bean's default.
            if (summaryWord.isAboveOutLine()) {
                commonBean.setWordType(1);
            } else if (summaryWord.isPer()) {
                commonBean.setWordType(2);
            } else if (summaryWord.isEsp()) {
                commonBean.setWordType(3);
            }
            Log.e("eee", summaryWordsList.size() + "buidSummaryWordCommon2" + i);


            Log.e("eee", summaryWordsList.size() + "buidSummaryWordCommon3" + i);
            // wordIndex is the 1-based position in the summary list, so the first entry gets 1 and
            // the third gets 3.
            commonBean.setWordIndex(i);
            i++;
            list.add(commonBean);
        }
        return list;
    }
    /**
     * 构建生词列表
     */
    private List<KlgCommonBean> buildKlgCommonBeanList(List<TraditionalNewWordBean> traditionalNewWordBeansList,
                                                       String audio) {
        if (traditionalNewWordBeansList == null) {
            return null;
        }
        List<KlgCommonBean> list = new ArrayList<>();
        for (TraditionalNewWordBean traditionalNewWordBean : traditionalNewWordBeansList) {
            if (traditionalNewWordBean.getMainKnowledgeObjList() == null) {
                continue;
            }
            getWordData(traditionalNewWordBean.getMainKnowledgeObjList().getWords(),
                    traditionalNewWordBean.getID(), audio, list);
        }

        return list;

    }
    /**
     * Builds one bean per knowledge object and groups the beans by type. Only the collected ones
     * (isCollectWord 1) are appended to commonModesList: words first, then phrases, then sentence
     * patterns. A null or empty words list adds nothing.
     */
    private void getWordData(List<KnowledgeObjBean> words, int id, String audioPath, List<KlgCommonBean> commonModesList) {
        if (words == null || words.size() == 0) return;
        List<KlgCommonBean> wordModeList = new ArrayList<>();
        List<KlgCommonBean> sentenceModeList = new ArrayList<>();
        List<KlgCommonBean> phraseModeList = new ArrayList<>();
        List<KlgCommonBean> collectWordList = new ArrayList<>();

        for (KnowledgeObjBean knowledgeObjBean : words) {
            KlgCommonBean headerItem = new KlgCommonBean();
            // This path maps flags differently from the summary path: esp gives 1, per gives 3, a
            // wordType of 1 or 2 gives 2, and anything else gives 0.
            if (knowledgeObjBean.isEsp()) {
                headerItem.setWordType(1);
            } else if (knowledgeObjBean.isPer()) {
                headerItem.setWordType(3);
            } else if (knowledgeObjBean.getWordType() == 1 || knowledgeObjBean.getWordType() == 2) {
                headerItem.setWordType(2);
            } else {
                headerItem.setWordType(0);
            }
            headerItem.setExplain(knowledgeObjBean.getAnalysis());
            headerItem.setExplanInList("" + knowledgeObjBean.getExample());
            // A missing analysis shows the klg_no_meaning text and hides the button, as in the
            // summary path.
            if (TextUtils.isEmpty(headerItem.getExplain())) {
                headerItem.setExplain(mContext.getString(R.string.klg_no_meaning));
                headerItem.setHideBtn(true);
            }
            headerItem.setKlgName(knowledgeObjBean.getWordName());
            headerItem.setKlgCode(knowledgeObjBean.getKcode());
            headerItem.setKlgType("" + knowledgeObjBean.getType());
            headerItem.setIsCollectWord(knowledgeObjBean.getIsCollectWord());
            // Both phonetics start as empty strings, so they are set even when pronun is missing
            // or has more than two parts.
            headerItem.setUs_phonetic("");
            headerItem.setUn_phonetic("");
            if (!TextUtils.isEmpty(knowledgeObjBean.getPronun())) {
                // pronun holds the UK and US forms separated by '|', escaped because split takes a
                // regex. "a|b" sets UK a and US b. "a|" splits to one part because trailing empty
                // strings are dropped, so only UK is set. Three or more parts leave both empty.
                String[] split = knowledgeObjBean.getPronun().split("\\|");
                Log.e("split", knowledgeObjBean.getWordName() + " length:" + split.length);
                if (split.length == 2) {
                    headerItem.setUn_phonetic(split[0]);
                    headerItem.setUs_phonetic(split[1]);
                } else if (split.length == 1) {
                    headerItem.setUn_phonetic(split[0]);
                }

            }
            if (!TextUtils.isEmpty(knowledgeObjBean.getVioceUrl())) {
                // Voice file names follow the same '|' layout and are each prefixed with
                // audioPath. With more than two parts, no voice is set.
                String[] vioce = knowledgeObjBean.getVioceUrl().split("\\|");
                if (vioce.length == 2) {
                    headerItem.setUn_voice(audioPath + knowledgeObjBean.getVioceUrl().split("\\|")[0]);
                    headerItem.setUs_voice(audioPath + knowledgeObjBean.getVioceUrl().split("\\|")[1]);
                } else if (vioce.length == 1) {
                    headerItem.setUn_voice(audioPath + knowledgeObjBean.getVioceUrl().split("\\|")[0]);
                }
            }

            // These values are only initial: collected items get their index and header flag
            // rewritten in the grouping loops below, and uncollected items are discarded.
            headerItem.setWordIndex(1);

            if (id == 0) {
                headerItem.setShowHead(true);
            }

            // Type 1 is a phrase and 2 a sentence pattern. Any other type goes to the word group.
            // The head name is the Chinese label shown above each group.
            switch (knowledgeObjBean.getType()) {
                case 1:
                    headerItem.setHeadName("短语");
                    phraseModeList.add(headerItem);
                    break;

                case 2:
                    headerItem.setHeadName("句型");
                    sentenceModeList.add(headerItem);
                    break;

                default:
                    headerItem.setHeadName("单词");
                    wordModeList.add(headerItem);
                    break;
            }
            headerItem.setType(knowledgeObjBean.getType());
        }

        //集合单词的数据
        int wordIndex = 1;
        // Each group is numbered from 1 on its own, and only its first collected item shows the
        // header. For example, types 0, 1, 0, 2, all collected, come out as word 1 (header), word
        // 2, phrase 1 (header), sentence 1 (header).
        for (KlgCommonBean klgCommonBean : wordModeList) {
            if (klgCommonBean.getIsCollectWord() == 1) {
                collectWordList.add(klgCommonBean);
                klgCommonBean.setWordIndex(wordIndex);
                klgCommonBean.setShowHead(wordIndex == 1);
                wordIndex++;
            }
        }

        //集合短语的数据
        wordIndex = 1;
        for (KlgCommonBean klgCommonBean : phraseModeList) {
            if (klgCommonBean.getIsCollectWord() == 1) {
                collectWordList.add(klgCommonBean);
                klgCommonBean.setWordIndex(wordIndex);
                klgCommonBean.setShowHead(wordIndex == 1);
                wordIndex++;
            }
        }

        //集合句型的数据
        wordIndex = 1;
        for (KlgCommonBean klgCommonBean : sentenceModeList) {
            if (klgCommonBean.getIsCollectWord() == 1) {
                collectWordList.add(klgCommonBean);
                klgCommonBean.setWordIndex(wordIndex);
                klgCommonBean.setShowHead(wordIndex == 1);
                wordIndex++;
            }
        }

        // Appends rather than replaces, so items from earlier entries stay ahead of this entry's
        // items.
        commonModesList.addAll(collectWordList);

    }
    /**
     * 删除生词
     */
    public void deleteCollectWord(Context context, KlgCommonBean klgCommonBean) {
        final String macID = sp.getString("sp_ai_mac_id", "");

        WordCollectSaveBean wordCollectSaveBean = new WordCollectSaveBean(teachMaterialID, materialID,
                macID, klgCommonBean.getKlgCode(), klgCommonBean.getKlgName());
        Gson gson = new Gson();
        Log.e("aaaa", "课件子模块的gsonString:" + gson.toJson(wordCollectSaveBean));
        AlertDialog loadCollectDialog = LoadDialogHelper.showLoadDialog(context, 0, false);
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .deleteCollectWords(wordCollectSaveBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<Integer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<Integer> integerMultimediaWebApiResponce) {
                        super.onNext(integerMultimediaWebApiResponce);
                        Log.e(TAG, "onNext: ");
                        if (iWordCollectionView != null) {
                            iWordCollectionView.onDeletCollectionSuccess(klgCommonBean,
                                    integerMultimediaWebApiResponce.getStatus() == 200 ||
                                            integerMultimediaWebApiResponce.getStatus() == 201);
                        }
                        loadCollectDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (iWordCollectionView != null) {
                            iWordCollectionView.onDeletCollectionSuccess(klgCommonBean,
                                    false);
                        }
                        loadCollectDialog.dismiss();
                    }
                });
    }
    /**
     * Only delegates to the base presenter; the activity calls it from onDestroy.
     */
    @Override
    public void removeConnection() {
        super.removeConnection();
    }
}
