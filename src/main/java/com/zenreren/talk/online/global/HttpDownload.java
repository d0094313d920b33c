/*
 * Downloads a URL into a local file on the calling thread, appending to bytes already on disk.
 * Progress goes to an optional listener. A download reports onStart, then onDownloading after each
 * written chunk, then onCompleted. A file that is already complete gets just onCompleted. A null
 * file, a status other than 200 or an IOException gets onFail. Because it blocks on network I/O,
 * download() has to run off the Android main thread.
 */
package com.zenreren.talk.online.global;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownload {

    /**
     * Passed to setConnectTimeout, 10 seconds by default.
     */
    private int mTimeoutMillis = 10 * 1000;
    private OnDownloadListener mListener;

    public void setTimeoutMillis(int millis) {
        mTimeoutMillis = millis;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        mListener = listener;
    }

    public void download(String url, File localFile) {
        // A null file fails before any connection is opened.
        if (localFile == null) {
            if (null != mListener) {
                mListener.onFail("You local file object is null, please check it.");
            }
            return;
        }

        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        try {
            URL httpUrl = new URL(url);
            conn = (HttpURLConnection) httpUrl.openConnection();
            conn.setConnectTimeout(mTimeoutMillis);
            // getResponseCode sends the request, and any status but 200, including 206, goes to
            // onFail.
            final int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                long totalBytes;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    totalBytes = conn.getContentLengthLong();
                } else {
                    totalBytes = conn.getContentLength();
                }
                // If the server sends no length, totalBytes is -1: a file already on disk counts as
                // complete, and a missing one is downloaded.
                long downloadedBytes = localFile.length();
                // Example: 1000 bytes on disk and a reported length of 1000 gives
                // onCompleted(1000, 1000), and nothing is written.
                if (downloadedBytes > 0 && downloadedBytes >= totalBytes) {
                    if (null != mListener) {
                        mListener.onCompleted(downloadedBytes, totalBytes);
                    }
                    return;
                }
                // The full response is requested each time, and the bytes already on disk are
                // skipped from its start. skip may return fewer than asked, so it is repeated until
                // all of them are skipped or the stream ends.
                if (downloadedBytes > 0 && downloadedBytes < totalBytes) {
                    long skipped = 0;
                    while (skipped < downloadedBytes) {
                        long n = is.skip(downloadedBytes - skipped);
                        if (n <= 0) {
                            if (is.read() == -1) {
                                break;
                            }
                            // skip made no progress but read() consumed one byte, so that byte
                            // counts as skipped; end of stream stops the loop instead.
                            n = 1;
                        }
                        skipped += n;
                    }
                }
                if (null != mListener) {
                    mListener.onStart(downloadedBytes, totalBytes);
                }
                // Append mode puts new bytes after those in the file. For example, with 400 of
                // 1000 bytes on disk, 400 are skipped, onStart(400, 1000) fires and the remaining
                // 600 are appended.
                os = new FileOutputStream(localFile, true);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    downloadedBytes += len;
                    if (null != mListener) {
                        mListener.onDownloading(downloadedBytes, totalBytes);
                    }
                }
                os.flush();
                if (null != mListener) {
                    mListener.onCompleted(downloadedBytes, totalBytes);
                }
            } else {
                if (null != mListener) {
                    mListener.onFail("error http code: " + code );
                }
            }
        } catch (IOException e) {
            // A malformed URL is also an IOException, so it reaches onFail too; the message passed
            // on may be null.
            e.printStackTrace();
            if (null != mListener) {
                mListener.onFail(e.getMessage());
            }
        } finally {
            // Runs on every path, including the early return for a complete file, so the
            // connection is released and both streams are closed.
            if (null != conn) {
                conn.disconnect();
            }
            try {
                if (null != is) {
                    is.close();
                }
                if (null != os) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks run on the thread that called download(). totalBytes is -1 when the server sends
     * no length.
     */
    public interface OnDownloadListener {
        void onStart(long downloadedBytes, long totalBytes);
        void onDownloading(long downloadedBytes, long totalBytes);
        void onCompleted(long downloadedBytes, long totalBytes);
        void onFail(String msg);
    }
}
