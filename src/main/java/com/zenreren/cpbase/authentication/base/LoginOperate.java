/*
 * Signs users in and out against a remote login service and keeps the signed-in user's state in
 * the static CurrentUser fields and the FileManager singleton. It supports password login,
 * salted-password login, device-bound login without a password, and third-party login, along with
 * token checks, user-info fetches, online-status queries, lock-point calls and logout. Most calls
 * build a URL from a base address, a method name and positional parameters, then read a JSON
 * reply. On success they copy decoded user fields, persist them, start TokenService, set
 * TokenService.isCheck and broadcast "loginSuccess". Synchronous variants return numeric codes or
 * "code:extra" strings, and the AsyncTask wrappers block their caller for up to TIME_OUT. Rx
 * subscriptions kept in compositeDisposable are cleared at ON_DESTROY when the context is a
 * LifecycleOwner.
 */
package com.zenreren.cpbase.authentication.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.zenreren.cpbase.authentication.activities.LoginActivity;
import com.zenreren.cpbase.authentication.activities.LoginDialogActivity;
import com.zenreren.cpbase.authentication.api.AuthenticationLoader;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.bean.AddressType;
import com.zenreren.cpbase.authentication.bean.LoginErrorBean;
import com.zenreren.cpbase.authentication.bean.LoginResult;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.LoginRequestBean;
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse;
import com.zenreren.cpbase.authentication.entity.LoginUserInfoResponse;
import com.zenreren.cpbase.authentication.entity.LogoutRequestBean;
import com.zenreren.cpbase.authentication.entity.SaltBean;
import com.zenreren.cpbase.authentication.library.RetrofitServiceManager;
import com.zenreren.cpbase.authentication.net.Network;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import com.zenreren.cpbase.authentication.service.LoginCallBack;
import com.zenreren.cpbase.authentication.service.TokenService;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.Installation;
import com.zenreren.cpbase.authentication.utils.LogUtil;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.utils.NetUtils;
import com.zenreren.cpbase.authentication.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Observes a lifecycle only when the constructor's context is a LifecycleOwner; with a plain
 * Context, release must be called by hand to drop subscriptions and the TokenManager callbacks.
 */
public class LoginOperate implements LifecycleObserver {
    private final String TAG = LoginOperate.class.getSimpleName();
    /**
     * JSON key of the status code in Login.ashx and lock-service replies; every caller here treats
     * 0 as success and reads RESULT_DATA only in that case.
     */
    private final String RESULT_ERRPR = "StatusCode";
    /**
     * JSON key of the payload object read once RESULT_ERRPR is 0.
     */
    private final String RESULT_DATA = "Data";
    /**
     * Milliseconds; used as the HTTP timeout for netUtil.get and also as the longest wait for
     * CountDownLatch.await and AsyncTask.get, so a request running near its limit can make the
     * outer wait expire first.
     */
    private final int TIME_OUT = 10000;
    /**
     * Used for network state, package meta-data, broadcasts and starting services; startService
     * and stopService use its application context.
     */
    public Context context;
    /**
     * Filled lazily by getSysType from the "sysType" manifest meta-data; callers test
     * TextUtils.isEmpty(sysType) before use, and the builder is emptied and refilled rather than
     * replaced, so each call sees the latest value.
     */
    private StringBuilder sysType = new StringBuilder();
    /**
     * Added to login and logout broadcasts only on API levels above 25.
     */
    private final int FLAG_RECEIVER_INCLUDE_BACKGROUND = 16777216;
    /**
     * Prefix of the broadcast action; the constructor appends authenFlag once, so each instance
     * sends and reports the action prefix + authenFlag.
     */
    private String BROAD_CAST_ACTION = "com.zenreren.broadcast.";
    /**
     * Holds the subscriptions of loginReWrite and noPasswordLogin so release can dispose them;
     * other Rx calls in this class are not added to it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /***
     * 有参构造方法
     *
     * @param context
     */
    public LoginOperate(Context context) {
        this.context = context;
        // Registering here is what makes release run automatically at ON_DESTROY; nothing else
        // registers this observer.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        // netUtil is assigned here even though its field is declared further down; getUserInfo and
        // getUserInfoByOkhttp still recreate it if it is ever null.
        netUtil = new LoginNetUtil();
        // authenFlag is cached in the FileManager singleton, so the manifest is read only when no
        // earlier instance has stored it.
        String authenFlag = FileManager.getInstence().getFileName();
        if (TextUtils.isEmpty(authenFlag)) {
            ApplicationInfo appInfo = null;
            try {
                // A missing package or an empty "authenFlag" meta-data entry both end in a
                // NullPointerException, so construction fails unless the manifest declares the
                // tag.
                appInfo = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                authenFlag = appInfo.metaData.getString("authenFlag");
                if (TextUtils.isEmpty(authenFlag)) {
                    throw new NullPointerException(
                            "Not configuration the meta tag which name is authenFlag in" +
                                    " AndroidManifest.xml");
                }
                // Caching the flag here lets later instances skip the package-manager lookup.
                FileManager.getInstence().setFileName(authenFlag);
            } catch (PackageManager.NameNotFoundException e) {
                throw new NullPointerException("Not configuration the meta tag which name is authenFlag in AndroidManifest.xml");
            }
            // sysType is a new empty builder for this instance, so this branch always loads it on
            // the first-read path; on the cached path it stays empty until a method loads it
            // lazily.
            if (TextUtils.isEmpty(sysType)) {
                getSysType();
            }
        }

        // Runs once per instance; for authenFlag "abc" the action becomes the prefix followed by
        // "abc", which sendBroadCast uses and getAction returns.
        BROAD_CAST_ACTION += authenFlag;

        // Resolves the base address for this flag and overwrites the address stored in FileManager
        // on every construction; reLogin, logOut and the lock calls read it from there later.
        AddressOperater opr = new AddressOperater(context, authenFlag);
        FileManager.getInstence().setAddress(opr.getBaseAddress());

    }


    /**
     * Shared by all network calls in this class for state checks, IP lookup, parameter encoding
     * and blocking JSON GETs.
     */
    private LoginNetUtil netUtil;


    /**
     * 功能 ： 返回本应用登录广播的 action
     */
    public String getAction() {
        // Receivers register for this exact string, the prefix plus authenFlag, to get only this
        // app's login and logout broadcasts.
        return BROAD_CAST_ACTION;
    }


    /**
     * 功能：用户登录，如果登录成功，自动设置用户基本信息
     *
     * @param address  服务地址
     * @param userName 用户名
     * @param pwd      密码
     * @return ： 1代表登录成功;-1代表无网络或获取不到Ip;-2代表连接超时;
     * 0代表请求失败或解析失败；其它值为服务端返回的结果
     * 步骤：
     * 1，首先判断网络是否连接，无网络返回 -1 ，
     * 2，判断Ip是否能获取到 获取不到返回 -1 ，
     * 3，判断是否已经拥有Token，有则直接去获取用户信息
     * 4，拼凑请求地址，访问获取Token
     * 5，拼凑地址请求获取当前用户信息
     * <p>
     * 登录成功后将账号密码放进 fileManager 进行存储，方便做二次登录；
     */
    public int login(String address, String userName, String pwd) {
        // A network state of 0 and a null IP both return -1, so a caller cannot tell the two cases
        // apart.
        if (netUtil.getNetworkState(context) == 0) {
            return -1;
        }
        String ipAddress = netUtil.getIPAddress();
        if (ipAddress == null) {
            return -1;
        }
        // Loaded lazily here because the constructor skips getSysType when authenFlag was already
        // cached.
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        FileManager fileManager = FileManager.getInstence();

        // If a token is already held, the method first tries to reuse it; getUserInfo returning 1
        // ends the login, while any other result, such as a lock code of 100 or more or -2, falls
        // through to a fresh login.
        if (!"".equals(CurrentUser.Token)) {
            int getUserInfoResult = getUserInfo(address);
            if (getUserInfoResult == 1) {
                return getUserInfoResult;
            }
        }
        String deviceId = Installation.id();

        // Positional parameter order the Login method expects: user name, password, sysType, the
        // literal "3", local IP, installation id, then "Android" plus the OS release; changeParams
        // encodes them under method "Login".
        String[] value = {userName, pwd, sysType.toString(), "3",
                ipAddress, deviceId, "Android" + android.os.Build.VERSION.RELEASE};
        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("Login", value);
        JSONObject result = null;
        try {
            // Only a socket timeout becomes -2; other request failures come back as a null result
            // and end as 0.
            result = netUtil.get(url, TIME_OUT);
        } catch (SocketTimeoutException e) {
            return -2;
        }
        if (result != null) {
            try {
                // A non-zero StatusCode is returned unchanged, so the return range mixes raw
                // server codes with the local codes -1, -2, 0 and 1.
                int state = result.getInt(RESULT_ERRPR);
                if (state == 0) {
                    JSONObject info = result.getJSONObject(RESULT_DATA);
                    // Any login result other than 1 is returned raw, before anything is stored.
                    int res = info.getInt("result");
                    if (res != 1) {
                        return res;
                    }
                    // The token is stored before the user-info call because getUserInfo sends
                    // CurrentUser.Token; the third-party, settings, open-id and device fields are
                    // cleared so reLogin later takes the password path.
                    String token = info.getString("token");
                    CurrentUser.Token = token;
                    fileManager.setAccount(userName);
                    fileManager.setPassword(pwd);
                    fileManager.setLoginThird("");
                    fileManager.setSetInfo("");
                    fileManager.setOpenId("");
                    fileManager.setDeviceId("");
                    // The final code is getUserInfo's, so a login that got a token can still
                    // return 0, -2 or a lock code such as 103.
                    return getUserInfo(address);
                } else {
                    return state;
                }
            } catch (Exception e) {
                // Catches parse errors such as a missing "result" or "token" key and reports them
                // as 0.
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 功能：用户登录，等待登录结果后返回（须在子线程调用）
     *
     * @param address     服务地址
     * @param userName    用户名
     * @param pwd         密码
     * @param passwordOrg 原始密码
     * @return "1:null" 代表登录成功，"0:null" 代表登录失败或超时
     */
    public String loginReWrite(String address, String userName, String pwd, String passwordOrg) {
        // Preset to the failure value, so if the callback does not arrive within TIME_OUT the
        // method returns "0:null".
        final String[] loginRes = {"0:null"};
        final CountDownLatch loginLatch = new CountDownLatch(1);
        // Only the success flag is kept; the callback's message and error code are dropped. The Rx
        // result is delivered on the main thread, so this wait can end early only when the caller
        // is another thread; the no-network and no-IP paths call back before the wait starts.
        loginReWrite(address, userName, pwd, passwordOrg, (isSuccess, msg, errCode) -> {
            loginRes[0] = (isSuccess ? 1 : 0) + ":null";
            loginLatch.countDown();
        });
        try {
            // An interrupt is swallowed, and whatever loginRes holds at that moment is returned.
            loginLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        return loginRes[0];
    }

    /**
     * 功能：用户登录，如果登录成功，自动设置用户基本信息
     * 先获取盐值，用原始密码加盐加密后登录获取Token，再获取用户信息，
     * 结果通过 callBack 返回
     *
     * @param address     服务地址
     * @param userName    用户名
     * @param pwd         密码
     * @param passwordOrg 原始密码
     * @param callBack    登录结果回调，可为空
     */
    @SuppressLint("CheckResult")
    public void loginReWrite(String address, String userName, String pwd, String passwordOrg, LoginCallBack callBack) {
        // With no network or no IP the callback gets (false, "", -1) synchronously and no request
        // is sent.
        if (netUtil.getNetworkState(context) == 0) {
            if (callBack != null)
                callBack.loginCallBack(false, "", -1);
            return ;
        } else if (netUtil.getIp(context) == null) {
            if (callBack != null)
                callBack.loginCallBack(false, "", -1);
            return ;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        // The request starts with the plain original password; the salt step replaces it with a
        // salted hash only when a salt arrives.
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUserId(userName);
        loginRequestBean.setPassword(passwordOrg);
        loginRequestBean.setDeviceId(Installation.id());
        loginRequestBean.setSysId(sysType.toString());
        loginRequestBean.setLoginIp(netUtil.getIp(context));

        // Three chained requests run in order: fetch the salt, log in, then fetch user info. The
        // compose call at the end puts the whole upstream on the IO scheduler and delivers results
        // on the main thread.
        Disposable loginDisposable = Network.getJsonData(LoginApi.class, address)
                .getSalt(userName)
                .flatMap(saltBeanLoginBaseResponse -> {
                    // When the salt reply has no data, login goes ahead with the unhashed original
                    // password.
                    if (saltBeanLoginBaseResponse.getData() != null) {
                        SaltBean saltBean = saltBeanLoginBaseResponse.getData();
                        Log.e("tagtag", "1234加密前的密码：***");
                        if (saltBean != null) {
                            Log.e("", "加密前的密码：***");
                            // The hash input is the original password followed by the salt string;
                            // the digest itself comes from EncryptUtil.MD5For999.
                            loginRequestBean.setPassword(EncryptUtil.MD5For999(passwordOrg + saltBean.getSalt()));
                        }
                    }
                    return Network.getJsonData(LoginApi.class, address).login(loginRequestBean);
                })
                .flatMap(tokenResponse -> {
                    // Only HTTP-style status 200 continues; any other status becomes a
                    // LoginErrorBean emitted as an error, so the error consumer can report the
                    // server's message and error code.
                    if (tokenResponse.getStatusCode() == 200) {
                        // A status-200 reply without data stores an empty token, and the user-info
                        // step is then called with an empty token.
                        String token = tokenResponse.getData() != null ? tokenResponse.getData().getToken() : "";
                        CurrentUser.Token = token;
                        FileManager fileManager = FileManager.getInstence();
                        fileManager.setAccount(userName);
                        // Both the password and the original-password slots get passwordOrg, so
                        // reLoginReWrite later passes the same value for both.
                        fileManager.setPassword(passwordOrg);
                        fileManager.setPasswordOrg(passwordOrg);
                        fileManager.setLoginThird("");
                        fileManager.setSetInfo("");
                        String tOKken = CurrentUser.Token;
                        MessageDigest md5;
                        md5 = MessageDigest.getInstance("MD5");
                        md5.update(sysType.toString().getBytes("utf-8"));
                        // The user-info call sends sysType, a digest of sysType from
                        // EncryptUtil.reverseMD5, and the new token.
                        String sysId = EncryptUtil.reverseMD5(sysType.toString());
                        return Network.getJsonData(LoginApi.class, address).getUserInfo(sysType.toString(), sysId, tOKken);
                    } else {
                        LoginErrorBean loginErrorBean = new LoginErrorBean();
                        loginErrorBean.setErrCode(tokenResponse.getErrCode());
                        loginErrorBean.setMsg(tokenResponse.getMsg());
                        return Observable.error(loginErrorBean);
                    }
                })
                .map(loginUserInfoResponseLoginBaseResponse -> {
                    // A reply without data passes through untouched; the subscriber then reports
                    // failure because success also needs non-null data.
                    LoginUserInfoResponse data = loginUserInfoResponseLoginBaseResponse.getData();
                    if (data == null) {
                        return loginUserInfoResponseLoginBaseResponse;
                    }
                    CurrentUser.UserID = StringUtil.decode(data.getUserID());
                    CurrentUser.UserName = StringUtil.decode(data.getUserName());
                    CurrentUser.Gender = StringUtil.decode(data.getGender());
                    CurrentUser.GradeID = StringUtil.decode(data.getGradeID());
                    CurrentUser.GradeName = StringUtil.decode(data.getGradeName());
                    CurrentUser.GroupID = StringUtil.decode(data.getGroupID());
                    CurrentUser.GroupName = StringUtil.decode(data.getGroupName());
                    CurrentUser.SubjectIDs = StringUtil.decode(data.getSubjectIDs());
                    CurrentUser.SubjectNames = StringUtil.decode(data.getSubjectNames());
                    CurrentUser.UserType = data.getUserType();
                    // UserClass arrives as a string here; a value that cannot be parsed is stored
                    // as 0 instead of failing the chain.
                    try {
                        CurrentUser.UserClass = Integer.parseInt(data.getUserClass());
                    } catch (Exception e) {
                        CurrentUser.UserClass = 0;
                    }
                    CurrentUser.PhotoPath = StringUtil.decode(data.getPhotoPath());
                    CurrentUser.PreLoginIP = StringUtil.decode(data.getPreLoginIP());
                    CurrentUser.ShortName = StringUtil.decode(data.getShortName());
                    CurrentUser.Sign = StringUtil.decode(data.getSign());
                    CurrentUser.SchoolID = StringUtil.decode(data.getSchoolID());
                    CurrentUser.UpdateTime = StringUtil.decode(data.getUpdateTime());
                    CurrentUser.LoginInfo = StringUtil.decode(data.getLoginInfo());

                    CurrentUser.SchoolName = StringUtil.decode(data.getSchoolName());
                    CurrentUser.GlobalGrade = StringUtil.decode(data.getGlobalGrade());
                    // A GlobalGrade of "K6", in any case, forces StudyLevel to "B" and ignores the
                    // server's StudyLevel.
                    if (CurrentUser.GlobalGrade.equalsIgnoreCase("K6")) {
                        CurrentUser.StudyLevel = "B";
                    } else {
                        CurrentUser.StudyLevel = StringUtil.decode(data.getStudyLevel());
                    }
                    CurrentUser.PreLoginTime = StringUtil.decode(data.getPreLoginTime());
                    // User fields are persisted on the IO thread before the subscriber runs on the
                    // main thread.
                    FileManager.getInstence().write();
                    return loginUserInfoResponseLoginBaseResponse;
                })
                .compose(observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()))
                .subscribe(new Consumer<LoginBaseResponse<LoginUserInfoResponse>>() {
                    @Override
                    public void accept(LoginBaseResponse<LoginUserInfoResponse> tokenResponse) throws Exception {
                        // Success needs status 200 and non-null data; for example, status 200 with
                        // null data reports false with that reply's error code.
                        boolean success = tokenResponse.getStatusCode() == 200 && tokenResponse.getData() != null;
                        if (success) {
                            // The same success side effects as getUserInfo: start the token
                            // service, turn checking on, and broadcast "loginSuccess".
                            startService();
                            TokenService.isCheck = true;
                            sendBroadCast("loginSuccess");
                        }
                        if (callBack != null)
                            callBack.loginCallBack(success, CurrentUser.Token, tokenResponse.getErrCode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("tag", "accept throwable：" + throwable);
                        // LoginErrorBean errors keep the server's message and code; any other
                        // throwable, including network errors and exceptions thrown in the map
                        // step, is reported as code 404 with an empty message.
                        if (throwable instanceof LoginErrorBean){
                            LoginErrorBean loginErrorBean = (LoginErrorBean) throwable;
                            if (callBack != null)
                                callBack.loginCallBack(false, loginErrorBean.getMsg(), loginErrorBean.getErrCode());
                        }else if (callBack != null)
                            callBack.loginCallBack(false, "", 404);
                    }
                });
        // Adding the subscription lets release dispose it, and disposing it stops the callback
        // from being delivered.
        compositeDisposable.add(loginDisposable);
    }


    /**
     * Receives "code:extra" strings, for example "1:null" on success or "6:<token field>" for
     * server results 5 to 8.
     */
    public interface NOPasswordLoginListener {
        void loginResult(String result);
    }

    /**
     * 功能  ： 密码免密登陆
     *
     * @param address
     * @param accountId
     * @param deviceID
     * @param listener
     */
    public void noPasswordLogin(String address, final String accountId, final String deviceID, NOPasswordLoginListener listener) {
        // The listener is called without a null check, so it must be non-null; no network or no IP
        // both give "-1:null" synchronously.
        if (netUtil.getNetworkState(context) == 0) {
            listener.loginResult("-1:null");
            return;
        }
        String ip = netUtil.getIp(context);
        if (ip == null) {
            listener.loginResult("-1:null");
            return;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        FileManager fileManager = FileManager.getInstence();
        // Reusing an existing token makes a blocking getUserInfo request on the calling thread
        // before any asynchronous work begins.
        if (!"".equals(CurrentUser.Token)) {
            int getUserInfoResult = getUserInfo(address);
            if (getUserInfoResult == 1) {
                listener.loginResult(getUserInfoResult + ":null");
                return;
            }
        }
        String deviceId = Installation.id();

        // Same slot layout as login, with the account id and the caller's device id in the first
        // two slots and the locally generated installation id in the sixth.
        String[] params = {accountId, deviceID, sysType.toString(), "3",
                ip, deviceId, "Android" + android.os.Build.VERSION.RELEASE};

        // Unlike login this uses getParams and adds "&datatype=json" explicitly; the loader sends
        // it under method "ValidateByMobileDevice".
        String params_url = netUtil.getParams(params) + "&datatype=json";
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(address);
        // No schedulers are applied here, so the callback thread depends on what
        // AuthenticationLoader returns.
        Disposable subscribe = new AuthenticationLoader(retrofit).noPasswordLogin("ValidateByMobileDevice", params_url)
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult loginResult) throws Exception {
                        String error = loginResult.getError();
                        // A non-numeric result makes parseInt throw inside accept; RxJava then
                        // routes that to the error consumer, which reports "0:null".
                        if (error.equalsIgnoreCase("0")) {
                            int res = Integer.parseInt(loginResult.getData().getResult());
                            if (res == 1) {
                                // Only the token is stored and the account and device id are
                                // recorded for later device-bound relogin; user info is then
                                // fetched asynchronously, and that call's code becomes the result,
                                // such as "1:null" or "103:null" for lock state 3.
                                CurrentUser.Token = loginResult.getData().getToken();
                                fileManager.setAccount(accountId);
                                fileManager.setLoginThird("");
                                fileManager.setSetInfo("");
                                fileManager.setOpenId("");
                                fileManager.setDeviceId(deviceID);
                                getUserInfoByOkhttp(address, new InfoResultListener() {
                                    @Override
                                    public void result(int result) {
                                        listener.loginResult(result+":null");
                                    }
                                });
                            } else {
                                // Results 5 to 8 return the reply's token field as the extra part;
                                // for example, result 7 with token "t" gives "7:t".
                                if (res == 5 || res == 6 || res == 7 || res == 8) {
                                    String spassword = loginResult.getData().getToken();
                                    listener.loginResult(res + ":" + spassword);
                                    return;
                                }
                                listener.loginResult(res+":null");
                            }
                        } else {
                            // A non-"0" error string is returned as the code, for example
                            // "2:null".
                            listener.loginResult(error+":null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any transport or parse failure is reported as "0:null".
                        listener.loginResult("0:null");

                    }
                });

        compositeDisposable.add(subscribe);

    }


    /* 功能：获取用户信息
     *
     * @param address 服务器地址
     * @return ：1代表成功 ，大于100代表帐号锁定状态，减100即可获取真实的锁定值，0代表失败，-1代表无网络,-2代表连接超时
     * 步骤：首先判断是否有网络，没网返回 -1 ；
     * 判断 sysType 是否为空 ，为空则获取
     * 获取成功后，拼装 请求地址， 再去请求;
     * 获取到返回后，设置当前登录用户的信息
     */
    public int getUserInfo(String address) {
        // Recreated if null because this method can also be reached through reLogin and the
        // third-party paths.
        if (netUtil == null) {
            netUtil = new LoginNetUtil();
        }
        // Unlike login, only network state is checked here; the IP is not.
        if (netUtil.getNetworkState(context) == 0) {
            return -1;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        // The address is joined with the endpoint path without a separator, so it must already end
        // with one; the token is added raw after the changeParams query.
        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("GetUserInfo",
                new String[]{sysType.toString()});


        url += "&token=" + CurrentUser.Token;
        JSONObject result = null;
        try {
            result = netUtil.get(url, TIME_OUT);
        } catch (SocketTimeoutException e) {
            return -2;
        }
        if (result != null) {
            try {
                int state = result.getInt(RESULT_ERRPR);
                if (state == 0) {
                    JSONObject info = result.getJSONObject(RESULT_DATA);
                    // Defaults to 1, meaning not locked, when "LockerState" is missing or not an
                    // integer.
                    int state_explicit = 1;
                    try {
                        state_explicit = Integer.valueOf(StringUtil.decode(info.getString("LockerState")));
                    } catch (Exception e) {

                    }
                    // Any other lock state is returned as 100 plus the state, for example 3 gives
                    // 103, and no user fields are changed; callers subtract 100 to get the state
                    // back.
                    if (state_explicit != 1) {
                        return 100 + state_explicit;

                    }
                    // These fields are required: a missing one throws JSONException and the method
                    // returns 0, possibly after earlier CurrentUser fields were already
                    // overwritten.
                    CurrentUser.UserID = StringUtil.decode(info
                            .getString("UserID"));
                    CurrentUser.UserName = StringUtil
                            .decode(info.getString("UserName"));
                    CurrentUser.Gender = StringUtil.decode(info
                            .getString("Gender"));
                    CurrentUser.GradeID = StringUtil.decode(info
                            .getString("GradeID"));
                    CurrentUser.GradeName = StringUtil.decode(info
                            .getString("GradeName"));
                    CurrentUser.GroupID = StringUtil.decode(info
                            .getString("GroupID"));
                    CurrentUser.GroupName = StringUtil.decode(info
                            .getString("GroupName"));
                    CurrentUser.SubjectIDs = StringUtil.decode(info
                            .getString("SubjectIDs"));
                    CurrentUser.SubjectNames = StringUtil.decode(info
                            .getString("SubjectNames"));
                    // UserType and UserClass are read as JSON ints here, while loginReWrite parses
                    // UserClass from a string.
                    CurrentUser.UserType = info.getInt("UserType");
                    CurrentUser.UserClass = info.getInt("UserClass");
                    CurrentUser.PhotoPath = StringUtil.decode(info
                            .getString("PhotoPath"));
                    CurrentUser.PreLoginTime = StringUtil.decode(info
                            .getString("PreLoginTime"));
                    CurrentUser.PreLoginIP = StringUtil.decode(info
                            .getString("PreLoginIP"));
                    CurrentUser.ShortName = StringUtil.decode(info
                            .getString("ShortName"));
                    CurrentUser.Sign = StringUtil
                            .decode(info.getString("Sign"));
                    CurrentUser.SchoolID = StringUtil.decode(info
                            .getString("SchoolID"));
                    CurrentUser.UpdateTime = StringUtil.decode(info
                            .getString("UpdateTime"));
                    CurrentUser.LoginInfo = StringUtil.decode(info
                            .getString("LoginInfo"));

                    // SchoolName, GlobalGrade and StudyLevel are optional; each one missing is
                    // stored as an empty string instead of failing the call.
                    try {
                        CurrentUser.SchoolName = StringUtil.decode(info
                                .getString("SchoolName"));
                    } catch (JSONException e) {
                        LogUtil.e("未获取到ShoolName信息，将其置为空串");
                        CurrentUser.SchoolName = "";
                    }
                    try {
                        CurrentUser.GlobalGrade = StringUtil.decode(info
                                .getString("GlobalGrade"));
                    } catch (JSONException e) {
                        LogUtil.e("未获取到GlobalGrade信息，将其置为空串");
                        CurrentUser.GlobalGrade = "";
                    }
                    try {
                        CurrentUser.StudyLevel = StringUtil.decode(info
                                .getString("StudyLevel"));
                    } catch (JSONException e) {
                        LogUtil.e("StudyLevel，将其置为空串");
                        CurrentUser.StudyLevel = "";
                    }


                    // Persisting, starting the token service, setting the check flag and
                    // broadcasting happen only on this full-success path.
                    FileManager.getInstence().write();
                    startService();
                    TokenService.isCheck = true;
                    sendBroadCast("loginSuccess");
                    return 1;
                }
            } catch (JSONException e) {
            }
        }
        // A null reply, a non-zero StatusCode or a parse failure all return 0; the server's status
        // is not passed on, unlike login.
        return 0;
    }


    /**
     * Receives the same codes getUserInfo returns except -2: 1, 100 plus a lock state, 0, or -1.
     */
    public interface InfoResultListener {
        void result(int result);
    }

    /**
     * 功能：异步获取用户信息，结果通过 listener 返回
     *
     * @param address  服务地址
     * @param listener 1代表成功，大于100代表帐号锁定状态，0代表失败，-1代表无网络
     */

    public void getUserInfoByOkhttp(String address, InfoResultListener listener) {
        if (netUtil == null) {
            netUtil = new LoginNetUtil();
        }
        // The no-network case calls the listener synchronously on the caller's thread; every other
        // outcome arrives later on an OkHttp thread.
        if (netUtil.getNetworkState(context) == 0) {
            listener.result(-1);
            return;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        // Same URL as getUserInfo: GetUserInfo with sysType, then the raw current token.
        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("GetUserInfo",
                new String[]{sysType.toString()});
        url += "&token=" + CurrentUser.Token;
        // A new client is built per call, with 10-second connect, read and write timeouts matching
        // TIME_OUT.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
        Request request = null;
        request = new Request.Builder().url(url).get().build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the request asynchronously, so the callbacks and the listener run on
        // OkHttp's background threads, not on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Every transport failure, timeouts included, is reported as 0; this variant never
                // reports -2.
                listener.result(0);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // 响应体只能读取一次
                    String s = response.body().string();
                    Log.e("1234321", "UserMessage:" + s);
                    // A body that is not valid JSON throws here and is caught by the outer
                    // handler, which reports 0.
                    JSONObject result = new JSONObject(s);

                    try {
                        int state = result.getInt(RESULT_ERRPR);
                        if (state == 0) {
                            JSONObject info = result.getJSONObject(RESULT_DATA);
                            int state_explicit = 1;
                            try {
                                state_explicit = Integer.valueOf(StringUtil.decode(info.getString("LockerState")));
                            } catch (Exception e) {
                            }
                            // Same lock mapping as getUserInfo: state 2 is reported as 102, and no
                            // user fields are written.
                            if (state_explicit != 1) {
                                listener.result(100 + state_explicit);
                                return;
                            }
                            // A missing required field throws JSONException after some fields may
                            // already be overwritten; the inner handler then reports 0.
                            CurrentUser.UserID = StringUtil.decode(info
                                    .getString("UserID"));
                            CurrentUser.UserName = StringUtil
                                    .decode(info.getString("UserName"));
                            CurrentUser.Gender = StringUtil.decode(info
                                    .getString("Gender"));
                            CurrentUser.GradeID = StringUtil.decode(info
                                    .getString("GradeID"));
                            CurrentUser.GradeName = StringUtil.decode(info
                                    .getString("GradeName"));
                            CurrentUser.GroupID = StringUtil.decode(info
                                    .getString("GroupID"));
                            CurrentUser.GroupName = StringUtil.decode(info
                                    .getString("GroupName"));
                            CurrentUser.SubjectIDs = StringUtil.decode(info
                                    .getString("SubjectIDs"));
                            CurrentUser.SubjectNames = StringUtil.decode(info
                                    .getString("SubjectNames"));
                            CurrentUser.UserType = info.getInt("UserType");
                            CurrentUser.UserClass = info.getInt("UserClass");
                            CurrentUser.PhotoPath = StringUtil.decode(info
                                    .getString("PhotoPath"));
                            CurrentUser.PreLoginTime = StringUtil.decode(info
                                    .getString("PreLoginTime"));
                            CurrentUser.PreLoginIP = StringUtil.decode(info
                                    .getString("PreLoginIP"));
                            CurrentUser.ShortName = StringUtil.decode(info
                                    .getString("ShortName"));
                            CurrentUser.Sign = StringUtil
                                    .decode(info.getString("Sign"));
                            CurrentUser.SchoolID = StringUtil.decode(info
                                    .getString("SchoolID"));
                            CurrentUser.UpdateTime = StringUtil.decode(info
                                    .getString("UpdateTime"));
                            CurrentUser.LoginInfo = StringUtil.decode(info
                                    .getString("LoginInfo"));

                            try {
                                CurrentUser.SchoolName = StringUtil.decode(info
                                        .getString("SchoolName"));
                            } catch (JSONException e) {
                                LogUtil.e("未获取到ShoolName信息，将其置为空串");
                                CurrentUser.SchoolName = "";
                            }
                            try {
                                CurrentUser.GlobalGrade = StringUtil.decode(info
                                        .getString("GlobalGrade"));
                            } catch (JSONException e) {
                                LogUtil.e("未获取到GlobalGrade信息，将其置为空串");
                                CurrentUser.GlobalGrade = "";
                            }
                            try {
                                CurrentUser.StudyLevel = StringUtil.decode(info
                                        .getString("StudyLevel"));
                            } catch (JSONException e) {
                                LogUtil.e("StudyLevel，将其置为空串");
                                CurrentUser.StudyLevel = "";
                            }


                            // Success side effects run on the OkHttp thread before the listener
                            // gets 1.
                            FileManager.getInstence().write();
                            startService();
                            TokenService.isCheck = true;
                            sendBroadCast("loginSuccess");
                            listener.result(1);
                        } else {
                            // A non-zero StatusCode is reported as 0 without the server's code.
                            listener.result(0);
                        }
                    } catch (JSONException e) {
                        listener.result(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.result(0);


                }

            }
        });
    }

    // 选择login参数
    private void getSysType() {
        // If the package is not found, appInfo stays null, sysType is left unchanged and no
        // exception is thrown.
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            String flag = appInfo.metaData.getString("sysType");
            // An empty or missing "sysType" meta-data entry is a configuration error and throws.
            if (TextUtils.isEmpty(flag)) {
                throw new NullPointerException("Not configuration the meta tag which name is sysType in AndroidManifest.xml");

            }
            if (!TextUtils.isEmpty(flag)) {
                try {
                    // Clears the builder first so repeated calls replace the value instead of
                    // appending to it.
                    if (sysType.length() != 0) {
                        sysType.delete(0, sysType.length());
                    }
                    // Keeps everything after the first seven characters. A 10-character flag keeps
                    // its last 3; a 7-character flag yields an empty sysType, so callers reload it
                    // each time; a shorter flag throws IndexOutOfBoundsException, which is
                    // rethrown with a configuration message.
                    sysType.append(flag.substring(7, flag.length()));
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, e.getMessage() + e.getCause());
                    throw new IndexOutOfBoundsException("Not configuration the meta tag which name is sysType in AndroidManifest.xml corrent,check you config!!!");
                }
            }
            LogUtil.e("flag=" + flag + "sysType=" + sysType);
        }

    }

    /**
     * 功能：请求网站地址，看是否可以链接上
     *
     * @param address  基础地址
     * @param stopTime 请求超时时间，单位 毫秒
     * @return 1表示可链接，0表示不可链接，-1表示无网络，-2表示连接超时
     */
    public int addressCheck(String address, int stopTime) {
        // Only network state is checked, and a reachable server is judged only by getting any JSON
        // back, whatever its content.
        if (netUtil.getNetworkState(context) == 0) {
            return -1;
        } else {
            String url = address + "UserMgr/Login/API/Login.ashx";
            JSONObject result = null;
            try {
                // Uses the caller's stopTime rather than TIME_OUT, so probes can be shorter or
                // longer than normal requests.
                result = netUtil.get(url, stopTime);
            } catch (SocketTimeoutException e) {
                return -2;
            }
            if (result == null) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * 功能：验证令牌是否有效
     *
     * @param address 服务地址
     * @return 1：有效
     * 0：无效
     * -1：无网络
     * -2：连接超时或解析失败
     * 步骤：首先判断是否有网络，sysType是否为空；
     * 成功则更新全局变量时间戳 传入TokenService.time, 返回1
     */
    public synchronized int tokenCheck(String address) {
        // synchronized on this instance, so concurrent checks, such as getCurrentUserState's
        // background task and the token service, run one after another.
        if (netUtil.getNetworkState(context) == 0) {
            return -1;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("TokenCheck",
                new String[]{sysType.toString()});
        // Checks CurrentUser.Token; checkToken is the variant that takes an explicit token.
        url += "&token=" + CurrentUser.Token;
        JSONObject result = null;
        try {
            result = netUtil.get(url, TIME_OUT);
        } catch (SocketTimeoutException e) {
            return -2;
        }
        try {
            if (result != null) {
                int state = result.getInt(RESULT_ERRPR);
                if (state == 0) {
                    JSONObject res = result.getJSONObject(RESULT_DATA);
                    String res_data = res.getString("result");
                    // The check time is recorded whenever the server answers with status 0,
                    // whether or not the token is valid.
                    TokenService.time = new Date().getTime();
                    if ("true".equalsIgnoreCase(res_data)) {
                        // A valid token with the service stopped restarts the service, so a
                        // successful check revives background checking.
                        if (!TokenService.isStart) {
                            // 未启动保活服务
                            LogUtil.e("LoginOperate", "令牌检测有效但检测服务未启动，启动服务 ");
                            startService();
                        }
                        return 1;
                    } else {
                        return 0;
                    }
                }
            }
        } catch (JSONException e) {
            return -2;
        }
        // A null reply or a non-zero StatusCode falls through to 0, so a server-side error reads
        // the same as an invalid token.
        return 0;
    }

    /**
     * 功能：是否在线
     * 批量查看用户是否在线
     *
     * @param address 链接地址
     * @param params  用户列表
     * @return 连接超时返回 "-2"，请求失败或解析失败返回 null，
     * 否则返回服务端的 result 字段
     */
    public String isOnLine(String address, String params) {
        // The user list is inserted into the query raw, and the network state is not checked
        // first; the method name and the token are fixed query parts rather than changeParams
        // output.
        String url = address + "UserMgr/Login/API/Login.ashx?method=IsOnline&params="
                + params + "&datatype=json" + "&token=" + CurrentUser.Token;
        JSONObject result = null;
        String msg = null;
        try {
            result = netUtil.get(url, TIME_OUT);
        } catch (SocketTimeoutException e) {
            return "-2";
        }
        try {
            if (result != null) {
                int state = result.getInt(RESULT_ERRPR);
                if (state == 0) {
                    JSONObject res = result.getJSONObject(RESULT_DATA);
                    msg = res.getString("result");
                    // Returns the server's "result" string as is; a timeout gives "-2", and any
                    // other failure gives null.
                    return msg;
                }
            }
        } catch (JSONException e) {
        }
        return null;
    }


    /**
     * 功能  ：退出登录
     *
     * @param address
     * @param token
     */
    @SuppressLint("CheckResult")
    public void exit(String address, String token) {
        // Called without the emptiness check, so sysType is reread from the manifest on every
        // logout.
        getSysType();
        LogoutRequestBean logoutRequestBean = new LogoutRequestBean();
        logoutRequestBean.setUserID(CurrentUser.UserID);
        logoutRequestBean.setToken(token);
        logoutRequestBean.setAppid(sysType.toString());
        // Fire-and-forget: both consumers are empty, so the server's logout reply and any error
        // are ignored; the threads used come from NetworkTransformer.commonSchedulers.
        Network.getJsonData(LoginApi.class, address)
                .logout(logoutRequestBean)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new Consumer<LoginBaseResponse<Integer>>() {
                    @Override
                    public void accept(LoginBaseResponse<Integer> integerLoginBaseResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }


    /**
     * 功能：发送广播
     *
     * @param string 广播发送的 string;
     *               用户登录成功的广播：loginSuccess
     *               用户退出登录的广播：loginOut
     *               <p>
     *               flagPackage包名，为了过滤多个应用的情况下，只接收自己应用的广播；
     *               flagAction通过广播不同状态设置不同的特征码；
     */
    public void sendBroadCast(String string) {
        // Receivers match on the action, which is the prefix plus authenFlag, and can compare
        // "flagPackage" with their own package; "flagAction" carries "loginSuccess" or "loginOut".
        Intent intent = new Intent();
        intent.setAction(BROAD_CAST_ACTION);
        intent.putExtra("flagAction", string);
        intent.putExtra("flagPackage", context.getPackageName());
        // On API levels 26 and above, FLAG_RECEIVER_INCLUDE_BACKGROUND is added to the intent.
        if (android.os.Build.VERSION.SDK_INT > 25) {
            intent.addFlags(FLAG_RECEIVER_INCLUDE_BACKGROUND);
        }
        this.context.sendBroadcast(intent);
    }

    /**
     * 功能 ： 用户第三方登录
     *
     * @param address  服务地址
     * @param openId   第三方的唯一标识
     * @param sourceId 第三方来源
     * @param setInfo  第三方登录的个性化设置的json 字符串类型
     * @return
     */
    public int loginThird(String address, String openId, String sourceId,
                          String setInfo) {
        // Returns -1 for no network or no IP; the return codes otherwise follow login: 1, 0, -2, a
        // raw non-1 result, or getUserInfo's codes.
        if (netUtil.getNetworkState(context) == 0) {
            return -1;
        } else if (netUtil.getIPAddress() == null) {
            return -1;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }

        FileManager fileManager = FileManager.getInstence();
        if (!"".equals(CurrentUser.Token)) {
            int getUserInfoResult = getUserInfo(address);
            if (getUserInfoResult == 1) {
                return getUserInfoResult;
            }
        }

        // Third-party slot order: open id, source id, settings JSON, sysType, the literal "3", IP,
        // installation id, OS label; changeParams encodes them under method "OpenLogin".
        String[] value = {openId, sourceId, setInfo, sysType.toString(), "3",
                netUtil.getIPAddress(), Installation.id(), "Android" + android.os.Build.VERSION.RELEASE};

        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("OpenLogin", value);
        JSONObject result = null;
        try {
            // Uses the netUtil.get overload without an explicit timeout, unlike the other calls in
            // this class.
            result = netUtil.get(url);
            if (result != null) {
                // This endpoint's reply uses lowercase "error" and "data" keys instead of
                // StatusCode and Data.
                int state = result.getInt("error");
                if (state == 0) {
                    JSONObject info = result.getJSONObject("data");
                    int res = info.getInt("result");
                    if (res != 1) {
                        return res;
                    }
                    String token = info.getString("token");
                    CurrentUser.Token = token;
                    // Recording the source id is what makes reLogin and getNewToken choose the
                    // third-party path later; the device id is cleared.
                    fileManager.setLoginThird(sourceId);
                    fileManager.setSetInfo(setInfo);
                    fileManager.setOpenId(openId);
                    fileManager.setDeviceId("");
                    return getUserInfo(address);
                } else {
                    // A non-zero error becomes 0, and the server's code is not returned.
                    return 0;
                }
            }
        } catch (SocketTimeoutException e) {
            return -2;
        } catch (JSONException e) {

        }
        return 0;
    }


    /**
     * String variant of loginThird that returns "code:extra"; results 5, 6 and 7 carry the token
     * field as the extra part.
     */
    public String loginThirdReWrite(String address, String openId, String sourceId,
                                    String setInfo) {
        if (netUtil.getNetworkState(context) == 0) {
            return "-1:null";
        } else if (netUtil.getIPAddress() == null) {
            return "-1:null";
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }

        FileManager fileManager = FileManager.getInstence();
        if (!"".equals(CurrentUser.Token)) {
            int getUserInfoResult = getUserInfo(address);
            if (getUserInfoResult == 1) {
                return getUserInfoResult + ":null";
            }
        }

        String[] value = {openId, sourceId, setInfo, sysType.toString(), "3",
                netUtil.getIPAddress(), Installation.id(), "Android" + android.os.Build.VERSION.RELEASE};

        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("OpenLogin", value);
        JSONObject result = null;
        try {
            result = netUtil.get(url);
            if (result != null) {
                int state = result.getInt("error");
                if (state == 0) {
                    JSONObject info = result.getJSONObject("data");
                    int res = info.getInt("result");
                    if (res != 1) {
                        // The non-short-circuit | gives the same answer as || here; only 5, 6 and
                        // 7 qualify, unlike the 5 to 8 range in noPasswordLogin.
                        boolean isSpwsord = res == 5 | res == 6 | res == 7;
                        if (isSpwsord) {
                            String spassword = info.getString("token");
                            return res + ":" + spassword;
                        } else {
                            return res + ":null";
                        }
                    } else {
                        String token = info.getString("token");
                        CurrentUser.Token = token;
                        fileManager.setLoginThird(sourceId);
                        fileManager.setSetInfo(setInfo);
                        fileManager.setOpenId(openId);
                        fileManager.setDeviceId("");
                        // Appends ":null" to getUserInfo's code, for example "1:null" or
                        // "104:null".
                        return getUserInfo(address) + ":null";
                    }

                } else {
                    return 0 + ":null";
                }
            }
        } catch (SocketTimeoutException e) {
            return -2 + ":null";
        } catch (JSONException e) {

        }
        return 0 + ":null";
    }

    /**
     * 功能：第三方登录重新登录
     * 令牌失效：重新获取令牌
     * 返回登录结果
     *
     * @param address
     * @return 0 代表登录失败，1代表登录成功，-1代表无网络，-2代表链接超时
     */
    private int reLoginThird(String address) {

        // Reads the stored third-party fields; the callers reLogin and reLoginReWrite call
        // FileManager.read first so these are loaded.
        FileManager fileManager = FileManager.getInstence();
        String setInfo = fileManager.getSetInfo();
        String openType = fileManager.getLoginThird();
        String openId = fileManager.getOpenId();
        // Returns 1 straight away if the current token still yields user info; otherwise it logs
        // in again with the stored open id, source and settings.
        if (!TextUtils.isEmpty(CurrentUser.Token)) {
            int getUserInfoResult = getUserInfo(address);
            if (getUserInfoResult == 1) {
                return getUserInfoResult;
            }
        }

        return loginThird(address, openId, openType, setInfo);
    }

    /**
     * String variant of reLoginThird that goes through loginThirdReWrite, so it can return
     * "5:<token field>"-style extras.
     */
    private String reLoginThirdReWrite(String address) {

        FileManager fileManager = FileManager.getInstence();
        String setInfo = fileManager.getSetInfo();
        String openType = fileManager.getLoginThird();
        String openId = fileManager.getOpenId();
        if (!TextUtils.isEmpty(CurrentUser.Token)) {
            int getUserInfoResult = getUserInfo(address);
            if (getUserInfoResult == 1) {
                return getUserInfoResult + ":null";
            }
        }

        return loginThirdReWrite(address, openId, openType, setInfo);
    }

    /**
     * 功能  ： 当令牌失效时重新获取令牌
     */
    public int reLogin() {
        // Turns background token checking off before retrying; the login paths set it back to true
        // only on success.
        TokenService.isCheck = false;
        AsyncTask<String, Void, Integer> asytask = new AsyncTask<String, Void, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                FileManager fm = FileManager.getInstence();
                // read() returning 1 means stored data was loaded; -1 becomes -3 and any other
                // value becomes 0.
                int read = fm.read();
                if (read == 1) {
                    String address = fm.getAddress();
                    if (TextUtils.isEmpty(address)) {
                        return -3;
                    }
                    // A stored third-party source selects the third-party path; a raw -3 from that
                    // path is remapped to 5 so it is not confused with the missing-address -3.
                    if (!TextUtils.isEmpty(fm.getLoginThird())) {
                        int reLoginThird = reLoginThird(address);
                        if (reLoginThird == -3) return 5;
                        return reLoginThird;
                    }
                    String account = fm.getAccount();
                    String password = fm.getPassword();
                    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                        // -4 means the stored account or password is empty, so a password login
                        // cannot be tried.
                        return -4;
                    }
                    // The password path uses the plain login method with the stored password.
                    return login(address, account, password);
                } else if (read == -1) {
                    return -3;
                }
                return 0;
            }

        };
        try {
            // Blocks the caller up to TIME_OUT. AsyncTask.execute uses the shared serial executor,
            // so this work also waits behind any other AsyncTask already running in the process; a
            // timeout or any other exception gives 0.
            int res = asytask.execute().get(TIME_OUT, TimeUnit.MILLISECONDS);
            return res;
        } catch (Exception e) {

        }
        return 0;
    }


    /**
     * 功能: 检测当前登录用户状态
     *
     * @return 0 代表登录失败；1代表登录成功；2代表网络异常连接超时；
     * 3代表无网络连接，4代表当前用户已经注销
     */
    public int getCurrentUserState() {
        // Codes: 1 token valid, 0 invalid or no address, 2 check failed or timed out, 3 no
        // network, 4 an address is known but no token is held.
        AsyncTask<Void, Void, Integer> asytask = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                FileManager fm = FileManager.getInstence();
                String address = fm.getAddress();
                // The stored file is read at most once here, only when no address is known and the
                // read state is still 0.
                if (TextUtils.isEmpty(address) && fm.getReadState() == 0) {
                    fm.read();
                    address = fm.getAddress();
                }
                if (!TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(CurrentUser.Token)) {
                        int tokenCheckResult = tokenCheck(address);
                        // An invalid token is reported as 3 instead of 0 when the network is down
                        // at that moment.
                        if (tokenCheckResult == 0) {
                            if (netUtil.getNetworkState(context) == 0) {
                                return 3;
                            }
                            return 0;
                        }
                        if (tokenCheckResult == 1) {
                            return 1;
                        }
                        // tokenCheck's -1 and -2 both map to 2, so a no-network failure inside the
                        // check reads as 2, not 3.
                        return 2;
                    }
                    return 4;
                }
                if (netUtil.getNetworkState(context) == 0) {
                    return 3;
                }
                return 0;
            }
        };
        int res = 0;
        try {
            // A normal return leaves here directly; only the timeout and exception paths reach the
            // network check below.
            res = asytask.execute().get(TIME_OUT, TimeUnit.MILLISECONDS);
            return res;
        } catch (TimeoutException e) {
            // A timeout becomes 2 and any other exception leaves 0; either one then becomes 3 if
            // the network is down.
            res = 2;
        } catch (Exception e) {
        }
        if (netUtil.getNetworkState(context) == 0) {
            return 3;
        }
        return res;
    }

    /**
     * 用户在线状态
     *
     * @param userids
     * @return -1 网络异常
     * -2 超时
     * -3 地址为空
     * null 请求失败
     */
    public String getUserState(final String userids) {
        // Codes: "-1" no network, "-3" no stored address, "-2" timeout, or isOnLine's result,
        // which can itself be "-2" or null.
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                if (netUtil.getNetworkState(context) == 0) {
                    return "-1";
                }
                String address = FileManager.getInstence().getAddress();
                if (TextUtils.isEmpty(address)) {
                    return "-3";
                }
                String res = isOnLine(address, userids);
                return res;
            }
        };
        String ress = null;
        try {
            // Blocks the caller up to TIME_OUT behind the serial AsyncTask executor; any
            // exception, a timeout included, gives "-2".
            ress = task.execute().get(TIME_OUT,
                    TimeUnit.MILLISECONDS);
            return ress;
        } catch (Exception e) {
        }
        return "-2";
    }

    /**
     * 功能：打开用户登录的activity对话框
     */
    public void openLoginDialog(LoginBack loginBack, boolean flagBack, boolean isShowExit, ExitBack exitBack) {
        // Uses this instance's context as the launcher, so FLAG_ACTIVITY_NEW_TASK is added unless
        // that context is an Activity.
        openLoginDialog(context, loginBack, flagBack, isShowExit, exitBack);
    }


    /**
     * 功能：打开用户登录的activity对话框
     *
     * @param aty 当前的activity 对象
     */
    public void openLoginDialog(Context aty, LoginBack loginBack, boolean flagBack, boolean isShowExit, ExitBack exitBack) {
        // Blocks for up to TIME_OUT while the user state is checked.
        int getState = getCurrentUserState();
        Log.e("alexalex", "当前用户状态值为:" + getState + "注0—用户信息不存在，1—用户信息存在且与网络联通，2—用户信息存在但网络错误");
        // A valid session returns at once, and the callbacks passed in are not stored.
        if (getState == 1) {
            return;
        }
        int reLoginResult = -5;
        // Only state 2, a failed or timed-out check, tries a silent relogin; states 0, 3 and 4 go
        // straight to the dialog because -5 never equals 1.
        if (getState == 2) {
            reLoginResult = reLogin();
        }
        // Replaces any callbacks already held by the TokenManager singleton, even when the silent
        // relogin succeeds and no dialog opens.
        TokenManager.getInstance().setLoginBack(loginBack);
        TokenManager.getInstance().setExitBack(exitBack);
        if (reLoginResult != 1) {
            Intent intent = new Intent();
            intent.putExtra("isShowExit", isShowExit);

            intent.setClass(aty, LoginDialogActivity.class);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(aty instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            aty.startActivity(intent);
        }
    }

    /**
     * Shorthand that opens the dialog without an exit button and with no exit callback.
     */
    public void openLoginDialog(LoginBack loginBack, boolean flagBack) {
        openLoginDialog(loginBack, flagBack, false, null);
    }


    /**
     * 功能   : 用户登出
     *
     * @return 返回 1代表登出成功，0 代表写入退出信息失败，-3代表地址信息不存在
     */
    public int logOut() {
        // Returns -3 before changing anything when no address is stored.
        FileManager fileManager = FileManager.getInstence();
        String address = fileManager.getAddress();
        if (TextUtils.isEmpty(address)) {
            return -3;
        }

        // Callbacks are cleared before the logout so the login and exit listeners are not invoked
        // by what follows.
        TokenManager.getInstance().setExitBack(null);
        TokenManager.getInstance().setLoginBack(null);
        TokenManager.getInstance().setInfoListener(null);

        // The token is captured now so the background logout request sends the value held at the
        // moment of logout.
        final String token = CurrentUser.Token;
        // The server logout runs on its own thread and is not awaited, so the local logout goes on
        // whatever the server answers.
        new Thread() {
            @Override
            public void run() {
                exit(address, token);
            }
        }.start();
        // Only a successful local write broadcasts "loginOut", stops token checking and stops the
        // service; if the write fails, 0 is returned and the service keeps running.
        if (fileManager.writeExit()) {
            sendBroadCast("loginOut");
            TokenService.isCheck = false;
            stopService();
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 功能 ： 检查锁定状态
     *
     * @param id 0 代表 UserId
     *           1 代表 DeviceId
     * @return -100 无法查询到用户信息或请求失败；
     * -2 网络异常或服务不可达(连接超时)；
     * 否则返回服务端的 Result 字段
     */
    public int checkLockerState(int id) {
        // An id of 0 uses CurrentUser.UserID and returns -100 when it is empty; any other id value
        // uses the installation id.
        String userId = "";
        if (id == 0) {
            if (TextUtils.isEmpty(CurrentUser.UserID)) {
                return -100;
            }
            userId = CurrentUser.UserID;
        } else {
            userId = Installation.id();
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        // The stored address is used without an emptiness check.
        String address = FileManager.getInstence().getAddress();

        // Parameters are sysType and the id joined by "|", while the check code hashes them joined
        // without a separator; for sysType "AB" and id "42", params is "AB|42" and the hash input
        // is "AB42".
        String params = sysType + "|" + userId;
        String secCode = EncryptUtil.reverseMD5(sysType + userId);
        String newServer = "LockerMgr/API/Service_LockerMgr.ashx";
        // The lock service has its own endpoint and sends raw query parameters instead of using
        // changeParams.
        String url = address + newServer + "?method=SetNewLockPoint&params=" + params + "&SecCode=" + secCode;
        JSONObject result;
        try {
            result = netUtil.get(url, TIME_OUT);
        } catch (SocketTimeoutException e) {
            return -2;
        }

        try {
            if (result != null) {
                int state = result.getInt("StatusCode");
                if (state == 0) {
                    JSONObject data = result.getJSONObject("Data");
                    // Returns Data.Result only when StatusCode is 0; any other status, a null
                    // reply or a parse error gives -100.
                    int res = data.getInt("Result");
                    return res;
                }
            }
        } catch (Exception e) {

        }
        return -100;
    }

    /**
     * 刷新锁定状态
     *
     * @param id 0 : UserID
     *           1：DeviceID
     * @return 服务端的 StatusCode
     * -100： 参数错误或请求失败
     * -2：网络异常或服务不可达（连接超时）
     */
    public int refreshLockPoint(int id) {
        // Same id selection and request layout as checkLockerState, using method RefreshLockPoint.
        String userId = "";
        if (id == 0) {
            if (TextUtils.isEmpty(CurrentUser.UserID)) {
                return -100;
            }
            userId = CurrentUser.UserID;
        } else {
            userId = Installation.id();
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        String address = FileManager.getInstence().getAddress();

        String params = sysType + "|" + userId;
        String secCode = EncryptUtil.reverseMD5(sysType + userId);
        String newServer = "LockerMgr/API/Service_LockerMgr.ashx";
        String url = address + newServer + "?method=RefreshLockPoint&params=" + params + "&SecCode=" + secCode;
        JSONObject result;
        try {
            result = netUtil.get(url, TIME_OUT);
        } catch (SocketTimeoutException e) {
            return -2;
        }

        try {
            if (result != null) {
                int state = result.getInt("StatusCode");
                // Returns StatusCode itself, including 0, so only a null reply or a parse failure
                // produces -100.
                return state;
            }
        } catch (Exception e) {

        }
        return -100;
    }

    /**
     * 锁定点解锁
     *
     * @param id : 0 ：UserId
     *           1 ：DevicesId
     * @return 服务端的 StatusCode
     * -100： 参数错误或请求失败
     * -2：网络异常或服务不可达（连接超时）
     */
    public int freeLockPoint(int id) {
        // Same id selection and request layout as checkLockerState, using method FreeLockPoint.
        String userId = "";
        if (id == 0) {
            if (TextUtils.isEmpty(CurrentUser.UserID)) {
                return -100;
            }
            userId = CurrentUser.UserID;
        } else {
            userId = Installation.id();
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        String address = FileManager.getInstence().getAddress();

        String params = sysType + "|" + userId;
        String secCode = EncryptUtil.reverseMD5(sysType + userId);
        String newServer = "LockerMgr/API/Service_LockerMgr.ashx";
        String url = address + newServer + "?method=FreeLockPoint&params=" + params + "&SecCode=" + secCode;
        JSONObject result;
        try {
            result = netUtil.get(url, TIME_OUT);
        } catch (SocketTimeoutException e) {
            return -2;
        }

        try {
            if (result != null) {
                int state = result.getInt("StatusCode");
                // Any StatusCode value is returned as is; -100 comes only from a null reply, a
                // parse failure or an empty UserID.
                return state;
            }
        } catch (Exception e) {

        }
        return -100;
    }


    /**
     * 功能  ：启动保活服务
     */
    public void startService() {
        Intent tokenServiceInent = new Intent();
        // Hands an empty intent to TokenService.enqueueWork with the application context, so the
        // work does not depend on this object's context.
        TokenService.enqueueWork(context.getApplicationContext(), tokenServiceInent);
    }


    /**
     * 功能  ： 停止保活服务
     */
    public void stopService() {
        Intent intent = new Intent(context.getApplicationContext(), TokenService.class);
        // Stops TokenService through the application context, matching how startService started
        // it.
        context.getApplicationContext().stopService(intent);
    }

    /**
     * 功能  : 跳转到登陆窗口
     */
    public void goToLoginActivity(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the caller must pass an Activity context.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 功能：跳转登陆窗口重载，携带参数 及登录退出后的回调
     *
     * @param loginBack
     * @param exitBack
     */
    public void goToLoginActivity(Context context, LoginBack loginBack, ExitBack exitBack) {
        // Same as the four-argument overload with flagBack set to false.
        goToLoginActivity(context, loginBack, exitBack, false);
    }

    /**
     * 功能：跳转登陆窗口重载，携带参数 及登录退出后的回调
     *
     * @param flagBack
     * @param loginBack
     * @param exitBack
     */
    public void goToLoginActivity(Context context, LoginBack loginBack, ExitBack exitBack, boolean flagBack) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The callbacks go into the TokenManager singleton before the activity starts, replacing
        // any earlier ones; release or logOut clears them.
        TokenManager.getInstance().setLoginBack(loginBack);
        TokenManager.getInstance().setExitBack(exitBack);

        intent.putExtra("flagBack", flagBack);
        context.startActivity(intent);
    }

    public String reLoginReWrite() {
        // String version of reLogin with three paths chosen from stored data: third-party when a
        // login source is stored, device-bound no-password when a device id is stored, and salted
        // password otherwise.
        TokenService.isCheck = false;
        AsyncTask<String, Void, String> asynTask = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                FileManager fileManager = FileManager.getInstence();
                int result = fileManager.read();
                if (result == 1) {
                    String address = fileManager.getAddress();
                    if (TextUtils.isEmpty(address)) {
                        return "-3:null";
                    }
                    if (!TextUtils.isEmpty(fileManager.getLoginThird())) {
                        String res = reLoginThirdReWrite(address);
                        // Takes the code before the colon; for example "6:abc" returns "6:null",
                        // dropping the extra, while a code of -3 becomes 5 and keeps the extra
                        // part.
                        int resInt = Integer.valueOf(res.split(":")[0]);
                        if (resInt == -3) {
                            return 5 + ":" + res.split(":")[1];
                        }
                        return resInt + ":null";
                    } else {
                        // A stored device id selects the no-password path; its account must also
                        // be stored, or "-4:null" is returned.
                        if (!TextUtils.isEmpty(fileManager.getDeviceId())) {
                            if (TextUtils.isEmpty(fileManager.getAccount())) {
                                return "-4:null";
                            } else {
                                // noPasswordLogin answers through its listener, so a latch turns
                                // that into a return value; its no-network paths call the listener
                                // before the wait starts. Both this wait and the outer get use
                                // TIME_OUT, so the outer get can expire first and return "0:null".
                                final String[] noPwdRes = {"0:null"};
                                final CountDownLatch noPwdLatch = new CountDownLatch(1);
                                noPasswordLogin(address, fileManager.getAccount(), fileManager.getDeviceId(), new NOPasswordLoginListener() {
                                    @Override
                                    public void loginResult(String result) {
                                        noPwdRes[0] = result;
                                        noPwdLatch.countDown();
                                    }
                                });
                                try {
                                    noPwdLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
                                } catch (InterruptedException e) {
                                }
                                return noPwdRes[0];
                            }
                        } else {
                            String account = fileManager.getAccount();
                            String password = fileManager.getPassword();
                            // The salted path gets the stored password and original password; only
                            // the account and password are checked for emptiness.
                            String passwordOrg = fileManager.getPasswordOrg();
                            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                                return "-4:null";
                            }
                            String res = loginReWrite(address, account, password, passwordOrg);
                            return res;
                        }
                    }
                } else if (result == -1) {
                    // A read result of -1 becomes "-3:null" and any other unsuccessful read gives
                    // "0:null".
                    return "-3:null";
                }
                return "0:null";
            }
        };
        try {
            String res = asynTask.execute().get(TIME_OUT, TimeUnit.MILLISECONDS);
            return res;
        } catch (Exception e) {

        }
        return "0:null";
    }

    /**
     * 功能  ： 获取新的token
     *
     * @param tokenListener
     */
    public void getNewToken(TokenListener tokenListener) {

        // Reads stored data on the caller's thread, then chooses the same three paths as
        // reLoginReWrite, but each one reports through the listener instead of returning.
        FileManager fileManager = FileManager.getInstence();
        int result = fileManager.read();

        if (result== 1) {
            String address = fileManager.getAddress();
            if (TextUtils.isEmpty(address)) {
                // Code 2 means no base address is stored.
                tokenListener.newToken(2,"未配置基础地址");
            } else {
                if (!TextUtils.isEmpty(fileManager.getLoginThird())) {
                    // The address is not passed on; the third-party path reads it from FileManager
                    // again.
                    newReLoginThirdReWrite(new TokenListener() {
                        @Override
                        public void newToken(int result, String code) {
                            tokenListener.newToken(result,code);
                        }
                    });
                } else {
                    if (!TextUtils.isEmpty(fileManager.getDeviceId())) {
                        if (TextUtils.isEmpty(fileManager.getAccount())) {
                            // A stored device id without an account is reported as code 1.
                            tokenListener.newToken(1,"获取token失败");
                        } else {
                            newNoPasswordLogin(address, fileManager.getAccount(), fileManager.getDeviceId(), new TokenListener() {
                                @Override
                                public void newToken(int result, String code) {
                                    tokenListener.newToken(result,code);
                                }
                            });
                        }
                    } else {
                        String account = fileManager.getAccount();
                        String password = fileManager.getPassword();
                        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                            tokenListener.newToken(1,account + "账号或密码为空了" + password);
                        } else {
                            newLoginRewrite(account, password,  new TokenListener() {
                                @Override
                                public void newToken(int result, String code) {
                                    tokenListener.newToken(result,code);
                                }
                            });
                        }
                    }
                }
            }
        } else {
            // Any read result other than 1 is reported as code 1.
            tokenListener.newToken(1,"IO问题，没有信息,或读取失败，应该是没有sd卡权限");
        }
    }

    /**
     * Code 0 carries the new token; other codes carry a message or, for server results 5 to 8, the
     * reply's token field.
     */
    public interface TokenListener {
        void newToken(int result, String code);
    }

    @SuppressLint("CheckResult")
    private void newLoginRewrite(String userName,  String passwordOrg, TokenListener listener) {
        // No network and no IP both report code 1 synchronously.
        if (netUtil.getNetworkState(context) == 0) {
            listener.newToken(1,"网络问题");
            return;
        } else if (netUtil.getIp(context) == null) {
            listener.newToken(1,"网络问题");
            return;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        String address = FileManager.getInstence().getAddress();

        String id = Installation.id();

        AddressOperater addressOperater = new AddressOperater(context);
        AddressType addressType = addressOperater.getAddressType();
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setUserId(userName);
        loginRequestBean.setPassword(passwordOrg);
        loginRequestBean.setDeviceId(Installation.id());
        loginRequestBean.setSysId(sysType.toString());
        loginRequestBean.setLoginIp(netUtil.getIp(context));

        // Same salt-then-login chain as loginReWrite, but it stops after the login call: no user
        // info is fetched and nothing is persisted.
        Network.getJsonData(LoginApi.class, address)
                .getSalt(userName)
                .flatMap(saltBeanLoginBaseResponse -> {
                    if (saltBeanLoginBaseResponse.getData() != null) {
                        SaltBean saltBean = saltBeanLoginBaseResponse.getData();
                        if (saltBean != null) {
                            Log.e("tag", "加密前的密码：***");
                            loginRequestBean.setPassword(EncryptUtil.MD5For999(passwordOrg + saltBean.getSalt()));
                        }
                    }
                    return Network.getJsonData(LoginApi.class, address).login(loginRequestBean);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new Consumer<LoginBaseResponse<LoginTokenResponse>>() {
                    @Override
                    public void accept(LoginBaseResponse<LoginTokenResponse> loginTokenResponseLoginBaseResponse) throws Exception {
                        // The login status code is not checked here; any reply with non-null data
                        // counts as success and sets CurrentUser.Token.
                        LoginTokenResponse tokenResponse = loginTokenResponseLoginBaseResponse.getData();
                        if (tokenResponse != null){
                            String token = tokenResponse.getToken();
                            CurrentUser.Token = token;
                            listener.newToken(0,token);
                        } else {
                            listener.newToken(1,"");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error, network or server, is reported as code 1 with an empty
                        // message.
                        listener.newToken(1,"");
                    }
                });
    }

    private void newReLoginThirdReWrite(TokenListener listener) {
        FileManager fileManager = FileManager.getInstence();
        String setInfo = fileManager.getSetInfo();
        String openType = fileManager.getLoginThird();
        String openId = fileManager.getOpenId();
        String address = FileManager.getInstence().getAddress();

        // No network or no IP reports code 3 synchronously.
        if (netUtil.getNetworkState(context) == 0) {
            listener.newToken(3,"没有网络");
            return;
        } else if (netUtil.getIPAddress() == null) {
            listener.newToken(3,"没有网络");
            return;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }

        // Same slot order as loginThird, filled from the stored open id, source and settings.
        String[] value = {openId, openType, setInfo, sysType.toString(), "3",
                netUtil.getIPAddress(), Installation.id(), "Android" + android.os.Build.VERSION.RELEASE};

        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("OpenLogin", value);

        // The result comes back through NetUtils' callback, and the listener runs on whatever
        // thread that callback uses.
        NetUtils.getInstance().getDataAsynFromNet(url, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String string = response.body().string();
                // Code 5 here means an empty body; it is also used for server result 5, so the
                // message tells the two apart.
                if (TextUtils.isEmpty(string)) {
                    listener.newToken(5,"返回的string为空了");
                    return;
                } else {
                    try {
                        JSONObject result = new JSONObject(string);
                        int state = result.getInt("error");
                        if (state == 0) {
                            JSONObject info = result.getJSONObject("data");
                            int res = info.getInt("result");
                            if (res != 1) {
                                // Server results 5, 6 and 7 are passed through with the token
                                // field; any other non-1 result is collapsed to code 7.
                                boolean isSpwsord = res == 5 | res == 6 | res == 7;
                                if (isSpwsord) {
                                    String spassword = info.getString("token");
                                    listener.newToken(res,spassword);
                                    return;
                                } else {
                                    listener.newToken(7,"resut不为1");
                                    return;
                                }
                            } else {
                                String token = info.getString("token");
                                // Success only updates CurrentUser.Token; no user info is fetched
                                // and nothing is written to FileManager.
                                CurrentUser.Token = token;
                                listener.newToken(0,CurrentUser.Token);
                                return;
                            }

                        } else {
                            // A non-zero "error" value is reported as code 1.
                            listener.newToken(1,"error不为0");
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                        listener.newToken(1,"解析失败了");
                        return;
                    }
                }

                return;
            }

            @Override
            public void failed(Call call, Exception e) {
                // Code 4 is used only for transport failures.
                listener.newToken(4,"网络异常");
                return;
            }
        });
    }

    /**
     * 功能  ： 密码免密登陆
     *
     * @param address
     * @param userName
     * @param deviceID
     * @param listener
     */
    @SuppressLint("CheckResult")
    public void newNoPasswordLogin(String address, final String userName, final String deviceID, TokenListener listener) {
        // Unlike noPasswordLogin, this does not try to reuse an existing token first, and success
        // returns the token without setting CurrentUser.Token.
        if (netUtil.getNetworkState(context) == 0) {
            listener.newToken(3,"没有网络");
            return;
        }
        String ip = netUtil.getIp(context);
        if (ip == null) {
            listener.newToken(3,"没有网络");
            return;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        String deviceId = Installation.id();

        // Same slot layout as noPasswordLogin, with the user name and the caller's device id first
        // and the installation id in the sixth slot.
        String[] params = {userName, deviceID, sysType.toString(), "3",
                ip, deviceId, "Android" + android.os.Build.VERSION.RELEASE};

        String params_url = netUtil.getParams(params) + "&datatype=json";
        Retrofit retrofit = RetrofitServiceManager.getGsonRetrofit(address);
        new AuthenticationLoader(retrofit).noPasswordLogin("ValidateByMobileDevice", params_url)
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult loginResult) throws Exception {
                        String error = loginResult.getError();

                        if (error.equalsIgnoreCase("0")) {
                            int res = Integer.parseInt(loginResult.getData().getResult());

                            if (res == 1) {
                                String token = loginResult.getData().getToken();
                                listener.newToken(0,token);

                            } else {
                                // Results 5 to 8 return the reply's token field with that code;
                                // any other non-1 result is code 1.
                                if (res == 5 || res == 6 || res == 7 || res == 8) {
                                    String spassword = loginResult.getData().getToken();
                                    listener.newToken(res,spassword);
                                    return;
                                }
                                listener.newToken(1,"返回来的result 不为1");
                                return;
                            }
                        } else {
                            listener.newToken(1,"返回的 code不为 0了");
                            return;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors, and exceptions thrown inside accept such as a
                        // non-numeric result, both arrive here as code 1.
                        listener.newToken(1,"网络异常 trowable");

                    }
                });
    }

    /**
     * 解绑生命周期，释放订阅和回调
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // clear disposes every tracked subscription but leaves the container usable, so this
        // instance can still start new logins afterwards.
        compositeDisposable.clear();
        TokenManager.getInstance().setLoginBack(null);
        TokenManager.getInstance().setExitBack(null);
    }


    /**
     * Receives 1 when the token is valid, 0 when it is invalid, -1 when there is no network, and
     * -2 when the request, the status or parsing fails.
     */
    public interface TokenStatusListener {
        void tokenStatus(int status);
    }

    public void checkToken(String address, String token, TokenStatusListener listener) {
        // No network is reported synchronously as -1 before any task is created.
        if (netUtil.getNetworkState(context) == 0) {
            listener.tokenStatus(-1);
            return;
        }
        if (TextUtils.isEmpty(sysType)) {
            getSysType();
        }
        String url = address + "UserMgr/Login/API/Login.ashx"
                + netUtil.changeParams("TokenCheck",
                new String[]{sysType.toString()});
        // Checks the token passed in, not CurrentUser.Token, and unlike tokenCheck does not block.
        url += "&token=" + token;
        final String tokenUrl = url;
        // The request runs in doInBackground and parsing runs in onPostExecute, so every listener
        // call after the no-network check happens on the main thread.
        AsyncTask<Void, Integer, JSONObject> asyncTask = new AsyncTask<Void, Integer, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                JSONObject result = null;
                try {
                    result = netUtil.get(tokenUrl, TIME_OUT);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                super.onPostExecute(jsonObject);
                if (jsonObject != null) {
                    try {
                        int state = jsonObject.getInt(RESULT_ERRPR);
                        if (state == 0) {
                            JSONObject res = jsonObject.getJSONObject(RESULT_DATA);
                            String res_data = res.getString("result");
                            // As in tokenCheck, the check time is updated for any status-0 reply,
                            // valid or not.
                            TokenService.time = new Date().getTime();
                            if ("true".equalsIgnoreCase(res_data)) {
                                if (!TokenService.isStart) {
                                    // 未启动保活服务
                                    LogUtil.e("LoginOperate", "令牌检测有效但检测服务未启动，启动服务 ");
                                    startService();
                                }
                                listener.tokenStatus(1);
                            } else {
                                listener.tokenStatus(0);
                            }
                        } else {
                            listener.tokenStatus(-2);
                        }
                    } catch (JSONException e) {
                        listener.tokenStatus(-2);

                    }
                } else {
                    listener.tokenStatus(-2);
                }
            }
        };
        try {
            asyncTask.execute();
        } catch (Exception e) {
            // Any exception from execute itself is reported as -2 instead of being thrown to the
            // caller.
            listener.tokenStatus(-2);
        }
    }
}
