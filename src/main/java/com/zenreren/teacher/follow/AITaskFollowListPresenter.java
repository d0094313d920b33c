/*
 * Loads and pages a teacher's assignment list for one selected class, and fetches grade and
 * answer-trend statistics that it stores in the static fields of FollowListManager. The class list
 * comes from a JSON string in shared preferences, read in the constructor. Callers set the
 * inherited pageIndex and status through onRefreshData or loadMoreData before the list request
 * runs. A failed load-more rolls pageIndex back. The filter dialog turns its list positions into
 * server codes, and confirming it disposes the pending requests and reloads from page one together
 * with the statistics.
 */
package com.zenreren.teacher.follow;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.api.TeacherApi;
import com.zenreren.teacher.dialog.status.CustomSelect;
import com.zenreren.teacher.dialog.status.ISelectEventListener;
import com.zenreren.teacher.dialog.status.MultiCustomSelectAdapter;
import com.zenreren.teacher.dialog.status.StatusSelectHelper;
import com.zenreren.teacher.entity.TeaApiBaseBean;
import com.zenreren.teacher.entity.data.AssignmentFollowListInfo;
import com.zenreren.teacher.entity.data.HistroyGradeScoreInfo;
import com.zenreren.teacher.entity.data.StuAnsStatisticInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class AITaskFollowListPresenter extends BasePresenter {

    private final AITaskFollowListIView aiTaskFollowListIView;
    /**
     * Index into courseClassBeanList. setCurrentClassChoicePosition keeps it in step with
     * currentClassID, but setCurrentClassID changes only the ID.
     */
    private int choiceClassIndex = 0;//已选择班级
    private String currentClassID = "";
    /**
     * Status filter code sent with the list request. The default 20 is the code that the dialog
     * assigns to its first entry, so it matches currentStateIndex 0.
     */
    private int currentState = 20;
    /**
     * Task type filter code. The default 20 likewise matches the first dialog entry,
     * currentTaskStateIndex 0.
     */
    private int currentTaskState = 20;
    /**
     * Dialog positions, remembered so the filter dialog reopens on the last choice.
     * showSelectStateDialog maps each one to its code.
     */
    private int currentStateIndex = 0;
    private int currentTaskStateIndex = 0;

    /**
     * Taken from the info field of the last successful list response and returned by getTotalSize.
     */
    private int totalTaskCount;

    private String searchContent = "";

    private List<CourseClassBean> courseClassBeanList;


    /**
     * Handles for the list, grade, monthly and weekly requests, kept so resetData can dispose them
     * before a reload.
     */
    Disposable request1;
    Disposable request2;
    Disposable request3;
    Disposable request4;

    public AITaskFollowListPresenter(Context context, LifecycleOwner lifecycleOwner, AITaskFollowListIView aiTaskFollowListIView) {
        super(context, lifecycleOwner);
        this.aiTaskFollowListIView = aiTaskFollowListIView;
        // The class list is stored as JSON under this key. If nothing parses to a list,
        // courseClassBeanList stays null and currentClassID stays empty.
        String strClassList = sp.getString("key_course_class_ai", "");
        Gson gson = new Gson();
        courseClassBeanList = gson.fromJson(strClassList, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        if (courseClassBeanList != null && courseClassBeanList.size() != 0) {
            // Drops the first stored entry, so the next entry becomes the default class at index
            // 0, in line with choiceClassIndex.
            courseClassBeanList.remove(0);
            if (courseClassBeanList.size() != 0) {
                currentClassID = courseClassBeanList.get(0).getCourseClassID();
            }
        }
    }

    public void getCorrectAnsRateInfo() {
        String currentUserTerm = sp.getString("currentUserTerm", "");
        String subjectId = sp.getString("subjectId", "");
        // The result replaces FollowListManager.histroyGradeScoreInfo only when the code is "00".
        // Any other code or an error leaves the previous value in place.
        request2 = Network.getJsonData(TeacherApi.class, HttpConnectionConstants.p31Url).getMoudleInfo(
                CurrentUser.Token,
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                currentClassID,
                currentUserTerm,
                subjectId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeaApiBaseBean<HistroyGradeScoreInfo, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<HistroyGradeScoreInfo, Integer> baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode().equals("00")) {
                            FollowListManager.histroyGradeScoreInfo = baseBean.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //月份呈现趋势图
    public void getStuAnswerStatistic() {
        String currentUserTerm = sp.getString("currentUserTerm", "");
        String subjectId = sp.getString("subjectId", "");
        // Same query as the weekly one, except for the argument 1 where the weekly call passes 2.
        // A "00" response replaces the static month list.
        request3 = Network.getJsonData(TeacherApi.class, HttpConnectionConstants.p31Url).getStuAnswerStatistic(
                CurrentUser.Token,
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                currentClassID,
                currentUserTerm,
                subjectId,
                1,
                5)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<TeaApiBaseBean<List<StuAnsStatisticInfo>, Integer>>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeaApiBaseBean<List<StuAnsStatisticInfo>, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<List<StuAnsStatisticInfo>, Integer> baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode().equals("00")) {
                            FollowListManager.stuAnsStatisticInfoListForMonth = baseBean.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public void getStuAnswerStatisticByWeek() {
        String currentUserTerm = sp.getString("currentUserTerm", "");
        String subjectId = sp.getString("subjectId", "");
        // Passes 2 instead of 1 and writes to the static week list. Other outcomes leave the old
        // list there.
        request4 = Network.getJsonData(TeacherApi.class, HttpConnectionConstants.p31Url).getStuAnswerStatistic(
                CurrentUser.Token,
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                currentClassID,
                currentUserTerm,
                subjectId,
                2,
                5)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<TeaApiBaseBean<List<StuAnsStatisticInfo>, Integer>>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeaApiBaseBean<List<StuAnsStatisticInfo>, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<List<StuAnsStatisticInfo>, Integer> baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode().equals("00")) {
                            FollowListManager.stuAnsStatisticInfoListForWeek = baseBean.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    public void getAIHomeworkAssignments(boolean showTransition) {
        String currentUserTerm = sp.getString("currentUserTerm", "");
        String subjectId = sp.getString("subjectId", "");

        // Statistics are fetched only when showTransition is true. Refresh and load-more pass
        // false, so the statistics stored earlier are kept.
        if (showTransition) {
            aiTaskFollowListIView.showLoadingPg();

            // 成绩详情
            getCorrectAnsRateInfo();
            // 月份呈现趋势图
            getStuAnswerStatistic();
            // 周份呈现趋势图
            getStuAnswerStatisticByWeek();

        }

        // Uses the pageIndex, pageSize and status fields inherited from the base class, so callers
        // must set them before calling this.
        request1 = Network.getJsonData(TeacherApi.class, HttpConnectionConstants.p31Url).GetAIHomeworkAssignments(
                CurrentUser.Token,
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                currentClassID,
                currentUserTerm,
                subjectId,
                currentState,
                currentTaskState,
                pageIndex,
                pageSize,
                searchContent)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer>>(mContext))
                .map(teaApiBaseBean -> {
                    // This map step runs before the subscriber sees the data, so items past their
                    // deadline reach the view already set to state 3.
                    List<AssignmentFollowListInfo> beanList = teaApiBaseBean.getData();
                    if (beanList != null) {
                        for (AssignmentFollowListInfo assignmentInfo : beanList) {
                            if (TextUtils.equals(assignmentInfo.getSystemID(), "P41") || TextUtils.equals(assignmentInfo.getSystemID(), "P42")) {
                                String endTime = assignmentInfo.getEndTime();
                                long nowLong = System.currentTimeMillis();
                                // 以服务器时间判断是否已过截止时间
                                if (Network.serverTime - Network.localTime + nowLong >= TimeUtils.getDateMilliSecond(endTime)) {
                                    assignmentInfo.setState(3);
                                }
                            }
                        }
                    }
                    return teaApiBaseBean;
                })
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer> baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode().equals("00")) {
                            int count = baseBean.getInfo();
                            totalTaskCount = count;
                            // Rounds up to whole pages. For example, a count of 23 with pageSize
                            // 10 gives 22/10+1 = 3. A count of 0 gives -1/10+1 = 1, because
                            // integer division truncates toward zero.
                            pageTotalCount = (count - 1) / pageSize + 1;


                            // status tells the view whether this result came from a refresh or a
                            // load-more.
                            aiTaskFollowListIView.loadingSuccess(baseBean.getData(), status);
                        } else {
                            // Undoes the increment from loadMoreData, so the same page is
                            // requested on the next load-more.
                            if (status == LoadStatus.LOADMORE) {
                                pageIndex--;
                            }
                            // Failure code 0 marks a response with a non-"00" code. The error path
                            // passes 1.
                            aiTaskFollowListIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (status == LoadStatus.LOADMORE) {
                            pageIndex--;
                        }
                        aiTaskFollowListIView.loadingFailure(1);
                    }
                });
    }

    public void getAIHomeworkAssignmentsByTaskName(String taskName) {
        String currentUserTerm = sp.getString("currentUserTerm", "");
        String subjectId = sp.getString("subjectId", "");

        // Not stored in request1, so resetData can still dispose the list load.
        Network.getJsonData(TeacherApi.class, HttpConnectionConstants.p31Url).GetAIHomeworkAssignments(
                CurrentUser.Token,
                CurrentUser.UserID,
                CurrentUser.SchoolID,
                currentClassID,
                currentUserTerm,
                subjectId,
                currentState,
                currentTaskState,
                1,
                5,
                taskName)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<List<AssignmentFollowListInfo>, Integer> baseBean) {
                        super.onNext(baseBean);
                        if (baseBean.getCode().equals("00")) {
                            int count = baseBean.getInfo();
                            List<AssignmentFollowListInfo> partList = baseBean.getData();
                            if (partList != null && partList.size() > 0) {
                                aiTaskFollowListIView.updateOneAssignmentTask(partList.get(0));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Puts paging back to the first page in refresh mode and disposes every request still held, so
     * late responses from an earlier filter or class are dropped.
     */
    public void resetData() {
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

    public int getTotalSize() {
        return totalTaskCount;
    }

    /**
     * Restarts at page 1 without fetching the statistics again.
     */
    public void onRefreshData() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        getAIHomeworkAssignments(false);
    }

    public void loadMoreData() {
        // Moves ahead before the request. The failure paths decrement it again.
        pageIndex++;
        status = LoadStatus.LOADMORE;
        getAIHomeworkAssignments(false);
    }

    public boolean isLoadMore() {
        // Compares against the page count from the last successful response. For example, page 2
        // of 3 returns true and page 3 of 3 returns false.
        return pageIndex < pageTotalCount;
    }

    public String getCurrentClassName() {
        if (courseClassBeanList == null || courseClassBeanList.size() == 0)
            return "";

        // Reads by choiceClassIndex, not by the currentClassID field, so after setCurrentClassID
        // the name and the ID in use can differ.
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    public String getCurrentClassID() {
        if (courseClassBeanList == null || courseClassBeanList.size() == 0)
            return "";

        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }


    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    //选择班级，若与当前选择相同则返回true，否则切换班级并返回false
    public boolean setCurrentClassChoicePosition(int position) {
        if (position == choiceClassIndex)
            return true;

        choiceClassIndex = position;
        // position must be a valid index into courseClassBeanList. The caller decides whether to
        // reload when this returns false.
        currentClassID = courseClassBeanList.get(position).getCourseClassID();

        return false;
    }

    public void setCurrentClassID(String classID) {
        // An empty or null ID is ignored, so the previous class stays in effect.
        if (!TextUtils.isEmpty(classID)) {
            currentClassID = classID;
        }
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public void setSearchContent(String content) {
        searchContent = content;
    }

    public void showSelectStateDialog(Context context) {
        // The order of these labels fixes the positions that the status switch below maps to
        // codes.
        List<String> statusList = new ArrayList<>();
        statusList.add("全部");
        statusList.add("进行中");
        statusList.add("已结束");

        // The position of each label is mapped to a task code in the second switch.
        List<String> taskStatusList = new ArrayList<>();

        taskStatusList.add("全部");
        taskStatusList.add("课前预习");
        taskStatusList.add("课后作业");
        taskStatusList.add("考辅作业");
        taskStatusList.add("AI试卷学习");

        Log.e("aaa", "状态筛选");
        new StatusSelectHelper.Builder(context)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .addCustomSelect(new CustomSelect<>("状态", currentStateIndex, statusList, new MultiCustomSelectAdapter<String>() {
                    @Override
                    public void convert(TextView textView, String data) {
                        textView.setText(data);
                    }
                }, (i, item, data) -> {
                    currentStateIndex = i;
                    Log.e("aaa", "当前选中状态：$item" + item);
                    // Position 0 gives 20, position 1 gives 2 and position 2 gives 3. Any other
                    // position keeps the previous code but still updates currentStateIndex.
                    switch (i) {
                        case 0:
                            currentState = 20;
                            break;
                        case 1:
                            currentState = 2;
                            break;
                        case 2:
                            currentState = 3;
                            break;
                    }
                }))
                .addCustomSelect(new CustomSelect<>("作业类型", currentTaskStateIndex, taskStatusList, new MultiCustomSelectAdapter<String>() {
                    @Override
                    public void convert(TextView textView, String data) {
                        textView.setText(data);
                    }
                }, (i, item, data) -> {
                    Log.e("aaa", "当前选中状态：$item" + item);
                    currentTaskStateIndex = i;
                    // Positions 0 to 4 give 20, 1, 3, 4 and 5. These codes apply only at the next
                    // request, after confirm.
                    switch (i) {
                        case 0:
                            currentTaskState = 20;
                            break;
                        case 1:
                            currentTaskState = 1;
                            break;
                        case 2:
                            currentTaskState = 3;
                            break;
                        case 3:
                            currentTaskState = 4;
                            break;
                        case 4:
                            currentTaskState = 5;
                            break;
                    }
                }))
                .listener(new ISelectEventListener() {
                    @Override
                    public void onConfirm() {
                        // resetData runs before the reload, so the reload starts at page 1.
                        // getAIHomeworkAssignments(true) then shows the loading view again and
                        // refetches the statistics.
                        aiTaskFollowListIView.showLoadingPg();
                        resetData();
                        getAIHomeworkAssignments(true);
                    }

                    @Override
                    public void onCancle() {
                    }

                    @Override
                    public void onDimisss() {

                    }
                })
                .show();
    }

}
