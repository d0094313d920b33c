/*
 * Base for popups tied to an Activity. create() calls the subclass hooks in a fixed order:
 * initData, inflating the layout from getLayoutResID, initView, onCreate and setListener, with the
 * last three getting the same inflated view. mPopupWindow is never assigned in this class, and
 * dismiss() acts on whatever a subclass stores there.
 */
package com.zenreren.talk.online.global;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopWindow{
    protected Activity        mActivity;
    protected PopupWindow     mPopupWindow;

    public BasePopWindow(Activity activity) {
        this(activity, true);
    }

    /**
     * With autoCreate false, no hook runs until create() is called, so fields a subclass sets
     * after super() can be in place first.
     */
    public BasePopWindow(Activity activity, boolean autoCreate) {
        mActivity = activity;
        if (autoCreate) {
            create();
        }
    }

    public void create() {
        //初始化数据
        initData();

        //填充View
        View contentView = LayoutInflater.from(mActivity).inflate(getLayoutResID(), null);
        //初始化View
        initView(contentView);
        //创建PopWindow
        onCreate(contentView);
        //为View设置监听
        setListener(contentView);
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract int getLayoutResID();

    protected abstract void onCreate(View  contentView);

    protected abstract void setListener(View  contentView);
}
