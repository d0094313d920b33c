/*
 * Loads one class's study statistics for a lesson plan task and adds new students to that task,
 * reporting results to a view interface. The class ID and name come from setters, so they must be
 * set before either request, since both requests send the class ID and the add request also sends
 * the class name. A successful add triggers a silent reload of the statistics. Each request keeps
 * its Disposable in a field: a new statistics load cancels the previous one, and the add request
 * is cancelled when its loading dialog is dismissed.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan.taskDetails.fragment.studyState;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.api.LessonPlanApi;
import com.zenreren.teacher.entity.data.lessPlan.AddNewStudentsBean;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStatisticInfo;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStuInfo;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class TeaLenssonPlanTaskStudyStatePresenter extends BasePresenter {

    private final TeaLessonPlanTaskStudyStateIView teaLessonPlanTaskStudyStateIView;
    /**
     * Set once at construction and sent both as the task ID of the statistics query and as the
     * lesson plan ID when adding students.
     */
    private final String taskID;
    private String classID;
    private String className;
    /**
     * Holds the in-flight statistics request so a later call can cancel it and an older response
     * cannot overwrite a newer one.
     */
    private Disposable disposableData;
    /**
     * Holds the in-flight add-students request, cancelled from the loading dialog's dismiss
     * listener.
     */
    private Disposable disposable;

    public TeaLenssonPlanTaskStudyStatePresenter(Context context, LifecycleOwner lifecycleOwner, TeaLessonPlanTaskStudyStateIView teaLessonPlanTaskStudyStateIView, String id) {
        super(context, lifecycleOwner);
        this.teaLessonPlanTaskStudyStateIView = teaLessonPlanTaskStudyStateIView;
        this.taskID = id;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Passing true shows the loading indicator; the reload after adding students passes false, so
     * it refreshes without one.
     */
    public void requestInfo(boolean isFromed) {
        if (isFromed) {
            teaLessonPlanTaskStudyStateIView.showLoadingPg();
        }
        if (disposableData != null) disposableData.dispose();
        //根据班级ID获取班级成员信息
        disposableData = Network.getJsonData(LessonPlanApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getClassStudyInfo(CurrentUser.Token, CurrentUser.UserID, taskID, classID)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<LessonPlanStudyStatisticInfo>>>() {
                    @Override
                    public void onNext(ApiResponse<List<LessonPlanStudyStatisticInfo>> listApiResponse) {
                        super.onNext(listApiResponse);
                        // Status 1 means success. Only the first element of the returned list is
                        // used, and a null or empty list is reported with the same failure code 0
                        // as a non-success status, while network errors report code 1.
                        if (listApiResponse.getStatus() == 1) {
                            List<LessonPlanStudyStatisticInfo> lessonPlanStudentInfoDataList = listApiResponse.getData();
                            LessonPlanStudyStatisticInfo lessonPlanStudyStatisticInfo;
                            if (lessonPlanStudentInfoDataList != null && lessonPlanStudentInfoDataList.size() > 0) {
                                lessonPlanStudyStatisticInfo = lessonPlanStudentInfoDataList.get(0);
                            } else {
                                teaLessonPlanTaskStudyStateIView.loadingFailure(0);
                                return;
                            }
                            teaLessonPlanTaskStudyStateIView.loadingSuccess(lessonPlanStudyStatisticInfo, BasePresenter.LoadStatus.REFRESH);
                        } else {
                            teaLessonPlanTaskStudyStateIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        teaLessonPlanTaskStudyStateIView.loadingFailure(1);
                    }
                });
    }

    public void addNewStudentsToTask(List<LessonPlanStudyStuInfo> data) {
        // The dialog stays up until a response or error arrives, and closing it cancels the
        // request through the listener below.
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(mContext, com.zenreren.teacher.R.string.tea_waiting, true);
        AddNewStudentsBean addNewStudentsBean = new AddNewStudentsBean();
        addNewStudentsBean.setToken(CurrentUser.Token);
        addNewStudentsBean.setSchoolID(CurrentUser.SchoolID);
        addNewStudentsBean.setClassID(classID);
        addNewStudentsBean.setLessonPlanID(taskID);
        addNewStudentsBean.setTeacherID(CurrentUser.UserID);
        // The chosen students are sent together with the school, class, teacher and lesson plan
        // IDs taken from the current user and this presenter.
        addNewStudentsBean.setNewStudents(data);
        addNewStudentsBean.setClassName(className);

        // Dismissing the dialog disposes the add request, so the request does not go on after the
        // dialog is gone.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disposable != null) disposable.dispose();
            }
        });

        // 将新学生添加到任务
        disposable = Network.getJsonData(LessonPlanApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addNewStudents(addNewStudentsBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> listApiResponse) {
                        // The dialog is closed before the result is handled, on success and on
                        // failure alike.
                        alertDialog.dismiss();
                        super.onNext(listApiResponse);
                        if (listApiResponse.getStatus() == 1) {
                            teaLessonPlanTaskStudyStateIView.addStusToTaskCallBack(true);
                            // Reloads the statistics without a loading indicator so the newly
                            // added students appear.
                            requestInfo(false);
                        } else {
                            teaLessonPlanTaskStudyStateIView.addStusToTaskCallBack(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error only the dialog is closed; addStusToTaskCallBack is not called
                        // on this path.
                        super.onError(t);
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * Returns the last value passed to setClassName, or null if it was never set.
     */
    public String getClassName() {
        return className;
    }
}
