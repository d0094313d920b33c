/*
 * Starts a chain of requests as soon as it is constructed. Product info chooses a subjectID, and
 * the server list for that subject gives HttpConnectionConstants.classLessonPlanUrl. The chain
 * then fetches server time, records the login and sets a lock point. Each step starts the next
 * from its onNext, so the order is fixed and a later step only runs after the earlier one
 * succeeded. Failures reach IBaseInfoView.getBaseInfoError with 0 when a reply came back unusable
 * and 1 when the request itself failed; success reaches getBaseInfoSuccesss through
 * onSuccessLockPoint. The hasLoadBasePlatFromUrl flag gates pushBigData.
 */
package com.zenreren.classlessplan.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.ProductUserBean;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;

import io.reactivex.disposables.Disposable;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseLockPointPresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.interfaces.IBaseInfoView;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class BaseTransparentPresenter extends BaseLockPointPresenter {
    private IBaseInfoView iBaseInfoView;
    /**
     * Reassigned by each step of the chain, so removeConnection only cancels the request started
     * last.
     */
    private Disposable disposable;
    private static final String TAG = "BaseTransparentPresenter";
    /**
     * Set true once the login record call returns status 1 or the lock point succeeds; pushBigData
     * does nothing while it is false.
     */
    private boolean hasLoadBasePlatFromUrl = false;
    /**
     * This default is used when product info carries no ProductUserBean, since the flatMap then
     * leaves it unchanged.
     */
    private String subjectID = "S1-English";
    private String baseUrl;

    public BaseTransparentPresenter(Context context, IBaseInfoView iBaseInfoView, String baseUrl) {
        super(context);
        this.iBaseInfoView = iBaseInfoView;
        this.baseUrl = baseUrl;
        // The request chain begins inside the constructor, so baseUrl and iBaseInfoView must be
        // assigned before this call.
        getLessonPlanUrl();
    }

    private void getLessonPlanUrl() {
        // The same "000" string is passed together with the sign computed from it, and this pair
        // is repeated for the second request.
        String sign = EncryptUtil.reverseMD5("000");
        disposable = Network.getJsonData(BaseApi.class, baseUrl)
                .getBaseProductsInfo("000", sign)
                .flatMap(productInfo -> {
                    ProductUserBean productUserBean = productInfo.getData();
                    if (productUserBean != null) {
                        // Maps the product use range to a subject: 5 or 8 gives S3-English, 6 or 9
                        // gives S4-English, and 3, 4, 10 or 12 gives S2-English. Anything else
                        // gives S1-English; e.g. range 9 selects S4-English.
                        switch (productUserBean.getProductUseRange()) {
                            case 5:
                            case 8:
                                subjectID = "S3-English";
                                break;
                            case 6:
                            case 9:
                                subjectID = "S4-English";
                                break;
                            case 4:
                            case 3:
                            case 10:
                            case 12:
                                subjectID = "S2-English";
                                break;
                            default:
                                subjectID = "S1-English";
                                break;
                        }
                    }

                    String sign1 = EncryptUtil.reverseMD5("000");
                    return Network.getJsonData1(LoginApi.class, baseUrl)
                            .getSubSystemsMainServerBySubjectID("000", sign1, "626", CurrentUser.SchoolID, subjectID);

                })
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new NormalSubscriber<LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>>>() {
                    @Override
                    public void onNext(LoginBaseResponse<List<CloudPlatformConfigModel.SystemServerMsgModel>> systemServerMsgModelLoginBaseResponse) {
                        super.onNext(systemServerMsgModelLoginBaseResponse);
                        Log.e("aaaa", "onNext,getSystemServer");
                        // A missing or empty server list reports error 0 and stops here, so no
                        // server time or login record is requested.
                        if (systemServerMsgModelLoginBaseResponse.getData() == null || systemServerMsgModelLoginBaseResponse.getData() == null || systemServerMsgModelLoginBaseResponse.getData().size() <= 0) {

                            iBaseInfoView.getBaseInfoError(0);
                            return;

                        }

                        // Every entry whose SubjectID equals the chosen subject writes the URL, so
                        // the last match wins. With no match the URL keeps its previous value and
                        // the chain still continues.
                        for (CloudPlatformConfigModel.SystemServerMsgModel data : systemServerMsgModelLoginBaseResponse.getData()) {
                            if (TextUtils.equals(subjectID, data.getSubjectID())) {
                                HttpConnectionConstants.classLessonPlanUrl = data.getWsSvrAddr();
                            }
                        }
                        // Persists the chosen URL under classLessonPlanUrl before the next step
                        // reads it from HttpConnectionConstants.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("classLessonPlanUrl", HttpConnectionConstants.classLessonPlanUrl);
                        edit.apply();
                        getSeverTime();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("aaaa", "onError,getSystemServer");
                        iBaseInfoView.getBaseInfoError(1);
                    }
                });
    }


    //获取服务器时间
    private void getSeverTime() {
        // Uses classLessonPlanUrl, which is why it only runs after the server list has been
        // applied.
        disposable = Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getServerTime()
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> base) {
                        super.onNext(base);
                        if (base.getStatus() == 1) {
                            // Server time and local time are taken back to back, so the two values
                            // stored on Network belong to the same moment.
                            Network.serverTime = TimeUtils.getDateMilliSecond(base.getData());
                            Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                            addLoginSysInfo();
                        } else {
                            iBaseInfoView.getBaseInfoError(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        iBaseInfoView.getBaseInfoError(1);
                    }
                });
    }

    //添加登陆系统
    private void addLoginSysInfo() {
        // Copies the CurrentUser fields into preferences under fixed keys. This is skipped when sp
        // is null, but the login request below still runs.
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

        disposable = Network.getJsonData(BaseApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addOtherModuleLoginSysInfo(getAutoLearningCollection("626"))
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> baseResponse) {
                        super.onNext(baseResponse);
                        // loginTime takes the response data before the status check, so even a
                        // non-1 status overwrites it.
                        UserInfoConstants.loginTime = baseResponse.getData();
                        if (baseResponse.getStatus() == 1) {
                            // Only status 1 moves on to the lock point step and marks the platform
                            // as loaded.
                            setSysLockInfo("626", 135, "setNewLockPoint");
                            hasLoadBasePlatFromUrl = true;
                        } else {
                            iBaseInfoView.getBaseInfoError(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On a failed request, loginTime is set from the local clock instead.
                        UserInfoConstants.loginTime = TimeUtils.getTimeStringAll();
                        iBaseInfoView.getBaseInfoError(1);
                    }
                });

    }

    //推送退出时大数据
    @Override
    public void pushBigData() {
        // Nothing is sent or released unless the login chain got far enough to set the flag.
        if (!hasLoadBasePlatFromUrl) {
            return;
        }
        // This logout request is not kept in disposable, so removeConnection does not cancel it.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addLogoutSysInfo(getLoginout())
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> integerBaseResponse) {
                        super.onNext(integerBaseResponse);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
        // Runs right after the logout request is subscribed, without waiting for its reply.
        releaseLockPoint("FreeLockPoint", "626");
    }


    @Override
    protected void onSuccessLockPoint() {
        Log.e("aaaa", "锁控添加成功");
        // Also sets the flag here, then reports success; this is the one place in this class that
        // calls getBaseInfoSuccesss.
        hasLoadBasePlatFromUrl = true;
        iBaseInfoView.getBaseInfoSuccesss();
    }

    @Override
    protected void onErrorLoad(int errorType) {
        // Forwards the base class error type unchanged to the view.
        iBaseInfoView.getBaseInfoError(errorType);
    }

    @Override
    public void removeConnection() {
        removeBaseConnection();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
