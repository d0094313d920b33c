/*
 * Drives the AI self-study home screen: it loads the teacher's class list from shared preferences,
 * requests the page's module statistics and the latest assignment for a module, and pushes results
 * to AIStudyMainIView. The selected class (choiceClassIndex and currentClassID) and currentState
 * are kept here and sent with every request, so a caller changes the class or state first and then
 * reloads. getAiMainData also copies the average study-time and cognitive-integral lists into the
 * static fields of AiStudyManager for other screens to read. resetData, onRefreshData and
 * loadMoreData set the inherited paging fields and load status before or instead of a request.
 */
package com.zenreren.teacher.aiStudy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.aiStudy.bean.AIStudyMainBean;
import com.zenreren.teacher.aiStudy.bean.AIStudyModuleInfo;
import com.zenreren.teacher.aiStudy.bean.AvgCIIncreaseInfo;
import com.zenreren.teacher.aiStudy.bean.AvgSTInfo;
import com.zenreren.teacher.api.AIStudyApi;
import com.zenreren.teacher.api.TeacherApi;
import com.zenreren.teacher.entity.TeaApiBaseBean;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class AIStudyMainPresenter extends BasePresenter {
    Disposable request1;
    Disposable request2;
    Disposable request3;
    Disposable request4;

    private final AIStudyMainIView aiStudyMainIView;
    /**
     * Index into courseClassBeanList after its first entry has been removed, so 0 is the first
     * remaining class; the class-name and class-ID getters both read through it.
     */
    private int choiceClassIndex = 0;//默认显示第一个班级
    /**
     * Sent as the class filter in both requests; it stays "" when the stored list is missing or
     * holds only one entry.
     */
    private String currentClassID = "";//默认为所有班级
    private final List<CourseClassBean> courseClassBeanList;

    /**
     * The stored JSON list is parsed, then its first entry is dropped; e.g. stored [X, A, B]
     * becomes [A, B] with currentClassID set to A's ID and choiceClassIndex 0 pointing at A.
     */
    public AIStudyMainPresenter(Context context, LifecycleOwner lifecycleOwner, AIStudyMainIView aiStudyMainIView) {
        super(context, lifecycleOwner);
        this.aiStudyMainIView = aiStudyMainIView;
        String courseClassString = sp.getString("key_course_class_ai", "");
        Gson gson = new Gson();
        Log.e("12321","班级111："+courseClassString);
        courseClassBeanList = gson.fromJson(courseClassString, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        //去掉第一项后默认选中剩余的第一个班级
        if (courseClassBeanList != null && courseClassBeanList.size() != 0) {
            courseClassBeanList.remove(0);
            if (!courseClassBeanList.isEmpty()) {
                currentClassID = courseClassBeanList.get(0).getCourseClassID();
            }
        }

    }

    //页面数据
    public void getAiMainData(boolean isLoading) {
        // Term and subject are read from preferences on each call, so a change saved there takes
        // effect on the next load.
        String currentUserTerm = sp.getString("currentUserTerm", "");
        String keySubjectId = sp.getString("subjectId", "");
        if (isLoading) {
            aiStudyMainIView.showLoadingPg();
        }
        // request1 holds only the latest call from this method, and resetData disposes only that
        // handle.
        request1 = Network.getJsonData(AIStudyApi.class, HttpConnectionConstants.p31Url)
                .getMoudleInfo(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID, currentClassID, currentUserTerm, keySubjectId, 5)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(teaApiBaseBean -> {
                    // This map runs before the subscriber, so the view only ever receives the
                    // filtered module list and the shared averages are already updated when
                    // loadingSuccess is called.
                    AIStudyMainBean aiStudyMainBean = teaApiBaseBean.getData();

                    List<AIStudyModuleInfo> moduleInfo = new ArrayList<>();
                    if (aiStudyMainBean != null) {
                        List<AIStudyModuleInfo> list = aiStudyMainBean.getModuleInfo();
                        //正常环节数据
                        List<AvgSTInfo> avgStudyTimeInfo = aiStudyMainBean.getAvgStudyTimeInfo();
                        List<AvgCIIncreaseInfo> avgCognitiveIntegralIncreaseInfo = aiStudyMainBean.getAvgCognitiveIntegralIncreaseInfo();
                        if (avgStudyTimeInfo != null) {
                            // Overwritten only when the server sends the list, so a response
                            // without it leaves the previous values in place.
                            AiStudyManager.avgStudyTimeInfoList = avgStudyTimeInfo;
                        }

                        if (avgCognitiveIntegralIncreaseInfo != null) {
                            AiStudyManager.avgCognitiveIntegralIncreaseInfoList = avgCognitiveIntegralIncreaseInfo;
                        }

                        if (list != null) {
                            for (AIStudyModuleInfo aiStudyModuleInfo : list) {
                                //过滤掉621
                                if (TextUtils.equals(aiStudyModuleInfo.getSystemID(), "621")) {
                                    continue;
                                }
                                moduleInfo.add(aiStudyModuleInfo);
                            }
                        }
                        // Replaced even when the server list is null, so the view gets an empty
                        // list instead of null.
                        aiStudyMainBean.setModuleInfo(moduleInfo);
                    }
                    return teaApiBaseBean;
                })
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeaApiBaseBean<AIStudyMainBean, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<AIStudyMainBean, Integer> response) {
                        super.onNext(response);
                        // A response with a code other than "00" reports failure 0 and a thrown
                        // error reports failure 1, letting the view tell a rejected request from a
                        // failed call.
                        if (response.getCode().equals("00")) {
                            // status is the inherited load status set by onRefreshData,
                            // loadMoreData or resetData, so the view knows whether to replace or
                            // append.
                            aiStudyMainIView.loadingSuccess(response.getData().getModuleInfo(), status);
                        } else {
                            aiStudyMainIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        aiStudyMainIView.loadingFailure(1);
                    }
                });
    }

    //获取布置任务/巡检任务
    public void getAiMainModuleData(String ModulesID) {
        String currentUserTerm = sp.getString("currentUserTerm", "");
        String keySubjectId = sp.getString("subjectId", "");
        // The result goes into request2; currentState is sent as the state filter, so
        // setCurrentState must be called before this to query another state.
        request2 = Network.getJsonData(TeacherApi.class, HttpConnectionConstants.p31Url)
                .GetAIHomeworkAssignments(CurrentUser.Token, CurrentUser.UserID, CurrentUser.SchoolID,
                        currentClassID, currentUserTerm, keySubjectId, currentState, 20, 1, 5, ModulesID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer> response) {
                        super.onNext(response);
                        if (response.getCode().equals("00")) {
                            List<AssignmentFollowListInfo> data = response.getData();
                            // Only the first returned assignment reaches the view; an empty or
                            // null list leaves the view unchanged.
                            if (data != null && data.size() > 0) {
                                aiStudyMainIView.updateOneAssignmentTask(data.get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to the base subscriber; the view is not told, so it keeps
                        // whatever assignment it showed before.
                        super.onError(e);

                    }
                });
    }

    //状态值
    private int currentState = 20;

    /**
     * A handle is null until its request has started, hence the checks; disposing a request that
     * has already finished has no effect.
     */
    public void resetData() {//重置状态并取消请求
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        if (request1 != null) {
            request1.dispose();
        }
        if (request2 != null) {
            request2.dispose();
        }
        if (request3 != null) {
            request3.dispose();
        }
        if (request4 != null) {
            request4.dispose();
        }
    }

    public void onRefreshData() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        // Reloads without the loading indicator, since a pull-to-refresh already shows its own.
        getAiMainData(false);
    }

    public void loadMoreData() {
        pageIndex++;
        status = LoadStatus.LOADMORE;
        // pageIndex goes up before the call, so isLoadMore compares the page just requested with
        // the total.
        getAiMainData(false);
    }

    public boolean isLoadMore() {
        // Example: on page 2 of 3 this returns true, and on page 3 of 3 it returns false.
        return pageIndex < pageTotalCount;
    }


    public String getCurrentClassName() {
        if (courseClassBeanList != null && courseClassBeanList.size() != 0) {
            // choiceClassIndex counts within the trimmed list, so the name belongs to the same
            // class as currentClassID.
            return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
        }
        return "";
    }

    public String getCurrentClassID() {
        if (courseClassBeanList != null && courseClassBeanList.size() != 0) {
            return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
        }
        return "";
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    //切换班级/返回true就是一样的
    public boolean setCurrentClassChoicePosition(int position) {
        // Returning true lets the caller skip a reload when the same class is chosen again;
        // otherwise currentClassID follows the new index, e.g. moving from 0 to 1 selects the
        // second remaining class and returns false.
        if (position == choiceClassIndex) {
            return true;
        } else {
            choiceClassIndex = position;
            currentClassID = courseClassBeanList.get(choiceClassIndex).getCourseClassID();
        }
        return false;

    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}
