/*
 * Records camera preview frames into a video-only MP4 by feeding them to an H.264 MediaCodec
 * encoder and passing its output to a MediaMuxer. startRecord reads the preview size, sets up the
 * encoder and muxer, and reports the path, or null on failure. Each onPreviewFrame converts one
 * NV21 frame to NV12, queues it with a timestamp, and drains any ready output. stopRecord queues
 * end-of-stream, drains until it arrives, releases everything and reports whether the muxer ever
 * started. The three public methods are synchronized, so frame handling and start/stop never
 * interleave on the shared encoder state.
 */
package com.zenreren.ai.test.examination.util.record;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * 不占用摄像头的静默录像：把预览帧（NV21）编码为 H.264 写入 MP4（无声音），预览不受影响
 */
public class ElegantRecord {

    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 15;
    /**
     * Each dequeue waits at most 10 ms (10000 µs), which bounds how long a preview callback can
     * block on a busy encoder.
     */
    private static final long TIMEOUT_US = 10000;

    private final OnRecordStateCallback mCallback;
    private MediaCodec mEncoder;
    private MediaMuxer mMuxer;
    /**
     * Stays -1 until the encoder reports its output format; samples are written only after the
     * muxer has a track and has started.
     */
    private int mTrackIndex = -1;
    private boolean mMuxerStarted;
    private int mWidth;
    private int mHeight;
    /**
     * Taken from System.nanoTime at start; frame timestamps are microseconds counted from it.
     */
    private long mStartNanos;
    private boolean mRecording;
    /**
     * Conversion buffer of width*height*3/2 bytes, allocated once per recording and reused for
     * every frame.
     */
    private byte[] mNv12;

    public ElegantRecord(OnRecordStateCallback callback) {
        mCallback = callback;
    }

    @SuppressWarnings("deprecation")
    public synchronized void startRecord(Camera camera, String path) throws Exception {
        // A second start while recording is ignored and reports nothing.
        if (mRecording) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // Only NV21 previews can be converted; any other format reports a null path without
        // throwing.
        if (parameters.getPreviewFormat() != ImageFormat.NV21) {
            notifyStart(null);
            return;
        }
        Camera.Size size = parameters.getPreviewSize();
        mWidth = size.width;
        mHeight = size.height;
        // e.g. 640×480 gives 307200 luma bytes plus 153600 interleaved chroma bytes = 460800.
        mNv12 = new byte[mWidth * mHeight * 3 / 2];
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, mWidth, mHeight);
            // YUV420SemiPlanar means a Y plane followed by interleaved U,V (NV12), which is why
            // frames are converted from NV21 first.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // Three bits per pixel of one frame, per second, e.g. 640×480 gives 921600 bit/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 3);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // One key frame per second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mEncoder = MediaCodec.createEncoderByType(MIME);
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mEncoder.start();
            mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Only tags the MP4 to be rotated 270° on playback; the frames stay in sensor
            // orientation.
            mMuxer.setOrientationHint(270);
            mTrackIndex = -1;
            // The track is added later, in drain, when the encoder reports its format, because
            // MediaMuxer needs that format before it can start.
            mMuxerStarted = false;
            mStartNanos = System.nanoTime();
            mRecording = true;
            notifyStart(path);
        } catch (Exception e) {
            // Releases whatever was created before the failure, reports a null path, then rethrows
            // so the caller also sees the error.
            releaseCodec();
            notifyStart(null);
            throw e;
        }
    }

    /**
     * 预览回调的一帧；未在录像时忽略
     */
    public synchronized void onPreviewFrame(byte[] nv21) {
        // Frames shorter than the expected NV21 size are dropped.
        if (!mRecording || nv21 == null || nv21.length < mNv12.length) {
            return;
        }
        try {
            int inputIndex = mEncoder.dequeueInputBuffer(TIMEOUT_US);
            // If no input buffer frees up within the timeout, the frame is skipped, but output is
            // still drained.
            if (inputIndex >= 0) {
                nv21ToNv12(nv21, mNv12, mWidth, mHeight);
                ByteBuffer input = mEncoder.getInputBuffer(inputIndex);
                if (input != null) {
                    input.clear();
                    input.put(mNv12);
                    // Presentation time in microseconds since startRecord, as MediaCodec expects.
                    long pts = (System.nanoTime() - mStartNanos) / 1000;
                    mEncoder.queueInputBuffer(inputIndex, 0, mNv12.length, pts, 0);
                }
            }
            // Non-final drain: returns at the first empty poll, so the preview thread is not held.
            drain(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopRecord() {
        if (!mRecording) {
            return;
        }
        // Cleared first, so frames that arrive after the encoder is torn down below are ignored.
        mRecording = false;
        boolean success = true;
        try {
            int inputIndex = mEncoder.dequeueInputBuffer(TIMEOUT_US);
            if (inputIndex >= 0) {
                long pts = (System.nanoTime() - mStartNanos) / 1000;
                // An empty buffer flagged END_OF_STREAM makes the encoder flush; if no input
                // buffer is free, drain(true) still runs but gives up after its retry limit.
                mEncoder.queueInputBuffer(inputIndex, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            drain(true);
            // A muxer that never started has no track, so this counts as a failure even without an
            // exception.
            success = mMuxerStarted;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        // Runs on every path and before the callback, so the muxer is already stopped when
        // onRecordStop runs.
        releaseCodec();
        if (mCallback != null) {
            mCallback.onRecordStop(success);
        }
    }

    private void drain(boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int tries = 0;
        while (true) {
            int outputIndex = mEncoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // In the final drain it allows 50 empty polls (about 0.5 s at 10 ms each) while
                // waiting for END_OF_STREAM; otherwise it stops at the first empty poll.
                if (!endOfStream || ++tries > 50) {
                    break;
                }
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format change comes before the first encoded output; the muxer can start
                // only after the track is added.
                mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
                mMuxer.start();
                mMuxerStarted = true;
            } else if (outputIndex >= 0) {
                ByteBuffer output = mEncoder.getOutputBuffer(outputIndex);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data is already carried in the format given to addTrack, so it
                    // is not written as a sample.
                    info.size = 0;
                }
                // Output produced before the muxer started is dropped, not buffered.
                if (info.size > 0 && mMuxerStarted && output != null) {
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    mMuxer.writeSampleData(mTrackIndex, output, info);
                }
                // Each output buffer goes back to the encoder whether or not it was written.
                mEncoder.releaseOutputBuffer(outputIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    private void releaseCodec() {
        try {
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fields are nulled even if stop or release threw, so a later start builds fresh objects.
        mEncoder = null;
        try {
            if (mMuxer != null) {
                // stop is only valid on a started muxer; an unstarted one is just released.
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
                mMuxer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMuxer = null;
        mMuxerStarted = false;
    }

    private void notifyStart(String path) {
        if (mCallback != null) {
            mCallback.onRecordStart(path);
        }
    }

    /**
     * NV21（Y + VU 交错）转 NV12（Y + UV 交错）
     */
    private static void nv21ToNv12(byte[] nv21, byte[] nv12, int width, int height) {
        int frameSize = width * height;
        System.arraycopy(nv21, 0, nv12, 0, frameSize);
        // Swaps each V,U byte pair into U,V order across the chroma area after the luma plane,
        // e.g. for a 4×2 frame luma is bytes 0–7 and the pairs are at 8–9 and 10–11.
        for (int i = frameSize; i + 1 < frameSize * 3 / 2; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
    }
}
