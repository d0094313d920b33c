/*
 * Loads the current user's class lesson-plan assignments after first working out which server to
 * talk to. The first refresh or load-more runs a chain of requests. It looks up the subsystem
 * server for the stored subject from baseUrl and saves that address into
 * HttpConnectionConstants.classLessonPlanUrl and preferences. It then fetches the server time,
 * saves the user profile, registers a login record, and only then requests the list. Once that
 * chain succeeds, hasLoadBasePlatFromUrl makes later loads go straight to the list request.
 * Results go to the view; failures use code 0 for a non-success status and 1 for a request error.
 */
package com.zenreren.classlessplan.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.model.CourseClass;
import com.zenreren.classlessplan.model.LessonPlanAssignmentModel;
import com.zenreren.classlessplan.model.bean.LessonPlanAssignmentBean;
import com.zenreren.classlessplan.view.ILessonPlanAssignmentListView;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseLockPointPresenter;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.HttpErrors;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class ClassLessonPlanListPresenter extends BaseLockPointPresenter  {

    private ILessonPlanAssignmentListView iLessonPlanAssignmentListView;

    private String keyWord = "";
    private String subjectID = "";
    /**
     * Comma-separated class IDs sent as the group filter of every list request. The constructor
     * replaces this initial value with the stored one, and setGroupID can change it before the
     * next request.
     */
    private String groupID = "9157E86D-0F06-4078-9948-1785E3B45F6F,1157E86D-0F06-4078-9948-1785E3B45F6F";

    /**
     * Becomes true only when the login record is accepted or a lock point succeeds. While false,
     * getClassLessPlanUrl reruns the whole server lookup chain and pushBigData does nothing.
     */
    private boolean hasLoadBasePlatFromUrl = false;
    private String baseUrl;
    /**
     * Holds the last successful result and is never cleared. After one success, a token-expired
     * error is reported as an empty success instead of a failure.
     */
    private List<LessonPlanAssignmentModel> mPlanAssignmentModelList;
    /**
     * Taken from the response's data count rather than from the items, so it can differ from the
     * size of the returned list.
     */
    private int totalCount;
    /**
     * Sent as the request bean's study flag; it stays 0 until setCompaleteState is called.
     */
    private int compaleteState;

    public ClassLessonPlanListPresenter(Context context, ILessonPlanAssignmentListView iLessonPlanAssignmentListView, String baseUrl, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.iLessonPlanAssignmentListView = iLessonPlanAssignmentListView;
        this.baseUrl = baseUrl;
        // A stored value such as "A|B" becomes "A,B". An empty stored value leaves groupID empty
        // instead of keeping the initial value.
        groupID = sp.getString("sp_all_course_class_ids", "");
        if(!TextUtils.isEmpty(groupID)){
            groupID = groupID.replace("|",",");
        }
        // With the page size at Integer.MAX_VALUE every list arrives as a single page. The
        // computed page count is then 1 for any total, so isLoadMore reports nothing further.
        pageSize = Integer.MAX_VALUE;
    }


    /**
     * Goes back to page 1 and marks the load as a refresh for the view; the loading indicator is
     * shown only here, not on load-more.
     */
    public void refreshData() {
        Log.e("vb","refreshData");
        this.pageIndex = 1;
        this.status = BasePresenter.LoadStatus.REFRESH;
        iLessonPlanAssignmentListView.showLoadingPg();
        getClassLessPlanUrl();
    }

    /**
     * Advances the page before requesting, and the index is not stepped back if the request fails,
     * so callers check isLoadMore first.
     */
    public void loadMoreData() {
        this.pageIndex++;
        this.status = BasePresenter.LoadStatus.LOADMORE;
        getClassLessPlanUrl();
    }

    /**
     * pageTotalCount is recomputed from each successful response; for example, page 1 of a
     * one-page result returns false.
     */
    public boolean isLoadMore() {
        return this.pageIndex < this.pageTotalCount;
    }

    public void getClassLessPlanUrl() {
        if (hasLoadBasePlatFromUrl) {
            requestLessonPlanAssignmentList();
        } else {
            getLessonPlanUrl();
        }
    }

    private void requestLessonPlanAssignmentList() {


        // School and user IDs are read from preferences, which addLoginSysInfo fills from
        // CurrentUser before the first list request; the token comes from CurrentUser directly.
        LessonPlanAssignmentBean bean = new LessonPlanAssignmentBean(this.groupID, this.subjectID, this.keyWord, sp.getString("currentUserSchoolId", ""), sp.getString("currentUserId", ""), CurrentUser.Token, pageIndex, pageSize);
        bean.setIsStudy(compaleteState);
        bean.setTerm(sp.getString("currentUserTerm", ""));

        // Sends to the address that getLessonPlanUrl resolved, so this request must not run before
        // that lookup has stored it.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getEnglishLessonPlanList(bean)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<LessonPlanAssignmentModel>>>() {
                    @Override
                    public void onNext(ApiResponse<List<LessonPlanAssignmentModel>> response) {
                        super.onNext(response);
                        Log.e("aaaa", "onNext");
                        // Both status 0 and status 1 count as success; any other status reports
                        // failure code 0.
                        if (response.getStatus() == 0 || response.getStatus() == 1) {
                            totalCount=response.getDataCount().getTotalCount();
                            if (response.getData() != null && response.getData().size() > 0) {
                                // Ceiling division of the first item's total by the page size. For
                                // example, a total of 25 with a page size of 10 gives 24/10+1 = 3;
                                // with Integer.MAX_VALUE it gives 1. A null or empty result also
                                // counts as one page.
                                pageTotalCount = (response.getData().get(0).getTotalCount() - 1) / pageSize + 1;
                            } else {
                                pageTotalCount = 1;
                            }
                            mPlanAssignmentModelList=response.getData();
                            iLessonPlanAssignmentListView.loadingSuccess(response.getData(), status);
                        } else {
                            iLessonPlanAssignmentListView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.e("aaaa", "onError");
                        // A token-expired error becomes a success with null data and the current
                        // status only when an earlier load succeeded; otherwise it is failure code
                        // 1.
                        if (throwable instanceof HttpErrors.TokenExpiredError && mPlanAssignmentModelList != null) {
                            iLessonPlanAssignmentListView.loadingSuccess(null,status);
                        } else {
                            iLessonPlanAssignmentListView.loadingFailure(1);
                        }
                    }
                });
    }
    private void getLessonPlanUrl() {

        // Falls back to UserInfoConstants.subjectId when no subject is stored.
        String subID = sp.getString("subjectId", UserInfoConstants.subjectId);
        try {
            MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // The signature is made from the same literal that is sent as the first argument of the
        // lookup below.
        String signature = EncryptUtil.reverseMD5("000");


        // Goes to the base address given to the constructor, unlike every later request in this
        // class, which uses the resolved lesson-plan address.
        Network.getJsonData1(LoginApi.class, baseUrl)
                .getSubSystemsMainServerBySubjectID("000", signature, "626", CurrentUser.SchoolID, subID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>>() {

                    @Override
                    public void onNext(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> response) {
                        super.onNext(response);
                        Log.e("aaaa", "onNext,getSystemServer");
                        List<CloudPlatformConfigModel.SystemServerMsgModel> data = response.getData();
                        if (response.getData() != null &&
                                response.getData() != null &&
                                response.getData().size() > 0) {
                            // Each entry overwrites the shared address. The loop stops at the
                            // first entry whose subject ID contains "English"; if there is none,
                            // the last entry's address remains. For example, entries for Math,
                            // English and Art leave the English entry's address.
                            for (CloudPlatformConfigModel.SystemServerMsgModel systemServerMsgModel : data) {
                                HttpConnectionConstants.classLessonPlanUrl = systemServerMsgModel.getWsSvrAddr();
                                Log.e("aaaa", "url" + systemServerMsgModel.getWsSvrAddr());
                                if (!TextUtils.isEmpty(systemServerMsgModel.getSubjectID()) && systemServerMsgModel.getSubjectID().contains("English")) {
                                    break;
                                }
                            }
                            // Also saved under classLessonPlanUrl in preferences; the following
                            // requests read the static field.
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("classLessonPlanUrl", HttpConnectionConstants.classLessonPlanUrl);
                            edit.apply();
                            // Continues the chain: the list is not requested until the server time
                            // and the login record both succeed.
                            getSeverTime();
                        }else{
                            iLessonPlanAssignmentListView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        Log.e("aaaa", "onError,getSystemServer");
                        iLessonPlanAssignmentListView.loadingFailure(1);
                    }
                });
    }

    private void getSeverTime() {

        Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getServerTime()
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iLessonPlanAssignmentListView.loadingFailure(1);
                    }

                    @Override
                    public void onNext(ApiResponse<String> response) {
                        super.onNext(response);
                        // Only status 1 continues. Server time and local time are taken in the
                        // same callback, so they describe the same moment.
                        if (response.getStatus() == 1) {
                            Network.serverTime = TimeUtils.getDateMilliSecond(response.getData());
                            Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                            addLoginSysInfo();
                        }else{
                            iLessonPlanAssignmentListView.loadingFailure(0);
                        }
                    }
                });
    }

    /**
     * On status 1 this only rewrites groupID from the user's course classes and tells the view
     * nothing.
     */
    private void getCourseClass() {

        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getCourseClass(CurrentUser.Token, sp.getString("currentUserId", ""), "")
                .compose(new TokenExpiredHandler<>(mContext))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<CourseClass>>>() {
                    @Override
                    public void onNext(ApiResponse<List<CourseClass>> response) {
                        super.onNext(response);
                        if (response.getStatus() == 1) {

                            // Each ID is followed by a comma, so classes X and Y give "X,Y,".
                            StringBuffer buffer = new StringBuffer();
                            for (CourseClass cc : response.getData()) {
                                buffer.append(cc.getCourseClassID());
                                buffer.append(",");
                            }
                            groupID = buffer.toString();

                        } else if (response.getStatus() == 0){
                            // Status 0 sends the view a null refresh result first and then a text
                            // message in place of a failure code.
                            iLessonPlanAssignmentListView.loadingSuccess(null, BasePresenter.LoadStatus.REFRESH);
                            iLessonPlanAssignmentListView.loadingFailure("暂无教学班级，请联系管理员");
                        } else {
                            iLessonPlanAssignmentListView.loadingFailure(0);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        iLessonPlanAssignmentListView.loadingFailure(1);
                    }
                });

    }

    /**
     * The CurrentUser profile is written to preferences before the login record is registered,
     * because the list request reads the school and user IDs back from there.
     */
    private void addLoginSysInfo() {
        if (sp != null) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putInt("levelID", getStudyLevel());
            edit.putString("currentUserName", CurrentUser.UserName);
            edit.putString("currentUserId", CurrentUser.UserID);
            edit.putString("currentUserGradeName", CurrentUser.GradeName);
            edit.putString("currentUserPhoto", CurrentUser.PhotoPath);
            edit.putString("currentUserToken", CurrentUser.Token);
            edit.putString("currentUserGradeId", CurrentUser.GradeID);
            edit.putInt("currentUserType", CurrentUser.UserType);
            edit.putString("currentUserSchoolId", CurrentUser.SchoolID);
            edit.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
            edit.putString("currentUserGroupId", CurrentUser.GroupID);
            edit.putString("currentUserGroupName", CurrentUser.GroupName);
            edit.putString("currentUserSchoolName", CurrentUser.SchoolName);
            edit.apply();
        }
        // Only acceptance of this login record (status 1) sets the flag and requests the list, so
        // later loads skip the chain.
        Network.getJsonData(BaseApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addOtherModuleLoginSysInfo(getAutoLearningCollection("626"))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> response) {
                        super.onNext(response);
                        // The returned data becomes the login time whatever the status; on a
                        // request error, the local time string is used instead.
                        UserInfoConstants.loginTime = response.getData();
                        if (response.getStatus() == 1) {
                            hasLoadBasePlatFromUrl = true;
                            requestLessonPlanAssignmentList();
                        } else {
                            iLessonPlanAssignmentListView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        UserInfoConstants.loginTime = TimeUtils.getTimeStringAll();
                        iLessonPlanAssignmentListView.loadingFailure(1);
                    }
                });
    }

    /**
     * Sends the logout record and then releases the lock point, but only after the setup chain has
     * completed; before that it returns without any request.
     */
    @Override
    public void pushBigData() {
        if(!hasLoadBasePlatFromUrl){
            return;
        }
        // Subscribed without the lifecycle binding used elsewhere, so this call is not disposed
        // with the owner and can finish after it ends.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addLogoutSysInfo(getLoginout())
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> response) {
                        super.onNext(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
        //释放锁控
        releaseLockPoint("FreeLockPoint", "626");
    }

    /**
     * A lock-point success marks setup done and requests the list directly, skipping the server
     * lookup chain for this and later loads.
     */
    @Override
    protected void onSuccessLockPoint() {
        Log.e("aaaa", "锁控添加成功");
        hasLoadBasePlatFromUrl = true;
        requestLessonPlanAssignmentList();
    }

    @Override
    protected void onErrorLoad(int errorType) {
        iLessonPlanAssignmentListView.loadingFailure(errorType);
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    /**
     * Read from preferences rather than from CurrentUser, so it returns whatever was last stored
     * there.
     */
    public String getStudentID() {
        return sp.getString("currentUserId", "");
    }

    @Override
    public void removeConnection() {
        removeBaseConnection();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * Takes effect on the next list request as the study flag.
     */
    public void setCompaleteState(int compaleteState) {
        this.compaleteState = compaleteState;
    }

}
