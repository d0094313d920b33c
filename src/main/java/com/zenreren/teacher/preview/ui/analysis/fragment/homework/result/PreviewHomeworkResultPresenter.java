/*
 * Loads one student's result for the current preview assignment in two chained requests and
 * publishes it through static holders. requestInfo fetches the score summary and keeps its first
 * entry in scoreInfo; only then does getPaperData fetch the paper and the student's answers. Its
 * map step runs loadData, which writes each answer point into the matching Item of the returned
 * type list, then combindData, which builds a CognitiveBean from scoreInfo and that list. The bean
 * goes to ConstantBean and the list to PreviewManager.typeList. The view only receives success, or
 * failure code 0 for a rejected response and 1 for a request error.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.homework.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.Child;
import com.zenreren.answer.model.bean.CognitionInfo;
import com.zenreren.answer.model.bean.CognitiveBean;
import com.zenreren.answer.model.bean.Item;
import com.zenreren.answer.model.bean.ItemAsk;
import com.zenreren.answer.model.bean.Ques;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.answer.util.paperUtils.PaperDataUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.ui.analysis.fragment.homework.result.entity.ResultHeadRequestBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicAnsPoint;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicAnswerInfoBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicKind;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicQues;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicTaskPaper;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.PublicTopic;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.TaskWorkRequestBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.taskWork.entity.TaskWorkResponse;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.ui.taskResult.bean.ScoreInfo;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 先加载学生成绩数据，再加载试卷作答数据
 */
public class PreviewHomeworkResultPresenter extends BasePresenter {
    private final IPreviewHomeworkResultView iPreviewHomeworkResultView;
    private final String stuID;
    /**
     * Taken from PreviewManager when the presenter is built and used by requestInfo; getPaperData
     * reads PreviewManager.previewControlBean again, so the two requests only share IDs while that
     * static is left unchanged.
     */
    private final PreviewControlBean previewControlBean;

    public PreviewHomeworkResultPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewHomeworkResultView iPreviewHomeworkResultView,String stuID) {
        super(context, lifecycleOwner);
        this.iPreviewHomeworkResultView = iPreviewHomeworkResultView;
        this.stuID = stuID;
        previewControlBean = PreviewManager.previewControlBean;
    }

    /**
     * 请求成绩信息
     */
    public void requestInfo(){
        // Shown before every request, including reloads started by the view.
        iPreviewHomeworkResultView.showLoadingPg();
        ResultHeadRequestBean resultHeadRequestBean = new ResultHeadRequestBean();
        resultHeadRequestBean.setClassID(previewControlBean.getCurrentClassID());
        resultHeadRequestBean.setAssignmentID(previewControlBean.getAssignmentID());
        resultHeadRequestBean.setResID(previewControlBean.getPaperID());
        resultHeadRequestBean.setToken(CurrentUser.Token);
        resultHeadRequestBean.setStuID(stuID);
        // The chain runs on the schedulers from NetworkTransformer.commonSchedulers and is bound
        // with RxLife to this presenter, so it is disposed with that scope instead of delivering
        // later.
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.taskCommonUrl)
                .getComTaskScoreAnalysis(resultHeadRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<List<ScoreInfo>>>(){
                    @Override
                    public void onNext(TchResultResponce<List<ScoreInfo>> listTchResultResponce) {
                        super.onNext(listTchResultResponce);
                        // Success needs the code to equal "00" exactly and at least one entry; an
                        // empty or missing list counts as a failure with code 0, and entries after
                        // the first are ignored.
                        if(TextUtils.equals(listTchResultResponce.getCode(),"00")&&listTchResultResponce.getData()!=null
                                &&listTchResultResponce.getData().size()>0){
                            scoreInfo = listTchResultResponce.getData().get(0);
                            //成绩拿到了再来调用答案
                            getPaperData();
                        }else {
                            iPreviewHomeworkResultView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors raised by the request report code 1, kept apart from the 0 used
                        // for a rejected response.
                        iPreviewHomeworkResultView.loadingFailure(1);
                    }
                });
    }

    /**
     * Relies on requestInfo having stored scoreInfo first; if called on its own, combindData
     * builds a bean without scores or type list.
     */
    public void getPaperData() {
        PreviewControlBean currentTechManager = PreviewManager.previewControlBean;
        TaskWorkRequestBean taskWorkRequestBean = new TaskWorkRequestBean();
        taskWorkRequestBean.setAssignmentID(currentTechManager.getAssignmentID());
        taskWorkRequestBean.setResID(currentTechManager.getPaperID());
        taskWorkRequestBean.setToken(CurrentUser.Token);
        taskWorkRequestBean.setStuID(stuID);

        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.taskCommonUrl)
                .getComTaskAnswerInfoV1(taskWorkRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                //请求成功时填入作答数据并汇总成绩信息
                .map(tchResultResponce -> {
                    // Here the check is contains, so any code holding "00" passes, not only an
                    // exact "00". Merging inside map means the list is filled and published before
                    // onNext reports success; a failing code passes the response on unchanged for
                    // onNext to reject.
                    if (tchResultResponce.getCode().contains("00")) {
                        loadData(tchResultResponce.getData(), tchResultResponce.getInfo());
                        combindData(tchResultResponce.getInfo());
                    }
                    return tchResultResponce;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TaskWorkResponse<PublicTaskPaper,List<Type>>>(){
                    @Override
                    public void onNext(TaskWorkResponse<PublicTaskPaper,List<Type>> taskWorkResponse) {
                        super.onNext(taskWorkResponse);
                        if (taskWorkResponse.getCode().contains("00")) {
                            // The view gets no result data: the merged result is read from the
                            // static holders set in combindData.
                            iPreviewHomeworkResultView.loadingSuccess("",LoadStatus.REFRESH);
                        }else {
                            iPreviewHomeworkResultView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewHomeworkResultView.loadingFailure(1);
                    }
                });
    }

    /**
     * Separator between sentence answers for genres 39 and 41. String.split reads it as a regular
     * expression, and since it holds no metacharacters it matches literally.
     */
    private final String TRANSLATE_APPEND_CHAR = "&#x2063;";

    /**
     * 把作答数据按顺序填入题目的每个Item
     */
    private void loadData(PublicTaskPaper data, List<Type> stuAnswerUrl) {
        // The kind list is read before the null check, so data must be non-null even when there
        // are no answers; a null answer list returns with no Item touched.
        List<PublicKind> kindList = data.getKindList();
        if (stuAnswerUrl == null) {
            return;
        }
        // Flattens every answer point in kind, topic, question order. loadData assumes this
        // matches the order in which it visits Items below, so the n-th visited Item gets the n-th
        // point.
        List<PublicAnsPoint> ansPointList = new ArrayList<>();
        for (PublicKind kind : kindList) {
            List<PublicTopic> topics = kind.getTopics();
            for (PublicTopic topic : topics) {
                List<PublicQues> queses = topic.getQueses();
                for (PublicQues ques : queses) {
                    ansPointList.addAll(ques.getAnsPointList());
                }
            }
        }
        // Visited items advance the index; a child skipped for lacking a type number still consumes
        // its items' answer points.
        int index = 0;
        for (Type type : stuAnswerUrl) {
            // A null leader becomes an empty string, so the published list carries "" there
            // instead of null.
            if (type.getTypeLeader() == null) {
                type.setTypeLeader("");
            }
            List<Ques> quesList = type.getQuesList();
            // A type or question with no list is skipped without advancing index, so it consumes
            // no answer points.
            if (quesList == null) {
                continue;
            }
            for (Ques ques : quesList) {
                String genreID = ques.getGenreID();
                List<Child> childList = ques.getChildList();
                if (childList == null) {
                    continue;
                }
                for (Child child : childList) {
                    List<Item> itemList = child.getItemList();
                    // Genre "20" needs only an item list; other genres also need a type number, or
                    // the child is skipped, its items' answer points consumed all the same.
                    if ("20".equals(ques.getGenreID())) {
                        if (itemList == null) {
                            continue;
                        }
                    } else {
                        // Example: a child outside genre 20 with no type number and 3 items moves
                        // index from 5 to 8, so the next visited Item takes point 8.
                        if (ques.getTypeNo() == null || itemList == null) {
                            if (itemList != null) {
                                index += itemList.size();
                            }
                            continue;
                        }
                    }
                    for (Item item : itemList) {
                        //初始固定 是文字答案
                        item.setWrittingAnswerType(0);
                        String stuAnswerKey = item.getStuAnswer();
                        // A null or empty answer becomes "", so an Item with no matching point
                        // still leaves with a non-null answer.
                        if (stuAnswerKey == null || stuAnswerKey.isEmpty()) {
                            item.setStuAnswer("");
                        }

                        // Items past the end of the point list keep their own answer, as set
                        // above, and get no score.
                        if (index < ansPointList.size()) {
                            PublicAnsPoint publicAnsPoint = ansPointList.get(index);
                            item.setEvalScore(publicAnsPoint.getStuScore());
                            float totalScore1 = item.getTotalScore();
                            // The rate is only set for a positive total, which avoids dividing by
                            // zero; an earned 3 of a total 4 gives 0.75.
                            if (totalScore1 > 0) {
                                item.setScoreRate(item.getEvalScore() / item.getTotalScore());
                            }
                            int stuAnsState = publicAnsPoint.getStuAnsState();
                            List<PublicAnswerInfoBean> stuAnsUrls = publicAnsPoint.getStuAnsUrls();
                            String contactRootUrl = HttpConnectionConstants.classLessonPlanAnswerUrl;

                            // Clearing every answer field first means only the branch below
                            // decides what the Item shows; an image state with no URLs ends as an
                            // empty text answer.
                            item.setStuAnswer("");
                            item.setAudioPath("");
                            item.setImagePathList(new ArrayList<>());
                            item.setImagePath("");
                            switch (stuAnsState) {
                                case 0:
                                // Any unknown state is treated as a text answer.
                                default:
                                    item.setWrittingAnswerType(0);
                                    String stuAnswer = publicAnsPoint.getStuAns();
                                    if (stuAnswer != null) {
                                        Log.e("ee", "stuAns:`" + stuAnswer);
                                        item.setStuAnswer(stuAnswer);
                                    }
                                    break;
                                case 1:
                                    //图片作答
                                    if (stuAnsUrls != null && stuAnsUrls.size() > 0) {
                                        List<String> paths = new ArrayList<>();
                                        for (PublicAnswerInfoBean answer : stuAnsUrls) {
                                            String answerUrl = answer.getUrl();
                                            String answerTxt = answer.getIdentifiedText();
                                            // Addresses starting with a scheme, in any letter
                                            // case, are kept as they are. Others are joined to the
                                            // root with exactly one slash, so root "R/" and path
                                            // "/a.png" give "R/a.png". The trimmed root stays in
                                            // the variable for later entries.
                                            if (answerUrl == null) {
                                                // An entry without an address adds no path.
                                            } else if (answerUrl.toLowerCase().startsWith("http://") || answerUrl.toLowerCase().startsWith("https://")) {
                                                paths.add(answerUrl);

                                            } else {
                                                //服务器返回的地址拼接
                                                if (contactRootUrl.endsWith("/")) {
                                                    contactRootUrl = contactRootUrl.substring(0, contactRootUrl.length() - 1);
                                                }
                                                if (answerUrl.startsWith("/")) {
                                                    answerUrl = answerUrl.substring(1);
                                                }
                                                paths.add(contactRootUrl + "/" + answerUrl);
                                            }
                                            // When several entries carry recognised text, the last
                                            // non-empty one is kept.
                                            if (!TextUtils.isEmpty(answerTxt)) {
                                                item.setImgRecognitionTxt(answerTxt);
                                            }
                                        }
                                        item.setImagePathList(paths);
                                        // The image type is set whenever there is at least one
                                        // entry, even if none produced a path.
                                        item.setWrittingAnswerType(2);
                                    }
                                    break;
                                case 2:
                                    //语音作答
                                    if (stuAnsUrls != null && stuAnsUrls.size() > 0) {
                                        // Only the first entry is used: its recognised text
                                        // becomes the text answer and its address the audio path,
                                        // joined to the root as for images; the duration is set
                                        // even when the address is empty.
                                        String answerUrl = stuAnsUrls.get(0).getUrl();
                                        String answerTxt = stuAnsUrls.get(0).getIdentifiedText();//语音识别的文字
                                        int duration = stuAnsUrls.get(0).getDuration();//音频时长
                                        item.setWrittingAnswerType(0);
                                        if (answerTxt != null) {
                                            item.setStuAnswer(answerTxt);
                                        }
                                        if (!TextUtils.isEmpty(answerUrl)) {
                                            if (answerUrl.toLowerCase().startsWith("http://") || answerUrl.toLowerCase().startsWith("https://")) {
                                                item.setAudioPath(answerUrl);
                                            } else {
                                                //服务器返回的地址拼接
                                                if (contactRootUrl.endsWith("/")) {
                                                    contactRootUrl = contactRootUrl.substring(0, contactRootUrl.length() - 1);
                                                }
                                                if (answerUrl.startsWith("/")) {
                                                    answerUrl = answerUrl.substring(1);
                                                }
                                                item.setAudioPath(contactRootUrl + "/" + answerUrl);
                                            }
                                        }
                                        item.setAudioDuration(duration);
                                    }
                                    break;
                            }
                        }
                        // Runs for every visited Item, whether or not an answer point matched it.
                        if (genreID != null && (TextUtils.equals(genreID, "39") || TextUtils.equals(genreID, "41"))) {
                            //分句式的内容：答案用拼接字符连成一串，拆分后依次填回itemAsk的answer
                            if (!TextUtils.isEmpty(item.getStuAnswer())) {
                                // Example: an answer "a", separator, "b", separator, "c" over two
                                // asks sets them to "a" and "b", and the Item's own answer becomes
                                // "abc". Asks beyond the parts keep their value, and split drops
                                // trailing empty parts.
                                String[] split = item.getStuAnswer().split(TRANSLATE_APPEND_CHAR);
                                List<ItemAsk> itemAskList = item.getItemAskList();
                                item.setStuAnswer(item.getStuAnswer().replace(TRANSLATE_APPEND_CHAR, ""));
                                if (itemAskList != null && itemAskList.size() > 0) {
                                    for (int i = 0; i < itemAskList.size(); i++) {
                                        ItemAsk itemAsk = itemAskList.get(i);
                                        if (i < split.length) {
                                            itemAsk.setStuAnswer(split[i]);
                                            Log.e("作答回显", i + "分句" + split[i]);
                                        }
                                    }
                                }
                            }
                        }

                        index++;
                    }
                }
            }
        }
    }
    /**成绩信息**/
    private ScoreInfo scoreInfo;
    /**
     * 汇总信息构建CognitiveBean
     **/
    private void combindData(List<Type> typeList) {
        // Runs before storing, and the bean and PreviewManager.typeList then receive the same list
        // reference.
        PaperDataUtils.rebuildSortIndexListData(typeList);
        CognitiveBean cognitiveBean = new CognitiveBean();
        // Without scoreInfo the bean holds no type list or scores, only the empty CognitionInfo
        // set below.
        if (scoreInfo!=null) {
            cognitiveBean.setTypeList(typeList);
            cognitiveBean.setDuration(scoreInfo.getStuScoreInfo().getAnswerTime());
            cognitiveBean.setClassAverageScore(scoreInfo.getsClassAvgScore());
            cognitiveBean.setClassHighestScore(scoreInfo.getsClassTopScore());
            cognitiveBean.setTotalStu(scoreInfo.getTotalStuCount());
            cognitiveBean.setScoreRate(scoreInfo.getStuScoreInfo().getsScoringRate());
            // Rank and both scores are stored as strings; the two scores pass through
            // DecimalFormatUtils first.
            cognitiveBean.setRank(scoreInfo.getStuScoreInfo().getRanking() + "");
            cognitiveBean.setFullScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreInfo.getTotalScore()) + "");
            cognitiveBean.setScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(scoreInfo.getStuScoreInfo().getAnsScore()) + "");
        }
        // The bean then goes to ConstantBean and the list to PreviewManager.typeList, which
        // HomeworkPaperDetailsActivity indexes when a question is opened; each load overwrites
        // what an earlier one left there.
        cognitiveBean.setCognitionInfo(new CognitionInfo());

        //存入属性
        ConstantBean.Companion.setCognitiveBean(cognitiveBean);

        //把数据存到管理类
        PreviewManager.typeList = typeList;
    }
}
