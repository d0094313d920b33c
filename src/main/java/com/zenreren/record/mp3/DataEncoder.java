/*
 * Turns queued PCM recording chunks into an mp3 file on its own looper thread. The recording side
 * copies each read into the queue with addTask, and each periodic AudioRecord notification encodes
 * one chunk. stopEncode posts a message that drains the queue, flushes SimpleLame, closes the file
 * and quits the looper. getHandler and stopEncode need the thread started, since the Handler is
 * built on its looper. stopEncode should follow the last addTask so that no chunk is left out of
 * the file.
 */
package com.zenreren.record.mp3;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DataEncoder
 * 编码线程
 * <p>
 * 录音的 PCM 数据由 addTask 排队，每次 AudioRecord 周期通知时编码一段写入 mp3 文件；
 * stopEncode 后把剩余数据全部编码、刷新 Lame 缓冲、关闭文件并回调 onEncodeFinish。
 */
public class DataEncoder extends HandlerThread implements AudioRecord.OnRecordPositionUpdateListener {

    private static final int PROCESS_STOP = 1;

    /**
     * Reused for every encode and for the final flush, so each result is written out before the
     * next call overwrites it.
     */
    private final byte[] mMp3Buffer;
    private FileOutputStream mFileOutputStream;
    /**
     * Each add and remove is synchronized on its own because chunks are added from the recording
     * side while they are removed for encoding. Removing from index 0 keeps the audio in arrival
     * order.
     */
    private final List<Task> mTasks = Collections.synchronizedList(new ArrayList<Task>());
    private Handler mHandler;
    private OnEncodeStateChangeCallback mCallback;

    /**
     * @param file       mp3 输出文件
     * @param bufferSize 每次读取的 PCM 缓冲大小
     */
    public DataEncoder(File file, int bufferSize) {
        try {
            mFileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Lame 建议的最坏情况：7200 + 1.25 * 采样数
        mMp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
    }

    public void setOnEncodeStateChangeCallback(OnEncodeStateChangeCallback callback) {
        this.mCallback = callback;
    }

    @Override
    protected void onLooperPrepared() {
        // Builds the Handler as soon as the looper exists and before the callback runs, so a
        // callback that calls stopEncode finds it ready.
        getHandler();
        if (mCallback != null) {
            mCallback.onLooperPrepared();
        }
    }

    /**
     * 编码线程的 Handler，looper 未就绪时等待
     */
    public synchronized Handler getHandler() {
        // The method is synchronized so that concurrent first calls still create a single Handler.
        if (mHandler == null) {
            Looper looper = getLooper();
            mHandler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == PROCESS_STOP) {
                        // 编码剩余的全部数据
                        while (processData() > 0) ;
                        // Drops any messages still queued for this handler, such as a second stop
                        // request, before the file is closed.
                        removeCallbacksAndMessages(null);
                        // Flushing only after the drain puts the encoder's buffered tail at the
                        // end of the file.
                        flushAndRelease();
                        getLooper().quit();
                        if (mCallback != null) {
                            // Called last, so the listener is told only after the file is closed
                            // and the looper is asked to quit.
                            mCallback.onEncodeFinish();
                        }
                    }
                }
            };
        }
        return mHandler;
    }

    /**
     * 录音结束，通知编码线程收尾
     */
    public void stopEncode() {
        getHandler().sendEmptyMessage(PROCESS_STOP);
    }

    public void addTask(short[] rawData, int readSize) {
        // Copies exactly readSize samples, so the caller may reuse its read buffer right away.
        // readSize must lie between 0 and rawData.length, or the allocation or the copy throws.
        short[] data = new short[readSize];
        System.arraycopy(rawData, 0, data, 0, readSize);
        mTasks.add(new Task(data, readSize));
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
        // 未设置标记位置
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }

    /**
     * 编码一段数据并写入文件
     *
     * @return 本次编码得到的字节数，没有待编码数据时为 0
     */
    private int processData() {
        if (mTasks.isEmpty()) {
            return 0;
        }
        Task task = mTasks.remove(0);
        short[] buffer = task.getData();
        int readSize = task.getReadSize();
        // Only a positive result is written; a zero or negative result leaves the file unchanged.
        int encodedSize = SimpleLame.encode(buffer, buffer, readSize, mMp3Buffer);
        if (encodedSize > 0 && mFileOutputStream != null) {
            try {
                mFileOutputStream.write(mMp3Buffer, 0, encodedSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns the sample count of the chunk rather than the encoded byte count. A chunk that
        // produced no mp3 bytes still counts as progress for the drain loop.
        return readSize;
    }

    private void flushAndRelease() {
        final int flushResult = SimpleLame.flush(mMp3Buffer);
        // The inner finally closes the stream even if writing the flushed bytes fails. The outer
        // finally closes SimpleLame even if closing the stream fails.
        try {
            if (mFileOutputStream != null) {
                try {
                    if (flushResult > 0) {
                        mFileOutputStream.write(mMp3Buffer, 0, flushResult);
                    }
                } finally {
                    mFileOutputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            SimpleLame.close();
        }
    }

    /**
     * Holds one private copy of a chunk together with its sample count.
     */
    private static class Task {
        private final short[] rawData;
        private final int readSize;

        Task(short[] rawData, int readSize) {
            this.rawData = rawData;
            this.readSize = readSize;
        }

        short[] getData() {
            return rawData;
        }

        int getReadSize() {
            return readSize;
        }
    }

    public interface OnEncodeStateChangeCallback {
        /**
         * 编码线程的 looper 已就绪
         */
        void onLooperPrepared();

        /**
         * 编码结束，文件已写完
         */
        void onEncodeFinish();
    }
}
