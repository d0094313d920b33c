/*
 * Drives the follow-up screen for one homework task. It loads the task's details and classes, then
 * the per-student trace list for the chosen class, and reports each outcome through the
 * IHomeworkFollowIView callbacks. The selected class is shared state: choiceClassIndex indexes
 * courseClassBeanList and currentClassID names the same class, and the class-specific requests
 * read currentClassID. requestInfo has to run first, because it rebuilds the class list and sets
 * the resource and subject fields, and it then chains getFollowDetailsData, which starts the
 * new-student and unread-count lookups. The other methods show dialogs or send one-off changes
 * (deadline, ending the task, reminders, adding students), each behind a loading dialog that is
 * dismissed on both success and error.
 */
package com.zenreren.teacher.follow.homework;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.xPopup.NewStuPopup;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.teacher.dialog.status.CustomSelect;
import com.zenreren.teacher.dialog.status.ISelectEventListener;
import com.zenreren.teacher.dialog.status.MultiCustomSelectAdapter;
import com.zenreren.teacher.dialog.status.StatusSelectHelper;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.entry.TchPreTaskResultResponce;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.follow.helper.TaskAdjustDateDialogHelper;
import com.zenreren.teacher.homework.HomeworkManager;
import com.zenreren.teacher.homework.api.HomeworkApi;
import com.zenreren.teacher.homework.entry.EndTaskBody;
import com.zenreren.teacher.homework.entry.GetTaskRes;
import com.zenreren.teacher.homework.entry.GetTraceHWStuInfo;
import com.zenreren.teacher.homework.entry.HomeworkControlBean;
import com.zenreren.teacher.homework.entry.ModifyDateBody;
import com.zenreren.teacher.homework.entry.QuickRemindBody;
import com.zenreren.teacher.homework.entry.TeaHomeworkResClassInfo;
import com.zenreren.teacher.homework.entry.TeaHomeworkResInfo;
import com.zenreren.teacher.homework.entry.TeaHomeworkTaskDetailsInfo;
import com.zenreren.teacher.homework.entry.TraceHWStuResponse;
import com.zenreren.teacher.homework.entry.base.TeaHomeworkResponseBean;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.param.AddNewStuPreviewBody;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;
import com.zenreren.teacher.utils.EncryptUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class HomeworkFollowPresenter extends BasePresenter {

    private IHomeworkFollowIView iHomeworkFollowIView;
    private String taskID;
    /**
     * Set from the first resource of the task in requestInfo and passed to the discussion screen
     * and the unread-count lookup, so they stay null until requestInfo succeeds.
     */
    private String resName, resID, subjectID;
    /**
     * Task window shown in the adjust-date dialog; seeded from homeworkControlBean and replaced
     * only after the server accepts a new range.
     */
    private String mStartTime, mEndTime;
    /**
     * Handle of the trace-list request in flight, kept so the next getFollowDetailsData call can
     * dispose it before starting another.
     */
    private Disposable disposable;
    /**
     * Classes offered for selection. After the constructor it holds the stored list without its
     * first entry; after requestInfo it holds only the task's classes in the task's order, so an
     * index into it changes meaning once the task details arrive.
     */
    private List<CourseClassBean> courseClassBeanList;
    private String currentClassID;
    /**
     * Students returned by getAddNewStuds for the current class, reset to null at the start of
     * each lookup and sent unchanged by addNewStu.
     */
    private List<TraceStuInfoResponse.Student> addNewStuList;
    /**
     * Index into courseClassBeanList of the selected class; -1 means no class is selected yet.
     */
    private int choiceClassIndex = -1;
    /**
     * Position picked in the status popup, fed back as the popup's initial selection the next time
     * it opens.
     */
    private int taskState = 0;
    /**
     * Status code sent with each trace request, derived from taskState in showStatusSelectPop; "0"
     * is the code for the first choice.
     */
    private String mHomeworkState = "0";
    /**
     * Search text sent with each trace request, set through setMkeyWord and starting empty.
     */
    private String mkeyWord = "";
    /**
     * Shared control object taken from HomeworkManager; later methods write the resource fields
     * and class position back into it.
     */
    private final HomeworkControlBean homeworkControlBean;
    private String taskName;

    /**
     * Copies the previous screen's class position and time range from the shared control object.
     * If that object is null, or the position is negative, it returns before courseClassBeanList
     * is built, and requestInfo then builds the class list from the task's own classes.
     */
    public HomeworkFollowPresenter(Context context, LifecycleOwner owner, IHomeworkFollowIView iHomeworkFollowIView,
                                   String taskID) {
        super(context, owner);
        homeworkControlBean = HomeworkManager.homeworkControlBean;
        if (homeworkControlBean == null) {
            return;
        }
        int currentChoiceClassID = homeworkControlBean.getCurrentClassPosition();//获取上个界面选择的班级
        this.iHomeworkFollowIView = iHomeworkFollowIView;
        this.taskID = taskID;
        mStartTime = homeworkControlBean.getStartTime();
        mEndTime = homeworkControlBean.getEndTime();

        if (currentChoiceClassID < 0) {
            return;
        }
        String classeJson = sp.getString("key_course_class_ai", "");
        Gson gson = new Gson();
        // Parses the class-list JSON into CourseClassBean objects.
        courseClassBeanList = gson.fromJson(classeJson, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        courseClassBeanList.remove(0);//移除第一项
        this.choiceClassIndex = currentChoiceClassID;
        // The previous screen's position counts from the list after the removal, so position 0
        // selects what was the second stored entry.
        currentClassID = courseClassBeanList.get(currentChoiceClassID).getCourseClassID();
    }

    /**
     * isFirstRequest only decides whether the loading indicator is shown; the request sent is the
     * same either way.
     */
    public void requestInfo(boolean isFirstRequest) {
        if (isFirstRequest) {
            iHomeworkFollowIView.showLoadingPg();
        }

        GetTaskRes getTaskRes = new GetTaskRes();
        getTaskRes.setAssignmentID(taskID);
        getTaskRes.setToken(CurrentUser.Token);
        getTaskRes.setStuID(CurrentUser.UserID);
        getTaskRes.setSystemID("510");
        getTaskRes.setAll(true);
        Network.getJsonDataHW(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl)
                .getComHWResourceList(getTaskRes)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TeaHomeworkResponseBean<TeaHomeworkTaskDetailsInfo>>() {
                    @Override
                    public void onNext(TeaHomeworkResponseBean<TeaHomeworkTaskDetailsInfo> responce) {
                        super.onNext(responce);
                        // A null body or null data reports failure code 0, the same code used for
                        // a non-"00" trace reply; errors in the request itself report 1.
                        if (null == responce || responce.getData() == null) {
                            iHomeworkFollowIView.loadingFailure(0);
                            return;
                        }

                        TeaHomeworkTaskDetailsInfo taskDetailsInfo = responce.getData();
                        List<TeaHomeworkResClassInfo> classInfoList = taskDetailsInfo.getClassInfo();
                        // index counts the classes matched so far, so it always equals the
                        // position the next match takes in courseClassBeans.
                        int index = 0;
                        List<CourseClassBean> courseClassBeans = new ArrayList<>();
                        // With a stored list, only stored classes the task was assigned to are
                        // kept, in the task's order, and the selected class is located in that new
                        // list.
                        if (courseClassBeanList != null) {
                            choiceClassIndex = -1;
                            for (TeaHomeworkResClassInfo item : classInfoList) {
                                for (CourseClassBean bean : courseClassBeanList) {
                                    // Example: task classes [B, A], stored list [A, B, C] and A
                                    // selected give courseClassBeans [B, A] and choiceClassIndex
                                    // 1.
                                    if (TextUtils.equals(item.getClassID(), bean.getCourseClassID())) {
                                        courseClassBeans.add(bean);
                                        if (TextUtils.equals(currentClassID, bean.getCourseClassID())) {
                                            //当前选中班级在数据的位置
                                            choiceClassIndex = index;
                                        }
                                        index++;
                                        // break keeps only the first stored bean with a matching
                                        // ID, so a duplicated stored ID adds the class once.
                                        break;
                                    }
                                }
                            }
                            // The isEmpty check covers a task that shares no class with the stored
                            // list; choiceClassIndex then stays -1.
                            if (choiceClassIndex < 0 && !courseClassBeans.isEmpty()) {
                                //选中班级不在任务班级中时，默认选中第一个班级
                                choiceClassIndex = 0;
                                currentClassID = courseClassBeans.get(0).getCourseClassID();
                            }
                        } else {
                            // Without a stored list, beans are built straight from the task's
                            // class info, copying only the ID and the name.
                            for (TeaHomeworkResClassInfo item : classInfoList) {
                                CourseClassBean classBean = new CourseClassBean();
                                classBean.setCourseClassID(item.getClassID());
                                classBean.setTeachCourseClassName(item.getClassName());
                                courseClassBeans.add(classBean);
                            }
                            //没有班级列表时，默认选中第一个班级
                            choiceClassIndex = 0;
                            currentClassID = courseClassBeans.get(0).getCourseClassID();
                        }
                        // From here on, the class list and choiceClassIndex refer to the task's
                        // classes, not the stored list.
                        courseClassBeanList = courseClassBeans;

                        taskName = taskDetailsInfo.getAssignmentName();
                        //只取第一份资源的ID和name
                        resID = taskDetailsInfo.getResourceList().get(0).getResID();
                        resName = taskDetailsInfo.getResourceList().get(0).getResName();
                        subjectID = taskDetailsInfo.getSubjectID();

                        //初始化控制数据
                        for (TeaHomeworkResInfo item : taskDetailsInfo.getResourceList()) {
                            homeworkControlBean.setPaperID(item.getResID());
                            homeworkControlBean.setResID(item.getResID());
                            homeworkControlBean.setResName(item.getResName());
                        }
                        // The view is told before the trace list is fetched, so the class list and
                        // names are ready when it reads them.
                        iHomeworkFollowIView.getTaskDetailsCallBack();
                        getFollowDetailsData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iHomeworkFollowIView.loadingFailure(1);
                    }
                });
    }

    /**
     * Looks up students newly added to the current class for this task. The view is always called:
     * with the list when it is non-empty, and with null when it is empty, null or the request
     * fails.
     */
    public void getAddNewStuds() {
        // Cleared first so that an empty or failed lookup leaves no earlier list behind for
        // showAddStuPop and addNewStu.
        addNewStuList = null;
        String taskID_temp = taskID;
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl).getPreviewNewstulist(taskID_temp, currentClassID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchPreTaskResultResponce<List<TraceStuInfoResponse.Student>>>() {
                    @Override
                    public void onNext(TchPreTaskResultResponce<List<TraceStuInfoResponse.Student>> responce) {
                        super.onNext(responce);
                        if (responce.getData() != null && responce.getData().size() > 0) {
                            addNewStuList = responce.getData();
                            iHomeworkFollowIView.showNewAddStuDialog(addNewStuList);
                        } else {
                            iHomeworkFollowIView.showNewAddStuDialog(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iHomeworkFollowIView.showNewAddStuDialog(null);
                    }
                });

    }

    /**
     * Loads the whole student trace list for the current class, using the current status code and
     * search text.
     */
    public void getFollowDetailsData() {
        // Disposing the previous subscription stops an older reply, for another class or filter,
        // from reaching the view after a newer request has started.
        if (disposable != null) {
            disposable.dispose();
        }

        GetTraceHWStuInfo getTraceStuInfo = new GetTraceHWStuInfo();
        getTraceStuInfo.setAssignmentID(taskID);
        getTraceStuInfo.setClassID(currentClassID);
        getTraceStuInfo.setToken(CurrentUser.Token);
        // Both paging fields are sent as -1, and the reply is always handed to the view as one
        // REFRESH load.
        getTraceStuInfo.setPageIndex("-1");
        getTraceStuInfo.setPageCount("-1");
        getTraceStuInfo.setHomeworkState(mHomeworkState);
        getTraceStuInfo.setUserID(CurrentUser.UserID);
        getTraceStuInfo.setSearchKeyWord(mkeyWord);
        disposable = Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.homeWorkUrl).getHWTraceStuInfo(getTraceStuInfo)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TchResultResponce<TraceHWStuResponse>>() {
                    @Override
                    public void onNext(TchResultResponce<TraceHWStuResponse> responce) {
                        super.onNext(responce);
                        // "00" is the only success code. Only then do the new-student and
                        // unread-count lookups start, so they run once per successful list load.
                        if (TextUtils.equals("00", responce.getCode())) {
                            getAddNewStuds();
                            getUnReadData();
                            iHomeworkFollowIView.loadingSuccess(responce.getData(), LoadStatus.REFRESH);
                        } else {
                            iHomeworkFollowIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iHomeworkFollowIView.loadingFailure(1);
                    }
                });
    }

    /**
     * 显示作业任务调整日期的dialog
     */
    public void showAdjustDialog(Context context) {
        // The dialog opens on the current range and, on confirm, passes the chosen start and end
        // times to adjustDateRequest.
        TaskAdjustDateDialogHelper.showAdjustDialog(context, mStartTime, mEndTime, (startTime, endTime) -> adjustDateRequest(context, startTime, endTime));
    }

    private void adjustDateRequest(Context context, String startTime_temp, String endTime_temp) {
        //开始调整作业时间
        AlertDialog modifTaskAlertDialog = LoadDialogHelper.showLoadDialog(context, 0, false);
        ModifyDateBody modifyDateBody = new ModifyDateBody();
        modifyDateBody.setAssignmentID(taskID);
        modifyDateBody.setAssignmentType(3);
        modifyDateBody.setToken(CurrentUser.Token);
        modifyDateBody.setStartTime(startTime_temp);
        modifyDateBody.setEndTime(endTime_temp);
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.p31Url).modiftAssignmentDeadline(modifyDateBody)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> responce) {
                        super.onNext(responce);
                        modifTaskAlertDialog.dismiss();
                        // The stored times change only on a "00" reply, so a rejected change
                        // leaves the dialog's next default unchanged.
                        if (responce.getCode().equals("00")) {
                            mStartTime = startTime_temp;
                            mEndTime = endTime_temp;
                            // replace swaps every dash in the whole text, including any inside the
                            // times, so dashed dates are shown with slashes.
                            iHomeworkFollowIView.adjustDateCallBack(true, ("任务期限: " + mStartTime + " ~ " + mEndTime).replace("-", "/"));
                        } else {
                            iHomeworkFollowIView.adjustDateCallBack(false, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        modifTaskAlertDialog.dismiss();
                        iHomeworkFollowIView.adjustDateCallBack(false, "");
                    }
                });
    }

    /**
     * 显示结束任务的提示Dialog
     */
    public void showOverTaskDialog(Context mContext) {
        // Only onSure is overridden, so cancelling the dialog sends nothing.
        ConfirmDialogHelper.showConfirmDialog(mContext, 1, "温馨提示", "确定要结束当前任务吗？", "确定", "取消", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                overTask(mContext);
            }
        });
    }

    private void overTask(Context mContext) {
        //开始结束任务
        AlertDialog overTaskAlertDialog = LoadDialogHelper.showLoadDialog(mContext, 0, false);
        EndTaskBody endTaskBody = new EndTaskBody();
        endTaskBody.setAssignmentType(3);
        endTaskBody.setAssignmentID(taskID);
        endTaskBody.setToken(CurrentUser.Token);
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.p31Url).endAssignment(endTaskBody)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> responce) {
                        super.onNext(responce);
                        overTaskAlertDialog.dismiss();
                        // The server's Boolean is passed on unchanged; the failure toast is shown
                        // only on a request error.
                        iHomeworkFollowIView.overTaskCallBack(responce.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        overTaskAlertDialog.dismiss();
                        iHomeworkFollowIView.overTaskCallBack(false);
                        ToastHelper.showToast(mContext, 2, com.zenreren.teacher.R.string.tea_end_task_failure);
                    }
                });
    }

    /**
     * 快速提醒学习提醒
     */
    public void quickRemind(Context context) {
        // The reminder is sent for the current class only, so its result depends on which class is
        // selected.
        AlertDialog remindAlertDialog = LoadDialogHelper.showLoadDialog(context, 0, false);
        QuickRemindBody remindBody = new QuickRemindBody();
        remindBody.setSystemID("510");
        remindBody.setClassID(currentClassID);
        remindBody.setToken(CurrentUser.Token);
        remindBody.setTeacherID(CurrentUser.UserID);
        remindBody.setTeacherName(CurrentUser.UserName);
        remindBody.setAssignmentID(taskID);
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.p31Url).quicklyRemind(remindBody)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> responce) {
                        super.onNext(responce);
                        remindAlertDialog.dismiss();
                        iHomeworkFollowIView.studyRemindCallBack(responce.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        remindAlertDialog.dismiss();
                        iHomeworkFollowIView.studyRemindCallBack(false);
                    }
                });
    }

    /**
     * Builds the four status choices; their order fixes the positions that the switch below maps
     * to codes.
     */
    public void showStatusSelectPop(Context context) {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("待评阅");
        list.add("未提交");
        list.add("已评阅");
        StatusSelectHelper.Builder builder = new StatusSelectHelper.Builder(context);
        builder.title("作业状态")
                .confirm("确定")
                .cancle("取消")
                .heightFactor(0.3f)
                .addCustomSelect(new CustomSelect<>(
                        "",
                        taskState,
                        list,
                        new MultiCustomSelectAdapter<String>() {
                            @Override
                            public void convert(TextView textView, String item) {
                                textView.setText(item);
                            }
                        },
                        (position, select, view) -> {
                            // Position maps to the code sent with the trace request: 0 全部 to "0",
                            // 1 待评阅 to "20", 2 未提交 to "10", 3 已评阅 to "21". The label order and the
                            // code order differ, so a change to the list must also change the
                            // switch.
                            taskState = position;
                            switch (taskState) {
                                case 0:
                                    mHomeworkState = "0";
                                    break;
                                case 2:
                                    mHomeworkState = "10";
                                    break;
                                case 1:
                                    mHomeworkState = "20";
                                    break;
                                case 3:
                                    mHomeworkState = "21";
                                    break;
                            }
                            // The presenter does not reload here; the view is asked to refresh and
                            // drives the next getFollowDetailsData call.
                            iHomeworkFollowIView.refreshListData();
                        }))
                .listener(new ISelectEventListener() {
                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onDimisss() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                })
                .show();
    }

    //跳转讨论
    public void gotoTalkOnlineActivity(Context context) {

        // The source carries an empty ID and index -1; only the name is filled, with the task
        // name.
        TalkSource talkSource = new TalkSource();
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(taskName);


        // User details for the discussion screen are read by key with empty defaults; the user
        // type defaults to 2 and the base URL to the public library URL.
        String currentUserId = sp.getString("currentUserId", "");
        String currentUserName = sp.getString("currentUserName", "");
        String currentType = sp.getInt("currentUserType", 2) + "";
        String talkOnlineUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String currentUserSchoolId = sp.getString("currentUserSchoolId", "");
        String currentUserPhoto = sp.getString("currentUserPhoto", "");
        String currentToken = CurrentUser.Token;
        TalkOnlineApi.TalkBuilder builder = new TalkOnlineApi.TalkBuilder(talkOnlineUrl, "510", currentType, currentUserId, currentUserName, currentUserPhoto, currentUserSchoolId, currentToken, false);

        // resID, taskName and subjectID come from requestInfo and are null before it succeeds; the
        // subject name is always sent empty.
        builder.setTitleName("在线讨论")
                .setAssignmentId(taskID)//任务id
                .setAssignmentName(taskName)//任务名称
                .setResId(resID)//资源id
                .setResName(resName)//资源名称
                .setTeacherId(CurrentUser.UserID)//老师id
                .setTeacherName(CurrentUser.UserName)//老师名称
                .setSubjectId(subjectID)//科目id
                .setSubjectName("")//科目名称
                .setTalkSource(talkSource)//讨论来源
                .build().start(context, 2000);
    }

    /**
     * Asks for the unread discussion count for this task and resource and forwards it to the view
     * through onTalkNum.
     */
    public void getUnReadData() {
        String currentUserId = sp.getString("currentUserId", "");
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url
                , currentUserId
                , taskID
                , resID
                , unReadNum -> {
                    onTalkNum(unReadNum);
                });
    }

    /**
     * Shows the students from getAddNewStuds as one group under the current class name;
     * addNewStuList has to be non-null here, so this follows a lookup that found students.
     */
    public void showAddStuPop(Context mContext) {
        List<NewStuPopup.StuItem> stuItems = new ArrayList<>();
        for (TraceStuInfoResponse.Student student : addNewStuList) {
            NewStuPopup.StuItem stuItem = new NewStuPopup.StuItem();
            stuItem.setStuID(student.getStudentID());
            stuItem.setStuName(student.getStudentName());
            stuItem.setStuImg(student.getPhotoPath());
            stuItems.add(stuItem);
        }


        // Exactly one group is built, for the current class only.
        List<NewStuPopup.NewStuItem> newStuItems = new ArrayList<>();
        newStuItems.add(new NewStuPopup.NewStuItem(getCurrentClassName(), stuItems));
        new XPopup.Builder()
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(new NewStuPopup(mContext, newStuItems, new NewStuPopup.Callback() {
                    @Override
                    public void onDimiss() {
                    }

                    @Override
                    public void onAddClick(BasePopupView newStuPopup) {
                        // The popup is passed along so addNewStu can close it once the server
                        // accepts the students.
                        addNewStu(mContext, newStuPopup);
                    }
                }))
                .show();
    }

    public void addNewStu(Context context, BasePopupView basePopupView) {
        AlertDialog mAlertDialog = LoadDialogHelper.showLoadDialog(context, 0, false);
        // The same timestamp goes into the body and into the key, so both have to come from this
        // one value.
        long timeStamp = System.currentTimeMillis();
        AddNewStuPreviewBody addNewStuBody = new AddNewStuPreviewBody();
        addNewStuBody.setClassID(currentClassID);
        addNewStuBody.setClassName(getCurrentClassName());
        addNewStuBody.setToken(CurrentUser.Token);
        addNewStuBody.setPreviewAssignmentID(taskID);
        // The assignment name is taken from homeworkControlBean, not from taskName.
        addNewStuBody.setPreViewAssignmentName(homeworkControlBean.getAssignmentName());
        addNewStuBody.setTeacherID(CurrentUser.UserID);
        addNewStuBody.setTimeStamp(timeStamp + "");
        addNewStuBody.setSchoolID(CurrentUser.SchoolID);
        addNewStuBody.setNewStudents(addNewStuList);
        // The key is derived from a fixed prefix, the task ID and that timestamp.
        addNewStuBody.setKey(EncryptUtil.getReverseMD5("TC_kqyx_" + taskID + timeStamp));
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl).addNewstudents(addNewStuBody)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchPreTaskResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchPreTaskResultResponce<Boolean> responce) {
                        super.onNext(responce);
                        mAlertDialog.dismiss();
                        // On a false or null result the popup stays open; on a request error it is
                        // dismissed anyway.
                        if (responce.getData() != null && responce.getData()) {
                            basePopupView.dismiss();
                        }
                        iHomeworkFollowIView.addNewStuCallBack(responce.getData() != null && responce.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mAlertDialog.dismiss();
                        basePopupView.dismiss();
                        iHomeworkFollowIView.addNewStuCallBack(false);
                    }
                });
    }

    /**
     * Requires choiceClassIndex to be a valid index into courseClassBeanList, as set by the
     * constructor, requestInfo or setCurrentClassChoicePosition.
     */
    public String getCurrentClassName() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    /**
     * Reads through the list rather than returning currentClassID; the two agree as long as they
     * are changed together.
     */
    public String getCurrentClassID() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    /**
     * The position of the current class in the stored class list (without its first entry), as
     * the screens opened next read it; choiceClassIndex indexes the task's own class list.
     */
    public int getStoredClassPosition() {
        return getStoredClassPosition(currentClassID, choiceClassIndex);
    }

    /**
     * @param currentClassIDPosition 当前选择班级的位置
     * @return 当前班级和上次选中是否为一个班级
     */
    public boolean setCurrentClassChoicePosition(int currentClassIDPosition) {
        if (currentClassIDPosition == choiceClassIndex) {
            return true;
        }
        choiceClassIndex = currentClassIDPosition;
        currentClassID = courseClassBeanList.get(choiceClassIndex).getCourseClassID();
        // The stored-list position is written, not the task-list index, because the two lists can
        // order classes differently.
        homeworkControlBean.setCurrentClassPosition(getStoredClassPosition());
        return false;
    }

    public void setMkeyWord(String mkeyWord) {
        this.mkeyWord = mkeyWord;
    }

    /**
     * The only place where the unread count reaches the view.
     */
    private void onTalkNum(int unReadNum) {
        iHomeworkFollowIView.updateUnReadCountCallBack(unReadNum);
    }
}
