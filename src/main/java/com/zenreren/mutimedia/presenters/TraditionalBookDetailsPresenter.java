/*
 * Loads one text's details for a traditional textbook in two chained requests and turns its
 * new-word data into KlgCommonBean entries. requestTextInfo fetches the user's collected words,
 * parses the JSON newWords string and builds the entry list, then moves on to getTextInfo, which
 * fetches the text itself and hands it to the view. mediaUrl is shared by both stages. It is set
 * from the first response before the entries are built, because each voice URL is prefixed with
 * it, and the second response then overwrites it.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.utils.UniCodeUtils;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.interfaces.ITraCourseWareDetailsView;
import com.zenreren.mutimedia.model.KnowledgeObjBean;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TraTextBean;
import com.zenreren.mutimedia.model.TraditionalNewWordBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class TraditionalBookDetailsPresenter extends BasePresenter {
    private static final String TAG = "TraditionalBookDetailsP";
    private final ITraCourseWareDetailsView iTraCourseWareDetailsView;
    private String textID;
    private String textName;
    private String bookID;

    private String themeWord;
    /**
     * Prefix for word voice paths; it must be set before buildKlgCommonBeanList runs.
     */
    private String mediaUrl;
    /**
     * Total from the text info response; 0 until that request succeeds.
     */
    private int totalcount;
    /**
     * Last positive wordNub seen while building the entries; 0 when none.
     */
    private int totalNewWordsCount;

    private List<TraditionalNewWordBean> traditionalNewWordBeanList;
    private List<KlgCommonBean> klgCommonBeanList;

    public TraditionalBookDetailsPresenter(Context mContext, ITraCourseWareDetailsView iTraCourseWareDetailsView, String textID, String textName, String bookID, LifecycleOwner lifecycleOwner) {
        super(mContext, lifecycleOwner);
        this.themeWord = "";
        this.mediaUrl = "";
        this.iTraCourseWareDetailsView = iTraCourseWareDetailsView;
        this.textID = textID;
        this.textName = textName;
        this.bookID = bookID;
    }

    @Override
    public void removeConnection() {

    }

    /**
     * Shows the loading state, then requests collected words for bookID and textID. Parsing
     * happens only on status 200 or 201 with a non-empty newWords string. getTextInfo is called
     * after every onNext and also from onError, so the text still loads when the word data is
     * missing.
     */
    public void requestTextInfo() {
        iTraCourseWareDetailsView.showLoadingPg();
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getTraBookUserCollectWords(bookID, textID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TraTextBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TraTextBean> traTextBeanMultimediaWebApiResponce) {
                        super.onNext(traTextBeanMultimediaWebApiResponce);
                        if ((traTextBeanMultimediaWebApiResponce.getStatus() == 200 || traTextBeanMultimediaWebApiResponce.getStatus() == 201)
                                && !TextUtils.isEmpty(traTextBeanMultimediaWebApiResponce.getData().getNewWords())) {
                            Gson gson = new Gson();
                            // Gson parses the string as a JSON array into the new-word list,
                            // replacing any earlier list.
                            traditionalNewWordBeanList = gson.fromJson(traTextBeanMultimediaWebApiResponce.getData().getNewWords(), new TypeToken<List<TraditionalNewWordBean>>() {
                            }.getType());
                            mediaUrl = traTextBeanMultimediaWebApiResponce.getData().getAudioPath();
                            // 如果这部分数据解析完毕，则立即构建新的实体类
                            buildKlgCommonBeanList();
                        }

                        getTextInfo();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("aaaa", "onError" + t.toString());
                        getTextInfo();
                    }
                });
    }

    private void getTextInfo() {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getTextInfo(textID, 2)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TraTextBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TraTextBean> traTextBeanMultimediaWebApiResponce) {
                        super.onNext(traTextBeanMultimediaWebApiResponce);
                        Log.e("eee", "onNext,getTextInfo");
                        // A non-success status reports code 0. Network errors report 1 and data
                        // errors 0, while onError only logs.
                        if (traTextBeanMultimediaWebApiResponce.getStatus() != 200 && traTextBeanMultimediaWebApiResponce.getStatus() != 201) {
                            iTraCourseWareDetailsView.loadingFailure(0);
                        } else {
                            // On success this overwrites the mediaUrl taken from the
                            // collected-words response; the entries already built keep the earlier
                            // prefix.
                            mediaUrl = traTextBeanMultimediaWebApiResponce.getData().getAudioPath();
                            if (!TextUtils.isEmpty(traTextBeanMultimediaWebApiResponce.getData().getThemeKeywordText())) {
                                // Pipe separators become full-width Chinese commas for display,
                                // e.g. "sun|moon" becomes "sun，moon". An empty value leaves the
                                // previous themeWord, which starts as "".
                                themeWord = traTextBeanMultimediaWebApiResponce.getData().getThemeKeywordText().replace("|", "，");
                            }
                            totalcount = traTextBeanMultimediaWebApiResponce.getData().getTotalcount();
                            iTraCourseWareDetailsView.loadingSuccess(traTextBeanMultimediaWebApiResponce.getData(), LoadStatus.REFRESH);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.e("eee", "onError,getTextInfo:" + t.toString());
                        super.onError(t);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        iTraCourseWareDetailsView.loadingFailure(1);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iTraCourseWareDetailsView.loadingFailure(0);
                    }
                });
    }

    /**
     * Null until a collected-words response is parsed.
     */
    public List<TraditionalNewWordBean> getTraditionalNewWordBeanList() {
        return traditionalNewWordBeanList;
    }

    /**
     * 把单词数据转换成KlgCommonBean并加入列表
     *
     * @param wordData 单词数据
     */
    private void getWordData(List<KnowledgeObjBean> wordData, String labelName,int labelType) {
        // Appends to klgCommonBeanList, which buildKlgCommonBeanList creates before calling here.
        // A null or empty word list adds nothing.
        if (wordData == null || wordData.size() == 0) {
            return;
        }

        for (KnowledgeObjBean wordsBean : wordData) {
            KlgCommonBean klgCommonBean = new KlgCommonBean();
            klgCommonBean.setExplain(wordsBean.getAnalysis());
            klgCommonBean.setExplanInList(wordsBean.getExample() + "");
            // A word without analysis shows the no-meaning string and has its button hidden.
            if (TextUtils.isEmpty(klgCommonBean.getExplain())) {
                klgCommonBean.setExplain(mContext.getString(R.string.klg_no_meaning));
                klgCommonBean.setHideBtn(true);
            }
            klgCommonBean.setKlgName(wordsBean.getWordName());
            klgCommonBean.setKlgCode(wordsBean.getKcode());
            klgCommonBean.setKlgType(wordsBean.getType() + "");


            klgCommonBean.setIsCollectWord(wordsBean.getIsCollectWord());

            klgCommonBean.setUs_phonetic("");
            klgCommonBean.setUn_phonetic("");
            if (!TextUtils.isEmpty(wordsBean.getPronun())) {
                // Pronunciation is pipe-separated. Two parts give the first to the un_ field and
                // the second to us_. One part fills only un_, and any other count leaves both as
                // the empty strings set above.
                String splitPhonics[] = wordsBean.getPronun().split("\\|");
                Log.e("split", wordsBean.getWordName() + " length:" + splitPhonics.length);
                if (splitPhonics.length == 2) {
                    klgCommonBean.setUn_phonetic(UniCodeUtils.convertToChinese(splitPhonics[0]));
                    klgCommonBean.setUs_phonetic(UniCodeUtils.convertToChinese(splitPhonics[1]));
                } else if (splitPhonics.length == 1) {
                    klgCommonBean.setUn_phonetic(UniCodeUtils.convertToChinese(splitPhonics[0]));
                }
            }

            //分割出两个文件的网络url地址
            if (!TextUtils.isEmpty(wordsBean.getVioceUrl())) {
                // Voice paths split the same way and are appended to mediaUrl; e.g. mediaUrl
                // "audio/" with "a.mp3|b.mp3" gives "audio/a.mp3" and "audio/b.mp3". With no voice
                // path, both voice fields stay unset.
                String[] splitMediaUrls = wordsBean.getVioceUrl().split("\\|");
                if (splitMediaUrls.length == 2) {
                    klgCommonBean.setUn_voice(mediaUrl + splitMediaUrls[0]);
                    klgCommonBean.setUs_voice(mediaUrl + splitMediaUrls[1]);
                } else if (splitMediaUrls.length == 1) {
                    klgCommonBean.setUn_voice(mediaUrl + splitMediaUrls[0]);
                }
            }
            // 判断是否属于课标，超纲词或中考词汇
            if (wordsBean.isAboveOutLine()) {
                klgCommonBean.setWordType(1);
            } else if (wordsBean.isPer()) {
                klgCommonBean.setWordType(2);
            }else if (wordsBean.isEsp()) {
                klgCommonBean.setWordType(3);
            }


            // Every entry gets word index 1.
            klgCommonBean.setWordIndex(1);

            klgCommonBeanList.add(klgCommonBean);
        }
    }

    public int getTotalcount() {
        return totalcount;
    }

    public String getThemeWord() {
        return themeWord;
    }

    /**
     * Null until buildKlgCommonBeanList runs after a successful collected-words response.
     */
    public List<KlgCommonBean> getKlgCommonBeanList() {
        return klgCommonBeanList;
    }

    /**
     * Rebuilds the entry list from scratch on each call, so a repeated requestTextInfo replaces
     * the list rather than extending it. Entries without a main knowledge object list are skipped.
     * Each group's words are converted in list order, with the group's ID passed as labelType.
     */
    private void buildKlgCommonBeanList() {
        if (traditionalNewWordBeanList == null) {
            return;
        }

        klgCommonBeanList = new ArrayList<>();

        for (TraditionalNewWordBean traditionalNewWordBean : traditionalNewWordBeanList) {
            /**
             * 没有知识点数据则直接跳过，不进行转化
             */
            if (traditionalNewWordBean.getMainKnowledgeObjList() == null) {
                continue;
            }
            // Only positive counts overwrite, so the last group with a positive wordNub decides
            // the total.
            if (traditionalNewWordBean.getWordNub() > 0) {
                totalNewWordsCount = traditionalNewWordBean.getWordNub();
            }
            List<KnowledgeObjBean> wordData = traditionalNewWordBean.getMainKnowledgeObjList().getWords();
            getWordData(wordData, traditionalNewWordBean.getLabelName(), traditionalNewWordBean.getID());
        }
    }

    /**
     * This class never resets the value, so it keeps a count from an earlier build if a later
     * build sees no positive count.
     */
    public int getTotalNewWordsCount() {
        return totalNewWordsCount;
    }
}
