/*
 * Snapshot, with no setters, of the bytes received against the expected total, plus a whole-number
 * percentage.
 */
package zenreren.com.net.retrofitrxjava.download;

/**
 * 下载进度信息
 */
public class DownloadInfo {
    private long currentSize;
    private long totalSize;

    public DownloadInfo(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 百分比进度，总长度未知时为 0
     */
    public int getProgress() {
        if (totalSize <= 0) {
            return 0;
        }
        // A truncating whole-number percent; e.g. 1500 of 4000 bytes gives 37. A total of 0, or -1
        // for an unknown length, gives 0 instead of a division by zero.
        return (int) (currentSize * 100 / totalSize);
    }
}
