/*
 * Drives a paged list of test papers for the current user, filtered on the server by course, level
 * stage, state, paper type and keyword. The first requestInfo runs a chained setup in
 * getSystemUrl. That chain resolves service addresses, records server time, stores the term,
 * builds the four filter groups from the user's course classes, and fetches page one. Later loads
 * go through onRefresh and onLoadMore to getTaskInfo, which reads the current filter choices and
 * the inherited paging fields. Results and failures go to the view interface, and updateTaskState
 * looks up one stored paper again to refresh it.
 */
package com.zenreren.lessonPlan.aiTest.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.xPopup.XPopupManager;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.TermResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.lessonPlan.aiTest.AiTestManager;
import com.zenreren.lessonPlan.aiTest.api.AiTestApi;
import com.zenreren.lessonPlan.aiTest.entity.AiTestResponse;
import com.zenreren.lessonPlan.aiTest.entity.main.AiTestListInfo;
import com.zenreren.lessonPlan.aiTest.entity.main.AiTestPaperInfo;
import com.zenreren.lessonPlan.aiTest.entity.main.MainListRequestBean;
import com.zenreren.lessonPlan.aiTest.ui.main.popup.ConditionalFilterPopup;
import com.zenreren.lessonPlan.common.entity.ConditionFilerChildInfo;
import com.zenreren.lessonPlan.common.entity.ConditionFilterBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.model.CourseClassStruct;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * The paging fields (pageIndex, pageSize, pageTotalCount, status) and the preferences handle sp
 * come from BasePresenter. The methods here set them before each list request and read them again
 * in the callbacks.
 */
public class AiTestMainListPresenter extends BasePresenter {

    private final IAiTestMainListMainView iAiTestMainListMainView;
    /**
     * Base address for the login lookups and the course class request. The task list itself goes
     * to HttpConnectionConstants.aiTestSelfUrl, which getSystemUrl fills in.
     */
    private final String baseUrl;
    /**
     * Handle of the latest list request from getTaskInfo. It is disposed before a new one starts,
     * so an earlier page cannot reach the view after a newer request has begun.
     */
    private Disposable disposable;
    /**
     * Filter groups in a fixed order: index 0 course, 1 level stage, 2 state, 3 paper type. Both
     * request builders pick the field for each group by this position, so reordering the groups
     * would send values in the wrong fields.
     */
    private final List<ConditionFilterBean> conditionFilterBeanList;
    /**
     * Set once the course classes have loaded; from then on requestInfo skips the setup chain.
     */
    private boolean isInit;
    /**
     * Total reported by the last successful response that carried data; it is left unchanged when
     * data is missing.
     */
    private int totalCount;
    /**
     * Search text sent with every list request; an empty string means no keyword.
     */
    private String keyWord = "";

    public AiTestMainListPresenter(Context context, LifecycleOwner lifecycleOwner, IAiTestMainListMainView iAiTestMainListMainView, String baseUrl) {
        super(context, lifecycleOwner);
        this.iAiTestMainListMainView = iAiTestMainListMainView;
        this.baseUrl = baseUrl;
        conditionFilterBeanList = new ArrayList<>();
    }

    /**
     * Shows the loader, then either runs the full setup chain or, once setup is done, refreshes
     * from page one.
     */
    public void requestInfo(Context context) {
        iAiTestMainListMainView.showLoadingPg();
        if (isInit) {
            onRefresh(context);
        } else {
            getSystemUrl(context);
        }
    }



    /**
     * The steps must run in this order because each one reads what the step before stored. The
     * address lookup sets PublicLibUrl, used for server time, and aiTestSelfUrl, used for the
     * list. An error in any step ends the chain in onError.
     */
    private void getSystemUrl(Context context) {
        getTokenObservable(context)
                .flatMap(s -> {
                    // Sends the fixed "000" string with the value EncryptUtil.reverseMD5 returns
                    // for it. It asks for the systems named in one comma-separated string, for the
                    // school and the saved subject; the subject falls back to
                    // UserInfoConstants.subjectId.
                    String md5 = EncryptUtil.reverseMD5("000");
                    String subject = sp.getString("subjectId", UserInfoConstants.subjectId);
                    return Network.getJsonData1(LoginApi.class, baseUrl)
                            .getSubSystemsMainServerBySubjectID("000", md5, "630,A00,P16,629", CurrentUser.SchoolID, subject);
                })
                .flatMap(response -> {
                    List<CloudPlatformConfigModel.SystemServerMsgModel> models = response.getData();
                    // Only systems whose ID matches exactly overwrite a shared address. If one is
                    // absent from the reply, its address keeps whatever value it had before.
                    if (models != null && models.size() > 0) {
                        for (CloudPlatformConfigModel.SystemServerMsgModel model : models) {
                            if (TextUtils.equals(model.getSysID(), "630")) {
                                HttpConnectionConstants.previewUrl = model.getWsSvrAddr();
                            }
                            if (TextUtils.equals(model.getSysID(), "629")) {
                                HttpConnectionConstants.PublicLibUrl = model.getWsSvrAddr();
                            }
                            if (TextUtils.equals(model.getSysID(), "P16")) {
                                HttpConnectionConstants.aiTestSelfUrl = model.getWsSvrAddr();
                            }
                        }
                    }
                    // Uses the address just stored for system 629, or the earlier value if that
                    // system did not come back.
                    return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl).getServerTime();
                })
                .flatMap(response -> {
                    // Server clock and local clock are stored as a pair taken at the same moment.
                    Network.serverTime = TimeUtils.getDateMilliSecond(response.getData());
                    Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                    String md5 = EncryptUtil.reverseMD5("000");
                    String subject = sp.getString("subjectId", UserInfoConstants.subjectId);
                    return Network.getXmlData1(LoginApi.class, baseUrl).getTerm("000", md5, CurrentUser.SchoolID);
                })
                .flatMap(termResponseApiResponse -> {
                    // Without term data, the cached term and the preference stay as they were.
                    // Otherwise the term is written both to UserInfoConstants.term and to the
                    // "currentUserTerm" preference.
                    if (termResponseApiResponse.getData() != null) {
                        UserInfoConstants.term = termResponseApiResponse.getData().getTerm();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("currentUserTerm", termResponseApiResponse.getData().getTerm());
                        editor.apply();
                    }
                    // Course classes are fetched for the current user with an empty third
                    // argument. A null class list ends the chain with a DataError.
                    return Network.getXmlData1(AiTestApi.class, baseUrl).getCourseClassByUser(CurrentUser.Token, CurrentUser.UserID, "");
                })
                .flatMap(response -> {
                    if (response.getCourseClassStruct() != null) {
                        List<CourseClassStruct.CourseClassModel> courseClassModels = response.getCourseClassStruct();
                        if (courseClassModels == null) {
                            return Observable.error(new HttpErrors.DataError());
                        }
                        // This is set before the list request runs. If that request later fails,
                        // the next requestInfo goes to onRefresh and reuses these filters instead
                        // of repeating setup. The list is cleared so a repeated setup does not
                        // append a second set of groups.
                        isInit = true;
                        conditionFilterBeanList.clear();
                        //遍历课程数据
                        ConditionFilterBean filter = new ConditionFilterBean();
                        filter.setTitle("课程");
                        List<ConditionFilerChildInfo> childInfoList = new ArrayList<>();
                        String stateID = "";
                        // The first course entry has an empty ID, the value sent when no single
                        // course is chosen. Each course class follows with its own ID.
                        childInfoList.add(new ConditionFilerChildInfo("全部课程", "", true));
                        for (CourseClassStruct.CourseClassModel classModel : courseClassModels) {
                            childInfoList.add(new ConditionFilerChildInfo(classModel.getCourseClassName(), classModel.getCourseClassID()));
                        }
                        filter.setConditionList(childInfoList);
                        conditionFilterBeanList.add(filter);
                        //水平阶段
                        ConditionFilterBean levelFilter = new ConditionFilterBean();
                        levelFilter.setTitle("水平阶段");
                        List<ConditionFilerChildInfo> levelChildInfoList = new ArrayList<>();
                        // Level entries pair a label with a one-letter ID, sent as HTestID; the
                        // "all" entry sends an empty string.
                        levelChildInfoList.add(new ConditionFilerChildInfo("全部", "", true));
                        levelChildInfoList.add(new ConditionFilerChildInfo("四级", "F"));
                        levelChildInfoList.add(new ConditionFilerChildInfo("六级", "G"));
                        levelChildInfoList.add(new ConditionFilerChildInfo("专四", "H"));
                        levelChildInfoList.add(new ConditionFilerChildInfo("专八", "I"));
                        levelChildInfoList.add(new ConditionFilerChildInfo("考研英语一", "J"));
                        levelChildInfoList.add(new ConditionFilerChildInfo("考研英语二", "M"));
                        levelFilter.setConditionList(levelChildInfoList);
                        conditionFilterBeanList.add(levelFilter);
                        //状态
                        ConditionFilterBean stateFilter = new ConditionFilterBean();
                        stateFilter.setTitle("状态");
                        List<ConditionFilerChildInfo> stateChildInfoList = new ArrayList<>();
                        // Unlike the other groups, the "all" entry here is "-1" rather than empty,
                        // the same state value updateTaskState sends.
                        stateChildInfoList.add(new ConditionFilerChildInfo("全部", "-1", true));
                        stateChildInfoList.add(new ConditionFilerChildInfo("未提交", "0"));
                        stateChildInfoList.add(new ConditionFilerChildInfo("已提交", "1"));
                        stateFilter.setConditionList(stateChildInfoList);
                        conditionFilterBeanList.add(stateFilter);

                        //试卷类型
                        ConditionFilterBean paperTypeFilter = new ConditionFilterBean();
                        paperTypeFilter.setTitle("试卷类型");
                        List<ConditionFilerChildInfo> paperTypeChildInfoList = new ArrayList<>();
                        // Paper type IDs are two-letter codes sent as PaperType; the "all" entry
                        // sends an empty string.
                        paperTypeChildInfoList.add(new ConditionFilerChildInfo("全部", "", true));
                        paperTypeChildInfoList.add(new ConditionFilerChildInfo("水平模拟考试", "LT"));
                        paperTypeChildInfoList.add(new ConditionFilerChildInfo("学业测试（期中测试）", "IT"));
                        paperTypeChildInfoList.add(new ConditionFilerChildInfo("学业测试（期末测试）", "ST"));
                        paperTypeChildInfoList.add(new ConditionFilerChildInfo("单元测试", "UT"));
                        paperTypeChildInfoList.add(new ConditionFilerChildInfo("随堂测试", "CT"));
                        paperTypeFilter.setConditionList(paperTypeChildInfoList);
                        conditionFilterBeanList.add(paperTypeFilter);

                        Log.e("12321", "12321:" + new Gson().toJson(conditionFilterBeanList));

                        // Reads the chosen entry of each group by position, the same way
                        // getTaskInfo does, so page one uses each group's current choice index.
                        String courseClassID = "";
                        String levelStageID = "";
                        String paperTypeID = "";
                        for (int u = 0; u < conditionFilterBeanList.size(); u++) {
                            ConditionFilterBean filterBean = conditionFilterBeanList.get(u);
                            List<ConditionFilerChildInfo> childFilterInfoList = filterBean.getConditionList();
                            switch (u) {
                                case 0:
                                    ConditionFilerChildInfo childFilterInfo = childFilterInfoList.get(filterBean.getChoiceIndex());
                                    //课程ID
                                    courseClassID = childFilterInfo.getConditionID();
                                    break;
                                case 1:
                                    childFilterInfo = childFilterInfoList.get(filterBean.getChoiceIndex());
                                    levelStageID = childFilterInfo.getConditionID();
                                    break;
                                case 2:
                                    childFilterInfo = childFilterInfoList.get(filterBean.getChoiceIndex());
                                    stateID = childFilterInfo.getConditionID();
                                    break;
                                case 3:
                                    childFilterInfo = childFilterInfoList.get(filterBean.getChoiceIndex());
                                    paperTypeID = childFilterInfo.getConditionID();
                                    break;

                            }
                        }
                        // Request body: identity from CurrentUser plus the four filter IDs and the
                        // keyword.
                        MainListRequestBean bean = new MainListRequestBean();
                        bean.setToken(CurrentUser.Token);
                        bean.setUserID(CurrentUser.UserID);
                        bean.setSchoolID(CurrentUser.SchoolID);
                        bean.setState(stateID);
                        bean.setPaperType(paperTypeID);
                        // Setup always asks for page one, whatever pageIndex holds.
                        bean.setPageNum(1);
                        bean.setPageSize(pageSize);
                        bean.setCourseClassID(courseClassID);
                        bean.setHTestID(levelStageID);
                        bean.setKeyWorks(keyWord);
                        return Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).getTaskListInfo(bean);
                    } else {
                        return Observable.error(new HttpErrors.DataError());
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<AiTestResponse<AiTestListInfo>>() {
                    @Override
                    public void onNext(AiTestResponse<AiTestListInfo> response) {
                        super.onNext(response);
                        // Only code 1 counts as success.
                        if (response.getCode() == 1) {
                            AiTestListInfo listInfo = response.getData();
                            if (listInfo != null) {
                                totalCount = listInfo.getTotalCount();
                                // 获取总共的页数
                                pageTotalCount = (totalCount - 1) / pageSize + 1;
                                List<AiTestPaperInfo> aiTestPaperInfos = listInfo.getPaperList();
                                if (aiTestPaperInfos != null) {
                                    //刷新或加载列表
                                    iAiTestMainListMainView.loadingSuccess(aiTestPaperInfos, status);
                                    return;
                                }
                            }
                            // Success with no data or no paper list still reports an empty list,
                            // so the view can end its loading state.
                            iAiTestMainListMainView.loadingSuccess(new ArrayList<>(), status);
                        } else {
                            // A rejected load-more undoes the pageIndex++ from onLoadMore, so the
                            // next attempt asks for the same page. A rejected refresh is reported
                            // to the view as 0.
                            if (status == LoadStatus.LOADMORE) {
                                pageIndex--;
                            } else {
                                iAiTestMainListMainView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A thrown error follows the same rollback but is reported as 1, which
                        // tells it apart from a rejected response.
                        if (status == LoadStatus.LOADMORE) {
                            pageIndex--;
                        } else {
                            iAiTestMainListMainView.loadingFailure(1);
                        }
                    }
                });
    }

    /**
     * Builds the request inside flatMap, after the token step. Filter choices, keyword and
     * pageIndex are therefore read when the token arrives, not when this method is called.
     */
    private void getTaskInfo(Context context){
        if (disposable != null) disposable.dispose();
        disposable = getTokenObservable(context)
                .flatMap(s -> {
                    String stateID = "";
                    String courseClassID = "";
                    String levelStageID = "";
                    String paperTypeID = "";
                    for (int u = 0; u < conditionFilterBeanList.size(); u++) {
                        ConditionFilterBean filterBean = conditionFilterBeanList.get(u);
                        List<ConditionFilerChildInfo> childFilterInfoList = filterBean.getConditionList();
                        switch (u) {
                            case 0:
                                ConditionFilerChildInfo childFilterInfo = childFilterInfoList.get(filterBean.getChoiceIndex());
                                //课程ID
                                courseClassID = childFilterInfo.getConditionID();
                                break;
                            case 1:
                                childFilterInfo = childFilterInfoList.get(filterBean.getChoiceIndex());
                                levelStageID = childFilterInfo.getConditionID();
                                break;

                            case 2:
                                childFilterInfo = childFilterInfoList.get(filterBean.getChoiceIndex());
                                stateID = childFilterInfo.getConditionID();
                                break;
                            case 3:
                                childFilterInfo = childFilterInfoList.get(filterBean.getChoiceIndex());
                                paperTypeID = childFilterInfo.getConditionID();
                                break;
                        }
                    }
                    MainListRequestBean bean = new MainListRequestBean();
                    bean.setToken(CurrentUser.Token);
                    bean.setUserID(CurrentUser.UserID);
                    bean.setSchoolID(CurrentUser.SchoolID);
                    bean.setState(stateID);
                    bean.setPaperType(paperTypeID);
                    // Page set by onRefresh (1) or onLoadMore (incremented).
                    bean.setPageNum(pageIndex);
                    bean.setPageSize(pageSize);
                    bean.setCourseClassID(courseClassID);
                    bean.setHTestID(levelStageID);
                    bean.setKeyWorks(keyWord);
                    return Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).getTaskListInfo(bean);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<AiTestResponse<AiTestListInfo>>() {
                    @Override
                    public void onNext(AiTestResponse<AiTestListInfo> response) {
                        super.onNext(response);
                        // Response handling matches the setup chain: the same page count formula,
                        // the same empty-list fallback and the same rollback of pageIndex on a
                        // failed load-more.
                        if (response.getCode() == 1) {
                            AiTestListInfo listInfo = response.getData();
                            if (listInfo != null) {
                                totalCount = listInfo.getTotalCount();
                                // 获取总共的页数
                                pageTotalCount = (totalCount - 1) / pageSize + 1;
                                List<AiTestPaperInfo> aiTestPaperInfos = listInfo.getPaperList();
                                if (aiTestPaperInfos != null) {
                                    //刷新或加载列表
                                    iAiTestMainListMainView.loadingSuccess(aiTestPaperInfos, status);
                                    return;
                                }
                            }
                            iAiTestMainListMainView.loadingSuccess(new ArrayList<>(), status);
                        } else {
                            if (status == LoadStatus.LOADMORE) {
                                pageIndex--;
                            } else {
                                iAiTestMainListMainView.loadingFailure(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (status == LoadStatus.LOADMORE) {
                            pageIndex--;
                        } else {
                            iAiTestMainListMainView.loadingFailure(1);
                        }
                    }
                });
    }

    /**
     * Acts only while AiTestManager.aiTestPaperInfo is set, and clears it before sending. A stored
     * paper is therefore looked up once, even if this method is called again.
     */
    public void updateTaskState(){
        if(AiTestManager.aiTestPaperInfo == null) return;
        String paperName = AiTestManager.aiTestPaperInfo.getPaperName();
        String paperID = AiTestManager.aiTestPaperInfo.getPaperID();
        AiTestManager.aiTestPaperInfo = null;

        // Searches by paper name across every state, type and course, taking only the first two
        // results. The match is then made by paper ID, so if the paper is not among those two, the
        // view is not updated.
        MainListRequestBean bean = new MainListRequestBean();
        bean.setToken(CurrentUser.Token);
        bean.setUserID(CurrentUser.UserID);
        bean.setSchoolID(CurrentUser.SchoolID);
        bean.setState("-1");
        bean.setPaperType("");
        bean.setPageNum(1);
        bean.setPageSize(2);
        bean.setCourseClassID("");
        bean.setHTestID("");
        bean.setKeyWorks(paperName);

        // This is kept apart from the list request field, so it does not replace the handle of a
        // list request that is still running.
        Network.getJsonData(AiTestApi.class, HttpConnectionConstants.aiTestSelfUrl).getTaskListInfo(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<AiTestResponse<AiTestListInfo>>() {
                    @Override
                    public void onNext(AiTestResponse<AiTestListInfo> response) {
                        super.onNext(response);
                        // There is no response code check here; whatever data came back is
                        // searched.
                        AiTestListInfo listInfo = response.getData();
                        if (listInfo != null) {
                            List<AiTestPaperInfo> aiTestPaperInfos = listInfo.getPaperList();
                            if (aiTestPaperInfos != null) {
                                for(AiTestPaperInfo info : aiTestPaperInfos){
                                    // Stops at the first paper with the same ID and passes it to
                                    // the view's updateTaskState.
                                    if(TextUtils.equals(paperID, info.getPaperID())){
                                        iAiTestMainListMainView.updateTaskState(info);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Beyond the base subscriber's handling, an error leaves the view
                        // untouched.
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Opens a bottom popup over the presenter's filter groups. Confirming asks the view to reload
     * its list; dismissing does nothing. Before setup finishes the group list is empty.
     */
    public void showChoiceDialog(Context context) {
        XPopupManager.showBottomDragViewPopup(
                new ConditionalFilterPopup(context, conditionFilterBeanList, new ConditionalFilterPopup.Callback() {
                    @Override
                    public void onEnsureClick() {
                        iAiTestMainListMainView.reloadListData();
                    }

                    @Override
                    public void onDismiss() {

                    }
                })
        );
    }

    /**
     * Resets to page one and marks the load as a refresh, so a failure is reported to the view
     * instead of rolling back the page.
     */
    public void onRefresh(Context context) {
        status = LoadStatus.REFRESH;
        pageIndex = 1;
        getTaskInfo(context);
    }

    /**
     * Advances the page before requesting; the callbacks subtract it again if the load fails.
     */
    public void onLoadMore(Context context) {
        status = LoadStatus.LOADMORE;
        pageIndex++;
        getTaskInfo(context);
    }

    /**
     * With pageIndex 3 of 3 pages this returns false. Before any successful response it compares
     * against whatever pageTotalCount the base class starts with.
     */
    public boolean enableLoadMore() {
        return pageIndex < pageTotalCount;
    }

    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Only stores the text; it takes effect on the next list request.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Item count across all pages from the last response that carried data, not only the items
     * loaded so far.
     */
    public int getTotalCount() {
        return totalCount;
    }
}
