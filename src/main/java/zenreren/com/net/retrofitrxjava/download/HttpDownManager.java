/*
 * Downloads files through Retrofit streaming responses and writes them to disk off the main
 * thread. downloadFile fetches a URL through the shared RetrofitHelper service, writes the body
 * with the observer's saveFile on an io thread, and delivers the file or the error on the main
 * thread. Its overloads add cancellation tied to a lifecycle or to an rxlife scope. downloadFile2
 * takes any response-body observable and reports through a DownloadProgressHandler, using its own
 * copy loop.
 */
package zenreren.com.net.retrofitrxjava.download;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.Scope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import zenreren.com.net.api.DownloadApi;

/**
 * 文件下载管理
 */
public class HttpDownManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HttpDownManager instance;

    public static HttpDownManager getInstance() {
        if (instance == null) {
            synchronized (HttpDownManager.class) {
                if (instance == null) {
                    instance = new HttpDownManager();
                }
            }
        }
        return instance;
    }

    /**
     * 下载文件到 destDir/fileName，进度在子线程回调，结果在主线程回调
     */
    public void downloadFile(String url, final String destDir, final String fileName,
                             final FileDownLoadObserver<File> fileDownLoadObserver) {
        // The first observeOn keeps the blocking file write on io, and the second moves only the
        // result to the main thread. onProgress is therefore called on io, and onDownLoadSuccess
        // on the main thread.
        RetrofitHelper.getInstance().getApiService(DownloadApi.class)
                .downLoad(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(responseBody -> fileDownLoadObserver.saveFile(responseBody, destDir, fileName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileDownLoadObserver);
    }

    /**
     * 同上，界面（lifecycleOwner）销毁时取消下载
     */
    public void downloadFile(String url, final String destDir, final String fileName,
                             final FileDownLoadObserver<File> fileDownLoadObserver, LifecycleOwner lifecycleOwner) {
        // The download starts before the lifecycle observer is attached; ON_DESTROY disposes the
        // observer. A null owner leaves the download with no lifecycle tie.
        downloadFile(url, destDir, fileName, fileDownLoadObserver);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    fileDownLoadObserver.dispose();
                }
            });
        }
    }

    /**
     * 同上，下载交给 scope（如 presenter）管理，scope 结束时取消
     */
    public void downloadFile(String url, final String destDir, final String fileName,
                             final FileDownLoadObserver<File> fileDownLoadObserver, Scope scope) {
        downloadFile(url, destDir, fileName, fileDownLoadObserver);
        if (scope != null) {
            // Registers the observer with the scope through onScopeStart; a null scope leaves the
            // download unregistered.
            scope.onScopeStart(fileDownLoadObserver);
        }
    }

    /**
     * 下载文件，界面销毁时取消
     */
    public static void downloadFile2(Observable<ResponseBody> observable, final String destDir, final String fileName,
                                     final DownloadProgressHandler handler, LifecycleOwner lifecycleOwner) {
        // Same threading as downloadFile; the Disposable is kept so the lifecycle observer can
        // cancel the whole chain.
        Disposable disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(responseBody -> writeFile(responseBody, destDir, fileName, handler))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(handler::onCompleted, handler::onError);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                }
            });
        }
    }

    /**
     * Same copy loop as saveFile, except that each chunk creates a new DownloadInfo for the
     * handler on the io thread. An unknown length gives a total of -1, which
     * DownloadInfo.getProgress reports as 0.
     */
    private static File writeFile(ResponseBody body, String destDir, String fileName,
                                  DownloadProgressHandler handler) throws Exception {
        File dir = new File(destDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        long total = body.contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                handler.onProgress(new DownloadInfo(sum, total));
            }
            fos.flush();
        }
        return file;
    }
}
