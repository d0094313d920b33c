package com.zenreren.ai.test.base.lib;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听系统软键盘的弹出与收起（按内容区可见高度的变化判断）
 */
public class SoftKeyBoard {

    public interface OnSoftKeyBoardStateChangeListener {
        void onSoftKeyBoardOpen(int keyBoardHeight);

        void onSoftKeyBoardClose();
    }

    private final View mContentView;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    private OnSoftKeyBoardStateChangeListener mListener;
    private int mLastVisibleHeight;
    private boolean mOpened;

    public static SoftKeyBoard assistActivity(Activity activity) {
        return new SoftKeyBoard(activity);
    }

    private SoftKeyBoard(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mContentView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (mLastVisibleHeight == 0) {
                    mLastVisibleHeight = visibleHeight;
                    return;
                }
                int rootHeight = mContentView.getRootView().getHeight();
                int keyBoardHeight = rootHeight - r.bottom;
                // 可见区域少了屏幕的 1/4 以上视为键盘弹出
                boolean open = keyBoardHeight > rootHeight / 4;
                if (open != mOpened) {
                    mOpened = open;
                    if (mListener != null) {
                        if (open) {
                            mListener.onSoftKeyBoardOpen(keyBoardHeight);
                        } else {
                            mListener.onSoftKeyBoardClose();
                        }
                    }
                }
                mLastVisibleHeight = visibleHeight;
            }
        };
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void setOnSoftKeyBoardStateChangeListener(OnSoftKeyBoardStateChangeListener listener) {
        mListener = listener;
    }

    public void release() {
        mListener = null;
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    }
}
