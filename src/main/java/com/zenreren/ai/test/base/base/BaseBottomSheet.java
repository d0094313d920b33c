/*
 * Base bottom sheet dialog fragment that builds its view in onCreateView. It calls initData, then
 * either inflates getLayoutId or takes getContentView, then runs findView, initView and
 * setListener. loadData is deferred to the first ON_RESUME of the view lifecycle, which this class
 * observes. A fragment recreated from saved state dismisses itself instead of building a view. The
 * nested Dialog makes the sheet container transparent after every setContentView and sets its peek
 * height. With mIsShowRight set, onStart turns the sheet into a side panel anchored at the
 * bottom-end corner.
 */
package com.zenreren.ai.test.base.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ScreenSizeUtil;

/**
 * The class observes its own view lifecycle rather than the fragment lifecycle, which ties
 * loadData to each created view.
 */
public abstract class BaseBottomSheet extends BottomSheetDialogFragment implements LifecycleEventObserver, View.OnClickListener {

    /**
     * 是显示在右边
     */
    protected boolean mIsShowRight;

    /**
     * 根视图
     */
    protected View mRootView;

    /**
     * 继续执行
     * 为 false 时不再创建视图
     */
    protected boolean mWillContinue = true;

    /**
     * 表示当前类被系统回收了
     */
    private boolean mIsIllegalState;

    /**
     * 是否需要加载数据
     */
    private boolean mShouldLoadData;

    /**
     * Passed to the nested Dialog in onCreateDialog to choose a full-height or a measured peek
     * height; the no-argument constructor leaves it false.
     */
    private boolean mIsFullContent;

    public BaseBottomSheet() {
    }

    public BaseBottomSheet(boolean isFullContent) {
        mIsFullContent = isFullContent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any saved state means the system recreated this fragment; onCreateView then dismisses
        // the sheet instead of building a view.
        mIsIllegalState = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dialog here is the nested class below, which receives mIsFullContent.
        return new Dialog(requireContext(), mIsFullContent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The flag is read on every start, so it must be set before the dialog starts.
        if (!mIsShowRight) {
            return;
        }

        Context context = requireActivity().getApplicationContext();
        int screenWidth = ScreenSizeUtil.getScreenWidth(context);
        // Screen height minus the action bar and status bar heights, plus the navigation bar
        // height; for example 1920 - 168 - 72 + 126 = 1806 pixels.
        int screenHeight = ScreenSizeUtil.getScreenHeight(context) - ScreenSizeUtil.getActionBarSize(context) -
                ScreenSizeUtil.getStatusBarHeight(context) + ScreenSizeUtil.getNavigationBarHeight(context);
        android.app.Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.END | Gravity.BOTTOM);
        // Multiplying before dividing keeps integer precision: 1080 * 11 / 30 = 396 pixels wide,
        // placed at the bottom-end corner.
        window.setLayout(screenWidth * 11 / 30, screenHeight);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.AnswerSheet_Right_Animation;
        window.setAttributes(attributes);

        // Requires mRootView to exist and to have layout params by this point.
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        layoutParams.height = screenHeight;
        mRootView.setLayoutParams(layoutParams);
    }

    /**
     * The fragment is removed in a state-loss-tolerant transaction before it is shown. If show
     * throws, for example after state was saved, it is added with commitAllowingStateLoss instead.
     * A destroyed manager is skipped, and exceptions are printed, not rethrown.
     */
    public void show(FragmentManager manager, String tag) {
        if (manager.isDestroyed()) return;

        try {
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
        // A recreated sheet returns no view and dismisses itself, so none of the setup hooks run.
        if (mIsIllegalState) {
            dismissAllowingStateLoss();
            return null;
        }

        // Runs on every view creation; clearing mWillContinue here makes the method return without
        // building a view.
        initData();

        if (mWillContinue) {
            // A layout id of zero or below selects getContentView. If either path leaves mRootView
            // null, the hooks are skipped and no observer is registered, so loadData never runs.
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

                // The observer removes itself on ON_DESTROY, so each view lifecycle has its own
                // registration.
                getViewLifecycleOwner().getLifecycle().addObserver(this);
            }
            mShouldLoadData = true;
        }
        return mRootView;
    }

    /**
     * 待子类实现
     */
    protected View getContentView() {
        return null;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                // Consuming the flag makes loadData run once per created view, on its first resume
                // only.
                if (mShouldLoadData) {
                    mShouldLoadData = false;
                    loadData();
                }
                break;
            case ON_DESTROY:
                source.getLifecycle().removeObserver(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //点击过快时，暂停点击功能
        v.setClickable(false);
        // The clicked view is disabled and Global.postDelay is given a task that restores
        // clickability, with a delay of 1000; subclasses that override onClick must call super to
        // keep this.
        Global.postDelay(() -> v.setClickable(true), 1000);
    }

    /**
     * 子类实现：获取此视图的布局 id
     * 返回值小于等于 0 时，使用 getContentView() 提供的视图
     *
     * @return 布局 id
     */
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

    /**
     * Searches inside mRootView, so it needs onCreateView to have set the root first.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Activity 是否处于停止或销毁阶段
     */
    protected boolean isFinishing() {
        Activity activity = getActivity();
        // True when the fragment is detached or being removed, or when its activity is missing or
        // finishing.
        return isDetached() || isRemoving() || activity == null || activity.isFinishing();
    }


    /**
     * 强制不能下拉退出
     */
    protected void forbidDragDown() {
        // Call after the content is set, because it looks up design_bottom_sheet;
        // setBottomSheetCallback replaces any callback already set on the behavior.
        if (getDialog() == null) return;
        final View bottomSheet = ((Dialog) getDialog()).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
        if (layoutParams != null) {
            final BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) layoutParams.getBehavior();
            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any drag snaps the sheet back to expanded, so it cannot be pulled down to
                    // dismiss.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
    }

    /**
     * Material bottom sheet dialog that adjusts the sheet container after every setContentView
     * overload.
     */
    private static class Dialog extends BottomSheetDialog {

        boolean isFullContent;

        public Dialog(@NonNull Context context, boolean isFull) {
            super(context, R.style.Theme_MaterialComponents_BottomSheetDialog);
            isFullContent = isFull;
        }


        @Override
        public void setContentView(int layoutResId) {
            super.setContentView(layoutResId);
            setBackgroundTransparent();
        }

        @Override
        public void setContentView(@NonNull View view) {
            super.setContentView(view);
            setBackgroundTransparent();
        }

        @Override
        public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
            super.setContentView(view, params);
            setBackgroundTransparent();
        }

        private void setBackgroundTransparent() {
            // design_bottom_sheet is the Material container that wraps the content; clearing its
            // background lets the content's own background show.
            final View view = getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);

            //首次绘制时将背景设为透明，之后移除监听
            if (Build.VERSION.SDK_INT >= 26) {

                // On API 26+ the background is cleared during the first draw. Removing the
                // listener is posted because a draw listener cannot be removed from inside onDraw.
                view.getViewTreeObserver().addOnDrawListener(new ViewTreeObserver.OnDrawListener() {

                    boolean isSet;
                    ViewTreeObserver.OnDrawListener listener = this;

                    @Override
                    public void onDraw() {
                        // isSet stops later draws from repeating the work before the posted
                        // removal runs.
                        if (isSet) {
                            return;
                        }
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                view.getViewTreeObserver().removeOnDrawListener(listener);
                            }
                        });
                        view.setBackgroundColor(Color.TRANSPARENT);
                        isSet = true;
                    }
                });
            } else {
                // Below API 26 the background is cleared once in a posted task instead.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.TRANSPARENT);
                    }
                });
            }

            // Posted so it runs after layout, when the measured height is known. In full mode the
            // container becomes match_parent and the peek is the screen height, for example 2000.
            // Otherwise the peek equals the measured height, so the collapsed sheet shows all its
            // content.
            view.post(new Runnable() {
                @Override
                public void run() {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams != null) {
                        BottomSheetBehavior behavior = (BottomSheetBehavior) layoutParams.getBehavior();
                        int peekHeight;
                        if (isFullContent) {
                            //设置全屏的高度
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            view.setLayoutParams(layoutParams);
                            peekHeight = ScreenSizeUtil.getScreenHeight(getContext().getApplicationContext());
                        } else {
                            //peekHeight 取测量后的高度
                            peekHeight = view.getMeasuredHeight();
                        }
                        behavior.setPeekHeight(peekHeight);
                    }
                }
            });
        }
    }

}
