/*
 * Base for fragments that build their view through a fixed chain of hooks and load data lazily.
 * onCreateView calls initData, inflates getLayoutId, then runs findView, initView and setListener.
 * With reload false, a later call returns the cached root after detaching it from its old parent.
 * loadData runs at most once, only after onActivityCreated and while the user-visible hint is
 * true, whichever of the two comes last.
 */
package com.zenreren.visit.image.fragmet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View mRootView;
    /**
     * Set once loadData has run and never reset, so later visibility changes do not load again.
     */
    private boolean isLazyLoaded = false;
    private boolean isPrepared = false;
    private boolean mReload = false;
    private boolean mLoadData;

    public BaseFragment(boolean reload) {
        mReload = reload;
    }

    public BaseFragment() {
        this(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("reload","" + mReload);
        // The order matters: findView needs mRootView inflated, and setListener uses the views
        // that findView looked up.
        if (mReload || mRootView == null) {
            initData();
            mRootView = inflater.inflate(getLayoutId(), container, false);
            findView();
            initView();
            setListener();
            mLoadData = true;
        } else {
            // A view may have only one parent, so the cached root is removed from its old
            // container before it is returned.
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
        Log.e("setUserVisibleHint", "isVisible-  " + isVisibleToUser);
    }

    private void lazyLoad() {
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            loadData();
            isLazyLoaded = true;
        }
        Log.e("aaaaaaaaaaaaaa", "懒加载");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    protected abstract void initData();

    protected abstract int getLayoutId();

    protected abstract void findView();

    protected abstract void initView();

    protected abstract void setListener();

    /**
     * Valid only after onCreateView has inflated mRootView.
     */
    protected <T extends View> T findView(int resId) {
        return mRootView.findViewById(resId);
    }

    protected abstract void loadData();

    @Override
    public void onClick(View view) {

    }
}
