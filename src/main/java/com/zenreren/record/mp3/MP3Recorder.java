/*
 * Records mono 16 kHz, 16-bit microphone audio and hands it to an encoder thread that writes MP3
 * to the given file. start sets up AudioRecord, the native LAME encoder and a DataEncoder, submits
 * the encoder to the pool, then submits a capture loop that reads PCM into a shared buffer, queues
 * each read for encoding and reports volume. stop only clears mIsRecording; the loop then stops
 * and releases the recorder and tells the encoder to stop, whose finish callback notifies the
 * listener and clears mIsStart so a new start is accepted.
 */
package com.zenreren.record.mp3;

import android.media.AudioRecord;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Recorder
 * 录音工具类
 * <p>
 * 具体录音功能实现
 */
public class MP3Recorder {
    private AudioRecord mAudioRecord;
    /**
     * Two fixed threads let the encoder task and the capture loop run at the same time.
     */
    private static final ExecutorService POOL = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());
    private DataEncoder mEncodeThread;
    private short[] mPCMBuffer;
    private int mBufferSize;
    private volatile boolean mIsStart;
    private volatile boolean mIsRecording;
    private static final int FRAME_COUNT = 160;

    private OnMp3RecordStateChangeListener mListener;
    private File mRecordFile;


    /**
     * Calls are ignored while mIsStart is set, which lasts until the encoder reports it has
     * finished, not merely until stop.
     */
    public synchronized void start(final File file) {
        if (mIsStart) {
            return;
        }
        mIsStart = true;
        mIsRecording = true;
        mRecordFile = file;
        initAudioRecorder();
        POOL.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    mAudioRecord.startRecording();
                } catch (IllegalStateException e) {
                    mIsRecording = false;
                    mAudioRecord.release();
                    mEncodeThread.stopEncode();
                    return;
                }
                int readSize = 0;
                long totalReadSize = 0L;
                while (mIsRecording) {
                    if (mListener != null) {
                        // Samples are mono at 16000 Hz, so dividing the count of shorts read by
                        // 16000 gives seconds, e.g. 32000 samples is 2.0 s.
                        if (mListener.isOverLimitTime(totalReadSize * 1.0 / 16000)) {
                            mIsRecording = false;
                            break;
                        }
                    }
                    readSize = mAudioRecord.read(mPCMBuffer, 0, mBufferSize);
                    if (readSize > 0) {
                        mEncodeThread.addTask(mPCMBuffer, readSize);
                        if (mListener != null) {
                            // The root mean square is capped at 2000 and reported against that
                            // same maximum.
                            int volume = calculateRealVolume(mPCMBuffer, readSize);
                            volume = Math.min(volume, 2000);
                            mListener.onRealVolume(volume, 2000);
                        }
                    }
                    totalReadSize += readSize;
                }
                // Reached after stop or the time limit; the encoder is stopped only after the
                // recorder is released.
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
                mEncodeThread.stopEncode();
            }

            // root mean square of the samples read
            private int calculateRealVolume(short[] buffer, int readSize) {
                double sum = 0;
                for (int i = 0; i < readSize; i++) {
                    sum += buffer[i] * buffer[i];
                }
                if (readSize > 0) {
                    double amplitude = sum / readSize;
                    return (int) Math.sqrt(amplitude);
                }
                return 0;
            }
        });


    }


    public void stop() {
        mIsRecording = false;
    }


    private void initAudioRecorder() {
        // 16000 Hz, mono (CHANNEL_IN_MONO = 16), 16-bit PCM (ENCODING_PCM_16BIT = 2)
        mBufferSize = AudioRecord.getMinBufferSize(16000,
                16, 2);

        // round the buffer up to a whole number of FRAME_COUNT frames
        int bytesPerFrame = 2;
        int frameSize = mBufferSize / bytesPerFrame;
        // Rounds up to whole multiples of FRAME_COUNT frames, e.g. 1400 bytes is 700 frames, 700 %
        // 160 = 60, so 100 are added to give 800 frames or 1600 bytes.
        if (frameSize % FRAME_COUNT != 0) {
            frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
            mBufferSize = frameSize * bytesPerFrame;
        }

        // audio source 1 = MIC
        mAudioRecord = new AudioRecord(1, 16000,
                16, 2, mBufferSize);

        mPCMBuffer = new short[mBufferSize];
        /*
		 * 初始化编码器
		 */
        SimpleLame.init(16000, 1,
                16000, 32, 7);

        mEncodeThread = new DataEncoder(mRecordFile, mBufferSize);

        mEncodeThread.setOnEncodeStateChangeCallback(new DataEncoder.OnEncodeStateChangeCallback() {
            @Override
            public void onLooperPrepared() {
                // Once the encoder's looper exists, position updates every FRAME_COUNT frames are
                // delivered to it on its own handler.
                mAudioRecord.setRecordPositionUpdateListener(mEncodeThread, mEncodeThread.getHandler());
                mAudioRecord.setPositionNotificationPeriod(FRAME_COUNT);
            }

            @Override
            public void onEncodeFinish() {
                if (mListener != null) {
                    mListener.onMp3RecordEnd(mRecordFile);
                }
                mIsStart = false;
            }
        });

        POOL.submit(mEncodeThread);
    }

    public void setOnMp3RecordStateChangeListener(OnMp3RecordStateChangeListener listener) {
        this.mListener = listener;
    }

}
