/*
 * Shows a dialog for moving a task's end time while its start time stays fixed, then reports both
 * times through a callback. Tapping the end time opens a PickerSelectPopup. When that popup
 * closes, its chosen time is checked against the start time and is either written into the end
 * field or rejected with a notice. Confirm passes the texts currently shown in the two fields to
 * TaskAdjustDateCallBack.adjustDate, and cancel closes the dialog without calling it.
 */
package com.zenreren.teacher.follow.helper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.teacher.R;
import com.zenreren.teacher.dialog.picker.PickerSelectPopup;
import com.zenreren.teacher.utils.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.Date;

public class TaskAdjustDateDialogHelper {

    public static void showAdjustDialog(Context mContext, String startTime, String endTimeStr, TaskAdjustDateCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.NoBgColorStyle);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.tea_dialog_task_adjust_adjust_picker, null);
        builder.setView(contentView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView startTimeTv = contentView.findViewById(R.id.startTimeTv);
        TextView endTimeTv = contentView.findViewById(R.id.endTimeTv);
        TextView noticeTv = contentView.findViewById(R.id.noticeTv);
        // Only the first 16 characters are shown, which is the length of a yyyy-MM-dd HH:mm value,
        // so both strings must be at least that long or substring throws.
        startTimeTv.setText(startTime.substring(0,16));
        endTimeTv.setText(endTimeStr.substring(0,16));
        endTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTimeTv.setSelected(true);
                new XPopup.Builder().enableDrag(false).dismissOnTouchOutside(false).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        Log.e("BasePopupView", "BasePopupView onDismiss" + popupView.getClass().getName());
                        // The callback fires for any dismissed popup, so the cast is guarded; a
                        // null getEndTime leaves the end field unchanged.
                        if (popupView instanceof PickerSelectPopup) {
                            PickerSelectPopup pickerSelectPopup = (PickerSelectPopup) popupView;
                            String endTime = pickerSelectPopup.getEndTime();
                            if (endTime != null) {
                                Date startDate = TimeUtils.parseDate(startTime,"yyyy-MM-dd HH:mm");
                                Date endDate = TimeUtils.parseDate(endTime,"yyyy-MM-dd HH:mm");
                                // An end time equal to or earlier than the start is rejected. The
                                // notice shows for 3000 ms and then becomes INVISIBLE, so it keeps
                                // its space in the layout.
                                if (startDate.getTime() >= endDate.getTime()) {
                                    //错误提示
                                    noticeTv.setText("结束时间不能小于等于开始时间！");
                                    noticeTv.setVisibility(View.VISIBLE);
                                    noticeTv.postDelayed(()-> noticeTv.setVisibility(View.INVISIBLE),3000);
                                    return;
                                }
                                endTimeTv.setText(endTime);
                            }
                            Log.e("PickerSelectPopup", "PickerSelectPopup onDismiss" + endTime);
                        }
                    }
                }).asCustom(new PickerSelectPopup(mContext, endTimeTv.getText().toString())).show();
            }
        });
        contentView.findViewById(R.id.cancelBtn).setOnClickListener(v->alertDialog.dismiss());
        contentView.findViewById(R.id.ensureBtn).setOnClickListener(v->{
            // The start field is never edited here, so startTime reaches the callback cut to its
            // first 16 characters.
            callBack.adjustDate(startTimeTv.getText().toString(),endTimeTv.getText().toString());
            alertDialog.dismiss();
        });
    }

    public interface TaskAdjustDateCallBack {
        void adjustDate(String startTime, String endTime);
    }

}
