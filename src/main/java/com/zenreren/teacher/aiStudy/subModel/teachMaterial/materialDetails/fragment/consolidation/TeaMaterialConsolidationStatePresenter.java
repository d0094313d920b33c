/*
 * Loads the consolidation-exercise results for one book, material and class, and adds students to
 * that exercise. requestInfo flattens the response into a list of header rows for each question
 * kind, each followed by rows for its questions. It stores that list in
 * AiStudyManager.consolidationAnalysisList and then hands the raw data to the view.
 * addNewStudentsToTask posts the chosen students and, on success, reloads the results without a
 * loading indicator. Both requests send the classID set through setClassID, so it must be set
 * before either call.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.consolidation;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.api.LessonPlanApi;
import com.zenreren.teacher.api.TeachMaterialApi;
import com.zenreren.teacher.entity.data.lessPlan.AddNewStudentsBean;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStuInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialChildAnalysisInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationResultInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTaskAnalysisInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTaskChildAnalysisInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTaskPointAnalysisInfo;
import com.zenreren.teacher.entity.queseAnalysis.PointAnalysisBean;
import com.zenreren.teacher.preview.entry.response.TaskAnalysisQueseInfoResponse;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * Reports results and failures through the view interface given at construction; network calls are
 * bound to the lifecycle owner through RxLife.
 */
public class TeaMaterialConsolidationStatePresenter extends BasePresenter {
    /**
     * Subscription for the add-students request; the loading dialog's dismiss listener disposes
     * it.
     */
    private Disposable disposable;
    private final String bookId;
    private final String materialId;
    /**
     * Subscription for the results request, kept so a new request can cancel the one still
     * running.
     */
    private Disposable disposableData;
    /**
     * Sent with both requests and stays null until setClassID is called.
     */
    private String classID;
    private String className;

    private final TeaMaterialConsolidationStateIView teaLessonPlanTaskStudyStateIView;

    public TeaMaterialConsolidationStatePresenter(Context context, LifecycleOwner lifecycleOwner, TeaMaterialConsolidationStateIView taskStudyStateIView, String bookId, String materialId) {
        super(context, lifecycleOwner);
        this.teaLessonPlanTaskStudyStateIView = taskStudyStateIView;
        this.bookId = bookId;
        this.materialId = materialId;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * showLoad is false when called after adding students, so that refresh happens without the
     * loading indicator.
     */
    public void requestInfo(boolean showLoad) {
        if (showLoad) {
            teaLessonPlanTaskStudyStateIView.showLoadingPg();
        }
        // Dropping the running request means only the latest response reaches the view when calls
        // overlap.
        if (disposableData != null) {
            disposableData.dispose();
        }
        disposableData = Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getNewConsolidationExerciseStudyInfo(CurrentUser.Token, bookId, materialId, classID)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<TeaMaterialConsolidationResultInfo>>() {
                    @Override
                    public void onNext(ApiResponse<TeaMaterialConsolidationResultInfo> result) {
                        super.onNext(result);
                        // 200 and 201 both count as success here; any other status reports failure
                        // code 0.
                        if (result.getStatus() == 200
                                || result.getStatus() == 201) {
                            // Rows use two kinds: type 0 is a header for a question kind, and type
                            // 1 is one question under the header before it.
                            List<TeaMaterialChildAnalysisInfo> analysisInfoList = new ArrayList<>();
                            for (TeaTaskAnalysisInfo queseTypeInfo : result.getData().getNewTaskAnalysisInfo()) {
                                TeaMaterialChildAnalysisInfo parentInfo = new TeaMaterialChildAnalysisInfo(0);
                                SpannableStringBuilder spannableStringBuilderParent = new SpannableStringBuilder();
                                // The header reads as kind name, type name, then count and score,
                                // e.g. kind "一", type "选择题", 3 questions → "第一题 选择题(共3题，共…分)",
                                // with the score formatted by RoundToTheNearestDecimalPlace1.
                                SpannableString spannableStringBuilderKindName = new SpannableString("第" + queseTypeInfo.getKindName() + "题");
                                SpannableString spannableStringBuilderTypeCount = new SpannableString("(共" + queseTypeInfo.getKindChildCount() + "题，共" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(queseTypeInfo.getKindScore()) + "分)");
                                spannableStringBuilderParent.append(spannableStringBuilderKindName);
                                spannableStringBuilderParent.append(" ");
                                spannableStringBuilderParent.append(queseTypeInfo.getTypeName());
                                spannableStringBuilderParent.append(spannableStringBuilderTypeCount);
                                parentInfo.setQueseTitle(spannableStringBuilderParent);
                                analysisInfoList.add(parentInfo);
                                for (TeaTaskChildAnalysisInfo questionInfo : queseTypeInfo.getQuess()) {
                                    TeaMaterialChildAnalysisInfo childAnalysisInfo = new TeaMaterialChildAnalysisInfo(1);
                                    List<List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation>> pointList = new ArrayList<>();
                                    List<PointAnalysisBean> pointAnalysisBeanList = new ArrayList<>();
                                    // index numbers the answer points from 0 in response order.
                                    int index = 0;
                                    float pointTotalScore = 0f;
                                    for (TeaTaskPointAnalysisInfo ansPoint : questionInfo.getAnsPoints()) {
                                        // The question's average is the sum of its answer points'
                                        // average scores, e.g. point averages 1.5 and 2 give 3.5.
                                        pointTotalScore += ansPoint.getAvgScore();
                                        pointList.add(ansPoint.getAnsClassification());
                                        PointAnalysisBean pointAnalysisBean = new PointAnalysisBean();
                                        pointAnalysisBean.setPointIndex(index);
                                        // The full score is split evenly across answer points,
                                        // e.g. quesScore 6 with 3 points gives each point a total
                                        // of 2 before rounding.
                                        pointAnalysisBean.setTotalScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace(questionInfo.getQuesScore() / questionInfo.getAnsPoints().size()));
                                        pointAnalysisBean.setAvgScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace(ansPoint.getAvgScore()));
                                        pointAnalysisBeanList.add(pointAnalysisBean);
                                        index++;
                                    }
                                    childAnalysisInfo.setTopicID(questionInfo.getTopicID());
                                    childAnalysisInfo.setPaperIndex(questionInfo.getPaperIndex());
                                    childAnalysisInfo.setQuesScore(questionInfo.getQuesScore());
                                    childAnalysisInfo.setQueseAvgScore(pointTotalScore);
                                    // Each question row carries its kind's type name, not its kind
                                    // name.
                                    childAnalysisInfo.setsKindName(queseTypeInfo.getTypeName());
                                    childAnalysisInfo.setAnswerPointInfo(pointList);
                                    SpannableString queseTitle = new SpannableString("第" + questionInfo.getPaperIndex() + "小题");
                                    childAnalysisInfo.setQueseTitle(new SpannableStringBuilder(queseTitle));
                                    analysisInfoList.add(childAnalysisInfo);
                                    // The list is attached after the row was added; this still
                                    // works because the row is held by reference.
                                    childAnalysisInfo.setPointBeanList(pointAnalysisBeanList);
                                }
                            }
                            // The list is shared through a static field and is set before
                            // loadingSuccess, so the view can read it inside that callback.
                            AiStudyManager.consolidationAnalysisList = analysisInfoList;
                            teaLessonPlanTaskStudyStateIView.loadingSuccess(result.getData(), LoadStatus.REFRESH);
                        } else {
                            teaLessonPlanTaskStudyStateIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Code 1 marks a network or parse error, unlike code 0 for a non-success
                        // status.
                        teaLessonPlanTaskStudyStateIView.loadingFailure(1);
                    }
                });
    }

    /**
     * 添加学生到练习中
     */
    public void addNewStudentsToTask(List<LessonPlanStudyStuInfo> stuList) {
        // The dialog is cancelable, and closing it in any way disposes the request through the
        // listener below.
        final AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(mContext,
                com.zenreren.teacher.R.string.tea_waiting, true);
        AddNewStudentsBean addNewStudentsBean = new AddNewStudentsBean();
        addNewStudentsBean.setToken(CurrentUser.Token);
        addNewStudentsBean.setSchoolID(CurrentUser.SchoolID);
        addNewStudentsBean.setClassID(classID);
        // bookId is sent as the lesson plan ID.
        addNewStudentsBean.setLessonPlanID(bookId);
        addNewStudentsBean.setTeacherID(CurrentUser.UserID);
        addNewStudentsBean.setNewStudents(stuList);
        addNewStudentsBean.setClassName(className);
        alertDialog.setOnDismissListener(dialogInterface -> {
            if (disposable != null) {
                disposable.dispose();
            }
        });
        disposable = Network.getJsonData(LessonPlanApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addNewStudents(addNewStudentsBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> result) {
                        alertDialog.dismiss();
                        super.onNext(result);
                        // This endpoint signals success with status 1, not the 200/201 that
                        // requestInfo checks.
                        if (result.getStatus() == 1) {
                            teaLessonPlanTaskStudyStateIView.addStusToTaskCallBack(true);
                            // Reloads the results so the newly added students appear.
                            requestInfo(false);
                        } else {
                            teaLessonPlanTaskStudyStateIView.addStusToTaskCallBack(false);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the dialog is closed, and addStusToTaskCallBack is not
                        // called.
                        alertDialog.dismiss();
                    }
                });
    }

    public String getClassName() {
        return className;
    }
}
