/*
 * Loads a subject's courseware tree, picks the current courseware entry, then loads that entry's
 * module attributes and hands each result to the view. The fields resId, subCoursewareID and
 * resOriginTypeID are the shared state: requestCourseWareList overwrites them from the chosen
 * entry and then calls requestModuleList, which reads them to build its request.
 * changeHeavyDifficultKlg swaps only subCoursewareID and reloads the modules. The tree request
 * also writes the static studyCode and classID on ClassPlanManager. On a non-success status the
 * view gets loadingFailure(0), and on a thrown error it gets loadingFailure(1).
 */
package com.zenreren.classlessplan.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.CModuleAttrs;
import com.zenreren.classlessplan.model.LessonPlanAssignmentDetailsModel;
import com.zenreren.classlessplan.view.IMainTextExplainDetailsView;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class MainTextExplainDetailsPresenter extends BigDatePushPresenter {

    private static final String TAG = "MainTextExplainDetailsP";
    private IMainTextExplainDetailsView iMainTextExplainDetailsView;

    /**
     * Defaults to "" so the module request sends an empty value, not null, when no sub-courseware
     * was given.
     */
    private String subCoursewareID = "";
    private String resOriginTypeID = "";
    /**
     * Has no default, so it stays whatever the caller passed until a tree response selects an
     * entry.
     */
    private String resId;



    public MainTextExplainDetailsPresenter(Context context, IMainTextExplainDetailsView iMainTextExplainDetailsView,
                                           String resId, String subCoursewareID, String resOriginTypeID, LifecycleOwner owner) {
        super(context,owner);
        this.iMainTextExplainDetailsView = iMainTextExplainDetailsView;
        this.resId = resId;
        // A null or empty argument leaves the "" default in place.
        if (!TextUtils.isEmpty(subCoursewareID)) this.subCoursewareID = subCoursewareID;
        this.resOriginTypeID = resOriginTypeID;
    }

    @Override
    public void removeConnection() {

    }

    /**
     * Builds the request from the current field values, so it must run after the fields are set by
     * the constructor, the tree selection or changeHeavyDifficultKlg.
     */
    public void requestModuleList() {

        iMainTextExplainDetailsView.showLoadingPg();

        // subCoursewareID can become null through the no-resourceID branch of
        // requestCourseWareList, so it is sent as "" in that case.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getCoursewareModuleAttrs(resId, subCoursewareID == null ? "" : subCoursewareID,
                        resOriginTypeID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<CModuleAttrs>>>() {
                    @Override
                    public void onNext(ApiResponse<List<CModuleAttrs>> response) {
                        super.onNext(response);
                        // Only status 1 counts as success, and the data list is passed on as is,
                        // even when null or empty.
                        if (response.getStatus() == 1) {
                            iMainTextExplainDetailsView.loadingSuccess(response.getData(), BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iMainTextExplainDetailsView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iMainTextExplainDetailsView.loadingFailure(1);
                    }
                });
    }

    public void requestCourseWareList(String subjectID, String resourceID,String textbookVersionID, String gradeID) {

        iMainTextExplainDetailsView.showLoadingPg();
        // A new timestamp string is stored on every call, so each tree load starts a fresh study
        // code.
        ClassPlanManager.studyCode = "" + System.currentTimeMillis();


        Network.getJsonData(ClassLessonApi.class,HttpConnectionConstants.classLessonPlanUrl)
                .getSubjectTextTreeList(subjectID,textbookVersionID,gradeID,CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<LessonPlanAssignmentDetailsModel>>>() {
                    @Override
                    public void onNext(ApiResponse<List<LessonPlanAssignmentDetailsModel>> response) {
                        super.onNext(response);
                        // A non-1 status, a null list or an empty list all end in
                        // loadingFailure(0), and no module request follows.
                        if (response.getStatus() == 1 && response.getData() != null && response.getData().size() > 0) {

                            boolean isContain = false;

                            // With a resourceID, the first entry whose ResID equals it exactly is
                            // chosen, and the loop stops there.
                            if (!TextUtils.isEmpty(resourceID)){
                                for (LessonPlanAssignmentDetailsModel bean : response.getData()) {
                                    if (TextUtils.equals(resourceID, bean.getResID())) {
                                        isContain = true;
                                        // The chosen entry's ids replace the presenter fields so
                                        // that the chained requestModuleList asks for this entry.
                                        resId = bean.getResID();
                                        subCoursewareID = bean.getSubCoursewareID() == null ? "" : bean.getSubCoursewareID();
                                        resOriginTypeID = bean.getResOriginTypeID();
                                        iMainTextExplainDetailsView.updateCurrentCourseWareBean(bean);
                                        break;
                                    }
                                }

                                // requested resource not in the list: fall back to the first entry
                                if (!isContain) {
                                    LessonPlanAssignmentDetailsModel bean = response.getData().get(0);
                                    resId = bean.getResID();
                                    subCoursewareID = bean.getSubCoursewareID() == null ? "" : bean.getSubCoursewareID();
                                    resOriginTypeID = bean.getResOriginTypeID();
                                    iMainTextExplainDetailsView.updateCurrentCourseWareBean(bean);
                                }

                            }else {
                                // With no resourceID the first entry is used, and its sub id is
                                // copied without the null-to-"" step applied above.
                                LessonPlanAssignmentDetailsModel bean = response.getData().get(0);
                                resId = bean.getResID();
                                subCoursewareID = bean.getSubCoursewareID();
                                resOriginTypeID = bean.getResOriginTypeID();
                                iMainTextExplainDetailsView.updateCurrentCourseWareBean(bean);
                            }
                            // The class id always comes from the first entry, whichever entry was
                            // selected. When that entry has no class ids, the previous static
                            // value is kept.
                            List<String> classIDs = response.getData().get(0).getClassIDs();
                            if (classIDs.size()>0){
                                ClassPlanManager.classID = classIDs.get(0);
                            }


                            // Chains straight into the module load, which shows the loading
                            // indicator again.
                            requestModuleList();
                        } else {
                            iMainTextExplainDetailsView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iMainTextExplainDetailsView.loadingFailure(1);
                    }
                });

    }

    /**
     * Only subCoursewareID changes; resId and resOriginTypeID keep their last values. For example,
     * after a tree load chose entry X, passing "2" requests X's modules with sub id "2".
     */
    public void changeHeavyDifficultKlg(String makeStatus){

        subCoursewareID = makeStatus;
        requestModuleList();

    }

}
