/*
 * LoadSir page for a timed-out load: a tap shows a toast and is then passed on to the reload
 * listener.
 */
package com.zenreren.znbkk.base.cognitiveCallBack;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.zenreren.znbkk.base.R;
import com.zenreren.znbkk.base.utils.ToastUtils;

/**
 * describe：加载超时显示的界面
 */
public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_timeout;
    }

    /**
     * The toast is shown first; returning false then lets LoadSir call the reload listener on the
     * same tap.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        ToastUtils.showToast("Connecting to the network again!");
        return false;
    }
}
