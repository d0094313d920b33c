/*
 * Callbacks for downloadFile2: progress for each chunk on an io thread, then the saved file or the
 * error on the main thread.
 */
package zenreren.com.net.retrofitrxjava.download;

import java.io.File;

/**
 * HttpDownManager.downloadFile2 的回调：进度在子线程，完成与出错在主线程
 */
public interface DownloadProgressHandler {

    void onProgress(DownloadInfo downloadInfo);

    void onCompleted(File file);

    void onError(Throwable e);
}
