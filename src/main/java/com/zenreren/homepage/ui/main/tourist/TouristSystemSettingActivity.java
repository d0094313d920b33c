/*
 * Builds the settings screen shown to tourist users: a list of setting rows, plus a bottom button
 * relabelled to go to login. The app's address type decides which rows are listed. Row clicks are
 * dispatched by each row's setting id. Most rows open the login prompt from TouristMainPageHelper;
 * eye protection and cache clearing act directly. Row clicks and the bottom button share one
 * clickTime timestamp, which debounces them together.
 */
package com.zenreren.homepage.ui.main.tourist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.bean.AddressType;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.SettingBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting.SystemSettingAdapter;
import com.zenreren.homepage.utils.EyeProtectionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.manager.DataCleanManager;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;

public class TouristSystemSettingActivity extends BaseActivity {
    /**
     * Kept as a field so the cache-clear confirmation callback can refresh the cache row after the
     * dialog closes.
     */
    private SystemSettingAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_system_settings;
    }

    @Override
    protected void setUpViewAndData() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        //获取当前的应用地址类型，ZJYX 类型时隐藏部分设置项
        boolean isZjyx = false;
        AddressOperater addressOperater = new AddressOperater(this);
        AddressType type = addressOperater.getAddressType();
        // A missing type, a null lgType or any value other than ZJYX keeps the full seven-row
        // list.
        if (type != null && type.getLgType() != null && TextUtils.equals(type.getLgType(), "ZJYX")) {
            isZjyx = true;
        }

        List<SettingBean> dataList = new ArrayList<>();
        SettingBean settingBean1 = new SettingBean(0, "修改登录密码",
                R.mipmap.ai_icon_setting_lock, false, false, true);
        SettingBean settingBean2 = new SettingBean(1, "第三方账号绑定设置",
                R.mipmap.ai_icon_setting_user, false, false, true);
        SettingBean settingBean3 = new SettingBean(2, "免密码登录设置",
                R.mipmap.ai_icon_setting_unlock, false, false, true);
        SettingBean settingBean4 = new SettingBean(3, "密保问题设置",
                R.mipmap.ai_icon_setting_safety, false, false, true);
        SettingBean settingBean5 = new SettingBean(4, "护眼模式",
                R.mipmap.ai_icon_setting_eye, false, false, true);
        SettingBean settingBean6 = new SettingBean(5, "清除缓存",
                R.mipmap.ai_icon_setting_swipe, false, false, true);
        SettingBean settingBean7 = new SettingBean(6, "账号注销",
                R.drawable.ai_vector_logoff, false, false, true);

        // Ids stay fixed while positions shift: in ZJYX mode the list holds ids 2, 4, 5 and 6, so
        // position 0 is id 2 and the cache row (id 5) sits at position 2.
        if (!isZjyx) {
            dataList.add(settingBean1);
            dataList.add(settingBean2);
        }
        dataList.add(settingBean3);
        if (!isZjyx) {
            dataList.add(settingBean4);
        }
        dataList.add(settingBean5);
        dataList.add(settingBean6);
        dataList.add(settingBean7);

        mAdapter = new SystemSettingAdapter(dataList);
        // The switch is keyed on the clicked row's setting id, not on its position.
        mAdapter.setOnItemClickListener(position -> {
            // A click within 500 ms of the last accepted click is dropped; because onClick uses
            // the same timestamp, a row tap and a bottom-button tap that close together also
            // cancel the second one.
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            switch (dataList.get(position).getId()) {
                case 0:
                    showLoginDialog();
                    break;
                case 1:
                    showLoginDialog();
                    break;
                case 2:
                    showLoginDialog();
                    break;
                case 3:
                    showLoginDialog();
                    break;
                case 4:
                    EyeProtectionHelper.initEyeView(TouristSystemSettingActivity.this);
                    break;
                case 5:
                    showCacheClearDialog();
                    break;
                case 6:
                    showLoginDialog();
                    break;
            }
        });
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.tv_exit_app).setOnClickListener(this);
        // The same view that got the click listener above; its label is overwritten because this
        // screen's button leads a tourist to login.
        TextView exitTextView = (TextView) findViewById(R.id.tv_exit_app);
        exitTextView.setText("去登录");
    }

    @Override
    protected String getTitleName() {
        return "设置";
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        // Debouncing happens before the superclass sees the click, so a dropped click never
        // reaches BaseActivity's handler either.
        super.onClick(v);
        if (v.getId() == R.id.tv_exit_app) {
            //退出应用
            exitApp();
        }
    }


    //启动设置页
    public static void launch(Activity pContext) {
        Intent intent = new Intent(pContext, TouristSystemSettingActivity.class);
        // The request code is returned to the launching activity's onActivityResult along with any
        // result this screen sets.
        pContext.startActivityForResult(intent, 0b01111011);
    }


    //关闭应用
    private void exitApp() {
        //关闭所有页面，退出登录并跳转到登录页
        ActivityCollectorUtils.finishAll();
        // Runs after finishAll has been called on every collected activity, including this one;
        // this still serves as the Context for logout and for starting the login screen.
        LoginOperate loginOperate = new LoginOperate(this);
        loginOperate.logOut();
        loginOperate.goToLoginActivity(this);
    }

    //清除缓存确认弹窗
    private void showCacheClearDialog() {
        ConfirmDialogHelper.showConfirmDialog(this,
                getString(R.string.ai_clear_cache_alert_content),
                getString(R.string.fsbl_yes),
                getString(R.string.fsbl_no),
                new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                        // This only starts a background thread, so the deletion may still be
                        // running when the toast below appears.
                        clearOldBigFile();
                        DataCleanManager.clearAllCache(TouristSystemSettingActivity.this);
                        // The cache row is always second to last because account deletion is added
                        // last: with 7 rows this is index 5, and with the 4 ZJYX rows it is index
                        // 2.
                        mAdapter.updateCacheData(mAdapter.getItemCount() - 2);
                        DialogManager.getInstance().showToast(TouristSystemSettingActivity.this, 2, "清除完成");
                        //OpenAi 需要清除缓存
                        OpenAiTest.emptyCache();
                        SharedPreferences.Editor sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).edit();
                        // The stored value is replaced with an empty string, not removed, so
                        // readers of this key get "" rather than their default.
                        sp.putString("sp_ai_cache_data", "");
                        sp.apply();
                    }
                });
    }


    /**
     * 删除 files/res 目录下的资源文件
     */
    private void clearOldBigFile() {

        new Thread(() -> {
            try {

                // Checked once before the scan; deletion is not stopped if the activity starts
                // finishing partway through.
                if (isFinishing()) {
                    return;
                }

                String value = Environment.getExternalStorageDirectory() +
                        "/Android/data/" + getApplicationInfo().packageName + "/files/res";

                // listFiles returns null when the path does not exist or is not a readable
                // directory, so nothing is deleted then.
                File[] files = new File(value).listFiles();
                if (files == null) {
                    Log.e("error", "空目录");
                    return;
                }
                List<String> filePathList = new ArrayList<String>();
                for (File file : files) {
                    filePathList.add(file.getAbsolutePath());
                }
                // Only direct children are deleted; File.delete fails on a non-empty subdirectory
                // and that failure is ignored.
                for (String filePath : filePathList) {
                    File fileString = new File(filePath);
                    if (fileString.exists()) {
                        fileString.delete();
                    }
                }
            } catch (Exception e) {
                // Any failure only prints a stack trace; the user has already been told the
                // clearing is complete.
                e.printStackTrace();
            }
        }).start();


    }

    /**
     * Public so that every row except eye protection and cache clearing can open the shared
     * tourist login prompt.
     */
    public void showLoginDialog() {
        TouristMainPageHelper.showLoginDialog(this);

    }

}
