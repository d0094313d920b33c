/*
 * Application class that sets up dependency injection, routing and app-wide services at process
 * start, and runs most third-party SDK setup only when a stored privacy-agreement flag is set. A
 * lifecycle observer counts started activities. When an activity starts while the count is zero,
 * the app is treated as launching: outside the excluded entry screens, it checks the stored token
 * on a background thread and re-logs in if the token is missing or rejected. Stops that bring the
 * count to zero or below set isForeground, and the next resume clears it. attachBaseContext runs
 * before onCreate, so MultiDex and the dictionary are installed before anything else here.
 */
package com.zenreren.aiLessonPreparatio

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.kingja.loadsir.core.LoadSir
import com.zenreren.ai.test.AiApp
import com.zenreren.aiLessonPreparatio.ui.splash.SplashActivity
import com.zenreren.cpbase.authentication.activities.LoginActivity
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.LoginOperate
import com.zenreren.cpbase.authentication.utils.ScopedStorageUtil
import com.zenreren.dictionary.DictionaryHelper
import com.zenreren.homepage.appModule
import com.zenreren.homepage.ui.main.AIMainActivity
import com.zenreren.homepage.ui.welcome.AiWelcomeActivity
import com.zenreren.homepage.utils.EyeProtectionHelper
import com.zenreren.homepage.utils.MyPreferences
import com.zenreren.homepage.wxapi.WXEntryActivity
import com.zenreren.publiclib.constants.RequestConstants
import com.zenreren.znbkk.base.base.BaseApp
import com.zenreren.znbkk.base.cognitiveCallBack.EmptyCallback
import com.zenreren.znbkk.base.cognitiveCallBack.ErrorCallback
import com.zenreren.znbkk.base.cognitiveCallBack.LoadingCallback
import com.zenreren.znbkk.base.cognitiveCallBack.TimeoutCallback
import com.zenreren.znbkk.base.utils.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.tencent.smtt.sdk.QbSdk
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils
import zenreren.com.learningbaselib.view.AIDaoConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : BaseApp() {

    /**
     * Set to true each time an activity starts while the count is zero; nothing in this class
     * resets it.
     */
    var isInForward: Boolean = false// 程序启动过程中
    /**
     * True means the app has gone to the background: stops set it when the count falls to zero or
     * below, and the next onActivityResumed clears it.
     */
    var isForeground: Boolean = false// 程序进入后台--压入后台或息屏
    /**
     * Number of started activities, excluding entry screens in uncountedActivities and
     * SplashActivity stops.
     */
    private var activityCount: Int = 0
    /**
     * Entry screens that started while the count was zero, which skipped the increment. Their stop
     * is matched by removal here, not by a decrement: Splash starts at count 0, is added and the
     * count stays 0; when it stops, it is removed and the count is untouched.
     */
    private val uncountedActivities = mutableSetOf<Activity>()

    override fun onCreate() {
        super.onCreate()
        //注意这里是startKoin，不是initKoin
        startKoin {
            androidContext(this@App)//上下文
            modules(appModule)//module开头的常量或方法
        }
        // Runs before the first activity exists, so the lifecycle callbacks it registers see every
        // activity start.
        initPushSDK()
        AiApp.init(this)
        ARouter.init(this)
        configureExoMedia(this)
    }

    /**
     * 初始化异常页
     */
    private fun initSir() {
        // Registers four page states with Loading as the default, so pages wrapped with LoadSir
        // start in the loading state.
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())//断网或网络连接异常
            .addCallback(EmptyCallback())//空异常
            .addCallback(LoadingCallback())
            .addCallback(TimeoutCallback())//超时
            .setDefaultCallback(LoadingCallback::class.java)
            .commit()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        //分包
        MultiDex.install(base)
        // Placed after MultiDex.install so that classes in secondary dex files can already be
        // loaded.
        DictionaryHelper.install(this)
    }

    private fun initX5() {
        //腾讯内核初始化
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(isX5Core: Boolean) {
            }

            override fun onCoreInitFinished() {
            }
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(applicationContext, cb)
        // Passes the X5 settings map with use_private_classloader set to false.
        val map: HashMap<String, Any> = HashMap()
        map["use_private_classloader"] = false
        QbSdk.initTbsSettings(map)
    }

    /**
     *  Activity生命周期
     */
    private fun registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Log.e("splash", "onActivityCreated:${activity.javaClass.name}")
            }

            override fun onActivityStarted(activity: Activity) {
                //护眼模式
                EyeProtectionHelper.initEyeView(activity)
                // 程序从后台切到前台不会调用SplashActivity
                if (activityCount == 0) {
                    // 程序于启动过程中
                    isInForward = true
                    // Entry screens return before the token check and the increment, so the next
                    // activity that starts while the count is still zero runs the check instead.
                    if (activity is SplashActivity || activity is WXEntryActivity
                        || activity is AiWelcomeActivity
                    ) {
                        uncountedActivities.add(activity)
                        return
                    }
                    // Below API 23, permissions are granted at install time, so only newer devices
                    // check the storage permission here.
                    if (Build.VERSION.SDK_INT < 23 || ActivityCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        try {
                            val addressOperater = AddressOperater(applicationContext)
                            val baseAddress = addressOperater.baseAddress
                            // With no stored base address, there is nothing to validate against,
                            // and the token check is skipped.
                            if (!TextUtils.isEmpty(baseAddress)) {
                                // 校验令牌，失效则重新登录
                                Thread {
                                    val loginOperate = LoginOperate(applicationContext)

                                    if (!TextUtils.isEmpty(CurrentUser.Token)) {
                                        val state = loginOperate.tokenCheck(baseAddress)
                                        Log.i("TAG", "application state:$state")
                                        // Only state 1 counts as valid; any other result rewrites
                                        // the login.
                                        if (state != 1) {
                                            loginOperate.reLoginReWrite()
                                        }
                                    } else {
                                        loginOperate.reLoginReWrite()
                                    }
                                }.start()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Incremented after the check, so only the first counted start at zero triggers
                // validation. Example: Main starts (count 0 to 1), then Detail starts (1 to 2)
                // with no check.
                activityCount++
            }

            override fun onActivityResumed(activity: Activity) {
                // On the first resume after backgrounding, Splash, Welcome and Login return early,
                // which leaves isInMainActivity unchanged.
                if (isForeground) {
                    isForeground = false
                    if (activity is SplashActivity) {
                        return
                    }
                    if (activity is AiWelcomeActivity) {
                        return
                    }
                    if (activity is LoginActivity) {
                        return
                    }
                }
                // Set to true only while AIMainActivity is the resumed activity.
                RequestConstants.isInMainActivity = activity is AIMainActivity
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // remove returns true only for an activity that was added at start, so its
                // uncounted start is balanced here.
                if (uncountedActivities.remove(activity)) {
                    return
                }
                // A SplashActivity stop never lowers the count.
                if (activity is SplashActivity) {
                    return
                }

                // Example: with Main and Detail started (count 2), two stops bring the count to 0
                // and mark the app as backgrounded.
                activityCount--
                if (activityCount <= 0) {
                    // 程序进入后台
                    isForeground = true
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Destroying the main screen finishes every activity tracked by
                // ActivityCollectorUtils.
                if (activity is AIMainActivity) {
                    ActivityCollectorUtils.finishAll()
                }
            }
        })
    }

    private fun initPushSDK() {
        initSir()//异常页
        registerActivityLifecycle()//生命周期
        val isAgreePrivacyAgreement =
            MyPreferences.getInstance(this).hasAgreePrivacyAgreement()
        // Without agreement, X5, the database, crash reporting, scoped storage, toasts, MMKV and
        // Fresco are not initialized here.
        if (isAgreePrivacyAgreement) {
            //腾讯内核初始化
            initX5()
            AIDaoConfig.initXUtilDb(this)
            AiApp.initOther(this)
            //bugly初始化
            CrashReport.initCrashReport(
                this@App.applicationContext,
                "YOUR_BUGLY_APP_ID",
                false
            )
            //安卓沙盒机制
            ScopedStorageUtil.init(this)
            ToastUtils.init(this);
            MMKV.initialize(this)
            Fresco.initialize(this);
        }
    }

    private fun configureExoMedia(application: Application) {
    }
}
