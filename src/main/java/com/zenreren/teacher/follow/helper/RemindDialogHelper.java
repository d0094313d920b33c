/*
 * Sends a quick reminder for one assignment and class on behalf of the signed-in teacher, keeping
 * a loading dialog up until the server answers and then replacing it with a toast.
 */
package com.zenreren.teacher.follow.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.teacher.entry.TchResultResponce;
import com.zenreren.teacher.homework.api.HomeworkApi;
import com.zenreren.teacher.homework.entry.QuickRemindBody;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class RemindDialogHelper {

    /**
     * The loading dialog is shown before the request starts and is dismissed in both onNext and
     * onError, so every outcome that reaches the subscriber closes it; the success toast appears
     * for any delivered response without reading its Boolean value.
     */
    public static void showRemindDialog(Context mContext, String assignmentID, String classID, String systemID) {
        //显示加载中视图
        AlertDialog alertDialog = LoadDialogHelper.showLoadDialog(mContext, 0, false);
        // Teacher name, ID and token are read from CurrentUser at call time, so the reminder goes
        // out under whoever is signed in at that moment.
        QuickRemindBody body = new QuickRemindBody();
        body.setAssignmentID(assignmentID);
        body.setTeacherName(CurrentUser.UserName);
        body.setTeacherID(CurrentUser.UserID);
        body.setToken(CurrentUser.Token);
        body.setClassID(classID);
        body.setSystemID(systemID);
        Network.getJsonData(HomeworkApi.class, HttpConnectionConstants.p31Url).quicklyRemind(body)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new NormalSubscriber<TchResultResponce<Boolean>>() {
                    @Override
                    public void onNext(TchResultResponce<Boolean> responce) {
                        super.onNext(responce);
                        alertDialog.dismiss();
                        DialogManager.getInstance().showToast(mContext, 2, "提醒成功！");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        alertDialog.dismiss();
                        DialogManager.getInstance().showToast(mContext, 2, "提醒失败！");
                    }
                });
    }
}
