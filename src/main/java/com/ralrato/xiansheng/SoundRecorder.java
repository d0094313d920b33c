/*
 * Captures microphone audio on its own thread, writing 16 kHz mono 16-bit PCM to a wav file and
 * storing one RMS value per 20 ms frame. start launches the thread, while stop and cancel only
 * clear flags. The loop notices those flags after its next read, writes the 44-byte header with
 * the final sizes, closes the file and calls onFinished. getFrameRms copies the list under the
 * same lock the thread holds while appending.
 */
package com.ralrato.xiansheng;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音：16kHz 单声道 16 位 PCM 写入 wav 文件，同时记下每 20ms 一帧的响度（RMS），
 * 供评测按录音本身计算结果。本地评测引擎的录音部分（没有云端服务）。
 */
public class SoundRecorder {
    public static final int SAMPLE_RATE = 16000;
    public static final int FRAME_MS = 20;
    /**
     * 16000 * 20 / 1000 gives 320 samples per frame.
     */
    private static final int FRAME_SAMPLES = SAMPLE_RATE * FRAME_MS / 1000;

    public interface Callback {
        /**
         * 录音线程上回调，约每 100ms 一次
         *
         * @param elapsedMs 已录时长
         * @param volume    当前音量 0-100
         */
        void onVolume(long elapsedMs, int volume);

        /**
         * 录音线程上回调：录音结束（stop 或 cancel 之后），或录音失败
         *
         * @param ok 文件已写完
         */
        void onFinished(boolean ok, String error);
    }

    private final String path;
    private final Callback callback;
    /**
     * Guarded by this object's lock and appended only by the recording thread.
     */
    private final List<Float> frameRms = new ArrayList<>();
    /**
     * Volatile because stop and cancel are called from other threads while the loop reads these
     * flags.
     */
    private volatile boolean running;
    private volatile boolean cancelled;
    private Thread thread;

    public SoundRecorder(String path, Callback callback) {
        this.path = path;
        this.callback = callback;
    }

    public String getPath() {
        return path;
    }

    /**
     * 每帧的 RMS（满幅 32768），录音结束后读取
     */
    public synchronized List<Float> getFrameRms() {
        return new ArrayList<>(frameRms);
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        // The flags are set before the thread starts, so the loop sees running as true on its
        // first check.
        running = true;
        cancelled = false;
        thread = new Thread(this::record, "SoundRecorder");
        thread.start();
    }

    public void stop() {
        running = false;
    }

    public void cancel() {
        // cancelled is set before running is cleared, so the loop already sees the cancel by the
        // time it stops.
        cancelled = true;
        running = false;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private void record() {
        AudioRecord audioRecord = null;
        RandomAccessFile out = null;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // At least 3200 bytes (five frames, or 100 ms of audio), or the device minimum if that
            // is larger.
            int bufferSize = Math.max(minBuffer, FRAME_SAMPLES * 2 * 5);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // An AudioRecord that fails to initialise reports an error and returns, and finally
            // still releases it.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                running = false;
                callback.onFinished(false, "record init failed");
                return;
            }
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new RandomAccessFile(file, "rw");
            // Truncates any earlier content at the same path.
            out.setLength(0);
            // Placeholder for the header, which is rewritten once the data length is known.
            out.write(new byte[44]);
            audioRecord.startRecording();
            short[] frame = new short[FRAME_SAMPLES];
            byte[] bytes = new byte[FRAME_SAMPLES * 2];
            long dataBytes = 0;
            int frames = 0;
            while (running) {
                int read = audioRecord.read(frame, 0, frame.length);
                // A read of 0 simply retries. A negative error code ends the loop, and the data
                // written so far is finished as usual.
                if (read <= 0) {
                    if (read < 0) break;
                    continue;
                }
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += (double) frame[i] * frame[i];
                    // Each sample is stored little-endian as wav requires, so -2 becomes the bytes
                    // FE FF.
                    bytes[i * 2] = (byte) (frame[i] & 0xff);
                    bytes[i * 2 + 1] = (byte) ((frame[i] >> 8) & 0xff);
                }
                out.write(bytes, 0, read * 2);
                dataBytes += read * 2L;
                // RMS over the samples read; a frame of constant value 1000 gives 1000.
                float rms = (float) Math.sqrt(sum / read);
                synchronized (this) {
                    frameRms.add(rms);
                }
                frames++;
                // Fires every fifth frame, about every 100 ms. Elapsed time counts frames, so the
                // 25th frame reports 500 ms.
                if (frames % 5 == 0) {
                    callback.onVolume(frames * (long) FRAME_MS, volumeOf(rms));
                }
            }
            audioRecord.stop();
            writeWavHeader(out, dataBytes);
            out.close();
            // Setting it to null keeps finally from closing the file a second time.
            out = null;
            // Stop and cancel both finish the file and differ only in the ok flag; a cancel
            // reports ok false with no error.
            if (cancelled) {
                callback.onFinished(false, null);
            } else {
                callback.onFinished(true, null);
            }
        } catch (Exception e) {
            running = false;
            // Falls back to toString when the exception has no message, so the error text is never
            // null and callers treat it as an error rather than a cancel.
            callback.onFinished(false, e.getMessage() == null ? e.toString() : e.getMessage());
        } finally {
            if (audioRecord != null) {
                audioRecord.release();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 响度换算成 0-100 的音量：-60dBFS 及以下为 0，0dBFS 为 100
     */
    public static int volumeOf(float rms) {
        // Zero or negative RMS has no finite logarithm, so it maps straight to 0.
        if (rms <= 0) return 0;
        double db = 20 * Math.log10(rms / 32768.0);
        // Linear from -60 dB, which gives 0, to 0 dB, which gives 100; -30 dB gives 50, and
        // anything louder than full scale is capped at 100.
        return (int) Math.max(0, Math.min(100, (db + 60) * 100 / 60));
    }

    /**
     * Writes the canonical 44-byte PCM header over the placeholder: RIFF size is 36 plus the data
     * bytes, byte rate is 16000 * 2 = 32000, block align is 2 and sample size is 16 bits.
     */
    private static void writeWavHeader(RandomAccessFile out, long dataBytes) throws IOException {
        int byteRate = SAMPLE_RATE * 2;
        out.seek(0);
        out.writeBytes("RIFF");
        writeIntLE(out, (int) (36 + dataBytes));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        writeIntLE(out, 16);
        // Audio format 1 (PCM), followed by 1 channel.
        writeShortLE(out, 1);
        writeShortLE(out, 1);
        writeIntLE(out, SAMPLE_RATE);
        writeIntLE(out, byteRate);
        writeShortLE(out, 2);
        writeShortLE(out, 16);
        out.writeBytes("data");
        writeIntLE(out, (int) dataBytes);
    }

    /**
     * Little-endian, unlike RandomAccessFile.writeInt, which writes big-endian.
     */
    private static void writeIntLE(RandomAccessFile out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShortLE(RandomAccessFile out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
