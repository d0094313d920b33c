/*
 * Lazily created singleton that shares a flag string, defines the broadcast action and extra keys
 * used to return chosen media, and opens an audio picker activity and two bottom dialogs. Every
 * opener does nothing, or returns null, unless the context is an Activity. Both dialog openers
 * show the dialog first and then adjust its window: pop-up animation, keyboard allowed, resizing
 * for the keyboard, bottom gravity, full screen width and a fraction of the screen height.
 */
package com.zenreren.visit.image.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zenreren.visit.image.R;
import com.zenreren.visit.image.activity.AudioListActivity;
import com.zenreren.visit.image.adapter.ComomAdapter;
import com.zenreren.visit.image.view.AudioDialog;
import com.zenreren.visit.image.view.CommentDialog;

import java.util.List;

public class AudioToolManager {

    /**
     * VideoFragment uses this action and these keys when it broadcasts the selected paths and
     * duration.
     */
    public final static String ACTION_BROADCAST_GET_AUDIO="action_broadcast_get_audio";
    public final static String AUDIO_TIME ="AudioTime";
    public final static String AUDIO_LIST ="AudioList";

    /**
     * Public, mutable and held by the single instance, so every caller reads and writes the same
     * value.
     */
    public  String flag="";


    private AudioToolManager(){}

    public void setFlag(String flag){
        this.flag=flag;
    }

    public String getFlag(){
        return flag;
    }

    private static volatile AudioToolManager audioToolManager;

    /**
     * Every call takes the class lock, so at most one instance is ever created; the volatile field
     * makes the published instance visible across threads.
     */
    public static AudioToolManager getInstance(){
        synchronized (AudioToolManager.class){
            if(audioToolManager==null){
                audioToolManager=new AudioToolManager();
            }
        }
        return audioToolManager;
    }

    public void openAudioActivity(Context context, int MaxSelect, String flag){
        if(context==null || !(context instanceof Activity)){
            return;
        }
        Intent intent=new Intent(context, AudioListActivity.class);
        // The picker activity receives the selection limit and flag under the "MaxSelect" and
        // "Flag" keys.
        intent.putExtra("MaxSelect",MaxSelect);
        intent.putExtra("Flag",flag);
        context.startActivity(intent);
    }



    public CommentDialog openCommentDialog(Context context, List<ComomAdapter.Comment> list,boolean isEnable, CommentDialog.ICommentInput iCommentInput){
        if(context==null || !(context instanceof Activity)){
            return null;
        }
        CommentDialog commentDialog=new CommentDialog(context, R.style.BottomSheetEdit);
        commentDialog.setCommentList(list);
        commentDialog.setEnable(isEnable);
        if(iCommentInput!=null){
            commentDialog.setiCommentInput(iCommentInput);
        }

        // The window is configured only after show(), and setAttributes then applies the new size
        // and gravity to the visible dialog.
        commentDialog.show();
        commentDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = commentDialog.getWindow();
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets text fields in the dialog bring up the soft
        // keyboard.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.BOTTOM);

        lp.width=ToolsUtils.getWidthInPx(context);                   // 宽度
        // Multiplying before dividing keeps integer precision; a 2000 px tall screen gives 1600
        // px.
        lp.height = ToolsUtils.getHeightInPx(context)*4/5;
        dialogWindow.setAttributes(lp);

        return commentDialog;
    }


    public AudioDialog openAudioDialog(Context context, List<Song> list){
        if(context==null || !(context instanceof Activity)){
            return null;
        }
        AudioDialog audioDialog=new AudioDialog(context,R.style.Dialog);
        audioDialog.setSongs(list);
        audioDialog.show();
        audioDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = audioDialog.getWindow();
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Unlike the comment dialog, this one also starts with the keyboard hidden.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.BOTTOM);



        lp.width=ToolsUtils.getWidthInPx(context);                   // 宽度
        // A 2000 px tall screen gives a 1200 px dialog.
        lp.height = ToolsUtils.getHeightInPx(context)*3/5;
        dialogWindow.setAttributes(lp);

        return audioDialog;
    }

}
