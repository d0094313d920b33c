/*
 * Loads one word-training session from the self-study service and splits each word's train types
 * into three WordStudyBean lists inside a TrainDetailBean. Types 1 and 2 go to the know list, type
 * 3 to the listening list and all other types to the application list. It also picks the level and
 * index where training should resume. The raw response is kept in trainWordBeanList, and each
 * WordStudyBean carries firstIndex and secondIndex pointing back into it. Answer, collect and
 * master updates write through those indices into the raw beans, and submit sends that whole list
 * back. The update and submit methods therefore rely on a load having finished first. Every
 * network result is reported to IWordTrianView.
 */
package com.zenreren.wordtrian.ui.train;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.TrainDetailBean;
import com.zenreren.wordtrian.entity.TrainWordResponseBean;
import com.zenreren.wordtrian.entity.TrainWordTypeResponseBean;
import com.zenreren.wordtrian.entity.WordStudyBean;
import com.zenreren.wordtrian.entity.WordStudySubmitRequestBean;
import com.zenreren.wordtrian.entity.WordTrainResultBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.tools.DealWithUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordTrainPresenter extends BasePresenter {

    /**
     * Receives every loading, collect, master and submit callback.
     */
    private final IWordTrianView iWordTrianView;
    /**
     * Holds Gson JSON text, first of the last load response and then of the last submit request.
     */
    private String tijiao;

    public WordTrainPresenter(Context mContext, LifecycleOwner lifecycleOwner, IWordTrianView iWordTrianView) {
        super(mContext, lifecycleOwner);
        this.iWordTrianView = iWordTrianView;
        // Called once per presenter, before any load starts.
        WordTrainManager.clear();
    }

    /**
     * Raw words as returned by the last load, with each word's getTrainTypes list in server order.
     * It is null until a load's map step runs. Both loaders overwrite it, and any later index
     * lookup goes against the newest list.
     */
    private List<TrainWordResponseBean> trainWordBeanList; //所有训练的单词, 方便于提交数据


    /**
     * Uses the collection route when WordTrainManager.collectionWordsTrainCount is non-zero.
     * Otherwise it requests the plan's words using the plan's new and review counts, builds the
     * three lists and reports the outcome through loadingSuccess or loadingFailure.
     */
    public void getTrainWordDetail() {
        if (WordTrainManager.collectionWordsTrainCount != 0) {
            getTrainCollectWord();
            return;
        }
        iWordTrianView.showLoadingPg();
        PlanListModel planListModel = WordTrainManager.planListModel;
        String planID = planListModel.getPlanID();
        int normalTrainCount = WordTrainManager.normalTrainCount;
        int newLearnNum = planListModel.getNewLearnNum();
        int recLearnNum = planListModel.getRecLearnNum();
        String userId = sp.getString("currentUserId", "");
        String schoolId = sp.getString("currentUserSchoolId", "");

        // normalTrainCount is passed in two argument positions of the request.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).getTrainWordDetail(planID, userId, normalTrainCount, "CONTEXT03",
                        schoolId, newLearnNum, recLearnNum, normalTrainCount)
                .compose(NetworkTransformer.commonSchedulers())
                .map(ret -> {
                    // Serializes the raw response before any of its beans are touched.
                    tijiao = new Gson().toJson(ret);
                    ApiResponse<TrainDetailBean> retData = new ApiResponse<>();
                    // The server status is copied first. It is replaced by 0 when the word list is
                    // empty or yields no items, and onNext turns 0 into loadingFailure(3).
                    retData.setStatus(ret.getStatus());
                    // Stored even when null, so a later lookup by index has nothing to index into.
                    trainWordBeanList = ret.getData();
                    // With null data, retData keeps only the server status and its data stays
                    // unset.
                    if (ret.getData() != null) {

                        if (ret.getData().size() == 0) {
                            retData.setStatus(0);
                        }

                        TrainDetailBean trainDetailBean = new TrainDetailBean();
                        retData.setData(trainDetailBean);
                        List<WordStudyBean> knowTrainList = new ArrayList<>();
                        List<WordStudyBean> underStandTrainList = new ArrayList<>();
                        List<WordStudyBean> applicationTrainList = new ArrayList<>();

                        trainDetailBean.setKnowTrainList(knowTrainList);
                        trainDetailBean.setUnderStandTrainList(underStandTrainList);
                        trainDetailBean.setApplicationTrainList(applicationTrainList);

                        //处理训练内容
                        int i = 0;

                        // i is the word's position in the response and j the type's position in
                        // that word's trainTypes. Both advance for every entry, including skipped
                        // ones, so firstIndex and secondIndex always match raw positions.
                        for (TrainWordResponseBean trainWordResponseBean : ret.getData()) {
                            Log.e("eee", "firstIndex:" + i);
                            int j = 0;
                            for (TrainWordTypeResponseBean trainWordTypeResponseBean : trainWordResponseBean.getTrainTypes()) {
                                Log.e("eee", "firstIndex:" + i + "...secondIndex:" + j);
                                WordStudyBean wordStudyBean = new WordStudyBean();
                                wordStudyBean.setFirstIndex(i);
                                wordStudyBean.setSecondIndex(j);
                                // The collect flag is copied onto every item built from the word,
                                // so all of that word's items start with the same value.
                                wordStudyBean.setIsCollected(trainWordResponseBean.getIsCollect());
                                if (!TextUtils.isEmpty(trainWordResponseBean.getCxSPmean())) {
                                    wordStudyBean.setCxSPmean(trainWordResponseBean.getCxSPmean());
                                    // The raw meaning keeps its '|' separators, and the display
                                    // text joins them with a full-width semicolon, for example
                                    // "a|b" becomes "a；b".
                                    String showMean = trainWordResponseBean.getCxSPmean().replace("|", "；");
                                    wordStudyBean.setShowMeaning(showMean);
                                } else {
                                    wordStudyBean.setCxSPmean("");
                                    wordStudyBean.setShowMeaning("");
                                }
                                wordStudyBean.setWord(trainWordResponseBean.getWord());
                                wordStudyBean.setWordId(trainWordResponseBean.getWordID());
                                wordStudyBean.setTrainType(trainWordTypeResponseBean.getTrainType());
                                wordStudyBean.setOptionList(trainWordTypeResponseBean.getWordOptions());
                                // The server's study time decides below whether this item still
                                // counts as untrained, which is the case when it is 0.
                                wordStudyBean.setStudyTime(trainWordTypeResponseBean.getStudyTime());
                                if (!TextUtils.isEmpty(trainWordResponseBean.getVideoPath())) {
                                    // split takes a regex, so the bar is escaped. "x.mp3|y.mp3"
                                    // gives "x.mp3" as the sound URL. A string made only of bars,
                                    // such as "|", splits to an empty array, which the length
                                    // check guards against.
                                    String[] split = trainWordResponseBean.getVideoPath().split("\\|");
                                    if (split.length > 0) {
                                        wordStudyBean.setSoundUrl(split[0]);
                                    }
                                }
                                //0是普通单词. 1是全是人名地名 不需要给出音译
                                //2是半部分人名和地名 需要给出音译
                                if (trainWordResponseBean.getMisCourStatus() == 1) {
                                    // Only the raw meaning is cleared for words made only of
                                    // names. showMeaning keeps the text set above.
                                    wordStudyBean.setCxSPmean("");
                                }
                                // A word with a non-zero isMaster produces no items at all, but i
                                // and j still advance past it.
                                if (trainWordResponseBean.getIsMaster() == 0) {
                                    //会写单词
                                    if (trainWordTypeResponseBean.getTrainType() == 1 || trainWordTypeResponseBean.getTrainType() == 2) {
                                        // Types 1 and 2 both land in the know list, in response
                                        // order.
                                        knowTrainList.add(wordStudyBean);
                                    } else {
                                        if (trainWordTypeResponseBean.getTrainType() == 3) {
                                            //听写
                                            if (!TextUtils.isEmpty(wordStudyBean.getSoundUrl())) {
                                                // Type 3 is kept only when a sound URL was found, so
                                                // every listening item has audio to play.
                                                underStandTrainList.add(wordStudyBean);
                                            }
                                        } else {
                                            //会应用
                                            applicationTrainList.add(wordStudyBean);
                                        }
                                    }

                                } else {
                                    Log.e("忽略",trainWordResponseBean.getWord()+" 单词忽略学习");
                                }


                                j++;
                            }
                            i++;
                        }
                        // Resume point: the first item with study time 0, searched in the know
                        // list, then the listening list, then the application list. The index is
                        // its position within that list. For example, know study times [5, 3, 0]
                        // give level 0 and index 2.
                        int currentSpecialIndex = 0;  //正在训练的题目,特指针
                        int trainLevel = -1;
                        for (WordStudyBean item : knowTrainList) {

                            if (item.getStudyTime() == 0) {
                                trainLevel = 0;
                                break;
                            }
                            currentSpecialIndex++;
                        }
                        // 1听
                        if (trainLevel < 0) {
                            // Reset because the finished know loop leaves the index equal to the
                            // know list's size.
                            currentSpecialIndex = 0;
                            for (WordStudyBean item : underStandTrainList) {
                                if (item.getStudyTime() == 0) {
                                    trainLevel = 1;
                                    //如果没会写单词 but 有听写或者应用, 会写单词还是需要学习的
                                    //反之，默认上次做完了
                                    break;
                                }
                                currentSpecialIndex++;
                            }
                        }
                        // 2应用
                        if (trainLevel < 0) {
                            // Reset again so the index counts only application items.
                            currentSpecialIndex = 0;
                            for (WordStudyBean item : applicationTrainList) {
                                if (item.getStudyTime() == 0) {
                                    trainLevel = 2;
                                    break;
                                }
                                currentSpecialIndex++;
                            }
                        }

                        // Reached when no item has study time 0. Traced: know and listening both
                        // non-empty gives 0; know empty and listening non-empty gives 1; know
                        // non-empty and listening empty gives 0 + 1 = 1; both empty gives 2. The
                        // index is then the application list's size, left by its full loop.
                        if (trainLevel < 0) {
                            //三个训练都做完了,或者全是忽略学习的单词
                            trainLevel = knowTrainList.size() == 0 ? 1 : 0;
                            trainLevel = underStandTrainList.size() == 0 ? trainLevel + 1 : trainLevel;
                        }

                        trainDetailBean.setLastTrainIndex(currentSpecialIndex);
                        trainDetailBean.setLastTrainLevel(trainLevel);
                        // A status of 1 from the server is overridden when every word was skipped,
                        // for example when all are mastered.
                        if (knowTrainList.size() == 0 && underStandTrainList.size() == 0 && applicationTrainList.size() == 0) {
                            //没有题学
                            retData.setStatus(0);
                        }
                        return retData;
                    }
                    return retData;
                }).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<TrainDetailBean>>() {
                    // Status 1 delivers the lists as a refresh, status 0 means nothing to train
                    // (code 3), and any other status gives code 0. A network error is reported in
                    // onError as code 1.
                    @Override
                    public void onNext(ApiResponse<TrainDetailBean> trainDetailBeanApiResponse) {
                        super.onNext(trainDetailBeanApiResponse);
                        if (trainDetailBeanApiResponse.getStatus() == 1) {
                            iWordTrianView.loadingSuccess(trainDetailBeanApiResponse.getData(), LoadStatus.REFRESH);
                        } else {
                            if (trainDetailBeanApiResponse.getStatus() == 0) {
                                //没有题干暂无题干
                                iWordTrianView.loadingFailure(3);
                            } else {
                                iWordTrianView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iWordTrianView.loadingFailure(1);
                    }
                });

    }

    /**
     * Builds the same three lists for collected-word training, asking the server for one round and
     * a pass count from the collection settings.
     */
    private void getTrainCollectWord() {
        iWordTrianView.showLoadingPg();
        PlanListModel planListModel = WordTrainManager.planListModel;
        String planID = planListModel.getPlanID();
        int normalTrainCount = 1;
        // The pass count never drops below 4, for example 2 gives 4 and 6 gives 6.
        int needPassCount = Math.max(WordTrainManager.collectionWordsTrainCount, 4);
        String userId = sp.getString("currentUserId", "");
        String schoolId = sp.getString("currentUserSchoolId", "");
        String subjectId = sp.getString("subjectId", "");

        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).getTrainCollectWord(planID, userId, normalTrainCount, needPassCount,
                        "CONTEXT03", schoolId, subjectId)
                .compose(NetworkTransformer.commonSchedulers())
                .map(ret -> {
                    ApiResponse<TrainDetailBean> retData = new ApiResponse<>();
                    retData.setStatus(ret.getStatus());
                    trainWordBeanList = ret.getData();

                    if (ret.getData() != null) {

                        if (ret.getData().size() == 0) {
                            retData.setStatus(0);
                        }

                        TrainDetailBean trainDetailBean = new TrainDetailBean();
                        retData.setData(trainDetailBean);
                        List<WordStudyBean> knowTrainList = new ArrayList<>();
                        List<WordStudyBean> underStandTrainList = new ArrayList<>();
                        List<WordStudyBean> applicationTrainList = new ArrayList<>();

                        trainDetailBean.setKnowTrainList(knowTrainList);
                        trainDetailBean.setUnderStandTrainList(underStandTrainList);
                        trainDetailBean.setApplicationTrainList(applicationTrainList);

                        //处理训练内容
                        int i = 0;

                        for (TrainWordResponseBean trainWordResponseBean : ret.getData()) {
                            int j = 0;
                            for (TrainWordTypeResponseBean trainWordTypeResponseBean : trainWordResponseBean.getTrainTypes()) {
                                // Under this condition a mastered word gets study time 2000
                                // written into the raw bean and yields no item.
                                if (trainWordResponseBean.getIsMaster() == 1 && WordTrainManager.collectionWordsTrainCount == 0) {
                                    trainWordTypeResponseBean.setStudyTime(2000);
                                } else {
                                    // Under the same condition, name-only words are skipped
                                    // outright.
                                    if (trainWordResponseBean.getMisCourStatus() == 1 && WordTrainManager.collectionWordsTrainCount == 0) {
                                        //全是人名地名的单词忽略学习, 单独训练除外
                                        continue;
                                    }
                                    WordStudyBean wordStudyBean = new WordStudyBean();
                                    wordStudyBean.setFirstIndex(i);
                                    wordStudyBean.setSecondIndex(j);
                                    wordStudyBean.setIsCollected(trainWordResponseBean.getIsCollect());
                                    if (!TextUtils.isEmpty(trainWordResponseBean.getCxSPmean())) {
                                        wordStudyBean.setCxSPmean(trainWordResponseBean.getCxSPmean());
                                        String showMean = trainWordResponseBean.getCxSPmean().replace("|", "；");
                                        wordStudyBean.setShowMeaning(showMean);
                                    } else {
                                        wordStudyBean.setCxSPmean("");
                                        wordStudyBean.setShowMeaning("");
                                    }
                                    wordStudyBean.setWord(trainWordResponseBean.getWord());
                                    wordStudyBean.setWordId(trainWordResponseBean.getWordID());
                                    wordStudyBean.setTrainType(trainWordTypeResponseBean.getTrainType());
                                    wordStudyBean.setOptionList(trainWordTypeResponseBean.getWordOptions());
                                    // Only the raw meaning is cleared for name-only words.
                                    // showMeaning keeps the text set above.
                                    if (trainWordResponseBean.getMisCourStatus() == 1) {
                                        wordStudyBean.setCxSPmean("");
                                    }
                                    if (!TextUtils.isEmpty(trainWordResponseBean.getVideoPath())) {
                                        String[] split = trainWordResponseBean.getVideoPath().split("\\|");
                                        wordStudyBean.setSoundUrl(split[0]);
                                    }
                                    //会写单词
                                    if (trainWordTypeResponseBean.getTrainType() == 1 || trainWordTypeResponseBean.getTrainType() == 2) {
                                        knowTrainList.add(wordStudyBean);
                                    } else {
                                        // Unlike the plan route, listening items are added here
                                        // whether or not a sound URL was found.
                                        if (trainWordTypeResponseBean.getTrainType() == 3) {
                                            //听写
                                            underStandTrainList.add(wordStudyBean);
                                        } else {
                                            //会应用
                                            applicationTrainList.add(wordStudyBean);
                                        }
                                    }

                                    j++;
                                }
                            }
                            i++;
                        }
                        // Same resume search as the plan route: first study time 0 in know, then
                        // listening, then application lists.
                        int currentSpecialIndex = 0;  //正在训练的题目,特指针
                        int trainLevel = -1;
                        for (WordStudyBean item : knowTrainList) {

                            if (item.getStudyTime() == 0) {
                                trainLevel = 0;
                                break;
                            }
                            currentSpecialIndex++;
                        }
                        // 1听
                        if (trainLevel < 0) {
                            currentSpecialIndex = 0;
                            for (WordStudyBean item : underStandTrainList) {
                                if (item.getStudyTime() == 0) {
                                    trainLevel = 1;
                                    //如果没会写单词 but 有听写或者应用, 会写单词还是需要学习的
                                    //反之，默认上次做完了
                                    break;
                                }
                                currentSpecialIndex++;
                            }
                        }
                        // 2应用
                        if (trainLevel < 0) {
                            currentSpecialIndex = 0;
                            for (WordStudyBean item : applicationTrainList) {
                                if (item.getStudyTime() == 0) {
                                    trainLevel = 2;
                                    break;
                                }
                                currentSpecialIndex++;
                            }
                        }

                        //三个训练都做完了,或者全是忽略学习的单词
                        if (trainLevel < 0) {
                            // Same fallback as the plan route: a non-empty know list gives 0, plus
                            // 1 when listening is empty; an empty know list gives 1, plus 1 when
                            // listening is empty.
                            trainLevel = knowTrainList.size() == 0 ? 1 : 0;
                            trainLevel = underStandTrainList.size() == 0 ? trainLevel + 1 : trainLevel;
                        }

                        // Here only an empty response list sets status 0. Lists that end up empty
                        // with status 1 still reach loadingSuccess.
                        trainDetailBean.setLastTrainIndex(currentSpecialIndex);
                        trainDetailBean.setLastTrainLevel(trainLevel);

                        return retData;
                    }
                    return retData;


                }).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<TrainDetailBean>>() {
                    @Override
                    public void onNext(ApiResponse<TrainDetailBean> trainDetailBeanApiResponse) {
                        super.onNext(trainDetailBeanApiResponse);
                        // Same status mapping as the plan route.
                        if (trainDetailBeanApiResponse.getStatus() == 1) {
                            iWordTrianView.loadingSuccess(trainDetailBeanApiResponse.getData(), LoadStatus.REFRESH);
                        } else {
                            if (trainDetailBeanApiResponse.getStatus() == 0) {
                                //没有题干暂无题干
                                iWordTrianView.loadingFailure(3);
                            } else {
                                iWordTrianView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iWordTrianView.loadingFailure(1);
                    }
                });

    }

    /**
     * Plays the pass or fail sound, then copies the finished answer into the raw type bean found
     * through the item's two indices. That raw data is what submit later sends.
     */
    public void updateTrainAnswer(WordStudyBean item) {
        DealWithUtils.playResutSound(mContext, item.getIsPassed());
        int firstIndex = item.getFirstIndex();
        int secondIndex = item.getSecondIndex();
        int score = item.getIsPassed();
        TrainWordResponseBean trainWordResponseBean = trainWordBeanList.get(firstIndex);
        TrainWordTypeResponseBean trainWordTypeResponseBean = trainWordResponseBean.getTrainTypes().get(secondIndex);
        // The read score is cast to int before being stored.
        trainWordTypeResponseBean.setReadScore((int) item.getReadScore());
        trainWordTypeResponseBean.setSilenceAns(item.getWriteAnswer());
        // The item's isPassed value is used both for the sound and as the pass status.
        trainWordTypeResponseBean.setPassStatus(score);
        // Marks the item answered, so updateTrainStudyTime stops adding time to it.
        item.setIsAnswer(1);
        // The time accumulated by updateTrainStudyTime on the item is copied here.
        trainWordTypeResponseBean.setStudyTime(item.getStudyTime());
        // trainStatus 1 is also what updateTrainWordMasterState sets for types it marks as done.
        trainWordTypeResponseBean.setTrainStatus(1);
    }

    /**
     * Copies the item's collect flag onto its raw word, after collectWord or setCancelMaster
     * succeeds.
     */
    public void updateTrainWordCollectState(WordStudyBean item) {
        int firstIndex = item.getFirstIndex();
        TrainWordResponseBean trainWordResponseBean = trainWordBeanList.get(firstIndex);
        trainWordResponseBean.setIsCollect(item.getIsCollected());
    }

    /**
     * Copies the master flag onto the raw word. Every type still at study time 0 then gets 2000
     * and trainStatus 1, so it goes out as trained. Types already answered keep their own times.
     */
    public void updateTrainWordMasterState(WordStudyBean item) {
        int firstIndex = item.getFirstIndex();
        TrainWordResponseBean trainWordResponseBean = trainWordBeanList.get(firstIndex);
        trainWordResponseBean.setIsMaster(item.getIsMaster());
        List<TrainWordTypeResponseBean> trainTypes = trainWordResponseBean.getTrainTypes();
        if (trainTypes != null) {
            for (TrainWordTypeResponseBean wordTypeResponseBean : trainTypes) {
                //未训练
                if (wordTypeResponseBean.getStudyTime() == 0) {
                    wordTypeResponseBean.setStudyTime(2_000);
                    wordTypeResponseBean.setTrainStatus(1);
                }
            }
        }
    }

    /**
     * 更改当前训练的level
     */
    public void updateTrainLevelState(int trainLevel) {
        // Sets an ability code on every raw word from the level: 1 gives "B", 2 gives "A" and
        // anything else gives "C". The emitted value and any error are ignored by both consumers.
        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                // With no list loaded, it emits without changing anything.
                if (trainWordBeanList == null) {
                    emitter.onNext(0L);
                    return;
                }
                for (TrainWordResponseBean item : trainWordBeanList) {
                    switch (trainLevel) {
                        case 1:
                            item.setUserAbilityCode("B");
                            break;
                        case 2:
                            item.setUserAbilityCode("A");
                            break;
                        default:
                            item.setUserAbilityCode("C");
                            break;
                    }
                }
                // Emitted once, after all words are updated.
                emitter.onNext(0L);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Returns the raw word behind an item, looked up by its firstIndex. This needs a loaded list.
     */
    public TrainWordResponseBean getCurrentTrainWordBean(WordStudyBean item) {
        int firstIndex = item.getFirstIndex();
        return trainWordBeanList.get(firstIndex);
    }

    /**
     * 更新训练时长
     */
    public void updateTrainStudyTime(WordStudyBean item) {
        // Adds 20 to the item's own study time on each call, so three calls raise 0 to 60. The raw
        // bean receives this value only when updateTrainAnswer copies it.
        if (trainWordBeanList == null) {
            return;
        }
        // An item already answered keeps the time it was submitted with.
        if (item.getIsAnswer() == 1) {
            //用户在倒计时结速之前,已经交卷了
            return;
        }
        item.setStudyTime(item.getStudyTime() + 20);
    }

    /**
     * 提交训练结果
     *
     * @param mContext
     * @param isSubmit 是否整体提交
     */
    public void submit(final Activity mContext, boolean isSubmit) {
        // Sends the whole raw list with the plan and user. On status 1 it finishes the activity,
        // and for a full submit it also opens the result screen. On failure it reports
        // onSubmitCallBack(false, isSubmit).
        WordStudySubmitRequestBean submitRequestBean = new WordStudySubmitRequestBean();
        PlanListModel planListModel = WordTrainManager.planListModel;
        String planID = planListModel.getPlanID();
        String userId = sp.getString("currentUserId", "");
        String subjectId = sp.getString("subjectId", "");
        submitRequestBean.setPlanID(planID);
        submitRequestBean.setUserID(userId);
        // In collection mode isSuccess is always 1. Otherwise a full submit sends 0 and a plain
        // save sends 1.
        submitRequestBean.setIsSuccess(WordTrainManager.collectionWordsTrainCount != 0 ? 1 : isSubmit ? 0 : 1);
        // trainStatus is 0 in collection mode and 1 otherwise.
        submitRequestBean.setTrainStatus(WordTrainManager.collectionWordsTrainCount != 0 ? 0 : 1);
        submitRequestBean.setSubjectID(subjectId);
        submitRequestBean.setTrainResult(trainWordBeanList);
        // WordTrainManager gets the same list reference that is being submitted.
        WordTrainManager.trainWordBeanLis = trainWordBeanList;

        // The submitting text shows in collection mode or for a full submit, and the saving text
        // for a plain save.
        BasePopupView alertDialog = LoadDialogHelper.showLoadPopup(mContext, WordTrainManager.collectionWordsTrainCount != 0 ? R.string.wts_submiting : isSubmit ? R.string.wts_submiting : R.string.fsbl_saving, false);


        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).submitTrainWordDetail(submitRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .map(ret -> {
                    tijiao = new Gson().toJson(submitRequestBean);
                    return ret;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<WordTrainResultBean>>() {
                    @Override
                    public void onNext(ApiResponse<WordTrainResultBean> trainResultBeanApiResponse) {
                        super.onNext(trainResultBeanApiResponse);
                        // The result data is stored even when the status is not 1.
                        WordTrainManager.wordTrainResultBean = trainResultBeanApiResponse.getData();
                        alertDialog.dismiss();
                        if (trainResultBeanApiResponse.getStatus() == 1) {
                            // The activity is finished before the result screen is launched from
                            // it.
                            mContext.finish();
                            WordTrainManager.hasWordSumbit = true;
                            // Only a full submit opens the result screen and sets both refresh
                            // flags, so a plain save just closes the screen.
                            if (isSubmit) {
                                WordTrainManager.launchResult(mContext);
                                WordTrainManager.isNeedRefreshStudy = true;
                                WordTrainManager.isNeedRefreshUnStudy = true;
                            }
                        } else {
                            iWordTrianView.onSubmitCallBack(false, isSubmit);
                            submitFailDialog();
                        }

                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        alertDialog.dismiss();
                        submitFailDialog();
                        iWordTrianView.onSubmitCallBack(false, isSubmit);
                    }
                });
    }

    private void submitFailDialog() {
    }

    /**
     * Toggles the collect state. An item already collected (flag 1) goes to setCancelMaster.
     * Otherwise it sends the collect request, and on status 1 it sets the flag to 1 on the item
     * and its raw word.
     */
    public void collectWord(final WordStudyBean wordStudyBean) {
        if (wordStudyBean.getIsCollected() == 1) {
            //取消收藏
            setCancelMaster(wordStudyBean);
        } else {
            PlanListModel planListModel = WordTrainManager.planListModel;
            String userId = sp.getString("currentUserId", "");
            String schoolId = sp.getString("currentUserSchoolId", "");
            String subjectId = sp.getString("subjectId", "");

            Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).collct(planListModel.getPlanID(), userId, wordStudyBean.getWordId(), "CONTEXT03",
                            schoolId, subjectId)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                        @Override
                        public void onNext(ApiResponse<Boolean> booleanApiResponse) {
                            super.onNext(booleanApiResponse);
                            if (booleanApiResponse.getStatus() == 1) {
                                wordStudyBean.setIsCollected(1);
                                //更新收藏的状态
                                updateTrainWordCollectState(wordStudyBean);
                                iWordTrianView.onCollectCallBack(true);
                            } else {
                                // Non-1 status and network errors both leave the item unchanged
                                // and report false.
                                iWordTrianView.onCollectCallBack(false);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            iWordTrianView.onCollectCallBack(false);
                        }
                    });
        }

    }

    /**
     * 取消收藏接口
     *
     * @param wordStudyBean
     */
    public void setCancelMaster(final WordStudyBean wordStudyBean) {
        // Despite its name, this calls the cancel-collect endpoint. On status 1 it sets the item's
        // collect flag to 0 and copies it to the raw word. Anything else reports false through
        // onCollectCallBack.
        PlanListModel planListModel = WordTrainManager.planListModel;
        String userId = sp.getString("currentUserId", "");
        String schoolId = sp.getString("currentUserSchoolId", "");
        String subjectId = sp.getString("subjectId", "");


        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).cancelCollct(planListModel.getPlanID(), userId, wordStudyBean.getWordId(), schoolId, "CONTEXT03", subjectId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> booleanApiResponse) {
                        super.onNext(booleanApiResponse);
                        if (booleanApiResponse.getStatus() == 1) {
                            wordStudyBean.setIsCollected(0);
                            //更新收藏的状态
                            updateTrainWordCollectState(wordStudyBean);
                            iWordTrianView.onCollectCallBack(true);
                        } else {
                            iWordTrianView.onCollectCallBack(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iWordTrianView.onCollectCallBack(false);
                    }
                });

    }

    /**
     * 掌握
     *
     * @param wordStudyBean
     */
    public void master(final WordStudyBean wordStudyBean) {

        PlanListModel planListModel = WordTrainManager.planListModel;
        String userId = sp.getString("currentUserId", "");
        String schoolId = sp.getString("currentUserSchoolId", "");
        String subjectId = sp.getString("subjectId", "");


        // Marks the word as mastered on the server. On status 1 it sets isMaster on the item and
        // fills the raw word's untrained types with study time 2000 before reporting success. A
        // non-1 status or error reports false and changes nothing.
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).master(planListModel.getPlanID(), userId, wordStudyBean.getWordId(), "CONTEXT03",
                        schoolId, subjectId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> booleanApiResponse) {
                        super.onNext(booleanApiResponse);
                        if (booleanApiResponse.getStatus() == 1) {
                            wordStudyBean.setIsMaster(1);
                            //添加训练时间
                            updateTrainWordMasterState(wordStudyBean);
                            iWordTrianView.onAddMasterCallBack(true);
                        } else {
                            iWordTrianView.onAddMasterCallBack(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iWordTrianView.onAddMasterCallBack(false);

                    }
                });
    }

}
