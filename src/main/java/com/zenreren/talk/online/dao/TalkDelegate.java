/*
 * Base class for page delegates: it keeps the hosting Activity and a root view. onCreate stores
 * the root and then runs the setup hooks in a fixed order. findView(int) resolves ids against that
 * root, so it works only after onCreate.
 */
package com.zenreren.talk.online.dao;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * 协调类接口
 */
public abstract class TalkDelegate implements View.OnClickListener {
    //所在的Activity
    protected Activity mActivity;
    //根view
    private View mRootView;

    public TalkDelegate(Activity activity) {
        mActivity = activity;
    }

    protected void onCreate(View root) {
        mRootView = root;

        // Data is set up before views are found, and listeners are attached before loading starts,
        // so loadData can rely on everything before it.
        initData();
        findView();
        initView();
        setListener();
        loadData();
    }

    protected abstract void initData();

    protected abstract void findView();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void loadData();

    public abstract void onDestroy();

    protected abstract boolean dispatchTouchEvent(MotionEvent ev);

    @Override
    public void onClick(View v) {

    }

    /**
     * Before onCreate has stored a root this dereferences null and throws.
     */
    protected <T extends View> T findView(int id) {
        return mRootView.findViewById(id);
    }
}
