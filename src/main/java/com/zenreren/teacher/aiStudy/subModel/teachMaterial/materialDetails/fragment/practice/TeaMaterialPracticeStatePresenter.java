/*
 * Loads one class's practice results for a fixed book and material, flattens them into header and
 * question rows, adds students to the task, and exports a printable paper. bookId and materialId
 * are fixed at construction, while classID and className arrive later through setters, so
 * setClassID must be called before requestInfo, addNewStudentsToTask or putOutTaskPaper sends it.
 * Results reach the screen through the consolidation view interface, and the flattened rows are
 * also published in the static AiStudyManager.practiceAnalysisList. A successful student addition
 * triggers a silent reload through requestInfo(false), and every request is bound to the lifecycle
 * with RxLife.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.practice;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.widget.ProgressLoadDialog;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.aiStudy.AiStudyManager;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.consolidation.TeaMaterialConsolidationStateIView;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.learningbaselib.helper.outPrint.FileShareManager;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * Keeps two separate subscriptions, disposableData for the analysis load and disposable for the
 * student addition, so cancelling one never cancels the other.
 */
public class TeaMaterialPracticeStatePresenter extends BasePresenter {
    /**
     * Every success and failure result of this presenter is reported through this view, which is
     * typed as the consolidation screen's interface.
     */
    private final TeaMaterialConsolidationStateIView teaLessonPlanTaskStudyStateIView;
    private final String bookId;
    private final String materialId;
    private String bookName;
    /**
     * Null until setClassID is called; it is sent as the class filter to getStudyInfo and
     * printPaperByClass and is copied into AddNewStudentsBean.
     */
    private String classID;
    private String className;
    private String materialName;
    /**
     * The pending add-students request, disposed when its loading dialog is dismissed.
     */
    private Disposable disposable;
    /**
     * The latest analysis load, disposed before a new one starts so an older response cannot
     * overwrite newer results.
     */
    private Disposable disposableData;

    public TeaMaterialPracticeStatePresenter(Context context, LifecycleOwner lifecycleOwner,
                                             TeaMaterialConsolidationStateIView teaLessonPlanTaskStudyStateIView
            , String bookId, String materialId, String bookName,String materialName) {
        super(context, lifecycleOwner);
        this.teaLessonPlanTaskStudyStateIView = teaLessonPlanTaskStudyStateIView;
        this.bookId = bookId;
        this.materialId = materialId;
        this.bookName = bookName;
        this.materialName = materialName;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Pass false for a silent refresh, as the reload after adding students does, so no loading
     * indicator is shown.
     */
    public void requestInfo(boolean isShowLoadingPgDialog) {
        if (isShowLoadingPgDialog) {
            teaLessonPlanTaskStudyStateIView.showLoadingPg();
        }
        if (disposableData != null) {
            disposableData.dispose();
        }
        disposableData = Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getStudyInfo(CurrentUser.Token, bookId, materialId, classID)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(TeaMaterialPracticeStatePresenter.this))//用manager管理生命周期
                .subscribeWith(new NormalSubscriber<ApiResponse<TeaMaterialConsolidationResultInfo>>() {
                    @Override
                    public void onNext(ApiResponse<TeaMaterialConsolidationResultInfo> teaMaterialPracticeResultInfoApiResponse) {
                        super.onNext(teaMaterialPracticeResultInfoApiResponse);
                        // Only 200 and 201 count as success; any other status reports
                        // loadingFailure(0), while a thrown or network error reports
                        // loadingFailure(1), which lets the view tell a refused response apart
                        // from a failed call.
                        if (teaMaterialPracticeResultInfoApiResponse.getStatus() == 200 || teaMaterialPracticeResultInfoApiResponse.getStatus() == 201) {

                            // The flat list puts one type-0 header before the type-1 rows of that
                            // kind's questions, so a kind with two questions adds header, row,
                            // row, in the order the server sent them.
                            List<TeaMaterialChildAnalysisInfo> teaLessonPlanChildAnalysisInfos=new ArrayList<>();
                            for (TeaTaskAnalysisInfo taskAnalysisInfo : teaMaterialPracticeResultInfoApiResponse.getData().getNewTaskAnalysisInfo()) {
                                TeaMaterialChildAnalysisInfo teaLessonPlanChildAnalysisInfo1=new TeaMaterialChildAnalysisInfo(0);
                                SpannableStringBuilder titleBuilder=new SpannableStringBuilder();
                                // The header reads 第, the kind name, 题, a space, the type name,
                                // then the question count and the kind score, rounded by
                                // RoundToTheNearestDecimalPlace1, inside parentheses.
                                titleBuilder.append(new SpannableString("第"+taskAnalysisInfo.getKindName()+"题"));
                                titleBuilder.append(" ");
                                titleBuilder.append(taskAnalysisInfo.getTypeName());
                                titleBuilder.append(new SpannableString("(共"+taskAnalysisInfo.getKindChildCount()+"题，共"+ DecimalFormatUtils.RoundToTheNearestDecimalPlace1(taskAnalysisInfo.getKindScore())+"分)"));
                                teaLessonPlanChildAnalysisInfo1.setQueseTitle(titleBuilder);
                                teaLessonPlanChildAnalysisInfos.add(teaLessonPlanChildAnalysisInfo1);

                                for (TeaTaskChildAnalysisInfo childAnalysisInfo  : taskAnalysisInfo.getQuess()) {
                                    TeaMaterialChildAnalysisInfo teaLessonPlanChildAnalysisInfo=new TeaMaterialChildAnalysisInfo(1);
                                    List<List<TaskAnalysisQueseInfoResponse.PaperAnalysisIcation>> answerPointInfo=new ArrayList<>();
                                    // The question's average is the sum of its answer points'
                                    // averages, not their mean; points averaging 1.5 and 2.0 give
                                    // 3.5.
                                    float queseAverScore=0f;
                                    // Zero-based position of each answer point within its
                                    // question.
                                    int pointIndex=0;
                                    List<PointAnalysisBean> pointBeanList = new ArrayList<>();
                                    for (TeaTaskPointAnalysisInfo pointAnalysisInfo : childAnalysisInfo.getAnsPoints()) {
                                        queseAverScore+=pointAnalysisInfo.getAvgScore();
                                        answerPointInfo.add(pointAnalysisInfo.getAnsClassification());

                                        PointAnalysisBean pointAnalysisBean = new PointAnalysisBean();
                                        pointAnalysisBean.setPointIndex(pointIndex);
                                        // Each point's full mark is the question score split
                                        // evenly across its points, so a 6-point question with 3
                                        // points gives 2 per point; the loop body only runs when
                                        // the list is non-empty, so the divisor is never zero.
                                        pointAnalysisBean.setTotalScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace(childAnalysisInfo.getQuesScore()/childAnalysisInfo.getAnsPoints().size()));
                                        pointAnalysisBean.setAvgScore(DecimalFormatUtils.RoundToTheNearestDecimalPlace(pointAnalysisInfo.getAvgScore()));
                                        pointBeanList.add(pointAnalysisBean);
                                        pointIndex++;
                                    }
                                    teaLessonPlanChildAnalysisInfo.setTopicID(childAnalysisInfo.getTopicID());
                                    teaLessonPlanChildAnalysisInfo.setPaperIndex(childAnalysisInfo.getPaperIndex());
                                    teaLessonPlanChildAnalysisInfo.setQuesScore(childAnalysisInfo.getQuesScore());
                                    teaLessonPlanChildAnalysisInfo.setQueseAvgScore(queseAverScore);
                                    // The row's kind name is taken from the parent's type name,
                                    // not from its kind name.
                                    teaLessonPlanChildAnalysisInfo.setsKindName(taskAnalysisInfo.getTypeName());
                                    // Row titles read 第, the paper index, 小题.
                                    SpannableString queseAfterString = new SpannableString("第" + childAnalysisInfo.getPaperIndex() + "小题");
                                    teaLessonPlanChildAnalysisInfo.setQueseTitle(new SpannableStringBuilder(queseAfterString));
                                    teaLessonPlanChildAnalysisInfo.setAnswerPointInfo(answerPointInfo);
                                    teaLessonPlanChildAnalysisInfos.add(teaLessonPlanChildAnalysisInfo);
                                    // The point list is attached after the row is added, which
                                    // still works because the list holds the same row object.
                                    teaLessonPlanChildAnalysisInfo.setPointBeanList(pointBeanList);
                                }

                            }
                            // Replaced on every successful load and set before the view is
                            // notified, so the view can read it inside loadingSuccess.
                            AiStudyManager.practiceAnalysisList= teaLessonPlanChildAnalysisInfos;
                            teaLessonPlanTaskStudyStateIView.loadingSuccess(teaMaterialPracticeResultInfoApiResponse.getData(), LoadStatus.REFRESH);
                        } else {
                            teaLessonPlanTaskStudyStateIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        teaLessonPlanTaskStudyStateIView.loadingFailure(1);
                    }
                });
    }

    /**
     * Sends bookId as the lesson plan ID together with the current user's token, school and user
     * ID and the stored classID and className.
     */
    public void addNewStudentsToTask(List<LessonPlanStudyStuInfo> lessonPlanStudyStuInfos) {
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(mContext, com.zenreren.teacher.R.string.tea_waiting, true);
        AddNewStudentsBean addNewStudentsBean = new AddNewStudentsBean();
        addNewStudentsBean.setToken(CurrentUser.Token);
        addNewStudentsBean.setSchoolID(CurrentUser.SchoolID);
        addNewStudentsBean.setClassID(classID);
        addNewStudentsBean.setLessonPlanID(bookId);
        addNewStudentsBean.setTeacherID(CurrentUser.UserID);
        addNewStudentsBean.setNewStudents(lessonPlanStudyStuInfos);
        addNewStudentsBean.setClassName(className);
        // Dismissing the dialog, by the user or by the callbacks below, disposes the request, so
        // an early dismissal drops the result.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        });
        disposable = Network.getJsonData(LessonPlanApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addNewStudents(addNewStudentsBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(TeaMaterialPracticeStatePresenter.this))//用manager管理生命周期
                .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> integerApiResponse) {
                        alertDialog.dismiss();
                        super.onNext(integerApiResponse);
                        // This API reports success as status 1, unlike the 200 or 201 checked in
                        // the other requests.
                        if (integerApiResponse.getStatus() == 1) {
                            teaLessonPlanTaskStudyStateIView.addStusToTaskCallBack(true);
                            // Reloads the analysis without a loading indicator so the newly added
                            // students appear.
                            requestInfo(false);
                        } else {
                            teaLessonPlanTaskStudyStateIView.addStusToTaskCallBack(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error only the dialog closes; addStusToTaskCallBack is not called.
                        alertDialog.dismiss();
                    }
                });
    }

    public String getClassName() {
        return className;
    }


    /**
     * 导出
     */
    public void putOutTaskPaper() {
        // Dismissing the progress dialog cancels the FileShareManager transfer.
        DialogManager.getInstance().showProgressDialog(mContext, false, new ProgressLoadDialog.IDismissCallBack() {
            @Override
            public void onDimiss() {
                FileShareManager.getInstance().cancle();
            }
        });
        // This subscription is not kept in a field, so only RxLife stops it when the lifecycle
        // ends.
        Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .printPaperByClass(CurrentUser.UserID, CurrentUser.Token, bookId, materialId, classID,"930")
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(TeaMaterialPracticeStatePresenter.this))//用manager管理生命周期
                .subscribeWith(new TeachMaterialObserver<TeachMaterialWebApiResponce<String>>() {
                    @Override
                    public void onNext(TeachMaterialWebApiResponce<String> stringTeachMaterialWebApiResponce) {
                        super.onNext(stringTeachMaterialWebApiResponce);
                        Log.e("aaaaaa", "onNext:" + stringTeachMaterialWebApiResponce.getData());
                        // Export proceeds only for status 200 or 201 with a non-empty file URL;
                        // any other response shows the export-failed message.
                        if (stringTeachMaterialWebApiResponce.getStatus() == 200 || stringTeachMaterialWebApiResponce.getStatus() == 201) {
                            if (!TextUtils.isEmpty(stringTeachMaterialWebApiResponce.getData())) {
                                String fileName = null;
                                try {
                                    // The file name is the last path segment of the returned URL,
                                    // URL-decoded as UTF-8; if decoding throws, fileName stays
                                    // null and is passed on as null.
                                    fileName = URLDecoder.decode(getFileNameFromUrl(stringTeachMaterialWebApiResponce.getData()), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The fourth argument joins the literal multimedia with bookId,
                                // materialId and the user ID, so it differs for each book,
                                // material and user.
                                FileShareManager.getInstance().pirntFile(mContext, stringTeachMaterialWebApiResponce.getData(), CurrentUser.UserID, "multimedia" + bookId + materialId+ CurrentUser.UserID, fileName, new FileShareManager.IPrintCallback() {
                                    @Override
                                    public void onStartPrint() {
                                    }

                                    @Override
                                    public void onPrintSuccess() {
                                        // The progress dialog is hidden only when the print
                                        // finishes, succeeds or fails, not when it starts.
                                        DialogManager.getInstance().hideProgressDialog();
                                    }

                                    @Override
                                    public void onPrintFailed() {
                                        DialogManager.getInstance().hideProgressDialog();
                                        ToastHelper.showToast(mContext, 2, "导出失败，请重试！");
                                    }
                                }, progress -> {
                                    DialogManager.getInstance().upDataProgress(progress);
                                });
                            } else {
                                onPrintFailed();
                            }
                        } else {
                            Log.e("aaaaa", "获取导出失败");
                            onPrintFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network errors end the same way as a bad status: the dialog is hidden
                        // and the failure toast is shown.
                        onPrintFailed();
                        Log.e("aaaaaa", "onError:" + e.toString());
                    }
                });
    }


    /**
     * Returns the text after the last slash, for example a/b/file%20x.pdf gives file%20x.pdf,
     * which the caller then decodes to file x.pdf; text with no slash is returned unchanged.
     */
    private String getFileNameFromUrl(String url) {
        if (url.contains("/")) {
            // String.split drops trailing empty parts, so a/b/ yields b, and a lone slash yields
            // an empty array, leaving url as the slash itself.
            String[] split = url.split("/");
            if (split.length > 0) {
                url = split[split.length - 1];
                Log.e("aaaaaaaaaaaaaaaaaa", "通过url获取到的文件名是：" + url);
            }
        }
        return url;
    }



    /**
     * Hides the export progress dialog and shows a toast asking the user to retry; it repeats the
     * body of the print callback's onPrintFailed.
     */
    public void onPrintFailed() {
        DialogManager.getInstance().hideProgressDialog();
        ToastHelper.showToast(mContext, 2, "导出失败，请重试！");
    }

}
