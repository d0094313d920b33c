/*
 * Collects a server address, account and password, saves the normalised address and logs in
 * through LoginOperate. isLogging blocks repeat submits while a request runs, and the callback
 * clears it and the progress dialog before checking the result. On success the pending LoginBack
 * from TokenManager is taken, both callbacks are cleared, the activity finishes and the LoginBack
 * runs. With no LoginBack pending, a splash screen starts instead. Leaving by Up, home or Back
 * goes through onExit, which clears both callbacks and runs ExitBack.
 */
package com.zenreren.cpbase.authentication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.ExitBack;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginBack;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.base.TokenManager;
import com.zenreren.cpbase.authentication.bean.AddressType;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;

/**
 * 登录界面：输入平台地址、账号和密码，通过 LoginOperate 登录，
 * 成功后回调 TokenManager 中的 LoginBack（没有时回到启动页）；未登录而退出时回调 ExitBack。
 * 启动方：LoginOperate.goToLoginActivity，extra "flagBack" 为 true 时标题栏显示返回。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When this extra is true, the toolbar shows an Up arrow.
     */
    public static final String FLAG_BACK = "flagBack";
    /**
     * Request code for the settings screen; onActivityResult reloads the address whatever the
     * result code.
     */
    private static final int REQUEST_LOGIN_SETTING = 0x21;

    protected EditText etAddress;
    protected EditText etAccount;
    protected EditText etPassword;
    protected Button btnLogin;

    protected LoginOperate mLoginOperate;
    private AddressOperater mAddressOperater;
    private LoginNetUtil mNetUtil;
    private boolean flagBack;
    /**
     * True from submit until the callback runs; login() returns early while it is set.
     */
    private boolean isLogging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Read before initView, which uses it for the Up button.
        flagBack = getIntent().getBooleanExtra(FLAG_BACK, false);
        mLoginOperate = new LoginOperate(this);
        mAddressOperater = new AddressOperater(this);
        mNetUtil = new LoginNetUtil();
        // initView must run before initData, which writes into the fields it finds.
        initView();
        initData();
    }

    protected int getLayoutId() {
        return R.layout.authentication_activity_login;
    }

    protected void initView() {
        // Toolbar title, Up arrow and settings link are set only when the layout has a toolbar.
        if (toolbar != null) {
            setCenterTitle(R.string.authentication_login_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(flagBack);
            setRightText(getString(R.string.authentication_login_setting), v -> openLoginSetting());
        }
        etAddress = findViewById(R.id.et_login_address);
        etAccount = findViewById(R.id.et_login_account);
        etPassword = findViewById(R.id.et_login_password);
        btnLogin = findViewById(R.id.btn_login);
        TextView tvFind = findViewById(R.id.tv_login_find);
        btnLogin.setOnClickListener(this);
        tvFind.setOnClickListener(this);
    }

    protected void initData() {
        // Prefers the address from AddressOperater, then FileManager's copy; the account comes
        // only from FileManager.
        String address = mAddressOperater.getBaseAddress();
        if (TextUtils.isEmpty(address)) {
            address = FileManager.getInstence().getAddress();
        }
        if (!TextUtils.isEmpty(address)) {
            etAddress.setText(getShowAddress(address));
        }
        String account = FileManager.getInstence().getAccount();
        if (!TextUtils.isEmpty(account)) {
            etAccount.setText(account);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) {
            hideKeyboard();
            login();
        } else if (id == R.id.tv_login_find) {
            startActivity(new Intent(this, FindPwdActivity.class));
        }
    }

    private void openLoginSetting() {
        startActivityForResult(new Intent(this, LoginSettingActivity.class), REQUEST_LOGIN_SETTING);
    }

    /**
     * 校验输入后保存地址，再通过 LoginOperate 登录
     */
    protected void login() {
        if (isLogging) {
            return;
        }
        String inputAddress = etAddress.getText().toString().trim();
        String account = etAccount.getText().toString().trim();
        // Unlike address and account, the password is not trimmed, so surrounding spaces are kept.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(inputAddress)) {
            toast(R.string.authentication_login_address_null);
            return;
        }
        if (TextUtils.isEmpty(account)) {
            toast(R.string.authentication_login_account_null);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast(R.string.authentication_login_pwd_null);
            return;
        }
        // With no network, or no IP from LoginNetUtil, login stops before anything is saved.
        if (mNetUtil.getNetworkState(this) == 0 || mNetUtil.getIp(this) == null) {
            toast(R.string.authentication_network_no_network);
            return;
        }
        // Saved before the request, so the address is kept even if login then fails.
        String address = getSaveAddress(inputAddress);
        saveAddress(address);

        isLogging = true;
        showProcessDialog();
        // The password fills both password arguments. The callback resets isLogging and the dialog
        // first, so a failure still allows a retry. Nothing more happens if the activity is
        // finishing.
        mLoginOperate.loginReWrite(address, account, password, password, (isSuccess, msg, errCode) -> {
            isLogging = false;
            dismissProcessDialog();
            if (isFinishing()) {
                return;
            }
            if (isSuccess) {
                onLoginSuccess();
            } else if (errCode == 404) {
                toast(R.string.authentication_login_fail_network);
            } else if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            } else {
                toast(R.string.authentication_login_fail);
            }
        });
    }

    protected void onLoginSuccess() {
        // Both callbacks are read and cleared before finish(), so a later login screen starts
        // without them.
        setResult(RESULT_OK);
        LoginBack loginBack = TokenManager.getInstance().getLoginBack();
        TokenManager.getInstance().setLoginBack(null);
        TokenManager.getInstance().setExitBack(null);
        finish();
        if (loginBack != null) {
            loginBack.loginSuccess();
        } else {
            // 启动页关闭时已释放其回调（LoginOperate.release），退出登录时没有回调：回到启动页，由它进入主页
            startActivity(new Intent().setClassName(this, "com.zenreren.aiLessonPreparatio.ui.splash.SplashActivity"));
        }
    }

    /**
     * 未登录而离开登录界面
     */
    protected void onExit() {
        // Clears both callbacks as on success, but runs only ExitBack; the pending LoginBack is
        // dropped.
        ExitBack exitBack = TokenManager.getInstance().getExitBack();
        TokenManager.getInstance().setLoginBack(null);
        TokenManager.getInstance().setExitBack(null);
        finish();
        if (exitBack != null) {
            exitBack.exit();
        }
    }

    /**
     * FileManager always stores the address. AddressOperater is rewritten only when the address
     * differs ignoring case, and its type is then marked as typed in, with empty school name and
     * type.
     */
    private void saveAddress(String address) {
        FileManager.getInstence().setAddress(address);
        try {
            if (!address.equalsIgnoreCase(mAddressOperater.getBaseAddress())) {
                mAddressOperater.writeAddress(address);
                AddressType addressType = new AddressType();
                addressType.setType(AddressType.FROM_INPUT);
                addressType.setSchoolName("");
                addressType.setLgType("");
                mAddressOperater.writeAddressType(addressType);
            }
        } catch (Exception e) {
            // 地址写入失败不影响本次登录
        }
    }

    private String getSaveAddress(String orgAddress) {
        String addr = orgAddress;
        if (!orgAddress.startsWith("http://") && !orgAddress.startsWith("https://")) {
            addr = "http://" + addr;
        }
        if (!addr.endsWith("/")) {
            addr += "/";
        }
        return addr;
    }

    private String getShowAddress(String orgAddress) {
        String address = orgAddress;
        if (address.startsWith("http://")) {
            address = address.substring(7);
        }
        if (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return address;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the saved address after the settings screen closes.
        if (requestCode == REQUEST_LOGIN_SETTING) {
            String address = mAddressOperater.getBaseAddress();
            if (!TextUtils.isEmpty(address)) {
                etAddress.setText(getShowAddress(address));
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onExit();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Home is handled here as well, so both Up paths go through onExit.
        if (item.getItemId() == android.R.id.home) {
            onExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated as leaving without login, which runs ExitBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
