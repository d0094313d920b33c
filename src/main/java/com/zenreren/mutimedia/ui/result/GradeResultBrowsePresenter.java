/*
 * Loads the graded result for browsing, merges it into the exam structure held in ConstantBean,
 * and publishes a CognitiveBean for the result screen to draw. requestInfo picks one of two result
 * endpoints by type. In the map stage it runs buildUIData, so the shared bean is filled before
 * onNext tells the view loading succeeded. If the response has no predicted score yet,
 * waiteFiveSecondLoop schedules updateGrade five seconds later. updateGrade refetches, rebuilds
 * the bean and calls updateRecognition once a predicted score appears; otherwise it schedules
 * itself again. rollTimes counts the scheduled polls and feeds the returnFlag decision in
 * buildUIData.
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
import com.zenreren.mutimedia.api.TeachMaterialWebApi;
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
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class GradeResultBrowsePresenter extends GradeResultPresenter {

    /**
     * Kept separately from the superclass copy so this subclass's callbacks can reach the view,
     * show the spinner and report the failure type.
     */
    private final IPracticeResultDetailsView iPracticeResultDetailsView;
    private final String teachMaterialID;
    private final String materialID;
    /**
     * Selects the endpoint in requestInfo and updateGrade: 0 uses getResultsDetails with no token,
     * and any other value uses getCoureseResultsDetails with CurrentUser.Token.
     */
    private final int type;
    /**
     * Incremented only in waiteFiveSecondLoop. It is read when building returnFlag and when
     * updateGrade checks whether to stop polling.
     */
    private int rollTimes = 0;

    public GradeResultBrowsePresenter(Context context, LifecycleOwner mLifecycleOwner, String teachMaterialID, String materialID, int type, IPracticeResultDetailsView iPracticeResultDetailsView) {
        super(context, mLifecycleOwner, teachMaterialID, materialID, type, iPracticeResultDetailsView);
        this.teachMaterialID = teachMaterialID;
        this.materialID = materialID;
        this.type = type;
        this.iPracticeResultDetailsView = iPracticeResultDetailsView;
    }

    @Override
    public void requestInfo(Context context) {
        iPracticeResultDetailsView.showLoadingPg();
        // The device id comes from stored preferences with an empty default, and is sent as the
        // first request argument to both endpoints.
        String macID = sp.getString("sp_ai_mac_id", "");
        sp.getString("sp_course_class_id_in_r02v04_event", "");
        if (type == 0) {
            Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                    .getResultsDetails(macID, null, null, teachMaterialID, materialID, null, null)
                    .compose(NetworkTransformer.commonSchedulers())
                    .map(practiceResultDetailsMultimediaWebApiResponce -> {
                        // Runs before the observer's onNext, so ConstantBean already holds the
                        // rebuilt cognitive bean when loadingSuccess lets the activity create the
                        // fragment.
                        PracticeResultDetails practiceResultDetails = practiceResultDetailsMultimediaWebApiResponce.getData();
                        buildUIData(practiceResultDetails);
                        return practiceResultDetailsMultimediaWebApiResponce;
                    })
                    .as(RxLife.as(this))
                    .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PracticeResultDetails>>() {
                        @Override
                        public void onDataError() {
                            super.onDataError();
                            // Failure type 0 marks a data error and type 1 marks a network error;
                            // the activity passes the value to showFailureLoad.
                            iPracticeResultDetailsView.loadingFailure(0);
                        }

                        @Override
                        public void onNetError() {
                            super.onNetError();
                            iPracticeResultDetailsView.loadingFailure(1);
                        }

                        @Override
                        public void onNext(MultimediaWebApiResponce<PracticeResultDetails> practiceResultDetailsMultimediaWebApiResponce) {
                            super.onNext(practiceResultDetailsMultimediaWebApiResponce);
                            Log.e("eee", "onNext,1");
                            // Only statuses 200 and 201 count as success. Any other status is
                            // reported as a data failure (type 0), the same as onDataError.
                            if (practiceResultDetailsMultimediaWebApiResponce.getStatus() == 200 || practiceResultDetailsMultimediaWebApiResponce.getStatus() == 201) {
                                iPracticeResultDetailsView.loadingSuccess(practiceResultDetailsMultimediaWebApiResponce.getData(), BasePresenter.LoadStatus.REFRESH);
                                // A predicted score of zero or below starts the five-second
                                // polling. The screen is already showing the first result while it
                                // polls.
                                if (practiceResultDetailsMultimediaWebApiResponce.getData().getCurrPreScore() > 0) {
                                    //如果有预测分，则加载成功
                                } else {
                                    //如果无预测分，每隔五秒轮询一次，直到有预测分更新
                                    waiteFiveSecondLoop();
                                }

                            } else {
                                iPracticeResultDetailsView.loadingFailure(0);
                            }
                        }
                    });
        } else {
            Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                    .getCoureseResultsDetails(macID, null, CurrentUser.Token, teachMaterialID, materialID, null, null)
                    .compose(NetworkTransformer.commonSchedulers())
                    .map(practiceResultDetailsMultimediaWebApiResponce -> {
                        // Same merge as in the type-0 branch, so both endpoints leave ConstantBean
                        // in the same shape before onNext runs.
                        PracticeResultDetails practiceResultDetails = practiceResultDetailsMultimediaWebApiResponce.getData();
                        buildUIData(practiceResultDetails);
                        return practiceResultDetailsMultimediaWebApiResponce;
                    })
                    .as(RxLife.as(this))
                    .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PracticeResultDetails>>() {
                        @Override
                        public void onDataError() {
                            super.onDataError();
                            iPracticeResultDetailsView.loadingFailure(0);
                        }

                        @Override
                        public void onNetError() {
                            super.onNetError();
                            iPracticeResultDetailsView.loadingFailure(1);
                        }

                        @Override
                        public void onNext(MultimediaWebApiResponce<PracticeResultDetails> practiceResultDetailsMultimediaWebApiResponce) {
                            super.onNext(practiceResultDetailsMultimediaWebApiResponce);
                            Log.e("eee", "onNext,1");
                            if (practiceResultDetailsMultimediaWebApiResponce.getStatus() == 200 || practiceResultDetailsMultimediaWebApiResponce.getStatus() == 201) {
                                iPracticeResultDetailsView.loadingSuccess(practiceResultDetailsMultimediaWebApiResponce.getData(), BasePresenter.LoadStatus.REFRESH);
                                if (practiceResultDetailsMultimediaWebApiResponce.getData().getCurrPreScore() > 0) {
                                    //如果有预测分，则加载成功
                                } else {
                                    //如果无预测分，每隔五秒轮询一次，直到有预测分更新
                                    waiteFiveSecondLoop();
                                }

                            } else {
                                iPracticeResultDetailsView.loadingFailure(0);
                            }
                        }
                    });
        }
    }

    /**
     * Three passes. First, the analysis topics are flattened in server order into parallel lists
     * of student scores and question beans, and per-topic sums are written back. Second, those
     * lists are matched position by position to the items of ConstantBean's exam, in type,
     * question, child and item order, to set per-item scores, answer-sheet indexes and per-type
     * totals. Third, a CognitiveBean is built with the grade letter, the cognitive and
     * estimated-score range lists, and the totals, then stored in ConstantBean.
     */
    private void buildUIData(PracticeResultDetails practiceResultDetails) {
        List<TaskAnalysisTopicsBean> taskAnalysisTopicsList = practiceResultDetails.getTaskAnalysisInfo().getTaskAnalysisTopicsList();
        // stuList and queseList always grow together, so one index reads the score and the bean of
        // the same question in the later matching loop.
        List<Float> stuList = new ArrayList<>();
        List<QueseAnalysisBean> queseList = new ArrayList<>();
        Log.e("buildUIData", "巩固练习：" + taskAnalysisTopicsList.size());
        for (TaskAnalysisTopicsBean taskAnalysisTopicsBean : taskAnalysisTopicsList) {
            Log.e("buildUIData", "巩固练习1：");
            float totalScore = 0;
            float currentStuScore = 0;
            List<TopicAnalysisBean> analysisTopics = taskAnalysisTopicsBean.getAnalysisTopics();
            for (TopicAnalysisBean topicAnalysisBean : analysisTopics) {
                Log.e("buildUIData", "巩固练习2：");
                List<QueseAnalysisBean> itemInfo = topicAnalysisBean.getItemInfo();
                for (QueseAnalysisBean queseAnalysisBean : itemInfo) {
                    Log.e("buildUIData", "巩固练习3：");
                    stuList.add(queseAnalysisBean.getCurrentStuScore());
                    queseList.add(queseAnalysisBean);
                    // A negative score marks a question not yet evaluated. It is left out of the
                    // topic sum but still kept in stuList, so the later position matching stays
                    // aligned.
                    if (queseAnalysisBean.getCurrentStuScore() >= 0) {
                        currentStuScore = currentStuScore + queseAnalysisBean.getCurrentStuScore();
                    } else {
                        // Only ever set to true here, so one unevaluated question anywhere in the
                        // result is enough to raise the flag.
                        TeachMaterialManager.hasUnEvalationQues = true;
                    }
                    // The full score is added even for unevaluated questions. Example: scores 4
                    // and -1, full scores 5 and 5, give stuScore 4 and totalScore 10.
                    totalScore = totalScore + queseAnalysisBean.getTotalScore();
                    Log.e("eee", "currentStuScore:" + queseAnalysisBean.getCurrentStuScore());
                }
            }
            taskAnalysisTopicsBean.setStuScore(currentStuScore);
            taskAnalysisTopicsBean.setTotalScore(totalScore);
        }


        // These types come from the exam already held in ConstantBean. They are edited in place
        // and then handed to the new CognitiveBean.
        List<Type> typeList = ConstantBean.Companion.getConstantExamBean().getTypeList();
        int index = 0;
        // Numbers the types from 1 in list order; the value is stored on each type by
        // setTypeIndex.
        int sortIndex = 1;
        // 答题卡中小题的连续序号
        int itemSortIndex = 1;
        //本次测评得分
        float currentlyEvaluationPoints = 0f;
        //试卷总分
        float paperTotalPoints = 0f;
        for (Type type : typeList) {
            float scoreSum = 0f;
            // Stays true until some matched item has a non-negative score. A type whose items are
            // all unevaluated, or have no matched scores, shows "--" instead of a number.
            boolean isAllChildScoreMinus = true;
            type.setTypeIndex(sortIndex++);
            List<Ques> quesList = type.getQuesList();
            for (Ques ques : quesList) {
                List<Child> childList = ques.getChildList();
                List<SortIndex> sortIndexList = new ArrayList<>();
                for (Child child : childList) {
                    List<Item> itemList = child.getItemList();

                    for (Item item : itemList) {
                        // Counted before the index check, so the paper total includes items that
                        // have no matching score in the analysis lists.
                        paperTotalPoints += item.getTotalScore();
                        // If the exam has more items than the analysis returned, the extra items
                        // get no score, no comment and no answer-sheet entry, and index stops
                        // advancing.
                        if (index < stuList.size()) {
                            float currentStuScore = stuList.get(index);
                            QueseAnalysisBean queseAnalysisBean = queseList.get(index);
                            if (queseAnalysisBean != null && queseAnalysisBean.getDetailComment() != null) {
                                item.setComment(queseAnalysisBean.getDetailComment().getComment());
                                item.setDetailComment(queseAnalysisBean.getDetailComment().getDetailCommentFromCommentBodyBean());
                            }

                            item.setEvalScore(currentStuScore);
                            float totalScore = item.getTotalScore();
                            // The rate is set only when the full score is positive, which avoids
                            // dividing by zero. Example: 3 of 5 gives 0.6, and -1 of 5 gives -0.2
                            // for an unevaluated item.
                            if (totalScore > 0) {
                                float itemScoreRate = currentStuScore / totalScore;
                                item.setScoreRate(itemScoreRate);
                                item.setTotalScore(totalScore);
                            }
                            index++;
                            SortIndex sortIndexItem = new SortIndex();
                            // Answer-sheet labels run on across questions and types. If the first
                            // question has three items, the next question's items start at 4.
                            sortIndexItem.setNewSortIndex("" + itemSortIndex);
                            // State 0 marks an unevaluated item (negative score) and state 2 marks
                            // a scored one; the answer sheet view reads this value.
                            sortIndexItem.setState(currentStuScore < 0 ? 0 : 2);
                            sortIndexItem.setScoreRate(item.getScoreRate());
                            sortIndexList.add(sortIndexItem);
                            itemSortIndex++;
                            // The score is added only when it is non-negative, so unevaluated
                            // items count toward paperTotalPoints but not toward the earned points
                            // or the type sum.
                            if (item.getEvalScore() >= 0) {
                                isAllChildScoreMinus = false;
                                scoreSum = scoreSum + item.getEvalScore();
                                currentlyEvaluationPoints += item.getEvalScore();
                            }

                        }

                    }

                }
                ques.setSortIndexList(sortIndexList);
            }
            if (isAllChildScoreMinus) {
                type.setEvalScore("--");
            } else {
                type.setEvalScore("" + scoreSum);
            }
        }


        CognitiveBean cognitiveBean = new CognitiveBean();
        cognitiveBean.setTypeList(typeList);
        cognitiveBean.setDuration(practiceResultDetails.getUseTime());
        // The server rate is multiplied by 100 before rounding to one decimal, so 0.8567 becomes
        // 85.7.
        float rightRate = practiceResultDetails.getScoreRate() * 100;
        cognitiveBean.setScoreRate(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(rightRate));

        CognitionInfo cognitionInfo = new CognitionInfo();
        String userLevelRankJson = sp.getString("sp_ai_user_current_train_level_rank_str", "");
        List<Integer> rangeListList;
        // Stored level thresholds are preferred when present; otherwise the built-in JSON below is
        // parsed to get the same range list shape.
        if (!TextUtils.isEmpty(userLevelRankJson)) {
            Gson gson = new Gson();
            CognitionScoreBean cognitionScoreBean = gson.fromJson(userLevelRankJson, CognitionScoreBean.class);
            rangeListList = cognitionScoreBean.getRangeListList();
        } else {

            String defStr = "{\"currentCognitionScore\":5774.0,\"currentLeval\":0,\"examtypeID\":\"G\",\"examtypeName\":\"大学英语六级\",\"levalWeightList\":[59,10,14,7,8],\"rangeListList\":[0,5986,7042,8451,9155,10000],\"totalLevel\":5,\"totalScore\":10000.0}";
            Gson gson = new Gson();
            CognitionScoreBean cognitionScoreBean = gson.fromJson(defStr, CognitionScoreBean.class);
            rangeListList = cognitionScoreBean.getRangeListList();
        }

        // 认知分未达到的区间数，决定等级字母（A 起）
        int index2 = rangeListList.size() - 2;
        int level = 0;
        while (index2 >= 0) {
            Integer integer = rangeListList.get(index2);
            boolean passLevel = practiceResultDetails.getCognitionScore() >= integer;
            if (!passLevel) {
                level++;
            }
            index2--;
        }
        List<CognitivSectionBean> cognitivSectionData = practiceResultDetails.getCognitivSectionData();
        List<String> cognitiveRange = new ArrayList<>();
        List<String> estimateScoreRange = new ArrayList<>();
        if (cognitivSectionData != null && cognitivSectionData.size() > 0) {
            // The sections are read from last to first, taking each start value, and the end value
            // of section 0 is added after it. Two sections give [start1, start0, end0].
            for (int i = cognitivSectionData.size() - 1; i >= 0; i--) {
                CognitivSectionBean cognitivSectionBean = cognitivSectionData.get(i);
                float cognitiveStartSection = cognitivSectionBean.getCognitiveStartSection();
                float scoreStartSection = cognitivSectionBean.getScoreStartSection();
                cognitiveRange.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(cognitiveStartSection));
                estimateScoreRange.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreStartSection));
                if (i == 0) {
                    float cognitiveEndSection = cognitivSectionBean.getCognitiveEndSection();
                    float scoreEndSection = cognitivSectionBean.getScoreEndSection();
                    cognitiveRange.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(cognitiveEndSection));
                    estimateScoreRange.add(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreEndSection));
                }
            }

        } else {
            // With no section data the score is hidden, so the activity's isNeedAnswer is false,
            // and fixed evenly spaced ranges are used so the chart still has six points.
            practiceResultDetails.setHideScore(true);
            cognitiveRange.add("0");
            cognitiveRange.add("2000");
            cognitiveRange.add("4000");
            cognitiveRange.add("6000");
            cognitiveRange.add("8000");
            cognitiveRange.add("10000");
            estimateScoreRange.add("0");
            estimateScoreRange.add("20");
            estimateScoreRange.add("40");
            estimateScoreRange.add("60");
            estimateScoreRange.add("80");
            estimateScoreRange.add("100");
        }

        // Adding 65, the character code of 'A', maps level 0 to "A", 1 to "B" and so on. Current
        // and last grades are given the same letter.
        cognitionInfo.setCurrCognitiveGradeName("" + (char) (level + 65));
        cognitionInfo.setLastCognitiveGradeName("" + (char) (level + 65));
        cognitionInfo.setCognitiveRangeList(cognitiveRange);
        cognitionInfo.setEstimateScoreRangeList(estimateScoreRange);
        cognitionInfo.setCurrEstimateScore(practiceResultDetails.getCurrPreScore());
        cognitionInfo.setCurrCognitiveIndex(practiceResultDetails.getCognitionScore());
        // The previous values are rebuilt by subtracting the gains: a predicted score of 80 with a
        // gain of 5 gives a last score of 75.
        cognitionInfo.setLastEstimateScore(practiceResultDetails.getCurrPreScore() - practiceResultDetails.getAddPreScore());
        cognitionInfo.setPassRate(practiceResultDetails.getRankRate());
        float cognitionAddScore = practiceResultDetails.getCognitionAddScore();
        cognitionInfo.setLastCognitiveIndex(practiceResultDetails.getCognitionScore() - cognitionAddScore);

        boolean isTureRollTimes = rollTimes < Integer.MAX_VALUE;
        boolean isCompletedHasGraded = practiceResultDetails.getCurrPreScore() > 0;
        //判断当前是否是实时更新之后的成绩
        cognitionInfo.setReturnFlag(!isTureRollTimes || isCompletedHasGraded);
        cognitiveBean.setCognitionInfo(cognitionInfo);

        // The instance is stored before the full and earned scores are set. Because it is the same
        // object, the two setters below still update the stored bean.
        ConstantBean.Companion.setCognitiveBean(cognitiveBean);


        // Totals are rounded to one decimal. Items with no matched score count in the full score
        // but not in the earned score.
        cognitiveBean.setFullScore("" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(paperTotalPoints));
        cognitiveBean.setScore("" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(currentlyEvaluationPoints));

    }

    private void waiteFiveSecondLoop() {
        Log.e("eeee", "重复调用 等待更新");
        rollTimes++;
        // After 5000 ms updateGrade runs once. The timer is tied to mContext cast to
        // LifecycleOwner, so mContext must be a LifecycleOwner; the activity passes itself.
        new RxTimer().timer(5000, number -> updateGrade(), (LifecycleOwner) mContext);

    }

    @Override
    public void updateGrade() {
        String macID = sp.getString("sp_ai_mac_id", "");
        sp.getString("sp_course_class_id_in_r02v04_event", "");
        if (type == 0) {
            Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                    .getResultsDetails(macID, null, null, teachMaterialID, materialID, null, null)
                    .compose(NetworkTransformer.commonSchedulers())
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
                        public void onNext(MultimediaWebApiResponce<PracticeResultDetails> practiceResultDetailsMultimediaWebApiResponce) {
                            super.onNext(practiceResultDetailsMultimediaWebApiResponce);
                            Log.e("eee", "onNext,1");
                            if (practiceResultDetailsMultimediaWebApiResponce.getStatus() == 200 || practiceResultDetailsMultimediaWebApiResponce.getStatus() == 201) {
                                // Exit path: once rollTimes reaches Integer.MAX_VALUE, the latest
                                // data is merged and shown whether or not a predicted score
                                // exists.
                                if (rollTimes >= Integer.MAX_VALUE) {
                                    //达到最大轮询次数自动跳出 并渲染数据
                                    buildUIData(practiceResultDetailsMultimediaWebApiResponce.getData());
                                    iPracticeResultDetailsView.updateRecognition();
                                    return;
                                }
                                // When a predicted score exists, buildUIData rebuilds the shared
                                // bean before updateRecognition, so the fragment redraws from the
                                // new data; otherwise another five-second wait is scheduled.
                                if (practiceResultDetailsMultimediaWebApiResponce.getData().getCurrPreScore() > 0) {
                                    //如果有预测分，则加载成功
                                    buildUIData(practiceResultDetailsMultimediaWebApiResponce.getData());
                                    iPracticeResultDetailsView.updateRecognition();
                                } else {
                                    //如果无预测分，每隔五秒轮询一次，直到有预测分更新
                                    waiteFiveSecondLoop();

                                }

                            }
                        }
                    });
        } else {
            // Same polling step for non-zero types, using the course endpoint with the user token,
            // as in requestInfo.
            Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                    .getCoureseResultsDetails(macID, null, CurrentUser.Token, teachMaterialID, materialID, null, null)
                    .compose(NetworkTransformer.commonSchedulers())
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
                        public void onNext(MultimediaWebApiResponce<PracticeResultDetails> practiceResultDetailsMultimediaWebApiResponce) {
                            super.onNext(practiceResultDetailsMultimediaWebApiResponce);
                            Log.e("eee", "onNext,1");
                            if (practiceResultDetailsMultimediaWebApiResponce.getStatus() == 200 || practiceResultDetailsMultimediaWebApiResponce.getStatus() == 201) {
                                // Same exit test as the type-0 branch, so both endpoints stop
                                // polling under the same rule.
                                if (rollTimes >= Integer.MAX_VALUE) {
                                    //达到最大轮询次数自动跳出 并渲染数据
                                    buildUIData(practiceResultDetailsMultimediaWebApiResponce.getData());
                                    iPracticeResultDetailsView.updateRecognition();
                                    return;
                                }
                                // Same as the type-0 branch: rebuild and refresh on a positive
                                // predicted score, otherwise wait five seconds and poll again.
                                if (practiceResultDetailsMultimediaWebApiResponce.getData().getCurrPreScore() > 0) {
                                    //如果有预测分，则加载成功
                                    buildUIData(practiceResultDetailsMultimediaWebApiResponce.getData());
                                    iPracticeResultDetailsView.updateRecognition();
                                } else {
                                    //如果无预测分，每隔五秒轮询一次，直到有预测分更新
                                    waiteFiveSecondLoop();

                                }

                            }
                        }
                    });
        }
    }


}
