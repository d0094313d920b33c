/*
 * Loads the resources of one courseware module from the class lesson plan service, using IDs from
 * the shared ClassPlanManager.classLessonDetailsBean together with the current user's token and
 * ID. Each response is reshaped before delivery: after every resource that has an extra file path,
 * a derived type-17 resource pointing at that file is inserted. The view gets showLoadingPg first,
 * then loadingSuccess with the data when the status is 0 or 1, loadingFailure(0) for any other
 * status and loadingFailure(1) when the stream errors.
 */
package com.zenreren.classlessplan.ui.details.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.SubModuleData;
import com.zenreren.classlessplan.view.ISubMainTextExplainView;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class CoursewareModulePresenter extends BasePresenter {

    /**
     * Receives every loading callback and is set once in the constructor.
     */
    private final ISubMainTextExplainView iSubMainTextExplainView;
    /**
     * Sent with every request; the other request parameters are read from the shared lesson bean
     * each time a request starts.
     */
    private final int moduleID;

    public CoursewareModulePresenter(Context context, ISubMainTextExplainView iSubMainTextExplainView, LifecycleOwner owner, int moduleID) {
        super(context, owner);
        this.iSubMainTextExplainView = iSubMainTextExplainView;
        this.moduleID=moduleID;
    }

    @Override
    public void removeConnection() {

    }

    public void requestModuleData(Context context) {
        iSubMainTextExplainView.showLoadingPg();
        String coursewareID = ClassPlanManager.classLessonDetailsBean.getCoursewareID();
        String subCoursewareID = ClassPlanManager.classLessonDetailsBean.getSubCoursewareID();
        String resOriginTypeID = ClassPlanManager.classLessonDetailsBean.getResOriginTypeID();
        String lessonPlanID =  ClassPlanManager.classLessonDetailsBean.getLessonPlanID();
        int modify =  ClassPlanManager.classLessonDetailsBean.getModify();
        // The chain runs on the schedulers from NetworkTransformer.commonSchedulers, passes
        // through TokenExpiredHandler, and is tied to this presenter's lifecycle through
        // RxLife.as.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getCourseWareModuleData(coursewareID,subCoursewareID, moduleID,resOriginTypeID, CurrentUser.Token,
                        lessonPlanID, CurrentUser.UserID,modify)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(context))
                .map(new Function<ApiResponse<SubModuleData>, ApiResponse<SubModuleData>>() {
                    @Override
                    public ApiResponse<SubModuleData> apply(ApiResponse<SubModuleData> subModuleDataApiResponse) throws Exception {
                        SubModuleData data = subModuleDataApiResponse.getData();
                        // A null data leaves the response as it is, and the fragment then shows
                        // its empty layout.
                        if (data != null) {
                            List<ResModel> resModels = data.getResCollection();
                            List<ResModel> tempres = new ArrayList<ResModel>();
                            // Originals keep their order and each derived entry follows its source
                            // directly, so three resources with one extra path among them become
                            // four entries.
                            for (ResModel model : resModels) {
                                tempres.add(model);
                                if (!TextUtils.isEmpty(model.getExtFilePath())) {
                                    String resourcePath = model.getResourcePath();
                                    String extFilePath = model.getExtFilePath();
                                    // One trailing and one leading slash are trimmed before
                                    // joining with a single slash, so "a/b/" and "/c.txt" give
                                    // "a/b/c.txt".
                                    if (resourcePath.endsWith("/")) {
                                        resourcePath = resourcePath.substring(0, resourcePath.length() - 1);
                                    }
                                    if (extFilePath.startsWith("/")) {
                                        extFilePath = extFilePath.substring(1);
                                    }
                                    // The derived entry shares the source's ID, uses the joined
                                    // path as its file path and has a fixed name; the fragment's
                                    // isTextTypeResource counts type 17 as text.
                                    ResModel temp = new ResModel();
                                    temp.setID(model.getID());
                                    temp.setFilePath(resourcePath + "/" + extFilePath);
                                    temp.setTypeCode(17);
                                    temp.setName("中文文本");
                                    tempres.add(temp);
                                }
                            }
                            data.setResCollection(tempres);
                        }
                        return subModuleDataApiResponse;
                    }
                })
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<SubModuleData>>() {
                    @Override
                    public void onNext(ApiResponse<SubModuleData> response) {
                        super.onNext(response);
                        // Statuses 0 and 1 both count as success, so loadingSuccess may receive
                        // null data.
                        if (response.getStatus() == 1 || response.getStatus() == 0) {
                            iSubMainTextExplainView.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                        } else {
                            iSubMainTextExplainView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaa", "onError..." + e);
                        // Failure type 1 marks a stream error, as opposed to type 0 for a response
                        // with an unaccepted status.
                        iSubMainTextExplainView.loadingFailure(1);
                    }
                });
    }

}
