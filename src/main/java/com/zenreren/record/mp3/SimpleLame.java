/*
 * Exposes the native LAME MP3 encoder as static methods; the library loads once when the class is
 * first used, and a load failure is only logged, not thrown.
 */
package com.zenreren.record.mp3;

import android.util.Log;

/**
 * SimpleLame
 * <p>
 * Lame编解码类
 */
public class SimpleLame {

    static {
        try {
            System.loadLibrary("simple_lame");
        } catch (Throwable e) {
            Log.e("SimpleLame", "SimpleLame load lame fail, the msg is " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static native void init(int inSampleRate, int outChannel,
                                   int outSampleRate, int outBitrate, int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r,
                                    int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();
}
