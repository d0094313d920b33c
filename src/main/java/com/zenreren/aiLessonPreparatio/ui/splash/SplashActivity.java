/*
 * Picks the first screen at launch. onCreate closes duplicate launcher starts and sends first-run
 * users to the welcome screen. When the main screen is already running, it passes any stored push
 * message to the push handler, clears it and closes. Otherwise reLogin reads the user state on an
 * io thread. A valid state opens home, or for a push launch goes through the permission check and
 * the base-address check. Any other state opens log-in, whose success reads the state again. The
 * one subscription is held in a composite that onDestroy clears.
 */
package com.zenreren.aiLessonPreparatio.ui.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.zenreren.aiLessonPreparatio.R;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.ExitBack;
import com.zenreren.cpbase.authentication.base.LoginBack;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.homepage.ui.main.AIMainActivity;
import com.zenreren.homepage.ui.welcome.AiWelcomeActivity;
import com.zenreren.homepage.utils.PushMessageControlUtils;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.ralrato.xiansheng.SSoundManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.manager.AppStatusManager;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate only after every early exit, and set to null in onDestroy; the log-in
     * callback checks it for null before querying again.
     */
    protected LoginOperate mOperate;
    /**
     * Created before any early return in onCreate, so onDestroy can always clear it.
     */
    private CompositeDisposable mCompositeDisposable;
    private boolean enableRelogin;
    private final int USER_STATUS_VALID = 1;   // 用户状态有效
    /**
     * Also the value the state query yields when it throws or times out.
     */
    private final int USER_STATUS_INVALID = -1; // 用户状态失效

    public static void launch(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * A non-empty "Data" extra marks a push launch: it skips the first-run welcome and sends a
     * valid user through the permission check.
     */
    public static void launch(Context context, String msgData) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("Data", msgData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStatusManager.getInstance().setAppStatus(0);
        setContentView(R.layout.ai_activity_splash);
        mCompositeDisposable = new CompositeDisposable();
        setStatusBarColor(SplashActivity.this);

        // Only a MAIN/LAUNCHER intent on a non-root instance is closed, so launches through
        // launch() go on even when other screens exist.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                //防止应用启动多个界面
                ActivityCollectorUtils.finishAll();
                finish();
                return;
            }
        }

        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp",
                MODE_PRIVATE);
        // The flag defaults to false, so a fresh install sees the welcome screen unless the launch
        // carries "Data".
        boolean sp_start_movie = sp.getBoolean("sp_start_movie_13",false);
        if (!sp_start_movie &&
                TextUtils.isEmpty(getIntent().getStringExtra("Data"))){
            //首次登陆，执行欢迎页面
            AiWelcomeActivity.launch(SplashActivity.this);
            SplashActivity.this.finish();
            return;
        }

        //判断在自由学习正常运行情况下有无其他服务产生的新任务产生
        //1、先判断AIMainActivity是否存在任务栈中
        //2、如果存在，则再判断有无其他任务
        SSoundManager.release();//释放录音服务
        Log.e("eee","离线消息推送，主界面已存在1："+ UserInfoConstants.aiMainActivityAlive);


        Intent mainIntent = new Intent();
        mainIntent.setClassName(getPackageName(),"com.zenreren.aiLessonPreparatio.ui.activity.AiLessonMainActivity");
        // Both the static flag and a non-zero running count must hold; a flag left true after
        // every activity has finished gives a count of 0 and falls through to the login check.
        if (UserInfoConstants.aiMainActivityAlive &&
                ActivityCollectorUtils.getRunningCount() != 0){
            Log.e("eee","离线消息推送，主界面已存在1：");
            if (!TextUtils.isEmpty(UserInfoConstants.message_sysID)) {
                PushMessageControlUtils.pushMessageReceiverControl(SplashActivity.this,
                        UserInfoConstants.message_sysID,
                        UserInfoConstants.message_data,
                        UserInfoConstants.message_templateID);
            }
            // Cleared even when no message was stored, so one pushed message is handled at most
            // once.
            UserInfoConstants.message_sysID = "";
            UserInfoConstants.message_data = "";
            UserInfoConstants.message_templateID = "";
            finish();
            return;
        }

        if (findViewById(R.id.toolbar) != null) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        mOperate = new LoginOperate(SplashActivity.this);

        // Runs only on the normal path; every earlier branch has already finished this screen.
        reLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.clear();

        if (mOperate != null) {
            mOperate = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request code or result, a result returned to this screen closes it.
        finish();
    }

    private void reLogin() {
        enableRelogin = true;

        @SuppressLint("CheckResult")
        Disposable disposable = Observable.create((ObservableEmitter<Integer> emitter) -> {
                    emitter.onNext(mOperate.getCurrentUserState());
                    emitter.onComplete();
                })
                .timeout(15, TimeUnit.SECONDS) // 设置超时时间
                .onErrorReturnItem(USER_STATUS_INVALID) // 发生错误时返回无效状态
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserStateFetch, throwable -> {

                });
        // Held so onDestroy can dispose a query still running and no callback reaches a destroyed
        // activity.
        mCompositeDisposable.add(disposable);
    }

    @SuppressLint("LongLogTag")
    private void onUserStateFetch(int userState) {
        Log.e("aaaa","去登陆。。。"+ userState);
        // Only 1 counts as valid; -1, and any other value, opens log-in.
        if (USER_STATUS_VALID == userState) {
            Log.e("aaaa","进来了......");
            // Without "Data", home opens directly and no permission check is made.
            if (TextUtils.isEmpty(getIntent().getStringExtra("Data"))){
                AIMainActivity.launch(SplashActivity.this);
                SplashActivity.this.finish();
            }else {
                // Runtime permission requests exist only from API 23, so older devices go straight
                // to the address check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    verifyPermissions(SplashActivity.this);
                }else {//低版本无需动态申请权限
                    openHomeOrLogin();
                }
            }
        } else {
            //用户状态无效，重新登录
            mOperate.goToLoginActivity(SplashActivity.this,new LoginBack(){

                @Override
                public void loginSuccess() {
                    if (mOperate != null) {
                        reLogin();
                    }
                }
            }, () -> SplashActivity.this.finish());
            // Gives the log-in screen started above a fade in place of the default transition.
            overridePendingTransition( android.R.anim.fade_in, android.R.anim.fade_out);
            SplashActivity.this.finish();
        }
    }

    /**
     * The base address decides the next screen: the log-in screen while it is unset, else the home.
     */
    private void openHomeOrLogin() {
        AddressOperater addressOperater = new AddressOperater(this);
        if (TextUtils.isEmpty(addressOperater.getBaseAddress())) {
            //地址未设置时进入登录界面
            mOperate.goToLoginActivity(this);
        } else {
            AIMainActivity.launch(SplashActivity.this);
            SplashActivity.this.finish();
        }
    }

    private void verifyPermissions(Activity activity) {

        if(activity == null) {
            return ;
        }

        // Three permissions are checked here, and a single missing one is enough to trigger the
        // request.
        int permissionRecord = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        int permissionCamera = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        int permissionSetting = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_SETTINGS);

        // The request uses code 100, which onRequestPermissionsResult matches to continue or to
        // give up.
        if (permissionRecord != PackageManager.PERMISSION_GRANTED
                || permissionCamera != PackageManager.PERMISSION_GRANTED
                || permissionSetting != PackageManager.PERMISSION_GRANTED
        ) {
            // 权限不全，提示用户申请授权
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    100);
        } else {
            // With every checked permission granted, the base address decides the next screen.
            openHomeOrLogin();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == 100) {
            // Only the first entry, RECORD_AUDIO, is examined: if it is granted and the others are
            // denied, the flow still goes on to openHomeOrLogin.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //有权限
                openHomeOrLogin();
            } else {

                Toast.makeText(getApplicationContext(),
                        "获取应用权限失败，请手动开启，或重装应用",
                        Toast.LENGTH_SHORT).show();

                // Closes the splash after the toast, so a denied request ends the launch.
                finish();

            }
        }

    }


    /**
     * 设置状态栏
     */
    protected void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // From API 21 the layout draws under a transparent status bar; on API 19–20 the bar is
        // made translucent; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
