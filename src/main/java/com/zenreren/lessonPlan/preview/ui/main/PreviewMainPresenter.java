/*
 * Presenter for a screen that lists preview tasks page by page and passes results to an
 * IPreviewMainView. The first load runs one RxJava chain: token, service addresses, server time,
 * current term, course list, then the first task page. Later loads request only a task page. Each
 * page request reads shared state: the page fields and load status from BasePresenter, plus the
 * course index, state index and keyword chosen through the filter popup and setKeyWord. Static
 * PreviewManager fields carry a task from elsewhere in the app, and this class reads them to
 * refresh that task's unread count or state. Printing a task and opening its online discussion are
 * also started from here.
 */
package com.zenreren.lessonPlan.preview.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.xPopup.MultiStatusSelectPopup;
import com.mellevia.stu.dialoglib.xPopup.XPopupManager;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.api.PreviewApi;
import com.zenreren.lessonPlan.preview.entity.PreviewResponseSmallBean;
import com.zenreren.lessonPlan.preview.entity.classInfo.CourseClassBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskInfoBean;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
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
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class PreviewMainPresenter extends BasePresenter {

    //任务总条数
    private int totalCount;

    //是否已经初始化了
    private boolean isInit;

    //课程列表
    private final List<CourseClassBean> courseClassBeanList;

    //课程下标
    private int choiceCourseIndex;
    //状态下标
    private int choiceStateIndex;

    //输入的关键字
    private String keyWord = "";

    /**
     * Receives every loading result; success, empty list and failure all go through it, so the
     * screen always leaves its loading state.
     */
    private final IPreviewMainView iPreviewMainView;

    /**
     * Used only for the LoginApi requests in init (server config and term); preview and
     * public-library requests use addresses from HttpConnectionConstants instead.
     */
    private final String baseUrl;

    /**
     * Holds the latest page request from getPreviewTaskInfo so the next call can dispose it first;
     * a slower earlier response then cannot overwrite a newer page.
     */
    private Disposable disposable;

    /**
     * Clearing both PreviewManager fields means getTaskMessageUnReadCount and updateTaskState do
     * nothing until another screen stores a task again, so values left over from an earlier visit
     * are not applied to this list.
     */
    public PreviewMainPresenter(Context context, LifecycleOwner lifecycleOwner, IPreviewMainView iPreviewMainView, String baseUrl) {
        super(context, lifecycleOwner);
        this.iPreviewMainView = iPreviewMainView;
        this.baseUrl = baseUrl;
        courseClassBeanList = new ArrayList<>();

        //主页面要初始化一次任务ID
        PreviewManager.previewTaskInfoBean = null;
        PreviewManager.previewTaskID = null;
    }


    /**
     * isInit becomes true only after the course list has loaded, so a first load that fails before
     * that point runs the full init chain again on the next call.
     */
    public void requestInfo(Context mContext) {
        iPreviewMainView.showLoadingPg();
        if (isInit) {
            onRefresh(mContext);
        } else {
            init(mContext);
        }
    }

    /**
     * 加载页面数据
     */
    private void init(Context mContext) {
        // Start of the elapsed-time measurement that is logged when the first page arrives.
        long startTiem = System.currentTimeMillis();

        getTokenObservable(mContext)
                .flatMap(s -> {
                    // Subject ID saved in preferences, falling back to UserInfoConstants.subjectId
                    // when no value is stored.
                    String subjectID = sp.getString("subjectId",UserInfoConstants.subjectId);
                    // The config request is signed with a fixed user ID and its
                    // EncryptUtil.reverseMD5 value rather than with the logged-in user.
                    String userId = "000";
                    String time = EncryptUtil.reverseMD5(userId);
                    return Network.getJsonData1(LoginApi.class, baseUrl)
                            .getSubSystemsMainServerBySubjectID(userId, time, "630,A00,510,629", CurrentUser.SchoolID, subjectID);
                })
                .flatMap(configResponse -> {
                    List<CloudPlatformConfigModel.SystemServerMsgModel> sysMainServerList = configResponse.getData();

                    // Only entries whose subject ID contains "English" are used: sysID "630" sets
                    // previewUrl and "629" sets PublicLibUrl, and a later matching entry
                    // overwrites an earlier one. When nothing matches, both addresses keep their
                    // previous values. A null or empty list ends the chain with DataError, which
                    // reaches onError as failure 1.
                    if (sysMainServerList != null && sysMainServerList.size() > 0) {//不为空
                        for (CloudPlatformConfigModel.SystemServerMsgModel systemServerMsgModel : sysMainServerList) {
                            if (!TextUtils.isEmpty(systemServerMsgModel.getSubjectID())) {//学科判断等于英语，才进行赋值
                                if (systemServerMsgModel.getSubjectID().contains("English")) {
                                    if (TextUtils.equals(systemServerMsgModel.getSysID(), "630")) {
                                        HttpConnectionConstants.previewUrl = systemServerMsgModel.getWsSvrAddr();
                                    }
                                    if (TextUtils.equals(systemServerMsgModel.getSysID(), "629")) {
                                        HttpConnectionConstants.PublicLibUrl = systemServerMsgModel.getWsSvrAddr();
                                    }
                                }
                            }
                        }
                        // The time request goes to PublicLibUrl, which the loop above may have
                        // just replaced, so it must run after the loop.
                        return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl).getServerTime();

                    }
                    return Observable.error(new HttpErrors.DataError());
                })
                .flatMap(timeResponse -> {
                    // Only status 1 is accepted. Server time and local time are stored together as
                    // a pair taken at the same moment.
                    if (timeResponse.getStatus() == 1) {
                        Network.serverTime = TimeUtils.getDateMilliSecond(timeResponse.getData());
                        Network.localTime = TimeUtils.getCurrentTimeMillisecond();

                        //获取当前学期信息
                        String userId = "000";
                        String time = EncryptUtil.reverseMD5(userId);

                        return Network.getJsonData1(LoginApi.class, baseUrl).getTerm(userId, time, CurrentUser.SchoolID);
                    } else {
                        return Observable.error(new HttpErrors.DataError());
                    }
                })
                .flatMap(termResponse -> {
                    // A term response with no data does not stop the chain; UserInfoConstants.term
                    // then keeps its earlier value, and that value is sent with every task page
                    // request.
                    if (termResponse.getData() != null) {
                        UserInfoConstants.term = termResponse.getData().getTerm();

                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("currentUserTerm", termResponse.getData().getTerm());
                        edit.apply();
                    }

                    // The signature covers the same logTime that is sent as a string parameter, so
                    // both must come from this one reading of the clock.
                    long logTime = System.currentTimeMillis();
                    String sign = EncryptUtil.reverseMD5("TC_kqyx_" + CurrentUser.UserID + logTime);
                    return Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                            .getClassInfo(CurrentUser.UserID, CurrentUser.Token, logTime + "", sign, CurrentUser.SchoolID);
                })
                .flatMap(bean -> {
                    // The list is rebuilt with a local "all courses" entry at index 0 that has an
                    // empty course number. Server courses shift up by one: if the server returns 3
                    // courses, the list holds 4, and index 2 is the server's second course. A
                    // popup course index can therefore be used on this list directly.
                    if (bean.getCode() == 0) {
                        courseClassBeanList.clear();
                        List<CourseClassBean> courseClassBeans = bean.getData();
                        if (courseClassBeans == null) {
                            return Observable.error(new HttpErrors.DataError());
                        }
                        courseClassBeanList.add(new CourseClassBean("", "全部课程"));
                        courseClassBeanList.addAll(courseClassBeans);
                    } else {
                        return Observable.error(new HttpErrors.DataError());
                    }

                    // Set before the first page is requested, so if only the page request fails,
                    // the next requestInfo refreshes instead of repeating the whole chain.
                    isInit = true;

                    // The first page always loads as a refresh of page 1, whatever status was set
                    // before.
                    status = LoadStatus.REFRESH;
                    pageIndex = 1;

                    long logTime = System.currentTimeMillis();
                    String sign = EncryptUtil.reverseMD5("TC_kqyx_" + CurrentUser.UserID + logTime);
                    // choiceStateIndex is sent as the state filter, and the course number comes
                    // from the entry at choiceCourseIndex; index 0 sends the empty number of the
                    // "all courses" entry.
                    return Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                            .getPreLearnInfo(choiceStateIndex, keyWord, courseClassBeanList.get(choiceCourseIndex).getCourseNO(), CurrentUser.UserID, CurrentUser.Token,
                                    pageIndex, pageSize, UserInfoConstants.term, logTime, sign, CurrentUser.SchoolID);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<PreviewResponseSmallBean<List<PreviewTaskBean>>>() {
                    // Only the first PreviewTaskBean is read; it carries both the total count and
                    // the page's task list.
                    @Override
                    public void onNext(PreviewResponseSmallBean<List<PreviewTaskBean>> bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 0) {
                            List<PreviewTaskBean> taskBeanList = bean.getData();

                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                PreviewTaskBean taskBean = taskBeanList.get(0);
                                totalCount = taskBean.getTotalCount();

                                // Ceiling division: 25 tasks with pageSize 10 give (24)/10+1 = 3
                                // pages. With 0 tasks, Java truncates -1/10 to 0, which gives 1
                                // page.
                                pageTotalCount = (totalCount - 1) / pageSize + 1;//总页数

                                List<PreviewTaskInfoBean> previewTaskInfoBeans = taskBean.getData();
                                if (previewTaskInfoBeans != null) {
                                    long endTime = System.currentTimeMillis();
                                    Log.e("netEnd", "用时：" + (endTime - startTiem));
                                    iPreviewMainView.loadingSuccess(previewTaskInfoBeans, status);
                                    return;
                                }

                            }
                            // Reached when the response has no task bean or no task list, so the
                            // view still gets a callback in the current status.
                            iPreviewMainView.loadingSuccess(new ArrayList<>(), status);
                        } else {
                            // A non-zero code during load-more rolls pageIndex back so the next
                            // load-more asks for the same page again, and the view gets no failure
                            // call. On refresh it gets failure 0; thrown errors report 1.
                            if (status == LoadStatus.LOADMORE) {
                                pageIndex--;
                            } else {
                                iPreviewMainView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // An expired token opens re-login, and failure is still reported.
                        // reLoginSuccess resumes loading afterwards.
                        if (throwable instanceof HttpErrors.TokenExpiredError) {
                            gotoReLoginActivity(mContext);
                        }
                        iPreviewMainView.loadingFailure(1);
                    }
                });
    }


    /**
     * After re-login, the interrupted work is repeated: the full init chain if the course list
     * never loaded, or otherwise the page request with the current pageIndex and status left
     * unchanged.
     */
    @Override
    protected void reLoginSuccess(Context mContext) {
        if (isInit) {
            getPreviewTaskInfo(mContext);
        } else {
            init(mContext);
        }
    }


    /**
     * 获取预习任务信息
     */
    private void getPreviewTaskInfo(Context mContext) {
        // Cancels a page request that is still running before starting a new one; see the
        // disposable field.
        if (disposable != null) {
            disposable.dispose();
        }

        disposable = getTokenObservable(mContext)
                .flatMap(s -> {
                    long logTime = System.currentTimeMillis();
                    String sign = EncryptUtil.reverseMD5("TC_kqyx_" + CurrentUser.UserID + logTime);
                    // Same request as the last step of init, sent with the current filters and the
                    // page set by onRefresh or onLoadMore. It reads courseClassBeanList at
                    // choiceCourseIndex, so the course list must already be loaded.
                    return Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                            .getPreLearnInfo(choiceStateIndex, keyWord, courseClassBeanList.get(choiceCourseIndex).getCourseNO(), CurrentUser.UserID, CurrentUser.Token,
                                    pageIndex, pageSize, UserInfoConstants.term, logTime, sign, CurrentUser.SchoolID);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<PreviewResponseSmallBean<List<PreviewTaskBean>>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<List<PreviewTaskBean>> bean) {
                        super.onNext(bean);
                        // Same result handling as in init, without the timing log.
                        if (bean.getCode() == 0) {
                            List<PreviewTaskBean> taskBeanList = bean.getData();

                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                PreviewTaskBean taskBean = taskBeanList.get(0);
                                totalCount = taskBean.getTotalCount();

                                pageTotalCount = (totalCount - 1) / pageSize + 1;//总页数

                                List<PreviewTaskInfoBean> previewTaskInfoBeans = taskBean.getData();
                                if (previewTaskInfoBeans != null) {
                                    iPreviewMainView.loadingSuccess(previewTaskInfoBeans, status);
                                    return;
                                }

                            }
                            iPreviewMainView.loadingSuccess(new ArrayList<>(), status);
                        } else {
                            if (status == LoadStatus.LOADMORE) {
                                pageIndex--;
                            } else {
                                iPreviewMainView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (throwable instanceof HttpErrors.TokenExpiredError) {
                            gotoReLoginActivity(mContext);
                        } else if (status == LoadStatus.LOADMORE) {
                            // A re-login retries this same page through reLoginSuccess, so only
                            // other failures give the page back.
                            pageIndex--;
                        }
                        iPreviewMainView.loadingFailure(1);
                    }
                });
    }


    /**
     * 获取未读消息数量
     */
    public void getTaskMessageUnReadCount() {
        //如果为空，则不用更新数量
        if (PreviewManager.previewTaskID == null) {
            return;
        }

        String taskID = PreviewManager.previewTaskID;

        long logTime = System.currentTimeMillis();
        String sign = EncryptUtil.reverseMD5("TC_kqyx_" + taskID + logTime);

        //主动清除掉
        PreviewManager.previewTaskID = null;

        Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getTaskUnReadMsgCount(taskID, CurrentUser.UserID, logTime, sign)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<PreviewResponseSmallBean<Object>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<Object> bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 0) {
                            iPreviewMainView.updateTaskMessageUnReadCount(taskID, (Integer) bean.getVal());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }


    /**
     * 更新任务状态
     */
    public void updateTaskState() {
        //如果为空，则不用更新状态
        if (PreviewManager.previewTaskInfoBean == null) {
            return;
        }

        // This local variable hides the keyWord field, so the user's search text is not affected
        // by this lookup.
        String keyWord = PreviewManager.previewTaskInfoBean.getPreviewAssignmentName();

        //主动清除掉
        PreviewManager.previewTaskInfoBean = null;


        long logTime = System.currentTimeMillis();
        String sign = EncryptUtil.reverseMD5("TC_kqyx_" + CurrentUser.UserID + logTime);
        // These fixed arguments ignore the current filters and page, so the lookup works no matter
        // what the list is showing.
        Network.getJsonData1(PreviewApi.class, HttpConnectionConstants.previewUrl)
                .getPreLearnInfo(0, keyWord, "", CurrentUser.UserID, CurrentUser.Token,
                        1, 10, UserInfoConstants.term, logTime, sign, CurrentUser.SchoolID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<PreviewResponseSmallBean<List<PreviewTaskBean>>>() {
                    @Override
                    public void onNext(PreviewResponseSmallBean<List<PreviewTaskBean>> bean) {
                        super.onNext(bean);
                        if (bean.getCode() == 0) {
                            List<PreviewTaskBean> taskBeanList = bean.getData();

                            if (taskBeanList != null && taskBeanList.size() > 0) {
                                PreviewTaskBean taskBean = taskBeanList.get(0);
                                if (taskBean.getData() != null && taskBean.getData().size() > 0) {
                                    iPreviewMainView.updateTaskState(taskBean.getData().get(0));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });

    }


    /**
     * 刷新
     *
     * @param mContext 上下文
     */
    public void onRefresh(Context mContext) {
        // status tells the response handlers, and through loadingSuccess the view, whether to
        // replace the list or append to it.
        status = LoadStatus.REFRESH;
        pageIndex = 1;
        getPreviewTaskInfo(mContext);
    }


    /**
     * 加载更多
     *
     * @param mContext 上下文
     */
    public void onLoadMore(Context mContext) {
        // pageIndex is increased before the request; a non-zero response code or a non-login error
        // moves it back so the page can be retried.
        status = LoadStatus.LOADMORE;
        pageIndex++;
        getPreviewTaskInfo(mContext);
    }


    /**
     * With pageTotalCount 3, load-more is allowed while pageIndex is 1 or 2, and stops once page 3
     * has been requested.
     */
    public boolean enableLoadMore() {
        return pageIndex < pageTotalCount;
    }


    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Changing the keyword sends no request; it is used by the next refresh, load-more or reload.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getTotalCount() {
        return totalCount;
    }


    /**
     * 打印任务
     *
     * @param mContext     上下文
     * @param classId      班级id
     * @param assignmentId 任务id
     */
    public void printOutTask(Context mContext, String classId, String assignmentId) {
        // The request body is the PrintOutBean serialized with Gson, and the file name is the
        // assignment ID followed by the user ID. Cancelling the progress dialog calls
        // FileShareManager's cancel method. Success and failure both hide the dialog, and failure
        // also shows a toast. Download progress updates the dialog through the last lambda.
        String url = HttpConnectionConstants.taskCommonUrl + "api/Print/GetComPrintTaskPackageStream";

        String fileName = assignmentId + CurrentUser.UserID;
        DialogManager.getInstance().showProgressDialog(mContext, false, () -> FileShareManager.getInstance().cancle());
        PrintOutBean printOutBean = new PrintOutBean();
        printOutBean.setStuID(CurrentUser.UserID);
        printOutBean.setAssignmentID(assignmentId);
        printOutBean.setSysID("630");
        printOutBean.setResID("");
        printOutBean.setUserID(CurrentUser.UserID);
        printOutBean.setClassID(classId);
        printOutBean.setToken(CurrentUser.Token);
        printOutBean.setBTch(false);
        printOutBean.setContext("CONTEXT03");

        String parameter = new Gson().toJson(printOutBean);
        FileShareManager.getInstance().pirntFile(mContext, url, parameter, CurrentUser.UserID, fileName, "", new FileShareManager.IPrintCallback() {
            @Override
            public void onPrintSuccess() {
                DialogManager.getInstance().hideProgressDialog();
            }

            @Override
            public void onPrintFailed() {
                DialogManager.getInstance().hideProgressDialog();
                ToastHelper.showToast(mContext, 2, R.string.common_print_out_failure);
            }

            @Override
            public void onStartPrint() {

            }
        }, progress -> DialogManager.getInstance().upDataProgress(progress));
    }


    /**
     * 跳转到在线讨论页面
     *
     * @param mContext 上下文
     * @param bean     实体类
     */
    public void gotoTalk(Context mContext, PreviewTaskInfoBean bean) {
        // The discussion source has an empty ID and index -1, and is named after the assignment.
        TalkSource talkSource = new TalkSource();
        talkSource.setId("");
        talkSource.setIndex(-1);
        talkSource.setName(bean.getPreviewAssignmentName());

        // User data comes from preferences with fallbacks: user type 2 when none is stored, and
        // PublicLibUrl when no discussion address is stored.
        String currentUserId = sp.getString("currentUserId", "");
        String currentUserName = sp.getString("currentUserName", "");
        String currentUserType = sp.getInt("currentUserType", 2) + "";
        String talkOnlineUrl = sp.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);
        String currentSchoolId = sp.getString("currentUserSchoolId", "");
        String currentUserPhoto = sp.getString("currentUserPhoto", "");
        String token = CurrentUser.Token;
        // The assignment ID and name are also passed as the resource ID and name. The activity is
        // started with request code 2000.
        new TalkOnlineApi.TalkBuilder(talkOnlineUrl, "630", currentUserType, currentUserId, currentUserName,currentUserPhoto,
                currentSchoolId, token, false)
                .setTitleName("在线讨论")
                .setAssignmentId(bean.getPreviewAssignmentID())
                .setAssignmentName(bean.getPreviewAssignmentName())
                .setResId(bean.getPreviewAssignmentID())
                .setResName(bean.getPreviewAssignmentName())
                .setTeacherId(bean.getTeacherID())
                .setTeacherName(bean.getTeacherName())
                .setSubjectId(bean.getSubjectID())
                .setSubjectName(bean.getSubjectName())
                .setTalkSource(talkSource)
                .build()
                .start(mContext, 2000);
    }


    //----------------------------- 多条件筛选开始 ---------------------------------------

    /**
     * 显示筛选条件界面
     */
    public void showChoiceDialog(Context mContext) {
        // The popup opens with the current course and state indices preselected. On confirm, the
        // indices are stored and the view is asked to reload; the presenter does not send a
        // request itself.
        MultiStatusSelectPopup multiStatusSelectPopup = new MultiStatusSelectPopup(mContext, parseMultiSelectCourseData(), parseMultiSelectStatusData(),
                choiceCourseIndex, choiceStateIndex, new MultiStatusSelectPopup.Callback() {
            @Override
            public void onEnsureCLick(int courseIndex, int stateIndex) {
                Log.e("aaa", "点击了：" + courseIndex + "==" + stateIndex);
                choiceCourseIndex = courseIndex;
                choiceStateIndex = stateIndex;
                iPreviewMainView.reloadListData();
            }

            @Override
            public void onDismiss() {

            }
        });

        XPopupManager.showBottomDragViewPopup(multiStatusSelectPopup);
    }


    /**
     * 组装课程数据
     *
     * @return 课程数据
     */
    private List<MultiStatusSelectPopup.CourseData> parseMultiSelectCourseData() {
        // Items follow the order of courseClassBeanList, including the "all courses" entry at 0,
        // so a selected index can be used on that list directly. Before init has loaded courses,
        // the list is empty.
        List<MultiStatusSelectPopup.CourseData> courseDataList = new ArrayList<>();
        for (CourseClassBean classBean : courseClassBeanList) {
            MultiStatusSelectPopup.CourseData courseData = new MultiStatusSelectPopup.CourseData();
            courseData.setCourseID(classBean.getCourseNO());
            courseData.setCourseName(classBean.getCourseName());

            courseDataList.add(courseData);
        }

        return courseDataList;
    }


    /**
     * 组装状态数据
     *
     * @return 状态数据
     */
    private List<MultiStatusSelectPopup.StatusData> parseMultiSelectStatusData() {
        // Each status value equals its position (0, 1, 2), so the selected index sent as the state
        // filter matches the value shown here.
        List<MultiStatusSelectPopup.StatusData> statusDataList = new ArrayList<>();
        statusDataList.add(new MultiStatusSelectPopup.StatusData("全部", "0"));
        statusDataList.add(new MultiStatusSelectPopup.StatusData("进行中", "1"));
        statusDataList.add(new MultiStatusSelectPopup.StatusData("已结束", "2"));

        return statusDataList;
    }

    //----------------------------- 多条件筛选结束 ---------------------------------------
}
