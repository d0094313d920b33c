/*
 * A dialog-styled login screen that keeps LoginActivity's login behaviour, swaps in its own
 * layout, turns off the toolbar and adds an optional exit link.
 */
package com.zenreren.cpbase.authentication.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.R;

/**
 * 对话框样式的登录界面，令牌失效且无法自动重新登录时由 LoginOperate.openLoginDialog 打开；
 * extra "isShowExit" 为 true 时显示“退出”，点击后回调 ExitBack。
 */
public class LoginDialogActivity extends LoginActivity {

    public static final String IS_SHOW_EXIT = "isShowExit";

    @Override
    protected boolean isAddToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.authentication_activity_login_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window does not close it, so the user has to log in or use the exit
        // link.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvExit = findViewById(R.id.tv_login_exit);
        boolean isShowExit = getIntent().getBooleanExtra(IS_SHOW_EXIT, false);
        // Without the extra, the default false applies and the exit link stays hidden.
        tvExit.setVisibility(isShowExit ? View.VISIBLE : View.GONE);
        tvExit.setOnClickListener(v -> onExit());
    }
}
