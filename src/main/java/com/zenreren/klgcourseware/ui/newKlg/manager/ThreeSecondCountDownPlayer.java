/*
 * Plays a countdown on the main thread by reposting a single Runnable: three short beeps one
 * second apart, then a long beep. play() restarts from zero. pause() cancels pending ticks and
 * silences the tone. release() also frees the generator, after which ticks return at once.
 */
package com.zenreren.klgcourseware.ui.newKlg.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * 训练开始前的三秒倒计时提示音：每秒一声短音，最后一声长音
 */
public class ThreeSecondCountDownPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator toneGenerator;
    private int count;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (toneGenerator == null) {
                return;
            }
            // Trace: ticks 1, 2 and 3 give count < 4, and each schedules the next tick 1000 ms
            // later. Tick 4 plays the 400 ms tone and schedules nothing, which ends the sequence.
            count++;
            if (count < 4) {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
                handler.postDelayed(this, 1000);
            } else {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, 400);
            }
        }
    };

    public ThreeSecondCountDownPlayer(Context context) {
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
    }

    public void play() {
        // removeCallbacks drops every pending post of tick, so a second play() never leaves two
        // chains of ticks running.
        pause();
        count = 0;
        handler.post(tick);
    }

    public void pause() {
        handler.removeCallbacks(tick);
        if (toneGenerator != null) {
            toneGenerator.stopTone();
        }
    }

    public void release() {
        pause();
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
