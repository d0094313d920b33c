/*
 * Shows a bottom popup with an approval's general comment and per-course comments, and lets the
 * user download and open an attached audit file. Callers fill the fields through the setters
 * before the popup is shown, since onCreate reads them once to fill the views. A tap on the
 * download link runs downFile, which reuses a copy cached in a folder named by the MD5 of material
 * name plus ID, or else downloads it behind a progress dialog. Either way loadThridApp hands the
 * file to another app through an ACTION_VIEW intent typed by getMimeTypeFromFile.
 */
package com.zenreren.mutimedia.view.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.widget.ProgressLoadDialog;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.mutimedia.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import zenreren.com.learningbaselib.interfaces.RxAction;
import zenreren.com.learningbaselib.utils.MyMimeMap;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

/**
 * 描述 审批结果意见 弹框
 */

public class ExamineSuggestionPopupView extends BottomPopupView implements View.OnClickListener {
    /**
     * The setters fill these fields, and onCreate or downFile reads them. auditFiles holds a
     * single file URL, and its last path segment becomes the saved file name.
     */
    private String generalcomment, auditFiles, teachMateialID, teachMaterialName;
    private List<String> coursecomments;

    public ExamineSuggestionPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mtm_pop_examine_suggestion_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTotlaSuggestion = (TextView) findViewById(R.id.tv_generalcomment);
        // A null or empty general comment shows a placeholder in opaque gray instead of a blank
        // view.
        if (TextUtils.isEmpty(generalcomment)) {
            tvTotlaSuggestion.setText("暂无总评意见");
            tvTotlaSuggestion.setTextColor(0xFF989898);
        } else {
            tvTotlaSuggestion.setText(generalcomment);
        }
        // INVISIBLE rather than GONE keeps the link's space in the layout when there is no file.
        // Only a non-empty URL wires the click handler.
        if (TextUtils.isEmpty(auditFiles)) {
            findViewById(R.id.tv_download).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.tv_download).setOnClickListener(this);
        }
        findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_courseware_comment_des).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_coursewarecomment).setVisibility(View.VISIBLE);
        TextView tvCourseAuditSuggest = (TextView) findViewById(R.id.tv_coursewarecomment);
        StringBuilder sb = new StringBuilder();
        // Each course comment is followed by a newline, so two comments A and B render as A,
        // newline, B, newline, ending in a blank line. A null or empty list shows a placeholder.
        if (coursecomments == null || coursecomments.size() == 0) {
            tvCourseAuditSuggest.setText("暂无课程意见");
        } else {
            for (int i = 0; i < coursecomments.size(); i++) {
                sb.append(coursecomments.get(i)).append("\n");
            }
            tvCourseAuditSuggest.setText(sb.toString());
        }
    }


    @Override
    protected int getPopupHeight() {
        // Multiplying before dividing keeps integer precision: a 1920 px screen gives 1920 * 4 / 5
        // = 1536 px.
        return (ToolsUtils.getHeightInPx(getContext()) * 4 / 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private long clickTime;

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the last accepted tap are ignored, so a double tap does not start
        // two downloads. clickTime is updated only for accepted taps.
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();
        Log.e("auditFiles", "" + auditFiles);
        downFile();
    }

    @Override
    protected int getMaxHeight() {
        return XPopupUtils.getWindowHeight(getContext());
    }

    public void setGeneralcomment(String generalcomment) {
        this.generalcomment = generalcomment;
    }

    public void setCoursecomments(List<String> coursecomments) {
        this.coursecomments = coursecomments;
    }

    public void setAuditFiles(String auditFiles) {
        this.auditFiles = auditFiles;
    }

    public void setTeachMateialID(String teachMateialID) {
        this.teachMateialID = teachMateialID;
    }

    public void setTeachMaterialName(String teachMaterialName) {
        this.teachMaterialName = teachMaterialName;
    }

    /**
     * ***************************************  文件下载处理  *********************************************
     */

    private void downFile() {
        String auditFilesUrl = auditFiles;
        // The cache folder name depends only on material name and ID. All attachments of one
        // material therefore share a folder and are told apart by file name.
        String md5 = EncryptUtil.MD5(teachMaterialName + teachMateialID);

        String url = auditFilesUrl;
        // For a URL ending in /docs/report.pdf the file name is report.pdf. With no slash the
        // whole URL is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);

        String savePathName = Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/res/" + md5;
        File md5File = new File(savePathName, fileName);

        // A file already at the target path is opened directly with no network call. The method
        // then returns before the progress dialog is shown.
        if (md5File.exists()) {
            Log.e("vvvv", "md5File 存在:" + md5File.getPath());
            loadThridApp(md5File, url.substring(url.lastIndexOf(".") + 1));
            return;
        } else {
            Log.e("vvvv", "md5File 不存在");
        }

        // The progress dialog is not cancelable, and it is released on both download success and
        // failure.
        DialogManager.getInstance().showProgressDialog(getContext(), "下载中...", false, new ProgressLoadDialog.IDismissCallBack() {
            @Override
            public void onDimiss() {

            }
        });

        HttpDownManager.getInstance().downloadFile(url, savePathName, fileName, new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                // loadThridApp uses this value only in log lines; the intent's MIME type comes
                // from the file name.
                String format = file.getPath().substring(file.getPath().lastIndexOf("."));
                loadThridApp(file, format);
                DialogManager.getInstance().release();
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                DialogManager.getInstance().release();
            }

            @Override
            public void onProgress(long progress, long total) {
                // The percentage is computed in long arithmetic, e.g. 512 of 2048 bytes gives 25.
                // Each progress event schedules its own dialog update through RxTimer instead of
                // updating the dialog inline.
                Log.e("aaaa", "文件下载进度：" + (100 * progress / total));
                new RxTimer().timer(1, new RxAction() {
                    @Override
                    public void action(long number) {
                        DialogManager.getInstance().upDataProgress((int) (progress * 100 / total));
                    }
                });
            }
        });

    }

    /**
     * 利用第三方应用打开.
     */
    private void loadThridApp(File extraFile, String contentType) {
        Objects.toString(Environment.getExternalStorageDirectory());
        Log.e("loadThridApp", "format:" + contentType);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contentUri;
        if (Build.VERSION.SDK_INT > 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            contentUri = Uri.fromFile(extraFile);
        } else {
            contentUri = Uri.fromFile(extraFile);
        }

        // NEW_TASK lets the viewer start from the popup's context. If no installed app can open
        // the file, the failure is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(contentUri, getMimeTypeFromFile(extraFile));
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("loadThridApp", "no app to open format:" + contentType, e);
        }
    }


    private static String getMimeTypeFromFile(File file) {
        String mimeType = "*/*";
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex > 0) {
            String extension = fileName.substring(dotIndex).toLowerCase(Locale.getDefault());
            HashMap<String, String> mimeTypeMap = MyMimeMap.getMimeMap();
            if (!TextUtils.isEmpty(extension) && mimeTypeMap.keySet().contains(extension)) {
                mimeType = mimeTypeMap.get(extension);
            }
        }
        return mimeType;
    }
}
