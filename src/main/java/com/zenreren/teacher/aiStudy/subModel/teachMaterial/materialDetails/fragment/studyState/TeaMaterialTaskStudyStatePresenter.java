/*
 * Loads a class's study statistics for one book and material through two chained requests, and can
 * add students to a task. requestInfo fetches the consolidation-exercise completion rate and
 * stores it. It then calls getMainConentInfo, which fetches the totals and per-student data and
 * passes them to the view with LoadStatus.REFRESH. Both steps share disposableData, so a new
 * requestInfo cancels whichever step is in flight. classID goes into every request, while
 * className only goes into the add-students body.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.fragment.studyState;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.R;
import com.zenreren.teacher.api.LessonPlanApi;
import com.zenreren.teacher.api.TeachMaterialApi;
import com.zenreren.teacher.entity.data.lessPlan.AddNewStudentsBean;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanStudyStuInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMateriaStudyInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialConsolidationResultInfo;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.TeachMaterialWebApiResponce;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 教材学习情况presenter
 */
public class TeaMaterialTaskStudyStatePresenter extends BasePresenter {
    /**
     * Receives every load and add-students callback.
     */
    private final TeaMaterialStudyStateIView teaLessonPlanTaskStudyStateIView;
    /**
     * Tracks whichever of the two chained load requests is running.
     */
    private Disposable disposableData;
    /**
     * Sent with both load requests; it also fills the lesson plan ID when students are added.
     */
    private final String bookId;
    private final String materialId;
    private Disposable disposable;//新增学生任务监听器
    private String classID;//当前班级ID
    private String className;//当前班级名
    /**
     * Stays 0 until the first request succeeds. The fragment reads it through getCompleteRate when
     * it fills the cards.
     */
    private float completeRate;//完成率


    /**
     * owner is passed to BasePresenter; the fragment passes itself as both owner and view.
     */
    public TeaMaterialTaskStudyStatePresenter(Context mContext, LifecycleOwner owner, TeaMaterialStudyStateIView teaLessonPlanTaskStudyStateIView, String bookId, String materialId) {
        super(mContext, owner);
        this.teaLessonPlanTaskStudyStateIView = teaLessonPlanTaskStudyStateIView;
        this.bookId = bookId;
        this.materialId = materialId;
    }

    /**
     * 设置班级ID
     */
    public void setClassID(String classID) {
        this.classID = classID;
    }

    /**
     * 班级名
     * @param className 班级名
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /**
     * In both steps, status 200 or 201 counts as success. Any other status gives
     * loadingFailure(0), and a thrown error gives loadingFailure(1). The second request starts
     * only after the first one succeeds, so the view never gets success without a completion rate.
     */
    public void requestInfo(boolean isShowLoading) {
        if (isShowLoading) {
            teaLessonPlanTaskStudyStateIView.showLoadingPg();
        }
        // Cancels an earlier chain, so an older response cannot overwrite newer data.
        if (disposableData != null) {
            disposableData.dispose();
        }
        //加载巩固练习的完成率信息
        disposableData = Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getNewConsolidationExerciseStudyInfo(CurrentUser.Token,bookId,materialId,classID)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this)).subscribeWith(new NormalSubscriber<ApiResponse<TeaMaterialConsolidationResultInfo>>(){

                    @Override
                    public void onNext(ApiResponse<TeaMaterialConsolidationResultInfo> resultInfoApiResponse) {
                        super.onNext(resultInfoApiResponse);
                        if(resultInfoApiResponse.getStatus() == 200 || resultInfoApiResponse.getStatus() == 201){
                            // Stored before the second request, so the value is ready when
                            // loadingSuccess makes the fragment read it.
                            completeRate = resultInfoApiResponse.getData().getResultOverView().getCompleteRate();
                            getMainConentInfo();
                        }else{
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
     * Reuses disposableData, so it replaces the first request's subscription, and a later
     * requestInfo can cancel this one.
     */
    private void getMainConentInfo(){
        if (disposableData != null) {
            disposableData.dispose();
        }
        //加载学习总人次、总时长、存放剩余的信息
        disposableData = Network.getJsonData(TeachMaterialApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getClassMaterialStudyInfo(CurrentUser.Token, bookId,materialId,classID)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this)).subscribeWith(new NormalSubscriber<TeachMaterialWebApiResponce<TeaMateriaStudyInfo>>(){

                    @Override
                    public void onNext(TeachMaterialWebApiResponce<TeaMateriaStudyInfo> responce) {
                        super.onNext(responce);
                        if(responce.getStatus() == 200 || responce.getStatus() == 201){
                            // REFRESH is used because the fragment rebuilds both the cards and the
                            // list from this data.
                            teaLessonPlanTaskStudyStateIView.loadingSuccess(responce.getData(), LoadStatus.REFRESH);
                        }else{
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
     * 往任务中添加新的学生
     */
    public void addNewStudentsToTask(List<LessonPlanStudyStuInfo> lessonPlanStudyStuInfoList){
        // Closing this loading dialog for any reason, including from onNext or onError, cancels
        // the request through the dismiss listener set below.
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(mContext, R.string.tea_waiting, true);
        AddNewStudentsBean addNewStudentsBean = new AddNewStudentsBean();
        addNewStudentsBean.setToken(CurrentUser.Token);
        addNewStudentsBean.setSchoolID(CurrentUser.SchoolID);
        addNewStudentsBean.setClassID(classID);
        // The book ID fills the lesson plan ID field of the request body.
        addNewStudentsBean.setLessonPlanID(bookId);
        addNewStudentsBean.setTeacherID(CurrentUser.UserID);
        addNewStudentsBean.setNewStudents(lessonPlanStudyStuInfoList);
        addNewStudentsBean.setClassName(className);
        //弹窗关闭时取消请求
        alertDialog.setOnDismissListener(dialog -> {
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
                    public void onNext(ApiResponse<Integer> data) {
                        alertDialog.dismiss();
                        super.onNext(data);
                        // This API treats status 1 as success, unlike the 200/201 check in the
                        // load requests.
                        if (data.getStatus() == 1) {
                            teaLessonPlanTaskStudyStateIView.addStusToTaskCallBack(true);
                            // false refreshes the statistics without showing the loading view
                            // again.
                            requestInfo(false);
                        } else {
                            teaLessonPlanTaskStudyStateIView.addStusToTaskCallBack(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On error only the dialog closes; the view gets no addStusToTaskCallBack.
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * Returns 0 until the completion-rate request has succeeded once.
     */
    public float getCompleteRate() {
        return completeRate;
    }
}
