/*
 * LoadSir page for an empty result: it supplies the empty-state layout and handles reload taps
 * itself.
 */
package com.zenreren.znbkk.base.cognitiveCallBack;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.zenreren.znbkk.base.R;

/**
 * describe：空数据时加载的界面
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_empty;
    }

    /**
     * Returning true tells LoadSir the tap is handled here, so the registered reload listener is
     * not called.
     */
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
