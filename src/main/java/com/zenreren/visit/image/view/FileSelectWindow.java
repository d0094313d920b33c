/*
 * Wraps a full-width popup holding two option views that call IOpenSelectAudio for the audio or
 * file choice; these taps do not close the popup. The constructor sets the content, size,
 * outside-touch handling, focus, a ColorDrawable background and an animation style. show then
 * anchors the popup to a given view.
 */
package com.zenreren.visit.image.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenreren.visit.image.R;

public class FileSelectWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private IOpenSelectAudio iOpenSelectAudio;


    public FileSelectWindow(Context context, IOpenSelectAudio iOpenSelectAudio) {
        super();
        this.iOpenSelectAudio = iOpenSelectAudio;

        View view = LayoutInflater.from(context).inflate(R.layout.visit_image_activity_file_select_window, null);
        view.findViewById(R.id.tv_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iOpenSelectAudio!=null){
                    iOpenSelectAudio.onAudioSystem();
                }
            }
        });

        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iOpenSelectAudio!=null){
                    iOpenSelectAudio.onFileSystem();
                }
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // Being focusable lets the popup receive key events such as back, which closes it.
        setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(R.style.DialogAnimation);
    }

    @Override
    public void onDismiss() {
        // Drops the field's reference to the callback once the window is dismissed.
        if (iOpenSelectAudio != null) {
            iOpenSelectAudio = null;
        }
    }

    public void show(Context context, View view){
        Log.e("aaaa","展示view");
        // A null anchor returns without showing anything.
        if(view==null){
            return;
        }
        // Anchors the popup to view with no x or y offset, passing Gravity.BOTTOM as the
        // alignment.
        showAsDropDown(view, 0, 0, Gravity.BOTTOM);

        Log.e("aaaa","展示popupwindow");

    }



    /**
     * A type separate from FileSelectDialog's interface of the same name, so a host implements
     * each one it uses.
     */
    public interface IOpenSelectAudio {
        public void onAudioSystem();

        public void onFileSystem();
    }
}
