/*
 * Shows an AlertDialog with two options from its own layout and forwards the chosen one to
 * IOpenSelectAudio. The views are looked up in onCreate, so they exist only once the dialog is
 * shown. A tap dismisses the dialog first and then calls the callback if one is set.
 */
package com.zenreren.visit.image.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenreren.visit.image.R;

public class FileSelectDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Assigned only by the theme constructor; the other constructors leave it null.
     */
    private Context mContext;
    private IOpenSelectAudio iOpenSelectAudio;

    public void setiOpenSelectAudio(IOpenSelectAudio iOpenSelectAudio) {
        this.iOpenSelectAudio = iOpenSelectAudio;
    }

    protected FileSelectDialog(Context context) {
        super(context);
    }

    protected FileSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FileSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        Log.e("aaaaaaaaaaaaaaa", "AddNoteDialog构造器");
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_image_activity_file_select);
        TextView tv_phone = (TextView)findViewById(R.id.tv_phone);
        TextView tv_audio = (TextView)findViewById(R.id.tv_audio);
        tv_audio.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing before the callback means the dialog is already closing when the callback
        // opens the next screen.
        dismiss();
        if (id == R.id.tv_phone) {
            if(iOpenSelectAudio!=null){
                iOpenSelectAudio.onFileSystem();
            }

        } else {
            // Any clicked view other than tv_phone is treated as the audio option; only tv_phone
            // and tv_audio have this listener.
            if(iOpenSelectAudio!=null){
                iOpenSelectAudio.onAudioSystem();
            }
        }
    }


    /**
     * Callback for the two options; the dialog passes no arguments.
     */
    public interface IOpenSelectAudio {
        public void onAudioSystem();

        public void onFileSystem();
    }
}
