package com.zenreren.talk.online.widget;

import android.content.Context;

import com.zenreren.talk.online.global.HttpDownload;
import com.zenreren.talk.online.global.MD5;
import com.zenreren.talk.online.global.NetworkState;
import com.zenreren.visit.image.global.FileManager;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.LocalOpen;

import java.io.File;
import java.lang.ref.WeakReference;

public class LookPicture implements HttpDownload.OnDownloadListener {

    public static void look(String filePathUrl, Context context) {
        if (filePathUrl.startsWith("file://")) {
            String path = filePathUrl.replaceAll("file://", "");
            File file = new File(path);
            if (file.exists()) LocalOpen.openPicture(context, file.getAbsolutePath());
        } else {
            int dot = filePathUrl.lastIndexOf(".");
            String type = dot > filePathUrl.lastIndexOf("/") ? filePathUrl.substring(dot) : "";
            // Hashing the full URL maps the same URL to the same cache file, so a second view
            // skips the download.
            File file = getFile(MD5.string2Md5(filePathUrl) + type);
            if (file != null && file.exists())
                LocalOpen.openPicture(context, file.getAbsolutePath());
            else {
                // Without a network, the call returns silently and shows nothing.
                if (NetworkState.hasNetwork(context))
                    new LookPicture(context).download(filePathUrl, file);
            }
        }
    }

    private static File getFile(String fileName) {
        return FileManager.getFile(FileManager.getDir(FileManager.getRootDir(), "picture"), fileName);
    }

    private WeakReference<Context> mContext;
    private HttpDownload mHttpDownload;
    private LoadDialog mLoadDialog;
    private File mLocalFile;

    public LookPicture(Context context) {
        // The context is held weakly, and completion checks that it is still reachable before
        // opening the picture.
        mContext = new WeakReference<>(context);
        mHttpDownload = new HttpDownload();
        mHttpDownload.setOnDownloadListener(this);

        // A non-cancelable dialog gets no touch-outside dismissal, and back does not close it, so
        // it stays until onCompleted or onFail.
        mLoadDialog = new LoadDialog.Builder(context)
                .setMsg("正在下载原图...")
                .setCancelable(false)
                .build();
    }

    private void download(final String url, final File file) {
        // The dialog is shown on the calling thread before the blocking download is handed to a
        // worker.
        mLoadDialog.show();
        mLocalFile = file;
        Global.submit(new Runnable() {
            @Override
            public void run() {
                mHttpDownload.download(url, file);
            }
        });
    }

    @Override
    public void onCompleted(long total, long downOrPos) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadDialog.dismiss();
            }
        });
        if (mContext.get() != null)
            Global.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LocalOpen.openPicture(mContext.get(), mLocalFile.getAbsolutePath());
                }
            });
    }

    /**
     * A failure only closes the dialog; nothing is shown to the user.
     */
    @Override
    public void onFail(String error) {
        Global.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoadDialog.dismiss();
            }
        });
    }

    @Override
    public void onStart(long total, long downOrPos) {

    }

    @Override
    public void onDownloading(long total, long downOrPos) {

    }
}
