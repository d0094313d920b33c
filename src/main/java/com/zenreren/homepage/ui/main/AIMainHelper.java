/*
 * Downloads the image named by an event into the app's external files "record" folder and, on
 * success, records in a shared map, keyed by the remote URL, where the local copy was saved. The
 * local name is the current millisecond time plus the remote file's extension. The download is
 * handed to a shared download manager with the activity passed as lifecycle owner; failures are
 * only logged.
 */
package com.zenreren.homepage.ui.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.eventBean.ImageDownLoadEventBean;

import java.io.File;

import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

public class AIMainHelper {

    public static void onImgDownLoad(ImageDownLoadEventBean eventBean, Activity activity) {
        final String url = eventBean.getImgServicePath();
        Log.e("fileLoad", "开始下载" + url);
        String pathPrefix = Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getApplicationInfo().packageName + "/files/record";
        // The extension is taken from the last segment of the URL path; without a dot there is none.
        String fileName;
        // local name: current time plus the extension of the remote file
        String urlPath = Uri.parse(url).getEncodedPath();
        String lastSegment = urlPath == null ? "" : urlPath.substring(urlPath.lastIndexOf('/') + 1);
        int dotIndex = lastSegment.lastIndexOf('.');
        // For "pic.jpg" dotIndex is 3, so the name becomes the millisecond count followed by
        // ".jpg"; for a segment with no dot the name is the bare number.
        fileName = System.currentTimeMillis() + (dotIndex >= 0 ? lastSegment.substring(dotIndex) : "");
        // The activity must implement LifecycleOwner, or the cast in the last argument throws
        // ClassCastException before the download starts.
        HttpDownManager.getInstance().downloadFile(url, pathPrefix, fileName, new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                // Later lookups by the same remote URL find the local file here; a second download
                // of one URL overwrites the earlier path.
                ConstantBean.Companion.getImgsLocalPathMap().put(url, file.getPath());
                Log.e("fileLoad", "开始完成：" + file.getPath());
            }

            @Override
            public void onProgress(long currentRead, long countLength) {
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                Log.e("fileLoad", "下载失败：" + throwable.toString());
            }
        }, (LifecycleOwner) activity);
    }
}
