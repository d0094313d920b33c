/*
 * Base activity that runs a fixed setup sequence from onCreate. It applies optional immersive
 * status bar styling before super.onCreate, then calls initData. Only while mWillContinue stays
 * true does it go on to setContentView with getLayoutId, findView, initView and setListener, and
 * finally loadData, which is posted to the decor view. A restored instance whose two Constant
 * address values still equal the default finishes at once instead. Subclasses release resources in
 * onDestroyedCompat, which runs at most once, either from onPause while finishing or from
 * onDestroy.
 */
package com.zenreren.ai.test.base.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;

/**
 * Activity 基类
 * 所有 Activity 都要继承该类，使用方式为实现以下抽象方法：
 * 1. {@link BaseActivity#getLayoutId()}: 提供该 页面所需布局 的 id
 * 2. {@link BaseActivity#initData()}: 进行初始化逻辑，比如获取 传递数据 等
 * 2. {@link BaseActivity#findView()}: 通过 findViewById 定位需用到的所有 视图
 * 3. {@link BaseActivity#initView()}: 进一步初始化视图
 * 4. {@link BaseActivity#setListener()}: 处理 视图的事件后台
 * 5. {@link BaseActivity#loadData()}: 加载网络数据
 * 6. {@link BaseActivity#onDestroyedCompat()}: 回收资源、处理一些退出逻辑等
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 是否被销毁过，避免重复处理销毁逻辑
     */
    private boolean mIsDestroyed;
    /**
     * 是否在设置此页面时自动处理沉浸式样式
     */
    protected boolean mUseDesignStyle = true;

    /**
     * 此 Activity
     */
    protected Activity mActivity = this;

    /**
     * 是否继续后续流程
     */
    protected boolean mWillContinue = true;

    @Override
    public Resources getResources() {
        //使字体大小不随系统设置变化
        Resources res = super.getResources();
        // Runs on every getResources call, so each call overwrites these Resources' configuration
        // with a freshly defaulted one.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Styling happens before super.onCreate, so mUseDesignStyle has to be set in a field
        // initializer or constructor of the subclass; initData runs too late to turn it off.
        if (mUseDesignStyle) {
            setDesignStyle(mActivity);
        }
        super.onCreate(savedInstanceState);

        // A restored activity stops here only when both Constant values still equal
        // DEFAULT_ADDRESS; otherwise it goes through normal setup. mWillContinue is cleared so
        // subclass code after super.onCreate can tell that setup was abandoned.
        if (savedInstanceState != null && TextUtils.equals(Constant.sSystemAddress, Constant.DEFAULT_ADDRESS)
                && TextUtils.equals(Constant.sMarkSystemAddress, Constant.DEFAULT_ADDRESS)) {
            //被系统回收后重建：直接关闭页面
            mWillContinue = false;
            finish();
            return;
        }

        // initData may set mWillContinue to false, which skips the layout and every later step.
        initData();

        if (mWillContinue) {
            //设置页面布局
            setContentView(getLayoutId());

            //查找视图
            findView();
            //初始化视图
            initView();
            //设置视图监听
            setListener();

            // Posting defers loadData until after onCreate returns, instead of running it inside
            // onCreate.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    //加载数据
                    loadData();
                }
            });
        }
    }

    /**
     * 初始化 供子类使用的常量 等数据
     */
    protected void initData() {
    }

    /**
     * 查找 视图
     */
    protected void findView() {
    }

    /**
     * 注意，mWillContinue 已经为 true
     * 进一步初始化视图，包括适配状态栏高度
     * 子类备选：尽量少的使用，以降低代码耦合度
     */
    protected void initView() {
        // With the default id of -1 nothing is resized; a subclass returning a view id gets that
        // view stretched to full width and the status bar height, filling the area under the
        // transparent status bar.
        int statusBarId = getStatusBarId();
        if (statusBarId != -1) {
            fitStatusBarHeight(findViewById(statusBarId));
        }
    }

    private void setDesignStyle(Activity activity) {
        // On API 21+ content is laid out behind a transparent status bar; on API 19 and 20 the
        // translucent-status flag is used; below 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 设置视图的监听器
     * 子类可选：尽量少的使用，以降低代码耦合度
     */
    protected void setListener() {
    }

    /**
     * 注意，mWillContinue 已经为 true
     * 加载数据，或者发起网络请求
     * 子类备选：尽量少的使用，以降低代码耦合度
     */
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 适应有色带样式的沉浸式
     *
     * @param v 控制状态栏高度的视图
     */
    private void fitStatusBarHeight(View v) {
        // A missing view is ignored, and a view without layout params is left untouched.
        if (null == v) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (null != layoutParams) {
            // -1 is MATCH_PARENT.
            layoutParams.width = -1;
            layoutParams.height = ScreenSizeUtil.getStatusBarHeight(getApplicationContext());
            v.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here when finishing lets onDestroyedCompat run before the later onDestroy; the
        // flag in releaseSrc stops onDestroy from running it again.
        if (isFinishing()) releaseSrc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //回收资源等
        releaseSrc();
    }

    /**
     * 待子类自行实现
     */
    protected void onDestroyedCompat() {
    }

    /**
     * 回收资源
     */
    private void releaseSrc() {
        // The flag is set only after the callback returns, so an exception thrown in
        // onDestroyedCompat leaves it unset.
        if (mIsDestroyed) {
            return;
        }

        onDestroyedCompat();
        mIsDestroyed = true;
    }

    /**
     * 子类实现，提供此 Activity 的布局 id
     *
     * @return 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 若想进行 与系统状态栏过渡兼容处理，子类需重写此方法获取 状态栏所在控件的 ID 值
     *
     * @return -1 则不进行状态栏支持
     */
    protected int getStatusBarId() {
        // Any value other than -1 is passed to findViewById in initView.
        return -1;
    }

    /**
     * 通过 OnBackPressedDispatcher 处理返回
     */
    public void onBackPressedCompat() {
        // Going through the dispatcher gives registered OnBackPressedCallbacks the event before
        // the default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
