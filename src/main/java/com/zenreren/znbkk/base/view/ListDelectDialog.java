/*
 * Builds a full-width confirmation dialog with a delete button and a cancel button from the
 * dialog_list_delect layout. Builder collects the two listeners, and create inflates the layout,
 * sizes and colors the window, and wires each button to its listener, passing the dialog itself.
 * Outside taps and the back key are ignored, so the dialog closes only when a listener dismisses
 * it.
 */
package com.zenreren.znbkk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenreren.znbkk.base.R;

public class ListDelectDialog extends Dialog {

    public ListDelectDialog(Context context) {
        super(context, R.style.List_Delect_Dialog);
    }

    public static class Builder{
        private Context context;
        /**
         * Both listeners must be set before a button is tapped, since each click calls its
         * listener directly.
         */
        private DialogInterface.OnClickListener sbtnDelectListener;
        private DialogInterface.OnClickListener sbtnCancelListener;
        private Button mSBtnDelect;
        private Button mSBtnCancel;


        public Builder(Context context){
            this.context = context;
        }

        public Builder setDelectButton(DialogInterface.OnClickListener listener){
            this.sbtnDelectListener = listener;
            return this;
        }

        public Builder setCancelButton(DialogInterface.OnClickListener listener){
            this.sbtnCancelListener = listener;
            return this;
        }

        public ListDelectDialog create(){
            final ListDelectDialog dialog = new ListDelectDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_delect,null);
            // Must come before setContentView, since Android accepts window features only before
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view,new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            mSBtnDelect = (Button) view.findViewById(R.id.sbtn_delect);
            mSBtnCancel = (Button) view.findViewById(R.id.sbtn_cancel);

            Window dialogWindow = dialog.getWindow();
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the height of the
            // content.
            dialogWindow.setLayout(-1,-2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clearing the translucent flags and laying out under the system bars lets the bar
                // colors set below take effect.
                dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                dialogWindow.getDecorView().setSystemUiVisibility(option);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏的颜色，和你的应用主题搭配
                dialogWindow.setStatusBarColor(Color.parseColor("#4cb86a"));
                //设置导航栏的颜色，和你的应用主题搭配
                dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            }

            //设置点击事件
            mSBtnDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete reports BUTTON_NEGATIVE and cancel reports BUTTON_POSITIVE, so a
                    // listener sees the reverse of the usual pairing. Neither click dismisses the
                    // dialog; the listener receives the dialog and must close it.
                    sbtnDelectListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
                }
            });
            mSBtnCancel.setOnClickListener(view1 -> sbtnCancelListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE));

            dialog.setCanceledOnTouchOutside(false);
            // Returning true consumes every back-key event, both press and release, so the default
            // back handling never runs.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                //拦截返回键
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            });
            return dialog;
        }
    }
}
