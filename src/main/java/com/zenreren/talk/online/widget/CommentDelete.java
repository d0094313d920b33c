/*
 * Shows a bottom confirmation dialog with delete and cancel buttons. The dialog is built lazily on
 * the first show() and the same dialog is reused afterward. Either button closes the dialog, but
 * only the delete button reaches the listener's onDelete. Every dismissal, including a back-key
 * cancel, is forwarded as onDismiss.
 */
package com.zenreren.talk.online.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenreren.talk.online.R;
import com.zenreren.visit.image.global.ScreenSizeUtil;

public class CommentDelete implements View.OnClickListener, DialogInterface.OnDismissListener{
    private Context mContext;
    private AlertDialog mDialog;
    private OnButtonClickListener mListener;

    public CommentDelete(Context context) {
        this.mContext = context;
    }

    /**
     * Called once, from the first show(). setContentView runs after mDialog.show() because
     * AlertDialog installs its own layout when it is first shown, and that layout would replace
     * any content set earlier.
     */
    private void onCreate(){
             mDialog = new AlertDialog.Builder(mContext, AlertDialog.THEME_TRADITIONAL)
                    .setCancelable(true)
                    .create();
            mDialog.setOnDismissListener(this);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            View content = LayoutInflater.from(mContext).inflate(R.layout.talk_dialog_comment_delete, null);
            content.findViewById(R.id.deleteBtn).setOnClickListener(this);
            content.findViewById(R.id.cancelBtn).setOnClickListener(this);
            // The content width is 90% of the screen width, truncated to an int. For example, a
            // 1080 px wide screen gives 972 px.
            int width= (int) (ScreenSizeUtil.getScreenWidth(mContext.getApplicationContext())*0.9f);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.show();
            mDialog.setContentView(content, params);
    }

    /**
     * Later calls re-show the existing dialog, so the buttons and the dismiss listener are wired
     * only once.
     */
    public void show(){
        if (null == mDialog)
            onCreate();
        else
            mDialog.show();
    }

    public void dismiss(){
        if (null != mDialog && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != mListener)
            mListener.onDismiss();
    }

    public interface OnButtonClickListener{

        /**
         * 删除回调
         */
        void onDelete();

        /**
         * dialog 销毁回调
         */
        void onDismiss();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener){
        this.mListener = listener;
    }

    /**
     * Both buttons close the dialog, and the cancel button does nothing beyond that. onDelete is
     * skipped when no listener has been set.
     */
    @Override
    public void onClick(View v) {
        mDialog.dismiss();
        if (v.getId() == R.id.deleteBtn) {
            if (null != mListener)
                mListener.onDelete();
        }
    }
}
