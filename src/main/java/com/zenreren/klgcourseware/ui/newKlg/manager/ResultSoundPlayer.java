/*
 * Sounds one 500 ms result tone whose kind is fixed at construction: the prompt tone when isPass
 * is true, and the negative-acknowledgement tone otherwise. A null generator, left by a failed
 * creation or by release(), makes player() and release() do nothing, so callers need no checks.
 */
package com.zenreren.klgcourseware.ui.newKlg.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 训练结果提示音：通过与未通过各一种
 */
public class ResultSoundPlayer {

    private final boolean isPass;
    private ToneGenerator toneGenerator;

    public ResultSoundPlayer(Context context, boolean isPass) {
        this.isPass = isPass;
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 90);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
    }

    public void player() {
        if (toneGenerator != null) {
            toneGenerator.startTone(isPass ? ToneGenerator.TONE_PROP_PROMPT : ToneGenerator.TONE_PROP_NACK, 500);
        }
    }

    public void release() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
