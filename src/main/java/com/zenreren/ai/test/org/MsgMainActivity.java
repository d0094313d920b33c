/*
 * Hosts one main fragment chosen by the current user's type and passes it the start options that
 * arrived in the launch intent. createIntent writes three extras, initData reads them back under
 * the same keys, and initView copies them into the fragment's arguments. Type 1 gets
 * MainTeaFragment and type 2 gets MainPagerFragment. Any other type closes the activity.
 */
package com.zenreren.ai.test.org;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenreren.ai.test.OpenTarget;
import com.zenreren.ai.test.R;
import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.tea.MainTeaFragment;
import com.zenreren.cpbase.authentication.base.CurrentUser;

/**
 * 消息 页面Activity
 */
public class MsgMainActivity extends BaseActivity {

    // 是否重启
    private boolean mIsRestart;
    // 启动模块
    private int mStartModuleState;
    // 开始参数
    private OpenTarget.Param mStartParam;
    // 班级id
    private String mClassIds;

    // 创建启动Intent
    public static Intent createIntent(Activity activity, final int moduleState, final OpenTarget.Param startParam) {
        // The extra keys must match those read in initData and then copied into the fragment
        // bundle.
        Intent intent = new Intent(activity, MsgMainActivity.class);
        intent.putExtra("ModuleState", moduleState);
        intent.putExtra("StartParam", startParam);
        intent.putExtra("ClassIds", "classIds");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null saved state means the activity is being recreated, and initView then skips
        // its toast.
        mIsRestart = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without the extra the module state defaults to 0.
        mStartModuleState = intent.getIntExtra("ModuleState", 0);
        mStartParam = intent.getParcelableExtra("StartParam");
        mClassIds = intent.getStringExtra("ClassIds");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_api_activity_main;
    }

    @Override
    protected void initView() {
        Fragment fragment;
        if (CurrentUser.UserType == 1) {
            fragment = new MainTeaFragment();
        } else if (CurrentUser.UserType == 2) {
            fragment = new MainPagerFragment();
        } else {
            // The warning toast is only shown on a fresh start, so recreating the activity does
            // not repeat it.
            if (!mIsRestart)
                ToastUtil.forbid("仅支持教师或学生账号登陆！");
            finish();
            return;
        }
        // After recreation the fragment manager restores the tagged fragment itself, so adding
        // another would create a duplicate.
        if (getSupportFragmentManager().findFragmentByTag("main_child") != null)
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("ModuleState", mStartModuleState);
        bundle.putParcelable("StartParam", mStartParam);
        bundle.putString("ClassIds", mClassIds);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.layout_root_content, fragment, "main_child").commitAllowingStateLoss();
    }
}
