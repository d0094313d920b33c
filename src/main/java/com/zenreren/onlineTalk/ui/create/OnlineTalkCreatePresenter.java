/*
 * Drives publishing a new discussion theme and the discard prompt for the create screen. Task,
 * resource and system values are copied from OnlineTalkManager.onlineTalkParams when the presenter
 * is built. publishTalk runs one Rx chain: get a token, upload the picked images or make up an
 * empty success result, then save the theme with the returned URLs, and show the outcome on the
 * subscriber. A successful save sets OnlineTalkManager.isNeedRefresh and closes the screen, which
 * is why the constructor clears that flag first.
 */
package com.zenreren.onlineTalk.ui.create;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.util.encodeUtils.TextUtils;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.onlineTalk.OnlineTalkManager;
import com.zenreren.onlineTalk.R;
import com.zenreren.onlineTalk.api.OnlineTalkApi;
import com.zenreren.onlineTalk.entity.OnlineTalkBaseResponse;
import com.zenreren.onlineTalk.entity.OnlineTalkParams;
import com.zenreren.onlineTalk.entity.main.OnlineTalkThemeSaveRequestBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.UpLoadPart;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;
import okhttp3.MultipartBody;

public class OnlineTalkCreatePresenter extends BasePresenter {

    /**
     * Snapshot taken once in the constructor; later changes to the shared params do not reach a
     * presenter that already exists.
     */
    private final String taskID;
    private final String taskName;
    private final String resID;
    private final String resName;
    private final String systemID;

    public OnlineTalkCreatePresenter(Context context, LifecycleOwner lifeOwner) {
        super(context, lifeOwner);
        // The static params must be non-null before construction, since calling getTaskID on null
        // would throw.
        OnlineTalkParams onlineTalkParams = OnlineTalkManager.onlineTalkParams;
        taskID = onlineTalkParams.getTaskID();
        taskName = onlineTalkParams.getTaskName();
        resID = onlineTalkParams.getResID();
        resName = onlineTalkParams.getResName();
        systemID = onlineTalkParams.getSystemID();

        //记录在标记创建成功
        OnlineTalkManager.isNeedRefresh = false;
    }

    /**
     * 发布
     */
    public void publishTalk(Context mContext, String content, List<String> imagePaths) {
        // Content comes in already trimmed, so whitespace-only text with no images is refused here
        // with a toast and nothing is sent.
        if (TextUtils.isEmpty(content) && imagePaths.size() == 0) {
            ToastHelper.showToast(mContext, 0, "发布内容不能为空！");
            return;
        }
        // The loading dialog is dismissed in both onNext and onError, so each way out of the chain
        // closes it.
        AlertDialog dialog = LoadDialogHelper.showLoadDialog(mContext, R.string.ot_publish, false);

        getTokenObservable(mContext)
                .flatMap(token -> {
                    // With no images, a local response with code 1 and an empty list is made so
                    // the save step below handles both paths the same way.
                    if (imagePaths.size() == 0) {
                        OnlineTalkBaseResponse<List<String>> data = new OnlineTalkBaseResponse<>();
                        data.setCode(1);
                        data.setData(new ArrayList<>());
                        return Observable.just(data);
                    } else {
                        List<MultipartBody.Part> imageParts = new ArrayList<>();
                        for (String path : imagePaths) {
                            File file = new File(path);
                            // Part names come from the clock, so parts built within the same
                            // millisecond get the same name.
                            imageParts.add(UpLoadPart.getInstance().getPart(file, "file" + System.currentTimeMillis(), true, null));
                        }
                        // All image parts go to the upload endpoint in a single request.
                        return Network
                                .getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl)
                                .uploadImg(imageParts);
                    }
                })
                .flatMap(data -> {
                    // Any code other than 1 becomes an error, which goes to onError and its
                    // generic failure toast, and the save request is skipped.
                    if (data.getCode() != 1) {
                        return Observable.error(new IllegalStateException("image upload failed"));
                    }
                    OnlineTalkThemeSaveRequestBean requestBean = new OnlineTalkThemeSaveRequestBean();
                    requestBean.setSysID(systemID);
                    requestBean.setUserID(CurrentUser.UserID);
                    requestBean.setUserType(CurrentUser.UserType);
                    requestBean.setTerm(UserInfoConstants.term);
                    requestBean.setAssignmentID(taskID);
                    requestBean.setAssignmentName(taskName);
                    requestBean.setResID(resID);
                    requestBean.setResName(resName);
                    requestBean.setThemeConent(content);
                    // Holds the upload response's URL list as given, or the empty list made above
                    // when nothing was picked.
                    requestBean.setImageUrl(data.getData());

                    // The token and user ID are read from CurrentUser here, at save time,
                    // alongside the body.
                    return Network
                            .getJsonData1(OnlineTalkApi.class, HttpConnectionConstants.talkOnlineUrl)
                            .saveTheme(requestBean, CurrentUser.Token, CurrentUser.UserID);
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<OnlineTalkBaseResponse<Boolean>>() {
                    @Override
                    public void onNext(OnlineTalkBaseResponse<Boolean> data) {
                        super.onNext(data);
                        dialog.dismiss();
                        // Success needs both code 1 and a true payload; only then is the refresh
                        // flag set and the activity closed.
                        if (data.getCode() == 1 && data.getData()) {
                            ToastHelper.showToast(mContext.getApplicationContext(), 1, "发布成功");
                            OnlineTalkManager.isNeedRefresh = true;
                            ((Activity) mContext).finish();
                        } else {
                            // The server message is shown only when it is a String, since Message
                            // has no fixed type; otherwise a generic failure text is shown.
                            if (data.getMessage() instanceof String)
                                ToastHelper.showToast(mContext, 2, (String) data.getMessage());
                            else
                                ToastHelper.showToast(mContext, 2, "发布失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Covers the forced upload error above as well as network or parse
                        // failures from any step.
                        super.onError(t);
                        dialog.dismiss();
                        ToastHelper.showToast(mContext, 2, "发布失败");
                    }
                });
    }

    /**
     * Shows a confirm dialog whose confirm action closes the screen; only onSure is overridden, so
     * the other button just leaves the user editing. mContext must be an Activity for the cast in
     * onSure.
     */
    public void exit(Context mContext) {
        ConfirmDialogHelper.showConfirmDialog(mContext, "提示", "是否放弃此次编辑内容？", "放弃", "我再想想", new ConfirmDialogHelper.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                ((Activity) mContext).finish();
            }
        });
    }
}
