/*
 * A presenter that prepares a training session by running three chained network calls and then
 * taking a lock point. First it looks up the sub-system servers and picks the English one's
 * address. Next it syncs the server time and saves the current user into preferences. Finally it
 * registers the module login at the training address. The view hears about success through
 * onSuccessLockPoint and about failure through getBaseInfoError. When the screen leaves,
 * pushBigData releases the lock and logs out, but only if setLoadSuccess(true) was called.
 */
package com.zenreren.englishtrain.view.activity.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BaseApi;
import zenreren.com.learningbaselib.base.BaseLockPointPresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.interfaces.IBaseInfoView;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class EnglishTrainMainPresenter extends BaseLockPointPresenter {
    private IBaseInfoView iBaseInfoView;
    private String baseUrl;
    /**
     * Set from outside through setLoadSuccess. While it is false, pushBigData skips the lock
     * release and the logout request.
     */
    protected boolean isLoadSuccess;

    public EnglishTrainMainPresenter(Context context, LifecycleOwner owner, IBaseInfoView baseInfoView, String baseUrl) {
        super(context, owner);
        iBaseInfoView = baseInfoView;
        this.baseUrl = baseUrl;
    }

    @Override
    protected void onSuccessLockPoint() {
        Log.e("aaaa", "锁控添加成功");
        iBaseInfoView.getBaseInfoSuccesss();
    }

    /**
     * Reports the same error code, 1, that the login chain uses for network failures.
     */
    protected void onErrorLoad() {
        iBaseInfoView.getBaseInfoError(1);
    }

    public void requestBaseMsg() {
        //先获取云平台服务器地址--再获取聆听训练地址(ListenTrainUrl)和服务器时间--再获取锁控
        getSysConfigUrl();
    }

    /**
     * Each flatMap starts its request only after the previous one has emitted, so the training
     * address is set before the login call reads it. An error in any stage skips to onError.
     */
    private void getSysConfigUrl() {
        AddressOperater addressOperater = new AddressOperater(mContext);
        // This local address shadows the baseUrl field; the lookup uses the address from
        // AddressOperater.
        String baseUrl = addressOperater.getBaseAddress();
        String reverseSubjectId = EncryptUtil.reverseMD5("000");
        // Reads the subject id saved by an earlier run, falling back to
        // UserInfoConstants.subjectId.
        String subjectId = sp.getString("subjectId", UserInfoConstants.subjectId);
        Network.getJsonData1(LoginApi.class, baseUrl)
                .getSubSystemsMainServerBySubjectID("000", reverseSubjectId,
                        "623",
                        CurrentUser.SchoolID, subjectId)
                .flatMap(systemsMainServerBySubjectIDResponse -> {
                    if (systemsMainServerBySubjectIDResponse.getData() != null &&
                            systemsMainServerBySubjectIDResponse.getData() != null &&
                            systemsMainServerBySubjectIDResponse.getData().size() > 0) {
                        // Every entry whose subject ID contains "English" overwrites
                        // ListenTrainUrl, so the last such entry wins. If none matches, or the
                        // list is empty or null, the address keeps its previous value.
                        for (CloudPlatformConfigModel.SystemServerMsgModel msgModel : systemsMainServerBySubjectIDResponse.getData()) {
                            if (!TextUtils.isEmpty(msgModel.getSubjectID()) && msgModel.getSubjectID().contains("English")) {
                                HttpConnectionConstants.ListenTrainUrl = msgModel.getWsSvrAddr();
                            }
                        }
                    }
                    // The server time always comes from the public library address, whatever the
                    // first response held.
                    return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl).getServerTime();
                })
                // 网络同步时间  得到网络时间
                .flatMap(serverTime -> {
                    // Saves the server time and the local time captured at the same moment, so
                    // later code can offset local clocks by the difference. When the status is not
                    // 1, both keep their old values.
                    if (serverTime.getStatus() == 1) {
                        Network.serverTime = TimeUtils.getDateMilliSecond(serverTime.getData());
                        Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                    }
                    // The base class owns sp. When it is null, nothing is persisted but the chain
                    // still continues.
                    if (sp != null) {
                        SharedPreferences.Editor editor = sp.edit();
                        // Writes the constant subject id rather than the value read at the start
                        // of this method.
                        editor.putString("subjectId", UserInfoConstants.subjectId);
                        editor.putInt("levelID", getStudyLevel());
                        editor.putString("currentUserName", CurrentUser.UserName);
                        editor.putString("currentUserId", CurrentUser.UserID);
                        editor.putString("currentUserGradeName", CurrentUser.GradeName);
                        editor.putString("currentUserPhoto", CurrentUser.PhotoPath);
                        editor.putString("currentUserToken", CurrentUser.Token);
                        editor.putString("currentUserGradeId", CurrentUser.GradeID);
                        editor.putInt("currentUserType", CurrentUser.UserType);
                        editor.putString("currentUserSchoolId", CurrentUser.SchoolID);
                        editor.putString("currentUserGlobalGrade", CurrentUser.GlobalGrade);
                        editor.putString("currentUserGroupId", CurrentUser.GroupID);
                        editor.putString("currentUserGroupName", CurrentUser.GroupName);
                        editor.putString("currentUserSchoolName", CurrentUser.SchoolName);
                        editor.putString("trainUrl", HttpConnectionConstants.ListenTrainUrl);
                        editor.apply();
                    }
                    // Reads ListenTrainUrl only after the first stage may have changed it.
                    return Network.getJsonData(BaseApi.class, HttpConnectionConstants.ListenTrainUrl)
                            .addOtherModuleLoginSysInfo(getAutoLearningCollection("623"));
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> apiResponse) {
                        super.onNext(apiResponse);
                        // Stored as the login time before the status check, so a failed login
                        // still overwrites it.
                        UserInfoConstants.loginTime = apiResponse.getData();
                        // A status of 1 moves on to taking the lock point, which ends in
                        // onSuccessLockPoint. Any other status reports error code 0, which marks a
                        // rejected login as distinct from a network failure (code 1).
                        if (apiResponse.getStatus() == 1) {
                            setSysLockInfo("623", 83,
                                    "setNewLockPoint");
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

    @Override
    public void pushBigData() {
        // 如果没有成功加载，不提交大数据
        if (!isLoadSuccess) return;
        releaseLockPoint("FreeLockPoint", "623");
        //获取大数据参数-注销参数
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .addLogoutSysInfo(getLoginout())
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> msgIntegerApiResponse) {
                        super.onNext(msgIntegerApiResponse);
                        //注销成功，不用处理
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // 注销失败，不用处理。
                    }
                });
    }

    public void setLoadSuccess(boolean loadSuccess) {
        isLoadSuccess = loadSuccess;
    }
}
