/*
 * A centered XPopup popup that shows a fixed explanation layout and closes when its cancel button
 * is tapped, ignoring any repeat tap within 500 ms.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenreren.homepage.R;
import com.lxj.xpopup.core.CenterPopupView;

public class TagExplainPop extends CenterPopupView {
    private long clickTime;

    public TagExplainPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ai_popup_tag_explain;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            // Stops a quick double tap from calling dismiss twice.
            if (System.currentTimeMillis() - clickTime < 500) {
                return;
            }
            clickTime = System.currentTimeMillis();
            dismiss();
        });
    }
}
