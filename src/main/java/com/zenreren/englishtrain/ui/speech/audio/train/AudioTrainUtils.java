/*
 * Shows a settings dialog anchored to the bottom of the screen. In it the user picks one of two
 * training modes, one of three speeds and one of three repeat counts, and the three chosen indices
 * go back through AudioTrainToolsCallBack when the dialog closes. The choices live in three static
 * fields. showToolsDialog seeds them, each click listener overwrites one and restyles its group,
 * the style helpers read them and the dismiss listener hands them on.
 */
package com.zenreren.englishtrain.ui.speech.audio.train;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.englishtrain.R;

import zenreren.com.learningbaselib.utils.ToolsUtils;

public class AudioTrainUtils {


    /**
     * Receives the selected indices, not decoded values: trainType is 0 or 1, and speedType and
     * trainTimes are 0, 1 or 2 once chosen in the dialog; an untouched group passes back whatever
     * index the caller supplied.
     */
    public interface AudioTrainToolsCallBack{ void changeTrainParams(int trainType, int speedType, int trainTimes); }

    /**
     * Working selections shared by the click listeners, the style helpers and the dismiss
     * listener; being static, they keep the last dialog's choices until the next showToolsDialog
     * call reseeds them.
     */
    private static int tempTrainTypeIndex = 0;
    private static int tempSpeedTypeIndex = 0;
    private static int tempTrainTimesIndex = 0;

    public static void showToolsDialog(Context context, int trainTypeIndex, int speedTypeIndex, int trainTimesIndex
            , AudioTrainToolsCallBack callBack){

        // Seeding must come first, because the three style calls below read these fields to mark
        // the initially selected option of each group.
        AudioTrainUtils.tempTrainTypeIndex = trainTypeIndex;
        AudioTrainUtils.tempSpeedTypeIndex = speedTypeIndex;
        AudioTrainUtils.tempTrainTimesIndex = trainTimesIndex;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.et_more_tools_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.NoBgColorStyle).setView(dialogView);
        AlertDialog alertDialog = builder.create();
        // The dialog is shown before its Window is adjusted; the window then uses DialogAnimation,
        // sits at the bottom and takes the width ToolsUtils.getWidthInPx returns.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();

        window.setGravity(Gravity.BOTTOM);
        attributes.width = ToolsUtils.getWidthInPx(context);
        window.setAttributes(attributes);

        TextView tv_modelNormal = (TextView)dialogView.findViewById(R.id.tv_model_normal);
        TextView tv_modelExam = (TextView)dialogView.findViewById(R.id.tv_model_exam);
        tv_modelNormal.setText("逐句模式");
        tv_modelExam.setText("篇章模式");

        TextView tvSlow = (TextView)dialogView.findViewById(R.id.tv_slow);
        TextView tvMiddle = (TextView)dialogView.findViewById(R.id.tv_middle);
        TextView tvFast = (TextView)dialogView.findViewById(R.id.tv_fast);

        TextView tvOne = (TextView)dialogView.findViewById(R.id.tv_one);
        TextView tvTwo = (TextView)dialogView.findViewById(R.id.tv_two);
        TextView tvThree = (TextView)dialogView.findViewById(R.id.tv_three);

        showTrainModelStyle(tv_modelNormal, tv_modelExam);
        showTrainSpeedStyle(tvSlow, tvMiddle, tvFast);
        showTotalTimesStyle(tvOne, tvTwo, tvThree);

        // Each listener records its option's index before restyling only its own group; the speed
        // and repeat options listen on their rl_ containers while the inner TextViews are the ones
        // restyled.
        tv_modelNormal.setOnClickListener(v -> { tempTrainTypeIndex = 0; showTrainModelStyle(tv_modelNormal, tv_modelExam); });
        tv_modelExam.setOnClickListener(v -> { tempTrainTypeIndex = 1; showTrainModelStyle(tv_modelNormal, tv_modelExam); });
        dialogView.findViewById(R.id.rl_slow).setOnClickListener(v -> { tempSpeedTypeIndex = 0; showTrainSpeedStyle(tvSlow, tvMiddle, tvFast); });
        dialogView.findViewById(R.id.rl_middle).setOnClickListener(v -> { tempSpeedTypeIndex = 1; showTrainSpeedStyle(tvSlow, tvMiddle, tvFast); });
        dialogView.findViewById(R.id.rl_fast).setOnClickListener(v -> { tempSpeedTypeIndex = 2; showTrainSpeedStyle(tvSlow, tvMiddle, tvFast); });
        dialogView.findViewById(R.id.rl_one).setOnClickListener(v -> { tempTrainTimesIndex = 0; showTotalTimesStyle(tvOne, tvTwo, tvThree); });
        dialogView.findViewById(R.id.rl_two).setOnClickListener(v -> { tempTrainTimesIndex = 1; showTotalTimesStyle(tvOne, tvTwo, tvThree); });
        dialogView.findViewById(R.id.rl_three).setOnClickListener(v -> { tempTrainTimesIndex = 2; showTotalTimesStyle(tvOne, tvTwo, tvThree); });
        // The confirm button only dismisses; the result is delivered by the dismiss listener
        // below.
        dialogView.findViewById(R.id.tv_sure).setOnClickListener(v -> alertDialog.dismiss());

        // Dismissal by any route, the back key included, fires this listener, so the callback
        // receives the current selections whether or not the confirm button was pressed.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                callBack.changeTrainParams(tempTrainTypeIndex, tempSpeedTypeIndex, tempTrainTimesIndex);
            }
        });
    }

    /**
     * Gives the option whose index equals tempTrainTypeIndex white text on et_shape_train_model
     * and the other dark 0xFF282828 text on the unselected shape; with index 1, mExam turns white
     * and mNormal dark, and an index outside 0 and 1 leaves both unselected.
     */
    private static void showTrainModelStyle(TextView mNormal, TextView mExam){

        mNormal.setBackgroundResource(tempTrainTypeIndex == 0 ? R.drawable.et_shape_train_model : R.drawable.et_shape_train_model_unselect);
        mNormal.setTextColor(tempTrainTypeIndex == 0 ? Color.WHITE : 0xFF282828);

        mExam.setBackgroundResource(tempTrainTypeIndex == 1 ? R.drawable.et_shape_train_model : R.drawable.et_shape_train_model_unselect);
        mExam.setTextColor(tempTrainTypeIndex == 1 ? Color.WHITE : 0xFF282828);

    }

    /**
     * Same selected and unselected scheme, but highlighted with et_shape_speed_play_bg; exactly
     * one view is highlighted for indices 0 to 2 and none for any other value.
     */
    private static void showTrainSpeedStyle(TextView tvSlow, TextView tvMiddle, TextView tvFast){

        tvSlow.setTextColor(tempSpeedTypeIndex == 0 ? Color.WHITE : 0xFF282828);
        tvMiddle.setTextColor(tempSpeedTypeIndex == 1 ? Color.WHITE : 0xFF282828);
        tvFast.setTextColor(tempSpeedTypeIndex == 2 ? Color.WHITE : 0xFF282828);
        tvSlow.setBackgroundResource(tempSpeedTypeIndex == 0 ? R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);
        tvMiddle.setBackgroundResource(tempSpeedTypeIndex == 1 ? R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);
        tvFast.setBackgroundResource(tempSpeedTypeIndex == 2 ? R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);
    }

    /**
     * Mirrors showTrainSpeedStyle for the repeat-count group, driven by tempTrainTimesIndex.
     */
    private static void showTotalTimesStyle(TextView tvOne, TextView tvTwo, TextView tvThree){


        tvOne.setTextColor(tempTrainTimesIndex == 0 ? Color.WHITE : 0xFF282828);
        tvTwo.setTextColor(tempTrainTimesIndex == 1 ? Color.WHITE : 0xFF282828);
        tvThree.setTextColor(tempTrainTimesIndex == 2 ? Color.WHITE : 0xFF282828);
        tvOne.setBackgroundResource(tempTrainTimesIndex == 0 ? R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);
        tvTwo.setBackgroundResource(tempTrainTimesIndex == 1 ? R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);
        tvThree.setBackgroundResource(tempTrainTimesIndex == 2 ? R.drawable.et_shape_speed_play_bg : R.drawable.et_shape_train_model_unselect);
    }

}
