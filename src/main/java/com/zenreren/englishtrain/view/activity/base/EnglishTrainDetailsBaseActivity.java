/*
 * A base screen for training detail pages that builds three confirmation dialogs and sends each
 * button press to an overridable hook. The hooks are empty here, so subclasses decide what
 * confirming a submit, resuming a saved record or cancelling does. The exit dialog is the only one
 * that acts on its own, by finishing the activity.
 */
package com.zenreren.englishtrain.view.activity.base;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.widget.LgResureAlertDialog;
import com.zenreren.answer.helper.SubmitConfirmDialogHelper;
import com.zenreren.englishtrain.R;

import zenreren.com.learningbaselib.base.BaseActivity;

public abstract class EnglishTrainDetailsBaseActivity extends BaseActivity {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    /**
     * Subclasses branch on this value, either TYPE_FIRST or TYPE_SECOND. It starts at TYPE_FIRST.
     */
    protected int studyType = TYPE_FIRST;
    /**
     * Unlike the other dialogs, the exit dialog is kept in a field so it can still be reached
     * after it is shown. It is null until exitTrainSure first runs.
     */
    protected LgResureAlertDialog exitAlertDialog;


    /**
     * 提交弹窗
     */
    protected void showSubmitDialog() {
        // The helper shows the dialog. Sure runs confirmSubmit and cancel runs cancelSubmit, each
        // after the callback's default handling.
        SubmitConfirmDialogHelper.showConfirmDialog(EnglishTrainDetailsBaseActivity.this,
                0, new SubmitConfirmDialogHelper.SubmitConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                        confirmSubmit();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        cancelSubmit();
                    }
                });

    }

    protected void confirmSubmit() {
    }

    protected void cancelSubmit() {
    }

    /**
     * 是否展示上次训练记录的弹窗
     */
    protected void showTrainRecordDialog() {
        LgResureAlertDialog.Builder builder = new LgResureAlertDialog.Builder(this);
        // Outside taps cannot close this dialog, so the user has to answer with one of the two
        // buttons.
        builder.setOutSideClickable(false);
        builder.setTitle(R.string.et_alert_train_uncomplete);
        builder.setContentMsg(R.string.et_alert_content_resume_train_record);
        builder.setCancel(R.string.fsbl_no);
        builder.setSure(R.string.fsbl_yes);
        builder.setOnCloseClickListener(new LgResureAlertDialog.OnCloseListener() {
            @Override
            public void onCloseClick(AlertDialog alertDialog, boolean confirm) {
                if (confirm) {// 点击确认回调
                    confirmTrainRecord();
                } else {// 点击取消回调
                    cacelTrainRecord();
                }
            }
        });
        LgResureAlertDialog dialog = builder.build();
        dialog.show();
    }

    protected void confirmTrainRecord() {
    }

    protected void cacelTrainRecord() {
    }

    /**
     * 退出训练确认弹窗
     */
    protected void exitTrainSure(){
        // Runs the activity's own pause handling before the dialog appears, so any pause work a
        // subclass does in onPause takes effect while the question is open.
        onPause();
        LgResureAlertDialog.Builder builder = new LgResureAlertDialog.Builder(this);
        builder.setOutSideClickable(false);
        builder.setTitle(R.string.et_exit_train);
        builder.setContentMsg(R.string.et_alert_exit_train);
        builder.setOnCloseClickListener(new LgResureAlertDialog.OnCloseListener() {
            @Override
            public void onCloseClick(AlertDialog alertDialog, boolean confirm) {
                if (confirm) {// 点击确认回调
                    finish();
                } else {// 点击取消回调
                    // Declining the exit reuses the cancelSubmit hook, so a subclass handles a
                    // declined exit in the same place as a declined submit.
                    cancelSubmit();
                }
            }
        });
        exitAlertDialog=builder.build();
        exitAlertDialog.show();
    }
}
