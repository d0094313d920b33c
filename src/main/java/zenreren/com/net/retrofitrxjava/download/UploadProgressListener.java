/*
 * Receives the bytes written so far and the body's total length during an upload.
 */
package zenreren.com.net.retrofitrxjava.download;

/**
 * 上传进度回调
 */
public interface UploadProgressListener {
    void onProgress(long currentBytesCount, long totalBytesCount);
}
