/*
 * Routes the user to a homework task's screen according to its test stage. A request arrives
 * either as a HomeworkJumpBean or as an "&"-separated parameter string, which is parsed into a
 * bean. Stages 0 to 3 open the task details screen. From stage 4 on, ScoreResultActivity opens
 * when both class IDs and paper ID are known. Otherwise, and for negative stages,
 * getHomeworkJumpData fetches the paper ID and name. If the stage or class IDs are still unknown,
 * getTaskStateData fetches them too, and each path re-enters startJumpToHomework with the filled
 * bean. A loading dialog spans the requests, and dismissing it disposes both subscriptions.
 */
package com.zenreren.lessonPlan.homework;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.homework.api.HomeworkApi;
import com.zenreren.lessonPlan.homework.entity.HomeworkJumpBean;
import com.zenreren.lessonPlan.homework.entity.HomeworkResponseBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkResInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkResRequestBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskDetailsInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskInfo;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskListRequestBean;
import com.zenreren.lessonPlan.homework.entity.task.HomeworkTaskResponseData;
import com.zenreren.lessonPlan.homework.ui.details.HomeworkTaskDetailsActivity;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

import zenreren.com.learningbaselib.ui.taskResult.ScoreResultActivity;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class HomeworkManager {

    public static String homeworkTaskID;

    public static HomeworkTaskInfo homeworkTaskInfo;

    public static long clickSubTime;

    /**
     * 作业跳转
     */
    public static void startJumpToHomework(Context mContext, HomeworkJumpBean bean) {
        String classIDs = bean.getClassIDs();
        String paperID = bean.getPaperID();
        String taskID = bean.getTaskID();
        String taskName = bean.getTaskName();
        int testStage = bean.getTestStage();

        // Stages 0 to 3 need only the task ID and name. From stage 4 on, the result screen also
        // needs the paper ID and class IDs.
        if (testStage >= 0 && testStage < 4) {
            HomeworkTaskDetailsActivity.launcher(mContext, taskID, taskName);
        } else if (testStage >= 4) {
            if (classIDs != null && paperID != null) {
                ScoreResultActivity.launch(mContext, taskID, paperID, "510", classIDs, false, false);
            }else {
                // A missing paper ID or class IDs is fetched from the server; the bean is then
                // routed again.
                getHomeworkJumpData(mContext,bean);
            }

        }else {
            // A negative stage is treated as unknown here, so it is looked up through the same
            // fetch path.
            getHomeworkJumpData(mContext,bean);
        }
    }

    /**
     * 作业跳转
     *
     * @param mContext
     * @param jumpParam 以&分隔的参数串，含taskID、taskName
     */
    public static void startJumpToHomework(Context mContext, String jumpParam) {
        // Example: "taskID=12&taskName=a=b" gives taskID "12" and taskName "a=b". The name keeps
        // everything after its first '='. The ID takes the part after the first '=' but stops at
        // any later one. A taskID pair with no value leaves taskID empty. Keys match by substring.
        String[] params = jumpParam.split("&");
        String taskID = "";
        String taskName = "";
        for (String param : params) {
            if (param.contains("taskID")) {
                String[] parts = param.split("=");
                if (parts.length > 1) {
                    taskID = parts[1];
                }
            }
            if (param.contains("taskName")) {
                // If there is no '=', indexOf returns -1 and substring starts at 0. The name then
                // becomes the whole pair, for example "taskName" itself.
                try {
                    taskName = param.substring(param.indexOf("=") + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only the ID and name are set. Routing in the bean overload then decides, from the bean's
        // own stage and IDs, whether to fetch the rest.
        HomeworkJumpBean bean = new HomeworkJumpBean();
        bean.setTaskID(taskID);
        bean.setTaskName(taskName);
        startJumpToHomework(mContext, bean);
    }

    /**
     * 获取作业跳转所需的详细信息
     */
    private static void getHomeworkJumpData(Context mContext, HomeworkJumpBean bean) {
        // The dialog stays up across one or both requests. It is dismissed on every success,
        // failure and error path below.
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(mContext,
                R.string.lesson_plan_jumping, true);

        HomeworkResRequestBean requestBean = new HomeworkResRequestBean();
        requestBean.setAssignmentID(bean.getTaskID());
        requestBean.setStuID(CurrentUser.UserID);
        requestBean.setToken(CurrentUser.Token);
        Disposable disposable = Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                .getHomeworkResInfo(requestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskDetailsInfo>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskDetailsInfo> homeworkTaskDetailsInfoHomeworkResponseBean) {
                        super.onNext(homeworkTaskDetailsInfoHomeworkResponseBean);
                        // "00" is the only code treated as success; any other code falls through
                        // to the error toast.
                        if (TextUtils.equals(homeworkTaskDetailsInfoHomeworkResponseBean.getCode(), "00")) {
                            HomeworkTaskDetailsInfo taskDetailsInfo = homeworkTaskDetailsInfoHomeworkResponseBean.getData();
                            if (taskDetailsInfo != null) {
                                List<HomeworkResInfo> resourceList = taskDetailsInfo.getResourceList();
                                if (resourceList != null && resourceList.size() > 0) {
                                    // Only the first resource of the assignment is used, and its
                                    // resource ID becomes the paper ID.
                                    HomeworkResInfo info = resourceList.get(0);
                                    bean.setPaperID(info.getResID());
                                    bean.setTaskName(taskDetailsInfo.getAssignmentName());

                                    // If the class IDs or stage are still missing, the second
                                    // request runs and the dialog is handed over, still showing.
                                    // Otherwise the dialog closes and routing restarts with the
                                    // now-complete bean.
                                    if (bean.getClassIDs() == null || bean.getTestStage() < 0) {
                                        getTaskStateData(mContext, bean, alertDialog);
                                    } else {
                                        alertDialog.dismiss();
                                        startJumpToHomework(mContext, bean);
                                    }
                                    // Returning here skips the shared failure path. A non-"00"
                                    // code, null data or an empty resource list all reach the
                                    // dismiss and toast below.
                                    return;
                                }
                            }
                        }
                        alertDialog.dismiss();
                        showError(mContext);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alertDialog.dismiss();
                        showError(mContext);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only logs; dismissal and routing happen in onNext and onError.
                        Log.e("eeee", "onComplete");
                    }
                });
        // Any dismissal, including one by the user, disposes this request. It also disposes the
        // task-list request started by getTaskStateData, found through weakDisposable.
        alertDialog.setOnDismissListener(dialog -> {
            disposable.dispose();
            if (weakDisposable != null && weakDisposable.get() != null) {
                weakDisposable.get().dispose();
            }
        });
    }

    /**
     * Holds the latest getTaskStateData subscription so the dismiss listener can cancel it without
     * keeping it alive. Being static, each new jump overwrites it.
     */
    private static WeakReference<Disposable> weakDisposable;

    /**
     * 获取答题状态，test stage
     */
    private static void getTaskStateData(Context mContext, HomeworkJumpBean jumpBean, AlertDialog alertDialog) {
        Log.e("eee", "getTaskStateData start");
        HomeworkTaskListRequestBean taskListRequestBean = new HomeworkTaskListRequestBean();
        taskListRequestBean.setCourseNO("");
        // Page 1 of size 1, filtered by assignment ID: only the first matching entry is wanted.
        taskListRequestBean.setPageIndex(1);
        taskListRequestBean.setPageSize(1);
        taskListRequestBean.setSchoolID(CurrentUser.SchoolID);
        taskListRequestBean.setState(0);
        taskListRequestBean.setKeyWord("");
        taskListRequestBean.setTerm(UserInfoConstants.term);
        taskListRequestBean.setStuID(CurrentUser.UserID);
        taskListRequestBean.setToken(CurrentUser.Token);
        taskListRequestBean.setAssignmentID(jumpBean.getTaskID());
        Disposable disposable = Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                .getHomeworkTaskList(taskListRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new NormalSubscriber<HomeworkResponseBean<HomeworkTaskResponseData>>() {
                    @Override
                    public void onNext(HomeworkResponseBean<HomeworkTaskResponseData> taskResponseDataHomeworkResponseBean) {
                        super.onNext(taskResponseDataHomeworkResponseBean);
                        Log.e("eee", "getTaskStateData end");
                        // The dialog is dismissed before the result is handled, so it is closed
                        // before re-routing. The dismissal also triggers the listener that
                        // disposes both subscriptions.
                        alertDialog.dismiss();
                        if (TextUtils.equals(taskResponseDataHomeworkResponseBean.getCode(), "00")) {
                            List<HomeworkTaskInfo> list = taskResponseDataHomeworkResponseBean.getData().getList();
                            if (list != null && list.size() > 0) {
                                HomeworkTaskInfo taskInfo = list.get(0);
                                // Fills in the stage and class IDs. The paper ID was set in
                                // getHomeworkJumpData, so a stage of 4 or more now reaches
                                // ScoreResultActivity.
                                jumpBean.setTestStage(taskInfo.getTestStage());
                                jumpBean.setClassIDs(taskInfo.getClassID());
                                startJumpToHomework(mContext, jumpBean);
                                return;
                            }
                        }
                        showError(mContext);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alertDialog.dismiss();
                        showError(mContext);
                    }
                });
        // Stored after subscribing, so the dismiss listener set in getHomeworkJumpData can cancel
        // this request.
        weakDisposable = new WeakReference<>(disposable);
    }

    private static void showError(Context mContext) {
        ToastHelper.showToast(mContext, 2, "跳转失败");
    }

}
