/*
 * Base fragment that inflates getLayoutId in onCreateView after initData, then runs findView,
 * initView and setListener; loadData is called from onActivityCreated. With reload false, the
 * first root view is kept and moved into the new container on later view creations, and loadData
 * runs only once per fresh inflation. There is no getContentView fallback, so getLayoutId is
 * always inflated. Helpers size a status-bar placeholder view and finish the host activity.
 */
package com.zenreren.ai.test.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.ai.test.base.lib.ScreenSizeUtil;

/**
 * Fragment 基类
 * 所有 Fragment 都要继承该类，使用方式为实现以下抽象方法：
 * 1. {@link BaseFragment#getLayoutId()}: 提供该 页面所需布局 的 id
 * 2. {@link BaseFragment#initData()}: 进行初始化逻辑，比如获取 传递数据 等
 * 2. {@link BaseFragment#findView()}: 通过 findViewById 定位需用到的所有 视图
 * 3. {@link BaseFragment#initView()}: 进一步初始化视图
 * 4. {@link BaseFragment#setListener()}: 处理 视图的事件后台
 * 5. {@link BaseFragment#loadData()}: 加载网络数据
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 每次都重新加载视图及数据
     */
    private final boolean mReload;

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
     * 是否需要加载数据
     */
    private boolean mLoadData;

    /**
     * true rebuilds the view and reloads data each time; false caches mRootView across view
     * recreations.
     */
    public BaseFragment(boolean reload) {
        mReload = reload;
    }

    public BaseFragment() {
        // Defaults to reloading every time.
        this(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mReload || mRootView == null) {
            initData();

            if (mWillContinue) {
                //初始化根布局
                mRootView = inflater.inflate(getLayoutId(), container, false);
                //初始化视图
                findView();
                initView();
                setListener();

                // Set only after a fresh inflation and consumed by onActivityCreated when reload
                // is off.
                mLoadData = true;
            }
        } else {
            //保存的 view 内容依旧在，只是当前要显示在另一个 Fragment 里了，得脱离前一个布局，显示在新的布局里
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In reload mode loadData runs on every onActivityCreated, even when initData cleared
        // mWillContinue.
        if (mReload) {
            loadData();
        } else if (mLoadData) {
            mLoadData = false;
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 子类实现：获取此视图的布局 id
     *
     * @return 布局 id
     */
    protected abstract int getLayoutId();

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
    protected boolean isOver() {
        return isDetached() || isRemoving() || getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Sizes the view to full width (-1) and the status bar height; requireActivity means the
     * fragment must be attached.
     */
    protected void fitStatusBarHeight(View v) {
        if (null == v) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width = -1;
            layoutParams.height = ScreenSizeUtil.getStatusBarHeight(requireActivity().getApplicationContext());
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * finish掉所在的Activity
     */
    protected void finish() {
        // Does nothing when the fragment is not attached to an activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
