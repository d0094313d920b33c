/*
 * Loads everything the task score result screen shows and reports the outcome to an
 * IScoreResultView through a chain of network calls. requestInfo starts the chain. If no resource
 * ID was passed, the ID is first looked up by task ID. After that, either the cognition evaluation
 * is fetched before the score summary, or the score summary is fetched directly, and the summary
 * then leads into the answer detail request. The detail step writes per-item scores into the exam
 * bean held in ConstantBean and stores a CognitiveBean there for the screen. The resID and
 * cognitionInfo fields are shared by these steps, and while the evaluation is unfinished the
 * cognition request repeats every five seconds in a silent mode.
 */
package zenreren.com.learningbaselib.ui.taskResult;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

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
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.base.TaskCommonApi;
import zenreren.com.learningbaselib.data.PublicTaskApiResponse;
import zenreren.com.learningbaselib.data.model.test.AnsPoint;
import zenreren.com.learningbaselib.data.model.test.CommonTaskRequstBean;
import zenreren.com.learningbaselib.data.model.test.Kind;
import zenreren.com.learningbaselib.data.model.test.Quese;
import zenreren.com.learningbaselib.data.model.test.TaskPaper;
import zenreren.com.learningbaselib.data.model.test.TaskResponse;
import zenreren.com.learningbaselib.data.model.test.Topic;
import zenreren.com.learningbaselib.ui.taskResult.bean.CognitionRequestBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.CognitionResponseInfo;
import zenreren.com.learningbaselib.ui.taskResult.bean.ResInfoBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.ResInfoRequestBean;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreInfo;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreRequestBean;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 分数结果页面的控制器
 */
public class ScoreResultPresenter extends BasePresenter {

    /**
     * 分数结果页面的回调接口
     */
    private final IScoreResultView iScoreResultView;
    /**
     * 任务ID
     */
    private final String taskID;

    /**
     * 任务关联的资源ID
     */
    private String resID;

    /**
     * 系统ID
     */
    private final String systemID;


    /**
     * 班级ID
     */
    private final String classID;

    /**
     * 认知评价接口的缓存数据
     */
    private CognitionInfo cognitionInfo;

    /**
     * 当前任务是否配置了需要在做答结果中展示认知评价功能
     */
    private final boolean isShowRecognition;

    /**
     * Only resID is non-final, because getResInfo overwrites it when the caller passes no resource
     * ID. isShowRecognition decides whether the cognition request runs ahead of the score summary.
     */
    public ScoreResultPresenter(Context context, LifecycleOwner owner, String taskID, String resID, String systemID, String classID,
                                boolean isShowRecognition, IScoreResultView iScoreResultView) {
        super(context, owner);
        this.taskID = taskID;
        this.resID = resID;
        this.systemID = systemID;
        this.classID = classID;
        this.isShowRecognition = isShowRecognition;
        this.iScoreResultView = iScoreResultView;
    }

    /**
     * 初始化加载数据的入口函数
     *
     * @param context Activity或者Fragment
     */
    public void requestInfo(Context context) {

        // The loading state is shown before branching, and the first, refreshing pass then ends in
        // loadingSuccess or loadingFailure once its requests complete.
        iScoreResultView.showLoadingPg();

        // A null or empty resource ID sends the flow through getResInfo, which must fill resID
        // before the score, cognition and detail requests can use it.
        if (resID == null || TextUtils.isEmpty(resID)) {
            //需要根据taskID请求关联资源的ID
            getResInfo(context);
        } else {
            //已经直接传入了资源ID，直接请求做答情况数据就行了
            if (isShowRecognition) {
                //任务配置了做答是否需要显示认知等级
                getCognitiveData(true);
            } else {
                //任务没有配置认知功能，直接就展示做答结果数据就行
                getHeadData(true, false);
            }
        }
    }

    /**
     * 根据taskID，请求当前任务关联的资源ID
     */
    private void getResInfo(Context context) {
        ResInfoRequestBean resInfoRequestBean = new ResInfoRequestBean();
        resInfoRequestBean.setStuID(CurrentUser.UserID);
        resInfoRequestBean.setAssignmentID(taskID);
        resInfoRequestBean.setSystemID(systemID);
        resInfoRequestBean.setToken(CurrentUser.Token);
        // The lookup uses the teaching plan evaluation base URL, while the later score, cognition
        // and detail requests use taskCommonUrl.
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.teachPlanEvaluationUrl).getResInfo(resInfoRequestBean)
                .compose(NetworkTransformer.<PublicTaskApiResponse<ResInfoBean>>commonSchedulers())
                .compose(new TokenExpiredHandler<PublicTaskApiResponse<ResInfoBean>>(context))
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<PublicTaskApiResponse<ResInfoBean>>() {
                    @Override
                    public void onNext(PublicTaskApiResponse<ResInfoBean> publicTaskApiResponse) {
                        super.onNext(publicTaskApiResponse);
                        // A missing data object, a null resource list and an empty list all fall
                        // through to loadingFailure(0) below.
                        if (publicTaskApiResponse.getData() != null) {
                            //请求当前任务关联的资源ID成功，直接进行做答情况相关的请求工作
                            ResInfoBean resInfoBean = publicTaskApiResponse.getData();
                            if (resInfoBean != null) {
                                List<ResInfoBean.SubResInfo> subResInfoList = resInfoBean.getResourceList();

                                if (subResInfoList != null && subResInfoList.size() > 0) {
                                    // Only the first resource linked to the task is used. From
                                    // here the flow continues as requestInfo would with a known
                                    // ID, always in refresh mode.
                                    resID = subResInfoList.get(0).getResID();
                                    if (isShowRecognition) {
                                        //任务配置了做答是否需要显示认知等级
                                        getCognitiveData(true);
                                    } else {
                                        //任务没有配置认知功能，直接就展示做答结果数据就行
                                        getHeadData(true, false);
                                    }
                                    // Returning here keeps the failure callback below from firing
                                    // after a successful lookup.
                                    return;
                                }
                            }
                        }

                        //请求当前任务关联的资源ID失败
                        iScoreResultView.loadingFailure(0);
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // Code 1 is reported when the request itself errors, as opposed to 0 when
                        // a response arrives without a usable resource.
                        iScoreResultView.loadingFailure(1);
                    }
                });

    }

    /**
     * 获取头部数据
     */
    private void getHeadData(boolean isRefresh, boolean isReLoadCognitive) {
        // When isRefresh is true this is the first load, and failures reach the view. When it is
        // false this is a background cognition round: failures stay silent and a later success
        // only refreshes the cognition part. isReLoadCognitive is passed on unchanged to decide
        // whether another poll is scheduled.
        ScoreRequestBean requestBean = new ScoreRequestBean();
        requestBean.setClassID(classID);
        requestBean.setResID(resID);
        requestBean.setToken(CurrentUser.Token);
        requestBean.setAssignmentID(taskID);
        requestBean.setStuID(CurrentUser.UserID);
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.taskCommonUrl).getScoreData(requestBean)
                .compose(NetworkTransformer.<PublicTaskApiResponse<List<ScoreInfo>>>commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<PublicTaskApiResponse<List<ScoreInfo>>>() {
                    @Override
                    public void onNext(PublicTaskApiResponse<List<ScoreInfo>> listPublicTaskApiResponse) {
                        super.onNext(listPublicTaskApiResponse);
                        // Here only a code exactly equal to "00" counts as success, while the
                        // detail request below accepts any code that contains "00".
                        if (TextUtils.equals(listPublicTaskApiResponse.getCode(), "00")) {
                            List<ScoreInfo> scoreInfoList = listPublicTaskApiResponse.getData();
                            if (scoreInfoList != null) {
                                if (scoreInfoList.size() > 0) {
                                    // Only the first ScoreInfo is used; it supplies the rank,
                                    // class average, top score and the student's own score in
                                    // getTaskResultDetails.
                                    ScoreInfo scoreInfo = scoreInfoList.get(0);
                                    getTaskResultDetails(scoreInfo, isRefresh, isReLoadCognitive);
                                    return;
                                }
                            }
                        }

                        //评分结果接口返回的数据不对
                        if (isRefresh) {
                            iScoreResultView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        //评分结果接口调用失败
                        if (isRefresh) {
                            iScoreResultView.loadingFailure(1);
                        }
                    }
                });
    }

    /**
     * 获取认知等级数据
     */
    private void getCognitiveData(boolean isRefresh) {
        // Reads the student's stored level from sp, falling back to "G" when nothing is stored,
        // and sends it as StuLevel.
        String cognitiveLevel = sp.getString("currentUserStudentRognitionLevel", "G");
        CognitionRequestBean requestBean = new CognitionRequestBean();
        requestBean.setAssignmentID(taskID);
        requestBean.setResID(resID);
        requestBean.setStuID(CurrentUser.UserID);
        requestBean.setToken(CurrentUser.Token);
        requestBean.setSystemID(systemID);
        requestBean.setStuLevel(cognitiveLevel);
        requestBean.setClassID(classID);
        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.taskCommonUrl).getStuEvaluationResult(requestBean)
                .compose(NetworkTransformer.<PublicTaskApiResponse<CognitionResponseInfo>>commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<PublicTaskApiResponse<CognitionResponseInfo>>() {
                    @Override
                    public void onNext(PublicTaskApiResponse<CognitionResponseInfo> cognitionResponseInfoPublicTaskApiResponse) {
                        super.onNext(cognitionResponseInfoPublicTaskApiResponse);

                        if (TextUtils.equals(cognitionResponseInfoPublicTaskApiResponse.getCode(), "00")) {
                            CognitionResponseInfo cognitionResponseInfo = cognitionResponseInfoPublicTaskApiResponse.getData();

                            // An evaluation state above 10 counts as finished. For example, state
                            // 10 gives returnFlag false, so getHeadData is told to reload the
                            // cognition data, which starts the five-second polling.
                            boolean returnFlag = cognitionResponseInfo.getEvaluationState() > 10;

                            // A new CognitionInfo replaces the cached one on every successful
                            // call, so each polling round overwrites the previous round's values.
                            cognitionInfo = new CognitionInfo();
                            cognitionInfo.setCurrCognitiveGradeName(cognitionResponseInfo.getCognitiveLevel());
                            // Both grade names start as the server level, and only the section
                            // loop below may replace them with a computed letter.
                            cognitionInfo.setLastCognitiveGradeName(cognitionResponseInfo.getCognitiveLevel());
                            cognitionInfo.setCognitiveRangeList(cognitionResponseInfo.getCognitiveScoreSection());
                            cognitionInfo.setEstimateScoreRangeList(cognitionResponseInfo.getPredictedScoreSection());
                            cognitionInfo.setCurrEstimateScore(cognitionResponseInfo.getPredictedScore());
                            cognitionInfo.setCurrCognitiveIndex(cognitionResponseInfo.getCognitiveScore());
                            // The previous estimate is rebuilt by subtracting the change from the
                            // current value: predicted 80 with change 5 gives a last estimate of
                            // 75.
                            cognitionInfo.setLastEstimateScore(cognitionResponseInfo.getPredictedScore() - cognitionResponseInfo.getPredictedScoreChange());
                            cognitionInfo.setPassRate(cognitionResponseInfo.getCognitiveSurpassRateNum());
                            // The previous cognitive index is derived the same way: score 62 with
                            // change -3 gives a last index of 65.
                            cognitionInfo.setLastCognitiveIndex(cognitionResponseInfo.getCognitiveScore() - cognitionResponseInfo.getCognitiveScoreChange());
                            cognitionInfo.setReturnFlag(returnFlag);
                            // A null section list or a section string that is not a number throws
                            // inside this block. In that case the server-provided level stays in
                            // place and the flow still continues to getHeadData.
                            try {
                                List<String> cognitiveScoreSection = cognitionResponseInfo.getCognitiveScoreSection();
                                int count = 0;
                                for (String s : cognitiveScoreSection) {
                                    float score = Float.parseFloat(s);
                                    // The first bound above the score picks the letter. For
                                    // sections ["20","40","60"] and score 35: 35 is not below 20,
                                    // so count becomes 1; 35 is below 40, so 70 - 1 = 69, which is
                                    // 'E'. A score at or above every bound keeps the server level.
                                    if (cognitionResponseInfo.getCognitiveScore() < score) {
                                        //按所在分数区间换算等级字母，从'F'开始依次往前
                                        String charLetter = 70 - count + "";
                                        char letters = (char) Integer.parseInt(charLetter);
                                        String newLevel = letters + "";
                                        Log.e("eeee", "newLevel->" + newLevel);
                                        cognitionInfo.setCurrCognitiveGradeName(newLevel);
                                        cognitionInfo.setLastCognitiveGradeName(newLevel);
                                        break;
                                    }
                                    count++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Passing !returnFlag makes an unfinished evaluation ask the detail
                            // step for another poll. isRefresh is passed through, so polling
                            // rounds stay silent.
                            getHeadData(isRefresh, !returnFlag);
                        } else {
                            // With a code other than "00", the first load reports failure 0. In
                            // polling mode nothing is reported and no new timer is scheduled, so
                            // polling stops.
                            if (isRefresh) {
                                iScoreResultView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // In polling mode a network error also ends polling quietly, because no
                        // further round is scheduled.
                        if (isRefresh) {
                            iScoreResultView.loadingFailure(1);
                        }
                    }
                });

    }

    /**
     * 查询做答结果详情页面所需要的数据
     */
    private void getTaskResultDetails(ScoreInfo scoreInfo, boolean isRefresh, boolean isReLoadCognitive) {

        // The same systemID is sent, here through setSysID.
        CommonTaskRequstBean requestBean = new CommonTaskRequstBean();
        requestBean.setStuID(CurrentUser.UserID);
        requestBean.setAssignmentID(taskID);
        requestBean.setResID(resID);
        requestBean.setToken(CurrentUser.Token);
        requestBean.setSysID(systemID);

        Network.getJsonData(TaskCommonApi.class, HttpConnectionConstants.taskCommonUrl).getComTaskAnswerInfoV1(requestBean)
                .compose(NetworkTransformer.<TaskResponse<TaskPaper, List<Type>>>commonSchedulers())
                .compose(new TokenExpiredHandler<TaskResponse<TaskPaper, List<Type>>>(mContext))
                .map(paperTypeTaskResponse -> {
                    // This map step only prepares shared data and always passes the response on.
                    // The subscriber repeats the same code check to decide what to tell the view.
                    if (paperTypeTaskResponse.getCode().contains("00")) {
                        List<Type> typeList = paperTypeTaskResponse.getInfo();

                        //收集每个答题点的得分
                        List<Float> scoreList = new ArrayList<>();
                        // Student scores are flattened in kind, topic, question, answer point
                        // order. Scores are matched to exam items by position only, so this order
                        // has to line up with the type, question, child, item order of the exam
                        // bean below.
                        List<Kind> kindList = paperTypeTaskResponse.getData().getKindList();
                        for (Kind kind : kindList) {
                            List<Topic> topicList = kind.getTopics();
                            for (Topic topic : topicList) {
                                List<Quese> quesList = topic.getQueses();
                                for (Quese ques : quesList) {
                                    List<AnsPoint> ansPointList = ques.getAnsPointList();

                                    for (AnsPoint ansPoint : ansPointList) {
                                        scoreList.add(ansPoint.getStuScore());
                                    }
                                }
                            }
                        }

                        // Before any marking, each SortIndex in the returned type list gets its
                        // newSortIndex copied from its sortIndex.
                        for (Type type : typeList) {
                            if (type.getQuesList() == null) {
                                continue;
                            }
                            List<Ques> typeQuesList = type.getQuesList();
                            for (Ques typeQues : typeQuesList) {
                                if (typeQues.getSortIndexList() == null) {
                                    continue;
                                }
                                List<SortIndex> sortIndexList = typeQues.getSortIndexList();
                                for (SortIndex sortIndex : sortIndexList) {
                                    sortIndex.setNewSortIndex(sortIndex.getSortIndex());
                                }
                            }
                        }
                        // The exam bean is shared state held in ConstantBean. When it is null, no
                        // item scores are filled in, but the CognitiveBean is still built.
                        ExamViewBean examViewBean = ConstantBean.Companion.getConstantExamBean();
                        if (examViewBean != null) {
                            List<Type> taskTypeList = examViewBean.getTypeList();

                            if (taskTypeList != null) {
                                // count is the item's position in scoreList, running across every
                                // type, question and child of the exam.
                                int count = 0;
                                for (Type examType : taskTypeList) {
                                    List<Ques> quesList = examType.getQuesList();

                                    for (Ques examQues : quesList) {
                                        List<Child> childList = examQues.getChildList();

                                        for (Child child : childList) {
                                            List<Item> itemList = child.getItemList();

                                            for (Item item : itemList) {
                                                // Items beyond the end of scoreList keep their
                                                // previous score, but count still advances. With
                                                // scoreList [3.0, -1.0] and three items, the third
                                                // item is left unchanged.
                                                if (scoreList.size() > count) {
                                                    item.setEvalScore(scoreList.get(count));
                                                    // The rate is set only for a positive total, which
                                                    // avoids dividing by zero: an evaluated score of 3
                                                    // out of 4 gives 0.75.
                                                    if (item.getTotalScore() > 0) {
                                                        item.setScoreRate(item.getEvalScore() / item.getTotalScore());
                                                    }
                                                }
                                                count++;

                                                // Items whose exam question has no sort index list
                                                // still take their score but skip the marking below.
                                                if (examQues.getSortIndexList() == null) {
                                                    continue;
                                                }
                                                for (Type type : typeList) {
                                                    if (type.getQuesList() == null) {
                                                        continue;
                                                    }
                                                    List<Ques> typeQuesList = type.getQuesList();
                                                    for (Ques typeQues : typeQuesList) {
                                                        if (typeQues.getSortIndexList() == null) {
                                                            continue;
                                                        }
                                                        List<SortIndex> sortIndexList = typeQues.getSortIndexList();
                                                        for (SortIndex sortIndex : sortIndexList) {
                                                            // Any SortIndex in the returned types whose text
                                                            // equals the item's sort index is matched. If that
                                                            // item's evaluated score is negative, the matching
                                                            // entry's state is set to -1.
                                                            if (TextUtils.equals(sortIndex.getSortIndex(), item.getSortIndex())) {
                                                                Log.e("123321", sortIndex.getSortIndex() + "->" + item.getSortIndex() + "->" + item.getEvalScore());
                                                                if (item.getEvalScore() < 0) {
                                                                    Log.e("123321", "进来了呢。。。");
                                                                    sortIndex.setState(-1);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The duration, rank and personal scores come from the first ScoreInfo
                        // picked in getHeadData.
                        ScoreInfo.StuScoreInfo stuScoreInfo = scoreInfo.getStuScoreInfo();

                        CognitiveBean cognitiveBean = new CognitiveBean();
                        cognitiveBean.setTypeList(typeList);
                        cognitiveBean.setDuration(stuScoreInfo.getAnswerTime());
                        // The rank is shown as position over class size, so ranking 3 of 40
                        // students becomes "3/40".
                        cognitiveBean.setRank(stuScoreInfo.getRanking() + "/" + scoreInfo.getTotalStuCount());
                        cognitiveBean.setClassAverageScore(scoreInfo.getsClassAvgScore());
                        cognitiveBean.setClassHighestScore(scoreInfo.getsClassTopScore());
                        // The scoring rate is scaled to a percentage before formatting, so 0.856
                        // becomes 85.6.
                        cognitiveBean.setScoreRate(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(stuScoreInfo.getScoringRate() * 100));
                        cognitiveBean.setFullScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreInfo.getTotalScore()) + "");
                        cognitiveBean.setScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(stuScoreInfo.getAnsScore()) + "");

                        // cognitionInfo is still null when the task skips the cognition request. A
                        // placeholder with grade "A", zero values, empty range lists and
                        // returnFlag false is then used, so the CognitiveBean built here never
                        // carries a null CognitionInfo.
                        if (cognitionInfo == null) {
                            Log.e("eee", "写死的");
                            cognitionInfo = new CognitionInfo();
                            cognitionInfo.setCurrCognitiveGradeName("A");
                            cognitionInfo.setLastCognitiveGradeName("A");
                            cognitionInfo.setCognitiveRangeList(new ArrayList<>());
                            cognitionInfo.setEstimateScoreRangeList(new ArrayList<>());
                            cognitionInfo.setCurrEstimateScore(0f);
                            cognitionInfo.setCurrCognitiveIndex(0f);
                            cognitionInfo.setLastEstimateScore(0f);
                            cognitionInfo.setPassRate(0f);
                            cognitionInfo.setLastCognitiveIndex(0f);
                            cognitionInfo.setReturnFlag(false);
                        }
                        cognitiveBean.setCognitionInfo(cognitionInfo);
                        // Each call replaces the bean stored in ConstantBean, which the view reads
                        // after loadingSuccess or updateRecognition.
                        ConstantBean.Companion.setCognitiveBean(cognitiveBean);
                    }
                    return paperTypeTaskResponse;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskResponse<TaskPaper, List<Type>>>() {
                    @Override
                    public void onNext(TaskResponse<TaskPaper, List<Type>> paperTypeTaskResponse) {
                        super.onNext(paperTypeTaskResponse);

                        // On the first load the screen is told to refresh everything; in a polling
                        // round only the cognition part is updated.
                        if (paperTypeTaskResponse.getCode().contains("00")) {
                            if (isRefresh) {
                                iScoreResultView.loadingSuccess("", LoadStatus.REFRESH);
                            } else {
                                iScoreResultView.updateRecognition();
                            }

                            // The next poll is scheduled only after the view was notified, so each
                            // round shows its values before waiting again.
                            if (isReLoadCognitive) {
                                //认知评价结果尚未返回，等待5秒后重新获取一下认知等级数据
                                waitFiveSecondLoad();
                            }

                        } else if (isRefresh) {
                            iScoreResultView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (isRefresh) {
                            iScoreResultView.loadingFailure(1);
                        }
                    }
                });
    }

    /**
     * Waits five seconds, then on the main thread repeats the cognition request in silent mode.
     * That request then leads back here through getHeadData and getTaskResultDetails until
     * returnFlag is true or a round fails. The timer is tied to the presenter's lifecycle through
     * RxLife.
     */
    private void waitFiveSecondLoad() {
        Single.timer(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(aLong -> {
                    getCognitiveData(false);
                });
    }
}
