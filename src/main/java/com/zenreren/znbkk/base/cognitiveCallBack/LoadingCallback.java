/*
 * LoadSir page shown while data is loading: it supplies the loading layout and keeps taps from
 * reaching the reload listener.
 */
package com.zenreren.znbkk.base.cognitiveCallBack;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.zenreren.znbkk.base.R;

/**
 * describe：数据加载时加载的界面
 */
public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_loading;
    }

    /**
     * True marks the tap as handled, so LoadSir skips the reload listener.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
