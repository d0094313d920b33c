/*
 * Changes the signed-in user's password, then logs in again with the new one and stores the
 * returned token and the new password. dealPwdEvent validates the three fields and fills an
 * UpdatePwdBean. modifyPwd(UpdatePwdBean) then chains three requests: fetch the user's salt, send
 * the salted and hashed old and new passwords, and log in with the salted new hash. The outcome
 * becomes a "number:token" state string for updateCurrentUserState, which shows the result, sets
 * code 3 and finishes on success, and always closes the progress dialog. A second route,
 * modifyPwd(String) through modifyPwdDataParse and loginFromNet, parses a string reply, logs in
 * again through LoginOperate and ends in the same handler.
 */
package com.zenreren.useraccount.securitysetting.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenreren.cpbase.authentication.api.LoginApi;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.entity.LoginBaseResponse;
import com.zenreren.cpbase.authentication.entity.LoginRequestBean;
import com.zenreren.cpbase.authentication.entity.LoginTokenResponse;
import com.zenreren.cpbase.authentication.entity.SaltBean;
import com.zenreren.cpbase.authentication.net.Network;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import com.zenreren.cpbase.authentication.utils.Installation;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.utils.StringUtil;
import com.zenreren.useraccount.R;
import com.zenreren.useraccount.api.UserMsgApi;
import com.zenreren.useraccount.rxbus.UserInfoRxBus;
import com.zenreren.useraccount.securitysetting.bean.UpdatePwdBean;
import com.zenreren.useraccount.userinfosetting.activities.AsBaseActivity;
import com.zenreren.useraccount.userinfosetting.base.CallBackManager;
import com.zenreren.useraccount.userinfosetting.netrequest.RetrofitServiceManager;
import com.zenreren.useraccount.userinfosetting.netrequest.UserInfoTokenExpiredHandler;
import com.zenreren.useraccount.userinfosetting.netrequest.UserinfoStringLoader;
import com.zenreren.useraccount.userinfosetting.utils.EncryptUtil;
import com.zenreren.useraccount.userinfosetting.utils.NetParamsUtils;
import com.zenreren.useraccount.userinfosetting.utils.WebApiUtil;
import com.zenreren.useraccount.userinfosetting.view.ProDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class PwdModifyActivity extends AsBaseActivity implements View.OnClickListener {
    private EditText mOldEditText;
    /**
     * 新密码输入框
     */
    private EditText mNewEditText;
    /**
     * 确认密码输入框
     */
    private EditText mAffirmEditText;
    /**
     * 新密码
     */
    private String pwdNew;
    private ProDialog proDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useraccount_activity_userinfo_securitysetting_pwd);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancels a progress dialog that is still showing, so it does not outlive the window when
        // the activity is destroyed mid-request.
        if (proDialog != null && proDialog.isShowing()){
            proDialog.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        setCenterTitle(R.string.manager_safe_pwd);
        mOldEditText = findViewById(R.id.pwdOld);
        mNewEditText = findViewById(R.id.pwdNew);
        mAffirmEditText = findViewById(R.id.pwdAffaim);
        findViewById(R.id.tvFinish).setOnClickListener(this);
        findViewById(R.id.linearlayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvFinish) {//完成
            dealPwdEvent();
        } else if (id == R.id.linearlayout) {
            hideKeyboard();
        }
    }

    /**
     * 处理密码
     */
    private void dealPwdEvent() {
        // All three fields are trimmed, so leading and trailing spaces never reach the checks or
        // the server.
        String oldPwd = mOldEditText.getText().toString().trim();
        String newPwd = mNewEditText.getText().toString().trim();
        String affainPwd = mAffirmEditText.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            toast(R.string.manager_safe_pwd_toast_originpwd_null);
        } else {
            if (TextUtils.isEmpty(newPwd)) {
                toast(R.string.manager_safe_pwd_toast_newpwd_null);
            } else {
                if (TextUtils.isEmpty(affainPwd)) {
                    toast(R.string.manager_safe_pwd_toast_confirmpwd_null);
                } else {
                    // Checks run in order. The old password must pass check6Pwd. The new one must
                    // pass checkPassword and then checkSafety. Only after that is it compared with
                    // the confirmation, so a mismatch is reported only for a new password that
                    // already passes both checks.
                    if (!StringUtil.check6Pwd(oldPwd)){
                        toast(R.string.old_password_no_part2);
                    }else if (!StringUtil.checkPassword(newPwd)) {
                        toast(R.string.password_no_part);
                    } else if (!StringUtil.checkSafety(newPwd)){
                        toast(R.string.new_password_no_part);
                    }else if (newPwd.equals(affainPwd)) {
                        String ip = WebApiUtil.getIPAddress();
                        if (ip == null) {
                            ip = "";
                        }
                        String[] params = {EncryptUtil.MD5(oldPwd), EncryptUtil.MD5(newPwd), ip};
                        String pm = NetParamsUtils.getRequestPm(params);
                        pwdNew = newPwd;

                        // The bean carries the plain passwords. modifyPwd(UpdatePwdBean)
                        // overwrites them in place with salted hashes once the salt arrives.
                        UpdatePwdBean updatePwdBean = new UpdatePwdBean();
                        updatePwdBean.setUserID(CurrentUser.UserID);
                        updatePwdBean.setUserType(CurrentUser.UserType);
                        updatePwdBean.setNewPwd(newPwd);
                        updatePwdBean.setOldPwd(oldPwd);

                        modifyPwd(updatePwdBean);
                    } else {
                        toast(R.string.manager_safe_pwd_toast_notequals);
                    }
                }
            }
        }
    }

    /**
     * 修改密码数据处理
     *
     * @param result
     */
    private void modifyPwdDataParse(String result) {
        // Expects a JSON reply with an error code and, for error 0, an integer data.result. Result
        // 1 posts PWD_CHANGE_SUCCESS on UserInfoRxBus and starts a re-login with pwdNew. Results
        // -1, 0, 2 and any other value show their failure messages.
        if (!TextUtils.isEmpty(result)) {
            JsonElement jsonElement = WebApiUtil.getResult(result);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            int error = jsonObject.get("error").getAsInt();
            if (error == 0) {
                JsonObject object = jsonObject.get("data").getAsJsonObject();
                int res = object.get("result").getAsInt();
                if (res == -1) {
                    toast(R.string.manager_safe_pwd_toast_pwderror);
                } else if (res == 0) {
                    toast(R.string.manager_safe_pwd_toast_fail);
                } else if (res == 1) {
                    UserInfoRxBus.getDefault().post("PWD_CHANGE_SUCCESS");
                    loginFromNet(CurrentUser.UserID, pwdNew);
                    // Returns before the dismiss at the end, so the dialog stays up until
                    // updateCurrentUserState closes it after the re-login.
                    return;
                } else if(res==2)
                {
                    toast(R.string.manager_pwd_failed_old_new_same);
                }else{
                    toast(R.string.manager_safe_pwd_toast_fail);
                }

            } else if (error == 3) {
                // Hands the token-error code to CallBackManager and returns without dismissing the
                // dialog here.
                CallBackManager.getInstance().invalid(error);
                return;
            } else {
                toast(R.string.manager_safe_pwd_toast_fail);
            }
        } else {
            toast(R.string.manager_safe_pwd_toast_fail);
        }
        dismissProcessDialog();
    }

    /**
     * 修改密码
     *
     * @param params
     */
    private void modifyPwd(String params) {
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getStringRetrofit(address);
        UserinfoStringLoader stringLoader = new UserinfoStringLoader(retrofit);
        // Sends CurrentUser.Token with the parameter string to the inherited address. The stream
        // is wrapped by UserInfoTokenExpiredHandler and bound to this activity's lifecycle through
        // RxLife. On error it only closes the dialog, with no toast.
        stringLoader.updatePwd("UpdatePwd", CurrentUser.Token, params)
                .compose(new UserInfoTokenExpiredHandler<String>(this))
                .as(RxLife.as(this))
                .subscribe(response -> modifyPwdDataParse(response), throwable -> {
                    dismissProcessDialog();
                });
    }

    /**
     * 改密
     *
     * @param updatePwdBean
     */
    @SuppressLint("CheckResult")
    private void modifyPwd(UpdatePwdBean updatePwdBean) {
        // Captured before the salt step overwrites the bean's new password, so the plain new
        // password is what FileManager saves on success.
        String passwordOrg = updatePwdBean.getNewPwd();
        showProcessDialog();

        Class<LoginApi> clz = LoginApi.class;
        // This local address shadows the inherited field and is used for all three requests in the
        // chain.
        String address = new AddressOperater(this).getBaseAddress();
        Network.getJsonData(clz, address)
                .getSalt(updatePwdBean.getUserID())
                .flatMap(new Function<LoginBaseResponse<SaltBean>, ObservableSource<LoginBaseResponse<String>>>() {
                    @Override
                    public ObservableSource<LoginBaseResponse<String>> apply(LoginBaseResponse<SaltBean> saltBeanBaseResponse) throws Exception {
                        // If the salt reply has no data, the bean is left unchanged and the update
                        // request is still sent.
                        if (saltBeanBaseResponse.getData() != null) {
                            SaltBean salt = saltBeanBaseResponse.getData();
                            if (salt != null) {
                                String code = salt.getSalt();

                                // Each password is followed directly by the salt text, with no
                                // separator, before EncryptUtil.MD5For999 is applied. Password p
                                // with salt s hashes the string ps.
                                String oldPwd = EncryptUtil.MD5For999(updatePwdBean.getOldPwd() + code);
                                updatePwdBean.setOldPwd(oldPwd);
                                String newPwd = EncryptUtil.MD5For999(updatePwdBean.getNewPwd() + code);
                                updatePwdBean.setNewPwd(newPwd);
                            }
                        }
                        return Network.getJsonData(UserMsgApi.class, address)
                                .updatePwd(updatePwdBean, "X-Token=" + CurrentUser.Token);

                    }
                })
                .flatMap(new Function<LoginBaseResponse<String>, ObservableSource<LoginBaseResponse<LoginTokenResponse>>>() {
                    @Override
                    public ObservableSource<LoginBaseResponse<LoginTokenResponse>> apply(LoginBaseResponse<String> stringLoginBaseResponse) throws Exception {
                        LoginNetUtil mLoginNetUtil = new LoginNetUtil();
                        LoginRequestBean requestBean = new LoginRequestBean();
                        requestBean.setUserId(updatePwdBean.getUserID());
                        requestBean.setPassword(updatePwdBean.getNewPwd());
                        // The login request also carries this installation's device ID, the fixed
                        // system ID and the IP reported by LoginNetUtil.
                        requestBean.setDeviceId(Installation.id());
                        requestBean.setSysId("000");
                        requestBean.setLoginIp(mLoginNetUtil.getIp(PwdModifyActivity.this));
                        return Network.getJsonData(LoginApi.class, address).login(requestBean);
                    }
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<LoginBaseResponse<LoginTokenResponse>>() {
                    @Override
                    public void accept(LoginBaseResponse<LoginTokenResponse> tokenResponse) throws Exception {
                        // With token data, the new token is stored in CurrentUser and the plain
                        // new password is saved as both password and passwordOrg. The file is then
                        // written and a state with leading number 1 is passed on. Without token
                        // data, or on any error in the chain, the state has leading number 2 and
                        // leads to the failure toast.
                        LoginTokenResponse tokenData = tokenResponse.getData();
                        if (tokenData != null) {
                            CurrentUser.Token = tokenData.getToken();
                            FileManager fileManager = FileManager.getInstence();
                            fileManager.setPassword(passwordOrg);
                            fileManager.setPasswordOrg(passwordOrg);
                            FileManager.getInstence().write();
                            updateCurrentUserState("1:123");
                        } else {
                            updateCurrentUserState("2:123");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        updateCurrentUserState("2:123");
                    }
                });
    }

    /**
     * 网络登录
     *
     * @param userName
     * @param pwd
     */
    private void loginFromNet(String userName, String pwd) {
        // Reads the saved passwordOrg and refreshes the inherited address before the login runs.
        // reverseMD5 and loginReWrite run on the IO scheduler, and the returned state reaches
        // updateCurrentUserState on the main thread.
        FileManager fileManager = FileManager.getInstence();
        LoginOperate loginOperate = new LoginOperate(PwdModifyActivity.this);
        AddressOperater addressOperater = new AddressOperater(PwdModifyActivity.this);
        String passwordOrg = fileManager.getPasswordOrg();
        address = addressOperater.getBaseAddress();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String curPassWord = EncryptUtil.reverseMD5(pwd);
                        String state = loginOperate.loginReWrite(address, userName, curPassWord, passwordOrg);
                        emitter.onNext(state);
                    }
                }).timeout(15, TimeUnit.SECONDS)
                .onErrorReturnItem("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(this::updateCurrentUserState);
    }

    /**
     * 登录成功后的处理
     *
     * @param state
     */
    private void updateCurrentUserState(String state) {
        // 超时或出错时返回空串，按失败处理
        if (!state.contains(":")) {
            toast(R.string.manager_safe_pwd_toast_fail);
            dismissProcessDialog();
            return;
        }
        // The text before the first colon must parse as an integer. For state 2:x, st is 2 and the
        // failure toast shows. For 1:x, the screen reports success.
        int st = Integer.valueOf(state.split(":")[0]);
        String token = state.split(":")[1];
        if (!token.equals("null")) {
            StringUtil.decode(token);
        }
        // Only st equal to 1 counts as success. Then result code 3 is set and the activity
        // finishes. The dialog is dismissed on both branches.
        if (st != 1) {
            toast(R.string.manager_safe_pwd_toast_fail);
        } else {
            Log.e("eee", "登录成功了");
            toast(R.string.manager_safe_pwd_toast_success);
            setResult(3);
            finish();
        }
        dismissProcessDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.useraccount_menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's complete item hides the keyboard and runs the same validation and request
        // flow as the finish button.
        if (item.getItemId() == R.id.menu_alert) {
            hideKeyboard();
            dealPwdEvent();
        }
        return super.onOptionsItemSelected(item);
    }
}
