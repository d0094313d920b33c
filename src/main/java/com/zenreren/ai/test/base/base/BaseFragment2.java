/*
 * Base fragment that builds its root in onCreateView from initData, then getLayoutId or, for ids
 * of zero or below, getContentView, followed by findView, initView and setListener. It has two
 * data hooks: loadData runs in onActivityCreated, and lazyLoadData runs on the following onResume.
 * With reloadViewEveryTime false, the root is cached and reattached, and both hooks run only after
 * a fresh build. lazyLoadData runs once for each onActivityCreated that loaded data, not on every
 * resume.
 */
package com.zenreren.ai.test.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

/**
 * 支持在 onResume 时懒加载数据的 Fragment 基类
 */
public abstract class BaseFragment2 extends Fragment implements View.OnClickListener {

    /**
     * 每次初始化 页面及数据
     */
    private final boolean mReloadViewEveryTime;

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
    private boolean mShouldLoadData;

    /**
     * 是否需要在 onResume 时懒加载数据
     */
    private boolean mShouldLazyLoadData;

    /**
     * true rebuilds the view on each onCreateView; false caches mRootView.
     */
    public BaseFragment2(boolean reloadViewEveryTime) {
        mReloadViewEveryTime = reloadViewEveryTime;
    }

    public BaseFragment2() {
        this(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
                }
                // Set even when no view was produced, so loadData still runs.
                mShouldLoadData = true;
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both branches arm mShouldLazyLoadData; onActivityCreated precedes onResume, so
        // lazyLoadData follows loadData at the next resume.
        if (mReloadViewEveryTime) {
            loadData();
            //在 onResume 时执行懒加载
            mShouldLazyLoadData = true;
        } else if (mShouldLoadData) {
            mShouldLoadData = false;
            loadData();
            mShouldLazyLoadData = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the call, so later resumes do not repeat it.
        if (mShouldLazyLoadData) {
            mShouldLazyLoadData = false;
            lazyLoadData();
        }
    }

    /**
     * 待子类实现
     */
    protected View getContentView() {
        return null;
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
     * 懒加载数据
     */
    protected void lazyLoadData() {
    }

    public <T extends View> T findViewById(@IdRes int id) {
        // Returns null when no root exists yet, such as before onCreateView or after initData
        // stopped setup.
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(id);
    }


    /**
     * Activity 是否处于停止或销毁阶段
     */
    public boolean isFinishing() {
        // True when the fragment is detached or being removed, or when its activity is missing or
        // finishing.
        Activity activity = getActivity();
        return isDetached() || isRemoving() || activity == null || activity.isFinishing();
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
