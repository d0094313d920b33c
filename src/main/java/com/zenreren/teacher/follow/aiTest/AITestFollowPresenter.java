/*
 * Drives the follow screen for one AI paper task: it loads the task details and then the
 * per-student follow list for one class, marks which students to show, and runs the dialogs that
 * change the task period, end the task, remind students, add new students and open the online
 * discussion. Class state (courseClassBeanList, choiceClassIndex, currentClassID) starts from the
 * stored class list in the constructor and is narrowed to the task's own classes by requestInfo.
 * The helpers that read the current class, and showAddStuPop and addNewStu, need a prior
 * requestInfo that set the class list, a valid index and the new-student list. Period changes and
 * class switches are written back to the shared AiPaperManager task info.
 */
package com.zenreren.teacher.follow.aiTest;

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
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiPaper.AiPaperManager;
import com.zenreren.teacher.api.AiTestApi;
import com.zenreren.teacher.dialog.status.CustomSelect;
import com.zenreren.teacher.dialog.status.ISelectEventListener;
import com.zenreren.teacher.dialog.status.MultiCustomSelectAdapter;
import com.zenreren.teacher.dialog.status.StatusSelectHelper;
import com.zenreren.teacher.entity.data.aiTest.AiPaperTaskInfo;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperAddNewStuBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperAdjustLimitBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperClassInfo;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowListBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowRequestBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperFollowStuInfo;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperNewStuInfo;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperTaskDetailsInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.follow.helper.TaskAdjustDateDialogHelper;
import com.zenreren.teacher.homework.entry.GetTaskRes;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class AITestFollowPresenter extends BasePresenter {
    /**
     * taskID comes from the constructor, resID is the shared task info's paper ID, and resName is
     * filled from the task details response; all three feed every request below.
     */
    private String taskID,resID,resName;
    private String taskName;
    /**
     * The task period, seeded from the shared task info and replaced only after the server accepts
     * a date change.
     */
    private String mStartTime,mEndTime;
    private String currentClassID;
    /**
     * Position of the current class in courseClassBeanList, -1 while no class is resolved; after
     * requestInfo it indexes the task's own class list, not the stored one.
     */
    private int choiceClassIndex = -1;

    /**
     * Read once when the presenter is built; the period and class position are written back to
     * this shared object so other screens see the changes.
     */
    private final AiPaperTaskInfo aiPaperTaskInfo = AiPaperManager.aiPaperTaskInfo;

    private List<CourseClassBean> courseClassBeanList;
    /**
     * Position last picked in the status picker (0 to 3), passed back so the picker reopens on it.
     */
    private int taskState = 0;

    private IAITestFollowView iAiTestFollowView;

    /**
     * An empty keyword matches every name, since any string contains "".
     */
    private String mkeyWord = "";
    /**
     * Status code used by isPickedState; "0" lets every student through.
     */
    private String mHomeworkState = "0";
    /**
     * Set only when a follow response lists new students; a later response without any leaves the
     * earlier list in place.
     */
    private List<TeaAiPaperNewStuInfo> addNewStuList;

    private Disposable disposable;

    public AITestFollowPresenter(Context context, LifecycleOwner owner, IAITestFollowView iAiTestFollowView,String taskID) {
        super(context,owner);

        // With no shared task info nothing else is set up, including the view, taskID and the
        // period.
        if (aiPaperTaskInfo == null){
            return;
        }
        resID = aiPaperTaskInfo.getPaperID();

        int classIndex = aiPaperTaskInfo.getCurrentClassPosition();
        this.iAiTestFollowView = iAiTestFollowView;
        this.taskID = taskID;
        mStartTime = aiPaperTaskInfo.getStartTime();
        mEndTime = aiPaperTaskInfo.getEndTime();
        // A negative class position leaves courseClassBeanList null, so requestInfo builds the
        // list from the task's own classes instead.
        if (classIndex < 0){
            return;
        }
        // The class list is stored as JSON under key_course_class_ai and parsed with Gson into
        // CourseClassBean items.
        String courseClassJosn = sp.getString("key_course_class_ai","");
        Gson gson = new Gson();
        courseClassBeanList =  gson.fromJson(courseClassJosn, new TypeToken<List<CourseClassBean>>(){}.getType());
        // The stored list's first entry is dropped, so stored class positions count from the entry
        // after it; for a stored list [X, A, B], position 1 selects B.
        courseClassBeanList.remove(0);

        choiceClassIndex = classIndex;
        currentClassID = courseClassBeanList.get(classIndex).getCourseClassID();
    }

    /**
     * Chains two requests: task details for the paper, then the follow list for currentClassID, so
     * the class resolved in the first step is the one queried in the second; isRefresh only
     * decides whether the loading indicator is shown.
     */
    public void requestInfo(boolean isRefresh) {
        if (isRefresh) {
            iAiTestFollowView.showLoadingPg();
        }

        GetTaskRes getTaskDetailReq = new GetTaskRes();
        getTaskDetailReq.setAssignmentID(taskID);
        getTaskDetailReq.setToken(CurrentUser.Token);
        getTaskDetailReq.setStuID(CurrentUser.UserID);
        getTaskDetailReq.setSystemID("510");
        getTaskDetailReq.setAll(true);

        // First request: task details by user, paper ID and school.
        Network.getJsonData1(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).getAiPaperTaskDetailsInfo(CurrentUser.UserID,resID,CurrentUser.SchoolID)
                .flatMap(new io.reactivex.functions.Function<TchResultResponce<TeaAiPaperTaskDetailsInfo>,ObservableSource<TchResultResponce<TeaAiPaperFollowListBean>>>(){
                    @Override
                    public ObservableSource<TchResultResponce<TeaAiPaperFollowListBean>> apply(TchResultResponce<TeaAiPaperTaskDetailsInfo> aiPaperTaskDetailsInfoTchResultResponce) throws Exception {
                        TeaAiPaperTaskDetailsInfo taskAiInfo = aiPaperTaskDetailsInfoTchResultResponce.getData();
                        // With no details data the class state is left as it was and the follow
                        // list is still requested for the current class.
                        if (taskAiInfo != null){
                            taskName = taskAiInfo.getPaperName();
                            resName = taskAiInfo.getPaperName();
                            List<TeaAiPaperClassInfo>classInfoList = taskAiInfo.getClassInfo();
                            if (classInfoList != null){
                                List<CourseClassBean> tempClassBeanList = new ArrayList<>();
                                if (courseClassBeanList != null){
                                    // index counts only matched classes, so it is a position in
                                    // tempClassBeanList; for task classes [B, C], a stored list
                                    // [A, B, C] and current class C, the list becomes [B, C] and
                                    // choiceClassIndex becomes 1.
                                    int index = 0;
                                    // Reset first so an index into the old list never survives the
                                    // narrowing.
                                    choiceClassIndex = -1;
                                    for (TeaAiPaperClassInfo taskClassInfo :
                                            classInfoList) {
                                        for (CourseClassBean courseClassBean :
                                                courseClassBeanList) {
                                            if (TextUtils.equals(taskClassInfo.getCourseClassID(),courseClassBean.getCourseClassID())){
                                                tempClassBeanList.add(courseClassBean);
                                                if (TextUtils.equals(currentClassID,courseClassBean.getCourseClassID())){
                                                    choiceClassIndex = index;
                                                }
                                                index++;
                                                // Each task class takes the first stored class with
                                                // the same ID; task classes with no stored match are
                                                // left out of the new list.
                                                break;
                                            }
                                        }
                                    }
                                    // A current class the task was not given to gives way to the
                                    // task's first class.
                                    if (choiceClassIndex < 0 && !tempClassBeanList.isEmpty()) {
                                        choiceClassIndex = 0;
                                        currentClassID = tempClassBeanList.get(0).getCourseClassID();
                                    }
                                    // From here on choiceClassIndex and every class-ID join below
                                    // work on the task's classes only.
                                    courseClassBeanList = tempClassBeanList;
                                }else {
                                    // With no stored list, classes are built from the task's own
                                    // IDs and names, and the first one becomes current.
                                    for (TeaAiPaperClassInfo taskClassInfo :
                                            classInfoList) {
                                        CourseClassBean bean = new CourseClassBean();
                                        bean.setCourseClassID(taskClassInfo.getCourseClassID());
                                        bean.setTeachCourseClassName(taskClassInfo.getCourseClassName());
                                        tempClassBeanList.add(bean);
                                    }
                                    choiceClassIndex = 0;
                                    currentClassID = tempClassBeanList.get(0).getCourseClassID();
                                    courseClassBeanList = tempClassBeanList;
                                }
                            }
                        }
                        // Second request: the follow list for the resolved class of this
                        // assignment.
                        TeaAiPaperFollowRequestBean requestBean = new TeaAiPaperFollowRequestBean();
                        requestBean.setCourseClassID(currentClassID);
                        requestBean.setToken(CurrentUser.Token);
                        requestBean.setUserID(CurrentUser.UserID);
                        requestBean.setAssignmentID(taskID);
                        return Network.getJsonData1(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).getComResourceList(requestBean);
                    }
                })
                .map(new io.reactivex.functions.Function<TchResultResponce<TeaAiPaperFollowListBean>, TchResultResponce<TeaAiPaperFollowListBean>>() {
                    @Override
                    public TchResultResponce<TeaAiPaperFollowListBean> apply(TchResultResponce<TeaAiPaperFollowListBean> eaHWStudentListBeanTchResultResponce) throws Exception {
                        // Missing data passes through untouched; onNext then reports failure code
                        // 0.
                        if (eaHWStudentListBeanTchResultResponce.getData() == null) {
                            return eaHWStudentListBeanTchResultResponce;
                        }

                        List<TeaAiPaperFollowStuInfo> stuList = eaHWStudentListBeanTchResultResponce.getData().getStuTraceList();
                        if (stuList == null) {
                            return eaHWStudentListBeanTchResultResponce;
                        }

                        // The match ignores case. An empty keyword shows every student, within the
                        // status picked in the status picker.
                        for (TeaAiPaperFollowStuInfo info : stuList) {
                            if (info.getStuName().toLowerCase().contains(mkeyWord.toLowerCase()) && isPickedState(info)) {
                                info.setShow(true);
                            }  else {
                                info.setShow(false);
                            }
                        }
                        return eaHWStudentListBeanTchResultResponce;
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<TeaAiPaperFollowListBean>>() {

                    // Success order: the view hears the details are loaded, the unread discussion
                    // count is requested, the new-student prompt is handled, then the list is
                    // handed over.
                    @Override
                    public void onNext(TchResultResponce<TeaAiPaperFollowListBean> value) {
                        super.onNext(value);

                        // Code 0 marks an empty result here; a failed request reports code 1 in
                        // onError.
                        if (value == null || value.getData() == null) {
                            iAiTestFollowView.loadingFailure(0);
                            return;
                        }

                        iAiTestFollowView.getTaskDetailsCallBack();

                        getUnReadData();

                        List<TeaAiPaperNewStuInfo> newStuList = value.getData().getNewStuInfoList();
                        // null tells the view there are no new students, while addNewStuList keeps
                        // any earlier value.
                        if (newStuList != null && newStuList.size() > 0){
                            addNewStuList = newStuList;
                            iAiTestFollowView.showNewAddStuDialog(addNewStuList);
                        }else {
                            iAiTestFollowView.showNewAddStuDialog(null);
                        }

                        // The result is always delivered as REFRESH, whatever isRefresh was.
                        iAiTestFollowView.loadingSuccess(value.getData(), LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                        iAiTestFollowView.loadingFailure(1);
                    }
                });
    }

    /**
     * Opens the date dialog preset with the current period; a chosen pair goes straight to
     * adjustDateRequest.
     */
    public void showAdjustDialog(Context mContext){
        TaskAdjustDateDialogHelper.showAdjustDialog(mContext, mStartTime, mEndTime,
                (startTime, endTime) -> adjustDateRequest(mContext,startTime,endTime));
    }

    /**
     * Sends the new period for every class in courseClassBeanList, with a loading dialog shown
     * until the reply.
     */
    private void adjustDateRequest(Context mContext, String startTime_temp, String endTime_temp) {
        AlertDialog loadingDialog = LoadDialogHelper.showLoadDialog(mContext,0,false);
        TeaAiPaperAdjustLimitBean adjustLimitBean = new TeaAiPaperAdjustLimitBean();
        adjustLimitBean.setToken(CurrentUser.Token);
        adjustLimitBean.setUserID(CurrentUser.UserID);
        adjustLimitBean.setAssignmentID(taskID);
        adjustLimitBean.setPaperID(resID);
        adjustLimitBean.setSchoolID(CurrentUser.SchoolID);

        // Joins the class IDs with "|": for classes [A, B] the string is "A|B"; the builder's
        // emptiness shows whether a separator is needed yet.
        StringBuilder courseClassIDs = new StringBuilder();
        for (CourseClassBean classBean :
                courseClassBeanList) {
            if (!TextUtils.isEmpty(courseClassIDs)){
                courseClassIDs.append("|");
            }
            courseClassIDs.append(classBean.getCourseClassID());
        }
        adjustLimitBean.setCourseClassIDs(courseClassIDs.toString());

        adjustLimitBean.setStartTime(startTime_temp);
        adjustLimitBean.setEndTime(endTime_temp);
        Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).adjustLimitDate(adjustLimitBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> value) {
                        super.onNext(value);
                        loadingDialog.dismiss();
                        // Only a TRUE reply counts; null or false leave the period unchanged and
                        // report failure.
                        if (value.getData() != null && value.getData()){
                            mStartTime = startTime_temp;
                            mEndTime = endTime_temp;
                            aiPaperTaskInfo.setStartTime(mStartTime);
                            aiPaperTaskInfo.setEndTime(mEndTime);
                            // Every "-" in both times is shown as "/", so dash-separated dates
                            // display with slashes after the 任务期限 label.
                            iAiTestFollowView.adjustDateCallBack(true,("任务期限: " + mStartTime+" ~ "+mEndTime).replace("-","/"));
                        }else {
                            iAiTestFollowView.adjustDateCallBack(false,"");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loadingDialog.dismiss();
                        iAiTestFollowView.adjustDateCallBack(false,"");
                    }
                });
    }

    /**
     * overTask runs only when the confirm button is pressed.
     */
    public void showOverTaskDialog(Context mContext){
        ConfirmDialogHelper.showConfirmDialog(mContext, 1, "温馨提示", "确定要结束当前任务吗？", "确定", "取消", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                overTask(mContext);
            }
        });
    }

    /**
     * Ends the task for every class in courseClassBeanList; the request carries the same fields as
     * a date change but no times.
     */
    private void overTask(Context mContext) {
        AlertDialog loadingDialog = LoadDialogHelper.showLoadDialog(mContext, 0, false);
        TeaAiPaperAdjustLimitBean adjustLimitBean = new TeaAiPaperAdjustLimitBean();
        adjustLimitBean.setAssignmentID(taskID);
        adjustLimitBean.setToken(CurrentUser.Token);
        adjustLimitBean.setUserID(CurrentUser.UserID);
        adjustLimitBean.setPaperID(resID);
        adjustLimitBean.setSchoolID(CurrentUser.SchoolID);

        StringBuilder courseClassIDs = new StringBuilder();
        for (CourseClassBean classBean :
                courseClassBeanList) {
            if (!TextUtils.isEmpty(courseClassIDs)){
                courseClassIDs.append("|");
            }
            courseClassIDs.append(classBean.getCourseClassID());
        }
        adjustLimitBean.setCourseClassIDs(courseClassIDs.toString());

        Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).endPaperTask(adjustLimitBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> value) {
                        super.onNext(value);
                        loadingDialog.dismiss();
                        // The server's flag is passed on as the result.
                        iAiTestFollowView.overTaskCallBack(value.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loadingDialog.dismiss();
                        iAiTestFollowView.overTaskCallBack(false);
                        // The failure toast appears only when the request errors, not when the
                        // server replies false.
                        ToastHelper.showToast(mContext, 2,R.string.tea_end_task_failure);
                    }
                });
    }

    /**
     * Sends a reminder through addTaskMsg for every class in courseClassBeanList and passes the
     * server's flag to the view.
     */
    public void quickRemind(Context mContext) {
        AlertDialog loadingDialog = LoadDialogHelper.showLoadDialog(mContext, 0, false);
        TeaAiPaperAdjustLimitBean adjustLimitBean = new TeaAiPaperAdjustLimitBean();
        adjustLimitBean.setToken(CurrentUser.Token);
        adjustLimitBean.setUserID(CurrentUser.UserID);
        adjustLimitBean.setPaperID(resID);
        adjustLimitBean.setSchoolID(CurrentUser.SchoolID);
        adjustLimitBean.setAssignmentID(taskID);
        StringBuilder courseClassIDs = new StringBuilder();
        for (CourseClassBean classBean :
                courseClassBeanList) {
            if (!TextUtils.isEmpty(courseClassIDs)){
                courseClassIDs.append("|");
            }
            courseClassIDs.append(classBean.getCourseClassID());
        }
        adjustLimitBean.setCourseClassIDs(courseClassIDs.toString());
        Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).addTaskMsg(adjustLimitBean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> value) {
                        super.onNext(value);
                        loadingDialog.dismiss();
                        iAiTestFollowView.studyRemindCallBack(value.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loadingDialog.dismiss();
                        iAiTestFollowView.studyRemindCallBack(false);
                    }
                });
    }

    /**
     * Picker positions map to status codes: 0 全部 "0", 1 待评阅 "20", 2 未提交 "10", 3 已评阅 "21".
     */
    public void showStatusSelectPop(Context mContext){
        List<String> data = new ArrayList<>();
        data.add("全部");
        data.add("待评阅");
        data.add("未提交");
        data.add("已评阅");
        StatusSelectHelper.Builder builder = new StatusSelectHelper.Builder(mContext)
                .title("作业状态")
                .confirm("确定")
                .cancle("取消")
                .heightFactor(0.3f);
        builder.addCustomSelect(new CustomSelect<String>("", taskState, data, new MultiCustomSelectAdapter<String>() {
            @Override
            public void convert(TextView textView, String o) {
                textView.setText(o);
            }

        }, (pos, catalog, view) -> {
            // A pick is stored as soon as it is made; the confirm and cancel listeners below do
            // nothing.
            taskState = pos;
            switch (pos) {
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
            // The new status is applied by the filter in requestInfo, so the view's refresh is
            // what makes it take effect.
            iAiTestFollowView.refreshListData();
        }));
        builder
                .listener(new ISelectEventListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onDimisss() {

                    }
                }).show();
    }

    /**
     * Opens the online discussion for this task with the user identity read from stored
     * preferences and request code 2000; taskName and resName come from the last requestInfo with
     * details data.
     */
    public void gotoTalkOnlineActivity(Context mContext){
        TalkSource talkSource = new TalkSource();
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(taskName);
        String userId = sp.getString("currentUserId","");
        String userName = sp.getString("currentUserName","");
        // The stored user type is an int, 2 when missing, passed on as text.
        String userType = sp.getInt("currentUserType",2) + "";
        // Falls back to PublicLibUrl when no discussion URL is stored.
        String talkOnlineUrl = sp.getString("talkOnlineUrl",HttpConnectionConstants.PublicLibUrl);
        String schoolId = sp.getString("currentUserSchoolId","");
        String userImage = sp.getString("currentUserPhoto","");
        String token = CurrentUser.Token;
        boolean isForbiddenInput = false;
        new TalkOnlineApi.TalkBuilder(talkOnlineUrl, "P16",userType, userId,userName,userImage,schoolId,token,isForbiddenInput)
                .setTitleName("在线讨论")
                .setAssignmentId(taskID)
                .setAssignmentName(taskName)
                .setResId(resID)
                .setResName(resName)
                .setTeacherId(CurrentUser.UserID)
                .setTeacherName(CurrentUser.UserName)
                .setSubjectId(UserInfoConstants.subjectId)
                .setSubjectName("")
                .setTalkSource(talkSource)
                .build()
                .start(mContext,2000);
    }

    /**
     * Asks for the unread discussion count for this task and paper; the count reaches the view
     * through onTalkNum.
     */
    public void getUnReadData(){
        String userId = sp.getString("currentUserId","");
        TalkOnlineApi.getUnReadNum(HttpConnectionConstants.system661Url, userId, taskID,resID,num -> {
            onTalkNum(num);
        });
    }

    /**
     * Needs addNewStuList from an earlier requestInfo; all new students are shown as one group
     * under the current class name.
     */
    public void showAddStuPop(Context mContext){
        List<NewStuPopup.StuItem> stuItems = new ArrayList<>();
        for (TeaAiPaperNewStuInfo stuInfo :
                addNewStuList) {
            NewStuPopup.StuItem item = new NewStuPopup.StuItem();
            item.setStuID(stuInfo.getStuID());
            item.setStuName(stuInfo.getStuName());
            item.setStuImg(stuInfo.getStuImg());
            stuItems.add(item);
        }
        List<NewStuPopup.NewStuItem> items = new ArrayList<>();
        items.add(new NewStuPopup.NewStuItem(getCurrentClassName(),stuItems));
        new XPopup.Builder()
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(new NewStuPopup(mContext, items, new NewStuPopup.Callback() {
                    @Override
                    public void onAddClick(BasePopupView basePopupView) {
                        // Submitting goes to addNewStu, which receives this popup so it can close
                        // it.
                        addNewStu(mContext,basePopupView);
                    }

                    @Override
                    public void onDimiss() {

                    }
                }))
                .show();

    }

    /**
     * Adds every student in addNewStuList to the current class for this assignment and paper.
     */
    public void addNewStu(Context mContext,BasePopupView basePopupView) {
        AlertDialog loadingDialog = LoadDialogHelper.showLoadDialog(mContext,0,false);
        //提交，调用接口
        long taskAddDate = System.currentTimeMillis();
        TeaAiPaperAddNewStuBean bean = new TeaAiPaperAddNewStuBean();
        bean.setCourseClassID(currentClassID);
        bean.setCourseClassName(getCurrentClassName());
        bean.setAssignmentID(taskID);
        bean.setPaperID(resID);
        List<TeaAiPaperAddNewStuBean.StuInfo> stuList = new ArrayList<>();
        for (TeaAiPaperNewStuInfo info :
                addNewStuList) {
            TeaAiPaperAddNewStuBean.StuInfo stuInfo = new TeaAiPaperAddNewStuBean.StuInfo();
            stuInfo.setStudentID(info.getStuID());
            stuInfo.setStudentName(info.getStuName());
            stuInfo.setPhotoUrl(info.getStuImg());
            stuList.add(stuInfo);
        }
        bean.setStudentList(stuList);
        Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).addNewStuList(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> value) {
                        super.onNext(value);
                        loadingDialog.dismiss();
                        // The popup stays open when the server replies false, so the teacher can
                        // retry; on an error it is closed anyway.
                        if (value.getData() != null && value.getData()){
                            basePopupView.dismiss();
                        }
                        // The view hears true only for a TRUE reply.
                        iAiTestFollowView.addNewStuCallBack(value.getData() != null && value.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loadingDialog.dismiss();
                        basePopupView.dismiss();
                        iAiTestFollowView.addNewStuCallBack(false);
                    }
                });
    }

    /**
     * choiceClassIndex must be a valid position in courseClassBeanList; it is -1 while no class is
     * resolved.
     */
    public String getCurrentClassName(){
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    public String getCurrentClassID() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassID();
    }

    public List<CourseClassBean> getCourseClassBeanList(){
        return courseClassBeanList;
    }

    /**
     * A position in the task's class list, or -1 when none is resolved.
     */
    public int getCurrentClassIDPosition(){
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
     * Returns true when the position is already current, so nothing changes; otherwise switches
     * the class, stores its position in stored-list terms on the shared task info and returns
     * false.
     */
    public boolean setCurrentClassChoicePosition(int currentFollowClassPosition){
        if (currentFollowClassPosition == choiceClassIndex){
            return true;
        }
        choiceClassIndex = currentFollowClassPosition;
        currentClassID = courseClassBeanList.get(currentFollowClassPosition).getCourseClassID();

        aiPaperTaskInfo.setCurrentClassPosition(getStoredClassPosition());
        return false;
    }


    /**
     * Whether the student is in the status picked in the status picker: "0" (全部) takes every
     * student, "10" those who have not answered, "20" those answered but not yet marked and "21"
     * those marked.
     */
    public boolean isPickedState(TeaAiPaperFollowStuInfo info) {
        // markState indexes the code array, so 0 gives "10", 1 and 2 give "20", and 3 gives "21";
        // with "20" picked, a student with markState 2 is shown. markState must be 0 to 3 whenever
        // a status other than "0" is picked.
        return "0".equals(mHomeworkState) || mHomeworkState.equals(new String[]{"10", "20", "20", "21"}[info.getMarkState()]);
    }

    /**
     * The keyword is applied by the filter on the next requestInfo.
     */
    public void setMkeyWord(String keyWord) {
        mkeyWord = keyWord;
    }

    /**
     * Passes the unread discussion count straight to the view.
     */
    private void onTalkNum(int unReadCount){
        iAiTestFollowView.updateUnReadCountCallBack(unReadCount);
     }

}
