/*
 * Loads the students whose work a teacher reviews for one task, and picks the route from the
 * request's system ID. For "P16", "510" and "630" it first resolves a paper or resource ID, and
 * narrows the stored class list to the classes the task was given to. Then getStuListData fetches
 * marking states for the selected class. Any other system ID goes to requestKfStuList, which keys
 * its query by task and request class. Both fetch paths turn raw entries into HomeworkTraceStuInfo
 * rows with a markedState code and report through IReviewStuListView. The resolvers and
 * setCurrentClassChoicePosition rewrite the cached paperID, the class list, the selected index and
 * the class ID, so setRequestBean must come before requesInfo.
 */
package com.zenreren.teacher.review.stuList;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.api.AiTestApi;
import com.zenreren.teacher.api.ReviewListApi;
import com.zenreren.teacher.entity.TeaApiBaseBean;
import com.zenreren.teacher.entity.bean.StuListKqRequestBean;
import com.zenreren.teacher.entity.bean.StuListRequestBean;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperClassInfo;
import com.zenreren.teacher.entity.data.aiTest.TeaAiPaperTaskDetailsInfo;
import com.zenreren.teacher.entity.data.kaofu.StuKaofuInfo;
import com.zenreren.teacher.entity.data.kaofu.StuListKaofuInfo;
import com.zenreren.teacher.entity.data.preview.PreviewResBean;
import com.zenreren.teacher.entity.data.preview.PreviewReviewStuBean;
import com.zenreren.teacher.entity.data.preview.PreviewReviewStuListBean;
import com.zenreren.teacher.entity.data.preview.PreviewStringBean;
import com.zenreren.teacher.entity.data.preview.PreviewTaskBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.homework.entry.GetTaskRes;
import com.zenreren.teacher.homework.entry.TeaHomeworkResClassInfo;
import com.zenreren.teacher.homework.entry.TeaHomeworkResInfo;
import com.zenreren.teacher.homework.entry.TeaHomeworkTaskDetailsInfo;
import com.zenreren.teacher.homework.entry.TraceHWStuResponse;
import com.zenreren.teacher.preview.entry.response.PreLearnResourceResponse;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class ReviewStuListPresenter extends BasePresenter {
    /**
     * Holds the task, resource, class, system and exam IDs that every request reads; it stays null
     * until setRequestBean is called, and requesInfo dereferences it at once.
     */
    private StuListRequestBean requestBean;
    /**
     * Holds the resolved paper or resource ID. getStuListData and the AI resolver set it, and once
     * it is non-empty requesInfo skips resolution on later refreshes.
     */
    private String paperID;
    private final IReviewStuListView iReviewStuListView;
    /**
     * Holds the count of students still to be reviewed. The two fetch paths fill it differently:
     * getStuListData uses answered minus finished, and requestKfStuList counts the entries not in
     * state 4.
     */
    private int unReviewCount = 0;
    /**
     * Starts as the stored class list minus its first entry, and each resolver replaces it with
     * the classes the task covers. Positions in this list are what choiceClassIndex and
     * setCurrentClassChoicePosition refer to.
     */
    private List<CourseClassBean> courseClassBeanList;
    /**
     * Gives the selected position in courseClassBeanList. The resolvers only change it when the
     * target class ID is found, otherwise it keeps its old value.
     */
    private int choiceClassIndex = 0;
    /**
     * Names the class sent with getStuListData, and stays "" until a resolver or
     * setCurrentClassChoicePosition assigns it.
     */
    private String currentClassID = "";

    /**
     * Rebuilds the teacher's class list from the JSON string saved under "key_course_class_ai" in
     * the inherited sp store, deserialised with Gson as a List<CourseClassBean>.
     */
    public ReviewStuListPresenter(Context context, LifecycleOwner owner, IReviewStuListView iReviewStuListView) {
        super(context, owner);
        this.iReviewStuListView = iReviewStuListView;
        String ai = sp.getString("key_course_class_ai", "");
        Gson gson = new Gson();
        List<CourseClassBean> classBeans = gson.fromJson(ai, new TypeToken<List<CourseClassBean>>() {
        }.getType());
        // Drops the first stored entry, so index 0 of courseClassBeanList is the second saved
        // class.
        classBeans.remove(0);
        courseClassBeanList = classBeans;
    }

    public void setRequestBean(StuListRequestBean requestBean) {
        this.requestBean = requestBean;
    }

    /**
     * Reads the name at choiceClassIndex, so after a resolver shrinks the list the index must
     * still fall inside it.
     */
    public String getCurrentClassName() {
        return courseClassBeanList.get(choiceClassIndex).getCourseClassName();
    }

    public int getUnReviewCount() {
        return unReviewCount;
    }

    /**
     * Shows the loading state, then sends the request down one of four routes chosen by the
     * request's system ID. Each route ends in exactly one loadingSuccess or loadingFailure call on
     * the view.
     */
    public void requesInfo() {
        String systemID = requestBean.getSystemID();
        iReviewStuListView.showLoadingPg();
        switch (systemID) {
            case "P16":
                // Once paperID is non-empty from an earlier load, this goes straight to the
                // student list and skips the network lookup and the class reconciliation.
                if (!TextUtils.isEmpty(paperID)) {
                    getStuListData(paperID, systemID);
                } else {
                    getAiPaperID();
                }
                break;
            case "510":
                if (!TextUtils.isEmpty(paperID)) {
                    getStuListData(paperID, systemID);
                } else {
                    getKhPaperID(systemID);
                }
                break;
            case "630":
                if (!TextUtils.isEmpty(paperID)) {
                    getStuListData(paperID, systemID);
                } else {
                    getKqPaperID(systemID);
                }
                break;
            // Takes any system ID not listed above; this route needs no paper ID and ignores
            // currentClassID.
            default:
                requestKfStuList();
                break;
        }
    }

    /**
     * Asks the preview service for the task's learning resources, then takes the last courseware
     * entry's resID as the paper ID and reconciles the class list. An empty resID reports
     * loadingFailure(0), and a request error reports loadingFailure(1).
     */
    private void getKqPaperID(final String systemID) {
        Network.getJsonData(ReviewListApi.class, HttpConnectionConstants.previewWebUrl)
                .getPreLearnResource(requestBean.getTaskID(), CurrentUser.UserID, CurrentUser.Token)
                .compose(NetworkTransformer.<String>commonSchedulers())
                .map(new Function<String, String>() {

                    @Override
                    public String apply(String s) throws Exception {
                        // The response arrives as a raw string and is parsed here with Gson,
                        // unlike the other resolvers, which receive typed beans.
                        PreviewStringBean learnResourceResponse = new Gson().fromJson(s, PreviewStringBean.class);
                        // Without courseware the resource ID stays empty
                        String resID = "";
                        if (learnResourceResponse != null) {
                            PreviewTaskBean data = learnResourceResponse.getData();
                            if (data != null) {
                                List<PreviewResBean> coursewareResInfos = data.getCoursewareResInfos();
                                if (coursewareResInfos != null && coursewareResInfos.size() > 0) {
                                    // When there are several courseware items, the last one in the
                                    // list supplies the ID.
                                    resID = coursewareResInfos.get(coursewareResInfos.size() - 1).getResID();
                                    List<PreLearnResourceResponse.Clbums> classes = data.getClasses();
                                    List<CourseClassBean> newClassBeans = new ArrayList<>();
                                    List<CourseClassBean> classBeans = new ArrayList<>();

                                    String classID = requestBean.getClassID();
                                    // Falls back to the first class in the response when the
                                    // request names no class.
                                    if (TextUtils.isEmpty(classID)) {
                                        classID = classes.get(0).getClassID();
                                    }
                                    // Pre-sizes a placeholder list with one null per local class,
                                    // so matches can be set at their local positions.
                                    for (CourseClassBean classBean : courseClassBeanList) {
                                        classBeans.add(null);
                                    }
                                    // Marks each local class that appears in the response. Slots
                                    // keep the local order, and a class returned twice lands in
                                    // the same slot, so it is not duplicated. Example: local
                                    // [A,B,C] with response [C,A] gives [A,null,C].
                                    for (PreLearnResourceResponse.Clbums clbums : classes) {
                                        int index = 0;
                                        for (CourseClassBean classBean : courseClassBeanList) {
                                            if (TextUtils.equals(clbums.getClassID(), classBean.getCourseClassID())) {
                                                classBeans.set(index, classBean);
                                                break;
                                            }
                                            index++;
                                        }
                                    }
                                    // Compacts the placeholders into newClassBeans; index counts
                                    // only the kept classes, so it is the position in the new
                                    // list.
                                    int index = 0;
                                    for (CourseClassBean classBean : classBeans) {
                                        if (classBean == null) {
                                            continue;
                                        }
                                        newClassBeans.add(classBean);
                                        if (TextUtils.equals(classID, classBean.getCourseClassID())) {
                                            // Continuing [A,null,C] with classID C: A gets index 0
                                            // and C gets index 1, so choiceClassIndex becomes 1.
                                            // If no kept class matches, the old index stays.
                                            choiceClassIndex = index;
                                        }
                                        index++;
                                    }
                                    // Sets currentClassID to the chosen class even when that class
                                    // was not among the kept ones.
                                    currentClassID = classID;
                                    courseClassBeanList = newClassBeans;
                                    Log.e("1028", "courseClassBeanList size:" + courseClassBeanList);
                                }
                            }
                        }
                        return resID;
                    }
                })
                .as(RxLife.<String>as(this))
                .subscribe(new NormalSubscriber<String>() {
                    @Override
                    public void onNext(String resID) {
                        super.onNext(resID);
                        Log.e("1012", "试题ID:" + resID);
                        // An empty resID means the task has no courseware, which is reported as
                        // failure code 0 and not as a network error.
                        if (!TextUtils.isEmpty(resID))
                            getStuListData(resID, systemID);
                        else
                            iReviewStuListView.loadingFailure(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iReviewStuListView.loadingFailure(1);
                    }
                });
    }

    /**
     * Resolves the paper ID from the homework service, sending the task as assignment ID with all
     * set to true. It takes the last resource's resID and rebuilds the class list with the same
     * placeholder-and-compact steps as getKqPaperID.
     */
    private void getKhPaperID(final String systemID) {
        GetTaskRes contentID = new GetTaskRes();
        contentID.setAll(true);
        contentID.setStuID(CurrentUser.UserID);
        contentID.setToken(CurrentUser.Token);
        contentID.setAssignmentID(requestBean.getTaskID());
        contentID.setSystemID(systemID);
        Network.getJsonData(ReviewListApi.class, HttpConnectionConstants.homeWorkUrl)
                .getComHWResourceList(contentID)
                .compose(NetworkTransformer.commonSchedulers())
                .map(s -> {
                    String resID = "";
                    // Only a "00" response code yields a resource ID; any other code leaves resID
                    // empty, and onNext then reports loadingFailure(0).
                    if (TextUtils.equals("00", s.getCode())) {
                        TeaHomeworkTaskDetailsInfo data = s.getData();
                        List<TeaHomeworkResInfo> resourceList = data.getResourceList();
                        if (resourceList != null && resourceList.size() > 0) {
                            // As in the preview path, the last resource in the list supplies the
                            // ID.
                            resID = resourceList.get(resourceList.size() - 1).getResID();
                            List<TeaHomeworkResClassInfo> classInfo = data.getClassInfo();
                            List<CourseClassBean> newClassBeans = new ArrayList<>();
                            List<CourseClassBean> classBeans = new ArrayList<>();
                            String classID = requestBean.getClassID();
                            if (TextUtils.isEmpty(classID)) {
                                classID = classInfo.get(0).getClassID();
                            }
                            for (CourseClassBean classBean : courseClassBeanList) {
                                classBeans.add(null);
                            }
                            for (TeaHomeworkResClassInfo clbums : classInfo) {
                                int index = 0;
                                for (CourseClassBean classBean : courseClassBeanList) {
                                    if (TextUtils.equals(clbums.getClassID(), classBean.getCourseClassID())) {
                                        classBeans.set(index, classBean);
                                        break;
                                    }
                                    index++;
                                }
                            }
                            // Compacts the matched classes in local order and records the
                            // compacted position of classID, exactly as in getKqPaperID.
                            int index = 0;
                            for (CourseClassBean classBean : classBeans) {
                                if (classBean == null) {
                                    continue;
                                }
                                newClassBeans.add(classBean);
                                if (TextUtils.equals(classID, classBean.getCourseClassID())) {
                                    choiceClassIndex = index;
                                }
                                index++;
                            }
                            currentClassID = classID;
                            courseClassBeanList = newClassBeans;
                        }
                    }
                    return resID;
                })
                .as(RxLife.<String>as(this))
                .subscribe(new NormalSubscriber<String>() {
                    @Override
                    public void onNext(String resID) {
                        super.onNext(resID);
                        Log.e("1012", "试题ID:" + resID);
                        if (!TextUtils.isEmpty(resID))
                            getStuListData(resID, systemID);
                        else
                            iReviewStuListView.loadingFailure(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iReviewStuListView.loadingFailure(1);
                    }
                });
    }

    /**
     * Looks up the AI paper by the request's resID. It stores paperID directly and rebuilds the
     * class list in response order, not local order.
     */
    private void getAiPaperID() {
        Network.getJsonData1(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl)
                .getAiPaperTaskDetailsInfo(CurrentUser.UserID, requestBean.getResID(), CurrentUser.SchoolID)
                .map(new Function<TchResultResponce<TeaAiPaperTaskDetailsInfo>, TchResultResponce<TeaAiPaperTaskDetailsInfo>>() {

                    @Override
                    public TchResultResponce<TeaAiPaperTaskDetailsInfo> apply(TchResultResponce<TeaAiPaperTaskDetailsInfo> responce) throws Exception {
                        TeaAiPaperTaskDetailsInfo data = responce.getData();
                        if (data != null) {
                            // Stores paperID here inside map, so that onNext can read it; it may
                            // still be null if the response had no paper ID.
                            paperID = data.getPaperID();
                            List<TeaAiPaperClassInfo> classInfo = data.getClassInfo();
                            if (classInfo != null) {
                                List<CourseClassBean> courseClassBeans = new ArrayList<>();
                                int index = 0;
                                if (courseClassBeanList != null) {
                                    // For each response class, the first local class with the same
                                    // ID is appended. index counts appended classes, so a match on
                                    // the request's class ID records its position in the new list.
                                    for (TeaAiPaperClassInfo clbums : classInfo) {
                                        for (CourseClassBean c : courseClassBeanList) {
                                            if (TextUtils.equals(clbums.getCourseClassID(), c.getCourseClassID())) {
                                                courseClassBeans.add(c);
                                                // Only a match on the request's class ID sets
                                                // currentClassID here; otherwise it keeps its
                                                // previous value, "" on a first load.
                                                if (TextUtils.equals(requestBean.getClassID(), c.getCourseClassID())) {
                                                    choiceClassIndex = index;
                                                    currentClassID = requestBean.getClassID();
                                                }
                                                index++;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    // With no local list, builds bare beans from the response's
                                    // IDs and names and selects the first one. This assumes
                                    // classInfo is non-empty.
                                    for (TeaAiPaperClassInfo clbums : classInfo) {
                                        CourseClassBean courseClassBean = new CourseClassBean();
                                        courseClassBean.setCourseClassID(clbums.getCourseClassID());
                                        courseClassBean.setTeachCourseClassName(clbums.getCourseClassName());
                                        courseClassBeans.add(courseClassBean);
                                    }
                                    choiceClassIndex = 0;
                                    currentClassID = courseClassBeans.get(0).getCourseClassID();
                                }
                                courseClassBeanList = courseClassBeans;
                            }
                        }
                        return responce;
                    }
                })
                .compose(NetworkTransformer.<TchResultResponce<TeaAiPaperTaskDetailsInfo>>commonSchedulers())
                .as(RxLife.<TchResultResponce<TeaAiPaperTaskDetailsInfo>>as(this))
                .subscribe(new NormalSubscriber<TchResultResponce<TeaAiPaperTaskDetailsInfo>>() {
                    @Override
                    public void onNext(TchResultResponce<TeaAiPaperTaskDetailsInfo> responce) {
                        super.onNext(responce);
                        // A null paperID means the response carried no data or no paper, which is
                        // reported as failure code 0.
                        if (paperID == null) {
                            iReviewStuListView.loadingFailure(0);
                        } else {
                            getStuListData(paperID, requestBean.getSystemID());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iReviewStuListView.loadingFailure(1);
                    }
                });
    }

    /**
     * Fetches the marking list for one resource, task and class, and converts it to
     * HomeworkTraceStuInfo rows for the view.
     */
    private void getStuListData(String resID, String systemID) {
        // Caching the ID here is what lets requesInfo skip resolution next time, including when
        // the ID came from getKqPaperID or getKhPaperID.
        paperID = resID;
        StuListKqRequestBean taskMarkStuInfo = new StuListKqRequestBean();

        taskMarkStuInfo.setAssignmentID(requestBean.getTaskID());
        taskMarkStuInfo.setResID(resID);
        taskMarkStuInfo.setToken(CurrentUser.Token);
        taskMarkStuInfo.setUserID(CurrentUser.UserID);
        // Uses the class chosen by a resolver or by setCurrentClassChoicePosition, so changing the
        // selection and calling requesInfo again reloads the list for that class.
        taskMarkStuInfo.setClassID(currentClassID);
        taskMarkStuInfo.setSysID(systemID);
        Network.getJsonData(ReviewListApi.class, HttpConnectionConstants.taskCommonUrl)
                .getTaskMarkStuInfoListV1(taskMarkStuInfo)
                .compose(NetworkTransformer.<TeaApiBaseBean<List<PreviewReviewStuListBean>, Integer>>commonSchedulers())
                .map(new Function<TeaApiBaseBean<List<PreviewReviewStuListBean>, Integer>, TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer>>() {
                    @Override
                    public TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer> apply(TeaApiBaseBean<List<PreviewReviewStuListBean>, Integer> basePdAppResp) throws Exception {
                        TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer> baseContentResp = new TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer>();
                        List<TraceHWStuResponse.HomeworkTraceStuInfo> newStuScores = new ArrayList<>();
                        // For a non-"00" code, or for empty data, the wrapper carries an empty
                        // list. Its code is copied from the response, so onNext can still tell the
                        // cases apart.
                        if (TextUtils.equals("00", basePdAppResp.getCode())) {
                            List<PreviewReviewStuListBean> data = basePdAppResp.getData();
                            if (data != null && data.size() > 0) {

                                PreviewReviewStuListBean previewReviewStuListBean = basePdAppResp.getData().get(0);
                                // Only the first data entry is used. Example: 30 students answered
                                // and 22 are fully marked, giving unReviewCount 8.
                                unReviewCount = previewReviewStuListBean.getTotalAnsStuCount() - previewReviewStuListBean.getEndMarkStuCount();
                                if (previewReviewStuListBean != null) {
                                    List<PreviewReviewStuBean> markStuList = previewReviewStuListBean.getMarkStuList();
                                    if (markStuList != null) {
                                        for (PreviewReviewStuBean bean : markStuList) {
                                            TraceHWStuResponse.HomeworkTraceStuInfo info = new TraceHWStuResponse.HomeworkTraceStuInfo();
                                            info.setStuID(bean.getStuID());
                                            info.setStuName(bean.getStuName());
                                            // Mapping: markState 4 becomes markedState 3. Any
                                            // other markState becomes 2, unless packId is -1,
                                            // which overrides it to 1.
                                            if (bean.getMarkState() == 4) {
                                                info.setMarkedState(3);
                                            } else {
                                                info.setMarkedState(2);
                                                if (bean.getPackId() == -1) {
                                                    info.setMarkedState(1);
                                                }
                                            }
                                            info.setStuScore(bean.getStuScore());
                                            info.setPackID(bean.getPackId());
                                            newStuScores.add(info);
                                        }
                                    }
                                }
                            }
                        }
                        // The response code is copied through so that onNext can branch on "00"
                        // after the conversion.
                        baseContentResp.setData(newStuScores);
                        baseContentResp.setCode(basePdAppResp.getCode());
                        return baseContentResp;
                    }
                })
                .as(RxLife.<TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer>>as(this))
                .subscribe(new NormalSubscriber<TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer> bean) {
                        super.onNext(bean);
                        // A "00" code delivers the list, possibly empty, as a refresh; other codes
                        // report failure code 0.
                        if (TextUtils.equals("00", bean.getCode())) {
                            iReviewStuListView.loadingSuccess(bean.getData(), LoadStatus.REFRESH);
                        } else {
                            iReviewStuListView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("1012", "ee:" + e);
                        // Transport or parsing errors all report failure code 1, which separates
                        // them from the code 0 business failures.
                        iReviewStuListView.loadingFailure(1);
                    }
                });
    }

    /**
     * Fetches students for the remaining system IDs. The class is taken from requestBean, not
     * currentClassID, so a class switch does not change this query.
     */
    private void requestKfStuList() {
        String taskID = requestBean.getTaskID();
        String examType = requestBean.getExamType();
        // The query key joins the task and class with a pipe, for example task T1 and class C2
        // give "T1|C2". The chain also applies TokenExpiredHandler, which the other requests here
        // do not use.
        Network.getJsonData(ReviewListApi.class, HttpConnectionConstants.taskCommonUrl)
                .getStuListInfoByKf(CurrentUser.Token, CurrentUser.UserID, taskID + "|" + requestBean.getClassID(), CurrentUser.SchoolID, examType)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .map(stuListKaofuInfo -> {
                    List<TraceHWStuResponse.HomeworkTraceStuInfo> newStuScores = new ArrayList<>();
                    // A non-"00" code or null data leaves the list empty and unReviewCount
                    // unchanged.
                    if (TextUtils.equals("00", stuListKaofuInfo.getCode())) {
                        StuListKaofuInfo data = stuListKaofuInfo.getData();
                        if (data != null) {
                            List<StuKaofuInfo> markStuList = data.getMarkStuList();
                            int markCount = 0;
                            // Assumes markStuList is present whenever data is.
                            for (StuKaofuInfo info : markStuList) {
                                TraceHWStuResponse.HomeworkTraceStuInfo stuInfo = new TraceHWStuResponse.HomeworkTraceStuInfo();
                                stuInfo.setStuID(info.getStuID());
                                stuInfo.setStuName(info.getStuName());
                                // Mapping: markState 4 becomes markedState 3, markState 2 becomes
                                // 10, and every other state becomes 2. Example: states [4,2,1]
                                // give [3,10,2].
                                if (info.getMarkState() == 4) {
                                    stuInfo.setMarkedState(3);
                                } else {
                                    if (info.getMarkState() == 2) {
                                        stuInfo.setMarkedState(10);
                                    } else
                                        stuInfo.setMarkedState(2);
                                    // Every student not in state 4 is counted, so [4,2,1] yields
                                    // 2.
                                    markCount++;
                                }
                                stuInfo.setStuScore(info.getStuScore());
                                stuInfo.setPackID(info.getPackID());
                                newStuScores.add(stuInfo);
                            }
                            // Here unReviewCount is recomputed from the list, unlike the
                            // subtraction in getStuListData.
                            unReviewCount = markCount;
                        }
                    }
                    TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer> baseContentResp = new TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer>();
                    baseContentResp.setData(newStuScores);
                    baseContentResp.setCode(stuListKaofuInfo.getCode());
                    return baseContentResp;
                })
                .as(RxLife.<TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer>>as(this))
                .subscribe(new NormalSubscriber<TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer>>() {
                    @Override
                    public void onNext(TeaApiBaseBean<List<TraceHWStuResponse.HomeworkTraceStuInfo>, Integer> bean) {
                        super.onNext(bean);
                        if (TextUtils.equals("00", bean.getCode())) {
                            iReviewStuListView.loadingSuccess(bean.getData(), LoadStatus.REFRESH);
                        } else {
                            iReviewStuListView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iReviewStuListView.loadingFailure(1);
                    }
                });


    }

    /**
     * Returns true and changes nothing when position is already selected. Otherwise it stores
     * position and that class's ID, then returns false. The position must index the current
     * courseClassBeanList.
     */
    public boolean setCurrentClassChoicePosition(int position) {
        if (choiceClassIndex == position) {
            return true;
        } else {
            choiceClassIndex = position;
            // Updating currentClassID here is what makes the next getStuListData query the new
            // class.
            currentClassID = courseClassBeanList.get(position).getCourseClassID();
            return false;
        }
    }

    /**
     * Returns the live list that the resolvers replace, so positions are only meaningful after the
     * latest resolution.
     */
    public List<CourseClassBean> getCourseClassBeanList() {
        return courseClassBeanList;
    }

    /**
     * Returns the index into getCourseClassBeanList that getCurrentClassName also reads.
     */
    public int getCurrentClassIDPosition() {
        return choiceClassIndex;
    }
}
