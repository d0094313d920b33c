/*
 * Builds the system-settings screen as a RecyclerView of SettingBean rows. The rows are picked
 * from a fixed set of ids according to the login address type and the current user, and the switch
 * states come from two SharedPreferences files. One click handler dispatches on each row's id:
 * navigation rows open account screens through Personalset, switch rows write the bean's current
 * opened flag back to their preference key, and the cache and account-deletion rows open
 * confirmation dialogs. Exiting, or a successful account deletion, logs out, opens the login
 * screen, stops the refresh service and finishes every collected activity. List clicks and the
 * exit button share one 500 ms debounce timestamp.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.systemSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.ai.test.OpenAiTest;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.bean.AddressType;
import com.zenreren.cpbase.authentication.library.BaseResult;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.AILessonApi;
import com.zenreren.homepage.module.SettingBean;
import com.zenreren.homepage.ui.main.personalCenter.sub.fontSize.FontSizeAdjustActivity;
import com.zenreren.homepage.utils.EyeProtectionHelper;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.manager.DataCleanManager;
import zenreren.com.learningbaselib.service.RefreshLockPointControlService;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class SystemSettingActivity extends BaseActivity {


    /**
     * Kept as a field so the cache-clear dialog can later ask the adapter to refresh the
     * cache-size row.
     */
    private SystemSettingAdapter mAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_system_settings;
    }


    @Override
    protected String getTitleName() {
        return "设置";
    }

    @Override
    protected void setUpViewAndData() {
        RecyclerView ryRecyclerView = findViewById(R.id.recycler_view);
        ryRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        AddressOperater addressOperater = new AddressOperater(this);
        AddressType addressType = addressOperater.getAddressType();
        // True only when an address type exists and its lgType equals "ZJYX" exactly; in that case
        // the password-change and security-question rows are left out.
        boolean lg_zjyx = false;
        if (addressType != null && null != addressType.getLgType() &&
                TextUtils.equals(addressType.getLgType(), "ZJYX")) {
            lg_zjyx = true;
        }


        // Missing keys fall back to off for eye protection, dash marking and uncertain marking,
        // and to on for personalised recommendation.
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        SharedPreferences spUncertainMark = getSharedPreferences("sp_exame_name", Context.MODE_PRIVATE);

        boolean eyeProtectionModeOn = sp.getBoolean("key_eye_protection", false);
        boolean specialRecommend = sp.getBoolean("key_special_recommend", true);
        boolean dashOpen = spUncertainMark.getBoolean("sp_open_dash", false);
        boolean uncertainMarkOpen = spUncertainMark.getBoolean("sp_uncertain_mark", false);
        List<SettingBean> list = new ArrayList<>();
        // Clicks and the adapter both dispatch on the first argument, the id, so each id must stay
        // unique; a row's id differs from its position in the list.
        SettingBean settingBean0 = new SettingBean(0, "修改登录密码",
                R.drawable.ai_vector_set_pwd, false, false, true);
        SettingBean settingBean1 = new SettingBean(1, "第三方账号绑定设置",
                R.drawable.ai_vector_set_thrid_count, false, false, true);
        SettingBean settingBean2 = new SettingBean(2, "免密码登录设置",
                R.drawable.ai_vector_no_pwd, false, false, true);
        SettingBean settingBean3 = new SettingBean(3, "密保问题设置",
                R.drawable.ai_vector_private_question, false, false, true);
        SettingBean settingBean4 = new SettingBean(4, "护眼模式",
                R.drawable.ai_vector_protect_eye, true, eyeProtectionModeOn, false);
        SettingBean settingBean5 = new SettingBean(5, "清除缓存",
                R.drawable.ai_vector_swipe_cacher, false, false, false);
        SettingBean settingBean6 = new SettingBean(6, "账号注销",
                R.drawable.ai_vector_logoff, false, false, false);
        SettingBean settingBean7 = new SettingBean(7, "字体大小",
                R.drawable.ai_vector_font_size, false, false, true);
        SettingBean settingBean8 = new SettingBean(8, "阅读重点划线标注",
                R.drawable.ai_vector_sign_dash, true, dashOpen, false);
        SettingBean settingBean9 = new SettingBean(9, "个性化推荐",
                R.drawable.ai_vector_set_recommend, true, specialRecommend, false);
        SettingBean settingBean10 = new SettingBean(10, "不确定标记",
                R.drawable.ai_vector_set_uncertain_mark, true, uncertainMarkOpen, false);

        // The order of the adds is the display order. With no row excluded the list holds 9 rows
        // with ids 0, 3, 7, 9, 10, 8, 4, 5, 6. The cache row (id 5) is always second to last,
        // which showCacheClearDialog relies on.
        if (!lg_zjyx) {
            list.add(settingBean0);
        }
        if (!lg_zjyx) {
            list.add(settingBean3);
        }
        list.add(settingBean7);
        // The id is lower-cased with Locale.ROOT, so letter case doesn't matter. A null UserID is
        // passed on as null, which TextUtils.equals treats as unequal, so the recommendation row
        // is shown.
        if (!TextUtils.equals(CurrentUser.UserID == null ? CurrentUser.UserID : CurrentUser.UserID.toLowerCase(Locale.ROOT), "qhs0028")) {
            // 该账号不显示个性化推荐
            list.add(settingBean9);
        }
        list.add(settingBean10);
        list.add(settingBean8);
        list.add(settingBean4);
        list.add(settingBean5);
        list.add(settingBean6);

        mAdapter = new SystemSettingAdapter(list);
        mAdapter.setOnItemClickListener(position -> {
            // Taps less than 500 ms after the previous accepted click are dropped. The timestamp
            // is shared with onClick below.
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            // The adapter stores this same list instance, so the bean fetched here is the one
            // whose opened flag the row's switch has just changed.
            SettingBean settingBean = list.get(position);
            // For switch rows this is already the new state, because the view holder sets it on
            // the bean before calling back. A plain row tap on ids 8, 9 or 10 rewrites the
            // unchanged value.
            boolean isOpen = settingBean.isOpened();
            AddressOperater operater = new AddressOperater(SystemSettingActivity.this);
            Personalset mPersonalSet = new Personalset();
            Log.e("eeeee", settingBean.getId() + "click:" + isOpen);
            switch (settingBean.getId()) {
                case 0:
                    // Every navigation case passes the base address and the current token; only
                    // the password-free login screen also gets the user id and name.
                    mPersonalSet.goPwdModifyActivity(SystemSettingActivity.this, operater.getBaseAddress(), CurrentUser.Token);
                    break;
                case 1:
                    mPersonalSet.goBindThirdActivity(SystemSettingActivity.this, operater.getBaseAddress(), CurrentUser.Token);
                    break;
                case 2:
                    mPersonalSet.goNoPasswordActivity(SystemSettingActivity.this, operater.getBaseAddress(), CurrentUser.Token, CurrentUser.UserID, CurrentUser.UserName);
                    break;
                case 3:
                    mPersonalSet.goPwdQueActivity(SystemSettingActivity.this, operater.getBaseAddress(), CurrentUser.Token);
                    break;
                case 4:
                    // The new eye-protection state is saved before EyeProtectionHelper.initEyeView
                    // is called for this activity.
                    sp.edit().putBoolean("key_eye_protection", isOpen).apply();
                    EyeProtectionHelper.initEyeView(SystemSettingActivity.this);
                    break;
                case 5:
                    showCacheClearDialog();
                    break;
                case 6:
                    showLogOffDialog();
                    break;
                case 7:
                    FontSizeAdjustActivity.launcher(SystemSettingActivity.this);
                    break;
                case 8:
                    spUncertainMark.edit().putBoolean("sp_open_dash", isOpen).apply();
                    break;
                case 9:
                    sp.edit().putBoolean("key_special_recommend", isOpen).apply();
                    break;
                case 10:
                    spUncertainMark.edit().putBoolean("sp_uncertain_mark", isOpen).apply();
                    break;
            }
        });
        ryRecyclerView.setAdapter(mAdapter);
        // The exit button goes through onClick, so it is debounced together with the list rows.
        findViewById(R.id.tv_exit_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap within 500 ms of any accepted list click or button click is ignored.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        super.onClick(v);
        if (v.getId() == R.id.tv_exit_app) {
            exitApp();
        }
    }

    /**
     * Needs an Activity rather than a Context because it starts the screen for a result, with
     * request code 123.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, SystemSettingActivity.class);
        context.startActivityForResult(intent, 123);
    }

    private void exitApp() {
        String title = getString(R.string.ai_exit_system);
        String content = getString(R.string.ai_make_sure_exit_system);
        String sure = getString(R.string.fsbl_yes);
        String cancel = getString(R.string.fsbl_no);


        // On confirm it logs out, opens the login screen and stops the refresh service. It then
        // empties the cached AI data string and finishes every collected activity, this one
        // included.
        ConfirmDialogHelper.showConfirmDialog(this, title, content, sure, cancel, new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                LoginOperate operate = new LoginOperate(SystemSettingActivity.this);
                operate.logOut();
                operate.goToLoginActivity(SystemSettingActivity.this);
                Intent intent = new Intent(SystemSettingActivity.this, RefreshLockPointControlService.class);
                stopService(intent);
                SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sp_ai_cache_data", "");
                editor.apply();
                ActivityCollectorUtils.finishAll();
                SystemSettingActivity.this.finish();
            }
        });
    }

    /**
     * Asks for confirmation, then clears several caches and refreshes the size shown on the cache
     * row.
     */
    private void showCacheClearDialog() {
        String content = getString(R.string.ai_clear_cache_alert_content);
        String confirmText = getString(R.string.fsbl_yes);
        String cancleText = getString(R.string.fsbl_no);
        ConfirmDialogHelper.showConfirmDialog(this, content, confirmText, cancleText, new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                // This only starts a background thread and returns at once, so the steps below
                // don't wait for the files to be deleted.
                clearOldBigFile();
                DataCleanManager.clearAllCache(SystemSettingActivity.this);
                // The cache row is second to last, so with 9 rows this targets position 7. The
                // payload makes the adapter recompute only that row's size text.
                mAdapter.updateCacheData(mAdapter.getItemCount() - 2);
                DialogManager.getInstance().showToast(SystemSettingActivity.this, 2, "清除完成");
                OpenAiTest.emptyCache();
                SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("sp_ai_cache_data", "");
                editor.apply();
                try {
                    // Cookies are removed only on API 21 and above; older devices keep them. Any
                    // exception here is only printed, so the success toast has already been shown.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void showLogOffDialog() {
        String content = getString(R.string.ai_log_off_current_user_alert_content);
        String sure = getString(R.string.fsbl_sure);
        String cancel = getString(R.string.fsbl_cancel);
        // The dialog is returned so its icon can be replaced after creation. The null check covers
        // a layout without img_logo.
        androidx.appcompat.app.AlertDialog cusDialog = ConfirmDialogHelper.showConfirmDialog(SystemSettingActivity.this,
                1, "警告提示", content, sure, cancel, new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();


                        logOff();
                    }
                });

        // 将弹框图标替换成警告图标
        ImageView imgIcon = cusDialog.findViewById(R.id.img_logo);
        if (imgIcon != null) {
            imgIcon.setImageResource(R.mipmap.ai_icon_warning);
        }
    }

    /**
     * 在后台线程中删除 files/res 目录下的文件
     */
    private void clearOldBigFile() {
        // Runs off the main thread so listing and deleting files doesn't block the UI.
        new Thread(() -> {
            try {
                // Checked once before starting; the deletion isn't stopped if the activity
                // finishes later.
                if (isFinishing()) {
                    return;
                }
                // The path is built from the external storage root and this app's package name.
                String targetPath = Environment.getExternalStorageDirectory() + "/Android/data/" +
                        getApplicationInfo().packageName + "/files/res";

                // 遍历目录下的所有文件
                File[] files = new File(targetPath).listFiles();
                // listFiles returns null when the path is missing, isn't a directory, or can't be
                // read. An existing empty directory gives an empty array and the loop does
                // nothing.
                if (files == null) {
                    // 空目录
                    Log.e("error", "空目录");
                    return;
                }
                // All top-level paths are collected first and then deleted one by one. Each entry
                // is checked for existence, and the result of delete() is ignored.
                List<String> paths = new ArrayList<>();
                for (File file : files) {
                    paths.add(file.getAbsolutePath());
                }
                for (String subFolderPath : paths) {
                    File todayDir = new File(subFolderPath);
                    if (todayDir.exists()) {
                        todayDir.delete();
                    }
                }


            } catch (Exception e) {
                // Failures are only printed; the caller's success toast has already been shown by
                // then.
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Sends the account-deletion request; the outcome is handled in exitAppToReLogin.
     */
    private void logOff() {
        // 101 reverseMD5
        String md5 = EncryptUtil.reverseMD5("101");
        // The payload joins the token, the user id and the constant 3 with "|".
        String base64Str = CurrentUser.Token + "|" + CurrentUser.UserID + "|" + 3;
        AddressOperater operater = new AddressOperater(SystemSettingActivity.this);
        // commonSchedulers sets the threads, and RxLife binds the subscription to this activity's
        // lifecycle.
        Network.getJsonData(AILessonApi.class, operater.getBaseAddress()).logOff("101", md5, "CancelUserAccount", base64Str)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(SystemSettingActivity.this))
                .subscribe(new Observer<BaseResult<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResult<Object> objectBaseResult) {
                        // Only status code 200 counts as success. Any other code, like a network
                        // error in onError, shows the failure toast and leaves the user logged in.
                        if (objectBaseResult.getStatusCode() == 200) {
                            exitAppToReLogin(true);
                        } else {
                            exitAppToReLogin(false);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        exitAppToReLogin(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 注销操作，失败提示注销失败，成功则退出应用且重新登录
     */
    private void exitAppToReLogin(boolean logOffSuccess) {
        // On success this follows the same sequence as the exit dialog but leaves sp_ai_cache_data
        // as it is. The toast uses this activity as context after finish() has been called.
        if (logOffSuccess) {
            LoginOperate operate = new LoginOperate(SystemSettingActivity.this);
            operate.logOut();
            operate.goToLoginActivity(SystemSettingActivity.this);
            Intent intent = new Intent(SystemSettingActivity.this, RefreshLockPointControlService.class);
            stopService(intent);

            ActivityCollectorUtils.finishAll();
            SystemSettingActivity.this.finish();
            ToastHelper.showToast(this, 1, R.string.ai_logoff_success);
        } else {
            ToastHelper.showToast(this, 2, R.string.ai_logoff_failure);
        }
    }

}
