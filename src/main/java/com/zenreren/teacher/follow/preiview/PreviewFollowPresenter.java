/*
 * Drives a teacher screen that follows one preview task: it loads the task's resources and
 * classes, then the student tracking list for the selected class, and reports each result through
 * the IPreviewFollowIView callbacks. requestInfo rebuilds the class list, the selected index and
 * the time range, then calls getFollowDetailsData. That method also starts getAssignmentInfo and,
 * on success, getAddNewStuds. Fields such as currentClassID, choiceClassIndex, mHomeworkState and
 * mkeyWord hold the request parameters; the selection methods change them, and the next refresh
 * reads them. The other methods open dialogs to adjust dates, end the task, remind students,
 * filter by status, add new students or open the discussion area, and each sends its outcome back
 * to the view.
 */
package com.zenreren.teacher.follow.preiview;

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
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.zenreren.teacher.dialog.status.CustomSelect;
import com.zenreren.teacher.dialog.status.ISelectEventListener;
import com.zenreren.teacher.dialog.status.MultiCustomSelectAdapter;
import com.zenreren.teacher.dialog.status.StatusSelectHelper;
import com.zenreren.teacher.entry.ClassBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.entry.TchPreResultResponce;
import com.zenreren.teacher.entry.TchPreTaskResultResponce;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.follow.helper.RemindDialogHelper;
import com.zenreren.teacher.follow.helper.TaskAdjustDateDialogHelper;
import com.zenreren.teacher.follow.helper.TaskRuleDialogHelper;
import com.zenreren.teacher.homework.api.HomeworkApi;
import com.zenreren.teacher.homework.entry.EndTaskBody;
import com.zenreren.teacher.homework.entry.ModifyDateBody;
import com.zenreren.teacher.preview.PreviewManager;
import com.zenreren.teacher.preview.api.PreviewApi;
import com.zenreren.teacher.preview.entry.PreviewControlBean;
import com.zenreren.teacher.preview.entry.param.AddNewStuPreviewBody;
import com.zenreren.teacher.preview.entry.response.PreAssignmentInfo;
import com.zenreren.teacher.preview.entry.response.PreviewAssignResInfo;
import com.zenreren.teacher.preview.entry.response.TraceStuInfoResponse;
import com.zenreren.teacher.utils.EncryptUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * All network calls are bound to the lifecycle owner through RxLife.as(this), and every result is
 * delivered to iPreviewFollowIView.
 */
public class PreviewFollowPresenter extends BasePresenter {

    private String resName;
    private String resID;
    private String taskID;//本次预习ID
    private String taskName;
    private List<CourseClassBean> courseClassBeanList;
    private int studyStyle;
    private String standardRequirements;
    /**
     * Index into courseClassBeanList for the selected class; -1 means none. The constructor sets
     * it from the stored position, and requestInfo recomputes it against the filtered list.
     */
    private int choiceClassIndex = -1;
    private IPreviewFollowIView iPreviewFollowIView;
    /**
     * Index of the last chosen row in the status pop, from 0 to 3. It is passed back in as the
     * initial selection when the pop opens again.
     */
    private int taskState = 0;
    /**
     * Status parameter sent with the tracking request; "0" pairs with row 0, "全部".
     */
    private String mHomeworkState = "0";

    /**
     * Search keyword sent with the tracking request. It is empty by default, and a value set
     * through setkeyWord only takes effect on the next getFollowDetailsData.
     */
    private String mkeyWord = "";
    private String mStartTime;
    private String mEndTime;
    /**
     * Holds the same object as PreviewManager.previewControlBean, so the resID, paperID and class
     * position written here are seen by every other reader of that field.
     */
    private final PreviewControlBean previewControlBean = PreviewManager.previewControlBean;
    private String currentClassID;
    /**
     * Set by getAddNewStuds only when the server returns a non-empty list, otherwise null.
     * showAddStuPop and addNewStu read it.
     */
    private List<TraceStuInfoResponse.Student> addNewStuList;

    public PreviewFollowPresenter(Context context, LifecycleOwner owner, IPreviewFollowIView iPreviewFollowIView, String taskID) {
        super(context, owner);

        // With no control bean, the constructor stores nothing, not even the view or the task ID.
        if (previewControlBean == null) {
            return;
        }
        // Stored position of the selected class, read from the shared control bean.
        int currentClassPosition = previewControlBean.getCurrentClassPosition();

        this.iPreviewFollowIView = iPreviewFollowIView;
        this.taskID = taskID;
        this.mStartTime = previewControlBean.getStartTime();
        this.mEndTime = previewControlBean.getEndTime();

        // For a negative position the cached class list is not read, so courseClassBeanList stays
        // null and requestInfo builds the list from the task's own classes.
        if (currentClassPosition < 0) {
            return;
        }


        // sp comes from BasePresenter. The cached JSON is decoded with a TypeToken because the
        // generic element type would otherwise be lost at runtime.
        String json = sp.getString("key_course_class_ai", "");
        Type type = new TypeToken<List<CourseClassBean>>() {
        }.getType();
        List<CourseClassBean> courseClassBeans = new Gson().fromJson(json, type);
        this.courseClassBeanList = courseClassBeans;

        // Drops the first cached entry, and the stored position then indexes the shortened list.
        // For example, position 1 selects what was the second-to-last... rather, what was entry 2
        // of the cached JSON when counted from 0.
        courseClassBeanList.remove(0);


        String defaultClassID = "";


        this.currentClassID = defaultClassID;
        // The stored position must lie inside the shortened list, or the get below throws
        // IndexOutOfBoundsException.
        this.choiceClassIndex = currentClassPosition;
        this.currentClassID = courseClassBeanList.get(choiceClassIndex).getCourseClassID();

    }

    /**
     * isShowLoading set to false allows silent refreshes. Task info is fetched first because the
     * class list, resID and time range it sets are needed by the tracking request and by the
     * discussion methods.
     */
    public void requestInfo(boolean isShowLoading) {

        if (isShowLoading) {
            iPreviewFollowIView.showLoadingPg();
        }


        // 获取预习任务资源信息
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewWebUrl)
                .getPreLearnResource(taskID, CurrentUser.UserID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<String>() {
                    @Override
                    public void onNext(String body) {
                        super.onNext(body);
                        if (body != null) {
                            Gson gson = new Gson();
                            // The raw string body is parsed by hand with Gson into
                            // PreviewAssignResInfo.
                            PreviewAssignResInfo previewAssignResInfo = gson.fromJson(body, PreviewAssignResInfo.class);
                            PreviewAssignResInfo.AssignResData data = previewAssignResInfo.getData();
                            taskName = data.getPreClassAssignmentName();

                            List<ClassBean> classes = data.getClasses();

                            List<CourseClassBean> temp = new ArrayList<>();

                            // Replaces the times taken from the control bean with the server's
                            // values. The adjust-date dialog is later seeded with these.
                            mStartTime = data.getStartTime();
                            mEndTime = data.getEndTime();

                            // With a cached list, only the classes that also belong to the task
                            // are kept, in the task's order, and choiceClassIndex is recomputed as
                            // the position of currentClassID inside that filtered list. Example:
                            // cached [A,B,C], current B and task classes [C,B] give temp [C,B] and
                            // index 1.
                            if (courseClassBeanList != null) {
                                int i = 0;
                                choiceClassIndex = -1;
                                for (ClassBean aClass : classes) {

                                    for (CourseClassBean courseClassBean : courseClassBeanList) {
                                        if (TextUtils.equals(aClass.getClassID(), courseClassBean.getCourseClassID())) {
                                            temp.add(courseClassBean);
                                            if (TextUtils.equals(currentClassID, courseClassBean.getCourseClassID())) {
                                                choiceClassIndex = i;
                                            }
                                            // i counts only matched classes, so it always equals
                                            // the next index in temp. The break stops after the
                                            // first match for each task class.
                                            i++;
                                            break;

                                        }
                                    }
                                }
                                // If the current class is not among the task's classes, the
                                // task's first class becomes the current class.
                                if (choiceClassIndex < 0 && !temp.isEmpty()) {
                                    currentClassID = temp.get(0).getCourseClassID();
                                    choiceClassIndex = 0;
                                }
                            } else {
                                // Without a cached list, an entry is built from each task class
                                // and the first one is selected. This expects the task to have at
                                // least one class.
                                for (ClassBean aClass : classes) {
                                    CourseClassBean courseClassBean = new CourseClassBean();
                                    courseClassBean.setCourseClassID(aClass.getClassID());
                                    courseClassBean.setTeachCourseClassName(aClass.getClassName());
                                    temp.add(courseClassBean);
                                }
                                currentClassID = temp.get(0).getCourseClassID();
                                choiceClassIndex = 0;

                            }


                            // From here on the getters index this list, so choiceClassIndex has to
                            // refer to it rather than to the cached list.
                            courseClassBeanList = temp;

                            // The first courseware entry supplies the resID and resName used by
                            // the discussion area and the unread count. The list is expected to be
                            // non-empty.
                            resID = data.getCoursewareResInfos().get(0).getResID();
                            resName = data.getCoursewareResInfos().get(0).getResName();

                            List<PreviewAssignResInfo.AssignResData.ResData> coursewareResInfos = data.getCoursewareResInfos();
                            // An entry of type "YXKW" sets the control bean's resID, and one of
                            // type "YXZY" sets its paperID. A later match overwrites an earlier
                            // one, and other types are ignored.
                            for (PreviewAssignResInfo.AssignResData.ResData coursewareResInfo : coursewareResInfos) {
                                if (TextUtils.equals(coursewareResInfo.getContentTypeID(), "YXKW")) {
                                    previewControlBean.setResID(coursewareResInfo.getResID());
                                } else if (TextUtils.equals(coursewareResInfo.getContentTypeID(), "YXZY")) {
                                    previewControlBean.setPaperID(coursewareResInfo.getResID());
                                }

                            }

                            // The view is told before the tracking data is requested, so it can
                            // already read the class list and task name through the getters.
                            iPreviewFollowIView.getTaskDetailsCallBack();

                            getFollowDetailsData();

                        } else {
                            // A null body reports failure code 0 and a network error reports 1,
                            // the same pair of codes that getFollowDetailsData uses.
                            iPreviewFollowIView.loadingFailure(0);
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewFollowIView.loadingFailure(1);
                    }
                });

    }

    /**
     * The list is cleared first so that, if this request fails, a list from an earlier class is
     * never shown or submitted.
     */
    public void getAddNewStuds() {
        addNewStuList = null;
        // 获取新增学生列表
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getPreviewNewstulist(taskID, currentClassID, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchPreTaskResultResponce<List<TraceStuInfoResponse.Student>>>() {
                    @Override
                    public void onNext(TchPreTaskResultResponce<List<TraceStuInfoResponse.Student>> taskEdu) {
                        super.onNext(taskEdu);
                        // A missing or empty list calls showNewAddStuDialog(null), the same call
                        // made on error.
                        if (taskEdu.getData() != null && taskEdu.getData().size() > 0) {
                            addNewStuList = taskEdu.getData();
                            iPreviewFollowIView.showNewAddStuDialog(addNewStuList);
                        } else {
                            iPreviewFollowIView.showNewAddStuDialog(null);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewFollowIView.showNewAddStuDialog(null);
                    }
                });
    }

    /**
     * Holds the running tracking request so that a new call can cancel it. Otherwise an older
     * response for another class or filter could arrive after a newer one.
     */
    private Disposable disposable;

    /**
     * 获取预习任务的学生跟踪数据
     */
    public void getFollowDetailsData() {

        // The key is EncryptUtil.getReverseMD5 over a fixed prefix, the task ID and this
        // timestamp. The same currentTime is also sent on its own, so both values must come from
        // one reading; addNewStu uses the same scheme.
        long currentTime = System.currentTimeMillis();
        String webReversMD5Str = EncryptUtil.getReverseMD5("TC_kqyx_" + taskID + currentTime);
        String webClientType = "0";

        //作业信息
        getAssignmentInfo();


        // Only the tracking request is cancelled here. The assignment info request started just
        // above runs on regardless.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // Sends the current keyword, class ID and status filter. subscribeWith returns the
        // subscriber, which is kept so it can be disposed.
        disposable = Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getPreTraceStuInfo(CurrentUser.UserID, taskID, -1, -1, currentTime + "", webReversMD5Str, CurrentUser.Token, 1, mkeyWord, currentClassID, mHomeworkState, webClientType, true)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<TchPreResultResponce<List<TraceStuInfoResponse>>>() {
                    @Override
                    public void onNext(TchPreResultResponce<List<TraceStuInfoResponse>> taskEdu) {
                        super.onNext(taskEdu);
                        // For this response type a code of 0 means success. The new-student check
                        // is then started, and the first element of the data list is handed to the
                        // view as a refresh.
                        if (taskEdu.getCode() == 0) {

                            getAddNewStuds();

                            iPreviewFollowIView.loadingSuccess(taskEdu.getData().get(0), LoadStatus.REFRESH);


                        } else {
                            iPreviewFollowIView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iPreviewFollowIView.loadingFailure(1);
                    }
                });
    }

    /**
     * 获取任务详情（评价标准、学习方式）
     */
    private void getAssignmentInfo() {
        String previewWebClientType = "1";
        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.p31Url)
                .getAssignmentInfos(taskID, CurrentUser.UserID, CurrentUser.Token, previewWebClientType, "")
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<List<PreAssignmentInfo>>>() {
                    @Override
                    public void onNext(TchResultResponce<List<PreAssignmentInfo>> tchResultResponce) {
                        super.onNext(tchResultResponce);
                        if (tchResultResponce.getData() != null && tchResultResponce.getData().size() > 0) {
                            PreAssignmentInfo preAssignmentInfo = tchResultResponce.getData().get(0);
                            standardRequirements = preAssignmentInfo.getStandardRequirements();
                            studyStyle = preAssignmentInfo.getStudyStyle();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }


    /**
     * Opens the dialog with the current range; the dialog's confirm lambda passes the chosen times
     * to adjustDateRequest.
     */
    public void showAdjustDialog(Context context) {
        TaskAdjustDateDialogHelper.showAdjustDialog(context, mStartTime, mEndTime
                , (startTime_temp, endTime_temp) -> adjustDateRequest(context, startTime_temp, endTime_temp));
    }

    private void adjustDateRequest(Context context, String startTime_temp, String endTime_temp) {

        // A non-cancelable loading dialog stays up during the request and is dismissed on both
        // success and error.
        AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(context, 0, false);

        ModifyDateBody modifyDateBody = new ModifyDateBody();
        modifyDateBody.setAssignmentID(taskID);
        modifyDateBody.setAssignmentType(1);
        modifyDateBody.setToken(CurrentUser.Token);
        modifyDateBody.setStartTime(startTime_temp);
        modifyDateBody.setEndTime(endTime_temp);

        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.p31Url)
                .modiftAssignmentDeadline(modifyDateBody)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> tch) {
                        super.onNext(tch);
                        loadDialog.dismiss();
                        // For this response type "00" means success. Only on success are the
                        // stored times replaced, so a failed change keeps the old range for the
                        // next dialog.
                        if (tch.getCode().equals("00")) {
                            mStartTime = startTime_temp;
                            mEndTime = endTime_temp;
                            // Every "-" in the text, including those inside both times, is turned
                            // into "/" before the text goes to the view.
                            iPreviewFollowIView.adjustDateCallBack(true, ("任务期限: " + mStartTime + " ~ " + mEndTime).replace("-", "/"));
                        } else {
                            iPreviewFollowIView.adjustDateCallBack(false, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadDialog.dismiss();
                        iPreviewFollowIView.adjustDateCallBack(false, "");
                    }
                });
    }

    /**
     * 结束任务
     *
     * @param context
     */
    public void showOverTaskDialog(Context context) {
        // overTask runs only from onSure; cancelling the dialog sends no request.
        ConfirmDialogHelper.showConfirmDialog(context, 1, "温馨提示", "确定要结束当前任务吗？", "确定", "取消", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                overTask(context);
            }
        });
    }

    private void overTask(Context context) {
        AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(context, 0, false);

        //结束任务
        EndTaskBody endTaskBody = new EndTaskBody();
        endTaskBody.setAssignmentType(1);
        endTaskBody.setAssignmentID(taskID);
        endTaskBody.setToken(CurrentUser.Token);
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.p31Url)
                .endAssignment(endTaskBody)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> tch) {
                        super.onNext(tch);
                        loadDialog.dismiss();

                        // The view receives the server's data flag, not a check of the response
                        // code.
                        iPreviewFollowIView.overTaskCallBack(tch.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadDialog.dismiss();
                        // On error a failure toast is shown here as well. On success any message
                        // is left to the view.
                        iPreviewFollowIView.overTaskCallBack(false);// 结束任务失败
                        ToastHelper.showToast(context, 2, com.zenreren.teacher.R.string.tea_end_task_failure);
                    }
                });
    }


    /**
     * 一键催提交
     *
     * @param context Cotext
     */
    public void quickRemind(Context context) {
        // Sends the task and the currently selected class to RemindDialogHelper, which handles the
        // rest.
        RemindDialogHelper.showRemindDialog(context, taskID, currentClassID, "630");
    }

    /**
     * The rows are fixed in the order all, pending review, not submitted, reviewed. taskState
     * marks the previous choice.
     */
    public void showStatusSelectPop(Context context) {

        List<String> status = new ArrayList<>();
        status.add("全部");
        status.add("待评阅");
        status.add("未提交");
        status.add("已评阅");

        new StatusSelectHelper.Builder(context)
                .title("作业状态")
                .confirm("确定")
                .cancle("取消")
                .heightFactor(0.3f)
                .addCustomSelect(new CustomSelect<>("", taskState
                        , status
                        , new MultiCustomSelectAdapter<String>() {
                    @Override
                    public void convert(TextView tv, String entry) {
                        tv.setText(entry);
                    }
                }, (integer, s, position) -> {
                    // Row indices map to status values: 0 gives "0", 1 gives "20", 2 gives "10"
                    // and 3 gives "21". The codes do not rise in row order, and any other index
                    // leaves mHomeworkState unchanged. The view is then asked to refresh, and the
                    // reload reads the new value.
                    taskState = integer;
                    // 选中项映射为请求的作业状态参数
                    switch (integer) {
                        case 0:
                            mHomeworkState = "0";
                            break;
                        case 1:
                            mHomeworkState = "20";
                            break;
                        case 2:
                            mHomeworkState = "10";
                            break;
                        case 3:
                            mHomeworkState = "21";
                            break;
                    }
                    iPreviewFollowIView.refreshListData();
                }))
                .listener(new ISelectEventListener() {
                    // The button and dismiss callbacks do nothing; the choice is applied in the
                    // item callback above.
                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDimisss() {

                    }
                })
                .show();
    }

    /**
     * 讨论区跳转
     */
    public void gotoTalkOnlineActivity(Context context) {
        // 构建讨论区 TalkSource 对象
        TalkSource talkSource = new TalkSource();
        // The discussion source has an empty id and index -1, and it is named after the task
        // loaded by requestInfo.
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(taskName);

        // User details come from shared preferences with defaults. The user type defaults to 2 and
        // is turned into a string, and the share URL falls back to PublicLibUrl.
        String userId = sp.getString("currentUserId", "");
        String userName = sp.getString("currentUserName", "");
        String userType = sp.getInt("currentUserType", 2) + "";
        String shareUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String schoolId = sp.getString("currentUserSchoolId", "");
        String userPhoto = sp.getString("currentUserPhoto", "");

        String isStaticResource = "630";
        String token = CurrentUser.Token;


        // resID and resName are set by requestInfo, so calling this before that request succeeds
        // passes null for both. The activity is started with request code 2000.
        TalkOnlineApi.TalkBuilder talkBuilder = new TalkOnlineApi.TalkBuilder(shareUrl, isStaticResource, userType, userId, userName, userPhoto, schoolId, token, false);
        // 构建讨论区 activity 参数
        talkBuilder.setTitleName("在线讨论")
                .setAssignmentId(this.taskID)
                .setAssignmentName(this.taskName)
                .setResId(resID)
                .setResName(resName)
                .setTeacherId(CurrentUser.UserID)
                .setTeacherName(CurrentUser.UserName)
                .setSubjectId(UserInfoConstants.subjectId)
                .setSubjectName("")
                .setTalkSource(talkSource)
                .build().start(context, 2000);
    }


    /**
     * 获取讨论未读条数
     */
    public void getUnReadData() {
        // The unread count is keyed by user, task and resID. The callback forwards the number
        // straight to the view.
        String userId = sp.getString("currentUserId", "");
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url, userId, this.taskID, this.resID,
                num -> iPreviewFollowIView.updateTalkUnReadCountCallBack(num));
    }

    /**
     * Needs addNewStuList to be non-null, which means getAddNewStuds found students for the
     * current class. All the students go into a single group labelled with the current class name.
     */
    public void showAddStuPop(Context mContext) {
        List<NewStuPopup.StuItem> list = new ArrayList<>();
        for (TraceStuInfoResponse.Student student : addNewStuList) {
            NewStuPopup.StuItem stuItem = new NewStuPopup.StuItem();
            stuItem.setStuID(student.getStudentID());
            stuItem.setStuName(student.getStudentName());
            stuItem.setStuImg(student.getPhotoPath());
            list.add(stuItem);
        }
        List<NewStuPopup.NewStuItem> source = new ArrayList<>();
        NewStuPopup.NewStuItem newStuItem = new NewStuPopup.NewStuItem(getCurrentClassName(), list);
        source.add(newStuItem);
        // The popup is destroyed on dismiss. Its add button passes the popup to addNewStu so the
        // popup can be closed there.
        new XPopup.Builder()
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(new NewStuPopup(mContext, source, new NewStuPopup.Callback() {
                    @Override
                    public void onAddClick(BasePopupView popupView) {

                        addNewStu(mContext, popupView);
                    }

                    @Override
                    public void onDimiss() {

                    }
                }))
                .show();
    }

    /**
     * Submits the whole addNewStuList for the current class. The key follows the tracking
     * request's scheme, using this body's own timestamp.
     */
    public void addNewStu(Context context, BasePopupView popupView) {
        AlertDialog loadDialog = LoadDialogHelper.showLoadDialog(context, 0, false);


        long currentTimeMillis = System.currentTimeMillis();

        AddNewStuPreviewBody body = new AddNewStuPreviewBody();
        body.setClassID(currentClassID);
        body.setClassName(getCurrentClassName());
        body.setToken(CurrentUser.Token);
        body.setPreviewAssignmentID(taskID);
        // The assignment name comes from the shared control bean, not from the taskName loaded by
        // requestInfo.
        body.setPreViewAssignmentName(previewControlBean.getAssignmentName());
        body.setTeacherID(CurrentUser.UserID);
        body.setTimeStamp(currentTimeMillis + "");
        body.setSchoolID(CurrentUser.SchoolID);
        body.setNewStudents(addNewStuList);
        body.setKey(EncryptUtil.getReverseMD5("TC_kqyx_" + taskID + currentTimeMillis));

        Network.getJsonData(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .addNewstudents(body)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchPreTaskResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchPreTaskResultResponce<Boolean> tch) {
                        super.onNext(tch);
                        loadDialog.dismiss();
                        // The popup closes only when the data is true. On false it stays open for
                        // a retry while the view is told false, and on error it closes.
                        if (tch.getData() != null && tch.getData()) {
                            popupView.dismiss();
                        }

                        iPreviewFollowIView.addNewStuCallBack(tch.getData() != null && tch.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadDialog.dismiss();
                        popupView.dismiss();
                        iPreviewFollowIView.addNewStuCallBack(false);
                    }
                });
    }


    /**
     * Shows whatever getAssignmentInfo last loaded.
     */
    public void showRuleDialog(Context context) {

        TaskRuleDialogHelper.showRuleDialog(context, standardRequirements, studyStyle);
    }


    public void setkeyWord(String mkeyWord) {
        this.mkeyWord = mkeyWord;
    }

    /**
     * Both class getters read courseClassBeanList at choiceClassIndex, so they throw while the
     * list is null or the index is -1. getCurrentClassID reads the list entry rather than the
     * currentClassID field.
     */
    public String getCurrentClassName() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    public String getCurrentClassID() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    /**
     * Returns the live list, so changes made by the caller affect the presenter.
     */
    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }

    /**
     * Returns true when the position is unchanged and false after switching, so a caller can
     * reload only on false. No request is sent here; the new class is used by the next
     * getFollowDetailsData.
     */
    public boolean setCurrentClassChoicePosition(int classPosition) {
        if (classPosition == this.choiceClassIndex) {
            return true;
        }

        this.choiceClassIndex = classPosition;
        this.currentClassID = courseClassBeanList.get(classPosition).getCourseClassID();

        // The selection is saved into the shared control bean, so it is the stored position the
        // constructor reads next time.
        previewControlBean.setCurrentClassPosition(getStoredClassPosition(currentClassID, classPosition));
        return false;
    }

}
