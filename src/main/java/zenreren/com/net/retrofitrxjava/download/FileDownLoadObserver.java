/*
 * Observer for downloads that turns onNext into success and onError into failure, and also writes
 * the file through saveFile, reporting progress on the thread that calls it. As a
 * DisposableObserver it can be disposed to cancel its subscription, which HttpDownManager relies
 * on.
 */
package zenreren.com.net.retrofitrxjava.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;

/**
 * 文件下载的观察者：saveFile 在子线程写文件并回调进度，结果在主线程回调
 */
public abstract class FileDownLoadObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onDownLoadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onDownLoadFail(e);
    }

    /**
     * Nothing to do on completion, because success is reported with the single emitted value.
     */
    @Override
    public void onComplete() {
    }

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    /**
     * 下载进度，在子线程回调
     */
    public abstract void onProgress(long progress, long total);

    /**
     * 把响应体写到 destFileDir/destFileName
     */
    public File saveFile(ResponseBody responseBody, String destFileDir, String destFileName) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // This is -1 when the server sends no length, and it is passed to onProgress as is.
        long total = responseBody.contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        // Both streams are closed on exit, including when a read or write throws; when called from
        // HttpDownManager's map, that exception reaches onDownLoadFail.
        try (InputStream is = responseBody.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Called once per chunk of up to 8192 bytes with the running byte count, so the
                // number of calls grows with file size.
                onProgress(sum, total);
            }
            fos.flush();
        }
        return file;
    }
}
