/*
 * Centered XPopup dialog with a cancel button and a confirm button from its layout. Each button
 * records the choice and dismisses the popup. Callers read isConfirmExit after dismissal to learn
 * which button was pressed.
 */
package com.zenreren.dictionary.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.zenreren.dictionary.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ConfirmPop extends CenterPopupView {

    private boolean isConfirmExit;

    public ConfirmPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lcdic_dialog_train_pause;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Reset on each creation, so closing the popup any other way reads as not confirmed.
        isConfirmExit = false;
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                isConfirmExit = false;

                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                isConfirmExit = true;
                dismiss();
            }
        });
    }

    /**
     * Only meaningful after the popup has been dismissed.
     */
    public boolean isConfirmExit() {
        return isConfirmExit;
    }
}
