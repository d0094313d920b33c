/*
 * Turns a practice-training score record from the server into the result-screen model and hands it
 * to the view. The raw record's section ranges, class statistics and cognitive values are
 * converted into a CognitiveBean. The per-item scores in the record are then written, in order,
 * onto the items of the shared exam bean held by ConstantBean. updateGrade fetches the record and
 * does this conversion inside the stream. When the record has no positive estimate yet,
 * waiteFiveSecondLoop calls updateGrade again after five seconds, so the presenter keeps polling
 * until an estimate arrives. rollTimes counts these polls.
 */
package com.zenreren.classlessplan.ui.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.CognitionInfo;
import com.zenreren.answer.model.bean.CognitiveBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.SortIndex;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CognitivSectionBean;
import com.zenreren.classlessplan.model.PracticeSaveTrainRecord;
import com.zenreren.classlessplan.model.QuesPointScoreInfo;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.CognitionScoreBean;
import zenreren.com.learningbaselib.interfaces.RxAction;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PracticeTrainResultPresenter extends BasePresenter {
    /**
     * Package-visible so TrainResultSubscriber can report loading success or failure through the
     * same view.
     */
    final IResultView iResultView;

    private int studyTime;


    /**
     * The context passed in must also be a LifecycleOwner, because waiteFiveSecondLoop casts
     * mContext to one when it starts its timer.
     */
    public PracticeTrainResultPresenter(Context mContext, LifecycleOwner owner, IResultView iResultView) {
        super(mContext, owner);
        this.iResultView = iResultView;
    }
    /**
     * Sum of every item's total score. It is reset to zero and recomputed each time a record is
     * processed.
     */
    private float totalPaperScore;
    /**
     * Only switches the view to its loading state; the data itself arrives through updateGrade or
     * a TrainResultSubscriber.
     */
    public void requesInfo() {
        iResultView.showLoadingPg();


    }

    /**
     * Builds a CognitiveBean from the record and stores it in ConstantBean, then writes the
     * per-item scores onto the shared exam bean; the response is returned unchanged so it can sit
     * in a map step. Nothing happens when data is null.
     */
    private ApiResponse processTrainRecord(ApiResponse response) throws Exception {
        if (response.getData() != null) {

            PracticeSaveTrainRecord result = (PracticeSaveTrainRecord) response.getData();
            List<CognitivSectionBean> cognitivSectionData = result.getCognitivSectionData();
            List<String> cognitiveRangeList = new ArrayList<>();
            List<String> scoreRangeList = new ArrayList<>();
            // Walks the sections from last to first and adds each start value, then adds the end
            // value of section 0, giving one more boundary than there are sections. For sections
            // [{50,60},{40,50}] the list becomes 40, 50, 60. An empty section list leaves both
            // lists empty.
            for (int i = cognitivSectionData.size() - 1; i >= 0; i--) {
                final CognitivSectionBean cognitivSectionBean = cognitivSectionData.get(i);
                float cognitiveStartSection = cognitivSectionBean.getCognitiveStartSection();
                int scoreStartSection = cognitivSectionBean.getScoreStartSection();
                cognitiveRangeList.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(cognitiveStartSection));
                scoreRangeList.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreStartSection));
                if (i == 0) {
                    float cognitiveEndSection = cognitivSectionBean.getCognitiveEndSection();
                    int scoreEndSection = cognitivSectionBean.getScoreEndSection();
                    cognitiveRangeList.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(cognitiveEndSection));
                    scoreRangeList.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreEndSection));
                }
            }
            List<QuesPointScoreInfo> reTrainData = result.getReTrainData();
            // Shared exam structure from ConstantBean; the score loop below changes its types,
            // questions and items in place.
            ExamViewBean constantExamBean = ConstantBean.Companion.getConstantExamBean();

            CognitiveBean cognitiveBean = new CognitiveBean();
            cognitiveBean.setTypeList(constantExamBean.getTypeList());
            cognitiveBean.setDuration((int) result.getStudyTime());
            cognitiveBean.setClassAverageScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(result.getAverageScore()));//average班级平均分
            cognitiveBean.setClassHighestScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(result.getHighestScore()));//hightest班级最高分
            cognitiveBean.setScoreRate(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(result.getScoringRate()));//scoringRate得分率
            // Provisional score from the record; it is replaced at the end by the sum of the
            // re-train item scores.
            cognitiveBean.setScore("" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(result.getPapaerScore()));

            CognitionInfo cognitionInfo = new CognitionInfo();
            // The stored level-rank JSON supplies the grade boundaries; if it is empty, no
            // boundaries are read and the grade stays at A.
            String userLevelRankJson = sp.getString("sp_ai_user_current_train_level_rank_str", "");
            List<Integer> rangeListList =null;
            if(!TextUtils.isEmpty(userLevelRankJson)){
                CognitionScoreBean cognitionScoreBean = new Gson().fromJson(userLevelRankJson, CognitionScoreBean.class);
                rangeListList = cognitionScoreBean.getRangeListList();
            }
            int grade = 0;
            if (rangeListList != null) {
                // Skips the last boundary and adds one grade step for each remaining boundary that
                // is above the cognitive value. With boundaries [90, 75, 60, 0] and cognitive 80,
                // only 90 is above it, so grade is 1 and the letter is B. A list with fewer than
                // two entries gives A.
                for (int j = rangeListList.size() - 2; j >= 0; j--) {
                    int lowScore = rangeListList.get(j);
                    if (!(result.getCognitive() >= lowScore)) {
                        grade += 1;
                    }
                }
            }
            // 65 是大写字母 A 的 ASCII 码
            char gradeChar = (char) (65 + grade);
            cognitionInfo.setCurrCognitiveGradeName("" + gradeChar);
            // The previous grade letter is set to the current one; no previous value is computed.
            cognitionInfo.setLastCognitiveGradeName("" + gradeChar);
            cognitionInfo.setCognitiveRangeList(cognitiveRangeList);
            cognitionInfo.setEstimateScoreRangeList(scoreRangeList);
            cognitionInfo.setCurrEstimateScore(result.getEstimate());
            cognitionInfo.setCurrCognitiveIndex(result.getCognitive());
            // Previous estimate is derived from the change, e.g. estimate 620 with change 20 gives
            // 600.
            cognitionInfo.setLastEstimateScore(result.getEstimate() - result.getEstimateChange());
            cognitionInfo.setLastCognitiveIndex(result.getCognitive());
            // overNum is divided by 100, so 85 becomes a pass rate of 0.85.
            cognitionInfo.setPassRate(result.getOverNum() / 100f);
            // The previous cognitive index defaults to the current one. It becomes current minus
            // the change only when the change string parses as a float; a parse failure is printed
            // and the default kept.
            if (!TextUtils.isEmpty(result.getCognitiveChange())) {
                try {
                    float v = Float.parseFloat(result.getCognitiveChange());
                    cognitionInfo.setLastCognitiveIndex(result.getCognitive() - v);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The return flag is true once the record carries a positive estimate, or once
            // rollTimes has reached Integer.MAX_VALUE.
            boolean estimateScore = result.getEstimate() > 0 || rollTimes>=Integer.MAX_VALUE;
            cognitionInfo.setReturnFlag(estimateScore);
            cognitiveBean.setCognitionInfo(cognitionInfo);
            ConstantBean.Companion.setCognitiveBean(cognitiveBean);

            //获取 总分 和重新训练的总分
            totalPaperScore = 0f;
            float retrainScores = 0f;
            // Types are numbered from 1 within the list, while item numbers run from 1 across all
            // types and questions without restarting.
            int typeIndex_ = 1;
            int itemsIndex_ = 1;
            int ppointIndex = 0;
            for (Type cognitiveType : constantExamBean.getTypeList()) {
                cognitiveType.setTypeIndex(typeIndex_);
                typeIndex_++;
                boolean isAllNoScore = true;
                float allEvalScore = 0;
                for (Ques cognitiveQues : cognitiveType.getQuesList()) {
                    List<SortIndex> sortIndexList = new ArrayList<>();
                    for (Child childCognitive : cognitiveQues.getChildList()) {
                        for (Item cognitiveItem : childCognitive.getItemList()) {
                            totalPaperScore += cognitiveItem.getTotalScore();
                            //sortIndex 列表创建赋值
                            SortIndex sortIndex = new SortIndex();
                            // reTrainData is consumed in the same order as the type, question,
                            // child and item nesting, one entry per item. Items past the end of
                            // reTrainData keep their earlier evalScore and scoreRate and get no
                            // state.
                            if (ppointIndex < reTrainData.size()) {
                                QuesPointScoreInfo pointScoreInfo = reTrainData.get(ppointIndex);
                                cognitiveItem.setEvalScore(pointScoreInfo.getScore());

                                float itemTotal = cognitiveItem.getTotalScore();

                                // The positive-total check avoids dividing by zero; a score of 3
                                // on an item worth 5 gives a rate of 0.6.
                                if (itemTotal > 0) {
                                    cognitiveItem.setScoreRate(pointScoreInfo.getScore() / itemTotal);
                                    cognitiveItem.setTotalScore(itemTotal);
                                }

                                ppointIndex++;
                                // A negative score marks the item with state 0; any other score
                                // marks it with state 2.
                                sortIndex.setState(pointScoreInfo.getScore() < 0 ? 0 : 2);
                            }
                            sortIndex.setNewSortIndex("" + (itemsIndex_));
                            sortIndex.setScoreRate((double)cognitiveItem.getScoreRate());
                            sortIndexList.add(sortIndex);
                            itemsIndex_++;



                            //累计已得分
                            if (cognitiveItem.getEvalScore() >= 0) {
                                isAllNoScore = false;
                                retrainScores += cognitiveItem.getEvalScore();
                                allEvalScore += cognitiveItem.getEvalScore();
                            }


                        }

                    }
                    cognitiveQues.setSortIndexList(sortIndexList);
                }
                // A type where no item has a non-negative score shows "--"; otherwise it shows the
                // plain float sum, such as "7.0".
                if (isAllNoScore) {
                    cognitiveType.setEvalScore("--");
                } else {
                    cognitiveType.setEvalScore("" + allEvalScore);
                }

            }
            // Full score is the sum of all item totals. The displayed score is the sum of the
            // non-negative item scores, which replaces the value set earlier.
            cognitiveBean.setFullScore("" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalPaperScore));
            cognitiveBean.setScore("" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(retrainScores));

        }
        return response;
    }

    private int rollTimes;
    /**
     * Counts one more poll, then runs updateGrade again after 5000 ms. The timer is tied to the
     * context cast to LifecycleOwner.
     */
    final void waiteFiveSecondLoop() {
        Log.e("eeee", "重复调用 等待更新");
        rollTimes++;
        new RxTimer().timer(5000, new RxAction() {
            @Override
            public void action(long number) {
                updateGrade();
            }
        }, (LifecycleOwner) mContext);

    }

    /**
     * Fetches the latest score record for the current paper, user and lesson plan and converts it
     * in the stream. It then either delivers the record to the view or schedules another poll.
     */
    public void updateGrade() {

        String userid = sp.getString("currentUserId", "");
        String userGlobalGrade = sp.getString("currentUserGlobalGrade", "");
        String userLevelRankJson = sp.getString("sp_ai_user_current_train_level_rank_str", "");
        String examtypeID = "";
        // The exam type ID comes from the stored level-rank JSON and is sent as an empty string
        // when nothing is stored.
        if(!TextUtils.isEmpty(userLevelRankJson)){
            CognitionScoreBean cognitionScoreBean = new Gson().fromJson(userLevelRankJson, CognitionScoreBean.class);
            examtypeID = cognitionScoreBean.getExamtypeID();
        }
        // Query arguments come from ClassPlanManager's current paper and lesson plan, the saved
        // user ID and grade, and the current token.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getScoreInfos(ClassPlanManager.PapaerID,
                        userid,
                        ClassPlanManager.classLessonDetailsBean.getLessonPlanID(),
                        examtypeID,
                        userGlobalGrade,
                        CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .map(apiResponse -> {
                    // Repeats the conversion in processTrainRecord on the response, so
                    // ConstantBean and the shared exam bean are updated before onNext runs.
                    if (apiResponse.getData() != null) {

                        PracticeSaveTrainRecord result = apiResponse.getData();
                        List<QuesPointScoreInfo> reTrainData = result.getReTrainData();
                        List<CognitivSectionBean> cognitivSectionData = result.getCognitivSectionData();
                        List<String> cognitiveRangeList = new ArrayList<>();
                        List<String> scoreRangeList = new ArrayList<>();
                        for (int i = cognitivSectionData.size() - 1; i >= 0; i--) {
                            final CognitivSectionBean cognitivSectionBean = cognitivSectionData.get(i);
                            float cognitiveStartSection = cognitivSectionBean.getCognitiveStartSection();
                            int scoreStartSection = cognitivSectionBean.getScoreStartSection();
                            cognitiveRangeList.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(cognitiveStartSection));
                            scoreRangeList.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreStartSection));
                            if (i == 0) {
                                float cognitiveEndSection = cognitivSectionBean.getCognitiveEndSection();
                                int scoreEndSection = cognitivSectionBean.getScoreEndSection();
                                cognitiveRangeList.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(cognitiveEndSection));
                                scoreRangeList.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreEndSection));
                            }
                        }
                        ExamViewBean constantExamBean = ConstantBean.Companion.getConstantExamBean();

                        CognitiveBean cognitiveBean = new CognitiveBean();
                        cognitiveBean.setTypeList(constantExamBean.getTypeList());
                        cognitiveBean.setDuration((int) result.getStudyTime());
                        cognitiveBean.setClassAverageScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(result.getAverageScore()));//average班级平均分
                        cognitiveBean.setClassHighestScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(result.getHighestScore()));//hightest班级最高分
                        cognitiveBean.setScoreRate(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(result.getScoringRate()));//scoringRate得分率

                        CognitionInfo cognitionInfo = new CognitionInfo();
                        String levelRankJson = sp.getString("sp_ai_user_current_train_level_rank_str", "");
                        List<Integer> rangeListList =null;
                        if(!TextUtils.isEmpty(levelRankJson)) {
                            CognitionScoreBean cognitionScoreBean = new Gson().fromJson(levelRankJson, CognitionScoreBean.class);
                            rangeListList = cognitionScoreBean.getRangeListList();
                        }
                        int grade = 0;
                        if (rangeListList != null) {
                            for (int j = rangeListList.size() - 2; j >= 0; j--) {
                                int lowScore = rangeListList.get(j);
                                if (!(result.getCognitive() >= lowScore)) {
                                    grade += 1;
                                }
                            }
                        }
                        // 65 是大写字母 A 的 ASCII 码
                        char gradeChar = (char) (65 + grade);
                        cognitionInfo.setCurrCognitiveGradeName("" + gradeChar);
                        cognitionInfo.setLastCognitiveGradeName("" + gradeChar);
                        cognitionInfo.setCognitiveRangeList(cognitiveRangeList);
                        cognitionInfo.setEstimateScoreRangeList(scoreRangeList);
                        cognitionInfo.setCurrEstimateScore(result.getEstimate());
                        cognitionInfo.setCurrCognitiveIndex(result.getCognitive());
                        cognitionInfo.setLastEstimateScore(result.getEstimate() - result.getEstimateChange());
                        cognitionInfo.setLastCognitiveIndex(result.getCognitive());
                        cognitionInfo.setPassRate(result.getOverNum() / 100f);
                        if (!TextUtils.isEmpty(result.getCognitiveChange())) {
                            try {
                                float v = Float.parseFloat(result.getCognitiveChange());
                                cognitionInfo.setLastCognitiveIndex(result.getCognitive() - v);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        // Same return-flag rule as in processTrainRecord.
                        boolean estimateScore = result.getEstimate() > 0 || rollTimes>=Integer.MAX_VALUE;;
                        cognitionInfo.setReturnFlag(estimateScore);
                        cognitiveBean.setCognitionInfo(cognitionInfo);
                        ConstantBean.Companion.setCognitiveBean(cognitiveBean);

                        //获取 总分 和重新训练的总分
                        totalPaperScore = 0f;
                        float retrainScores = 0f;
                        int typeIndex_ = 1;
                        int itemsIndex_ = 1;
                        int ppointIndex = 0;

                        // Same ordered walk over types, questions, children and items as in
                        // processTrainRecord.
                        for (Type cognitiveType : constantExamBean.getTypeList()) {
                            cognitiveType.setTypeIndex(typeIndex_);
                            typeIndex_++;
                            boolean isAllNoScore = true;
                            float allEvalScore = 0;
                            for (Ques cognitiveQues : cognitiveType.getQuesList()) {
                                List<SortIndex> sortIndexList = new ArrayList<>();
                                for (Child childCognitive : cognitiveQues.getChildList()) {
                                    for (Item cognitiveItem : childCognitive.getItemList()) {
                                        totalPaperScore += cognitiveItem.getTotalScore();
                                        //sortIndex 列表创建赋值
                                        SortIndex sortIndex = new SortIndex();
                                        if (ppointIndex < reTrainData.size()) {
                                            QuesPointScoreInfo pointScoreInfo = reTrainData.get(ppointIndex);
                                            cognitiveItem.setEvalScore(pointScoreInfo.getScore());
                                            ppointIndex++;

                                            float itemTotal = cognitiveItem.getTotalScore();
                                            if (itemTotal > 0) {
                                                cognitiveItem.setScoreRate(pointScoreInfo.getScore() / itemTotal);
                                                cognitiveItem.setTotalScore(itemTotal);
                                            }

                                            sortIndex.setState(pointScoreInfo.getScore() < 0 ? 0 : 2);
                                        }
                                        sortIndex.setNewSortIndex("" + (itemsIndex_));
                                        sortIndex.setScoreRate((double)cognitiveItem.getScoreRate());
                                        sortIndexList.add(sortIndex);
                                        itemsIndex_++;



                                        //累计已得分
                                        if (cognitiveItem.getEvalScore() >= 0) {
                                            isAllNoScore = false;
                                            retrainScores += cognitiveItem.getEvalScore();
                                            allEvalScore += cognitiveItem.getEvalScore();
                                        }
                                    }

                                }
                                cognitiveQues.setSortIndexList(sortIndexList);
                            }
                            //没有任何得分时显示 --
                            if (isAllNoScore) {
                                cognitiveType.setEvalScore("--");

                            } else {
                                cognitiveType.setEvalScore("" + allEvalScore);
                            }

                        }
                        cognitiveBean.setFullScore("" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalPaperScore));
                        cognitiveBean.setScore("" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(retrainScores));

                    }
                    return apiResponse;
                }).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<PracticeSaveTrainRecord>>() {

                    @Override
                    public void onNext(ApiResponse<PracticeSaveTrainRecord> stringApiResponse) {
                        super.onNext(stringApiResponse);

                        // Only a status of 1 with data present is acted on; any other response is
                        // ignored here.
                        if (stringApiResponse.getStatus() == 1 && stringApiResponse.getData() != null) {
                            PracticeSaveTrainRecord result = stringApiResponse.getData();
                            // A positive estimate ends the polling and shows the record. A zero or
                            // negative estimate starts another five-second wait unless rollTimes
                            // has reached Integer.MAX_VALUE.
                            if (result.getEstimate() > 0) {
                                iResultView.updateRecognition(result);
                            } else {
                                if(rollTimes>=Integer.MAX_VALUE){
                                    iResultView.updateRecognition(result);

                                }else{
                                    waiteFiveSecondLoop();
                                }

                            }
                        }
                    }

                    // Errors are only passed to the base subscriber; the view is not told and no
                    // further poll is scheduled.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });


    }

    /**
     * Stores the study time on the presenter; the duration in CognitiveBean is taken from the
     * record's own study time.
     */
    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }


}
