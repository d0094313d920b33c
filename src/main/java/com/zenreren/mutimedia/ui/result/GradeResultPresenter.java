/*
 * Loads a student's practice-result details from the multimedia web API and turns them into the
 * per-question, per-type and cognition data the result screen shows. requestInfo sends the first
 * request, and buildUIData runs inside the stream before the view receives the response.
 * buildUIData writes scores, SortIndex markers and a CognitiveBean into the shared ConstantBean
 * exam data. When the returned estimated score is not yet positive, waiteFiveSecondLoop and
 * updateGrade poll every five seconds. Each poll reads the stored user values again and rebuilds
 * the data once a positive estimate arrives, then tells the view through updateRecognition.
 */
package com.zenreren.mutimedia.ui.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.CognitionInfo;
import com.zenreren.answer.model.bean.CognitiveBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.SortIndex;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.task.CognitivSectionBean;
import com.zenreren.mutimedia.model.task.PracticeResultDetails;
import com.zenreren.mutimedia.model.task.QueseAnalysisBean;
import com.zenreren.mutimedia.model.task.TaskAnalysisTopicsBean;
import com.zenreren.mutimedia.model.task.TopicAnalysisBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.model.CognitionScoreBean;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class GradeResultPresenter extends BasePresenter {

    private final String teachMaterialID;
    private final String materialID;
    /**
     * A type of 0 selects the getResultsDetails endpoint; any other value selects
     * getCoureseResultsDetails, in both requestInfo and updateGrade.
     */
    private final int type;
    private final IPracticeResultDetailsView iPracticeResultDetailsView;
    //    等待估分更新的轮询次数
    private int rollTimes = 0;

    public GradeResultPresenter(Context context, LifecycleOwner lifecycleOwner, String teachMaterialID, String materialID, int type,
                                IPracticeResultDetailsView iPracticeResultDetailsView) {
        super(context, lifecycleOwner);
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.type = type;
        this.iPracticeResultDetailsView = iPracticeResultDetailsView;
    }

    /**
     * Shows the loading state, then sends one request whose response is enriched by buildUIData
     * before onNext hands it to the view. If the estimate is still zero or below, polling starts.
     */
    public void requestInfo(Context context) {

        iPracticeResultDetailsView.showLoadingPg();
        //登录返回的部分信息
        String userId = sp.getString("currentUserId", "");                   //登录人ID
        // Missing stored values fall back to empty strings and are still sent as request
        // parameters.
        String classId = sp.getString("sp_course_class_id_in_r02v04_event", "");
        String globalGrade = sp.getString("currentUserGlobalGrade", "");             //用户的学段
        String rankLevel = sp.getString("currentUserStudentRognitionLevel", ""); //能力培养等级
        if (this.type == 0) {
            Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getResultsDetails(userId, classId, CurrentUser.Token, teachMaterialID, materialID, globalGrade, rankLevel)
                    .compose(NetworkTransformer.commonSchedulers())
                    .compose(new TokenExpiredHandler<>(context))
                    .map(value -> {
                        // Runs before onNext, so the PracticeResultDetails passed to
                        // loadingSuccess already carries the computed subtotals and the
                        // ConstantBean data is filled in. An exception thrown here ends the stream
                        // with an error instead of reaching onNext.
                        buildUIData(value.getData());
                        return value;
                    })
                    .as(RxLife.as(this))
                    .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PracticeResultDetails>>() {
                        @Override
                        public void onDataError() {
                            super.onDataError();
                            // Failure code 0 marks a data or status problem, and 1 marks a network
                            // error.
                            iPracticeResultDetailsView.loadingFailure(0);
                        }

                        @Override
                        public void onNetError(Throwable e) {
                            super.onNetError(e);
                            showErrorToast(e.toString());
                            iPracticeResultDetailsView.loadingFailure(1);
                        }

                        @Override
                        public void onNext(MultimediaWebApiResponce<PracticeResultDetails> value) {
                            super.onNext(value);
                            Log.e("eee", "onNext,1");
                            // The non-short-circuit | evaluates both comparisons; only status 200
                            // or 201 counts as success.
                            if (value.getStatus() == 200 | value.getStatus() == 201) {
                                iPracticeResultDetailsView.loadingSuccess(value.getData(), LoadStatus.REFRESH);
                                // A positive current estimated score means grading is finished, so
                                // no polling is needed.
                                if (value.getData().getCurrPreScore() > 0) return;
                                waiteFiveSecondLoop();
                            } else {
                                iPracticeResultDetailsView.loadingFailure(0);
                            }
                        }
                    });
        } else {
            // Same flow as the type 0 branch, but against the course results endpoint.
            Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getCoureseResultsDetails(userId, classId, CurrentUser.Token, teachMaterialID, materialID, globalGrade, rankLevel)
                    .compose(NetworkTransformer.commonSchedulers())
                    .compose(new TokenExpiredHandler<>(context))
                    .map(value -> {
                        buildUIData(value.getData());
                        return value;
                    })
                    .as(RxLife.as(this))
                    .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PracticeResultDetails>>() {
                                   @Override
                                   public void onDataError() {
                                       super.onDataError();
                                       iPracticeResultDetailsView.loadingFailure(0);
                                   }

                                   @Override
                                   public void onNetError(Throwable e) {
                                       super.onNetError(e);
                                       iPracticeResultDetailsView.loadingFailure(1);
                                       showErrorToast(e.toString());
                                   }

                                   @Override
                                   public void onNext(MultimediaWebApiResponce<PracticeResultDetails> value) {
                                       super.onNext(value);
                                       Log.e("eee", "onNext,1");
                                       if (value.getStatus() == 200 | value.getStatus() == 201) {
                                           iPracticeResultDetailsView.loadingSuccess(value.getData(), LoadStatus.REFRESH);

                                           if (value.getData().getCurrPreScore() > 0) return;

                                           waiteFiveSecondLoop();
                                       } else {
                                           iPracticeResultDetailsView.loadingFailure(0);
                                       }
                                   }
                               }

                    );
        }


    }



    /**
     * 构建UI数据
     */
    private void buildUIData(PracticeResultDetails value) {
        // Flattens every item of every analysis topic, in server order, into scoreList and
        // questions_info, which are parallel lists. The exam type walk below then consumes them
        // one entry per Item, so both structures must list items in the same order.
        List<TaskAnalysisTopicsBean> taskAnalysisTopicsList = value.getTaskAnalysisInfo().getTaskAnalysisTopicsList();

        List<Float> scoreList = new ArrayList<>();
        List<QueseAnalysisBean> questions_info = new ArrayList<>();
        Log.e("buildUIData", "巩固练习：" + taskAnalysisTopicsList.size());
        for (TaskAnalysisTopicsBean analysisBean : taskAnalysisTopicsList) {
            float stuScore = 0, totalScore = 0;
            for (TopicAnalysisBean topicsBean : analysisBean.getAnalysisTopics()) {
                List<QueseAnalysisBean> teachInfoList = topicsBean.getItemInfo();
                for (QueseAnalysisBean questions : teachInfoList) {
                    scoreList.add(questions.getCurrentStuScore());
                    questions_info.add(questions);
                    // A negative score means the item is not graded yet. It is left out of the
                    // subtotal, and the static TeachMaterialManager flag is raised, which this
                    // method never clears.
                    if (questions.getCurrentStuScore() >= 0) {

                        stuScore += questions.getCurrentStuScore();
                    } else {
                        TeachMaterialManager.hasUnEvalationQues = true;
                    }

                    totalScore += questions.getTotalScore();
                    Log.e("eee", "currentStuScore:" + questions.getCurrentStuScore());
                }
            }
            // Per-topic subtotals: stuScore counts only graded items, while totalScore counts
            // every item.
            analysisBean.setStuScore(stuScore);
            analysisBean.setTotalScore(totalScore);
        }

        List<Type> dataList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        // Without exam type data the method stops here, so no CognitiveBean is built or stored for
        // this response.
        if (dataList == null) return;


        // index walks the flattened score lists, tempIndex numbers the SortIndex markers across
        // the whole paper starting at 1, and typeIndex numbers the types from 1.
        int index = 0;
        int tempIndex = 1;
        int typeIndex = 1;
        float totalScoreOfAllQues = 0;
        float scoreOfAllQues = 0;

        for (Type type : dataList) {
            type.setTypeIndex(typeIndex++);

            float typeScore = 0;
            // Stays true only while every child seen in this type has at least one ungraded item,
            // and every single-item marker is ungraded. The type score then shows "--".
            boolean isAllUnEvaluation = true;
            for (Ques ques : type.getQuesList()) {
                List<SortIndex> sortIndexList = new ArrayList<>();

                for (Child child : ques.getChildList()) {
                    // A child whose sortIndexType is not "1" gets one SortIndex that summarises
                    // all of its items; the else branch gives each item its own SortIndex.
                    if (!TextUtils.equals(child.getSortIndexType(), "1")) {
                        float childAnswerScore = 0;
                        float childTotalScore = 0;
                        //首先计算 子题 每个事项的得分，这个不要颠倒了
                        for (Item item : child.getItemList()) {
                            // The item's full score counts toward the paper total even when no
                            // server score is left for it.
                            childTotalScore += item.getTotalScore();

                            totalScoreOfAllQues += item.getTotalScore();
                            // Once the flattened list is used up, the remaining items get no
                            // score, comment or marker data, and index stops advancing.
                            if (index >= scoreList.size()) continue;
                            Float currentScore = scoreList.get(index);
                            QueseAnalysisBean questions = questions_info.get(index);
                            //评价详情
                            if (questions != null && questions.getDetailComment() != null) {
                                item.setComment(questions.getDetailComment().getComment());
                                item.setDetailComment(questions.getDetailComment().getDetailCommentFromCommentBodyBean());
                            }

                            item.setEvalScore(currentScore);
                            float fullVal = item.getTotalScore();
                            Log.e("1234321224", item.getSortIndex() + ":totalScore:" + fullVal + "->" + currentScore);
                            // The score rate is only set when the full score is positive, which
                            // avoids dividing by zero. An ungraded score of -1 on a 5-point item
                            // gives a rate of -0.2.
                            if (fullVal > 0) {
                                float ratio = currentScore / fullVal;
                                item.setScoreRate(ratio);
                                item.setTotalScore(fullVal);
                            }

                            // Advancing only after reading keeps index aligned with the item just
                            // handled.
                            index++;
                            if (item.getEvalScore() >= 0) {
                                typeScore += item.getEvalScore();
                                scoreOfAllQues += item.getEvalScore();
                            }

                        }
                        // A second pass over the child's items: the child counts as ungraded when
                        // any item has a negative score. Its answer score sums only the
                        // non-negative scores.
                        boolean childUnEvaluation = false;
                        for (Item item : child.getItemList()) {
                            float itemScore = item.getEvalScore();
                            if (itemScore >= 0) {
                                childAnswerScore += itemScore;
                            } else {
                                childUnEvaluation = true;
                            }
                        }
                        // One fully graded child is enough to make the type show a numeric score.
                        // For example, children scored [2, -1] and [3] give typeScore 5, shown as
                        // "5.0".
                        isAllUnEvaluation = childUnEvaluation ? isAllUnEvaluation : false;

                        SortIndex sortIndex = new SortIndex();
                        sortIndex.setNewSortIndex(tempIndex + "");
                        // State 0 marks ungraded and 2 marks graded.
                        sortIndex.setState(childUnEvaluation ? 0 : 2);


                        // The rate is the child's graded points over its full points, for example
                        // 3 of 5 gives 0.6.
                        sortIndex.setScoreRate(childAnswerScore / (double) childTotalScore);
                        Log.e("1234321224", tempIndex + ":childAnswerScore:" + childAnswerScore + "->childTotalScore:" + childTotalScore);

                        sortIndexList.add(sortIndex);
                        tempIndex++;
                    } else {
                        // Children of sort type "1" yield one numbered marker per item, so
                        // tempIndex advances per item here rather than per child.
                        for (Item item : child.getItemList()) {
                            totalScoreOfAllQues += item.getTotalScore();
                            if (index >= scoreList.size()) continue;
                            Float currentScore = scoreList.get(index);
                            QueseAnalysisBean questions = questions_info.get(index);
                            //评价详情
                            if (questions != null && questions.getDetailComment() != null) {
                                item.setComment(questions.getDetailComment().getComment());
                                item.setDetailComment(questions.getDetailComment().getDetailCommentFromCommentBodyBean());
                            }

                            item.setEvalScore(currentScore);
                            float fullVal = item.getTotalScore();
                            if (fullVal > 0) {
                                float ratio = currentScore / fullVal;
                                item.setScoreRate(ratio);
                                item.setTotalScore(fullVal);
                            }

                            // A single item decides its own marker state, and any graded item
                            // clears isAllUnEvaluation for the type.
                            boolean unEvaluation = item.getEvalScore() < 0;

                            isAllUnEvaluation = unEvaluation ? isAllUnEvaluation : false;


                            SortIndex sortIndex = new SortIndex();
                            sortIndex.setNewSortIndex(tempIndex + "");

                            sortIndex.setState(unEvaluation ? 0 : 2);
                            sortIndex.setScoreRate(item.getScoreRate());

                            sortIndexList.add(sortIndex);
                            tempIndex++;
                            index++;
                            if (item.getEvalScore() >= 0) {

                                typeScore += item.getEvalScore();
                                scoreOfAllQues += item.getEvalScore();
                            }

                        }
                    }

                }
                // Replaces the question's marker list with the one built here on every call, so
                // repeated builds do not accumulate markers.
                ques.setSortIndexList(sortIndexList);
            }

            if (isAllUnEvaluation) {
                type.setEvalScore("--");
            } else {
                // Concatenating a float gives text such as "5.0".
                type.setEvalScore(typeScore + "");
            }

        }

        CognitiveBean cognitiveBean = new CognitiveBean();
        cognitiveBean.setTypeList(dataList);

        cognitiveBean.setDuration(value.getUseTime());
        cognitiveBean.setClassAverageScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(value.getAverageScore()));
        cognitiveBean.setClassHighestScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(value.getHighestScore()));
        // The server rate is multiplied by 100 before rounding, so 0.853 becomes about 85.3 as a
        // percentage.
        cognitiveBean.setScoreRate(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(value.getScoreRate() * 100));
        CognitionInfo info = new CognitionInfo();

        // The stored JSON holds the range bounds used for the grade letter. When it is empty, the
        // letter stays 'A'.
        String mCurrentTrainLevelRankStr = sp.getString("sp_ai_user_current_train_level_rank_str", "");
        CognitionScoreBean cognitionScoreBean = null;
        if (!TextUtils.isEmpty(mCurrentTrainLevelRankStr)) {
            cognitionScoreBean = new Gson().fromJson(mCurrentTrainLevelRankStr, CognitionScoreBean.class);
        }
        List<Integer> rangeListList = cognitionScoreBean == null ? null : cognitionScoreBean.getRangeListList();

        // 认知分每低于一个区间下限，等级字母后移一位
        char ii = 'A';
        if (rangeListList != null) {
            // Starts at the second-to-last bound, so the last entry is never compared. Each bound
            // the cognition score falls below moves the letter one step. With bounds [100, 80, 60,
            // 0] and a score of 70, indices 2, 1 and 0 are checked, 80 and 100 are missed, and the
            // grade is 'C'.
            for (int i = rangeListList.size() - 2; i >= 0; i--) {
                int score = rangeListList.get(i);
                if (!(value.getCognitionScore() >= score)) {
                    ii++;
                }

            }
        }

        List<CognitivSectionBean> cognitivSectionData = value.getCognitivSectionData();

        List<String> cognitive_ranges = new ArrayList<>();
        List<String> estimateScoreRange = new ArrayList<>();

        if (cognitivSectionData != null && cognitivSectionData.size() > 0) {
            // Walks the sections from last to first and adds each start, then adds the first
            // section's end as the final boundary, so n sections give n+1 values. Sections
            // [{8000..10000}, {6000..8000}] give [6000, 8000, 10000].
            for (int i = cognitivSectionData.size() - 1; i >= 0; i--) {
                CognitivSectionBean bean = cognitivSectionData.get(i);
                float cognitionStart = bean.getCognitiveStartSection();
                float scoreStart = bean.getScoreStartSection();
                cognitive_ranges.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(cognitionStart));

                estimateScoreRange.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreStart));

                if (i == 0) {
                    float cognitionEnd = bean.getCognitiveEndSection();
                    float scoreEnd = bean.getScoreEndSection();

                    cognitive_ranges.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(cognitionEnd));
                    estimateScoreRange.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreEnd));

                }
            }
        } else {
            //没有数据 不显示估分
            value.setHideScore(true);

            // Fixed six-point axes are used when no section data exists, and the estimate is
            // hidden.
            cognitive_ranges.add("0");
            cognitive_ranges.add("2000");
            cognitive_ranges.add("4000");
            cognitive_ranges.add("6000");
            cognitive_ranges.add("8000");
            cognitive_ranges.add("10000");

            estimateScoreRange.add("0");
            estimateScoreRange.add("20");
            estimateScoreRange.add("40");
            estimateScoreRange.add("60");
            estimateScoreRange.add("80");
            estimateScoreRange.add("100");

        }

        info.setCurrCognitiveGradeName("" + ii);
        // The previous grade name is set to the current letter, because no earlier letter is
        // computed here.
        info.setLastCognitiveGradeName("" + ii);

        info.setCognitiveRangeList(cognitive_ranges);
        info.setEstimateScoreRangeList(estimateScoreRange);

        info.setCurrEstimateScore(value.getCurrPreScore());
        info.setCurrCognitiveIndex(value.getCognitionScore());
        // The previous values are derived by subtracting the latest gains. For example, a current
        // estimate of 78 with a gain of 6 gives 72.
        info.setLastEstimateScore(value.getCurrPreScore() - value.getAddPreScore());
        info.setPassRate((value.getRankRate()));
        float cognitionAddScore = value.getCognitionAddScore();
        info.setLastCognitiveIndex(value.getCognitionScore() - (cognitionAddScore));
        // True when the estimate is already positive or rollTimes has reached Integer.MAX_VALUE.
        info.setReturnFlag(rollTimes >= Integer.MAX_VALUE || value.getCurrPreScore() > 0);

        cognitiveBean.setCognitionInfo(info);
        // The bean is handed to ConstantBean before its full score and score are set on the
        // following lines.
        ConstantBean.Companion.setCognitiveBean(cognitiveBean);
        cognitiveBean.setFullScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(totalScoreOfAllQues) + "");
        cognitiveBean.setScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreOfAllQues) + "");
    }

    /**
     * Counts one more polling round and schedules updateGrade after 5000 ms on a new RxTimer tied
     * to mContext. The cast requires mContext to be a LifecycleOwner, or a ClassCastException is
     * thrown.
     */
    private void waiteFiveSecondLoop() {
        Log.e("eeee", "重复调用 等待更新");
        rollTimes++;
        RxTimer rxTimer = new RxTimer();
        rxTimer.timer(5000, aLong -> {

            updateGrade();

        }, (LifecycleOwner) mContext);
    }

    /**
     * One polling round: it repeats requestInfo's request without the map step or loading UI. It
     * rebuilds the data and notifies the view only once an estimate arrives, and otherwise
     * schedules another round.
     */
    public void updateGrade() {

        //登录返回的部分信息
        String userId = sp.getString("currentUserId", "");                   //登录人ID
        String classId = sp.getString("sp_course_class_id_in_r02v04_event", "");
        String globalGrade = sp.getString("currentUserGlobalGrade", "");             //用户的学段
        String rankLevel = sp.getString("currentUserStudentRognitionLevel", ""); //能力培养等级
        if (this.type == 0) {

            Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getResultsDetails(userId, classId, CurrentUser.Token, teachMaterialID, materialID, globalGrade, rankLevel)
                    .compose(NetworkTransformer.commonSchedulers())
                    .compose(new TokenExpiredHandler<>(mContext))
                    .as(RxLife.as(this))
                    .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PracticeResultDetails>>() {
                        // Errors do not reschedule, so a failed round ends polling silently.
                        @Override
                        public void onDataError() {
                            super.onDataError();
                        }

                        @Override
                        public void onNetError() {
                            super.onNetError();
                        }

                        @Override
                        public void onNext(MultimediaWebApiResponce<PracticeResultDetails> value) {
                            super.onNext(value);
                            Log.e("eee", "onNext,1");
                            if (value.getStatus() == 200 | value.getStatus() == 201) {
                                // Graded: rebuild the ConstantBean data first, so
                                // updateRecognition sees the new values.
                                if (rollTimes >= Integer.MAX_VALUE || (value.getData().getCurrPreScore() > 0)) {
                                    buildUIData(value.getData());
                                    iPracticeResultDetailsView.updateRecognition();
                                    return;
                                }
                                // A non-positive estimate with a success status keeps polling. Any
                                // other status ends polling without notifying the view.
                                waiteFiveSecondLoop();
                            }
                        }
                    });


        } else {
            Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getCoureseResultsDetails(userId, classId, CurrentUser.Token, teachMaterialID, materialID, globalGrade, rankLevel)
                    .compose(NetworkTransformer.commonSchedulers())
                    .compose(new TokenExpiredHandler<>(mContext))
                    .as(RxLife.as(this))
                    .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PracticeResultDetails>>() {
                                   @Override
                                   public void onDataError() {
                                       super.onDataError();
                                   }

                                   @Override
                                   public void onNetError() {
                                       super.onNetError();

                                   }

                                   @Override
                                   public void onNext(MultimediaWebApiResponce<PracticeResultDetails> value) {
                                       super.onNext(value);
                                       Log.e("eee", "onNext,1");
                                       if (value.getStatus() == 200 | value.getStatus() == 201) {
                                           // Same completion check as the type 0 branch.
                                           if (rollTimes >= Integer.MAX_VALUE || (value.getData().getCurrPreScore() > 0)) {
                                               buildUIData(value.getData());
                                               iPracticeResultDetailsView.updateRecognition();
                                               return;
                                           }
                                           waiteFiveSecondLoop();
                                       }
                                   }
                               }

                    );
        }


    }

    private void showErrorToast(String msg) {
    }

}
