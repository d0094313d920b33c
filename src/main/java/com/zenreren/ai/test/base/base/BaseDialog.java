/*
 * Base dialog fragment that builds its root view in onCreateView. It calls initData, then inflates
 * getLayoutId or takes getContentView, then runs findView, initView and setListener; loadData is
 * called from onActivityCreated. With reloadViewEveryTime false, the first root view is cached and
 * reattached on later view creations, and loadData runs only after a fresh build. For cancelable
 * dialogs, a gesture on the root that starts outside mTouchView dismisses the dialog when it
 * lifts. The nested AlertDialog sizes the window to the screen and checks the host activity in
 * show and dismiss.
 */
package com.zenreren.ai.test.base.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.CutoutUtil;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;

/**
 * 基本弹窗类
 */
public abstract class BaseDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * 每次初始化 页面及数据
     */
    private final boolean mReloadViewEveryTime;

    /**
     * 根视图
     */
    protected View mRootView;

    /**
     * 点击这个控件以外的区域时关闭弹窗
     * 若不设置，则不处理外部触摸
     */
    protected View mTouchView;

    /**
     * 继续执行
     * 为 false 时不再创建视图
     */
    protected boolean mWillContinue = true;

    /**
     * 触摸控件的可见区域
     */
    private Rect mRect;

    /**
     * 表示当前类被系统回收了
     */
    private boolean mIsIllegalState;

    /**
     * 是否需要加载数据
     */
    private boolean mShouldLoadData;

    /**
     * 是否触摸了外部页面
     */
    private boolean mIsTouchOuter;

    /**
     * true rebuilds the view and reloads data on each onCreateView; false keeps mRootView across
     * view recreations.
     */
    public BaseDialog(boolean reloadViewEveryTime) {
        mReloadViewEveryTime = reloadViewEveryTime;
    }

    /**
     * Defaults to rebuilding every time.
     */
    public BaseDialog() {
        this(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any saved state marks a system recreation, which onCreateView turns into an immediate
        // dismiss.
        mIsIllegalState = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // AlertDialog is the nested class below, not the platform or AppCompat class of that name.
        return new AlertDialog(requireContext());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager.isDestroyed()) {
            return;
        }

        try {
            // The fragment is removed before it is shown. If show throws, it is added with
            // commitAllowingStateLoss instead, and both failures are printed.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mIsIllegalState) {
            dismissAllowingStateLoss();
            return null;
        }

        // The cached root is reused only when reloading is off and a root already exists.
        if (mReloadViewEveryTime || mRootView == null) {
            initData();

            if (mWillContinue) {
                if (getLayoutId() <= 0) {
                    mRootView = getContentView();
                } else {
                    //初始化根布局
                    mRootView = inflater.inflate(getLayoutId(), container, false);
                }
                if (null != mRootView) {
                    //初始化视图
                    findView();

                    initView();

                    setListener();

                    // Outside-touch dismissal is wired only when the dialog is cancelable, so
                    // setCancelable has to be called before the view is created.
                    if (isCancelable()) {
                        //触摸区外部关闭页面
                        setTouchView();
                    }
                }
                // Set even when no view was produced.
                mShouldLoadData = true;
            }
        } else {
            // The cached view is still attached to the previous content parent, and a view can
            // have only one parent, so it is detached before the framework adds it again.
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }

        return mRootView;
    }

    /**
     * 子类实现 此控件的视图
     */
    protected View getContentView() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reload mode loads on every onActivityCreated; cached mode loads only once per fresh
        // build, tracked by mShouldLoadData.
        if (mReloadViewEveryTime) {
            loadData();
        } else if (mShouldLoadData) {
            mShouldLoadData = false;
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 子类实现：获取此视图的布局 id
     * 返回值小于等于 0 时，使用 getContentView() 提供的视图
     *
     * @return 布局 id
     */
    @LayoutRes
    protected int getLayoutId() {
        return 0;
    }

    /**
     * 初始化 供本类使用的常量 等数据
     */
    protected void initData() {
    }

    /**
     * 查找 视图
     */
    protected void findView() {
    }

    /**
     * 进一步初始化视图
     */
    protected void initView() {
    }

    /**
     * 子类备选：设置视图的监听
     */
    protected void setListener() {
    }

    /**
     * 加载数据，或者发起网络请求
     * 子类备选：尽量少的使用，以降低代码耦合度
     */
    protected void loadData() {
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Activity 是否处于停止或销毁阶段
     */
    protected boolean isFinishing() {
        Activity activity = getActivity();
        return isDetached() || isRemoving() || activity == null || activity.isFinishing();
    }

    /**
     * 子类备选：获取 需要点击的控件 id
     * 小于等于 0 时，使用 getTouchView()
     */
    protected int getTouchViewId() {
        return 0;
    }

    /**
     * 子类备选：获取 需要点击的控件
     * 若不设置，则不处理外部触摸
     */
    protected View getTouchView() {
        return null;
    }

    /**
     * A positive getTouchViewId takes priority and is looked up in mRootView; with neither an id
     * nor a view, no touch listener is installed.
     */
    private void setTouchView() {
        int touchViewId = getTouchViewId();
        if (touchViewId <= 0) {
            mTouchView = getTouchView();
        } else {
            mTouchView = findViewById(touchViewId);
        }

        if (null != mTouchView) {
            mRootView.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null == mTouchView) {
            return false;
        }

        // The root's listener sees only touches that no child consumed. Returning true for an
        // outside down keeps the root as the gesture target, so the matching up arrives here and
        // dismisses. For example, a tap at (500, 300) lies outside a rect of (40, 600)-(1040,
        // 1400).
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouchOuter = false;

                if (null == mRect) {
                    mRect = new Rect();
                }
                // Global visible rect coordinates are in screen space, matching getRawX and
                // getRawY; the Rect is reused across gestures.
                mTouchView.getGlobalVisibleRect(mRect);
                if (!mRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    mIsTouchOuter = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsTouchOuter) {
                    dismissAllowingStateLoss();
                }
                break;
        }
        return mIsTouchOuter;
    }

    /**
     * 定制自己的 dialog 大小
     */
    private static class AlertDialog extends AppCompatDialog {

        AlertDialog(Context context) {
            super(context, R.style.Compat_Dialog);

            // The window gets no title, a transparent background, 50% dim and no window animation.
            // It is screen-wide and screen-tall, plus the status bar height when CutoutUtil
            // reports a cutout; for example, 2160 plus 90 gives 2250 pixels.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setBackgroundColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.5F;

            //试图全屏
            Context appContext = context.getApplicationContext();
            layoutParams.width = ScreenSizeUtil.getScreenWidth(appContext);
            if (CutoutUtil.hasCutout(appContext)) {
                layoutParams.height = ScreenSizeUtil.getScreenHeight(appContext) +
                        ScreenSizeUtil.getStatusBarHeight(appContext);
            } else {
                layoutParams.height = ScreenSizeUtil.getScreenHeight(appContext);
            }

            //不使用窗口动画
            layoutParams.windowAnimations = 0;
            window.setAttributes(layoutParams);
        }

        @Override
        public void show() {
            // Unwraps the dialog's context to reach the host activity; a finishing activity skips
            // show, and a context that is not an activity shows directly.
            Context context = getBaseContext();

            if (isFinish(context)) {
                return;
            }

            if (!(context instanceof Activity)) {
                super.show();
                return;
            }

            Activity activity = (Activity) context;
            showWithImmersiveCheck(activity);
        }

        private void showWithImmersiveCheck(Activity activity) {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            // If the host has layout-fullscreen or fullscreen flags, the dialog is shown while not
            // focusable and with the host's system UI flags copied. The non-focusable flag is
            // cleared afterwards so the dialog can take focus and input.
            int flag = activity.getWindow().getDecorView().getSystemUiVisibility();
            boolean layoutFullscreen = (flag & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            boolean fullscreen = (flag & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (layoutFullscreen || fullscreen) {
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                window.getDecorView().setSystemUiVisibility(
                        activity.getWindow().getDecorView().getSystemUiVisibility());
                super.show();
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } else {
                super.show();
            }
        }

        @Override
        public void dismiss() {
            Context context = getBaseContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Dismiss is skipped once the host activity is destroyed and the dialog's window
                // has gone with it.
                if (activity.isDestroyed() && !getWindow().getDecorView().isAttachedToWindow()) {
                    return;
                }
                super.dismiss();
            } else {
                //其它 ContextWrapper 构造的 Dialog
                try {
                    // Any error thrown while dismissing with a non-activity context is swallowed.
                    super.dismiss();
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Removes one wrapper level only. Activity is itself a ContextWrapper, so this gives the
         * activity only when the dialog's context wraps it.
         */
        protected Context getBaseContext() {
            Context context = getContext();
            if (context instanceof ContextWrapper) {
                return ((ContextWrapper) context).getBaseContext();
            }
            return context;
        }

        private boolean isFinish(Context context) {
            return context instanceof Activity && ((Activity) context).isFinishing();
        }
    }
}
