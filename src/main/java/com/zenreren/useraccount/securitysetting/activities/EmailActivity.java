/*
 * Lets the user bind a security email when none exists, or replace an existing one. The mode is
 * chosen once from the "email" intent extra. init reads the extra, sets isHaveEmail and isFirst,
 * and setState lays out the screen to match. Finish taps go through onClick to dealOperate, which
 * validates the fields and packs them through NetParamsUtils into one parameter string for
 * setSecEmail. The reply is handled in setSecEmailDataParse; on success it sets isSetSuccess, so
 * exit reports result code 3 to the caller. A progress dialog covers the request and is dismissed
 * whether it succeeds or fails.
 */
package com.zenreren.useraccount.securitysetting.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenreren.useraccount.R;
import com.zenreren.useraccount.userinfosetting.activities.AsBaseActivity;
import com.zenreren.useraccount.userinfosetting.base.CallBackManager;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.useraccount.userinfosetting.netrequest.RetrofitServiceManager;
import com.zenreren.useraccount.userinfosetting.netrequest.UserinfoStringLoader;
import com.zenreren.useraccount.userinfosetting.utils.NetParamsUtils;
import com.zenreren.useraccount.userinfosetting.utils.StringUtil;
import com.zenreren.useraccount.userinfosetting.utils.WebApiUtil;
import com.zenreren.useraccount.userinfosetting.view.ProDialog;

import io.reactivex.functions.Consumer;

import retrofit2.Retrofit;

/**
 * 邮箱的绑定和修改界面
 */
public class EmailActivity extends AsBaseActivity implements View.OnClickListener {
    private TextView tvLeftOld;
    private EditText etOldEmail;
    private LinearLayout llNewEmail;
    private TextView tvLeftNew;
    private EditText etNewEmail;
    private TextView tvFinish;

    /**
     * Fixed after init. It decides both the screen layout and which validation branch dealOperate
     * runs.
     */
    private boolean isHaveEmail = false;
    private boolean isSetSuccess = false;
    private boolean isFirst;//是否第一次点击完成按钮
    /**
     * Intent extra key holding the current address. If the extra is missing or empty, the screen
     * opens in bind mode.
     */
    public static final String FLAG_EMAIL = "email";
    private String email;
    private ProDialog proDialog;
    //isHaveEmail=true：修改邮箱;
    //isHaveEmail=false:绑定邮箱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useraccount_activity_userinfo_securitysetting_email);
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
        setCenterTitle(R.string.manager_safe_email_set);
        tvLeftOld = (TextView) findViewById(R.id.tvLeftOld);
        etOldEmail = (EditText) findViewById(R.id.etOldEmail);
        llNewEmail = (LinearLayout) findViewById(R.id.llNewEmail);
        tvLeftNew = (TextView) findViewById(R.id.tvLeftNew);
        etNewEmail = (EditText) findViewById(R.id.etNewEmail);
        tvFinish = (TextView) findViewById(R.id.tvFinish);
        tvFinish.setOnClickListener(this);
        findViewById(R.id.linearlayout).setOnClickListener(this);

        email = getIntent().getStringExtra(FLAG_EMAIL);
        if (!TextUtils.isEmpty(email)) {
            isHaveEmail = true;
        } else {
            isHaveEmail = false;
        }
        isFirst = isHaveEmail;//1.已经设置了邮箱，一次操作完成  2.未设置邮箱，分两次操作完成
        setState();
    }

    /**点击物理返回**/
    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * 退出
     */
    private void exit() {
        // Result code 3 is set only after a successful save. Otherwise the activity finishes
        // without setting a result here.
        if (isSetSuccess)
            setResult(3);
        finish();
    }

    /**
     * 根据邮箱地址是否存在设置页面状态
     */
    private void setState() {
        // In change mode, the masked current address becomes the hint of the first field and the
        // second row is shown. In bind mode only the first field is used, its label is hidden, and
        // the button gets the bind text.
        if (isHaveEmail) {
            String oldEmail = getHideEmail(email);
            String strOld = getString(R.string.manager_safe_email_old) + getString(R.string.manager_safe_email_nor);
            tvLeftOld.setText(strOld);
            etOldEmail.setHint(oldEmail);
            llNewEmail.setVisibility(View.VISIBLE);
            String strNew = getString(R.string.manager_safe_email_new) + getString(R.string.manager_safe_email_nor);
            tvLeftNew.setText(strNew);
        } else {
            tvFinish.setText(R.string.manager_safe_email_bindemail);
            tvLeftOld.setVisibility(View.GONE);
            etOldEmail.setHint(R.string.manager_safe_email_hintoldnomemail);
        }
    }

    /**
     * 获取隐藏邮箱地址后的邮箱字符串
     *
     * @param email 邮箱地址
     * @return 邮箱string
     */
    private String getHideEmail(String email) {
        // Keeps at most the first three characters of the part before the @, then adds four
        // asterisks, an @ and the domain. For local part abcdef and domain d the result is
        // abc****@d. A two-character local part such as ab keeps only a, giving a****@d.
        StringBuilder sb = new StringBuilder("");
        if (!TextUtils.isEmpty(email)) {
            String[] eml = email.split("@");
            // Text with no @ splits into a single piece, so the result stays empty. Only the piece
            // between the first and second @ is kept as the domain.
            if (eml.length >= 2) {
                if (eml[0].length() < 3) {
                    sb.append(eml[0].substring(0, 1));
                    sb.append("****");
                } else {
                    sb.append(eml[0].substring(0, 3));
                    sb.append("****");
                }
                sb.append("@");
                sb.append(eml[1]);
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvFinish) {//完成
            // isFirst is false only in bind mode, before the first tap. That tap just relabels the
            // button and the hint and sets the flag; nothing is sent until the next tap.
            if (!isFirst) {
                tvFinish.setText(R.string.finish);
                etOldEmail.setHint(R.string.manager_safe_email_input);
                isFirst = true;
            } else
                dealOperate();
        } else if (id == R.id.linearlayout) {
            // Tapping the background layout hides the soft keyboard.
            hideKeyboard();
        }
    }

    /**
     * 处理页面点击事件
     */
    private void dealOperate() {
        // Emptiness is checked for the old field and then the new one before any format check, so
        // an empty field gets its own message rather than a format error. The change request sends
        // {"1", old, new}. The bind branch sends {"0", "", new}, with the middle slot empty
        // because there is no previous address.
        if (isHaveEmail) {//1.编辑页面
            String oldEmail = etOldEmail.getText().toString().trim();
            String newEmail = etNewEmail.getText().toString().trim();
            if (TextUtils.isEmpty(oldEmail)) {
                toast(getString(R.string.manager_safe_email_toast_null));
            } else {
                if (TextUtils.isEmpty(newEmail)) {
                    toast(getString(R.string.manager_safe_email_input_new));
                } else {
                    if (StringUtil.checkEmail(oldEmail)) {
                        if (StringUtil.checkEmail(newEmail)) {
                            String[] params = {"1", oldEmail, newEmail};
                            String pm = NetParamsUtils.getRequestPm(params);
                            setSecEmail(pm);
                        } else {
                            toast(getString(R.string.manager_safe_email_new) + getString(R.string.manager_safe_email_toast_type));
                        }
                    } else {
                        toast(getString(R.string.manager_safe_email_old) + getString(R.string.manager_safe_email_toast_type));
                    }
                }
            }

        } else {//2.绑定邮箱页面
            String bindEmail = etOldEmail.getText().toString().trim();
            if (TextUtils.isEmpty(bindEmail)) {
                toast(R.string.manager_safe_email_input);
            } else {
                if (StringUtil.checkEmail(bindEmail)) {
                    String[] params = {"0", "", bindEmail};
                    String pm = NetParamsUtils.getRequestPm(params);
                    setSecEmail(pm);
                } else {
                    toast(R.string.manager_safe_email_toast_type);
                }
            }
        }
    }

    /**
     * 设置密保手机/邮箱/问题/答案处理
     */
    private void setSecEmailDataParse(String response) {
        // An empty reply is treated as a timeout. With error 0, the save counts as successful only
        // when data.result equals "true" ignoring case, and the screen then closes. Error 3 shows
        // the token message and is passed to CallBackManager. Any other error or result shows the
        // failure toast.
        if (!TextUtils.isEmpty(response)) {
            JsonElement jsonElement = WebApiUtil.getResult(response);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            int error = jsonObject.get("error").getAsInt();
            if (error == 0) {
                JsonObject jsonObjectData = jsonObject.get("data").getAsJsonObject();
                String result = jsonObjectData.get("result").getAsString();
                if ("true".equalsIgnoreCase(result)) {
                    toast(R.string.manager_safe_email_toast_success);
                    isSetSuccess = true;
                    exit();
                } else {
                    toast(R.string.manager_safe_email_toast_fail);
                }
            } else if (error == 3) {
                toast(R.string.manager_token_invalid);
                CallBackManager.getInstance().invalid(error);
            } else {
                toast(R.string.manager_safe_email_toast_fail);
            }
        } else {
            toast(R.string.network_timeout);
        }
    }

    /**
     * 设置密保邮箱
     */
    private void setSecEmail(String params) {
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getStringRetrofit(address);
        UserinfoStringLoader stringLoader = new UserinfoStringLoader(retrofit);
        // Sends Personalset.token with the packed parameters. The success consumer parses the
        // reply before dismissing the dialog. The error consumer treats every throwable as a
        // network timeout.
        stringLoader.setSecEmail("SetSecEmail", Personalset.token, params).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        setSecEmailDataParse(result);
                        dismissProcessDialog();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProcessDialog();
                        toast(R.string.network_timeout);
                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button goes through exit, so a successful save is still reported
            // with result code 3.
            case android.R.id.home:
                exit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
