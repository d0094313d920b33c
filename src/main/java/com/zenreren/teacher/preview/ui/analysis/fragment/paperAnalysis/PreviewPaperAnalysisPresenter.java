/*
 * Fetches per-question analysis for the current preview assignment and flattens it into one list
 * for the analysis view. requestInfo builds the request from the current user and the shared
 * PreviewManager.previewControlBean, calls the task analysis endpoint, and in map turns each
 * question group into a header entry followed by one entry per question with its answer-point
 * scores. The result is stored in PreviewManager.previewAnalysisList before the view gets it, so
 * other screens reading that field see the same list. The view sees showLoadingPg first, then
 * either loadingSuccess or loadingFailure(1).
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.paperAnalysis;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;
import com.zenreren.teacher.entity.queseAnalysis.PointAnalysisBean;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.param.GetTaskAnalysis;
import com.zenreren.teacher.preview.entry.response.SimpleAnswerModel;
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewPaperAnalysisPresenter extends BasePresenter {
    private final IPreviewPaperAnalysisView iPreviewPaperAnalysisView;

    public PreviewPaperAnalysisPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewPaperAnalysisView iPreviewPaperAnalysisView) {
        super(context, lifecycleOwner);
        this.iPreviewPaperAnalysisView = iPreviewPaperAnalysisView;
    }

    /**
     * Needs PreviewManager.previewControlBean to be set first, since its class, paper and
     * assignment IDs are read directly; the loading indicator is shown before the request starts.
     */
    public void requestInfo() {
        iPreviewPaperAnalysisView.showLoadingPg();
        PreviewControlBean previewControlBean = PreviewManager.previewControlBean;
        GetTaskAnalysis info = new GetTaskAnalysis();
        info.setToken(CurrentUser.Token);
        info.setUserID(CurrentUser.UserID);
        info.setClassID(previewControlBean.getCurrentClassID());
        info.setResID(previewControlBean.getPaperID());
        info.setAssignmentID(previewControlBean.getAssignmentID());
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.taskCommonUrl)
                .getTaskAnalysisQuesInfoV1(info)
                .compose(NetworkTransformer.commonSchedulers())
                .map(tchResultResponce -> {
                    // A null data payload yields an empty list, which still reaches loadingSuccess
                    // rather than loadingFailure.
                    List<TeaMaterialChildAnalysisInfo> previewAnalysisList = new ArrayList<>();
                    if (tchResultResponce.getData() != null) {
                        // Zero-based position of the current group, copied onto each of its
                        // questions so a question entry can be traced back to its header; it
                        // advances once per group, after all its questions.
                        int kindIndex = 0;
                        for (TaskAnalysisQueseInfoResponse taskAnalysisQues : tchResultResponce.getData()) {
                            // Header text is the prefixed kind name, the question name, then a
                            // count-and-score suffix that is coloured separately.
                            SpannableStringBuilder kindNameWithCount = new SpannableStringBuilder();
                            kindNameWithCount.append("\u7b2c");
                            kindNameWithCount.append(taskAnalysisQues.getKindName());
                            kindNameWithCount.append("题 ");
                            kindNameWithCount.append(taskAnalysisQues.getQuesName());

                            String sKindName = "(共" + taskAnalysisQues.getKindChildCount() + "题，共" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(taskAnalysisQues.getKindScore()) + "分)";

                            // The suffix gets one foreground colour span over its full length;
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text
                            // appended after it in the builder.
                            SpannableString spanString = new SpannableString(sKindName);
                            ForegroundColorSpan span = new ForegroundColorSpan(0xFF999999);
                            spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            kindNameWithCount.append(spanString);

                            // The constructor argument 0 here and 1 for questions below separate
                            // header entries from question entries in the same flat list, so each
                            // header is followed by the questions of its group.
                            TeaMaterialChildAnalysisInfo kindInfo = new TeaMaterialChildAnalysisInfo(0);
                            kindInfo.setQueseTitle(kindNameWithCount);
                            previewAnalysisList.add(kindInfo);

                            for (TaskAnalysisQueseInfoResponse.PaperkAnalysisQues paperAnalysisQues : taskAnalysisQues.getQuess()) {
                                // Sum of the raw average scores of every answer point in this
                                // question, not rounded; for points averaging 1.5 and 2.0 it ends
                                // as 3.5.
                                double queseAvgScore = 0.00;
                                TeaMaterialChildAnalysisInfo quesInfo = new TeaMaterialChildAnalysisInfo(1);
                                quesInfo.setQueseTitle(new SpannableStringBuilder("第" + paperAnalysisQues.getPaperIndex() + "小题"));
                                quesInfo.setQuesScore(paperAnalysisQues.getQuesScore());
                                // Zero-based index of the answer point within this question,
                                // stored on each PointAnalysisBean.
                                int childIndex = 0;
                                // One classification list per answer point, in answer-point order,
                                // so answerPointInfo.get(i) lines up with pointBeanList.get(i).
                                List<List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation>> answerPointInfo = new ArrayList<>();
                                List<PointAnalysisBean> pointBeanList = new ArrayList<>();
                                for (TaskAnalysisQueseInfoResponse.PaperAnalysisAnsPoint answerPoint : paperAnalysisQues.getAnsPoints()) {
                                    for (TaskAnalysisQueseInfoResponse.PaperAnalysisIcation answerClassification : answerPoint.getAnsClassification()) {
                                        List<SimpleAnswerModel.HWVideoInfoModel> hwVideoInfoModels;
                                        String videoTitle = null;
                                        String theme = null;
                                        for (TaskAnalysisQueseInfoResponse.PaperAnalysisStuInfo stuInfo : answerClassification.getStuInfo()) {
                                            hwVideoInfoModels = stuInfo.getStuAnsUrls();
                                            if (hwVideoInfoModels != null && hwVideoInfoModels.size() > 0) {
                                                //只取一个
                                                SimpleAnswerModel.HWVideoInfoModel hwVideoInfoModel = hwVideoInfoModels.get(0);
                                                videoTitle = hwVideoInfoModel.getUrl();
                                                theme = hwVideoInfoModel.getIdentifiedText();
                                                TextUtils.isEmpty(videoTitle);
                                            }
                                        }

                                    }
                                    answerPointInfo.add(answerPoint.getAnsClassification());
                                    queseAvgScore += answerPoint.getAvgScore();

                                    // Each point gets a bean with its rounded full score and
                                    // rounded average, while queseAvgScore keeps the unrounded
                                    // sum.
                                    PointAnalysisBean pointAnalysisBean = new PointAnalysisBean();
                                    pointAnalysisBean.setPointIndex(childIndex);
                                    pointAnalysisBean.setTotalScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace(answerPoint.getPointScore()));
                                    pointAnalysisBean.setAvgScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace(answerPoint.getAvgScore()));
                                    pointBeanList.add(pointAnalysisBean);
                                    childIndex++;

                                }
                                quesInfo.setQueseAvgScore(queseAvgScore);
                                // Uses only the first answer point's classifications. A question
                                // with no answer points gets no classifications set here.
                                if (!paperAnalysisQues.getAnsPoints().isEmpty()) {
                                    quesInfo.setAnsClassification(paperAnalysisQues.getAnsPoints().get(0).getAnsClassification());
                                }
                                // The question entry keeps the whole answer-point list alongside
                                // the derived per-point lists, and takes the group's question name
                                // as its kind name.
                                quesInfo.setTopicID(paperAnalysisQues.getTopicID());
                                quesInfo.setAnsPoints(paperAnalysisQues.getAnsPoints());
                                quesInfo.setKindIndex(kindIndex);
                                quesInfo.setPaperIndex(paperAnalysisQues.getPaperIndex());
                                quesInfo.setsKindName(taskAnalysisQues.getQuesName());
                                quesInfo.setAnswerPointInfo(answerPointInfo);
                                previewAnalysisList.add(quesInfo);
                                quesInfo.setPointBeanList(pointBeanList);
                            }
                            kindIndex++;
                        }
                    }
                    return previewAnalysisList;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<TeaMaterialChildAnalysisInfo>>() {
                    @Override
                    public void onNext(List<TeaMaterialChildAnalysisInfo> previewAnalysisList) {
                        super.onNext(previewAnalysisList);
                        // Stored in the shared PreviewManager field before the view is told, so
                        // anything reading that field during loadingSuccess sees the new list.
                        PreviewManager.previewAnalysisList = previewAnalysisList;
                        iPreviewPaperAnalysisView.loadingSuccess(previewAnalysisList, LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Status 1 is passed for any request or mapping failure; this presenter
                        // reports no other status.
                        iPreviewPaperAnalysisView.loadingFailure(1);
                    }
                });
    }
}
