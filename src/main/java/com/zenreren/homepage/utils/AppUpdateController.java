/*
 * Checks a server for a newer build of the app and, when one applies, shows an update dialog that
 * downloads the APK, checks it and hands it to the system installer. Both getMobileUpdateInfo
 * overloads send the installed versionCode and a user-type flag, parse the returned versionCode,
 * and call showDialog only when the server build is higher and the download path is longer than
 * five characters. showDialog must run before startDownLoadApk, because it fills the dialog and
 * view fields that the download callbacks later read and toggle. A finished download is installed
 * through installApk only when its package name and signatures match the installed app.
 */
package com.zenreren.homepage.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.R;
import com.zenreren.homepage.api.AILessonApi;
import com.zenreren.homepage.module.message.UpdateApkMsg;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.znbkk.base.utils.DisPlayUtil;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.Arrays;

import zenreren.com.learningbaselib.data.ApiSmallResponse;
import zenreren.com.net.api.DownloadApi;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.download.DownloadInfo;
import zenreren.com.net.retrofitrxjava.download.DownloadProgressHandler;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;
import zenreren.com.net.retrofitrxjava.download.RetrofitHelper;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * Holds the views of the dialog most recently built by showDialog, so that the download callbacks,
 * which run later, can show progress and restore the buttons; each showDialog call that gets past
 * its path check replaces them.
 */
public class AppUpdateController {
    private AlertDialog mDialogUpdate;
    private TextView mTvEnsure;
    private View mViewCancel;
    private TextView mTvProgress;
    private ProgressBar mProgressBar;
    /**
     * Visibility of the close button, saved when a download starts, so that onError can put it
     * back as showDialog set it rather than forcing it visible.
     */
    private int mCancelVisibility = View.VISIBLE;

    /**
     * Automatic check: it skips versions the user already closed. Its onError calls showToast with
     * false, which returns at once, so this variant never shows a toast.
     */
    public void getMobileUpdateInfo(Context mContext, LifecycleOwner lifecycleOwner) {
        // Stays 0 if the package lookup fails, so the server is sent the lowest possible version.
        int versionCodeLocal = 0;
        try {
            versionCodeLocal = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AILessonApi ailessonApiApi = Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl);
        // User type 2 is sent as 1 and every other type as 2; for example, UserType 3 sends 2.
        ailessonApiApi.getMobileUpdateInfo(versionCodeLocal, CurrentUser.UserType == 2 ? 1 : 2)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new NormalSubscriber<ApiSmallResponse<UpdateApkMsg>>() {
                    @Override
                    public void onNext(ApiSmallResponse<UpdateApkMsg> apiSmallResponse) {
                        super.onNext(apiSmallResponse);
                        // Only status 1 counts as an answer; any other status, or null data, ends
                        // without a dialog.
                        if (apiSmallResponse.getStatus() == 1) {
                            UpdateApkMsg apkMsg = apiSmallResponse.getData();
                            if (apkMsg != null) {
                                String versionCode = apkMsg.getVersionCode();//版本号
                                int version = 0;
                                try {
                                    // A versionCode that is not a number throws
                                    // NumberFormatException, which the catch below swallows, so no
                                    // dialog appears.
                                    version = Integer.parseInt(versionCode);//版本号
                                    int versionCodeLocal = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                                    String downLoadUrl = apkMsg.getDownloadPath();//下载地址;
                                    SharedPreferences sp_freeStudy = mContext.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                                    // Version the user last closed with the close button, written
                                    // by the close listener in showDialog; it is 0 when nothing
                                    // has been closed.
                                    int versionCodeSp = sp_freeStudy.getInt("aiMain_versionConde", 0);//versionCode
                                    Log.e("tagtag", "versionCodeSp:" + versionCodeSp);
                                    Log.e("tagtag", "version:" + version);
                                    // Example: with server 120, installed 118, stored 0 and a
                                    // 30-character path, the dialog shows. After the user closes
                                    // it, the stored 120 makes versionCodeSp < version false until
                                    // the server offers 121. A null path throws here and is
                                    // swallowed.
                                    if (version > versionCodeLocal && downLoadUrl.length() > 5 && versionCodeSp < version) {
                                        // Passing false as isShowCancleBtn lets the server's
                                        // updateFlag decide whether the close button is shown.
                                        showDialog(mContext, apkMsg, lifecycleOwner, false);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(mContext, false);
                    }
                });

    }

    /**
     * Manual check: with isShowToast true, the user is told when no update applies or when the
     * request fails.
     */
    public void getMobileUpdateInfo(Context mContext, LifecycleOwner lifecycleOwner, boolean isShowToast) {
        int versionCodeLocal = 0;
        try {
            versionCodeLocal = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AILessonApi getJsonData = Network.getJsonData(AILessonApi.class, HttpConnectionConstants.PublicLibUrl);
        getJsonData.getMobileUpdateInfo(versionCodeLocal, CurrentUser.UserType == 2 ? 1 : 2)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(lifecycleOwner))
                .subscribe(new NormalSubscriber<ApiSmallResponse<UpdateApkMsg>>() {
                    @Override
                    public void onNext(ApiSmallResponse<UpdateApkMsg> updateApkMsgApiSmallResponse) {
                        super.onNext(updateApkMsgApiSmallResponse);
                        if (updateApkMsgApiSmallResponse.getStatus() == 1) {
                            UpdateApkMsg apkMsg = updateApkMsgApiSmallResponse.getData();
                            if (apkMsg != null) {
                                String versionCode = apkMsg.getVersionCode();//版本号
                                int version = 0;
                                try {
                                    version = Integer.parseInt(versionCode);//版本号
                                    int versionCodeLocal = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                                    String downLoadUrl = apkMsg.getDownloadPath();//下载地址;

                                    // No stored dismissal is checked here, so a version the user
                                    // closed is offered again.
                                    if (version > versionCodeLocal && downLoadUrl.length() > 5) {
                                        // isShowToast also serves as isShowCancleBtn, so when a
                                        // toast is requested the close button is always shown.
                                        showDialog(mContext, apkMsg, lifecycleOwner, isShowToast);
                                        // Returning skips the no-update toast below. Every other
                                        // outcome of onNext reaches it, including a bad status,
                                        // null data and parse failures.
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        showToast(mContext, isShowToast);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(mContext, isShowToast);
                    }
                });

    }

    /**
     * Shows the no-update string resource only when asked; callers pass false to stay silent.
     */
    private void showToast(Context context, boolean isShowToast) {
        if (!isShowToast) {
            return;
        }
        DialogManager.getInstance().showToast(context, 1, R.string.ai_no_update);
    }

    /**
     * Builds the dialog through DialogManager, then looks up its views by id and keeps them in
     * fields for the download callbacks. With isShowCancleBtn false, an updateFlag of true from
     * the server hides the close button, so the user cannot close the dialog.
     */
    public void showDialog(Context mContext, UpdateApkMsg apkMsg, LifecycleOwner lifecycleOwner, boolean isShowCancleBtn) {
        String versionName = apkMsg.getVersionName();
        SharedPreferences sp_freeStudy = mContext.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        sp_freeStudy.getBoolean(versionName, false);
        String ensureContent = "更新";
        // Button label: the update text followed by the APK size in parentheses.
        SpannableString ensureBtnStr = new SpannableString(ensureContent + "(" + apkMsg.getApkSize() + ")");
        String downLoadUrl = apkMsg.getDownloadPath();//下载地址
        boolean canCancle = apkMsg.isUpdateFlag();//为true时隐藏关闭按钮
        // Returning here for a null or empty path means no dialog is built and the fields keep any
        // earlier dialog's views.
        if (TextUtils.isEmpty(downLoadUrl)) {
            return;
        }
        mDialogUpdate = DialogManager.getInstance().showEnsureAndCheckDialog(mContext, "检查到新版本", apkMsg.getUpdateContent(), ensureBtnStr.toString(),
                new DialogManager.DialogCheckListener() {
                    @Override
                    public void onEnsure(AlertDialog dialog, boolean isBoxChecked) {
                        // Saving the visibility before hiding the button lets onError restore the
                        // close button to its earlier state.
                        mCancelVisibility = mViewCancel.getVisibility();
                        mViewCancel.setVisibility(View.GONE);
                        mTvEnsure.setVisibility(View.GONE);
                        mDialogUpdate.findViewById(R.id.shadow_next_test).setVisibility(View.GONE);
                        mTvProgress.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);

                        // The download reuses this dialog: the buttons stay hidden and progress
                        // shows until the download completes, which dismisses the dialog, or
                        // fails, which restores the buttons.
                        startDownLoadApk(mContext, downLoadUrl, lifecycleOwner);
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {


                    }

                    @Override
                    public void onDismiss() {

                    }

                });
        // These lookups need the dialog that showEnsureAndCheckDialog has already returned, and
        // the onEnsure handler depends on these fields being set.
        mTvEnsure = mDialogUpdate.findViewById(R.id.tv_ensure);
        mViewCancel = mDialogUpdate.findViewById(R.id.img_close);
        mTvProgress = mDialogUpdate.findViewById(R.id.tv_progress);
        mProgressBar = mDialogUpdate.findViewById(R.id.progress_download);

        // INVISIBLE hides the checkbox but keeps its space in the layout.
        View view_noTip = mDialogUpdate.findViewById(R.id.checkbox_no_longer);
        if (view_noTip != null) {
            view_noTip.setVisibility(View.INVISIBLE);
        }

        mTvEnsure.setMinWidth(DisPlayUtil.dip2px(mContext, 200));
        mTvEnsure.setText(ensureBtnStr);
        if (isShowCancleBtn) {
            mViewCancel.setVisibility(View.VISIBLE);
        } else {
            mViewCancel.setVisibility(canCancle ? View.GONE : View.VISIBLE);
        }

        // Closing stores the offered versionCode under aiMain_versionConde, the value the
        // automatic check compares against. A code that cannot be parsed stores 0, so that version
        // can be offered again.
        mViewCancel.setOnClickListener(v -> {
            mDialogUpdate.dismiss();

            SharedPreferences.Editor editor = sp_freeStudy.edit();
            int version = 0;
            try {
                version = Integer.parseInt(apkMsg.getVersionCode());//版本号
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putInt("aiMain_versionConde", version);
            editor.apply();

            // A dialog opened with the close button forced on saves only the version number;
            // otherwise the versionName key is also set to true.
            if (isShowCancleBtn) {
                return;
            }
            editor.putBoolean(versionName, true);
            editor.apply();
        });

        // The bar starts at 1 of 100, not 0, the same minimum that onProgress keeps.
        mTvProgress.setText("0%");
        mProgressBar.setMax(100);
        mProgressBar.setProgress(1);
    }

    private int getSize(long size) {
        return (int) (size / 1024 / 1024);
    }


    /*****************************************
     * 下载新版本apk；
     ******************************************/
    private void startDownLoadApk(final Context mContext, String downLoadUrl, LifecycleOwner lifecycleOwner) {
        Log.e("startDownLoadApk", "开始下载：" + downLoadUrl);
        // Saves into the app's external files/record folder, the same folder FileUtils copies
        // assets into.
        String videoRecordPath = Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getApplicationInfo().packageName + "/files/record";

        // The file name is the current millisecond count, a dot and the text after the URL's last
        // dot; a URL with no dot makes the whole URL the suffix.
        HttpDownManager.downloadFile2(RetrofitHelper.getInstance().getApiService(DownloadApi.class).downLoad(downLoadUrl),
                videoRecordPath, System.currentTimeMillis() + "." + downLoadUrl.substring(downLoadUrl.lastIndexOf(".") + 1), new DownloadProgressHandler() {

                    @Override
                    public void onProgress(DownloadInfo downloadInfo) {
                        int progress = downloadInfo.getProgress();
                        // Posting to mTvProgress runs these view changes on the UI thread.
                        mTvProgress.post(() -> {
                            mTvProgress.setText(progress + "%" );
                            // Math.max keeps the bar at 1 or more; for example, progress 0 shows
                            // "0%" as text but a bar at 1.
                            mProgressBar.setProgress(Math.max(progress,1));
                        });
                    }

                    @Override
                    public void onCompleted(File file) {
                        // The dialog is dismissed before the check, so a file that fails it leaves
                        // only the failure toast.
                        mDialogUpdate.dismiss();
                        // An APK whose package name or signatures differ from the installed app is
                        // never installed.
                        if (!isSignedLikeCurrentApp(mContext, file)) {
                            DialogManager.getInstance().showToast(mContext, 0, "更新失败");
                            return;
                        }
                        installApk(mContext, file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogManager.getInstance().showToast(mContext, 0, "更新失败");
                        // Puts the dialog back as it was before the download, so the user can tap
                        // update again or, if the button was shown, close.
                        mTvProgress.post(() -> {
                            mTvProgress.setVisibility(View.GONE);
                            mProgressBar.setVisibility(View.GONE);
                            mTvProgress.setText("0%");
                            mProgressBar.setProgress(1);
                            mDialogUpdate.findViewById(R.id.shadow_next_test).setVisibility(View.VISIBLE);
                            mTvEnsure.setVisibility(View.VISIBLE);
                            mViewCancel.setVisibility(mCancelVisibility);
                        });

                    }
                }, lifecycleOwner);
    }

    /**
     * Returns true only when the archive can be parsed, names this app's package, carries at least
     * one signature, and its signature array equals the installed app's. Any exception gives
     * false.
     */
    private boolean isSignedLikeCurrentApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element in order, so the same signatures in a
            // different order do not match.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the system installer for the APK at path apk; FLAG_ACTIVITY_NEW_TASK allows starting
     * it from a context that is not an Activity.
     */
    public void installApk(Context context, String apk) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri fileUri = FileProvider.getUriForFile(context, "com.zenreren.aiLessonPreparatio.fileprovider", new File(apk));
            i.setDataAndType(fileUri, "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            i.setDataAndType(Uri.parse("file://" + apk), "application/vnd.android.package-archive");
        }
        context.startActivity(i);
    }
}
