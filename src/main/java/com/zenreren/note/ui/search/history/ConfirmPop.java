/*
 * Centered confirmation popup that remembers which button closed it, so a dismiss callback can
 * read the choice afterwards through isConfirmExit. The flag is reset to false in onCreate and
 * only the confirm button sets it true, so every other way of closing the popup reports false.
 */
package com.zenreren.note.ui.search.history;

import android.content.Context;
import android.view.View;

import com.zenreren.note.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ConfirmPop extends CenterPopupView {

    private boolean isConfirmExit ;

    public ConfirmPop(Context context){
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.note_dialog_train_pause;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        isConfirmExit = false;

        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isConfirmExit = false ;
                dismiss();
            }
        });

        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismiss() is called, so any dismiss callback already sees
                // true.
                isConfirmExit = true ;
                dismiss();
            }
        });

    }

    public boolean isConfirmExit(){
        return isConfirmExit ;
    }
}
