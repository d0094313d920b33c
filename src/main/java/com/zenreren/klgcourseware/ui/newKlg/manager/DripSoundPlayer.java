/*
 * Wraps one ToneGenerator to sound a 120 ms acknowledgement beep on each player() call. Every
 * method checks for null, so a failed creation or an earlier release() turns each later call into
 * a no-op.
 */
package com.zenreren.klgcourseware.ui.newKlg.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 答题时的"嘀"提示音
 */
public class DripSoundPlayer {

    private ToneGenerator toneGenerator;

    public DripSoundPlayer(Context context) {
        try {
            // Volume 80 is on the ToneGenerator 0–100 scale. Creation can throw RuntimeException,
            // which is caught here and leaves the field null.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
    }

    public void player() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 120);
        }
    }

    public void pause() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
        }
    }

    public void release() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
