/*
 * Logs the user into a subsystem by chaining network calls. It looks up server addresses for the
 * subject and stores them in static URL fields, then fetches the term. It then fetches the server
 * time and saves the current user's details to preferences, and finally posts a login record to
 * selfStudyUrl. Each step starts only after the previous response and reads URLs set by earlier
 * steps. Subclasses get the outcome through onSuccessLoad or onErrorLoad. isLoasSuccess, set only
 * on a confirmed login, gates logoutSystem.
 */
package com.zenreren.wordtrian.ui.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.entity.CloudPlatformConfigModel;
import com.zenreren.cpbase.authentication.entity.TermResponse;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.base.BasePublicApi;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public abstract class WordTrainBasePresenter extends BasePresenter {

    /**
     * True only after the login response had status 1; the debug-build fallback leaves it false,
     * so logoutSystem then sends nothing.
     */
    protected boolean isLoasSuccess;
    public WordTrainBasePresenter(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    public void getSysConfigUrl(){
        // One key, derived from the same literal passed as the first argument, is reused for both
        // the address call and the term call.
        String key = EncryptUtil.reverseMD5("000");
        AddressOperater operater = new AddressOperater(mContext);
        // Subject ID comes from preferences, falling back to UserInfoConstants.subjectId when the
        // key is absent.
        String subjectId = sp.getString("subjectId", UserInfoConstants.subjectId);
        Network.getJsonData1(LoginApi.class, operater.getBaseAddress())
                .getSubSystemsMainServerBySubjectID("000", key, "629,A00,624", CurrentUser.SchoolID, subjectId)
                .flatMap(systemserverModel -> {
                        // A null or empty list skips address assignment, and the chain still moves
                        // on to the term call with whatever URLs were already set.
                        if (systemserverModel.getData() != null && systemserverModel.getData() != null && systemserverModel.getData().size() > 0) {
                            for (CloudPlatformConfigModel.SystemServerMsgModel systemServer : systemserverModel.getData()) {
                                // Only entries whose subject ID contains English are used. If a
                                // sysID appears more than once, the last such entry in the list
                                // wins.
                                if (!TextUtils.isEmpty(systemServer.getSubjectID()) && systemServer.getSubjectID().contains("English")) {
                                    if (TextUtils.equals("629", systemServer.getSysID())) {
                                        HttpConnectionConstants.PublicLibUrl = systemServer.getWsSvrAddr();
                                        Network.baseUrl = systemServer.getWsSvrAddr();
                                    } else if (TextUtils.equals("A00", systemServer.getSysID())) {
                                        HttpConnectionConstants.klgUrl = systemServer.getWsSvrAddr();
                                        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
                                        // Takes whatever PublicLibUrl holds at this moment, so it
                                        // reflects this response's 629 entry only if that entry
                                        // came earlier in the list.
                                        KlgDbConstant.klgPublicUrl = HttpConnectionConstants.PublicLibUrl;
                                    } else if (TextUtils.equals("624", systemServer.getSysID())) {
                                        HttpConnectionConstants.selfStudyUrl = systemServer.getWsSvrAddr();
                                    }
                                }
                            }
                        }

                        return Network.getJsonData1(LoginApi.class, operater.getBaseAddress())
                                .getTerm("000", key, CurrentUser.SchoolID);
                })
                .flatMap(termResponse -> {
                        // Without data, the previous term stays in UserInfoConstants.term and is
                        // still saved below.
                        if(termResponse.getData()!=null){
                            UserInfoConstants.term = termResponse.getData().getTerm();
                        }
                        // Server time is fetched from PublicLibUrl, which the 629 entry may have
                        // just replaced.
                        return Network.getJsonData(BasePublicApi.class, HttpConnectionConstants.PublicLibUrl)
                                .getServerTime();
                })
                .flatMap(longApiResponse -> {
                        // Server and local time are updated together, and only on status 1;
                        // otherwise the earlier values remain.
                        if(longApiResponse.getStatus() == 1){
                            Network.serverTime = TimeUtils.getDateMilliSecond(longApiResponse.getData());
                            Network.localTime = TimeUtils.getCurrentTimeMillisecond();
                        }
                        // If sp is null the user details are not saved, but the login call below
                        // still runs. apply writes asynchronously, so the chain does not wait for
                        // the disk.
                        if (sp != null) {
                            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = sp.edit();
                            edit.putString("fsUrl", Network.baseUrl);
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
                            edit.putString("currentUserTerm", UserInfoConstants.term);
                            edit.apply();
                        }
                        // The login record goes to selfStudyUrl as set from the 624 entry, or to
                        // its earlier value if no such entry came back.
                        return Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).
                                addLoginSysInfo(getAutoLearningCollection("624"));
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> stringApiResponse) {
                        super.onNext(stringApiResponse);
                        // loginTime is stored whatever the status.
                        UserInfoConstants.loginTime = stringApiResponse.getData();
                        // Status 1 marks a real login. In a debug build a failed status still
                        // proceeds to onSuccessLoad without setting the flag; otherwise it reports
                        // onErrorLoad(0).
                        if (stringApiResponse.getStatus() == 1) {
                            isLoasSuccess = true;
                            onSuccessLoad();
                        }else if(ToolsUtils.isApkInDebug(mContext)){
                            onSuccessLoad();
                        }else{
                            onErrorLoad(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in any of the chained calls arrives here and is reported as
                        // onErrorLoad(1), distinct from the 0 used for a rejected login.
                        super.onError(e);
                        onErrorLoad(1);
                    }
                });
    }

    /**
     * Sends a logout record only after a confirmed login. The response is ignored, and unlike the
     * login chain, this subscription is not bound through RxLife.
     */
    public void logoutSystem(){
        if(!isLoasSuccess) return;
        Log.e("logout","退出模块学习");
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .logoutSysInfo(getLoginout())
                .compose(NetworkTransformer.commonSchedulers())// 切换线程
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> booleanApiResponse) {
                        super.onNext(booleanApiResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Receives 0 when the login response is rejected outside a debug build, and 1 when any call in
     * the chain fails.
     */
    abstract protected void onErrorLoad(int type);

    /**
     * Runs after a login with status 1, or after a rejected login in a debug build.
     */
    abstract protected void onSuccessLoad();
}
