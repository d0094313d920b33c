/*
 * LoadSir page for a failed load: it inflates the error layout, looks up its message text view
 * once the view is created, and lets reload taps go on to the reload listener.
 */
package com.zenreren.znbkk.base.cognitiveCallBack;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.zenreren.znbkk.base.R;

/**
 * describe：加载失败界面
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_error;
    }

    /**
     * Runs after LoadSir inflates the layout from onCreateView, so the message view can be found
     * inside view; super runs first.
     */
    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        TextView mTvErrorMessage=view.findViewById(R.id.TvErrorMessage);
    }

    /**
     * Returning false lets LoadSir pass the tap on to the registered reload listener.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
