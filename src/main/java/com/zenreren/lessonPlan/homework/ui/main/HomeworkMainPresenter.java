/*
 * Presents a student's homework task list and the actions on each task. The first request runs one
 * chain: a token, then the sub-system server list, then the server time, the term, and the course
 * list, and finally the first page of tasks. Later refreshes, load-more calls and filter changes
 * only repeat the last step, which reads the selected course and state, the keyword and the paging
 * fields. Single-task refreshes for unread counts and task state take a task ID parked in
 * HomeworkManager. Discussion, score and print actions fetch missing resource data before they
 * open their screens.
 */
package com.zenreren.lessonPlan.homework.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.xPopup.MultiStatusSelectPopup;
import com.mellevia.stu.dialoglib.xPopup.XPopupManager;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.HomeworkManager;
import com.zenreren.lessonPlan.homework.api.HomeworkApi;
import com.zenreren.lessonPlan.homework.entity.HomeworkResponseBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkResInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkResRequestBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskDetailsInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskListRequestBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskResponseData;
import com.zenreren.lessonPlan.preview.api.PreviewApi;
import com.zenreren.lessonPlan.preview.entity.classInfo.CourseClassBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.helper.outPrint.FileShareManager;
import zenreren.com.learningbaselib.helper.outPrint.PrintOutBean;
import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * Drives the homework main screen through IHomeworkMainView. pageIndex, pageSize, pageTotalCount,
 * status and sp are not declared here, so they come from BasePresenter; these methods read and
 * write them as shared paging and preference state.
 */
public class HomeworkMainPresenter extends BasePresenter {

    /**
     * Receives every result: the loading indicator, list success or failure, single-task updates,
     * and reload requests after a filter change.
     */
    private final IHomeworkMainView iHomeworkMainView;
    private final String baseUrl;//登录平台的URL
    /**
     * Course filter options. After a successful init, index 0 is the synthetic "全部课程" entry with
     * an empty course number, and the server's courses follow it, so choiceCourseIndex indexes
     * straight into this list.
     */
    private final List<CourseClassBean> courseClassBeanList;
    /**
     * Becomes true only after the course list loads in getSystemUrl, so requestInfo keeps
     * re-running the whole chain until that step has succeeded once.
     */
    private boolean isInit;
    /**
     * Search text sent with every task-list page request; it starts empty rather than null.
     */
    private String keyWord = "";
    /**
     * Position in courseClassBeanList chosen in the filter popup; 0 selects all courses.
     */
    private int choiceCourseIndex;
    /**
     * Popup position of the state filter, sent as the state value; positions 0, 1 and 2 line up
     * with the status codes "0", "1" and "2" from parseMultiSelectStatusData.
     */
    private int choiceStateIndex;
    /**
     * Total task count from the last successful page response; it drives pageTotalCount.
     */
    private int totalCount;
    /**
     * Holds the current task-list subscription so a newer refresh or load-more can dispose the
     * older one.
     */
    private Disposable disposable;
    /**
     * Holds the resource-info lookup so that dismissing its loading dialog can cancel it.
     */
    private Disposable disposable_talk;

    public HomeworkMainPresenter(Context context, LifecycleOwner lifecycleOwner, IHomeworkMainView iHomeworkMainView, String baseUrl) {
        super(context, lifecycleOwner);
        this.iHomeworkMainView = iHomeworkMainView;
        this.baseUrl = baseUrl;
        courseClassBeanList = new ArrayList<>();
        // Clears any parked task ID so getTaskMessageUnReadCount does not refresh a task left over
        // from an earlier screen.
        HomeworkManager.homeworkTaskID = null;
    }

    /**
     * Entry point for showing the list: it shows the loading view, then runs the full setup chain
     * on first use or a page-1 refresh afterwards.
     */
    public void requestInfo(Context mContext) {
        iHomeworkMainView.showLoadingPg();//显示加载界面
        if (isInit) {
            onRefresh(mContext);//重新刷新获取数据
        } else {
            getSystemUrl(mContext);//如果还没有初始化（是第一次）就调用getSystemUrl()方法
        }
    }

    /**
     * Runs six dependent requests in order, each flatMap needing the previous one's result. The
     * token comes first; the server list sets the preview, public library and homework base URLs;
     * the public library URL serves the time; then come the term, the class list, and the task
     * list. A DataError from any step skips the rest and lands in onError.
     */
    private void getSystemUrl(Context mContext) {
        getTokenObservable(mContext)//获取Token
                .flatMap(s -> {

                    final String EncyptMode = "000";
                    final String URLType = "630,A00,510,629";
                    final String SchoolID = CurrentUser.SchoolID;
                    // Subject ID comes from preferences, falling back to the UserInfoConstants
                    // default when none is stored.
                    final String subJectId = sp.getString("subjectId", UserInfoConstants.subjectId);

                    // The token for this call is the MD5 helper applied to the mode string alone,
                    // so it does not depend on the user.
                    String newToken = EncryptUtil.reverseMD5(EncyptMode);

                    return Network.getJsonData1(LoginApi.class, baseUrl)
                            .getSubSystemsMainServerBySubjectID(
                                    EncyptMode, newToken, URLType, SchoolID, subJectId
                            );
                })
                .flatMap(response -> {

                    List<CloudPlatformConfigModel.SystemServerMsgModel> data = response.getData();

                    // Only entries whose subject ID contains "English" are used. Each matching
                    // sysID overwrites one static URL, so if nothing matches, the URLs keep
                    // whatever values they held before.
                    if (data != null && data.size() > 0) {
                        for (CloudPlatformConfigModel.SystemServerMsgModel model : data) {
                            if (!TextUtils.isEmpty(model.getSubjectID()) &&
                                    model.getSubjectID().contains("English")) {

                                if (TextUtils.equals(model.getSysID(), "630")) {
                                    HttpConnectionConstants.previewUrl = model.getWsSvrAddr();
                                }

                                if (TextUtils.equals(model.getSysID(), "629")) {
                                    HttpConnectionConstants.PublicLibUrl = model.getWsSvrAddr();
                                }

                                if (TextUtils.equals(model.getSysID(), "510")) {
                                    HttpConnectionConstants.homeWorkUrl = model.getWsSvrAddr();
                                }
                            }
                        }
                    }

                    // Uses PublicLibUrl as just set (or as left unchanged), so the server-list
                    // step must come before this one.
                    return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl).getServerTime();
                })
                .flatMap(response -> {
                    // Stores the server clock and the local clock together, so the two readings
                    // are taken at nearly the same moment.
                    Network.serverTime = TimeUtils.getDateMilliSecond(response.getData());
                    Network.localTime = TimeUtils.getCurrentTimeMillisecond();

                    final String mode = "000";
                    final String newToken = EncryptUtil.reverseMD5(mode);
                    return Network.getJsonData1(LoginApi.class, baseUrl)
                            .getTerm(
                                    mode, newToken, CurrentUser.SchoolID
                            );
                })
                .flatMap(response -> {

                    // With no term data, UserInfoConstants.term keeps its old value, and that
                    // value is sent with every later task request.
                    if (response.getData() != null) {
                        UserInfoConstants.term = response.getData().getTerm();
                        //当前学年学期；
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("currentUserTerm", response.getData().getTerm());
                        edit.apply();
                    }

                    long timeStamp = System.currentTimeMillis();
                    // The signature is the MD5 helper applied to "TC_kqyx_" + user ID + timestamp,
                    // and the same timeStamp value is sent as a string, so both come from one
                    // clock reading.
                    String tsn = EncryptUtil.reverseMD5("TC_kqyx_" + CurrentUser.UserID + timeStamp);

                    return Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                            .getClassInfo(
                                    CurrentUser.UserID, CurrentUser.Token, timeStamp + "", tsn, CurrentUser.SchoolID
                            );
                })
                .flatMap(bean -> {

                    if (bean.getCode() == 0) {

                        // Clearing before the null check means a failed class response leaves the
                        // list empty and isInit false; the next requestInfo then retries the whole
                        // chain.
                        courseClassBeanList.clear();
                        List<CourseClassBean> data = bean.getData();

                        if (data == null) {
                            return Observable.error(new HttpErrors.DataError());
                        }

                        // The all-courses entry is inserted first so that the default
                        // choiceCourseIndex of 0 means no course filter (empty course number).
                        courseClassBeanList.add(new CourseClassBean("", "全部课程"));
                        courseClassBeanList.addAll(data);
                        // Marked initialised before the task-list request, so if only that last
                        // step fails, the next requestInfo does a plain refresh instead of the
                        // full chain.
                        isInit = true;

                        HomeworkTaskListRequestBean requestBean = new HomeworkTaskListRequestBean();
                        // This request is built the same way as the one in getHomeWorkTaskInfo, so
                        // the first page uses the current filters and paging.
                        requestBean.setCourseNO(courseClassBeanList.get(choiceCourseIndex).getCourseNO());
                        requestBean.setPageIndex(pageIndex);
                        requestBean.setPageSize(pageSize);
                        requestBean.setSchoolID(CurrentUser.SchoolID);
                        requestBean.setState(choiceStateIndex);
                        requestBean.setKeyWord(keyWord);
                        requestBean.setTerm(UserInfoConstants.term);
                        requestBean.setStuID(CurrentUser.UserID);
                        requestBean.setToken(CurrentUser.Token);

                        return Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                                .getHomeworkTaskList(
                                        requestBean
                                );
                    } else {
                        return Observable.error(new HttpErrors.DataError());
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskResponseData>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskResponseData> bean) {
                        super.onNext(bean);

                        // Code "00" means success. A null data or list object still counts as
                        // success and shows an empty list, so the view always leaves its loading
                        // state.
                        if (TextUtils.equals(bean.getCode(), "00")) {
                            HomeworkTaskResponseData data = bean.getData();
                            if (data != null) {
                                totalCount = data.getTotalCount();
                                // Ceiling division: with totalCount 25 and pageSize 10, (24 / 10)
                                // + 1 = 3 pages. With totalCount 0, Java truncates -1 / 10 to 0,
                                // giving 1 page, so enableLoadMore is false on page 1.
                                pageTotalCount = (totalCount - 1) / pageSize + 1;
                                List<HomeworkTaskInfo> list = data.getList();
                                if (list != null) {
                                    iHomeworkMainView.loadingSuccess(list, status);
                                    return;
                                }
                            }
                            iHomeworkMainView.loadingSuccess(new ArrayList<>(), status);
                        } else {
                            // A failed load-more undoes the increment from onLoadMore, so the next
                            // attempt asks for the same page. A failed refresh tells the view,
                            // passing 0 for a server error code.
                            if (status == LoadStatus.LOADMORE) {
                                pageIndex = pageIndex - 1;
                            } else {
                                iHomeworkMainView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // Thrown errors use the same rollback, but report failure code 1, which
                        // separates them from a non-"00" response.
                        if (status == LoadStatus.LOADMORE) {
                            pageIndex = pageIndex - 1;
                        } else {
                            iHomeworkMainView.loadingFailure(1);
                        }
                    }
                });
    }

    /**
     * 获取作业任务列表数据
     */
    private void getHomeWorkTaskInfo(Context mContext) {

        // Disposing the previous subscription keeps an older refresh or load-more response from
        // reaching the view after a newer request has started.
        if (disposable != null) disposable.dispose();

        disposable = getTokenObservable(mContext)
                .flatMap(token -> {
                    HomeworkTaskListRequestBean requestBean = new HomeworkTaskListRequestBean();
                    // Indexes courseClassBeanList, so it expects getSystemUrl to have filled the
                    // list first; before that the list is empty.
                    requestBean.setCourseNO(courseClassBeanList.get(choiceCourseIndex).getCourseNO());
                    requestBean.setPageIndex(pageIndex);
                    requestBean.setPageSize(pageSize);
                    requestBean.setSchoolID(CurrentUser.SchoolID);
                    requestBean.setState(choiceStateIndex);
                    requestBean.setKeyWord(keyWord);
                    requestBean.setTerm(UserInfoConstants.term);
                    requestBean.setStuID(CurrentUser.UserID);
                    requestBean.setToken(CurrentUser.Token);

                    return Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                            .getHomeworkTaskList(
                                    requestBean
                            );
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskResponseData>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskResponseData> bean) {
                        super.onNext(bean);

                        if (TextUtils.equals(bean.getCode(), "00")) {
                            HomeworkTaskResponseData data = bean.getData();
                            if (data != null) {
                                totalCount = data.getTotalCount();
                                pageTotalCount = (totalCount - 1) / pageSize + 1;
                                List<HomeworkTaskInfo> list = data.getList();
                                if (list != null) {
                                    iHomeworkMainView.loadingSuccess(list, status);
                                    return;
                                }
                            }
                            iHomeworkMainView.loadingSuccess(new ArrayList<>(), status);
                        } else {
                            if (status == LoadStatus.LOADMORE) {
                                pageIndex = pageIndex - 1;
                            } else {
                                iHomeworkMainView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (status == LoadStatus.LOADMORE) {
                            pageIndex = pageIndex - 1;
                        } else {
                            iHomeworkMainView.loadingFailure(1);
                        }
                    }
                });
    }

    /**
     * 只更新未读消息
     */
    public void getTaskMessageUnReadCount() {
        // Runs only when a task ID has been parked in HomeworkManager. The ID is read and cleared
        // up front, so repeated calls without a new ID do nothing.
        if (HomeworkManager.homeworkTaskID == null) return;
        final String taskID = HomeworkManager.homeworkTaskID;
        HomeworkManager.homeworkTaskID = null;

        // Asks for one item with no course, state or keyword filter, narrowed by assignment ID, so
        // the single result is that task's current row.
        HomeworkTaskListRequestBean requestBean = new HomeworkTaskListRequestBean();
        requestBean.setCourseNO("");
        requestBean.setPageIndex(1);
        requestBean.setPageSize(1);
        requestBean.setSchoolID(CurrentUser.SchoolID);
        requestBean.setState(0);
        requestBean.setKeyWord("");
        requestBean.setTerm(UserInfoConstants.term);
        requestBean.setStuID(CurrentUser.UserID);
        requestBean.setToken(CurrentUser.Token);
        requestBean.setAssignmentID(taskID);

        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl).getHomeworkTaskList(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskResponseData>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskResponseData> responseBean) {
                        super.onNext(responseBean);
                        if (TextUtils.equals(responseBean.getCode(), "00")) {
                            HomeworkTaskResponseData data = responseBean.getData();
                            // An empty or missing list leaves the view unchanged. Otherwise the
                            // first row's news count updates only that task's unread badge.
                            if (data != null && data.getList() != null && data.getList().size() > 0) {
                                HomeworkTaskInfo info = data.getList().get(0);
                                iHomeworkMainView.updateTaskMessageUnReadCount(taskID, info.getNewsCount());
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
     * 详情相关的改变，重新设置任务状态
     */
    public void updateTaskState() {
        // Consumes the parked task info the same read-and-clear way as getTaskMessageUnReadCount,
        // so each parked change triggers a single refresh.
        if (HomeworkManager.homeworkTaskInfo == null) return;
        final String taskID = HomeworkManager.homeworkTaskInfo.getAssignmentID();
        HomeworkManager.homeworkTaskInfo = null;

        HomeworkTaskListRequestBean requestBean = new HomeworkTaskListRequestBean();
        requestBean.setCourseNO("");
        requestBean.setPageIndex(1);
        requestBean.setPageSize(1);
        requestBean.setSchoolID(CurrentUser.SchoolID);
        requestBean.setState(0);
        requestBean.setKeyWord("");
        requestBean.setTerm(UserInfoConstants.term);
        requestBean.setStuID(CurrentUser.UserID);
        requestBean.setToken(CurrentUser.Token);
        requestBean.setAssignmentID(taskID);

        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl).getHomeworkTaskList(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskResponseData>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskResponseData> responseBean) {
                        super.onNext(responseBean);
                        if (TextUtils.equals(responseBean.getCode(), "00")) {

                            HomeworkTaskResponseData data = responseBean.getData();
                            List<HomeworkTaskInfo> list = data == null ? null : data.getList();

                            // Passes the refreshed row to the view so it can replace that task's
                            // state in place; an empty result changes nothing.
                            if (list != null && list.size() > 0) {
                                iHomeworkMainView.updateTaskState(list.get(0));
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
     * Resets to page 1 in REFRESH mode; the response handlers read status to decide how the view
     * merges the list.
     */
    public void onRefresh(Context context) {
        status = LoadStatus.REFRESH;
        pageIndex = 1;

        getHomeWorkTaskInfo(context);
    }

    /**
     * Increments pageIndex before the request; a failed response rolls it back in the handlers.
     */
    public void onLoadMore(Context context) {
        status = LoadStatus.LOADMORE;
        pageIndex += 1;

        getHomeWorkTaskInfo(context);
    }

    /**
     * Example: after 25 tasks at a page size of 10, pageTotalCount is 3, so load-more is allowed
     * while pageIndex is 1 or 2.
     */
    public boolean enableLoadMore() {
        return pageIndex < pageTotalCount;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 打印
     */
    public void printOutTask(Context mContext, HomeworkTaskInfo taskInfo) {

        final String assignmentID = taskInfo.getAssignmentID();

        String resUrl = HttpConnectionConstants.taskCommonUrl;
        String userNo = CurrentUser.UserID;

        // The cache key joins the assignment ID and the user ID with no separator, for example
        // "A1" and "u9" give "A1u9".
        String cachePath = assignmentID + CurrentUser.UserID;

        // The progress dialog's cancel action stops the FileShareManager job; the dialog is hidden
        // only in the success or failure callbacks.
        DialogManager.getInstance().showProgressDialog(mContext, false, () -> FileShareManager.getInstance().cancle());

        PrintOutBean bean = new PrintOutBean();
        bean.setAssignmentID(assignmentID);
        bean.setResID("");
        bean.setSysID("510");
        bean.setStuID(CurrentUser.UserID);
        bean.setContext("CONTEXT03");
        bean.setToken(CurrentUser.Token);
        bean.setUserID(CurrentUser.UserID);
        bean.setClassID(taskInfo.getClassID());
        bean.setBTch(false);

        // The print request is the PrintOutBean serialised to JSON with Gson and passed as the
        // print context string.
        String printContext = new Gson().toJson(bean);
        FileShareManager.getInstance().pirntManualPreStuFile(mContext, resUrl, userNo, cachePath, "", printContext, new FileShareManager.IPrintCallback() {
            @Override
            public void onStartPrint() {
            }

            @Override
            public void onPrintSuccess() {
                DialogManager.getInstance().hideProgressDialog();
            }

            @Override
            public void onPrintFailed() {
                DialogManager.getInstance().hideProgressDialog();
                ToastHelper.showToast(mContext, 2, R.string.common_print_out_failure);
            }
        }, progress -> DialogManager.getInstance().upDataProgress(progress));
    }

    public void gotoTalk(Context context, HomeworkTaskInfo taskInfo) {
        final String name = taskInfo.getAssignmentName();
        final String assignmentId = taskInfo.getAssignmentID();
        String resName = taskInfo.getResName();
        String resId = taskInfo.getResID();

        // Both the resource ID and the name are needed to start a discussion. If either is
        // missing, the lookup fills them from the server and calls back into this method with flag
        // 0.
        if (resId == null || resName == null) { //资源信息为空时，需要重新通过接口查询
            getHomeworkTaskResInfo(context, taskInfo, 0);
        } else {
            TalkSource talkSource = new TalkSource();
            talkSource.setId("");
            talkSource.setIndex(-1);
            talkSource.setName(name);

            // The user's identity for the discussion screen comes from preferences, with empty
            // strings or type 2 when a value is not stored.
            final String currentUserId = sp.getString("currentUserId", "");
            final String currentUserName = sp.getString("currentUserName", "");
            final String currentUserType = sp.getInt("currentUserType", 2) + "";
            final String currentUserSchoolId = sp.getString("currentUserSchoolId", "");
            final String currentUserPhoto = sp.getString("currentUserPhoto", "");

            new TalkOnlineApi.TalkBuilder(HttpConnectionConstants.PublicLibUrl, "510", currentUserType, currentUserId, currentUserName, currentUserPhoto, currentUserSchoolId, CurrentUser.Token, false)
                    .setTitleName("在线讨论")
                    .setAssignmentId(assignmentId)
                    .setAssignmentName(name)
                    .setResId(resId)
                    .setResName(resName)
                    .setTeacherId(taskInfo.getPubTchID())
                    .setTeacherName(taskInfo.getPubTchName())
                    .setSubjectId(taskInfo.getSubjectID())
                    .setSubjectName(taskInfo.getSubjectName())
                    .setTalkSource(talkSource)
                    .build()
                    .start(context, 2000);
        }
    }

    public void gotoScoreDetails(Context context, HomeworkTaskInfo taskInfo) {
        String assignmentID = taskInfo.getAssignmentID();
        String resID = taskInfo.getResID();
        String classID = taskInfo.getClassID();

        // Only the resource ID is needed for the score screen. When it is missing, the lookup
        // fills it and calls back into this method with flag 1.
        if (resID == null) { //资源信息为空时，需要重新通过接口查询
            getHomeworkTaskResInfo(context, taskInfo, 1);
        } else {
            ScoreResultActivity.launch(context, assignmentID, resID, "510", classID, false, false);
        }
    }

    /**
     * Fetches the task's resources, copies the first resource's name and ID onto taskInfo, and
     * then calls gotoTalk for flag 0 or gotoScoreDetails for any other flag. Failures show a toast
     * that matches the flag.
     */
    private void getHomeworkTaskResInfo(Context mContext, HomeworkTaskInfo taskInfo, int flag) {
        final AlertDialog dialog = LoadDialogHelper.showLoadDialog(mContext, 0, true);
        // Dismissing the dialog disposes the request, so closing it stops a pending lookup. The
        // dismiss calls in onNext and onError also run this listener, after the result has been
        // delivered.
        dialog.setOnDismissListener(dialog12 -> {
            if (disposable_talk != null) disposable_talk.dispose();
        });

        HomeworkResRequestBean requestBean = new HomeworkResRequestBean();
        requestBean.setAssignmentID(taskInfo.getAssignmentID());
        requestBean.setStuID(CurrentUser.UserID);
        requestBean.setToken(CurrentUser.Token);

        disposable_talk = Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                .getHomeworkResInfo(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskDetailsInfo>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskDetailsInfo> responseBean) {
                        super.onNext(responseBean);
                        // The dialog is dismissed before the result is checked, so it closes on
                        // every path, including the failure toast.
                        dialog.dismiss();

                        if (TextUtils.equals(responseBean.getCode(), "00")) {
                            HomeworkTaskDetailsInfo resInfo = responseBean.getData();
                            if (resInfo != null) {
                                List<HomeworkResInfo> list = resInfo.getResourceList();
                                //取第一个资源的信息
                                if (list != null && list.size() > 0) {
                                    HomeworkResInfo info = list.get(0);
                                    taskInfo.setResName(info.getResName());
                                    taskInfo.setResID(info.getResID());

                                    if (flag == 0) {
                                        gotoTalk(mContext, taskInfo);
                                    } else {
                                        gotoScoreDetails(mContext, taskInfo);
                                    }

                                    // Returns after navigation so the failure toast is shown only
                                    // when the code is not "00", the data is null, or the resource
                                    // list is empty.
                                    return;
                                }
                            }
                        }

                        ToastHelper.showToast(mContext, 2, flag == 0 ? R.string.homework_get_talk_information_failure : R.string.homework_get_score_information_failure);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dialog.dismiss();
                        ToastHelper.showToast(mContext, 2, flag == 0 ? R.string.homework_get_talk_information_failure : R.string.homework_get_score_information_failure);
                    }
                });
    }

    public void showChoiceDialog(Context context) {
        // Opens the filter popup seeded with the current course and state positions, built from
        // the course list and the fixed state list.
        XPopupManager.showBottomDragViewPopup(new MultiStatusSelectPopup(context,
                parseMultiSelectCourseData(),
                parseMultiSelectStatusData(),
                choiceCourseIndex,
                choiceStateIndex,
                new MultiStatusSelectPopup.Callback() {
                    @Override
                    public void onEnsureCLick(int courseIndex, int stateIndex) {
                        Log.e("aaa", "点击了：" + courseIndex + "==" + stateIndex);
                        // Stores the positions the user picked. The view's reload then leads to
                        // requests that read them through choiceCourseIndex and choiceStateIndex.
                        choiceCourseIndex = courseIndex;
                        choiceStateIndex = stateIndex;
                        iHomeworkMainView.reloadListData();
                    }

                    @Override
                    public void onDismiss() {
                    }
                }));
    }

    /**
     * Maps each course one-to-one and in order, including the leading all-courses entry, so popup
     * positions match courseClassBeanList indexes.
     */
    private List<MultiStatusSelectPopup.CourseData> parseMultiSelectCourseData() {
        List<MultiStatusSelectPopup.CourseData> list = new ArrayList<>();
        for (CourseClassBean courseClassBean : courseClassBeanList) {
            MultiStatusSelectPopup.CourseData data = new MultiStatusSelectPopup.CourseData();
            data.setCourseID(courseClassBean.getCourseNO());
            data.setCourseName(courseClassBean.getCourseName());
            list.add(data);
        }

        return list;
    }

    /**
     * Fixed state options whose codes "0", "1" and "2" match their positions, so the chosen
     * position can be sent directly as the state.
     */
    private List<MultiStatusSelectPopup.StatusData> parseMultiSelectStatusData() {
        List<MultiStatusSelectPopup.StatusData> list = new ArrayList<>();
        list.add(new MultiStatusSelectPopup.StatusData("全部", "0"));
        list.add(new MultiStatusSelectPopup.StatusData("进行中", "1"));
        list.add(new MultiStatusSelectPopup.StatusData("已结束", "2"));
        return list;
    }
}
